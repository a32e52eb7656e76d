/*
 * Builds MSCONS EDIFACT messages from the XML metering model into an IEDIFACT_FileData.
 * writeMSCONS settles the version and file type, initEDIFACT prepares the interchange header and
 * the per-file state, and addMSCONS walks the metering points, handing each to processLG or
 * processZST according to the file type. Those methods open messages lazily through initSG6 and
 * initMSCONS, add one SG9 per line through initSG9 and write quantities through fillQTY and
 * formatNumber. All per-file state sits in instance fields, so initEDIFACT must run before
 * addMSCONS, and one instance serves one file at a time; signalBreak can stop a run from another
 * thread.
 */
package de.lornerio.ecount.mscons;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.obis.Medium;
import de.lornerio.ecount.obis.ObisCode;
import de.lornerio.ecount.util.EdisKennzeichen;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.LgErrorHandler;
import de.lornerio.ecount.xml.LgException;
import de.lornerio.ecount.xml.LgWert;
import de.lornerio.ecount.xml.MSCN_LIN;
import de.lornerio.ecount.xml.MSCN_QTY;
import de.lornerio.ecount.xml.MSCN_ZAEHLPUNKTE;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.ecount.xml.ZAEHLER;
import de.lornerio.ecount.xml.ZAEHLERSTAND;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.ecount.xml.ZPT_LOC;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.MissingMandatoryFieldException;
import de.lornerio.edifact.malo.MaloIdChecker;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.DTMUtil;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.util.AdvancedDateFormat;
import de.lornerio.util.DateUtil;
import de.lornerio.util.FixedTimezone;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.time.DateTimeException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;

public class MSCONS_Writer {

	/**
	 * Default value for PIA data element 7143. It is used when a code is neither OBIS-similar nor
	 * a medium code, and also for recognised OBIS codes in versions before 2.0c.
	 */
	public static final String PIA_SRW = "SRW";

    /**
     * Fixed Berlin zone shared by the static parsers and localCalendar. It decides where day,
     * month and year boundaries fall for the 00:00 start check and for automatic splitting.
     */
    private static final TimeZone tzLocal = FixedTimezone.getBerlin();

    /**
     * forceVersion and defaultVersion are only passed on to MSCONS_Elem_Initializer, which works
     * out the version actually written.
     */
    private final MSCONS_Version forceVersion;
    private final MSCONS_Version defaultVersion;

    @Deprecated public static final int TYPE_LG = 1;
    @Deprecated public static final int TYPE_TL = 2;
    @Deprecated public static final int TYPE_VERBR = 3;
    @Deprecated public static final int TYPE_ABL = 4;
    @Deprecated public static final int TYPE_ZST = 5;

    private final EcountContext ctx;
    private final MSCONS_TextResources tr;
	private MSCONS_Locators loc = null;
    private final MSCONS_FieldStore fieldStore;

    /**
     * String and parsed forms of the two gas OBIS codes. processLG and processZST use them when a
     * calorific value or Z-number comes from a plain attribute rather than from its own coded
     * line.
     */
    public static final String sObisBrw = "7-0:54.0.22";
    public static final ObisCode obisBrw = new ObisCode("7-0:54.0.22");
    public static final String sObisZza = "7-0:52.0.22";
    public static final ObisCode obisZza = new ObisCode("7-0:52.0.22");

    /**
     * Uses the same version as both the forced and the default version.
     */
    public MSCONS_Writer(EcountContext ctx, MSCONS_Version forceVersion) {
    	this(ctx, forceVersion, forceVersion);
    }

    public MSCONS_Writer(EcountContext ctx, MSCONS_Version forceVersion, MSCONS_Version defaultVersion) {

        // Maps unit names to the codes written when encodeUnits is set, which is only below 2.1d.
        // The cubic-metre entry maps to an empty string, so encodeUnit returns "" for it and never
        // reports it as unknown. unitTable is declared further down, but field initialisers run
        // before this body, so it already exists here.
        unitTable.setProperty("kW","KWT");
        unitTable.setProperty("kWh","KWH");
        unitTable.setProperty("kvar","KVR");
        unitTable.setProperty("kvarh","KAH");
        unitTable.setProperty("m\u00b3","");

        this.ctx = ctx;
        this.tr = MSCONS_TextResources.getInstance(ctx);
    	this.forceVersion = forceVersion;
    	this.defaultVersion = defaultVersion;
        this.fieldStore = MSCONS_FieldStore.getInstance(ctx);
    }

	/**
	 * Medium of the current file. toString supplies the text that goes into the medium-change
	 * warnings and debug lines.
	 */
	private enum MEDIUM {
		ELECTRICITY("Strom"),
		GAS("Gas"),
		;

		final String name;

		MEDIUM(String s) {
			this.name = s;
		}

		@Override
		public String toString() { return name; }
	}

	/**
	 * Set by signalBreak, which may run on another thread, hence volatile. The metering point,
	 * line, time-series and value loops poll it and throw MsconsCancelException. initEDIFACT
	 * clears it, so a break signalled before a file starts has no effect on that file.
	 */
	private volatile boolean breakSignalled = false;

	public void signalBreak() {
		this.breakSignalled = true;
	}

	/**
	 * medienart starts from the version in initEDIFACT. It may later be fixed by a party id type,
	 * an OBIS medium digit or the presence of gas values, and once set, later evidence only
	 * produces warnings. dtmFormat is the DTM 2379 format for meter-reading dates.
	 */
	private MEDIUM medienart = null;
	private int dtmFormat = 303;

	private IEDIFACT_FileData currentEdiFile = null;
    private MSCONS_TYPE currentFileType = null;
    private MSCONS_Elem_Initializer currentInit = null;
    private MSCONS_Version currentVersion = null;
    /**
     * Codes accepted as QTY status for the current version, loaded from the field store's list of
     * values in initEDIFACT. fillQTY drops a supplied status that is not in this set.
     */
    private final Set<String> validStatusCodes = new TreeSet<String>();
    /**
     * Cumulative version flags that initEDIFACT sets by chaining with OR. versionGE24a therefore
     * implies versionGE23c, and versionGE23c implies versionGE22h.
     */
    private boolean versionGE24a;
    private boolean versionGE23c;
    private boolean versionGE22h = false;

	/**
	 * Resets all per-file state and completes the UNB segment. It must run before any message is
	 * added. If the file uses '.' as decimal separator, UNA is turned off, and an exception from
	 * that is ignored. The caches that depend on the separator are rebuilt only when it changes.
	 */
	void initEDIFACT(final IEDIFACT_FileData ediFile, final MSCONS_TYPE fileType, final MSCONS_Elem_Initializer init, final EDIFACT ediElem)
	throws EdifactException,IOException {

		if (ediFile.getDecimalSeparator() == '.') {
			try { ediFile.disableUNA(); } catch (EdifactException e) { }
		}
    	this.currentEdiFile = ediFile;
    	this.currentFileType = fileType;
    	this.currentInit = init;
    	this.currentVersion = init.getVersion();
		// Each flag holds when the version is at least the named one.
		versionGE24a = currentVersion.ge(MSCONS_Version.MSCONS_2_4a);
		versionGE23c = versionGE24a || currentVersion.ge(MSCONS_Version.MSCONS_2_3c);
		versionGE22h = versionGE23c || currentVersion.ge(MSCONS_Version.MSCONS_2_2h);
		validStatusCodes.clear();
		// The casts assume every entry in this list is an EDIFACT_LovEntry.
		for (Iterator<LovEntry> it = fieldStore.wertOrigStatus.getLov(currentVersion); it.hasNext(); ) {
			EDIFACT_LovEntry lv = (EDIFACT_LovEntry) it.next();
			validStatusCodes.add(lv.code);
		}

    	// Meter-reading dates use format 303 from 2.4a onward and before 2.1, and 102 in between.
    	if (versionGE24a) this.dtmFormat = 303;
    	else this.dtmFormat = currentVersion.lt(MSCONS_Version.MSCONS_2_1) ? 303 : 102;
		this.encodeUnits = currentVersion.lt(MSCONS_Version.MSCONS_2_1d);
    	this.medienart = null;

		// A version for electricity only fixes the medium to electricity, and a gas-only version
		// fixes it to gas. A version valid for both leaves it null, to be decided later from party
		// id types, OBIS codes or gas values.
		if (currentVersion.isElectricity) {
			if (!currentVersion.isGas) medienart = MEDIUM.ELECTRICITY;
		} else if (currentVersion.isGas) {
			medienart = MEDIUM.GAS;
		}

    	this.breakSignalled = false;
    	this.unknownUnits.clear();

		this.errorHandler = currentEdiFile.getErrorHandler();

		// formatNumber caches DecimalFormats that hold these symbols, so a change of separator
		// also discards the cache of ten by ten entries.
		char currentDecSep = this.myDecFormatSymbols.getDecimalSeparator();
		if (currentDecSep != ediFile.getDecimalSeparator()) {
			this.myDecFormatSymbols.setDecimalSeparator(ediFile.getDecimalSeparator());
			this.decimalFormats = new NumberFormat[10][10];
		}

		String appRef = fileType.appRef;

		SegmentData segUNB = currentEdiFile.getUNB();
		String de0026 = segUNB.getData("0026");
		// An application reference already in UNB is kept even when it differs from the file
		// type's reference; the difference is reported through errorHandler. Only a missing
		// reference is filled in.
		if (de0026 != null) {
			if (!de0026.equals(appRef)) {
				errorHandler.error(new EdifactException(tr.differentAppRef.getText2(new Object[] {appRef, de0026})));
			}
		} else {
			segUNB.setData("0026", appRef);
		}

		boolean updateSender = false;
		String senderId = null;
		String senderIdTyp = null;
		boolean updateReceiver = false;
		String receiverId = null;
		String receiverIdTyp = null;

		// Sender and receiver ids given on the enclosing EDIFACT element take precedence and are
		// always written to UNB.
		if (ediElem != null) {
			senderId = ediElem.getAtt_SENDER_ID();
			senderIdTyp = ediElem.getAtt_SENDER_ID_TYP();
			updateSender = (senderId != null && senderId.length() > 0);

			receiverId = ediElem.getAtt_EMPFAENGER_ID();
			receiverIdTyp = ediElem.getAtt_EMPFAENGER_ID_TYP();
			updateReceiver = (receiverId != null && receiverId.length() > 0);
		}

		// Without an id from the element, the sender falls back first to UNB S002.0004, then to
		// the initializer's sender, and finally to the literal "UNBEKANNT" with a null type, which
		// encodePartyIdType turns into "ZZZ". UNB is rewritten only when one of the last two
		// fallbacks is used.
		if (senderId == null || senderId.length() <= 0) {
			try {
				senderId = segUNB.getData("S002.0004");
			} catch (MissingMandatoryFieldException e) {
				senderId = null;
			}

			if (senderId ==  null || senderId.length() <= 0) {
				senderId = init.getSenderId();
				senderIdTyp = init.getSenderIdType();
				if (senderId  == null) {
					senderId = "UNBEKANNT";
					senderIdTyp = null;
				}
				updateSender = true;
			}
		}

		if (updateSender) {
			segUNB.setData("S002.0004", senderId);
			segUNB.setData("S002.0007", this.encodePartyIdType(senderIdTyp, true));
		}

		// The receiver goes through the same fallback chain as the sender, using UNB S003.0010.
		if (receiverId == null || receiverId.length() <= 0) {
			try {
				receiverId = segUNB.getData("S003.0010");
			} catch (MissingMandatoryFieldException e) {
				receiverId = null;
			}
			if (receiverId ==  null || receiverId.length() <= 0) {
				receiverId = init.getReceiverId();
				receiverIdTyp = init.getReceiverIdType();

				if (receiverId  == null) {
					receiverId = "UNBEKANNT";
					receiverIdTyp = null;
				}
				updateReceiver = true;
			}
		}
		if (updateReceiver) {
			segUNB.setData("S003.0010", receiverId);
			segUNB.setData("S003.0007", this.encodePartyIdType(receiverIdTyp, true));
		}

		// Example name for a version from 2.0d and from 1.6 on: "MSCONS_" + appRef + "_" + sender
		// + "_" + receiver + "_" + today's date, in UTC or Berlin time by version, + "_" + UNB
		// 0020 + ".txt". Versions before 2.0d leave out the appRef part, and versions before 1.6
		// end in ".msc".
		String filenamePart = currentVersion.isUTC()
			? DateUtil.formatUTC_yyyyMMdd(ZonedDateTime.now())
			: DateUtil.formatBerlin_yyyyMMdd(ZonedDateTime.now());

		String senderStandard = (currentVersion.ge(MSCONS_Version.MSCONS_2_0d) ? (appRef + '_') : "");

		ediFile.setFilename( "MSCONS_" + senderStandard + senderId + '_' + receiverId + '_' + filenamePart + '_' + segUNB.getData("0020") + (currentVersion.lt(MSCONS_Version.MSCONS_1_6) ? ".msc" : ".txt"));
	}

	/**
	 * Encodes a party id type for UNB (isUnb) or NAD. The first group of type strings, and the
	 * "DVGW" string, also check that the version supports the medium and may set medienart; a
	 * conflict with a medium already set is reported through errorHandler and does not change
	 * medienart. Other types go through IdUtil, and null gives "ZZZ".
	 */
	private String encodePartyIdType(String type, boolean isUnb) throws EdifactException {
		if (type != null) {
			if (type.equals("VDEW") || type.equals("BDEW") || type.equals("60") || type.equals("293")) {
				if (!currentVersion.isElectricity)
					this.errorHandler.error(
						new EdifactException(tr.bdewNotSupported.getText())
					);
				else if (this.medienart != null && this.medienart != MEDIUM.ELECTRICITY)
					this.errorHandler.error(
						new EdifactException(tr.mediumChangeByBdew.getText())
					);
				else {
					this.medienart = MEDIUM.ELECTRICITY;
					ctx.getProtocol().printDebug(
							tr.setMediumByBdew.getText(),
							7);
				}
				// First group from 2.0c: "500" in UNB and "293" in NAD. Before 2.0c, UNB gets
				// "ZZ".
				if (this.currentVersion.ge(MSCONS_Version.MSCONS_2_0c))
					return isUnb ? "500" : "293";
				else
					return isUnb ? "ZZ" : "293";
			} else if (type.equals("DVGW")) {
				if (!currentVersion.isGas)
					this.errorHandler.error(
						new EdifactException(tr.dvgwNotSupported.getText())
					);
				else if (this.medienart != null && this.medienart != MEDIUM.GAS)
					this.errorHandler.error(
						new EdifactException(tr.mediumChangeByDvgw.getText())
					);
				else if (this.medienart != MEDIUM.GAS) {
					this.medienart = MEDIUM.GAS;
					ctx.getProtocol().printDebug(
							tr.setMediumByDvgw.getText(),
							7);
				}
				return isUnb ? "502" : "332";
			} else {
				return isUnb ? IdUtil.encodeDe0007(type) : IdUtil.encodeDe3055(type);
			}
		} else {
			return "ZZZ";
		}
	}

