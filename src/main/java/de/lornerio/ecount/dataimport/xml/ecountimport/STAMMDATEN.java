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
 * Represents the XML element STAMMDATEN with the attributes EIGENTUMSNUMMER, FREMD_KAN_ID,
 * FREMD_KAN_ID2, FREMD_KAN_ID3, FREMD_KAN_ID4, ILN_NR_MANDANT, KANAL_BEZEICHNUNG,
 * VTP_ID_MANDANT, ZAEHLERNUMMER, ZAEHLER_BEZEICHNUNG, ZAEHLER_WECHSEL_VERSION and the sub
 * elements KUNDE.
 */
public class STAMMDATEN extends Abstract_ECOUNTIMPORT_Element implements ECOUNTIMPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "STAMMDATEN";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_EIGENTUMSNUMMER = 0;
  public static final String attName_EIGENTUMSNUMMER = "EIGENTUMSNUMMER";
  public static final int att_FREMD_KAN_ID = 1;
  public static final String attName_FREMD_KAN_ID = "FREMD_KAN_ID";
  public static final int att_FREMD_KAN_ID2 = 2;
  public static final String attName_FREMD_KAN_ID2 = "FREMD_KAN_ID2";
  public static final int att_FREMD_KAN_ID3 = 3;
  public static final String attName_FREMD_KAN_ID3 = "FREMD_KAN_ID3";
  public static final int att_FREMD_KAN_ID4 = 4;
  public static final String attName_FREMD_KAN_ID4 = "FREMD_KAN_ID4";
  public static final int att_ILN_NR_MANDANT = 5;
  public static final String attName_ILN_NR_MANDANT = "ILN_NR_MANDANT";
  public static final int att_KANAL_BEZEICHNUNG = 6;
  public static final String attName_KANAL_BEZEICHNUNG = "KANAL_BEZEICHNUNG";
  public static final int att_VTP_ID_MANDANT = 7;
  public static final String attName_VTP_ID_MANDANT = "VTP_ID_MANDANT";
  public static final int att_ZAEHLERNUMMER = 8;
  public static final String attName_ZAEHLERNUMMER = "ZAEHLERNUMMER";
  public static final int att_ZAEHLER_BEZEICHNUNG = 9;
  public static final String attName_ZAEHLER_BEZEICHNUNG = "ZAEHLER_BEZEICHNUNG";
  public static final int att_ZAEHLER_WECHSEL_VERSION = 10;
  public static final String attName_ZAEHLER_WECHSEL_VERSION = "ZAEHLER_WECHSEL_VERSION";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// EIGENTUMSNUMMER
    IDataFormatter.TEXT_FORMATTER,// FREMD_KAN_ID
    IDataFormatter.TEXT_FORMATTER,// FREMD_KAN_ID2
    IDataFormatter.TEXT_FORMATTER,// FREMD_KAN_ID3
    IDataFormatter.TEXT_FORMATTER,// FREMD_KAN_ID4
    IDataFormatter.TEXT_FORMATTER,// ILN_NR_MANDANT
    IDataFormatter.TEXT_FORMATTER,// KANAL_BEZEICHNUNG
    IDataFormatter.TEXT_FORMATTER,// VTP_ID_MANDANT
    IDataFormatter.TEXT_FORMATTER,// ZAEHLERNUMMER
    IDataFormatter.TEXT_FORMATTER,// ZAEHLER_BEZEICHNUNG
    IDataFormatter.TEXT_FORMATTER,// ZAEHLER_WECHSEL_VERSION
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_EIGENTUMSNUMMER, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_FREMD_KAN_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_FREMD_KAN_ID2, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_FREMD_KAN_ID3, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_FREMD_KAN_ID4, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_ILN_NR_MANDANT, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_KANAL_BEZEICHNUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_VTP_ID_MANDANT, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_ZAEHLERNUMMER, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_ZAEHLER_BEZEICHNUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_ZAEHLER_WECHSEL_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_KUNDE = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNTIMPORT_ElementDefinition("KUNDE", 0, -1, ECOUNTIMPORT_ElementType.KUNDE),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public STAMMDATEN() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTIMPORT_Element or null.
   */
  public STAMMDATEN(Element parent) {
    this((ECOUNTIMPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public STAMMDATEN(ECOUNTIMPORT_Element parent, ECOUNTIMPORT_ElementFactory elemFactory) {
    super(parent, ECOUNTIMPORT_ElementType.STAMMDATEN, elemFactory);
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

  public static final int getAttId_EIGENTUMSNUMMER() {
    return att_EIGENTUMSNUMMER;
  }

  /**
   * Returns the value of attribute EIGENTUMSNUMMER.
   */
  public String getAtt_EIGENTUMSNUMMER() { return _getAttribute(att_EIGENTUMSNUMMER); }

  public void setAtt_EIGENTUMSNUMMER(String value) throws ElementFormatException {
    _setAttribute(att_EIGENTUMSNUMMER, value);
  }

  public static final int getAttId_FREMD_KAN_ID() {
    return att_FREMD_KAN_ID;
  }

  /**
   * Returns the value of attribute FREMD_KAN_ID.
   */
  public String getAtt_FREMD_KAN_ID() { return _getAttribute(att_FREMD_KAN_ID); }

  public void setAtt_FREMD_KAN_ID(String value) throws ElementFormatException {
    _setAttribute(att_FREMD_KAN_ID, value);
  }

  public static final int getAttId_FREMD_KAN_ID2() {
    return att_FREMD_KAN_ID2;
  }

  /**
   * Returns the value of attribute FREMD_KAN_ID2.
   */
  public String getAtt_FREMD_KAN_ID2() { return _getAttribute(att_FREMD_KAN_ID2); }

  public void setAtt_FREMD_KAN_ID2(String value) throws ElementFormatException {
    _setAttribute(att_FREMD_KAN_ID2, value);
  }

  public static final int getAttId_FREMD_KAN_ID3() {
    return att_FREMD_KAN_ID3;
  }

  /**
   * Returns the value of attribute FREMD_KAN_ID3.
   */
  public String getAtt_FREMD_KAN_ID3() { return _getAttribute(att_FREMD_KAN_ID3); }

  public void setAtt_FREMD_KAN_ID3(String value) throws ElementFormatException {
    _setAttribute(att_FREMD_KAN_ID3, value);
  }

  public static final int getAttId_FREMD_KAN_ID4() {
    return att_FREMD_KAN_ID4;
  }

  /**
   * Returns the value of attribute FREMD_KAN_ID4.
   */
  public String getAtt_FREMD_KAN_ID4() { return _getAttribute(att_FREMD_KAN_ID4); }

  public void setAtt_FREMD_KAN_ID4(String value) throws ElementFormatException {
    _setAttribute(att_FREMD_KAN_ID4, value);
  }

  public static final int getAttId_ILN_NR_MANDANT() {
    return att_ILN_NR_MANDANT;
  }

  /**
   * Returns the value of attribute ILN_NR_MANDANT.
   */
  public String getAtt_ILN_NR_MANDANT() { return _getAttribute(att_ILN_NR_MANDANT); }

  public void setAtt_ILN_NR_MANDANT(String value) throws ElementFormatException {
    _setAttribute(att_ILN_NR_MANDANT, value);
  }

  public static final int getAttId_KANAL_BEZEICHNUNG() {
    return att_KANAL_BEZEICHNUNG;
  }

  /**
   * Returns the value of attribute KANAL_BEZEICHNUNG.
   */
  public String getAtt_KANAL_BEZEICHNUNG() { return _getAttribute(att_KANAL_BEZEICHNUNG); }

  public void setAtt_KANAL_BEZEICHNUNG(String value) throws ElementFormatException {
    _setAttribute(att_KANAL_BEZEICHNUNG, value);
  }

  public static final int getAttId_VTP_ID_MANDANT() {
    return att_VTP_ID_MANDANT;
  }

  /**
   * Returns the value of attribute VTP_ID_MANDANT.
   */
  public String getAtt_VTP_ID_MANDANT() { return _getAttribute(att_VTP_ID_MANDANT); }

  public void setAtt_VTP_ID_MANDANT(String value) throws ElementFormatException {
    _setAttribute(att_VTP_ID_MANDANT, value);
  }

  public static final int getAttId_ZAEHLERNUMMER() {
    return att_ZAEHLERNUMMER;
  }

  /**
   * Returns the value of attribute ZAEHLERNUMMER.
   */
  public String getAtt_ZAEHLERNUMMER() { return _getAttribute(att_ZAEHLERNUMMER); }

  public void setAtt_ZAEHLERNUMMER(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLERNUMMER, value);
  }

  public static final int getAttId_ZAEHLER_BEZEICHNUNG() {
    return att_ZAEHLER_BEZEICHNUNG;
  }

  /**
   * Returns the value of attribute ZAEHLER_BEZEICHNUNG.
   */
  public String getAtt_ZAEHLER_BEZEICHNUNG() { return _getAttribute(att_ZAEHLER_BEZEICHNUNG); }

  public void setAtt_ZAEHLER_BEZEICHNUNG(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLER_BEZEICHNUNG, value);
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

  //--- Sub Elements ---

  public static final int getElemId_KUNDE() {
    return elemId_KUNDE;
  }

  /**
   * Adds a new child element of type KUNDE and returns it.
   */
  public KUNDE addElem_KUNDE() {
    return (KUNDE)_newSubElement(elemId_KUNDE);
  }

  public void addElem_KUNDE(KUNDE elem) {
    addSubElement(elemId_KUNDE, elem);
  }

  /**
   * Returns all KUNDE sub elements; an empty array if there is none.
   */
  public KUNDE[] getElems_KUNDE() {
    Element[] generic = _getSubElementArray(elemId_KUNDE);
    KUNDE[] ret = new KUNDE[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountKUNDE() {
    return getSubElementCount(elemId_KUNDE);
  }

  public KUNDE getKUNDEAt(int index) {
    return (KUNDE)_getSubElementAt(elemId_KUNDE, index);
  }

  /**
   * Returns the value of the unique KUNDE sub element, or null if it does not exist.
   */
  public String getValue_KUNDE() throws XMLException {
    KUNDE subElem = (KUNDE)_getSubElement(elemId_KUNDE);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique KUNDE sub element, or null if it does not exist.
   */
  public KUNDE getKUNDE() throws XMLException {
    return (KUNDE)_getSubElement(elemId_KUNDE);
  }

  /**
   * Marks the sub element KUNDE as pageable or not pageable (for all STAMMDATEN elements).
   */
  public static void setPageable_KUNDE(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_KUNDE, pagedElementIds)
        : removeInt(elemId_KUNDE, pagedElementIds);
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
      ecountimport_Handler.handle_STAMMDATEN_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_STAMMDATEN(this);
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
