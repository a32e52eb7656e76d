/*
 * Builds one EDIFACT ORDERS message from an XML ORDERS element and writes it into the EDIFACT file
 * data given to the constructor. addMessage writes the header: UNH, BGM, DTM, IMD and FTX, the SG1
 * references, the SG2 parties, the SG7 currency, UNS and the total MOA. It then names the file.
 * Each later addOrdersRecord call appends one SG29 line item, and messageComplete closes the
 * message. addMessage must run first, because it chooses the message version and fills the version
 * flags, the line counter, currentPI, kategorie and produktLeistung, which addOrdersRecord reads.
 * Almost every field is gated on its field spec being defined or valid for the chosen version, so
 * one XML shape yields different segments per version.
 */
package de.lornerio.ecount.orders.orders;

import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.exportcom.EdifactMessageData;
import de.lornerio.ecount.orders.ORDERS_Locators;
import de.lornerio.ecount.xml.ORDERS;
import de.lornerio.ecount.xml.ORDERS_POS;
import de.lornerio.ecount.xml.SCHWELLWERTE;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.MissingMandatoryFieldException;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec_Version;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.Iterator;

/**
 * Uses the base class's msgData, dtmUtil and helpers such as getCheckLovValue, checkAddDTM, error
 * and warning. The version, locators and flags are recomputed on every addMessage call, so one
 * instance can write several messages in turn.
 */
public class ORDERS_Writer extends AbstractEdiMsg_Writer {
	
	/**
	 * Field specs that read each header and position value from the XML elements; its ctx also
	 * configures the base class and the reference date.
	 */
	private final ORDERS_FieldStore fieldStore;
	/**
	 * When non-null, this version is used for every message and the version attribute in the XML
	 * header is ignored.
	 */
	private final ORDERS_Version forceVersion;
	/**
	 * The error handler of the target file, given to most segment validate calls so problems are
	 * reported there.
	 */
	private final EdifactErrorHandler errorHandler;

	/**
	 * Set in addMessage from the header value-list field, and read in addOrdersRecord when
	 * choosing the DTM 163/164 date format for some versions.
	 */
	String produktLeistung = null;
	/**
	 * The BGM 1001 message category written in addMessage; addOrdersRecord compares it with "7"
	 * and "Z48" to choose date formats.
	 */
	String kategorie = null;
	/**
	 * Message version resolved in addMessage; almost every field spec and format decision is
	 * checked against it.
	 */
	private ORDERS_Version version = null;
	/**
	 * Created per message from the current message descriptor, so it must be rebuilt after each
	 * new message is started.
	 */
	private ORDERS_Locators locators;
	/**
	 * Supplies the reference date used to choose a default version, set the UNB date and build the
	 * file name.
	 */
	private final RefDate refDate;
	/**
	 * The four flags are computed once per message in addMessage so addOrdersRecord and the
	 * helpers can test version ranges cheaply.
	 */
	private boolean isVersionGE11g;
	private boolean isVersionGE11j;
	private boolean isVersionGE12a;
	private boolean isVersionGE13;
	/**
	 * The Prüfidentifikator of the current header; written as RFF+Z13 and used to choose date
	 * formats in the header and in the positions.
	 */
	private String currentPI;

	/**
	 * Delegates with no forced version, so the version comes from the XML header or the reference
	 * date.
	 */
	public ORDERS_Writer(IEDIFACT_FileData ediFile, ORDERS_FieldStore fieldStore) {
		this(ediFile, fieldStore, null);
	}

	/**
	 * Reads the error handler from the file and the RefDate instance from the field store context
	 * before any message is written.
	 */
	public ORDERS_Writer(IEDIFACT_FileData ediFile, ORDERS_FieldStore fieldStore, ORDERS_Version forceVersion) {
		super(fieldStore.ctx, ediFile);
		this.errorHandler = ediFile.getErrorHandler();
		this.forceVersion = forceVersion;
		this.fieldStore = fieldStore;
		refDate = RefDate.getInstance(fieldStore.ctx);
	}

	/**
	 * Same as addMessage without updating the document id, but the returned summary is discarded.
	 */
	public void addORDERS(ORDERS ordersElem, String unhRef) throws EdifactException, IOException, XMLException {
		addMessage(ordersElem, unhRef);
	}

	/**
	 * Keeps an existing document id; a new one is built only when the header has none.
	 */
	public EdifactMessageData addMessage(ORDERS ordersElem, String unhRef) throws EdifactException, IOException, XMLException {
		return addMessage(ordersElem, unhRef, false);
	}

