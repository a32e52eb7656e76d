/*
 * Describes a child element by name, occurrence bounds and import type. It builds that element
 * through the parent's resolved factory, or through its own static default factory when there is
 * no parent.
 */
package de.lornerio.ecount.dataimport.xml.ecountimport;

import de.lornerio.xml.BaseElement2;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition2;

public class ECOUNTIMPORT_ElementDefinition extends ElementDefinition2 {

	private static final long serialVersionUID = 1L;

	private static final ECOUNTIMPORT_ElementFactory defaultElementFactory = new ECOUNTIMPORT_ElementFactory();

	final ECOUNTIMPORT_ElementType elemType;

	public ECOUNTIMPORT_ElementDefinition (String name, int minOccurs, int maxOccurs, ECOUNTIMPORT_ElementType elemType) {
		super(name, minOccurs, maxOccurs);

		this.elemType = elemType;
	}

	public Element createElement (BaseElement2 parent) {

		// The cast throws ClassCastException if a non-null parent is not an import element.
		Abstract_ECOUNTIMPORT_Element p = (Abstract_ECOUNTIMPORT_Element)parent;

		ECOUNTIMPORT_ElementFactory f = (p != null) ? p.getElementFactory() : defaultElementFactory;

		return f.createElement(elemType, p);

	}

}
