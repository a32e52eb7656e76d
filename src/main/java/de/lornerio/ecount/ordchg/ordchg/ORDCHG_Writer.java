/*
 * Builds one ORDCHG message into an EDIFACT file from an ORDCHG XML element. It sets the message
 * version and UNH reference, then adds BGM, DTM, optional SG1 references, NAD groups for sender
 * and receiver with an optional contact, and UNS. Field values come from the context's
 * ORDCHG_FieldStore and fallback dates from RefDate. addORDCHG also fills the UNB sender and
 * receiver and the file name, then returns a summary EdifactMessageData. messageComplete finishes
 * the current message and drops msgData.
 */
package de.lornerio.ecount.ordchg.ordchg;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.exportcom.EdifactMessageData;
import de.lornerio.ecount.ordchg.ORDCHG_Locators;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.ORDCHG;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.MissingMandatoryFieldException;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.util.DateUtil;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.ZonedDateTime;
import java.util.Date;

public class ORDCHG_Writer extends AbstractEdiMsg_Writer {

	
	/**
	 * When non-null, this version overrides both the header attribute and the date-based choice.
	 */
	private final ORDCHG_Version forceVersion;
	private ORDCHG_Version currentVersion;
	private final ORDCHG_FieldStore fs;
	private final RefDate refDate;
	/**
	 * Built lazily from the first message's descriptor and reused for every later message of this
	 * writer.
	 */
	private ORDCHG_Locators loc;
	
	public ORDCHG_Writer(IEDIFACT_FileData ediFile, EcountContext ctx) {
		this(ediFile,ctx,null);
	}
	
