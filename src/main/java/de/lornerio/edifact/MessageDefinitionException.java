package de.lornerio.edifact;

/**
 * A MessageDefinitionException indicates a problem of the underlying
 * Edifact message definitions.
 */
public class MessageDefinitionException extends EdifactException
{
    /**
     * Thrown for faults in the message definitions, not in message data.
     */
    public MessageDefinitionException( String message )
    {
        super( message );
    }

    /**
     * Keeps the underlying cause, e.g. a parse error.
     */
    public MessageDefinitionException( String message, Throwable source )
    {
        super( message, source );
    }

} // class MessageDefinitionException
