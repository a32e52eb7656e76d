/*
 * Translates one-letter Ecount statuses such as W, E, V, K and S into EDIFACT status codes for
 * MSCONS export, with separate rules for load profiles, consumption, register readings, readings
 * with a reading reason, and period closures. The constructor fixes almost all results once:
 * configured properties override built-in defaults that depend on the MSCONS version. Sender and
 * receiver roles start as NONE, so setSenderEmpfaenger must run before getStatusLastgang for
 * role-dependent codes to appear. A configured LITTLE_V value answers the lowercase v status in
 * some of these methods.
 */
package de.lornerio.ecount.exportcom.filter.edifact;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.xml.ecountexport.SENDER_EMPFAENGER;
import de.lornerio.ecount.mscons.MSCONS_PI;
import de.lornerio.ecount.mscons.MSCONS_Version;
import de.lornerio.ecount.obis.GasMessGroesse;
import de.lornerio.ecount.obis.ObisCode;
import de.lornerio.util.StringTools;

import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * Class enables encoding of Ecount specific status and reason
 * into EDIFACT specific status codes. 
 */
//"DEFAULT" or "_DEFAULT" are for unknown statuses
public class StatusEncoder {
	
	/** Partnerarten
	 * static enum for handling different cases for mapping EC-Rolle (Partnerart) to EDIFACT code (from obis PI) 
	 */
	private Partnerarten senderArt = Partnerarten.NONE;
	private Partnerarten receiverArt = Partnerarten.NONE;

	/* Status L mapping */
	private static final String PROP_STATUS_LG = "LG";
	private final String status_LG_W;
	private final String status_LG_E;
	private final String status_LG_V;
	private final String status_LG_G;
	private final String status_LG_F;
	private final String status_LG_OTHER;

	/* Status Z mapping */
	private static final String PROP_STATUS_VERBRAUCH = "Verbrauch";
	/**
	 * Kept so that letters without a fixed field can be looked up verbatim at call time.
	 */
	private final TreeProperties propStatusVerbrauch;
	private final String status_Verbrauch_W;
	private final String status_Verbrauch_E;
	
	/* Status ZST mapping */
	private static final String PROP_STATUS_ABLESUNG_NO_BE = "Ablesung.OhneBeginnEnde";
	private final TreeProperties propStatusAblesung_NO_BE;
	private final String status_Ablesung_NO_BE_W;
	private final String status_Ablesung_NO_BE_V;
	private final String status_Ablesung_NO_BE_E;
	private final String status_Ablesung_NO_BE_K;
	/**
	 * Not configurable; this S code is used only by getStatusZST.
	 */
	private final String status_Ablesung_NO_BE_S = "182";

	/* Status ZST ablesegrund "P" mapping */
	private static final String PROP_STATUS_ABLESUNG_OHNE_GRUND = "Ablesung.Ohne_Grund";
	private final TreeProperties propStatusAblesung_Turnus;
	private final String status_Ablesung_OhneGrund_W;
	private final String status_Ablesung_OhneGrund_E;
	private final String status_Ablesung_OhneGrund_K;
	private final String status_Ablesung_OhneGrund_S = "182";

	/* Status Z Abschlüsse mapping */
	private static final String PROP_STATUS_ABSCHLUSS = "Abschluss";
	private final TreeProperties propStatusAbschluss;
	private final String status_Abschluss_W;
	private final String status_Abschluss_K;
	private final String status_Abschluss_E;
	private final String status_Abschluss_G;
	private final String status_Abschluss_DEFAULT;
	
	private static final String PROP_STATUS_ABSCHLUSS_MAX = "Abschluss.Max";
	private TreeProperties propStatusAbschlussMax = null;
	private String status_Abschluss_MAX_W = "46";
	private String status_Abschluss_MAX_DEFAULT = "99";
	
	/* Standardwert Ecount */
	private static final String STATUS_UNKNOWN = "20";
	
	private final String status_little_v;
		
	private final MSCONS_Version ver;
	private final boolean versionFrom22h;
	private final boolean versionFrom24a;
	
	/**
	 * Built-in LG defaults per Ecount letter, filled by setupStatus in constructor order.
	 */
	private final Map<String, String> statusMapLG = new TreeMap<String, String>(); 

