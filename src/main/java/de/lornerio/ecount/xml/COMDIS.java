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
 * Represents the XML element COMDIS with the attributes EMPFAENGER_ID, EMPFAENGER_ID_TYP, ID,
 * SENDER_ID, SENDER_ID_TYP, ANSP_NAME, BGM_TYP, DOC_DATE, PI, VERSION, UNH_ID, BGM_ID, ANSP_TEL,
 * ANSP_TEL2, ANSP_MOB, ANSP_FAX, ANSP_MAIL and the sub elements COMDIS_MELD.
 */
public class COMDIS extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "COMDIS";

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
  public static final int att_ANSP_NAME = 5;
  public static final String attName_ANSP_NAME = "ANSP_NAME";
  public static final int att_BGM_TYP = 6;
  public static final String attName_BGM_TYP = "BGM_TYP";
  public static final int att_DOC_DATE = 7;
  public static final String attName_DOC_DATE = "DOC_DATE";
  public static final int att_PI = 8;
  public static final String attName_PI = "PI";
  public static final int att_VERSION = 9;
  public static final String attName_VERSION = "VERSION";
  public static final int att_UNH_ID = 10;
  public static final String attName_UNH_ID = "UNH_ID";
  public static final int att_BGM_ID = 11;
  public static final String attName_BGM_ID = "BGM_ID";
  public static final int att_ANSP_TEL = 12;
  public static final String attName_ANSP_TEL = "ANSP_TEL";
  public static final int att_ANSP_TEL2 = 13;
  public static final String attName_ANSP_TEL2 = "ANSP_TEL2";
  public static final int att_ANSP_MOB = 14;
  public static final String attName_ANSP_MOB = "ANSP_MOB";
  public static final int att_ANSP_FAX = 15;
  public static final String attName_ANSP_FAX = "ANSP_FAX";
  public static final int att_ANSP_MAIL = 16;
  public static final String attName_ANSP_MAIL = "ANSP_MAIL";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID_TYP
    IDataFormatter.NUMBER_FORMATTER,// ID
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// ANSP_NAME
    IDataFormatter.TEXT_FORMATTER,// BGM_TYP
    IDataFormatter.TEXT_FORMATTER,// DOC_DATE
    IDataFormatter.TEXT_FORMATTER,// PI
    IDataFormatter.TEXT_FORMATTER,// VERSION
    IDataFormatter.TEXT_FORMATTER,// UNH_ID
    IDataFormatter.TEXT_FORMATTER,// BGM_ID
    IDataFormatter.TEXT_FORMATTER,// ANSP_TEL
    IDataFormatter.TEXT_FORMATTER,// ANSP_TEL2
    IDataFormatter.TEXT_FORMATTER,// ANSP_MOB
    IDataFormatter.TEXT_FORMATTER,// ANSP_FAX
    IDataFormatter.TEXT_FORMATTER,// ANSP_MAIL
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_EMPFAENGER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_EMPFAENGER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_SENDER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_SENDER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_ANSP_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_BGM_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_DOC_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_PI, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_UNH_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_BGM_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_ANSP_TEL, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_ANSP_TEL2, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_ANSP_MOB, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_ANSP_FAX, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_ANSP_MAIL, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_COMDIS_MELD = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("COMDIS_MELD", 0, -1, ECOUNT_ElementType.COMDIS_MELD),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public COMDIS() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public COMDIS(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public COMDIS(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.COMDIS, elemFactory);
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

  public static final int getAttId_BGM_TYP() {
    return att_BGM_TYP;
  }

  /**
   * Returns the value of attribute BGM_TYP.
   */
  public String getAtt_BGM_TYP() { return _getAttribute(att_BGM_TYP); }

  public void setAtt_BGM_TYP(String value) throws ElementFormatException {
    _setAttribute(att_BGM_TYP, value);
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

  public static final int getAttId_PI() {
    return att_PI;
  }

  /**
   * Returns the value of attribute PI.
   */
  public String getAtt_PI() { return _getAttribute(att_PI); }

  public void setAtt_PI(String value) throws ElementFormatException {
    _setAttribute(att_PI, value);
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

  public static final int getElemId_COMDIS_MELD() {
    return elemId_COMDIS_MELD;
  }

  /**
   * Adds a new child element of type COMDIS_MELD and returns it.
   */
  public COMDIS_MELD addElem_COMDIS_MELD() {
    return (COMDIS_MELD)_newSubElement(elemId_COMDIS_MELD);
  }

  public void addElem_COMDIS_MELD(COMDIS_MELD elem) {
    addSubElement(elemId_COMDIS_MELD, elem);
  }

  /**
   * Returns all COMDIS_MELD sub elements; an empty array if there is none.
   */
  public COMDIS_MELD[] getElems_COMDIS_MELD() {
    Element[] generic = _getSubElementArray(elemId_COMDIS_MELD);
    COMDIS_MELD[] ret = new COMDIS_MELD[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountCOMDIS_MELD() {
    return getSubElementCount(elemId_COMDIS_MELD);
  }

  public COMDIS_MELD getCOMDIS_MELDAt(int index) {
    return (COMDIS_MELD)_getSubElementAt(elemId_COMDIS_MELD, index);
  }

  /**
   * Returns the value of the unique COMDIS_MELD sub element, or null if it does not exist.
   */
  public String getValue_COMDIS_MELD() throws XMLException {
    COMDIS_MELD subElem = (COMDIS_MELD)_getSubElement(elemId_COMDIS_MELD);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique COMDIS_MELD sub element, or null if it does not exist.
   */
  public COMDIS_MELD getCOMDIS_MELD() throws XMLException {
    return (COMDIS_MELD)_getSubElement(elemId_COMDIS_MELD);
  }

  /**
   * Marks the sub element COMDIS_MELD as pageable or not pageable (for all COMDIS elements).
   */
  public static void setPageable_COMDIS_MELD(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_COMDIS_MELD, pagedElementIds)
        : removeInt(elemId_COMDIS_MELD, pagedElementIds);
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
      ecount_Handler.handle_COMDIS_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_COMDIS(this);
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
