package de.lornerio.ecount.utilts.utilts;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.exportcom.EdifactMessageData;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.UM;
import de.lornerio.ecount.xml.URS;
import de.lornerio.ecount.xml.UTILTS;
import de.lornerio.ecount.xml.UZD;
import de.lornerio.ecount.xml.UZR;
import de.lornerio.ecount.xml.UZZ;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.MissingMandatoryFieldException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.MessageDescriptor;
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
import java.text.ParseException;
import java.time.DateTimeException;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.Iterator;

public class UTILTS_Writer extends AbstractEdiMsg_Writer {

  /**
   * Field specifications taken from the context; they read attributes from the XML elements and
   * know which versions each field applies to.
   */
  private final UTILTS_FieldStore fs;
  private final RefDate refDate;
  /**
   * Stays null until the first addUTILTS unless given to the constructor; once set it is never
   * reset, so every later message on this writer reuses the version chosen for the first one.
   */
  private UTILTS_Version currentVersion;
  /**
   * Built once from the first message descriptor and reused for all later messages of this writer.
   */
  private UTILTS_Locators loc = null; // Field location

  /**
   * Recomputed at the start of every addUTILTS; selects the newer DTM format code and enables the
   * extra SG8 sequences.
   */
  private boolean isVersionGE11;
  /**
   * Only used to derive isVersionGE11: a version at or above 11b also counts as 11 or later.
   */
  private boolean isVersionGE11b;
  /**
   * Kept for the check in export_SG5 that changes how a missing usage value is reported.
   */
  private EcountContext ctx;

  /**
   * Delegates with no version, so the version is taken from the XML attribute or the reference
   * date on the first addUTILTS.
   */
  public UTILTS_Writer(IEDIFACT_FileData ediFile, EcountContext ctx) {
    this(ediFile, ctx, null);
  }

  /**
   * A non-null version here overrides whatever VERSION attribute the XML carries.
   */
  public UTILTS_Writer(IEDIFACT_FileData ediFile, EcountContext ctx, UTILTS_Version version) {
    super(ediFile);
    // Versionsvorgabe
    this.currentVersion = version;

    this.fs = UTILTS_FieldStore.getInstance(ctx);
    this.refDate = RefDate.getInstance(ctx);
    this.ctx = ctx;
  }

