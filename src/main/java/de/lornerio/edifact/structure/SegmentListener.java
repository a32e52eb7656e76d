/*
 * Callback invoked with one segment's data; it may fail with an EdifactException.
 */
package de.lornerio.edifact.structure;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.SegmentData;

public interface SegmentListener
{
    public void onSegment( SegmentData segData ) throws EdifactException;
}
