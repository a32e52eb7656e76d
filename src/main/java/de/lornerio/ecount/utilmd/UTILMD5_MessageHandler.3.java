package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTM_ABLESEKARTE;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.String2Enum;
import de.lornerio.edifact.ValueCodecImpl;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads UTILMD SG4 transactions into UMD_RECORD. Each segment qualifier selects the target field,
 * and the checks depend on the message version.
 */
class UTILMD5_MessageHandler extends UTILMD_MessageHandlerBase
{
	/**
	 * Passed as the handler to every qualifier list check, so code errors are reported through
	 * this instance.
	 */
	private final AbstractMessageHandler handlerInstance = this;

	private final UTILMD_FieldStore fieldStore;

	/**
	 * Each code enum starts with NULL and UNKNOWN, and the remaining constants are the accepted
	 * codes. Numeric codes get a leading underscore because Java names cannot start with a digit.
	 */
	private enum D1153 { NULL, UNKNOWN, AAV, AVE, AUU, MG, Z05, TN, ACW, Z07, AVC, Z01, Z10, Z12, Z11, Z13, Z14, Z15, Z16 }
	private static final String2Enum<D1153> d1153 = new String2Enum<D1153>(D1153.values());
	private enum D2005 { NULL, UNKNOWN, _137, _157, _735, _76, _294, _92, _93, Z05, Z06, _471, _155, _752, _672, _158, _159, Z01, Z07, Z08, Z09, Z10, _163, _164 }
	private static final String2Enum<D2005> d2005 = new String2Enum<D2005>(D2005.values());
	private enum D2379 { NULL, UNKNOWN, _102, _104, _106, _203, _802, Z01 }
	private static final String2Enum<D2379> d2379 = new String2Enum<D2379>(D2379.values());

	private enum D3035 { NULL, UNKNOWN, MS, MR, UD, EO, DEB, DDE, SU, VY, DDM, DP, Z03, Z04, Z05 }
	private static final String2Enum<D3035> d3035 = new String2Enum<D3035>(D3035.values());

	private enum D3055 { NULL, UNKNOWN, _305, Z01, _332 }
	private static final String2Enum<D3055> d3055 = new String2Enum<D3055>(D3055.values());


	private enum D3227 { NULL, UNKNOWN, _107, _172, _231, _237, Z02, Z03, Z05, Z07 }
	private static final String2Enum<D3227> d3227 = new String2Enum<D3227>(D3227.values());
	private enum D4451 { NULL, UNKNOWN, AAI, ACB, ABO, ADM, Z01 }
	private static final String2Enum<D4451> d4451 = new String2Enum<D4451>(D4451.values());
	private enum D7037 {
		NULL, UNKNOWN, DELETE, E03, E04, E12, E13, Z12, Z15, Z16, Z17, Z18, Z21, Z22, Z23, Z25, Z26, Z27,
		Z28, Z30, Z31, Z32, Z33, Z34, E01, Z10, E02, Y01, Y02, E17, Z08, Z09, Z59, Z60, Z63, Z64, Z67,
		Z68, Z69, Z70, Z71, Z72, Z75, Z76, Z78, Z82, Z83, Z84, Z85;
		/**
		 * Treats both a missing value and the NULL constant as absent.
		 */
		public static boolean isNotNull(D7037 d7037) { return d7037 != null && d7037 != NULL; }
	}
	private static final String2Enum<D7037> d7037 = new String2Enum<D7037>(D7037.values());
	private enum D7081 { NULL, UNKNOWN, Z04, Z05, Z14 }
	private static final String2Enum<D7081> d7081 = new String2Enum<D7081>(D7081.values());
	private enum D7431 { NULL, UNKNOWN, _9, _11, E03, Z01 }
	private static final String2Enum<D7431> d7431 = new String2Enum<D7431>(D7431.values());

	/**
	 * Declaring this before the enum is legal, because nested types are resolved at compile time.
	 */
	private static final String2Enum<D9015> d9015 = new String2Enum<D9015>(D9015.values());
	private enum D9015 { NULL, UNKNOWN, _7, E01, Z17, Z04, Z18, _5, Z16, Z22 }

	// locations of segments and segment groups

	private SegmentDescriptor locSg4IMD = null;
	private SegmentDescriptor locSg4IDE = null;
	private SegmentDescriptor locSg4DTM = null;
	private SegmentDescriptor locSg4STS = null;
	private SegmentDescriptor locSg4TAX = null;
	private SegmentDescriptor locSg4FTX = null;
	private SegmentDescriptor locSg4AGR = null;

	private SegmentGroup locSg5 = null;
	private SegmentDescriptor locSg5LOC = null;

	private SegmentGroup locSg6 = null;
	private SegmentDescriptor locSg6RFF = null;

	private SegmentGroup locSg7 = null;
	private SegmentDescriptor locSg7CCI = null;
	private SegmentDescriptor locSg7CAV = null;

	private SegmentGroup locSg12 = null;
	private SegmentDescriptor locSg12NAD = null;
	private SegmentDescriptor locSg12RFF = null;

