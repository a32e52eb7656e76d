/*
 * Builds an EDIFACT ORDRSP message carrying ALOCAT data from ALOCAT and ZAEHLPUNKT XML elements.
 * addMessage must run first: it fixes the version and with it the code list qualifier, line types
 * and unit table. It also resets the LIN counter and time range and writes the header segments up
 * to UNS. Each addZPT call then reads the parties and lines of one ZAEHLPUNKT and hands the valid
 * lines to writeLines, which places them on a shared hourly grid and writes one SG27 group per
 * line. Called before addMessage, addZPT meets a null linTypes.
 */
package de.lornerio.ecount.ordrsp.alocat;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.ordrsp.Abstract_ORDRSP_Writer;
import de.lornerio.ecount.xml.ALOCAT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.util.FixedStringTokenizer;
import de.lornerio.util.StringTools;
import de.lornerio.xml.ElementUtility;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

public class ALOCAT_Writer extends Abstract_ORDRSP_Writer {

	/**
	 * Passed with maxScale to formatNumber for every QTY value written by writeLine.
	 */
	private int scale = 0;

	private int maxScale = 0;

	/**
	 * Supplies the fallback version in addMessage, the UNB date and the document date used when
	 * DOC_DATE is missing or unreadable.
	 */
	private RefDate refDate = null;

	/**
	 * Maps the first token of a LINIE label to its comma-separated STS codes; loaded for the
	 * message version in addMessage.
	 */
	private Properties linTypes = null;

	private ALOCAT_VER version = null;

	/**
	 * True from version 5.10 on; set in addMessage and read by the version branches here and in
	 * writeLine.
	 */
	boolean isVersionGe5_10 = false;

	/**
	 * Code list qualifier written in BGM, LIN and STS; addMessage sets it to 332 from 5.10 on and
	 * to 321 before.
	 */
	private String DE_3055 = "321"; // 332 ab 5.10

	public ALOCAT_Writer(IEDIFACT_FileData ediFile, EcountContext ctx) {
		super(ediFile);
		refDate = RefDate.getInstance(ctx);
	}

	/**
	 * The version is the argument, else the element's VERSION attribute, else the version current
	 * at refDate; an unparseable DOC_DATE is dropped, so DTM 137 falls back to refDate's system
	 * date.
	 */
	public void addMessage(ALOCAT alocat, ALOCAT_VER alocatVersion) throws EdifactException, IOException {
		Date docDate = null;
		try {
			docDate = ElementUtility.string2DateTime(alocat.getAtt_DOC_DATE());
		} catch (Throwable e) {
			// ignore
		}

		if (alocatVersion == null) {
			alocatVersion = ALOCAT_VER.getVersion(alocat.getAtt_VERSION());
			if (alocatVersion == null) {
				alocatVersion = ALOCAT_VER.getCurrent(refDate);
			}
		}

		addMessage(alocat.getAtt_ABSENDER_ID(), alocat.getAtt_ABSENDER_ID_TYP(), alocat.getAtt_ABSENDER_ROLLE(),
				alocat.getAtt_EMPFAENGER_ID(), alocat.getAtt_EMPFAENGER_ID_TYP(), alocat.getAtt_EMPFAENGER_ROLLE(),
				alocat.getAtt_UNH_REF(), alocat.getAtt_BGM_REF(), alocatVersion, alocat.getAtt_ALOCAT_TYPE(),
				alocat.getAtt_VERTRAG(), alocat.getAtt_VTR_TYP(), alocat.getAtt_CLEARING_NR(), docDate,
				alocat.getAtt_PRUEF_IDENTIFIKATOR());
	}

