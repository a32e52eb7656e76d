/*
 * Builds EDIFACT INSRPT messages on the supplied file from ECount INSRPT XML elements. Callers go
 * in a fixed order: addMessage opens a message and writes UNH, BGM, DTM, the sender and receiver
 * groups and the file name; each addMeldung then opens a report group (SG3); the addPos calls that
 * follow append positions (SG7) to it; messageComplete closes the message. Several fields carry
 * state between these calls: the version chosen per message, the locators built once from the
 * first message, and currentSg3, the report that positions attach to.
 */
package de.lornerio.ecount.insrpt;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.exportcom.EdifactMessageData;
import de.lornerio.ecount.xml.INSRPT;
import de.lornerio.ecount.xml.INSRPT_MELD;
import de.lornerio.ecount.xml.INSRPT_POS;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.MissingMandatoryFieldException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

public class INSRPT_Writer extends AbstractEdiMsg_Writer
{
  private final INSRPT_FieldStore fieldStore;
  /**
   * When non-null, this version overrides the version given in each message header.
   */
  private final INSRPT_Version forceVersion;

  private final EdifactErrorHandler errorHandler;
  /**
   * Chosen again in every addMessage; addMeldung and addPos use it for value-list lookups and for
   * fields that only some versions allow.
   */
  private INSRPT_Version version = null;
  /**
   * Built from the first message's descriptor and reused for every later message written by this
   * writer.
   */
  private INSRPT_Locators locators;
  /**
   * The SG3 group opened by the latest addMeldung; addSg4Rff and addPos attach to it, and
   * messageComplete clears it.
   */
  private SegmentGroupData currentSg3;
  private final RefDate refDate;
  /**
   * Set per message and used to pick the document date format: 303 for 1.1a or later, 203 for
   * older versions.
   */
  boolean isVersionGE11a;

  /**
   * Creates a writer class for exporting one or more INSRPT from an ECount XML document to edifact
   * 
   * @param ctx Context object
   * @param ediFile this edi file (not yet containing a message)
   * @param forceVersion (can be null) force this version for all messages (if the messages to export are of
   *          different versions)
   */
  public INSRPT_Writer(EcountContext ctx, IEDIFACT_FileData ediFile, INSRPT_Version forceVersion)
  {
    super(ediFile);
    // Errors and warnings from this writer are reported through the error handler of the target
    // file.
    this.errorHandler = ediFile.getErrorHandler();
    this.forceVersion = forceVersion;
    this.fieldStore = INSRPT_FieldStore.getInstance(ctx);
    this.refDate = RefDate.getInstance(ctx);
  }

