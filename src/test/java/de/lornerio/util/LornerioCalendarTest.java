package de.lornerio.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** A date set on the calendar is kept when the fields derived from it are read. */
class LornerioCalendarTest
{
    @Test
    void dayOfYearAndWeekDayFollowTheSetDate()
    {
        LornerioCalendar cal = new LornerioCalendar(2024, 1, 10, 12, 0, 0, 0);
        cal.setDate(15);
        assertEquals(15, cal.getDayOfYear());
        assertEquals(LornerioCalendar.MONDAY, cal.getWeekDay());
        assertEquals(15, cal.getDate());
    }
}
