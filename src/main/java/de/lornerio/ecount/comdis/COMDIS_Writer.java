/*
 * Builds one COMDIS message from a COMDIS XML element into the EDIFACT file passed to the
 * constructor, filling segments through locators taken from the message descriptor. addCOMDIS
 * first resolves the version. It then fills UNH, BGM, RFF, DTM and an optional CUX, followed by an
 * SG1 group each for sender and receiver. Next comes one SG2 group with an SG3 group per
 * COMDIS_MELD child, and finally the file name is set. Field problems are passed to error.
 * messageComplete closes the current message and clears msgData.
 */
package de.lornerio.ecount.comdis;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.exportcom.EdifactMessageData;
import de.lornerio.ecount.xml.COMDIS;
import de.lornerio.ecount.xml.COMDIS_MELD;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.MissingMandatoryFieldException;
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
import java.util.Date;

// Implementierungsklasse fuer eine COMDIS-Nachricht
public class COMDIS_Writer extends AbstractEdiMsg_Writer {
	private final COMDIS_FieldStore fs;
	private final RefDate refDate;
	/**
	 * Resolved again on every addCOMDIS call, so one writer can produce messages of different
	 * versions.
	 */
	private COMDIS_Version currentVersion;
	/**
	 * When non-null, this version is used regardless of the header and the reference date.
	 */
	private final COMDIS_Version forceVersion;

	/**
	 * Built lazily from the first message's descriptor and reused for later messages.
	 */
	private COMDIS_Locators loc = null;

	/**
	 * From version 1.0b on, DTM uses format 303 instead of 102, and AJT also carries the EBD code.
	 */
	private boolean isVersionGE10b;

	public COMDIS_Writer(IEDIFACT_FileData ediFile, EcountContext ctx) {
		this(ediFile, ctx, null);
	}
	
	public COMDIS_Writer(IEDIFACT_FileData ediFile, EcountContext ctx, COMDIS_Version forceVersion) {
		super(ediFile);
		this.forceVersion = forceVersion;
		fs = COMDIS_FieldStore.getInstance(ctx);
		refDate = RefDate.getInstance(ctx);
	}

