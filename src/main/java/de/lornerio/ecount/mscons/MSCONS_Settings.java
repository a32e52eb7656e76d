/*
 * Holds the switches read from a format configuration, plus the state that depends on the
 * Prüfidentifikator (PI) and MSCONS version of the message currently being processed. The
 * constructor reads every fixed switch once, using defaults for missing keys, and some defaults
 * depend on the converter mode. setPI and setVersion set the per-message flags, and the combined
 * checks such as isStatusZusatzInfoCheck, isSTS_Z40_required and isCheckValidityDTM read both
 * kinds together. The global properties and protocol passed to initializeAllProperties are parsed
 * lazily into a status decoder and OBIS replacers on the first getStatus or getRemappedObis call.
 */
package de.lornerio.ecount.mscons;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.obis.ObisCode;
import de.lornerio.ecount.util.EdisFormatException;
import de.lornerio.ecount.util.EdisKennzeichen;
import de.lornerio.ecount.util.ObisMatcher;
import de.lornerio.ecount.util.ObisReplacer;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Schalter aus der Formatkonfiguration und Zustand des aktuell verarbeiteten Prüfidentifikators */
public class MSCONS_Settings
{
	/**
	 * Global properties stored by initializeAllProperties and read only once, on the first lazy
	 * initialisation.
	 */
	private TreeProperties propAll;
	/**
	 * Protocol stored together with propAll; the lazy initialisation writes a warning to it for
	 * each OBIS_Mapping entry it cannot parse.
	 */
	private Protocol prt;
	private MSCONS_Version version;
	
    // setting variables for internal use
    private final String vorgangsart;
    private final boolean ignoreToManyData;
    private final boolean allowIncompleteMonth;
    private final boolean obisMappingFK2;
    private final boolean useFkid2SuffixForEM;
    private final boolean check_UNB_NAD_Segment;
    private final boolean nadMrDpInFkid3;
    private final boolean fkid2PeriodGreaterMonthHint;
    private final boolean ignoreMissingPIA;
    private final boolean featureZRQDisabled;
    /**
     * Stays null when ENABLE_ZRQ_FOR_OBIS is absent, and then no OBIS code has ZRQ activated.
     */
    private List<ObisMatcher> obisFeatureZRQActivated;
    /**
     * Remembers the match result for each OBIS code already asked about; it is never cleared
     * because the matcher list does not change after construction.
     */
    final private HashMap<ObisCode, Boolean> obisZRQCache;
    private final boolean ignoreUnknownStatus;
    private final boolean addOneDayToSG10DTM164;
    private final boolean disableAperakQTYCheck;
    private final boolean zstDistinctFkidPerObis;
    private final boolean statusZusatzInfoCheck;
    /**
     * These three done flags are changed only by their setters, so setPI and setVersion leave them
     * as they are.
     */
    private boolean statusZ32CheckDoneForBGM = false;
    private boolean statusZ40CheckDoneForBGM = false;
    private boolean checkValidityDTMDoneForBGM = false;
    private boolean gasbeschaffenheit;
    private final boolean isEdifactConverter;
    private final boolean isAutoConverter;

    // state variables for internal use
    private boolean importInTablesMSCN = false;
    /**
     * Null until the first setPI call.
     */
    private MSCONS_PI currentPI = null;

    /**
     * setPI sets at most one of these PI flags to true and clears all the others.
     */
    private boolean is13002 = false;
    private boolean is13003_Z39 = false;
    private boolean is13006 = false;
    private boolean is13007 = false;
    private boolean is13008 = false;
    private boolean is13009 = false;
    private boolean is13011 = false;
    private boolean is13013 = false;
    private boolean is13014 = false;
    private boolean is13015 = false;
    private boolean is13016_Z28 = false;
    private boolean is13016_Lieferschein = false;
    private boolean is13017 = false;
    private boolean is13018 = false;
    private boolean is13019_Lieferschein = false;
    private boolean is13019_7 = false;
    private boolean is13020_Z43 = false;
    private boolean is13022 = false;
    private boolean is13025 = false;
    private boolean is13026 = false;


