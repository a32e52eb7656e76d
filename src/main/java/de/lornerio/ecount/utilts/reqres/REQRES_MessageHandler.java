/*
 * Decodes a UTILTS message of type REQRES into a REQRES element of the E-Count XML document by
 * reacting to segment and segment-group events of the message descriptor. The constructor fills
 * header attributes from UNH and BGM, and initListeners registers callbacks. Header DTM, RFF and
 * NAD segments set REQRES attributes; each SG5 opens a ZAEHLPUNKT, each SG8 a LINIE, and each SG11
 * with a QTY and a DTM range becomes hourly LG_WERT rows inside LASTGANG blocks. The callbacks
 * share the current point, line, block, timestamp, time zone and header values, and each XML
 * element must have its attributes completed before children are added.
 */
package de.lornerio.ecount.utilts.reqres;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.utilts.UTILTS_Locators;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.LIN_IDENT;
import de.lornerio.ecount.xml.REQRES;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageListener;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentGroupListener;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.util.DateUtil;
import de.lornerio.util.FixedTimezone;
import de.lornerio.util.StringTools;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/** Dekodierer von UTILTS-Nachrichten vom Typ REQRES. */
public class REQRES_MessageHandler extends AbstractMessageHandler implements IMessageHandler {
  /** Eine Stunde in Millisekunden. */
  protected static final long HOUR = 60L * 60 * 1000;
  
  /** Container für E-Count-Struktur. */
  private final REQRES reqres;
  /** Für einfachen Zugriff auf Felder im E-Count-XML-Dokument. */
  private final REQRES_FieldStore fieldStore;
  /** Die Zeitzone für zeitbasierte EDIFACT-Rohdaten. Wird über einen spezifischen DTM-Kontext
      ggf. überschrieben. */
  private TimeZone currentTimeZone = FixedTimezone.getBerlin();
  
  /** Zugriff auf Daten per Name. */
  private final UTILTS_Locators loc;
  /** Aktueller Zählpunkt während des Einlesens. */
  private ZAEHLPUNKT currentZpt = null;
  /** Für aktuellen Zähpunkt entnommene zusätzliche Kennungen. */
  private Map<String, String> zptIdents = new TreeMap<>();
  /** Aktuelle Zeitreihe während des Einlesens. */
  private LINIE currentLin = null;
  /** Aktueller Zeitreihenblock. */
  private LASTGANG currentLG = null;
  /** Aktueller Zeitstempel. */
  private long currentTimestamp = -1L;
  /** Aktueller per QTY eingelesener Wert. null, wenn aktuell kein Wert einzulesen ist. */
  protected BigDecimal currentValue = null;
  /** Aktueller per DTM eingelesener Wert. null, wenn aktuell kein Wert einzulesen ist. */
  protected Date[] currentDateRange = null;

  /** Start des für die Nachricht gültigen Datumsbereichs. */
  private Date startDate;
  /** Ende des für die Nachricht gültigen Datumsbereichs. */
  private Date endDate;
  /** Rolle (NAD-DE3035) des Empfängers. */
  private String receiverNad3035;
  /** Rolle (NAD-DE3035) des Absenders. */
  private String senderNad3035;
  /** Typ für LOC.Z19-Wert. */
  private String zptIdTyp = null;
  /** ID-Typ (NAD-DE3055) des Empfängers. */
  private String receiverIdTyp;
  /** ID-Typ (NAD-DE3055) des Absenders. */
  private String senderIdTyp = null;
  /** MABIS-Version in der Nachricht. */
  private String mabisVersion = null;
  
  /** Für Abgleich der Absender- und Empfänger-IDs. */
  private final EDIFACT ediElem;

  /** PRC-Kennung des aktuellen Zählpunkts. */
  private String prcId = null;
  /** Typ der PRC-Kennung des aktuellen Zählpunkts. */
  private String prcIdType = null;

