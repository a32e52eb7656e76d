package de.lornerio.edifact.xml.EDIFACT_MessageTypes;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.DataTypeText;
import de.lornerio.xml.dtype.IDataType;

/**
 * Represents the XML element COLLECTION with the attributes name, segmentgroup and the sub
 * elements DESCRIPTION, COLLECTION, RECORD, DATA_FIELD.
 */
public class COLLECTION extends Abstract_EDIFACT_MESSAGETYPES_Element implements EDIFACT_MESSAGETYPES_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "COLLECTION";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_name = 0;
  public static final String attName_name = "name";
  public static final int att_segmentgroup = 1;
  public static final String attName_segmentgroup = "segmentgroup";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_name, 0),
    new AttributeDefinition(attName_segmentgroup, 0),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_DESCRIPTION = 0;
  public static final int elemId_COLLECTION = 1;
  public static final int elemId_RECORD = 2;
  public static final int elemId_DATA_FIELD = 3;

  private static final ElementDefinition[] elemDefs = {
    new EDIFACT_MESSAGETYPES_ElementDefinition("DESCRIPTION", 0, -1, EDIFACT_MESSAGETYPES_ElementType.DESCRIPTION),
    new EDIFACT_MESSAGETYPES_ElementDefinition("COLLECTION", 0, -1, EDIFACT_MESSAGETYPES_ElementType.COLLECTION),
    new EDIFACT_MESSAGETYPES_ElementDefinition("RECORD", 0, -1, EDIFACT_MESSAGETYPES_ElementType.RECORD),
    new EDIFACT_MESSAGETYPES_ElementDefinition("DATA_FIELD", 0, -1, EDIFACT_MESSAGETYPES_ElementType.DATA_FIELD),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public COLLECTION() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an EDIFACT_MESSAGETYPES_Element or null.
   */
  public COLLECTION(Element parent) {
    this((EDIFACT_MESSAGETYPES_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public COLLECTION(EDIFACT_MESSAGETYPES_Element parent, EDIFACT_MESSAGETYPES_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
          new DataTypeText(),// name
          new DataTypeText(),// segmentgroup
        },
        elemDefs,
        EDIFACT_MESSAGETYPES_ElementType.COLLECTION, elemFactory);
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        setElementHandler(h);
      }
    }
  }

  protected IDataType getAttributeValue(int attId) {
    return attributeValues[attId];
  }

  //--- Attributes ---

  public static final int getAttId_name() {
    return att_name;
  }

  /**
   * Returns the value of attribute name.
   */
  public String getAtt_name() { return _getAttribute(att_name); }

  public void setAtt_name(String value) throws ElementFormatException {
    _setAttribute(att_name, value);
  }

  public static final int getAttId_segmentgroup() {
    return att_segmentgroup;
  }

  /**
   * Returns the value of attribute segmentgroup.
   */
  public String getAtt_segmentgroup() { return _getAttribute(att_segmentgroup); }

  public void setAtt_segmentgroup(String value) throws ElementFormatException {
    _setAttribute(att_segmentgroup, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_DESCRIPTION() {
    return elemId_DESCRIPTION;
  }

  /**
   * Adds a new child element of type DESCRIPTION and returns it.
   */
  public DESCRIPTION addElem_DESCRIPTION() {
    return (DESCRIPTION)_newSubElement(elemId_DESCRIPTION);
  }

  public void addElem_DESCRIPTION(DESCRIPTION elem) {
    addSubElement(elemId_DESCRIPTION, elem);
  }

  /**
   * Returns all DESCRIPTION sub elements; an empty array if there is none.
   */
  public DESCRIPTION[] getElems_DESCRIPTION() {
    Element[] generic = _getSubElementArray(elemId_DESCRIPTION);
    DESCRIPTION[] ret = new DESCRIPTION[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountDESCRIPTION() {
    return getSubElementCount(elemId_DESCRIPTION);
  }

  public DESCRIPTION getDESCRIPTIONAt(int index) {
    return (DESCRIPTION)_getSubElementAt(elemId_DESCRIPTION, index);
  }

  /**
   * Returns the value of the unique DESCRIPTION sub element, or null if it does not exist.
   */
  public String getValue_DESCRIPTION() throws XMLException {
    DESCRIPTION subElem = (DESCRIPTION)_getSubElement(elemId_DESCRIPTION);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique DESCRIPTION sub element, or null if it does not exist.
   */
  public DESCRIPTION getDESCRIPTION() throws XMLException {
    return (DESCRIPTION)_getSubElement(elemId_DESCRIPTION);
  }

  /**
   * Marks the sub element DESCRIPTION as pageable or not pageable (for all COLLECTION elements).
   */
  public static void setPageable_DESCRIPTION(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_DESCRIPTION, pagedElementIds)
        : BaseElement.removeInt(elemId_DESCRIPTION, pagedElementIds);
  }

  public static final int getElemId_COLLECTION() {
    return elemId_COLLECTION;
  }

  /**
   * Adds a new child element of type COLLECTION and returns it.
   */
  public COLLECTION addElem_COLLECTION() {
    return (COLLECTION)_newSubElement(elemId_COLLECTION);
  }

  public void addElem_COLLECTION(COLLECTION elem) {
    addSubElement(elemId_COLLECTION, elem);
  }

  /**
   * Returns all COLLECTION sub elements; an empty array if there is none.
   */
  public COLLECTION[] getElems_COLLECTION() {
    Element[] generic = _getSubElementArray(elemId_COLLECTION);
    COLLECTION[] ret = new COLLECTION[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountCOLLECTION() {
    return getSubElementCount(elemId_COLLECTION);
  }

  public COLLECTION getCOLLECTIONAt(int index) {
    return (COLLECTION)_getSubElementAt(elemId_COLLECTION, index);
  }

  /**
   * Returns the value of the unique COLLECTION sub element, or null if it does not exist.
   */
  public String getValue_COLLECTION() throws XMLException {
    COLLECTION subElem = (COLLECTION)_getSubElement(elemId_COLLECTION);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique COLLECTION sub element, or null if it does not exist.
   */
  public COLLECTION getCOLLECTION() throws XMLException {
    return (COLLECTION)_getSubElement(elemId_COLLECTION);
  }

  /**
   * Marks the sub element COLLECTION as pageable or not pageable (for all COLLECTION elements).
   */
  public static void setPageable_COLLECTION(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_COLLECTION, pagedElementIds)
        : BaseElement.removeInt(elemId_COLLECTION, pagedElementIds);
  }

  public static final int getElemId_RECORD() {
    return elemId_RECORD;
  }

  /**
   * Adds a new child element of type RECORD and returns it.
   */
  public RECORD addElem_RECORD() {
    return (RECORD)_newSubElement(elemId_RECORD);
  }

  public void addElem_RECORD(RECORD elem) {
    addSubElement(elemId_RECORD, elem);
  }

  /**
   * Returns all RECORD sub elements; an empty array if there is none.
   */
  public RECORD[] getElems_RECORD() {
    Element[] generic = _getSubElementArray(elemId_RECORD);
    RECORD[] ret = new RECORD[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountRECORD() {
    return getSubElementCount(elemId_RECORD);
  }

  public RECORD getRECORDAt(int index) {
    return (RECORD)_getSubElementAt(elemId_RECORD, index);
  }

  /**
   * Returns the value of the unique RECORD sub element, or null if it does not exist.
   */
  public String getValue_RECORD() throws XMLException {
    RECORD subElem = (RECORD)_getSubElement(elemId_RECORD);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique RECORD sub element, or null if it does not exist.
   */
  public RECORD getRECORD() throws XMLException {
    return (RECORD)_getSubElement(elemId_RECORD);
  }

  /**
   * Marks the sub element RECORD as pageable or not pageable (for all COLLECTION elements).
   */
  public static void setPageable_RECORD(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_RECORD, pagedElementIds)
        : BaseElement.removeInt(elemId_RECORD, pagedElementIds);
  }

  public static final int getElemId_DATA_FIELD() {
    return elemId_DATA_FIELD;
  }

  /**
   * Adds a new child element of type DATA_FIELD and returns it.
   */
  public DATA_FIELD addElem_DATA_FIELD() {
    return (DATA_FIELD)_newSubElement(elemId_DATA_FIELD);
  }

  public void addElem_DATA_FIELD(DATA_FIELD elem) {
    addSubElement(elemId_DATA_FIELD, elem);
  }

  /**
   * Returns all DATA_FIELD sub elements; an empty array if there is none.
   */
  public DATA_FIELD[] getElems_DATA_FIELD() {
    Element[] generic = _getSubElementArray(elemId_DATA_FIELD);
    DATA_FIELD[] ret = new DATA_FIELD[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountDATA_FIELD() {
    return getSubElementCount(elemId_DATA_FIELD);
  }

  public DATA_FIELD getDATA_FIELDAt(int index) {
    return (DATA_FIELD)_getSubElementAt(elemId_DATA_FIELD, index);
  }

  /**
   * Returns the value of the unique DATA_FIELD sub element, or null if it does not exist.
   */
  public String getValue_DATA_FIELD() throws XMLException {
    DATA_FIELD subElem = (DATA_FIELD)_getSubElement(elemId_DATA_FIELD);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique DATA_FIELD sub element, or null if it does not exist.
   */
  public DATA_FIELD getDATA_FIELD() throws XMLException {
    return (DATA_FIELD)_getSubElement(elemId_DATA_FIELD);
  }

  /**
   * Marks the sub element DATA_FIELD as pageable or not pageable (for all COLLECTION elements).
   */
  public static void setPageable_DATA_FIELD(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_DATA_FIELD, pagedElementIds)
        : BaseElement.removeInt(elemId_DATA_FIELD, pagedElementIds);
  }

  //--- Event targets ---

  private transient EDIFACT_MESSAGETYPES_Handler edifact_messagetypes_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    return (edifact_messagetypes_Handler != null) ? edifact_messagetypes_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    if(handler instanceof EDIFACT_MESSAGETYPES_Handler) {
      edifact_messagetypes_Handler = (EDIFACT_MESSAGETYPES_Handler)handler;
      this.handler = null;
    } else {
      edifact_messagetypes_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    if(edifact_messagetypes_Handler != null) {
      edifact_messagetypes_Handler.handle_COLLECTION_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(edifact_messagetypes_Handler != null) {
      edifact_messagetypes_Handler.handle_COLLECTION(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    edifact_messagetypes_Handler = null;
    handler = null;
  }

  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
