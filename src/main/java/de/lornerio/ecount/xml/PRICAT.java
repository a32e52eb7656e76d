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
 * Represents the XML element PRICAT with the attributes BGM_STATUS, ID, LIN_LINIE, LIN_ZPT_ID,
 * INSERT_NEW_DM and the sub elements LINIE, PRICAT_LIN.
 */
public class PRICAT extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "PRICAT";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_BGM_STATUS = 0;
  public static final String attName_BGM_STATUS = "BGM_STATUS";
  public static final int att_ID = 1;
  public static final String attName_ID = "ID";
  public static final int att_LIN_LINIE = 2;
  public static final String attName_LIN_LINIE = "LIN_LINIE";
  public static final int att_LIN_ZPT_ID = 3;
  public static final String attName_LIN_ZPT_ID = "LIN_ZPT_ID";
  public static final int att_INSERT_NEW_DM = 4;
  public static final String attName_INSERT_NEW_DM = "INSERT_NEW_DM";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// BGM_STATUS
    IDataFormatter.NUMBER_FORMATTER,// ID
    IDataFormatter.TEXT_FORMATTER,// LIN_LINIE
    IDataFormatter.TEXT_FORMATTER,// LIN_ZPT_ID
    IDataFormatter.TEXT_FORMATTER,// INSERT_NEW_DM
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_BGM_STATUS, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_LIN_LINIE, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_LIN_ZPT_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_INSERT_NEW_DM, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_LINIE = 0;
  public static final int elemId_PRICAT_LIN = 1;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("LINIE", 0, -1, ECOUNT_ElementType.LINIE),
    new ECOUNT_ElementDefinition("PRICAT_LIN", 0, -1, ECOUNT_ElementType.PRICAT_LIN),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public PRICAT() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public PRICAT(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public PRICAT(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.PRICAT, elemFactory);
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

  public static final int getAttId_BGM_STATUS() {
    return att_BGM_STATUS;
  }

  /**
   * Returns the value of attribute BGM_STATUS.
   */
  public String getAtt_BGM_STATUS() { return _getAttribute(att_BGM_STATUS); }

  public void setAtt_BGM_STATUS(String value) throws ElementFormatException {
    _setAttribute(att_BGM_STATUS, value);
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

  public static final int getAttId_LIN_LINIE() {
    return att_LIN_LINIE;
  }

  /**
   * Returns the value of attribute LIN_LINIE.
   */
  public String getAtt_LIN_LINIE() { return _getAttribute(att_LIN_LINIE); }

  public void setAtt_LIN_LINIE(String value) throws ElementFormatException {
    _setAttribute(att_LIN_LINIE, value);
  }

  public static final int getAttId_LIN_ZPT_ID() {
    return att_LIN_ZPT_ID;
  }

  /**
   * Returns the value of attribute LIN_ZPT_ID.
   */
  public String getAtt_LIN_ZPT_ID() { return _getAttribute(att_LIN_ZPT_ID); }

  public void setAtt_LIN_ZPT_ID(String value) throws ElementFormatException {
    _setAttribute(att_LIN_ZPT_ID, value);
  }

  public static final int getAttId_INSERT_NEW_DM() {
    return att_INSERT_NEW_DM;
  }

  /**
   * Returns the value of attribute INSERT_NEW_DM.
   */
  public String getAtt_INSERT_NEW_DM() { return _getAttribute(att_INSERT_NEW_DM); }

  public void setAtt_INSERT_NEW_DM(String value) throws ElementFormatException {
    _setAttribute(att_INSERT_NEW_DM, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_LINIE() {
    return elemId_LINIE;
  }

  /**
   * Adds a new child element of type LINIE and returns it.
   */
  public LINIE addElem_LINIE() {
    return (LINIE)_newSubElement(elemId_LINIE);
  }

  public void addElem_LINIE(LINIE elem) {
    addSubElement(elemId_LINIE, elem);
  }

  /**
   * Returns all LINIE sub elements; an empty array if there is none.
   */
  public LINIE[] getElems_LINIE() {
    Element[] generic = _getSubElementArray(elemId_LINIE);
    LINIE[] ret = new LINIE[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountLINIE() {
    return getSubElementCount(elemId_LINIE);
  }

  public LINIE getLINIEAt(int index) {
    return (LINIE)_getSubElementAt(elemId_LINIE, index);
  }

  /**
   * Returns the value of the unique LINIE sub element, or null if it does not exist.
   */
  public String getValue_LINIE() throws XMLException {
    LINIE subElem = (LINIE)_getSubElement(elemId_LINIE);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique LINIE sub element, or null if it does not exist.
   */
  public LINIE getLINIE() throws XMLException {
    return (LINIE)_getSubElement(elemId_LINIE);
  }

  /**
   * Marks the sub element LINIE as pageable or not pageable (for all PRICAT elements).
   */
  public static void setPageable_LINIE(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_LINIE, pagedElementIds)
        : removeInt(elemId_LINIE, pagedElementIds);
  }

  public static final int getElemId_PRICAT_LIN() {
    return elemId_PRICAT_LIN;
  }

  /**
   * Adds a new child element of type PRICAT_LIN and returns it.
   */
  public PRICAT_LIN addElem_PRICAT_LIN() {
    return (PRICAT_LIN)_newSubElement(elemId_PRICAT_LIN);
  }

  public void addElem_PRICAT_LIN(PRICAT_LIN elem) {
    addSubElement(elemId_PRICAT_LIN, elem);
  }

  /**
   * Returns all PRICAT_LIN sub elements; an empty array if there is none.
   */
  public PRICAT_LIN[] getElems_PRICAT_LIN() {
    Element[] generic = _getSubElementArray(elemId_PRICAT_LIN);
    PRICAT_LIN[] ret = new PRICAT_LIN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountPRICAT_LIN() {
    return getSubElementCount(elemId_PRICAT_LIN);
  }

  public PRICAT_LIN getPRICAT_LINAt(int index) {
    return (PRICAT_LIN)_getSubElementAt(elemId_PRICAT_LIN, index);
  }

  /**
   * Returns the value of the unique PRICAT_LIN sub element, or null if it does not exist.
   */
  public String getValue_PRICAT_LIN() throws XMLException {
    PRICAT_LIN subElem = (PRICAT_LIN)_getSubElement(elemId_PRICAT_LIN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique PRICAT_LIN sub element, or null if it does not exist.
   */
  public PRICAT_LIN getPRICAT_LIN() throws XMLException {
    return (PRICAT_LIN)_getSubElement(elemId_PRICAT_LIN);
  }

  /**
   * Marks the sub element PRICAT_LIN as pageable or not pageable (for all PRICAT elements).
   */
  public static void setPageable_PRICAT_LIN(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_PRICAT_LIN, pagedElementIds)
        : removeInt(elemId_PRICAT_LIN, pagedElementIds);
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
      ecount_Handler.handle_PRICAT_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_PRICAT(this);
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
