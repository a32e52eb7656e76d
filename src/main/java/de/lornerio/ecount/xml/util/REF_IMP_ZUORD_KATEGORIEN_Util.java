/*
 * Sets an ECOUNT_DATEN's IMPORTKATEGORIEN attribute to the given categories' ids joined by
 * semicolons, but only while it is unset.
 */
package de.lornerio.ecount.xml.util;

import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.xml.ElementFormatException;

public class REF_IMP_ZUORD_KATEGORIEN_Util {

	public static void setDefaultKategorie(ECOUNT_DATEN ed, REF_IMP_ZUORD_KATEGORIEN... values) throws ElementFormatException {
		// A null target or an existing value leaves it untouched; ids 3 and 7 give "3;7".
		if(ed != null && ed.getAtt_IMPORTKATEGORIEN() == null) {
			StringBuilder sb = new StringBuilder();
			boolean first = true;
			for(REF_IMP_ZUORD_KATEGORIEN v: values) {
				// The first flag places separators only between ids.
				if(first){
					first = false;
				} else {
					sb.append(";");
				}
				sb.append(v.getIdAsString());
			}
			ed.setAtt_IMPORTKATEGORIEN(sb.toString());
		}
	}
}
