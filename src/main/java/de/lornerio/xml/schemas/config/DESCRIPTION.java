package de.lornerio.xml.schemas.config;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.DataTypeText;
import de.lornerio.xml.dtype.IDataType;

/**
 * DESCRIPTION
 */
public class DESCRIPTION extends Abstract_CONFIG_Element implements
		CONFIG_Element {
	private static final long serialVersionUID = 1L;
	/* Name of XML elements of this class. */
	public static final String myName = "DESCRIPTION";

	/**
	 * Constructor without parent element. Constructs a new element instance
	 * using the default element facory.
	 */
	public DESCRIPTION() {
		// Resolves to DESCRIPTION(Element), so no handler is taken over and the factory comes from
		// the default.
		this(null);
	}

	/**
	 * Constructor with reference to a parent element. Constructs a new element
	 * instance using the parent's element factory.
	 */
	public DESCRIPTION(Element parent) {
		// A parent that is not a CONFIG_Element fails the cast; null passes.
		this((CONFIG_Element) parent, null);
	}

	/**
	 * Constructor with reference to a parent element and an element factory.
	 * Takes over the parent's element handler, if there is one.
	 */
	public DESCRIPTION(CONFIG_Element parent, CONFIG_ElementFactory elemFactory) {
		// Text content, with no attributes and no sub elements, matching the empty attDefs and
		// elemDefs.
		super(parent, "DESCRIPTION", 4, new DataTypeText(),
				attDefs, new IDataType[0], elemDefs,
				CONFIG_ElementType.DESCRIPTION, elemFactory);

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

	/** Element definitions of elements of this class. */
	private static final ElementDefinition[] elemDefs = {};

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
	 * detected.
	 * If the attributes should not be required before the element is complete,
	 * a handler implementation could process them here.
	 */
	protected void _attributesComplete() throws XMLException {
		// The typed handler wins; the generic one is called only when no CONFIG_Handler is
		// registered.
		if (config_Handler != null)
			config_Handler.handle_DESCRIPTION_Attributes(this);
		else if (handler != null)
			handler.handleElementAttributes(this);

	}

	/**
	 * This method is called from the library, when the element is completely
	 * received. The handlers are released afterwards.
	 */
	protected void _elementComplete() throws XMLException {

		if (config_Handler != null)
			config_Handler.handle_DESCRIPTION(this);
		else if (handler != null)
			handler.handleElement(this);

		// Handlers are released after completion, so a repeated completion call reaches no
		// handler.
		this.config_Handler = null;
		this.handler = null;
	}

	/**
	 * With no sub element definitions and no setter, this stays null.
	 */
	private static int[] pagedElementIds = null;

	protected int[] getPagedElementIds() {
		return pagedElementIds;
	}
}
