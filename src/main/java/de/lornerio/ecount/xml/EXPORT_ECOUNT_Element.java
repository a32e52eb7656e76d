/*
 * Declares the Element that sits above the other export elements. It has six string attribute
 * setters, each able to throw ElementFormatException, and seven addElem_ methods that each return
 * a child interface for the caller to fill.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

public interface EXPORT_ECOUNT_Element extends Element {
	// Setter
	public void setAtt_betreff(String betreff) throws ElementFormatException;
	public void setAtt_format(String format) throws ElementFormatException;
	public void setAtt_komprimierung(String komprimierung) throws ElementFormatException;
	public void setAtt_anhangdateiname(String anhangdateiname) throws ElementFormatException;
	public void setAtt_anhangbeschreibung(String anhangbeschreibung) throws ElementFormatException;
	public void setAtt_teilung(String teilung) throws ElementFormatException;
	
	// sub elements
	public EXPORT_ADRESSEN_CMSGID_Element addElem_EXPORT_ADRESSEN_CMSGID();
	public EXPORT_ADRESSEN_Element addElem_EXPORT_ADRESSEN();
	public EXPORT_NACHRICHTEN_TEXTE_Element addElem_EXPORT_NACHRICHTEN_TEXTE();
	public APERAK_Element addElem_APERAK();
	public EXPORT_ADRESSEN_CMSGID_FROM_Element addElem_EXPORT_ADRESSEN_CMSGID_FROM();
	/**
	 * Unlike its siblings, this returns I_EXPORT_SENDER_EMPFAENGER rather than an _Element type.
	 */
	public I_EXPORT_SENDER_EMPFAENGER addElem_EXPORT_SENDER_EMPFAENGER();
	public EXPORT_PARAMETER_Element addElem_EXPORT_PARAMETER();
}
