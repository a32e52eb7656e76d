/*
 * Unchecked exception that carries a ConvertException in ce, so conversion failures can pass
 * through callbacks that cannot declare it; each constructor either builds ce from the same
 * message and cause or reuses the one given.
 */
package de.lornerio.ecount.dataimport.filter.edifact;

import de.lornerio.ecount.dataimport.filter.ConvertException;

public class TConvertException extends RuntimeException
{
    public final ConvertException ce;

    public TConvertException(String message)
    {
        super(message);
        this.ce = new ConvertException(message);
    }

    public TConvertException(String message, Throwable cause)
    {
        super(message, cause);
        this.ce = new ConvertException(message, cause);
    }

    public TConvertException(ConvertException cause)
    {
        super(cause);
        this.ce = cause;
    }

    public TConvertException(Throwable cause)
    {
        super(cause);
        this.ce = new ConvertException(cause);
    }
}
