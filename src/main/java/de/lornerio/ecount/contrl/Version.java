package de.lornerio.ecount.contrl;

/**
 * class for the versioning of this module
 */
public class Version 
{
	/** Revision */
	public static final String MODULE_VERSION = "4.3.0";

	/** get current version of module */
	public static String getRevision() 
	{
		// Always the fixed MODULE_VERSION constant.
		return MODULE_VERSION;
	}
}
