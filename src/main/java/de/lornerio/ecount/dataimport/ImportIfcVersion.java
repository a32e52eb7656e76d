/*
 * Holds the fixed module version string, which getRevision returns unchanged.
 */
package de.lornerio.ecount.dataimport;

public class ImportIfcVersion {

	public static final String MODULE_VERSION = "4.8.0";
	
	/**
	 * liefert die Modulversion
	 */
	public static String getRevision() {
		return MODULE_VERSION;
	}
}
