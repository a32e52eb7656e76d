/*
 * Signals that no composite element of the given name is known; it carries only that name.
 */
package de.lornerio.edifact.structure;

public class UnknownCompositeElementException
    extends UnknownElementException
{

    public UnknownCompositeElementException( String compElementName )
    {
        super( compElementName );
    }
    
}
