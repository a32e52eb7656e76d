package de.lornerio.ecount.xml;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.AttributeDefinition2;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition2;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XMLRuntimeException;
import de.lornerio.xml.dataconverter.IDataFormatter;
import de.lornerio.xml.dataconverter.INumericDataFormatter;
import java.math.BigDecimal;

/**
 * Represents the XML element LASTGANG with the attributes BIL_MONTH, BRENNWERT, EINHEIT,
 * GENERATED, MABIS_VERSION, PERIODE, ZUSTANDSZAHL, BRW_ZZA_LG, FAHRPLAN_VERSION, GUEL_BEGIN,
 * SKIP_IMPORT, USE_ZRQ, WANDLERFAKTOR and the sub elements LG_WERT, WARNING.
 */
public class LASTGANG extends Abstract_ECOUNT_Element implements ECOUNT_Element, LastgangElem {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "LASTGANG";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_BIL_MONTH = 0;
  public static final String attName_BIL_MONTH = "BIL_MONTH";
  public static final int att_BRENNWERT = 1;
  public static final String attName_BRENNWERT = "BRENNWERT";
  public static final int att_EINHEIT = 2;
  public static final String attName_EINHEIT = "EINHEIT";
  public static final int att_GENERATED = 3;
  public static final String attName_GENERATED = "GENERATED";
  public static final int att_MABIS_VERSION = 4;
  public static final String attName_MABIS_VERSION = "MABIS_VERSION";
  public static final int att_PERIODE = 5;
  public static final String attName_PERIODE = "PERIODE";
  public static final int att_ZUSTANDSZAHL = 6;
  public static final String attName_ZUSTANDSZAHL = "ZUSTANDSZAHL";
  public static final int att_BRW_ZZA_LG = 7;
  public static final String attName_BRW_ZZA_LG = "BRW_ZZA_LG";
  public static final int att_FAHRPLAN_VERSION = 8;
  public static final String attName_FAHRPLAN_VERSION = "FAHRPLAN_VERSION";
  public static final int att_GUEL_BEGIN = 9;
  public static final String attName_GUEL_BEGIN = "GUEL_BEGIN";
  public static final int att_SKIP_IMPORT = 10;
  public static final String attName_SKIP_IMPORT = "SKIP_IMPORT";
  public static final int att_USE_ZRQ = 11;
  public static final String attName_USE_ZRQ = "USE_ZRQ";
  public static final int att_WANDLERFAKTOR = 12;
  public static final String attName_WANDLERFAKTOR = "WANDLERFAKTOR";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// BIL_MONTH
    IDataFormatter.NUMBER_FORMATTER,// BRENNWERT
    IDataFormatter.TEXT_FORMATTER,// EINHEIT
    IDataFormatter.TEXT_FORMATTER,// GENERATED
    IDataFormatter.TEXT_FORMATTER,// MABIS_VERSION
    IDataFormatter.TEXT_FORMATTER,// PERIODE
    IDataFormatter.NUMBER_FORMATTER,// ZUSTANDSZAHL
    IDataFormatter.TEXT_FORMATTER,// BRW_ZZA_LG
    IDataFormatter.TEXT_FORMATTER,// FAHRPLAN_VERSION
    IDataFormatter.TEXT_FORMATTER,// GUEL_BEGIN
    IDataFormatter.TEXT_FORMATTER,// SKIP_IMPORT
    IDataFormatter.TEXT_FORMATTER,// USE_ZRQ
    IDataFormatter.TEXT_FORMATTER,// WANDLERFAKTOR
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_BIL_MONTH, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_BRENNWERT, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_EINHEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_GENERATED, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_MABIS_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_PERIODE, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_ZUSTANDSZAHL, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_BRW_ZZA_LG, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_FAHRPLAN_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_GUEL_BEGIN, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_SKIP_IMPORT, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_USE_ZRQ, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_WANDLERFAKTOR, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_LG_WERT = 0;
  public static final int elemId_WARNING = 1;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("LG_WERT", 0, -1, ECOUNT_ElementType.LG_WERT),
    new ECOUNT_ElementDefinition("WARNING", 0, -1, ECOUNT_ElementType.WARNING),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public LASTGANG() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public LASTGANG(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public LASTGANG(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.LASTGANG, elemFactory);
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

  public static final int getAttId_BIL_MONTH() {
    return att_BIL_MONTH;
  }

  /**
   * Returns the value of attribute BIL_MONTH.
   */
  public String getAtt_BIL_MONTH() { return _getAttribute(att_BIL_MONTH); }

  public void setAtt_BIL_MONTH(String value) throws ElementFormatException {
    _setAttribute(att_BIL_MONTH, value);
  }

  public static final int getAttId_BRENNWERT() {
    return att_BRENNWERT;
  }

  /**
   * Returns the value of attribute BRENNWERT.
   */
  public String getAtt_BRENNWERT() { return _getAttribute(att_BRENNWERT); }

  public void setAtt_BRENNWERT(String value) throws ElementFormatException {
    _setAttribute(att_BRENNWERT, value);
  }

  /**
   * Returns the value of attribute BRENNWERT as BigDecimal, or null if it is not set.
   */
  public BigDecimal getAtt_BRENNWERT$BigDecimal() {
    return ((INumericDataFormatter)attFormatters[att_BRENNWERT]).getNumberValue(attributeValues[att_BRENNWERT]);
  }

  public void setAtt_BRENNWERT(BigDecimal value) {
    try {
      _setAttribute(att_BRENNWERT, value);
    } catch (ElementFormatException e) {
      throw new XMLRuntimeException(e);
    }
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

  public static final int getAttId_GENERATED() {
    return att_GENERATED;
  }

  /**
   * Returns the value of attribute GENERATED.
   */
  public String getAtt_GENERATED() { return _getAttribute(att_GENERATED); }

  public void setAtt_GENERATED(String value) throws ElementFormatException {
    _setAttribute(att_GENERATED, value);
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

  public static final int getAttId_ZUSTANDSZAHL() {
    return att_ZUSTANDSZAHL;
  }

  /**
   * Returns the value of attribute ZUSTANDSZAHL.
   */
  public String getAtt_ZUSTANDSZAHL() { return _getAttribute(att_ZUSTANDSZAHL); }

  public void setAtt_ZUSTANDSZAHL(String value) throws ElementFormatException {
    _setAttribute(att_ZUSTANDSZAHL, value);
  }

  /**
   * Returns the value of attribute ZUSTANDSZAHL as BigDecimal, or null if it is not set.
   */
  public BigDecimal getAtt_ZUSTANDSZAHL$BigDecimal() {
    return ((INumericDataFormatter)attFormatters[att_ZUSTANDSZAHL]).getNumberValue(attributeValues[att_ZUSTANDSZAHL]);
  }

  public void setAtt_ZUSTANDSZAHL(BigDecimal value) {
    try {
      _setAttribute(att_ZUSTANDSZAHL, value);
    } catch (ElementFormatException e) {
      throw new XMLRuntimeException(e);
    }
  }

  public static final int getAttId_BRW_ZZA_LG() {
    return att_BRW_ZZA_LG;
  }

  /**
   * Returns the value of attribute BRW_ZZA_LG.
   */
  public String getAtt_BRW_ZZA_LG() { return _getAttribute(att_BRW_ZZA_LG); }

  public void setAtt_BRW_ZZA_LG(String value) throws ElementFormatException {
    _setAttribute(att_BRW_ZZA_LG, value);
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

  public static final int getAttId_GUEL_BEGIN() {
    return att_GUEL_BEGIN;
  }

  /**
   * Returns the value of attribute GUEL_BEGIN.
   */
  public String getAtt_GUEL_BEGIN() { return _getAttribute(att_GUEL_BEGIN); }

  public void setAtt_GUEL_BEGIN(String value) throws ElementFormatException {
    _setAttribute(att_GUEL_BEGIN, value);
  }

  public static final int getAttId_SKIP_IMPORT() {
    return att_SKIP_IMPORT;
  }

  /**
   * Returns the value of attribute SKIP_IMPORT.
   */
  public String getAtt_SKIP_IMPORT() { return _getAttribute(att_SKIP_IMPORT); }

  public void setAtt_SKIP_IMPORT(String value) throws ElementFormatException {
    _setAttribute(att_SKIP_IMPORT, value);
  }

  public static final int getAttId_USE_ZRQ() {
    return att_USE_ZRQ;
  }

  /**
   * Returns the value of attribute USE_ZRQ.
   */
  public String getAtt_USE_ZRQ() { return _getAttribute(att_USE_ZRQ); }

  public void setAtt_USE_ZRQ(String value) throws ElementFormatException {
    _setAttribute(att_USE_ZRQ, value);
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

  public static final int getElemId_WARNING() {
    return elemId_WARNING;
  }

  /**
   * Adds a new child element of type WARNING and returns it.
   */
  public WARNING addElem_WARNING() {
    return (WARNING)_newSubElement(elemId_WARNING);
  }

  public void addElem_WARNING(WARNING elem) {
    addSubElement(elemId_WARNING, elem);
  }

  /**
   * Returns all WARNING sub elements; an empty array if there is none.
   */
  public WARNING[] getElems_WARNING() {
    Element[] generic = _getSubElementArray(elemId_WARNING);
    WARNING[] ret = new WARNING[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountWARNING() {
    return getSubElementCount(elemId_WARNING);
  }

  public WARNING getWARNINGAt(int index) {
    return (WARNING)_getSubElementAt(elemId_WARNING, index);
  }

  /**
   * Returns the value of the unique WARNING sub element, or null if it does not exist.
   */
  public String getValue_WARNING() throws XMLException {
    WARNING subElem = (WARNING)_getSubElement(elemId_WARNING);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique WARNING sub element, or null if it does not exist.
   */
  public WARNING getWARNING() throws XMLException {
    return (WARNING)_getSubElement(elemId_WARNING);
  }

  /**
   * Marks the sub element WARNING as pageable or not pageable (for all LASTGANG elements).
   */
  public static void setPageable_WARNING(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_WARNING, pagedElementIds)
        : removeInt(elemId_WARNING, pagedElementIds);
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
      ecount_Handler.handle_LASTGANG_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_LASTGANG(this);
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
