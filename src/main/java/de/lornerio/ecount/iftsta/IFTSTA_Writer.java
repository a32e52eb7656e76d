/*
 * Builds one IFTSTA EDIFACT message from XML input objects into the file data held by the
 * inherited writer. The call order is fixed: addIFTSTA resolves the version, sets the version
 * flags, the BGM type and the locators, writes the header segments and resets the record counter.
 * After that, addIftstaRecord (MaBiS positions in SG4) or addWimPos (WiM/SPKE positions in
 * SG13/SG14) is called once per position, depending on what the BGM type allows. messageComplete
 * then closes the message and requires at least one position. Bad input values mostly go to the
 * file's error handler, and the affected segment is skipped. Structural violations throw
 * EdifactException.
 */
package de.lornerio.ecount.iftsta;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.exportcom.EdifactMessageData;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.IFTSTA;
import de.lornerio.ecount.xml.IFTSTA_INFOS;
import de.lornerio.ecount.xml.IFTSTA_POS;
import de.lornerio.ecount.xml.IFTSTA_WIM_POS;
import de.lornerio.ecount.xml.IFTSTA_WIM_STATUS;
import de.lornerio.ecount.xml.NAD;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.MissingMandatoryFieldException;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.util.FixedTimezone;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * Keeps state between calls for the message being built. The version, the flags and bgmTyp come
 * from addIFTSTA, and each position method reads them.
 */
public class IFTSTA_Writer extends AbstractEdiMsg_Writer {
	private final IFTSTA_FieldStore fieldStore;
	/**
	 * When non-null, this overrides the version read from the header attribute for every message
	 * this writer builds.
	 */
	private final IFTSTA_Version forceVersion;
	private final EdifactErrorHandler errorHandler;

	/**
	 * Stays -1 until addIFTSTA sets it to 0, and each position adds one. messageComplete rejects
	 * any value <= 0, so it catches both a missing header call and a message with no positions.
	 */
	private int recNr = -1;
	private IFTSTA_Version version;

	/**
	 * Used only on the pre-2.0d path, where setDTM_DateOrDateTime picks between date and date+time
	 * formats.
	 */
	private final TimeZone tzBerlin = FixedTimezone.getBerlin();

	private final RefDate refDate;
	/**
	 * Created on the first addIFTSTA call and reused by every later message of the same writer.
	 */
	private IFTSTA_Locators loc;

	/**
	 * Set from the header message type. It decides whether MaBiS (SG4) or WiM/SPKE (SG14)
	 * positions may be added.
	 */
	private BGM_TYP bgmTyp;

	/** Flags für unterschiedliches Handling je nach Version */
	private boolean versionGE_20;
	private boolean versionGE_20b;
	private boolean versionGE_20c;
	private boolean versionGE_20d;

	/**
	 * Passes null as forceVersion, so the version comes from the input header or, failing that,
	 * from the reference date.
	 */
	public IFTSTA_Writer(IEDIFACT_FileData ediFile, EcountContext ctx) {
		this(ediFile, ctx, null);
	}

	/**
	 * The field store and the reference date are both per-context instances, taken from the
	 * supplied context.
	 */
	public IFTSTA_Writer(IEDIFACT_FileData ediFile, EcountContext ctx, IFTSTA_Version forceVersion) {
		super(ctx, ediFile);

		this.forceVersion = forceVersion;
		this.fieldStore = IFTSTA_FieldStore.getInstance(ctx);
		this.errorHandler = ediFile.getErrorHandler();
		this.refDate = RefDate.getInstance(fieldStore.ctx);
	}