	/**
	 * Initialisiert die Instanzvariablen und schreibt UNB/UNH/BGM/DTM/NAD/RFF/UNS<br>
	 * Setzt msgData 
	 * @param unhId kann gesetzt sein oder null
	 * @param bgmId kann gesetzt sein oder null, dann wird automatisch was generiert
	 */
	public void addMessage(String senderId, String senderIdTyp, String senderRole, String receiverId,
			String receiverIdTyp, String receiverRole, String unhId, String bgmId, ALOCAT_VER alocatVersion,
			String alocatType, String vertrag, String vtrTyp, String clearingNr, Date docDate, String pi)
			throws EdifactException, IOException {
		// These fields steer every later segment of the message, including those written by
		// addZPT, so they are set first.
		this.version = alocatVersion;
		isVersionGe5_10 = alocatVersion.ge(ALOCAT_VER.V5_10);
		DE_3055 = isVersionGe5_10 ? "332" : "321";

		/* UNB */
		SegmentData unb = ediFile.getUNB();
		// Failures while setting the UNB syntax identifier are ignored and the message continues.
		try {
			unb.setData("S001.0001", "UNOA");
			unb.setData("S001.0002", "3");
		} catch (Throwable e) {
			// ignore
		}

		// Sender and receiver are only filled in when the UNB does not hold them yet, so preset
		// values are kept; a read error counts as missing.
		boolean senderExists = false;
		try {
			senderExists = unb.getData("S002.0004") != null;
		} catch (EdifactException e) {
			// ignore
		}
		if (!senderExists)
			ediFile.setSender(senderId, UNB_Util.encodeUnbIdType(senderIdTyp), null);

		boolean receiverExists = false;
		try {
			receiverExists = unb.getData("S003.0010") != null;
		} catch (EdifactException e) {
			// ignore
		}
		if (!receiverExists)
			ediFile.setReceiver(receiverId, UNB_Util.encodeUnbIdType(receiverIdTyp), null);

		// Creates msgData, which every following step writes into.
		addMessage("D", "07A", "ORDRSP", true);

		initTimezoneSetDateUNB(version, refDate.getDate());
		
		/* UNH */
		msgData.setReferenceNumber(unhId);
		SegmentData segUNH = msgData.getSegmentUNH();
		
		// Versionsnr.
		segUNH.setData("S009.0057", alocatVersion.verName);

		// BGM-Nr: Präfix ALOCAT, max. 35 Zeichen
		if (bgmId == null) {
			// Example: with bgmId null and unhId "42" this gives "ALOCAT42"; with unhId null too, the
			// message keeps its reference "1" and this gives "ALOCAT1". bgmId "X1" becomes
			// "ALOCATX1". The result is cut to 35 characters.
			bgmId = "ALOCAT" + segUNH.getData("0062");
		} else if (!bgmId.startsWith("ALOCAT")) {
			bgmId = "ALOCAT" + bgmId;
		}
		if (bgmId.length() > 35)
			bgmId = bgmId.substring(0, 35);

		SegmentData segBGM = msgData.addSegment("BGM");
		segBGM.setData("C002.1001", alocatType);
		segBGM.setData("C002.3055", DE_3055);
		segBGM.setData("C106.1004", bgmId);
		// Data element 1225 is only written before version 5.10.
		if (!isVersionGe5_10)
			segBGM.setData("1225", "9");

		/* DTM */
		SegmentData segDTM = msgData.addSegment("DTM");
		// The first DTM carries fixed values; the second carries the document date, or refDate's
		// system date when none was given.
		segDTM.setData("C507.2005", "Z05");
		segDTM.setData("C507.2380", "0");
		segDTM.setData("C507.2379", "805");

		SegmentData segDTM1 = msgData.addSegment("DTM");
		dtmUtil.setDate2(segDTM1, "137", 203, (docDate != null) ? docDate : refDate.getSysDate(), timeZoneUTC);

		/* SG3 (NAD) */
		SegmentData segNAD = msgData.addSegmentGroup("SG3").addSegment("NAD");
		// From 5.10 the roles are fixed to MS and MR whatever is passed; before that, ZSV and ZSW
		// senders become ZSO, and a missing sender or receiver role aborts with an exception.
		if (isVersionGe5_10) {
			senderRole = "MS"; // ab 5.10 nur MS/MR
		} else if (senderRole != null && (senderRole.equals("ZSV") || senderRole.equals("ZSW"))) {
			senderRole = "ZSO";
		}

		if (isVersionGe5_10) {
			// ok const
		} else if (StringTools.isNull(senderRole)) {
			throw new EdifactException("Sender-Rolle (ZSO/ZSV/ZSX) fehlt");
		}

		segNAD.setData("3035", senderRole);
		segNAD.setData("C082.3039", senderId);
		segNAD.setData("C082.3055", IdUtil.encodeDe3055(senderIdTyp));

		SegmentData segNAD1 = msgData.addSegmentGroup("SG3").addSegment("NAD");
		if (isVersionGe5_10) {
			receiverRole = "MR"; // ab 5.10 nur MS/MR
		} else if (StringTools.isNull(receiverRole)) {
			throw new EdifactException("Empfänger-Rolle (ZSO/ZSH/ZSX/ZSY) fehlt");
		}

		segNAD1.setData("3035", receiverRole);
		segNAD1.setData("C082.3039", receiverId);
		segNAD1.setData("C082.3055", IdUtil.encodeDe3055(receiverIdTyp));

		// Before 5.3 exactly one SG1 RFF is written: Z11 when the contract type is GRP in any
		// letter case, otherwise CT; without a contract number, CT gets the value NORFF.
		if (!isVersionGe5_10 && version.lt(ALOCAT_VER.V5_3)) {
			// vor 5.3: SG1 RFF CT/Z11 Vertragsnummer
			SegmentData segRFF = msgData.addSegmentGroup("SG1").addSegment("RFF");
			if (StringTools.isNotNull(vertrag)) {
				if (StringTools.isNotNull(vtrTyp) && vtrTyp.equalsIgnoreCase("GRP")) {
					segRFF.setData("C506.1153", "Z11"); // Vertragskontonummer
				} else {
					segRFF.setData("C506.1153", "CT"); // Vertragsnummer
				}
				segRFF.setData("C506.1154", vertrag);
			} else {
				segRFF.setData("C506.1153", "CT"); // Vertragsnummer
				segRFF.setData("C506.1154", "NORFF");
			}
		} else {
			// SG1 RFF ANX Clearing-Nr
			if (StringTools.isNotNull(clearingNr)) {
				// From 5.3 on, the ANX reference is written only when a clearing number is given.
				SegmentData segRFF = msgData.addSegmentGroup("SG1").addSegment("RFF");
				segRFF.setData("C506.1153", "ANX"); // Clearing-Nr
				segRFF.setData("C506.1154", clearingNr);
			}

			if (isVersionGe5_10 || version.ge(ALOCAT_VER.V5_7)) {
				// ab 5.7: SG1 RFF Z13 Prüf-Identifikator
				if (StringTools.isNull(pi)) {
					// A missing check identifier is looked up from message type, clearing number,
					// version and receiver role, which is already MR from 5.10; no match aborts
					// with an exception.
					ALOCAT_PI x = ALOCAT_PI.get(alocatType, clearingNr, version, receiverRole);
					if (x == null) {
						throw new EdifactException(
								"SG1.RFF+Z13 (Prüfidentifikator) ist ab Version 5.7 erforderlich, "
										+ "automatische Bestimmung über BGM.1001 (" + alocatType
										+ ") nicht erfolgreich");
					}
					pi = x.getRFF_Z13();
				}

				SegmentData segRFF = msgData.addSegmentGroup("SG1").addSegment("RFF");
				segRFF.setData("C506.1153", "Z13"); // Prüfungsidentifikator
				segRFF.setData("C506.1154", pi);
			}
		}

		/* UNS */
		SegmentData segUNS = msgData.addSegment("UNS");
		segUNS.setData("0081", "S"); // Detail message section

		// Per-message reset: LIN numbering restarts at 1, and -1 marks the time range as unset so
		// the first writeLines call takes its own start.
		linCounter = 0;
		messageMinMaxTimestamp[0] = -1;
		messageMinMaxTimestamp[1] = -1;
		linTypes = ALOCAT_LinTypes.getAlocatLineTypes(version);
		unitDecode = unitDecode5;
	}

