package de.lornerio.ecount.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

/** Reading load profiles through the LASTGANG.PERIODE code. */
class LG_UtilTest
{
    private static LASTGANG lastgang(String periode, String... endDates) throws Exception
    {
        LASTGANG lg = new LASTGANG();
        lg.setAtt_PERIODE(periode);
        for (String end : endDates) {
            lg.addElem_LG_WERT().setAtt_END_DATUM(end);
        }
        return lg;
    }

    @Test
    void dailyProfileIsReadByItsCode() throws Exception
    {
        Map<Date, LG_WERT> values = new TreeMap<>();
        List<Throwable> warnings = new ArrayList<>();
        assertEquals(PERIODE.DAILY.periode,
            LG_Util.read_LASTGANG(lastgang(PERIODE.DAILY.code, "02.01.2024", "03.01.2024"), values, warnings));
        assertEquals(2, values.size());
        assertEquals(0, warnings.size());

        // a missing day breaks the series
        assertThrows(LgException.class, () ->
            LG_Util.read_LASTGANG(lastgang("T", "02.01.2024", "04.01.2024"), values, warnings));
        // an unknown code is no periode
        assertThrows(LgException.class, () ->
            LG_Util.read_LASTGANG(lastgang("X", "02.01.2024"), values, warnings));
    }
}
