/*
 * Builds one SG11 group, keeping the last CCI, MEA and DTM completed in it. When the group ends it
 * first adds itself to the parent SG9's SG11 list and then reports itself to the handler, so the
 * handler already finds it in that list.
 */
package de.lornerio.ecount.dataimport.filter.edifact.mscons;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure_v1.EDI_Segment;
import de.lornerio.edifact.structure_v1.SegmentGroup;
import de.lornerio.edifact.structure_v1.Segments;

/**
 * MSCONS SG11: characteristic of the line (CCI) with its measurement (MEA) and date (DTM), e.g.
 * calorific value or z-number of gas.
 */
public class SG11 implements SegmentGroup {

	private final SG9 sg9;

	/**
	 * Each field holds only the last segment of its type; a repeated CCI, MEA or DTM overwrites
	 * the earlier one.
	 */
	public Segments.CCI CCI = null;
	public Segments.MEA MEA = null;
	public Segments.DTM DTM = null;

	SG11(SG9 sg9) {
		this.sg9 = sg9;
	}

	@Override
	public String getPath() {
		return sg9.getPath() + "/SG11";
	}

	@Override
	public EDI_Segment newSegment(String id, char t) throws EdifactException {
		return MSCONS_Msg.newSegment(this, id, t, sg9.sg6.handler, "CCI", "MEA", "DTM");
	}

	@Override
	public void segmentComplete(EDI_Segment s) throws EdifactException {
		if (s instanceof Segments.CCI) {
			CCI = (Segments.CCI) s;
		} else if (s instanceof Segments.MEA) {
			MEA = (Segments.MEA) s;
		} else if (s instanceof Segments.DTM) {
			DTM = (Segments.DTM) s;
		}
	}

	@Override
	public SegmentGroup newSegmentGroup(int id) throws EdifactException {
		// SG11 has no subgroups; any group id is turned into an exception.
		throw MSCONS_Msg.invalidGroup(this, id);
	}

	@Override
	public void messageComplete() throws EdifactException {
		// The add comes before the handler call so the list is current when msconsSG11Complete
		// runs.
		sg9.SG11.add(this);
		sg9.sg6.handler.msconsSG11Complete(this);
	}

	@Override
	public void destroy() {
	}
}
