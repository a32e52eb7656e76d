package de.lornerio.edifact.structure_v1;

import de.lornerio.edifact.EdifactException;

/**
 * This interfaces extends the abilities of a message group by
 * providing functionality for adding a UNH segment and
 * close the complete message.
 */
public interface EDIFACT_Message extends MessageGroup
{
    /**
     * Add the data from a UNH segment.
     * @param unh is the UNH segment as definded in the edifact dictionary
     */
    public void segUNH( Segments.UNH unh ) throws EdifactException;

    /**
     * Opens a new segment group with the index id on the currect message
     * or group.
     * @param id unique index of group in message.
     */
    public SegmentGroup newSegmentGroup( int id ) throws EdifactException;

    /**
     * Closes the current message and does all the validation.
     */
    public void messageComplete() throws EdifactException;

    /**
     * Helps the gc by cleaning all resources.
     */
    public void destroy()
    ;
}