	/**
	 * These flags are set outside this method and are used here in place of version comparisons.
	 */
	protected boolean before51a;
	protected boolean from51a;
	protected boolean from51e;

	// Liest die SG4 in den UMD_RECORD; Ablesekarten werden im SG4_DataStore gesammelt
	private SG4_DataStore fillUMD_RECORD(SegmentGroupData sg4, UMD_RECORD umdRecord) throws EdifactException, XMLException
	{
		// Only Ablesekarten are returned. Every other field is written into umdRecord as the
		// segments are read.
		SG4_DataStore dataStore = new SG4_DataStore();

		// The IDE identifier is mandatory for every SG4.
		getSetCheckField(fieldStore.fieldIdNr, umdRecord, sg4.getSegment(locSg4IDE), loc.IDE_C206_7402, true, null);

		// IMD - Merkmalstext

		for (SegmentData imd: sg4.getSegments(locSg4IMD))
			switch ((D7081)d7081.getCheckWithList(imd, loc.IMD_C272_7081, handlerInstance, D7081.Z04, D7081.Z05, D7081.Z14))
			{
			case Z04: // Merkmalsmessdienstleistung
				getSetCheckField(fieldStore.fieldLeistMsbMdl, umdRecord, imd, loc.IMD_C273_7009, true, null);
				break;
			case Z05: // Ablesekartenart
				getSetCheckField(fieldStore.fieldAblArtZae, umdRecord, imd, loc.IMD_C273_7009, true, null);
				break;
			case Z14: // Lieferrichtung
				getSetCheckField(fieldStore.fieldLieferrichtung, umdRecord, imd, loc.IMD_C273_7009, true, null);
				break;
			}

		// DTM - Datum/-Uhrzeit/Zeitspanne

		String kuendigungsFrist = null;
		String kuendigungstermin = null;
		for (SegmentData dtm: sg4.getSegments(locSg4DTM))
			switch ((D2005)d2005.getCheckWithList(dtm, loc.DTM_C507_2005, handlerInstance, D2005._76, D2005._294, D2005._92, D2005._93, D2005.Z05, D2005.Z06, D2005._157, D2005._471, D2005._155, D2005._752, D2005._672, D2005._158, D2005._159, D2005.Z01, D2005.Z07, D2005.Z08, D2005.Z09, D2005.Z10))
			{
			case _157:
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102", "203");
				getParseDTM(dtm, fieldStore.fieldAend, umdRecord);
				break;
			case _76: // Ausgeführte Lieferung bis
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102");
				getParseDTM(dtm, fieldStore.fieldLieferDat, umdRecord);
				break;
			case _294: // Datum/Zeit der Übergabe
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "203");
				getParseDTM(dtm, fieldStore.fieldDatZeitUebergabe, umdRecord);
				break;
			case _92: // Beginn der Gültigkeit
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102");
				getParseDTM(dtm, fieldStore.fieldBegin, umdRecord);
				break;
			case _93: // Ende der Gültigkeit
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102");
				getParseDTM(dtm, fieldStore.fieldEnde, umdRecord);
				break;
			case Z05: // Datum Kündigung durch den Kunden
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102");
				getParseDTM(dtm, fieldStore.fieldKuendKunde, umdRecord);
				break;
			case Z06: // Datum Kündigung durch den Lieferanten
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102");
				getParseDTM(dtm, fieldStore.fieldKuendLief, umdRecord);
				break;
			case _471: // Ende Netznutzung
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102");
				getParseDTM(dtm, fieldStore.fieldEndeNmt, umdRecord);
				break;
			case _155: // Beginn der Abrechnung
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102");
				getParseDTM(dtm, fieldStore.fieldBegAbj, umdRecord);
				break;
			case _752:
				d2379.getCheckWithList(dtm, loc.DTM_C507_2379, handlerInstance, D2379._104, D2379._106);
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "104", "106");
				getSetCheckField(fieldStore.fieldAbl, umdRecord, dtm, loc.DTM_C507_2380, true, null);
				break;
			case _672: // Zugewiesene Periode
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "802");
				getSetNumberField(fieldStore.fieldZugewPeriode, umdRecord, dtm, loc.DTM_C507_2380, true);
				break;
			case _158: // Bilanzierungsbeginn
				if (before51a)
				{
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102");
					getParseDTM(dtm, fieldStore.fieldBilBeg, umdRecord);
				}
				else
				{
					// From 5.1a, format 203 selects the second date pattern. Format 102 keeps the
					// default pattern.
					String format = getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102", "203");
					boolean usePattern2 = false;
					if ("203".equals(format)) usePattern2 = true;
					getParseDTM(dtm, fieldStore.fieldBilBeg, umdRecord, usePattern2);
				}
				break;
			case _159: // Bilanzierungsende
				if (before51a)
				{
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102");
					getParseDTM(dtm, fieldStore.fieldBilEnd, umdRecord);
				}
				else
				{
					String format = getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102", "203");
					boolean usePattern2 = false;
					if ("203".equals(format)) usePattern2 = true;
					getParseDTM(dtm, fieldStore.fieldBilEnd, umdRecord, usePattern2);
				}
				break;
			case Z01: // Kündigungsfrist
				String value = getRequiredField(dtm, loc.DTM_C507_2380);
				if (value != null)
					switch ((D2379)d2379.getCheckWithList(dtm, loc.DTM_C507_2379, handlerInstance, D2379.Z01, D2379._102, D2379._106))
					{
					case Z01: // Kündigungsfrist
						// The first value wins. A repeated Kündigungsfrist is reported, and the
						// later value is ignored.
						if (kuendigungsFrist != null) duplicateSegmentError(dtm, fieldStore.fieldKuendFrist);
						else kuendigungsFrist = value;
						break;
					// A DTM+Z01 in format 102 or 106 counts as a Kündigungstermin. It shares one
					// slot with DTM+Z10, so only one of the two may occur.
					case _102: // Kündigungstermin
					case _106:
						if (kuendigungstermin != null) duplicateSegmentError(dtm, fieldStore.fieldKuendFrist);
						else kuendigungstermin = value;
						break;
					}
				break;
			case Z10: // Kündigungstermin
				value = getRequiredField(dtm, loc.DTM_C507_2380);
				if (value != null)
					switch ((D2379)d2379.getCheckWithList(dtm, loc.DTM_C507_2379, handlerInstance, D2379._102, D2379._106))
					{
					case _102: // Kündigungstermin
					case _106:
						if (kuendigungstermin != null) duplicateSegmentError(dtm, fieldStore.fieldKuendFristTermin);
						else kuendigungstermin = value;
						break;
					}
				break;
			case Z07: // Beginn Lieferbeginnbearbeitung
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102");
				getParseDTM(dtm, fieldStore.fieldLiefBeginBearb, umdRecord);
				break;
			case Z08: // Nächste Bearbeitung
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102");
				getParseDTM(dtm, fieldStore.fieldNaechsteBearb, umdRecord);
				break;
			case Z09: // Erst-/Turnusablesung
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "602");
				getParseDTM(dtm, fieldStore.fieldErstTurnunsAbl, umdRecord);
				break;
			}
		// From 5.1b, Frist and Termin are stored separately. A Termin alone is still stored, but
		// it raises a warning.
		if (version.from(UTILMD_Version.UTILMD_VERSION.U51b))
		{
			if (kuendigungsFrist != null)
				fieldStore.fieldKuendFrist.setAtt(umdRecord, kuendigungsFrist);
			if (kuendigungstermin != null)
			{
				fieldStore.fieldKuendFristTermin.setAtt(umdRecord, kuendigungstermin);
				if (kuendigungsFrist == null)
					errorHandler.warning(new EdifactException("Kündigungstermin (SG4.DTM.Z10) ohne Kündigunsfrist (SG4.DTM.Z01) enthalten"));
			}
		}
		else
		{
			if (kuendigungsFrist != null)
			{
				// Before 5.1b there is no separate Termin field. Frist and Termin are joined with
				// '#', so "X" and "Y" are stored as "X#Y". A Termin without a Frist is dropped.
				if (kuendigungstermin != null) fieldStore.fieldKuendFrist.setAtt(umdRecord, kuendigungsFrist + '#' + kuendigungstermin);
				else fieldStore.fieldKuendFrist.setAtt(umdRecord, kuendigungsFrist);
			}
		}

		// STS - Statuskategorie

		for (SegmentData sts: sg4.getSegments(locSg4STS))
		{
			D9015 de9015 = (D9015)d9015.getCheckWithList(sts, loc.STS_C601_9015, handlerInstance, D9015._7, D9015.E01, D9015.Z17, D9015.Z04, D9015.Z18, D9015._5, D9015.Z16, D9015.Z22);

			switch (de9015)
			{
			case _7: // Transaktionsgrund
				getSetCheckField(fieldStore.fieldTrGrnd, umdRecord, sts, loc.STS_C556_9013, true, null);
				// Before 5.1a, the optional second C556 of the same STS fills fieldTrGrndBef.
				// STS+Z17 writes to that same field.
				if (before51a) getSetCheckField(fieldStore.fieldTrGrndBef, umdRecord, sts, loc.STS_C556b_9013, false, null);
				break;
			case E01: // Antwort auf Antrag/Nachricht
				getSetCheckField(fieldStore.fieldAntw, umdRecord, sts, loc.STS_C556_9013, true);
				break;
			case Z17: // Transaktionsgrund
				getSetCheckField(fieldStore.fieldTrGrndBef, umdRecord, sts, loc.STS_C556_9013, true);
				break;
			case Z04: // Datenstatus des ZR
				getSetCheckField(fieldStore.fieldDatenstatusZr, umdRecord, sts, loc.STS_C555_4405, true);
				break;
			case Z18: // BK-Zuordnung
				getSetCheckField(fieldStore.fieldBkZuordnung, umdRecord, sts, loc.STS_C555_4405, true);
				break;
			case _5: // Status der Erzeugungseinheit
				getSetCheckField(fieldStore.fieldStatusErzeug, umdRecord, sts, loc.STS_C555_4405, true);
				break;
			case Z16: // Status des Managementprozesses
				getSetCheckField(fieldStore.fieldStatusManagPr, umdRecord, sts, loc.STS_C555_4405, true);
				break;
			case Z22: // Förderungsland
				getSetCheckField(fieldStore.fieldFoerderungsland, umdRecord, sts, loc.STS_C556_9013, true);
				getCheckQualifier(sts, loc.STS_C556_1131, true, "LAND");
				getCheckQualifier(sts, loc.STS_C556_3055, true, "293");
				break;
			}
		}

		// TAX - Steuerangaben (nur vor 5.1)

		if (version.before(UTILMD_Version.UTILMD_VERSION.U51))
			for (SegmentData tax: sg4.getSegments(locSg4TAX))
				if ("KAB".equals(getCheckQualifier(tax, loc.TAX_C241_5153, true, "KAB")) && "6".equals(getCheckQualifier(tax, loc.TAX_5283, true, "6")))
				{
					getSetCheckField(fieldStore.fieldKza, umdRecord, tax, loc.TAX_5305, true, null, true);
				}

		// FTX - Freier Text

		for (SegmentData ftx: sg4.getSegments(locSg4FTX))
			switch ((D4451)d4451.getCheckWithList(ftx, loc.FTX_4451, handlerInstance, D4451.AAI, D4451.ACB, D4451.ABO, D4451.ADM, D4451.Z01))
			{
			case AAI: // Hinweis zur Lieferstelle
				// If the field does not exist in this version, the text is dropped with a warning,
				// not an error.
				if (fieldStore.fieldLsHinw.isValidFor(version))
					setAtt(fieldStore.fieldLsHinw, umdRecord, ftx,
							loc.FTX_C108_4440_1, loc.FTX_C108_4440_2, loc.FTX_C108_4440_3, loc.FTX_C108_4440_4, loc.FTX_C108_4440_5);
				else invalidQualifierWarning(ftx, loc.FTX_4451, null);
				break;
			case ACB: // Bemerkung
				setAtt(fieldStore.fieldBem, umdRecord, ftx,
						loc.FTX_C108_4440_1, loc.FTX_C108_4440_2, loc.FTX_C108_4440_3, loc.FTX_C108_4440_4, loc.FTX_C108_4440_5);
				break;
			case ABO: // Abweichender Grund
				getSetCheckField(fieldStore.fieldAbwGrndCode, umdRecord, ftx, loc.FTX_C107_4441, true, null);
				getSetCheckField(fieldStore.fieldAbwGrndText, umdRecord, ftx, loc.FTX_C108_4440_1, false, null);
				break;
			case ADM: // Ankündigungsmitteilung
				getSetCheckField(fieldStore.fieldAnkMsc, umdRecord, ftx, loc.FTX_C107_4441, true, null);
				break;
			case Z01: // Beschreibung Profil
				setAtt(fieldStore.fieldProfilBeschr, umdRecord, ftx,
						loc.FTX_C108_4440_1, loc.FTX_C108_4440_2, loc.FTX_C108_4440_3, loc.FTX_C108_4440_4, loc.FTX_C108_4440_5);
				break;
			}

		// AGR - Vereinbarung

		for (SegmentData agr: sg4.getSegments(locSg4AGR))
			switch ((D7431)d7431.getCheckWithList(agr, loc.AGR_C543_7431, handlerInstance, D7431._9, D7431._11, D7431.E03, D7431.Z01))
			{
			case _11: // Vertragsstatus
				getSetCheckField(fieldStore.fieldVtrSta, umdRecord, agr, loc.AGR_C543_7433, true, null);
				break;
			case E03: // Zahler
				getSetCheckField(fieldStore.fieldZahler, umdRecord, agr, loc.AGR_C543_7433, true, null);
				break;
			case _9: // Vertragsstatus
				getSetCheckField(fieldStore.fieldVtrStat, umdRecord, agr, loc.AGR_C543_7433, true, null);
				break;
			case Z01:
				getSetCheckField(fieldStore.fieldVergEmpf, umdRecord, agr, loc.AGR_C543_7433, true, null);
				break;
			}

		// SG5 LOC - Ortsangaben

		Map<String, String> sg5_loc_237_gas_blk_by_prio = null;
		for (SegmentGroupData sg5: sg4.getSegmentGroups(locSg5))
		{
			SegmentData data = sg5.getSegment(locSg5LOC);

			// This switch uses plain get, with no qualifier list check. Codes that match no case,
			// including NULL and UNKNOWN, are skipped here without a message.
			switch ((D3227)d3227.get(data, loc.LOC_3227))
			{
			case _107: // Bilanzierungsgebiet
				getSetCheckField(fieldStore.fieldBilGeb, umdRecord, data, loc.LOC_C517_3225, true, null);
				if (before51a) getCheckQualifier(data, loc.LOC_C517_3055, true, "Z01");
				break;
			case _237: // Bilanzkreis
				if (before51a) switch ((D3055)d3055.getCheckWithList(data, loc.LOC_C517_3055, handlerInstance, D3055._305, D3055._332))
				{
				case _305: // Aggregationsbilanzkreis
					getSetCheckField(fieldStore.fieldBlk, umdRecord, data, loc.LOC_C517_3225, true, null);
					break;
				case _332: // Feinbilanzkreis
					{
						// Before 5.1a, Feinbilanzkreise go into a TreeMap keyed by priority text,
						// so line 436 emits them in ascending key order. For example, keys "0",
						// "1", "1a" and "3" come out in that order. Entries without a priority
						// sort first.
						if (sg5_loc_237_gas_blk_by_prio == null) sg5_loc_237_gas_blk_by_prio = new TreeMap<>();
						String sPrio = getCheckQualifier(data, loc.LOC_5479, false, "1", "2", "3", "4", "5");
						// A missing priority becomes "0", so several Feinbilanzkreise without a
						// priority compete for the same key and take the suffix path below.
						if (sPrio == null) sPrio = "0";
						String blk = data.getData(loc.LOC_C517_3225);
						if (StringTools.isNull(blk)) { mandatoryFieldError(data, loc.LOC_C517_3225); break; }

						// The cap is checked before inserting, so at most five entries are kept.
						// Every further LOC only produces a warning and is skipped.
						if (sg5_loc_237_gas_blk_by_prio.size() >= 5)
						{ errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_35, data, "Zu viele Gas-Bilanzkreise, max. 5 erlaubt")); break; }

						if (sg5_loc_237_gas_blk_by_prio.containsKey(sPrio))
						{
							errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_12, data, "Doppelte Priorität " + sPrio + " bei Gas-Bilanzkreis"));
							// doppelte Priorität unter einem freien Suffix ablegen
							for (char c: "abcdefg".toCharArray())
							{
								String s = sPrio + c;
								if (!sg5_loc_237_gas_blk_by_prio.containsKey(s)) { sg5_loc_237_gas_blk_by_prio.put(s, blk); break; }
							}
						}
						else sg5_loc_237_gas_blk_by_prio.put(sPrio, blk);
					}
					break;
				}
				else
				{
					String blk = data.getData(loc.LOC_C517_3225);
					if (StringTools.isNull(blk)) mandatoryFieldError(data, loc.LOC_C517_3225);
					String sPrio = getCheckQualifier(data, loc.LOC_5479, false, "1", "2", "3", "4", "5");
					if (StringTools.isNotNull(sPrio))
					{
						// From 5.1a, only LOCs with a priority go into the map. A LOC without one
						// is written directly as the single fieldBlk value.
						if (sg5_loc_237_gas_blk_by_prio == null) sg5_loc_237_gas_blk_by_prio = new HashMap<>(5);
						if (sg5_loc_237_gas_blk_by_prio.size() >= 5)
							errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_35, data, "Zu viele Gas-Bilanzkreise, max. 5 erlaubt"));
						else sg5_loc_237_gas_blk_by_prio.put(sPrio, blk);
					}
					else fieldStore.fieldBlk.setAtt(umdRecord, blk);
				}
				break;
			case _231: // Regelzone
				getSetCheckField(fieldStore.fieldRglz, umdRecord, data, loc.LOC_C517_3225, true, null);
				if (before51a) getCheckQualifier(data, loc.LOC_C517_3055, true, "305");
				break;
			case Z02:
				getSetCheckField(fieldStore.fieldTms, umdRecord, data, loc.LOC_C517_3225, true, null);
				String deDa = getSetCheckField(fieldStore.fieldTmsDa, umdRecord, data, loc.LOC_C517_1131, false, null);
				// fieldTmsKlz records which of Z02, Z03 or Z05 filled fieldTms, stored as the enum
				// name.
				fieldStore.fieldTmsKlz.setAtt(umdRecord, D3227.Z02.name());

				String de3055 = getCheckQualifier(data, loc.LOC_C517_3055, true, "293", "89");
				// Qualifier 293 requires a service provider in DE1131. A missing one is only a
				// warning, and the record is still filled.
				if ("293".equals(de3055) && StringTools.isNull(deDa))
					errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_13, data,
						"Wert 293 in DE3055 SG5.LOC+Z02/Z03/Z05 vorhanden, Wert für Dienstanbieter DE1131 erwartet"));
				break;
			case Z03:
				getSetCheckField(fieldStore.fieldTms, umdRecord, data, loc.LOC_C517_3225, true, null);
				fieldStore.fieldTmsKlz.setAtt(umdRecord, D3227.Z03.name());
				getCheckQualifier(data, loc.LOC_C517_3055, true, "89");
				break;
			case Z05:
				getSetCheckField(fieldStore.fieldTms, umdRecord, data, loc.LOC_C517_3225, true, null);
				fieldStore.fieldTmsKlz.setAtt(umdRecord, D3227.Z05.name());
				getCheckQualifier(data, loc.LOC_C517_3055, true, "89");
				break;
			case Z07: // Marktgebiet
				getSetCheckField(fieldStore.fieldMarktgebiet, umdRecord, data, loc.LOC_C517_3225, true);
				break;
			}
		}

		// The map is read only after the whole SG5 loop, so the collected Bilanzkreise are
		// appended after any directly set fieldBlk value.
		if (sg5_loc_237_gas_blk_by_prio != null)
			for (String s: sg5_loc_237_gas_blk_by_prio.values())
				fieldStore.fieldBlk.addListAtt(umdRecord, s);

		// SG6 references

		for (SegmentGroupData sg6: sg4.getSegmentGroups(locSg6))
		{
			SegmentData rff = sg6.getSegment(locSg6RFF);
			// Only the listed qualifiers are mapped. Any other code reaches default and sets
			// nothing.
			switch ((D1153)d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance, D1153.TN, D1153.ACW, D1153.AAV, D1153.AVE, D1153.Z07, D1153.Z13))
			{
			case TN: // Referenznummer der Transaktion
				getSetCheckField(fieldStore.fieldRefNr, umdRecord, rff, loc.RFF_C506_1154, true, null);
				break;
			case ACW: // Storno-Referenznummer
				getSetCheckField(fieldStore.fieldRefNrStorno, umdRecord, rff, loc.RFF_C506_1154, true, null);
				break;
			case AAV: // Referenz der Anfrage
				getSetCheckField(fieldStore.fieldAnfrageRef, umdRecord, rff, loc.RFF_C506_1154, true, null);
				break;
			case AVE:
				getSetCheckField(fieldStore.fieldKorrZpb, umdRecord, rff, loc.RFF_C506_1154, true, null);
				break;
			case Z07: // Ablesegrund bei alter Lieferstelle
				getSetCheckField(fieldStore.fieldAblGrndAltLief, umdRecord, rff, loc.RFF_C506_1154, true, null);
				break;
			case Z13: // Prüfidentifikator
				getSetCheckField(fieldStore.fieldPruef, umdRecord, rff, loc.RFF_C506_1154, true, null);
				break;
			default:
				break;
			}
		}

		// SG7 - CCI/CAV Merkmale

		for (SegmentGroupData sg7: sg4.getSegmentGroups(locSg7))
		{
			SegmentData cci = sg7.getSegment(locSg7CCI);
			SegmentData[] cavs = sg7.getSegments(locSg7CAV);
			// DE7059 values Z06 and Z07 are checked before the 7037 switch. Such CCIs are read as
			// SLP fields, and their 7037 is not tested against the qualifier list below.
			String de7059 = cci.getData(loc.CCI_7059);
			if ("Z06".equals(de7059)) // Normale Fakt.Periode
				getSetCheckField(fieldStore.fieldSlpNormFak, umdRecord, cci, loc.CCI_C240_7037, true, null, false);
			else if ("Z07".equals(de7059)) // SLP Typ
				getSetCheckField(fieldStore.fieldSlpTyp, umdRecord, cci, loc.CCI_C240_7037, true, null, false);
			else
				switch ((D7037)d7037.getCheckWithList(cci, loc.CCI_C240_7037, handlerInstance, D7037.E01, D7037.Z10, D7037.E02, D7037.E03, D7037.Y01, D7037.Y02, D7037.E17, D7037.Z12, D7037.Z15, D7037.Z18, D7037.Z17, D7037.Z72))
				{
				case E01: // SLP-Tag
				case Z10:
					{
						getSetCheckField(fieldStore.fieldSlpTgTyp, umdRecord, cci, loc.CCI_C240_7037, true, null, true);
						// A missing CAV is only a warning. Extra CAVs are reported, but only the
						// first one is read.
						if (cavs.length < 1) requiredSegmentMissingWarning(cci, locSg7CAV);
						else
						{
							if (cavs.length > 1) duplicateSegmentError(cavs[1], fieldStore.fieldSlpTg);
							fieldStore.fieldSlpTg.addListAtt(umdRecord, getFieldWithError(cavs[0], loc.CAV_C889_7111));
							getSetCheckField(fieldStore.fieldSlpCodeQual, umdRecord, cavs[0], loc.CAV_C889_3055, true, null, true);
						}
						// From 5.1a, the profile class is also taken from the same CCI's DE7059.
						if (version.from(UTILMD_Version.UTILMD_VERSION.U51a)) getSetCheckField(fieldStore.fieldSlpTgProfilkl, umdRecord, cci, loc.CCI_7059, true, null, true);
					}
					break;
				case E02: // Zählverfahren
					if (cavs.length < 1)
					{ requiredSegmentMissingWarning(cci, locSg7CAV); break; }
					if (cavs.length > 1) duplicateSegmentError(cavs[1], fieldStore.fieldZv);
					getSetCheckField(fieldStore.fieldZv, umdRecord, cavs[0], loc.CAV_C889_7111, true, null);
					break;
				case E03: // spezielle Entnahme
					if (cavs.length < 1)
					{ requiredSegmentMissingWarning(cci, locSg7CAV); break; }
					// Before 5.1, several CAVs are accepted silently. From 5.1, a second one is
					// reported, yet every CAV is still passed to the setter.
					if (cavs.length > 1 && version.from(UTILMD_Version.UTILMD_VERSION.U51)) duplicateSegmentError(cavs[1], fieldStore.fieldSpeEnt);
					for (SegmentData cav: cavs)
						getSetCheckField(fieldStore.fieldSpeEnt, umdRecord, cav, loc.CAV_C889_7111, true, null, false);
					break;
				case Y01: // Gasdruck
					if (cavs.length < 1) { requiredSegmentMissingWarning(cci, locSg7CAV); break; }
					if (cavs.length > 1 && version.from(UTILMD_Version.UTILMD_VERSION.U51)) duplicateSegmentError(cavs[1], fieldStore.fieldGasDruck);
					for (SegmentData cav: cavs)
						getSetCheckField(fieldStore.fieldGasDruck, umdRecord, cav, loc.CAV_C889_7111, true, null, true);
					break;
				case Y02: // Gasqualität
					if (cavs.length < 1)
					{ requiredSegmentMissingWarning(cci, locSg7CAV); break; }
					if (cavs.length > 1) duplicateSegmentError(cavs[1], fieldStore.fieldGasQual);
					for (SegmentData cav: cavs)
						getSetCheckField(fieldStore.fieldGasQual, umdRecord, cav, loc.CAV_C889_7111, true);
					break;
				case E17: // Vorschlagsbrennwert Art
					if (cavs.length < 1)
					{ requiredSegmentMissingWarning(cci, locSg7CAV); break; }
					// The duplicate check and the setter's last flag both switch at 5.1a. Before
					// 5.1a, repeated CAVs are accepted without a report.
					if (cavs.length > 1 && from51a) duplicateSegmentError(cavs[1], fieldStore.fieldVba);
					for (SegmentData cav: cavs)
						getSetCheckField(fieldStore.fieldVba, umdRecord, cav, loc.CAV_C889_7110, true, null, !from51a);
					break;
				case Z12:
					if (cavs.length < 1)
					{ requiredSegmentMissingWarning(cci, locSg7CAV); break; }
					if (cavs.length > 1 && version.from(UTILMD_Version.UTILMD_VERSION.U51)) duplicateSegmentError(cavs[1], fieldStore.fieldPrfSch);
					for (SegmentData cav: cavs)
					{
						getSetCheckField(fieldStore.fieldPrfSch, umdRecord, cav, loc.CAV_C889_7111, true, null, true);
						if (before51a) getCheckQualifier(cav, loc.CAV_C889_3055, true, "89");
					}
					break;
				case Z15: // Haushaltskunde
				case Z18:
					{
						getSetCheckField(fieldStore.fieldHhKun, umdRecord, cci, loc.CCI_C240_7037, true, null);
						// The value comes from the CCI itself. Any CAV in this group is reported.
						if (0 < cavs.length) duplicateSegmentError(cavs[0], fieldStore.fieldHhKun);
					}
					break;
				case Z17: // Gruppenzuordnung
					{
						getSetCheckField(fieldStore.fieldGrpZuord, umdRecord, cci, loc.CCI_C240_1131, true, null);
						// The value is read from DE1131 of the CCI. Any CAV in this group is
						// reported.
						if (0 < cavs.length) duplicateSegmentError(cavs[0], fieldStore.fieldGrpZuord);
					}
					break;
				case Z72: // bisheriges Zählverfahren
					if (cavs.length < 1)
					{ requiredSegmentMissingWarning(cci, locSg7CAV); break; }
					if (cavs.length > 1) duplicateSegmentError(cavs[1], fieldStore.fieldZvBisher);
					getSetCheckField(fieldStore.fieldZvBisher, umdRecord, cavs[0], loc.CAV_C889_7111, true, null);
					break;
				default:
					break;
				}
		}

		// SG12 Parteien

		for (SegmentGroupData sg12: sg4.getSegmentGroups(locSg12))
		{
			SegmentData nad = sg12.getSegment(locSg12NAD);

			switch ((D3035)d3035.get(nad, loc.NAD_3035))
			{
			case UD: // Kunde
				// From 5.1e, dedicated readers replace the generic readNAD mapping.
				if (from51e) readNAD_UD(nad, umdRecord, fieldStore);
				else readNAD(nad, umdRecord, fieldStore.fieldKndName, fieldStore.fieldKndName2, fieldStore.fieldKndTitel, fieldStore.fieldKndPsf, fieldStore.fieldKndFirmaPerson,
					fieldStore.fieldKndStr, fieldStore.fieldKndHnr, fieldStore.fieldKndHnr2, fieldStore.fieldKndOrt, null, fieldStore.fieldKndPlz, fieldStore.fieldKndLand);

				for (SegmentData rff: sg12.getSegments(locSg12RFF))
					switch ((D1153)d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance, D1153.AVC, D1153.Z01))
					{
					case AVC: // Kundennummer beim Lieferanten
						getSetCheckField(fieldStore.fieldKnrLief, umdRecord, rff, loc.RFF_C506_1154, true, null);
						break;
					case Z01:
						getSetCheckField(fieldStore.fieldBlKnr, umdRecord, rff, loc.RFF_C506_1154, true, null);
						break;
					}
				break;
			case EO: // Anschlussnehmer
				if (from51e) readNAD_EO(nad, umdRecord, fieldStore);
				else		 readNAD(nad, umdRecord, fieldStore.fieldAsnName, fieldStore.fieldAsnName2, fieldStore.fieldAsnTitel, fieldStore.fieldAsnPsf, fieldStore.fieldAsnFirmaPerson,
					fieldStore.fieldAsnStr, fieldStore.fieldAsnHnr, fieldStore.fieldAsnHnr2, fieldStore.fieldAsnOrt, null, fieldStore.fieldAsnPlz, fieldStore.fieldAsnLand);
				break;
			case SU: // Lieferant
				{
					// With no AVE reference, ID and type are set but the reference list stays
					// empty.
					String lieferantId = getSetCheckField2(fieldStore.fieldLieferantId, umdRecord, nad, loc.NAD_C082_3039, true, null);
					String lieferantTyp = getSetCheckField2(fieldStore.fieldLieferantIdTyp, umdRecord, nad, loc.NAD_C082_3055, true, ValueCodecImpl.vd3055);
					boolean first = true;
					for (SegmentData rff: sg12.getSegments(locSg12RFF))
						switch ((D1153)d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance, D1153.AVE))
						{
						case AVE:
							// ab der zweiten Referenz Lieferant-ID und -Typ wiederholen
							if (!first)
							{
								fieldStore.fieldLieferantId.addListAtt(umdRecord, lieferantId);
								fieldStore.fieldLieferantIdTyp.addListAtt(umdRecord, lieferantTyp);
							}
							else first = false;
							// A missing reference number is reported, but the ID and type have
							// already been repeated for this entry.
							fieldStore.fieldLieferantIdRffAve.addListAtt(umdRecord, getRequiredField(rff, loc.RFF_C506_1154));
							break;
						default:
						}
				}
				break;
			case VY: // Beteiligter MP
				// Before 5.1, RFF segments under VY are not read at all.
				if (version.from(UTILMD_Version.UTILMD_VERSION.U51))
				{
					String id = getSetCheckField2(fieldStore.fieldBeteiligterMp, umdRecord, nad, loc.NAD_C082_3039, true, null);
					String typ = getSetCheckField2(fieldStore.fieldBeteiligterMpTyp, umdRecord, nad, loc.NAD_C082_3055, true, ValueCodecImpl.vd3055);
					boolean first = true;
					for (SegmentData rff: sg12.getSegments(locSg12RFF))
						switch ((D1153)d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance, D1153.AVE))
						{
						case AVE: // Referenz Beteiligte Marktpartner
							// As for SU, the ID and type are repeated for every AVE after the
							// first, to keep the three lists index-aligned.
							if (!first)
							{
								fieldStore.fieldBeteiligterMp.addListAtt(umdRecord, id);
								fieldStore.fieldBeteiligterMpTyp.addListAtt(umdRecord, typ);
							}
							else first = false;
							fieldStore.fieldBeteiligterMpRff.addListAtt(umdRecord, getRequiredField(rff, loc.RFF_C506_1154));
							break;
						default:
						}
				}
				else
				{
					getSetCheckField2(fieldStore.fieldBeteiligterMp, umdRecord, nad, loc.NAD_C082_3039, true, null);
					getSetCheckField2(fieldStore.fieldBeteiligterMpTyp, umdRecord, nad, loc.NAD_C082_3055, true, ValueCodecImpl.vd3055);
				}
				break;
			case DDM:
				// If the field does not exist in this version, the NAD is dropped with a warning.
				if (fieldStore.fieldFgAnbEnb.isValidFor(version))
				{
					getSetCheckField2(fieldStore.fieldFgAnbEnb, umdRecord, nad, loc.NAD_C082_3039, true, null);
					getSetCheckField2(fieldStore.fieldFgAnbEnbTyp, umdRecord, nad, loc.NAD_C082_3055, true, ValueCodecImpl.vd3055);
				}
				else invalidQualifierWarning(nad, loc.NAD_3035, null);
				break;
			case DP: // Lieferstelle
				// The Lieferstelle has no name, title or person fields, so those arguments are
				// null.
				if (from51e) readNAD_DP(nad, umdRecord, fieldStore);
				else readNAD(nad, umdRecord, null, null, null, null, null, fieldStore.fieldLsStr, fieldStore.fieldLsHnr, fieldStore.fieldLsHnr2, fieldStore.fieldLsOrt, fieldStore.fieldLsOrtTeil, fieldStore.fieldLsPlz, fieldStore.fieldLsLand);
				break;
			case Z04:
				readNAD_Z04(nad, umdRecord, fieldStore);
				break;
			case Z05: // Ablesekarte
				// Ablesekarten are collected in the returned store rather than written into
				// umdRecord.
				UTM_ABLESEKARTE ablesekarte = readNAD_Z05(sg12, nad, umdRecord, fieldStore);
				dataStore.addAblesekarte(ablesekarte);
				break;
			}
		}
		return dataStore;
	}
}
