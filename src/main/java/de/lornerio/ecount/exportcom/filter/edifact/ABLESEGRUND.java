package de.lornerio.ecount.exportcom.filter.edifact;

/**
 * Reading reason of a meter reading (ABLESEGRUND, MSCONS CCI+ACH). Codes unknown here give
 * UNKNOWN, which MSCONS from 2.3c rejects.
 */
public enum ABLESEGRUND {
    /** periodic reading (Turnusablesung) */
    PMR,
    /** change of supplier */
    COS,
    /** change of meter */
    COM,
    /** change of meter parameters */
    CMP,
    /** change of tariff */
    COT,
    /** installation of meter */
    IOM,
    /** removal of meter */
    ROM,
    /** special reading */
    SMR,
    /** reading requested by an ORDERS */
    ABZ,
    /** interim reading without reason */
    ZWA88,
    UNKNOWN;

    /**
     * The reason for a code (case-sensitive); null or an unknown code gives UNKNOWN.
     */
    public static ABLESEGRUND fromString(String code) {
        if (code != null) {
            for (ABLESEGRUND a : values()) {
                if (a != UNKNOWN && a.name().equals(code))
                    return a;
            }
        }
        return UNKNOWN;
    }

    /**
     * True when a reading with this reason is dated with DTM+60 (execution/change time, i.e.
     * the reasons that change the metering device), false for DTM+9 (reading date).
     */
    public static boolean isDTM60(ABLESEGRUND grund) {
        return grund == COM || grund == CMP || grund == IOM || grund == ROM;
    }
}
