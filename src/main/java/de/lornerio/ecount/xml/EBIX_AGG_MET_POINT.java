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
 * Represents the XML element EBIX_AGG_MET_POINT with the attributes METERING_POINT and the sub
 * elements EBIX_AGG_DETAIL_PERIOD.
 */
public class EBIX_AGG_MET_POINT extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "EBIX_AGG_MET_POINT";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_METERING_POINT = 0;
  public static final String attName_METERING_POINT = "METERING_POINT";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// METERING_POINT
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_METERING_POINT, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_EBIX_AGG_DETAIL_PERIOD = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("EBIX_AGG_DETAIL_PERIOD", 0, -1, ECOUNT_ElementType.EBIX_AGG_DETAIL_PERIOD),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public EBIX_AGG_MET_POINT() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public EBIX_AGG_MET_POINT(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public EBIX_AGG_MET_POINT(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.EBIX_AGG_MET_POINT, elemFactory);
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

  public static final int getAttId_METERING_POINT() {
    return att_METERING_POINT;
  }

  /**
   * Returns the value of attribute METERING_POINT.
   */
  public String getAtt_METERING_POINT() { return _getAttribute(att_METERING_POINT); }

  public void setAtt_METERING_POINT(String value) throws ElementFormatException {
    _setAttribute(att_METERING_POINT, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_EBIX_AGG_DETAIL_PERIOD() {
    return elemId_EBIX_AGG_DETAIL_PERIOD;
  }

  /**
   * Adds a new child element of type EBIX_AGG_DETAIL_PERIOD and returns it.
   */
  public EBIX_AGG_DETAIL_PERIOD addElem_EBIX_AGG_DETAIL_PERIOD() {
    return (EBIX_AGG_DETAIL_PERIOD)_newSubElement(elemId_EBIX_AGG_DETAIL_PERIOD);
  }

  public void addElem_EBIX_AGG_DETAIL_PERIOD(EBIX_AGG_DETAIL_PERIOD elem) {
    addSubElement(elemId_EBIX_AGG_DETAIL_PERIOD, elem);
  }

  /**
   * Returns all EBIX_AGG_DETAIL_PERIOD sub elements; an empty array if there is none.
   */
  public EBIX_AGG_DETAIL_PERIOD[] getElems_EBIX_AGG_DETAIL_PERIOD() {
    Element[] generic = _getSubElementArray(elemId_EBIX_AGG_DETAIL_PERIOD);
    EBIX_AGG_DETAIL_PERIOD[] ret = new EBIX_AGG_DETAIL_PERIOD[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountEBIX_AGG_DETAIL_PERIOD() {
    return getSubElementCount(elemId_EBIX_AGG_DETAIL_PERIOD);
  }

  public EBIX_AGG_DETAIL_PERIOD getEBIX_AGG_DETAIL_PERIODAt(int index) {
    return (EBIX_AGG_DETAIL_PERIOD)_getSubElementAt(elemId_EBIX_AGG_DETAIL_PERIOD, index);
  }

  /**
   * Returns the value of the unique EBIX_AGG_DETAIL_PERIOD sub element, or null if it does not exist.
   */
  public String getValue_EBIX_AGG_DETAIL_PERIOD() throws XMLException {
    EBIX_AGG_DETAIL_PERIOD subElem = (EBIX_AGG_DETAIL_PERIOD)_getSubElement(elemId_EBIX_AGG_DETAIL_PERIOD);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique EBIX_AGG_DETAIL_PERIOD sub element, or null if it does not exist.
   */
  public EBIX_AGG_DETAIL_PERIOD getEBIX_AGG_DETAIL_PERIOD() throws XMLException {
    return (EBIX_AGG_DETAIL_PERIOD)_getSubElement(elemId_EBIX_AGG_DETAIL_PERIOD);
  }

  /**
   * Marks the sub element EBIX_AGG_DETAIL_PERIOD as pageable or not pageable (for all EBIX_AGG_MET_POINT elements).
   */
  public static void setPageable_EBIX_AGG_DETAIL_PERIOD(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_EBIX_AGG_DETAIL_PERIOD, pagedElementIds)
        : removeInt(elemId_EBIX_AGG_DETAIL_PERIOD, pagedElementIds);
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
      ecount_Handler.handle_EBIX_AGG_MET_POINT_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_EBIX_AGG_MET_POINT(this);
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
