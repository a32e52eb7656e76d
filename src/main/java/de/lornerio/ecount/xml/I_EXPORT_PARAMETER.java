package de.lornerio.ecount.xml;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

/**
 * Named parameter of an export; EXPORT_PARAMETER_Element adds its SYSTEM_ACCOUNT_ID child. Shared
 * by the ECOUNT and ECOUNTIMPORT schemas.
 */
public interface I_EXPORT_PARAMETER extends Element {
	public void setAtt_NAME(String NAME) throws ElementFormatException;
}
