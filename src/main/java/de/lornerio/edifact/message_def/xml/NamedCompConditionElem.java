/*
 * Models a named composite condition with three attributes: a name, an operator typed by a
 * DataTypeEnum over the set OR, AND, XOR, and versions. It has three repeatable child kinds:
 * Field_Condition, Comp_Condition and ConditionRef. Attribute ids index both attributeDefs and the
 * constructor's data-type array, and child ids index elementDefs. Static blocks build name-to-id
 * maps for getAttributeID and getElementTypeID, which defer unknown names to the superclass. Typed
 * wrappers add, list, count and read children, and a handler inherited from the parent gets
 * attribute and element completion callbacks, after which it is released.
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
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class NamedCompConditionElem extends Abstract_EDIFACT_STRUCTURE_Element implements EDIFACT_STRUCTURE_Element {
	private static final long serialVersionUID = 1;

	public static final String myName = "Named_Comp_Condition";
	/**
	 * Ids 0 (name), 1 (op) and 2 (versions, declared further down) must match the order of
	 * attributeDefs and of the three data types.
	 */
	public static final int att_name = 0;
	public static final String attName_name = "name";

	public static final int att_op = 1;
	public static final String attName_op = "op";

	public NamedCompConditionElem() {
		this(null);
	}

	public NamedCompConditionElem(Element parent) {
		this((EDIFACT_STRUCTURE_Element) parent, null);
	}

	public NamedCompConditionElem(final EDIFACT_STRUCTURE_Element parent, final EDIFACT_STRUCTURE_ElementFactory elemFactory) {
		// Slot 1 is typed by the enum over attLOV_op. The static block fills that set during class
		// initialization, which completes before any constructor runs, so the enum never sees it
		// empty.
		super(parent, myName, 1, null, attributeDefs,
				new de.lornerio.xml.dtype.IDataType[] {
					new de.lornerio.xml.dtype.DataTypeText(),
					new de.lornerio.xml.dtype.DataTypeEnum(attLOV_op, "Named_Comp_Condition", "op"),
					new de.lornerio.xml.dtype.DataTypeText()
				}, elementDefs,
				EDIFACT_STRUCTURE_ElementType.Named_Comp_Condition, elemFactory);
		if (parent != null) {
			ElementHandler h = parent.getElementHandler();
			// Adopts the parent's handler if it has one.
			if (h != null) {
				setElementHandler(h);
			}
		}
	}

	protected de.lornerio.xml.dtype.IDataType getAttributeValue(int attId) {
		// An id outside 0..2 raises ArrayIndexOutOfBoundsException.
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

	public static final int getAttId_op() {
		return att_op;
	}

	public String getAtt_op() {
		return _getAttribute(att_op);
	}

	public void setAtt_op(String value) throws ElementFormatException {
		_setAttribute(att_op, value);
	}

	/**
	 * Shared allowed values for op. Because TreeSet keeps them sorted, getLOV_op yields AND, OR,
	 * XOR in that order rather than insertion order.
	 */
	private static final Set<String> attLOV_op = new TreeSet<String>();

	public static java.util.Iterator<String> getLOV_op() {
		return attLOV_op.iterator();
	}

	static {
		attLOV_op.add("OR");
		attLOV_op.add("AND");
		attLOV_op.add("XOR");
	}

	/**
	 * Declared after the op value set, but it is still slot 2 and must match the third entry of
	 * attributeDefs and the third data type.
	 */
	public static final int att_versions = 2;
	public static final String attName_versions = "versions";

	/**
	 * Array order fixes the ids that the static block below copies into attributeIds.
	 */
	private static final AttributeDefinition[] attributeDefs = new AttributeDefinition[] {
		new AttributeDefinition(attName_name, 1),
		new AttributeDefinition(attName_op, 1),
		new AttributeDefinition(attName_versions, 0)
	};

	private static final Map<String, Integer> attributeIds = new TreeMap<String, Integer>();

	static {
		for (int i = 0; i < attributeDefs.length; i++) {
			attributeIds.put(attributeDefs[i].name, i);
		}
	}

	public static final int getAttId_versions() {
		return att_versions;
	}

	public String getAtt_versions() {
		return _getAttribute(att_versions);
	}

	public void setAtt_versions(String value) throws ElementFormatException {
		_setAttribute(att_versions, value);
	}

	@Override
	public int getAttributeID(String attribName) throws InvalidAttributeException {
		// Own names resolve here, for example "versions" gives 2. Names not in the map, including
		// a differently cased "Op", go to the superclass.
		Integer attId = attributeIds.get(attribName);
		if (attId != null) {
			return attId;
		}
		return super.getAttributeID(attribName);
	}

	/**
	 * Child ids 0..2 must equal the positions in elementDefs, since every typed accessor passes
	 * them straight to the base class.
	 */
	public static final int elemId_Field_Condition = 0;
	public static final int elemId_Comp_Condition = 1;
	public static final int elemId_ConditionRef = 2;

	private static final ElementDefinition[] elementDefs =	new ElementDefinition[] {
		new EDIFACT_STRUCTURE_ElementDefinition("Field_Condition", 0, -1, EDIFACT_STRUCTURE_ElementType.Field_Condition),
		new EDIFACT_STRUCTURE_ElementDefinition("Comp_Condition", 0, -1, EDIFACT_STRUCTURE_ElementType.Comp_Condition),
		new EDIFACT_STRUCTURE_ElementDefinition("ConditionRef", 0, -1, EDIFACT_STRUCTURE_ElementType.ConditionRef)
	};

	private static final Map<String, Integer> subElementIds = new TreeMap<String, Integer>();

	static {
		for (int i = 0; i < elementDefs.length; i++) {
			subElementIds.put(elementDefs[i].name, i);
		}
	}

	public static final int getElemId_Field_Condition() {
		return elemId_Field_Condition;
	}

	public Field_Condition addElem_Field_Condition() {
		// The cast throws ClassCastException if the created child is not a Field_Condition.
		return (Field_Condition) _newSubElement(elemId_Field_Condition);
	}

	public void addElem_Field_Condition(Field_Condition elem) {
		addSubElement(elemId_Field_Condition, elem);
	}

	public Field_Condition[] getElems_Field_Condition() {
		// Copies into a new typed array. An element of another type makes System.arraycopy throw
		// ArrayStoreException, and an empty slot gives an empty array.
		Element[] generic = _getSubElementArray(elemId_Field_Condition);
		Field_Condition[] ret = new Field_Condition[generic.length];
		System.arraycopy(generic, 0, ret, 0, ret.length);
		return ret;
	}

	public int getCountField_Condition() {
		return getSubElementCount(elemId_Field_Condition);
	}

	public Field_Condition getField_ConditionAt(int index) {
		return (Field_Condition) _getSubElementAt(elemId_Field_Condition, index);
	}

	public String getValue_Field_Condition() throws XMLException {
		// Returns null when _getSubElement yields no child; otherwise it returns that child's
		// getValue.
		Field_Condition subElem = (Field_Condition) _getSubElement(elemId_Field_Condition);
		return (subElem == null) ? null : subElem.getValue();
	}

	public Field_Condition getField_Condition() throws XMLException {
		return (Field_Condition) _getSubElement(elemId_Field_Condition);
	}

	public static void setPageable_Field_Condition(boolean pageable) {
		// Updates the static list shared by every instance of this class. The result of addInt or
		// removeInt replaces the previous array.
		pagedElementIds = pageable ? BaseElement.addInt(elemId_Field_Condition, pagedElementIds) : BaseElement.removeInt(elemId_Field_Condition, pagedElementIds);
	}
	public static final int getElemId_Comp_Condition() {
		return elemId_Comp_Condition;
	}

	public CompConditionElem addElem_Comp_Condition() {
		return (CompConditionElem) _newSubElement(elemId_Comp_Condition);
	}

	public void addElem_Comp_Condition(CompConditionElem elem) {
		addSubElement(elemId_Comp_Condition, elem);
	}

	public CompConditionElem[] getElems_Comp_Condition() {
		// Gives the same typed copy as for Field_Condition, and fails with ArrayStoreException for
		// any child that is not a CompConditionElem.
		Element[] generic = _getSubElementArray(elemId_Comp_Condition);
		CompConditionElem[] ret = new CompConditionElem[generic.length];
		System.arraycopy(generic, 0, ret, 0, ret.length);
		return ret;
	}

	public int getCountComp_Condition() {
		return getSubElementCount(elemId_Comp_Condition);
	}

	public CompConditionElem getComp_ConditionAt(int index) {
		return (CompConditionElem) _getSubElementAt(elemId_Comp_Condition, index);
	}

	public String getValue_Comp_Condition() throws XMLException {
		CompConditionElem subElem = (CompConditionElem) _getSubElement(elemId_Comp_Condition);
		return (subElem == null) ? null : subElem.getValue();
	}

	public CompConditionElem getComp_Condition() throws XMLException {
		return (CompConditionElem) _getSubElement(elemId_Comp_Condition);
	}

	public static void setPageable_Comp_Condition(boolean pageable) {
		// Uses the same shared list as the other two setPageable methods, so any combination of
		// ids 0..2 can be present.
		pagedElementIds = pageable ? BaseElement.addInt(elemId_Comp_Condition, pagedElementIds) : BaseElement.removeInt(elemId_Comp_Condition, pagedElementIds);
	}
	public static final int getElemId_ConditionRef() {
		return elemId_ConditionRef;
	}

	public ConditionRefElem addElem_ConditionRef() {
		return (ConditionRefElem) _newSubElement(elemId_ConditionRef);
	}

	public void addElem_ConditionRef(ConditionRefElem elem) {
		addSubElement(elemId_ConditionRef, elem);
	}

	public ConditionRefElem[] getElems_ConditionRef() {
		// Gives the same typed copy, restricted to ConditionRefElem children.
		Element[] generic = _getSubElementArray(elemId_ConditionRef);
		ConditionRefElem[] ret = new ConditionRefElem[generic.length];
		System.arraycopy(generic, 0, ret, 0, ret.length);
		return ret;
	}

	public int getCountConditionRef() {
		return getSubElementCount(elemId_ConditionRef);
	}

	public ConditionRefElem getConditionRefAt(int index) {
		return (ConditionRefElem) _getSubElementAt(elemId_ConditionRef, index);
	}

	public String getValue_ConditionRef() throws XMLException {
		ConditionRefElem subElem = (ConditionRefElem) _getSubElement(elemId_ConditionRef);
		return (subElem == null) ? null : subElem.getValue();
	}

	public ConditionRefElem getConditionRef() throws XMLException {
		return (ConditionRefElem) _getSubElement(elemId_ConditionRef);
	}

	public static void setPageable_ConditionRef(boolean pageable) {
		pagedElementIds = pageable ? BaseElement.addInt(elemId_ConditionRef, pagedElementIds) : BaseElement.removeInt(elemId_ConditionRef, pagedElementIds);
	}
	@Override
	public int getElementTypeID(String elementName) throws InvalidElementException {
		// Name lookup is case-sensitive. For example, "Comp_Condition" gives 1, and other names
		// fall through to the superclass.
		Integer elementId = subElementIds.get(elementName);
		if (elementId != null) {
			return elementId;
		}
		return super.getElementTypeID(elementName);
	}

	/**
	 * setElementHandler keeps at most one of these fields non-null. Being transient, both are null
	 * after deserialization.
	 */
	private transient EDIFACT_STRUCTURE_Handler edifact_structure_Handler = null;
	private transient ElementHandler handler = null;

	@Override
	public ElementHandler getElementHandler() {
		return (edifact_structure_Handler != null) ? edifact_structure_Handler : handler;
	}
	public void setElementHandler(ElementHandler handler) {
		// A null argument fails the instanceof test and clears both fields.
		if (handler instanceof EDIFACT_STRUCTURE_Handler) {
			this.edifact_structure_Handler = (EDIFACT_STRUCTURE_Handler) handler;
			this.handler = null;
		} else {
			this.edifact_structure_Handler = null;
			this.handler = handler;
		}
	}

	protected void _attributesComplete() throws XMLException {
		// The specific callback wins over the generic one, and with neither set, nothing happens.
		if (edifact_structure_Handler != null) {
			edifact_structure_Handler.handle_Named_Comp_Condition_Attributes(this);
		} else if (handler != null) {
			handler.handleElementAttributes(this);
		}
	}

	protected void _elementComplete() throws XMLException {
		if (edifact_structure_Handler != null) {
			edifact_structure_Handler.handle_Named_Comp_Condition(this);
		} else if (handler != null) {
			handler.handleElement(this);
		}
		// Releasing both handlers means later completions are not reported unless a handler is set
		// again. An exception from the callback skips this step.
		edifact_structure_Handler = null;
		handler = null;
	}

	/**
	 * Starts as null, and only the three setPageable methods change it, for all instances
	 * together.
	 */
	private static int[] pagedElementIds = null;

	protected int[] getPagedElementIds() {
		return pagedElementIds;
	}
}
