package de.lornerio.ecount.exportcom.filter.edifact;

/**
 * Kind of load profile an MSCONS export writes (parameter LG_MODEL or TYP of the export).
 * <ul>
 * <li>isTL: the values are written as a series of intervals with their own DTM+163/164 (only LG
 * writes a start and a period instead)</li>
 * <li>canSplit: an output file may be closed and continued in a new one when it gets too big
 * (BK splits by its own rule, PS is one list)</li>
 * <li>appRef: UNB 0026 application reference used when neither PI nor subscription give one</li>
 * </ul>
 */
public enum LG_MODEL {
    /** Lastgang: start time and period (DTM+672) */
    LG(false, true, "LG"),
    /** Lastgang as time intervals */
    TL(true, true, "TL"),
    /** synthetic load profile */
    SLP(true, true, "TL"),
    /** Bilanzkreis settlement */
    BK(true, false, "TL"),
    /** Einspeise-/Überschusszeitreihe */
    EUZ(true, true, "TL"),
    /** raw data */
    ROHDAT(true, true, "TL"),
    /** Profilschar */
    PS(true, false, "TL"),
    /** energy quantities */
    EM(true, true, "EM");

    public final boolean isTL;
    public final boolean canSplit;
    public final String appRef;

    LG_MODEL(boolean isTL, boolean canSplit, String appRef) {
        this.isTL = isTL;
        this.canSplit = canSplit;
        this.appRef = appRef;
    }

    /**
     * True when this model equals any given model; false when none are given.
     */
    public boolean in(LG_MODEL ... models) {
        for (LG_MODEL m : models)
            if (m == this)
                return true;
        return false;
    }
}
