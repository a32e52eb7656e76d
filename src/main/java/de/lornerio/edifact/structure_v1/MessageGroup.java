package de.lornerio.edifact.structure_v1;

import de.lornerio.edifact.EdifactException;

/**
 * A hierarchical object used for modulisation.
 */
public interface MessageGroup
{
    /**
     * @return the identifier path of the hierarchie. Every second
     * string represents a message-group, the others a segment-qualifier.
     */
    public String getPath();

    /**
     * Is called at the end of every group/message.
     * @throws EdifactException in case there were
     * unpredictable problems when closing the group or message.
     */
    public void messageComplete() throws EdifactException
    ;

    /**
     * Creates the segment for tag id within this group or message.
     */
    public EDI_Segment newSegment( String id, char t ) throws EdifactException
    ;

    /**
     * Notifies the group that segment s has ended, so the group can act on the finished segment.
     */
    public void segmentComplete( EDI_Segment s ) throws EdifactException
    ;

    /**
     * Opens a new segment group with the index id on the currect message
     * or group.
     * @param id unique index of group in message.
     */
    public SegmentGroup newSegmentGroup( int id ) throws EdifactException;

    /**
     * Helps the gc by cleaning all resources.
     */
    public void destroy()
    ;

}
