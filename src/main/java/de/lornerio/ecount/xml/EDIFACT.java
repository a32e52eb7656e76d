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
 * Represents the XML element EDIFACT with the attributes ACK_REQ, APP_REF, DATEINAME,
 * EMPFAENGER_ID, EMPFAENGER_ID_TYP, EMPFAENGER_ROLLE, SENDER_ID, SENDER_ID_TYP, SENDER_ROLLE,
 * TEST, UNB_DATE, UNB_REF, VTP_ID_EMPFAENGER, VTP_ID_SENDER, APERAK_FROM, CONTRL_FROM,
 * CUST_CONTRL_SUBJECT, CUST_CONTRL_TO, DEFAULT_ADR_APERAK, DEFAULT_ADR_CONTRL, DO_SEND_CONTRL,
 * REPLY_METHOD, UNB_TIME and the sub elements ALOCAT, APERAK, COMDIS, CONTRL, IFTSTA, IMBNOT,
 * INSRPT, INVOIC, MSCONS, NOMINT, NOMRES, ORDCHG, ORDERS, ORDRSP, PARTIN, PRICAT, QUOTES, REMADV,
 * REQDOC, REQEST, REQOTE, REQRES, SCHEDL, SLPASP, SSQNOT, TRANOT, UTILMD, UTILTS, ZAEHLPUNKT,
 * REPLY_SETTINGS.
 */
