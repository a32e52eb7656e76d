/*
 * Holds this module's version string.
 */
package de.lornerio.ecount.reqote;

public class Version {
    /** Version of this module */
    public static final String MODULE_VERSION = "2.3.0";

    public static String getRevision() {
        return MODULE_VERSION;
    }
}
