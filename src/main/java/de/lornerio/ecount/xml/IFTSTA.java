package de.lornerio.ecount.xml;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.AttributeDefinition2;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition2;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XMLRuntimeException;
import de.lornerio.xml.dataconverter.IDataFormatter;
import de.lornerio.xml.dataconverter.INumericDataFormatter;
import java.math.BigDecimal;

/**
 * Represents the XML element IFTSTA with the attributes BGM_REF, BGM_TYPE, ID, VERSION,
 * RECEIVER_ID, RECEIVER_ID_TYPE, SENDER_ID, SENDER_ID_TYPE, MEDIENART, UNH_ID, SEQ_ID, DOC_DATE,
 * ANSP_NAME, ANSP_TEL, ANSP_TEL2, ANSP_MOB, ANSP_FAX, ANSP_MAIL and the sub elements IFTSTA_POS,
 * IFTSTA_WIM_POS.
 */
public class IFTSTA extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "IFTSTA";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_BGM_REF = 0;
  public static final String attName_BGM_REF = "BGM_REF";
  public static final int att_BGM_TYPE = 1;
  public static final String attName_BGM_TYPE = "BGM_TYPE";
  public static final int att_ID = 2;
  public static final String attName_ID = "ID";
  public static final int att_VERSION = 3;
  public static final String attName_VERSION = "VERSION";
  public static final int att_RECEIVER_ID = 4;
  public static final String attName_RECEIVER_ID = "RECEIVER_ID";
  public static final int att_RECEIVER_ID_TYPE = 5;
  public static final String attName_RECEIVER_ID_TYPE = "RECEIVER_ID_TYPE";
  public static final int att_SENDER_ID = 6;
  public static final String attName_SENDER_ID = "SENDER_ID";
  public static final int att_SENDER_ID_TYPE = 7;
  public static final String attName_SENDER_ID_TYPE = "SENDER_ID_TYPE";
  public static final int att_MEDIENART = 8;
  public static final String attName_MEDIENART = "MEDIENART";
  public static final int att_UNH_ID = 9;
  public static final String attName_UNH_ID = "UNH_ID";
  public static final int att_SEQ_ID = 10;
  public static final String attName_SEQ_ID = "SEQ_ID";
  public static final int att_DOC_DATE = 11;
  public static final String attName_DOC_DATE = "DOC_DATE";
  public static final int att_ANSP_NAME = 12;
  public static final String attName_ANSP_NAME = "ANSP_NAME";
  public static final int att_ANSP_TEL = 13;
  public static final String attName_ANSP_TEL = "ANSP_TEL";
  public static final int att_ANSP_TEL2 = 14;
  public static final String attName_ANSP_TEL2 = "ANSP_TEL2";
  public static final int att_ANSP_MOB = 15;
  public static final String attName_ANSP_MOB = "ANSP_MOB";
  public static final int att_ANSP_FAX = 16;
  public static final String attName_ANSP_FAX = "ANSP_FAX";
  public static final int att_ANSP_MAIL = 17;
  public static final String attName_ANSP_MAIL = "ANSP_MAIL";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// BGM_REF
    IDataFormatter.TEXT_FORMATTER,// BGM_TYPE
    IDataFormatter.NUMBER_FORMATTER,// ID
    IDataFormatter.TEXT_FORMATTER,// VERSION
    IDataFormatter.TEXT_FORMATTER,// RECEIVER_ID
    IDataFormatter.TEXT_FORMATTER,// RECEIVER_ID_TYPE
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID_TYPE
    IDataFormatter.TEXT_FORMATTER,// MEDIENART
    IDataFormatter.TEXT_FORMATTER,// UNH_ID
    IDataFormatter.TEXT_FORMATTER,// SEQ_ID
    IDataFormatter.TEXT_FORMATTER,// DOC_DATE
    IDataFormatter.TEXT_FORMATTER,// ANSP_NAME
    IDataFormatter.TEXT_FORMATTER,// ANSP_TEL
    IDataFormatter.TEXT_FORMATTER,// ANSP_TEL2
    IDataFormatter.TEXT_FORMATTER,// ANSP_MOB
    IDataFormatter.TEXT_FORMATTER,// ANSP_FAX
    IDataFormatter.TEXT_FORMATTER,// ANSP_MAIL
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_BGM_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_BGM_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_RECEIVER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_RECEIVER_ID_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_SENDER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_SENDER_ID_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_MEDIENART, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_UNH_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_SEQ_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_DOC_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_ANSP_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_ANSP_TEL, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_ANSP_TEL2, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_ANSP_MOB, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_ANSP_FAX, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_ANSP_MAIL, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_IFTSTA_POS = 0;
  public static final int elemId_IFTSTA_WIM_POS = 1;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("IFTSTA_POS", 0, -1, ECOUNT_ElementType.IFTSTA_POS),
    new ECOUNT_ElementDefinition("IFTSTA_WIM_POS", 0, -1, ECOUNT_ElementType.IFTSTA_WIM_POS),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public IFTSTA() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public IFTSTA(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public IFTSTA(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.IFTSTA, elemFactory);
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

  public static final int getAttId_BGM_REF() {
    return att_BGM_REF;
  }

  /**
   * Returns the value of attribute BGM_REF.
   */
  public String getAtt_BGM_REF() { return _getAttribute(att_BGM_REF); }

  public void setAtt_BGM_REF(String value) throws ElementFormatException {
    _setAttribute(att_BGM_REF, value);
  }

  public static final int getAttId_BGM_TYPE() {
    return att_BGM_TYPE;
  }

  /**
   * Returns the value of attribute BGM_TYPE.
   */
  public String getAtt_BGM_TYPE() { return _getAttribute(att_BGM_TYPE); }

  public void setAtt_BGM_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_BGM_TYPE, value);
  }

  public static final int getAttId_ID() {
    return att_ID;
  }

  /**
   * Returns the value of attribute ID.
   */
  public String getAtt_ID() { return _getAttribute(att_ID); }

  public void setAtt_ID(String value) throws ElementFormatException {
    _setAttribute(att_ID, value);
  }

  /**
   * Returns the value of attribute ID as BigDecimal, or null if it is not set.
   */
  public BigDecimal getAtt_ID$BigDecimal() {
    return ((INumericDataFormatter)attFormatters[att_ID]).getNumberValue(attributeValues[att_ID]);
  }

  public void setAtt_ID(BigDecimal value) {
    try {
      _setAttribute(att_ID, value);
    } catch (ElementFormatException e) {
      throw new XMLRuntimeException(e);
    }
  }

  public static final int getAttId_VERSION() {
    return att_VERSION;
  }

  /**
   * Returns the value of attribute VERSION.
   */
  public String getAtt_VERSION() { return _getAttribute(att_VERSION); }

  public void setAtt_VERSION(String value) throws ElementFormatException {
    _setAttribute(att_VERSION, value);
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

  public static final int getAttId_MEDIENART() {
    return att_MEDIENART;
  }

  /**
   * Returns the value of attribute MEDIENART.
   */
  public String getAtt_MEDIENART() { return _getAttribute(att_MEDIENART); }

  public void setAtt_MEDIENART(String value) throws ElementFormatException {
    _setAttribute(att_MEDIENART, value);
  }

  public static final int getAttId_UNH_ID() {
    return att_UNH_ID;
  }

  /**
   * Returns the value of attribute UNH_ID.
   */
  public String getAtt_UNH_ID() { return _getAttribute(att_UNH_ID); }

  public void setAtt_UNH_ID(String value) throws ElementFormatException {
    _setAttribute(att_UNH_ID, value);
  }

  public static final int getAttId_SEQ_ID() {
    return att_SEQ_ID;
  }

  /**
   * Returns the value of attribute SEQ_ID.
   */
  public String getAtt_SEQ_ID() { return _getAttribute(att_SEQ_ID); }

  public void setAtt_SEQ_ID(String value) throws ElementFormatException {
    _setAttribute(att_SEQ_ID, value);
  }

  public static final int getAttId_DOC_DATE() {
    return att_DOC_DATE;
  }

  /**
   * Returns the value of attribute DOC_DATE.
   */
  public String getAtt_DOC_DATE() { return _getAttribute(att_DOC_DATE); }

  public void setAtt_DOC_DATE(String value) throws ElementFormatException {
    _setAttribute(att_DOC_DATE, value);
  }

  public static final int getAttId_ANSP_NAME() {
    return att_ANSP_NAME;
  }

  /**
   * Returns the value of attribute ANSP_NAME.
   */
  public String getAtt_ANSP_NAME() { return _getAttribute(att_ANSP_NAME); }

  public void setAtt_ANSP_NAME(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_NAME, value);
  }

  public static final int getAttId_ANSP_TEL() {
    return att_ANSP_TEL;
  }

  /**
   * Returns the value of attribute ANSP_TEL.
   */
  public String getAtt_ANSP_TEL() { return _getAttribute(att_ANSP_TEL); }

  public void setAtt_ANSP_TEL(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_TEL, value);
  }

  public static final int getAttId_ANSP_TEL2() {
    return att_ANSP_TEL2;
  }

  /**
   * Returns the value of attribute ANSP_TEL2.
   */
  public String getAtt_ANSP_TEL2() { return _getAttribute(att_ANSP_TEL2); }

  public void setAtt_ANSP_TEL2(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_TEL2, value);
  }

  public static final int getAttId_ANSP_MOB() {
    return att_ANSP_MOB;
  }

  /**
   * Returns the value of attribute ANSP_MOB.
   */
  public String getAtt_ANSP_MOB() { return _getAttribute(att_ANSP_MOB); }

  public void setAtt_ANSP_MOB(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_MOB, value);
  }

  public static final int getAttId_ANSP_FAX() {
    return att_ANSP_FAX;
  }

  /**
   * Returns the value of attribute ANSP_FAX.
   */
  public String getAtt_ANSP_FAX() { return _getAttribute(att_ANSP_FAX); }

  public void setAtt_ANSP_FAX(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_FAX, value);
  }

  public static final int getAttId_ANSP_MAIL() {
    return att_ANSP_MAIL;
  }

  /**
   * Returns the value of attribute ANSP_MAIL.
   */
  public String getAtt_ANSP_MAIL() { return _getAttribute(att_ANSP_MAIL); }

  public void setAtt_ANSP_MAIL(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_MAIL, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_IFTSTA_POS() {
    return elemId_IFTSTA_POS;
  }

  /**
   * Adds a new child element of type IFTSTA_POS and returns it.
   */
  public IFTSTA_POS addElem_IFTSTA_POS() {
    return (IFTSTA_POS)_newSubElement(elemId_IFTSTA_POS);
  }

  public void addElem_IFTSTA_POS(IFTSTA_POS elem) {
    addSubElement(elemId_IFTSTA_POS, elem);
  }

  /**
   * Returns all IFTSTA_POS sub elements; an empty array if there is none.
   */
  public IFTSTA_POS[] getElems_IFTSTA_POS() {
    Element[] generic = _getSubElementArray(elemId_IFTSTA_POS);
    IFTSTA_POS[] ret = new IFTSTA_POS[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountIFTSTA_POS() {
    return getSubElementCount(elemId_IFTSTA_POS);
  }

  public IFTSTA_POS getIFTSTA_POSAt(int index) {
    return (IFTSTA_POS)_getSubElementAt(elemId_IFTSTA_POS, index);
  }

  /**
   * Returns the value of the unique IFTSTA_POS sub element, or null if it does not exist.
   */
  public String getValue_IFTSTA_POS() throws XMLException {
    IFTSTA_POS subElem = (IFTSTA_POS)_getSubElement(elemId_IFTSTA_POS);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique IFTSTA_POS sub element, or null if it does not exist.
   */
  public IFTSTA_POS getIFTSTA_POS() throws XMLException {
    return (IFTSTA_POS)_getSubElement(elemId_IFTSTA_POS);
  }

  /**
   * Marks the sub element IFTSTA_POS as pageable or not pageable (for all IFTSTA elements).
   */
  public static void setPageable_IFTSTA_POS(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_IFTSTA_POS, pagedElementIds)
        : removeInt(elemId_IFTSTA_POS, pagedElementIds);
  }

  public static final int getElemId_IFTSTA_WIM_POS() {
    return elemId_IFTSTA_WIM_POS;
  }

  /**
   * Adds a new child element of type IFTSTA_WIM_POS and returns it.
   */
  public IFTSTA_WIM_POS addElem_IFTSTA_WIM_POS() {
    return (IFTSTA_WIM_POS)_newSubElement(elemId_IFTSTA_WIM_POS);
  }

  public void addElem_IFTSTA_WIM_POS(IFTSTA_WIM_POS elem) {
    addSubElement(elemId_IFTSTA_WIM_POS, elem);
  }

  /**
   * Returns all IFTSTA_WIM_POS sub elements; an empty array if there is none.
   */
  public IFTSTA_WIM_POS[] getElems_IFTSTA_WIM_POS() {
    Element[] generic = _getSubElementArray(elemId_IFTSTA_WIM_POS);
    IFTSTA_WIM_POS[] ret = new IFTSTA_WIM_POS[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountIFTSTA_WIM_POS() {
    return getSubElementCount(elemId_IFTSTA_WIM_POS);
  }

  public IFTSTA_WIM_POS getIFTSTA_WIM_POSAt(int index) {
    return (IFTSTA_WIM_POS)_getSubElementAt(elemId_IFTSTA_WIM_POS, index);
  }

  /**
   * Returns the value of the unique IFTSTA_WIM_POS sub element, or null if it does not exist.
   */
  public String getValue_IFTSTA_WIM_POS() throws XMLException {
    IFTSTA_WIM_POS subElem = (IFTSTA_WIM_POS)_getSubElement(elemId_IFTSTA_WIM_POS);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique IFTSTA_WIM_POS sub element, or null if it does not exist.
   */
  public IFTSTA_WIM_POS getIFTSTA_WIM_POS() throws XMLException {
    return (IFTSTA_WIM_POS)_getSubElement(elemId_IFTSTA_WIM_POS);
  }

  /**
   * Marks the sub element IFTSTA_WIM_POS as pageable or not pageable (for all IFTSTA elements).
   */
  public static void setPageable_IFTSTA_WIM_POS(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_IFTSTA_WIM_POS, pagedElementIds)
        : removeInt(elemId_IFTSTA_WIM_POS, pagedElementIds);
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
      ecount_Handler.handle_IFTSTA_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_IFTSTA(this);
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
