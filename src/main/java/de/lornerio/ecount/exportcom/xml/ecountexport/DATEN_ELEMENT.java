package de.lornerio.ecount.exportcom.xml.ecountexport;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.IDataType;

/**
 * Represents the XML element DATEN_ELEMENT with the sub elements DATEN_ATRIBUT.
 */
public class DATEN_ELEMENT extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "DATEN_ELEMENT";

  private static final AttributeDefinition[] attDefs = {
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_DATEN_ATRIBUT = 0;

  private static final ElementDefinition[] elemDefs = {
    new ECOUNTEXPORT_ElementDefinition("DATEN_ATRIBUT", 0, -1, ECOUNTEXPORT_ElementType.DATEN_ATRIBUT),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public DATEN_ELEMENT() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public DATEN_ELEMENT(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public DATEN_ELEMENT(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.DATEN_ELEMENT, elemFactory);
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

  public static final int getElemId_DATEN_ATRIBUT() {
    return elemId_DATEN_ATRIBUT;
  }

  /**
   * Adds a new child element of type DATEN_ATRIBUT and returns it.
   */
  public DATEN_ATRIBUT addElem_DATEN_ATRIBUT() {
    return (DATEN_ATRIBUT)_newSubElement(elemId_DATEN_ATRIBUT);
  }

  public void addElem_DATEN_ATRIBUT(DATEN_ATRIBUT elem) {
    addSubElement(elemId_DATEN_ATRIBUT, elem);
  }

  /**
   * Returns all DATEN_ATRIBUT sub elements; an empty array if there is none.
   */
  public DATEN_ATRIBUT[] getElems_DATEN_ATRIBUT() {
    Element[] generic = _getSubElementArray(elemId_DATEN_ATRIBUT);
    DATEN_ATRIBUT[] ret = new DATEN_ATRIBUT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountDATEN_ATRIBUT() {
    return getSubElementCount(elemId_DATEN_ATRIBUT);
  }

  public DATEN_ATRIBUT getDATEN_ATRIBUTAt(int index) {
    return (DATEN_ATRIBUT)_getSubElementAt(elemId_DATEN_ATRIBUT, index);
  }

  /**
   * Returns the value of the unique DATEN_ATRIBUT sub element, or null if it does not exist.
   */
  public String getValue_DATEN_ATRIBUT() throws XMLException {
    DATEN_ATRIBUT subElem = (DATEN_ATRIBUT)_getSubElement(elemId_DATEN_ATRIBUT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique DATEN_ATRIBUT sub element, or null if it does not exist.
   */
  public DATEN_ATRIBUT getDATEN_ATRIBUT() throws XMLException {
    return (DATEN_ATRIBUT)_getSubElement(elemId_DATEN_ATRIBUT);
  }

  /**
   * Marks the sub element DATEN_ATRIBUT as pageable or not pageable (for all DATEN_ELEMENT elements).
   */
  public static void setPageable_DATEN_ATRIBUT(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_DATEN_ATRIBUT, pagedElementIds)
        : BaseElement.removeInt(elemId_DATEN_ATRIBUT, pagedElementIds);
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
      ecountexport_Handler.handle_DATEN_ELEMENT_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_DATEN_ELEMENT(this);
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
