package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFilterContext;
import de.lornerio.ecount.exportcom.filter.edifact.EDIParams;
import de.lornerio.ecount.exportcom.filter.edifact.StatusEncoder;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT;
import de.lornerio.ecount.mscons.MSCONS_Locators;
import de.lornerio.ecount.mscons.MSCONS_MessageDescriptorManager;
import de.lornerio.ecount.mscons.MSCONS_Version;
import de.lornerio.ecount.util.EdisKennzeichen;
import de.lornerio.ecount.util.ObisReplacer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;
import de.lornerio.edifact.util.DTMUtil;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.util.VersionNr;

import java.io.IOException;
import java.text.DecimalFormatSymbols;
import java.time.ZonedDateTime;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MSCONS EDIFACT export filter. initializeHandler derives all version flags, segment layouts and
 * options from the filter properties before any data is written.
 */
public class EDIFACTHandler extends AbstractExportFilter3 implements ExportFilter {

    private static final Logger log = LoggerFactory.getLogger(EDIFACTHandler.class);

    private MSCONS_Version msconsVersion= null;

    private String fileExt = "txt";

    private String sCalculateFilename = "E";

    private boolean featureEWE = false;

    private String refCountPointDetailName = null;
    private String refCountPointRFF_Code = null;

    private boolean bEWE_Gas = false;

    private int splitCounter = 0;

    private String STS_Z32_DEFAUTLT = null;
    
    private String STS_Z40_DEFAULT = null;

    private DATA_CONTENT dataContent = null;

    private boolean bWEMAG_DENEG = false;
    // Zuordnung Zaehlpunkt -> Code, nur bei WEMAG_DENEG angelegt
    private Hashtable<ZAEHLPUNKT,String> zpt2MetCode = null;

    private boolean isDebug;

    private boolean bCorrectOBIS = false;

	private String szEncoding = null;
	
	private ZonedDateTime genDate = null;

	private String contentType = null;
	
	private boolean versandLautWim;
	private boolean versandLautWimSelfCheck;
	private int autoSplitSegmentCount = 950000;

	private boolean bZEBIS_UNH_REF = false;

	private boolean bZEBIS_BGM_REF = false;

	private boolean bUNH_REF_COUNTER = true;

	private boolean bBGM_REF_FROM_UNB = true;

	private boolean bTestFlag = false;

	private boolean bUnitInQTY = false;

    private boolean bExportNonNumericVD = false;
    private boolean bRemoveVD_Units = false;
    private boolean removeRueckStellzifferFromObis = true;

    private boolean bFilterOBIS_VBD_ZST = false;

    private boolean nadSenderIdFromNB = false;
    private boolean nadReceiverIdFromHdl= false;

    private boolean mapGasObis = true;
    private boolean mapGasOld2NewObis = false;

    private Map<String,Collection<ObisReplacer>> obisRecodeTable = null;

    private StatusLogHandle statusLog = null;

    private ZST_SEKUNDAERWERTE zstSekundaerwerte;
	private boolean pLIEF_AN_VNB = false;
	private boolean bZstTmax = false;

	private StatusEncoder statusEncoder = null;
	
	private boolean GAS_ZST_CHECK = true;
	
	private MSCONS_Locators loc;
	private DTMUtil dtmUtil;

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

	private Protocol prt;
	private TreeProperties properties;
	private String lineEndString = null;
	private char cDecsep;
	private ExportFilterContext ctx;

	private boolean bSEND_ZZA_MON_AVG = false;
	private boolean bSEND_BRW_MON_AVG = false;

	private boolean bZST_MON_BRW = false;

	private boolean useDeprecatedOldAbschlussMethod = false;

	private int splitLin = 0;
	private int splitZPT = 0;

	private int bkMaxFileSize = 9900000;

	private DecimalFormatSymbols syms;

	private String ordersRef = null;
	private String ordersRefDate = null;

	private boolean useStaticOBIS = false;

	private Set<Obis_Unit> errorObisUnits = new HashSet<>();
	private String unb_0026 = null;

    private boolean from21;
    private boolean from21a;
    private boolean from21c;
    private boolean from23;
    private boolean from23b;
    private boolean from23c;

    // from MSCONS 2.4a new DTM Format 303
    private boolean from24b;
    private boolean from24a;
    
    private int DTM_FORMAT = 102;

	private boolean sendBrennwertAsLastgang;

	private boolean skipZJ9;

	private ChangeSenderManager changeSenderManager = new ChangeSenderManager();

	private EDIParams params;

	private boolean isUnitValueConversion= true;

	private boolean sendLoc172= false;

    /**
     * Ordering compares unit first, then obis; both must be non-null or compareTo throws. Only
     * compareTo is defined, so the key fits sorted collections.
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
            int c = unit.compareTo(other.unit);
            return c != 0 ? c : obis.compareTo(other.obis);
        }
    }

    private Pattern datePattern = null;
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

}
