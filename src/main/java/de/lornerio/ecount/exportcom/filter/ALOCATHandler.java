/*
 * Turns an export tree into ALOCAT messages, each an EDIFACT ORDRSP interchange written to its own
 * output file. The handle_* callbacks are driven element by element:
 * handle_SENDER_EMPFAENGER_Attributes reads the split and filename settings,
 * handle_ZAEHLPUNKT_Attributes picks or creates the target OutputFileHandle, the LINIE callbacks
 * resolve a line type and decode the profile values into an AlocatLine, and
 * handle_SENDER_EMPFAENGER writes every collected file. An OutputFileHandle writes its header
 * segments when it is created and its line groups only in writeData. The current Zählpunkt, file
 * and line map live in fields, so initializeHandler and the sender/receiver callback must run
 * before any Zählpunkt, and each Zählpunkt must be opened before its lines.
 */
package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.exportcom.EdifactMessageData;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFileDescriptor;
import de.lornerio.ecount.exportcom.ExportFilterContext;
import de.lornerio.ecount.exportcom.TLPDecoder;
import de.lornerio.ecount.exportcom.Wert;
import de.lornerio.ecount.exportcom.xml.ecountexport.EXPORT_ECOUNT;
import de.lornerio.ecount.exportcom.xml.ecountexport.EXPORT_PARAMETER;
import de.lornerio.ecount.exportcom.xml.ecountexport.LINIE;
import de.lornerio.ecount.exportcom.xml.ecountexport.LINIEN_DETAIL;
import de.lornerio.ecount.exportcom.xml.ecountexport.SENDER_EMPFAENGER;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT;
import de.lornerio.ecount.ordrsp.ORDRSP_MessageDescriptorManager;
import de.lornerio.ecount.ordrsp.alocat.ALOCAT_PI;
import de.lornerio.ecount.ordrsp.alocat.ALOCAT_VER;
import de.lornerio.ecount.xml.PERIODE;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptorManager;
import de.lornerio.edifact.structure.data.EDIFACT_OutputStream;
import de.lornerio.edifact.structure.data.OutputMessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.DTMUtil;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.DateUtil;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Export-Filter für das ALOCAT-Telegramm.
 */
public class ALOCATHandler extends AbstractExportFilter3 implements ExportFilter
{
   public static final String MODULE_VERSION = "4.6.0";

   /**
    * Resets the per-run state: the current file and its lines, the line-type mapping and the split
    * counters. The per-criterion file collections, the version and linCounter are left untouched;
    * initializeHandler refills the mapping and resets linCounter.
    */
   public void close()
   {
      this.currentOutputFileHandle = null;
      if (this.outputFilesByNETZKONTO != null)
         this.outputFilesByNETZKONTO.clear();
      this.linesByZpt.clear();
      this.currentZptLines = null;
      this.linTypeMapping.clear();
      this.splitCounter = 0;
      this.currentSplitItemCount = 0;
   }

   @Override
   public String getFilterVersion()
   {
      return MODULE_VERSION;
   }

   /**
    * Written to DE3055 from 5.10 on, used as the default identifier type for bare NAD ids, and
    * substituted for the input types ZGW and 332.
    */
   private static final String DVGW_CODE = "332";
   /**
    * Marks an EIC attribute that holds a complete NAD specification of the form NAD:role;id[;type]
    * instead of a bare id.
    */
   private static final String NAD = "NAD:";

   private ExportFilterContext ctx = null;
   private TreeProperties properties = null;
   private String lineEndString = null;
   private StatusLogHandle statusLog = null;
   private MessageDescriptorManager mdm = null;
   /**
    * Incremented for every written LIN across all output files and reset only in
    * initializeHandler, so a second file continues the numbering of the first, e.g. LIN 1 to 3 in
    * the first file and 4 onwards in the next.
    */
   private int linCounter = 0;

   // Konfiguration Export_Baum + EXPORT_PARAMETER
   private enum SPLIT_CRITERIA
   {
      NETZKONTO, ZPT, BILANZKREIS;
   }

   /**
    * Null means no split: every Zählpunkt goes into the single list outputFiles; otherwise one of
    * the keyed collections is used.
    */
   private SPLIT_CRITERIA splitCriteria = null;
   /**
    * Taken from RSPL_GROESSE, default 1. For ZPT it is the number of Zählpunkte per file, for
    * BILANZKREIS the number of distinct keys per file; NETZKONTO does not read it.
    */
   private int splitSize = 1;
   /**
    * Zählpunkte already placed in the current ZPT-split file; compared against splitSize to decide
    * when a new file is opened.
    */
   private int currentSplitItemCount = 0;
   private SENDER_EMPFAENGER se = null;
   private EXPORT_ECOUNT ee = null;
   /**
    * Incremented on every split forced by a differing line period and in createUNBRef for keyed
    * splits; appended to the UNH reference when UNH_COUNTER is set.
    */
   private int splitCounter = 0;

   // ordnet die internen Linientypen den ALOCAT-Typen zu
   private Map<String, LinType> linTypeMapping = new TreeMap<String, LinType>();
   private ZAEHLPUNKT currentZpt = null;
   /**
    * Line maps of all Zählpunkte seen; in the no-split path it is only checked for emptiness and
    * cleared once the current file has been written early.
    */
   private Map<ZAEHLPUNKT, Map<LinType, AlocatLine>> linesByZpt = new HashMap<ZAEHLPUNKT, Map<LinType,AlocatLine>>();
   /**
    * LinkedHashMap so lines are written in arrival order; keyed by the shared LinType constants,
    * which allows only one line per type per Zählpunkt.
    */
   private Map<LinType, AlocatLine> currentZptLines = null;
   private Set<String> senderRoles;
   private ALOCAT_VER alocatVersion = null;
   /**
    * When set, values with status E on line types with support10G get the additional status 10G.
    */
   private boolean useStatus10G;
   private RefDate refDate = null;
   /**
    * Set by the OutputFileHandle constructor for certain target types; from then on every LINIE
    * starts with this line type instead of its TYP attribute.
    */
   private String overrideBKZ = null;
   private String clearingNr = null;
   private String sCalculateFilename = null;
   private boolean calculateFilename = false;
   /**
    * When true, a line whose first profile covers a different period than the first line of the
    * current file forces a new output file.
    */
   private boolean splitDifferentDTMZ01 = false;
   /**
    * Period of the first line in the current file; both bounds are cleared by resetDTM_Z01_Check
    * whenever a keyed split opens a new file.
    */
   private Date dtmZ01Min;
   private Date dtmZ01Max;
   /**
    * When set, "_" plus splitCounter is appended to the UNH reference.
    */
   private boolean unhCounter = false;
   /**
    * Replace the sender and receiver ids in UNB only; the NAD segments and the file descriptor
    * data taken from NAD keep the ids from SENDER_EMPFAENGER.
    */
   private String unbSenderRWE;
   private String unbReceiverRWE;
   /**
    * When false the UNB syntax identifier is overwritten with UNOA, version 3.
    */
   boolean exportUNOC;
   boolean exportTestKennzeichen;
   boolean isVersionGe5_10 = false;
   /**
    * Written to BGM, LIN and STS; initializeHandler switches it to DVGW_CODE from version 5.10 on.
    */
   private String value_3055 = DE3055_MODGR2520;
   /**
    * Set while building the header from 5.7 on and supplies the RFF+Z13 value.
    */
   ALOCAT_PI pi = null;

   /**
    * All daily load profiles of one LINIE merged by TLPDecoder into one value list with the
    * overall earliest and latest timestamps; the constructor rejects any period other than daily
    * or hourly.
    */
   private class AlocatLine
   {
      final LinType lineType;
      final boolean tagesband;
      final Collection<Wert> values;
      final Date min;
      final Date max;
      final String lineId;
      final String lineTyp;
      String unit;

      AlocatLine (final LinType lineType, final LINIE line, final boolean tagesband) throws XMLException
      {
         this.lineType = lineType;
         this.tagesband = tagesband;
         this.lineId = line.getAtt_LINIEN_ID();
         this.lineTyp = line.getAtt_TYP();
         try
         {
            final TLPDecoder dec = new TLPDecoder();
            // Every TAGESLASTPROFIL of the line is added, so min and max span all profiles,
            // whereas the period check in handle_LINIE only looks at the first one.
            dec.addAll(line.getElems_TAGESLASTPROFIL());
            this.min = dec.getMinTimestamp();
            this.max = dec.getMaxTimestamp();
            this.values = dec.getValues();

            PERIODE periode = dec.getPeriod();
            // The unit follows the decoded period: DAILY gives KW2, M60 gives KW1; any other
            // period stops the line with an XMLException.
            switch (periode)
            {
               case DAILY:
                  this.unit = "KW2";
                  break;

               case M60:
                  this.unit = "KW1";
                  break;

               default:
                  throw new XMLException("only hourly or daily export allowed, found: " + periode.code);
            }
         }
         catch (ParseException e)
         {
            throw new XMLException("Could not extract values: " + e.getMessage(), e);
         }
      }

      /**
       * writeData skips lines for which this is false, so writeLine never receives an empty value
       * list and its average never divides by zero.
       */
      public boolean hasValues ()
      {
         return !this.values.isEmpty();
      }

      public String getUnit ()
      {
         return this.unit;
      }
   }

   private static final String DE3055_MODGR2520 = "321";

   /**
    * One output file holding one ORDRSP message. The constructor writes UNB, UNH, BGM, DTM, both
    * SG3 NADs, RFF and UNS at once; handle_LINIE then fills linesByZptInFile, zptByblk and
    * minDate/maxDate, and writeData emits the line groups and the overall period and completes the
    * file.
    */
   private class OutputFileHandle
   {
      private static final String ALOCAT = "ALOCAT";
      final BigDecimal ediId;
      final String unbRef;
      final ExportFileDescriptor efd;
      final EDIFACT_OutputStream ediOut;
      final OutputMessageData ordrspMsg;
      final DTMUtil dtmUtil;
      /**
       * Epoch milliseconds; -1 means no line has reached this file yet, which the NETZKONTO split
       * also tests.
       */
      long minDate = -1;
      long maxDate = -1;
      /**
       * TreeMap keyed by the BILANZKREIS attribute, "" when absent, so writeData outputs
       * Zählpunkte grouped and sorted by Bilanzkreis and in arrival order within each group.
       */
      final Map<String, Collection<ZAEHLPUNKT>> zptByblk = new TreeMap<String, Collection<ZAEHLPUNKT>>();
      final Map<ZAEHLPUNKT, Map<LinType, AlocatLine>> linesByZptInFile = new HashMap<ZAEHLPUNKT, Map<LinType, AlocatLine>>();
      final ALOCAT_TYPE targetType;
      /**
       * The first Zählpunkt actually written; writeData copies its attributes into the file
       * parameters.
       */
      private ZAEHLPUNKT firstZpt;
      final EdifactMessageData emd;

