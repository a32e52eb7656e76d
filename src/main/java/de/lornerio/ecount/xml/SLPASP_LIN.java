package de.lornerio.ecount.xml;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.AttributeDefinition2;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition2;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dataconverter.IDataFormatter;

/**
 * Represents the XML element SLPASP_LIN with the sub elements SLPASP_PAC.
 */
public class SLPASP_LIN extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "SLPASP_LIN";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  private static final IDataFormatter[] attFormatters = {
  };

  private static final AttributeDefinition2[] attDefs = {
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_SLPASP_PAC = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("SLPASP_PAC", 0, -1, ECOUNT_ElementType.SLPASP_PAC),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public SLPASP_LIN() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public SLPASP_LIN(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public SLPASP_LIN(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.SLPASP_LIN, elemFactory);
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        setElementHandler(h);
      }
    }
  }

  public String getTypeName() { return myName; }

  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Sub Elements ---

  public static final int getElemId_SLPASP_PAC() {
    return elemId_SLPASP_PAC;
  }

  /**
   * Adds a new child element of type SLPASP_PAC and returns it.
   */
  public SLPASP_PAC addElem_SLPASP_PAC() {
    return (SLPASP_PAC)_newSubElement(elemId_SLPASP_PAC);
  }

  public void addElem_SLPASP_PAC(SLPASP_PAC elem) {
    addSubElement(elemId_SLPASP_PAC, elem);
  }

  /**
   * Returns all SLPASP_PAC sub elements; an empty array if there is none.
   */
  public SLPASP_PAC[] getElems_SLPASP_PAC() {
    Element[] generic = _getSubElementArray(elemId_SLPASP_PAC);
    SLPASP_PAC[] ret = new SLPASP_PAC[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountSLPASP_PAC() {
    return getSubElementCount(elemId_SLPASP_PAC);
  }

  public SLPASP_PAC getSLPASP_PACAt(int index) {
    return (SLPASP_PAC)_getSubElementAt(elemId_SLPASP_PAC, index);
  }

  /**
   * Returns the value of the unique SLPASP_PAC sub element, or null if it does not exist.
   */
  public String getValue_SLPASP_PAC() throws XMLException {
    SLPASP_PAC subElem = (SLPASP_PAC)_getSubElement(elemId_SLPASP_PAC);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique SLPASP_PAC sub element, or null if it does not exist.
   */
  public SLPASP_PAC getSLPASP_PAC() throws XMLException {
    return (SLPASP_PAC)_getSubElement(elemId_SLPASP_PAC);
  }

  /**
   * Marks the sub element SLPASP_PAC as pageable or not pageable (for all SLPASP_LIN elements).
   */
  public static void setPageable_SLPASP_PAC(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_SLPASP_PAC, pagedElementIds)
        : removeInt(elemId_SLPASP_PAC, pagedElementIds);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_SLPASP_LIN_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_SLPASP_LIN(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    handler = null;
  }

  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
