/*
 * Models the MultiRecord element, which has two text attributes, name and maxElements, and two
 * repeatable child kinds, Field and FieldRef, each addressed by a fixed id. Attribute ids index
 * attributeDefs and the constructor's data-type array, and child ids index elementDefs. Static
 * blocks turn both arrays into name-to-id maps for getAttributeID and getElementTypeID, which fall
 * back to the superclass for unknown names. Typed add, list, count and value methods wrap the
 * generic sub-element calls and cast the results to FieldElem or FieldRefElem. A handler inherited
 * from the parent receives the completion callbacks, and a static list of pageable child ids is
 * shared by all instances.
 */
package de.lornerio.edifact.message_def.xml;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.InvalidAttributeException;
import de.lornerio.xml.InvalidElementException;
import de.lornerio.xml.XMLException;

import java.util.Map;
import java.util.TreeMap;

public class MultiRecordElem extends Abstract_EDIFACT_STRUCTURE_Element implements EDIFACT_STRUCTURE_Element {
	private static final long serialVersionUID = 1;

	public static final String myName = "MultiRecord";
	/**
	 * Ids 0 and 1 must match the order of attributeDefs and of the two data types passed to the
	 * superclass.
	 */
	public static final int att_name = 0;
	public static final String attName_name = "name";

	public static final int att_maxElements = 1;
	public static final String attName_maxElements = "maxElements";

	public MultiRecordElem() {
		this(null);
	}

	public MultiRecordElem(Element parent) {
		this((EDIFACT_STRUCTURE_Element) parent, null);
	}

	public MultiRecordElem(final EDIFACT_STRUCTURE_Element parent, final EDIFACT_STRUCTURE_ElementFactory elemFactory) {
		super(parent, myName, 1, null, attributeDefs,
				new de.lornerio.xml.dtype.IDataType[] {
					new de.lornerio.xml.dtype.DataTypeText(),
					new de.lornerio.xml.dtype.DataTypeText()
				}, elementDefs,
				EDIFACT_STRUCTURE_ElementType.MultiRecord, elemFactory);
		// Inherits the parent's handler when there is one; otherwise both handler fields stay
		// null.
		if (parent != null) {
			ElementHandler h = parent.getElementHandler();
			if (h != null) {
				setElementHandler(h);
			}
		}
	}

	protected de.lornerio.xml.dtype.IDataType getAttributeValue(int attId) {
		return attributeValues[attId];
	}

	public static final int getAttId_name() {
		return att_name;
	}

	public String getAtt_name() {
		return _getAttribute(att_name);
	}

	public void setAtt_name(String value) throws ElementFormatException {
		_setAttribute(att_name, value);
	}

	public static final int getAttId_maxElements() {
		return att_maxElements;
	}

	public String getAtt_maxElements() {
		return _getAttribute(att_maxElements);
	}

	public void setAtt_maxElements(String value) throws ElementFormatException {
		_setAttribute(att_maxElements, value);
	}

	/**
	 * Array order fixes the attribute ids, so "maxElements" resolves to 1 in getAttributeID.
	 */
	private static final AttributeDefinition[] attributeDefs = new AttributeDefinition[] {
		new AttributeDefinition(attName_name, 1),
		new AttributeDefinition(attName_maxElements, 0)
	};

	private static final Map<String, Integer> attributeIds = new TreeMap<String, Integer>();

	static {
		for (int i = 0; i < attributeDefs.length; i++) {
			attributeIds.put(attributeDefs[i].name, i);
		}
	}

	@Override
	public int getAttributeID(String attribName) throws InvalidAttributeException {
		Integer attId = attributeIds.get(attribName);
		if (attId != null) {
			return attId;
		}
		return super.getAttributeID(attribName);
	}

	/**
	 * Child ids must equal positions in elementDefs, with Field at slot 0 and FieldRef at slot 1.
	 * Reordering either one breaks every typed accessor below.
	 */
	public static final int elemId_Field = 0;
	public static final int elemId_FieldRef = 1;

	private static final ElementDefinition[] elementDefs =	new ElementDefinition[] {
		new EDIFACT_STRUCTURE_ElementDefinition("Field", 0, -1, EDIFACT_STRUCTURE_ElementType.Field),
		new EDIFACT_STRUCTURE_ElementDefinition("FieldRef", 0, -1, EDIFACT_STRUCTURE_ElementType.FieldRef)
	};

	private static final Map<String, Integer> subElementIds = new TreeMap<String, Integer>();

	static {
		for (int i = 0; i < elementDefs.length; i++) {
			subElementIds.put(elementDefs[i].name, i);
		}
	}

	public static final int getElemId_Field() {
		return elemId_Field;
	}

	public FieldElem addElem_Field() {
		// Creates the child through the base class, and the cast throws ClassCastException if the
		// created child is not a FieldElem.
		return (FieldElem) _newSubElement(elemId_Field);
	}

	public void addElem_Field(FieldElem elem) {
		addSubElement(elemId_Field, elem);
	}

