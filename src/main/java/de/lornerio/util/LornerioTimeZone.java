/*
 * Models a zone as a raw offset plus a DST amount, and switches DST on the last Sunday of a start
 * month and of an end month at hour 2. Lookups by id or by TimeZone return a shared predefined
 * instance for the two mapped ids and a new instance otherwise. Subclasses change the per-year
 * rule by overriding dstSavings, dstStartMonth and dstEndMonth, which inDaylightTime consults.
 */
package de.lornerio.util;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class LornerioTimeZone {
	/**
	 * No DST before 1980; the end month index is 8 up to 1995 and 9 afterwards.
	 */
	public static LornerioTimeZone GERMANY = new LornerioTimeZone(3600000, 3600000*1, 4) {
		protected int dstSavings(int year) {
			return (year > 1979) ? this.dstSavings : 0;
		}
		protected int dstEndMonth(int year) {
			return (year > 1995) ? 9 : 8;
		}
	};
	public static LornerioTimeZone SWITZERLAND = new LornerioTimeZone(3600000, 3600000*1, 4) {
		protected int dstSavings(int year) {
			return (year > 1980) ? this.dstSavings : 0;
		}
		protected int dstEndMonth(int year) {
			return (year > 1995) ? 9 : 8;
		}
	};

	/**
	 * Instances stored here are handed out shared, so setRawOffset on one changes it for every
	 * caller.
	 */
	private static Map htTimeZones = new HashMap();
	static {
		htTimeZones.put("Europe/Berlin", GERMANY);
		htTimeZones.put("Europe/Zurich", SWITZERLAND);
	}

	/**
	 * @return LornerioTimeZone the LornerioTimeZone for the default TimeZone
	 */
	public static LornerioTimeZone getDefault() {
		return getTimeZone(TimeZone.getDefault());
	}

	/**
	 * @param id a TimeZone id
	 * @return LornerioTimeZone the LornerioTimeZone for the given id
	 */
	public static LornerioTimeZone getTimeZone(String id) {
		return getTimeZone(TimeZone.getTimeZone(id));
	}

	/**
	 * @param timeZone a TimeZone object
	 * @return LornerioTimeZone the LornerioTimeZone for a given object
	 * if a predefined one exists, otherwise a new instance
	 */
	public static LornerioTimeZone getTimeZone(TimeZone timeZone) {
		String id = timeZone.getID();
		LornerioTimeZone lornerioTimeZone = (LornerioTimeZone)htTimeZones.get(id);
		if (lornerioTimeZone != null) {
			return lornerioTimeZone;
		} else {
			return new LornerioTimeZone(timeZone);
		}
	}
	
	private int rawOffset;
	public final int dstSavings;
	public final int minDaysInFirstWeek;

	public LornerioTimeZone(TimeZone timeZone) {
		// Any zone that uses daylight time gets a flat hour of DST with the default start and end
		// months.
		this(timeZone.getRawOffset(), timeZone.useDaylightTime()?3600000:0, 4);
	}

	public LornerioTimeZone(int rawOffset, int dstSavings, int minDaysInFirstWeek) {
		this.rawOffset = rawOffset;
		this.dstSavings = dstSavings;
		this.minDaysInFirstWeek = minDaysInFirstWeek;
	}

	protected int dstSavings(int year) {
		return dstSavings;
	}

	protected int dstStartMonth(int year) {
		return 2;
	}

	protected int dstEndMonth(int year) {
		return 9;
	}

	public boolean inDaylightTime(
		int year,
		boolean isLeapYear,
		int dayOfYear0,
		int daysFrom1970,
		int hour,
		boolean switchHourBeforeSwitch)
	{
		int yearStartWeekDay, dstSwitchDay, monthEndWeekDay, dstStartMonth, dstEndMonth, endOfDstStartMonth, endOfDstEndMoth;

		// Days outside the 83..305 window are never in DST, whatever the month rules say.
		if( year > 1979
				&& dstSavings(year) != 0
				&& dayOfYear0 > 82
				&& dayOfYear0 <= (334 - 29))
		{
			// Weekday number of 1 January, counted so that day 3 (4 January 1970, a Sunday) gets
			// 0.
			yearStartWeekDay = LornerioCalendar.mod(daysFrom1970 - dayOfYear0 - 3, 7);
			dstStartMonth = dstStartMonth(year);
			dstEndMonth = dstEndMonth(year);
			endOfDstStartMonth = isLeapYear ? LornerioCalendar.monthEndsLeap[dstStartMonth] : LornerioCalendar.monthEnds[dstStartMonth];
			endOfDstEndMoth = isLeapYear ? LornerioCalendar.monthEndsLeap[dstEndMonth] : LornerioCalendar.monthEnds[dstEndMonth];

			if (dayOfYear0 <= endOfDstStartMonth) {
				// dayOfYear within DST start month
				monthEndWeekDay = (endOfDstStartMonth + yearStartWeekDay) % 7;
				// Subtracting the weekday number of the month's last day steps back to the last
				// Sunday of that month, the switch day.
				dstSwitchDay = endOfDstStartMonth - monthEndWeekDay;
				if (dayOfYear0 < dstSwitchDay) {
					return false;
				} else if (dayOfYear0 == dstSwitchDay
					&& (switchHourBeforeSwitch ? hour <= 2 : hour < 2))
				{
					return false;
				}
			} else if (dayOfYear0 > endOfDstEndMoth - 7) {
				// dayOfYear near the end of the DST period
				monthEndWeekDay = (endOfDstEndMoth + yearStartWeekDay) % 7;
				// After the switch day DST is over; on the switch day itself it ends from hour 2.
				dstSwitchDay = endOfDstEndMoth - monthEndWeekDay;
				if (dayOfYear0 > dstSwitchDay) {
					return false;
				} else if (dayOfYear0 == dstSwitchDay && hour >= 2) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	public int getRawOffset() {
		return rawOffset;
	}
	/**
	 * LornerioDateFormat also writes this when it parses an offset field.
	 */
	public void setRawOffset(int rawOffset) {
		this.rawOffset = rawOffset;
	}
}
