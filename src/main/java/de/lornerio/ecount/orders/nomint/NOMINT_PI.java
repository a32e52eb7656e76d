package de.lornerio.ecount.orders.nomint;

/**
 * NOMINT check identifiers (SG1 RFF+Z13) by message type.
 * The pairs are those of the type and check identifier value lists in NOMINT_Constants.
 */
public enum NOMINT_PI {
	P70030("70030", "01G"),
	P70031("70031", "55G"),
	P70032("70032", "Y1G"),
	P70033("70033", "Y6G", "Y3G"),
	P70034("70034", "Y7G", "Y4G");

	public final String pi;
	private final String[] types;

	private NOMINT_PI(String pi, String... types) {
		this.pi = pi;
		this.types = types;
	}

	/**
	 * The check identifier of a message type (BGM 1001), or null when the type has none or the
	 * version is older than V45, the first with check identifiers.
	 */
	public static String get(String type, NOMINT_VER version) {
		if (type == null || version == null || !version.ge(NOMINT_VER.V45)) return null;
		for (NOMINT_PI p : values()) {
			for (String t : p.types) {
				if (t.equals(type)) return p.pi;
			}
		}
		return null;
	}
}
