/*
 * Lists the supported REQRES message versions and picks one either from a text value or from a
 * reference date. fromString matches a value against each constant's name or EDIFACT code. Every
 * getCurrent overload ends in the Date variant, which takes the last constant whose validFrom is
 * not after that date. That scan runs from the end, so constants must be declared in ascending
 * validFrom order.
 */
package de.lornerio.ecount.utilts.reqres;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Version of ECOUNT REQRES EDIFACT Message.
 *  
 */
public enum REQRES_Version implements EDIFACT_MessageVersion {
    
    /**
     * Arguments follow the constructor order: name, ediCode, id, description, validFrom as epoch
     * milliseconds, and validTo.
     */
    V42 ("4.2", "EG4003",    1, "DVGW REQRES 4.2 (01.10.2010)", 1285884000000L, -1L);
    
    public final String name;
    public final String ediCode;
    public final String description;
    public final int id;
    public final long validFrom;
    /**
     * validTo is only exposed through getValidTo; getCurrent never reads it.
     */
    private final long validTo;
    

    REQRES_Version(String name, String ediCode, int id, String description, long validFrom, long validTo) {
        this.name = name;
        this.ediCode = ediCode;
        this.id = id;
        this.description = description;
        this.validFrom = validFrom;
        this.validTo = validTo;
    }


    /**
     * Null or empty input returns null when nullable is true and throws otherwise. A non-empty
     * value must exactly equal a constant's name or ediCode, so both "4.2" and "EG4003" resolve to
     * V42; anything else throws.
     */
    public static REQRES_Version fromString(String ver, boolean nullable) throws EdifactException {
        if (ver == null || ver.length()<=0) {
            if (nullable) {
                return null;                
            } else {
                throw new EdifactException("Empty REQRES Version");
            }
        } else {
            REQRES_Version[] versions = REQRES_Version.values();
            for (int i=0; i<versions.length; i++) {
                if (versions[i].name.equals(ver) || versions[i].ediCode.equals(ver)) {
                    return versions[i];
                }
            }
            throw new EdifactException("Invalid or unsupported REQRES version: " + ver);
        }
    }
    
    @Deprecated
    public static REQRES_Version getCurrent() {
        return getCurrent(new Date());
    }

    public static REQRES_Version getCurrent(EcountContext ctx) {
        return getCurrent(RefDate.getInstance(ctx));
    }
    
    public static REQRES_Version getCurrent(RefDate refDate) {
        return getCurrent(refDate.getSysDate());
    }

    /**
     * Walks from the last constant to the first and returns the first one whose validFrom <= the
     * date. If the date precedes every validFrom, it falls back to the first constant, so the
     * result is never null. With only V42 declared, every date yields V42.
     */
    public static REQRES_Version getCurrent(Date refDate) {
        REQRES_Version[] ver = REQRES_Version.values();
        final long now = refDate.getTime();
        for (int i=ver.length-1; i>=0; i--) {
            if (ver[i].validFrom <= now) {
                return ver[i];
            }
        }
        return ver[0];
    }

    public String getVersionCode() {
        return name;
    }

    public String getEdifactIdentifier() {
        return ediCode;
    }

    public String getLabel() {
        return description;
    }

    /**
     * Intentionally empty implementation of the interface method.
     */
    public void setResource(TextResource textResource) {
        // no Resources for REQRES_Version
    }
    

    /**
     * Copies the constants, in declaration order, into a new list typed as the interface.
     */
    public static Iterable<EDIFACT_MessageVersion> getVersions() {
        final REQRES_Version[] values = REQRES_Version.values();
        Collection<EDIFACT_MessageVersion> ret = new ArrayList<EDIFACT_MessageVersion>(values.length);
        for (REQRES_Version v : values) {
            ret.add(v);
        }
        return ret;
    }

    @Override
    public String toString() {
        return name;
    }

    public long getValidFrom() {
        return validFrom;
    }

    public long getValidTo() {
        return validTo;
    }
    
    
}
