package de.lornerio.ecount.exportcom.xml.ecountexport;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.DataTypeText;
import de.lornerio.xml.dtype.IDataType;

/**
 * Represents the XML element LINIE with the attributes EDIS_ERWEITERUNG, EDIS_KENNZEICHEN,
 * LINIEN_ID, TYP, WEB_BEZEICHNUNG and the sub elements TAGESLASTPROFIL, VERBRAUCHSDATEN,
 * LINIEN_DETAIL, ROHDATEN, LUECKEN.
 */
public class LINIE extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "LINIE";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_EDIS_ERWEITERUNG = 0;
  public static final String attName_EDIS_ERWEITERUNG = "EDIS_ERWEITERUNG";
  public static final int att_EDIS_KENNZEICHEN = 1;
  public static final String attName_EDIS_KENNZEICHEN = "EDIS_KENNZEICHEN";
  public static final int att_LINIEN_ID = 2;
  public static final String attName_LINIEN_ID = "LINIEN_ID";
  public static final int att_TYP = 3;
  public static final String attName_TYP = "TYP";
  public static final int att_WEB_BEZEICHNUNG = 4;
  public static final String attName_WEB_BEZEICHNUNG = "WEB_BEZEICHNUNG";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_EDIS_ERWEITERUNG, 0),
    new AttributeDefinition(attName_EDIS_KENNZEICHEN, 0),
    new AttributeDefinition(attName_LINIEN_ID, 0),
    new AttributeDefinition(attName_TYP, 0),
    new AttributeDefinition(attName_WEB_BEZEICHNUNG, 0),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_TAGESLASTPROFIL = 0;
  public static final int elemId_VERBRAUCHSDATEN = 1;
  public static final int elemId_LINIEN_DETAIL = 2;
  public static final int elemId_ROHDATEN = 3;
  public static final int elemId_LUECKEN = 4;

  private static final ElementDefinition[] elemDefs = {
    new ECOUNTEXPORT_ElementDefinition("TAGESLASTPROFIL", 0, -1, ECOUNTEXPORT_ElementType.TAGESLASTPROFIL),
    new ECOUNTEXPORT_ElementDefinition("VERBRAUCHSDATEN", 0, -1, ECOUNTEXPORT_ElementType.VERBRAUCHSDATEN),
    new ECOUNTEXPORT_ElementDefinition("LINIEN_DETAIL", 0, -1, ECOUNTEXPORT_ElementType.LINIEN_DETAIL),
    new ECOUNTEXPORT_ElementDefinition("ROHDATEN", 0, -1, ECOUNTEXPORT_ElementType.ROHDATEN),
    new ECOUNTEXPORT_ElementDefinition("LUECKEN", 0, -1, ECOUNTEXPORT_ElementType.LUECKEN),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public LINIE() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public LINIE(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public LINIE(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
          new DataTypeText(),// EDIS_ERWEITERUNG
          new DataTypeText(),// EDIS_KENNZEICHEN
          new DataTypeText(),// LINIEN_ID
          new DataTypeText(),// TYP
          new DataTypeText(),// WEB_BEZEICHNUNG
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.LINIE, elemFactory);
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        setElementHandler(h);
      }
    }
  }

  protected IDataType getAttributeValue(int attId) {
    return attributeValues[attId];
  }

  //--- Attributes ---

  public static final int getAttId_EDIS_ERWEITERUNG() {
    return att_EDIS_ERWEITERUNG;
  }

  /**
   * Returns the value of attribute EDIS_ERWEITERUNG.
   */
  public String getAtt_EDIS_ERWEITERUNG() { return _getAttribute(att_EDIS_ERWEITERUNG); }

  public void setAtt_EDIS_ERWEITERUNG(String value) throws ElementFormatException {
    _setAttribute(att_EDIS_ERWEITERUNG, value);
  }

  public static final int getAttId_EDIS_KENNZEICHEN() {
    return att_EDIS_KENNZEICHEN;
  }

  /**
   * Returns the value of attribute EDIS_KENNZEICHEN.
   */
  public String getAtt_EDIS_KENNZEICHEN() { return _getAttribute(att_EDIS_KENNZEICHEN); }

  public void setAtt_EDIS_KENNZEICHEN(String value) throws ElementFormatException {
    _setAttribute(att_EDIS_KENNZEICHEN, value);
  }

  public static final int getAttId_LINIEN_ID() {
    return att_LINIEN_ID;
  }

  /**
   * Returns the value of attribute LINIEN_ID.
   */
  public String getAtt_LINIEN_ID() { return _getAttribute(att_LINIEN_ID); }

  public void setAtt_LINIEN_ID(String value) throws ElementFormatException {
    _setAttribute(att_LINIEN_ID, value);
  }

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

  public static final int getAttId_WEB_BEZEICHNUNG() {
    return att_WEB_BEZEICHNUNG;
  }

  /**
   * Returns the value of attribute WEB_BEZEICHNUNG.
   */
  public String getAtt_WEB_BEZEICHNUNG() { return _getAttribute(att_WEB_BEZEICHNUNG); }

  public void setAtt_WEB_BEZEICHNUNG(String value) throws ElementFormatException {
    _setAttribute(att_WEB_BEZEICHNUNG, value);
  }

  //--- Sub Elements ---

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
   * Marks the sub element TAGESLASTPROFIL as pageable or not pageable (for all LINIE elements).
   */
  public static void setPageable_TAGESLASTPROFIL(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_TAGESLASTPROFIL, pagedElementIds)
        : BaseElement.removeInt(elemId_TAGESLASTPROFIL, pagedElementIds);
  }

  public static final int getElemId_VERBRAUCHSDATEN() {
    return elemId_VERBRAUCHSDATEN;
  }

  /**
   * Adds a new child element of type VERBRAUCHSDATEN and returns it.
   */
  public VERBRAUCHSDATEN addElem_VERBRAUCHSDATEN() {
    return (VERBRAUCHSDATEN)_newSubElement(elemId_VERBRAUCHSDATEN);
  }

  public void addElem_VERBRAUCHSDATEN(VERBRAUCHSDATEN elem) {
    addSubElement(elemId_VERBRAUCHSDATEN, elem);
  }

  /**
   * Returns all VERBRAUCHSDATEN sub elements; an empty array if there is none.
   */
  public VERBRAUCHSDATEN[] getElems_VERBRAUCHSDATEN() {
    Element[] generic = _getSubElementArray(elemId_VERBRAUCHSDATEN);
    VERBRAUCHSDATEN[] ret = new VERBRAUCHSDATEN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountVERBRAUCHSDATEN() {
    return getSubElementCount(elemId_VERBRAUCHSDATEN);
  }

  public VERBRAUCHSDATEN getVERBRAUCHSDATENAt(int index) {
    return (VERBRAUCHSDATEN)_getSubElementAt(elemId_VERBRAUCHSDATEN, index);
  }

  /**
   * Returns the value of the unique VERBRAUCHSDATEN sub element, or null if it does not exist.
   */
  public String getValue_VERBRAUCHSDATEN() throws XMLException {
    VERBRAUCHSDATEN subElem = (VERBRAUCHSDATEN)_getSubElement(elemId_VERBRAUCHSDATEN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique VERBRAUCHSDATEN sub element, or null if it does not exist.
   */
  public VERBRAUCHSDATEN getVERBRAUCHSDATEN() throws XMLException {
    return (VERBRAUCHSDATEN)_getSubElement(elemId_VERBRAUCHSDATEN);
  }

  /**
   * Marks the sub element VERBRAUCHSDATEN as pageable or not pageable (for all LINIE elements).
   */
  public static void setPageable_VERBRAUCHSDATEN(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_VERBRAUCHSDATEN, pagedElementIds)
        : BaseElement.removeInt(elemId_VERBRAUCHSDATEN, pagedElementIds);
  }

  public static final int getElemId_LINIEN_DETAIL() {
    return elemId_LINIEN_DETAIL;
  }

  /**
   * Adds a new child element of type LINIEN_DETAIL and returns it.
   */
  public LINIEN_DETAIL addElem_LINIEN_DETAIL() {
    return (LINIEN_DETAIL)_newSubElement(elemId_LINIEN_DETAIL);
  }

  public void addElem_LINIEN_DETAIL(LINIEN_DETAIL elem) {
    addSubElement(elemId_LINIEN_DETAIL, elem);
  }

  /**
   * Returns all LINIEN_DETAIL sub elements; an empty array if there is none.
   */
  public LINIEN_DETAIL[] getElems_LINIEN_DETAIL() {
    Element[] generic = _getSubElementArray(elemId_LINIEN_DETAIL);
    LINIEN_DETAIL[] ret = new LINIEN_DETAIL[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountLINIEN_DETAIL() {
    return getSubElementCount(elemId_LINIEN_DETAIL);
  }

  public LINIEN_DETAIL getLINIEN_DETAILAt(int index) {
    return (LINIEN_DETAIL)_getSubElementAt(elemId_LINIEN_DETAIL, index);
  }

  /**
   * Returns the value of the unique LINIEN_DETAIL sub element, or null if it does not exist.
   */
  public String getValue_LINIEN_DETAIL() throws XMLException {
    LINIEN_DETAIL subElem = (LINIEN_DETAIL)_getSubElement(elemId_LINIEN_DETAIL);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique LINIEN_DETAIL sub element, or null if it does not exist.
   */
  public LINIEN_DETAIL getLINIEN_DETAIL() throws XMLException {
    return (LINIEN_DETAIL)_getSubElement(elemId_LINIEN_DETAIL);
  }

  /**
   * Marks the sub element LINIEN_DETAIL as pageable or not pageable (for all LINIE elements).
   */
  public static void setPageable_LINIEN_DETAIL(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_LINIEN_DETAIL, pagedElementIds)
        : BaseElement.removeInt(elemId_LINIEN_DETAIL, pagedElementIds);
  }

  public static final int getElemId_ROHDATEN() {
    return elemId_ROHDATEN;
  }

  /**
   * Adds a new child element of type ROHDATEN and returns it.
   */
  public ROHDATEN addElem_ROHDATEN() {
    return (ROHDATEN)_newSubElement(elemId_ROHDATEN);
  }

  public void addElem_ROHDATEN(ROHDATEN elem) {
    addSubElement(elemId_ROHDATEN, elem);
  }

  /**
   * Returns all ROHDATEN sub elements; an empty array if there is none.
   */
  public ROHDATEN[] getElems_ROHDATEN() {
    Element[] generic = _getSubElementArray(elemId_ROHDATEN);
    ROHDATEN[] ret = new ROHDATEN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountROHDATEN() {
    return getSubElementCount(elemId_ROHDATEN);
  }

  public ROHDATEN getROHDATENAt(int index) {
    return (ROHDATEN)_getSubElementAt(elemId_ROHDATEN, index);
  }

  /**
   * Returns the value of the unique ROHDATEN sub element, or null if it does not exist.
   */
  public String getValue_ROHDATEN() throws XMLException {
    ROHDATEN subElem = (ROHDATEN)_getSubElement(elemId_ROHDATEN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ROHDATEN sub element, or null if it does not exist.
   */
  public ROHDATEN getROHDATEN() throws XMLException {
    return (ROHDATEN)_getSubElement(elemId_ROHDATEN);
  }

  /**
   * Marks the sub element ROHDATEN as pageable or not pageable (for all LINIE elements).
   */
  public static void setPageable_ROHDATEN(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_ROHDATEN, pagedElementIds)
        : BaseElement.removeInt(elemId_ROHDATEN, pagedElementIds);
  }

  public static final int getElemId_LUECKEN() {
    return elemId_LUECKEN;
  }

  /**
   * Adds a new child element of type LUECKEN and returns it.
   */
  public LUECKEN addElem_LUECKEN() {
    return (LUECKEN)_newSubElement(elemId_LUECKEN);
  }

  public void addElem_LUECKEN(LUECKEN elem) {
    addSubElement(elemId_LUECKEN, elem);
  }

  /**
   * Returns all LUECKEN sub elements; an empty array if there is none.
   */
  public LUECKEN[] getElems_LUECKEN() {
    Element[] generic = _getSubElementArray(elemId_LUECKEN);
    LUECKEN[] ret = new LUECKEN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountLUECKEN() {
    return getSubElementCount(elemId_LUECKEN);
  }

  public LUECKEN getLUECKENAt(int index) {
    return (LUECKEN)_getSubElementAt(elemId_LUECKEN, index);
  }

  /**
   * Returns the value of the unique LUECKEN sub element, or null if it does not exist.
   */
  public String getValue_LUECKEN() throws XMLException {
    LUECKEN subElem = (LUECKEN)_getSubElement(elemId_LUECKEN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique LUECKEN sub element, or null if it does not exist.
   */
  public LUECKEN getLUECKEN() throws XMLException {
    return (LUECKEN)_getSubElement(elemId_LUECKEN);
  }

  /**
   * Marks the sub element LUECKEN as pageable or not pageable (for all LINIE elements).
   */
  public static void setPageable_LUECKEN(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_LUECKEN, pagedElementIds)
        : BaseElement.removeInt(elemId_LUECKEN, pagedElementIds);
  }

  //--- Event targets ---

  private transient ECOUNTEXPORT_Handler ecountexport_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    return (ecountexport_Handler != null) ? ecountexport_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    if(handler instanceof ECOUNTEXPORT_Handler) {
      ecountexport_Handler = (ECOUNTEXPORT_Handler)handler;
      this.handler = null;
    } else {
      ecountexport_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_LINIE_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_LINIE(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecountexport_Handler = null;
    handler = null;
  }

  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
