/*
 * Merges several ZAEHLPUNKT entries into one handle. The constructor copies the descriptive
 * attributes of the first point and then adds it. Each addZpt call keeps the point, groups its
 * LINIE entries by OBIS code into LinHandle objects, and collects its meters. getZPT_LOC returns
 * the first non-null location, in the order the points were added.
 */
package de.lornerio.ecount.mscons;

import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.ZAEHLER;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.ecount.xml.ZPT_LOC;
import de.lornerio.xml.XMLException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Hilfsklasse zum Zusammenfassen von Zählpunkten; die Linien werden dabei nach OBIS-Code gruppiert.
 */
class ZptHandle {
	final String metCode;
	final String bez;
	final String slpName;
	final String profilSchar;
	final String bilGebiet;
	final String blkVon;
	final String blkAn;
	final String eegZrTyp;
	final List<ZAEHLPUNKT> zpts = new ArrayList<>();
	final Map<String, LinHandle> lins = new TreeMap<>();	// Schlüssel: OBIS-Code
	final Collection<ZAEHLER> zaes = new ArrayList<>();
	
	
	ZptHandle(ZAEHLPUNKT zpt) {
		// Attributes come from the first point only; points added later through addZpt do not
		// change them.
		metCode = zpt.getAtt_METERING_CODE();
		bez = zpt.getAtt_BEZEICHNUNG();
		slpName = zpt.getAtt_SLP_NAME();
		profilSchar = zpt.getAtt_PROFILSCHAR();
		bilGebiet = zpt.getAtt_BIL_GEBIET();
		blkVon = zpt.getAtt_BLK_VON();
		blkAn = zpt.getAtt_BLK_AN();
		eegZrTyp = zpt.getAtt_EEG_ZR_TYP();
		addZpt(zpt);
	}
	
	void addZpt(ZAEHLPUNKT zpt) {
		zpts.add(zpt);
		for(LINIE lin : zpt.getElems_LINIE()) {
			String obis = lin.getAtt_OBIS_CODE();
			// Lines without an OBIS code are dropped and never reach any LinHandle.
			if(obis != null) {
				LinHandle linHandle = lins.get(obis);
				// The first line for a code creates its LinHandle, and later lines with the same
				// code are merged into it. The TreeMap keeps the handles sorted by OBIS code.
				if(linHandle == null) {
					linHandle = new LinHandle(lin);
					lins.put(obis, linHandle);
				}
				else
					linHandle.addLin(lin);
			}
		}
		for(ZAEHLER zae : zpt.getElems_ZAEHLER()) {
			zaes.add(zae);
		}
	}
	public ZPT_LOC getZPT_LOC() throws XMLException {
		for(ZAEHLPUNKT zpt : zpts) {
			ZPT_LOC ret = zpt.getZPT_LOC();
			if(ret != null)
				return ret;
		}
		return null;
	}
	
	public ZAEHLPUNKT firstZpt() {
		// The list is never empty, because the constructor always adds its point.
		return zpts.get(0);
	}

}