      OutputFileHandle () throws ExportException
      {
         try
         {
            // Dateideskriptor, Generierung der Referenz, Ausgabedatenstrom
            this.efd = ALOCATHandler.this.ctx.addFileDescriptor();
            this.ediOut = new EDIFACT_OutputStream(this.efd.getOutputStream(), ALOCATHandler.this.mdm);
            if (ALOCATHandler.this.alocatVersion.ge(ALOCAT_VER.V5_11))
               ediOut.setCreationDate(ZonedDateTime.now(), true);
            // fixed creation date
            final String unbTestTimeJUnit = ALOCATHandler.this.properties.getProperty("FIXED_UNB_DATE_JUNIT");
            if (StringTools.isNotNull(unbTestTimeJUnit))
            {
               final Date fixedUnbDate = DateUtil.string2DateTimeBerlin(unbTestTimeJUnit);
               if (fixedUnbDate != null)
               {
                  final ZonedDateTime fixed = fixedUnbDate.toInstant().atZone(DateUtil.ZONE_ID_BERLIN);
                  ediOut.setCreationDate(fixed, false);
               }
            }
            final String customEncoding = ALOCATHandler.this.properties.getProperty("encoding");
            if (StringTools.isNotNull(customEncoding))
            {
               ediOut.setEncoding(customEncoding);
            }
            // A null line end, the default when neither InsertCR nor InsertLF is set, is passed on
            // unchanged.
            ediOut.setLinebreak(ALOCATHandler.this.lineEndString);
            ediOut.disableUNA();

            this.emd = new EdifactMessageData();
            this.emd.msgType = ALOCAT;
            efd.addEdifactMessageData(this.emd);
            // Stays null unless the fallback runs; writeData uses that to choose between filling
            // the descriptor field by field and filling it with the EDIFACT id.
            BigDecimal lEdiId = null;
            String lUnbRef = null;
            try
            {
               lUnbRef = this.efd.generate_EDIFACT_UNB_REF(null, ALOCATHandler.this.properties);
            }
            catch (Exception e)
            {
               // Fallback
               lEdiId = ctx.getEDIFACT_ID(statusLog.sub());
               // createUNBRef takes the export ID or this EDIFACT id and applies the split suffix,
               // the prefix and the 14-character limit.
               lUnbRef = createUNBRef(lEdiId);
            }
            finally
            {
               // Assigned in finally so both paths set the final fields and DE0020; an exception
               // from the fallback still propagates afterwards.
               this.ediId = lEdiId;
               this.unbRef = lUnbRef;
               this.ediOut.setDE0020_InterchangeControl(this.unbRef);
            }
            if (!exportUNOC)
            {
               // Only done when EXPORT_UNOC is off, which is the default.
               SegmentData segUNB = this.ediOut.getUNB();
               segUNB.setData("S001.0001", "UNOA");
               segUNB.setData("S001.0002", "3");
            }

            // The UNB ids may be replaced by the _RWE export parameters, while senderId and
            // receiverId are kept for the NAD segments.
            String senderId = ALOCATHandler.this.se.getAtt_SENDER_ID();
            String unbSenderId = senderId;
            if (StringTools.isNotNull(unbSenderRWE))
               unbSenderId = unbSenderRWE;
            String receiverId = ALOCATHandler.this.se.getAtt_EMPFAENGER_ID();
            String unbReceiverId = receiverId;
            if (StringTools.isNotNull(unbReceiverRWE))
               unbReceiverId = unbReceiverRWE;

            this.ediOut.setSender(unbSenderId, UNB_Util.encodeUnbIdType(ALOCATHandler.this.se.getAtt_SENDER_IDTYP()),
                                  null);
            this.ediOut.setReceiver(unbReceiverId,
                                    UNB_Util.encodeUnbIdType(ALOCATHandler.this.se.getAtt_EMPFAENGER_IDTYP()), null);
            if (exportTestKennzeichen)
               this.ediOut.setTest(Config.getBool(ALOCATHandler.this.properties.getProperty("Test",
                                                                                            ALOCATHandler.this.properties.getProperty("TESTSYSTEM")),
                                                  Config.getBool(ALOCATHandler.this.ee.getAtt_TEST(), false)));
            // The shared format symbols take over the stream's decimal separator so formatNumber
            // writes QTY values with the separator the stream uses.
            final char currentDecSep = myDecFormatSymbols.getDecimalSeparator();
            if (currentDecSep != this.ediOut.getDecimalSeparator())
            {
               myDecFormatSymbols.setDecimalSeparator(this.ediOut.getDecimalSeparator());
            }

            this.ordrspMsg = this.ediOut.addMessage("D", "07A", "ORDRSP");

            // Example: REFERENZ missing, unbRef R7, UNH_COUNTER set and splitCounter 2 give the
            // UNH reference R7_2.
            String unhRef = ALOCATHandler.this.se.getAtt_REFERENZ();
            if (unhRef == null)
            {
               unhRef = this.unbRef;
            }
            if (unhCounter)
               unhRef = unhRef + "_" + splitCounter;
            this.ordrspMsg.setReferenceNumber(unhRef);
            emd.unh0062 = unhRef;
            // The date helper comes from the message dictionary and gets the time zone handling
            // that the version prescribes.
            this.dtmUtil = this.ordrspMsg.getMessageDescriptor().dictionary.getDTMUtil();
            this.dtmUtil.setTimezone(ALOCATHandler.this.alocatVersion.isUTC());
            SegmentData segUNH = this.ordrspMsg.getSegment("UNH");
            final String msgVersion = ALOCATHandler.this.alocatVersion.verName;
            segUNH.setData("S009.0057", msgVersion);
            this.emd.msgVersion = msgVersion;

            SegmentData segBGM = this.ordrspMsg.addSegment("BGM");
            // The type comes from the VERSION attribute: empty gives null and the exception below,
            // an unknown code makes fromString throw.
            ALOCAT_TYPE version = ALOCAT_TYPE.fromString(ALOCATHandler.this.se.getAtt_VERSION());
            if (version == null)
               throw new ExportException("Kein ALOCAT-Typ in EXPORT_SENDER_EMPFAENGER.VERSION");
            Map<ALOCAT_TYPE, ALOCAT_TYPE> typeTable = null;
            // The table is chosen in this order: 5.7 or higher, exactly 5.6, up to 5.3, up to 5.5;
            // a version above 5.3 and at most 5.5 therefore uses ALOCAT55_TYPES.
            if (ALOCATHandler.this.alocatVersion.ge(ALOCAT_VER.V5_7))
               typeTable = ALOCAT57_TYPES;
            else if (ALOCATHandler.this.alocatVersion.equals(ALOCAT_VER.V5_6))
               typeTable = ALOCAT56_TYPES;
            else if (ALOCATHandler.this.alocatVersion.le(ALOCAT_VER.V5_3))
               typeTable = ALOCAT53_TYPES;
            else if (ALOCATHandler.this.alocatVersion.le(ALOCAT_VER.V5_5))
               typeTable = ALOCAT55_TYPES;
            // The table both filters and translates, e.g. 96G under a version up to 5.3 becomes
            // X5G, while X7G under the 5.5 or 5.6 table yields null and the exception below.
            this.targetType = typeTable.get(version);
            if (this.targetType == null)
               throw new ExportException("ALOCAT-Typ " + version + " wird von gewählter ALOCAT-Version nicht unterstützt.");
            // For X2G and XBG, and for X7G below 5.5, every following LINIE defaults to the line
            // type NKP through overrideBKZ; the value is kept on the handler and never cleared.
            switch (this.targetType)
            {
               case TX2G:
               case TXBG:
                  ALOCATHandler.this.overrideBKZ = "NKP";
                  break;
               case TX7G:
                  if (ALOCATHandler.this.alocatVersion.lt(ALOCAT_VER.V5_5))
                     ALOCATHandler.this.overrideBKZ = "NKP";
                  break;
            }

            segBGM.setData("C002.1001", this.targetType.code);
            // Example: REFERENZ 4711 and unbRef R7 give ALOCAT4711-R7; when the joined value would
            // exceed 35 characters, the unbRef is left off and the value is limited to 35.
            String bgm1004 = ALOCATHandler.this.se.getAtt_REFERENZ();
            if (bgm1004 == null)
               bgm1004 = "ALOCAT" + unhRef;
            else if (!bgm1004.startsWith("ALOCAT"))
               bgm1004 = "ALOCAT" + bgm1004;
            if ((bgm1004 + "-" + this.unbRef).length() <= 35)
               bgm1004 += "-" + this.unbRef;
            else
               bgm1004 = StringTools.limit(bgm1004, 35);

            segBGM.setData("C002.3055", value_3055);
            segBGM.setData("C106.1004", bgm1004);
            if (!isVersionGe5_10)
               // 1225 defaultValue 9 - no DE3055 till 5.10
               segBGM.setData("1225", "9");
            this.emd.bgm1004 = bgm1004;
            this.emd.bgm1001 = this.targetType.code;

            // Fixed DTM with the qualifiers shown; it carries no date from the data.
            SegmentData segDTM = this.ordrspMsg.addSegment("DTM");
            segDTM.setData("C507.2005", "Z05");
            segDTM.setData("C507.2380", "0");
            segDTM.setData("C507.2379", "805");

            SegmentData segDTM1 = this.ordrspMsg.addSegment("DTM");
            // (Belegdatum)
            final Date dtm137Value = ALOCATHandler.this.refDate.getSysDate();
            this.dtmUtil.setDate2(segDTM1, "137", 203, dtm137Value);
            this.emd.docDate = dtm137Value;

            // SG3: Festlegung der Sender- und Empfängeridentifikation

            String nad3035;
            SegmentData segNAD = this.ordrspMsg.addSegmentGroup("SG3").addSegment("NAD");
            String senderRolle = ALOCATHandler.this.se.getAtt_SENDER_ROLLE();
            // From 5.10 the qualifier MS is written without a role check; below that the
            // SENDER_ROLLE itself is the qualifier and must be in senderRoles.
            if (isVersionGe5_10)
               nad3035 = "MS";
            else
            {
               nad3035 = senderRolle;
               if (!ALOCATHandler.this.senderRoles.contains(senderRolle))
                  throw new ExportException("Sender-Rolle " + senderRolle + " nicht erlaubt");
            }
            segNAD.setData("3035", nad3035);
            segNAD.setData("C082.3039", senderId);
            String senderIdTyp = IdUtil.encodeDe3055(ALOCATHandler.this.se.getAtt_SENDER_IDTYP());
            segNAD.setData("C082.3055", senderIdTyp);
            segNAD.validate();
            this.emd.senderId = senderId;
            this.emd.senderIdType = ALOCATHandler.this.se.getAtt_SENDER_IDTYP();
            this.emd.senderRole = senderRolle;

            String empfRolle = null;
            // Empfänger-Identifikation
            SegmentData segNAD_1 = this.ordrspMsg.addSegmentGroup("SG3").addSegment("NAD");
            empfRolle = ALOCATHandler.this.se.getAtt_EMPFAENGER_ROLLE();
            String nad30351;
            // Same rule for the receiver: MR from 5.10, otherwise EMPFAENGER_ROLLE checked against
            // receiverRoles45.
            if (isVersionGe5_10)
               nad30351 = "MR";
            else
            {
               final Set<String> sRecRoles = receiverRoles45;
               if (!sRecRoles.contains(empfRolle))
                  throw new ExportException("Empfänger-Rolle " + empfRolle + " nicht erlaubt");
               nad30351 = empfRolle;
            }
            segNAD_1.setData("3035", nad30351);
            segNAD_1.setData("C082.3039", receiverId);
            String receiverIdTyp = IdUtil.encodeDe3055(ALOCATHandler.this.se.getAtt_EMPFAENGER_IDTYP());
            segNAD_1.setData("C082.3055", receiverIdTyp);
            segNAD_1.validate();
            this.emd.receiverId = receiverId;
            this.emd.receiverIdType = ALOCATHandler.this.se.getAtt_EMPFAENGER_IDTYP();
            // The message data gets the role attributes even when MS or MR went into the segment.
            this.emd.receiverRole = empfRolle;

            // RFF: Allgemeine Referenz (SG1)
            // Pflicht vor Version 5.3!
            if (ALOCATHandler.this.alocatVersion.lt(ALOCAT_VER.V5_3))
            {
               // Below 5.3 a placeholder reference is always written; from 5.3 on RFF+ANX is
               // written only when CLEARINGNUMMER is configured.
               SegmentData segRFF_1 = this.ordrspMsg.addSegmentGroup("SG1").addSegment("RFF");
               segRFF_1.setData("C506.1153", "CT");
               segRFF_1.setData("C506.1154", "NORFF");
            }
            else
            {
               if (StringTools.isNotNull(ALOCATHandler.this.clearingNr))
               {
                  SegmentData segRFF_1 = this.ordrspMsg.addSegmentGroup("SG1").addSegment("RFF");
                  segRFF_1.setData("C506.1153", "ANX");
                  segRFF_1.setData("C506.1154", ALOCATHandler.this.clearingNr);
                  this.emd.reqRef = ALOCATHandler.this.clearingNr;
               }
            }

            // RFF: Pruefidentifikator (SG1) ab Version 5.7
            if (ALOCATHandler.this.alocatVersion.ge(ALOCAT_VER.V5_7))
            {
               // ALOCAT_PI resolves the check identifier from type code, clearing number, version
               // and receiver role; a null result stops the file with an ExportException.
               ALOCATHandler.this.pi = ALOCAT_PI.get(this.targetType.code, ALOCATHandler.this.clearingNr,
                                                     ALOCATHandler.this.alocatVersion, empfRolle);
               // error handling
               if (ALOCATHandler.this.pi == null)
                  throw new ExportException("SG1.RFF+Z13 (Prüfidentifikator) ist ab Version 5.7 erforderlich, automatische Bestimmung über BGM.1001 ("
                                            + this.targetType.code + ") nicht erfolgreich");
               SegmentData segRFF = this.ordrspMsg.addSegmentGroup("SG1").addSegment("RFF");
               segRFF.setData("C506.1153", "Z13");
               segRFF.setData("C506.1154", ALOCATHandler.this.pi.getRFF_Z13());
               this.emd.pruefIdentifikator = ALOCATHandler.this.pi.getRFF_Z13();
            }

            // Closes the header section; the SG27 line groups and the overall DTM are added later
            // by writeData.
            SegmentData segUNS = this.ordrspMsg.addSegment("UNS");
            segUNS.setData("0081", "S");
         }
         catch (IOException | EdifactException e)
         {
            throw new ExportException(e);
         }
      }