  /**
   * Adds a new INSRPT with data from the supplied INSRPT XML element
   * 
   * @param msgElem INSRPT xml element
   * @param defaultUnhRef the auto generated reference code for this message<br>
   *          this parameter will be used if the INSRPT didn't contain an message reference field (DE0062/UNH-Segment, (
   *          <code>fieldStore.headerUnhId</code> )<br>
   *          (Will not be used if the DE0062 parameter was set and is not empty)
   */
  public EdifactMessageData addMessage(INSRPT msgElem, String defaultUnhRef) throws EdifactException, IOException,
      XMLException
  {
    // create a new message
    this.addMessage("D", "10A", "INSRPT", true);

    // ------------------------------
    // Version required by this particular message (if set) or the version forced for all messages or the current
    // version
    this.version = this.forceVersion != null ? this.forceVersion : INSRPT_Version.fromString(
        fieldStore.headerVersion.getAtt(msgElem), true);
    // Used when no version is forced and the header attribute yields none: the version current at
    // the reference date applies.
    if (this.version == null)
    {
      this.version = INSRPT_Version.getCurrent(this.refDate);
    }

    isVersionGE11a = version.ge(INSRPT_Version.V11a); // Version >= 1.1a
    this.initTimezoneSetDateUNB(version, refDate.getDate());
    // ------------------------------
    // store informations for message result
    EdifactMessageData resMsgData = new EdifactMessageData();
    resMsgData.msgType = "INSRPT";

    // ------------------------------
    // UNH
    String unhDe0062 = fieldStore.headerUnhId.getAtt(msgElem);
    // A non-empty DE0062 from the header wins; an empty or null one falls back to defaultUnhRef.
    if (StringTools.isNull(unhDe0062))
    {
      unhDe0062 = defaultUnhRef;
    }
    this.msgData.setReferenceNumber(unhDe0062);
    resMsgData.unh0062 = unhDe0062;

    // ------------------------------
    // create the locators on first use
    if (this.locators == null)
    {
      // Only the first message creates locators, so every message of one writer shares the same
      // locator set.
      this.locators = new INSRPT_Locators(this.msgData.getDescriptor());
    }

    // ------------------------------
    // create message structure
    SegmentData segUNH = msgData.getSegmentUNH();

    // The resolved version's identifier goes into UNH S009/0057 and is also recorded in the
    // result.
    segUNH.setData(locators.UNH_S009_0057, version.getEdifactIdentifier());
    resMsgData.msgVersion = version.getEdifactIdentifier();

    // ------------------------------
    // UNB - interchange segment
    SegmentData unb = ediFile.getUNB();

    // ------------------------------
    // BGM - message header
    SegmentData segBGM = msgData.addSegment("BGM");
    String bgm1001 = this.getCheckLovValue(msgElem, version, fieldStore.headerMsgType, false);
    if (StringTools.isNull(bgm1001))
    {
      bgm1001 = "4"; // messageType not set in insrpt.header -> set default
    }

    segBGM.setData(locators.BGM_C002_1001, bgm1001);
    resMsgData.bgm1001 = bgm1001;

    String bgm1004 = fieldStore.headerDocId.getAtt(msgElem);
    if (StringTools.isNull(bgm1004))
    {
      // Without a document id the id is built from the interchange reference and the message
      // reference; for example UNB 0020 "1234" and UNH reference "7" give "1234-7".
      bgm1004 = ediFile.getUNB().getData(locators.UNB_0020) + "-" + unhDe0062;
    }
    segBGM.setData(locators.BGM_C106_1004, bgm1004);
    resMsgData.bgm1004 = bgm1004;
    segBGM.validate();

    Date docDate = null;
    // A ParseException from reading the header date skips the DTM segment and leaves docDate in
    // the result unassigned; the problem is reported through error().
    try
    {
      docDate = fieldStore.headerDocDate.getDate(msgElem);
      if (docDate == null)
      {
        // A header without a document date gets the system date supplied by refDate.
        docDate = refDate.getSysDate();
      }
      resMsgData.docDate = docDate;

      SegmentData segDTM = this.msgData.addSegment("DTM");
      // Writes DTM qualifier 137 (document date) in format 303 for version 1.1a or later and 203
      // otherwise.
      dtmUtil.setDate2(segDTM, "137", isVersionGE11a ? 303 : 203, docDate);
    }
    catch (ParseException e)
    {
      this.error("Invalid document date: " + e, msgElem);
    }

    // ------------------------------
    // UNB 0004 and 0010 is usually coded within the UNB segment
    // but these data might be overridden within the header of the insrpt xml
    // (these data is also required for naming the file)
    String senderId = fieldStore.headerSenderId.getAtt(msgElem);
    String senderIdTyp = this.getCheckLovValue(msgElem, version, fieldStore.headerSenderIdTyp, true);

    // getData throws MissingMandatoryFieldException when the UNB has no sender, and that exception
    // is the test: the header sender and its type only fill the UNB if it has none, and an
    // existing UNB sender is kept.
    try
    {
      unb.getData(locators.UNB_S002_0004);
    }
    catch (MissingMandatoryFieldException e)
    {
      unb.setData(locators.UNB_S002_0004, senderId);
      unb.setData(locators.UNB_S002_0007, UNB_Util.encodeUnbIdType(senderIdTyp));
    }

    // The SG2 NAD+MS segment always uses the header sender, even when the UNB already held a
    // different one.
    SegmentGroupData sg2 = msgData.addSegmentGroup("SG2");
    SegmentData segNAD = sg2.addSegment("NAD");
    segNAD.setData(locators.NAD_3035, "MS");
    segNAD.setData(locators.NAD_C082_3039, senderId);
    segNAD.setData(locators.NAD_C082_3055, IdUtil.encodeDe3055(senderIdTyp));
    segNAD.validate();

    resMsgData.senderId = senderId;
    resMsgData.senderIdType = senderIdTyp;

    // ------------------------------
    // UNB 0004 and 0010 is usually coded within the UNB segment
    // but these data might be overridden within the header of the insrpt
    // xml
    String receiverId = fieldStore.headerReceiverId.getAtt(msgElem);
    String receiverIdTyp = this.getCheckLovValue(msgElem, version, fieldStore.headerReceiverIdTyp, true);
    // Receiver handling works like the sender's. In this branch the UNB is also validated against
    // the error handler, once both parties may have been filled in.
    try
    {
      unb.getData(locators.UNB_S003_0010);
    }
    catch (MissingMandatoryFieldException e)
    {
      unb.setData(locators.UNB_S003_0010, receiverId);
      unb.setData(locators.UNB_S003_0007, UNB_Util.encodeUnbIdType(receiverIdTyp));
      unb.validate(errorHandler);
    }

    // A second SG2 group carries the receiver as NAD+MR.
    SegmentGroupData sg21 = msgData.addSegmentGroup("SG2");
    SegmentData nad = sg21.addSegment("NAD");
    nad.setData(locators.NAD_3035, "MR");
    nad.setData(locators.NAD_C082_3039, receiverId);
    nad.setData(locators.NAD_C082_3055, IdUtil.encodeDe3055(receiverIdTyp));
    nad.validate();
    nad.validate(errorHandler);

    resMsgData.receiverId = receiverId;
    resMsgData.receiverIdType = receiverIdTyp;

    // The name has the form INSRPT_<UNB 0026>_<sender>_<receiver>_<date part>_<UNB 0020>.txt. A
    // missing 0026 becomes empty, so with sender "A", receiver "B", date part "D" and reference
    // "9" the name is "INSRPT__A_B_D_9.txt".
    ediFile.setFilename("INSRPT_" + StringTools.notNull(unb.getData(locators.UNB_0026)) + "_" + senderId + "_"
        + receiverId + "_" + getFileNamePartDate(version, refDate) + "_" + unb.getData(locators.UNB_0020) + ".txt");

    resMsgData.id = msgElem.getAtt_ID$BigDecimal();

    return resMsgData;
  }
  
