/*
 * Lists the PARTIN format versions, each with an id, a code, a label and a validity window in
 * epoch milliseconds, flagged as UTC. getCurrent walks the constants from last to first and
 * returns the first one whose validFrom is not after the reference time. This relies on the
 * declaration order being ascending by validFrom, as is id, which ge compares. fromString maps a
 * version code back to its constant, and getVersions exposes all constants under the interface
 * type.
 */
package de.lornerio.ecount.partin;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Verschiedene Versionen der PARTIN Implementierung im e-c-o-u-n-t<br>
 * Festgelegt werden die Gültigkeitszeiträume der einzelnen Versionen<br>
 *
 */
public enum PARTIN_Version implements EDIFACT_MessageVersion {
    /** 1.0a <=> 1.0a */
    V10(  "1.0a", 1, "BDEW PARTIN 1.0a (01.10.2022)", 1664575200000l, 1680300000000l ),
    /** 1.0b <=> 1.0b  */
    V10b( "1.0b", 2, "BDEW PARTIN 1.0b (01.04.2023)", 1680300000000l, 1696111200000l ),
    /** 1.0c <=> 1.0c  */
    V10c( "1.0c", 3, "BDEW PARTIN 1.0c (01.10.2023)", 1696111200000l, -1 );


    /**
     * This field holds the version code such as "1.0a", and is separate from Enum.name(), which
     * returns the constant name such as "V10". fromString matches against this field.
     */
    public final String name;
    public final String description;
    public final int id;

    public final long validFrom;
    /**
     * The newest constant has -1 here; getCurrent never reads validTo.
     */
    public final long validTo;

    private PARTIN_Version( String name, final int id, String description, long validFrom, long validTo ) {
        this.name= name;
        this.id = id;
        this.description= description;
        this.validFrom = validFrom;
        this.validTo = validTo;
    }

    public String getVersionCode() {
        return this.name;
    }

    public String getEdifactIdentifier() {
        return this.name;
    }

    public String getLabel() {
        return description;
    }

    /**
     * Intentionally ignores its argument, so getLabel always returns the fixed description.
     */
    public void setResource( TextResource textResource ) {
    }

    @Override
    public long getValidFrom() {
        return validFrom;
    }


    @Override
    public long getValidTo() {
        return validTo;
    }

    @Override
    public boolean isUTC() {
        return true;
    }


    /**
     * Case-sensitive exact match on the code. fromString("1.0b") gives V10b, while "V10b", an
     * empty string or null all give null.
     */
    public static PARTIN_Version fromString( String s ) {
        if (s != null && s.length() > 0 ) {
            PARTIN_Version[] values = PARTIN_Version.values();
            for (int i=0; i<values.length; i++) {
                if (values[i].name.equals( s )) {
                    return values[i];
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public static PARTIN_Version getCurrent( EcountContext ctx ) {
        return  getCurrent(RefDate.getInstance( ctx )) ;
    }

    /**
     * Ermittelt die aktuelle Version anhand des übergebenen Referenz-Datums.
     * @param refDate Referenz-Datum / Datum, für das die Version evaluiert werden soll.
     * @return die passende PARTIN-Version
     */
    public static PARTIN_Version getCurrent(RefDate refDate) {
        return getCurrent( refDate.getSysDate() );
    }

    /**
     * Example: for a time at or after V10b's validFrom but before V10c's, the loop rejects V10c,
     * accepts V10b and returns it. A time before V10's start matches nothing and falls back to
     * ver[0], V10.
     */
    public static PARTIN_Version getCurrent(Date refDate) {
        PARTIN_Version[] ver = PARTIN_Version.values();
        long now = refDate.getTime();
        for( int i = ver.length - 1; i >= 0; i-- ) {
            if( ver[i].validFrom <= now) {
                return ver[ i ];
            }
        }
        return ver[ 0 ];
    }

    /**
     * Copying is needed because generics are invariant: an Iterable of PARTIN_Version is not
     * assignable to an Iterable of EDIFACT_MessageVersion.
     */
    public static Iterable<EDIFACT_MessageVersion> getVersions() {
        // Upcast to generic type
        PARTIN_Version[] values = PARTIN_Version.values();
        Collection<EDIFACT_MessageVersion> ret = new ArrayList<>(values.length);
        for( PARTIN_Version v: values ) {
            ret.add(v);
        }
        return ret;
    }

    /**
     * Compares by id, so V10c.ge(V10b) is true, V10.ge(V10b) is false and a version ge itself is
     * true. A null argument throws a NullPointerException.
     */
    public boolean ge( PARTIN_Version other ) {
        return this.id >= other.id;
    }
}
