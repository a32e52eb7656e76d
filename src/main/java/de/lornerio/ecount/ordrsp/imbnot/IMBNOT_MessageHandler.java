/*
 * Turns one IMBNOT EDIFACT message into an IMBNOT XML element with counting points, lines and load
 * profiles. The constructor checks the UNH version, stores header attributes and registers the
 * FK-ID variables. The framework then calls the segment callbacks for each SG27 group.
 * _onSG27_start resets the line state, onSG37_QTY collects type, unit and value, onSG39_NAD builds
 * the counting point designation, and onSG27_complete writes the XML for that group. Counting
 * points stay open across groups so later lines can reuse them. onOrdrspComplete closes them and
 * then the message element.
 */
package de.lornerio.ecount.ordrsp.imbnot;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.ordrsp.Abstract_ORDRSP_Handler;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.IMBNOT;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.LgWertElem;
import de.lornerio.ecount.xml.PERIODE;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.util.VariableReplacer;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

public class IMBNOT_MessageHandler extends Abstract_ORDRSP_Handler {
	/**
	 * Counting points keyed by their NAD designation, so groups that name the same parties share
	 * one ZAEHLPUNKT. Being a TreeMap, they are closed in sorted key order at message end.
	 */
	private final Map<String, ZAEHLPUNKT> zptByBez = new TreeMap<String, ZAEHLPUNKT>();
	protected final VariableReplacer.VariableValue varLinTyp = new VariableReplacer.VariableValue();
	protected final VariableReplacer.VariableValue varLinTypeOrig = new VariableReplacer.VariableValue();
	protected final VariableReplacer.VariableValue varImbnotTyp= new VariableReplacer.VariableValue();
	protected final VariableReplacer.VariableValue varImbnotVer= new VariableReplacer.VariableValue();
	/**
	 * linType is the first raw QTY type code of the current group. linOutType is its mapped output
	 * code and also acts as the flag that the group produced a line.
	 */
	private String linType;
	private String linOutType;
	private String linVtrNr;
	private String unit;
	private Properties lineType2Code;
	/**
	 * Collects the SG39 NAD parties of the current group. It is cleared in onSG27_complete after
	 * each group.
	 */
	private final StringBuilder sbZptBez = new StringBuilder();


	private final IMBNOT imbnotElem;
	private final IMBNOT_VER imbnotVersion;

	private static final Set<String> sImbNotTypes = new HashSet<String>(4) {{
		add("14G"); add("16G"); add("Y3G"); add("Y4G");
	}};

	private static final String DEFAULT_UNIT = "kWh";
	/**
	 * Allowed QTY unit codes. Only the keys are checked here; the unit string itself is written as
	 * DEFAULT_UNIT.
	 */
	private	static Properties unitDecoder =  new Properties() {{ //QTY+374:12.475:KW1'
		setProperty("KW1", "kWh/h");
		setProperty("KW2", "kWh/d");
		setProperty("KWH", "kWh");
	}
	};

	private static Set<String> zptTypes = new HashSet<String>(2) {{
		add("Z99");
		add("Z19");
	}};


