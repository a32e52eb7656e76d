package de.lornerio.ecount.utilmd;

/**
 * Assignment of the concession levy (Konzessionsabgabe) to the low-load or the normal tariff.
 * kaZuordnung is the CCI 7037 code the handler reads (Z08 not low-load, Z09 low-load) and the
 * value of the ZUORDNUNG_KA attribute.
 */
public enum ZUORDNUNG_KA {
	NOVALUE(null),
	SCHWACHLAST("Z09"),
	NICHT_SCHWACHLAST("Z08");

	public final String kaZuordnung;

	private ZUORDNUNG_KA(String kaZuordnung) {
		this.kaZuordnung = kaZuordnung;
	}

	/**
	 * An explicit ZUORDNUNG_KA (Z08/Z09) wins; otherwise the meter's low-load capability
	 * ZUORDNUNG_OBIS decides (Z59 not capable, Z60 capable). Anything else gives NOVALUE.
	 */
	public static ZUORDNUNG_KA from_KA_ZUORD_OBIS_ZUORD(String zuordnungKA, String obisZuord) {
		if (NICHT_SCHWACHLAST.kaZuordnung.equals(zuordnungKA)) return NICHT_SCHWACHLAST;
		if (SCHWACHLAST.kaZuordnung.equals(zuordnungKA)) return SCHWACHLAST;
		if ("Z59".equals(obisZuord)) return NICHT_SCHWACHLAST;
		if ("Z60".equals(obisZuord)) return SCHWACHLAST;
		return NOVALUE;
	}
}