	// Nachricht COMDIS erzeugen; wirft Exceptions bei Fehler
	public EdifactMessageData addCOMDIS(COMDIS comdis, String unhRef) throws EdifactException, XMLException, IOException {     
		// Starts a new D/17A COMDIS message before any segment is written.
		addMessage("D", "17A", "COMDIS", true);

		EdifactMessageData resMsgData = new EdifactMessageData();
		resMsgData.msgType = "COMDIS";  
		resMsgData.id = comdis.getAtt_ID$BigDecimal();

		// Locator-Objekt initialisieren, falls dies noch nicht geschehen ist
    if (loc == null) {
      loc = new COMDIS_Locators(msgData.getDescriptor());
    }

    // erzwungene Version oder Version aus dem Kopf, sonst die aktuelle
    currentVersion = (forceVersion != null) ? forceVersion : COMDIS_Version.fromString(fs.headerVersion.getAtt(comdis));
    if (currentVersion == null) {
      currentVersion = COMDIS_Version.getCurrent(refDate);
    }
    // True for VER_10b and VER_10c.
    isVersionGE10b = currentVersion.ge(COMDIS_Version.VER_10b); 

    // UNB vorbereiten
    initTimezoneSetDateUNB(currentVersion, refDate.getDate());
    
    msgData.setReferenceNumber(unhRef);


    // UNH zuweisen
    SegmentData segUNH = msgData.getSegmentUNH();
    segUNH.setData(loc.UNH_0062, unhRef);
    segUNH.setData(loc.UNH_S009_0057, currentVersion.getVersionCode());
    segUNH.validate();

    COMDIS_PI pi = null;

    // BGM
    SegmentData segBGM = msgData.addSegment("BGM");        
    // 1001 Dokumenten-/Nachrichtenname, kodiert
    String bgm1001 = getCheckLovValue(comdis, currentVersion, fs.headerDocName, true);
    // The check-list entry is chosen by the BGM document name code. It supplies the RFF Z13 value
    // and decides whether CUX is written and whether the SG2 amount is required.
    pi = COMDIS_PI.get(bgm1001);
    segBGM.setData(loc.BGM_C002_1001, bgm1001);
    // 1004 Dokumentennummer
    String bgm1004 = fs.headerDocId.getAtt(comdis);
    // Without a document number, the UNB interchange reference and the UNH reference are joined;
    // for example, "4711" and "1" give "4711-1".
    if (StringTools.isNull(bgm1004)) {
      bgm1004 = ediFile.getUNB().getData(loc.UNB_0020) + "-" + unhRef;
    }
    segBGM.setData(loc.BGM_C106_1004, bgm1004);
    resMsgData.bgm1004 = bgm1004;
    segBGM.validate();
    
    // RFF
    SegmentData segRFF = msgData.addSegment("RFF");
    segRFF.setData(loc.RFF_C506_1153, "Z13"); // "Prueflisten-Id" 
    segRFF.setData(loc.RFF_C506_1154, pi.getPi());
    segRFF.validate();
    
    // Datum der Datei
    SegmentData segDTM = msgData.addSegment("DTM");
    try {
      // 2379 Datumsformatcode: 303 ccyymmddhhmmZZZ (EDIFACT 2300 "Datum-(UTC)"), 102 ccyymmdd (2300 "Datum")
      Date docDate = fs.headerDocDate.getDate(comdis);
      // A missing document date falls back to the reference system date. A parse error is reported
      // on the header date field.
      if (docDate == null) {
        docDate = refDate.getSysDate();
      }
      dtmUtil.setDate2(segDTM, "137", isVersionGE10b ? 303 : 102, docDate); 
    }
    catch (ParseException e) {
      error(fs.headerDocDate, comdis, null, e);
    }
    
    // CUX with currency EUR is written only for P29001_456.
    if (pi == COMDIS_PI.P29001_456) {
      // CUX
      SegmentData segCUX = msgData.addSegment("CUX");
      segCUX.setData(loc.CUX_C504_6347, "2");
      segCUX.setData(loc.CUX_C504_6345, "EUR");
      segCUX.setData(loc.CUX_C504_6343, "4");      
    }

    String senderId = null;
    String receiverId = null;

    // NAD+MS (SG1)
    EDIFACT edifactElem = (EDIFACT) comdis.getParent();
    SegmentData segUNB = ediFile.getUNB();
    
    // Attributes on the COMDIS element take precedence over those on the parent EDIFACT element,
    // and the same applies to the ID type.
    senderId = StringTools.nvl(comdis.getAtt_SENDER_ID(), edifactElem.getAtt_SENDER_ID());
    String senderTyp = fs.headerSenderIdTyp.getAtt(comdis);
    if (StringTools.isNull(senderTyp)) {
      senderTyp = edifactElem.getAtt_SENDER_ID_TYP(); 
    }

    SegmentGroupData sg1 = fillSG1_NAD(senderId, senderTyp, "MS");    

    // The UNB sender is filled from this message only when reading it throws
    // MissingMandatoryFieldException, so a sender already set in UNB is kept.
    try {
      segUNB.getData(loc.UNB_S002_0004);
    }
    catch (MissingMandatoryFieldException e) {
      segUNB.setData(loc.UNB_S002_0004, senderId); 
      segUNB.setData(loc.UNB_S002_0007, UNB_Util.encodeUnbIdType(senderTyp));
    }

    // A missing contact name is reported. If a contact name is given, at least one of the five COM
    // entries must also be present.
    String ansprechpartner = fs.headerSenderAnspName.getAtt(comdis);
    if (StringTools.isNotNull(ansprechpartner)) {
      SegmentData segCTA = sg1.addSegment("CTA");
      segCTA.setData(loc.CTA_3139, "IC");
      segCTA.setData(loc.CTA_C056_3412, ansprechpartner);
      segCTA.validate();

      boolean existsComSegment = false;
      
      // Each non-empty value adds one COM with its qualifier, and empty values are skipped.
      if (fillSG1_COM(sg1, fs.headerSenderAnspTel.getAtt(comdis), "TE")) existsComSegment = true; // Telefon
      if (fillSG1_COM(sg1, fs.headerSenderAnspTel2.getAtt(comdis), "AJ")) existsComSegment = true; // Telefon 2
      if (fillSG1_COM(sg1, fs.headerSenderAnspEmail.getAtt(comdis), "EM")) existsComSegment = true; // E-Mail
      if (fillSG1_COM(sg1, fs.headerSenderAnspMob.getAtt(comdis), "AL")) existsComSegment = true; // Mobil
      if (fillSG1_COM(sg1, fs.headerSenderAnspFax.getAtt(comdis), "FX")) existsComSegment = true; // Fax
        
      if (!existsComSegment) {
        error(fs.headerSenderAnspName, comdis, "Mind. eine Kommunikationsverbindung (SG1.COM) ist erforderlich", null);
      }
    }
    else {
      error(fs.headerSenderAnspName, comdis, "Ansprechpartner (SG1.CTA+IC) ist erforderlich", null);
    }
    
    // NAD+MR (SG1)
    receiverId = StringTools.nvl(comdis.getAtt_EMPFAENGER_ID(), edifactElem.getAtt_EMPFAENGER_ID());
    String reciverTyp = fs.headerReceiverIdTyp.getAtt(comdis);
    if (StringTools.isNull(reciverTyp)) {
      reciverTyp = edifactElem.getAtt_EMPFAENGER_ID_TYP(); 
    }
    
    fillSG1_NAD(receiverId, reciverTyp, "MR");    
    
    // Same rule as for the sender: the UNB recipient is set only if it is still missing.
    try {
      segUNB.getData(loc.UNB_S003_0010);
    }
    catch (MissingMandatoryFieldException e) {
      segUNB.setData(loc.UNB_S003_0010, receiverId);
      segUNB.setData(loc.UNB_S003_0007, UNB_Util.encodeUnbIdType(reciverTyp));
    }

    COMDIS_MELD[] meldungen = comdis.getElems_COMDIS_MELD();
    // An empty list of COMDIS_MELD children is reported as an error.
    if (meldungen.length == 0) {
      error("Keine Dokument-/Nachricht-Einzelheiten (SG2) in der Datei enthalten", comdis);
    }

    // SG2-Gruppen
    for (COMDIS_MELD m : meldungen) {
      SegmentGroupData sg2 = msgData.addSegmentGroup(loc.SG2);
      // DOC
      SegmentData segDOC = sg2.addSegment(loc.SG2_DOC);
      String  doc1001 = getCheckLovValue(m, currentVersion, fs.meldDocTyp, true);
      segDOC.setData(loc.DOC_C002_1001, doc1001);
      segDOC.setData(loc.DOC_C503_1004, fs.meldDocNr.getAtt(m));
      segDOC.validate();

      // MOA (nicht in allen Geschaeftsvorfaellen, also optional)
      try {
        // The amount is optional and is written with qualifier 9 and two decimals via
        // formatNumber. For P29001_456, a missing amount is reported, and a parse error is
        // reported on the amount field.
        BigDecimal moa5004 = fs.meldRechBetrag.getNumber(m);
        if (moa5004 != null) {
          SegmentData segMOA = sg2.addSegment(loc.SG2_MOA);
          segMOA.setData(loc.MOA_C516_5025, "9"); /// Betrag angefordert
          segMOA.setData(loc.MOA_C516_5004, formatNumber(moa5004, 0, 2));
          segMOA.validate();
        }
        else if (pi == COMDIS_PI.P29001_456) {
          error(fs.meldRechBetrag, m, "angeforderter Betrag (SG2.MOA) ist erforderlich", null);
        }
      }
      catch (ParseException e) {
        error(fs.meldRechBetrag, m, e.getMessage(), e);        
      }
      
      // SG3
      SegmentGroupData sg3 = sg2.addSegmentGroup(loc.SG3);   
      
      // AJT (Grund der Abweisung)
      String ajt4465 = getCheckLovValue(m, currentVersion, fs.meldGrund, true);
      // AJT, and from 1.0b its EBD code, appear only when a reason is given.
      if (StringTools.isNotNull(ajt4465)) {
        SegmentData segAJT = sg3.addSegment(loc.SG3_AJT);
        segAJT.setData(loc.AJT_4465, ajt4465); 
        
        if (isVersionGE10b) {
          String ajt_1082 = getCheckLovValue(m, currentVersion, fs.meldGrundEBD, true);
          segAJT.setData(loc.AJT_1082, ajt_1082);
        }
        
        segAJT.validate();
      }
      
      // Fehlercode
      String acd4441 = getCheckLovValue(m, currentVersion, fs.meldBrrTyp, false);
      if (StringTools.isNotNull(acd4441)) {
        String acd4440a = getCheckReqValue(m, fs.meldBrrRefUnb);
        String acd4440b = getCheckReqValue(m, fs.meldBrrRefNachricht);
        String acd4440c = getCheckReqValue(m, fs.meldBrrRefContrl);
        
        SegmentData segFTX = sg3.addSegment(loc.SG3_FTX);
        segFTX.setData(loc.FTX_4451, "ACD"); 
        segFTX.setData(loc.FTX_C107_4441, acd4441); 
        segFTX.setData(loc.FTX_C108_4440a, acd4440a); 
        segFTX.setData(loc.FTX_C108_4440b, acd4440b);
        segFTX.setData(loc.FTX_C108_4440c, acd4440c);     
        segFTX.validate();
      }

      // Liefer-/Rechnungsnr.
      String sg3_ftx_acb = getValue(fs.meldBrLieferschein, m, currentVersion); 
      if (StringTools.isNotNull(sg3_ftx_acb)) {
        SegmentData segFTX = sg3.addSegment(loc.SG3_FTX);
        segFTX.setData(loc.FTX_4451, "ACB");
        segFTX.setData(loc.FTX_C108_4440a, sg3_ftx_acb); 
        segFTX.validate();
      }
    }
    
    // Dateiname setzen
    ediFile.setFilename("COMDIS_" + "_" + senderId + "_" + receiverId +
      "_" + getFileNamePartDate(currentVersion, refDate) + "_" + 
      segUNB.getData(loc.UNB_0020) + ".txt");

    resMsgData.id = comdis.getAtt_ID$BigDecimal();
    return resMsgData;
  }

