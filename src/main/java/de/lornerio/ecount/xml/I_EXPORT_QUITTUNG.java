package de.lornerio.ecount.xml;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

/**
 * Acknowledgement (e.g. a CONTRL) requested under an EXPORT_ECOUNT element; its errors go into
 * CONTRL_UCM children. Shared by the ECOUNT and ECOUNTIMPORT schemas.
 */
public interface I_EXPORT_QUITTUNG extends Element {
	public void setAtt_VERSION(String VERSION) throws ElementFormatException;
	public void setAtt_typ(String typ) throws ElementFormatException;
	public void setAtt_ref(String ref) throws ElementFormatException;
	public void setAtt_aktion(String aktion) throws ElementFormatException;
	public void setAtt_SERVICE_SEG_BEZ(String SERVICE_SEG_BEZ) throws ElementFormatException;
	public void setAtt_FEHLER_CODE(String FEHLER_CODE) throws ElementFormatException;
	public void setAtt_POS_SEG(String POS_SEG) throws ElementFormatException;
	public void setAtt_POS_GRUPPE(String POS_GRUPPE) throws ElementFormatException;
}