    private final TreeProperties propFormat;
    private Map<String,String> statusDecoder;
    private List<ObisReplacer> obisReplacer;
    /**
     * Null when ROUND_VB_TO_TIMESTAMP is not set, and then roundToTimestamp answers false for
     * every sender.
     */
    private List<String> roundToTimestampForThisSender;
    /**
     * Holds true until the first setPI call, which then sets it for that PI.
     */
    private boolean splitImportLgIntoDays = true;
    private boolean importStatusV_PI13022 = false;
    private boolean sendUhrzeitToEcount;
    private boolean subtractEndDate;

    /**
     * All version flags stay false until setVersion is called.
     */
    private boolean versionGE22i = false;
    private boolean versionGE22b = false;
    private boolean versionGE23 = false;
    private boolean versionGE23c = false;
    private boolean versionGE24a = false;
    private boolean versionGE24b = false;
    //per default kein STS-Segment
    private boolean STS_Z40_REQUIRED = false;

    /**
     * Defaults to true only in eCount mode, that is when neither converter flag is set.
     */
    private boolean truncate13016;
    private boolean truncate13019;
    private boolean skipInvalidLgImport;
    private boolean checkValidityDTM;

    private boolean skipVorwertzaehlerstand;

    // getter methods
    
    public boolean is13002() {
        return is13002;
    }
    
    public boolean is13003_Z39() {
        return is13003_Z39;
    }
    
    public boolean is13006() {
        return is13006;
    }
    
    public boolean is13007() {
        return is13007;
    }

    public boolean is13008() {
        return is13008;
    }

    public boolean is13009() {
        return is13009;
    }

    public boolean is13011() {
        return is13011;
    }

    public boolean is13013() {
        return is13013;
    }

    public boolean is13014() {
        return is13014;
    }

    public boolean is13020_Z43() {
        return is13020_Z43;
    }

    public boolean is13015() {
        return is13015;
    }

    public boolean is13016_Z28() {
        return is13016_Z28;
    }
    
    public boolean is13016_Lieferschein() {
        return is13016_Lieferschein;
    }

    public boolean is13018() {
        return is13018;
    }

    public boolean is13017() {
        return is13017;
    }

    public boolean is13019_Lieferschein() {
        return is13019_Lieferschein;
    }

    public boolean is13019_7() {
        return is13019_7;
    }

    public boolean is13026() {
        return is13026;
    }
    
    public boolean is13025() {
        return is13025;
    }
    
    public boolean isIgnoreToManyData() {
		return ignoreToManyData;
	}	
    
    public boolean isAllowIncompleteMonth() {
		return allowIncompleteMonth;
	}

    public boolean isObisMappingFK2() {
        return obisMappingFK2;
    }

    public boolean isUseFkid2SuffixForEM() {
        return useFkid2SuffixForEM;
    }

    public boolean isCheck_UNB_NAD_Segment() {
        return check_UNB_NAD_Segment;
    }

    public boolean isGasbeschaffenheit() {
        return gasbeschaffenheit;
    }

    public void setGasbeschaffenheit(boolean gasbeschaffenheit) {
        this.gasbeschaffenheit = gasbeschaffenheit;
    }

	/**
	 * Returns false when ZRQ is disabled, no OBIS list is configured or obis is null. The first
	 * query for a code tries the matchers in order and caches TRUE at the first match, or FALSE
	 * when none match; later queries for the same code use the cache only.
	 */
	public boolean isFeatureZRQActivatedForObis(final ObisCode obis) {
		if (featureZRQDisabled)
			return false;
		
		if (obisFeatureZRQActivated == null)
			return false;
		
		if (obis == null)
			return false;

		final Boolean zrqBool = obisZRQCache.get(obis);
		if (zrqBool == null) {
			for (final ObisMatcher matcher : obisFeatureZRQActivated) {
				if (matcher.match(obis)) {
					obisZRQCache.put(obis, Boolean.TRUE);
					return true;
				}
			}
			
			obisZRQCache.put(obis, Boolean.FALSE);
			return false;
		}
		else {
			return zrqBool;
		}
	}

	public boolean isFeatureZRQDisabled() {
		return featureZRQDisabled;
	}

