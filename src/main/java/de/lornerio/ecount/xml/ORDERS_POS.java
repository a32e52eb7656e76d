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
 * Represents the XML element ORDERS_POS with the attributes TYP, GERAETE_ART and the sub elements
 * SCHWELLWERTE.
 */
public class ORDERS_POS extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ORDERS_POS";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_TYP = 0;
  public static final String attName_TYP = "TYP";
  public static final int att_GERAETE_ART = 1;
  public static final String attName_GERAETE_ART = "GERAETE_ART";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// TYP
    IDataFormatter.TEXT_FORMATTER,// GERAETE_ART
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_GERAETE_ART, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_SCHWELLWERTE = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("SCHWELLWERTE", 0, -1, ECOUNT_ElementType.SCHWELLWERTE),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ORDERS_POS() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public ORDERS_POS(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ORDERS_POS(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.ORDERS_POS, elemFactory);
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

  public static final int getAttId_TYP() {
    return att_TYP;
  }

  /**
   * Returns the value of attribute TYP.
   */
  public String getAtt_TYP() { return _getAttribute(att_TYP); }

  public void setAtt_TYP(String value) throws ElementFormatException {
    _setAttribute(att_TYP, value);
  }

  public static final int getAttId_GERAETE_ART() {
    return att_GERAETE_ART;
  }

  /**
   * Returns the value of attribute GERAETE_ART.
   */
  public String getAtt_GERAETE_ART() { return _getAttribute(att_GERAETE_ART); }

  public void setAtt_GERAETE_ART(String value) throws ElementFormatException {
    _setAttribute(att_GERAETE_ART, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_SCHWELLWERTE() {
    return elemId_SCHWELLWERTE;
  }

  /**
   * Adds a new child element of type SCHWELLWERTE and returns it.
   */
  public SCHWELLWERTE addElem_SCHWELLWERTE() {
    return (SCHWELLWERTE)_newSubElement(elemId_SCHWELLWERTE);
  }

  public void addElem_SCHWELLWERTE(SCHWELLWERTE elem) {
    addSubElement(elemId_SCHWELLWERTE, elem);
  }

  /**
   * Returns all SCHWELLWERTE sub elements; an empty array if there is none.
   */
  public SCHWELLWERTE[] getElems_SCHWELLWERTE() {
    Element[] generic = _getSubElementArray(elemId_SCHWELLWERTE);
    SCHWELLWERTE[] ret = new SCHWELLWERTE[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountSCHWELLWERTE() {
    return getSubElementCount(elemId_SCHWELLWERTE);
  }

  public SCHWELLWERTE getSCHWELLWERTEAt(int index) {
    return (SCHWELLWERTE)_getSubElementAt(elemId_SCHWELLWERTE, index);
  }

  /**
   * Returns the value of the unique SCHWELLWERTE sub element, or null if it does not exist.
   */
  public String getValue_SCHWELLWERTE() throws XMLException {
    SCHWELLWERTE subElem = (SCHWELLWERTE)_getSubElement(elemId_SCHWELLWERTE);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique SCHWELLWERTE sub element, or null if it does not exist.
   */
  public SCHWELLWERTE getSCHWELLWERTE() throws XMLException {
    return (SCHWELLWERTE)_getSubElement(elemId_SCHWELLWERTE);
  }

  /**
   * Marks the sub element SCHWELLWERTE as pageable or not pageable (for all ORDERS_POS elements).
   */
  public static void setPageable_SCHWELLWERTE(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_SCHWELLWERTE, pagedElementIds)
        : removeInt(elemId_SCHWELLWERTE, pagedElementIds);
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
      ecount_Handler.handle_ORDERS_POS_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_ORDERS_POS(this);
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
