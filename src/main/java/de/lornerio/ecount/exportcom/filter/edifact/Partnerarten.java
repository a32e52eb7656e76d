/*
 * Maps the one-letter role codes N, M, H and U to constants, with NONE for anything unmatched, and
 * offers one test per role.
 */
package de.lornerio.ecount.exportcom.filter.edifact;

import de.lornerio.util.StringTools;

public enum Partnerarten {
    Netzbetreiber("N"), Messtellenbetreiber("M"), Lieferant("H"), BIKO_MGV("U"),
    NONE("");

    private String shortName;

    Partnerarten(String shortName) {
        this.shortName = shortName;
    }

    /**
     * Matching is exact and case-sensitive, so "n" is not Netzbetreiber; null, a value rejected by
     * isNotNull, or an unknown letter all yield NONE, never null.
     */
    public static Partnerarten get(String shortName) {
        if (StringTools.isNotNull(shortName)) {
            for (Partnerarten p : Partnerarten.values())
                if (shortName.equals(p.shortName)) {
                    return p;
                }
        }
        return NONE;
    }

    public boolean isNB() {
        return (this == Netzbetreiber);
    }

    public boolean isLF() {
        return (this == Lieferant);
    }

    public boolean isMSB() {
        return (this == Messtellenbetreiber);
    }
    
    public boolean isBikoMGV() {
        return (this == BIKO_MGV);
    }
}
