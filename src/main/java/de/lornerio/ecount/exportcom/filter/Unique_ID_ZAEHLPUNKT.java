/*
 * Wraps a ZAEHLPUNKT so it can be used as a hash key. Identity is defined by the METERINGCODE,
 * KONTROLLZONE, WANDLERFAKTOR and WEB_BEZEICHNUNG strings. equals compares these four values
 * null-aware, hashCode hashes the same four, and getAttrString joins them for display.
 */
package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT;

import java.util.Objects;

/**
 * ID of zaehlpunkt<br>
 *
 */
public class Unique_ID_ZAEHLPUNKT {

    /**
     * Read live on every comparison, so its four attributes must stay unchanged while the wrapper
     * is stored in a hash set.
     */
    private final ZAEHLPUNKT zp;

    /**
     * @param zp
     * @throws NullPointerException if zp null
     */
    public Unique_ID_ZAEHLPUNKT(ZAEHLPUNKT zp) {
        // Assigned before the check, yet the exception prevents any instance with a null zp from
        // being returned.
        this.zp = zp;
        if (null == zp)
            throw new NullPointerException("zp was null");
    }

    @Override
    public boolean equals(Object other) {
        ZAEHLPUNKT otherZp = null;
        // Either another wrapper or a bare ZAEHLPUNKT is compared by the four attributes; any
        // other object or null is unequal.
        if (other instanceof Unique_ID_ZAEHLPUNKT) {
            otherZp = ((Unique_ID_ZAEHLPUNKT) other).zp;
        } else if (other instanceof ZAEHLPUNKT) {
            otherZp = (ZAEHLPUNKT) other;
        }
        if (null == otherZp)
            return false;
        {
            // Two null values count as equal, while null versus a value does not; the first
            // mismatch returns false at once.
            String tmp = this.zp.getAtt_METERINGCODE();
            if (null == tmp) {
                if (null != otherZp.getAtt_METERINGCODE()) 
                    return false;
            }
            else if (!tmp.equals(otherZp.getAtt_METERINGCODE())) {
                return false;
            }
        }
        {
            String tmp = this.zp.getAtt_KONTROLLZONE();
            if (null == tmp) {
                if (null != otherZp.getAtt_KONTROLLZONE())
                    return false;
            }
            else if (!tmp.equals(otherZp.getAtt_KONTROLLZONE())) {
                return false;
            }
        }
        {
            // Compared as text, not as a number, so a factor of "1" and one of "1.0" make two
            // different points.
            String tmp = this.zp.getAtt_WANDLERFAKTOR();
            if (null == tmp) {
                if (null != otherZp.getAtt_WANDLERFAKTOR())
                    return false;
            }
            else if (!tmp.equals(otherZp.getAtt_WANDLERFAKTOR())) {
                return false;
            }
        }
        {
            String tmp = this.zp.getAtt_WEB_BEZEICHNUNG();
            if (null == tmp) {
                if (null != otherZp.getAtt_WEB_BEZEICHNUNG())
                    return false;
            }
            else if (!tmp.equals(otherZp.getAtt_WEB_BEZEICHNUNG())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same four attributes as equals, in the same order; nulls are accepted by
        // Objects.hash.
        return Objects.hash(this.zp.getAtt_METERINGCODE(), this.zp.getAtt_KONTROLLZONE(),
                this.zp.getAtt_WANDLERFAKTOR(), this.zp.getAtt_WEB_BEZEICHNUNG());
    }

    @Override
    public String toString() {
        return getAttrString(this.zp);
    }

    /**
     * No separator between the values and nulls appear as "null", so different attribute splits
     * can print alike; meant for display.
     */
    public static String getAttrString(ZAEHLPUNKT zp) {
        return   zp.getAtt_METERINGCODE()
               + zp.getAtt_KONTROLLZONE()
               + zp.getAtt_WANDLERFAKTOR()
               + zp.getAtt_WEB_BEZEICHNUNG();
    }
    

}
