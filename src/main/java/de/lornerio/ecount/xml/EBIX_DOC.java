package de.lornerio.ecount.xml;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.AttributeDefinition2;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition2;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dataconverter.IDataFormatter;

/**
 * Represents the XML element EBIX_DOC with the attributes BUSINESS_DOMAIN_TYPE, BUSINESS_REASON,
 * BUSINESS_SECTOR_TYPE, DOCUMENT_ID, DOCUMENT_STATUS, DOCUMENT_TIMESTAMP, DOCUMENT_TYPE,
 * INTELLIGIBLE_CHECK_REQ, RECEIVER_ID, RECEIVER_ID_TYPE, RECEIVER_ROLE, ROOT_TYPE, SENDER_ID,
 * SENDER_ID_TYPE, SENDER_ROLE and the sub elements EBIX_AGGREGATION, EBIX_ANO_ERROR,
 * EBIX_CANCELLATION, EBIX_MET_POINT, EBIX_MPA_NOTIFICATION, EBIX_MPA_REPLY, EBIX_MPA_REQUEST.
 */
public class EBIX_DOC extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "EBIX_DOC";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_BUSINESS_DOMAIN_TYPE = 0;
  public static final String attName_BUSINESS_DOMAIN_TYPE = "BUSINESS_DOMAIN_TYPE";
  public static final int att_BUSINESS_REASON = 1;
  public static final String attName_BUSINESS_REASON = "BUSINESS_REASON";
  public static final int att_BUSINESS_SECTOR_TYPE = 2;
  public static final String attName_BUSINESS_SECTOR_TYPE = "BUSINESS_SECTOR_TYPE";
  public static final int att_DOCUMENT_ID = 3;
  public static final String attName_DOCUMENT_ID = "DOCUMENT_ID";
  public static final int att_DOCUMENT_STATUS = 4;
  public static final String attName_DOCUMENT_STATUS = "DOCUMENT_STATUS";
  public static final int att_DOCUMENT_TIMESTAMP = 5;
  public static final String attName_DOCUMENT_TIMESTAMP = "DOCUMENT_TIMESTAMP";
  public static final int att_DOCUMENT_TYPE = 6;
  public static final String attName_DOCUMENT_TYPE = "DOCUMENT_TYPE";
  public static final int att_INTELLIGIBLE_CHECK_REQ = 7;
  public static final String attName_INTELLIGIBLE_CHECK_REQ = "INTELLIGIBLE_CHECK_REQ";
  public static final int att_RECEIVER_ID = 8;
  public static final String attName_RECEIVER_ID = "RECEIVER_ID";
  public static final int att_RECEIVER_ID_TYPE = 9;
  public static final String attName_RECEIVER_ID_TYPE = "RECEIVER_ID_TYPE";
  public static final int att_RECEIVER_ROLE = 10;
  public static final String attName_RECEIVER_ROLE = "RECEIVER_ROLE";
  public static final int att_ROOT_TYPE = 11;
  public static final String attName_ROOT_TYPE = "ROOT_TYPE";
  public static final int att_SENDER_ID = 12;
  public static final String attName_SENDER_ID = "SENDER_ID";
  public static final int att_SENDER_ID_TYPE = 13;
  public static final String attName_SENDER_ID_TYPE = "SENDER_ID_TYPE";
  public static final int att_SENDER_ROLE = 14;
  public static final String attName_SENDER_ROLE = "SENDER_ROLE";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// BUSINESS_DOMAIN_TYPE
    IDataFormatter.TEXT_FORMATTER,// BUSINESS_REASON
    IDataFormatter.TEXT_FORMATTER,// BUSINESS_SECTOR_TYPE
    IDataFormatter.TEXT_FORMATTER,// DOCUMENT_ID
    IDataFormatter.TEXT_FORMATTER,// DOCUMENT_STATUS
    IDataFormatter.TEXT_FORMATTER,// DOCUMENT_TIMESTAMP
    IDataFormatter.TEXT_FORMATTER,// DOCUMENT_TYPE
    IDataFormatter.TEXT_FORMATTER,// INTELLIGIBLE_CHECK_REQ
    IDataFormatter.TEXT_FORMATTER,// RECEIVER_ID
    IDataFormatter.TEXT_FORMATTER,// RECEIVER_ID_TYPE
    IDataFormatter.TEXT_FORMATTER,// RECEIVER_ROLE
    IDataFormatter.TEXT_FORMATTER,// ROOT_TYPE
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID_TYPE
    IDataFormatter.TEXT_FORMATTER,// SENDER_ROLE
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_BUSINESS_DOMAIN_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_BUSINESS_REASON, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_BUSINESS_SECTOR_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_DOCUMENT_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_DOCUMENT_STATUS, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_DOCUMENT_TIMESTAMP, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_DOCUMENT_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_INTELLIGIBLE_CHECK_REQ, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_RECEIVER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_RECEIVER_ID_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_RECEIVER_ROLE, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_ROOT_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_SENDER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_SENDER_ID_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_SENDER_ROLE, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_EBIX_AGGREGATION = 0;
  public static final int elemId_EBIX_ANO_ERROR = 1;
  public static final int elemId_EBIX_CANCELLATION = 2;
  public static final int elemId_EBIX_MET_POINT = 3;
  public static final int elemId_EBIX_MPA_NOTIFICATION = 4;
  public static final int elemId_EBIX_MPA_REPLY = 5;
  public static final int elemId_EBIX_MPA_REQUEST = 6;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("EBIX_AGGREGATION", 0, -1, ECOUNT_ElementType.EBIX_AGGREGATION),
    new ECOUNT_ElementDefinition("EBIX_ANO_ERROR", 0, -1, ECOUNT_ElementType.EBIX_ANO_ERROR),
    new ECOUNT_ElementDefinition("EBIX_CANCELLATION", 0, -1, ECOUNT_ElementType.EBIX_CANCELLATION),
    new ECOUNT_ElementDefinition("EBIX_MET_POINT", 0, -1, ECOUNT_ElementType.EBIX_MET_POINT),
    new ECOUNT_ElementDefinition("EBIX_MPA_NOTIFICATION", 0, -1, ECOUNT_ElementType.EBIX_MPA_NOTIFICATION),
    new ECOUNT_ElementDefinition("EBIX_MPA_REPLY", 0, -1, ECOUNT_ElementType.EBIX_MPA_REPLY),
    new ECOUNT_ElementDefinition("EBIX_MPA_REQUEST", 0, -1, ECOUNT_ElementType.EBIX_MPA_REQUEST),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public EBIX_DOC() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public EBIX_DOC(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public EBIX_DOC(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.EBIX_DOC, elemFactory);
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        setElementHandler(h);
      }
    }
  }

  public String getTypeName() { return myName; }

  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_BUSINESS_DOMAIN_TYPE() {
    return att_BUSINESS_DOMAIN_TYPE;
  }

  /**
   * Returns the value of attribute BUSINESS_DOMAIN_TYPE.
   */
  public String getAtt_BUSINESS_DOMAIN_TYPE() { return _getAttribute(att_BUSINESS_DOMAIN_TYPE); }

  public void setAtt_BUSINESS_DOMAIN_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_BUSINESS_DOMAIN_TYPE, value);
  }

  public static final int getAttId_BUSINESS_REASON() {
    return att_BUSINESS_REASON;
  }

  /**
   * Returns the value of attribute BUSINESS_REASON.
   */
  public String getAtt_BUSINESS_REASON() { return _getAttribute(att_BUSINESS_REASON); }

  public void setAtt_BUSINESS_REASON(String value) throws ElementFormatException {
    _setAttribute(att_BUSINESS_REASON, value);
  }

  public static final int getAttId_BUSINESS_SECTOR_TYPE() {
    return att_BUSINESS_SECTOR_TYPE;
  }

  /**
   * Returns the value of attribute BUSINESS_SECTOR_TYPE.
   */
  public String getAtt_BUSINESS_SECTOR_TYPE() { return _getAttribute(att_BUSINESS_SECTOR_TYPE); }

  public void setAtt_BUSINESS_SECTOR_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_BUSINESS_SECTOR_TYPE, value);
  }

  public static final int getAttId_DOCUMENT_ID() {
    return att_DOCUMENT_ID;
  }

  /**
   * Returns the value of attribute DOCUMENT_ID.
   */
  public String getAtt_DOCUMENT_ID() { return _getAttribute(att_DOCUMENT_ID); }

  public void setAtt_DOCUMENT_ID(String value) throws ElementFormatException {
    _setAttribute(att_DOCUMENT_ID, value);
  }

  public static final int getAttId_DOCUMENT_STATUS() {
    return att_DOCUMENT_STATUS;
  }

  /**
   * Returns the value of attribute DOCUMENT_STATUS.
   */
  public String getAtt_DOCUMENT_STATUS() { return _getAttribute(att_DOCUMENT_STATUS); }

  public void setAtt_DOCUMENT_STATUS(String value) throws ElementFormatException {
    _setAttribute(att_DOCUMENT_STATUS, value);
  }

  public static final int getAttId_DOCUMENT_TIMESTAMP() {
    return att_DOCUMENT_TIMESTAMP;
  }

  /**
   * Returns the value of attribute DOCUMENT_TIMESTAMP.
   */
  public String getAtt_DOCUMENT_TIMESTAMP() { return _getAttribute(att_DOCUMENT_TIMESTAMP); }

  public void setAtt_DOCUMENT_TIMESTAMP(String value) throws ElementFormatException {
    _setAttribute(att_DOCUMENT_TIMESTAMP, value);
  }

  public static final int getAttId_DOCUMENT_TYPE() {
    return att_DOCUMENT_TYPE;
  }

  /**
   * Returns the value of attribute DOCUMENT_TYPE.
   */
  public String getAtt_DOCUMENT_TYPE() { return _getAttribute(att_DOCUMENT_TYPE); }

  public void setAtt_DOCUMENT_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_DOCUMENT_TYPE, value);
  }

  public static final int getAttId_INTELLIGIBLE_CHECK_REQ() {
    return att_INTELLIGIBLE_CHECK_REQ;
  }

  /**
   * Returns the value of attribute INTELLIGIBLE_CHECK_REQ.
   */
  public String getAtt_INTELLIGIBLE_CHECK_REQ() { return _getAttribute(att_INTELLIGIBLE_CHECK_REQ); }

  public void setAtt_INTELLIGIBLE_CHECK_REQ(String value) throws ElementFormatException {
    _setAttribute(att_INTELLIGIBLE_CHECK_REQ, value);
  }

  public static final int getAttId_RECEIVER_ID() {
    return att_RECEIVER_ID;
  }

  /**
   * Returns the value of attribute RECEIVER_ID.
   */
  public String getAtt_RECEIVER_ID() { return _getAttribute(att_RECEIVER_ID); }

  public void setAtt_RECEIVER_ID(String value) throws ElementFormatException {
    _setAttribute(att_RECEIVER_ID, value);
  }

  public static final int getAttId_RECEIVER_ID_TYPE() {
    return att_RECEIVER_ID_TYPE;
  }

  /**
   * Returns the value of attribute RECEIVER_ID_TYPE.
   */
  public String getAtt_RECEIVER_ID_TYPE() { return _getAttribute(att_RECEIVER_ID_TYPE); }

  public void setAtt_RECEIVER_ID_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_RECEIVER_ID_TYPE, value);
  }

  public static final int getAttId_RECEIVER_ROLE() {
    return att_RECEIVER_ROLE;
  }

  /**
   * Returns the value of attribute RECEIVER_ROLE.
   */
  public String getAtt_RECEIVER_ROLE() { return _getAttribute(att_RECEIVER_ROLE); }

  public void setAtt_RECEIVER_ROLE(String value) throws ElementFormatException {
    _setAttribute(att_RECEIVER_ROLE, value);
  }

  public static final int getAttId_ROOT_TYPE() {
    return att_ROOT_TYPE;
  }

  /**
   * Returns the value of attribute ROOT_TYPE.
   */
  public String getAtt_ROOT_TYPE() { return _getAttribute(att_ROOT_TYPE); }

  public void setAtt_ROOT_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_ROOT_TYPE, value);
  }

  public static final int getAttId_SENDER_ID() {
    return att_SENDER_ID;
  }

  /**
   * Returns the value of attribute SENDER_ID.
   */
  public String getAtt_SENDER_ID() { return _getAttribute(att_SENDER_ID); }

  public void setAtt_SENDER_ID(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ID, value);
  }

  public static final int getAttId_SENDER_ID_TYPE() {
    return att_SENDER_ID_TYPE;
  }

  /**
   * Returns the value of attribute SENDER_ID_TYPE.
   */
  public String getAtt_SENDER_ID_TYPE() { return _getAttribute(att_SENDER_ID_TYPE); }

  public void setAtt_SENDER_ID_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ID_TYPE, value);
  }

  public static final int getAttId_SENDER_ROLE() {
    return att_SENDER_ROLE;
  }

  /**
   * Returns the value of attribute SENDER_ROLE.
   */
  public String getAtt_SENDER_ROLE() { return _getAttribute(att_SENDER_ROLE); }

  public void setAtt_SENDER_ROLE(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ROLE, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_EBIX_AGGREGATION() {
    return elemId_EBIX_AGGREGATION;
  }

  /**
   * Adds a new child element of type EBIX_AGGREGATION and returns it.
   */
  public EBIX_AGGREGATION addElem_EBIX_AGGREGATION() {
    return (EBIX_AGGREGATION)_newSubElement(elemId_EBIX_AGGREGATION);
  }

  public void addElem_EBIX_AGGREGATION(EBIX_AGGREGATION elem) {
    addSubElement(elemId_EBIX_AGGREGATION, elem);
  }

  /**
   * Returns all EBIX_AGGREGATION sub elements; an empty array if there is none.
   */
  public EBIX_AGGREGATION[] getElems_EBIX_AGGREGATION() {
    Element[] generic = _getSubElementArray(elemId_EBIX_AGGREGATION);
    EBIX_AGGREGATION[] ret = new EBIX_AGGREGATION[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountEBIX_AGGREGATION() {
    return getSubElementCount(elemId_EBIX_AGGREGATION);
  }

  public EBIX_AGGREGATION getEBIX_AGGREGATIONAt(int index) {
    return (EBIX_AGGREGATION)_getSubElementAt(elemId_EBIX_AGGREGATION, index);
  }

  /**
   * Returns the value of the unique EBIX_AGGREGATION sub element, or null if it does not exist.
   */
  public String getValue_EBIX_AGGREGATION() throws XMLException {
    EBIX_AGGREGATION subElem = (EBIX_AGGREGATION)_getSubElement(elemId_EBIX_AGGREGATION);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique EBIX_AGGREGATION sub element, or null if it does not exist.
   */
  public EBIX_AGGREGATION getEBIX_AGGREGATION() throws XMLException {
    return (EBIX_AGGREGATION)_getSubElement(elemId_EBIX_AGGREGATION);
  }

  /**
   * Marks the sub element EBIX_AGGREGATION as pageable or not pageable (for all EBIX_DOC elements).
   */
  public static void setPageable_EBIX_AGGREGATION(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_EBIX_AGGREGATION, pagedElementIds)
        : removeInt(elemId_EBIX_AGGREGATION, pagedElementIds);
  }

  public static final int getElemId_EBIX_ANO_ERROR() {
    return elemId_EBIX_ANO_ERROR;
  }

  /**
   * Adds a new child element of type EBIX_ANO_ERROR and returns it.
   */
  public EBIX_ANO_ERROR addElem_EBIX_ANO_ERROR() {
    return (EBIX_ANO_ERROR)_newSubElement(elemId_EBIX_ANO_ERROR);
  }

  public void addElem_EBIX_ANO_ERROR(EBIX_ANO_ERROR elem) {
    addSubElement(elemId_EBIX_ANO_ERROR, elem);
  }

  /**
   * Returns all EBIX_ANO_ERROR sub elements; an empty array if there is none.
   */
  public EBIX_ANO_ERROR[] getElems_EBIX_ANO_ERROR() {
    Element[] generic = _getSubElementArray(elemId_EBIX_ANO_ERROR);
    EBIX_ANO_ERROR[] ret = new EBIX_ANO_ERROR[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountEBIX_ANO_ERROR() {
    return getSubElementCount(elemId_EBIX_ANO_ERROR);
  }

  public EBIX_ANO_ERROR getEBIX_ANO_ERRORAt(int index) {
    return (EBIX_ANO_ERROR)_getSubElementAt(elemId_EBIX_ANO_ERROR, index);
  }

  /**
   * Returns the value of the unique EBIX_ANO_ERROR sub element, or null if it does not exist.
   */
  public String getValue_EBIX_ANO_ERROR() throws XMLException {
    EBIX_ANO_ERROR subElem = (EBIX_ANO_ERROR)_getSubElement(elemId_EBIX_ANO_ERROR);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique EBIX_ANO_ERROR sub element, or null if it does not exist.
   */
  public EBIX_ANO_ERROR getEBIX_ANO_ERROR() throws XMLException {
    return (EBIX_ANO_ERROR)_getSubElement(elemId_EBIX_ANO_ERROR);
  }

  /**
   * Marks the sub element EBIX_ANO_ERROR as pageable or not pageable (for all EBIX_DOC elements).
   */
  public static void setPageable_EBIX_ANO_ERROR(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_EBIX_ANO_ERROR, pagedElementIds)
        : removeInt(elemId_EBIX_ANO_ERROR, pagedElementIds);
  }

  public static final int getElemId_EBIX_CANCELLATION() {
    return elemId_EBIX_CANCELLATION;
  }

  /**
   * Adds a new child element of type EBIX_CANCELLATION and returns it.
   */
  public EBIX_CANCELLATION addElem_EBIX_CANCELLATION() {
    return (EBIX_CANCELLATION)_newSubElement(elemId_EBIX_CANCELLATION);
  }

  public void addElem_EBIX_CANCELLATION(EBIX_CANCELLATION elem) {
    addSubElement(elemId_EBIX_CANCELLATION, elem);
  }

  /**
   * Returns all EBIX_CANCELLATION sub elements; an empty array if there is none.
   */
  public EBIX_CANCELLATION[] getElems_EBIX_CANCELLATION() {
    Element[] generic = _getSubElementArray(elemId_EBIX_CANCELLATION);
    EBIX_CANCELLATION[] ret = new EBIX_CANCELLATION[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountEBIX_CANCELLATION() {
    return getSubElementCount(elemId_EBIX_CANCELLATION);
  }

  public EBIX_CANCELLATION getEBIX_CANCELLATIONAt(int index) {
    return (EBIX_CANCELLATION)_getSubElementAt(elemId_EBIX_CANCELLATION, index);
  }

  /**
   * Returns the value of the unique EBIX_CANCELLATION sub element, or null if it does not exist.
   */
  public String getValue_EBIX_CANCELLATION() throws XMLException {
    EBIX_CANCELLATION subElem = (EBIX_CANCELLATION)_getSubElement(elemId_EBIX_CANCELLATION);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique EBIX_CANCELLATION sub element, or null if it does not exist.
   */
  public EBIX_CANCELLATION getEBIX_CANCELLATION() throws XMLException {
    return (EBIX_CANCELLATION)_getSubElement(elemId_EBIX_CANCELLATION);
  }

  /**
   * Marks the sub element EBIX_CANCELLATION as pageable or not pageable (for all EBIX_DOC elements).
   */
  public static void setPageable_EBIX_CANCELLATION(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_EBIX_CANCELLATION, pagedElementIds)
        : removeInt(elemId_EBIX_CANCELLATION, pagedElementIds);
  }

  public static final int getElemId_EBIX_MET_POINT() {
    return elemId_EBIX_MET_POINT;
  }

  /**
   * Adds a new child element of type EBIX_MET_POINT and returns it.
   */
  public EBIX_MET_POINT addElem_EBIX_MET_POINT() {
    return (EBIX_MET_POINT)_newSubElement(elemId_EBIX_MET_POINT);
  }

  public void addElem_EBIX_MET_POINT(EBIX_MET_POINT elem) {
    addSubElement(elemId_EBIX_MET_POINT, elem);
  }

  /**
   * Returns all EBIX_MET_POINT sub elements; an empty array if there is none.
   */
  public EBIX_MET_POINT[] getElems_EBIX_MET_POINT() {
    Element[] generic = _getSubElementArray(elemId_EBIX_MET_POINT);
    EBIX_MET_POINT[] ret = new EBIX_MET_POINT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountEBIX_MET_POINT() {
    return getSubElementCount(elemId_EBIX_MET_POINT);
  }

  public EBIX_MET_POINT getEBIX_MET_POINTAt(int index) {
    return (EBIX_MET_POINT)_getSubElementAt(elemId_EBIX_MET_POINT, index);
  }

  /**
   * Returns the value of the unique EBIX_MET_POINT sub element, or null if it does not exist.
   */
  public String getValue_EBIX_MET_POINT() throws XMLException {
    EBIX_MET_POINT subElem = (EBIX_MET_POINT)_getSubElement(elemId_EBIX_MET_POINT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique EBIX_MET_POINT sub element, or null if it does not exist.
   */
  public EBIX_MET_POINT getEBIX_MET_POINT() throws XMLException {
    return (EBIX_MET_POINT)_getSubElement(elemId_EBIX_MET_POINT);
  }

  /**
   * Marks the sub element EBIX_MET_POINT as pageable or not pageable (for all EBIX_DOC elements).
   */
  public static void setPageable_EBIX_MET_POINT(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_EBIX_MET_POINT, pagedElementIds)
        : removeInt(elemId_EBIX_MET_POINT, pagedElementIds);
  }

  public static final int getElemId_EBIX_MPA_NOTIFICATION() {
    return elemId_EBIX_MPA_NOTIFICATION;
  }

  /**
   * Adds a new child element of type EBIX_MPA_NOTIFICATION and returns it.
   */
  public EBIX_MPA_NOTIFICATION addElem_EBIX_MPA_NOTIFICATION() {
    return (EBIX_MPA_NOTIFICATION)_newSubElement(elemId_EBIX_MPA_NOTIFICATION);
  }

  public void addElem_EBIX_MPA_NOTIFICATION(EBIX_MPA_NOTIFICATION elem) {
    addSubElement(elemId_EBIX_MPA_NOTIFICATION, elem);
  }

  /**
   * Returns all EBIX_MPA_NOTIFICATION sub elements; an empty array if there is none.
   */
  public EBIX_MPA_NOTIFICATION[] getElems_EBIX_MPA_NOTIFICATION() {
    Element[] generic = _getSubElementArray(elemId_EBIX_MPA_NOTIFICATION);
    EBIX_MPA_NOTIFICATION[] ret = new EBIX_MPA_NOTIFICATION[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountEBIX_MPA_NOTIFICATION() {
    return getSubElementCount(elemId_EBIX_MPA_NOTIFICATION);
  }

  public EBIX_MPA_NOTIFICATION getEBIX_MPA_NOTIFICATIONAt(int index) {
    return (EBIX_MPA_NOTIFICATION)_getSubElementAt(elemId_EBIX_MPA_NOTIFICATION, index);
  }

  /**
   * Returns the value of the unique EBIX_MPA_NOTIFICATION sub element, or null if it does not exist.
   */
  public String getValue_EBIX_MPA_NOTIFICATION() throws XMLException {
    EBIX_MPA_NOTIFICATION subElem = (EBIX_MPA_NOTIFICATION)_getSubElement(elemId_EBIX_MPA_NOTIFICATION);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique EBIX_MPA_NOTIFICATION sub element, or null if it does not exist.
   */
  public EBIX_MPA_NOTIFICATION getEBIX_MPA_NOTIFICATION() throws XMLException {
    return (EBIX_MPA_NOTIFICATION)_getSubElement(elemId_EBIX_MPA_NOTIFICATION);
  }

  /**
   * Marks the sub element EBIX_MPA_NOTIFICATION as pageable or not pageable (for all EBIX_DOC elements).
   */
  public static void setPageable_EBIX_MPA_NOTIFICATION(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_EBIX_MPA_NOTIFICATION, pagedElementIds)
        : removeInt(elemId_EBIX_MPA_NOTIFICATION, pagedElementIds);
  }

  public static final int getElemId_EBIX_MPA_REPLY() {
    return elemId_EBIX_MPA_REPLY;
  }

  /**
   * Adds a new child element of type EBIX_MPA_REPLY and returns it.
   */
  public EBIX_MPA_REPLY addElem_EBIX_MPA_REPLY() {
    return (EBIX_MPA_REPLY)_newSubElement(elemId_EBIX_MPA_REPLY);
  }

  public void addElem_EBIX_MPA_REPLY(EBIX_MPA_REPLY elem) {
    addSubElement(elemId_EBIX_MPA_REPLY, elem);
  }

  /**
   * Returns all EBIX_MPA_REPLY sub elements; an empty array if there is none.
   */
  public EBIX_MPA_REPLY[] getElems_EBIX_MPA_REPLY() {
    Element[] generic = _getSubElementArray(elemId_EBIX_MPA_REPLY);
    EBIX_MPA_REPLY[] ret = new EBIX_MPA_REPLY[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountEBIX_MPA_REPLY() {
    return getSubElementCount(elemId_EBIX_MPA_REPLY);
  }

  public EBIX_MPA_REPLY getEBIX_MPA_REPLYAt(int index) {
    return (EBIX_MPA_REPLY)_getSubElementAt(elemId_EBIX_MPA_REPLY, index);
  }

  /**
   * Returns the value of the unique EBIX_MPA_REPLY sub element, or null if it does not exist.
   */
  public String getValue_EBIX_MPA_REPLY() throws XMLException {
    EBIX_MPA_REPLY subElem = (EBIX_MPA_REPLY)_getSubElement(elemId_EBIX_MPA_REPLY);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique EBIX_MPA_REPLY sub element, or null if it does not exist.
   */
  public EBIX_MPA_REPLY getEBIX_MPA_REPLY() throws XMLException {
    return (EBIX_MPA_REPLY)_getSubElement(elemId_EBIX_MPA_REPLY);
  }

  /**
   * Marks the sub element EBIX_MPA_REPLY as pageable or not pageable (for all EBIX_DOC elements).
   */
  public static void setPageable_EBIX_MPA_REPLY(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_EBIX_MPA_REPLY, pagedElementIds)
        : removeInt(elemId_EBIX_MPA_REPLY, pagedElementIds);
  }

  public static final int getElemId_EBIX_MPA_REQUEST() {
    return elemId_EBIX_MPA_REQUEST;
  }

  /**
   * Adds a new child element of type EBIX_MPA_REQUEST and returns it.
   */
  public EBIX_MPA_REQUEST addElem_EBIX_MPA_REQUEST() {
    return (EBIX_MPA_REQUEST)_newSubElement(elemId_EBIX_MPA_REQUEST);
  }

  public void addElem_EBIX_MPA_REQUEST(EBIX_MPA_REQUEST elem) {
    addSubElement(elemId_EBIX_MPA_REQUEST, elem);
  }

  /**
   * Returns all EBIX_MPA_REQUEST sub elements; an empty array if there is none.
   */
  public EBIX_MPA_REQUEST[] getElems_EBIX_MPA_REQUEST() {
    Element[] generic = _getSubElementArray(elemId_EBIX_MPA_REQUEST);
    EBIX_MPA_REQUEST[] ret = new EBIX_MPA_REQUEST[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountEBIX_MPA_REQUEST() {
    return getSubElementCount(elemId_EBIX_MPA_REQUEST);
  }

  public EBIX_MPA_REQUEST getEBIX_MPA_REQUESTAt(int index) {
    return (EBIX_MPA_REQUEST)_getSubElementAt(elemId_EBIX_MPA_REQUEST, index);
  }

  /**
   * Returns the value of the unique EBIX_MPA_REQUEST sub element, or null if it does not exist.
   */
  public String getValue_EBIX_MPA_REQUEST() throws XMLException {
    EBIX_MPA_REQUEST subElem = (EBIX_MPA_REQUEST)_getSubElement(elemId_EBIX_MPA_REQUEST);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique EBIX_MPA_REQUEST sub element, or null if it does not exist.
   */
  public EBIX_MPA_REQUEST getEBIX_MPA_REQUEST() throws XMLException {
    return (EBIX_MPA_REQUEST)_getSubElement(elemId_EBIX_MPA_REQUEST);
  }

  /**
   * Marks the sub element EBIX_MPA_REQUEST as pageable or not pageable (for all EBIX_DOC elements).
   */
  public static void setPageable_EBIX_MPA_REQUEST(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_EBIX_MPA_REQUEST, pagedElementIds)
        : removeInt(elemId_EBIX_MPA_REQUEST, pagedElementIds);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_EBIX_DOC_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_EBIX_DOC(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    handler = null;
  }

  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
