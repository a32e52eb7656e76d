package de.lornerio.edifact.xml.EDIFACT_Dictionary;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.IDataType;

/**
 * Represents the XML element EDIFACT_DICTIONARY with the sub elements EDI_SERVICE_SEGMENTS,
 * EDIFACT_DIRECTORY.
 */
public class EDIFACT_DICTIONARY extends Abstract_EDIFACT_DICTIONARY_Element implements EDIFACT_DICTIONARY_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "EDIFACT_DICTIONARY";

  private static final AttributeDefinition[] attDefs = {
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_EDI_SERVICE_SEGMENTS = 0;
  public static final int elemId_EDIFACT_DIRECTORY = 1;

  private static final ElementDefinition[] elemDefs = {
    new EDIFACT_DICTIONARY_ElementDefinition("EDI_SERVICE_SEGMENTS", 0, -1, EDIFACT_DICTIONARY_ElementType.EDI_SERVICE_SEGMENTS),
    new EDIFACT_DICTIONARY_ElementDefinition("EDIFACT_DIRECTORY", 0, -1, EDIFACT_DICTIONARY_ElementType.EDIFACT_DIRECTORY),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public EDIFACT_DICTIONARY() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an EDIFACT_DICTIONARY_Element or null.
   */
  public EDIFACT_DICTIONARY(Element parent) {
    this((EDIFACT_DICTIONARY_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public EDIFACT_DICTIONARY(EDIFACT_DICTIONARY_Element parent, EDIFACT_DICTIONARY_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
        },
        elemDefs,
        EDIFACT_DICTIONARY_ElementType.EDIFACT_DICTIONARY, elemFactory);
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

  public static final int getElemId_EDI_SERVICE_SEGMENTS() {
    return elemId_EDI_SERVICE_SEGMENTS;
  }

  /**
   * Adds a new child element of type EDI_SERVICE_SEGMENTS and returns it.
   */
  public EDI_SERVICE_SEGMENTS addElem_EDI_SERVICE_SEGMENTS() {
    return (EDI_SERVICE_SEGMENTS)_newSubElement(elemId_EDI_SERVICE_SEGMENTS);
  }

  public void addElem_EDI_SERVICE_SEGMENTS(EDI_SERVICE_SEGMENTS elem) {
    addSubElement(elemId_EDI_SERVICE_SEGMENTS, elem);
  }

  /**
   * Returns all EDI_SERVICE_SEGMENTS sub elements; an empty array if there is none.
   */
  public EDI_SERVICE_SEGMENTS[] getElems_EDI_SERVICE_SEGMENTS() {
    Element[] generic = _getSubElementArray(elemId_EDI_SERVICE_SEGMENTS);
    EDI_SERVICE_SEGMENTS[] ret = new EDI_SERVICE_SEGMENTS[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountEDI_SERVICE_SEGMENTS() {
    return getSubElementCount(elemId_EDI_SERVICE_SEGMENTS);
  }

  public EDI_SERVICE_SEGMENTS getEDI_SERVICE_SEGMENTSAt(int index) {
    return (EDI_SERVICE_SEGMENTS)_getSubElementAt(elemId_EDI_SERVICE_SEGMENTS, index);
  }

  /**
   * Returns the value of the unique EDI_SERVICE_SEGMENTS sub element, or null if it does not exist.
   */
  public String getValue_EDI_SERVICE_SEGMENTS() throws XMLException {
    EDI_SERVICE_SEGMENTS subElem = (EDI_SERVICE_SEGMENTS)_getSubElement(elemId_EDI_SERVICE_SEGMENTS);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique EDI_SERVICE_SEGMENTS sub element, or null if it does not exist.
   */
  public EDI_SERVICE_SEGMENTS getEDI_SERVICE_SEGMENTS() throws XMLException {
    return (EDI_SERVICE_SEGMENTS)_getSubElement(elemId_EDI_SERVICE_SEGMENTS);
  }

  /**
   * Marks the sub element EDI_SERVICE_SEGMENTS as pageable or not pageable (for all EDIFACT_DICTIONARY elements).
   */
  public static void setPageable_EDI_SERVICE_SEGMENTS(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_EDI_SERVICE_SEGMENTS, pagedElementIds)
        : BaseElement.removeInt(elemId_EDI_SERVICE_SEGMENTS, pagedElementIds);
  }

  public static final int getElemId_EDIFACT_DIRECTORY() {
    return elemId_EDIFACT_DIRECTORY;
  }

  /**
   * Adds a new child element of type EDIFACT_DIRECTORY and returns it.
   */
  public EDIFACT_DIRECTORY addElem_EDIFACT_DIRECTORY() {
    return (EDIFACT_DIRECTORY)_newSubElement(elemId_EDIFACT_DIRECTORY);
  }

  public void addElem_EDIFACT_DIRECTORY(EDIFACT_DIRECTORY elem) {
    addSubElement(elemId_EDIFACT_DIRECTORY, elem);
  }

  /**
   * Returns all EDIFACT_DIRECTORY sub elements; an empty array if there is none.
   */
  public EDIFACT_DIRECTORY[] getElems_EDIFACT_DIRECTORY() {
    Element[] generic = _getSubElementArray(elemId_EDIFACT_DIRECTORY);
    EDIFACT_DIRECTORY[] ret = new EDIFACT_DIRECTORY[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountEDIFACT_DIRECTORY() {
    return getSubElementCount(elemId_EDIFACT_DIRECTORY);
  }

  public EDIFACT_DIRECTORY getEDIFACT_DIRECTORYAt(int index) {
    return (EDIFACT_DIRECTORY)_getSubElementAt(elemId_EDIFACT_DIRECTORY, index);
  }

  /**
   * Returns the value of the unique EDIFACT_DIRECTORY sub element, or null if it does not exist.
   */
  public String getValue_EDIFACT_DIRECTORY() throws XMLException {
    EDIFACT_DIRECTORY subElem = (EDIFACT_DIRECTORY)_getSubElement(elemId_EDIFACT_DIRECTORY);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique EDIFACT_DIRECTORY sub element, or null if it does not exist.
   */
  public EDIFACT_DIRECTORY getEDIFACT_DIRECTORY() throws XMLException {
    return (EDIFACT_DIRECTORY)_getSubElement(elemId_EDIFACT_DIRECTORY);
  }

  /**
   * Marks the sub element EDIFACT_DIRECTORY as pageable or not pageable (for all EDIFACT_DICTIONARY elements).
   */
  public static void setPageable_EDIFACT_DIRECTORY(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_EDIFACT_DIRECTORY, pagedElementIds)
        : BaseElement.removeInt(elemId_EDIFACT_DIRECTORY, pagedElementIds);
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
      edifact_dictionary_Handler.handle_EDIFACT_DICTIONARY_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(edifact_dictionary_Handler != null) {
      edifact_dictionary_Handler.handle_EDIFACT_DICTIONARY(this);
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
