package de.lornerio.ecount.xml;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

/**
 * One message response (UCM) of a CONTRL reply, added under an EXPORT_QUITTUNG element. Shared by
 * the ECOUNT and ECOUNTIMPORT schemas.
 */
public interface I_CONTRL_UCM extends Element {
	public void setAtt_REFERENZNUMMER(String REFERENZNUMMER) throws ElementFormatException;
	public void setAtt_KENNUNG(String KENNUNG) throws ElementFormatException;
	public void setAtt_FREIGABENUMMER(String FREIGABENUMMER) throws ElementFormatException;
	public void setAtt_ANWENDUNGSCODE(String ANWENDUNGSCODE) throws ElementFormatException;
	public void setAtt_SERVICE_SEG_BEZ(String SERVICE_SEG_BEZ) throws ElementFormatException;
	public void setAtt_FEHLER_CODE(String FEHLER_CODE) throws ElementFormatException;
	public void setAtt_POS_GRUPPE(String POS_GRUPPE) throws ElementFormatException;
	public void setAtt_POS_SEG(String POS_SEG) throws ElementFormatException;
}
