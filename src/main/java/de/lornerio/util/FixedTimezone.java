package de.lornerio.util;

import java.util.TimeZone;

/**
 * The fixed time zones of the application, independent of the JVM's default zone. Berlin keeps
 * its summer time (the 23 and 25 hour days); each call returns a new instance, so callers may keep
 * or change it.
 */
public final class FixedTimezone {

	private static final TimeZone BERLIN = TimeZone.getTimeZone("Europe/Berlin");
	private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

	private FixedTimezone() {
	}

	/**
	 * @return the zone Europe/Berlin (CET/CEST)
	 */
	public static TimeZone getBerlin() {
		return (TimeZone) BERLIN.clone();
	}

	/**
	 * @return the zone UTC
	 */
	public static TimeZone getUTC() {
		return (TimeZone) UTC.clone();
	}
}
