/*
 * Turns one NOMINT ORDERS message into a NOMINT XML element with nested ZAEHLPUNKT, LINIE,
 * LASTGANG and LG_WERT elements. The constructor reads the version from UNH and checks the BGM
 * header, and the parser then calls the SG1, SG29, SG38, SG39 and SG41 callbacks in segment order.
 * Header attributes from RFF/DTM and the sender and receiver setters must arrive before the first
 * SG29, which closes them. Within an SG29 the LOC, DTM, QTY and NAD callbacks fill shared instance
 * fields and a value list. onSG29_Complete writes these out as hourly values, and onOrdersComplete
 * closes the element.
 */
package de.lornerio.ecount.orders.nomint;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.orders.Abstract_ORDERS_Handler;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.NOMINT;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.util.VariableReplacer;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Message handler for NOMINT edifact orders.
 * 
 */
public class NOMINT_MessageHandler extends Abstract_ORDERS_Handler {

	/** XML element */
	private final NOMINT nomintElem;	
	
	/**
	 * Works in the handler's time zone for the full-hour check and for stepping through hours;
	 * every use sets its time first, so nothing carries over between callbacks.
	 */
	private Calendar calendar = new GregorianCalendar(timeZone);
	
	/**
	 * Per-SG29 state: set by the first LOC or QTY of the group, reset in _onSG29_Start, and read
	 * when the group completes.
	 */
	private String zptId = null;
	private String zptType = null;
	private String zptIdTyp = null;
	private String linDir = null;
	/**
	 * Per-SG38 state, cleared when an SG38 starts and after it completes; value also marks that a
	 * QTY was already seen.
	 */
	private Date intervalStart = null;
	private Date intervalEnd = null;
	private BigDecimal value = null;
	
	/** String builder for building ZPT_BEZ from SG41 data */
	private StringBuilder sbZptBez = new StringBuilder(); 
	
	/** the supported nomint types for the message version */
	private final Set<String> nomintTypes;
	/** defined nomint codes in ORDERS version 41 */
	private static final Set<String> nomintTypes41 = new TreeSet<String>();
	/** defined nomint codes in ORDERS version 42 */
	private static final Set<String> nomintTypes42 = new TreeSet<String>();
	/** defined nomint codes in ORDERS version 43 */
	private static final Set<String> nomintTypes43 = new TreeSet<String>();
	/** all defined nomint codes */
	public static final Set<String> allNomintTypes = new TreeSet<String>();
	static {
		// Allowed BGM document codes per message version; V43 to V46 all share the version 43 set.
		nomintTypes41.add("01G");
		nomintTypes41.add("55G");
		nomintTypes41.add("P11");
		
		nomintTypes42.add("01G");
		nomintTypes42.add("55G");
		nomintTypes42.add("Y1G");
		
		nomintTypes43.add("01G");
		nomintTypes43.add("55G");
		nomintTypes43.add("Y1G");
		nomintTypes43.add("Y3G");
		nomintTypes43.add("Y4G");
		nomintTypes43.add("Y6G");
		nomintTypes43.add("Y7G");
		
		// Union of the three sets, so it holds codes that are valid in any version, such as P11
		// (version 41 only) and Y3G (version 43 only).
		allNomintTypes.addAll(nomintTypes41);
		allNomintTypes.addAll(nomintTypes42);
		allNomintTypes.addAll(nomintTypes43);
	}
	
	/**
	 * Filled from every NOMINT_VER name in the constructor and used to validate the UNH version
	 * element.
	 */
	private Set<String> versionsSet = new TreeSet<String>();

	// FK variables for the report format
	protected final VariableReplacer.VariableValue varLinDir = new VariableReplacer.VariableValue();
	protected final VariableReplacer.VariableValue varNomintTyp = new VariableReplacer.VariableValue();
	protected final VariableReplacer.VariableValue varNomintVer = new VariableReplacer.VariableValue();
	protected final VariableReplacer.VariableValue varZptId = new VariableReplacer.VariableValue();
	protected final VariableReplacer.VariableValue varZptIdType = new VariableReplacer.VariableValue();
	protected final VariableReplacer.VariableValue varZptType = new VariableReplacer.VariableValue();
	
	
	/** mapping of the energy direction to status flags */
	protected TreeProperties statusProp = null;

