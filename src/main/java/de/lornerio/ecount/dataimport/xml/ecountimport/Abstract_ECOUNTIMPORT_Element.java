/*
 * Gives each import element a fixed element type and an optional factory, and builds its child
 * elements through that factory. The factory is resolved when needed: the element's own, else the
 * nearest import ancestor's, else a static default. createSubElement uses the definition at a type
 * id to pick the element type.
 */
package de.lornerio.ecount.dataimport.xml.ecountimport;

import de.lornerio.xml.BaseElement2;
import de.lornerio.xml.Element;

abstract class Abstract_ECOUNTIMPORT_Element extends BaseElement2 implements ECOUNTIMPORT_Element {

	private static final long serialVersionUID = 1L;

	private transient ECOUNTIMPORT_ElementFactory elemFactory = null;

	private static final ECOUNTIMPORT_ElementFactory defaultElemFactory = new ECOUNTIMPORT_ElementFactory();

	private final ECOUNTIMPORT_ElementType elemType;

	protected Abstract_ECOUNTIMPORT_Element (ECOUNTIMPORT_Element parent, ECOUNTIMPORT_ElementType elemType, ECOUNTIMPORT_ElementFactory elemFactory) {
		super(parent);
		this.elemType = elemType;
		this.elemFactory = elemFactory;
	}

	public void setElementFactory (ECOUNTIMPORT_ElementFactory elemFactory) {
		this.elemFactory = elemFactory;
	}

	public ECOUNTIMPORT_ElementFactory getElementFactory () {
		// The field is transient, so after deserialization it is null and the lookup falls back to
		// the ancestors or the default.
		if (elemFactory != null) {
			return elemFactory;
		}

		Element parent = this.getParent();
		return (parent instanceof Abstract_ECOUNTIMPORT_Element) ? ((Abstract_ECOUNTIMPORT_Element)parent).getElementFactory() : defaultElemFactory;
	}

	public ECOUNTIMPORT_ElementType getElementType () {
		return elemType;
	}

	public Element createSubElement (int typeId) {
		return getElementFactory().createElement(((ECOUNTIMPORT_ElementDefinition)getElementDefs()[typeId]).elemType, null);
	}

}
