/*
 * Exposes the module version string; getRevision returns the same constant.
 */
package de.lornerio.ecount.xml;

public class Version {
	/**
	 * Version
	 */
	public static final String MODULE_VERSION = "4.14.0";
	/**
	 * @return Revision
	 */
	public static String getRevision() {
		return MODULE_VERSION;
	}
}
