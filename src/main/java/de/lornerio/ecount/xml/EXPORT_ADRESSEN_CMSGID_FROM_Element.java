/*
 * Declares an Element with the attribute setters of EXPORT_ADRESSEN_CMSGID_Element except the two
 * orig_empfaenger ones, so only the sender's id and id type are set. Each setter may throw
 * ElementFormatException.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

public interface EXPORT_ADRESSEN_CMSGID_FROM_Element extends Element {
	// Setter
	public void setAtt_cmsg_id(String cmsg_id) throws ElementFormatException;
	public void setAtt_src_email_from(String src_email_from) throws ElementFormatException;
	public void setAtt_src_email_to(String src_email_to) throws ElementFormatException;
	public void setAtt_reply_method(String reply_method) throws ElementFormatException;
	public void setAtt_defaultAddress(String defaultAddress) throws ElementFormatException;
	public void setAtt_orig_sender_id(String orig_sender_id) throws ElementFormatException;
	public void setAtt_orig_sender_id_typ(String orig_sender_id_typ) throws ElementFormatException;

}
