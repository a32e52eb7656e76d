package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.database.CallableStatement;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFileDescriptor;
import de.lornerio.ecount.exportcom.filter.edifact.Partnerarten;
import de.lornerio.ecount.exportcom.filter.edifact.SegmentBuffer;
import de.lornerio.ecount.exportcom.filter.edifact.StatusEncoder;
import de.lornerio.ecount.exportcom.xml.ecountexport.EML;
import de.lornerio.ecount.exportcom.xml.ecountexport.EMQ;
import de.lornerio.ecount.exportcom.xml.ecountexport.EMZ;
import de.lornerio.ecount.exportcom.xml.ecountexport.EXPORT_MSCONS_NACHRICHTEN;
import de.lornerio.ecount.exportcom.xml.ecountexport.KUNDE;
import de.lornerio.ecount.exportcom.xml.ecountexport.LINIE;
import de.lornerio.ecount.exportcom.xml.ecountexport.VERBRAUCH;
import de.lornerio.ecount.exportcom.xml.ecountexport.VERBRAUCHSDATEN;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT;
import de.lornerio.ecount.mscons.MSCONS_PI;
import de.lornerio.ecount.mscons.MSCONS_Version;
import de.lornerio.ecount.mscons.STSHelper;
import de.lornerio.ecount.obis.ObisCode;
import de.lornerio.ecount.util.EdisFormatException;
import de.lornerio.ecount.util.MEDIENART;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.ISegmentCodec;
import de.lornerio.util.DateUtil;
import de.lornerio.util.GermanCalendar;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;

public class EDIFACTHandler extends AbstractExportFilter3 implements ExportFilter
{

  private ExportFileDescriptor currentExpFileDescr = null;

  /**
   * helpCalendar and the date formats are mutable and shared by all calls, so one handler instance
   * must not run on several threads at once.
   */
  private Calendar helpCalendar = new GermanCalendar();
  private final DateFormat longdtf = new GermanDateFormat("dd.MM.yyyy HH:mm");

  private MSCONS_Version msconsVersion = null;

  /**
   * Definiert, ob der Metering-Code eines Zählpunkts aus dem Zählpunkt-Detail
   * <code>WEMAG_DENEG_EXTERNE_ZPT_ID</code> genommen wird.
   */
  private boolean bWEMAG_DENEG = false;

  /**
   * Hashtable mit Mapping: ZAEHLPUNKT-Objekt auf den Export-Code (gefunden im Zählpunkt-Detail
   * <code>WEMAG_DENEG_EXTERNE_ZPT_ID</code>, sonst der Metering-Code)
   */
  private Hashtable<ZAEHLPUNKT, String> zpt2MetCode = null;

  /**
   * Maximale Anzahl Nachkommastellen für ausgehende Werte
   */
  private int valueScale = 3;

  /**
   * UNB Referenz, zuordbar für Splitting
   */
  private String unbRef = null;

  /**
   * Definiert, ob die OBIS-Codes der Verbrauchsdaten gefiltert werden.
   */
  private boolean bFilterOBIS_VBD_ZST = false;

  private MEDIENART medienart = null;

  private StatusEncoder statusEncoder = null;

  /**
   * Definiert, ob EDIFACT-Warnungen ignoriert werden.
   */
  private boolean ignoreWarnings = false;

  /**
   * logger.
   */
  private Protocol prt = null;

  /**
   * Segment-Codec.
   */
  private ISegmentCodec segEnc = null;

  /**
   * Minimale Anzahl von Nachkommastellen für ein Feld des Datentyp "N".
   */
  private int minValueScale = 0;

  /**
   * Formatsymbole für Gleitpunkt-Zahlen.
   */
  private DecimalFormatSymbols syms;

  /**
   * &lt;RFF ID&gt; innerhalb &lt;EXPORT_MSCONS_NACHRICHTEN&gt;.
   */
  private String ordersRef = null;

  /**
   * Versionsstring der MMMA.
   */
  private String versionMMMA = null;

  /**
   * Verbrauchsdaten als Energiemenge (PI 13009/ PI 13019) ausgeben.
   */
  boolean verbrauchsdatenAsEnergiemengePI_13009_13019 = false;

  private boolean from23, from23b, from24a;

