/*
 * Builds one SG5 group from its NAD and opens SG6 subgroups below it. Each SG6 start is announced
 * to the handler before the SG6 object exists, and the whole group is reported once it ends.
 */
package de.lornerio.ecount.dataimport.filter.edifact.mscons;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure_v1.EDI_Segment;
import de.lornerio.edifact.structure_v1.SegmentGroup;
import de.lornerio.edifact.structure_v1.Segments;

/**
 * MSCONS SG5: delivery party (NAD, DP) with its locations (SG6).
 */
public class SG5 implements SegmentGroup {

	/**
	 * Package-visible because SG6 reads the handler through sg5.msg.
	 */
	final MSCONS_Msg msg;

	/**
	 * Last NAD wins.
	 */
	public Segments.NAD NAD = null;

	SG5(MSCONS_Msg msg) {
		this.msg = msg;
	}

	@Override
	public String getPath() {
		return msg.getPath() + "/SG5";
	}

	@Override
	public EDI_Segment newSegment(String id, char t) throws EdifactException {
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
		// Only group 6 may nest here; any other id becomes an exception before the handler hears
		// of it.
		if (id != 6) {
			throw MSCONS_Msg.invalidGroup(this, id);
		}
		// msconsSG6Start fires before the SG6 is built, so no SG6 data exists yet at that point.
		msg.handler.msconsSG6Start();
		return new SG6(this);
	}

	@Override
	public void messageComplete() throws EdifactException {
		msg.handler.msconsSG5Complete(this);
	}

	@Override
	public void destroy() {
	}
}