  /** Einziger Konstruktor. */
  public REQRES_MessageHandler(EcountContext ctx, EDIFACT ediElem, IEDIFACT_FileData ediFile,
      MessageDescriptor msgDesc, TreeProperties prop, SegmentData segUNH, SegmentData segBGM)
      throws EdifactException {
    // The DTM utility from the message dictionary is handed to the base class and is later used as
    // dtmUtil for locating DE2380/DE2005/DE2379 and for parsing date ranges.
    super(ediFile, msgDesc.dictionary.getDTMUtil());
    
    // Locators resolve the named field positions (UNH_0062, NAD_3035, …) against this message
    // descriptor.
    this.loc = new UTILTS_Locators(msgDesc);
    this.ediElem = ediElem;
    this.fieldStore = REQRES_FieldStore.getInstance(ctx);
    // The REQRES element is created under ediElem right away, so every header write in the
    // constructor and in the listeners targets this one element.
    this.reqres = ediElem.addElem_REQRES();
    
    // Attribute setters can throw XMLException; it is wrapped into an EdifactException in the
    // catch below, so a failing header aborts construction.
    try {
      // ID der Nachricht übertragen:
      this.fieldStore.headerUnhId.setAtt(this.reqres, segUNH.getData(loc.UNH_0062));
      
      // Bestimme die Version des UTILTS-Formats:
      this.version = REQRES_Version.getCurrent(ctx);
      // The version starts from the context default and is then replaced by the value read from
      // UNH S009.0057, which is also written to the header and checked as a required field.
      String sVersion = getSetCheckField(fieldStore.headerReqresVersion, reqres, segUNH,
          loc.UNH_S009_0057, true);
      this.version = REQRES_Version.fromString(sVersion, false);
      
      // The BGM document number is copied as is, while the document type goes through
      // getSetCheckField as a required field.
      this.fieldStore.headerDocId.setAtt(this.reqres, segBGM.getData(loc.BGM_C106_1004));
      getSetCheckField(fieldStore.headerDocType, reqres, segBGM,
          loc.BGM_C002_1001, true);
    } catch (XMLException e) {
      throw new EdifactException(e);
    }
  }

