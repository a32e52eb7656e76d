/*
 * Describes an element exposing the PREFERRED_TYPE and DEFAULT_ID attributes as strings; both
 * setters may throw ElementFormatException.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

public interface SYSTEM_ACCOUNT_ID_Element extends Element {

	public String getAtt_PREFERRED_TYPE();
	public void setAtt_PREFERRED_TYPE(String type) throws ElementFormatException;

	public String getAtt_DEFAULT_ID();
	public void setAtt_DEFAULT_ID(String id) throws ElementFormatException;
	
}