	/**
	 * Each switch falls back to the given default when its key is missing. MK_DEFAULTS affects
	 * only the default of CHECK_UNB_NAD_SEGMENT.
	 */
	public MSCONS_Settings(final TreeProperties propFormat, boolean isEdifactConverter, boolean isAutoConverter) {
		this.propFormat = propFormat;
		this.isEdifactConverter = isEdifactConverter;
		this.isAutoConverter = isAutoConverter;
		
		final boolean mkDefault = Config.getBool(propFormat.getProperty("MK_DEFAULTS"), false);

		ignoreUnknownStatus = Config.getBool(propFormat.getProperty("IGNORE_UNKNOW_STS_STATUS"), false);
		allowIncompleteMonth = Config.getBool(propFormat.getProperty("ALLOW_INCOMPLETE_MONTH"), false);
		ignoreToManyData = Config.getBool(propFormat.getProperty("IGNORE_TO_MANY_DATA"), false);
        obisMappingFK2 = Config.getBool(propFormat.getProperty("OBIS_MAPPING_FK2"), true);
        useFkid2SuffixForEM = Config.getBool(propFormat.getProperty("EM_UNB_DE0026_AS_FKID2_SUFFIX"), false);
        check_UNB_NAD_Segment = Config.getBool(propFormat.getProperty("CHECK_UNB_NAD_SEGMENT"), mkDefault);
        nadMrDpInFkid3 = Config.getBool(propFormat.getProperty("NAD_MR_DP_IN_FKID3"), false);
        fkid2PeriodGreaterMonthHint = Config.getBool(propFormat.getProperty("FKID2_PERIOD_GREATER_MONTH_HINT"), false);
        addOneDayToSG10DTM164 = Config.getBool(propFormat.getProperty("ADD_ONE_DAY_TO_SG10_DTM_164"), false);
        zstDistinctFkidPerObis = Config.getBool(propFormat.getProperty("ZST_DISTINCT_FKID_PER_OBIS"), true);
		featureZRQDisabled = Config.getBool(propFormat.getProperty("DISABLE_FEATURE_ZRQ"), false);
		// Each entry in the semicolon-separated list is trimmed and parsed into one matcher, so
		// "1-1:1.8.0; 1-1:2.8.0" gives two matchers.
		final String zrqObisList = propFormat.getProperty("ENABLE_ZRQ_FOR_OBIS");
		if (zrqObisList != null) {
			obisFeatureZRQActivated = new ArrayList<ObisMatcher>();
			
			for (String obis : zrqObisList.split(";")) {
				obis = obis.trim();
				final EdisKennzeichen obisProperty = new EdisKennzeichen(obis, -1,-1,-1,-1, Collections.<String>emptySet(), true);
				final ObisMatcher obisFinder = new ObisMatcher(obisProperty);
				obisFeatureZRQActivated.add(obisFinder);
			}
		}
		statusZusatzInfoCheck = Config.getBool(propFormat.getProperty("SZI_CHECK"), true);
		obisZRQCache = new HashMap<ObisCode, Boolean>();
		// Entries are split on ";", entries rejected by StringTools.isNotNull are dropped, and the
		// rest are trimmed, so "A; B" gives ["A", "B"].
		final String round = propFormat.getProperty("ROUND_VB_TO_TIMESTAMP");
		if (StringTools.isNotNull(round)) {
			roundToTimestampForThisSender = new ArrayList<String>();
			for (String s : round.split(";")) {
				if (StringTools.isNotNull(s)) {
					roundToTimestampForThisSender.add(s.trim());
				}
			}
		}
		ignoreMissingPIA = Config.getBool(propFormat.getProperty("IGNORE_MISSING_PIA"), false);
		disableAperakQTYCheck = Config.getBool(propFormat.getProperty("DISABLE_QTY_APERAK_FORMAT_CHECK"), false);
		importStatusV_PI13022 = Config.getBool(propFormat.getProperty("PI_13022_STATUS_V"), false);
		vorgangsart = propFormat.getProperty("VORGANGSART");
		sendUhrzeitToEcount = Config.getBool(propFormat.getProperty("UHRZEIT_ZST"), true);
		subtractEndDate = Config.getBool(propFormat.getProperty("SUBTRACT_END_DATE"), false);
        // Same condition as isEcount: the truncation switches default to true only when running
        // for eCount.
        final boolean defaultValue = !isEdifactConverter && !isAutoConverter;
        truncate13016 = Config.getBool(propFormat.getProperty("TRUNCATE_PI_13016"), defaultValue);
        truncate13019 = Config.getBool(propFormat.getProperty("TRUNCATE_PI_13019"), defaultValue);
        checkValidityDTM = Config.getBool(propFormat.getProperty("CHECK_VALIDITY_DTM_137"), true);
        skipInvalidLgImport = Config.getBool(propFormat.getProperty("SKIP_INVALID_LG_IMPORT"), true);

        skipVorwertzaehlerstand = Config.getBool(propFormat.getProperty("SKIP_VORWERTZAEHLERSTAND"), false);
    }