	/**
	 * Registers the code for each comma-separated letter only when the export version lies within
	 * the inclusive range, where a null bound is open. Existing entries are never replaced, so for
	 * a letter the earliest in-range call wins.
	 */
	private void setupStatus(String status, String ecountStatus, MSCONS_Version versionFrom, MSCONS_Version versionTo) {
		// check if reference version here will lead to inclusion
		if (versionFrom != null && ver.lt(versionFrom)) {
			return;
		}
		if (versionTo != null && ver.gt(versionTo)) {
			return;
		}
		StringTokenizer st = new StringTokenizer(ecountStatus, ",");
		while (st.hasMoreTokens()) {
			String ecStat = st.nextToken();
			if (!statusMapLG.containsKey(ecStat)) {
				statusMapLG.put(ecStat, status);
			}
		}
	}
	
	public StatusEncoder(TreeProperties prop, MSCONS_Version msconsVersion) {
		this.ver = msconsVersion;
		this.versionFrom24a = msconsVersion.ge(MSCONS_Version.MSCONS_2_4a);
		// Set explicitly from versionFrom24a, so every check of versionFrom22h also covers 2.4a
		// and later.
		this.versionFrom22h = versionFrom24a || msconsVersion.ge(MSCONS_Version.MSCONS_2_2h);
		final boolean versionBefore21a = msconsVersion.lt(MSCONS_Version.MSCONS_2_1a);
		
		// Runs only for versions before 2.2h. These calls precede the general ones, so within
		// their ranges they take the S, K, N, G, F and OTHER letters first; for K, ZZ2 has the
		// same range as ZZ1 and is therefore never stored.
		if (!versionFrom22h) {
			setupStatus("182", "S", MSCONS_Version.MSCONS_2_1, MSCONS_Version.MSCONS_2_1b);
			setupStatus("ZZ1", "K", MSCONS_Version.MSCONS_2_1a, MSCONS_Version.MSCONS_2_1b);
			setupStatus("ZZ2", "K", MSCONS_Version.MSCONS_2_1a, MSCONS_Version.MSCONS_2_1b);
			setupStatus("ZZZ", "N,G,F,OTHER", MSCONS_Version.MSCONS_2_1, MSCONS_Version.MSCONS_2_1b);
		}
		// Order matters for W and V: from 2.1a W resolves to 220, so the later 187 and 79 entries
		// for W are never stored, and V falls back to 187 or 79 only when 201 was skipped for a
		// version below 2.1c.
		setupStatus("220", "W", MSCONS_Version.MSCONS_2_1a, null);
		setupStatus("67", "E", MSCONS_Version.MSCONS_2_1a, null);
		setupStatus("201", "V", MSCONS_Version.MSCONS_2_1c, null);
		setupStatus("20", "N,F,OTHER", MSCONS_Version.MSCONS_2_1c, null);
		setupStatus("187", "W,V", MSCONS_Version.MSCONS_2_1a, null);
		setupStatus("79", "W,V", MSCONS_Version.MSCONS_2_1b, null);
		
		// Versions before 2.1a read the status subtree and all others status2; the numeric
		// defaults below use the same split, e.g. W gives 86 before 2.1a and 220 afterwards.
		TreeProperties statusProp = (versionBefore21a? prop.getProperties("status"): prop.getProperties("status2"));

		TreeProperties propStatusLG = statusProp.getProperties(PROP_STATUS_LG);
		// Each LG letter takes its configured value, with the statusMapLG entry as the property
		// default and status_LG_OTHER as the nvl fallback, so OTHER must be assigned first. OTHER
		// itself falls back to 20.
		status_LG_OTHER	= StringTools.nvl(propStatusLG.getProperty("OTHER", statusMapLG.get("OTHER")), STATUS_UNKNOWN);
		status_LG_W = StringTools.nvl(propStatusLG.getProperty("W", statusMapLG.get("W")), status_LG_OTHER);
		status_LG_E = StringTools.nvl(propStatusLG.getProperty("E", statusMapLG.get("E")), status_LG_OTHER);
		status_LG_V = StringTools.nvl(propStatusLG.getProperty("V", statusMapLG.get("V")), status_LG_OTHER);
		status_LG_G = StringTools.nvl(propStatusLG.getProperty("G", statusMapLG.get("G")), status_LG_OTHER);
		status_LG_F = StringTools.nvl(propStatusLG.getProperty("F", statusMapLG.get("F")), status_LG_OTHER);		
		
		propStatusVerbrauch = statusProp.getProperties(PROP_STATUS_VERBRAUCH);
		status_Verbrauch_W = propStatusVerbrauch.getProperty("W", versionBefore21a? "46": "220");
		status_Verbrauch_E = propStatusVerbrauch.getProperty("E", versionBefore21a? "99": "67");
		
		propStatusAblesung_NO_BE = statusProp.getProperties(PROP_STATUS_ABLESUNG_NO_BE);
		status_Ablesung_NO_BE_W = propStatusAblesung_NO_BE.getProperty("W", versionBefore21a? "86": "220");
		status_Ablesung_NO_BE_V = propStatusAblesung_NO_BE.getProperty("V", versionBefore21a? "88": "187");
		status_Ablesung_NO_BE_E = propStatusAblesung_NO_BE.getProperty("E", "67");
		status_Ablesung_NO_BE_K = propStatusAblesung_NO_BE.getProperty("K", "427");
		
		propStatusAblesung_Turnus = statusProp.getProperties(PROP_STATUS_ABLESUNG_OHNE_GRUND);
		status_Ablesung_OhneGrund_W = propStatusAblesung_Turnus.getProperty("W", versionBefore21a? "86": "220");
		status_Ablesung_OhneGrund_E = propStatusAblesung_Turnus.getProperty("E", versionBefore21a? "99": "67");
		status_Ablesung_OhneGrund_K = propStatusAblesung_Turnus.getProperty("K", "427");
		
		propStatusAbschluss = statusProp.getProperties(PROP_STATUS_ABSCHLUSS);
		status_Abschluss_W = propStatusAbschluss.getProperty("W", versionBefore21a? "86": "220");
		status_Abschluss_K = propStatusAbschluss.getProperty("K", "427");
		status_Abschluss_E = propStatusAbschluss.getProperty("E", versionBefore21a? "99": "67");
		status_Abschluss_G = propStatusAbschluss.getProperty("G", "99");
		status_Abschluss_DEFAULT = propStatusAbschluss.getProperty("DEFAULT", "67");
		
		propStatusAbschlussMax = statusProp.getProperties(PROP_STATUS_ABSCHLUSS_MAX);
		status_Abschluss_MAX_W = propStatusAbschlussMax.getProperty("W", versionBefore21a? "46": "220");
		status_Abschluss_MAX_DEFAULT = propStatusAbschlussMax.getProperty("_DEFAULT", versionBefore21a? "99": "67");
		
		// Has no default; without LITTLE_V configured, getStatusLittleV always returns null.
		status_little_v = statusProp.getProperty("LITTLE_V");
	}
	
