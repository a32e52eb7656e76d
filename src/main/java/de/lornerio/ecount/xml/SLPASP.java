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
 * Represents the XML element SLPASP with the attributes EMPFAENGER_ID, EMPFAENGER_ID_TYP,
 * EMPFAENGER_ROLLE, SENDER_ID, SENDER_ID_TYP, SENDER_ROLLE, VERSION, UNH_REF, TYP,
 * PRUEF_IDENTIFIKATOR, DOC_ID, CREATION_DATE, VALIDITY_START, VALIDITY_END and the sub elements
 * SLPASP_LIN.
 */
public class SLPASP extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "SLPASP";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_EMPFAENGER_ID = 0;
  public static final String attName_EMPFAENGER_ID = "EMPFAENGER_ID";
  public static final int att_EMPFAENGER_ID_TYP = 1;
  public static final String attName_EMPFAENGER_ID_TYP = "EMPFAENGER_ID_TYP";
  public static final int att_EMPFAENGER_ROLLE = 2;
  public static final String attName_EMPFAENGER_ROLLE = "EMPFAENGER_ROLLE";
  public static final int att_SENDER_ID = 3;
  public static final String attName_SENDER_ID = "SENDER_ID";
  public static final int att_SENDER_ID_TYP = 4;
  public static final String attName_SENDER_ID_TYP = "SENDER_ID_TYP";
  public static final int att_SENDER_ROLLE = 5;
  public static final String attName_SENDER_ROLLE = "SENDER_ROLLE";
  public static final int att_VERSION = 6;
  public static final String attName_VERSION = "VERSION";
  public static final int att_UNH_REF = 7;
  public static final String attName_UNH_REF = "UNH_REF";
  public static final int att_TYP = 8;
  public static final String attName_TYP = "TYP";
  public static final int att_PRUEF_IDENTIFIKATOR = 9;
  public static final String attName_PRUEF_IDENTIFIKATOR = "PRUEF_IDENTIFIKATOR";
  public static final int att_DOC_ID = 10;
  public static final String attName_DOC_ID = "DOC_ID";
  public static final int att_CREATION_DATE = 11;
  public static final String attName_CREATION_DATE = "CREATION_DATE";
  public static final int att_VALIDITY_START = 12;
  public static final String attName_VALIDITY_START = "VALIDITY_START";
  public static final int att_VALIDITY_END = 13;
  public static final String attName_VALIDITY_END = "VALIDITY_END";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ROLLE
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// SENDER_ROLLE
    IDataFormatter.TEXT_FORMATTER,// VERSION
    IDataFormatter.TEXT_FORMATTER,// UNH_REF
    IDataFormatter.TEXT_FORMATTER,// TYP
    IDataFormatter.TEXT_FORMATTER,// PRUEF_IDENTIFIKATOR
    IDataFormatter.TEXT_FORMATTER,// DOC_ID
    IDataFormatter.TEXT_FORMATTER,// CREATION_DATE
    IDataFormatter.TEXT_FORMATTER,// VALIDITY_START
    IDataFormatter.TEXT_FORMATTER,// VALIDITY_END
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_EMPFAENGER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_EMPFAENGER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_EMPFAENGER_ROLLE, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_SENDER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_SENDER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_SENDER_ROLLE, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_UNH_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_PRUEF_IDENTIFIKATOR, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_DOC_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_CREATION_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_VALIDITY_START, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_VALIDITY_END, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_SLPASP_LIN = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("SLPASP_LIN", 0, -1, ECOUNT_ElementType.SLPASP_LIN),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public SLPASP() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public SLPASP(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public SLPASP(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.SLPASP, elemFactory);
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

  public static final int getAttId_EMPFAENGER_ROLLE() {
    return att_EMPFAENGER_ROLLE;
  }

  /**
   * Returns the value of attribute EMPFAENGER_ROLLE.
   */
  public String getAtt_EMPFAENGER_ROLLE() { return _getAttribute(att_EMPFAENGER_ROLLE); }

  public void setAtt_EMPFAENGER_ROLLE(String value) throws ElementFormatException {
    _setAttribute(att_EMPFAENGER_ROLLE, value);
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

  public static final int getAttId_SENDER_ROLLE() {
    return att_SENDER_ROLLE;
  }

  /**
   * Returns the value of attribute SENDER_ROLLE.
   */
  public String getAtt_SENDER_ROLLE() { return _getAttribute(att_SENDER_ROLLE); }

  public void setAtt_SENDER_ROLLE(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ROLLE, value);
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

  public static final int getAttId_UNH_REF() {
    return att_UNH_REF;
  }

  /**
   * Returns the value of attribute UNH_REF.
   */
  public String getAtt_UNH_REF() { return _getAttribute(att_UNH_REF); }

  public void setAtt_UNH_REF(String value) throws ElementFormatException {
    _setAttribute(att_UNH_REF, value);
  }

  public static final int getAttId_TYP() {
    return att_TYP;
  }

  /**
   * Returns the value of attribute TYP.
   */
  public String getAtt_TYP() { return _getAttribute(att_TYP); }

  public void setAtt_TYP(String value) throws ElementFormatException {
    _setAttribute(att_TYP, value);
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

  public static final int getAttId_CREATION_DATE() {
    return att_CREATION_DATE;
  }

  /**
   * Returns the value of attribute CREATION_DATE.
   */
  public String getAtt_CREATION_DATE() { return _getAttribute(att_CREATION_DATE); }

  public void setAtt_CREATION_DATE(String value) throws ElementFormatException {
    _setAttribute(att_CREATION_DATE, value);
  }

  public static final int getAttId_VALIDITY_START() {
    return att_VALIDITY_START;
  }

  /**
   * Returns the value of attribute VALIDITY_START.
   */
  public String getAtt_VALIDITY_START() { return _getAttribute(att_VALIDITY_START); }

  public void setAtt_VALIDITY_START(String value) throws ElementFormatException {
    _setAttribute(att_VALIDITY_START, value);
  }

  public static final int getAttId_VALIDITY_END() {
    return att_VALIDITY_END;
  }

  /**
   * Returns the value of attribute VALIDITY_END.
   */
  public String getAtt_VALIDITY_END() { return _getAttribute(att_VALIDITY_END); }

  public void setAtt_VALIDITY_END(String value) throws ElementFormatException {
    _setAttribute(att_VALIDITY_END, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_SLPASP_LIN() {
    return elemId_SLPASP_LIN;
  }

  /**
   * Adds a new child element of type SLPASP_LIN and returns it.
   */
  public SLPASP_LIN addElem_SLPASP_LIN() {
    return (SLPASP_LIN)_newSubElement(elemId_SLPASP_LIN);
  }

  public void addElem_SLPASP_LIN(SLPASP_LIN elem) {
    addSubElement(elemId_SLPASP_LIN, elem);
  }

  /**
   * Returns all SLPASP_LIN sub elements; an empty array if there is none.
   */
  public SLPASP_LIN[] getElems_SLPASP_LIN() {
    Element[] generic = _getSubElementArray(elemId_SLPASP_LIN);
    SLPASP_LIN[] ret = new SLPASP_LIN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountSLPASP_LIN() {
    return getSubElementCount(elemId_SLPASP_LIN);
  }

  public SLPASP_LIN getSLPASP_LINAt(int index) {
    return (SLPASP_LIN)_getSubElementAt(elemId_SLPASP_LIN, index);
  }

  /**
   * Returns the value of the unique SLPASP_LIN sub element, or null if it does not exist.
   */
  public String getValue_SLPASP_LIN() throws XMLException {
    SLPASP_LIN subElem = (SLPASP_LIN)_getSubElement(elemId_SLPASP_LIN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique SLPASP_LIN sub element, or null if it does not exist.
   */
  public SLPASP_LIN getSLPASP_LIN() throws XMLException {
    return (SLPASP_LIN)_getSubElement(elemId_SLPASP_LIN);
  }

  /**
   * Marks the sub element SLPASP_LIN as pageable or not pageable (for all SLPASP elements).
   */
  public static void setPageable_SLPASP_LIN(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_SLPASP_LIN, pagedElementIds)
        : removeInt(elemId_SLPASP_LIN, pagedElementIds);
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
      ecount_Handler.handle_SLPASP_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_SLPASP(this);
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
