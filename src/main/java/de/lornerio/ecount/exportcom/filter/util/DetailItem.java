/*
 * Immutable holder for one detail value: a key, its value, and an optional validity window given
 * by from and to dates, where either date may be null.
 */
package de.lornerio.ecount.exportcom.filter.util;

import java.util.Date;

public class DetailItem {

    private final String key;
    private final String value;
    /**
     * Null means the window is open on this side. FilterUtil may already have moved a midnight to
     * date to the next day.
     */
    private final Date from;
    private final Date to;

    public DetailItem( String key, String value, Date from, Date to ) {
        this.key = key;
        this.value = value;
        this.from = from;
        this.to = to;
    }

    public String getValue() {
        return value;
    }

    public Date getFrom() {
        return from;
    }

    public Date getTo() {
        return to;
    }

    public String getKey() {
        return key;
    }

}
