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
 * Represents the XML element IFTSTA_WIM_POS with the attributes POS_NR, ZPT and the sub elements
 * IFTSTA_WIM_STATUS.
 */
public class IFTSTA_WIM_POS extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "IFTSTA_WIM_POS";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_POS_NR = 0;
  public static final String attName_POS_NR = "POS_NR";
  public static final int att_ZPT = 1;
  public static final String attName_ZPT = "ZPT";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// POS_NR
    IDataFormatter.TEXT_FORMATTER,// ZPT
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_POS_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ZPT, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_IFTSTA_WIM_STATUS = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("IFTSTA_WIM_STATUS", 0, -1, ECOUNT_ElementType.IFTSTA_WIM_STATUS),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public IFTSTA_WIM_POS() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public IFTSTA_WIM_POS(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public IFTSTA_WIM_POS(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.IFTSTA_WIM_POS, elemFactory);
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

  //--- Attributes ---

  public static final int getAttId_POS_NR() {
    return att_POS_NR;
  }

  /**
   * Returns the value of attribute POS_NR.
   */
  public String getAtt_POS_NR() { return _getAttribute(att_POS_NR); }

  public void setAtt_POS_NR(String value) throws ElementFormatException {
    _setAttribute(att_POS_NR, value);
  }

  public static final int getAttId_ZPT() {
    return att_ZPT;
  }

  /**
   * Returns the value of attribute ZPT.
   */
  public String getAtt_ZPT() { return _getAttribute(att_ZPT); }

  public void setAtt_ZPT(String value) throws ElementFormatException {
    _setAttribute(att_ZPT, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_IFTSTA_WIM_STATUS() {
    return elemId_IFTSTA_WIM_STATUS;
  }

  /**
   * Adds a new child element of type IFTSTA_WIM_STATUS and returns it.
   */
  public IFTSTA_WIM_STATUS addElem_IFTSTA_WIM_STATUS() {
    return (IFTSTA_WIM_STATUS)_newSubElement(elemId_IFTSTA_WIM_STATUS);
  }

  public void addElem_IFTSTA_WIM_STATUS(IFTSTA_WIM_STATUS elem) {
    addSubElement(elemId_IFTSTA_WIM_STATUS, elem);
  }

  /**
   * Returns all IFTSTA_WIM_STATUS sub elements; an empty array if there is none.
   */
  public IFTSTA_WIM_STATUS[] getElems_IFTSTA_WIM_STATUS() {
    Element[] generic = _getSubElementArray(elemId_IFTSTA_WIM_STATUS);
    IFTSTA_WIM_STATUS[] ret = new IFTSTA_WIM_STATUS[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountIFTSTA_WIM_STATUS() {
    return getSubElementCount(elemId_IFTSTA_WIM_STATUS);
  }

  public IFTSTA_WIM_STATUS getIFTSTA_WIM_STATUSAt(int index) {
    return (IFTSTA_WIM_STATUS)_getSubElementAt(elemId_IFTSTA_WIM_STATUS, index);
  }

  /**
   * Returns the value of the unique IFTSTA_WIM_STATUS sub element, or null if it does not exist.
   */
  public String getValue_IFTSTA_WIM_STATUS() throws XMLException {
    IFTSTA_WIM_STATUS subElem = (IFTSTA_WIM_STATUS)_getSubElement(elemId_IFTSTA_WIM_STATUS);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique IFTSTA_WIM_STATUS sub element, or null if it does not exist.
   */
  public IFTSTA_WIM_STATUS getIFTSTA_WIM_STATUS() throws XMLException {
    return (IFTSTA_WIM_STATUS)_getSubElement(elemId_IFTSTA_WIM_STATUS);
  }

  /**
   * Marks the sub element IFTSTA_WIM_STATUS as pageable or not pageable (for all IFTSTA_WIM_POS elements).
   */
  public static void setPageable_IFTSTA_WIM_STATUS(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_IFTSTA_WIM_STATUS, pagedElementIds)
        : removeInt(elemId_IFTSTA_WIM_STATUS, pagedElementIds);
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
      ecount_Handler.handle_IFTSTA_WIM_POS_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_IFTSTA_WIM_POS(this);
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
