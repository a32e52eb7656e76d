/*
 * Models the EDIFACT_Rules element: it has no attributes and allows only Rule as a sub-element, at
 * index 0. Its name-to-id maps are built in static blocks from the definition arrays. Unknown
 * names fall through to the superclass lookups. An element reports its completion to a handler
 * that is either set explicitly or inherited from its parent at construction. The typed handler
 * gets the EDIFACT_Rules-specific callbacks, while any other handler gets the generic ones. After
 * the element-complete callback, both handler references are cleared.
 */
package de.lornerio.edifact.message_def.xml;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.InvalidAttributeException;
import de.lornerio.xml.InvalidElementException;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.IDataType;

import java.util.Map;
import java.util.TreeMap;

public class EdifactRulesElem extends Abstract_EDIFACT_STRUCTURE_Element implements EDIFACT_STRUCTURE_Element {

	private static final long serialVersionUID = 1L;
	
	public static final String myName = "EDIFACT_Rules";



	public EdifactRulesElem() {
		this(null);
	}
	
	/**
	 * The cast fails with ClassCastException for a non-null parent that is not an
	 * EDIFACT_STRUCTURE_Element. A null parent passes through.
	 */
	public EdifactRulesElem(Element parent) {
		this((EDIFACT_STRUCTURE_Element)parent, null);
	}
	
	/**
	 * Copies the parent's handler, if any, so a new child reports to the same handler as its
	 * parent without separate setup.
	 */
	public EdifactRulesElem(EDIFACT_STRUCTURE_Element parent, EDIFACT_STRUCTURE_ElementFactory elemFactory) {
		super(parent, myName, 1, null, attributeDefs, new IDataType[0], elementDefs, EDIFACT_STRUCTURE_ElementType.EDIFACT_Rules, elemFactory);
		if (parent != null) {
			ElementHandler parentHandler = parent.getElementHandler();
			if (parentHandler != null) {
				setElementHandler(parentHandler);
			}
		}
	}
	
	
	protected IDataType getAttributeValue(int attId) {
		return attributeValues[attId];
	}

	//////////////////////////////////////////////////
	//  Attributes
	//////////////////////////////////////////////////

	private final static AttributeDefinition[] attributeDefs = new AttributeDefinition [] {
	};
	/**
	 * Stays empty because attributeDefs is empty. As a result, getAttributeID always defers to the
	 * superclass.
	 */
	private static final Map<String, Integer> attributeIds = new TreeMap<String, Integer> ();
	static {
		for (int i = 0; i < attributeDefs.length; i++) {
			attributeIds.put(attributeDefs[i].name, Integer.valueOf(i));
		}	
	}
	@Override
	public int getAttributeID(String attribName) throws InvalidAttributeException {
		Integer attId = attributeIds.get(attribName);
		if (attId != null) {
			return attId.intValue();
		}
		return super.getAttributeID(attribName);
	}

	//////////////////////////////////////////////////
	//  Sub Elements
	//////////////////////////////////////////////////

	public final static int elemId_Rule = 0;
	
	/**
	 * Each position in this array is the id used for that sub-element. Rule sits at position 0,
	 * which matches elemId_Rule and the id stored in subElementIds.
	 */
	private final static ElementDefinition elementDefs[] = {
		new EDIFACT_STRUCTURE_ElementDefinition("Rule", 0, -1,
			EDIFACT_STRUCTURE_ElementType.Rule),
	};

	private static final Map<String, Integer> subElementIds = new TreeMap<String, Integer> ();
	static {
		for (int i = 0; i < elementDefs.length; i++) {
			subElementIds.put(elementDefs[i].name, Integer.valueOf(i));
		}	
	}

	public static final int getElemId_Rule() {
		return elemId_Rule;
	}

	public RuleElem addElem_Rule(){
		return (RuleElem)_newSubElement(elemId_Rule);
	}

	public void addElem_Rule(RuleElem elem){
		addSubElement(elemId_Rule, elem);
	}

	/**
	 * Copies the generic array into a RuleElem array of the same length. System.arraycopy throws
	 * ArrayStoreException if any entry is not a RuleElem.
	 */
	public RuleElem[] getElems_Rule() {
		Element[] generic = _getSubElementArray(elemId_Rule);
		RuleElem[] ret = new RuleElem[generic.length];
		System.arraycopy(generic, 0, ret, 0, ret.length);
		return ret;
	}

	public int getCountRule() {
		return getSubElementCount(elemId_Rule);
	}

	public RuleElem getRuleAt(int index) {
		return (RuleElem)_getSubElementAt(elemId_Rule, index);
	}
			
	/**
	 * Returns null when there is no Rule sub-element, instead of calling getValue on null.
	 */
	public String getValue_Rule() throws XMLException {
		RuleElem subElem = (RuleElem)_getSubElement(elemId_Rule);
		return subElem == null ? null : subElem.getValue();
	}

	public RuleElem getRule() throws XMLException {
		return (RuleElem)_getSubElement(elemId_Rule);
	}

	/**
	 * pagedElementIds is static, so this setting changes every EdifactRulesElem instance, not only
	 * the one it is called through.
	 */
	public static void setPageable_Rule(boolean pageable) {
		pagedElementIds = pageable ? BaseElement.addInt(elemId_Rule, pagedElementIds) : BaseElement.removeInt(elemId_Rule, pagedElementIds);
	}
		
	@Override
	public int getElementTypeID(String elementName) throws InvalidElementException {
		Integer elementId = subElementIds.get(elementName);
		if (elementId != null) {
			return elementId.intValue();
		}
		return super.getElementTypeID(elementName);
	}

	//////////////////////////////////////////////////
	//  Base members
	//////////////////////////////////////////////////

	private transient EDIFACT_STRUCTURE_Handler edifact_structure_Handler = null;
	private transient ElementHandler handler = null;

	@Override
	public ElementHandler getElementHandler() {
		return edifact_structure_Handler != null ? edifact_structure_Handler : handler;
	}
	/**
	 * Only one of the two fields is non-null after this call. A typed handler goes into the typed
	 * field so that the specific callbacks are used. Passing null clears both fields.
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
			edifact_structure_Handler.handle_EDIFACT_Rules_Attributes(this);
		} else if (handler != null) {
			handler.handleElementAttributes(this);
		}
	}
	/**
	 * Both fields are cleared after the callback, so any later completion of this element reaches
	 * no handler. Because the fields are transient, a deserialized instance also starts with no
	 * handler.
	 */
	protected void _elementComplete() throws XMLException {
		if (edifact_structure_Handler != null) {
			edifact_structure_Handler.handle_EDIFACT_Rules(this);
		} else if (handler != null) {
			handler.handleElement(this);
		}
		edifact_structure_Handler = null;
		handler = null;
	}
	
	//////////////////////////////////////////////////
	//  Paged Elements
	//////////////////////////////////////////////////

	private static int [] pagedElementIds = null;
	/**
	 * Returns the shared static array, which stays null until setPageable_Rule has been called.
	 */
	protected int[] getPagedElementIds() {
		return pagedElementIds;
	}
			
}
