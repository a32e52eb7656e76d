/*
 * Holds the eight pattern letters used for the date and time fields and returns each one unchanged
 * from its getter.
 */
package de.lornerio.util;

public class DefaultLornerioDateFormatSymbols implements LornerioDateFormatSymbols {
	private final char MILLIS, SECONDS, MINUTES, HOURS24, DATE, MONTH, YEAR, UTC_OFFSET;

	public DefaultLornerioDateFormatSymbols () {
		// Default letters: S millis, s seconds, m minutes, H 24-hour, d day, M month, y year, O
		// UTC offset.
		this ('S', 's', 'm', 'H', 'd', 'M', 'y', 'O');
	}
	
	public DefaultLornerioDateFormatSymbols (char millis, char seconds, char minutes, char hours24, char date, char month,
			char year, char utcOffset) {
		super();
		MILLIS = millis;
		SECONDS = seconds;
		MINUTES = minutes;
		HOURS24 = hours24;
		DATE = date;
		MONTH = month;
		YEAR = year;
		UTC_OFFSET = utcOffset;
	}

	@Override
	public char getMillis() {
		return MILLIS;
	}

	@Override
	public char getSeconds() {
		return SECONDS;
	}

	@Override
	public char getMinutes() {
		return MINUTES;
	}

	@Override
	public char getHours24() {
		return HOURS24;
	}

	@Override
	public char getDate() {
		return DATE;
	}

	@Override
	public char getMonth() {
		return MONTH;
	}

	@Override
	public char getYear() {
		return YEAR;
	}

	/**
	 * Returns the letter passed as utcOffset, 'O' by default.
	 */
	@Override
	public char getUtcOffsetHours() {
		return UTC_OFFSET;
	}
}
