/*
 * Single protocol line made of a message and a one-character type code such as 'F'. The message is
 * cut to at most 300 characters when the item is built.
 */
package de.lornerio.ecount.exportcom.sender;

import de.lornerio.util.StringTools;

public class ExportProtocolItem {

    private final String msg;
    private final char typ;

    public ExportProtocolItem(String msg, char typ) {
        this.msg = StringTools.limit(msg, 300);
        this.typ = typ;

        // The check runs on the limited value, so a message that limit turns into null is
        // rejected.
        if (this.msg == null) {
            throw new NullPointerException("msg should not be null");
        }
    }

    public String getMsg() {
        return msg;
    }

    public char getTyp() {
        return typ;
    }

    public String getTypString() {
        return String.valueOf(typ);
    }
}
