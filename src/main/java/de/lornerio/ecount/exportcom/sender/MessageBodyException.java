/*
 * Checked exception for message body errors, carrying a text, a cause, or both.
 */
package de.lornerio.ecount.exportcom.sender;

public class MessageBodyException extends Exception {

    public MessageBodyException( String message ) {
        super( message );
    }

    public MessageBodyException(Throwable cause) {
        super(cause);
    }

    public MessageBodyException(String message, Throwable cause) {
        super(message, cause);
    }

}
