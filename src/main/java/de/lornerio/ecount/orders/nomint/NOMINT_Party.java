/*
 * Holds one party (function, ID and ID code list) and writes it either as an SG41 NAD group or as
 * function=id,codelist text.
 */
package de.lornerio.ecount.orders.nomint;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;

import java.util.Properties;

/**
 * Node representation of a party group in the edifact file.
 */
public class NOMINT_Party {
	public final String partyFunction;
	public final String partyId;
	public final String partyIdCodelist;
	
	public NOMINT_Party(String partyFunction, String partyId, String partyIdCodelist) {
		this.partyFunction = partyFunction;
		this.partyId = partyId;
		this.partyIdCodelist = partyIdCodelist;
	}
	
	/**
	 * Maps code list names to numeric codes, and codes that are already numeric map to themselves;
	 * an unknown code passes through unchanged as the getProperty default.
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

	/**
	 * Appends a new SG41 holding one NAD to the given group; the code list is recoded (e.g. EIC
	 * becomes 305), and a null code list stays null.
	 */
	public void addSG41_NAD(SegmentGroupData sg29) throws EdifactException, ConvertException {
		SegmentData segNAD = sg29.addSegmentGroup("SG41").addSegment("NAD");
		segNAD.setData("3035", partyFunction);
		segNAD.setData("C082.3039", partyId);
		Properties recodeList = codelistRecode5;
		segNAD.setData("C082.3055", partyIdCodelist == null ? null : recodeList.getProperty(partyIdCodelist, partyIdCodelist));
	}
	public String encodeCSV() {
		// The code list part is left out when it is null or empty, and it is not recoded, e.g. (F,
		// 123, EIC) gives F=123,EIC.
		return partyFunction + "=" + partyId + ((partyIdCodelist != null && partyIdCodelist.length() > 0) ? ("," + partyIdCodelist) : "");
	}
}
