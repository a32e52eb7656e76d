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
 * Represents the XML element IFTSTA_WIM_STATUS with the attributes STATUS_KATEGORIE and the sub
 * elements IFTSTA_INFOS, NAD.
 */
public class IFTSTA_WIM_STATUS extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "IFTSTA_WIM_STATUS";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_STATUS_KATEGORIE = 0;
  public static final String attName_STATUS_KATEGORIE = "STATUS_KATEGORIE";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// STATUS_KATEGORIE
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_STATUS_KATEGORIE, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_IFTSTA_INFOS = 0;
  public static final int elemId_NAD = 1;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("IFTSTA_INFOS", 0, -1, ECOUNT_ElementType.IFTSTA_INFOS),
    new ECOUNT_ElementDefinition("NAD", 0, -1, ECOUNT_ElementType.NAD),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public IFTSTA_WIM_STATUS() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public IFTSTA_WIM_STATUS(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public IFTSTA_WIM_STATUS(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.IFTSTA_WIM_STATUS, elemFactory);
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

  public static final int getAttId_STATUS_KATEGORIE() {
    return att_STATUS_KATEGORIE;
  }

  /**
   * Returns the value of attribute STATUS_KATEGORIE.
   */
  public String getAtt_STATUS_KATEGORIE() { return _getAttribute(att_STATUS_KATEGORIE); }

  public void setAtt_STATUS_KATEGORIE(String value) throws ElementFormatException {
    _setAttribute(att_STATUS_KATEGORIE, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_IFTSTA_INFOS() {
    return elemId_IFTSTA_INFOS;
  }

  /**
   * Adds a new child element of type IFTSTA_INFOS and returns it.
   */
  public IFTSTA_INFOS addElem_IFTSTA_INFOS() {
    return (IFTSTA_INFOS)_newSubElement(elemId_IFTSTA_INFOS);
  }

  public void addElem_IFTSTA_INFOS(IFTSTA_INFOS elem) {
    addSubElement(elemId_IFTSTA_INFOS, elem);
  }

  /**
   * Returns all IFTSTA_INFOS sub elements; an empty array if there is none.
   */
  public IFTSTA_INFOS[] getElems_IFTSTA_INFOS() {
    Element[] generic = _getSubElementArray(elemId_IFTSTA_INFOS);
    IFTSTA_INFOS[] ret = new IFTSTA_INFOS[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountIFTSTA_INFOS() {
    return getSubElementCount(elemId_IFTSTA_INFOS);
  }

  public IFTSTA_INFOS getIFTSTA_INFOSAt(int index) {
    return (IFTSTA_INFOS)_getSubElementAt(elemId_IFTSTA_INFOS, index);
  }

  /**
   * Returns the value of the unique IFTSTA_INFOS sub element, or null if it does not exist.
   */
  public String getValue_IFTSTA_INFOS() throws XMLException {
    IFTSTA_INFOS subElem = (IFTSTA_INFOS)_getSubElement(elemId_IFTSTA_INFOS);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique IFTSTA_INFOS sub element, or null if it does not exist.
   */
  public IFTSTA_INFOS getIFTSTA_INFOS() throws XMLException {
    return (IFTSTA_INFOS)_getSubElement(elemId_IFTSTA_INFOS);
  }

  /**
   * Marks the sub element IFTSTA_INFOS as pageable or not pageable (for all IFTSTA_WIM_STATUS elements).
   */
  public static void setPageable_IFTSTA_INFOS(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_IFTSTA_INFOS, pagedElementIds)
        : removeInt(elemId_IFTSTA_INFOS, pagedElementIds);
  }

  public static final int getElemId_NAD() {
    return elemId_NAD;
  }

  /**
   * Adds a new child element of type NAD and returns it.
   */
  public NAD addElem_NAD() {
    return (NAD)_newSubElement(elemId_NAD);
  }

  public void addElem_NAD(NAD elem) {
    addSubElement(elemId_NAD, elem);
  }

  /**
   * Returns all NAD sub elements; an empty array if there is none.
   */
  public NAD[] getElems_NAD() {
    Element[] generic = _getSubElementArray(elemId_NAD);
    NAD[] ret = new NAD[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountNAD() {
    return getSubElementCount(elemId_NAD);
  }

  public NAD getNADAt(int index) {
    return (NAD)_getSubElementAt(elemId_NAD, index);
  }

  /**
   * Returns the value of the unique NAD sub element, or null if it does not exist.
   */
  public String getValue_NAD() throws XMLException {
    NAD subElem = (NAD)_getSubElement(elemId_NAD);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique NAD sub element, or null if it does not exist.
   */
  public NAD getNAD() throws XMLException {
    return (NAD)_getSubElement(elemId_NAD);
  }

  /**
   * Marks the sub element NAD as pageable or not pageable (for all IFTSTA_WIM_STATUS elements).
   */
  public static void setPageable_NAD(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_NAD, pagedElementIds)
        : removeInt(elemId_NAD, pagedElementIds);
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
      ecount_Handler.handle_IFTSTA_WIM_STATUS_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_IFTSTA_WIM_STATUS(this);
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