	/**
	 * Writes the whole message header and returns an EdifactMessageData that records the key
	 * values written (type, UNH reference, BGM values, dates, parties, references) for the caller.
	 * defaultUNH0062 is used only when the XML gives no UNH id. With updateDocId true, a header
	 * document id is replaced whenever the element has a numeric ID.
	 */
	public EdifactMessageData addMessage(ORDERS ordersElem, String defaultUNH0062, boolean updateDocId) throws EdifactException, IOException, XMLException {
		EdifactMessageData resMsgData = new EdifactMessageData();
		resMsgData.msgType = "ORDERS";
		// super
		addMessage("D", "09B", "ORDERS", true);
		// Version lookup order: forced version, then the parsed header attribute, then the version
		// current at the reference date.
		this.version = forceVersion != null ? forceVersion : ORDERS_Version.fromString(fieldStore.headerVersion.getAtt(ordersElem), true);
		if (this.version == null)
			this.version = ORDERS_Version.getCurrent(refDate);
		// Needs the resolved version, so it must follow the version lookup.
		super.initTimezoneSetDateUNB(this.version, refDate.getDate());
		// Depends on the descriptor of the message just started by super.addMessage, so it cannot
		// move above that call.
		this.locators = new ORDERS_Locators(super.ediFile, msgData.getDescriptor());

		// nvl falls back to the caller's default when the header carries no UNH id; the same value
		// becomes the message reference number below.
		String unh0062 = StringTools.nvl(fieldStore.headerUnhId.getAtt(ordersElem), defaultUNH0062);
		resMsgData.unh0062 = unh0062;
		this.initPiRmea(ordersElem, fieldStore.headerPruef, fieldStore.headerMedienart, fieldStore.headerSenderIdTyp, fieldStore.headerReceiverIdTyp);
		this.msgData.setReferenceNumber(resMsgData.unh0062);
		// Each flag is also set when a later flag holds, so a V13 message has all four true. GE11j
		// is derived from GE12a and V11j only, not from GE11g.
		isVersionGE13 = version.ge(ORDERS_Version.V13);
		isVersionGE12a = isVersionGE13 || version.ge(ORDERS_Version.V12a);
		isVersionGE11g = isVersionGE12a || version.ge(ORDERS_Version.V11g);
		isVersionGE11j = isVersionGE12a || version.ge(ORDERS_Version.V11j);
		SegmentData segUNH = this.msgData.getSegmentUNH();
		// The version's EDIFACT identifier goes into UNH S009 0057 and is copied into the result
		// as msgVersion in the same expression.
		segUNH.setData(this.locators.UNH_S009_0057, resMsgData.msgVersion = this.version.getEdifactIdentifier());
		segUNH.setData(this.locators.UNH_0062, unh0062);
		SegmentData segBGM = this.msgData.addSegment("BGM");
		// The category is checked against its value list and treated as required, then reused for
		// BGM 1001 and for later format choices.
		kategorie = this.getCheckLovValue(ordersElem, this.version, fieldStore.headerMsgType, true);
		resMsgData.bgm1001 = kategorie;
		segBGM.setData(this.locators.BGM_C002_1001, kategorie);
		String docId = fieldStore.headerDocId.getAtt(ordersElem);
		BigDecimal id = ordersElem.getAtt_ID$BigDecimal();
		resMsgData.id = id;
		// A document id is generated when none is given, or when updateDocId is set and the
		// element has an ID (&& binds before ||). Example: with UNB 0020 "R1" and ID 5 the id is
		// "R1-ORD5"; with no ID and UNH reference "7" it is "R1-7".
		if (StringTools.isNull(docId) || updateDocId && id != null) {
			String unb_ref = this.ediFile.getUNB().getData("0020");
			if (id != null) {
				docId = unb_ref + "-ORD" + id;
			} else {
				docId = unb_ref + "-" + resMsgData.unh0062;
			}
		}
		DataElementLocator locator = this.locators.BGM_C106_1004;
		resMsgData.bgm1004 = docId;
		segBGM.setData(locator, docId);
		// BGM is validated here, once both 1001 and 1004 are set.
		segBGM.validate();
		try {
			// A missing document date falls back to the system date, so DTM+137 is always
			// attempted; format 303 is used from V12a, 203 before.
			resMsgData.docDate = fieldStore.headerDocDate.getDate(ordersElem);
			if (resMsgData.docDate == null)
				resMsgData.docDate = refDate.getSysDate();
			SegmentData segDTM = this.msgData.addSegment("DTM");
			// The date is written with format 303 from V12a on and 203 before.
			this.dtmUtil.setDate2(segDTM, "137", isVersionGE12a ? 303 : 203, resMsgData.docDate);
		} catch(ParseException e) {
			this.error("Invalid document date: " + e, ordersElem);
		}
		// The Prüfidentifikator is read only if its spec is valid for the version.
		if (fieldStore.headerPruef.isValidFor(this.version))
			this.currentPI = fieldStore.headerPruef.getAtt(ordersElem);
		
		// Format for the DTM+203 execution date: 303 from V12a; otherwise 203 for GE11j messages
		// whose PI is one of 17201 to 17208, and 102 for all others. Example: a V11j message with
		// PI 17203 gets 203, and with PI 17101 gets 102.
		int dtm2379 = 102;
		if(isVersionGE12a)
			dtm2379 = 303;
		else if (isVersionGE11j) {
			if (StringTools.in(this.currentPI, new String[] { "17201", "17202", "17203", "17204", "17205", "17206", "17207", "17208" })) 
				dtm2379 = 203; 
		}
		
		// The DTM segment is passed as a supplier rather than created up front, leaving its
		// creation to checkAddDTM.
		checkAddDTM(ordersElem, () -> this.msgData.addSegment("DTM"), fieldStore.headerExecDate, null, "203", dtm2379, version, null);
		// Z02 date uses format 303 from V12a and 102 before.
		checkAddDTM(ordersElem, () -> this.msgData.addSegment("DTM"), fieldStore.headerVerschAblTermin, null, "Z02", isVersionGE12a ? 303 : 102, version, null);
		// Gültigkeitszeitraum becomes DTM+273. Before V11c a year between 1991 and 2099 uses
		// qualifier 602. A year-month between 199001 and 209999 uses 610, with its last two digits
		// checked as a month. Example: "202413" reports an invalid month but still writes 610. A
		// four-digit year from V11c on, or anything non-numeric, is reported and no segment is
		// written.
		if (fieldStore.headerGuelt.getVersion(version) != null) {
			String sGuelt = fieldStore.headerGuelt.getAtt(ordersElem);
			if (StringTools.isNotNull(sGuelt))
				try {
					int iGuelt = Integer.parseInt(sGuelt);
					String qual = null;
					if (version.lt(ORDERS_Version.V11c) && iGuelt > 1990 && iGuelt < 2100) {
						qual = "602";
					} else if (iGuelt > 199000 && iGuelt < 210000) {
						// The last two digits hold the month, e.g. 202403 gives 3.
						int mon = iGuelt % 100;
						if (mon > 12 || mon < 1) // Monat
							this.error("Ungültiger Monat in Gültigkeitszeitraum " + sGuelt, ordersElem);
						qual = "610";
					} else {
						this.error("Ungültiger Gültigkeitszeitraum " + sGuelt, ordersElem);
					}
					if (qual != null) {
						SegmentData segDTM = this.msgData.addSegment("DTM");
						segDTM.setData(this.dtmUtil.getLocDTM_C507_2005(), "273");
						segDTM.setData(this.dtmUtil.getLocDTM_C507_2380(), String.valueOf(iGuelt));
						segDTM.setData(this.dtmUtil.getLocDTM_C507_2379(), qual);
						segDTM.validate();
					}
				} catch(NumberFormatException e) {
					this.error("Ungültiger Gültigkeitszeitraum " + sGuelt, ordersElem);
				}
		}
		// Start date DTM+469 is always written with format 303.
		if (fieldStore.headerStartdatum.isValidFor(this.version)) {
			Date dtm469 = fieldStore.headerStartdatum.getDate(ordersElem, this.version);
			if (dtm469 != null) {
				SegmentData segDTM = this.msgData.addSegment("DTM");
				this.dtmUtil.setDate2(segDTM, "469", 303, dtm469);
			}
		}
		// Start/end, product/service and order-counting-time codes each get their own IMD carrying
		// only C272 7081.
		if (fieldStore.headerStartEnd.isValidFor(this.version)) {
			String startEnd = this.getCheckLovValue(ordersElem, this.version, fieldStore.headerStartEnd, false);
			if (StringTools.isNotNull(startEnd)) {
				SegmentData segIMD = this.msgData.addSegment("IMD");
				segIMD.setData(this.locators.IMD_C272_7081, startEnd);
			}
		}
		if (fieldStore.headerProduktLeistung.isValidFor(this.version)) {
			// Stored in the field because addOrdersRecord also uses it for date format choices.
			this.produktLeistung = this.getCheckLovValue(ordersElem, this.version, fieldStore.headerProduktLeistung, false);
			if (StringTools.isNotNull(this.produktLeistung)) {
				SegmentData segIMD = this.msgData.addSegment("IMD");
				segIMD.setData(this.locators.IMD_C272_7081, this.produktLeistung);
			}
		}
		if (fieldStore.headerBestellungZaehlzeit.isValidFor(this.version)) {
			String bestellung = this.getCheckLovValue(ordersElem, this.version, fieldStore.headerBestellungZaehlzeit, false);
			if (StringTools.isNotNull(bestellung)) {
				SegmentData segIMD = this.msgData.addSegment("IMD");
				segIMD.setData(this.locators.IMD_C272_7081, bestellung);
			}
		}
		// Delivery direction is written as IMD+Z14 with the value in C273 7009.
		if (fieldStore.headerLieferrichtung.getVersion(this.version) != null) {
			String lieferrichtung = this.getCheckLovValue(ordersElem, this.version, fieldStore.headerLieferrichtung, false);
			if (StringTools.isNotNull(lieferrichtung)) {
				SegmentData segIMD = this.msgData.addSegment("IMD");
				segIMD.setData(this.locators.IMD_C272_7081, "Z14");
				segIMD.setData(this.locators.IMD_C273_7009, lieferrichtung);
			}
		}
		// FTX+AFH is written only if both the complaint code and the EBD value exist; the EBD
		// value is checked as required only when a code is present.
		String reklamationCode = this.getValue(fieldStore.headerReklamationCode, ordersElem, version);
		if (StringTools.isNotNull(reklamationCode)) {
			String ebd = this.getCheckLovValue(ordersElem, this.version, fieldStore.headerReklamationEbd, true);
			if (StringTools.isNotNull(ebd)) {
				SegmentData segFTX = this.msgData.addSegment("FTX");
				segFTX.setData(this.locators.FTX_4451, "AFH");
				segFTX.setData(this.locators.FTX_C107_4441, reklamationCode);
				segFTX.setData(this.locators.FTX_C107_1131, ebd);
			}
		}
		// The UNB sender is filled from the header only when reading it throws
		// MissingMandatoryFieldException, so a sender already set in UNB is kept.
		SegmentData unb = this.ediFile.getUNB();
		resMsgData.senderId = fieldStore.headerSenderId.getAtt(ordersElem);
		if (StringTools.isNotNull(resMsgData.senderId)) {
			// The sender id type is required and is encoded two ways: for UNB by UNB_Util and for
			// NAD 3055 by IdUtil.
			String senderIdTyp = this.getCheckLovValue(ordersElem, this.version, fieldStore.headerSenderIdTyp, true);
			try {
				unb.getData(this.locators.UNB_S002_0004);
			} catch (MissingMandatoryFieldException e) {
				// set UNB Sender
				unb.setData(this.locators.UNB_S002_0004, resMsgData.senderId);
				unb.setData(this.locators.UNB_S002_0007, UNB_Util.encodeUnbIdType(senderIdTyp));
			}
			// NAD+MS sender party in its own SG2.
			SegmentGroupData sg2 = this.msgData.addSegmentGroup("SG2");
			SegmentData segNAD = sg2.addSegment("NAD");
			segNAD.setData(this.locators.NAD_3035, "MS");
			segNAD.setData(this.locators.NAD_C082_3039, resMsgData.senderId);
			segNAD.setData(this.locators.NAD_C082_3055, resMsgData.senderIdType = IdUtil.encodeDe3055(senderIdTyp));
			segNAD.validate();
			// A contact person is exported as SG5 CTA+IC only if at least one of mail, fax, phone,
			// second phone or mobile exists; otherwise a warning is raised and the name is
			// dropped.
			String ansp = fieldStore.headerAnspName.getAtt(ordersElem);
			// Ansprechpartner
			if (StringTools.isNotNull(ansp)) {
				String em = fieldStore.headerAnspMail.getAtt(ordersElem);
				String fx = fieldStore.headerAnspFax.getAtt(ordersElem);
				String te = fieldStore.headerAnspTel.getAtt(ordersElem);
				String aj = fieldStore.headerAnspTel2.getAtt(ordersElem);
				String al = fieldStore.headerAnspMob.getAtt(ordersElem);
				if (!(StringTools.isNotNull(em) || StringTools.isNotNull(fx) || StringTools.isNotNull(te) 
						|| StringTools.isNotNull(aj) || StringTools.isNotNull(al))) {
					String msg = "Kontaktinformationen Ansprechpartner (SG5.CTA+IC): " + ansp +
							" kann nicht exportiert werden da keine Kommunikationsverbindung (SG5.COM) angegeben wurde";
					warning(msg, ordersElem);
				} else { // SG5.CTA
					// The SG5 is nested in the sender's SG2; addCOM skips empty channels, so only
					// the given ones produce COM segments.
					SegmentGroupData sg5 = sg2.addSegmentGroup("SG5");
					SegmentData cta = sg5.addSegment("CTA");
					cta.setData(this.locators.CTA_3139, "IC");
					cta.setData(this.locators.CTA_C056_3412, ansp);
					cta.validate(this.errorHandler);
					// SG5.COM
					addCOM(sg5, em, "EM");
					addCOM(sg5, fx, "FX");
					addCOM(sg5, te, "TE");
					addCOM(sg5, aj, "AJ");
					addCOM(sg5, al, "AL");
				}
			}
		} else {
			// Missing sender is reported and the header continues without NAD+MS.
			this.error("Missing sender id", ordersElem);
		}

		// Receiver handling mirrors the sender, except the id type is not required and UNB is
		// validated after the receiver is filled.
		resMsgData.receiverId = fieldStore.headerReceiverId.getAtt(ordersElem);
		if (StringTools.isNotNull(resMsgData.receiverId)) {
			String receiverIdTyp = this.getCheckLovValue(ordersElem, this.version, fieldStore.headerReceiverIdTyp, false);
			try {
				unb.getData(this.locators.UNB_S003_0010);
			} catch (MissingMandatoryFieldException e) {
				// set UNB Receiver
				unb.setData(this.locators.UNB_S003_0010, resMsgData.receiverId);
				unb.setData(this.locators.UNB_S003_0007, UNB_Util.encodeUnbIdType(receiverIdTyp));
				unb.validate(this.errorHandler);
			}
			// SG2.NAD+MR
			SegmentGroupData sg2 = this.msgData.addSegmentGroup("SG2");
			SegmentData nad = sg2.addSegment("NAD");
			nad.setData(this.locators.NAD_3035, "MR");
			nad.setData(this.locators.NAD_C082_3039, resMsgData.receiverId);
			nad.setData(this.locators.NAD_C082_3055, resMsgData.receiverIdType = IdUtil.encodeDe3055(receiverIdTyp));
			nad.validate();
			nad.validate(this.errorHandler);
			// Bilanzierungsgebiet becomes LOC+107 in the receiver's SG2; before V11c the code list
			// qualifier Z01 is added.
			String bilGeb = getFieldValue(fieldStore.headerBilGeb, ordersElem);
			if (StringTools.isNotNull(bilGeb)) {
				SegmentData loc = sg2.addSegment("LOC");
				loc.setData(this.locators.LOC_3227, "107");
				loc.setData(this.locators.LOC_C517_3225, bilGeb);
				if (this.version.lt(ORDERS_Version.V11c))
					loc.setData(this.locators.LOC_C517_3055, "Z01");
				loc.validate(this.errorHandler);
			}
			// Control zone becomes LOC+231. If a balancing area is also given an error is
			// reported, but both LOCs are written.
			String regelzone = getFieldValue(fieldStore.headerRegelzone, ordersElem);
			if (StringTools.isNotNull(regelzone)) {
				if (bilGeb != null) {
					String message = "Es darf nur das Bilanzierungsgebiet (" + bilGeb + ") oder die Regelzone (" + regelzone + ") verschickt werden, nicht beides zusammen!";
					this.error(fieldStore.headerRegelzone, ordersElem, message, null);
				}
				SegmentData loc = sg2.addSegment("LOC");
				loc.setData(this.locators.LOC_3227, "231");
				loc.setData(this.locators.LOC_C517_3225, regelzone);
				loc.validate(this.errorHandler);
			}
		} else {
			this.error("Missing receiver id", ordersElem);
		}

		// Records whether SG1 RFF+AAG was written, so a later ACW reference can report that only
		// one of the two is allowed.
		boolean rffWritten = false;
		// Offer number becomes RFF+AAG with an optional DTM+171 reference date in the same SG1.
		if (fieldStore.headerAngebNr.getVersion(this.version) != null) {
			String s = fieldStore.headerAngebNr.getAtt(ordersElem);
			if (StringTools.isNotNull(s)) {
				SegmentGroupData sg1 = this.msgData.addSegmentGroup("SG1");
				SegmentData rff = sg1.addSegment("RFF");
				rff.setData(this.locators.RFF_C506_1153, "AAG");
				rff.setData(this.locators.RFF_C506_1154, resMsgData.reqRef = s);
				rff.validate(this.errorHandler);
				setDTM_171(ordersElem, resMsgData, sg1);
				rffWritten = true;
			}
		}
		// Each of these references goes into its own SG1 and is skipped when empty.
		String agk = this.getValue(fieldStore.headerRefRD, ordersElem, version);
		this.addSG1_RFF("AGK", agk);

		String rffZ41 = this.getValue(fieldStore.headerRefAnmeldung, ordersElem, version);
		this.addSG1_RFF("Z41", rffZ41);

		String rffZ42 = this.getValue(fieldStore.headerRefBestellung, ordersElem, version);
		this.addSG1_RFF("Z42", rffZ42);

		String rffZ43 = this.getValue(fieldStore.headerRefAntwort, ordersElem, version);
		this.addSG1_RFF("Z43", rffZ43);

		// RFF+ACW is still written after the error when AAG exists, and gets its own DTM+171.
		if (fieldStore.headerRefNachricht.isValidFor(this.version)) {
			String value = fieldStore.headerRefNachricht.getAtt(ordersElem);
			if (StringTools.isNotNull(value)) {
				if (rffWritten)
					this.error("Nur 1 SG1.RFF+AAG oder ACW erlaubt", ordersElem);
				SegmentGroupData sg1 = msgData.addSegmentGroup("SG1");
				this.addRFF(sg1, "ACW", value);
				setDTM_171(ordersElem, resMsgData, sg1);
			}
		}
		// Transaktionsnummer
		String rff_tn = this.getValue(fieldStore.headerRefTransaktion, ordersElem, this.version);
		// Transaction number RFF+TN in its own SG1.
		if (StringTools.isNotNull(rff_tn))
			this.addRFF(msgData.addSegmentGroup("SG1"), "TN", rff_tn);
		// SG1 RFF Z13 Prüfidentifikator
		if (StringTools.isNotNull(this.currentPI)) {
			// A missing Prüfidentifikator is reported as an error, and the rest of the header is
			// still written.
			SegmentGroupData sg1 = this.msgData.addSegmentGroup("SG1");
			this.addRFF(sg1, "Z13", this.currentPI);
		} else
			error("Prüfidentifikator (SG1.RFF+Z13) fehlt", ordersElem);
		// SG2 NAD+OY Auftraggeber
		if (fieldStore.headerAuftraggeberId.getVersion(this.version) != null) {
			// Client party NAD+OY; its id type is checked against the value list but not required.
			String s = fieldStore.headerAuftraggeberId.getAtt(ordersElem);
			if (StringTools.isNotNull(s)) {
				SegmentData nad = this.msgData.addSegmentGroup("SG2").addSegment("NAD");
				nad.setData(this.locators.NAD_3035, "OY");
				nad.setData(this.locators.NAD_C082_3039, s);
				nad.setData(this.locators.NAD_C082_3055, IdUtil.encodeDe3055(this.getCheckLovValue(ordersElem, this.version, fieldStore.headerAuftraggeberIdType, false)));
				nad.validate(this.errorHandler);
			}
		}
		
		// The delivery address spec is only consulted in the pre-V12a branch below.
		EDIFACT_FieldSpec_Version verLsOrt = fieldStore.headerLsOrt.getVersion(this.version);
		String zpt = this.getValue(fieldStore.headerLsZpt, ordersElem, this.version);
		// From V12a the delivery point NAD+DP carries only its qualifier, followed by its LOC and
		// SG3 references. It is written only when at least one of meter point, MaLo reference,
		// configuration id, SR or TR reference is present. The address goes into a separate
		// NAD+Z23, which must have town, postcode and country.
		if (isVersionGE12a) {
			// Lokationen / RFF Z18, AGK, Z38, Z37
			String rff_z18 = this.getValue(fieldStore.headerRefMalo, ordersElem, this.version);
			String konfigurationsId = this.getValue(fieldStore.headerKonfigurationsId, ordersElem, this.version);
			String refSR = this.getValue(fieldStore.headerReferenzSR, ordersElem, this.version);
			String refTR = this.getValue(fieldStore.headerReferenzTR, ordersElem, this.version);
			if (StringTools.isNotNull(zpt) || StringTools.isNotNull(rff_z18) || StringTools.isNotNull(konfigurationsId) || StringTools.isNotNull(refSR) || StringTools.isNotNull(refTR)) {
				SegmentGroupData sg2 = this.msgData.addSegmentGroup("SG2");
				SegmentData nad = sg2.addSegment("NAD");
				nad.setData(locators.NAD_3035, "DP");
				// addLOC writes LOC+172 only for a non-empty meter point, so NAD+DP may carry only
				// references.
				this.addLOC(sg2, zpt);
				
				if (StringTools.isNotNull(rff_z18)) {
					SegmentGroupData sg3 = sg2.addSegmentGroup("SG3");
					this.addRFF(sg3, "Z18", rff_z18);
				}
				if(StringTools.isNotNull(konfigurationsId)) {
					SegmentGroupData sg3 = sg2.addSegmentGroup("SG3");
					this.addRFF(sg3, "AGK", konfigurationsId);
				}
				if(StringTools.isNotNull(refSR)) {
					this.addRFF(sg2.addSegmentGroup("SG3"), "Z38", refSR);
				}
				if(StringTools.isNotNull(refTR)) {
					this.addRFF(sg2.addSegmentGroup("SG3"), "Z37", refTR);
				}
			}
			createSg2Nad(ordersElem, false, "Z23", null, null, null,
					fieldStore.headerLsOrtTeil, fieldStore.headerLsStr, fieldStore.headerLsHnr, fieldStore.headerLsHnr2,
					fieldStore.headerLsPlz, fieldStore.headerLsOrt, fieldStore.headerLsLand, null, true, fieldStore.headerLsZusatz);
		} else {
			// Before V12a a present meter point forces NAD+DP even without address data.
			// createSg2Nad then never returns null here, so addLOC can safely use the returned
			// group when a meter point is set.
			boolean exZpt = StringTools.isNotNull(zpt);
			if (verLsOrt != null || exZpt) {
				SegmentGroupData sg2 = createSg2Nad(ordersElem, exZpt, "DP", null, null, null, fieldStore.headerLsOrtTeil, fieldStore.headerLsStr, fieldStore.headerLsHnr, fieldStore.headerLsHnr2,
						fieldStore.headerLsPlz, fieldStore.headerLsOrt, fieldStore.headerLsLand, null, false, fieldStore.headerLsZusatz);
				// SG2.LOC+172
				this.addLOC(sg2, zpt);
			}
		}
		// Metering location NAD+Z03; town, postcode and country are checked as mandatory from
		// V11b.
		if (fieldStore.headerMstOrt.getVersion(this.version) != null) { // Z03
			createSg2Nad(ordersElem, false, "Z03", null, null, null, fieldStore.headerMstOrtsteil, fieldStore.headerMstStr, fieldStore.headerMstHnr, fieldStore.headerMstHnr2,
					fieldStore.headerMstPlz, fieldStore.headerMstOrt, fieldStore.headerMstLand, null, version.ge(ORDERS_Version.V11b), fieldStore.headerMstZusatz);
		}
		// From V11g the customer is written by create_SG2_NAD_KUNDE; from V12a the Z24, VY and DDM
		// parties follow.
		if (this.isVersionGE11g) {
			this.create_SG2_NAD_KUNDE(ordersElem);
			if(this.isVersionGE12a) {
				// SG2.NAD+Z24 
				this.createSg2Nad(ordersElem, false, "Z24", null, null, null, 
					fieldStore.headerTpOrtsteil, fieldStore.headerTpStr, 
					fieldStore.headerTpHnr, null, 
					fieldStore.headerTpPlz, fieldStore.headerTpOrt, fieldStore.headerTpLand, 
					null, true, fieldStore.headerTpZusatz);
				// SG2.NAD+VY
				String nadVY_3039 = this.getValue(fieldStore.headerEigentuemerId, ordersElem, version);
				// Owner and network operator parties are written only with both id and id type;
				// addSG2_NAD checks this again.
				if(StringTools.isNotNull(nadVY_3039)) {
					String nadVY_3055 = this.getCheckLovValue(ordersElem, this.version, fieldStore.headerEigentuemerIdTyp, true);
					this.addSG2_NAD("VY", nadVY_3039, nadVY_3055);
				}
				// SG2.NAD+DDM
				String nadDDM_3039 = this.getValue(fieldStore.headerNetzbetreiberId, ordersElem, version);
				if(StringTools.isNotNull(nadDDM_3039)) {
					String nadDDM_3055 = this.getCheckLovValue(ordersElem, this.version, fieldStore.headerNetzbetreiberIdTyp, true);
					this.addSG2_NAD("DDM", nadDDM_3039, nadDDM_3055);
				}
			}
		} else {
			// Before V11g the customer is NAD+UD via createSg2Nad, forced when a supplier customer
			// number exists. That number then follows as SG3 RFF+AVC.
			EDIFACT_FieldSpec_Version verKdName = fieldStore.headerKundeName.getVersion(this.version);
			EDIFACT_FieldSpec_Version verKnrLief = fieldStore.headerKundeKnrLief.getVersion(this.version);
			// SG2.NAD+UD
			String knr = verKnrLief != null ? fieldStore.headerKundeKnrLief.getAtt(ordersElem) : null;
			boolean exKnr = StringTools.isNotNull(knr);
			if (verKdName != null) {
				SegmentGroupData sg2 = createSg2Nad(ordersElem, exKnr, "UD", fieldStore.headerKundeName, fieldStore.headerKundeName2, fieldStore.headerKundeTitel, null,
						fieldStore.headerKundeStr, fieldStore.headerKundeHnr, fieldStore.headerKundeHnr2, fieldStore.headerKundePlz,
						fieldStore.headerKundeOrt, fieldStore.headerKundeLand, fieldStore.headerKundeTyp, false, null);
				
				// SG2.SG3.RFF+AVC (knr==Lieferanten Kundennummer)
				createSG3_RFF_AVC(knr, sg2);
			}
		}
		
		// NAD+EO party with name, address and party type, without mandatory checks.
		if (fieldStore.headerNaName.isValidFor(this.version)) {
			createSg2Nad(ordersElem, false, "EO", fieldStore.headerNaName, fieldStore.headerNaName2, fieldStore.headerNaTitel, null, fieldStore.headerNaStr, fieldStore.headerNaHnr, fieldStore.headerNaHnr2,
					fieldStore.headerNaPlz, fieldStore.headerNaOrt, fieldStore.headerNaLand, fieldStore.headerNATyp, false, null);
		}
		
		// Currency goes into SG7 CUX with the fixed qualifiers 2 and 9 around the currency code.
		if (fieldStore.headerRefWhrg.isValidFor(this.version)) {
			String whrg = fieldStore.headerRefWhrg.getAtt(ordersElem);
			if (StringTools.isNotNull(whrg)) {
				SegmentData cux = this.msgData.addSegmentGroup("SG7").addSegment("CUX");
				cux.setData(this.locators.CUX_C504_6347, "2");
				cux.setData(this.locators.CUX_C504_6345, whrg);
				cux.setData(this.locators.CUX_C504_6343, "9");
				cux.validate(this.errorHandler);
			}
		}
		// UNS+S ends the header section; the MOA+24 total follows it, and line items are appended
		// by addOrdersRecord.
		this.msgData.addSegment("UNS").setData(this.locators.UNS_0081, "S");

		// Restarts position numbering for the new message; addOrdersRecord expects positions to
		// count up from 1.
		this.linNr = 0;
		// The total amount becomes MOA+24, formatted by formatPriceDecimal; an unparsable number
		// is reported and no MOA is written.
		if (fieldStore.headerGesamtKosten.getVersion(this.version) != null) {
			try {
				BigDecimal nSum = fieldStore.headerGesamtKosten.getNumber(ordersElem);
				if (nSum != null) {
					SegmentData moa = this.msgData.addSegment("MOA");
					moa.setData(this.locators.MOA_C516_5025, "24");
					moa.setData(this.locators.MOA_C516_5004, formatPriceDecimal(nSum));
					moa.validate(this.errorHandler);
				}
			} catch(ParseException e) {
				this.error(fieldStore.headerGesamtKosten, ordersElem, null, e);
			}
		}
		// File name built as ORDERS_<UNB 0026>_<sender>_<receiver>_<date part>_<UNB 0020>.txt; a
		// null UNB 0026 becomes empty. Example: 0026 null, sender A, receiver B, reference R1
		// gives "ORDERS__A_B_<date>_R1.txt".
		this.ediFile.setFilename("ORDERS_" + StringTools.notNull(unb.getData(this.locators.UNB_0026)) +
				"_" + resMsgData.senderId + "_" + resMsgData.receiverId + "_" + this.getFileNamePartDate(this.version, this.refDate) + "_"
		+ unb.getData(this.locators.UNB_0020) + ".txt");
		return resMsgData;
	}
	