	/**
	 * Accepted units and their QTY codes: kWh/h, kWh and KW1 map to KW1; kWh/d and KW2 map to KW2.
	 * addZPT rejects any other unit.
	 */
	private static final Properties unitDecode5 = new Properties();
	
	static {
		unitDecode5.setProperty("kWh/h", "KW1");
		unitDecode5.setProperty("kWh", "KW1");
		unitDecode5.setProperty("KW1", "KW1");
		
		unitDecode5.setProperty("kWh/d", "KW2");
		unitDecode5.setProperty("KW2", "KW2");
	}
	
	/**
	 * Set to unitDecode5 by addMessage; null before that.
	 */
	private Properties unitDecode = null;

	public void addZPT(ZAEHLPUNKT zpt) throws EdifactException, ConvertException {
		String zptBez = zpt.getAtt_BEZEICHNUNG();
		// A label not starting with ALOCAT; is reported to the error handler, and nothing is
		// written for this element.
		if (zptBez == null || !zptBez.startsWith("ALOCAT;")) {
			ediFile.getErrorHandler()
					.error(new EdifactXMLDataException(zpt, "Zählpunkt-Bezeichnung muss mit 'ALOCAT;' beginnen"));
			return;
		}

		String zptId = zpt.getAtt_ALOCAT_ZPT_ID();
		String zptNkp = zpt.getAtt_ALOCAT_ZPT_TYP();
		String zptType = zpt.getAtt_ALOCAT_ZPT_ID_TYP();

		// Parties come from the NAD1 and NAD2 attributes, each only when id, type and role are all
		// present; only when neither is complete are parties, and possibly the location, parsed
		// from the label.
		Collection<ALOCAT_Party> parties = new ArrayList<ALOCAT_Party>(2);

		{
			String nadId = zpt.getAtt_ALOCAT_NAD1_ID();
			String nadTyp = zpt.getAtt_ALOCAT_NAD1_TYP();
			String nadRolle = zpt.getAtt_ALOCAT_NAD1_ROLLE();
			if (nadId != null && nadTyp != null && nadRolle != null)
				parties.add(new ALOCAT_Party(nadRolle, nadId, nadTyp));
			nadId = zpt.getAtt_ALOCAT_NAD2_ID();
			nadTyp = zpt.getAtt_ALOCAT_NAD2_TYP();
			nadRolle = zpt.getAtt_ALOCAT_NAD2_ROLLE();
			if (nadId != null && nadTyp != null && nadRolle != null)
				parties.add(new ALOCAT_Party(nadRolle, nadId, nadTyp));

			if (parties.isEmpty()) {
				// Parteien aus der Bezeichnung lesen:
				// ALOCAT;ROLLE=ID[,IDTYP];ROLLE:IDTYP=ID;...
				// ROLLE ZPT oder NKP bestimmt die Lokation
				int nextSemi = zptBez.indexOf(';');
				zptBez = zptBez.substring(nextSemi + 1);
				while (zptBez.length() > 0) {
					nextSemi = zptBez.indexOf(';');
					String partyString;
					if (nextSemi >= 0) {
						partyString = zptBez.substring(0, nextSemi);
					} else {
						partyString = zptBez;
					}
					// The remainder shrinks by one entry per pass, so a trailing semicolon simply
					// ends the loop.
					zptBez = nextSemi >= 0 ? zptBez.substring(nextSemi + 1) : "";
					int eq = partyString.indexOf('=');
					if (eq > 0) {
						String id = null;
						String idType = null;
						String roleType = null;
						String key = partyString.substring(0, eq);
						String value = partyString.substring(eq + 1);
						// A colon in the key takes the id type from the key; otherwise a comma in
						// the value splits off the type, and without one the type stays null.
						int ddIdx = key.indexOf(':');
						if (ddIdx > 0) {
							roleType = key.substring(0, ddIdx);
							idType = key.substring(ddIdx + 1);
							id = value;
						} else {
							roleType = key;
							int commaIdx = value.indexOf(',');
							if (commaIdx > 0) {
								id = value.substring(0, commaIdx);
								idType = value.substring(commaIdx + 1);
							} else {
								id = value;
							}
						}
						// ZPT or NKP in any letter case sets the location instead of adding a
						// party; a later such entry overwrites an earlier one.
						if (roleType.equalsIgnoreCase("ZPT") || roleType.equalsIgnoreCase("NKP")) {
							zptNkp = roleType;
							zptId = id;
							zptType = idType;
						} else {
							parties.add(new ALOCAT_Party(roleType, id, idType));
						}
					}
				}
			}
		}

		/*
		 * Linienbezeichnung: Typ;Richtung[;Vertragsnummer]
		 */
		LINIE[] lin = zpt.getElems_LINIE();
		Collection<ALOCAT_LINE> lines = new ArrayList<ALOCAT_LINE>();
		for (int i = 0; i < lin.length; ++i) {
			String linBez = lin[i].getAtt_BEZEICHNUNG();
			if (linBez == null || linBez.length() <= 0) {
				ediFile.getErrorHandler().error(new EdifactXMLDataException(lin[i], "Fehlende Linienbezeichnung"));
				continue;
			}

			String[] linTokens = new FixedStringTokenizer(linBez, ";").toStringArray();
			// A label with fewer than two tokens is reported and the line skipped; a third token
			// becomes the contract number.
			if (linTokens.length < 2) {
				ediFile.getErrorHandler().error(new EdifactXMLDataException(lin[i], "Falsche Linienbezeichnung " + linBez));
				continue;
			}

			String typ = linTokens[0];
			// The type must be a key of this version's line type table; otherwise the line is
			// reported with the supported types and skipped.
			String linType = linTypes.getProperty(typ);
			if (linType == null) {
				ediFile.getErrorHandler().error(new EdifactXMLDataException(lin[i],
						"Linientyp " + typ + " nicht möglich in ALOCAT Version " + version.verName + " - unterstützte Typen: "
								+ toString(linTypes.keySet())));
				continue;
			}
			
			// A missing unit means KW1; a unit outside unitDecode is reported and the line
			// skipped, and any other unit is mapped to its code.
			String unit = lin[i].getAtt_EINHEIT();
			if (unit == null) {
				unit = "KW1";
			} else {
				if (! unitDecode.containsKey(unit)) {
					ediFile.getErrorHandler().error(new EdifactXMLDataException(lin[i],
							"Ungültige Einheit " + unit));
					continue;
				}
				unit = unitDecode.getProperty(unit);
			}

			String linDir = linTokens[1];
			String vtrNum = (linTokens.length > 2) ? linTokens[2] : null;

			if (unit != null) {
				// Every line gets a new array holding the same parties, so their NAD segments
				// repeat in each SG27.
				lines.add(new ALOCAT_LINE(zptNkp, zptId, zptType, parties.toArray(new ALOCAT_Party[parties.size()]), linDir,
						linType, vtrNum, lin[i].getElems_LASTGANG(), unit));
			}
		}

		// Reported lines do not stop the others; writeLines runs only if at least one line
		// remains.
		if (!lines.isEmpty()) {
			writeLines(lines.toArray(new ALOCAT_LINE[lines.size()]));
		}
	}

