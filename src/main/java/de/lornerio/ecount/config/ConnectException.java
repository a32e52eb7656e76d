/*
 * Checked exception that carries only a message text, with no cause.
 */
package de.lornerio.ecount.config;

public class ConnectException extends Exception {

    public ConnectException(String msg) {
        super(msg);
    }
    
}
