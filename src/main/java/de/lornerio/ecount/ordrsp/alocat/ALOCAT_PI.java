package de.lornerio.ecount.ordrsp.alocat;

/**
 * ALOCAT check identifiers (SG1 RFF+Z13), required from version 5.7. get picks one from the
 * ALOCAT type (BGM 1001), whether a clearing number is given, the version and the receiver's role.
 * The identifiers of the types with the reversed party roles (X2G, XBG) are the ones
 * ALOCAT_Helper maps to the ZET/ZSZ qualifiers.
 */
public enum ALOCAT_PI {
	// Declaration order is the search order: the more specific entries come first.
	PI_70011("70011", "X2G", true, null, ALOCAT_VER.V5_7),
	PI_70002("70002", "X2G", false, null, ALOCAT_VER.V5_7),
	PI_70012("70012", "XBG", true, null, ALOCAT_VER.V5_7),
	PI_70003("70003", "XBG", false, null, ALOCAT_VER.V5_7),
	PI_70001("70001", "X1G", null, null, ALOCAT_VER.V5_7),
	PI_70004("70004", "X3G", null, null, ALOCAT_VER.V5_7),
	PI_70021("70021", "X4G", true, null, ALOCAT_VER.V5_10),
	PI_70005("70005", "X4G", null, "ZSO", ALOCAT_VER.V5_7),
	PI_70006("70006", "X4G", null, null, ALOCAT_VER.V5_7),
	PI_70022("70022", "X5G", true, null, ALOCAT_VER.V5_10),
	PI_70007("70007", "X5G", null, "ZSO", ALOCAT_VER.V5_7),
	PI_70008("70008", "X5G", null, null, ALOCAT_VER.V5_7),
	PI_70009("70009", "X6G", null, null, ALOCAT_VER.V5_7),
	PI_70010("70010", "X7G", null, null, ALOCAT_VER.V5_7);

	private final String pi;
	private final String type;
	/** true: only with a clearing number, false: only without, null: either. */
	private final Boolean withClearingNr;
	/** Receiver role the entry is limited to, or null for any role. */
	private final String role;
	private final ALOCAT_VER from;

	private ALOCAT_PI(String pi, String type, Boolean withClearingNr, String role, ALOCAT_VER from) {
		this.pi = pi;
		this.type = type;
		this.withClearingNr = withClearingNr;
		this.role = role;
		this.from = from;
	}

	/**
	 * The value written to SG1 RFF+Z13.
	 */
	public String getRFF_Z13() {
		return pi;
	}

	/**
	 * The first entry matching type, clearing number, version and receiver role, or null when none
	 * does (unknown type, a version before the entry's, or a null version).
	 */
	public static ALOCAT_PI get(String type, String clearingNr, ALOCAT_VER version, String role) {
		if (type == null || version == null) return null;
		final boolean hasClearingNr = clearingNr != null && clearingNr.trim().length() > 0;
		for (ALOCAT_PI p : values()) {
			if (!p.type.equals(type) || version.lt(p.from)) continue;
			if (p.withClearingNr != null && p.withClearingNr.booleanValue() != hasClearingNr) continue;
			if (p.role != null && !p.role.equals(role)) continue;
			return p;
		}
		return null;
	}
}
