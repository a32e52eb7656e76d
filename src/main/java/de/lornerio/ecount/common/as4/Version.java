package de.lornerio.ecount.common.as4;

/**
 * The current version of the module.
 * Set this with every change and every new version.
 *
 */
public class Version {

	/** The module version. */
	public static final String MODULE_VERSION = "2.0.2";
}