	/**
	 * Adds a one-segment SG2 NAD only when both id and id type are non-empty; the type is encoded
	 * with IdUtil.encodeDe3055.
	 */
	private void addSG2_NAD(String nad_3035, String nad_3039, String nad_3055) throws EdifactException {
		if(StringTools.isNotNull(nad_3039) && StringTools.isNotNull(nad_3055)) {
			SegmentGroupData sg2 = msgData.addSegmentGroup("SG2");
			SegmentData nad = sg2.addSegment("NAD");
			nad.setData(locators.NAD_3035, nad_3035);
			nad.setData(locators.NAD_C082_3039, nad_3039);
			nad.setData(locators.NAD_C082_3055, IdUtil.encodeDe3055(nad_3055));
			nad.validate(errorHandler);
		}		
	}
	
	// SG1
	private void setDTM_171(ORDERS ordersElem, EdifactMessageData resMsgData, SegmentGroupData sg1) throws EdifactException {
		// Shared by the AAG and ACW references; each call overwrites resMsgData.refDate, so with
		// both present the result holds the last one. Format 203 is fixed.
		if (fieldStore.headerRefDate.isValidFor(this.version)) {
			resMsgData.refDate = fieldStore.headerRefDate.getDate(ordersElem, this.version);
			if (resMsgData.refDate != null) {
			SegmentData segDTM = sg1.addSegment("DTM");
				this.dtmUtil.setDate2(segDTM, "171", 203, resMsgData.refDate);
			}
		}
	}
	