	private final NOMINT_VER version;

	/**
	 * True for V46 and later; it enables the check on BGM code list 332.
	 */
	boolean isVersionGE46;

	/**
	 * Set by an AGO reference so that the next SG1 DTM is taken as the date of the referenced
	 * document.
	 */
	private boolean isSg1AGO = false;

	private final Set<String> listZptIdType = new TreeSet<String>();
	
	public NOMINT_MessageHandler(EcountContext ctx, EDIFACT pEdiElem, IEDIFACT_FileData pEdiFile, MessageDescriptor msgDesc, TreeProperties prop, TreeProperties propDefault, MessageData currentMessage, SegmentData unhData, SegmentData bgmData)
											throws EdifactException, XMLException {
		super(ctx, pEdiElem, pEdiFile, msgDesc, prop, propDefault, unhData, bgmData, new NOMINT_Locators(pEdiFile, msgDesc));
		// versionsSet must be filled before the UNH check below uses it.
		for (NOMINT_VER ver : NOMINT_VER.values())
			versionsSet.add(ver.verName);
		
		listZptIdType.add("9");
		listZptIdType.add("305");
		listZptIdType.add("321");
		listZptIdType.add("ZSO");
		
		nomintElem = pEdiElem.addElem_NOMINT();
			
		// Construct Properties to convert edifact code to EC code 
		statusProp = prop.getProperties("status");

		String sVersion = unhData.getData(loc.UNH_S009_0057);
		version = NOMINT_VER.getVersion(sVersion);
		
		// Each listed version picks its document-code set, and all of them share the version 4 LOC
		// sets; any other enum value makes construction fail.
		switch (version)
		{
		case V41:
			nomintTypes = nomintTypes41;
			zptIdTypes = zptIdTypes4;
			zptTypes = zptTypes4;
			break;
		case V42:
			nomintTypes = nomintTypes42;
			zptIdTypes = zptIdTypes4;
			zptTypes = zptTypes4;
			break;
		case V43:
		case V44:
		case V45:
		case V46:
			nomintTypes = nomintTypes43;
			zptIdTypes = zptIdTypes4;
			zptTypes = zptTypes4;
			break;
		default:
			throw new RuntimeException("Unsupported version: " + version);		
		}
		isVersionGE46 = version.ge(NOMINT_VER.V46);
		
		// The raw version string is checked against all enum names and is stored unchanged as
		// VERSION.
		checkDataElement(unhData, loc.UNH_S009_0057, true, versionsSet);
		
		nomintElem.setAtt_VERSION(sVersion);
			
		// get nomint type
		String nomintType = bgmData.getData(loc.BGM_C002_1001);
		// The document code must be in the set chosen for this version, e.g. Y3G passes for V43
		// but not for V42.
		checkDataElement(bgmData, loc.BGM_C002_1001, true, nomintTypes);
		NOMINT_Constants.headerMsgType.setAtt(nomintElem, nomintType);
		
		String docId = bgmData.getData(loc.BGM_C106_1004);
		// A missing document ID is reported as an error, and one not starting with NOMINT only as
		// a warning; in both cases the value is still stored.
		if (docId != null && docId.length() > 0) {
			if (!docId.startsWith("NOMINT"))
				fileDesc.getErrorHandler().warning(new EdifactDataException(bgmData.getDataElement(loc.BGM_C106_1004), "Dokument-ID '" + docId + "' beginnt nicht mit 'NOMINT'"));
		} else 			
			fileDesc.getErrorHandler().error(new EdifactDataException(bgmData.getDataElement(loc.BGM_C106_1004), "Dokument-ID fehlt"));
		nomintElem.setAtt_DOC_ID(docId);
		
		if (isVersionGE46) {
			checkDataElement(bgmData, loc.BGM_C002_3055, "332");
		}
		
		// Registers the report variables by name; type and version stay fixed for the whole
		// message, while the other four are set per SG29 by the LOC and QTY callbacks.
		setupFkIdVariable("LIN_DIR", varLinDir);
		setupFkIdVariable("NOMINT_TYPE", varNomintTyp);
		setupFkIdVariable("NOMINT_VER", varNomintVer);
		setupFkIdVariable("ZPT_ID", varZptId);
		setupFkIdVariable("ZPT_ID_TYPE", varZptIdType);
		setupFkIdVariable("ZPT_TYPE", varZptType);
		
		varNomintTyp.setValue(nomintType);
		varNomintVer.setValue(sVersion);
	}
	
