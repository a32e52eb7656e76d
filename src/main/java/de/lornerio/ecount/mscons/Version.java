/*
 * Holds the module version string that getRevision returns.
 */
package de.lornerio.ecount.mscons;

public class Version {
	public static final String MODULE_VERSION = "5.1.2" ;	
	public static String getRevision() {
        return MODULE_VERSION;
    }
}