  /**
   * Adds a new SG1 with one NAD on each call. The ID type is converted into a DE 3055 code by
   * IdUtil, and the first parameter carries the sender or the receiver ID depending on nad3035.
   */
  private SegmentGroupData fillSG1_NAD(String senderId, String typ, String nad3035) throws EdifactException {
    String nad3055 = IdUtil.encodeDe3055(typ);

    SegmentGroupData sg1 = msgData.addSegmentGroup("SG1");
    SegmentData segNAD = sg1.addSegment("NAD");
    segNAD.setData(loc.NAD_3035, nad3035);
    segNAD.setData(loc.NAD_C082_3039, senderId);        
    segNAD.setData(loc.NAD_C082_3055, nad3055);  
    segNAD.validate();

    return sg1;
  }

  /**
   * Returns whether a COM segment was added, which addCOMDIS uses to require at least one contact
   * channel.
   */
  private boolean fillSG1_COM(SegmentGroupData sg1, String de3148, String de3155) throws EdifactException {
    if (StringTools.isNotNull(de3148)) {
      SegmentData segCOM = sg1.addSegment("COM");
      segCOM.setData(loc.COM_C076_3148, de3148);
      segCOM.setData(loc.COM_C076_3155, de3155);
      return true;
    }
    return false;
  }

  /**
   * A repeated call does nothing because msgData is already null.
   */
  public void messageComplete() throws EdifactException {
    if (msgData != null) {
      msgData.messageComplete();
      msgData = null;
    }
  }
}
