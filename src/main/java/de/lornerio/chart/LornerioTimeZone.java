/*
 * Holds a raw offset, daylight savings and minDaysInFirstWeek, and decides daylight time for
 * LornerioCalendar. Daylight time runs from the last Sunday of the start month to the last Sunday
 * of the end month, switching at hour 2. Subclasses can override the start month, end month and
 * savings per year. getTimeZone returns the registered GERMANY or SWITZERLAND instance for their
 * IDs and a new, unregistered wrapper for any other zone.
 */
package de.lornerio.chart;

import java.util.Hashtable;
import java.util.TimeZone;

public class LornerioTimeZone {
    /**
     * No daylight time through 1979, and daylight time ends in September through 1995.
     */
    public static LornerioTimeZone GERMANY = new LornerioTimeZone(1000 * 3600, 1000 * 3600, 4) {
        protected int dstSavings(int year) {
            if (year <= 1979)
                return 0;
            return this.dstSavings;
        }
        protected int dstEndMonth(int year) {
            return (year > 1995) ? LornerioCalendar.OCTOBER : LornerioCalendar.SEPTEMBER;
        }
    };
    /**
     * Like GERMANY, except the first year with daylight time is 1981.
     */
    public static LornerioTimeZone SWITZERLAND = new LornerioTimeZone(1000 * 3600, 1000 * 3600, 4) {
        protected int dstSavings(int year) {
            if (year <= 1980)
                return 0;
            return this.dstSavings;
        }
        protected int dstEndMonth(int year) {
            return (year > 1995) ? LornerioCalendar.OCTOBER : LornerioCalendar.SEPTEMBER;
        }
    };
    
    /**
     * Maps a zone ID to a shared instance; only the static block adds entries.
     */
    private static Hashtable htTimeZones = new Hashtable();

    public static LornerioTimeZone getDefault() {
        return getTimeZone(TimeZone.getDefault());
    }

    public static LornerioTimeZone getTimeZone(String ID) {
        return getTimeZone(TimeZone.getTimeZone(ID));
    }

    public static LornerioTimeZone getTimeZone(TimeZone timeZone) {
        String id = timeZone.getID();
        LornerioTimeZone rtz = (LornerioTimeZone) htTimeZones.get(id);
        if (rtz != null)
            return rtz;
        // Zones that are not registered get a fresh wrapper on each call.
        return new LornerioTimeZone(timeZone);
    }

    static {
        htTimeZones.put("Europe/Berlin", GERMANY);
        htTimeZones.put("Europe/Zurich", SWITZERLAND);
    }


    private int rawOffset;

    public final int dstSavings;

    public final int minDaysInFirstWeek;

    public LornerioTimeZone(TimeZone timeZone) {
        // Savings are one hour whenever the platform zone uses daylight time.
        this(timeZone.getRawOffset(), timeZone.useDaylightTime() ? 1000 * 3600 : 0, 4);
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
        return LornerioCalendar.MARCH;
    }

    protected int dstEndMonth(int year) {
        return LornerioCalendar.OCTOBER;
    }

    public boolean inDaylightTime(int year, boolean isLeap, int dayOfYear, int dayNumber, int hour, boolean allowExtendetDuration) {
        // Quick rejects: no daylight time through 1979, in years with zero savings, or on
        // zero-based days up to 82 or after 305.
        if (year <= 1979 || dstSavings(year) == 0)
            return false;
        if (dayOfYear <= 82 || dayOfYear > 305)
            return false;

        // (day + wkdStart) % 7 gives the number of days since the preceding Sunday
        int wkdStart = LornerioCalendar.mod(dayNumber - dayOfYear - 3, 7);
        int startMonth = dstStartMonth(year);
        int endMonth = dstEndMonth(year);
        int startDays = isLeap ? LornerioCalendar.monthEndsLeap[startMonth] : LornerioCalendar.monthEnds[startMonth];
        int endDays = isLeap ? LornerioCalendar.monthEndsLeap[endMonth] : LornerioCalendar.monthEnds[endMonth];
        if (dayOfYear <= startDays) {
            // Last Sunday of the start month: its last day minus the days since the preceding
            // Sunday.
            int startDay = startDays - ((startDays + wkdStart) % 7);
            if (dayOfYear < startDay)
                return false;
            if (dayOfYear == startDay) {
                // On the switch day the hour decides; with allowExtendetDuration, hour 2 is still
                // standard time.
                return allowExtendetDuration ? hour > 2 : hour >= 2;
            }
        } else {
            // The end month's last Sunday is never before its last seven days, so earlier days
            // need no search.
            if (dayOfYear > endDays - 7) {
                int endDay = endDays - ((endDays + wkdStart) % 7);
                if (dayOfYear > endDay)
                    return false;
                // Daylight time ends at hour 2 on the end day.
                if (dayOfYear == endDay && hour >= 2)
                    return false;
            }
        }
        // Days between the two switch days are daylight time.
        return true;
    }

    public int getRawOffset() {
        return rawOffset;
    }

    /**
     * Registered instances are shared, so changing their raw offset affects every calendar that
     * uses them.
     */
    public void setRawOffset(int rawOffset) {
        this.rawOffset = rawOffset;
    }
}