	// SG2 LOC+172 Zählpunkt
	private void addLOC(SegmentGroupData sg2, String loc_3225) throws EdifactException {
		// Skips empty values, so callers may pass a null meter point and sg2 is then not touched.
		if (StringTools.isNotNull(loc_3225)) {
			SegmentData loc = sg2.addSegment("LOC");
			loc.setData(this.locators.LOC_3227, "172");
			loc.setData(this.locators.LOC_C517_3225, loc_3225);
			loc.validate(this.errorHandler);
		}
	}

	// SG1
	private void addSG1_RFF(String rff_1153, String rff_1154) throws EdifactException {
		// Every reference gets a new SG1 group; empty values produce nothing.
		if (StringTools.isNotNull(rff_1154)) {
			SegmentGroupData sg1 = this.msgData.addSegmentGroup("SG1");
			this.addRFF(sg1, rff_1153, rff_1154);
		}
	}
	
	/**
	 * Neither validates the RFF nor checks its value; each caller in this file tests for a
	 * non-empty value first.
	 */
	private void addRFF(SegmentGroupData sg, String rff_1153, String rff_1154) throws EdifactException {
		SegmentData rff = sg.addSegment("RFF");
		rff.setData(this.locators.RFF_C506_1153, rff_1153);
		rff.setData(this.locators.RFF_C506_1154, rff_1154);
	}

	// SG2 NAD+XX Kunde
	private void create_SG2_NAD_KUNDE(ORDERS ordersElem) throws XMLException, EdifactException {
		// Writes nothing unless a customer name exists. Before V11j the qualifier is UD. From V11j
		// it comes from the customer kind field, and a missing kind throws XMLException, ending
		// the message. Names 1 and 2 are cut to 70 characters; names 3, 4 and the title are
		// written as given. A missing name structure (3045) is reported but the NAD is kept.
		String de3036_1 = this.getFieldValue(fieldStore.headerKundeName, ordersElem);
		if (StringTools.isNotNull(de3036_1)) { // Kunde
			SegmentGroupData sg2 = this.msgData.addSegmentGroup("SG2");
			String nad_3035 = "UD";
			if (isVersionGE11j) {
				nad_3035 = fieldStore.headerKundeArt.getAtt(ordersElem);
				if (StringTools.isNull(nad_3035))
					throw new XMLException("Der Typ des Kunden (Z09=Lieferant oder Z07=MSB) ist erforderlich");
			}
			SegmentData nad = sg2.addSegment("NAD");
			nad.setData(this.locators.NAD_3035, nad_3035);
			nad.setData(this.locators.NAD_C080_3036a, StringTools.limit(de3036_1, 70));
			String de3036_2 = this.getFieldValue(fieldStore.headerKundeName2, ordersElem);
			if (StringTools.isNotNull(de3036_2))
				nad.setData(this.locators.NAD_C080_3036b, StringTools.limit(de3036_2, 70));
			String de3036_3 = this.getFieldValue(fieldStore.headerKundeName3, ordersElem);
			if (StringTools.isNotNull(de3036_3))
				nad.setData(this.locators.NAD_C080_3036c, de3036_3);
			String de3036_4 = this.getFieldValue(fieldStore.headerKundeName4, ordersElem);
			if (StringTools.isNotNull(de3036_4))
				nad.setData(this.locators.NAD_C080_3036d, de3036_4);
			String de3036_5 = this.getFieldValue(fieldStore.headerKundeTitel, ordersElem);
			if (StringTools.isNotNull(de3036_5))
				nad.setData(this.locators.NAD_C080_3036e, de3036_5);

			String de3045 = this.getFieldValue(fieldStore.headerKundeTyp, ordersElem);
			if (StringTools.isNull(de3045))
				error(fieldStore.headerKundeTyp, ordersElem, "NAD.C080.3045 (Struktur von Personennamen / Firmenbezeichnung) fehlt", null);
			else
				nad.setData(this.locators.NAD_C080_3045, de3045);
			String kundennummer = this.getFieldValue(fieldStore.headerKundeKnrLief, ordersElem);
			createSG3_RFF_AVC(kundennummer, sg2);
		}
	}
	
	/**
	 * Supplier customer number as SG3 RFF+AVC inside the given SG2; empty numbers produce nothing.
	 */
	private void createSG3_RFF_AVC(String knr, SegmentGroupData sg2) throws EdifactException {
		if (StringTools.isNotNull(knr))
			addRFF(sg2.addSegmentGroup("SG3"), "AVC", knr);
	}

	/**
	 * Returns null both for a null spec and for a spec not defined in the current version, so
	 * optional fields can be passed as null by callers.
	 */
	private String getFieldValue(I_EDIFACT_FieldSpec field, ORDERS ordersElem) throws XMLException {
		return field != null && field.getVersion(this.version) != null ? field.getAtt(ordersElem) : null;
	}