	/**
	 * Starts one MSCONS message: UNH, BGM, DTM 137, the SG1 references, the SG2 sender and
	 * receiver parties and the UNS section separator. It also resets loc, dtmUtil, pi and
	 * isP13005_Z15 for the new message, so every later segment of that message depends on this
	 * call. The syntax release is "99A" before 2.0c and "04B" otherwise.
	 */
	private MessageData initMSCONS() throws EdifactException, IOException {
		if (breakSignalled) {
			throw new MsconsCancelException();
		}

        MessageData msgData = currentEdiFile.addMessage("D", currentVersion.lt(MSCONS_Version.MSCONS_2_0c) ? "99A" : "04B", "MSCONS");
		this.loc = new MSCONS_Locators(msgData.getMessageDescriptor());
		this.dtmUtil = msgData.getMessageDescriptor().dictionary.getDTMUtil();
    	this.dtmUtil.setTimezone(currentVersion.isUTC());

		SegmentData segUNH = msgData.getSegmentUNH();
        // The message reference is the running message count of the file, so each new message in a
        // file gets the next number.
        segUNH.setData("0062", String.valueOf(currentEdiFile.getMessageCount() ));
        segUNH.setData("S009.0057", currentInit.getVersionString());

		SegmentData segBGM = null;
		String sMSG_TYP_1001 = null;

		segBGM = msgData.addSegment("BGM");
		// BGM document code chosen by file type. Types not listed, such as LG, fall back to "7"
		// like TL.
		switch ( currentFileType ) {
			case TL: sMSG_TYP_1001 = "7"; break;
			case PS: sMSG_TYP_1001 = "Z16"; break;
			case BK: sMSG_TYP_1001 = "BK"; break;
			case EUZ: sMSG_TYP_1001 = "Z15"; break;
			case TEP: sMSG_TYP_1001 = "Z20"; break;
			case SLP: sMSG_TYP_1001 = "Z06"; break;
			case GAS_BES: sMSG_TYP_1001 = "Z21"; break;
			case Z23: sMSG_TYP_1001 = "Z23"; break;
			case Z24: sMSG_TYP_1001 = "Z24"; break;
			case Z27: sMSG_TYP_1001 = "Z27"; break;
			default: sMSG_TYP_1001 = "7";
		}
		segBGM.setData(loc.locBGM_C002_1001, sMSG_TYP_1001);

		String bgmId = currentInit.getBGM_Ref();
		// Without an explicit BGM reference, UNB 0020 and the message count are joined; for
		// example an interchange reference "4711" and the third message give "4711-3".
		if (StringTools.isNull(bgmId)) {
			bgmId = currentEdiFile.getUNB().getData("0020") + '-' + String.valueOf(currentEdiFile.getMessageCount());
		}
		segBGM.setData(loc.locBGM_C106_1004, bgmId);
		segBGM.setData(loc.locBGM_1225, currentInit.getDocFunct());

		SegmentData segDTM;
		segDTM = msgData.addSegment("DTM");
		Date date137 = currentInit.getDocDate();
    	dtmUtil.setDate2(segDTM, "137", versionGE24a ? 303 : 203, date137);

		String msconsRef = null;
		String rffZ13 = null;
		pi = null;
		isP13005_Z15 = false;

		// When the header check field applies to this version, the check identifier comes from the
		// initializer or else from the MSCONS_PI table for version and file type. pi and
		// isP13005_Z15 are looked up from it; fillQTY and the SG1 and SG6 DTM handling read them
		// later.
		if (fieldStore.headerPruef.isValidFor(currentVersion)) {
			String s = currentInit.getPruefIdentifikator();
			if (StringTools.isNull(s)) s = MSCONS_PI.get(currentVersion, currentFileType);
			rffZ13 = s;
			pi = MSCONS_PI.get(currentInit.getVersion(), rffZ13, sMSG_TYP_1001);
			isP13005_Z15 = MSCONS_PI.in(pi, MSCONS_PI.P13005_Z15);
		}

		// SG1 references are appended in a fixed order: AGI, Z30, ACW, then Z13.
		String reqdocRef = currentInit.getDocRef();
		if (reqdocRef != null) {
			SegmentGroupData sg1 = msgData.addSegmentGroup("SG1");
			SegmentData segRFF = sg1.addSegment("RFF");
			segRFF.setData(loc.locRFF_C506_1153, "AGI");
			segRFF.setData(loc.locRFF_C506_1154, reqdocRef);
			// When this header field is valid, the AGI reference carries DTM+293 only for P13013
			// with Z24; otherwise it gets DTM+171 with the reference date. DTM+293 uses 304 from
			// 2.4a (the element holds Berlin time then, as the reader stores it) and 204 before.
			if (fieldStore.headerVersionMMMA.isValidFor(currentVersion)) {
				if (MSCONS_PI.in(pi, MSCONS_PI.P13013_Z24)) {
					String dtm293Value = currentInit.getSg1Dtm293();
					if (StringTools.isNotNull(dtm293Value)) {
						SegmentData segDTM1 = sg1.addSegment("DTM");
						if (versionGE24a)
							dtmUtil.setDate2(segDTM1, "293", 304, Date.from(DateUtil.parseBerlin_yyyyMMddHHmmss(dtm293Value).toInstant()));
						else
							dtmUtil.setDate(segDTM1, "293", "204", dtm293Value);
					}
				}
			}
			else {
				Date refDate = currentInit.getDocRefDate();
				if (refDate != null) dtmUtil.setDate2(sg1.addSegment("DTM"), "171", 203, refDate);
			}
		}
		if (fieldStore.headerRffSDA.isValidFor(currentVersion)) {
			String rff_z30 = currentInit.getSG1_RFF_Z30();
			if (StringTools.isNotNull(rff_z30)) {
				SegmentGroupData sg1 = msgData.addSegmentGroup("SG1");
				SegmentData segRFF = sg1.addSegment("RFF");
				segRFF.setData(loc.locRFF_C506_1153, "Z30");
				segRFF.setData(loc.locRFF_C506_1154, rff_z30);
			}
		}
		msconsRef = currentInit.getMsconsRef();
		if (msconsRef != null) {
			SegmentGroupData sg1 = msgData.addSegmentGroup("SG1");
			SegmentData segRFF = sg1.addSegment("RFF");
			segRFF.setData(loc.locRFF_C506_1153, "ACW");
			segRFF.setData(loc.locRFF_C506_1154, msconsRef);
			// The ACW reference date is written only before 2.2c.
			if (currentVersion.lt(MSCONS_Version.MSCONS_2_2c)) {
				Date refDate = currentInit.getMsconsRefDate();
				if (refDate != null) dtmUtil.setDate2(sg1.addSegment("DTM"), "171", 203, refDate);
			}
		}
		if (fieldStore.headerPruef.isValidFor(currentVersion)) {
			if (StringTools.isNotNull(rffZ13)) {
				SegmentGroupData sg1 = msgData.addSegmentGroup("SG1");
				SegmentData segRFF = sg1.addSegment("RFF");
				segRFF.setData(loc.locRFF_C506_1153, "Z13");
				segRFF.setData(loc.locRFF_C506_1154, rffZ13);
			}
			else {
				// A missing check identifier is reported, but the message is still built without
				// RFF+Z13.
				errorHandler.error(
						new EdifactXMLDataException( currentInit.getBaseElement(),
								"Prüfidentifikator (SG1.RFF+Z13 fehlt)")
						);
			}
		}

		// A party needs an id or a name; with neither, the message is not built. fillNAD prefers
		// the id and writes name and address only without one.
		String senderID = currentInit.getSenderId();
		String senderName = currentInit.getSenderName();
		if ( senderID == null && senderName == null)
			throw new EdifactXMLDataException(currentInit.getBaseElement(), tr.missingSender.getText());
		SegmentGroupData sg2 = msgData.addSegmentGroup("SG2");
		fillNAD(sg2.addSegment("NAD"), "MS",
			senderID,
			currentInit.getSenderIdType(),
			senderName,
			currentInit.getSenderStreet(),
			currentInit.getSenderZipCode(),
			currentInit.getSenderCity(),
			currentInit.getSenderState(),
			currentInit.getSenderCounty());

		// The contact group is written only when a contact name exists. Each non-empty channel
		// then adds a COM segment, with the number in 3148 and the channel qualifier in 3155.
		String anspName = currentInit.getSenderAnspName();
		if (StringTools.isNotNull(anspName)) {
			SegmentGroupData sg4 = sg2.addSegmentGroup("SG4");
			SegmentData cta = sg4.addSegment("CTA");
			cta.setData(loc.locCTA_3139, "IC");
			cta.setData(loc.locCTA_C056_3412, anspName);
			for (String[] s: new String[][] {
					{"TE", currentInit.getSenderAnspTel()},
					{"EM", currentInit.getSenderAnspEmail()},
					{"AJ", currentInit.getSenderAnspTel2()},
					{"AL", currentInit.getSenderAnspMob()},
					{"FX", currentInit.getSenderAnspFax()},
			})
				if (StringTools.isNotNull(s[1])){
					SegmentData com = sg4.addSegment("COM");
					com.setData(loc.locCOM_C076_3148, s[1]);
					com.setData(loc.locCOM_C076_3155, s[0]);
				}
		}

		String receiverID = currentInit.getReceiverId();
		String receiverName = currentInit.getReceiverName();
		if ( receiverID == null && receiverName == null)
			throw new EdifactXMLDataException(currentInit.getBaseElement(), tr.missingReceiver.getText());
		SegmentGroupData sg2f = msgData.addSegmentGroup("SG2");
		fillNAD(sg2f.addSegment("NAD"), "MR",
			receiverID,
			currentInit.getReceiverIdType(),
			receiverName,
			currentInit.getReceiverStreet(),
			currentInit.getReceiverZipCode(),
			currentInit.getReceiverCity(),
			currentInit.getReceiverState(),
			currentInit.getReceiverCounty());

		SegmentData segUNS = msgData.addSegment("UNS");
		segUNS.setData("0081", "D");

        return msgData;
	}

    /**
     * Set per message in initMSCONS; isP13005_Z15 forces QTY status "79" in fillQTY.
     */
    private MSCONS_PI pi;
    private boolean isP13005_Z15 = false;

	/**
	 * Entry point for one MSCONS element. The empty check runs before the initializer is built;
	 * the file type is then worked out and the interchange prepared, and all metering points are
	 * written. The true flag makes addMSCONS clear the per-file state afterwards. It is
	 * synchronized because every step shares instance fields.
	 */
	public synchronized void writeMSCONS(final IEDIFACT_FileData ediFile, final MSCONS msconsElem)
	throws EdifactException,IOException {

		if (msconsElem.getCountZAEHLPUNKT() <= 0)
			throw new EdifactXMLDataException(msconsElem, tr.noMeteringPointsFound.getText());
		MSCONS_Elem_Initializer init = new MSCONS_Elem_Initializer(ctx, ediFile, msconsElem, defaultVersion, forceVersion);
		MSCONS_TYPE fileType = determineFileType(msconsElem, init.getVersion());
		EDIFACT ediElem = null;
		Element parent = msconsElem.getParent();
		if (parent instanceof EDIFACT) {
			ediElem = (EDIFACT) parent;
		}

		initEDIFACT(ediFile, fileType, init, ediElem);

		addMSCONS(extractZpt(msconsElem.getElems_ZAEHLPUNKT()), true);
	}

    /**
     * Wraps each ZAEHLPUNKT in a ZptHandle, keeping array order.
     */
    Collection<ZptHandle> extractZpt(final ZAEHLPUNKT[] aZpt) {
    	final Collection<ZptHandle> c = new ArrayList<ZptHandle>();
    	for (ZAEHLPUNKT zpt: aZpt) {
    		c.add(new ZptHandle(zpt));
    	}
    	return c;
    }

	/**
	 * Passed to LG_Util.extractValues. Warnings are forwarded to the current file's error handler,
	 * and if that handler throws, the original LgException is rethrown instead.
	 */
	private LgErrorHandler lgErrorHandler = new LgErrorHandler() {
        @Override
		public void warning(final LgException lgException) throws LgException {
			try {
				currentEdiFile.getErrorHandler().warning( new EdifactXMLDataException(lgException.sourceElem, null, lgException) );
			} catch (EdifactException e) {
				throw lgException;
			}
		}

        @Override
		public void error(final LgException lgException) throws LgException {
		}
    };

    /**
     * Writes the already structured MSCN model: a single message from initMSCONS, and per
     * MSCN_ZAEHLPUNKTE one SG5 with NAD+DP and one SG6 holding LOC+172, the optional DTMs and one
     * SG9 per MSCN_LIN. It relies on initEDIFACT having set the current file, version and
     * initializer; unlike the other overload, it does not clear that state.
     */
    protected void addMSCONS(final MSCONS mscons, final MSCONS_TYPE type)
	throws EdifactException, IOException {
        final MessageData msgData = initMSCONS();
        int maxScale = 3;

        for (MSCN_ZAEHLPUNKTE z : mscons.getElems_MSCN_ZAEHLPUNKTE()) {
			if (breakSignalled) {
				throw new MsconsCancelException();
			}

			SegmentGroupData sg5 = msgData.addSegmentGroup("SG5");
			SegmentData segNAD = sg5.addSegment("NAD");
			segNAD.setData(loc.locNAD_3035, "DP");

			SegmentGroupData sg6 = sg5.addSegmentGroup("SG6");

			String zptBez = z.getAtt_ZAEHLPUNKT_BEZ();
			// When errorHandler.error does not throw, LOC+172 is still written, with the missing
			// designation left in it.
			if (StringTools.isNull(zptBez)) {
				errorHandler.error(
						new EdifactXMLDataException(z, "LOC+172 Zählpunkt-Bezeichnung fehlt")
				);
			}

			SegmentData segLOC = sg6.addSegment("LOC");
			segLOC.setData(loc.locLOC_3227, "172");
			segLOC.setData(loc.locLOC_C517_3225, zptBez);

			if (MSCONS_PI.in(pi, MSCONS_PI.P13013_Z24)) {
				String dtm492Value = z.getAtt_BILMONAT();
				if (StringTools.isNotNull(dtm492Value)) {
					try {
						Date x = ElementUtility.string2Date(dtm492Value);
	                    dtmUtil.setDate2(sg6.addSegment("DTM"), "492", 610, x);
					} catch (ElementFormatException e) {
						throw new EdifactXMLDataException(z, "Invalid 'SG6.DTM+492' timestamp: " + dtm492Value);
					}
				}
			}

			String dtm9Value = z.getAtt_ABLESEDATUM();
			// DTM+9 is written only before 2.4a. Its format is 102, except 610 for Z24 files
			// before 2.2g.
			if (!versionGE24a) {
				if (StringTools.isNotNull(dtm9Value)) {
					try {
		                Date d = ElementUtility.string2Date(dtm9Value);
		                int dtm_2379 = 102;
		                if (currentVersion.lt(MSCONS_Version.MSCONS_2_2g) && type==MSCONS_TYPE.Z24) {
		                	dtm_2379 = 610;
		                }
	                    dtmUtil.setDate2(sg6.addSegment("DTM"), "9", dtm_2379, d);
					} catch (ElementFormatException e) {
						throw new EdifactXMLDataException(z, "Invalid 'SG6.DTM+9' timestamp: " + dtm9Value);
					}
				}
			}

            // LIN numbers restart at 1 in each metering point and count up across its SG9 groups.
            int linCounter = 1;
            for (MSCN_LIN lin : z.getElems_MSCN_LIN()) {
            	SegmentGroupData sg9 = sg6.addSegmentGroup("SG9");
        		SegmentData segLIN = sg9.addSegment("LIN");
    			segLIN.setData(loc.locLIN_1082, String.valueOf(linCounter++));

            	String sObis = lin.getAtt_OBIS_KZ();
    			if (StringTools.isNull(sObis)) {
    				errorHandler.error(
    						new EdifactXMLDataException(lin, "OBIS-Kennzahl fehlt")
    				);
    			}

    			SegmentData segPIA = sg9.addSegment("PIA");
    			segPIA.setData(loc.locPIA_4347, "5");
    			segPIA.setData(loc.locPIA_C212_7140, sObis);
    			// PIA 7143 becomes "Z02" for OBIS-similar codes, otherwise "Z08" for medium codes,
    			// otherwise SRW.
    			ObisCode obis = new ObisCode(sObis);
    			String de7143 = PIA_SRW;
    			if (obis.isObisSimilar()) de7143 = "Z02";
    			else if (obis.isMedium()) de7143 = "Z08";
    			segPIA.setData(loc.locPIA_C212_7143, de7143);
    			
    			for (MSCN_QTY qty : lin.getElems_MSCN_QTY()) {
    				SegmentGroupData sg10 = sg9.addSegmentGroup("SG10");
    				try {
	    				SegmentData segQTY = sg10.addSegment("QTY");

		    			String qtyStatus = qty.getAtt_STATUS();
		    			if (StringTools.isNull(qtyStatus)) {
		    				errorHandler.error(
		    						new EdifactXMLDataException(qty, "QTY.6063 Status fehlt")
		    				);
		    			}
		    			else {
		    				segQTY.setData(loc.locQTY_C186_6063, qtyStatus);
		    			}

		    			// Quantities are parsed as BigDecimal and formatted with scale from
		    			// minScale up to three digits; text that does not parse is reported and
		    			// QTY is left without 6060.
		    			String value = qty.getAtt_MENGE();
		    			if (StringTools.isNull(value)) {
		    				errorHandler.error(
		    						new EdifactXMLDataException(qty, "QTY.6060 Menge fehlt")
		    				);
		    			}
		    			else {
		    				try {
		    					BigDecimal v = new BigDecimal(value);
		    					segQTY.setData(loc.QTY_C186_6060, formatNumber(v, minScale, maxScale));
		    				} catch (NumberFormatException e) {
		    					errorHandler.error(
		    							new EdifactXMLDataException(qty, "QTY.6060 Menge ungültig: " + value)
		    					);
		    				}
		    			}

		    			String dtm163Value = qty.getAtt_START_MP();
		    			String dtm164Value = qty.getAtt_END_MP();
		    			String dtm306Value = qty.getAtt_LEISTUNGSPERIODE();
	
		    			if (StringTools.isNotNull(dtm163Value)) {
		    				Date d = ElementUtility.string2Date(dtm163Value);
		                    dtmUtil.setDate2(sg10.addSegment("DTM"), "163", 102, d);
		    			}
		    			if (StringTools.isNotNull(dtm164Value)) {
		    				Date d = ElementUtility.string2Date(dtm164Value);
		                    dtmUtil.setDate2(sg10.addSegment("DTM"), "164", 102, d);
		    			}
		    			// The period date uses 610, or 102 for Z24 files.
		    			if (StringTools.isNotNull(dtm306Value)) {
		    				Date d = ElementUtility.string2Date(dtm306Value);
		    				int dtm_2379 = 610;
		    				if (type==MSCONS_TYPE.Z24) dtm_2379 = 102;
		    				dtmUtil.setDate2(sg10.addSegment("DTM"), "306", dtm_2379, d);
		    			}
    				}
    				catch (ElementFormatException e) {
						// Any bad DTM date in this QTY group ends up here; the message appends the
						// SG6 reading date, not the failing value.
						throw new EdifactXMLDataException(qty, e.getMessage() + " - Invalid timestamp: " + dtm9Value);
    				}
    			}
            }
        }

        // Closes the single message, with no check of the file type.
        msgData.messageComplete();
	}

