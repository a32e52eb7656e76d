/*
 * Collects the date values for one SG6 segment group while load-profile lines are converted.
 * extractValues walks each LASTGANG of a LINIE, offers its version and month attributes, and
 * merges its values into a date-keyed TreeMap. When required, it also widens the 163/164 period so
 * it covers that map. State builds up across calls: the period bounds only ever widen, and a later
 * non-blank offer replaces an earlier one. The getters and has-methods are meant to be read after
 * extraction; a has-method throws when a required value is still blank.
 */
package de.lornerio.ecount.mscons;

import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.LgException;
import de.lornerio.ecount.xml.LgWert;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.DateUtil;
import de.lornerio.util.GermanDateFormatUnSynch;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;

import java.util.Date;
import java.util.TreeMap;

public class Sg6DtmHelper {
	final SegmentGroupData sg6;
	final Element sourceElem;
	Date dtm163 = null;
	Date dtm164 = null;
	final boolean dtm163_164Required;
	String dtm293 = null;
	final boolean dtm293Required;
	String dtm492 = null;
	final boolean dtm492Required;
	
	public Sg6DtmHelper(Element sourceElem, SegmentGroupData sg6, boolean dtm293Required, boolean dtm492Required, boolean dtm163_164Required) {
		this.sourceElem  = sourceElem;
		this.sg6  = sg6;
		this.dtm293Required = dtm293Required;
		this.dtm492Required = dtm492Required;
		this.dtm163_164Required  = dtm163_164Required;
	}
	
	
	/**
	 * Precondition: targetMap must be non-empty, because firstKey and lastKey throw on an empty
	 * TreeMap. The start comes from the fromTimestamp of the earliest entry, and the end from the
	 * toTimestamp of the latest entry.
	 */
	public void determine163_164(TreeMap<Date, LgWert> targetMap) {
		
		Date firstKey = targetMap.firstKey();
		long first = targetMap.get(firstKey).fromTimestamp;
		// The start only moves earlier and the end only moves later, so calls for several lines
		// give their combined span.
		if(dtm163 == null || dtm163.getTime() > first)
			dtm163 = new Date(first);
		
		Date lastKey = targetMap.lastKey();
		long last = targetMap.get(lastKey).toTimestamp;
		if(dtm164 == null || dtm164.getTime() < last)
			dtm164 = new Date(last);
	}
	
	public void offerDtm293(String dtm293) {
		// Null or blank offers are ignored, so a LASTGANG without the attribute cannot erase a
		// value taken from an earlier one.
		if(StringTools.isNotNull(dtm293))
			this.dtm293 = dtm293;
	}
	
	public void offerDtm492(String dtm492) {
		if(StringTools.isNotNull(dtm492))
			this.dtm492 = dtm492;
	}
	
	
	public Date getDtm163() {return dtm163;}
	public boolean hasDtm163() { return dtm163 != null; }
	public Date getDtm164() {return dtm164;}
	
	public SegmentGroupData getSg6() {
		return sg6;
	}

	/**
	 * Versionsangabe der MaBiS-Zählpunktliste (SG6.DTM+293).
	 */
	public String getDtm293() {
		return dtm293;
	}
	/**
	 * Bilanzierungsmonat: YYYYMM
	 */
	public String getDtm492() {
		// A value longer than six characters is parsed as a full date in Berlin time and cut down
		// to yyyyMM. The result is written back to the field, so the conversion runs at most once;
		// a six-character value such as 202403 passes through unchanged.
		if(dtm492 != null && dtm492.length() > 6) {
			Date date = DateUtil.string2DateBerlin(dtm492);
			dtm492 = new GermanDateFormatUnSynch("yyyyMM").format(date);
		}
		return dtm492;
	}
	public boolean hasDtm293() throws EdifactXMLDataException {
		if(StringTools.isNull(dtm293)) {
			// A blank value returns false only when it is optional; when it is required, the
			// exception names sourceElem.
			if(dtm293Required)
				throw new EdifactXMLDataException(sourceElem, "Versionsangabe (SG6.DTM+293) fehlt");
			else
				return false;
		}
		else
			return true;
	}

	public boolean hasDtm492() throws EdifactXMLDataException {
		if(StringTools.isNull(dtm492)) {
			if(dtm492Required)
				throw new EdifactXMLDataException(sourceElem, "Bilanzierungsmonat (SG6.DTM+492) fehlt");
			else
				return false;
		}
		else
			return true;
	}


	public TreeMap<Date, LgWert> extractValues(LINIE l) throws EdifactXMLDataException {
		TreeMap<Date, LgWert> targetMap = new TreeMap<>();
		
		for(LASTGANG lg : l.getElems_LASTGANG()) {
			
			// Attributes are offered only when the matching date is required, so optional values
			// stay null.
			if(dtm293Required)
				offerDtm293(lg.getAtt_MABIS_VERSION());
			if(dtm492Required)
				offerDtm492(lg.getAtt_BIL_MONTH());
			
			try {
				LG_Util.extractValues(lg, targetMap, null);
			} catch (LgException e) {
				// The LgException is rethrown with its own source element, so the error points at
				// the failing LASTGANG.
				throw new EdifactXMLDataException(e.sourceElem, e.getMessage(), e);
			}
		}
		
		// The empty check is needed because determine163_164 needs both a first key and a last
		// key.
		if(dtm163_164Required && !targetMap.isEmpty())
			determine163_164(targetMap);
		
		return targetMap;
	}

}
