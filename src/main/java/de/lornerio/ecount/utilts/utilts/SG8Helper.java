/*
 * Sorts an SG8 SEQ 1229 code into one of three definition kinds and maps that kind to a DTM 2005
 * qualifier; the code is fixed in the constructor, and getDTM_2005 reads the resulting flag.
 */
package de.lornerio.ecount.utilts.utilts;

public class SG8Helper {

	boolean isZaehlzeitdefinition = false;
	boolean isSchaltzeitdefinition = false;
	boolean isLeistungskurvendefinition = false;
	String seq_1229;


	public SG8Helper(String seq_1229) {
		// A null code is treated as Z42, so getDTM_2005 then returns Z33.
		if(seq_1229 == null) {
			seq_1229 = "Z42";
		}
		this.seq_1229 = seq_1229;

		// A code outside the six cases leaves every flag false, so getDTM_2005 returns null.
		switch(seq_1229) {
		case "Z42":
		case "Z43":
			isZaehlzeitdefinition = true;
			break;
		case "Z69":
		case "Z73":
			isSchaltzeitdefinition = true;
			break;
		case "Z70":
		case "Z74":
			isLeistungskurvendefinition = true;
			break;
		}
	}

	public String getDTM_2005() {
		if (isZaehlzeitdefinition) {
			return "Z33";
		} else if (isSchaltzeitdefinition) {
			return "Z44";
		} else if (isLeistungskurvendefinition) {
			return "Z45";
		} else {
			return null;
		}
	}
}
