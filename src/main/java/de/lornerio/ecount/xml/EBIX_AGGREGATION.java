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
 * Represents the XML element EBIX_AGGREGATION with the attributes DOCUMENT_ID, METERING_GRID_AREA,
 * REF_ORIG_DOCUMENT_ID and the sub elements EBIX_AGG_MET_POINT.
 */
public class EBIX_AGGREGATION extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "EBIX_AGGREGATION";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_DOCUMENT_ID = 0;
  public static final String attName_DOCUMENT_ID = "DOCUMENT_ID";
  public static final int att_METERING_GRID_AREA = 1;
  public static final String attName_METERING_GRID_AREA = "METERING_GRID_AREA";
  public static final int att_REF_ORIG_DOCUMENT_ID = 2;
  public static final String attName_REF_ORIG_DOCUMENT_ID = "REF_ORIG_DOCUMENT_ID";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// DOCUMENT_ID
    IDataFormatter.TEXT_FORMATTER,// METERING_GRID_AREA
    IDataFormatter.TEXT_FORMATTER,// REF_ORIG_DOCUMENT_ID
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_DOCUMENT_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_METERING_GRID_AREA, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_REF_ORIG_DOCUMENT_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_EBIX_AGG_MET_POINT = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("EBIX_AGG_MET_POINT", 0, -1, ECOUNT_ElementType.EBIX_AGG_MET_POINT),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public EBIX_AGGREGATION() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public EBIX_AGGREGATION(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public EBIX_AGGREGATION(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.EBIX_AGGREGATION, elemFactory);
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

  public static final int getAttId_DOCUMENT_ID() {
    return att_DOCUMENT_ID;
  }

  /**
   * Returns the value of attribute DOCUMENT_ID.
   */
  public String getAtt_DOCUMENT_ID() { return _getAttribute(att_DOCUMENT_ID); }

  public void setAtt_DOCUMENT_ID(String value) throws ElementFormatException {
    _setAttribute(att_DOCUMENT_ID, value);
  }

  public static final int getAttId_METERING_GRID_AREA() {
    return att_METERING_GRID_AREA;
  }

  /**
   * Returns the value of attribute METERING_GRID_AREA.
   */
  public String getAtt_METERING_GRID_AREA() { return _getAttribute(att_METERING_GRID_AREA); }

  public void setAtt_METERING_GRID_AREA(String value) throws ElementFormatException {
    _setAttribute(att_METERING_GRID_AREA, value);
  }

  public static final int getAttId_REF_ORIG_DOCUMENT_ID() {
    return att_REF_ORIG_DOCUMENT_ID;
  }

  /**
   * Returns the value of attribute REF_ORIG_DOCUMENT_ID.
   */
  public String getAtt_REF_ORIG_DOCUMENT_ID() { return _getAttribute(att_REF_ORIG_DOCUMENT_ID); }

  public void setAtt_REF_ORIG_DOCUMENT_ID(String value) throws ElementFormatException {
    _setAttribute(att_REF_ORIG_DOCUMENT_ID, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_EBIX_AGG_MET_POINT() {
    return elemId_EBIX_AGG_MET_POINT;
  }

  /**
   * Adds a new child element of type EBIX_AGG_MET_POINT and returns it.
   */
  public EBIX_AGG_MET_POINT addElem_EBIX_AGG_MET_POINT() {
    return (EBIX_AGG_MET_POINT)_newSubElement(elemId_EBIX_AGG_MET_POINT);
  }

  public void addElem_EBIX_AGG_MET_POINT(EBIX_AGG_MET_POINT elem) {
    addSubElement(elemId_EBIX_AGG_MET_POINT, elem);
  }

  /**
   * Returns all EBIX_AGG_MET_POINT sub elements; an empty array if there is none.
   */
  public EBIX_AGG_MET_POINT[] getElems_EBIX_AGG_MET_POINT() {
    Element[] generic = _getSubElementArray(elemId_EBIX_AGG_MET_POINT);
    EBIX_AGG_MET_POINT[] ret = new EBIX_AGG_MET_POINT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountEBIX_AGG_MET_POINT() {
    return getSubElementCount(elemId_EBIX_AGG_MET_POINT);
  }

  public EBIX_AGG_MET_POINT getEBIX_AGG_MET_POINTAt(int index) {
    return (EBIX_AGG_MET_POINT)_getSubElementAt(elemId_EBIX_AGG_MET_POINT, index);
  }

  /**
   * Returns the value of the unique EBIX_AGG_MET_POINT sub element, or null if it does not exist.
   */
  public String getValue_EBIX_AGG_MET_POINT() throws XMLException {
    EBIX_AGG_MET_POINT subElem = (EBIX_AGG_MET_POINT)_getSubElement(elemId_EBIX_AGG_MET_POINT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique EBIX_AGG_MET_POINT sub element, or null if it does not exist.
   */
  public EBIX_AGG_MET_POINT getEBIX_AGG_MET_POINT() throws XMLException {
    return (EBIX_AGG_MET_POINT)_getSubElement(elemId_EBIX_AGG_MET_POINT);
  }

  /**
   * Marks the sub element EBIX_AGG_MET_POINT as pageable or not pageable (for all EBIX_AGGREGATION elements).
   */
  public static void setPageable_EBIX_AGG_MET_POINT(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_EBIX_AGG_MET_POINT, pagedElementIds)
        : removeInt(elemId_EBIX_AGG_MET_POINT, pagedElementIds);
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
      ecount_Handler.handle_EBIX_AGGREGATION_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_EBIX_AGGREGATION(this);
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
