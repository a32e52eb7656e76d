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
 * Represents the XML element ZAEHLPUNKT with the attributes ALOCAT_NAD1_ID, ALOCAT_NAD1_ROLLE,
 * ALOCAT_NAD1_TYP, ALOCAT_NAD2_ID, ALOCAT_NAD2_ROLLE, ALOCAT_NAD2_TYP, ALOCAT_ZPT_ID,
 * ALOCAT_ZPT_ID_TYP, ALOCAT_ZPT_TYP, BEZEICHNUNG, BIL_GEBIET, BLK_AN, BLK_VON, EEG_ZR_TYP,
 * METERING_CODE, PROFILSCHAR, SLP_NAME, UTILTS_IN_OUT, UTILTS_NKP, UTILTS_NKP_TYPE, TYPE, ZSH_ID,
 * ZSH_ID_TYPE, SUB_VTR, ZOA_ID, ZOA_ID_TYPE, ZOB_ID, ZOB_ID_TYPE and the sub elements LINIE,
 * ZAEHLER, ZPT_LOC.
 */
public class ZAEHLPUNKT extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ZAEHLPUNKT";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ALOCAT_NAD1_ID = 0;
  public static final String attName_ALOCAT_NAD1_ID = "ALOCAT_NAD1_ID";
  public static final int att_ALOCAT_NAD1_ROLLE = 1;
  public static final String attName_ALOCAT_NAD1_ROLLE = "ALOCAT_NAD1_ROLLE";
  public static final int att_ALOCAT_NAD1_TYP = 2;
  public static final String attName_ALOCAT_NAD1_TYP = "ALOCAT_NAD1_TYP";
  public static final int att_ALOCAT_NAD2_ID = 3;
  public static final String attName_ALOCAT_NAD2_ID = "ALOCAT_NAD2_ID";
  public static final int att_ALOCAT_NAD2_ROLLE = 4;
  public static final String attName_ALOCAT_NAD2_ROLLE = "ALOCAT_NAD2_ROLLE";
  public static final int att_ALOCAT_NAD2_TYP = 5;
  public static final String attName_ALOCAT_NAD2_TYP = "ALOCAT_NAD2_TYP";
  public static final int att_ALOCAT_ZPT_ID = 6;
  public static final String attName_ALOCAT_ZPT_ID = "ALOCAT_ZPT_ID";
  public static final int att_ALOCAT_ZPT_ID_TYP = 7;
  public static final String attName_ALOCAT_ZPT_ID_TYP = "ALOCAT_ZPT_ID_TYP";
  public static final int att_ALOCAT_ZPT_TYP = 8;
  public static final String attName_ALOCAT_ZPT_TYP = "ALOCAT_ZPT_TYP";
  public static final int att_BEZEICHNUNG = 9;
  public static final String attName_BEZEICHNUNG = "BEZEICHNUNG";
  public static final int att_BIL_GEBIET = 10;
  public static final String attName_BIL_GEBIET = "BIL_GEBIET";
  public static final int att_BLK_AN = 11;
  public static final String attName_BLK_AN = "BLK_AN";
  public static final int att_BLK_VON = 12;
  public static final String attName_BLK_VON = "BLK_VON";
  public static final int att_EEG_ZR_TYP = 13;
  public static final String attName_EEG_ZR_TYP = "EEG_ZR_TYP";
  public static final int att_METERING_CODE = 14;
  public static final String attName_METERING_CODE = "METERING_CODE";
  public static final int att_PROFILSCHAR = 15;
  public static final String attName_PROFILSCHAR = "PROFILSCHAR";
  public static final int att_SLP_NAME = 16;
  public static final String attName_SLP_NAME = "SLP_NAME";
  public static final int att_UTILTS_IN_OUT = 17;
  public static final String attName_UTILTS_IN_OUT = "UTILTS_IN_OUT";
  public static final int att_UTILTS_NKP = 18;
  public static final String attName_UTILTS_NKP = "UTILTS_NKP";
  public static final int att_UTILTS_NKP_TYPE = 19;
  public static final String attName_UTILTS_NKP_TYPE = "UTILTS_NKP_TYPE";
  public static final int att_TYPE = 20;
  public static final String attName_TYPE = "TYPE";
  public static final int att_ZSH_ID = 21;
  public static final String attName_ZSH_ID = "ZSH_ID";
  public static final int att_ZSH_ID_TYPE = 22;
  public static final String attName_ZSH_ID_TYPE = "ZSH_ID_TYPE";
  public static final int att_SUB_VTR = 23;
  public static final String attName_SUB_VTR = "SUB_VTR";
  public static final int att_ZOA_ID = 24;
  public static final String attName_ZOA_ID = "ZOA_ID";
  public static final int att_ZOA_ID_TYPE = 25;
  public static final String attName_ZOA_ID_TYPE = "ZOA_ID_TYPE";
  public static final int att_ZOB_ID = 26;
  public static final String attName_ZOB_ID = "ZOB_ID";
  public static final int att_ZOB_ID_TYPE = 27;
  public static final String attName_ZOB_ID_TYPE = "ZOB_ID_TYPE";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ALOCAT_NAD1_ID
    IDataFormatter.TEXT_FORMATTER,// ALOCAT_NAD1_ROLLE
    IDataFormatter.TEXT_FORMATTER,// ALOCAT_NAD1_TYP
    IDataFormatter.TEXT_FORMATTER,// ALOCAT_NAD2_ID
    IDataFormatter.TEXT_FORMATTER,// ALOCAT_NAD2_ROLLE
    IDataFormatter.TEXT_FORMATTER,// ALOCAT_NAD2_TYP
    IDataFormatter.TEXT_FORMATTER,// ALOCAT_ZPT_ID
    IDataFormatter.TEXT_FORMATTER,// ALOCAT_ZPT_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// ALOCAT_ZPT_TYP
    IDataFormatter.TEXT_FORMATTER,// BEZEICHNUNG
    IDataFormatter.TEXT_FORMATTER,// BIL_GEBIET
    IDataFormatter.TEXT_FORMATTER,// BLK_AN
    IDataFormatter.TEXT_FORMATTER,// BLK_VON
    IDataFormatter.TEXT_FORMATTER,// EEG_ZR_TYP
    IDataFormatter.TEXT_FORMATTER,// METERING_CODE
    IDataFormatter.TEXT_FORMATTER,// PROFILSCHAR
    IDataFormatter.TEXT_FORMATTER,// SLP_NAME
    IDataFormatter.TEXT_FORMATTER,// UTILTS_IN_OUT
    IDataFormatter.TEXT_FORMATTER,// UTILTS_NKP
    IDataFormatter.TEXT_FORMATTER,// UTILTS_NKP_TYPE
    IDataFormatter.TEXT_FORMATTER,// TYPE
    IDataFormatter.TEXT_FORMATTER,// ZSH_ID
    IDataFormatter.TEXT_FORMATTER,// ZSH_ID_TYPE
    IDataFormatter.TEXT_FORMATTER,// SUB_VTR
    IDataFormatter.TEXT_FORMATTER,// ZOA_ID
    IDataFormatter.TEXT_FORMATTER,// ZOA_ID_TYPE
    IDataFormatter.TEXT_FORMATTER,// ZOB_ID
    IDataFormatter.TEXT_FORMATTER,// ZOB_ID_TYPE
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ALOCAT_NAD1_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ALOCAT_NAD1_ROLLE, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_ALOCAT_NAD1_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_ALOCAT_NAD2_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_ALOCAT_NAD2_ROLLE, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_ALOCAT_NAD2_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_ALOCAT_ZPT_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_ALOCAT_ZPT_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_ALOCAT_ZPT_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_BEZEICHNUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_BIL_GEBIET, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_BLK_AN, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_BLK_VON, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_EEG_ZR_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_METERING_CODE, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_PROFILSCHAR, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_SLP_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_UTILTS_IN_OUT, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_UTILTS_NKP, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_UTILTS_NKP_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
    new AttributeDefinition2(attName_ZSH_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[21]),
    new AttributeDefinition2(attName_ZSH_ID_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[22]),
    new AttributeDefinition2(attName_SUB_VTR, AttributeDefinition.USE_OPTIONAL, attFormatters[23]),
    new AttributeDefinition2(attName_ZOA_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[24]),
    new AttributeDefinition2(attName_ZOA_ID_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[25]),
    new AttributeDefinition2(attName_ZOB_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[26]),
    new AttributeDefinition2(attName_ZOB_ID_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[27]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_LINIE = 0;
  public static final int elemId_ZAEHLER = 1;
  public static final int elemId_ZPT_LOC = 2;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("LINIE", 0, -1, ECOUNT_ElementType.LINIE),
    new ECOUNT_ElementDefinition("ZAEHLER", 0, -1, ECOUNT_ElementType.ZAEHLER),
    new ECOUNT_ElementDefinition("ZPT_LOC", 0, -1, ECOUNT_ElementType.ZPT_LOC),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ZAEHLPUNKT() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public ZAEHLPUNKT(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ZAEHLPUNKT(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.ZAEHLPUNKT, elemFactory);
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

  public static final int getAttId_ALOCAT_NAD1_ID() {
    return att_ALOCAT_NAD1_ID;
  }

  /**
   * Returns the value of attribute ALOCAT_NAD1_ID.
   */
  public String getAtt_ALOCAT_NAD1_ID() { return _getAttribute(att_ALOCAT_NAD1_ID); }

  public void setAtt_ALOCAT_NAD1_ID(String value) throws ElementFormatException {
    _setAttribute(att_ALOCAT_NAD1_ID, value);
  }

  public static final int getAttId_ALOCAT_NAD1_ROLLE() {
    return att_ALOCAT_NAD1_ROLLE;
  }

  /**
   * Returns the value of attribute ALOCAT_NAD1_ROLLE.
   */
  public String getAtt_ALOCAT_NAD1_ROLLE() { return _getAttribute(att_ALOCAT_NAD1_ROLLE); }

  public void setAtt_ALOCAT_NAD1_ROLLE(String value) throws ElementFormatException {
    _setAttribute(att_ALOCAT_NAD1_ROLLE, value);
  }

  public static final int getAttId_ALOCAT_NAD1_TYP() {
    return att_ALOCAT_NAD1_TYP;
  }

  /**
   * Returns the value of attribute ALOCAT_NAD1_TYP.
   */
  public String getAtt_ALOCAT_NAD1_TYP() { return _getAttribute(att_ALOCAT_NAD1_TYP); }

  public void setAtt_ALOCAT_NAD1_TYP(String value) throws ElementFormatException {
    _setAttribute(att_ALOCAT_NAD1_TYP, value);
  }

  public static final int getAttId_ALOCAT_NAD2_ID() {
    return att_ALOCAT_NAD2_ID;
  }

  /**
   * Returns the value of attribute ALOCAT_NAD2_ID.
   */
  public String getAtt_ALOCAT_NAD2_ID() { return _getAttribute(att_ALOCAT_NAD2_ID); }

  public void setAtt_ALOCAT_NAD2_ID(String value) throws ElementFormatException {
    _setAttribute(att_ALOCAT_NAD2_ID, value);
  }

  public static final int getAttId_ALOCAT_NAD2_ROLLE() {
    return att_ALOCAT_NAD2_ROLLE;
  }

  /**
   * Returns the value of attribute ALOCAT_NAD2_ROLLE.
   */
  public String getAtt_ALOCAT_NAD2_ROLLE() { return _getAttribute(att_ALOCAT_NAD2_ROLLE); }

  public void setAtt_ALOCAT_NAD2_ROLLE(String value) throws ElementFormatException {
    _setAttribute(att_ALOCAT_NAD2_ROLLE, value);
  }

  public static final int getAttId_ALOCAT_NAD2_TYP() {
    return att_ALOCAT_NAD2_TYP;
  }

  /**
   * Returns the value of attribute ALOCAT_NAD2_TYP.
   */
  public String getAtt_ALOCAT_NAD2_TYP() { return _getAttribute(att_ALOCAT_NAD2_TYP); }

  public void setAtt_ALOCAT_NAD2_TYP(String value) throws ElementFormatException {
    _setAttribute(att_ALOCAT_NAD2_TYP, value);
  }

  public static final int getAttId_ALOCAT_ZPT_ID() {
    return att_ALOCAT_ZPT_ID;
  }

  /**
   * Returns the value of attribute ALOCAT_ZPT_ID.
   */
  public String getAtt_ALOCAT_ZPT_ID() { return _getAttribute(att_ALOCAT_ZPT_ID); }

  public void setAtt_ALOCAT_ZPT_ID(String value) throws ElementFormatException {
    _setAttribute(att_ALOCAT_ZPT_ID, value);
  }

  public static final int getAttId_ALOCAT_ZPT_ID_TYP() {
    return att_ALOCAT_ZPT_ID_TYP;
  }

  /**
   * Returns the value of attribute ALOCAT_ZPT_ID_TYP.
   */
  public String getAtt_ALOCAT_ZPT_ID_TYP() { return _getAttribute(att_ALOCAT_ZPT_ID_TYP); }

  public void setAtt_ALOCAT_ZPT_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_ALOCAT_ZPT_ID_TYP, value);
  }

  public static final int getAttId_ALOCAT_ZPT_TYP() {
    return att_ALOCAT_ZPT_TYP;
  }

  /**
   * Returns the value of attribute ALOCAT_ZPT_TYP.
   */
  public String getAtt_ALOCAT_ZPT_TYP() { return _getAttribute(att_ALOCAT_ZPT_TYP); }

  public void setAtt_ALOCAT_ZPT_TYP(String value) throws ElementFormatException {
    _setAttribute(att_ALOCAT_ZPT_TYP, value);
  }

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

  public static final int getAttId_BIL_GEBIET() {
    return att_BIL_GEBIET;
  }

  /**
   * Returns the value of attribute BIL_GEBIET.
   */
  public String getAtt_BIL_GEBIET() { return _getAttribute(att_BIL_GEBIET); }

  public void setAtt_BIL_GEBIET(String value) throws ElementFormatException {
    _setAttribute(att_BIL_GEBIET, value);
  }

  public static final int getAttId_BLK_AN() {
    return att_BLK_AN;
  }

  /**
   * Returns the value of attribute BLK_AN.
   */
  public String getAtt_BLK_AN() { return _getAttribute(att_BLK_AN); }

  public void setAtt_BLK_AN(String value) throws ElementFormatException {
    _setAttribute(att_BLK_AN, value);
  }

  public static final int getAttId_BLK_VON() {
    return att_BLK_VON;
  }

  /**
   * Returns the value of attribute BLK_VON.
   */
  public String getAtt_BLK_VON() { return _getAttribute(att_BLK_VON); }

  public void setAtt_BLK_VON(String value) throws ElementFormatException {
    _setAttribute(att_BLK_VON, value);
  }

  public static final int getAttId_EEG_ZR_TYP() {
    return att_EEG_ZR_TYP;
  }

  /**
   * Returns the value of attribute EEG_ZR_TYP.
   */
  public String getAtt_EEG_ZR_TYP() { return _getAttribute(att_EEG_ZR_TYP); }

  public void setAtt_EEG_ZR_TYP(String value) throws ElementFormatException {
    _setAttribute(att_EEG_ZR_TYP, value);
  }

  public static final int getAttId_METERING_CODE() {
    return att_METERING_CODE;
  }

  /**
   * Returns the value of attribute METERING_CODE.
   */
  public String getAtt_METERING_CODE() { return _getAttribute(att_METERING_CODE); }

  public void setAtt_METERING_CODE(String value) throws ElementFormatException {
    _setAttribute(att_METERING_CODE, value);
  }

  public static final int getAttId_PROFILSCHAR() {
    return att_PROFILSCHAR;
  }

  /**
   * Returns the value of attribute PROFILSCHAR.
   */
  public String getAtt_PROFILSCHAR() { return _getAttribute(att_PROFILSCHAR); }

  public void setAtt_PROFILSCHAR(String value) throws ElementFormatException {
    _setAttribute(att_PROFILSCHAR, value);
  }

  public static final int getAttId_SLP_NAME() {
    return att_SLP_NAME;
  }

  /**
   * Returns the value of attribute SLP_NAME.
   */
  public String getAtt_SLP_NAME() { return _getAttribute(att_SLP_NAME); }

  public void setAtt_SLP_NAME(String value) throws ElementFormatException {
    _setAttribute(att_SLP_NAME, value);
  }

  public static final int getAttId_UTILTS_IN_OUT() {
    return att_UTILTS_IN_OUT;
  }

  /**
   * Returns the value of attribute UTILTS_IN_OUT.
   */
  public String getAtt_UTILTS_IN_OUT() { return _getAttribute(att_UTILTS_IN_OUT); }

  public void setAtt_UTILTS_IN_OUT(String value) throws ElementFormatException {
    _setAttribute(att_UTILTS_IN_OUT, value);
  }

  public static final int getAttId_UTILTS_NKP() {
    return att_UTILTS_NKP;
  }

  /**
   * Returns the value of attribute UTILTS_NKP.
   */
  public String getAtt_UTILTS_NKP() { return _getAttribute(att_UTILTS_NKP); }

  public void setAtt_UTILTS_NKP(String value) throws ElementFormatException {
    _setAttribute(att_UTILTS_NKP, value);
  }

  public static final int getAttId_UTILTS_NKP_TYPE() {
    return att_UTILTS_NKP_TYPE;
  }

  /**
   * Returns the value of attribute UTILTS_NKP_TYPE.
   */
  public String getAtt_UTILTS_NKP_TYPE() { return _getAttribute(att_UTILTS_NKP_TYPE); }

  public void setAtt_UTILTS_NKP_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_UTILTS_NKP_TYPE, value);
  }

  public static final int getAttId_TYPE() {
    return att_TYPE;
  }

  /**
   * Returns the value of attribute TYPE.
   */
  public String getAtt_TYPE() { return _getAttribute(att_TYPE); }

  public void setAtt_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_TYPE, value);
  }

  public static final int getAttId_ZSH_ID() {
    return att_ZSH_ID;
  }

  /**
   * Returns the value of attribute ZSH_ID.
   */
  public String getAtt_ZSH_ID() { return _getAttribute(att_ZSH_ID); }

  public void setAtt_ZSH_ID(String value) throws ElementFormatException {
    _setAttribute(att_ZSH_ID, value);
  }

  public static final int getAttId_ZSH_ID_TYPE() {
    return att_ZSH_ID_TYPE;
  }

  /**
   * Returns the value of attribute ZSH_ID_TYPE.
   */
  public String getAtt_ZSH_ID_TYPE() { return _getAttribute(att_ZSH_ID_TYPE); }

  public void setAtt_ZSH_ID_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_ZSH_ID_TYPE, value);
  }

  public static final int getAttId_SUB_VTR() {
    return att_SUB_VTR;
  }

  /**
   * Returns the value of attribute SUB_VTR.
   */
  public String getAtt_SUB_VTR() { return _getAttribute(att_SUB_VTR); }

  public void setAtt_SUB_VTR(String value) throws ElementFormatException {
    _setAttribute(att_SUB_VTR, value);
  }

  public static final int getAttId_ZOA_ID() {
    return att_ZOA_ID;
  }

  /**
   * Returns the value of attribute ZOA_ID.
   */
  public String getAtt_ZOA_ID() { return _getAttribute(att_ZOA_ID); }

  public void setAtt_ZOA_ID(String value) throws ElementFormatException {
    _setAttribute(att_ZOA_ID, value);
  }

  public static final int getAttId_ZOA_ID_TYPE() {
    return att_ZOA_ID_TYPE;
  }

  /**
   * Returns the value of attribute ZOA_ID_TYPE.
   */
  public String getAtt_ZOA_ID_TYPE() { return _getAttribute(att_ZOA_ID_TYPE); }

  public void setAtt_ZOA_ID_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_ZOA_ID_TYPE, value);
  }

  public static final int getAttId_ZOB_ID() {
    return att_ZOB_ID;
  }

  /**
   * Returns the value of attribute ZOB_ID.
   */
  public String getAtt_ZOB_ID() { return _getAttribute(att_ZOB_ID); }

  public void setAtt_ZOB_ID(String value) throws ElementFormatException {
    _setAttribute(att_ZOB_ID, value);
  }

  public static final int getAttId_ZOB_ID_TYPE() {
    return att_ZOB_ID_TYPE;
  }

  /**
   * Returns the value of attribute ZOB_ID_TYPE.
   */
  public String getAtt_ZOB_ID_TYPE() { return _getAttribute(att_ZOB_ID_TYPE); }

  public void setAtt_ZOB_ID_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_ZOB_ID_TYPE, value);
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
   * Marks the sub element LINIE as pageable or not pageable (for all ZAEHLPUNKT elements).
   */
  public static void setPageable_LINIE(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_LINIE, pagedElementIds)
        : removeInt(elemId_LINIE, pagedElementIds);
  }

  public static final int getElemId_ZAEHLER() {
    return elemId_ZAEHLER;
  }

  /**
   * Adds a new child element of type ZAEHLER and returns it.
   */
  public ZAEHLER addElem_ZAEHLER() {
    return (ZAEHLER)_newSubElement(elemId_ZAEHLER);
  }

  public void addElem_ZAEHLER(ZAEHLER elem) {
    addSubElement(elemId_ZAEHLER, elem);
  }

  /**
   * Returns all ZAEHLER sub elements; an empty array if there is none.
   */
  public ZAEHLER[] getElems_ZAEHLER() {
    Element[] generic = _getSubElementArray(elemId_ZAEHLER);
    ZAEHLER[] ret = new ZAEHLER[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountZAEHLER() {
    return getSubElementCount(elemId_ZAEHLER);
  }

  public ZAEHLER getZAEHLERAt(int index) {
    return (ZAEHLER)_getSubElementAt(elemId_ZAEHLER, index);
  }

  /**
   * Returns the value of the unique ZAEHLER sub element, or null if it does not exist.
   */
  public String getValue_ZAEHLER() throws XMLException {
    ZAEHLER subElem = (ZAEHLER)_getSubElement(elemId_ZAEHLER);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ZAEHLER sub element, or null if it does not exist.
   */
  public ZAEHLER getZAEHLER() throws XMLException {
    return (ZAEHLER)_getSubElement(elemId_ZAEHLER);
  }

  /**
   * Marks the sub element ZAEHLER as pageable or not pageable (for all ZAEHLPUNKT elements).
   */
  public static void setPageable_ZAEHLER(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_ZAEHLER, pagedElementIds)
        : removeInt(elemId_ZAEHLER, pagedElementIds);
  }

  public static final int getElemId_ZPT_LOC() {
    return elemId_ZPT_LOC;
  }

  /**
   * Adds a new child element of type ZPT_LOC and returns it.
   */
  public ZPT_LOC addElem_ZPT_LOC() {
    return (ZPT_LOC)_newSubElement(elemId_ZPT_LOC);
  }

  public void addElem_ZPT_LOC(ZPT_LOC elem) {
    addSubElement(elemId_ZPT_LOC, elem);
  }

  /**
   * Returns all ZPT_LOC sub elements; an empty array if there is none.
   */
  public ZPT_LOC[] getElems_ZPT_LOC() {
    Element[] generic = _getSubElementArray(elemId_ZPT_LOC);
    ZPT_LOC[] ret = new ZPT_LOC[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountZPT_LOC() {
    return getSubElementCount(elemId_ZPT_LOC);
  }

  public ZPT_LOC getZPT_LOCAt(int index) {
    return (ZPT_LOC)_getSubElementAt(elemId_ZPT_LOC, index);
  }

  /**
   * Returns the value of the unique ZPT_LOC sub element, or null if it does not exist.
   */
  public String getValue_ZPT_LOC() throws XMLException {
    ZPT_LOC subElem = (ZPT_LOC)_getSubElement(elemId_ZPT_LOC);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ZPT_LOC sub element, or null if it does not exist.
   */
  public ZPT_LOC getZPT_LOC() throws XMLException {
    return (ZPT_LOC)_getSubElement(elemId_ZPT_LOC);
  }

  /**
   * Marks the sub element ZPT_LOC as pageable or not pageable (for all ZAEHLPUNKT elements).
   */
  public static void setPageable_ZPT_LOC(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_ZPT_LOC, pagedElementIds)
        : removeInt(elemId_ZPT_LOC, pagedElementIds);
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
      ecount_Handler.handle_ZAEHLPUNKT_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_ZAEHLPUNKT(this);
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