	/**
	 * Derives every PI-dependent flag from pi in four switches: MSCN table import, a single
	 * is13xxx flag, splitting LG data into days, and the STS Z40 requirement. pi must not be null,
	 * because a switch on a null enum throws NullPointerException after currentPI has already been
	 * overwritten.
	 */
	public void setPI(final MSCONS_PI pi) {
		currentPI = pi;

        // The delivery note PIs and P13013_Z24/P13014_Z23 always go into the MSCN tables; the four
        // eCount PIs go there only in converter mode.
        switch (pi) {
            case P13016_270:
            case P13016_Z42:
            case P13013_Z24:
            case P13014_Z23:
            case P13019_270:
            case P13019_Z41:
                importInTablesMSCN = true;
                break;
            
            // Prüfidentifikatoren für die eCount-Verarbeitung
            case P13009_7:
            case P13015_Z27:
            case P13019_7:
            case P13016_Z28:
            	if (isAutoConverter || isEdifactConverter)
            		importInTablesMSCN = true;
            	else
            		importInTablesMSCN = false;
            	break;
            default:
                importInTablesMSCN = false;
        }

        // Clearing every flag first stops the flag of the previous PI from staying set.
        is13019_7 = false;
        is13019_Lieferschein = false;
        is13016_Lieferschein = false;
        is13003_Z39 = false;
        is13016_Z28 = false;
        is13015 = false;
        is13014 = false;
        is13013 = false;
        is13009 = false;
        is13007 = false;
        is13006 = false;
        is13020_Z43 = false;
        is13026 = false;
        is13025 = false;
        is13022 = false;
        is13011 = false;
        is13018 = false;
        is13017 = false;
        is13008 = false;
        is13002 = false;

        // PIs that have no case here, such as P13020_Z69 or P13023, leave every is13xxx flag
        // false.
        switch (pi) {
        	case P13002_7:
        		is13002 = true;
        		break;
            case P13013_Z24:
                is13013 = true;
                break;
            case P13014_Z23:
                is13014 = true;
                break;
            case P13016_270:
            case P13016_Z42:
                is13016_Lieferschein = true;
                break;
            case P13019_270:
            case P13019_Z41:
                is13019_Lieferschein = true;
                break;
            case P13009_7:
                is13009 = true;
                break;
            case P13015_Z27:
                is13015 = true;
                break;
            case P13019_7:
                is13019_7 = true;
                break;
            case P13016_Z28:
                is13016_Z28 = true;
                break;

            case P13006_STORNO:
            case P13006_STORNO_270:
            case P13006_STORNO_Z27:
            case P13006_STORNO_Z28:
            case P13006_STORNO_Z41:
            case P13006_STORNO_Z42:
                is13006 = true;
                break;
            case P13003_Z39:
            	is13003_Z39 = true;
            	break;
            case P13007_Z21:
                is13007 = true;
                break;
            case P13008_7:
                is13008 = true;
                break;
            case P13011_Z16:
                is13011 = true;
                break;
            case P13017_7:
                is13017 = true;
                break;
            case P13018:
                is13018 = true;
                break;
            case P13020_Z43:
                is13020_Z43 = true;
                break;
            case P13022:
                is13022 = true;
                break;
            case P13025:
                is13025 = true;
                break;
            case P13026:
                is13026 = true;
                break;
            default:
                break;
        }

        // For example, P13026 imports LG data unsplit, while P13013_Z24 falls to the default and
        // is split into days.
        switch (pi) {
            case P13020_Z43:
            case P13026:
            case P13020_Z69:
            case P13023:
            case P13005_Z15:
                splitImportLgIntoDays = false;
                break;
            default:
                splitImportLgIntoDays = true;
        }
        
        // This flag alone does not require the segment; isSTS_Z40_required also needs version 2.4a
        // or later and an active SZI check.
        switch (pi) {
			case P13016_Z42:
			case P13019_Z41:
			case P13009_7:
			case P13019_7:
			case P13016_Z28:
			case P13002_7:
			case P13007_Z21:
			case P13008_7:
			case P13017_7:
			case P13018:
			case P13025:
				STS_Z40_REQUIRED = true;
				break;
			default:
				STS_Z40_REQUIRED = false;
				break;
		}
	}

