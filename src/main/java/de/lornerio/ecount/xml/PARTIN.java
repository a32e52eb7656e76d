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
 * Represents the XML element PARTIN with the attributes EMPFAENGER_ID, EMPFAENGER_ID_TYP, ID,
 * SENDER_ID, SENDER_ID_TYP, VERSION, UNH_ID, BGM_TYPE, BGM_ID, BGM_STATUS, DOC_DATE,
 * PRUEF_IDENTIFIKATOR, AGK, GUELTIGKEITSBEGINN, ACW, ANSPRECHPARTNER, ANSPR_TEL, ANSPR_TEL2,
 * ANSPR_MAIL, ANSPR_FAX, ANSPR_MOB and the sub elements PARTIN_ANSPRECHPARTNER,
 * PARTIN_UNTERNEHMEN.
 */
public class PARTIN extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "PARTIN";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_EMPFAENGER_ID = 0;
  public static final String attName_EMPFAENGER_ID = "EMPFAENGER_ID";
  public static final int att_EMPFAENGER_ID_TYP = 1;
  public static final String attName_EMPFAENGER_ID_TYP = "EMPFAENGER_ID_TYP";
  public static final int att_ID = 2;
  public static final String attName_ID = "ID";
  public static final int att_SENDER_ID = 3;
  public static final String attName_SENDER_ID = "SENDER_ID";
  public static final int att_SENDER_ID_TYP = 4;
  public static final String attName_SENDER_ID_TYP = "SENDER_ID_TYP";
  public static final int att_VERSION = 5;
  public static final String attName_VERSION = "VERSION";
  public static final int att_UNH_ID = 6;
  public static final String attName_UNH_ID = "UNH_ID";
  public static final int att_BGM_TYPE = 7;
  public static final String attName_BGM_TYPE = "BGM_TYPE";
  public static final int att_BGM_ID = 8;
  public static final String attName_BGM_ID = "BGM_ID";
  public static final int att_BGM_STATUS = 9;
  public static final String attName_BGM_STATUS = "BGM_STATUS";
  public static final int att_DOC_DATE = 10;
  public static final String attName_DOC_DATE = "DOC_DATE";
  public static final int att_PRUEF_IDENTIFIKATOR = 11;
  public static final String attName_PRUEF_IDENTIFIKATOR = "PRUEF_IDENTIFIKATOR";
  public static final int att_AGK = 12;
  public static final String attName_AGK = "AGK";
  public static final int att_GUELTIGKEITSBEGINN = 13;
  public static final String attName_GUELTIGKEITSBEGINN = "GUELTIGKEITSBEGINN";
  public static final int att_ACW = 14;
  public static final String attName_ACW = "ACW";
  public static final int att_ANSPRECHPARTNER = 15;
  public static final String attName_ANSPRECHPARTNER = "ANSPRECHPARTNER";
  public static final int att_ANSPR_TEL = 16;
  public static final String attName_ANSPR_TEL = "ANSPR_TEL";
  public static final int att_ANSPR_TEL2 = 17;
  public static final String attName_ANSPR_TEL2 = "ANSPR_TEL2";
  public static final int att_ANSPR_MAIL = 18;
  public static final String attName_ANSPR_MAIL = "ANSPR_MAIL";
  public static final int att_ANSPR_FAX = 19;
  public static final String attName_ANSPR_FAX = "ANSPR_FAX";
  public static final int att_ANSPR_MOB = 20;
  public static final String attName_ANSPR_MOB = "ANSPR_MOB";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID_TYP
    IDataFormatter.NUMBER_FORMATTER,// ID
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// VERSION
    IDataFormatter.TEXT_FORMATTER,// UNH_ID
    IDataFormatter.TEXT_FORMATTER,// BGM_TYPE
    IDataFormatter.TEXT_FORMATTER,// BGM_ID
    IDataFormatter.TEXT_FORMATTER,// BGM_STATUS
    IDataFormatter.TEXT_FORMATTER,// DOC_DATE
    IDataFormatter.TEXT_FORMATTER,// PRUEF_IDENTIFIKATOR
    IDataFormatter.TEXT_FORMATTER,// AGK
    IDataFormatter.TEXT_FORMATTER,// GUELTIGKEITSBEGINN
    IDataFormatter.TEXT_FORMATTER,// ACW
    IDataFormatter.TEXT_FORMATTER,// ANSPRECHPARTNER
    IDataFormatter.TEXT_FORMATTER,// ANSPR_TEL
    IDataFormatter.TEXT_FORMATTER,// ANSPR_TEL2
    IDataFormatter.TEXT_FORMATTER,// ANSPR_MAIL
    IDataFormatter.TEXT_FORMATTER,// ANSPR_FAX
    IDataFormatter.TEXT_FORMATTER,// ANSPR_MOB
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_EMPFAENGER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_EMPFAENGER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_SENDER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_SENDER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_UNH_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_BGM_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_BGM_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_BGM_STATUS, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_DOC_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_PRUEF_IDENTIFIKATOR, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_AGK, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_GUELTIGKEITSBEGINN, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_ACW, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_ANSPRECHPARTNER, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_ANSPR_TEL, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_ANSPR_TEL2, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_ANSPR_MAIL, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_ANSPR_FAX, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_ANSPR_MOB, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_PARTIN_ANSPRECHPARTNER = 0;
  public static final int elemId_PARTIN_UNTERNEHMEN = 1;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("PARTIN_ANSPRECHPARTNER", 0, -1, ECOUNT_ElementType.PARTIN_ANSPRECHPARTNER),
    new ECOUNT_ElementDefinition("PARTIN_UNTERNEHMEN", 0, -1, ECOUNT_ElementType.PARTIN_UNTERNEHMEN),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public PARTIN() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public PARTIN(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public PARTIN(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.PARTIN, elemFactory);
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

  public static final int getAttId_EMPFAENGER_ID() {
    return att_EMPFAENGER_ID;
  }

  /**
   * Returns the value of attribute EMPFAENGER_ID.
   */
  public String getAtt_EMPFAENGER_ID() { return _getAttribute(att_EMPFAENGER_ID); }

  public void setAtt_EMPFAENGER_ID(String value) throws ElementFormatException {
    _setAttribute(att_EMPFAENGER_ID, value);
  }

  public static final int getAttId_EMPFAENGER_ID_TYP() {
    return att_EMPFAENGER_ID_TYP;
  }

  /**
   * Returns the value of attribute EMPFAENGER_ID_TYP.
   */
  public String getAtt_EMPFAENGER_ID_TYP() { return _getAttribute(att_EMPFAENGER_ID_TYP); }

  public void setAtt_EMPFAENGER_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_EMPFAENGER_ID_TYP, value);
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

  public static final int getAttId_BGM_STATUS() {
    return att_BGM_STATUS;
  }

  /**
   * Returns the value of attribute BGM_STATUS.
   */
  public String getAtt_BGM_STATUS() { return _getAttribute(att_BGM_STATUS); }

  public void setAtt_BGM_STATUS(String value) throws ElementFormatException {
    _setAttribute(att_BGM_STATUS, value);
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

  public static final int getAttId_PRUEF_IDENTIFIKATOR() {
    return att_PRUEF_IDENTIFIKATOR;
  }

  /**
   * Returns the value of attribute PRUEF_IDENTIFIKATOR.
   */
  public String getAtt_PRUEF_IDENTIFIKATOR() { return _getAttribute(att_PRUEF_IDENTIFIKATOR); }

  public void setAtt_PRUEF_IDENTIFIKATOR(String value) throws ElementFormatException {
    _setAttribute(att_PRUEF_IDENTIFIKATOR, value);
  }

  public static final int getAttId_AGK() {
    return att_AGK;
  }

  /**
   * Returns the value of attribute AGK.
   */
  public String getAtt_AGK() { return _getAttribute(att_AGK); }

  public void setAtt_AGK(String value) throws ElementFormatException {
    _setAttribute(att_AGK, value);
  }

  public static final int getAttId_GUELTIGKEITSBEGINN() {
    return att_GUELTIGKEITSBEGINN;
  }

  /**
   * Returns the value of attribute GUELTIGKEITSBEGINN.
   */
  public String getAtt_GUELTIGKEITSBEGINN() { return _getAttribute(att_GUELTIGKEITSBEGINN); }

  public void setAtt_GUELTIGKEITSBEGINN(String value) throws ElementFormatException {
    _setAttribute(att_GUELTIGKEITSBEGINN, value);
  }

  public static final int getAttId_ACW() {
    return att_ACW;
  }

  /**
   * Returns the value of attribute ACW.
   */
  public String getAtt_ACW() { return _getAttribute(att_ACW); }

  public void setAtt_ACW(String value) throws ElementFormatException {
    _setAttribute(att_ACW, value);
  }

  public static final int getAttId_ANSPRECHPARTNER() {
    return att_ANSPRECHPARTNER;
  }

  /**
   * Returns the value of attribute ANSPRECHPARTNER.
   */
  public String getAtt_ANSPRECHPARTNER() { return _getAttribute(att_ANSPRECHPARTNER); }

  public void setAtt_ANSPRECHPARTNER(String value) throws ElementFormatException {
    _setAttribute(att_ANSPRECHPARTNER, value);
  }

  public static final int getAttId_ANSPR_TEL() {
    return att_ANSPR_TEL;
  }

  /**
   * Returns the value of attribute ANSPR_TEL.
   */
  public String getAtt_ANSPR_TEL() { return _getAttribute(att_ANSPR_TEL); }

  public void setAtt_ANSPR_TEL(String value) throws ElementFormatException {
    _setAttribute(att_ANSPR_TEL, value);
  }

  public static final int getAttId_ANSPR_TEL2() {
    return att_ANSPR_TEL2;
  }

  /**
   * Returns the value of attribute ANSPR_TEL2.
   */
  public String getAtt_ANSPR_TEL2() { return _getAttribute(att_ANSPR_TEL2); }

  public void setAtt_ANSPR_TEL2(String value) throws ElementFormatException {
    _setAttribute(att_ANSPR_TEL2, value);
  }

  public static final int getAttId_ANSPR_MAIL() {
    return att_ANSPR_MAIL;
  }

  /**
   * Returns the value of attribute ANSPR_MAIL.
   */
  public String getAtt_ANSPR_MAIL() { return _getAttribute(att_ANSPR_MAIL); }

  public void setAtt_ANSPR_MAIL(String value) throws ElementFormatException {
    _setAttribute(att_ANSPR_MAIL, value);
  }

  public static final int getAttId_ANSPR_FAX() {
    return att_ANSPR_FAX;
  }

  /**
   * Returns the value of attribute ANSPR_FAX.
   */
  public String getAtt_ANSPR_FAX() { return _getAttribute(att_ANSPR_FAX); }

  public void setAtt_ANSPR_FAX(String value) throws ElementFormatException {
    _setAttribute(att_ANSPR_FAX, value);
  }

  public static final int getAttId_ANSPR_MOB() {
    return att_ANSPR_MOB;
  }

  /**
   * Returns the value of attribute ANSPR_MOB.
   */
  public String getAtt_ANSPR_MOB() { return _getAttribute(att_ANSPR_MOB); }

  public void setAtt_ANSPR_MOB(String value) throws ElementFormatException {
    _setAttribute(att_ANSPR_MOB, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_PARTIN_ANSPRECHPARTNER() {
    return elemId_PARTIN_ANSPRECHPARTNER;
  }

  /**
   * Adds a new child element of type PARTIN_ANSPRECHPARTNER and returns it.
   */
  public PARTIN_ANSPRECHPARTNER addElem_PARTIN_ANSPRECHPARTNER() {
    return (PARTIN_ANSPRECHPARTNER)_newSubElement(elemId_PARTIN_ANSPRECHPARTNER);
  }

  public void addElem_PARTIN_ANSPRECHPARTNER(PARTIN_ANSPRECHPARTNER elem) {
    addSubElement(elemId_PARTIN_ANSPRECHPARTNER, elem);
  }

  /**
   * Returns all PARTIN_ANSPRECHPARTNER sub elements; an empty array if there is none.
   */
  public PARTIN_ANSPRECHPARTNER[] getElems_PARTIN_ANSPRECHPARTNER() {
    Element[] generic = _getSubElementArray(elemId_PARTIN_ANSPRECHPARTNER);
    PARTIN_ANSPRECHPARTNER[] ret = new PARTIN_ANSPRECHPARTNER[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountPARTIN_ANSPRECHPARTNER() {
    return getSubElementCount(elemId_PARTIN_ANSPRECHPARTNER);
  }

  public PARTIN_ANSPRECHPARTNER getPARTIN_ANSPRECHPARTNERAt(int index) {
    return (PARTIN_ANSPRECHPARTNER)_getSubElementAt(elemId_PARTIN_ANSPRECHPARTNER, index);
  }

  /**
   * Returns the value of the unique PARTIN_ANSPRECHPARTNER sub element, or null if it does not exist.
   */
  public String getValue_PARTIN_ANSPRECHPARTNER() throws XMLException {
    PARTIN_ANSPRECHPARTNER subElem = (PARTIN_ANSPRECHPARTNER)_getSubElement(elemId_PARTIN_ANSPRECHPARTNER);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique PARTIN_ANSPRECHPARTNER sub element, or null if it does not exist.
   */
  public PARTIN_ANSPRECHPARTNER getPARTIN_ANSPRECHPARTNER() throws XMLException {
    return (PARTIN_ANSPRECHPARTNER)_getSubElement(elemId_PARTIN_ANSPRECHPARTNER);
  }

  /**
   * Marks the sub element PARTIN_ANSPRECHPARTNER as pageable or not pageable (for all PARTIN elements).
   */
  public static void setPageable_PARTIN_ANSPRECHPARTNER(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_PARTIN_ANSPRECHPARTNER, pagedElementIds)
        : removeInt(elemId_PARTIN_ANSPRECHPARTNER, pagedElementIds);
  }

  public static final int getElemId_PARTIN_UNTERNEHMEN() {
    return elemId_PARTIN_UNTERNEHMEN;
  }

  /**
   * Adds a new child element of type PARTIN_UNTERNEHMEN and returns it.
   */
  public PARTIN_UNTERNEHMEN addElem_PARTIN_UNTERNEHMEN() {
    return (PARTIN_UNTERNEHMEN)_newSubElement(elemId_PARTIN_UNTERNEHMEN);
  }

  public void addElem_PARTIN_UNTERNEHMEN(PARTIN_UNTERNEHMEN elem) {
    addSubElement(elemId_PARTIN_UNTERNEHMEN, elem);
  }

  /**
   * Returns all PARTIN_UNTERNEHMEN sub elements; an empty array if there is none.
   */
  public PARTIN_UNTERNEHMEN[] getElems_PARTIN_UNTERNEHMEN() {
    Element[] generic = _getSubElementArray(elemId_PARTIN_UNTERNEHMEN);
    PARTIN_UNTERNEHMEN[] ret = new PARTIN_UNTERNEHMEN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountPARTIN_UNTERNEHMEN() {
    return getSubElementCount(elemId_PARTIN_UNTERNEHMEN);
  }

  public PARTIN_UNTERNEHMEN getPARTIN_UNTERNEHMENAt(int index) {
    return (PARTIN_UNTERNEHMEN)_getSubElementAt(elemId_PARTIN_UNTERNEHMEN, index);
  }

  /**
   * Returns the value of the unique PARTIN_UNTERNEHMEN sub element, or null if it does not exist.
   */
  public String getValue_PARTIN_UNTERNEHMEN() throws XMLException {
    PARTIN_UNTERNEHMEN subElem = (PARTIN_UNTERNEHMEN)_getSubElement(elemId_PARTIN_UNTERNEHMEN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique PARTIN_UNTERNEHMEN sub element, or null if it does not exist.
   */
  public PARTIN_UNTERNEHMEN getPARTIN_UNTERNEHMEN() throws XMLException {
    return (PARTIN_UNTERNEHMEN)_getSubElement(elemId_PARTIN_UNTERNEHMEN);
  }

  /**
   * Marks the sub element PARTIN_UNTERNEHMEN as pageable or not pageable (for all PARTIN elements).
   */
  public static void setPageable_PARTIN_UNTERNEHMEN(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_PARTIN_UNTERNEHMEN, pagedElementIds)
        : removeInt(elemId_PARTIN_UNTERNEHMEN, pagedElementIds);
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
      ecount_Handler.handle_PARTIN_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_PARTIN(this);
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
