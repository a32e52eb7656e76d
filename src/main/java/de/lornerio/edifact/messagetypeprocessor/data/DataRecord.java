/*
 * Record-level node of the data tree that takes its container behaviour and child handling from
 * DataContainer, does no work when its element completes, and reports no source segment.
 */
package de.lornerio.edifact.messagetypeprocessor.data;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.messagetypeprocessor.IContent;
import de.lornerio.edifact.messagetypeprocessor.IRecordInternal;
import de.lornerio.edifact.structure.data.SegmentData;

class DataRecord extends DataContainer implements IDataElement, IDataContainer {

	public DataRecord(DataContainer parent, IRecordInternal meta) throws EdifactException {
		super(parent, meta);
	}

	public void elementComplete() throws EdifactException {
	}

	public IContent getMeta() {
		return meta;
	}

	
	public SegmentData getSourceSegment() {
		return null;
	}

}
