package de.lornerio.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * German date format with German locale and time zone, but without
 * synchronizing - care, that you use it thread-safe !
 * 
 */
public class GermanDateFormatUnSynch extends  SimpleDateFormat {
	/** Serial Version UID */
	private static final long serialVersionUID = 1L;
	/**
	 * Constructor
	 * 
	 * @param pattern
	 *            date format pattern
	 */
	public GermanDateFormatUnSynch(String pattern) {
		// SimpleDateFormat holds mutable state. Use one instance per thread or synchronize
		// externally.
		super(pattern, Locale.GERMANY);
		this.setTimeZone(FixedTimezone.getBerlin());
	}
	/**
	 * Constructor with lenient/strict parsing mode support
	 * 
	 * @param pattern
	 *            date format pattern
	 * @param lenient
	 *            true indicates lenient parsing, otherwise strict
	 */
	public GermanDateFormatUnSynch(String pattern, boolean lenient) {
		this(pattern);
		// With false, out-of-range fields such as month 13 fail to parse instead of rolling into
		// the next year.
		this.setLenient(lenient);
	}
}