  /**
   * Builds one complete message body and returns a result whose id is the element's ID attribute,
   * for the caller to match against its source row. Errors in individual fields go through
   * error(...) and do not abort the build, unless the helpers throw.
   */
  public EdifactMessageData addUTILTS(UTILTS utilts, String unhRef) throws EdifactException, XMLException, IOException {
    if (currentVersion == null) {
      // Betrieb
      // - allgemein
      currentVersion = UTILTS_Version.fromString(utilts.getAtt_VERSION());
      // Both an absent and an unrecognized VERSION attribute end up here and fall back to the
      // version current at the reference date.
      if (currentVersion == null) {
        // - Falback auf aktuelle Version
        currentVersion = UTILTS_Version.getCurrent(refDate);
      }
    }

    // MessageDescriptor laden
    this.addMessage("D", "18A", "UTILTS", true);
    // Setzte TimeZone
    initTimezoneSetDateUNB(currentVersion, refDate.getDate());

    // Must run after currentVersion is resolved, because every later branch and date format
    // depends on these two flags.
    isVersionGE11b = currentVersion.ge(UTILTS_Version.VER_11b);
    isVersionGE11 = isVersionGE11b || currentVersion.ge(UTILTS_Version.VER_11);

    EdifactMessageData resMsgData = new EdifactMessageData();
    resMsgData.msgType = "UTILTS";

    // The locators need the descriptor loaded by addMessage, so they can only be built after that
    // call.
    if (loc == null)
      loc = new UTILTS_Locators(msgData.getDescriptor());

    msgData.setReferenceNumber(unhRef);

    SegmentData segUNH = msgData.getSegmentUNH();
    segUNH.setData(loc.UNH_0062, unhRef);
    // The version code goes into S009/0057 of UNH, so the receiver sees the same version that
    // drove the field selection.
    segUNH.setData(loc.UNH_S009_0057, currentVersion.getVersionCode());
    segUNH.validate();

    // UTILTS
    // -- Daten Kopf
    SegmentData segBGM = msgData.addSegment("BGM");
    // The document name is checked against the version's list of values before it is written.
    String bgm1001 = getCheckLovValue(utilts, currentVersion, fs.headerDocName, true);
    segBGM.setData(loc.BGM_C002_1001, bgm1001);
    String bgm1004 = fs.headerDocId.getAtt(utilts);
    // Without an explicit document id, one is composed from the interchange reference and the
    // message reference, e.g. interchange 4711 and UNH reference 2 give "4711-2".
    if (StringTools.isNull(bgm1004)) {
      bgm1004 = ediFile.getUNB().getData(loc.UNB_0020) + "-" + unhRef;
    }
    segBGM.setData(loc.BGM_C106_1004, bgm1004);
    segBGM.validate();

    SegmentData segDTM = msgData.addSegment("DTM");
    try {
      // Beleg-Datum
      {
        // A ParseException from a malformed date is reported against the field and leaves the DTM
        // segment empty.
        Date docDate = fs.headerDocDate.getDate(utilts);
        // - falls nicht gesetzt -> Sys-Datum
        if (docDate == null)
          docDate = this.refDate.getSysDate();
        // - DTM schreiben
        dtmUtil.setDate2(segDTM, "137", (isVersionGE11 ? 303 : 203), docDate);
      }
    } catch (ParseException e) {
      error(fs.headerDocDate, utilts, null, e);
    }
    {
      // Message attributes win; the parent EDIFACT element supplies sender and receiver id and
      // type when the message itself does not set them.
      String senderId = null;
      String receiverId = null;
      EDIFACT edifactElem = (EDIFACT) utilts.getParent();

      // -- SENDER_ID
      SegmentData segUNB = ediFile.getUNB();
      // - SG2 Sender
      senderId = StringTools.nvl(utilts.getAtt_SENDER_ID(), edifactElem.getAtt_SENDER_ID());
      String senderTyp = fs.headerSenderIdTyp.getAtt(utilts);
      if (StringTools.isNull(senderTyp))
        senderTyp = edifactElem.getAtt_SENDER_ID_TYP();
      // The sender NAD is kept because the optional contact group SG3 is attached to it.
      SegmentGroupData sg2 = fillSG2_NAD(senderId, senderTyp, "MS");
      // - ggf. Sender in UNB korrigieren (S002 fehlt?)
      try {
        // getData is used only as a presence probe: a missing S002 raises
        // MissingMandatoryFieldException, and only then is the sender written into UNB, so an
        // existing UNB sender is never overwritten.
        segUNB.getData(loc.UNB_S002_0004);
      } catch (MissingMandatoryFieldException e) {
        segUNB.setData(loc.UNB_S002_0004, senderId);
        segUNB.setData(loc.UNB_S002_0007, UNB_Util.encodeUnbIdType(senderTyp));
      }
      // ==> Ansprechpartner auf Sender-Seite nur, wenn ein Name angegeben ist
      {
        // The contact group is written only when a name exists; telephone, email and fax values
        // alone produce nothing.
        String ansprechpartner = fs.headerSenderAnspName.getAtt(utilts);
        if (StringTools.isNotNull(ansprechpartner)) {
          SegmentGroupData sg3 = sg2.addSegmentGroup("SG3");
          // -- CTA
          SegmentData segCTA = sg3.addSegment("CTA");
          segCTA.setData(loc.CTA_3139, "IC");
          segCTA.setData(loc.CTA_C056_3412, ansprechpartner);
          segCTA.validate();

          // -- COM
          boolean existsComSegment = false;
          // Each fillSG3_COM call writes at most one COM, in the fixed order TE, AJ, EM, AL, FX,
          // and returns true when it wrote one; the flag collects whether any was written.
          if (fillSG3_COM(sg3, fs.headerSenderAnspTel.getAtt(utilts), "TE"))
            existsComSegment = true;
          if (fillSG3_COM(sg3, fs.headerSenderAnspTel2.getAtt(utilts), "AJ"))
            existsComSegment = true;
          if (fillSG3_COM(sg3, fs.headerSenderAnspEmail.getAtt(utilts), "EM"))
            existsComSegment = true;
          if (fillSG3_COM(sg3, fs.headerSenderAnspMob.getAtt(utilts), "AL"))
            existsComSegment = true;
          if (fillSG3_COM(sg3, fs.headerSenderAnspFax.getAtt(utilts), "FX"))
            existsComSegment = true;
          // - mindestens ein COM ist gefordert
          if (!existsComSegment)
            error(fs.headerSenderAnspName, utilts, "Mind. eine Kommunikationsverbindung (SG3.COM) ist erforderlich", null);
        }
      }

      // -- Empfänger-ID
      // - SG2 Empfänger
      receiverId = StringTools.nvl(utilts.getAtt_EMPFAENGER_ID(), edifactElem.getAtt_EMPFAENGER_ID());
      String reciverTyp = fs.headerReceiverIdTyp.getAtt(utilts);
      if (StringTools.isNull(reciverTyp))
        reciverTyp = edifactElem.getAtt_EMPFAENGER_ID_TYP();
      // The receiver NAD is written after the sender's contact group so that SG3 stays nested
      // under the sender's SG2.
      fillSG2_NAD(receiverId, reciverTyp, "MR");
      // - ggf. Empfänger in UNB korrigieren (S003 fehlt?)
      try {
        // Same presence probe as for S002: the receiver goes into UNB only when S003 is missing.
        segUNB.getData(loc.UNB_S003_0010);
      } catch (MissingMandatoryFieldException e) {
        segUNB.setData(loc.UNB_S003_0010, receiverId);
        segUNB.setData(loc.UNB_S003_0007, UNB_Util.encodeUnbIdType(reciverTyp));
      }

      // SG5
      export_SG5(utilts.getElems_UM());
      // - Dateiname berichtigen
      ediFile.setFilename("UTILTS__" + senderId + "_" + receiverId + "_" + getFileNamePartDate(currentVersion, refDate) + "_" + segUNB.getData(loc.UNB_0020) + ".txt");
    }
    resMsgData.id = utilts.getAtt_ID$BigDecimal();
    return resMsgData;
  }

