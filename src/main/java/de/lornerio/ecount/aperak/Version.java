/*
 * Holds the module version string, which getRevision returns unchanged.
 */
package de.lornerio.ecount.aperak;

public class Version {
	public static final String MODULE_VERSION = "4.6.2";
	public static String getRevision() { return MODULE_VERSION; }
}
