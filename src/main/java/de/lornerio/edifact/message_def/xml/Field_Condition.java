package de.lornerio.edifact.message_def.xml;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.InvalidAttributeException;
import de.lornerio.xml.InvalidElementException;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.DataTypeEnum;
import de.lornerio.xml.dtype.DataTypeText;
import de.lornerio.xml.dtype.IDataType;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Condition on field
 */
public class Field_Condition extends Abstract_EDIFACT_STRUCTURE_Element implements EDIFACT_STRUCTURE_Element  {
	private static final long serialVersionUID = 1L;
	public static final String myName = "Field_Condition";

	/**
	 * Construct new empty element
	 */
	public Field_Condition() {
		// A null parent gives a detached element that inherits no handler; casting null in the
		// next constructor succeeds.
		this(null);
	}
	/**
	 * Construct new empty element
	 * @param parent : parent element
	 */
	public Field_Condition(Element parent) {
		// The cast throws ClassCastException for a parent that is not an
		// EDIFACT_STRUCTURE_Element; a null factory selects the default one.
		this((EDIFACT_STRUCTURE_Element)parent, null); 
	}
	/**
	 * Construct new empty element
	 * @param parent : parent element
   	 * @param elemFactory : element factory (null: use default)
	 */
	public Field_Condition(EDIFACT_STRUCTURE_Element parent, EDIFACT_STRUCTURE_ElementFactory elemFactory) {
		// The data type array is indexed like attributeDefs: field, op, versions. Only op is
		// restricted, to the values in attLOV_op.
		super(parent, myName, 4, 
				new DataTypeText(), 
				attributeDefs, 
				new IDataType[] {
					new DataTypeText(),
					new DataTypeEnum(attLOV_op, myName, "op"),
					new DataTypeText(),
				}, 
				elementDefs, 
				EDIFACT_STRUCTURE_ElementType.Field_Condition, 
				elemFactory);
   		// Takes over the parent's handler so this element's events reach the same handler; without
   		// one, both handler fields stay null.
   		if (parent != null) {
			ElementHandler h = parent.getElementHandler();
			if (h != null) {
				setElementHandler(h);
			}
		} 
   	}

	/**
	 * No range check here: attId must be 0 to 2, or the array access throws.
	 */
	protected IDataType getAttributeValue(int attId) { return attributeValues[attId]; }

	/* Attribute "field" (index: 0) */
	public static final int att_field = 0;
	public static final String attName_field = "field";
	public static final int getAttId_field() { return att_field; }
	/**
	 * ||REQ Field in composite to check (empty if Condition)
	 * @return "field" attribute je nach Verfuegbarkeit als String, null oder leer
	 */
	public String getAtt_field() {
		return _getAttribute(att_field);
	}
	/**
	 * ||REQ Field in composite to check (empty if Condition)
	 * @param value Neuer Wert;
	 */
	public void setAtt_field(String value) throws ElementFormatException  {
		_setAttribute(att_field, value);
	}

	/* Attribute "op" (index: 1) */
	public static final int att_op = 1;
	public static final String attName_op = "op";
	public static final int getAttId_op() { return att_op; }
	/**
	 * Comparison operation
	 * @return "op" attribute je nach Verfuegbarkeit als String, null oder leer
	 */
	public String getAtt_op() {
		return _getAttribute(att_op);
	}
	/**
	 * Comparison operation
	 * @param value Neuer Wert;
	 */
	public void setAtt_op(String value) throws ElementFormatException  {
		_setAttribute(att_op, value);
	}
	/**
	 * The constructor's enum type reads this set, so it defines the values allowed for op. TreeSet
	 * keeps them sorted, so getLOV_op yields IN, NOT, NOT_IN, not the insertion order.
	 */
	private static final Set<String> attLOV_op = new TreeSet<String>();
	static {
		attLOV_op.add("NOT");
		attLOV_op.add("NOT_IN");
		attLOV_op.add("IN");
	}
	/**
	 * Comparison operation
	 * <ul>
	 * <li>NOT: Not equal (literal only)</li>
	 * <li>NOT_IN: Not in list (literal only)</li>
	 * <li>IN: In list (literal only)</li>
	 * </ul>
	 * @return iterator for possible values
	 */
	public static Iterator<String> getLOV_op() {
		return attLOV_op.iterator();
	}

	/* Attribute "versions" (index: 2) */
	public static final int att_versions = 2;
	public static final String attName_versions = "versions";
	public static final int getAttId_versions() { return att_versions; }
	/**
	 * Versions where attribute is valid
	 * @return "versions" attribute je nach Verfuegbarkeit als String, null oder leer
	 */
	public String getAtt_versions() {
		return _getAttribute(att_versions);
	}
	/**
	 * Versions where attribute is valid
	 * @param value Neuer Wert;
	 */
	public void setAtt_versions(String value) throws ElementFormatException  {
		_setAttribute(att_versions, value);
	}

	/**
	 * Position fixes the attribute id: entry i must match att_ constant i and data type i in the
	 * constructor.
	 */
	private static final AttributeDefinition[] attributeDefs = new AttributeDefinition[] {
		new AttributeDefinition(attName_field, 1), 
		new AttributeDefinition(attName_op, 0), 
		new AttributeDefinition(attName_versions, 0), 
	};

	/**
	 * Static initializers run in textual order, so this block must stay below attributeDefs, or
	 * the loop would read null during class load.
	 */
	private static final Map<String, Integer> attributeIds = new TreeMap<String, Integer>();
	static {
		for (int i = 0; i < attributeDefs.length; i++) {
			attributeIds.put(attributeDefs[i].name, i);
		}
	}
	@Override
	public int getAttributeID(String attribName) throws InvalidAttributeException {
		// Names not defined here fall back to the superclass, which may throw
		// InvalidAttributeException.
		Integer attId = attributeIds.get(attribName);
		if (attId != null) {
			return attId;
		} else {
			return super.getAttributeID(attribName);
		}
	}


	/**
	 * No sub-elements, so every element name lookup goes to the superclass.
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
	 * Static, so it is shared by all instances. It stays null because this class has no setter, so
	 * no child type is paged.
	 */
	private static int[] pagedElementIds = null;

	/**
	 * Transient: handlers are not serialized, so a deserialized element dispatches nothing until
	 * one is set again.
	 */
	private transient EDIFACT_STRUCTURE_Handler edifact_structure_Handler = null;
	private transient ElementHandler handler = null;
	@Override
	public ElementHandler getElementHandler() {
		// At most one of the two fields is non-null, since setElementHandler always clears the
		// other.
		return (edifact_structure_Handler != null) ? edifact_structure_Handler : handler;
	}
	public void setElementHandler(ElementHandler handler) {
		// A handler of the specific type gets the typed callbacks; any other handler goes to the
		// generic field. Passing null clears both.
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
			edifact_structure_Handler.handle_Field_Condition_Attributes(this);
		} else if (handler != null) {
			handler.handleElementAttributes(this);
		}
	}
	protected void _elementComplete() throws XMLException {
		if (edifact_structure_Handler != null) {
			edifact_structure_Handler.handle_Field_Condition(this);
		} else if (handler != null) {
			handler.handleElement(this);
		}
		// Cleared only after a normal return; if the handler throws, both references stay set.
		edifact_structure_Handler = null;
		this.handler = null;
	}
	protected int[] getPagedElementIds() { return pagedElementIds; }
}
