package de.lornerio.ecount.xml;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

/**
 * Sender and receiver of an export, as returned by
 * EXPORT_ECOUNT_Element.addElem_EXPORT_SENDER_EMPFAENGER. Shared by the ECOUNT and ECOUNTIMPORT
 * schemas.
 */
public interface I_EXPORT_SENDER_EMPFAENGER extends Element {
	public void setAtt_empfaenger_id(String empfaenger_id) throws ElementFormatException;
	public void setAtt_empfaenger_idtyp(String empfaenger_idtyp) throws ElementFormatException;
	public void setAtt_sender_id(String sender_id) throws ElementFormatException;
	public void setAtt_sender_idtyp(String sender_idtyp) throws ElementFormatException;
	public void setAtt_version(String version) throws ElementFormatException;
}
