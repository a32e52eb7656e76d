/*
 * Converts one parsed PRICAT EDIFACT message into the XML import tree by registering listeners on
 * the message descriptor, which fire as segments and segment groups are parsed. Header segments
 * (UNH, BGM, DTM, RFF, NAD, LOC, CTA/COM, CUX) fill attributes of a PRICAT element created under
 * the given EDIFACT element, and they record the version flags, the billing month and the control
 * zone. The BGM use case decides how SG36/SG40 data is written: as PRICAT_LIN elements for a
 * Preisblatt, or as LINIE/LASTGANG/LG_WERT time series for Ausgleichsenergie. Mutable fields carry
 * state between callbacks, and group-complete listeners and messageComplete close whatever
 * elements are still open. UNH must run first because it creates pricat, and BGM must run before
 * SG2 and SG36 because those listeners read pricatUseCase.
 */
package de.lornerio.ecount.pricat;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.IMPORT_FILE_DETAIL;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.PRICAT;
import de.lornerio.ecount.xml.PRICAT_LIN;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactMsgVersionException;
import de.lornerio.edifact.EdifactXmlAssignmentManager;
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
import de.lornerio.edifact.xml.XML2EdifactException;
import de.lornerio.util.FixedTimezone;
import de.lornerio.util.GermanCalendar;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 *  EDIFACT to XML converter for PRICAT EDI-Messages
 *
 * 
 */
public class PRICAT_MessageHandler extends AbstractMessageHandler implements IMessageHandler {

  /**
   * Placeholder product name. The LIN listener wraps it in angle brackets when a LIN has no
   * article number, and the bare form is the fallback for FK_ID2 of a LINIE.
   */
  private static final String NO_PRODUCT = "NO_PRODUCT";

  // members for date/time operations
  private final TimeZone tz = FixedTimezone.getBerlin();
  /**
   * Shared, mutable calendar. The header DTM listener uses it to add one month to the billing
   * date, and onSG40_Complete uses it for the midnight check; each use calls setTime first, so no
   * earlier state carries over.
   */
  private Calendar cal = new GermanCalendar();

  // Assignment manager for EDIFACT-Message to XML-Element association
  private final EcountContext ctx;
  /**
   * Singleton obtained in the constructor; when it is non-null, each written LG_WERT is associated
   * with the SG40 group it came from.
   */
  private final EdifactXmlAssignmentManager edi2XmlAM;
  private final PRICAT_FieldStore fieldStore;

  // convenience field locators: compile once version independent
  private final PRICAT_Locators  loc;

  /**
   * Set from BGM 1001 and null until then. The SG2 start, LIN, and onSG40_Complete code
   * dereference it, so a BGM segment must precede those groups.
   */
  private PRICAT_UseCase pricatUseCase;

  // export XML-root element
  private ECOUNT_DATEN ed = null;

  // current export root element
  private final EDIFACT ediElem;

  // current Stammdaten import XML-tree element
  private PRICAT     pricat;
  /**
   * Open PRICAT_LIN element of a Preisblatt. It is non-null only between a LIN and the completion
   * of its SG36, and the PIA, IMD, PRI, and RNG listeners use it being non-null to tell the
   * Preisblatt case from Ausgleichsenergie.
   */
  private PRICAT_LIN pricatLin;

  /**
   * Length of one time-series interval: 15 × 60 × 1000 = 900,000 ms. A value whose end lies
   * exactly this far after the previous end stays in the same LASTGANG.
   */
  private final long L_PERIODE = 15*60*1000L;
  
  //
  // information for cross check:
  //
  private String    mabisVersion;
  /**
   * Control zone taken from the last LOC 231 of the sender NAD. It is used as FK_ID1 of each
   * LINIE, and "NO_RGLZ" is used when it is missing.
   */
  private String    rglz;
  /**
   * Billing-month start from header DTM 492. The SG2 start check and the SG40 DTM 163 checks
   * depend on it.
   */
  private Date      bilFrom;
  /**
   * Billing-month end: bilFrom plus one calendar month. For example, the first of a month at 00:00
   * gives the first of the next month at 00:00.
   */
  private Date      bilTo;
  
  // 
  // status for LINIE
  //
  private LINIE currentLin      = null;
  /**
   * Product of the last Ausgleichsenergie LIN; a LIN with a different product closes the open
   * LINIE and LASTGANG.
   */
  private String currentProduct = null;
  
  //
  // status for LASTGANG & MONATSPREISBLATT
  //
  // status for currently open Lastgang:
  private LASTGANG    currentLG     = null;
  /**
   * Expected start of the next interval. It is set to bilFrom when a new product starts (-1 if
   * bilFrom is unknown) and afterwards to the end of the last written value. DTM 163 is compared
   * against it, and onSG40_Complete compares it plus L_PERIODE against the new end.
   */
  private long        currentTimestamp   = -1;
  
  /**
   * Price, start, and end collected from the PRI and DTM segments of the current SG40;
   * onSG40_Complete always clears all three in its finally block.
   */
  private BigDecimal  currentPrice  = null;
  private Date        currentFrom   = null;
  private Date        currentTo     = null;