	private int linCounter = 0;

	public void writeLines(ALOCAT_LINE[] lines) throws ConvertException, EdifactException {
		// Two passes. First, each line's values go into a sorted set, while one shared
		// minMaxTimestamp array is passed to extractLineValues for every line. Then each line is
		// written between that array's two entries, so all lines of this call share one start and
		// end. Finally the message-wide range is widened to include them.
		long[] minMaxTimestamp = new long[2];

		// Java cannot create a generic array directly, hence the raw Set array and the suppressed
		// warning.
		@SuppressWarnings("unchecked")
		Set<Abstract_ORDRSP_Writer.LineValue>[] sValues = new Set[lines.length];
		for (int iLine = 0; iLine < lines.length; iLine++) {
			sValues[iLine] = new TreeSet<Abstract_ORDRSP_Writer.LineValue>();
			extractLineValues(sValues[iLine], lines[iLine].values, minMaxTimestamp, false);
		}

		for (int iLine = 0; iLine < lines.length; iLine++) {
			writeLine(lines[iLine].zptNkp, lines[iLine].zptId, lines[iLine].zptType, lines[iLine].party,
					lines[iLine].lineType, lines[iLine].direction, lines[iLine].vtrNum,
					sValues[iLine].toArray(new Abstract_ORDRSP_Writer.LineValue[sValues[iLine]
							.size()]), minMaxTimestamp[0], minMaxTimestamp[1], lines[iLine].unit);
		}

		if (lines.length > 0) {
			// A start of 0 or less, such as the -1 set by addMessage, counts as unset and is
			// replaced.
			if (messageMinMaxTimestamp[0] <= 0 || minMaxTimestamp[0] < messageMinMaxTimestamp[0]) {
				messageMinMaxTimestamp[0] = minMaxTimestamp[0];
			}
			if (minMaxTimestamp[1] > messageMinMaxTimestamp[1]) {
				messageMinMaxTimestamp[1] = minMaxTimestamp[1];
			}
		}
	}