  // Datenfeldtyp N mit variabler Anzahl von Dezimalstellen
  private static class NfKey implements Comparable<NfKey> {
    private final int minScale, maxScale;
    NfKey(int mins, int maxs) {
      minScale = mins;
      maxScale = maxs;
    }
    @Override
    public int compareTo(NfKey o) {
      // Orders descending by minScale, then by maxScale. The TreeMap uses only this ordering, so
      // equal scale pairs share one formatter without equals or hashCode.
      int c = o.minScale - minScale;
      if(c == 0)
        c = o.maxScale - maxScale;
      return c;
    }
  }

  // Map fuer Dezimalzahlenformatierer
  private Map<NfKey, NumberFormat> numberFormats = new TreeMap<NfKey, NumberFormat>();

  // Formatiert eine Zahl mit minScale bis maxScale Nachkommastellen (kaufmaennisch gerundet);
  // die Formatierer werden je Skalierung zwischengespeichert.
  private String encodeNumber(BigDecimal number, int minScale, int maxScale) {
    NfKey nfKey = new NfKey(minScale, maxScale);
    NumberFormat nf = numberFormats.get(nfKey);
    if(nf == null) {
      // Pattern example for minScale 2, maxScale 5: "0" is padded to "0000", cut to "00", padded
      // to "00###", giving "0.00###". minScale 0 with maxScale 3 gives "0.###", and maxScale 0 or
      // less keeps "0", so no fraction is written.
      String pattern = "0";
      if(maxScale > 0) {
        while(pattern.length() < minScale)
          pattern += "000"; // fuellen mit "000"
        pattern = pattern.substring(0, minScale);
        while(pattern.length() < maxScale)
          pattern += "###"; // fuellen mit "###"
        pattern = "0." + pattern.substring(0, maxScale);
      }
      nf = new DecimalFormat(pattern, syms);
      numberFormats.put(nfKey, nf);
    }
    // Rounding here with HALF_UP first means DecimalFormat's default HALF_EVEN never decides a
    // digit: 2.0005 with maxScale 3 becomes 2.001, not 2.000.
    if(number.scale() > maxScale)
      number = number.setScale(maxScale, BigDecimal.ROUND_HALF_UP);
    try {
      return nf.format(number);
    }
    catch(IllegalArgumentException ex) {
      // The value is added to the message, and the original exception stays as cause.
      throw new IllegalArgumentException("value: " + number, ex);
    }
  }

  /**
   * Umrechnungstabelle für Einheiten
   */
  private static Properties unitCodes = new Properties();
  static {
    unitCodes.setProperty("kW", "KWT");
    unitCodes.setProperty("kWh", "KWH");
    unitCodes.setProperty("kvar", "KVR");
    unitCodes.setProperty("kVar", "KVR");
    unitCodes.setProperty("kVarh", "KAH");
    unitCodes.setProperty("kvarh", "KAH");
    unitCodes.setProperty("K3", "KAH");
  }

  private TreeProperties unitProperties = null;

  /**
   * Setzt eine Einheit in den MSCONS-Code um; zuerst über unitProperties, dann über unitCodes,
   * sonst wird die Einheit codiert übernommen.
   */
  private String encodeUnit(String origUnit)
  {
    if(origUnit == null)
      return "";

    // Configured unitProperties win over the built-in table; unitProperties must be set before the
    // first call.
    String decUnit = unitProperties.getProperty(origUnit);
    if(decUnit == null)
      decUnit = unitCodes.getProperty(origUnit);
    if(decUnit != null)
      return decUnit;

    // Warnung nur einmal ausgeben
    if(origUnit.length() > 3 && !invalidUnitWarningSent) {
      prt.printWarning("Konnte Einheit " + origUnit + " nicht MSCONS-konform umsetzen");
      invalidUnitWarningSent = true;
    }
    return segEnc.encodeData(origUnit);
  }