	/**
	 * Fügt die IFTSTA-Nachricht hinzu, es werden Informationen aus der Nachricht
	 * entnommen
	 *
	 * @param iftsta
	 * @param unhRef
	 * @throws EdifactException
	 * @throws IOException
	 * @throws XMLException
	 */
	public EdifactMessageData addIFTSTA(IFTSTA iftsta, String unhRef) throws EdifactException, IOException, XMLException {
		// Collects the header values written here so the caller can record the message without
		// reading the segments back.
		EdifactMessageData resMsgData = new EdifactMessageData();
		resMsgData.msgType = "IFTSTA";

		// The version is resolved in three steps: the forced version, then the header attribute,
		// then the version current at the reference date.
		this.version = forceVersion != null
				? forceVersion
				: IFTSTA_Version.fromString(fieldStore.headerVersion.getAtt(iftsta), true);
		if (this.version == null) {
			this.version = IFTSTA_Version.getCurrent(refDate);
		}

		// The flags are computed from the highest version down, and each one ORs in the one above
		// it, so a higher flag always implies every lower one. For example, V20c gives 20c, 20b
		// and 20 true and 20d false.
		this.versionGE_20d = version.ge(IFTSTA_Version.V20d);
		this.versionGE_20c = versionGE_20d || version.ge(IFTSTA_Version.V20c);
		this.versionGE_20b = versionGE_20c || version.ge(IFTSTA_Version.V20b);
		this.versionGE_20 = versionGE_20b || version.ge(IFTSTA_Version.V20);

		// Version 2.0 and later use directory D.18A; older versions use D.09B.
		String specName = versionGE_20 ? "18A" : "09B";
		addMessage("D", specName, "IFTSTA", true);

		// ### Header
		ZonedDateTime docDateZDT = this.refDate.getDate();
		// The UNB date and time zone come from the reference date, not from the document date.
		initTimezoneSetDateUNB(version, docDateZDT);

		// Abweichendes Dokument-Datum verwenden?
		Date docDate = null;
		// The reference date serves as both the UNB date and the fallback document date.
		Date unbDate = Date.from(docDateZDT.toInstant());
		try {
			// A header date that cannot be parsed is reported, and docDate stays null, so the
			// fallback below applies.
			docDate = fieldStore.headerDocDate.getDate(iftsta);
		} catch (ParseException e) {
			errorHandler.error(new EdifactXMLDataException(iftsta, "Invalid document date: " + e));
		}
		// The document date may not lie after the reference date. For example, a header date one
		// day after the reference date is replaced by the reference date.
		if (docDate == null || docDate.after(unbDate)) {
			docDate = unbDate;
		}
		resMsgData.docDate = docDate;

		// Medienkennzeichen
		initRmeaId(
			fieldStore.headerMedienart.getAtt(iftsta),
			fieldStore.headerSenderIdTyp.getAtt(iftsta),
			fieldStore.headerReceiverIdTyp.getAtt(iftsta)
		);

		// Strukturelemente initialisieren
		if (loc == null) {
			loc = new IFTSTA_Locators(ediFile, msgData.getDescriptor());
		}

		// UNH/DE0062
		String unhDe0062 = fieldStore.headerUnhId.getAtt(iftsta);
		// An explicit UNH reference in the input takes priority over the one the caller passes in.
		if (StringTools.isNull(unhDe0062)) {
			unhDe0062 = unhRef;
		}
		// Einbringen in Datensubstruktur
		msgData.setReferenceNumber(unhDe0062);
		resMsgData.unh0062 = unhDe0062;
		/* UNH */
		SegmentData segUNH = msgData.getSegmentUNH();
		// S009/0057 carries the EDIFACT identifier of the resolved version, not the directory
		// name.
		segUNH.setData(loc.UNH_S009_0057, version.getEdifactIdentifier());
		resMsgData.msgVersion = version.getEdifactIdentifier();

		// UNB
		SegmentData segUNB = ediFile.getUNB();

		// BGM
		SegmentData segBGM = msgData.addSegment("BGM");
		// The message type is required and checked against the value list. The checked value is
		// then mapped to a BGM_TYP, whose qualifier goes into DE1001.
		String msgTyp = this.getCheckLovValue(iftsta, version, fieldStore.headerMsgType, true);
		this.bgmTyp = BGM_TYP.fromString(msgTyp);
		segBGM.setData(loc.BGM_C002_1001, this.bgmTyp.qualifier);
		resMsgData.bgm1001 = this.bgmTyp.qualifier;

		String docId = fieldStore.headerDocId.getAtt(iftsta);
		// The default document number joins the UNB interchange reference and the UNH reference.
		// For example, "ABC123" and "1" give "ABC123-1".
		if (StringTools.isNull(docId)) {
			docId = ediFile.getUNB().getData(loc.UNB_0020) + "-" + unhDe0062;
		}
		segBGM.setData(loc.BGM_C106_1004, docId);
		resMsgData.bgm1004 = docId;

		// DTM+137: Datum festhalten
		SegmentData segDTM = msgData.addSegment("DTM");
		// DTM+137 uses format 303 from 2.0d on, and 203 before that.
		dtmUtil.setDate2(segDTM, "137", (versionGE_20d ? 303 : 203), docDate);

		// SG1 - NAD
		String receiverId = fieldStore.headerReceiverId.getAtt(iftsta);
		String receiverIdTyp = this.getCheckLovValue(iftsta, version, fieldStore.headerReceiverIdTyp, true);
		// UNB S003/DE0010 Empfänger anpassen
		try {
			// This read works as a probe. If the UNB receiver is missing, the exception path fills
			// in the ID and its encoded type, and a receiver that is already set is kept.
			segUNB.getData(loc.UNB_S003_0010);
		} catch (MissingMandatoryFieldException e) {
			segUNB.setData(loc.UNB_S003_0010, receiverId);
			segUNB.setData(loc.UNB_S003_0007, UNB_Util.encodeUnbIdType(receiverIdTyp));
		}
		// The receiver gets its own SG1. The sender's SG1 is created separately below so that the
		// contact group SG2 nests under the sender.
		buildNAD("MR", receiverId, receiverIdTyp, msgData.addSegmentGroup("SG1"));
		resMsgData.receiverId = receiverId;
		resMsgData.receiverIdType = receiverIdTyp;

		String senderId = fieldStore.headerSenderId.getAtt(iftsta);
		String senderIdTyp = this.getCheckLovValue(iftsta, version, fieldStore.headerSenderIdTyp, true);
		// UNB S002/DE0004 Sender anpassen
		try {
			// The same probe as for the receiver: the UNB sender is only filled in when it is
			// still empty.
			segUNB.getData(loc.UNB_S002_0004);
		} catch (MissingMandatoryFieldException e) {
			segUNB.setData(loc.UNB_S002_0004, senderId);
			segUNB.setData(loc.UNB_S002_0007, UNB_Util.encodeUnbIdType(senderIdTyp));
		}
		SegmentGroupData sg1 = msgData.addSegmentGroup("SG1");
		buildNAD("MS", senderId, senderIdTyp, sg1);
		resMsgData.senderId = senderId;
		resMsgData.senderIdType = senderIdTyp;

		// Ansprechpartner
		String ansp = fieldStore.headerAnspName.getAtt(iftsta);
		// The contact group is written only when a name is given. Each COM is then added only when
		// its value is non-empty.
		if (StringTools.isNotNull(ansp)) {
			SegmentGroupData sg2 = sg1.addSegmentGroup("SG2");
			this.addCTA(sg2, ansp);
			this.addCOM(sg2, fieldStore.headerAnspMail.getAtt(iftsta), "EM");
			this.addCOM(sg2, fieldStore.headerAnspFax.getAtt(iftsta), "FX");
			this.addCOM(sg2, fieldStore.headerAnspTel.getAtt(iftsta), "TE");
			this.addCOM(sg2, fieldStore.headerAnspTel2.getAtt(iftsta), "AJ");
			this.addCOM(sg2, fieldStore.headerAnspMob.getAtt(iftsta), "AL");
		}

		// set file name
		ediFile.setFilename("IFTSTA_" + StringTools.notNull(segUNB.getData(loc.UNB_0026)) + "_"
			+ senderId + "_" + receiverId + "_" + this.getFileNamePartDate(version, refDate) + "_" +
			segUNB.getData(loc.UNB_0020) + ".txt");

		// Numbering of positions restarts at 0 for each message. EQD and CNI use the incremented
		// value, so the first position gets 1.
		this.recNr = 0;

		resMsgData.id = iftsta.getAtt_ID$BigDecimal();
		return resMsgData;
	}

	/**
	 * Fügt ein SG4 (MaBiS-Meldungsposition) hinzu
	 *
	 * @param rec
	 * @throws EdifactException
	 * @throws XMLException
	 */
	public void addIftstaRecord(IFTSTA_POS rec) throws EdifactException, XMLException {
		// Only BGM types that allow SG4 accept MaBiS positions. Any other type fails the whole
		// call before the counter changes.
		if (!this.bgmTyp.isSG4Allowed()) {
			throw new EdifactException("Kann keine MaBiS-Meldung in ein " + bgmTyp + "-IFTSTA einfügen");
		}

		// Meldungsnummer erhöhen
		this.recNr++;

		// ------------------------------
		// SG4
		// ------------------------------
		SegmentGroupData sg4 = msgData.addSegmentGroup("SG4");

		// ------------------------------
		// EQD
		// ------------------------------
		SegmentData segEQD = sg4.addSegment("EQD");
		// DE8260 carries the running position number: "1", "2" and so on within the message.
		segEQD.setData(loc.EQD_8053, "Z01");
		segEQD.setData(loc.EQD_C237_8260, String.valueOf(this.recNr));

		// The STS placement depends on the version. Before 2.0, the STS segments follow EQD
		// directly inside SG4; from 2.0 on, they come after SG6 in their own SG7 groups, which is
		// why exportSTS is called at two points.
		if (!versionGE_20) {
			exportSTS(rec, sg4);
		}

		if (fieldStore.bodyMaBiS_Pruef.isValidFor(version)) {
			// The check ID is validated as required, and initPruefIdent receives it even when it
			// is empty. RFF+Z13 is written only for a non-empty value.
			String value = this.getCheckReqValue(rec, fieldStore.bodyMaBiS_Pruef);
			initPruefIdent(value);
			if (StringTools.isNotNull(value)) {
				this.addRFF(sg4, "Z13", value);
			}
		}

		if (fieldStore.bodyMaBiS_RefVersion.getVersion(version) != null) {
			String refVersion = this.getCheckReqValue(rec, fieldStore.bodyMaBiS_RefVersion);
			if (StringTools.isNotNull(refVersion)) {
				// From 2.0d, the reference version is converted with getVersionUTC. If it cannot
				// be parsed, only a warning is issued and RFF+AUU is left out.
				if (versionGE_20d) {
					try {
						refVersion = this.getVersionUTC(refVersion);
					} catch (DateTimeParseException e) {
						this.errorHandler.warning(new EdifactXMLDataException(rec,
							e.getMessage() + " in Feld " + fieldStore.bodyMaBiS_RefVersion.getName()));
						refVersion = null;
					}
				}
				if (StringTools.isNotNull(refVersion)) {
					SegmentData segRFF = sg4.addSegment("RFF");
					segRFF.setData(loc.RFF_C506_1153, "AUU");
					segRFF.setData(loc.RFF_C506_1154, refVersion);
				}
			}
		}

		// ------------------------------
		// MP
		// ------------------------------
		if (fieldStore.bodyMaBiS_MetPoint.getVersion(version) != null) {
			String metPoint = this.getCheckReqValue(rec, fieldStore.bodyMaBiS_MetPoint);
			if (StringTools.isNotNull(metPoint)) {
				// SG6 is written only when a metering point exists, so a missing point also drops
				// both DTM segments of this block.
				SegmentGroupData sg6 = sg4.addSegmentGroup("SG6");

				// LOC: Zählpunkt
				SegmentData segLOC = sg6.addSegment("LOC");
				segLOC.setData(loc.LOC_3227, "172");
				segLOC.setData(loc.LOC_C517_3225, metPoint);

				// LOC code list 89 is written only for versions before V12.
				if (version.lt(IFTSTA_Version.V12)) {
					// vor V12 Qualifier 89
					segLOC.setData(loc.LOC_C517_3055, "89");
				}

				// DTM
				try {
					// The billing month goes out as DTM+492 in format 610. A missing or
					// unparseable value is reported as an error, and no DTM is added.
					Date bilMonth = fieldStore.bodyMaBiS_BilMonth.getDate(rec);
					if (bilMonth == null) {
						errorHandler.error(new EdifactXMLDataException(rec, "Betrachtungsintervall fehlt"));
					} else {
						SegmentData segDTM = sg6.addSegment("DTM");
						dtmUtil.setDate2(segDTM, "492", 610, bilMonth);
					}
				} catch (ParseException e) {
					this.errorHandler.error(new EdifactXMLDataException(rec,
							"Fehlerhaftes Format in Betrachtungszeitraum " +
							fieldStore.bodyMaBiS_BilMonth.getDatePattern() + ": " +
							fieldStore.bodyMaBiS_BilMonth.getAtt(rec)));
				}

				try {
					// The status timestamp goes out as DTM+334 in format 304, with the same error
					// handling as the billing month.
					Date changeTimestamp = fieldStore.bodyMaBiS_ChangeTimestamp.getDate(rec);
					if (changeTimestamp == null) {
						errorHandler.error(new EdifactXMLDataException(rec, "Statuszeitpunkt fehlt"));
					} else {
						SegmentData segDTM = sg6.addSegment("DTM");
						dtmUtil.setDate2(segDTM, "334", 304, changeTimestamp);
					}
				} catch (ParseException e) {
					this.errorHandler.error(new EdifactXMLDataException(rec,
							"Fehlerhaftes Format in Statuszeitpunkt " +
							fieldStore.bodyMaBiS_ChangeTimestamp.getDatePattern() + ": " +
							fieldStore.bodyMaBiS_ChangeTimestamp.getAtt(rec)));
				}
			}
		}

		if (versionGE_20) {
			exportSTS(rec, sg4);
		}
	}