public class EDIFACT extends Abstract_ECOUNT_Element implements ECOUNT_Element, ZAEHLPUNKT_ParentElement {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "EDIFACT";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ACK_REQ = 0;
  public static final String attName_ACK_REQ = "ACK_REQ";
  public static final int att_APP_REF = 1;
  public static final String attName_APP_REF = "APP_REF";
  public static final int att_DATEINAME = 2;
  public static final String attName_DATEINAME = "DATEINAME";
  public static final int att_EMPFAENGER_ID = 3;
  public static final String attName_EMPFAENGER_ID = "EMPFAENGER_ID";
  public static final int att_EMPFAENGER_ID_TYP = 4;
  public static final String attName_EMPFAENGER_ID_TYP = "EMPFAENGER_ID_TYP";
  public static final int att_EMPFAENGER_ROLLE = 5;
  public static final String attName_EMPFAENGER_ROLLE = "EMPFAENGER_ROLLE";
  public static final int att_SENDER_ID = 6;
  public static final String attName_SENDER_ID = "SENDER_ID";
  public static final int att_SENDER_ID_TYP = 7;
  public static final String attName_SENDER_ID_TYP = "SENDER_ID_TYP";
  public static final int att_SENDER_ROLLE = 8;
  public static final String attName_SENDER_ROLLE = "SENDER_ROLLE";
  public static final int att_TEST = 9;
  public static final String attName_TEST = "TEST";
  public static final int att_UNB_DATE = 10;
  public static final String attName_UNB_DATE = "UNB_DATE";
  public static final int att_UNB_REF = 11;
  public static final String attName_UNB_REF = "UNB_REF";
  public static final int att_VTP_ID_EMPFAENGER = 12;
  public static final String attName_VTP_ID_EMPFAENGER = "VTP_ID_EMPFAENGER";
  public static final int att_VTP_ID_SENDER = 13;
  public static final String attName_VTP_ID_SENDER = "VTP_ID_SENDER";
  public static final int att_APERAK_FROM = 14;
  public static final String attName_APERAK_FROM = "APERAK_FROM";
  public static final int att_CONTRL_FROM = 15;
  public static final String attName_CONTRL_FROM = "CONTRL_FROM";
  public static final int att_CUST_CONTRL_SUBJECT = 16;
  public static final String attName_CUST_CONTRL_SUBJECT = "CUST_CONTRL_SUBJECT";
  public static final int att_CUST_CONTRL_TO = 17;
  public static final String attName_CUST_CONTRL_TO = "CUST_CONTRL_TO";
  public static final int att_DEFAULT_ADR_APERAK = 18;
  public static final String attName_DEFAULT_ADR_APERAK = "DEFAULT_ADR_APERAK";
  public static final int att_DEFAULT_ADR_CONTRL = 19;
  public static final String attName_DEFAULT_ADR_CONTRL = "DEFAULT_ADR_CONTRL";
  public static final int att_DO_SEND_CONTRL = 20;
  public static final String attName_DO_SEND_CONTRL = "DO_SEND_CONTRL";
  public static final int att_REPLY_METHOD = 21;
  public static final String attName_REPLY_METHOD = "REPLY_METHOD";
  public static final int att_UNB_TIME = 22;
  public static final String attName_UNB_TIME = "UNB_TIME";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ACK_REQ
    IDataFormatter.TEXT_FORMATTER,// APP_REF
    IDataFormatter.TEXT_FORMATTER,// DATEINAME
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ROLLE
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// SENDER_ROLLE
    IDataFormatter.TEXT_FORMATTER,// TEST
    IDataFormatter.TEXT_FORMATTER,// UNB_DATE
    IDataFormatter.TEXT_FORMATTER,// UNB_REF
    IDataFormatter.TEXT_FORMATTER,// VTP_ID_EMPFAENGER
    IDataFormatter.TEXT_FORMATTER,// VTP_ID_SENDER
    IDataFormatter.TEXT_FORMATTER,// APERAK_FROM
    IDataFormatter.TEXT_FORMATTER,// CONTRL_FROM
    IDataFormatter.TEXT_FORMATTER,// CUST_CONTRL_SUBJECT
    IDataFormatter.TEXT_FORMATTER,// CUST_CONTRL_TO
    IDataFormatter.TEXT_FORMATTER,// DEFAULT_ADR_APERAK
    IDataFormatter.TEXT_FORMATTER,// DEFAULT_ADR_CONTRL
    IDataFormatter.TEXT_FORMATTER,// DO_SEND_CONTRL
    IDataFormatter.TEXT_FORMATTER,// REPLY_METHOD
    IDataFormatter.TEXT_FORMATTER,// UNB_TIME
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ACK_REQ, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_APP_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_DATEINAME, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_EMPFAENGER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_EMPFAENGER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_EMPFAENGER_ROLLE, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_SENDER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_SENDER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_SENDER_ROLLE, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_TEST, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_UNB_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_UNB_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_VTP_ID_EMPFAENGER, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_VTP_ID_SENDER, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_APERAK_FROM, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_CONTRL_FROM, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_CUST_CONTRL_SUBJECT, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_CUST_CONTRL_TO, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_DEFAULT_ADR_APERAK, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_DEFAULT_ADR_CONTRL, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_DO_SEND_CONTRL, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
    new AttributeDefinition2(attName_REPLY_METHOD, AttributeDefinition.USE_OPTIONAL, attFormatters[21]),
    new AttributeDefinition2(attName_UNB_TIME, AttributeDefinition.USE_OPTIONAL, attFormatters[22]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_ALOCAT = 0;
  public static final int elemId_APERAK = 1;
  public static final int elemId_COMDIS = 2;
  public static final int elemId_CONTRL = 3;
  public static final int elemId_IFTSTA = 4;
  public static final int elemId_IMBNOT = 5;
  public static final int elemId_INSRPT = 6;
  public static final int elemId_INVOIC = 7;
  public static final int elemId_MSCONS = 8;
  public static final int elemId_NOMINT = 9;
  public static final int elemId_NOMRES = 10;
  public static final int elemId_ORDCHG = 11;
  public static final int elemId_ORDERS = 12;
  public static final int elemId_ORDRSP = 13;
  public static final int elemId_PARTIN = 14;
  public static final int elemId_PRICAT = 15;
  public static final int elemId_QUOTES = 16;
  public static final int elemId_REMADV = 17;
  public static final int elemId_REQDOC = 18;
  public static final int elemId_REQEST = 19;
  public static final int elemId_REQOTE = 20;
  public static final int elemId_REQRES = 21;
  public static final int elemId_SCHEDL = 22;
  public static final int elemId_SLPASP = 23;
  public static final int elemId_SSQNOT = 24;
  public static final int elemId_TRANOT = 25;
  public static final int elemId_UTILMD = 26;
  public static final int elemId_UTILTS = 27;
  public static final int elemId_ZAEHLPUNKT = 28;
  public static final int elemId_REPLY_SETTINGS = 29;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("ALOCAT", 0, -1, ECOUNT_ElementType.ALOCAT),
    new ECOUNT_ElementDefinition("APERAK", 0, -1, ECOUNT_ElementType.APERAK),
    new ECOUNT_ElementDefinition("COMDIS", 0, -1, ECOUNT_ElementType.COMDIS),
    new ECOUNT_ElementDefinition("CONTRL", 0, -1, ECOUNT_ElementType.CONTRL),
    new ECOUNT_ElementDefinition("IFTSTA", 0, -1, ECOUNT_ElementType.IFTSTA),
    new ECOUNT_ElementDefinition("IMBNOT", 0, -1, ECOUNT_ElementType.IMBNOT),
    new ECOUNT_ElementDefinition("INSRPT", 0, -1, ECOUNT_ElementType.INSRPT),
    new ECOUNT_ElementDefinition("INVOIC", 0, -1, ECOUNT_ElementType.INVOIC),
    new ECOUNT_ElementDefinition("MSCONS", 0, -1, ECOUNT_ElementType.MSCONS),
    new ECOUNT_ElementDefinition("NOMINT", 0, -1, ECOUNT_ElementType.NOMINT),
    new ECOUNT_ElementDefinition("NOMRES", 0, -1, ECOUNT_ElementType.NOMRES),
    new ECOUNT_ElementDefinition("ORDCHG", 0, -1, ECOUNT_ElementType.ORDCHG),
    new ECOUNT_ElementDefinition("ORDERS", 0, -1, ECOUNT_ElementType.ORDERS),
    new ECOUNT_ElementDefinition("ORDRSP", 0, -1, ECOUNT_ElementType.ORDRSP),
    new ECOUNT_ElementDefinition("PARTIN", 0, -1, ECOUNT_ElementType.PARTIN),
    new ECOUNT_ElementDefinition("PRICAT", 0, -1, ECOUNT_ElementType.PRICAT),
    new ECOUNT_ElementDefinition("QUOTES", 0, -1, ECOUNT_ElementType.QUOTES),
    new ECOUNT_ElementDefinition("REMADV", 0, -1, ECOUNT_ElementType.REMADV),
    new ECOUNT_ElementDefinition("REQDOC", 0, -1, ECOUNT_ElementType.REQDOC),
    new ECOUNT_ElementDefinition("REQEST", 0, -1, ECOUNT_ElementType.REQEST),
    new ECOUNT_ElementDefinition("REQOTE", 0, -1, ECOUNT_ElementType.REQOTE),
    new ECOUNT_ElementDefinition("REQRES", 0, -1, ECOUNT_ElementType.REQRES),
    new ECOUNT_ElementDefinition("SCHEDL", 0, -1, ECOUNT_ElementType.SCHEDL),
    new ECOUNT_ElementDefinition("SLPASP", 0, -1, ECOUNT_ElementType.SLPASP),
    new ECOUNT_ElementDefinition("SSQNOT", 0, -1, ECOUNT_ElementType.SSQNOT),
    new ECOUNT_ElementDefinition("TRANOT", 0, -1, ECOUNT_ElementType.TRANOT),
    new ECOUNT_ElementDefinition("UTILMD", 0, -1, ECOUNT_ElementType.UTILMD),
    new ECOUNT_ElementDefinition("UTILTS", 0, -1, ECOUNT_ElementType.UTILTS),
    new ECOUNT_ElementDefinition("ZAEHLPUNKT", 0, -1, ECOUNT_ElementType.ZAEHLPUNKT),
    new ECOUNT_ElementDefinition("REPLY_SETTINGS", 0, -1, ECOUNT_ElementType.REPLY_SETTINGS),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public EDIFACT() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public EDIFACT(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public EDIFACT(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.EDIFACT, elemFactory);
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

  public static final int getAttId_ACK_REQ() {
    return att_ACK_REQ;
  }

  /**
   * Returns the value of attribute ACK_REQ.
   */
  public String getAtt_ACK_REQ() { return _getAttribute(att_ACK_REQ); }

  public void setAtt_ACK_REQ(String value) throws ElementFormatException {
    _setAttribute(att_ACK_REQ, value);
  }

  public static final int getAttId_APP_REF() {
    return att_APP_REF;
  }

  /**
   * Returns the value of attribute APP_REF.
   */
  public String getAtt_APP_REF() { return _getAttribute(att_APP_REF); }

  public void setAtt_APP_REF(String value) throws ElementFormatException {
    _setAttribute(att_APP_REF, value);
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

  public static final int getAttId_EMPFAENGER_ROLLE() {
    return att_EMPFAENGER_ROLLE;
  }

  /**
   * Returns the value of attribute EMPFAENGER_ROLLE.
   */
  public String getAtt_EMPFAENGER_ROLLE() { return _getAttribute(att_EMPFAENGER_ROLLE); }

  public void setAtt_EMPFAENGER_ROLLE(String value) throws ElementFormatException {
    _setAttribute(att_EMPFAENGER_ROLLE, value);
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

  public static final int getAttId_SENDER_ROLLE() {
    return att_SENDER_ROLLE;
  }

  /**
   * Returns the value of attribute SENDER_ROLLE.
   */
  public String getAtt_SENDER_ROLLE() { return _getAttribute(att_SENDER_ROLLE); }

  public void setAtt_SENDER_ROLLE(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ROLLE, value);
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

  public static final int getAttId_UNB_DATE() {
    return att_UNB_DATE;
  }

  /**
   * Returns the value of attribute UNB_DATE.
   */
  public String getAtt_UNB_DATE() { return _getAttribute(att_UNB_DATE); }

  public void setAtt_UNB_DATE(String value) throws ElementFormatException {
    _setAttribute(att_UNB_DATE, value);
  }

  public static final int getAttId_UNB_REF() {
    return att_UNB_REF;
  }

  /**
   * Returns the value of attribute UNB_REF.
   */
  public String getAtt_UNB_REF() { return _getAttribute(att_UNB_REF); }

  public void setAtt_UNB_REF(String value) throws ElementFormatException {
    _setAttribute(att_UNB_REF, value);
  }

  public static final int getAttId_VTP_ID_EMPFAENGER() {
    return att_VTP_ID_EMPFAENGER;
  }

  /**
   * Returns the value of attribute VTP_ID_EMPFAENGER.
   */
  public String getAtt_VTP_ID_EMPFAENGER() { return _getAttribute(att_VTP_ID_EMPFAENGER); }

  public void setAtt_VTP_ID_EMPFAENGER(String value) throws ElementFormatException {
    _setAttribute(att_VTP_ID_EMPFAENGER, value);
  }

  public static final int getAttId_VTP_ID_SENDER() {
    return att_VTP_ID_SENDER;
  }

  /**
   * Returns the value of attribute VTP_ID_SENDER.
   */
  public String getAtt_VTP_ID_SENDER() { return _getAttribute(att_VTP_ID_SENDER); }

  public void setAtt_VTP_ID_SENDER(String value) throws ElementFormatException {
    _setAttribute(att_VTP_ID_SENDER, value);
  }

  public static final int getAttId_APERAK_FROM() {
    return att_APERAK_FROM;
  }

  /**
   * Returns the value of attribute APERAK_FROM.
   */
  public String getAtt_APERAK_FROM() { return _getAttribute(att_APERAK_FROM); }

  public void setAtt_APERAK_FROM(String value) throws ElementFormatException {
    _setAttribute(att_APERAK_FROM, value);
  }

  public static final int getAttId_CONTRL_FROM() {
    return att_CONTRL_FROM;
  }

  /**
   * Returns the value of attribute CONTRL_FROM.
   */
  public String getAtt_CONTRL_FROM() { return _getAttribute(att_CONTRL_FROM); }

  public void setAtt_CONTRL_FROM(String value) throws ElementFormatException {
    _setAttribute(att_CONTRL_FROM, value);
  }

  public static final int getAttId_CUST_CONTRL_SUBJECT() {
    return att_CUST_CONTRL_SUBJECT;
  }

  /**
   * Returns the value of attribute CUST_CONTRL_SUBJECT.
   */
  public String getAtt_CUST_CONTRL_SUBJECT() { return _getAttribute(att_CUST_CONTRL_SUBJECT); }

  public void setAtt_CUST_CONTRL_SUBJECT(String value) throws ElementFormatException {
    _setAttribute(att_CUST_CONTRL_SUBJECT, value);
  }

  public static final int getAttId_CUST_CONTRL_TO() {
    return att_CUST_CONTRL_TO;
  }

  /**
   * Returns the value of attribute CUST_CONTRL_TO.
   */
  public String getAtt_CUST_CONTRL_TO() { return _getAttribute(att_CUST_CONTRL_TO); }

  public void setAtt_CUST_CONTRL_TO(String value) throws ElementFormatException {
    _setAttribute(att_CUST_CONTRL_TO, value);
  }

  public static final int getAttId_DEFAULT_ADR_APERAK() {
    return att_DEFAULT_ADR_APERAK;
  }

  /**
   * Returns the value of attribute DEFAULT_ADR_APERAK.
   */
  public String getAtt_DEFAULT_ADR_APERAK() { return _getAttribute(att_DEFAULT_ADR_APERAK); }

  public void setAtt_DEFAULT_ADR_APERAK(String value) throws ElementFormatException {
    _setAttribute(att_DEFAULT_ADR_APERAK, value);
  }

  public static final int getAttId_DEFAULT_ADR_CONTRL() {
    return att_DEFAULT_ADR_CONTRL;
  }

  /**
   * Returns the value of attribute DEFAULT_ADR_CONTRL.
   */
  public String getAtt_DEFAULT_ADR_CONTRL() { return _getAttribute(att_DEFAULT_ADR_CONTRL); }

  public void setAtt_DEFAULT_ADR_CONTRL(String value) throws ElementFormatException {
    _setAttribute(att_DEFAULT_ADR_CONTRL, value);
  }

  public static final int getAttId_DO_SEND_CONTRL() {
    return att_DO_SEND_CONTRL;
  }

  /**
   * Returns the value of attribute DO_SEND_CONTRL.
   */
  public String getAtt_DO_SEND_CONTRL() { return _getAttribute(att_DO_SEND_CONTRL); }

  public void setAtt_DO_SEND_CONTRL(String value) throws ElementFormatException {
    _setAttribute(att_DO_SEND_CONTRL, value);
  }

  public static final int getAttId_REPLY_METHOD() {
    return att_REPLY_METHOD;
  }

  /**
   * Returns the value of attribute REPLY_METHOD.
   */
  public String getAtt_REPLY_METHOD() { return _getAttribute(att_REPLY_METHOD); }

  public void setAtt_REPLY_METHOD(String value) throws ElementFormatException {
    _setAttribute(att_REPLY_METHOD, value);
  }

  public static final int getAttId_UNB_TIME() {
    return att_UNB_TIME;
  }

  /**
   * Returns the value of attribute UNB_TIME.
   */
  public String getAtt_UNB_TIME() { return _getAttribute(att_UNB_TIME); }

  public void setAtt_UNB_TIME(String value) throws ElementFormatException {
    _setAttribute(att_UNB_TIME, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_ALOCAT() {
    return elemId_ALOCAT;
  }

  /**
   * Adds a new child element of type ALOCAT and returns it.
   */
  public ALOCAT addElem_ALOCAT() {
    return (ALOCAT)_newSubElement(elemId_ALOCAT);
  }

  public void addElem_ALOCAT(ALOCAT elem) {
    addSubElement(elemId_ALOCAT, elem);
  }

  /**
   * Returns all ALOCAT sub elements; an empty array if there is none.
   */
  public ALOCAT[] getElems_ALOCAT() {
    Element[] generic = _getSubElementArray(elemId_ALOCAT);
    ALOCAT[] ret = new ALOCAT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountALOCAT() {
    return getSubElementCount(elemId_ALOCAT);
  }

  public ALOCAT getALOCATAt(int index) {
    return (ALOCAT)_getSubElementAt(elemId_ALOCAT, index);
  }

  /**
   * Returns the value of the unique ALOCAT sub element, or null if it does not exist.
   */
  public String getValue_ALOCAT() throws XMLException {
    ALOCAT subElem = (ALOCAT)_getSubElement(elemId_ALOCAT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ALOCAT sub element, or null if it does not exist.
   */
  public ALOCAT getALOCAT() throws XMLException {
    return (ALOCAT)_getSubElement(elemId_ALOCAT);
  }

  /**
   * Marks the sub element ALOCAT as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_ALOCAT(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_ALOCAT, pagedElementIds)
        : removeInt(elemId_ALOCAT, pagedElementIds);
  }

  public static final int getElemId_APERAK() {
    return elemId_APERAK;
  }

  /**
   * Adds a new child element of type APERAK and returns it.
   */
  public APERAK addElem_APERAK() {
    return (APERAK)_newSubElement(elemId_APERAK);
  }

  public void addElem_APERAK(APERAK elem) {
    addSubElement(elemId_APERAK, elem);
  }

  /**
   * Returns all APERAK sub elements; an empty array if there is none.
   */
  public APERAK[] getElems_APERAK() {
    Element[] generic = _getSubElementArray(elemId_APERAK);
    APERAK[] ret = new APERAK[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountAPERAK() {
    return getSubElementCount(elemId_APERAK);
  }

  public APERAK getAPERAKAt(int index) {
    return (APERAK)_getSubElementAt(elemId_APERAK, index);
  }

  /**
   * Returns the value of the unique APERAK sub element, or null if it does not exist.
   */
  public String getValue_APERAK() throws XMLException {
    APERAK subElem = (APERAK)_getSubElement(elemId_APERAK);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique APERAK sub element, or null if it does not exist.
   */
  public APERAK getAPERAK() throws XMLException {
    return (APERAK)_getSubElement(elemId_APERAK);
  }

  /**
   * Marks the sub element APERAK as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_APERAK(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_APERAK, pagedElementIds)
        : removeInt(elemId_APERAK, pagedElementIds);
  }

  public static final int getElemId_COMDIS() {
    return elemId_COMDIS;
  }

  /**
   * Adds a new child element of type COMDIS and returns it.
   */
  public COMDIS addElem_COMDIS() {
    return (COMDIS)_newSubElement(elemId_COMDIS);
  }

  public void addElem_COMDIS(COMDIS elem) {
    addSubElement(elemId_COMDIS, elem);
  }

  /**
   * Returns all COMDIS sub elements; an empty array if there is none.
   */
  public COMDIS[] getElems_COMDIS() {
    Element[] generic = _getSubElementArray(elemId_COMDIS);
    COMDIS[] ret = new COMDIS[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountCOMDIS() {
    return getSubElementCount(elemId_COMDIS);
  }

  public COMDIS getCOMDISAt(int index) {
    return (COMDIS)_getSubElementAt(elemId_COMDIS, index);
  }

  /**
   * Returns the value of the unique COMDIS sub element, or null if it does not exist.
   */
  public String getValue_COMDIS() throws XMLException {
    COMDIS subElem = (COMDIS)_getSubElement(elemId_COMDIS);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique COMDIS sub element, or null if it does not exist.
   */
  public COMDIS getCOMDIS() throws XMLException {
    return (COMDIS)_getSubElement(elemId_COMDIS);
  }

  /**
   * Marks the sub element COMDIS as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_COMDIS(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_COMDIS, pagedElementIds)
        : removeInt(elemId_COMDIS, pagedElementIds);
  }

  public static final int getElemId_CONTRL() {
    return elemId_CONTRL;
  }

  /**
   * Adds a new child element of type CONTRL and returns it.
   */
  public CONTRL addElem_CONTRL() {
    return (CONTRL)_newSubElement(elemId_CONTRL);
  }

  public void addElem_CONTRL(CONTRL elem) {
    addSubElement(elemId_CONTRL, elem);
  }

  /**
   * Returns all CONTRL sub elements; an empty array if there is none.
   */
  public CONTRL[] getElems_CONTRL() {
    Element[] generic = _getSubElementArray(elemId_CONTRL);
    CONTRL[] ret = new CONTRL[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountCONTRL() {
    return getSubElementCount(elemId_CONTRL);
  }

  public CONTRL getCONTRLAt(int index) {
    return (CONTRL)_getSubElementAt(elemId_CONTRL, index);
  }

  /**
   * Returns the value of the unique CONTRL sub element, or null if it does not exist.
   */
  public String getValue_CONTRL() throws XMLException {
    CONTRL subElem = (CONTRL)_getSubElement(elemId_CONTRL);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique CONTRL sub element, or null if it does not exist.
   */
  public CONTRL getCONTRL() throws XMLException {
    return (CONTRL)_getSubElement(elemId_CONTRL);
  }

  /**
   * Marks the sub element CONTRL as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_CONTRL(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_CONTRL, pagedElementIds)
        : removeInt(elemId_CONTRL, pagedElementIds);
  }

  public static final int getElemId_IFTSTA() {
    return elemId_IFTSTA;
  }

  /**
   * Adds a new child element of type IFTSTA and returns it.
   */
  public IFTSTA addElem_IFTSTA() {
    return (IFTSTA)_newSubElement(elemId_IFTSTA);
  }

  public void addElem_IFTSTA(IFTSTA elem) {
    addSubElement(elemId_IFTSTA, elem);
  }

  /**
   * Returns all IFTSTA sub elements; an empty array if there is none.
   */
  public IFTSTA[] getElems_IFTSTA() {
    Element[] generic = _getSubElementArray(elemId_IFTSTA);
    IFTSTA[] ret = new IFTSTA[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountIFTSTA() {
    return getSubElementCount(elemId_IFTSTA);
  }

  public IFTSTA getIFTSTAAt(int index) {
    return (IFTSTA)_getSubElementAt(elemId_IFTSTA, index);
  }

  /**
   * Returns the value of the unique IFTSTA sub element, or null if it does not exist.
   */
  public String getValue_IFTSTA() throws XMLException {
    IFTSTA subElem = (IFTSTA)_getSubElement(elemId_IFTSTA);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique IFTSTA sub element, or null if it does not exist.
   */
  public IFTSTA getIFTSTA() throws XMLException {
    return (IFTSTA)_getSubElement(elemId_IFTSTA);
  }

  /**
   * Marks the sub element IFTSTA as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_IFTSTA(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_IFTSTA, pagedElementIds)
        : removeInt(elemId_IFTSTA, pagedElementIds);
  }

  public static final int getElemId_IMBNOT() {
    return elemId_IMBNOT;
  }

  /**
   * Adds a new child element of type IMBNOT and returns it.
   */
  public IMBNOT addElem_IMBNOT() {
    return (IMBNOT)_newSubElement(elemId_IMBNOT);
  }

  public void addElem_IMBNOT(IMBNOT elem) {
    addSubElement(elemId_IMBNOT, elem);
  }

  /**
   * Returns all IMBNOT sub elements; an empty array if there is none.
   */
  public IMBNOT[] getElems_IMBNOT() {
    Element[] generic = _getSubElementArray(elemId_IMBNOT);
    IMBNOT[] ret = new IMBNOT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountIMBNOT() {
    return getSubElementCount(elemId_IMBNOT);
  }

  public IMBNOT getIMBNOTAt(int index) {
    return (IMBNOT)_getSubElementAt(elemId_IMBNOT, index);
  }

  /**
   * Returns the value of the unique IMBNOT sub element, or null if it does not exist.
   */
  public String getValue_IMBNOT() throws XMLException {
    IMBNOT subElem = (IMBNOT)_getSubElement(elemId_IMBNOT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique IMBNOT sub element, or null if it does not exist.
   */
  public IMBNOT getIMBNOT() throws XMLException {
    return (IMBNOT)_getSubElement(elemId_IMBNOT);
  }

  /**
   * Marks the sub element IMBNOT as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_IMBNOT(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_IMBNOT, pagedElementIds)
        : removeInt(elemId_IMBNOT, pagedElementIds);
  }

  public static final int getElemId_INSRPT() {
    return elemId_INSRPT;
  }

  /**
   * Adds a new child element of type INSRPT and returns it.
   */
  public INSRPT addElem_INSRPT() {
    return (INSRPT)_newSubElement(elemId_INSRPT);
  }

  public void addElem_INSRPT(INSRPT elem) {
    addSubElement(elemId_INSRPT, elem);
  }

  /**
   * Returns all INSRPT sub elements; an empty array if there is none.
   */
  public INSRPT[] getElems_INSRPT() {
    Element[] generic = _getSubElementArray(elemId_INSRPT);
    INSRPT[] ret = new INSRPT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountINSRPT() {
    return getSubElementCount(elemId_INSRPT);
  }

  public INSRPT getINSRPTAt(int index) {
    return (INSRPT)_getSubElementAt(elemId_INSRPT, index);
  }

  /**
   * Returns the value of the unique INSRPT sub element, or null if it does not exist.
   */
  public String getValue_INSRPT() throws XMLException {
    INSRPT subElem = (INSRPT)_getSubElement(elemId_INSRPT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique INSRPT sub element, or null if it does not exist.
   */
  public INSRPT getINSRPT() throws XMLException {
    return (INSRPT)_getSubElement(elemId_INSRPT);
  }

  /**
   * Marks the sub element INSRPT as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_INSRPT(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_INSRPT, pagedElementIds)
        : removeInt(elemId_INSRPT, pagedElementIds);
  }

  public static final int getElemId_INVOIC() {
    return elemId_INVOIC;
  }

  /**
   * Adds a new child element of type INVOIC and returns it.
   */
  public INVOIC addElem_INVOIC() {
    return (INVOIC)_newSubElement(elemId_INVOIC);
  }

  public void addElem_INVOIC(INVOIC elem) {
    addSubElement(elemId_INVOIC, elem);
  }

  /**
   * Returns all INVOIC sub elements; an empty array if there is none.
   */
  public INVOIC[] getElems_INVOIC() {
    Element[] generic = _getSubElementArray(elemId_INVOIC);
    INVOIC[] ret = new INVOIC[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountINVOIC() {
    return getSubElementCount(elemId_INVOIC);
  }

  public INVOIC getINVOICAt(int index) {
    return (INVOIC)_getSubElementAt(elemId_INVOIC, index);
  }

  /**
   * Returns the value of the unique INVOIC sub element, or null if it does not exist.
   */
  public String getValue_INVOIC() throws XMLException {
    INVOIC subElem = (INVOIC)_getSubElement(elemId_INVOIC);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique INVOIC sub element, or null if it does not exist.
   */
  public INVOIC getINVOIC() throws XMLException {
    return (INVOIC)_getSubElement(elemId_INVOIC);
  }

  /**
   * Marks the sub element INVOIC as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_INVOIC(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_INVOIC, pagedElementIds)
        : removeInt(elemId_INVOIC, pagedElementIds);
  }

  public static final int getElemId_MSCONS() {
    return elemId_MSCONS;
  }

  /**
   * Adds a new child element of type MSCONS and returns it.
   */
  public MSCONS addElem_MSCONS() {
    return (MSCONS)_newSubElement(elemId_MSCONS);
  }

  public void addElem_MSCONS(MSCONS elem) {
    addSubElement(elemId_MSCONS, elem);
  }

  /**
   * Returns all MSCONS sub elements; an empty array if there is none.
   */
  public MSCONS[] getElems_MSCONS() {
    Element[] generic = _getSubElementArray(elemId_MSCONS);
    MSCONS[] ret = new MSCONS[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountMSCONS() {
    return getSubElementCount(elemId_MSCONS);
  }

  public MSCONS getMSCONSAt(int index) {
    return (MSCONS)_getSubElementAt(elemId_MSCONS, index);
  }

  /**
   * Returns the value of the unique MSCONS sub element, or null if it does not exist.
   */
  public String getValue_MSCONS() throws XMLException {
    MSCONS subElem = (MSCONS)_getSubElement(elemId_MSCONS);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique MSCONS sub element, or null if it does not exist.
   */
  public MSCONS getMSCONS() throws XMLException {
    return (MSCONS)_getSubElement(elemId_MSCONS);
  }

  /**
   * Marks the sub element MSCONS as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_MSCONS(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_MSCONS, pagedElementIds)
        : removeInt(elemId_MSCONS, pagedElementIds);
  }

  public static final int getElemId_NOMINT() {
    return elemId_NOMINT;
  }

  /**
   * Adds a new child element of type NOMINT and returns it.
   */
  public NOMINT addElem_NOMINT() {
    return (NOMINT)_newSubElement(elemId_NOMINT);
  }

  public void addElem_NOMINT(NOMINT elem) {
    addSubElement(elemId_NOMINT, elem);
  }

  /**
   * Returns all NOMINT sub elements; an empty array if there is none.
   */
  public NOMINT[] getElems_NOMINT() {
    Element[] generic = _getSubElementArray(elemId_NOMINT);
    NOMINT[] ret = new NOMINT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountNOMINT() {
    return getSubElementCount(elemId_NOMINT);
  }

  public NOMINT getNOMINTAt(int index) {
    return (NOMINT)_getSubElementAt(elemId_NOMINT, index);
  }

  /**
   * Returns the value of the unique NOMINT sub element, or null if it does not exist.
   */
  public String getValue_NOMINT() throws XMLException {
    NOMINT subElem = (NOMINT)_getSubElement(elemId_NOMINT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique NOMINT sub element, or null if it does not exist.
   */
  public NOMINT getNOMINT() throws XMLException {
    return (NOMINT)_getSubElement(elemId_NOMINT);
  }

  /**
   * Marks the sub element NOMINT as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_NOMINT(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_NOMINT, pagedElementIds)
        : removeInt(elemId_NOMINT, pagedElementIds);
  }

  public static final int getElemId_NOMRES() {
    return elemId_NOMRES;
  }

  /**
   * Adds a new child element of type NOMRES and returns it.
   */
  public NOMRES addElem_NOMRES() {
    return (NOMRES)_newSubElement(elemId_NOMRES);
  }

  public void addElem_NOMRES(NOMRES elem) {
    addSubElement(elemId_NOMRES, elem);
  }

  /**
   * Returns all NOMRES sub elements; an empty array if there is none.
   */
  public NOMRES[] getElems_NOMRES() {
    Element[] generic = _getSubElementArray(elemId_NOMRES);
    NOMRES[] ret = new NOMRES[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountNOMRES() {
    return getSubElementCount(elemId_NOMRES);
  }

  public NOMRES getNOMRESAt(int index) {
    return (NOMRES)_getSubElementAt(elemId_NOMRES, index);
  }

  /**
   * Returns the value of the unique NOMRES sub element, or null if it does not exist.
   */
  public String getValue_NOMRES() throws XMLException {
    NOMRES subElem = (NOMRES)_getSubElement(elemId_NOMRES);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique NOMRES sub element, or null if it does not exist.
   */
  public NOMRES getNOMRES() throws XMLException {
    return (NOMRES)_getSubElement(elemId_NOMRES);
  }

  /**
   * Marks the sub element NOMRES as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_NOMRES(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_NOMRES, pagedElementIds)
        : removeInt(elemId_NOMRES, pagedElementIds);
  }

  public static final int getElemId_ORDCHG() {
    return elemId_ORDCHG;
  }

  /**
   * Adds a new child element of type ORDCHG and returns it.
   */
  public ORDCHG addElem_ORDCHG() {
    return (ORDCHG)_newSubElement(elemId_ORDCHG);
  }

  public void addElem_ORDCHG(ORDCHG elem) {
    addSubElement(elemId_ORDCHG, elem);
  }

  /**
   * Returns all ORDCHG sub elements; an empty array if there is none.
   */
  public ORDCHG[] getElems_ORDCHG() {
    Element[] generic = _getSubElementArray(elemId_ORDCHG);
    ORDCHG[] ret = new ORDCHG[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountORDCHG() {
    return getSubElementCount(elemId_ORDCHG);
  }

  public ORDCHG getORDCHGAt(int index) {
    return (ORDCHG)_getSubElementAt(elemId_ORDCHG, index);
  }

  /**
   * Returns the value of the unique ORDCHG sub element, or null if it does not exist.
   */
  public String getValue_ORDCHG() throws XMLException {
    ORDCHG subElem = (ORDCHG)_getSubElement(elemId_ORDCHG);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ORDCHG sub element, or null if it does not exist.
   */
  public ORDCHG getORDCHG() throws XMLException {
    return (ORDCHG)_getSubElement(elemId_ORDCHG);
  }

  /**
   * Marks the sub element ORDCHG as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_ORDCHG(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_ORDCHG, pagedElementIds)
        : removeInt(elemId_ORDCHG, pagedElementIds);
  }

  public static final int getElemId_ORDERS() {
    return elemId_ORDERS;
  }

  /**
   * Adds a new child element of type ORDERS and returns it.
   */
  public ORDERS addElem_ORDERS() {
    return (ORDERS)_newSubElement(elemId_ORDERS);
  }

  public void addElem_ORDERS(ORDERS elem) {
    addSubElement(elemId_ORDERS, elem);
  }

  /**
   * Returns all ORDERS sub elements; an empty array if there is none.
   */
  public ORDERS[] getElems_ORDERS() {
    Element[] generic = _getSubElementArray(elemId_ORDERS);
    ORDERS[] ret = new ORDERS[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountORDERS() {
    return getSubElementCount(elemId_ORDERS);
  }

  public ORDERS getORDERSAt(int index) {
    return (ORDERS)_getSubElementAt(elemId_ORDERS, index);
  }

  /**
   * Returns the value of the unique ORDERS sub element, or null if it does not exist.
   */
  public String getValue_ORDERS() throws XMLException {
    ORDERS subElem = (ORDERS)_getSubElement(elemId_ORDERS);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ORDERS sub element, or null if it does not exist.
   */
  public ORDERS getORDERS() throws XMLException {
    return (ORDERS)_getSubElement(elemId_ORDERS);
  }

  /**
   * Marks the sub element ORDERS as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_ORDERS(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_ORDERS, pagedElementIds)
        : removeInt(elemId_ORDERS, pagedElementIds);
  }

  public static final int getElemId_ORDRSP() {
    return elemId_ORDRSP;
  }

  /**
   * Adds a new child element of type ORDRSP and returns it.
   */
  public ORDRSP addElem_ORDRSP() {
    return (ORDRSP)_newSubElement(elemId_ORDRSP);
  }

  public void addElem_ORDRSP(ORDRSP elem) {
    addSubElement(elemId_ORDRSP, elem);
  }

  /**
   * Returns all ORDRSP sub elements; an empty array if there is none.
   */
  public ORDRSP[] getElems_ORDRSP() {
    Element[] generic = _getSubElementArray(elemId_ORDRSP);
    ORDRSP[] ret = new ORDRSP[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountORDRSP() {
    return getSubElementCount(elemId_ORDRSP);
  }

  public ORDRSP getORDRSPAt(int index) {
    return (ORDRSP)_getSubElementAt(elemId_ORDRSP, index);
  }

  /**
   * Returns the value of the unique ORDRSP sub element, or null if it does not exist.
   */
  public String getValue_ORDRSP() throws XMLException {
    ORDRSP subElem = (ORDRSP)_getSubElement(elemId_ORDRSP);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ORDRSP sub element, or null if it does not exist.
   */
  public ORDRSP getORDRSP() throws XMLException {
    return (ORDRSP)_getSubElement(elemId_ORDRSP);
  }

  /**
   * Marks the sub element ORDRSP as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_ORDRSP(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_ORDRSP, pagedElementIds)
        : removeInt(elemId_ORDRSP, pagedElementIds);
  }

  public static final int getElemId_PARTIN() {
    return elemId_PARTIN;
  }

  /**
   * Adds a new child element of type PARTIN and returns it.
   */
  public PARTIN addElem_PARTIN() {
    return (PARTIN)_newSubElement(elemId_PARTIN);
  }

  public void addElem_PARTIN(PARTIN elem) {
    addSubElement(elemId_PARTIN, elem);
  }

  /**
   * Returns all PARTIN sub elements; an empty array if there is none.
   */
  public PARTIN[] getElems_PARTIN() {
    Element[] generic = _getSubElementArray(elemId_PARTIN);
    PARTIN[] ret = new PARTIN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountPARTIN() {
    return getSubElementCount(elemId_PARTIN);
  }

  public PARTIN getPARTINAt(int index) {
    return (PARTIN)_getSubElementAt(elemId_PARTIN, index);
  }

  /**
   * Returns the value of the unique PARTIN sub element, or null if it does not exist.
   */
  public String getValue_PARTIN() throws XMLException {
    PARTIN subElem = (PARTIN)_getSubElement(elemId_PARTIN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique PARTIN sub element, or null if it does not exist.
   */
  public PARTIN getPARTIN() throws XMLException {
    return (PARTIN)_getSubElement(elemId_PARTIN);
  }

  /**
   * Marks the sub element PARTIN as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_PARTIN(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_PARTIN, pagedElementIds)
        : removeInt(elemId_PARTIN, pagedElementIds);
  }

  public static final int getElemId_PRICAT() {
    return elemId_PRICAT;
  }

  /**
   * Adds a new child element of type PRICAT and returns it.
   */
  public PRICAT addElem_PRICAT() {
    return (PRICAT)_newSubElement(elemId_PRICAT);
  }

  public void addElem_PRICAT(PRICAT elem) {
    addSubElement(elemId_PRICAT, elem);
  }

  /**
   * Returns all PRICAT sub elements; an empty array if there is none.
   */
  public PRICAT[] getElems_PRICAT() {
    Element[] generic = _getSubElementArray(elemId_PRICAT);
    PRICAT[] ret = new PRICAT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountPRICAT() {
    return getSubElementCount(elemId_PRICAT);
  }

  public PRICAT getPRICATAt(int index) {
    return (PRICAT)_getSubElementAt(elemId_PRICAT, index);
  }

  /**
   * Returns the value of the unique PRICAT sub element, or null if it does not exist.
   */
  public String getValue_PRICAT() throws XMLException {
    PRICAT subElem = (PRICAT)_getSubElement(elemId_PRICAT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique PRICAT sub element, or null if it does not exist.
   */
  public PRICAT getPRICAT() throws XMLException {
    return (PRICAT)_getSubElement(elemId_PRICAT);
  }

  /**
   * Marks the sub element PRICAT as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_PRICAT(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_PRICAT, pagedElementIds)
        : removeInt(elemId_PRICAT, pagedElementIds);
  }

  public static final int getElemId_QUOTES() {
    return elemId_QUOTES;
  }

  /**
   * Adds a new child element of type QUOTES and returns it.
   */
  public QUOTES addElem_QUOTES() {
    return (QUOTES)_newSubElement(elemId_QUOTES);
  }

  public void addElem_QUOTES(QUOTES elem) {
    addSubElement(elemId_QUOTES, elem);
  }

  /**
   * Returns all QUOTES sub elements; an empty array if there is none.
   */
  public QUOTES[] getElems_QUOTES() {
    Element[] generic = _getSubElementArray(elemId_QUOTES);
    QUOTES[] ret = new QUOTES[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountQUOTES() {
    return getSubElementCount(elemId_QUOTES);
  }

  public QUOTES getQUOTESAt(int index) {
    return (QUOTES)_getSubElementAt(elemId_QUOTES, index);
  }

  /**
   * Returns the value of the unique QUOTES sub element, or null if it does not exist.
   */
  public String getValue_QUOTES() throws XMLException {
    QUOTES subElem = (QUOTES)_getSubElement(elemId_QUOTES);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique QUOTES sub element, or null if it does not exist.
   */
  public QUOTES getQUOTES() throws XMLException {
    return (QUOTES)_getSubElement(elemId_QUOTES);
  }

  /**
   * Marks the sub element QUOTES as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_QUOTES(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_QUOTES, pagedElementIds)
        : removeInt(elemId_QUOTES, pagedElementIds);
  }

  public static final int getElemId_REMADV() {
    return elemId_REMADV;
  }

  /**
   * Adds a new child element of type REMADV and returns it.
   */
  public REMADV addElem_REMADV() {
    return (REMADV)_newSubElement(elemId_REMADV);
  }

  public void addElem_REMADV(REMADV elem) {
    addSubElement(elemId_REMADV, elem);
  }

  /**
   * Returns all REMADV sub elements; an empty array if there is none.
   */
  public REMADV[] getElems_REMADV() {
    Element[] generic = _getSubElementArray(elemId_REMADV);
    REMADV[] ret = new REMADV[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountREMADV() {
    return getSubElementCount(elemId_REMADV);
  }

  public REMADV getREMADVAt(int index) {
    return (REMADV)_getSubElementAt(elemId_REMADV, index);
  }

  /**
   * Returns the value of the unique REMADV sub element, or null if it does not exist.
   */
  public String getValue_REMADV() throws XMLException {
    REMADV subElem = (REMADV)_getSubElement(elemId_REMADV);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique REMADV sub element, or null if it does not exist.
   */
  public REMADV getREMADV() throws XMLException {
    return (REMADV)_getSubElement(elemId_REMADV);
  }

  /**
   * Marks the sub element REMADV as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_REMADV(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_REMADV, pagedElementIds)
        : removeInt(elemId_REMADV, pagedElementIds);
  }

  public static final int getElemId_REQDOC() {
    return elemId_REQDOC;
  }

  /**
   * Adds a new child element of type REQDOC and returns it.
   */
  public REQDOC addElem_REQDOC() {
    return (REQDOC)_newSubElement(elemId_REQDOC);
  }

  public void addElem_REQDOC(REQDOC elem) {
    addSubElement(elemId_REQDOC, elem);
  }

  /**
   * Returns all REQDOC sub elements; an empty array if there is none.
   */
  public REQDOC[] getElems_REQDOC() {
    Element[] generic = _getSubElementArray(elemId_REQDOC);
    REQDOC[] ret = new REQDOC[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountREQDOC() {
    return getSubElementCount(elemId_REQDOC);
  }

  public REQDOC getREQDOCAt(int index) {
    return (REQDOC)_getSubElementAt(elemId_REQDOC, index);
  }

  /**
   * Returns the value of the unique REQDOC sub element, or null if it does not exist.
   */
  public String getValue_REQDOC() throws XMLException {
    REQDOC subElem = (REQDOC)_getSubElement(elemId_REQDOC);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique REQDOC sub element, or null if it does not exist.
   */
  public REQDOC getREQDOC() throws XMLException {
    return (REQDOC)_getSubElement(elemId_REQDOC);
  }

  /**
   * Marks the sub element REQDOC as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_REQDOC(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_REQDOC, pagedElementIds)
        : removeInt(elemId_REQDOC, pagedElementIds);
  }

  public static final int getElemId_REQEST() {
    return elemId_REQEST;
  }

  /**
   * Adds a new child element of type REQEST and returns it.
   */
  public REQEST addElem_REQEST() {
    return (REQEST)_newSubElement(elemId_REQEST);
  }

  public void addElem_REQEST(REQEST elem) {
    addSubElement(elemId_REQEST, elem);
  }

  /**
   * Returns all REQEST sub elements; an empty array if there is none.
   */
  public REQEST[] getElems_REQEST() {
    Element[] generic = _getSubElementArray(elemId_REQEST);
    REQEST[] ret = new REQEST[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountREQEST() {
    return getSubElementCount(elemId_REQEST);
  }

  public REQEST getREQESTAt(int index) {
    return (REQEST)_getSubElementAt(elemId_REQEST, index);
  }

  /**
   * Returns the value of the unique REQEST sub element, or null if it does not exist.
   */
  public String getValue_REQEST() throws XMLException {
    REQEST subElem = (REQEST)_getSubElement(elemId_REQEST);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique REQEST sub element, or null if it does not exist.
   */
  public REQEST getREQEST() throws XMLException {
    return (REQEST)_getSubElement(elemId_REQEST);
  }

  /**
   * Marks the sub element REQEST as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_REQEST(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_REQEST, pagedElementIds)
        : removeInt(elemId_REQEST, pagedElementIds);
  }

  public static final int getElemId_REQOTE() {
    return elemId_REQOTE;
  }

  /**
   * Adds a new child element of type REQOTE and returns it.
   */
  public REQOTE addElem_REQOTE() {
    return (REQOTE)_newSubElement(elemId_REQOTE);
  }

  public void addElem_REQOTE(REQOTE elem) {
    addSubElement(elemId_REQOTE, elem);
  }

  /**
   * Returns all REQOTE sub elements; an empty array if there is none.
   */
  public REQOTE[] getElems_REQOTE() {
    Element[] generic = _getSubElementArray(elemId_REQOTE);
    REQOTE[] ret = new REQOTE[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountREQOTE() {
    return getSubElementCount(elemId_REQOTE);
  }

  public REQOTE getREQOTEAt(int index) {
    return (REQOTE)_getSubElementAt(elemId_REQOTE, index);
  }

  /**
   * Returns the value of the unique REQOTE sub element, or null if it does not exist.
   */
  public String getValue_REQOTE() throws XMLException {
    REQOTE subElem = (REQOTE)_getSubElement(elemId_REQOTE);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique REQOTE sub element, or null if it does not exist.
   */
  public REQOTE getREQOTE() throws XMLException {
    return (REQOTE)_getSubElement(elemId_REQOTE);
  }

  /**
   * Marks the sub element REQOTE as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_REQOTE(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_REQOTE, pagedElementIds)
        : removeInt(elemId_REQOTE, pagedElementIds);
  }

  public static final int getElemId_REQRES() {
    return elemId_REQRES;
  }

  /**
   * Adds a new child element of type REQRES and returns it.
   */
  public REQRES addElem_REQRES() {
    return (REQRES)_newSubElement(elemId_REQRES);
  }

  public void addElem_REQRES(REQRES elem) {
    addSubElement(elemId_REQRES, elem);
  }

  /**
   * Returns all REQRES sub elements; an empty array if there is none.
   */
  public REQRES[] getElems_REQRES() {
    Element[] generic = _getSubElementArray(elemId_REQRES);
    REQRES[] ret = new REQRES[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountREQRES() {
    return getSubElementCount(elemId_REQRES);
  }

  public REQRES getREQRESAt(int index) {
    return (REQRES)_getSubElementAt(elemId_REQRES, index);
  }

  /**
   * Returns the value of the unique REQRES sub element, or null if it does not exist.
   */
  public String getValue_REQRES() throws XMLException {
    REQRES subElem = (REQRES)_getSubElement(elemId_REQRES);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique REQRES sub element, or null if it does not exist.
   */
  public REQRES getREQRES() throws XMLException {
    return (REQRES)_getSubElement(elemId_REQRES);
  }

  /**
   * Marks the sub element REQRES as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_REQRES(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_REQRES, pagedElementIds)
        : removeInt(elemId_REQRES, pagedElementIds);
  }

  public static final int getElemId_SCHEDL() {
    return elemId_SCHEDL;
  }

  /**
   * Adds a new child element of type SCHEDL and returns it.
   */
  public SCHEDL addElem_SCHEDL() {
    return (SCHEDL)_newSubElement(elemId_SCHEDL);
  }

  public void addElem_SCHEDL(SCHEDL elem) {
    addSubElement(elemId_SCHEDL, elem);
  }

  /**
   * Returns all SCHEDL sub elements; an empty array if there is none.
   */
  public SCHEDL[] getElems_SCHEDL() {
    Element[] generic = _getSubElementArray(elemId_SCHEDL);
    SCHEDL[] ret = new SCHEDL[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountSCHEDL() {
    return getSubElementCount(elemId_SCHEDL);
  }

  public SCHEDL getSCHEDLAt(int index) {
    return (SCHEDL)_getSubElementAt(elemId_SCHEDL, index);
  }

  /**
   * Returns the value of the unique SCHEDL sub element, or null if it does not exist.
   */
  public String getValue_SCHEDL() throws XMLException {
    SCHEDL subElem = (SCHEDL)_getSubElement(elemId_SCHEDL);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique SCHEDL sub element, or null if it does not exist.
   */
  public SCHEDL getSCHEDL() throws XMLException {
    return (SCHEDL)_getSubElement(elemId_SCHEDL);
  }

  /**
   * Marks the sub element SCHEDL as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_SCHEDL(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_SCHEDL, pagedElementIds)
        : removeInt(elemId_SCHEDL, pagedElementIds);
  }

  public static final int getElemId_SLPASP() {
    return elemId_SLPASP;
  }

  /**
   * Adds a new child element of type SLPASP and returns it.
   */
  public SLPASP addElem_SLPASP() {
    return (SLPASP)_newSubElement(elemId_SLPASP);
  }

  public void addElem_SLPASP(SLPASP elem) {
    addSubElement(elemId_SLPASP, elem);
  }

  /**
   * Returns all SLPASP sub elements; an empty array if there is none.
   */
  public SLPASP[] getElems_SLPASP() {
    Element[] generic = _getSubElementArray(elemId_SLPASP);
    SLPASP[] ret = new SLPASP[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountSLPASP() {
    return getSubElementCount(elemId_SLPASP);
  }

  public SLPASP getSLPASPAt(int index) {
    return (SLPASP)_getSubElementAt(elemId_SLPASP, index);
  }

  /**
   * Returns the value of the unique SLPASP sub element, or null if it does not exist.
   */
  public String getValue_SLPASP() throws XMLException {
    SLPASP subElem = (SLPASP)_getSubElement(elemId_SLPASP);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique SLPASP sub element, or null if it does not exist.
   */
  public SLPASP getSLPASP() throws XMLException {
    return (SLPASP)_getSubElement(elemId_SLPASP);
  }

  /**
   * Marks the sub element SLPASP as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_SLPASP(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_SLPASP, pagedElementIds)
        : removeInt(elemId_SLPASP, pagedElementIds);
  }

  public static final int getElemId_SSQNOT() {
    return elemId_SSQNOT;
  }

  /**
   * Adds a new child element of type SSQNOT and returns it.
   */
  public SSQNOT addElem_SSQNOT() {
    return (SSQNOT)_newSubElement(elemId_SSQNOT);
  }

  public void addElem_SSQNOT(SSQNOT elem) {
    addSubElement(elemId_SSQNOT, elem);
  }

  /**
   * Returns all SSQNOT sub elements; an empty array if there is none.
   */
  public SSQNOT[] getElems_SSQNOT() {
    Element[] generic = _getSubElementArray(elemId_SSQNOT);
    SSQNOT[] ret = new SSQNOT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountSSQNOT() {
    return getSubElementCount(elemId_SSQNOT);
  }

  public SSQNOT getSSQNOTAt(int index) {
    return (SSQNOT)_getSubElementAt(elemId_SSQNOT, index);
  }

  /**
   * Returns the value of the unique SSQNOT sub element, or null if it does not exist.
   */
  public String getValue_SSQNOT() throws XMLException {
    SSQNOT subElem = (SSQNOT)_getSubElement(elemId_SSQNOT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique SSQNOT sub element, or null if it does not exist.
   */
  public SSQNOT getSSQNOT() throws XMLException {
    return (SSQNOT)_getSubElement(elemId_SSQNOT);
  }

  /**
   * Marks the sub element SSQNOT as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_SSQNOT(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_SSQNOT, pagedElementIds)
        : removeInt(elemId_SSQNOT, pagedElementIds);
  }

  public static final int getElemId_TRANOT() {
    return elemId_TRANOT;
  }

  /**
   * Adds a new child element of type TRANOT and returns it.
   */
  public TRANOT addElem_TRANOT() {
    return (TRANOT)_newSubElement(elemId_TRANOT);
  }

  public void addElem_TRANOT(TRANOT elem) {
    addSubElement(elemId_TRANOT, elem);
  }

  /**
   * Returns all TRANOT sub elements; an empty array if there is none.
   */
  public TRANOT[] getElems_TRANOT() {
    Element[] generic = _getSubElementArray(elemId_TRANOT);
    TRANOT[] ret = new TRANOT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountTRANOT() {
    return getSubElementCount(elemId_TRANOT);
  }

  public TRANOT getTRANOTAt(int index) {
    return (TRANOT)_getSubElementAt(elemId_TRANOT, index);
  }

  /**
   * Returns the value of the unique TRANOT sub element, or null if it does not exist.
   */
  public String getValue_TRANOT() throws XMLException {
    TRANOT subElem = (TRANOT)_getSubElement(elemId_TRANOT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique TRANOT sub element, or null if it does not exist.
   */
  public TRANOT getTRANOT() throws XMLException {
    return (TRANOT)_getSubElement(elemId_TRANOT);
  }

  /**
   * Marks the sub element TRANOT as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_TRANOT(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_TRANOT, pagedElementIds)
        : removeInt(elemId_TRANOT, pagedElementIds);
  }

  public static final int getElemId_UTILMD() {
    return elemId_UTILMD;
  }

  /**
   * Adds a new child element of type UTILMD and returns it.
   */
  public UTILMD addElem_UTILMD() {
    return (UTILMD)_newSubElement(elemId_UTILMD);
  }

  public void addElem_UTILMD(UTILMD elem) {
    addSubElement(elemId_UTILMD, elem);
  }

  /**
   * Returns all UTILMD sub elements; an empty array if there is none.
   */
  public UTILMD[] getElems_UTILMD() {
    Element[] generic = _getSubElementArray(elemId_UTILMD);
    UTILMD[] ret = new UTILMD[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUTILMD() {
    return getSubElementCount(elemId_UTILMD);
  }

  public UTILMD getUTILMDAt(int index) {
    return (UTILMD)_getSubElementAt(elemId_UTILMD, index);
  }

  /**
   * Returns the value of the unique UTILMD sub element, or null if it does not exist.
   */
  public String getValue_UTILMD() throws XMLException {
    UTILMD subElem = (UTILMD)_getSubElement(elemId_UTILMD);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTILMD sub element, or null if it does not exist.
   */
  public UTILMD getUTILMD() throws XMLException {
    return (UTILMD)_getSubElement(elemId_UTILMD);
  }

  /**
   * Marks the sub element UTILMD as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_UTILMD(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UTILMD, pagedElementIds)
        : removeInt(elemId_UTILMD, pagedElementIds);
  }

  public static final int getElemId_UTILTS() {
    return elemId_UTILTS;
  }

  /**
   * Adds a new child element of type UTILTS and returns it.
   */
  public UTILTS addElem_UTILTS() {
    return (UTILTS)_newSubElement(elemId_UTILTS);
  }

  public void addElem_UTILTS(UTILTS elem) {
    addSubElement(elemId_UTILTS, elem);
  }

  /**
   * Returns all UTILTS sub elements; an empty array if there is none.
   */
  public UTILTS[] getElems_UTILTS() {
    Element[] generic = _getSubElementArray(elemId_UTILTS);
    UTILTS[] ret = new UTILTS[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUTILTS() {
    return getSubElementCount(elemId_UTILTS);
  }

  public UTILTS getUTILTSAt(int index) {
    return (UTILTS)_getSubElementAt(elemId_UTILTS, index);
  }

  /**
   * Returns the value of the unique UTILTS sub element, or null if it does not exist.
   */
  public String getValue_UTILTS() throws XMLException {
    UTILTS subElem = (UTILTS)_getSubElement(elemId_UTILTS);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTILTS sub element, or null if it does not exist.
   */
  public UTILTS getUTILTS() throws XMLException {
    return (UTILTS)_getSubElement(elemId_UTILTS);
  }

  /**
   * Marks the sub element UTILTS as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_UTILTS(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UTILTS, pagedElementIds)
        : removeInt(elemId_UTILTS, pagedElementIds);
  }

  public static final int getElemId_ZAEHLPUNKT() {
    return elemId_ZAEHLPUNKT;
  }

  /**
   * Adds a new child element of type ZAEHLPUNKT and returns it.
   */
  public ZAEHLPUNKT addElem_ZAEHLPUNKT() {
    return (ZAEHLPUNKT)_newSubElement(elemId_ZAEHLPUNKT);
  }

  public void addElem_ZAEHLPUNKT(ZAEHLPUNKT elem) {
    addSubElement(elemId_ZAEHLPUNKT, elem);
  }

  /**
   * Returns all ZAEHLPUNKT sub elements; an empty array if there is none.
   */
  public ZAEHLPUNKT[] getElems_ZAEHLPUNKT() {
    Element[] generic = _getSubElementArray(elemId_ZAEHLPUNKT);
    ZAEHLPUNKT[] ret = new ZAEHLPUNKT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountZAEHLPUNKT() {
    return getSubElementCount(elemId_ZAEHLPUNKT);
  }

  public ZAEHLPUNKT getZAEHLPUNKTAt(int index) {
    return (ZAEHLPUNKT)_getSubElementAt(elemId_ZAEHLPUNKT, index);
  }

  /**
   * Returns the value of the unique ZAEHLPUNKT sub element, or null if it does not exist.
   */
  public String getValue_ZAEHLPUNKT() throws XMLException {
    ZAEHLPUNKT subElem = (ZAEHLPUNKT)_getSubElement(elemId_ZAEHLPUNKT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ZAEHLPUNKT sub element, or null if it does not exist.
   */
  public ZAEHLPUNKT getZAEHLPUNKT() throws XMLException {
    return (ZAEHLPUNKT)_getSubElement(elemId_ZAEHLPUNKT);
  }

  /**
   * Marks the sub element ZAEHLPUNKT as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_ZAEHLPUNKT(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_ZAEHLPUNKT, pagedElementIds)
        : removeInt(elemId_ZAEHLPUNKT, pagedElementIds);
  }

  public static final int getElemId_REPLY_SETTINGS() {
    return elemId_REPLY_SETTINGS;
  }

  /**
   * Adds a new child element of type REPLY_SETTINGS and returns it.
   */
  public REPLY_SETTINGS addElem_REPLY_SETTINGS() {
    return (REPLY_SETTINGS)_newSubElement(elemId_REPLY_SETTINGS);
  }

  public void addElem_REPLY_SETTINGS(REPLY_SETTINGS elem) {
    addSubElement(elemId_REPLY_SETTINGS, elem);
  }

  /**
   * Returns all REPLY_SETTINGS sub elements; an empty array if there is none.
   */
  public REPLY_SETTINGS[] getElems_REPLY_SETTINGS() {
    Element[] generic = _getSubElementArray(elemId_REPLY_SETTINGS);
    REPLY_SETTINGS[] ret = new REPLY_SETTINGS[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountREPLY_SETTINGS() {
    return getSubElementCount(elemId_REPLY_SETTINGS);
  }

  public REPLY_SETTINGS getREPLY_SETTINGSAt(int index) {
    return (REPLY_SETTINGS)_getSubElementAt(elemId_REPLY_SETTINGS, index);
  }

  /**
   * Returns the value of the unique REPLY_SETTINGS sub element, or null if it does not exist.
   */
  public String getValue_REPLY_SETTINGS() throws XMLException {
    REPLY_SETTINGS subElem = (REPLY_SETTINGS)_getSubElement(elemId_REPLY_SETTINGS);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique REPLY_SETTINGS sub element, or null if it does not exist.
   */
  public REPLY_SETTINGS getREPLY_SETTINGS() throws XMLException {
    return (REPLY_SETTINGS)_getSubElement(elemId_REPLY_SETTINGS);
  }

  /**
   * Marks the sub element REPLY_SETTINGS as pageable or not pageable (for all EDIFACT elements).
   */
  public static void setPageable_REPLY_SETTINGS(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_REPLY_SETTINGS, pagedElementIds)
        : removeInt(elemId_REPLY_SETTINGS, pagedElementIds);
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
      ecount_Handler.handle_EDIFACT_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_EDIFACT(this);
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
