/*
 * Models the "EDIFACT_Structure" XML element as a node with no attributes and six repeatable kinds
 * of sub-element, each addressed by a fixed integer id. For each kind, typed add, get, count and
 * value methods cast the results of positional helpers in the base class. Name lookups go through
 * static TreeMaps built once from the definition arrays. Element handlers are taken from the
 * parent at construction and called when the attributes, and later the whole element, are
 * complete; after the second call they are dropped. Paging choices live in one static array shared
 * by every instance.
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

public class EdifactStructureElem extends Abstract_EDIFACT_STRUCTURE_Element implements EDIFACT_STRUCTURE_Element {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Element name passed to the base constructor; being public static, it can be read without an
	 * instance.
	 */
	public static final String myName = "EDIFACT_Structure";
	
	public EdifactStructureElem() {
		this(null);
	}
	
	/**
	 * The parent must be null or an EDIFACT_STRUCTURE_Element; any other Element type makes the
	 * cast throw ClassCastException. The element factory is left null.
	 */
	public EdifactStructureElem(Element parent) {
		this((EDIFACT_STRUCTURE_Element) parent, null);
	}
	
	/**
	 * The handler is copied only after super returns, because the handler fields' initializers run
	 * at that point and would reset anything set earlier to null. With no parent, or a parent
	 * without a handler, both handler fields stay null.
	 */
	public EdifactStructureElem(EDIFACT_STRUCTURE_Element parent, EDIFACT_STRUCTURE_ElementFactory elemFactory) {
		super(parent, myName, 1, null, attributeDefs, new IDataType[0], elementDefs, EDIFACT_STRUCTURE_ElementType.EDIFACT_Structure, elemFactory);
		
		// inherit the parent's handler, if any
		if (parent != null) {
			ElementHandler parentHandler = parent.getElementHandler();
			if(parentHandler != null) {
				setElementHandler(parentHandler);
			}
		}
	}

	/**
	 * Indexes the inherited attributeValues array directly, with no range check here; attId is
	 * expected to come from getAttributeID.
	 */
	protected IDataType getAttributeValue(int attId) {
		return attributeValues[attId];
	}
	
	/**
	 * Empty, so the static block registers no names and attributeIds stays empty.
	 */
	private  static final AttributeDefinition[] attributeDefs 	= new AttributeDefinition[] { 
		
	};
	private  static final Map<String, Integer> attributeIds 	= new TreeMap<String, Integer>();
	
	
	/**
	 * Each constant must equal the position of its definition in elementDefs. getElementTypeID
	 * hands out those positions and every typed accessor passes these constants, so reordering one
	 * without the other would route sub-elements to the wrong kind.
	 */
	public static final int elemId_Version 		= 0;
	public static final int elemId_LOV_DEF 		= 1;
	public static final int elemId_Header 		= 2;
	public static final int elemId_Body  		= 3;
	public static final int elemId_Named_Comp_Condition  	= 4;
	public static final int elemId_Named_Condition 			= 5;
	
	/**
	 * Every kind is declared with the same two numbers, 0 and -1, plus its ElementType; the order
	 * of this array fixes the ids.
	 */
	private static final ElementDefinition[] elementDefs = new ElementDefinition[] { 
		new EDIFACT_STRUCTURE_ElementDefinition("Version", 0, -1, EDIFACT_STRUCTURE_ElementType.Version),
		new EDIFACT_STRUCTURE_ElementDefinition("LOV_DEF", 0, -1, EDIFACT_STRUCTURE_ElementType.LOV_DEF),
		new EDIFACT_STRUCTURE_ElementDefinition("Header", 0, -1, EDIFACT_STRUCTURE_ElementType.Header),
		new EDIFACT_STRUCTURE_ElementDefinition("Body", 0, -1, EDIFACT_STRUCTURE_ElementType.Body),
		new EDIFACT_STRUCTURE_ElementDefinition("Named_Comp_Condition", 0, -1, EDIFACT_STRUCTURE_ElementType.Named_Comp_Condition),
		new EDIFACT_STRUCTURE_ElementDefinition("Named_Condition", 0, -1, EDIFACT_STRUCTURE_ElementType.Named_Condition)
	};
	
	private static final Map<String, Integer> subElementIds = new TreeMap<String, Integer>();
	
	// map attribute and sub-element names to their positional ids
	static {
		for (int i=0; i < attributeDefs.length; i++) {
			attributeIds.put(attributeDefs[i].name, i);
		}
		
		// Ids are array positions, so "Version" maps to 0 and "Named_Condition" to 5, matching the
		// constants.
		for (int i=0; i < elementDefs.length; i++) {
			subElementIds.put(elementDefs[i].name, i);
		}
		
		// Starts the shared paging array as null; afterwards only the static setPageable_ methods
		// change it, for all instances at once.
		pagedElementIds = null;
	}

	/**
	 * attributeIds is empty, so this lookup always misses and every name is resolved, or rejected,
	 * by the base class.
	 */
	@Override
	public int getAttributeID(String attribName) throws InvalidAttributeException {
		Integer attId = attributeIds.get(attribName);
		if (attId != null) {
			return attId.intValue();
		}
		
		return super.getAttributeID(attribName);
	}
	
	public static final int getElemId_Version() {
		return elemId_Version;
	}
	
	/**
	 * Creation is delegated to _newSubElement with the Version id; the cast assumes the object
	 * created for that id is a VersionElem, otherwise ClassCastException is thrown.
	 */
	public VersionElem addElem_Version() {
		return (VersionElem) _newSubElement(elemId_Version);
	}
	
	/**
	 * Adds a caller-built sub-element under the Version id; the same pattern repeats for the other
	 * five kinds below.
	 */
	public void addElem_Version(VersionElem elem) {
		addSubElement(elemId_Version, elem);
	}
	
	public VersionElem[] getElems_Version() {
		Element[] generic = _getSubElementArray(elemId_Version);
		
		VersionElem[] ret = new VersionElem[generic.length];
		// System.arraycopy fills the typed array and throws ArrayStoreException if any stored
		// sub-element is not a VersionElem; no sub-elements gives a zero-length array.
		System.arraycopy(generic, 0, ret, 0, ret.length);
		return ret;		
	}
	
	public int getCountVersion() {
		return getSubElementCount(elemId_Version);
	}
	
	public VersionElem getVersionAt(int index) {
		return (VersionElem) _getSubElementAt(elemId_Version, index);
	}
	
	/**
	 * Returns null when _getSubElement finds no Version sub-element, instead of failing; otherwise
	 * returns that sub-element's own value.
	 */
	public String getValue_Version() throws XMLException {
		VersionElem subElem = (VersionElem) _getSubElement(elemId_Version);
		return (subElem == null ? null : subElem.getValue());
	}

	public VersionElem getVersion() throws XMLException {
		return (VersionElem) _getSubElement(elemId_Version);
	}

	/**
	 * Changes the static array, so the choice affects every EdifactStructureElem, not one
	 * instance; true adds id 0 through BaseElement.addInt and false removes it through
	 * BaseElement.removeInt.
	 */
	public static void setPageable_Version(boolean pageable) {
		pagedElementIds = pageable ? BaseElement.addInt(elemId_Version, pagedElementIds) : BaseElement.removeInt(elemId_Version, pagedElementIds);
	}

	public static final int getElemId_LOV_DEF() {
		return elemId_LOV_DEF;
	}
	
	public LOV_DEF addElem_LOV_DEF() {
		return (LOV_DEF) _newSubElement(elemId_LOV_DEF);
	}
	
	public void addElem_LOV_DEF(LOV_DEF elem) {
		addSubElement(elemId_LOV_DEF, elem);
	}
	
	public LOV_DEF[] getElems_LOV_DEF() {
		Element[] generic = _getSubElementArray(elemId_LOV_DEF);
		
		LOV_DEF[] ret = new LOV_DEF[generic.length];
		System.arraycopy(generic, 0, ret, 0, ret.length);
		return ret;		
	}
	
	public int getCountLOV_DEF() {
		return getSubElementCount(elemId_LOV_DEF);
	}
	
	public LOV_DEF getLOV_DEFAt(int index) {
		return (LOV_DEF) _getSubElementAt(elemId_LOV_DEF, index);
	}
	
	public String getValue_LOV_DEF() throws XMLException {
		LOV_DEF subElem = (LOV_DEF) _getSubElement(elemId_LOV_DEF);
		return (subElem == null ? null : subElem.getValue());
	}

	public LOV_DEF getLOV_DEF() throws XMLException {
		return (LOV_DEF) _getSubElement(elemId_LOV_DEF);
	}

	public static void setPageable_LOV_DEF(boolean pageable) {
		pagedElementIds = pageable ? BaseElement.addInt(elemId_LOV_DEF, pagedElementIds) : BaseElement.removeInt(elemId_LOV_DEF, pagedElementIds);
	}

	public static final int getElemId_Header() {
		return elemId_Header;
	}
	
	public HeaderElem addElem_Header() {
		return (HeaderElem) _newSubElement(elemId_Header);
	}
	
	public void addElem_Header(HeaderElem elem) {
		addSubElement(elemId_Header, elem);
	}
	
	public HeaderElem[] getElems_Header() {
		Element[] generic = _getSubElementArray(elemId_Header);
		
		HeaderElem[] ret = new HeaderElem[generic.length];
		System.arraycopy(generic, 0, ret, 0, ret.length);
		return ret;		
	}
	
	public int getCountHeader() {
		return getSubElementCount(elemId_Header);
	}
	
	public HeaderElem getHeaderAt(int index) {
		return (HeaderElem) _getSubElementAt(elemId_Header, index);
	}
	
	public String getValue_Header() throws XMLException {
		HeaderElem subElem = (HeaderElem) _getSubElement(elemId_Header);
		return (subElem == null ? null : subElem.getValue());
	}

	public HeaderElem getHeader() throws XMLException {
		return (HeaderElem) _getSubElement(elemId_Header);
	}

	public static void setPageable_Header(boolean pageable) {
		pagedElementIds = pageable ? BaseElement.addInt(elemId_Header, pagedElementIds) : BaseElement.removeInt(elemId_Header, pagedElementIds);
	}

	public static final int getElemId_Body() {
		return elemId_Body;
	}
	
	public BodyElem addElem_Body() {
		return (BodyElem) _newSubElement(elemId_Body);
	}
	
	public void addElem_Body(BodyElem elem) {
		addSubElement(elemId_Body, elem);
	}
	
	public BodyElem[] getElems_Body() {
		Element[] generic = _getSubElementArray(elemId_Body);
		
		BodyElem[] ret = new BodyElem[generic.length];
		System.arraycopy(generic, 0, ret, 0, ret.length);
		return ret;		
	}
	
	public int getCountBody() {
		return getSubElementCount(elemId_Body);
	}
	
	public BodyElem getBodyAt(int index) {
		return (BodyElem) _getSubElementAt(elemId_Body, index);
	}
	
	public String getValue_Body() throws XMLException {
		BodyElem subElem = (BodyElem) _getSubElement(elemId_Body);
		return (subElem == null ? null : subElem.getValue());
	}

	public BodyElem getBody() throws XMLException {
		return (BodyElem) _getSubElement(elemId_Body);
	}

	public static void setPageable_Body(boolean pageable) {
		pagedElementIds = pageable ? BaseElement.addInt(elemId_Body, pagedElementIds) : BaseElement.removeInt(elemId_Body, pagedElementIds);
	}

	public static final int getElemId_Named_Comp_Condition() {
		return elemId_Named_Comp_Condition;
	}
	
	public NamedCompConditionElem addElem_Named_Comp_Condition() {
		return (NamedCompConditionElem) _newSubElement(elemId_Named_Comp_Condition);
	}
	
	public void addElem_Named_Comp_Condition(NamedCompConditionElem elem) {
		addSubElement(elemId_Named_Comp_Condition, elem);
	}
	
	public NamedCompConditionElem[] getElems_Named_Comp_Condition() {
		Element[] generic = _getSubElementArray(elemId_Named_Comp_Condition);
		
		NamedCompConditionElem[] ret = new NamedCompConditionElem[generic.length];
		System.arraycopy(generic, 0, ret, 0, ret.length);
		return ret;		
	}
	
	public int getCountNamed_Comp_Condition() {
		return getSubElementCount(elemId_Named_Comp_Condition);
	}
	
	public NamedCompConditionElem getNamed_Comp_ConditionAt(int index) {
		return (NamedCompConditionElem) _getSubElementAt(elemId_Named_Comp_Condition, index);
	}
	
	public String getValue_Named_Comp_Condition() throws XMLException {
		NamedCompConditionElem subElem = (NamedCompConditionElem) _getSubElement(elemId_Named_Comp_Condition);
		return (subElem == null ? null : subElem.getValue());
	}

	public NamedCompConditionElem getNamed_Comp_Condition() throws XMLException {
		return (NamedCompConditionElem) _getSubElement(elemId_Named_Comp_Condition);
	}

	public static void setPageable_Named_Comp_Condition(boolean pageable) {
		pagedElementIds = pageable ? BaseElement.addInt(elemId_Named_Comp_Condition, pagedElementIds) : BaseElement.removeInt(elemId_Named_Comp_Condition, pagedElementIds);
	}

	public static final int getElemId_Named_Condition() {
		return elemId_Named_Condition;
	}
	
	public NamedConditionElem addElem_Named_Condition() {
		return (NamedConditionElem) _newSubElement(elemId_Named_Condition);
	}
	
	public void addElem_Named_Condition(NamedConditionElem elem) {
		addSubElement(elemId_Named_Condition, elem);
	}
	
	public NamedConditionElem[] getElems_Named_Condition() {
		Element[] generic = _getSubElementArray(elemId_Named_Condition);
		
		NamedConditionElem[] ret = new NamedConditionElem[generic.length];
		System.arraycopy(generic, 0, ret, 0, ret.length);
		return ret;		
	}
	
	public int getCountNamed_Condition() {
		return getSubElementCount(elemId_Named_Condition);
	}
	
	public NamedConditionElem getNamed_ConditionAt(int index) {
		return (NamedConditionElem) _getSubElementAt(elemId_Named_Condition, index);
	}
	
	public String getValue_Named_Condition() throws XMLException {
		NamedConditionElem subElem = (NamedConditionElem) _getSubElement(elemId_Named_Condition);
		return (subElem == null ? null : subElem.getValue());
	}

	public NamedConditionElem getNamed_Condition() throws XMLException {
		return (NamedConditionElem) _getSubElement(elemId_Named_Condition);
	}

	public static void setPageable_Named_Condition(boolean pageable) {
		pagedElementIds = pageable ? BaseElement.addInt(elemId_Named_Condition, pagedElementIds) : BaseElement.removeInt(elemId_Named_Condition, pagedElementIds);
	}

	/**
	 * Known names resolve from subElementIds, for example "Body" gives 3 and "Header" gives 2; any
	 * other name falls through to the base class, which may throw InvalidElementException.
	 */
	@Override
	public int getElementTypeID(String elementName) throws InvalidElementException {
		Integer elementId = subElementIds.get(elementName);
		if (elementId != null) {
			return elementId.intValue();
		}
		return super.getElementTypeID(elementName);
	}

	/**
	 * Transient, so both handlers are null after deserialization; setElementHandler keeps at most
	 * one of the two non-null.
	 */
	private transient EDIFACT_STRUCTURE_Handler edifact_structure_Handler = null;
	private transient ElementHandler handler = null;
	private static int[] pagedElementIds;
	
	/**
	 * Prefers the specific handler; returns null when neither is set, including after
	 * _elementComplete has run.
	 */
	@Override
	public ElementHandler getElementHandler() {
		return (edifact_structure_Handler != null ? edifact_structure_Handler : handler);
	}
	
	/**
	 * Puts the handler into one slot and clears the other; null fails the instanceof test and
	 * leaves both slots null.
	 */
	public void setElementHandler(ElementHandler handler) {
		if (handler instanceof EDIFACT_STRUCTURE_Handler) {
			this.edifact_structure_Handler = (EDIFACT_STRUCTURE_Handler) handler;
			this.handler = null;
		} else {
			this.edifact_structure_Handler = null;
			this.handler = handler;
		}
	}

	/**
	 * The specific handler gets its typed callback, a generic one gets handleElementAttributes,
	 * and with neither set nothing happens.
	 */
	protected void _attributesComplete() throws XMLException {
		if (edifact_structure_Handler != null) {
			edifact_structure_Handler.handle_EDIFACT_Structure_Attributes(this);
		} else if (handler != null) {
			handler.handleElementAttributes(this);
		}
	}

	/**
	 * Dispatches the same way as _attributesComplete, then drops both handlers so neither is
	 * called again for this element.
	 */
	protected void _elementComplete() throws XMLException {
		if (edifact_structure_Handler != null) {
			edifact_structure_Handler.handle_EDIFACT_Structure(this);
		} else if (handler != null) {
			handler.handleElement(this);
		}
		
		// If a handler throws, the exception leaves before these lines run, so the handlers stay
		// set.
		edifact_structure_Handler = null;
		handler = null;
	}

	/**
	 * Returns the shared static array, so the base class sees changes made by any setPageable_
	 * call.
	 */
	protected int[] getPagedElementIds() {
		return pagedElementIds;
	}
}