	public boolean isImportInTablesMSCN()
	{
		return importInTablesMSCN;
	}

	public TreeProperties getProperties() {
		return propFormat;
	}

	/**
	 * Only stores the references; if a getStatus or getRemappedObis call has already run the lazy
	 * initialisation, values passed later are never parsed.
	 */
	public void initializeAllProperties(final TreeProperties propAll, final Protocol prt) {
		this.propAll = propAll;
		this.prt = prt;
	}
	
	/**
	 * A non-null obisReplacer marks the initialisation as done, so the body runs at most once. The
	 * built-in status codes are entered first so that configured values can override them.
	 */
	private void _initializeAllProperties() {
		if (obisReplacer != null)
			return;

		obisReplacer = new ArrayList<ObisReplacer>();
		
		// Built-in decoding: 46 and 79 become W, 99 becomes E and ZZZ becomes F.
		statusDecoder = new HashMap<String,String>();
		statusDecoder.put("46", "W");
		statusDecoder.put("79", "W");
		statusDecoder.put("99", "E");
		statusDecoder.put("ZZZ", "F");

		// Without global properties, only the built-in status codes exist and the replacer list
		// stays empty.
		if (propAll != null) {
			// Each OBIS_Mapping key is parsed as an OBIS pattern and paired with its value as the
			// replacement; a key that fails to parse is logged and skipped.
			final TreeProperties obisMapping = propAll.getProperties("OBIS_Mapping");
			final Enumeration<String> mappingKeys = obisMapping.propertyNames();
			while (mappingKeys.hasMoreElements()) { // while-Schleife, da .propertyNames() eine Enumeration liefert und keinen Iterator
				final String key = mappingKeys.nextElement();
				final String value = obisMapping.getProperty(key);
				if (value == null)
					continue;

				try {
					final EdisKennzeichen ek = new EdisKennzeichen(key, -1, -1, -1, -1, Collections.<String>emptySet(), true);
					obisReplacer.add(new ObisReplacer(ek, value));
				} catch (EdisFormatException e) {
					prt.printWarning("incorrect OBIS_MAPPING: " + key + "." + value, e);
				}
			}

			// A plain value under "status" becomes the decoding of the empty status code.
			final String defValue = propAll.getProperty("status");
			if (defValue != null)
				statusDecoder.put("", defValue);
			
			// Sub-keys under "status" override the built-ins; for example, key "46" with value "X"
			// replaces the W.
			final TreeProperties statusProp = propAll.getProperties("status");
			if (statusProp != null) {
				final Enumeration<String> statusKeys = statusProp.subPropertyNames();
				
				while (statusKeys.hasMoreElements()) {
					final String key = statusKeys.nextElement();
					final String value = statusProp.getProperty(key);
					if (value != null) {
						statusDecoder.put(key, value);
					}
				}
			}
		}
	}

	/**
	 * Unknown codes come back unchanged: "ZZZ" gives "F" by default, while "ABC" gives "ABC"
	 * unless it is configured.
	 */
	public String getStatus(final String statusCode) {
		_initializeAllProperties();

		final String decoded = statusDecoder.get(statusCode);
		return (decoded != null) ? decoded : statusCode;
	}
	