	/**
	 * From 2.0, each call creates a fresh SG7, so every STS gets its own group. Before 2.0, the
	 * STS segments sit directly in SG4.
	 */
	private SegmentGroupData getSegmentGroupData_STS(SegmentGroupData sg4) throws EdifactException {
		if (versionGE_20) {
			return sg4.addSegmentGroup("SG7");
		}
		return sg4;
	}

	/**
	 * The status types are handled one by one in a fixed order. Each one is written only when its
	 * field is valid for the version and its value is non-empty, so one position may get anywhere
	 * from none to several STS segments.
	 */
	private void exportSTS(IFTSTA_POS rec, SegmentGroupData sg4) throws EdifactException, XMLException {
		// Z01-statusPruefzustand
		if (fieldStore.bodyMaBiS_Z01CheckStatus.isValidFor(version)) {
			String sts = this.getCheckLovValue(rec, version, fieldStore.bodyMaBiS_Z01CheckStatus, false);
			if (StringTools.isNotNull(sts)) {
				// From 2.0b, Z01 carries an EBD code (9013) and its code list (1131), and it is
				// written only when both exist. A missing one is already reported by the required
				// value-list check, and the STS is then skipped.
				if (versionGE_20b) {
					String de1131 = this.getCheckLovValue(rec, version, fieldStore.bodyMaBiS_Z01_EBD, true);
					String de9013 = this.getCheckLovValue(rec, version, fieldStore.bodyMaBiS_Z01_EBDCode, true);
					if (!StringTools.isNull(de1131) && !StringTools.isNull(de9013)) {
						// ### STS Z01 ###
						this.addSTS(this.getSegmentGroupData_STS(sg4), "Z01", sts, (String) null, de9013, de1131);
					}
				}
				else {
					// Before 2.0b, Z07 is written directly as the status. Any other value moves to
					// DE9013 with status Z08; for example, "Z10" gives STS+Z01+Z08+Z10.
					if (sts.equals("Z07")) {
						// ### STS Z01 ###
						this.addSTS(this.getSegmentGroupData_STS(sg4), "Z01", sts, (String) null);
					} else {
						// ### STS Z01 Z08 ###
						this.addSTS(this.getSegmentGroupData_STS(sg4), "Z01", "Z08", sts);
					}
				}
			}
		}

		// Z02-statusPruefzustandFachlich
		if (fieldStore.bodyMaBiS_Z02_EBDCode.isValidFor(version)) {
			String de9013 = this.getCheckLovValue(rec, version, fieldStore.bodyMaBiS_Z02_EBDCode, false);
			if (StringTools.isNotNull(de9013)) {
				// From 2.0b, Z02 is written with its code list even when that list is missing,
				// because addSTS leaves null components out.
				if (versionGE_20b) {
					String de1131 = this.getCheckLovValue(rec, version, fieldStore.bodyMaBiS_Z02_EBD, true);
					addSTS(this.getSegmentGroupData_STS(sg4), "Z02", null, null, de9013, de1131);
				}
				else {
					// ### STS Z02 ###
					addSTS(this.getSegmentGroupData_STS(sg4), "Z02", null, de9013);
				}
			}
		}

		// Z03-tsPruefzustand
		if (fieldStore.bodyMaBiS_Z03TsCheckStatus.isValidFor(version)) {
			String de4405 = this.getCheckLovValue(rec, version, fieldStore.bodyMaBiS_Z03TsCheckStatus, false);
			if (StringTools.isNotNull(de4405)) {
				// From 2.0b, Z03 follows the same rule as Z01: both the EBD code and the code list
				// are needed, or no segment is written.
				if (versionGE_20b) {
					String de1131 = this.getCheckLovValue(rec, version, fieldStore.bodyMaBiS_Z03_EBD, true);
					String de9013 = this.getCheckLovValue(rec, version, fieldStore.bodyMaBiS_Z03_EBDCode, true);
					if (!StringTools.isNull(de1131) && !StringTools.isNull(de9013)) {
						this.addSTS(this.getSegmentGroupData_STS(sg4), "Z03", de4405, (String) null, de9013, de1131);
					}
				}
				else {
					// Before 2.0b, Z03 uses the same split: Z07 goes directly into DE4405, and any
					// other value goes into DE9013 under Z08.
					if (de4405.equals("Z07")) {
						// ### STS Z03 ###
						this.addSTS(this.getSegmentGroupData_STS(sg4), "Z03", de4405, (String) null);
					} else {
						// ### STS Z03 Z08 ###
						this.addSTS(this.getSegmentGroupData_STS(sg4), "Z03", "Z08", de4405);
					}
				}
			}
		}

		// Z04-tsDatenstatus
		if (fieldStore.bodyMaBiS_Z04TsDataStatus.isValidFor(version)) {
			String de4405 = this.getCheckLovValue(rec, version, fieldStore.bodyMaBiS_Z04TsDataStatus, false);
			if (StringTools.isNotNull(de4405)) {
				String c555_1131 = null;
				// From 2.0b, the Z04 code list is written in C555 next to the status rather than
				// in C556.
				if (versionGE_20b) {
					c555_1131 = this.getCheckLovValue(rec, version, fieldStore.bodyMaBiS_Z04_EBD, true);
				}
				this.addSTS(this.getSegmentGroupData_STS(sg4), "Z04", de4405, c555_1131, null/*9013*/, null/*1131*/);
			}
		}

		// Z05-datenaenderungsverlangen
		if (fieldStore.bodyMaBiS_Z05DataChangeRequest.isValidFor(version)) {
			// Z05 is read without a value-list check. Any non-empty value produces STS+Z05 with no
			// status, and a value other than "Z05" only raises a warning.
			String sts = fieldStore.bodyMaBiS_Z05DataChangeRequest.getAtt(rec);
			if (StringTools.isNotNull(sts)) {
				if (!sts.equals("Z05")) {
					this.errorHandler.warning(new EdifactXMLDataException(rec, "Ungültiger Wert '" + sts +
						"' in Feld " + fieldStore.bodyMaBiS_Z05DataChangeRequest.getName() + ": Z05 erwartet"));
				}
				// ### STS Z05 ###
				this.addSTS(this.getSegmentGroupData_STS(sg4), "Z05", null, null);
			}
		}

		// statusZurueckweisung
		if (fieldStore.bodyMaBiS_Z13RejectStateChange.isValidFor(version)) {
			String c556_9013 = getCheckLovValue(rec, version,
					fieldStore.bodyMaBiS_Z13RejectStateChange, false);
			if (StringTools.isNotNull(c556_9013)) {
				// From 2.0b, the rejection reason carries its code list in C556/1131; before that,
				// only DE9013 is written.
				if (versionGE_20b) {
					String c556_1131 = getCheckLovValue(rec, version, fieldStore.bodyMaBiS_Z13_EBD, true);
					this.addSTS(this.getSegmentGroupData_STS(sg4), "Z13", null, null, c556_9013, c556_1131);
				} else {
					addSTS(this.getSegmentGroupData_STS(sg4), "Z13", null, c556_9013);
				}
			}
		}

		// Z14-fehlerInfo
		if (this.fieldStore.bodyMaBiS_Z14ErrorInfo.isValidFor(version)) {
			// The error info is written as DE9013 under category Z14, with no status and no code
			// list.
			String sts = getCheckLovValue(rec, version, fieldStore.bodyMaBiS_Z14ErrorInfo, false);
			if (StringTools.isNotNull(sts)) {
				this.addSTS(this.getSegmentGroupData_STS(sg4), "Z14", null, sts);
			}
		}
	}

