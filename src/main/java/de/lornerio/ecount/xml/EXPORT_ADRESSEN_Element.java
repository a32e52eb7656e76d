/*
 * Declares an Element whose five string attributes (typ, klasse, wert, user and password) are set
 * one at a time. Each setter may throw ElementFormatException.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

public interface EXPORT_ADRESSEN_Element extends Element {
	// Setter
	public void setAtt_typ(String typ) throws ElementFormatException;
	public void setAtt_klasse(String klasse) throws ElementFormatException;
	public void setAtt_wert(String wert) throws ElementFormatException;
	public void setAtt_user(String user) throws ElementFormatException;
	public void setAtt_password(String password) throws ElementFormatException;

}