	/**
	 * List of possible LOC 3227 qualifiers.
	 */
	private final Set<String> zptTypes;
	/**
	 * LOC 3227 qualifiers accepted by onSG38_LOC; 172 and Z17 give type ZPT, anything else gives
	 * NKP.
	 */
	private static Set<String> zptTypes4 = new TreeSet<String>(); 
	static {
		zptTypes4.add("172");
		zptTypes4.add("Z17");
		zptTypes4.add("Z19");
	}
	
	/**
	 * List of possible LOC code lists.
	 */
	private final Set<String> zptIdTypes;
	/**
	 * Code lists accepted in LOC C517 3055 for every supported version.
	 */
	private static Set<String> zptIdTypes4 = new TreeSet<String>(); 
	static {
		zptIdTypes4.add("9");
		zptIdTypes4.add("305");
		zptIdTypes4.add("321");
		zptIdTypes4.add("332");
		zptIdTypes4.add("ZSO");
	}
	
	/**
	 * Maps an SG1 reference by its qualifier, ignoring case: Z11 stores it as a contract of type
	 * GRP, CT as a contract of type VTR, AGO as the document reference and Z13 as the check
	 * identifier. An empty reference or NORFF is skipped.
	 */
	public void onSG1_RFF(SegmentData data, String c506_1153, String c506_1154) throws EdifactException, XMLException {
		// Cleared on every RFF, so only a DTM that directly follows an AGO reference is applied.
		isSg1AGO = false;
		if (c506_1154 == null || c506_1154.length() == 0 || c506_1154.equalsIgnoreCase("NORFF"))
			return;
		else if (c506_1153 != null) {
			if (c506_1153.equalsIgnoreCase("Z11")) {
				setVtr(c506_1154, "GRP");
			} else if (c506_1153.equalsIgnoreCase("CT")) {
				setVtr(c506_1154, "VTR");
			} else if (c506_1153.equalsIgnoreCase("AGO")) {
				nomintElem.setAtt_DOC_REF(c506_1154);
				isSg1AGO = true;
			} else if ("Z13".equalsIgnoreCase(c506_1153)) {
				nomintElem.setAtt_PRUEF_IDENTIFIKATOR(c506_1154);
			}
		}
	}
	
	/**
	 * The DTM is ignored unless the preceding RFF was AGO.
	 */
	public void onSG1_DTM(SegmentData dtm) throws EdifactException, XMLException {
		if (isSg1AGO) {
			nomintElem.setAtt_DOC_REF_DATE(ElementUtility.dateTime2String(dtmUtil.parseDate(dtm, timeZone)));
			//@TODO: Pruefen, ob hier DOC_do_DOC_DATE() aufgerufen werden muss
		}
	}
	
	protected void setVtr(String vtrNum, String vtrTyp) throws XMLException {
		nomintElem.setAtt_VERTRAG(vtrNum);
		nomintElem.setAtt_VTR_TYP(vtrTyp);
	}
	
	@Override
	protected void setDocDate(String docDate) throws XMLException {
		nomintElem.setAtt_DOC_DATE(docDate);
	}
	
	@Override
	protected void setSender(String senderId, String senderIdType, String senderRole) throws XMLException {
		nomintElem.setAtt_ABSENDER_ID(senderId);
		nomintElem.setAtt_ABSENDER_ID_TYP(senderIdType);
		nomintElem.setAtt_ABSENDER_ROLLE(senderRole);		
	}
	
