/*
 * Builds an EDIFACT QUOTES message (D/10A) in an EDIFACT file structure from an XML QUOTES header
 * element and its QUOTES_POS position elements. The public call order matters: addMessage(QUOTES,
 * String) must run first, because it picks the message version, sets the version flags, creates
 * the shared locators and writes the UNH, BGM, DTM, IMD, FTX, SG1, SG4, SG11, UNS and MOA header
 * data. Next, addRecord is called once per position; it appends an SG27 group and reads that
 * shared version, flag, locator and counter state. Last, messageComplete closes the message and
 * drops msgData, so a new addMessage is needed before more positions. The chosen version decides
 * which fields are written and which codes and date formats are used.
 */
package de.lornerio.ecount.quotes;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.exportcom.EdifactMessageData;
import de.lornerio.ecount.util.EdisFormatException;
import de.lornerio.ecount.util.EdisKennzeichen;
import de.lornerio.ecount.xml.QUOTES;
import de.lornerio.ecount.xml.QUOTES_POS;
import de.lornerio.ecount.xml.SCHWELLWERTE;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.MissingMandatoryFieldException;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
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
import java.util.Date;
import java.util.Iterator;

public class QUOTES_Writer
    extends AbstractEdiMsg_Writer
{

  // ==========================================================
  // Data fields
  // ==========================================================

  private final QUOTES_FieldStore fieldStore;

  /**
   * When non-null, this version is used for every message and any version attribute in the XML
   * header is ignored.
   */
  private final QUOTES_Version forceVersion;

  /**
   * Taken from the EDIFACT file, so segment validation and warnings in this writer go to the
   * file's handler.
   */
  private final EdifactErrorHandler errorHandler;

  /**
   * Set again by each addMessage call; addRecord depends on it, so positions must follow a header.
   */
  private QUOTES_Version version = null;

  /**
   * Created lazily on the first addMessage and then reused for every later message of this writer.
   */
  private QUOTES_Locators locators;

  /**
   * Supplies the system date for the default document date and the current version when the XML
   * header gives none.
   */
  private final RefDate refDate;

  /**
   * True for V12 and later, including every version where isVersionGE13 is true; it selects the
   * date format codes of the header DTM segments.
   */
  private boolean isVersionGE12;

  /**
   * True for V13 and later; it enables the LIN type reset rules, the article type codes and the
   * CCI threshold groups in addRecord.
   */
  private boolean isVersionGE13;

  // -----------------------------------------------------------------------------
  // Constructors
  // -----------------------------------------------------------------------------

  public QUOTES_Writer(EcountContext ctx, final IEDIFACT_FileData ediFile, QUOTES_Version forceVersion)
  {
    // The base class holds the file and the msgData that the add methods fill.
    super(ctx, ediFile);
    this.errorHandler = ediFile.getErrorHandler();
    this.forceVersion = forceVersion;
    this.fieldStore = QUOTES_FieldStore.getInstance(ctx);
    this.refDate = RefDate.getInstance(ctx);
  }

  /**
   * Returns a summary of the written header (type, UNH reference, BGM data, parties, date,
   * version, id) so the caller can record what was sent.
   */
  public EdifactMessageData addMessage(final QUOTES msgElem, String defaultUnhRef)
      throws EdifactException, IOException, XMLException
  {
    // Version precedence is: forced version first, then the header's version attribute, then the
    // version in force at the reference date.
    this.version = forceVersion != null ? forceVersion : QUOTES_Version.fromString(fieldStore.headerVersion.getAtt(msgElem), true);
    if (this.version == null)
      this.version = QUOTES_Version.getCurrent(refDate);
    isVersionGE13 = version.ge(QUOTES_Version.V13);
    // Because V13 implies V12, the V13 check is reused to avoid a second comparison.
    isVersionGE12 = isVersionGE13 || version.ge(QUOTES_Version.V12);

    String unhDe0062 = null;

    // message
    addMessage("D", "10A", "QUOTES", true);
    // Must follow the addMessage call above, which creates msgData and the date utility used by
    // the DTM segments below.
    initTimezoneSetDateUNB(version, this.refDate.getDate());

    EdifactMessageData resMsgData = new EdifactMessageData();

    resMsgData.msgType = "QUOTES";

    // The locators are built from the first message descriptor; later messages of this writer
    // reuse them unchanged.
    if (locators == null)
      locators = new QUOTES_Locators(super.ediFile, msgData.getDescriptor());

    // set PI_RMEA
    initPiRmea(msgElem,
               fieldStore.headerPruef,
               fieldStore.headerMedienart,
               fieldStore.headerSenderIdTyp,
               fieldStore.headerReceiverIdTyp);

    // set UNH-Data
    unhDe0062 = fieldStore.headerUnhId.getAtt(msgElem);
    // An empty UNH id attribute falls back to the caller's default reference, and that value
    // becomes the message reference number.
    if (StringTools.isNull(unhDe0062))
      unhDe0062 = defaultUnhRef;
    msgData.setReferenceNumber(unhDe0062);

    resMsgData.unh0062 = unhDe0062;

    SegmentData segUNH = msgData.getSegmentUNH();
    // The version's EDIFACT identifier goes into UNH S009/0057 and is also reported back in the
    // result.
    segUNH.setData(locators.UNH_S009_0057,
                   version.getEdifactIdentifier());

    resMsgData.msgVersion = version.getEdifactIdentifier();

    // Segment UNB:
    SegmentData unb = ediFile.getUNB();

    // Segment BGM:
    SegmentData segBGM = msgData.addSegment("BGM");

    {
      // Document type from the header's allowed list; when it is empty, "310" is used.
      String bgm1001 = getCheckLovValue(msgElem, version, fieldStore.headerMsgType, false);
      if (StringTools.isNull(bgm1001))
        bgm1001 = "310";
      segBGM.setData(locators.BGM_C002_1001,
                     bgm1001);
      resMsgData.bgm1001 = bgm1001;
    }

    {
      // Without a document id the BGM number is built from the interchange reference and the UNH
      // reference, e.g. UNB 0020 "4711" and UNH "1" give "4711-1".
      String bgm1004 = fieldStore.headerDocId.getAtt(msgElem);
      if (StringTools.isNull(bgm1004))
        bgm1004 = ediFile.getUNB().getData(locators.UNB_0020) + "-" + unhDe0062;
      segBGM.setData(locators.BGM_C106_1004,
                     bgm1004);
      segBGM.validate();

      resMsgData.bgm1004 = bgm1004;
    }

    // Segment DTM:
    Date docDate = null;
    // A document date that fails to parse is reported and no DTM 137 is written;
    // resMsgData.docDate then stays unset.
    try
    {
      docDate = fieldStore.headerDocDate.getDate(msgElem);
      if (docDate == null)
        docDate = refDate.getSysDate();

      resMsgData.docDate = docDate;

      SegmentData segDTM = msgData.addSegment("DTM");
      dtmUtil.setDate2(segDTM,
                       "137",
                       isVersionGE12 ? 303 : 203,
                       docDate);
    }
    catch (ParseException e)
    {
      error("Invalid document date: " + e, msgElem);
    }

    // es folgen weitere optionale DTM

    // DTM Lieferdatum/[Lieferzeitraum]
    checkAddDTM(msgElem,
                () -> msgData.addSegment("DTM"),
                fieldStore.headerLieferDatum,
                fieldStore.headerLieferZS,
                "76",
                isVersionGE12 ? 303 : 102,
                version,
                null);

    // DTM Ausführungsdatum/[Ausführungszeitraum]
    checkAddDTM(msgElem,
                () -> msgData.addSegment("DTM"),
                fieldStore.headerAusfuehrungsDatum,
                fieldStore.headerAusfuehrungZS,
                "203",
                isVersionGE12 ? 303 : 102,
                version,
                null);

    // DTM Frühstart/[Frühstartzeitraum]
    checkAddDTM(msgElem,
                () -> msgData.addSegment("DTM"),
                fieldStore.headerFruehStartdatum,
                fieldStore.headerFruehStartZS,
                "469",
                isVersionGE12 ? 303 : 102,
                version,
                null);

    // Zeitspanne der Einrichtung/[ZS-Typ]
    {
      // The setup period is written as a DTM with qualifier 279, and its format code comes from
      // the type field, which is required once a period is present.
      String dtm_293_2380 = getValue(fieldStore.headerZeitspanneEinrichtung, msgElem, version);
      if (StringTools.isNotNull(dtm_293_2380))
      {
        String dtm_293_2379 = getCheckLovValue(msgElem, version, fieldStore.headerZeitspanneEinrichtungTyp, true);
        dtmUtil.setDate(msgData.addSegment("DTM"),
                        "279",
                        dtm_293_2379, dtm_293_2380);
      }
    }

    // Bindungsfrist/[Bindungsfrist-Typ]
    {
      // The validity period of the quote is written as a DTM 273 only when given; its format code
      // is required from the type field.
      String dtm_273_2380 = getValue(fieldStore.headerBindungsfrist, msgElem, version);
      if (StringTools.isNotNull(dtm_273_2380))
      {
        String dtm_273_2379 = getCheckLovValue(msgElem, version, fieldStore.headerBindungsfristTyp, true);
        dtmUtil.setDate(msgData.addSegment("DTM"),
                        "273",
                        dtm_273_2379, dtm_273_2380);
      }
    }

    // Segment IMD:
    // optionaler Wiederholungsblock #1; Leistungsbeschreibung
    if (fieldStore.headerLeistBeschr.isValidFor(version))
    {
      String leistBeschr = getCheckLovValue(msgElem, version, fieldStore.headerLeistBeschr, false);
      if (StringTools.isNotNull(leistBeschr))
      {
        SegmentData segIMD = msgData.addSegment("IMD");
        segIMD.setData(locators.IMD_C272_7081,
                       leistBeschr);
      }
    }

    // optionaler Wiederholungsblock #1; Hinweis
    {
      String ftx_acb = getValue(fieldStore.headerHinweis, msgElem, version);
      if (StringTools.isNotNull(ftx_acb))
      {
        SegmentData segFTX = msgData.addSegment("FTX");
        segFTX.setData(locators.FTX_4451,
                       "ACB");  // hard coded
        // Spreads the hint text over the five FTX 4440 text elements, with 512 passed along to the
        // split.
        setSplitText(ftx_acb,
                     fieldStore.headerHinweis,
                     msgElem,
                     segFTX,
                     512,
                     new DataElementLocator[] { locators.FTX_4440a,
                                                locators.FTX_4440b,
                                                locators.FTX_4440c,
                                                locators.FTX_4440d,
                                                locators.FTX_4440e });
      }
    }

    // SG 1
    if (fieldStore.headerAnfrNr.isValidFor(version))
    {
      String s = fieldStore.headerAnfrNr.getAtt(msgElem);
      if (StringTools.isNotNull(s))
      {
        SegmentGroupData sg1 = msgData.addSegmentGroup("SG1");

        SegmentData rff = sg1.addSegment("RFF");
        rff.setData(locators.RFF_C506_1153, "AAV"); // hard coded
        rff.setData(locators.RFF_C506_1154, s);
        // Validated before the optional DTM is added to the same SG1 group.
        rff.validate(errorHandler);

        if (fieldStore.headerRefDate.getVersion(version) != null)
        {
          Date execDate = fieldStore.headerRefDate.getDate(msgElem, version);
          if (execDate != null)
          {
            dtmUtil.setDate2(sg1.addSegment("DTM"),
                             "171", 203, execDate);
          }
        }
      }
    }

    // SG 1
    if (fieldStore.headerPruef.isValidFor(version))
    {
      String s = fieldStore.headerPruef.getAtt(msgElem);
      if (StringTools.isNotNull(s))
      {
        SegmentGroupData sg1 = msgData.addSegmentGroup("SG1");

        SegmentData rff = sg1.addSegment("RFF");
        rff.setData(locators.RFF_C506_1153, "Z13"); // hard coded
        rff.setData(locators.RFF_C506_1154, s);
      }
      else
      {
        error(fieldStore.headerPruef,
              msgElem,
              "Prüfidentifikator fehlt",
              null);
      }
    }

    // SG 4
    if (fieldStore.headerRefWhrg.isValidFor(version))
    {
      String whrg = fieldStore.headerRefWhrg.getAtt(msgElem);
      if (StringTools.isNotNull(whrg))
      {
        SegmentData cux = msgData.addSegmentGroup("SG4").addSegment("CUX");
        cux.setData(locators.CUX_C504_6347, "2");
        cux.setData(locators.CUX_C504_6345, whrg);
        cux.setData(locators.CUX_C504_6343, "4");
        cux.validate(errorHandler);
      }
    }

    // SG 11:
    // SD Absender:

    // NAD:
    String senderId = fieldStore.headerSenderId.getAtt(msgElem);
    // True marks the sender id type as required from its allowed list; the same type later fills
    // the UNB and the NAD.
    String senderIdTyp = getCheckLovValue(msgElem, version, fieldStore.headerSenderIdTyp, true);

    // Versuche den UNB-Absender zu verwenden
    try
    {
      unb.getData(locators.UNB_S002_0004);
    }
    catch (MissingMandatoryFieldException e)
    {
      // UNB-Absender setzen
      unb.setData(locators.UNB_S002_0004, senderId);
      unb.setData(locators.UNB_S002_0007, UNB_Util.encodeUnbIdType(senderIdTyp));
    }

    {
      // Sender party as NAD+MS with the id and its type encoded for DE 3055.
      SegmentGroupData sg11 = msgData.addSegmentGroup("SG11");
      SegmentData segNAD = sg11.addSegment("NAD");
      segNAD.setData(locators.NAD_3035, "MS");
      segNAD.setData(locators.NAD_C082_3039, senderId);
      segNAD.setData(locators.NAD_C082_3055, IdUtil.encodeDe3055(senderIdTyp));
      segNAD.validate();
      resMsgData.senderId     = senderId;
      resMsgData.senderIdType = senderIdTyp;

      String ansp = fieldStore.headerAnspName.getAtt(msgElem);
      // A contact (CTA+IC) and its COM entries are added only when a contact name is given; addCOM
      // skips each empty address or number.
      if (StringTools.isNotNull(ansp))
      {
        SegmentGroupData sg14 = sg11.addSegmentGroup("SG14");

        SegmentData cta = sg14.addSegment("CTA");
        cta.setData(locators.CTA_3139, "IC");
        cta.setData(locators.CTA_C056_3412, ansp);
        cta.validate(errorHandler);

        // COM qualifiers: EM mail, FX fax, TE phone, AJ second phone, AL mobile.
        addCOM(sg14, fieldStore.headerAnspMail.getAtt(msgElem), "EM");
        addCOM(sg14, fieldStore.headerAnspFax.getAtt(msgElem), "FX");
        addCOM(sg14, fieldStore.headerAnspTel.getAtt(msgElem), "TE");
        addCOM(sg14, fieldStore.headerAnspTel2.getAtt(msgElem), "AJ");
        addCOM(sg14, fieldStore.headerAnspMob.getAtt(msgElem), "AL");
      }
    }

    // ==========================================================

    // SG 11:
    // SD Empfänger = unb - Empfänger:

    // NAD:
    String receiverId = fieldStore.headerReceiverId.getAtt(msgElem);
    String receiverIdTyp = getCheckLovValue(msgElem, version, fieldStore.headerReceiverIdTyp,  true);

    // Versuche den UNB-Empfänger zu verwenden
    try
    {
      unb.getData(locators.UNB_S003_0010);
    }
    catch (MissingMandatoryFieldException e)
    {
      // UNB-Empfänger setzen
      unb.setData(locators.UNB_S003_0010, receiverId);
      unb.setData(locators.UNB_S003_0007, UNB_Util.encodeUnbIdType(receiverIdTyp));
      unb.validate(errorHandler);
    }

    {
      // Receiver party as NAD+MR in its own SG11.
      SegmentGroupData sg11 = msgData.addSegmentGroup("SG11");
      SegmentData nad = sg11.addSegment("NAD");
      nad.setData(locators.NAD_3035, "MR");
      nad.setData(locators.NAD_C082_3039, receiverId);
      nad.setData(locators.NAD_C082_3055, IdUtil.encodeDe3055(receiverIdTyp));
      nad.validate();

      resMsgData.receiverId     = receiverId;
      resMsgData.receiverIdType = receiverIdTyp;

      // ==========================================================

      if (fieldStore.headerZpt.getVersion(version) != null)
      {
        String zpt = fieldStore.headerZpt.getAtt(msgElem);
        if (StringTools.isNotNull(zpt))
        {
          SegmentGroupData sg11b = msgData.addSegmentGroup("SG11");
          SegmentData nad1 = sg11b.addSegment("NAD");
          nad1.setData(locators.NAD_3035, "DP");
          nad1.validate();

          SegmentData loc = sg11b.addSegment("LOC");
          loc.setData(locators.LOC_3227, "172"); // DP: hard coded!
          loc.setData(locators.LOC_C517_3225, zpt);
        }
      }
    }

    // ==========================================================

    // UNS:
    {
      // UNS with section code S.
      SegmentData segUNS = msgData.addSegment("UNS");
      segUNS.setData(locators.UNS_0081, "S");
    }

    // ==========================================================

    // MOA:
    if (fieldStore.headerNettoSumme.isValidFor(version))
    {
      try
      {
        BigDecimal nSum = fieldStore.headerNettoSumme.getNumber(msgElem);
        if (nSum != null)
        {
          SegmentData moa = msgData.addSegment("MOA");
          moa.setData(locators.MOA_C516_5025, "97");
          moa.setData(locators.MOA_C516_5004,
                      formatNumber(nSum, 0, 2));
          moa.validate(errorHandler);
        }
      }
      catch (ParseException e)
      {
        error(fieldStore.headerNettoSumme,
              msgElem,
              null,
              e);
      }
    }

    // -----------------------------------------------------------------------------

    ediFile.setFilename("QUOTES" +
            "_" + StringTools.notNull(unb.getData(locators.UNB_0026)) +
            "_" + senderId +
            "_" + receiverId +
            "_" + getFileNamePartDate(version, refDate) +
            "_" + unb.getData(locators.UNB_0020) +
        ".txt");

    // The id attribute of the XML element links the result back to its source.
    resMsgData.id = msgElem.getAtt_ID$BigDecimal();

    return resMsgData;
  }

  /**
   * Next automatic LIN position number; starts at 1 for each message and is used only for
   * positions without their own number.
   */
  int linCounter = 1;

  /**
   * Calls the base class to start the message and then restarts position numbering, so each
   * message's automatic LIN numbers begin at 1.
   */
  @Override
  protected void addMessage(String specType, String specName, String messageName, boolean initDTMUtil)
      throws EdifactException, IOException
  {
    super.addMessage(specType, specName, messageName, initDTMUtil);
    linCounter = 1;
  }

  /**
   * Writes one position as an SG27 group: LIN, PIA, IMD, QTY, DTM, GIN, FTX, then the SG28
   * characteristic groups, SG29 amount, SG31 price, SG32 references and SG42 party, plus threshold
   * groups for type Z68.
   */
  public void addRecord(final QUOTES_POS posElem)
      throws EdifactException, XMLException
  {
    SegmentGroupData sg27 = msgData.addSegmentGroup("SG27");

    // The LIN type (DE 1229) drives later choices here: numbering reset, product code, PIA Z02,
    // CCI groups, price unit and thresholds.
    String lin_1229 = getValue(fieldStore.bodyLinTyp, posElem, version);

    SegmentData lin = sg27.addSegment("LIN");

    {
      String posNr = fieldStore.bodyPosNr.getAtt(posElem);
      // A missing position number takes the counter and then increments it: a first and second
      // unnumbered position get "1" and "2".
      if (StringTools.isNull(posNr))
        posNr = String.valueOf(linCounter++);

      // From V13 on, types Z64 to Z68 always get position number "1", overriding any given number.
      // The counter is set to 1 without incrementing, so the next unnumbered position also gets
      // "1" before counting goes on.
      if (isVersionGE13 && StringTools.in(lin_1229, "Z64", "Z65", "Z66", "Z67", "Z68"))
      {
        linCounter = 1;
        posNr = String.valueOf(linCounter);
      }

      lin.setData(locators.LIN_1082, posNr);
    }

    // A given LIN type is written and the article number is not used; only without a type does the
    // article number fill C212.
    if (StringTools.isNotNull(lin_1229))
    {
      lin.setData(locators.LIN_1229, lin_1229);
    }
    else if (fieldStore.bodyArtNr.getVersion(version) != null)
    {
      String artNr = fieldStore.bodyArtNr.getAtt(posElem);
      if (StringTools.isNotNull(artNr))
      {
        lin.setData(locators.LIN_C212_7140, artNr);
        // Before V13 the article code type is always Z01. From V13 on it comes from the XML, and
        // if that is empty it depends on the number: "9912345" gives Z01 and "1234567" gives Z09.
        String c212_7143 = "Z01";

        if (isVersionGE13)
        {
          c212_7143 = fieldStore.bodyArtikelTyp.getAtt(posElem);
          if (StringTools.isNull(c212_7143))
          {
            c212_7143 = artNr.startsWith("99") ? "Z01" : "Z09";
          }
        }

        lin.setData(locators.LIN_C212_7143,
                    c212_7143);
      }
      else
      {
        // A missing article number only raises a warning, so the LIN is still written and
        // validated.
        errorHandler.warning(
            new EdifactXMLDataException(posElem, "Artikelnummer fehlt"));
      }
    }

    lin.validate(errorHandler);

    // PIA
    {
      String produktIdent = getValue(fieldStore.bodyProduktIdent, posElem, version);
      // addPIA writes PIA+1 with code type Z06 only when a product identifier is present.
      addPIA(sg27, "1", produktIdent, "Z06");
    }

    {
      String messprodukt = getValue(fieldStore.bodyMessprodukt, posElem, version);
      if (StringTools.isNotNull(messprodukt))
      {
        // The measured product is PIA+5 with code type Z11; from V13 on, types Z64, Z65, Z66 and
        // Z68 (not Z67) use Z12.
        String c212_7143 = "Z11";
        if (isVersionGE13 && StringTools.in(lin_1229, "Z64", "Z65", "Z66", "Z68"))
          c212_7143 = "Z12";
        addPIA(sg27, "5", messprodukt, c212_7143);
      }
    }

    // PIA+Z02+1Z15:Z09
    if (isVersionGE13 && StringTools.in(lin_1229, "Z16", "Z19", "Z27", "Z66", "Z67", "Z68"))
    {
      int counter = 0;
      Iterator<String> it = fieldStore.bodyArtikelId.getListAtt(posElem);
      while (it.hasNext())
      {
        String value = it.next();
        if (StringTools.isNotNull(value))
        {
          if (counter >= 3) error(fieldStore.bodyArtikelId, posElem, "Max. 3 Wiederholungen erlaubt", null);
          addPIA(sg27, "Z02", value, "Z09");
          counter++;
        }
      }
    }

    {
      String obis = getValue(fieldStore.bodyObis, posElem, version);
      if (StringTools.isNotNull(obis))
      {
        // The EdisKennzeichen object is built only to check the OBIS code; if its constructor
        // throws, the error is reported and no PIA+5 SRW is written.
        try
        {
          // validates the OBIS format
          @SuppressWarnings("unused")
          EdisKennzeichen k = new EdisKennzeichen(obis);
          SegmentData pia = sg27.addSegment("PIA");
          pia.setData(locators.PIA_4347, "5");
          pia.setData(locators.PIA_C212_7140, obis);
          pia.setData(locators.PIA_C212_7143, "SRW");
        }
        catch (EdisFormatException e)
        {
          error(fieldStore.bodyObis, posElem, "OBIS-Kennzahl ungültig", e);
        }

      }

    }

    // Position IMD only when its field is valid for the version and a value from the allowed list
    // is given.
    if (fieldStore.bodyNA.isValidFor(version))
    {
      String na = getCheckLovValue(posElem, version, fieldStore.bodyNA, false);
      if (StringTools.isNotNull(na))
      {
        SegmentData segIMD = sg27.addSegment("IMD");
        segIMD.setData(locators.IMD_C272_7081, na);
      }
    }

    if (fieldStore.bodyIstBestand.isValidFor(version))
    {
      try
      {
        BigDecimal value = fieldStore.bodyIstBestand.getNumber(posElem);
        if (value != null)
        {
          // The quantity qualifier comes from the allowed list and defaults to 145 when empty.
          String de6063 = getCheckLovValue(posElem, version, fieldStore.bodyTypQTY, false);
          if (StringTools.isNull(de6063))
            de6063 = "145";
          SegmentData qty = sg27.addSegment("QTY");
          qty.setData(locators.QTY_C186_6063, de6063);
          // intValue drops any fraction, so a stock of 2.7 is written as "2".
          qty.setData(locators.QTY_C186_6060, String.valueOf(value.intValue()));
          String de6411 = "PCS";
          // Unit code PCS before V11, H87 from V11 on.
          if (version.ge(QUOTES_Version.V11))
            de6411 = "H87";
          qty.setData(locators.QTY_C186_6411, de6411);
          qty.validate(errorHandler);
        }
      }
      catch (ParseException e)
      {
        error(fieldStore.bodyIstBestand, posElem, null, e);
      }
    }

    // Quantity with qualifier 136; its unit is required from the allowed list once a quantity is
    // given.
    if (fieldStore.bodyZMenge.isValidFor(version))
    {
      try
      {
        BigDecimal value = fieldStore.bodyZMenge.getNumber(posElem);
        if (value != null)
        {
          String de6411 = getCheckLovValue(posElem, version, fieldStore.bodyZMengeTyp, true);
          SegmentData qty = sg27.addSegment("QTY");
          qty.setData(locators.QTY_C186_6063, "136");
          qty.setData(locators.QTY_C186_6060,
                      formatNumber(value, 0, 0));
          qty.setData(locators.QTY_C186_6411, de6411);
          qty.validate(errorHandler);
        }
      }
      catch (ParseException e)
      {
        error(fieldStore.bodyZMenge, posElem, null, e);
      }
    }

    {
      // These flags record which of the production year and first installation year were written,
      // so both together can be reported.
      boolean prodJahr = false;
      boolean bauJahr  = false;
      if (fieldStore.bodyProdJahr.getVersion(version) != null)
      {
        try
        {
          BigDecimal n = fieldStore.bodyProdJahr.getNumber(posElem);
          if (n != null)
          {
            SegmentData dtm = sg27.addSegment("DTM");
            // The three year dates use qualifiers 94 (production), Z03 (first installation) and
            // Z04 (calibration validity), all in format 602.
            dtm.setData(dtmUtil.getLocDTM_C507_2005(), "94"); // hard coded
            dtm.setData(dtmUtil.getLocDTM_C507_2380(), fieldStore.bodyProdJahr.formatNumber(n));
            dtm.setData(dtmUtil.getLocDTM_C507_2379(), "602");
            prodJahr = true;
          }
        }
        catch (ParseException e)
        {
          error(fieldStore.bodyProdJahr, posElem, null, e);
        }
      }

      if (fieldStore.bodyErsteinbauJahr.getVersion(version) != null)
      {
        try
        {
          BigDecimal n = fieldStore.bodyErsteinbauJahr.getNumber(posElem);
          if (n != null)
          {
            SegmentData dtm = sg27.addSegment("DTM");
            dtm.setData(dtmUtil.getLocDTM_C507_2005(), "Z03");
            dtm.setData(dtmUtil.getLocDTM_C507_2380(), fieldStore.bodyErsteinbauJahr.formatNumber(n));
            dtm.setData(dtmUtil.getLocDTM_C507_2379(), "602");
            bauJahr = true;
          }
        }
        catch (ParseException e)
        {
          error(fieldStore.bodyErsteinbauJahr, posElem, null, e);
        }
      }

      // Both year DTMs have already been added when this error is raised.
      if (prodJahr && bauJahr)
      {
        error(fieldStore.bodyErsteinbauJahr, posElem, "Nur ein Feld möglich, Produktionsjahr oder Ersteinbaujahr", null);
      }

      if (fieldStore.bodyEichgueltigkeit.getVersion(version) != null)
      {
        try
        {
          BigDecimal n = fieldStore.bodyEichgueltigkeit.getNumber(posElem);
          if (n != null)
          {
            SegmentData dtm = sg27.addSegment("DTM");
            dtm.setData(dtmUtil.getLocDTM_C507_2005(), "Z04");
            dtm.setData(dtmUtil.getLocDTM_C507_2380(),
                       fieldStore.bodyEichgueltigkeit.formatNumber(n));
            dtm.setData(dtmUtil.getLocDTM_C507_2379(), "602");
          }
        }
        catch (ParseException e)
        {
          error(fieldStore.bodyEichgueltigkeit, posElem, null, e);
        }
      }

    }

    if (fieldStore.bodySerNr.getVersion(version) != null)
    {
      // From V10a on, each non-empty serial number in the list gets its own GIN+BN, and from the
      // fourth one on an error is raised before it is added. Older versions read a single value.
      if (version.ge(QUOTES_Version.V10a))
      {
        int counter = 0;
        Iterator<String> it = fieldStore.bodySerNr.getListAtt(posElem);
        while (it.hasNext())
        {
          String value = it.next();
          if (StringTools.isNotNull(value))
          {
            if (counter >= 3) error(fieldStore.bodySerNr, posElem, "Max. 3 Wiederholungen erlaubt", null);
            SegmentData gin = sg27.addSegment("GIN");
            gin.setData(locators.GIN_7405, "BN");
            gin.setData(locators.GIN_C208_7402, value);
            counter++;
          }
        }
      }
      else
      {
        String value = fieldStore.bodySerNr.getAtt(posElem);
        if (StringTools.isNotNull(value))
        {
          SegmentData gin = sg27.addSegment("GIN");
          gin.setData(locators.GIN_7405, "BN");
          gin.setData(locators.GIN_C208_7402, value);
        }
      }
    }

    // Position hint as FTX+ACB, split over the same five text elements as the header hint and then
    // validated.
    if (fieldStore.bodyAllgHinw.getVersion(version) != null)
    {
      String s = fieldStore.bodyAllgHinw.getAtt(posElem);
      if (StringTools.isNotNull(s))
      {
        SegmentData segFTX = sg27.addSegment("FTX");
        segFTX.setData(locators.FTX_4451, "ACB"); // HARDCODED

        setSplitText(s, fieldStore.bodyAllgHinw,
                     posElem,
                     segFTX,
                     512,
                     new DataElementLocator[]
                         { locators.FTX_4440a,
                           locators.FTX_4440b,
                           locators.FTX_4440c,
                           locators.FTX_4440d,
                           locators.FTX_4440e });

        segFTX.validate(errorHandler);
      }
    }

    {
      // From V13 on, LIN types Z64, Z65 and Z68 add a CCI group with class Z52, Z53 or Z54;
      // addSG28_CCI writes nothing when the value is empty.
      if (isVersionGE13)
      {
        // Schwellwertverletzung unterer Wert >>> Verweis auf Wiederholungsblock #2 Y-Wert
        if (StringTools.in(lin_1229, "Z64"))
        {
          addSG28_CCI(sg27,
                      "Z52",
                      fieldStore.bodyCodeSZD.getAtt(posElem));
        }

        // Schwellenwertverletzung obere Wert >>> Verweis auf Wiederholungsblock #2
        if (StringTools.in(lin_1229, "Z65"))
        {
          addSG28_CCI(sg27,
                      "Z53",
                      fieldStore.bodyCodeLKD.getAtt(posElem));
        }

        // Gruppe zur Beschreibung der Änderung an der Kommunikationseinrichtung eines Smart Meter Gateways >>> Verweis auf Wiederholungsblock #4
        if (StringTools.in(lin_1229, "Z68"))
        {
          String cci_7037 = getCheckLovValue(posElem, version, fieldStore.bodyAenderungSMGW, false);
          addSG28_CCI(sg27, "Z54", cci_7037);
        }
      }

      // SG28

      SegmentGroupData sg28 = null;

      String cci7037 = "E13"; // Merkmal Nutzungsmöglichkeit im Zusammenhang mit dem Zähler/Messgerät

      // ZAE-Art
      if (fieldStore.bodyZaeArt.getVersion(version) != null)
      {
        String zaeArt = getCheckLovValue(posElem, version, fieldStore.bodyZaeArt, false);
        if (StringTools.isNotNull(zaeArt))
        {
          if (sg28 == null)
            sg28 = createSg28CCI(sg27, cci7037);

          SegmentData cav = sg28.addSegment("CAV");
          cav.setData(locators.CAV_C889_7111, zaeArt);

          // From V10b on, the second meter type goes into the same CAV, which is validated only
          // when that value is present, and a gas meter size gets its own CAV. Older versions put
          // the meter kind into that element and always validate.
          if (version.ge(QUOTES_Version.V10b))
          {
            String c889_7110 = getCheckLovValue(posElem, version, fieldStore.bodyZaeArt2, false);
            if (StringTools.isNotNull(c889_7110))
            {
              cav.setData(locators.CAV_C889_7110, c889_7110);
              cav.validate(errorHandler);
            }

            // für Gas-Einrichtung die Zählergröße
            String zaehlergroesse = getCheckLovValue(posElem, version, fieldStore.bodyZaeTyp, false);
            if (StringTools.isNotNull(zaehlergroesse))
            {
              SegmentData cavGas = sg28.addSegment("CAV");
              cavGas.setData(locators.CAV_C889_7110, zaehlergroesse);
              cavGas.validate(errorHandler);
            }
          }
          else
          {
            String c889_7110 = getCheckLovValue(posElem, version, fieldStore.bodyZaeTyp, false);
            cav.setData(locators.CAV_C889_7110, c889_7110);
            cav.validate(errorHandler);
          }
        }
      }

      // Anzahl Zählerstände/Tarife
      if (fieldStore.bodyZaeTarifAnz.getVersion(version) != null)
      {
        String zaeTarifAnz = getCheckLovValue(posElem, version, fieldStore.bodyZaeTarifAnz, false);
        if (StringTools.isNotNull(zaeTarifAnz))
        {
          if (sg28 == null)
            sg28 = createSg28CCI(sg27, cci7037);

          SegmentData cav = sg28.addSegment("CAV");
          cav.setData(locators.CAV_C889_7111, zaeTarifAnz);
          cav.validate(errorHandler);
        }
      }

      // Energierichtung
      if (fieldStore.bodyZaeEnRicht.getVersion(version) != null)
      {
        String zaeEnRicht = getCheckLovValue(posElem, version, fieldStore.bodyZaeEnRicht, false);
        if (StringTools.isNotNull(zaeEnRicht))
        {
          if (sg28 == null)
            sg28 = createSg28CCI(sg27, cci7037);

          SegmentData cav = sg28.addSegment("CAV");
          cav.setData(locators.CAV_C889_7111, zaeEnRicht);
          cav.validate(errorHandler);
        }
      }

      // Wandlerart
      if (fieldStore.bodyWandlerArt.getVersion(version) != null)
      {
        String wandlerArt = getCheckLovValue(posElem, version, fieldStore.bodyWandlerArt, false);
        if (StringTools.isNotNull(wandlerArt))
        {
          // From V10b on, a transformer type whose allowed-list entry is in group "G" uses CCI Z64
          // instead of Z25, and then no transformer constant is written.
          boolean isSegZ25 = true;
          if (version.ge(QUOTES_Version.V10b))
          {
            EDIFACT_LovEntry lv = fieldStore.bodyWandlerArt.getLovEntry(wandlerArt);
            if ("G".equals(lv.grp))
              isSegZ25 = false;
          }

          String c240_7037 = isSegZ25 ? "Z25" : "Z64";

          SegmentGroupData sg28_1 = createSg28CCI(sg27, c240_7037);

          SegmentData cav = sg28_1.addSegment("CAV");
          cav.setData(locators.CAV_C889_7111, wandlerArt);
          if (isSegZ25 && (fieldStore.bodyWandlerKonst.getVersion(version) != null))
          {
            // A constant that fails to parse is reported and n stays null, so the CAV is still
            // validated without DE 7110.
            BigDecimal n = null;
            try
            {
              n = fieldStore.bodyWandlerKonst.getNumber(posElem);
            }
            catch (ParseException e)
            {
              error(fieldStore.bodyWandlerKonst, posElem, null, e);
            }

            if (n != null)
              cav.setData(locators.CAV_C889_7110,
                          formatNumber(n, 0, 6));
          }

          cav.validate(errorHandler);
        }
      } // Wandlerart

      // Zählerkommunikationseinrichtungsart
      if (fieldStore.bodyKommEinricht.getVersion(version) != null)
      {
        String kommEinricht = getCheckLovValue(posElem, version, fieldStore.bodyKommEinricht, false);
        if (StringTools.isNotNull(kommEinricht))
        {
          // Each of these characteristics gets its own SG28 with a fixed CCI code, here Z26 and
          // below Z27, Z28 and E12.
          SegmentGroupData sg28_1 = createSg28CCI(sg27, "Z26");

          SegmentData cav = sg28_1.addSegment("CAV");
          cav.setData(locators.CAV_C889_7111, kommEinricht);
          cav.validate(errorHandler);
        }
      }

      // Technische Steuereinrichtung (TSE)
      if (fieldStore.bodyTechSTE.getVersion(version) != null)
      {
        String techSTE = getCheckLovValue(posElem, version, fieldStore.bodyTechSTE, false);
        if (StringTools.isNotNull(techSTE))
        {
          SegmentGroupData sg28_1 = createSg28CCI(sg27, "Z27");

          SegmentData cav = sg28_1.addSegment("CAV");
          cav.setData(locators.CAV_C889_7111, techSTE);
          cav.validate(errorHandler);
        }
      }

      // Smart Meter Gateway (SMGW)
      if (fieldStore.bodySMGW.isValidFor(version))
      {
        // For SMGW and control box, the chosen list value itself becomes the CCI code, and the
        // group has no CAV.
        String de7037 = getCheckLovValue(posElem, version, fieldStore.bodySMGW, false);
        if (StringTools.isNotNull(de7037))
        {
          SegmentGroupData sg28_1 = createSg28CCI(sg27, de7037);
          sg28_1.validate(errorHandler);
        }
      }

      // Smart Building Präsenzmelder / GLT-Anbindung
      if (fieldStore.bodySteuerbox.isValidFor(version))
      {
        String de7037 = getCheckLovValue(posElem, version, fieldStore.bodySteuerbox, false);
        if (StringTools.isNotNull(de7037))
        {
          SegmentGroupData sg28_1 = createSg28CCI(sg27, de7037);
          sg28_1.validate(errorHandler);
        }
      }

      // Befestigungsart
      if (fieldStore.bodyBefestArt.getVersion(version) != null)
      {
        String befestArt = getCheckLovValue(posElem, version, fieldStore.bodyBefestArt, false);
        if (StringTools.isNotNull(befestArt))
        {
          SegmentGroupData sg28_1 = createSg28CCI(sg27, "Z28");

          SegmentData cav = sg28_1.addSegment("CAV");
          cav.setData(locators.CAV_C889_7111, befestArt);
          cav.validate(errorHandler);
        }
      }

      // Art der Mehrwertsteuererfassung
      if (fieldStore.bodyMwErfass.getVersion(version) != null)
      {
        String mwErfass = getCheckLovValue(posElem, version, fieldStore.bodyMwErfass, false);
        if (StringTools.isNotNull(mwErfass))
        {
          SegmentGroupData sg28_1 = createSg28CCI(sg27, "E12");

          SegmentData cav = sg28_1.addSegment("CAV");
          cav.setData(locators.CAV_C889_7111, mwErfass);
          cav.validate(errorHandler);
        }
      }

      // Segment MOA:
      if (fieldStore.bodyNettoBetrag.getVersion(version) != null)
      {
        try
        {
          BigDecimal n = fieldStore.bodyNettoBetrag.getNumber(posElem);
          if (n != null)
          {
            // Position net amount as MOA+203 in a new SG29.
            SegmentData moa = sg27.addSegmentGroup("SG29").addSegment("MOA");
            moa.setData(locators.MOA_C516_5025, "203");
            moa.setData(locators.MOA_C516_5004, formatNumber(n, 0, 2));
            moa.validate(errorHandler);
          }
        }
        catch (ParseException e)
        {
          error(fieldStore.bodyNettoBetrag, posElem, null, e);
        }
      }

      // Angebotener Preis
      if (fieldStore.bodyBerPreis.getVersion(version) != null)
      {
        try
        {
          BigDecimal n = fieldStore.bodyBerPreis.getNumber(posElem);
          if (n != null)
          {
            // Price as PRI+CAL in a new SG31; the price unit is added only when the position has a
            // LIN type.
            SegmentData pri = sg27.addSegmentGroup("SG31").addSegment("PRI");
            pri.setData(locators.PRI_C509_5125, "CAL");
            pri.setData(locators.PRI_C509_5118, formatPriceDecimal(n));

            if (StringTools.isNotNull(lin_1229))
            {
              String einheit = getValue(fieldStore.bodyBerPreisEinheit, posElem, version);
              pri.setData(locators.PRI_C509_6411, einheit);
            }

            pri.validate(errorHandler);
          }
        }
        catch (ParseException e)
        {
          error(fieldStore.bodyBerPreis, posElem, null, e);
        }
      }

      // Lieferantenzählernummer(n)
      if (fieldStore.bodyZaehlerNr.isValidFor(version))
      {
        String zaeNr = fieldStore.bodyZaehlerNr.getAtt(posElem);
        if (StringTools.isNotNull(zaeNr))
        {
          String c506_1153 = null;
          // Meter numbers use reference qualifier MG before V10b and Z09 after it, and every list
          // value gets its own SG32 with an RFF.
          if (version.lt(QUOTES_Version.V10b))
            c506_1153 = "MG";
          else
            c506_1153 = "Z09";

          Iterator<String> it = fieldStore.bodyZaehlerNr.getListAtt(posElem);
          while (it.hasNext())
          {
            SegmentData rff = sg27.addSegmentGroup("SG32").addSegment("RFF");
            rff.setData(locators.RFF_C506_1153, c506_1153);
            rff.setData(locators.RFF_C506_1154, it.next());
            rff.validate(errorHandler);
          }
        }
      }

      // Markt-/Marktlokationsidentifikationsnummer
      if (fieldStore.bodyRffMalo.isValidFor(version))
      {
        String rffMalo = fieldStore.bodyRffMalo.getAtt(posElem);
        if (StringTools.isNotNull(rffMalo))
        {
          // The market location id goes into its own SG32 as RFF+AVE.
          SegmentData rff = sg27.addSegmentGroup("SG32").addSegment("RFF");
          rff.setData(locators.RFF_C506_1153, "AVE");
          rff.setData(locators.RFF_C506_1154, rffMalo);
          rff.validate(errorHandler);
        }

      }

      // Katalogreferenz
      if (fieldStore.bodyKatNr.getVersion(version) != null)
      {
        String katNr = fieldStore.bodyKatNr.getAtt(posElem);
        if (StringTools.isNotNull(katNr))
        {
          // Catalogue reference as RFF+APF; catalogue line and catalogue version are added only
          // when their fields are defined for the version.
          SegmentData rff = sg27.addSegmentGroup("SG32").addSegment("RFF");
          rff.setData(locators.RFF_C506_1153, "APF");
          rff.setData(locators.RFF_C506_1154, katNr);

          if (fieldStore.bodyKatZeile.getVersion(version) != null)
            rff.setData(locators.RFF_C506_1156, fieldStore.bodyKatZeile.getAtt(posElem));

          if (fieldStore.bodyKatVersion.getVersion(version) != null)
            rff.setData(locators.RFF_C506_1056, fieldStore.bodyKatVersion.getAtt(posElem));

          rff.validate(errorHandler);
        }
      }

      // 42.1 Beteiligter Marktpartner
      String nad_vy_3039 = getValue(fieldStore.bodyBeteiligterMP, posElem, version);
      if (StringTools.isNotNull(nad_vy_3039))
      {
        String typ = getCheckLovValue(posElem, version, fieldStore.bodyBeteiligterMPTyp, true);
        if (StringTools.isNotNull(typ))
        {
          SegmentData segNAD = sg27.addSegmentGroup("SG42").addSegment("NAD");
          segNAD.setData(locators.NAD_3035, "VY");
          segNAD.setData(locators.NAD_C082_3039, nad_vy_3039);
          segNAD.setData(locators.NAD_C082_3055, IdUtil.encodeDe3055(typ));
          segNAD.validate();
        }
      }
    }

    // Schwellwerte
    if (isVersionGE13 && "Z68".equals(lin_1229))
    {
      exportSchwellwerte(sg27, posElem.getElems_SCHWELLWERTE());
    }
  }

  /**
   * Appends one CCI+Z60 group per threshold element that has both an upper and a lower value.
   */
  private void exportSchwellwerte(SegmentGroupData sg27, SCHWELLWERTE[] elems)
      throws XMLException, EdifactException
  {
    // No elements or an empty array means no threshold groups.
    if ((elems == null) || (elems.length == 0))
      return;

    for (SCHWELLWERTE s : elems)
    {
      BigDecimal vUp   = getN(fieldStore.schwellwertOben, s);
      BigDecimal vDown = getN(fieldStore.schwellwertUnten, s);
      // An element with only one bound is skipped without any report.
      if ((vUp != null) && (vDown != null))
      {
        // The measured product is read as a required value and placed in the CCI code element,
        // with upper then lower bound in 7036a and 7036b.
        String messprodukt = getCheckReqValue(s, fieldStore.schwellwertMessprodukt);

        String valueUp = formatNumber(vUp, 0, 3);
        String valueDown = formatNumber(vDown, 0, 3);
        addSG28_CCI(sg27,
                    "Z60",
                    messprodukt,
                    valueUp,
                    valueDown);
      }
    }
  }

  /**
   * Adds SG28 with CCI class and code only when the code is non-empty; returns the new group, or
   * null when nothing was added.
   */
  private SegmentGroupData addSG28_CCI(SegmentGroupData sg27, String cci_7059, String cci_7037)
      throws EdifactException
  {
    SegmentGroupData sg28 = null;
    if (StringTools.isNotNull(cci_7037))
    {
      sg28 = sg27.addSegmentGroup("SG28");
      SegmentData cci = sg28.addSegment("CCI");
      cci.setData(locators.CCI_7059, cci_7059);
      cci.setData(locators.CCI_C240_7037, cci_7037);
      cci.validate(errorHandler);
    }

    return sg28;
  }

  /**
   * Like the three-argument form, but also fills both CCI C240 7036 elements.
   */
  private SegmentGroupData addSG28_CCI(SegmentGroupData sg27, String cci_7059, String cci_7037, String cci_7036a, String cci_7036b)
      throws EdifactException
  {
    SegmentGroupData sg28 = null;
    if (StringTools.isNotNull(cci_7037))
    {
      sg28 = sg27.addSegmentGroup("SG28");
      SegmentData cci = sg28.addSegment("CCI");
      cci.setData(locators.CCI_7059, cci_7059);
      cci.setData(locators.CCI_C240_7037, cci_7037);
      cci.setData(locators.CCI_C240_7036a, cci_7036a);
      cci.setData(locators.CCI_C240_7036b, cci_7036b);
      cci.validate(errorHandler);
    }

    return sg28;
  }

  /**
   * Always adds a new SG28 with a CCI carrying only the code and no class, so callers check for an
   * empty value first.
   */
  private SegmentGroupData createSg28CCI(SegmentGroupData sg27, String cci7037)
      throws EdifactException
  {
    SegmentGroupData sg28 = sg27.addSegmentGroup("SG28");

    SegmentData cci = sg28.addSegment("CCI");
    cci.setData(locators.CCI_C240_7037, cci7037);
    cci.validate(errorHandler);
    return sg28;
  }

  /**
   * Finishes the current message; because msgData is set to null afterwards, addRecord can't be
   * used again until the next addMessage.
   */
  public void messageComplete()
      throws EdifactException
  {
    msgData.messageComplete();
    msgData = null;
  }

  /**
   * Adds a COM with the given channel qualifier only when the address or number is non-empty.
   */
  private void addCOM(SegmentGroupData sg2, String de3148, String de3155)
      throws EdifactException
  {
    if (StringTools.isNotNull(de3148))
    {
      SegmentData com = sg2.addSegment("COM");
      com.setData(locators.COM_C076_3148, de3148);
      com.setData(locators.COM_C076_3155, de3155);
      com.validate(errorHandler);
    }
  }

  /**
   * Adds a PIA only when the product id is non-empty; unlike most segments here it is not
   * validated.
   */
  private void addPIA(SegmentGroupData sg27, String pia_4347, String c212_7140, String c212_7143)
      throws EdifactException
  {
    if (StringTools.isNotNull(c212_7140))
    {
      SegmentData pia = sg27.addSegment("PIA");
      pia.setData(locators.PIA_4347, pia_4347);
      pia.setData(locators.PIA_C212_7140, c212_7140);
      pia.setData(locators.PIA_C212_7143, c212_7143);
    }
  }

}
