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
 * Represents the XML element KANAL with the attributes BEZEICHNUNG, FREMD_KAN_ID, FREMD_KAN_ID2,
 * FREMD_KAN_ID3, FREMD_KAN_ID4, ILN_NR_MANDANT, VTP_ID_MANDANT and the sub elements
 * KANAL_DETAIL, LASTGANG, PROGNOSE, TAGESLASTPROFIL, VERBRAUCH, ZAEHLERWECHSEL.
 */
public class KANAL extends Abstract_ECOUNTIMPORT_Element implements ECOUNTIMPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "KANAL";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_BEZEICHNUNG = 0;
  public static final String attName_BEZEICHNUNG = "BEZEICHNUNG";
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
  public static final int att_VTP_ID_MANDANT = 6;
  public static final String attName_VTP_ID_MANDANT = "VTP_ID_MANDANT";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// BEZEICHNUNG
    IDataFormatter.TEXT_FORMATTER,// FREMD_KAN_ID
    IDataFormatter.TEXT_FORMATTER,// FREMD_KAN_ID2
    IDataFormatter.TEXT_FORMATTER,// FREMD_KAN_ID3
    IDataFormatter.TEXT_FORMATTER,// FREMD_KAN_ID4
    IDataFormatter.TEXT_FORMATTER,// ILN_NR_MANDANT
    IDataFormatter.TEXT_FORMATTER,// VTP_ID_MANDANT
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_BEZEICHNUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_FREMD_KAN_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_FREMD_KAN_ID2, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_FREMD_KAN_ID3, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_FREMD_KAN_ID4, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_ILN_NR_MANDANT, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_VTP_ID_MANDANT, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_KANAL_DETAIL = 0;
  public static final int elemId_LASTGANG = 1;
  public static final int elemId_PROGNOSE = 2;
  public static final int elemId_TAGESLASTPROFIL = 3;
  public static final int elemId_VERBRAUCH = 4;
  public static final int elemId_ZAEHLERWECHSEL = 5;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNTIMPORT_ElementDefinition("KANAL_DETAIL", 0, -1, ECOUNTIMPORT_ElementType.KANAL_DETAIL),
    new ECOUNTIMPORT_ElementDefinition("LASTGANG", 0, -1, ECOUNTIMPORT_ElementType.LASTGANG),
    new ECOUNTIMPORT_ElementDefinition("PROGNOSE", 0, -1, ECOUNTIMPORT_ElementType.PROGNOSE),
    new ECOUNTIMPORT_ElementDefinition("TAGESLASTPROFIL", 0, -1, ECOUNTIMPORT_ElementType.TAGESLASTPROFIL),
    new ECOUNTIMPORT_ElementDefinition("VERBRAUCH", 0, -1, ECOUNTIMPORT_ElementType.VERBRAUCH),
    new ECOUNTIMPORT_ElementDefinition("ZAEHLERWECHSEL", 0, -1, ECOUNTIMPORT_ElementType.ZAEHLERWECHSEL),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public KANAL() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTIMPORT_Element or null.
   */
  public KANAL(Element parent) {
    this((ECOUNTIMPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public KANAL(ECOUNTIMPORT_Element parent, ECOUNTIMPORT_ElementFactory elemFactory) {
    super(parent, ECOUNTIMPORT_ElementType.KANAL, elemFactory);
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

  public static final int getAttId_BEZEICHNUNG() {
    return att_BEZEICHNUNG;
  }

  /**
   * Returns the value of attribute BEZEICHNUNG.
   */
  public String getAtt_BEZEICHNUNG() { return _getAttribute(att_BEZEICHNUNG); }

  public void setAtt_BEZEICHNUNG(String value) throws ElementFormatException {
    _setAttribute(att_BEZEICHNUNG, value);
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

  //--- Sub Elements ---

  public static final int getElemId_KANAL_DETAIL() {
    return elemId_KANAL_DETAIL;
  }

  /**
   * Adds a new child element of type KANAL_DETAIL and returns it.
   */
  public KANAL_DETAIL addElem_KANAL_DETAIL() {
    return (KANAL_DETAIL)_newSubElement(elemId_KANAL_DETAIL);
  }

  public void addElem_KANAL_DETAIL(KANAL_DETAIL elem) {
    addSubElement(elemId_KANAL_DETAIL, elem);
  }

  /**
   * Returns all KANAL_DETAIL sub elements; an empty array if there is none.
   */
  public KANAL_DETAIL[] getElems_KANAL_DETAIL() {
    Element[] generic = _getSubElementArray(elemId_KANAL_DETAIL);
    KANAL_DETAIL[] ret = new KANAL_DETAIL[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountKANAL_DETAIL() {
    return getSubElementCount(elemId_KANAL_DETAIL);
  }

  public KANAL_DETAIL getKANAL_DETAILAt(int index) {
    return (KANAL_DETAIL)_getSubElementAt(elemId_KANAL_DETAIL, index);
  }

  /**
   * Returns the value of the unique KANAL_DETAIL sub element, or null if it does not exist.
   */
  public String getValue_KANAL_DETAIL() throws XMLException {
    KANAL_DETAIL subElem = (KANAL_DETAIL)_getSubElement(elemId_KANAL_DETAIL);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique KANAL_DETAIL sub element, or null if it does not exist.
   */
  public KANAL_DETAIL getKANAL_DETAIL() throws XMLException {
    return (KANAL_DETAIL)_getSubElement(elemId_KANAL_DETAIL);
  }

  /**
   * Marks the sub element KANAL_DETAIL as pageable or not pageable (for all KANAL elements).
   */
  public static void setPageable_KANAL_DETAIL(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_KANAL_DETAIL, pagedElementIds)
        : removeInt(elemId_KANAL_DETAIL, pagedElementIds);
  }

  public static final int getElemId_LASTGANG() {
    return elemId_LASTGANG;
  }

  /**
   * Adds a new child element of type LASTGANG and returns it.
   */
  public LASTGANG addElem_LASTGANG() {
    return (LASTGANG)_newSubElement(elemId_LASTGANG);
  }

  public void addElem_LASTGANG(LASTGANG elem) {
    addSubElement(elemId_LASTGANG, elem);
  }

  /**
   * Returns all LASTGANG sub elements; an empty array if there is none.
   */
  public LASTGANG[] getElems_LASTGANG() {
    Element[] generic = _getSubElementArray(elemId_LASTGANG);
    LASTGANG[] ret = new LASTGANG[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountLASTGANG() {
    return getSubElementCount(elemId_LASTGANG);
  }

  public LASTGANG getLASTGANGAt(int index) {
    return (LASTGANG)_getSubElementAt(elemId_LASTGANG, index);
  }

  /**
   * Returns the value of the unique LASTGANG sub element, or null if it does not exist.
   */
  public String getValue_LASTGANG() throws XMLException {
    LASTGANG subElem = (LASTGANG)_getSubElement(elemId_LASTGANG);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique LASTGANG sub element, or null if it does not exist.
   */
  public LASTGANG getLASTGANG() throws XMLException {
    return (LASTGANG)_getSubElement(elemId_LASTGANG);
  }

  /**
   * Marks the sub element LASTGANG as pageable or not pageable (for all KANAL elements).
   */
  public static void setPageable_LASTGANG(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_LASTGANG, pagedElementIds)
        : removeInt(elemId_LASTGANG, pagedElementIds);
  }

  public static final int getElemId_PROGNOSE() {
    return elemId_PROGNOSE;
  }

  /**
   * Adds a new child element of type PROGNOSE and returns it.
   */
  public PROGNOSE addElem_PROGNOSE() {
    return (PROGNOSE)_newSubElement(elemId_PROGNOSE);
  }

  public void addElem_PROGNOSE(PROGNOSE elem) {
    addSubElement(elemId_PROGNOSE, elem);
  }

  /**
   * Returns all PROGNOSE sub elements; an empty array if there is none.
   */
  public PROGNOSE[] getElems_PROGNOSE() {
    Element[] generic = _getSubElementArray(elemId_PROGNOSE);
    PROGNOSE[] ret = new PROGNOSE[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountPROGNOSE() {
    return getSubElementCount(elemId_PROGNOSE);
  }

  public PROGNOSE getPROGNOSEAt(int index) {
    return (PROGNOSE)_getSubElementAt(elemId_PROGNOSE, index);
  }

  /**
   * Returns the value of the unique PROGNOSE sub element, or null if it does not exist.
   */
  public String getValue_PROGNOSE() throws XMLException {
    PROGNOSE subElem = (PROGNOSE)_getSubElement(elemId_PROGNOSE);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique PROGNOSE sub element, or null if it does not exist.
   */
  public PROGNOSE getPROGNOSE() throws XMLException {
    return (PROGNOSE)_getSubElement(elemId_PROGNOSE);
  }

  /**
   * Marks the sub element PROGNOSE as pageable or not pageable (for all KANAL elements).
   */
  public static void setPageable_PROGNOSE(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_PROGNOSE, pagedElementIds)
        : removeInt(elemId_PROGNOSE, pagedElementIds);
  }

  public static final int getElemId_TAGESLASTPROFIL() {
    return elemId_TAGESLASTPROFIL;
  }

  /**
   * Adds a new child element of type TAGESLASTPROFIL and returns it.
   */
  public TAGESLASTPROFIL addElem_TAGESLASTPROFIL() {
    return (TAGESLASTPROFIL)_newSubElement(elemId_TAGESLASTPROFIL);
  }

  public void addElem_TAGESLASTPROFIL(TAGESLASTPROFIL elem) {
    addSubElement(elemId_TAGESLASTPROFIL, elem);
  }

  /**
   * Returns all TAGESLASTPROFIL sub elements; an empty array if there is none.
   */
  public TAGESLASTPROFIL[] getElems_TAGESLASTPROFIL() {
    Element[] generic = _getSubElementArray(elemId_TAGESLASTPROFIL);
    TAGESLASTPROFIL[] ret = new TAGESLASTPROFIL[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountTAGESLASTPROFIL() {
    return getSubElementCount(elemId_TAGESLASTPROFIL);
  }

  public TAGESLASTPROFIL getTAGESLASTPROFILAt(int index) {
    return (TAGESLASTPROFIL)_getSubElementAt(elemId_TAGESLASTPROFIL, index);
  }

  /**
   * Returns the value of the unique TAGESLASTPROFIL sub element, or null if it does not exist.
   */
  public String getValue_TAGESLASTPROFIL() throws XMLException {
    TAGESLASTPROFIL subElem = (TAGESLASTPROFIL)_getSubElement(elemId_TAGESLASTPROFIL);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique TAGESLASTPROFIL sub element, or null if it does not exist.
   */
  public TAGESLASTPROFIL getTAGESLASTPROFIL() throws XMLException {
    return (TAGESLASTPROFIL)_getSubElement(elemId_TAGESLASTPROFIL);
  }

  /**
   * Marks the sub element TAGESLASTPROFIL as pageable or not pageable (for all KANAL elements).
   */
  public static void setPageable_TAGESLASTPROFIL(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_TAGESLASTPROFIL, pagedElementIds)
        : removeInt(elemId_TAGESLASTPROFIL, pagedElementIds);
  }

  public static final int getElemId_VERBRAUCH() {
    return elemId_VERBRAUCH;
  }

  /**
   * Adds a new child element of type VERBRAUCH and returns it.
   */
  public VERBRAUCH addElem_VERBRAUCH() {
    return (VERBRAUCH)_newSubElement(elemId_VERBRAUCH);
  }

  public void addElem_VERBRAUCH(VERBRAUCH elem) {
    addSubElement(elemId_VERBRAUCH, elem);
  }

  /**
   * Returns all VERBRAUCH sub elements; an empty array if there is none.
   */
  public VERBRAUCH[] getElems_VERBRAUCH() {
    Element[] generic = _getSubElementArray(elemId_VERBRAUCH);
    VERBRAUCH[] ret = new VERBRAUCH[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountVERBRAUCH() {
    return getSubElementCount(elemId_VERBRAUCH);
  }

  public VERBRAUCH getVERBRAUCHAt(int index) {
    return (VERBRAUCH)_getSubElementAt(elemId_VERBRAUCH, index);
  }

  /**
   * Returns the value of the unique VERBRAUCH sub element, or null if it does not exist.
   */
  public String getValue_VERBRAUCH() throws XMLException {
    VERBRAUCH subElem = (VERBRAUCH)_getSubElement(elemId_VERBRAUCH);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique VERBRAUCH sub element, or null if it does not exist.
   */
  public VERBRAUCH getVERBRAUCH() throws XMLException {
    return (VERBRAUCH)_getSubElement(elemId_VERBRAUCH);
  }

  /**
   * Marks the sub element VERBRAUCH as pageable or not pageable (for all KANAL elements).
   */
  public static void setPageable_VERBRAUCH(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_VERBRAUCH, pagedElementIds)
        : removeInt(elemId_VERBRAUCH, pagedElementIds);
  }

  public static final int getElemId_ZAEHLERWECHSEL() {
    return elemId_ZAEHLERWECHSEL;
  }

  /**
   * Adds a new child element of type ZAEHLERWECHSEL and returns it.
   */
  public ZAEHLERWECHSEL addElem_ZAEHLERWECHSEL() {
    return (ZAEHLERWECHSEL)_newSubElement(elemId_ZAEHLERWECHSEL);
  }

  public void addElem_ZAEHLERWECHSEL(ZAEHLERWECHSEL elem) {
    addSubElement(elemId_ZAEHLERWECHSEL, elem);
  }

  /**
   * Returns all ZAEHLERWECHSEL sub elements; an empty array if there is none.
   */
  public ZAEHLERWECHSEL[] getElems_ZAEHLERWECHSEL() {
    Element[] generic = _getSubElementArray(elemId_ZAEHLERWECHSEL);
    ZAEHLERWECHSEL[] ret = new ZAEHLERWECHSEL[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountZAEHLERWECHSEL() {
    return getSubElementCount(elemId_ZAEHLERWECHSEL);
  }

  public ZAEHLERWECHSEL getZAEHLERWECHSELAt(int index) {
    return (ZAEHLERWECHSEL)_getSubElementAt(elemId_ZAEHLERWECHSEL, index);
  }

  /**
   * Returns the value of the unique ZAEHLERWECHSEL sub element, or null if it does not exist.
   */
  public String getValue_ZAEHLERWECHSEL() throws XMLException {
    ZAEHLERWECHSEL subElem = (ZAEHLERWECHSEL)_getSubElement(elemId_ZAEHLERWECHSEL);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ZAEHLERWECHSEL sub element, or null if it does not exist.
   */
  public ZAEHLERWECHSEL getZAEHLERWECHSEL() throws XMLException {
    return (ZAEHLERWECHSEL)_getSubElement(elemId_ZAEHLERWECHSEL);
  }

  /**
   * Marks the sub element ZAEHLERWECHSEL as pageable or not pageable (for all KANAL elements).
   */
  public static void setPageable_ZAEHLERWECHSEL(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_ZAEHLERWECHSEL, pagedElementIds)
        : removeInt(elemId_ZAEHLERWECHSEL, pagedElementIds);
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
      ecountimport_Handler.handle_KANAL_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_KANAL(this);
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
