/*
 * Holds the split criterion and the split size read from configuration strings, plus a running
 * counter. The caller calls addCounter once per counted unit, starts a new part when it returns
 * true, and then calls reset.
 */
package de.lornerio.ecount.exportcom.filter.util;

import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

public class SplitUtil {

    private final SplitFeature feature;
    private final int splitSize;
    private int currentSize;

    /**
     * A missing size is stored as -1, which disables splitting by count; a non-numeric size
     * becomes an XMLException.
     */
    public SplitUtil( String id, String size ) throws XMLException {
        feature = SplitFeature.get( id );
        if (StringTools.isNotNull( size )) {
            try {
                splitSize = Integer.parseInt( size );
            }
            catch (NumberFormatException e) {
                throw new XMLException( "Invalid split size: '" + size + "'" );
            }
        }
        else {
            splitSize = -1;
        }
    }

    public boolean isSplitZPT() {
        return feature == SplitFeature.ZPT;
    }

    public boolean isSplitLIN() {
        return feature == SplitFeature.LIN;
    }

    public SplitFeature getFeature() {
        return feature;
    }

    public int getSplitSize() {
        return splitSize;
    }

    /**
     * The counter always rises, even when splitting is off. With size 3 the calls return false,
     * false, true, and they keep returning true until reset() sets the count back to 0. A size of
     * 0 or below never returns true.
     */
    public boolean addCounter() {
        currentSize++;
        if (splitSize <= 0)
            return false;
        return this.currentSize >= splitSize;
    }

    public void reset() {
        currentSize = 0;
    }

}
