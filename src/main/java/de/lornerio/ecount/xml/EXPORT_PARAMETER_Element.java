/*
 * Extends I_EXPORT_PARAMETER with one method that adds a SYSTEM_ACCOUNT_ID child.
 */
package de.lornerio.ecount.xml;

public interface EXPORT_PARAMETER_Element extends I_EXPORT_PARAMETER {
	// sub elements
	public SYSTEM_ACCOUNT_ID_Element addElem_SYSTEM_ACCOUNT_ID();
}
