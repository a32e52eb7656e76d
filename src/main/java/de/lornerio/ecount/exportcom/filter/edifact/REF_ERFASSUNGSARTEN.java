package de.lornerio.ecount.exportcom.filter.edifact;

/**
 * Capture type (ERFASSUNGSART) of a meter reading as far as it decides the date segment: D60
 * forces DTM+60, DM9 forces DTM+9; every other value (also null) is OTHER and leaves the choice
 * to the reading reason.
 */
public enum REF_ERFASSUNGSARTEN {
    D60,
    DM9,
    OTHER;

    /**
     * Never null: unknown codes give OTHER.
     */
    public static REF_ERFASSUNGSARTEN fromString(String code) {
        if (code != null) {
            for (REF_ERFASSUNGSARTEN e : values()) {
                if (e != OTHER && e.name().equalsIgnoreCase(code))
                    return e;
            }
        }
        return OTHER;
    }
}
