/*
 * Turns one SENDER_EMPFAENGER export element into an EDIFACT interchange with a single ORDRSP
 * message. The message carries the SSQNOT version identifier and is written to a newly added
 * export file descriptor. initializeHandler has to run first, because it sets the context,
 * properties, number format, line ending, test flag and message version that
 * handle_SENDER_EMPFAENGER reads. handle_SENDER_EMPFAENGER walks meter points, customers and
 * lines, maps each line type to a time-series code and one or two quantity codes, and emits a LIN
 * group for each quantity. All lines must share one period. handle_EXPORT_ECOUNT_Attributes sets
 * the flag that decides whether the output filename is built from UNB data.
 */
package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFileDescriptor;
import de.lornerio.ecount.exportcom.ExportFilterContext;
import de.lornerio.ecount.exportcom.filter.ssqnot.SSQNOT_Locators;
import de.lornerio.ecount.exportcom.xml.ecountexport.EXPORT_ECOUNT;
import de.lornerio.ecount.exportcom.xml.ecountexport.KUNDE;
import de.lornerio.ecount.exportcom.xml.ecountexport.LINIE;
import de.lornerio.ecount.exportcom.xml.ecountexport.SENDER_EMPFAENGER;
import de.lornerio.ecount.exportcom.xml.ecountexport.TAGESLASTPROFIL;
import de.lornerio.ecount.exportcom.xml.ecountexport.WERT;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT_DETAIL;
import de.lornerio.ecount.ordrsp.ORDRSP_MessageDescriptorManager;
import de.lornerio.ecount.ordrsp.ssqnot.SSQNOT_VERSION;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.EDIFACT_OutputStream;
import de.lornerio.edifact.structure.data.OutputMessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.DTMUtil;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.DynamicNumberFormat;
import de.lornerio.util.GermanCalendar;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public class SSQNOTHandler extends AbstractExportFilter3 {

	public static final String MODULE_VERSION = "4.2.0";

	@Override
    public String getFilterVersion() {
		return MODULE_VERSION;
	}

	/**
	 * Both set in initializeHandler and read by handle_SENDER_EMPFAENGER, so that method fails if
	 * called before initialization.
	 */
	private ExportFilterContext ctx;
	private TreeProperties properties;

	/**
	 * Stays null when neither InsertCR nor InsertLF is set, and is then passed as null to
	 * setLinebreak.
	 */
	private String lineEndString = null;

	/**
	 * The shortfall code is the same for every version, while the surplus code chosen per meter
	 * point depends on the version.
	 */
	private final static String MINDERMENGE = "ZY2";

	private SSQNOT_VERSION version;

	@Override
    public void initializeHandler(StatusLogHandle statusLog, TreeProperties prop, ExportFilterContext ctx, Protocol prt) throws IOException, ExportException {
		this.ctx = ctx;
		this.properties = prop;

		// minScale and maxScale both default to 0 and bound the decimal places printed in QTY
		// values.
		int scale = Config.getInt("minScale", prop, 0);
		int maxScale = Config.getInt("maxScale", prop, 0);
		dnf = new DynamicNumberFormat(scale, maxScale);

		boolean bInsertCR = Config.getBool(properties.getProperty("InsertCR"), false);
		boolean bInsertLF = Config.getBool(properties.getProperty("InsertLF"), false);
		// Defaults to true, so the UNB test indicator is written unless EXPORT_UNB_0035 is
		// explicitly false.
		exportTestKennzeichen = Config.getBool(properties.getProperty("EXPORT_UNB_0035"), true);

		// CR and LF give "\r\n", CR alone gives "\r", LF alone gives "\n", and with neither the
		// field keeps null.
		if (bInsertCR) {
			if (bInsertLF) {
				lineEndString = "\r\n";
			} else {
				lineEndString = "\r";
			}
		} else {
			if (bInsertLF) {
				lineEndString = "\n";
			}
		}

		// An explicit version property wins over the current version taken from the context; the
		// 5.7 comparison is cached for the many version checks below.
		String sVer = prop.getProperty("version");
		if (sVer != null) {
			version = SSQNOT_VERSION.fromString(sVer);
		} else {
			version = SSQNOT_VERSION.getCurrent(ctx.getContext());
		}
		this.isVersionGE57 = version.ge(SSQNOT_VERSION.V57);
	}

	@Override
    public void handle_SENDER_EMPFAENGER(SENDER_EMPFAENGER se) throws XMLException {
		EXPORT_ECOUNT ee = se.getParent();

		try {
			ORDRSP_MessageDescriptorManager instance = ORDRSP_MessageDescriptorManager.getInstance(ctx.getContext());
			ExportFileDescriptor efdOut = ctx.addFileDescriptor();
			// The same reference is used as the UNB interchange control reference and as the last
			// part of a generated filename.
			String unbRef = efdOut.generate_EDIFACT_UNB_REF(null,properties);

			EDIFACT_OutputStream ediOut = new EDIFACT_OutputStream(efdOut.getOutputStream(), instance);

			String customEncoding = this.properties.getProperty("encoding");
			if (StringTools.isNotNull(customEncoding)) {
				ediOut.setEncoding(customEncoding);
			}

			ediOut.setLinebreak(lineEndString);
			ediOut.setDE0020_InterchangeControl(unbRef);
			ediOut.disableUNA();

			SegmentData segUNB = ediOut.getUNB();
			segUNB.setData("S001.0001", "UNOA");
			segUNB.setData("S001.0002", "3");

			String senderId = se.getAtt_SENDER_ID();
			ediOut.setSender(senderId, UNB_Util.encodeUnbIdType(se.getAtt_SENDER_IDTYP()), null);
			String receiverId = se.getAtt_EMPFAENGER_ID();
			ediOut.setReceiver(receiverId, UNB_Util.encodeUnbIdType(se.getAtt_EMPFAENGER_IDTYP()), null);

			if (exportTestKennzeichen) {
				// TESTSYSTEM takes precedence; if it is absent, the TEST attribute of the parent
				// EXPORT_ECOUNT is used, and then false.
				ediOut.setTest(Config.getBool(properties.getProperty("TESTSYSTEM"), Config.getBool(ee.getAtt_TEST(), false)));
			}
			// Copies the stream's decimal separator into the number format so QTY amounts are
			// printed with the separator the interchange uses.
			dnf.setDecimalSeparator(ediOut.getDecimalSeparator());

			OutputMessageData ordrspMsg = ediOut.addMessage("D", "07A", "ORDRSP");

			SSQNOT_Locators loc = new SSQNOT_Locators(ordrspMsg.getMessageDescriptor());

			ordrspMsg.setReferenceNumber("1");

			DTMUtil dtmUtil = ordrspMsg.getMessageDescriptor().dictionary.getDTMUtil();
			dtmUtil.setTimezone(true);

			SegmentData segUNH = ordrspMsg.getSegment("UNH");
			// Overwrites the message identifier in UNH with the SSQNOT version identifier.
			segUNH.setData(loc.UNH_S009_0057, version.getEdifactIdentifier());

			SegmentData segBGM = ordrspMsg.addSegment("BGM");
			String type = "BAG";
			segBGM.setData(loc.BGM_C002_1001, type);
			// Code list 332 from version 5.7 on, 321 before; STS uses the same choice.
			segBGM.setData(loc.BGM_C002_3055, isVersionGE57 ? "332" : "321");
			// The document number starts with "SSQNOT", as SSQNOT_Writer writes it: the ORDRSP
			// reader tells the gas message types apart by this prefix.
			String bgm1004 = StringTools.nvl(se.getAtt_REFERENZ(), "");
			// REFERENZ "4711" becomes "SSQNOT4711", a null reference becomes "SSQNOT", and an
			// already prefixed value is kept unchanged.
			if (!bgm1004.startsWith("SSQNOT"))
				bgm1004 = "SSQNOT" + bgm1004;
			segBGM.setData(loc.BGM_C106_1004, bgm1004);
			// BGM 1225 is written only for versions before 5.7.
			if (!isVersionGE57) {
				segBGM.setData(loc.BGM_1225,"9");
			}

			SegmentData segDTM = ordrspMsg.addSegment("DTM");
			segDTM.setData(dtmUtil.getLocDTM_C507_2005(), "Z05");
			segDTM.setData(dtmUtil.getLocDTM_C507_2380() , "0");
			segDTM.setData(dtmUtil.getLocDTM_C507_2379(), "805");

			SegmentData segDTM1 = ordrspMsg.addSegment("DTM");
			dtmUtil.setDate2(segDTM1, "137", 203, new Date());

			// Set by the first processed line and compared against on every later line.
			Date docZrBegin = null, docZrEnd = null;

			SegmentData segNAD = ordrspMsg.addSegmentGroup("SG3").addSegment("NAD");
			// From 5.7 the roles are the fixed codes MS and MR; earlier versions take the roles
			// from the element attributes.
			segNAD.setData(loc.NAD_3035, isVersionGE57 ? "MS" : se.getAtt_SENDER_ROLLE());
			segNAD.setData(loc.NAD_C082_3039, senderId);
			segNAD.setData(loc.NAD_C082_3055, IdUtil.encodeDe3055(se.getAtt_SENDER_IDTYP()));

			SegmentData segNAD1 = ordrspMsg.addSegmentGroup("SG3").addSegment("NAD");
			segNAD1.setData(loc.NAD_3035, isVersionGE57 ? "MR" : se.getAtt_EMPFAENGER_ROLLE());
			segNAD1.setData(loc.NAD_C082_3039,receiverId);
			segNAD1.setData(loc.NAD_C082_3055, IdUtil.encodeDe3055(se.getAtt_EMPFAENGER_IDTYP()));

			// The check-identifier is chosen once for the whole message, from the first line whose
			// type has a known prefix.
			String pi = getPI(se);
			if (!StringTools.isNotNull(pi)) {
				throw new ExportException("Prüfidentifikator konnte nicht über den Linien-Typ (SLP_MMM*, RLM_MMM*) ermittelt werden!");
			}

			SegmentData segRFF = ordrspMsg.addSegmentGroup("SG1").addSegment("RFF");
			segRFF.setData(loc.RFF_C506_1153, "Z13");
			segRFF.setData(loc.RFF_C506_1154, pi);

			// Counts across all meter points and customers and is pre-incremented, so LIN numbers
			// run 1, 2, 3 without gaps.
			int linCounter = 0;

			// Reused for every line; setTime below resets it before each date calculation.
			Calendar calendar = GermanCalendar.getInstance();


			for (ZAEHLPUNKT zpt : se.getElems_ZAEHLPUNKT()) {
				String netzkontoVon = null;
				// If several NETZKONTO_VON details exist (case-insensitive match), the last one
				// wins.
				for (ZAEHLPUNKT_DETAIL zptDet : zpt.getElems_ZAEHLPUNKT_DETAIL()) {
					String name = zptDet.getAtt_BEDEUTUNG();
					if ("NETZKONTO_VON".equalsIgnoreCase(name)) {
						netzkontoVon = zptDet.getValue();
					}
				}

				if (netzkontoVon == null) {
					throw new ExportException("ZPT-Detail 'NETZKONTO_VON' fehlt");
				}

				String MEHRMENGE = isVersionGE57 ? "ZY0" : "ZY1";

				for (KUNDE kun : zpt.getElems_KUNDE()) {
					for (LINIE lin : kun.getElems_LINIE()) {

						String zrTyp		= null;
						String mmTyp		= null;

						String linType = lin.getAtt_TYP();

						// RLM types give A2G and SLP types give A1G. A suffix m selects the
						// surplus code and w the shortfall code, and the remaining types leave
						// mmTyp null so the value is split into both. Matching ignores case. A
						// type such as RLM_MMMx passes getPI but is rejected here.
						if (linType == null || linType.length() <= 0) {
							throw new ExportException("Linientyp fehlt");

						} else if (linType.equalsIgnoreCase("RLM_MMMm")) {
							zrTyp		= "A2G";
							mmTyp		= MEHRMENGE;

						} else if (linType.equalsIgnoreCase("RLM_MMMw")) {
							zrTyp		= "A2G";
							mmTyp		= MINDERMENGE;

						} else if (linType.equalsIgnoreCase("RLM_MMM")) {
							zrTyp		= "A2G";
							mmTyp		= null;

						} else if (linType.equalsIgnoreCase("SLP_MMMm")) {
							zrTyp		= "A1G";
							mmTyp		= MEHRMENGE;

						} else if (linType.equalsIgnoreCase("SLP_MMMw")) {
							zrTyp		= "A1G";
							mmTyp		= MINDERMENGE;

						} else if (linType.equalsIgnoreCase("SLP_MMMr") || linType.equalsIgnoreCase("SLP_MMMo") || linType.equalsIgnoreCase("SLP_MMMs")) {
							zrTyp		= "A1G";
							mmTyp		= null;

						} else {
							throw new ExportException("Ungültiger Linientyp: " + linType);
						}

						// Each line needs exactly one TAGESLASTPROFIL with exactly one WERT, and
						// its unit must be exactly "kWh" (case-sensitive).
						if (lin.getSubElementCount(LINIE.getElemId_TAGESLASTPROFIL()) != 1) {
							throw new ExportException("Es wird genau ein Monatswert erwartet");
						}

						TAGESLASTPROFIL tlp = lin.getTAGESLASTPROFIL();

						if (tlp.getSubElementCount(TAGESLASTPROFIL.getElemId_WERT()) != 1) {
							throw new ExportException("Es wird genau ein Monatswert erwartet");
						}

						if (!tlp.getAtt_EINHEIT().equals("kWh")) {
							throw new ExportException("Es werden Daten in kWh erwartet - " + tlp.getAtt_EINHEIT());
						}

						Date startDate = ElementUtility.string2DateTime(tlp.getAtt_DATUM() + " " + tlp.getAtt_MESSBEGINN());
						calendar.setTime(startDate);
						// The start comes from DATUM plus MESSBEGINN and must fall on the first
						// day of a month.
						if (calendar.get(Calendar.DAY_OF_MONTH) != 1) {
							throw new ExportException("Wertzeitstempel muss 1. des Monats sein");
						}

						Date endDate;
						// Period -31 adds one month and -365 adds one year. For example, a start
						// on the 1st at 06:00 with -31 ends on the 1st of the next month at 06:00.
						// A wrong hour for monthly data is only recorded as an error, and a
						// non-numeric period throws NumberFormatException.
						switch (Integer.parseInt(tlp.getAtt_PERIODE())) {
							case -31: { // Monat
								if (calendar.get(Calendar.HOUR_OF_DAY) != 6) {
									ctx.addError("Wertzeitstempel muss 06:00 sein");
								}
								calendar.add(Calendar.MONTH, 1);
								break;
							}
							case -365: { // Jahr
								calendar.add(Calendar.YEAR, 1);
								break;
							}
							default: {
								throw new ExportException("Periode " + tlp.getAtt_PERIODE() + " nicht unterstützt");
							}
						}
						endDate = calendar.getTime();

						WERT wert = tlp.getWERT();
						BigDecimal value = wert.getValue$BigDecimal();

						// The first line fixes the document period and adds the Z01 DTM once; any
						// later line with a different start or end aborts the export.
						if (docZrBegin == null) {
							docZrBegin = startDate;
							docZrEnd = endDate;

							SegmentData segDTM0 = ordrspMsg.addSegment("DTM");
							dtmUtil.setDateRange2(segDTM0,"Z01",719, docZrBegin, docZrEnd);
						} else {
							if (docZrBegin.compareTo(startDate) != 0 || docZrEnd.compareTo(endDate) != 0) {
								throw new ExportException("Alle Linien müssen den selben Zeitbereich haben");
							}
						}

						// Netzkontonummer bis zum ersten ';'
						int sep = netzkontoVon.indexOf(';');
						// "12345;abc" gives "12345"; since sep must be above 0, ";abc" is kept
						// whole.
						String netzkontonummer = sep > 0 ? netzkontoVon.substring(0, sep) : netzkontoVon;

						String[] mmTypCodes;
						BigDecimal[] values;
						if (mmTyp == null) {
							// Keine Mehr-/Minder-Menge wird als Mehrmenge und Mindermenge gebucht
							mmTypCodes = new String[] { MEHRMENGE, MINDERMENGE };
							values = new BigDecimal[2];
							// A value of -50 becomes surplus 0 and shortfall 50; a value of 30
							// becomes surplus 30 and shortfall 0.
							if (value.doubleValue() < 0) {
								// Negativer Wert wird positiv als Mindermenge gebucht
								values[0] = BigDecimal.ZERO;
								values[1] =  value.negate();
							} else {
								// Normal zweite Summe als null
								values[0] = value;
								values[1] = BigDecimal.ZERO;
							}
						} else {
							// Sonst nur der eigentlich zu verarbeitende Linientyp
							mmTypCodes = new String[] { mmTyp };
							values = new BigDecimal[] { value };
						}

						// One pass per quantity code, so a split line yields two LIN groups, each
						// with its own location, period, quantity, status and network-account NAD.
						for (int  iLin = 0; iLin < mmTypCodes.length; iLin++) {

							SegmentGroupData sg27 = ordrspMsg.addSegmentGroup("SG27");

							SegmentData segLIN = sg27.addSegment("LIN");
							segLIN.setData(loc.LIN_1082, String.valueOf(++linCounter));

							SegmentGroupData sg36 = sg27.addSegmentGroup("SG36");

							SegmentData segLOC = sg36.addSegment("LOC");
							segLOC.setData(loc.LOC_3227, "Z99");

							dtmUtil.setDateRange2(sg36.addSegment("DTM"),"2",719, startDate, endDate);

							SegmentGroupData sg37 = sg36.addSegmentGroup("SG37");

							SegmentData segQTY = sg37.addSegment("QTY");
							String qty_6063 = mmTypCodes[iLin];
							segQTY.setData(loc.QTY_C186_6063, qty_6063);
							// Formatted with the configured min/max scale and the interchange's
							// decimal separator.
							segQTY.setData(loc.QTY_C186_6060, dnf.formatNumber(values[ iLin]));
							segQTY.setData(loc.QTY_C186_6411, "KWH");


							SegmentData segSTS = sg37.addSegment("STS");
							segSTS.setData(loc.STS_C601_9015, zrTyp);
							segSTS.setData(loc.STS_C601_3055, isVersionGE57 ? "332" : "321");


							// ZPT-Netznummer
							SegmentData segNAD2 = sg27.addSegmentGroup("SG39").addSegment("NAD");
							segNAD2.setData(loc.NAD_3035, "ZSH");
							segNAD2.setData(loc.NAD_C082_3039, netzkontonummer);
							segNAD2.setData(loc.NAD_C082_3055, "332");

						}
					}
				}
			}


			// UNS with S closes the detail section after all LIN groups.
			SegmentData segUNS = ordrspMsg.addSegment("UNS");
			segUNS.setData("0081", "S");


			// The message is completed before the file; the UNB values copied into the descriptor
			// below are read only after fileComplete.
			ordrspMsg.messageComplete();

			ediOut.fileComplete();

			segUNB = ediOut.getUNB();
			String unbSenderId = segUNB.getData("S002.0004");
			String unbReceiverId = segUNB.getData("S003.0010");

			if (generateFilename) {
				// Produces names such as "SSQNOT__<sender>_<receiver>_<yyyyMMdd>_<unbRef>.txt",
				// with the date of export time.
				efdOut.setFilename("SSQNOT__" + unbSenderId + '_' + unbReceiverId + '_' + new GermanDateFormat("yyyyMMdd").format(new Date()) + "_" + unbRef + ".txt");
			}

			// Records the prefixed BGM reference, so the descriptor matches what the message
			// contains.
			efdOut.setEDIFACT_BGM_Ref(bgm1004);
			efdOut.setUnbDate(segUNB.getData("S004.0017"));
			efdOut.setUnbTime(segUNB.getData("S004.0019"));
			efdOut.setUnbTest(segUNB.getData("0035"));
			efdOut.setEdiMsgType("SSQNOT");
			efdOut.setSenderId(unbSenderId);
			efdOut.setSenderIdType(segUNB.getData("S002.0007"));
			efdOut.setReceiverId(unbReceiverId);
			efdOut.setReceiverIdType(segUNB.getData("S003.0007"));

		} catch (EdifactException | IOException e) {
			throw new ExportException(e);
		}

	}

	/**
	 * Only ever switched to true, so once set it stays on for every later SENDER_EMPFAENGER
	 * handled by this instance.
	 */
	private boolean generateFilename = false;

	@Override
    public void handle_EXPORT_ECOUNT_Attributes(EXPORT_ECOUNT elem) throws XMLException {
		// Dateiname wird generiert, wenn kein oder der Standard-Anhangname angegeben ist
		String filename = elem.getAtt_ANHANGDATEINAME();
		// A missing attachment name or the default "ec_daten.txt" both trigger name generation.
		if (filename == null || "ec_daten.txt".equals(filename)) {
			generateFilename = true;
		}
	}

	boolean exportTestKennzeichen;
	private DynamicNumberFormat dnf;

	boolean isVersionGE57;


	/**
	 * Per line, the SLP_MMM prefix is tested before RLM_MMM, case-insensitively, and the first
	 * matching line decides. SLP gives 70095 and RLM gives 70096. Lines with a null type are
	 * skipped, and null is returned when no line matches.
	 */
	private String getPI(SENDER_EMPFAENGER se) {
		String PI_GEH = "70095";
		String PI_RLM = "70096";

		for (ZAEHLPUNKT zpt : se.getElems_ZAEHLPUNKT()) {
			for (KUNDE kun : zpt.getElems_KUNDE()) {
				for (LINIE lin : kun.getElems_LINIE()) {
					String typ = lin.getAtt_TYP();
					if (typ != null) {
						if (typ.regionMatches(true, 0, "SLP_MMM", 0, 7)) {
							return PI_GEH;
						}
						if (typ.regionMatches(true, 0, "RLM_MMM", 0, 7)) {
							return PI_RLM;
						}
					}
				}
			}
		}
		return null;
	}
}