	/**
	 * Fügt ein SG13/14 (WiM/SPKE-Meldungsposition) hinzu
	 *
	 * @param pos
	 * @throws EdifactException
	 * @throws XMLException
	 */
	public void addWimPos(IFTSTA_WIM_POS pos) throws EdifactException, XMLException {
		// Only BGM types that allow SG14 accept WiM/SPKE positions. Any other type fails before
		// the counter changes.
		if (!this.bgmTyp.isSG14Allowed()) {
			throw new EdifactException("Kann keine WiM/SPKE-Meldung in ein " + bgmTyp + "-IFTSTA einfügen");
		}

		// Meldungsnummer erhöhen
		this.recNr++;

		// From 2.0, every WiM group name moves up by one: SG13 becomes SG14, SG14 becomes SG15,
		// and SG15 becomes SG17.
		String sgName = versionGE_20 ? "SG14" : "SG13";
		// ------------------------------
		// SG14 / SG13 (Vorgangssicht)
		// ------------------------------
		SegmentGroupData sgd = msgData.addSegmentGroup(sgName);


		// ------------------------------
		// CNI
		// ------------------------------
		SegmentData segCNI = sgd.addSegment("CNI");
		String posNummer = pos.getAtt_POS_NR();
		String cni_1490 = null;
		// A given position number must equal the running counter, or it is reported and the
		// counter is used instead. For example, the third position with POS_NR "2" gets an error
		// and CNI "3". A non-numeric value is handled the same way.
		if (StringTools.isNotNull(posNummer)) {
			try {
				int posNr = Integer.parseInt(posNummer);
				if (posNr != this.recNr) {
					errorHandler.error(new EdifactXMLDataException(pos,
							"Vorgangsnummer: " + posNummer + " entspricht nicht den erwarteten Wert: " + this.recNr));
				} else {
					cni_1490 = String.valueOf(posNr);
				}
			} catch (NumberFormatException ne) {
				errorHandler.error(new EdifactXMLDataException(pos,
						"Der Wert: " + posNummer + " ist keine gültige Vorgangsnummer"));
			}
		}
		if (StringTools.isNull(cni_1490)) {
			cni_1490 = String.valueOf(this.recNr);
		}
		segCNI.setData(loc.CNI_1490, cni_1490);
		segCNI.validate(errorHandler);


		// ------------------------------
		// LOC Zählpunkt
		// ------------------------------
		String zpt = fieldStore.bodyWiM_Zpt.getAtt(pos);
		if (StringTools.isNotNull(zpt)) {
			SegmentData segLOC = sgd.addSegment("LOC");
			segLOC.setData(loc.LOC_3227, "172");
			segLOC.setData(loc.LOC_C517_3225, zpt);

			// Code list 89 is added only for versions before both 2.0 and V12.
			if (!versionGE_20 && version.lt(IFTSTA_Version.V12)) {
				// vor V12 Qualifier 89
				segLOC.setData(loc.LOC_C517_3055, "89");
			}
			segLOC.validate(errorHandler);
		}

		IFTSTA_WIM_STATUS[] elemsStatus = pos.getElems_IFTSTA_WIM_STATUS();
		// More than one status per position throws, so the loop below runs at most once. This is
		// also why the return in the Z41 branch ends the whole method.
		if (elemsStatus.length > 1) {
			throw new EdifactException("Nur eine Statusinformation je Zählpunkt erlaubt: "
				+ zpt + " hat " + elemsStatus.length);
		}

		for (IFTSTA_WIM_STATUS elem : elemsStatus) {
			String sgNameStatus = versionGE_20 ? "SG15" : "SG14";
			String sgNameNad = versionGE_20 ? "SG17" : "SG15";

			// ------------------------------
			// SG15 / SG14 (STS)
			// ------------------------------
			SegmentGroupData sgStatus = sgd.addSegmentGroup(sgNameStatus);

			// Statuskategorie DE9015
			String stsKat_9015 = this.getCheckLovValue(elem, this.version, fieldStore.bodyWiM_StatusKategorie, true);
			
			String sts_C555_4405 = null;
			String sts_C556_1131 = null;
			List<String> C556_9013 = new ArrayList<>();
			
			if (versionGE_20b) {

				// From 2.0b, the status category decides what is required. Categories Z10, Z15,
				// Z19, Z21, Z24, Z26 and Z39 need no code list, Z41 needs neither status nor code
				// list, and every other category needs both.
				boolean sts_1131_required = true;
				boolean sts_C555_4405_required = true;
				
				if (stsKat_9015 != null) {
					switch (stsKat_9015) {
						case "Z10":
						case "Z15":
						case "Z19":
						case "Z21":
						case "Z24":
						case "Z26":
						case "Z39":
							sts_1131_required = false;
							break;
						case "Z41":
							sts_1131_required = false;
							sts_C555_4405_required = false;
							break;
					}
				}
			
				sts_C555_4405 = this.getCheckLovValue(elem, this.version, fieldStore.bodyWiM_Status, sts_C555_4405_required);
				sts_C556_1131 = this.getCheckLovValue(elem, this.version, fieldStore.bodyWiM_StatusEBD, sts_1131_required);
				
				// Each non-empty status detail is checked against the value list and collected.
				// addSTS writes at most five of them.
				Iterator<String> it = fieldStore.bodyWiM_StatusDetail.getListAtt(elem);
				while (it.hasNext()) {
					String x = it.next();
					if (StringTools.isNotNull(x)) {
						this.checkLovValue(elem, x, this.version, fieldStore.bodyWiM_StatusDetail);
						C556_9013.add(x);
					}
				}
				
				this.addSTS(sgStatus, stsKat_9015, sts_C555_4405, C556_9013, sts_C556_1131);
			} else {
				// Before 2.0b, status and detail must also belong to the status category's group
				// in the value list.
				String status         = this.getCheckLovValueWithGrp(elem, this.version, fieldStore.bodyWiM_Status, true, stsKat_9015);
				String statDetail     = this.getCheckLovValueWithGrp(elem, this.version, fieldStore.bodyWiM_StatusDetail, false, stsKat_9015);
				
				this.addSTS(sgStatus, stsKat_9015, status, statDetail);
			}
			
			// Z41 uses its own layout, and the method returns here, so none of the references,
			// dates, quantities or NAD groups below are written for it.
			if ("Z41".equals(stsKat_9015)) {
				this.export_SG15_STS_Z41(sgStatus, elem);
				return;
			}
			
			// The returned check ID selects the special date rules further down. It is null when
			// the field does not apply to the version.
			String pi = addRFF_Z13(elem, sgStatus);

			if (this.fieldStore.bodyWiM_RefNachricht.isValidFor(this.version)) {
				String value = this.fieldStore.bodyWiM_RefNachricht.getAtt(elem);
				// addRFF writes nothing for an empty value, so optional references need no check
				// here.
				this.addRFF(sgStatus, "ACW", value);
			}
			
			if (this.fieldStore.bodyWiM_RefACE.isValidFor(this.version)) {
				String value = this.fieldStore.bodyWiM_RefACE.getAtt(elem);
				this.addRFF(sgStatus, "ACE", value);
			}
			
			
			/* 
			 * Ansprechpartner 
			 */
			if (this.fieldStore.bodyWiM_ANSP_NAME.isValidFor(this.version)) {
				String ansprechpartner = this.fieldStore.bodyWiM_ANSP_NAME.getAtt(elem);
				
				// A contact is written as NAD+PK in SG17, followed by CTA and COM in SG18. At
				// least one COM is expected; without one, a warning is issued, but the segments
				// are still kept.
				if (StringTools.isNotNull(ansprechpartner)) {
					SegmentGroupData sg17 = sgStatus.addSegmentGroup("SG17");
					{
						SegmentData segNAD = sg17.addSegment("NAD");
						segNAD.setData(this.loc.NAD_3035, "PK");
					}
					
					SegmentGroupData sg18 = sg17.addSegmentGroup("SG18");
					{
						this.addCTA(sg18, ansprechpartner);
						boolean comFound = false;
						if (this.addCOM(sg18, this.fieldStore.bodyWiM_ANSP_MAIL.getAtt(elem), "EM")) {
							comFound = true;
						}
						if (this.addCOM(sg18, this.fieldStore.bodyWiM_ANSP_TEL.getAtt(elem), "TE")) {
							comFound = true;
						}
						if (this.addCOM(sg18, this.fieldStore.bodyWiM_ANSP_TEL2.getAtt(elem), "AJ")) {
							comFound = true;
						}
						if (this.addCOM(sg18, this.fieldStore.bodyWiM_ANSP_MOB.getAtt(elem), "AL")) {
							comFound = true;
						}
						if (!comFound) {
							this.errorHandler.warning(new EdifactXMLDataException(elem, "Mindestens eine "
									+ "Kommunikationsverbindung (SG19.COM) ist für Ansprechpartner: " 
									+ ansprechpartner + " erforderlich."));
						}
					}
				}
			}
			
			I_EDIFACT_FieldSpec field = this.fieldStore.bodyWiM_RefVorgang;
			if (field.isValidFor(this.version)) {
				try {
					// A non-numeric value is reported, and no RFF+ADY is written. toPlainString
					// avoids exponent notation, so 1E+3 goes out as "1000".
					BigDecimal value = field.getNumber(elem);
					if (value != null) {
						this.addRFF(sgStatus, "ADY", value.toPlainString());
					}
				} catch (ParseException e) {
					this.error(field, elem, "Mitteilungsnummer muss numerisch sein", e);
				}
			}

			{
				String rffTN = this.getValue(fieldStore.bodyRefAnfragenachricht, elem, this.version);
				this.addRFF(sgStatus, "TN", rffTN);
			}
			{
				I_EDIFACT_FieldSpec meldepunktField = this.fieldStore.bodyWiM_RefMeldepunkt;
				if (meldepunktField.isValidFor(this.version)) {
					this.addRFF(sgStatus, "AVE", meldepunktField.getAtt(elem));
				}
			}

			if (this.fieldStore.bodyWiM_RefPreis.isValidFor(this.version)) {
				String value = this.fieldStore.bodyWiM_RefPreis.getAtt(elem);
				this.addRFF(sgStatus, "Z17", value);
			}
			{
				I_EDIFACT_FieldSpec bestellungField = this.fieldStore.bodyRefBestellung;
				if (bestellungField.isValidFor(this.version)) {
					this.addRFF(sgStatus, "AGI", bestellungField.getAtt(elem));
				}
			}
			if (this.fieldStore.bodyAngebotsnr.isValidFor(this.version)) {
				String value = this.fieldStore.bodyAngebotsnr.getAtt(elem);
				this.addRFF(sgStatus, "AAG", value);
			}
			if (this.fieldStore.bodyAnfragenr.isValidFor(this.version)) {
				String value = this.fieldStore.bodyAnfragenr.getAtt(elem);
				this.addRFF(sgStatus, "AAV", value);
			}

			// From 2.0d, for check ID 21028 without a billing date, the completion date moves to
			// DTM+7 and no DTM+293 is written.
			if (versionGE_20d) { // ab Version 2.0d
				Date dtm293 = getDate(fieldStore.bodyWiM_FertigDat, elem);
				Date dtm7 = getDate(fieldStore.bodyTurnusAuslesung, elem);
				if (dtm7 == null && StringTools.in(pi, new String[] {"21028"})) {
					// fehlt 7 (Abrechnungstermin/Turnus), wird die Fertigstellung verwendet
					dtm7 = dtm293;
					dtm293 = null;
				}

				addDTM(sgStatus, dtm7, "7"); // Abrechnungstermin/Turnus
				addDTM(sgStatus, dtm293, "293");

				Date dtm93 = getDate(fieldStore.bodyVertragsende, elem);
				addDTM(sgStatus, dtm93, "93");

				Date dtm334 = getDate(fieldStore.bodyStatusAenderungsZeitpunkt, elem);
				addDTM(sgStatus, dtm334, "334");

				// Lieferdatum ab 2.0d als date+time (303), für 21029, 21030, 21031 als Datum (102)
				Date dtm76 = getDate(fieldStore.bodyWiM_LieferDat, elem);
				// The delivery date uses format 102 for check IDs 21029, 21030 and 21031, and
				// date+time 303 for all other IDs.
				if (dtm76 != null) {
					boolean dtm76As102 =
							StringTools.in(pi, new String[] {"21029", "21030", "21031"});

					int dtm_2379 = dtm76As102 ? 102 : /* date+time */ 303;
					addDTM(sgStatus, dtm76, "76", dtm_2379); // Lieferdatum
				}
			}
			else if (versionGE_20c && StringTools.in(pi, new String[] {
				"21007", "21009", "21010", "21011", "21012", "21013", "21018", "21028", "21036"
			})) {
				// spezielle Handlung für Version 2.0c
				Date dtm293 = getDate(fieldStore.bodyWiM_FertigDat, elem);
				// This 2.0c rule applies only to the listed check IDs. It writes 293 and 76 in the
				// default format 303.
				addDTM(sgStatus, dtm293, "293");
				Date dtm76 = getDate(fieldStore.bodyWiM_LieferDat, elem);
				addDTM(sgStatus, dtm76, "76");
			}
			else {
				// setDTM_DateOrDateTime picks format 102 or 303 per value. When both dates are
				// set, a warning is issued, but both are still written.
				boolean bFertigDatSet = setDTM_DateOrDateTime(elem, sgStatus,
						fieldStore.bodyWiM_FertigDat, "293", 102, 303, tzBerlin);
				boolean bLieferDatSet = setDTM_DateOrDateTime(elem, sgStatus,
						fieldStore.bodyWiM_LieferDat, "76", 102, 303, tzBerlin);

				if (bFertigDatSet && bLieferDatSet) {
					this.errorHandler
						.warning(new EdifactXMLDataException(elem, "Nur eine der Angaben Fertigstellungsdatum oder Lieferdatum erforderlich"));
				}
			}

			if (versionGE_20d) { // ab Version 2.0d
				Date dtm163 = getDate(fieldStore.bodyWiM_VerarbBeginnDat, elem);
				addDTM(sgStatus, dtm163, "163");

				Date dtm164 = getDate(fieldStore.bodyWiM_VerarbEndeDat, elem);
				addDTM(sgStatus, dtm164, "164");
			} else {
				setDTM_DateOrDateTime(elem, sgStatus, fieldStore.bodyWiM_VerarbBeginnDat, "163", 102, 303, tzBerlin);
				setDTM_DateOrDateTime(elem, sgStatus, fieldStore.bodyWiM_VerarbEndeDat, "164", 102, 303, tzBerlin);
			}

			// The first-installation window goes out as DTM+469 and DTM+472. Each date is read and
			// reported separately, so a bad start date does not stop the end date.
			if (this.fieldStore.bodyWiM_ErsteinbauStart.isValidFor(this.version)) {
				try {
					Date startDate = this.fieldStore.bodyWiM_ErsteinbauStart.getDate(elem);
					if (startDate != null) {
						SegmentData segDTM = sgStatus.addSegment("DTM");
						dtmUtil.setDate2(segDTM, "469", 303, startDate);
					}
				} catch (ParseException e) {
					this.error(this.fieldStore.bodyWiM_ErsteinbauStart, elem, null, e);
				}
				try {
					Date endDate = this.fieldStore.bodyWiM_ErsteinbauEnde.getDate(elem);
					if (endDate != null) {
						// das Segment wird erst nach dem Lesen des Wertes erzeugt
						SegmentData segDTM = sgStatus.addSegment("DTM");
						dtmUtil.setDate2(segDTM, "472", 303, endDate);
					}
				} catch (ParseException e) {
					this.error(this.fieldStore.bodyWiM_ErsteinbauEnde, elem, null, e);
				}
			}

			if (this.versionGE_20b) {
				// Informationen innerhalb von Statustypen
				boolean isHandled = false;
				// From 2.0b, info elements are exported only for status category Z25. For any
				// other category they are dropped with a single warning, however many there are.
				for (IFTSTA_INFOS info : elem.getElems_IFTSTA_INFOS()) {
					if ("Z25".equals(stsKat_9015)) {
						String qty6411 = getCheckLovValue(info, this.version, fieldStore.infoEinheit, true);
						String qty6063 = getCheckLovValue(info, this.version, fieldStore.infoTarifstufe, true);
						BigDecimal qty6060 = this.getNumber(fieldStore.infoMenge, info);
						// Tariff level, quantity and unit are all required. An incomplete info
						// element is skipped with a warning, and no SG16 is created for it.
						if (qty6060 == null
								|| StringTools.isNull(qty6063)
								|| StringTools.isNull(qty6411)
								) {
							this.warning("Segment kann nicht exportiert werden"
									+ ", Tarifstufe, Menge und Einheit sind erfoderlich ", info);
						} else {
							// Each complete info element gets its own SG16 with EFI+Z01, optional
							// start and end dates, a period in format 610, and one QTY.
							SegmentGroupData sg16 = this.create_SG16_EFI(sgStatus, "Z01");

							checkAddDTM(info, () -> sg16.addSegment("DTM"), fieldStore.infoBeginn,
								null, "163", (this.versionGE_20d ? 303 : 102), version, null);
							checkAddDTM(info, () -> sg16.addSegment("DTM"), fieldStore.infoEnde,
								null, "164", (this.versionGE_20d ? 303 : 102), version, null);

							Date dtm306 = getDate(fieldStore.infoLeistungsperiode, info);
							this.addDTM(sg16, dtm306, "306", 610);
							this.addQTY(sg16, qty6063, qty6060, qty6411);
						}
					} else {
						if (! isHandled) {
							this.warning("Weitere Informationen sind nur beim "
									+ "Status des Lieferscheins (SG15.STS+Z25) erlaubt, "
									+ "Daten werden ignoriert", info);

							isHandled = true;
						}
					}
				}
			} else if (this.fieldStore.bodyWiM_Tarifstufe.isValidFor(this.version)) { // vor V2.0b
				// Before 2.0b, three parallel lists are paired by index, and a shorter unit or
				// quantity list yields null. For example, tariffs [A,B] with units [kWh] and
				// quantities [10,20] write only A. All QTY segments share one SG16, created on
				// first use.
				Iterator<String> itTarif =              this.fieldStore.bodyWiM_Tarifstufe.getListAtt(elem);
				Iterator<String> itTarifEinheit =       this.fieldStore.bodyWiM_TarifstufeEinheit.getListAtt(elem);
				Iterator<String> itTarifMenge =         this.fieldStore.bodyWiM_TarifstufeMenge.getListAtt(elem);
				SegmentGroupData sg16 = null;
				while (itTarif.hasNext()) {
					String qty6063 = itTarif.next();
					String qty6411 = itTarifEinheit.hasNext() ? itTarifEinheit.next() : null;
					String qty6060 = itTarifMenge.hasNext() ? itTarifMenge.next() : null;
					if (StringTools.isNotNull(qty6063) && StringTools.isNotNull(qty6411) && StringTools.isNotNull(qty6060)) {
						try {
							// A decimal comma is accepted: "12,5" becomes 12.5.
							BigDecimal value6060 = new BigDecimal(qty6060.replace(',', '.'));
							if (sg16 == null) {
								sg16 = this.create_SG16_EFI(sgStatus, "Z01");
							}
							this.addQTY(sg16, qty6063, value6060, qty6411);
						} catch (NumberFormatException e) {
							this.error(this.fieldStore.bodyWiM_TarifstufeMenge, elem, qty6060 + " ist keine gültiger, numerischer Wert", e);
						}
					}
				}
			}
			
			addSG25_GID(elem, sgStatus);
	
			// The metering point operator goes out as NAD+DEB and, where the version allows, the
			// meter data operator as NAD+DDE, each in its own NAD group with a required ID type.
			String msbId = this.fieldStore.bodyWiM_MsbMpId.getAtt(elem);
			if (StringTools.isNotNull(msbId)) {
				SegmentGroupData sgNad = sgStatus.addSegmentGroup(sgNameNad);
				buildNAD("DEB", msbId, this.getCheckLovValue(elem, this.version, this.fieldStore.bodyWiM_MsbMpIdTyp, true), sgNad);
			}
	
			if (this.fieldStore.bodyWiM_MdlMpId.isValidFor(this.version)) {
				String mdlId = this.fieldStore.bodyWiM_MdlMpId.getAtt(elem);
				if (StringTools.isNotNull(mdlId)) {
					SegmentGroupData sgNad = sgStatus.addSegmentGroup(sgNameNad);
					buildNAD("DDE", mdlId, this.getCheckLovValue(elem, this.version, this.fieldStore.bodyWiM_MdlMpIdTyp, true), sgNad);
				}
			}
		}
	}