    /**
     * Writes every metering point of the file, one by one, according to currentFileType. Messages
     * are opened lazily by initSG6, so the last open message is completed here. With clear set,
     * the per-file and per-message fields are reset even after an exception, leaving the writer
     * ready for the next initEDIFACT.
     */
    void addMSCONS(final Collection<ZptHandle> zpts, final boolean clear)
	throws EdifactException,IOException {

    	try {
	    	for (ZptHandle zpt: zpts) {
				if (breakSignalled) {
					throw new MsconsCancelException();
				}

				// EM and ABL both throw in their handlers, ZST goes to processZST, and all
				// time-series types go to processLG. Any other type fails at once.
				switch (currentFileType) {
					default:
						throw new RuntimeException("Unsupported mscons type: " + currentFileType);

					case EM: processVERBR(zpt); break;
					case ZST: processZST(zpt); break;
					case ABL: processABL(zpt); break;

					case PS:
					case BK:
					case SLP:
					case EUZ:
					case TEP:
					case LG:
					case TL: processLG(zpt); break;
	    		}
	    	}

    		if (currentMsgData != null) currentMsgData.messageComplete();
    	}
    	finally {
    		if (clear) {
    			currentSg5 = null;
    	    	currentMsgData = null;
    	    	currentEdiFile = null;
    	    	currentFileType = null;
    	    	currentInit = null;
    		}
    	}
    }

	/**
	 * currentMsgData is the open message and currentSg5 its latest SG5. A null currentSg5 makes
	 * initSG6 open a new message.
	 */
	private SegmentGroupData currentSg5 = null;
	private MessageData currentMsgData = null;

	/**
	 * Adds an SG5 with NAD and one or two SG6 groups for a metering point and returns the SG6 that
	 * later LIN groups go into. From 2.1c every call completes the open message and starts a new
	 * one, so each SG5 gets its own message. Before that, all metering points share one message.
	 * It also resets linNr.
	 */
	private SegmentGroupData initSG6(final ZptHandle zpt)
	throws EdifactException,IOException {

		if (currentSg5 != null && currentVersion.ge(MSCONS_Version.MSCONS_2_1c) && currentMsgData != null) {
			currentMsgData.messageComplete();
			currentSg5 = null;
		}

		if (currentSg5 == null) {
			currentMsgData = initMSCONS();
		}

        currentSg5 = currentMsgData.addSegmentGroup("SG5");
		SegmentData segNAD = currentSg5.addSegment("NAD");
		String de3035 = "DP";
		// Up to 2.0c the NAD qualifier and address come from ZPT_LOC. Only "DP" and "HN" are kept;
		// any other value is reported as a warning and replaced by "DP", and an empty one also
		// becomes "DP". A read failure is only logged, and the NAD keeps its default qualifier.
		if (currentInit.getVersion().le(MSCONS_Version.MSCONS_2_0c)) {
			try {
				ZPT_LOC adr = zpt.getZPT_LOC();
				if ( adr != null ) {
					de3035 = adr.getAtt_TYPE();
					if (de3035 != null && de3035.length()>0) {
						if ( !de3035.equals("DP") && !de3035.equals("HN") ){
							errorHandler.warning(new EdifactXMLDataException(
									adr, "Invalid address type: " + de3035));
							de3035 = "DP";
						}
					} else {
						de3035 = "DP";
					}

					fillNAD(segNAD, de3035,
						adr.getAtt_ID(),
						adr.getAtt_ID_TYPE(),
						adr.getAtt_NAME(),
						adr.getAtt_STREET(),
						adr.getAtt_ZIP_CODE(),
						adr.getAtt_CITY(),
						adr.getAtt_REGION(),
						adr.getAtt_COUNTRY()
					);
					segNAD.setData(loc.locNAD_C058_3124_0, adr.getAtt_ADDRESS());
				}
			} catch (XMLException e) {
				ctx.getProtocol().printError(e);
			}
		} else if (currentInit.getVersion().ge(MSCONS_Version.MSCONS_2_1b) && currentFileType.in(MSCONS_TYPE.SLP,MSCONS_TYPE.PS,MSCONS_TYPE.TEP)) de3035 = "DED";
		else if (currentInit.getVersion().ge(MSCONS_Version.MSCONS_2_1d) && currentFileType == MSCONS_TYPE.EUZ) de3035 = "Z15";
		segNAD.setData(loc.locNAD_3035, de3035);

        SegmentGroupData sg6 = null;
        // EUZ writes two SG6 groups: one with LOC+237 for the balance-group pair and one with
        // LOC+107 for the balancing area, plus an optional CCI+15 time-series type. The second
        // group is returned. Missing values are reported and their elements left empty.
        if (currentFileType == MSCONS_TYPE.EUZ) {
			SegmentData segLOC = currentSg5.addSegmentGroup("SG6").addSegment("LOC");
			segLOC.setData(loc.locLOC_3227, "237");
			if (StringTools.isNull(zpt.blkAn)) {
				errorHandler.error(new EdifactXMLDataException(zpt.firstZpt(), "EEG-Bilanzkreis-an fehlt"));
			}
			else {
				segLOC.setData(loc.locLOC_C517_3225, zpt.blkAn);
			}

			if (StringTools.isNull(zpt.blkVon)) {
				errorHandler.error(new EdifactXMLDataException(zpt.firstZpt(), "EEG-Bilanzkreis-von fehlt"));
			}
			else {
				segLOC.setData(loc.locLOC_C519_3223, zpt.blkVon);
			}
			// Before 2.2c, code list agency 305 is also written for the LOC identifiers.
			if (currentVersion.lt(MSCONS_Version.MSCONS_2_2c)) {
				segLOC.setData(loc.locLOC_C517_3055, "305");
				segLOC.setData(loc.locLOC_C519_3055, "305");
			}

			sg6 = currentSg5.addSegmentGroup("SG6");
			SegmentData segLOC1 = sg6.addSegment("LOC");
			segLOC1.setData(loc.locLOC_3227, "107");
			if (StringTools.isNull(zpt.bilGebiet)) {
				errorHandler.error(new EdifactXMLDataException(zpt.firstZpt(), "EEG-Bilanzierungsgebiet fehlt"));
			}
			else {
				segLOC1.setData(loc.locLOC_C517_3225, zpt.bilGebiet);
			}
			if (currentVersion.lt(MSCONS_Version.MSCONS_2_2c)) {
				segLOC1.setData(loc.locLOC_C517_3055, "305");			
			}

			if (StringTools.isNotNull(zpt.eegZrTyp)) {
				if (fieldStore.zptEegZrTyp.failsLOV(currentVersion, zpt.eegZrTyp)) {
					errorHandler.error(
						new EdifactXMLDataException(zpt.firstZpt(), "Ungültiger EEG-Zeitreihentyp: " + zpt.eegZrTyp)
					);
				}
				SegmentData segCCI = sg6.addSegmentGroup("SG8").addSegment("CCI");
				segCCI.setData(loc.locCCI_7059, "15");
				segCCI.setData(loc.locCCI_C240_7037, zpt.eegZrTyp);
			}
        } else {
	        sg6 = currentSg5.addSegmentGroup("SG6");

			// Other types write one LOC whose qualifier and identifier depend on the type: PS uses
			// the profile family or designation with Z06, SLP and TEP use the SLP name or
			// designation with Z04, and the metering-data types use the metering code or
			// designation with 172.
			String zptBez = zpt.metCode;
			String de3227 = "172";
			switch (currentFileType) {
				case PS:
					zptBez = nvl(zpt.profilSchar, zpt.bez);
					if (zptBez == null)
						throw new EdifactXMLDataException(zpt.firstZpt(), tr.noIdForMeteringPoint.getText());
					de3227 = "Z06";

					break;

				case TEP:
				case SLP:
					zptBez = nvl(zpt.slpName, zpt.bez);
					if (zptBez == null)
						throw new EdifactXMLDataException(zpt.firstZpt(), tr.noIdForMeteringPoint.getText());
					de3227 = "Z04";
					break;

				case BK:
				case GAS_BES:
				case LG:
				case TL:
				case ABL:
				case ZST:
				case EM:
					zptBez = nvl(zpt.metCode, zpt.bez);
					if (zptBez == null)
						throw new EdifactXMLDataException(zpt.firstZpt(), tr.noIdForMeteringPoint.getText());

		        	// From 2.2h an 11-character identifier has its check digit validated by
		        	// MaloIdChecker. Any other length except 33 only raises a warning.
		        	if (this.versionGE22h && zptBez.length() == 11) {
		        		MaloIdChecker.valideCheckDigit(zptBez, this.errorHandler, zpt.firstZpt());
		        	} else {
						if (zptBez.length() != 33)
			            	this.errorHandler.warning(
				                new EdifactXMLDataException(zpt.firstZpt(),
				                	tr.meteringCodeLength.getText2(new Object[] {zptBez, zptBez.length()})
			                ));
		        	}
					break;


				default:

			}

			if (zptBez == null)
				throw new EdifactXMLDataException(zpt.firstZpt(), tr.noIdForMeteringPoint.getText());

			// Identifiers longer than 35 characters are cut after a warning; a 40-character code
			// keeps its first 35.
			if (zptBez.length() > 35) {
				errorHandler.warning(
						new EdifactXMLDataException(zpt.firstZpt(),
								tr.cutMeteringPoint.getText2(new Object[] {zptBez, zptBez.length()})
						));
				zptBez = zptBez.substring(0, 35);
			}

			SegmentData segLOC = sg6.addSegment("LOC");
			segLOC.setData(loc.locLOC_3227, de3227);
			// From 2.0c the identifier goes into C517.3225, earlier into C517.3224. Before 2.2c
			// the agency is 89 from 2.0c on, or 87 below that.
			if (currentVersion.ge(MSCONS_Version.MSCONS_2_0c)) {
				segLOC.setData(loc.locLOC_C517_3225, zptBez);
			} else {
				segLOC.setData(loc.locLOC_C517_3224, zptBez);
			}
			if (currentVersion.lt(MSCONS_Version.MSCONS_2_2c)) {
				segLOC.setData(loc.locLOC_C517_3055, currentVersion.ge(MSCONS_Version.MSCONS_2_0c) ? "89" : "87");
			}
        }

        // LIN numbering restarts with each SG6: from 0 for PS, from 1 otherwise.
        if (currentFileType == MSCONS_TYPE.PS) linNr = 0; else linNr = 1;

		return sg6;
	}

    private int linNr = -1;

	/**
	 * Adds an SG9 with LIN and PIA for one OBIS or other code. The LIN number is taken, and linNr
	 * increased, before the null check, so a null code still leaves an empty LIN group behind. The
	 * EdisKennzeichen medium digit 7 or 1 may set medienart, provided the version supports that
	 * medium; otherwise it is checked against the current one. Codes that fail to parse change
	 * nothing here.
	 */
	private SegmentGroupData initSG9(final SegmentGroupData sg6, final String obis)
	throws EdifactException {

		SegmentGroupData sg9 = sg6.addSegmentGroup("SG9");
		SegmentData segLIN = sg9.addSegment("LIN");
		segLIN.setData(loc.locLIN_1082, String.valueOf(linNr++));

		if (obis == null)
			throw new EdifactException(
				tr.missingObisCode.getText());

		SegmentData segPIA = sg9.addSegment("PIA");
		segPIA.setData(loc.locPIA_4347, "5");
		try {
			EdisKennzeichen ekz = new EdisKennzeichen(obis);
			if (ekz.medium == 7) {
				if (this.medienart == null) {
		        	if (currentVersion.isGas) {
		        		this.medienart = MEDIUM.GAS;
						ctx.getProtocol().printDebug(tr.mediumGasFromObis.getText(obis),
								7);
		        	}
				} else {
		        	assertMedium(MEDIUM.GAS);
				}
			}
			else if (ekz.medium == 1) {
				if (this.medienart == null) {
		        	if (currentVersion.isElectricity) {
		        		this.medienart = MEDIUM.ELECTRICITY;
						ctx.getProtocol().printDebug(tr.mediumElectrFromObis.getText(obis),
								7);
		        	}
				} else {
		        	assertMedium(MEDIUM.ELECTRICITY);
				}
			}
		} catch (Throwable t) {
		}
		segPIA.setData(loc.locPIA_C212_7140, obis);

		String de7143 = PIA_SRW;
		String de3055 = null;

		// Before 2.0c the code counts as OBIS if EdisKennzeichen accepts it. Before 1.6 a code
		// with a space is also tried on the part before the space, so "1-1:1.8.0 x" is checked as
		// "1-1:1.8.0".
		if (currentVersion.lt(MSCONS_Version.MSCONS_2_0c)) {
			boolean isObis = false;
			
			try {
				new EdisKennzeichen(obis);
				isObis = true;
			} catch (Throwable t) {
				if (currentVersion.lt(MSCONS_Version.MSCONS_1_6) && obis.contains(" ")) {
					try {
						String s = obis.substring(0, obis.indexOf(' '));
						new EdisKennzeichen(s);
						isObis = true;
					} catch (Throwable t1) {
					}
				}
			}

			// Versions 1.5 and 1.5AT always write 7143 "MP" and choose 3055 by isObis. Other
			// pre-2.0c versions write SRW or "MP" with no agency. From 2.0c up to before 2.1b the
			// agency is "174", and from 2.1b it stays null.
			switch (currentVersion) {
				case MSCONS_1_5:
				case MSCONS_1_5AT:
					de7143 = "MP";	
					de3055 = isObis ? "174" : "60"; 
					break;

				default:   
					de7143 = isObis ? PIA_SRW : "MP";
					break;
			}
		}
		else if (currentVersion.lt(MSCONS_Version.MSCONS_2_1b)) de3055 = "174";

		segPIA.setData(loc.locPIA_C212_7143, de7143);
		segPIA.setData(loc.locPIA_C212_3055, de3055);

		return sg9;
	}