      /**
       * Writes one SG27 group for one line of one Zählpunkt: LIN, one SG36 per value or a single
       * average, then the SG39 NADs, and records the result in the message data.
       */
      void writeLine (ZAEHLPUNKT zpt, AlocatLine line) throws EdifactException, ExportException
      {
         if (this.firstZpt == null)
            this.firstZpt = zpt;

         SegmentGroupData sg27 = this.ordrspMsg.addSegmentGroup("SG27");
         SegmentData segLIN = sg27.addSegment("LIN");
         // Uses the handler-wide counter, so LIN numbers run across files.
         segLIN.setData("1082", String.valueOf(++ALOCATHandler.this.linCounter));
         segLIN.setData("C212.7143", "Z01");
         segLIN.setData("C212.3055", value_3055);

         // Both stay null from 5.6 on, which makes writeValue write LOC with Z99 instead of a
         // location.
         String zptId = null;
         String zptIdType = null;
         // ZPT-locators
         if (!isVersionGe5_10)
         // only non MaKo ALOCAT has loc
         if (ALOCATHandler.this.alocatVersion.lt(ALOCAT_VER.V5_6))
         {
            zptId = "NOLOC";
            zptIdType = "ZSO";
            // X7G uses the Bilanzkreis EIC code as the location; a missing code only adds a
            // warning and leaves the id empty.
            if (this.targetType == ALOCAT_TYPE.TX7G)
            {
               zptId = zpt.getAtt_BLK_EIC_CODE();
               if (zptId == null || zptId.length() <= 0)
               {
                  ctx.addWarning("Netzanschluss-EIC-Code fehlt in Zählpunkt " + zpt.getAtt_METERINGCODE() + " für ALOCAT-Typ X7G");
               }
               zptIdType = "305";
            }
         }
         

         // The category code of the line type is always the first STS.
         String sts1 = line.lineType.category.code;
         // Daily-band lines of X5G or X6G are sent as one average over the whole line period with
         // status 12G as third STS, instead of one entry per value.
         if (line.tagesband && (this.targetType.in(new ALOCAT_TYPE[] { ALOCAT_TYPE.TX5G, ALOCAT_TYPE.TX6G })))
         {
            BigDecimal avgValue = BigDecimal.ZERO;
            for (Wert w : line.values)
            {
               if (w.value != null)
               {
                  avgValue = avgValue.add(w.value);
               }
            }
            // The count includes entries with a null value, and the int argument is the legacy
            // rounding mode half-up, keeping the scale of the sum: 1.5, 2.5 and null sum to 4.0
            // and give 1.3.
            avgValue = avgValue.divide(new BigDecimal(line.values.size()), 4);

            writeValue(sg27, zptId, zptIdType, line.min, line.max, line, avgValue, line.getUnit(), sts1, null, "12G");
         }
         else
         {
            boolean isVersionGreaterEquals5_7 = ALOCATHandler.this.alocatVersion.ge(ALOCAT_VER.V5_7);
            for (Wert w : line.values)
            {
               String status = w.status;
               String sts2 = null;
               // From 5.7, X7G gets 11G as second status, but nothing from 5.10 on; other types
               // get 10G only when enabled, the status is E and the line type supports it.
               if ((isVersionGreaterEquals5_7) && (this.targetType == ALOCAT_TYPE.TX7G))
               {
                  if (isVersionGe5_10)
                     sts2 = null;
                  else
                  sts2 = "11G";
               }
               else
               {
                  sts2 = (ALOCATHandler.this.useStatus10G) && ("E".equals(status)) && (line.lineType.support10G) ? "10G" : null;
               }

               writeValue(sg27, zptId, zptIdType, w.startTimestamp, w.endTimestamp, line, w.value, line.getUnit(),
                          sts1, sts2, null);
            }
         }

         String hbCode = null;
         String hbCodeTyp = null;
         String nbCode = null;
         String nbCodeTyp = null;
         // When both the HB and the NB code hold a full NAD specification they are written as
         // given; otherwise the database branch below builds the NADs from the roles of the target
         // type.
         String expectedNad1Value = zpt.getAtt_HB_EIC_CODE();
         String expectedNad2Value = zpt.getAtt_NB_EIC_CODE();
         if (StringTools.startsWith(expectedNad1Value, NAD) && StringTools.startsWith(expectedNad2Value, NAD))
         {
            // NAD-Import
            NadIdent nad1 = new NadIdent(expectedNad1Value, line.lineType);
            NadIdent nad2 = new NadIdent(expectedNad2Value, line.lineType);
            // Invalid specifications, possible only for 19G lines, are skipped; for them neither
            // code nor type is recorded.
            if (addSG39_NAD(sg27, nad1))
            {
               hbCode = nad1.id3039;
               hbCodeTyp = nad1.role3035;
            }
            if (addSG39_NAD(sg27, nad2))
            {
               nbCode = nad2.id3039;
               nbCodeTyp = nad2.role3035;
            }
         }
         else
         {
         // Datenbank
         Map<String, NadIdent> nadIdents = new LinkedHashMap<String, NadIdent>();
         // Each pair is the role required by the target type and the attribute value; a bare value
         // gets that role and DVGW_CODE, a NAD: value supplies its own role.
         for (String[] s : new String[][] { { this.targetType.hbType, expectedNad1Value },
                                            { this.targetType.nbType, expectedNad2Value },
                                            { this.targetType.blkType, zpt.getAtt_BLK_EIC_CODE() } })
         {
            if (s[1] != null)
            {
               NadIdent nid = new NadIdent(s[0], s[1]);
               // Happens when the target type has no role for the slot, as for the Bilanzkreis
               // slot of most types, and the value is a bare id.
               if (nid.role3035 == null)
               {
                  continue;
               }
               // Two values resolving to the same role, e.g. a NAD: value in the Bilanzkreis slot
               // that names ZSH, stop the export.
               if (nadIdents.containsKey(nid.role3035))
                  throw new ExportException("Doppelter NAD-Identifikator " + nadIdents.get(nid.role3035) + " / " + nid);
               nadIdents.put(nid.role3035, nid);
            }
         }

         // The HB NAD is left out only for 19G lines of X5G or X6G from 5.2 on; a missing HB value
         // is logged as an error without stopping.
         if ((!ALOCATHandler.this.alocatVersion.ge(ALOCAT_VER.V5_2))
             || (!line.lineType.category.in(new ALOCAT_LIN_TYPE[] { ALOCAT_LIN_TYPE.T19G }))
             || (!this.targetType.in(new ALOCAT_TYPE[] { ALOCAT_TYPE.TX5G, ALOCAT_TYPE.TX6G })))
         {
            if (this.targetType.hbType != null)
            {
               NadIdent n = nadIdents.get(this.targetType.hbType);
               if (!addSG39_NAD(sg27, n))
               {
                  ctx.addError("Zählpunkt id=" + zpt.getAtt_ZPT_ID() + " metCode=" + zpt.getAtt_METERINGCODE() + " hat keinen Wert für SG39.NAD+"
                               + this.targetType.hbType + " (EXPORT_ZAEHLPUNKTE.HB_EIC_CODE)");
               }
               else
               {
                  hbCode = n.id3039;
                  hbCodeTyp = n.role3035;
               }
            }
         }

         if (this.targetType.nbType != null)
         {
            NadIdent n = nadIdents.get(this.targetType.nbType);
            // A missing NB NAD stops the export, except for X6G where it is just left out.
            if (!addSG39_NAD(sg27, n))
            {
               if (this.targetType != ALOCAT_TYPE.TX6G)
               {
               throw new ExportException("Zählpunkt id=" + zpt.getAtt_ZPT_ID() + " metCode=" + zpt.getAtt_METERINGCODE()
                                         + " hat keinen Wert für SG39.NAD+" + this.targetType.nbType + " (EXPORT_ZAEHLPUNKTE.NB_EIC_CODE)");
            }
            }
            // For X6G without NB the codes stay null; with an NB NAD they are recorded.
            if (n != null)
            {
               nbCode = n.id3039;
               nbCodeTyp = n.role3035;
            }
         }

         if (this.targetType.blkType != null)
         {
            // A missing Bilanzkreis NAD is logged as an error only; types with a null blkType
            // never write one.
            if (!addSG39_NAD(sg27, nadIdents.get(this.targetType.blkType)))
               ctx.addError("Zählpunkt id=" + zpt.getAtt_ZPT_ID() + " metCode=" + zpt.getAtt_METERINGCODE() + " hat keinen Biogas-Bilanzkreis-Code (SG39.NAD+"
                            + this.targetType.blkType + ")");
         }
         }
         // One entry per written line, with whatever HB and NB codes were resolved.
         emd.addAlocatData(hbCode, hbCodeTyp, nbCode, nbCodeTyp, zpt.getAtt_BILANZKREIS(), zpt.getAtt_METERINGCODE(),
                           zpt.getAtt_ZPT_ID());
      }

