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
 * Represents the XML element SLPASP_LIN with the attributes GAS_QUAL, EIC_MG, OPT_ANTEIL,
 * OPT_ANTEIL_WERT and the sub elements SLPASP_PAC.
 */
public class SLPASP_LIN extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "SLPASP_LIN";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_GAS_QUAL = 0;
  public static final String attName_GAS_QUAL = "GAS_QUAL";
  public static final int att_EIC_MG = 1;
  public static final String attName_EIC_MG = "EIC_MG";
  public static final int att_OPT_ANTEIL = 2;
  public static final String attName_OPT_ANTEIL = "OPT_ANTEIL";
  public static final int att_OPT_ANTEIL_WERT = 3;
  public static final String attName_OPT_ANTEIL_WERT = "OPT_ANTEIL_WERT";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// GAS_QUAL
    IDataFormatter.TEXT_FORMATTER,// EIC_MG
    IDataFormatter.TEXT_FORMATTER,// OPT_ANTEIL
    IDataFormatter.TEXT_FORMATTER,// OPT_ANTEIL_WERT
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_GAS_QUAL, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_EIC_MG, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_OPT_ANTEIL, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_OPT_ANTEIL_WERT, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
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

  //--- Attributes ---

  public static final int getAttId_GAS_QUAL() {
    return att_GAS_QUAL;
  }

  /**
   * Returns the value of attribute GAS_QUAL.
   */
  public String getAtt_GAS_QUAL() { return _getAttribute(att_GAS_QUAL); }

  public void setAtt_GAS_QUAL(String value) throws ElementFormatException {
    _setAttribute(att_GAS_QUAL, value);
  }

  public static final int getAttId_EIC_MG() {
    return att_EIC_MG;
  }

  /**
   * Returns the value of attribute EIC_MG.
   */
  public String getAtt_EIC_MG() { return _getAttribute(att_EIC_MG); }

  public void setAtt_EIC_MG(String value) throws ElementFormatException {
    _setAttribute(att_EIC_MG, value);
  }

  public static final int getAttId_OPT_ANTEIL() {
    return att_OPT_ANTEIL;
  }

  /**
   * Returns the value of attribute OPT_ANTEIL.
   */
  public String getAtt_OPT_ANTEIL() { return _getAttribute(att_OPT_ANTEIL); }

  public void setAtt_OPT_ANTEIL(String value) throws ElementFormatException {
    _setAttribute(att_OPT_ANTEIL, value);
  }

  public static final int getAttId_OPT_ANTEIL_WERT() {
    return att_OPT_ANTEIL_WERT;
  }

  /**
   * Returns the value of attribute OPT_ANTEIL_WERT.
   */
  public String getAtt_OPT_ANTEIL_WERT() { return _getAttribute(att_OPT_ANTEIL_WERT); }

  public void setAtt_OPT_ANTEIL_WERT(String value) throws ElementFormatException {
    _setAttribute(att_OPT_ANTEIL_WERT, value);
  }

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
