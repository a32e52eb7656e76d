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
 * Represents the XML element REQDOC with the attributes ID, VERSION, UNH_ID, BGM_CODE, BGM_ID,
 * ANGEFORDERTE_NACHRICHT, DOC_DATE, SENDER_ID, SENDER_ID_TYP, CTA_ANSP_NAME, COM_ANSP_TEL,
 * COM_ANSP_TEL2, COM_ANSP_MOB, COM_ANSP_FAX, COM_ANSP_MAIL, RECEIVER_ID, RECEIVER_ID_TYP and the
 * sub elements REQDOC_POS.
 */
public class REQDOC extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "REQDOC";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ID = 0;
  public static final String attName_ID = "ID";
  public static final int att_VERSION = 1;
  public static final String attName_VERSION = "VERSION";
  public static final int att_UNH_ID = 2;
  public static final String attName_UNH_ID = "UNH_ID";
  public static final int att_BGM_CODE = 3;
  public static final String attName_BGM_CODE = "BGM_CODE";
  public static final int att_BGM_ID = 4;
  public static final String attName_BGM_ID = "BGM_ID";
  public static final int att_ANGEFORDERTE_NACHRICHT = 5;
  public static final String attName_ANGEFORDERTE_NACHRICHT = "ANGEFORDERTE_NACHRICHT";
  public static final int att_DOC_DATE = 6;
  public static final String attName_DOC_DATE = "DOC_DATE";
  public static final int att_SENDER_ID = 7;
  public static final String attName_SENDER_ID = "SENDER_ID";
  public static final int att_SENDER_ID_TYP = 8;
  public static final String attName_SENDER_ID_TYP = "SENDER_ID_TYP";
  public static final int att_CTA_ANSP_NAME = 9;
  public static final String attName_CTA_ANSP_NAME = "CTA_ANSP_NAME";
  public static final int att_COM_ANSP_TEL = 10;
  public static final String attName_COM_ANSP_TEL = "COM_ANSP_TEL";
  public static final int att_COM_ANSP_TEL2 = 11;
  public static final String attName_COM_ANSP_TEL2 = "COM_ANSP_TEL2";
  public static final int att_COM_ANSP_MOB = 12;
  public static final String attName_COM_ANSP_MOB = "COM_ANSP_MOB";
  public static final int att_COM_ANSP_FAX = 13;
  public static final String attName_COM_ANSP_FAX = "COM_ANSP_FAX";
  public static final int att_COM_ANSP_MAIL = 14;
  public static final String attName_COM_ANSP_MAIL = "COM_ANSP_MAIL";
  public static final int att_RECEIVER_ID = 15;
  public static final String attName_RECEIVER_ID = "RECEIVER_ID";
  public static final int att_RECEIVER_ID_TYP = 16;
  public static final String attName_RECEIVER_ID_TYP = "RECEIVER_ID_TYP";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.NUMBER_FORMATTER,// ID
    IDataFormatter.TEXT_FORMATTER,// VERSION
    IDataFormatter.TEXT_FORMATTER,// UNH_ID
    IDataFormatter.TEXT_FORMATTER,// BGM_CODE
    IDataFormatter.TEXT_FORMATTER,// BGM_ID
    IDataFormatter.TEXT_FORMATTER,// ANGEFORDERTE_NACHRICHT
    IDataFormatter.TEXT_FORMATTER,// DOC_DATE
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// CTA_ANSP_NAME
    IDataFormatter.TEXT_FORMATTER,// COM_ANSP_TEL
    IDataFormatter.TEXT_FORMATTER,// COM_ANSP_TEL2
    IDataFormatter.TEXT_FORMATTER,// COM_ANSP_MOB
    IDataFormatter.TEXT_FORMATTER,// COM_ANSP_FAX
    IDataFormatter.TEXT_FORMATTER,// COM_ANSP_MAIL
    IDataFormatter.TEXT_FORMATTER,// RECEIVER_ID
    IDataFormatter.TEXT_FORMATTER,// RECEIVER_ID_TYP
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_UNH_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_BGM_CODE, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_BGM_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_ANGEFORDERTE_NACHRICHT, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_DOC_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_SENDER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_SENDER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_CTA_ANSP_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_COM_ANSP_TEL, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_COM_ANSP_TEL2, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_COM_ANSP_MOB, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_COM_ANSP_FAX, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_COM_ANSP_MAIL, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_RECEIVER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_RECEIVER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_REQDOC_POS = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("REQDOC_POS", 0, -1, ECOUNT_ElementType.REQDOC_POS),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public REQDOC() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public REQDOC(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public REQDOC(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.REQDOC, elemFactory);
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

  public static final int getAttId_BGM_CODE() {
    return att_BGM_CODE;
  }

  /**
   * Returns the value of attribute BGM_CODE.
   */
  public String getAtt_BGM_CODE() { return _getAttribute(att_BGM_CODE); }

  public void setAtt_BGM_CODE(String value) throws ElementFormatException {
    _setAttribute(att_BGM_CODE, value);
  }

  public static final int getAttId_BGM_ID() {
    return att_BGM_ID;
  }

  /**
   * Returns the value of attribute BGM_ID.
   */
  public String getAtt_BGM_ID() { return _getAttribute(att_BGM_ID); }

  public void setAtt_BGM_ID(String value) throws ElementFormatException {
    _setAttribute(att_BGM_ID, value);
  }

  public static final int getAttId_ANGEFORDERTE_NACHRICHT() {
    return att_ANGEFORDERTE_NACHRICHT;
  }

  /**
   * Returns the value of attribute ANGEFORDERTE_NACHRICHT.
   */
  public String getAtt_ANGEFORDERTE_NACHRICHT() { return _getAttribute(att_ANGEFORDERTE_NACHRICHT); }

  public void setAtt_ANGEFORDERTE_NACHRICHT(String value) throws ElementFormatException {
    _setAttribute(att_ANGEFORDERTE_NACHRICHT, value);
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

  public static final int getAttId_SENDER_ID_TYP() {
    return att_SENDER_ID_TYP;
  }

  /**
   * Returns the value of attribute SENDER_ID_TYP.
   */
  public String getAtt_SENDER_ID_TYP() { return _getAttribute(att_SENDER_ID_TYP); }

  public void setAtt_SENDER_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ID_TYP, value);
  }

  public static final int getAttId_CTA_ANSP_NAME() {
    return att_CTA_ANSP_NAME;
  }

  /**
   * Returns the value of attribute CTA_ANSP_NAME.
   */
  public String getAtt_CTA_ANSP_NAME() { return _getAttribute(att_CTA_ANSP_NAME); }

  public void setAtt_CTA_ANSP_NAME(String value) throws ElementFormatException {
    _setAttribute(att_CTA_ANSP_NAME, value);
  }

  public static final int getAttId_COM_ANSP_TEL() {
    return att_COM_ANSP_TEL;
  }

  /**
   * Returns the value of attribute COM_ANSP_TEL.
   */
  public String getAtt_COM_ANSP_TEL() { return _getAttribute(att_COM_ANSP_TEL); }

  public void setAtt_COM_ANSP_TEL(String value) throws ElementFormatException {
    _setAttribute(att_COM_ANSP_TEL, value);
  }

  public static final int getAttId_COM_ANSP_TEL2() {
    return att_COM_ANSP_TEL2;
  }

  /**
   * Returns the value of attribute COM_ANSP_TEL2.
   */
  public String getAtt_COM_ANSP_TEL2() { return _getAttribute(att_COM_ANSP_TEL2); }

  public void setAtt_COM_ANSP_TEL2(String value) throws ElementFormatException {
    _setAttribute(att_COM_ANSP_TEL2, value);
  }

  public static final int getAttId_COM_ANSP_MOB() {
    return att_COM_ANSP_MOB;
  }

  /**
   * Returns the value of attribute COM_ANSP_MOB.
   */
  public String getAtt_COM_ANSP_MOB() { return _getAttribute(att_COM_ANSP_MOB); }

  public void setAtt_COM_ANSP_MOB(String value) throws ElementFormatException {
    _setAttribute(att_COM_ANSP_MOB, value);
  }

  public static final int getAttId_COM_ANSP_FAX() {
    return att_COM_ANSP_FAX;
  }

  /**
   * Returns the value of attribute COM_ANSP_FAX.
   */
  public String getAtt_COM_ANSP_FAX() { return _getAttribute(att_COM_ANSP_FAX); }

  public void setAtt_COM_ANSP_FAX(String value) throws ElementFormatException {
    _setAttribute(att_COM_ANSP_FAX, value);
  }

  public static final int getAttId_COM_ANSP_MAIL() {
    return att_COM_ANSP_MAIL;
  }

  /**
   * Returns the value of attribute COM_ANSP_MAIL.
   */
  public String getAtt_COM_ANSP_MAIL() { return _getAttribute(att_COM_ANSP_MAIL); }

  public void setAtt_COM_ANSP_MAIL(String value) throws ElementFormatException {
    _setAttribute(att_COM_ANSP_MAIL, value);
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

  public static final int getAttId_RECEIVER_ID_TYP() {
    return att_RECEIVER_ID_TYP;
  }

  /**
   * Returns the value of attribute RECEIVER_ID_TYP.
   */
  public String getAtt_RECEIVER_ID_TYP() { return _getAttribute(att_RECEIVER_ID_TYP); }

  public void setAtt_RECEIVER_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_RECEIVER_ID_TYP, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_REQDOC_POS() {
    return elemId_REQDOC_POS;
  }

  /**
   * Adds a new child element of type REQDOC_POS and returns it.
   */
  public REQDOC_POS addElem_REQDOC_POS() {
    return (REQDOC_POS)_newSubElement(elemId_REQDOC_POS);
  }

  public void addElem_REQDOC_POS(REQDOC_POS elem) {
    addSubElement(elemId_REQDOC_POS, elem);
  }

  /**
   * Returns all REQDOC_POS sub elements; an empty array if there is none.
   */
  public REQDOC_POS[] getElems_REQDOC_POS() {
    Element[] generic = _getSubElementArray(elemId_REQDOC_POS);
    REQDOC_POS[] ret = new REQDOC_POS[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountREQDOC_POS() {
    return getSubElementCount(elemId_REQDOC_POS);
  }

  public REQDOC_POS getREQDOC_POSAt(int index) {
    return (REQDOC_POS)_getSubElementAt(elemId_REQDOC_POS, index);
  }

  /**
   * Returns the value of the unique REQDOC_POS sub element, or null if it does not exist.
   */
  public String getValue_REQDOC_POS() throws XMLException {
    REQDOC_POS subElem = (REQDOC_POS)_getSubElement(elemId_REQDOC_POS);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique REQDOC_POS sub element, or null if it does not exist.
   */
  public REQDOC_POS getREQDOC_POS() throws XMLException {
    return (REQDOC_POS)_getSubElement(elemId_REQDOC_POS);
  }

  /**
   * Marks the sub element REQDOC_POS as pageable or not pageable (for all REQDOC elements).
   */
  public static void setPageable_REQDOC_POS(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_REQDOC_POS, pagedElementIds)
        : removeInt(elemId_REQDOC_POS, pagedElementIds);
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
      ecount_Handler.handle_REQDOC_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_REQDOC(this);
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
