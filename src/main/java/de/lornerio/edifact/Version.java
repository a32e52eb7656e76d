package de.lornerio.edifact;

/**
 * Central access to the module version number.
 */
public class Version
{
	/**
	 * increase this version number if the API of an edifact module was
	 * increased.
	 */
	public static final String MODULE_VERSION = "5.3.2";

	/**
	 * Returns the same text as MODULE_VERSION, so keep both values in step.
	 */
	public static String getRevision()
	{
		return "5.3.2";
	}
}
// class Version
