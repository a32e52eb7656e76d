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
 * Represents the XML element ORDERS with the attributes ID, PRUEF_IDENTIFIKATOR, RECEIVER_ID,
 * SENDER_ID, KUNDE_ART and the sub elements ORDERS_POS.
 */
public class ORDERS extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ORDERS";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ID = 0;
  public static final String attName_ID = "ID";
  public static final int att_PRUEF_IDENTIFIKATOR = 1;
  public static final String attName_PRUEF_IDENTIFIKATOR = "PRUEF_IDENTIFIKATOR";
  public static final int att_RECEIVER_ID = 2;
  public static final String attName_RECEIVER_ID = "RECEIVER_ID";
  public static final int att_SENDER_ID = 3;
  public static final String attName_SENDER_ID = "SENDER_ID";
  public static final int att_KUNDE_ART = 4;
  public static final String attName_KUNDE_ART = "KUNDE_ART";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.NUMBER_FORMATTER,// ID
    IDataFormatter.TEXT_FORMATTER,// PRUEF_IDENTIFIKATOR
    IDataFormatter.TEXT_FORMATTER,// RECEIVER_ID
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID
    IDataFormatter.TEXT_FORMATTER,// KUNDE_ART
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_PRUEF_IDENTIFIKATOR, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_RECEIVER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_SENDER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_KUNDE_ART, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_ORDERS_POS = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("ORDERS_POS", 0, -1, ECOUNT_ElementType.ORDERS_POS),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ORDERS() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public ORDERS(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ORDERS(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.ORDERS, elemFactory);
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

  public static final int getAttId_KUNDE_ART() {
    return att_KUNDE_ART;
  }

  /**
   * Returns the value of attribute KUNDE_ART.
   */
  public String getAtt_KUNDE_ART() { return _getAttribute(att_KUNDE_ART); }

  public void setAtt_KUNDE_ART(String value) throws ElementFormatException {
    _setAttribute(att_KUNDE_ART, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_ORDERS_POS() {
    return elemId_ORDERS_POS;
  }

  /**
   * Adds a new child element of type ORDERS_POS and returns it.
   */
  public ORDERS_POS addElem_ORDERS_POS() {
    return (ORDERS_POS)_newSubElement(elemId_ORDERS_POS);
  }

  public void addElem_ORDERS_POS(ORDERS_POS elem) {
    addSubElement(elemId_ORDERS_POS, elem);
  }

  /**
   * Returns all ORDERS_POS sub elements; an empty array if there is none.
   */
  public ORDERS_POS[] getElems_ORDERS_POS() {
    Element[] generic = _getSubElementArray(elemId_ORDERS_POS);
    ORDERS_POS[] ret = new ORDERS_POS[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountORDERS_POS() {
    return getSubElementCount(elemId_ORDERS_POS);
  }

  public ORDERS_POS getORDERS_POSAt(int index) {
    return (ORDERS_POS)_getSubElementAt(elemId_ORDERS_POS, index);
  }

  /**
   * Returns the value of the unique ORDERS_POS sub element, or null if it does not exist.
   */
  public String getValue_ORDERS_POS() throws XMLException {
    ORDERS_POS subElem = (ORDERS_POS)_getSubElement(elemId_ORDERS_POS);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ORDERS_POS sub element, or null if it does not exist.
   */
  public ORDERS_POS getORDERS_POS() throws XMLException {
    return (ORDERS_POS)_getSubElement(elemId_ORDERS_POS);
  }

  /**
   * Marks the sub element ORDERS_POS as pageable or not pageable (for all ORDERS elements).
   */
  public static void setPageable_ORDERS_POS(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_ORDERS_POS, pagedElementIds)
        : removeInt(elemId_ORDERS_POS, pagedElementIds);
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
      ecount_Handler.handle_ORDERS_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_ORDERS(this);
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
