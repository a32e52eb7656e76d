/*
 * Builds one SCHEDL XML element from an incoming SCHEDL EDIFACT message as its segments arrive
 * through the on... callbacks. The constructor checks the UNH version and BGM codes and fills the
 * header attributes. Each SG38 group then collects a location id and type from LOC, a time range
 * from DTM and one quantity from SG39 QTY, and onSG38_Complete turns them into hourly LG_WERT
 * values. Values are nested in ZAEHLPUNKT, LINIE and LASTGANG elements that stay open across
 * groups. These are closed child first when the location changes, the time sequence breaks, or
 * onOrdersComplete ends the message.
 */
package de.lornerio.ecount.orders.schedl;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.orders.Abstract_ORDERS_Handler;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.SCHEDL;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactMsgVersionException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.util.VariableReplacer;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.TreeSet;

/** Handler für eingehende SCHEDL-Nachrichten. */
public class SCHEDL_MessageHandler extends Abstract_ORDERS_Handler {
  private final SCHEDL schedlElem;
  /**
   * Uses the inherited timeZone, so the full-hour check and the hour at which a LASTGANG is closed
   * are judged in that zone.
   */
  private Calendar calendar=new GregorianCalendar(timeZone);

  private String currentZptId=null, currentZptIdType=null;
  private Date  intervalStart=null, intervalEnd=null;
  private BigDecimal value=null;
  private String nadIds=null;
  
  /**
   * Open output elements carried between SG38 groups; currentLin is set and cleared together with
   * currentZpt. currentValuePos holds the end of the last value written to the open LASTGANG, so a
   * following group can continue it.
   */
  private ZAEHLPUNKT currentZpt=null;
  private LINIE currentLin=null;
  private LASTGANG currentLg=null; 
  private Date currentValuePos=null;
  /**
   * Set in the constructor. It selects the BGM C002.3055 code expected: 332 from version 44 on,
   * and 321 before.
   */
  boolean isVersionGE44;
  
  protected final VariableReplacer.VariableValue varNomintVer=new VariableReplacer.VariableValue();
  protected final VariableReplacer.VariableValue varZptId=new VariableReplacer.VariableValue();
  protected final VariableReplacer.VariableValue varZptIdType=new VariableReplacer.VariableValue();
  
  public SCHEDL_MessageHandler(EcountContext ctx, EDIFACT pEdiElem, IEDIFACT_FileData pEdiFile, MessageDescriptor msgDesc,
  		TreeProperties prop, TreeProperties propDefault, MessageData currentMessage, SegmentData unhData, SegmentData bgmData) throws EdifactException, XMLException {
    super(ctx, pEdiElem, pEdiFile, msgDesc, prop, propDefault, unhData, bgmData, new SCHEDL_Locators(pEdiFile, msgDesc));
    // listZptIdType already exists here even though it is declared further down, because field
    // initializers run before the constructor body.
    listZptIdType.add("9");
    listZptIdType.add("305");
    listZptIdType.add("321");
    listZptIdType.add("ZSO");
    this.schedlElem=pEdiElem.addElem_SCHEDL();
    
    // Version prüfen
    String version=unhData.getData(loc.UNH_S009_0057);
    // An unknown or missing version stops parsing with error E_13. A known version that differs
    // from the current one for this context only yields a warning.
    SCHEDL_VER ver=SCHEDL_VER.getVersion(version);
    if (ver==null) {
      throw new EdifactDataCodeException(EDI_ERROR.E_13, unhData.getDataElement(loc.UNH_S009_0057), "SCHEDL Versionsnummer fehlt");
    } else {
      SCHEDL_VER cVersion=SCHEDL_VER.getCurrent(ctx);
      if (ver!=cVersion) {
        fileDesc.getErrorHandler().warning(new EdifactMsgVersionException(unhData.getDataElement(loc.UNH_S009_0057), ver, ver.validFrom, ver.validTo, cVersion,cVersion.validFrom));
      }
    }
    isVersionGE44=ver.ge(SCHEDL_VER.V44);
    
    this.schedlElem.setAtt_VERSION(version);
    
    checkDataElement(bgmData, loc.BGM_C002_1001, "AAG");
    
    // DOC_ID
    String docId=bgmData.getData(loc.BGM_C106_1004);
    if (docId!=null && docId.length()>0) {
      if (!docId.startsWith("SCHEDL")) {
        fileDesc.getErrorHandler().warning(new EdifactDataException(bgmData.getDataElement(loc.BGM_C106_1004), "Dokument-ID '"+docId+"' beginnt nicht mit 'SCHEDL'"));
      }
    } else {
      fileDesc.getErrorHandler().error(new EdifactDataException(bgmData.getDataElement(loc.BGM_C106_1004), "Dokument-ID fehlt"));
    }
    this.schedlElem.setAtt_DOC_ID(docId);
    
    // Kopfwerte prüfen
    checkDataElement(bgmData, bgmData.segmentDescriptor.locateDataElement("C002.3055"), isVersionGE44 ? "332" : "321");
    
    DataElementLocator locMsgId=bgmData.segmentDescriptor.locateDataElement("C106.1004");
    String msgId=bgmData.getData(locMsgId);
    if (msgId!=null && msgId.length()>0) {
      if (!msgId.startsWith("SCHEDL")) {
        fileDesc.getErrorHandler().error(new EdifactDataException(bgmData.getDataElement(locMsgId), "Invalid message id '"+msgId+"', must start with 'SCHEDL'",
            EdifactException.APERAK_ERROR_CODE.INVALID_FORMAT));
      }
    } else {
      fileDesc.getErrorHandler().error(new EdifactDataException(bgmData.getDataElement(locMsgId), "Missing message id",
          EdifactException.APERAK_ERROR_CODE.MANDATORY_FIELD_MISSING));
    }
    // Registers the three foreign-key variables under these names. The version stays fixed for the
    // whole message, while the location values are set by onSG38_LOC and cleared by clearSg38Data.
    setupFkIdVariable("SCHEDL_VER", varNomintVer);
    setupFkIdVariable("ZPT_ID", varZptId);
    setupFkIdVariable("ZPT_ID_TYPE", varZptIdType);
    varNomintVer.setValue(version);
  }

