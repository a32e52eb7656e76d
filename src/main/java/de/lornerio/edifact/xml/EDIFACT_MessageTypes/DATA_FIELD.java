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
 * Represents the XML element DATA_FIELD with the attributes datatype, label, name, repeated and
 * the sub elements DESCRIPTION, SOURCE, DTM_FILTER, FILTER, CONDITION, CHECK, CHECK_RE.
 */
public class DATA_FIELD extends Abstract_EDIFACT_MESSAGETYPES_Element implements EDIFACT_MESSAGETYPES_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "DATA_FIELD";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_datatype = 0;
  public static final String attName_datatype = "datatype";
  public static final int att_label = 1;
  public static final String attName_label = "label";
  public static final int att_name = 2;
  public static final String attName_name = "name";
  public static final int att_repeated = 3;
  public static final String attName_repeated = "repeated";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_datatype, 0),
    new AttributeDefinition(attName_label, 0),
    new AttributeDefinition(attName_name, 0),
    new AttributeDefinition(attName_repeated, 0),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_DESCRIPTION = 0;
  public static final int elemId_SOURCE = 1;
  public static final int elemId_DTM_FILTER = 2;
  public static final int elemId_FILTER = 3;
  public static final int elemId_CONDITION = 4;
  public static final int elemId_CHECK = 5;
  public static final int elemId_CHECK_RE = 6;

  private static final ElementDefinition[] elemDefs = {
    new EDIFACT_MESSAGETYPES_ElementDefinition("DESCRIPTION", 0, -1, EDIFACT_MESSAGETYPES_ElementType.DESCRIPTION),
    new EDIFACT_MESSAGETYPES_ElementDefinition("SOURCE", 0, -1, EDIFACT_MESSAGETYPES_ElementType.SOURCE),
    new EDIFACT_MESSAGETYPES_ElementDefinition("DTM_FILTER", 0, -1, EDIFACT_MESSAGETYPES_ElementType.DTM_FILTER),
    new EDIFACT_MESSAGETYPES_ElementDefinition("FILTER", 0, -1, EDIFACT_MESSAGETYPES_ElementType.FILTER),
    new EDIFACT_MESSAGETYPES_ElementDefinition("CONDITION", 0, -1, EDIFACT_MESSAGETYPES_ElementType.CONDITION),
    new EDIFACT_MESSAGETYPES_ElementDefinition("CHECK", 0, -1, EDIFACT_MESSAGETYPES_ElementType.CHECK),
    new EDIFACT_MESSAGETYPES_ElementDefinition("CHECK_RE", 0, -1, EDIFACT_MESSAGETYPES_ElementType.CHECK_RE),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public DATA_FIELD() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an EDIFACT_MESSAGETYPES_Element or null.
   */
  public DATA_FIELD(Element parent) {
    this((EDIFACT_MESSAGETYPES_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public DATA_FIELD(EDIFACT_MESSAGETYPES_Element parent, EDIFACT_MESSAGETYPES_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
          new DataTypeText(),// datatype
          new DataTypeText(),// label
          new DataTypeText(),// name
          new DataTypeText(),// repeated
        },
        elemDefs,
        EDIFACT_MESSAGETYPES_ElementType.DATA_FIELD, elemFactory);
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

  public static final int getAttId_datatype() {
    return att_datatype;
  }

  /**
   * Returns the value of attribute datatype.
   */
  public String getAtt_datatype() { return _getAttribute(att_datatype); }

  public void setAtt_datatype(String value) throws ElementFormatException {
    _setAttribute(att_datatype, value);
  }

  public static final int getAttId_label() {
    return att_label;
  }

  /**
   * Returns the value of attribute label.
   */
  public String getAtt_label() { return _getAttribute(att_label); }

  public void setAtt_label(String value) throws ElementFormatException {
    _setAttribute(att_label, value);
  }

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
   * Marks the sub element DESCRIPTION as pageable or not pageable (for all DATA_FIELD elements).
   */
  public static void setPageable_DESCRIPTION(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_DESCRIPTION, pagedElementIds)
        : BaseElement.removeInt(elemId_DESCRIPTION, pagedElementIds);
  }

  public static final int getElemId_SOURCE() {
    return elemId_SOURCE;
  }

  /**
   * Adds a new child element of type SOURCE and returns it.
   */
  public SOURCE addElem_SOURCE() {
    return (SOURCE)_newSubElement(elemId_SOURCE);
  }

  public void addElem_SOURCE(SOURCE elem) {
    addSubElement(elemId_SOURCE, elem);
  }

  /**
   * Returns all SOURCE sub elements; an empty array if there is none.
   */
  public SOURCE[] getElems_SOURCE() {
    Element[] generic = _getSubElementArray(elemId_SOURCE);
    SOURCE[] ret = new SOURCE[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountSOURCE() {
    return getSubElementCount(elemId_SOURCE);
  }

  public SOURCE getSOURCEAt(int index) {
    return (SOURCE)_getSubElementAt(elemId_SOURCE, index);
  }

  /**
   * Returns the value of the unique SOURCE sub element, or null if it does not exist.
   */
  public String getValue_SOURCE() throws XMLException {
    SOURCE subElem = (SOURCE)_getSubElement(elemId_SOURCE);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique SOURCE sub element, or null if it does not exist.
   */
  public SOURCE getSOURCE() throws XMLException {
    return (SOURCE)_getSubElement(elemId_SOURCE);
  }

  /**
   * Marks the sub element SOURCE as pageable or not pageable (for all DATA_FIELD elements).
   */
  public static void setPageable_SOURCE(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_SOURCE, pagedElementIds)
        : BaseElement.removeInt(elemId_SOURCE, pagedElementIds);
  }

  public static final int getElemId_DTM_FILTER() {
    return elemId_DTM_FILTER;
  }

  /**
   * Adds a new child element of type DTM_FILTER and returns it.
   */
  public DTM_FILTER addElem_DTM_FILTER() {
    return (DTM_FILTER)_newSubElement(elemId_DTM_FILTER);
  }

  public void addElem_DTM_FILTER(DTM_FILTER elem) {
    addSubElement(elemId_DTM_FILTER, elem);
  }

  /**
   * Returns all DTM_FILTER sub elements; an empty array if there is none.
   */
  public DTM_FILTER[] getElems_DTM_FILTER() {
    Element[] generic = _getSubElementArray(elemId_DTM_FILTER);
    DTM_FILTER[] ret = new DTM_FILTER[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountDTM_FILTER() {
    return getSubElementCount(elemId_DTM_FILTER);
  }

  public DTM_FILTER getDTM_FILTERAt(int index) {
    return (DTM_FILTER)_getSubElementAt(elemId_DTM_FILTER, index);
  }

  /**
   * Returns the value of the unique DTM_FILTER sub element, or null if it does not exist.
   */
  public String getValue_DTM_FILTER() throws XMLException {
    DTM_FILTER subElem = (DTM_FILTER)_getSubElement(elemId_DTM_FILTER);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique DTM_FILTER sub element, or null if it does not exist.
   */
  public DTM_FILTER getDTM_FILTER() throws XMLException {
    return (DTM_FILTER)_getSubElement(elemId_DTM_FILTER);
  }

  /**
   * Marks the sub element DTM_FILTER as pageable or not pageable (for all DATA_FIELD elements).
   */
  public static void setPageable_DTM_FILTER(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_DTM_FILTER, pagedElementIds)
        : BaseElement.removeInt(elemId_DTM_FILTER, pagedElementIds);
  }

  public static final int getElemId_FILTER() {
    return elemId_FILTER;
  }

  /**
   * Adds a new child element of type FILTER and returns it.
   */
  public FILTER addElem_FILTER() {
    return (FILTER)_newSubElement(elemId_FILTER);
  }

  public void addElem_FILTER(FILTER elem) {
    addSubElement(elemId_FILTER, elem);
  }

  /**
   * Returns all FILTER sub elements; an empty array if there is none.
   */
  public FILTER[] getElems_FILTER() {
    Element[] generic = _getSubElementArray(elemId_FILTER);
    FILTER[] ret = new FILTER[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountFILTER() {
    return getSubElementCount(elemId_FILTER);
  }

  public FILTER getFILTERAt(int index) {
    return (FILTER)_getSubElementAt(elemId_FILTER, index);
  }

  /**
   * Returns the value of the unique FILTER sub element, or null if it does not exist.
   */
  public String getValue_FILTER() throws XMLException {
    FILTER subElem = (FILTER)_getSubElement(elemId_FILTER);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique FILTER sub element, or null if it does not exist.
   */
  public FILTER getFILTER() throws XMLException {
    return (FILTER)_getSubElement(elemId_FILTER);
  }

  /**
   * Marks the sub element FILTER as pageable or not pageable (for all DATA_FIELD elements).
   */
  public static void setPageable_FILTER(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_FILTER, pagedElementIds)
        : BaseElement.removeInt(elemId_FILTER, pagedElementIds);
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
   * Marks the sub element CONDITION as pageable or not pageable (for all DATA_FIELD elements).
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
   * Marks the sub element CHECK as pageable or not pageable (for all DATA_FIELD elements).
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
   * Marks the sub element CHECK_RE as pageable or not pageable (for all DATA_FIELD elements).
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
      edifact_messagetypes_Handler.handle_DATA_FIELD_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(edifact_messagetypes_Handler != null) {
      edifact_messagetypes_Handler.handle_DATA_FIELD(this);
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