  /**
   * @return Metering-Code eines Zählers; falls bWEMAG_DENEG = true wird der Code dem Zählpunkt-Detail
   * <code>WEMAG_DENEG_EXTERNE_ZPT_ID</code> entnommen
   */
  private String getMeteringCode(ZAEHLPUNKT zp) throws XMLException
  {
    if(bWEMAG_DENEG) {
      // The result, including the fallback, is cached per ZAEHLPUNKT, so the error below is logged
      // only once per point. zpt2MetCode must be non-null whenever bWEMAG_DENEG is true.
      String EXPORT_CODE = zpt2MetCode.get(zp);
      if(EXPORT_CODE == null) {
        EXPORT_CODE = getZpDetail(zp, "WEMAG_DENEG_EXTERNE_ZPT_ID", false);
        if(EXPORT_CODE == null) {
          EXPORT_CODE = zp.getAtt_METERINGCODE();
          prt.printError("Kann Zählpunkt-Detail 'WEMAG_DENEG_EXTERNE_ZPT_ID' für Zählpunkt " + EXPORT_CODE + " nicht finden");
        }
        // Hashtable takes no null values, so the point must then have a metering code, or put
        // throws NullPointerException.
        zpt2MetCode.put(zp, EXPORT_CODE);
      }
      return EXPORT_CODE;
    }
    return zp.getAtt_METERINGCODE();
  }

  private boolean invalidUnitWarningSent = false;

  private EdifactErrorHandler errorHandler = new EdifactErrorHandler() {

    @Override
    public void warning(EdifactException warning) throws EdifactException {
      // ignoreWarnings is read on each call, so changing it affects later segments.
      if(!ignoreWarnings)
        throw warning;
    }

    @Override
    public void error(EdifactException error) throws EdifactException {
      // Errors are always thrown, whatever ignoreWarnings says.
      throw error;
    }

  };

  private ZAEHLPUNKT currentZpt = null;
  private String currentZPT_RFF_AGI = null;
  private LINIE currentLine = null;
  private KUNDE currentKunde = null;
  private CallableStatement pStmtMonAvg = null;
  private boolean bIsEnergiedaten = false; // Steuerschalter, ob es sich um Stammdata/ Energiedaten handelt
  private TimeZone timeZoneUTC = TimeZone.getTimeZone("UTC");
  private DateFormat dateTimeFormatUTC = new GermanDateFormat("dd.MM.yyyy HH:mm");

  /**
   * 3,600,000 ms; both products fit in int before widening to long.
   */
  private static final long HOUR = 60 * 60 * 1000; // [ms]
  private static final long MINUTE = 60 * 1000; // [ms]

  private Map<String, Integer> gasZstObisSorter;
  private boolean sg5DataFound;

  private int fileCounter;
  private Map<String, Integer> filenameCounters;

  private final Properties eqUnits;

  private abstract class Sg6Key {
    /**
     * Keys are not Malo unless a subclass overrides this.
     */
    public boolean isMalo() {
      return false;
    }
  }