  /**
   * Writes one SG5 per UM element in array order; each SG5 gets IDE, optional LOC, DTM, STS, FTX,
   * the SG6/SG7 groups, and then the various SG8 variants.
   */
  private void export_SG5(UM[] ums) throws EdifactException, XMLException {
    for (UM um : ums) {
      SegmentGroupData sg5 = msgData.addSegmentGroup("SG5");
      // IDE
      String ide7402 = getCheckReqValue(um, fs.umVorgangsNr);
      SegmentData segIde = sg5.addSegment("IDE");
      segIde.setData(loc.IDE_7495, "24"); // Geschäftsvorfall
      segIde.setData(loc.IDE_C206_7402, ide7402);
      segIde.validate();

      // LOC
      addLOC(sg5, "172", fs.umMeldepunkt.getAtt(um));
      addLOC(sg5, "Z09", getValue(fs.umCodeZaehlzeit, um, currentVersion));
      // DTM
      try {
        Date dtm157 = fs.umGueltigAb.getDate(um);
        if (dtm157 != null) {
          SegmentData segDTM = sg5.addSegment("DTM");
          // Same version switch for the format code as the document date in addUTILTS.
          dtmUtil.setDate2(segDTM, "157", (isVersionGE11 ? 303 : 203), dtm157);
        }
      } catch (ParseException e) {
        error(fs.umGueltigAb, um, null, e);
      }
      addDTM(fs.umZaehlzeitBegin, um, sg5, "Z34");
      addDTM(fs.umZaehlzeitEnd, um, sg5, "Z35");
      {
        // DTM 293
        String dtm293 = getValue(fs.umVersion, um, currentVersion);
        if (StringTools.isNotNull(dtm293)) {
          try {
            // - Versionszeitpunkt wird mit Berliner Zeit (mit/ohne Sommerzeit) übergeben
            ZonedDateTime zonedDate293 = DateUtil.parseBerlin_yyyyMMddHHmmss(dtm293);
            // - Zeit nach UTC konvertieren
            String version = DateUtil.formatUTC_yyyyMMddHHmmssX(zonedDate293);
            SegmentData segDTM = sg5.addSegment("DTM");
            segDTM.setData(dtmUtil.getLocDTM_C507_2005(), "293");
            // Konvertierter Versionszeitpunkt (UTC)
            segDTM.setData(dtmUtil.getLocDTM_C507_2380(), version);
            // Formatcode 304
            segDTM.setData(dtmUtil.getLocDTM_C507_2379(), "304");
          } catch (DateTimeException e) {
            error(fs.umVersion, um, null, e);
          }

        }
      }

      // STS
      {
        // The answer status is optional; its decision code (1131) is only looked up when a status
        // exists and the version is 10a or later, otherwise null is passed.
        String stsE01 = getCheckLovValue(um, currentVersion, fs.umStatusAntwort, false);
        if (StringTools.isNotNull(stsE01)) {
          String de1131 = null;
          if (currentVersion.ge(UTILTS_Version.VER_10a))
            de1131 = getCheckLovValue(um, currentVersion, fs.umStatusAntwortEBD, true);
          addSTS(sg5, "E01", stsE01, null, de1131);
        }
      }
      {
        String stsZ23 = getCheckLovValue(um, currentVersion, fs.umStatusFormel, false);
        if (StringTools.isNotNull(stsZ23))
          addSTS(sg5, "Z23", null, stsZ23, null);
      }
      {
        String stsZ36 = getCheckLovValue(um, currentVersion, fs.umNutzungZaehlzeit, false);
        if (StringTools.isNotNull(stsZ36))
          addSTS(sg5, "Z36", null, stsZ36, null);
      }
      // The remark is written only for versions where the field is defined, even if the XML
      // carries a value.
      if (fs.umBemerkung.isValidFor(currentVersion)) {
        String ftx_ACB_4440 = fs.umBemerkung.getAtt(um);
        if (StringTools.isNotNull(ftx_ACB_4440)) {
          SegmentData segFTX = sg5.addSegment("FTX");
          segFTX.setData(loc.FTX_4451, "ACB");
          // setSplitData spreads the remark text over up to five 4440 components of C108.
          setSplitData(ftx_ACB_4440, segFTX, new DataElementLocator[] { loc.FTX_C108_4440a, loc.FTX_C108_4440b, loc.FTX_C108_4440c, loc.FTX_C108_4440d, loc.FTX_C108_4440e });
          segFTX.validate();
        }
      }
      // RFF
      {
        // Each reference that has a value opens its own SG6 group, so up to three SG6 groups can
        // follow one another.
        String rffZ13 = getCheckLovValue(um, currentVersion, fs.fieldPruef, true);
        if (StringTools.isNotNull(rffZ13))
          addRFF(sg5.addSegmentGroup("SG6"), "Z13", rffZ13);
      }
      {
        String rffAGI = getValue(fs.umRefReklamation, um, currentVersion);
        if (StringTools.isNotNull(rffAGI))
          addRFF(sg5.addSegmentGroup("SG6"), "AGI", rffAGI);
      }
      {
        String rffTN = fs.umRefVNr.getAtt(um);
        if (StringTools.isNotNull(rffTN))
          addRFF(sg5.addSegmentGroup("SG6"), "TN", rffTN);
      }
      // CCI
      {
        String cciZ30_7037 = getCheckLovValue(um, currentVersion, fs.umLieferRichtung, false);
        if (StringTools.isNotNull(cciZ30_7037))
          addCCI(sg5.addSegmentGroup("SG7"), "Z30", cciZ30_7037);
      }
      // SG8
      {
        // The calculation-step SG8 exists only when a step reference is present; the SEQ qualifier
        // Z36 is fixed here.
        String rffZ23_C506_1154 = fs.umRechenschritt.getAtt(um);
        if (StringTools.isNotNull(rffZ23_C506_1154)) {
          SegmentGroupData sg8 = sg5.addSegmentGroup("SG8");
          // SEQ
          SegmentData seq = sg8.addSegment("SEQ");
          seq.setData(loc.SEQ_1229, "Z36");
          // RFF
          addRFF(sg8, "Z23", rffZ23_C506_1154);
          // CCI
          SegmentGroupData sg9 = null;
          // SG9 and its single CCI+Z27 are created lazily on the first non-empty usage value, so
          // all CAVs share one SG9 and empty entries in the list are ignored.
          Iterator<String> it = fs.umVerwWerte.getListAtt(um);
          while (it.hasNext()) {
            String cav7111 = it.next();
            if (StringTools.isNotNull(cav7111)) {
              if (sg9 == null) {
                sg9 = sg8.addSegmentGroup("SG9");
                addCCI(sg9, "Z27", null);
              }
              // CAV
              addCAV(sg9, cav7111, null);
            }
          }
          // -- mind. ein Verwendungswert ist erforderlich
          if (sg9 == null) {
            String msg = "Verwendungszweck der Werte ist erforderlich [CCI+Z27]";
            // In the KomA context the error is raised as plain text carrying the UM row id instead
            // of being tied to the field spec.
            if (this.ctx.isKomA()) {
              msg += " [UTILTS_MELDUNGEN.ID=" + um.getAtt_ID() + "]";
              this.error(msg);
            } else {
              this.error(this.fs.umVerwWerte, um, msg, null);
            }
          }
        }
      }
      // SEQ+Z37
      export_SEQ_Z37(sg5, um);
      if (isVersionGE11) {
        // SG8 (UTILTS Version 11+)
        export_SG8_SEQ(sg5, um);
        // SEQ+Z41
        export_SEQ_Z41(sg5, um);
        // SEQ+Z43
        export_SEQ_Z43(sg5, um);
      }
    }
  }

