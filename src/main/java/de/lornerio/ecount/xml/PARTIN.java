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
 * SENDER_ID, SENDER_ID_TYP and the sub elements PARTIN_ANSPRECHPARTNER, PARTIN_UNTERNEHMEN.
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

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID_TYP
    IDataFormatter.NUMBER_FORMATTER,// ID
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID_TYP
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_EMPFAENGER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_EMPFAENGER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_SENDER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_SENDER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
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
