package de.lornerio.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/** A two-letter year, as in the DTM format YYMMDD, is written and read back with two digits. */
class AdvancedDateFormatTest
{
    @Test
    void twoLetterYearBeforeNumericFieldsRoundTrips() throws Exception
    {
        TimeZone utc = TimeZone.getTimeZone("UTC");
        Calendar cal = Calendar.getInstance(utc);
        cal.clear();
        cal.set(2024, Calendar.MARCH, 5);
        AdvancedDateFormat df = new AdvancedDateFormat("yyMMdd", utc);
        assertEquals("240305", df.format(cal.getTime()));
        assertEquals(cal.getTime(), df.parse(df.format(cal.getTime())));
    }
}
