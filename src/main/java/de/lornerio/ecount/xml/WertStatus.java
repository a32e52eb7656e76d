package de.lornerio.ecount.xml;

public enum WertStatus {
	/** Wert **/
	W("W"), 
	/** geschaetzer Wert / Ersatzwert **/
	E("E"), 
	/** Gestoerter Wert **/
	G("G"), 
	/** Vorlaeufiger Wert **/
	V("V"), 
	/** Fehlerhafter Wert **/
	F("F"), 
	/** unbekannter Status **/
	UNKNOWN("?"), 
	/** kein (unvollst&auml;ndiger Wert) **/
	N("N"), 
	/** Kein Wert **/
	NV("-");
	public final String status;
	private WertStatus(String status) {
		this.status = status;
	}
	@Override
	public String toString() {
		// Returns the status code, not the constant name.
		return this.status;
	}
	/**
	 * valueOf matches constant names, so "NV" works but "-" does not; null also ends in
	 * IllegalArgumentException.
	 */
	public static WertStatus toInst(String value) throws IllegalArgumentException {
		try {
			return WertStatus.valueOf(value);
		} catch (Exception e) {
			throw new IllegalArgumentException(value + " is not a valid status");
		}
	}
}
