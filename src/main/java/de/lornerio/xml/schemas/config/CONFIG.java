package de.lornerio.xml.schemas.config;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.IDataType;

/**
 * CONFIG
 */
public class CONFIG extends Abstract_CONFIG_Element implements CONFIG_Element {
	private static final long serialVersionUID = 1L;
	/* Name of XML elements of this class. */
	public static final String myName = "CONFIG";

	/**
	 * Constructor without parent element. Constructs a new element instance
	 * using the default element facory.
	 */
	public CONFIG() {
		// Resolves to CONFIG(Element), so no handler is taken over and the factory comes from the
		// default.
		this(null);
	}

	/**
	 * Constructor with reference to a parent element. Constructs a new element
	 * instance using the parent's element factory.
	 */
	public CONFIG(Element parent) {
		// A parent that is not a CONFIG_Element fails the cast; null passes. A null factory is
		// resolved through the parent when needed.
		this((CONFIG_Element) parent, null);
	}

	/**
	 * Constructor with reference to a parent element and an element factory.
	 * Takes over the parent's element handler, if there is one.
	 */
	public CONFIG(CONFIG_Element parent, CONFIG_ElementFactory elemFactory) {
		// Empty attribute value array to match the empty attDefs.
		super(parent, "CONFIG", 1, null, attDefs,
				new IDataType[0], elemDefs, CONFIG_ElementType.CONFIG,
				elemFactory);

		// The handler is copied once; a later change to the parent's handler does not reach this
		// element.
		if (parent != null) {
			final ElementHandler h = parent.getElementHandler();
			if (h != null)
				this.setElementHandler(h);
		}
	}

	protected IDataType getAttributeValue(int attId) {
		return attributeValues[attId];
	}

	/** Attribute definitions of elements of this class. */
	private static final AttributeDefinition[] attDefs = {};

	/* Ids of sub elements of this class. */
	public static final int elemId_PROPERTY = 0;

	/* Returns the id of a subelement. */
	public static final int getElemId_PROPERTY() {
		return elemId_PROPERTY;
	}

	/* Creates a new sub element and adds it at the end of the list of elements. */
	public PROPERTY addElem_PROPERTY() {
		// elemId_PROPERTY is the index of the PROPERTY entry in elemDefs; both must stay in step.
		return (PROPERTY) _newSubElement(elemId_PROPERTY);
	}

	/* Adds a sub element at the end of the list of elements. */
	public void addElem_PROPERTY(PROPERTY elem) {
		addSubElement(elemId_PROPERTY, elem);
	}

	/* Returns the sub elements of this type as an array. */
	public PROPERTY[] getElems_PROPERTY() {
		final Element[] generic = _getSubElementArray(elemId_PROPERTY);
		final PROPERTY[] ret = new PROPERTY[generic.length];
		// The typed copy throws ArrayStoreException if any entry is not a PROPERTY.
		System.arraycopy(generic, 0, ret, 0, ret.length);
		return ret;
	}

	/* Returns the number of sub elements of this type. */
	public int getCountPROPERTY() {
		return getSubElementCount(elemId_PROPERTY);
	}

	/* Returns the specified sub element of this element. */
	public PROPERTY getPROPERTYAt(int index) {
		return (PROPERTY) _getSubElementAt(elemId_PROPERTY, index);
	}

	/* Returns the content of the first sub element of this type. */
	public String getValue_PROPERTY() throws XMLException {
		final PROPERTY subElem = (PROPERTY) _getSubElement(elemId_PROPERTY);
		// A missing first PROPERTY yields null rather than an exception.
		return subElem == null ? null : subElem.getValue();
	}

	/* Returns the first sub element of this type. */
	public PROPERTY getPROPERTY() throws XMLException {
		return (PROPERTY) _getSubElement(elemId_PROPERTY);
	}

	/**
	 * Adds/Removes the subelements of type PROPERTY to/from the list of subelements that will be paged. 
	 */
	public static void setPageable_PROPERTY(boolean pageable) {
		// Static, so it changes paging for PROPERTY under every CONFIG instance.
		pagedElementIds = pageable ? BaseElement.addInt(elemId_PROPERTY,
				pagedElementIds) : BaseElement.removeInt(elemId_PROPERTY,
				pagedElementIds);
	}

	/** Element definitions of elements of this class. */
	private static final ElementDefinition[] elemDefs = {
			new CONFIG_ElementDefinition("PROPERTY",
					0, -1,
					CONFIG_ElementType.PROPERTY) };

	/** The registered single handler for this class. Must be transient */
	private transient CONFIG_Handler config_Handler = null;

	/**
	 * The registered generic handler, if a more specific one is not registered.
	 * Must be transient.
	 */
	private transient ElementHandler handler = null;

	/** Gets the registered handler for this class, if there is one. */
	@Override
	public ElementHandler getElementHandler() {
		// The typed handler wins over the generic one.
		return config_Handler != null ? config_Handler : handler;
	}

	/** Registers a handler with this class. */
	public void setElementHandler(ElementHandler handler) {
		// Only one of the two fields is set; null clears both.
		if (handler instanceof CONFIG_Handler) {
			config_Handler = (CONFIG_Handler) handler;
			this.handler = null;
		} else {
			config_Handler = null;
			this.handler = handler;
		}
	}

	/**
	 * This method is called from the library, when the end of the attributes is
	 * detected. If the attributes should not be required before the element is
	 * complete, a handler implementation could process them here.
	 */
	protected void _attributesComplete() throws XMLException {
		// Attribute callback comes before the element callback for the same element.
		if (config_Handler != null)
			config_Handler.handle_CONFIG_Attributes(this);
		else if (handler != null)
			handler.handleElementAttributes(this);
	}

	/**
	 * This method is called from the library, when the element is completely
	 * received. The handlers are released afterwards.
	 */
	protected void _elementComplete() throws XMLException {

		if (config_Handler != null)
			config_Handler.handle_CONFIG(this);
		else if (handler != null)
			handler.handleElement(this);

		// Handlers are released after completion, so a repeated completion call reaches no
		// handler.
		this.config_Handler = null;
		this.handler = null;
	}

	/**
	 * Null until setPageable_PROPERTY is called, meaning nothing is paged.
	 */
	private static int[] pagedElementIds = null;

	protected int[] getPagedElementIds() {
		return pagedElementIds;
	}
}
