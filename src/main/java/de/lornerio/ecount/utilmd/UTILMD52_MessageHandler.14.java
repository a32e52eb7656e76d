package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.xml.UTMK;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

public class UTILMD52_MessageHandler extends UTILMD_MessageHandlerBase {

	private final UTILMD_FieldStore fs;
	
	private SegmentDescriptor locSg12RFF = null;
	
	private int pi;
	
	// ##################################################
	
	private class KundenAnschriftRecord {
		
		private boolean isMSB = false;
		
		private String nad_3035;
		private String vertreterName1, vertreterName2, vertreterName3, vertreterName4, vertreterTitel, vertreterTyp, 
				land, plz, ort, strasse, postfach, hausnr, ortsteil,
				rffMalo; // RFF-Feld für Marktlokation

		public KundenAnschriftRecord(String nad_3035, SegmentData nad, SegmentGroupData sg12) throws EdifactException {
			this.nad_3035 = nad_3035;
			isMSB = "Z08".equals(nad_3035);
			
	        vertreterName1 = getCheckField2(fs.utmkVertreter1, nad, loc.NAD_C080_3036a, true, null);
	        vertreterName2 = getCheckField2(fs.utmkVertreter2, nad, loc.NAD_C080_3036b, false, null);
	        vertreterName3 = getCheckField2(fs.utmkVertreter3, nad, loc.NAD_C080_3036c, false, null);
	        vertreterName4 = getCheckField2(fs.utmkVertreter4, nad, loc.NAD_C080_3036d, false, null);
	        vertreterTitel = getCheckField2(fs.utmkVertreterTitel, nad, loc.NAD_C080_3036e, false, null);
	        vertreterTyp = getCheckField2(fs.utmkVertreterFirmaPerson, nad, loc.NAD_C080_3045, true, null);

	        String c059_3042a = nad.getData(loc.NAD_C059_3042a);
	        String c059_3042b = nad.getData(loc.NAD_C059_3042b);
	        // The literal "Postfach" in the first street part marks a post-office box address. The
	        // second part then holds the box, and street, house number and Ortsteil stay null.
	        if ("Postfach".equals(c059_3042a)) {
	            postfach = c059_3042b;
	        } else {
	            strasse = c059_3042a;
	            if (StringTools.isNotNull(c059_3042b)) {
	            	// The second part is appended without a separator, e.g. "Haupt" + "strasse"
	            	// gives "Hauptstrasse".
	            	strasse += c059_3042b;
	            }
	            hausnr = getCheckField2(fs.utmkHnr, nad, loc.NAD_C059_3042c, false, null);
	            ortsteil = getCheckField2(fs.utmkOrtsteil, nad, loc.NAD_C059_3042d, false, null);
	        }
	        ort = getCheckField2(fs.utmkOrt, nad, loc.NAD_3164, false, null);
	        plz = getCheckField2(fs.utmkPlz, nad, loc.NAD_3251, false, null);
	        land = getCheckField2(fs.utmkLand, nad, loc.NAD_3207, false, null);
	        
	        // For Z08 addresses the RFF segments of sg12 are not read, so rffMalo stays null.
	        if (!isMSB) {
	        	for (SegmentData rff : sg12.getSegments(locSg12RFF)) {
	        		String rff_1153 = getFieldWithError(rff, loc.RFF_C506_1153);
	        		if (StringTools.isNotNull(rff_1153)) {
	        			switch(rff_1153) {
	        			// Only qualifier Z18 is kept and other qualifiers are ignored. With
	        			// several Z18 segments, the last one wins.
	        			case "Z18":
	        				rffMalo = getCheckField2(fs.utmkRffMaloAnschrift, rff, loc.RFF_C506_1154, false, null);
	        				break;
	        			}
	        		}
	        	}
	        }
		}
		
		/**
		 * Every field is written, including those the constructor left null. Only one of street or
		 * Postfach is set, depending on the branch taken above.
		 */
		public void writeTo(UTMK elem) throws XMLException, EdifactException {
            setAttribute(elem, nad_3035, fs.utmkTypAnschrift, null, false);
			setAttribute(elem, vertreterName1, fs.utmkVertreter1, null, false);
			setAttribute(elem, vertreterName2, fs.utmkVertreter2, null, false);
			setAttribute(elem, vertreterName3, fs.utmkVertreter3, null, false);
			setAttribute(elem, vertreterName4, fs.utmkVertreter4, null, false);
			setAttribute(elem, vertreterTitel, fs.utmkVertreterTitel, null, false);
			setAttribute(elem, vertreterTyp, fs.utmkVertreterFirmaPerson, null, false);
			setAttribute(elem, land, fs.utmkLand, null, false);
			setAttribute(elem, plz, fs.utmkPlz, null, false);
			setAttribute(elem, ort, fs.utmkOrt, null, false);
			setAttribute(elem, strasse, fs.utmkStr, null, false);
			setAttribute(elem, postfach, fs.utmkPsf, null, false);
			setAttribute(elem, hausnr, fs.utmkHnr, null, false);
			setAttribute(elem, ortsteil, fs.utmkOrtsteil, null, false);
			
	        setAttribute(elem, rffMalo, fs.utmkRffMaloAnschrift, null, false);
		}
	}
	
    // ##################################################

	// Only the PIs 11173 and 11174 use the location bundle structure.
	public boolean isLokationsbuendelstruktur() {
		switch (pi) {
		case 11173:
		case 11174:
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * Callers pass the value already stored for this field. Null means this is the first
	 * occurrence and the check passes; any other value reports a duplicate segment error on cci
	 * and returns false.
	 */
	private boolean checkNoDuplicate(SegmentData cci, I_EDIFACT_FieldSpec field, Object valueToCheck) throws EdifactException {
		if (valueToCheck == null) return true;
		
		duplicateSegmentError(cci, field);
		return false;
	}

}