	/**
	 * encode L status
	 */
	public String encodeStatusLG(String inStatus) {
		// Only the first character counts, case-insensitively, so "wx" maps like W; null also maps
		// like W.
		if (inStatus == null) {
			return status_LG_W;
		} 
		switch (inStatus.toUpperCase().charAt(0)) {
		case 'W':
			return status_LG_W;
		case 'V':
			return status_LG_V;
        case 'E':
        	return status_LG_E;
        case 'G':
        	return status_LG_G;
        case 'F':
        	return status_LG_F;
        default:
        	return status_LG_OTHER;
		}
	}

	/**
	 * simple getter for status value in MSCONS export for zählerstand
	 */
	public String getStatusVerbrauch(String s_KENNUNG) {
		// Null or empty counts as W. Only a single uppercase W or E uses the fixed fields;
		// anything else, including "w" or longer strings, is looked up verbatim in Verbrauch with
		// 20 as the fallback.
		if (s_KENNUNG == null || s_KENNUNG.length() <= 0) {
            return status_Verbrauch_W;
        }
		
		if (s_KENNUNG.length() == 1) {
            switch (s_KENNUNG.charAt(0)) {
            case 'W': return status_Verbrauch_W;
            case 'E': return status_Verbrauch_E;
            }
        }
		
        return propStatusVerbrauch.getProperty(s_KENNUNG, STATUS_UNKNOWN);
	}
	
	/**
	 * encode and return PI status zählwerkstand
	 */
	public String getStatusRegister(String s_KENNUNG) {
		// Same scheme as getStatusVerbrauch but with the Ablesung.Ohne_Grund values, where K is
		// also fixed.
		if (s_KENNUNG == null || s_KENNUNG.length() <= 0) {
            return status_Ablesung_OhneGrund_W;
        }
		
		if (s_KENNUNG.length() == 1) {
		    switch (s_KENNUNG.charAt(0)) {
		    case 'W': return status_Ablesung_OhneGrund_W;
		    case 'K': return status_Ablesung_OhneGrund_K;
		    case 'E': return status_Ablesung_OhneGrund_E;
		    }
        }
		
        return propStatusAblesung_Turnus.getProperty(s_KENNUNG, STATUS_UNKNOWN);
	}
	
