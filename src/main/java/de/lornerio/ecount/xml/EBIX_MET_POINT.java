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
 * Represents the XML element EBIX_MET_POINT with the attributes UNIT, ZPT_ID, ZPT_TYPE,
 * BALANCE_RESPONSIBLE, BALANCE_SUPPLIER, DOCUMENT_ID, FLOW_CHARACTERISTIC, IN_AREA,
 * MARKET_BALANCE_AREA, METERING_GRID_AREA, OUT_AREA, PRODUCT, RESOLUTION,
 * SETTLEMENT_METHOD_CHARACTERISTIC and the sub elements LASTGANG.
 */
public class EBIX_MET_POINT extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "EBIX_MET_POINT";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_UNIT = 0;
  public static final String attName_UNIT = "UNIT";
  public static final int att_ZPT_ID = 1;
  public static final String attName_ZPT_ID = "ZPT_ID";
  public static final int att_ZPT_TYPE = 2;
  public static final String attName_ZPT_TYPE = "ZPT_TYPE";
  public static final int att_BALANCE_RESPONSIBLE = 3;
  public static final String attName_BALANCE_RESPONSIBLE = "BALANCE_RESPONSIBLE";
  public static final int att_BALANCE_SUPPLIER = 4;
  public static final String attName_BALANCE_SUPPLIER = "BALANCE_SUPPLIER";
  public static final int att_DOCUMENT_ID = 5;
  public static final String attName_DOCUMENT_ID = "DOCUMENT_ID";
  public static final int att_FLOW_CHARACTERISTIC = 6;
  public static final String attName_FLOW_CHARACTERISTIC = "FLOW_CHARACTERISTIC";
  public static final int att_IN_AREA = 7;
  public static final String attName_IN_AREA = "IN_AREA";
  public static final int att_MARKET_BALANCE_AREA = 8;
  public static final String attName_MARKET_BALANCE_AREA = "MARKET_BALANCE_AREA";
  public static final int att_METERING_GRID_AREA = 9;
  public static final String attName_METERING_GRID_AREA = "METERING_GRID_AREA";
  public static final int att_OUT_AREA = 10;
  public static final String attName_OUT_AREA = "OUT_AREA";
  public static final int att_PRODUCT = 11;
  public static final String attName_PRODUCT = "PRODUCT";
  public static final int att_RESOLUTION = 12;
  public static final String attName_RESOLUTION = "RESOLUTION";
  public static final int att_SETTLEMENT_METHOD_CHARACTERISTIC = 13;
  public static final String attName_SETTLEMENT_METHOD_CHARACTERISTIC = "SETTLEMENT_METHOD_CHARACTERISTIC";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// UNIT
    IDataFormatter.TEXT_FORMATTER,// ZPT_ID
    IDataFormatter.TEXT_FORMATTER,// ZPT_TYPE
    IDataFormatter.TEXT_FORMATTER,// BALANCE_RESPONSIBLE
    IDataFormatter.TEXT_FORMATTER,// BALANCE_SUPPLIER
    IDataFormatter.TEXT_FORMATTER,// DOCUMENT_ID
    IDataFormatter.TEXT_FORMATTER,// FLOW_CHARACTERISTIC
    IDataFormatter.TEXT_FORMATTER,// IN_AREA
    IDataFormatter.TEXT_FORMATTER,// MARKET_BALANCE_AREA
    IDataFormatter.TEXT_FORMATTER,// METERING_GRID_AREA
    IDataFormatter.TEXT_FORMATTER,// OUT_AREA
    IDataFormatter.TEXT_FORMATTER,// PRODUCT
    IDataFormatter.TEXT_FORMATTER,// RESOLUTION
    IDataFormatter.TEXT_FORMATTER,// SETTLEMENT_METHOD_CHARACTERISTIC
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_UNIT, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ZPT_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_ZPT_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_BALANCE_RESPONSIBLE, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_BALANCE_SUPPLIER, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_DOCUMENT_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_FLOW_CHARACTERISTIC, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_IN_AREA, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_MARKET_BALANCE_AREA, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_METERING_GRID_AREA, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_OUT_AREA, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_PRODUCT, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_RESOLUTION, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_SETTLEMENT_METHOD_CHARACTERISTIC, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_LASTGANG = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("LASTGANG", 0, -1, ECOUNT_ElementType.LASTGANG),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public EBIX_MET_POINT() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public EBIX_MET_POINT(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public EBIX_MET_POINT(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.EBIX_MET_POINT, elemFactory);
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

  public static final int getAttId_UNIT() {
    return att_UNIT;
  }

  /**
   * Returns the value of attribute UNIT.
   */
  public String getAtt_UNIT() { return _getAttribute(att_UNIT); }

  public void setAtt_UNIT(String value) throws ElementFormatException {
    _setAttribute(att_UNIT, value);
  }

  public static final int getAttId_ZPT_ID() {
    return att_ZPT_ID;
  }

  /**
   * Returns the value of attribute ZPT_ID.
   */
  public String getAtt_ZPT_ID() { return _getAttribute(att_ZPT_ID); }

  public void setAtt_ZPT_ID(String value) throws ElementFormatException {
    _setAttribute(att_ZPT_ID, value);
  }

  public static final int getAttId_ZPT_TYPE() {
    return att_ZPT_TYPE;
  }

  /**
   * Returns the value of attribute ZPT_TYPE.
   */
  public String getAtt_ZPT_TYPE() { return _getAttribute(att_ZPT_TYPE); }

  public void setAtt_ZPT_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_ZPT_TYPE, value);
  }

  public static final int getAttId_BALANCE_RESPONSIBLE() {
    return att_BALANCE_RESPONSIBLE;
  }

  /**
   * Returns the value of attribute BALANCE_RESPONSIBLE.
   */
  public String getAtt_BALANCE_RESPONSIBLE() { return _getAttribute(att_BALANCE_RESPONSIBLE); }

  public void setAtt_BALANCE_RESPONSIBLE(String value) throws ElementFormatException {
    _setAttribute(att_BALANCE_RESPONSIBLE, value);
  }

  public static final int getAttId_BALANCE_SUPPLIER() {
    return att_BALANCE_SUPPLIER;
  }

  /**
   * Returns the value of attribute BALANCE_SUPPLIER.
   */
  public String getAtt_BALANCE_SUPPLIER() { return _getAttribute(att_BALANCE_SUPPLIER); }

  public void setAtt_BALANCE_SUPPLIER(String value) throws ElementFormatException {
    _setAttribute(att_BALANCE_SUPPLIER, value);
  }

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

  public static final int getAttId_FLOW_CHARACTERISTIC() {
    return att_FLOW_CHARACTERISTIC;
  }

  /**
   * Returns the value of attribute FLOW_CHARACTERISTIC.
   */
  public String getAtt_FLOW_CHARACTERISTIC() { return _getAttribute(att_FLOW_CHARACTERISTIC); }

  public void setAtt_FLOW_CHARACTERISTIC(String value) throws ElementFormatException {
    _setAttribute(att_FLOW_CHARACTERISTIC, value);
  }

  public static final int getAttId_IN_AREA() {
    return att_IN_AREA;
  }

  /**
   * Returns the value of attribute IN_AREA.
   */
  public String getAtt_IN_AREA() { return _getAttribute(att_IN_AREA); }

  public void setAtt_IN_AREA(String value) throws ElementFormatException {
    _setAttribute(att_IN_AREA, value);
  }

  public static final int getAttId_MARKET_BALANCE_AREA() {
    return att_MARKET_BALANCE_AREA;
  }

  /**
   * Returns the value of attribute MARKET_BALANCE_AREA.
   */
  public String getAtt_MARKET_BALANCE_AREA() { return _getAttribute(att_MARKET_BALANCE_AREA); }

  public void setAtt_MARKET_BALANCE_AREA(String value) throws ElementFormatException {
    _setAttribute(att_MARKET_BALANCE_AREA, value);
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

  public static final int getAttId_OUT_AREA() {
    return att_OUT_AREA;
  }

  /**
   * Returns the value of attribute OUT_AREA.
   */
  public String getAtt_OUT_AREA() { return _getAttribute(att_OUT_AREA); }

  public void setAtt_OUT_AREA(String value) throws ElementFormatException {
    _setAttribute(att_OUT_AREA, value);
  }

  public static final int getAttId_PRODUCT() {
    return att_PRODUCT;
  }

  /**
   * Returns the value of attribute PRODUCT.
   */
  public String getAtt_PRODUCT() { return _getAttribute(att_PRODUCT); }

  public void setAtt_PRODUCT(String value) throws ElementFormatException {
    _setAttribute(att_PRODUCT, value);
  }

  public static final int getAttId_RESOLUTION() {
    return att_RESOLUTION;
  }

  /**
   * Returns the value of attribute RESOLUTION.
   */
  public String getAtt_RESOLUTION() { return _getAttribute(att_RESOLUTION); }

  public void setAtt_RESOLUTION(String value) throws ElementFormatException {
    _setAttribute(att_RESOLUTION, value);
  }

  public static final int getAttId_SETTLEMENT_METHOD_CHARACTERISTIC() {
    return att_SETTLEMENT_METHOD_CHARACTERISTIC;
  }

  /**
   * Returns the value of attribute SETTLEMENT_METHOD_CHARACTERISTIC.
   */
  public String getAtt_SETTLEMENT_METHOD_CHARACTERISTIC() { return _getAttribute(att_SETTLEMENT_METHOD_CHARACTERISTIC); }

  public void setAtt_SETTLEMENT_METHOD_CHARACTERISTIC(String value) throws ElementFormatException {
    _setAttribute(att_SETTLEMENT_METHOD_CHARACTERISTIC, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_LASTGANG() {
    return elemId_LASTGANG;
  }

  /**
   * Adds a new child element of type LASTGANG and returns it.
   */
  public LASTGANG addElem_LASTGANG() {
    return (LASTGANG)_newSubElement(elemId_LASTGANG);
  }

  public void addElem_LASTGANG(LASTGANG elem) {
    addSubElement(elemId_LASTGANG, elem);
  }

  /**
   * Returns all LASTGANG sub elements; an empty array if there is none.
   */
  public LASTGANG[] getElems_LASTGANG() {
    Element[] generic = _getSubElementArray(elemId_LASTGANG);
    LASTGANG[] ret = new LASTGANG[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountLASTGANG() {
    return getSubElementCount(elemId_LASTGANG);
  }

  public LASTGANG getLASTGANGAt(int index) {
    return (LASTGANG)_getSubElementAt(elemId_LASTGANG, index);
  }

  /**
   * Returns the value of the unique LASTGANG sub element, or null if it does not exist.
   */
  public String getValue_LASTGANG() throws XMLException {
    LASTGANG subElem = (LASTGANG)_getSubElement(elemId_LASTGANG);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique LASTGANG sub element, or null if it does not exist.
   */
  public LASTGANG getLASTGANG() throws XMLException {
    return (LASTGANG)_getSubElement(elemId_LASTGANG);
  }

  /**
   * Marks the sub element LASTGANG as pageable or not pageable (for all EBIX_MET_POINT elements).
   */
  public static void setPageable_LASTGANG(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_LASTGANG, pagedElementIds)
        : removeInt(elemId_LASTGANG, pagedElementIds);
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
      ecount_Handler.handle_EBIX_MET_POINT_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_EBIX_MET_POINT(this);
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
