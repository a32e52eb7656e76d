/*
 * Exception for an empty value; the no-argument form uses the fixed message "empty value".
 */
package de.lornerio.xml.dtype;

import de.lornerio.xml.XMLException;

public class NullValueException extends XMLException {
    
    public NullValueException() {
        super("empty value");
    }
    
    public NullValueException(String msg) {
        super(msg);
    }
    
}
