/*
 * Signals that no segment of the given name is known; it carries only that name.
 */
package de.lornerio.edifact.structure;

public class UnknownSegmentException
    extends UnknownElementException
{

    public UnknownSegmentException( String segmentName )
    {
        super( segmentName );
    }
    
}
