/*
 * Builds one SG6 group from LOC and DTM segments and opens SG7, SG8 and SG9 subgroups under it.
 * The handler is copied from the message once and shared with the subgroups through this object. A
 * one-time flag makes msconsSG6AttributesComplete fire exactly once, either at the first subgroup
 * or at the group's end if there is none. It always fires before msconsSG6Complete.
 */
package de.lornerio.ecount.dataimport.filter.edifact.mscons;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure_v1.EDI_Segment;
import de.lornerio.edifact.structure_v1.SegmentGroup;
import de.lornerio.edifact.structure_v1.Segments;

import java.util.ArrayList;
import java.util.List;

/**
 * MSCONS SG6: location (LOC, the metering point) with its dates (DTM). Once LOC and DTM are read,
 * before the first subgroup, the handler gets msconsSG6AttributesComplete.
 */
public class SG6 implements SegmentGroup {

	final SG5 sg5;
	/**
	 * Read by SG7, SG8 and SG9 as sg6.handler, so all groups below share one handler.
	 */
	final MSCONS_EventHandler handler;
	/**
	 * Guards the attributes event so it fires once per SG6, however many subgroups follow.
	 */
	private boolean attributesComplete = false;

	public Segments.LOC LOC = null;
	public final List<Segments.DTM> DTM = new ArrayList<Segments.DTM>();

	SG6(SG5 sg5) {
		this.sg5 = sg5;
		this.handler = sg5.msg.handler;
	}

	@Override
	public String getPath() {
		return sg5.getPath() + "/SG6";
	}

	@Override
	public EDI_Segment newSegment(String id, char t) throws EdifactException {
		return MSCONS_Msg.newSegment(this, id, t, handler, "LOC", "DTM");
	}

	@Override
	public void segmentComplete(EDI_Segment s) throws EdifactException {
		if (s instanceof Segments.LOC) {
			// A later LOC replaces an earlier one; DTMs are all kept in order.
			LOC = (Segments.LOC) s;
		} else if (s instanceof Segments.DTM) {
			DTM.add((Segments.DTM) s);
		}
	}

	private void attributesComplete() throws EdifactException {
		if (!attributesComplete) {
			attributesComplete = true;
			handler.msconsSG6AttributesComplete(this);
		}
	}

	@Override
	public SegmentGroup newSegmentGroup(int id) throws EdifactException {
		// Runs before the id check, so even an invalid id first raises the attributes event.
		// Example: LOC, DTM, SG9, SG9 gives one attributes event at the first SG9.
		attributesComplete();
		switch (id) {
		case 7:
			handler.msconsSG7Start();
			return new SG7(this);
		case 8:
			handler.msconsSG8Start();
			return new SG8(this);
		case 9:
			handler.msconsSG9Start();
			return new SG9(this);
		default:
			throw MSCONS_Msg.invalidGroup(this, id);
		}
	}

	@Override
	public void messageComplete() throws EdifactException {
		// Covers an SG6 with no subgroups, where newSegmentGroup never ran.
		attributesComplete();
		handler.msconsSG6Complete(this);
	}

	@Override
	public void destroy() {
		DTM.clear();
	}
}