  protected void setDocDate(String docDate) throws XMLException {
    schedlElem.setAtt_DOC_DATE(docDate);
  }

  /**
   * The role arguments are not stored; only the id and id type go onto the SCHEDL element.
   */
  protected void setSender(String senderId,String senderIdType,String senderRole) throws XMLException {
    schedlElem.setAtt_ABSENDER_ID(senderId);
    schedlElem.setAtt_ABSENDER_ID_TYP(senderIdType);
  }

  protected void setReceiver(String receiverId,String receiverIdType,String receiverRole) throws XMLException {
    schedlElem.setAtt_EMPFAENGER_ID(receiverId);
    schedlElem.setAtt_EMPFAENGER_ID_TYP(receiverIdType);
  }
  
  /** Kopfattribute zu Beginn von SG29 abschließen. */
  protected void _onSG29_Start(SegmentGroupData sg29) throws EdifactException {
    // The guard makes later SG29 starts do nothing once the SCHEDL attributes have been closed.
    if (!schedlElem.isAttributesComplete())
      try {
        schedlElem.attributesComplete();
      } catch (XMLException e) {
        throw new EdifactException(e);
      }
  }
  
  
  // ************************************************** SG38 Reading **************************************************
  
  private void clearSg38Data() {
    varZptId.setValue(currentZptId=null);
    varZptIdType.setValue(currentZptIdType=null);
    value=null;
    intervalStart=intervalEnd=null;
  }
  
  public void onSG38_Start(SegmentGroupData sg38) throws EdifactException {
    clearSg38Data();
  }
  
  private final Set<String> listZptIdType=new TreeSet<>();
  
  public void onSG38_LOC(SegmentData segLOC) throws EdifactException {
    // The LOC qualifier is expected to be Z19. The location id is mandatory, while a missing id
    // type is kept as null.
    checkDataElement(segLOC, loc.LOC_3227, "Z19");
    currentZptId=segLOC.getData(loc.LOC_C517_3225);
    if (currentZptId==null)
      throw new EdifactDataException(segLOC.getDataElement(loc.LOC_C517_3225), "Missing location id",
          EdifactException.APERAK_ERROR_CODE.MANDATORY_FIELD_MISSING);
    if (currentZptId.equals("DEESS"))
      currentZptId="";  /* DEESS durch leere ID ersetzen */
    varZptId.setValue(currentZptId);
    currentZptIdType=segLOC.getData(loc.LOC_C517_3055);
    varZptIdType.setValue(currentZptIdType);
  }
  
  public void onSG38_DTM(SegmentData segDTM) throws EdifactException {
  	// Only a DTM with qualifier 2 and format 719 sets the interval. If either check returns false,
  	// intervalStart stays null and onSG38_Complete rejects the group.
  	if (checkDataElement(segDTM, dtmUtil.getLocDTM_C507_2005(), "2") &&
  	    checkDataElement(segDTM, dtmUtil.getLocDTM_C507_2379(), "719")) {
  		Date[] dates=dtmUtil.parseRange(segDTM, timeZone);
      intervalStart=dates[0];
      intervalEnd=dates[1];
  	}
  }
  
  public void onSG39_QTY(SegmentData segQTY) throws EdifactException {
    // value is cleared only per SG38 group, so a second QTY within the same group is rejected.
    if (value!=null) 
      throw new EdifactDataException(segQTY, "Duplicate value");
    try { 
      value=parseNumber(segQTY.getData(loc.QTY_C186_6060));
    } catch (NumberFormatException e) {
      throw new EdifactDataException(segQTY, "Error parsing number: "+e.getMessage(), EdifactException.APERAK_ERROR_CODE.INVALID_FORMAT);
    }
  }
  
