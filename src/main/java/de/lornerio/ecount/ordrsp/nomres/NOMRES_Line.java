/*
 * Holds one CSV column built by the NOMRES exporter: point, parties, direction, status, unit and
 * the raw LASTGANG elements, all fixed at construction.
 */
package de.lornerio.ecount.ordrsp.nomres;

import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_WERT;

import java.util.Date;
import java.util.SortedMap;

public class NOMRES_Line {
    public final String zptNkp;
    public final String zptId;
    public final String zptType;
    public final NOMRES_Party party[];
    public final String direction;
    public final String statusList;
    public final LASTGANG values[];
    public final String unit;
    /**
     * This is the only mutable field. It stays null until processData reads the LASTGANG elements
     * into it, keyed by timestamp.
     */
    public SortedMap<Date, LG_WERT> valueMap = null;

    public NOMRES_Line(String zptNkp, String zptId, String zptType, NOMRES_Party party[], String direction, String statusList, LASTGANG values[], String unit) {
        this.zptNkp = zptNkp;
        this.zptId = zptId;
        this.zptType = zptType;
        this.party = party;
        this.direction = direction;
        this.statusList = statusList;
        this.values = values;
        this.unit = unit;
    }
}