  @Override
  public void initListeners(MessageDescriptor msgDesc) throws EdifactException {
    
    // The message listener only acts at message end; nested ZAEHLPUNKT, LINIE and LASTGANG
    // elements are closed earlier by the group listeners.
    msgDesc.addMessageListener(new MessageListener() {
      @Override
      public void messageStarted(MessageData message) throws EdifactException {
      }

      @Override
      public void messageComplete(MessageData message) throws EdifactException {
        if (reqres != null) {
          try {
            reqres.elementComplete();
          } catch (XMLException e) {
            throw new EdifactException(e);
          }
        }
      }
    });
    
    // DTM:
    msgDesc.getSegment("DTM").addSegmentListener(new SegmentListener() {
      @Override
      public void onSegment(SegmentData segDTM) throws EdifactException {
        // Only the qualifiers Z05, 137 and Z01 are handled; any other DTM qualifier at this level
        // is ignored without a message.
        String qual = segDTM.getData("C507.2005");
        if (StringTools.isNull(qual)) {
          errorHandler.error(new EdifactDataException(segDTM, "Missing DE2005"));
        } else if (qual.equals("Z05")) {
          // Z05 declares the time zone offset; only 0 is accepted and switches currentTimeZone to
          // UTC for all DTMs parsed afterwards, so it affects only segments that follow it.
          String sOffset = segDTM.getData("C507.2380");
          if (StringTools.isNull(sOffset)) {
            errorHandler.error(new EdifactDataException(segDTM, "Missing DE2380"));
          } else {
            try {
              int offset = Integer.parseInt(sOffset);
              if (offset == 0) {
                currentTimeZone = FixedTimezone.getUTC(); // Ab dann für alle DTMs in EDI: UTC
              } else {
                errorHandler.error(new EdifactDataException(segDTM, "Timezone offset 0 required"));
              }
            } catch (Throwable t) {
              errorHandler.error(new EdifactDataException(segDTM,
                  "Invalid timezone offset " + sOffset));
            }
          }
        } else if (qual.equals("137")) {
          // For qualifier 137 the DE2380 value becomes the MABIS version, right-padded with '0' to
          // 14 characters, e.g. "12345" becomes "12345000000000"; it is later written to every
          // LASTGANG and as LIN_IDENT MABISVERSION.
          mabisVersion = segDTM.getData(dtmUtil.getLocDTM_C507_2380()); // Relative Positionsangabe durch Utility-Klasse
          if (StringTools.isNotNull(mabisVersion)) {
            // Auf 14 Ziffern auffüllen:
            mabisVersion = StringTools.rpad(mabisVersion, 14, '0');
          }
          
          // The same 137 segment is also parsed as the document date of the header.
          getParseDTM(segDTM, fieldStore.headerDocDate, reqres);
        
        } else if (qual.equals("Z01")) {
          // The Z01 range is parsed in the current time zone; startDate and endDate feed the
          // header validity and later the DateTimeStart/DateTimeEnd line identifiers, so this DTM
          // must come before the first SG8 line is completed.
          Date[] timeRange = dtmUtil.parseRange(segDTM, currentTimeZone);
          if (timeRange != null && timeRange.length >= 2) {
            startDate = timeRange[0];
            endDate = timeRange[1];
            try {
              fieldStore.headerValidFrom.setDate(reqres, startDate);
              fieldStore.headerValidTo.setDate(reqres, endDate);
            } catch (XMLException e) {
              errorHandler.error(new EdifactDataException(segDTM,
                  "Fehler beim Extrahieren des Gültigkeitszeitraums", e));
            }
          }
        }
      }
    });
    
    // RFF:
    msgDesc.getSegmentGroup("SG1").getSegment("RFF").addSegmentListener(
        new SegmentListener() {
      @Override
      public void onSegment(SegmentData segRFF) throws EdifactException {
        // DE1154 is checked first, so a missing qualifier DE1153 is only reported when a value is
        // present.
        String de1153 = segRFF.getData("C506.1153");
        String de1154 = segRFF.getData("C506.1154");
        
        if (StringTools.isNull(de1154)) {
          errorHandler.error(new EdifactDataException(segRFF, "Missing DE1154"));
        } else {
          try {
            if (StringTools.isNull(de1153)) {
              errorHandler.error(new EdifactDataException(segRFF, "Missing DE1153"));
            } else if (de1153.equals("CT")) {
              fieldStore.headerVtr.setAtt(reqres, de1154);
            } else if (de1153.equals("Z11")) {
              fieldStore.headerVtrGrp.setAtt(reqres, de1154);
            } else if (de1153.equals("ZSC")) {
              fieldStore.headerSvcVtr.setAtt(reqres, de1154);
            } else {
              errorHandler.error(new EdifactDataException(segRFF, "Invalid value " + de1153 + " in DE1153"));
            }
          } catch (XMLException e) {
            errorHandler.error(new EdifactException(e));
          }
        }
      }
    });

    // NAD:
    msgDesc.getSegmentGroup("SG2").getSegment("NAD").addSegmentListener(
        new SegmentListener() {
      @Override
      public void onSegment(SegmentData segNAD) throws EdifactException {
        try {
          String nad3035 = getRequiredField(segNAD, loc.NAD_3035);
          // Role SR is stored as SE, so sender role, receiver role and the line identifiers never
          // show SR.
          if ("SR".equals(nad3035)) {
            nad3035 = "SE";
          }
          // A missing DE3055 is reported, but the party is still processed with a null ID type.
          String idTyp = segNAD.getData(loc.NAD_C082_3055);
          if (StringTools.isNull(idTyp)) {
            errorHandler.error(new EdifactDataException(segNAD, "Missing field DE3055"));
          }

          String id = getRequiredField(segNAD, loc.NAD_C082_3039);
          if (StringTools.isNotNull(id)) {
            // The party ID is compared with the interchange sender and receiver IDs held by
            // ediElem; a party matching neither is ignored, and if both IDs are equal only the
            // sender branch runs.
            if (id.equals(ediElem.getAtt_SENDER_ID())) {
              senderIdTyp = idTyp;
              senderNad3035 = nad3035;
              
              fieldStore.headerSenderId.setAtt(reqres, id);
              // The stored ID type is the decoded form of DE3055, while senderIdTyp keeps the raw
              // code for the line identifiers.
              fieldStore.headerSenderIdTyp.setAtt(reqres, IdUtil.decodeDe3055(idTyp));
              fieldStore.headerSenderRole.setAtt(reqres, nad3035);
              
            } else if (id.equals(ediElem.getAtt_EMPFAENGER_ID())) {
              receiverIdTyp = idTyp;
              receiverNad3035 = nad3035;
              
              fieldStore.headerReceiverId.setAtt(reqres, id);
              fieldStore.headerReceiverIdTyp.setAtt(reqres, IdUtil.decodeDe3055(idTyp));
              fieldStore.headerReceiverRole.setAtt(reqres, nad3035);
            }
          }
        } catch (XMLException e) {
          errorHandler.error(new EdifactDataException(segNAD, e));
        }
      }
    });
    
    SegmentGroup sg5 = msgDesc.getSegmentGroup("SG5");
    sg5.addSegmentGroupListener(new SegmentGroupListener() {
      @Override
      public void segmentGroupStarted(SegmentGroupData sg5) throws EdifactException {
        // Attribute des Kopfes abschließen:
        if (!reqres.isAttributesComplete()) {
          try {
            reqres.attributesComplete();
          } catch (XMLException e) {
            throw new EdifactException(e);
          }
        }
        // currentZpt is the target of all SG5 segment listeners until the group completes.
        currentZpt = reqres.addElem_ZAEHLPUNKT();
      }
      @Override
      public void segmentGroupComplete(SegmentGroupData sg5) throws EdifactException {
        // Nun muss das Element beendet werden
        try {
          // The point's attributes may already be closed by the start of an SG8 line, hence the
          // check.
          if (!currentZpt.isAttributesComplete()) {
            currentZpt.attributesComplete();
          }
          currentZpt.elementComplete();
        } catch (XMLException e) {
          throw new EdifactException(e);
        } finally {
          // The finally block resets per-point state even when closing fails, so values of one
          // point never leak into the next.
          currentZpt = null;
          zptIdTyp = null;
          
          prcId = null;
          prcIdType = null;
        }
      }
    });
    
    // IDE:
    sg5.getSegment("IDE").addSegmentListener(new SegmentListener() {
      @Override
      public void onSegment(SegmentData segIDE) throws EdifactException {
        // DE7402 hier ausgewertet:
        zptIdents.clear();
        try {
          // The IDE DE7402 value is stored as point type and appended to the point designation as
          // ZrTyp=value, under the key IDE_7402.
          appendZptBez("ZrTyp", "IDE_7402", getSetCheckField(
              fieldStore.zptType, currentZpt, segIDE, loc.IDE_C206_7402, true));
        } catch (XMLException e) {
          errorHandler.error(new EdifactDataException(segIDE, e));
        }
      }
    });
    
    sg5.getSegment("LOC").addSegmentListener(new SegmentListener() {
      @Override
      public void onSegment(SegmentData segLOC) throws EdifactException {
        try {
          // LOC must carry qualifier Z19; the qualifier is kept in zptIdTyp and later emitted as
          // LIN_IDENT ZptIdType.
          zptIdTyp = getCheckQualifier(segLOC, loc.LOC_3227, true, new String[] {"Z19"});
          appendZptBez("Nkp", "LOC_3225", getSetCheckField(
              fieldStore.zptNkpId, currentZpt, segLOC, loc.LOC_C517_3225, true));
          getSetCheckField(
              fieldStore.zptNkpIdType, currentZpt, segLOC, loc.LOC_C517_3055, true);
        } catch (XMLException e) {
          errorHandler.error(new EdifactDataException(segLOC, e));
        }
      }
    });
    
    // Zusätzliche Kennungen bei Codes ZOA bzw. ZOB:
    sg5.getSegment("NAD").addSegmentListener(new SegmentListener() {
      @Override
      public void onSegment(SegmentData segNAD) throws EdifactException {
        try {
          // The party qualifier decides whether ID and ID type go to the ZOA or ZOB fields; any
          // other qualifier only produces a warning.
          String idTyp = segNAD.getData(loc.NAD_3035);
          if (StringTools.isNull(idTyp)) {
            errorHandler.error(new EdifactDataException(segNAD, "Missing field DE3055"));
          } else if (idTyp.equals("ZOA")) {
            appendZptBez("Zoa", "NAD_ZOA_3039", getSetCheckField(
                fieldStore.zptZoaId, currentZpt, segNAD, loc.NAD_C082_3039, true));
            getSetCheckField(
                fieldStore.zptZoaIdType, currentZpt, segNAD, loc.NAD_C082_3055, true);
          } else if (idTyp.equals("ZOB")) {
            appendZptBez("Zob", "NAD_ZOB_3039", getSetCheckField(
                fieldStore.zptZobId, currentZpt, segNAD, loc.NAD_C082_3039, true));
            getSetCheckField(
                fieldStore.zptZobIdType, currentZpt, segNAD, loc.NAD_C082_3055, true);
          } else {
            invalidQualifierWarning(segNAD, loc.NAD_3035, null);
          }
        } catch (XMLException e) {
          errorHandler.error(new EdifactDataException(segNAD, e));
        }
      }
    });
    
    // Zusätzliche Identifikatoren:
    
    sg5.getSegment("PRC").addSegmentListener(new SegmentListener() {
      @Override
      public void onSegment(SegmentData segPRC) throws EdifactException {
        try {
          // PRC DE7187 is stored as the in/out attribute and, with its DE3055, kept for the PrcId
          // and PrcIdType line identifiers of this point.
          String prc7187 = getSetCheckField(
              fieldStore.zptInOut, currentZpt, segPRC, loc.PRC_C242_7187, true);
          String prc3055 = segPRC.getData(loc.PRC_C242_3055);
          appendZptBez("Prc", "PRC_7187", prc7187);
          prcId = prc7187;
          prcIdType = prc3055;
        } catch (XMLException e) {
          errorHandler.error(new EdifactDataException(segPRC, e));
        }
      }
    });

    sg5.getSegmentGroup("SG6").getSegment("RFF").addSegmentListener(
        new SegmentListener() {
      @Override
      public void onSegment(SegmentData segRFF) throws EdifactException {
        try {
          // Each SG6 reference of the point becomes a sub-contract attribute and a Vtr entry in
          // the designation.
          appendZptBez("Vtr", "RFF_1154", getSetCheckField(
              fieldStore.zptSubVtr, currentZpt, segRFF, loc.RFF_C506_1154, true));
        } catch (XMLException e) {
          errorHandler.error(new EdifactDataException(segRFF, e));
        }
      }
    });

    
    // Zeitreihenblöcke/Zeitreihen:
    
    SegmentGroup sg8 = sg5.getSegmentGroup("SG8");
    sg8.addSegmentGroupListener(new SegmentGroupListener() {
      @Override
      public void segmentGroupStarted(SegmentGroupData sg8) throws EdifactException {
        try {
          // Point attributes must be closed before the LINIE child is added; a second SG8 of the
          // same point finds them already closed.
          if (!currentZpt.isAttributesComplete()) {
            currentZpt.attributesComplete();
          }
          currentLin = currentZpt.addElem_LINIE();
          currentLin.setAtt_UTILTS_TYPE("REQRES");
        } catch (XMLException e) {
          errorHandler.error(new EdifactDataException(sg8, e));
        }
      }
      @Override
      public void segmentGroupComplete(SegmentGroupData sg8) throws EdifactException {
        try {
          // If no QTY closed the line attributes, they are closed here, so a line without values
          // still gets its designation and LIN_IDENT children.
          if (!currentLin.isAttributesComplete()) {
            linAttrComplete(currentLin);
          }
          // An open LASTGANG belongs to this line and must be closed before the line element
          // itself.
          if (currentLG != null) {
            currentLG.elementComplete();
            currentLG = null;
          }
          currentLin.elementComplete();
        } catch (XMLException e) {
          errorHandler.error(new EdifactDataException(sg8, e));
        } finally {
          currentLin = null;
        }
      }
    });
    
    sg8.getSegment("SEQ").addSegmentListener(
        new SegmentListener() {
      @Override
      public void onSegment(SegmentData segSEQ) throws EdifactException {
        try {
          // SEQ values are written as line attributes, so they only take effect if SEQ comes
          // before the first QTY, which closes those attributes.
          getSetCheckField(fieldStore.linType_1050, currentLin, segSEQ, loc.SEQ_C286_1050, false);
          getSetCheckField(fieldStore.linType_1159, currentLin, segSEQ, loc.SEQ_C286_1159, false);
        } catch (XMLException e) {
          errorHandler.error(new EdifactDataException(segSEQ, e));
        }
      }
    });
    
    SegmentGroup sg11 = sg8.getSegmentGroup("SG11");
    
    sg11.getSegment("QTY").addSegmentListener(new SegmentListener() {
      @Override
      public void onSegment(SegmentData segQTY) throws EdifactException {
        try {
          String type = segQTY.getData(loc.QTY_C186_6063);
          if (StringTools.isNull(type)) {
            errorHandler.error(new EdifactDataException(segQTY, "Missing DE6063"));
          } else {
            String unit = segQTY.getData(loc.QTY_C186_6411);
            // The first QTY of a line fixes type and unit and closes the line attributes; later
            // QTYs are only compared, a mismatch is reported and the quantity is still read.
            if (currentLin.isAttributesComplete()) {
              if (!StringTools.eq(fieldStore.linType_6063.getAtt(currentLin), type)) {
                errorHandler.error(new EdifactDataException(segQTY,
                    "Change of QTY.DE6063 within SG8"));
              }
              if (!StringTools.eq(fieldStore.linUnit.getAtt(currentLin), unit)) {
                errorHandler.error(new EdifactDataException(segQTY,
                    "Change of unit in QTY.DE6411 within SG8"));
              }
            } else {
              getSetCheckField(fieldStore.linType_6063, currentLin, segQTY, loc.QTY_C186_6063, true);
              getSetCheckField(fieldStore.linUnit, currentLin, segQTY, loc.QTY_C186_6411, true);
              linAttrComplete(currentLin);
            }
          }
          
          // The quantity is read even when DE6063 is missing, and it is kept in currentValue until
          // the SG11 group completes.
          String qty = segQTY.getData(loc.QTY_C186_6060);
          if (StringTools.isNull(qty)) {
            errorHandler.error(new EdifactDataException(segQTY, "Quantity in QTY.DE6060 missing"));
          } else {
            currentValue = parseNumber(qty, segQTY, loc.QTY_C186_6060);
          }
          
        } catch (XMLException e) {
          errorHandler.error(new EdifactDataException(segQTY, e));
        }
      }
    });
    
    sg11.getSegment("DTM").addSegmentListener(new SegmentListener() {
      @Override
      public void onSegment(SegmentData segDTM) throws EdifactException {
        String de2005 = segDTM.getData(dtmUtil.getLocDTM_C507_2005());
        String de2379 = segDTM.getData(dtmUtil.getLocDTM_C507_2379());
        // Only qualifier 2 with format 719 is accepted, and such a segment is parsed as a
        // start/end range in the current time zone.
        if (!StringTools.eq(de2005, "2")) {
          errorHandler.error(new EdifactDataException(segDTM,
              "Invalid DTM qualifier 2005 '" + de2005 + "', expected '2'"));
        } else if (!StringTools.eq(de2379, "719")) {
          errorHandler.error(new EdifactDataException(segDTM,
              "Invalid DTM format qualifier 2379 '" + de2379 + "', expected '719'"));
        } else {
          try {
            currentDateRange = dtmUtil.parseRange(segDTM, currentTimeZone);
          } catch (EdifactDataCodeException e) {
            errorHandler.error(e);
          }
        }
      }
    });
    
    sg11.addSegmentGroupListener(new SegmentGroupListener() {
      @Override
      public void segmentGroupStarted(SegmentGroupData sg11) throws EdifactException {
        // Both values are reset at group start so a QTY or DTM of a previous SG11 cannot be
        // combined with this one.
        currentValue = null;
        currentDateRange = null;
      }
      
      @Override
      public void segmentGroupComplete(SegmentGroupData sg11) throws EdifactException {
        // Werte und Datumsbereich vollständig?
        if (currentValue != null && currentDateRange != null) {
          try {
            // currentTimestamp holds the end of the last written row, so a range that starts
            // exactly there continues the open LASTGANG, while a gap or overlap closes it and
            // starts a new block.
            if (currentLG != null && currentDateRange[0].getTime() != currentTimestamp) {
              currentLG.elementComplete();
              currentLG = null;
            }
            if (currentLG == null) {
              currentLG = currentLin.addElem_LASTGANG();
              // Every block is written with period "60", matching the one-hour steps below.
              currentLG.setAtt_PERIODE("60");
              currentLG.setAtt_MABIS_VERSION(mabisVersion);
              currentLG.attributesComplete();
              
              currentTimestamp = currentDateRange[0].getTime();
            }
            
            // Erzeuge alle LG_WERT-Zeilen:
            long endTimestamp = currentDateRange[1].getTime(); // Aktuelles Ende
            // Rows are written in one-hour steps; e.g. a range from 00:00 to 03:00 gives three
            // rows 00–01, 01–02 and 02–03, each with the same currentValue.
            long nextTimestamp = currentTimestamp + HOUR; // Ein Wert pro Stunde
  
            while (currentTimestamp < endTimestamp) {
              LG_WERT valElem = currentLG.addElem_LG_WERT();
              
              // Setze Start/Ende:
              LG_Util.fillLgWertTimestamp(valElem, new Date(currentTimestamp), new Date(nextTimestamp));
              valElem.attributesComplete();
              
              valElem.setValue(currentValue);
              valElem.elementComplete();
              
              // After the loop currentTimestamp equals the end of the last row, which is what the
              // check for continuing the block compares against.
              currentTimestamp = nextTimestamp;
              nextTimestamp += HOUR;
            }
          } catch (XMLException e) {
            errorHandler.error(new EdifactDataException(sg11, e));
          }
        }
        // Values are cleared again so a following group without its own QTY or DTM is dropped.
        currentValue = null;
        currentDateRange = null;
      }
      
    });
    
  }
  