	/**
	 * The rejection group SG25 is written only when a rejection text exists. The position number
	 * defaults to "1", and the text is split over up to five DE4440 components.
	 */
	private void addSG25_GID(IFTSTA_WIM_STATUS elem, SegmentGroupData sgStatus) throws XMLException, EdifactException {
		if (this.fieldStore.bodyWiM_AblehnungPosNr.isValidFor(this.version)) {
			String ftx4400 = this.fieldStore.bodyWiM_AblehnungText.getAtt(elem);

			// Text da, dann GID dazu
			if (StringTools.isNotNull(ftx4400)) {
				String gid1496 = this.fieldStore.bodyWiM_AblehnungPosNr.getAtt(elem);
				if (StringTools.isNull(gid1496)) {
					gid1496 = "1";
				}
				SegmentGroupData sg25 = sgStatus.addSegmentGroup("SG25");
				SegmentData gid = sg25.addSegment("GID");
				gid.setData(loc.GID_1496, gid1496);
				gid.validate();

				SegmentData ftx = sg25.addSegment("FTX");
				ftx.setData(loc.FTX_4451, "ACB");
				this.setSplitData(ftx4400,
					ftx,
					new DataElementLocator[] {
						loc.FTX_C108_4440_1,
						loc.FTX_C108_4440_2,
						loc.FTX_C108_4440_3,
						loc.FTX_C108_4440_4,
						loc.FTX_C108_4440_5
					});
				ftx.validate();
			}
		}
	}

