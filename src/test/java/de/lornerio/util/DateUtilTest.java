/*
 * Builds local midnights with GermanCalendar and checks DateUtil.isTimeChangeDate and the length
 * of the days around both clock changes in 2024.
 */
package de.lornerio.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.Test;

/** Berlin's clock changes: the 23-hour day in spring and the 25-hour day in autumn. */
class DateUtilTest
{
    /**
     * clear() zeros the time fields, so the result is midnight; the month is 1-based here.
     */
    private static Date berlinMidnight(int year, int month, int day)
    {
        Calendar cal = new GermanCalendar();
        cal.clear();
        cal.set(year, month - 1, day);
        return cal.getTime();
    }

    /**
     * Adding one calendar day reaches the next midnight, so on a change day the span is 23 or 25
     * hours.
     */
    private static int changeOfDay(int year, int month, int day)
    {
        Date from = berlinMidnight(year, month, day);
        Calendar cal = new GermanCalendar();
        cal.setTime(from);
        cal.add(Calendar.DAY_OF_MONTH, 1);
        return DateUtil.isTimeChangeDate(from, cal.getTime());
    }

    @Test
    void findsTheDaysOfTheClockChange()
    {
        assertEquals(DateUtil.UMSCHALTTAG_WINTER_ZU_SOMMER, changeOfDay(2024, 3, 31));
        assertEquals(DateUtil.UMSCHALTTAG_SOMMER_ZU_WINTER, changeOfDay(2024, 10, 27));
        assertEquals(DateUtil.KEIN_UMSCHALTTAG, changeOfDay(2024, 3, 30));
        assertEquals(DateUtil.KEIN_UMSCHALTTAG, changeOfDay(2024, 7, 1));
    }

    @Test
    void berlinDaysLast23And25Hours()
    {
        long hour = 3600_000L;
        // 31 March 2024 lasts 23 hours from midnight to midnight, and 27 October lasts 25.
        assertEquals(23 * hour, berlinMidnight(2024, 4, 1).getTime() - berlinMidnight(2024, 3, 31).getTime());
        assertEquals(25 * hour, berlinMidnight(2024, 10, 28).getTime() - berlinMidnight(2024, 10, 27).getTime());
    }
}