      /**
       * Adds one SG36 with LOC, DTM period and SG37 holding QTY plus up to three STS entries in
       * the order sts1, sts2, sts3, skipping nulls.
       */
      private void writeValue (SegmentGroupData sg27, String zptId, String zptIdType, Date dStartDate, Date dEndDate,
                               AlocatLine aloLine, BigDecimal value, String unit, String sts1, String sts2, String sts3) throws EdifactException
      {
         SegmentGroupData sg36 = sg27.addSegmentGroup("SG36");

         SegmentData segLOC = sg36.addSegment("LOC");
         // From 5.3 a missing or NOLOC id gives LOC Z99 without location; below 5.3 the location
         // is always written, with NOLOC as fallback.
         if (!ALOCATHandler.this.alocatVersion.lt(ALOCAT_VER.V5_3) && (StringTools.isNull(zptId) || StringTools.eq(zptId, "NOLOC")))
         {
            segLOC.setData("3227", "Z99");
         }
         else
         {
            segLOC.setData("3227", "Z19");
            segLOC.setData("C517.3225", StringTools.nvl(zptId, "NOLOC"));
            segLOC.setData("C517.3055", zptIdType);
         }

         this.dtmUtil.setDateRange2(sg36.addSegment("DTM"), "2", 719, dStartDate, dEndDate);

         SegmentGroupData sg37 = sg36.addSegmentGroup("SG37");
         SegmentData segQTY = sg37.addSegment("QTY");
         // The direction code of the line type is the QTY qualifier; formatNumber writes null
         // values as 0.
         segQTY.setData("C186.6063", aloLine.lineType.direction.code);
         segQTY.setData("C186.6060", ALOCATHandler.this.formatNumber(value));
         segQTY.setData("C186.6411", unit);

         for (String s : new String[] { sts1, sts2, sts3 })
            if (s != null)
            {
               SegmentData segSTS = sg37.addSegment("STS");
               segSTS.setData("C601.9015", s);
               segSTS.setData("C601.3055", value_3055);
            }
      }

      /**
       * Writes every line with values grouped by Bilanzkreis, adds the overall period, names the
       * file when configured, fills the descriptor from the UNB segment and completes message and
       * file. It throws when no line had values, so an empty file is never completed.
       */
      void writeData () throws EdifactException, ExportException, IOException
      {
         int lineCounter = 0;
         // Outer order comes from the sorted zptByblk, inner order from Zählpunkt arrival and line
         // arrival.
         Iterator<Collection<ZAEHLPUNKT>> itBlk = this.zptByblk.values().iterator();
         while (itBlk.hasNext())
         {
            Collection<ZAEHLPUNKT> blk = itBlk.next();
            Iterator<ZAEHLPUNKT> itZpt = blk.iterator();
            while (itZpt.hasNext())
            {
               ZAEHLPUNKT zpt = itZpt.next();
               Collection<ALOCATHandler.AlocatLine> lines = ((Map) this.linesByZptInFile.get(zpt)).values();
               Iterator<ALOCATHandler.AlocatLine> itLine = lines.iterator();
               while (itLine.hasNext())
               {
                  ALOCATHandler.AlocatLine line = itLine.next();
                  if (line.hasValues())
                  {
                     writeLine(zpt, line);
                     lineCounter++;
                  }
               }
            }
         }

         if (lineCounter <= 0)
            throw new ExportException("Keine für ALOCAT versendbare Linie gefunden.");

         // Gesamt-DTM
         // (Messperiode)
         SegmentData segDTM = this.ordrspMsg.addSegment("DTM");
         // mit den am Anfang global gefundenen min/max beschreiben
         Date minDateValue = new Date(minDate);
         Date maxDateValue = new Date(maxDate);
         // The period spans the earliest line start and latest line end seen in this file, kept up
         // to date by handle_LINIE.
         this.dtmUtil.setDateRange2(segDTM, "Z01", 719, minDateValue, maxDateValue);
         this.emd.messperiodeBegin = minDateValue;
         this.emd.messperiodeEnde = maxDateValue;

         try
         {
            // The values are read back from the finished UNB, so replaced _RWE ids and the
            // generated reference end up in file name and descriptor.
            SegmentData segUNB = this.ediOut.getUNB();
            final String senderId = segUNB.getData("S002.0004");
            final String receiverId = segUNB.getData("S003.0010");
            final String lUnbRef = segUNB.getData("0020");
            final String unbDate = segUNB.getData("S004.0017");
            // The name takes the form ALOCAT__sender_receiver_date_ref.txt, with the date as
            // yyyyMMdd: the UTC reference date from 5.11 on, the system date in German format
            // before.
            if (ALOCATHandler.this.calculateFilename)
            {
               String filenameDate = null;
               // Calculate Filename if ecount control file doesn't have a filename
               if (alocatVersion.ge(ALOCAT_VER.V5_11))
                  filenameDate = DateUtil.formatUTC_yyyyMMdd(refDate.getDate());
               else
                  filenameDate = new GermanDateFormat("yyyyMMdd").format(refDate.getSysDate());

               efd.setFilename(ALOCAT + "__" + senderId + "_" + receiverId + "_" + filenameDate + "_" + lUnbRef + ".txt");
            }

            // Without an EDIFACT id, i.e. when the descriptor generated the reference itself, each
            // field is set separately; after the fallback the id is passed together with all
            // fields.
            if (this.ediId == null)
            {
               this.efd.setEDIFACT_BGM_Ref(ALOCATHandler.this.se.getAtt_REFERENZ());
               this.efd.setUnbDate(unbDate);
               this.efd.setUnbTime(segUNB.getData("S004.0019"));
               this.efd.setUnbTest(segUNB.getData("0035"));
               this.efd.setUnbAck(segUNB.getData("0031"));
               this.efd.setEdiMsgType(ALOCAT);
               this.efd.setSenderId(senderId);
               this.efd.setSenderIdType(segUNB.getData("S002.0007"));
               this.efd.setReceiverId(receiverId);
               this.efd.setReceiverIdType(segUNB.getData("S003.0007"));
            }
            else
            {
               this.efd.setEDIFACTData(this.ediId, ALOCATHandler.this.se.getAtt_REFERENZ(), lUnbRef, unbDate,
                                       segUNB.getData("S004.0019"), segUNB.getData("0035"), segUNB.getData("0031"),
                                       ALOCAT, senderId, segUNB.getData("S002.0007"), receiverId,
                                       segUNB.getData("S003.0007"));
            }
            // File parameters are only set when at least one line was written.
            if (firstZpt != null)
            {
               efd.setFileParam("HB_EIC_CODE", firstZpt.getAtt_HB_EIC_CODE());
               efd.setFileParam("BILANZKREIS", firstZpt.getAtt_BILANZKREIS());
               efd.setFileParam("BLK_EIC_CODE", firstZpt.getAtt_BLK_EIC_CODE());
               efd.setFileParam("METERINGCODE", firstZpt.getAtt_METERINGCODE());
               efd.setFileParam("NB_EIC_CODE", firstZpt.getAtt_NB_EIC_CODE());
               efd.setFileParam("WEB_BEZEICHNUNG", firstZpt.getAtt_WEB_BEZEICHNUNG());
               efd.setFileParam("ZPT_NAME", firstZpt.getAtt_NAME());
            }
         }
         catch (AbstractMethodError e)
         {
            // When any of these descriptor calls raises AbstractMethodError, only the reduced set
            // of reference, EDIFACT id and reference is stored.
            efd.setEDIFACTData(this.unbRef, this.ediId, this.unbRef);
         }
         // The message must be completed before the file, which writes the trailer and finishes
         // the interchange.
         ordrspMsg.messageComplete();
         this.ediOut.fileComplete();
      }
   }

   /**
    * Example: " NAD:ZSH;4711;ZGW " becomes the parts ZSH, 4711 and ZGW; callers check the prefix
    * before calling.
    */
   private String[] splitNad (String nad) throws ExportException
   {
      return nad.trim().substring(NAD.length()).split(";");
   }

   /**
    * The third part is optional; without it the version decides the default type.
    */
   private String extractNad3055 (String[] v)
   {
      if (v.length > 2)
         return v[2];
      return isVersionGe5_10 ? DVGW_CODE : "305";
   }

   /**
    * One SG39 NAD made of role, id and identifier type; an invalid instance is skipped by
    * addSG39_NAD instead of being written.
    */
   protected class NadIdent
   {
      final String role3035, id3039, idType3055;
      private boolean invalide = false;

      public NadIdent (String role3035, String id3039, String idType3055)
      {
         this.role3035 = role3035;
         this.id3039 = id3039;
         this.idType3055 = idType3055;
      }

      /**
       * Parses a full NAD specification; an empty role, id or type stops the export unless the
       * line is 19G and the role is not ZSH, in which case the NAD is only marked invalid.
       */
      NadIdent (String idSpec, LinType linType) throws ExportException
      {
         String[] split = splitNad(idSpec);
         this.role3035 = (split.length > 0 ? split[0] : null);
         this.id3039 = (split.length > 1 ? split[1] : null);
         this.idType3055 = extractNad3055(split);
         // if deviant Logic is active we can have this value be null
         if (StringTools.isNull(this.role3035) || StringTools.isNull(this.id3039) || StringTools.isNull(this.idType3055))
            // if Logic for phys Fgas in use then loose check
            if (linType.category.in(ALOCAT_LIN_TYPE.T19G) && !"ZSH".equals(role3035))
               invalide = true;
            else
            throw new ExportException("NAD in form NAD:DE3035;DE3039;DE3055 expected, found empty values: " + idSpec);
      }

      /**
       * A bare id gets the given default role and DVGW_CODE; a NAD: value provides role and id
       * itself, and the types ZGW and 332 are normalised to DVGW_CODE.
       */
      NadIdent (String defaultRole, String idSpec) throws ExportException
      {
         if (!idSpec.startsWith(NAD))
         {
            this.role3035 = defaultRole;
            this.id3039 = idSpec;
            this.idType3055 = DVGW_CODE;
         }
         else
         {
            String[] split = splitNad(idSpec);
            this.role3035 = split[0];
            this.id3039 = split[1];
            String vDe3055 = extractNad3055(split);
            if (vDe3055.equalsIgnoreCase("ZGW") || vDe3055.equalsIgnoreCase("332"))
               this.idType3055 = DVGW_CODE;
            else
               this.idType3055 = vDe3055;
         }
      }

      public boolean isInvalide ()
      {
         return this.invalide;
      }

      @Override
      public String toString ()
      {
         return "NAD+" + this.role3035 + '+' + this.id3039 + "::" + this.idType3055;
      }
   }

