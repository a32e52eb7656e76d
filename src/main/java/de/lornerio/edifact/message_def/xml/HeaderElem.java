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

/**
 * Header Record
 */
public class HeaderElem extends Abstract_EDIFACT_STRUCTURE_Element implements EDIFACT_STRUCTURE_Element  {
	private static final long serialVersionUID = 1L;
	public static final String myName = "Header";

	/**
	 * Construct new empty element
	 */
	public HeaderElem() {
		this(null);
	}
	/**
	 * Construct new empty element
	 * @param parent : parent element
	 */
	public HeaderElem(Element parent) {
		this((EDIFACT_STRUCTURE_Element)parent, null); 
	}
	/**
	 * Construct new empty element
	 * @param parent : parent element
   	 * @param elemFactory : element factory (null: use default)
	 */
	public HeaderElem(EDIFACT_STRUCTURE_Element parent, EDIFACT_STRUCTURE_ElementFactory elemFactory) {
		// No character data and no attributes of its own, so the data type array is empty,
		// matching the empty attributeDefs.
		super(parent, myName, 1, 
				null, // no char data 
				attributeDefs, 
				new IDataType[] {
				}, 
				elementDefs, 
				EDIFACT_STRUCTURE_ElementType.Header, 
				elemFactory);
   		// Takes over the parent's handler so events of this element and its children reach the
   		// same handler.
   		if (parent != null) {
			ElementHandler h = parent.getElementHandler();
			if (h != null) {
				setElementHandler(h);
			}
		} 
   	}

	protected IDataType getAttributeValue(int attId) { return attributeValues[attId]; }


	private static final AttributeDefinition[] attributeDefs = new AttributeDefinition[] {
	};

