/*
 * Holds the module version string, also returned by getRevision.
 */
package de.lornerio.ecount.orders;

public class Version {

	public final static String MODULE_VERSION = "5.1.0";

	public static String getRevision() {
		return MODULE_VERSION;
	}
}