  private void processZ24(EXPORT_MSCONS_NACHRICHTEN[] elems) throws XMLException, IOException, SQLException, EdifactException {
    MainSegmentBuffer segmentBuffer = null;
    int countExportElems = elems.length;
    // elems must not be empty. Splitting needs a SEQ_NR on the first message and at least two
    // messages; otherwise all messages go into one file.
    EXPORT_MSCONS_NACHRICHTEN first = elems[0];
    boolean splitFile = StringTools.isNotNull(first.getAtt_SEQ_NR());
    if(splitFile && countExportElems < 2) {
      splitFile = false;
    }
    String firstUNB0020 = null;
    boolean splitMail = true;
    int mailSplitCounter = 1;
    boolean isVersionLt22g = msconsVersion.lt(MSCONS_Version.MSCONS_2_2g);
    int dtm2379 = 610;
    // Before MSCONS 2.2g the reading date uses qualifier 9, from 2.2g on 492; format 610 is used
    // either way.
    String dtm2005 = isVersionLt22g ? "9" : "492";
    boolean isVersionGE22i = msconsVersion.ge(MSCONS_Version.MSCONS_2_2i);

    for(int i = 0; i < countExportElems; i++) {
      EXPORT_MSCONS_NACHRICHTEN mn = elems[i];
      ordersRef = mn.getAtt_RFF_ID();
      if(isVersionGE22i) { // MSCONS 2.2i
        versionMMMA = mn.getAtt_VERSION(); // falls vorhanden
      }
      String sUNH0070 = mn.getAtt_SEQ_NR();
      BigDecimal unh0070 = null;
      if(splitFile) {
        if(StringTools.isNotNull(sUNH0070)) {
          unh0070 = new BigDecimal(sUNH0070);
        }
        BigDecimal refSeqNr = BigDecimal.valueOf(i + 1);
        // SEQ_NR must equal the 1-based position. A missing or differing value is replaced, e.g.
        // the third message always gets 3.
        if(unh0070 == null || unh0070.compareTo(refSeqNr) != 0) {
          prt.printWarning("MSCONS_NACHRICHTEN.SEQ_NR with value: " + sUNH0070 + " is not correct, using " + refSeqNr + " instead (EXPORT_MSCONS_NACHRICHTEN.ID: " + mn.getAtt_ID() + ")");
          unh0070 = refSeqNr;
        }
      }
      String unh0073 = null;
      if(splitFile) {
        // The first part is marked "C" and the last "F"; middle parts get no marker.
        if(i == 0) {
          unh0073 = "C"; // first
        }
        else if(countExportElems == i + 1) {
          unh0073 = "F"; // last
        }
      }
      String bgm1004 = mn.getAtt_BGM_ID();
      // Without splitting, the first message opens the file and each later one starts a new
      // message in the same buffer. With splitting, the buffer was set to null at the end of the
      // previous pass, so every message opens its own file.
      if(segmentBuffer != null && !splitFile) {
        startMSCONS(segmentBuffer, firstUNB0020, unh0070, unh0073, bgm1004);
      }
      else {
        segmentBuffer = openNewFile(firstUNB0020, unh0070, unh0073, bgm1004);
        if(splitMail) {
          // splitMail is always true here, so each opened file gets the next counter 1, 2, 3 and
          // so on.
          currentExpFileDescr.setCounters(mailSplitCounter++, 1);
        }
      }
      // Taken after the first file is opened, so all later split files refer to the first file's
      // UNB reference; for the first file it is still null.
      if(splitFile && firstUNB0020 == null) {
        firstUNB0020 = unbRef;
      }

      for(EMZ zpElem: mn.getElems_EMZ()) {
        EML[] elemsLinie = zpElem.getElems_EML();
        // A point without lines writes no NAD, LOC or DTM at all.
        if(elemsLinie.length == 0)
          continue;

        writeSegment_NAD(segmentBuffer, "DP", null, null, null);
        Sg6KeyMetCode zpKey = new Sg6KeyMetCode(zpElem.getAtt_ZPT());
        writeSegment_LOC(segmentBuffer, zpKey);
        String dtmValue = zpElem.getAtt_ABLESEDATUM();
        if(dtmValue == null) {
          throw new ExportException("Wert in EXPORT_MSCN_ZAEHLPUNKTE.ABLESEDATUM darf nicht leer sein (EXPORT_MSCN_ZAEHLPUNKTE.ID=" + zpElem.getAtt_ID() + ")");
        }
        Date sg6_dtm_9 = DateUtil.string2DateTimeBerlin(dtmValue);
        writeSegment_DTM(segmentBuffer, dtm2005, dtm2379, sg6_dtm_9);
        for(EML lineElem: elemsLinie) {
          writeSG9_LIN(segmentBuffer, lineElem.getAtt_POSITIONSNR());
          writeSG9_PIA(segmentBuffer, lineElem.getAtt_OBIS_KZ());
          for(EMQ qtyElem: lineElem.getElems_EMQ()) {
            String value = encodeNumber(qtyElem.getValue$BigDecimal(), minValueScale, valueScale);
            writeSegment_Sg10QTY(segmentBuffer, "79", value, null);
            String dtm306Value = qtyElem.getAtt_LP();
            if(StringTools.isNull(dtm306Value)) {
              throw new ExportException("Wert in EXPORT_MSCN_QTY.LEISTUNGSPERIODE darf nicht leer sein (EXPORT_MSCN_LIN.ID=" + lineElem.getAtt_ID() + ")");
            }
            writeSegment_DTM(segmentBuffer, "306", "102", dtm306Value);
          }
          // Each line and message is destroyed right after it is written, so these elements cannot
          // be read again after the loop.
          lineElem.destroy();
        }
      }
      if(splitFile) {
        closeFile(segmentBuffer);
        segmentBuffer = null;
      }
      else if(countExportElems > i + 1) {
        endMSCONS(segmentBuffer);
      }
      mn.destroy();
    }

    if(segmentBuffer != null) {
      closeFile(segmentBuffer);
    }
  }