	/**
	 * Only warns on a mismatch; medienart itself is never changed here.
	 */
	private void assertMedium(MEDIUM med) throws EdifactException {
		if (med != this.medienart) {
			this.errorHandler.warning(
				new EdifactException(tr.mediumChange.getText2(new Object[] {this.medienart, med}))
			);
		}
	}

	private EdifactErrorHandler errorHandler = null;

	private static final int MA_LEISTUNG = 1;
	private static final int MA_ARBEIT = 2;
	private static final int MA_UNKNOWN = 3;
	/**
	 * The zoned parser reads the offset from the input text, so only the two parsers without an
	 * offset get the Berlin zone below.
	 */
	private static AdvancedDateFormat inDateTimeFormatTZ = new AdvancedDateFormat("dd.MM.yyyy HH:mm zzz");
	private static AdvancedDateFormat inDateTimeFormat = new AdvancedDateFormat("dd.MM.yyyy HH:mm");
	private static AdvancedDateFormat inTimeFormat = new AdvancedDateFormat("HH:mm");

	static {
	    inDateTimeFormat.setTimeZone(tzLocal);
	    inTimeFormat.setTimeZone(tzLocal);
	}

    /**
     * Writes time-series data for one metering point in four passes. First, lines are sorted into
     * time series, calorific-value lines and Z-number lines, and per-LASTGANG gas attributes are
     * collected. Second, before 2.1c the first gas values are taken for SG11 groups. Third, each
     * time series is written value by value into SG6, SG9 and SG10 groups. Finally, from 2.1c, TL
     * files get the gas series as their own SG9 groups. A cancellation by storno with no lines
     * still writes the SG5/SG6 header.
     */
    private void processLG(final ZptHandle zpt)
	throws EdifactException,IOException {

        if (zpt.lins.isEmpty()) {
        	if (currentInit.isStorno()) {
        		initSG6(zpt);
        		return;
        	}
            errorHandler.error(new EdifactXMLDataException(zpt.firstZpt(), tr.noLinesFound.getText()));
        }

    	SegmentGroupData currentSG6 = null;
	    SegmentData sg6Dtm163 = null;
	    SegmentData sg6Dtm164 = null;
	    long sg6StartTimestamp = -1;
	    long sg6EndTimestamp = -1;
	    long sg6Timestamp = -1;

        // Separate gas lines are used only when the version supports gas and the medium is gas or
        // still undecided.
        final boolean useBrwZza = (this.medienart == null || this.medienart == MEDIUM.GAS) && currentVersion.isGas;

        List<BrwZza> brwLins = new ArrayList<BrwZza>();
        List<BrwZza> zzaLins = new ArrayList<BrwZza>();
        Collection<LinHandle> timeseriesLins = new ArrayList<LinHandle>();

        for (LinHandle lin : zpt.lins.values()) {
        	if (lin.sObis == null) continue;

        	String typ = lin.firstLin().getAtt_BRW_ZZA_LG();
        	if (typ == null || typ.equals("LG")) {
            	timeseriesLins.add(lin);

            	BrwZza currentBrwLin = null;
                BrwZza currentZzaLin = null;

				// For each LASTGANG of an ordinary line, all values are merged into lin.values. A
				// ZUSTANDSZAHL or BRENNWERT attribute adds one value to the line's gas series,
				// spanning from the first value's start to the last value's end, and is skipped
				// when the time series is empty.
				for (LASTGANG lg : lin.lastgang) {
		            SortedMap<Date, LgWert> targetMap = new TreeMap<Date, LgWert>();

                    try {
                        LG_Util.extractValues(lg, targetMap, lgErrorHandler);
                    } catch (LgException e) {
                        throw new EdifactXMLDataException(e.sourceElem, e.getMessage(), e);
                    }

                    lin.values.putAll(targetMap);

                    BigDecimal zza = lg.getAtt_ZUSTANDSZAHL$BigDecimal();
                    if (zza != null && (!targetMap.isEmpty())) {
                        if (currentZzaLin == null) {
                            currentZzaLin = new BrwZza("7-0:52.0.22", obisZza, null, null);
                            zzaLins.add(currentZzaLin);
                        }
                    	currentZzaLin.addValue(
                    			lg, zza,
                    			targetMap.get(targetMap.firstKey()).fromTimestamp,
                    			targetMap.get(targetMap.lastKey()).toTimestamp,
                    			null,
                    			errorHandler
                    	);
                    }

                    BigDecimal brw = lg.getAtt_BRENNWERT$BigDecimal();
                    if (brw != null && (!targetMap.isEmpty())) {
                    	if (currentBrwLin == null) {
                    		String targetStatus = null;
                    		String ecStatus = null;
                    		try {
                    			EdisKennzeichen ekz = new EdisKennzeichen(lin.sObis);
                    			// The channel of the line sets the status pair of the derived
                    			// calorific series: channel 10 gives "V"/"187" and channel 20
                    			// gives "W"/"220". Other channels, or a code that fails to parse,
                    			// leave both null.
                    			switch (ekz.kanal) {
                    				case 10:
                    					targetStatus = "187";
                    					ecStatus = "V";
                    					break;
                    				case 20:
                    					targetStatus = "220";
                    					ecStatus = "W";
                    					break;
                    			}
                    		} catch (Throwable t) {
                    		}

                    		currentBrwLin = new BrwZza("7-0:54.0.22", obisBrw, ecStatus, targetStatus);
                            brwLins.add(currentBrwLin);
                    	}
                    	currentBrwLin.addValue(
                    			lg, brw,
                    			targetMap.get(targetMap.firstKey()).fromTimestamp,
                    			targetMap.get(targetMap.lastKey()).toTimestamp,
                    			null,
                    			errorHandler
                    	);
                    }
				}

        	} else if (typ.equals("BRW")) {
        		// Calorific-value lines are read as individual values, each becoming one interval
        		// of the same BrwZza. The first value sets the series status, and any later
        		// different status only raises a warning.
        		if (!useBrwZza) continue;
        		BrwZza currentBrwLin = null;
        		for (LASTGANG lg : lin.lastgang) {
		            SortedMap<Date, LgWert> targetMap = new TreeMap<Date, LgWert>();
                    try {
                        LG_Util.extractValues(lg, targetMap, lgErrorHandler, true);
                    } catch (LgException e) {
                        throw new EdifactXMLDataException(e.sourceElem, e.getMessage(), e);
                    }

                    for (LgWert wert: targetMap.values()) {
                		if (currentBrwLin == null) {
                            currentBrwLin = new BrwZza(lin.sObis, lin.obis, wert.status, wert.statusOrig);
                            brwLins.add(currentBrwLin);
                		} else {
                			if (!StringTools.eq(currentBrwLin.status, wert.status)) {
                				errorHandler.warning(new EdifactXMLDataException(lg,
                				"Statusänderung in Brennwertzeitreihe"));
                			}
                		}

                    	STSHelper stsHelper = new STSHelper(
                    		wert.stsZusatz,
                    		wert.stsGas,
                    		wert.stsEWB,
                    		wert.stsPlausi,
                    		wert.stsKG
                    	);

                		currentBrwLin.addValue(lg, wert.value, wert.fromTimestamp, wert.toTimestamp, stsHelper, errorHandler);
                    }
        		}
        	} else if (typ.equals("ZZA")) {
        		if (!useBrwZza) continue;
        		BrwZza currentZzaLin = null;
        		for (LASTGANG lg : lin.lastgang) {
		            SortedMap<Date, LgWert> targetMap = new TreeMap<Date, LgWert>();
                    try {
                        LG_Util.extractValues(lg, targetMap, lgErrorHandler, true);
                    } catch (LgException e) {
                        throw new EdifactXMLDataException(e.sourceElem, e.getMessage(), e);
                    }
                    for (LgWert wert: targetMap.values()) {
                		if (currentZzaLin == null) {
                            currentZzaLin = new BrwZza(lin.sObis, lin.obis, wert.status, wert.statusOrig);
                            zzaLins.add(currentZzaLin);
                		} else {
                			if (!StringTools.eq(currentZzaLin.status, wert.status)) {
                				errorHandler.warning(new EdifactXMLDataException(lg,
                				"Statusänderung in Zustandszahlzeitreihe"));
                			}
                		}

                    	STSHelper stsHelper = new STSHelper(
                    		wert.stsZusatz,
                    		wert.stsGas,
                    		wert.stsEWB,
                    		wert.stsPlausi,
                    		wert.stsKG
                    	);

                		currentZzaLin.addValue(lg, wert.value, wert.fromTimestamp, wert.toTimestamp, stsHelper, errorHandler);
                    }
        		}
        	}
        }

        BrwZzaValue currentBrw = null;
    	BrwZzaValue currentZza = null;

    	// Before 2.1c gas values can only be attached to the single time series as SG11 data, so
    	// several time series, or several gas series of one kind, are reported. Only the first
    	// series of each kind is used, and later passes walk its value chain.
    	if (currentVersion.lt(MSCONS_Version.MSCONS_2_1c) && useBrwZza) {
			if ((!brwLins.isEmpty()) || (!zzaLins.isEmpty())) {
				if (timeseriesLins.size() > 1) {
					errorHandler.error(
						new EdifactXMLDataException(zpt.firstZpt(), "Kann nur eine Gas-Energiewertzeitreihe pro Zählpunkt vor MSCONS 2.1c erzeugen")
					);
				}
				else if (brwLins.size() > 1 || zzaLins.size() > 1) {
					errorHandler.error(
						new EdifactXMLDataException(zpt.firstZpt(), "Kann nur eine Gas-/Z-Zahl-Zeitreihe pro Zählpunkt vor MSCONS 2.1c erzeugen")
					);
				}
			}

    		if (!brwLins.isEmpty()) currentBrw = brwLins.get(0).firstValue;
    		if (!zzaLins.isEmpty()) currentZza = zzaLins.get(0).firstValue;
    	}

        for (LinHandle lin : timeseriesLins) {
        	if (breakSignalled) {
        		throw new MsconsCancelException();
        	}

            ObisCode ek = lin.obis;
            String linUnit = lin.getAtt_EINHEIT();
            String obisUnit = null;
            // Scale defaults are the class minimum and the version maximum. Gas codes tighten
            // them: calorific value 3 places, Z-number 4, other gas quantities 3 from 2.2 and 0
            // before. GAS_BES files always allow 4.
            int _minScale = minScale;
            int maxScale = currentVersion.maxScale;

            if (lin.sObis == null) {
                errorHandler.error(new EdifactXMLDataException(lin.firstLin(), tr.noObisInChannel.getText()));
            }
            else {
	            if (ek == null) {
	            	if (linUnit == null) {
		                errorHandler.error(new EdifactXMLDataException(lin.firstLin(), tr.invalidObis.getText(lin.sObis), lin.obisError));
	            	}
	            } else {
		            if (ek != null && ek.eMedium == Medium.Gas && ek.hasGasMessgroesse()) {
		                switch (ek.getGasMessgroesse()) {
		                    case Brennwert:
		                    	maxScale = 3;
		                        break;
		                    case ZZahl:
		                    	maxScale = 4;
		                        break;
		                    default:
		            			if (currentVersion.ge(MSCONS_Version.MSCONS_2_2)) {
		            				maxScale =3;
		            			} else {
		            			maxScale = 0;
		            			}
		                }
		            }
	
	                obisUnit = determineUnit(ek);
	            }

            }

    		if ( MSCONS_TYPE.GAS_BES.equals(currentFileType) ) maxScale = 4;
    		
            // A line unit equal to the unit implied by the OBIS code is dropped; likewise a
            // LASTGANG unit that matches it regardless of case. A LASTGANG without a unit inherits
            // the line's unit, and errors are reported against the line then.
            if (linUnit != null && obisUnit != null){
            	if (obisUnit.equals(linUnit)) linUnit = null;
            }

            if (lin.lastgang.isEmpty()) errorHandler.error(new EdifactXMLDataException(lin.firstLin(), tr.noValuesInLine.getText()));

            SegmentGroupData currentSG9 = null;
            long currentTimestamp = -1;

            LG_WERT wert0;
			for (LASTGANG lg : lin.lastgang) {
            	if (breakSignalled)
            		throw new MsconsCancelException();

            	Element unitElem = lg;
            	String lgUnit = lg.getAtt_EINHEIT();
            	if (lgUnit != null) {
            		if (obisUnit != null && obisUnit.equalsIgnoreCase(lgUnit))
            			lgUnit = null;
            	} else {
            		lgUnit = linUnit;
            		unitElem = lin.firstLin();
            	}
            	if (lgUnit != null) lgUnit = encodeUnit(lgUnit, unitElem);

    			// The interval comes from PERIODE in minutes. Without it, the difference between
    			// the first two end times is used: ends at 00:15 and 00:30 give 900000 ms, so 15.
    			// A single value with no PERIODE is rejected.
    			int periode = -1;            		
            	String sPeriode = lg.getAtt_PERIODE();
            	if( sPeriode != null)
            		try {
            			periode = Integer.parseInt(sPeriode);
        			} catch (NumberFormatException e) {
        				errorHandler.error(
        					new EdifactXMLDataException(lg, tr.invalidInterval.getText(), e)
        				);
        			}
      			
            	// A LASTGANG without values is reported and, if the handler does not throw, ends
            	// processing of the whole metering point, not just this series.
            	if (lg.getCountLG_WERT() <= 0) {
	                errorHandler.error(new EdifactXMLDataException(lg, tr.noValuesInTimeseries.getText()));
	                return;
            	}
            	wert0 = lg.getLG_WERTAt(0);

            	String datum = wert0.getAtt_END_DATUM();
            	String utc = wert0.getAtt_END_UTC_OFFSET();
	            Date d1 = getTimestamp(wert0, datum, utc);

            	if(lg.getCountLG_WERT() < 2 && periode <= 0 ) {
            		throw new EdifactXMLDataException(lg, tr.singleValueFound.getText());
            	}
            	if(periode <= 0){
	            	LG_WERT wert1 = lg.getLG_WERTAt(1);

	            	Date d2 = getTimestamp(wert1, nvl(wert1.getAtt_END_DATUM(), datum),
	            		nvl(wert1.getAtt_END_UTC_OFFSET(), utc));
	            	periode = (int)(d2.getTime() - d1.getTime()) / 60000;
            	}
            	// Only 1, 5, 10, 15, 30 and 60 minutes are accepted.
            	switch( periode ){
            	default:
	            	throw new EdifactXMLDataException(lg,
	            			tr.unsupportedInterval.getText(periode));
	            	
            	case 1:
            	case 5:
            	case 10:
            	case 15:
            	case 30:
            	case 60:
                    // The start of measurement is one interval before the first end time; a first
                    // end of 00:15 with 15 minutes gives 00:00. For non-TL types this must be
                    // 00:00 Berlin time, or an error is reported.
                    final long lPeriode = periode * 60000;
        			final long messbeginn = d1.getTime() - lPeriode;
	            	
        			String sTime = inTimeFormat.format(new Date(messbeginn));
        			if ( !currentFileType.isTL && !sTime.equals("00:00")) {
    	                errorHandler.error(new EdifactXMLDataException(lg,
    	                		tr.notStartAt0h.getText(inDateTimeFormatTZ.format(new Date(messbeginn)))));
        			}
            	
                    // A series whose start differs from the previous end forces a new SG9, and for
                    // non-TL types also a new SG6.
                    if (messbeginn != currentTimestamp) {
                    	currentSG9 = null;
                    	currentTimestamp = messbeginn;
                    }
                    final int count = lg.getCountLG_WERT();
                    // Series longer than 9999 values are split into several SG9 groups at the
                    // boundaries checked after each value.
                    final boolean lgAutoSplit = count > 9999;
                    
                    final LG_WERT[] elemsWert = lg.getElems_LG_WERT();
                    boolean isIntervalMinimumAMonth = false;
                    // From 2.2b it records whether the series spans at least one calendar month,
                    // start plus one month in Berlin time; SLP and TEP require a version attribute
                    // only in that case.
                    if (currentVersion.ge(MSCONS_Version.MSCONS_2_2b)) {
                		if (count > 0) {
		                	LG_WERT firstValue = elemsWert[0];
		                	LG_WERT lastValue =  elemsWert[count - 1];
		
		                	datum = nvl(firstValue.getAtt_START_DATUM(), datum);
			            	utc = nvl(firstValue.getAtt_START_UTC_OFFSET(), utc);
			            	
			                long start = getTimestamp(firstValue, datum, utc).getTime();
			    			localCalendar.setTimeInMillis(start); 
			    			localCalendar.add(Calendar.MONTH, 1);
			    			final long valueNextMonth = localCalendar.getTimeInMillis();
			    			
			    			datum = nvl(lastValue.getAtt_END_DATUM(), datum);
			            	utc = nvl(lastValue.getAtt_END_UTC_OFFSET(), utc);
			                long end = getTimestamp(lastValue, datum, utc).getTime();
			
			                isIntervalMinimumAMonth = end >= valueNextMonth;
                		}
                	}	
                            
                    for (LG_WERT wert : elemsWert) {
                    	if (breakSignalled)
                    		throw new MsconsCancelException();
                    	
                    	// Missing dates and offsets are carried forward from the previous value,
                    	// so only the first value must carry a date.
                    	datum = nvl(wert.getAtt_END_DATUM(), datum);
                    	utc = nvl(wert.getAtt_END_UTC_OFFSET(), utc);
                        final long timestamp = getTimestamp(wert, datum, utc).getTime();

                        // LG files require gap-free series: each end must equal the previous end
                        // plus one interval. Other types accept gaps.
                        if (timestamp != currentTimestamp + lPeriode &&
                        	currentFileType == MSCONS_TYPE.LG)
                            throw new EdifactXMLDataException(wert, tr.timestampIntervalMismatch.getText2(new Object[] {inDateTimeFormatTZ.format(new Date(timestamp)),
                                    periode, inDateTimeFormatTZ.format(new Date(currentTimestamp + lPeriode))}));

                        // A new SG6 is opened for the first value, and for non-TL types whenever
                        // the series start differs from the current SG6's. Each type then adds its
                        // SG6 DTMs; for LG, TL and EUZ the DTM+163 start is written only when it
                        // moves later.
                        if (currentSG9==null) {
                        	if (
                        		currentSG6 == null ||
                        		(sg6Timestamp != currentTimestamp &&
                        		!currentFileType.isTL
                        		))
                        	{
                            	currentSG6 = initSG6(zpt);
                    	        sg6Dtm163 = null;
                        		switch (currentFileType) {
									case EUZ:
			                    		if (sg6Dtm163 == null) sg6Dtm163 = currentSG6.addSegment("DTM");
			                    	    if (sg6StartTimestamp < 0 || sg6StartTimestamp < currentTimestamp) {
				                    		sg6StartTimestamp = currentTimestamp;
				                    		dtmUtil.setDate2(sg6Dtm163, "163", 303, new Date(currentTimestamp));
			                    	    }
			                    		if (currentVersion.ge(MSCONS_Version.MSCONS_2_2i)) {			            
					                    	String version = lg.getAtt_MABIS_VERSION();
				                        	if (StringTools.isNull(version)) {
				                        		throw new EdifactXMLDataException(lg, "'Versionsangabe' (SG6.DTM+293) fehlt");
				                        	}
											exportDTM_293(currentSG6, version);
			                    		}
										break;

                                    case TL:
									case LG:
			                    		if (sg6Dtm163 == null) sg6Dtm163 = currentSG6.addSegment("DTM");
			                    	    if (sg6StartTimestamp < 0 || sg6StartTimestamp < currentTimestamp) {
				                    		sg6StartTimestamp = currentTimestamp;
				                    		dtmUtil.setDate2(sg6Dtm163, "163", 303, new Date(currentTimestamp));
			                    	    }
										break;

                                    case PS:
				                    	String versionLG = lg.getAtt_MABIS_VERSION();
										if (StringTools.isNull(versionLG)) {
											throw new EdifactXMLDataException(lg, "Missing 'Version' (DTM+293)");
										}
										exportDTM_293(currentSG6, versionLG);
										dtmUtil.setDate2(currentSG6.addSegment("DTM"), "157", 610, new Date(currentTimestamp));
										break;
										
                                    case BK:
				                    	String versionDate = lg.getAtt_MABIS_VERSION();
										if (StringTools.isNull(versionDate)) {
											throw new EdifactXMLDataException(lg, "Missing MaBiS-Version timestamp");
										}
										exportDTM_293(currentSG6, versionDate);
										dtmUtil.setDate2(currentSG6.addSegment("DTM"), "492", 610, new Date(currentTimestamp));

										break;

                        			case ABL:
                        			case EM:
                        			case ZST:
                        			case GAS_BES:
                        				break;
									case SLP:
									case TEP:
										try {
											if (currentVersion.lt(MSCONS_Version.MSCONS_2_2b)) {
												Date gen = ElementUtility.string2DateTime(lg.getAtt_GENERATED());
												if ( gen == null )
													throw new EdifactXMLDataException(lg, "Missing 'generated' timestamp");
												dtmUtil.setDate2(currentSG6.addSegment("DTM"), "9", 303, gen);
											} else {
												String version = lg.getAtt_MABIS_VERSION();
												if (StringTools.isNull(version)) {
													if (isIntervalMinimumAMonth) {
														throw new EdifactXMLDataException(lg, "Missing 'Version' (SG6.DTM+293)");
													}
												} else {
													exportDTM_293(currentSG6, version);
												}
											}
										} catch (ElementFormatException e) {
											throw new EdifactXMLDataException(lg, "Invalid 'generated' timestamp");
										}
										break;
                        		}

                    	        // Before 2.2a non-TL SG6 groups also carry the interval length in
                    	        // minutes in a DTM+672 with format 806.
                    	        if (currentVersion.lt(MSCONS_Version.MSCONS_2_2a) && !currentFileType.isTL) {
		            	            SegmentData segDTM = currentSG6.addSegment("DTM");
		            	            segDTM.setData(loc.locDTM_C507_2005, "672");
		            	            segDTM.setData(loc.locDTM_C507_2380, String.valueOf(periode));
		            	            segDTM.setData(loc.locDTM_C507_2379, "806");
                    	        }
                    	        sg6Timestamp = currentTimestamp;
                        	}
                        	
                        	currentSG9 = initSG9(currentSG6, lin.sObis);

							// Before 2.1c each new SG9 gets the Z-number and calorific value whose
							// interval covers the SG9 start. Each chain is first advanced past
							// values that ended earlier, and finding a value fixes the medium to
							// gas if it was unset.
							if (currentVersion.lt(MSCONS_Version.MSCONS_2_1c)) {
								if (currentZza != null) {
									while(currentZza != null  && currentZza.to() < currentTimestamp) currentZza = currentZza.next;
									if (currentZza != null && currentZza.from() <= currentTimestamp) {
	    								addSG11_CCI_MEA(currentSG9, "ZZA", "ZZZ", "A9", formatNumber(currentZza.value, 4, 4));
	                    	            if( this.medienart == null ){
	                    	            	this.medienart = MEDIUM.GAS;
	            							ctx.getProtocol().printDebug(
	        								        	tr.mediumGasFromZ.getText(),
	        								        	7);
	                    	            }
									}
								}
								if (currentBrw != null) {
									while(currentBrw != null && currentBrw.to() < currentTimestamp) currentBrw = currentBrw.next;
									if (currentBrw != null && currentBrw.from() <= currentTimestamp) {
	    								addSG11_CCI_MEA(currentSG9, "BRW", "ZZZ", "Y1", formatNumber(currentBrw.value, 4, 4));
	                    	            if( this.medienart == null ){
	                    	            	this.medienart = MEDIUM.GAS;
	            							ctx.getProtocol().printDebug(
	            								tr.mediumGasFromCV.getText(),
	        								    7);
	                    	            }
									}
								}
							}
                        }

						SegmentGroupData sg10 = currentSG9.addSegmentGroup("SG10");

						// Each value becomes one SG10 with QTY. The listed types also get
						// per-value DTM+163/164 from the previous end to this end.
						fillQTY(sg10, wert.getValue$BigDecimal(),
							wert.getAtt_FLAG(),
							wert.getAtt_FLAG_ORIG(), null,
							lgUnit, _minScale, maxScale);

						if (currentFileType.in(MSCONS_TYPE.TL,
								MSCONS_TYPE.BK,
								MSCONS_TYPE.EUZ,
								MSCONS_TYPE.SLP,
								MSCONS_TYPE.TEP)) {
		                    this.dtmUtil.setDate2(sg10.addSegment("DTM"),
		                    	"163", 303, new Date(currentTimestamp));
		                    this.dtmUtil.setDate2(sg10.addSegment("DTM"),
		                    	"164", 303, new Date(timestamp));
		                }

						// From 2.1 a tariff adds STS 6/108; from 2.1c the additional status
						// attributes follow through fillStsZusatz.
						if (currentVersion.ge(MSCONS_Version.MSCONS_2_1)) {
							final String tarif = wert.getAtt_TARIF();
							if (StringTools.isNotNull(tarif)) {
								SegmentData sts = sg10.addSegment("STS");
								sts.setData(loc.STS_C601_9015, "6");
								sts.setData(loc.STS_C555_1131, "108");
								sts.setData(loc.STS_C555_4405, tarif);
							}

							if (currentVersion.ge(MSCONS_Version.MSCONS_2_1c)) {
								String stsZus = wert.getAtt_STS_ZUSATZ();
								String stsGas = wert.getAtt_STS_GAS();
								String stsEWB = wert.getAtt_STS_EWB();
								String stsPlausi = wert.getAtt_STS_PLAUSI();
								String stsKG = wert.getAtt_STS_KG();
								String stsGrundEWB = wert.getAtt_STS_GRUND_EWB();

								STSHelper stsHelper = new STSHelper(stsZus, stsGas, stsEWB, stsPlausi, stsKG, stsGrundEWB);
								fillStsZusatz(sg10, stsHelper);
							}
						}

						currentTimestamp = timestamp;
						localCalendar.setTimeInMillis(currentTimestamp);

                        // Auto-split example: a 15-minute LG series of a year starts a new SG9 at
                        // each Berlin midnight. SLP, BK, TL and EUZ split only on the first of a
                        // month, and hourly data only on January 1. When medium and version are
                        // both gas, the boundary is 06:00 instead of 00:00.
                        if (lgAutoSplit &&
                        		(!currentFileType.in(MSCONS_TYPE.SLP,
                        			MSCONS_TYPE.BK, MSCONS_TYPE.TL, MSCONS_TYPE.EUZ)
                        			|| localCalendar.get(Calendar.DATE) == 1) &&
        		 				 	(periode < 60 ||
           		 				 		localCalendar.get(Calendar.DAY_OF_YEAR) == 1))
                        {
                        	if (this.medienart == MEDIUM.GAS && currentVersion.isGas) {
	                            if (localCalendar.get(Calendar.HOUR_OF_DAY) == 6 &&
	                                localCalendar.get(Calendar.MINUTE) == 0)
	                                currentSG9 = null;
                        	} else {
	                            if (localCalendar.get(Calendar.HOUR_OF_DAY) == 0 &&
	                                    localCalendar.get(Calendar.MINUTE) == 0)
	                                currentSG9 = null;
                        	}
                        }

                        // Before 2.1c an SG9 also ends where the attached Z-number or calorific
                        // interval ends, so the next SG9 picks up the following gas value.
                        if (currentVersion.lt(MSCONS_Version.MSCONS_2_1c)) {
							if (currentZza != null && currentTimestamp >= currentZza.to()) currentSG9 = null;
							if (currentBrw != null && currentTimestamp >= currentBrw.to()) currentSG9 = null;
						}
                    }
            	}
            }

            // From 2.1b, EUZ and TL SG6 groups carry one DTM+164 that is moved forward to the
            // latest series end seen.
            if (currentSG6 != null) {
            	switch (currentFileType) {
            		case EUZ:
            		case TL:
						if (currentVersion.ge(MSCONS_Version.MSCONS_2_1b)) {
		                    if (sg6Dtm164 == null) sg6Dtm164 = currentSG6.addSegment("DTM");
		                    if (currentTimestamp > sg6EndTimestamp) {
								sg6EndTimestamp = currentTimestamp;
			                    this.dtmUtil.setDate2(sg6Dtm164, "164", 303, new Date(sg6EndTimestamp));
		                    }
						}
            			break;
            	}
            }

	        currentSG9 = null;
        }

	  	// From 2.1c, TL files write every gas series as its own SG9 in the last SG6, or a new one.
	  	// Each value interval becomes one SG10 with QTY and DTM+163/164, and minimum and maximum
	  	// scale are equal for calorific values and Z-numbers.
	  	if (currentVersion.ge(MSCONS_Version.MSCONS_2_1c) && currentFileType.isTL) {

	        List<BrwZza> brwZza = new ArrayList<BrwZza>(brwLins);
	        brwZza.addAll(zzaLins);

	        for (BrwZza brwLin : brwZza)
	        {
				int _minScale = minScale;
				int maxScale = currentVersion.maxScale;

				BrwZzaValue currentValue = brwLin.firstValue;
	        	SegmentGroupData currentSG9 = null;
	        	while (currentValue != null) {
	        		if (currentSG9 == null) {
		        		if (currentSG6 == null)
		        			currentSG6 = initSG6(zpt);
		        		currentSG9 = initSG9(currentSG6, brwLin.sObis);
		                if (brwLin.xobis != null && brwLin.xobis.hasGasMessgroesse()) {
		                    switch (brwLin.xobis.getGasMessgroesse()) {
		                        case Brennwert:
		                        	maxScale = 3;
		                            _minScale = maxScale;
		                            break;
	
		                        case ZZahl:
		                        	maxScale = 4;
		                            _minScale = maxScale;
		                            break;

	                            default:
	                    			if (currentVersion.ge(MSCONS_Version.MSCONS_2_2)) {
	                    				maxScale =3;
	                    			} else
	                    				maxScale = 0;
		                    }
		                }
	        		}

                    final SegmentGroupData sg10 = currentSG9.addSegmentGroup("SG10");
            		fillQTY(sg10, currentValue.value,
            			brwLin.status,
            			brwLin.statusOrig, null,
            			null, _minScale, maxScale);

            			long currentTo = currentValue.to();
            			// DTM format is 303 from 2.2 and before 2.1d; versions from 2.1d up to
            			// before 2.2 use 102 and the end shifted as noted below.
            			int format2379 = 102;
					if (currentVersion.ge(MSCONS_Version.MSCONS_2_2) || currentVersion.lt(MSCONS_Version.MSCONS_2_1d)) {
            				format2379 = 303;
					} else {
						// end moved back by seven hours and one millisecond
            				currentTo = currentValue.to() - 25200001L;
					}

            		this.dtmUtil.setDate2(sg10.addSegment("DTM"),
            			"163", format2379, currentValue.getFrom());
            		this.dtmUtil.setDate2(sg10.addSegment("DTM"),
            			"164", format2379, new Date(currentTo));

            		currentValue = currentValue.next;
	        	}
	        }
		}

        currentSG6 = null;
   	}

