package de.lornerio.ecount.ordrsp.nomres;

/**
 * NOMRES check identifiers (SG1 RFF+Z13) by message type.
 * The pairs are those of the type and check identifier value lists in NOMRES_Constants.
 */
public enum NOMRES_PI {
	P70035("70035", "07G"),
	P70036("70036", "08G"),
	P70037("70037", "19G"),
	P70038("70038", "20G"),
	P70039("70039", "Y2G");

	public final String pi;
	private final String[] types;

	private NOMRES_PI(String pi, String... types) {
		this.pi = pi;
		this.types = types;
	}

	/**
	 * The check identifier of a message type (BGM 1001), or null when the type has none or the
	 * version is older than V46, the first with check identifiers.
	 */
	public static String get(String type, NOMRES_VER version) {
		if (type == null || version == null || !version.ge(NOMRES_VER.V46)) return null;
		for (NOMRES_PI p : values()) {
			for (String t : p.types) {
				if (t.equals(type)) return p.pi;
			}
		}
		return null;
	}
}