	/**
	 * encode and return zählerstand status depending on segment purpose "code" - REFPTD
	 * @param ablesegrund or code (Z99), check for important values    
	 * note: Invalid reason-codes for method leveraging senario and purpose codes in Z99 are mapped as for dateStart/dateEnd
	 */
	public String getStatusZST(String kennung, String ablesegrund, String beginEnde, MSCONS_PI pi) throws ExportException {
		// Null or empty kennung is treated as W before any rule applies, so the charAt(0) calls
		// below always have a character.
		if (kennung == null || kennung.isEmpty()) {
			kennung = "W";
		}
		// For these two PIs, uppercase V is answered directly, e.g. P13017_7 gives Z18 and
		// P13002_7 gives 201; lowercase v uses LITTLE_V when it is configured. Any other case
		// falls through to the reason-based rules.
		if (MSCONS_PI.in(pi, new MSCONS_PI[]{ MSCONS_PI.P13002_7, MSCONS_PI.P13017_7 })) {
			if ("V".equals(kennung)) {
				if (pi == MSCONS_PI.P13017_7) {
					return "Z18";
				} else {
					return "201";
				}
			}
			String v = getStatusLittleV(kennung);
			if (v != null) {
				return v;
			}
		}
		
		// PMR uses the Ohne_Grund values, including a fixed 182 for S, and checks only
		// single-letter values before the verbatim lookup; ZWA88 always gives the W code, whatever
		// the kennung.
		final ABLESEGRUND ach = ABLESEGRUND.fromString(ablesegrund);
		if (ach == ABLESEGRUND.PMR) {
			if (kennung.length() == 1) {
				switch (kennung.charAt(0)) {
				case 'W': return status_Ablesung_OhneGrund_W;
				case 'K': return status_Ablesung_OhneGrund_K;
				case 'E': return status_Ablesung_OhneGrund_E;
				case 'S': return status_Ablesung_OhneGrund_S;
				}
			}
			return propStatusAblesung_Turnus.getProperty(kennung, STATUS_UNKNOWN);
		} else if (ach == ABLESEGRUND.ZWA88) {
			return status_Ablesung_OhneGrund_W;
		}
		
		// Unlike the PMR branch, this branch matches only the first letter, so "WX" yields the W
		// code here; unmatched letters are looked up verbatim with 20 as the fallback.
		switch (kennung.charAt(0)) {
		case 'W': return status_Ablesung_NO_BE_W;
		case 'K': return status_Ablesung_NO_BE_K;
		case 'E': return status_Ablesung_NO_BE_E;
		case 'S': return status_Ablesung_NO_BE_S;
		case 'V': return status_Ablesung_NO_BE_V;
		}
        return propStatusAblesung_NO_BE.getProperty(kennung, STATUS_UNKNOWN);
	}
	
	/**
	 * simple getter for status of mengenabschluss in MSCONS export for zählerstand
	 */
	public String getStatusAbschl(String typ, String status) {
		// typ is dereferenced and so must not be null; MAX is matched ignoring case. Example: typ
		// "max" with status "E" looks up "E" in Abschluss.Max and otherwise gives the _DEFAULT
		// value, 67 from 2.1a.
		if (typ.equalsIgnoreCase("MAX")) {
			//Rückgabe Status Defaultwert für Abrechnungsende - Max
			if (status == null || status.equalsIgnoreCase("W")) {
				return status_Abschluss_MAX_W;
			} else {
				return propStatusAbschlussMax.getProperty(status, status_Abschluss_MAX_DEFAULT);
			}
		} else {
			//Rückgabe Status Defaultwert für alle anderen Abschlüsse	
			if (status == null || status.equalsIgnoreCase("W")) {
				return status_Abschluss_W;
			} else if (status.equalsIgnoreCase("K")) {
				return status_Abschluss_K;
			} else if (status.equalsIgnoreCase("E")) {
				return status_Abschluss_E;
			} else if (status.equalsIgnoreCase("G")) {
				return status_Abschluss_G;
			} else {
				return propStatusAbschluss.getProperty(status, status_Abschluss_DEFAULT);
			}
		}
	}
	
	public void setSenderEmpfaenger(SENDER_EMPFAENGER se) {
		// se must not be null. Missing or unknown role letters become NONE, which passes none of
		// the role tests in getStatusLastgang.
		senderArt = Partnerarten.get(se.getAtt_SENDER_ROLLE());
		receiverArt = Partnerarten.get(se.getAtt_EMPFAENGER_ROLLE());
	}
	