	/**
	 * Returns the check ID, or null when the field does not apply. initPruefIdent is called even
	 * when the value is empty.
	 */
	private String addRFF_Z13(IFTSTA_WIM_STATUS elem, SegmentGroupData sgStatus) throws XMLException, EdifactException {
		String pi = null;
		if (fieldStore.bodyWiM_Pruef.isValidFor(version)) {
			pi = fieldStore.bodyWiM_Pruef.getAtt(elem);
			this.initPruefIdent(pi);
			this.addRFF(sgStatus, "Z13", pi);
		}
		return pi;
	}

	/**
	 * The Z41 layout is written in this order: RFF+Z13, DTM+273, one SG16 with EFI+Z02 per
	 * complete info element, the first NAD only, then SG25.
	 */
	private void export_SG15_STS_Z41(SegmentGroupData sg15, IFTSTA_WIM_STATUS elem)
		throws XMLException, EdifactException {

		this.addRFF_Z13(elem, sg15);

		this.addDTM_273(sg15, elem);

		for (IFTSTA_INFOS info : elem.getElems_IFTSTA_INFOS()) {
			BigDecimal qty6060 = this.getNumber(fieldStore.infoMenge, info);
			Date dtm163 = getDate(fieldStore.infoBeginn, info);
			Date dtm164 = getDate(fieldStore.infoEnde, info);
			// An info element is exported only when quantity, start and end are all present. Its
			// QTY always uses qualifier 136 and unit KWH.
			if (qty6060 == null || dtm163 == null || dtm164 == null) {
				// Daten unvollständig, ein Segement kann nicht erstellt werden
				this.warning("Segment kann nicht exportiert werden"
						+ ", Tarifstufe, Menge und Einheit sind erfoderlich ", info);
			} else {
				SegmentGroupData segEFI = create_SG16_EFI(sg15, "Z02");
				addDTM(segEFI, dtm163, "163");
				addDTM(segEFI, dtm164, "164");
				this.addQTY(segEFI, "136", qty6060, "KWH");
			}
		}

		// nur der erste NAD wird exportiert
		NAD[] elemsNad = elem.getElems_NAD();
		if (elemsNad.length > 0) {
			this.addNAD(sg15, elemsNad[0]);
		}

		this.addSG25_GID(elem, sg15);
	}
	