	public IMBNOT_MessageHandler(EcountContext ctx, EDIFACT edifactElem, IEDIFACT_FileData fileDesc, MessageDescriptor msgDesc, TreeProperties prop, SegmentData segUNH, SegmentData segBGM)
			throws EdifactException, XMLException {
		super(ctx, edifactElem, fileDesc, msgDesc, prop, segUNH, segBGM, new IMBNOT_Locators(fileDesc, msgDesc), "IMBNOT");

		// The version comes from UNH S009/0057. A missing or unknown version is reported to the
		// error handler and construction continues, so imbnotVersion may be null afterwards.
		String version = segUNH.getData(loc.UNH_S009_0057);
		if (version == null)
			fileDesc.getErrorHandler().error(new EdifactDataException(segUNH.getDataElement(loc.UNH_S009_0057), "Versionsangabe fehlt"));
		imbnotVersion = IMBNOT_VER.getVersion(version);
		if (imbnotVersion == null)
			fileDesc.getErrorHandler().error(new EdifactDataException(segUNH.getDataElement(loc.UNH_S009_0057), "Unbekannte Version " + version));
		else {
			// Default FK-ID templates are applied only for known versions from V57 on, and only
			// when STANDARD_FK is not switched off (it defaults to true). The placeholders are
			// filled from the variables registered below.
			if (Config.getBool(prop.getProperty("STANDARD_FK"), true) && imbnotVersion.ge(IMBNOT_VER.V57)) {
				String fkid1 = "IMBNOT-{IMBNOT_TYPE};{NAD1.ROLE}={NAD1.ID},{NAD1.TYPE}";
				String fkid2 = "{SENDER_ROLE}={SENDER_ID},{SENDER_ID_TYPE};{RECEIVER_ROLE}={RECEIVER_ID},{RECEIVER_ID_TYPE};{LIN_TYPE}";
				setDefaultFKs(fkid1,fkid2);
			}
		}
		// Maps raw QTY type codes to output line codes for this version, and is used by
		// onSG37_QTY.
		lineType2Code = IMBNOT_LinTypes.getLineCode2Types(imbnotVersion);

		imbnotElem = edifactElem.addElem_IMBNOT();
		imbnotElem.setAtt_VERSION(version);
		// The BGM document code must be one of sImbNotTypes. It is still copied into the element
		// even when the check fails.
		checkDataElement(segBGM, loc.BGM_C002_1001, true, sImbNotTypes);
		String imbnotType = segBGM.getData(loc.BGM_C002_1001);
		imbnotElem.setAtt_IMBNOT_TYPE(imbnotType);
		imbnotElem.setAtt_UNH_REF(segUNH.getData(loc.UNH_0062));
		imbnotElem.setAtt_BGM_REF(segBGM.getData(loc.BGM_C106_1004));

		setupFkIdVariable("LIN_TYPE", "LinType", varLinTyp);
		setupFkIdVariable("LIN_TYPE_ORIG", "LinTypeOrig", varLinTypeOrig);
		setupFkIdVariable("IMBNOT_TYPE", "ImbnotType", varImbnotTyp);
		setupFkIdVariable("IMBNOT_VER", "ImbnotVersion", varImbnotVer);
		// LIN_TYPE and LIN_TYPE_ORIG stay empty until the first QTY of a group; only the message
		// type and version are known at this point.
		varImbnotTyp.setValue(imbnotType);
		varImbnotVer.setValue(version);
	}


	@Override
	protected void setVtr(String vtrNum, String vtrTyp) throws XMLException {
		imbnotElem.setAtt_VERTRAG(vtrNum);
		imbnotElem.setAtt_VTR_TYP(vtrTyp);
	}


	@Override
	protected void setClearingNr(String clearingNr) throws XMLException {
		// IMBNOT hat keine Clearingnummer
	}

	@Override
	protected void setPruefIdentifikator(String pi) throws XMLException {
		imbnotElem.setAtt_PRUEF_IDENTIFIKATOR(pi);
	}

	@Override
	protected void setDocDate(Date docDate) throws XMLException {
		imbnotElem.setAtt_DOC_DATE(ElementUtility.dateTime2String(docDate));
	}
	@Override
	protected void setSender(String senderId, String senderIdType, String senderRole, SegmentData data) throws EdifactException, XMLException {
		imbnotElem.setAtt_ABSENDER_ID(senderId);
		imbnotElem.setAtt_ABSENDER_ID_TYP(senderIdType);
		imbnotElem.setAtt_ABSENDER_ROLLE(senderRole);
		checkSG3Nad3035(senderRole, data);
	}

