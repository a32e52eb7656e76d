/*
 * Signals that no data element of the given name is known; it carries only that name.
 */
package de.lornerio.edifact.structure;

public class UnknownDataElementException
    extends UnknownElementException
{

    public UnknownDataElementException( String dataElementName )
    {
        super( dataElementName );
    }
    
}
