/*
 * Turns each PARTIN EDIFACT message into a PARTIN XML element under the given EDIFACT element, by
 * registering listeners on the message descriptor that fire as segments are parsed. The
 * constructor only stores collaborators, so initListeners must run before parsing. The UNH
 * listener creates the PARTIN element and fixes the version flags. The BGM, DTM, SG1 and SG2/SG3
 * listeners then write header attributes. SG4 closes those attributes when it starts and builds
 * company or contact-person children when it completes, and messageComplete closes the element.
 * The listeners share the current PARTIN element, the sender flag set by SG2 NAD and the two
 * version flags.
 */
package de.lornerio.ecount.partin;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.PARTIN;
import de.lornerio.ecount.xml.PARTIN_ANSPRECHPARTNER;
import de.lornerio.ecount.xml.PARTIN_BANK;
import de.lornerio.ecount.xml.PARTIN_ERREICHBARKEITEN;
import de.lornerio.ecount.xml.PARTIN_UNTERNEHMEN;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactMsgVersionException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageListener;
import de.lornerio.edifact.structure.SegmentCompleteListener;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentGroupListener;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

/**
 * Die Klasse beinhaltet das Parsen der PARTIN-Nachricht
 */
public class PARTIN_MessageHandler extends AbstractMessageHandler implements IMessageHandler {

  /**
   * The PARTIN of the message being read: created on its UNH, null after messageComplete.
   */
  private PARTIN partinElem;

  /**
   * Parent element; the UNH listener adds one new PARTIN child to it for every message of the
   * interchange.
   */
  private final EDIFACT ediElem;

  /**
   * Positions of the data elements inside each segment, derived from the message descriptor; every
   * getData/getSetCheckField call addresses fields through it.
   */
  private final PARTIN_Locator loc;
  /**
   * Field definitions obtained per context, passed to the getSetCheckField helpers which write and
   * check the PARTIN attributes.
   */
  private final PARTIN_FieldStore fieldStore;
  /**
   * Needed in the UNH listener to look up the current PARTIN version for the version warning.
   */
  private final EcountContext ctx;

  /**
   * Written by the SG2 NAD listener (MS sets true, MR sets false) and read by the SG3 CTA/COM
   * listeners, so contact data is only stored for the sender. An NAD with an unknown qualifier
   * leaves the value of the previous NAD in place.
   */
  private boolean currentNadIsSender = false;
  /**
   * Set in the UNH listener; versionGE10b is also true for 1.0c messages, so checks on it apply to
   * every later version.
   */
  private boolean versionGE10b;
  private boolean versionGE10c;

  /**
   * The DTM utility from the descriptor's dictionary goes to the superclass and is used below as
   * dtmUtil for the date/time field positions; no listeners are registered here.
   */
  public PARTIN_MessageHandler(EcountContext ctx, EDIFACT ediElem, IEDIFACT_FileData ediFile, MessageDescriptor msgDesc, TreeProperties prop) throws EdifactException {
    super(ediFile, msgDesc.dictionary.getDTMUtil());

    this.ctx = ctx;
    fieldStore = PARTIN_FieldStore.getInstance(ctx);
    loc = new PARTIN_Locator(msgDesc);
    this.ediElem = ediElem;
  }