  /**
   * One SG8 per URS element; the group is added before the identifier check, so it exists even
   * when the SEQ is skipped for a missing identifier.
   */
  private void export_SEQ_Z37(SegmentGroupData sg5, UM um) throws EdifactException, XMLException {
    for (URS ur : um.getElems_URS()) {
      SegmentGroupData sg8 = sg5.addSegmentGroup("SG8");
      // SEQ
      String seq_Z37_C26_1050 = getCheckReqValue(ur, fs.ursRsIdent);
      if (StringTools.isNotNull(seq_Z37_C26_1050)) {
        SegmentData seq = sg8.addSegment("SEQ");
        seq.setData(loc.SEQ_1229, "Z37");
        seq.setData(loc.SEQ_C286_1050, seq_Z37_C26_1050);
        seq.validate();
      }
      // RFF
      addRFF(sg8, "Z19", fs.ursRefMeldepunkt.getAtt(ur));
      addRFF(sg8, "Z23", fs.ursRefRechenschritt.getAtt(ur));
      // SG9
      {
        String cci_Z86_cav = getCheckLovValue(ur, currentVersion, fs.ursOperator, false);
        if (StringTools.isNotNull(cci_Z86_cav))
          addSG9_CCI_CAV(sg8, null, "Z86", cci_Z86_cav, null);
      }
      {
        String cci_z87_cav = getCheckLovValue(ur, currentVersion, fs.ursEnergiefluss, false);
        if (StringTools.isNotNull(cci_z87_cav))
          addSG9_CCI_CAV(sg8, null, "Z87", cci_z87_cav, null);
      }
      {
        try {
          // Both loss factors use CCI Z28 with different CAV codes; a value that cannot be parsed
          // is reported and its SG9 is skipped.
          BigDecimal verlustfaktorTrafo = fs.ursVerlustTrafo.getNumber(ur);
          if (verlustfaktorTrafo != null)
            addSG9_CCI_CAV(sg8, null, "Z16", "Z28", formatNumber(verlustfaktorTrafo, 0, 6));
        } catch (ParseException e) {
          error(fs.ursVerlustTrafo, ur, null, e);
        }
      }
      {
        try {
          BigDecimal verlustfaktorLeistung = fs.ursVerlustLeistung.getNumber(ur);
          if (verlustfaktorLeistung != null)
            addSG9_CCI_CAV(sg8, null, "ZB2", "Z28", formatNumber(verlustfaktorLeistung, 0, 6));
        } catch (ParseException e) {
          error(fs.ursVerlustLeistung, ur, null, e);
        }
      }
    }
  }

