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
 * Represents the XML element RECORD with the attributes name, repeated, segment, segmentgroup
 * and the sub elements DESCRIPTION, COLLECTION, RECORD, DATA_FIELD, CONDITION, CHECK, CHECK_RE.
 */
public class RECORD extends Abstract_EDIFACT_MESSAGETYPES_Element implements EDIFACT_MESSAGETYPES_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "RECORD";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_name = 0;
  public static final String attName_name = "name";
  public static final int att_repeated = 1;
  public static final String attName_repeated = "repeated";
  public static final int att_segment = 2;
  public static final String attName_segment = "segment";
  public static final int att_segmentgroup = 3;
  public static final String attName_segmentgroup = "segmentgroup";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_name, 0),
    new AttributeDefinition(attName_repeated, 0),
    new AttributeDefinition(attName_segment, 0),
    new AttributeDefinition(attName_segmentgroup, 0),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_DESCRIPTION = 0;
  public static final int elemId_COLLECTION = 1;
  public static final int elemId_RECORD = 2;
  public static final int elemId_DATA_FIELD = 3;
  public static final int elemId_CONDITION = 4;
  public static final int elemId_CHECK = 5;
  public static final int elemId_CHECK_RE = 6;

  private static final ElementDefinition[] elemDefs = {
    new EDIFACT_MESSAGETYPES_ElementDefinition("DESCRIPTION", 0, -1, EDIFACT_MESSAGETYPES_ElementType.DESCRIPTION),
    new EDIFACT_MESSAGETYPES_ElementDefinition("COLLECTION", 0, -1, EDIFACT_MESSAGETYPES_ElementType.COLLECTION),
    new EDIFACT_MESSAGETYPES_ElementDefinition("RECORD", 0, -1, EDIFACT_MESSAGETYPES_ElementType.RECORD),
    new EDIFACT_MESSAGETYPES_ElementDefinition("DATA_FIELD", 0, -1, EDIFACT_MESSAGETYPES_ElementType.DATA_FIELD),
    new EDIFACT_MESSAGETYPES_ElementDefinition("CONDITION", 0, -1, EDIFACT_MESSAGETYPES_ElementType.CONDITION),
    new EDIFACT_MESSAGETYPES_ElementDefinition("CHECK", 0, -1, EDIFACT_MESSAGETYPES_ElementType.CHECK),
    new EDIFACT_MESSAGETYPES_ElementDefinition("CHECK_RE", 0, -1, EDIFACT_MESSAGETYPES_ElementType.CHECK_RE),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public RECORD() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an EDIFACT_MESSAGETYPES_Element or null.
   */
  public RECORD(Element parent) {
    this((EDIFACT_MESSAGETYPES_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public RECORD(EDIFACT_MESSAGETYPES_Element parent, EDIFACT_MESSAGETYPES_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
          new DataTypeText(),// name
          new DataTypeText(),// repeated
          new DataTypeText(),// segment
          new DataTypeText(),// segmentgroup
        },
        elemDefs,
        EDIFACT_MESSAGETYPES_ElementType.RECORD, elemFactory);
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

  public static final int getAttId_repeated() {
    return att_repeated;
  }

  /**
   * Returns the value of attribute repeated.
   */
  public String getAtt_repeated() { return _getAttribute(att_repeated); }

  public void setAtt_repeated(String value) throws ElementFormatException {
    _setAttribute(att_repeated, value);
  }

  public static final int getAttId_segment() {
    return att_segment;
  }

  /**
   * Returns the value of attribute segment.
   */
  public String getAtt_segment() { return _getAttribute(att_segment); }

  public void setAtt_segment(String value) throws ElementFormatException {
    _setAttribute(att_segment, value);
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
   * Marks the sub element DESCRIPTION as pageable or not pageable (for all RECORD elements).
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
   * Marks the sub element COLLECTION as pageable or not pageable (for all RECORD elements).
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
   * Marks the sub element RECORD as pageable or not pageable (for all RECORD elements).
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
   * Marks the sub element DATA_FIELD as pageable or not pageable (for all RECORD elements).
   */
  public static void setPageable_DATA_FIELD(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_DATA_FIELD, pagedElementIds)
        : BaseElement.removeInt(elemId_DATA_FIELD, pagedElementIds);
  }

  public static final int getElemId_CONDITION() {
    return elemId_CONDITION;
  }

  /**
   * Adds a new child element of type CONDITION and returns it.
   */
  public CONDITION addElem_CONDITION() {
    return (CONDITION)_newSubElement(elemId_CONDITION);
  }

  public void addElem_CONDITION(CONDITION elem) {
    addSubElement(elemId_CONDITION, elem);
  }

  /**
   * Returns all CONDITION sub elements; an empty array if there is none.
   */
  public CONDITION[] getElems_CONDITION() {
    Element[] generic = _getSubElementArray(elemId_CONDITION);
    CONDITION[] ret = new CONDITION[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountCONDITION() {
    return getSubElementCount(elemId_CONDITION);
  }

  public CONDITION getCONDITIONAt(int index) {
    return (CONDITION)_getSubElementAt(elemId_CONDITION, index);
  }

  /**
   * Returns the value of the unique CONDITION sub element, or null if it does not exist.
   */
  public String getValue_CONDITION() throws XMLException {
    CONDITION subElem = (CONDITION)_getSubElement(elemId_CONDITION);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique CONDITION sub element, or null if it does not exist.
   */
  public CONDITION getCONDITION() throws XMLException {
    return (CONDITION)_getSubElement(elemId_CONDITION);
  }

  /**
   * Marks the sub element CONDITION as pageable or not pageable (for all RECORD elements).
   */
  public static void setPageable_CONDITION(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_CONDITION, pagedElementIds)
        : BaseElement.removeInt(elemId_CONDITION, pagedElementIds);
  }

  public static final int getElemId_CHECK() {
    return elemId_CHECK;
  }

  /**
   * Adds a new child element of type CHECK and returns it.
   */
  public CHECK addElem_CHECK() {
    return (CHECK)_newSubElement(elemId_CHECK);
  }

  public void addElem_CHECK(CHECK elem) {
    addSubElement(elemId_CHECK, elem);
  }

  /**
   * Returns all CHECK sub elements; an empty array if there is none.
   */
  public CHECK[] getElems_CHECK() {
    Element[] generic = _getSubElementArray(elemId_CHECK);
    CHECK[] ret = new CHECK[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountCHECK() {
    return getSubElementCount(elemId_CHECK);
  }

  public CHECK getCHECKAt(int index) {
    return (CHECK)_getSubElementAt(elemId_CHECK, index);
  }

  /**
   * Returns the value of the unique CHECK sub element, or null if it does not exist.
   */
  public String getValue_CHECK() throws XMLException {
    CHECK subElem = (CHECK)_getSubElement(elemId_CHECK);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique CHECK sub element, or null if it does not exist.
   */
  public CHECK getCHECK() throws XMLException {
    return (CHECK)_getSubElement(elemId_CHECK);
  }

  /**
   * Marks the sub element CHECK as pageable or not pageable (for all RECORD elements).
   */
  public static void setPageable_CHECK(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_CHECK, pagedElementIds)
        : BaseElement.removeInt(elemId_CHECK, pagedElementIds);
  }

  public static final int getElemId_CHECK_RE() {
    return elemId_CHECK_RE;
  }

  /**
   * Adds a new child element of type CHECK_RE and returns it.
   */
  public CHECK_RE addElem_CHECK_RE() {
    return (CHECK_RE)_newSubElement(elemId_CHECK_RE);
  }

  public void addElem_CHECK_RE(CHECK_RE elem) {
    addSubElement(elemId_CHECK_RE, elem);
  }

  /**
   * Returns all CHECK_RE sub elements; an empty array if there is none.
   */
  public CHECK_RE[] getElems_CHECK_RE() {
    Element[] generic = _getSubElementArray(elemId_CHECK_RE);
    CHECK_RE[] ret = new CHECK_RE[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountCHECK_RE() {
    return getSubElementCount(elemId_CHECK_RE);
  }

  public CHECK_RE getCHECK_REAt(int index) {
    return (CHECK_RE)_getSubElementAt(elemId_CHECK_RE, index);
  }

  /**
   * Returns the value of the unique CHECK_RE sub element, or null if it does not exist.
   */
  public String getValue_CHECK_RE() throws XMLException {
    CHECK_RE subElem = (CHECK_RE)_getSubElement(elemId_CHECK_RE);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique CHECK_RE sub element, or null if it does not exist.
   */
  public CHECK_RE getCHECK_RE() throws XMLException {
    return (CHECK_RE)_getSubElement(elemId_CHECK_RE);
  }

  /**
   * Marks the sub element CHECK_RE as pageable or not pageable (for all RECORD elements).
   */
  public static void setPageable_CHECK_RE(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_CHECK_RE, pagedElementIds)
        : BaseElement.removeInt(elemId_CHECK_RE, pagedElementIds);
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
      edifact_messagetypes_Handler.handle_RECORD_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(edifact_messagetypes_Handler != null) {
      edifact_messagetypes_Handler.handle_RECORD(this);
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