   /**
    * Groups up to maxSize distinct keys into one file: with maxSize 2 the keys A, B, C, A go to
    * file 1, file 1, file 2 and file 1 again.
    */
   private class BilanzkreisSplitHelper
   {
      private final int maxSize;
      private List<BilanzkreisFile> items = new ArrayList<BilanzkreisFile>();

      public BilanzkreisSplitHelper (int maxSize)
      {
         this.maxSize = maxSize;
      }

      /**
       * Returns the file already holding the key, else the first file with room, to which the key
       * is added; null tells the caller to create a file with add.
       */
      public ALOCATHandler.OutputFileHandle get (String bilanzkreis) throws ExportException
      {
         for (BilanzkreisFile x : this.items)
            if (x.contains(bilanzkreis))
               return x.getFileHandle();

         for (BilanzkreisFile x : this.items)
            if (x.getSize() < this.maxSize)
            {
               x.addBilanzkreis(bilanzkreis);
               return x.getFileHandle();
            }

         return null;
      }

      /**
       * Creates a new file, and with it its header, for the key without checking whether the key
       * is already present.
       */
      public ALOCATHandler.OutputFileHandle add (String bilanzkreis) throws ExportException
      {
         BilanzkreisFile x = new BilanzkreisFile(bilanzkreis);
         this.items.add(x);
         return x.fileHandle;
      }

      /**
       * Files come back in creation order, which is the order writeData runs in for this split.
       */
      public Collection<ALOCATHandler.OutputFileHandle> getAll ()
      {
         List<ALOCATHandler.OutputFileHandle> list = new ArrayList<ALOCATHandler.OutputFileHandle>();
         for (BilanzkreisFile x : this.items)
            list.add(x.getFileHandle());
         return list;
      }
   }

   /**
    * Holds one output file and the keys assigned to it; the file header is written as soon as the
    * constructor runs.
    */
   private class BilanzkreisFile
   {
      private final ALOCATHandler.OutputFileHandle fileHandle;
      private final List<String> bilanzkreise = new ArrayList<String>();

      public BilanzkreisFile (String blk) throws ExportException
      {
         this.fileHandle = new ALOCATHandler.OutputFileHandle();
         this.bilanzkreise.add(blk);
      }
      public void addBilanzkreis (String blk)
      {
         this.bilanzkreise.add(blk);
      }
      public int getSize ()
      {
         return this.bilanzkreise.size();
      }
      public boolean contains (String blk)
      {
         return this.bilanzkreise.contains(blk);
      }
      public ALOCATHandler.OutputFileHandle getFileHandle ()
      {
         return this.fileHandle;
      }
   }

   /**
    * Reads the configuration for one run: line ends, number scales, flags, version and the
    * line-type mapping. Everything here must be set before the first OutputFileHandle is created.
    */
   @Override
   public void initializeHandler (StatusLogHandle statusLog, TreeProperties prop, ExportFilterContext ctx, Protocol prt)
      throws IOException, ExportException
   {
      this.ctx = ctx;
      this.properties = prop;
      this.statusLog = statusLog;
      this.refDate = RefDate.getInstance(ctx.getContext());
      this.splitCounter = 0;
      this.currentSplitItemCount = 0;
      this.clearingNr = prop.getProperty("CLEARINGNUMMER");
      try
      {
         this.mdm = ORDRSP_MessageDescriptorManager.getInstance(ctx.getContext());
      }
      catch (EdifactException e)
      {
         throw new ExportException(e);
      }

      // Both override the field initialisers with a default of 0, so without configuration
      // formatNumber rounds values to whole numbers.
      this.scale = Config.getInt("minScale", prop, 0);
      this.maxScale = Config.getInt("maxScale", prop, 0);

      boolean bInsertCR = Config.getBool(this.properties.getProperty("InsertCR"), false);
      boolean bInsertLF = Config.getBool(this.properties.getProperty("InsertLF"), false);

      // Period splitting and the UNB test flag default to on, the UNH counter and UNOC to off.
      this.splitDifferentDTMZ01 = Config.getBool(this.properties.getProperty("SPLIT_DIFFERENT_DTMZ01"), true);
      this.unhCounter = Config.getBool(this.properties.getProperty("UNH_COUNTER"), false);
      exportUNOC = Config.getBool(this.properties.getProperty("EXPORT_UNOC"), false);
      exportTestKennzeichen = Config.getBool(this.properties.getProperty("EXPORT_UNB_0035"), true);

      // Both flags give CRLF, only one gives CR or LF; with neither, null is passed to the stream.
      if (bInsertCR)
      {
         if (bInsertLF)
         {
            this.lineEndString = "\r\n";
         }
         else
         {
            this.lineEndString = "\r";
         }
      }
      else if (bInsertLF)
      {
         this.lineEndString = "\n";
      }
      else
      {
         this.lineEndString = null;
      }

      this.linCounter = 0;

      // Handler-Konfiguration
      // Version
      String sVersion = this.properties.getProperty("Version");
      // The Version property must equal a version name exactly; without it the version valid at
      // the reference date is used.
      if ((sVersion != null) && (sVersion.length() > 0))
      {
         for (ALOCAT_VER ver : ALOCAT_VER.values())
         {
            if (ver.name.equals(sVersion))
            {
               this.alocatVersion = ver;
               break;
            }
         }
         if (this.alocatVersion == null)
            throw new ExportException("Nicht unterstützte ALOCAT-Version: " + sVersion);
      }
      else
      {
         this.alocatVersion = ALOCAT_VER.getCurrent(this.refDate);
      }
      // Fixes the 5.10 decision once for the whole run, including the DE3055 value.
      isVersionGe5_10 = this.alocatVersion.ge(ALOCAT_VER.V5_10);
      if (isVersionGe5_10)
         value_3055 = DVGW_CODE;
      // Linientypenzuordnung
      this.linTypeMapping.putAll(defaultLinTypeMapping5);

      // Later puts overwrite earlier ones, so the order of these blocks and of the property tokens
      // at the end decides the final mapping.
      this.linTypeMapping.put("FgasBio", FgasBio);
      this.linTypeMapping.put("Entry_FG", FgasBio);
      this.linTypeMapping.put("Entry_1c", FgasBio);

      this.linTypeMapping.put("EntryBio", BioGasPhy);
      this.linTypeMapping.put("Ent Bio ph", BioGasPhy);
      this.linTypeMapping.put("BioGasPhy", BioGasPhy);

      // 5.5-
      if (this.alocatVersion.lt(ALOCAT_VER.V5_5))
      {
         // These names are only recognised below 5.5; later versions report lines with them as
         // unmappable.
         this.linTypeMapping.put("RlmUeberNeg", RlmUeberNeg);
         this.linTypeMapping.put("RLMUenD_2", RlmUeberNeg);
      }

      // 5.6-
      if (this.alocatVersion.lt(ALOCAT_VER.V5_6))
      {
         // Before 5.6 these names map to the 22G types; from 5.6 on they are unmapped and hydrogen
         // names are added instead.
         this.linTypeMapping.put("EntryBioMT", EntryBioSo);
         this.linTypeMapping.put("EntryBioSo", EntryBioSo);
         this.linTypeMapping.put("ExitBioMT", ExitBioSo);
         this.linTypeMapping.put("ExitBioSo", ExitBioSo);
      }
      else
      {
         // Wasserstoff nur 5.6+
         this.linTypeMapping.put("Ent H ph", WasserstoffPhy);
         this.linTypeMapping.put("ENTRY_H2", WasserstoffPhy);
      }

      this.linTypeMapping.put("Entry_1a", Entry);
      this.linTypeMapping.put("RlmUeberPos", RlmUeberPos);
      this.linTypeMapping.put("RLMUepD_2", RlmUeberPos);
      // From 5.7 the a-suffixed names are accepted as aliases.
      if (this.alocatVersion.ge(ALOCAT_VER.V5_7))
      {
         this.linTypeMapping.put("RLMmTa", RLMmT);
         this.linTypeMapping.put("RLMNEVa", RLMNEV);
         this.linTypeMapping.put("RLMoTa", RLMoT);
      }

      this.linTypeMapping.put("RLMmT", RLMmT);
      this.linTypeMapping.put("SLPsyn", SLPsyn);

      // SLP Prognose
      this.linTypeMapping.put("SLPsyn_ERS", SLPsyn);
      this.linTypeMapping.put("SLPana_ERS", SLPana);

      // via properties gesteuertes Mapping von SLP/RLM-Typen
      StringTokenizer st = new StringTokenizer(prop.getProperty("SLP_TYPES", "SLP"), ", ");
      // Tokens are separated by comma or space and added last, so they can override any built-in
      // name; the default RLM_TYPES maps RLM, LZR and LGS to RLMmT.
      while (st.hasMoreTokens())
         this.linTypeMapping.put(st.nextToken(), SLPsyn);
      StringTokenizer st1 = new StringTokenizer(prop.getProperty("RLM_TYPES", "RLM,LZR,LGS"), ", ");
      while (st1.hasMoreTokens())
         this.linTypeMapping.put(st1.nextToken(), RLMmT);

      this.useStatus10G = Config.getBool(prop.getProperty("USE_STATUS_10G"), false);
      // Evaluated in handle_SENDER_EMPFAENGER_Attributes; the default E means the name is computed
      // only when the given name is missing or a generic default.
      this.sCalculateFilename = prop.getProperty("calculateFilename", "E");
      // Only checked below 5.10; from 5.6 on ZAA is no longer accepted.
      if (this.alocatVersion.ge(ALOCAT_VER.V5_6))
      {
         this.senderRoles = new HashSet<String>(2);
         this.senderRoles.add("ZSO");
         this.senderRoles.add("ZSX");
      }
      else
      {
         this.senderRoles = new HashSet<String>(3);
         this.senderRoles.add("ZSO");
         this.senderRoles.add("ZAA");
         this.senderRoles.add("ZSX");
      }
   }

   /**
    * Pairs an ALOCAT line category with a QTY direction. Only the shared constants below are used,
    * and since equals and hashCode are not overridden they compare by identity as map keys.
    */
   private static class LinType implements Comparable<LinType>
   {
      final ALOCAT_LIN_TYPE category;
      final ALOCAT_LIN_DIR direction;
      final boolean support10G;

      LinType (ALOCAT_LIN_TYPE category, ALOCAT_LIN_DIR direction, boolean support10G)
      {
         this.category = category;
         this.direction = direction;
         this.support10G = support10G;
      }

      /**
       * Orders by category first, then direction.
       */
      @Override
      public int compareTo (LinType o)
      {
         int c = this.category.compareTo(o.category);
         if (c == 0)
            c = this.direction.compareTo(o.direction);
         return c;
      }
   }

   /**
    * Each type carries its BGM code and the NAD roles for the HB, NB and Bilanzkreis NADs of a
    * line; a null role means that NAD is not written.
    */
   private enum ALOCAT_TYPE
   {
      T95G("95G", "ZES", "ZSH", null),
      T96G("96G", "ZES", "ZSH", null),
      T97G("97G", "ZES", "ZSH", null),
      TX1G("X1G", "ZES", "ZSH", null),
      TX2G("X2G", "ZSH", "ZES", null),
      TX3G("X3G", "ZES", "ZSH", null),
      TX4G("X4G", "ZES", "ZSH", null),
      TX5G("X5G", "ZES", "ZSH", null),
      TX6G("X6G", "ZES", "ZSH", null),
      TX7G("X7G", "ZES", "ZSH", null),
      TX8G("X8G", "ZSH", "ZES", "ZBK"),
      TX9G("X9G", "ZSH", "ZES", "ZBK"),
      TXAG("XAG", "ZSH", "ZES", null),
      TXBG("XBG", "ZSH", "ZES", null);

