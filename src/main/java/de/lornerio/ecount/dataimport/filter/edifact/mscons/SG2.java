/*
 * Builds one SG2 group from its NAD segment and passes it to the message handler when the group
 * ends. Nothing keeps the group afterwards, so the handler must take what it needs during
 * msconsSG2Complete.
 */
package de.lornerio.ecount.dataimport.filter.edifact.mscons;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure_v1.EDI_Segment;
import de.lornerio.edifact.structure_v1.SegmentGroup;
import de.lornerio.edifact.structure_v1.Segments;

/**
 * MSCONS SG2: a party of the message (NAD, e.g. MS sender, MR receiver).
 */
public class SG2 implements SegmentGroup {

	private final MSCONS_Msg msg;

	/**
	 * A second NAD in the group replaces the first; null if none was read.
	 */
	public Segments.NAD NAD = null;

	SG2(MSCONS_Msg msg) {
		this.msg = msg;
	}

	@Override
	public String getPath() {
		return msg.getPath() + "/SG2";
	}

	@Override
	public EDI_Segment newSegment(String id, char t) throws EdifactException {
		// NAD is the only segment id passed as allowed here.
		return MSCONS_Msg.newSegment(this, id, t, msg.handler, "NAD");
	}

	@Override
	public void segmentComplete(EDI_Segment s) throws EdifactException {
		if (s instanceof Segments.NAD) {
			NAD = (Segments.NAD) s;
		}
	}

	@Override
	public SegmentGroup newSegmentGroup(int id) throws EdifactException {
		// SG2 has no nested groups, so every id is rejected.
		throw MSCONS_Msg.invalidGroup(this, id);
	}

	@Override
	public void messageComplete() throws EdifactException {
		msg.handler.msconsSG2Complete(this);
	}

	@Override
	public void destroy() {
	}
}
