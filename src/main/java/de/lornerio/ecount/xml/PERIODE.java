package de.lornerio.ecount.xml;

/**
 * Measuring period of a load profile (LASTGANG).
 * <ul>
 * <li>value: value of the import parameter PERIODE (CSV filters), the minutes as text, e.g. "15"</li>
 * <li>periode: length in minutes, e.g. 15 or 1440 for a day; the day based periods are longer
 * than 60</li>
 * <li>code: value of the attribute LASTGANG.PERIODE, e.g. "15" or "T"</li>
 * <li>ecountPeriode: numeric period of the ECOUNT data, minutes for the periods up to a half day,
 * zero or less (minus the nominal days) for the day based periods</li>
 * </ul>
 */
public enum PERIODE {

	M1(1, "1", 1),
	M5(5, "5", 5),
	M10(10, "10", 10),
	M15(15, "15", 15),
	M30(30, "30", 30),
	M60(60, "60", 60),
	HALF_DAILY(720, "720", 720),
	DAILY(1440, "T", -1),
	WEEKLY(7 * 1440, "W", -7),
	MONTHLY(30 * 1440, "M", -30),
	QUARTERLY(90 * 1440, "Q", -90),
	HALF_YEARLY(180 * 1440, "H", -180),
	YEARLY(365 * 1440, "J", -365);

	public final String value;
	public final int periode;
	public final String code;
	public final int ecountPeriode;

	private PERIODE(int periode, String code, int ecountPeriode) {
		this.value = String.valueOf(periode);
		this.periode = periode;
		this.code = code;
		this.ecountPeriode = ecountPeriode;
	}

	/**
	 * Returns the period for a LASTGANG.PERIODE value: its code or its numeric ECOUNT period.
	 *
	 * @return the period or null if the code is unknown or null
	 */
	public static PERIODE fromCode(String code) {
		if (code != null) {
			code = code.trim();
			for (PERIODE p : values()) {
				if (p.code.equalsIgnoreCase(code) || String.valueOf(p.ecountPeriode).equals(code)) {
					return p;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the period for a parameter value (minutes), a code or a numeric ECOUNT period.
	 *
	 * @throws IntervalException if no period matches
	 */
	public static PERIODE getPeriode(String periode) throws IntervalException {
		if (periode != null) {
			PERIODE p = fromCode(periode);
			if (p != null) {
				return p;
			}
			try {
				return getPeriode(Integer.parseInt(periode.trim()));
			} catch (NumberFormatException e) {
				// not a number either
			}
		}
		throw new IntervalException("Invalid periode: " + periode);
	}

	/**
	 * Returns the period of the given length in minutes (or the given numeric ECOUNT period, if
	 * it is zero or less).
	 *
	 * @throws IntervalException if no period matches
	 */
	public static PERIODE getPeriode(int minutes) throws IntervalException {
		for (PERIODE p : values()) {
			if (minutes > 0 ? p.periode == minutes : p.ecountPeriode == minutes) {
				return p;
			}
		}
		throw new IntervalException("Invalid periode: " + minutes + " minutes");
	}
}
