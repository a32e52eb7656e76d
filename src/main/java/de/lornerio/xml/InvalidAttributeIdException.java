/*
 * Unchecked exception for a bad attribute id, so a method can throw it without declaring a throws
 * clause.
 */
package de.lornerio.xml;

/**
 * exception which is thrown if attribute id < 0 !
 */
public class InvalidAttributeIdException
    extends XMLRuntimeException
{
    public InvalidAttributeIdException(String message)
    {
        super(message);
    }

    /**
     * Forwards the failure it wraps unchanged to XMLRuntimeException.
     */
    public InvalidAttributeIdException(Throwable cause)
    {
        super(cause);
    }

    public InvalidAttributeIdException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
