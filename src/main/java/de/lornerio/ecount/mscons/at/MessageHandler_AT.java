/*
 * Turns the callbacks of an EDIFACT parser for one Austrian MSCONS interchange into an XML element
 * tree under the given EDIFACT element. Header segments (UNH, BGM, DTM, NAD) fill the current
 * MSCONS element. Each SG6 opens a ZAEHLPUNKT. Each SG9 opens a LINIE keyed by its OBIS code. Each
 * SG10 QTY/DTM pair becomes either a VERBRAUCH entry or an LG_WERT inside a LASTGANG. The handler
 * keeps one open data holder per nesting level (SG6_Data, SG9_Data, SG10_Data); start and LOC
 * callbacks create them, and complete callbacks close them and attach the result to the parent
 * element. The parser must therefore call the start, segment and complete callbacks in document
 * order.
 */
package de.lornerio.ecount.mscons.at;

import de.lornerio.ecount.LicenseException;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.mscons.I_MSCONS_MsgHandler;
import de.lornerio.ecount.mscons.MSCONS_Locators;
import de.lornerio.ecount.mscons.MSCONS_Settings;
import de.lornerio.ecount.mscons.NegativeValueException;
import de.lornerio.ecount.obis.GasMessGroesse;
import de.lornerio.ecount.obis.Medium;
import de.lornerio.ecount.obis.ObisCode;
import de.lornerio.ecount.util.EdisFormatException;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.IntervalException;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.ecount.xml.PERIODE;
import de.lornerio.ecount.xml.VERBRAUCH;
import de.lornerio.ecount.xml.WARNING;
import de.lornerio.ecount.xml.WertStatus;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactLicenseException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.ObisDataException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.GermanCalendar;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Holds per-message state and one open holder per group level. A new UNH resets only the message
 * counters and the DTM+137 marker. The NAD ids and the group holders are replaced only when their
 * own segments or group starts arrive.
 */
public class MessageHandler_AT extends AbstractMessageHandler implements IMessageHandler, I_MSCONS_MsgHandler
{
  /**
   * Licence key checked in the constructor; a failed check stops construction with an
   * EdifactLicenseException.
   */
  private static final String LICENSE_NAME = "EDIFACT.MSCONS_AT_MODULE";
  
  private final MSCONS_Locators loc;
  /**
   * Field definitions come from a store fetched per context and are shared by every
   * getSetCheckField and getCheckField2 call below.
   */
  private final MSCONS_AT_FieldStore fieldStore;
  
  /**
   * Created in onUNH; every header, SG6, SG9 and SG10 callback writes into it, so those callbacks
   * rely on UNH having arrived first.
   */
  private MSCONS currentMSCONS = null;
  /**
   * Holds the raw format code of the first DTM+137; it only serves as a non-null marker for
   * spotting a second DTM+137 in the same message.
   */
  private String dtm137;
  /**
   * Counts SG5 starts in the current message; once it passes 10000, a warning is issued for every
   * further SG5.
   */
  private int sg5Count = 0;
  /**
   * Counts QTY segments inside the current SG9; onSG9_start resets it and onSG9_complete checks
   * it.
   */
  private int sg10QTYCounter;

  private SG6_Data currentSg6Data = null;
  private SG9_Data currentSg9Data = null;
  private SG10_Data currentSg10Data = null;
  /**
   * One calendar reused for date arithmetic in checkInitLin, onSG10_complete and addLgValue; each
   * use sets the time immediately before reading it.
   */
  private final Calendar checkCalendar = new GermanCalendar();
  
  private final MSCONS_Settings settings;
  private final EDIFACT edifactElem;
  
  private final Protocol prt;
  /**
   * Sender (MS), recipient (MR) and delivery point (DP) ids from the NAD segments. The MS id
   * selects the BIS rounding rule, and MR and DP together can form FK_ID3 of a LINIE.
   */
  private String nadMrId;
  private String nadDpId;
  private String nadMsId;
  
  public MessageHandler_AT(EcountContext ctx, EDIFACT edifactElem, IEDIFACT_FileData ediFile, MessageDescriptor msgDesc, MSCONS_Locators loc, MSCONS_Settings settings, MSCONS_AT_Version msconsVersionAT) throws EdifactException
  {
    // The DTM utility from the message dictionary is handed to the base class, which uses it in
    // getParseDTM.
    super(ediFile, msgDesc.dictionary.getDTMUtil());
    this.loc = loc;
    this.fieldStore = MSCONS_AT_FieldStore.getInstance(ctx);
    this.settings = settings;
    this.edifactElem = edifactElem;
    this.prt = ctx.getProtocol();
    // version is inherited from the base class; a null argument falls back to AT0201.
    this.version = msconsVersionAT != null ? msconsVersionAT : MSCONS_AT_Version.AT0201;
    // The licence is checked after all fields are assigned, so a licence failure is the only way
    // construction aborts after setup.
    try {
      ctx.getLicenseManager().checkLicense(LICENSE_NAME);
    }
    catch (LicenseException e) {
      throw new EdifactLicenseException(e);
    }
  }
  
  public void initListeners(MessageDescriptor msgDesc) throws EdifactException
  {
    // do nothing
  }
  
  /*****************************************/

