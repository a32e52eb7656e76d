package de.lornerio.xml.schemas.config;

import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;

/**
 * Element definition that creates its elements through the parent's element
 * factory, or a default factory when there is no parent.
 */
 
public class CONFIG_ElementDefinition extends ElementDefinition {
	private static final long serialVersionUID = 1L;
	/**
	 * A separate default instance from the one in Abstract_CONFIG_Element.
	 */
	private static final CONFIG_ElementFactory defaultElementFactory = new CONFIG_ElementFactory();
	final CONFIG_ElementType elemType;

	public CONFIG_ElementDefinition(String name, int minOccurs, int maxOccurs,
			CONFIG_ElementType elemType) {
		super(name, minOccurs, maxOccurs);
		this.elemType = elemType;
	}

	public Element createElement(BaseElement parent) {
		// A parent outside this package fails the cast; a null parent uses the default factory.
		final Abstract_CONFIG_Element configParent = (Abstract_CONFIG_Element) parent;
		final CONFIG_ElementFactory factory = (configParent != null) ? configParent
				.getElementFactory()
				: defaultElementFactory;
		// The parent is passed on, so the new element takes over the parent's handler.
		return factory.createElement(elemType, configParent);
	}
}