  /**
   * Completes the current message.
   */
  @Override
	public void messageComplete() throws EdifactException {
		// Clearing both references means addMeldung and addPos need a new addMessage before they
		// can be used again; reports cannot attach to the finished message.
		currentSg3 = null;
		msgData.messageComplete();
		msgData = null; // remove reference to the completed message
	}

  /**
   * Adds one INSRPT report (SG3)
   * 
   * @param elem XML-element
   */
  public void addMeldung(INSRPT_MELD elem) throws EdifactException, XMLException
  {
    // Each call opens a new SG3, and that group becomes the target for all following addPos calls.
    this.currentSg3 = this.msgData.addSegmentGroup("SG3");

    // ------------------------------
    // DOC
    SegmentData doc = currentSg3.addSegment("DOC");
    doc.setData(locators.DOC_C002_1001, getCheckLovValue(elem, version, fieldStore.docType, true));
    doc.setData(locators.DOC_C503_1004, getCheckReqValue(elem, fieldStore.docId));
    doc.validate(errorHandler);

    // ------------------------------
    // RFF: AAV
    this.addSg4Rff(fieldStore.anfrNr.getAtt(elem), "AAV");

    // ------------------------------
    // RFF: Z13
    if (fieldStore.headerPruef.isValidFor(version))
    {
      this.addSg4Rff(fieldStore.headerPruef.getAtt(elem), "Z13");
    }

    // ------------------------------
    // RFF: TN
    this.addSg4Rff(fieldStore.transRefNr.getAtt(elem), "TN");

    // ------------------------------
    // SG5: NAD
    String senderId = fieldStore.senderId.getAtt(elem);
    // The sender group (SG5 NAD+MS) is written only when the report names a sender. A missing
    // contact name only raises a warning, and the CTA segment is then written with just its
    // function code.
    if (StringTools.isNotNull(senderId))
    {
      SegmentGroupData sg5 = this.currentSg3.addSegmentGroup("SG5");
      SegmentData nad = sg5.addSegment("NAD");
      nad.setData(locators.NAD_3035, "MS");
      nad.setData(locators.NAD_C082_3039, senderId);
      nad.setData(locators.NAD_C082_3055, IdUtil.encodeDe3055(this.getCheckLovValue(elem, version,
          fieldStore.senderIdTyp, true)));
      nad.validate(errorHandler);

      String anspName = fieldStore.senderAnspName.getAtt(elem);
      if (StringTools.isNull(anspName))
      {
        // TODO warning gemaess LH abgreifen, Anmerkungen ueber WarningListe hinzufuegen
        errorHandler.warning(new EdifactXMLDataException(elem, "Identifikation von Ansprechpartnern (SG6.CTA) ist erfoderlich"));
      }
      SegmentGroupData sg6 = addCTA(sg5, anspName);
      // Counts the COM segments actually written; if none are written, a warning is raised, not an
      // error.
      int countCom = 0;
      countCom += addCOM(sg6, fieldStore.senderAnspMail.getAtt(elem), "EM");
      countCom += addCOM(sg6, fieldStore.senderAnspFax.getAtt(elem), "FX");
      countCom += addCOM(sg6, fieldStore.senderAnspTel.getAtt(elem), "TE");
      countCom += addCOM(sg6, fieldStore.senderAnspTel2.getAtt(elem), "AJ");
      countCom += addCOM(sg6, fieldStore.senderAnspMob.getAtt(elem), "AL");

      if (countCom <= 0)
      {
        // TODO warning gemaess LH abgreifen, Anmerkungen ueber WarningListe hinzufuegen
        errorHandler.warning(new EdifactXMLDataException(elem, "Mind. 1 Kommunikationsverbindung (Telefon, Fax, "
            + "E-Mail,...) f\u00fcr Ansprechpartner beim Nachrichtenabsender ist erforderlich."));
      }
    }

    // ------------------------------
    // SG5: NAD (Angaben Kunde)
    String anspName = fieldStore.kundeAnspName.getAtt(elem);
    // The customer group is written only when a contact name is present; its NAD+CC carries a
    // qualifier but no party id.
    if (StringTools.isNotNull(anspName))
    {
      SegmentGroupData sg5 = this.currentSg3.addSegmentGroup("SG5");
      SegmentData nad = sg5.addSegment("NAD");
      nad.setData(locators.NAD_3035, "CC");

      SegmentGroupData sg6 = addCTA(sg5, anspName);
      int countCom = 0;
      countCom += addCOM(sg6, fieldStore.kundeAnspMail.getAtt(elem), "EM");
      countCom += addCOM(sg6, fieldStore.kundeAnspFax.getAtt(elem), "FX");
      countCom += addCOM(sg6, fieldStore.kundeAnspTel.getAtt(elem), "TE");
      countCom += addCOM(sg6, fieldStore.kundeAnspTel2.getAtt(elem), "AJ");
      countCom += addCOM(sg6, fieldStore.kundeAnspMob.getAtt(elem), "AL");

      if (countCom <= 0)
      {
        // TODO warning gemaess LH abgreifen, Anmerkungen ueber WarningListe hinzufuegen
        errorHandler.warning(new EdifactXMLDataException(elem, "Mind. 1 Kommunikationsverbindung (Telefon, Fax, "
            + "E-Mail,...) f\u00fcr Ansprechpartner beim "
            + "Kunden (Anspruchsteller) ist erforderlich."));
      }
    }
  }

