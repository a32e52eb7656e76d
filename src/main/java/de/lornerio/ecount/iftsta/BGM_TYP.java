package de.lornerio.ecount.iftsta;

import de.lornerio.edifact.EdifactException;

/**
 * IFTSTA message type from BGM 1001. A MaBiS status report (Z03, as the MSCONS reply builds it)
 * carries SG4 positions (IFTSTA_POS); the other types carry the WiM/GPKE processes of SG14
 * (IFTSTA_WIM_POS).
 */
public enum BGM_TYP {
	MaBiS("Z03", true, false),
	WiM("23", false, true);

	/** The BGM 1001 code. */
	public final String qualifier;
	private final boolean sg4Allowed;
	private final boolean sg14Allowed;

	private BGM_TYP(String qualifier, boolean sg4Allowed, boolean sg14Allowed) {
		this.qualifier = qualifier;
		this.sg4Allowed = sg4Allowed;
		this.sg14Allowed = sg14Allowed;
	}

	/**
	 * Finds the type by its BGM 1001 code; a null, empty or unknown code throws.
	 */
	public static BGM_TYP fromString(String s) throws EdifactException {
		for (BGM_TYP t : values()) {
			if (t.qualifier.equals(s)) return t;
		}
		throw new EdifactException("Unbekannter IFTSTA-Nachrichtentyp (BGM 1001): " + s);
	}

	public boolean isSG4Allowed() {
		return sg4Allowed;
	}

	public boolean isSG14Allowed() {
		return sg14Allowed;
	}
}
