package de.lornerio.ecount.dataimport.xml.ecountimport;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.AttributeDefinition2;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition2;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dataconverter.IDataFormatter;
import de.lornerio.xml.dtype.NullValueException;

import java.math.BigDecimal;

/**
 * Represents the XML element TAGESLASTPROFIL with the attributes DST, EINHEIT, FAHRPLAN_VERSION,
 * FORCE_IMPORT, MESSBEGINN, PERIODE, WANDLERFAKTOR, ZAEHLER_WECHSEL_VERSION, ZEITZONE, DATUM and
 * the sub elements WERT.
 */
public class TAGESLASTPROFIL extends Abstract_ECOUNTIMPORT_Element implements ECOUNTIMPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "TAGESLASTPROFIL";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_DST = 0;
  public static final String attName_DST = "DST";
  public static final int att_EINHEIT = 1;
  public static final String attName_EINHEIT = "EINHEIT";
  public static final int att_FAHRPLAN_VERSION = 2;
  public static final String attName_FAHRPLAN_VERSION = "FAHRPLAN_VERSION";
  public static final int att_FORCE_IMPORT = 3;
  public static final String attName_FORCE_IMPORT = "FORCE_IMPORT";
  public static final int att_MESSBEGINN = 4;
  public static final String attName_MESSBEGINN = "MESSBEGINN";
  public static final int att_PERIODE = 5;
  public static final String attName_PERIODE = "PERIODE";
  public static final int att_WANDLERFAKTOR = 6;
  public static final String attName_WANDLERFAKTOR = "WANDLERFAKTOR";
  public static final int att_ZAEHLER_WECHSEL_VERSION = 7;
  public static final String attName_ZAEHLER_WECHSEL_VERSION = "ZAEHLER_WECHSEL_VERSION";
  public static final int att_ZEITZONE = 8;
  public static final String attName_ZEITZONE = "ZEITZONE";
  public static final int att_DATUM = 9;
  public static final String attName_DATUM = "DATUM";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// DST
    IDataFormatter.TEXT_FORMATTER,// EINHEIT
    IDataFormatter.NUMBER_FORMATTER,// FAHRPLAN_VERSION
    IDataFormatter.TEXT_FORMATTER,// FORCE_IMPORT
    IDataFormatter.TEXT_FORMATTER,// MESSBEGINN
    IDataFormatter.INT_FORMATTER,// PERIODE
    IDataFormatter.NUMBER_FORMATTER,// WANDLERFAKTOR
    IDataFormatter.NUMBER_FORMATTER,// ZAEHLER_WECHSEL_VERSION
    IDataFormatter.TEXT_FORMATTER,// ZEITZONE
    IDataFormatter.TEXT_FORMATTER,// DATUM
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_DST, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_EINHEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_FAHRPLAN_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_FORCE_IMPORT, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_MESSBEGINN, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_PERIODE, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_WANDLERFAKTOR, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_ZAEHLER_WECHSEL_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_ZEITZONE, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_DATUM, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_WERT = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNTIMPORT_ElementDefinition("WERT", 0, -1, ECOUNTIMPORT_ElementType.WERT),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public TAGESLASTPROFIL() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTIMPORT_Element or null.
   */
  public TAGESLASTPROFIL(Element parent) {
    this((ECOUNTIMPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public TAGESLASTPROFIL(ECOUNTIMPORT_Element parent, ECOUNTIMPORT_ElementFactory elemFactory) {
    super(parent, ECOUNTIMPORT_ElementType.TAGESLASTPROFIL, elemFactory);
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

  public static final int getAttId_DST() {
    return att_DST;
  }

  /**
   * Returns the value of attribute DST.
   */
  public String getAtt_DST() { return _getAttribute(att_DST); }

  public void setAtt_DST(String value) throws ElementFormatException {
    _setAttribute(att_DST, value);
  }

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

  /**
   * Returns the value of attribute FAHRPLAN_VERSION as number, or null if it is not set.
   */
  public BigDecimal getAtt_FAHRPLAN_VERSION$BigDecimal() {
    return IDataFormatter.NUMBER_FORMATTER.getNumberValue(attributeValues[att_FAHRPLAN_VERSION]);
  }

  public void setAtt_FAHRPLAN_VERSION(BigDecimal value) {
    attributeValues[att_FAHRPLAN_VERSION] = IDataFormatter.NUMBER_FORMATTER.setNumberValue(value);
  }

  public static final int getAttId_FORCE_IMPORT() {
    return att_FORCE_IMPORT;
  }

  /**
   * Returns the value of attribute FORCE_IMPORT.
   */
  public String getAtt_FORCE_IMPORT() { return _getAttribute(att_FORCE_IMPORT); }

  public void setAtt_FORCE_IMPORT(String value) throws ElementFormatException {
    _setAttribute(att_FORCE_IMPORT, value);
  }

  public static final int getAttId_MESSBEGINN() {
    return att_MESSBEGINN;
  }

  /**
   * Returns the value of attribute MESSBEGINN.
   */
  public String getAtt_MESSBEGINN() { return _getAttribute(att_MESSBEGINN); }

  public void setAtt_MESSBEGINN(String value) throws ElementFormatException {
    _setAttribute(att_MESSBEGINN, value);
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

  public int getAtt_PERIODE$int() throws NullValueException {
    return getAttrInt(att_PERIODE);
  }

  public void setAtt_PERIODE(int value) {
    attributeValues[att_PERIODE] = IDataFormatter.INT_FORMATTER.setIntValue(value);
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

  /**
   * Returns the value of attribute WANDLERFAKTOR as number, or null if it is not set.
   */
  public BigDecimal getAtt_WANDLERFAKTOR$BigDecimal() {
    return IDataFormatter.NUMBER_FORMATTER.getNumberValue(attributeValues[att_WANDLERFAKTOR]);
  }

  public void setAtt_WANDLERFAKTOR(BigDecimal value) {
    attributeValues[att_WANDLERFAKTOR] = IDataFormatter.NUMBER_FORMATTER.setNumberValue(value);
  }

  public static final int getAttId_ZAEHLER_WECHSEL_VERSION() {
    return att_ZAEHLER_WECHSEL_VERSION;
  }

  /**
   * Returns the value of attribute ZAEHLER_WECHSEL_VERSION.
   */
  public String getAtt_ZAEHLER_WECHSEL_VERSION() { return _getAttribute(att_ZAEHLER_WECHSEL_VERSION); }

  public void setAtt_ZAEHLER_WECHSEL_VERSION(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLER_WECHSEL_VERSION, value);
  }

  /**
   * Returns the value of attribute ZAEHLER_WECHSEL_VERSION as number, or null if it is not set.
   */
  public BigDecimal getAtt_ZAEHLER_WECHSEL_VERSION$BigDecimal() {
    return IDataFormatter.NUMBER_FORMATTER.getNumberValue(attributeValues[att_ZAEHLER_WECHSEL_VERSION]);
  }

  public void setAtt_ZAEHLER_WECHSEL_VERSION(BigDecimal value) {
    attributeValues[att_ZAEHLER_WECHSEL_VERSION] = IDataFormatter.NUMBER_FORMATTER.setNumberValue(value);
  }

  public static final int getAttId_ZEITZONE() {
    return att_ZEITZONE;
  }

  /**
   * Returns the value of attribute ZEITZONE.
   */
  public String getAtt_ZEITZONE() { return _getAttribute(att_ZEITZONE); }

  public void setAtt_ZEITZONE(String value) throws ElementFormatException {
    _setAttribute(att_ZEITZONE, value);
  }

  public static final int getAttId_DATUM() {
    return att_DATUM;
  }

  /**
   * Returns the value of attribute DATUM.
   */
  public String getAtt_DATUM() { return _getAttribute(att_DATUM); }

  public void setAtt_DATUM(String value) throws ElementFormatException {
    _setAttribute(att_DATUM, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_WERT() {
    return elemId_WERT;
  }

  /**
   * Adds a new child element of type WERT and returns it.
   */
  public WERT addElem_WERT() {
    return (WERT)_newSubElement(elemId_WERT);
  }

  public void addElem_WERT(WERT elem) {
    addSubElement(elemId_WERT, elem);
  }

  /**
   * Returns all WERT sub elements; an empty array if there is none.
   */
  public WERT[] getElems_WERT() {
    Element[] generic = _getSubElementArray(elemId_WERT);
    WERT[] ret = new WERT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountWERT() {
    return getSubElementCount(elemId_WERT);
  }

  public WERT getWERTAt(int index) {
    return (WERT)_getSubElementAt(elemId_WERT, index);
  }

  /**
   * Returns the value of the unique WERT sub element, or null if it does not exist.
   */
  public String getValue_WERT() throws XMLException {
    WERT subElem = (WERT)_getSubElement(elemId_WERT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique WERT sub element, or null if it does not exist.
   */
  public WERT getWERT() throws XMLException {
    return (WERT)_getSubElement(elemId_WERT);
  }

  /**
   * Marks the sub element WERT as pageable or not pageable (for all TAGESLASTPROFIL elements).
   */
  public static void setPageable_WERT(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_WERT, pagedElementIds)
        : removeInt(elemId_WERT, pagedElementIds);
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
      ecountimport_Handler.handle_TAGESLASTPROFIL_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_TAGESLASTPROFIL(this);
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