	public FieldElem[] getElems_Field() {
		// Copies into a new typed array, so changing the result does not touch the generic array.
		// System.arraycopy throws ArrayStoreException for a child that is not a FieldElem, and a
		// zero-length generic array gives a zero-length result.
		Element[] generic = _getSubElementArray(elemId_Field);
		FieldElem[] ret = new FieldElem[generic.length];
		System.arraycopy(generic, 0, ret, 0, ret.length);
		return ret;
	}

	public int getCountField() {
		return getSubElementCount(elemId_Field);
	}

	public FieldElem getFieldAt(int index) {
		return (FieldElem) _getSubElementAt(elemId_Field, index);
	}

	public String getValue_Field() throws XMLException {
		FieldElem subElem = (FieldElem) _getSubElement(elemId_Field);
		// Returns null when _getSubElement yields no child; otherwise it returns that child's
		// getValue.
		return (subElem == null) ? null : subElem.getValue();
	}

	public FieldElem getField() throws XMLException {
		return (FieldElem) _getSubElement(elemId_Field);
	}

	public static void setPageable_Field(boolean pageable) {
		// Writes the static pagedElementIds, so the setting applies to every MultiRecordElem. The
		// array returned by addInt or removeInt replaces the shared one.
		pagedElementIds = pageable ? BaseElement.addInt(elemId_Field, pagedElementIds) : BaseElement.removeInt(elemId_Field, pagedElementIds);
	}
	public static final int getElemId_FieldRef() {
		return elemId_FieldRef;
	}

	public FieldRefElem addElem_FieldRef() {
		return (FieldRefElem) _newSubElement(elemId_FieldRef);
	}

	public void addElem_FieldRef(FieldRefElem elem) {
		addSubElement(elemId_FieldRef, elem);
	}

	public FieldRefElem[] getElems_FieldRef() {
		// Works like getElems_Field, but fails with ArrayStoreException for any child that is not
		// a FieldRefElem.
		Element[] generic = _getSubElementArray(elemId_FieldRef);
		FieldRefElem[] ret = new FieldRefElem[generic.length];
		System.arraycopy(generic, 0, ret, 0, ret.length);
		return ret;
	}

	public int getCountFieldRef() {
		return getSubElementCount(elemId_FieldRef);
	}

	public FieldRefElem getFieldRefAt(int index) {
		return (FieldRefElem) _getSubElementAt(elemId_FieldRef, index);
	}

	public String getValue_FieldRef() throws XMLException {
		FieldRefElem subElem = (FieldRefElem) _getSubElement(elemId_FieldRef);
		return (subElem == null) ? null : subElem.getValue();
	}

	public FieldRefElem getFieldRef() throws XMLException {
		return (FieldRefElem) _getSubElement(elemId_FieldRef);
	}

	public static void setPageable_FieldRef(boolean pageable) {
		// Shares pagedElementIds with setPageable_Field, so both ids can be listed at the same
		// time.
		pagedElementIds = pageable ? BaseElement.addInt(elemId_FieldRef, pagedElementIds) : BaseElement.removeInt(elemId_FieldRef, pagedElementIds);
	}
	@Override
	public int getElementTypeID(String elementName) throws InvalidElementException {
		// TreeMap lookup is case-sensitive: "Field" gives 0 and "FieldRef" gives 1, and any other
		// spelling goes to the superclass.
		Integer elementId = subElementIds.get(elementName);
		if (elementId != null) {
			return elementId;
		}
		return super.getElementTypeID(elementName);
	}

	/**
	 * At most one of these two fields is set at a time. Being transient, both are null after
	 * deserialization.
	 */
	private transient EDIFACT_STRUCTURE_Handler edifact_structure_Handler = null;
	private transient ElementHandler handler = null;

	@Override
	public ElementHandler getElementHandler() {
		return (edifact_structure_Handler != null) ? edifact_structure_Handler : handler;
	}
	public void setElementHandler(ElementHandler handler) {
		if (handler instanceof EDIFACT_STRUCTURE_Handler) {
			this.edifact_structure_Handler = (EDIFACT_STRUCTURE_Handler) handler;
			this.handler = null;
		} else {
			this.edifact_structure_Handler = null;
			this.handler = handler;
		}
	}

	protected void _attributesComplete() throws XMLException {
		if (edifact_structure_Handler != null) {
			edifact_structure_Handler.handle_MultiRecord_Attributes(this);
		} else if (handler != null) {
			handler.handleElementAttributes(this);
		}
	}

	protected void _elementComplete() throws XMLException {
		// Prefers the MultiRecord-specific callback, and both handlers are released afterwards
		// unless the callback throws.
		if (edifact_structure_Handler != null) {
			edifact_structure_Handler.handle_MultiRecord(this);
		} else if (handler != null) {
			handler.handleElement(this);
		}
		edifact_structure_Handler = null;
		handler = null;
	}

	/**
	 * Starts as null, and only the two setPageable methods change it.
	 */
	private static int[] pagedElementIds = null;

	protected int[] getPagedElementIds() {
		return pagedElementIds;
	}
}