	@Override
	protected void setReceiver(String receiverId, String receiverIdType, String receiverRole) throws XMLException {
		nomintElem.setAtt_EMPFAENGER_ID(receiverId);
		nomintElem.setAtt_EMPFAENGER_ID_TYP(receiverIdType);
		nomintElem.setAtt_EMPFAENGER_ROLLE(receiverRole);		
	}
	
	@Override
	public void _onSG29_Start(SegmentGroupData sg29) throws EdifactException {
		// The header attributes are closed once, when the first SG29 starts, and later groups find
		// them already complete; anything that sets a header attribute must run before this point.
		if (!nomintElem.isAttributesComplete())
			try {
				nomintElem.attributesComplete();
			} catch (XMLException e) {
				throw new EdifactException(e);
			}
		// Resets the per-group state so that data from one SG29 cannot leak into the next; each
		// assignment also clears the matching report variable.
		sbZptBez.setLength(0);
		
		varLinDir.setValue(linDir = null);
		varZptType.setValue(zptType = null);
		varZptId.setValue(zptId = null);
		varZptIdType.setValue(zptIdTyp = null);
	}
	
	/**
	 * Called when an SG38 starts, after each SG38 completes (even when it throws) and after an
	 * SG29 completes.
	 */
	private void clearSg38Data() {
		value = null;
		intervalStart = null;
		intervalEnd = null;
	}
	
	@Override
	public void onSG38_Start(SegmentGroupData sg38) throws EdifactException {
		clearSg38Data();
	}
	
	@Override
	public void onSG38_LOC(SegmentData segLOC) throws EdifactException {
		checkDataElement(segLOC,loc.LOC_3227, true, zptTypes);
		checkDataElement(segLOC,loc.LOC_C517_3055, true, zptIdTypes);
		
		String de3227 = segLOC.getData(loc.LOC_3227);
		String de3225 = segLOC.getData(loc.LOC_C517_3225);
		String de3055 = segLOC.getData(loc.LOC_C517_3055);
		
		// Only the first LOC of an SG29 defines the point, and later LOCs must repeat the same ID.
		// Example: qualifier Z17 with ID X and code list 9 gives type ZPT and appends ZPT=X,9 to
		// the description.
		if (zptId == null) {
			varZptId.setValue(zptId = de3225);
			varZptType.setValue(zptType = de3227 != null && (de3227.equalsIgnoreCase("172") || de3227.equalsIgnoreCase("Z17")) ? "ZPT" : "NKP");
			varZptIdType.setValue(zptIdTyp = de3055);

			// A null ID or the NOLOC placeholder adds nothing to the description.
			if (zptId != null && !zptId.equalsIgnoreCase("NOLOC")) {
				if (sbZptBez.length() > 0)
					sbZptBez.append(';');
				sbZptBez.append(zptType + "=" + zptId + ((zptIdTyp != null) ? ("," + zptIdTyp) : ""));
			}
		}
		else if (!StringTools.eq(zptId, de3225))
			fileDesc.getErrorHandler().error(new EdifactDataException(segLOC.getDataElement(loc.LOC_C517_3225), "Unterschiedliche Zählpunkt-IDs '" + zptId + "' und '" + de3225 + "'"));
	}
	
	@Override
	public void onSG38_DTM(SegmentData segDTM) throws EdifactException {
		// Only qualifier 2 with format 719 is read as the value interval, and the second check
		// runs only if the first passes. Other DTMs leave the interval unset, so onSG38_Complete
		// later drops the SG38.
		if (checkDataElement(segDTM, dtmUtil.getLocDTM_C507_2005(), "2") &&
			checkDataElement(segDTM, dtmUtil.getLocDTM_C507_2379(), "719"))
		{
			Date[] dates = dtmUtil.parseRange(segDTM, timeZone);
			intervalStart = dates[0];
			intervalEnd = dates[1];
		}
	}
	
