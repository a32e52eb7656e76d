/*
 * Wraps a LINIE so it can serve as a key in hash-based collections. Identity is defined by four
 * string attributes: WEB_BEZEICHNUNG, EDIS_ERWEITERUNG, EDIS_KENNZEICHEN and LINIEN_ID. equals and
 * hashCode read the same four values, which keeps equal wrappers at equal hashes. getAttrString
 * joins those values for display only.
 */
package de.lornerio.ecount.exportcom.filter;

import java.util.Objects;

import de.lornerio.ecount.exportcom.xml.ecountexport.LINIE;

/**
 * ID of linie<br>
 *
 */
public class Unique_ID_LINIE {

    /**
     * Attributes are read afresh on every equals and hashCode call, so changing them while the
     * wrapper sits in a hash set changes its hash.
     */
    private final LINIE line;

    /**
     * @param line
     * @throws NullPointerException if line null
     */
    public Unique_ID_LINIE(LINIE line) {
        // The null check follows the assignment, but the throw still means no instance with a null
        // line is ever returned.
        this.line = line;
        if (null == line)
            throw new NullPointerException("line was null");
    }

    @Override
    public boolean equals(Object other) {
        LINIE otherLine = null;
        // A raw LINIE is compared by the same four attributes. Any other type, including null,
        // leaves otherLine null and yields false.
        if (other instanceof Unique_ID_LINIE) {
            otherLine = ((Unique_ID_LINIE) other).line;
        } else if (other instanceof LINIE) {
            otherLine = (LINIE) other;
        }
        if (null == otherLine)
            return false;
        {
            // Null-aware comparison: two nulls match and the check moves on, while null against a
            // value, or two differing values, ends with false.
            String tmp = this.line.getAtt_WEB_BEZEICHNUNG();
            if (null == tmp) {
                if (null != otherLine.getAtt_WEB_BEZEICHNUNG()) 
                    return false;
            }
            else if (!tmp.equals(otherLine.getAtt_WEB_BEZEICHNUNG())) {
                return false;
            }
        }
        {
            String tmp = this.line.getAtt_EDIS_ERWEITERUNG();
            if (null == tmp) {
                if (null != otherLine.getAtt_EDIS_ERWEITERUNG())
                    return false;
            }
            else if (!tmp.equals(otherLine.getAtt_EDIS_ERWEITERUNG())) {
                return false;
            }
        }
        {
            String tmp = this.line.getAtt_EDIS_KENNZEICHEN();
            if (null == tmp) {
                if (null != otherLine.getAtt_EDIS_KENNZEICHEN())
                    return false;
            }
            else if (!tmp.equals(otherLine.getAtt_EDIS_KENNZEICHEN())) {
                return false;
            }
        }
        {
            String tmp = this.line.getAtt_LINIEN_ID();
            if (null == tmp) {
                if (null != otherLine.getAtt_LINIEN_ID())
                    return false;
            }
            else if (!tmp.equals(otherLine.getAtt_LINIEN_ID())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Objects.hash tolerates null attributes. It uses exactly the attributes compared in
        // equals, so equal wrappers always hash alike.
        return Objects.hash(this.line.getAtt_WEB_BEZEICHNUNG(),
                            this.line.getAtt_EDIS_ERWEITERUNG(),
                            this.line.getAtt_EDIS_KENNZEICHEN(),
                            this.line.getAtt_LINIEN_ID());
    }

    @Override
    public String toString() {
        return getAttrString(this.line);
    }

    /**
     * Plain concatenation with no separator, and null attributes print as "null". For example,
     * WEB_BEZEICHNUNG "A" with EDIS_ERWEITERUNG "BC" prints the same as "AB" with "C", so this
     * string is not a reliable identity.
     */
    public static String getAttrString(LINIE line) {
        return   line.getAtt_WEB_BEZEICHNUNG()
               + line.getAtt_EDIS_ERWEITERUNG()
               + line.getAtt_EDIS_KENNZEICHEN()
               + line.getAtt_LINIEN_ID();
    }
    

}
