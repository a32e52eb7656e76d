/*
 * Models one APERAK_RECORD element, which holds text content, eleven optional text attributes and
 * no child elements. As in APERAK, attribute ids index the parallel attFormatters and attDefs
 * tables, and typed accessors delegate to the inherited _getAttribute and _setAttribute. The
 * completion hooks forward events to an ECOUNT_Handler in preference to a generic ElementHandler
 * and then drop both handlers. A new record copies its parent's handler at construction, so a
 * record created under a handled APERAK reports to that same handler.
 */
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
 * Represents the XML element APERAK_RECORD with the attributes ERR_CODE, SEG_NR, TEXT, UNB_REF,
 * UNH_REF, BGM_REF, TN_REF, PRUEF_IDENTIFIKATOR, ERR_DATE, ERR_ORT_AHB, ERR_ORT_DATEI.
 */
public class APERAK_RECORD extends Abstract_ECOUNT_Element implements ECOUNT_Element, APERAK_RECORD_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "APERAK_RECORD";

  /**
   * Text-only content formatted as plain text, unlike APERAK, whose content is child elements
   * only.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ERR_CODE = 0;
  public static final String attName_ERR_CODE = "ERR_CODE";
  public static final int att_SEG_NR = 1;
  public static final String attName_SEG_NR = "SEG_NR";
  public static final int att_TEXT = 2;
  public static final String attName_TEXT = "TEXT";
  public static final int att_UNB_REF = 3;
  public static final String attName_UNB_REF = "UNB_REF";
  public static final int att_UNH_REF = 4;
  public static final String attName_UNH_REF = "UNH_REF";
  public static final int att_BGM_REF = 5;
  public static final String attName_BGM_REF = "BGM_REF";
  public static final int att_TN_REF = 6;
  public static final String attName_TN_REF = "TN_REF";
  public static final int att_PRUEF_IDENTIFIKATOR = 7;
  public static final String attName_PRUEF_IDENTIFIKATOR = "PRUEF_IDENTIFIKATOR";
  public static final int att_ERR_DATE = 8;
  public static final String attName_ERR_DATE = "ERR_DATE";
  public static final int att_ERR_ORT_AHB = 9;
  public static final String attName_ERR_ORT_AHB = "ERR_ORT_AHB";
  public static final int att_ERR_ORT_DATEI = 10;
  public static final String attName_ERR_ORT_DATEI = "ERR_ORT_DATEI";

  /**
   * Index i holds the formatter for attribute id i, so the order must follow the att_ constants
   * above.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ERR_CODE
    IDataFormatter.TEXT_FORMATTER,// SEG_NR
    IDataFormatter.TEXT_FORMATTER,// TEXT
    IDataFormatter.TEXT_FORMATTER,// UNB_REF
    IDataFormatter.TEXT_FORMATTER,// UNH_REF
    IDataFormatter.TEXT_FORMATTER,// BGM_REF
    IDataFormatter.TEXT_FORMATTER,// TN_REF
    IDataFormatter.TEXT_FORMATTER,// PRUEF_IDENTIFIKATOR
    IDataFormatter.TEXT_FORMATTER,// ERR_DATE
    IDataFormatter.TEXT_FORMATTER,// ERR_ORT_AHB
    IDataFormatter.TEXT_FORMATTER,// ERR_ORT_DATEI
  };

  /**
   * Each definition reuses the formatter at its own index. For example, att_PRUEF_IDENTIFIKATOR =
   * 7 selects attDefs[7], which was built with attFormatters[7]. Adding an attribute needs a new
   * id plus an entry at that index in both arrays.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ERR_CODE, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_SEG_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_TEXT, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_UNB_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_UNH_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_BGM_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_TN_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_PRUEF_IDENTIFIKATOR, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_ERR_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_ERR_ORT_AHB, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_ERR_ORT_DATEI, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
  };

  /**
   * Empty, so no sub element id exists, and this class defines no sub element accessors and no
   * pageable setter.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public APERAK_RECORD() {
    // Delegates with a null parent, ending in the two-argument constructor with a null factory.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public APERAK_RECORD(Element parent) {
    // A non-null parent that is not an ECOUNT_Element fails this cast with a ClassCastException.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public APERAK_RECORD(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.APERAK_RECORD, elemFactory);
    // The parent's handler is taken only if it is non-null, and it is routed through
    // setElementHandler so that it lands in the field that matches its runtime type.
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        setElementHandler(h);
      }
    }
  }

  public String getTypeName() { return myName; }

  /**
   * TEXT_ONLY is returned together with the TEXT_FORMATTER from getContentFormatter; the two
   * describe the same text content.
   */
  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_ERR_CODE() {
    // Returns the index into attDefs and attFormatters, so callers can address the attribute
    // without an instance.
    return att_ERR_CODE;
  }

  /**
   * Returns the value of attribute ERR_CODE.
   */
  public String getAtt_ERR_CODE() { return _getAttribute(att_ERR_CODE); }

  /**
   * Passes the value on unchanged, together with this attribute's id; ElementFormatException comes
   * from the inherited _setAttribute.
   */
  public void setAtt_ERR_CODE(String value) throws ElementFormatException {
    _setAttribute(att_ERR_CODE, value);
  }

  public static final int getAttId_SEG_NR() {
    return att_SEG_NR;
  }

  /**
   * Returns the value of attribute SEG_NR.
   */
  public String getAtt_SEG_NR() { return _getAttribute(att_SEG_NR); }

  public void setAtt_SEG_NR(String value) throws ElementFormatException {
    _setAttribute(att_SEG_NR, value);
  }

  public static final int getAttId_TEXT() {
    return att_TEXT;
  }

  /**
   * Returns the value of attribute TEXT.
   */
  public String getAtt_TEXT() { return _getAttribute(att_TEXT); }

  public void setAtt_TEXT(String value) throws ElementFormatException {
    _setAttribute(att_TEXT, value);
  }

  public static final int getAttId_UNB_REF() {
    return att_UNB_REF;
  }

  /**
   * Returns the value of attribute UNB_REF.
   */
  public String getAtt_UNB_REF() { return _getAttribute(att_UNB_REF); }

  public void setAtt_UNB_REF(String value) throws ElementFormatException {
    _setAttribute(att_UNB_REF, value);
  }

  public static final int getAttId_UNH_REF() {
    return att_UNH_REF;
  }

  /**
   * Returns the value of attribute UNH_REF.
   */
  public String getAtt_UNH_REF() { return _getAttribute(att_UNH_REF); }

  public void setAtt_UNH_REF(String value) throws ElementFormatException {
    _setAttribute(att_UNH_REF, value);
  }

  public static final int getAttId_BGM_REF() {
    return att_BGM_REF;
  }

  /**
   * Returns the value of attribute BGM_REF.
   */
  public String getAtt_BGM_REF() { return _getAttribute(att_BGM_REF); }

  public void setAtt_BGM_REF(String value) throws ElementFormatException {
    _setAttribute(att_BGM_REF, value);
  }

  public static final int getAttId_TN_REF() {
    return att_TN_REF;
  }

  /**
   * Returns the value of attribute TN_REF.
   */
  public String getAtt_TN_REF() { return _getAttribute(att_TN_REF); }

  public void setAtt_TN_REF(String value) throws ElementFormatException {
    _setAttribute(att_TN_REF, value);
  }

  public static final int getAttId_PRUEF_IDENTIFIKATOR() {
    return att_PRUEF_IDENTIFIKATOR;
  }

  /**
   * Returns the value of attribute PRUEF_IDENTIFIKATOR.
   */
  public String getAtt_PRUEF_IDENTIFIKATOR() { return _getAttribute(att_PRUEF_IDENTIFIKATOR); }

  public void setAtt_PRUEF_IDENTIFIKATOR(String value) throws ElementFormatException {
    _setAttribute(att_PRUEF_IDENTIFIKATOR, value);
  }

  public static final int getAttId_ERR_DATE() {
    return att_ERR_DATE;
  }

  /**
   * Returns the value of attribute ERR_DATE.
   */
  public String getAtt_ERR_DATE() { return _getAttribute(att_ERR_DATE); }

  public void setAtt_ERR_DATE(String value) throws ElementFormatException {
    _setAttribute(att_ERR_DATE, value);
  }

  public static final int getAttId_ERR_ORT_AHB() {
    return att_ERR_ORT_AHB;
  }

  /**
   * Returns the value of attribute ERR_ORT_AHB.
   */
  public String getAtt_ERR_ORT_AHB() { return _getAttribute(att_ERR_ORT_AHB); }

  public void setAtt_ERR_ORT_AHB(String value) throws ElementFormatException {
    _setAttribute(att_ERR_ORT_AHB, value);
  }

  public static final int getAttId_ERR_ORT_DATEI() {
    return att_ERR_ORT_DATEI;
  }

  /**
   * Returns the value of attribute ERR_ORT_DATEI.
   */
  public String getAtt_ERR_ORT_DATEI() { return _getAttribute(att_ERR_ORT_DATEI); }

  public void setAtt_ERR_ORT_DATEI(String value) throws ElementFormatException {
    _setAttribute(att_ERR_ORT_DATEI, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * At most one of these fields is non-null at a time; both are transient, so a deserialized
   * record has no handler.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // An ECOUNT_Handler fills the typed field; any other value, including null, fills the generic
    // field and clears the typed one.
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
      // A typed handler receives the record-specific callback; otherwise the generic handler, if
      // any, gets the untyped one.
      ecount_Handler.handle_APERAK_RECORD_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_APERAK_RECORD(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // Runs only after the dispatch returned normally. Afterwards, repeated completion events reach
    // no handler.
    handler = null;
  }

  /**
   * This class body never assigns the field, so it keeps its null initial value, which
   * getPagedElementIds passes to the base class.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
