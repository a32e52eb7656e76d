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
 * Represents the XML element PRICAT with the attributes BGM_STATUS, ID, LIN_LINIE, LIN_ZPT_ID,
 * INSERT_NEW_DM, VERSION, UNH_ID, BGM_CODE, BGM_ID, DTM_BIL_DATUM, DTM_DOC_DATE,
 * DTM_PREISBLATT_GUELTIG, RFF_VORG_VER, PRUEF_IDENTIFIKATOR, RECEIVER_ID, RECEIVER_ID_TYP,
 * SENDER_ID, SENDER_ID_TYP, LOC_REGELZONE, CTA_ANSP_NAME, COM_ANSP_TEL, COM_ANSP_TEL2,
 * COM_ANSP_MOB, COM_ANSP_FAX, COM_ANSP_MAIL, CUX_REF_WHRG and the sub elements LINIE, PRICAT_LIN.
 */
public class PRICAT extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "PRICAT";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_BGM_STATUS = 0;
  public static final String attName_BGM_STATUS = "BGM_STATUS";
  public static final int att_ID = 1;
  public static final String attName_ID = "ID";
  public static final int att_LIN_LINIE = 2;
  public static final String attName_LIN_LINIE = "LIN_LINIE";
  public static final int att_LIN_ZPT_ID = 3;
  public static final String attName_LIN_ZPT_ID = "LIN_ZPT_ID";
  public static final int att_INSERT_NEW_DM = 4;
  public static final String attName_INSERT_NEW_DM = "INSERT_NEW_DM";
  public static final int att_VERSION = 5;
  public static final String attName_VERSION = "VERSION";
  public static final int att_UNH_ID = 6;
  public static final String attName_UNH_ID = "UNH_ID";
  public static final int att_BGM_CODE = 7;
  public static final String attName_BGM_CODE = "BGM_CODE";
  public static final int att_BGM_ID = 8;
  public static final String attName_BGM_ID = "BGM_ID";
  public static final int att_DTM_BIL_DATUM = 9;
  public static final String attName_DTM_BIL_DATUM = "DTM_BIL_DATUM";
  public static final int att_DTM_DOC_DATE = 10;
  public static final String attName_DTM_DOC_DATE = "DTM_DOC_DATE";
  public static final int att_DTM_PREISBLATT_GUELTIG = 11;
  public static final String attName_DTM_PREISBLATT_GUELTIG = "DTM_PREISBLATT_GUELTIG";
  public static final int att_RFF_VORG_VER = 12;
  public static final String attName_RFF_VORG_VER = "RFF_VORG_VER";
  public static final int att_PRUEF_IDENTIFIKATOR = 13;
  public static final String attName_PRUEF_IDENTIFIKATOR = "PRUEF_IDENTIFIKATOR";
  public static final int att_RECEIVER_ID = 14;
  public static final String attName_RECEIVER_ID = "RECEIVER_ID";
  public static final int att_RECEIVER_ID_TYP = 15;
  public static final String attName_RECEIVER_ID_TYP = "RECEIVER_ID_TYP";
  public static final int att_SENDER_ID = 16;
  public static final String attName_SENDER_ID = "SENDER_ID";
  public static final int att_SENDER_ID_TYP = 17;
  public static final String attName_SENDER_ID_TYP = "SENDER_ID_TYP";
  public static final int att_LOC_REGELZONE = 18;
  public static final String attName_LOC_REGELZONE = "LOC_REGELZONE";
  public static final int att_CTA_ANSP_NAME = 19;
  public static final String attName_CTA_ANSP_NAME = "CTA_ANSP_NAME";
  public static final int att_COM_ANSP_TEL = 20;
  public static final String attName_COM_ANSP_TEL = "COM_ANSP_TEL";
  public static final int att_COM_ANSP_TEL2 = 21;
  public static final String attName_COM_ANSP_TEL2 = "COM_ANSP_TEL2";
  public static final int att_COM_ANSP_MOB = 22;
  public static final String attName_COM_ANSP_MOB = "COM_ANSP_MOB";
  public static final int att_COM_ANSP_FAX = 23;
  public static final String attName_COM_ANSP_FAX = "COM_ANSP_FAX";
  public static final int att_COM_ANSP_MAIL = 24;
  public static final String attName_COM_ANSP_MAIL = "COM_ANSP_MAIL";
  public static final int att_CUX_REF_WHRG = 25;
  public static final String attName_CUX_REF_WHRG = "CUX_REF_WHRG";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// BGM_STATUS
    IDataFormatter.NUMBER_FORMATTER,// ID
    IDataFormatter.TEXT_FORMATTER,// LIN_LINIE
    IDataFormatter.TEXT_FORMATTER,// LIN_ZPT_ID
    IDataFormatter.TEXT_FORMATTER,// INSERT_NEW_DM
    IDataFormatter.TEXT_FORMATTER,// VERSION
    IDataFormatter.TEXT_FORMATTER,// UNH_ID
    IDataFormatter.TEXT_FORMATTER,// BGM_CODE
    IDataFormatter.TEXT_FORMATTER,// BGM_ID
    IDataFormatter.TEXT_FORMATTER,// DTM_BIL_DATUM
    IDataFormatter.TEXT_FORMATTER,// DTM_DOC_DATE
    IDataFormatter.TEXT_FORMATTER,// DTM_PREISBLATT_GUELTIG
    IDataFormatter.TEXT_FORMATTER,// RFF_VORG_VER
    IDataFormatter.TEXT_FORMATTER,// PRUEF_IDENTIFIKATOR
    IDataFormatter.TEXT_FORMATTER,// RECEIVER_ID
    IDataFormatter.TEXT_FORMATTER,// RECEIVER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// LOC_REGELZONE
    IDataFormatter.TEXT_FORMATTER,// CTA_ANSP_NAME
    IDataFormatter.TEXT_FORMATTER,// COM_ANSP_TEL
    IDataFormatter.TEXT_FORMATTER,// COM_ANSP_TEL2
    IDataFormatter.TEXT_FORMATTER,// COM_ANSP_MOB
    IDataFormatter.TEXT_FORMATTER,// COM_ANSP_FAX
    IDataFormatter.TEXT_FORMATTER,// COM_ANSP_MAIL
    IDataFormatter.TEXT_FORMATTER,// CUX_REF_WHRG
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_BGM_STATUS, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_LIN_LINIE, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_LIN_ZPT_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_INSERT_NEW_DM, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_UNH_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_BGM_CODE, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_BGM_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_DTM_BIL_DATUM, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_DTM_DOC_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_DTM_PREISBLATT_GUELTIG, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_RFF_VORG_VER, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_PRUEF_IDENTIFIKATOR, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_RECEIVER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_RECEIVER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_SENDER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_SENDER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_LOC_REGELZONE, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_CTA_ANSP_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_COM_ANSP_TEL, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
    new AttributeDefinition2(attName_COM_ANSP_TEL2, AttributeDefinition.USE_OPTIONAL, attFormatters[21]),
    new AttributeDefinition2(attName_COM_ANSP_MOB, AttributeDefinition.USE_OPTIONAL, attFormatters[22]),
    new AttributeDefinition2(attName_COM_ANSP_FAX, AttributeDefinition.USE_OPTIONAL, attFormatters[23]),
    new AttributeDefinition2(attName_COM_ANSP_MAIL, AttributeDefinition.USE_OPTIONAL, attFormatters[24]),
    new AttributeDefinition2(attName_CUX_REF_WHRG, AttributeDefinition.USE_OPTIONAL, attFormatters[25]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_LINIE = 0;
  public static final int elemId_PRICAT_LIN = 1;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("LINIE", 0, -1, ECOUNT_ElementType.LINIE),
    new ECOUNT_ElementDefinition("PRICAT_LIN", 0, -1, ECOUNT_ElementType.PRICAT_LIN),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public PRICAT() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public PRICAT(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public PRICAT(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.PRICAT, elemFactory);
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

  public static final int getAttId_BGM_STATUS() {
    return att_BGM_STATUS;
  }

  /**
   * Returns the value of attribute BGM_STATUS.
   */
  public String getAtt_BGM_STATUS() { return _getAttribute(att_BGM_STATUS); }

  public void setAtt_BGM_STATUS(String value) throws ElementFormatException {
    _setAttribute(att_BGM_STATUS, value);
  }

  public static final int getAttId_ID() {
    return att_ID;
  }

  /**
   * Returns the value of attribute ID.
   */
  public String getAtt_ID() { return _getAttribute(att_ID); }

  public void setAtt_ID(String value) throws ElementFormatException {
    _setAttribute(att_ID, value);
  }

  /**
   * Returns the value of attribute ID as BigDecimal, or null if it is not set.
   */
  public BigDecimal getAtt_ID$BigDecimal() {
    return ((INumericDataFormatter)attFormatters[att_ID]).getNumberValue(attributeValues[att_ID]);
  }

  public void setAtt_ID(BigDecimal value) {
    try {
      _setAttribute(att_ID, value);
    } catch (ElementFormatException e) {
      throw new XMLRuntimeException(e);
    }
  }

  public static final int getAttId_LIN_LINIE() {
    return att_LIN_LINIE;
  }

  /**
   * Returns the value of attribute LIN_LINIE.
   */
  public String getAtt_LIN_LINIE() { return _getAttribute(att_LIN_LINIE); }

  public void setAtt_LIN_LINIE(String value) throws ElementFormatException {
    _setAttribute(att_LIN_LINIE, value);
  }

  public static final int getAttId_LIN_ZPT_ID() {
    return att_LIN_ZPT_ID;
  }

  /**
   * Returns the value of attribute LIN_ZPT_ID.
   */
  public String getAtt_LIN_ZPT_ID() { return _getAttribute(att_LIN_ZPT_ID); }

  public void setAtt_LIN_ZPT_ID(String value) throws ElementFormatException {
    _setAttribute(att_LIN_ZPT_ID, value);
  }

  public static final int getAttId_INSERT_NEW_DM() {
    return att_INSERT_NEW_DM;
  }

  /**
   * Returns the value of attribute INSERT_NEW_DM.
   */
  public String getAtt_INSERT_NEW_DM() { return _getAttribute(att_INSERT_NEW_DM); }

  public void setAtt_INSERT_NEW_DM(String value) throws ElementFormatException {
    _setAttribute(att_INSERT_NEW_DM, value);
  }

  public static final int getAttId_VERSION() {
    return att_VERSION;
  }

  /**
   * Returns the value of attribute VERSION.
   */
  public String getAtt_VERSION() { return _getAttribute(att_VERSION); }

  public void setAtt_VERSION(String value) throws ElementFormatException {
    _setAttribute(att_VERSION, value);
  }

  public static final int getAttId_UNH_ID() {
    return att_UNH_ID;
  }

  /**
   * Returns the value of attribute UNH_ID.
   */
  public String getAtt_UNH_ID() { return _getAttribute(att_UNH_ID); }

  public void setAtt_UNH_ID(String value) throws ElementFormatException {
    _setAttribute(att_UNH_ID, value);
  }

  public static final int getAttId_BGM_CODE() {
    return att_BGM_CODE;
  }

  /**
   * Returns the value of attribute BGM_CODE.
   */
  public String getAtt_BGM_CODE() { return _getAttribute(att_BGM_CODE); }

  public void setAtt_BGM_CODE(String value) throws ElementFormatException {
    _setAttribute(att_BGM_CODE, value);
  }

  public static final int getAttId_BGM_ID() {
    return att_BGM_ID;
  }

  /**
   * Returns the value of attribute BGM_ID.
   */
  public String getAtt_BGM_ID() { return _getAttribute(att_BGM_ID); }

  public void setAtt_BGM_ID(String value) throws ElementFormatException {
    _setAttribute(att_BGM_ID, value);
  }

  public static final int getAttId_DTM_BIL_DATUM() {
    return att_DTM_BIL_DATUM;
  }

  /**
   * Returns the value of attribute DTM_BIL_DATUM.
   */
  public String getAtt_DTM_BIL_DATUM() { return _getAttribute(att_DTM_BIL_DATUM); }

  public void setAtt_DTM_BIL_DATUM(String value) throws ElementFormatException {
    _setAttribute(att_DTM_BIL_DATUM, value);
  }

  public static final int getAttId_DTM_DOC_DATE() {
    return att_DTM_DOC_DATE;
  }

  /**
   * Returns the value of attribute DTM_DOC_DATE.
   */
  public String getAtt_DTM_DOC_DATE() { return _getAttribute(att_DTM_DOC_DATE); }

  public void setAtt_DTM_DOC_DATE(String value) throws ElementFormatException {
    _setAttribute(att_DTM_DOC_DATE, value);
  }

  public static final int getAttId_DTM_PREISBLATT_GUELTIG() {
    return att_DTM_PREISBLATT_GUELTIG;
  }

  /**
   * Returns the value of attribute DTM_PREISBLATT_GUELTIG.
   */
  public String getAtt_DTM_PREISBLATT_GUELTIG() { return _getAttribute(att_DTM_PREISBLATT_GUELTIG); }

  public void setAtt_DTM_PREISBLATT_GUELTIG(String value) throws ElementFormatException {
    _setAttribute(att_DTM_PREISBLATT_GUELTIG, value);
  }

  public static final int getAttId_RFF_VORG_VER() {
    return att_RFF_VORG_VER;
  }

  /**
   * Returns the value of attribute RFF_VORG_VER.
   */
  public String getAtt_RFF_VORG_VER() { return _getAttribute(att_RFF_VORG_VER); }

  public void setAtt_RFF_VORG_VER(String value) throws ElementFormatException {
    _setAttribute(att_RFF_VORG_VER, value);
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

  public static final int getAttId_RECEIVER_ID() {
    return att_RECEIVER_ID;
  }

  /**
   * Returns the value of attribute RECEIVER_ID.
   */
  public String getAtt_RECEIVER_ID() { return _getAttribute(att_RECEIVER_ID); }

  public void setAtt_RECEIVER_ID(String value) throws ElementFormatException {
    _setAttribute(att_RECEIVER_ID, value);
  }

  public static final int getAttId_RECEIVER_ID_TYP() {
    return att_RECEIVER_ID_TYP;
  }

  /**
   * Returns the value of attribute RECEIVER_ID_TYP.
   */
  public String getAtt_RECEIVER_ID_TYP() { return _getAttribute(att_RECEIVER_ID_TYP); }

  public void setAtt_RECEIVER_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_RECEIVER_ID_TYP, value);
  }

  public static final int getAttId_SENDER_ID() {
    return att_SENDER_ID;
  }

  /**
   * Returns the value of attribute SENDER_ID.
   */
  public String getAtt_SENDER_ID() { return _getAttribute(att_SENDER_ID); }

  public void setAtt_SENDER_ID(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ID, value);
  }

  public static final int getAttId_SENDER_ID_TYP() {
    return att_SENDER_ID_TYP;
  }

  /**
   * Returns the value of attribute SENDER_ID_TYP.
   */
  public String getAtt_SENDER_ID_TYP() { return _getAttribute(att_SENDER_ID_TYP); }

  public void setAtt_SENDER_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ID_TYP, value);
  }

  public static final int getAttId_LOC_REGELZONE() {
    return att_LOC_REGELZONE;
  }

  /**
   * Returns the value of attribute LOC_REGELZONE.
   */
  public String getAtt_LOC_REGELZONE() { return _getAttribute(att_LOC_REGELZONE); }

  public void setAtt_LOC_REGELZONE(String value) throws ElementFormatException {
    _setAttribute(att_LOC_REGELZONE, value);
  }

  public static final int getAttId_CTA_ANSP_NAME() {
    return att_CTA_ANSP_NAME;
  }

  /**
   * Returns the value of attribute CTA_ANSP_NAME.
   */
  public String getAtt_CTA_ANSP_NAME() { return _getAttribute(att_CTA_ANSP_NAME); }

  public void setAtt_CTA_ANSP_NAME(String value) throws ElementFormatException {
    _setAttribute(att_CTA_ANSP_NAME, value);
  }

  public static final int getAttId_COM_ANSP_TEL() {
    return att_COM_ANSP_TEL;
  }

  /**
   * Returns the value of attribute COM_ANSP_TEL.
   */
  public String getAtt_COM_ANSP_TEL() { return _getAttribute(att_COM_ANSP_TEL); }

  public void setAtt_COM_ANSP_TEL(String value) throws ElementFormatException {
    _setAttribute(att_COM_ANSP_TEL, value);
  }

  public static final int getAttId_COM_ANSP_TEL2() {
    return att_COM_ANSP_TEL2;
  }

  /**
   * Returns the value of attribute COM_ANSP_TEL2.
   */
  public String getAtt_COM_ANSP_TEL2() { return _getAttribute(att_COM_ANSP_TEL2); }

  public void setAtt_COM_ANSP_TEL2(String value) throws ElementFormatException {
    _setAttribute(att_COM_ANSP_TEL2, value);
  }

  public static final int getAttId_COM_ANSP_MOB() {
    return att_COM_ANSP_MOB;
  }

  /**
   * Returns the value of attribute COM_ANSP_MOB.
   */
  public String getAtt_COM_ANSP_MOB() { return _getAttribute(att_COM_ANSP_MOB); }

  public void setAtt_COM_ANSP_MOB(String value) throws ElementFormatException {
    _setAttribute(att_COM_ANSP_MOB, value);
  }

  public static final int getAttId_COM_ANSP_FAX() {
    return att_COM_ANSP_FAX;
  }

  /**
   * Returns the value of attribute COM_ANSP_FAX.
   */
  public String getAtt_COM_ANSP_FAX() { return _getAttribute(att_COM_ANSP_FAX); }

  public void setAtt_COM_ANSP_FAX(String value) throws ElementFormatException {
    _setAttribute(att_COM_ANSP_FAX, value);
  }

  public static final int getAttId_COM_ANSP_MAIL() {
    return att_COM_ANSP_MAIL;
  }

  /**
   * Returns the value of attribute COM_ANSP_MAIL.
   */
  public String getAtt_COM_ANSP_MAIL() { return _getAttribute(att_COM_ANSP_MAIL); }

  public void setAtt_COM_ANSP_MAIL(String value) throws ElementFormatException {
    _setAttribute(att_COM_ANSP_MAIL, value);
  }

  public static final int getAttId_CUX_REF_WHRG() {
    return att_CUX_REF_WHRG;
  }

  /**
   * Returns the value of attribute CUX_REF_WHRG.
   */
  public String getAtt_CUX_REF_WHRG() { return _getAttribute(att_CUX_REF_WHRG); }

  public void setAtt_CUX_REF_WHRG(String value) throws ElementFormatException {
    _setAttribute(att_CUX_REF_WHRG, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_LINIE() {
    return elemId_LINIE;
  }

  /**
   * Adds a new child element of type LINIE and returns it.
   */
  public LINIE addElem_LINIE() {
    return (LINIE)_newSubElement(elemId_LINIE);
  }

  public void addElem_LINIE(LINIE elem) {
    addSubElement(elemId_LINIE, elem);
  }

  /**
   * Returns all LINIE sub elements; an empty array if there is none.
   */
  public LINIE[] getElems_LINIE() {
    Element[] generic = _getSubElementArray(elemId_LINIE);
    LINIE[] ret = new LINIE[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountLINIE() {
    return getSubElementCount(elemId_LINIE);
  }

  public LINIE getLINIEAt(int index) {
    return (LINIE)_getSubElementAt(elemId_LINIE, index);
  }

  /**
   * Returns the value of the unique LINIE sub element, or null if it does not exist.
   */
  public String getValue_LINIE() throws XMLException {
    LINIE subElem = (LINIE)_getSubElement(elemId_LINIE);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique LINIE sub element, or null if it does not exist.
   */
  public LINIE getLINIE() throws XMLException {
    return (LINIE)_getSubElement(elemId_LINIE);
  }

  /**
   * Marks the sub element LINIE as pageable or not pageable (for all PRICAT elements).
   */
  public static void setPageable_LINIE(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_LINIE, pagedElementIds)
        : removeInt(elemId_LINIE, pagedElementIds);
  }

  public static final int getElemId_PRICAT_LIN() {
    return elemId_PRICAT_LIN;
  }

  /**
   * Adds a new child element of type PRICAT_LIN and returns it.
   */
  public PRICAT_LIN addElem_PRICAT_LIN() {
    return (PRICAT_LIN)_newSubElement(elemId_PRICAT_LIN);
  }

  public void addElem_PRICAT_LIN(PRICAT_LIN elem) {
    addSubElement(elemId_PRICAT_LIN, elem);
  }

  /**
   * Returns all PRICAT_LIN sub elements; an empty array if there is none.
   */
  public PRICAT_LIN[] getElems_PRICAT_LIN() {
    Element[] generic = _getSubElementArray(elemId_PRICAT_LIN);
    PRICAT_LIN[] ret = new PRICAT_LIN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountPRICAT_LIN() {
    return getSubElementCount(elemId_PRICAT_LIN);
  }

  public PRICAT_LIN getPRICAT_LINAt(int index) {
    return (PRICAT_LIN)_getSubElementAt(elemId_PRICAT_LIN, index);
  }

  /**
   * Returns the value of the unique PRICAT_LIN sub element, or null if it does not exist.
   */
  public String getValue_PRICAT_LIN() throws XMLException {
    PRICAT_LIN subElem = (PRICAT_LIN)_getSubElement(elemId_PRICAT_LIN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique PRICAT_LIN sub element, or null if it does not exist.
   */
  public PRICAT_LIN getPRICAT_LIN() throws XMLException {
    return (PRICAT_LIN)_getSubElement(elemId_PRICAT_LIN);
  }

  /**
   * Marks the sub element PRICAT_LIN as pageable or not pageable (for all PRICAT elements).
   */
  public static void setPageable_PRICAT_LIN(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_PRICAT_LIN, pagedElementIds)
        : removeInt(elemId_PRICAT_LIN, pagedElementIds);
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
      ecount_Handler.handle_PRICAT_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_PRICAT(this);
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