  /**
   * Limits the "before billing month" error and the "after billing month" error to their first
   * occurrence, so a shifted series does not produce one error per value.
   */
  private boolean dtmErrorAlreadyShown = false;
  private boolean dtmErrorbilToAlreadyShown = false;

  /**
   * Version flags set in the UNH listener. isVersionLT11 is computed only when isVersionGE20a is
   * false, so both are never true together.
   */
  private boolean isVersionGE20a;
  private boolean isVersionLT11;

  /**
   * Qualifier of the most recent PGI segment (9 or Z01); it is copied into the PGI attribute of
   * each PRICAT_LIN created after it.
   */
  String pgi5379 = null;
  
  /**
   * Constructor
   * 
   * @param ctx
   *          - the settings manager
   * @param ediElem
   *          - the XML-tree element to be filled
   * @param ediFile
   *          - the EDIFACT file descriptor with all parsed segments
   * @param msgDesc
   *          - the Message (payload) descriptor with Listeners for nodes in the syntax tree
   * @throws EdifactException
   */
  public PRICAT_MessageHandler(EcountContext ctx,
                              EDIFACT ediElem,
                              IEDIFACT_FileData ediFile,
                              MessageDescriptor msgDesc,
                              TreeProperties prop) throws EdifactException{
    // Passes the DTM utility of the message dictionary to the superclass; the DTM listeners below
    // read date fields through dtmUtil.
    super(ediFile, msgDesc.dictionary.getDTMUtil());
    this.ctx                       = ctx;
    this.edi2XmlAM                 = EdifactXmlAssignmentManager.getInstance();
    this.fieldStore                = PRICAT_FieldStore.getInstance(ctx);
    // Locators are built once from the file and message descriptor and are used by every listener
    // to address fields.
    this.loc                       = new PRICAT_Locators(ediFile, msgDesc);
    
    // File details can only be written when the EDIFACT element sits directly under an
    // ECOUNT_DATEN root; otherwise ed stays null and addFileDetail writes nothing.
    Element elem = ediElem.getParent();

    if (elem instanceof ECOUNT_DATEN){
      this.ed = (ECOUNT_DATEN)elem;
    }

    this.ediElem    = ediElem;
  }

