/*
 * Chooses how a date/time field is converted by reading a text setting from a properties tree and
 * mapping it to one of five modes. getConvertMode builds a key from the table name and column
 * name, optionally extended by pi and rmea, and tries the most specific key first. It returns NONE
 * when there is no configuration, no key matches or the value is unknown.
 */
package de.lornerio.edifact;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.util.MEDIENART;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.xml.Element;

import java.util.Map;
import java.util.TreeMap;

public enum EDtmConvertMode {
	NONE,
	START_DAY,
	END_DAY,
	END_DAY_UB1,
	MID_DAY;
	
	/**
	 * Maps a record element's type name to the table name used in keys; unlisted names are used
	 * unchanged, so "INVOIC" with column DATUM gives the key INVOIC_NACHRICHTEN.DATUM.
	 */
	private static final Map<String,String> TAB_NAMES_BY_XML_NAME = new TreeMap<String, String>();
	static {
		TAB_NAMES_BY_XML_NAME.put("INVOIC", "INVOIC_NACHRICHTEN");
		TAB_NAMES_BY_XML_NAME.put("INVC_BETRAEGE", "INVOIC_BETRAEGE");
		TAB_NAMES_BY_XML_NAME.put("ORDERS", "ORDERS_NACHRICHTEN");
		TAB_NAMES_BY_XML_NAME.put("ORDERS_POS", "ORDERS_MELDUNGEN");
		TAB_NAMES_BY_XML_NAME.put("ORDRSP", "ORDRSP_NACHRICHTEN");
		TAB_NAMES_BY_XML_NAME.put("QUOTES", "QUOTES_NACHRICHTEN");
		TAB_NAMES_BY_XML_NAME.put("REMADV", "REMADV_NACHRICHTEN");
		TAB_NAMES_BY_XML_NAME.put("RADV_RECORD", "REMADV_RECHNUNGS_DOK");
		TAB_NAMES_BY_XML_NAME.put("REQOTE", "REQOTE_NACHRICHTEN");
		TAB_NAMES_BY_XML_NAME.put("UMD_RECORD", "UTILMD_MELDUNGEN");
		TAB_NAMES_BY_XML_NAME.put("INVC_RECORD", "INVOIC_RECHNUNGS_DOK");
	}
	
	private static String getTableName(Element tabRec) {
		String n = tabRec.getTypeName();
		n = TAB_NAMES_BY_XML_NAME.get(n); 
		return n != null ? n : tabRec.getTypeName();
	}
	
	// Lookup order: table.column.pi.rmea, table.column.pi, table.column.rmea, table.column
	public static EDtmConvertMode getConvertMode(Element tabRec, String pi, MEDIENART rmea, I_EDIFACT_FieldSpec legacyField, TreeProperties configBase) {
		// Without configuration no conversion is done, and the record and field are not read.
		if (configBase == null) 
			return NONE;
		String tabCol = getTableName(tabRec) + '.' + legacyField.getDbColumnName();
		String p = null;
		if (pi != null) {
			String tabColPi = tabCol + '.' + pi;
			if (rmea != null)
				p = configBase.getProperty(tabColPi + '.' + rmea.rmeaId);
			if (p == null)
				p = configBase.getProperty(tabColPi);
		}
		// Reached when pi is null or both pi keys missed; the keys without pi are then tried.
		if (p == null) {
			if (rmea != null)
				p = configBase.getProperty(tabCol + '.' + rmea.rmeaId);
			if (p == null)
				p = configBase.getProperty(tabCol);
			if (p == null)
				return NONE;
		}
		// Values match case-insensitively, so "END" gives END_DAY; any other text gives NONE.
		switch (p.toLowerCase()) {
			case "start":
				return START_DAY;
			case "end":
				return END_DAY;
			case "end_ub1":
				return END_DAY_UB1;
			case "mid":
				return MID_DAY;
			default:
				return NONE;
		}
	}

}
