package de.lornerio.edifact.xml.EDIFACT_Dictionary;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.IDataType;

/**
 * Represents the XML element EDI_SERVICE_SEGMENTS with the sub elements DATA_ELEMENT,
 * COMPOSITE_ELEMENT, SEGMENT.
 */
public class EDI_SERVICE_SEGMENTS extends Abstract_EDIFACT_DICTIONARY_Element implements EDIFACT_DICTIONARY_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "EDI_SERVICE_SEGMENTS";

  private static final AttributeDefinition[] attDefs = {
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_DATA_ELEMENT = 0;
  public static final int elemId_COMPOSITE_ELEMENT = 1;
  public static final int elemId_SEGMENT = 2;

  private static final ElementDefinition[] elemDefs = {
    new EDIFACT_DICTIONARY_ElementDefinition("DATA_ELEMENT", 0, -1, EDIFACT_DICTIONARY_ElementType.DATA_ELEMENT),
    new EDIFACT_DICTIONARY_ElementDefinition("COMPOSITE_ELEMENT", 0, -1, EDIFACT_DICTIONARY_ElementType.COMPOSITE_ELEMENT),
    new EDIFACT_DICTIONARY_ElementDefinition("SEGMENT", 0, -1, EDIFACT_DICTIONARY_ElementType.SEGMENT),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public EDI_SERVICE_SEGMENTS() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an EDIFACT_DICTIONARY_Element or null.
   */
  public EDI_SERVICE_SEGMENTS(Element parent) {
    this((EDIFACT_DICTIONARY_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public EDI_SERVICE_SEGMENTS(EDIFACT_DICTIONARY_Element parent, EDIFACT_DICTIONARY_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
        },
        elemDefs,
        EDIFACT_DICTIONARY_ElementType.EDI_SERVICE_SEGMENTS, elemFactory);
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        setElementHandler(h);
      }
    }
  }

  protected IDataType getAttributeValue(int attId) {
    return attributeValues[attId];
  }

  //--- Sub Elements ---

  public static final int getElemId_DATA_ELEMENT() {
    return elemId_DATA_ELEMENT;
  }

  /**
   * Adds a new child element of type DATA_ELEMENT and returns it.
   */
  public DATA_ELEMENT addElem_DATA_ELEMENT() {
    return (DATA_ELEMENT)_newSubElement(elemId_DATA_ELEMENT);
  }

  public void addElem_DATA_ELEMENT(DATA_ELEMENT elem) {
    addSubElement(elemId_DATA_ELEMENT, elem);
  }

  /**
   * Returns all DATA_ELEMENT sub elements; an empty array if there is none.
   */
  public DATA_ELEMENT[] getElems_DATA_ELEMENT() {
    Element[] generic = _getSubElementArray(elemId_DATA_ELEMENT);
    DATA_ELEMENT[] ret = new DATA_ELEMENT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountDATA_ELEMENT() {
    return getSubElementCount(elemId_DATA_ELEMENT);
  }

  public DATA_ELEMENT getDATA_ELEMENTAt(int index) {
    return (DATA_ELEMENT)_getSubElementAt(elemId_DATA_ELEMENT, index);
  }

  /**
   * Returns the value of the unique DATA_ELEMENT sub element, or null if it does not exist.
   */
  public String getValue_DATA_ELEMENT() throws XMLException {
    DATA_ELEMENT subElem = (DATA_ELEMENT)_getSubElement(elemId_DATA_ELEMENT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique DATA_ELEMENT sub element, or null if it does not exist.
   */
  public DATA_ELEMENT getDATA_ELEMENT() throws XMLException {
    return (DATA_ELEMENT)_getSubElement(elemId_DATA_ELEMENT);
  }

  /**
   * Marks the sub element DATA_ELEMENT as pageable or not pageable (for all EDI_SERVICE_SEGMENTS elements).
   */
  public static void setPageable_DATA_ELEMENT(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_DATA_ELEMENT, pagedElementIds)
        : BaseElement.removeInt(elemId_DATA_ELEMENT, pagedElementIds);
  }

  public static final int getElemId_COMPOSITE_ELEMENT() {
    return elemId_COMPOSITE_ELEMENT;
  }

  /**
   * Adds a new child element of type COMPOSITE_ELEMENT and returns it.
   */
  public COMPOSITE_ELEMENT addElem_COMPOSITE_ELEMENT() {
    return (COMPOSITE_ELEMENT)_newSubElement(elemId_COMPOSITE_ELEMENT);
  }

  public void addElem_COMPOSITE_ELEMENT(COMPOSITE_ELEMENT elem) {
    addSubElement(elemId_COMPOSITE_ELEMENT, elem);
  }

  /**
   * Returns all COMPOSITE_ELEMENT sub elements; an empty array if there is none.
   */
  public COMPOSITE_ELEMENT[] getElems_COMPOSITE_ELEMENT() {
    Element[] generic = _getSubElementArray(elemId_COMPOSITE_ELEMENT);
    COMPOSITE_ELEMENT[] ret = new COMPOSITE_ELEMENT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountCOMPOSITE_ELEMENT() {
    return getSubElementCount(elemId_COMPOSITE_ELEMENT);
  }

  public COMPOSITE_ELEMENT getCOMPOSITE_ELEMENTAt(int index) {
    return (COMPOSITE_ELEMENT)_getSubElementAt(elemId_COMPOSITE_ELEMENT, index);
  }

  /**
   * Returns the value of the unique COMPOSITE_ELEMENT sub element, or null if it does not exist.
   */
  public String getValue_COMPOSITE_ELEMENT() throws XMLException {
    COMPOSITE_ELEMENT subElem = (COMPOSITE_ELEMENT)_getSubElement(elemId_COMPOSITE_ELEMENT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique COMPOSITE_ELEMENT sub element, or null if it does not exist.
   */
  public COMPOSITE_ELEMENT getCOMPOSITE_ELEMENT() throws XMLException {
    return (COMPOSITE_ELEMENT)_getSubElement(elemId_COMPOSITE_ELEMENT);
  }

  /**
   * Marks the sub element COMPOSITE_ELEMENT as pageable or not pageable (for all EDI_SERVICE_SEGMENTS elements).
   */
  public static void setPageable_COMPOSITE_ELEMENT(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_COMPOSITE_ELEMENT, pagedElementIds)
        : BaseElement.removeInt(elemId_COMPOSITE_ELEMENT, pagedElementIds);
  }

  public static final int getElemId_SEGMENT() {
    return elemId_SEGMENT;
  }

  /**
   * Adds a new child element of type SEGMENT and returns it.
   */
  public SEGMENT addElem_SEGMENT() {
    return (SEGMENT)_newSubElement(elemId_SEGMENT);
  }

  public void addElem_SEGMENT(SEGMENT elem) {
    addSubElement(elemId_SEGMENT, elem);
  }

  /**
   * Returns all SEGMENT sub elements; an empty array if there is none.
   */
  public SEGMENT[] getElems_SEGMENT() {
    Element[] generic = _getSubElementArray(elemId_SEGMENT);
    SEGMENT[] ret = new SEGMENT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountSEGMENT() {
    return getSubElementCount(elemId_SEGMENT);
  }

  public SEGMENT getSEGMENTAt(int index) {
    return (SEGMENT)_getSubElementAt(elemId_SEGMENT, index);
  }

  /**
   * Returns the value of the unique SEGMENT sub element, or null if it does not exist.
   */
  public String getValue_SEGMENT() throws XMLException {
    SEGMENT subElem = (SEGMENT)_getSubElement(elemId_SEGMENT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique SEGMENT sub element, or null if it does not exist.
   */
  public SEGMENT getSEGMENT() throws XMLException {
    return (SEGMENT)_getSubElement(elemId_SEGMENT);
  }

  /**
   * Marks the sub element SEGMENT as pageable or not pageable (for all EDI_SERVICE_SEGMENTS elements).
   */
  public static void setPageable_SEGMENT(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_SEGMENT, pagedElementIds)
        : BaseElement.removeInt(elemId_SEGMENT, pagedElementIds);
  }

  //--- Event targets ---

  private transient EDIFACT_DICTIONARY_Handler edifact_dictionary_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    return (edifact_dictionary_Handler != null) ? edifact_dictionary_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    if(handler instanceof EDIFACT_DICTIONARY_Handler) {
      edifact_dictionary_Handler = (EDIFACT_DICTIONARY_Handler)handler;
      this.handler = null;
    } else {
      edifact_dictionary_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    if(edifact_dictionary_Handler != null) {
      edifact_dictionary_Handler.handle_EDI_SERVICE_SEGMENTS_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(edifact_dictionary_Handler != null) {
      edifact_dictionary_Handler.handle_EDI_SERVICE_SEGMENTS(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    edifact_dictionary_Handler = null;
    handler = null;
  }

  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
