/*
 * Holds the group id and name that MSCONS_AT_FieldStore also passes to its base class.
 */
package de.lornerio.ecount.mscons.at;

public class MSCONS_AT_TextResources {
	public static final int grpId = 36;
	public static final String grpName = "MSCONS_AT";
}