    /**
     * Writes SG6 DTM+293 with the version text unchanged and format 204. In UTC versions the
     * format becomes 304, and a 14-character value is read as Berlin time and rewritten in UTC, so
     * "20240115120000" stands for 11:00 UTC. Values of any other length pass through unchanged,
     * and unparsable 14-character values fail.
     */
    private void exportDTM_293(SegmentGroupData currentSG6, String versionDate) throws EdifactException {
		String version = versionDate;
        String dtm_2379 = "204";
		if (currentVersion.isUTC()) {
        	dtm_2379 = "304";
    		if (versionDate.length() == 14) {
				try {
					ZonedDateTime zonedDate293 = DateUtil.parseBerlin_yyyyMMddHHmmss(version);
					version = DateUtil.formatUTC_yyyyMMddHHmmssX(zonedDate293);
				} catch (DateTimeParseException e) {
					String msg = "Versionsangabe: " + version + " kann nicht im Format yyyyMMddHHmmss geparst werden!";
					throw new EdifactException(msg);
				}
    		}
		}
		
		SegmentData sg6Dtm293 = currentSG6.addSegment("DTM");
		sg6Dtm293.setData(loc.locDTM_C507_2005, "293");
		sg6Dtm293.setData(loc.locDTM_C507_2380, version);
		sg6Dtm293.setData(loc.locDTM_C507_2379, dtm_2379);
    }

