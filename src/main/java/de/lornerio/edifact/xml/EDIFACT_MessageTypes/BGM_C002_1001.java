package de.lornerio.edifact.xml.EDIFACT_MessageTypes;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.IDataType;

/**
 * Represents the XML element BGM_C002_1001 with the sub elements VALUE.
 */
public class BGM_C002_1001 extends Abstract_EDIFACT_MESSAGETYPES_Element implements EDIFACT_MESSAGETYPES_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "BGM_C002_1001";

  private static final AttributeDefinition[] attDefs = {
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_VALUE = 0;

  private static final ElementDefinition[] elemDefs = {
    new EDIFACT_MESSAGETYPES_ElementDefinition("VALUE", 0, -1, EDIFACT_MESSAGETYPES_ElementType.VALUE),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public BGM_C002_1001() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an EDIFACT_MESSAGETYPES_Element or null.
   */
  public BGM_C002_1001(Element parent) {
    this((EDIFACT_MESSAGETYPES_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public BGM_C002_1001(EDIFACT_MESSAGETYPES_Element parent, EDIFACT_MESSAGETYPES_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
        },
        elemDefs,
        EDIFACT_MESSAGETYPES_ElementType.BGM_C002_1001, elemFactory);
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

  public static final int getElemId_VALUE() {
    return elemId_VALUE;
  }

  /**
   * Adds a new child element of type VALUE and returns it.
   */
  public VALUE addElem_VALUE() {
    return (VALUE)_newSubElement(elemId_VALUE);
  }

  public void addElem_VALUE(VALUE elem) {
    addSubElement(elemId_VALUE, elem);
  }

  /**
   * Returns all VALUE sub elements; an empty array if there is none.
   */
  public VALUE[] getElems_VALUE() {
    Element[] generic = _getSubElementArray(elemId_VALUE);
    VALUE[] ret = new VALUE[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountVALUE() {
    return getSubElementCount(elemId_VALUE);
  }

  public VALUE getVALUEAt(int index) {
    return (VALUE)_getSubElementAt(elemId_VALUE, index);
  }

  /**
   * Returns the value of the unique VALUE sub element, or null if it does not exist.
   */
  public String getValue_VALUE() throws XMLException {
    VALUE subElem = (VALUE)_getSubElement(elemId_VALUE);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique VALUE sub element, or null if it does not exist.
   */
  public VALUE getVALUE() throws XMLException {
    return (VALUE)_getSubElement(elemId_VALUE);
  }

  /**
   * Marks the sub element VALUE as pageable or not pageable (for all BGM_C002_1001 elements).
   */
  public static void setPageable_VALUE(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_VALUE, pagedElementIds)
        : BaseElement.removeInt(elemId_VALUE, pagedElementIds);
  }

  //--- Event targets ---

  private transient EDIFACT_MESSAGETYPES_Handler edifact_messagetypes_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    return (edifact_messagetypes_Handler != null) ? edifact_messagetypes_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    if(handler instanceof EDIFACT_MESSAGETYPES_Handler) {
      edifact_messagetypes_Handler = (EDIFACT_MESSAGETYPES_Handler)handler;
      this.handler = null;
    } else {
      edifact_messagetypes_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    if(edifact_messagetypes_Handler != null) {
      edifact_messagetypes_Handler.handle_BGM_C002_1001_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(edifact_messagetypes_Handler != null) {
      edifact_messagetypes_Handler.handle_BGM_C002_1001(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    edifact_messagetypes_Handler = null;
    handler = null;
  }

  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
