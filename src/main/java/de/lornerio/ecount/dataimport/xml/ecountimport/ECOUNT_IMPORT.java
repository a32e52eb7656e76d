package de.lornerio.ecount.dataimport.xml.ecountimport;

import de.lornerio.ecount.xml.ECOUNT_ROOT_Element;
import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.AttributeDefinition2;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition2;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dataconverter.IDataFormatter;

/**
 * Represents the XML element ECOUNT_IMPORT with the attributes BENUTZERKENNUNG, BGM_DAT,
 * BGM_REF, CMA_ID, DATEINAME, DATENQUELLE, EDIFACT_ACK_REQ, EDIFACT_MSG_TYPE, EDIFACT_UNB_REF,
 * EMPFAENGER, EMPFAENGER_EVU, EMPFAENGER_ILN, EMPFAENGER_ILN_MANDANT, FILTER_VERSION, FORMAT,
 * IMPORT_API, MSG_NR, SENDER, SENDER_EVU, SENDER_ILN, SHORT_TERM_BLOCK, SRC_EMAIL_FROM,
 * SRC_EMAIL_TO, TEST, UNSER_ZEICHEN, VTP_ID_MANDANT, ZEITSTEMPEL, DOK_ID, EDIF_ID, FILE_PATH,
 * FROM, IGNORE_DATA_OLDER_THAN_X_DAYS, IMPORTKATEGORIEN, IMPORT_HOST, IMPORT_OS_USER,
 * MAIL_RECEIVED, MAIL_SENT, TO and the sub elements ERROR, IMPORT_FILE_DETAIL, KANAL,
 * STAMMDATEN, WARNING, EXPORT_ECOUNT, IMPORT_ERROR, MD5HASH.
 */