  /**
   * An empty value adds nothing; every non-empty value gets its own SG4 group holding one RFF with
   * the given qualifier.
   */
  private void addSg4Rff(String value, String C506_1153) throws EdifactException
  {
    if (StringTools.isNotNull(value))
    {
      SegmentData rff = this.currentSg3.addSegmentGroup("SG4").addSegment("RFF");
      rff.setData(locators.RFF_C506_1153, C506_1153);
      rff.setData(locators.RFF_C506_1154, value);
      rff.validate(errorHandler);
    }
  }

  /**
   * Returns 1 when a COM segment was written and 0 when the value was empty, so callers can add up
   * the results into a count.
   */
  private int addCOM(SegmentGroupData sg6, String de3148, String de3155) throws EdifactException
  {
    if (StringTools.isNotNull(de3148))
    {
      SegmentData com = sg6.addSegment("COM");
      com.setData(locators.COM_C076_3148, de3148);
      com.setData(locators.COM_C076_3155, de3155);
      com.validate(errorHandler);
      return 1;
    }
    return 0;
  }

  /**
   * Always creates an SG6 group with CTA function "IC"; the contact name is set only when it is
   * non-empty.
   */
  private SegmentGroupData addCTA(SegmentGroupData sg5, String name) throws EdifactException
  {
    // TODO wovon haengt das ab?
    SegmentGroupData sg6 = sg5.addSegmentGroup("SG6");
    SegmentData cta = sg6.addSegment("CTA");
    cta.setData(locators.CTA_3139, "IC");
    if (StringTools.isNotNull(name))
    {
      cta.setData(locators.CTA_C056_3412, name);
    }
    return sg6;
  }

