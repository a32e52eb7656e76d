package de.lornerio.ecount.invoic;

/**
 * INVOIC check identifiers (RFF+Z13) the writer treats specially.
 */
public enum INVOIC_PI {
	PI31002("31002"),
	PI31004("31004"),
	PI31010("31010"),
	PI31011("31011");

	public final String pi;

	private INVOIC_PI(String pi) {
		this.pi = pi;
	}

	/**
	 * The constant for an RFF+Z13 value, or null for any other identifier.
	 */
	public static INVOIC_PI getPI(String pi) {
		for (INVOIC_PI p : values()) {
			if (p.pi.equals(pi)) return p;
		}
		return null;
	}

	/**
	 * Whether pi is one of pis; a null pi is in none.
	 */
	public static boolean in(INVOIC_PI pi, INVOIC_PI... pis) {
		if (pi == null) return false;
		for (INVOIC_PI p : pis) {
			if (p == pi) return true;
		}
		return false;
	}
}
