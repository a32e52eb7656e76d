package de.lornerio.util;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class is a <code>SimpleDateFormat</code> with a forced time zone of MEZ (UTC+01.00)
 * 
 */
public class MezDateFormat extends SimpleDateFormat {

	/**
	 * getTimeZone returns a fresh instance, so changing its ID and offset here leaves other users
	 * of "UTC" unaffected.
	 */
	private static final TimeZone timeZoneMEZ = TimeZone.getTimeZone("UTC");
	static {
		timeZoneMEZ.setID("MEZ");
		// 1000*60*60 = 3,600,000 ms gives a fixed UTC+1 offset with no daylight saving shift.
		timeZoneMEZ.setRawOffset(1000*60*60);
	}
	
	/**
	 * Construct a SimpleDateFormat using the given pattern and the date format symbols of the German locale.
	 * 
	 * @param pattern the pattern describing the date and time format
	 */
	public MezDateFormat(final String pattern) {
		super(pattern, Locale.GERMANY);
		super.setTimeZone(timeZoneMEZ);
	}
}
