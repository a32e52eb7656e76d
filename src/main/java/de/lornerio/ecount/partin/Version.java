/*
 * Holds the PARTIN module version string, which getRevision returns unchanged.
 */
package de.lornerio.ecount.partin;

public class Version {
    /** Modulversion */
    public static final String MODULE_VERSION = "0.2.1";

    /**
     * @return e-c-o-u-n-t PARTIN-Modulversion
     */
    public static String getRevision() {
        return MODULE_VERSION;
    }


}
