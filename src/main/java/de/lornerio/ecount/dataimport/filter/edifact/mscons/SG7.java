/*
 * Builds one SG7 group, keeping its last RFF and DTM, and reports it to the handler shared through
 * the parent SG6 when the group ends. No list keeps the group.
 */
package de.lornerio.ecount.dataimport.filter.edifact.mscons;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure_v1.EDI_Segment;
import de.lornerio.edifact.structure_v1.SegmentGroup;
import de.lornerio.edifact.structure_v1.Segments;

/**
 * MSCONS SG7: reference of the location (RFF) with its date (DTM).
 */
public class SG7 implements SegmentGroup {

	private final SG6 sg6;

	/**
	 * Each field holds the last segment of its type; repeats overwrite.
	 */
	public Segments.RFF RFF = null;
	public Segments.DTM DTM = null;

	SG7(SG6 sg6) {
		this.sg6 = sg6;
	}

	@Override
	public String getPath() {
		return sg6.getPath() + "/SG7";
	}

	@Override
	public EDI_Segment newSegment(String id, char t) throws EdifactException {
		// RFF and DTM are the segment ids allowed here.
		return MSCONS_Msg.newSegment(this, id, t, sg6.handler, "RFF", "DTM");
	}

	@Override
	public void segmentComplete(EDI_Segment s) throws EdifactException {
		if (s instanceof Segments.RFF) {
			RFF = (Segments.RFF) s;
		} else if (s instanceof Segments.DTM) {
			DTM = (Segments.DTM) s;
		}
	}

	@Override
	public SegmentGroup newSegmentGroup(int id) throws EdifactException {
		// SG7 has no subgroups, so any id is rejected.
		throw MSCONS_Msg.invalidGroup(this, id);
	}

	@Override
	public void messageComplete() throws EdifactException {
		// msconsSG7Start was sent by SG6 before this object was built; this closes that pair.
		sg6.handler.msconsSG7Complete(this);
	}

	@Override
	public void destroy() {
	}
}
