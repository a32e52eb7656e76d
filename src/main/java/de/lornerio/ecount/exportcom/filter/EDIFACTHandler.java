package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.database.PreparedStatement;
import de.lornerio.ecount.exportcom.ExportFileDescriptor;
import de.lornerio.ecount.exportcom.ExportFilterContext;
import de.lornerio.ecount.exportcom.filter.edifact.EDIParams;
import de.lornerio.ecount.exportcom.filter.edifact.ErrorSignalReceiver;
import de.lornerio.ecount.exportcom.filter.edifact.LG_MODEL;
import de.lornerio.ecount.exportcom.filter.edifact.StatusEncoder;
import de.lornerio.ecount.exportcom.xml.ecountexport.ABLESUNG;
import de.lornerio.ecount.exportcom.xml.ecountexport.EXPORT_ECOUNT;
import de.lornerio.ecount.exportcom.xml.ecountexport.EXPORT_MSCONS_NACHRICHTEN;
import de.lornerio.ecount.exportcom.xml.ecountexport.SENDER_EMPFAENGER;
import de.lornerio.ecount.exportcom.xml.ecountexport.VERBRAUCH;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT;
import de.lornerio.ecount.mscons.AHBHelper;
import de.lornerio.ecount.mscons.MSCONS_Locators;
import de.lornerio.ecount.mscons.MSCONS_Version;
import de.lornerio.ecount.util.MEDIENART;
import de.lornerio.ecount.util.ObisReplacer;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;
import de.lornerio.edifact.structure.data.ISegmentCodec;
import de.lornerio.edifact.util.DTMUtil;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.GermanCalendar;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EDIFACTHandler extends AbstractExportFilter3 implements ExportFilter
{
	private enum DATA_CONTENT	{	CONTRL,
		ZST,VERBRAUCH,ABLESUNG,TLP,ABSCHLUSS,EXPORT_MSCONS_NACHRICHTEN
		};
	/**
	 * Cache key for OBIS filtering, compared by unit first and then OBIS code. Neither field may
	 * be null, because String.compareTo dereferences both sides.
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
	private Map<String,Integer> gasZstObisSorter			= null;
	private boolean sg5DataFound							= false;
	private int fileCounter									= 0;
	private Map<String,Integer>filenameCounters				= new TreeMap<String, Integer>();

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

	private ExportFileDescriptor currentExpFileDescr	= null;
	private Calendar helpCalendar						= new GermanCalendar();
	private final DateFormat longdtfSec					= new GermanDateFormat("dd.MM.yyyy HH:mm:ss");
	private final DateFormat longdtf					= new GermanDateFormat("dd.MM.yyyy HH:mm");


	private final BigDecimal bd_0_25 = new BigDecimal("0.25");
	private final BigDecimal bd_4    =  BigDecimal.valueOf(4);

	private MSCONS_Version msconsVersion	= null;
	private String fileExt					= "txt";
	private String sCalculateFilename		= "E";
	private boolean calculateFilename		= true;
	private boolean featureEWE				= false;
	private String refCountPointDetailName	= null;
	private String refCountPointRFF_Code	= null;
	private boolean bEWE_Gas				= false;
	private int splitCounter				= 0;
	private String STS_Z32_DEFAUTLT			= null;
	private boolean STS_Z32_FOR_201_REQUIRED= false;
	private String STS_Z40_DEFAULT			= null;

	private EXPORT_ECOUNT ee = null;
	private SENDER_EMPFAENGER se = null;

	private BigDecimal vtp_id_mandant=null;

	private DATA_CONTENT dataContent						= null;
	private boolean bWEMAG_DENEG							= false;
	private Hashtable<ZAEHLPUNKT,String>zpt2MetCode			= null;
	private boolean isDebug									= false;
	private boolean bCorrectOBIS							= false;
	private String szEncoding								= null;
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
	private ZonedDateTime genDate = null;
	private String unbDate = null;
	private String unbTime = null;
	private String  senderID = null;
	private String  senderIDType = null;
	private String  senderName = null;
	private String  receiverID = null;
	private String  receiverIDType = null;
	private String  receiverName = null;
	private String  szAnwendungsreferenz = null;
	private BigDecimal _edifactID=null;
	private String  unbRef = null;

	private PreparedStatement pSelect_v_ewe_geraete_id;

	private String contentType = null;
	private int segLIN_Counter;

	private ErrorSignalReceiver errorSignalReceiver = null;
	private boolean  versandLautWim				= false;
	private boolean  versandLautWimSelfCheck	= false;
	private int autoSplitSegmentCount			= 950000;
	private boolean bZEBIS_UNH_REF				= false;
	private boolean bZEBIS_BGM_REF				= false;
	private boolean bUNH_REF_COUNTER			= true;
	private boolean bBGM_REF_FROM_UNB			= true;
	private boolean bTestFlag					= false;
	private boolean bUnitInQTY					= false;
	private LG_MODEL lgModel					= null;
	private boolean bPeriodeInTL				= false;
	private boolean bStartDTMInTL				= false;
	private boolean bEndDTMInTL					= false;
	private boolean bExportNonNumericVD			= false;
	private boolean bRemoveVD_Units				= false;
	private boolean removeRueckStellzifferFromObis = true;
	private boolean bFilterOBIS_VBD_ZST			= false;
	private boolean nadSenderIdFromNB			= false;
	private boolean nadReceiverIdFromHdl		= false;
	private boolean mapGasObis					= true;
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
	private AHBHelper ahb;
	private String flowAttributSplitMail = null;
	private String specifiedErrorMessage;
	private boolean pLIEF_AN_VNB = false;
	private boolean bZstTmax = false;
	private MEDIENART medienart = null;
	private StatusEncoder statusEncoder = null;
	private boolean GAS_ZST_CHECK = true;
	private MSCONS_Locators loc;
	private DTMUtil dtmUtil;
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
	private Protocol prt;

	private TreeProperties properties;
	private String szFilename;
	private String lineEndString = null;
	private char cDecsep;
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
	private ISegmentCodec segEnc = null;

	private boolean bSEND_ZZA_MON_AVG=false;
	private boolean bSEND_BRW_MON_AVG=false;
	private boolean bZST_MON_BRW=false;
	private boolean useDeprecatedOldAbschlussMethod = false;
	private int  splitLin		= 0;
	private int  splitZPT		= 0;
	private long splitFileSize	= 0L;
	private int bkMaxFileSize = 9900000;

	/**
	 * Base for the current SG6 grouping key. Subclasses that identify a market location override
	 * isMalo, which returns false by default.
	 */
	abstract private class Sg6Key {
		public boolean isMalo() { return false; }
	}

	/**
	 * Holds the key of the SG6 group being written, so a change of key can be detected.
	 */
	private Sg6Key currentSG6_Key = null;

	/**
	 * OBIS code of the SG9 group being written.
	 */
	private String currentSG9_Obis = null;

	private int minValueScale = 0;
	private DecimalFormatSymbols syms;

	private String ordersRef = null;
	private String versionMMMA= null;
	private String valueRffAcw = null;
	private String ordersRefDate = null;
	private boolean useStaticOBIS = false;
	private Set<Obis_Unit> errorObisUnits = new HashSet<Obis_Unit>();
	private String bgm_1001;
	
	private String unb_0026 = null;
	private boolean isUNB0026EM = false;
	private String rff_z30;
	boolean verbrauchsdatenAsEnergiemengePI_13009_13019 = false;
	
	/**
	 * Version switches, one flag per MSCONS version threshold.
	 */
	private boolean from21, from21a, from21c, from23, from23b, from23c, from24a, from24b;
	private int DTM_FORMAT = 102;
	private boolean sendBrennwertAsLastgang;
	private boolean skipZJ9;
	private ChangeSenderManager changeSenderManager = new ChangeSenderManager();
	private EDIParams params;
	private boolean isUnitValueConversion = true;
	private boolean sendLoc172 = false;

	private boolean exportSG7_MG = true;
	private Pattern datePattern = null;

	/**
	 * Filled lazily per NfKey. Since a TreeMap matches keys through compareTo, two keys with equal
	 * scales find the same entry.
	 */
	private Map<NfKey, NumberFormat> numberFormats = new TreeMap<NfKey, NumberFormat>();
}
