/*
 * Builds one SG9 line item from its segments and collects its SG10 and SG11 children. The children
 * add themselves to the SG10 and SG11 lists when they end, so by msconsSG9Complete the lists hold
 * every child that has completed. Unlike SG6, opening a child group sends no start event.
 */
package de.lornerio.ecount.dataimport.filter.edifact.mscons;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure_v1.EDI_Segment;
import de.lornerio.edifact.structure_v1.SegmentGroup;
import de.lornerio.edifact.structure_v1.Segments;

import java.util.ArrayList;
import java.util.List;

/**
 * MSCONS SG9: line item (LIN) with its product ids (PIA, e.g. the OBIS code), the quantities of
 * the line (SG10) and its characteristics (SG11). The SG10 groups are collected and handed over
 * with msconsSG9Complete.
 */
public class SG9 implements SegmentGroup {

	/**
	 * Package-visible because SG10 and SG11 reach the handler through sg9.sg6.
	 */
	final SG6 sg6;

	public Segments.LIN LIN = null;
	/**
	 * PIA segments pile up in order; LIN, IMD, NAD and MOA keep only the last one read.
	 */
	public final List<Segments.PIA> PIA = new ArrayList<Segments.PIA>();
	public Segments.IMD IMD = null;
	public Segments.NAD NAD = null;
	public Segments.MOA MOA = null;
	/**
	 * Filled by SG10.messageComplete and SG11.messageComplete, not by this class.
	 */
	public final List<SG10> SG10 = new ArrayList<SG10>();
	public final List<SG11> SG11 = new ArrayList<SG11>();

	SG9(SG6 sg6) {
		this.sg6 = sg6;
	}

	@Override
	public String getPath() {
		return sg6.getPath() + "/SG9";
	}

	@Override
	public EDI_Segment newSegment(String id, char t) throws EdifactException {
		return MSCONS_Msg.newSegment(this, id, t, sg6.handler, "LIN", "PIA", "IMD", "NAD", "MOA");
	}

	@Override
	public void segmentComplete(EDI_Segment s) throws EdifactException {
		if (s instanceof Segments.LIN) {
			LIN = (Segments.LIN) s;
		} else if (s instanceof Segments.PIA) {
			PIA.add((Segments.PIA) s);
		} else if (s instanceof Segments.IMD) {
			IMD = (Segments.IMD) s;
		} else if (s instanceof Segments.NAD) {
			NAD = (Segments.NAD) s;
		} else if (s instanceof Segments.MOA) {
			MOA = (Segments.MOA) s;
		}
	}

	@Override
	public SegmentGroup newSegmentGroup(int id) throws EdifactException {
		// Only ids 10 and 11 nest here; others are rejected.
		switch (id) {
		case 10:
			return new SG10(this);
		case 11:
			return new SG11(this);
		default:
			throw MSCONS_Msg.invalidGroup(this, id);
		}
	}

	@Override
	public void messageComplete() throws EdifactException {
		// The handler sees this group with all child lists filled by the children that have
		// completed.
		sg6.handler.msconsSG9Complete(this);
	}

	@Override
	public void destroy() {
		// The single segment fields are left set; only the lists are emptied.
		PIA.clear();
		SG10.clear();
		SG11.clear();
	}
}
