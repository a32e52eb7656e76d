/*
 * Holds the module version string, which getRevision returns unchanged.
 */
package de.lornerio.edifact.gui;

public class Version {
	
	public final static String MODULE_VERSION = "4.4.2"; 
	
	public static String getRevision() {
		return MODULE_VERSION;
	}
}
