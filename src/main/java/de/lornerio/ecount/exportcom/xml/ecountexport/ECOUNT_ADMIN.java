package de.lornerio.ecount.exportcom.xml.ecountexport;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.IDataType;

/**
 * Represents the XML element ECOUNT_ADMIN with the sub elements DATEN_BLOCK.
 */
public class ECOUNT_ADMIN extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ECOUNT_ADMIN";

  private static final AttributeDefinition[] attDefs = {
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_DATEN_BLOCK = 0;

  private static final ElementDefinition[] elemDefs = {
    new ECOUNTEXPORT_ElementDefinition("DATEN_BLOCK", 0, -1, ECOUNTEXPORT_ElementType.DATEN_BLOCK),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ECOUNT_ADMIN() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public ECOUNT_ADMIN(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ECOUNT_ADMIN(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.ECOUNT_ADMIN, elemFactory);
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

  public static final int getElemId_DATEN_BLOCK() {
    return elemId_DATEN_BLOCK;
  }

  /**
   * Adds a new child element of type DATEN_BLOCK and returns it.
   */
  public DATEN_BLOCK addElem_DATEN_BLOCK() {
    return (DATEN_BLOCK)_newSubElement(elemId_DATEN_BLOCK);
  }

  public void addElem_DATEN_BLOCK(DATEN_BLOCK elem) {
    addSubElement(elemId_DATEN_BLOCK, elem);
  }

  /**
   * Returns all DATEN_BLOCK sub elements; an empty array if there is none.
   */
  public DATEN_BLOCK[] getElems_DATEN_BLOCK() {
    Element[] generic = _getSubElementArray(elemId_DATEN_BLOCK);
    DATEN_BLOCK[] ret = new DATEN_BLOCK[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountDATEN_BLOCK() {
    return getSubElementCount(elemId_DATEN_BLOCK);
  }

  public DATEN_BLOCK getDATEN_BLOCKAt(int index) {
    return (DATEN_BLOCK)_getSubElementAt(elemId_DATEN_BLOCK, index);
  }

  /**
   * Returns the value of the unique DATEN_BLOCK sub element, or null if it does not exist.
   */
  public String getValue_DATEN_BLOCK() throws XMLException {
    DATEN_BLOCK subElem = (DATEN_BLOCK)_getSubElement(elemId_DATEN_BLOCK);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique DATEN_BLOCK sub element, or null if it does not exist.
   */
  public DATEN_BLOCK getDATEN_BLOCK() throws XMLException {
    return (DATEN_BLOCK)_getSubElement(elemId_DATEN_BLOCK);
  }

  /**
   * Marks the sub element DATEN_BLOCK as pageable or not pageable (for all ECOUNT_ADMIN elements).
   */
  public static void setPageable_DATEN_BLOCK(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_DATEN_BLOCK, pagedElementIds)
        : BaseElement.removeInt(elemId_DATEN_BLOCK, pagedElementIds);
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
      ecountexport_Handler.handle_ECOUNT_ADMIN_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_ECOUNT_ADMIN(this);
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