	@Override
	public void onSG39_QTY(SegmentData segQTY) throws EdifactException {
		// value is cleared when an SG38 starts, so a second QTY within the same SG38 throws.
		if (value != null)
			throw new EdifactDataException(segQTY, "Duplicate value");
		String de6063 = segQTY.getData(loc.QTY_C186_6063);

		// energy direction
		if (linDir == null)
			varLinDir.setValue(linDir = de6063);
		else if (!StringTools.eq(de6063, linDir))
			fileDesc.getErrorHandler().error(new EdifactDataException(segQTY.getDataElement(loc.QTY_C186_6063), "Wechsel der Energierichtung von " + linDir + " nach " + de6063, EdifactException.APERAK_ERROR_CODE.INVALID_QUALIFIER));
		
		// A parse failure becomes an E_12 code exception on the quantity element.
		try {
			value = parseNumber(segQTY.getData(loc.QTY_C186_6060));
		} catch (NumberFormatException e) {
			IEdifactDataElement de1 = segQTY.getDataElement(loc.QTY_C186_6060);
			throw new EdifactDataCodeException(EDI_ERROR.E_12, de1, "Error parsing number: " + e.getMessage());
		}
	}
	
	/**
	 * One hour value.
	 */
	private class HourValue {
		/**
		 * value is null when the SG38 had no QTY.
		 */
		final BigDecimal value;
		final Date intervalStart;
		final Date intervalEnd;
		HourValue(BigDecimal value, Date intervalStart, Date intervalEnd) {
			this.value = value;
			this.intervalStart = intervalStart;
			this.intervalEnd = intervalEnd;
		}
	};
	
	/** Collected values of the SG38 groups of an SG29 */
	private Collection<HourValue> hourValues = new Vector<HourValue>();
	
	@Override
	public void onSG38_Complete(SegmentGroupData sg38) throws EdifactException {
		// An SG38 without a valid interval is discarded. The start must fall on minute zero in the
		// handler's time zone; seconds are not checked. The finally block clears the fields even
		// when this check throws.
		if (intervalStart != null) {
			try {
				calendar.setTime(intervalStart);
				if (calendar.get(Calendar.MINUTE) != 0) 
					throw new EdifactDataException(sg38, "Value timestamp '" + ElementUtility.dateTime2String(intervalStart) + "' not on full hour");
					
				hourValues.add(new HourValue(value, intervalStart, intervalEnd));
				
			} finally {
				clearSg38Data();
			}
		}
	}
	
	@Override
	protected void onSG41_NAD(String de3035, String de3039, String de3055) throws EdifactException, XMLException {
		// Adds the party as function=id,codelist to the same semicolon-separated description that
		// the LOC part goes into.
		if (sbZptBez.length() > 0)
			sbZptBez.append(';');
		sbZptBez.append(de3035 + "=" + de3039 + "," + de3055);
	}
	
