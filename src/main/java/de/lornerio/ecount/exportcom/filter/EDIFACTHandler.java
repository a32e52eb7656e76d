package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.database.CallableStatement;
import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.PreparedStatement;
import de.lornerio.ecount.database.ResultSet;
import de.lornerio.ecount.exportcom.EdifactMessageData;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFileDescriptor;
import de.lornerio.ecount.exportcom.ExportFilterContext;
import de.lornerio.ecount.exportcom.TLPDecoder;
import de.lornerio.ecount.exportcom.Wert;
import de.lornerio.ecount.exportcom.filter.edifact.ABLESEGRUND;
import de.lornerio.ecount.exportcom.filter.edifact.EDIParams;
import de.lornerio.ecount.exportcom.filter.edifact.ErrorSignalReceiver;
import de.lornerio.ecount.exportcom.filter.edifact.LG_MODEL;
import de.lornerio.ecount.exportcom.filter.edifact.OutputState;
import de.lornerio.ecount.exportcom.filter.edifact.Partnerarten;
import de.lornerio.ecount.exportcom.filter.edifact.REF_ERFASSUNGSARTEN;
import de.lornerio.ecount.exportcom.filter.edifact.SegmentBuffer;
import de.lornerio.ecount.exportcom.filter.edifact.StatusEncoder;
import de.lornerio.ecount.exportcom.filter.edifact.TmpSegmentBuffer;
import de.lornerio.ecount.exportcom.xml.ecountexport.ABLESUNG;
import de.lornerio.ecount.exportcom.xml.ecountexport.EML;
import de.lornerio.ecount.exportcom.xml.ecountexport.EMQ;
import de.lornerio.ecount.exportcom.xml.ecountexport.EMZ;
import de.lornerio.ecount.exportcom.xml.ecountexport.ENERGIEDATEN;
import de.lornerio.ecount.exportcom.xml.ecountexport.ENERGIEWERT;
import de.lornerio.ecount.exportcom.xml.ecountexport.EXPORT_ECOUNT;
import de.lornerio.ecount.exportcom.xml.ecountexport.EXPORT_MSCONS_NACHRICHTEN;
import de.lornerio.ecount.exportcom.xml.ecountexport.KUNDE;
import de.lornerio.ecount.exportcom.xml.ecountexport.LINIE;
import de.lornerio.ecount.exportcom.xml.ecountexport.LINIEN_DETAIL;
import de.lornerio.ecount.exportcom.xml.ecountexport.QUITTUNG;
import de.lornerio.ecount.exportcom.xml.ecountexport.REGISTER;
import de.lornerio.ecount.exportcom.xml.ecountexport.ROHDATEN;
import de.lornerio.ecount.exportcom.xml.ecountexport.SENDER_EMPFAENGER;
import de.lornerio.ecount.exportcom.xml.ecountexport.TAGESLASTPROFIL;
import de.lornerio.ecount.exportcom.xml.ecountexport.VERBRAUCH;
import de.lornerio.ecount.exportcom.xml.ecountexport.VERBRAUCHSDATEN;
import de.lornerio.ecount.exportcom.xml.ecountexport.VERTRAG;
import de.lornerio.ecount.exportcom.xml.ecountexport.WERT;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLERINSTANZ;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLERSTAND;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLERWERT;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT_DETAIL;
import de.lornerio.ecount.mscons.AHBHelper;
import de.lornerio.ecount.mscons.MSCONS_Locators;
import de.lornerio.ecount.mscons.MSCONS_MessageDescriptorManager;
import de.lornerio.ecount.mscons.MSCONS_PI;
import de.lornerio.ecount.mscons.MSCONS_Version;
import de.lornerio.ecount.mscons.STSHelper;
import de.lornerio.ecount.obis.GasMessGroesse;
import de.lornerio.ecount.obis.Medium;
import de.lornerio.ecount.obis.ObisCode;
import de.lornerio.ecount.util.EdisFormatException;
import de.lornerio.ecount.util.EdisKennzeichen;
import de.lornerio.ecount.util.MEDIENART;
import de.lornerio.ecount.util.ObisMedium;
import de.lornerio.ecount.util.ObisReplacer;
import de.lornerio.ecount.xml.IntervalException;
import de.lornerio.ecount.xml.PERIODE;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;
import de.lornerio.edifact.structure.data.ISegmentCodec;
import de.lornerio.edifact.structure.data.ISegmentData;
import de.lornerio.edifact.structure.data.SegmentCodec;
import de.lornerio.edifact.structure.data.UnassignedSegmentData;
import de.lornerio.edifact.util.DTMUtil;
import de.lornerio.edifact.util.REF_UMBAUTEN;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.DateUtil;
import de.lornerio.util.ExceptionTool;
import de.lornerio.util.FixedTimezone;
import de.lornerio.util.GermanCalendar;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.NumberTools;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.util.UtcDateFormat;
import de.lornerio.util.VersionNr;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.InvalidAttributeException;
import de.lornerio.xml.XMLException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MSCONS EDIFACT export filter. initializeHandler derives all version flags, segment layouts and
 * options from the filter properties before any data is written.
 *
 * Export filter that writes meter readings (ZAEHLERSTAND) as EDIFACT segment groups. Which
 * segments and date formats are written depends on the MSCONS version flags and on the media type.
 *
 * EDIFACT export filter. Writes the metering point data of a customer into
 * EDIFACT segments: load profiles, calorific values, compressibility numbers
 * and meter readings, and closes files when the split criteria are met.
 *
 * Writes MSCONS messages for Abschluss data from the export XML. It splits output into several
 * files according to the LIN and ZPT limits.
 */
public class EDIFACTHandler extends AbstractExportFilter3 implements ExportFilter
{
	private enum DATA_CONTENT	{	CONTRL,
		ZST,VERBRAUCH,ABLESUNG,TLP,ABSCHLUSS,EXPORT_MSCONS_NACHRICHTEN
		};
	/**
	 * Cache key for OBIS filtering, compared by unit first and then OBIS code. Neither field may
	 * be null, because String.compareTo dereferences both sides.
	 *
	 * Ordering compares unit first, then obis; both must be non-null or compareTo throws. Only
	 * compareTo is defined, so the key fits sorted collections.
	 *
	 * Sort key for the OBIS cache: by unit, then by OBIS code. A TreeMap compares keys only
	 * through compareTo, so no equals or hashCode is needed. Both fields must be non-null or
	 * compareTo throws; filterObis checks this before building a key.
	 */
	private class ObisUnitCacheKey implements Comparable<ObisUnitCacheKey> {
		final String unit;
		final String obis;
		
		ObisUnitCacheKey(String unit, String obis) {
			this.unit = unit;
			this.obis = obis;
		}
		
		@Override
		public int compareTo(ObisUnitCacheKey other) {
			// Units are compared first, so the keys of one unit sort together, ordered by OBIS
			// code within the unit.
			int c = unit.compareTo(other.unit);
			
			return (c != 0) ? c : obis.compareTo(other.obis);
		}
		
	}
	public static final String MODULE_VERSION = "5.5.3";
	
	// Datenfeldtyp N mit variabler Anzahl von Dezimalstellen
	/**
	 * Sort key for cached NumberFormats, one per pair of minimum and maximum scale, so equal scale
	 * pairs reuse the same format.
	 */
	private static class NfKey implements Comparable<NfKey> {
		private final int minScale;
		private final int maxScale;
	
		NfKey(int minScale, int maxScale) {
			this.minScale	= minScale;
			this.maxScale	= maxScale;
		}
	
		// Orders descending by minScale, then by maxScale. The TreeMap uses only this ordering, so
		// equal scale pairs share one formatter without equals or hashCode.
		@Override
		public int compareTo(NfKey o) {
			// Subtracting this key's fields from the other key's sorts keys in descending order,
			// by minScale first and then maxScale. The result is 0 only when both scales match,
			// and the TreeMap treats that as the same key.
			int c = o.minScale - minScale;
			if (c == 0) {
				c = o.maxScale - maxScale;
			}
			return c;
		}
		
	}
	
	private TimeZone timeZoneUTC							= TimeZone.getTimeZone("UTC");
	/**
	 * Shares its pattern with longdtf, but the instance initializer switches this format to the
	 * UTC time zone.
	 */
	private DateFormat dateTimeFormatUTC					= new GermanDateFormat("dd.MM.yyyy HH:mm");
	/**
	 * Cache from OBIS code to GasMessGroesse ordinal, filled lazily while gas readings are sorted.
	 */
	private Map<String,Integer> gasZstObisSorter			= null;
	/** Linien, mit Werten vorhanden */
	private boolean sg5DataFound							= false;
	private int fileCounter									= 0;
	private Map<String,Integer>filenameCounters				= new HashMap<String, Integer>();

	private final Properties eqUnits;
	private final Set<String> mapObisDebugs;
	/**
	 * Sets the UTC time zone of the format and fills the unit equivalents.
	 */
	{
		dateTimeFormatUTC.setTimeZone(timeZoneUTC);
		gasZstObisSorter= null;

		eqUnits = new Properties();
		// Maps the superscript-three spelling of cubic metres to plain "m3", so both spellings can
		// be treated as the same unit.
		eqUnits.setProperty("m\u00b3", "m3");

		mapObisDebugs = new TreeSet<String>();
	}
	/**
	 * Pair of OBIS code and unit, ordered by OBIS first and unit second. Comparison goes through
	 * StringTools.compare rather than String.compareTo.
	 *
	 * Orders by OBIS first, then by unit.
	 */
	private static class Obis_Unit implements Comparable<Obis_Unit> {
		final String obis;
		final String unit;

		public Obis_Unit(String obis, String unit) {
			this.obis = obis;
			this.unit = unit;
		}

		@Override
		public int compareTo(Obis_Unit o) {
			int c = StringTools.compare(obis, o.obis);

			return (c != 0) ? c : StringTools.compare(unit, o.unit);
		}

	}
	private static final Logger log = LoggerFactory.getLogger(EDIFACTHandler.class);

	/**
	 * Status codes kept as strings so they compare directly against status text.
	 */
	private static final String STATUS_187 = "187";
	private static final String STATUS_220 = "220";

	private static final String GAS_VORLAEUFIG = "GAS_VORLAEUFIG";

	/** aktueller Output File: Wird in openNewFile() gefuellt. */
	private ExportFileDescriptor currentExpFileDescr	= null;
	/* --------------------------------------------------------------------------
	 * Felder
	 * --------------------------------------------------------------------------
	 */
	/**
	 * helpCalendar and the date formats are mutable and shared by all calls, so one handler instance
	 * must not run on several threads at once.
	 *
	 * Shared mutable calendar, used for day shifts of the period end.
	 *
	 * Shared by all date helpers here. Each use sets the time first, so calls must not interleave.
	 */
	private Calendar helpCalendar						= new GermanCalendar();
	private final DateFormat longdtfSec					= new GermanDateFormat("dd.MM.yyyy HH:mm:ss");
	/**
	 * Datumsformat fuer Zeitangaben in den Exportdaten
	 *
	 * Datumsformat "dd.MM.yyyy HH:mm" fuer Zeitangaben von Zaehlerstaenden und Verbraeuchen.
	 */
	private final DateFormat longdtf					= new GermanDateFormat("dd.MM.yyyy HH:mm");


	/** Faktor 1/4, um von kW auf kWh zu kommen */
	private final BigDecimal bd_0_25 = new BigDecimal("0.25");
	private final BigDecimal bd_4    =  BigDecimal.valueOf(4);

	// Identifies the correct MSCONS version for EDIFACT-Export
	/**
	 * Version of MSCONS used for the current export
	 *
	 * MSCONS-Version
	 */
	private MSCONS_Version msconsVersion	= null;
	private String fileExt					= "txt";
	private String sCalculateFilename		= "E";
	private boolean calculateFilename		= true;
	private boolean featureEWE				= false;
	private String refCountPointDetailName	= null;
	private String refCountPointRFF_Code	= null;
	private boolean bEWE_Gas				= false;
	/** Counts the split parts, increased with each new UNB reference
	 */
	private int splitCounter				= 0;
	private String STS_Z32_DEFAUTLT			= null;
	private boolean STS_Z32_FOR_201_REQUIRED= false;
	private String STS_Z40_DEFAULT			= null;

	private EXPORT_ECOUNT ee = null;
	// Daten aus DOM ec_daten.xml
	/**
	 * Element in welchem die Identifizierung des Absenders enthalten ist
	 */
	private SENDER_EMPFAENGER se = null;

	private BigDecimal vtp_id_mandant=null;

	private DATA_CONTENT dataContent						= null;
	/**
	 * Definiert, ob der Metering-Code eines Zählpunkts aus dem Zählpunkt-Detail
	 * <code>WEMAG_DENEG_EXTERNE_ZPT_ID</code> genommen wird.
	 */
	private boolean bWEMAG_DENEG							= false;
	// Zuordnung Zaehlpunkt -> Code, nur bei WEMAG_DENEG angelegt
	/**
	 * Hashtable mit Mapping: ZAEHLPUNKT-Objekt auf den Export-Code (gefunden im Zählpunkt-Detail
	 * <code>WEMAG_DENEG_EXTERNE_ZPT_ID</code>, sonst der Metering-Code)
	 */
	private Hashtable<ZAEHLPUNKT,String>zpt2MetCode			= null;
	private boolean isDebug									= false;
	private boolean bCorrectOBIS							= false;
	private String szEncoding								= null;
	/**
	 * Maximale Anzahl Nachkommastellen für ausgehende Werte
	 *
	 * Anzahl der Nachkommastellen fuer Ablesewerte
	 *
	 * Maximum number of decimal places for Abschluss values, paired with minValueScale.
	 */
	private int valueScale									= 3;
	/**
	 * valueScale starts at 3. These two constants give fixed scales for OBIS_BRW_* codes (3) and
	 * OBIS_ZZA (4).
	 */
	private static final int valueScaleBRW					= 3;
	private static final int valueScaleZZA					= 4;

	private static final String OBIS_BRW_MON				= "7-0:54.0.22";
	private static final String OBIS_BRW_60MIN				= "7-0:54.0.16";
	private static final String OBIS_BRW_DAILY				= "7-0:54.0.20";
	private static final String OBIS_ZZA					= "7-0:52.0.22";
	// real generation data (date and time)
	private ZonedDateTime genDate = null;
	// Daten fuer den UNB-Header
	/** UNB.Datum  */
	private String unbDate = null;
	/** UNB.Zeit */
	private String unbTime = null;
	/** Absender-ID fuer UNB */
	/**
	 * ID im NAD des Absenders
	 */
	private String  senderID = null;
	/** Absender-ID-Typ fuer UNB */
	/**
	 * Typ der ID im NAD des Absenders
	 */
	private String  senderIDType = null;
	/** Absendername fuer UNB */
	private String  senderName = null;
	/** Empfaenger-ID fuer UNB */
	private String  receiverID = null;
	/** Empfaenger-ID-Typ fuer UNB */
	private String  receiverIDType = null;
	/** Empfaengername fuer UNB */
	private String  receiverName = null;
	/** Anwendungsreferenz fuer UNB */
	private String  szAnwendungsreferenz = null;
	private BigDecimal _edifactID=null;
	/** Referenz-String fuer Empfaenger im UNB */
	/**
	 * UNB Referenz, zuordbar für Splitting
	 */
	private String  unbRef = null;

	/**
	 * Abfrage fuer Obis => Ediskennzeichen, derzeit nur fuer EWE
	 */
	private PreparedStatement pSelect_v_ewe_geraete_id;

	private String contentType = null;
	/** Anzahl der in der aktuellen LIN-Gruppe exportierten ZP.
	 * 0: Keine	Zaehlpunkte in LIN exportiert.
	 * >0: ein oder mehrere Zaehlpunkte exportiert hinter LIN.
	 */
	private int segLIN_Counter;

	private ErrorSignalReceiver errorSignalReceiver = null;
	private boolean  versandLautWim				= false;
	private boolean  versandLautWimSelfCheck	= false;
	/**
	 * Segment count above which the current file is closed and the next write starts a new one.
	 */
	private int autoSplitSegmentCount			= 950000;
	private boolean bZEBIS_UNH_REF				= false;
	private boolean bZEBIS_BGM_REF				= false;
	/** UNH-Referenz aus UNB-Referenz und Nachrichtenzaehler bilden */
	private boolean bUNH_REF_COUNTER			= true;
	private boolean bBGM_REF_FROM_UNB			= true;
	private boolean bTestFlag					= false;
	private boolean bUnitInQTY					= false;
	/**
	 * Welches Lastgangmodell verwendet wird
	 */
	private LG_MODEL lgModel					= null;
	private boolean bPeriodeInTL				= false;
	private boolean bStartDTMInTL				= false;
	private boolean bEndDTMInTL					= false;
	/**
	 * gibt an, ob auch nichtnumerische Werte in den VEIs exportiert werden
	 */
	private boolean bExportNonNumericVD			= false;
	/**
	 * Treat values in VD as numbers without units (ignore anything after *).
	 */
	private boolean bRemoveVD_Units				= false;
	private boolean removeRueckStellzifferFromObis = true;
	/**
	 * Definiert, ob die OBIS-Codes der Verbrauchsdaten gefiltert werden.
	 */
	private boolean bFilterOBIS_VBD_ZST			= false;
	/**
	 * Determines whether the own ID (in NAD+DP) is taken from the network operator
	 * of the sender element (true) or from the sender ID (default). Only relevant if version is 1.5AT.
	 */
	private boolean nadSenderIdFromNB			= false;
	private boolean nadReceiverIdFromHdl		= false;
	/** Gas-OBIS-Mapping aktiv */
	private boolean mapGasObis					= true;
	/** Richtung des Gas-OBIS-Mappings: true = A nach B, false = B nach A */
	private boolean mapGasOld2NewObis			= false;
	private Map<String, Collection<ObisReplacer>> obisRecodeTable = null;
	private StatusLogHandle statusLog			= null;

	/**
	 * Tells whether meter readings are sent as secondary values: never (PRIMAERWERT), always
	 * (SEKUNDAERWERT), or per reading type (IMS).
	 */
	private enum ZST_SEKUNDAERWERTE {PRIMAERWERT, SEKUNDAERWERT, IMS;

	/**
	 * Reads property ZST_SEKUNDAERWERTE, defaulting to "Y". Any casing of "iMS" selects IMS.
	 * Otherwise the value goes to Config.getBool with fallback false, and a true result selects
	 * SEKUNDAERWERT.
	 */
	protected static ZST_SEKUNDAERWERTE get(final TreeProperties prop, final RefDate refDate) {
		final String value = prop.getProperty("ZST_SEKUNDAERWERTE", "Y");
		if ("iMS".equalsIgnoreCase(value)) {
			return IMS;
		}
		if (Config.getBool(value, false)) {
			return SEKUNDAERWERT;
		}

		return PRIMAERWERT;
	}

	/**
	 * Under IMS only the type decides: "IM" gives false and "SL" gives true. Any other type, null
	 * included, falls through and gives false, just as under PRIMAERWERT.
	 */
	protected boolean isSekundaerwert(final String typ) {
		switch (this) {
		case PRIMAERWERT:
			return false;
		case SEKUNDAERWERT:
			return true;
		case IMS:
			if ("IM".equals(typ)) {
				return false;
			}
			if ("SL".equals(typ)) {
				return true;
			}
			default:
	}
	return false;
	}

	}
	private ZST_SEKUNDAERWERTE zstSekundaerwerte;
	/** Ergebnis-AHB */
	private AHBHelper ahb;
	private String flowAttributSplitMail = null;
	private String specifiedErrorMessage;
	private boolean pLIEF_AN_VNB = false;
	private boolean bZstTmax = false;
	/**
	 * Medienart, used to suppress the transformer factor for gas
	 */
	private MEDIENART medienart = null;
	/** StatusEncoder */
	/**
	 * Which ZP status words are used to describe usage as MSCONS status
	 */
	private StatusEncoder statusEncoder = null;
	private boolean GAS_ZST_CHECK = true;
	// Datenelement-Locators fuer CTA/COM
	private MSCONS_Locators loc;
	private DTMUtil dtmUtil;
	/**
	 * Definiert, ob EDIFACT-Warnungen ignoriert werden.
	 */
	private boolean ignoreWarnings = false;
	private SegmentLayoutDescriptor segDescUNB;
	private SegmentLayoutDescriptor segDescUNH;
	private SegmentLayoutDescriptor segDescBGM;
	private SegmentLayoutDescriptor segDescNAD;
	private SegmentLayoutDescriptor segDescDTM;
	private SegmentLayoutDescriptor segDescLOC;
	private SegmentLayoutDescriptor segDescRFF;
	private SegmentLayoutDescriptor segDescQTY;
	private SegmentLayoutDescriptor segDescSTS;
	private SegmentLayoutDescriptor segDescCTA;
	private SegmentLayoutDescriptor segDescCOM;

	/**
	 * Twelve digits with minutes and no seconds, for example "yyyyMMddHHmm" gives 4+2+2+2+2
	 * characters.
	 */
	private DateFormat dtf303 = new GermanDateFormat("yyyyMMddHHmm");
	/**
	 * logger.
	 */
	private Protocol prt;

	private TreeProperties properties;
	private String szFilename;
	private String lineEndString = null;
	private char cDecsep;
	/**
	 * Context of the export, to be stored for some internal method calls
	 */
	private ExportFilterContext ctx;

	private int messageCounter = 0;

	private String currentUNH_ID = null;//z.B.: 055

	private String unbTest = null;
	private String unbAck = null;

	private String unbSenderId = null;
	private String unbSenderIdType = null;
	private String unbReceiverId = null;
	private String unbReceiverIdType = null;

	private String bgmRef = null;

	private Map<ObisUnitCacheKey, String> filterObisCache=null;
	// The EDIFACT segment encoder
	/**
	 * Segment-Codec.
	 *
	 * ISegmentCodec, used to format the data (suppress the invalid characters)
	 */
	private ISegmentCodec segEnc = null;

	private boolean bSEND_ZZA_MON_AVG=false;
	private boolean bSEND_BRW_MON_AVG=false;
	private boolean bZST_MON_BRW=false;
	private boolean useDeprecatedOldAbschlussMethod = false;
	/** Split-Kriterium: Anzahl Linien je Nachricht */
	/** Standard-Schnittgr&ouml;sse in Anzahl von LIN */
	private int  splitLin		= 0;
	/** Split-Kriterium: Anzahl Zählpunkte je Nachricht */
	/** Standard-Schnittgr&ouml;sse in Anzahl von Perioden/ZPT */
	private int  splitZPT		= 0;
	/** Maximale Dateigr&ouml;sse in Bytes */
	private long splitFileSize	= 0L;
	/** Maximale BK-Dateigr&ouml;sse in Bytes */
	private int bkMaxFileSize = 9900000;

	/** Abstrakte Oberklasse des SG6-Schlüssels */
	/**
	 * Base for the current SG6 grouping key. Subclasses that identify a market location override
	 * isMalo, which returns false by default.
	 *
	 * Key of the SG6 group passed to checkInitSG6. It is not a MaLo unless a subclass says so.
	 *
	 * Only subclasses that return true from isMalo trigger the PI 13019_7 truncation.
	 */
	abstract private class Sg6Key {
		/** Indikator für Marktlokation */
		/**
		 * Keys are not Malo unless a subclass overrides this.
		 */
		public boolean isMalo() { return false; }
	}

	/**
	 * Holds the key of the SG6 group being written, so a change of key can be detected.
	 *
	 * Schluessel der aktuell offenen SG6
	 */
	private Sg6Key currentSG6_Key = null;

	// zuletzt im PIA geschriebener OBIS-Code
	/**
	 * OBIS code of the SG9 group being written.
	 */
	private String currentSG9_Obis = null;

	/**
	 * Minimale Anzahl von Nachkommastellen für ein Feld des Datentyp "N".
	 *
	 * Mindestanzahl der Nachkommastellen fuer Ablesewerte
	 */
	private int minValueScale = 0;
	/**
	 * Formatsymbole für Gleitpunkt-Zahlen.
	 */
	private DecimalFormatSymbols syms;

	/** Referenz aus dem SG1.RFF.1154 der Anfrage */
	/**
	 * &lt;RFF ID&gt; innerhalb &lt;EXPORT_MSCONS_NACHRICHTEN&gt;.
	 */
	private String ordersRef = null;
	/* Version aus dem SG1.DTM.2380 des ORDERS */
	// DTM+293:<value>:804'
	/**
	 * Versionsstring der MMMA.
	 */
	private String versionMMMA= null;
	private String valueRffAcw = null;
	/* Datum aus dem SG1.DTM.2380 des ORDERS */
	// DTM+171:<value>:203'
	private String ordersRefDate = null;
	private boolean useStaticOBIS = false;
	/** Zusammenstellung aller aufgetretenen OBIS-Unit-Kombis die nicht zusammen passen */
	private Set<Obis_Unit> errorObisUnits = new TreeSet<Obis_Unit>();
	private String bgm_1001;
	
	private String unb_0026 = null;
	private boolean isUNB0026EM = false;
	private String rff_z30;
	/**
	 * Verbrauchsdaten als Energiemenge (PI 13009/ PI 13019) ausgeben.
	 */
	boolean verbrauchsdatenAsEnergiemengePI_13009_13019 = false;
	
	// from MSCONS 2.4a new DTM Format 303
	/**
	 * Version switches, one flag per MSCONS version threshold.
	 */
	private boolean from21, from21a, from21c, from23, from23b, from23c, from24a, from24b;
	/** DTM-Format (DE2379) */
	private int DTM_FORMAT = 102;
	private boolean sendBrennwertAsLastgang;
	private boolean skipZJ9;
	private ChangeSenderManager changeSenderManager = new ChangeSenderManager();
	private EDIParams params;
	/** Einheiten-Wandlung aktiv ? */
	private boolean isUnitValueConversion = true;
	private boolean sendLoc172 = false;

	/** false: RFF+MG wird hier nicht geschrieben
	 */
	private boolean exportSG7_MG = true;
	private Pattern datePattern = null;

	// Map fuer Dezimalzahlenformatierer
	/**
	 * Filled lazily per NfKey. Since a TreeMap matches keys through compareTo, two keys with equal
	 * scales find the same entry.
	 */
	private Map<NfKey, NumberFormat> numberFormats = new TreeMap<NfKey, NumberFormat>();
    private TreeProperties unitProperties = null;

	/**
	 * Compiled once on first use. Groups are day, month, four-digit year, hour and minute in the
	 * form dd.MM.yyyy HH:mm.
	 */
	private Pattern getDatePattern() {
        if (datePattern == null) {
           final String groupNames = "([0-9][0-9])\\.([0-9][0-9]).([0-9][0-9][0-9][0-9]) ([0-9][0-9]):([0-9][0-9])";

            datePattern = Pattern.compile(groupNames);
        }
        return datePattern;
    }
	
	private boolean invalidUnitWarningSent = false;
	
    @SuppressWarnings("unchecked")
	@Override
    public void initializeHandler(StatusLogHandle statusLog, TreeProperties prop, ExportFilterContext ctx, Protocol prt) throws ExportException {
        this.prt= prt;
        // Debug output is enabled when the protocol accepts level 7.
        this.isDebug = prt.canPrint(7);

	    this.properties = prop;
        this.ctx= ctx;
        this.statusLog = statusLog;
	    szEncoding = properties.getProperty("encoding", "ISO-8859-1");
	    versandLautWim = de.lornerio.ecount.config.Config.getBool(prop.getProperty("Versand_laut_WiM"), false);
	    versandLautWimSelfCheck = de.lornerio.ecount.config.Config.getBool(prop.getProperty("Versand_laut_WiM_CHECK"), true);
	    // AUTO_SPLIT_SEGMENT_COUNT defaults to 950000 and MAX_BK_FILE_SIZE to 9900000.
	    autoSplitSegmentCount = de.lornerio.ecount.config.Config.getInt("AUTO_SPLIT_SEGMENT_COUNT", prop, 950000);
	    bkMaxFileSize = Config.getInt("MAX_BK_FILE_SIZE", prop, 9900000);
	    useStaticOBIS = de.lornerio.ecount.config.Config.getBool(prop.getProperty("USE_STATIC_OBIS"), false);
	    bExportNonNumericVD = de.lornerio.ecount.config.Config.getBool(prop.getProperty("ExportNonNumericVD"), false);
	    bRemoveVD_Units = de.lornerio.ecount.config.Config.getBool(prop.getProperty("RemoveVD*Units"), false);
	    removeRueckStellzifferFromObis = de.lornerio.ecount.config.Config.getBool(prop.getProperty("REMOVE_RUECKSTELLZIFFER_OBIS"), true);

        // Einstellungen auf null prüfen und LineEndstring füllen
        boolean bInsertCR = de.lornerio.ecount.config.Config.getBool(properties.getProperty("InsertCR"), false);
        boolean bInsertLF = de.lornerio.ecount.config.Config.getBool(properties.getProperty("InsertLF"), false);
        // CR and LF together give "\r\n", either one alone gives that character, and with neither
        // lineEndString stays null.
        if (bInsertCR) {
    	    if (bInsertLF) lineEndString = new String(new char[]{'\r','\n'});
    	    else
		        lineEndString = new String(new char[]{'\r'});
    	}
	    else if (bInsertLF) {
		    lineEndString = new String(new char[]{'\n'});
        }
        // Only the first character of DecimalSeparator is used, and an empty value throws here.
        // The German symbols are kept except for the decimal separator.
        cDecsep = properties.getProperty("DecimalSeparator", ",").charAt(0);
		syms = new DecimalFormatSymbols(Locale.GERMANY);
        syms.setDecimalSeparator(cDecsep);

	    featureEWE = Config.getBool(prop.getProperty("feature_EWE"), false);
		refCountPointDetailName = prop.getProperty("RefCountPointDetailName", "Netzpunktbezeichnung");
		refCountPointRFF_Code = prop.getProperty("RefCountPointRFF_Code", "STA");

	    String sVersion = properties.getProperty("Version");

		try {
			msconsVersion = MSCONS_Version.fromString(sVersion, true);
		} catch (EdifactException e) {
            throw new ExportException("Fehler bei Parameter VERSION: " + sVersion);
		}

		RefDate refDate = RefDate.getInstance(ctx.getContext());

		// With no Version property, or one that yields null, the version current at the reference
		// date is used.
		if (msconsVersion == null ) {
    		msconsVersion= MSCONS_Version.getCurrent(refDate);
		}
		else if (msconsVersion==MSCONS_Version.MSCONS_2_1a) {
			boolean oldVersionsSupport = Config.getBool(prop.getProperty("COMPATIBILITY_MODE_2_1a"), false);
			if (! oldVersionsSupport) {
				prt.printError(" ----- ");
				String msg = "Die verwendete MSCONS-Version 2.1a vom 01.04.2009 wird nicht mehr unterstützt (siehe Technische Neuigkeit vom 22.04.2021)!";
				String msg2 = "Die kleinste unterstützte MSCONS-Version ist 2.1b vom 01.04.2011!";
				prt.printError(msg);
				prt.printError(msg2);
				prt.printError(" ----- ");
				throw new ExportException(msg + System.lineSeparator() + msg2);
			}
		}
		else if (msconsVersion==MSCONS_Version.MSCONS_2_1) {
			boolean oldVersionsSupport = Config.getBool(prop.getProperty("COMPATIBILITY_MODE_2_1"), false);
			if (! oldVersionsSupport) {
				prt.printError(" ----- ");
				String msg = "Die verwendete MSCONS-Version 2.1 vom 01.08.2008 wird nicht mehr unterstützt (siehe Technische Neuigkeit vom 22.04.2021)!";
				String msg2 = "Die kleinste unterstützte MSCONS-Version ist 2.1b vom 01.04.2011!";
				prt.printError(msg);
				prt.printError(msg2);
				prt.printError(" ----- ");
				throw new ExportException(msg + System.lineSeparator() + msg2);
			}
		}
		else if (msconsVersion==MSCONS_Version.MSCONS_2_0d) {
			boolean oldVersionsSupport = Config.getBool(prop.getProperty("COMPATIBILITY_MODE_2_0d"), false);
			if (! oldVersionsSupport) {
				prt.printError(" ----- ");
				String msg = "Die verwendete MSCONS-Version 2.0d vom 06.06.2007 wird nicht mehr unterstützt (siehe Technische Neuigkeit vom 22.04.2021)!";
				String msg2 = "Die kleinste unterstützte MSCONS-Version ist 2.1b vom 01.04.2011!";
				prt.printError(msg);
				prt.printError(msg2);
				prt.printError(" ----- ");
				throw new ExportException(msg + System.lineSeparator() + msg2);
			}
		}
		else if (msconsVersion==MSCONS_Version.MSCONS_1_5) {
			boolean oldVersionsSupport = Config.getBool(prop.getProperty("COMPATIBILITY_MODE_1_5"), false);
			if (! oldVersionsSupport) {
				prt.printError(" ----- ");
				String msg = "Die verwendete MSCONS-Version 1.5 vom 13.03.2001 wird nicht mehr unterstützt (siehe Technische Neuigkeit vom 22.04.2021)!";
				String msg2 = "Die kleinste unterstützte MSCONS-Version ist 2.1b vom 01.04.2011!";
				prt.printError(msg);
				prt.printError(msg2);
				prt.printError(" ----- ");
				throw new ExportException(msg + System.lineSeparator() + msg2);
			}
		}
		else if (msconsVersion==MSCONS_Version.MSCONS_1_6) {
			boolean oldVersionsSupport = Config.getBool(prop.getProperty("COMPATIBILITY_MODE_1_6_NEU"), false);
			if (! oldVersionsSupport) {
				prt.printError(" ----- ");
				String msg = "Die verwendete MSCONS-Version 1.6 sowie das Format EDIXML vom 05.12.2001 werden nicht mehr unterstützt (siehe Technische Neuigkeit vom 22.04.2021)!";
				String msg2 = "Die kleinste unterstützte MSCONS-Version ist 2.1b vom 01.04.2011!";
				prt.printError(msg);
				prt.printError(msg2);
				prt.printError(" ----- ");
				throw new ExportException(msg + System.lineSeparator() + msg2);
			}
		}

        // Computed from the newest version down: each flag ORs in the one above it, so a newer
        // version also sets every older "fromXX" flag. Keep this order, since later settings such
        // as the gas OBIS mapping default read these flags.
        this.from24b = msconsVersion.ge(MSCONS_Version.MSCONS_2_4b);
        this.from24a = from24b || msconsVersion.ge(MSCONS_Version.MSCONS_2_4a);
        this.from23c = from24a || msconsVersion.ge(MSCONS_Version.MSCONS_2_3c);
        this.from23b = from23c || msconsVersion.ge(MSCONS_Version.MSCONS_2_3b);
        this.from23 = from23b || msconsVersion.ge(MSCONS_Version.MSCONS_2_3);
        this.from21c = from23 || msconsVersion.ge(MSCONS_Version.MSCONS_2_1c);
        this.from21a = from21c || msconsVersion.ge(MSCONS_Version.MSCONS_2_1a);
        this.from21 = from21a || msconsVersion.ge(MSCONS_Version.MSCONS_2_1);

        // From 2.4a on, DTM values use format 303; for older versions the field keeps the 102 it
        // was initialized with.
        if (from24a)
        	this.DTM_FORMAT = 303;

    	genDate = refDate.getDate();
	    fileExt = prop.getProperty("fileExtension", "txt");
        // Upper-cased, so a configured "e" behaves like "E".
        sCalculateFilename = prop.getProperty("calculateFilename", "E").toUpperCase();

        // Run state is reset on every initialization, so counters and flags do not carry over.
        bEWE_Gas = false;
	    bCorrectOBIS = Config.getBool(prop.getProperty("CorrectOBIS"), false);
	    splitLin = 0;
	    splitZPT = 0;
	    contentType = prop.getProperty("contentType", "application/EDIFACT");
	    dataContent = null;
	    invalidUnitWarningSent = false;
	    bWEMAG_DENEG = Config.getBool(prop.getProperty("WEMAG_DENEG"), false);

	    // The map exists only with WEMAG_DENEG, so code using it must check bWEMAG_DENEG first.
	    if (bWEMAG_DENEG) zpt2MetCode = new Hashtable<>();

	    bUnitInQTY = Config.getBool(prop.getProperty("UNIT_IN_QTY"), false);

        zstSekundaerwerte= ZST_SEKUNDAERWERTE.get(prop, refDate);
        pLIEF_AN_VNB = Config.getBool(prop.getProperty("LIEF_AN_VNB"), false);
        bZstTmax= Config.getBool(prop.getProperty("ZST_TMAX"), false);


	    bZEBIS_UNH_REF = Config.getBool(prop.getProperty("ZEBIS_UNH_REF"), false);
	    bZEBIS_BGM_REF = Config.getBool(prop.getProperty("ZEBIS_BGM_REF"), false);

	    // With no explicit setting, the UNH reference counter is the opposite of ZEBIS_UNH_REF,
	    // and BGM_REF_FROM_UNB follows ZEBIS_BGM_REF.
	    bUNH_REF_COUNTER= Config.getBool(prop.getProperty("UNH_REF_COUNTER"), !bZEBIS_UNH_REF);
	    bBGM_REF_FROM_UNB = Config.getBool(prop.getProperty("BGM_REF_FROM_UNB"), bZEBIS_BGM_REF);

	    // Fallback chain: UNB_TEST_FLAG, then test, then TESTSYSTEM. If none is set, the flag is
	    // false.
	    bTestFlag = Config.getBool(prop.getProperty("UNB_TEST_FLAG",
	           prop.getProperty("test",
	           properties.getProperty("TESTSYSTEM")
	    )), false);

	    splitCounter = 0;

		nadSenderIdFromNB= Config.getBool(prop.getProperty("NAD_SENDER_ID_FROM_NB"), false);
		nadReceiverIdFromHdl= Config.getBool(prop.getProperty("NAD_RECEIVER_ID_FROM_HDL"), false);

        mapGasObis = Config.getBool(prop.getProperty("MAP_GAS_OBIS"), true);
        // Defaults to on for 2.1a and later, so it must run after the fromXX flags are set.
        mapGasOld2NewObis= Config.getBool(prop.getProperty("MAP_GAS_OBIS_OLD2NEW"), from21a);

        unitProperties = prop.getProperties("unit");

        /*
         * OBIS_RECODE.<unit>.<nr> = [match;]replace
         * Ohne match wird nur replace gesetzt.
         */

		TreeProperties obisRecodeProps = prop.getProperties("OBIS_RECODE");

	    Set<?> emptySet = Collections.emptySet();

		Enumeration<String>  en = obisRecodeProps.subPropertyNames();
	    while (en.hasMoreElements()) {
	        String unit = en.nextElement();
	        TreeProperties unitProps = obisRecodeProps.getProperties(unit);

	        Map<VersionNr,ObisReplacer> rep = new TreeMap<>();
	        Enumeration<String> enUnit = unitProps.propertyNames();
	        while (enUnit.hasMoreElements()) {
	            String nr = enUnit.nextElement();
	            String value = unitProps.getProperty(nr);
	            // The value is split on ';' or blank. One token means replace only, with a null
	            // match. Two tokens mean match;replace, and any further token is ignored. An empty
	            // value makes nextToken throw; the throw is caught below, logged, and only that
	            // entry is skipped.
	            if (value != null) try {
	                StringTokenizer st = new StringTokenizer(value, "; ");
	                String first = st.nextToken();
	                String second = st.hasMoreTokens() ? st.nextToken() : null;

	                EdisKennzeichen matchObis;
                    matchObis = second == null
                    		? null
                    		: new EdisKennzeichen(first, -1, -1, -1, -1, (Set<String>) emptySet, true);

                    EdisKennzeichen replaceObis = new EdisKennzeichen(second == null ? first : second, -1, -1, -1, -1, (Set<String>) emptySet, true);

	                // The table is created only when at least one entry parses, so a null table
	                // means no recode rules exist. The FilterObis_VBD_ZST check below depends on
	                // this.
	                if (obisRecodeTable == null) {
	                    obisRecodeTable = new TreeMap<>();
	                }

	                // Keyed by VersionNr, so a unit's replacers come out of rep.values() in
	                // VersionNr order, not in property order.
	                rep.put(new VersionNr(nr), new ObisReplacer(matchObis, replaceObis));
	            }
	            catch(Throwable t) {
	                prt.printError("Error at obis replace property "+ unit + " at sub property '"+nr+"'", t);
	            }
	            else {
	                log.info("NULL property " + nr);
	            }
	        }
	        // An empty rep is skipped, and a non-empty rep implies the table was already created,
	        // so obisRecodeTable is never null here.
	        if (! rep.isEmpty()) {
	            obisRecodeTable.put(unit, rep.values());
	        }
	    }

        bSEND_ZZA_MON_AVG= Config.getBool(prop.getProperty("SEND_ZZA_MON_AVG"), true);
        bSEND_BRW_MON_AVG= Config.getBool(prop.getProperty("SEND_BRW_MON_AVG"), false);

        bZST_MON_BRW= Config.getBool(prop.getProperty("ZST_MON_BRW"), true);

        // FilterObis_VBD_ZST is read only when at least one OBIS recode rule was parsed.
        if(obisRecodeTable!=null)
        	bFilterOBIS_VBD_ZST= de.lornerio.ecount.config.Config.getBool(prop.getProperty("FilterObis_VBD_ZST"), false);

	    GAS_ZST_CHECK = Config.getBool(prop.getProperty("GAS_ZST_CHECK"), true);
	    
		statusEncoder = new StatusEncoder(prop, msconsVersion);

		ordersRef = prop.getProperty("ORDERS_REFERENZ");
		ordersRefDate = prop.getProperty("ORDERS_DATUM");

        try {
            // The segment layouts always come from the D.04B MSCONS directory, whatever MSCONS
            // version is configured. UNB is a service segment and is looked up in the parent
            // dictionary.
            String specName = "04B";

            MessageDescriptor msgDesc = MSCONS_MessageDescriptorManager.getInstance(ctx.getContext()).getMessageDescription("D", specName, "MSCONS", true);
            loc = new MSCONS_Locators(msgDesc);

            dtmUtil = msgDesc.dictionary.getDTMUtil();
            // Whether DTM values are written as UTC depends on the configured MSCONS version.
            dtmUtil.setTimezone(msconsVersion.isUTC());

            segDescUNB = msgDesc.dictionary.getParent().findSegment("UNB");
            segDescUNH = msgDesc.dictionary.findSegment("UNH");
            segDescBGM = msgDesc.dictionary.findSegment("BGM");
            segDescNAD = msgDesc.dictionary.findSegment("NAD");
            segDescDTM = msgDesc.dictionary.findSegment("DTM");
            segDescLOC = msgDesc.dictionary.findSegment("LOC");
            segDescRFF = msgDesc.dictionary.findSegment("RFF");
            segDescQTY = msgDesc.dictionary.findSegment("QTY");
            segDescCTA = msgDesc.dictionary.findSegment("CTA");
            segDescCOM = msgDesc.dictionary.findSegment("COM");
            segDescSTS = msgDesc.dictionary.findSegment("STS");
        }

        catch (EdifactException | IOException e) {
            throw new ExportException(e);
        }

        // Unit errors collected by a previous run are dropped.
        errorObisUnits.clear();
        params = new EDIParams(prop);

        // Defaults to the old method only for versions up to 1.6, which pass the checks above only
        // in compatibility mode.
        boolean defaultDeprecatedOldAbschluss= msconsVersion.le(MSCONS_Version.MSCONS_1_6);

        this.useDeprecatedOldAbschlussMethod= Config.getBool(
            prop.getProperty("USE_OLD_ABSCHLUSS_METHOD"),
            defaultDeprecatedOldAbschluss
        );

        unb_0026= prop.getProperty("UNB-0026");

        sendBrennwertAsLastgang= Config.getBool(prop.getProperty("BRENNWERT_AS_LASTGANG"), true);

        TreeProperties changeSender = prop.getProperties("CHANGE_SENDER");

        // Each CHANGE_SENDER.<receiver> = <newSender> entry registers a replacement sender for
        // that receiver.
        for (Enumeration<String> x = changeSender.propertyNames(); x.hasMoreElements();) {
            String receiver = x.nextElement();
            String newSender = changeSender.getProperty(receiver);
            this.changeSenderManager.addChangeSender(receiver, newSender);
        }

        // DEFAUTLT_STS_Z32 is read first. If StringTools.isNull rejects it, DEFAULT_STS_Z32 is
        // used, and then Z92.
        STS_Z32_DEFAUTLT= prop.getProperty("DEFAUTLT_STS_Z32");
        if(StringTools.isNull(STS_Z32_DEFAUTLT)) STS_Z32_DEFAUTLT= prop.getProperty("DEFAULT_STS_Z32",
        	"Z92"
        );

        STS_Z40_DEFAULT= prop.getProperty("DEFAULT_STS_Z40",
        	"Z75"
        );
        
        // An absent key gives Z75, but an explicitly empty value turns the Z40 default off (null).
        if(STS_Z40_DEFAULT!=null && STS_Z40_DEFAULT.isEmpty()) STS_Z40_DEFAULT = null;

        this.skipZJ9= Config.getBool(prop.getProperty("SKIP_ZJ9"), true);

        this.isUnitValueConversion= Config.getBool(prop.getProperty("UNIT_CONVERSION"), true);

		this.sendLoc172= Config.getBool(prop.getProperty("SEND_LOC_172"), false);
	}

    private class ChangeSenderValue {
        protected final String mpId;
        protected final String typ;

        public ChangeSenderValue(String mpId, String typ) {
            this.mpId = mpId;
            this.typ = typ;
        }
    }
    /** Aktueller Prüfidentifikator der MSCONS */
    private MSCONS_PI pi;

    /**
     * Returns the OBIS code after recoding it with the first replacer for the unit that matches.
     * Only successful replacements are cached, so codes that match nothing are looked up again on
     * every call. Null inputs or no recode table return the code unchanged.
     */
    private String filterObis(String unit, String sObis) {
        if (this.obisRecodeTable == null || unit == null || sObis == null)
            return sObis;
        
        ObisUnitCacheKey key = new ObisUnitCacheKey(unit, sObis);
        
        // On the first call the cache is created empty, so the lookup is skipped.
        if (this.filterObisCache == null) {
            this.filterObisCache = new TreeMap<ObisUnitCacheKey, String>();
        } else {
            String ret = this.filterObisCache.get(key);
            if (ret != null)
                return ret;
        }
            
        Collection<ObisReplacer> c = this.obisRecodeTable.get(unit);
        if (c != null) {
            try {
                EdisKennzeichen obis = new EdisKennzeichen(sObis, -1,-1,-1,-1);
                for (ObisReplacer or : c) {
                    if (or.match(obis)) {
                        String ret = or.replace(obis);
                        if (this.isDebug)
                            this.prt.printDebug("Replacing OBIS " + sObis + " for unit " + unit + " to " + ret, 7);
                        this.filterObisCache.put(key, ret);
                        return ret;
                    }
                }
            } catch (EdisFormatException e) {
                // not a valid OBIS code: keep it unchanged
            } catch (Throwable t) {
                this.prt.printError("Could not recode obis: " + t);
            }
        }
        return sObis;
    }

    /**
     * The first handled element sets the kind of data. Repeating the same kind is allowed; a
     * different kind throws, so one export never mixes, for example, meter readings with load
     * profiles.
     */
    private void setDataContent(DATA_CONTENT content) throws ExportException {
        if (this.dataContent == null)
            this.dataContent = content;
        else if (this.dataContent != content)
            throw new ExportException("Gemischte Daten " + this.dataContent + " und " + content + " nicht erlaubt");
    }

    public void handle_ZAEHLERSTAND(ZAEHLERSTAND zst) throws ExportException {
        setDataContent(DATA_CONTENT.ZST);
    }

    public void handle_EXPORT_MSCONS_NACHRICHTEN(EXPORT_MSCONS_NACHRICHTEN elem) throws XMLException {
        setDataContent(DATA_CONTENT.EXPORT_MSCONS_NACHRICHTEN);
    }

    public void handle_QUITTUNG(QUITTUNG qu) throws ExportException {
        setDataContent(DATA_CONTENT.CONTRL);
    }
    public void handle_VERBRAUCH(VERBRAUCH header) throws ExportException {
        setDataContent(DATA_CONTENT.VERBRAUCH);
    }
    public void handle_REGISTER(REGISTER header) throws ExportException {
        setDataContent(DATA_CONTENT.ABLESUNG);
    }
    public void handle_TAGESLASTPROFIL(TAGESLASTPROFIL tlp) throws ExportException {
        setDataContent(DATA_CONTENT.TLP);
    }
    public void handle_ENERGIEDATEN(ENERGIEDATEN ed) throws ExportException {
        setDataContent(DATA_CONTENT.ABSCHLUSS);
    }



    public void handle_SENDER_EMPFAENGER_Attributes(SENDER_EMPFAENGER se) throws XMLException {

        this.se = se;
        this.ee = se.getParent();

        this.statusEncoder.setSenderEmpfaenger(se);

        // Medium resolution. Without gas OBIS mapping on a non-gas version, only an electricity
        // version sets STROM. Otherwise a non-electricity version means GAS. An electricity
        // version tries the MEDIENART attribute, then the receiver ID type, then the sender ID
        // type. medienart can stay null.
        if (!this.mapGasObis && !this.msconsVersion.isGas) {

            if (this.msconsVersion.isElectricity)
                this.medienart = MEDIENART.STROM;

        }
        else {

            if (!this.msconsVersion.isElectricity) {
                this.medienart = MEDIENART.GAS;
            }
            else {


                String sMedienArt = this.ee.getAtt_MEDIENART();
                if (sMedienArt != null) {
                    if (sMedienArt.equals("S"))
                        this.medienart = MEDIENART.STROM;
                    else
                    if (sMedienArt.equals("G"))
                        this.medienart = MEDIENART.GAS;
                    else
                        this.medienart = MEDIENART.OTHER;
                }
                else {
                    String idTyp = se.getAtt_EMPFAENGER_IDTYP();
                    if (idTyp != null) {
                        if (idTyp.equals("VDEW"))
                            this.medienart = MEDIENART.STROM;
                        else
                        if (idTyp.equals("DVGW"))
                            this.medienart = MEDIENART.GAS;
                    }

                    if (this.medienart == null) {
                        idTyp = se.getAtt_SENDER_IDTYP();
                        if (idTyp != null) {
                            if (idTyp.equals("VDEW"))
                                this.medienart = MEDIENART.STROM;
                            else
                            if (idTyp.equals("DVGW"))
                                this.medienart = MEDIENART.GAS;
                        }
                    }
                }

            }
        }

        if (this.bUnitInQTY && this.msconsVersion.ge(MSCONS_Version.MSCONS_2_1d))
            this.bUnitInQTY = false;

        // A configured Nachkommastellen always wins here. Without it, gas data in a gas version
        // before 2.2 gets scale 0. The TYP "PS" and NACHRICHTENZWECK "Z21" branches below still
        // overwrite the scale.
        String nks = this.properties.getProperty("Nachkommastellen");
        if (StringTools.isNotNull(nks)) {
            this.valueScale = Integer.parseInt(nks);
        } else if (this.msconsVersion.lt(MSCONS_Version.MSCONS_2_2) && this.medienart == MEDIENART.GAS && this.msconsVersion.isGas) {
            this.valueScale = 0;
        }

        this.minValueScale = Integer.parseInt(this.properties.getProperty("Nachkommastellen.min", "0"));

        this.lgModel = null;
        String typ = null;
        // TYP is only read from 2.1b on. "STORNO" and unknown values leave lgModel null, so the
        // LG_MODEL fallback below decides.
        if (this.msconsVersion.ge(MSCONS_Version.MSCONS_2_1b)) {

            typ = this.properties.getProperty("TYP");

            if (typ != null) {

                // "SLP" is tested ignoring case, "SLP#Z20" exactly, so only the exact spelling
                // sets BGM Z20.
                if (typ.equalsIgnoreCase("SLP"))
                    this.lgModel = LG_MODEL.SLP;
                else if ("SLP#Z20".equals(typ)) {
                    this.lgModel = LG_MODEL.SLP;
                    this.bgm_1001 = "Z20";
                }
                else if (typ.equalsIgnoreCase("BK"))
                    this.lgModel = LG_MODEL.BK;
                else if (typ.equalsIgnoreCase("EUZ") || typ.equals("Z50")) {
                    this.lgModel = LG_MODEL.EUZ;
                    // lgModel is already set when this throws.
                    if(this.msconsVersion.lt(MSCONS_Version.MSCONS_2_1d))
                        throw new ExportException("EUZ erst ab MSCONS 2.1d möglich"
                            + ", verwendete Version: " + this.msconsVersion);
                }
                else if (typ.equalsIgnoreCase("ROHDAT"))
                    this.lgModel = LG_MODEL.ROHDAT;
                else if ("PS".equals(typ)) {
                    this.lgModel = LG_MODEL.PS;
                    // Scale for PS: 5 from 2.3c, 3 from 2.3, 6 before.
                    if (from23c)
                        valueScale = 5;
                    else if (from23)
                        valueScale = 3;
                    else
                        valueScale = 6;
                }
                else if("AL".equals(typ) || "Z23".equals(typ) || "Z27".equals(typ)) {
                    this.lgModel = LG_MODEL.EM;
                }
                else if ("STORNO".equals(typ)) {
                    // no specific model for cancellations
                }
                else if ("Z39".equals(typ)) {
                    this.lgModel = LG_MODEL.BK;
                }
                else if("ENERGIEMENGE_LEISTUNGSMAXIMUM".equals(typ)) {
                    this.lgModel = LG_MODEL.EM;
                }
            }
            else {

                // Gas quality data is selected only when no TYP is configured.
                String nachrichtenzweck = this.properties.getProperty("NACHRICHTENZWECK");
                if ("Z21".equals(nachrichtenzweck)) {
                    this.lgModel = LG_MODEL.TL;
                    this.bgm_1001 = "Z21";
                    this.params.setGasBeschaffenheit(true);
                    this.valueScale = 4;
                    if (this.msconsVersion.lt(MSCONS_Version.MSCONS_2_2d))
                        throw new ExportException("Die Übertragung von Gasbeschaffenheitsdaten ist erst ab Version 2.2d möglich und nicht mit " + this.msconsVersion.toString());
                }
            }

            // isUNB0026EM is only updated for versions from 2.1b. From 2.2c, UNB 0026 "EM"
            // overrides whatever model TYP chose.
            this.isUNB0026EM = "EM".equals(unb_0026);
            if(msconsVersion.ge(MSCONS_Version.MSCONS_2_2c) && this.isUNB0026EM) {
                lgModel = LG_MODEL.EM;
            }
        }

        // A delivery note flag picks the PI directly: "L" gives 13016 and "A" gives 13019, using
        // the Z42/Z41 variants from 2.3b.
        if (this.from23) {
            String msconsLieferschein = this.properties.getProperty("MSCONS_LIEFERSCHEIN");
            if ("L".equalsIgnoreCase(msconsLieferschein)) {
                this.pi = this.msconsVersion.ge(MSCONS_Version.MSCONS_2_3b) ? MSCONS_PI.P13016_Z42 : MSCONS_PI.P13016_270;
            }
            else if ("A".equalsIgnoreCase(msconsLieferschein)) {
                this.pi = this.msconsVersion.ge(MSCONS_Version.MSCONS_2_3b) ? MSCONS_PI.P13019_Z41 : MSCONS_PI.P13019_270;
            }
        }

        // Sending to an ESA overrides any delivery note PI.
        if (this.from24b && Config.getBool(this.properties.getProperty("VERSAND_AN_ESA"), false)) {
            this.pi = MSCONS_PI.P13027;
        }

        // Without an explicit choice, the PI is derived from version, TYP, subscription type, UNB
        // 0026, BGM and medium.
        if (this.pi == null) {
            this.pi = MSCONS_PI.get(this.msconsVersion, typ, this.ee.getAtt_ABO_ART(), this.unb_0026, this.bgm_1001, this.medienart);
        }

        if (this.from23c && MSCONS_PI.in(
                this.pi,
                new MSCONS_PI[] { MSCONS_PI.P13002_7, MSCONS_PI.P13009_7, MSCONS_PI.P13008_7, MSCONS_PI.P13007_Z21 })) {
            this.STS_Z32_FOR_201_REQUIRED = true;
        }

        if (prt.canPrint(7))
            prt.printDebug(this.pi + " [ABO: " + this.ee.getAtt_ABO_ART() + ", TYP: " + typ + ", Version: " + this.msconsVersion + ", BGM: " + this.bgm_1001 + ", Medienart: " + this.medienart + "]", 7);

        if (this.isUNB0026EM && this.msconsVersion.ge(MSCONS_Version.MSCONS_2_2g)) {
            this.verbrauchsdatenAsEnergiemengePI_13009_13019 = true;
        }

        if (this.lgModel == null) {

            // Gas data in a gas version always uses TL and ignores LG_MODEL. An invalid LG_MODEL
            // value is logged and aborts the export.
            String sLgModel = (this.medienart == MEDIENART.GAS && this.msconsVersion.isGas ? "TL" : this.properties.getProperty("LG_MODEL", "TL"));
            if (sLgModel.equalsIgnoreCase("LG"))
                this.lgModel = LG_MODEL.LG;
            else
            if (sLgModel.equalsIgnoreCase("TL"))
                this.lgModel = LG_MODEL.TL;
            else {
                this.prt.printError("Invalid value for Parameter LG_MODEL: '" + sLgModel + "', only LG and TL allowed");
                throw new ExportException("Invalid value for Parameter LG_MODEL: '" + sLgModel + "', only LG and TL allowed");
            }
        }

        // The TL flags are only read for TL-type models. Defaults: no period, start and end DTM
        // included.
        if (this.lgModel.isTL) {
            this.bPeriodeInTL = Config.getBool(this.properties.getProperty("PeriodeInTL"), false);
            this.bStartDTMInTL = Config.getBool(this.properties.getProperty("StartDTMInTL"), true);
            this.bEndDTMInTL = Config.getBool(this.properties.getProperty("EndDTMInTL"), true);
        }

        this.vtp_id_mandant = this.ee.getAtt_VTP_ID_MANDANT$BigDecimal();

        // Sender lookup order: SENDER_ILN (type ILN), then SENDER_ID with SENDER_ID.TYPE (default
        // ILN), then the XML attributes. The receiver below follows the same order.
        this.senderID = this.properties.getProperty("SENDER_ILN");
        if (this.senderID != null) {
            this.senderIDType = "ILN";
            this.senderName = this.properties.getProperty("SENDER_NAME");
        }
        else {
            this.senderID = this.properties.getProperty("SENDER_ID");
            if (this.senderID != null) {
                this.senderIDType = this.properties.getProperty("SENDER_ID.TYPE", "ILN");
                this.senderName = this.properties.getProperty("SENDER_NAME");
            }
            else {
                this.senderID = se.getAtt_SENDER_ID();
                this.senderIDType = se.getAtt_SENDER_IDTYP();
                this.senderName = se.getAtt_SENDER_NAME();
            }
        }

        this.receiverID = this.properties.getProperty("RECEIVER_ILN");
        if (this.receiverID != null) {
            this.receiverIDType = "ILN";
            this.receiverName = this.properties.getProperty("RECEIVER_NAME");
        }
        else {
            this.receiverID = this.properties.getProperty("RECEIVER_ID");
            if (this.receiverID != null) {
                this.receiverIDType = this.properties.getProperty("RECEIVER_ID.TYPE", "ILN");
                this.receiverName = this.properties.getProperty("RECEIVER_NAME");
            }
            else {
                this.receiverID = se.getAtt_EMPFAENGER_ID();
                this.receiverIDType = se.getAtt_EMPFAENGER_IDTYP();
                this.receiverName = se.getAtt_EMPFAENGER_NAME();
            }
        }

        // A sender override that depends on the receiver replaces ID and type but keeps the sender
        // name. It has to run after the receiver ID is resolved.
        ChangeSenderValue newSender = this.changeSenderManager.getNewSender(this.receiverID);
        if (newSender != null) {
            this.senderID = newSender.mpId;
            this.senderIDType = newSender.typ;
        }
        
        // Built last because it needs the final PI.
        this.ahb = new AHBHelper(this.pi, this.msconsVersion, this.prt);

    }

    /**
     * Called after the attribute handler has set up pi, lgModel and the parties. It checks the
     * collected kind of data and writes the messages.
     */
    public void handle_SENDER_EMPFAENGER(SENDER_EMPFAENGER se) throws XMLException {
        
        this.se = se;
        this.ee = se.getParent();

        if (dataContent == null)
            throw new ExportException("Keine verwertbaren Daten zum Versenden");

        // The application reference comes from the PI when there is one. Otherwise EDIZST format,
        // subscription type VD or meter readings give VL, MM or VB give EM, and anything else uses
        // the model's reference.
        if(pi != null) {
            szAnwendungsreferenz = pi.getUNB0026();
        }
        else {
            String szAboArt = ee.getAtt_ABO_ART();
            if (szAboArt == null) szAboArt = lgModel.appRef;

            if ("EDIZST".equals(ee.getAtt_FORMAT()) ) {
                szAnwendungsreferenz = "VL";
            }
            else
            if (szAboArt != null) {
                if (szAboArt.equalsIgnoreCase("VD") || dataContent == DATA_CONTENT.ZST  ) {
                    szAnwendungsreferenz = "VL";
                }
                else
                if (szAboArt.equalsIgnoreCase("MM") || szAboArt.equalsIgnoreCase("VB")) {
                    szAnwendungsreferenz = "EM";
                }
                else
                if (lgModel != null)
                    szAnwendungsreferenz = lgModel.appRef;
            }
            else
            if (lgModel != null)
                szAnwendungsreferenz = lgModel.appRef;
        }

        // A configured UNB 0026 overrides any derived reference.
        if (StringTools.isNotNull(unb_0026)) {
            szAnwendungsreferenz = unb_0026;
        }

        try {

            // acknowledgements are handled on their own
            if (dataContent == DATA_CONTENT.CONTRL) {
                processCONTRL();
                return;
            }

            if (this.featureEWE) {
                try {
                    Connection conn = this.ctx.getContext().getConnectXchConnection();
                    this.pSelect_v_ewe_geraete_id = conn.prepareStatement(
                        "select EIGENTUMSNUMMER, EDIS_ZUSATZ, obis_kz from v_ewe_geraete_id where met_code=? and web_bezeichnung=? and vtp_id_mandant=?");
                } catch (SQLException sqle) {
                    sqle.printStackTrace();
                }
            }



            String rspl_id = this.ee.getAtt_RSPL_ID();
            // When RSPL_ID is set, RSPL_GROESSE must parse as an int. A parse error is wrapped as
            // an ExportException below. Unknown RSPL_ID values split nothing.
            if (rspl_id != null) {
                String sRsplGroesse = this.ee.getAtt_RSPL_GROESSE();
                int rspl_groesse = Integer.parseInt(sRsplGroesse);

                if(rspl_id.equalsIgnoreCase("ZPT"))
                    this.splitZPT = rspl_groesse;
                else
                if(rspl_id.equalsIgnoreCase("LIN"))
                    this.splitLin = rspl_groesse;
                else
                if(rspl_id.equalsIgnoreCase("FILESIZE"))
                    this.splitFileSize = rspl_groesse * 1024;
            }
            else {
                // TEILUNG without RSPL_ID splits after every metering point.
                if (Config.getBool(this.ee.getAtt_TEILUNG(), false))
                    this.splitZPT = 1;
            }

            // Reset before processing. If nothing sets it, the export is rejected below.
            this.sg5DataFound = false;
            this.specifiedErrorMessage = null;
            switch (this.dataContent) {
                case EXPORT_MSCONS_NACHRICHTEN:
                    this.processMSCN_TABLES(this.se.getElems_EXPORT_MSCONS_NACHRICHTEN());
                    break;
                case ZST:
                case VERBRAUCH:
                case ABLESUNG:
                case TLP:
                    if (this.se.getCountZAEHLPUNKT() > 0) {
                        if (this.lgModel == LG_MODEL.ROHDAT) {
                            this.processZstRohDat(this.se.getElems_ZAEHLPUNKT());
                        } else {
                            this.processZaehlpunkte(this.se.getElems_ZAEHLPUNKT());
                        }
                    }
                    break;
                case ABSCHLUSS:
                    this.processAbschluss();
                    break;
                default:
                    throw new ExportException("Internal Error: Unknown data content: " + this.dataContent);
            }
            if (!sg5DataFound) {
                String msg = "Export enthielt keine Werte";
                if(specifiedErrorMessage != null)
                    msg += ": " + specifiedErrorMessage;
                throw new ExportException(msg);
            }
            
        } catch(ExportException e) {
            // Rethrown unchanged so it is not wrapped twice. Any other exception is logged and
            // wrapped.
            throw e;
        } catch (Exception ex) {
            prt.printError(ex);
            throw new ExportException(ex);
        }
    }
	// ignoreWarnings is read on each call, so changing it affects later segments.
	// Errors are always thrown, whatever ignoreWarnings says.
	// always fail with error
	// Warnings are rethrown unless ignoreWarnings is set. Errors always abort.
	// warnings are only thrown when they are not to be ignored; errors always
	// Warnings abort the export with the same exception unless ignoreWarnings is set;
	// errors below are always rethrown.
	/**
	 * Warnings abort only when ignoreWarnings is false. Errors always propagate, so any codec
	 * problem stops the segment write.
	 *
	 * Warnings abort only when ignoreWarnings is false; errors always abort.
	 */
	private EdifactErrorHandler errorHandler	= new EdifactErrorHandler() // error handler for EDIFACT exceptions
	{
		/*
		 * Warnungen brechen die Verarbeitung ab, sofern sie nicht ignoriert werden; Fehler immer.
		 */
		@Override
		public void warning(EdifactException warning) throws EdifactException
		{
			if ( !ignoreWarnings )
			{
				throw warning;
			}
		}

		@Override
		public void error(EdifactException error) throws EdifactException
		{
			throw error;
		}
	};

	// #######################################################################

	/*
	 * MSCONS
	 */

	/**
	 * Entry Point für den Export eines MSCONS Schemas - verteilt die Verarbeitung abhängig vom Prüfidentifikator.
	 * 
	 * @param elems - die zu exportierenden Elemente
	 * 
	 * @throws XMLException
	 * @throws IOException
	 * @throws SQLException
	 * @throws EdifactException
	 */
	private void processMSCN_TABLES(EXPORT_MSCONS_NACHRICHTEN[] elems) throws XMLException, IOException, SQLException, EdifactException
	{
		// Rejecting an empty array here is what makes the elems[0] access in processZ23andZ27
		// possible.
		if ( elems.length == 0  ) // no records, should not happen but it may
		{
			throw new ExportException("Intern: Keine Export-Daten in MSCONS_NACHRICHTEN vorhanden");
		}
		if ( pi == null   ) // Prüfidentifikator not determined
		{
			throw new ExportException("Intern: Prüfidentifikator konnte nicht ermittelt werden");
		}

		// Set before the dispatch, so it is already true when the PI turns out to be unsupported
		// and the default branch throws.
		sg5DataFound = true;
		
		switch ( pi )
		{
		case P13013_Z24:
			processZ24(elems);
			break;
		case P13014_Z23:
		case P13015_Z27:
			processZ23andZ27(elems);
			break;
		case P13006_STORNO:
		case P13006_STORNO_270:
		case P13006_STORNO_Z27:
		case P13006_STORNO_Z28:
		case P13006_STORNO_Z41:
		case P13006_STORNO_Z42:
			processStorno(elems);
			break;
		case P13016_270:
		case P13016_Z42:
		case P13019_270:
		case P13019_Z41:
			processLieferschein(elems);
			break;
		default:
			throw new ExportException("Intern: Export f\u00fcr PI:" + pi.identifier + " in Version: " + msconsVersion
									+ " nicht unterst\u00fctzt f\u00fcr Versand \u00fcber MSCONS_NACHRICHTEN");
		}		
	}

	private void processStorno(EXPORT_MSCONS_NACHRICHTEN[] elems) throws XMLException, IOException, SQLException, EdifactException
	{
		// output stuff
		MainSegmentBuffer segmentBuffer		= null;
		String bgm1004						= null;

		for ( EXPORT_MSCONS_NACHRICHTEN emn : elems )
		{
			// ID des orginalfiles ist Dokumentenverweiß
			bgm1004 = emn.getAtt_BGM_ID();
			
			// BGM 1001 defaults to "7". For 270, Z41, Z42, Z27 and Z28 the application reference
			// becomes "EM". Otherwise it keeps whatever value it already had, because it is never
			// reset here.
			bgm_1001 = StringTools.nvl(emn.getAtt_BGM_1001(), "7");
			if ( StringTools.in(bgm_1001, new String[]{"270", "Z41", "Z42", "Z27", "Z28"}) )
				szAnwendungsreferenz = "EM";
			
			// check obligatory parameter field with related field
			valueRffAcw = emn.getAtt_RFF_ACW();
			if ( StringTools.isNull(valueRffAcw) )
			{
				// ordersRef is left over from an earlier Z23/Z27 or Lieferschein run on this
				// instance. It is used once and then cleared, so a second message without RFF_ACW
				// fails.
				if ( StringTools.isNotNull(ordersRef) )
				{
					valueRffAcw = ordersRef;
					ordersRef = null;
				}
				else
					throw new ExportException("Referenznummer einer vorangegangenen Nachricht (SG1.RFF+ACW) fehlt [EXPORT_MSCONS_NACHRICHTEN.RFF_ACW]");
			}
			
			// The first element opens the file. Later elements add another message to the same
			// file.
			if ( segmentBuffer == null )
			{
				segmentBuffer = openNewFile(null, null, null, bgm1004);
			}
			else
			{
				startMSCONS(segmentBuffer, null, null, null, bgm1004);
			}

			// From 24a, one NAD plus LOC+172 is written per message whatever the EMZ list holds.
			// Before that, one NAD/LOC pair is written per EMZ, and ZPT is required.
			if ( from24a )
			{
				// NAD wird nur einmal geschrieben 
				writeSegment_NAD(segmentBuffer, "DP", null, null, null);
				wirteSegment_LOC_172(segmentBuffer);
			}
			else
			{
				for ( EMZ emz : emn.getElems_EMZ() )
				{
					writeSegment_NAD(segmentBuffer, "DP", null, null, null);
					
					// check obligatory parameter field
					String zpt = emz.getAtt_ZPT();
					if ( StringTools.isNull(zpt) )
						throw new ExportException("Meldepunkt (SG6.LOC+172) ist erforderlich [EXPORT_MSCN_ZAEHLPUNKTE.ZAEHLPUNKT_BEZ]");
					
					Sg6KeyMetCode zpKey = new Sg6KeyMetCode(zpt);
					writeSegment_LOC(segmentBuffer, zpKey);
				}
			}

			// Every message, including the last, is ended before the file is closed.
			endMSCONS(segmentBuffer);
			emn.destroy();
		}

		if ( segmentBuffer != null )
		{
			closeFile(segmentBuffer);
		}
	}

	/**
	 * Writes LOC with only qualifier 172 and no location value. It counts toward SG6 like a
	 * regular LOC.
	 */
	private void wirteSegment_LOC_172(MainSegmentBuffer segmentBuffer) throws EdifactException, IOException 
	{
		// Pflichtfeld
		UnassignedSegmentData segLOC = new UnassignedSegmentData(segDescLOC, segEnc, errorHandler);
		segLOC.setData(loc.locLOC_3227, "172");

		// LOC ist Mussfeld
		segmentBuffer.write(segLOC);
		// Keeps the SG6 count in step with the LOC segments written.
		segmentBuffer.addSg6Count();
	}

	/**
	 * Prozess die AMK-Daten der MSCONS-XML-Nachricht in Edifact um
	 * 
	 * @param elems XML-Daten
	 * @throws XMLException 
	 * @throws IOException 
	 * @throws SQLException 
	 * @throws EdifactException 
	 * 
	 */
	private void processZ23andZ27(EXPORT_MSCONS_NACHRICHTEN[] elems) throws XMLException, IOException, SQLException, EdifactException
	{
		// for handling input values
		EMZ zpElem;

		// output stuff
		MainSegmentBuffer segmentBuffer			= null;
		BigDecimal unh0070						= null; // splitting large amount of data in one message
		String unh0073							= null; // giving information about 'first' and 'last' transmission

		// can find child element directly in first parent element
		EXPORT_MSCONS_NACHRICHTEN first = elems[0];
		
		int countExportElems				= elems.length;
		// Splitting needs a SEQ_NR on the first element and at least two elements. A single
		// element goes into one file with no UNH 0070/0073.
		boolean splitFile					= StringTools.isNotNull(first.getAtt_SEQ_NR());
		if ( splitFile && countExportElems < 2 )
		{
			splitFile = false;
		}
		// um mehrere Nachrichten einer Exportdatei zuordnen zu können, ist
		// es notwendig, die Referenz der Original-Export-Datei zu speichern
		String firstUNB0020					= null;

		boolean isVersionLessThan22g = msconsVersion.lt(MSCONS_Version.MSCONS_2_2g);

		for ( int i = 0; i < countExportElems; i++ )
		{
			EXPORT_MSCONS_NACHRICHTEN mn = elems[i];

			String sUNH0070 = mn.getAtt_SEQ_NR();
			unh0070 = null;
			ordersRef = mn.getAtt_RFF_ID();
			
			if ( splitFile )
			{
				// UNH0070
				if ( StringTools.isNotNull(sUNH0070) )
				{
					// A SEQ_NR that is not numeric throws NumberFormatException and aborts the
					// export.
					unh0070 = new BigDecimal(sUNH0070);
				}
				// check formal correctness
				BigDecimal refSeqNr = BigDecimal.valueOf(i+1);
				// SEQ_NR must equal the 1-based position in the array. Otherwise a warning is
				// logged and the position is used, e.g. SEQ_NR 1, 3, 3 become 1, 2, 3.
				if ( unh0070 == null || unh0070.compareTo(refSeqNr) != 0  )
				{
					prt.printWarning("MSCONS_NACHRICHTEN.SEQ_NR with value: " + sUNH0070 
						+ " is not correct, using " + refSeqNr + " instead (EXPORT_MSCONS_NACHRICHTEN.ID: " + mn.getAtt_ID() + ")");
					unh0070 = refSeqNr;
				}
			}

			// UNH0073
			unh0073 = null;
			if ( splitFile )
			{
				// The first part is marked "C" and the last "F". Parts in between keep null, so
				// two elements give C, F.
				if ( i == 0 )
				{
					unh0073 = "C";
				}
				else if ( countExportElems == i + 1 )
				{
					unh0073 = "F";
				}
			}
			// ID des gleichen orginalfiles
			String bgm1004 = mn.getAtt_BGM_ID();
			
			// In split mode every element gets its own file. Otherwise the first element opens the
			// file and later ones add a message to it.
			if ( segmentBuffer == null || splitFile )
			{
				segmentBuffer = openNewFile(firstUNB0020, unh0070, unh0073, bgm1004);
				segmentBuffer.currentEdiMessageData.setABSA_ID(mn.getAtt_ABSA_ID());
			}
			else
			{
				startMSCONS(segmentBuffer, firstUNB0020, unh0070, unh0073, bgm1004);
			}

			// save the first (initial) transmission documents
			if ( splitFile && firstUNB0020 == null )
			{
				firstUNB0020 = unbRef;
			}

			for ( EMZ emz : mn.getElems_EMZ() )
			{
				// iterate over next list
				zpElem = emz;

				// writing in file SG6 List (recurring NAD segment)
				writeSegment_NAD(segmentBuffer, "DP", null, null, null);
				Sg6KeyMetCode zpKey = new Sg6KeyMetCode(zpElem.getAtt_ZPT());
				writeSegment_LOC(segmentBuffer, zpKey);

				// writing in file SG6 DTM ABLESEDATUM
				String dtm9Value = zpElem.getAtt_ABLESEDATUM();
				// Only null is rejected here. An empty string reaches the parser and ends up in
				// the catch branch.
				if ( dtm9Value == null )
				{
					throw new ExportException("Wert in EXPORT_MSCN_ZAEHLPUNKTE.ABLESEDATUM darf nicht leer sein (EXPORT_MSCN_ZAEHLPUNKTE.ID=" + zpElem.getAtt_ID() + ")");
				}
				try
				{
					// From 24a no SG6 DTM+9 is written, but ABLESEDATUM must still be non-null.
					if ( from24a == false )
					{
						Date sg6_dtm_9 = DateUtil.string2DateTimeBerlin(dtm9Value);
						// Before 2.2g, Z24 writes the reading date with format 610.
						if ( isVersionLessThan22g && pi == MSCONS_PI.P13013_Z24 )
						{
							writeSegment_DTM(segmentBuffer, "9", 610, sg6_dtm_9);
						}
						else
						{
							writeSegment_DTM_9(segmentBuffer, sg6_dtm_9);
						}
					}
				}
				catch ( DateTimeException e )
				{
					// can catch
					// 1. parsing error
					// 2. invalid format
					e.printStackTrace();
					// On a parse error the raw value is written as format 610, cut to six
					// characters, e.g. "yyyyMMddHHmm" becomes "yyyyMM".
					if ( dtm9Value.length() > 6 )
					{
						dtm9Value = dtm9Value.substring(0, 6);
					}
					writeSegment_DTM(segmentBuffer, "9", "610", dtm9Value);
				}

				// output all elements (OBIS nummer, Zählwerk, Einheit)
				for ( EML lineElem : zpElem.getElems_EML() )
				{
					// writing in file SG9 LIN
					writeSG9_LIN(segmentBuffer, lineElem.getAtt_POSITIONSNR());

					// write obis
					writeSG9_PIA(segmentBuffer, lineElem.getAtt_OBIS_KZ());

					// writing in file SG10
					for ( EMQ qtyElem : lineElem.getElems_EMQ() )
					{
						// encode measured value
						String value = encodeNumber(qtyElem.getValue$BigDecimal(), minValueScale, valueScale);
						
						// writing of DTM information depends on 'Prüfidentifikator'
						if ( pi == MSCONS_PI.P13015_Z27 )
						{
							// Z27 needs a status. The encoded status is written in QTY and reused
							// as STS 6063 below.
							String status = qtyElem.getAtt_STATUS();
							if ( StringTools.isNull(status) )
							{
								throw new ExportException("Wert in EXPORT_MSCN_QTY.STATUS darf nicht leer sein (EXPORT_MSCN_LIN.ID="
										+ lineElem.getAtt_ID() + ")");
							}
							else
							{
								status = statusEncoder.getStatusZ27(status);
							}

							writeSegment_Sg10QTY(segmentBuffer, status, value, null);
							
							String dtm306Value = qtyElem.getAtt_LP();

							// entweder ist LEISTUNGSPERIODE gefüllt oder (BEGINN_MESSPERIODE UND ENDE_MESSPERIODE)
							if ( StringTools.isNotNull(dtm306Value) )
							{
								// A filled LEISTUNGSPERIODE takes precedence over the start/end
								// pair and is written as format 610 with at most six characters.
								if ( dtm306Value.length() > 6 )
								{
									dtm306Value = dtm306Value.substring(0, 6);
								}
								writeSegment_DTM(segmentBuffer, "306", "610", dtm306Value);
							}
							else
							{
								Date dtm163Value = DateUtil.string2DateTimeBerlin(qtyElem.getAtt_START_MP());
								Date dtm164Value = DateUtil.string2DateTimeBerlin(qtyElem.getAtt_END_MP());
								// wenn eins der Felder leer ist -> Ende
								if ( null == dtm163Value || null == dtm164Value )
								{
									throw new ExportException("EXPORT_MSCN_QTY.LEISTUNGSPERIODE und/oder EXPORT_MSCN_QTY.BEGINN_MESSPERIODE / EXPORT_MSCN_QTY.ENDE_MESSPERIODE sind null");
								}
								writeSegment_DTM_163(segmentBuffer, dtm163Value);
								writeSegment_DTM_164(segmentBuffer, dtm164Value);
							}

							// writing in file SG10 STS
							fillStatuszusatzInformationen(segmentBuffer, qtyElem.getAtt_STATUS_ZUSATZ(), /* 6063 */status, qtyElem.getAtt_STS_GRUND_EWB());
						}
						else
						{
							// Quantities that are not Z27 use qualifier 79. Z24 requires
							// LEISTUNGSPERIODE, passed unchanged as format 102. Z23 requires both
							// start and end.
							writeSegment_Sg10QTY(segmentBuffer, "79", value, null);
							if (pi == MSCONS_PI.P13013_Z24) {
								String dtm306Value = qtyElem.getAtt_LP();
								if (StringTools.isNull(dtm306Value)) {
									throw new ExportException(
											"Wert in EXPORT_MSCN_QTY.LEISTUNGSPERIODE darf nicht leer sein (EXPORT_MSCN_LIN.ID="
													+ lineElem.getAtt_ID() + ")");
								}
								// expect yyyyMMdd
								writeSegment_DTM(segmentBuffer, "306", "102", dtm306Value);
							} else if (pi == MSCONS_PI.P13014_Z23) {
								Date dtm163Value = DateUtil.string2DateTimeBerlin(qtyElem.getAtt_START_MP());
								if (null == dtm163Value) {
									throw new ExportException(
											"Wert in EXPORT_MSCN_QTY.BEGINN_MESSPERIODE darf nicht leer sein (EXPORT_MSCN_LIN.ID="
													+ lineElem.getAtt_ID() + ")");
								}
								writeSegment_DTM_163(segmentBuffer, dtm163Value);
								Date dtm164Value = DateUtil.string2DateTimeBerlin(qtyElem.getAtt_END_MP());
								if (null == dtm164Value) {
									throw new ExportException(
											"Wert in EXPORT_MSCN_QTY.ENDE_MESSPERIODE darf nicht leer sein (EXPORT_MSCN_LIN.ID="
													+ lineElem.getAtt_ID() + ")");
								}
								writeSegment_DTM_164(segmentBuffer, dtm164Value);
							}
						}
					}
					// Releases each line's data once its quantities are written.
					lineElem.destroy();
				}
			}

			// close or end message
			if ( splitFile )
			{
				// Setting the buffer to null forces the next iteration to open a fresh file.
				closeFile(segmentBuffer);
				segmentBuffer = null;
			}
			else if ( countExportElems > i + 1 )
			{
				endMSCONS(segmentBuffer);
			}

			// for next step release memory
			mn.destroy();
		}

		// if not immediately closed
		if ( segmentBuffer != null )
		{
			closeFile(segmentBuffer);
		}
	}
	
	/**
	 * Prozess die Lieferscheindaten (Z42, Z41 und 270) der MSCONS-XML-Nachricht in Edifact um
	 * 
	 * @param elems XML-Daten
	 * @throws XMLException 
	 * @throws IOException 
	 * @throws SQLException 
	 * @throws EdifactException 
	 * 
	 */
	private void processLieferschein(EXPORT_MSCONS_NACHRICHTEN[] elems) throws XMLException, IOException, SQLException, EdifactException
	{
		// for handling input values
		EMZ zpElem;

		// output stuff
		MainSegmentBuffer segmentBuffer			= null;
		String bgm1004							= null;

		int countExportElems				= elems.length;

		boolean is13016 = MSCONS_PI.in(pi, new MSCONS_PI[]{MSCONS_PI.P13016_270, MSCONS_PI.P13016_Z42});
		
		for ( int i = 0; i < countExportElems; i++ )
		{
			EXPORT_MSCONS_NACHRICHTEN mn 	= elems[i];

			// ID des orginalfiles ist Dokumentenverweiß
			bgm1004	= mn.getAtt_BGM_ID();

			// check for optional field, only once by each message
			ordersRef = mn.getAtt_RFF_ID();

			if ( segmentBuffer == null )
			{
				segmentBuffer = openNewFile(null, null, null, bgm1004);
			}
			else
			{
				startMSCONS(segmentBuffer, null, null, null, bgm1004);
			}

			for ( EMZ emz : mn.getElems_EMZ() )
			{
				// iterate over next list
				zpElem		= emz;

				// only continue with elements that has 'second list' information
				EML[] elemsLinie = zpElem.getElems_EML();
				// A metering point without EML entries is skipped completely, so no NAD or LOC is
				// written for it.
				if ( elemsLinie.length == 0  )
				{
					continue;
				}
				
				// writing in file SG6 List (recurring NAD segment)
				writeSegment_NAD(segmentBuffer, "DP", null, null, null);
				String zpt = zpElem.getAtt_ZPT();
				// From 24a the format is always 303. Before that, a 33-character ZPT gives 303 and
				// any other length gives 102.
				int dtm_format_2379 = from24a ? 303 : (zpt.length() == 33 ? 303 : 102); 
				Sg6KeyMetCode zpKey = new Sg6KeyMetCode(zpt);
				writeSegment_LOC(segmentBuffer, zpKey);

				// writing in file SG6 DTM ABLESEDATUM
				String dtmValue = zpElem.getAtt_ABLESEDATUM();
				if ( dtmValue == null )
				{
					throw new ExportException("Wert in EXPORT_MSCN_ZAEHLPUNKTE.ABLESEDATUM darf nicht leer sein (EXPORT_MSCN_ZAEHLPUNKTE.ID=" + zpElem.getAtt_ID() + ")");
				}

				Date sg6_dtm_9 = null;
				// ABLESEDATUM is tried as date-time first, then as yyyyMMdd in the default time
				// zone. If both fail, the export aborts.
				try
				{
					// try coded as DATE_TIME
					sg6_dtm_9 = DateUtil.string2DateTimeBerlin(dtmValue);
				}
				catch ( DateTimeException e )
				{
					try
					{
						// try simple date format
						sg6_dtm_9 = new SimpleDateFormat("yyyyMMdd").parse(dtmValue);
					}
					catch ( ParseException e1 )
					{
						throw new ExportException("could not format date: " + dtmValue + " with format yyyyMMdd");
					}
				}

				// The date is parsed even from 24a, so an unparsable value aborts although no
				// DTM+9 is written.
				if ( from24a == false )
				{
					writeSegment_DTM_9(segmentBuffer, sg6_dtm_9);
				}

				// output all elements (OBIS nummer, Zählwerk, Einheit)
				for ( EML lineElem : zpElem.getElems_EML() )
				{
					// writing in file SG9 LIN
					writeSG9_LIN(segmentBuffer, lineElem.getAtt_POSITIONSNR());

					// write obis
					writeSG9_PIA(segmentBuffer, lineElem.getAtt_OBIS_KZ());

					// writing in file SG10
					for ( EMQ qtyElem : lineElem.getElems_EMQ() )
					{
						// encode measured value
						String value = encodeNumber(qtyElem.getValue$BigDecimal(), minValueScale, valueScale);
						
						// writing of DTM information: 'Lieferscheindaten'
						writeSegment_Sg10QTY(segmentBuffer, "Z31", value, null);
						
						Date dtm163Value = DateUtil.string2DateTimeBerlin(qtyElem.getAtt_START_MP());
						Date dtm164Value = DateUtil.string2DateTimeBerlin(qtyElem.getAtt_END_MP());

						// From 24a the end moves to the next day, at 06:00 for gas and 00:00
						// otherwise. For example, an end at midnight of day D becomes D+1 00:00,
						// or D+1 06:00 for gas.
						if ( dtm164Value != null && from24a ) // adding a day (0 -> 24 Uhr)
							dtm164Value = addDay(dtm164Value);						
						
						if ( is13016 )
						{
							String dtm306Value = qtyElem.getAtt_LP();

							// 13016 needs LEISTUNGSPERIODE or both start and end. Whichever values
							// are present are written, with LEISTUNGSPERIODE cut to six
							// characters.
							if ( dtm306Value == null && ( dtm163Value == null || dtm164Value == null  ) )
							{
								throw new ExportException("Alle Spalten (LEISTUNGSPERIODE / BEGINN_MESSPERIODE / ENDE_MESSPERIODE)" 
										+ " in EXPORT_MSCN_QTY.BEGINN_MESSPERIODE sind leer! (EXPORT_MSCN_LIN.ID=" + lineElem.getAtt_ID() + ")");
							}

							if ( dtm163Value != null )
								writeSegment_DTM_163(segmentBuffer, dtm163Value);
							
							if ( dtm164Value != null )
								writeSegment_DTM_164(segmentBuffer, dtm164Value);
							
							if ( StringTools.isNotNull(dtm306Value) )
							{
								dtm306Value = StringTools.limit(dtm306Value, 6);
								writeSegment_DTM(segmentBuffer, "306", "610", dtm306Value);
							}
						}
						else
						{
							// 13019 requires both start and end and writes them with the format
							// chosen per metering point.
							if ( null == dtm163Value )
							{
								throw new ExportException("Wert in EXPORT_MSCN_QTY.BEGINN_MESSPERIODE darf nicht leer sein (EXPORT_MSCN_LIN.ID=" + lineElem.getAtt_ID() + ")");
							}
						
							if ( null == dtm164Value )
							{
								throw new ExportException("Wert in EXPORT_MSCN_QTY.ENDE_MESSPERIODE darf nicht leer sein (EXPORT_MSCN_LIN.ID=" + lineElem.getAtt_ID() + ")");
							}
							
							writeSegment_DTM_163(segmentBuffer, dtm_format_2379, dtm163Value);
							writeSegment_DTM_164(segmentBuffer, dtm_format_2379, dtm164Value);
						}

						// writing in file SG10 STS
						write_SZI(segmentBuffer, qtyElem.getAtt_STATUS_ZUSATZ(), null, qtyElem.getAtt_STS_GRUND_EWB());
					}
				}
			}

			// close or end message
			if ( countExportElems > i + 1 )
			{
				endMSCONS(segmentBuffer);
			}

			// for next step release memory
			mn.destroy();
		}

		// if not immediately closed
		if ( segmentBuffer != null )
		{
			closeFile(segmentBuffer);
		}
	}

	/**
	 * Returns the date unchanged unless from24a is set and the date is non-null. Seconds and
	 * milliseconds are kept, and the instance's helpCalendar is reused.
	 */
	private Date addDay(Date date)
	{
		if ( from24a && date != null )
		{
			helpCalendar.setTime(date);

			helpCalendar.set(Calendar.MINUTE, 0);
			// Gas: 06:00, sonst 00:00
			helpCalendar.set(Calendar.HOUR_OF_DAY, isGas() ? 6 : 0);
			
			// add one day
			helpCalendar.add(Calendar.DAY_OF_YEAR, 1);

			return helpCalendar.getTime();
		}
		else
			return date;
	}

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

  /** Aktueller ZPT */
  /** Aktueller Zaehlpunkt-Knoten */
  private ZAEHLPUNKT currentZpt = null;
  /** Hier kommen RFF+AGI-Werte aus Vorverarbeitung (ZPT) rein, die sonstwie dran sind.
   * bevorzugt wird aber 'ordersRef' aus der Anfrage genommen.
   */
  private String currentZPT_RFF_AGI = null;
  /** Aktuelle Linie */
  private LINIE currentLine = null;
  private KUNDE currentKunde = null;
  private CallableStatement pStmtMonAvg = null;
  private boolean bIsEnergiedaten = false; // Steuerschalter, ob es sich um Stammdata/ Energiedaten handelt

  /**
   * 3,600,000 ms; both products fit in int before widening to long.
   */
  private static final long HOUR = 60 * 60 * 1000; // [ms]
  private static final long MINUTE = 60 * 1000; // [ms]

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

	/**
	 * Writes the date segments of a reading. DTM+7 is always written. After it comes either DTM+60
	 * or DTM+9, and either one is written only when its source timestamp is present.
	 */
	private void writeZaehlerstandDTMs(final SegmentBuffer segmentBuffer, final ZAEHLPUNKT zp, final ZAEHLERSTAND zst, final String valueStatus, final String ablesegrund) throws ExportException, EdifactException, IOException {

		// DTM+7 Nutzungszeitpunkt
		String nzp = zst.getAtt_NUTZUNGSZP ();
		Date dtm7Value;
		// Without NUTZUNGSZP the VON timestamp is used, converted with getDateEnd_UB instead of
		// getDateBegin_UB. If both are missing, the export fails.
		if (StringTools.isNull (nzp)) {
			nzp = zst.getAtt_VON ();
			if (StringTools.isNull (nzp)) {
				throw new ExportException ("Nutzungszeitpunkt SG10.DTM+7 fehlt in " + zp.getAtt_MARKTLOKATION () + " : " + zst.getAtt_EDIS ());
			}
			dtm7Value = getDateEnd_UB (DateUtil.string2TimesampBerlin (nzp));

			// For non-gas readings with reason COS and UMBAUART "A", the fallback date is moved
			// forward by one calendar day.
			if (!isGas () && "COS".equals (zst.getAtt_ABLESEGRUND ()) && "A".equals (zst.getAtt_UMBAUART ())) {
				helpCalendar.setTime (dtm7Value);
				helpCalendar.add (Calendar.DAY_OF_YEAR, 1);
				dtm7Value = helpCalendar.getTime ();
			}
		} else {
			dtm7Value = getDateBegin_UB (DateUtil.string2TimesampBerlin (nzp));
		}
		writeSegment_DTM_7 (segmentBuffer, dtm7Value);

		boolean isDTM60 = false;
		final REF_ERFASSUNGSARTEN erfassungsArt = REF_ERFASSUNGSARTEN.fromString (zst.getAtt_ERFASSUNGSART ());
		// An explicit ERFASSUNGSART decides the segment: D60 forces DTM+60 and DM9 forces DTM+9.
		// Any other value leaves the choice to the reading reason.
		switch (erfassungsArt) {
		case D60:
			isDTM60 = true;
			break;
		case DM9:
			isDTM60 = false;
			break;
		default: {
			final ABLESEGRUND grund = ABLESEGRUND.fromString (ablesegrund);
			isDTM60 = ABLESEGRUND.isDTM60 (grund);
		}
		}

		if (isDTM60) {
			String ablesung = params.isVonSourceDTM60 () ? zst.getAtt_VON () : zst.getAtt_ABLESUNG ();
			if (StringTools.isNotNull (ablesung)) {
				final Date date = DateUtil.string2TimesampBerlin (ablesung);
				writeSegment_DTM_60 (segmentBuffer, date);
			}
		} else {
			String von = params.isVonSourceDTM9 () ? zst.getAtt_VON () : zst.getAtt_ABLESUNG ();
			if (StringTools.isNotNull (von)) {
				// DTM+9 is written only for value status "220". Its format is 303 by default. It
				// drops to 102 only for a midnight timestamp, and only when UHRZEIT is "N" or the
				// 102 parameter is set.
				if ("220".equals (valueStatus)) {
					int dateFormat = 303;
					if (("N".equals (zst.getAtt_UHRZEIT ())) || params.isUse_102_DTM9 ()) {
						if (von.endsWith ("00:00:00")) {
							dateFormat = 102;
						}
					}
					final Date date = DateUtil.string2TimesampBerlin (von);
					writeSegment_DTM_9 (segmentBuffer, dateFormat, date);
				}
			}
		}

	}


	private void writeSegment_DTM_7 (final SegmentBuffer segmentBuffer, final Date value_2380) throws EdifactException, IOException {
		writeSegment_DTM (segmentBuffer, "7", DTM_FORMAT, value_2380);
	}

	private void writeSegment_DTM_60 (final SegmentBuffer segmentBuffer, final Date value_2380) throws EdifactException, IOException {
		writeSegment_DTM (segmentBuffer, "60", DTM_FORMAT, value_2380);
	}


	private void writeZaehlerstand (final SegmentBuffer segmentBuffer, final VERBRAUCHSDATEN vbd, final ZAEHLERSTAND zst, final ZAEHLPUNKT zp, final boolean isBeginZst, final boolean useVonInsteadAblesung,
			final LINIE line) throws IOException, XMLException, EdifactException {

		String correctionStornoFlag = null;

		segmentBuffer.addVbd (vbd);

		// The LIN correction/cancellation code is set only below MSCONS 2.3. Kennung S gives 37, K
		// gives 38, and any other value writes no code.
		if (! from23 && zst != null) {
			final String flag = zst.getAtt_KENNUNG ();
			if (flag != null) {
				if (flag.equalsIgnoreCase("S")) {
					correctionStornoFlag = "37"; // Storno
				} else if (flag.equalsIgnoreCase("K")) {
					correctionStornoFlag = "38"; // Korrektur
				}
			}
		}

		String unit = zst.getAtt_EINHEIT();
		// An empty unit counts as missing and falls back to the unit of the parent
		// VERBRAUCHSDATEN.
		if (unit == null || unit.length() <= 0) {
			unit = ((VERBRAUCHSDATEN) zst.getParent()).getAtt_EINHEIT();
		}

		String obis = zst.getAtt_EDIS();
		if (bFilterOBIS_VBD_ZST) {
			obis = filterObis(unit, obis);
		}

		if (StringTools.isNull (obis)) {
			throw new ExportException ("OBIS-Code fehlt für Zählerstand" + getInfo (zp, line));
		}

		obis = mapObis(obis);

		boolean isBrwZZA = false;
		int maxScale = valueScale;
		int minScale = minValueScale;
		// Gas calorific value and Z-number always use a fixed scale: 3 decimals for calorific
		// value, 4 for Z-number. OBIS codes in gasObisZST are excluded. An OBIS code that cannot
		// be parsed keeps the configured scale.
		if (medienart == MEDIENART.GAS && msconsVersion.isGas && ! gasObisZST.contains (obis)) {
			try {
				final ObisCode lObis = new ObisCode (obis);
				if (lObis.isGasMessgroesseIn (GasMessGroesse.Brennwert, GasMessGroesse.ZZahl)) {
					isBrwZZA = true;
					if (lObis.getGasMessgroesse () == GasMessGroesse.Brennwert) {
						minScale = 3;
						maxScale = 3;
					} else if (lObis.getGasMessgroesse () == GasMessGroesse.ZZahl) {
						minScale = 4;
						maxScale = 4;
					}
				}
			} catch (final EdisFormatException ignored) {}
		}

		BigDecimal value = zst.getValue$BigDecimal ();
		// Without a value, no LIN/PIA/QTY/DTM/STS group is written. The gas block further down
		// still runs.
		if (value != null) {

			// optional Storno/Korrektur
			writeSegment_LIN(segmentBuffer, correctionStornoFlag);

			final ObisCode obisCode = writeSegment_Sg9PIA(segmentBuffer, obis,
					null,
					zst.getAtt_ZAEHLWERKSKENNZEICHEN(),
					zst.getAtt_SCHWACHLASTKENNZEICHEN());

			String ablesegrund = zst.getAtt_ABLESEGRUND ();
			if (StringTools.isNull (ablesegrund)) {
				ablesegrund = ((VERBRAUCHSDATEN) zst.getParent()).getAtt_ABLESEGRUND();
			}

			// A secondary value is taken from SEKUNDAERWERT if present. Otherwise it is derived as
			// primary divided by the converter factor, e.g. 1200 / 40 = 30. A factor of 1 or 0
			// leaves the value unchanged.
			if (zstSekundaerwerte.isSekundaerwert (line.getAtt_TYP ())) {
				final BigDecimal sekValue = zst.getAtt_SEKUNDAERWERT$BigDecimal();
				if (sekValue != null) {
					value = sekValue;
				} else {
					// Sekundaerwert aus dem Primaerwert ueber den Wandlerfaktor
					final BigDecimal wdl = vbd.getAtt_WANDLERFAKTOR$BigDecimal();
					if (wdl != null && wdl.doubleValue() != 1.0 && wdl.doubleValue() != 0.0) {
						value = value.divide(wdl, MathContext.DECIMAL128);
					}
				}
			}

			final String mengeQual = statusEncoder.getStatusZST(
					zst.getAtt_KENNUNG(),
					ablesegrund,
					zst.getAtt_BEGINN_ENDE(),
					pi);

			// QTY.. => Zählerstand
			writeSg10QTY (segmentBuffer, mengeQual, value, unit, checkUnit (unit, obis), minScale, maxScale);

			// Calorific value and Z-number readings carry a validity period (DTM+163/164) instead
			// of a reading date. The start uses VON, falling back to VON_BWZ, and the end uses
			// ABLESUNG. If either is missing, the export fails.
			if (isBrwZZA) {

				String von = zst.getAtt_VON ();
				if (von == null) {
					von = zst.getAtt_VON_BWZ ();
				}
				if (von == null) {
					throw new ExportException ("Beginn-Zeitstempel fehlt an Brennwert/Z-Zahl in " + zp.getAtt_METERINGCODE ());
				}

				final int format;
				// Format 303 is used from 2.4a on. Format 102 is used from 2.1 up to, but not
				// including, 2.4a. Format 303 is used below 2.1.
				if (from24a) {
					format = 303;
				} else if (from21) {
					format = 102;
				} else {
					format = 303;
				}

				Date vonDate = getDateBegin_UB (DateUtil.string2DateTime (von));
				writeSegment_DTM_163 (segmentBuffer, format, vonDate);

				String bis = zst.getAtt_ABLESUNG();
				if (bis == null) {
					throw new ExportException ("Ende/Ablesung-Zeitstempel fehlt an Brennwert/Z-Zahl in " + zp.getAtt_METERINGCODE ());
				}

				Date bisDate = getDateEnd_UB (DateUtil.string2DateTime(bis));
				writeSegment_DTM_164 (segmentBuffer, format, bisDate);

			} else {

				String ablesung = null;
				// The preferred timestamp falls back to the other one when it is missing. From
				// 2.4a on, writeZaehlerstandDTMs picks its own sources instead.
				if (useVonInsteadAblesung) {
					ablesung = StringTools.nvl (zst.getAtt_VON (), zst.getAtt_ABLESUNG ());
				} else {
					ablesung = StringTools.nvl (zst.getAtt_ABLESUNG (), zst.getAtt_VON ());
				}
				if (from24a) {
					writeZaehlerstandDTMs(segmentBuffer, zp, zst, mengeQual, ablesegrund);

				} else if (StringTools.isNotNull (ablesung)) {

					if (msconsVersion.ge (MSCONS_Version.MSCONS_2_2i)) {
						try {
							final Date d = longdtf.parse (ablesung);
							int format = 102; // trunc Time
							// Under 2.3 with PI P13002_7, the reading date always stays at format
							// 102.
							if (!from23 || pi != MSCONS_PI.P13002_7) {
								final String uhrzeitJN = zst.getAtt_UHRZEIT();
								if (Config.getBool (uhrzeitJN, false)) {
									format = 303;
								} else {
									if (isFormat303Required (obisCode, ablesegrund)) {
										format = 303;
									}
								}
							}
							writeSegment_DTM (segmentBuffer, "9", format, d);
						} catch (final ParseException e) {
							String msg = "Fehler beim Bestimmen des Datums /Verbrauchs fuer " + getMeteringCode(zp);
							throw new ExportException(msg, e);
						}
					} else {
						writeDTM_ZST (segmentBuffer, ablesung, "9", zp);
					}
				}

				if (bZstTmax) {
					final String wertZeit = zst.getAtt_WERT_ZEIT();
					if (wertZeit != null) {
						try {
							final Date timestamp = longdtf.parse(wertZeit);
							// The maximum-value time is always written with format 303.
							writeSegment_DTM (segmentBuffer, "145", 303, timestamp);
						} catch (final ParseException ex) {
							String msg = "Fehler beim Bestimmen des Wert-Zeitstempels " + wertZeit + " des Zaehlerstandes/Verbrauchs fuer " + getMeteringCode(zp); //$NON-NLS-1$
							throw new ExportException(msg);
						}
					}
				}
			}

			write_SZI (segmentBuffer, zst.getAtt_ZUS_STATUS (), mengeQual, zst.getAtt_STS_GRUND_EWB());

			writeSegment_Sg10STS_TARIF (segmentBuffer, zst.getAtt_TARIFPLAN ());

			if (! isBrwZZA) {

				String sWandlerFaktor = zst.getAtt_WANDLERFAKTOR();
				if (sWandlerFaktor == null) {
					sWandlerFaktor = vbd.getAtt_WANDLERFAKTOR();
				}
				if (sWandlerFaktor != null && sWandlerFaktor.length() > 0) {
					// The converter factor is written only for non-gas readings below 2.1c. The
					// reading's own factor takes precedence over the one from VERBRAUCHSDATEN.
					if (medienart != MEDIENART.GAS && msconsVersion.lt (MSCONS_Version.MSCONS_2_1c)) {
						writeSegment_Sg11CCI (segmentBuffer, "11", "WAK"); // Wandlerfaktor
						writeSegment_MEA (segmentBuffer, "SV", "RY", "A9", sWandlerFaktor);
					}
				}

				// Pre- and post-decimal digit counts are written only below 2.2. The reading's own
				// value takes precedence, and empty strings write nothing.
				if (msconsVersion.lt(MSCONS_Version.MSCONS_2_2)) {

					String sVorkommaStellen = zst.getAtt_VORKOMMASTELLEN();
					if (sVorkommaStellen == null) {
						sVorkommaStellen = vbd.getAtt_VORKOMMASTELLEN();
					}
					if (sVorkommaStellen != null && sVorkommaStellen.length() > 0) {
						writeSegment_Sg11CCI (segmentBuffer, "11", "VKS"); // Vorkommastellen
						writeSegment_MEA (segmentBuffer, "SV", "ZZZ", "NCL", sVorkommaStellen);
					}

					String nachkommaStellen = zst.getAtt_NACHKOMMASTELLEN();
					if (nachkommaStellen == null) {
						nachkommaStellen = vbd.getAtt_NACHKOMMASTELLEN();
					}
					if (nachkommaStellen != null && nachkommaStellen.length() > 0) {
						writeSegment_Sg11CCI (segmentBuffer, "11", "NKS"); // Nachkommastellen
						writeSegment_MEA (segmentBuffer, "SV", "ZZZ", "NCL", nachkommaStellen);
					}
				}
			}
		}

		// Gas calorific value and Z-number are attached here unless delivery goes to the VNB.
		if (medienart == MEDIENART.GAS && ! pLIEF_AN_VNB) {

			final BigDecimal zustandszahl = zst.getAtt_ZZAHL$BigDecimal ();
			final BigDecimal brennwert = zst.getAtt_BRENNWERT$BigDecimal ();

			if (msconsVersion.lt (MSCONS_Version.MSCONS_2_1c)) {

				if (value != null) {

					// Below 2.1c, both values are written as one block and the calorific value
					// must be non-zero. The period is mandatory only above 2.1a, and only while
					// GAS_ZST_CHECK is on.
					if (zustandszahl != null &&  brennwert != null && brennwert.doubleValue() != 0.0) {

						String bwzVon = zst.getAtt_VON_BWZ();
						String bwzBis = zst.getAtt_VON();

						if ((bwzVon == null || bwzBis == null) && GAS_ZST_CHECK && msconsVersion.gt(MSCONS_Version.MSCONS_2_1a)) {
							throw new ExportException ("Bezugszeitraum für Brennwert/Z-Zahl erforderlich bei Gas-Zählerständen (Prüfung abschaltbar mit Filter-Property GAS_ZST_CHECK=N)");
						}

						writeBrwZza (segmentBuffer, brennwert, zustandszahl, bwzVon, bwzBis);

					} else if (! isBeginZst) {

						if (GAS_ZST_CHECK) {
							throw new ExportException ("Brennwert/Z-Zahl erforderlich für Gas-Zählerstände (Prüfung abschaltbar mit Filter-Property GAS_ZST_CHECK=N)");
						}

					} else {
						if (msconsVersion.lt (MSCONS_Version.MSCONS_2_1b)) {

							if (msconsVersion.lt (MSCONS_Version.MSCONS_2_1c)) {
								writeBrwZza (segmentBuffer, BigDecimal.ZERO, BigDecimal.ZERO, zst.getAtt_ABLESUNG(), zst.getAtt_ABLESUNG());
							} else {
								log.error ("TODO: BRW_ZZA 2.1c");
							}
						}
					}
				}

			} else {

				// From 2.1c on, each non-zero value gets its own group. Both VON_BWZ and VON are
				// then required as the period bounds.
				if ((brennwert != null && brennwert.doubleValue () != 0.0) || (zustandszahl != null && zustandszahl.doubleValue() != 0.0)) {

					String bwzVon = zst.getAtt_VON_BWZ();
					String bwzBis = zst.getAtt_VON();
					if (bwzVon == null || bwzBis == null) {
						final LINIE zstLinie = (LINIE) zst.getParent().getParent();
						final StringBuilder sb = new StringBuilder(180);
						sb.append("Beginn der Gültigkeit des Brennwertes und der Z-Zahl erforderlich bei Gas-Zählerständen. [");
						if (currentZpt != null) {
							sb.append("ZPT_ID: " + currentZpt.getAtt_ZPT_ID());
						}
						sb.append("; LINIE_ID: " + zstLinie.getAtt_LINIEN_ID());
						sb.append("; OBIS: " + zst.getAtt_EDIS());
						sb.append("]");
						throw new ExportException(sb.toString());
					}

					Date dVon = null;
					Date dBis = null;
					try {
						dVon = getDateBegin_UB (DateUtil.string2TimesampBerlin (bwzVon));
						dBis = getDateEnd_UB (DateUtil.string2TimesampBerlin (bwzBis));
					} catch (final DateTimeException e) {
						throw new ExportException("Datumsfehler bei Brennwert/Z-Zahl-Bezugszeitraum", e);
					}

					if (brennwert != null && brennwert.doubleValue() != 0.0) {
						// The calorific value OBIS code depends on bZST_MON_BRW.
						writeBrwZza_21c (segmentBuffer, bZST_MON_BRW ? "7-0:54.0.22" : "7-0:54.0.16", "220", brennwert, 3, 3, dVon, dBis);
					}

					if (zustandszahl != null && zustandszahl.doubleValue () != 0.0) {
						writeBrwZza_21c (segmentBuffer, "7-0:52.0.22", "220", zustandszahl, 4, 4, dVon, dBis);
					}
				}
			}
		}

	}


	private String getInfo (final ZAEHLPUNKT zp, final LINIE line) {
		// Returns an empty suffix when no metering point is given, so callers can always append
		// the result.
		if (zp == null) { return ""; }
		final StringBuilder sb = new StringBuilder (32);
		sb.append (" [ZP=");
		sb.append (zp.getAtt_ZPT_ID ());
		if (StringTools.isNotNull (zp.getAtt_METERINGCODE ())) {
			sb.append (", " + zp.getAtt_METERINGCODE ());
		}
		if (StringTools.isNotNull (zp.getAtt_MARKTLOKATION ())) {
			sb.append (", " + zp.getAtt_MARKTLOKATION ());
		}
		if (line != null) {
			sb.append (", LINIE=" + line.getAtt_LINIEN_ID ());
		}
		sb.append ("]");
		return sb.toString ();
	}

	/** Liste von ZPTs in SG6/7-Struktur verarbeiten */
	private void processZaehlpunkteNew(ZAEHLPUNKT[] zp) throws XMLException {
		// IO, EDIFACT and parse errors are rethrown as XMLException, with the current meter point
		// and line IDs as the message.
		try {
			boolean isPI13025 = pi == MSCONS_PI.P13025;

			MainSegmentBuffer segmentBuffer = null;

			// ZPT-Schleife
			TLPDecoder dec = new TLPDecoder();
			boolean sg6Init = false;
			for (ZAEHLPUNKT zpt : zp) {
				// Aktuellen Zählpunkt merken für Fehlermeldung
				currentZpt = zpt;

				// SG1.RFF.AGI prüfen - bei Änderung SG6 neu initialisieren
				if (checkSG1_RFF_AGI_Value(segmentBuffer))
					sg6Init = false;

				// Schlüssel für SG6 aufbauen
				Sg6Key zptKey = new Sg6KeyMetCode(zpt.getAtt_METERINGCODE(), zpt.getAtt_MARKTLOKATION());

				// Nachrichtenumbruch, wenn die Nachricht bereits Daten enthält
				if (segmentBuffer != null && (segmentBuffer.getSg5Counter() > 0 || segmentBuffer.getSg6Counter() > 0)) {
					// Every meter point after the first that finds data in the open message starts
					// a new UNH. Resetting sg6Init makes NAD and LOC be written again for that
					// meter point.
					endMSCONS(segmentBuffer);
					startMSCONS(segmentBuffer);
					sg6Init = false;
				}

				// Sequenzlogik für SG6
				boolean sg6Dtm293Written = false;
				boolean sg6Dtm492Written = false;
				boolean sg6Dtm163_164Written = false;

				// KUNDE-Schleife (informativ)
				for (KUNDE kunde : zpt.getElems_KUNDE()) {

					// Linien-Schleife
					int linCounter = 1;
					for (LINIE lin : kunde.getElems_LINIE()) {

						// Aktuelle Linie merken für Fehlermeldung
						currentLine = lin;

						// Lastgang nach Erstellzeitpunkt in einzelne Nachrichten aufspalten
						TlpSplitter splitter = new TlpSplitter(lin.getElems_TAGESLASTPROFIL());

						// Lastgang-Schleife
						boolean checkNewUNH = false;
						// tlps.get(0) assumes each group holds at least one profile. An empty list
						// would throw IndexOutOfBoundsException.
						for (Integer key : splitter.map.keySet()) {
							List<TAGESLASTPROFIL> tlps = splitter.map.get(key);
							TAGESLASTPROFIL tlpFirst = tlps.get(0);

							// Nachrichtenumbruch wenn nicht erster Durchlauf und Segmentbuffer vorhanden
							if (checkNewUNH && segmentBuffer != null) {
								endMSCONS(segmentBuffer);
								startMSCONS(segmentBuffer);

								sg6Init = false;
								sg6Dtm163_164Written = false;
								linCounter = 1;
							}
							checkNewUNH = true;

							// MSCONS öffnen und Header schreiben falls frische Datei
							if (segmentBuffer == null) {
								// A null buffer means no file is open yet, or a split just closed
								// one. The new file needs SG6 and LIN numbering from the start.
								segmentBuffer = openNewFile();

								sg6Init = false;
								linCounter = 1;
							}

							// Daten sind vorhanden
							sg5DataFound = true;

							// SG6 initialisieren
							if (!sg6Init) {
								// Malo oder Zplo [lt. AHB muss nur hier geschrieben werden, nicht in SG9]
								writeSegment_NAD(segmentBuffer, ahb.getSg5Nad_3035(), null, null, null);

								// Zählpunktidentifikation
								writeSegment_LOC(segmentBuffer, zptKey);

								// Initialisiert
								sg6Init = true;
							}

							// Neue Linie zählen
							segmentBuffer.addLin();

							// Version (möglicherweise sind die Daten innerhalb der Linie nicht identisch)
							String dtm293Value = tlpFirst.getAtt_VERSION();

							// Max. und Min.-Zeitstempel ermitteln
							dec.clearValues();
							for (TAGESLASTPROFIL t : tlps) {
								dec.addTLP(t);
							}

							// SG6: DTM+163 | DTM+164 - Anfang- | Endezeit
							if (ahb.isSg6Dtm163_164Required() && !sg6Dtm163_164Written) {
								// SG6 start and end cover the earliest and latest timestamps over
								// all profiles of the group, in format 303.
								writeSegment_DTM_163(segmentBuffer, 303, dec.getMinTimestamp());
								writeSegment_DTM_164(segmentBuffer, 303, dec.getMaxTimestamp());
								sg6Dtm163_164Written = true;

								// Messperiode merken
								segmentBuffer.currentEdiMessageData.messperiodeBegin = dec.getMinTimestamp();
								segmentBuffer.currentEdiMessageData.messperiodeEnde = dec.getMaxTimestamp();
							}

							// SG6: DTM+293 - Versionsangabe
							if (ahb.isSg6Dtm293Required() && !sg6Dtm293Written) {
								// Versionsnummer muss nach AHB vorhanden sein
								if (StringTools.isNull(dtm293Value)) {
									throw new XMLException("Versionsangabe (SG6.DTM+293) fehlt Linie: " + lin.getAtt_LINIEN_ID() + " ZPT: " + zpt.getAtt_ZPT_ID());
								}
								writeSegment_DTM_293(segmentBuffer, dtm293Value);
								sg6Dtm293Written = true;

								// Versionsnummer merken
								segmentBuffer.currentEdiMessageData.versionsNummer = dtm293Value;
							}

							// SG6: DTM+492
							if (ahb.isSg6Dtm492Required() && !sg6Dtm492Written) {
								// DTM+492 takes the earliest timestamp of the group, in format
								// 610.
								writeSegment_DTM(segmentBuffer, "492", 610, dec.getMinTimestamp());
								sg6Dtm492Written = true;

								// Datum merken
								segmentBuffer.currentEdiMessageData.dtm492 = dec.getMinTimestamp();
							}

							// SG9: LIN
							String lin_1082 = String.valueOf(linCounter++);
							writeSG9_LIN(segmentBuffer, lin_1082);

							// SG9: PIA - OBIS-Kennzahl
							ObisCode obis = writeSG9_PIA(segmentBuffer, lin.getAtt_EDIS_KENNZEICHEN());

							// OBIS Medium >> MEINHEIT (wird für 13025 und 13027 nicht verwendet)
							String qty_6411 = null;
							// For 13025 and 13027 the unit stays null and the medium is not
							// checked against the AHB.
							if (!MSCONS_PI.in(pi, new MSCONS_PI[]{MSCONS_PI.P13025, MSCONS_PI.P13027})) {
								// Prüfung auf OBIS-Definition im AHB
								try {
									ahb.checkMedium(obis);
								} catch (IllegalArgumentException e) {
									throw new XMLException(e.getMessage() + " (Linie: " + lin.getAtt_LINIEN_ID() + " ZPT: " + zpt.getAtt_ZPT_ID() + ")");
								}

								// OBIS-Messfeld >> MEINHEIT
								ObisMedium medium = obis.getMedium();
								qty_6411 = (medium != null ? medium.getUnitBDEW() : null);
							}

							// Zeitreihe
							for (Wert w : dec.getValues()) {
								// SG10 Stati >> STS
								String qty_6063 = ahb.getUniqueSg10Qty_6063();
								// A unique qualifier from the AHB takes precedence. Otherwise it
								// is derived per value from its status.
								if (qty_6063 == null) // AHB nicht eindeutig
								{
									qty_6063 = statusEncoder.getStatusLastgang(pi, w.status, null);
								}

								// Wert
								BigDecimal value = w.value;

								// SG10: QTY
								writeSegment_Sg10QTY(segmentBuffer, qty_6063, encodeNumber(value, 0, 3), qty_6411);

								// SG10: Startzeit
								writeSegment_DTM_163(segmentBuffer, 303, w.startTimestamp);

								// SG10: Endzeit
								writeSegment_DTM_164(segmentBuffer, 303, w.endTimestamp);

								// SG10 Zusatzstati >> SG10STS
								if (isPI13025) {
									// Additional status information is written only for PI 13025.
									fillStatuszusatzInformationen(segmentBuffer, w.zusStatus, qty_6063, w.stsGrundEWB);
								}
							}

							// Lastgänge zählen
							for (TAGESLASTPROFIL x : tlps) {
								segmentBuffer.addLg(x);
							}

							// Split-Logik - Umbruch des Segmentbuffers
							if (segmentBuffer.testSplitCriterias(splitLin, splitZPT)) {
								// UNT; UNZ; Physischer Export
								closeFile(segmentBuffer);
								// Setting the buffer to null makes the next group open a new file.
								segmentBuffer = null;
							}
						}

						// Markiere als fertig
						lin.destroy();
					}
				}

				// A meter point is counted only while a buffer is still open. Its own split check
				// runs after counting.
				if (segmentBuffer != null) {
					// Zählpunkt hochzählen
					segmentBuffer.addZpt();

					// Split-Logik - Umbruch nach Zählpunkt
					if (segmentBuffer.testSplitCriterias(splitLin, splitZPT)) {
						// UNT; UNZ; Physischer Export
						closeFile(segmentBuffer);
						segmentBuffer = null;
					}
				}

				// Markiere als fertig
				zpt.destroy();
			}

			// Aufräumen
			if (segmentBuffer != null) {
				// UNT; UNZ; Physischer Export
				closeFile(segmentBuffer);
			}
		} catch (IOException | EdifactException | ParseException e) {
			// Auffüllen der Informationen für Fehlermeldung
			String x = "";
			// currentZpt and currentLine are never reset, so the line ID may belong to an earlier
			// meter point if the error occurs before its first line.
			if (currentZpt != null)
				x = x + "[ZptId:" + currentZpt.getAtt_ZPT_ID() + "]";
			if (currentLine != null)
				x = x + "[LinienID:" + currentLine.getAtt_LINIEN_ID() + "]";

			// Exceptionwrapping
			throw new XMLException(x, e);
		}
	}

  enum VALUE_MODE {
    DEFAULT, CUT_POSITIVE, CUT_NEGATIVE
  };

  private interface ZptKey {

    /**
     * Builds the SG6 key for a line when writeZZahl opens a new file.
     */
    Sg6Key newKey(final LINIE lin) throws ExportException;
  }

  /**
   * Writes every metering point with its customers and lines into EDIFACT files, opening a file on
   * demand and closing it whenever the split criteria are met. The last open file is closed at the
   * end. If processing does not finish, the error receiver is signalled once.
   */
  private void processZaehlpunkte(ZAEHLPUNKT[] zp) throws XMLException {
    // ab MSCONS 2.3c werden diese Prüfidentifikatoren mit der neuen Verarbeitung erzeugt
    if (from23c
        && MSCONS_PI.in(pi, new MSCONS_PI[] { MSCONS_PI.P13020_Z43, MSCONS_PI.P13020_Z69, MSCONS_PI.P13021, MSCONS_PI.P13022, MSCONS_PI.P13023,
            MSCONS_PI.P13025, MSCONS_PI.P13027 })) {
      // From MSCONS 2.3c these check identifiers are handled entirely by the new processing, so
      // none of the code below runs for them.
      processZaehlpunkteNew(zp);
      return;
    }
    // Stays true until every metering point has been written and the last file closed. Any
    // exception, including the SQL and IO errors, leaves it true and triggers
    // the error signal in finally.
    boolean error = true;
    try {
      MainSegmentBuffer currentSegmentBuffer = null;
      for (ZAEHLPUNKT zpt : zp) {
        currentZpt = zpt;

        ZptKey zptKey = null;

        if (lgModel == LG_MODEL.EUZ) {
          zptKey = new Sg6EUZ_Zpt(zpt);
        } else {
          zptKey = new Sg6KeyMetCode(zpt);
        }

        // falls erster ZPT mit MALO kommt, muss die PI auf 13025 umgesetzt werden
        if (from23c && pi == MSCONS_PI.P13018) {
          String malo = zpt.getAtt_MARKTLOKATION();
          if (StringTools.isNotNull(malo)) {
            // The switch can happen only once, because pi is no longer P13018 afterwards. All
            // metering points from this one on are written under 13025.
            pi = MSCONS_PI.P13025;
            boolean isDebug = log.isDebugEnabled();
            if (isDebug)
              log.debug("switch from 13018 to 13025 because we finde the first MALO: " + malo);
            // A file that is already open was started under BGM+7 and cannot take 13025 messages,
            // so it is closed here. SPLIT_MAIL is forced to Y unless it is already set.
            if (currentSegmentBuffer != null) {
              if (isDebug)
                log.debug("create new file, because BGM+7 (13018) and BGM+Z48 (13025) are not single-variety");
              if (!Config.getBool(ee.getAtt_SPLIT_MAIL(), false)) {
                ee.setAtt_SPLIT_MAIL("Y");
                flowAttributSplitMail = "Y";
              }
              closeFile(currentSegmentBuffer);
              currentSegmentBuffer = null;
            }
          }
        }

        boolean skipCheckCreationUNH = false;

        // The result tells the Z30 check whether it may skip its own UNH creation check.
        skipCheckCreationUNH = checkSG1_RFF_AGI_Value(currentSegmentBuffer);
        checkSG1_RFF_Z30(currentSegmentBuffer, skipCheckCreationUNH);

        for (KUNDE kunde : zpt.getElems_KUNDE()) {
          currentKunde = kunde;

          switch (dataContent) {
            case TLP:
            case VERBRAUCH:
            case ZST:

              // The gas path is taken only when the medium is gas and the MSCONS version supports
              // gas. Every other case, gas included, goes through the power path below.
              if (medienart == MEDIENART.GAS && msconsVersion.isGas) {
                if (!lgModel.in(LG_MODEL.TL, LG_MODEL.EM)) {
                  throw new ExportException("Kann Gas-Lastgänge nur mit Model TL/EM versenden, eingestellt ist " + lgModel + ", Medienart: "
                      + medienart);
                }
                // Gasverkehre...
                switch (dataContent) {
                  case TLP: {
                    List<LINIE_ITEM> listEnergiewert = new ArrayList<LINIE_ITEM>();
                    List<LINIE_BRENNWERT> listBrennwert = new ArrayList<LINIE_BRENNWERT>();
                    LINIE_BRENNWERT brennwertVorlaeufig = null;
                    LINIE_BRENNWERT brennwertEndgueltig = null;

                    List<LINIE_Z_ZAHL> listZZahl = new ArrayList<LINIE_Z_ZAHL>();
                    LINIE_Z_ZAHL zZahlVorlaeufig = null;
                    LINIE_Z_ZAHL zZahlEndgueltig = null;

                    List<LINIE> listNormwert = new ArrayList<LINIE>();

                    // Vorverarbeitung: Linien nach Energiewert, Brennwert, Z-Zahl und Normwert aufteilen
                    for (LINIE lin : kunde.getElems_LINIE()) {
                      // OBIS-Code:
                      String obis = lin.getAtt_EDIS_KENNZEICHEN();
                      // A line without an OBIS code is logged and skipped, not rejected. A line
                      // without any daily load profile, however, aborts the export.
                      if (obis != null) {
                        TAGESLASTPROFIL[] tlpElems = lin.getElems_TAGESLASTPROFIL();
                        if (tlpElems.length > 0) {
                          String unit = tlpElems[0].getAtt_EINHEIT();
                          // The OBIS code is normalised using the unit of the first daily profile
                          // before it is classified.
                          obis = filterObis(unit, obis);
                          if (gasObisEW.contains(obis)) {
                            String obisEnergieWert = mapObis(obis);
                            listEnergiewert.add(new LINIE_ITEM(lin, obisEnergieWert));
                          } else {
                            // OBIS fuer Brennwert und Zustandszahl auf Spezialbehandlung pruefen:
                            boolean isBrennwertAlteWelt = obis.equalsIgnoreCase("BRW") || obis.contains("GAS_BRENNWERT");
                            boolean isBrennwertNeueWelt;

                            // If calorific values are sent as load profiles, 7-0:54.0.16 and
                            // 7-0:54.0.20 fall through to the normal-value list instead of the
                            // calorific list.
                            if (sendBrennwertAsLastgang)
                              isBrennwertNeueWelt = false;
                            else
                              isBrennwertNeueWelt = obis.equals("7-0:54.0.16") || obis.equals("7-0:54.0.20");

                            if (isBrennwertAlteWelt || isBrennwertNeueWelt) {
                              LINIE_BRENNWERT b = new LINIE_BRENNWERT(lin);
                              listBrennwert.add(b);

                              // If several lines carry the same marker, only the last one is kept
                              // as the final or provisional calorific value.
                              if (obis.contains("ENDGUELTIG"))
                                brennwertEndgueltig = b;
                              else if (obis.contains("VORLAEUFIG")) brennwertVorlaeufig = b;
                            } else {
                              if (obis.equalsIgnoreCase("ZZA") || obis.contains("GAS_Z_ZAHL") || obis.startsWith("GAS_KORREKTURFAKTOR")) {
                                LINIE_Z_ZAHL z = new LINIE_Z_ZAHL(lin, obis);
                                listZZahl.add(z);
                                if (z.isObisVorlaeufig())
                                  zZahlVorlaeufig = z;
                                if (z.isObisEndueltig())
                                  zZahlEndgueltig = z;
                              } else if (msconsVersion.lt(MSCONS_Version.MSCONS_2_2)) {
                                // Before MSCONS 2.2 the remaining lines are classified by unit. A
                                // non-empty unit other than "none" means calorific value, anything
                                // else means Z-number.
                                if (unit != null && unit.length() > 0 && !unit.equalsIgnoreCase("none"))
                                  listBrennwert.add(new LINIE_BRENNWERT(lin));
                                else
                                  listZZahl.add(new LINIE_Z_ZAHL(lin, obis));
                              } else {
                                listNormwert.add(lin);
                              }
                            }
                          }
                        } else {
                          throw new ExportException("Keine Lastgänge unter Linie (ID): " + lin.getAtt_LINIEN_ID());
                        }
                      } else {
                        prt.printError("Missing obis code");
                      }
                    }

                    // Removals are only flagged during the loop and carried out afterwards. This
                    // keeps the lists unchanged while the same-count branch reads them by index.
                    boolean removeZZahlVorlaeufig = false, removeZZahlEndgueltig = false;
                    boolean removeBrennwertVorlaeufig = false, removeBrennwertEndgueltig = false;
                    int currentEnergiewertLinieIndex = 0;
                    // These counts are taken before any removal, so the pairing decision sees the
                    // original sizes.
                    int linesEnergiewerte = listEnergiewert.size();
                    int linesBrennwerte = listBrennwert.size();
                    int linesZZahl = listZZahl.size();
                    boolean clearBrennwertZZahlLists = false;

                    for (LINIE_ITEM l : listEnergiewert) {
                      LINIE linEnergiewert = l.getLinie();
                      String obisEnergieWert = l.getObisEnergieWert();

                      BigDecimal brennwert = null;
                      BigDecimal zzahl = null;
                      boolean valuesWritten = false;

                      Map<String, String> linDetails = getLinDetails(linEnergiewert);

                      TAGESLASTPROFIL[] tlpEnergiewert = linEnergiewert.getElems_TAGESLASTPROFIL();
                      currentLine = linEnergiewert;

                      if (currentSegmentBuffer == null) {
                        currentSegmentBuffer = openNewFile();
                      }

                      OutValuesCollection outValuesEnergiewert = new OutValuesCollection(obisEnergieWert, linEnergiewert.getAtt_EDIS_ERWEITERUNG(),
                          linEnergiewert.getTAGESLASTPROFILAt(0).getAtt_EINHEIT(), linEnergiewert);

                      Sg6Key sg6Key = zptKey.newKey(linEnergiewert);

                      // process Lastgaenge
                      for (int iTlp = 0; iTlp < tlpEnergiewert.length; iTlp++) {
                        // Lastgang-Energiewert vor MSCONS 2.2 auf Einheit kWh pruefen
                        if (msconsVersion.lt(MSCONS_Version.MSCONS_2_2)) {
                          String unit = tlpEnergiewert[iTlp].getAtt_EINHEIT();
                          if (unit != null && unit.compareTo("kWh") != 0)
                            throw new ExportException("Einheit " + unit + " nicht erlaubt für Gas-Energiewert, kWh erwartet.");
                        }

                        // Before MSCONS 2.1c, with exactly one calorific line and one Z-number
                        // line, each day of the energy line is matched to the same day of those
                        // lines. The day index is clamped to the last one they have. For example,
                        // with 31 energy days and a single calorific day, every day uses index 0.
                        // Only the first WERT of each day is read.
                        if (msconsVersion.lt(MSCONS_Version.MSCONS_2_1c) && listBrennwert.size() == 1 && listZZahl.size() == 1) {
                          TAGESLASTPROFIL[] tlpZustandszahl = listZZahl.get(0).getLinie().getElems_TAGESLASTPROFIL();
                          int index = iTlp;
                          int availableBrennwertIndex = tlpZustandszahl.length - 1;
                          if (availableBrennwertIndex < index)
                            index = availableBrennwertIndex;
                          WERT[] zza = tlpZustandszahl[index].getElems_WERT();
                          BigDecimal currentZza = zza[0].getValue$BigDecimal();
                          if (currentZza == null)
                            throw new ExportException("Kein Wert in Z-Zahl-Linie");
                          if (zzahl == null)
                            zzahl = currentZza;

                          TAGESLASTPROFIL[] tlpBrennwert = listBrennwert.get(0).linie.getElems_TAGESLASTPROFIL();
                          index = iTlp;
                          availableBrennwertIndex = tlpBrennwert.length - 1;
                          if (availableBrennwertIndex < index)
                            index = availableBrennwertIndex;
                          WERT[] brw = tlpBrennwert[index].getElems_WERT();
                          BigDecimal currentBrw = brw[0].getValue$BigDecimal();
                          if (currentBrw == null)
                            throw new ExportException("Kein Wert in Brennwert-Linie");
                          if (brennwert == null)
                            brennwert = currentBrw;

                          // The first day only initialises both values, so it never flushes. Later
                          // days flush the values collected so far under the old calorific value
                          // and Z-number, before the current day is processed.
                          if (currentBrw.compareTo(brennwert) != 0 || currentZza.compareTo(zzahl) != 0) {
                            // bei Aenderung von Brennwert oder Z-Zahl die bisherigen Werte schreiben
                            outValuesEnergiewert.writeTLP(currentSegmentBuffer, sg6Key, zpt, brennwert, zzahl, false, false);
                            // refresh buffered Brennwert, Zustandszahl fields
                            brennwert = currentBrw;
                            zzahl = currentZza;
                          }
                        }

                        String obis = linEnergiewert.getAtt_EDIS_KENNZEICHEN();
                        valuesWritten |= outValuesEnergiewert.processTLP(tlpEnergiewert[iTlp], VALUE_MODE.DEFAULT, params, linDetails, obis);
                      }

                      // Nothing is written when no day of the line produced values.
                      if (valuesWritten) {
                        // write Lastgang
                        outValuesEnergiewert.writeTLP(currentSegmentBuffer, sg6Key, zpt, brennwert, zzahl, false, false);
                        currentSegmentBuffer.addLin();

                        // The split is checked here only when there are no calorific or Z-number
                        // lines. This keeps those lines in the same file as their energy line.
                        if (listBrennwert.isEmpty() && listZZahl.isEmpty()) {
                          // Split-Kriterien pruefen
                          if (currentSegmentBuffer.testSplitCriterias(splitLin, splitZPT)) {
                            // Close current file
                            closeFile(currentSegmentBuffer);
                            currentSegmentBuffer = null;
                          }
                        }

                        // With several energy lines, pairing by position is used only when all
                        // three lists have the same size: the i-th energy line goes with the i-th
                        // calorific and Z-number line. Otherwise lines are matched by the final
                        // (220) or provisional (187) marker.
                        if (linesEnergiewerte > 1) {
                          if (linesEnergiewerte == linesBrennwerte && linesEnergiewerte == linesZZahl) {
                            // no special correction needed
                            // Brennwert, ZZahl - Linie:
                            LINIE linBRW = listBrennwert.get(currentEnergiewertLinieIndex).linie;
                            TAGESLASTPROFIL[] tlps = linBRW.getElems_TAGESLASTPROFIL();
                            PERIODE periodBW = PERIODE.getPeriode(tlps[0].getAtt_PERIODE());
                            boolean isMonthlyBW = periodBW == PERIODE.MONTHLY;
                            SortedSet<Wert> brwValues = getBrennwertValues(tlps, isMonthlyBW);

                            writeBrennwertValues(currentSegmentBuffer, linBRW, periodBW, isMonthlyBW, brwValues);

                            LINIE linZZahl = listZZahl.get(currentEnergiewertLinieIndex).linie;
                            // Only this call takes over the returned buffer. The marker-based
                            // calls below keep the current one.
                            currentSegmentBuffer = writeZZahl(currentSegmentBuffer, zptKey, true, linZZahl, null, periodBW);

                            if (currentSegmentBuffer.testSplitCriterias(splitLin, splitZPT)) {
                              // Close current file
                              closeFile(currentSegmentBuffer);
                              currentSegmentBuffer = null;
                            }
                            // Everything was written in pairs, so both lists are cleared after the
                            // loop to keep them out of the trailing output.
                            clearBrennwertZZahlLists = true;
                          } else if (l.isObisEndgueltig()) {
                            // write brennwert if present
                            if (brennwertEndgueltig != null) {
                              writeBrennwertForCorrectEnergieLinie(currentSegmentBuffer, brennwertEndgueltig.linie, "220");
                              removeBrennwertEndgueltig = true;
                            }
                            if (zZahlEndgueltig != null) {
                              // write zzahl if present
                              writeZZahl(currentSegmentBuffer, zptKey, true, zZahlEndgueltig.getLinie(), "220", null);
                              removeZZahlEndgueltig = true;
                            }
                          } else if (l.isObisVorlaeufig()) {
                            // write brennwert if present
                            if (brennwertVorlaeufig != null) {
                              writeBrennwertForCorrectEnergieLinie(currentSegmentBuffer, brennwertVorlaeufig.linie, "187");
                              removeBrennwertVorlaeufig = true;
                            }
                            if (zZahlVorlaeufig != null) {
                              // write zzahl if present
                              writeZZahl(currentSegmentBuffer, zptKey, true, zZahlVorlaeufig.getLinie(), "187", null);
                              removeZZahlVorlaeufig = true;
                            }
                          }
                        }
                      }
                      // Incremented even when no values were written, so the positional pairing
                      // stays aligned.
                      currentEnergiewertLinieIndex++;
                    }
                    // remove lines already written from the collections
                    if (removeZZahlEndgueltig) {
                      listZZahl.remove(zZahlEndgueltig);
                      zZahlEndgueltig = null;
                    }
                    if (removeZZahlVorlaeufig) {
                      listZZahl.remove(zZahlVorlaeufig);
                      zZahlVorlaeufig = null;
                    }
                    if (removeBrennwertEndgueltig) {
                      listBrennwert.remove(brennwertEndgueltig);
                      brennwertEndgueltig = null;
                    }
                    if (removeBrennwertVorlaeufig) {
                      listBrennwert.remove(brennwertVorlaeufig);
                      brennwertVorlaeufig = null;
                    }
                    if (clearBrennwertZZahlLists) {
                      listBrennwert.clear();
                      listZZahl.clear();
                    }
                    boolean sg6DtmInitialized = false;
                    // From MSCONS 2.1c, calorific and Z-number lines not yet written follow the
                    // energy lines: all calorific lines first, then all Z-number lines.
                    if (from21c && !(listBrennwert.isEmpty() && listZZahl.isEmpty())) {
                      // now first process linie brennwert
                      for (LINIE_BRENNWERT lb : listBrennwert) {
                        LINIE linBRW = lb.linie;
                        // A freshly opened file needs its SG6 initialised from this line and its
                        // DTM written once. With a file already open, the DTM counts as present.
                        if (currentSegmentBuffer == null) {
                          currentSegmentBuffer = openNewFile();
                          checkInitSG6(currentSegmentBuffer, zptKey.newKey(linBRW));
                        } else {
                          sg6DtmInitialized = true;
                        }

                        TAGESLASTPROFIL[] tlps = linBRW.getElems_TAGESLASTPROFIL();
                        PERIODE periodBW = PERIODE.getPeriode(tlps[0].getAtt_PERIODE());
                        boolean isMonthlyBW = periodBW == PERIODE.MONTHLY;
                        SortedSet<Wert> brwValues = getBrennwertValues(tlps, isMonthlyBW);

                        if (!sg6DtmInitialized) {
                          writeBrwZzaSg6Dtm(currentSegmentBuffer, brwValues);
                          sg6DtmInitialized = true;
                        }

                        writeBrennwertValues(currentSegmentBuffer, linBRW, periodBW, isMonthlyBW, brwValues);
                      }
                      // and lastly process linie zzahl
                      for (LINIE_Z_ZAHL z : listZZahl) {
                        // The flag tells writeZZahl whether the SG6 DTM has already been written.
                        currentSegmentBuffer = writeZZahl(currentSegmentBuffer, zptKey, sg6DtmInitialized, z);
                      }
                    }

                    if (!listNormwert.isEmpty()) {
                      // now only regular values left
                      for (LINIE l : listNormwert) {
                        currentLine = l;
                        Map<String, String> linDetails = getLinDetails(l);

                        if (currentSegmentBuffer == null) {
                          currentSegmentBuffer = openNewFile();
                        }

                        OutValuesCollection outValues = null;
                        for (TAGESLASTPROFIL tlp : l.getElems_TAGESLASTPROFIL()) {
                          // The unit of the first daily profile applies to the whole line.
                          if (outValues == null)
                            outValues = new OutValuesCollection(l.getAtt_EDIS_KENNZEICHEN(), l.getAtt_EDIS_ERWEITERUNG(), tlp.getAtt_EINHEIT(), l);
                          try {
                            outValues.processTLP(tlp, VALUE_MODE.DEFAULT, params, linDetails, l.getAtt_EDIS_KENNZEICHEN());
                          } catch (EdisFormatException obisEx) {
                            // Rethrown with the line ID and name appended, so the failing line can
                            // be found.
                            throw new EdisFormatException(obisEx.getMessage() + " (LINIE ID=" + l.getAtt_LINIEN_ID() + " - "
                                + l.getAtt_WEB_BEZEICHNUNG() + ")");
                          }
                        }
                        if (outValues != null) {
                          Sg6Key sg6Key = zptKey.newKey(l);
                          // With a splittable model, writeTLP can return a different buffer or
                          // null. The result must therefore replace the current buffer and be
                          // checked for null.
                          currentSegmentBuffer = outValues.writeTLP(currentSegmentBuffer, sg6Key, zpt, null, null, false, lgModel.canSplit);
                        }

                        if (currentSegmentBuffer != null) {
                          currentSegmentBuffer.addLin();

                          // Split-Kriterien pruefen
                          if (currentSegmentBuffer.testSplitCriterias(splitLin, splitZPT)) {
                            // Close current file
                            closeFile(currentSegmentBuffer);
                            currentSegmentBuffer = null;
                          }
                        }
                      }
                    }
                    break;
                  }
                  case VERBRAUCH:
                  case ZST:
                    for (LINIE lin : kunde.getElems_LINIE())
                      currentSegmentBuffer = processZaehlerstaendeVerbraeuche(currentSegmentBuffer, lin, zptKey.newKey(lin), zpt);
                    break;

                  default:
                    prt.printWarning("data content " + dataContent + " not expected here");
                }

              } else {
                // Stromverkehre:

                for (LINIE lin : kunde.getElems_LINIE()) {
                  currentLine = lin;

                  if (currentSegmentBuffer == null) {
                    currentSegmentBuffer = openNewFile();
                  }

                  Sg6Key sg6Key = zptKey.newKey(lin);

                  switch (dataContent) {
                    case TLP: {
                      TAGESLASTPROFIL[] tlp = lin.getElems_TAGESLASTPROFIL();
                      if (tlp.length > 0) {
                        Map<String, String> linDetails = getLinDetails(lin);
                        // obtain current line values:
                        String unit = tlp[0].getAtt_EINHEIT();
                        String obis = lin.getAtt_EDIS_KENNZEICHEN();

                        if (gasObisEW.contains(obis))
                          obis = mapObis(obis);

                        String obisExt = lin.getAtt_EDIS_ERWEITERUNG();

                        // BK: Zeitreihe in 1.29.0 und 2.29.0 aufspalten
                        if (lgModel == LG_MODEL.BK && Config.getBool(getLinDetail(lin, "OBIS_SPLITT_J_N"), false)
                            && !MSCONS_PI.in(pi, new MSCONS_PI[] { MSCONS_PI.P13003_Z39 })) {
                          EdisKennzeichen obis1 = new EdisKennzeichen(obis);
                          EdisKennzeichen obis2 = null;
                          // Only measurement type 29 can be split. Quantity 1 becomes 2 and
                          // quantity 2 becomes 1; any other code aborts.
                          if (obis1.messart == 29) {
                            if (obis1.messgroesse == 1) {
                              obis2 = new EdisKennzeichen(obis1.medium, obis1.kanal, 2, obis1.messart, obis1.tarif, obis1.rueckstellung);
                            } else if (obis1.messgroesse == 2) {
                              obis2 = new EdisKennzeichen(obis1.medium, obis1.kanal, 1, obis1.messart, obis1.tarif, obis1.rueckstellung);
                            }
                          }
                          if (obis2 == null)
                            throw new ExportException("Unerwarteter OBIS-Code " + obis + " in " + lin.getAtt_TYP()
                                + "-Linie für BK-Zeitreihe, 1.29.0 oder 2.29.0 erwartet, kann Zeitreihe nicht aufspalten");

                          // Checked for two lines before either half is written, so both halves
                          // end up in the same file.
                          if (currentSegmentBuffer.testSplitBK(2, bkMaxFileSize)) {
                            closeFile(currentSegmentBuffer);
                            currentSegmentBuffer = openNewFile();
                          }

                          OutValuesCollection outValues1 = new OutValuesCollection(obis1.toString(), obisExt, unit, lin);
                          for (TAGESLASTPROFIL t : tlp)
                            outValues1.processTLP(t, VALUE_MODE.CUT_NEGATIVE, params, linDetails, obis);

                          outValues1.writeTLP(currentSegmentBuffer, sg6Key, zpt, null, null, false, false);

                          OutValuesCollection outValues2 = new OutValuesCollection(obis2.toString(), obisExt, unit, lin);
                          for (TAGESLASTPROFIL t : tlp)
                            outValues2.processTLP(t, VALUE_MODE.CUT_POSITIVE, params, linDetails, obis);

                          outValues2.writeTLP(currentSegmentBuffer, sg6Key, zpt, null, null, true, false);

                          currentSegmentBuffer.addBkLinCount(2);
                          // Leaves the switch and skips the unsplit path. The line is still
                          // destroyed and counted below.
                          break;
                        }

                        // The file-size check for BK uses one line here, because only one series
                        // is written.
                        if (lgModel == LG_MODEL.BK && currentSegmentBuffer.testSplitBK(1, bkMaxFileSize)) {
                          closeFile(currentSegmentBuffer);
                          currentSegmentBuffer = openNewFile();
                        }

                        OutValuesCollection outValues = null;
                        for (int t = 0; t < tlp.length; t++) {
                          // The unit is re-read for every day, but the collection keeps the unit
                          // of the first day.
                          unit = tlp[t].getAtt_EINHEIT();
                          if (outValues == null)
                            outValues = new OutValuesCollection(obis, obisExt, unit, lin);
                          outValues.processTLP(tlp[t], VALUE_MODE.DEFAULT, params, linDetails, obis);
                        }
                        if (outValues != null) {
                          currentSegmentBuffer = outValues.writeTLP(currentSegmentBuffer, sg6Key, zpt, null, null, false, lgModel.canSplit);

                          if (currentSegmentBuffer != null)
                            currentSegmentBuffer.addBkLinCount(1);
                        }
                      } else {
                        throw new ExportException("Weder Verbrauchs- noch Lastgangdaten gefunden in Linie: " + lin.getAtt_LINIEN_ID());
                      }
                    }
                      break;
                    case VERBRAUCH:
                    case ZST:
                      currentSegmentBuffer = processZaehlerstaendeVerbraeuche(currentSegmentBuffer, lin, sg6Key, zpt);
                      break;

                    default:
                      prt.printWarning("data content " + dataContent + " not expected here");
                  }
                  // The line is destroyed as soon as it has been written, whatever its content.
                  lin.destroy();

                  if (currentSegmentBuffer != null) {
                    currentSegmentBuffer.addLin();

                    // Split-Kriterien pruefen
                    if (currentSegmentBuffer.testSplitCriterias(splitLin, splitZPT)) {
                      // Close current file
                      closeFile(currentSegmentBuffer);
                      currentSegmentBuffer = null;
                    }
                  }
                }
              }
              break;

            case ABLESUNG:
              // parse meter readings:
              String lastLinId = null;
              // A single key, built without a line, serves every reading of this customer.
              Sg6Key sg6Key = zptKey.newKey(null);
              ABLESUNG[] ablesungArray = kunde.getElems_ABLESUNG();
              for (ABLESUNG ablesung : ablesungArray) {
                if (currentSegmentBuffer == null) {
                  // the medium has to be known before the file is opened
                  if (medienart == null) {
                    for (REGISTER r : ablesung.getElems_REGISTER()) {
                      String sEdis = r.getAtt_EDIS_KENNZEICHEN();
                      if (StringTools.isNotNull(sEdis)) {
                        EdisKennzeichen edis = new EdisKennzeichen(sEdis);
                        setMedienart(edis);
                        break;
                      }
                    }
                  }
                  currentSegmentBuffer = openNewFile();
                }

                processAblesung(currentSegmentBuffer, sg6Key, ablesung, zpt);

                String linId = ablesung.getAtt_LINIEN_ID();
                // Consecutive readings with the same line ID count as one line. If an ID reappears
                // after a different one, it is counted again.
                if (!StringTools.eq(lastLinId, linId)) {
                  currentSegmentBuffer.addLin();
                  lastLinId = linId;
                }

                // Split-Kriterien pruefen
                if (currentSegmentBuffer.testSplitCriterias(splitLin, splitZPT)) {
                  // Close current file
                  closeFile(currentSegmentBuffer);
                  currentSegmentBuffer = null;
                }
              }
              break;

            default:
              prt.printWarning("data content " + dataContent + " not expected here");
          }
          kunde.destroy();
          currentKunde = null;
        }
        zpt.destroy();
        currentZpt = null;

        // The metering point is counted only after all its customers are done. The split is then
        // also checked at this metering-point boundary.
        if (currentSegmentBuffer != null) {
          currentSegmentBuffer.addZpt();

          // Split-Kriterien pruefen
          if (currentSegmentBuffer.testSplitCriterias(splitLin, splitZPT)) {
            // Close current file
            closeFile(currentSegmentBuffer);
            currentSegmentBuffer = null;
          }
        }
      }
      if (currentSegmentBuffer != null) {
        closeFile(currentSegmentBuffer);
      }
      error = false;

    } catch (SQLException ex) {
      prt.printError("Abfrage der EDIFACT ID aus der DB fehlgeschlagen!", ex);
      throw new ExportException(ex);
    } catch (IOException ex) {
      prt.printError(ex);
      throw new ExportException(ex);
    } catch (XMLException ex) {
      // XML errors pass through unchanged. All other exceptions are logged and wrapped in an
      // ExportException.
      throw ex;
    } catch (Exception ex) {
      prt.printError(ex);
      throw new ExportException(ex);
    } finally {
      if (error && errorSignalReceiver != null)
        errorSignalReceiver.signalError();
      // The receiver is cleared in every case, so it is signalled at most once and a later call
      // needs a new one.
      errorSignalReceiver = null;
    }
  }
	
	/**
	 * @param currentSegmentBuffer
	 * @throws ExportException
	 * @throws IOException
	 * @throws EdifactException
	 * @return true, wenn die Nachricht wegen eines geaenderten RFF AGI neu begonnen wurde
	 */
	private boolean checkSG1_RFF_AGI_Value(MainSegmentBuffer currentSegmentBuffer) throws ExportException, IOException, EdifactException {
		// currentZpt must be set. If several details carry RFF_AGI the last one wins; if none
		// does, the value is null.
		String lastRFF_AGI = currentZPT_RFF_AGI;
		currentZPT_RFF_AGI = null;
		for(ZAEHLPUNKT_DETAIL zpDetail : currentZpt.getElems_ZAEHLPUNKT_DETAIL()) {
			if("RFF_AGI".equals(zpDetail.getAtt_BEDEUTUNG())) {
				currentZPT_RFF_AGI = zpDetail.getValue();
			}
		}

		// The new value is kept even without a buffer, so the next point compares against it. The
		// message is closed before the next one is started.
		if(currentSegmentBuffer != null && !StringTools.eq(lastRFF_AGI, currentZPT_RFF_AGI)) {
			// RFF AGI hat sich geaendert,
			// dann Nachricht abschliessen und neu beginnen.
			endMSCONS(currentSegmentBuffer);
			startMSCONS(currentSegmentBuffer);
			return true;
		}
		return false;
	}

	private void checkSG1_RFF_Z30(MainSegmentBuffer currentSegmentBuffer, boolean skipCheckCreationUNH) throws ExportException, IOException, EdifactException {
		if (!from24a) {
			return;
		}
		String lastRFF_Z30 = rff_z30;
		// The RFF_SDA detail is read into rff_z30. The last match wins, and no match gives null.
		rff_z30 = null;
		for(ZAEHLPUNKT_DETAIL zpDetail : currentZpt.getElems_ZAEHLPUNKT_DETAIL()) {
			if("RFF_SDA".equals(zpDetail.getAtt_BEDEUTUNG())) {
				rff_z30 = zpDetail.getValue();
			}
		}

		// rff_z30 is updated even when skipCheckCreationUNH is set, so a later point with the same
		// value does not restart the message.
		if(!skipCheckCreationUNH && currentSegmentBuffer != null && !StringTools.eq(lastRFF_Z30, rff_z30)) {
			// RFF Z30 hat sich geaendert,
			// dann Nachricht abschliessen und mit neuer Z30 beginnen.

			endMSCONS(currentSegmentBuffer);
			startMSCONS(currentSegmentBuffer);
		}
	}
	

	/**
	 * Schreibt die Brennwerte
	 * @param currentSegmentBuffer
	 * @param linBRW
	 * @param periodBW
	 * @param isMonthlyBW
	 * @param brwValues
	 * @throws IOException
	 * @throws EdifactException
	 * @throws ExportException 
	 */
	private void writeBrennwertValues(MainSegmentBuffer currentSegmentBuffer, LINIE linBRW, PERIODE periodBW, boolean isMonthlyBW, SortedSet<Wert> brwValues) throws IOException, EdifactException, ExportException {
		String obis = linBRW.getAtt_EDIS_KENNZEICHEN();
		// 187 marks provisional values and 220 final ones.
		String status = obis != null && obis.contains("GAS_VORLAEUFIG") ? "187" : "220";
		// Month averages are used only when the values are not already monthly.
		if (!isMonthlyBW && bSEND_BRW_MON_AVG) {
			String outputOBIS    = "7-0:54.0.22";
			getWriteAvgMonthValuesBrwZza(currentSegmentBuffer, linBRW, status, brwValues, outputOBIS, 3, 3);
		} else {
			String outputOBIS;
			outputOBIS = obis;

			if(useStaticOBIS || outputOBIS == null || outputOBIS.contains("GAS_BRENNWERT")) {
				outputOBIS = getBrennwertObis(periodBW);
			}

			writeBrwZza_21c(currentSegmentBuffer, outputOBIS, status, brwValues, 3, 3, false);
		}
		// This is called once per line, after its segments.
		currentSegmentBuffer.addLin();
	}

	/**
	 * Liefert die Brennwerte der TLPs. Bei monatlichen Brennwerten wird nur der erste TLP
	 * genommen, wenn der zweite TLP nicht genau einen Monat nach dem ersten beginnt.
	 * @param tlps
	 * @param isMonthlyBW
	 * @return
	 * @throws ParseException
	 */
	private SortedSet<Wert> getBrennwertValues(TAGESLASTPROFIL[] tlps, boolean isMonthlyBW) throws ParseException {
		boolean useOnlyFirstTLP = false;
		// With fewer than two TLPs, or with non-monthly values, all TLPs are used.
		if(isMonthlyBW && tlps.length >= 2) {
			// Es wird das Startdatum des ersten TLP genommen und ein Monat addiert:
			// TLP 1 mit Startdatum 2017-01-01$06:00 ergibt 2017-02-01$06:00
			// Entspricht das dem Startdatum des zweiten TLP, dann werden alle TLPs
			// uebernommen, sonst nur der erste TLP.
			TAGESLASTPROFIL tlp1 = tlps[0];
			TAGESLASTPROFIL tlp2 = tlps[1];

			TLPDecoder dec = new TLPDecoder();

			dec.addTLP(tlp1);
			Date firstStart = dec.getMinTimestamp();

			// The decoder is cleared so that the minimum covers the second TLP alone.
			dec.clearValues();
			dec.addTLP(tlp2);
			Date secondStart = dec.getMinTimestamp();

			// This Calendar uses the default time zone, not the Berlin zone used for the DTM
			// months.
			Calendar cal = Calendar.getInstance();
			cal.setTime(firstStart);
			cal.add(Calendar.MONTH, 1);

			long oneMonthLater = cal.getTime().getTime();
			if(oneMonthLater == secondStart.getTime()) {
				useOnlyFirstTLP = false;
			} else {
				useOnlyFirstTLP = true;
			}
		}

		SortedSet<Wert> brwValues;
		if(useOnlyFirstTLP) {
			brwValues = TLPDecoder.getValues(new TAGESLASTPROFIL[] { tlps[0] });
		} else {
			brwValues = TLPDecoder.getValues(tlps);
		}
		return brwValues;
	}

	/**
	 * Schreibt ein Z-Zahl Segment
	 * @param zptKey
	 * @param sg6DtmInitialized Wenn true, dann sind die DTM Segmente bereits geschrieben worden
	 * @param z
	 * @throws ExportException
	 * @throws XMLException
	 * @throws IOException
	 * @throws SQLException
	 * @throws EdifactException
	 * @throws ParseException
	 */
	private MainSegmentBuffer writeZZahl(MainSegmentBuffer currentSegmentBuffer, ZptKey zptKey, boolean sg6DtmInitialized, LINIE_Z_ZAHL z) throws ExportException, XMLException, IOException, SQLException, EdifactException, ParseException {

		String qty_6063 = null; // 187 = vorlaeufig, 220 = endgueltig

		if(z.isVorlaeufigEndueltig()) {
			TAGESLASTPROFIL[] tlps = z.getLinie().getElems_TAGESLASTPROFIL();
			if(tlps.length > 0) {
				// Der erste Wert mit Status W oder V im ersten TLP bestimmt die Qualifizierung
				TAGESLASTPROFIL tlp = tlps[0];
				// Values with any other status are skipped. If none is W or V, qty_6063 stays null
				// and the overload below derives it from the OBIS code.
				for(WERT w : tlp.getElems_WERT()) {
					if("W".equals(w.getAtt_STATUS())) {
						qty_6063 = "220";
						break;
					} else if("V".equals(w.getAtt_STATUS())) {
						qty_6063 = "187";
						break;
					}
				}
			}
		} else if(z.isObisEndueltig()) {
			qty_6063 = "220";
		} else if(z.isObisVorlaeufig()) {
			qty_6063 = "187";
		}

		currentSegmentBuffer = writeZZahl(currentSegmentBuffer, zptKey, sg6DtmInitialized, z.getLinie(), qty_6063, null);
		return currentSegmentBuffer;
	}

	/**
	 * Schreibt ein Z-Zahl Segment
	 * @param currentSegmentBuffer
	 * @param linZZahl
	 * @param periode Falls null, dann wird die Periode aus dem OBIS-Kennzeichen oder aus dem TLP genommen
	 * @throws XMLException
	 * @throws IOException
	 * @throws SQLException
	 * @throws EdifactException
	 * @throws ExportException
	 * @throws ParseException
	 */
	private MainSegmentBuffer writeZZahl(MainSegmentBuffer currentSegmentBuffer, ZptKey zptKey, boolean sg6DtmInitialized, LINIE linZZahl, String qty_6063, PERIODE periode) throws XMLException, IOException, SQLException, EdifactException, ExportException, ParseException {
		// A fresh file always gets its SG6 initialized. With an existing buffer the DTM segments
		// count as written, so the flag is forced true.
		if(currentSegmentBuffer == null) {
			currentSegmentBuffer = openNewFile();
			checkInitSG6(currentSegmentBuffer, zptKey.newKey(linZZahl));
		} else {
			sg6DtmInitialized = true;
		}

		TAGESLASTPROFIL[] tlpZustandszahl = linZZahl.getElems_TAGESLASTPROFIL();

		SortedSet<Wert> zzaValues = TLPDecoder.getValues(tlpZustandszahl);
		if(!sg6DtmInitialized) {
			writeBrwZzaSg6Dtm(currentSegmentBuffer, zzaValues);
			sg6DtmInitialized = true;
		}
				
		boolean sendMonthValues    = bSEND_ZZA_MON_AVG;
		int     scale              = 4;
		String  linObis  = linZZahl.getAtt_EDIS_KENNZEICHEN();
		String  outputOBIS;

		outputOBIS = linObis;

		// The static Z-number OBIS keeps the month-average setting from bSEND_ZZA_MON_AVG.
		if(useStaticOBIS || outputOBIS == null || outputOBIS.contains("GAS_Z_ZAHL")) {
			outputOBIS = "7-0:52.0.22";
		} else {
			if(StringTools.startsWith(outputOBIS, "GAS_KORREKTURFAKTOR")) {
				if(periode == null) {
					if(outputOBIS.contains("GAS_MONAT")) {
						periode = PERIODE.MONTHLY ;
					} else if(outputOBIS.contains("GAS_STUNDE")) {
						periode = PERIODE.M60;
					} else if(outputOBIS.contains("GAS_TAG")) {
						periode = PERIODE.DAILY;
					}

					// None of GAS_MONAT, GAS_STUNDE or GAS_TAG matched, so the first TLP's PERIODE
					// is used. This needs at least one TLP, and an unknown interval surfaces as
					// XMLException.
					if(periode == null) {
						try {
							periode = PERIODE.getPeriode(tlpZustandszahl[0].getAtt_PERIODE());
						} catch(IntervalException e) {
							throw new XMLException(e);
						}
					}
				}

				outputOBIS = getKorrekturfaktorObis(periode);
				// Only monthly correction factors may be sent as month averages.
				if(periode == PERIODE.MONTHLY) {
					// Monatliche Werte koennen als Monatsmittelwerte gesendet werden
				} else {
					sendMonthValues = false;
				}

				scale = 4;
			}
		}

		if(StringTools.isNull(qty_6063)) {
			// Without a status, a GAS_VORLAEUFIG OBIS gives 187. Anything else, including a
			// missing OBIS, gives 220.
			qty_6063 = (linObis == null) ? "220" : (linObis.contains("GAS_VORLAEUFIG") ? "187" : "220");
		}

		if(sendMonthValues) {
			getWriteAvgMonthValuesBrwZza(currentSegmentBuffer, linZZahl, qty_6063, zzaValues, outputOBIS, scale, scale);
		} else {
			writeBrwZza_21c(currentSegmentBuffer, outputOBIS, qty_6063, zzaValues, scale, scale, false);
		}
		currentSegmentBuffer.addLin();
		return currentSegmentBuffer;
	}

	/**
	 * @param currentSegmentBuffer
	 * @param linie
	 * @param status 
	 * @throws ParseException
	 * @throws IntervalException
	 * @throws ExportException
	 * @throws EdifactException
	 * @throws IOException
	 */
	private void writeBrennwertForCorrectEnergieLinie(MainSegmentBuffer currentSegmentBuffer, LINIE linie, String status) throws ParseException, IntervalException, ExportException, IOException, EdifactException {
		TAGESLASTPROFIL[] tlps      = linie.getElems_TAGESLASTPROFIL();
		SortedSet<Wert>   values    = TLPDecoder.getValues(tlps);
		// The period comes from the first TLP, so the line needs at least one.
		PERIODE           period    = PERIODE.getPeriode(tlps[0].getAtt_PERIODE());

		boolean sendBRW_MON_AVG = false;
		// Month averages are used only when every value is numerically equal; compareTo ignores
		// scale. One differing value switches back to writing each value.
		if(period != PERIODE.MONTHLY && bSEND_BRW_MON_AVG) {
			sendBRW_MON_AVG = true;
			BigDecimal compareValue = null;
			for(Wert w : values) {
				if(compareValue == null) {
					compareValue = w.value;
				} else if(compareValue.compareTo(w.value) != 0) {
					sendBRW_MON_AVG = false;
					break;
				}
			}
		}

		if(sendBRW_MON_AVG) {
			getWriteAvgMonthValuesBrwZza(currentSegmentBuffer, linie, status, values, "7-0:54.0.22", 3, 3);
		} else {
			String outputOBIS = linie.getAtt_EDIS_KENNZEICHEN();
			if(useStaticOBIS || outputOBIS == null || outputOBIS.contains("GAS_BRENNWERT")) {
				outputOBIS = getBrennwertObis(period);
			}
			writeBrwZza_21c(currentSegmentBuffer, outputOBIS, status, values, 3, 3, false);
		}
	}

	/**
	 * Hilfsmethode: Liefert die LINIEN_DETAIL-Elemente mit Bedeutung auf Value
	 * @param lin
	 * @return
	 */
	private Map<String, String> getLinDetails(LINIE lin) {
		// <LINIEN_DETAIL BEDEUTUNG="ID_JOB_SCHEDULE">404737</LINIEN_DETAIL>
		Map<String, String> linDetails = new HashMap<String, String>();
		// If BEDEUTUNG occurs more than once, the last detail's value is kept.
		for(LINIEN_DETAIL d : lin.getElems_LINIEN_DETAIL()) {
			linDetails.put(d.getAtt_BEDEUTUNG(), d.getValue());
		}
		return linDetails;
	}

	/**
	 * Schreibt DTM+163 und DTM+164 aller Werte
	 * @param segmentBuffer
	 * @param values
	 * @throws IOException
	 * @throws EdifactException
	 */
	public void writeBrwZzaSg6Dtm(MainSegmentBuffer segmentBuffer, SortedSet<Wert> values) throws IOException, EdifactException {
		// Month boundaries start at 06:00 on day 1. Shifting back six hours first makes a start
		// before 06:00 on the 1st count for the previous month: 2017-03-01 05:00 becomes
		// 2017-02-28 23:00 and then 2017-02-01 06:00. values must not be empty, since first()
		// throws on an empty set.
		Calendar cal = Calendar.getInstance(FixedTimezone.getBerlin());
		cal.setTime(values.first().startTimestamp);
		cal.add(Calendar.HOUR_OF_DAY, -6);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.HOUR_OF_DAY, 6);
		cal.set(Calendar.MINUTE, 0);
		writeSegment_DTM_163(segmentBuffer, 303, cal.getTime());

		// The end is rounded up to the next month start: 2017-03-15 06:00 becomes 2017-03-15
		// 00:00, then 2017-03-01, then 2017-04-01 06:00.
		cal.setTime(values.last().endTimestamp);
		cal.add(Calendar.HOUR_OF_DAY, -6);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.add(Calendar.MONTH, 1);
		cal.set(Calendar.HOUR_OF_DAY, 6);
		cal.set(Calendar.MINUTE, 0);
		writeSegment_DTM_164(segmentBuffer, 303, cal.getTime());
	}

	private void getWriteAvgMonthValuesBrwZza(MainSegmentBuffer currentSegmentBuffer, LINIE srcLinElem, String status, SortedSet<Wert> values, String obis, int minScale, int maxScale) throws IOException, EdifactException, ExportException {

		Collection<Wert> outValues = new ArrayList<Wert>();

		long           lCurrentMonthStart = -1;
		Calendar       cal                = Calendar.getInstance(FixedTimezone.getBerlin()); 

		BigDecimal       currentMonthSum;
		int              currentMonthValueCount;

		currentMonthSum        = null;
		currentMonthValueCount = 0;

		Wert firstWert  = null;
		Date from       = null;


		for(Wert w : values) {
			cal.setTime(w.startTimestamp);
			int hour = cal.get(Calendar.HOUR_OF_DAY);

			// A value starting before 06:00 belongs to the previous day, so 05:00 on the 1st is
			// counted in the previous month.
			if(hour < 6) {
				cal.add(Calendar.DAY_OF_MONTH, -1);
			}

			cal.set(Calendar.MILLISECOND, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.HOUR_OF_DAY, 6);
			cal.set(Calendar.DAY_OF_MONTH, 1);

			// The month key is 06:00 on the 1st of the shifted month. A change of key closes the
			// running month.
			long lMonthStart = cal.getTimeInMillis();

			boolean isSetStartValue = (lMonthStart != lCurrentMonthStart);

			if(isSetStartValue) {
				lCurrentMonthStart = lMonthStart;
				if(currentMonthSum != null) {
					// Mittelwert des vorherigen Monats eintragen, sobald
					// ein neuer Monat startet.
					Date to  = cal.getTime();
					// This is a plain mean of the values, not weighted by their durations. For
					// example, 10.1234 and 10.1236 give 20.2470 / 2 = 10.1235, which rounds half
					// up to scale 3 as 10.124. DECIMAL128 stops a non-terminating quotient such as
					// 1/3 from throwing.
					BigDecimal v   = currentMonthSum.divide(new BigDecimal(currentMonthValueCount), MathContext.DECIMAL128).setScale(maxScale, RoundingMode.HALF_UP);
					// A given status overrides the first value's original status for the whole
					// month.
					outValues.add(new Wert(from, to, v, firstWert.status, status != null ? status : firstWert.origStatus, firstWert.zusStatus, firstWert.sourceTLP));

					currentMonthSum        = null;
					currentMonthValueCount = 0;
				}

				firstWert  = w;
				from       = cal.getTime();
			}

			currentMonthSum        = (currentMonthSum != null) ? currentMonthSum.add(w.value) : w.value;
			currentMonthValueCount++;
		}

		if(currentMonthSum != null) {
			// Mittelwert des letzten Monats eintragen.
			cal.setTime(from);
			cal.add(Calendar.MONTH, 1);
			Date to  = cal.getTime();
			BigDecimal v   = currentMonthSum.divide(new BigDecimal(currentMonthValueCount), MathContext.DECIMAL128).setScale(maxScale, RoundingMode.HALF_UP);
			outValues.add(new Wert(from, to, v, firstWert.status, status != null ? status : firstWert.origStatus, firstWert.zusStatus, firstWert.sourceTLP));

			currentMonthSum        = null;
			currentMonthValueCount = 0;
		}

		// Compression is on here, so contiguous months with equal averages merge into one QTY.
		writeBrwZza_21c(currentSegmentBuffer, obis, status != null ? status : "220", outValues, minScale, maxScale, true);
	}

	/**
	 * @param segmentBuffer
	 * @param obis
	 * @param status
	 * @param values
	 * @throws IOException
	 * @throws EdifactException
	 * @throws ExportException
	 */
	private void writeBrwZza_21c(SegmentBuffer segmentBuffer, String obis, String status, Collection<Wert> values, int minScale, int maxScale, boolean compressBrwZzaZr) throws IOException,
	EdifactException, ExportException {
		writeSegment_LIN(segmentBuffer, null);
		writeSegment_Sg9PIA(segmentBuffer, obis, null, null, null);
		BigDecimal currentValue = null;
		Date       dtmFrom      = null;
		Date       dtmTo        = null;
		for(Wert value : values) {
			// The open run is written when compression is off, when the value differs, or when the
			// next value does not start where the run ended. With compression, 3.1 [00-01], 3.1
			// [01-02], 3.2 [02-03] give 3.1 from 00 to 02 and 3.2 from 02 to 03. BigDecimal.equals
			// also compares scale, so 3.1 and 3.10 do not merge.
			if(currentValue != null && (!compressBrwZzaZr || !value.value.equals(currentValue) || !dtmTo.equals(value.startTimestamp))) {
				writeSg10QTY(segmentBuffer, status, currentValue, null, false, minScale, maxScale);
				writeSegment_DTM_163(segmentBuffer, 303, dtmFrom);
				writeSegment_DTM_164(segmentBuffer, 303, dtmTo);
				currentValue = null;
			}
			if(currentValue == null) {
				currentValue = value.value;
				dtmFrom      = value.startTimestamp;
			}
			dtmTo = value.endTimestamp;
		}
		// The run still open after the loop is written here.
		writeSg10QTY(segmentBuffer, status, currentValue, null, false, minScale, maxScale);
		writeSegment_DTM_163(segmentBuffer, 303, dtmFrom);
		writeSegment_DTM_164(segmentBuffer, 303, dtmTo);
	}

	/**
	 * Schreibt ein einzelnes Brennwert/ZZahl-Segment (21c)
	 * @param segmentBuffer
	 * @param obis
	 * @param status
	 * @param value
	 * @param minScale
	 * @param maxScale
	 * @param dtmFrom
	 * @param dtmTo
	 * @throws IOException
	 * @throws EdifactException
	 * @throws ExportException
	 */
	private void writeBrwZza_21c(SegmentBuffer segmentBuffer, String obis, String status, BigDecimal value, int minScale, int maxScale, Date dtmFrom, Date dtmTo) throws IOException, EdifactException, ExportException {
		writeSegment_LIN(segmentBuffer, null);
		writeSegment_Sg9PIA(segmentBuffer, obis, null, null, null);
		writeSg10QTY(segmentBuffer, status, value, null, false, minScale, maxScale);
		writeSegment_DTM_163(segmentBuffer, dtmFrom);
		writeSegment_DTM_164(segmentBuffer, dtmTo);
	}

	private String checkNull(String pText, String pText2) {
		return pText != null ? pText : pText2;
	}
	
	public void close() {
		// Errors from closing are ignored. Nulling the field makes a second close skip it.
		if(pStmtMonAvg != null) {
			try {
				pStmtMonAvg.close();
			} catch(Throwable e) {
			} finally {
				pStmtMonAvg = null;
			}
		}

		if(pSelect_v_ewe_geraete_id != null)
			pSelect_v_ewe_geraete_id.close();
		// statusLog starts as null and must have been set before close.
		statusLog.actionFinished();
	}

	@Override
	public void handle_LINIE_Attributes(LINIE elem) {
		// Parsing runs only while EWE gas is still unknown or no Medienart is set. Parse errors
		// are printed and the line is ignored.
		if((featureEWE && !bEWE_Gas) || (medienart == null)) {
			// Die LINIE wird nur gebraucht, um Gas und die Medienart zu erkennen
			try {
				EdisKennzeichen edis = new EdisKennzeichen(elem.getAtt_EDIS_KENNZEICHEN());
				if((featureEWE && !bEWE_Gas) && (edis.medium == 7)) {
					bEWE_Gas = true;
				}

				setMedienart(edis);
			} catch(Throwable t) {
				t.printStackTrace();
			}
		}
	}

	/**
	 * @param edis
	 */
	private void setMedienart(EdisKennzeichen edis) {
		// The first recognized medium wins. A medium of 0 or less leaves medienart unset, so a
		// later line can still set it.
		if(medienart == null) {
				if(edis.medium == 7) {
					medienart = MEDIENART.GAS;
					if(isDebug) prt.printDebug("Benutze Medienart Gas aus OBIS-Code " + edis.getEdis(), 7);
				} else if(edis.medium == 1) {
					medienart = MEDIENART.STROM;
					if(isDebug) prt.printDebug("Benutze Medienart Strom aus OBIS-Code " + edis.getEdis(), 7);
				} else if(edis.medium > 0) {
					medienart = MEDIENART.OTHER;
					if(isDebug) prt.printDebug("Nicht unterst\u00fctzte Medienart in OBIS-Code " + edis.getEdis(), 7);
				}
		}
	}
	
	@Override
	public void handle_ENERGIEDATEN_Attributes(ENERGIEDATEN elem) {
		// This flag is set for every ENERGIEDATEN, before the EWE check.
		bIsEnergiedaten = true;
		if(featureEWE && !bEWE_Gas) {
			// Die ENERGIEDATEN werden nur gebraucht, um herauszufinden, ob Gas da ist
			try {
				EdisKennzeichen edis = new EdisKennzeichen(elem.getAtt_OBIS_KZ());
				if(edis.medium == 7) {
					bEWE_Gas = true;
				}
			} catch(Throwable t) {
			}
		}
	}

	/* (non-Javadoc)
	 * @see de.lornerio.ecount.exportcom.filter.ExportFilter#getFilterVersion()
	 */
	@Override
	public String getFilterVersion() {
		return "5.5.3";
	}
	
	private MainSegmentBuffer openNewFile() throws XMLException, IOException, EdifactException {
		return openNewFile(null, null, null, null);
	}
	
	private MainSegmentBuffer openNewFile(String unh0068, BigDecimal unh0070, String unh0073, String bgm1004) throws XMLException, IOException, EdifactException {

		fileCounter++;
		currentExpFileDescr = ctx.addFileDescriptor();

		String ecFilename = currentExpFileDescr.getFilename();
		// With a value starting with "E", the name is only calculated when the descriptor has no
		// name or one of the two default ec_daten names. Any other value is read as a config key,
		// and a missing name still forces calculation.
		if (sCalculateFilename.startsWith("E")) { 
			calculateFilename = (ecFilename == null || ecFilename.equalsIgnoreCase("ec_daten.txt")
					|| ecFilename.equalsIgnoreCase("ec_daten.txt.xml"));
		} else {
			calculateFilename = Config.getBool(sCalculateFilename, true) || ecFilename == null;
		}
		String efdFilename = ((calculateFilename || ecFilename == null) ? szFilename : ecFilename);
		
		currentExpFileDescr.setFilename(efdFilename);
		currentExpFileDescr.fillParams(currentZpt);
		currentExpFileDescr.fillParams(currentLine);
		currentExpFileDescr.fillParams(currentKunde);
		
		currentExpFileDescr.setVtpIdSender(se.getAtt_VTP_ID_SENDER());	
		currentExpFileDescr.setVtpIdReceiver(se.getAtt_VTP_ID_EMPFAENGER());	
		
		// avoid overwriting already written files in the same job
		String decFilename = currentExpFileDescr.getDecodedFilename();
		// Counts earlier files with the same decoded name in this job. The first keeps its name
		// and the second gets "(1)", so "A_B.txt" becomes "A_B(1).txt".
		Integer filenameCounter = filenameCounters.get(decFilename);
		if (filenameCounter == null) filenameCounter = 0;
		filenameCounters.put(decFilename, filenameCounter + 1);
		if (filenameCounter > 0) {
			int dotIdx = efdFilename.lastIndexOf('.');
			// A dot at index 0 doesn't count as an extension, so ".txt" becomes ".txt(1).txt" via
			// the else branch.
			if (dotIdx > 0) {
				efdFilename = efdFilename.substring(0, dotIdx) 
						+ "(" + filenameCounter + ")" + efdFilename.substring(dotIdx);
			} else {
				efdFilename = efdFilename + "(" + filenameCounter + ")." + fileExt;
			}
			currentExpFileDescr.setFilename(efdFilename);
		}

		
		if (contentType != null) {
			currentExpFileDescr.setContentType(contentType);
		}
		
		Writer writer = null;
		CountOutputStream fileSizeCounter = null;
		
		// Bytes are only counted when splitting is configured or the model is BK. Otherwise the
		// descriptor's own writer is used and no counter is passed on.
		if (splitFileSize > 0 || lgModel == LG_MODEL.BK) {
			// count the number of bytes in the OutputStream
			OutputStream os = currentExpFileDescr.getOutputStream();
			// The error receiver must be taken from the raw stream before it is wrapped. After
			// wrapping, the instanceof check would always fail.
			if (os instanceof ErrorSignalReceiver) errorSignalReceiver = (ErrorSignalReceiver) os;
			else errorSignalReceiver = null;
			os = fileSizeCounter = new CountOutputStream(os, splitFileSize);
			
			// use encoding for converting OutputStream into Writer
			if (szEncoding != null) {
				writer = new OutputStreamWriter(os, szEncoding);
			} else {
				writer = new OutputStreamWriter(os);
			}
		} else {
			// use ExportFileDescriptor.getWriter(encoding)
			writer = currentExpFileDescr.getWriter(szEncoding);
			if (writer instanceof ErrorSignalReceiver) errorSignalReceiver = (ErrorSignalReceiver) writer;
			else errorSignalReceiver = null;
		}
		
		// A new codec is built per file and must exist before startEDIFACT, which writes UNA and
		// UNB with it.
		segEnc = new SegmentCodec(cDecsep);
		
		// create MainSegmentBuffer with the writer depending on fileSplittingEnabled
		MainSegmentBuffer segmentBuffer = new MainSegmentBuffer(writer, segEnc, lineEndString, fileSizeCounter);
		// set output state
		segmentBuffer.setOutputState(OutputState.FILE_OPEN);
		// UNB must come before UNH. startMSCONS expects the UNB_WRITTEN state and the unbRef set
		// here.
		startEDIFACT(segmentBuffer);
		startMSCONS(segmentBuffer, unh0068, unh0070, unh0073, bgm1004);
		return segmentBuffer;
	}

	
	/** Starte Schreiben einer Interchange
	 */
	private void startEDIFACT(MainSegmentBuffer segmentBuffer) throws IOException, ExportException, EdifactException {
		// A wrong state is only logged; writing continues.
		if (segmentBuffer.getOutputState() != OutputState.FILE_OPEN) {
			log.warn("Invalid output state: " + segmentBuffer.getOutputState());
		}
		// Clears the values of the previous interchange so they can't leak into the next file.
		unbTest = null;
		unbAck = null;
		unbSenderId = null;
		unbSenderIdType = null;
		unbReceiverId = null;
		unbReceiverIdType = null;
		bgmRef = null;

		// Date/Time for UNB (UTC depending on version)
		boolean utc = msconsVersion.isUTC();
		
		unbDate = utc? DateUtil.formatUTC_yyMMdd(genDate): DateUtil.formatBerlin_yyMMdd(genDate);
		unbTime = utc? DateUtil.formatUTC_HHmm(genDate): DateUtil.formatBerlin_HHmm(genDate);
	
		if (log.isDebugEnabled()) log.debug("UNB-Date: " + unbDate + " UNB-Time: " + unbTime 
				+ " GenDate:" + genDate + " Version: " + msconsVersion);

		boolean test0035 = bTestFlag;
				
		unbRef = createUNBRef();

		// write UNA
		segEnc.writeUNA(segmentBuffer.out);
		if (lineEndString != null) {
			segmentBuffer.out.write(lineEndString);
		}

		// check IDs
		if (receiverID == null || receiverID.equals("-1")) receiverID = "unknown";
		if (senderID == null || senderID.equals("-1")) senderID = "unknown";

		unbSenderIdType = encodeUnbIdType(senderID, senderIDType, msconsVersion);
		unbReceiverIdType = encodeUnbIdType(receiverID, receiverIDType, msconsVersion);
	
		// prepare UNB segment
		UnassignedSegmentData segUNB = new UnassignedSegmentData(segDescUNB, segEnc, errorHandler);
		segUNB.setData("S001.0001", "UNOC");	// charset
		segUNB.setData("S001.0002", "3");	// international charset level
		// The assignment records the ID actually written into UNB.
		segUNB.setData("S002.0004",	unbSenderId = senderID);
		segUNB.setData("S002.0007", unbSenderIdType);
		segUNB.setData("S003.0010", unbReceiverId = receiverID);
		segUNB.setData("S003.0007", unbReceiverIdType);
		segUNB.setData("S004.0017", unbDate);
		segUNB.setData("S004.0019", unbTime);
		segUNB.setData("0020",		unbRef);
		if (szAnwendungsreferenz != null) {
			segUNB.setData("0026",	szAnwendungsreferenz);
		}

		// The acknowledgement request (0031) is only set for versions before 2.1. The
		// "Bestaetigung" property defaults to true.
		if (msconsVersion.lt(MSCONS_Version.MSCONS_2_1) &&
				Config.getBool(properties.getProperty("Bestaetigung"), true)) {
			unbAck = "1";
			segUNB.setData("0031", "1");
		}
		if (test0035) {
			unbTest = "1";
			segUNB.setData("0035", "1");
		}
		// UNB schreiben
		segmentBuffer.write(segUNB);
		
		// calculate the filename from the sender ID, receiver ID, the generation
		// date and the UNB reference
		String filenameTimePart = null;
		if (msconsVersion.isUTC()) filenameTimePart = DateUtil.formatUTC_yyyyMMdd(genDate);
		else filenameTimePart = DateUtil.formatBerlin_yyyyMMdd(genDate);
		
		// Sender and receiver IDs shorter than 6 characters are left-padded with zeros, so "1234"
		// becomes "001234". Longer IDs are kept unchanged.
		szFilename = 
				(senderID.length() < 6 ? "000000".substring(0, 6 - senderID.length()) : "") + senderID + "_" +
				(receiverID.length() < 6 ? "000000".substring(0, 6 - receiverID.length()) : "") + receiverID + "_" +
				filenameTimePart + "_" + unbRef;
		
		// Above 1.6 the name gets a prefix, e.g.
		// "MSCONS_<appref>_<sender>_<receiver>_<yyyyMMdd>_<ref>.txt". The appref part is dropped
		// when it is null.
		if (msconsVersion.gt(MSCONS_Version.MSCONS_1_6)) {
			// prefix filename with application reference and message type
			if (szAnwendungsreferenz != null) szFilename = szAnwendungsreferenz + "_" + szFilename;
			szFilename = "MSCONS_" + szFilename;
		}
		szFilename = szFilename + "." + fileExt;
		
		currentExpFileDescr.setFileParam("UNB_REF", unbRef);
		currentExpFileDescr.setFileParam("UNB_DATE", unbDate);
		currentExpFileDescr.setFileParam("UNB_TIME", unbTime);
		currentExpFileDescr.setFileParam("UNB_SENDER_ID", segEnc.encodeData(senderID));
		currentExpFileDescr.setFileParam("UNB_RECEIVER_ID", segEnc.encodeData(receiverID));
		currentExpFileDescr.setFileParam("UNB_APPREF", szAnwendungsreferenz);
		currentExpFileDescr.setFileParam("UNB_TEST_0035", unbTest);
		
		// Segment and message counters restart per interchange, so UNH references start again at 1
		// in each file.
		segmentBuffer.resetSegmentCounter();
		messageCounter = 0;
		currentUNH_ID = null;
		// set output state
		segmentBuffer.setOutputState(OutputState.UNB_WRITTEN);
	}

	private void startMSCONS(MainSegmentBuffer segmentBuffer) throws ExportException, IOException, EdifactException {
		startMSCONS(segmentBuffer, null, null, null, null);
	}

	/** Start Schreiben neue Nachricht 
	 * vgl EdifactMessageData
	 */
	private void startMSCONS(MainSegmentBuffer segmentBuffer, String unh0068, BigDecimal unh0070, String unh0073, String bgm1004) 
			throws ExportException, IOException, EdifactException {
		if (!segmentBuffer.getOutputState().in(OutputState.UNB_WRITTEN, OutputState.MSG_CLOSED)) {
			log.warn("Invalid output state: " + segmentBuffer.getOutputState());
		}

		// Closing a message must set currentUNH_ID back to null. Otherwise the next message in the
		// same interchange fails here.
		if (currentUNH_ID != null) {  
			throw new ExportException("Internal Error: previous message not closed");
		}
		
		// LIN counting starts at 1, except for the PS model from 2.2b on, where it starts at 0.
		segLIN_Counter = 1;
		if (msconsVersion.ge(MSCONS_Version.MSCONS_2_2b) && lgModel == LG_MODEL.PS) {
			segLIN_Counter = 0;
		}
		// Daten der Nachricht sammeln
		segmentBuffer.currentEdiMessageData = new EdifactMessageData();
		segmentBuffer.currentEdiMessageData.unh0068 = unh0068;
		segmentBuffer.currentEdiMessageData.unh0070 = unh0070;
		segmentBuffer.currentEdiMessageData.unh0073 = unh0073;
		
		// Neue EdifactMessageData-Instanz fuer die aktuelle Nachricht anmelden
		currentExpFileDescr.addEdifactMessageData(segmentBuffer.currentEdiMessageData);
		
		messageCounter++;
		currentUNH_ID = unbRef;
		// From 2.1c on, the UNH reference is the bare message counter ("1", "2", ...) and
		// bUNH_REF_COUNTER is ignored.
		if (from21c) {
			currentUNH_ID = String.valueOf(messageCounter);
		} else if (bUNH_REF_COUNTER) {
			String suffix = "_" + String.valueOf(messageCounter);
			// UNB-Referenz um den Zaehler ergaenzen, hoechstens 14 Zeichen
			if ((unbRef.length() + suffix.length()) > 14) {
				currentUNH_ID = unbRef.substring(0, 14 - suffix.length()) + suffix;
			} else {
				currentUNH_ID = unbRef + suffix;
			}
		}

		segmentBuffer.currentEdiMessageData.msgType = "MSCONS";
		segmentBuffer.currentEdiMessageData.unh0062 = currentUNH_ID;
		// The "A" suffix is only added for version 1.6 with featureEWE set.
		segmentBuffer.currentEdiMessageData.msgVersion = msconsVersion.name + (featureEWE && msconsVersion == MSCONS_Version.MSCONS_1_6 ? "A" : "");
		segmentBuffer.currentEdiMessageData.bgm1004 = bgm1004;
		writeUNH(segmentBuffer);
		writeBGM(segmentBuffer);

		// Null or any medium other than gas and electricity is reported as unknown.
		String rmeaId = Medium.Unbekannt.rmea_id; 
		if (medienart != null) {
			switch (medienart) {
				case GAS:
					rmeaId = Medium.Gas.rmea_id; 
					break;
				case STROM:
					rmeaId = Medium.Strom.rmea_id; 
					break;
				default:
			}
		}
		segmentBuffer.currentEdiMessageData.medienart = rmeaId;
	
		writeDTM_137(segmentBuffer);
		writeRFF_AGI(segmentBuffer);
		writeRFF_ACW(segmentBuffer);
		writeRFF_Z30(segmentBuffer);
		
		// RFF+Z13 is only written when a check identifier is set.
		if (pi != null) {
			segmentBuffer.currentEdiMessageData.pruefIdentifikator = pi.identifier;
			writeSegment_RFF(segmentBuffer, "Z13", pi.identifier, null, null, null);
		}

		writeNAD(segmentBuffer);

		writeUNS(segmentBuffer);
	}


	/** Segment UNS trennt den Kopfteil vom Positionsteil der Nachricht.
	 * 
	 * @param segmentBuffer
	 * @throws IOException 
	 */
	private void writeUNS(MainSegmentBuffer segmentBuffer) throws IOException {
		segmentBuffer.writeSegment("UNS+D");
		segmentBuffer.resetSg5Counter();
		segmentBuffer.setOutputState(OutputState.MSG_HEADER_WRITTEN);
	}


	private void writeNAD(MainSegmentBuffer segmentBuffer) throws IOException, EdifactException {
		String nadSenderName = null;
		if (nadSenderIdFromNB && StringTools.isNotNull(se.getAtt_NETZBETREIBER_ID())) {
			segmentBuffer.currentEdiMessageData.senderId = se.getAtt_NETZBETREIBER_ID();
			segmentBuffer.currentEdiMessageData.senderIdType = se.getAtt_NETZBETREIBER_IDTYP();
			nadSenderName = se.getAtt_NETZBETREIBER_NAME();
		} else {
			segmentBuffer.currentEdiMessageData.senderId = senderID;
			segmentBuffer.currentEdiMessageData.senderIdType = senderIDType;
			nadSenderName = senderName;
		}
		// The party name goes into NAD only before 2.1, and never for 1.5AT.
		writeSegment_NAD(segmentBuffer, "MS", segmentBuffer.currentEdiMessageData.senderId, segmentBuffer.currentEdiMessageData.senderIdType, 
				(msconsVersion.lt(MSCONS_Version.MSCONS_2_1) &&  msconsVersion != MSCONS_Version.MSCONS_1_5AT) ? nadSenderName : null);
		
		writeSenderSegment_CTA_COM(segmentBuffer);

		String nadReceiverName = null;
		if (nadReceiverIdFromHdl && StringTools.isNotNull(se.getAtt_HAENDLER_ID())) {
			segmentBuffer.currentEdiMessageData.receiverId = se.getAtt_HAENDLER_ID();
			segmentBuffer.currentEdiMessageData.receiverIdType = se.getAtt_HAENDLER_IDTYP();
			// When the dealer ID replaces the receiver, no receiver name is written.
			nadReceiverName = null;
		} else {
			segmentBuffer.currentEdiMessageData.receiverId = receiverID;
			segmentBuffer.currentEdiMessageData.receiverIdType = receiverIDType;
			nadReceiverName = receiverName;
		}
		
		writeSegment_NAD(segmentBuffer, "MR", segmentBuffer.currentEdiMessageData.receiverId, segmentBuffer.currentEdiMessageData.receiverIdType, 
				(msconsVersion.lt(MSCONS_Version.MSCONS_2_1) &&  msconsVersion != MSCONS_Version.MSCONS_1_5AT) ? nadReceiverName : null);
	}

	/** Schreibe CTA und COM des Ansprechpartners des Absenders, sofern ein Name
	 * und mindestens eine Kontaktangabe vorhanden sind.
	 * 
	 * @param segmentBuffer 
	 * 
	 * @throws IOException 
	 *
	 */
	private void writeSenderSegment_CTA_COM(MainSegmentBuffer segmentBuffer) throws EdifactException, IOException {
		String name = se.getAtt_SENDER_ASP_NAME();
		if (StringTools.isNotNull(name)) {
			String tel = se.getAtt_SENDER_ASP_TEL();
			String email = se.getAtt_SENDER_ASP_EMAIL();
			String mobile = se.getAtt_SENDER_ASP_MOBILE();
			String tel2 = se.getAtt_SENDER_ASP_TEL2();
			String fax = se.getAtt_SENDER_ASP_FAX();
			// CTA is written only when a name and at least one contact entry exist, so no CTA
			// appears without a following COM. The COM order is fixed: TE, EM, AJ, AL, FX.
			if (StringTools.isNotNull(tel) || StringTools.isNotNull(email) || StringTools.isNotNull(mobile)
					|| StringTools.isNotNull(fax) || StringTools.isNotNull(tel2)) {
				// write CTA
				UnassignedSegmentData segCTA = new UnassignedSegmentData(segDescCTA, segEnc, errorHandler);
				segCTA.setData(loc.locCTA_3139, "IC");
				// The contact name is cut to 35 characters.
				segCTA.setData(loc.locCTA_C056_3412, StringTools.limit(name, 35));
				segmentBuffer.write(segCTA);

				writeCOM(tel, "TE", segmentBuffer);
				writeCOM(email, "EM", segmentBuffer);
				writeCOM(tel2, "AJ", segmentBuffer);
				writeCOM(mobile, "AL", segmentBuffer);
				writeCOM(fax, "FX", segmentBuffer);
			}
		}
	}
	private void writeCOM(String de3148, String de3155, MainSegmentBuffer segmentBuffer) throws EdifactException, IOException {
		if (StringTools.isNotNull(de3148)) {
			// write COM
			UnassignedSegmentData segCOM = new UnassignedSegmentData(segDescCOM, segEnc, errorHandler);
			segCOM.setData(loc.locCOM_C076_3148, de3148);
			segCOM.setData(loc.locCOM_C076_3155, de3155);
			segmentBuffer.write(segCOM);
		}
	}
		
	
	/** 
	 * DTM+137: Dokumentdatum aus dem Erzeugungszeitpunkt (Format 303 ab 2.4a, sonst 203).
	 */
	private void writeDTM_137(MainSegmentBuffer segmentBuffer) throws IOException, EdifactException {
		Date d = Date.from(genDate.toInstant());
		// Format 303 from 2.4a on, otherwise 203. The same instant is stored as the document date.
		writeSegment_DTM(segmentBuffer, "137", from24a ? 303 : 203, d);
		segmentBuffer.currentEdiMessageData.docDate = d;
	}

	/**
	 * Passes every write through and counts the bytes after character encoding. It never stops
	 * writing itself; callers must ask fileSizeExceeded.
	 *
	 * Counts every byte passed to the wrapped stream so the split checks can use the current file
	 * size. flush and close do not change the count.
	 */
	private static class CountOutputStream extends OutputStream {

		private final OutputStream out;
		private final long splitFileSize;
		private int fileLength = 0;
		
		public CountOutputStream(OutputStream out, long splitFileSize) {
			super();
			this.out = out;
			this.splitFileSize = splitFileSize;
		}
		public int getFileLength() {
			return fileLength;
		}
		/**
		 * A splitFileSize of 0 or less means no size limit.
		 */
		public boolean fileSizeExceeded() {
			// With a limit of 1000, this turns true once 1000 or more bytes are written. With a
			// limit of 0 (BK without splitting) it never turns true.
			return splitFileSize > 0 && fileLength >= splitFileSize;
		}
		
		@Override
		public void write(int i) throws IOException {
			out.write(i);
			fileLength++;
		}

		@Override
		public void write(byte[] buffer, int offset, int length) throws IOException {
			out.write(buffer, offset, length);
			fileLength += length;
		}
		
		@Override
		public void write(byte[] buffer) throws IOException {
			out.write(buffer);
			fileLength += buffer.length;
		}
		
		@Override
		public void flush() throws IOException {
			out.flush();
		}

		@Override
		public void close() throws IOException {
			out.close();
		}
	}
    
	/**
	 * Writes RFF+AGI only from 2.1c on. The request reference ordersRef takes precedence over the
	 * ZPT value, and only the value actually written is recorded as reqRef.
	 */
	private void writeRFF_AGI(MainSegmentBuffer segmentBuffer)
			throws IOException, EdifactException {
		
		if (from21c) {
								
			if (ordersRef != null) {
				
				writeSegment_RFF(segmentBuffer, 
		                "AGI", 
		                ordersRef, 
		                null,
		                null,
		                null);
				
				segmentBuffer.currentEdiMessageData.reqRef = ordersRef;
				
				// Before 2.2c, when a reference date exists, DTM+171 is written. In every other
				// case DTM+293 is written if a version is known, including before 2.2c without a
				// date.
				if (msconsVersion.lt(MSCONS_Version.MSCONS_2_2c) && ordersRefDate != null) {
					// vor MSCONS 2.2c: Referenzdatum als DTM+171 (Format 203)
					try {
						Date refDate = ElementUtility.string2DateTime(ordersRefDate);
						
						writeSegment_DTM(segmentBuffer, 
								"171", 
								203,
								refDate);
					}
					catch (ElementFormatException e) {
						// An unparsable date is only logged. RFF+AGI has already been written and
						// stays in place.
						prt.printError("Invalid ref date '" + ordersRefDate + "'", e);
					}
				}
				else if (versionMMMA != null) {
					writeSegment_DTM_293(segmentBuffer, versionMMMA);
					
					segmentBuffer.currentEdiMessageData.versionMMMA = versionMMMA;
				}
			}
			else if (currentZPT_RFF_AGI != null) {
				writeSegment_RFF(segmentBuffer, 
		                "AGI", 
		                currentZPT_RFF_AGI, 
		                null,
		                null,
		                null);
				
				segmentBuffer.currentEdiMessageData.reqRef = currentZPT_RFF_AGI;
			}
			
		}
	}
	
	private void writeRFF_MG(MainSegmentBuffer segmentBuffer, String rff_1153) throws IOException, EdifactException {
		// With exportSG7_MG false, RFF+MG is never written and the device number is not set.
		if (!exportSG7_MG) {
			return;			
		}
		if (StringTools.isNotNull(rff_1153)) {
			writeSegment_RFF(segmentBuffer, 
	                "MG", 
	                rff_1153, 
	                null,
	                null,
	                null);
			segmentBuffer.setGeraetenummer(rff_1153);
		}
	}
	
	private void writeRFF_ACW(MainSegmentBuffer segmentBuffer) throws IOException, EdifactException {
		
		if (valueRffAcw != null) {
			
			writeSegment_RFF(segmentBuffer, 
	                "ACW", 
	                valueRffAcw, 
	                null,
	                null,
	                null);

			// docRef is set only when RFF+ACW is actually written.
			segmentBuffer.currentEdiMessageData.docRef = valueRffAcw;
			
		}
	}
	
	private void writeRFF_Z30(MainSegmentBuffer segmentBuffer) throws IOException, EdifactException {
		
		// RFF+Z30 is written only from 2.4a on.
		if (from24a && StringTools.isNotNull(rff_z30)) {
			writeSegment_RFF(segmentBuffer, 
	                "Z30", 
	                rff_z30,
	                null,
	                null,
	                null);
		}
	}
	
	/**
	 * The BGM reference comes from one of two paths. From 2.1c on, a preset value is kept,
	 * otherwise unbRef plus "-" plus the UNH reference is used. Before 2.1c it is taken from UNB
	 * or from the sender/receiver and context.
	 */
	private void writeBGM(MainSegmentBuffer segmentBuffer) throws ExportException, IOException, EdifactException {
		
		if (from21c) {
			if (segmentBuffer.currentEdiMessageData.bgm1004 == null) {
				// For example, unbRef "X1" and UNH reference "3" give "X1-3".
				segmentBuffer.currentEdiMessageData.bgm1004 = unbRef + '-' + segmentBuffer.currentEdiMessageData.unh0062;
			}
		}
		else {
			if (bBGM_REF_FROM_UNB) {
				segmentBuffer.currentEdiMessageData.bgm1004 = unbRef;
			} else {
				segmentBuffer.currentEdiMessageData.bgm1004 = se.getAtt_REFERENZ();
				
				if (segmentBuffer.currentEdiMessageData.bgm1004 == null) {
					segmentBuffer.currentEdiMessageData.bgm1004 = ctx.getBGMReferenz(statusLog.sub());
				}
				
				segmentBuffer.currentEdiMessageData.bgm1004 = checkNull(segmentBuffer.currentEdiMessageData.bgm1004, unbRef);
				// From the second file on, the file counter is appended, e.g. "R-2". This is done
				// before the length check so that the suffix counts toward the limit.
				if (fileCounter > 1) {
					segmentBuffer.currentEdiMessageData.bgm1004 = segmentBuffer.currentEdiMessageData.bgm1004 + "-" + fileCounter;
				}
				// The BGM reference may be at most 35 characters. Longer values abort the export.
				if (segmentBuffer.currentEdiMessageData.bgm1004.length() > 35) {
					throw new ExportException("BGM-Ref zu lang: '" + segmentBuffer.currentEdiMessageData.bgm1004 + "'");
				}
			}	
		}
		
		// Precedence: explicit bgm_1001 first, then the test identifier from MSCONS 2.2e on, then
		// the load-profile model.
		if (StringTools.isNotNull(bgm_1001)) {
			segmentBuffer.currentEdiMessageData.bgm1001 = bgm_1001;
			
		} else if (msconsVersion.ge(MSCONS_Version.MSCONS_2_2e) && pi != null) { 
			// ab 2.2e kommt die BGM-Nachrichtenart aus dem Pruefidentifikator
			segmentBuffer.currentEdiMessageData.bgm1001 = pi.getBGM();
			
		}
		else {
			switch (lgModel) {
				case BK: 
					segmentBuffer.currentEdiMessageData.bgm1001 = "BK";
					break;
				case SLP: segmentBuffer.currentEdiMessageData.bgm1001 = "Z06"; break;
				case EUZ: segmentBuffer.currentEdiMessageData.bgm1001 = "Z15"; break;
				case PS: segmentBuffer.currentEdiMessageData.bgm1001 = "Z16"; break;
				default: 
					// Fallback
					segmentBuffer.currentEdiMessageData.bgm1001 = "7";
					break;
			}
		}
		
		String bgm1225 = "9"; // Status der Nachricht (1225), 9 = 'original'
		// A cancellation test identifier switches the message status from 9 to 1.
		if (MSCONS_PI.isStorno(pi)) {
			bgm1225 = "1";
		}

		segmentBuffer.currentEdiMessageData.bgm1225 = bgm1225;
		if (bgmRef == null) {
			bgmRef = segmentBuffer.currentEdiMessageData.bgm1004;
		}

		// BGM.1000 is filled only with featureEWE. Otherwise it stays null and the element is
		// omitted.
		segmentBuffer.currentEdiMessageData.bgm1000 = (featureEWE) ?
			(bEWE_Gas) ?
				(dataContent == DATA_CONTENT.ABLESUNG)? "GAS_Zaehlerstaende" 						
					: (bIsEnergiedaten) ? "Leistungsdaten"
							: "GAS_Lastgang"
				: (dataContent == DATA_CONTENT.ABLESUNG)? "STROM_Zaehlerstaende"
					: "STROM_Leistungsdaten"
			: null; // nicht vorhanden!
		
		writeSegment_BGM(segmentBuffer, 
                /* Nachrichtenart, BGM.1001 */ 
				segmentBuffer.currentEdiMessageData.bgm1001, 
                null, // NULL -> wird bei der Generierung weggelassen
                (msconsVersion == MSCONS_Version.MSCONS_1_5AT) ? "5" : null,
	            segmentBuffer.currentEdiMessageData.bgm1000, // BGM.1000: only GAS_* or STROM_*
                segmentBuffer.currentEdiMessageData.bgm1004, // Referenz
                segmentBuffer.currentEdiMessageData.bgm1225);
		if (isDebug) {
			prt.printDebug("MSCONS Nachricht " 
						+ segmentBuffer.currentEdiMessageData.bgm1004, 7);
		}
	}

	/**
	 * Builds UNH for syntax D.04B. Reference, message type and version come from the current
	 * message data.
	 */
	private void writeUNH(MainSegmentBuffer segmentBuffer) throws EdifactException, IOException {
		UnassignedSegmentData segUNH = new UnassignedSegmentData(segDescUNH, segEnc, errorHandler);
		
		// 1: <seg code="UNH">
		segUNH.setData("0062", segmentBuffer.currentEdiMessageData.unh0062);
		
		// 5: <elem pos="S009.0065">MSCONS</elem>
		segUNH.setData("S009.0065", segmentBuffer.currentEdiMessageData.msgType);
		
		// 6: <elem pos="S009.0052">D</elem> 
		segUNH.setData("S009.0052", "D");
		
		// 7: <elem pos="S009.0054">04B</elem>
		segUNH.setData("S009.0054", "04B");
		
		// 13a: <elem pos="S009.0051">UN</elem>
		segUNH.setData("S009.0051", "UN");
		
		segUNH.setData("S009.0057", segmentBuffer.currentEdiMessageData.msgVersion);
		
		// 0068 and S010 are written only for split transfers. An empty 0068 falls back to the UNB
		// reference.
		if (segmentBuffer.isSplitRequired()) {
			
			//2: <elem pos="0068">
                       
            String unh0068 = null;
            if (StringTools.isNull(segmentBuffer.currentEdiMessageData.unh0068)) {
               unh0068 = unbRef;
            } else {
               unh0068 = segmentBuffer.currentEdiMessageData.unh0068;
            }
                       
			segUNH.setData("0068", unh0068);
			
			//3: <elem pos="S010.0070">
			segUNH.setData("S010.0070", String.valueOf(segmentBuffer.currentEdiMessageData.unh0070));
			
			//4: <elem pos="S010.0073">
			segUNH.setData("S010.0073", segmentBuffer.currentEdiMessageData.unh0073);
		}
		
		segmentBuffer.write(segUNH);
	}
	
	/**
	 * Closes the open message with UNT. The SG6/SG9 keys are cleared even when the method then
	 * throws because no message is open.
	 */
	private void endMSCONS(SegmentBuffer segmentBuffer) throws IOException, ExportException {
		
		currentSG6_Key = null;
		currentSG9_Obis = null;
		
		if (currentUNH_ID == null) {
			throw new ExportException("Internal Error: no current message to close");
		}
		
		
		// UNT.0074 is numeric with at most six digits, so larger segment counts are rejected
		// rather than written.
		if (segmentBuffer.getSegmentCounter() > 999999) {
			throw new ExportException("Anzahl der Segmente: " + segmentBuffer.getSegmentCounter() + " \u00fcberschreitet die erlaubte Anzahl f\u00fcr UNT.0074 (numerisch..6)");
		}
		// The count is one more than the buffer counter so that the UNT segment itself is
		// included.
		segmentBuffer.writeSegment("UNT+" + (segmentBuffer.getSegmentCounter() + 1)
				+ '+' + currentUNH_ID);
		if (isDebug) {
			prt.printDebug("SegmentCounter " + segmentBuffer.getSegmentCounter(), 7);
		}
		currentUNH_ID = null;
		// The counter is reset so that the next message's UNT counts only its own segments.
		segmentBuffer.resetSegmentCounter();
		segmentBuffer.setOutputState(OutputState.MSG_CLOSED);
	}

	/**
	 * An open message is closed first so that UNT always comes before UNZ. UNZ carries the number
	 * of messages and the same reference as UNB.
	 */
	private void closeFile(MainSegmentBuffer segmentBuffer) 
	throws IOException, ExportException {
		if (currentUNH_ID != null) {
			endMSCONS(segmentBuffer);
		}
		segmentBuffer.writeSegment("UNZ+" + messageCounter + '+' + unbRef);
		// A filename already on the descriptor is kept only when calculateFilename is false.
		if (calculateFilename || currentExpFileDescr.getFilename() == null) {
			currentExpFileDescr.setFilename(szFilename);
		}
		if (_edifactID != null) {
		    try {
		        // The full variant is tried first. If the descriptor class lacks it, the
		        // three-argument variant is used.
		        currentExpFileDescr.setEDIFACTData(
		        		_edifactID, 
		                bgmRef,
		                unbRef,
		                unbDate,
		                unbTime,
		                unbTest,
		                unbAck,
		                "MSCONS",
		                unbSenderId,
		                unbSenderIdType,
		                unbReceiverId,
		                unbReceiverIdType);
		    }
		    catch (AbstractMethodError e) {
		        // fallback
		        currentExpFileDescr.setEDIFACTData(unbRef, _edifactID, bgmRef);
		    }
		    finally {
		    	// Cleared in every case so that the next file cannot reuse this ID.
		    	_edifactID = null;
		    }
		}
		else {
		    currentExpFileDescr.setSenderId(unbSenderId);
		    currentExpFileDescr.setSenderIdType(unbSenderIdType);
		    currentExpFileDescr.setReceiverId(unbReceiverId);
		    currentExpFileDescr.setReceiverIdType(unbReceiverIdType);
		    currentExpFileDescr.setEdiMsgType("MSCONS");
		    currentExpFileDescr.setUnbDate(unbDate);
		    currentExpFileDescr.setUnbTime(unbTime);
		    currentExpFileDescr.setUnbTest(unbTest);
		}
		currentExpFileDescr.setVtpIdSender(se.getAtt_VTP_ID_SENDER());
		currentExpFileDescr.setVtpIdReceiver(se.getAtt_VTP_ID_EMPFAENGER());
        if (StringTools.isNotNull(flowAttributSplitMail)) {
        	currentExpFileDescr.setFileParam("SPLIT_MAIL", "Y");
        }
        // A failure while closing is only logged. The state still moves to UNZ_WRITTEN.
        try {
        	segmentBuffer.out.close();
        }
        catch (Throwable t) {
        	prt.printError("Error closing file: " + ExceptionTool.getCompressedStackTraceLornerio(t, 3));
        }
        segmentBuffer.setOutputState(OutputState.UNZ_WRITTEN);
	}
	
	private String createUNBRef() throws ExportException {
	    // The counter is incremented first, so the first default reference ends in "_1".
	    splitCounter++;
	    String unbRef = ee.getAtt_ID() + "_" + splitCounter;
	    try {
	        // The descriptor normally generates the reference and replaces the default.
	        // AbstractMethodError means the descriptor class lacks this method, and the default
	        // reference is used instead.
	        unbRef = currentExpFileDescr.generate_EDIFACT_UNB_REF(null, properties); 
	    }
	    catch (AbstractMethodError e) {
	        // fallback
	        _edifactID = ctx.getEDIFACT_ID(statusLog.sub()); 
	        
	        String unbPrefix = properties.getProperty("UNB_ID_Prefix");
            if (unbPrefix == null) {
                // fallback to configuration
                unbPrefix = ctx.getContext().getConfig().getProperty("export.UNB_ID_Prefix");    
            }
            if (unbPrefix != null) {
                // The prefixed reference is kept to 14 characters by cutting the prefix, never the
                // reference. For example, a 10-character reference leaves room for 4 prefix
                // characters.
                if (unbRef.length() + unbPrefix.length() > 14) {
                    ctx.addWarning("UNB-Ref " + unbPrefix + unbRef + " is too long, cutting prefix");
                    unbRef = unbPrefix.substring(0, Math.max(0, 14 - unbRef.length())) + unbRef;
                }
                else {
                    unbRef = unbPrefix + unbRef;
                }
                
            }
	    }
	    return unbRef;
	}
	
	/**
	 * Writes the CONTRL acknowledgement via EDI_CONTRLHandler.
	 */
	private void processCONTRL() 
	throws IOException, SQLException, XMLException {
	
	    // The calls follow the XML nesting: attributes before children, and the closing handlers
	    // inner first, then outer.
	    EDI_CONTRLHandler contrlHandler = new EDI_CONTRLHandler();
		contrlHandler.initializeHandler(statusLog, properties, ctx, prt);
		
		contrlHandler.handle_EXPORT_ECOUNT_Attributes(ee);
		
		contrlHandler.handle_SENDER_EMPFAENGER_Attributes(se);
		
		for (QUITTUNG qu : se.getElems_QUITTUNG()) {
			contrlHandler.handle_QUITTUNG_Attributes(qu);
			contrlHandler.handle_QUITTUNG(qu);
		}

        contrlHandler.handle_SENDER_EMPFAENGER(se);
		contrlHandler.handle_EXPORT_ECOUNT(ee);
	}
	
	
	
	
	/**
	 * Reduces the value's DST flag to 'Y' or 'N' for decodeDate. "BE" and "AB" map to 'Y', "BB"
	 * and "AE" map to 'N'. A null or unknown flag throws ParseException instead of being
	 * defaulted.
	 */
	private char vauleDST2TlpDST(String valueDST) throws ParseException {
		if (valueDST == null) {
			throw new ParseException("No DST flag in value", 0);
		}
		if (valueDST.equals("Y")) {
			return 'Y';
		}
		if (valueDST.equals("N")) {
			return 'N';
		}
		if (valueDST.equals("BB")) {
			return 'N';
		}
		if (valueDST.equals("BE")) {
			return 'Y';
		}
		if (valueDST.equals("AB")) {
			return 'Y';
		}
		if (valueDST.equals("AE")) {
			return 'N';
		}
		throw new ParseException("Invalid DST flag: " + valueDST, 0);
	}
	
	/**
	 * Parses a wall-clock string and always shifts it back by one hour, or by two for 'Y' and 'E'.
	 * For example, 12:00 with 'N' or 'B' becomes 11:00 and with 'Y' or 'E' becomes 10:00, relative
	 * to the zone the parser uses. Any other flag throws ParseException.
	 */
	private Date decodeDate(String sDateTime, char cDST) throws ParseException {
	    
	    Date d = dateTimeFormatUTC.parse(sDateTime);
	    
	    long timeZoneOffset = 3600000L;
	    
	    switch (cDST) {
//	    	Y - Daylight Saving Time (DST) is in effect (e.g. for TLP Y)
//	    	N - Daylight Saving Time (DST) is not in effect (e.g. for TLP B or E)
//	    	B - Time is measured in Mean Time (e.g. for TLP A)
//	    	E - Time is measured in True Solar Time (e.g. for TLP A) 
	    	
	    	case 'E':
	    	case 'Y':
	    		// Sommerzeit: eine weitere Stunde abziehen
	    		return new Date(d.getTime() - timeZoneOffset - 3600000);
	    	case 'B':
	    	case 'N':
		    	return new Date(d.getTime() - timeZoneOffset);
	    		
		    default: throw new ParseException("Invalid DST flag", 0);
	    }
	}
		
	
	
	/**
	 * With bCorrectOBIS, only measure type 9 or 29 with tariff 0 is changed to tariff 1, and
	 * obisExt is ignored. An unparsable code is logged and returned unchanged.
	 */
	private String filterObisLG(String obis, String obisExt) {
	    if (bCorrectOBIS) {
	        // 1.0.9.9.0 --> 1.0.9.9.1
	        try {
                EdisKennzeichen edis = new EdisKennzeichen(obis);
                if (!((edis.messart == 9 || edis.messart == 29) 
                        && edis.tarif == 0)) {
                    return obis;
                }
                return edis.setTarif(1).getEdis();
            }
            catch (EdisFormatException e) {
                // Kann nicht korrigiert werden!!
                prt.printError("Kann Edis-Kennzeichen nicht parsen: " + obis + ": " + e.getMessage());
            }
            
	        
	    }
	    else if (obisExt != null) {
	        // Without correction, a known extension replaces the code completely.
	        if (obisExt.equals("_A+")) {
	            return "1-1:1.9.1"; 
	        }
	        else if (obisExt.equals("_A-")) {
                return "1-1:2.9.1"; 
            }
	        else if (obisExt.equals("_R+")) {
                return "1-1:3.9.1"; 
            }
	        else if (obisExt.equals("_R-")) {
                return "1-1:4.9.1"; 
            }
	        else if (obis.indexOf("A.0") != -1) {
	            String szSignOld = obis;
                int idx = obis.indexOf("A.0");
                obis = obis.substring(0, idx) + "9.1";
                if (isDebug) {
                	prt.printDebug("Edis-Kennzeichen von " +
                        szSignOld + " in " + 
                        obis + " umgewandelt", 7);
                }	            
            }
	    }
	    return obis;
	}

    /**
     * Writes one SG6 block for either readings or consumption. Exactly one of zstElems or vbrElems
     * is expected to be non-null. All elements in the array must agree on dates, reason and
     * marker.
     */
    public void writeVerbrauchsdaten(MainSegmentBuffer segmentBuffer,
                                     VERBRAUCHSDATEN vbd,
                                     ZAEHLERSTAND[] zstElems,
                                     VERBRAUCH[] vbrElems, Sg6Key sg6Key,
                                     ZAEHLPUNKT zp, LINIE line) throws IOException, XMLException, EdifactException {

        checkInitSG6(segmentBuffer, sg6Key);

        boolean useVonAndCheck_DTM_2379 = false;
        // For this PI, VON is preferred over ABLESUNG, and DTM 9 is written without an explicit
        // format.
        if ( pi == MSCONS_PI.P13017_7) {
            useVonAndCheck_DTM_2379 = true;
        }

        // 3. DTM  Datum Messzeitpunkt oder Messperioden
        try {
            if (zstElems != null) {
                // From 24a no DTM is written for readings, and the buffer's reading date stays
                // unset.
                if (!from24a) {
                    String abl = null;
                    for (ZAEHLERSTAND zst : zstElems) {
                        String ablesung = null;
                        if ( useVonAndCheck_DTM_2379) {
                            ablesung = StringTools.nvl(zst.getAtt_VON(), zst.getAtt_ABLESUNG());
                        } else {
                            ablesung = StringTools.nvl(zst.getAtt_ABLESUNG(), zst.getAtt_VON());
                        }
                        if (StringTools.isNull(ablesung)) {
                            throw new ExportException("Attribut 'ABLESUNG' / 'VON'"
                                    + " nicht gefüllt fuer den Verbrauch/Zählerstand " +
                                    getMeteringCode(zp) + " " +
                                    line.getAtt_EDIS_KENNZEICHEN()
                            );
                        }
                        // The first reading's date is used. Differing dates on later readings only
                        // produce a warning.
                        if (abl != null) {
                            if (!abl.equals(ablesung)) {
                                prt.printWarning("Zählerstände in " + zp.getAtt_METERINGCODE()
                                        + " haben unterschiedliche Datumsangaben");
                            }
                        } else {
                            abl = ablesung;
                        }
                    }

                    if (useVonAndCheck_DTM_2379) {
                        Date dtm9Value = DateUtil.string2TimesampBerlin(abl);
                        writeSegment_DTM_9(segmentBuffer, dtm9Value);
                        segmentBuffer.setAblesedatum(dtm9Value);
                    } else {
                        Date ableseDatum = DateUtil.string2TimesampBerlin(abl);
                        // In effect, 2.1 uses format 102 and everything else uses 303.
                        int format = 303;
                        if (from24a) {
                            format = 303;
                        } else if (from21) {
                            format = 102;
                        }
                        writeSegment_DTM_9(segmentBuffer, format, ableseDatum);
                        segmentBuffer.setAblesedatum(ableseDatum);
                    }
                }

            } else if (vbrElems != null) {
                // The period DTM is skipped only when 24a and the energy-quantity mode are both
                // active.
                if (!from24a || !verbrauchsdatenAsEnergiemengePI_13009_13019) {
                    // -VON ist Pflicht;
                    // -BIS ist Optional
                    String von = null;
                    String bis = null;
                    for (VERBRAUCH vbr : vbrElems) {
                        String v = vbr.getAtt_VON();
                        // VON is mandatory on every VERBRAUCH. BIS is optional, and the first
                        // non-empty BIS wins.
                        if (v == null || v.length() <= 0) {
                            throw new ExportException("Attribut 'VON'"
                                    + " nicht gefüllt fuer den Verbrauch/Zählerstand " +
                                    getMeteringCode(zp) + " " +
                                    line.getAtt_EDIS_KENNZEICHEN()
                            );
                        }
                        if (von != null) {
                            if (!von.equals(v)) {
                                prt.printWarning("Verbräuche in " + zp.getAtt_METERINGCODE()
                                        + " haben unterschiedliche Von-Datumsangaben");
                            }
                        } else {
                            von = v;
                        }
                        // bis Optional
                        String bisValue = vbr.getAtt_BIS();
                        if (bisValue != null && bisValue.length() > 0) {
                            if (bis != null) {
                                if (!bis.equals(bisValue)) {
                                    prt.printWarning("Verbräuche in " + zp.getAtt_METERINGCODE()
                                            + " haben unterschiedliche Bis-Datumsangaben");
                                }
                            } else {
                                bis = bisValue;
                            }
                        }
                    }
                    // In energy-quantity mode the end of the period is written as a DTM 9 reading
                    // date instead of DTM 163/164.
                    if (verbrauchsdatenAsEnergiemengePI_13009_13019){
                        // Dates are expected as "dd.MM.yyyy HH:mm:ss". A ParseException is
                        // rethrown as ExportException.
                        Date dBis = longdtfSec.parse(bis);
                        segmentBuffer.setAblesedatum(dBis);
                        writeSegment_DTM_9(segmentBuffer, dBis);
                    } else {
                        Date dVon = longdtfSec.parse(von);
                        writeSegment_DTM_163(segmentBuffer,303, dVon);
                        segmentBuffer.setMessperiodeBegin(dVon);
                        if (bis != null) {
                            Date dBis = longdtfSec.parse(bis);
                            writeSegment_DTM_164(segmentBuffer, 303, dBis);
                            segmentBuffer.setMessperiodeEnde(dBis);
                        }
                    }
                }
            }
        } catch (InvalidAttributeException iae) {
            // The original exception is dropped here. Only the metering code and EDIS mark go into
            // the message.
            throw new ExportException("Datumsfehler fuer den Verbrauch/Zählerstand " +
                    getMeteringCode(zp) + " " +
                    line.getAtt_EDIS_KENNZEICHEN());
        } catch (ParseException pe) {
            throw new ExportException(pe);
        }

        // 4. RFF Referenz Messung
        String eigNr = StringTools.trim(vbd.getAtt_EIGENTUMSNUMMER());
        writeRFF_MG(segmentBuffer, eigNr);

        // nur vor MSCONS 2.2
        if (msconsVersion.lt(MSCONS_Version.MSCONS_2_2)) {
            String verantwortlicher = null;
            String erfassungsart = null;
            if (zstElems != null) {
                // dabei auch Verantwortlichen und Erfassungsart feststellen

                for (ZAEHLERSTAND zst : zstElems) {
                    String v = zst.getAtt_VERANTWORTLICHER();
                    if (v != null && v.length() > 0) {
                        if (verantwortlicher != null) {
                            if (!v.equals(verantwortlicher)) {
                                throw new ExportException("Unterschiedliche"
                                        + " Ableseverantwortliche "
                                        + v + " und " + verantwortlicher
                                        + " in Zählerständen "
                                        + getMeteringCode(zp) + " " +
                                        line.getAtt_EDIS_KENNZEICHEN()
                                );
                            }
                        } else {
                            verantwortlicher = v;
                        }
                    }

                    String e = zst.getAtt_ERFASSUNGSART();
                    if (e != null && e.length() > 0) {
                        if (erfassungsart != null) {
                            if (!e.equals(erfassungsart)) {
                                throw new ExportException(
                                        "Unterschiedliche Erfassungsart "
                                                + e + " und " + erfassungsart
                                                + " in Zählerständen "
                                                + getMeteringCode(zp) + " " +
                                                line.getAtt_EDIS_KENNZEICHEN()
                                );
                            }
                        } else {
                            erfassungsart = e;
                        }
                    }
                }
            } else {
                for (VERBRAUCH vbr : vbrElems) {
                    String e = vbr.getAtt_ERFASSUNGSART();
                    if (e != null && e.length() > 0) {
                        if (erfassungsart != null) {
                            if (!e.equals(erfassungsart)) {
                                throw new ExportException(
                                        "Unterschiedliche Erfassungsart "
                                                + e + " und " + erfassungsart
                                                + " in Verbräuchen "
                                                + getMeteringCode(zp) + " " +
                                                line.getAtt_EDIS_KENNZEICHEN()
                                );
                            }
                        } else {
                            erfassungsart = e;
                        }
                    }
                }
            }

            // Empty on every element falls back to the VERBRAUCHSDATEN attribute.
            if ((erfassungsart == null)
                    || (erfassungsart.length() == 0)) {
                erfassungsart = vbd.getAtt_ERFASSUNGSART();
            }

            // These values name a role, not a capture type. The role moves into the responsible
            // party and the capture type becomes MMR. A role given in both attributes is rejected.
            if ((erfassungsart != null) &&
                    (erfassungsart.equals("VNB") ||
                            erfassungsart.equals("LIE") ||
                            erfassungsart.equals("MSB") ||
                            erfassungsart.equals("MDL"))) {
                if (verantwortlicher != null) {
                    throw new ExportException("Doppelter Ableseverantwortlicher"
                            + " in Zählerstand "
                            + getMeteringCode(zp) + " " +
                            line.getAtt_EDIS_KENNZEICHEN()
                    );
                }
                verantwortlicher = erfassungsart;
                erfassungsart = "MMR";
            }
            // The defaults are VNB as responsible party and MMR as capture type.
            if (verantwortlicher == null) {
                verantwortlicher = "VNB";
            }
            if (erfassungsart == null) {
                erfassungsart = "MMR";
            }

            // 5. Sg8 CCI Verantwortlicher
            if (from21 && msconsVersion.lt(MSCONS_Version.MSCONS_2_2)) {
                writeSegment_Sg8CCI(segmentBuffer, "6",
                        segEnc.encodeData(verantwortlicher));
            }
        }

        // 6. Sg10D(1) LIN Zählerstand + Sg11D(1) DTM Datum Zählstand
        if (vbrElems != null) {
            for (VERBRAUCH vbr : vbrElems) {
                // Each VERBRAUCH is written with its own parent, not vbd. In the grouped
                // energy-quantity path the entries can come from several VERBRAUCHSDATEN, while
                // vbd is only the first of them.
                VERBRAUCHSDATEN parent = (VERBRAUCHSDATEN) vbr.getParent();
                writeVerbrauch(segmentBuffer, parent, vbr, zp, sg6Key);
            }
        } else if (zstElems != null) {
            // Ablesegrund und Beginn_Ende müssen in gruppierten
            // Zählerständen übereinstimmen
            String ablesegrund = null;
            String beginEnde = null;
            String umbauArt = null;
            String konfigurationsId = null;
            for (ZAEHLERSTAND zst : zstElems) {
                String l_ablesegrund = StringTools.nvl(
                        zst.getAtt_ABLESEGRUND(),
                        vbd.getAtt_ABLESEGRUND()
                );
                // UMBAUART and KONFIGURATIONS_ID are overwritten on every pass, so the last
                // reading's values are used.
                umbauArt = zst.getAtt_UMBAUART();
                konfigurationsId = zst.getAtt_KONFIGURATIONS_ID();

                // "88" is mapped to COT before the '#' prefix is cut off. So "X#88" stays "88",
                // while "X#PMR" becomes "PMR".
                if (l_ablesegrund != null
                        && l_ablesegrund.equalsIgnoreCase("88")) {
                    l_ablesegrund
                            = "COT";
                }
                int indexRaute
                        = l_ablesegrund == null ? -1 : l_ablesegrund.lastIndexOf("#");
                if (indexRaute > -1) {
                    l_ablesegrund = l_ablesegrund.substring(indexRaute + 1);
                }
                // A null reason on a later reading is ignored. If the first readings have none,
                // the first non-null reason sets the value that the rest must match. BEGINN_ENDE
                // follows the same rule.
                if (ablesegrund != null) {
                    if (l_ablesegrund != null) {
                        if (l_ablesegrund.compareTo(ablesegrund) != 0) {
                            throw new ExportException(
                                    "Unterschiedliche Ablesegründe "
                                    + l_ablesegrund + " und " + ablesegrund
                                    + " in gruppierten Zählerständen in "
                                    + getMeteringCode(zp) + " " +
                                    line.getAtt_EDIS_KENNZEICHEN()
                            );
                        }
                    }
                } else {
                    ablesegrund = l_ablesegrund;
                }
                String l_beginEnde = zst.getAtt_BEGINN_ENDE();
                if (beginEnde != null) {
                    if (l_beginEnde != null) {
                        if (beginEnde.compareTo(l_beginEnde) != 0) {
                            throw new ExportException("Unterschiedliche "
                                    + "Beginn-Ende-Kennungen "
                                    + l_beginEnde + " und " + beginEnde
                                    + " in gruppierten Zählerständen in "
                                    + getMeteringCode(zp) + " " +
                                    line.getAtt_EDIS_KENNZEICHEN()
                            );
                        }
                    }
                } else {
                    beginEnde = l_beginEnde;
                }
            }
            boolean isBeginZst = false;
            // From 24a no CCI segments for the reading reason are written at all.
            if (!from24a) {
                if (StringTools.in(ablesegrund, new String[]{
                        "COT",
                        "PMR",
                        "ABZ",
                })) {
                    writeSegment_Sg8CCI(segmentBuffer, "ACH", ablesegrund);
                    writeSegment_Sg8CCI(segmentBuffer, "16", "MRV");

                    // The ACH and 16 segments are already in the buffer when this throws. ABZ
                    // needs either the ORDERS reference or the current SG1 RFF+AGI.
                    if ("ABZ".equals(ablesegrund) && ordersRef == null && currentZPT_RFF_AGI == null) {
                        final String msg = "Der Ablesegrund ABZ"
                                + " darf nur verwendet werden, wenn eine Referenz"
                                + " auf eine ORDERS (SG1.RFF+AGI) angegeben ist.";
                        throw new ExportException(msg);
                    }
                } else {
                    // A known UMBAUART takes precedence over BEGINN_ENDE. The note for class 16
                    // then comes from the conversion type.
                    REF_UMBAUTEN ua = REF_UMBAUTEN.fromString(umbauArt);

                    if (ua != null) {
                        if (StringTools.isNotNull(ablesegrund)) {
                            writeSegment_Sg8CCI(segmentBuffer, "ACH", ablesegrund);
                        }
                        writeSegment_Sg8CCI(segmentBuffer, "16", ua.getErfassungshinweisMSCONS());

                    } else {
                        if (StringTools.isNotNull(ablesegrund)) {
                            if (from23c) {
                                // From 2.3c only reasons known to ABLESEGRUND are allowed.
                                ABLESEGRUND ach = ABLESEGRUND.fromString(ablesegrund);
                                if (ABLESEGRUND.UNKNOWN == ach) {
                                    throw new ExportException("Ablesegrund: " + ablesegrund + " ist nicht erlaubt");
                                }
                            }
                            // Beginn_Ende dann und nur dann notieren,
                            // wenn ablesegrund
                            // notiert wird
                            writeSegment_Sg8CCI(segmentBuffer, "ACH", ablesegrund);
                            // From MSCONS 2.1 or 2.3 the begin/end marker uses class 16, otherwise
                            // class ACH.
                            final String klasse = (from23 || from21) ? "16" : "ACH";
                            // Without BEGINN_ENDE the reason decides the class: ROM gives EMV,
                            // every other reason gives SMV.
                            if (StringTools.isNull(beginEnde)) {
                                switch (ablesegrund) {
                                    case "ROM":
                                        writeSegment_Sg8CCI(segmentBuffer, klasse, "EMV");
                                        break;
                                    default:
                                        writeSegment_Sg8CCI(segmentBuffer, klasse, "SMV");
                                        break;
                                }
                            } else {
                                // Only the first character counts. 'B' writes SMV and marks the
                                // readings as begin readings for writeZaehlerstand. 'E' writes
                                // EMV. Any other character writes no segment.
                                switch (beginEnde.charAt(0)) {
                                    case 'B':
                                        writeSegment_Sg8CCI(segmentBuffer, klasse, "SMV");
                                        isBeginZst = true;
                                        break;
                                    case 'E':
                                        writeSegment_Sg8CCI(segmentBuffer, klasse, "EMV");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else {
                            if (from21) {
                                // Fehlender Ablesegrund: PMR/MRV setzen, außer bei Eigenmessung
                                if (lgModel != LG_MODEL.EM) {
                                    writeSegment_Sg8CCI(segmentBuffer, "ACH", "PMR");
                                    writeSegment_Sg8CCI(segmentBuffer, "16", "MRV");
                                }
                            }
                        }

                    }
                }
            }
            // The RFF AGK is written with the last reading's configuration ID.
            if (from24a) {
                if (StringTools.isNotNull(konfigurationsId)) {
                    // Konfigurations-ID
                    writeSegment_RFF(segmentBuffer, "AGK", konfigurationsId, null, null, null);
                }
            }

            // Zählerstandmessungen
            if (zstElems.length > 1 && medienart == MEDIENART.GAS) {
                // Gas-Zählerstände nach OBIS-Code sortiert ausgeben
                Map<String, ZAEHLERSTAND> sorter = new TreeMap<>();
                for (ZAEHLERSTAND zst : zstElems) {
                    // The cache is built once per handler and preset with three OBIS codes. Other
                    // codes are added as they pass validation.
                    if (gasZstObisSorter == null) {
                        gasZstObisSorter = new HashMap<>();
                        gasZstObisSorter.put("7-20:3.0.0", GasMessGroesse.Energiewert.ordinal());
                        gasZstObisSorter.put("7-0:54.0.22", GasMessGroesse.Brennwert.ordinal());
                        gasZstObisSorter.put("7-0:52.0.22", GasMessGroesse.ZZahl.ordinal());
                    }
                    String obis = zst.getAtt_EDIS();
                    if (obis == null) {
                        throw new ExportException("OBIS-Code fehlt in Zählerstand");
                    }
                    Integer sortNum = gasZstObisSorter.get(obis);
                    if (sortNum == null) {
                        try {
                            ObisCode obisCode = new ObisCode(obis);
                            if (obisCode.getGasMessgroesse() == null) {
                                // Only the first parser warning is put into the message.
                                if (!obisCode.warnings.isEmpty()) {
                                    throw new ExportException("Ungültiger Gas-Obis-Code " + obis
                                            + ": " + obisCode.warnings.iterator().next());
                                }
                                throw new ExportException("Ungültiger Gas-Obis-Code " + obis);
                            }
                            sortNum = obisCode.getGasMessgroesse().ordinal();
                            gasZstObisSorter.put(obis, sortNum);
                        } catch (EdisFormatException e) {
                            throw new ExportException("Ungültiger Gas-Obis-Code " + obis, e);
                        }
                    }
                    // TreeMap.put returns the reading it replaces, so for a duplicate OBIS code
                    // only the last reading is written. The duplicate is logged and recorded in
                    // the context as an error but does not stop the export.
                    if (sorter.put(obis, zst) != null) {
                        String msg = "Doppelter OBIS-Code in Zählerstand: " + obis + " / "
                                + zp.getAtt_METERINGCODE();
                        prt.printError(msg);
                        ctx.addError(msg);
                    }
                }
                for (ZAEHLERSTAND zst : sorter.values()) {
                    writeZaehlerstand(segmentBuffer, vbd, zst, zp, isBeginZst, useVonAndCheck_DTM_2379, line);
                }
            } else {
                for (ZAEHLERSTAND zst : zstElems) {
                    writeZaehlerstand(segmentBuffer, vbd, zst, zp, isBeginZst, useVonAndCheck_DTM_2379, line);
                }
            }
        }
    }

    /**
     * Writes the readings and consumption of one line and returns the buffer still open, or null
     * after a split.
     */
    private MainSegmentBuffer processZaehlerstaendeVerbraeuche(
            MainSegmentBuffer segmentBuffer,
            LINIE line, Sg6Key sg6Key, ZAEHLPUNKT zp)
            throws IOException, SQLException, XMLException, EdifactException {

        // With versandLautWim every VERBRAUCH is sent whatever its AKTIVIERT is. The self-check
        // does the same when every VERBRAUCH is marked "N" (in any case), and also when the line
        // has none.
        boolean sendAktiviertN = versandLautWim;
        if (!sendAktiviertN && versandLautWimSelfCheck) {
            boolean allDisabled = true;
            for (VERBRAUCHSDATEN vb : line.getElems_VERBRAUCHSDATEN()) {
                for (VERBRAUCH v : vb.getElems_VERBRAUCH()) {
                    if (!"N".equalsIgnoreCase(v.getAtt_AKTIVIERT())) {
                        allDisabled = false;
                        break;
                    }
                }
            }
            if (allDisabled) {
                sendAktiviertN = true;
            }
        }


        boolean groupedVbrWritten = false;
        //  Verbrauchsdaten mit mehreren Verbräuchen in einem SG6 exportieren
        if (verbrauchsdatenAsEnergiemengePI_13009_13019) {
            boolean exit = false;
            Collection<VERBRAUCH> vbr = new ArrayList<>();
            VERBRAUCHSDATEN vbd = null;
            String lastTimeRange = null;
            boolean hasZST = false;
            for (VERBRAUCHSDATEN vb : line.getElems_VERBRAUCHSDATEN()) {
                // The first VERBRAUCHSDATEN supplies the property number and the fallback
                // attributes for the grouped write.
                if (vbd == null) vbd = vb;
                for (VERBRAUCH v : vb.getElems_VERBRAUCH()) {
                    if (sendAktiviertN | Config.getBool(v.getAtt_AKTIVIERT(), false)) {
                        // nur Verbräuche mit identischem Zeitabschnitt VON-BIS sammeln
                        if (lastTimeRange == null) {
                            // The key joins VON and BIS with no separator. Only VERBRAUCH entries
                            // whose key equals the first active one's are grouped into one SG6.
                            lastTimeRange = v.getAtt_VON() + StringTools.notNull(v.getAtt_BIS());
                        } else {
                            String currentTimeRange = v.getAtt_VON() + StringTools.notNull(v.getAtt_BIS());
                            if (StringTools.eq(currentTimeRange, lastTimeRange)) {
                                // ok, ist Identisch mit vorher
                            } else {
                                // Zeitabschnitte sind nicht identisch, die Sammlung wird beendet
                                exit = true;
                                break;
                            }
                        }
                        vbr.add(v);
                    }
                    if (exit) {
                        break;
                    }
                }
                Collection<ZAEHLERSTAND> zst = getActiveZaehlerstaende(vb);
                if (!zst.isEmpty()) {
                    hasZST = true;
                }
            }
            // If any active VERBRAUCH has a different VON/BIS range, nothing is written in this
            // block. All data then goes through the per-VERBRAUCHSDATEN loop below.
            if (!exit) {
                if (!vbr.isEmpty()) {
                    if (segmentBuffer == null) {
                        segmentBuffer = openNewFile();
                    }
                    writeVerbrauchsdaten(segmentBuffer, vbd, null,
                            vbr.toArray(new VERBRAUCH[vbr.size()]), sg6Key,
                            zp, line);
                    groupedVbrWritten = true;
                }
                // The file is split when its size limit is hit or it passes autoSplitSegmentCount
                // segments. Setting the buffer to null makes the next write open a new file.
                if (segmentBuffer != null) {
                    if (segmentBuffer.fileSizeExceeded() ||
                            segmentBuffer.getSegmentCounter() > autoSplitSegmentCount) {
                        closeFile(segmentBuffer);
                        segmentBuffer = null;
                    }
                }
                // Returns early only when the buffer is still open and no VERBRAUCHSDATEN has
                // active readings. If the file was just split or readings exist, the loop below
                // runs over every VERBRAUCHSDATEN.
                if (segmentBuffer != null && !hasZST) {
                    // ohne Zählerstände ist die Verarbeitung hier beendet
                    return segmentBuffer;
                }
            }
        }

        // Alle Verbraeuche eines Verbrauchsgangs in einem SG6 exportieren
        for (VERBRAUCHSDATEN v : line.getElems_VERBRAUCHSDATEN()) {
            // Exportiere den Zaehlerstand Block, falls existiert
            Collection<ZAEHLERSTAND> zst = getActiveZaehlerstaende(v);
            // For each VERBRAUCHSDATEN, readings are written before consumption, each as its own
            // writeVerbrauchsdaten call.
            if (!zst.isEmpty()) {
                // Files are opened lazily, so the result is null when nothing was written and no
                // buffer was passed in.
                if (segmentBuffer == null) {
                    segmentBuffer = openNewFile();
                }
                writeVerbrauchsdaten(segmentBuffer, v, zst.toArray(
                        new ZAEHLERSTAND[zst.size()]), null, sg6Key, zp, line);
            }

            Collection<VERBRAUCH> vbr = new ArrayList<>();

            for (VERBRAUCH verbrauch : v.getElems_VERBRAUCH()) {
                if (sendAktiviertN | Config.getBool(verbrauch.getAtt_AKTIVIERT(), false)) {
                    vbr.add(verbrauch);
                }
            }

            // Exportiere den Verbrauchsdaten Block, falls existiert
            if (!groupedVbrWritten && !vbr.isEmpty()) {
                if (segmentBuffer == null) {
                    segmentBuffer = openNewFile();
                }
                writeVerbrauchsdaten(segmentBuffer, v, null,
                        vbr.toArray(new VERBRAUCH[vbr.size()]), sg6Key, zp, line);
            }

            // The split is checked only after a whole VERBRAUCHSDATEN, so a file can exceed the
            // limit by that many segments.
            if (segmentBuffer != null) {
                if (segmentBuffer.fileSizeExceeded() ||
                        segmentBuffer.getSegmentCounter() > autoSplitSegmentCount) {
                    closeFile(segmentBuffer);
                    segmentBuffer = null;
                }
            }
        }

        return segmentBuffer;
    }

	/**
	 * Returns the meter readings whose "AKTIVIERT" attribute is set.
	 * 
	 * @param v
	 *            VERBRAUCHSDATEN tag that contains the meter reading tags
	 * @return Collection of active readings, empty if none are found.
	 */
	private Collection<ZAEHLERSTAND> getActiveZaehlerstaende(VERBRAUCHSDATEN v) {
		// Readings count only if AKTIVIERT reads as true; false is the default passed to
		// Config.getBool. A null VERBRAUCHSDATEN yields an empty list.
		Collection<ZAEHLERSTAND> zst = new ArrayList<ZAEHLERSTAND>();
		if (v != null) {
			for (ZAEHLERSTAND z : v.getElems_ZAEHLERSTAND()) {
				// Respect the "AKTIVIERT" attribute
				if( Config.getBool(z.getAtt_AKTIVIERT(),false) ) {
					zst.add(z);
				}				
			}
		}
		return zst;
	}
	
	private class Sg6KeyMetCode extends Sg6Key implements ZptKey {
		String metCode;
		String marktlokation;
		boolean isMalo = false; 	

		public Sg6KeyMetCode(String metCode, String marktlokation) {
			this.metCode = metCode;
			this.marktlokation = marktlokation;
			// isMalo depends only on null, while equals and toString test the Marktlokation with
			// StringTools.isNotNull.
			if( marktlokation != null ) isMalo = true;
		}

		public Sg6KeyMetCode(String metCode) {
			this(metCode, null); 
		}

		public Sg6KeyMetCode(ZAEHLPUNKT zpt) throws XMLException {
			this(getMeteringCode(zpt), zpt.getAtt_MARKTLOKATION());
		}

		@Override
		public boolean equals(Object obj) {
			// With a Marktlokation on this key, only Marktlokation is compared; otherwise only the
			// metering code is compared.
			if (obj instanceof Sg6KeyMetCode) {
				if (StringTools.isNotNull(marktlokation)) {
					Sg6KeyMetCode other = (Sg6KeyMetCode) obj;
					return StringTools.eq(marktlokation, other.marktlokation);
				} else {
					return StringTools.eq(metCode, ((Sg6KeyMetCode) obj).metCode);
				}
			}
			return false;
		}

		@Override
		public Sg6Key newKey(LINIE lin) throws ExportException {
			// A metering-code key does not depend on the line, so every line shares this key.
			return this;
		}

		@Override
		public String toString() {
			if( StringTools.isNotNull(marktlokation))
				return marktlokation;
			else
				return metCode;
		}

		public boolean has33Digits() {
			// True only for a 33-character metering code on a key without Marktlokation.
			if( metCode != null && metCode.length() == 33 && StringTools.isNull(marktlokation)) {
				return true;
			}
			return false;
		}

		@Override
		public boolean isMalo() {
			return isMalo;
		}
		
	}

	private class Sg6EUZ_Zpt implements ZptKey {
		final String bkVon;
		final String bkAn;
		final String bilGeb;

		/**
		 * All three details are required; a missing one throws ExportException.
		 */
		Sg6EUZ_Zpt(ZAEHLPUNKT zpt) throws ExportException {
			bkVon = getZpDetail(zpt, "BLK_VON", true);
			bkAn = getZpDetail(zpt, "BLK_AN", true);
			bilGeb = getZpDetail(zpt, "BILG", true);
		}

		/**
		 * Each line gets its own key from its TYP, so lines of one Zaehlpunkt with different TYP
		 * open separate SG6.
		 */
		public Sg6Key newKey(LINIE lin) throws ExportException {
			String zrTyp = lin.getAtt_TYP();
			if (StringTools.isNull(zrTyp)) {
				throw new ExportException("Bilanzierungskennzeichen fehlt an Linie");
			}
			return new Sg6KeyEUZ(bkVon, bkAn, bilGeb, zrTyp);
		}
		@Override
		public String toString() {
			return bilGeb + ": " + bkVon + " -> " + bkAn;
		}
	}

	private class Sg6KeyEUZ extends Sg6Key {
		final String bkVon;
		final String bkAn;
		final String bilGeb;
		final String zrTyp;

		Sg6KeyEUZ(String bkVon, String bkAn, String bilGeb, String zrTyp) {
			this.bkVon = bkVon;
			this.bkAn = bkAn;
			this.bilGeb = bilGeb;
			this.zrTyp = zrTyp;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj instanceof Sg6KeyEUZ) {
				Sg6KeyEUZ k = (Sg6KeyEUZ) obj;
				// EUZ keys are equal only when all four fields match.
				return StringTools.eq(bkVon, k.bkVon) && StringTools.eq(bkAn, k.bkAn) && StringTools.eq(bilGeb, k.bilGeb)
						&& StringTools.eq(zrTyp, k.zrTyp);
			}
			return false;
		}

		@Override
		public String toString() {
			return bilGeb + ": " + bkVon + " -> " + bkAn + " - " + zrTyp;
		}
	}

	/**
	 * Initialisiert SG6 mit neuem Zaehlpunkt sofern noetig
	 * 
	 * @param segmentBuffer
	 * @param sg6Key
	 * @return <b>true</b> wenn der SG6-Schluessel vom aktuellen abweicht
	 * @throws IOException
	 */
	private boolean checkInitSG6ForAbschluss(MainSegmentBuffer segmentBuffer, Sg6Key sg6Key) throws IOException,
		EdifactException, ExportException {

		// A wrong output state is only logged with a stack trace; writing continues.
		if( !segmentBuffer.getOutputState().in(OutputState.MSG_HEADER_WRITTEN, OutputState.SG10_OPEN)) {
			log.warn("Invalid output state: " + segmentBuffer.getOutputState(), new ExportException("SG6"));
		}

		// A null current key never equals a new key, so the first call always counts as a change;
		// a repeated key only forces a new SG6 when the counters require it.
		boolean forceSg6 = !sg6Key.equals(currentSG6_Key);

		sg5DataFound=true;

		// A new SG5 starts on a key change, when no SG5 exists yet, or once the SG6 counter passes
		// 99998. The message is split only if a key was already current, so the very first SG5
		// stays in the opened message.
		if (forceSg6 || segmentBuffer.getSg5Counter() < 1 || segmentBuffer.getSg6Counter() > 99998) {	// max. 99.999 SG6 in eine SG5
			if( currentSG6_Key != null) {
				// Message zerlegen wenn SG6 voll ist oder Zaehlpunkt geaendert wurde
				endMSCONS(segmentBuffer);
				startMSCONS(segmentBuffer);
			}
			writeSegment_NAD(segmentBuffer, "DP", null, null, null);
			// SG5
			segmentBuffer.addSg5Count();
			// SG6
			writeSegment_LOC(segmentBuffer, sg6Key);
			segmentBuffer.setOutputState(OutputState.SG6_OPEN);
		}

		return forceSg6;
	}

	/**
	 * Initialisiert SG6 mit neuem Zaehlpunkt sofern noetig
	 * 
	 * @param segmentBuffer
	 * @param sg6Key
	 * @throws IOException
	 * @throws EdifactException
	 */
	private void checkInitSG6(MainSegmentBuffer segmentBuffer, Sg6Key sg6Key) throws IOException, EdifactException,
		ExportException {

		if( !segmentBuffer.getOutputState().in(OutputState.MSG_HEADER_WRITTEN, OutputState.SG10_OPEN)) {
			log.warn("Invalid output state: " + segmentBuffer.getOutputState(), new ExportException("SG6"));
		}

		boolean forceSg6 = !sg6Key.equals(currentSG6_Key);

		sg5DataFound=true;

		// From 2.1c every further call ends the message and starts a new one once any SG5 or SG6
		// was written, even for an unchanged key.
		if( (from21c)&&(segmentBuffer.getSg5Counter() > 0 || segmentBuffer.getSg6Counter()>0)) {
			// Message immer splitten, sobald bereits SG5 oder SG6 geschrieben wurde
			endMSCONS(segmentBuffer);
			startMSCONS(segmentBuffer);
		}

		if (forceSg6 || segmentBuffer.getSg5Counter() < 1 || segmentBuffer.getSg6Counter() > 99998) {	// max. 99.999 SG6 in eine SG5
			if (msconsVersion == MSCONS_Version.MSCONS_1_5AT) {
				String nadSenderId = null;
				String nadSenderIdTyp = null;
				// An empty or missing network operator ID falls back to the sender ID and its
				// type.
				if (nadSenderIdFromNB) {
					String nbId = se.getAtt_NETZBETREIBER_ID();
					if (nbId != null && nbId.length() > 0) {
						nadSenderId = nbId;
						nadSenderIdTyp = se.getAtt_NETZBETREIBER_IDTYP();
					} else {
						nadSenderId = senderID;
						nadSenderIdTyp = senderIDType;
					}
				} else {
					nadSenderId = senderID;
					nadSenderIdTyp = senderIDType;
				}
				writeSegment_NAD(segmentBuffer, "DP", nadSenderId, nadSenderIdTyp, null);
			} else {
				// The NAD qualifier follows the load profile model: SLP and PS use DED, EUZ uses
				// Z15, all others DP.
				writeSegment_NAD(segmentBuffer, lgModel == LG_MODEL.SLP || lgModel == LG_MODEL.PS ? "DED" : (lgModel == LG_MODEL.EUZ ? "Z15" : "DP"), null, null, null);
			}
			// SG5
			segmentBuffer.addSg5Count();
		}
		// SG6
		writeSegment_LOC(segmentBuffer, sg6Key);
		segmentBuffer.setOutputState(OutputState.SG6_OPEN);
	}

	private String getZpDetail(ZAEHLPUNKT zpt, String name, boolean required) throws ExportException {
		// Names match case-insensitively, and the first matching detail wins.
		for (ZAEHLPUNKT_DETAIL det : zpt.getElems_ZAEHLPUNKT_DETAIL()) {
			String detName = det.getAtt_BEDEUTUNG();
			if ((detName != null) && detName.equalsIgnoreCase(name)) {
				return det.getValue();
			}
		}
		if (required) {
			throw new ExportException("Zaehlpunkt-Detail " + name + " fehlt");
		}
		return null;
	}

	private String getLinDetail(LINIE lin, String name) {
		for (LINIEN_DETAIL det : lin.getElems_LINIEN_DETAIL()) {
			String detName = det.getAtt_BEDEUTUNG();
			if ((detName != null) && detName.equalsIgnoreCase(name)) {
				return det.getValue();
			}
		}
		return null;
	}

	/**
	 * Writes the meter readings to the output, handling status accordingly.
	 * 
	 * @param segmentBuffer
	 * @param sg6Key
	 * @param ablesung
	 * @param zp
	 * @throws IOException
	 * @throws ParseException
	 * @throws ExportException
	 * @throws EdifactException
	 */
	private void processAblesung(MainSegmentBuffer segmentBuffer, Sg6Key sg6Key, ABLESUNG ablesung, ZAEHLPUNKT zp)
		throws IOException, ParseException, ExportException, EdifactException {

		checkInitSG6(segmentBuffer, sg6Key);

		REGISTER[] regs = ablesung.getElems_REGISTER();
		if( regs.length <= 0) {
			throw new ExportException("Keine Register in Ablesung");
		}
		String szDate;
		String c;
		Date ableseZeitpunkt = null;
		Date rueckStellDatum = null;

		szDate = ablesung.getAtt_ABLESUNGS_ZEITPUNKT();
		// The time must match dd.MM.yyyy HH:mm, for example "01.02.2020 06:00"; otherwise
		// ParseException stops the reading.
		ableseZeitpunkt = longdtf.parse(szDate);

		int format_2379 = 102;
		// Format 303 applies from 2.4a and to versions before 2.2b; 102 applies in between.
		if (from24a || msconsVersion.lt(MSCONS_Version.MSCONS_2_2b)) {
			format_2379 = 303;
		}

		if (StringTools.isNotNull(ablesung.getAtt_RUECKSTELL_DATUM())) {
			rueckStellDatum = longdtf.parse(ablesung.getAtt_RUECKSTELL_DATUM());
		}

		if( !from24a)
			writeSegment_DTM_9(segmentBuffer, format_2379, ableseZeitpunkt);

		// RFF nur schreiben, wenn eine Eigentumsnummer vorhanden ist
		String eigNr = filterEigentumsnummer(ablesung.getAtt_EIGENTUMSNUMMER());
		if(StringTools.isNotNull(eigNr)) {
			segmentBuffer.out.write("RFF+MG:"+segEnc.encodeData(eigNr));
			segmentBuffer.segmentComplete();
		}

		// Capture type and reading reason are taken from the first register only.
		String szErfassungsArt = regs[0].getAtt_ERFASSUNGSART();
		if (StringTools.isNotNull(szErfassungsArt)) {
			if (szErfassungsArt.equalsIgnoreCase("ABGRENZUNG")) {
				writeSegment_CCI(segmentBuffer, "9", "Abgrenzung", "91");
			} else if (szErfassungsArt.equals("MMR") && from21 ) {
				writeSegment_Sg8CCI(segmentBuffer, "6", "VNB");
			} else {
				writeSegment_Sg8CCI(segmentBuffer, "9", segEnc.encodeData(szErfassungsArt));
			}
		}

		String cciACH=null;
		if (!from24a ) {

			String grund = regs[0].getAtt_ABLESEGRUND();
			// A reason of PMR is never written as given; before 2.1 an empty or PMR reason writes
			// no ACH.
			if (grund != null && grund.length() > 0 && !grund.equals("PMR")) {
				cciACH = segEnc.encodeData(grund);
				writeSegment_Sg8CCI(segmentBuffer, "ACH", cciACH);
			} else if( from21 ) {
				cciACH = "PMR";
				writeSegment_Sg8CCI(segmentBuffer, "ACH", cciACH);
			}

		}

		if (msconsVersion.ge(MSCONS_Version.MSCONS_2_2a)) {
			if (!from24a ) {
				String ablesungsTyp = ablesung.getAtt_ABLESUNGS_TYP();
				if( ablesungsTyp != null ) {
					if( "ENDZÄHLERSTAND".equalsIgnoreCase(ablesungsTyp)) {
						writeSegment_Sg8CCI(segmentBuffer, "16", "EMV");
					} else if( "ANFANGSZÄHLERSTAND".equalsIgnoreCase(ablesungsTyp)) {
						writeSegment_Sg8CCI(segmentBuffer, "16", "SMV");
					}
				}
				else {
					// Without a reading type, MRV is written only when the ACH code is PMR or COT.
					if(cciACH != null) {
							if (StringTools.in(cciACH, new String[]{"PMR", "COT"})) {
							writeSegment_Sg8CCI(segmentBuffer, "16", "MRV");
						}
					}
				}
			}

			int sg10_format_2379 = 303;
			// SG10 dates use 102 only for PI 13002_7 before 2.4a.
			if( MSCONS_PI.P13002_7.equals(pi) && !from24a ) {
				sg10_format_2379 = 102;			// 102 nur bei PI 13002_7
			}

			// >= MSCONS 2.2a
			for( REGISTER r: regs) {
				String obis=r.getAtt_EDIS_KENNZEICHEN();

				// leere Register überspringen
				String v = r.getValue();
				// Empty registers are reported as errors and skipped, without stopping the
				// reading.
				if( StringTools.isNull(v)) {
					ctx.addError("Ignoriere leeres Register: " + obis);
					continue;
				}

				// Register mit nicht parsebarem OBIS-Code überspringen
				try {
					// The parsed object is discarded; parsing only checks that the OBIS code is
					// valid.
					new EdisKennzeichen(obis);
				} catch (EdisFormatException e) {
					ctx.addWarning("Register ignoriert " + e.getMessage());
					continue;
				}
				writeSegment_LIN(segmentBuffer, null);
				writeSegment_Sg9PIA(segmentBuffer, obis, null, null, null);
				String C186_6063 = statusEncoder.getStatusRegister(r.getAtt_KENNUNG());
				writeSegment_Sg10QTY(segmentBuffer, C186_6063, segEnc.encodeData(encodeVD_Value(v)), null);
				// A register's own VON date takes precedence over the reset date; with neither, no
				// DTM is written.
				if (StringTools.isNotNull(r.getAtt_VON())) {
					Date dateVon = longdtf.parse(r.getAtt_VON());
					writeSegment_DTM(segmentBuffer, "9", sg10_format_2379, dateVon);
				} else if(rueckStellDatum!=null) {
					writeSegment_DTM(segmentBuffer, "9", sg10_format_2379, rueckStellDatum);
				}
				r.destroy();
			}
		} else {
			// < MSCONS 2.2a: OBIS-Filter
			for( REGISTER r: regs) {
				String obis=r.getAtt_EDIS_KENNZEICHEN();

				// Wertegruppe C des OBIS-Codes auslesen
				c = null;
				// C is the group after the colon and before the next dot, for example "1-1:1.8.0"
				// gives "1". A colon with no dot after it makes substring throw.
				if (obis.contains(":")) {
					String s = obis.substring(obis.indexOf(":") + 1, obis.length());
					c = s.substring(0, s.indexOf("."));
				} else if (obis.contains(".")) {
					c = obis.substring(0, obis.indexOf("."));
				} else {
					log.error("Konnte OBIS-Code nicht auswerten: " + obis);
					c = obis;
				}
				// Registers whose C does not start with a digit are skipped without any message.
				if (Character.isDigit(c.toCharArray()[0])) {
					int int_c = Integer.parseInt(c);
					// Nur Register mit erlaubten Werten fuer C ausgeben
					if (((int_c > 0) && (int_c < 11)) || ((int_c > 14) && (int_c < 31)) || ((int_c > 34) && (int_c < 51))
						|| ((int_c > 54) && (int_c < 71))) {
						String szValue = r.getValue();
						if( szValue != null && szValue.length()>0) {
							writeSegment_LIN(segmentBuffer, null);
							if (StringTools.isNotNull(obis)) {
								obis = filterOBIS(obis, null, null, null);
								writeSegment_Sg9PIA(segmentBuffer, obis, null, null, null);
							}
							String C186_6063 = statusEncoder.getStatusRegister(r.getAtt_KENNUNG());
							String einheit = r.getAtt_EINHEIT();
							einheit = einheit == null ? "" : einheit.toUpperCase();
							// The unit is upper-cased first. KWH and empty pass unchanged, kW
							// becomes KWT, kvarh becomes KAH, kvar becomes KVR, and any other unit
							// becomes empty.
							if (!einheit.equalsIgnoreCase("kwh") & !einheit.equalsIgnoreCase("")) {
								einheit = einheit.equalsIgnoreCase("kw") ? "KWT" : einheit.equalsIgnoreCase("kvarh") ? "KAH"
									: einheit.equalsIgnoreCase("kvar") ? "KVR" : "";
							}
							// Values of OBIS 1-1:0.1.0 are written as given, without numeric
							// formatting.
							writeSegment_Sg10QTY(segmentBuffer, C186_6063, obis.startsWith("1-1:0.1.0") ? segEnc.encodeData(szValue) : segEnc.encodeData(encodeVD_Value(szValue)), einheit);
									
							if (r.getAtt_VON() != null && r.getAtt_VON().length() > 0) {
								Date dateVon = longdtf.parse(r.getAtt_VON());
								writeSegment_DTM_9(segmentBuffer, 303, dateVon);
							} else if (ableseZeitpunkt != null) {
								writeSegment_DTM_9(segmentBuffer, 303, ableseZeitpunkt);
							}
							// Before 2.1c, the transformer factor (except for gas) and the digit
							// counts are written as CCI/MEA pairs.
							if (msconsVersion.lt(MSCONS_Version.MSCONS_2_1c)) {
								String sWandlerFaktor = zp.getAtt_WANDLERFAKTOR();
								if (StringTools.isNotNull(sWandlerFaktor) && this.medienart != MEDIENART.GAS) {
									writeSegment_Sg11CCI(segmentBuffer, "11", "WAK");
									writeSegment_MEA(segmentBuffer, "SV", "RY", "A9", sWandlerFaktor);
								}
								String sVorkommaStellen = r.getAtt_VORKOMMASTELLEN();
								if (sVorkommaStellen != null && sVorkommaStellen.length() > 0) {
									writeSegment_Sg11CCI(segmentBuffer, "11", "VKS");
									writeSegment_MEA(segmentBuffer, "SV", "ZZZ", "NCL", sVorkommaStellen);
								}
								String sNachkommaStellen = r.getAtt_NACHKOMMASTELLEN();
								if ((sNachkommaStellen != null) && (sNachkommaStellen.length() > 0)) {
									writeSegment_Sg11CCI(segmentBuffer, "11", "NKS");
									writeSegment_MEA(segmentBuffer, "SV", "ZZZ", "NCL", sNachkommaStellen);
								}
							}
						}
						else {
							ctx.addError("Ignoriere leeres Register " + obis);
							continue;
						}
					}
				}
				r.destroy();
			}
		}
	}

	private String encodeVD_Value(final String inValue) throws ExportException {
		String value = inValue;
		try 
		{
			if (bRemoveVD_Units){
				// Text from the first '*' is cut off, so "123.4*kWh" becomes "123.4". A '*' at
				// index 0 is kept.
				int starIdx = value.indexOf('*');
				if(starIdx > 0) {
					value = value.substring(0, starIdx);
				}
			}
			BigDecimal bdValue = new BigDecimal(value);
			return encodeNumber(bdValue, minValueScale, valueScale);
		}
		catch(NumberFormatException e) {
			if (bExportNonNumericVD) {
				// With bExportNonNumericVD set, the unparsable value is returned after any unit
				// removal, without scaling.
				return value;
			} else {
				throw new ExportException("Error in VD value '"+value+"': only numeric values are supported in MSCONS");
			}
		}

	}


   private void export_PI13016_Z18 () throws XMLException, IOException, SQLException, EdifactException
   {
      MainSegmentBuffer segmentBuffer = null;
      for (VERTRAG vertrag : se.getElems_VERTRAG())
         for (ENERGIEDATEN ed : vertrag.getElems_ENERGIEDATEN())
         {
            Date start = DateUtil.string2DateTime(ed.getAtt_VON());
            Date end = DateUtil.string2DateTime(ed.getAtt_BIS());
            // Before 24a the exclusive end time is moved back one day, so the period ends on its
            // last day. Example: BIS 01.03. is written as 28.02. or 29.02.
            if (!from24a)
            {
               helpCalendar.setTime(end);
               helpCalendar.add(Calendar.DAY_OF_MONTH, -1);
               end = helpCalendar.getTime();
            }
            // The file is opened lazily, so input without any ENERGIEDATEN produces no file. This
            // method never splits by LIN/ZPT counts.
            if (segmentBuffer == null)
               segmentBuffer = openNewFile();
            Sg6KeyMetCode sg6Code = new Sg6KeyMetCode(ed.getAtt_METERINGCODE(), ed.getAtt_MARKTLOKATION());
            String marktlokation = sg6Code.toString();
            // The ID must be exactly 11 characters. Otherwise the whole record is skipped with a
            // warning. Only the last such message is kept in specifiedErrorMessage.
            if (marktlokation.length() != 11)
            {
               String msg = "'" + marktlokation + "' erfüllt nicht der AHB-Anforderung [950] 'Format: Marktlokations-ID', Wert wird ignoriert.";
               prt.printWarning(msg);
               specifiedErrorMessage = msg;
            }
            else
            {
               boolean sg6DataRequired = checkInitSG6ForAbschluss(segmentBuffer, sg6Code);

               if (sg6DataRequired && !from24a)
                  writeSegment_DTM_9(segmentBuffer, start);

               for (ENERGIEWERT ew : ed.getElems_ENERGIEWERT())
               {
                  String obis = ew.getAtt_EDIS();
                  String status = ew.getAtt_STATUS();
                  String wert = ew.getValue();
                  String qty_6063 = null;
                  switch (status)
                  {
                     case "W":
                        qty_6063 = "220";
                        break;
                     case "E":
                        qty_6063 = "67";
                        break;
                     case "V":
                        qty_6063 = "Z18";
                        break;
                     // An unsupported status skips the value before any LIN is written, so no
                     // partial line group is left behind.
                     default:
                        prt.printWarning("Status: " + status + " wird bei PI=13016 (BGM+Z28) nicht unterstützt, Wert wird ignoriert für OBIS: " + obis);
                        continue;
                  }

                  writeSegment_LIN(segmentBuffer, null);
                  writeSegment_Sg9PIA(segmentBuffer, obis, null, null, null);
                  BigDecimal value;
                  try
                  {
                     value = new BigDecimal(wert);
                  }
                  catch (NumberFormatException e)
                  {
                     // A non-numeric value aborts the whole export. LIN and PIA for this value are
                     // already in the buffer at that point.
                     throw new ExportException("Error in  value '" +
                     		wert + "': only numeric values are supported in MSCONS");
                  }

                  // This path uses a fixed scale of 0 to 3 instead of minValueScale/valueScale.
                  writeSegment_Sg10QTY(segmentBuffer, qty_6063, encodeNumber(value, 0, 3), null);
                  // A MAX value carries its own timestamp as DTM+306 in format 610, read in Berlin
                  // time. All other values carry the period.
                  if ("MAX".equals(ew.getAtt_TYP()))
                  {
                     Date dtm306Value = DateUtil.string2DateTimeBerlin(ew.getAtt_ZEIT());
                     writeSegment_DTM(segmentBuffer, "306", 610, dtm306Value);
                  }
                  else
                  {
                     writeSegment_DTM_163(segmentBuffer, start);
                     writeSegment_DTM_164(segmentBuffer, end);
                  }
                  write_SZI(segmentBuffer, ew.getAtt_STATUS_ZUSATZ(), qty_6063, ew.getAtt_STS_GRUND_EWB());
               }
            }
         }

      if (segmentBuffer != null)
         closeFile(segmentBuffer);
   }


   private void processAbschluss() throws XMLException, IOException, SQLException, ParseException, EdifactException
   {
      // The PI 13016 (BGM+Z28) check comes first, so it takes precedence over the
      // deprecated-method switch and over ABO_ART.
      if (MSCONS_PI.in(pi, MSCONS_PI.P13016_Z28))
      {
         export_PI13016_Z18();
         return;
      }
      boolean isAB = "AB".equals(ee.getAtt_ABO_ART());
      if (useDeprecatedOldAbschlussMethod)
      {
         if (isAB)
            szAnwendungsreferenz = "VL";
         processAbschlussDeprecated();
         return;
      }
      // Format 303 is the default. Only AB before 24a falls back to the date-only format 102.
      int sg10_DTM_2379 = 303;
      boolean isEM = false;
      if (isAB)
      {
         if (!from24a)
            sg10_DTM_2379 = 102;
         szAnwendungsreferenz = "EM";
         isEM = true;
      }

      String lastMeteringCode = null;
      String lastLinName = null;
      MainSegmentBuffer currentSegmentBuffer = null;
      boolean is2_2b = msconsVersion == MSCONS_Version.MSCONS_2_2b;
      // This local calendar shadows the field, so the date shift here leaves the shared field
      // untouched.
      Calendar helpCalendar = new GermanCalendar ();
      for (VERTRAG vertrag : se.getElems_VERTRAG())
         for (ENERGIEDATEN ed : vertrag.getElems_ENERGIEDATEN())
         {
            if (currentSegmentBuffer == null)
               currentSegmentBuffer = openNewFile();
            String meteringcode = ed.getAtt_METERINGCODE();
            Sg6KeyMetCode metCode = new Sg6KeyMetCode(meteringcode, ed.getAtt_MARKTLOKATION());
            // The result is true only when this record starts a new SG6, so period and reading
            // dates are written once per SG6.
            boolean sg6DataRequired = checkInitSG6ForAbschluss(currentSegmentBuffer, metCode);
            Date dtm_163 = null;
            Date dtm_164 = null;
            if (is2_2b)
            {
               // Under 2.2b, a ZST export writes a reading date with the device number. Before 24a
               // it also writes the CCI pair. Here dtm_164 stays null.
               boolean isZST =dataContent == DATA_CONTENT.ZST;
               dtm_163 = longdtf.parse (ed.getAtt_VON ());
               if (isZST)
               {
                  writeSegment_DTM(currentSegmentBuffer, "9", 102, dtm_163);
                  currentSegmentBuffer.setAblesedatum(dtm_163);
                  writeSegment_RFF(currentSegmentBuffer, "MG", ed.getAtt_EIGENTUMSNUMMER(), null, null, null);
                  if (!from24a)
                  {
                     writeSegment_CCI(currentSegmentBuffer, "ACH", "PMR", null);
                     writeSegment_CCI(currentSegmentBuffer, "16", "MRV", null);
                  }
               }
               else
               {
                  dtm_164 = longdtf.parse (ed.getAtt_BIS ());
                  writeSegment_DTM_163(currentSegmentBuffer, 303, dtm_163);
                  writeSegment_DTM_164(currentSegmentBuffer, 303, dtm_164);
                  // Once a non-ZST record is seen under 2.2b, format 303 applies to every later
                  // SG10 DTM in this run, not just this record.
                  sg10_DTM_2379 = 303;
               }
            }
            else
            {
               // In EM mode the dates are only parsed, not written, at SG6 level. They reach the
               // output through the per-value DTMs below.
               if (isEM)
               {
                  if (StringTools.isNotNull(ed.getAtt_VON()))
                     dtm_163 = longdtf.parse(ed.getAtt_VON());

                  if (StringTools.isNotNull(ed.getAtt_BIS()))
                  {
                     dtm_164 = longdtf.parse(ed.getAtt_BIS());

                     // Example: BIS "01.02.2024 00:00" is written as 31.01.2024, because format
                     // 102 carries only the date.
                     if (sg10_DTM_2379 == 102)
                     {
                        // with format 102 the end date is the last day of the period
                        helpCalendar.setTime(dtm_164);
                        helpCalendar.add(Calendar.DAY_OF_MONTH, -1);
                        dtm_164 = helpCalendar.getTime();
                     }
                  }
               }
               else
               {
                  if (StringTools.isNotNull(ed.getAtt_VON()))
                  {
                     dtm_163 = longdtf.parse(ed.getAtt_VON());
                     if (sg6DataRequired)
                     {
                        writeSegment_DTM_163(currentSegmentBuffer, sg10_DTM_2379, dtm_163);
                        currentSegmentBuffer.setMessperiodeBegin(dtm_163);
                     }
                  }

                  if (StringTools.isNotNull(ed.getAtt_BIS()))
                  {
                     dtm_164 = longdtf.parse(ed.getAtt_BIS());
                     if (sg6DataRequired)
                     {
                        writeSegment_DTM_164(currentSegmentBuffer, sg10_DTM_2379, dtm_164);
                        currentSegmentBuffer.setMessperiodeEnde(dtm_164);
                     }
                  }
               }
               // Before 24a, EM also writes the period start as the reading date, once per new
               // SG6.
               if (!from24a && isEM && sg6DataRequired)
               {
                  writeSegment_DTM_9(currentSegmentBuffer, dtm_163);
                  currentSegmentBuffer.setAblesedatum (dtm_163);
               }
            }

            String obisPrefix = null;
            String obisED = ed.getAtt_OBIS_KZ ();
            // Takes the first four characters of OBIS_KZ as a prefix. A 5-character EDIS is
            // completed with it, e.g. "1-1:" + "1.8.0".
            if (StringTools.isNotNull (obisED) && obisED.length () > 3)
               obisPrefix = obisED.substring (0, 4);

            for (ENERGIEWERT ew : ed.getElems_ENERGIEWERT ())
            {
               String typ = ew.getAtt_TYP ();
               String status = ew.getAtt_STATUS ();
               String wert = ew.getValue ();
               String obis = ew.getAtt_EDIS ();
               // A value without OBIS aborts the export and names the metering point and line.
               if (StringTools.isNull (obis))
                  throw new ExportException (MessageFormat.format ("Kein OBIS-Wert vorhanden, ZP: {0}, Linie: {1}",
                                                            ed.getAtt_METERINGCODE (), ed.getAtt_LINIEN_NAME ()));
               if (obis.length () == 5 && obisPrefix != null)
                  obis = obisPrefix + obis;
               writeSegment_LIN (currentSegmentBuffer, null);
               writeSegment_Sg9PIA (currentSegmentBuffer, obis, null, null, null);

               String qty_6063 = statusEncoder.getStatusAbschl (typ, status);
               BigDecimal value;
               try
               {
                  value = new BigDecimal(wert);
               }
               catch (NumberFormatException e)
               {
                  throw new ExportException("Error in  value '" +
                        wert + "': only numeric values are supported in MSCONS");
               }
               writeSegment_Sg10QTY (currentSegmentBuffer, qty_6063, encodeNumber(value, minValueScale, valueScale), null);
               writeSegment_DTM_163(currentSegmentBuffer, sg10_DTM_2379, dtm_163);
               writeSegment_DTM_164(currentSegmentBuffer, sg10_DTM_2379, dtm_164);
               STSHelper helper = write_SZI (currentSegmentBuffer, ew.getAtt_STATUS_ZUSATZ(), qty_6063, ew.getAtt_STS_GRUND_EWB());
               writeGrundlageDerEnergiemenge(currentSegmentBuffer, metCode, helper);
            }
            String linName = ed.getAtt_LINIEN_NAME ();
            // The counts are updated only after the whole record has been written. A new metering
            // code counts as a new ZPT and a new line. The same code with another line name counts
            // as a line only.
            if (!StringTools.eq (lastMeteringCode, meteringcode))
            {
               currentSegmentBuffer.addZpt();
               currentSegmentBuffer.addLin();
            }
            else if (!StringTools.eq (lastLinName, linName))
               currentSegmentBuffer.addLin ();
            lastMeteringCode = meteringcode;
            lastLinName = linName;
            // The split is checked between records only, so one record is never divided across
            // files. The next record opens a fresh file.
            if (currentSegmentBuffer.testSplitCriterias(splitLin, splitZPT))
            {
               closeFile (currentSegmentBuffer);
               currentSegmentBuffer = null;
            }
         }
      if (currentSegmentBuffer != null)
         closeFile (currentSegmentBuffer);
   }

   private void processAbschlussDeprecated()
    throws XMLException, IOException, SQLException, ParseException, EdifactException
   {
      VERTRAG[] ver = se.getElems_VERTRAG();
      String lastMeteringCode = null;
      String lastLinName = null;
      MainSegmentBuffer currentSegmentBuffer = null;
      for (int iVer=0; iVer != ver.length; iVer++)
         for (ENERGIEDATEN ed : ver[iVer].getElems_ENERGIEDATEN())
         {
            if (currentSegmentBuffer == null)
               currentSegmentBuffer = openNewFile();
            String edTyp = ed.getAtt_TYP();
            String meteringcode = ed.getAtt_METERINGCODE();
            String eigentumsnummer = ed.getAtt_EIGENTUMSNUMMER();
            String obis_Zusatz = null;
            String sVon = ed.getAtt_VON();
            String sBis = ed.getAtt_BIS();
            Date dVon = null;
            Date dBis = null;
            String von = null;
            String bis = null;
            checkInitSG6(currentSegmentBuffer, new Sg6KeyMetCode(meteringcode, ed.getAtt_MARKTLOKATION()));
            // DTM segments are assembled by hand in yyyyMMddHHmm with qualifier 203. encodeData is
            // applied to the formatted date before writing.
            if (sVon != null && sVon.length() > 0)
            {
               dVon = longdtf.parse(sVon);
               von = segEnc.encodeData(dtf303.format(dVon));
               currentSegmentBuffer.out.write("DTM+163:" + von + ":203");
               currentSegmentBuffer.segmentComplete();
            }
            if (sBis != null && sBis.length() > 0)
            {
               dBis = longdtf.parse(sBis);
               bis = segEnc.encodeData(dtf303.format(dBis));
               currentSegmentBuffer.out.write("DTM+164:" + bis + ":203");
               currentSegmentBuffer.segmentComplete();
            }

            String linienName = ed.getAtt_LINIEN_NAME();

            if (featureEWE)
            {
               try
               {
                  // The lookup parameters are metering code, line name and client ID, in that
                  // order. Only the first row is read.
                  pSelect_v_ewe_geraete_id.setString(1, meteringcode);
                  pSelect_v_ewe_geraete_id.setString(2, linienName);
                  pSelect_v_ewe_geraete_id.setBigDecimal(3, vtp_id_mandant);
                  ResultSet res = pSelect_v_ewe_geraete_id.executeQuery();
                  boolean isEmpty = !res.next();

                  try
                  {
                     if (isEmpty)
                     {
                        eigentumsnummer = null;
                     }
                     else
                     {
                        eigentumsnummer = res.getString(1);
                        obis_Zusatz = res.getString(2);
                     }
                  }
                  finally
                  {
                     res.close();
                  }
                  // When no device is found, a fixed fallback number is written, and this is only
                  // logged at debug level 0.
                  if (eigentumsnummer == null)
                  {
                     eigentumsnummer = "0000000000";
                     prt.printDebug("Warning: Für den Zählpunkt " + meteringcode + " mit der Linienbezeichnung " + linienName + " wurde keine Gerätenummer gefunden. Die Gerätenummer wurde auf 0000000000 gesetzt.", 0);
                  }
                  else
                  {
                     prt.printDebug("Für den Zählpunkt " + meteringcode + " mit der Linienbezeichnung \"" + linienName + "\" wurde die Gerätenummer " + eigentumsnummer + " gefunden.", 6);
                  }

               }
               catch (SQLException sqle)
               {
                  sqle.printStackTrace();
                  if (eigentumsnummer == null || eigentumsnummer.length() <= 0)
                     eigentumsnummer = "0000000000";
               }
            }

            String linObis = ed.getAtt_OBIS_KZ();

            if (eigentumsnummer != null && eigentumsnummer.length() > 0)
            {
               currentSegmentBuffer.out.write("RFF+MG:" +
                  segEnc.encodeData(eigentumsnummer));
               currentSegmentBuffer.segmentComplete();
            }

            ENERGIEWERT[] ew = ed.getElems_ENERGIEWERT();
            for (int iEw=0; iEw != ew.length; iEw++)
            {
               String obis = filterOBIS (
                  ew[iEw].getAtt_EDIS(), meteringcode, linienName, linObis);
               String typ = ew[iEw].getAtt_TYP();
               // Only SUM values with these three OBIS codes get a day or month marker. The record
               // TYP decides first, and the period length is the fallback.
               if (featureEWE && typ != null &&
                  typ.equalsIgnoreCase("SUM") &&
                  (obis.equals("7-1:21.9.0") || obis.equals("7-1:31.9.0") ||
                   obis.equals("7-1:11.9.0")))
               {   // EWE-OBIS beachten
                  if (edTyp != null && edTyp.equalsIgnoreCase("Monatsabschluss"))
                  {
                     // Inserts the marker before the last two characters, e.g. "7-1:21.9.0"
                     // becomes "7-1:21.9M.0".
                     obis = obis.substring(0, obis.length() - 2) + "M" + obis.substring(obis.length() - 2);
                  }
                  else if (edTyp != null && edTyp.equalsIgnoreCase("Tagesabschluss"))
                  {
                     obis = obis.substring(0, obis.length() - 2) + "T" + obis.substring(obis.length() - 2);
                  }
                  else
                  {  // Auf Grund des DTM können hier Monats- und Tagesabschlüsse erkannt werden.
                     long zeitraum = dBis.getTime() - dVon.getTime();
                     // 22h oder 25 h
                     if (zeitraum >= 3600000 * 22 && zeitraum <= 3600000 * 25)
                     {
                        obis = obis.substring(0, obis.length() - 2) + "T" + obis.substring(obis.length() - 2);

                     }
                     else if (zeitraum > 3600000L * (27 * 24) && zeitraum < 3600000L * (32 * 24))
                     {
                        obis = obis.substring(0, obis.length() - 2) + "M" + obis.substring(obis.length() - 2);

                     }
                  }
               }
               String einheit = ew[iEw].getAtt_EINHEIT();
               if (einheit != null)
               {

                  // Units are mapped to EDIFACT codes. Other values pass through unchanged, and a
                  // missing unit is written as empty.
                  if (einheit.equalsIgnoreCase("KW"))
                  {
                     einheit = "KWT";
                  }
                  else if (einheit.equalsIgnoreCase("MW"))
                  {
                     einheit = "MWT";
                  }
                  else if (einheit.equalsIgnoreCase("KVARH"))
                  {
                     einheit = "KAH";
                  }
                  else if (einheit.equalsIgnoreCase("KVAR"))
                  {
                     einheit = "KVR";
                  }
               }
               else
                  einheit = "";
               String status = ew[iEw].getAtt_STATUS();
               String wert = ew[iEw].getValue();
               String zeit = ew[iEw].getAtt_ZEIT();
               writeSegment_LIN (currentSegmentBuffer, null);
               writeSegment_Sg9PIA (currentSegmentBuffer, obis,
                featureEWE && obis_Zusatz != null && obis_Zusatz.compareTo("-") != 0 ? obis_Zusatz : null, null, null);

               String stat = statusEncoder.getStatusAbschl (typ, status);

               // Only outside EWE mode is the value run through encodeVD_Value. EWE values are
               // written as delivered.
               if (!featureEWE)
                  wert = encodeVD_Value (wert);
               // Bei EWE direkt ausgeben (ohne NumberEncoder o.ä.)
               writeSegment_Sg10QTY (currentSegmentBuffer, stat, wert, einheit);
               if (featureEWE)
               {
                  if (zeit != null && zeit.length() > 0)
                  {
                     writeSegment_DTM (currentSegmentBuffer, "9", 203, longdtf.parse(zeit));
                  }
                  else
                  {
                     // Without a ZEIT, EWE uses the already encoded BIS string as the reading
                     // date.
                     currentSegmentBuffer.out.write("DTM+9:" + bis + ":203");
                     currentSegmentBuffer.segmentComplete();
                  }
               }
               else
               {
                  if (zeit != null && zeit.length() > 0)
                     writeSegment_DTM (currentSegmentBuffer, "9", 203, longdtf.parse(zeit));
                  else
                  {
                     // Without a ZEIT, the period DTMs written at record level are repeated for
                     // each value.
                     if (von != null)
                     {
                        currentSegmentBuffer.out.write("DTM+163:" + von + ":203");
                        currentSegmentBuffer.segmentComplete();
                     }
                     if (bis != null)
                     {
                        currentSegmentBuffer.out.write("DTM+164:" + bis + ":203");
                        currentSegmentBuffer.segmentComplete();
                     }
                  }
               }
            }

            String linName = ed.getAtt_LINIEN_NAME();
            if (!StringTools.eq (lastMeteringCode, meteringcode))
            {
               currentSegmentBuffer.addZpt ();
               currentSegmentBuffer.addLin ();
            }
            else if (!StringTools.eq (lastLinName, linName))
               currentSegmentBuffer.addLin ();
            lastMeteringCode = meteringcode;
            lastLinName = linName;
            if (currentSegmentBuffer.testSplitCriterias(splitLin, splitZPT))
            {
               closeFile (currentSegmentBuffer);
               currentSegmentBuffer = null;
            }
         }
      if (currentSegmentBuffer != null)
         closeFile (currentSegmentBuffer);
   }

   //__________________________________________________________________________
   //* trims the given owner number
   //
   private String filterEigentumsnummer (String id)
   {
      if (id != null)
         id = id.trim ();
      return id;
   }
    
    /**
     * Only applies when featureEWE is set. If the query finds no row, the linObis passed in is
     * used. Without any usable medium/channel, the fallback prefix for gas or power is prepended.
     */
    private String filterOBIS(String obis, String meteringCode, String linienWebBez, String linObis) {
        if (featureEWE) {
            if (obis.indexOf(':') >= 0)
                // OBIS enthaelt bereits Medium/Kanal - unveraendert lassen
                return obis;
            if (linienWebBez != null && meteringCode != null) {
                try {
                    pSelect_v_ewe_geraete_id.setString(1, meteringCode);
                    pSelect_v_ewe_geraete_id.setString(2, linienWebBez);
                    ResultSet res = pSelect_v_ewe_geraete_id.executeQuery();
                    try {
                        if (res.next()) {
                            // Column 3 of the query holds the Edis identifier whose medium and
                            // channel are put in front of the OBIS code.
                            linObis = res.getString(3);
                        }
                    } finally {
                        res.close();
                    }
                    if (linObis != null) {
                        EdisKennzeichen edis = new EdisKennzeichen(linObis);
                        return edis.edisM + "-" + edis.edisKK + ":" + obis;
                    }
                } catch (EdisFormatException e) {
                    int dIdx = linObis.indexOf(':');
                    if (dIdx > 0) {
                        obis = linObis.substring(0, dIdx + 1) + obis;
                    }
                    prt.printError("Ung\u00fcltiges Ediskennzeichen gefunden: '" + linObis + "' => Abschluss erh\u00e4lt '" + obis + "'");
                } catch (SQLException e) {
                    prt.printError("Fehler bei Abfragen von ec_ewe.v_ewe_geraete_id: " + e.getMessage());
                }
            }
            // nicht gefunden, mit OBIS-Codegruppe Strom oder Gas ankleben
            return (bEWE_Gas ? "7-1:" : "1-1:") + obis; 
        }
        return obis;
    }
    
    /**
     * From 2.1d on no unit is forced. Before that, a unit that does not match the OBIS unit always
     * forces output of the unit.
     */
    private boolean checkUnit(String unit, String obis) {
        // bei 2.1d+ keine Konvertierungen
        if (msconsVersion.ge(MSCONS_Version.MSCONS_2_1d))
            return false;
        String obisUnit = getUnitFromObis(obis);
        // Bei falscher Unit auf alle Faelle ein force senden.
        boolean forceUnit = !_compareUnits(unit, obisUnit); 
        return forceUnit;
    }

    
    /**
     * Vergleicht zwei Einheiten unter Beruecksichtigung gleichwertiger Schreibweisen aus eqUnits.
     * @param unit1 Auszugebende Einheit
     * @param unit2 Einheit aus OBIS-Code
     * @return <code>true</code>: Einheiten passen zusammen<br> false: Einheiten passen nicht zusammen
     */
    private boolean _compareUnits(String unit1, String unit2) {
        if (unit1 == null || unit1.length() <= 0)
            return unit2 == null || unit2.length() <= 0;
        if (unit2 == null || unit2.length() <= 0)
            return false;
        return eqUnits.getProperty(unit1, unit1).equals(eqUnits.getProperty(unit2, unit2));
    }

    private class OutValuesCollection {
    	private final SortedSet<LineData> dates = new TreeSet<LineData>();
        private BigDecimal faktor_M;
    	private BigDecimal faktor_h;
        private final String filteredObis;
        private final boolean forceUnit;
        private final String unit;

        private final LINIE lin;
        
        OutValuesCollection(String obis, String obisExt, String inUnit, LINIE lin) {
            filteredObis = filterObisLG(obis, obisExt);
            this.lin = lin;
			String outUnit = inUnit;
            if (isUnitValueConversion) {
				// Mega units are scaled to kilo before the OBIS check, so "MWh" is compared as
				// "kWh" with faktor_M 1000. Combined with a faktor_h of 4, a value is multiplied
				// by 4000 in total.
				if (inUnit != null && (inUnit.compareTo("MW") == 0 || inUnit.compareTo("MWh") == 0 ||
						                              inUnit.compareTo("Mvar") == 0 || inUnit.compareTo("Mvarh") == 0)) {
					faktor_M = new BigDecimal(1000);
					outUnit = "k"+inUnit.substring(1);
				} else {
					faktor_M = null;
				}
	            String obisUnit = getUnitFromObis(obis);
	            boolean forceUnit = !_compareUnits(outUnit, obisUnit);
	            if (forceUnit && msconsVersion.ge(MSCONS_Version.MSCONS_2_1d)) {
	            	// auch ab Version 2.1d muss die ausgegebene Einheit zum OBIS passen; bei bekanntem Umrechnungsfaktor wird die Einheit gewandelt
	            	forceUnit = false;
	            	// From 2.1d the written unit must still match the OBIS unit. Energy and power
	            	// convert only through the quarter-hour factor: kWh to kW multiplies by 4 (2.5
	            	// kWh gives 10 kW) and kW to kWh by 0.25. The kvarh/kvar pair works the same
	            	// way. Any other mismatch leaves faktor_h null.
	            	if (StringTools.eq(outUnit, "kWh")) {
	            		if (StringTools.eq(obisUnit, "kW")) {
		            		faktor_h = bd_4;
		            		outUnit = obisUnit;
	            		} else faktor_h = null;
	            	} else if (StringTools.eq(outUnit, "kW")) {
	            		if (StringTools.eq(obisUnit, "kWh")) {
		            		faktor_h = bd_0_25;
		            		outUnit = obisUnit;
	            		} else faktor_h = null;
	            	} else if (StringTools.eq(outUnit, "kvarh")) {
	            		if (StringTools.eq(obisUnit, "kvar")) {
		            		faktor_h = bd_4;
		            		outUnit = obisUnit;
	            		} else faktor_h = null;
	            	} else if (StringTools.eq(outUnit, "kvar")) {
	            		if (StringTools.eq(obisUnit, "kvarh")) {
		            		faktor_h = bd_0_25;
		            		outUnit = obisUnit;
	            		} else faktor_h = null;
	            	} else faktor_h = null;
	            	if (faktor_h != null) {
	            		BigDecimal faktor = faktor_M;
	            		if (faktor != null) {
	            			faktor = faktor.multiply(faktor_h);
	            		} else faktor = faktor_h;
	            		Obis_Unit tObisUnit = new Obis_Unit(obis, inUnit);
	            		if (!errorObisUnits.contains(tObisUnit))
	            			errorObisUnits.add(tObisUnit);
	            	} else if (msconsVersion.lt(MSCONS_Version.MSCONS_2_2)) {
		                ctx.addError("Einheit " + outUnit + " passt nicht zu Einheit " + obisUnit + " aus OBIS-Code " + obis + ", kann aber nicht in MSCONS " + msconsVersion + " ausgegeben werden.");
	            	}
				} else {
					faktor_h = null;
				}
	            this.forceUnit = forceUnit;
            } else {
                forceUnit = false;
        	}
            unit = outUnit;
        }
		
		
		

		@SuppressWarnings("incomplete-switch")
		boolean processTLP(TAGESLASTPROFIL tlp, VALUE_MODE valueMode, EDIParams params, Map<String, String> linDetails, String obis) throws ParseException, IOException, EdifactException, ExportException {
			Date meteringStart = null;
			Date firstValueTimestamp = null;
			int nPeriode = Integer.parseInt(tlp.getAtt_PERIODE());
			PERIODE bigPeriod = null;
			if( nPeriode <= 0) {
				try {
					bigPeriod = PERIODE.getPeriode(tlp.getAtt_PERIODE());
					switch(bigPeriod) {
					case MONTHLY:
					case DAILY:
						break;
					default:
						throw new IntervalException(bigPeriod.code + " not supportet for MSCONS export");
					}
				} catch (IntervalException e) {
					throw new ExportException(e);
				}
			}
			BigDecimal faktor = faktor_M;
			// faktor_h is combined only for 15-minute periods. At 60 minutes it is left out
			// without error. Any other period records an error but still continues with faktor_M
			// alone.
			if( faktor_h != null) {
				if( nPeriode == 15) {
					if( faktor != null) {
						faktor = faktor.multiply(faktor_h);
					} else {
						faktor = faktor_h;
					}
				} else {
					if( nPeriode != 60)
						ctx.addError("Unbekannte Periode " + nPeriode + " für Zeitintegral-Umrechnung");
				}
			}
			WERT []werte = tlp.getElems_WERT();	// get all Values
			char cTlpDST = ' ';
			final String szDate = tlp.getAtt_DATUM();
			String szMessbeginn = tlp.getAtt_MESSBEGINN();
			if( szMessbeginn != null) {
				final String szDST = tlp.getAtt_DST();
				if( StringTools.isNotNull(szDST))
					cTlpDST = szDST.charAt(0);
				meteringStart = decodeDate(szDate + " " + szMessbeginn, cTlpDST);
				if( bigPeriod == null) {
					// Value times mark the end of their interval. A MESSBEGINN of 00:00 with
					// PERIODE 15 puts the first value at 00:15. For DAILY or MONTHLY the first
					// value starts at the metering start.
					firstValueTimestamp = new Date(meteringStart.getTime() + nPeriode * 60000L);
				} else {
					firstValueTimestamp = meteringStart;
				}
			} else {
				if( werte.length > 0) {
					firstValueTimestamp = decodeDate(szDate + " " + werte[0].getAtt_ZEIT(), vauleDST2TlpDST(werte[0].getAtt_DST()));
					// This is the inverse of the case above. A first value at 00:15 with PERIODE
					// 15 gives a metering start of 00:00.
					meteringStart = new Date(firstValueTimestamp.getTime() - nPeriode * 60000L);
				}
				else {
					return false;
				}
			}
			
			TmpSegmentBuffer werteSegmentBuffer = new TmpSegmentBuffer(segEnc, lineEndString);
			werteSegmentBuffer.addLg(tlp);
			
			boolean sg9Initialized = false;
			long currentStartTimestamp = meteringStart.getTime();
			Date dCurrentStartTimestamp = new Date(currentStartTimestamp);
			boolean valuesWritten = false;
			
			long firstValueStartTimestmp = -1l;
			long lastValueEndTimestamp = -1l;
			String unitFromMedium = null;
			// PI 13026 takes its unit from the OBIS medium and fails if the OBIS has none.
			if( from23c && MSCONS_PI.in(pi, new MSCONS_PI[]{MSCONS_PI.P13026})) {
				// PI 13026: Einheit aus dem Medium des Obis ermitteln
				ObisCode o = new ObisCode(obis);
				final ObisMedium medium = o.getMedium();
				if( medium == null) {
					throw new ExportException("Bei PI 13026 muss als Obis ein Medium (AUA) definiert sein, gefunden: " + obis);
				}
		        ahb.checkMedium(o);
		        unitFromMedium = medium.getUnitBDEW();
			}
			
			int maxValueScale = valueScale;
			// This OBIS allows 4 decimals instead of valueScale.
			if( "7-0:52.0.22".equals(obis))
				maxValueScale = 4;
			for(int w = 0; w < werte.length; w++) {		// look for all values
				String ecStatus = werte[w].getAtt_STATUS();
				Date endTimestamp;
				Date startTimestamp = dCurrentStartTimestamp;
				
				if( bigPeriod == null) {
					// The end of each value becomes the start of the next. With PERIODE 15 and a
					// start of 00:00, the values cover 00:00-00:15, then 00:15-00:30. The clock
					// advances even for values skipped below, so later values keep their slot.
					endTimestamp = dCurrentStartTimestamp = new Date(currentStartTimestamp += nPeriode * (60 * 1000l));
				} else {
					helpCalendar.setTime(startTimestamp);
					switch(bigPeriod) {
					case MONTHLY:
						helpCalendar.add(GregorianCalendar.MONTH, 1);
						break;
					case DAILY:
						helpCalendar.add(GregorianCalendar.DAY_OF_YEAR, 1);
						break;
					}
					endTimestamp = helpCalendar.getTime();
				}
				// Ignorable status values are dropped only in the TL model. Other models write
				// every value.
				if( !lgModel.isTL
						|| !params.ignoreStatus(ecStatus)) {
					// Status precedence: status 20, then Z18, then the presentation status, then a
					// fixed code by model, and only then the encoded EC status.
					String status = params.isStatus20(ecStatus);	// look for invalid values
					if( status == null) {
						status = params.isStatusZ18(ecStatus);
					}
					
					if( status == null) {
						// Presentation Status Lastgang
						status = statusEncoder.getStatusLastgang(pi, ecStatus, obis);
						if( status == null) {
							// encode Status Lastang
							status = (lgModel == LG_MODEL.SLP || lgModel == LG_MODEL.PS)
									? "187"
											: lgModel.in(LG_MODEL.BK, LG_MODEL.EUZ) 
											? "79"
													: statusEncoder.encodeStatusLG(ecStatus);
						}
					}
					
					// SG9 is marked open only once a value is written. If every value is skipped,
					// no LineData is stored.
					if( !sg9Initialized) {
						werteSegmentBuffer.setOutputState(OutputState.SG9_OPEN);
						sg9Initialized = true;
					}
						
					BigDecimal value = new BigDecimal(werte[w].getValue());
					switch( valueMode) {
					case CUT_NEGATIVE:
						// The comparison goes through double. CUT_NEGATIVE turns negatives into 0.
						// CUT_POSITIVE keeps only the negated negative part, so -2.5 becomes 2.5
						// and 3 becomes 0.
						if (value.doubleValue() < 0) {
							value = BigDecimal.ZERO;
						}
						break;
					case CUT_POSITIVE:
						if (value.doubleValue() < 0) {
							value = value.negate();
						}
						else {
							value = BigDecimal.ZERO;
						}
						break;
					}
					
					// The factor is applied after cutting, so the sign handling sees raw values.
					if( faktor != null) {
						value = value.multiply(faktor);
					}
					if( unitFromMedium != null) {
						String qty_6063 = ahb.getUniqueSg10Qty_6063();
						writeSegment_Sg10QTY(werteSegmentBuffer, qty_6063, encodeNumber(value, minValueScale, maxValueScale), unitFromMedium);
					} else {
						writeSg10QTY(werteSegmentBuffer, status, value, unit, forceUnit, minValueScale, maxValueScale);
					}
					// For PS from version 2.2b on, per-value DTM 163/164 is never written.
					if( lgModel != LG_MODEL.PS
							|| msconsVersion.lt(MSCONS_Version.MSCONS_2_2b)) {
						if( lgModel.isTL && bStartDTMInTL) {
								writeSegment_DTM_163(werteSegmentBuffer, 303, startTimestamp);
						}
						if( lgModel.isTL && bEndDTMInTL) {
								writeSegment_DTM_164(werteSegmentBuffer, 303, endTimestamp);
						}
						
					}
					
					write_SZI(werteSegmentBuffer, werte[w].getAtt_STS_ZUS(), status, werte[w].getAtt_STS_GRUND_EWB());
					
					valuesWritten = true;
					// The stored range runs from the first to the last written value, so skipped
					// values at either edge fall outside it.
					if( firstValueStartTimestmp < 0)
						firstValueStartTimestmp = startTimestamp.getTime();
					lastValueEndTimestamp = endTimestamp.getTime();
				}
			}
			if( sg9Initialized) {
				dates.add(new LineData(firstValueStartTimestmp, lastValueEndTimestamp, filteredObis, nPeriode, cTlpDST, werteSegmentBuffer, tlp.getAtt_VERSION(), tlp.getAtt_DATUM(), linDetails, tlp.getAtt_TMZ() ));
			}
			tlp = null;
			return valuesWritten;
		}
		
		
		@SuppressWarnings("incomplete-switch")
		MainSegmentBuffer writeTLP(MainSegmentBuffer segmentBuffer, final Sg6Key sg6Key, final ZAEHLPUNKT zp, BigDecimal brennwert, BigDecimal zustandszahl, boolean noNewSg6, boolean allowSplit) throws IOException, XMLException, SQLException, EdifactException
		{
			if( dates.size() > 0) {
				long currentTimestamp = -1;
				int currentMonthYear = -1;
				boolean brwZzaPending = false;
				// Only the first, earliest entry decides the split: PS never splits, LG splits
				// daily, periods under 60 minutes split monthly, and all others split yearly.
				final SPLIT_INTERVAL splitDaysInterval = lgModel == LG_MODEL.PS
						? SPLIT_INTERVAL.NO_SPLIT 
						: lgModel == LG_MODEL.LG
							? SPLIT_INTERVAL.DAILY
									: (dates.first()).nPeriode < 60
									? SPLIT_INTERVAL.MONTHLY
											: SPLIT_INTERVAL.YEARLY;
				boolean specialCheck = false;
				// Split values must be set on every entry before the loop, because the look-ahead
				// below reads them for entries not yet reached.
				if( splitDaysInterval == SPLIT_INTERVAL.MONTHLY) {
					for(LineData d : dates) {
						d.initMonthSplitValue();
					}
					specialCheck = true;
				}
				for(Iterator<LineData> itDates = dates.iterator(); itDates.hasNext();) {
					// A fresh file resets currentTimestamp, which forces a new SG5 header in that
					// file.
					if( segmentBuffer == null) {
						segmentBuffer = openNewFile();
						currentTimestamp = -1;
					}
					final LineData lineData = itDates.next();

					boolean writeSg9 = !StringTools.eq(currentSG9_Obis, lineData.obis);
					if( !noNewSg6) {
						boolean doStartNewSG5 = false;
						if( ! sg6Key.equals(currentSG6_Key)) {
							doStartNewSG5 = true; 
						}
						if( currentTimestamp <= 0) {
							currentTimestamp = lineData.meteringStartTimestamp;
							doStartNewSG5 = true; 
						}
						helpCalendar.setTimeInMillis(currentTimestamp);
						// For gas the timestamp is moved back 6 hours before taking day, month or
						// year, so a value starting before 06:00 counts toward the previous
						// calendar day. For example, 05:00 on day 2 counts as day 1.
						if( medienart == MEDIENART.GAS)
							helpCalendar.add(GregorianCalendar.HOUR_OF_DAY, -6);
						int dayMonthYear = -1;
						// neuen SG5 neu ausgeben?
						switch( splitDaysInterval) {
						case DAILY:
							// The key is year*10000 + month*100 + day, with a 0-based month. Month
							// index 2, day 5 gives year*10000 + 205.
							dayMonthYear = helpCalendar.get(GregorianCalendar.YEAR) * 10000
							+ helpCalendar.get(GregorianCalendar.MONTH) * 100
							+ helpCalendar.get(GregorianCalendar.DAY_OF_MONTH);
							// falls das Ende der Periode nicht dem Beginn folgenden Periode entspricht
							doStartNewSG5 |= ( lineData.meteringStartTimestamp != currentTimestamp);
							break;
						case MONTHLY:
							dayMonthYear = lineData.dayMonthYear;
							break;
						case YEARLY:
							dayMonthYear = helpCalendar.get(GregorianCalendar.YEAR);
							break;
						}
						if( dayMonthYear != currentMonthYear) {
							doStartNewSG5 = true;
							currentMonthYear = dayMonthYear;
						}
						if( lgModel == LG_MODEL.PS)
							writeSg9 = true;	// bei PS immer ein neues LIN

						if( doStartNewSG5) {
							// vor dem Öffnen neuer Daten die ZZA ausgeben ?!
							if( msconsVersion.lt(MSCONS_Version.MSCONS_2_1c)) {
								if( brwZzaPending
										&& medienart == MEDIENART.GAS) {
									writeBrwZza(segmentBuffer, brennwert,
											zustandszahl, null, null);
									brwZzaPending = false;
								}
							}
							
							long lastValueTimestamp = -1l;
							// Look-ahead over the sorted entries. It takes the last timestamp of
							// the first run of entries carrying the current split value and stops
							// at the first differing entry after that run. Without a monthly
							// split, the end of the whole set is used.
							if( specialCheck
									&& currentMonthYear > -1) {
								// letzten Zeitstempel der Zeitreihen mit dem aktuellen Split-Wert ermitteln
								for(LineData d : dates) {
									if( d.dayMonthYear != currentMonthYear) {
										if( lastValueTimestamp > -1l)
											// Schleife abbrechen, sobald der Split-Wert wechselt
											break;	
									} else {
										lastValueTimestamp = d.lastValueTimestamp;
									}
								}
							} else {
								lastValueTimestamp = dates.last().lastValueTimestamp;
							}
							// neuen Header ausgeben
							writeTLPHeader(segmentBuffer, sg6Key, lineData, zp, lastValueTimestamp);
							
							writeSg9 = true;	// nach neuem SG5 auch neues LIN
						}
					}
					if( writeSg9) {
						// The counter advances even when PS replaces the number with TMZ. A
						// negative TMZ aborts the export.
						String lin_1082 = String.valueOf((segLIN_Counter ++));
						if( lgModel == LG_MODEL.PS
									&& StringTools.isNotNull(lineData.tmz)) {
							lin_1082 = lineData.tmz;
							if( NumberTools.isNegativ(new BigDecimal(lin_1082))) {
								throw new ExportException("Angabe für SG9.LIN.1082 darf nicht negativ sein: " + lineData.tmz + " [ggf. falsche Formel bei Temperaturmaßzahl?]");
							}
						}
						writeSG9_LIN(segmentBuffer, lin_1082);
						writeSegment_Sg9PIA(segmentBuffer, filterObis(unit, lineData.obis), 
								null, null, null);
						currentSG9_Obis = lineData.obis;
					}
					// A wrong state is only logged, and writing goes on.
					if( ! segmentBuffer.getOutputState().in(OutputState.SG9_OPEN, OutputState.SG10_OPEN))
						log.warn("Invalid output state " + segmentBuffer.getOutputState(), new ExportException("QTY"));
					segmentBuffer.writeBuffer(lineData.segmentBuffer);
					segmentBuffer.setOutputState(OutputState.SG10_OPEN);
					
					// The next DAILY entry is checked for continuity against this end.
					currentTimestamp = lineData.lastValueTimestamp;
					
					// The size limit is checked only after a whole entry is written, so one TLP
					// never spans two files. Before version 2.1c, gas BRW/ZZA is written before
					// closing. A null buffer makes the next entry open a new file, and it may also
					// be what this method returns.
					if( allowSplit
							&& (
									segmentBuffer.fileSizeExceeded()
									|| segmentBuffer.getSegmentCounter() > autoSplitSegmentCount)	/* auto split after writing this list */) {
						if( medienart == MEDIENART.GAS
								&& msconsVersion.lt(MSCONS_Version.MSCONS_2_1c)) {
							writeBrwZza(segmentBuffer, brennwert,
									zustandszahl, null, null);
							brwZzaPending = false;
						}
						closeFile(segmentBuffer);
						
						segmentBuffer = null;
					} else {
						brwZzaPending = true;
					}
				}
				
				if( brwZzaPending
						&& medienart == MEDIENART.GAS
						&& msconsVersion.lt(MSCONS_Version.MSCONS_2_1c)) {
					writeBrwZza(segmentBuffer, brennwert,
							zustandszahl, null, null);
				}
				// Clearing lets the collection take the next batch of TLPs.
				dates.clear();
			}
			
			return segmentBuffer;
		}

		private void checkWriteDTM293(MainSegmentBuffer segmentBuffer, LineData lineData, boolean completeMonthRequired, long lastTimestamp) throws EdifactException, IOException, ExportException {
			String zrVersion = lineData.zrVersion;
			// Without VERSION, a value is derived from the GENERATED detail, but only when a
			// complete month is required and the data reach at least one month past the start. The
			// groups are put in order 3,2,1,4,5 with "00" appended. If the span is shorter than
			// that, no DTM 293 is written and no error is raised.
			if (StringTools.isNull(zrVersion)) {
				if (completeMonthRequired) {
					helpCalendar.setTimeInMillis(lineData.meteringStartTimestamp);
					helpCalendar.add(GregorianCalendar.MONTH, 1);
					long startPlusOneMonth = helpCalendar.getTimeInMillis();
					if (lastTimestamp >= startPlusOneMonth) {
						String generated = lineData.getDetail("GENERATED");
						if (StringTools.isNotNull(generated)) {
							Matcher matcher = getDatePattern().matcher(generated);
							if (matcher.matches()) {
								zrVersion = matcher.group(3)
										+ matcher.group(2)
										+ matcher.group(1) 
										+ matcher.group(4)
										+ matcher.group(5)
										+ "00";
							} else {
								createDTM293Error();
							}
						} else {
							createDTM293Error();
						}
					}
				} else {
					createDTM293Error();
				}
			}
			if (StringTools.isNotNull(zrVersion)) {
				writeSegment_DTM_293(segmentBuffer, zrVersion);
			}
		}

		/**
		 * This always throws, and names the LINIE when one is current.
		 */
		private void createDTM293Error() throws ExportException {
			if (currentLine != null) {
				throw new ExportException("VERSION der Zeitreihe ist erforderlich (DTM+293), LINIE: "
						+ currentLine.getAtt_WEB_BEZEICHNUNG()
						+ " (" + currentLine.getAtt_LINIEN_ID() + ")");
			} else {
				throw new ExportException("VERSION der Zeitreihe ist erforderlich (DTM+293)"
						+ ", [DB-Spalte EXPORT_TAGESLASTPROFILE.VERSION]");
			}
		}		

		private void writeTLPHeader(MainSegmentBuffer _segmentBuffer, Sg6Key _sg6Key, LineData lineData, ZAEHLPUNKT zp, long lastTimestamp) throws IOException, ExportException, EdifactException
		{
			// SG6 schreiben
			checkInitSG6(_segmentBuffer, _sg6Key);
				
			if (lgModel.in(LG_MODEL.LG, LG_MODEL.TL, LG_MODEL.EUZ))
			{
			    // LG, TL and EUZ write the metering start as DTM+163 in format 303. DTM+164 with
			    // the last timestamp follows only for TL from 21a.
			    writeSegment_DTM_163(_segmentBuffer, 303, new Date(lineData.meteringStartTimestamp));
				if (lgModel.isTL)
				{
			        if (from21a)
			        	writeSegment_DTM_164(_segmentBuffer, 303, new Date(lastTimestamp));
				}
				if (msconsVersion.ge(MSCONS_Version.MSCONS_2_2i))
				{
					// The time series version is written only from MSCONS 2.2i, for these
					// processes, and when it is non-empty.
					if (MSCONS_PI.in(pi, MSCONS_PI.P13005_Z15, MSCONS_PI.P13007_Z21, MSCONS_PI.P13026))
					{
						String zrVersion = lineData.zrVersion;
						if (StringTools.isNotNull(zrVersion))
							writeSegment_DTM_293(_segmentBuffer, zrVersion);
					}
				}
			}	
			else if (lgModel == LG_MODEL.PS)
			{
				checkWriteDTM293(_segmentBuffer, lineData, false, lastTimestamp);
				// Datum is expected as dd.MM.yyyy: characters 6 to the end give yyyy and
				// characters 3 to 5 give MM, so the value becomes yyyyMM, matching format 610. A
				// shorter datum throws StringIndexOutOfBoundsException.
				String dtm157 = lineData.datum.substring(6, lineData.datum.length()) + lineData.datum.substring(3, 5);
				writeSegment_DTM(_segmentBuffer, "157", "610", dtm157);
			}	
			else if (lgModel == LG_MODEL.SLP)
			{
				if (msconsVersion.ge(MSCONS_Version.MSCONS_2_2b))
				{
					checkWriteDTM293(_segmentBuffer, lineData, true, lastTimestamp);
				}
				else
				{
					// zwingender Parameter GENERATED im ZPT des SLP liefert den Generierungszeitstempel
					String generated = getLinDetail(lin, "GENERATED");
					if (StringTools.isNull(generated))
						throw new ExportException("ZPT-Detail GENERATED mit SLP-Generierungszeitstempel fehlt, Format: dd.MM.yyyy HH:mm");
					
					try
					{
						// This local genDate hides the field of the same name.
						Date genDate = ElementUtility.string2DateTime(generated);
						writeSegment_DTM_9(_segmentBuffer, 303, genDate);
					}
					catch (Exception e)
					{
						throw new ExportException("Falsches Format in ZPT-Detail GENERATED '" + generated + "', Format: dd.MM.yyyy HH:mm");
					}
				}
			}
			else if (lgModel == LG_MODEL.BK)
			{
				// For P13003_Z39 no version or start DTM is written at all. Every other BK process
				// requires a version of exactly 14 characters.
				if (!MSCONS_PI.in(pi, MSCONS_PI.P13003_Z39))
				{
					if (lineData.zrVersion == null)
						throw new ExportException("Zeitreihenversion fehlt in BK-Abrechnung");
					if (lineData.zrVersion.length() != 14)
						throw new ExportException("Zeitreihenversion (SG6.DTM+293 mit Formatierung CCYYMMDDHHMMSS) mit Länge 14 erwartet in BK-Abrechnung: " + lineData.zrVersion); 
					writeSegment_DTM_293(_segmentBuffer, lineData.zrVersion);
					writeSegment_DTM(_segmentBuffer, "492", 610, new Date(lineData.meteringStartTimestamp));
				}
			}
			// && binds tighter than ||, so LG always writes the period while TL writes it only
			// with bPeriodeInTL.
			if (lgModel == LG_MODEL.LG || lgModel == LG_MODEL.TL && bPeriodeInTL)
			{
				// Only these period values are accepted; any other value aborts the export.
				switch(lineData.nPeriode)
				{
				case 1:
				case 5:
				case 10:
				case 15:
				case 30:
				case 60:
					// MSCONS 1.5AT gets no DTM+672. It gets DTM+164 with the last value's
					// timestamp instead.
					if (msconsVersion != MSCONS_Version.MSCONS_1_5AT)
					{
						_segmentBuffer.out.write("DTM+672:" + lineData.nPeriode + ":806");
						_segmentBuffer.segmentComplete();
					}
					else
						writeSegment_DTM(_segmentBuffer, "164", 303, new Date(lineData.lastValueTimestamp));
					break;
				default:
					throw new ExportException("Periode " + lineData.nPeriode + " nicht unterstützt");
				}
			}
	
			checkWrite_EWE_RFF(_segmentBuffer, zp);
				
			if (lgModel == LG_MODEL.LG)
			{
				// 'B' yields CCI code WS and 'E' yields SW; any other character writes no CCI.
				switch (lineData.cDST)
				{
				case 'B':
					writeSegment_Sg8CCI(_segmentBuffer, "10", "WS");
					break;
				case 'E':
					writeSegment_Sg8CCI(_segmentBuffer, "10", "SW");
					break;
				}
			}
			
			if (_sg6Key instanceof Sg6KeyEUZ)
			{
				writeSegment_Sg8CCI(_segmentBuffer, "15", ((Sg6KeyEUZ) _sg6Key).zrTyp);
			}
		}

		private class LineData implements Comparable<LineData>
		{
			final long meteringStartTimestamp;
			final long lastValueTimestamp;
			final int nPeriode;
			final String obis;
			final char cDST;
			final TmpSegmentBuffer segmentBuffer;
			final String zrVersion;
			final String datum;
			final Map<String,String> linDetails;
			final String tmz;
			/**
			 * Stays -1 until initMonthSplitValue runs.
			 */
			int dayMonthYear = -1;
			
			LineData(long meteringStartTimestamp, long lastValueTimestamp, String _obis, int _nPeriode, char _cDST, TmpSegmentBuffer _segmentBuffer, String _zrVersion, String _datum, Map<String,String> linDetails, String tmz)
			{
				this.meteringStartTimestamp = meteringStartTimestamp;
				this.lastValueTimestamp = lastValueTimestamp;
				obis = _obis;
				nPeriode = _nPeriode;
				cDST = _cDST;
				segmentBuffer = _segmentBuffer;
				zrVersion = _zrVersion;
				datum = _datum;
				this.linDetails = linDetails;
				this.tmz = tmz;
			}
						
			String getDetail(String name)
			{
				return linDetails != null ? linDetails.get(name) : null;
			}

			public int compareTo(LineData o)
			{
				// Compares explicitly rather than subtracting, because a long difference cast to
				// int could overflow and flip the sign. Equal start timestamps compare as 0.
				return meteringStartTimestamp < o.meteringStartTimestamp ? -1 : (meteringStartTimestamp > o.meteringStartTimestamp ? 1 : 0);
			}
			
			public void initMonthSplitValue()
			{
				// This uses the handler's shared helpCalendar, so its time is overwritten here and
				// read right away.
				helpCalendar.setTimeInMillis(meteringStartTimestamp);
				// Year times 100 plus the zero-based Calendar month, so each month gets its own
				// key and keys sort chronologically. The month part runs from 00 (January) to 11
				// (December), so the key is not a yyyyMM value.
				dayMonthYear = helpCalendar.get(Calendar.YEAR) * 100 + helpCalendar.get(Calendar.MONTH);
			}
		}
    }

    /**
     * Without an explicit type, or with ILN, the type is taken from the id prefix: "99..." gives
     * 500, "98..." gives 502, and anything else, including a null id, gives 14. Other unknown
     * types use ZZZ from 2.2 on and ZZ before.
     */
    private String encodeUnbIdType(String id, String idType, MSCONS_Version ver) {
        if (idType == null || idType.length() <= 0 || idType.equalsIgnoreCase("ILN")) {
            if (id != null) {
                // Prefix 99: VDEW-Nummer
                if (id.startsWith("99"))
                    return "500";
                // Prefix 98: DVGW-Nummer
                else if (id.startsWith("98"))
                    return "502";
                // alles andere sind EANs
                else
                    return "14";
            } else
                // keine id => Standardtyp
                return "14";
        }
        else if (idType.equalsIgnoreCase("VDEW"))
            return "500";
        else if (idType.equalsIgnoreCase("DVGW"))
            return "502";
        else if (idType.equalsIgnoreCase("EIC"))
            return "305";
        // sonstige Typen
        else {
            return ver.ge(MSCONS_Version.MSCONS_2_2) ? "ZZZ" : "ZZ";
        }
    }

    private void writeBrwZza(SegmentBuffer segmentBuffer, BigDecimal brennwert, BigDecimal zustandszahl, String von, String bis)
        throws IOException, ExportException, EdifactException
    {
        Date dVon = null;
        Date dBis = null;
        // Validity dates are written only when from21a is set and both bounds are given. An
        // unparsable bound aborts the export instead of being skipped.
        if (von != null && bis != null && from21a) {
        	try {
				dVon = longdtf.parse(von);
				dBis = longdtf.parse(bis);
			} catch (ParseException e) {
				throw new ExportException("Fehler in von/bis-Datum");
			}
        }
        // Calorific value and state number each get their own CCI/MEA group. The same period is
        // repeated after each group, so both carry their own DTM 163/164.
        if (brennwert != null) {
            writeSegment_CCI(segmentBuffer, "11", "BRW", null);
            writeSegment_MEA(segmentBuffer, "SV", "ZZZ", "Y1", encodeNumber(brennwert, 3, 3));
        	if (dVon != null)
        	    writeSegment_DTM(segmentBuffer, "163", 102, dVon);
        	if (dBis != null)
        	    writeSegment_DTM(segmentBuffer, "164", 102, dBis);
        }
        if (zustandszahl != null) {
            writeSegment_CCI(segmentBuffer, "11", "ZZA", null);
            writeSegment_MEA(segmentBuffer, "SV", "ZZZ", "A9", encodeNumber(zustandszahl, 4, 4));
        	if (dVon != null)
        	    writeSegment_DTM(segmentBuffer, "163", 102, dVon);
        	if (dBis != null)
        	    writeSegment_DTM(segmentBuffer, "164", 102, dBis);
        }
    }
    
    /**
     * Direction of the gas OBIS mapping is chosen by mapGasOld2NewObis. Codes without an entry in
     * the chosen table pass through unchanged.
     */
    private String mapObis(String obis) {
    	if (mapGasObis) {
			String mappedObis = mapGasOld2NewObis ? gasObisA2B.get(obis) : gasObisB2A.get(obis);
			if (mappedObis != null) {
				// Each obis/mapping pair is logged at most once. The key is stored only when level
				// 8 can be printed.
				if (prt.canPrint(8)) {
					String key = obis+"|"+mappedObis;
					if (!mapObisDebugs.contains(key)) {
						if (isDebug)
							prt.printDebug("Mapping obis "+obis+" to "+mappedObis, 8);
						mapObisDebugs.add(key);
					}
				}
				return mappedObis;
			}
    	}
		return obis;
    }

    /**
     * Segment-Puffer fuer die Hauptausgabe, fuehrt die Zaehler fuer die Split-Kriterien.
     */
    private static class MainSegmentBuffer extends SegmentBuffer {

        EdifactMessageData currentEdiMessageData = null;

        /**
         * Counter fuer Nutzdaten
         */
        private int lineCounter = 0;
        private int zptCounter = 0;
        private int bkLinCount = 0;

        private CountOutputStream fileSizeCounter;

        private int sg5Counter = 0;
        private int sg6Counter = 0;

        protected MainSegmentBuffer(Writer out, ISegmentCodec segEnc, String lineEndString, CountOutputStream fileSizeCounter) {
            super(out, segEnc, lineEndString);
            this.fileSizeCounter = fileSizeCounter;
        }
        
        /**
         * A split is only possible when the current message has a UNH reference.
         */
        public boolean isSplitRequired() {
            return currentEdiMessageData != null && currentEdiMessageData.unh0070 != null;
        }
        /**
         * These setters do nothing while no message is current, so they may be called before the
         * first message starts.
         */
        public void setGeraetenummer(String geraetenummer) {
            if (currentEdiMessageData != null)
                currentEdiMessageData.geraetenummer = geraetenummer;
        }
        public void setAblesedatum(Date ablesedatum) {
        	if (currentEdiMessageData != null)
        		currentEdiMessageData.ablesedatum = ablesedatum;
        }
        public void setMessperiodeBegin(Date messperiodeBegin) {
        	if (currentEdiMessageData != null)
        		currentEdiMessageData.messperiodeBegin = messperiodeBegin;
        }
        public void setMessperiodeEnde(Date messperiodeEnde) {
        	if (currentEdiMessageData != null)
        		currentEdiMessageData.messperiodeEnde = messperiodeEnde;
        }

        /**
         * Unsupported Operation
         */
        @Override
        public Iterable<VERBRAUCHSDATEN> getVbd() {
            throw new UnsupportedOperationException();
        }
        /**
         * Unsupported Operation
         */
        @Override
        public Iterable<TAGESLASTPROFIL> getTlp() {
            throw new UnsupportedOperationException();
        }
        @Override
        public void writeBuffer(TmpSegmentBuffer segData)
                throws IOException
        {
            super.writeBuffer(segData);
        }
        @Override
        public void addVbd(VERBRAUCHSDATEN vbd) {
            currentEdiMessageData.addVbr(vbd);
        }
        @Override
        public void addLg(TAGESLASTPROFIL tlp) {
            currentEdiMessageData.addLg(tlp);
        }
        public void addBkLinCount(int i) {
            bkLinCount += i;
        }
        public void addLin() {
            lineCounter++;
        }
        public void addZpt() {
            zptCounter++;
        }
        public int getSg5Counter() {
            return sg5Counter;
        }
        /**
         * Each new SG5 group restarts SG6 counting, so SG6 numbers are relative to their SG5.
         */
        public void addSg5Count() {
            sg5Counter++;
            sg6Counter = 0;
        }
        public int getSg6Counter() {
            return sg6Counter;
        }
        public void addSg6Count() {
            sg6Counter++;
        }
        /**
         * Resets both group counters together, so SG6 never keeps a count from a previous SG5
         * sequence.
         */
        public void resetSg5Counter() {
            sg5Counter = 0;
            sg6Counter = 0;
        }
        public boolean fileSizeExceeded() {
            return fileSizeCounter != null && fileSizeCounter.fileSizeExceeded();
        }
        /**
         * A limit of 0 for splitLin or splitZPT disables that criterion. A split is also forced
         * once the SG5 counter reaches 99999, regardless of the configured limits.
         */
        public boolean testSplitCriterias(int splitLin, int splitZPT) {
            return fileSizeExceeded() ||
            		(splitLin > 0 && lineCounter >= splitLin) ||
                    (splitZPT > 0 && zptCounter >= splitZPT) ||
                    sg5Counter > 99998;
        }
        /**
         * Estimates the size after the next linCount LINs from the average bytes per LIN written
         * so far. For example, 500000 bytes after 100 LINs gives 5000 bytes/LIN (integer
         * division), so 20 more LINs give 600000, which is compared with bkMaxFileSize. Without
         * any LIN or byte counted yet, it never splits.
         */
        public boolean testSplitBK(int linCount, int bkMaxFileSize) {
            // Heuristik : Datenmenge pro LIN *im moment des testens* nehmen und auf linCount LINen hoch rechnen und mit maxFileSize vergleichen 
            if (fileSizeCounter != null) {
	            int fileLength = fileSizeCounter.getFileLength();
				if (bkLinCount > 0 && fileLength > 0) {
	                // wieviel bytes/LIN
	                int bytesPerLin = fileLength / bkLinCount;
	                // geschaetzte Dateigroesse nach den naechsten linCount LINs
	                int newFileLength = bytesPerLin * linCount + fileLength; 
	                // Also splits when the hard size limit is already reached, even if the
	                // estimate stays below bkMaxFileSize.
	                if (newFileLength >= bkMaxFileSize || fileSizeCounter.fileSizeExceeded()) {
	                    log.info("Split BK at size " + fileLength + ", calculated size for next " + linCount + " time series is " + newFileLength);
	                    return true;
	                }
	                log.debug("No BK split required at size " + fileLength + " after " + bkLinCount + " LINs, calculated size for next time series is " + newFileLength + " for next " + linCount + " LINs - " + bytesPerLin + " bytes/LIN");
				}
            }
            return false;
        }
    }
	private enum SPLIT_INTERVAL { DAILY, MONTHLY, YEARLY, NO_SPLIT }
	
	private STSHelper write_SZI(SegmentBuffer _segmentBuffer, String sts_9013, String qty_6063, String grundDerErsatzwertbildung) throws IOException, EdifactException
	{
		// from23c takes precedence and returns the STSHelper. from21c alone writes one STS+8 per
		// comma-separated entry and returns null, as does every other case.
		if (from23c)
			return fillStatuszusatzInformationen(_segmentBuffer, sts_9013, qty_6063, grundDerErsatzwertbildung);
		else if (StringTools.isNotNull(sts_9013) && from21c)
		{
			for(String szi : sts_9013.split(","))
				writeSegment_Sg10STS(_segmentBuffer, "8", szi);
		}
		return null;
	}
	
	private STSHelper fillStatuszusatzInformationen(SegmentBuffer _segmentBuffer, String sts_9013, String qty_6063, String grundDerErsatzwertbildung) throws EdifactException, IOException
	{
		STSHelper helper = new STSHelper(sts_9013);
	
		writeSegment_Sg10STS(_segmentBuffer, "Z31", helper.getStsGas());

		String sts_Z32_9013 = helper.getStsEWB();
		
		// The Z32 default applies only when the EWB status is empty and qty is 67, or qty is 201
		// and STS_Z32_FOR_201_REQUIRED is set. Either way Z32 is written only if the AHB accepts
		// the value.
		if (STS_Z32_DEFAUTLT != null && StringTools.isNull(sts_Z32_9013) && ("67".equals(qty_6063) || STS_Z32_FOR_201_REQUIRED && "201".equals(qty_6063)))
			sts_Z32_9013 = STS_Z32_DEFAUTLT;
		if (ahb.isValid_STS_Z32(sts_Z32_9013))
			writeSegment_Sg10STS(_segmentBuffer, "Z32", sts_Z32_9013);

		if (ahb.isValid_STS_Z33(helper.getStsPlausi()))
			writeSegment_Sg10STS(_segmentBuffer, "Z33", helper.getStsPlausi());

		String korreturgrund = helper.getStsKG();
		// With skipZJ9 the correction reason ZJ9 is dropped before validation, so no Z34 is
		// written for it.
		if (skipZJ9 && "ZJ9".equals(korreturgrund))
			korreturgrund = null;
		if (ahb.isValid_STS_Z34(korreturgrund, qty_6063))
			writeSegment_Sg10STS(_segmentBuffer, "Z34", korreturgrund);
		
		if (from24a)
		{
			// The Z40 default fills in only for qty 67. Z40 is written whenever from24a is set,
			// even without a reason.
			if (STS_Z40_DEFAULT != null && StringTools.isNull(grundDerErsatzwertbildung) && "67".equals(qty_6063))
				grundDerErsatzwertbildung = STS_Z40_DEFAULT;
			writeSegment_Sg10STS(_segmentBuffer, "Z40", grundDerErsatzwertbildung);
		}
		return helper;
	}
	
	private void writeSegment_BGM(SegmentBuffer _segmentBuffer, String de1001, String de1131, String de3055, String de1000, String de1004, String de1225) throws IOException, EdifactException
	{
		ISegmentData segBGM = new UnassignedSegmentData(segDescBGM, segEnc, errorHandler);
		
		segBGM.setData(loc.locBGM_C002_1001, de1001);
		segBGM.setData("C002.1131", de1131);
		segBGM.setData("C002.3055", de3055);
		segBGM.setData(loc.locBGM_C002_1000, de1000);
		segBGM.setData(loc.locBGM_C106_1004, de1004);
		segBGM.setData(loc.locBGM_1225, de1225);

		_segmentBuffer.write(segBGM);
	}
	
	private void writeSegment_Sg11CCI(SegmentBuffer _segmentBuffer, String klasse, String code) throws IOException
	{
		writeSegment_CCI(_segmentBuffer, klasse, code, null);
	}
	
	private void writeSegment_Sg8CCI(SegmentBuffer _segmentBuffer, String klasse, String code) throws IOException
	{
		writeSegment_CCI(_segmentBuffer, klasse, code, null);
	}
		
	private void writeSegment_CCI(SegmentBuffer _segmentBuffer, String klasse, String code, String de3055) throws IOException
	{
		_segmentBuffer.out.write("CCI+" + klasse + "++" + code);
		if (de3055 != null)
			_segmentBuffer.out.write("::" + de3055);
		_segmentBuffer.segmentComplete();
	}
	
	private void writeSegment_MEA(SegmentBuffer _segmentBuffer, String de6311, String de6313, String de6411, String de6314) throws IOException
	{
		_segmentBuffer.out.write("MEA+" + de6311 + "+" + de6313 + "+" + de6411 + ":" + de6314);
		_segmentBuffer.segmentComplete();
	}

	private void writeSegment_LOC(MainSegmentBuffer _segmentBuffer, Sg6Key _sg6Key) throws IOException, EdifactException
	{
		UnassignedSegmentData segLOC = new UnassignedSegmentData(segDescLOC, segEnc, errorHandler);
		// Every LOC starts a new LIN numbering: PS counts from 0, every other model from 1.
		segLIN_Counter = lgModel == LG_MODEL.PS ? 0 : 1;

		String de3227 = "172";		
		if (lgModel == LG_MODEL.EUZ)
		{
			// The EUZ model requires an Sg6KeyEUZ, otherwise the cast throws. LOC+237 with
			// bkAn/bkVon is written before LOC+107 with bilGeb.
			Sg6KeyEUZ euzKey = (Sg6KeyEUZ) _sg6Key;
			
			UnassignedSegmentData segLOC1 = new UnassignedSegmentData(segDescLOC, segEnc, errorHandler);
			
			segLIN_Counter = 1;
			
			segLOC1.setData(loc.locLOC_3227, "237");
			segLOC1.setData(loc.locLOC_C517_3225, euzKey.bkAn);
			segLOC1.setData(loc.locLOC_C519_3223, euzKey.bkVon);
			// Before MSCONS 2.2c the code list qualifiers (305, or 89 for metering points) must be
			// set explicitly.
			if (msconsVersion.lt(MSCONS_Version.MSCONS_2_2c))
			{
				segLOC1.setData("C517.3055", "305");
				segLOC1.setData("C519.3055", "305");				
			}
			
			_segmentBuffer.write(segLOC1);
			
			de3227 = "107";
			segLOC.setData(loc.locLOC_C517_3225, euzKey.bilGeb);
			if (msconsVersion.lt(MSCONS_Version.MSCONS_2_2c))
				segLOC.setData("C517.3055", "305");
		}
		else
		{
			String metCode = _sg6Key.toString().trim();

			if (lgModel == LG_MODEL.SLP)
				de3227 = "Z04";
			else if (lgModel == LG_MODEL.PS)
				de3227 = "Z06";
						
			if (exportLoc3225())  // füllt auch das Flag exportSG7_MG!
				segLOC.setData(loc.locLOC_C517_3225, metCode);
			if (msconsVersion.lt(MSCONS_Version.MSCONS_2_2c))
				segLOC.setData("C517.3055", "89");
			
			currentSG6_Key = _sg6Key;
			if (_segmentBuffer.currentEdiMessageData != null)
				_segmentBuffer.currentEdiMessageData.zptBez = metCode;
		}
	
		segLOC.setData(loc.locLOC_3227, de3227);
		_segmentBuffer.write(segLOC);
		
		_segmentBuffer.addSg6Count();

		currentSG6_Key = _sg6Key;
		// A new SG6 forgets the previous OBIS, so the next SG9 is not treated as a continuation.
		currentSG9_Obis = null;
	}
	
	/**
	 * Always resets exportSG7_MG to true first. It returns false (and clears the flag) only when
	 * from24b is set, the sender is MSB, pi is P13017_7 or P13019_7, a current line exists and one
	 * of its active meter readings carries a KONFIGURATIONS_ID. sendLoc172 short-circuits to true.
	 */
	private boolean exportLoc3225()
	{
		exportSG7_MG = true;
		
		if (this.sendLoc172) // Property für alle Fälle, die Export auf LOC+172 erfordern
			return true;

		if (from24b) // schaue mal, ob Kandidat für SG7/MG    
		{
			if (statusEncoder.getSenderRolle().isMSB() && MSCONS_PI.in(pi, MSCONS_PI.P13017_7, MSCONS_PI.P13019_7) && currentLine != null)
			{
				VERBRAUCHSDATEN[] vbd = currentLine.getElems_VERBRAUCHSDATEN();
				if (vbd != null && vbd.length > 0)
				{
					for(VERBRAUCHSDATEN v : vbd)
					{
						Collection<ZAEHLERSTAND> activeZaehlerstaende = this.getActiveZaehlerstaende(v);
						if (!activeZaehlerstaende.isEmpty())
						{
							for (ZAEHLERSTAND zst : activeZaehlerstaende)
							{
								if (StringTools.isNotNull(zst.getAtt_KONFIGURATIONS_ID()))
								{
									exportSG7_MG = false;
									return false;
								}	
							}
						}											
					}
				}
			}
		}
		
		return true;
	}
	
	private void writeSegment_RFF(SegmentBuffer _segmentBuffer, String d1153, String d1154, String d1156, String d4000, String d1160) throws IOException, EdifactException
	{
		UnassignedSegmentData segRFF = new UnassignedSegmentData(segDescRFF, segEnc, errorHandler);
		
		segRFF.setData(loc.locRFF_C506_1153, d1153);
		segRFF.setData(loc.locRFF_C506_1154, d1154);
		
		// The optional components are set only if at least one of them is non-null, otherwise they
		// stay untouched.
		if (d1156 != null || d4000 != null || d1160 != null)
		{
			segRFF.setData("C506.1156", d1156);
			segRFF.setData("C506.4000", d4000);
			segRFF.setData("C506.1160", d1160);
		}
		
		_segmentBuffer.write(segRFF);
	}
	
	// writes the EDIFACT LIN for regular line numbering, optionally followed by a correction/storno flag
	private void writeSegment_LIN(SegmentBuffer _segmentBuffer, String correctionStornoFlag) throws IOException
	{
		// Post-increment: the current number is written and the counter advances for the next LIN.
		_segmentBuffer.out.write("LIN+" + (segLIN_Counter++));
		// A null or empty flag writes the LIN without a second element.
		if (correctionStornoFlag != null && correctionStornoFlag.length() > 0)
			_segmentBuffer.out.write("+" + correctionStornoFlag);
		_segmentBuffer.segmentComplete();
	}

	// writes the EDIFACT LIN with the given line number instead of the regular line numbering
	private void writeSG9_LIN(SegmentBuffer _segmentBuffer, String lin_1082) throws IOException
	{
		_segmentBuffer.out.write("LIN+" + (lin_1082));
		_segmentBuffer.segmentComplete();
	}

	private ObisCode writeSG9_PIA(SegmentBuffer _segmentBuffer, String obis) throws IOException
	{
		ObisCode o = null;
		String c212_7143 = "SRW";
		
		// Without an OBIS, the qualifier stays SRW and null is returned. Z02 takes precedence over
		// Z08.
		if (obis != null)
		{
			o = new ObisCode(obis);
			if (o.isObisSimilar())
				c212_7143 = "Z02";
			else if (o.isMedium())
				c212_7143 = "Z08";
		}
		
		_segmentBuffer.out.write("PIA+5+" + segEnc.encodeData(obis) + ":" + c212_7143);
		_segmentBuffer.segmentComplete();				

		// Marks SG9 as open and records its OBIS so later segments can tell which SG9 is current.
		_segmentBuffer.setOutputState(OutputState.SG9_OPEN);
		currentSG9_Obis = obis;
		
		return o;
	}
	
	private void writeSegment_DTM_293(SegmentBuffer _segmentBuffer, String dtm_2380) throws EdifactException, IOException
	{
		String version = dtm_2380;
		String dtm_2379 = "204";
		// From 24a the version is read as Berlin local time and written in UTC with a zone
		// designator, so the format code changes from 204 to 304. Unparseable text raises an
		// EdifactException naming the original value.
		if (from24a)
		{
			try
			{
				ZonedDateTime zonedDate293 = DateUtil.parseBerlin_yyyyMMddHHmmss(dtm_2380);
				version = DateUtil.formatUTC_yyyyMMddHHmmssX(zonedDate293);
				dtm_2379 = "304";
			}
			catch (DateTimeParseException e)
			{
				String msg = "Versionsangabe: " + dtm_2380 + " kann nicht im Format yyyyMMddHHmmss geparst werden!";
				throw new EdifactException(msg);
			}
		}
		
		writeSegment_DTM(_segmentBuffer, "293", dtm_2379, version );   
	}
	
	private void writeSegment_DTM_163(SegmentBuffer _segmentBuffer, Date date) throws EdifactException, IOException
	{
		writeSegment_DTM_163(_segmentBuffer, DTM_FORMAT, date);
	}
	
	private void writeSegment_DTM_163(SegmentBuffer _segmentBuffer, int format_2379, Date date) throws EdifactException, IOException
	{
		writeSegment_DTM(_segmentBuffer, "163", format_2379, date);
	}
	
	private void writeSegment_DTM_164(SegmentBuffer _segmentBuffer, Date date) throws EdifactException, IOException
	{
		writeSegment_DTM_164(_segmentBuffer, DTM_FORMAT, date);
	}

	private void writeSegment_DTM_164(SegmentBuffer _segmentBuffer, int format_2379, Date date) throws EdifactException, IOException
	{
		writeSegment_DTM(_segmentBuffer, "164", format_2379, date);
	}

	private void writeSegment_DTM_9(SegmentBuffer _segmentBuffer, Date value_2380) throws EdifactException, IOException
	{
		writeSegment_DTM_9(_segmentBuffer, DTM_FORMAT, value_2380);
	}

		
	private void writeSegment_DTM_9(SegmentBuffer segmentBuffer, int format_2379, Date value_2380)
		throws EdifactException, IOException {
		writeSegment_DTM(segmentBuffer, "9", format_2379, value_2380);
	}

	private void writeSegment_DTM(SegmentBuffer segmentBuffer, String qualifier_2005, String format_2379, String date)
		throws EdifactException, IOException {
		UnassignedSegmentData segDTM = new UnassignedSegmentData(segDescDTM, segEnc, errorHandler);
		segDTM.setData(loc.locDTM_C507_2005, qualifier_2005);
		segDTM.setData(loc.locDTM_C507_2380, date);
		segDTM.setData(loc.locDTM_C507_2379, format_2379);
		segmentBuffer.write(segDTM);
	}

	private void writeSegment_DTM(SegmentBuffer segmentBuffer, String qualifier_2005, int format_2379, Date date)
		throws EdifactException, IOException {
		UnassignedSegmentData segDTM = new UnassignedSegmentData(segDescDTM, segEnc, errorHandler);
		dtmUtil.setDate2(segDTM, qualifier_2005, format_2379, date);
		segmentBuffer.write(segDTM);
	}

	/**
	 * Zeitangabe im Format dd.MM.yyyy HH:mm als DTM-Segment (Format 303) schreiben.
	 * @throws XMLException
	 * @throws IOException
	 * @throws EdifactException
	 */
	private void writeDTM(SegmentBuffer segmentBuffer, String s_time, String s_Qualifier, String obis, ZAEHLPUNKT zp)
	throws XMLException, IOException, EdifactException {
		// A null or empty time writes nothing and raises no error.
		if (StringTools.isNotNull(s_time)) {
			try {
				Date timestamp = longdtf.parse(s_time);
				writeSegment_DTM(segmentBuffer, s_Qualifier, 303, timestamp);
			}
			catch (ParseException ex) {
				String msg = "Fehler beim Bestimmen des Datums "+s_time+" des Zaehlerstandes/Verbrauchs fuer "+getMeteringCode(zp)+"OBIS: "+obis;
				throw new ExportException(msg);
			}
		}
	}

	/**
	 * Zeitangabe eines Zaehlerstands als DTM-Segment schreiben.
	 * @return das geschriebene Datum oder null, wenn keine Zeitangabe vorliegt
	 * @throws XMLException
	 * @throws IOException
	 * @throws EdifactException
	 */
	Date writeDTM_ZST(SegmentBuffer segmentBuffer, String s_time, String s_Qualifier, ZAEHLPUNKT zp)
	throws XMLException, IOException, EdifactException {
		if (StringTools.isNotNull(s_time)) {
			try {
				Date timestamp = longdtf.parse(s_time);
				// From 2.1 only the date is written (102) and the time of day is dropped; before
				// 2.1 the full timestamp is written (303).
				writeSegment_DTM(segmentBuffer, s_Qualifier, from21 ? 102 : 303, timestamp);
				return timestamp;
			}
			catch (ParseException ex) {
				String msg = "Fehler beim Bestimmen des Datums "+s_time+" des Zaehlerstandes/Verbrauchs fuer "+getMeteringCode(zp);
				throw new ExportException(msg);
			}
		}
		// No time was given, so no DTM was written.
		return null;
	}
	
	/**
	 * Produkt- und Messwerterkennung schreiben.
	 * 
	 * @param segmentBuffer
	 * @param obis
	 * @param edis_Zusatz Spezifikation zum Produkt
	 * @param zaehlwerkskennzeichen
	 * @param schwachlastkennzeichen
	 * @throws IOException
	 * @throws ExportException 
	 */
	private ObisCode writeSegment_Sg9PIA(SegmentBuffer segmentBuffer, String obis, String edis_Zusatz, String zaehlwerkskennzeichen, String schwachlastkennzeichen) throws IOException, ExportException {
		// A wrong state is only logged with a stack trace; the PIA is still written.
		if (!segmentBuffer.getOutputState().in(OutputState.SG6_OPEN,OutputState.SG10_OPEN))
			log.warn("Invalid output state: "+segmentBuffer.getOutputState(), new ExportException("PIA"));
		ObisCode o = null;
		String c212_7143 = "SRW";
		// OBIS classification and '*' stripping apply only from 2.2b with a non-null OBIS;
		// otherwise the qualifier stays SRW.
		if (obis != null && msconsVersion.ge(MSCONS_Version.MSCONS_2_2b)) {
			o = new ObisCode(obis);
			if (o.isObisSimilar())
				c212_7143 = "Z02";
			else
				if (o.isMedium())
					c212_7143 = "Z08";
			// Everything from the first '*' on is cut, unless '*' is the first character, e.g.
			// "1-1:1.8.0*01" becomes "1-1:1.8.0".
			if (removeRueckStellzifferFromObis) {
				int index = obis.indexOf("*");
				if (index > 0)
					obis = obis.substring(0, index);
			}
		}
		String ez = edis_Zusatz != null ? segEnc.encodeData(edis_Zusatz) : "";
		// 1.5AT always writes ":MP::174", versions before 1.6 write ":MP:<Zusatz>:60", and later
		// versions write the qualifier plus ":<Zusatz>" only when a Zusatz exists. For example,
		// 2.2b with "1-1:1.8.0" and no Zusatz gives "PIA+5+1-1:1.8.0:SRW" when the code is neither
		// similar nor a medium.
		segmentBuffer.out.write("PIA+5+"+segEnc.encodeData(obis)+":"+(msconsVersion == MSCONS_Version.MSCONS_1_5AT ? "MP::174"
						: msconsVersion.lt(MSCONS_Version.MSCONS_1_6) ? "MP:"+ez+":60"
								: c212_7143+(edis_Zusatz != null ? ":"+ez : "")));
		// Zaehlwerk and Schwachlast are added only from 21a and below 2.1c. Without a Zaehlwerk,
		// "++" keeps the Schwachlast code in the third data element. Only ZSF and ZNS are passed.
		if (from21a && msconsVersion.lt(MSCONS_Version.MSCONS_2_1c)) {
			boolean zwWritten = false;
			if (zaehlwerkskennzeichen != null && zaehlwerkskennzeichen.length() > 0) {
				segmentBuffer.out.write("+"+segEnc.encodeData(zaehlwerkskennzeichen)+":BN");
				zwWritten = true;
			}
			if (schwachlastkennzeichen != null && (schwachlastkennzeichen.equals("ZSF") || schwachlastkennzeichen.equals("ZNS")))
				segmentBuffer.out.write((zwWritten ? "+" : "++")+":MP:"+segEnc.encodeData(schwachlastkennzeichen));
		}
		segmentBuffer.segmentComplete();
		segmentBuffer.setOutputState(OutputState.SG9_OPEN);
		// This holds the OBIS as written, after any '*' suffix was removed.
		currentSG9_Obis = obis;
		return o;
	}
	
	private void writeSegment_Sg10STS_TARIF(SegmentBuffer segmentBuffer, String tarifplan) throws IOException {
		// The 24a check comes first, so no tariff STS is written from then on even when a tariff
		// plan exists.
		if (from24a) {
			// ab 24a wird kein STS fuer den Tarif geschrieben
			return;
		}
		// Tarifzugehoerigkeit(en) schreiben
		if (StringTools.isNotNull(tarifplan) && from21a) {
			segmentBuffer.writeSegment("STS+6+"+segEnc.encodeData(tarifplan)+":108");
		}
	}

	private void writeSegment_Sg10STS(SegmentBuffer segmentBuffer, String STS_C601_9015, String STS_C556_9013)
	throws IOException, EdifactException {
		// Without a status code (9013) no STS is written. The four-argument variant below always
		// writes.
		if (StringTools.isNotNull(STS_C556_9013)) {
			UnassignedSegmentData segSTS = new UnassignedSegmentData(segDescSTS, segEnc, errorHandler);
			segSTS.setData(loc.STS_C601_9015, STS_C601_9015);
			segSTS.setData(loc.STS_C556_9013, STS_C556_9013);
			segmentBuffer.write(segSTS);
		}
	}

	private void writeSegment_Sg10STS(SegmentBuffer segmentBuffer, String STS_C601_9015, String STS_C556_9013, String STS_C555_4405)
	throws IOException, EdifactException {
		UnassignedSegmentData segSTS = new UnassignedSegmentData(segDescSTS, segEnc, errorHandler);
		segSTS.setData(loc.STS_C601_9015, STS_C601_9015);
		segSTS.setData(loc.STS_C556_9013, STS_C556_9013);
		segSTS.setData(loc.STS_C555_4405, STS_C555_4405);
		segmentBuffer.write(segSTS);
	}


	/**
	 * NAD-Segment schreiben. Ist id null, entfallen ID, Codeliste und Name.
	 */
	private void writeSegment_NAD(SegmentBuffer segmentBuffer, String de3035, String id, String idTyp, String name)
	throws IOException, EdifactException {

		ISegmentData segNAD = new UnassignedSegmentData(segDescNAD, segEnc, errorHandler);

		segNAD.setData(loc.locNAD_3035, de3035);

		if (id != null) {
			// ILN numbers starting with 99 or 98 are reclassified as VDEW or DVGW before the
			// mapping below.
			if (idTyp != null && idTyp.equalsIgnoreCase("ILN")) {
				// falsche ILN-Codes korrigieren
				if (id.startsWith("99"))
					idTyp = "VDEW";
				else if (id.startsWith("98"))
					idTyp = "DVGW";
			}
			// Idtyp korrigieren:
			if (idTyp != null && (idTyp.equalsIgnoreCase("ILN") || idTyp.equalsIgnoreCase("14"))) {
				// ILN and 14 map to 9, EVU/VDEW/VSE/ZZ map to 293, and DVGW/ZZZ map to 332. Any
				// other type, including null, falls back to 293.
				idTyp = "9";
			}
			else
				if (idTyp != null && (idTyp.equalsIgnoreCase("EVU") || idTyp.equalsIgnoreCase("VDEW") || idTyp.equalsIgnoreCase("VSE") || idTyp.equalsIgnoreCase("ZZ"))) {
					idTyp = "293";
				}
				else
					if (idTyp != null && (idTyp.equalsIgnoreCase("DVGW") || idTyp.equalsIgnoreCase("ZZZ"))) {
						idTyp = "332";
					}
					else
						idTyp = "293";

			segNAD.setData(loc.locNAD_C082_3039, id);
			segNAD.setData(loc.locNAD_C082_3055, idTyp);

			// The name is dropped for the placeholder ids UNKNOWN or UNBEKANNT. Otherwise it is
			// cut to 35 characters.
			if (StringTools.isNotNull(name) && !(id.equalsIgnoreCase("UNKNOWN") || id.equalsIgnoreCase("UNBEKANNT"))) {
				if (name.length() > 35)
					name = name.substring(0,35);		// auf 35 Zeichen kuerzen
				segNAD.setData(loc.locNAD_C080_3036_0, name);
			}
		}
		segmentBuffer.write(segNAD);
	}


	/**
	 * Verbrauch als QTY-Segment schreiben; der Mengenqualifier wird aus der Kennung bestimmt.
	 * 
	 * @param s_value Verbrauch
	 * @param s_edis
	 * @param s_KENNUNG
	 * @param s_EINHEIT
	 * @param forceUnit Einheit immer schreiben
	 * @return der geschriebene Mengenqualifier
	 * @throws IOException
	 * @throws XMLException 
	 */
	private String writeQTY_Verbr(SegmentBuffer segmentBuffer, BigDecimal s_value, String s_edis, String s_KENNUNG,
		String s_EINHEIT, boolean forceUnit, ZAEHLPUNKT zp) throws IOException, XMLException, EdifactException {
		// A null Kennung is looked up as "". An unknown Kennung aborts the export instead of
		// writing a QTY without a qualifier.
		if (s_KENNUNG == null)
			s_KENNUNG = "";
		String mengeQual = statusEncoder.getStatusVerbrauch(s_KENNUNG);
		if (mengeQual == null)
			throw new ExportException("Unbekannte Kennung '"+s_KENNUNG+"' fuer den Verbrauch "+getMeteringCode(zp)+" "+s_edis);
		writeSg10QTY(segmentBuffer, mengeQual, s_value, s_EINHEIT, forceUnit, minValueScale, valueScale);	
		return mengeQual;
	}


	private void writeSg10QTY(SegmentBuffer buf, String mengeQual_6063, BigDecimal menge_6060, String einheit_6411, boolean forceUnit, int minScale, int maxScale) throws IOException, EdifactException {
		// The unit is written only if forced or enabled by bUnitInQTY, and only when it is
		// non-null.
		if ((forceUnit | bUnitInQTY) && einheit_6411 != null)
			einheit_6411 = encodeUnit(einheit_6411);
		else
			einheit_6411 = null;
		writeSegment_Sg10QTY(buf, mengeQual_6063, encodeNumber(menge_6060, minScale, maxScale), einheit_6411);
	}

	/**
	 * QTY-Segment schreiben.
	 *
	 * @param segmentBuffer
	 * @param mengeQual_6063
	 * @param menge_6060
	 * @param einheit_6411
	 * @throws IOException
	 * @throws EdifactException
	 */
	private void writeSegment_Sg10QTY(SegmentBuffer segmentBuffer, String mengeQual_6063, String menge_6060, String einheit_6411)
	throws IOException, EdifactException {
		// As with PIA, a wrong state only logs a warning.
		if (!segmentBuffer.getOutputState().in(OutputState.SG9_OPEN,OutputState.SG10_OPEN))
			log.warn("Invalid output state: "+segmentBuffer.getOutputState(), new ExportException("QTY"));
		UnassignedSegmentData segQTY = new UnassignedSegmentData(segDescQTY, segEnc, errorHandler);
		segQTY.setData(loc.locQTY_C186_6063, mengeQual_6063);
		segQTY.setData(loc.QTY_C186_6060, menge_6060);
		if (einheit_6411 != null)
			segQTY.setData(loc.locQTY_C186_6411, einheit_6411);
		segmentBuffer.write(segQTY);
		// SG10_OPEN allows further QTY segments in the same LIN group.
		segmentBuffer.setOutputState(OutputState.SG10_OPEN);
	}


	/**
	 * Ermittelt anhand des Zeitraums eines Brennwertsatzes
	 * den zugehörigen Brennwert-OBIS-Code.
	 *
	 * @param period
	 * @return obis
	 * @throws ExportException
	 */
	private String getBrennwertObis(PERIODE period)
	throws ExportException {
		// Only MONTHLY, DAILY and M60 have a code; any other period aborts the export. The
		// Korrekturfaktor mapping below uses the same suffixes with 55 instead of 54.
		switch (period) {
			case MONTHLY:
				return "7-0:54.0.22";
			case DAILY:
				return "7-0:54.0.20";
			case M60:
				return "7-0:54.0.16";
			default:
				throw new ExportException("ungültige Brennwert-Periode: "+period.value);
		}
	}

	/**
	 * Ermittelt anhand des Zeitraums eines Brennwertsatzes
	 * den zugehörigen Korrekturfaktor-OBIS-Code.
	 *
	 * @param period
	 * @return obis
	 * @throws ExportException
	 */
	private String getKorrekturfaktorObis(PERIODE period)
	throws ExportException {
		switch (period) {
			case MONTHLY:
				return "7-0:55.0.22";
			case DAILY:
				return "7-0:55.0.20";
			case M60:
				return "7-0:55.0.16";
			default:
				throw new ExportException("ungültige Brennwert-Periode: "+period.value);
		}
	}

	private void checkWrite_EWE_RFF(MainSegmentBuffer segmentBuffer, ZAEHLPUNKT zp) throws ExportException, IOException, EdifactException {
		// The RFF is written only when the feature is on, a detail name is configured and the
		// Zaehlpunkt has that detail.
		if (featureEWE && refCountPointDetailName != null) {
			String refCp = getZpDetail(zp, refCountPointDetailName, false);
			if (refCp != null)
				writeSegment_RFF(segmentBuffer, refCountPointRFF_Code, refCp, null, null, null);
		}
	}

	/**
	 * This pairs a LINIE with its energy OBIS and classifies that OBIS once.
	 */
	private class LINIE_ITEM {

		private LINIE linie;
		private String obisEnergieWert;
		private boolean obisVorlaeufig = false;
		private boolean obisEndgueltig = false;

		public LINIE_ITEM(LINIE linie, String obisEnergieWert) {

			this.linie = linie;
			this.obisEnergieWert = obisEnergieWert;

			// 7-10 codes mark provisional values and 7-20 codes mark final ones. Any other code
			// leaves both flags false; both are never true at once.
			if ("7-10:99.33.17".equals(obisEnergieWert) || "7-10:99.36.17".equals(obisEnergieWert))
				obisVorlaeufig = true;
			else if ("7-20:99.33.17".equals(obisEnergieWert) || "7-20:99.36.17".equals(obisEnergieWert))
				obisEndgueltig = true;
		}

		public LINIE getLinie() {
			return linie;
		}

		public String getObisEnergieWert() {
			return obisEnergieWert;
		}

		public boolean isObisVorlaeufig() {
			return obisVorlaeufig;
		}

		public boolean isObisEndgueltig() {
			return obisEndgueltig;
		}
	}

	/**
	 * Schreibt die Rohdaten (Zaehlerwerte der Zaehlerinstanzen) der Zaehlpunkte.
	 * 
	 * @param zpts
	 * @throws IOException
	 * @throws EdifactException 
	 * @throws XMLException 
	 * @throws SQLException 
	 */
	private void processZstRohDat(ZAEHLPUNKT[] zpts) throws IOException, EdifactException, XMLException, SQLException {
		UtcDateFormat format = new UtcDateFormat("yyyy/MM/dddd'Z'HH:mm:ss");
		MainSegmentBuffer currentSegmentBuffer = null;
		for (ZAEHLPUNKT zpt : zpts) {
			currentZpt = zpt;
			boolean sg6Open = false;
			for (KUNDE knd : zpt.getElems_KUNDE()) {
				currentKunde = knd;
				for (LINIE lin : knd.getElems_LINIE()) {
					currentLine = lin;
					String obis = lin.getAtt_EDIS_KENNZEICHEN();
					if (StringTools.isNull(obis))
						throw new ExportException("OBIS-Code fehlt");
					boolean sg9Open = false;
					String currentZaeNum = null;
					for (ROHDATEN rd : lin.getElems_ROHDATEN()) {
						for (ZAEHLERINSTANZ zi : rd.getElems_ZAEHLERINSTANZ()) {
							String zaeNum = zi.getAtt_EIGENTUMSNUMMER();
							// A new Eigentumsnummer means another meter, so it forces a new SG6.
							// currentZaeNum is reset for every LINIE, so each line's first
							// instance normally opens its own SG6.
							if (!StringTools.eq(currentZaeNum, zaeNum)) {
								sg6Open = false;
								currentZaeNum = zaeNum;
							}
							String currentSekEinheit = null;
							for (ZAEHLERWERT zw : zi.getElems_ZAEHLERWERT()) {
								String status = zw.getAtt_SEK_KENNUNG();
								// Values with SEK_KENNUNG "N" are skipped. If every value of an
								// instance is "N", no SG6, LIN or QTY is written for it.
								if (status != null && status.equals("N"))
									continue;
								String sekEinheit = zw.getAtt_SEK_EINHEIT();
								// A change of SEK_EINHEIT opens a new LIN/PIA group inside the
								// current SG6. currentSekEinheit starts as null for each instance,
								// so the first value with a unit always opens one.
								if (!StringTools.eq(currentSekEinheit, sekEinheit)) {
									sg9Open = false;
									currentSekEinheit = sekEinheit;
								}
								if (!sg6Open) {
									if (currentSegmentBuffer == null)
										currentSegmentBuffer = openNewFile();
									checkInitSG6(currentSegmentBuffer, new Sg6KeyMetCode(zpt));
									sg6Open = true;
									// vor 24a: DTM+9 mit dem Zeitstempel des letzten Zaehlerwerts
									if (!from24a) {
										try {
											// The segment date comes from the last ZAEHLERWERT in
											// the list, whatever its status. The index is valid
											// because this runs inside the loop over that same
											// list, so it has at least one element.
											ZAEHLERWERT lastZw = zi.getZAEHLERWERTAt(zi.getCountZAEHLERWERT()-1);
											String sTimestamp = lastZw.getAtt_ZEITSTEMPEL_UTC();
											if (StringTools.isNull(sTimestamp))
												throw new ExportException("Zeitstempel fehlt");
											Date dLastTimestamp = format.parse(sTimestamp);
											writeSegment_DTM_9(currentSegmentBuffer, 303, dLastTimestamp);
										}
										catch (java.text.ParseException e) {
											throw new ExportException("Fehler bei Zeitstempel", e);
										}
									}
									// Eigentumsnummer des Zaehlers als RFF+MG
									writeSegment_RFF(currentSegmentBuffer, "MG", zaeNum, null, null, null);
									writeSegment_CCI(currentSegmentBuffer, "6", "VNB", null);
									if (!from24a) {
										writeSegment_CCI(currentSegmentBuffer, "ACH", "PMR", null);
										writeSegment_CCI(currentSegmentBuffer, "16", "MRV", null);
									}
								}
								if (!sg9Open) {
									// neue SG9: LIN und PIA schreiben
									writeSegment_LIN(currentSegmentBuffer, null);
									writeSegment_Sg9PIA(currentSegmentBuffer, filterObis(sekEinheit, StringTools.nvl(zw.getAtt_OBIS(), obis)), null, null, null);
									sg9Open = true;
								}
								Date dTimestamp = null;
								try {
									String sTimestamp = zw.getAtt_ZEITSTEMPEL_UTC();
									if (StringTools.isNull(sTimestamp))
										throw new ExportException("Zeitstempel fehlt");
									dTimestamp = format.parse(sTimestamp);
								}
								catch (java.text.ParseException e) {
									throw new ExportException("Fehler bei Zeitstempel", e);
								}
								int dateFormat = 102;
								// From 2.2a each value's DTM carries the date only (format 102);
								// older versions use format 303.
								if (msconsVersion.lt(MSCONS_Version.MSCONS_2_2a)) {
									dateFormat = 303;
								}
								BigDecimal value = zw.getAtt_SEKUNDAERWERT$BigDecimal();
								if (value == null)
									throw new ExportException("Sekundärwert fehlt");
								// QTY mit Status und gerundetem Wert, ohne Einheit
								writeSegment_Sg10QTY(currentSegmentBuffer,
										statusEncoder.encodeStatusLG(status),
										encodeNumber(value, minValueScale, valueScale), null);
								// DTM+9 mit dem Zeitstempel des Zaehlerwerts
								writeSegment_DTM(currentSegmentBuffer, "9", dateFormat, dTimestamp);
							}
						}
					}
					// The line is counted even if it produced no values. On a split the file is
					// closed and sg6Open is cleared, so the next value opens a new file and
					// repeats the SG6 header.
					if (currentSegmentBuffer != null) {
						currentSegmentBuffer.addLin();
						if (currentSegmentBuffer.testSplitCriterias(splitLin, splitZPT)) {
							closeFile(currentSegmentBuffer);
							currentSegmentBuffer = null;
							sg6Open = false;
						}
					}
				}
			}
			// The Zaehlpunkt is counted against whichever file is open, even if this point wrote
			// no values into it.
			if (currentSegmentBuffer != null) {
				currentSegmentBuffer.addZpt();
				if (currentSegmentBuffer.testSplitCriterias(splitLin, splitZPT)) {
					closeFile(currentSegmentBuffer);
					currentSegmentBuffer = null;
				}
			}
		}
		// This flushes the last file; the loops only close files when a split criterion is
		// reached.
		if (currentSegmentBuffer != null) {
			closeFile(currentSegmentBuffer);
		}
	}

    /**
     * Prüft, ob für den OBIS-Code bzw. den Ablesegrund das Format 303 benötigt wird.
     */
    private boolean isFormat303Required(ObisCode obis, String ablesegrund) {
        // A null OBIS code always yields false, even when the reading reason would match.
        if (obis != null) {
            // From 2.3 on, tariff 0 and generated energy (messgroesse 2, tariff 0) also count, and
            // the reading reasons count for every medium except gas. Before 2.3 neither applies,
            // and the reading reasons count only for electricity.
            if (from23) {
                if (medienart == MEDIENART.GAS) {
                    // Gas benötigt es nicht
                    return false;
                }
                // Matches OBIS 1-65:1.8.x and 1-65:2.8.x. The rule for 2.8 accepts only tariff 0.
                if (obis.medium == 1 && obis.kanal == 65 && obis.messart == 8) {
                    if (obis.messgroesse == 1) {
                        // Wirkenergie
                        switch (obis.tarif) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 63:
                                return true;
                            default:
                                break;
                        }
                    } else if (obis.messgroesse == 2 && obis.tarif == 0) {
                        // Erzeugte Wirkenergie
                        return true;
                    }
                }
                if (StringTools.in(ablesegrund, "COM", "ROM", "IOM", "CMP")) {
                    return true;
                }

            } else {
                // Tariff 0 is deliberately absent here, so 1-65:1.8.0 does not need 303 before
                // 2.3.
                if (obis.medium == 1 && obis.kanal == 65 && obis.messgroesse == 1 && obis.messart == 8) {
                    switch (obis.tarif) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 63:

                            return true;
                        default:
                            break;
                    }
                }
                if (medienart == MEDIENART.STROM) {
                    if (StringTools.in(ablesegrund, "COM", "ROM", "IOM", "CMP") ) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private class LINIE_BRENNWERT {
        private final LINIE linie;
        private final String linieId, obis;

        /**
         * Equality uses only line ID and EDIS code, so different LINIE objects with the same pair
         * count as one key. Two null values count as equal.
         */
        public LINIE_BRENNWERT(LINIE linie) {
            this.linie = linie;
            linieId = linie.getAtt_LINIEN_ID();
            obis = linie.getAtt_EDIS_KENNZEICHEN();
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((linieId == null) ? 0 : linieId.hashCode());
            result = prime * result + ((obis == null) ? 0 : obis.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (!(obj instanceof LINIE_BRENNWERT))
                return false;
            LINIE_BRENNWERT other = (LINIE_BRENNWERT) obj;
            if (linieId == null) {
                if (other.linieId != null)
                    return false;
            } else if (!linieId.equals(other.linieId))
                return false;
            if (obis == null) {
                if (other.obis != null)
                    return false;
            } else if (!obis.equals(other.obis))
                return false;
            return true;
        }
    }

    private class LINIE_Z_ZAHL {
        private final LINIE linie;
        private final String linienId, obis;

        private final boolean obisVorlaeufig, obisEndueltig;

        public LINIE_Z_ZAHL(LINIE linie, String obis) {
            this.linie = linie;

            // The exact combined value must be tested first, because it also contains
            // "GAS_VORLAEUFIG" and would otherwise be classed as provisional only. Any other value
            // counts as final. The parameter must not be null.
            if ("GAS_Z_ZAHL;GAS_VORLAEUFIG_ENDGUELTIG".equals(obis)) {
                obisEndueltig = true;
                obisVorlaeufig = true;
            } else if (obis.contains("GAS_VORLAEUFIG")) {
                obisEndueltig = false;
                obisVorlaeufig = true;
            } else {
                obisEndueltig = true;
                obisVorlaeufig = false;
            }
            linienId = linie.getAtt_LINIEN_ID();
            // Equality and hashing use the LINIE's EDIS code, not the obis parameter. Two entries
            // for one line therefore collide even when their flags differ.
            this.obis = linie.getAtt_EDIS_KENNZEICHEN();
        }

        public LINIE getLinie() {
            return linie;
        }

        public boolean isObisVorlaeufig() {
            return obisVorlaeufig;
        }

        public boolean isObisEndueltig() {
            return obisEndueltig;
        }

        public boolean isVorlaeufigEndueltig() {
            return obisVorlaeufig && obisEndueltig;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((linienId == null) ? 0 : linienId.hashCode());
            result = prime * result + ((obis == null) ? 0 : obis.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (!(obj instanceof LINIE_Z_ZAHL))
                return false;
            LINIE_Z_ZAHL other = (LINIE_Z_ZAHL) obj;
            if (linienId == null) {
                if (other.linienId != null)
                    return false;
            } else if (!linienId.equals(other.linienId))
                return false;
            if (obis == null) {
                if (other.obis != null)
                    return false;
            } else if (!obis.equals(other.obis))
                return false;
            return true;
        }
    }

    private class ChangeSenderManager {
        private Map<String, ChangeSenderValue> values = null;

        protected void addChangeSender(String receiverId, String newSender) {
            // Erwartetes Format: "<Sender-ID>;<Sender-Typ>"
            if (newSender != null) {
                // String.split drops trailing empty parts, so "id;" gives one element and is
                // reported as invalid. "a;b;c" is rejected as well.
                String[] split = newSender.split(";");
                if (split == null || split.length != 2) {
                    prt.printWarning("setting in CHANGE_SENDER is not valid: " + newSender);
                } else {
                    String senderId = split[0];
                    if (StringTools.isNull(senderId)) {
                        prt.printWarning("no Sender-ID is defined in CHANGE_SENDER: " + newSender);
                    } else {
                        String senderTyp = split[1];
                        if (StringTools.isNull(senderTyp)) {
                            prt.printWarning("no Sender-Typ is defined in CHANGE_SENDER: " + newSender);
                        } else {
                            // GS1 and BDEW are mapped to their older names ILN and VDEW. Any other
                            // type is stored as given.
                            switch (senderTyp) {
                                case "GS1":
                                    senderTyp = "ILN";
                                    break;
                                case "BDEW":
                                    senderTyp = "VDEW";
                                    break;
                            }

                            if (values == null) {
                                this.values = new HashMap<>();
                            }
                            // A later setting for the same receiver replaces the earlier one.
                            values.put(receiverId, new ChangeSenderValue(senderId, senderTyp));
                        }
                    }
                }
            }
        }

        /**
         * Returns null when no setting exists for the receiver, including when none was ever
         * added.
         */
        protected ChangeSenderValue getNewSender(String receiverId) {
            if (values == null) {
                return null;
            }

            return values.get(receiverId);
        }
    }

    /**
     * Für die PIs 13002_7 und 13009_7: ein Zeitpunkt um 0 Uhr wird auf 6 Uhr verschoben,
     * beim Ende zusätzlich um einen Tag.
     */
    private Date getDateUB2(Date date, boolean isEnd) {
        // Only a time in hour 0 is moved, and seconds are not reset. For example, 00:00 of day D
        // becomes 06:00 of D for a begin, or 06:00 of D+1 for an end. Any other hour is returned
        // unchanged.
        if (MSCONS_PI.in(pi, MSCONS_PI.P13002_7, MSCONS_PI.P13009_7)) {

            helpCalendar.setTime(date);
            int x = helpCalendar.get(Calendar.HOUR_OF_DAY);
            if (x == 0) {
                helpCalendar.set(Calendar.MINUTE, 0);
                // für das Ende noch sommerzeit berücksichtigen?
                helpCalendar.set(Calendar.HOUR_OF_DAY, 6);
                if (isEnd) {
                    helpCalendar.add(Calendar.DAY_OF_YEAR, 1);
                }
                return helpCalendar.getTime();
            }
        }
        return date;
    }

    private boolean isGas() {
        return medienart == MEDIENART.GAS;
    }

    /**
     * Für PI 13019_7 bei Marktlokationen: Stunde und Minute werden auf 0 gesetzt.
     */
    private Date getDateUB1(Date date, boolean isEnd, Sg6Key loc) {
        // Only PI 13019_7 with a market location is truncated to hour 0 and minute 0. Seconds are
        // kept.
        boolean doWork = false;
        if (MSCONS_PI.in(pi, MSCONS_PI.P13019_7)) {
            if (loc != null && loc.isMalo()) {
                doWork = true;
            }
        }
        if (doWork) {
            helpCalendar.setTime(date);
            helpCalendar.set(Calendar.MINUTE, 0);
            helpCalendar.set(Calendar.HOUR_OF_DAY, 0);
            date = helpCalendar.getTime();
        }
        return date;
    }

    /**
     * Before 2.4a dates pass through unchanged. Gas uses the 06:00 rule, everything else uses the
     * market location rule.
     */
    private Date getDateBegin_UB(Date date, Sg6Key loc) {
        if (!from24a) {
            return date;
        }
        if (isGas()) {
            return getDateUB2(date, false);
        }
        return getDateUB1(date, false, loc);
    }

    private Date getDateBegin_UB(Date date) {
        return getDateBegin_UB(date, null);
    }

    /**
     * The non-gas path passes no location, so end dates outside gas are never changed.
     */
    private Date getDateEnd_UB(Date date) {
        if (!from24a) {
            return date;
        }
        if (isGas()) {
            return getDateUB2(date, true);
        }
        return getDateUB1(date, true, null);
    }

    private class TlpSplitter {
        Map<Integer, List<TAGESLASTPROFIL>> map = new TreeMap<>();

        /**
         * The period of the first entry decides grouping for all entries. The array must be
         * non-empty and its PERIODE numeric, otherwise indexing or parseInt throws.
         */
        public TlpSplitter(TAGESLASTPROFIL[] tlps) throws XMLException {
            boolean sortMonthly = false;
            int nPeriode = Integer.parseInt(tlps[0].getAtt_PERIODE());
            if (nPeriode < 60) {
                sortMonthly = true;
            }
            for (TAGESLASTPROFIL tlp : tlps) {
                Date date = DateUtil.string2DateBerlin(tlp.getAtt_DATUM());
                // With a period of 60 or more, every entry falls into the single group 1.
                Integer monthYear = 1;
                if (sortMonthly) {
                    // Gruppierung nach Jahr und Monat
                    helpCalendar.setTime(date);
                    helpCalendar.get(Calendar.MONTH);
                    // Calendar.MONTH is zero-based, so December of year Y gives the key Y*100 +
                    // 11. The TreeMap keeps these keys in ascending chronological order.
                    monthYear = helpCalendar.get(Calendar.YEAR) * 100 + helpCalendar.get(Calendar.MONTH);
                }
                List<TAGESLASTPROFIL> list = map.get(monthYear);
                if (list == null) {
                    list = new ArrayList<>();
                    map.put(monthYear, list);
                }
                list.add(tlp);
            }
        }

        /**
         * True only when the profiles span more than one month, so never for periods of 60 or
         * more.
         */
        public boolean hasMoreData() {
            return map.size() > 1;
        }
    }
}