  /**
   * Wires every listener; must be called once before parsing, since all other listeners expect the
   * PARTIN element created by the UNH listener.
   */
  public void initListeners(MessageDescriptor msgDesc) throws EdifactException {
    msgDesc.addMessageListener(new MessageListener() {
      @Override
      public void messageStarted(MessageData message) throws EdifactException {
      }

      @Override
      public void messageComplete(MessageData message) throws EdifactException {
        // Null when no UNH was processed for this message or the element has already been closed.
        if (partinElem != null) {
          try {
            // The SG4 start listener may already have closed the attributes, so they are only
            // closed here for messages without SG4.
            if (!partinElem.isAttributesComplete()) {
              partinElem.attributesComplete();
            }
            partinElem.elementComplete();
            // Cleared so that a later message can only write into its own PARTIN, created by its
            // UNH.
            partinElem = null;
          } catch (XMLException e) {
            throw new EdifactException(e);
          }
        }
      }
    });

    msgDesc.getSegment("UNH").addSegmentListener(new SegmentListener() {
      @Override
      public void onSegment(SegmentData segUNH) throws EdifactException {
        // UNH is the first event of each message (before messageStarted); the handler is reused
        // for the next message of the interchange, which gets its own PARTIN here.
        partinElem = ediElem.addElem_PARTIN();
        // The message version sits in the S009 composite of UNH; a missing value is thrown as E_13
        // and an unknown one as E_12, aborting this segment instead of only reporting it.
        String sVersion = segUNH.getData(loc.UNH_S009_0057);
        if (StringTools.isNull(sVersion)) {
          throw new EdifactDataCodeException(EDI_ERROR.E_13, segUNH.getDataElement(loc.UNH_S009_0057), "PARTIN-Version fehlt");
        }
        PARTIN_Version ver = PARTIN_Version.fromString(sVersion);
        if (ver == null) {
          throw new EdifactDataCodeException(EDI_ERROR.E_12, segUNH.getDataElement(loc.UNH_S009_0057), "Nicht unterstützte PARTIN-Version: " + sVersion);
        }
        // Example: a 1.0c message sets both flags; a 1.0b message sets only versionGE10b, and an
        // older one sets neither.
        versionGE10c = ver.ge(PARTIN_Version.V10c);
        versionGE10b = versionGE10c || ver.ge(PARTIN_Version.V10b);

        // A version different from the configured current one is only a warning; parsing continues
        // with the rules of the message's own version, e.g. a 1.0b message under a 1.0c
        // configuration still accepts only one bank.
        version = ver;
        PARTIN_Version currentVer = PARTIN_Version.getCurrent(ctx);
        if (version != currentVer) {
          errorHandler.warning(new EdifactMsgVersionException(segUNH.getDataElement(loc.UNH_S009_0057), version, currentVer));
        }
        setVersion(ver);

        // Failures while writing the version and message reference attributes are reported through
        // the error handler rather than thrown, so the rest of the message is still read.
        try {
          fieldStore.headerVersion.setAtt(partinElem, sVersion);
          fieldStore.headerUnhId.setAtt(partinElem, segUNH.getData(loc.UNH_0062));
        } catch (XMLException e) {
          errorHandler.error(new EdifactDataException(segUNH, e));
        }
      }
    });
    // Writes document type, document number and status from BGM into the PARTIN attributes; the
    // status call passes false where the other two pass true.
    msgDesc.getSegment("BGM").addSegmentListener(new SegmentListener() {
      @Override
      public void onSegment(SegmentData segBGM) throws EdifactException {
        try {
          getSetCheckField(fieldStore.headerBgmType, partinElem, segBGM, loc.BGM_C002_1001, true);
          getSetCheckField(fieldStore.headerBgmId, partinElem, segBGM, loc.BGM_C106_1004, true);
          getSetCheckField(fieldStore.headerBgmStatus, partinElem, segBGM, loc.BGM_1373, false);
        } catch (XMLException e) {
          throw new EdifactDataException(segBGM, e);
        }
      }
    });
    // Top-level DTM accepts only qualifier 137, which fills the document date via getParseDTM; a
    // missing qualifier gives a mandatory-field error, any other an invalid-qualifier error.
    msgDesc.getSegment("DTM").addSegmentListener(new SegmentListener() {
      @Override
      public void onSegment(SegmentData segDTM) throws EdifactException {
        String de2005 = segDTM.getData(dtmUtil.getLocDTM_C507_2005());
        if (StringTools.isNull(de2005)) {
          mandatoryFieldError(segDTM, dtmUtil.getLocDTM_C507_2005());
        } else {
          switch (de2005) {
            case "137":
              getParseDTM(segDTM, fieldStore.headerDocDate, partinElem);
              break;
            default:
              invalidQualifierError(segDTM, dtmUtil.getLocDTM_C507_2005(), null);
          }
        }
      }
    });
    // SG1 RFF: Z13 reads its value from 1154, while AGK and ACW read from 1056 and then must be
    // numeric; a value such as "12a" is still written before checkIsNumeric reports it.
    msgDesc.getSegmentGroup("SG1").getSegment("RFF").addSegmentListener(new SegmentListener() {
      @Override
      public void onSegment(SegmentData segRFF) throws EdifactException {
        String de1153 = segRFF.getData(loc.RFF_C506_1153);
        if (StringTools.isNull(de1153)) {
          mandatoryFieldError(segRFF, loc.RFF_C506_1153);
        } else {
          try {
            switch (de1153) {
              case "Z13":
                getSetCheckField(fieldStore.headerPruef, partinElem, segRFF, loc.RFF_C506_1154, true);
                break;
              case "AGK":
                String rff = getSetCheckField(fieldStore.headerAGK, partinElem, segRFF, loc.RFF_C506_1056, true);
                checkIsNumeric(rff, segRFF, loc.RFF_C506_1056);
                break;
              case "ACW":
                String acw = getSetCheckField(fieldStore.headerACW, partinElem, segRFF, loc.RFF_C506_1056, true);
                checkIsNumeric(acw, segRFF, loc.RFF_C506_1056);
                break;
              default:
                invalidQualifierError(segRFF, loc.RFF_C506_1153, null);
            }
          } catch (XMLException e) {
            throw new EdifactDataException(segRFF, e);
          }
        }
      }
    });
    // Here getRequiredField reports a missing qualifier itself, so only the null check remains;
    // qualifier 157 fills the validity start date.
    msgDesc.getSegmentGroup("SG1").getSegment("DTM").addSegmentListener(new SegmentListener() {
      @Override
      public void onSegment(SegmentData segDTM) throws EdifactException {
        String de2005 = getRequiredField(segDTM, dtmUtil.getLocDTM_C507_2005());
        if (StringTools.isNotNull(de2005)) {
          switch (de2005) {
            case "157":
              getParseDTM(segDTM, fieldStore.headerGueltigkeitsbeginn, partinElem);
              break;
            default:
              invalidQualifierError(segDTM, dtmUtil.getLocDTM_C507_2005(), null);
          }
        }
      }
    });
    // SG2 NAD distinguishes sender (MS) and receiver (MR): each writes its party id from 3039, and
    // the code-list attribute from 3055 only when that field is present.
    SegmentGroup sg2 = msgDesc.getSegmentGroup("SG2");
    sg2.getSegment("NAD").addSegmentListener(new SegmentListener() {
      @Override
      public void onSegment(SegmentData segNAD) throws EdifactException {
        try {
          String nad3035 = segNAD.getData(loc.NAD_3035);
          if (StringTools.isNull(nad3035)) {
            mandatoryFieldError(segNAD, loc.NAD_3035);
          } else {
            switch (nad3035) {
              case "MS":
                currentNadIsSender = true;
                getSetCheckField2(fieldStore.headerSenderId, partinElem, segNAD, loc.NAD_C082_3039, true);
                String nad_3055 = getFieldWithError(segNAD, loc.NAD_C082_3055);
                if (StringTools.isNotNull(nad_3055)) {
                  fieldStore.headerSenderIdTyp.setAtt(partinElem, nad_3055);
                }
                break;
              case "MR":
                currentNadIsSender = false;
                getSetCheckField2(fieldStore.headerReceiverId, partinElem, segNAD, loc.NAD_C082_3039, true);
                String nad_mr_3055 = getFieldWithError(segNAD, loc.NAD_C082_3055);
                if (StringTools.isNotNull(nad_mr_3055)) {
                  fieldStore.headerReceiverIdTyp.setAtt(partinElem, nad_mr_3055);
                }
                break;
              default:
                invalidQualifierError(segNAD, loc.NAD_3035, null);
            }
          }
        } catch (XMLException e) {
          throw new EdifactDataException(segNAD, e);
        }
      }
    });

    // SG3 is nested in SG2, so its CTA and COM segments belong to the NAD just processed; the
    // complete-listeners run once each segment is fully read.
    SegmentGroup sg3 = sg2.getSegmentGroup("SG3");
    sg3.getSegment("CTA").addSegmentCompleteListener(new SegmentCompleteListener() {
      @Override
      public void onSegmentComplete(SegmentData data) throws EdifactException {
        try {
          // A CTA with a qualifier other than IC is only a warning; an IC contact under the
          // receiver NAD is skipped without any message.
          if (StringTools.eq(data.getData(loc.CTA_3139), "IC")) {
            if (currentNadIsSender) {
              getSetCheckField(fieldStore.headerAnsprechpartner, partinElem, data, loc.CTA_C056_3412, true, null);
            }
          } else {
            invalidQualifierWarning(data, loc.CTA_3139, null);
          }
        } catch (XMLException e) {
          throw new EdifactException(e);
        }
      }
    });
    // COM segments map the communication type to one header attribute each (EM mail, FX fax, TE
    // phone, AJ second phone, AL mobile); under the receiver NAD the whole segment, even an
    // unknown type, is skipped silently.
    sg3.getSegment("COM").addSegmentCompleteListener(new SegmentCompleteListener() {
      @Override
      public void onSegmentComplete(SegmentData data) throws EdifactException {
        if (currentNadIsSender) {
          try {
            String type = data.getData(loc.COM_C076_3155);
            if (StringTools.eq(type, "EM")) {
              getSetCheckField(fieldStore.headerAnsprMail, partinElem, data, loc.COM_C076_3148, true, null);
            } else if (StringTools.eq(type, "FX")) {
              getSetCheckField(fieldStore.headerAnsprFax, partinElem, data, loc.COM_C076_3148, true, null);
            } else if (StringTools.eq(type, "TE")) {
              getSetCheckField(fieldStore.headerAnsprTel, partinElem, data, loc.COM_C076_3148, true, null);
            } else if (StringTools.eq(type, "AJ")) {
              getSetCheckField(fieldStore.headerAnsprTel2, partinElem, data, loc.COM_C076_3148, true, null);
            } else if (StringTools.eq(type, "AL")) {
              getSetCheckField(fieldStore.headerAnsprMob, partinElem, data, loc.COM_C076_3148, true, null);
            } else {
              invalidQualifierWarning(data, loc.COM_C076_3155, null);
            }
          } catch (XMLException e) {
            throw new EdifactException(e);
          }
        }
      }
    });

    // SG4 carries the company and contact-person parties; its children can only be built after the
    // PARTIN header attributes are closed.
    msgDesc.getSegmentGroup("SG4").addSegmentGroupListener(new SegmentGroupListener() {
      @Override
      public void segmentGroupStarted(SegmentGroupData sg4) throws EdifactException {
        // Only the first SG4 of a message does real work here, because later starts find the
        // attributes already complete.
        if (partinElem != null) {
          // Es müssen lediglich die PARTIN-Attribute auf "fertig" gesetzt werden.
          if (!partinElem.isAttributesComplete()) {
            try {
              partinElem.attributesComplete();
            } catch (XMLException e) {
              throw new EdifactException(e);
            }
          }
        }
      }

      @Override
      public void segmentGroupComplete(SegmentGroupData sg4) throws EdifactException {
        // Everything is built when the group is complete, so its FTX, SG6, FII, SG7 and SG12
        // content is available together; a missing qualifier returns silently and qualifiers
        // outside both lists create nothing without an error.
        SegmentData segNAD = sg4.getSegment(loc.SG4_NAD);
        String nad_3035 = getField(segNAD, loc.NAD_3035, true);
        if (StringTools.isNull(nad_3035)) {
          return;
        }
        switch (nad_3035) {
          case "SU":
          case "DDM":
          case "DEB":
          case "Z31":
          case "Z34":
          case "Z35":
          case "Z36":
            process_Unternehmensinformationen(sg4, segNAD, nad_3035);
            break;
          case "Z10":
          case "Z11":
          case "Z12":
          case "Z13":
          case "Z14":
          case "Z16":
          case "Z17":
          case "Z18":
          case "Z19":
          case "Z20":
          case "Z21":
          case "Z33":
            process_Ansprechpartner(sg4, segNAD, nad_3035);
            break;
        }
      }

      // Builds one contact-person child: names, Z02 format qualifier, address, place, postcode and
      // country from NAD, then contact name and communication numbers from SG7, and finally closes
      // attributes and element.
      private void process_Ansprechpartner(SegmentGroupData sg4, SegmentData segNAD, String nad_3035) throws EdifactException {
        try {
          PARTIN_ANSPRECHPARTNER elem = partinElem.addElem_PARTIN_ANSPRECHPARTNER();
          elem.setAtt_TYP(nad_3035);
          getSetCheckField2(fieldStore.ansprechpartnerName1, elem, segNAD, loc.NAD_C080_3036a, true, null);
          getSetCheckField2(fieldStore.ansprechpartnerName2, elem, segNAD, loc.NAD_C080_3036b, false, null);
          getSetCheckField2(fieldStore.ansprechpartnerName3, elem, segNAD, loc.NAD_C080_3036c, false, null);
          getSetCheckField2(fieldStore.ansprechpartnerName4, elem, segNAD, loc.NAD_C080_3036d, false, null);
          getCheckQualifier(segNAD, loc.NAD_C080_3045, true, "Z02");
          String c059_3042a = segNAD.getData(loc.NAD_C059_3042a);
          String c059_3042b = segNAD.getData(loc.NAD_C059_3042b);
          // If the first street field is "Postfach", the second holds the PO box number and house
          // number and district are not read; otherwise both fields are joined without a
          // separator, e.g. "Am Markt" and null give "Am Markt", null and "Ring" give "Ring".
          if ("Postfach".equals(c059_3042a)) {
            elem.setAtt_POSTFACH(c059_3042b);
          } else {
            String strasse = c059_3042a;
            if (StringTools.isNotNull(c059_3042b)) {
              // Straße aus beiden Teilfeldern zusammensetzen
              strasse = strasse == null ? c059_3042b : strasse + c059_3042b;
            }
            elem.setAtt_STRASSE(strasse);
            getSetCheckField2(fieldStore.ansprechpartnerHausnr, elem, segNAD, loc.NAD_C059_3042c, false, null);
            getSetCheckField2(fieldStore.ansprechpartnerOrtsteil, elem, segNAD, loc.NAD_C059_3042d, false, null);
          }

          getSetCheckField2(fieldStore.ansprechpartnerOrt, elem, segNAD, loc.NAD_3164, true, null);
          getSetCheckField2(fieldStore.ansprechpartnerPLZ, elem, segNAD, loc.NAD_3251, true, null);
          getSetCheckField2(fieldStore.ansprechpartnerLand, elem, segNAD, loc.NAD_3207, true, null);

          // Every IC contact in an SG7 reads all COM segments of the same SG7, so two IC contacts
          // in one SG7 process its COMs twice; here an unknown COM type is an error, unlike the
          // header COM listener, which only warns.
          for (SegmentGroupData sg7 : sg4.getSegmentGroups(loc.SG7)) {
            for (SegmentData segCTA : sg7.getSegments(loc.SG7_CTA)) {
              String cta_3139 = getCheckQualifier(segCTA, loc.CTA_3139, true, "IC");
              if ("IC".equals(cta_3139)) {
                getSetCheckField2(fieldStore.ansprechpartnerAnspName, elem, segCTA, loc.CTA_C056_3412, true, null);
                for (SegmentData segCom : sg7.getSegments(loc.SG7_COM)) {
                  String com_3155 = getField(segCom, loc.COM_C076_3155, true);
                  if (StringTools.isNotNull(com_3155)) {
                    switch (com_3155) {
                      case "EM":
                        getSetCheckField2(fieldStore.ansprechpartnerAnspEmail, elem, segCom, loc.COM_C076_3148, true, null);
                        break;
                      case "TE":
                        getSetCheckField2(fieldStore.ansprechpartnerAnspTel, elem, segCom, loc.COM_C076_3148, true, null);
                        break;
                      case "FX":
                        getSetCheckField2(fieldStore.ansprechpartnerAnspFax, elem, segCom, loc.COM_C076_3148, true, null);
                        break;
                      default:
                        invalidQualifierError(segCom, loc.COM_C076_3155, null);
                    }
                  }
                }
              }
            }
          }
          // Attributes are closed only after SG7, because the contact name and numbers are
          // attributes of this element.
          elem.attributesComplete();
          elem.elementComplete();
        } catch (XMLException e) {
          throw new EdifactException(e);
        }
      }

      // Builds one company child; from version 1.0c name 1, name format, place, postcode and
      // country are no longer checked as required (checkRequired false), for older versions they
      // are.
      private void process_Unternehmensinformationen(SegmentGroupData sg4, SegmentData segNAD, String nad_3035) throws EdifactException {
        try {
          PARTIN_UNTERNEHMEN elem = partinElem.addElem_PARTIN_UNTERNEHMEN();
          elem.setAtt_TYP(nad_3035);
          boolean checkRequired = !versionGE10c;
          getSetCheckField2(fieldStore.unternehmenName1, elem, segNAD, loc.NAD_C080_3036a, checkRequired, null);
          getSetCheckField2(fieldStore.unternehmenName2, elem, segNAD, loc.NAD_C080_3036b, false, null);
          getSetCheckField2(fieldStore.unternehmenName3, elem, segNAD, loc.NAD_C080_3036c, false, null);
          getSetCheckField2(fieldStore.unternehmenName4, elem, segNAD, loc.NAD_C080_3036d, false, null);
          getCheckQualifier(segNAD, loc.NAD_C080_3045, checkRequired, "Z02");
          String c059_3042a = segNAD.getData(loc.NAD_C059_3042a);
          String c059_3042b = segNAD.getData(loc.NAD_C059_3042b);
          // Same address rule as for contact persons: "Postfach" makes the second field the PO box
          // number, otherwise the two street parts are joined.
          if ("Postfach".equals(c059_3042a)) {
            elem.setAtt_POSTFACH(c059_3042b);
          } else {
            String strasse = c059_3042a;
            if (StringTools.isNotNull(c059_3042b)) {
              // Straße aus beiden Teilfeldern zusammensetzen
              strasse = strasse == null ? c059_3042b : strasse + c059_3042b;
            }
            elem.setAtt_STRASSE(strasse);
            getSetCheckField2(fieldStore.unternehmenHausnr, elem, segNAD, loc.NAD_C059_3042c, false, null);
            getSetCheckField2(fieldStore.unternehmenOrtsteil, elem, segNAD, loc.NAD_C059_3042d, false, null);
          }

          getSetCheckField2(fieldStore.unternehmenOrt, elem, segNAD, loc.NAD_3164, checkRequired, null);
          getSetCheckField2(fieldStore.unternehmenPLZ, elem, segNAD, loc.NAD_3251, checkRequired, null);
          getSetCheckField2(fieldStore.unternehmenLand, elem, segNAD, loc.NAD_3207, checkRequired, null);

          // FTX texts of the group: Z11 and Z12 are reported as E_15 errors from 1.0b onward and
          // are otherwise read from 4440a with 4440b to 4440e passed as further parts; Z13, Z23
          // and Z24 are read the same way in every version.
          for (SegmentData segFTX : sg4.getSegments(loc.SG4_FTX)) {
            String ftx_4451 = getField(segFTX, loc.FTX_4451, true);
            if (!StringTools.isNull(ftx_4451))
              switch (ftx_4451) {
                case "Z11":
                  if (versionGE10b) {
                    String msg = "SG4.FTX+Z11 (Downloadlink E-Mail Zertifikate) ist in Version 1.0b nicht mehr erlaubt";
                    errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_15, segFTX, msg));
                  } else {
                    String link = getCheckField2(fieldStore.unternehmenLinkZertifikat, segFTX, loc.FTX_C108_4440a, true, null, loc.FTX_C108_4440b, loc.FTX_C108_4440c, loc.FTX_C108_4440d, loc.FTX_C108_4440e);
                    elem.setAtt_LINK_ZERTIFIKATE(link);
                  }
                  break;
                case "Z12":
                  if (versionGE10b) {
                    String msg = "SG4.FTX+Z12 (E-Mail Adresse) ist in Version 1.0b nicht mehr erlaubt";
                    errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_15, segFTX, msg));
                  } else {
                    String email = getCheckField2(fieldStore.unternehmenEMail, segFTX, loc.FTX_C108_4440a, true, null, loc.FTX_C108_4440b, loc.FTX_C108_4440c, loc.FTX_C108_4440d, loc.FTX_C108_4440e);
                    elem.setAtt_E_MAIL(email);
                  }
                  break;
                case "Z13":
                  String internetseite = getCheckField2(fieldStore.unternehmenInternetseite, segFTX, loc.FTX_C108_4440a, true, null, loc.FTX_C108_4440b, loc.FTX_C108_4440c, loc.FTX_C108_4440d, loc.FTX_C108_4440e);
                  elem.setAtt_INTERNETSEITE(internetseite);
                  break;
                case "Z15":
                  // Z15 carries two separate values: the court in 4440a and the commercial
                  // register number in 4440b.
                  String gericht = getCheckField2(fieldStore.unternehmenGericht, segFTX, loc.FTX_C108_4440a, true, null);
                  elem.setAtt_GERICHT(gericht);
                  String hrNr = getCheckField2(fieldStore.unternehmenHrNr, segFTX, loc.FTX_C108_4440b, true, null);
                  elem.setAtt_HR_NR(hrNr);
                  break;
                case "Z23":
                  String zertifikatsnutzer = getCheckField2(fieldStore.unternehmenZertifikatsnutzer, segFTX, loc.FTX_C108_4440a, true, null, loc.FTX_C108_4440b, loc.FTX_C108_4440c, loc.FTX_C108_4440d, loc.FTX_C108_4440e);
                  elem.setAtt_ZERTIFIKATSNUTZER(zertifikatsnutzer);
                  break;
                case "Z24":
                  String zertifikatsaussteller = getCheckField2(fieldStore.unternehmenZertifikatsaussteller, segFTX, loc.FTX_C108_4440a, true, null, loc.FTX_C108_4440b, loc.FTX_C108_4440c, loc.FTX_C108_4440d, loc.FTX_C108_4440e);
                  elem.setAtt_ZERTIFIKATSAUSSTELLER(zertifikatsaussteller);
                  break;
                default:
                  invalidQualifierError(segFTX, loc.FTX_4451, null);
              }
          }

          // SG6 references fill VAT id (VA), fax number (Z25) and tax number (FC); any other
          // qualifier is ignored without an error because the switch has no default.
          for (SegmentGroupData sg6 : sg4.getSegmentGroups(loc.SG6)) {
            SegmentData segRFF = sg6.getSegment(loc.SG6_RFF);
            String rff_1153 = getField(segRFF, loc.RFF_C506_1153, true);
            if (StringTools.isNotNull(rff_1153)) {
              switch (rff_1153) {
                case "VA":
                  getSetCheckField2(fieldStore.unternehmenUST, elem, segRFF, loc.RFF_C506_1154, true, null);
                  break;
                case "Z25":
                  getSetCheckField2(fieldStore.unternehmenFaxnummer, elem, segRFF, loc.RFF_C506_1154, true, null);
                  break;
                case "FC":
                  getSetCheckField2(fieldStore.unternehmenStNr, elem, segRFF, loc.RFF_C506_1154, true, null);
                  break;
              }
            }
          }
          // Closed before the bank and availability children are added, so every company attribute
          // must be written above this point.
          elem.attributesComplete();

          // Tracks whether a bank was already added: before 1.0b each FII becomes its own bank
          // element, from 1.0b on only the first does and every further FII is reported as E_35
          // and skipped.
          boolean hasBank = false;
          for (SegmentData fii : sg4.getSegments(loc.SG4_FII)) {
            if (versionGE10b && hasBank) {
              String msg = "AB Version 1.0b ist nur noch eine Bankverbindung erlaubt";
              errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_35, fii, msg));
            } else {
              PARTIN_BANK bankElem = elem.addElem_PARTIN_BANK();
              getSetCheckField2(fieldStore.bankTyp, bankElem, fii, loc.FII_3035, true, null);
              getSetCheckField2(fieldStore.bankIBAN, bankElem, fii, loc.FII_C078_3194, true, null);
              // The account holder is optional and is read from 3192a with 3192b as a second part,
              // then set directly.
              String nameKontoinhaber = getCheckField2(fieldStore.bankKontoInhaber, fii, loc.FII_C078_3192a, false, null, loc.FII_C078_3192b);
              bankElem.setAtt_KONTOINHABER(nameKontoinhaber);
              getSetCheckField2(fieldStore.bankBIC, bankElem, fii, loc.FII_C088_3433, true, null);
              getSetCheckField2(fieldStore.bankKreditinstituts, bankElem, fii, loc.FII_C088_3432, true, null);
              bankElem.attributesComplete();
              bankElem.elementComplete();
              hasBank = true;
            }
          }

          // Each SG12 whose CCI is Z40 yields at most one availability element, created lazily at
          // the first DTM with a type, so an SG12 without such a DTM adds none.
          for (SegmentGroupData sg12 : sg4.getSegmentGroups(loc.SG12)) {
            SegmentData segCCI = sg12.getSegment(loc.SG12_CCI);
            String cci_7059 = getCheckQualifier(segCCI, loc.CCI_7059, true, "Z40");
            if ("Z40".equals(cci_7059)) {
              PARTIN_ERREICHBARKEITEN elemErreichbar = null;
              for (SegmentData segDTM : sg12.getSegments(loc.SG12_DTM)) {
                String typ = getCheckField2(fieldStore.erreichbarkeitenTyp, segDTM, dtmUtil.getLocDTM_C507_2005(), true, null);
                if (!StringTools.isNull(typ)) {
                  getCheckQualifier(segDTM, dtmUtil.getLocDTM_C507_2379(), true, "501");
                  if (elemErreichbar == null) {
                    elemErreichbar = elem.addElem_PARTIN_ERREICHBARKEITEN();
                  }
                  // The period must be exactly eight characters HHMMHHMM, e.g. "08001630" gives
                  // from "0800" and to "1630"; another length is only a format warning and that
                  // day is left out, a missing value is a mandatory-field error.
                  String zeitspanne = segDTM.getData(dtmUtil.getLocDTM_C507_2380());
                  if (StringTools.isNotNull(zeitspanne)) {
                    if (zeitspanne.length() != 8) {
                      String msg = "Format-Erreichbarkeit fehlerhaft, gefunden: " + zeitspanne + ", erwartet HHMMHHMM";
                      invalidFormatWarning(segDTM, dtmUtil.getLocDTM_C507_2380(), msg, null);
                    } else {
                      String von = zeitspanne.substring(0, 4);
                      String bis = zeitspanne.substring(4);
                      // Types Z36 to Z40 fill the weekday attributes MO to FR and Z41 the pause;
                      // any other type is ignored without a message.
                      switch (typ) {
                        case "Z36":
                          elemErreichbar.setAtt_MO_VON(von);
                          elemErreichbar.setAtt_MO_BIS(bis);
                          break;
                        case "Z37":
                          elemErreichbar.setAtt_DI_VON(von);
                          elemErreichbar.setAtt_DI_BIS(bis);
                          break;
                        case "Z38":
                          elemErreichbar.setAtt_MI_VON(von);
                          elemErreichbar.setAtt_MI_BIS(bis);
                          break;
                        case "Z39":
                          elemErreichbar.setAtt_DO_VON(von);
                          elemErreichbar.setAtt_DO_BIS(bis);
                          break;
                        case "Z40":
                          elemErreichbar.setAtt_FR_VON(von);
                          elemErreichbar.setAtt_FR_BIS(bis);
                          break;
                        case "Z41":
                          elemErreichbar.setAtt_PAUSE_VON(von);
                          elemErreichbar.setAtt_PAUSE_BIS(bis);
                          break;
                      }
                    }
                  } else {
                    mandatoryFieldError(segDTM, dtmUtil.getLocDTM_C507_2380());
                  }
                }
              }
              // Closed only if some DTM created the element.
              if (elemErreichbar != null) {
                elemErreichbar.attributesComplete();
                elemErreichbar.elementComplete();
              }
            }
          }
          // The company element is closed last, after its banks and availability children.
          elem.elementComplete();
        } catch (XMLException e) {
          throw new EdifactException(e);
        }
      }
    });
  }
}