  private static final String OBIS_GAS_EW_VORLAEUFIG_OUT_21a = "7-1:33.3.71";
  private static final String OBIS_GAS_EW_VORLAEUFIG_OUT_21b = "7-10:99.33.17";

  private static final String OBIS_GAS_EW_ENDGUELTIG_OUT_21a = "7-1:33.2.71";
  private static final String OBIS_GAS_EW_ENDGUELTIG_OUT_21b = "7-20:99.33.17";

  private static final String OBIS_GAS_EW_VORLAEUFIG_IN_21a = "7-1:36.3.71";
  private static final String OBIS_GAS_EW_VORLAEUFIG_IN_21b = "7-10:99.36.17";

  private static final String OBIS_GAS_EW_ENDGUELTIG_IN_21a = "7-1:36.2.71";
  private static final String OBIS_GAS_EW_ENDGUELTIG_IN_21b = "7-20:99.36.17";

  private static final String OBIS_GAS_NV_ZST_21a = "7-1:3.2.0";
  private static final String OBIS_GAS_NV_ZST_21b = "7-20:3.2.0";

  private static final String OBIS_GAS_BV_ZST_21a = "7-1:3.0.0";
  private static final String OBIS_GAS_BV_ZST_21b = "7-20:3.0.0";


  private final Set<String> mapObisDebugs;

  private static final Set<String> gasObisEW = new TreeSet<String>();
  private static final Set<String> gasObisZST = new TreeSet<String>();
  private static final Map<String, String> gasObisA2B = new TreeMap<String, String>();
  private static final Map<String, String> gasObisB2A = new TreeMap<String, String>();

  static {
    gasObisEW.add(OBIS_GAS_EW_ENDGUELTIG_IN_21a);
    gasObisEW.add(OBIS_GAS_EW_ENDGUELTIG_IN_21b);
    gasObisA2B.put(OBIS_GAS_EW_ENDGUELTIG_IN_21a, OBIS_GAS_EW_ENDGUELTIG_IN_21b);
    gasObisB2A.put(OBIS_GAS_EW_ENDGUELTIG_IN_21b, OBIS_GAS_EW_ENDGUELTIG_IN_21a);

    gasObisEW.add(OBIS_GAS_EW_ENDGUELTIG_OUT_21a);
    gasObisEW.add(OBIS_GAS_EW_ENDGUELTIG_OUT_21b);
    gasObisA2B.put(OBIS_GAS_EW_ENDGUELTIG_OUT_21a, OBIS_GAS_EW_ENDGUELTIG_OUT_21b);
    gasObisB2A.put(OBIS_GAS_EW_ENDGUELTIG_OUT_21b, OBIS_GAS_EW_ENDGUELTIG_OUT_21a);

    gasObisEW.add(OBIS_GAS_EW_VORLAEUFIG_IN_21a);
    gasObisEW.add(OBIS_GAS_EW_VORLAEUFIG_IN_21b);
    gasObisA2B.put(OBIS_GAS_EW_VORLAEUFIG_IN_21a, OBIS_GAS_EW_VORLAEUFIG_IN_21b);
    gasObisB2A.put(OBIS_GAS_EW_VORLAEUFIG_IN_21b, OBIS_GAS_EW_VORLAEUFIG_IN_21a);

    gasObisEW.add(OBIS_GAS_EW_VORLAEUFIG_OUT_21a);
    gasObisEW.add(OBIS_GAS_EW_VORLAEUFIG_OUT_21b);
    gasObisA2B.put(OBIS_GAS_EW_VORLAEUFIG_OUT_21a, OBIS_GAS_EW_VORLAEUFIG_OUT_21b);
    gasObisB2A.put(OBIS_GAS_EW_VORLAEUFIG_OUT_21b, OBIS_GAS_EW_VORLAEUFIG_OUT_21a);

    gasObisZST.add(OBIS_GAS_NV_ZST_21a); // 7-1, 7-20
    gasObisZST.add(OBIS_GAS_NV_ZST_21b);
    gasObisA2B.put(OBIS_GAS_NV_ZST_21a, OBIS_GAS_NV_ZST_21b);
    gasObisB2A.put(OBIS_GAS_NV_ZST_21b, OBIS_GAS_NV_ZST_21a);

    gasObisZST.add(OBIS_GAS_BV_ZST_21a);
    gasObisZST.add(OBIS_GAS_BV_ZST_21b);
    gasObisA2B.put(OBIS_GAS_BV_ZST_21a, OBIS_GAS_BV_ZST_21b);
    gasObisB2A.put(OBIS_GAS_BV_ZST_21b, OBIS_GAS_BV_ZST_21a);
  }