	/**
	 * Stays empty because attributeDefs is empty, so every attribute lookup goes to the
	 * superclass.
	 */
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
		} else {
			return super.getAttributeID(attribName);
		}
	}


	/* Element Field (fixed index: 0) */
	public static final int elemId_Field = 0;
	public static final int getElemId_Field() { return elemId_Field; }

	/**
	 * ||RPT 0..*  
	 * @return new element to add to current document
	 */
	public FieldElem addElem_Field() {
		// The cast relies on elementDefs entry 0 creating a Field element; a changed definition
		// would throw ClassCastException here.
		return (FieldElem)_newSubElement(elemId_Field);
	}
	/**
	 * ||RPT 0..*  
	 * @param elem sub-elements to add
	 */
	public void addElem_Field(FieldElem elem) {
		addSubElement(elemId_Field, elem);
	}
	/**
	 * ||RPT 0..*  
	 * @return Array of all elements of type Field
	 */
	public FieldElem[] getElems_Field() {
		// Copying into a new typed array means changes to the returned array do not touch the
		// generic one. An element of another type would throw ArrayStoreException during the copy.
		Element[] generic = _getSubElementArray(elemId_Field);
		FieldElem[] ret = new FieldElem[generic.length];
		System.arraycopy(generic, 0, ret, 0, ret.length);
		return ret;
	}
	/**
	 * ||RPT 0..*  
	 * @return Number of elements of type Field
	 */
	public int getCountField() {
		return getSubElementCount(elemId_Field);
	}
	/**
	 * ||RPT 0..*  
	 * @param index Index (0-based index!)
	 * @return Element of type Field at specified index
	 */
	public FieldElem getFieldAt(int index) {
		// The index is 0-based and is checked by _getSubElementAt, not here.
		return (FieldElem)_getSubElementAt(elemId_Field, index);
	}
	/**
	 * ||RPT 0..*  
	 * @return Character data of first subelement
	 */
	public String getValue_Field() throws XMLException {
		// Reads only the first Field. It returns null when there is none, so no exception is
		// thrown for an empty header.
		FieldElem subElem = (FieldElem)_getSubElement(elemId_Field);
		return (subElem == null) ? null : subElem.getValue();
	}
	/**
	 * ||RPT 0..*  
	 * @return Element of type Field
	 */
	public FieldElem getField() throws XMLException {
		return (FieldElem)_getSubElement(elemId_Field);
	}
	/**
	 * Define {@link de.lornerio.edifact.message_def.xml.FieldElem} element of current element as pageable.<br>
	 * If element is pageable, then the corresponding subelements will be paged during parsing and writing of the whole document.
	 * @param pageable <code>true</code>: pageable; <code>false</code>: not pageable
	 */
	public static void setPageable_Field(boolean pageable) {
		// pagedElementIds is static, so this switches paging for every HeaderElem, not just one
		// instance.
		pagedElementIds = pageable ? BaseElement.addInt(elemId_Field, pagedElementIds)
								   : BaseElement.removeInt(elemId_Field, pagedElementIds);
	}
	/**
	 * Ids 0 to 3 follow the order of elementDefs; reordering either one without the other
	 * mismatches names and types.
	 */
	public static final int elemId_FieldRef = 1;
	public static final int getElemId_FieldRef() { return elemId_FieldRef; }

	/**
	 * ||RPT 0..*  
	 * @return new element to add to current document
	 */
	public FieldRefElem addElem_FieldRef() {
		return (FieldRefElem)_newSubElement(elemId_FieldRef);
	}
	/**
	 * ||RPT 0..*  
	 * @param elem sub-elements to add
	 */
	public void addElem_FieldRef(FieldRefElem elem) {
		addSubElement(elemId_FieldRef, elem);
	}
	/**
	 * ||RPT 0..*  
	 * @return Array of all elements of type FieldRef
	 */
	public FieldRefElem[] getElems_FieldRef() {
		Element[] generic = _getSubElementArray(elemId_FieldRef);
		FieldRefElem[] ret = new FieldRefElem[generic.length];
		System.arraycopy(generic, 0, ret, 0, ret.length);
		return ret;
	}
	/**
	 * ||RPT 0..*  
	 * @return Number of elements of type FieldRef
	 */
	public int getCountFieldRef() {
		return getSubElementCount(elemId_FieldRef);
	}
	/**
	 * ||RPT 0..*  
	 * @param index Index (0-based index!)
	 * @return Element of type FieldRef at specified index
	 */
	public FieldRefElem getFieldRefAt(int index) {
		return (FieldRefElem)_getSubElementAt(elemId_FieldRef, index);
	}
	/**
	 * ||RPT 0..*  
	 * @return Character data of first subelement
	 */
	public String getValue_FieldRef() throws XMLException {
		FieldRefElem subElem = (FieldRefElem)_getSubElement(elemId_FieldRef);
		// Reads only the first FieldRef and returns null when there is none.
		return (subElem == null) ? null : subElem.getValue();
	}
	/**
	 * ||RPT 0..*  
	 * @return Element of type FieldRef
	 */
	public FieldRefElem getFieldRef() throws XMLException {
		return (FieldRefElem)_getSubElement(elemId_FieldRef);
	}
	/**
	 * Define {@link de.lornerio.edifact.message_def.xml.FieldRefElem} element of current element as pageable.<br>
	 * If element is pageable, then the corresponding subelements will be paged during parsing and writing of the whole document.
	 * @param pageable <code>true</code>: pageable; <code>false</code>: not pageable
	 */
	public static void setPageable_FieldRef(boolean pageable) {
		// Static, so it affects every HeaderElem. Other paged ids already in the array are kept.
		pagedElementIds = pageable ? BaseElement.addInt(elemId_FieldRef, pagedElementIds)
								   : BaseElement.removeInt(elemId_FieldRef, pagedElementIds);
	}
	public static final int elemId_Record = 2;
	public static final int getElemId_Record() { return elemId_Record; }

	/**
	 * ||RPT 0..*  
	 * @return new element to add to current document
	 */
	public RecordElem addElem_Record() {
		return (RecordElem)_newSubElement(elemId_Record);
	}
	/**
	 * ||RPT 0..*  
	 * @param elem sub-elements to add
	 */
	public void addElem_Record(RecordElem elem) {
		addSubElement(elemId_Record, elem);
	}
	/**
	 * ||RPT 0..*  
	 * @return Array of all elements of type Record
	 */
	public RecordElem[] getElems_Record() {
		Element[] generic = _getSubElementArray(elemId_Record);
		// If the generic array holds anything other than RecordElem, the copy throws
		// ArrayStoreException.
		RecordElem[] ret = new RecordElem[generic.length];
		System.arraycopy(generic, 0, ret, 0, ret.length);
		return ret;
	}
	/**
	 * ||RPT 0..*  
	 * @return Number of elements of type Record
	 */
	public int getCountRecord() {
		return getSubElementCount(elemId_Record);
	}
	/**
	 * ||RPT 0..*  
	 * @param index Index (0-based index!)
	 * @return Element of type Record at specified index
	 */
	public RecordElem getRecordAt(int index) {
		return (RecordElem)_getSubElementAt(elemId_Record, index);
	}
	/**
	 * ||RPT 0..*  
	 * @return Character data of first subelement
	 */
	public String getValue_Record() throws XMLException {
		RecordElem subElem = (RecordElem)_getSubElement(elemId_Record);
		return (subElem == null) ? null : subElem.getValue();
	}
	/**
	 * ||RPT 0..*  
	 * @return Element of type Record
	 */
	public RecordElem getRecord() throws XMLException {
		return (RecordElem)_getSubElement(elemId_Record);
	}
	/**
	 * Define {@link de.lornerio.edifact.message_def.xml.RecordElem} element of current element as pageable.<br>
	 * If element is pageable, then the corresponding subelements will be paged during parsing and writing of the whole document.
	 * @param pageable <code>true</code>: pageable; <code>false</code>: not pageable
	 */
	public static void setPageable_Record(boolean pageable) {
		pagedElementIds = pageable ? BaseElement.addInt(elemId_Record, pagedElementIds)
								   : BaseElement.removeInt(elemId_Record, pagedElementIds);
	}
	public static final int elemId_MultiRecord = 3;
	public static final int getElemId_MultiRecord() { return elemId_MultiRecord; }

	/**
	 * ||RPT 0..*  
	 * @return new element to add to current document
	 */
	public MultiRecordElem addElem_MultiRecord() {
		return (MultiRecordElem)_newSubElement(elemId_MultiRecord);
	}
	/**
	 * ||RPT 0..*  
	 * @param elem sub-elements to add
	 */
	public void addElem_MultiRecord(MultiRecordElem elem) {
		addSubElement(elemId_MultiRecord, elem);
	}
	/**
	 * ||RPT 0..*  
	 * @return Array of all elements of type MultiRecord
	 */
	public MultiRecordElem[] getElems_MultiRecord() {
		Element[] generic = _getSubElementArray(elemId_MultiRecord);
		MultiRecordElem[] ret = new MultiRecordElem[generic.length];
		System.arraycopy(generic, 0, ret, 0, ret.length);
		return ret;
	}
	/**
	 * ||RPT 0..*  
	 * @return Number of elements of type MultiRecord
	 */
	public int getCountMultiRecord() {
		return getSubElementCount(elemId_MultiRecord);
	}
	/**
	 * ||RPT 0..*  
	 * @param index Index (0-based index!)
	 * @return Element of type MultiRecord at specified index
	 */
	public MultiRecordElem getMultiRecordAt(int index) {
		// The cast holds only while entry 3 of elementDefs is of type MultiRecord.
		return (MultiRecordElem)_getSubElementAt(elemId_MultiRecord, index);
	}
	/**
	 * ||RPT 0..*  
	 * @return Character data of first subelement
	 */
	public String getValue_MultiRecord() throws XMLException {
		MultiRecordElem subElem = (MultiRecordElem)_getSubElement(elemId_MultiRecord);
		return (subElem == null) ? null : subElem.getValue();
	}
	/**
	 * ||RPT 0..*  
	 * @return Element of type MultiRecord
	 */
	public MultiRecordElem getMultiRecord() throws XMLException {
		return (MultiRecordElem)_getSubElement(elemId_MultiRecord);
	}
	/**
	 * Define {@link de.lornerio.edifact.message_def.xml.MultiRecordElem} element of current element as pageable.<br>
	 * If element is pageable, then the corresponding subelements will be paged during parsing and writing of the whole document.
	 * @param pageable <code>true</code>: pageable; <code>false</code>: not pageable
	 */
	public static void setPageable_MultiRecord(boolean pageable) {
		pagedElementIds = pageable ? BaseElement.addInt(elemId_MultiRecord, pagedElementIds)
								   : BaseElement.removeInt(elemId_MultiRecord, pagedElementIds);
	}
	/**
	 * Position in this array is the element id, so it must stay in step with elemId_Field,
	 * elemId_FieldRef, elemId_Record and elemId_MultiRecord.
	 */
	private static final ElementDefinition[] elementDefs = new ElementDefinition[] {
		new EDIFACT_STRUCTURE_ElementDefinition("Field", 0, -1, EDIFACT_STRUCTURE_ElementType.Field), 	
		new EDIFACT_STRUCTURE_ElementDefinition("FieldRef", 0, -1, EDIFACT_STRUCTURE_ElementType.FieldRef), 	
		new EDIFACT_STRUCTURE_ElementDefinition("Record", 0, -1, EDIFACT_STRUCTURE_ElementType.Record), 	
		new EDIFACT_STRUCTURE_ElementDefinition("MultiRecord", 0, -1, EDIFACT_STRUCTURE_ElementType.MultiRecord), 	
	};

	/**
	 * This block must stay below elementDefs, because static initializers run in textual order.
	 */
	private static final Map<String, Integer> subElementIds = new TreeMap<String, Integer>();
	static {
		for (int i = 0; i < elementDefs.length; i++) {
			subElementIds.put(elementDefs[i].name, i);
		}
	}
	@Override
	public int getElementTypeID(String elementName) throws InvalidElementException {
		// Names not found here fall back to the superclass, which may throw
		// InvalidElementException.
		Integer elementId = subElementIds.get(elementName);
		if (elementId != null) {
			return elementId;
		} else {
			return super.getElementTypeID(elementName);
		}
	}


	/**
	 * Set to null during class load; after that, only the setPageable_ methods change it.
	 */
	private static int[] pagedElementIds = null;

	/**
	 * Transient: after deserialization no handler receives events until one is set.
	 */
	private transient EDIFACT_STRUCTURE_Handler edifact_structure_Handler = null;
	private transient ElementHandler handler = null;
	@Override
	public ElementHandler getElementHandler() {
		return (edifact_structure_Handler != null) ? edifact_structure_Handler : handler;
	}
	public void setElementHandler(ElementHandler handler) {
		// A handler of the specific type gets handle_Header callbacks; any other handler gets only
		// the generic ones.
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
			edifact_structure_Handler.handle_Header_Attributes(this);
		} else if (handler != null) {
			handler.handleElementAttributes(this);
		}
	}
	protected void _elementComplete() throws XMLException {
		if (edifact_structure_Handler != null) {
			edifact_structure_Handler.handle_Header(this);
		} else if (handler != null) {
			handler.handleElement(this);
		}
		// Cleared only after a normal return; if the handler throws, both references stay set.
		edifact_structure_Handler = null;
		this.handler = null;
	}
	protected int[] getPagedElementIds() { return pagedElementIds; }
}
