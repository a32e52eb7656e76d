package de.lornerio.ecount.ordrsp.imbnot;

/**
 * IMBNOT check identifiers (SG1 RFF+Z13) by message type.
 * The pairs are those of the type and check identifier value lists in IMBNOT_Constants.
 */
public enum IMBNOT_PI {
	P70040("70040", "14G"),
	P70041("70041", "16G"),
	P70042("70042", "Y3G"),
	P70043("70043", "Y4G");

	public final String pi;
	private final String[] types;

	private IMBNOT_PI(String pi, String... types) {
		this.pi = pi;
		this.types = types;
	}

	/**
	 * The check identifier of a message type (BGM 1001), or null when the type has none or the
	 * version is older than V55, the first with check identifiers.
	 */
	public static String getPI(String type, IMBNOT_VER version) {
		if (type == null || version == null || !version.ge(IMBNOT_VER.V55)) return null;
		for (IMBNOT_PI p : values()) {
			for (String t : p.types) {
				if (t.equals(type)) return p.pi;
			}
		}
		return null;
	}
}
