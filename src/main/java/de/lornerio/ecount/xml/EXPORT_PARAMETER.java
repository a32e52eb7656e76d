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
 * Represents the XML element EXPORT_PARAMETER with the attributes NAME and the sub elements
 * SYSTEM_ACCOUNT_ID.
 */
public class EXPORT_PARAMETER extends Abstract_ECOUNT_Element implements ECOUNT_Element, EXPORT_PARAMETER_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "EXPORT_PARAMETER";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_NAME = 0;
  public static final String attName_NAME = "NAME";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// NAME
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_SYSTEM_ACCOUNT_ID = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("SYSTEM_ACCOUNT_ID", 0, -1, ECOUNT_ElementType.SYSTEM_ACCOUNT_ID),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public EXPORT_PARAMETER() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public EXPORT_PARAMETER(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public EXPORT_PARAMETER(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.EXPORT_PARAMETER, elemFactory);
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

  public static final int getAttId_NAME() {
    return att_NAME;
  }

  /**
   * Returns the value of attribute NAME.
   */
  public String getAtt_NAME() { return _getAttribute(att_NAME); }

  public void setAtt_NAME(String value) throws ElementFormatException {
    _setAttribute(att_NAME, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_SYSTEM_ACCOUNT_ID() {
    return elemId_SYSTEM_ACCOUNT_ID;
  }

  /**
   * Adds a new child element of type SYSTEM_ACCOUNT_ID and returns it.
   */
  public SYSTEM_ACCOUNT_ID addElem_SYSTEM_ACCOUNT_ID() {
    return (SYSTEM_ACCOUNT_ID)_newSubElement(elemId_SYSTEM_ACCOUNT_ID);
  }

  public void addElem_SYSTEM_ACCOUNT_ID(SYSTEM_ACCOUNT_ID elem) {
    addSubElement(elemId_SYSTEM_ACCOUNT_ID, elem);
  }

  /**
   * Returns all SYSTEM_ACCOUNT_ID sub elements; an empty array if there is none.
   */
  public SYSTEM_ACCOUNT_ID[] getElems_SYSTEM_ACCOUNT_ID() {
    Element[] generic = _getSubElementArray(elemId_SYSTEM_ACCOUNT_ID);
    SYSTEM_ACCOUNT_ID[] ret = new SYSTEM_ACCOUNT_ID[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountSYSTEM_ACCOUNT_ID() {
    return getSubElementCount(elemId_SYSTEM_ACCOUNT_ID);
  }

  public SYSTEM_ACCOUNT_ID getSYSTEM_ACCOUNT_IDAt(int index) {
    return (SYSTEM_ACCOUNT_ID)_getSubElementAt(elemId_SYSTEM_ACCOUNT_ID, index);
  }

  /**
   * Returns the value of the unique SYSTEM_ACCOUNT_ID sub element, or null if it does not exist.
   */
  public String getValue_SYSTEM_ACCOUNT_ID() throws XMLException {
    SYSTEM_ACCOUNT_ID subElem = (SYSTEM_ACCOUNT_ID)_getSubElement(elemId_SYSTEM_ACCOUNT_ID);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique SYSTEM_ACCOUNT_ID sub element, or null if it does not exist.
   */
  public SYSTEM_ACCOUNT_ID getSYSTEM_ACCOUNT_ID() throws XMLException {
    return (SYSTEM_ACCOUNT_ID)_getSubElement(elemId_SYSTEM_ACCOUNT_ID);
  }

  /**
   * Marks the sub element SYSTEM_ACCOUNT_ID as pageable or not pageable (for all EXPORT_PARAMETER elements).
   */
  public static void setPageable_SYSTEM_ACCOUNT_ID(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_SYSTEM_ACCOUNT_ID, pagedElementIds)
        : removeInt(elemId_SYSTEM_ACCOUNT_ID, pagedElementIds);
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
      ecount_Handler.handle_EXPORT_PARAMETER_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_EXPORT_PARAMETER(this);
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
