package de.lornerio.ecount.mscons;

import de.lornerio.ecount.util.MEDIENART;
import de.lornerio.edifact.EdifactException;

import static de.lornerio.ecount.mscons.MSCONS_Version.*;

/**
 * MSCONS check identifiers (Prüfidentifikatoren, SG1 RFF+Z13). One identifier can stand for
 * several BGM 1001 codes (13003, 13006, 13016, 13019, 13020); each pair is a constant, valid from
 * one MSCONS version up to (not including) another. PS is the profile-set message of the versions
 * before the identifiers: it has no identifier and is the only "generally valid" entry, found with
 * a null identifier.
 */
public enum MSCONS_PI {
	PS(null, "Z16", "TL", MSCONS_2_2b, MSCONS_2_2e),
	P13002_7("13002", "7", "VL", MSCONS_2_2e, null),
	P13003_BK("13003", "BK", "TL", MSCONS_2_2e, MSCONS_2_3c),
	P13003_Z39("13003", "Z39", "TL", MSCONS_2_3c, null),
	P13005_Z15("13005", "Z15", "TL", MSCONS_2_2e, null),
	P13006_STORNO("13006", "7", "TL", MSCONS_2_2e, null),
	P13006_STORNO_270("13006", "270", "EM", MSCONS_2_3, MSCONS_2_3b),
	P13006_STORNO_Z27("13006", "Z27", "EM", MSCONS_2_2e, null),
	P13006_STORNO_Z28("13006", "Z28", "EM", MSCONS_2_2e, null),
	P13006_STORNO_Z41("13006", "Z41", "EM", MSCONS_2_3b, null),
	P13006_STORNO_Z42("13006", "Z42", "EM", MSCONS_2_3b, null),
	P13007_Z21("13007", "Z21", "TL", MSCONS_2_2e, null),
	P13008_7("13008", "7", "TL", MSCONS_2_2e, null),
	P13009_7("13009", "7", "EM", MSCONS_2_2e, null),
	P13010_Z06("13010", "Z06", "TL", MSCONS_2_2e, null),
	P13011_Z16("13011", "Z16", "TL", MSCONS_2_2e, null),
	P13012_Z20("13012", "Z20", "TL", MSCONS_2_2e, null),
	P13013_Z24("13013", "Z24", "EM", MSCONS_2_2e, null),
	P13014_Z23("13014", "Z23", "EM", MSCONS_2_2e, null),
	P13015_Z27("13015", "Z27", "EM", MSCONS_2_2e, null),
	P13016_270("13016", "270", "EM", MSCONS_2_3, MSCONS_2_3b),
	P13016_Z28("13016", "Z28", "EM", MSCONS_2_2e, null),
	P13016_Z42("13016", "Z42", "EM", MSCONS_2_3b, null),
	P13017_7("13017", "7", "VL", MSCONS_2_2e, null),
	P13018("13018", "7", "TL", MSCONS_2_3, null),
	P13019_270("13019", "270", "EM", MSCONS_2_3, MSCONS_2_3b),
	P13019_7("13019", "7", "EM", MSCONS_2_3, null),
	P13019_Z41("13019", "Z41", "EM", MSCONS_2_3b, null),
	P13020_Z43("13020", "Z43", "TL", MSCONS_2_3c, null),
	P13020_Z69("13020", "Z69", "TL", MSCONS_2_3c, null),
	P13021("13021", "Z45", "TL", MSCONS_2_3c, null),
	P13022("13022", "Z46", "TL", MSCONS_2_3c, null),
	P13023("13023", "Z47", "TL", MSCONS_2_3c, null),
	P13025("13025", "Z48", "TL", MSCONS_2_3c, null),
	P13026("13026", "Z44", "TL", MSCONS_2_3c, null),
	P13027("13027", "Z49", "TL", MSCONS_2_4b, null);

	/** The value of SG1 RFF+Z13; null only for PS. */
	public final String identifier;
	private final String bgm;
	private final String unb0026;
	private final MSCONS_Version from;
	private final MSCONS_Version to;

	private MSCONS_PI(String identifier, String bgm, String unb0026, MSCONS_Version from, MSCONS_Version to) {
		this.identifier = identifier;
		this.bgm = bgm;
		this.unb0026 = unb0026;
		this.from = from;
		this.to = to;
	}

	/** The BGM 1001 code of messages with this check identifier. */
	public String getBGM() {
		return bgm;
	}

	/** The UNB 0026 application reference of files with this check identifier. */
	public String getUNB0026() {
		return unb0026;
	}

	/** Whether this entry exists in the given version (from inclusive, to exclusive). */
	public boolean isValidFor(MSCONS_Version version) {
		return version != null && version.ge(from) && (to == null || version.lt(to));
	}