    /**
     * Resets the header cross-check state and the use case, then registers every listener; the
     * listeners share the handler fields, so they assume one message is processed at a time.
     */
    @Override
    public void initListeners(MessageDescriptor msgDesc) throws EdifactException {

      this.mabisVersion = null;   
      this.bilFrom      = null;
      this.bilTo        = null;

      pricatUseCase     = null;
      this.dtmErrorAlreadyShown = false;

      // ============
      // MESSAGE node
      // ============
      msgDesc.addMessageListener(new MessageListener() {
          @Override
          public void messageStarted( MessageData message ) throws EdifactException{
              // nothin to do here for PRICAT
          }

          @Override
          public void messageComplete( MessageData message ) throws EdifactException{
              // Closes open elements innermost first: LINIE, then PRICAT_LIN, then PRICAT itself,
              // before pricat is dropped.
              try{
                  
                  if (currentLin != null){
                    currentLin.elementComplete();
                    currentLin = null;
                  }
                  
                  if (pricatLin != null){
                    pricatLin.elementComplete();
                    pricatLin = null;
                  }
                  
                  // Attributes of PRICAT are normally completed by the PGI listener; a message
                  // without a PGI still needs them completed before the element is closed.
                  if (!pricat.isAttributesComplete()){
                    pricat.attributesComplete();
                  }
                  
                  pricat.elementComplete();
                  pricat = null;
                  
              }catch(XMLException e){
                throw new EdifactDataException(message, e);
              }
          }
      });

      msgDesc.getSegment("UNH").addSegmentListener(new SegmentListener() {
        @Override
        public void onSegment( SegmentData segUNH ) throws EdifactException{
          try {
              // Creates the PRICAT element into which every later listener writes; all later
              // segments rely on it existing.
              pricat = ediElem.addElem_PRICAT();
  
              String sVersion = segUNH.getData(loc.UNH_S009_0057);
              // A version that differs from the currently active one is only a warning, and the
              // message's own version is then used for all version-dependent checks.
              PRICAT_Version ver = PRICAT_Version.fromString(sVersion, false);
  
              PRICAT_Version versionNowActive = PRICAT_Version.getCurrent(ctx);
  
              if (ver != versionNowActive){
                errorHandler.warning(new EdifactMsgVersionException(segUNH, ver, versionNowActive));
              }
  
              setVersion(ver);
              isVersionGE20a        = ver.ge( PRICAT_Version.V20a);
              isVersionLT11         = !isVersionGE20a && ver.lt( PRICAT_Version.V11);
              
              fieldStore.headerVersion.setAtt(pricat, sVersion);
              
              // Reads, checks, and stores UNH 0062 as the message reference.
              getSetCheckField(fieldStore.headerUnhId, pricat, segUNH, loc.UNH_0062, true);
            
          }catch(XMLException e){
            errorHandler.error(new EdifactDataException(segUNH, e));
          }
        }
      });

      msgDesc.getSegment("BGM").addSegmentListener(new SegmentListener() {
        @Override
        public void onSegment(SegmentData segBGM) throws EdifactException{
            try {

                // BGM 1001 selects the use case, which decides both the INSERT_NEW_DM attribute
                // and the SG36/SG40 branch taken later.
                String bgm1001 = getSetCheckField(fieldStore.headerBgmCode, pricat, segBGM, loc.BGM_C002_1001, true);
                pricatUseCase = PRICAT_UseCase.fromBGM(bgm1001);
                pricat.setAtt_INSERT_NEW_DM(pricatUseCase.getInsertInNewDM());
                
                getSetCheckField(fieldStore.headerBgmId, pricat, segBGM, loc.BGM_C106_1004, true);
                
                // The document status 1373 is read only from version 2.0a on, and there it is
                // optional.
                if (isVersionGE20a){
                  getSetCheckField2(fieldStore.headerBgmStatus, pricat, segBGM, loc.BGM_1373, false);
                }
            }catch(XMLException e){
                errorHandler.error(new EdifactDataException(segBGM, e));
            }
        }
      });

      msgDesc.getSegment("DTM").addSegmentListener(new SegmentListener() {
        @Override
        public void onSegment(final SegmentData segDTM) throws EdifactException{
          try {
              // Header DTM segments are dispatched on qualifier 2005; the format code in 2379 is
              // checked for each qualifier.
              final String de2005 = segDTM.getData(dtmUtil.getLocDTM_C507_2005());
              
              // 492 is the billing month: format 610 is required, bilTo is derived one month
              // later, and the raw 2380 value is also written as file detail BIL-DATE.
              if ("492".equals(de2005)){
                getCheckQualifier(segDTM, dtmUtil.getLocDTM_C507_2379(), true, "610"); 

                bilFrom = getParseDTM( segDTM, fieldStore.headerDtmBilDatum, pricat);
                cal.setTime(bilFrom);
                cal.add(Calendar.MONTH, 1);
                bilTo = cal.getTime();
                
                addFileDetail( "BIL-DATE", segDTM.getData(dtmUtil.getLocDTM_C507_2380()));
                
              }else if ("137".equals(de2005)) {
                
                // 137 is the document date; its required format is 303 from 2.0a on and 203
                // before.
                String form = (isVersionGE20a)? "303" : "203";
                
                getCheckQualifier(segDTM, dtmUtil.getLocDTM_C507_2379(), true, form); 
                getParseDTM( segDTM, fieldStore.headerDtmDocDate, pricat); 
                
                // The raw document date is kept as the MABIS version and written to each LASTGANG.
                mabisVersion = segDTM.getData(dtmUtil.getLocDTM_C507_2380());
                
                if (isVersionGE20a && StringTools.isNotNull(mabisVersion)) {
                  // Invalid timezone suffix +00
                  String x = mabisVersion;
                  // A 15-character value of the form CCYYMMDDHHMM+00 gets two zero digits inserted
                  // before the three-character suffix, giving CCYYMMDDHHMM00+00.
                  if (x.length() == 15){
                    x = x.substring(0, x.length()-3) + "00+00";
                  }
                  // convert to Berlin time
                  mabisVersion = getVersionBerlin(segDTM, x);
                }
                
              }else if ("157".equals(de2005)) {
                
                // 157 is the price-sheet validity date, with format 303 from 2.0a on and 204
                // before.
                String form = (isVersionGE20a)? "303" : "204";
          
                getCheckQualifier(segDTM, dtmUtil.getLocDTM_C507_2379(), true, form);
                getParseDTM( segDTM, fieldStore.headerDtmPreisblattGueltig, pricat);
               
              }else{
            
                // Any other qualifier is reported as an error, and the segment is otherwise
                // ignored.
                invalidQualifierError(segDTM, dtmUtil.getLocDTM_C507_2005(), null);
              }
          } catch (XMLException e) {
              // Unlike most listeners here, an XML failure in the header DTM is rethrown rather
              // than reported, which aborts processing.
              throw new XML2EdifactException( e );
          }
        }
      });

      
      // ================
      // SG1 Stammdaten:
      // ================
      SegmentGroup sg1 = msgDesc.getSegmentGroup("SG1");
      
      sg1.getSegment("RFF").addSegmentListener(new SegmentListener(){

        @Override
        public void onSegment( final SegmentData rff ) throws EdifactException{
          try {
            final String de1153 = rff.getData(loc.RFF_C506_1153);
            
            // An empty qualifier is a mandatory-field error. Z13 and ACW store the same field 1154
            // into different attributes, and any other qualifier is an error.
            if (StringTools.isNull(de1153)){
              
              mandatoryFieldError(rff, loc.RFF_C506_1153);
              
            }else if ("Z13".equals(de1153)){ // Prüfidentifikator	
              
              getSetCheckField(fieldStore.headerRffPruef, pricat, rff, loc.RFF_C506_1154, true);
            
            }else if ("ACW".equals(de1153)){ // Vorgänger-Versionsnummer der Nachricht
              
              getSetCheckField(fieldStore.headerRffVorgVer, pricat, rff, loc.RFF_C506_1154, true);
              
            }else{
              
              invalidQualifierError(rff, loc.RFF_C506_1153, null);
              
            }
            
          }catch(XMLException e){
            throw new EdifactDataException(rff, e);
          }
        }
        
      });

      // SG2
      msgDesc.getSegmentGroup("SG2").addSegmentGroupListener(new SegmentGroupListener(){

        @Override
        public void segmentGroupStarted( SegmentGroupData data ) throws EdifactException{
          // For Ausgleichsenergie the billing date must already be known when SG2 begins, because
          // the SG40 interval checks and the start of each time series use bilFrom.
          if (pricatUseCase.isAusgleichsenergie() && (bilFrom == null)){
            errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, data, "Bilanzierungsdatum fehlt"));  
          }
        }
        
        @Override
        public void segmentGroupComplete( SegmentGroupData data ) throws EdifactException{
          try {
            
            // NAD qualifier 3035 selects receiver (MR) or sender (MS) handling; any other value
            // only produces a warning.
            SegmentData segNAD = data.getSegment("NAD");
            String type = segNAD.getData(loc.NAD_3035);
            
            // SEQUENCE for NAD:
            // -----------------
            //  1. NAD QUALIFIER=MR = Empfänger
            //  2. NAD QUALIFIER=MS = Absender
            //    * LOC QUALIFIER=231 = Regelzone (optional for NB->LB-Nachricht)
            //	  * SG4
            //	         CTA QUALIFIER=IC
            //	         COM QUALIFIER=EM = Ansprechpartner Bilanzierung
            //           COM QUALIFIER=FX = Ansprechpartner Verteilnetzbetreiber
            //           COM QUALIFIER=TE = Ansprechpartner Verteilnetzbetreiber 
            //                              oder Lieferant
            //           COM QUALIFIER=AJ = Ansprechpartner intern
            //           COM QUALIFIER=AL = Ansprechpartner intern
            
            final SegmentData unb = data.getFileDescriptor().getUNB();
            
            String receiverId;
            String senderId;
            
            // The receiver id from NAD 3039 is stored and compared with the UNB receiver; a
            // mismatch is only a warning, and the NAD value is kept.
            if ("MR".equals(type)){
              
              // Empfänger
              String unbReceiverId = unb.getData(loc.UNB_S003_0010);
              
              // cross-check NAD.3039 with UNB.S003.0010:
              receiverId = getSetCheckField( fieldStore.headerNadReceiverId, pricat, segNAD, loc.NAD_C082_3039, true);
              
              if (!StringTools.eq(receiverId, unbReceiverId)){
                invalidQualifierWarning(segNAD, loc.NAD_C082_3039, "Receiver id " + unbReceiverId + " in UNB and " + 
                                        receiverId + " in NAD do not match", null);
              }
              
              // If a code list qualifier 3055 is present, its decoded form is stored as the
              // receiver id type.
              final String nad3055 = getFieldWithError(segNAD, loc.NAD_C082_3055);
              if (StringTools.isNotNull(nad3055)){
                fieldStore.headerNadReceiverIdTyp.setAtt(pricat, IdUtil.decodeDe3055(nad3055));
              }
              
            }else if ("MS".equals(type)){
              
              // Absender
              String unbSenderId = unb.getData(loc.UNB_S002_0004);
              
              // cross-check NAD.3039 with UNB.S002.0004:
              senderId = getSetCheckField( fieldStore.headerNadSenderId, pricat, segNAD, loc.NAD_C082_3039, true);
              
              // As for the receiver: the sender id is stored from NAD, and a mismatch with the UNB
              // sender only warns.
              if (!StringTools.eq(senderId, unbSenderId)){
                invalidQualifierWarning(segNAD, loc.NAD_C082_3039, "Sender id " + unbSenderId + " in UNB and " + 
                                          senderId + " in NAD do not match", null);
              }
              
              final String nad3055 = getFieldWithError(segNAD, loc.NAD_C082_3055);
              if (StringTools.isNotNull(nad3055)){
                fieldStore.headerNadSenderIdTyp.setAtt(pricat, IdUtil.decodeDe3055(nad3055));
              }
              
              SegmentData segLOCs[] = data.getSegments("LOC");
              // A non-null LOC array is accepted when it has entries, or when it is empty outside
              // Ausgleichsenergie. A null array, or an empty one for Ausgleichsenergie, is
              // reported as a missing required LOC.
              if ((segLOCs != null) && ((segLOCs.length > 0) || !pricatUseCase.isAusgleichsenergie())){
                for (SegmentData segLOC : segLOCs){
                  final String de3227 = getFieldWithError(segLOC, loc.LOC_3227);
                  if ("231".equals(de3227)){ // Regelzone
                    
                    // The code list check on 3055 applies only to versions before 1.1; it is
                    // skipped for 2.0a and later, since isVersionLT11 is false there.
                    if (isVersionLT11){
                      // code list check only for versions before 1.1
                      getCheckQualifier(segLOC, loc.LOC_C517_3055, true, "305");
                    }
                    
                    // Each LOC 231 overwrites rglz, so with several LOC segments the last one
                    // determines FK_ID1 of the LINIE elements.
                    rglz = getSetCheckField( fieldStore.headerLocRegelzone, pricat, segLOC, loc.LOC_C517_3225, true);
                    
                  }else{
                    invalidQualifierError(segLOC, loc.LOC_3227, null);
                  }
                }
              }else{
                // ARC-Restriktion: Pflichtfeld
                errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, segNAD, "Missing required segment LOC"));
              }

              // SG4 contact groups are optional. Each one needs CTA qualifier IC, and each COM
              // type maps to its own attribute; an unknown type is an error for that segment only.
              SegmentGroupData sg4s[] = data.getSegmentGroups("SG4");
              
              if ((sg4s != null) && (sg4s.length > 0)){
                for (SegmentGroupData sg4 : sg4s){
                  SegmentData segCTA = sg4.getSegment("CTA");
                  String de3139 = segCTA.getData(loc.CTA_3139);
                  
                  if ("IC".equals(de3139)){
                    getSetCheckField( fieldStore.headerCtaAnspName, pricat, segCTA, loc.CTA_C056_3412, true);
                    SegmentData segCOMs[] = sg4.getSegments("COM");
                    for (SegmentData segCOM : segCOMs){
                      String comType = segCOM.getData(loc.COM_C076_3155);
                      if ("EM".equals(comType)){
                        getSetCheckField( fieldStore.headerComAnspMail, pricat, segCOM, loc.COM_C076_3148, true);
                      }else if ("FX".equals(comType)){
                        getSetCheckField( fieldStore.headerComAnspFax, pricat, segCOM, loc.COM_C076_3148, true);
                      }else if ("TE".equals(comType)){
                        getSetCheckField( fieldStore.headerComAnspTel, pricat, segCOM, loc.COM_C076_3148, true);
                      }else if ("AJ".equals(comType)){
                        getSetCheckField( fieldStore.headerComAnspTel2, pricat, segCOM, loc.COM_C076_3148, true);
                      }else if ("AL".equals(comType)){
                        getSetCheckField( fieldStore.headerComAnspMob, pricat, segCOM, loc.COM_C076_3148, true);
                      }else{
                        invalidQualifierError(segCOM, loc.COM_C076_3155, null);
                      }
                    }
                  }else{
                    invalidQualifierError(segCTA, loc.CTA_3139, null);
                  }
                }
              }
              
            }else{
              // An unexpected NAD qualifier is only a warning, so the rest of the message is still
              // converted.
              invalidQualifierWarning(segNAD, loc.NAD_3035, null);
            }
            
          }catch(XMLException e){
            throw new XML2EdifactException( e );
          }
        }
        
      });
      
      // SG6
      msgDesc.getSegmentGroup("SG6").getSegment("CUX").addSegmentListener(new SegmentListener(){

        @Override
        public void onSegment( SegmentData segCUX ) throws EdifactException{
          // CUX must carry qualifier 2 in 6347 and 8 in 6343; the reference currency 6345 between
          // them is required.
          getCheckQualifier(segCUX, loc.CUX_C504_6347, true, "2");
          getSetCheckField2(fieldStore.headerCuxRefWhrg, pricat, segCUX, loc.CUX_C504_6345, true);
          getCheckQualifier(segCUX, loc.CUX_C504_6343, true, "8");
        }
        
      });


      final SegmentGroup sg17 = msgDesc.getSegmentGroup("SG17");
      
      sg17.getSegment("PGI").addSegmentListener(new SegmentListener(){

        @Override
        public void onSegment( SegmentData segPGI ) throws EdifactException{

          // Only the first PGI completes the attribute phase of PRICAT. A later PGI finds it
          // already complete and warns, but it still updates pgi5379 for the PRICAT_LIN elements
          // that follow.
          pgi5379 = getCheckQualifier(segPGI, loc.PGI_5379, true, "9", "Z01");
          
          if (!pricat.isAttributesComplete()){
            try{
              pricat.attributesComplete();
            }catch(XMLException e){
              throw new XML2EdifactException( e );
            }
          }else{
            errorHandler.warning(new EdifactDataException(segPGI, "Only 1 PGI segment allowed by MIG"));
          }
        }

      });

      final SegmentGroup sg36 = sg17.getSegmentGroup("SG36");
      
      sg36.getSegment("LIN").addSegmentListener(new SegmentListener(){

        @Override
        public void onSegment( SegmentData segLIN ) throws EdifactException{
        
          // LIN 7143 must be Z01 or Z09. A product outside the value list of this version only
          // warns, and the product is still used.
          getCheckQualifier(segLIN, loc.LIN_C212_7143, true, "Z01", "Z09");
          
          String product = getField( segLIN, loc.LIN_C212_7140, true);
          
          if (StringTools.isNotNull(product)){
            if (fieldStore.linAnr.failsLOV(version, product)) {
              invalidQualifierWarning(segLIN, loc.LIN_C212_7140, null);              
            }
          }else{
            // A missing product becomes "<NO_PRODUCT>", so consecutive LINs without a product are
            // treated as the same product.
            product = "<" + NO_PRODUCT + ">";
          }
          
          // For Ausgleichsenergie, consecutive LINs with the same product continue one LINIE. A
          // new product closes the open LASTGANG before its LINIE, and the expected next start
          // restarts at bilFrom.
          if (pricatUseCase.isAusgleichsenergie()){
            // for Ausgleichsenergie time series are possibly
            // split into several PIAs
            try{
              if (!StringTools.eq(currentProduct, product)){
                if (currentLG != null){
                  currentLG.elementComplete();
                  currentLG = null;
                }
                if (currentLin != null){
                  currentLin.elementComplete();
                  currentLin = null;
                }
                
                currentTimestamp = (bilFrom != null)? bilFrom.getTime() : -1;  
                currentProduct   = product;
                
              }
            }catch(XMLException e){
              throw new XML2EdifactException( e );
            }
          }else if (pricatUseCase.isPreisblatt()){
            // For a Preisblatt, each LIN opens a new PRICAT_LIN. If the use case is neither this
            // nor Ausgleichsenergie, the LIN only has its fields checked.
            pricatLin = pricat.addElem_PRICAT_LIN();
            try {
              pricatLin.setAtt_PGI(pgi5379);
              getSetCheckField( fieldStore.linPos, pricatLin, segLIN, loc.LIN_1082, true);
              
              if (isVersionGE20a){
                getSetCheckField( fieldStore.linArtikelTyp, pricatLin, segLIN, loc.LIN_C212_7143, true);
              }
              
              setAtt( fieldStore.linAnr, pricatLin, product);
              
            } catch (XMLException e) {
              errorHandler.error(new EdifactDataException(segLIN, e));
            }
          }
          
        }

      });

      // SG36 > PIA
      sg36.getSegment("PIA").addSegmentListener(new SegmentListener(){

        @Override
        public void onSegment( SegmentData segPIA ) throws EdifactException{
          
          // PIA must carry 4347 = 1 and 7143 = Z06; the price-sheet article 7140 is stored only
          // when a PRICAT_LIN is open.
          getCheckQualifier(segPIA, loc.PIA_4347, true, "1");
          getCheckQualifier(segPIA, loc.PIA_C212_7143, true, "Z06");
          
          if (pricatLin != null){
            getSetCheckField2( fieldStore.piaPreisS, pricatLin, segPIA, loc.PIA_C212_7140, true);
          }
          
        }

      });

      // SG36 > IMD
      sg36.getSegment("IMD").addSegmentListener(new SegmentListener(){

        @Override
        public void onSegment( SegmentData segIMD ) throws EdifactException{
          
          // IMD is only checked and stored in the Preisblatt case; for Ausgleichsenergie the
          // segment is ignored.
          if (pricatLin != null){
            getCheckQualifier(segIMD, loc.IMD_7077, true, "C", "X");
            
            getSetCheckField2( fieldStore.imdProdCode, pricatLin, segIMD, loc.IMD_C272_7081, true);
            getSetCheckField2( fieldStore.imdSpeW, pricatLin, segIMD, loc.IMD_C273_7009, false);
            getSetCheckField2( fieldStore.imdProdBes, pricatLin, segIMD, loc.IMD_C273_7008, false);
          
          }
          
        }

      });

      
      // SG36 > SG40 > PRI, for Ausgleichsenergie 
      //                    single TimeSeries or PREISBLATT entries
      final SegmentGroup sg40 = sg36.getSegmentGroup("SG40");
      
      sg40.getSegment("PRI").addSegmentListener(new SegmentListener(){

        @Override
        public void onSegment( SegmentData segPRI ) throws EdifactException{
          
          // Only price qualifier CAL is handled; anything else warns and the segment is ignored.
          final String pri5125 = segPRI.getData(loc.PRI_C509_5125);
          
          if ("CAL".equals(pri5125)){
            
            if (pricatLin != null){
              try{
                               
                // The unit 6411 is mandatory only before 2.0a, the calculation price 5118 is
                // always mandatory, and the unit-price basis 5284 is optional.
                getSetCheckField( fieldStore.priMasseinheit, pricatLin, segPRI, loc.PRI_C509_6411, !isVersionGE20a);
              
                getSetNumberField( fieldStore.priBerechnungspreis, pricatLin, segPRI, loc.PRI_C509_5118, true);
                getSetNumberField( fieldStore.priEinzelpreisbasis, pricatLin, segPRI, loc.PRI_C509_5284, false);
                
              }catch(XMLException e){
                errorHandler.error(new EdifactDataException(segPRI, e));
              }
            }else{
              // For Ausgleichsenergie, the price basis must be 1000 and the unit must be KWH
              // before 1.1. The price is only remembered here and is written by onSG40_Complete.
              getCheckQualifier(segPRI, loc.PRI_C509_5284, true, "1000");
              if (isVersionLT11){
                getCheckQualifier(segPRI, loc.PRI_C509_6411, true, "KWH");          
              }
              
              currentPrice    = getNumberField(fieldStore.priBerechnungspreis, segPRI, loc.PRI_C509_5118, true);
            } 
          }else{
            invalidQualifierWarning(segPRI, loc.PRI_C509_5125, null);
          }
          
        }

      });
      
      sg40.getSegment("DTM").addSegmentListener(new SegmentListener(){

        @Override
        public void onSegment( SegmentData segDTM ) throws EdifactException{
          
          final String dtm2005 = segDTM.getData(dtmUtil.getLocDTM_C507_2005());
          
          if ("163".equals(dtm2005)){
            
            // Gültig ab/Report Measure Reading/Report Consumption/From
            getCheckQualifier(segDTM, dtmUtil.getLocDTM_C507_2379(), true, "303");
          
            // Dates are parsed in the Berlin time zone, so the comparisons with bilFrom, bilTo,
            // and currentTimestamp use the same zone.
            Date date = dtmUtil.parseDate( segDTM, tz);
            
            currentFrom = date;
            
            // The checks run only when a billing date is known. A start before bilFrom is reported
            // once. Any other start must equal the previous end: for example, after a value ending
            // at 00:15, the next DTM 163 must be 00:15, or an error is reported for that value.
            if (bilFrom != null){
              if (date.before( bilFrom)){
                if (!dtmErrorAlreadyShown){
                  errorHandler.error(new EdifactDataException(segDTM, "Zeitstempel " + date + " nicht im Bilanzierungsmonat ab " + bilFrom));
                  dtmErrorAlreadyShown = true;
                }
              }else{
                if (date.getTime() != currentTimestamp){
                  errorHandler.error(new EdifactDataException(segDTM, "Zeitstempel passt nicht zum Intervall: " + date + "  - erwartet: " + new Date(currentTimestamp)));
                }
              }
            }
            
          }else if ("164".equals(dtm2005)){
            
            // Gültig bis
            getCheckQualifier(segDTM, dtmUtil.getLocDTM_C507_2379(), true, "303");
          
            Date date = dtmUtil.parseDate( segDTM, tz);
            
            currentTo = date;
            
            if (bilTo != null){
              // An end equal to bilTo is accepted because after() is strict; only ends later than
              // the month boundary are reported, and only once.
              if ( date.after( bilTo) && !dtmErrorbilToAlreadyShown){
                errorHandler.error(new EdifactDataException(segDTM, "Zeitstempel " + date + " nicht im Bilanzierungsmonat bis " + bilTo));
                dtmErrorbilToAlreadyShown = true;
              }
            }
            
          }else{
            invalidQualifierWarning( segDTM, dtmUtil.getLocDTM_C507_2005(), null);
          }
        }

      });
        
      sg40.getSegment("RNG").addSegmentListener(new SegmentListener(){

        @Override
        public void onSegment( SegmentData segRNG ) throws EdifactException{
          
          // The consumption limits are read only when the range qualifier is 10, and the unit must
          // then be KWH.
          final String rng_6167 = getCheckQualifier(segRNG, loc.RNG_6167, true, "10");
          
          if ("10".equals(rng_6167)){
            // Masseinheitencode
            getCheckQualifier(segRNG, loc.RNG_C280_6411, true, "KWH");
            
            // Limits are stored only for a Preisblatt: the lower limit is required and the upper
            // limit is optional.
            if (pricatLin != null){
              try{
                // untere Grenze: 
                getSetNumberField( fieldStore.linUntereZIG, pricatLin, segRNG, loc.RNG_C280_6162, true); 
                
                // obere Grenze
                getSetNumberField( fieldStore.linObereZIG, pricatLin, segRNG, loc.RNG_C280_6152, false); 
                
              }catch(XMLException e){
                errorHandler.error(new EdifactDataException(segRNG, e));
              }
            }
          }
        }

      });
      
      // ==========
      // SG40 Node
      // ==========
      sg40.addSegmentGroupListener(new SegmentGroupListener(){

        @Override
        public void segmentGroupStarted( SegmentGroupData data ) throws EdifactException{
            // nothin to do here
        }
        
        @Override
        public void segmentGroupComplete( SegmentGroupData sg40 ) throws EdifactException{
          // Group completion fires after the PRI, DTM, and RNG listeners of that SG40, so the
          // collected price and dates are complete here.
          onSG40_Complete( sg40);
        }
        
      });
      
      // ==========
      // SG36 Node
      // ==========
      sg36.addSegmentGroupListener(new SegmentGroupListener(){

        @Override
        public void segmentGroupStarted( SegmentGroupData data ) throws EdifactException{
            // nothin to do here
        }
        
        @Override
        public void segmentGroupComplete( SegmentGroupData sg36 ) throws EdifactException{
          onSG36_Complete( sg36);
        }
        
      });

      // ==========
      // SG17 Node
      // ==========
      sg17.addSegmentGroupListener(new SegmentGroupListener(){

        @Override
        public void segmentGroupStarted( SegmentGroupData data ) throws EdifactException{
            // nothin to do here
        }
        
        @Override
        public void segmentGroupComplete( SegmentGroupData sg17 ) throws EdifactException{
          onSG17_Complete( sg17);
        }
        
      });
    
    }

  
  /**
   * Turns one Ausgleichsenergie SG40 into one LG_WERT and returns at once for a Preisblatt. A
   * missing price throws. A missing start is an error and throws only if the end is also missing.
   * The value's timestamp is its end, or its start when the end is missing.
   */
  private void onSG40_Complete(SegmentGroupData sg40) throws EdifactException{
    
    if (pricatUseCase.isPreisblatt()){
      return; // nothin to do here for Preisblatt
    }
    
    // for Ausgleichsenergie:
    try{
      
      if (currentPrice == null){
        throw new EdifactDataException(sg40, "Missing price");
      }
      
      if (currentFrom == null){
        final EdifactException error = new EdifactDataCodeException(EDI_ERROR.E_13, sg40, "Missing DTM(163)");
        
        if (currentTo == null){
          // fixing makes no sense, if both timestamps are
          // missing...
          throw error;
        }else{
          // With only the start missing, the error is reported and the value is still written
          // using its end.
          errorHandler.error(error);
        }
        
      }
      
      long timestamp = -1;
      if (currentTo == null){
        errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, sg40, "Missing DTM(164)"));
        timestamp = currentFrom.getTime();
      } else {
        timestamp = currentTo.getTime();
      }
      
      try{
        // The LINIE is created lazily with the first value of a product: FK_ID1 is the control
        // zone (or NO_RGLZ) and FK_ID2 is the product, so products seen in the LIN listener but
        // without valid SG40 data produce no LINIE.
        if (currentLin == null){
          currentLin = pricat.addElem_LINIE();
          
          currentLin.setAtt_BEZEICHNUNG( currentProduct);
          currentLin.setAtt_FK_ID1(StringTools.nvl( rglz, "NO_RGLZ"));
          currentLin.setAtt_FK_ID2(StringTools.nvl( currentProduct, NO_PRODUCT));
          currentLin.setAtt_EINHEIT("EUR/MWh");
          currentLin.attributesComplete();
        }
        
        if (currentLG != null){
          // A value continues the open LASTGANG only if its end lies exactly L_PERIODE after the
          // previous one. For example, previous end 00:15 and new end 00:30 continues; a new end
          // of 00:45 closes it and starts a new LASTGANG.
          if (currentTimestamp + L_PERIODE != timestamp){
            currentLG.elementComplete();
            currentLG = null;
          }
        }
          
        if (currentLG == null){
          currentLG = currentLin.addElem_LASTGANG();
          currentLG.setAtt_PERIODE("15");
          currentLG.setAtt_MABIS_VERSION(mabisVersion);
          currentLG.setAtt_EINHEIT("EUR/MWh");
          currentLG.attributesComplete();
        }
        
        LG_WERT lgWert = currentLG.addElem_LG_WERT();
        // The start is passed only when the end is missing, so normally each value is stamped by
        // its end alone.
        LG_Util.fillLgWertTimestamp(lgWert, (currentTo == null)? currentFrom : null, currentTo);
        lgWert.attributesComplete();
        lgWert.setValue( currentPrice);
        lgWert.elementComplete();
        
        // edi to xml assignment
        if (edi2XmlAM != null){
          edi2XmlAM.addAssociation(lgWert, sg40);
        }
        
        // close the open Lastgang when the interval ends at midnight
        if (currentTo != null){
          cal.setTime( currentTo);
          if ((cal.get(Calendar.HOUR_OF_DAY) == 0) && (cal.get(Calendar.MINUTE) == 0)){
            currentLG.elementComplete();
            currentLG = null;
          }
        }
        
      }catch(XMLException e){
        throw new XML2EdifactException( e );
      }
      
      // Updated only after a value was written; a group that threw leaves the previous end as the
      // expectation for the next DTM 163.
      this.currentTimestamp = timestamp;
      
    }finally{
      // Clearing in finally ensures that a failed group cannot pass its price or dates on to the
      // next SG40.
      currentPrice = null;
      currentFrom  = null;
      currentTo    = null;
    }
  }

  private void onSG36_Complete(SegmentGroupData sg36) throws EdifactException{
    
    // Only PRICAT_LIN is closed here; an open LINIE and LASTGANG stay open across SG36 groups so a
    // product split over several LINs continues the same series.
    closePricatLin();
    
  }
  
  private void onSG17_Complete(SegmentGroupData sg17) throws EdifactException{
    
    try{
      // The LASTGANG is closed before its parent LINIE, then any open PRICAT_LIN, so nothing from
      // one SG17 remains open into the next.
      if (this.currentLG != null){
        this.currentLG.elementComplete();
        this.currentLG = null;
      }
      if (this.currentLin != null){
        this.currentLin.elementComplete();
        this.currentLin = null;
      }
      
      closePricatLin();
      
    }catch(XMLException e){
      throw new EdifactException(e);
    }
  }

  private void closePricatLin() throws EdifactException{
    // Completes the attributes before the element and then drops the reference, so messageComplete
    // and later listeners do not close the same element twice.
    if (pricatLin != null){
      try{
        pricatLin.attributesComplete();
        pricatLin.elementComplete();
        pricatLin = null;
      }catch(XMLException e){
        throw new EdifactException(e);
      }
    }
  }
  
  
  
  /**
   * add file details
   * 
   * @param name
   * @param value
   * @throws XMLException
   */
  private void addFileDetail(String name, String value) throws XMLException{
    // Writes nothing when there is no ECOUNT_DATEN root or when the name or value is empty, so a
    // DTM 492 without a 2380 value adds no detail.
    if (ed != null && StringTools.isNotNull(name) && StringTools.isNotNull(value)){
      IMPORT_FILE_DETAIL idet = ed.addElem_IMPORT_FILE_DETAIL();
      idet.setAtt_key(name);idet.attributesComplete();
      idet.setValue(value);
      idet.elementComplete();
    }
  }

}
