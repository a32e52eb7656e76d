package de.lornerio.xml;

/**
 * Checked; raised when an attribute is of the wrong type, e.g. when it is expected to be an
 * IDataType.
 */
public class InvalidAttributeTypeException extends XMLException
{
    /**
     * use this, if the attribute is supposed to be of another type like IDataType
     */
    public InvalidAttributeTypeException(String msg)
    {
        super(msg);
    }

    public InvalidAttributeTypeException(Throwable cause)
    {
        super(cause);
    }

    public InvalidAttributeTypeException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