	@Override
	protected void setReceiver(String receiverId, String receiverIdType, String receiverRole, SegmentData data) throws EdifactException, XMLException {
		imbnotElem.setAtt_EMPFAENGER_ID(receiverId);
		imbnotElem.setAtt_EMPFAENGER_ID_TYP(receiverIdType);
		imbnotElem.setAtt_EMPFAENGER_ROLLE(receiverRole);
		checkSG3Nad3035(receiverRole, data);
	}

	private void checkSG3Nad3035(String nad3035, SegmentData data) throws EdifactException {
		// The market role check runs only with enableNadCheck set and a known version of at least
		// V55. A missing role is E_13, and a role outside the listed codes is E_12.
		if (enableNadCheck && imbnotVersion != null && imbnotVersion.ge(IMBNOT_VER.V55)) {
			if (StringTools.isNull(nad3035))
				errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, data.getDataElement("3035"), "Code zur Identifikation der Marktrolle fehlt"));
			else if (!StringTools.in(nad3035, new String[] {"MS", "MR", "ZSX", "SU", "ZSH", "ZSY", "ZSO"}))
				errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, data.getDataElement("3035"), "Unbekannte Marktrolle: " + nad3035));
		}
	}


	@Override
	public void _onSG27_start(SegmentGroupData data) throws EdifactException, XMLException {
		// The message attributes must be complete before the first child element is added. This
		// call seals them at the first line group if no earlier step has done so.
		if (!imbnotElem.isAttributesComplete())
			imbnotElem.attributesComplete();
		// This clears both the field and the FK variable, so a group without a valid QTY leaves no
		// stale type. onSG27_complete then skips it.
		varLinTyp.setValue(linOutType = null);
		varLinTypeOrig.setValue(null);


		linType = null;
		linVtrNr = null;
		unit = null;
	}

	@Override
	public void onSG1_RFF(SegmentData data, String c506_1153, String c506_1154) throws EdifactException,	XMLException {
		super.onSG1_RFF(data, c506_1153, c506_1154);

	}
	@Override
	public void onSG32_RFF(SegmentData data) throws EdifactException {
		linVtrNr = data.getData(loc.RFF_C506_1154);
	}

	@Override
	public void onSG36_LOC(SegmentData segLOC) throws EdifactException, XMLException {
		// The location qualifier must be Z99 or Z19; only the check is done, and nothing is
		// stored.
		checkDataElement(segLOC, loc.LOC_3227, true, zptTypes);
	}

	@Override
	public void onSG37_QTY(SegmentData data) throws EdifactException, XMLException {
		String newType = data.getData(loc.QTY_C186_6063);
		if (StringTools.isNull(newType)) {
			fileDesc.getErrorHandler().error(new EdifactDataCodeException(EDI_ERROR.E_13, data.getDataElement(loc.QTY_C186_6063), "IMBNOT-Typ fehlt"));
			return;
		}
		// Only the first QTY of a group fixes the line type. An unmapped code is reported as E_12
		// and then used unchanged as the output code. A later QTY with another type is only
		// reported and does not change the line.
		if (linType == null) {
			linType = newType;
			varLinTypeOrig.setValue(linType);
			linOutType = lineType2Code.getProperty(newType);
			if (linOutType == null) {
				fileDesc.getErrorHandler().error(new EdifactDataCodeException(EDI_ERROR.E_12, data.getDataElement(loc.QTY_C186_6063), "Ungültiger IMBNOT-Typ '" + newType + "'"));
				linOutType = newType;
			}
			varLinTyp.setValue(linOutType);
		}
		else if (!StringTools.eq(newType, linType))
			fileDesc.getErrorHandler().error(new EdifactDataException(data.getDataElement(loc.QTY_C186_6063), "Wechsel des IMBNOT-Typs von " + linType + " nach " + newType));

		// This local variable shadows the field. An invalid code is reported and leaves the stored
		// unit as it is. The first valid code is stored, and a later different valid code is
		// reported and then replaces it.
		String unit = data.getData(loc.QTY_C186_6411);
		if (! unitDecoder.containsKey(unit)) {
			fileDesc.getErrorHandler().error(new EdifactDataCodeException(EDI_ERROR.E_13, data.getDataElement(loc.QTY_C186_6411), "Ungültige Einheit " + unit + ", nur KW1, KW2 und KWH zulässig"));
		}
		else if (this.unit == null) {
			this.unit = unit;
		}
		else if (!StringTools.eq(unit, this.unit)) {
			fileDesc.getErrorHandler().error(new EdifactDataException(data.getDataElement(loc.QTY_C186_6411), "Einheitenwechsel von " + this.unit + " nach " + unit));
			this.unit = unit;
		}

		// The value goes into the range set up by the superclass for the current period. A second
		// value for the same range is rejected, and a non-numeric value is reported with the
		// exception text.
		if (currentRange != null) {
			// Wert übertragen
			if (currentRange.value != null)
				fileDesc.getErrorHandler().error(new EdifactDataException(data, "Doppelter Wert"));
			else
				try {
					currentRange.value = parseNumber(data.getData(loc.QTY_C186_6060));
				}
				catch (NumberFormatException e) {
					fileDesc.getErrorHandler().error(new EdifactDataException(data.getDataElement(loc.QTY_C186_6060), e.toString()));
				}
		}
	}




	@Override
	public void onSG39_NAD(String de3035,	String de3039,	String de3055) throws EdifactException, XMLException {
		if (sbZptBez.length() > 0)
			sbZptBez.append(';');
		// Each party is written as role=id,codelist and joined by semicolons, for example
		// "MS=123,9;MR=456,9".
		sbZptBez.append(de3035 + "=" + de3039 + "," + de3055);
	}

	@Override
	public void onSG27_complete(SegmentGroupData data) throws EdifactException, XMLException {
		// Groups whose QTY type was missing produce no XML. The cleanup at the end still runs for
		// them.
		if (imbnotElem != null && linOutType != null) {
			// ---------------------------------------------------------------------
			// Informationen zum Zählpunkt
			// ---------------------------------------------------------------------
			String sZptBez = sbZptBez.toString();
			ZAEHLPUNKT zpt = zptByBez.get(sZptBez);
			if (zpt == null) {
				zpt = imbnotElem.addElem_ZAEHLPUNKT();
				zpt.setAtt_BEZEICHNUNG("IMBNOT;" + sZptBez);
				zpt.attributesComplete();
				zptByBez.put(sZptBez, zpt);
			}

			// ---------------------------------------------------------------------
			// Konto
			// ---------------------------------------------------------------------
			LINIE linie = zpt.addElem_LINIE();
			// The line name is the output type, plus the contract reference from SG32 RFF if one
			// was given, for example "X;123" or just "X".
			linie.setAtt_BEZEICHNUNG(linOutType + (linVtrNr != null ? ";" + linVtrNr : ""));
			linie.setAtt_EINHEIT(DEFAULT_UNIT);
			fillFK_IDs(linie);
			linie.attributesComplete();
			fillIds(linie);

			LASTGANG lg = null;
			long currentTimestamp = -1;
			// Only KW2 values become daily profiles, with one LASTGANG per value holding one
			// LG_WERT. Every other unit, including none, goes through the hourly path. The hourly
			// path splits the ranges into HourValue entries.
			if ("KW2".equals(unit)) {
				// tages LG ----------------------------------------------------------
				for (Iterator<ValueRange> i = values.iterator(); i.hasNext(); ) {
					lg = linie.addElem_LASTGANG();
					lg.setAtt_EINHEIT(DEFAULT_UNIT);
					lg.setAtt_PERIODE(PERIODE.DAILY.code);
					lg.attributesComplete();

					LG_WERT wert = lg.addElem_LG_WERT();
					ValueRange valueElem = i.next();

					LG_Util.fillLgWertTimestamp((LgWertElem) wert, valueElem.from, valueElem.to);
					wert.setValue(valueElem.value);
					wert.attributesComplete();
					wert.elementComplete();
					lg.elementComplete();
					lg = null;
				}
			}
			else {
				// Stundenweise LG ---------------------------------------------------
				for (Iterator<HourValue> i = new HourValueIterator(values.iterator()); i.hasNext(); ) {
					HourValue val = i.next();

					// prüfe auf Lücken und splitte dann den Lastgang
					if (lg != null && (currentTimestamp + lHour) != val.endTimestamp.getTime()) {
						lg.elementComplete();
						lg = null;
					}

					if (lg == null) {
						lg = linie.addElem_LASTGANG();
						lg.setAtt_EINHEIT(DEFAULT_UNIT);
						lg.setAtt_PERIODE("60");
						lg.attributesComplete();
					}

					LG_WERT wert = lg.addElem_LG_WERT();
					wert.setAtt_END_DATUM(ElementUtility.date2String(val.endTimestamp));
					String sTime = ElementUtility.time2String(val.endTimestamp);
					wert.setAtt_END_ZEIT(sTime);

					// sommerzeitumstellung 1:00 und 2:00 haben dieselbe Zeit
					wert.setAtt_END_UTC_OFFSET(ElementUtility.timeZone.inDaylightTime(val.endTimestamp) ? 2 : 1);
					wert.attributesComplete();
					wert.setValue(val.value);
					wert.elementComplete();

					// A value ending at 06:00 closes the profile, so each hourly LASTGANG runs at
					// most up to 06:00. The next value opens a new one.
					if (sTime.equals("06:00")) {
						lg.elementComplete();
						lg = null;
					}
					currentTimestamp = val.endTimestamp.getTime();
				}
			}

			// This closes a profile left open by the hourly path when the last value did not end
			// at 06:00.
			if (lg != null) {
				lg.elementComplete();
				lg = null;
			}
			linie.elementComplete();
		}
		// This reset runs even for skipped groups, so parties, values and unit never leak into the
		// next SG27.
		sbZptBez.setLength(0);
		values.clear();
		this.unit = null;
	}

	public void onSG31_start(SegmentGroupData data) throws EdifactException, XMLException {
	}

	public void onSG31_PRI(SegmentData data) throws EdifactException, XMLException {
	}

	public void onSG31_CUX(SegmentData data) throws EdifactException, XMLException {
	}

	public void onSG31_DTM(SegmentData data) throws EdifactException, XMLException {
	}

	public void onSG31_complete(SegmentGroupData data) throws EdifactException, XMLException {
	}

	public void onSG39_start(SegmentGroupData data) throws EdifactException, XMLException {
	}

	public void onSG39_complete(SegmentGroupData data) throws EdifactException, XMLException {
	}

	public void onSG40_RFF(SegmentData data) throws EdifactException, XMLException {
	}

	public void onSG43_start(SegmentGroupData data) throws EdifactException, XMLException {
	}

	public void onSG43_QTY(SegmentData data) throws EdifactException, XMLException {
	}

	public void onSG43_STS(SegmentData data) throws EdifactException, XMLException {
	}

	public void onSG43_DTM(SegmentData data) throws EdifactException, XMLException {
	}

	public void onSG43_complete(SegmentGroupData data) throws EdifactException, XMLException {
	}

	@Override
	public void onOrdrspComplete() throws EdifactException, XMLException {
		// Closes every counting point collected across all groups, then clears the map so a second
		// call finds nothing to close.
		for (ZAEHLPUNKT zpt: zptByBez.values())
			zpt.elementComplete();
		zptByBez.clear();
		// For a message with no line groups, the attributes are sealed here before the element is
		// closed.
		if (!imbnotElem.isAttributesComplete())
			imbnotElem.attributesComplete();
		imbnotElem.elementComplete();
	}
}
