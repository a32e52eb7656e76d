/*
 * Holds one party (function, id and id code list) of a location line and writes it either as an
 * NAD segment in a new SG39 group under the given SG27 group or as short text.
 */
package de.lornerio.ecount.ordrsp.alocat;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;

class ALOCAT_Party {
	public ALOCAT_Party(String partyFunction, String partyId, String partyIdCodelist) {
		super();
		this.partyFunction = partyFunction;
		this.partyId = partyId;
		this.partyIdCodelist = partyIdCodelist;
	}

	public final String partyFunction;

	public final String partyId;

	public final String partyIdCodelist;

	/**
	 * A non-null nad3055 is written as the code list value unchanged; with null, the party's own
	 * code list is encoded through IdUtil.encodeDe3055.
	 */
	public void addSG39_NAD(SegmentGroupData sg27, String nad3055) throws EdifactException, ConvertException {
		SegmentData segNAD = sg27.addSegmentGroup("SG39").addSegment("NAD");
		segNAD.setData("3035", partyFunction);
		segNAD.setData("C082.3039", partyId);
		segNAD.setData("C082.3055", nad3055 != null ? nad3055 : IdUtil.encodeDe3055(partyIdCodelist));
	}

	/**
	 * Format: Funktion=ID[,Codeliste]
	 */
	public String encodeCSV() {
		// Example: function ZSO, id 123 and code list X give ZSO=123,X; a null or empty code list
		// gives ZSO=123.
		return partyFunction + "=" + partyId
				+ ((partyIdCodelist != null && partyIdCodelist.length() > 0) ? "," + partyIdCodelist : "");
	}
}