  private MSCONS_PI pi;

  private void writeVerbrauch(SegmentBuffer segmentBuffer, VERBRAUCHSDATEN vbd, VERBRAUCH vb, ZAEHLPUNKT zp,
      Sg6Key szMeteringCode) throws IOException, XMLException, EdifactException
  {
    segmentBuffer.addVbd(vbd);
    String s_edis = vb.getAtt_EDIS();
    writeSegment_LIN(segmentBuffer, null);
    String unit = vb.getAtt_EINHEIT();
    // An empty unit on the value falls back to the unit of the parent, which must be a
    // VERBRAUCHSDATEN.
    if(unit == null || unit.length() <= 0)
      unit = ((VERBRAUCHSDATEN) vb.getParent()).getAtt_EINHEIT();
    // The filter only changes the code written in PIA; QTY below still gets the unfiltered s_edis.
    String obis = bFilterOBIS_VBD_ZST ? filterObis(unit, s_edis) : s_edis;
    ObisCode obisCode = writeSegment_Sg9PIA(segmentBuffer, obis, null, null, null);
    String qty6063 = writeQTY_Verbr(segmentBuffer, vb.getValue$BigDecimal(), s_edis, vb.getAtt_KENNUNG(), unit,
        checkUnit(unit, s_edis), zp);
    String sFrom = vb.getAtt_VON();
    String sTo = vb.getAtt_BIS();
    boolean subtractOneDay = false;
    STSHelper helper = null;
    if(verbrauchsdatenAsEnergiemengePI_13009_13019) {
      // Format 102 is a date only, 303 a date with time. 303 applies from 2.4a on; for electricity
      // from 2.3 or 2.2i on, it applies only with UHRZEIT set or for the role and OBIS check
      // below.
      int format_2379 = 102;
      if(from24a) {
        format_2379 = 303;
      }
      else if((from23 || msconsVersion.ge(MSCONS_Version.MSCONS_2_2i)) && medienart == MEDIENART.STROM) {
        boolean sendWithTime = Config.getBool(vb.getAtt_UHRZEIT(), false);
        if(sendWithTime)
          format_2379 = 303;
        if(szMeteringCode instanceof Sg6KeyMetCode) {
          Sg6KeyMetCode metCodeKey = (Sg6KeyMetCode) szMeteringCode;
          if(metCodeKey.has33Digits()) {
            if(statusEncoder.isInRolle(Partnerarten.Netzbetreiber, Partnerarten.Lieferant)
                && obisCode != null && obisCode.medium == 1 && obisCode.messgroesse == 1
                && obisCode.messart == 9 && obisCode.tarif == 0) {
              format_2379 = 303;
            }
          }
          else {
            // Without 33 digits the date-only format is forced even when UHRZEIT asks for time.
            format_2379 = 102;
            // Datum ohne Uhrzeit: ein Ende am Tagesanfang wird als Vortag ausgegeben
            if(sendWithTime && (StringTools.in(vb.getAtt_ABLESEGRUND(), new String[] {"COM", "CMP"})
                || sTo.endsWith("00:00:00")) && !sTo.endsWith("23:59:00")) {
              // An end at 23:59:00 is never moved back; COM or CMP moves any other end back one
              // day.
              subtractOneDay = true;
            }
          }
        }
      }
      try {
        // longdtf stops at minutes, and DateFormat.parse(String) ignores trailing text, so values
        // ending in seconds still parse.
        Date from = longdtf.parse(sFrom);
        Date to = longdtf.parse(sTo);
        if(subtractOneDay) {
          helpCalendar.setTime(to);
          helpCalendar.add(Calendar.DAY_OF_YEAR, -1);
          helpCalendar.set(Calendar.HOUR, 0);
          helpCalendar.set(Calendar.MINUTE, 0);
          helpCalendar.set(Calendar.SECOND, 0);
          Date newTo = helpCalendar.getTime();
          helpCalendar.setTime(from);
          helpCalendar.set(Calendar.HOUR_OF_DAY, 0);
          helpCalendar.set(Calendar.MINUTE, 0);
          helpCalendar.set(Calendar.SECOND, 0);
          // Example: from day D 00:00 to day D+1 00:00 gives newTo day D, which is kept. If both
          // lie on day D at 00:00, newTo would be D-1, before checkDate, so the original end
          // remains.
          Date checkDate = helpCalendar.getTime();
          // Ende nicht vor den Tag des Beginns legen
          if(!newTo.before(checkDate))
            to = newTo;
        }
        else if(from24a && "N".equals(vb.getAtt_UHRZEIT())) {
          // From 2.4a a date-only end is moved one day later instead.
          helpCalendar.setTime(to);
          helpCalendar.add(Calendar.DAY_OF_YEAR, 1);
          to = helpCalendar.getTime();
        }
        writeSegment_DTM_163(segmentBuffer, format_2379, getDateBegin_UB(from, szMeteringCode));
        writeSegment_DTM_164(segmentBuffer, format_2379, getDateEnd_UB(to));
        helper = write_SZI(segmentBuffer, vb.getAtt_STATUS_ZUSATZ(), qty6063, vb.getAtt_STS_GRUND_EWB());
      }
      catch(ParseException ex) {
        // Parse errors become an ExportException naming the metering point.
        String msg = "Fehler beim Bestimmen des Datums /Verbrauchs fuer " + getMeteringCode(zp);
        throw new ExportException(msg, ex);
      }
    }
    else {
      writeDTM(segmentBuffer, sFrom, "163", s_edis, zp);
      writeDTM(segmentBuffer, sTo, "164", s_edis, zp);
    }
    // Also called after the plain DTM branch, where helper stays null and the defaults Z36 and Z37
    // apply.
    writeGrundlageDerEnergiemenge(segmentBuffer, szMeteringCode, helper);
  }