	/**
	 * Builds SG17 with NAD from an input NAD element. Party type, name 1 and the name format code
	 * are required; names 2 to 5 are optional.
	 */
	private void addNAD(SegmentGroupData sg15, NAD nad) throws EdifactException, XMLException {
		String typ = this.getCheckLovValue(nad, version, fieldStore.nadTyp, true); // NAD_3035
		String name1 = this.getCheckReqValue(nad, fieldStore.nadName1);
		String name2 = this.getValue(this.fieldStore.nadName2, nad, this.version);
		String name3 = this.getValue(this.fieldStore.nadName3, nad, this.version);
		String name4 = this.getValue(this.fieldStore.nadName4, nad, this.version);
		String name5 = this.getValue(this.fieldStore.nadName5, nad, this.version);
		String nameTyp = this.getCheckLovValue(nad, version, fieldStore.nadNameTyp, true); // NAD_C080_3045

		SegmentGroupData sg17 = sg15.addSegmentGroup("SG17");
		
		SegmentData segNAD = sg17.addSegment("NAD");
		
		segNAD.setData(this.loc.NAD_3035, typ);
		
		segNAD.setData(this.loc.NAD_C080_3036_1, name1);
		segNAD.setData(this.loc.NAD_C080_3036_2, name2);
		segNAD.setData(this.loc.NAD_C080_3036_3, name3);
		segNAD.setData(this.loc.NAD_C080_3036_4, name4);
		segNAD.setData(this.loc.NAD_C080_3036_5, name5);
		
		segNAD.setData(this.loc.NAD_C080_3045, nameTyp);
		
		segNAD.validate();
	}

	private void addDTM_273(SegmentGroupData sg15, IFTSTA_WIM_STATUS elem) throws XMLException, EdifactException {
		// The time span is copied as text without parsing and written in format 602. An empty
		// value writes no DTM.
		String dtm273 = getValue(this.fieldStore.bodyWiM_Zeitspanne, elem, this.version);
		if (StringTools.isNull(dtm273)) {
			return;
		}
		SegmentData segDTM = sg15.addSegment("DTM");
		segDTM.setData(dtmUtil.getLocDTM_C507_2005(), "273");
		segDTM.setData(dtmUtil.getLocDTM_C507_2380(), dtm273);
		segDTM.setData(dtmUtil.getLocDTM_C507_2379(), "602");
	}

	/**
	 * The quantity goes through the inherited formatNumber with arguments 0 and 3 before it is
	 * written.
	 */
	private void addQTY(SegmentGroupData sg, String qty6063, BigDecimal qty6060, String qty6411)
		throws EdifactException {

		SegmentData qty = sg.addSegment("QTY");
		qty.setData(this.loc.QTY_C186_6063, qty6063);
		qty.setData(this.loc.QTY_C186_6060, this.formatNumber(qty6060, 0, 3));
		qty.setData(this.loc.QTY_C186_6411, qty6411);
		qty.validate();
	}

	/**
	 * Defaults to date+time format 303.
	 */
	private void addDTM(SegmentGroupData sg, Date date, String qualifier_2005) throws EdifactException {
		addDTM(sg, date, qualifier_2005, 303);
	}

	private void addDTM(SegmentGroupData sg, Date date, String qualifier_2005, int format_2379)
		throws EdifactException {

		// A null date writes no segment, so callers can pass optional, already parsed dates
		// straight in.
		if (date == null) {
			return;
		}

		SegmentData segDTM = sg.addSegment("DTM");
		dtmUtil.setDate2(segDTM, qualifier_2005, format_2379, date);
	}

	/**
	 * Creates SG16 with an EFI segment carrying the given C077/7008 qualifier, Z01 or Z02 in the
	 * callers above.
	 */
	private SegmentGroupData create_SG16_EFI(SegmentGroupData sg15, String C077_7008) throws EdifactException {
		SegmentGroupData sg16 = sg15.addSegmentGroup("SG16");
		SegmentData efi = sg16.addSegment("EFI");
		efi.setData(this.loc.EFI_C077_7008, C077_7008);
		efi.validate();
		return sg16;
	}

