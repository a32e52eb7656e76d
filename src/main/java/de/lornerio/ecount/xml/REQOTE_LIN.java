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
 * Represents the XML element REQOTE_LIN with the attributes TYP, POS_NR, PRODUCT_CODE,
 * ZIELADRESSE_URI, ZERTIFIKATSAUSSTELLER, ZERTIFIKATSNUTZER, CODE_SCHALTZEIT, CODE_LKD,
 * AENDERUNG_KONFIGURATION and the sub elements SCHWELLWERTE.
 */
public class REQOTE_LIN extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "REQOTE_LIN";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_TYP = 0;
  public static final String attName_TYP = "TYP";
  public static final int att_POS_NR = 1;
  public static final String attName_POS_NR = "POS_NR";
  public static final int att_PRODUCT_CODE = 2;
  public static final String attName_PRODUCT_CODE = "PRODUCT_CODE";
  public static final int att_ZIELADRESSE_URI = 3;
  public static final String attName_ZIELADRESSE_URI = "ZIELADRESSE_URI";
  public static final int att_ZERTIFIKATSAUSSTELLER = 4;
  public static final String attName_ZERTIFIKATSAUSSTELLER = "ZERTIFIKATSAUSSTELLER";
  public static final int att_ZERTIFIKATSNUTZER = 5;
  public static final String attName_ZERTIFIKATSNUTZER = "ZERTIFIKATSNUTZER";
  public static final int att_CODE_SCHALTZEIT = 6;
  public static final String attName_CODE_SCHALTZEIT = "CODE_SCHALTZEIT";
  public static final int att_CODE_LKD = 7;
  public static final String attName_CODE_LKD = "CODE_LKD";
  public static final int att_AENDERUNG_KONFIGURATION = 8;
  public static final String attName_AENDERUNG_KONFIGURATION = "AENDERUNG_KONFIGURATION";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// TYP
    IDataFormatter.TEXT_FORMATTER,// POS_NR
    IDataFormatter.TEXT_FORMATTER,// PRODUCT_CODE
    IDataFormatter.TEXT_FORMATTER,// ZIELADRESSE_URI
    IDataFormatter.TEXT_FORMATTER,// ZERTIFIKATSAUSSTELLER
    IDataFormatter.TEXT_FORMATTER,// ZERTIFIKATSNUTZER
    IDataFormatter.TEXT_FORMATTER,// CODE_SCHALTZEIT
    IDataFormatter.TEXT_FORMATTER,// CODE_LKD
    IDataFormatter.TEXT_FORMATTER,// AENDERUNG_KONFIGURATION
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_POS_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_PRODUCT_CODE, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_ZIELADRESSE_URI, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_ZERTIFIKATSAUSSTELLER, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_ZERTIFIKATSNUTZER, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_CODE_SCHALTZEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_CODE_LKD, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_AENDERUNG_KONFIGURATION, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_SCHWELLWERTE = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("SCHWELLWERTE", 0, -1, ECOUNT_ElementType.SCHWELLWERTE),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public REQOTE_LIN() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public REQOTE_LIN(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public REQOTE_LIN(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.REQOTE_LIN, elemFactory);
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

  public static final int getAttId_PRODUCT_CODE() {
    return att_PRODUCT_CODE;
  }

  /**
   * Returns the value of attribute PRODUCT_CODE.
   */
  public String getAtt_PRODUCT_CODE() { return _getAttribute(att_PRODUCT_CODE); }

  public void setAtt_PRODUCT_CODE(String value) throws ElementFormatException {
    _setAttribute(att_PRODUCT_CODE, value);
  }

  public static final int getAttId_ZIELADRESSE_URI() {
    return att_ZIELADRESSE_URI;
  }

  /**
   * Returns the value of attribute ZIELADRESSE_URI.
   */
  public String getAtt_ZIELADRESSE_URI() { return _getAttribute(att_ZIELADRESSE_URI); }

  public void setAtt_ZIELADRESSE_URI(String value) throws ElementFormatException {
    _setAttribute(att_ZIELADRESSE_URI, value);
  }

  public static final int getAttId_ZERTIFIKATSAUSSTELLER() {
    return att_ZERTIFIKATSAUSSTELLER;
  }

  /**
   * Returns the value of attribute ZERTIFIKATSAUSSTELLER.
   */
  public String getAtt_ZERTIFIKATSAUSSTELLER() { return _getAttribute(att_ZERTIFIKATSAUSSTELLER); }

  public void setAtt_ZERTIFIKATSAUSSTELLER(String value) throws ElementFormatException {
    _setAttribute(att_ZERTIFIKATSAUSSTELLER, value);
  }

  public static final int getAttId_ZERTIFIKATSNUTZER() {
    return att_ZERTIFIKATSNUTZER;
  }

  /**
   * Returns the value of attribute ZERTIFIKATSNUTZER.
   */
  public String getAtt_ZERTIFIKATSNUTZER() { return _getAttribute(att_ZERTIFIKATSNUTZER); }

  public void setAtt_ZERTIFIKATSNUTZER(String value) throws ElementFormatException {
    _setAttribute(att_ZERTIFIKATSNUTZER, value);
  }

  public static final int getAttId_CODE_SCHALTZEIT() {
    return att_CODE_SCHALTZEIT;
  }

  /**
   * Returns the value of attribute CODE_SCHALTZEIT.
   */
  public String getAtt_CODE_SCHALTZEIT() { return _getAttribute(att_CODE_SCHALTZEIT); }

  public void setAtt_CODE_SCHALTZEIT(String value) throws ElementFormatException {
    _setAttribute(att_CODE_SCHALTZEIT, value);
  }

  public static final int getAttId_CODE_LKD() {
    return att_CODE_LKD;
  }

  /**
   * Returns the value of attribute CODE_LKD.
   */
  public String getAtt_CODE_LKD() { return _getAttribute(att_CODE_LKD); }

  public void setAtt_CODE_LKD(String value) throws ElementFormatException {
    _setAttribute(att_CODE_LKD, value);
  }

  public static final int getAttId_AENDERUNG_KONFIGURATION() {
    return att_AENDERUNG_KONFIGURATION;
  }

  /**
   * Returns the value of attribute AENDERUNG_KONFIGURATION.
   */
  public String getAtt_AENDERUNG_KONFIGURATION() { return _getAttribute(att_AENDERUNG_KONFIGURATION); }

  public void setAtt_AENDERUNG_KONFIGURATION(String value) throws ElementFormatException {
    _setAttribute(att_AENDERUNG_KONFIGURATION, value);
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
   * Marks the sub element SCHWELLWERTE as pageable or not pageable (for all REQOTE_LIN elements).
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
      ecount_Handler.handle_REQOTE_LIN_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_REQOTE_LIN(this);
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