	private void writeLine(String zptNkp, String zptId, String zptType, ALOCAT_Party[] party, String lineType,
			String direction, String vtrNum, Abstract_ORDRSP_Writer.LineValue[] values, long startDate, long endDate, String unit)
			throws EdifactException, ConvertException {
		// Every line opens a new SG27 group; the LIN number keeps counting across calls until
		// addMessage resets it.
		SegmentGroupData sg27 = msgData.addSegmentGroup("SG27");

		SegmentData segLIN = sg27.addSegment("LIN");
		segLIN.setData("1082", String.valueOf(++linCounter));
		segLIN.setData("C212.7143", "Z01");
		segLIN.setData("C212.3055", DE_3055);

		// The SG32 contract reference is written only when the line label had a third token.
		if (StringTools.isNotNull(vtrNum)) {
			SegmentGroupData sg32 = sg27.addSegmentGroup("SG32");
			SegmentData segRFF = sg32.addSegment("RFF");
			segRFF.setData("C506.1153", "CT"); // Vertragsnummer
			segRFF.setData("C506.1154", vtrNum);
		}

		int iValue = 0;
		// je Stunde eine SG36
		for (long l = startDate; l < endDate;) {
			SegmentGroupData sg36 = sg27.addSegmentGroup("SG36");

			// Lokation: Vorzugsweise ein ZPT (alt: Z19)
			if (StringTools.eq(zptId, "NOLOC"))
				zptId = null;

			// The id NOLOC counts as no id.
			SegmentData segLOC = sg36.addSegment("LOC");
			// Before 5.3, a ZPT with an id gives LOC 172 with that id; otherwise Z19 with id and
			// type, or NOLOC and ZSO without an id. From 5.3 on, only an NKP with an id writes Z19
			// with id and type; every other case writes Z99 alone.
			if (!isVersionGe5_10 && version.lt(ALOCAT_VER.V5_3)) {
				if (zptNkp != null && zptNkp.equalsIgnoreCase("ZPT") && StringTools.isNotNull(zptId)) {
					segLOC.setData("3227", "172");
					segLOC.setData("C517.3225", zptId);
				} else {
					segLOC.setData("3227", "Z19");
					if (StringTools.isNotNull(zptId)) {
						segLOC.setData("C517.3225", zptId);
						segLOC.setData("C517.3055", zptType);
					} else {
						segLOC.setData("C517.3225", "NOLOC");
						segLOC.setData("C517.3055", "ZSO");
					}
				}
			} else { // ALOCAT Version >= 5.3
				if (StringTools.isNotNull(zptId) && StringTools.eq(zptNkp, "NKP") && StringTools.isNotNull(zptId)) {
					segLOC.setData("3227", "Z19");
					segLOC.setData("C517.3225", zptId);
					segLOC.setData("C517.3055", zptType);
				} else {
					segLOC.setData("3227", "Z99");
				}
			}

			// The slot runs from l to l plus lHour, and l stays at the slot end for the value
			// match and the next pass.
			Date dStartDate = new Date(l);
			l += lHour;
			Date dEndDate = new Date(l);
			dtmUtil.setDateRange2(sg36.addSegment("DTM"), "2", 719, dStartDate, dEndDate, timeZoneUTC);

			SegmentGroupData sg37 = sg36.addSegmentGroup("SG37");
			
			// Mengen-Wert zum Zeitraum
			BigDecimal value = null;
			// Values are taken in order: the next one is used only if its end timestamp equals the
			// slot end; otherwise the slot gets 0 and the value waits. Example: values ending at
			// hours 1 and 3 give slots 1, 2 and 3 the quantities value, 0, value.
			if ((values.length > iValue)) {
				if(values[iValue].endTimestamp == l) {
					value = values[iValue++].value;
				} else if(values[iValue].endTimestamp == l) {
					throw new ConvertException("internal timestamp error");
				}
			}

			SegmentData segQTY = sg37.addSegment("QTY");
			segQTY.setData("C186.6063", direction);
			segQTY.setData("C186.6060", (value != null) ? formatNumber(value, scale, maxScale) : "0");
			segQTY.setData("C186.6411", unit);

			// Linien-Typus
			for (StringTokenizer st = new StringTokenizer(lineType, ","); st.hasMoreTokens();) {
				// One STS per comma-separated code of the line type, so A,B gives two STS
				// segments.
				SegmentData segSTS = sg37.addSegment("STS");
				segSTS.setData("C601.9015", st.nextToken());
				segSTS.setData("C601.3055", DE_3055);
			}
		}
		// Parteien als SG39 NAD
		for (int i = 0; i < party.length; ++i) {
			// Party NADs follow all SG36 groups; from 5.10 their code list is fixed to 332, before
			// that it comes from each party's own code list.
			party[i].addSG39_NAD(sg27, isVersionGe5_10 ? "332" : null);
		}
	}
}