  /**
   * Both the counting-time reference and the register are required; if either is empty the UZR is
   * skipped before any SG8 is created, so no partial group is left behind.
   */
  private void export_SEQ_Z41(SegmentGroupData sg5, UM um) throws EdifactException, XMLException {
    for (UZR uzr : um.getElems_UZR()) {
      String rff_z27 = getCheckReqValue(uzr, fs.uzrZaehlzeit);
      if (StringTools.isNull(rff_z27))
        continue;
      String cci_z38 = getCheckReqValue(uzr, fs.uzrZaehlzeitregister);
      if (StringTools.isNull(cci_z38))
        continue;
      SegmentGroupData sg8 = addSG8_SEQ(sg5, "Z41");
      // RFF
      addRFF(sg8, "Z27", rff_z27);
      // SG9(CCI)
      addSG9_CCI(sg8, "Z38", cci_z38);
      // The optional low-load value adds a second SG9 next to the Z38 one.
      String cci_z10 = getCheckLovValue(uzr, currentVersion, fs.uzrSchwachlastfaehigkeit, false);
      if (StringTools.isNotNull(cci_z10))
        addSG9_CCI(sg8, "Z10", cci_z10);
    }
  }

  /**
   * SG8Helper derives the SEQ qualifier, the DTM qualifier and the three type flags from the UZD
   * type value; the flags are tested as else-if, so one UZD never gets more than one of the three
   * bodies.
   */
  private void export_SG8_SEQ(SegmentGroupData sg5, UM um) throws EdifactException, XMLException {
    for (UZD uzd : um.getElems_UZD()) {
      SG8Helper helper = new SG8Helper(getValue(fs.uzdTyp, uzd, currentVersion));
      // SG8
      SegmentGroupData sg8 = addSG8_SEQ(sg5, helper.seq_1229);
      // DTM
      {
        String zeit_401 = getValue(fs.uzdAenderungZeit, uzd, currentVersion);
        Date datum_303 = getD(fs.uzdAenderungDatum, uzd);

        // A date takes precedence over a time; the else branch is reached only when the date is
        // null, so zeit_401 is non-null there.
        if (zeit_401 != null || datum_303 != null) {
          SegmentData segDTM = sg8.addSegment("DTM");
          if (datum_303 != null) {
            dtmUtil.setDate2(segDTM, helper.getDTM_2005(), 303, datum_303);
          } else {
            segDTM.setData(dtmUtil.getLocDTM_C507_2005(), helper.getDTM_2005());
            // HHMM ohne ":"
            if (zeit_401.length() > 4) {
              zeit_401 = zeit_401.replace(":", "");
            }

            segDTM.setData(dtmUtil.getLocDTM_C507_2380(), StringTools.limit(zeit_401, 4));
            segDTM.setData(dtmUtil.getLocDTM_C507_2379(), "401");
          }
        }
      }

      // Only the counting-time variant writes a register RFF, and its SG9 is added only when a
      // counting-time code exists.
      if (helper.isZaehlzeitdefinition) {
        {
          String rff_z28 = getValue(fs.uzdRegister, uzd, currentVersion);
          addRFF(sg8, "Z28", rff_z28);

          // SG9
          {
            String cci_z39 = getValue(fs.uzdZaehlzeit, uzd, currentVersion);
            if (StringTools.isNotNull(cci_z39)) {
              SegmentGroupData sg9 = sg8.addSegmentGroup("SG9");
              // CCI
              addCCI(sg9, "Z39", cci_z39);
              // CAV(s)
              exportSG9_CAVS(uzd, sg9);

              // CAV(Leistungsmaxima)
              String cav_ZD4 = getCheckLovValue(uzd, currentVersion, fs.uzdLeistungsmaxima, false);
              if (StringTools.isNotNull(cav_ZD4))
                addCAV(sg9, "ZD4", cav_ZD4);
              // CAV(Bestellbarkeit)
              String cav_ZD7 = getCheckLovValue(uzd, currentVersion, fs.uzdBestellbarkeit, false);
              if (StringTools.isNotNull(cav_ZD7))
                addCAV(sg9, "ZD7", cav_ZD7);
              String cav_ZD3 = getCheckLovValue(uzd, currentVersion, fs.uzdDefinitionstyp, false);
              if (StringTools.isNotNull(cav_ZD3)) {
                // The free-text description fills the second 7110 component of the definition-type
                // CAV.
                String cav_ZD3_7110b = fs.uzdDefinitionstypBeschreibung.getAtt(uzd);
                // CAV(Definitionstyp)
                addCAV(sg9, "ZD3", cav_ZD3, cav_ZD3_7110b);
              }
            }
          }
        }
      } else if (helper.isSchaltzeitdefinition) {
        {
          String cci_z52 = getValue(fs.uzdCodeSchaltzeit, uzd, currentVersion);
          if (StringTools.isNotNull(cci_z52)) {
            SegmentGroupData sg9 = sg8.addSegmentGroup("SG9");
            // CCI
            addCCI(sg9, "Z52", cci_z52);
            // CAV
            exportSG9_CAVS(uzd, sg9);
          }
        }
        {
          // The switching action gets its own SG9 without CAVs, separate from the SG9 of the
          // switching-time code.
          String cci_z58 = getValue(fs.uzdSchalthandlung, uzd, currentVersion);
          if (StringTools.isNotNull(cci_z58)) {
            SegmentGroupData sg9 = sg8.addSegmentGroup("SG9");
            // CCI
            addCCI(sg9, "Z58", cci_z58);
          }
        }
      } else if (helper.isLeistungskurvendefinition) {
        {
          String cci_z53 = getValue(fs.uzdCodeLKD, uzd, currentVersion);
          if (StringTools.isNotNull(cci_z53)) {
            SegmentGroupData sg9 = sg8.addSegmentGroup("SG9");
            // CCI
            addCCI(sg9, "Z53", cci_z53);
            // CAV
            exportSG9_CAVS(uzd, sg9);
          }
        }
        {
          // The upper threshold, when present, goes into its own SG11 with a QTY qualified Z40 and
          // unit P1.
          BigDecimal qty_z40 = getN(fs.uzdSchwellwertOben, uzd, currentVersion);
          if (qty_z40 != null) {
            SegmentGroupData sg11 = sg8.addSegmentGroup("SG11");
            // QTY
            SegmentData qty = sg11.addSegment("QTY");
            qty.setData(loc.QTY_C186_6063, "Z40");
            qty.setData(loc.QTY_C186_6060, formatNumber(qty_z40, 0, 2));
            qty.setData(loc.QTY_C186_6411, "P1");
          }
        }
      }
    }
  }

