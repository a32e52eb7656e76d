/*
 * Data exception that holds only the data element and a message, both passed directly to the base
 * class.
 */
package de.lornerio.edifact;

import de.lornerio.edifact.structure.data.IEdifactDataElement;

public class UnbNadMsgIdException extends EdifactDataException
{
    private static final long serialVersionUID = 1L;
    
    public UnbNadMsgIdException(IEdifactDataElement source, String message)
    {
        super(source, message);
    }
}
