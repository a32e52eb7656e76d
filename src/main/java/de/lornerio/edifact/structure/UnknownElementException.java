/*
 * Base for lookups that find no element of a given name. The name is kept in elemName and also
 * passed on as the message.
 */
package de.lornerio.edifact.structure;

import de.lornerio.edifact.EdifactException;

public class UnknownElementException
        extends EdifactException
{
    public final String elemName;
    
    public UnknownElementException( String elemName )
    {
        super( elemName );
        this.elemName = elemName;
    }
}
