/*
 * Groups DetailItem entries by key, so a key can collect several values with different validity
 * windows. Lookups scan that key's list in the order the items were added and return the first
 * value whose window fits the requested time. The internal map is shared state that lives until
 * clear() is called.
 */
package de.lornerio.ecount.exportcom.filter.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailManager {

    /**
     * Each key maps to a list kept in insertion order; the lookup returns the first qualifying
     * entry, so an earlier entry takes precedence over a later one that overlaps it.
     */
    private Map<String, List<DetailItem>> items = new HashMap<>();

    /**
     * Duplicates are not merged: adding two items with the same key and window keeps both, and
     * only the first can ever be returned.
     */
    protected void add( DetailItem lineDetail ) {
        String key = lineDetail.getKey();
        List<DetailItem> list = items.get( key );
        if (list == null) {
            list = new ArrayList<>();
            items.put( key, list );
        }
        list.add( lineDetail );
    }

    /**
     * Requires the entry to cover the whole span. Example: an entry valid from 100 to 500 matches
     * (200, 400) but not (200, 600), because its end 500 is before 600.
     */
    protected String getDetail( String key, long currentFrom, long currentTo ) {
        return getDetail( key, currentFrom, currentTo, true );
    }

    /**
     * Only the entry's start is compared; its to date is ignored, so (key, 700) still matches an
     * entry valid from 100 to 500.
     */
    protected String getDetail( String key, long currentFrom ) {
        return getDetail( key, currentFrom, -1, false );
    }

    private String getDetail( String key, long currentFrom, long currentTo, boolean checkToDate ) {
        if (key == null) {
            throw new NullPointerException( "the line detail key should not be null" );
        }
        List<DetailItem> list = items.get( key );
        if (list != null) {
            for (DetailItem l : list) {
                Date ldFrom = l.getFrom();
                Date ldTo = l.getTo(); // a missing from/to date means the validity is open on that side
                /**
                 * skip the entry if it starts after currentFrom or, when checkToDate is set,
                 * if it ends before currentTo
                 */
                if ((ldFrom != null && ldFrom.getTime() > currentFrom)
                        || ( checkToDate && (ldTo != null && ldTo.getTime() < currentTo)) ) {
                    continue;
                }
                return l.getValue();
            }
        }
        // Returned both for an unknown key and when no entry of a known key fits the time.
        return null;
    }

    protected void clear() {
        items.clear();

    }

}
