/*
 * Callback pair for one segment group: one call when the group starts and one when it completes,
 * each receiving the group's data.
 */
package de.lornerio.edifact.structure;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.SegmentGroupData;

public interface SegmentGroupListener
{
    public void segmentGroupStarted( SegmentGroupData segData ) throws EdifactException; 
    
    public void segmentGroupComplete( SegmentGroupData segData ) throws EdifactException; 
}
