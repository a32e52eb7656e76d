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
 * Represents the XML element UTILTS with the attributes EMPFAENGER_ID, ID, SENDER_ID, VERSION,
 * UNH_ID, DOC_NAME, DOC_ID, DOC_DATE, SENDER_ID_TYP, SENDER_ANSP_NAME, SENDER_ANSP_TEL,
 * SENDER_ANSP_TEL2, SENDER_ANSP_MOB, SENDER_ANSP_FAX, SENDER_ANSP_EMAIL, EMPFAENGER_ID_TYP and the
 * sub elements UM.
 */
public class UTILTS extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "UTILTS";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_EMPFAENGER_ID = 0;
  public static final String attName_EMPFAENGER_ID = "EMPFAENGER_ID";
  public static final int att_ID = 1;
  public static final String attName_ID = "ID";
  public static final int att_SENDER_ID = 2;
  public static final String attName_SENDER_ID = "SENDER_ID";
  public static final int att_VERSION = 3;
  public static final String attName_VERSION = "VERSION";
  public static final int att_UNH_ID = 4;
  public static final String attName_UNH_ID = "UNH_ID";
  public static final int att_DOC_NAME = 5;
  public static final String attName_DOC_NAME = "DOC_NAME";
  public static final int att_DOC_ID = 6;
  public static final String attName_DOC_ID = "DOC_ID";
  public static final int att_DOC_DATE = 7;
  public static final String attName_DOC_DATE = "DOC_DATE";
  public static final int att_SENDER_ID_TYP = 8;
  public static final String attName_SENDER_ID_TYP = "SENDER_ID_TYP";
  public static final int att_SENDER_ANSP_NAME = 9;
  public static final String attName_SENDER_ANSP_NAME = "SENDER_ANSP_NAME";
  public static final int att_SENDER_ANSP_TEL = 10;
  public static final String attName_SENDER_ANSP_TEL = "SENDER_ANSP_TEL";
  public static final int att_SENDER_ANSP_TEL2 = 11;
  public static final String attName_SENDER_ANSP_TEL2 = "SENDER_ANSP_TEL2";
  public static final int att_SENDER_ANSP_MOB = 12;
  public static final String attName_SENDER_ANSP_MOB = "SENDER_ANSP_MOB";
  public static final int att_SENDER_ANSP_FAX = 13;
  public static final String attName_SENDER_ANSP_FAX = "SENDER_ANSP_FAX";
  public static final int att_SENDER_ANSP_EMAIL = 14;
  public static final String attName_SENDER_ANSP_EMAIL = "SENDER_ANSP_EMAIL";
  public static final int att_EMPFAENGER_ID_TYP = 15;
  public static final String attName_EMPFAENGER_ID_TYP = "EMPFAENGER_ID_TYP";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID
    IDataFormatter.NUMBER_FORMATTER,// ID
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID
    IDataFormatter.TEXT_FORMATTER,// VERSION
    IDataFormatter.TEXT_FORMATTER,// UNH_ID
    IDataFormatter.TEXT_FORMATTER,// DOC_NAME
    IDataFormatter.TEXT_FORMATTER,// DOC_ID
    IDataFormatter.TEXT_FORMATTER,// DOC_DATE
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// SENDER_ANSP_NAME
    IDataFormatter.TEXT_FORMATTER,// SENDER_ANSP_TEL
    IDataFormatter.TEXT_FORMATTER,// SENDER_ANSP_TEL2
    IDataFormatter.TEXT_FORMATTER,// SENDER_ANSP_MOB
    IDataFormatter.TEXT_FORMATTER,// SENDER_ANSP_FAX
    IDataFormatter.TEXT_FORMATTER,// SENDER_ANSP_EMAIL
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID_TYP
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_EMPFAENGER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_SENDER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_UNH_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_DOC_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_DOC_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_DOC_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_SENDER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_SENDER_ANSP_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_SENDER_ANSP_TEL, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_SENDER_ANSP_TEL2, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_SENDER_ANSP_MOB, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_SENDER_ANSP_FAX, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_SENDER_ANSP_EMAIL, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_EMPFAENGER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_UM = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("UM", 0, -1, ECOUNT_ElementType.UM),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public UTILTS() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public UTILTS(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public UTILTS(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.UTILTS, elemFactory);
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

  public static final int getAttId_DOC_NAME() {
    return att_DOC_NAME;
  }

  /**
   * Returns the value of attribute DOC_NAME.
   */
  public String getAtt_DOC_NAME() { return _getAttribute(att_DOC_NAME); }

  public void setAtt_DOC_NAME(String value) throws ElementFormatException {
    _setAttribute(att_DOC_NAME, value);
  }

  public static final int getAttId_DOC_ID() {
    return att_DOC_ID;
  }

  /**
   * Returns the value of attribute DOC_ID.
   */
  public String getAtt_DOC_ID() { return _getAttribute(att_DOC_ID); }

  public void setAtt_DOC_ID(String value) throws ElementFormatException {
    _setAttribute(att_DOC_ID, value);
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

  public static final int getAttId_SENDER_ANSP_NAME() {
    return att_SENDER_ANSP_NAME;
  }

  /**
   * Returns the value of attribute SENDER_ANSP_NAME.
   */
  public String getAtt_SENDER_ANSP_NAME() { return _getAttribute(att_SENDER_ANSP_NAME); }

  public void setAtt_SENDER_ANSP_NAME(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ANSP_NAME, value);
  }

  public static final int getAttId_SENDER_ANSP_TEL() {
    return att_SENDER_ANSP_TEL;
  }

  /**
   * Returns the value of attribute SENDER_ANSP_TEL.
   */
  public String getAtt_SENDER_ANSP_TEL() { return _getAttribute(att_SENDER_ANSP_TEL); }

  public void setAtt_SENDER_ANSP_TEL(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ANSP_TEL, value);
  }

  public static final int getAttId_SENDER_ANSP_TEL2() {
    return att_SENDER_ANSP_TEL2;
  }

  /**
   * Returns the value of attribute SENDER_ANSP_TEL2.
   */
  public String getAtt_SENDER_ANSP_TEL2() { return _getAttribute(att_SENDER_ANSP_TEL2); }

  public void setAtt_SENDER_ANSP_TEL2(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ANSP_TEL2, value);
  }

  public static final int getAttId_SENDER_ANSP_MOB() {
    return att_SENDER_ANSP_MOB;
  }

  /**
   * Returns the value of attribute SENDER_ANSP_MOB.
   */
  public String getAtt_SENDER_ANSP_MOB() { return _getAttribute(att_SENDER_ANSP_MOB); }

  public void setAtt_SENDER_ANSP_MOB(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ANSP_MOB, value);
  }

  public static final int getAttId_SENDER_ANSP_FAX() {
    return att_SENDER_ANSP_FAX;
  }

  /**
   * Returns the value of attribute SENDER_ANSP_FAX.
   */
  public String getAtt_SENDER_ANSP_FAX() { return _getAttribute(att_SENDER_ANSP_FAX); }

  public void setAtt_SENDER_ANSP_FAX(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ANSP_FAX, value);
  }

  public static final int getAttId_SENDER_ANSP_EMAIL() {
    return att_SENDER_ANSP_EMAIL;
  }

  /**
   * Returns the value of attribute SENDER_ANSP_EMAIL.
   */
  public String getAtt_SENDER_ANSP_EMAIL() { return _getAttribute(att_SENDER_ANSP_EMAIL); }

  public void setAtt_SENDER_ANSP_EMAIL(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ANSP_EMAIL, value);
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

  //--- Sub Elements ---

  public static final int getElemId_UM() {
    return elemId_UM;
  }

  /**
   * Adds a new child element of type UM and returns it.
   */
  public UM addElem_UM() {
    return (UM)_newSubElement(elemId_UM);
  }

  public void addElem_UM(UM elem) {
    addSubElement(elemId_UM, elem);
  }

  /**
   * Returns all UM sub elements; an empty array if there is none.
   */
  public UM[] getElems_UM() {
    Element[] generic = _getSubElementArray(elemId_UM);
    UM[] ret = new UM[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUM() {
    return getSubElementCount(elemId_UM);
  }

  public UM getUMAt(int index) {
    return (UM)_getSubElementAt(elemId_UM, index);
  }

  /**
   * Returns the value of the unique UM sub element, or null if it does not exist.
   */
  public String getValue_UM() throws XMLException {
    UM subElem = (UM)_getSubElement(elemId_UM);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UM sub element, or null if it does not exist.
   */
  public UM getUM() throws XMLException {
    return (UM)_getSubElement(elemId_UM);
  }

  /**
   * Marks the sub element UM as pageable or not pageable (for all UTILTS elements).
   */
  public static void setPageable_UM(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UM, pagedElementIds)
        : removeInt(elemId_UM, pagedElementIds);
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
      ecount_Handler.handle_UTILTS_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_UTILTS(this);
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
