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
 * Represents the XML element CONTRL_UCS with the attributes FEHLER_CODE, POS_SEG and the sub
 * elements CONTRL_UCD.
 */
public class CONTRL_UCS extends Abstract_ECOUNT_Element implements ECOUNT_Element, I_CONTRL_UCS {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "CONTRL_UCS";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_FEHLER_CODE = 0;
  public static final String attName_FEHLER_CODE = "FEHLER_CODE";
  public static final int att_POS_SEG = 1;
  public static final String attName_POS_SEG = "POS_SEG";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// FEHLER_CODE
    IDataFormatter.TEXT_FORMATTER,// POS_SEG
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_FEHLER_CODE, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_POS_SEG, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_CONTRL_UCD = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("CONTRL_UCD", 0, -1, ECOUNT_ElementType.CONTRL_UCD),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public CONTRL_UCS() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public CONTRL_UCS(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public CONTRL_UCS(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.CONTRL_UCS, elemFactory);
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

  public static final int getAttId_FEHLER_CODE() {
    return att_FEHLER_CODE;
  }

  /**
   * Returns the value of attribute FEHLER_CODE.
   */
  public String getAtt_FEHLER_CODE() { return _getAttribute(att_FEHLER_CODE); }

  public void setAtt_FEHLER_CODE(String value) throws ElementFormatException {
    _setAttribute(att_FEHLER_CODE, value);
  }

  public static final int getAttId_POS_SEG() {
    return att_POS_SEG;
  }

  /**
   * Returns the value of attribute POS_SEG.
   */
  public String getAtt_POS_SEG() { return _getAttribute(att_POS_SEG); }

  public void setAtt_POS_SEG(String value) throws ElementFormatException {
    _setAttribute(att_POS_SEG, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_CONTRL_UCD() {
    return elemId_CONTRL_UCD;
  }

  /**
   * Adds a new child element of type CONTRL_UCD and returns it.
   */
  public CONTRL_UCD addElem_CONTRL_UCD() {
    return (CONTRL_UCD)_newSubElement(elemId_CONTRL_UCD);
  }

  public void addElem_CONTRL_UCD(CONTRL_UCD elem) {
    addSubElement(elemId_CONTRL_UCD, elem);
  }

  /**
   * Returns all CONTRL_UCD sub elements; an empty array if there is none.
   */
  public CONTRL_UCD[] getElems_CONTRL_UCD() {
    Element[] generic = _getSubElementArray(elemId_CONTRL_UCD);
    CONTRL_UCD[] ret = new CONTRL_UCD[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountCONTRL_UCD() {
    return getSubElementCount(elemId_CONTRL_UCD);
  }

  public CONTRL_UCD getCONTRL_UCDAt(int index) {
    return (CONTRL_UCD)_getSubElementAt(elemId_CONTRL_UCD, index);
  }

  /**
   * Returns the value of the unique CONTRL_UCD sub element, or null if it does not exist.
   */
  public String getValue_CONTRL_UCD() throws XMLException {
    CONTRL_UCD subElem = (CONTRL_UCD)_getSubElement(elemId_CONTRL_UCD);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique CONTRL_UCD sub element, or null if it does not exist.
   */
  public CONTRL_UCD getCONTRL_UCD() throws XMLException {
    return (CONTRL_UCD)_getSubElement(elemId_CONTRL_UCD);
  }

  /**
   * Marks the sub element CONTRL_UCD as pageable or not pageable (for all CONTRL_UCS elements).
   */
  public static void setPageable_CONTRL_UCD(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_CONTRL_UCD, pagedElementIds)
        : removeInt(elemId_CONTRL_UCD, pagedElementIds);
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
      ecount_Handler.handle_CONTRL_UCS_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_CONTRL_UCS(this);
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
