/*
 * TimeZone with a constant offset in whole hours, set at construction, and no daylight saving
 * time.
 */
package de.lornerio.util;

import java.util.Date;
import java.util.TimeZone;

public class FixedOffsetTimezone extends TimeZone {
	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = 1L;
	private final int offsetMs;
	
	public FixedOffsetTimezone(final int offsetHours){
		// For example, 2 hours gives 2 × 3,600,000 = 7,200,000 ms.
		this.offsetMs = offsetHours * 60 * 60 * 1000;
	}
	
	/**
	 * The date arguments are ignored; the offset is the same on every date.
	 */
	public int getOffset(int era, int year, int month, int day, int dayOfWeek, int milliseconds) {
		return offsetMs;
	}

	public void setRawOffset(int offsetMillis) {
		throw new UnsupportedOperationException();
	}

	public int getRawOffset() {
		return offsetMs;
	}

	public boolean useDaylightTime() {
		return false;
	}

	public boolean inDaylightTime(Date date) {
		return false;
	}
}
