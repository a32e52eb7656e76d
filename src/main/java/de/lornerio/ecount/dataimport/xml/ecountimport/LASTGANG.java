package de.lornerio.ecount.dataimport.xml.ecountimport;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.AttributeDefinition2;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition2;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dataconverter.IDataFormatter;

/**
 * Represents the XML element LASTGANG with the attributes EINHEIT, PERIODE, FAHRPLAN_VERSION,
 * MABIS_VERSION, WANDLERFAKTOR and the sub elements LG_WERT.
 */
public class LASTGANG extends Abstract_ECOUNTIMPORT_Element implements ECOUNTIMPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "LASTGANG";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_EINHEIT = 0;
  public static final String attName_EINHEIT = "EINHEIT";
  public static final int att_PERIODE = 1;
  public static final String attName_PERIODE = "PERIODE";
  public static final int att_FAHRPLAN_VERSION = 2;
  public static final String attName_FAHRPLAN_VERSION = "FAHRPLAN_VERSION";
  public static final int att_MABIS_VERSION = 3;
  public static final String attName_MABIS_VERSION = "MABIS_VERSION";
  public static final int att_WANDLERFAKTOR = 4;
  public static final String attName_WANDLERFAKTOR = "WANDLERFAKTOR";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// EINHEIT
    IDataFormatter.TEXT_FORMATTER,// PERIODE
    IDataFormatter.TEXT_FORMATTER,// FAHRPLAN_VERSION
    IDataFormatter.TEXT_FORMATTER,// MABIS_VERSION
    IDataFormatter.TEXT_FORMATTER,// WANDLERFAKTOR
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_EINHEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_PERIODE, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_FAHRPLAN_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_MABIS_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_WANDLERFAKTOR, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_LG_WERT = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNTIMPORT_ElementDefinition("LG_WERT", 0, -1, ECOUNTIMPORT_ElementType.LG_WERT),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public LASTGANG() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTIMPORT_Element or null.
   */
  public LASTGANG(Element parent) {
    this((ECOUNTIMPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public LASTGANG(ECOUNTIMPORT_Element parent, ECOUNTIMPORT_ElementFactory elemFactory) {
    super(parent, ECOUNTIMPORT_ElementType.LASTGANG, elemFactory);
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

  public static final int getAttId_EINHEIT() {
    return att_EINHEIT;
  }

  /**
   * Returns the value of attribute EINHEIT.
   */
  public String getAtt_EINHEIT() { return _getAttribute(att_EINHEIT); }

  public void setAtt_EINHEIT(String value) throws ElementFormatException {
    _setAttribute(att_EINHEIT, value);
  }

  public static final int getAttId_PERIODE() {
    return att_PERIODE;
  }

  /**
   * Returns the value of attribute PERIODE.
   */
  public String getAtt_PERIODE() { return _getAttribute(att_PERIODE); }

  public void setAtt_PERIODE(String value) throws ElementFormatException {
    _setAttribute(att_PERIODE, value);
  }

  public static final int getAttId_FAHRPLAN_VERSION() {
    return att_FAHRPLAN_VERSION;
  }

  /**
   * Returns the value of attribute FAHRPLAN_VERSION.
   */
  public String getAtt_FAHRPLAN_VERSION() { return _getAttribute(att_FAHRPLAN_VERSION); }

  public void setAtt_FAHRPLAN_VERSION(String value) throws ElementFormatException {
    _setAttribute(att_FAHRPLAN_VERSION, value);
  }

  public static final int getAttId_MABIS_VERSION() {
    return att_MABIS_VERSION;
  }

  /**
   * Returns the value of attribute MABIS_VERSION.
   */
  public String getAtt_MABIS_VERSION() { return _getAttribute(att_MABIS_VERSION); }

  public void setAtt_MABIS_VERSION(String value) throws ElementFormatException {
    _setAttribute(att_MABIS_VERSION, value);
  }

  public static final int getAttId_WANDLERFAKTOR() {
    return att_WANDLERFAKTOR;
  }

  /**
   * Returns the value of attribute WANDLERFAKTOR.
   */
  public String getAtt_WANDLERFAKTOR() { return _getAttribute(att_WANDLERFAKTOR); }

  public void setAtt_WANDLERFAKTOR(String value) throws ElementFormatException {
    _setAttribute(att_WANDLERFAKTOR, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_LG_WERT() {
    return elemId_LG_WERT;
  }

  /**
   * Adds a new child element of type LG_WERT and returns it.
   */
  public LG_WERT addElem_LG_WERT() {
    return (LG_WERT)_newSubElement(elemId_LG_WERT);
  }

  public void addElem_LG_WERT(LG_WERT elem) {
    addSubElement(elemId_LG_WERT, elem);
  }

  /**
   * Returns all LG_WERT sub elements; an empty array if there is none.
   */
  public LG_WERT[] getElems_LG_WERT() {
    Element[] generic = _getSubElementArray(elemId_LG_WERT);
    LG_WERT[] ret = new LG_WERT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountLG_WERT() {
    return getSubElementCount(elemId_LG_WERT);
  }

  public LG_WERT getLG_WERTAt(int index) {
    return (LG_WERT)_getSubElementAt(elemId_LG_WERT, index);
  }

  /**
   * Returns the value of the unique LG_WERT sub element, or null if it does not exist.
   */
  public String getValue_LG_WERT() throws XMLException {
    LG_WERT subElem = (LG_WERT)_getSubElement(elemId_LG_WERT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique LG_WERT sub element, or null if it does not exist.
   */
  public LG_WERT getLG_WERT() throws XMLException {
    return (LG_WERT)_getSubElement(elemId_LG_WERT);
  }

  /**
   * Marks the sub element LG_WERT as pageable or not pageable (for all LASTGANG elements).
   */
  public static void setPageable_LG_WERT(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_LG_WERT, pagedElementIds)
        : removeInt(elemId_LG_WERT, pagedElementIds);
  }

  //--- Event targets ---

  private transient ECOUNTIMPORT_Handler ecountimport_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    return (ecountimport_Handler != null) ? ecountimport_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    if(handler instanceof ECOUNTIMPORT_Handler) {
      ecountimport_Handler = (ECOUNTIMPORT_Handler)handler;
      this.handler = null;
    } else {
      ecountimport_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_LASTGANG_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_LASTGANG(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecountimport_Handler = null;
    handler = null;
  }

  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
