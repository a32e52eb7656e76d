/*
 * Holds the EDIFACT import configuration as protected fields that subclasses read, filled from a
 * TreeProperties tree by setupProperties, which must run before those fields carry configured
 * values. Static tables supply fallback status codes, units and OBIS units; the instance
 * Properties objects are built on top of them, so a key with no instance entry resolves through
 * getProperty to the static value. setupProperties reads MK_DEFAULTS early because many later
 * flags take it, or its negation, as their default. It then loads flags, decoders and OBIS mapping
 * tables, and builds ObisReplacers from a default recode table plus the user's ObisMapping
 * entries.
 */
package de.lornerio.ecount.dataimport.filter.edifact;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.util.EdisFormatException;
import de.lornerio.ecount.util.EdisKennzeichen;
import de.lornerio.ecount.util.ObisReplacer;
import de.lornerio.edifact.EdifactBaseExceptionTypes;
import de.lornerio.util.Charsets;
import de.lornerio.util.Protocol;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Diese Klasse enthält alle Konfigurationsdaten des EDIFACT-Imports.
 * 
 * Zum Zugriff auf diese Daten muss zunächst die Methode {@link #setupProperties(TreeProperties, Protocol)} aufgerufen werden.
 * 
 * <br>
 */
public abstract class EDIHandler_Config
{
    /**
     * Used when a ZST default number cannot be parsed or an OBIS_Mapping key is rejected by
     * EdisKennzeichen; in both cases setupProperties logs the problem and carries on.
     */
    private static final Log log = LogFactory.getLog(EDIHandler_Config.class);
    
    /**
     * These names are the vocabulary of defaultObisMapping values, where setupProperties joins one
     * to three of them with ";" into one string, for example
     * "GAS_ENERGIEWERT;GAS_VORLAEUFIG;GAS_EINSPEISUNG" for key 7-1:36.3.71.
     */
    protected static final String GAS_ENERGIEWERT      = "GAS_ENERGIEWERT";
    protected static final String GAS_BRENNWERT        = "GAS_BRENNWERT";
    protected static final String GAS_Z_ZAHL           = "GAS_Z_ZAHL";
    
    /**
     * GAS_KORREKTURFAKTOR is paired with the literal suffixes GAS_STUNDE, GAS_TAG or GAS_MONAT,
     * which have no constant; VORLAEUFIG and ENDGUELTIG appear as second parts and EINSPEISUNG and
     * AUSSPEISUNG as third parts after a measurement name.
     */
    protected static final String GAS_KORREKTURFAKTOR  = "GAS_KORREKTURFAKTOR";
    protected static final String GAS_VORLAEUFIG       = "GAS_VORLAEUFIG";
    protected static final String GAS_ENDGUELTIG       = "GAS_ENDGUELTIG";
    protected static final String GAS_EINSPEISUNG      = "GAS_EINSPEISUNG";
    protected static final String GAS_AUSSPEISUNG      = "GAS_AUSSPEISUNG";
    
    /**
     * NORMVOLUMEN goes with the x.2.0 keys and BETRIEBSVOLUMEN with the x.0.0 keys, each followed
     * by GAS_ZAEHLERSTAND and GAS_AUSSPEISUNG.
     */
    protected static final String GAS_NORMVOLUMEN      = "GAS_NORMVOLUMEN";
    protected static final String GAS_BETRIEBSVOLUMEN  = "GAS_BETRIEBSVOLUMEN";
    protected static final String GAS_ZAEHLERSTAND     = "GAS_ZAEHLERSTAND";
    
    protected static final String SEP = ";";

    /**
     * Filled once in the static blocks. Each instance Properties below is created with one of them
     * as its defaults, so getProperty returns the static entry when the instance has none, and
     * clear() on the instance removes only its own entries, never the fallback.
     */
    private static final Properties defaultStatusDecoder      = new Properties();
    private static final Properties defaultUnitDecoder        = new Properties();
    /**
     * Shared by all instances and not a fallback for any instance table; setupProperties writes
     * its entries unless OBIS_MAPPING_DEFAULTS turns that off.
     */
    protected static final Properties defaultObisMapping      = new Properties();

    /**
     * Both tables share one fallback and get the same "status.*" entries; they differ only in the
     * "" key, which the top-level "status" value sets in statusDecoder alone. Example: with
     * status=E, statusDecoder.getProperty("") gives "E" while statusDecoder2.getProperty("") still
     * gives the default "W".
     */
    protected Properties statusDecoder           = new Properties(defaultStatusDecoder);
    protected Properties statusDecoder2           = new Properties(defaultStatusDecoder);
    /**
     * Example: code "KWH" resolves to "kWh" from the fallback unless a "unit" sub-entry with key
     * KWH overrides it.
     */
    protected Properties unitDecoder             = new Properties(defaultUnitDecoder);

    
    /**
     * Serves both as a unit in defaultGasObis2Unit and as part of the default Brennwert unit,
     * which becomes "kWh/m³" when Unit.brw is unset.
     */
    protected static final String unitM3              = "m³";

    private static final Properties defaultGasObis2Unit = new Properties();

    /**
     * setupProperties writes nothing into this table, so getProperty answers only from the static
     * entries, e.g. "7-20:3.2.0" gives m³ and "7-1:33.3.71" gives kWh; any other key gives null.
     */
    protected Properties gasObis2Unit            = new Properties(defaultGasObis2Unit);
    
    private static final Properties defaultObis2UnitDecoder = new Properties();
    private static final Properties defaultObis2EhtDecoder  = new Properties();

    /**
     * Final references whose contents setupProperties clears and refills; the static 8-2 entries
     * (m3/h or %, with Wasser) stay reachable as fallback.
     */
    protected final Properties obis2UnitDecoder  = new Properties(defaultObis2UnitDecoder);
    protected final Properties obis2EhtDecoder   = new Properties(defaultObis2EhtDecoder);

    /**
     * Null until setupProperties stores the OBIS_Mapping subtree as read; each of its entries is
     * also turned into an ObisReplacer in obisMappingsWithWildcards.
     */
    protected TreeProperties obisMappingProperties = null;

    /**
     * Cleared before being refilled, so a repeated setupProperties call does not duplicate
     * entries; keys that EdisKennzeichen rejects are absent here but remain in
     * obisMappingProperties.
     */
    protected final List<ObisReplacer> obisMappingsWithWildcards = new ArrayList<>();
    
    /**
     * BRW_OBIS and ZZA_OBIS subtrees, stored as read with no further processing in this class.
     */
    protected TreeProperties brwObisMapping       = null;
    protected TreeProperties zzaObisMapping       = null;

    
    /**
     * pVL_FKID2_FIX may be null when unset; pVL_FKID2_FIX_Medienart is created only when the
     * VL_FKID2_FIX subtree has at least one sub-property, so null means no medium-specific value.
     */
    protected boolean   bVL_FKID2_SLP;
    protected String    pVL_FKID2_FIX;
    protected Properties pVL_FKID2_FIX_Medienart = null;
    
    /**
     * -1 marks an unset digit count and is replaced only by a parseable ZST.default value; the
     * Wandlerkonstante starts at 1 and reads "1" when its key is absent.
     */
    protected int defaultVorkommastellen   = -1;
    protected int defaultNachkommastellen  = -1;
    protected int defaultWandlerkonstante  =  1;

    /**
     * setupProperties overwrites these with VORGANGSART, VORGANGSART_STO and VORGANGSART_KOR,
     * using the same codes as defaults, so they stay INS, STO and KOR when unset.
     */
    protected String vorgangsart_ins = "INS";
    protected String vorgangsart_kor = "KOR";
    protected String vorgangsart_stor = "STO";

    /**
     * Read without a default, so null when DefaultMsgType is missing.
     */
    protected String paramDefaultMsgType;
    
    /**
     * Ablesung_as_Verbrauch defaults to mkDefaults; the two ABLV flags default to false.
     */
    protected boolean processAblesung_as_verbrauch = false;    
    protected boolean pABLV_IN_ERFA        = false;
    protected boolean pABLV_ERFA_IN_ERFA   = false;
    
    /*
     * Allow interval change: 
     * Messages with a time interval change are not rejected on reading.
     */
    protected boolean pALLOW_INTERVAL_CHANGE = false;
 
    /**
     * bEinAusbauBeiCOS and processZaehlerwechselBei_COS default to mkDefaults, while
     * zaehlerwechsel_immer defaults to true regardless of it.
     */
    protected boolean bEinAusbauBeiCOS             = false;
    protected boolean processZaehlerwechselBei_COS = false;
    protected boolean zaehlerwechsel_immer         = false;
    protected boolean process_IDX_Files            = false;
    protected boolean emAsVL                       = false;
    protected boolean supportCorrectionMessages    = true;
    protected boolean setForceOverwriteOnCorrection = false;
    protected boolean bImmerErzwingen              = false;
    protected boolean statusV                      = false;
    protected boolean bVerbrauchPrimaerWert        = false;
    protected boolean bUpdateTarif0to1             = false;
    protected boolean bUpdateMessart29to9          = false;
    protected boolean allowEmptyUnit               = false;
    protected boolean emptyUnitWarning             = true;
    protected boolean determineUnitWarning         = true;
    protected boolean showIgnoreReg010error        = true;
    /**
     * Null until setupProperties runs; afterwards "kWh/m³" and "none" when Unit.brw and Unit.zza
     * are unset.
     */
    protected String  unitBrw                      = null;
    protected String  unitZza                      = null;
    protected boolean bZstRkz                      = false;
    protected boolean feature_EWE                  = false;

    /**
     * Charset name, ISO-8859-1 when the "encoding" key is missing.
     */
    protected String  encoding                     = null;

    protected boolean isXML                        = false;
    protected boolean breakOnWarning               = false;
    protected boolean breakOnError                 = false;
    /**
     * After setupProperties this is the configured APERAK_REPLY text or, when that is absent, "Y"
     * or "N" taken from generateAperak, so it is no longer null.
     */
    protected String  aperakReply                  = null;
    protected boolean generateAperak               = false;
    
    /**
     * nad_mr_dp_in_fkid3 is read only when bgm1000_in_fkid3 is false; otherwise it keeps its
     * current value, initially false.
     */
    protected boolean bgm1000_in_fkid3             = false;
    protected boolean nad_mr_dp_in_fkid3            = false;   
    
    /**
     * dqMabis falls back to EDI_BK; the other data sources have no default and stay null when
     * their DATENQUELLE key is missing.
     */
    protected String dqMabis = "EDI_BK";
    protected String datenquelleNomres ;
    protected String datenquelleAlocat ;
    protected String datenquelleSsqnot ;
    protected String datenquelleImbnot ;
    protected String datenquelleTranot ;


    /**
     * disableTestSystembetreiber defaults to true, testSystembetreiber and vtpIdSystembetreiber to
     * false.
     */
    protected boolean disableTestSystembetreiber;
    protected boolean testSystembetreiber = false;
    /**
     * A TreeSet, so IDs are kept sorted and a repeated ID is stored once.
     */
    protected Set<String> testSystembetreiberIds = new TreeSet<>();
    protected boolean vtpIdSystembetreiber = false;
    
    protected boolean ignoreMabis;
    
    /**
     * bInternalMSCONS defaults to true; obisReplacers receives the rules from
     * ObisReplacer.loadObisRecode, appended with addAll and not cleared in this class.
     */
    protected boolean bInternalMSCONS;
    protected final Collection<ObisReplacer> obisReplacers = new ArrayList<>();
    protected boolean stopOnFirstObisRecode = false;

    /**
     * -1 until setupProperties sets it: MSG_VERSION_TOL_DAYS if given, else 3 with mkDefaults and
     * -1 without.
     */
    protected int msgVersionTolDays = -1; 
    
    /**
     * Set as the negation of IGNORE_MANDATORY_FIELD_MISSING.
     */
    protected boolean validateSegments = true;

    /**
     * Both default to the negation of mkDefaults, so with MK_DEFAULTS on they are off unless set
     * explicitly.
     */
    protected boolean bAllowMsconsNegativeValues = false;
    protected boolean bAllowDtm145 = false;
    
    /**
     * Both read with "10" as the default text.
     */
    protected int maxErrorsImportFile = 10;
    protected int maxWarningsImportFile = 10;
    protected boolean contrlErrorOnUnknownId = true;
    
    /**
     * Read early in setupProperties because ten later settings use it, or its negation, as their
     * default.
     */
    protected boolean mkDefaults = false;
    
    protected boolean useOrginalObis = false;
    protected boolean bErrorOnUnbNadIdDifference = false;
    
    /**
     * Keyed by EdifactBaseExceptionTypes ids; setupProperties only ever stores true, and only for
     * TRIMMED_DATA.
     */
    protected Map<String,Boolean> ignoreTypedEdiWarnings = new HashMap<>();
    
    protected boolean obisMappingFK2Enable = true;
    
    /**
     * Defaults: missing-digit false, UNB check true, invalid decimal point true.
     */
    protected boolean ignoreMissingDigigException;
    protected boolean checkUNBSegment;
    protected boolean ignoreInvalidDecimalPointException;
  
    protected boolean extractAS4JSON;
    protected boolean insertAS4Message ;
    
    static {
        // Fallback for unitDecoder. Several codes share one unit: KW and KWT both give kW, KAH and
        // K3 both give kvarh.
        defaultUnitDecoder.setProperty("KW", "kW");
        defaultUnitDecoder.setProperty("KWT", "kW");
        defaultUnitDecoder.setProperty("KWH", "kWh");
        defaultUnitDecoder.setProperty("KAH", "kvarh");
        defaultUnitDecoder.setProperty("K3", "kvarh");
        defaultUnitDecoder.setProperty("KVR", "kvar");
        defaultUnitDecoder.setProperty("MW", "MW");
        defaultUnitDecoder.setProperty("MWH", "MWh");
        defaultUnitDecoder.setProperty("W", "W");
        defaultUnitDecoder.setProperty("WH", "Wh");
        
        // Fallback for both status decoders. The single letters G, E, V and F map to themselves,
        // so a status already in that form passes through unchanged.
        defaultStatusDecoder.setProperty("220", "W");
        defaultStatusDecoder.setProperty("201", "V");
        defaultStatusDecoder.setProperty("20", "F");
        defaultStatusDecoder.setProperty("46", "W");
        defaultStatusDecoder.setProperty("67", "E");
        defaultStatusDecoder.setProperty("68", "W");
        defaultStatusDecoder.setProperty("69", "W");
        defaultStatusDecoder.setProperty("79", "W");
        defaultStatusDecoder.setProperty("86", "W");
        defaultStatusDecoder.setProperty("87", "W");      
        defaultStatusDecoder.setProperty("88", "W");
        defaultStatusDecoder.setProperty("99", "E");
        defaultStatusDecoder.setProperty("262", "V");
        defaultStatusDecoder.setProperty("187", "V");
        defaultStatusDecoder.setProperty("182", "S");
        defaultStatusDecoder.setProperty("ZZZ", "?");
        defaultStatusDecoder.setProperty("G", "G");
        defaultStatusDecoder.setProperty("E", "E");
        defaultStatusDecoder.setProperty("V", "V");
        defaultStatusDecoder.setProperty("F", "F");
        // Empty code gives "W" unless statusDecoder holds its own "" entry taken from the
        // top-level "status" value.
        defaultStatusDecoder.setProperty("", "W");
        
    }
    
    static {
        // Each of the two 8-2 codes gets both a unit and the entry Wasser in the parallel fallback
        // tables.
        defaultObis2UnitDecoder.setProperty("8-2:1.9.1",  "m3/h");
        defaultObis2EhtDecoder.setProperty("8-2:1.9.1",   "Wasser");
        defaultObis2UnitDecoder.setProperty("8-2:9.7.1",  "%");
        defaultObis2EhtDecoder.setProperty("8-2:9.7.1",   "Wasser");
        
        
        // Fallback for gasObis2Unit: the 3.x.0 volume codes map to m³, the 33 and 36 energy codes
        // to kWh.
        defaultGasObis2Unit.put("7-1:3.0.0",    unitM3);
        defaultGasObis2Unit.put("7-20:3.0.0",   unitM3);
        defaultGasObis2Unit.put("7-1:3.2.0",    unitM3);
        defaultGasObis2Unit.put("7-20:3.2.0",   unitM3);

        String kWh = "kWh";
        defaultGasObis2Unit.put("7-1:33.3.71",  kWh);
        defaultGasObis2Unit.put("7-10:99.33.17", kWh);
        defaultGasObis2Unit.put("7-1:33.2.71",  kWh);
        defaultGasObis2Unit.put("7-20:99.33.17", kWh);
        defaultGasObis2Unit.put("7-1:36.3.71",  kWh);
        defaultGasObis2Unit.put("7-10:99.36.17",kWh);
        defaultGasObis2Unit.put("7-1:36.2.71",	kWh);
        defaultGasObis2Unit.put("7-20:99.36.17",kWh);
    }
  
    /**
     * Konfigurationsdaten einlesen
     */
    protected void setupProperties(TreeProperties prop, Protocol prt) throws SetupException {

        // Einlesen der Konfiguration
        obisMappingFK2Enable = Config.getBool(prop.getProperty("MSCONS.OBIS_MAPPING_FK2"),      true);

        // Example: with IGNORE_MANDATORY_FIELD_MISSING absent, getBool yields false and
        // validateSegments becomes true.
        validateSegments = !Config.getBool(prop.getProperty("IGNORE_MANDATORY_FIELD_MISSING"), false);
        ignoreMissingDigigException     = Config.getBool(prop.getProperty("IGNORE_MISSING_DIGIT_EXCEPTION"), false);
        // Unlike the missing-digit setting, this one is passed true as its default.
        ignoreInvalidDecimalPointException =  Config.getBool(prop.getProperty("IGNORE_INVALID_DECIMAL_POINT_EXCEPTION"), true);
        
        // Only a true value is stored; when false, no entry is added.
        boolean ignoreTrimmedDataWarning = Config.getBool(prop.getProperty("IGNORE_TRIMMED_DATA_WARNING"), true);
        if (ignoreTrimmedDataWarning) {
            ignoreTypedEdiWarnings.put(EdifactBaseExceptionTypes.TRIMMED_DATA.getId(), ignoreTrimmedDataWarning);
        }
        // Unlike the ZST values below, these parses are not caught, so a non-numeric value leaves
        // the method as NumberFormatException.
        maxErrorsImportFile = Integer.parseInt(prop.getProperty("MAX_ERRORS_IMPORT_FILE",    "10"));
        maxWarningsImportFile = Integer.parseInt(prop.getProperty("MAX_WARNINGS_IMPORT_FILE", "10"));
        
        
        // The raw text is kept so it can be copied to MSCONS.MK_DEFAULTS when that key is missing,
        // letting readers of the MSCONS key see the same setting.
        String sMkDefaults = prop.getProperty("MK_DEFAULTS");
        mkDefaults = Config.getBool(sMkDefaults, false);

        String propName = "MSCONS.MK_DEFAULTS";
        if (prop.getProperty(propName) == null) {
            prop.setProperty(propName, sMkDefaults, 0);
        }
        
        // Inverted default: with MK_DEFAULTS on, negative MSCONS values and SG10 DTM 145 are
        // refused unless their own keys enable them.
        bAllowMsconsNegativeValues = Config.getBool(prop.getProperty("ALLOW_NEGATIVE_MSCONS_VALUES"), !mkDefaults);
        bAllowDtm145 = Config.getBool(prop.getProperty("ALLOW_MSCONS_SG10_DTM_145"), !mkDefaults); 
        
        bVL_FKID2_SLP         = Config.getBool(prop.getProperty("VL_FKID2_SLP"), true);
        pVL_FKID2_FIX         = prop.getProperty("VL_FKID2_FIX");
        
        // Medieabhängige Einträge
        TreeProperties medProps = prop.getProperties("VL_FKID2_FIX");
        // Each sub-property of VL_FKID2_FIX is copied by name; the target Properties is created on
        // the first one.
        Enumeration<?> en = medProps.subPropertyNames();
        while(en.hasMoreElements()) {
            String name  = (String) en.nextElement();
            String value = medProps.getProperty(name);
            if (pVL_FKID2_FIX_Medienart == null) {
                pVL_FKID2_FIX_Medienart = new Properties();
            }
            pVL_FKID2_FIX_Medienart.setProperty(name, value);
        }
        
        
        // Defaultwerte für Zählzeitdefinition
        String sDefVKS = prop.getProperty("ZST.default.Vorkommastellen");
        if (sDefVKS != null) {
            // A malformed Vorkommastellen value is logged and the previous value, initially -1,
            // stays, as for Nachkommastellen and Wandlerkonstante.
            try {
                defaultVorkommastellen = Integer.parseInt(sDefVKS);
            } catch (NumberFormatException e) {
                log.error("Fehler bei Parameter ZST.default.Vorkommastellen: " + e.toString());
            }
        }

        String sDefNKS = prop.getProperty("ZST.default.Nachkommastellen");
        if (sDefNKS != null) {
            try {
                defaultNachkommastellen = Integer.parseInt(sDefNKS);
            } catch (NumberFormatException e) {
                log.error("Fehler bei Parameter ZST.default.Nachkommastellen: " + e.toString());
            }
        }
        try {
            // An absent key parses the default "1".
            defaultWandlerkonstante = Integer.parseInt(prop.getProperty("ZST.default.Wandlerkonstante","1"));
        } catch (NumberFormatException e) {
            log.error("Fehler bei Parameter ZST.default.Wandlerkonstante: " + e.toString());
        }

        vorgangsart_ins       = prop.getProperty("VORGANGSART", "INS");
        vorgangsart_stor      = prop.getProperty("VORGANGSART_STO", "STO");
        vorgangsart_kor       = prop.getProperty("VORGANGSART_KOR", "KOR");
     
 
        // Zaehlerwechsel_Immer is passed true as its default regardless of mkDefaults.
        processZaehlerwechselBei_COS = Config.getBool(prop.getProperty("ZaehlerwechselBei_COS"), mkDefaults);
        zaehlerwechsel_immer         = Config.getBool(prop.getProperty("Zaehlerwechsel_Immer"), true);

        bEinAusbauBeiCOS             = Config.getBool(prop.getProperty("Ein_Ausbau_Bei_COS"), mkDefaults); 
        processAblesung_as_verbrauch = Config.getBool(prop.getProperty("Ablesung_as_Verbrauch"), mkDefaults);
        pABLV_IN_ERFA                = Config.getBool(prop.getProperty("ABLV_IN_ERFA"), false);
        pABLV_ERFA_IN_ERFA           = Config.getBool(prop.getProperty("ABLV_ERFA_IN_ERFA"), false);
        pALLOW_INTERVAL_CHANGE       = Config.getBool(prop.getProperty("ALLOW_INTERVAL_CHANGE"), false);
        
        emAsVL                       = Config.getBool(prop.getProperty("EM_as_VL"), false);
        process_IDX_Files            = Config.getBool(prop.getProperty("process_idx_files"), false);
        feature_EWE                  = Config.getBool(prop.getProperty("feature_EWE"), false);
        paramDefaultMsgType          = prop.getProperty("DefaultMsgType");
     
        // Statuswort-Decoder einlesen
        statusDecoder.clear();
        // Clearing first drops entries from an earlier call; the static fallback is untouched.
        statusDecoder2.clear();
        // The top-level "status" value becomes the "" key only in statusDecoder, never in
        // statusDecoder2.
        String defValue = prop.getProperty("status");
        if (defValue != null) {
            statusDecoder.setProperty("", defValue);
        }
        // Values that resolve to null are skipped, so the fallback stays in effect for those keys.
        TreeProperties statusProp = prop.getProperties("status");
        if (statusProp != null) {
            Enumeration<String> en2 = statusProp.subPropertyNames();
            while (en2.hasMoreElements()) {
                String key = en2.nextElement();
                String value = statusProp.getProperty(key);
                if (value != null) {
                    statusDecoder.setProperty(key, value);
                    statusDecoder2.setProperty(key, value);
                }
            }
        }

        // Einheiten-Decoder einlesen
        unitDecoder.clear();
        // Same refill pattern as the status decoder, without a top-level "" entry.
        TreeProperties unitProp = prop.getProperties("unit");
        if (unitProp != null) {
            Enumeration<String> en2 = unitProp.subPropertyNames();
            while (en2.hasMoreElements()) {
                String key = en2.nextElement();
                String value = unitProp.getProperty(key);
                if (value != null) {
                    unitDecoder.setProperty(key, value);
                }
            }
        }

        // OBIS2Unit-Decoder einlesen
        obis2UnitDecoder.clear();
        obis2EhtDecoder.clear();
        // Both subtrees feed the same table and MSCONS.obis2unit is read second, so for a shared
        // key its unit wins: obis2unit.X=kWh and MSCONS.obis2unit.X=MWh leave MWh.
        for (String o : new String[] {"obis2unit", "MSCONS.obis2unit"}) {
            TreeProperties obis2unitProp = prop.getProperties(o);
            if (obis2unitProp != null) {
                Enumeration<String> en1 = obis2unitProp.propertyNames();
                while (en1.hasMoreElements()) {
                    String obis = en1.nextElement();
                    String unit = obis2unitProp.getProperty(obis);
                    if (unit != null) {
                        obis2UnitDecoder.setProperty(obis, unit);
                    }
                }
            }
        }

        // OBIS2EHT-Decoder einlesen
        TreeProperties obis2ehtProp = prop.getProperties("obis2eht");
        // Only the "obis2eht" subtree is read; there is no MSCONS counterpart.
        if (obis2ehtProp != null) {
            Enumeration<String> en1 = obis2ehtProp.propertyNames();
            while (en1.hasMoreElements()) {
                String obis = en1.nextElement();
                String eht = obis2ehtProp.getProperty(obis);
                if (eht != null) {
                    obis2EhtDecoder.setProperty(obis, eht);
                }
            }
        }

        // Default Brennwert unit combines kWh with unitM3.
        unitZza  = prop.getProperty("Unit.zza", "none");
        unitBrw  = prop.getProperty("Unit.brw", "kWh/" + unitM3);

        bVerbrauchPrimaerWert     = Config.getBool(prop.getProperty("VERBRAUCH_PRIMAERWERT"), false);
        bUpdateTarif0to1          = Config.getBool(prop.getProperty("UpdateTarif0To1"), false);
        bUpdateMessart29to9       = Config.getBool(prop.getProperty("UpdateMessart29To9"), false);
        allowEmptyUnit            = Config.getBool(prop.getProperty("allowEmptyUnit"), false);
        emptyUnitWarning          = Config.getBool(prop.getProperty("emptyUnitWarning"), true);
        determineUnitWarning      = Config.getBool(prop.getProperty("determineUnitWarning"), true);
        showIgnoreReg010error     = Config.getBool(prop.getProperty("showIgnoreReg010error"), true);
        bImmerErzwingen           = Config.getBool(prop.getProperty("forceImport"), false);
        supportCorrectionMessages = Config.getBool(prop.getProperty("supportCorrectionMessages"), true);
        setForceOverwriteOnCorrection = Config.getBool(prop.getProperty("forceImportOfCorrections"), false);
        bZstRkz                   = Config.getBool(prop.getProperty("ZST_RKZ"), false);

        encoding                  = prop.getProperty("encoding", Charsets.ISO_8859_1.name());
        
        isXML                     = Config.getBool(prop.getProperty("isXML"), false);
        // BREAK_ON_WARNING defaults to mkDefaults, while BREAK_ON_ERROR defaults to true.
        breakOnWarning            = Config.getBool(prop.getProperty("BREAK_ON_WARNING"), mkDefaults);
        breakOnError              = Config.getBool(prop.getProperty("BREAK_ON_ERROR"), true);
        aperakReply               = prop.getProperty("APERAK_REPLY");
        // Example: APERAK_REPLY absent and MK_DEFAULTS on gives generateAperak true, after which
        // aperakReply is set to "Y".
        generateAperak            = Config.getBool(aperakReply, mkDefaults);
        if (aperakReply == null) {
            aperakReply           = generateAperak ? "Y" : "N";
        }

        bgm1000_in_fkid3 = Config.getBool(prop.getProperty("bgm1000_in_fkid3"), false);
        if (!bgm1000_in_fkid3) {
            nad_mr_dp_in_fkid3 = Config.getBool(prop.getProperty("MSCONS.NAD_MR_DP_IN_FKID3"), false);            
        }
        dqMabis = prop.getProperty("DATENQUELLE.MABIS", "EDI_BK");
        datenquelleNomres = prop.getProperty("DATENQUELLE.NOMRES");
        datenquelleAlocat = prop.getProperty("DATENQUELLE.ALOCAT");        
        datenquelleImbnot = prop.getProperty("DATENQUELLE.IMBNOT");        
        datenquelleSsqnot = prop.getProperty("DATENQUELLE.SSQNOT");        
        datenquelleTranot = prop.getProperty("DATENQUELLE.TRANOT");        
        
        disableTestSystembetreiber = Config.getBool(prop.getProperty("DISABLE_Test_Systembetreiber"), true);
        
        // Einstellungen der Testsystembetreiberkennung
        testSystembetreiber = Config.getBool(prop.getProperty("Test_Systembetreiber"), false);
        // Split on spaces, commas and semicolons: "A, B;A" yields the set {A, B}. The set is
        // cleared first, so a reload replaces it.
        String sTestSystembetreiberIds = prop.getProperty("Test_Systembetreiber.IDs");
        testSystembetreiberIds.clear();
        if (sTestSystembetreiberIds != null) {
            StringTokenizer st = new StringTokenizer(sTestSystembetreiberIds," ,;");
            while (st.hasMoreTokens()) {
                testSystembetreiberIds.add(st.nextToken());
            }
        }
        vtpIdSystembetreiber =  Config.getBool(prop.getProperty("VTP_ID_MANDANT_Systembetreiber"), false);
        
        ignoreMabis = Config.getBool(prop.getProperty("IGNORE_MABIS"), false);
        
        bInternalMSCONS = Config.getBool(prop.getProperty("INTERNAL_MSCONS"), true);
        
        // The subtree is stored first, then each entry is converted below.
        obisMappingProperties = prop.getProperties("OBIS_Mapping");
        obisMappingsWithWildcards.clear();
        Enumeration<String> mappingKeys = obisMappingProperties.propertyNames();
        while (mappingKeys.hasMoreElements()) {
        	String key = mappingKeys.nextElement();
        	String value = obisMappingProperties.getProperty(key);
        	if (value != null) {
                try {
					// A key rejected with EdisFormatException is logged and skipped; the loop
					// continues with the next key.
					EdisKennzeichen ek = new EdisKennzeichen(key, -1, -1, -1, -1, Collections.emptySet(), true);
					ObisReplacer replacer = new ObisReplacer(ek, value);
					obisMappingsWithWildcards.add(replacer);
				} catch (EdisFormatException e) {
					log.error(e);
				}
        	}
        }

        brwObisMapping      = prop.getProperties("BRW_OBIS");
        zzaObisMapping      = prop.getProperties("ZZA_OBIS");
        
        // Defaults to true.
        stopOnFirstObisRecode = Config.getBool(prop.getProperty("stopOnFirstObisRecode"), true);
        
        
        // OBIS-Recoding
        TreeProperties tp = new DefaultTreeProperties(); // erzeuge ObisTabelle aus .property-Datei-Parametern
        // With the flag on or absent, the static gas mapping is written and default recode rows
        // are put into tp; with it off, tp starts empty and only user ObisMapping rows reach
        // loadObisRecode.
        if (Config.getBool(prop.getProperty("OBIS_MAPPING_DEFAULTS"), true)) {
            defaultObisMapping.setProperty("7-1:33.3.71",  GAS_ENERGIEWERT + ";" + GAS_VORLAEUFIG);
            defaultObisMapping.setProperty("7-1:33.3.71#BRW",  GAS_BRENNWERT + ";" + GAS_VORLAEUFIG);
            defaultObisMapping.setProperty("7-1:33.3.71#ZZA",  GAS_Z_ZAHL);
            defaultObisMapping.setProperty("7-1:33.2.71",  GAS_ENERGIEWERT + ";" + GAS_ENDGUELTIG);
            defaultObisMapping.setProperty("7-1:33.2.71#BRW",  GAS_BRENNWERT + ";" + GAS_ENDGUELTIG);
            defaultObisMapping.setProperty("7-1:33.2.71#ZZA",  GAS_Z_ZAHL);

            defaultObisMapping.setProperty("7-1:36.3.71",  GAS_ENERGIEWERT + ";" + GAS_VORLAEUFIG + ";" + GAS_EINSPEISUNG);
            defaultObisMapping.setProperty("7-1:36.3.71#BRW",  GAS_BRENNWERT + ";" + GAS_VORLAEUFIG);
            defaultObisMapping.setProperty("7-1:36.3.71#ZZA",  GAS_Z_ZAHL);
            defaultObisMapping.setProperty("7-1:36.2.71",  GAS_ENERGIEWERT + ";" + GAS_ENDGUELTIG + ";" + GAS_EINSPEISUNG);
            defaultObisMapping.setProperty("7-1:36.2.71#BRW",  GAS_BRENNWERT + ";" + GAS_ENDGUELTIG);
            defaultObisMapping.setProperty("7-1:36.2.71#ZZA",  GAS_Z_ZAHL);

            defaultObisMapping.setProperty("7-1:99.33.17", GAS_ENERGIEWERT + ";" + GAS_VORLAEUFIG + ";" + GAS_AUSSPEISUNG);
            defaultObisMapping.setProperty("7-10:99.33.17",GAS_ENERGIEWERT + ";" + GAS_VORLAEUFIG + ";" + GAS_AUSSPEISUNG);
            defaultObisMapping.setProperty("7-10:99.33.17#BRW",  GAS_BRENNWERT + ";" + GAS_VORLAEUFIG);
            defaultObisMapping.setProperty("7-10:99.33.17#ZZA",  GAS_Z_ZAHL);
            defaultObisMapping.setProperty("7-1:99.33.17", GAS_ENERGIEWERT + ";" + GAS_ENDGUELTIG + ";" + GAS_AUSSPEISUNG);
            defaultObisMapping.setProperty("7-20:99.33.17",GAS_ENERGIEWERT + ";" + GAS_ENDGUELTIG + ";" + GAS_AUSSPEISUNG);
            defaultObisMapping.setProperty("7-20:99.33.17#BRW",  GAS_BRENNWERT + ";" + GAS_ENDGUELTIG);
            defaultObisMapping.setProperty("7-20:99.33.17#ZZA",  GAS_Z_ZAHL);

            defaultObisMapping.setProperty("7-1:99.36.17", GAS_ENERGIEWERT + ";" + GAS_VORLAEUFIG + ";" + GAS_EINSPEISUNG);
            defaultObisMapping.setProperty("7-10:99.36.17",GAS_ENERGIEWERT + ";" + GAS_VORLAEUFIG + ";" + GAS_EINSPEISUNG);
            defaultObisMapping.setProperty("7-10:99.36.17#BRW",  GAS_BRENNWERT + ";" + GAS_VORLAEUFIG);
            defaultObisMapping.setProperty("7-10:99.36.17#ZZA",  GAS_Z_ZAHL);
            
            defaultObisMapping.setProperty("7-1:99.36.17", GAS_ENERGIEWERT + ";" + GAS_ENDGUELTIG + ";" + GAS_EINSPEISUNG);
            defaultObisMapping.setProperty("7-20:99.36.17",GAS_ENERGIEWERT + ";" + GAS_ENDGUELTIG + ";" + GAS_EINSPEISUNG);
            defaultObisMapping.setProperty("7-20:99.36.17#BRW",  GAS_BRENNWERT + ";" + GAS_ENDGUELTIG);
            defaultObisMapping.setProperty("7-20:99.36.17#ZZA",  GAS_Z_ZAHL);
            
            defaultObisMapping.setProperty("7-1:3.2.0", GAS_NORMVOLUMEN     + ";" + GAS_ZAEHLERSTAND + ";" + GAS_AUSSPEISUNG);
            defaultObisMapping.setProperty("7-1:13.2.0",GAS_NORMVOLUMEN     + ";" + GAS_ZAEHLERSTAND + ";" + GAS_AUSSPEISUNG);
            defaultObisMapping.setProperty("7-20:3.2.0",GAS_NORMVOLUMEN     + ";" + GAS_ZAEHLERSTAND + ";" + GAS_AUSSPEISUNG);
            defaultObisMapping.setProperty("7-1:3.0.0", GAS_BETRIEBSVOLUMEN + ";" + GAS_ZAEHLERSTAND + ";" + GAS_AUSSPEISUNG);
            defaultObisMapping.setProperty("7-1:13.0.0",GAS_BETRIEBSVOLUMEN + ";" + GAS_ZAEHLERSTAND + ";" + GAS_AUSSPEISUNG);
            defaultObisMapping.setProperty("7-20:3.0.0",GAS_BETRIEBSVOLUMEN + ";" + GAS_ZAEHLERSTAND + ";" + GAS_AUSSPEISUNG);

            defaultObisMapping.setProperty("7-0:54.0.16",GAS_BRENNWERT);
            defaultObisMapping.setProperty("7-0:54.0.20",GAS_BRENNWERT);
            defaultObisMapping.setProperty("7-0:54.0.22",GAS_BRENNWERT);
            
            defaultObisMapping.setProperty("7-0:52.0.16",GAS_Z_ZAHL);
            defaultObisMapping.setProperty("7-0:52.0.20",GAS_Z_ZAHL);
            defaultObisMapping.setProperty("7-0:52.0.22",GAS_Z_ZAHL);

            defaultObisMapping.setProperty("7-0:55.0.16",GAS_KORREKTURFAKTOR + ";GAS_STUNDE");
            defaultObisMapping.setProperty("7-0:55.0.20",GAS_KORREKTURFAKTOR + ";GAS_TAG");
            defaultObisMapping.setProperty("7-0:55.0.22",GAS_KORREKTURFAKTOR + ";GAS_MONAT");
            
            
            // Default recode rows, each value holding two OBIS patterns separated by ";" as
            // consumed by ObisReplacer.loadObisRecode.
            tp.setProperty("g00a", "7-10:99.33.17 ; *-*:*.*.*",0);
            tp.setProperty("g00b", "7-10:99.36.17 ; *-*:*.*.*",0);
            tp.setProperty("g00c", "7-20:99.33.17 ; *-*:*.*.*",0);
            tp.setProperty("g00d", "7-20:99.36.17 ; *-*:*.*.*",0);
            tp.setProperty("g00e", "7-20:3.0.0 ; *-*:*.*.*",0);
            tp.setProperty("g00f", "7-20:3.2.0 ; *-*:*.*.*",0);

            tp.setProperty("g01a", "7-x:3.0.0 ; *-1:*.*.*",0);
            tp.setProperty("g01b", "7-x:13.0.0 ; *-1:*.*.*",0);
            tp.setProperty("g02a", "7-x:3.2.0 ; *-1:*.*.*",0);
            tp.setProperty("g02b", "7-x:13.2.0 ; *-1:*.*.*",0);
            tp.setProperty("g03", "7-x:6.0.0 ; *-1:*.*.*",0);
            tp.setProperty("g04", "7-x:6.2.0 ; *-1:*.*.*",0);

            tp.setProperty("g11", "7-x:54.0.x ; *-0:*.*.*",0);
            tp.setProperty("g12", "7-x:52.0.x ; *-0:*.*.*",0);
            tp.setProperty("g13", "7-x:55.0.x ; *-0:*.*.*",0);
        }
        
        
        
        // User entries are written into tp after the defaults; null names and values are skipped.
        TreeProperties userProp = prop.getProperties("ObisMapping"); // Methode siehe TreeProperty
        Enumeration<String> en1 = userProp.propertyNames();  // es werden nicht nur "First-loevel-Properties(Properties), sondern alle erzeugt

        while (en1.hasMoreElements()) {
            String name  = en1.nextElement();
            String value = userProp.getProperty(name);  // gibt es ein Property?
            if (name != null && value != null) {
                tp.setProperty(name,value, 0);
            }
        }

        // A null result adds nothing; otherwise the rules are appended to obisReplacers.
        Collection<ObisReplacer> obisRecodes = ObisReplacer.loadObisRecode(tp, prt);
        if (obisRecodes != null) {
            obisReplacers.addAll(obisRecodes);
        }

        // Example: key absent and MK_DEFAULTS on gives 3 days; with it off, -1.
        msgVersionTolDays = Config.getInt("MSG_VERSION_TOL_DAYS", prop, mkDefaults ? 3 : -1);
        contrlErrorOnUnknownId = Config.getBool(prop.getProperty("CONTRL_ERROR_ON_UNKNOWN_ID"), true);

        // Defaults to mkDefaults; ORIGINAL_OBIS defaults to false.
        bErrorOnUnbNadIdDifference = Config.getBool(prop.getProperty("ERROR_ON_UNB_NAD_DIFFERENCE"), mkDefaults);
        
        useOrginalObis = Config.getBool(prop.getProperty("ORIGINAL_OBIS"), false);
        
        checkUNBSegment = Config.getBool(prop.getProperty("CHECK_UNB_SEGMENT"), true);
        
        extractAS4JSON = Config.getBool(prop.getProperty("EXTRACT_AS4_JSON"), true); // Default is true
        insertAS4Message = Config.getBool(prop.getProperty("INSERT_AS4_MESSAGE"), true);  // Default is true
    
    }
}
