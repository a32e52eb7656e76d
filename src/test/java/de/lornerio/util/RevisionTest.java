package de.lornerio.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/** CVS writes the revision date with dashes (as in Revision.cvs_date) or with slashes. */
class RevisionTest
{
    @Test
    void readsRevisionDatesWithDashesAndSlashes()
    {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        cal.clear();
        cal.set(2008, Calendar.APRIL, 28, 16, 42, 58);
        assertEquals(cal.getTime(), Revision.getRevisionDate(Revision.cvs_date));
        assertEquals(cal.getTime(), Revision.getRevisionDate("$Date: 2008/04/28 16:42:58 $"));
    }
}
