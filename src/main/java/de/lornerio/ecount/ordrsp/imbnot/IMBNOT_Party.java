/*
 * Holds one party from an SG39 NAD segment: its role, ID and ID code list. It can write the party
 * back as a new SG39/NAD group, with the code list translated through a fixed table. It can also
 * render the party as a role=id[,codelist] string.
 */
package de.lornerio.ecount.ordrsp.imbnot;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;

import java.util.Properties;

class IMBNOT_Party {

	public final String partyFunction;	// SG39 + NAD + 3035
	public final String partyId;		// SG39 + NAD + C082 + 3039
	public final String partyIdCodelist;// SG39 + NAD + C082 + 3055
	
	/**
	 * Maps code list names and codes to a target code. Target codes map to themselves, so input
	 * that is already translated stays unchanged, for example "EIC" becomes "305" and "305" stays
	 * "305".
	 */
	private static final Properties codelistRecode5 = new Properties(); 
	
	static {
		codelistRecode5.setProperty("ILN", "9");
		codelistRecode5.setProperty("9", "9");
		codelistRecode5.setProperty("ZSO", "ZSO");
		codelistRecode5.setProperty("EIC", "305");
		codelistRecode5.setProperty("305", "305");
		codelistRecode5.setProperty("EDIGAS", "321");
		codelistRecode5.setProperty("EDIGA", "321");
		codelistRecode5.setProperty("321", "321");
		codelistRecode5.setProperty("DVGW", "332");
		codelistRecode5.setProperty("ZGW", "332");
		codelistRecode5.setProperty("332", "332");
	}
	
	public IMBNOT_Party(String partyFunction, String partyId, String partyIdCodelist) {
		this.partyFunction = partyFunction;
		this.partyId = partyId;
		this.partyIdCodelist = partyIdCodelist;
	}

	/**
	 * Fügt eine SG39-Gruppe mit NAD-Segment für diesen Beteiligten an.
	 * Der Codelisten-Code wird dabei auf den Zielcode umgesetzt.
	 */
	public void addSG39_NAD(SegmentGroupData sg27, IMBNOT_VER version) throws EdifactException, ConvertException {
		// A new SG39 group with one NAD segment is added on each call, so calling twice yields two
		// groups.
		SegmentData segNAD = sg27.addSegmentGroup("SG39").addSegment("NAD");
		segNAD.setData("3035", partyFunction);
		segNAD.setData("C082.3039", partyId);
		
		// version wird derzeit nicht ausgewertet
		Properties recodeList = codelistRecode5;  
		// A null code list stays null. A code not in the table is passed through as it is.
		segNAD.setData("C082.3055", partyIdCodelist == null ? null : recodeList.getProperty(partyIdCodelist, partyIdCodelist));
	}

	public String encodeCSV() {
		// The code list part is left out when it is null or empty, for example ("MS","123",null)
		// gives "MS=123" and ("MS","123","9") gives "MS=123,9".
		return partyFunction + "=" + partyId + (partyIdCodelist != null && partyIdCodelist.length() > 0 ? "," + partyIdCodelist : "");
	}
}
