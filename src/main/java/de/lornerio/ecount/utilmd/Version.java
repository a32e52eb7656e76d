package de.lornerio.ecount.utilmd;

public class Version
{
	/**
	 * Fixed literal returned by getRevision, unrelated to the UTILMD message versions.
	 */
	private static final String MODULE_VERSION = "5.9.0";

	/**
	 * Liefert die aktuelle Revision des UTILMD Moduls.
	 */
	public static String getRevision ()
	{
		return MODULE_VERSION;
	}
}