  /**
   * Adds one position (SG7) to the current report
   * 
   * @param pos XML-element
   */
  public void addPos(INSRPT_POS pos) throws EdifactException, XMLException
  {
    // Requires a current SG3 from addMeldung in the same message.
    SegmentGroupData sg7 = this.currentSg3.addSegmentGroup("SG7");

    // ------------------------------
    // LIN
    SegmentData lin = sg7.addSegment("LIN");
    lin.setData(locators.LIN_1082, getCheckReqValue(pos, fieldStore.posNr));
    lin.validate(errorHandler);

    // ------------------------------
    // DTM (format 102 if the time is 00:00, otherwise 303)
    addDTM_102_303(pos, sg7, fieldStore.posZpGerZustand, "9");
    addDTM_102_303(pos, sg7, fieldStore.posBeginnDat, "163");
    addDTM_102_303(pos, sg7, fieldStore.posEndeDat, "164");
    addDTM_102_303(pos, sg7, fieldStore.posEndeZustand, "292");

    // ------------------------------
    // STS
    String gerSta = this.getCheckLovValue(pos, version, fieldStore.posGerStatus, false);
    // STS with category Z06 is written only when a device status is present; the reason code from
    // posGerStatusanlass is added to the same segment.
    if (StringTools.isNotNull(gerSta))
    {
      SegmentData sts = sg7.addSegment("STS");
      sts.setData(locators.STS_C601_9015, "Z06");
      sts.setData(locators.STS_C555_4405, gerSta);
      sts.setData(locators.STS_C556_9013, this.getCheckLovValue(pos, version, fieldStore.posGerStatusanlass, false));
      sts.validate(errorHandler);
    }

    // The response status is written as a separate STS with category E01, and its value goes into
    // C556/9013.
    String antwSta = this.getCheckLovValue(pos, version, fieldStore.posAntwStatus, false);
    if (StringTools.isNotNull(antwSta))
    {
      SegmentData sts = sg7.addSegment("STS");
      sts.setData(locators.STS_C601_9015, "E01");
      sts.setData(locators.STS_C556_9013, antwSta);
      sts.validate(errorHandler);
    }

    // ------------------------------
    // FTX: AAO
    String txtFehler = fieldStore.posTextFehler.getAtt(pos);
    if (StringTools.isNotNull(txtFehler))
    {
      SegmentData ftx = sg7.addSegment("FTX");
      ftx.setData(locators.FTX_4451, "AAO");
      // The error text goes to C108/4440 through setSplitData.
      setSplitData(txtFehler, ftx, locators.FTX_C108_4440);
      ftx.validate(errorHandler);
    }

    // ------------------------------
    // FTX: ACD
    String textBeg = fieldStore.posTextBegruend.getAtt(pos);
    if (StringTools.isNotNull(textBeg))
    {
      SegmentData ftx = sg7.addSegment("FTX");
      ftx.setData(locators.FTX_4451, "ACD");
      setSplitData(textBeg, ftx, locators.FTX_C108_4440);
      ftx.validate(errorHandler);
    }

    // ------------------------------
    // ZPT (NAD + LOC)
    String zpt = fieldStore.posMeldepunkt.getAtt(pos);
    // A reporting point produces SG8 with NAD+DP and LOC+172. Code list 89 in C517/3055 is set
    // only for version V10.
    if (StringTools.isNotNull(zpt))
    {
      SegmentGroupData sg8 = sg7.addSegmentGroup("SG8");
      SegmentData nad = sg8.addSegment("NAD");
      nad.setData(locators.NAD_3035, "DP");

      SegmentData loc = sg8.addSegment("LOC");
      loc.setData(locators.LOC_3227, "172");
      loc.setData(locators.LOC_C517_3225, zpt);
      if (version.equals(INSRPT_Version.V10))
      {
        loc.setData(locators.LOC_C517_3055, "89");
      }
      loc.validate(errorHandler);
      
      // add optional RFF with meloGestoert
      if( fieldStore.posMeloGestoert.isValidFor(version) )
      {
        String meloGestoert = fieldStore.posMeloGestoert.getAtt(pos);
        if( StringTools.isNotNull(meloGestoert))
        {
          SegmentData rff = sg8.addSegment("RFF");
          rff.setData( locators.RFF_C506_1153, "Z21");
          rff.setData(locators.RFF_C506_1154, meloGestoert);
          rff.validate();
        }
      }
    }
    // After all its segments have been added, the whole SG7 group is validated.
    sg7.validate(errorHandler);
  }

  /**
   * Returns true only when a DTM was added. An empty value adds nothing, and an unparsable value
   * reports an error and adds nothing. The format comes from the raw string, not from the parsed
   * date: a value ending in "00:00" gets 102, one ending in "13:45" gets 303.
   */
  private boolean addDTM_102_303(INSRPT_POS elem, SegmentGroupData sg, I_EDIFACT_FieldSpec field, String de2005)
      throws XMLException, EdifactException
  {
    String sDate = field.getAtt(elem);
    if (StringTools.isNotNull(sDate))
    {
      try
      {
        Date d = field.parseDate(sDate);
        SegmentData segDTM = sg.addSegment("DTM");
        dtmUtil.setDate2(segDTM, de2005, sDate.endsWith("00:00") ? 102 : 303, d);
        return true;
      }
      catch (ParseException e)
      {
        errorHandler.error(new EdifactXMLDataException(elem, "Fehlerhaftes Datumsformat in "
            + field.getName()
            + " "
            + field.getDatePattern()
            + ": " + sDate ));
        return false;
      }
    }
    return false;
  }
}
