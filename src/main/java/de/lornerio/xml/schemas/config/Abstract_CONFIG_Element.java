package de.lornerio.xml.schemas.config;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.dtype.IDataType;

/*
 * This class provides an element factory 
 * that is used to create new (sub-)elements to be inserted into the document. 
 * It can be set to get other element classes on a per document base or even per parent base. 
 * If no factory is set for a certain element, the factory of its parent is asked. 
 * When an element has no parent, a default factory class is used.
 */

abstract class Abstract_CONFIG_Element extends BaseElement
		implements CONFIG_Element {
	private static final long serialVersionUID = 1L;
	/**
	 * Transient, so a deserialized element has no own factory and resolves one through its parent
	 * or the default.
	 */
	private transient CONFIG_ElementFactory elemFactory = null;
	/**
	 * One instance shared by every element that finds no factory on itself or any ancestor.
	 */
	private static final CONFIG_ElementFactory defaultElemFactory = new CONFIG_ElementFactory();
	private final CONFIG_ElementType elemType;

	protected Abstract_CONFIG_Element(CONFIG_Element parent, String typeName,
			int contentType, IDataType content,
			AttributeDefinition[] attributeDefinitions,
			IDataType[] attributeValues, ElementDefinition[] elementDefs,
			CONFIG_ElementType elemType, CONFIG_ElementFactory elemFactory) {
		super(parent, typeName, contentType, content, attributeDefinitions,
				attributeValues, elementDefs);
		this.elemType = elemType;
		this.elemFactory = elemFactory;
	}

	/**
	 * Sets the elementfactory of the current elem. This
	 * affects the current element and the subelements that have no
	 * factory of their own.
	 */
	public void setElementFactory(CONFIG_ElementFactory elemFactory) {
		this.elemFactory = elemFactory;
	}

	/** Retrieves the elementfactory of the current elem. */
	public CONFIG_ElementFactory getElementFactory() {
		if (elemFactory != null)
			return elemFactory;

		// Walks up the parents recursively; a parent that is not an Abstract_CONFIG_Element ends
		// the walk with the default factory.
		final Element parent = this.getParent();
		return (parent instanceof Abstract_CONFIG_Element) ? ((Abstract_CONFIG_Element) parent)
				.getElementFactory()
				: defaultElemFactory;
	}

	/** Returns the CONFIG_ElementType of this element. */
	@Override
	public CONFIG_ElementType getElementType() {
		return elemType;
	}
	
	/**
	 * Creates a new subelement of the given type and returns it.
	 * It is not added to this elements list of subelements.
	 * @param typeId Id of the element that is to be created.
	 */
	public Element createSubElement(int typeId) {
		// typeId indexes elementDefs and must be in its range; every definition must be a
		// CONFIG_ElementDefinition. The new element gets this element's effective factory but a
		// null parent, so it takes over no handler.
		return getElementFactory().createElement(((CONFIG_ElementDefinition) elementDefs[typeId]).elemType,null);
	}
}
