package de.lornerio.ecount.exportcom.xml.ecountexport;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.IDataType;

/**
 * Represents the XML element ROHDATEN with the sub elements ZAEHLERINSTANZ.
 */
public class ROHDATEN extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ROHDATEN";

  private static final AttributeDefinition[] attDefs = {
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_ZAEHLERINSTANZ = 0;

  private static final ElementDefinition[] elemDefs = {
    new ECOUNTEXPORT_ElementDefinition("ZAEHLERINSTANZ", 0, -1, ECOUNTEXPORT_ElementType.ZAEHLERINSTANZ),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ROHDATEN() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public ROHDATEN(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ROHDATEN(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.ROHDATEN, elemFactory);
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

  public static final int getElemId_ZAEHLERINSTANZ() {
    return elemId_ZAEHLERINSTANZ;
  }

  /**
   * Adds a new child element of type ZAEHLERINSTANZ and returns it.
   */
  public ZAEHLERINSTANZ addElem_ZAEHLERINSTANZ() {
    return (ZAEHLERINSTANZ)_newSubElement(elemId_ZAEHLERINSTANZ);
  }

  public void addElem_ZAEHLERINSTANZ(ZAEHLERINSTANZ elem) {
    addSubElement(elemId_ZAEHLERINSTANZ, elem);
  }

  /**
   * Returns all ZAEHLERINSTANZ sub elements; an empty array if there is none.
   */
  public ZAEHLERINSTANZ[] getElems_ZAEHLERINSTANZ() {
    Element[] generic = _getSubElementArray(elemId_ZAEHLERINSTANZ);
    ZAEHLERINSTANZ[] ret = new ZAEHLERINSTANZ[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountZAEHLERINSTANZ() {
    return getSubElementCount(elemId_ZAEHLERINSTANZ);
  }

  public ZAEHLERINSTANZ getZAEHLERINSTANZAt(int index) {
    return (ZAEHLERINSTANZ)_getSubElementAt(elemId_ZAEHLERINSTANZ, index);
  }

  /**
   * Returns the value of the unique ZAEHLERINSTANZ sub element, or null if it does not exist.
   */
  public String getValue_ZAEHLERINSTANZ() throws XMLException {
    ZAEHLERINSTANZ subElem = (ZAEHLERINSTANZ)_getSubElement(elemId_ZAEHLERINSTANZ);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ZAEHLERINSTANZ sub element, or null if it does not exist.
   */
  public ZAEHLERINSTANZ getZAEHLERINSTANZ() throws XMLException {
    return (ZAEHLERINSTANZ)_getSubElement(elemId_ZAEHLERINSTANZ);
  }

  /**
   * Marks the sub element ZAEHLERINSTANZ as pageable or not pageable (for all ROHDATEN elements).
   */
  public static void setPageable_ZAEHLERINSTANZ(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_ZAEHLERINSTANZ, pagedElementIds)
        : BaseElement.removeInt(elemId_ZAEHLERINSTANZ, pagedElementIds);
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
      ecountexport_Handler.handle_ROHDATEN_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_ROHDATEN(this);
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
