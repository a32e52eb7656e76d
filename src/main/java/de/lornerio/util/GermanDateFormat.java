package de.lornerio.util;

import java.util.Locale;

/**
 * German date format with German locale and time zone
 * 
 */
public class GermanDateFormat extends SynchronizedDateFormat {
	/** Serial Version UID */
	private static final long serialVersionUID = 1L;
	/**
	 * Constructor
	 * 
	 * @param pattern
	 *            date format pattern
	 */
	public GermanDateFormat(String pattern) {
		super(pattern, Locale.GERMANY);
		// The zone is set after construction, so the locale comes from the pattern constructor and
		// the zone from FixedTimezone.
		super.setTimeZone(FixedTimezone.getBerlin());
	}
}
