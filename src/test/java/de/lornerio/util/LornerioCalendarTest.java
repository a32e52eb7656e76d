/*
 * Builds LornerioCalendar from fields or from UTC epoch milliseconds and checks day of year, week
 * day, a change of time zone, daylight saving and the text form.
 */
package de.lornerio.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

import org.junit.jupiter.api.Test;

/** The fields, the time stamp and the text of the calendar agree for its time zone. */
class LornerioCalendarTest
{
    /** UTC without daylight saving. */
    private static final LornerioTimeZone UTC = new LornerioTimeZone(0, 0, 4);

    /**
     * Epoch milliseconds of a full UTC hour.
     */
    private static long utcMillis(int year, int month, int day, int hour)
    {
        return LocalDateTime.of(year, month, day, hour, 0).toEpochSecond(ZoneOffset.UTC) * 1000L;
    }

    @Test
    void dayOfYearAndWeekDayFollowTheSetDate()
    {
        // Month 1 is January here: with the date set to 15, the day of year is 15, which is a
        // Monday in 2024.
        LornerioCalendar cal = new LornerioCalendar(2024, 1, 10, 12, 0, 0, 0);
        cal.setDate(15);
        assertEquals(15, cal.getDayOfYear());
        assertEquals(LornerioCalendar.MONDAY, cal.getWeekDay());
        assertEquals(15, cal.getDate());
    }

    @Test
    void fieldsFollowANewTimeZone()
    {
        // 23:00 UTC on 31 January is 00:00 on 1 February in German winter time, so hour, month and
        // date all roll over.
        LornerioCalendar cal = new LornerioCalendar(utcMillis(2024, 1, 31, 23), UTC);
        assertEquals(23, cal.getHour());
        cal.setTimeZone(LornerioTimeZone.GERMANY);
        assertEquals(0, cal.getHour());
        assertEquals(2, cal.getMonth());
        assertEquals(1, cal.getDate());
    }

    @Test
    void isDSTFollowsTheTime()
    {
        LornerioCalendar cal = new LornerioCalendar(utcMillis(2024, 7, 1, 12), LornerioTimeZone.GERMANY);
        assertTrue(cal.isDST());
        cal.setTime(utcMillis(2024, 1, 1, 12));
        assertFalse(cal.isDST());
    }

    @Test
    void toStringInAZoneWithoutDaylightSaving()
    {
        // A one-hour offset without daylight saving shifts 12:00 UTC to 13:00; 1 January 2024 is a
        // Monday.
        LornerioCalendar cal = new LornerioCalendar(utcMillis(2024, 1, 1, 12), new LornerioTimeZone(3600000, 0, 4));
        assertTrue(cal.toString().startsWith("MO 01.01.2024 13:00:00 GMT+1 "), cal.toString());
    }
}