  /** Am aktuellen Zählpunkt einen Wert name=value an die Bezeichnung anhängen. */
  private void appendZptBez(String name, String identName, String value) throws ElementFormatException {
    // Empty or null values are skipped; otherwise the pair is appended with ';', e.g. "ZrTyp=A"
    // then Nkp B gives "ZrTyp=A;Nkp=B", and the value is also put under identName, overwriting an
    // earlier one.
    if (StringTools.isNotNull(value)) {
      String zptBez = currentZpt.getAtt_BEZEICHNUNG();
      if (StringTools.isNotNull(zptBez)) {
        zptBez += ";" + name + "=" + value;
      } else {
        zptBez = name + "=" + value;
      }
      currentZpt.setAtt_BEZEICHNUNG(zptBez);
      
      // Auch für identName hinterlegen:
      zptIdents.put(identName, value);
    }
  }
  
  /** Hilfsmethode, welche potentiell vorliegende Eigenschaft der übergeordneten Zählpunkt-Struktur
      in Linie mit übernimmt. Wird aufgerufen, wenn Füllung der Eigenschaften abgeschlossen ist. */
  private void linAttrComplete(LINIE lin) throws XMLException {
    // The line designation is built only from the line-level entries below, not from the point's
    // identifier map.
    StringBuilder sbBez = new StringBuilder();
    
    // Kennungen des Zählpunkts um die Linienkennungen ergänzen:
    Map<String, String> idents = new TreeMap<>(zptIdents);
    // The IDE_7402 entry reads the in/out attribute of the parent point, so the line's parent must
    // be a ZAEHLPUNKT.
    for (String[] ident : new String[][] {
      { "TYPE",     "REQRES" },
      { "IDE_7402", ((ZAEHLPUNKT)lin.getParent()).getAtt_UTILTS_IN_OUT() },
      { "QTY_6063", lin.getAtt_UTILTS_QTY_6063() },
      { "SEQ_1050", lin.getAtt_UTILTS_SEQ_1050() },
      { "SEQ_1159", lin.getAtt_UTILTS_SEQ_1159() },
    }) {
      if (StringTools.isNotNull(ident[1])) {
        idents.put(ident[0], ident[1]);
        if (sbBez.length() > 0) {
          sbBez.append(';');
        }
        sbBez.append(ident[0]).append('=').append(ident[1]);
      }
    }
    
    // The designation is only set when at least one entry is non-empty.
    if (sbBez.length() > 0) {
      lin.setAtt_BEZEICHNUNG(sbBez.toString());
    }
    // Attributes are closed before LIN_IDENT children can be added.
    lin.attributesComplete();

    // Linienidentifikation füllen:
    addLinIdent(currentLin, "MsgType", "REQRES");
    // Start and end come from the header Z01 DTM and are the same for every line of the message.
    addLinIdent(currentLin, "DateTimeStart", DateUtil.dateTime2String(startDate));
    addLinIdent(currentLin, "DateTimeEnd", DateUtil.dateTime2String(endDate));
    addLinIdent(currentLin, "Einzelvertrag", reqres.getAtt_VTR_NUM());
    addLinIdent(currentLin, "SenderId", reqres.getAtt_SENDER_ID());
    addLinIdent(currentLin, "SenderIdType", senderIdTyp);
    addLinIdent(currentLin, "SenderRole", senderNad3035);
    addLinIdent(currentLin, "ReceiverId", reqres.getAtt_RECEIVER_ID());
    addLinIdent(currentLin, "ReceiverRole", receiverNad3035);
    addLinIdent(currentLin, "ReceiverIdType", receiverIdTyp);
    // Point ID and type come from the LOC segment of the current SG5.
    addLinIdent(currentLin, "ZptId", currentZpt.getAtt_UTILTS_NKP());
    addLinIdent(currentLin, "ZptType", currentZpt.getAtt_UTILTS_NKP_TYPE());
    addLinIdent(currentLin, "ZptIdType", zptIdTyp);

    // The MABIS version is the padded value from the header DTM with qualifier 137.
    addLinIdent(currentLin, "MABISVERSION", mabisVersion);
    
    // PRC values are those of the current point and are reset when its SG5 completes.
    addLinIdent(currentLin, "PrcId", prcId);
    addLinIdent(currentLin, "PrcIdType", prcIdType);
  }
  
  /** Hilfsmethode, welche einen LIN_IDENT-Wert ergänzt. */
  private void addLinIdent(LINIE lin, String name, String value) throws XMLException {
    // Null or empty values produce no element; otherwise the element gets the name attribute,
    // closes its attributes, takes the text and is closed.
    if (StringTools.isNotNull(value)) {
      LIN_IDENT linIdent = lin.addElem_LIN_IDENT();
      linIdent.setAtt_name(name);
      linIdent.attributesComplete();
      linIdent.setValue(value);
      linIdent.elementComplete();
    }
  }

}
