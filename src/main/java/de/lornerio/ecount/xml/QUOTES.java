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
 * Represents the XML element QUOTES with the attributes ID and the sub elements QUOTES_POS.
 */
public class QUOTES extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "QUOTES";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ID = 0;
  public static final String attName_ID = "ID";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.NUMBER_FORMATTER,// ID
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_QUOTES_POS = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("QUOTES_POS", 0, -1, ECOUNT_ElementType.QUOTES_POS),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public QUOTES() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public QUOTES(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public QUOTES(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.QUOTES, elemFactory);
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

  //--- Sub Elements ---

  public static final int getElemId_QUOTES_POS() {
    return elemId_QUOTES_POS;
  }

  /**
   * Adds a new child element of type QUOTES_POS and returns it.
   */
  public QUOTES_POS addElem_QUOTES_POS() {
    return (QUOTES_POS)_newSubElement(elemId_QUOTES_POS);
  }

  public void addElem_QUOTES_POS(QUOTES_POS elem) {
    addSubElement(elemId_QUOTES_POS, elem);
  }

  /**
   * Returns all QUOTES_POS sub elements; an empty array if there is none.
   */
  public QUOTES_POS[] getElems_QUOTES_POS() {
    Element[] generic = _getSubElementArray(elemId_QUOTES_POS);
    QUOTES_POS[] ret = new QUOTES_POS[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountQUOTES_POS() {
    return getSubElementCount(elemId_QUOTES_POS);
  }

  public QUOTES_POS getQUOTES_POSAt(int index) {
    return (QUOTES_POS)_getSubElementAt(elemId_QUOTES_POS, index);
  }

  /**
   * Returns the value of the unique QUOTES_POS sub element, or null if it does not exist.
   */
  public String getValue_QUOTES_POS() throws XMLException {
    QUOTES_POS subElem = (QUOTES_POS)_getSubElement(elemId_QUOTES_POS);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique QUOTES_POS sub element, or null if it does not exist.
   */
  public QUOTES_POS getQUOTES_POS() throws XMLException {
    return (QUOTES_POS)_getSubElement(elemId_QUOTES_POS);
  }

  /**
   * Marks the sub element QUOTES_POS as pageable or not pageable (for all QUOTES elements).
   */
  public static void setPageable_QUOTES_POS(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_QUOTES_POS, pagedElementIds)
        : removeInt(elemId_QUOTES_POS, pagedElementIds);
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
      ecount_Handler.handle_QUOTES_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_QUOTES(this);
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