  @Override
  public void onUNH(SegmentData segUNH) throws EdifactException, XMLException
  {
    // Every UNH starts a fresh MSCONS child of the EDIFACT element; later segments fill this one
    // until the next UNH.
    currentMSCONS = edifactElem.addElem_MSCONS();

    getSetCheckField(fieldStore.unh0062, currentMSCONS, segUNH, loc.locUNH_0062, true, null, false);
    
    // Resetting here makes the SG5 limit and the DTM+137 duplicate check apply per message rather
    // than per interchange.
    sg5Count = 0;
    dtm137 = null;
  }

  @Override
  public void onBGM(SegmentData segBGM) throws EdifactException, XMLException
  {
    // BGM accepts only one value each for the document name code and the message function code.
    getCheckQualifier(segBGM, loc.locBGM_C002_1001, true, new String[]{ "7" });
    getCheckQualifier(segBGM, loc.locBGM_1225, true, new String[] { "9" });
    
    getSetCheckField(fieldStore.bgm1004, currentMSCONS, segBGM, loc.locBGM_C106_1004, true, null, false);
  }

  @Override
  public void onDTM(SegmentData segDTM) throws EdifactException, XMLException
  {
    // Only qualifier 137 (document date) is accepted at message level. The first one is parsed
    // into docDate; a second one only raises a warning and is otherwise ignored.
    String d2005 = segDTM.getData(loc.locDTM_C507_2005);
    if (StringTools.isNull(d2005)) {
      mandatoryFieldError(segDTM, loc.locDTM_C507_2005);
    }
    else if (d2005.equals("137")) {
      if (dtm137 != null) {
        invalidQualifierWarning(segDTM, loc.locDTM_C507_2005, "Duplicate qualifier 137", null);
      }
      else {
        getParseDTM(segDTM, fieldStore.docDate, currentMSCONS);
        dtm137 = segDTM.getData(loc.locDTM_C507_2380);
      }
    }
    else {
      invalidQualifierWarning(segDTM, loc.locDTM_C507_2005, null);
    }
  }

  @Override
  public void onMsconsComplete() throws EdifactException, XMLException
  {
    currentMSCONS.elementComplete();
  }  
  
  /*****************************************/

  @Override
  public void onSG1_start(SegmentGroupData sg1) throws EdifactException, XMLException
  {
    // do nothing
  }
  
  @Override
  public void onSG1_RFF(SegmentData segRFF, String refType, String refNr) throws EdifactException, XMLException
  {
    // do nothing
  }

  @Override
  public void onSG1_DTM(SegmentData segDTM) throws EdifactException, XMLException, ParseException
  {
    // do nothing
  }

  @Override
  public void onSG1_complete(SegmentGroupData sg1) throws EdifactException, XMLException
  {
    // do nothing
  }
  
  /*****************************************/

  @Override
  public void onSG2_NAD(SegmentData segNAD) throws EdifactException, XMLException
  {
    // In SG2, MS stores the sender id and MR the recipient id, both in the MSCONS element and in
    // the fields used later by checkInitLin and onSG10_complete. Any other qualifier raises a
    // warning.
    String d3035 = segNAD.getData(loc.locNAD_3035);
    if (StringTools.isNull(d3035)) {
      mandatoryFieldError(segNAD, loc.locNAD_3035);
    }
    else if (d3035.equals("MS")) {
      nadMsId = getSetCheckField(fieldStore.nadMsId, currentMSCONS, segNAD, loc.locNAD_C082_3039, true);
    }
    else if (d3035.equals("MR")) {
      nadMrId = getSetCheckField(fieldStore.nadMrId, currentMSCONS, segNAD, loc.locNAD_C082_3039, true);
    }
    else {
      invalidQualifierWarning(segNAD, loc.locNAD_3035, null);
    }
  }
  
  @Override
  public void onSG4_CTA(SegmentData segCTA) throws EdifactException, XMLException
  {
    // do nothing
  }
  
  @Override
  public void onSG4_COM(SegmentData segCOM) throws EdifactException, XMLException
  {
    // do nothing
  }
  
  @Override
  public void onSG2_complete(SegmentGroupData sg2) throws EdifactException, XMLException
  {
    // do nothing
  }

  /*****************************************/

  @Override
  public void onUNS(SegmentData segUNS) throws EdifactException, XMLException
  {
    // The section separator must carry the value D.
    getCheckQualifier(segUNS, loc.locUNS_0081, true, new String[] { "D" });
  }
  
  @Override
  public void onSG5_start(SegmentGroupData sg5) throws EdifactException, XMLException
  {
    // The count only raises warnings; processing of groups beyond 10000 continues.
    sg5Count++;
    if (sg5Count > 10000) {
      errorHandler.warning(
        new EdifactDataCodeException(EDI_ERROR.E_35, sg5, "Anzahl vno Segment 5 ist auf 10000 Wiederholungen begrenzt"));
    }
  }
  
  @Override
  public void onSG5_NAD(SegmentData segNAD) throws EdifactException, XMLException
  {
    // SG5.NAD must be a DP. The id is stored only when the qualifier really is DP, so a wrong
    // qualifier keeps the DP id from an earlier SG5.
    String d3035 = getCheckQualifier(segNAD, loc.locNAD_3035, true, new String[]{ "DP" });
    if ("DP".equals(d3035)) {
      nadDpId = segNAD.getData(loc.locNAD_C082_3039);
    }
  }

  @Override
  public void onSG5_complete(SegmentGroupData sg5) throws EdifactException, XMLException
  {
    // do nothing
  }

  /*****************************************/

  @Override
  public void onSG6_start(SegmentGroupData sg6) throws EdifactException, XMLException
  {
    
  }