  /**
   * Shared by all three UZD variants: it appends up to two CAVs to the given SG9, and each is
   * omitted when its checked value is empty.
   */
  private void exportSG9_CAVS(UZD uzd, SegmentGroupData sg9) throws EdifactException, XMLException {
    // -- Häufigkeit
    {
      String cav_ZEO = getCheckLovValue(uzd, currentVersion, fs.uzdHaeufigkeit, true);
      if (StringTools.isNotNull(cav_ZEO))
        addCAV(sg9, "ZE0", cav_ZEO);
    }
    // -- Übermittelbarkeit
    {
      String cav_ZD5 = getCheckLovValue(uzd, currentVersion, fs.uzdUebermittelbarkeit, true);
      if (StringTools.isNotNull(cav_ZD5))
        addCAV(sg9, "ZD5", cav_ZD5);
    }
  }

  /**
   * One SG8 with SEQ+Z43 per UZZ that has both a change point (date or time) and a register; a UZZ
   * missing either is skipped without creating a group.
   */
  private void export_SEQ_Z43(SegmentGroupData sg5, UM um) throws EdifactException, XMLException {
    for (UZZ uzz : um.getElems_UZZ()) {
      // DTM
      {
        String z33_401 = fs.uzzAenderungZeit.getAtt(uzz);
        Date z33_303 = null;
        // An unparsable date is reported and then treated as absent, so the time value can still
        // satisfy the requirement.
        try {
          z33_303 = fs.uzzAenderungDatum.getDate(uzz);
        } catch (ParseException e) {
          error(fs.uzzAenderungDatum, uzz, null, e);
        }
        // - pflicht
        if ((z33_303 == null) && (StringTools.isNull(z33_401))) {
          error("Zählzeitänderungszeitpunkt (SG8.DTM+Z33) ist erforderlich");
          continue;
        }
        String rff_z28 = getCheckReqValue(uzz, fs.uzzRegister);
        // pflicht
        if (StringTools.isNull(rff_z28))
          continue;
        SegmentGroupData sg8 = addSG8_SEQ(sg5, "Z43");
        // DTM
        {
          SegmentData segDTM_Z33 = sg8.addSegment("DTM");
          if (z33_303 != null) {
            dtmUtil.setDate2(segDTM_Z33, "Z33", 303, z33_303);
          } else {
            segDTM_Z33.setData(dtmUtil.getLocDTM_C507_2005(), "Z33");
            // Time-only values are written as format 401: colons removed, then cut to four
            // characters, e.g. "22:00" gives "2200".
            segDTM_Z33.setData(dtmUtil.getLocDTM_C507_2380(), StringTools.limit(z33_401.replace(":", ""), 4));
            segDTM_Z33.setData(dtmUtil.getLocDTM_C507_2379(), "401");
          }
        }
        // RFF
        addRFF(sg8, "Z28", rff_z28);
      }
    }
  }

