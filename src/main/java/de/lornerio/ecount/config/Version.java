/*
 * Holds the module version string, which getVersion returns as is.
 */
package de.lornerio.ecount.config;

public final class Version {
	
	public static final String MODULE_VERSION="5.15.0";

	public static String getVersion() {
		return MODULE_VERSION;
	}
}