	@Override
	public void onSG29_Complete(SegmentGroupData sg29) throws EdifactException {
		try {
			// The description is NOMINT; followed by the LOC and NAD parts in the order they
			// arrived, e.g. NOMINT;ZPT=X,9;F=Y,9 for one LOC and one NAD with function F.
			String zptBez = "NOMINT;" + sbZptBez.toString();
		
			ZAEHLPUNKT currentZpt = null;
			LINIE currentLin = null;
			LASTGANG currentLg = null;
			Date currentValuePos = null;
			for (Iterator<HourValue> it = hourValues.iterator(); it.hasNext(); ) {
				HourValue val = it.next();
				
				// match Zaehlpunkt Bezeichnung
				if ((currentZpt != null) && !StringTools.eq(zptBez, currentZpt.getAtt_BEZEICHNUNG())) {
					if (currentLg != null) {
						currentLg.elementComplete();
						currentLg = null;
					}
					currentLin.elementComplete();
					currentLin = null;
					currentZpt.elementComplete();
					currentZpt = null;
				}
				
				// Creates one ZAEHLPUNKT holding one LINIE, named after the energy direction of
				// the first QTY and carrying the report variables.
				if (currentZpt == null) {
					currentZpt = nomintElem.addElem_ZAEHLPUNKT();
					currentZpt.setAtt_BEZEICHNUNG(zptBez);
					currentZpt.attributesComplete();

					currentLin = currentZpt.addElem_LINIE();
					currentLin.setAtt_BEZEICHNUNG(linDir);
					currentLin.setAtt_EINHEIT("kWh/h");
					fillFK_IDs(currentLin);
					currentLin.attributesComplete();
				}
				
				// A value that does not start where the previous hour ended closes the current
				// LASTGANG, so each LASTGANG holds a run of hours with no gaps.
				if ((currentLg != null) && (val.intervalStart.compareTo(currentValuePos) != 0)) {
					currentLg.elementComplete();
					currentLg = null;
				}
				
				//
				// convert hour to 1 hour intervals
				//
				
				// Start and end of first subinterval
				calendar.setTime(val.intervalStart);
				// The calendar now holds the end of the first hour, and inside the loop below it
				// always holds currentIntervalEnd.
				calendar.add(Calendar.HOUR_OF_DAY, 1);

				// Only whole hours inside the interval are written, each with the full QTY value.
				// Example: 10:00 to 12:30 gives 10-11 and 11-12, because 12-13 ends after 12:30;
				// an interval shorter than one hour writes nothing.
				Date currentIntervalStart = val.intervalStart;
				Date currentIntervalEnd = calendar.getTime();
				
				// add all 1hour intervals complete contained in the orders interval
				for (; !currentIntervalEnd.after(val.intervalEnd);
						currentIntervalEnd = calendar.getTime()) {
					if (currentLg == null) {
						currentLg = currentLin.addElem_LASTGANG();
						currentLg.setAtt_EINHEIT("kWh/h");
						currentLg.setAtt_PERIODE("60");
						currentLg.attributesComplete();
					}
					
					LG_WERT lgWert = currentLg.addElem_LG_WERT();
					LG_Util.fillLgWertTimestamp(lgWert, currentIntervalStart, currentIntervalEnd);
					// The QTY direction is mapped to a flag through the status properties; without
					// a mapping, neither FLAG nor FLAG_ORIG is set.
					String flag = statusProp.getProperty(linDir);
					if (flag != null) {
						lgWert.setAtt_FLAG(flag);
						lgWert.setAtt_FLAG_ORIG(linDir);
					}
					lgWert.attributesComplete();
					lgWert.setValue(val.value);
					lgWert.elementComplete();
					
					// After the hour that ends at 06:00 local time, the LASTGANG is closed and the
					// next hour opens a new one. Example: 04:00 to 08:00 puts 04-05 and 05-06 in
					// one LASTGANG, and 06-07 and 07-08 in the next.
					if (calendar.get(Calendar.HOUR_OF_DAY) == 6) {
						currentLg.elementComplete();
						currentLg = null;
					} else
						currentValuePos = currentIntervalEnd;

					currentIntervalStart = currentIntervalEnd;
					calendar.add(Calendar.HOUR_OF_DAY, 1);
				}
			}

			// Elements still open after the last value are closed innermost first.
			if (currentLg != null) {
				currentLg.elementComplete();
				currentLg = null;
			}
			
			if (currentLin != null) {
				currentLin.elementComplete();
				currentLin = null;
			}
			
			if (currentZpt != null) {
				currentZpt.elementComplete();
				currentZpt = null;
			}
			
		} catch (XMLException e) {
			throw new EdifactException("Internal error", e);
		} finally {
			// The collected values and SG38 fields are dropped even on failure, so the next SG29
			// starts empty.
			clearSg38Data();
			hourValues.clear();
		}
	}
	
	@Override
	public void onOrdersComplete() throws EdifactException, XMLException {
		try {
			// Closes the message element once all groups are done; an XMLException is wrapped in
			// an EdifactException.
			nomintElem.elementComplete();
		} catch (XMLException e) {
			throw new EdifactException(e);
		}
	}
}
