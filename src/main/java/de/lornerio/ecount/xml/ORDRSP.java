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
 * Represents the XML element ORDRSP with the attributes ID, PRUEF_IDENTIFIKATOR and the sub
 * elements ORDRSP_NAD, ORDRSP_POS.
 */
public class ORDRSP extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ORDRSP";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ID = 0;
  public static final String attName_ID = "ID";
  public static final int att_PRUEF_IDENTIFIKATOR = 1;
  public static final String attName_PRUEF_IDENTIFIKATOR = "PRUEF_IDENTIFIKATOR";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.NUMBER_FORMATTER,// ID
    IDataFormatter.TEXT_FORMATTER,// PRUEF_IDENTIFIKATOR
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_PRUEF_IDENTIFIKATOR, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_ORDRSP_NAD = 0;
  public static final int elemId_ORDRSP_POS = 1;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("ORDRSP_NAD", 0, -1, ECOUNT_ElementType.ORDRSP_NAD),
    new ECOUNT_ElementDefinition("ORDRSP_POS", 0, -1, ECOUNT_ElementType.ORDRSP_POS),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ORDRSP() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public ORDRSP(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ORDRSP(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.ORDRSP, elemFactory);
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

  //--- Sub Elements ---

  public static final int getElemId_ORDRSP_NAD() {
    return elemId_ORDRSP_NAD;
  }

  /**
   * Adds a new child element of type ORDRSP_NAD and returns it.
   */
  public ORDRSP_NAD addElem_ORDRSP_NAD() {
    return (ORDRSP_NAD)_newSubElement(elemId_ORDRSP_NAD);
  }

  public void addElem_ORDRSP_NAD(ORDRSP_NAD elem) {
    addSubElement(elemId_ORDRSP_NAD, elem);
  }

  /**
   * Returns all ORDRSP_NAD sub elements; an empty array if there is none.
   */
  public ORDRSP_NAD[] getElems_ORDRSP_NAD() {
    Element[] generic = _getSubElementArray(elemId_ORDRSP_NAD);
    ORDRSP_NAD[] ret = new ORDRSP_NAD[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountORDRSP_NAD() {
    return getSubElementCount(elemId_ORDRSP_NAD);
  }

  public ORDRSP_NAD getORDRSP_NADAt(int index) {
    return (ORDRSP_NAD)_getSubElementAt(elemId_ORDRSP_NAD, index);
  }

  /**
   * Returns the value of the unique ORDRSP_NAD sub element, or null if it does not exist.
   */
  public String getValue_ORDRSP_NAD() throws XMLException {
    ORDRSP_NAD subElem = (ORDRSP_NAD)_getSubElement(elemId_ORDRSP_NAD);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ORDRSP_NAD sub element, or null if it does not exist.
   */
  public ORDRSP_NAD getORDRSP_NAD() throws XMLException {
    return (ORDRSP_NAD)_getSubElement(elemId_ORDRSP_NAD);
  }

  /**
   * Marks the sub element ORDRSP_NAD as pageable or not pageable (for all ORDRSP elements).
   */
  public static void setPageable_ORDRSP_NAD(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_ORDRSP_NAD, pagedElementIds)
        : removeInt(elemId_ORDRSP_NAD, pagedElementIds);
  }

  public static final int getElemId_ORDRSP_POS() {
    return elemId_ORDRSP_POS;
  }

  /**
   * Adds a new child element of type ORDRSP_POS and returns it.
   */
  public ORDRSP_POS addElem_ORDRSP_POS() {
    return (ORDRSP_POS)_newSubElement(elemId_ORDRSP_POS);
  }

  public void addElem_ORDRSP_POS(ORDRSP_POS elem) {
    addSubElement(elemId_ORDRSP_POS, elem);
  }

  /**
   * Returns all ORDRSP_POS sub elements; an empty array if there is none.
   */
  public ORDRSP_POS[] getElems_ORDRSP_POS() {
    Element[] generic = _getSubElementArray(elemId_ORDRSP_POS);
    ORDRSP_POS[] ret = new ORDRSP_POS[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountORDRSP_POS() {
    return getSubElementCount(elemId_ORDRSP_POS);
  }

  public ORDRSP_POS getORDRSP_POSAt(int index) {
    return (ORDRSP_POS)_getSubElementAt(elemId_ORDRSP_POS, index);
  }

  /**
   * Returns the value of the unique ORDRSP_POS sub element, or null if it does not exist.
   */
  public String getValue_ORDRSP_POS() throws XMLException {
    ORDRSP_POS subElem = (ORDRSP_POS)_getSubElement(elemId_ORDRSP_POS);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ORDRSP_POS sub element, or null if it does not exist.
   */
  public ORDRSP_POS getORDRSP_POS() throws XMLException {
    return (ORDRSP_POS)_getSubElement(elemId_ORDRSP_POS);
  }

  /**
   * Marks the sub element ORDRSP_POS as pageable or not pageable (for all ORDRSP elements).
   */
  public static void setPageable_ORDRSP_POS(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_ORDRSP_POS, pagedElementIds)
        : removeInt(elemId_ORDRSP_POS, pagedElementIds);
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
      ecount_Handler.handle_ORDRSP_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_ORDRSP(this);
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