      final String hbType, nbType, blkType, code;

      private ALOCAT_TYPE (String code, String hbType, String nbType, String blkType)
      {
         this.code = code;
         this.hbType = hbType;
         this.nbType = nbType;
         this.blkType = blkType;
      }

      /**
       * Null or empty gives null, which the header code reports separately; any other unknown code
       * throws.
       */
      static ALOCAT_TYPE fromString (String code) throws ExportException
      {
         if ((code == null) || (code.length() == 0))
            return null;
         for (ALOCAT_TYPE t : ALOCAT_TYPE.values())
            if (code.equals(t.code))
               return t;
         throw new ExportException("Ungültiger ALOCAT-Typ: " + code);
      }

      @Override
      public String toString ()
      {
         return this.code;
      }

      /**
       * True when this constant is among the arguments, compared by identity.
       */
      public boolean in (ALOCAT_TYPE... t)
      {
         for (ALOCAT_TYPE type : t)
         {
            if (this == type)
               return true;
         }
         return false;
      }
   }

   /**
    * The code of the category becomes the first STS of every value.
    */
   private enum ALOCAT_LIN_TYPE
   {
      T09G("09G"), T14G("14G"), T15G("15G"), T16G("16G"), T17G("17G"), T18G("18G"), T19G("19G"), T20G("20G"),
      T21G("21G"), T22G("22G"), T23G("23G"), T24G("24G"), T25G("25G");

      final String code;

      private ALOCAT_LIN_TYPE (String code)
      {
         this.code = code;
      }

      @Override
      public String toString ()
      {
         return this.code;
      }

      public boolean in (ALOCAT_LIN_TYPE... type)
      {
         for (ALOCAT_LIN_TYPE t : type)
         {
            if (t == this)
               return true;
         }
         return false;
      }
   }

   /**
    * The code becomes the QTY qualifier, distinguishing for instance Entry and Exitso, which share
    * 16G.
    */
   private enum ALOCAT_LIN_DIR
   {
      Z02("Z02"), Z03("Z03");

      final String code;

      private ALOCAT_LIN_DIR (String code)
      {
         this.code = code;
      }
   }

   /**
    * Base mapping copied into linTypeMapping for every version before the version-specific
    * entries.
    */
   private static Map<String, LinType> defaultLinTypeMapping5 = new TreeMap<String, LinType>();
   /**
    * Only SLPsyn and SLPana allow the 10G status.
    */
   private static final LinType SLPsyn = new LinType(ALOCAT_LIN_TYPE.T09G, ALOCAT_LIN_DIR.Z03, true);
   private static final LinType SLPana = new LinType(ALOCAT_LIN_TYPE.T15G, ALOCAT_LIN_DIR.Z03, true);
   private static final LinType RLMmT = new LinType(ALOCAT_LIN_TYPE.T14G, ALOCAT_LIN_DIR.Z03, false);
   private static final LinType RLMoT = new LinType(ALOCAT_LIN_TYPE.T18G, ALOCAT_LIN_DIR.Z03, false);
   private static final LinType RLMNEV = new LinType(ALOCAT_LIN_TYPE.T17G, ALOCAT_LIN_DIR.Z03, false);
   private static final LinType Entry = new LinType(ALOCAT_LIN_TYPE.T16G, ALOCAT_LIN_DIR.Z02, false);
   private static final LinType Exitso = new LinType(ALOCAT_LIN_TYPE.T16G, ALOCAT_LIN_DIR.Z03, false);
   private static final LinType NKP = new LinType(ALOCAT_LIN_TYPE.T20G, ALOCAT_LIN_DIR.Z02, false);
   private static final LinType FgasBio = new LinType(ALOCAT_LIN_TYPE.T19G, ALOCAT_LIN_DIR.Z02, false);
   private static final LinType BioGasPhy = new LinType(ALOCAT_LIN_TYPE.T21G, ALOCAT_LIN_DIR.Z02, false);
   private static final LinType EntryBioSo = new LinType(ALOCAT_LIN_TYPE.T22G, ALOCAT_LIN_DIR.Z02, false);
   private static final LinType ExitBioSo = new LinType(ALOCAT_LIN_TYPE.T22G, ALOCAT_LIN_DIR.Z03, false);
   private static final LinType RlmUeberPos = new LinType(ALOCAT_LIN_TYPE.T23G, ALOCAT_LIN_DIR.Z02, false);
   private static final LinType RlmUeberNeg = new LinType(ALOCAT_LIN_TYPE.T24G, ALOCAT_LIN_DIR.Z03, false);
   private static final LinType WasserstoffPhy = new LinType(ALOCAT_LIN_TYPE.T25G, ALOCAT_LIN_DIR.Z02,
                                                             false);


   /**
    * Maps the type in VERSION to the type written for a version range; a missing key means the
    * type is not supported in that range.
    */
   private static final Map<ALOCAT_TYPE, ALOCAT_TYPE> ALOCAT53_TYPES = new TreeMap<ALOCAT_TYPE, ALOCAT_TYPE>();
   private static final Map<ALOCAT_TYPE, ALOCAT_TYPE> ALOCAT55_TYPES = new TreeMap<ALOCAT_TYPE, ALOCAT_TYPE>();
   private static final Map<ALOCAT_TYPE, ALOCAT_TYPE> ALOCAT56_TYPES = new TreeMap<ALOCAT_TYPE, ALOCAT_TYPE>();
   private static final Map<ALOCAT_TYPE, ALOCAT_TYPE> ALOCAT57_TYPES = new TreeMap<ALOCAT_TYPE, ALOCAT_TYPE>();
   static
   {

      defaultLinTypeMapping5.put("Entry", Entry);
      defaultLinTypeMapping5.put("Entryso", Entry);
      defaultLinTypeMapping5.put("RLMoT", RLMoT);
      defaultLinTypeMapping5.put("RLMNEV", RLMNEV);
      defaultLinTypeMapping5.put("SLPana", SLPana);
      defaultLinTypeMapping5.put("Exitso", Exitso);
      defaultLinTypeMapping5.put("NKP", NKP);
      defaultLinTypeMapping5.put("Entry_NKP", NKP);
      defaultLinTypeMapping5.put("Entry_1b", NKP);
      defaultLinTypeMapping5.put("EntryNKBO", Entry);
      defaultLinTypeMapping5.put("ExitNKBO", Exitso);

      // Up to 5.3: all current types map to themselves and 95G, 96G and 97G are translated to X4G,
      // X5G and X6G.
      ALOCAT53_TYPES.put(ALOCAT_TYPE.TX1G, ALOCAT_TYPE.TX1G);
      ALOCAT53_TYPES.put(ALOCAT_TYPE.TX2G, ALOCAT_TYPE.TX2G);
      ALOCAT53_TYPES.put(ALOCAT_TYPE.TX3G, ALOCAT_TYPE.TX3G);
      ALOCAT53_TYPES.put(ALOCAT_TYPE.TX4G, ALOCAT_TYPE.TX4G);
      ALOCAT53_TYPES.put(ALOCAT_TYPE.T95G, ALOCAT_TYPE.TX4G);
      ALOCAT53_TYPES.put(ALOCAT_TYPE.TX5G, ALOCAT_TYPE.TX5G);
      ALOCAT53_TYPES.put(ALOCAT_TYPE.T96G, ALOCAT_TYPE.TX5G);
      ALOCAT53_TYPES.put(ALOCAT_TYPE.T97G, ALOCAT_TYPE.TX6G);
      ALOCAT53_TYPES.put(ALOCAT_TYPE.TX6G, ALOCAT_TYPE.TX6G);
      ALOCAT53_TYPES.put(ALOCAT_TYPE.TX7G, ALOCAT_TYPE.TX7G);
      ALOCAT53_TYPES.put(ALOCAT_TYPE.TX8G, ALOCAT_TYPE.TX8G);
      ALOCAT53_TYPES.put(ALOCAT_TYPE.TX9G, ALOCAT_TYPE.TX9G);
      ALOCAT53_TYPES.put(ALOCAT_TYPE.TXAG, ALOCAT_TYPE.TXAG);
      ALOCAT53_TYPES.put(ALOCAT_TYPE.TXBG, ALOCAT_TYPE.TXBG);

      // 5.5-Typen
      ALOCAT55_TYPES.putAll(ALOCAT53_TYPES);
      // Up to 5.5: as before without X7G and XAG.
      ALOCAT55_TYPES.remove(ALOCAT_TYPE.TX7G);
      ALOCAT55_TYPES.remove(ALOCAT_TYPE.TXAG);

      // 5.6-Typen
      ALOCAT56_TYPES.putAll(ALOCAT55_TYPES);
      // 5.6: additionally without X8G and X9G.
      ALOCAT56_TYPES.remove(ALOCAT_TYPE.TX8G);
      ALOCAT56_TYPES.remove(ALOCAT_TYPE.TX9G);

      // 5.7-Typen
      ALOCAT57_TYPES.putAll(ALOCAT56_TYPES);
      // From 5.7: the 5.6 set with X7G again.
      ALOCAT57_TYPES.put(ALOCAT_TYPE.TX7G, ALOCAT_TYPE.TX7G);

   }

   /**
    * Receiver roles accepted below 5.10.
    */
   private static final Set<String> receiverRoles45 = new TreeSet<String>();

   static
   {
      receiverRoles45.add("ZSO");
      receiverRoles45.add("ZSH");
      receiverRoles45.add("ZSX");
      receiverRoles45.add("ZSY");
   }

