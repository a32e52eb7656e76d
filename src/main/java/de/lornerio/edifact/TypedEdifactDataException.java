/*
 * Data exception that also carries a classification type chosen by the caller. Each of its three
 * constructors passes the source and message, plus an optional cause or APERAK error code, on to
 * the base class.
 */
package de.lornerio.edifact;

import de.lornerio.edifact.structure.data.IEdifactDataElement;

/**
 * An EDIFACT data exception that carries an exception type.
 */
public class TypedEdifactDataException extends EdifactDataException
{
    private static final long serialVersionUID = 1L;

    public final IEdifactExceptionType type;

    public TypedEdifactDataException( final IEdifactExceptionType type, final IEdifactDataElement source, final String message )
    {
        super( source, message );
        this.type = type;
    }

    public TypedEdifactDataException(final IEdifactExceptionType type, final IEdifactDataElement source, final String message, final Throwable error )
    {
        super( source, message, error );
        this.type = type;
    }

    public TypedEdifactDataException(final IEdifactExceptionType type, final IEdifactDataElement source, final String message, final EdifactException.APERAK_ERROR_CODE aperakCode )
    {
        super( source, message, aperakCode );
        this.type = type;
    }

    @Override
    public String toString() 
    {
        // Returns only the message, without the class name prefix that Throwable.toString adds.
        return getMessage();
    }

}
