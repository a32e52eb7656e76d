/*
 * Holds the module version string, which getRevision returns unchanged.
 */
package de.lornerio.ecount.comdis;

public class Version {
	public static final String MODULE_VERSION = "1.2.1";

	public static String getRevision() {
		return MODULE_VERSION;
	}
}
