/*
 * Groups LINIE elements under the OBIS code and unit taken from the first line, and gathers the
 * LASTGANG children of every line added. The OBIS string is parsed once in the constructor, and a
 * parse failure is stored in obisError instead of being thrown.
 */
package de.lornerio.ecount.mscons;

import de.lornerio.ecount.obis.ObisCode;
import de.lornerio.ecount.util.EdisFormatException;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.LgWert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

class LinHandle {
    final Collection<LASTGANG> lastgang = new ArrayList<>();
    /**
     * A date-sorted map of load profile values; nothing in this class fills it.
     */
    final SortedMap<Date,LgWert> values = new TreeMap<>();
    final List<LINIE> lins = new ArrayList<>();
    
    final String sObis;
    final String unit;
    final ObisCode obis;
    /**
     * Holds the parse failure when sObis is present but invalid; in that case obis is null.
     */
    final EdisFormatException obisError;


    LinHandle(LINIE lin) {
        sObis = lin.getAtt_OBIS_CODE();
        if (sObis != null) {
            ObisCode aObis = null;
            EdisFormatException aError = null;
            try {
                aObis = new ObisCode(sObis);
            }
            catch(EdisFormatException e) {
                aError = e;
            }
            obis = aObis;
            obisError = aError;
        }
        else {
            obis = null;
            obisError = null;
        }
        unit = lin.getAtt_EINHEIT();
        // The constructing line is registered like every later one, so lins is never empty and
        // firstLin always has an element.
        addLin(lin);
    }

    public boolean hasOBIS() {
        return sObis != null;
    }

    public String getAtt_OBIS_CODE() {
        return sObis;
    }

    public String getAtt_EINHEIT() {
        return unit;
    }

    public LINIE firstLin() {
        return lins.get(0);
    }
    
    /**
     * Lines are kept in the order they are added, and each line's LASTGANG elements are appended
     * in that order.
     */
    public void addLin(LINIE lin) {
        lins.add(lin);
        for(LASTGANG lg : lin.getElems_LASTGANG()) {
            lastgang.add(lg);
        }
    }
}