	/**
	 * Writes QTY with status, amount and optional unit. The status is resolved in order: forced
	 * "79" for P13005_Z15; a supplied status if it is in the version's list; an offered status if
	 * it is; otherwise mapped from the internal flag, with missing meaning "W". Example: flag "V"
	 * without a valid code gives "201", and an unknown flag gives "220".
	 */
	private void fillQTY(
			final SegmentGroupData sg10, final BigDecimal value, 
			String ecountStatus, String msconsStatus, String offeredMsconsStatus,
			final String unit, final int minScale, final int maxScale
	) throws EdifactException {
		final SegmentData segQTY = sg10.addSegment("QTY");

		if (isP13005_Z15)
			msconsStatus = "79";
		else {

			if (ecountStatus == null || ecountStatus.length() <= 0)
				ecountStatus = "W";

			if (msconsStatus != null && !validStatusCodes.contains(msconsStatus))
				msconsStatus = null;
	
			if (msconsStatus == null) {
				if (offeredMsconsStatus != null && validStatusCodes.contains(offeredMsconsStatus))
					msconsStatus = offeredMsconsStatus;
				else if (ecountStatus != null) switch (ecountStatus) {
					case "E":
						msconsStatus = "67";
						break;
					case "V":
						msconsStatus = "201";
						break;
					case "W":
						msconsStatus = "220";
						break;
					case "F":
					case "N":
						msconsStatus = "20";
						break;
					default:
						msconsStatus = "220";
						break;
				}
			}
		}

		segQTY.setData(loc.locQTY_C186_6063, msconsStatus);
		segQTY.setData(loc.QTY_C186_6060, formatNumber(value, minScale, maxScale));

		// From 2.3c the unit is written only for the listed check identifiers, and may be null.
		// Before 2.1d it is written whenever present, and from 2.1d up to 2.3c never.
		if (versionGE23c) {
			if (MSCONS_PI.in(pi,
					MSCONS_PI.P13003_BK,
					MSCONS_PI.P13005_Z15,
					MSCONS_PI.P13020_Z43,
					MSCONS_PI.P13020_Z69,
					MSCONS_PI.P13021,
					MSCONS_PI.P13022,
					MSCONS_PI.P13023,
					MSCONS_PI.P13026
					)) {
				segQTY.setData(loc.locQTY_C186_6411, unit);
			}
		}
		else if (unit != null && currentVersion.lt(MSCONS_Version.MSCONS_2_1d)) {
			segQTY.setData(loc.locQTY_C186_6411, unit);
		}

	}

	/**
	 * Consumption data is not supported; every metering point of an EM file fails here.
	 */
	private void processVERBR(final ZptHandle zpt)
	throws EdifactException {

		throw new EdifactXMLDataException(zpt.firstZpt(), tr.consumptionDataNotSupported.getText());
	}

