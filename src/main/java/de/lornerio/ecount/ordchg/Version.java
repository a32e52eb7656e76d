/*
 * Holds the module's version string, which getRevision returns unchanged.
 */
package de.lornerio.ecount.ordchg;

public class Version {
	public final static String MODULE_VERSION = "2.1.0";
	
	public static String getRevision() {
		return MODULE_VERSION;
	}
}
