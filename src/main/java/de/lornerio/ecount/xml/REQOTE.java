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
 * Represents the XML element REQOTE with the attributes ID, VERSION and the sub elements
 * REQOTE_LIN.
 */
public class REQOTE extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "REQOTE";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ID = 0;
  public static final String attName_ID = "ID";
  public static final int att_VERSION = 1;
  public static final String attName_VERSION = "VERSION";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.NUMBER_FORMATTER,// ID
    IDataFormatter.TEXT_FORMATTER,// VERSION
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_REQOTE_LIN = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("REQOTE_LIN", 0, -1, ECOUNT_ElementType.REQOTE_LIN),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public REQOTE() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public REQOTE(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public REQOTE(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.REQOTE, elemFactory);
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

  //--- Sub Elements ---

  public static final int getElemId_REQOTE_LIN() {
    return elemId_REQOTE_LIN;
  }

  /**
   * Adds a new child element of type REQOTE_LIN and returns it.
   */
  public REQOTE_LIN addElem_REQOTE_LIN() {
    return (REQOTE_LIN)_newSubElement(elemId_REQOTE_LIN);
  }

  public void addElem_REQOTE_LIN(REQOTE_LIN elem) {
    addSubElement(elemId_REQOTE_LIN, elem);
  }

  /**
   * Returns all REQOTE_LIN sub elements; an empty array if there is none.
   */
  public REQOTE_LIN[] getElems_REQOTE_LIN() {
    Element[] generic = _getSubElementArray(elemId_REQOTE_LIN);
    REQOTE_LIN[] ret = new REQOTE_LIN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountREQOTE_LIN() {
    return getSubElementCount(elemId_REQOTE_LIN);
  }

  public REQOTE_LIN getREQOTE_LINAt(int index) {
    return (REQOTE_LIN)_getSubElementAt(elemId_REQOTE_LIN, index);
  }

  /**
   * Returns the value of the unique REQOTE_LIN sub element, or null if it does not exist.
   */
  public String getValue_REQOTE_LIN() throws XMLException {
    REQOTE_LIN subElem = (REQOTE_LIN)_getSubElement(elemId_REQOTE_LIN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique REQOTE_LIN sub element, or null if it does not exist.
   */
  public REQOTE_LIN getREQOTE_LIN() throws XMLException {
    return (REQOTE_LIN)_getSubElement(elemId_REQOTE_LIN);
  }

  /**
   * Marks the sub element REQOTE_LIN as pageable or not pageable (for all REQOTE elements).
   */
  public static void setPageable_REQOTE_LIN(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_REQOTE_LIN, pagedElementIds)
        : removeInt(elemId_REQOTE_LIN, pagedElementIds);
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
      ecount_Handler.handle_REQOTE_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_REQOTE(this);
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
