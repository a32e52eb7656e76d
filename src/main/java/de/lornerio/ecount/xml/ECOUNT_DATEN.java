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
 * Represents the XML element ECOUNT_DATEN with the attributes CMSG_ID, DATEINAME, DATENQUELLE,
 * FORMAT, FROM, IMPORTKATEGORIEN, SRC_EMAIL_FROM, SRC_EMAIL_TO, TO, VTP_ID_MANDANT, ZEITSTEMPEL,
 * AS4_MESSAGE_ID, CMA_ID, DOK_ID, EDIF_ID, FILE_PATH, FILTER_VERSION, ILN_MANDANT, IMPORT_HOST,
 * IMPORT_OS_USER, MAIL_RECEIVED, MAIL_SENT, EMPFAENGER_ILN_MANDANT and the sub elements EBIX_DOC,
 * EDIFACT, ERROR, IMPORT_FILE_DETAIL, WARNING, ZAEHLPUNKT, EXPORT_ECOUNT, IMPORT_ERROR, MD5HASH.
 */
public class ECOUNT_DATEN extends Abstract_ECOUNT_Element implements ECOUNT_Element, ECOUNT_ROOT_Element, ZAEHLPUNKT_ParentElement {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ECOUNT_DATEN";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_CMSG_ID = 0;
  public static final String attName_CMSG_ID = "CMSG_ID";
  public static final int att_DATEINAME = 1;
  public static final String attName_DATEINAME = "DATEINAME";
  public static final int att_DATENQUELLE = 2;
  public static final String attName_DATENQUELLE = "DATENQUELLE";
  public static final int att_FORMAT = 3;
  public static final String attName_FORMAT = "FORMAT";
  public static final int att_FROM = 4;
  public static final String attName_FROM = "FROM";
  public static final int att_IMPORTKATEGORIEN = 5;
  public static final String attName_IMPORTKATEGORIEN = "IMPORTKATEGORIEN";
  public static final int att_SRC_EMAIL_FROM = 6;
  public static final String attName_SRC_EMAIL_FROM = "SRC_EMAIL_FROM";
  public static final int att_SRC_EMAIL_TO = 7;
  public static final String attName_SRC_EMAIL_TO = "SRC_EMAIL_TO";
  public static final int att_TO = 8;
  public static final String attName_TO = "TO";
  public static final int att_VTP_ID_MANDANT = 9;
  public static final String attName_VTP_ID_MANDANT = "VTP_ID_MANDANT";
  public static final int att_ZEITSTEMPEL = 10;
  public static final String attName_ZEITSTEMPEL = "ZEITSTEMPEL";
  public static final int att_AS4_MESSAGE_ID = 11;
  public static final String attName_AS4_MESSAGE_ID = "AS4_MESSAGE_ID";
  public static final int att_CMA_ID = 12;
  public static final String attName_CMA_ID = "CMA_ID";
  public static final int att_DOK_ID = 13;
  public static final String attName_DOK_ID = "DOK_ID";
  public static final int att_EDIF_ID = 14;
  public static final String attName_EDIF_ID = "EDIF_ID";
  public static final int att_FILE_PATH = 15;
  public static final String attName_FILE_PATH = "FILE_PATH";
  public static final int att_FILTER_VERSION = 16;
  public static final String attName_FILTER_VERSION = "FILTER_VERSION";
  public static final int att_ILN_MANDANT = 17;
  public static final String attName_ILN_MANDANT = "ILN_MANDANT";
  public static final int att_IMPORT_HOST = 18;
  public static final String attName_IMPORT_HOST = "IMPORT_HOST";
  public static final int att_IMPORT_OS_USER = 19;
  public static final String attName_IMPORT_OS_USER = "IMPORT_OS_USER";
  public static final int att_MAIL_RECEIVED = 20;
  public static final String attName_MAIL_RECEIVED = "MAIL_RECEIVED";
  public static final int att_MAIL_SENT = 21;
  public static final String attName_MAIL_SENT = "MAIL_SENT";
  public static final int att_EMPFAENGER_ILN_MANDANT = 22;
  public static final String attName_EMPFAENGER_ILN_MANDANT = "EMPFAENGER_ILN_MANDANT";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// CMSG_ID
    IDataFormatter.TEXT_FORMATTER,// DATEINAME
    IDataFormatter.TEXT_FORMATTER,// DATENQUELLE
    IDataFormatter.TEXT_FORMATTER,// FORMAT
    IDataFormatter.TEXT_FORMATTER,// FROM
    IDataFormatter.TEXT_FORMATTER,// IMPORTKATEGORIEN
    IDataFormatter.TEXT_FORMATTER,// SRC_EMAIL_FROM
    IDataFormatter.TEXT_FORMATTER,// SRC_EMAIL_TO
    IDataFormatter.TEXT_FORMATTER,// TO
    IDataFormatter.TEXT_FORMATTER,// VTP_ID_MANDANT
    IDataFormatter.TEXT_FORMATTER,// ZEITSTEMPEL
    IDataFormatter.TEXT_FORMATTER,// AS4_MESSAGE_ID
    IDataFormatter.TEXT_FORMATTER,// CMA_ID
    IDataFormatter.TEXT_FORMATTER,// DOK_ID
    IDataFormatter.TEXT_FORMATTER,// EDIF_ID
    IDataFormatter.TEXT_FORMATTER,// FILE_PATH
    IDataFormatter.TEXT_FORMATTER,// FILTER_VERSION
    IDataFormatter.TEXT_FORMATTER,// ILN_MANDANT
    IDataFormatter.TEXT_FORMATTER,// IMPORT_HOST
    IDataFormatter.TEXT_FORMATTER,// IMPORT_OS_USER
    IDataFormatter.TEXT_FORMATTER,// MAIL_RECEIVED
    IDataFormatter.TEXT_FORMATTER,// MAIL_SENT
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ILN_MANDANT
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_CMSG_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_DATEINAME, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_DATENQUELLE, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_FORMAT, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_FROM, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_IMPORTKATEGORIEN, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_SRC_EMAIL_FROM, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_SRC_EMAIL_TO, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_TO, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_VTP_ID_MANDANT, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_ZEITSTEMPEL, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_AS4_MESSAGE_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_CMA_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_DOK_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_EDIF_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_FILE_PATH, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_FILTER_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_ILN_MANDANT, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_IMPORT_HOST, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_IMPORT_OS_USER, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_MAIL_RECEIVED, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
    new AttributeDefinition2(attName_MAIL_SENT, AttributeDefinition.USE_OPTIONAL, attFormatters[21]),
    new AttributeDefinition2(attName_EMPFAENGER_ILN_MANDANT, AttributeDefinition.USE_OPTIONAL, attFormatters[22]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_EBIX_DOC = 0;
  public static final int elemId_EDIFACT = 1;
  public static final int elemId_ERROR = 2;
  public static final int elemId_IMPORT_FILE_DETAIL = 3;
  public static final int elemId_WARNING = 4;
  public static final int elemId_ZAEHLPUNKT = 5;
  public static final int elemId_EXPORT_ECOUNT = 6;
  public static final int elemId_IMPORT_ERROR = 7;
  public static final int elemId_MD5HASH = 8;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("EBIX_DOC", 0, -1, ECOUNT_ElementType.EBIX_DOC),
    new ECOUNT_ElementDefinition("EDIFACT", 0, -1, ECOUNT_ElementType.EDIFACT),
    new ECOUNT_ElementDefinition("ERROR", 0, -1, ECOUNT_ElementType.ERROR),
    new ECOUNT_ElementDefinition("IMPORT_FILE_DETAIL", 0, -1, ECOUNT_ElementType.IMPORT_FILE_DETAIL),
    new ECOUNT_ElementDefinition("WARNING", 0, -1, ECOUNT_ElementType.WARNING),
    new ECOUNT_ElementDefinition("ZAEHLPUNKT", 0, -1, ECOUNT_ElementType.ZAEHLPUNKT),
    new ECOUNT_ElementDefinition("EXPORT_ECOUNT", 0, -1, ECOUNT_ElementType.EXPORT_ECOUNT),
    new ECOUNT_ElementDefinition("IMPORT_ERROR", 0, -1, ECOUNT_ElementType.IMPORT_ERROR),
    new ECOUNT_ElementDefinition("MD5HASH", 0, -1, ECOUNT_ElementType.MD5HASH),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ECOUNT_DATEN() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public ECOUNT_DATEN(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ECOUNT_DATEN(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.ECOUNT_DATEN, elemFactory);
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

  public static final int getAttId_CMSG_ID() {
    return att_CMSG_ID;
  }

  /**
   * Returns the value of attribute CMSG_ID.
   */
  public String getAtt_CMSG_ID() { return _getAttribute(att_CMSG_ID); }

  public void setAtt_CMSG_ID(String value) throws ElementFormatException {
    _setAttribute(att_CMSG_ID, value);
  }

  public static final int getAttId_DATEINAME() {
    return att_DATEINAME;
  }

  /**
   * Returns the value of attribute DATEINAME.
   */
  public String getAtt_DATEINAME() { return _getAttribute(att_DATEINAME); }

  public void setAtt_DATEINAME(String value) throws ElementFormatException {
    _setAttribute(att_DATEINAME, value);
  }

  public static final int getAttId_DATENQUELLE() {
    return att_DATENQUELLE;
  }

  /**
   * Returns the value of attribute DATENQUELLE.
   */
  public String getAtt_DATENQUELLE() { return _getAttribute(att_DATENQUELLE); }

  public void setAtt_DATENQUELLE(String value) throws ElementFormatException {
    _setAttribute(att_DATENQUELLE, value);
  }

  public static final int getAttId_FORMAT() {
    return att_FORMAT;
  }

  /**
   * Returns the value of attribute FORMAT.
   */
  public String getAtt_FORMAT() { return _getAttribute(att_FORMAT); }

  public void setAtt_FORMAT(String value) throws ElementFormatException {
    _setAttribute(att_FORMAT, value);
  }

  public static final int getAttId_FROM() {
    return att_FROM;
  }

  /**
   * Returns the value of attribute FROM.
   */
  public String getAtt_FROM() { return _getAttribute(att_FROM); }

  public void setAtt_FROM(String value) throws ElementFormatException {
    _setAttribute(att_FROM, value);
  }

  public static final int getAttId_IMPORTKATEGORIEN() {
    return att_IMPORTKATEGORIEN;
  }

  /**
   * Returns the value of attribute IMPORTKATEGORIEN.
   */
  public String getAtt_IMPORTKATEGORIEN() { return _getAttribute(att_IMPORTKATEGORIEN); }

  public void setAtt_IMPORTKATEGORIEN(String value) throws ElementFormatException {
    _setAttribute(att_IMPORTKATEGORIEN, value);
  }

  public static final int getAttId_SRC_EMAIL_FROM() {
    return att_SRC_EMAIL_FROM;
  }

  /**
   * Returns the value of attribute SRC_EMAIL_FROM.
   */
  public String getAtt_SRC_EMAIL_FROM() { return _getAttribute(att_SRC_EMAIL_FROM); }

  public void setAtt_SRC_EMAIL_FROM(String value) throws ElementFormatException {
    _setAttribute(att_SRC_EMAIL_FROM, value);
  }

  public static final int getAttId_SRC_EMAIL_TO() {
    return att_SRC_EMAIL_TO;
  }

  /**
   * Returns the value of attribute SRC_EMAIL_TO.
   */
  public String getAtt_SRC_EMAIL_TO() { return _getAttribute(att_SRC_EMAIL_TO); }

  public void setAtt_SRC_EMAIL_TO(String value) throws ElementFormatException {
    _setAttribute(att_SRC_EMAIL_TO, value);
  }

  public static final int getAttId_TO() {
    return att_TO;
  }

  /**
   * Returns the value of attribute TO.
   */
  public String getAtt_TO() { return _getAttribute(att_TO); }

  public void setAtt_TO(String value) throws ElementFormatException {
    _setAttribute(att_TO, value);
  }

  public static final int getAttId_VTP_ID_MANDANT() {
    return att_VTP_ID_MANDANT;
  }

  /**
   * Returns the value of attribute VTP_ID_MANDANT.
   */
  public String getAtt_VTP_ID_MANDANT() { return _getAttribute(att_VTP_ID_MANDANT); }

  public void setAtt_VTP_ID_MANDANT(String value) throws ElementFormatException {
    _setAttribute(att_VTP_ID_MANDANT, value);
  }

  public static final int getAttId_ZEITSTEMPEL() {
    return att_ZEITSTEMPEL;
  }

  /**
   * Returns the value of attribute ZEITSTEMPEL.
   */
  public String getAtt_ZEITSTEMPEL() { return _getAttribute(att_ZEITSTEMPEL); }

  public void setAtt_ZEITSTEMPEL(String value) throws ElementFormatException {
    _setAttribute(att_ZEITSTEMPEL, value);
  }

  public static final int getAttId_AS4_MESSAGE_ID() {
    return att_AS4_MESSAGE_ID;
  }

  /**
   * Returns the value of attribute AS4_MESSAGE_ID.
   */
  public String getAtt_AS4_MESSAGE_ID() { return _getAttribute(att_AS4_MESSAGE_ID); }

  public void setAtt_AS4_MESSAGE_ID(String value) throws ElementFormatException {
    _setAttribute(att_AS4_MESSAGE_ID, value);
  }

  public static final int getAttId_CMA_ID() {
    return att_CMA_ID;
  }

  /**
   * Returns the value of attribute CMA_ID.
   */
  public String getAtt_CMA_ID() { return _getAttribute(att_CMA_ID); }

  public void setAtt_CMA_ID(String value) throws ElementFormatException {
    _setAttribute(att_CMA_ID, value);
  }

  public static final int getAttId_DOK_ID() {
    return att_DOK_ID;
  }

  /**
   * Returns the value of attribute DOK_ID.
   */
  public String getAtt_DOK_ID() { return _getAttribute(att_DOK_ID); }

  public void setAtt_DOK_ID(String value) throws ElementFormatException {
    _setAttribute(att_DOK_ID, value);
  }

  public static final int getAttId_EDIF_ID() {
    return att_EDIF_ID;
  }

  /**
   * Returns the value of attribute EDIF_ID.
   */
  public String getAtt_EDIF_ID() { return _getAttribute(att_EDIF_ID); }

  public void setAtt_EDIF_ID(String value) throws ElementFormatException {
    _setAttribute(att_EDIF_ID, value);
  }

  public static final int getAttId_FILE_PATH() {
    return att_FILE_PATH;
  }

  /**
   * Returns the value of attribute FILE_PATH.
   */
  public String getAtt_FILE_PATH() { return _getAttribute(att_FILE_PATH); }

  public void setAtt_FILE_PATH(String value) throws ElementFormatException {
    _setAttribute(att_FILE_PATH, value);
  }

  public static final int getAttId_FILTER_VERSION() {
    return att_FILTER_VERSION;
  }

  /**
   * Returns the value of attribute FILTER_VERSION.
   */
  public String getAtt_FILTER_VERSION() { return _getAttribute(att_FILTER_VERSION); }

  public void setAtt_FILTER_VERSION(String value) throws ElementFormatException {
    _setAttribute(att_FILTER_VERSION, value);
  }

  public static final int getAttId_ILN_MANDANT() {
    return att_ILN_MANDANT;
  }

  /**
   * Returns the value of attribute ILN_MANDANT.
   */
  public String getAtt_ILN_MANDANT() { return _getAttribute(att_ILN_MANDANT); }

  public void setAtt_ILN_MANDANT(String value) throws ElementFormatException {
    _setAttribute(att_ILN_MANDANT, value);
  }

  public static final int getAttId_IMPORT_HOST() {
    return att_IMPORT_HOST;
  }

  /**
   * Returns the value of attribute IMPORT_HOST.
   */
  public String getAtt_IMPORT_HOST() { return _getAttribute(att_IMPORT_HOST); }

  public void setAtt_IMPORT_HOST(String value) throws ElementFormatException {
    _setAttribute(att_IMPORT_HOST, value);
  }

  public static final int getAttId_IMPORT_OS_USER() {
    return att_IMPORT_OS_USER;
  }

  /**
   * Returns the value of attribute IMPORT_OS_USER.
   */
  public String getAtt_IMPORT_OS_USER() { return _getAttribute(att_IMPORT_OS_USER); }

  public void setAtt_IMPORT_OS_USER(String value) throws ElementFormatException {
    _setAttribute(att_IMPORT_OS_USER, value);
  }

  public static final int getAttId_MAIL_RECEIVED() {
    return att_MAIL_RECEIVED;
  }

  /**
   * Returns the value of attribute MAIL_RECEIVED.
   */
  public String getAtt_MAIL_RECEIVED() { return _getAttribute(att_MAIL_RECEIVED); }

  public void setAtt_MAIL_RECEIVED(String value) throws ElementFormatException {
    _setAttribute(att_MAIL_RECEIVED, value);
  }

  public static final int getAttId_MAIL_SENT() {
    return att_MAIL_SENT;
  }

  /**
   * Returns the value of attribute MAIL_SENT.
   */
  public String getAtt_MAIL_SENT() { return _getAttribute(att_MAIL_SENT); }

  public void setAtt_MAIL_SENT(String value) throws ElementFormatException {
    _setAttribute(att_MAIL_SENT, value);
  }

  public static final int getAttId_EMPFAENGER_ILN_MANDANT() {
    return att_EMPFAENGER_ILN_MANDANT;
  }

  /**
   * Returns the value of attribute EMPFAENGER_ILN_MANDANT.
   */
  public String getAtt_EMPFAENGER_ILN_MANDANT() { return _getAttribute(att_EMPFAENGER_ILN_MANDANT); }

  public void setAtt_EMPFAENGER_ILN_MANDANT(String value) throws ElementFormatException {
    _setAttribute(att_EMPFAENGER_ILN_MANDANT, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_EBIX_DOC() {
    return elemId_EBIX_DOC;
  }

  /**
   * Adds a new child element of type EBIX_DOC and returns it.
   */
  public EBIX_DOC addElem_EBIX_DOC() {
    return (EBIX_DOC)_newSubElement(elemId_EBIX_DOC);
  }

  public void addElem_EBIX_DOC(EBIX_DOC elem) {
    addSubElement(elemId_EBIX_DOC, elem);
  }

  /**
   * Returns all EBIX_DOC sub elements; an empty array if there is none.
   */
  public EBIX_DOC[] getElems_EBIX_DOC() {
    Element[] generic = _getSubElementArray(elemId_EBIX_DOC);
    EBIX_DOC[] ret = new EBIX_DOC[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountEBIX_DOC() {
    return getSubElementCount(elemId_EBIX_DOC);
  }

  public EBIX_DOC getEBIX_DOCAt(int index) {
    return (EBIX_DOC)_getSubElementAt(elemId_EBIX_DOC, index);
  }

  /**
   * Returns the value of the unique EBIX_DOC sub element, or null if it does not exist.
   */
  public String getValue_EBIX_DOC() throws XMLException {
    EBIX_DOC subElem = (EBIX_DOC)_getSubElement(elemId_EBIX_DOC);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique EBIX_DOC sub element, or null if it does not exist.
   */
  public EBIX_DOC getEBIX_DOC() throws XMLException {
    return (EBIX_DOC)_getSubElement(elemId_EBIX_DOC);
  }

  /**
   * Marks the sub element EBIX_DOC as pageable or not pageable (for all ECOUNT_DATEN elements).
   */
  public static void setPageable_EBIX_DOC(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_EBIX_DOC, pagedElementIds)
        : removeInt(elemId_EBIX_DOC, pagedElementIds);
  }

  public static final int getElemId_EDIFACT() {
    return elemId_EDIFACT;
  }

  /**
   * Adds a new child element of type EDIFACT and returns it.
   */
  public EDIFACT addElem_EDIFACT() {
    return (EDIFACT)_newSubElement(elemId_EDIFACT);
  }

  public void addElem_EDIFACT(EDIFACT elem) {
    addSubElement(elemId_EDIFACT, elem);
  }

  /**
   * Returns all EDIFACT sub elements; an empty array if there is none.
   */
  public EDIFACT[] getElems_EDIFACT() {
    Element[] generic = _getSubElementArray(elemId_EDIFACT);
    EDIFACT[] ret = new EDIFACT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountEDIFACT() {
    return getSubElementCount(elemId_EDIFACT);
  }

  public EDIFACT getEDIFACTAt(int index) {
    return (EDIFACT)_getSubElementAt(elemId_EDIFACT, index);
  }

  /**
   * Returns the value of the unique EDIFACT sub element, or null if it does not exist.
   */
  public String getValue_EDIFACT() throws XMLException {
    EDIFACT subElem = (EDIFACT)_getSubElement(elemId_EDIFACT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique EDIFACT sub element, or null if it does not exist.
   */
  public EDIFACT getEDIFACT() throws XMLException {
    return (EDIFACT)_getSubElement(elemId_EDIFACT);
  }

  /**
   * Marks the sub element EDIFACT as pageable or not pageable (for all ECOUNT_DATEN elements).
   */
  public static void setPageable_EDIFACT(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_EDIFACT, pagedElementIds)
        : removeInt(elemId_EDIFACT, pagedElementIds);
  }

  public static final int getElemId_ERROR() {
    return elemId_ERROR;
  }

  /**
   * Adds a new child element of type ERROR and returns it.
   */
  public ERROR addElem_ERROR() {
    return (ERROR)_newSubElement(elemId_ERROR);
  }

  public void addElem_ERROR(ERROR elem) {
    addSubElement(elemId_ERROR, elem);
  }

  /**
   * Returns all ERROR sub elements; an empty array if there is none.
   */
  public ERROR[] getElems_ERROR() {
    Element[] generic = _getSubElementArray(elemId_ERROR);
    ERROR[] ret = new ERROR[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountERROR() {
    return getSubElementCount(elemId_ERROR);
  }

  public ERROR getERRORAt(int index) {
    return (ERROR)_getSubElementAt(elemId_ERROR, index);
  }

  /**
   * Returns the value of the unique ERROR sub element, or null if it does not exist.
   */
  public String getValue_ERROR() throws XMLException {
    ERROR subElem = (ERROR)_getSubElement(elemId_ERROR);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ERROR sub element, or null if it does not exist.
   */
  public ERROR getERROR() throws XMLException {
    return (ERROR)_getSubElement(elemId_ERROR);
  }

  /**
   * Marks the sub element ERROR as pageable or not pageable (for all ECOUNT_DATEN elements).
   */
  public static void setPageable_ERROR(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_ERROR, pagedElementIds)
        : removeInt(elemId_ERROR, pagedElementIds);
  }

  public static final int getElemId_IMPORT_FILE_DETAIL() {
    return elemId_IMPORT_FILE_DETAIL;
  }

  /**
   * Adds a new child element of type IMPORT_FILE_DETAIL and returns it.
   */
  public IMPORT_FILE_DETAIL addElem_IMPORT_FILE_DETAIL() {
    return (IMPORT_FILE_DETAIL)_newSubElement(elemId_IMPORT_FILE_DETAIL);
  }

  public void addElem_IMPORT_FILE_DETAIL(IMPORT_FILE_DETAIL elem) {
    addSubElement(elemId_IMPORT_FILE_DETAIL, elem);
  }

  /**
   * Returns all IMPORT_FILE_DETAIL sub elements; an empty array if there is none.
   */
  public IMPORT_FILE_DETAIL[] getElems_IMPORT_FILE_DETAIL() {
    Element[] generic = _getSubElementArray(elemId_IMPORT_FILE_DETAIL);
    IMPORT_FILE_DETAIL[] ret = new IMPORT_FILE_DETAIL[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountIMPORT_FILE_DETAIL() {
    return getSubElementCount(elemId_IMPORT_FILE_DETAIL);
  }

  public IMPORT_FILE_DETAIL getIMPORT_FILE_DETAILAt(int index) {
    return (IMPORT_FILE_DETAIL)_getSubElementAt(elemId_IMPORT_FILE_DETAIL, index);
  }

  /**
   * Returns the value of the unique IMPORT_FILE_DETAIL sub element, or null if it does not exist.
   */
  public String getValue_IMPORT_FILE_DETAIL() throws XMLException {
    IMPORT_FILE_DETAIL subElem = (IMPORT_FILE_DETAIL)_getSubElement(elemId_IMPORT_FILE_DETAIL);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique IMPORT_FILE_DETAIL sub element, or null if it does not exist.
   */
  public IMPORT_FILE_DETAIL getIMPORT_FILE_DETAIL() throws XMLException {
    return (IMPORT_FILE_DETAIL)_getSubElement(elemId_IMPORT_FILE_DETAIL);
  }

  /**
   * Marks the sub element IMPORT_FILE_DETAIL as pageable or not pageable (for all ECOUNT_DATEN elements).
   */
  public static void setPageable_IMPORT_FILE_DETAIL(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_IMPORT_FILE_DETAIL, pagedElementIds)
        : removeInt(elemId_IMPORT_FILE_DETAIL, pagedElementIds);
  }

  public static final int getElemId_WARNING() {
    return elemId_WARNING;
  }

  /**
   * Adds a new child element of type WARNING and returns it.
   */
  public WARNING addElem_WARNING() {
    return (WARNING)_newSubElement(elemId_WARNING);
  }

  public void addElem_WARNING(WARNING elem) {
    addSubElement(elemId_WARNING, elem);
  }

  /**
   * Returns all WARNING sub elements; an empty array if there is none.
   */
  public WARNING[] getElems_WARNING() {
    Element[] generic = _getSubElementArray(elemId_WARNING);
    WARNING[] ret = new WARNING[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountWARNING() {
    return getSubElementCount(elemId_WARNING);
  }

  public WARNING getWARNINGAt(int index) {
    return (WARNING)_getSubElementAt(elemId_WARNING, index);
  }

  /**
   * Returns the value of the unique WARNING sub element, or null if it does not exist.
   */
  public String getValue_WARNING() throws XMLException {
    WARNING subElem = (WARNING)_getSubElement(elemId_WARNING);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique WARNING sub element, or null if it does not exist.
   */
  public WARNING getWARNING() throws XMLException {
    return (WARNING)_getSubElement(elemId_WARNING);
  }

  /**
   * Marks the sub element WARNING as pageable or not pageable (for all ECOUNT_DATEN elements).
   */
  public static void setPageable_WARNING(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_WARNING, pagedElementIds)
        : removeInt(elemId_WARNING, pagedElementIds);
  }

  public static final int getElemId_ZAEHLPUNKT() {
    return elemId_ZAEHLPUNKT;
  }

  /**
   * Adds a new child element of type ZAEHLPUNKT and returns it.
   */
  public ZAEHLPUNKT addElem_ZAEHLPUNKT() {
    return (ZAEHLPUNKT)_newSubElement(elemId_ZAEHLPUNKT);
  }

  public void addElem_ZAEHLPUNKT(ZAEHLPUNKT elem) {
    addSubElement(elemId_ZAEHLPUNKT, elem);
  }

  /**
   * Returns all ZAEHLPUNKT sub elements; an empty array if there is none.
   */
  public ZAEHLPUNKT[] getElems_ZAEHLPUNKT() {
    Element[] generic = _getSubElementArray(elemId_ZAEHLPUNKT);
    ZAEHLPUNKT[] ret = new ZAEHLPUNKT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountZAEHLPUNKT() {
    return getSubElementCount(elemId_ZAEHLPUNKT);
  }

  public ZAEHLPUNKT getZAEHLPUNKTAt(int index) {
    return (ZAEHLPUNKT)_getSubElementAt(elemId_ZAEHLPUNKT, index);
  }

  /**
   * Returns the value of the unique ZAEHLPUNKT sub element, or null if it does not exist.
   */
  public String getValue_ZAEHLPUNKT() throws XMLException {
    ZAEHLPUNKT subElem = (ZAEHLPUNKT)_getSubElement(elemId_ZAEHLPUNKT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ZAEHLPUNKT sub element, or null if it does not exist.
   */
  public ZAEHLPUNKT getZAEHLPUNKT() throws XMLException {
    return (ZAEHLPUNKT)_getSubElement(elemId_ZAEHLPUNKT);
  }

  /**
   * Marks the sub element ZAEHLPUNKT as pageable or not pageable (for all ECOUNT_DATEN elements).
   */
  public static void setPageable_ZAEHLPUNKT(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_ZAEHLPUNKT, pagedElementIds)
        : removeInt(elemId_ZAEHLPUNKT, pagedElementIds);
  }

  public static final int getElemId_EXPORT_ECOUNT() {
    return elemId_EXPORT_ECOUNT;
  }

  /**
   * Adds a new child element of type EXPORT_ECOUNT and returns it.
   */
  public EXPORT_ECOUNT addElem_EXPORT_ECOUNT() {
    return (EXPORT_ECOUNT)_newSubElement(elemId_EXPORT_ECOUNT);
  }

  public void addElem_EXPORT_ECOUNT(EXPORT_ECOUNT elem) {
    addSubElement(elemId_EXPORT_ECOUNT, elem);
  }

  /**
   * Returns all EXPORT_ECOUNT sub elements; an empty array if there is none.
   */
  public EXPORT_ECOUNT[] getElems_EXPORT_ECOUNT() {
    Element[] generic = _getSubElementArray(elemId_EXPORT_ECOUNT);
    EXPORT_ECOUNT[] ret = new EXPORT_ECOUNT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountEXPORT_ECOUNT() {
    return getSubElementCount(elemId_EXPORT_ECOUNT);
  }

  public EXPORT_ECOUNT getEXPORT_ECOUNTAt(int index) {
    return (EXPORT_ECOUNT)_getSubElementAt(elemId_EXPORT_ECOUNT, index);
  }

  /**
   * Returns the value of the unique EXPORT_ECOUNT sub element, or null if it does not exist.
   */
  public String getValue_EXPORT_ECOUNT() throws XMLException {
    EXPORT_ECOUNT subElem = (EXPORT_ECOUNT)_getSubElement(elemId_EXPORT_ECOUNT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique EXPORT_ECOUNT sub element, or null if it does not exist.
   */
  public EXPORT_ECOUNT getEXPORT_ECOUNT() throws XMLException {
    return (EXPORT_ECOUNT)_getSubElement(elemId_EXPORT_ECOUNT);
  }

  /**
   * Marks the sub element EXPORT_ECOUNT as pageable or not pageable (for all ECOUNT_DATEN elements).
   */
  public static void setPageable_EXPORT_ECOUNT(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_EXPORT_ECOUNT, pagedElementIds)
        : removeInt(elemId_EXPORT_ECOUNT, pagedElementIds);
  }

  public static final int getElemId_IMPORT_ERROR() {
    return elemId_IMPORT_ERROR;
  }

  /**
   * Adds a new child element of type IMPORT_ERROR and returns it.
   */
  public IMPORT_ERROR addElem_IMPORT_ERROR() {
    return (IMPORT_ERROR)_newSubElement(elemId_IMPORT_ERROR);
  }

  public void addElem_IMPORT_ERROR(IMPORT_ERROR elem) {
    addSubElement(elemId_IMPORT_ERROR, elem);
  }

  /**
   * Returns all IMPORT_ERROR sub elements; an empty array if there is none.
   */
  public IMPORT_ERROR[] getElems_IMPORT_ERROR() {
    Element[] generic = _getSubElementArray(elemId_IMPORT_ERROR);
    IMPORT_ERROR[] ret = new IMPORT_ERROR[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountIMPORT_ERROR() {
    return getSubElementCount(elemId_IMPORT_ERROR);
  }

  public IMPORT_ERROR getIMPORT_ERRORAt(int index) {
    return (IMPORT_ERROR)_getSubElementAt(elemId_IMPORT_ERROR, index);
  }

  /**
   * Returns the value of the unique IMPORT_ERROR sub element, or null if it does not exist.
   */
  public String getValue_IMPORT_ERROR() throws XMLException {
    IMPORT_ERROR subElem = (IMPORT_ERROR)_getSubElement(elemId_IMPORT_ERROR);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique IMPORT_ERROR sub element, or null if it does not exist.
   */
  public IMPORT_ERROR getIMPORT_ERROR() throws XMLException {
    return (IMPORT_ERROR)_getSubElement(elemId_IMPORT_ERROR);
  }

  /**
   * Marks the sub element IMPORT_ERROR as pageable or not pageable (for all ECOUNT_DATEN elements).
   */
  public static void setPageable_IMPORT_ERROR(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_IMPORT_ERROR, pagedElementIds)
        : removeInt(elemId_IMPORT_ERROR, pagedElementIds);
  }

  public static final int getElemId_MD5HASH() {
    return elemId_MD5HASH;
  }

  /**
   * Adds a new child element of type MD5HASH and returns it.
   */
  public MD5HASH addElem_MD5HASH() {
    return (MD5HASH)_newSubElement(elemId_MD5HASH);
  }

  public void addElem_MD5HASH(MD5HASH elem) {
    addSubElement(elemId_MD5HASH, elem);
  }

  /**
   * Returns all MD5HASH sub elements; an empty array if there is none.
   */
  public MD5HASH[] getElems_MD5HASH() {
    Element[] generic = _getSubElementArray(elemId_MD5HASH);
    MD5HASH[] ret = new MD5HASH[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountMD5HASH() {
    return getSubElementCount(elemId_MD5HASH);
  }

  public MD5HASH getMD5HASHAt(int index) {
    return (MD5HASH)_getSubElementAt(elemId_MD5HASH, index);
  }

  /**
   * Returns the value of the unique MD5HASH sub element, or null if it does not exist.
   */
  public String getValue_MD5HASH() throws XMLException {
    MD5HASH subElem = (MD5HASH)_getSubElement(elemId_MD5HASH);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique MD5HASH sub element, or null if it does not exist.
   */
  public MD5HASH getMD5HASH() throws XMLException {
    return (MD5HASH)_getSubElement(elemId_MD5HASH);
  }

  /**
   * Marks the sub element MD5HASH as pageable or not pageable (for all ECOUNT_DATEN elements).
   */
  public static void setPageable_MD5HASH(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_MD5HASH, pagedElementIds)
        : removeInt(elemId_MD5HASH, pagedElementIds);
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
      ecount_Handler.handle_ECOUNT_DATEN_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_ECOUNT_DATEN(this);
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
