package de.lornerio.edifact.xml.EDIFACT_MessageTypes;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.IDataType;

/**
 * Represents the XML element EDIFACT_MESSAGE_ASSIGNMENTS with the sub elements MESSAGE_TYPE.
 */
public class EDIFACT_MESSAGE_ASSIGNMENTS extends Abstract_EDIFACT_MESSAGETYPES_Element implements EDIFACT_MESSAGETYPES_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "EDIFACT_MESSAGE_ASSIGNMENTS";

  private static final AttributeDefinition[] attDefs = {
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_MESSAGE_TYPE = 0;

  private static final ElementDefinition[] elemDefs = {
    new EDIFACT_MESSAGETYPES_ElementDefinition("MESSAGE_TYPE", 0, -1, EDIFACT_MESSAGETYPES_ElementType.MESSAGE_TYPE),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public EDIFACT_MESSAGE_ASSIGNMENTS() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an EDIFACT_MESSAGETYPES_Element or null.
   */
  public EDIFACT_MESSAGE_ASSIGNMENTS(Element parent) {
    this((EDIFACT_MESSAGETYPES_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public EDIFACT_MESSAGE_ASSIGNMENTS(EDIFACT_MESSAGETYPES_Element parent, EDIFACT_MESSAGETYPES_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
        },
        elemDefs,
        EDIFACT_MESSAGETYPES_ElementType.EDIFACT_MESSAGE_ASSIGNMENTS, elemFactory);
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

  public static final int getElemId_MESSAGE_TYPE() {
    return elemId_MESSAGE_TYPE;
  }

  /**
   * Adds a new child element of type MESSAGE_TYPE and returns it.
   */
  public MESSAGE_TYPE addElem_MESSAGE_TYPE() {
    return (MESSAGE_TYPE)_newSubElement(elemId_MESSAGE_TYPE);
  }

  public void addElem_MESSAGE_TYPE(MESSAGE_TYPE elem) {
    addSubElement(elemId_MESSAGE_TYPE, elem);
  }

  /**
   * Returns all MESSAGE_TYPE sub elements; an empty array if there is none.
   */
  public MESSAGE_TYPE[] getElems_MESSAGE_TYPE() {
    Element[] generic = _getSubElementArray(elemId_MESSAGE_TYPE);
    MESSAGE_TYPE[] ret = new MESSAGE_TYPE[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountMESSAGE_TYPE() {
    return getSubElementCount(elemId_MESSAGE_TYPE);
  }

  public MESSAGE_TYPE getMESSAGE_TYPEAt(int index) {
    return (MESSAGE_TYPE)_getSubElementAt(elemId_MESSAGE_TYPE, index);
  }

  /**
   * Returns the value of the unique MESSAGE_TYPE sub element, or null if it does not exist.
   */
  public String getValue_MESSAGE_TYPE() throws XMLException {
    MESSAGE_TYPE subElem = (MESSAGE_TYPE)_getSubElement(elemId_MESSAGE_TYPE);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique MESSAGE_TYPE sub element, or null if it does not exist.
   */
  public MESSAGE_TYPE getMESSAGE_TYPE() throws XMLException {
    return (MESSAGE_TYPE)_getSubElement(elemId_MESSAGE_TYPE);
  }

  /**
   * Marks the sub element MESSAGE_TYPE as pageable or not pageable (for all EDIFACT_MESSAGE_ASSIGNMENTS elements).
   */
  public static void setPageable_MESSAGE_TYPE(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_MESSAGE_TYPE, pagedElementIds)
        : BaseElement.removeInt(elemId_MESSAGE_TYPE, pagedElementIds);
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
      edifact_messagetypes_Handler.handle_EDIFACT_MESSAGE_ASSIGNMENTS_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(edifact_messagetypes_Handler != null) {
      edifact_messagetypes_Handler.handle_EDIFACT_MESSAGE_ASSIGNMENTS(this);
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
