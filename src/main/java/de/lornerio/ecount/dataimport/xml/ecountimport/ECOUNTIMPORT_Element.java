/*
 * Marks an XML element that can report its import element type.
 */
package de.lornerio.ecount.dataimport.xml.ecountimport;

import de.lornerio.xml.Element;

public interface ECOUNTIMPORT_Element extends Element {

	public ECOUNTIMPORT_ElementType getElementType ();

}
