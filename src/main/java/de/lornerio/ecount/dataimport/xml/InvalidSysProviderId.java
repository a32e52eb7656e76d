package de.lornerio.ecount.dataimport.xml;

import de.lornerio.xml.XMLException;

/**
 * Ungültige SysProviderId
 */
public class InvalidSysProviderId extends XMLException
    {


    /**
     * Constructs an <code>InvalidSysProviderId</code> with the specified
     * detail message.
     * A detail message is a <code>String</code> that describes 
     * this particular exception.
     * 
     * @param message the String that contains a detailed message
     */
    public InvalidSysProviderId(String message)
        {
        // As an XMLException subclass, this passes through any method that already declares
        // XMLException.
        super(message);
        }

    /**
     * Constructs an <code>InvalidSysProviderId</code> with the specified
     * exception.
     *
     * @param cause the underlying exception  
     */
    public InvalidSysProviderId(Throwable cause)
        {
        // Wraps a lower-level cause when no message of its own is needed.
        super(cause);
        }

    /**
     * Constructs an <code>InvalidSysProviderId</code> with the specified
     * detail message and exception.
     * A detail message is a <code>String</code> that describes 
     * this particular exception.
     * 
     * @param message the String that contains a detailed message
     * @param cause the underlying exception  
     */
    public InvalidSysProviderId(String message, Throwable cause)
        {
        // Keeps both the context message and the original cause.
        super(message, cause);
        }


    }