	/**
	 * Writes meter readings. Each ZAEHLER gets its own SG6 through initSG6, so from 2.1c each
	 * meter also gets its own message. Readings are split into ordinary readings and gas values,
	 * from an explicit type, the OBIS code or attributes. Ordinary readings become SG9/SG10 with
	 * status and dates, and gas values are attached as SG11 before 2.1c or written as own SG9
	 * groups from 2.1c.
	 */
	private void processZST(final ZptHandle zpt)
	throws EdifactException,IOException {

		if (!zpt.lins.isEmpty())
			throw new EdifactXMLDataException(zpt.firstZpt(), tr.zstModelNotSupported.getText());
		if (zpt.zaes.isEmpty()) {
        	if (currentInit.isStorno()) {
        		initSG6(zpt);
        		return;
        	} else
        		throw new EdifactXMLDataException(zpt.firstZpt(), tr.noMeterReadingsFound.getText());
		}

        for (ZAEHLER zae : zpt.zaes) {
            if (breakSignalled)
                throw new MsconsCancelException();

            final SegmentGroupData sg6 = initSG6(zpt);

	           // The meter-level reading time is required before 2.4a and then written as SG6
	           // DTM+9; from 2.4a each reading carries its own dates.
	           Date ableseZeit = null;
	           try {
	               ableseZeit = DateUtil.string2DateTimeBerlin(zae.getAtt_ABLESEZEITPUNKT());
	               if (!versionGE24a && ableseZeit==null)
	            	   throw new EdifactXMLDataException(zae, tr.missingMeterTimestamp.getText());

	               if (!versionGE24a) {
		               SegmentData segDTM = sg6.addSegment("DTM");
		               dtmUtil.setDate2(segDTM, "9", this.dtmFormat, ableseZeit);
		   			}
	               
	               // Before 2.2a a DST change on the reading day adds CCI+10. Midnight of that day
	               // and of the next are compared: if the day starts in DST and the next does not,
	               // "SW" is written, the opposite case gives "WS".
	               if (currentVersion.lt(MSCONS_Version.MSCONS_2_2a)) {
		               localCalendar.setTime(ableseZeit);
		               localCalendar.set(Calendar.HOUR_OF_DAY, 0);
		               localCalendar.set(Calendar.MINUTE, 0);
		               boolean dstStart = tzLocal.inDaylightTime(localCalendar.getTime());
		               localCalendar.add(Calendar.DATE, 1);
		               if (dstStart != tzLocal.inDaylightTime(localCalendar.getTime())) {
		   					SegmentData segCCI = sg6.addSegmentGroup("SG8").addSegment("CCI");
		   					segCCI.setData(loc.locCCI_7059, "10");
		   					segCCI.setData(loc.locCCI_C240_7037, dstStart ? "SW" : "WS");
		            		if (currentVersion.lt(MSCONS_Version.MSCONS_2_1))
		            			segCCI.setData(loc.locCCI_C240_3055, "293");
		               }
	               }
	           } catch (DateTimeException e) {
	           	   throw new EdifactXMLDataException(zae, tr.errorInMeterTimestamp.getText(e));
	           }

	           // The meter number is the first non-empty of meter, ownership and device number;
	           // none of them fails the meter.
	           String zaehlerNr = zae.getAtt_ZAEHLERNR();
	           if (zaehlerNr ==  null || zaehlerNr.length() <=0)
		           	zaehlerNr = zae.getAtt_EIGENTUMSNR();
	           if (zaehlerNr ==  null || zaehlerNr.length() <= 0)
		           	zaehlerNr = zae.getAtt_GERAETENR();
           	   if (zaehlerNr ==  null || zaehlerNr.length() <= 0)
           		throw new EdifactXMLDataException(zae, tr.missingDeviceNumber.getText());

   				SegmentData segRFF = sg6.addSegmentGroup("SG7").addSegment("RFF");
   				segRFF.setData(loc.locRFF_C506_1153, "MG");
   				segRFF.setData(loc.locRFF_C506_1154, zaehlerNr);

   				// Before 2.1, an empty capture type with "VNB" responsible becomes "MMR". From
   				// 2.1, "MMR" is turned into responsible "VNB", when that is empty, and the capture
   				// type is dropped. erfOrig keeps the original value for the status decision below.
   				String erfOrig = zae.getAtt_ERFASSUNGSART();
   				String erfassungsart = erfOrig;
    			String verantwortlicher = zae.getAtt_VERANTWORTLICHER();
    			if (erfassungsart == null || erfassungsart.length() <=0) {
    				if (currentVersion.lt(MSCONS_Version.MSCONS_2_1) &&
    						verantwortlicher != null && verantwortlicher.equals("VNB")) {
    					erfassungsart = "MMR";
    				}
				} else if (currentVersion.ge(MSCONS_Version.MSCONS_2_1)) {
					if (erfassungsart.equals("MMR")) {
						if (verantwortlicher == null || verantwortlicher.length() <=0)
							verantwortlicher = "VNB";
						erfassungsart = null;
					}
				}

				// The responsible party is written as CCI+6 only from 2.1 up to before 2.2; the
				// capture type only before 2.1a as CCI+9.
				if (currentVersion.lt(MSCONS_Version.MSCONS_2_2) && verantwortlicher != null && verantwortlicher.length()>0 && currentVersion.ge(MSCONS_Version.MSCONS_2_1)) {
            		SegmentData segCCI = sg6.addSegmentGroup("SG8").addSegment("CCI");
            		segCCI.setData(loc.locCCI_7059, "6");
            		segCCI.setData(loc.locCCI_C240_7037, verantwortlicher);
				}
            	if (currentVersion.lt(MSCONS_Version.MSCONS_2_1a) && erfassungsart != null && erfassungsart.length()>0) {
            		SegmentData segCCI = sg6.addSegmentGroup("SG8").addSegment("CCI");
            		segCCI.setData(loc.locCCI_7059, "9");
            		segCCI.setData(loc.locCCI_C240_7037, erfassungsart);
            		if (currentVersion.lt(MSCONS_Version.MSCONS_2_1))
                		segCCI.setData(loc.locCCI_C240_3055, "293");
            	}

            	// From 2.1 an empty reading reason defaults to "PMR"; before 2.1 "PMR" is
            	// suppressed. Before 2.4a a remaining reason is written as CCI+ACH.
            	String ablesegrund = zae.getAtt_GRUND();
            	if (currentVersion.ge(MSCONS_Version.MSCONS_2_1)) {
            		if (ablesegrund == null || ablesegrund.length() <=0) ablesegrund = "PMR";
            	} else {
            		if (ablesegrund != null && ablesegrund.equals("PMR")) ablesegrund = null;
            	}

            	if (!versionGE24a && ablesegrund != null && ablesegrund.length() > 0) {
            		SegmentData segCCI = sg6.addSegmentGroup("SG8").addSegment("CCI");
            		segCCI.setData(loc.locCCI_7059, "ACH");
            		segCCI.setData(loc.locCCI_C240_7037, ablesegrund);
            		if (currentVersion.lt(MSCONS_Version.MSCONS_2_1))
                		segCCI.setData(loc.locCCI_C240_3055, "293");
            	}
            	
            	// Before 2.4a the start/end flag must be A, E or M in any case and becomes SMV,
            	// EMV or MRV from 2.0c. Without it, a reason other than PMR raises a warning, and
            	// otherwise from 2.1 MRV is written.
            	String anfangEnde = zae.getAtt_ANFANG_ENDE();
            	if (!versionGE24a) {
	            	if (anfangEnde != null && anfangEnde.length() > 0) {
	            		if (!anfangEnde.equalsIgnoreCase("A") && !anfangEnde.equalsIgnoreCase("E") && !anfangEnde.equalsIgnoreCase("M"))
	            			throw new EdifactXMLDataException(zae, tr.invalidBeginEnd.getText(anfangEnde));
	            		else if (currentVersion.ge(MSCONS_Version.MSCONS_2_0c)) {
	                		SegmentData segCCI = sg6.addSegmentGroup("SG8").addSegment("CCI");
	                		segCCI.setData(loc.locCCI_C240_7037, anfangEnde.equalsIgnoreCase("A") ? "SMV" : (anfangEnde.equalsIgnoreCase("E") ? "EMV" : "MRV"));
		            		if (currentVersion.lt(MSCONS_Version.MSCONS_2_1)) {
			            		segCCI.setData(loc.locCCI_7059, "ACH");
			            		segCCI.setData(loc.locCCI_C240_3055, "293");
		            		} else {
			            		segCCI.setData(loc.locCCI_7059, "16");
		            		}
		            	}
	            	}
	            	else if (ablesegrund != null && ablesegrund.length() > 0 && !ablesegrund.equals("PMR") && !ablesegrund.equals("PMR"))
	            		errorHandler.warning(new EdifactXMLDataException(zae, tr.missingBeginEnd.getText()));
            		else if (currentVersion.ge(MSCONS_Version.MSCONS_2_1)) {
            			final SegmentData segCCI = sg6.addSegmentGroup("SG8").addSegment("CCI");
		                segCCI.setData(loc.locCCI_C240_7037, "MRV");
	            		segCCI.setData(loc.locCCI_7059, "16");
            		}
	            }
	           	if (zae.getCountZAEHLERSTAND() <= 0)
	           		throw new EdifactXMLDataException(zae, tr.noMeterReadingsFound.getText());

	            Collection<ZAEHLERSTAND> cZst = new ArrayList<ZAEHLERSTAND>();
	            List<BrwZza> lBrw = new ArrayList<BrwZza>();
	            List<BrwZza> lZza = new ArrayList<BrwZza>();

	           	// Each reading with an explicit BRW or ZZA type goes only to the gas lists, and
	           	// only for gas versions. Without a type, a gas code with medium 7 and measurement
	           	// type 0 and quantity 54 or 52 is treated likewise. Any other reading is ordinary
	           	// and may still add gas values from its own attributes.
	           	for (ZAEHLERSTAND zst : zae.getElems_ZAEHLERSTAND()) {
	           		String sObis = zst.getAtt_EDIS_KENNZ();

	           		if (sObis == null || sObis.length() <=0)
 		    			throw new EdifactXMLDataException(zst, tr.missingObisCode.getText());
	           		String typBrwZza = zst.getAtt_TYP_BRW_ZZA();	  
	           		if (typBrwZza != null && !typBrwZza.equals("ZST")) {
	           			if (typBrwZza.equals("BRW")) {
    	                       if (currentVersion.isGas) {
    			           			extractBrwZza(lBrw, zst, zst.getValue$BigDecimal(),
    			           				sObis, new ObisCode(sObis), zst.getAtt_FLAG(), zst.getAtt_FLAG_ORIG());
	                       }
	           			} else if (typBrwZza.equals("ZZA")) {
	                       if (currentVersion.isGas) {
			           			extractBrwZza(lZza, zst, zst.getValue$BigDecimal(),
			           				sObis, new ObisCode(sObis), zst.getAtt_FLAG(), zst.getAtt_FLAG_ORIG());
	                       }
	           			} else {
	           				errorHandler.error(new EdifactXMLDataException(zst, "Ungültiger Typ '" + typBrwZza + "'"));
	           			}
	           		} else {
		           		boolean isZst = true;

		           		try {
			           		ObisCode obis = new ObisCode(sObis);
		           			if (currentVersion.isGas) {
			           			if (obis.medium == 7 && obis.messart == 0) {
			           				if (obis.messgroesse == 54) {
			           					extractBrwZza(lBrw, zst, zst.getValue$BigDecimal(),
			           						sObis, obis, zst.getAtt_FLAG(), zst.getAtt_FLAG_ORIG());
			           					isZst = false;
			           				}
				           			else if (obis.messgroesse == 52) {
			           					extractBrwZza(lZza, zst, zst.getValue$BigDecimal(),
			           						sObis, obis, zst.getAtt_FLAG(), zst.getAtt_FLAG_ORIG());
			           					isZst = false;
			           				}
			           			}
		           			}
		           		} catch (Throwable t) {
		           		}

		           		if (isZst) {
		           			cZst.add(zst);

							if (currentVersion.isGas) {
								BigDecimal brw = zst.getAtt_BRENNWERT$BigDecimal();
								if (brw != null) {
									extractBrwZza(lBrw, zst, brw, "7-0:54.0.22", obisBrw, null, null);
								}
								BigDecimal zza = zst.getAtt_ZUSTANDSZAHL$BigDecimal();
								if (zza != null) {
									extractBrwZza(lZza, zst, zza, "7-0:52.0.22", obisZza, null, null);
								}
							}
		           		}
	           		}
	           	}

	           	// A meter needs at least one ordinary reading, or from 2.1c at least one gas
	           	// value.
	           	if (cZst.isEmpty() &&
	           			(currentVersion.lt(MSCONS_Version.MSCONS_2_1c) ||
	           					(lBrw.isEmpty() && lZza.isEmpty())
	           			)) {
		           	errorHandler.error(new EdifactXMLDataException(zae, "Keine Zählerstände vorhanden"));
	           	}

	            for (ZAEHLERSTAND zst : cZst) {
	            	String obis = zst.getAtt_EDIS_KENNZ();
	            	if (obis ==  null || obis.length() <= 0)
	            		throw new EdifactXMLDataException(zst, tr.missingObisCode.getText());

	            	SegmentGroupData sg9 = initSG9( sg6, obis );
	                if (currentVersion.ge(MSCONS_Version.MSCONS_2_1a) && currentVersion.lt(MSCONS_Version.MSCONS_2_1c)) {
		                // Between 2.1a and before 2.1c, register and threshold identifiers
		                // overwrite PIA data. getChildAt(1) depends on initSG9 adding LIN first
		                // and PIA second.
		                SegmentData segPIA = (SegmentData) sg9.getChildAt(1);
	                	String zwKennz = zst.getAtt_ZW_KENNZ();
	                	if (zwKennz!=null && zwKennz.length()>0) {
			                segPIA.setData(loc.locPIA_C212_7143, "BN");
			                segPIA.setData(loc.locPIA_C212_7140, zwKennz);
	                	}
	                	String schwKennz = zst.getAtt_SCHWL_KENNZ();
	                	if (schwKennz!=null && schwKennz.length()>0) {
			                segPIA.setData(loc.locPIA_C212b_7143, "MP");
			                segPIA.setData(loc.locPIA_C212b_1131, schwKennz);
	                	}
	                }

	                		
					// Reading scale allows 0 to 6 decimals unless NACHKOMMASTELLEN, written before
					// 2.2, sets both bounds; for example 2 formats 12.345 as "12,35".
					int nachkommaStellen = 6;
					int nachkommaStellenMin = 0;

	                if (currentVersion.lt(MSCONS_Version.MSCONS_2_1c)) {
						BigDecimal wak = zst.getAtt_WANDLER_FAKTOR$BigDecimal();
						if (wak != null) {
							addSG11_CCI_MEA(sg9, "WAK", "RY", "A9", String.valueOf(wak.intValue()));
						}
	                }

	                if (currentVersion.lt(MSCONS_Version.MSCONS_2_2)) {
						BigDecimal vks = zst.getAtt_VORKOMMASTELLEN$BigDecimal();
						if (vks != null) {
							addSG11_CCI_MEA(sg9, "VKS", "ZZZ", "NCL", String.valueOf(vks.intValue()));
						}
	
						BigDecimal nks = zst.getAtt_NACHKOMMASTELLEN$BigDecimal();
						if (nks != null) {
							nachkommaStellenMin = nachkommaStellen = nks.intValue();
							addSG11_CCI_MEA(sg9, "NKS", "ZZZ", "NCL", String.valueOf(nachkommaStellen));
						}
	                }

					// Before 2.1c only the first Z-number and calorific value are attached, with a
					// warning when there are more. From 2.1a they carry their own DTM+163/164.
					if (currentVersion.lt(MSCONS_Version.MSCONS_2_1c) && (this.medienart == null || this.medienart == MEDIUM.GAS) && currentVersion.isGas) {
						if (!lZza.isEmpty()) {
							if (lZza.size() > 1) errorHandler.warning(new EdifactXMLDataException(zae, "Mehr als eine Z-Zahl gefunden"));
							BrwZza zza = lZza.get(0);
							BrwZzaValue zzaZst = zza.firstValue;

		                	SegmentGroupData sg11 = addSG11_CCI_MEA(sg9, "ZZA", "ZZZ", "A9", formatNumber(zzaZst.value, 0, 4));
		                    if( this.medienart == null ){
		                    	this.medienart = MEDIUM.GAS;
								ctx.getProtocol().printDebug(
									tr.mediumGasFromZ.getText(),
									7);
		                    }
		                    
		                    if (currentVersion.ge(MSCONS_Version.MSCONS_2_1a)) {
								dtmUtil.setDate2(sg11.addSegment("DTM"), "163", this.dtmFormat, zzaZst.getFrom());
								dtmUtil.setDate2(sg11.addSegment("DTM"), "164", this.dtmFormat, zzaZst.getTo());
		        	        }
						}

						if (!lBrw.isEmpty()) {
							if (lBrw.size() > 1) errorHandler.warning(new EdifactXMLDataException(zae, "Mehr als einen Brennwert gefunden"));
							BrwZza brw = lBrw.get(0);
							BrwZzaValue brwZst = brw.firstValue;
							
		                	SegmentGroupData sg11 = addSG11_CCI_MEA(sg9, "BRW", "ZZZ", "Y1", formatNumber(brwZst.value, 0, 4));
		                    if( this.medienart == null ){
		                    	this.medienart = MEDIUM.GAS;
								ctx.getProtocol().printDebug(
									tr.mediumGasFromCV.getText(),
									7);
		                    }
		                    
		                    if (currentVersion.ge(MSCONS_Version.MSCONS_2_1a)) {
								dtmUtil.setDate2(sg11.addSegment("DTM"), "163", this.dtmFormat, brwZst.getFrom());
								dtmUtil.setDate2(sg11.addSegment("DTM"), "164", this.dtmFormat, brwZst.getTo());
		        	        }
						}
	                }

	                BigDecimal value = zst.getValue$BigDecimal();
                	if (value == null) throw new EdifactXMLDataException(zst, tr.missingValue.getText());

                	final SegmentGroupData sg10 = sg9.addSegmentGroup( "SG10" );

                	// The offered status applies only when FLAG_ORIG gives no valid code. Before
                	// 2.0c it comes from start/end: "A" gives "69", others "68". Otherwise it
                	// follows the flag, and "K" and "S" also set LIN 1229 to "38" or "37".
                	String offeredMsconsStatus = null;
                	if (currentVersion.lt(MSCONS_Version.MSCONS_2_0c) && anfangEnde != null && anfangEnde.length() > 0)
                		offeredMsconsStatus = anfangEnde.equalsIgnoreCase("A") ? "69" : "68";
                	else {
                		String flag = zst.getAtt_FLAG();
                		if (flag == null || flag.length() <= 0 || flag.equalsIgnoreCase("W"))
                			if (currentVersion.lt(MSCONS_Version.MSCONS_2_1a))
                				offeredMsconsStatus = "86";
                			else if (erfOrig==null || !erfOrig.equals("CMR"))
                				offeredMsconsStatus = "220";
                			else
                				offeredMsconsStatus = "87";
                		else if (flag.equalsIgnoreCase("E")){
                			offeredMsconsStatus = "67";
                		} else if (flag.equalsIgnoreCase("K")) {
                			offeredMsconsStatus = "427";
                			sg9.getSegment("LIN").setData(loc.locLIN_1229, "38");
                		}
                		else if (flag.equalsIgnoreCase("S")) {
                			offeredMsconsStatus = "182";
                			sg9.getSegment("LIN").setData(loc.locLIN_1229, "37");
                		}
                		else if (flag.equalsIgnoreCase("V"))
                			if (currentVersion.lt(MSCONS_Version.MSCONS_2_1a)) 
                				offeredMsconsStatus = "88";
                			else 
                				offeredMsconsStatus = "187";
                		else
                    		offeredMsconsStatus = "ZZZ";
                	}
   					fillQTY(sg10, value,
   						zst.getAtt_FLAG(), zst.getAtt_FLAG_ORIG(),
						offeredMsconsStatus, encodeUnit(zst.getAtt_EINHEIT(), zst), nachkommaStellenMin, nachkommaStellen);
    				if (currentVersion.ge(MSCONS_Version.MSCONS_2_1c)) {
    					String stsZus = zst.getAtt_STS_ZUSATZ();
    					String stsGas = zst.getAtt_STS_GAS();
    					String stsEWB = zst.getAtt_STS_EWB();
    					String stsPlausi = zst.getAtt_STS_PLAUSI();
    					String stsKG = zst.getAtt_STS_KG();

    					STSHelper stsHelper = new STSHelper(stsZus, stsGas, stsEWB, stsPlausi, stsKG);
    					fillStsZusatz(sg10, stsHelper);
    				}

    				// From 2.4a each reading writes DTM+9 from its own time, using 303 when the
    				// text is longer than ten characters (a date with time) and 102 otherwise,
    				// plus optional DTM+7 and DTM+60. Before 2.4a the meter time is used,
    				// switching to 303 and the reading's own time from 2.3 when
    				// isFormat303Required holds.
    				int dtm9Format = this.dtmFormat;
    				
                	if (versionGE24a) {
	 	               Date dtm9Value = DateUtil.string2DateTimeBerlin(zst.getAtt_ABLESEZEITPUNKT());
	 	               if (dtm9Value != null) {
		 	               	int dtmFormat = 102;
		 	               	if (zst.getAtt_ABLESEZEITPUNKT().length()>10) dtmFormat = 303;
		                    dtmUtil.setDate2(sg10.addSegment("DTM"), "9", dtmFormat, dtm9Value);
	 	               }
	 	               
	 	               Date dtm7Value = DateUtil.string2DateTimeBerlin(zst.getAtt_NUTZUNGSZP());
	 	               if (dtm7Value != null)
	 	            	   dtmUtil.setDate2(sg10.addSegment("DTM"), "7", 303, dtm7Value);

	 	               Date dtm60Value = DateUtil.string2DateTimeBerlin(zst.getAtt_AENDERUNGSZPT());
	 	               if (dtm60Value != null)
	 	            	   dtmUtil.setDate2(sg10.addSegment("DTM"), "60", 303, dtm60Value);
                	}
                	else {
    					Date dtm9Value = ableseZeit;
    					if (currentVersion.ge(MSCONS_Version.MSCONS_2_3) &&
    							isFormat303Required(new ObisCode(obis), ablesegrund)) {
    						dtm9Format = 303;
    						String x = zst.getAtt_ABLESEZEITPUNKT();
    						if (x != null) {
    							try {
    								dtm9Value = ElementUtility.string2DateTime(x);
    							}
    							catch (ElementFormatException e) {
    							}
    						}
    					}
    					dtmUtil.setDate2(sg10.addSegment("DTM"), "9", dtm9Format, dtm9Value);
                	}
	            }

                // From 2.1c every gas value becomes its own SG9 with one SG10, dated from its
                // interval, and finding one fixes the medium to gas if unset.
                if (currentVersion.ge(MSCONS_Version.MSCONS_2_1c) && (this.medienart == null || this.medienart == MEDIUM.GAS)) {
                	List<BrwZza> lBrwZza = new ArrayList<BrwZza>(lBrw);
                	lBrwZza.addAll(lZza);
                	
                	for (BrwZza brwZza : lBrwZza) {
			           	SegmentGroupData sg9 = initSG9(sg6, brwZza.sObis);
			           	SegmentGroupData sg10 = sg9.addSegmentGroup( "SG10" );

			           	BrwZzaValue brwValue = brwZza.firstValue;

						int maxScale = currentVersion.maxScale;
		                if (brwZza.xobis != null && brwZza.xobis.hasGasMessgroesse()) {
		                    switch (brwZza.xobis.getGasMessgroesse()) {
		                        case Brennwert:
		                        	maxScale = 3;
		                            break;

		                        case ZZahl:
		                        	maxScale = 4;
		                            break;
		                    }
		                }
	                    fillQTY(sg10, brwValue.value, brwZza.status, brwZza.statusOrig,
	                    	null, null, minScale, maxScale);
						dtmUtil.setDate2(sg10.addSegment("DTM"), "163", this.dtmFormat, brwValue.getFrom());
						dtmUtil.setDate2(sg10.addSegment("DTM"), "164", this.dtmFormat, brwValue.getTo());
	
						fillStsZusatz(sg10, brwValue.stsHelper);

	                    if( this.medienart == null ){
	                    	this.medienart = MEDIUM.GAS;
							ctx.getProtocol().printDebug(
								tr.mediumGasFromCV.getText(),
							    7);
	                    }
                	}
				}
        }
	}

	/**
	 * From 2.3c the status parts map to fixed STS qualifiers, with Z40 added from 2.4a. Earlier
	 * versions write every non-empty part under qualifier 8. A null helper writes nothing.
	 */
	private void fillStsZusatz(final SegmentGroupData sg10, final STSHelper helper)
	throws EdifactException {
		if (helper==null) return;

    	if (currentInit.isFrom23c()) {
    		this.fillSTS(sg10, "Z31", helper.getStsGas());
    		this.fillSTS(sg10, "Z32", helper.getStsEWB());
    		this.fillSTS(sg10, "Z33", helper.getStsPlausi());
    		this.fillSTS(sg10, "Z34", helper.getStsKG());
    		if (currentInit.isFrom24a())
        		this.fillSTS(sg10, "Z40", helper.getStsGrundEWB());
    	} else {
			for (String s: helper.getAll()) {
				fillSTS(sg10, "8", s);
			}
    	}
	}

	/**
	 * Empty or missing status codes add no STS segment.
	 */
	private void fillSTS(final SegmentGroupData sg10, final String sts_9015, final String sts_9013)
	throws EdifactException {
		if (StringTools.isNotNull(sts_9013)) {
			SegmentData sts = sg10.addSegment("STS");
			sts.setData(loc.STS_C601_9015, sts_9015);
			sts.setData(loc.STS_C556_9013, sts_9013);
		}
	}

	/**
	 * Wraps one reading's gas value as a single-interval series and appends it to cTarget. BIS
	 * falls back to the reading time, and a missing VON becomes one Berlin calendar day earlier:
	 * BIS 2024-02-01 00:00 gives VON 2024-01-31 00:00.
	 */
	private void extractBrwZza(final Collection<BrwZza> cTarget, final ZAEHLERSTAND zst,
			final BigDecimal value,
			final String obis, final ObisCode xObis, final String status,
			final String statusOrig)
	throws EdifactXMLDataException,EdifactException {
		Date dFrom = null;
		Date dTo = null;

		BrwZza brwZzaLin = new BrwZza(obis, xObis, status, statusOrig);

		try {
			dFrom = ElementUtility.string2DateTime(zst.getAtt_VON());
		} catch (ElementFormatException e) {
			throw new EdifactXMLDataException(zst,
				"Fehler bei VON-Datum '" + zst.getAtt_VON() + "'", e);
		}
		try {
			dTo = ElementUtility.string2DateTime(zst.getAtt_BIS());
		} catch (ElementFormatException e) {
			throw new EdifactXMLDataException(zst,
				"Fehler bei BIS-Datum '" + zst.getAtt_BIS() + "'", e);
		}
		if (dTo == null) {
			try {
				dTo = ElementUtility.string2DateTime(zst.getAtt_ABLESEZEITPUNKT());
			} catch (ElementFormatException e) {
				throw new EdifactXMLDataException(zst,
					"Fehler bei Ablesezeitpunkt '" + zst.getAtt_ABLESEZEITPUNKT() + "'", e);
			}
		}

		if (dTo == null) throw new EdifactXMLDataException(zst, "Zeitstempel fehlt");
		if (dFrom == null) {
			Calendar cal = Calendar.getInstance(FixedTimezone.getBerlin());
			cal.setTime(dTo);
			cal.add(Calendar.DATE, -1);
			dFrom = cal.getTime();
		}

        STSHelper stsHelper = new STSHelper(
            	zst.getAtt_STS_ZUSATZ(),
            	zst.getAtt_STS_GAS(),
            	zst.getAtt_STS_EWB(),
            	zst.getAtt_STS_PLAUSI(),
            	zst.getAtt_STS_KG()
            );

        brwZzaLin.addValue(zst, value, dFrom.getTime(), dTo.getTime(), stsHelper, errorHandler);
		cTarget.add(brwZzaLin);
	}