	private static boolean eq(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * The entry for identifier pi and BGM 1001 in the given version. If no entry of pi has that
	 * BGM, the first entry of pi valid in the version is returned, so a caller can report the
	 * BGM mismatch (MSCONS_RULES.checkAgainsBGM). A null pi finds only a generally valid entry
	 * (PS). Null when the version is null or knows no such entry.
	 */
	public static MSCONS_PI get(MSCONS_Version version, String pi, String bgm) {
		if (version == null) return null;
		MSCONS_PI first = null;
		for (MSCONS_PI p : values()) {
			if (!eq(p.identifier, pi) || !p.isValidFor(version)) continue;
			if (eq(p.bgm, bgm)) return p;
			if (first == null && pi != null) first = p;
		}
		return first;
	}

	/**
	 * As get(MSCONS_Version, ...) for a version code as the XML VERSION attribute holds it; an
	 * unknown or empty code gives null.
	 */
	public static MSCONS_PI get(String version, String pi, String bgm) {
		try {
			return get(MSCONS_Version.fromString(version, true), pi, bgm);
		} catch (EdifactException e) {
			return null;
		}
	}

	/**
	 * The check identifier a file of the given type is written with when none is given, or null
	 * when the version knows none for it.
	 */
	public static String get(MSCONS_Version version, MSCONS_TYPE type) {
		if (type == null) return null;
		final MSCONS_PI[] candidates;
		switch (type) {
			case ZST:
			case ABL:
				candidates = new MSCONS_PI[] { P13002_7 };
				break;
			case EM:
				candidates = new MSCONS_PI[] { P13009_7 };
				break;
			case BK:
				candidates = new MSCONS_PI[] { P13003_BK, P13003_Z39 };
				break;
			case SLP:
				candidates = new MSCONS_PI[] { P13010_Z06 };
				break;
			case PS:
				candidates = new MSCONS_PI[] { P13011_Z16, PS };
				break;
			case TEP:
				candidates = new MSCONS_PI[] { P13012_Z20 };
				break;
			case EUZ:
				candidates = new MSCONS_PI[] { P13005_Z15 };
				break;
			case GAS_BES:
				candidates = new MSCONS_PI[] { P13007_Z21 };
				break;
			case Z23:
				candidates = new MSCONS_PI[] { P13014_Z23 };
				break;
			case Z24:
				candidates = new MSCONS_PI[] { P13013_Z24 };
				break;
			case Z27:
				candidates = new MSCONS_PI[] { P13015_Z27 };
				break;
			case Z28:
				candidates = new MSCONS_PI[] { P13016_Z28 };
				break;
			default:
				candidates = new MSCONS_PI[] { P13008_7 };
		}
		for (MSCONS_PI p : candidates) {
			if (p.isValidFor(version)) return p.identifier;
		}
		return null;
	}

	/**
	 * The check identifier of an export without an explicit one, from the configured TYP, the
	 * subscription type (ABO_ART), UNB 0026, BGM 1001 and medium; null when the version knows
	 * none for the combination.
	 */
	public static MSCONS_PI get(MSCONS_Version version, String typ, String aboArt, String unb0026, String bgm1001, MEDIENART medienart) {
		MSCONS_PI p;
		if ("STORNO".equals(typ)) p = P13006_STORNO;
		else if ("Z20".equals(bgm1001)) p = P13012_Z20;
		else if ("Z21".equals(bgm1001)) p = P13007_Z21;
		else if ("SLP".equalsIgnoreCase(typ)) p = P13010_Z06;
		else if ("BK".equalsIgnoreCase(typ) || "Z39".equals(typ)) p = P13003_Z39.isValidFor(version) ? P13003_Z39 : P13003_BK;
		else if ("EUZ".equalsIgnoreCase(typ) || "Z50".equals(typ)) p = P13005_Z15;
		else if ("PS".equals(typ)) p = P13011_Z16.isValidFor(version) ? P13011_Z16 : PS;
		else if ("Z23".equals(typ)) p = P13014_Z23;
		else if ("Z27".equals(typ)) p = P13015_Z27;
		else if ("AL".equals(typ)) p = P13013_Z24;
		else if ("EM".equals(unb0026) || "MM".equalsIgnoreCase(aboArt) || "VB".equalsIgnoreCase(aboArt)
				|| "ENERGIEMENGE_LEISTUNGSMAXIMUM".equals(typ)) p = P13009_7;
		else if ("VL".equals(unb0026) || "VD".equalsIgnoreCase(aboArt)) p = MEDIENART.isGas(medienart) ? P13017_7 : P13002_7;
		else p = P13008_7;
		return p.isValidFor(version) ? p : null;
	}

	public static boolean in(MSCONS_PI pi, MSCONS_PI... pis) {
		if (pi == null) return false;
		for (MSCONS_PI p : pis) {
			if (p == pi) return true;
		}
		return false;
	}

	/** Whether pi is one of the cancellation entries (13006); false for null. */
	public static boolean isStorno(MSCONS_PI pi) {
		return pi != null && "13006".equals(pi.identifier);
	}
}