   /**
    * Stores the sender/receiver element for the header code, reads the split configuration from
    * the parent export element, decides whether the file name is computed and picks up the UNB id
    * overrides. An RSPL_ID matching no criterion behaves like no split.
    */
   public void handle_SENDER_EMPFAENGER_Attributes (SENDER_EMPFAENGER se) throws XMLException
   {
      this.se = se;

      // Split-Konfiguration
      this.ee = se.getParent();
      String rsplId = this.ee.getAtt_RSPL_ID();
      if (rsplId != null)
      {
         String sSplitSize = this.ee.getAtt_RSPL_GROESSE();
         if (StringTools.isNotNull(sSplitSize))
         {
            try
            {
               // A non-numeric size stops the export; an empty one keeps the current value, 1 by
               // default.
               this.splitSize = Integer.parseInt(sSplitSize);
            }
            catch (NumberFormatException e)
            {
               throw new ExportException("Invalid split size: '" + sSplitSize + "'");
            }
         }
         // The split criterion is matched ignoring case, and each criterion creates only the
         // collection it uses. An RSPL_ID matching none of the three is handled as no split.
         if (rsplId.equalsIgnoreCase("NETZKONTO"))
         {
            this.outputFilesByNETZKONTO = new TreeMap<String, OutputFileHandle>();
            this.splitCriteria = SPLIT_CRITERIA.NETZKONTO;
         }
         else if (rsplId.equalsIgnoreCase("ZPT"))
         {
            this.outputFilesByZPT = new TreeMap<String, OutputFileHandle>();
            this.splitCriteria = SPLIT_CRITERIA.ZPT;
         }
         else if (rsplId.equalsIgnoreCase("BILANZKREIS"))
         {
            this.splitCriteria = SPLIT_CRITERIA.BILANZKREIS;
            // Above 1 several keys share a file through the helper; otherwise each key gets its
            // own file.
            if (this.splitSize > 1)
            {
               this.bilanzkreisHelper = new BilanzkreisSplitHelper(this.splitSize);
            }
            else
            {
               this.outputFilesByBilanzkreis = new TreeMap<String, OutputFileHandle>();
            }
         }
         else
         {
            this.outputFiles = new ArrayList<OutputFileHandle>();
            this.splitCriteria = null;
         }
      }
      else
      {
         this.outputFiles = new ArrayList<OutputFileHandle>();
         this.splitCriteria = null;
      }

      String filename = this.ee.getAtt_ANHANGDATEINAME();
      if (sCalculateFilename != null && sCalculateFilename.toUpperCase().startsWith("E"))
      {
         // Example: with the default E, a missing name or ec_daten.txt gives a computed name,
         // while a real file name is kept.
         this.calculateFilename = (filename == null) || (filename.equalsIgnoreCase("ec_daten.txt")) || (filename.equalsIgnoreCase("ec_daten.txt.xml"));
      }
      else
      {
         // Any other value is read as a flag defaulting to true; a missing name always forces
         // computing it.
         this.calculateFilename = Config.getBool(sCalculateFilename, true) || (filename == null);
      }

      // UNB_MR_RWE and UNB_MS_RWE replace the UNB receiver and sender ids; later parameters of the
      // same name win.
      for (final EXPORT_PARAMETER ep : ee.getElems_EXPORT_PARAMETER())
      {
         if ("UNB_MR_RWE".equals(ep.getAtt_NAME()))
         {
            unbReceiverRWE = ep.getValue();
         }
         else if ("UNB_MS_RWE".equals(ep.getAtt_NAME()))
         {
            unbSenderRWE = ep.getValue();
         }
      }
   }

   /**
    * Makes the next line the reference period for the new file.
    */
   private void resetDTM_Z01_Check ()
   {
      this.dtmZ01Max = (this.dtmZ01Min = null);
   }

   /**
    * Chooses or creates the output file for the Zählpunkt, then registers its new, empty line map
    * both in linesByZpt and in that file and files it under its Bilanzkreis. Only newly created
    * keyed files reset the period reference; without a split the first line's period stays the
    * reference for the whole run.
    */
   public void handle_ZAEHLPUNKT_Attributes (ZAEHLPUNKT zpt) throws XMLException
   {
      // Zielausgabedatei bestimmen
      if (this.splitCriteria != null)
         switch (this.splitCriteria)
         {
            case BILANZKREIS:
               // The file key is the HB EIC code, not the BILANZKREIS attribute used for grouping
               // inside the file; a missing code is grouped under "".
               String bilanzkreis = zpt.getAtt_HB_EIC_CODE();
               if (bilanzkreis == null)
                  bilanzkreis = "";

               if (this.splitSize == 1)
               {
                  this.currentOutputFileHandle = this.outputFilesByBilanzkreis.get(bilanzkreis);
                  if (this.currentOutputFileHandle == null)
                  {
                     this.currentOutputFileHandle = new OutputFileHandle();
                     this.outputFilesByBilanzkreis.put(bilanzkreis, this.currentOutputFileHandle);
                     resetDTM_Z01_Check();
                  }
               }
               else
               {
                  this.currentOutputFileHandle = this.bilanzkreisHelper.get(bilanzkreis);
                  if (this.currentOutputFileHandle == null)
                  {
                     this.currentOutputFileHandle = this.bilanzkreisHelper.add(bilanzkreis);
                     resetDTM_Z01_Check();
                  }

               }

               break;
            case NETZKONTO:
               // Keyed by NB EIC code, "" when missing; splitSize plays no part here.
               String netzkonto = zpt.getAtt_NB_EIC_CODE();
               if (netzkonto == null)
                  netzkonto = "";

               this.currentOutputFileHandle = this.outputFilesByNETZKONTO.get(netzkonto);
               if (this.currentOutputFileHandle == null)
               {
                  this.currentOutputFileHandle = new OutputFileHandle();
                  this.outputFilesByNETZKONTO.put(netzkonto, this.currentOutputFileHandle);
                  resetDTM_Z01_Check();
               }

               break;

            case ZPT:
               // Example with splitSize 2: A opens a file, B joins it, C opens the next one; each
               // new file is keyed by the id of its first Zählpunkt.
               if ((this.currentSplitItemCount >= this.splitSize) || (this.currentOutputFileHandle == null))
               {
                  this.currentOutputFileHandle = new OutputFileHandle();
                  this.outputFilesByZPT.put(zpt.getAtt_ZPT_ID(), this.currentOutputFileHandle);
                  this.currentSplitItemCount = 1;
                  resetDTM_Z01_Check();
               }
               else
               {
                  this.currentSplitItemCount += 1;
               }
               break;
         }
      else if (this.currentOutputFileHandle == null)
      {
         // Without a split the first Zählpunkt creates the only file and all later ones reuse it.
         this.currentOutputFileHandle = new OutputFileHandle();
         this.outputFiles.add(this.currentOutputFileHandle);
      }

      this.currentZptLines = new LinkedHashMap<LinType, ALOCATHandler.AlocatLine>();
      this.linesByZpt.put(zpt, this.currentZptLines);
      this.currentOutputFileHandle.linesByZptInFile.put(zpt, this.currentZptLines);

      // Grouping inside the file uses the BILANZKREIS attribute, "" when missing.
      String blk = zpt.getAtt_BILANZKREIS();
      if (blk == null)
         blk = "";

      Collection<ZAEHLPUNKT> blkZpts = this.currentOutputFileHandle.zptByblk.get(blk);
      if (blkZpts == null)
      {
         blkZpts = new ArrayList<ZAEHLPUNKT>();
         this.currentOutputFileHandle.zptByblk.put(blk, blkZpts);
      }
      blkZpts.add(zpt);

      this.currentZpt = zpt;
   }

   // 1 Zeile im Tagesband
   private boolean tagesband = false;
   private String sLineType = null;

   /**
    * Resets the per-line state: the daily-band flag is cleared and the line type starts from
    * overrideBKZ if set, else from TYP.
    */
   public void handle_LINIE_Attributes (LINIE elem) throws XMLException
   {
      this.tagesband = false;
      if (this.overrideBKZ != null)
         this.sLineType = this.overrideBKZ;
      else
         this.sLineType = elem.getAtt_TYP();
   }

   /**
    * ALOCAT_LIN_TYP replaces the line type even over overrideBKZ; RLMMT_TAGESBAND or TAGESBAND
    * sets the daily-band flag. Keys are matched ignoring case, null values are ignored for the
    * type.
    */
   public void handle_LINIEN_DETAIL (LINIEN_DETAIL elem) throws XMLException
   {
      String key = elem.getAtt_BEDEUTUNG();
      if (key != null)
         if (key.equalsIgnoreCase("ALOCAT_LIN_TYP"))
         {
            String value = elem.getValue();
            if (value != null)
               this.sLineType = value;
         }
         else if ((key.equalsIgnoreCase("RLMMT_TAGESBAND")) || (key.equalsIgnoreCase("TAGESBAND")))
         {
            this.tagesband = Config.getBool(elem.getValue(), false);
         }
   }

