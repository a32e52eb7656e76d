package de.lornerio.edifact.message_def.xml;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.dtype.IDataType;

/**
 * Basisklasse für Element-Typen von Nachrichten-Definitionen.<br>
 * Über die optionale Zuweisung einer Element-Factory
 * (siehe {@link #setElementFactory(EDIFACT_STRUCTURE_ElementFactory)})
 * lässt sich das Anlegen von Sub-Elementen anpassen.
 * Ist keine Factory gesetzt, wird die des ELTERN-Elements verwendet.
 * Existiert dort auch keine gesetzte Factory, wird eine interne Default-Factory
 * verwendet.
 */
abstract class Abstract_EDIFACT_STRUCTURE_Element extends BaseElement
        implements EDIFACT_STRUCTURE_Element {

    private static final long serialVersionUID = 1L;

    /**
     * Transient, so it is null after deserialization; the element then uses the factory of a
     * parent or the default one until a new factory is set.
     */
    private transient EDIFACT_STRUCTURE_ElementFactory elemFactory = null;

	/**
	 * One default factory, shared by the elements of all trees.
	 */
	private static final EDIFACT_STRUCTURE_ElementFactory defaultElemFactory
			= new EDIFACT_STRUCTURE_ElementFactory();

	private final EDIFACT_STRUCTURE_ElementType elemType;

	/**
	 * Konstruktor
	 *
	 * @param parent parent element, maybe <code>null</code>
	 * @param typeName Typ-Name des Elements
	 * @param contentType Content-Typ
	 * @param content der Content
	 * @param attributeDefinitions Attribut-Definitionen oder <code>null</code>
	 * @param attributeValues Attribut-Werte oder <code>null</code>
	 * @param elementDefs EDIFACT_STRUCTURE_ElementDefinitions
	 * @param elemType Type des jeweiligen Elements (siehe Attribut)
	 * @param elemFactory {@link EDIFACT_STRUCTURE_ElementFactory}, die für das
	 *            Anlegen von Sub-Elementen verwendet wird, oder
	 *            <code>null</code>
	 */
	protected Abstract_EDIFACT_STRUCTURE_Element(
			EDIFACT_STRUCTURE_Element parent,
			String typeName,
			int contentType,
			IDataType content,
			AttributeDefinition[] attributeDefinitions,
			IDataType[] attributeValues,
			ElementDefinition[] elementDefs,
			EDIFACT_STRUCTURE_ElementType elemType,
			EDIFACT_STRUCTURE_ElementFactory elemFactory) {
		super(parent, typeName, contentType,
				content, attributeDefinitions, attributeValues, elementDefs);
		this.elemType = elemType;
		this.elemFactory = elemFactory;
	}

	/**
	 * Passing null makes this element inherit the factory from its parent again.
	 */
	public void setElementFactory(EDIFACT_STRUCTURE_ElementFactory elemFactory)
	{
		this.elemFactory = elemFactory;
	}

	/**
	 * Walks up the parent chain: this element's own factory, else that of the nearest ancestor
	 * that has one. The default is used once the parent is null or is not an
	 * Abstract_EDIFACT_STRUCTURE_Element, since instanceof is false for null.
	 */
	public EDIFACT_STRUCTURE_ElementFactory getElementFactory() {
		if (elemFactory != null) {
			return elemFactory;
		}
		Element parent = getParent();
		return (parent instanceof Abstract_EDIFACT_STRUCTURE_Element)
				? (((Abstract_EDIFACT_STRUCTURE_Element)parent)
						.getElementFactory())
				: defaultElemFactory;
	}

	@Override
	public EDIFACT_STRUCTURE_ElementType getElementType() {
		return elemType;
	}

	/**
	 * typeId indexes elementDefs. That entry must be an EDIFACT_STRUCTURE_ElementDefinition, or a
	 * ClassCastException is thrown. An index outside the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Element createSubElement(int typeId) {
		return getElementFactory().createElement(
				((EDIFACT_STRUCTURE_ElementDefinition) elementDefs[typeId]).elemType, null);
	}
}
