package de.lornerio.ecount.comdis;

/**
 * COMDIS check identifiers (RFF+Z13), chosen by the BGM 1001 document code.
 */
public enum COMDIS_PI {
	/** Ablehnung einer Rechnung / Zahlungsavis, BGM 1001 456; the only one with CUX and MOA. */
	P29001_456("29001", "456"),
	/** Reply to an IFTSTA (IFTSTA_ReplyGenerator writes BGM 739 with PI 29002). */
	P29002_739("29002", "739");

	private final String pi;
	private final String bgm1001;

	private COMDIS_PI(String pi, String bgm1001) {
		this.pi = pi;
		this.bgm1001 = bgm1001;
	}

	/**
	 * The identifier written to RFF+Z13.
	 */
	public String getPi() {
		return pi;
	}

	/**
	 * The check identifier for a BGM 1001 code, or null when none belongs to it.
	 */
	public static COMDIS_PI get(String bgm1001) {
		for (COMDIS_PI p : values()) {
			if (p.bgm1001.equals(bgm1001)) return p;
		}
		return null;
	}
}
