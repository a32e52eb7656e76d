/*
 * Models the LV element of the EDIFACT structure XML, which has six text attributes addressed by
 * fixed integer ids and no child elements. Each id constant is the index of its name in
 * attributeDefs and of its data type in the array passed to the superclass. Because of this, the
 * name map built at class load, the typed accessors and getAttributeValue all refer to the same
 * slot. A new instance takes over its parent's handler. _attributesComplete and _elementComplete
 * forward either to a structure-specific handler or to a generic one, and the element drops its
 * handler after it is complete.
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

import java.util.Map;
import java.util.TreeMap;

public class LvElem extends Abstract_EDIFACT_STRUCTURE_Element implements EDIFACT_STRUCTURE_Element {
	private static final long serialVersionUID = 1;

	public static final String myName = "LV";
	/**
	 * Attribute ids run from 0 to 5 without gaps. Each id must equal the position of the same name
	 * in attributeDefs and of its data type in the constructor's array; otherwise a lookup by name
	 * and a lookup by id address different slots.
	 */
	public static final int att_value = 0;
	public static final String attName_value = "value";

	public static final int att_grp = 1;
	public static final String attName_grp = "grp";

	public static final int att_resId = 2;
	public static final String attName_resId = "resId";

	public static final int att_resName = 3;
	public static final String attName_resName = "resName";

	public static final int att_name = 4;
	public static final String attName_name = "name";

	public static final int att_versions = 5;
	public static final String attName_versions = "versions";

	public LvElem() {
		// Passes a null parent through the Element overload, so no handler is inherited and the
		// factory is null.
		this(null);
	}

	public LvElem(Element parent) {
		// The cast makes a parent of any other Element type fail with ClassCastException, while a
		// null parent passes the cast.
		this((EDIFACT_STRUCTURE_Element) parent, null);
	}

	public LvElem(final EDIFACT_STRUCTURE_Element parent, final EDIFACT_STRUCTURE_ElementFactory elemFactory) {
		// Six DataTypeText instances, one per attribute in id order, follow attributeDefs. LV
		// declares no children, so elementDefs is empty.
		super(parent, myName, 0, null, attributeDefs,
				new de.lornerio.xml.dtype.IDataType[] {
					new de.lornerio.xml.dtype.DataTypeText(),
					new de.lornerio.xml.dtype.DataTypeText(),
					new de.lornerio.xml.dtype.DataTypeText(),
					new de.lornerio.xml.dtype.DataTypeText(),
					new de.lornerio.xml.dtype.DataTypeText(),
					new de.lornerio.xml.dtype.DataTypeText()
				}, elementDefs,
				EDIFACT_STRUCTURE_ElementType.LV, elemFactory);
		// With a handler-less parent both handler fields stay null. Otherwise the parent's
		// receiver also gets this element's callbacks.
		if (parent != null) {
			ElementHandler h = parent.getElementHandler();
			if (h != null) {
				setElementHandler(h);
			}
		}
	}

	protected de.lornerio.xml.dtype.IDataType getAttributeValue(int attId) {
		// Indexes the inherited array directly, so an id outside 0..5 raises
		// ArrayIndexOutOfBoundsException.
		return attributeValues[attId];
	}

	public static final int getAttId_value() {
		return att_value;
	}

	public String getAtt_value() {
		return _getAttribute(att_value);
	}

	public void setAtt_value(String value) throws ElementFormatException {
		_setAttribute(att_value, value);
	}
	public static final int getAttId_grp() {
		return att_grp;
	}

	public String getAtt_grp() {
		return _getAttribute(att_grp);
	}

	public void setAtt_grp(String value) throws ElementFormatException {
		_setAttribute(att_grp, value);
	}
	public static final int getAttId_resId() {
		return att_resId;
	}

	public String getAtt_resId() {
		return _getAttribute(att_resId);
	}

	public void setAtt_resId(String value) throws ElementFormatException {
		_setAttribute(att_resId, value);
	}
	public static final int getAttId_resName() {
		return att_resName;
	}

	public String getAtt_resName() {
		return _getAttribute(att_resName);
	}

	public void setAtt_resName(String value) throws ElementFormatException {
		_setAttribute(att_resName, value);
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
	public static final int getAttId_versions() {
		return att_versions;
	}

	public String getAtt_versions() {
		return _getAttribute(att_versions);
	}

	public void setAtt_versions(String value) throws ElementFormatException {
		_setAttribute(att_versions, value);
	}

	/**
	 * The array order defines the ids. The static block below depends on this array already
	 * existing, which holds because static initializers run in textual order.
	 */
	private static final AttributeDefinition[] attributeDefs = new AttributeDefinition[] {
		new AttributeDefinition(attName_value, 1),
		new AttributeDefinition(attName_grp, 0),
		new AttributeDefinition(attName_resId, 0),
		new AttributeDefinition(attName_resName, 0),
		new AttributeDefinition(attName_name, 1),
		new AttributeDefinition(attName_versions, 1)
	};

	private static final Map<String, Integer> attributeIds = new TreeMap<String, Integer>();

	static {
		for (int i = 0; i < attributeDefs.length; i++) {
			attributeIds.put(attributeDefs[i].name, i);
		}
	}

	@Override
	public int getAttributeID(String attribName) throws InvalidAttributeException {
		// Own names map to this element's ids, for example "resId" gives 2. Any other name is left
		// to the superclass.
		Integer attId = attributeIds.get(attribName);
		if (attId != null) {
			return attId;
		}
		return super.getAttributeID(attribName);
	}

	/**
	 * Empty, so subElementIds stays empty and getElementTypeID always falls through to the
	 * superclass.
	 */
	private static final ElementDefinition[] elementDefs =	new ElementDefinition[] {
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
		}
		return super.getElementTypeID(elementName);
	}

	/**
	 * At most one of these two fields is non-null, because setElementHandler sets one and clears
	 * the other. Both are transient, so a deserialized element has no handler until one is set
	 * again.
	 */
	private transient EDIFACT_STRUCTURE_Handler edifact_structure_Handler = null;
	private transient ElementHandler handler = null;

	@Override
	public ElementHandler getElementHandler() {
		return (edifact_structure_Handler != null) ? edifact_structure_Handler : handler;
	}
	public void setElementHandler(ElementHandler handler) {
		// A null argument fails this test and clears both fields.
		if (handler instanceof EDIFACT_STRUCTURE_Handler) {
			this.edifact_structure_Handler = (EDIFACT_STRUCTURE_Handler) handler;
			this.handler = null;
		} else {
			this.edifact_structure_Handler = null;
			this.handler = handler;
		}
	}

	protected void _attributesComplete() throws XMLException {
		// The typed callback takes precedence, and the generic handler is used only without it.
		// With neither handler set, nothing is reported.
		if (edifact_structure_Handler != null) {
			edifact_structure_Handler.handle_LV_Attributes(this);
		} else if (handler != null) {
			handler.handleElementAttributes(this);
		}
	}

	protected void _elementComplete() throws XMLException {
		if (edifact_structure_Handler != null) {
			edifact_structure_Handler.handle_LV(this);
		} else if (handler != null) {
			handler.handleElement(this);
		}
		// Releasing both handlers after dispatch stops later completions from reaching them. If
		// the callback throws, these lines are skipped and the handlers stay set.
		edifact_structure_Handler = null;
		handler = null;
	}

	/**
	 * Static and shared by all LvElem instances. Nothing here changes it, so getPagedElementIds
	 * returns null.
	 */
	private static int[] pagedElementIds = null;

	protected int[] getPagedElementIds() {
		return pagedElementIds;
	}
}