	/**
	 * Writes one SG2 NAD with qualifier de3035 from the given field specs, any of which may be
	 * null. It returns null without writing when forceNAD is false and name, street, postcode,
	 * town and country are all empty; title, house numbers, second name and extra info do not
	 * count. With mandatoryCheck, missing town, postcode or country are each reported, but the
	 * segment is still written and validated.
	 */
	private SegmentGroupData createSg2Nad(ORDERS ordersElem, boolean forceNAD, String de3035, I_EDIFACT_FieldSpec fieldName, I_EDIFACT_FieldSpec fieldName2, I_EDIFACT_FieldSpec fieldTitel, I_EDIFACT_FieldSpec fieldOrtTeil, I_EDIFACT_FieldSpec fieldStr, I_EDIFACT_FieldSpec fieldHnr,
			I_EDIFACT_FieldSpec fieldHnr2, I_EDIFACT_FieldSpec fieldPlz, I_EDIFACT_FieldSpec fieldOrt, I_EDIFACT_FieldSpec fieldLand, I_EDIFACT_FieldSpec fieldPartnerart, boolean mandatoryCheck, I_EDIFACT_FieldSpec fieldZusatzInfo)
			throws EdifactException, XMLException {
		String name = getFieldValue(fieldName, ordersElem);
		String name2 = getFieldValue(fieldName2, ordersElem);
		String str = getFieldValue(fieldStr, ordersElem);
		String plz = getFieldValue(fieldPlz, ordersElem);
		String ort = getFieldValue(fieldOrt, ordersElem);
		String land = getFieldValue(fieldLand, ordersElem);
		String titel = getFieldValue(fieldTitel, ordersElem);
		String hnr = getFieldValue(fieldHnr, ordersElem);
		String hnr2 = getFieldValue(fieldHnr2, ordersElem);
		String zusatzInfo = getFieldValue(fieldZusatzInfo, ordersElem);
		if (!forceNAD && !StringTools.isNotNull(name) && !StringTools.isNotNull(str) && !StringTools.isNotNull(plz)
				&& !StringTools.isNotNull(ort) && !StringTools.isNotNull(land))
			return null;
		SegmentGroupData sg2 = this.msgData.addSegmentGroup("SG2");
		SegmentData nad = sg2.addSegment("NAD");
		nad.setData(this.locators.NAD_3035, de3035);
		if (StringTools.isNotNull(name)) {
			// Names over 70 characters spill into 3036b. Example: a 150-character name gives
			// characters 0 to 69 in 3036a and 70 to 139 in 3036b; the last 10 are dropped.
			if (name.length() > 70) {
				nad.setData(this.locators.NAD_C080_3036a, name.substring(0, 70));
				nad.setData(this.locators.NAD_C080_3036b, name.length() > 140 ? name.substring(70, 140) : name.substring(70));
			} else
				nad.setData(this.locators.NAD_C080_3036a, name);
			// Second name and title are written only when a first name exists, each cut to 70
			// characters.
			if (StringTools.isNotNull(name2)) {
				if (name2.length() > 70)
					nad.setData(this.locators.NAD_C080_3036c, name2.substring(0, 70));
				else
					nad.setData(this.locators.NAD_C080_3036c, name2);
			}
			if(StringTools.isNotNull(titel)) {
				if(titel.length() > 70)
					titel = titel.substring(0, 70);
				nad.setData(this.locators.NAD_C080_3036e, titel);
			}
		}
		
		// Zusatzinfo Name
		setNAD_C058(ordersElem, zusatzInfo, fieldZusatzInfo, nad, this.locators.NAD_C058_3124a, this.locators.NAD_C058_3124b, this.locators.NAD_C058_3124c, this.locators.NAD_C058_3124d, this.locators.NAD_C058_3124e);
				
		// Ortsteil
		if (fieldOrtTeil != null && fieldOrtTeil.isValidFor(this.version)) {
			// From V11g the district goes into C059 3042d. Before that it goes into C058 3124a,
			// with characters 35 to 69 in 3124b when longer than 35.
			String sOrtTeil = fieldOrtTeil.getAtt(ordersElem);
			if (StringTools.isNotNull(sOrtTeil)) {
				if (isVersionGE11g) {
					nad.setData(this.locators.NAD_C059_3042d, sOrtTeil);
				} else if (sOrtTeil.length() > 35) {
					nad.setData(this.locators.NAD_C058_3124a, sOrtTeil.substring(0, 35));
					nad.setData(this.locators.NAD_C058_3124b, sOrtTeil.length() > 70 ? sOrtTeil.substring(35, 70) : sOrtTeil.substring(35));
				} else {
					nad.setData(this.locators.NAD_C058_3124a, sOrtTeil);
				}
					
			}
		}
		// Beteiligter Typ
		if (fieldPartnerart != null && fieldPartnerart.getVersion(this.version) != null) {
			// The party type is checked against its value list and becomes the name structure code
			// 3045.
			String typ = getCheckLovValue(ordersElem, this.version, fieldPartnerart, false);
			if (StringTools.isNotNull(typ))
				nad.setData(this.locators.NAD_C080_3045, typ); // Struktur von Personennamen / Firmenbezeichnung
		}
		if (StringTools.isNotNull(str)) {
			// Streets are split at 35 characters over 3042a and 3042b, e.g. a 40-character street
			// puts 5 characters in 3042b. House numbers are cut to 35 and written only when a
			// street exists.
			if (str.length() > 35) {		
				nad.setData(this.locators.NAD_C059_3042a, str.substring(0, 35));
				nad.setData(this.locators.NAD_C059_3042b, str.length() > 70 ? str.substring(35, 70) : str.substring(35));
			} else {
				nad.setData(this.locators.NAD_C059_3042a, str);
			}
			if (StringTools.isNotNull(hnr)) {
				if (hnr.length() > 35)
					nad.setData(this.locators.NAD_C059_3042c, hnr.substring(0, 35));
				else
					nad.setData(this.locators.NAD_C059_3042c, hnr);	
			}
			if (StringTools.isNotNull(hnr2)) {
				if (hnr2.length() > 35)
					nad.setData(this.locators.NAD_C059_3042d, hnr2.substring(0, 35));
				else
					nad.setData(this.locators.NAD_C059_3042d, hnr2);				
			}
		}
		if (StringTools.isNotNull(ort)) {
			nad.setData(this.locators.NAD_3164, ort);
		} else if (mandatoryCheck)
			this.error(fieldOrt, ordersElem, "(SG2.NAD." + de3035 + ".3164) ist erforderlich", null);
		if (StringTools.isNotNull(plz)) {
			nad.setData(this.locators.NAD_3251, plz);
		} else if (mandatoryCheck)
			this.error(fieldPlz, ordersElem, "(SG2.NAD." + de3035 + ".3251) ist erforderlich", null);
		if (StringTools.isNotNull(land)) {
			nad.setData(this.locators.NAD_3207, land);
		} else if (mandatoryCheck)
			this.error(fieldLand, ordersElem, "(SG2.NAD." + de3035 + ".3207) ist erforderlich", null);
		nad.validate(this.errorHandler);
		return sg2;
	}

	////////////////////////////////////////////
	// Maßnahmen
	////////////////////////////////////////////

	private int linNr = 0;
	