   /**
    * Adds the line to the current Zählpunkt after resolving its type, rejecting a second line of
    * the same type, and possibly opening a new file when its period differs. Problems are
    * collected as context errors; the LINIE is destroyed at the end in every case.
    */
   public void handle_LINIE (LINIE line) throws XMLException
   {
      if (this.sLineType == null)
      {
         this.ctx.addError("Linie zpt_id=" + this.currentZpt.getAtt_ZPT_ID() + " / lin_id="
                           + line.getAtt_LINIEN_ID() + " hat kein Bilanzierungskennzeichen und kann nicht verwendet werden");
      }
      else
      {

         // Unknown names yield null and an error naming the version, since the mapping depends on
         // it.
         LinType lineType = this.linTypeMapping.get(this.sLineType);
         if (lineType != null)
         {
            // Aliases such as NKP, Entry_NKP and Entry_1b share one LinType, so two such lines on
            // one Zählpunkt collide here.
            AlocatLine existingLine = this.currentZptLines.get(lineType);
            if (existingLine != null)
            {
               this.ctx.addError("Linie zpt_id=" + this.currentZpt.getAtt_ZPT_ID() + " / lin_id="
                                 + line.getAtt_LINIEN_ID() + " mit Bilanzierungskennzeichen " + this.sLineType
                                 + " kann nicht hinzugefügt werden, da schon die Linie lin_id=" + existingLine.lineId
                                 + " mit Bilanzierungskennzeichen " + existingLine.lineTyp + " dem ALOCAT-Typ "
                                 + lineType.category + " / " + lineType.direction + " zugeordnet wurde.");
            }
            else
            {

               if (this.splitDifferentDTMZ01)
               {
                  try
                  {
                     TLPDecoder tlp = new TLPDecoder();
                     // Only the first profile of the line is decoded for this check.
                     tlp.addTLP(line.getTAGESLASTPROFILAt(0));
                     Date min = tlp.getMinTimestamp();
                     Date max = tlp.getMaxTimestamp();

                     // The first line after a reset sets the reference; equal bounds keep the line
                     // in the current file.
                     if (this.dtmZ01Max == null)
                     {
                        this.dtmZ01Min = min;
                        this.dtmZ01Max = max;
                     }
                     else if ((min.compareTo(this.dtmZ01Min) != 0) || (max.compareTo(this.dtmZ01Max) != 0))
                     {
                        this.ctx.addInfo("Different times detected, split into new file  (@ Linien-ID: "
                                         + line.getAtt_LINIEN_ID() + ")");
                        // A differing line period opens a new output file. Without a split
                        // criterion the current file is written out at once and removed from
                        // outputFiles, so handle_SENDER_EMPFAENGER does not write it a second
                        // time. linesByZpt is cleared because that file has consumed every line
                        // collected so far. An exception while writing that file stops the run.
                        this.splitCounter += 1;
                        if (this.splitCriteria == null)
                        {
                           try
                           {
                              if (!this.linesByZpt.isEmpty())
                                 this.currentOutputFileHandle.writeData();
                              this.linesByZpt.clear();
                              this.outputFiles.remove(this.currentOutputFileHandle);
                           }
                           catch (Exception e)
                           {
                              throw new ExportException(e);
                           }
                           this.currentOutputFileHandle = new OutputFileHandle();
                           this.outputFiles.add(this.currentOutputFileHandle);
                        }
                        // Splitten
                        else
                        {
                           // Zielausgabedatei bestimmen
                           // leere Ausgabedateien im Splittmode entfernen
                           final String random = String.valueOf(new Random(System.nanoTime()).nextInt());
                           switch (this.splitCriteria)
                           {
                              case BILANZKREIS:
                              {
                                 // Both the one-file-per-key map and the helper get a fresh file
                                 // under the suffixed key.
                                 String bilanzkreis = this.currentZpt.getAtt_HB_EIC_CODE();
                                 bilanzkreis = bilanzkreis != null ? bilanzkreis + random : random;
                                 if (this.outputFilesByBilanzkreis != null)
                                 {
                                    this.currentOutputFileHandle = new OutputFileHandle();
                                    this.outputFilesByBilanzkreis.put(bilanzkreis, this.currentOutputFileHandle);
                                 }
                                 else
                                    this.currentOutputFileHandle = this.bilanzkreisHelper.add(bilanzkreis);
                                 break;
                              }
                              case NETZKONTO:
                              {
                                 // If the current file has no lines yet, its earlier map entry is
                                 // dropped before the new file is registered.
                                 if (this.currentZptLines.isEmpty() && (this.currentOutputFileHandle.minDate < 0L))
                                 {
                                    this.outputFilesByNETZKONTO.remove(this.currentZpt.getAtt_NB_EIC_CODE());
                                 }
                                 String netzkonto = this.currentZpt.getAtt_NB_EIC_CODE();
                                 netzkonto = netzkonto != null ? netzkonto + random : random;
                                 this.currentOutputFileHandle = new OutputFileHandle();
                                 this.outputFilesByNETZKONTO.put(netzkonto, this.currentOutputFileHandle);
                                 break;
                              }

                              case ZPT:
                              {
                                 // An earlier entry for this Zählpunkt is dropped when no line has
                                 // reached it yet.
                                 if (this.currentZptLines.isEmpty())
                                 {
                                    this.outputFilesByZPT.remove(this.currentZpt.getAtt_ZPT_ID());
                                 }
                                 String zptId = this.currentZpt.getAtt_ZPT_ID();
                                 zptId = zptId != null ? zptId + random : random;
                                 this.currentOutputFileHandle = new OutputFileHandle();
                                 this.outputFilesByZPT.put(zptId, this.currentOutputFileHandle);
                                 // The new file starts a fresh ZPT count with the current
                                 // Zählpunkt.
                                 this.currentSplitItemCount = 1;
                                 break;
                              }
                           }

                        }
                        // Marks the export element as split so the split is visible downstream.
                        this.ee.setAtt_TEILUNG("Y");
                        this.ee.setAtt_SPLIT_MAIL("Y");
                        // The current Zählpunkt continues in the new file with a fresh line map;
                        // its lines already placed in the old file stay there.
                        this.currentZptLines = new LinkedHashMap<LinType, ALOCATHandler.AlocatLine>();
                        this.linesByZpt.put(this.currentZpt, this.currentZptLines);
                        this.currentOutputFileHandle.linesByZptInFile.put(this.currentZpt, this.currentZptLines);
                        String blk = StringTools.nvl(this.currentZpt.getAtt_BILANZKREIS(), "");
                        Collection<ZAEHLPUNKT> blkZpts = this.currentOutputFileHandle.zptByblk.get(blk);
                        if (blkZpts == null)
                        {
                           blkZpts = new ArrayList<ZAEHLPUNKT>();
                           this.currentOutputFileHandle.zptByblk.put(blk, blkZpts);
                        }
                        blkZpts.add(this.currentZpt);
                        // The new file takes the differing period as its reference.
                        this.dtmZ01Min = min;
                        this.dtmZ01Max = max;

                     }
                  }
                  catch (ParseException e)
                  {
                     // Werteproblem, sollte aber bei Weiterverarbeitung auffallen
                     this.ctx.addError("Could not extracte min and max dates", e);
                  }
               }
               // The line is decoded in full here and widens the file's overall period; an
               // XMLException for a wrong period stops the run.
               AlocatLine newLine = new AlocatLine(lineType, line, this.tagesband);
               if ((this.currentOutputFileHandle.minDate < 0L) || (newLine.min.getTime() < this.currentOutputFileHandle.minDate))
                  this.currentOutputFileHandle.minDate = newLine.min.getTime();
               if ((this.currentOutputFileHandle.maxDate < 0L) || (newLine.max.getTime() > this.currentOutputFileHandle.maxDate))
                  this.currentOutputFileHandle.maxDate = newLine.max.getTime();
               

                  this.currentZptLines.put(lineType, newLine);
            }

         }
         else
            this.ctx.addError("Linie " + this.currentZpt.getAtt_ZPT_ID() + " / " + line.getAtt_LINIEN_ID()
                              + " mit Bilanzierungskennzeichen " + this.sLineType
                              + " kann keinem ALOCAT-Typ für Version " + this.alocatVersion.name + " zugeordnet werden.");
      }
      // speicherschoner
      line.destroy();
   }

   /**
    * Clears the current Zählpunkt; lines need a new handle_ZAEHLPUNKT_Attributes before they can
    * be added.
    */
   public void handle_ZAEHLPUNKT (ZAEHLPUNKT zpt) throws XMLException
   {
      this.currentZpt = null;
   }

   /**
    * Writes every collected file of the active split mode; files already written by a period split
    * in no-split mode were removed from outputFiles and are not written twice.
    */
   public void handle_SENDER_EMPFAENGER (SENDER_EMPFAENGER se) throws XMLException
   {
      try
      {
         Collection<ALOCATHandler.OutputFileHandle> cOutputFiles = null;
         if (this.splitCriteria == null)
         {
            cOutputFiles = this.outputFiles;
         }
         else
         {
            switch (this.splitCriteria)
            {
               case BILANZKREIS:
               {
                  if (this.outputFilesByBilanzkreis != null)
                  {
                     cOutputFiles = this.outputFilesByBilanzkreis.values();
                  }
                  else
                     cOutputFiles = this.bilanzkreisHelper.getAll();
                  break;
               }
               case NETZKONTO:
                  cOutputFiles = this.outputFilesByNETZKONTO.values();
                  break;
               case ZPT:
                  cOutputFiles = this.outputFilesByZPT.values();
                  break;
               default:
                  throw new ExportException("Invalid split criteria: " + this.splitCriteria);
            }
         }
         Iterator<ALOCATHandler.OutputFileHandle> it = cOutputFiles.iterator();
         while (it.hasNext())
         {
            it.next().writeData();
         }
      }
      catch (IOException | EdifactException e)
      {
         throw new ExportException(e);
      }
   }

   /**
    * Writes nothing and returns false for a missing or invalid NAD, which callers treat as a
    * missing value.
    */
   private boolean addSG39_NAD (SegmentGroupData sg27, NadIdent nid) throws EdifactException, ExportException
   {
      if (nid == null || nid.isInvalide())
         return false;
      return addSG39_NAD(sg27, nid.role3035, nid.id3039, nid.idType3055);
   }


   /**
    * Always writes the segment and returns true; from 5.10 the given type is replaced by
    * DVGW_CODE.
    */
   private boolean addSG39_NAD (SegmentGroupData sg27, String de3035, String de3039, String de3055) throws EdifactException, ExportException
   {
      SegmentData segNAD = sg27.addSegmentGroup("SG39").addSegment("NAD");
      segNAD.setData("3035", de3035);
      segNAD.setData("C082.3039", de3039);
      segNAD.setData("C082.3055", isVersionGe5_10 ? DVGW_CODE : de3055);
      return true;
   }

   /**
    * Formats cached per maximum and minimum fraction digits; both indexes stay within 0 to 9
    * through the checks in formatNumber.
    */
   private NumberFormat[][] decimalFormats = new NumberFormat[10][10];
   /**
    * Starts with the German comma and is switched by each OutputFileHandle to its stream's decimal
    * separator.
    */
   private DecimalFormatSymbols myDecFormatSymbols = new DecimalFormatSymbols(Locale.GERMANY);
   private int scale = 0;
   private int maxScale = 6;

   /**
    * Turns a value into QTY text: null gives 0, maxScale 0 rounds half-up to a whole number,
    * otherwise a cached DecimalFormat with scale forced and up to maxScale fraction digits is used
    * on the double value.
    */
   private String formatNumber (BigDecimal value) throws EdifactException
   {
      if (value == null)
         return "0";
      if (this.maxScale < 0 || this.maxScale > 9)
         throw new EdifactException("invalid scale: " + this.maxScale);
      if (this.maxScale < this.scale)
         throw new EdifactException("invalid max scale " + this.maxScale + " < " + this.scale);
      if (this.maxScale <= 0)
         return String.valueOf(value.setScale(0, BigDecimal.ROUND_HALF_UP).longValue());

      // Formate je Kombination aus maximaler und minimaler Nachkommastellenzahl zwischenspeichern
      if (this.decimalFormats[this.maxScale][this.scale] == null)
      {
         // Example: scale 2 and maxScale 4 give 0.00##, so 1.5 prints as 1,50 and 1.23456 as
         // 1,2346 with a comma separator.
         StringBuilder sb = new StringBuilder("0.");
         for (int i = 0; i < this.maxScale; i++)
         {
            if (i < this.scale)
               sb.append('0');
            else
               sb.append('#');
         }
         this.decimalFormats[this.maxScale][this.scale] = new DecimalFormat(sb.toString(), this.myDecFormatSymbols);
      }
      return this.decimalFormats[this.maxScale][this.scale].format(value.doubleValue());
   }

   /**
    * Builds the fallback UNB reference: the export ID, or the EDIFACT id when absent, with a split
    * number for keyed splits and an optional prefix within 14 characters.
    */
   private String createUNBRef (BigDecimal ediId)
   {
      String unbRef = this.ee.getAtt_ID();
      if (unbRef == null)
         unbRef = ediId.toString();
      else if (this.splitCriteria != null)
         unbRef = unbRef + "-" + (++this.splitCounter);

      String unbPrefix = this.properties.getProperty("UNB_ID_Prefix");
      if (unbPrefix == null)
         unbPrefix = this.ctx.getContext().getConfig().getProperty("export.UNB_ID_Prefix");
      if (unbPrefix != null)
      {
         // UNB-Referenz ist auf 14 Zeichen begrenzt, notfalls wird der Praefix gekuerzt
         if (unbRef.length() + unbPrefix.length() > 14)
         {
            this.ctx.addWarning("UNB-Ref " + unbPrefix + unbRef + " is too long, cutting prefix");
            // Example: ref 12345678901 (11 characters) with prefix ABCDE keeps only ABC; a ref of
            // 14 or more characters keeps no prefix at all.
            unbRef = unbPrefix.substring(0, Math.max(0, 14 - unbRef.length())) + unbRef;
         }
         else
         {
            unbRef = unbPrefix + unbRef;
         }
      }

      Protocol prt = this.ctx.getContext().getProtocol();
      if (prt.canPrint(8))
         prt.printDebug("New UNB-ID " + unbRef, 8);
      return unbRef;
   }

   /**
    * The file the current Zählpunkt and its lines go to; replaced on every split.
    */
   private OutputFileHandle currentOutputFileHandle = null;
   /**
    * Each keyed collection exists only for its split criterion; handle_SENDER_EMPFAENGER chooses
    * the one to write by splitCriteria.
    */
   private Map<String, OutputFileHandle> outputFilesByNETZKONTO;
   private Map<String, OutputFileHandle> outputFilesByBilanzkreis;
   private BilanzkreisSplitHelper bilanzkreisHelper;
   private Map<String, OutputFileHandle> outputFilesByZPT;
   /**
    * Files of the no-split mode, usually one, plus one more per split forced by a period change.
    */
   private List<OutputFileHandle> outputFiles;
}
