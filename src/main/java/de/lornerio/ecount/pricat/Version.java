/*
 * Holds the module's fixed revision string and returns it from getRevision.
 */
package de.lornerio.ecount.pricat;

public class Version {
	private static final String MODULE_VERSION = "5.0.0";

	public static String getRevision() {
		return MODULE_VERSION;
	}
}
