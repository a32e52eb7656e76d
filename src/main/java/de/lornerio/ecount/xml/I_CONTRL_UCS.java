package de.lornerio.ecount.xml;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

/**
 * One segment error (UCS) of a CONTRL reply, added under a CONTRL_UCM element. Shared by the
 * ECOUNT and ECOUNTIMPORT schemas.
 */
public interface I_CONTRL_UCS extends Element {
	public void setAtt_POS_SEG(String POS_SEG) throws ElementFormatException;
	public void setAtt_FEHLER_CODE(String FEHLER_CODE) throws ElementFormatException;
}
