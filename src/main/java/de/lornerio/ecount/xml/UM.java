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
 * Represents the XML element UM with the attributes ID and the sub elements URS, UZD, UZR, UZZ.
 */
public class UM extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "UM";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ID = 0;
  public static final String attName_ID = "ID";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ID
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_URS = 0;
  public static final int elemId_UZD = 1;
  public static final int elemId_UZR = 2;
  public static final int elemId_UZZ = 3;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("URS", 0, -1, ECOUNT_ElementType.URS),
    new ECOUNT_ElementDefinition("UZD", 0, -1, ECOUNT_ElementType.UZD),
    new ECOUNT_ElementDefinition("UZR", 0, -1, ECOUNT_ElementType.UZR),
    new ECOUNT_ElementDefinition("UZZ", 0, -1, ECOUNT_ElementType.UZZ),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public UM() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public UM(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public UM(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.UM, elemFactory);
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

  //--- Sub Elements ---

  public static final int getElemId_URS() {
    return elemId_URS;
  }

  /**
   * Adds a new child element of type URS and returns it.
   */
  public URS addElem_URS() {
    return (URS)_newSubElement(elemId_URS);
  }

  public void addElem_URS(URS elem) {
    addSubElement(elemId_URS, elem);
  }

  /**
   * Returns all URS sub elements; an empty array if there is none.
   */
  public URS[] getElems_URS() {
    Element[] generic = _getSubElementArray(elemId_URS);
    URS[] ret = new URS[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountURS() {
    return getSubElementCount(elemId_URS);
  }

  public URS getURSAt(int index) {
    return (URS)_getSubElementAt(elemId_URS, index);
  }

  /**
   * Returns the value of the unique URS sub element, or null if it does not exist.
   */
  public String getValue_URS() throws XMLException {
    URS subElem = (URS)_getSubElement(elemId_URS);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique URS sub element, or null if it does not exist.
   */
  public URS getURS() throws XMLException {
    return (URS)_getSubElement(elemId_URS);
  }

  /**
   * Marks the sub element URS as pageable or not pageable (for all UM elements).
   */
  public static void setPageable_URS(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_URS, pagedElementIds)
        : removeInt(elemId_URS, pagedElementIds);
  }

  public static final int getElemId_UZD() {
    return elemId_UZD;
  }

  /**
   * Adds a new child element of type UZD and returns it.
   */
  public UZD addElem_UZD() {
    return (UZD)_newSubElement(elemId_UZD);
  }

  public void addElem_UZD(UZD elem) {
    addSubElement(elemId_UZD, elem);
  }

  /**
   * Returns all UZD sub elements; an empty array if there is none.
   */
  public UZD[] getElems_UZD() {
    Element[] generic = _getSubElementArray(elemId_UZD);
    UZD[] ret = new UZD[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUZD() {
    return getSubElementCount(elemId_UZD);
  }

  public UZD getUZDAt(int index) {
    return (UZD)_getSubElementAt(elemId_UZD, index);
  }

  /**
   * Returns the value of the unique UZD sub element, or null if it does not exist.
   */
  public String getValue_UZD() throws XMLException {
    UZD subElem = (UZD)_getSubElement(elemId_UZD);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UZD sub element, or null if it does not exist.
   */
  public UZD getUZD() throws XMLException {
    return (UZD)_getSubElement(elemId_UZD);
  }

  /**
   * Marks the sub element UZD as pageable or not pageable (for all UM elements).
   */
  public static void setPageable_UZD(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UZD, pagedElementIds)
        : removeInt(elemId_UZD, pagedElementIds);
  }

  public static final int getElemId_UZR() {
    return elemId_UZR;
  }

  /**
   * Adds a new child element of type UZR and returns it.
   */
  public UZR addElem_UZR() {
    return (UZR)_newSubElement(elemId_UZR);
  }

  public void addElem_UZR(UZR elem) {
    addSubElement(elemId_UZR, elem);
  }

  /**
   * Returns all UZR sub elements; an empty array if there is none.
   */
  public UZR[] getElems_UZR() {
    Element[] generic = _getSubElementArray(elemId_UZR);
    UZR[] ret = new UZR[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUZR() {
    return getSubElementCount(elemId_UZR);
  }

  public UZR getUZRAt(int index) {
    return (UZR)_getSubElementAt(elemId_UZR, index);
  }

  /**
   * Returns the value of the unique UZR sub element, or null if it does not exist.
   */
  public String getValue_UZR() throws XMLException {
    UZR subElem = (UZR)_getSubElement(elemId_UZR);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UZR sub element, or null if it does not exist.
   */
  public UZR getUZR() throws XMLException {
    return (UZR)_getSubElement(elemId_UZR);
  }

  /**
   * Marks the sub element UZR as pageable or not pageable (for all UM elements).
   */
  public static void setPageable_UZR(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UZR, pagedElementIds)
        : removeInt(elemId_UZR, pagedElementIds);
  }

  public static final int getElemId_UZZ() {
    return elemId_UZZ;
  }

  /**
   * Adds a new child element of type UZZ and returns it.
   */
  public UZZ addElem_UZZ() {
    return (UZZ)_newSubElement(elemId_UZZ);
  }

  public void addElem_UZZ(UZZ elem) {
    addSubElement(elemId_UZZ, elem);
  }

  /**
   * Returns all UZZ sub elements; an empty array if there is none.
   */
  public UZZ[] getElems_UZZ() {
    Element[] generic = _getSubElementArray(elemId_UZZ);
    UZZ[] ret = new UZZ[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUZZ() {
    return getSubElementCount(elemId_UZZ);
  }

  public UZZ getUZZAt(int index) {
    return (UZZ)_getSubElementAt(elemId_UZZ, index);
  }

  /**
   * Returns the value of the unique UZZ sub element, or null if it does not exist.
   */
  public String getValue_UZZ() throws XMLException {
    UZZ subElem = (UZZ)_getSubElement(elemId_UZZ);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UZZ sub element, or null if it does not exist.
   */
  public UZZ getUZZ() throws XMLException {
    return (UZZ)_getSubElement(elemId_UZZ);
  }

  /**
   * Marks the sub element UZZ as pageable or not pageable (for all UM elements).
   */
  public static void setPageable_UZZ(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UZZ, pagedElementIds)
        : removeInt(elemId_UZZ, pagedElementIds);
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
      ecount_Handler.handle_UM_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_UM(this);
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
