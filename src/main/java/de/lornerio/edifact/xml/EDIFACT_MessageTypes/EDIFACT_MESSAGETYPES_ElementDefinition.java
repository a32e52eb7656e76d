/*
 * Describes one child element slot by name, occurrence bounds and element type, and builds
 * instances of that type on demand.
 */
package de.lornerio.edifact.xml.EDIFACT_MessageTypes;

import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;

public class EDIFACT_MESSAGETYPES_ElementDefinition extends ElementDefinition {
	private static final long serialVersionUID = 1L;

	private static final EDIFACT_MESSAGETYPES_ElementFactory defaultElementFactory = new EDIFACT_MESSAGETYPES_ElementFactory();

	final EDIFACT_MESSAGETYPES_ElementType elemType;

	public EDIFACT_MESSAGETYPES_ElementDefinition(String name, int minOccurs, int maxOccurs, EDIFACT_MESSAGETYPES_ElementType elemType) {
		super(name, minOccurs, maxOccurs);
		this.elemType = elemType;
	}

	public Element createElement(BaseElement parent) {
		Abstract_EDIFACT_MESSAGETYPES_Element parentElement = (Abstract_EDIFACT_MESSAGETYPES_Element)parent;
		// A null parent falls back to one shared static factory; otherwise the parent's own
		// factory builds the child. A non-null parent of another class fails the cast above with a
		// ClassCastException.
		EDIFACT_MESSAGETYPES_ElementFactory elementFactory = parentElement != null ? parentElement.getElementFactory() : defaultElementFactory;
		return elementFactory.createElement(elemType, parentElement);
	}
}
