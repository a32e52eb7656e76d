/*
 * Base for segment-group helpers that write load-profile values. It fills gaps with zero values
 * flagged N with FLAG_ORIG "-", and attaches WARNING elements to a LASTGANG.
 */
package de.lornerio.ecount.mscons;

import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.WARNING;
import de.lornerio.ecount.xml.WertStatus;
import de.lornerio.util.DateUtil;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Helper functionality for segment group data.
 */
abstract class SG_Data extends SGHelper {
    /**
     * Passes a null start, leaving the timestamp handling for that case to
     * LG_Util.fillLgWertTimestamp.
     */
    public void fillValue0N(LG_WERT wert, Date to) throws XMLException, ElementFormatException {
        fillValue0N(wert, null, to);
    }

    /**
     * Attributes are set and completed before the zero value is written and the element is
     * completed.
     */
    public void fillValue0N(LG_WERT wert, Date from, Date to) throws XMLException, ElementFormatException {
        LG_Util.fillLgWertTimestamp(wert, from, to);

        wert.setAtt_FLAG(WertStatus.N.status);
        wert.setAtt_FLAG_ORIG("-"); //generated
        wert.attributesComplete();

        wert.setValue(BigDecimal.ZERO);
        wert.elementComplete();
    }

    /**
     * Both bounds are formatted with DateUtil.dateTime2StringBerlin into the warning text.
     */
    public void addGapWarnForEcount(LASTGANG lastgang, Date from, Date to) throws ElementFormatException {
        String msg = "Uncompleted month, missing values fill up with 0N from " + DateUtil.dateTime2StringBerlin(from) + " to " + DateUtil.dateTime2StringBerlin(to);
        addWarning(lastgang, msg);
    }

    public void addWarning(LASTGANG lastgang, String msg) throws ElementFormatException {
        WARNING warn = lastgang.addElem_WARNING();
        warn.setValue(msg);
    }

}
