package de.lornerio.edifact.util;

/**
 * Kind of meter change (UMBAUART of a meter reading) with the MSCONS reading note (CCI+16) it is
 * written with: the last reading of a removed meter is its end value, the first reading of an
 * installed meter its start value.
 */
public enum REF_UMBAUTEN {
	/** Ausbau: reading of the removed meter */
	A("EMV"),
	/** Einbau: reading of the installed meter */
	E("SMV");

	private final String erfassungshinweisMSCONS;

	private REF_UMBAUTEN(String erfassungshinweisMSCONS) {
		this.erfassungshinweisMSCONS = erfassungshinweisMSCONS;
	}

	/**
	 * Code for CCI+16 (C240.7037) in MSCONS, e.g. "EMV" for a removal.
	 */
	public String getErfassungshinweisMSCONS() {
		return erfassungshinweisMSCONS;
	}

	/**
	 * The change kind for a code, null when the code is null or no change kind.
	 */
	public static REF_UMBAUTEN fromString(String code) {
		for (REF_UMBAUTEN u : values()) {
			if (u.name().equals(code))
				return u;
		}
		return null;
	}
}