	/**
	 * Appends one SG29 line item for an XML position. It needs a prior addMessage for version,
	 * flags and the line counter. Position numbers must run 1, 2, 3 in call order: the counter
	 * rises on every call, even for LIN+Z77 items that return early.
	 */
	public void addOrdersRecord(ORDERS_POS rec) throws EdifactException, XMLException {
		this.linNr++;
		String lin_1229 = null;
		String posNr = null;
		// From V12a the LIN 1229 type is read from the value list; before V12a it stays null.
		if(isVersionGE12a) { // LIN Marktlokationstyp, LIN+Z77 ohne PosNr
			lin_1229 = getCheckLovValue(rec, version, fieldStore.bodyTyp, false);
			if(lin_1229 != null) {
				switch(lin_1229) {
				// Z77 items are written entirely by add_SG29_LIN_Z77, and none of the remaining
				// segments are added for them.
				case "Z77":
					this.add_SG29_LIN_Z77(lin_1229, rec);
					return;
	
				default:
					break;
				}
			}
			// For these types the counter is reset to 1, so each such item is numbered 1
			// regardless of its place.
			if(StringTools.in(lin_1229, new String[] { 
					"Z53", 
					"Z64", "Z65", "Z66",
					"Z67", "Z68",
					"Z77" })) {
				
				this.linNr = 1;
				posNr = String.valueOf(this.linNr);
			}
		}
		if(posNr == null) {
			// A given position number must equal the counter. Example: on the third call a posNr
			// of "2" reports "nicht fortlaufend" but "2" is still written. Non-numeric text is
			// reported the same way, and a missing number takes the counter.
			posNr = fieldStore.bodyPosNr.getAtt(rec);
			if (StringTools.isNotNull(posNr)) {
				try {
					int x = Integer.parseInt(posNr);
					if (x != this.linNr)
						this.error("Laufende Nummer " + x + " nicht fortlaufend, derzeitiges Maximum: " + this.linNr, rec);
				} catch(NumberFormatException e) {
					this.error("Die Positionsnummer muss eine fortlaufende Nummer von 1 bis n sein, gefunden: " + posNr, rec);
				}
			} else
				posNr = String.valueOf(this.linNr);
		}
		SegmentGroupData sg29 = this.msgData.addSegmentGroup("SG29");
		SegmentData lin = sg29.addSegment("LIN");
		lin.setData(this.locators.LIN_1229, lin_1229);
		lin.setData(this.locators.LIN_1082, posNr);
		// An article number goes into LIN C212 7140 with code list Z01.
		if (fieldStore.bodyArtNr.isValidFor(this.version)) {
			String artNr = fieldStore.bodyArtNr.getAtt(rec);
			if (StringTools.isNotNull(artNr)) {
				lin.setData(this.locators.LIN_C212_7140, artNr);
				lin.setData(this.locators.LIN_C212_7143, "Z01");
			}
		}
		lin.validate(this.errorHandler);

		// Each non-empty OBIS code gets its own PIA+5 with code list SRW.
		if (fieldStore.bodyObis.getVersion(this.version) != null) {
			Iterator<String> itObis = fieldStore.bodyObis.getListAtt(rec);
			while (itObis.hasNext()) {
				String obis = itObis.next();
				if (StringTools.isNotNull(obis)) {
					SegmentData pia = sg29.addSegment("PIA");
					pia.setData(this.locators.PIA_4347, "5");
					pia.setData(this.locators.PIA_C212_7140, obis);
					pia.setData(this.locators.PIA_C212_7143, "SRW");
					pia.validate(this.errorHandler);
				}
			}
		}
		// Measuring product becomes PIA+5 with code list Z11. From V13 the LIN types Z64, Z65, Z66
		// and Z68 use Z12 instead.
		String messprodukt = this.getValue(fieldStore.bodyMessprodukt, rec, this.version);
		if (StringTools.isNotNull(messprodukt)) {
			SegmentData pia = sg29.addSegment("PIA");
			pia.setData(this.locators.PIA_4347, "5");
			pia.setData(this.locators.PIA_C212_7140, messprodukt);
			String pia_7143 = "Z11";
			if(isVersionGE13) {
				if(StringTools.in(lin_1229, new String[] {"Z64", "Z65", 
						"Z66", "Z68"}))
					pia_7143 = "Z12";
			}
			pia.setData(this.locators.PIA_C212_7143, pia_7143);
			pia.validate(this.errorHandler);
		}
		// Reason for request is written as an IMD with only C272 7081.
		String imd = getValue(fieldStore.bodyGrundAnforderung, rec, version);
		if(StringTools.isNotNull(imd)) {
			SegmentData segIMD = sg29.addSegment("IMD");
			segIMD.setData(locators.IMD_C272_7081, imd);
			segIMD.validate(errorHandler);
		}
		// Reading type becomes IMD+Z05 with the code in C273 7009.
		if (fieldStore.bodyZaeAblArt.isValidFor(this.version)) {
			String ablArt = this.getCheckLovValue(rec, this.version, fieldStore.bodyZaeAblArt, false);
			if (StringTools.isNotNull(ablArt)) {
				SegmentData imd1 = sg29.addSegment("IMD");
				imd1.setData(this.locators.IMD_C272_7081, "Z05");
				imd1.setData(this.locators.IMD_C273_7009, ablArt);
				imd1.validate(this.errorHandler);
			}
		}
		// Stock count becomes QTY+145 using intValue, so 3.7 is written as "3". The unit is H87
		// from V11i and PCS before.
		if (fieldStore.bodyIstBestand.getVersion(this.version) != null) {
			try {
				BigDecimal istBestand = fieldStore.bodyIstBestand.getNumber(rec);
				if (istBestand != null) {
					SegmentData qty = sg29.addSegment("QTY");
					qty.setData(this.locators.QTY_C186_6063, "145");
					qty.setData(this.locators.QTY_C186_6060, String.valueOf(istBestand.intValue()));
					qty.setData(this.locators.QTY_C186_6411, this.version.ge(ORDERS_Version.V11i) ? "H87" : "PCS");
					qty.validate(this.errorHandler);
				}
			} catch(ParseException e) {
				this.error(fieldStore.bodyIstBestand, rec, null, e);
			}
		}
		
		// The meter reading date uses qualifier 7 from V12a and 9 before, with format 303. The one
		// exception is PI 17004 before V12a, which uses 102.
		int dtm_2379 = 303;
		if (!isVersionGE12a && "17004".equals(this.currentPI)) {
			dtm_2379 = 102;
		}
		// Zählerstand der Ablesung
		this.checkAddDTM(rec, () -> sg29.addSegment("DTM"), fieldStore.bodyVerarbDtm, fieldStore.bodyVerarbZS,
				isVersionGE12a ? "7" : "9",
						dtm_2379, this.version, null);
		// DTM_163: Zeitpunkt des Beginns der Messung/Ableseperiode
		// DTM_164: Zeitpunkt des Endes der Messung/Ableseperiode
		int c507_2379 = 203;
		// Default format for DTM 163/164: 303 from V12a, 203 before V11a, 102 otherwise. Before
		// V11l, category 7 with product Z11 gives 303. In V11l, PI 17113, or PI 17102 with product
		// Z11, gives 303. In V11m, PI 17113 or 17209, or PI 17102 with product Z11 or category
		// Z48, gives 303. Example: a V11l item with PI 17102 and product Z11 gets 303.
		if (isVersionGE12a)
			c507_2379 = 303;
		else if (this.version.ge(ORDERS_Version.V11a)) {
			c507_2379 = 102;
			if (this.version.lt(ORDERS_Version.V11l)) {
				if ("7".equals(this.kategorie) && "Z11".equals(this.produktLeistung))
					c507_2379 = 303; 
			} else if (this.version.equals(ORDERS_Version.V11l)) {
				if ("17113".equals(this.currentPI) 
				|| "17102".equals(this.currentPI) && "Z11".equals(this.produktLeistung))
					c507_2379 = 303;
			} else if (this.version.equals(ORDERS_Version.V11m)) {
				if ("17113".equals(this.currentPI) || "17209".equals(this.currentPI)
				|| "17102".equals(this.currentPI) && ("Z11".equals(this.produktLeistung) ||
				"Z48".equals(this.kategorie)))
					c507_2379 = 303;
			}
		}
		int de2379;
		de2379 = c507_2379;
		// Before V12a the position may override the begin format. The attribute is read with
		// Integer.parseInt, and a NumberFormatException is not caught here.
		if (!isVersionGE12a) {
			String x = fieldStore.bodyBeginDateFormat.getAtt(rec);
			if (StringTools.isNotNull(x))
				de2379 = Integer.parseInt(x);
		}
		this.checkAddDTM(rec, () -> sg29.addSegment("DTM"), fieldStore.bodyBeginDateZeit, null,
				"163", de2379, this.version, null);

		int de23791;
		de23791 = c507_2379;
		// Same override for the end date, read from its own format attribute.
		if (!isVersionGE12a) {
			String x = fieldStore.bodyEndDateZeitFormat.getAtt(rec);
			if (StringTools.isNotNull(x))
				de23791 = Integer.parseInt(x);
		}
		this.checkAddDTM(rec, () -> sg29.addSegment("DTM"), fieldStore.bodyEndDateZeit, null, "164", de23791, this.version, null);

		// The net amount becomes MOA+203 in the item, formatted like the header total; an
		// unparsable number is reported and skipped.
		if (fieldStore.bodyNettoBetrag.getVersion(this.version) != null) {
			try {
				BigDecimal n = fieldStore.bodyNettoBetrag.getNumber(rec);
				if (n != null) {
					SegmentData moa = sg29.addSegment("MOA");
					moa.setData(this.locators.MOA_C516_5025, "203");
					moa.setData(this.locators.MOA_C516_5004, formatPriceDecimal(n));
					moa.validate(this.errorHandler);
				}
			} catch(ParseException e) {
				this.error(fieldStore.bodyNettoBetrag, rec, null, e);
			}
		}
		// General note becomes FTX+ACB, with the text handed to setSplitData for the C108 4440
		// elements.
		if (fieldStore.bodyAllgHinw.getVersion(this.version) != null) {
			String s = fieldStore.bodyAllgHinw.getAtt(rec);
			if (StringTools.isNotNull(s)) {
				SegmentData ftx = sg29.addSegment("FTX");
				ftx.setData(this.locators.FTX_4451, "ACB");
				s = this.setSplitData(s, ftx, this.locators.FTX_C108_4440);
				ftx.validate(this.errorHandler);
			}
		}
		// The complaint reason code itself is used as the FTX 4451 qualifier, with an optional
		// description split into C108.
		if (fieldStore.bodyRekGrund.isValidFor(this.version)) {
			String grund = this.getCheckLovValue(rec, this.version, fieldStore.bodyRekGrund, false);
			if (StringTools.isNotNull(grund)) {
				SegmentData ftx = sg29.addSegment("FTX");
				ftx.setData(this.locators.FTX_4451, grund);
				String beschreibung = fieldStore.bodyRekBeschreibung.getAtt(rec);
				if (StringTools.isNotNull(beschreibung))
					setSplitData(beschreibung, ftx, this.locators.FTX_C108_4440);
				ftx.validate(this.errorHandler);
			}
		}
		
		// From V13 the target URI, certificate issuer and certificate user become FTX Z17, Z24 and
		// Z23, each written only when present.
		if(isVersionGE13) {
			this.addSG29_FTX("Z17", fieldStore.bodyZieladresseUri, rec, sg29);
			this.addSG29_FTX("Z24", fieldStore.bodyZertifikatsaussteller, rec, sg29);
			this.addSG29_FTX("Z23", fieldStore.bodyZertifikatsnutzer, rec, sg29);
		}

		// Reading reason becomes SG30 CCI+ACH with the code in C240 7037.
		if (fieldStore.bodyAblGrund.isValidFor(this.version)) {
			String s = this.getCheckLovValue(rec, this.version, fieldStore.bodyAblGrund, false);
			if (StringTools.isNotNull(s)) {
				// SG30 CCI+ACH
				SegmentData cci = sg29.addSegmentGroup("SG30").addSegment("CCI");
				cci.setData(this.locators.CCI_7059, "ACH");
				cci.setData(this.locators.CCI_C240_7037, s);
				cci.validate(this.errorHandler);
			}
		}
		// The profile group code is written as the CCI 7059 qualifier itself, in its own SG30.
		if (fieldStore.bodyProfilgruppe.getVersion(this.version) != null) {
			String s = this.getCheckLovValue(rec, this.version, fieldStore.bodyProfilgruppe, false);
			if (StringTools.isNotNull(s)) {
				// SG30 CCI Profilgruppe
				SegmentData cci = sg29.addSegmentGroup("SG30").addSegment("CCI");
				cci.setData(this.locators.CCI_7059, s);
				cci.validate(this.errorHandler);
			}

		}
		// From V12a the forecast basis and the low-load times each get their own SG30 CCI (Z77 and
		// Z08) with one CAV. Before V12a both share one CCI Z77, whose CAV is skipped for an empty
		// value.
		String prognosegrundlage = null;
		String schwachlastzeiten = null;
		if (fieldStore.bodyBilVer.isValidFor(this.version))
			prognosegrundlage = this.getCheckLovValue(rec, this.version, fieldStore.bodyBilVer, false);
		if (fieldStore.bodySchwachlastZeiten.isValidFor(this.version))
			schwachlastzeiten = this.getCheckLovValue(rec, this.version, fieldStore.bodySchwachlastZeiten, false);
		if(isVersionGE12a) {
			// SG30.CCI+Z77   Prognosegrundlage SG30.CAV
			if (StringTools.isNotNull(prognosegrundlage)) {
				SegmentGroupData sg30 = addSG30_CCI(sg29, null, "Z77");
				addSG30_CAV(sg30, prognosegrundlage);
			}
			// SG30.CCI+Z08   Schwachlastzeiten SG30.CAV
			if (StringTools.isNotNull(schwachlastzeiten)) {
				SegmentGroupData sg30 = addSG30_CCI(sg29, null, "Z08");
				addSG30_CAV(sg30, schwachlastzeiten);
			}
		} else {
			if (StringTools.isNotNull(prognosegrundlage) || StringTools.isNotNull(schwachlastzeiten)) {
				// SG30.CCI+Z77   Prognosegrundlage SG30.CAV
				SegmentGroupData sg30 = this.addSG30_CCI(sg29, null, "Z77");
				this.addSG30_CAV(sg30, prognosegrundlage);
				this.addSG30_CAV(sg30, schwachlastzeiten);
			}
		}
		// Counting time rules: if the code is Z41, any counting time code is dropped. Otherwise,
		// with no code the default Z41 is used, and with no counting time but a code present Z39
		// is used. Example: code empty and counting time "ABC" gives CCI Z39 with 7037 "ABC". The
		// result goes into one CCI as 7059 and 7037.
		if (fieldStore.bodyZaehlzeitCode.isValidFor(this.version)) {
			String zaehlzeitCode = fieldStore.bodyZaehlzeitCode.getAtt(rec);
			String zaehlzeit = this.getCheckLovValue(rec, this.version, fieldStore.bodyZaehlzeit, false);
			if (StringTools.isNotNull(zaehlzeit) || StringTools.isNotNull(zaehlzeitCode)) {
				if ("Z41".equals(zaehlzeit)) {
					zaehlzeitCode = null;
				} else {
					if (StringTools.isNull(zaehlzeitCode)) {
						zaehlzeit = "Z41";
					} else if(StringTools.isNull(zaehlzeit)) {
						zaehlzeit = "Z39";
					}
				}
				// SG30.CCI +CAV
				this.addSG30_CCI(sg29, zaehlzeit, zaehlzeitCode);
			}
		}
		// Schaltzeitdefinition
		String cciZ52 = getValue(fieldStore.bodySchaltzeitdefinition, rec, this.version);
		// Switching time definition, load curve definition and configuration change become CCI
		// Z52, Z53 and Z54 with the value in 7037.
		if(StringTools.isNotNull(cciZ52))
			this.addSG30_CCI(sg29, "Z52", cciZ52);
		// Leistungskurvendefinition Z53
		String cciZ53 = getValue(fieldStore.bodyLeistungskurvendefinition, rec, this.version);
		if(StringTools.isNotNull(cciZ53))
			this.addSG30_CCI(sg29, "Z53", cciZ53);
		// Änderung Konfig Z54
		String cciZ54 = getCheckLovValue(rec, version, fieldStore.bodyAenderungKonfiguration, false);
		if(StringTools.isNotNull(cciZ54))
			this.addSG30_CCI(sg29, "Z54", cciZ54);
		// Wertegranularität ZE4
		if(fieldStore.bodyWertegranularität.isValidFor(this.version)) {
			String value = this.getCheckLovValue(rec, this.version, fieldStore.bodyWertegranularität, false);
			if(StringTools.isNotNull(value)) {
				SegmentGroupData sg30 = this.addSG30_CCI(sg29,  null, "ZE4");
				this.addSG30_CAV(sg30, value);
			}
		}
		// Gerätekennzeichen
		if(fieldStore.bodyGeraeteArt.isValidFor(this.version)) {
			String value = this.getCheckLovValue(rec, this.version, fieldStore.bodyGeraeteArt, false);
			if(StringTools.isNotNull(value)) {
				this.addSG30_CCI(sg29,  null, value);
			}
		}
		// Schwachlastfähig Z10
		if(fieldStore.bodySchwachlastFaehig.isValidFor(this.version)) {
			String value = this.getCheckLovValue(rec, this.version, fieldStore.bodySchwachlastFaehig, false);
			if(StringTools.isNotNull(value)) {
				this.addSG30_CCI(sg29, "Z10", value);
			}
		}
		// The three market-role usage lists are written only when the supplier usage spec is valid
		// for the version.
		if (fieldStore.bodyVerwendLF.isValidFor(this.version)) {
			this.addCCI_Z26(fieldStore.bodyVerwendLF, rec, "ZA7", sg29);
			this.addCCI_Z26(fieldStore.bodyVerwendNB, rec, "ZA8", sg29);
			this.addCCI_Z26(fieldStore.bodyVerwendUENB, rec, "ZA9", sg29);
		}
		// The usage CCI Z17 needs both consumption type and interruptibility; one without the
		// other is reported and nothing is written. Heat usage is an optional third CAV.
		if(fieldStore.bodyVerbrauchsart.isValidFor(this.version)) { // inkl. Waermenutzung-CAV
			String verbrauchsart = this.getCheckLovValue(rec, this.version, fieldStore.bodyVerbrauchsart, false);
			String unterbrechbarkeit = this.getCheckLovValue(rec, this.version, fieldStore.bodyUnterbrechbarkeit, false);
			if (StringTools.isNotNull(verbrauchsart) || StringTools.isNotNull(unterbrechbarkeit)) {
				if (StringTools.isNull(verbrauchsart) || StringTools.isNull(unterbrechbarkeit)) {
					this.error("Das Segment 'Verbrauchsart und Nutzung an der Marktlokation' kann nur mit "
							+ "Verbrauchsart: " + StringTools.notNull(verbrauchsart) + " und Unterbrechbarkeit: " + StringTools.notNull(
									unterbrechbarkeit) + " versendet werden, es fehlt jedoch eine Information", rec);
				} else {
					SegmentGroupData sg30 = this.addSG30_CCI(sg29, "Z17", null);
					this.addSG30_CAV(sg30, verbrauchsart);
					// SG30.CAV+Unterbrechbarkeit
					this.addSG30_CAV(sg30, unterbrechbarkeit);
					// Waermenutzung
					String waremenutzung = this.getCheckLovValue(rec, this.version, fieldStore.bodyWaermeNutzung, false);
					this.addSG30_CAV(sg30, waremenutzung);
				}
			}
		}
		// Gerätekonfiguration
		if (fieldStore.bodyGeraeteKonf.isValidFor(this.version)) {
			SegmentGroupData sg30 = null;
			Iterator<String> it = fieldStore.bodyGeraeteKonf.getListAtt(rec);
			while (it.hasNext()) {
				String value = it.next();
				if (StringTools.isNotNull(value)) {
					this.checkLovValue(rec, value, this.version, fieldStore.bodyGeraeteKonf);
					if (sg30 == null) {
						sg30 = sg29.addSegmentGroup("SG30");
						SegmentData cci = sg30.addSegment("CCI");
						cci.setData(this.locators.CCI_C240_7037, "Z85");
					}
					SegmentData cav = sg30.addSegment("CAV");
					cav.setData(this.locators.CAV_C889_7111, value);
					cav.validate(this.errorHandler);
				}
			}
		}
		
		// From V12a, CCI Z35 is written only when both comparison measurement and value
		// transmission exist, one alone writes nothing. The codes ZC9 and Z88 go into CAV 7111,
		// and the values go into 7110.
		if(isVersionGE12a) {
			// Vergleichsmessung / Wertübermittlungverfahren
			String vergleichsmessung = this.getCheckLovValue(rec, this.version, fieldStore.bodyVergleichsmessung, false);
			String wertuebermittlung = this.getCheckLovValue(rec, this.version, fieldStore.bodyWertuebermittlung, false);
			if (StringTools.isNotNull(vergleichsmessung) && StringTools.isNotNull(wertuebermittlung)) {
				SegmentGroupData sg30 = addSG30_CCI(sg29, "Z35", null);
				addSG30_CAV(sg30, "ZC9", vergleichsmessung);
				addSG30_CAV(sg30, "Z88", wertuebermittlung);
			}
		}
		
		// The calculated price becomes SG33 PRI+CAL; an unparsable number is reported and skipped.
		if (fieldStore.bodyBerPreis.isValidFor(this.version)) {
			try {
				BigDecimal n = fieldStore.bodyBerPreis.getNumber(rec);
				if (n != null) {
					// CAL-Preis
					SegmentData pri = sg29.addSegmentGroup("SG33").addSegment("PRI");
					pri.setData(this.locators.PRI_C509_5125, "CAL");
					pri.setData(this.locators.PRI_C509_5118, formatPriceDecimal(n));
					pri.validate(this.errorHandler);
				}
			} catch (ParseException e) {
				this.error(fieldStore.bodyBerPreis, rec, null, e);
			}
		}
		// Zeitreihenversion
		if (fieldStore.bodyRefVersion.getVersion(this.version) != null) {
			String refVersion = fieldStore.bodyRefVersion.getAtt(rec);
			if (StringTools.isNotNull(refVersion)) {
				if (isVersionGE12a) {
					try {
						refVersion = this.getVersionUTC(refVersion);
					} catch (DateTimeParseException e) {
						this.errorHandler.warning(new EdifactXMLDataException(rec, e.getMessage() + " in Feld " + fieldStore.bodyRefVersion.getName()));
						refVersion = null;
					}
				} else {
					if (refVersion.length() != 14)
						this.ediFile.getErrorHandler().error(new EdifactXMLDataException(rec, "Zeitreihenversion muss 14 Stellen haben: '" + refVersion + "'"));
					if (isVersionGE11g)
						this.checkIsNumericValue(refVersion, fieldStore.bodyRefVersion, rec);
				}
				// SG34 RFF+AUU
				SegmentData rff = sg29.addSegmentGroup("SG34").addSegment("RFF");
				rff.setData(this.locators.RFF_C506_1153, "AUU");
				rff.setData(this.locators.RFF_C506_1154, refVersion);
				rff.validate(this.errorHandler);
			}
		}
		// SG34 RFF+Z09 Gerätenummern, höchstens 3 Vorkommen
		if (fieldStore.bodyZaehlerNr.getVersion(this.version) != null) {
			if (this.version.ge(ORDERS_Version.V11a)) {
				int counter = 0;
				Iterator<String> it = fieldStore.bodyZaehlerNr.getListAtt(rec);
				while (it.hasNext()) {
					String geratenummer = it.next();
					if (StringTools.isNotNull(geratenummer)) {
						// SG34 RFF+Z09
						SegmentData rff = sg29.addSegmentGroup("SG34").addSegment("RFF");
						rff.setData(this.locators.RFF_C506_1153, "Z09");
						rff.setData(this.locators.RFF_C506_1154, geratenummer);
						rff.validate(this.errorHandler);
						++counter;
					}
				}
				if (counter > 3)
					this.error("Maximum of 3 repetitions in SG34.RFF+Z09 allowed found: " + counter, rec);
			} else {
				// Zählernummer
				String s = fieldStore.bodyZaehlerNr.getAtt(rec);
				if (StringTools.isNotNull(s)) {
					// SG34 RFF+MG
					SegmentData rff = sg29.addSegmentGroup("SG34").addSegment("RFF");
					rff.setData(this.locators.RFF_C506_1153, "MG");
					rff.setData(this.locators.RFF_C506_1154, s);
					rff.validate(this.errorHandler);
				}
			}
		}
		// Tranche and measuring location references become SG34 RFF+Z20 and RFF+Z19.
		String rffTranche = this.getValue(fieldStore.bodyRefTranche, rec, this.version);
		if (StringTools.isNotNull(rffTranche)) {
			SegmentGroupData sg = sg29.addSegmentGroup("SG34");
			this.addRFF(sg, "Z20", rffTranche);
		}
		String rffMesslokation = this.getValue(fieldStore.bodyRefMelo, rec, this.version);
		if (StringTools.isNotNull(rffMesslokation)) {
			SegmentGroupData sg = sg29.addSegmentGroup("SG34");
			this.addRFF(sg, "Z19", rffMesslokation);
		}
		
		// Offer reference becomes SG34 RFF+Z03, checked as numeric from V11g.
		if (fieldStore.bodyAngebRef.getVersion(this.version) != null) {
			String s = fieldStore.bodyAngebRef.getAtt(rec);
			if (StringTools.isNotNull(s)) {
				if (this.isVersionGE11g)
					this.checkIsNumericValue(s, fieldStore.bodyAngebRef, rec);
				SegmentData rff = sg29.addSegmentGroup("SG34").addSegment("RFF");
				rff.setData(this.locators.RFF_C506_1153, "Z03");
				rff.setData(this.locators.RFF_C506_1154, s);
				rff.validate(this.errorHandler);
			}
		}
		// SG38 LOC+172 Zählpunkt
		if (fieldStore.bodyZpt.getVersion(this.version) != null) {
			String zpt = fieldStore.bodyZpt.getAtt(rec);
			if (StringTools.isNotNull(zpt)) {
				SegmentData loc = sg29.addSegmentGroup("SG38").addSegment("LOC");
				loc.setData(this.locators.LOC_3227, "172");
				loc.setData(this.locators.LOC_C517_3225, zpt);
				if (this.version.lt(ORDERS_Version.V11d))
					loc.setData(this.locators.LOC_C517_3055, "89");
				loc.validate(this.errorHandler);
			}
		}
		if (fieldStore.bodyBilanzkreis.getVersion(this.version) != null) {
			String bilGeb = fieldStore.bodyBilanzkreis.getAtt(rec);
			if (StringTools.isNotNull(bilGeb)) {
				SegmentData loc = sg29.addSegmentGroup("SG38").addSegment("LOC");
				loc.setData(this.locators.LOC_3227, "237");
				loc.setData(this.locators.LOC_C517_3225, bilGeb);
				if (this.version.lt(ORDERS_Version.V11d))
					loc.setData(this.locators.LOC_C517_3055, "305");
				loc.validate(this.errorHandler);
			}
		}
		// Thresholds are exported last, so their SG30 groups follow all other SG29 content.
		exportSchwellwerte(sg29, rec.getElems_SCHWELLWERTE());
	}
	