	public String getStatusLastgang(MSCONS_PI pi, String ecountStatus, String obis) {
		// The LITTLE_V check comes before the version and PI checks, so it applies to older
		// versions and a null pi too.
		String stattusLittleV = getStatusLittleV(ecountStatus);
		if (stattusLittleV != null) {
			return stattusLittleV;
		}
		// Before 2.2h, or with a null pi, the result is always null unless LITTLE_V matched.
		if (versionFrom22h && pi != null) {
			switch (pi) {
			case P13003_BK:
				return "79";
			case P13020_Z43:
			case P13020_Z69:
				return "79";
			case P13008_7:
                // Calorific value and Z-number measurements get no status at all; a null or empty
                // obis skips this test.
                if (StringTools.isNotNull(obis)) {
				    ObisCode o = new ObisCode(obis);
				
                    if (o.isGasMessgroesseIn(new GasMessGroesse[]{GasMessGroesse.Brennwert, GasMessGroesse.ZZahl})) {
                        return null;
                    }
                }
				
				// E and V depend on the roles from setSenderEmpfaenger. Example: sender N with
				// receiver H and status V gives Z18, sender M with receiver N gives 201, and any
				// unmatched pair breaks out and returns null.
				if ("W".equals(ecountStatus)) {
					return "220";
				} else if ("E".equals(ecountStatus)) {
					if (senderArt.isNB() && (receiverArt.isLF() || receiverArt.isNB() || receiverArt.isMSB())) {
						return "67";
					}
				} else if ("V".equals(ecountStatus)) {
					if (senderArt.isNB()) {
						// BIKO_MGV as receiver yields Z18 only from 2.4a on.
						if (receiverArt.isLF() || (versionFrom24a && receiverArt.isBikoMGV())) {
							return "Z18";
						} else if (receiverArt.isNB()) {
							return "187";
						}
					}
					if (senderArt.isMSB() && receiverArt.isNB()) {
						return "201";
					}
				}
				break;
			case P13009_7:
                if (StringTools.isNotNull(obis)) {
				    ObisCode o = new ObisCode(obis);
				
                    if (o.isGasMessgroesseIn(new GasMessGroesse[]{GasMessGroesse.Brennwert, GasMessGroesse.ZZahl})) {
                        return null;
                    }
                }
				
				// Unlike P13008_7, V here yields 201 only for a metering operator sending to a
				// supplier or network operator; a network operator as sender gets null.
				if ("W".equals(ecountStatus)) {
					return "220";
				} else if ("E".equals(ecountStatus)) {
					if (senderArt.isNB() && (receiverArt.isLF() || receiverArt.isNB() || receiverArt.isMSB())) {
						return "67";
					}
				} else if ("V".equals(ecountStatus)) {
					if (senderArt.isMSB() && (receiverArt.isLF() || receiverArt.isNB())) {
						return "201";
					}
				}
				break;
			case P13018:
			case P13025:
				// Both cases are accepted here, but a String switch needs a non-null ecountStatus.
				switch (ecountStatus) {
				case "w":
				case "W":
					return "220";
				case "e":
				case "E":
					return "67";
				case "v":
				case "V":
					return "Z18";
				}
				break;
			case P13027:
				switch (ecountStatus) {
				case "w":
				case "W":
					return "220";
				case "e":
				case "E":
					return "67";
				case "v":
				case "V":
					return "Z18";
				}
				break;
			case P13003_Z39:
				// Matching is case-sensitive here, and this is the only PI where N and F map to
				// Z30.
				switch (ecountStatus) {
				case "W":
					return "220";
				case "E":
					return "67";
				case "V":
					return "Z18";
				case "N":
				case "F":
					return "Z30";
				}
				break;
			default:
				break;
			}
		}
		return null;
	}
	
	public String getStatusZ27(String ecountStatus) {
		// E and W are fixed; any other value, including null, is answered only through LITTLE_V
		// and is otherwise null.
		if ("E".equals(ecountStatus)) {
			return "67";
		} else if ("W".equals(ecountStatus)) {
			return "220";
		}
		return getStatusLittleV(ecountStatus);
	}
	
	/**
	 * Only the exact lowercase v matches; uppercase V is left to each caller's own rules.
	 */
	private String getStatusLittleV(String ecountStatus) {
		if (status_little_v != null) {
			if ("v".equals(ecountStatus)) {
				return status_little_v;
			}
		}
		return null;
	}

	/**
	 * Prüft erwartete Rolle(n) als Sender und Empfänger
	 */
	public boolean isInRolle(Partnerarten sender, Partnerarten receiver) {
		// Both roles must match exactly, so NONE matches only NONE, as it stands before
		// setSenderEmpfaenger runs.
		if (sender == senderArt && receiver == receiverArt) {
			return true;
		}
		return false;
	}

	public Partnerarten getSenderRolle() {
		return senderArt;
	}
}
