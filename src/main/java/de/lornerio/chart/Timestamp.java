/*
 * Splits an epoch-millisecond value into calendar fields in the Europe/Berlin zone and packs them
 * into one decimal long, fastTime. A single static calendar does the conversion for every
 * instance.
 */
package de.lornerio.chart;

import java.util.TimeZone;

public class Timestamp {

	public static final long OFFSET_MINUTE = 100L;
	public static final long OFFSET_HOUR = 10000L;
	public static final long OFFSET_DAY_OF_MONTH = 1000000L;
	public static final long OFFSET_MONTH = 100000000L;
	public static final long OFFSET_YEAR = 10000000000L;
	public static final long OFFSET_DAY_OF_WEEK0 = 100000000000000L;
	public static final long OFFSET_WEEK_OF_YEAR = 1000000000000000L;
	public static final long OFFSET_CAL_WEEK = 100000000000000000L;

	/**
	 * Shared by all constructor calls. The constructor works under synchronized (cal) so that its
	 * setTime and the reads after it cannot interleave with another thread's setTime.
	 */
	private static final LornerioCalendar cal = new LornerioCalendar(0L,
		new LornerioTimeZone(TimeZone.getTimeZone("Europe/Berlin")));

	public final int minute;
	public final int hourOfDay;
	public final int dayOfMonth;
	// offset by 1 because calendar entries are zero-based for month
	public final int month;
	public final int year;
	public final int dayOfWeek;
	public final int weekOfYear;
	public final int calendarWeek;
	public final long fastTime;

	private static final int monthOffset = 1;

	public Timestamp(final long timestamp) {
		synchronized (cal) {
		cal.setTime(timestamp);
		// field indices of LornerioCalendar
		this.minute = cal.get(LornerioCalendar.MINUTE);
		this.hourOfDay = cal.get(LornerioCalendar.HOUR_OF_DAY);
		this.dayOfMonth = cal.get(LornerioCalendar.DAY_OF_MONTH);
		this.month = cal.get(LornerioCalendar.MONTH) + monthOffset;
		this.year = cal.get(LornerioCalendar.YEAR);
		this.dayOfWeek = cal.get(LornerioCalendar.DAY_OF_WEEK);
		this.weekOfYear = cal.get(LornerioCalendar.WEEK_OF_YEAR);
		this.calendarWeek = cal.get(LornerioCalendar.CALENDAR_WEEK);
		}

		// Each field gets its own decimal slot, and each int-times-long product is computed as a
		// long. For example, minute 5, hour 14, day 9, month 2 and year 2010 sum to
		// 20100209140500, which reads yyyyMMddHHmm followed by 00, below the weekday digits.
		this.fastTime = 0L
			+ minute * OFFSET_MINUTE
			+ hourOfDay * OFFSET_HOUR
			+ dayOfMonth * OFFSET_DAY_OF_MONTH
			+ month * OFFSET_MONTH
			+ year * OFFSET_YEAR
			+ dayOfWeek * OFFSET_DAY_OF_WEEK0
			+ weekOfYear * OFFSET_WEEK_OF_YEAR
			+ calendarWeek * OFFSET_CAL_WEEK;
	}
}
