package de.lornerio.ecount.exportcom.xml.ecountexport;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.IDataType;

/**
 * Represents the XML element DATEN_BLOCK with the sub elements DATEN_ELEMENT.
 */
public class DATEN_BLOCK extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "DATEN_BLOCK";

  private static final AttributeDefinition[] attDefs = {
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_DATEN_ELEMENT = 0;

  private static final ElementDefinition[] elemDefs = {
    new ECOUNTEXPORT_ElementDefinition("DATEN_ELEMENT", 0, -1, ECOUNTEXPORT_ElementType.DATEN_ELEMENT),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public DATEN_BLOCK() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public DATEN_BLOCK(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public DATEN_BLOCK(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.DATEN_BLOCK, elemFactory);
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

  public static final int getElemId_DATEN_ELEMENT() {
    return elemId_DATEN_ELEMENT;
  }

  /**
   * Adds a new child element of type DATEN_ELEMENT and returns it.
   */
  public DATEN_ELEMENT addElem_DATEN_ELEMENT() {
    return (DATEN_ELEMENT)_newSubElement(elemId_DATEN_ELEMENT);
  }

  public void addElem_DATEN_ELEMENT(DATEN_ELEMENT elem) {
    addSubElement(elemId_DATEN_ELEMENT, elem);
  }

  /**
   * Returns all DATEN_ELEMENT sub elements; an empty array if there is none.
   */
  public DATEN_ELEMENT[] getElems_DATEN_ELEMENT() {
    Element[] generic = _getSubElementArray(elemId_DATEN_ELEMENT);
    DATEN_ELEMENT[] ret = new DATEN_ELEMENT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountDATEN_ELEMENT() {
    return getSubElementCount(elemId_DATEN_ELEMENT);
  }

  public DATEN_ELEMENT getDATEN_ELEMENTAt(int index) {
    return (DATEN_ELEMENT)_getSubElementAt(elemId_DATEN_ELEMENT, index);
  }

  /**
   * Returns the value of the unique DATEN_ELEMENT sub element, or null if it does not exist.
   */
  public String getValue_DATEN_ELEMENT() throws XMLException {
    DATEN_ELEMENT subElem = (DATEN_ELEMENT)_getSubElement(elemId_DATEN_ELEMENT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique DATEN_ELEMENT sub element, or null if it does not exist.
   */
  public DATEN_ELEMENT getDATEN_ELEMENT() throws XMLException {
    return (DATEN_ELEMENT)_getSubElement(elemId_DATEN_ELEMENT);
  }

  /**
   * Marks the sub element DATEN_ELEMENT as pageable or not pageable (for all DATEN_BLOCK elements).
   */
  public static void setPageable_DATEN_ELEMENT(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_DATEN_ELEMENT, pagedElementIds)
        : BaseElement.removeInt(elemId_DATEN_ELEMENT, pagedElementIds);
  }

  //--- Event targets ---

  private transient ECOUNTEXPORT_Handler ecountexport_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    return (ecountexport_Handler != null) ? ecountexport_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    if(handler instanceof ECOUNTEXPORT_Handler) {
      ecountexport_Handler = (ECOUNTEXPORT_Handler)handler;
      this.handler = null;
    } else {
      ecountexport_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_DATEN_BLOCK_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_DATEN_BLOCK(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecountexport_Handler = null;
    handler = null;
  }

  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
