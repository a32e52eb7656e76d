/*
 * Callback pair that a SegmentContainer fires when a container's data starts and when it finishes;
 * either callback may throw EdifactException.
 */
package de.lornerio.edifact.structure;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.ISegmentContainerData;

public interface SegmentContainerListener
{
	public void segmentContainerStarting(ISegmentContainerData data)
		throws EdifactException;
	public void segmentContainerFinished(ISegmentContainerData data)
		throws EdifactException;
}
