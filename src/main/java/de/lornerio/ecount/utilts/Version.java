package de.lornerio.ecount.utilts;

/**
 * Simple Versionsklasse für das ECOUNT-Module.
 */
public class Version {
    /**
     * Die Modul-Version.
     */
    public static final String MODULE_VERSION = "2.1.0";

    /**
     * Returns MODULE_VERSION; there is no separate revision number.
     */
    public static String getRevision() {
        return MODULE_VERSION;
    }
}
