/*
 * FlvElem models the "FLV" element: text character data, one text attribute "code", and no allowed
 * sub-elements. The constructor hands static attribute and element tables to the base class and
 * takes over the parent's handler. The two completion hooks forward the element either to the
 * EDIFACT-specific handler method or to the generic one. _elementComplete drops both handler
 * references afterwards, so any hook that runs later reaches no handler.
 */
package de.lornerio.edifact.message_def.xml;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.InvalidAttributeException;
import de.lornerio.xml.InvalidElementException;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.DataTypeText;
import de.lornerio.xml.dtype.IDataType;

import java.util.Map;
import java.util.TreeMap;

/**
 * EDIFACT where Field Len Is Variable
 */
public class FlvElem extends Abstract_EDIFACT_STRUCTURE_Element implements EDIFACT_STRUCTURE_Element  {
	private static final long serialVersionUID = 1L;
	public static final String myName = "FLV";

	/**
	 * Construct new empty element
	 */
	public FlvElem() {
		this(null);
	}
	/**
	 * Construct new empty element
	 * @param parent : parent element
	 */
	public FlvElem(Element parent) {
		this((EDIFACT_STRUCTURE_Element)parent, null); 
	}
	/**
	 * Construct new empty element
	 * @param parent : parent element
   	 * @param elemFactory : element factory (null: use default)
	 */
	public FlvElem(EDIFACT_STRUCTURE_Element parent, EDIFACT_STRUCTURE_ElementFactory elemFactory) {
		// The attribute data-type array has one entry, lined up by index with attributeDefs, so
		// "code" at index 0 is parsed as text.
		super(parent, myName, 4, 
				new DataTypeText(), 
				attributeDefs, 
				new IDataType[] {
					new DataTypeText(),
				}, 
				elementDefs, 
				EDIFACT_STRUCTURE_ElementType.FLV, 
				elemFactory);
   		// Copying the parent's handler lets events from nested elements reach the same handler as
   		// their parent; the no-argument constructor starts with no handler.
   		if (parent != null) {
			ElementHandler h = parent.getElementHandler();
			if (h != null) {
				setElementHandler(h);
			}
		} 
   	}

	protected IDataType getAttributeValue(int attId) { return attributeValues[attId]; }

	/* Attribute "code" (index: 0) */
	public static final int att_code = 0;
	public static final String attName_code = "code";
	public static final int getAttId_code() { return att_code; }
	/**
	 * Name of FLV
	 * @return "code" attribute je nach Verfuegbarkeit als String, null oder leer
	 */
	public String getAtt_code() {
		return _getAttribute(att_code);
	}
	/**
	 * Name of FLV
	 * @param value Neuer Wert;
	 */
	public void setAtt_code(String value) throws ElementFormatException  {
		_setAttribute(att_code, value);
	}

	/**
	 * Array position is the attribute id, so this order must match att_code and the data-type
	 * array above.
	 */
	private static final AttributeDefinition[] attributeDefs = new AttributeDefinition[] {
		new AttributeDefinition(attName_code, 0), 
	};

	private static final Map<String, Integer> attributeIds = new TreeMap<String, Integer>();
	static {
		for (int i = 0; i < attributeDefs.length; i++) {
			attributeIds.put(attributeDefs[i].name, i);
		}
	}
	/**
	 * A name missing from attributeIds, for example "foo", gets no local id and is resolved by the
	 * superclass.
	 */
	@Override
	public int getAttributeID(String attribName) throws InvalidAttributeException {
		Integer attId = attributeIds.get(attribName);
		if (attId != null) {
			return attId;
		} else {
			return super.getAttributeID(attribName);
		}
	}


	/**
	 * With no element definitions, subElementIds stays empty and every lookup in getElementTypeID
	 * falls through to the superclass.
	 */
	private static final ElementDefinition[] elementDefs = new ElementDefinition[] {
	};

	private static final Map<String, Integer> subElementIds = new TreeMap<String, Integer>();
	static {
		for (int i = 0; i < elementDefs.length; i++) {
			subElementIds.put(elementDefs[i].name, i);
		}
	}
	@Override
	public int getElementTypeID(String elementName) throws InvalidElementException {
		Integer elementId = subElementIds.get(elementName);
		if (elementId != null) {
			return elementId;
		} else {
			return super.getElementTypeID(elementName);
		}
	}


	/**
	 * This stays null because this class has no setPageable methods; it is static and therefore
	 * shared by all instances.
	 */
	private static int[] pagedElementIds = null;

	/**
	 * setElementHandler keeps at most one of these two fields non-null; both are transient, so a
	 * deserialized element has no handler.
	 */
	private transient EDIFACT_STRUCTURE_Handler edifact_structure_Handler = null;
	private transient ElementHandler handler = null;
	@Override
	public ElementHandler getElementHandler() {
		return (edifact_structure_Handler != null) ? edifact_structure_Handler : handler;
	}
	/**
	 * Passing null clears both fields, which switches off callbacks for this element.
	 */
	public void setElementHandler(ElementHandler handler) {
		if (handler instanceof EDIFACT_STRUCTURE_Handler) {
			this.edifact_structure_Handler = (EDIFACT_STRUCTURE_Handler)handler;
			this.handler = null;
		} else {
		    this.edifact_structure_Handler = null;
		    this.handler = handler;
		}
	}
	protected void _attributesComplete() throws XMLException {
		if (edifact_structure_Handler != null) {
			edifact_structure_Handler.handle_FLV_Attributes(this);
		} else if (handler != null) {
			handler.handleElementAttributes(this);
		}
	}
	protected void _elementComplete() throws XMLException {
		if (edifact_structure_Handler != null) {
			edifact_structure_Handler.handle_FLV(this);
		} else if (handler != null) {
			handler.handleElement(this);
		}
		// Clearing after dispatch ends this element's reference to the handler.
		edifact_structure_Handler = null;
		this.handler = null;
	}
	protected int[] getPagedElementIds() { return pagedElementIds; }
}