  public void onSG38_Complete(SegmentGroupData sg38) throws EdifactException {
    try { 
      if (intervalStart==null)
        throw new EdifactDataException(sg38, "Missing value interval");
      // Identifies the location, e.g. id 123 of type ZSO gives SCHEDL;123:ZSO, and the DEESS id
      // gives SCHEDL;:ZSO. A change of this text closes the open LASTGANG, LINIE and ZAEHLPUNKT,
      // child first.
      String zptBez="SCHEDL;"+currentZptId+":"+currentZptIdType;
      if (currentZpt!=null && !StringTools.eq(zptBez, currentZpt.getAtt_BEZEICHNUNG())) {
        if (currentLg!=null) {
          currentLg.elementComplete();
          currentLg=null;
        }
        currentLin.elementComplete();
        currentLin=null;
        currentZpt.elementComplete();
        currentZpt=null;
      }
      if (currentZpt==null) {
        currentZpt=schedlElem.addElem_ZAEHLPUNKT();
        currentZpt.setAtt_BEZEICHNUNG(zptBez);
        currentZpt.attributesComplete();
        currentLin=currentZpt.addElem_LINIE();
        currentLin.setAtt_BEZEICHNUNG(nadIds);
        // Runs while varZptId and varZptIdType still hold this group's LOC values, since they are
        // cleared only in finally.
        fillFK_IDs(currentLin);
        currentLin.attributesComplete();
      }
      // A group that does not start where the last value ended begins a new LASTGANG, so each
      // series has no gaps.
      if (currentLg!=null && (intervalStart.compareTo(currentValuePos))!=0) {
        currentLg.elementComplete();
        currentLg=null;
      }
      
      // Intervall in 1-Std-Werte zerlegen
      calendar.setTime(intervalStart);
      // The start must fall on a full hour. E.g. 04:00 to 08:00 writes 04-05, 05-06, 06-07 and
      // 07-08; the LASTGANG closes after the value ending at 06:00, so the last two go into a new
      // one. A remainder shorter than one hour after the last full hour writes nothing.
      if (calendar.get(Calendar.MINUTE)!=0) 
        throw new EdifactDataException(sg38, "Value timestamp '"+ElementUtility.dateTime2String(intervalStart)+"' not on full hour");
      calendar.add(Calendar.HOUR_OF_DAY, 1);
      Date currentIntervalStart=intervalStart, currentIntervalEnd=calendar.getTime();
      while (!currentIntervalEnd.after(intervalEnd)) {
        if (currentLg==null) {
          currentLg=currentLin.addElem_LASTGANG();
          currentLg.setAtt_EINHEIT("kWh/h");
          currentLg.setAtt_PERIODE("60");
          currentLg.attributesComplete();
        }
        LG_WERT lgWert=currentLg.addElem_LG_WERT();
        LG_Util.fillLgWertTimestamp(lgWert, currentIntervalStart, currentIntervalEnd);
        lgWert.attributesComplete();
        lgWert.setValue(value);
        lgWert.elementComplete();
        // A value ending at 06:00 closes the LASTGANG. The next value, whether in this group or a
        // later one, opens a new one.
        if (calendar.get(Calendar.HOUR_OF_DAY)==6) {
          currentLg.elementComplete();
          currentLg=null;
        } else {
          currentValuePos=currentIntervalEnd;
        }
        // nächste Position
        currentIntervalStart=currentIntervalEnd;
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        currentIntervalEnd=calendar.getTime();
      }
    } catch (XMLException e) {
      throw new EdifactException("Internal error", e);
    } finally {
      // Clearing in finally means a failed group leaves none of its data behind for the next
      // group.
      clearSg38Data();
    }
  }
  
  public void onSG1_RFF(SegmentData data,String c506_1153,String c506_1154) throws EdifactException, XMLException {
    // Only qualifier Z13 with check identifier 70027 passes silently. Any other identifier or
    // qualifier raises a warning.
    if ("Z13".equals(c506_1153)) {
      if (!"70027".equals(c506_1154))
        warning(new EdifactException("Ungültiger Prüfidentifikator: "+c506_1154));
    } else
      warning(new EdifactException("Invalide value "+c506_1153+" at SG1.RFF"));
  }
  
  public void onOrdersComplete() throws EdifactException, XMLException {
    try {
      // Closes the open elements child first and then the SCHEDL element itself. Each null test
      // covers a level that the last group already closed or that was never opened.
      if (currentLg!=null) {
        currentLg.elementComplete();
        currentLg=null;
      }
      if (currentLin!=null) {
        currentLin.elementComplete();
        currentLin=null;
      }
      if (currentZpt!=null) {
        currentZpt.elementComplete();
        currentZpt=null;
      }
      schedlElem.elementComplete();
    } catch (XMLException e) {
      throw new EdifactException(e);
    }
  }
}
