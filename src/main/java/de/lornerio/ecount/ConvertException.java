package de.lornerio.ecount;

/**
 * Checked exception for a conversion that failed; carries a message, a cause, or both.
 */
public class ConvertException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ConvertException (String message)
    {
        super (message);
    }

    public ConvertException (String message, Throwable t)
    {
        super (message, t);
    }
}