	/**
	 * Returns the first non-null replacement from a replacer that matches, in list order. It
	 * returns null for null input, when there are no mappings, when the OBIS code cannot be
	 * parsed, or when no replacer yields a result.
	 */
	public String getRemappedObis(final String obis) {
		if (obis != null) {
			_initializeAllProperties();
			
			if (!obisReplacer.isEmpty()) {
				try {
					final EdisKennzeichen edis = new EdisKennzeichen(obis, true);
					final Iterator<ObisReplacer> it = obisReplacer.iterator();
					while (it.hasNext()) {
						final ObisReplacer matcher = it.next();
						if (matcher.match(edis)) {
							final String result = matcher.replace(edis);
							if (result != null)
								return result;
						}
					}
				} catch (EdisFormatException e) {
					// ungültige OBIS-Kennzahl: kein Remapping
				}
			}
		}
		return null;
	}

    public boolean isSkipVorwertZaehlerstand() {
        return skipVorwertzaehlerstand;
    }

	public boolean isNadMrDpInFkid3() {
		return nadMrDpInFkid3;
	}

	public boolean isFkid2PeriodGreaterMonthHint() {
		return fkid2PeriodGreaterMonthHint;
	}
	
	/** @return true, if this MSCONS-Sender is listed in ROUND_VB_TO_TIMESTAMP */
	public boolean roundToTimestamp(final String nadIdSender) {
		if (roundToTimestampForThisSender == null || nadIdSender == null)
			return false;
		
		return roundToTimestampForThisSender.contains(nadIdSender);
	}

	public boolean isIgnoreMissingPIA() {
		return ignoreMissingPIA;
	}
	
	public boolean isIgnoreUnknownStatus() {
		return ignoreUnknownStatus;
	}

	public boolean isAddOneDayToSG10DTM164() {
		return addOneDayToSG10DTM164;
	}

	public boolean isVersionGE22i() {
		return versionGE22i;
	}

    public boolean isVersionGE22b() { return versionGE22b; }

    public boolean isVersionGE23c() {
        return versionGE23c;
    }

    public boolean isVersionGE24a() {
        return versionGE24a;
    }

    public boolean isVersionGE24b() {
        return versionGE24b;
    }

    public boolean isEcount() {
        return !isEdifactConverter && !isAutoConverter;
    }

	public boolean isDisableAperakQTYCheck() {
		return disableAperakQTYCheck;
	}

	/**
	 * Null until setVersion has been called.
	 */
	MSCONS_Version getVersion() {
		return version;
	}

	/**
	 * Null until initializeAllProperties has been called.
	 */
	Protocol getProtocol() {
		return prt;
	}

	public MSCONS_PI getCurrentPI() {
		return currentPI;
	}
	
	/**
	 * Returns false once the Z32 check is marked done for the BGM, or when SZI_CHECK is off. From
	 * 2.4a the first PI list applies; for 2.3 up to 2.4a a different list applies, which includes
	 * 13018 but not 13015, the delivery notes or 13025. For example, under 2.3c with P13015_Z27
	 * the result is false. Before setVersion every version flag is false, so the result is false.
	 */
	public boolean isStatusZusatzInfoCheck() {
		if(statusZ32CheckDoneForBGM)
			return false;
		
		if (!statusZusatzInfoCheck)
			return false;
		
		if (versionGE24a) {
			if ( 
					is13002()
		            || is13007()
		            || is13008()
		            || is13009()
		            || is13015()
		            || is13016_Z28()
		            || is13016_Lieferschein()
		            || is13017()
		            || is13019_7()
		            || is13019_Lieferschein()
		            || is13025()
			) {
				return true;
			}
		} else if (versionGE23) {
			if ( (is13018()
            	|| is13008()
            	|| is13019_7()
            	|| is13009()
            	|| is13017()
            	|| is13002()
            	|| is13016_Z28())
                ) {
        	return true;
			}
		}
		
		return false;
	}

