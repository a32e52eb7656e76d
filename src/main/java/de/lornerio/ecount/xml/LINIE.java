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
 * Represents the XML element LINIE with the attributes ALOCAT_LIN_TYP, BEZEICHNUNG, BRW_ZZA_LG,
 * EINHEIT, FK_ID2, GRP_MERKMAL, OBIS_CODE, UTILTS_QTY_6063, UTILTS_SEQ_1050, UTILTS_SEQ_1159,
 * ALOCAT_LIN_DIR, ALOCAT_LIN_TYP_QUAL, ALOCAT_LIN_TYP_QUAL2, FK_ID1, FK_ID3, FK_ID4,
 * IMPORT_BRW_ZZA_AS_LG, ORIG_OBIS, UTILTS_TYPE and the sub elements LASTGANG, LIN_IDENT,
 * VERBRAUCH, ABLESUNG, ZAEHLERSTAND.
 */
public class LINIE extends Abstract_ECOUNT_Element implements ECOUNT_Element, LinElement {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "LINIE";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ALOCAT_LIN_TYP = 0;
  public static final String attName_ALOCAT_LIN_TYP = "ALOCAT_LIN_TYP";
  public static final int att_BEZEICHNUNG = 1;
  public static final String attName_BEZEICHNUNG = "BEZEICHNUNG";
  public static final int att_BRW_ZZA_LG = 2;
  public static final String attName_BRW_ZZA_LG = "BRW_ZZA_LG";
  public static final int att_EINHEIT = 3;
  public static final String attName_EINHEIT = "EINHEIT";
  public static final int att_FK_ID2 = 4;
  public static final String attName_FK_ID2 = "FK_ID2";
  public static final int att_GRP_MERKMAL = 5;
  public static final String attName_GRP_MERKMAL = "GRP_MERKMAL";
  public static final int att_OBIS_CODE = 6;
  public static final String attName_OBIS_CODE = "OBIS_CODE";
  public static final int att_UTILTS_QTY_6063 = 7;
  public static final String attName_UTILTS_QTY_6063 = "UTILTS_QTY_6063";
  public static final int att_UTILTS_SEQ_1050 = 8;
  public static final String attName_UTILTS_SEQ_1050 = "UTILTS_SEQ_1050";
  public static final int att_UTILTS_SEQ_1159 = 9;
  public static final String attName_UTILTS_SEQ_1159 = "UTILTS_SEQ_1159";
  public static final int att_ALOCAT_LIN_DIR = 10;
  public static final String attName_ALOCAT_LIN_DIR = "ALOCAT_LIN_DIR";
  public static final int att_ALOCAT_LIN_TYP_QUAL = 11;
  public static final String attName_ALOCAT_LIN_TYP_QUAL = "ALOCAT_LIN_TYP_QUAL";
  public static final int att_ALOCAT_LIN_TYP_QUAL2 = 12;
  public static final String attName_ALOCAT_LIN_TYP_QUAL2 = "ALOCAT_LIN_TYP_QUAL2";
  public static final int att_FK_ID1 = 13;
  public static final String attName_FK_ID1 = "FK_ID1";
  public static final int att_FK_ID3 = 14;
  public static final String attName_FK_ID3 = "FK_ID3";
  public static final int att_FK_ID4 = 15;
  public static final String attName_FK_ID4 = "FK_ID4";
  public static final int att_IMPORT_BRW_ZZA_AS_LG = 16;
  public static final String attName_IMPORT_BRW_ZZA_AS_LG = "IMPORT_BRW_ZZA_AS_LG";
  public static final int att_ORIG_OBIS = 17;
  public static final String attName_ORIG_OBIS = "ORIG_OBIS";
  public static final int att_UTILTS_TYPE = 18;
  public static final String attName_UTILTS_TYPE = "UTILTS_TYPE";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ALOCAT_LIN_TYP
    IDataFormatter.TEXT_FORMATTER,// BEZEICHNUNG
    IDataFormatter.TEXT_FORMATTER,// BRW_ZZA_LG
    IDataFormatter.TEXT_FORMATTER,// EINHEIT
    IDataFormatter.TEXT_FORMATTER,// FK_ID2
    IDataFormatter.TEXT_FORMATTER,// GRP_MERKMAL
    IDataFormatter.TEXT_FORMATTER,// OBIS_CODE
    IDataFormatter.TEXT_FORMATTER,// UTILTS_QTY_6063
    IDataFormatter.TEXT_FORMATTER,// UTILTS_SEQ_1050
    IDataFormatter.TEXT_FORMATTER,// UTILTS_SEQ_1159
    IDataFormatter.TEXT_FORMATTER,// ALOCAT_LIN_DIR
    IDataFormatter.TEXT_FORMATTER,// ALOCAT_LIN_TYP_QUAL
    IDataFormatter.TEXT_FORMATTER,// ALOCAT_LIN_TYP_QUAL2
    IDataFormatter.TEXT_FORMATTER,// FK_ID1
    IDataFormatter.TEXT_FORMATTER,// FK_ID3
    IDataFormatter.TEXT_FORMATTER,// FK_ID4
    IDataFormatter.TEXT_FORMATTER,// IMPORT_BRW_ZZA_AS_LG
    IDataFormatter.TEXT_FORMATTER,// ORIG_OBIS
    IDataFormatter.TEXT_FORMATTER,// UTILTS_TYPE
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ALOCAT_LIN_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_BEZEICHNUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_BRW_ZZA_LG, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_EINHEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_FK_ID2, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_GRP_MERKMAL, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_OBIS_CODE, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_UTILTS_QTY_6063, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_UTILTS_SEQ_1050, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_UTILTS_SEQ_1159, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_ALOCAT_LIN_DIR, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_ALOCAT_LIN_TYP_QUAL, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_ALOCAT_LIN_TYP_QUAL2, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_FK_ID1, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_FK_ID3, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_FK_ID4, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_IMPORT_BRW_ZZA_AS_LG, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_ORIG_OBIS, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_UTILTS_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_LASTGANG = 0;
  public static final int elemId_LIN_IDENT = 1;
  public static final int elemId_VERBRAUCH = 2;
  public static final int elemId_ABLESUNG = 3;
  public static final int elemId_ZAEHLERSTAND = 4;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("LASTGANG", 0, -1, ECOUNT_ElementType.LASTGANG),
    new ECOUNT_ElementDefinition("LIN_IDENT", 0, -1, ECOUNT_ElementType.LIN_IDENT),
    new ECOUNT_ElementDefinition("VERBRAUCH", 0, -1, ECOUNT_ElementType.VERBRAUCH),
    new ECOUNT_ElementDefinition("ABLESUNG", 0, -1, ECOUNT_ElementType.ABLESUNG),
    new ECOUNT_ElementDefinition("ZAEHLERSTAND", 0, -1, ECOUNT_ElementType.ZAEHLERSTAND),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public LINIE() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public LINIE(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public LINIE(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.LINIE, elemFactory);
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

  public static final int getAttId_ALOCAT_LIN_TYP() {
    return att_ALOCAT_LIN_TYP;
  }

  /**
   * Returns the value of attribute ALOCAT_LIN_TYP.
   */
  public String getAtt_ALOCAT_LIN_TYP() { return _getAttribute(att_ALOCAT_LIN_TYP); }

  public void setAtt_ALOCAT_LIN_TYP(String value) throws ElementFormatException {
    _setAttribute(att_ALOCAT_LIN_TYP, value);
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

  public static final int getAttId_FK_ID2() {
    return att_FK_ID2;
  }

  /**
   * Returns the value of attribute FK_ID2.
   */
  public String getAtt_FK_ID2() { return _getAttribute(att_FK_ID2); }

  public void setAtt_FK_ID2(String value) throws ElementFormatException {
    _setAttribute(att_FK_ID2, value);
  }

  public static final int getAttId_GRP_MERKMAL() {
    return att_GRP_MERKMAL;
  }

  /**
   * Returns the value of attribute GRP_MERKMAL.
   */
  public String getAtt_GRP_MERKMAL() { return _getAttribute(att_GRP_MERKMAL); }

  public void setAtt_GRP_MERKMAL(String value) throws ElementFormatException {
    _setAttribute(att_GRP_MERKMAL, value);
  }

  public static final int getAttId_OBIS_CODE() {
    return att_OBIS_CODE;
  }

  /**
   * Returns the value of attribute OBIS_CODE.
   */
  public String getAtt_OBIS_CODE() { return _getAttribute(att_OBIS_CODE); }

  public void setAtt_OBIS_CODE(String value) throws ElementFormatException {
    _setAttribute(att_OBIS_CODE, value);
  }

  public static final int getAttId_UTILTS_QTY_6063() {
    return att_UTILTS_QTY_6063;
  }

  /**
   * Returns the value of attribute UTILTS_QTY_6063.
   */
  public String getAtt_UTILTS_QTY_6063() { return _getAttribute(att_UTILTS_QTY_6063); }

  public void setAtt_UTILTS_QTY_6063(String value) throws ElementFormatException {
    _setAttribute(att_UTILTS_QTY_6063, value);
  }

  public static final int getAttId_UTILTS_SEQ_1050() {
    return att_UTILTS_SEQ_1050;
  }

  /**
   * Returns the value of attribute UTILTS_SEQ_1050.
   */
  public String getAtt_UTILTS_SEQ_1050() { return _getAttribute(att_UTILTS_SEQ_1050); }

  public void setAtt_UTILTS_SEQ_1050(String value) throws ElementFormatException {
    _setAttribute(att_UTILTS_SEQ_1050, value);
  }

  public static final int getAttId_UTILTS_SEQ_1159() {
    return att_UTILTS_SEQ_1159;
  }

  /**
   * Returns the value of attribute UTILTS_SEQ_1159.
   */
  public String getAtt_UTILTS_SEQ_1159() { return _getAttribute(att_UTILTS_SEQ_1159); }

  public void setAtt_UTILTS_SEQ_1159(String value) throws ElementFormatException {
    _setAttribute(att_UTILTS_SEQ_1159, value);
  }

  public static final int getAttId_ALOCAT_LIN_DIR() {
    return att_ALOCAT_LIN_DIR;
  }

  /**
   * Returns the value of attribute ALOCAT_LIN_DIR.
   */
  public String getAtt_ALOCAT_LIN_DIR() { return _getAttribute(att_ALOCAT_LIN_DIR); }

  public void setAtt_ALOCAT_LIN_DIR(String value) throws ElementFormatException {
    _setAttribute(att_ALOCAT_LIN_DIR, value);
  }

  public static final int getAttId_ALOCAT_LIN_TYP_QUAL() {
    return att_ALOCAT_LIN_TYP_QUAL;
  }

  /**
   * Returns the value of attribute ALOCAT_LIN_TYP_QUAL.
   */
  public String getAtt_ALOCAT_LIN_TYP_QUAL() { return _getAttribute(att_ALOCAT_LIN_TYP_QUAL); }

  public void setAtt_ALOCAT_LIN_TYP_QUAL(String value) throws ElementFormatException {
    _setAttribute(att_ALOCAT_LIN_TYP_QUAL, value);
  }

  public static final int getAttId_ALOCAT_LIN_TYP_QUAL2() {
    return att_ALOCAT_LIN_TYP_QUAL2;
  }

  /**
   * Returns the value of attribute ALOCAT_LIN_TYP_QUAL2.
   */
  public String getAtt_ALOCAT_LIN_TYP_QUAL2() { return _getAttribute(att_ALOCAT_LIN_TYP_QUAL2); }

  public void setAtt_ALOCAT_LIN_TYP_QUAL2(String value) throws ElementFormatException {
    _setAttribute(att_ALOCAT_LIN_TYP_QUAL2, value);
  }

  public static final int getAttId_FK_ID1() {
    return att_FK_ID1;
  }

  /**
   * Returns the value of attribute FK_ID1.
   */
  public String getAtt_FK_ID1() { return _getAttribute(att_FK_ID1); }

  public void setAtt_FK_ID1(String value) throws ElementFormatException {
    _setAttribute(att_FK_ID1, value);
  }

  public static final int getAttId_FK_ID3() {
    return att_FK_ID3;
  }

  /**
   * Returns the value of attribute FK_ID3.
   */
  public String getAtt_FK_ID3() { return _getAttribute(att_FK_ID3); }

  public void setAtt_FK_ID3(String value) throws ElementFormatException {
    _setAttribute(att_FK_ID3, value);
  }

  public static final int getAttId_FK_ID4() {
    return att_FK_ID4;
  }

  /**
   * Returns the value of attribute FK_ID4.
   */
  public String getAtt_FK_ID4() { return _getAttribute(att_FK_ID4); }

  public void setAtt_FK_ID4(String value) throws ElementFormatException {
    _setAttribute(att_FK_ID4, value);
  }

  public static final int getAttId_IMPORT_BRW_ZZA_AS_LG() {
    return att_IMPORT_BRW_ZZA_AS_LG;
  }

  /**
   * Returns the value of attribute IMPORT_BRW_ZZA_AS_LG.
   */
  public String getAtt_IMPORT_BRW_ZZA_AS_LG() { return _getAttribute(att_IMPORT_BRW_ZZA_AS_LG); }

  public void setAtt_IMPORT_BRW_ZZA_AS_LG(String value) throws ElementFormatException {
    _setAttribute(att_IMPORT_BRW_ZZA_AS_LG, value);
  }

  public static final int getAttId_ORIG_OBIS() {
    return att_ORIG_OBIS;
  }

  /**
   * Returns the value of attribute ORIG_OBIS.
   */
  public String getAtt_ORIG_OBIS() { return _getAttribute(att_ORIG_OBIS); }

  public void setAtt_ORIG_OBIS(String value) throws ElementFormatException {
    _setAttribute(att_ORIG_OBIS, value);
  }

  public static final int getAttId_UTILTS_TYPE() {
    return att_UTILTS_TYPE;
  }

  /**
   * Returns the value of attribute UTILTS_TYPE.
   */
  public String getAtt_UTILTS_TYPE() { return _getAttribute(att_UTILTS_TYPE); }

  public void setAtt_UTILTS_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_UTILTS_TYPE, value);
  }

