package de.lornerio.ecount.exportcom.sender;

import java.io.Closeable;

/**
 * Closeable, so callers should close it, e.g. with try-with-resources.
 */
public interface EmailSender extends Closeable {

    /**
     * Legt die Verschlüsselungsinformationen für die Nachricht fest.
     *
     * @param encrypt  true wenn die Nachricht verschlüsselt werden soll
     * @param sign  true wenn die Nachricht signiert werden soll
     */
    void setEncryptSignInfo(boolean encrypt, boolean sign);

}