  /**
   * Callers pass null for the components a given status qualifier does not use, e.g. Z23 and Z36
   * fill only 4405.
   */
  private void addSTS(SegmentGroupData sg, String sts_C601_9015, String sts_c556_9013, String sts_C555_4405, String sts_c556_1131) throws EdifactException {
    SegmentData sts = sg.addSegment("STS");
    sts.setData(loc.STS_C601_9015, sts_C601_9015);
    sts.setData(loc.STS_C556_9013, sts_c556_9013);
    sts.setData(loc.STS_C555_4405, sts_C555_4405);
    sts.setData(loc.STS_C556_1131, sts_c556_1131);
    sts.validate();
  }

  /**
   * Writes nothing for an empty value, so callers can pass attribute values straight in without
   * checking them.
   */
  private void addRFF(SegmentGroupData sg, String rff_C506_1153, String rff_C506_1154) throws EdifactException {
    if (StringTools.isNotNull(rff_C506_1154)) {
      SegmentData rff = sg.addSegment("RFF");
      rff.setData(loc.RFF_C506_1153, rff_C506_1153);
      rff.setData(loc.RFF_C506_1154, rff_C506_1154);
      rff.validate();
    }
  }

  /**
   * Creates the SG8 group together with its leading SEQ, so every SG8 built this way starts with
   * the given qualifier.
   */
  private SegmentGroupData addSG8_SEQ(SegmentGroupData sg5, String seq_1229) throws EdifactException {
    SegmentGroupData sg8 = sg5.addSegmentGroup("SG8");
    SegmentData seq = sg8.addSegment("SEQ");
    seq.setData(loc.SEQ_1229, seq_1229);
    seq.validate();
    return sg8;
  }

