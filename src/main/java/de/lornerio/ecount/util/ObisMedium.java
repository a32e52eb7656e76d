/*
 * Lists four OBIS medium codes, each with a German description, a display unit and a BDEW unit
 * code, and maps a code string back to its constant.
 */
package de.lornerio.ecount.util;

public enum ObisMedium {

	AUA("AUA", "Ausfallarbeit", "kWh", "KWH"),
	FPA("FPA", "Fahrplananteil", "kW", "KWT"),
	SOL("SOL", "Solar", "W/m²", "D54"),
	WID("WID", "Wind", "m/s", "MTS"),
	;

	private final String code;
	private final String description;
	private final String unit;
	private final String unitBDEW;

	private ObisMedium(final String code, final String description, final String unit, final String unitBDEW) {
		this.code = code;
		this.description = description;
		this.unit = unit;
		this.unitBDEW = unitBDEW;
	}

	public String getCode() {
		return this.code;
	}

	public String getDescription() {
		return this.description;
	}

	public String getUnit() {
		return this.unit;
	}

	public String getUnitBDEW() {
		return this.unitBDEW;
	}

	/**
	 * Matching is exact and case-sensitive: "SOL" gives SOL, but "sol" gives null. Null or unknown
	 * text also returns null, where valueOf would throw.
	 */
	public static ObisMedium fromString(final String code) {
		if (code == null)
			return null;
		switch (code) {
		case "AUA":
			return ObisMedium.AUA;
		case "FPA":
			return ObisMedium.FPA;
		case "SOL":
			return ObisMedium.SOL;
		case "WID":
			return ObisMedium.WID;
		default:
			return null;
		}
	}
}
