/*
 * Builds one SG10 group from the segments the parser completes in it. QTY is kept singly, while
 * DTM and STS pile up in lists, and getDTM looks a date up by qualifier. When the group ends it
 * appends itself to the parent SG9's SG10 list instead of calling the handler. The handler for
 * segment creation is reached through sg9 and its sg6.
 */
package de.lornerio.ecount.dataimport.filter.edifact.mscons;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure_v1.EDI_Segment;
import de.lornerio.edifact.structure_v1.SegmentGroup;
import de.lornerio.edifact.structure_v1.Segments;

import java.util.ArrayList;
import java.util.List;

/**
 * MSCONS SG10: one quantity (QTY) with its period (DTM 163/164 ...) and status (STS). Collected
 * by the enclosing SG9.
 */
public class SG10 implements SegmentGroup {

	private final SG9 sg9;

	/**
	 * A later QTY in the same group replaces an earlier one; stays null if none arrives.
	 */
	public Segments.QTY QTY = null;
	/**
	 * DTM and STS segments keep arrival order, so getDTM returns the first date with a matching
	 * qualifier.
	 */
	public final List<Segments.DTM> DTM = new ArrayList<Segments.DTM>();
	public final List<Segments.STS> STS = new ArrayList<Segments.STS>();

	SG10(SG9 sg9) {
		this.sg9 = sg9;
	}

	/** the date with the given qualifier (DE2005), or null */
	public Segments.DTM getDTM(String qualifier) {
		// qualifier must not be null because equals is called on it; a DTM whose DE2005 is null
		// just does not match. Example: with DTMs 163 then 164, getDTM("164") returns the second.
		for (Segments.DTM dtm : DTM) {
			if (qualifier.equals(dtm.C507_DE2005)) {
				return dtm;
			}
		}
		return null;
	}

	@Override
	public String getPath() {
		return sg9.getPath() + "/SG10";
	}

	@Override
	public EDI_Segment newSegment(String id, char t) throws EdifactException {
		return MSCONS_Msg.newSegment(this, id, t, sg9.sg6.handler, "QTY", "DTM", "STS");
	}

	@Override
	public void segmentComplete(EDI_Segment s) throws EdifactException {
		if (s instanceof Segments.QTY) {
			QTY = (Segments.QTY) s;
		} else if (s instanceof Segments.DTM) {
			DTM.add((Segments.DTM) s);
		} else if (s instanceof Segments.STS) {
			STS.add((Segments.STS) s);
		}
	}

	@Override
	public SegmentGroup newSegmentGroup(int id) throws EdifactException {
		// SG10 allows no nested groups, so every id is rejected.
		throw MSCONS_Msg.invalidGroup(this, id);
	}

	@Override
	public void messageComplete() throws EdifactException {
		sg9.SG10.add(this);
	}

	@Override
	public void destroy() {
		// QTY is left as it is; only the two lists are emptied.
		DTM.clear();
		STS.clear();
	}
}