  private void addLOC(SegmentGroupData sg, String loc_3227, String loc_3225) throws EdifactException {
    if (StringTools.isNotNull(loc_3225)) {
      SegmentData segLoc = sg.addSegment("LOC");
      segLoc.setData(loc.LOC_3227, loc_3227);
      segLoc.setData(loc.LOC_C517_3225, loc_3225);
      segLoc.validate();
    }
  }

  /**
   * Returns without writing when the field does not apply to the current version; a parse error is
   * reported and no DTM is added.
   */
  private void addDTM(I_EDIFACT_FieldSpec field, ECOUNT_Element elem, SegmentGroupData sgd, String dtm_2005) throws EdifactException, XMLException {
    // -- Version
    if (!field.isValidFor(currentVersion))
      return;
    try {
      Date d = field.getDate(elem);
      if (d != null) {
        SegmentData segDTM = sgd.addSegment("DTM");
        dtmUtil.setDate2(segDTM, dtm_2005, 303, d);
      }
    } catch (ParseException e) {
      error(field, elem, null, e);
    }
  }

  /**
   * Each call opens a new SG9, so repeated calls produce sibling SG9 groups, one CCI and one CAV
   * each.
   */
  private void addSG9_CCI_CAV(SegmentGroupData sg8, String cci_7059, String cci_C240_7037, String cav_c889_7111, String cav_c889_7110) throws EdifactException {
    SegmentGroupData sg9 = sg8.addSegmentGroup("SG9");
    addCCI(sg9, cci_7059, cci_C240_7037);
    addCAV(sg9, cav_c889_7111, cav_c889_7110);
  }

  private void addCCI(SegmentGroupData sg, String cci_7059, String cci_C240_7037) throws EdifactException {
    SegmentData cci = sg.addSegment("CCI");
    cci.setData(loc.CCI_7059, cci_7059);
    cci.setData(loc.CCI_C240_7037, cci_C240_7037);
    cci.validate();
  }

  private void addSG9_CCI(SegmentGroupData sg8, String cci_7059, String cci_c240_7037) throws EdifactException {
    SegmentGroupData sg9 = sg8.addSegmentGroup("SG9");
    addCCI(sg9, cci_7059, cci_c240_7037);
  }

  /**
   * Convenience overload leaving the second 7110 component empty.
   */
  private void addCAV(SegmentGroupData sg, String cav_c889_7111, String cav_c889_7110) throws EdifactException {
    addCAV(sg, cav_c889_7111, cav_c889_7110, null);
  }

  private void addCAV(SegmentGroupData sg, String cav_c889_7111, String cav_c889_7110, String cav_c889_7110b) throws EdifactException {
    SegmentData cav = sg.addSegment("CAV");
    cav.setData(loc.CAV_C889_7111, cav_c889_7111);
    cav.setData(loc.CAV_C889_7110, cav_c889_7110);
    cav.setData(loc.CAV_C889_7110b, cav_c889_7110b);
    cav.validate();
  }

  /**
   * The id type is encoded to code list 3055 before being written; the returned SG2 lets the
   * caller attach contact groups.
   */
  private SegmentGroupData fillSG2_NAD(String id, String typ, String nad3035) throws EdifactException {

    String nad3055 = IdUtil.encodeDe3055(typ);
    // -- SG2 (NAD)
    SegmentGroupData sg2 = msgData.addSegmentGroup("SG2");
    SegmentData nad = sg2.addSegment("NAD");
    nad.setData(loc.NAD_3035, nad3035);
    nad.setData(loc.NAD_C082_3039, id);
    nad.setData(loc.NAD_C082_3055, nad3055);
    nad.validate();
    return sg2;
  }

  /**
   * Returns whether a COM was added so the caller can require at least one.
   */
  private boolean fillSG3_COM(SegmentGroupData sg3, String de3148, String de3155) throws EdifactException {
    if (StringTools.isNotNull(de3148)) {
      SegmentData segCOM = sg3.addSegment("COM");
      segCOM.setData(loc.COM_C076_3148, de3148);
      segCOM.setData(loc.COM_C076_3155, de3155);
      return true;
    }
    return false;
  }

  /**
   * Finalizes the current message and drops the reference, so calling this twice does nothing the
   * second time.
   */
  public void messageComplete() throws EdifactException {
    if (this.msgData != null) {
      this.msgData.messageComplete();
      this.msgData = null; // nicht mehr benutzt
    }
  }
}
