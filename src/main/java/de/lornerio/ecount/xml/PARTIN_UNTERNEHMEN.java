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
 * Represents the XML element PARTIN_UNTERNEHMEN with the attributes E_MAIL, GERICHT, HR_NR,
 * INTERNETSEITE, LINK_ZERTIFIKATE, POSTFACH, STRASSE, TYP, ZERTIFIKATSAUSSTELLER,
 * ZERTIFIKATSNUTZER, NAME1, NAME2, NAME3, NAME4, HAUSNR, ORTSTEIL, ORT, PLZ, LAND, UST, ST_NR,
 * FAXNUMMER and the sub elements PARTIN_BANK, PARTIN_ERREICHBARKEITEN.
 */
public class PARTIN_UNTERNEHMEN extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "PARTIN_UNTERNEHMEN";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_E_MAIL = 0;
  public static final String attName_E_MAIL = "E_MAIL";
  public static final int att_GERICHT = 1;
  public static final String attName_GERICHT = "GERICHT";
  public static final int att_HR_NR = 2;
  public static final String attName_HR_NR = "HR_NR";
  public static final int att_INTERNETSEITE = 3;
  public static final String attName_INTERNETSEITE = "INTERNETSEITE";
  public static final int att_LINK_ZERTIFIKATE = 4;
  public static final String attName_LINK_ZERTIFIKATE = "LINK_ZERTIFIKATE";
  public static final int att_POSTFACH = 5;
  public static final String attName_POSTFACH = "POSTFACH";
  public static final int att_STRASSE = 6;
  public static final String attName_STRASSE = "STRASSE";
  public static final int att_TYP = 7;
  public static final String attName_TYP = "TYP";
  public static final int att_ZERTIFIKATSAUSSTELLER = 8;
  public static final String attName_ZERTIFIKATSAUSSTELLER = "ZERTIFIKATSAUSSTELLER";
  public static final int att_ZERTIFIKATSNUTZER = 9;
  public static final String attName_ZERTIFIKATSNUTZER = "ZERTIFIKATSNUTZER";
  public static final int att_NAME1 = 10;
  public static final String attName_NAME1 = "NAME1";
  public static final int att_NAME2 = 11;
  public static final String attName_NAME2 = "NAME2";
  public static final int att_NAME3 = 12;
  public static final String attName_NAME3 = "NAME3";
  public static final int att_NAME4 = 13;
  public static final String attName_NAME4 = "NAME4";
  public static final int att_HAUSNR = 14;
  public static final String attName_HAUSNR = "HAUSNR";
  public static final int att_ORTSTEIL = 15;
  public static final String attName_ORTSTEIL = "ORTSTEIL";
  public static final int att_ORT = 16;
  public static final String attName_ORT = "ORT";
  public static final int att_PLZ = 17;
  public static final String attName_PLZ = "PLZ";
  public static final int att_LAND = 18;
  public static final String attName_LAND = "LAND";
  public static final int att_UST = 19;
  public static final String attName_UST = "UST";
  public static final int att_ST_NR = 20;
  public static final String attName_ST_NR = "ST_NR";
  public static final int att_FAXNUMMER = 21;
  public static final String attName_FAXNUMMER = "FAXNUMMER";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// E_MAIL
    IDataFormatter.TEXT_FORMATTER,// GERICHT
    IDataFormatter.TEXT_FORMATTER,// HR_NR
    IDataFormatter.TEXT_FORMATTER,// INTERNETSEITE
    IDataFormatter.TEXT_FORMATTER,// LINK_ZERTIFIKATE
    IDataFormatter.TEXT_FORMATTER,// POSTFACH
    IDataFormatter.TEXT_FORMATTER,// STRASSE
    IDataFormatter.TEXT_FORMATTER,// TYP
    IDataFormatter.TEXT_FORMATTER,// ZERTIFIKATSAUSSTELLER
    IDataFormatter.TEXT_FORMATTER,// ZERTIFIKATSNUTZER
    IDataFormatter.TEXT_FORMATTER,// NAME1
    IDataFormatter.TEXT_FORMATTER,// NAME2
    IDataFormatter.TEXT_FORMATTER,// NAME3
    IDataFormatter.TEXT_FORMATTER,// NAME4
    IDataFormatter.TEXT_FORMATTER,// HAUSNR
    IDataFormatter.TEXT_FORMATTER,// ORTSTEIL
    IDataFormatter.TEXT_FORMATTER,// ORT
    IDataFormatter.TEXT_FORMATTER,// PLZ
    IDataFormatter.TEXT_FORMATTER,// LAND
    IDataFormatter.TEXT_FORMATTER,// UST
    IDataFormatter.TEXT_FORMATTER,// ST_NR
    IDataFormatter.TEXT_FORMATTER,// FAXNUMMER
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_E_MAIL, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_GERICHT, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_HR_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_INTERNETSEITE, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_LINK_ZERTIFIKATE, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_POSTFACH, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_STRASSE, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_ZERTIFIKATSAUSSTELLER, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_ZERTIFIKATSNUTZER, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_NAME1, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_NAME2, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_NAME3, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_NAME4, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_HAUSNR, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_ORTSTEIL, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_ORT, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_PLZ, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_LAND, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_UST, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_ST_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
    new AttributeDefinition2(attName_FAXNUMMER, AttributeDefinition.USE_OPTIONAL, attFormatters[21]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_PARTIN_BANK = 0;
  public static final int elemId_PARTIN_ERREICHBARKEITEN = 1;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("PARTIN_BANK", 0, -1, ECOUNT_ElementType.PARTIN_BANK),
    new ECOUNT_ElementDefinition("PARTIN_ERREICHBARKEITEN", 0, -1, ECOUNT_ElementType.PARTIN_ERREICHBARKEITEN),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public PARTIN_UNTERNEHMEN() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public PARTIN_UNTERNEHMEN(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public PARTIN_UNTERNEHMEN(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.PARTIN_UNTERNEHMEN, elemFactory);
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

  public static final int getAttId_E_MAIL() {
    return att_E_MAIL;
  }

  /**
   * Returns the value of attribute E_MAIL.
   */
  public String getAtt_E_MAIL() { return _getAttribute(att_E_MAIL); }

  public void setAtt_E_MAIL(String value) throws ElementFormatException {
    _setAttribute(att_E_MAIL, value);
  }

  public static final int getAttId_GERICHT() {
    return att_GERICHT;
  }

  /**
   * Returns the value of attribute GERICHT.
   */
  public String getAtt_GERICHT() { return _getAttribute(att_GERICHT); }

  public void setAtt_GERICHT(String value) throws ElementFormatException {
    _setAttribute(att_GERICHT, value);
  }

  public static final int getAttId_HR_NR() {
    return att_HR_NR;
  }

  /**
   * Returns the value of attribute HR_NR.
   */
  public String getAtt_HR_NR() { return _getAttribute(att_HR_NR); }

  public void setAtt_HR_NR(String value) throws ElementFormatException {
    _setAttribute(att_HR_NR, value);
  }

  public static final int getAttId_INTERNETSEITE() {
    return att_INTERNETSEITE;
  }

  /**
   * Returns the value of attribute INTERNETSEITE.
   */
  public String getAtt_INTERNETSEITE() { return _getAttribute(att_INTERNETSEITE); }

  public void setAtt_INTERNETSEITE(String value) throws ElementFormatException {
    _setAttribute(att_INTERNETSEITE, value);
  }

  public static final int getAttId_LINK_ZERTIFIKATE() {
    return att_LINK_ZERTIFIKATE;
  }

  /**
   * Returns the value of attribute LINK_ZERTIFIKATE.
   */
  public String getAtt_LINK_ZERTIFIKATE() { return _getAttribute(att_LINK_ZERTIFIKATE); }

  public void setAtt_LINK_ZERTIFIKATE(String value) throws ElementFormatException {
    _setAttribute(att_LINK_ZERTIFIKATE, value);
  }

  public static final int getAttId_POSTFACH() {
    return att_POSTFACH;
  }

  /**
   * Returns the value of attribute POSTFACH.
   */
  public String getAtt_POSTFACH() { return _getAttribute(att_POSTFACH); }

  public void setAtt_POSTFACH(String value) throws ElementFormatException {
    _setAttribute(att_POSTFACH, value);
  }

  public static final int getAttId_STRASSE() {
    return att_STRASSE;
  }

  /**
   * Returns the value of attribute STRASSE.
   */
  public String getAtt_STRASSE() { return _getAttribute(att_STRASSE); }

  public void setAtt_STRASSE(String value) throws ElementFormatException {
    _setAttribute(att_STRASSE, value);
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

  public static final int getAttId_NAME1() {
    return att_NAME1;
  }

  /**
   * Returns the value of attribute NAME1.
   */
  public String getAtt_NAME1() { return _getAttribute(att_NAME1); }

  public void setAtt_NAME1(String value) throws ElementFormatException {
    _setAttribute(att_NAME1, value);
  }

  public static final int getAttId_NAME2() {
    return att_NAME2;
  }

  /**
   * Returns the value of attribute NAME2.
   */
  public String getAtt_NAME2() { return _getAttribute(att_NAME2); }

  public void setAtt_NAME2(String value) throws ElementFormatException {
    _setAttribute(att_NAME2, value);
  }

  public static final int getAttId_NAME3() {
    return att_NAME3;
  }

  /**
   * Returns the value of attribute NAME3.
   */
  public String getAtt_NAME3() { return _getAttribute(att_NAME3); }

  public void setAtt_NAME3(String value) throws ElementFormatException {
    _setAttribute(att_NAME3, value);
  }

  public static final int getAttId_NAME4() {
    return att_NAME4;
  }

  /**
   * Returns the value of attribute NAME4.
   */
  public String getAtt_NAME4() { return _getAttribute(att_NAME4); }

  public void setAtt_NAME4(String value) throws ElementFormatException {
    _setAttribute(att_NAME4, value);
  }

  public static final int getAttId_HAUSNR() {
    return att_HAUSNR;
  }

  /**
   * Returns the value of attribute HAUSNR.
   */
  public String getAtt_HAUSNR() { return _getAttribute(att_HAUSNR); }

  public void setAtt_HAUSNR(String value) throws ElementFormatException {
    _setAttribute(att_HAUSNR, value);
  }

  public static final int getAttId_ORTSTEIL() {
    return att_ORTSTEIL;
  }

  /**
   * Returns the value of attribute ORTSTEIL.
   */
  public String getAtt_ORTSTEIL() { return _getAttribute(att_ORTSTEIL); }

  public void setAtt_ORTSTEIL(String value) throws ElementFormatException {
    _setAttribute(att_ORTSTEIL, value);
  }

  public static final int getAttId_ORT() {
    return att_ORT;
  }

  /**
   * Returns the value of attribute ORT.
   */
  public String getAtt_ORT() { return _getAttribute(att_ORT); }

  public void setAtt_ORT(String value) throws ElementFormatException {
    _setAttribute(att_ORT, value);
  }

  public static final int getAttId_PLZ() {
    return att_PLZ;
  }

  /**
   * Returns the value of attribute PLZ.
   */
  public String getAtt_PLZ() { return _getAttribute(att_PLZ); }

  public void setAtt_PLZ(String value) throws ElementFormatException {
    _setAttribute(att_PLZ, value);
  }

  public static final int getAttId_LAND() {
    return att_LAND;
  }

  /**
   * Returns the value of attribute LAND.
   */
  public String getAtt_LAND() { return _getAttribute(att_LAND); }

  public void setAtt_LAND(String value) throws ElementFormatException {
    _setAttribute(att_LAND, value);
  }

  public static final int getAttId_UST() {
    return att_UST;
  }

  /**
   * Returns the value of attribute UST.
   */
  public String getAtt_UST() { return _getAttribute(att_UST); }

  public void setAtt_UST(String value) throws ElementFormatException {
    _setAttribute(att_UST, value);
  }

  public static final int getAttId_ST_NR() {
    return att_ST_NR;
  }

  /**
   * Returns the value of attribute ST_NR.
   */
  public String getAtt_ST_NR() { return _getAttribute(att_ST_NR); }

  public void setAtt_ST_NR(String value) throws ElementFormatException {
    _setAttribute(att_ST_NR, value);
  }

  public static final int getAttId_FAXNUMMER() {
    return att_FAXNUMMER;
  }

  /**
   * Returns the value of attribute FAXNUMMER.
   */
  public String getAtt_FAXNUMMER() { return _getAttribute(att_FAXNUMMER); }

  public void setAtt_FAXNUMMER(String value) throws ElementFormatException {
    _setAttribute(att_FAXNUMMER, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_PARTIN_BANK() {
    return elemId_PARTIN_BANK;
  }

  /**
   * Adds a new child element of type PARTIN_BANK and returns it.
   */
  public PARTIN_BANK addElem_PARTIN_BANK() {
    return (PARTIN_BANK)_newSubElement(elemId_PARTIN_BANK);
  }

  public void addElem_PARTIN_BANK(PARTIN_BANK elem) {
    addSubElement(elemId_PARTIN_BANK, elem);
  }

  /**
   * Returns all PARTIN_BANK sub elements; an empty array if there is none.
   */
  public PARTIN_BANK[] getElems_PARTIN_BANK() {
    Element[] generic = _getSubElementArray(elemId_PARTIN_BANK);
    PARTIN_BANK[] ret = new PARTIN_BANK[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountPARTIN_BANK() {
    return getSubElementCount(elemId_PARTIN_BANK);
  }

  public PARTIN_BANK getPARTIN_BANKAt(int index) {
    return (PARTIN_BANK)_getSubElementAt(elemId_PARTIN_BANK, index);
  }

  /**
   * Returns the value of the unique PARTIN_BANK sub element, or null if it does not exist.
   */
  public String getValue_PARTIN_BANK() throws XMLException {
    PARTIN_BANK subElem = (PARTIN_BANK)_getSubElement(elemId_PARTIN_BANK);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique PARTIN_BANK sub element, or null if it does not exist.
   */
  public PARTIN_BANK getPARTIN_BANK() throws XMLException {
    return (PARTIN_BANK)_getSubElement(elemId_PARTIN_BANK);
  }

  /**
   * Marks the sub element PARTIN_BANK as pageable or not pageable (for all PARTIN_UNTERNEHMEN elements).
   */
  public static void setPageable_PARTIN_BANK(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_PARTIN_BANK, pagedElementIds)
        : removeInt(elemId_PARTIN_BANK, pagedElementIds);
  }

  public static final int getElemId_PARTIN_ERREICHBARKEITEN() {
    return elemId_PARTIN_ERREICHBARKEITEN;
  }

  /**
   * Adds a new child element of type PARTIN_ERREICHBARKEITEN and returns it.
   */
  public PARTIN_ERREICHBARKEITEN addElem_PARTIN_ERREICHBARKEITEN() {
    return (PARTIN_ERREICHBARKEITEN)_newSubElement(elemId_PARTIN_ERREICHBARKEITEN);
  }

  public void addElem_PARTIN_ERREICHBARKEITEN(PARTIN_ERREICHBARKEITEN elem) {
    addSubElement(elemId_PARTIN_ERREICHBARKEITEN, elem);
  }

  /**
   * Returns all PARTIN_ERREICHBARKEITEN sub elements; an empty array if there is none.
   */
  public PARTIN_ERREICHBARKEITEN[] getElems_PARTIN_ERREICHBARKEITEN() {
    Element[] generic = _getSubElementArray(elemId_PARTIN_ERREICHBARKEITEN);
    PARTIN_ERREICHBARKEITEN[] ret = new PARTIN_ERREICHBARKEITEN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountPARTIN_ERREICHBARKEITEN() {
    return getSubElementCount(elemId_PARTIN_ERREICHBARKEITEN);
  }

  public PARTIN_ERREICHBARKEITEN getPARTIN_ERREICHBARKEITENAt(int index) {
    return (PARTIN_ERREICHBARKEITEN)_getSubElementAt(elemId_PARTIN_ERREICHBARKEITEN, index);
  }

  /**
   * Returns the value of the unique PARTIN_ERREICHBARKEITEN sub element, or null if it does not exist.
   */
  public String getValue_PARTIN_ERREICHBARKEITEN() throws XMLException {
    PARTIN_ERREICHBARKEITEN subElem = (PARTIN_ERREICHBARKEITEN)_getSubElement(elemId_PARTIN_ERREICHBARKEITEN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique PARTIN_ERREICHBARKEITEN sub element, or null if it does not exist.
   */
  public PARTIN_ERREICHBARKEITEN getPARTIN_ERREICHBARKEITEN() throws XMLException {
    return (PARTIN_ERREICHBARKEITEN)_getSubElement(elemId_PARTIN_ERREICHBARKEITEN);
  }

  /**
   * Marks the sub element PARTIN_ERREICHBARKEITEN as pageable or not pageable (for all PARTIN_UNTERNEHMEN elements).
   */
  public static void setPageable_PARTIN_ERREICHBARKEITEN(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_PARTIN_ERREICHBARKEITEN, pagedElementIds)
        : removeInt(elemId_PARTIN_ERREICHBARKEITEN, pagedElementIds);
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
      ecount_Handler.handle_PARTIN_UNTERNEHMEN_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_PARTIN_UNTERNEHMEN(this);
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