	public ORDCHG_Writer(IEDIFACT_FileData ediFile, EcountContext ctx, ORDCHG_Version forceVersion) {
		super(ediFile);
		this.forceVersion = forceVersion;
		this.fs = ORDCHG_FieldStore.getInstance(ctx);
		this.refDate = RefDate.getInstance(ctx);
	}
	
	
	public EdifactMessageData addORDCHG(ORDCHG ordchg,String unhRef) throws EdifactException, XMLException, IOException {
		addMessage("D", "20B", "ORDCHG", true);
		// Precedence: the forced version, then the header version code, then the version valid at
		// the reference date.
		currentVersion = forceVersion != null ? forceVersion : ORDCHG_Version.fromString(fs.headerVersion.getAtt(ordchg));
		if (currentVersion == null) {
			currentVersion = ORDCHG_Version.getCurrent(refDate);
		}
		// The locators need msgData, which the addMessage call above has just created.
		if (loc == null) {
			loc = new ORDCHG_Locators(msgData.getDescriptor());
		}

		// Datum und Zeitzone des UNB Segements setzen		
		ZonedDateTime currentDate = refDate.getDate();
		initTimezoneSetDateUNB(currentVersion, currentDate);

		EdifactMessageData resMsgData = new EdifactMessageData();
		resMsgData.msgType = "ORDCHG";
		resMsgData.id = ordchg.getAtt_ID$BigDecimal();

		// Prefers the header's UNH reference and falls back to the caller's unhRef.
		String unh_0062 = fs.headerUnhId.getAtt(ordchg);
		if (StringTools.isNull(unh_0062)) {
			unh_0062 = unhRef;
		}		
		resMsgData.unh0062 = unh_0062;

		SegmentData segUNH = msgData.getSegmentUNH();

		this.msgData.setReferenceNumber(unh_0062);

		segUNH.setData(loc.UNH_S009_0057, currentVersion.getVersionCode());
		segUNH.validate();		

		// BGM is written only when this value is non-empty. Otherwise bgm1001 and bgm1004 in the
		// result stay unset.
		String bgm1001 = getCheckLovValue(ordchg, currentVersion, fs.headerBgmType, true);

		if (StringTools.isNotNull(bgm1001)) {
			SegmentData segBGM = msgData.addSegment("BGM");
			resMsgData.bgm1001 = bgm1001;
			segBGM.setData(loc.BGM_C002_1001, bgm1001);

			String docId = fs.headerBgmId.getAtt(ordchg);
			// Builds a document id from the UNB 0020 reference. For example, reference "ABC" with
			// ID 42 gives "ABC-42". Without an ID the UNH reference is used instead.
			if (StringTools.isNull(docId)) {
				String unb_ref = this.ediFile.getUNB().getData("0020");
				BigDecimal id = ordchg.getAtt_ID$BigDecimal();
				if (id != null) {
					docId = unb_ref + "-" + id;
				} else {
					docId = unb_ref + "-" + resMsgData.unh0062;
				}
			}

			resMsgData.bgm1004 = docId;
			segBGM.setData(loc.BGM_C106_1004, docId);
			segBGM.setData(loc.BGM_1225, "1");
			segBGM.validate();
		}
		
		// DTM
		Date docDate = DateUtil.string2TimesampBerlin(fs.headerDocDate.getAtt(ordchg));
		// When the header yields no date, the reference date is used, so DTM+137 is always
		// written.
		if (docDate == null) {
			docDate = Date.from(currentDate.toInstant());
		}

		SegmentData segDTM = msgData.addSegment("DTM");
		dtmUtil.setDate2(segDTM, "137", 303, docDate);
		resMsgData.docDate = docDate;

		// RFF+ON Auftrags-Nr  
		String rffOn = fs.headerAuftragsNr.getAtt(ordchg);
		// addSG1_RFF skips empty values, so each of these RFF segments is optional.
		addSG1_RFF("ON", rffOn);

		// RFF+TN Transaktions-Nr 
		String rffTn = getValue(fs.headerTransaktionsNr, ordchg, currentVersion);
		addSG1_RFF("TN", rffTn);

		// RFF+Z13 Pruefidentifikator des Prozesses
		String pi = getCheckLovValue(ordchg, currentVersion, fs.headerPruef, true);
		addSG1_RFF("Z13", pi);
		
		// Identifikation des Nachrichtenabsenders:
		// SG3: NAD Nachrichtenabsender
		// UNB Subfeld 0004: Absender der Nachricht

		EDIFACT edifactElem = (EDIFACT) ordchg.getParent();
		String senderId = null;
		String receiverId = null;

		SegmentData segUNB = this.ediFile.getUNB();

		// Each id and type prefers the ORDCHG element's attribute over the parent EDIFACT
		// element's attribute.
		senderId = StringTools.nvl(ordchg.getAtt_SENDER_ID(), edifactElem.getAtt_SENDER_ID());
		String typ = StringTools.nvl(ordchg.getAtt_SENDER_ID_TYP(), edifactElem.getAtt_SENDER_ID_TYP());

		SegmentGroupData sg3 = msgData.addSegmentGroup("SG3");
		// NAD 3035,3039 und 3055
		SegmentData segNAD = sg3.addSegment("NAD");
		segNAD.setData(loc.NAD_3035, "MS");
		segNAD.setData(loc.NAD_C082_3039, senderId);

		String nad3055 = IdUtil.encodeDe3055(typ);
		segNAD.setData(loc.NAD_C082_3055, nad3055);
		segNAD.validate();

		// UNB Subfeld 0004 und 0007
		try {
			// The UNB sender and its id type are written only when reading 0004 raises
			// MissingMandatoryFieldException. A sender already present in the interchange header
			// is therefore kept.
			segUNB.getData(loc.UNB_S002_0004);
		} catch (MissingMandatoryFieldException e) {
			segUNB.setData(loc.UNB_S002_0004, senderId);
			segUNB.setData(loc.UNB_S002_0007, UNB_Util.encodeUnbIdType(typ));
		}

		// SG 6 Ansprechpartner (CTA+IC) mit Kommunikationsverbindungen (COM)
		String ansp = fs.headerAnsprechpartner.getAtt(ordchg);
		if (StringTools.isNotNull(ansp)) {
			// Kommunikationsverbindungen des Ansprechpartners
			String em = fs.headerAnsprMail.getAtt(ordchg);
			String fx = fs.headerAnsprFax.getAtt(ordchg);
			String te = fs.headerAnsprTel.getAtt(ordchg);
			String aj = fs.headerAnsprTel2.getAtt(ordchg);
			String al = fs.headerAnsprMob.getAtt(ordchg);

			// A contact person with no communication channel is only warned about, and no SG6 is
			// written for it.
			if (! StringTools.isNotNull(em) && ! StringTools.isNotNull(fx) && ! StringTools.isNotNull(te) && ! StringTools.isNotNull(aj) && ! StringTools.isNotNull(al)) {
				String msg = "Kontaktinformationen Ansprechpartner (SG6.CTA+IC): " + ansp + " kann nicht exportiert werden da keine Kommunikationsverbindung (SG6.COM) angegeben wurde";
				warning(msg, ordchg);
			} else {

				// The variable is named sg5 but holds SG6, nested inside the sender's SG3, so the
				// contact belongs to the sender party.
				SegmentGroupData sg5 = sg3.addSegmentGroup("SG6");

				SegmentData cta = sg5.addSegment("CTA");
				cta.setData(loc.CTA_3139, "IC");
				cta.setData(loc.CTA_C056_3412, ansp);
				cta.validate();

				// Each COM segment is added only for a non-empty value, in the order EM, FX, TE,
				// AJ, AL.
				addCOM(sg5, em, "EM");
				addCOM(sg5, fx, "FX");
				addCOM(sg5, te, "TE");
				addCOM(sg5, aj, "AJ");
				addCOM(sg5, al, "AL");

			}
		}


		// Identifikation des Nachrichtenempfängers
		// SG3: NAD Nachrichtenempfänger
		// UNB Subfeld 0010: Empfänger der Nachricht

		receiverId = StringTools.nvl(ordchg.getAtt_EMPFAENGER_ID(), edifactElem.getAtt_EMPFAENGER_ID());
		String typ1 = StringTools.nvl(ordchg.getAtt_EMPFAENGER_ID_TYP(), edifactElem.getAtt_EMPFAENGER_ID_TYP());

		SegmentGroupData sg31 = msgData.addSegmentGroup("SG3");
		// NAD 3035,3039 und 3055
		SegmentData segNAD1 = sg31.addSegment("NAD");
		segNAD1.setData(loc.NAD_3035, "MR");
		segNAD1.setData(loc.NAD_C082_3039, receiverId);

		String nad30551 = IdUtil.encodeDe3055(typ1);
		segNAD1.setData(loc.NAD_C082_3055, nad30551);
		segNAD1.validate();

		// UNB Subfeld 0010 und 0007
		try {
			// Same rule as for the sender: the receiver and its type are set only when 0010 cannot
			// be read.
			segUNB.getData(loc.UNB_S003_0010);
		} catch (MissingMandatoryFieldException e) {
			segUNB.setData(loc.UNB_S003_0010, receiverId);
			segUNB.setData(loc.UNB_S003_0007, UNB_Util.encodeUnbIdType(typ1));
		}

		// UNS
		SegmentData segUNS = msgData.addSegment("UNS");
		segUNS.setData(loc.UNS_0081, "S");
		segUNS.validate();


		// Filename setzen
		this.ediFile.setFilename("ORDCHG__" + senderId + "_" + receiverId + "_" + getFileNamePartDate(currentVersion,refDate) + "_" + segUNB.getData(loc.UNB_0020) + ".txt");

		return resMsgData;
	}

	/**
	 * Each non-empty value gets its own new SG1 group holding a single RFF.
	 */
	private void addSG1_RFF(String rff_1153, String rff_1154) throws EdifactException {
		if (StringTools.isNotNull(rff_1154)) {
			SegmentData segRFF = msgData.addSegmentGroup("SG1").addSegment("RFF");
			segRFF.setData(loc.RFF_C506_1153, rff_1153);
			segRFF.setData(loc.RFF_C506_1154, rff_1154);
			segRFF.validate();
		}
	}

	/**
	 * de3148 is the address or number and de3155 its channel qualifier; an empty address adds
	 * nothing.
	 */
	private void addCOM(SegmentGroupData sg6, String de3148, String de3155) throws EdifactException {
		if (StringTools.isNotNull(de3148)) {
			SegmentData com = sg6.addSegment("COM");
			com.setData(loc.COM_C076_3148, de3148);
			com.setData(loc.COM_C076_3155, de3155);
			com.validate();
		}
	}

	/**
	 * Clears msgData after completion, so msgData stays null until the next addMessage call.
	 */
	public void messageComplete() throws EdifactException {
		msgData.messageComplete();
		msgData = null;
	}
	
}