  //--- Sub Elements ---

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
   * Marks the sub element LASTGANG as pageable or not pageable (for all LINIE elements).
   */
  public static void setPageable_LASTGANG(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_LASTGANG, pagedElementIds)
        : removeInt(elemId_LASTGANG, pagedElementIds);
  }

  public static final int getElemId_LIN_IDENT() {
    return elemId_LIN_IDENT;
  }

  /**
   * Adds a new child element of type LIN_IDENT and returns it.
   */
  public LIN_IDENT addElem_LIN_IDENT() {
    return (LIN_IDENT)_newSubElement(elemId_LIN_IDENT);
  }

  public void addElem_LIN_IDENT(LIN_IDENT elem) {
    addSubElement(elemId_LIN_IDENT, elem);
  }

  /**
   * Returns all LIN_IDENT sub elements; an empty array if there is none.
   */
  public LIN_IDENT[] getElems_LIN_IDENT() {
    Element[] generic = _getSubElementArray(elemId_LIN_IDENT);
    LIN_IDENT[] ret = new LIN_IDENT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountLIN_IDENT() {
    return getSubElementCount(elemId_LIN_IDENT);
  }

  public LIN_IDENT getLIN_IDENTAt(int index) {
    return (LIN_IDENT)_getSubElementAt(elemId_LIN_IDENT, index);
  }

  /**
   * Returns the value of the unique LIN_IDENT sub element, or null if it does not exist.
   */
  public String getValue_LIN_IDENT() throws XMLException {
    LIN_IDENT subElem = (LIN_IDENT)_getSubElement(elemId_LIN_IDENT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique LIN_IDENT sub element, or null if it does not exist.
   */
  public LIN_IDENT getLIN_IDENT() throws XMLException {
    return (LIN_IDENT)_getSubElement(elemId_LIN_IDENT);
  }

  /**
   * Marks the sub element LIN_IDENT as pageable or not pageable (for all LINIE elements).
   */
  public static void setPageable_LIN_IDENT(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_LIN_IDENT, pagedElementIds)
        : removeInt(elemId_LIN_IDENT, pagedElementIds);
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
   * Marks the sub element VERBRAUCH as pageable or not pageable (for all LINIE elements).
   */
  public static void setPageable_VERBRAUCH(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_VERBRAUCH, pagedElementIds)
        : removeInt(elemId_VERBRAUCH, pagedElementIds);
  }

  public static final int getElemId_ABLESUNG() {
    return elemId_ABLESUNG;
  }

  /**
   * Adds a new child element of type ABLESUNG and returns it.
   */
  public ABLESUNG addElem_ABLESUNG() {
    return (ABLESUNG)_newSubElement(elemId_ABLESUNG);
  }

  public void addElem_ABLESUNG(ABLESUNG elem) {
    addSubElement(elemId_ABLESUNG, elem);
  }

  /**
   * Returns all ABLESUNG sub elements; an empty array if there is none.
   */
  public ABLESUNG[] getElems_ABLESUNG() {
    Element[] generic = _getSubElementArray(elemId_ABLESUNG);
    ABLESUNG[] ret = new ABLESUNG[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountABLESUNG() {
    return getSubElementCount(elemId_ABLESUNG);
  }

  public ABLESUNG getABLESUNGAt(int index) {
    return (ABLESUNG)_getSubElementAt(elemId_ABLESUNG, index);
  }

  /**
   * Returns the value of the unique ABLESUNG sub element, or null if it does not exist.
   */
  public String getValue_ABLESUNG() throws XMLException {
    ABLESUNG subElem = (ABLESUNG)_getSubElement(elemId_ABLESUNG);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ABLESUNG sub element, or null if it does not exist.
   */
  public ABLESUNG getABLESUNG() throws XMLException {
    return (ABLESUNG)_getSubElement(elemId_ABLESUNG);
  }

  /**
   * Marks the sub element ABLESUNG as pageable or not pageable (for all LINIE elements).
   */
  public static void setPageable_ABLESUNG(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_ABLESUNG, pagedElementIds)
        : removeInt(elemId_ABLESUNG, pagedElementIds);
  }

  public static final int getElemId_ZAEHLERSTAND() {
    return elemId_ZAEHLERSTAND;
  }

  /**
   * Adds a new child element of type ZAEHLERSTAND and returns it.
   */
  public ZAEHLERSTAND addElem_ZAEHLERSTAND() {
    return (ZAEHLERSTAND)_newSubElement(elemId_ZAEHLERSTAND);
  }

  public void addElem_ZAEHLERSTAND(ZAEHLERSTAND elem) {
    addSubElement(elemId_ZAEHLERSTAND, elem);
  }

  /**
   * Returns all ZAEHLERSTAND sub elements; an empty array if there is none.
   */
  public ZAEHLERSTAND[] getElems_ZAEHLERSTAND() {
    Element[] generic = _getSubElementArray(elemId_ZAEHLERSTAND);
    ZAEHLERSTAND[] ret = new ZAEHLERSTAND[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountZAEHLERSTAND() {
    return getSubElementCount(elemId_ZAEHLERSTAND);
  }

  public ZAEHLERSTAND getZAEHLERSTANDAt(int index) {
    return (ZAEHLERSTAND)_getSubElementAt(elemId_ZAEHLERSTAND, index);
  }

  /**
   * Returns the value of the unique ZAEHLERSTAND sub element, or null if it does not exist.
   */
  public String getValue_ZAEHLERSTAND() throws XMLException {
    ZAEHLERSTAND subElem = (ZAEHLERSTAND)_getSubElement(elemId_ZAEHLERSTAND);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ZAEHLERSTAND sub element, or null if it does not exist.
   */
  public ZAEHLERSTAND getZAEHLERSTAND() throws XMLException {
    return (ZAEHLERSTAND)_getSubElement(elemId_ZAEHLERSTAND);
  }

  /**
   * Marks the sub element ZAEHLERSTAND as pageable or not pageable (for all LINIE elements).
   */
  public static void setPageable_ZAEHLERSTAND(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_ZAEHLERSTAND, pagedElementIds)
        : removeInt(elemId_ZAEHLERSTAND, pagedElementIds);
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
      ecount_Handler.handle_LINIE_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_LINIE(this);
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
