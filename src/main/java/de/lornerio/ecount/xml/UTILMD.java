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
 * Represents the XML element UTILMD with the attributes ABSENDER_ID, ABSENDER_ID_TYP,
 * ABSENDER_PARTNER_ART, EMPFAENGER_ID, EMPFAENGER_ID_TYP, EMPFAENGER_PARTNER_ART, FORMATVERSION,
 * UNB_ID, ANSPRECHPARTNER, ANSP_FAX, ANSP_MAIL, ANSP_MOB, ANSP_TEL, ANSP_TEL2, ANTWORT, BGM_ID,
 * FILENAME, KATEGORIE, UMF_ID, UNH_ID, HASHCODE, MEDIENART, SEQ_ID, SEQ_NR, SEQ_FIRST_LAST,
 * BGM_STAT, DOC_DATE, GUELT_ZEITRAUM, ANFRAGE_REF and the sub elements UMD_RECORD, UTL.
 */
public class UTILMD extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "UTILMD";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ABSENDER_ID = 0;
  public static final String attName_ABSENDER_ID = "ABSENDER_ID";
  public static final int att_ABSENDER_ID_TYP = 1;
  public static final String attName_ABSENDER_ID_TYP = "ABSENDER_ID_TYP";
  public static final int att_ABSENDER_PARTNER_ART = 2;
  public static final String attName_ABSENDER_PARTNER_ART = "ABSENDER_PARTNER_ART";
  public static final int att_EMPFAENGER_ID = 3;
  public static final String attName_EMPFAENGER_ID = "EMPFAENGER_ID";
  public static final int att_EMPFAENGER_ID_TYP = 4;
  public static final String attName_EMPFAENGER_ID_TYP = "EMPFAENGER_ID_TYP";
  public static final int att_EMPFAENGER_PARTNER_ART = 5;
  public static final String attName_EMPFAENGER_PARTNER_ART = "EMPFAENGER_PARTNER_ART";
  public static final int att_FORMATVERSION = 6;
  public static final String attName_FORMATVERSION = "FORMATVERSION";
  public static final int att_UNB_ID = 7;
  public static final String attName_UNB_ID = "UNB_ID";
  public static final int att_ANSPRECHPARTNER = 8;
  public static final String attName_ANSPRECHPARTNER = "ANSPRECHPARTNER";
  public static final int att_ANSP_FAX = 9;
  public static final String attName_ANSP_FAX = "ANSP_FAX";
  public static final int att_ANSP_MAIL = 10;
  public static final String attName_ANSP_MAIL = "ANSP_MAIL";
  public static final int att_ANSP_MOB = 11;
  public static final String attName_ANSP_MOB = "ANSP_MOB";
  public static final int att_ANSP_TEL = 12;
  public static final String attName_ANSP_TEL = "ANSP_TEL";
  public static final int att_ANSP_TEL2 = 13;
  public static final String attName_ANSP_TEL2 = "ANSP_TEL2";
  public static final int att_ANTWORT = 14;
  public static final String attName_ANTWORT = "ANTWORT";
  public static final int att_BGM_ID = 15;
  public static final String attName_BGM_ID = "BGM_ID";
  public static final int att_FILENAME = 16;
  public static final String attName_FILENAME = "FILENAME";
  public static final int att_KATEGORIE = 17;
  public static final String attName_KATEGORIE = "KATEGORIE";
  public static final int att_UMF_ID = 18;
  public static final String attName_UMF_ID = "UMF_ID";
  public static final int att_UNH_ID = 19;
  public static final String attName_UNH_ID = "UNH_ID";
  public static final int att_HASHCODE = 20;
  public static final String attName_HASHCODE = "HASHCODE";
  public static final int att_MEDIENART = 21;
  public static final String attName_MEDIENART = "MEDIENART";
  public static final int att_SEQ_ID = 22;
  public static final String attName_SEQ_ID = "SEQ_ID";
  public static final int att_SEQ_NR = 23;
  public static final String attName_SEQ_NR = "SEQ_NR";
  public static final int att_SEQ_FIRST_LAST = 24;
  public static final String attName_SEQ_FIRST_LAST = "SEQ_FIRST_LAST";
  public static final int att_BGM_STAT = 25;
  public static final String attName_BGM_STAT = "BGM_STAT";
  public static final int att_DOC_DATE = 26;
  public static final String attName_DOC_DATE = "DOC_DATE";
  public static final int att_GUELT_ZEITRAUM = 27;
  public static final String attName_GUELT_ZEITRAUM = "GUELT_ZEITRAUM";
  public static final int att_ANFRAGE_REF = 28;
  public static final String attName_ANFRAGE_REF = "ANFRAGE_REF";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ABSENDER_ID
    IDataFormatter.TEXT_FORMATTER,// ABSENDER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// ABSENDER_PARTNER_ART
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_PARTNER_ART
    IDataFormatter.TEXT_FORMATTER,// FORMATVERSION
    IDataFormatter.TEXT_FORMATTER,// UNB_ID
    IDataFormatter.TEXT_FORMATTER,// ANSPRECHPARTNER
    IDataFormatter.TEXT_FORMATTER,// ANSP_FAX
    IDataFormatter.TEXT_FORMATTER,// ANSP_MAIL
    IDataFormatter.TEXT_FORMATTER,// ANSP_MOB
    IDataFormatter.TEXT_FORMATTER,// ANSP_TEL
    IDataFormatter.TEXT_FORMATTER,// ANSP_TEL2
    IDataFormatter.TEXT_FORMATTER,// ANTWORT
    IDataFormatter.TEXT_FORMATTER,// BGM_ID
    IDataFormatter.TEXT_FORMATTER,// FILENAME
    IDataFormatter.TEXT_FORMATTER,// KATEGORIE
    IDataFormatter.TEXT_FORMATTER,// UMF_ID
    IDataFormatter.TEXT_FORMATTER,// UNH_ID
    IDataFormatter.TEXT_FORMATTER,// HASHCODE
    IDataFormatter.TEXT_FORMATTER,// MEDIENART
    IDataFormatter.TEXT_FORMATTER,// SEQ_ID
    IDataFormatter.TEXT_FORMATTER,// SEQ_NR
    IDataFormatter.TEXT_FORMATTER,// SEQ_FIRST_LAST
    IDataFormatter.TEXT_FORMATTER,// BGM_STAT
    IDataFormatter.TEXT_FORMATTER,// DOC_DATE
    IDataFormatter.TEXT_FORMATTER,// GUELT_ZEITRAUM
    IDataFormatter.TEXT_FORMATTER,// ANFRAGE_REF
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ABSENDER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ABSENDER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_ABSENDER_PARTNER_ART, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_EMPFAENGER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_EMPFAENGER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_EMPFAENGER_PARTNER_ART, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_FORMATVERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_UNB_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_ANSPRECHPARTNER, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_ANSP_FAX, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_ANSP_MAIL, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_ANSP_MOB, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_ANSP_TEL, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_ANSP_TEL2, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_ANTWORT, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_BGM_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_FILENAME, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_KATEGORIE, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_UMF_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_UNH_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_HASHCODE, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
    new AttributeDefinition2(attName_MEDIENART, AttributeDefinition.USE_OPTIONAL, attFormatters[21]),
    new AttributeDefinition2(attName_SEQ_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[22]),
    new AttributeDefinition2(attName_SEQ_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[23]),
    new AttributeDefinition2(attName_SEQ_FIRST_LAST, AttributeDefinition.USE_OPTIONAL, attFormatters[24]),
    new AttributeDefinition2(attName_BGM_STAT, AttributeDefinition.USE_OPTIONAL, attFormatters[25]),
    new AttributeDefinition2(attName_DOC_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[26]),
    new AttributeDefinition2(attName_GUELT_ZEITRAUM, AttributeDefinition.USE_OPTIONAL, attFormatters[27]),
    new AttributeDefinition2(attName_ANFRAGE_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[28]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_UMD_RECORD = 0;
  public static final int elemId_UTL = 1;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("UMD_RECORD", 0, -1, ECOUNT_ElementType.UMD_RECORD),
    new ECOUNT_ElementDefinition("UTL", 0, -1, ECOUNT_ElementType.UTL),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public UTILMD() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public UTILMD(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public UTILMD(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.UTILMD, elemFactory);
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

  public static final int getAttId_ABSENDER_ID() {
    return att_ABSENDER_ID;
  }

  /**
   * Returns the value of attribute ABSENDER_ID.
   */
  public String getAtt_ABSENDER_ID() { return _getAttribute(att_ABSENDER_ID); }

  public void setAtt_ABSENDER_ID(String value) throws ElementFormatException {
    _setAttribute(att_ABSENDER_ID, value);
  }

  public static final int getAttId_ABSENDER_ID_TYP() {
    return att_ABSENDER_ID_TYP;
  }

  /**
   * Returns the value of attribute ABSENDER_ID_TYP.
   */
  public String getAtt_ABSENDER_ID_TYP() { return _getAttribute(att_ABSENDER_ID_TYP); }

  public void setAtt_ABSENDER_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_ABSENDER_ID_TYP, value);
  }

  public static final int getAttId_ABSENDER_PARTNER_ART() {
    return att_ABSENDER_PARTNER_ART;
  }

  /**
   * Returns the value of attribute ABSENDER_PARTNER_ART.
   */
  public String getAtt_ABSENDER_PARTNER_ART() { return _getAttribute(att_ABSENDER_PARTNER_ART); }

  public void setAtt_ABSENDER_PARTNER_ART(String value) throws ElementFormatException {
    _setAttribute(att_ABSENDER_PARTNER_ART, value);
  }

  public static final int getAttId_EMPFAENGER_ID() {
    return att_EMPFAENGER_ID;
  }

  /**
   * Returns the value of attribute EMPFAENGER_ID.
   */
  public String getAtt_EMPFAENGER_ID() { return _getAttribute(att_EMPFAENGER_ID); }

  public void setAtt_EMPFAENGER_ID(String value) throws ElementFormatException {
    _setAttribute(att_EMPFAENGER_ID, value);
  }

  public static final int getAttId_EMPFAENGER_ID_TYP() {
    return att_EMPFAENGER_ID_TYP;
  }

  /**
   * Returns the value of attribute EMPFAENGER_ID_TYP.
   */
  public String getAtt_EMPFAENGER_ID_TYP() { return _getAttribute(att_EMPFAENGER_ID_TYP); }

  public void setAtt_EMPFAENGER_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_EMPFAENGER_ID_TYP, value);
  }

  public static final int getAttId_EMPFAENGER_PARTNER_ART() {
    return att_EMPFAENGER_PARTNER_ART;
  }

  /**
   * Returns the value of attribute EMPFAENGER_PARTNER_ART.
   */
  public String getAtt_EMPFAENGER_PARTNER_ART() { return _getAttribute(att_EMPFAENGER_PARTNER_ART); }

  public void setAtt_EMPFAENGER_PARTNER_ART(String value) throws ElementFormatException {
    _setAttribute(att_EMPFAENGER_PARTNER_ART, value);
  }

  public static final int getAttId_FORMATVERSION() {
    return att_FORMATVERSION;
  }

  /**
   * Returns the value of attribute FORMATVERSION.
   */
  public String getAtt_FORMATVERSION() { return _getAttribute(att_FORMATVERSION); }

  public void setAtt_FORMATVERSION(String value) throws ElementFormatException {
    _setAttribute(att_FORMATVERSION, value);
  }

  public static final int getAttId_UNB_ID() {
    return att_UNB_ID;
  }

  /**
   * Returns the value of attribute UNB_ID.
   */
  public String getAtt_UNB_ID() { return _getAttribute(att_UNB_ID); }

  public void setAtt_UNB_ID(String value) throws ElementFormatException {
    _setAttribute(att_UNB_ID, value);
  }

  public static final int getAttId_ANSPRECHPARTNER() {
    return att_ANSPRECHPARTNER;
  }

  /**
   * Returns the value of attribute ANSPRECHPARTNER.
   */
  public String getAtt_ANSPRECHPARTNER() { return _getAttribute(att_ANSPRECHPARTNER); }

  public void setAtt_ANSPRECHPARTNER(String value) throws ElementFormatException {
    _setAttribute(att_ANSPRECHPARTNER, value);
  }

  public static final int getAttId_ANSP_FAX() {
    return att_ANSP_FAX;
  }

  /**
   * Returns the value of attribute ANSP_FAX.
   */
  public String getAtt_ANSP_FAX() { return _getAttribute(att_ANSP_FAX); }

  public void setAtt_ANSP_FAX(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_FAX, value);
  }

  public static final int getAttId_ANSP_MAIL() {
    return att_ANSP_MAIL;
  }

  /**
   * Returns the value of attribute ANSP_MAIL.
   */
  public String getAtt_ANSP_MAIL() { return _getAttribute(att_ANSP_MAIL); }

  public void setAtt_ANSP_MAIL(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_MAIL, value);
  }

  public static final int getAttId_ANSP_MOB() {
    return att_ANSP_MOB;
  }

  /**
   * Returns the value of attribute ANSP_MOB.
   */
  public String getAtt_ANSP_MOB() { return _getAttribute(att_ANSP_MOB); }

  public void setAtt_ANSP_MOB(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_MOB, value);
  }

  public static final int getAttId_ANSP_TEL() {
    return att_ANSP_TEL;
  }

  /**
   * Returns the value of attribute ANSP_TEL.
   */
  public String getAtt_ANSP_TEL() { return _getAttribute(att_ANSP_TEL); }

  public void setAtt_ANSP_TEL(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_TEL, value);
  }

  public static final int getAttId_ANSP_TEL2() {
    return att_ANSP_TEL2;
  }

  /**
   * Returns the value of attribute ANSP_TEL2.
   */
  public String getAtt_ANSP_TEL2() { return _getAttribute(att_ANSP_TEL2); }

  public void setAtt_ANSP_TEL2(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_TEL2, value);
  }

  public static final int getAttId_ANTWORT() {
    return att_ANTWORT;
  }

  /**
   * Returns the value of attribute ANTWORT.
   */
  public String getAtt_ANTWORT() { return _getAttribute(att_ANTWORT); }

  public void setAtt_ANTWORT(String value) throws ElementFormatException {
    _setAttribute(att_ANTWORT, value);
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

  public static final int getAttId_FILENAME() {
    return att_FILENAME;
  }

  /**
   * Returns the value of attribute FILENAME.
   */
  public String getAtt_FILENAME() { return _getAttribute(att_FILENAME); }

  public void setAtt_FILENAME(String value) throws ElementFormatException {
    _setAttribute(att_FILENAME, value);
  }

  public static final int getAttId_KATEGORIE() {
    return att_KATEGORIE;
  }

  /**
   * Returns the value of attribute KATEGORIE.
   */
  public String getAtt_KATEGORIE() { return _getAttribute(att_KATEGORIE); }

  public void setAtt_KATEGORIE(String value) throws ElementFormatException {
    _setAttribute(att_KATEGORIE, value);
  }

  public static final int getAttId_UMF_ID() {
    return att_UMF_ID;
  }

  /**
   * Returns the value of attribute UMF_ID.
   */
  public String getAtt_UMF_ID() { return _getAttribute(att_UMF_ID); }

  public void setAtt_UMF_ID(String value) throws ElementFormatException {
    _setAttribute(att_UMF_ID, value);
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

  public static final int getAttId_HASHCODE() {
    return att_HASHCODE;
  }

  /**
   * Returns the value of attribute HASHCODE.
   */
  public String getAtt_HASHCODE() { return _getAttribute(att_HASHCODE); }

  public void setAtt_HASHCODE(String value) throws ElementFormatException {
    _setAttribute(att_HASHCODE, value);
  }

  public static final int getAttId_MEDIENART() {
    return att_MEDIENART;
  }

  /**
   * Returns the value of attribute MEDIENART.
   */
  public String getAtt_MEDIENART() { return _getAttribute(att_MEDIENART); }

  public void setAtt_MEDIENART(String value) throws ElementFormatException {
    _setAttribute(att_MEDIENART, value);
  }

  public static final int getAttId_SEQ_ID() {
    return att_SEQ_ID;
  }

  /**
   * Returns the value of attribute SEQ_ID.
   */
  public String getAtt_SEQ_ID() { return _getAttribute(att_SEQ_ID); }

  public void setAtt_SEQ_ID(String value) throws ElementFormatException {
    _setAttribute(att_SEQ_ID, value);
  }

  public static final int getAttId_SEQ_NR() {
    return att_SEQ_NR;
  }

  /**
   * Returns the value of attribute SEQ_NR.
   */
  public String getAtt_SEQ_NR() { return _getAttribute(att_SEQ_NR); }

  public void setAtt_SEQ_NR(String value) throws ElementFormatException {
    _setAttribute(att_SEQ_NR, value);
  }

  public static final int getAttId_SEQ_FIRST_LAST() {
    return att_SEQ_FIRST_LAST;
  }

  /**
   * Returns the value of attribute SEQ_FIRST_LAST.
   */
  public String getAtt_SEQ_FIRST_LAST() { return _getAttribute(att_SEQ_FIRST_LAST); }

  public void setAtt_SEQ_FIRST_LAST(String value) throws ElementFormatException {
    _setAttribute(att_SEQ_FIRST_LAST, value);
  }

  public static final int getAttId_BGM_STAT() {
    return att_BGM_STAT;
  }

  /**
   * Returns the value of attribute BGM_STAT.
   */
  public String getAtt_BGM_STAT() { return _getAttribute(att_BGM_STAT); }

  public void setAtt_BGM_STAT(String value) throws ElementFormatException {
    _setAttribute(att_BGM_STAT, value);
  }

  public static final int getAttId_DOC_DATE() {
    return att_DOC_DATE;
  }

  /**
   * Returns the value of attribute DOC_DATE.
   */
  public String getAtt_DOC_DATE() { return _getAttribute(att_DOC_DATE); }

  public void setAtt_DOC_DATE(String value) throws ElementFormatException {
    _setAttribute(att_DOC_DATE, value);
  }

  public static final int getAttId_GUELT_ZEITRAUM() {
    return att_GUELT_ZEITRAUM;
  }

  /**
   * Returns the value of attribute GUELT_ZEITRAUM.
   */
  public String getAtt_GUELT_ZEITRAUM() { return _getAttribute(att_GUELT_ZEITRAUM); }

  public void setAtt_GUELT_ZEITRAUM(String value) throws ElementFormatException {
    _setAttribute(att_GUELT_ZEITRAUM, value);
  }

  public static final int getAttId_ANFRAGE_REF() {
    return att_ANFRAGE_REF;
  }

  /**
   * Returns the value of attribute ANFRAGE_REF.
   */
  public String getAtt_ANFRAGE_REF() { return _getAttribute(att_ANFRAGE_REF); }

  public void setAtt_ANFRAGE_REF(String value) throws ElementFormatException {
    _setAttribute(att_ANFRAGE_REF, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_UMD_RECORD() {
    return elemId_UMD_RECORD;
  }

  /**
   * Adds a new child element of type UMD_RECORD and returns it.
   */
  public UMD_RECORD addElem_UMD_RECORD() {
    return (UMD_RECORD)_newSubElement(elemId_UMD_RECORD);
  }

  public void addElem_UMD_RECORD(UMD_RECORD elem) {
    addSubElement(elemId_UMD_RECORD, elem);
  }

  /**
   * Returns all UMD_RECORD sub elements; an empty array if there is none.
   */
  public UMD_RECORD[] getElems_UMD_RECORD() {
    Element[] generic = _getSubElementArray(elemId_UMD_RECORD);
    UMD_RECORD[] ret = new UMD_RECORD[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUMD_RECORD() {
    return getSubElementCount(elemId_UMD_RECORD);
  }

  public UMD_RECORD getUMD_RECORDAt(int index) {
    return (UMD_RECORD)_getSubElementAt(elemId_UMD_RECORD, index);
  }

  /**
   * Returns the value of the unique UMD_RECORD sub element, or null if it does not exist.
   */
  public String getValue_UMD_RECORD() throws XMLException {
    UMD_RECORD subElem = (UMD_RECORD)_getSubElement(elemId_UMD_RECORD);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UMD_RECORD sub element, or null if it does not exist.
   */
  public UMD_RECORD getUMD_RECORD() throws XMLException {
    return (UMD_RECORD)_getSubElement(elemId_UMD_RECORD);
  }

  /**
   * Marks the sub element UMD_RECORD as pageable or not pageable (for all UTILMD elements).
   */
  public static void setPageable_UMD_RECORD(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UMD_RECORD, pagedElementIds)
        : removeInt(elemId_UMD_RECORD, pagedElementIds);
  }

  public static final int getElemId_UTL() {
    return elemId_UTL;
  }

  /**
   * Adds a new child element of type UTL and returns it.
   */
  public UTL addElem_UTL() {
    return (UTL)_newSubElement(elemId_UTL);
  }

  public void addElem_UTL(UTL elem) {
    addSubElement(elemId_UTL, elem);
  }

  /**
   * Returns all UTL sub elements; an empty array if there is none.
   */
  public UTL[] getElems_UTL() {
    Element[] generic = _getSubElementArray(elemId_UTL);
    UTL[] ret = new UTL[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUTL() {
    return getSubElementCount(elemId_UTL);
  }

  public UTL getUTLAt(int index) {
    return (UTL)_getSubElementAt(elemId_UTL, index);
  }

  /**
   * Returns the value of the unique UTL sub element, or null if it does not exist.
   */
  public String getValue_UTL() throws XMLException {
    UTL subElem = (UTL)_getSubElement(elemId_UTL);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTL sub element, or null if it does not exist.
   */
  public UTL getUTL() throws XMLException {
    return (UTL)_getSubElement(elemId_UTL);
  }

  /**
   * Marks the sub element UTL as pageable or not pageable (for all UTILMD elements).
   */
  public static void setPageable_UTL(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UTL, pagedElementIds)
        : removeInt(elemId_UTL, pagedElementIds);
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
      ecount_Handler.handle_UTILMD_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_UTILMD(this);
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