public class ECOUNT_IMPORT extends Abstract_ECOUNTIMPORT_Element implements ECOUNTIMPORT_Element, ECOUNT_ROOT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ECOUNT_IMPORT";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_BENUTZERKENNUNG = 0;
  public static final String attName_BENUTZERKENNUNG = "BENUTZERKENNUNG";
  public static final int att_BGM_DAT = 1;
  public static final String attName_BGM_DAT = "BGM_DAT";
  public static final int att_BGM_REF = 2;
  public static final String attName_BGM_REF = "BGM_REF";
  public static final int att_CMA_ID = 3;
  public static final String attName_CMA_ID = "CMA_ID";
  public static final int att_DATEINAME = 4;
  public static final String attName_DATEINAME = "DATEINAME";
  public static final int att_DATENQUELLE = 5;
  public static final String attName_DATENQUELLE = "DATENQUELLE";
  public static final int att_EDIFACT_ACK_REQ = 6;
  public static final String attName_EDIFACT_ACK_REQ = "EDIFACT_ACK_REQ";
  public static final int att_EDIFACT_MSG_TYPE = 7;
  public static final String attName_EDIFACT_MSG_TYPE = "EDIFACT_MSG_TYPE";
  public static final int att_EDIFACT_UNB_REF = 8;
  public static final String attName_EDIFACT_UNB_REF = "EDIFACT_UNB_REF";
  public static final int att_EMPFAENGER = 9;
  public static final String attName_EMPFAENGER = "EMPFAENGER";
  public static final int att_EMPFAENGER_EVU = 10;
  public static final String attName_EMPFAENGER_EVU = "EMPFAENGER_EVU";
  public static final int att_EMPFAENGER_ILN = 11;
  public static final String attName_EMPFAENGER_ILN = "EMPFAENGER_ILN";
  public static final int att_EMPFAENGER_ILN_MANDANT = 12;
  public static final String attName_EMPFAENGER_ILN_MANDANT = "EMPFAENGER_ILN_MANDANT";
  public static final int att_FILTER_VERSION = 13;
  public static final String attName_FILTER_VERSION = "FILTER_VERSION";
  public static final int att_FORMAT = 14;
  public static final String attName_FORMAT = "FORMAT";
  public static final int att_IMPORT_API = 15;
  public static final String attName_IMPORT_API = "IMPORT_API";
  public static final int att_MSG_NR = 16;
  public static final String attName_MSG_NR = "MSG_NR";
  public static final int att_SENDER = 17;
  public static final String attName_SENDER = "SENDER";
  public static final int att_SENDER_EVU = 18;
  public static final String attName_SENDER_EVU = "SENDER_EVU";
  public static final int att_SENDER_ILN = 19;
  public static final String attName_SENDER_ILN = "SENDER_ILN";
  public static final int att_SHORT_TERM_BLOCK = 20;
  public static final String attName_SHORT_TERM_BLOCK = "SHORT_TERM_BLOCK";
  public static final int att_SRC_EMAIL_FROM = 21;
  public static final String attName_SRC_EMAIL_FROM = "SRC_EMAIL_FROM";
  public static final int att_SRC_EMAIL_TO = 22;
  public static final String attName_SRC_EMAIL_TO = "SRC_EMAIL_TO";
  public static final int att_TEST = 23;
  public static final String attName_TEST = "TEST";
  public static final int att_UNSER_ZEICHEN = 24;
  public static final String attName_UNSER_ZEICHEN = "UNSER_ZEICHEN";
  public static final int att_VTP_ID_MANDANT = 25;
  public static final String attName_VTP_ID_MANDANT = "VTP_ID_MANDANT";
  public static final int att_ZEITSTEMPEL = 26;
  public static final String attName_ZEITSTEMPEL = "ZEITSTEMPEL";
  public static final int att_DOK_ID = 27;
  public static final String attName_DOK_ID = "DOK_ID";
  public static final int att_EDIF_ID = 28;
  public static final String attName_EDIF_ID = "EDIF_ID";
  public static final int att_FILE_PATH = 29;
  public static final String attName_FILE_PATH = "FILE_PATH";
  public static final int att_FROM = 30;
  public static final String attName_FROM = "FROM";
  public static final int att_IGNORE_DATA_OLDER_THAN_X_DAYS = 31;
  public static final String attName_IGNORE_DATA_OLDER_THAN_X_DAYS = "IGNORE_DATA_OLDER_THAN_X_DAYS";
  public static final int att_IMPORTKATEGORIEN = 32;
  public static final String attName_IMPORTKATEGORIEN = "IMPORTKATEGORIEN";
  public static final int att_IMPORT_HOST = 33;
  public static final String attName_IMPORT_HOST = "IMPORT_HOST";
  public static final int att_IMPORT_OS_USER = 34;
  public static final String attName_IMPORT_OS_USER = "IMPORT_OS_USER";
  public static final int att_MAIL_RECEIVED = 35;
  public static final String attName_MAIL_RECEIVED = "MAIL_RECEIVED";
  public static final int att_MAIL_SENT = 36;
  public static final String attName_MAIL_SENT = "MAIL_SENT";
  public static final int att_TO = 37;
  public static final String attName_TO = "TO";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// BENUTZERKENNUNG
    IDataFormatter.TEXT_FORMATTER,// BGM_DAT
    IDataFormatter.TEXT_FORMATTER,// BGM_REF
    IDataFormatter.TEXT_FORMATTER,// CMA_ID
    IDataFormatter.TEXT_FORMATTER,// DATEINAME
    IDataFormatter.TEXT_FORMATTER,// DATENQUELLE
    IDataFormatter.TEXT_FORMATTER,// EDIFACT_ACK_REQ
    IDataFormatter.TEXT_FORMATTER,// EDIFACT_MSG_TYPE
    IDataFormatter.TEXT_FORMATTER,// EDIFACT_UNB_REF
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_EVU
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ILN
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ILN_MANDANT
    IDataFormatter.TEXT_FORMATTER,// FILTER_VERSION
    IDataFormatter.TEXT_FORMATTER,// FORMAT
    IDataFormatter.TEXT_FORMATTER,// IMPORT_API
    IDataFormatter.TEXT_FORMATTER,// MSG_NR
    IDataFormatter.TEXT_FORMATTER,// SENDER
    IDataFormatter.TEXT_FORMATTER,// SENDER_EVU
    IDataFormatter.TEXT_FORMATTER,// SENDER_ILN
    IDataFormatter.TEXT_FORMATTER,// SHORT_TERM_BLOCK
    IDataFormatter.TEXT_FORMATTER,// SRC_EMAIL_FROM
    IDataFormatter.TEXT_FORMATTER,// SRC_EMAIL_TO
    IDataFormatter.TEXT_FORMATTER,// TEST
    IDataFormatter.TEXT_FORMATTER,// UNSER_ZEICHEN
    IDataFormatter.TEXT_FORMATTER,// VTP_ID_MANDANT
    IDataFormatter.TEXT_FORMATTER,// ZEITSTEMPEL
    IDataFormatter.TEXT_FORMATTER,// DOK_ID
    IDataFormatter.TEXT_FORMATTER,// EDIF_ID
    IDataFormatter.TEXT_FORMATTER,// FILE_PATH
    IDataFormatter.TEXT_FORMATTER,// FROM
    IDataFormatter.TEXT_FORMATTER,// IGNORE_DATA_OLDER_THAN_X_DAYS
    IDataFormatter.TEXT_FORMATTER,// IMPORTKATEGORIEN
    IDataFormatter.TEXT_FORMATTER,// IMPORT_HOST
    IDataFormatter.TEXT_FORMATTER,// IMPORT_OS_USER
    IDataFormatter.TEXT_FORMATTER,// MAIL_RECEIVED
    IDataFormatter.TEXT_FORMATTER,// MAIL_SENT
    IDataFormatter.TEXT_FORMATTER,// TO
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_BENUTZERKENNUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_BGM_DAT, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_BGM_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_CMA_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_DATEINAME, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_DATENQUELLE, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_EDIFACT_ACK_REQ, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_EDIFACT_MSG_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_EDIFACT_UNB_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_EMPFAENGER, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_EMPFAENGER_EVU, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_EMPFAENGER_ILN, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_EMPFAENGER_ILN_MANDANT, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_FILTER_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_FORMAT, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_IMPORT_API, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_MSG_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_SENDER, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_SENDER_EVU, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_SENDER_ILN, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_SHORT_TERM_BLOCK, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
    new AttributeDefinition2(attName_SRC_EMAIL_FROM, AttributeDefinition.USE_OPTIONAL, attFormatters[21]),
    new AttributeDefinition2(attName_SRC_EMAIL_TO, AttributeDefinition.USE_OPTIONAL, attFormatters[22]),
    new AttributeDefinition2(attName_TEST, AttributeDefinition.USE_OPTIONAL, attFormatters[23]),
    new AttributeDefinition2(attName_UNSER_ZEICHEN, AttributeDefinition.USE_OPTIONAL, attFormatters[24]),
    new AttributeDefinition2(attName_VTP_ID_MANDANT, AttributeDefinition.USE_OPTIONAL, attFormatters[25]),
    new AttributeDefinition2(attName_ZEITSTEMPEL, AttributeDefinition.USE_OPTIONAL, attFormatters[26]),
    new AttributeDefinition2(attName_DOK_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[27]),
    new AttributeDefinition2(attName_EDIF_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[28]),
    new AttributeDefinition2(attName_FILE_PATH, AttributeDefinition.USE_OPTIONAL, attFormatters[29]),
    new AttributeDefinition2(attName_FROM, AttributeDefinition.USE_OPTIONAL, attFormatters[30]),
    new AttributeDefinition2(attName_IGNORE_DATA_OLDER_THAN_X_DAYS, AttributeDefinition.USE_OPTIONAL, attFormatters[31]),
    new AttributeDefinition2(attName_IMPORTKATEGORIEN, AttributeDefinition.USE_OPTIONAL, attFormatters[32]),
    new AttributeDefinition2(attName_IMPORT_HOST, AttributeDefinition.USE_OPTIONAL, attFormatters[33]),
    new AttributeDefinition2(attName_IMPORT_OS_USER, AttributeDefinition.USE_OPTIONAL, attFormatters[34]),
    new AttributeDefinition2(attName_MAIL_RECEIVED, AttributeDefinition.USE_OPTIONAL, attFormatters[35]),
    new AttributeDefinition2(attName_MAIL_SENT, AttributeDefinition.USE_OPTIONAL, attFormatters[36]),
    new AttributeDefinition2(attName_TO, AttributeDefinition.USE_OPTIONAL, attFormatters[37]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_ERROR = 0;
  public static final int elemId_IMPORT_FILE_DETAIL = 1;
  public static final int elemId_KANAL = 2;
  public static final int elemId_STAMMDATEN = 3;
  public static final int elemId_WARNING = 4;
  public static final int elemId_EXPORT_ECOUNT = 5;
  public static final int elemId_IMPORT_ERROR = 6;
  public static final int elemId_MD5HASH = 7;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNTIMPORT_ElementDefinition("ERROR", 0, -1, ECOUNTIMPORT_ElementType.ERROR),
    new ECOUNTIMPORT_ElementDefinition("IMPORT_FILE_DETAIL", 0, -1, ECOUNTIMPORT_ElementType.IMPORT_FILE_DETAIL),
    new ECOUNTIMPORT_ElementDefinition("KANAL", 0, -1, ECOUNTIMPORT_ElementType.KANAL),
    new ECOUNTIMPORT_ElementDefinition("STAMMDATEN", 0, -1, ECOUNTIMPORT_ElementType.STAMMDATEN),
    new ECOUNTIMPORT_ElementDefinition("WARNING", 0, -1, ECOUNTIMPORT_ElementType.WARNING),
    new ECOUNTIMPORT_ElementDefinition("EXPORT_ECOUNT", 0, -1, ECOUNTIMPORT_ElementType.EXPORT_ECOUNT),
    new ECOUNTIMPORT_ElementDefinition("IMPORT_ERROR", 0, -1, ECOUNTIMPORT_ElementType.IMPORT_ERROR),
    new ECOUNTIMPORT_ElementDefinition("MD5HASH", 0, -1, ECOUNTIMPORT_ElementType.MD5HASH),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ECOUNT_IMPORT() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTIMPORT_Element or null.
   */
  public ECOUNT_IMPORT(Element parent) {
    this((ECOUNTIMPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ECOUNT_IMPORT(ECOUNTIMPORT_Element parent, ECOUNTIMPORT_ElementFactory elemFactory) {
    super(parent, ECOUNTIMPORT_ElementType.ECOUNT_IMPORT, elemFactory);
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

  public static final int getAttId_BENUTZERKENNUNG() {
    return att_BENUTZERKENNUNG;
  }

  /**
   * Returns the value of attribute BENUTZERKENNUNG.
   */
  public String getAtt_BENUTZERKENNUNG() { return _getAttribute(att_BENUTZERKENNUNG); }

  public void setAtt_BENUTZERKENNUNG(String value) throws ElementFormatException {
    _setAttribute(att_BENUTZERKENNUNG, value);
  }

  public static final int getAttId_BGM_DAT() {
    return att_BGM_DAT;
  }

  /**
   * Returns the value of attribute BGM_DAT.
   */
  public String getAtt_BGM_DAT() { return _getAttribute(att_BGM_DAT); }

  public void setAtt_BGM_DAT(String value) throws ElementFormatException {
    _setAttribute(att_BGM_DAT, value);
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

  public static final int getAttId_CMA_ID() {
    return att_CMA_ID;
  }

  /**
   * Returns the value of attribute CMA_ID.
   */
  public String getAtt_CMA_ID() { return _getAttribute(att_CMA_ID); }

  public void setAtt_CMA_ID(String value) throws ElementFormatException {
    _setAttribute(att_CMA_ID, value);
  }

  public static final int getAttId_DATEINAME() {
    return att_DATEINAME;
  }

  /**
   * Returns the value of attribute DATEINAME.
   */
  public String getAtt_DATEINAME() { return _getAttribute(att_DATEINAME); }

  public void setAtt_DATEINAME(String value) throws ElementFormatException {
    _setAttribute(att_DATEINAME, value);
  }

  public static final int getAttId_DATENQUELLE() {
    return att_DATENQUELLE;
  }

  /**
   * Returns the value of attribute DATENQUELLE.
   */
  public String getAtt_DATENQUELLE() { return _getAttribute(att_DATENQUELLE); }

  public void setAtt_DATENQUELLE(String value) throws ElementFormatException {
    _setAttribute(att_DATENQUELLE, value);
  }

  public static final int getAttId_EDIFACT_ACK_REQ() {
    return att_EDIFACT_ACK_REQ;
  }

  /**
   * Returns the value of attribute EDIFACT_ACK_REQ.
   */
  public String getAtt_EDIFACT_ACK_REQ() { return _getAttribute(att_EDIFACT_ACK_REQ); }

  public void setAtt_EDIFACT_ACK_REQ(String value) throws ElementFormatException {
    _setAttribute(att_EDIFACT_ACK_REQ, value);
  }

  public static final int getAttId_EDIFACT_MSG_TYPE() {
    return att_EDIFACT_MSG_TYPE;
  }

  /**
   * Returns the value of attribute EDIFACT_MSG_TYPE.
   */
  public String getAtt_EDIFACT_MSG_TYPE() { return _getAttribute(att_EDIFACT_MSG_TYPE); }

  public void setAtt_EDIFACT_MSG_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_EDIFACT_MSG_TYPE, value);
  }

  public static final int getAttId_EDIFACT_UNB_REF() {
    return att_EDIFACT_UNB_REF;
  }

  /**
   * Returns the value of attribute EDIFACT_UNB_REF.
   */
  public String getAtt_EDIFACT_UNB_REF() { return _getAttribute(att_EDIFACT_UNB_REF); }

  public void setAtt_EDIFACT_UNB_REF(String value) throws ElementFormatException {
    _setAttribute(att_EDIFACT_UNB_REF, value);
  }

  public static final int getAttId_EMPFAENGER() {
    return att_EMPFAENGER;
  }

  /**
   * Returns the value of attribute EMPFAENGER.
   */
  public String getAtt_EMPFAENGER() { return _getAttribute(att_EMPFAENGER); }

  public void setAtt_EMPFAENGER(String value) throws ElementFormatException {
    _setAttribute(att_EMPFAENGER, value);
  }

  public static final int getAttId_EMPFAENGER_EVU() {
    return att_EMPFAENGER_EVU;
  }

  /**
   * Returns the value of attribute EMPFAENGER_EVU.
   */
  public String getAtt_EMPFAENGER_EVU() { return _getAttribute(att_EMPFAENGER_EVU); }

  public void setAtt_EMPFAENGER_EVU(String value) throws ElementFormatException {
    _setAttribute(att_EMPFAENGER_EVU, value);
  }

  public static final int getAttId_EMPFAENGER_ILN() {
    return att_EMPFAENGER_ILN;
  }

  /**
   * Returns the value of attribute EMPFAENGER_ILN.
   */
  public String getAtt_EMPFAENGER_ILN() { return _getAttribute(att_EMPFAENGER_ILN); }

  public void setAtt_EMPFAENGER_ILN(String value) throws ElementFormatException {
    _setAttribute(att_EMPFAENGER_ILN, value);
  }

  public static final int getAttId_EMPFAENGER_ILN_MANDANT() {
    return att_EMPFAENGER_ILN_MANDANT;
  }

  /**
   * Returns the value of attribute EMPFAENGER_ILN_MANDANT.
   */
  public String getAtt_EMPFAENGER_ILN_MANDANT() { return _getAttribute(att_EMPFAENGER_ILN_MANDANT); }

  public void setAtt_EMPFAENGER_ILN_MANDANT(String value) throws ElementFormatException {
    _setAttribute(att_EMPFAENGER_ILN_MANDANT, value);
  }

  public static final int getAttId_FILTER_VERSION() {
    return att_FILTER_VERSION;
  }

  /**
   * Returns the value of attribute FILTER_VERSION.
   */
  public String getAtt_FILTER_VERSION() { return _getAttribute(att_FILTER_VERSION); }

  public void setAtt_FILTER_VERSION(String value) throws ElementFormatException {
    _setAttribute(att_FILTER_VERSION, value);
  }

  public static final int getAttId_FORMAT() {
    return att_FORMAT;
  }

  /**
   * Returns the value of attribute FORMAT.
   */
  public String getAtt_FORMAT() { return _getAttribute(att_FORMAT); }

  public void setAtt_FORMAT(String value) throws ElementFormatException {
    _setAttribute(att_FORMAT, value);
  }

  public static final int getAttId_IMPORT_API() {
    return att_IMPORT_API;
  }

  /**
   * Returns the value of attribute IMPORT_API.
   */
  public String getAtt_IMPORT_API() { return _getAttribute(att_IMPORT_API); }

  public void setAtt_IMPORT_API(String value) throws ElementFormatException {
    _setAttribute(att_IMPORT_API, value);
  }

  public static final int getAttId_MSG_NR() {
    return att_MSG_NR;
  }

  /**
   * Returns the value of attribute MSG_NR.
   */
  public String getAtt_MSG_NR() { return _getAttribute(att_MSG_NR); }

  public void setAtt_MSG_NR(String value) throws ElementFormatException {
    _setAttribute(att_MSG_NR, value);
  }

  public static final int getAttId_SENDER() {
    return att_SENDER;
  }

  /**
   * Returns the value of attribute SENDER.
   */
  public String getAtt_SENDER() { return _getAttribute(att_SENDER); }

  public void setAtt_SENDER(String value) throws ElementFormatException {
    _setAttribute(att_SENDER, value);
  }

  public static final int getAttId_SENDER_EVU() {
    return att_SENDER_EVU;
  }

  /**
   * Returns the value of attribute SENDER_EVU.
   */
  public String getAtt_SENDER_EVU() { return _getAttribute(att_SENDER_EVU); }

  public void setAtt_SENDER_EVU(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_EVU, value);
  }

  public static final int getAttId_SENDER_ILN() {
    return att_SENDER_ILN;
  }

  /**
   * Returns the value of attribute SENDER_ILN.
   */
  public String getAtt_SENDER_ILN() { return _getAttribute(att_SENDER_ILN); }

  public void setAtt_SENDER_ILN(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ILN, value);
  }

  public static final int getAttId_SHORT_TERM_BLOCK() {
    return att_SHORT_TERM_BLOCK;
  }

  /**
   * Returns the value of attribute SHORT_TERM_BLOCK.
   */
  public String getAtt_SHORT_TERM_BLOCK() { return _getAttribute(att_SHORT_TERM_BLOCK); }

  public void setAtt_SHORT_TERM_BLOCK(String value) throws ElementFormatException {
    _setAttribute(att_SHORT_TERM_BLOCK, value);
  }

  public static final int getAttId_SRC_EMAIL_FROM() {
    return att_SRC_EMAIL_FROM;
  }

  /**
   * Returns the value of attribute SRC_EMAIL_FROM.
   */
  public String getAtt_SRC_EMAIL_FROM() { return _getAttribute(att_SRC_EMAIL_FROM); }

  public void setAtt_SRC_EMAIL_FROM(String value) throws ElementFormatException {
    _setAttribute(att_SRC_EMAIL_FROM, value);
  }

  public static final int getAttId_SRC_EMAIL_TO() {
    return att_SRC_EMAIL_TO;
  }

  /**
   * Returns the value of attribute SRC_EMAIL_TO.
   */
  public String getAtt_SRC_EMAIL_TO() { return _getAttribute(att_SRC_EMAIL_TO); }

  public void setAtt_SRC_EMAIL_TO(String value) throws ElementFormatException {
    _setAttribute(att_SRC_EMAIL_TO, value);
  }

  public static final int getAttId_TEST() {
    return att_TEST;
  }

  /**
   * Returns the value of attribute TEST.
   */
  public String getAtt_TEST() { return _getAttribute(att_TEST); }

  public void setAtt_TEST(String value) throws ElementFormatException {
    _setAttribute(att_TEST, value);
  }

  public static final int getAttId_UNSER_ZEICHEN() {
    return att_UNSER_ZEICHEN;
  }

  /**
   * Returns the value of attribute UNSER_ZEICHEN.
   */
  public String getAtt_UNSER_ZEICHEN() { return _getAttribute(att_UNSER_ZEICHEN); }

  public void setAtt_UNSER_ZEICHEN(String value) throws ElementFormatException {
    _setAttribute(att_UNSER_ZEICHEN, value);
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

  public static final int getAttId_ZEITSTEMPEL() {
    return att_ZEITSTEMPEL;
  }

  /**
   * Returns the value of attribute ZEITSTEMPEL.
   */
  public String getAtt_ZEITSTEMPEL() { return _getAttribute(att_ZEITSTEMPEL); }

  public void setAtt_ZEITSTEMPEL(String value) throws ElementFormatException {
    _setAttribute(att_ZEITSTEMPEL, value);
  }

  public static final int getAttId_DOK_ID() {
    return att_DOK_ID;
  }

  /**
   * Returns the value of attribute DOK_ID.
   */
  public String getAtt_DOK_ID() { return _getAttribute(att_DOK_ID); }

  public void setAtt_DOK_ID(String value) throws ElementFormatException {
    _setAttribute(att_DOK_ID, value);
  }

  public static final int getAttId_EDIF_ID() {
    return att_EDIF_ID;
  }

  /**
   * Returns the value of attribute EDIF_ID.
   */
  public String getAtt_EDIF_ID() { return _getAttribute(att_EDIF_ID); }

  public void setAtt_EDIF_ID(String value) throws ElementFormatException {
    _setAttribute(att_EDIF_ID, value);
  }

  public static final int getAttId_FILE_PATH() {
    return att_FILE_PATH;
  }

  /**
   * Returns the value of attribute FILE_PATH.
   */
  public String getAtt_FILE_PATH() { return _getAttribute(att_FILE_PATH); }

  public void setAtt_FILE_PATH(String value) throws ElementFormatException {
    _setAttribute(att_FILE_PATH, value);
  }

  public static final int getAttId_FROM() {
    return att_FROM;
  }

  /**
   * Returns the value of attribute FROM.
   */
  public String getAtt_FROM() { return _getAttribute(att_FROM); }

  public void setAtt_FROM(String value) throws ElementFormatException {
    _setAttribute(att_FROM, value);
  }

  public static final int getAttId_IGNORE_DATA_OLDER_THAN_X_DAYS() {
    return att_IGNORE_DATA_OLDER_THAN_X_DAYS;
  }

  /**
   * Returns the value of attribute IGNORE_DATA_OLDER_THAN_X_DAYS.
   */
  public String getAtt_IGNORE_DATA_OLDER_THAN_X_DAYS() { return _getAttribute(att_IGNORE_DATA_OLDER_THAN_X_DAYS); }

  public void setAtt_IGNORE_DATA_OLDER_THAN_X_DAYS(String value) throws ElementFormatException {
    _setAttribute(att_IGNORE_DATA_OLDER_THAN_X_DAYS, value);
  }

  public static final int getAttId_IMPORTKATEGORIEN() {
    return att_IMPORTKATEGORIEN;
  }

  /**
   * Returns the value of attribute IMPORTKATEGORIEN.
   */
  public String getAtt_IMPORTKATEGORIEN() { return _getAttribute(att_IMPORTKATEGORIEN); }

  public void setAtt_IMPORTKATEGORIEN(String value) throws ElementFormatException {
    _setAttribute(att_IMPORTKATEGORIEN, value);
  }

  public static final int getAttId_IMPORT_HOST() {
    return att_IMPORT_HOST;
  }

  /**
   * Returns the value of attribute IMPORT_HOST.
   */
  public String getAtt_IMPORT_HOST() { return _getAttribute(att_IMPORT_HOST); }

  public void setAtt_IMPORT_HOST(String value) throws ElementFormatException {
    _setAttribute(att_IMPORT_HOST, value);
  }

  public static final int getAttId_IMPORT_OS_USER() {
    return att_IMPORT_OS_USER;
  }

  /**
   * Returns the value of attribute IMPORT_OS_USER.
   */
  public String getAtt_IMPORT_OS_USER() { return _getAttribute(att_IMPORT_OS_USER); }

  public void setAtt_IMPORT_OS_USER(String value) throws ElementFormatException {
    _setAttribute(att_IMPORT_OS_USER, value);
  }

  public static final int getAttId_MAIL_RECEIVED() {
    return att_MAIL_RECEIVED;
  }

  /**
   * Returns the value of attribute MAIL_RECEIVED.
   */
  public String getAtt_MAIL_RECEIVED() { return _getAttribute(att_MAIL_RECEIVED); }

  public void setAtt_MAIL_RECEIVED(String value) throws ElementFormatException {
    _setAttribute(att_MAIL_RECEIVED, value);
  }

  public static final int getAttId_MAIL_SENT() {
    return att_MAIL_SENT;
  }

  /**
   * Returns the value of attribute MAIL_SENT.
   */
  public String getAtt_MAIL_SENT() { return _getAttribute(att_MAIL_SENT); }

  public void setAtt_MAIL_SENT(String value) throws ElementFormatException {
    _setAttribute(att_MAIL_SENT, value);
  }

  public static final int getAttId_TO() {
    return att_TO;
  }

  /**
   * Returns the value of attribute TO.
   */
  public String getAtt_TO() { return _getAttribute(att_TO); }

  public void setAtt_TO(String value) throws ElementFormatException {
    _setAttribute(att_TO, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_ERROR() {
    return elemId_ERROR;
  }

  /**
   * Adds a new child element of type ERROR and returns it.
   */
  public ERROR addElem_ERROR() {
    return (ERROR)_newSubElement(elemId_ERROR);
  }

  public void addElem_ERROR(ERROR elem) {
    addSubElement(elemId_ERROR, elem);
  }

  /**
   * Returns all ERROR sub elements; an empty array if there is none.
   */
  public ERROR[] getElems_ERROR() {
    Element[] generic = _getSubElementArray(elemId_ERROR);
    ERROR[] ret = new ERROR[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountERROR() {
    return getSubElementCount(elemId_ERROR);
  }

  public ERROR getERRORAt(int index) {
    return (ERROR)_getSubElementAt(elemId_ERROR, index);
  }

  /**
   * Returns the value of the unique ERROR sub element, or null if it does not exist.
   */
  public String getValue_ERROR() throws XMLException {
    ERROR subElem = (ERROR)_getSubElement(elemId_ERROR);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ERROR sub element, or null if it does not exist.
   */
  public ERROR getERROR() throws XMLException {
    return (ERROR)_getSubElement(elemId_ERROR);
  }

  /**
   * Marks the sub element ERROR as pageable or not pageable (for all ECOUNT_IMPORT elements).
   */
  public static void setPageable_ERROR(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_ERROR, pagedElementIds)
        : removeInt(elemId_ERROR, pagedElementIds);
  }

  public static final int getElemId_IMPORT_FILE_DETAIL() {
    return elemId_IMPORT_FILE_DETAIL;
  }

  /**
   * Adds a new child element of type IMPORT_FILE_DETAIL and returns it.
   */
  public IMPORT_FILE_DETAIL addElem_IMPORT_FILE_DETAIL() {
    return (IMPORT_FILE_DETAIL)_newSubElement(elemId_IMPORT_FILE_DETAIL);
  }

  public void addElem_IMPORT_FILE_DETAIL(IMPORT_FILE_DETAIL elem) {
    addSubElement(elemId_IMPORT_FILE_DETAIL, elem);
  }

  /**
   * Returns all IMPORT_FILE_DETAIL sub elements; an empty array if there is none.
   */
  public IMPORT_FILE_DETAIL[] getElems_IMPORT_FILE_DETAIL() {
    Element[] generic = _getSubElementArray(elemId_IMPORT_FILE_DETAIL);
    IMPORT_FILE_DETAIL[] ret = new IMPORT_FILE_DETAIL[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountIMPORT_FILE_DETAIL() {
    return getSubElementCount(elemId_IMPORT_FILE_DETAIL);
  }

  public IMPORT_FILE_DETAIL getIMPORT_FILE_DETAILAt(int index) {
    return (IMPORT_FILE_DETAIL)_getSubElementAt(elemId_IMPORT_FILE_DETAIL, index);
  }

  /**
   * Returns the value of the unique IMPORT_FILE_DETAIL sub element, or null if it does not exist.
   */
  public String getValue_IMPORT_FILE_DETAIL() throws XMLException {
    IMPORT_FILE_DETAIL subElem = (IMPORT_FILE_DETAIL)_getSubElement(elemId_IMPORT_FILE_DETAIL);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique IMPORT_FILE_DETAIL sub element, or null if it does not exist.
   */
  public IMPORT_FILE_DETAIL getIMPORT_FILE_DETAIL() throws XMLException {
    return (IMPORT_FILE_DETAIL)_getSubElement(elemId_IMPORT_FILE_DETAIL);
  }

  /**
   * Marks the sub element IMPORT_FILE_DETAIL as pageable or not pageable (for all ECOUNT_IMPORT elements).
   */
  public static void setPageable_IMPORT_FILE_DETAIL(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_IMPORT_FILE_DETAIL, pagedElementIds)
        : removeInt(elemId_IMPORT_FILE_DETAIL, pagedElementIds);
  }

  public static final int getElemId_KANAL() {
    return elemId_KANAL;
  }

  /**
   * Adds a new child element of type KANAL and returns it.
   */
  public KANAL addElem_KANAL() {
    return (KANAL)_newSubElement(elemId_KANAL);
  }

  public void addElem_KANAL(KANAL elem) {
    addSubElement(elemId_KANAL, elem);
  }

  /**
   * Returns all KANAL sub elements; an empty array if there is none.
   */
  public KANAL[] getElems_KANAL() {
    Element[] generic = _getSubElementArray(elemId_KANAL);
    KANAL[] ret = new KANAL[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountKANAL() {
    return getSubElementCount(elemId_KANAL);
  }

  public KANAL getKANALAt(int index) {
    return (KANAL)_getSubElementAt(elemId_KANAL, index);
  }

  /**
   * Returns the value of the unique KANAL sub element, or null if it does not exist.
   */
  public String getValue_KANAL() throws XMLException {
    KANAL subElem = (KANAL)_getSubElement(elemId_KANAL);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique KANAL sub element, or null if it does not exist.
   */
  public KANAL getKANAL() throws XMLException {
    return (KANAL)_getSubElement(elemId_KANAL);
  }

  /**
   * Marks the sub element KANAL as pageable or not pageable (for all ECOUNT_IMPORT elements).
   */
  public static void setPageable_KANAL(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_KANAL, pagedElementIds)
        : removeInt(elemId_KANAL, pagedElementIds);
  }

  public static final int getElemId_STAMMDATEN() {
    return elemId_STAMMDATEN;
  }

  /**
   * Adds a new child element of type STAMMDATEN and returns it.
   */
  public STAMMDATEN addElem_STAMMDATEN() {
    return (STAMMDATEN)_newSubElement(elemId_STAMMDATEN);
  }

  public void addElem_STAMMDATEN(STAMMDATEN elem) {
    addSubElement(elemId_STAMMDATEN, elem);
  }

  /**
   * Returns all STAMMDATEN sub elements; an empty array if there is none.
   */
  public STAMMDATEN[] getElems_STAMMDATEN() {
    Element[] generic = _getSubElementArray(elemId_STAMMDATEN);
    STAMMDATEN[] ret = new STAMMDATEN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountSTAMMDATEN() {
    return getSubElementCount(elemId_STAMMDATEN);
  }

  public STAMMDATEN getSTAMMDATENAt(int index) {
    return (STAMMDATEN)_getSubElementAt(elemId_STAMMDATEN, index);
  }

  /**
   * Returns the value of the unique STAMMDATEN sub element, or null if it does not exist.
   */
  public String getValue_STAMMDATEN() throws XMLException {
    STAMMDATEN subElem = (STAMMDATEN)_getSubElement(elemId_STAMMDATEN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique STAMMDATEN sub element, or null if it does not exist.
   */
  public STAMMDATEN getSTAMMDATEN() throws XMLException {
    return (STAMMDATEN)_getSubElement(elemId_STAMMDATEN);
  }

  /**
   * Marks the sub element STAMMDATEN as pageable or not pageable (for all ECOUNT_IMPORT elements).
   */
  public static void setPageable_STAMMDATEN(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_STAMMDATEN, pagedElementIds)
        : removeInt(elemId_STAMMDATEN, pagedElementIds);
  }

  public static final int getElemId_WARNING() {
    return elemId_WARNING;
  }

  /**
   * Adds a new child element of type WARNING and returns it.
   */
  public WARNING addElem_WARNING() {
    return (WARNING)_newSubElement(elemId_WARNING);
  }

  public void addElem_WARNING(WARNING elem) {
    addSubElement(elemId_WARNING, elem);
  }

  /**
   * Returns all WARNING sub elements; an empty array if there is none.
   */
  public WARNING[] getElems_WARNING() {
    Element[] generic = _getSubElementArray(elemId_WARNING);
    WARNING[] ret = new WARNING[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountWARNING() {
    return getSubElementCount(elemId_WARNING);
  }

  public WARNING getWARNINGAt(int index) {
    return (WARNING)_getSubElementAt(elemId_WARNING, index);
  }

  /**
   * Returns the value of the unique WARNING sub element, or null if it does not exist.
   */
  public String getValue_WARNING() throws XMLException {
    WARNING subElem = (WARNING)_getSubElement(elemId_WARNING);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique WARNING sub element, or null if it does not exist.
   */
  public WARNING getWARNING() throws XMLException {
    return (WARNING)_getSubElement(elemId_WARNING);
  }

  /**
   * Marks the sub element WARNING as pageable or not pageable (for all ECOUNT_IMPORT elements).
   */
  public static void setPageable_WARNING(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_WARNING, pagedElementIds)
        : removeInt(elemId_WARNING, pagedElementIds);
  }

  public static final int getElemId_EXPORT_ECOUNT() {
    return elemId_EXPORT_ECOUNT;
  }

  /**
   * Adds a new child element of type EXPORT_ECOUNT and returns it.
   */
  public EXPORT_ECOUNT addElem_EXPORT_ECOUNT() {
    return (EXPORT_ECOUNT)_newSubElement(elemId_EXPORT_ECOUNT);
  }

  public void addElem_EXPORT_ECOUNT(EXPORT_ECOUNT elem) {
    addSubElement(elemId_EXPORT_ECOUNT, elem);
  }

  /**
   * Returns all EXPORT_ECOUNT sub elements; an empty array if there is none.
   */
  public EXPORT_ECOUNT[] getElems_EXPORT_ECOUNT() {
    Element[] generic = _getSubElementArray(elemId_EXPORT_ECOUNT);
    EXPORT_ECOUNT[] ret = new EXPORT_ECOUNT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountEXPORT_ECOUNT() {
    return getSubElementCount(elemId_EXPORT_ECOUNT);
  }

  public EXPORT_ECOUNT getEXPORT_ECOUNTAt(int index) {
    return (EXPORT_ECOUNT)_getSubElementAt(elemId_EXPORT_ECOUNT, index);
  }

  /**
   * Returns the value of the unique EXPORT_ECOUNT sub element, or null if it does not exist.
   */
  public String getValue_EXPORT_ECOUNT() throws XMLException {
    EXPORT_ECOUNT subElem = (EXPORT_ECOUNT)_getSubElement(elemId_EXPORT_ECOUNT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique EXPORT_ECOUNT sub element, or null if it does not exist.
   */
  public EXPORT_ECOUNT getEXPORT_ECOUNT() throws XMLException {
    return (EXPORT_ECOUNT)_getSubElement(elemId_EXPORT_ECOUNT);
  }

  /**
   * Marks the sub element EXPORT_ECOUNT as pageable or not pageable (for all ECOUNT_IMPORT elements).
   */
  public static void setPageable_EXPORT_ECOUNT(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_EXPORT_ECOUNT, pagedElementIds)
        : removeInt(elemId_EXPORT_ECOUNT, pagedElementIds);
  }

  public static final int getElemId_IMPORT_ERROR() {
    return elemId_IMPORT_ERROR;
  }

  /**
   * Adds a new child element of type IMPORT_ERROR and returns it.
   */
  public IMPORT_ERROR addElem_IMPORT_ERROR() {
    return (IMPORT_ERROR)_newSubElement(elemId_IMPORT_ERROR);
  }

  public void addElem_IMPORT_ERROR(IMPORT_ERROR elem) {
    addSubElement(elemId_IMPORT_ERROR, elem);
  }

  /**
   * Returns all IMPORT_ERROR sub elements; an empty array if there is none.
   */
  public IMPORT_ERROR[] getElems_IMPORT_ERROR() {
    Element[] generic = _getSubElementArray(elemId_IMPORT_ERROR);
    IMPORT_ERROR[] ret = new IMPORT_ERROR[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountIMPORT_ERROR() {
    return getSubElementCount(elemId_IMPORT_ERROR);
  }

  public IMPORT_ERROR getIMPORT_ERRORAt(int index) {
    return (IMPORT_ERROR)_getSubElementAt(elemId_IMPORT_ERROR, index);
  }

  /**
   * Returns the value of the unique IMPORT_ERROR sub element, or null if it does not exist.
   */
  public String getValue_IMPORT_ERROR() throws XMLException {
    IMPORT_ERROR subElem = (IMPORT_ERROR)_getSubElement(elemId_IMPORT_ERROR);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique IMPORT_ERROR sub element, or null if it does not exist.
   */
  public IMPORT_ERROR getIMPORT_ERROR() throws XMLException {
    return (IMPORT_ERROR)_getSubElement(elemId_IMPORT_ERROR);
  }

  /**
   * Marks the sub element IMPORT_ERROR as pageable or not pageable (for all ECOUNT_IMPORT elements).
   */
  public static void setPageable_IMPORT_ERROR(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_IMPORT_ERROR, pagedElementIds)
        : removeInt(elemId_IMPORT_ERROR, pagedElementIds);
  }

  public static final int getElemId_MD5HASH() {
    return elemId_MD5HASH;
  }

  /**
   * Adds a new child element of type MD5HASH and returns it.
   */
  public MD5HASH addElem_MD5HASH() {
    return (MD5HASH)_newSubElement(elemId_MD5HASH);
  }

  public void addElem_MD5HASH(MD5HASH elem) {
    addSubElement(elemId_MD5HASH, elem);
  }

  /**
   * Returns all MD5HASH sub elements; an empty array if there is none.
   */
  public MD5HASH[] getElems_MD5HASH() {
    Element[] generic = _getSubElementArray(elemId_MD5HASH);
    MD5HASH[] ret = new MD5HASH[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountMD5HASH() {
    return getSubElementCount(elemId_MD5HASH);
  }

  public MD5HASH getMD5HASHAt(int index) {
    return (MD5HASH)_getSubElementAt(elemId_MD5HASH, index);
  }

  /**
   * Returns the value of the unique MD5HASH sub element, or null if it does not exist.
   */
  public String getValue_MD5HASH() throws XMLException {
    MD5HASH subElem = (MD5HASH)_getSubElement(elemId_MD5HASH);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique MD5HASH sub element, or null if it does not exist.
   */
  public MD5HASH getMD5HASH() throws XMLException {
    return (MD5HASH)_getSubElement(elemId_MD5HASH);
  }

  /**
   * Marks the sub element MD5HASH as pageable or not pageable (for all ECOUNT_IMPORT elements).
   */
  public static void setPageable_MD5HASH(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_MD5HASH, pagedElementIds)
        : removeInt(elemId_MD5HASH, pagedElementIds);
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
      ecountimport_Handler.handle_ECOUNT_IMPORT_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_ECOUNT_IMPORT(this);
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
