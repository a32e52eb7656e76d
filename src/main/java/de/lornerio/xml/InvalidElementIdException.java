/*
 * Unchecked exception for a bad element id; each constructor only forwards its arguments to
 * XMLRuntimeException.
 */
package de.lornerio.xml;

/**
 * exception which is thrown if element id < 0 !
 */
public class InvalidElementIdException
    extends XMLRuntimeException
{
    public InvalidElementIdException(String message)
    {
        super(message);
    }

    public InvalidElementIdException(Throwable cause)
    {
        super(cause);
    }

    /**
     * For when both a message and the wrapped failure are known.
     */
    public InvalidElementIdException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
