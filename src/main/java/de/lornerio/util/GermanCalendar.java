/*
 * Gregorian calendar preset to the German locale and the zone from FixedTimezone.getBerlin().
 */
package de.lornerio.util;

import java.util.GregorianCalendar;
import java.util.Locale;

public class GermanCalendar extends GregorianCalendar {
	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 */
	public GermanCalendar() {
		super(FixedTimezone.getBerlin(), Locale.GERMANY);
	}
}