	/**
	 * Maps a unit through unitTable only below 2.1d. Unknown units are reported once per unit and
	 * file, because initEDIFACT clears unknownUnits, and are passed through unchanged.
	 */
	private String encodeUnit(final String unit, final Element sourceElement)
	throws EdifactException {
		if (unit != null && this.encodeUnits) {
			String encUnit = unitTable.getProperty(unit);
			if (encUnit == null) {
				if (!unknownUnits.contains(unit)) {
					unknownUnits.add(unit);
	                errorHandler.error(new EdifactXMLDataException(sourceElement, tr.unknownUnit.getText(unit)));
				}
				return unit;
			}
			return encUnit;
		}
		return unit;
    }

	/**
	 * Adds SG11 with CCI+11 and the given characteristic, followed by MEA+SV with qualifier, unit
	 * and the preformatted value. Before 2.1 CCI also gets agency 293.
	 */
	private SegmentGroupData addSG11_CCI_MEA(final SegmentGroupData sg9,
			final String cci7037, final String mea6313,
			final String mea6411, final String value)
	throws EdifactException {
    	final SegmentGroupData sg11 = sg9.addSegmentGroup("SG11");
	    final SegmentData segCCI = sg11.addSegment("CCI");
	    segCCI.setData(loc.locCCI_7059, "11");
	    segCCI.setData(loc.locCCI_C240_7037, cci7037);
		if (currentVersion.lt(MSCONS_Version.MSCONS_2_1))
	        segCCI.setData(loc.locCCI_C240_3055, "293");
	    final SegmentData segMEA = sg11.addSegment("MEA");
	    segMEA.setData(loc.locMEA_6311, "SV");
	    segMEA.setData(loc.locMEA_C502_6313, mea6313);
	    segMEA.setData(loc.locMEA_C174_6411, mea6411);
	    segMEA.setData(loc.locMEA_C174_6314, value);
	    return sg11;
    }

	/**
	 * Reading models with ABLESUNG lines are rejected like ZST models with lines.
	 */
	private void processABL(final ZptHandle zpt)
	throws EdifactException {
   		throw new EdifactXMLDataException(zpt.firstZpt(), tr.zstModelNotSupported.getText());
	}

	/**
	 * From 2.1b an explicit message type attribute chooses BK, SLP, PS (only from 2.2b), EUZ or
	 * TEP. Otherwise only the first metering point's first line decides: LASTGANG data gives TL or
	 * LG, VERBRAUCH gives EM, readings give ZST, ABLESUNG gives ABL. Without lines, a first meter
	 * with readings gives ZST.
	 */
	public MSCONS_TYPE determineFileType(final MSCONS msconsElem, final MSCONS_Version version)
	throws EdifactException {
		if (msconsElem.getCountZAEHLPUNKT() <= 0)
			throw new EdifactXMLDataException(msconsElem, tr.noMeteringPointsFound.getText());

		if (version.ge(MSCONS_Version.MSCONS_2_1b)) {
			String type = msconsElem.getAtt_MSG_TYPE_1001();
			if (StringTools.eq(type, "BK"))
				return MSCONS_TYPE.BK;
			else if (StringTools.eq(type, "Z06"))
				return MSCONS_TYPE.SLP;
			else if (StringTools.eq(type, "Z16")) {
				if (version.lt(MSCONS_Version.MSCONS_2_2b))
					throw new EdifactXMLDataException(msconsElem, "Profilschar erst ab MSCONS 2.2b unterstützt");
				return MSCONS_TYPE.PS;
			}
			else if (StringTools.eq(type, "Z15"))
				return MSCONS_TYPE.EUZ;
			else if (StringTools.eq(type, "Z20"))
				return MSCONS_TYPE.TEP;
		}

	    ZAEHLPUNKT zpt0 = msconsElem.getZAEHLPUNKTAt(0);
		if (zpt0.getCountLINIE() > 0) {
		    LINIE lin0 = zpt0.getLINIEAt(0);
			if (lin0.getCountLASTGANG() > 0) {
				// LG is chosen only before 2.2 and for a single LASTGANG whose every series has
				// 15-minute values of one day (92, 96 or 100 values, for days of 23, 24 or 25
				// hours) running from 00:00 to 00:00. Any deviation gives TL.
				if (version.ge(MSCONS_Version.MSCONS_2_2) || lin0.getCountLASTGANG() > 1)
					return MSCONS_TYPE.TL;

				LASTGANG[] elems_LASTGANG = lin0.getElems_LASTGANG();
				for (LASTGANG lg: elems_LASTGANG) {
					if (!StringTools.eq(lg.getAtt_PERIODE(), "15"))
						return MSCONS_TYPE.TL;

					switch (lg.getCountLG_WERT()) {
						case 92:
						case 96:
						case 100:
							LG_WERT[] elems_LG_WERT = lg.getElems_LG_WERT();
							String startTime = elems_LG_WERT[0].getAtt_START_ZEIT();
							if (startTime != null) {
								if (!startTime.equals("00:00"))
									return MSCONS_TYPE.TL;
							} else {
								String endTime = elems_LG_WERT[0].getAtt_END_ZEIT();
								if (endTime == null || !endTime.equals("00:15"))
									return MSCONS_TYPE.TL;
							}

							String endTime = elems_LG_WERT[elems_LG_WERT.length - 1].getAtt_END_ZEIT();
							if (endTime != null) {
								if (!endTime.equals("00:00"))
									return MSCONS_TYPE.TL;
							} else {
								startTime = elems_LG_WERT[elems_LG_WERT.length - 1].getAtt_START_ZEIT();
								if (startTime == null || !startTime.equals("23:45"))
									return MSCONS_TYPE.TL;
							}

							break;

						default:
							return MSCONS_TYPE.TL;
					}
				}

				return MSCONS_TYPE.LG;
			}
			if (lin0.getCountVERBRAUCH() > 0)
				return MSCONS_TYPE.EM;
			if (lin0.getCountZAEHLERSTAND() > 0)
				return MSCONS_TYPE.ZST;
			if (lin0.getCountABLESUNG() > 0)
				return MSCONS_TYPE.ABL;
			throw new EdifactXMLDataException(msconsElem, tr.noUsableDataFound.getText());
		}

    	if (zpt0.getCountZAEHLER() > 0) {
    		ZAEHLER zae0 = zpt0.getZAEHLERAt(0);
    		if (zae0.getCountZAEHLERSTAND() > 0) {
    			return MSCONS_TYPE.ZST;
    		}
			throw new EdifactXMLDataException(msconsElem, tr.noUsableDataFound.getText());
    	}

	    throw new EdifactXMLDataException(msconsElem, tr.noLinesInMeteringPoint.getText());
	}

	private DTMUtil dtmUtil = null;

	/**
	 * Fills a NAD: with a party id, only id and encoded id type are written. Otherwise the name is
	 * required and split into up to five parts of 35 characters (80 characters give 35, 35 and
	 * 10); street lines go into up to four parts, the city is cut to 35 and region, postcode and
	 * country to 9. Text beyond the last part is not written.
	 */
	private void fillNAD(final SegmentData segNAD,
		final String partyType,
		final String partyId,
		final String partyIdType,
		String name,
		String strasse,
		final String plz,
		final String ort,
		final String bundesland,
		final String land
	)
	throws EdifactException {

		segNAD.setData(loc.locNAD_3035, partyType);

		if (partyId != null) {

			segNAD.setData(loc.locNAD_C082_3039, partyId);
			segNAD.setData(loc.locNAD_C082_3055, this.encodePartyIdType(partyIdType, false));

		} else {

			if (name != null) {
			if (name.length() <= 35) {
				segNAD.setData(loc.locNAD_C080_3036, name);

			} else {
				for (int i=0; i<5 && name != null; i++) {
					if (name.length() > 35) {
						segNAD.setData("C080.3036(" + i + ")", name.substring(0, 35));
						name = name.substring(35);
					} else {
						segNAD.setData("C080.3036(" + i + ")", name);
						name = null;
		            }
				}
			}
			} else {
				throw new EdifactXMLDataException(currentInit.getBaseElement(),
					tr.partyRequiredInNAD.getText2(new Object[] {segNAD.getPathname(), partyType}));
			}
			if (strasse != null) {
				if (strasse.length() <= 35) {
					segNAD.setData(loc.locNAD_C059_3042, strasse);
				} else {
					for (int i=0; i<4 && strasse != null; i++) {
						if (strasse.length() > 35) {
							segNAD.setData("C059.3042(" + i + ")", strasse.substring(0, 35));
							strasse = strasse.substring(35);
						} else {
							segNAD.setData("C059.3042(" + i + ")", strasse);
							strasse = null;
			            }
					}
				}
			}

			if (ort != null) {
				segNAD.setData(loc.locNAD_3164 ,ort.length() > 35 ? ort.substring(0, 35) : ort);
			}
			if (bundesland != null) {
				segNAD.setData(loc.locNAD_3229, bundesland.length() > 9 ? bundesland.substring(0, 9) : bundesland);
			}
			if (plz != null) {
				segNAD.setData(loc.locNAD_3251, plz.length() > 9 ? plz.substring(0, 9) : plz);
			}
			if (land != null) {
				segNAD.setData(loc.locNAD_3207, land.length() > 9 ? land.substring(0, 9) : land);
			}
		}
	}


	/**
	 * Builds a value's end time from the given date and offset, or from the element when they are
	 * null. The time always comes from the element. With an offset, "dd.MM.yyyy HH:mm zzz" is
	 * parsed; otherwise Berlin time is used.
	 */
	private Date getTimestamp(final LG_WERT wertElem, final String date, final String utc)
	throws EdifactException {

		final String datum;
		final String zeit;
		final String zeitUTC;

		if (date != null) datum = date;
		else {
			datum = wertElem.getAtt_END_DATUM();
			if ( datum==null ) throw new EdifactXMLDataException(wertElem, tr.dateMissingInValue.getText());
		}

		zeit = wertElem.getAtt_END_ZEIT();
		if( zeit==null ) throw new EdifactXMLDataException(wertElem, tr.timeMissingInValue.getText());

		if( utc != null ) zeitUTC = utc;
		else zeitUTC = wertElem.getAtt_END_UTC_OFFSET();
		try {
			if (zeitUTC != null) {
				return inDateTimeFormatTZ.parse(datum + ' ' + zeit + ' ' + zeitUTC);
			} else {
				return inDateTimeFormat.parse(datum + ' ' + zeit + zeitUTC);
			}
		} catch (ParseException e) {
			throw new EdifactXMLDataException(wertElem, "Error parsing value timestamp", e);
		}

	}

	/**
	 * Derives the expected unit from a parsed code. For electricity, measurement types 8, 9 and 29
	 * mean energy and 2, 5 and 6 mean power; quantity 1, 2, 128, 129 or 135 gives kWh or kW, and 3
	 * to 8 give kvarh or kvar. Gas gives cubic metres except for the two listed codes, which give
	 * kWh. Any other combination gives null.
	 */
	private String determineUnit(final EdisKennzeichen edis) {

		switch (edis.medium) {
			case 1:

			{
				int ma = MA_UNKNOWN;

				switch (edis.messart) {
					case 8:
					case 9:
					case 29:
						ma = MA_ARBEIT;
						break;

					case 5:
					case 6:
					case 2:
						ma = MA_LEISTUNG;
						break;
				}

				switch (edis.messgroesse) {
					case 1:
					case 129:
					case 2:
					case 128:
					case 135:
						switch (ma) {
							case MA_LEISTUNG:
								return "kW";

							case MA_ARBEIT:
								return "kWh";
						}
						break;

					case 3:
					case 7:
					case 4:
					case 5:
					case 6:
					case 8:
						switch(ma) {
							case MA_LEISTUNG:
								return "kvar";

							case MA_ARBEIT:
								return "kvarh";
						}
						break;

					default:
				}
			}
			break;

			case 7:
				if (edis.origEdis.equals("7-1:33.3.71") ||
					edis.origEdis.equals("7-1:33.2.71")) return "kWh";

				return "m\u00B3";

			default:
				break;
		}

		return null;
	}

    private final Properties unitTable = new Properties();

    private final Set<String> unknownUnits = new TreeSet<String>();

    /**
     * Berlin calendar reused for month spans, split boundaries and DST checks; each use first sets
     * its time.
     */
    private Calendar localCalendar = Calendar.getInstance(MSCONS_Writer.tzLocal);

    private String nvl(final String s1, final String s2) {
        return s1 != null ? s1 : s2;
    }

    /**
     * Minimum scale for time-series and gas quantities; it is not reassigned in this class.
     */
    private int minScale = 0;
    private boolean encodeUnits = true;

    /**
     * DecimalFormat cache indexed by maximum and minimum scale, both 0 to 9.
     */
    private NumberFormat[][] decimalFormats = new NumberFormat[10][10];
    private final DecimalFormatSymbols myDecFormatSymbols = new DecimalFormatSymbols(Locale.GERMANY);

    /**
     * Formats with at least scale and at most maxScale decimals, using the file's decimal
     * separator and no grouping. Example: scale 1 and maxScale 3 build "0.0##", so 1234.5678 gives
     * "1234,568" and 12.0 gives "12,0". A maxScale of 0 gives the truncated long, so 12.9 becomes
     * "12". The value passes through double first.
     */
    protected String formatNumber(final BigDecimal bdValue, final int scale, final int maxScale)
    throws EdifactException {
		if (bdValue == null) throw new EdifactException("Empty number");
		if (maxScale < 0 || maxScale > 9)
			throw new EdifactException("invalid scale: " + maxScale);
		if (maxScale < scale)
			throw new EdifactException("invalid max scale " + maxScale + " < " + scale);

    	if (maxScale <= 0) {
    		return String.valueOf(bdValue.longValue());
    	}

		if (decimalFormats[maxScale][scale] == null) {
			StringBuilder sb = new StringBuilder("0.");
			for (int i=0; i<maxScale; i++) {
				if (i < scale) sb.append('0');
				else sb.append('#');
			}
			decimalFormats[maxScale][scale] = new DecimalFormat(sb.toString(), myDecFormatSymbols);
		}
		return decimalFormats[maxScale][scale].format(bdValue.doubleValue());
	}
    
    /**
     * Format 303 is needed for electricity channel 65, measurement type 8, quantity 1 with tariff
     * 1 to 9 or 63, or quantity 2 with tariff 0. It is also needed for any non-null code whose
     * reading reason is COM, ROM, IOM or CMP.
     */
    private boolean isFormat303Required(ObisCode obis, String ablesegrund) {
    	if (obis != null) {
    		if (obis.medium == 1) {
    			if (obis.kanal == 65 && obis.messart == 8) {
    				if (obis.messgroesse == 1) {
    					switch( obis.tarif ) {
    					case 1:
    					case 2:
    					case 3:
    					case 4:
    					case 5:
    					case 6:
    					case 7:
    					case 8:
    					case 9:
    					case 63: return true;
    					}
    				}
    				else if (obis.messgroesse == 2) {
    					if (obis.tarif == 0) return true;
    				}
    			}
    		}
    		if (StringTools.in(ablesegrund, new String[] {"COM","ROM","IOM","CMP"})) return true;
    	}
    	return false;
    }
}