  // Schreibt die beiden STS-Segmente mit Qualifier 10 fuer eine Marktlokation (PI 13019, Sender MSB)
  private void writeGrundlageDerEnergiemenge(SegmentBuffer segmentBuffer, Sg6Key szMeteringCode, STSHelper helper)
      throws IOException, EdifactException
  {
    // Nothing is written unless from23b is set.
    if(!from23b)
      return;
    if(pi == MSCONS_PI.P13019_7 && statusEncoder.getSenderRolle().isMSB()
        && szMeteringCode instanceof Sg6KeyMetCode) {
      Sg6KeyMetCode metCodeKey = (Sg6KeyMetCode) szMeteringCode;
      if(metCodeKey.isMalo) {
        String sts_10_value1 = "Z36";
        String sts_10_value2 = "Z37";
        if(helper != null) {
          Set<String> set = helper.getStsMessklassifizierung();
          // Two next() calls per pass are only safe because the size is exactly 2, so the loop
          // runs once and takes both values in the set's iteration order. Any other size keeps Z36
          // and Z37.
          if(set != null && set.size() == 2) {
            Iterator<String> it = set.iterator();
            while(it.hasNext()) {
              sts_10_value1 = it.next();
              sts_10_value2 = it.next();
            }
          }
        }
        writeSegment_Sg10STS(segmentBuffer, "10", null, sts_10_value1);
        writeSegment_Sg10STS(segmentBuffer, "10", null, sts_10_value2);
      }
    }
  }

  private String getUnitFromObis(String sObis) {
    try {
      ObisCode obis = new ObisCode(sObis);
      return obis.einheit.einheit;
    }
    catch(EdisFormatException ex) {
      // An OBIS string that cannot be parsed yields null instead of an exception.
      return null;
    }
  }

}
