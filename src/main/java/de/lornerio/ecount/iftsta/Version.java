/*
 * Holds the module version string, which getRevision returns unchanged.
 */
package de.lornerio.ecount.iftsta;

public class Version {
	public final static String MODULE_VERSION = "4.9.0";

	public static String getRevision() {
		return MODULE_VERSION;
	}
}
