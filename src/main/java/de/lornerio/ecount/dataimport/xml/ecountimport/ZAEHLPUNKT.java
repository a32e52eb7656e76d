package de.lornerio.ecount.dataimport.xml.ecountimport;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.AttributeDefinition2;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition2;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dataconverter.IDataFormatter;

/**
 * Represents the XML element ZAEHLPUNKT with the attributes ID, METERING_CODE, NAME,
 * ZAEHLPUNKT_BEZEICHNUNG, VERSORGUNGSART and the sub elements LINIE, NETZBETREIBER, VERTRAG.
 */
public class ZAEHLPUNKT extends Abstract_ECOUNTIMPORT_Element implements ECOUNTIMPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ZAEHLPUNKT";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ID = 0;
  public static final String attName_ID = "ID";
  public static final int att_METERING_CODE = 1;
  public static final String attName_METERING_CODE = "METERING_CODE";
  public static final int att_NAME = 2;
  public static final String attName_NAME = "NAME";
  public static final int att_ZAEHLPUNKT_BEZEICHNUNG = 3;
  public static final String attName_ZAEHLPUNKT_BEZEICHNUNG = "ZAEHLPUNKT_BEZEICHNUNG";
  public static final int att_VERSORGUNGSART = 4;
  public static final String attName_VERSORGUNGSART = "VERSORGUNGSART";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ID
    IDataFormatter.TEXT_FORMATTER,// METERING_CODE
    IDataFormatter.TEXT_FORMATTER,// NAME
    IDataFormatter.TEXT_FORMATTER,// ZAEHLPUNKT_BEZEICHNUNG
    IDataFormatter.TEXT_FORMATTER,// VERSORGUNGSART
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_METERING_CODE, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_ZAEHLPUNKT_BEZEICHNUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_VERSORGUNGSART, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_LINIE = 0;
  public static final int elemId_NETZBETREIBER = 1;
  public static final int elemId_VERTRAG = 2;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNTIMPORT_ElementDefinition("LINIE", 0, -1, ECOUNTIMPORT_ElementType.LINIE),
    new ECOUNTIMPORT_ElementDefinition("NETZBETREIBER", 0, -1, ECOUNTIMPORT_ElementType.NETZBETREIBER),
    new ECOUNTIMPORT_ElementDefinition("VERTRAG", 0, -1, ECOUNTIMPORT_ElementType.VERTRAG),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ZAEHLPUNKT() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTIMPORT_Element or null.
   */
  public ZAEHLPUNKT(Element parent) {
    this((ECOUNTIMPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ZAEHLPUNKT(ECOUNTIMPORT_Element parent, ECOUNTIMPORT_ElementFactory elemFactory) {
    super(parent, ECOUNTIMPORT_ElementType.ZAEHLPUNKT, elemFactory);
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

  public static final int getAttId_METERING_CODE() {
    return att_METERING_CODE;
  }

  /**
   * Returns the value of attribute METERING_CODE.
   */
  public String getAtt_METERING_CODE() { return _getAttribute(att_METERING_CODE); }

  public void setAtt_METERING_CODE(String value) throws ElementFormatException {
    _setAttribute(att_METERING_CODE, value);
  }

  public static final int getAttId_NAME() {
    return att_NAME;
  }

  /**
   * Returns the value of attribute NAME.
   */
  public String getAtt_NAME() { return _getAttribute(att_NAME); }

  public void setAtt_NAME(String value) throws ElementFormatException {
    _setAttribute(att_NAME, value);
  }

  public static final int getAttId_ZAEHLPUNKT_BEZEICHNUNG() {
    return att_ZAEHLPUNKT_BEZEICHNUNG;
  }

  /**
   * Returns the value of attribute ZAEHLPUNKT_BEZEICHNUNG.
   */
  public String getAtt_ZAEHLPUNKT_BEZEICHNUNG() { return _getAttribute(att_ZAEHLPUNKT_BEZEICHNUNG); }

  public void setAtt_ZAEHLPUNKT_BEZEICHNUNG(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLPUNKT_BEZEICHNUNG, value);
  }

  public static final int getAttId_VERSORGUNGSART() {
    return att_VERSORGUNGSART;
  }

  /**
   * Returns the value of attribute VERSORGUNGSART.
   */
  public String getAtt_VERSORGUNGSART() { return _getAttribute(att_VERSORGUNGSART); }

  public void setAtt_VERSORGUNGSART(String value) throws ElementFormatException {
    _setAttribute(att_VERSORGUNGSART, value);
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
   * Marks the sub element LINIE as pageable or not pageable (for all ZAEHLPUNKT elements).
   */
  public static void setPageable_LINIE(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_LINIE, pagedElementIds)
        : removeInt(elemId_LINIE, pagedElementIds);
  }

  public static final int getElemId_NETZBETREIBER() {
    return elemId_NETZBETREIBER;
  }

  /**
   * Adds a new child element of type NETZBETREIBER and returns it.
   */
  public NETZBETREIBER addElem_NETZBETREIBER() {
    return (NETZBETREIBER)_newSubElement(elemId_NETZBETREIBER);
  }

  public void addElem_NETZBETREIBER(NETZBETREIBER elem) {
    addSubElement(elemId_NETZBETREIBER, elem);
  }

  /**
   * Returns all NETZBETREIBER sub elements; an empty array if there is none.
   */
  public NETZBETREIBER[] getElems_NETZBETREIBER() {
    Element[] generic = _getSubElementArray(elemId_NETZBETREIBER);
    NETZBETREIBER[] ret = new NETZBETREIBER[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountNETZBETREIBER() {
    return getSubElementCount(elemId_NETZBETREIBER);
  }

  public NETZBETREIBER getNETZBETREIBERAt(int index) {
    return (NETZBETREIBER)_getSubElementAt(elemId_NETZBETREIBER, index);
  }

  /**
   * Returns the value of the unique NETZBETREIBER sub element, or null if it does not exist.
   */
  public String getValue_NETZBETREIBER() throws XMLException {
    NETZBETREIBER subElem = (NETZBETREIBER)_getSubElement(elemId_NETZBETREIBER);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique NETZBETREIBER sub element, or null if it does not exist.
   */
  public NETZBETREIBER getNETZBETREIBER() throws XMLException {
    return (NETZBETREIBER)_getSubElement(elemId_NETZBETREIBER);
  }

  /**
   * Marks the sub element NETZBETREIBER as pageable or not pageable (for all ZAEHLPUNKT elements).
   */
  public static void setPageable_NETZBETREIBER(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_NETZBETREIBER, pagedElementIds)
        : removeInt(elemId_NETZBETREIBER, pagedElementIds);
  }

  public static final int getElemId_VERTRAG() {
    return elemId_VERTRAG;
  }

  /**
   * Adds a new child element of type VERTRAG and returns it.
   */
  public VERTRAG addElem_VERTRAG() {
    return (VERTRAG)_newSubElement(elemId_VERTRAG);
  }

  public void addElem_VERTRAG(VERTRAG elem) {
    addSubElement(elemId_VERTRAG, elem);
  }

  /**
   * Returns all VERTRAG sub elements; an empty array if there is none.
   */
  public VERTRAG[] getElems_VERTRAG() {
    Element[] generic = _getSubElementArray(elemId_VERTRAG);
    VERTRAG[] ret = new VERTRAG[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountVERTRAG() {
    return getSubElementCount(elemId_VERTRAG);
  }

  public VERTRAG getVERTRAGAt(int index) {
    return (VERTRAG)_getSubElementAt(elemId_VERTRAG, index);
  }

  /**
   * Returns the value of the unique VERTRAG sub element, or null if it does not exist.
   */
  public String getValue_VERTRAG() throws XMLException {
    VERTRAG subElem = (VERTRAG)_getSubElement(elemId_VERTRAG);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique VERTRAG sub element, or null if it does not exist.
   */
  public VERTRAG getVERTRAG() throws XMLException {
    return (VERTRAG)_getSubElement(elemId_VERTRAG);
  }

  /**
   * Marks the sub element VERTRAG as pageable or not pageable (for all ZAEHLPUNKT elements).
   */
  public static void setPageable_VERTRAG(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_VERTRAG, pagedElementIds)
        : removeInt(elemId_VERTRAG, pagedElementIds);
  }

  //--- Event targets ---

  private transient ECOUNTIMPORT_Handler ecountimport_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    return (ecountimport_Handler != null) ? ecountimport_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    if(handler instanceof ECOUNTIMPORT_Handler) {
      ecountimport_Handler = (ECOUNTIMPORT_Handler)handler;
      this.handler = null;
    } else {
      ecountimport_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_ZAEHLPUNKT_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_ZAEHLPUNKT(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecountimport_Handler = null;
    handler = null;
  }

  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