	// SG29.LIN+Z77 mit SG30.CCI+Z62 je Wert
	private void add_SG29_LIN_Z77(String lin_1229, ORDERS_POS rec) throws EdifactException, XMLException {
		// Writes LIN+Z77 with position "1" only when the network charge module field has a value.
		// Each non-empty list value is checked against the value list and gets its own SG30
		// CCI+Z62. These segments are not validated here.
		String x = getValue(fieldStore.bodyModulNetzentgelte, rec, version);
		if(StringTools.isNotNull(x)) {
			SegmentGroupData sg29 = this.msgData.addSegmentGroup("SG29");
			SegmentData lin = sg29.addSegment("LIN");
			lin.setData(this.locators.LIN_1229, lin_1229);
			lin.setData(this.locators.LIN_1082, "1");
			Iterator<String> it = fieldStore.bodyModulNetzentgelte.getListAtt(rec);
			while (it.hasNext()) {
				String value = it.next();
				if (StringTools.isNotNull(value)) {
					checkLovValue(rec, value, this.version, fieldStore.bodyModulNetzentgelte);
					
					SegmentGroupData sg30 = sg29.addSegmentGroup("SG30");
					
					SegmentData cci = sg30.addSegment("CCI");
					cci.setData(this.locators.CCI_7059, "Z62");
					cci.setData(this.locators.CCI_C240_7037, value);
				}
			}
		}
		
	}
	

	
	// SG29.SG30+Z60 (Messprodukt Schwellwertdefinition): Liste mit Schwellwerte Obergrenze und Untergrenze, vh ab 13
	private void exportSchwellwerte(SegmentGroupData sg29, SCHWELLWERTE[] elems) throws XMLException, EdifactException {
		// Does nothing before V13 or for a null or empty list. An entry is written only when both
		// upper and lower bounds are present. Its measuring product is fetched with
		// getCheckReqValue, and the bounds go into CCI+Z60 as C240 7036a (upper) and 7036b
		// (lower), formatted by formatNumber(v, 0, 3).
		if(!isVersionGE13 || elems == null || elems.length == 0)
			return;
		// liste durchlaufen
		for(SCHWELLWERTE s : elems) {
			BigDecimal vUp = getN(fieldStore.schwellwertOben, s);
			BigDecimal vDown = getN(fieldStore.schwellwertUnten, s);
			if(vUp != null && vDown != null) {
				String messprodukt = getCheckReqValue(s, fieldStore.schwellwertMessprodukt);
				
				String valueUp = formatNumber(vUp, 0, 3);
				String valueDown = formatNumber(vDown, 0, 3);
				this.addSG30_CCI(sg29, "Z60", messprodukt, valueUp, valueDown);
			}
			
		}
		
	}

