package de.lornerio.ecount.exportcom.xml.ecountexport;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.IDataType;

/**
 * Represents the XML element VERTRAG with the sub elements ENERGIEDATEN.
 */
public class VERTRAG extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "VERTRAG";

  private static final AttributeDefinition[] attDefs = {
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_ENERGIEDATEN = 0;

  private static final ElementDefinition[] elemDefs = {
    new ECOUNTEXPORT_ElementDefinition("ENERGIEDATEN", 0, -1, ECOUNTEXPORT_ElementType.ENERGIEDATEN),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public VERTRAG() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public VERTRAG(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public VERTRAG(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.VERTRAG, elemFactory);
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

  public static final int getElemId_ENERGIEDATEN() {
    return elemId_ENERGIEDATEN;
  }

  /**
   * Adds a new child element of type ENERGIEDATEN and returns it.
   */
  public ENERGIEDATEN addElem_ENERGIEDATEN() {
    return (ENERGIEDATEN)_newSubElement(elemId_ENERGIEDATEN);
  }

  public void addElem_ENERGIEDATEN(ENERGIEDATEN elem) {
    addSubElement(elemId_ENERGIEDATEN, elem);
  }

  /**
   * Returns all ENERGIEDATEN sub elements; an empty array if there is none.
   */
  public ENERGIEDATEN[] getElems_ENERGIEDATEN() {
    Element[] generic = _getSubElementArray(elemId_ENERGIEDATEN);
    ENERGIEDATEN[] ret = new ENERGIEDATEN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountENERGIEDATEN() {
    return getSubElementCount(elemId_ENERGIEDATEN);
  }

  public ENERGIEDATEN getENERGIEDATENAt(int index) {
    return (ENERGIEDATEN)_getSubElementAt(elemId_ENERGIEDATEN, index);
  }

  /**
   * Returns the value of the unique ENERGIEDATEN sub element, or null if it does not exist.
   */
  public String getValue_ENERGIEDATEN() throws XMLException {
    ENERGIEDATEN subElem = (ENERGIEDATEN)_getSubElement(elemId_ENERGIEDATEN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ENERGIEDATEN sub element, or null if it does not exist.
   */
  public ENERGIEDATEN getENERGIEDATEN() throws XMLException {
    return (ENERGIEDATEN)_getSubElement(elemId_ENERGIEDATEN);
  }

  /**
   * Marks the sub element ENERGIEDATEN as pageable or not pageable (for all VERTRAG elements).
   */
  public static void setPageable_ENERGIEDATEN(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_ENERGIEDATEN, pagedElementIds)
        : BaseElement.removeInt(elemId_ENERGIEDATEN, pagedElementIds);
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
      ecountexport_Handler.handle_VERTRAG_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_VERTRAG(this);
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
