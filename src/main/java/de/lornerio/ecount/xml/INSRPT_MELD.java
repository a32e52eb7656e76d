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
 * Represents the XML element INSRPT_MELD with the sub elements INSRPT_POS.
 */
public class INSRPT_MELD extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "INSRPT_MELD";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  private static final IDataFormatter[] attFormatters = {
  };

  private static final AttributeDefinition2[] attDefs = {
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_INSRPT_POS = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("INSRPT_POS", 0, -1, ECOUNT_ElementType.INSRPT_POS),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public INSRPT_MELD() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public INSRPT_MELD(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public INSRPT_MELD(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.INSRPT_MELD, elemFactory);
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

  public static final int getElemId_INSRPT_POS() {
    return elemId_INSRPT_POS;
  }

  /**
   * Adds a new child element of type INSRPT_POS and returns it.
   */
  public INSRPT_POS addElem_INSRPT_POS() {
    return (INSRPT_POS)_newSubElement(elemId_INSRPT_POS);
  }

  public void addElem_INSRPT_POS(INSRPT_POS elem) {
    addSubElement(elemId_INSRPT_POS, elem);
  }

  /**
   * Returns all INSRPT_POS sub elements; an empty array if there is none.
   */
  public INSRPT_POS[] getElems_INSRPT_POS() {
    Element[] generic = _getSubElementArray(elemId_INSRPT_POS);
    INSRPT_POS[] ret = new INSRPT_POS[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountINSRPT_POS() {
    return getSubElementCount(elemId_INSRPT_POS);
  }

  public INSRPT_POS getINSRPT_POSAt(int index) {
    return (INSRPT_POS)_getSubElementAt(elemId_INSRPT_POS, index);
  }

  /**
   * Returns the value of the unique INSRPT_POS sub element, or null if it does not exist.
   */
  public String getValue_INSRPT_POS() throws XMLException {
    INSRPT_POS subElem = (INSRPT_POS)_getSubElement(elemId_INSRPT_POS);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique INSRPT_POS sub element, or null if it does not exist.
   */
  public INSRPT_POS getINSRPT_POS() throws XMLException {
    return (INSRPT_POS)_getSubElement(elemId_INSRPT_POS);
  }

  /**
   * Marks the sub element INSRPT_POS as pageable or not pageable (for all INSRPT_MELD elements).
   */
  public static void setPageable_INSRPT_POS(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_INSRPT_POS, pagedElementIds)
        : removeInt(elemId_INSRPT_POS, pagedElementIds);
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
      ecount_Handler.handle_INSRPT_MELD_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_INSRPT_MELD(this);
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
