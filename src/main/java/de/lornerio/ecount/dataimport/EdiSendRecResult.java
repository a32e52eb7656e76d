/*
 * An exception type, derived from XMLException, that also carries reply routing data in public
 * string fields, all null until a caller sets them. setReplyAdressTo fills the three
 * reply_adress_to fields by splitting one bracketed value.
 */
package de.lornerio.ecount.dataimport;

import de.lornerio.xml.XMLException;

public class EdiSendRecResult extends XMLException {
    /** default serial version UID */
    private static final long serialVersionUID = 1L;

    public String reply_adress_to = null;
    public String reply_adress_to_user = null;
    public String reply_adress_to_password = null;
    public String reply_adress_to_type = null;
    public String reply_adress_from = null;
    public String reply_adress_from_type = null;

    public String rvpa_id_absender = null;
    public String rvpa_id_empfaenger = null;
    public String reply_mp_id_to = null;
    public String reply_mp_id_to_type = null;
    public String reply_mp_id_from = null;
    public String reply_mp_id_from_type = null;

    public EdiSendRecResult(String message) {
        super(message);
    }

    public void setReplyAdressTo(String value) {
        if(value == null)
            return;
        // The value is split only when it contains "]["; for example "host[u][p]" gives "host[u]"
        // before it, so the address is "host" and the user is "u", and the password is "p", taken
        // from "p]" up to its last "]". Without "][" or without a "[" before it, the whole value
        // becomes the address. When the trailing "]" is missing, the password field keeps its
        // previous value.
        int index = value.indexOf("][");
        if(index > -1) {
            String helpString = value.substring(0, index);
            int index2 = helpString.indexOf("[");
            if(index2 > -1) {
                // format: address[user][password]
                reply_adress_to_user = helpString.substring(index2 + 1);
                reply_adress_to = helpString.substring(0, index2);

                helpString = value.substring((index + 2));
                index2 = helpString.lastIndexOf("]");
                if(index2 > -1) {
                    reply_adress_to_password = helpString.substring(0, index2);
                }
            }else {
                reply_adress_to = value;
            }
        }else {
            reply_adress_to = value;
        }

    }
}