  @Override
  public void onSG6_DTM(SegmentData segDTM) throws EdifactException, XMLException
  {
    // A DTM before SG6.LOC has no ZAEHLPUNKT to attach to, so it is reported as an error and
    // dropped.
    if(currentSg6Data == null)
    {
      errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_15, segDTM, "Segment not allowed here, SG6.LOC expected"));
      return;
    }
    
    // The null check below still runs because getRequiredField may return an empty value after
    // reporting it.
    String d2005 = getRequiredField(segDTM, loc.locDTM_C507_2005);
    
    if (StringTools.isNull(d2005)) {
      mandatoryFieldError(segDTM, loc.locDTM_C507_2005);
    }
    else if (d2005.equals("163"))
    {
      // The first DTM+163 wins; later ones only raise a warning. Its date is the fallback start
      // for VERBRAUCH entries whose SG10 lacks DTM+163.
      if(currentSg6Data.sg6Dtm163 != null)
        errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_35, segDTM.getDataElement(loc.locDTM_C507_2005), "Duplicate SG6.DTM+163"));
      else
      {
        currentSg6Data.sg6Dtm163 = segDTM;
        getCheckQualifier(segDTM, loc.locDTM_C507_2379, true, new String[]{"303"} );
        currentSg6Data.sg6Dtm163Date = getParseDTM(segDTM);
      }
    }
    else if (d2005.equals("164"))
    {
      // Same rule for the end date: the first DTM+164 wins and is the fallback end for VERBRAUCH
      // entries.
      if(currentSg6Data.sg6Dtm164 != null)
        errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_35, segDTM.getDataElement(loc.locDTM_C507_2005), "Duplicate SG6.DTM+164"));
      else
      {
        currentSg6Data.sg6Dtm164 = segDTM;
        getCheckQualifier(segDTM, loc.locDTM_C507_2379, true, new String[]{"303"} );
        currentSg6Data.sg6Dtm164Date = getParseDTM(segDTM);
      }
    }
    else {
      invalidQualifierWarning(segDTM, loc.locDTM_C507_2005, null);
    }
  }

  @Override
  public void onSG6_LOC(SegmentData segLOC) throws EdifactException, XMLException
  {
    // A LOC with any non-empty qualifier opens a new SG6_Data. Only qualifier 172 sets zptName;
    // for other qualifiers zptName stays null and an error is raised.
    String d3227 = segLOC.getData(loc.locLOC_3227);
    
    if(StringTools.isNull(d3227)) {
      mandatoryFieldError(segLOC, loc.locLOC_3227);
    }
    else {
      // The LOC's parent group is taken as the SG6 group itself.
      currentSg6Data = new SG6_Data(new ZAEHLPUNKT(), (SegmentGroupData)segLOC.getParentData(), errorHandler);
      if(d3227.equals("172")) {
        // The metering point code becomes zptName, which later feeds FK_ID1 of every LINIE and the
        // negative-value and missing-PIA messages.
        currentSg6Data.zptName = getSetCheckField(fieldStore.zptMetCode, currentSg6Data.zpt, segLOC, loc.locLOC_C517_3224, true);
        getCheckQualifier(segLOC, loc.locLOC_C517_3055, true, new String[]{"87"});
      }
      else {
        invalidQualifierError(segLOC, loc.locLOC_3227, null);
      }
    }
  }

  @Override
  public void onSG6_complete(SegmentGroupData sg6) throws EdifactException, XMLException
  {    
    // When LOC was missing there is no holder, so nothing is added for this SG6.
    if(currentSg6Data != null) {
      currentSg6Data.close();
      
      // The ZAEHLPUNKT is added only after close() has completed it, together with any LINIE
      // elements attached by SG9_Data.close().
      currentMSCONS.addElem_ZAEHLPUNKT(currentSg6Data.zpt);
      currentSg6Data = null;
    }
  }

  /*****************************************/

  @Override
  public void onSG7_RFF(SegmentData segRFF) throws EdifactException, XMLException
  {
    // do nothing
  }

  /*****************************************/

  @Override
  public void onSG8_CCI(SegmentData segCCI) throws EdifactException, XMLException
  {
    // do nothing
  }

  /*****************************************/

  @Override
  public void onSG9_start(SegmentGroupData sg9) throws EdifactException, XMLException
  {
    // Created even when no SG6.LOC was seen; SG9_Data then falls back to the handler's error
    // handler.
    currentSg9Data = new SG9_Data(currentSg6Data, sg9);
    sg10QTYCounter = 0;
  }
  
  @Override
  public void onSG9_LIN(SegmentData segLIN) throws EdifactException, XMLException
  {
    // LIN numbering is expected to run 1, 2, 3 and so on per SG6. The counter advances even after
    // a mismatch; for example, LIN 1, 3, 4 warns on 3 (expected 2) and on 4 (expected 3).
    if(currentSg6Data == null)
    {
      errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_15, segLIN, "Segment not allowed here"));
      return;
    }
    String lin1082 = segLIN.getData(loc.locLIN_1082);
    
    if (StringTools.isNull(lin1082)) {
      mandatoryFieldWarning(segLIN, loc.locLIN_1082, null);
    }
    else if(!lin1082.equals(String.valueOf(currentSg6Data.sg9LinCounter))) {
      invalidFormatWarning(segLIN, loc.locLIN_1082 , "Invalid counter in LIN-Segment: '"+ lin1082 +"', expected '"+ currentSg6Data.sg9LinCounter +"'", null);
    }
    currentSg6Data.sg9LinCounter++;
  }
  
  @Override
  public void onSG9_PIA(SegmentData segPIA) throws EdifactException, XMLException
  {  
    if(currentSg6Data == null)
    {
      errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_15, segPIA, "Segment not allowed here"));
      return;
    }
    // A non-null sg9Obis shows that a PIA was already processed in this SG9.
    if (StringTools.isNotNull(currentSg9Data.sg9Obis)) {
      errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_36, segPIA, "Only 1 PIA allowed in SG9"));
    }
    else {
      String sObisOriginal = segPIA.getData(loc.locPIA_C212_7140);
      if(StringTools.isNull(sObisOriginal)) {
        mandatoryFieldError(segPIA, loc.locPIA_C212_7140);
      }
      else {
        
        String obisMapped = null; 
        OBIS_AT obisAT = null;
        
        // parse original obis code ...
        try {
          // The lookup key for remapping is the blank form of the parsed code when the skip
          // setting is on, and the raw PIA text otherwise. If OBIS_AT rejects the text, obisMapped
          // stays null.
          obisAT = new OBIS_AT(sObisOriginal);
          
          if (settings.isSkipVorwertZaehlerstand()) {
            // skip Vorwert/Zählerstand
            obisMapped = settings.getRemappedObis(obisAT.getObisBlank()); 
          } else {
            // try to get mapped obis code from original
            obisMapped = settings.getRemappedObis(sObisOriginal);
          }
          // ObisCode is always built from the blank form, so the medium, description and
          // negative-value rule come from that form even when the emitted code is remapped.
          ObisCode obis = new ObisCode(obisAT.getObisBlank());
          
          currentSg9Data.setObis(obis, sObisOriginal, obisMapped, obisAT);
          // Unknown media and any parser warnings are reported but do not stop the SG9.
          if(obis.eMedium == Medium.Unbekannt)
            errorHandler.warning(new ObisDataException(segPIA, "Unsupported OBIS code: "+ currentSg9Data.sg9Obis));     
          if (obis.warnings != null)
          {
            for (String w : obis.warnings) {
              errorHandler.warning(new ObisDataException(segPIA, w));
            }
          }
        }
        catch (EdisFormatException e) {
          // On a format error the raw text is still stored, so sg9Obis is non-null and
          // onSG10_complete does not report a missing PIA. obisAT may be null here.
          currentSg9Data.setObis(null, sObisOriginal, obisMapped, obisAT);
          errorHandler.warning(new ObisDataException(segPIA, "Invalid OBIS code: '"+ currentSg9Data.sg9Obis +"'"));     
        }
      }
      // complete ZAEHLPUNKT-Element, if it was not completed due SG6.LOC is missing E_13-error
      if (currentSg6Data.zpt != null && !currentSg6Data.zpt.isAttributesComplete()) {
        currentSg6Data.zpt.attributesComplete();
      }
    }   
  }

  @Override
  public void onSG9_complete(SegmentGroupData sg9) throws EdifactException, XMLException
  {
    if (currentSg9Data != null) {
      
      // Only warns; SG10 groups beyond 9999 are still written.
      if(sg10QTYCounter > 9999) {
        errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_36, sg9, "Only 9999 SG10 allowed per SG9"));
      }
      // The RMEA_ID is fixed by the first SG9 that completes; later SG9s in the same message
      // cannot change it. Without a PIA, both flags stay false unless checkInitLin set them from
      // the unit, giving Unbekannt.
      if(!currentMSCONS.isAttributesComplete())
      {
        if(currentSg9Data.isGasObis)
          currentMSCONS.setAtt_RMEA_ID(Medium.Gas.rmea_id);
        else if(currentSg9Data.isStromObis)
          currentMSCONS.setAtt_RMEA_ID(Medium.Strom.rmea_id);
        else
          currentMSCONS.setAtt_RMEA_ID(Medium.Unbekannt.rmea_id);
        
        currentMSCONS.attributesComplete();
      }
      // Closing attaches the LINIE to the ZAEHLPUNKT only if at least one SG10 reached the end of
      // onSG10_complete.
      currentSg9Data.close();
      currentSg9Data = null;
    }
  }

  
  /*****************************************/

  @Override
  public void onSG10_start(SegmentGroupData sg10) throws EdifactException, XMLException
  {
    // Holds QTY and DTM data of one SG10 until onSG10_complete decides how to write it.
    currentSg10Data = new SG10_Data(sg10, currentSg6Data, currentSg9Data);
  }
  
  @Override
  public void onSG10_QTY(SegmentData segQTY) throws EdifactException, XMLException
  {
    // Counted before any validation, so malformed QTYs also count towards the 9999 limit.
    sg10QTYCounter++;
    
    currentSg10Data.segQTY = segQTY;
    // 6060
    String d6060 = segQTY.getData(loc.QTY_C186_6060);
    if(StringTools.isNull(d6060)) {
      mandatoryFieldError(segQTY, loc.QTY_C186_6060);
    }
    else {
      // A negative value is only a warning. It is tolerated silently when the parsed OBIS code
      // allows negatives; without a parsed code it always warns.
      currentSg10Data.value = this.parseNumber(d6060, segQTY, loc.QTY_C186_6060);
      
      if ((currentSg10Data.value != null) && (currentSg10Data.value.signum() == -1)) {
        if ((currentSg9Data.sg9ParsedObis == null) || (!(currentSg9Data.sg9ParsedObis.isNegativeValueAllowed())))
        {
          errorHandler.warning(new NegativeValueException(segQTY.getDataElement(loc.QTY_C186_6060), 
              "Negative value found in "+ (currentSg6Data != null ? currentSg6Data.zptName : null) +""));
        }
      }
    }
    //6063
    currentSg10Data.qty6063 = segQTY.getData(loc.locQTY_C186_6063);
    if (StringTools.isNull(currentSg10Data.qty6063)) {
      mandatoryFieldError(segQTY, loc.locQTY_C186_6063);
    }
    else {
      // The raw status 6063 is kept next to its decoded form; both end up on each LG_WERT as
      // FLAG_ORIG and FLAG.
      currentSg10Data.qty6063decoded = settings.getStatus(currentSg10Data.qty6063);
    }
    
    // The unit is optional here; checkInitLin takes the first SG10's unit as the unit of the whole
    // LINIE.
    currentSg10Data.qty6411 = getCheckField2(fieldStore.linEinheit, segQTY, loc.locQTY_C186_6411, false, null, new DataElementLocator[0]);
  }

  @Override
  public void onSG10_DTM(SegmentData segDTM) throws EdifactException, XMLException
  {
    // Accepts qualifiers 9, 163 and 164 with format 303. With another format, the segment is still
    // recorded but its date stays null, so onSG10_complete later writes no LG_WERT for it without
    // reporting again.
    String d2005 = segDTM.getData(loc.locDTM_C507_2005);
    
    if(StringTools.isNull(d2005))
    {
      mandatoryFieldError(segDTM, loc.locDTM_C507_2005);
    }
    else if(StringTools.in(d2005, "9", "163", "164"))
    {
      String d2379 = getField(segDTM, loc.locDTM_C507_2379, true);
      Date date = null;
      if("303".equals(d2379))
        date = getParseDTM(segDTM);
      else
        invalidQualifierError(segDTM, loc.locDTM_C507_2379, null);
      
      if(d2005.equals("9"))
      {
        // For each qualifier, the first occurrence in the SG10 is kept and a duplicate is reported
        // as an error.
        if(currentSg10Data.dtm9 != null)
          invalidQualifierError(segDTM, loc.locDTM_C507_2005, "Duplicate SG10.DTM+9", null);
        else
        {
          currentSg10Data.dtm9 = segDTM; 
          currentSg10Data.dtm9Date = date;
        }
      }
      else if(d2005.equals("163"))
      {
        if(currentSg10Data.dtm163 != null)
          invalidQualifierError(segDTM, loc.locDTM_C507_2005, "Duplicate SG10.DTM+163", null);
        else
        {
          currentSg10Data.dtm163 = segDTM; 
          currentSg10Data.dtm163Date = date;
        }
      }
      else if(d2005.equals("164"))
      {
        if(currentSg10Data.dtm164 != null)
          invalidQualifierError(segDTM, loc.locDTM_C507_2005, "Duplicate SG10.DTM+164", null);
        else
        {
          currentSg10Data.dtm164 = segDTM; 
          currentSg10Data.dtm164Date = date;
        }
      }
    }
    else {
      invalidQualifierError(segDTM, loc.locDTM_C507_2005, null);
    }
  }

  @Override
  public void onSG10_STS(SegmentData segSTS) throws EdifactException, XMLException
  {
    // do nothing
  }

  @Override
  public void onSG10_complete(SegmentGroupData sg10) throws EdifactException, XMLException
  {
    // Without an open SG6 there is no ZAEHLPUNKT, so the SG10 is dropped silently; the LIN and PIA
    // callbacks already reported that.
    if(currentSg6Data == null)
      return;
    
    boolean insertLastgangWithoutObis = false;
    
    OBIS_AT o = null;
    // A missing PIA is an error that drops the value, unless the settings allow it. In that case
    // the value is treated as a LASTGANG entry whose LINIE has no OBIS code.
    if(currentSg9Data.sg9Obis == null)
    {
      if(!settings.isIgnoreMissingPIA())
      {
        errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, currentSg9Data.sg9, "Missing SG9.PIA"));
        return;
      }
      insertLastgangWithoutObis = true;
    }
    else
      o = currentSg9Data.obisAT;
    
    // Non-LASTGANG codes become VERBRAUCH entries, except annual consumption codes, which are
    // skipped entirely (hasData is not set for them).
    if (!insertLastgangWithoutObis && !o.isLastgang())
    {
      if(o.isJahresverbrauch())
        return;
      
      // SG10 dates take precedence; otherwise the SG6 period from DTM+163 and DTM+164 applies.
      // Both may still be null.
      Date start = currentSg10Data.dtm163Date;
      if(start == null)
        start = currentSg6Data.sg6Dtm163Date;
      Date end = currentSg10Data.dtm164Date;
      if(end == null)
        end = currentSg6Data.sg6Dtm164Date;
      
      VERBRAUCH vbr = currentSg9Data.addElem_VERBRAUCH( currentSg10Data, start, end );
      vbr.setAtt_VON(ElementUtility.dateTime2String(start));
  
      // For senders configured to round, BIS is moved back one day. For example, an end at
      // midnight on the first of a month becomes midnight on the last day of the previous month.
      if (settings.roundToTimestamp(nadMsId) && end != null) {
        checkCalendar.setTime(end);
        checkCalendar.add(Calendar.DAY_OF_YEAR, -1);
        vbr.setAtt_BIS(ElementUtility.dateTime2String(checkCalendar.getTime()));
      }
      else {
        vbr.setAtt_BIS(ElementUtility.dateTime2String(end));
      }
      vbr.attributesComplete();        
      //value
      vbr.setValue( currentSg10Data.value );        
      //unit
      vbr.setAtt_EINHEIT( currentSg10Data.qty6411 );
      vbr.setAtt_EDIS_KENNZ( currentSg9Data.sg9Obis );
      vbr.elementComplete();
    }
    else
    {
      // LASTGANG values need both interval dates. A date that failed to parse, or a missing value,
      // skips the LG_WERT without a further message.
      if(currentSg10Data.dtm163 == null)
        errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, currentSg10Data.sg10, "Missing SG10.DTM+163"));
      else if(currentSg10Data.dtm164 == null)
        errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, currentSg10Data.sg10, "Missing SG10.DTM+164"));
      else if(currentSg10Data.dtm163Date != null && currentSg10Data.dtm164Date != null && currentSg10Data.value != null){
        // Epoch milliseconds let addLgValue compare this interval's begin with the previous
        // interval's end to detect gaps.
        long beginTimestamp = currentSg10Data.dtm163Date.getTime();
        long endTimestamp = currentSg10Data.dtm164Date.getTime();
        currentSg10Data.addLgValue(beginTimestamp, endTimestamp);
      }
    }
    // hasData is set even when an error above skipped the LG_WERT; only the early returns leave it
    // unchanged.
    currentSg10Data = null;
    currentSg9Data.hasData = true;
  }
  
  /*****************************************/
  
  @Override
  public void onSG11_start(SegmentGroupData sg11) throws EdifactException, XMLException
  {
    // do nothing
  }

  @Override
  public void onSG11_CCI(SegmentData segCCI) throws EdifactException, XMLException
  {
    // do nothing
  }

  @Override
  public void onSG11_MEA(SegmentData segMEA) throws EdifactException, XMLException
  {
    // do nothing
  }

  @Override
  public void onSG11_DTM(SegmentData segDTM) throws EdifactException, XMLException
  {
    // do nothing
  }

  @Override
  public void onSG11_complete(SegmentGroupData sg11) throws EdifactException, XMLException
  {
    // do nothing
  }

  /*****************************************/

  @Override
  public void onUNT(SegmentData segUNT) throws EdifactException, XMLException
  {
    // do nothing
  }

  @Override
  public boolean allowCopyingFile()
  {
    // Always false for this handler.
    return false;
  }

  /*****************************************/

  abstract class SG_Data
  {
    /**
     * Writes a zero value flagged N and marked "-" as original status, for the interval given. The
     * two-argument form passes a null start.
     */
    public void fillValue0N(LG_WERT wert, Date to) throws XMLException, ElementFormatException 
    {
      fillValue0N(wert, null, to);
    }

    public void fillValue0N(LG_WERT wert, Date from, Date to) throws XMLException, ElementFormatException 
    {
      LG_Util.fillLgWertTimestamp(wert, from, to);
      wert.setAtt_FLAG(WertStatus.N.status);
      wert.setAtt_FLAG_ORIG("-");
      wert.attributesComplete();
      wert.setValue(BigDecimal.ZERO);
      wert.elementComplete();
    }    
    
    public void addGapWarnForEcount(LASTGANG lastgang, Date from, Date to) throws ElementFormatException
    {
      // Warning text for a month filled up with zero values, attached as a WARNING child of the
      // LASTGANG.
      String msg = "Uncompleted month, missing values fill up with 0N from "+  ElementUtility.dateTime2String(from) + " to " + ElementUtility.dateTime2String(to);
      addWarning(lastgang, msg);
    }

    public void addWarning(LASTGANG lastgang, String msg) throws ElementFormatException
    {
      WARNING warn = lastgang.addElem_WARNING();
      warn.setValue(msg);
    }  
  }
  
  /**
   * Per-SG6 state: the ZAEHLPUNKT being built, its name, the group-level period dates and the
   * expected next LIN number.
   */
  class SG6_Data extends SG_Data
  {
    final SegmentGroupData sg6;
    final ZAEHLPUNKT zpt;
    final EdifactErrorHandler errorHandler;
    
    /**
     * Starts at 1 because the first LIN of each SG6 must carry 1.
     */
    int sg9LinCounter = 1;
    String zptName = null;
    SegmentData sg6Dtm163 = null;
    Date sg6Dtm163Date = null;
    SegmentData sg6Dtm164 = null;
    Date sg6Dtm164Date = null;
    
    SG6_Data(ZAEHLPUNKT zpt, SegmentGroupData sg6, EdifactErrorHandler errorHandler)
    {
      this.zpt = zpt;
      this.sg6 = sg6;
      this.errorHandler = errorHandler;
    }
    /**
     * Attributes must be completed before the element; a ZAEHLPUNKT that never received
     * attributes, for example without a PIA, is completed here.
     */
    void close() throws EdifactException, XMLException {
      if(zpt != null) {
        // complete the attributes first if that has not happened yet
        if(!zpt.isAttributesComplete())
          zpt.attributesComplete();
        zpt.elementComplete();
      }
    }
  }
  
  /**
   * Per-SG9 state: the LINIE being built, the OBIS code as emitted and as parsed, the open
   * LASTGANG and the end time of its last value.
   */
  class SG9_Data extends SG_Data
  {
    final private SG6_Data sg6Data;
    private final SegmentGroupData sg9;
    private final EdifactErrorHandler errorHandler;
    
    private final LINIE linElem;    
    private LASTGANG currentLG = null;
    ObisCode sg9ParsedObis = null;
    OBIS_AT obisAT;
    String sg9Obis = null;
    boolean isBrwZza = false;
    /**
     * End timestamp of the last LG_WERT written; -1 until the first LASTGANG starts.
     */
    long currentTimestamp = -1;
    boolean isGasObis;
    boolean isStromObis;
    String unit;
    /**
     * Set by onSG10_complete; close() attaches the LINIE only when it is true, so an SG9 whose
     * values were all dropped leaves no LINIE.
     */
    boolean hasData = false;
    
    public SG9_Data(SG6_Data sg6Data, SegmentGroupData sg9) 
    {
      this.sg6Data = sg6Data;
      this.sg9 = sg9;
      // The SG6 holder's handler is used when there is one; otherwise the handler of the enclosing
      // MessageHandler_AT.
      this.errorHandler = sg6Data != null ? sg6Data.errorHandler : MessageHandler_AT.this.errorHandler;
      this.linElem = new LINIE();
    }
    
    /* Each time a new OBIS code is set, we try to write the correct values to the new LINIE element.
     */
    void setObis(ObisCode obis, String originalObis, String mappedObis, OBIS_AT obisAT ) throws XMLException 
    {
      // Emitted code priority: the remapped code, then the blank form when the skip setting is on,
      // then the raw PIA text.
      this.obisAT = obisAT;
      sg9ParsedObis = obis;

      if (mappedObis != null) {
        sg9Obis = mappedObis;
      } 
      else if (MessageHandler_AT.this.settings.isSkipVorwertZaehlerstand() && obisAT != null) {
        sg9Obis = obisAT.getObisBlank();
      } 
      else { 
        sg9Obis = originalObis;
      }
      if(obis != null)
      {
        // The flags follow the medium numbers 1 and 7. They drive the RMEA_ID choice in
        // onSG9_complete and the gas day boundary in addLgValue.
        isStromObis = obis.medium == 1;
        isGasObis = obis.medium == 7;
        if(obis.isGasMessgroesseIn(new GasMessGroesse[] { GasMessGroesse.Brennwert, GasMessGroesse.ZZahl }  ))
          isBrwZza = true;
        if(linElem != null) 
        {
          linElem.setAtt_OBIS_CODE(sg9Obis);
          // ORIG_OBIS is written only when a remapping replaced the code.
          if (mappedObis != null)
          {
            linElem.setAtt_ORIG_OBIS(originalObis);
          }
          linElem.setAtt_BEZEICHNUNG(obis.beschreibung);
          if((obis.eMedium == Medium.Gas) && (obis.getGasMessgroesse() != null))
          {
            // Gas lines are tagged by measured quantity: BRW for calorific value, ZZA for the Z
            // factor, LG for energy. Other quantities leave the attribute unset.
            switch (obis.getGasMessgroesse())
            {
            case Brennwert:
              linElem.setAtt_BRW_ZZA_LG("BRW");
              break;
            case ZZahl:
              linElem.setAtt_BRW_ZZA_LG("ZZA");
              break;
            case Energiewert:
              linElem.setAtt_BRW_ZZA_LG("LG");
            }
          }
        }
      }
    }    
    public LASTGANG getCurrentLG() {
      return currentLG;
    }
    /**
     * Any still-open LASTGANG is closed and attached before a new one starts at beginTimestamp.
     */
    public LASTGANG addElem_LASTGANG(long beginTimestamp, SG10_Data sg10) throws XMLException, EdifactException {
      checkInitLin(sg10, null, null);
      
      if(currentLG != null && !currentLG.isComplete()) 
        lgComplete(true);

      currentLG = new LASTGANG();
      currentTimestamp = beginTimestamp;
      return currentLG;
    }
    public VERBRAUCH addElem_VERBRAUCH(SG10_Data sg10Data, Date start, Date end)
        throws EdifactException, XMLException {
      checkInitLin(sg10Data, start, end);
      return linElem.addElem_VERBRAUCH();
    }
    /**
     * Runs only once per LINIE, so FK ids, unit and the period hint come from the first SG10 that
     * is written. LASTGANG calls pass null dates and never get the period hint.
     */
    private void checkInitLin(SG10_Data sg10Data, Date start, Date end) throws EdifactException, XMLException 
    {
      if(!linElem.isAttributesComplete()) 
      {
        linElem.setAtt_FK_ID1(sg6Data.zptName);
        unit = sg10Data.qty6411;
        // FIXME is it really clever using the unit as a FK-ID when OBIS code is missing ?
        String fkId2 = sg9Obis;
        // For example, a start on the 10th and an end on the 12th of the following month is more
        // than one month apart, so FK_ID2 gets the suffix.
        if (settings.isFkid2PeriodGreaterMonthHint() && (start != null) && (end != null)) 
        {
          checkCalendar.setTime(start);
          checkCalendar.add(Calendar.MONTH, 1);
          long startPlusOneMonth = checkCalendar.getTimeInMillis();
          if (end.getTime() > startPlusOneMonth) {
            // Example:  1-1:1.8.1*01#PGM
            fkId2 = fkId2 + "#PGM";
          }
        }
        // Without any OBIS code, the unit serves as FK_ID2.
        if (fkId2 == null)
          fkId2 = unit;
        
        linElem.setAtt_FK_ID2(fkId2);
        linElem.setAtt_EINHEIT(unit);
        if (settings.isNadMrDpInFkid3() && (nadMrId != null) && (nadDpId != null)) {
          linElem.setAtt_FK_ID3("MR=" + nadMrId + ";DP=" + nadDpId);
        }
        
        if (sg9Obis == null) 
        {
          if (settings.isIgnoreMissingPIA()) 
          {
            // Without a PIA, the medium is inferred from the unit: MQ5 means gas and KWH means
            // electricity. Other units leave both flags as they were.
            if ("MQ5".equals(unit)) 
            {
              isGasObis = true;
              isStromObis = false;
            }
            else if ("KWH".equals(unit)) 
            {
              isGasObis = false;
              isStromObis = true;
            }
          }
          else {
            errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_13, sg9.getParentData(), "Missing SG9.PIA with OBIS in "+ sg6Data.zptName));
          }
        }
        linElem.attributesComplete();
      }
    }
    /**
     * Sets the unit, completes the LASTGANG if needed, moves it into the LINIE and clears
     * currentLG so the next value starts a new one.
     */
    void lgComplete(boolean isGap) throws XMLException, EdifactException 
    {
      currentLG.setAtt_EINHEIT(unit);
      if (!currentLG.isAttributesComplete()) {
        currentLG.attributesComplete();
      }
      if (!currentLG.isComplete()) {
        currentLG.elementComplete();
      }
      linElem.addElem_LASTGANG(currentLG);
      currentLG = null;
    }
    /**
     * A LINIE whose attributes were never completed received no values. Otherwise any open
     * LASTGANG is closed first, so its last values are not lost.
     */
    void close() throws EdifactException, XMLException 
    {
      if(linElem != null) 
      {
        if(!linElem.isAttributesComplete()) {
          linElem.attributesComplete();
        } else if (currentLG != null) {
          lgComplete(false);
        }
        linElem.elementComplete();
        if(hasData)
          sg6Data.zpt.addElem_LINIE(linElem);
      }
      // Reset after use so the holder cannot attach the LINIE twice.
      hasData = false;
    }
  }
  
  /**
   * Per-SG10 state collected from QTY and DTM until onSG10_complete consumes it.
   */
  class SG10_Data extends SG_Data
  {
    final SegmentGroupData sg10;
    final SG6_Data sg6Data;
    final SG9_Data sg9Data;
    
    SegmentData segQTY = null;
    BigDecimal value = null;
    String qty6063 = null;
    String qty6063decoded = null;
    String qty6411 = null;
    
    Date dtm9Date = null;
    SegmentData dtm9 = null;
    Date dtm164Date = null;
    SegmentData dtm164 = null;
    Date dtm163Date = null;
    SegmentData dtm163 = null;
    
    SG10_Data(SegmentGroupData sg10, SG6_Data sg6Data, SG9_Data sg9Data)
    {
      this.sg10 = sg10;
      this.sg6Data = sg6Data;
      this.sg9Data = sg9Data;
    }
    
    /**
     * Adds a value to the current load profile, starting a new one when the timestamps do not follow on.
     * @throws EdifactException 
     */
    void addLgValue(long beginTimestamp, long endTimestamp) throws XMLException, EdifactException 
    {
      // A begin time different from the previous end is a gap, so the current LASTGANG is closed
      // and a new one opened. For example, values 00:00 to 00:15 and then 00:30 to 00:45 end up in
      // two LASTGANG elements.
      LASTGANG lg = sg9Data.getCurrentLG();
      if(lg != null && beginTimestamp != sg9Data.currentTimestamp) {
        sg9Data.lgComplete(true);
        lg = null;
      }
      if(lg == null) {
        lg = sg9Data.addElem_LASTGANG(beginTimestamp, this);
        // The period code comes from the first interval of each LASTGANG; 15 minutes gives
        // diffInMinutes 15. If no period fits, the error is logged and the LASTGANG has no
        // PERIODE.
        long diff = endTimestamp - beginTimestamp;
        int diffInMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(diff);
        try {
          PERIODE p = PERIODE.getPeriode(diffInMinutes);
          lg.setAtt_PERIODE(p.code);
        }
        catch (IntervalException e) {
          prt.printError("Failed to determine the period", e);
        }
        lg.attributesComplete();
      }
      
      LG_WERT wert = lg.addElem_LG_WERT();
      LG_Util.fillLgWertTimestamp(wert, new Date(beginTimestamp), new Date(endTimestamp));
      wert.setAtt_FLAG(this.qty6063decoded);
      wert.setAtt_FLAG_ORIG(this.qty6063);
      wert.attributesComplete();        
      wert.setValue(this.value);        
      wert.elementComplete();
      
      // The end time becomes the expected begin of the next value.
      sg9Data.currentTimestamp = endTimestamp;
      checkCalendar.setTimeInMillis(endTimestamp);
          
      // A LASTGANG is closed at the day boundary: an end at 00:00 for electricity and at 06:00 for
      // gas. The next value therefore opens a new LASTGANG. With 15-minute gas values, the value
      // ending 06:00 closes the day.
      if( checkCalendar.get(Calendar.MINUTE) == 0) {
        int hour = 0;
        if(MessageHandler_AT.this.currentSg9Data.isGasObis)
          hour = 6;
        if(checkCalendar.get(Calendar.HOUR_OF_DAY) == hour) {
          sg9Data.lgComplete(false);
          lg = null;
        }
      }
    }
  }
}
