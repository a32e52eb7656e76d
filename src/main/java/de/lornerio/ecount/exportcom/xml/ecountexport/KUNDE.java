package de.lornerio.ecount.exportcom.xml.ecountexport;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.IDataType;

/**
 * Represents the XML element KUNDE with the sub elements LINIE, ABLESUNG.
 */
public class KUNDE extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "KUNDE";

  private static final AttributeDefinition[] attDefs = {
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_LINIE = 0;
  public static final int elemId_ABLESUNG = 1;

  private static final ElementDefinition[] elemDefs = {
    new ECOUNTEXPORT_ElementDefinition("LINIE", 0, -1, ECOUNTEXPORT_ElementType.LINIE),
    new ECOUNTEXPORT_ElementDefinition("ABLESUNG", 0, -1, ECOUNTEXPORT_ElementType.ABLESUNG),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public KUNDE() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public KUNDE(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public KUNDE(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.KUNDE, elemFactory);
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
   * Marks the sub element LINIE as pageable or not pageable (for all KUNDE elements).
   */
  public static void setPageable_LINIE(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_LINIE, pagedElementIds)
        : BaseElement.removeInt(elemId_LINIE, pagedElementIds);
  }

  public static final int getElemId_ABLESUNG() {
    return elemId_ABLESUNG;
  }

  /**
   * Adds a new child element of type ABLESUNG and returns it.
   */
  public ABLESUNG addElem_ABLESUNG() {
    return (ABLESUNG)_newSubElement(elemId_ABLESUNG);
  }

  public void addElem_ABLESUNG(ABLESUNG elem) {
    addSubElement(elemId_ABLESUNG, elem);
  }

  /**
   * Returns all ABLESUNG sub elements; an empty array if there is none.
   */
  public ABLESUNG[] getElems_ABLESUNG() {
    Element[] generic = _getSubElementArray(elemId_ABLESUNG);
    ABLESUNG[] ret = new ABLESUNG[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountABLESUNG() {
    return getSubElementCount(elemId_ABLESUNG);
  }

  public ABLESUNG getABLESUNGAt(int index) {
    return (ABLESUNG)_getSubElementAt(elemId_ABLESUNG, index);
  }

  /**
   * Returns the value of the unique ABLESUNG sub element, or null if it does not exist.
   */
  public String getValue_ABLESUNG() throws XMLException {
    ABLESUNG subElem = (ABLESUNG)_getSubElement(elemId_ABLESUNG);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ABLESUNG sub element, or null if it does not exist.
   */
  public ABLESUNG getABLESUNG() throws XMLException {
    return (ABLESUNG)_getSubElement(elemId_ABLESUNG);
  }

  /**
   * Marks the sub element ABLESUNG as pageable or not pageable (for all KUNDE elements).
   */
  public static void setPageable_ABLESUNG(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_ABLESUNG, pagedElementIds)
        : BaseElement.removeInt(elemId_ABLESUNG, pagedElementIds);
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
      ecountexport_Handler.handle_KUNDE_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_KUNDE(this);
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
