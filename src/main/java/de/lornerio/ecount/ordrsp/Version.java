package de.lornerio.ecount.ordrsp;

/** Enthaelt den Versionsstand des ORDRSP-Moduls.
 */

public class Version {

	/** Version des Moduls */
	static public final String MODULE_VERSION = "4.8.0"; 

	/**
	 * Returns the module version string unchanged.
	 */
	static public String getRevision() {
		return MODULE_VERSION;
	}
        
}
