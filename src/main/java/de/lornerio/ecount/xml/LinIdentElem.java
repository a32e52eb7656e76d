/*
 * Describes LIN_IDENT child elements, whose only settable attribute is name.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

/**
 * Schnittstelle fuer LIN_IDENT-Elemente.
 */
public interface LinIdentElem extends Element {

	public void setAtt_name(String value) throws ElementFormatException;

}