	/**
	 * Liest den Wert und prüft ihn gegen die Werteliste und die Kategorie
	 */
	private String getCheckLovValueWithGrp(Element elem, EDIFACT_MessageVersion ver,
		I_EDIFACT_FieldSpec dataField, boolean required, String grp) throws EdifactException, XMLException {

		// A missing value is reported only when required, and null is returned. Otherwise the
		// value is returned even when a check fails, after the error is reported.
		String value = dataField.getAtt(elem);
		if (StringTools.isNull(value)) {
			if (required) {
				error(dataField, elem, "Wert für " + dataField.getName() + " fehlt", null);
			}
			return null;
		}

		EDIFACT_LovEntry lv = getLovValue(value, dataField, ver);
		if (lv == null) {
			error(dataField, elem, "Ungültiger Wert für " + dataField.getName()
				+ " '" + value + "' in Version " + ver.getVersionCode(), null);
		} else if (StringTools.isNotNull(lv.grp)) {
			boolean foundGrp = false;
			StringTokenizer st = new StringTokenizer(lv.grp, ", ");
			while (!foundGrp && st.hasMoreTokens()) {
				String tok = st.nextToken();
				if (tok.equals(grp)) {
					foundGrp= true;
				}
			}
			if (!foundGrp) {
				error(dataField, elem, "Ungültiger Wert für " + dataField.getName()
					+ " '" + value + "' für Kategorie " + grp, null);
			}
		}
		
		return value;
	}

	/**
	 * Muss aufgerufen werden, nachdem mit {@link #addIftstaRecord(IFTSTA_POS)}
	 * alle für die IFTSTA relevanten Recs hinzugefügt wurden.
	 * @throws EdifactException
	 */
	public void messageComplete() throws EdifactException {
		// This also throws when addIFTSTA was never called, since recNr is then -1.
		if (this.recNr <= 0) {
			throw new EdifactException("IFTSTA-Nachricht enthielt keine Meldungen");
		}
		// Nachricht abschliessen
		msgData.messageComplete();
		msgData = null;
	}

	/**
	 * Returns whether a COM was written, which the WiM contact check uses to require at least one
	 * channel.
	 */
	private boolean addCOM(SegmentGroupData sg, String de3148, String de3155) throws EdifactException {
		if (StringTools.isNotNull(de3148)) {
			SegmentData segCOM = sg.addSegment("COM");
			segCOM.setData(loc.COM_C076_3148, de3148);
			segCOM.setData(loc.COM_C076_3155, de3155);
			segCOM.validate(errorHandler);
			return true;
		}
		return false;
	}

	/**
	 * The contact function is always IC; the name goes into C056/3412.
	 */
	private void addCTA(SegmentGroupData sg, String de3412) throws EdifactException {
		SegmentData segCTA = sg.addSegment("CTA");
		segCTA.setData(loc.CTA_3139, "IC");
		segCTA.setData(loc.CTA_C056_3412, de3412);
		segCTA.validate(errorHandler);
	}


	/**
	 *
	 * @param sg
	 * @param sts_C601_9015 statusKategorie
	 * @param sts_C555_4405 status
	 * @param c556_9013 statusDetail (höchstens 5 Werte)
	 * @param sts_C556_1131 Codeliste statusDetail
	 */
	private void addSTS(SegmentGroupData sg, String sts_C601_9015, String sts_C555_4405, List<String> c556_9013, String sts_C556_1131) throws EdifactException {
		// DE9015 and DE4405 are set even when null. At most five details are written: the loop
		// stops after index 4, so a sixth value and any later ones are ignored.
		SegmentData  segSTS = sg.addSegment("STS");
		segSTS.setData(this.loc.STS_C601_9015, sts_C601_9015);
		segSTS.setData(this.loc.STS_C555_4405, sts_C555_4405);
		for (int i = 0; i < c556_9013.size(); i++) {
			segSTS.setData(this.loc.STS_C556_9013_ALL[i], c556_9013.get(i));
			if (i == 4) break;
		}
		segSTS.setData(this.loc.STS_C556_1131, sts_C556_1131);
	}

	/**
	 *
	 * @param sg
	 * @param c601_9015 statusKategorie
	 * @param c555_4405 status
	 * @param c556_9013 statusDetail
	 */
	private void addSTS(SegmentGroupData sg, String c601_9015, String c555_4405, String c556_9013) throws EdifactException {
		this.addSTS(sg, c601_9015, c555_4405, (String) null, c556_9013, (String) null);
	}

	/**
	 * Category and status are always set. The optional components are written only when non-null.
	 */
	private void addSTS(SegmentGroupData sg, String c601_9015, String c555_4405, String c555_1131, String c556_9013, String c556_1131) throws EdifactException {
		SegmentData  segSTS = sg.addSegment("STS");
		segSTS.setData(this.loc.STS_C601_9015, c601_9015);
		segSTS.setData(this.loc.STS_C555_4405, c555_4405);
		if (c555_1131 != null) segSTS.setData(this.loc.STS_C555_1131, c555_1131);
		if (c556_9013 != null) segSTS.setData(this.loc.STS_C556_9013, c556_9013);
		if (c556_1131 != null) segSTS.setData(this.loc.STS_C556_1131, c556_1131);
	}


	/**
	 * Empty references write nothing, so callers pass optional values unchecked.
	 */
	private void addRFF(SegmentGroupData sg, String de1153, String de1154) throws EdifactException {
		if (StringTools.isNotNull(de1154)) {
			SegmentData rff = sg.addSegment("RFF");
			rff.setData(loc.RFF_C506_1153, de1153);
			rff.setData(loc.RFF_C506_1154, de1154);
			rff.validate();
		}
	}

	/**
	 * DE3055 is derived from the ID type through IdUtil.encodeDe3055.
	 */
	private SegmentData buildNAD(String de3035, String mpId, String mpIdTyp, SegmentGroupData sg) throws EdifactException {
		SegmentData segNAD = sg.addSegment("NAD");
		// DE3035 ist nicht in jeder Version vorhanden
		if (loc.NAD_3035 != null) {
			segNAD.setData(loc.NAD_3035, de3035);
		}
		segNAD.setData(loc.NAD_C082_3039, mpId);
		segNAD.setData(loc.NAD_C082_3055, IdUtil.encodeDe3055(mpIdTyp));
		segNAD.validate(errorHandler);
		return segNAD;
	}

	/**
	 * Hilfsmethode, die Formatfehler meldet und dann null liefert
	 *
	 * @param field
	 * @param elem
	 * @return
	 * @throws de.lornerio.xml.XMLException
	 * @throws de.lornerio.edifact.EdifactException
	 */
	private Date getDate(I_EDIFACT_FieldSpec field, ECOUNT_Element elem) throws XMLException, EdifactException {
		try {
			return field.getDate(elem);
		} catch (ParseException e) {
			this.error(field, elem, null, e);
			return null;
		}
	}

	/**
	 * An empty value gives null without an error. A decimal comma is accepted, and a non-numeric
	 * value is reported and returned as null.
	 */
	private BigDecimal getNumber(I_EDIFACT_FieldSpec field, ECOUNT_Element elem) throws EdifactException, XMLException {
		String value = field.getAtt(elem);
		try {
			return StringTools.isNotNull(value) ? new BigDecimal(value.replace(',', '.')) : null;
		} catch (NumberFormatException e) {
			this.error(field, elem, value + " ist keine gültiger, numerischer Wert", e);
			return null;
		}
	}
}