	/**
	 * version must not be null. Each lower threshold is forced true when a higher one already
	 * holds, so ge is called only while no higher flag is set. For example, a version for which
	 * ge(2_4b) is false and ge(2_4a) is true gets 2.4a, 2.3c, 2.3, 2.2b and 2.2i set without
	 * further ge calls.
	 */
	public void setVersion(final MSCONS_Version version) {
		this.version = version;
		versionGE24b = version.ge(MSCONS_Version.MSCONS_2_4b);
		versionGE24a = versionGE24b 					? true : version.ge(MSCONS_Version.MSCONS_2_4a);
		versionGE23c = versionGE24a 					? true : version.ge(MSCONS_Version.MSCONS_2_3c);
		versionGE23 = versionGE23c 						? true : version.ge(MSCONS_Version.MSCONS_2_3);
		versionGE22b = versionGE23 || versionGE24a ? true : version.ge(MSCONS_Version.MSCONS_2_2b);
		versionGE22i = versionGE23 || versionGE24a ? true : version.ge(MSCONS_Version.MSCONS_2_2i);
	}
	
	/**
	 * Nothing in this class resets these done flags, so they stay set until the caller passes
	 * false.
	 */
	public void setZ32CheckDoneForBGM(final boolean statusZusatzCheckDoneForBGM) {
		this.statusZ32CheckDoneForBGM = statusZusatzCheckDoneForBGM;
	}
	
	public void setCheckValidityDTMDoneForBGM(boolean checkValidityDTMDoneForBGM) {
		this.checkValidityDTMDoneForBGM = checkValidityDTMDoneForBGM;
	}

	public void setZ40CheckDoneForBGM(final boolean statusZusatzCheckDoneForBGM) {
		this.statusZ40CheckDoneForBGM = statusZusatzCheckDoneForBGM;
	}


	/**
	 * True for P13016_270, P13016_Z42, P13019_270 and P13019_Z41.
	 */
	public boolean isLieferschein() {
		return is13016_Lieferschein || is13019_Lieferschein;
	}

	/**
	 * The configured switch takes effect only while the current PI is P13017_7.
	 */
	public boolean isZstDistinctFkidPerObis() {
		return zstDistinctFkidPerObis && is13017();
	}

	public boolean isSplitImportLgIntoDays() {
		return splitImportLgIntoDays;
	}

	/**
	 * PI_13022_STATUS_V takes effect only while the current PI is P13022.
	 */
	public boolean isImportStatusV_PI13022() {
		return is13022 && importStatusV_PI13022;
	}

	public String getVorgangsart() {
		return vorgangsart;
	}

	/**
	 * For example, P13025 under 2.4a with SZI_CHECK at its default of true gives true until
	 * setZ40CheckDoneForBGM(true) is called.
	 */
	public boolean isSTS_Z40_required() {
		if(statusZ40CheckDoneForBGM)
			return false;
		
		if (statusZusatzInfoCheck && versionGE24a && STS_Z40_REQUIRED)
			return true;
		
		return false;
	}

	public boolean isSendUhrzeitToEcount() {
		return sendUhrzeitToEcount;
	}

	public boolean isSubtractEndDate() {
		return subtractEndDate;
	}

    public boolean isTruncate13016() {
        return truncate13016;
    }

    public boolean isTruncate13019() {
        return truncate13019;
    }

    /**
     * Only P13003_BK qualifies, and only from 2.4a with CHECK_VALIDITY_DTM_137 enabled and the
     * check not yet marked done. P13003_BK has no is13xxx flag in setPI, so it can be recognised
     * only through currentPI.
     */
    public boolean isCheckValidityDTM() {
    	if(checkValidityDTMDoneForBGM)
    		return false;
    	
        if (versionGE24a && checkValidityDTM && currentPI != null) {
            switch (currentPI) {
                case P13003_BK:
                    return true;
                default:
                    return false;
            }
        }
        else {
        	return false;
        }
    }

    public boolean isSkipInvalidLgImport() {
        return skipInvalidLgImport;
    }

    /**
     * True only from version 2.4b, and only while the current PI is P13017_7 or P13019_7.
     */
    public boolean isVersionTGE24b_ZST() {
        return isVersionGE24b() && (is13017() || is13019_7());
    }
}
