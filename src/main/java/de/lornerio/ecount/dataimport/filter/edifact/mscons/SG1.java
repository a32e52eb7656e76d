/*
 * Keeps the RFF and DTM of one SG1 occurrence in public fields as each completes; it accepts no
 * nested groups and sends nothing to the handler itself.
 */
package de.lornerio.ecount.dataimport.filter.edifact.mscons;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure_v1.EDI_Segment;
import de.lornerio.edifact.structure_v1.SegmentGroup;
import de.lornerio.edifact.structure_v1.Segments;

/**
 * MSCONS SG1: reference (RFF) with its date (DTM).
 */
public class SG1 implements SegmentGroup {

	private final MSCONS_Msg msg;

	/**
	 * Each stays null until its segment completes; a second segment of the same tag overwrites the
	 * first.
	 */
	public Segments.RFF RFF = null;
	public Segments.DTM DTM = null;

	SG1(MSCONS_Msg msg) {
		this.msg = msg;
	}

	@Override
	public String getPath() {
		// Gives the path that error messages show, e.g. MSCONS/SG1.
		return msg.getPath() + "/SG1";
	}

	@Override
	public EDI_Segment newSegment(String id, char t) throws EdifactException {
		return MSCONS_Msg.newSegment(this, id, t, msg.handler, "RFF", "DTM");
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
		// SG1 has no child groups, so any group number is rejected.
		throw MSCONS_Msg.invalidGroup(this, id);
	}

	@Override
	public void messageComplete() throws EdifactException {
	}

	@Override
	public void destroy() {
	}
}