	/**
	 * Completes the message in msgData and clears the writer's reference, so no more records can
	 * go into this message.
	 */
	public void messageComplete() throws EdifactException {
		this.msgData.messageComplete();
		this.msgData = null;
	}

	////////////////////////////////////////////
	// TOOLS
	////////////////////////////////////////////
	
	private void addCOM(SegmentGroupData sg2, String de3148, String de3155) throws EdifactException {
		// Adds a COM with the channel code only for a non-empty address or number.
		if (StringTools.isNotNull(de3148)) {
			SegmentData com = sg2.addSegment("COM");
			com.setData(this.locators.COM_C076_3148, de3148);
			com.setData(this.locators.COM_C076_3155, de3155);
			com.validate(this.errorHandler);
		}
	}
	
	/**
	 * Shortcut without the two C240 7036 values.
	 */
	private SegmentGroupData addSG30_CCI(SegmentGroupData sg29, String cci7059, String c240_7037) throws EdifactException {
		return addSG30_CCI(sg29, cci7059, c240_7037, null, null);
	}
	
	/**
	 * Every call opens a new SG30 under the item. 7059 and 7037 are set only when non-empty, while
	 * the 7036 values are set whenever they are non-null, even when empty. The CCI is not
	 * validated, and the group is returned so callers can append CAVs.
	 */
	private SegmentGroupData addSG30_CCI(SegmentGroupData sg29, String cci7059, String c240_7037, String c240_7036_1, String c240_7036_2) throws EdifactException {
		SegmentGroupData sg30 = sg29.addSegmentGroup("SG30");
		SegmentData cci = sg30.addSegment("CCI");
		if(StringTools.isNotNull(cci7059))
			cci.setData(this.locators.CCI_7059, cci7059);
		if(StringTools.isNotNull(c240_7037))
			cci.setData(this.locators.CCI_C240_7037, c240_7037);
		if(c240_7036_1 != null)
			cci.setData(this.locators.CCI_C240_7036a, c240_7036_1);
		if(c240_7036_2 != null)
			cci.setData(this.locators.CCI_C240_7036b, c240_7036_2);
		return sg30;
	}
	
	// Hilfsroutine für diverse FTX-Felder, gibt FTX in SG29 raus
	private void addSG29_FTX(String ftx_4451, I_EDIFACT_FieldSpec field, ORDERS_POS elem, SegmentGroupData sg29) throws XMLException, EdifactException {
		// Writes an FTX with the given qualifier only when the field has a value, and hands the
		// text to setSplitText with the argument 512 and the C108 4440 locator.
		String value = this.getValue(field, elem, this.version);
		if(StringTools.isNotNull(value)) {
			// sg29 ftx
			SegmentData ftx = sg29.addSegment("FTX");
			ftx.setData(this.locators.FTX_4451, ftx_4451);
			setSplitText(value, field, elem, ftx, 512, this.locators.FTX_C108_4440);
			
		}
	}
	
	/**
	 * Shortcut for a CAV without a C889 7110 value.
	 */
	private void addSG30_CAV(SegmentGroupData sg30, String cav_c889_7111) throws EdifactException {
		addSG30_CAV(sg30, cav_c889_7111, null);
	}
	
	/**
	 * Empty 7111 values add nothing, which lets callers pass optional values without checks; 7110
	 * is set when non-null.
	 */
	private void addSG30_CAV(SegmentGroupData sg30, String cav_c889_7111, String cav_c889_7110) throws EdifactException {
		if(StringTools.isNotNull(cav_c889_7111)) {
			SegmentData cav = sg30.addSegment("CAV");
			cav.setData(this.locators.CAV_C889_7111, cav_c889_7111);
			if(cav_c889_7110 != null)
				cav.setData(this.locators.CAV_C889_7110, cav_c889_7110);
			cav.validate(this.errorHandler);
		}		
	}
	
	/**
	 * One SG30 per market role with 7037 set to the role code; CCI 7059 is Z26 before V12a and
	 * omitted from V12a. Each non-empty list value becomes a CAV, and the SG30 is created only at
	 * the first such value. More than 4 values are reported after all have been written.
	 */
	private void addCCI_Z26(I_EDIFACT_FieldSpec field, ORDERS_POS rec, String cci_c240_7037, SegmentGroupData sg29) throws XMLException, EdifactException {
		SegmentGroupData sg30 = null;
		int counter = 0;
		String cci_7059 = isVersionGE12a ? null : "Z26";
		Iterator<String> it = field.getListAtt(rec);
		while (it.hasNext()) {
			String cav_c889_7111 = it.next();
			if (StringTools.isNotNull(cav_c889_7111)) {
				if (sg30 == null)
					sg30 = addSG30_CCI(sg29, cci_7059, cci_c240_7037);
				addSG30_CAV(sg30, cav_c889_7111);
				
				++counter;
			}
		}
		if (counter > 4)
			this.error("Maximal 4 CAV-Wiederholungen für SG30.CCI+Z26 (Marktrolle=" + cci_c240_7037 + ") erlaubt, gefunden: " + counter, rec);
	}
	
}
