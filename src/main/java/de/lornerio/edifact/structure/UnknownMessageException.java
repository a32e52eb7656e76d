/*
 * Signals that no message of the given name is known; it carries only that name.
 */
package de.lornerio.edifact.structure;

public class UnknownMessageException extends UnknownElementException
{

    public UnknownMessageException( String messageName )
    {
        super( messageName );
    }
    
    
}
