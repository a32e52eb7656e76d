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
 * Represents the XML element SENDER_EMPFAENGER with the attributes EMPFAENGER_ID,
 * EMPFAENGER_IDTYP, EMPFAENGER_ROLLE, REFERENZ, SENDER_ID, SENDER_IDTYP, SENDER_ROLLE, VERSION,
 * VTP_ID_SENDER, VTP_ID_EMPFAENGER, NETZBETREIBER_ID, NETZBETREIBER_IDTYP, NETZBETREIBER_NAME,
 * HAENDLER_ID, HAENDLER_IDTYP, SENDER_ASP_NAME, SENDER_ASP_TEL, SENDER_ASP_EMAIL,
 * SENDER_ASP_MOBILE, SENDER_ASP_TEL2, SENDER_ASP_FAX, SENDER_NAME, EMPFAENGER_NAME and the sub
 * elements ZAEHLPUNKT, EXPORT_MSCONS_NACHRICHTEN, QUITTUNG, VERTRAG.
 */
public class SENDER_EMPFAENGER extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "SENDER_EMPFAENGER";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_EMPFAENGER_ID = 0;
  public static final String attName_EMPFAENGER_ID = "EMPFAENGER_ID";
  public static final int att_EMPFAENGER_IDTYP = 1;
  public static final String attName_EMPFAENGER_IDTYP = "EMPFAENGER_IDTYP";
  public static final int att_EMPFAENGER_ROLLE = 2;
  public static final String attName_EMPFAENGER_ROLLE = "EMPFAENGER_ROLLE";
  public static final int att_REFERENZ = 3;
  public static final String attName_REFERENZ = "REFERENZ";
  public static final int att_SENDER_ID = 4;
  public static final String attName_SENDER_ID = "SENDER_ID";
  public static final int att_SENDER_IDTYP = 5;
  public static final String attName_SENDER_IDTYP = "SENDER_IDTYP";
  public static final int att_SENDER_ROLLE = 6;
  public static final String attName_SENDER_ROLLE = "SENDER_ROLLE";
  public static final int att_VERSION = 7;
  public static final String attName_VERSION = "VERSION";
  public static final int att_VTP_ID_SENDER = 8;
  public static final String attName_VTP_ID_SENDER = "VTP_ID_SENDER";
  public static final int att_VTP_ID_EMPFAENGER = 9;
  public static final String attName_VTP_ID_EMPFAENGER = "VTP_ID_EMPFAENGER";
  public static final int att_NETZBETREIBER_ID = 10;
  public static final String attName_NETZBETREIBER_ID = "NETZBETREIBER_ID";
  public static final int att_NETZBETREIBER_IDTYP = 11;
  public static final String attName_NETZBETREIBER_IDTYP = "NETZBETREIBER_IDTYP";
  public static final int att_NETZBETREIBER_NAME = 12;
  public static final String attName_NETZBETREIBER_NAME = "NETZBETREIBER_NAME";
  public static final int att_HAENDLER_ID = 13;
  public static final String attName_HAENDLER_ID = "HAENDLER_ID";
  public static final int att_HAENDLER_IDTYP = 14;
  public static final String attName_HAENDLER_IDTYP = "HAENDLER_IDTYP";
  public static final int att_SENDER_ASP_NAME = 15;
  public static final String attName_SENDER_ASP_NAME = "SENDER_ASP_NAME";
  public static final int att_SENDER_ASP_TEL = 16;
  public static final String attName_SENDER_ASP_TEL = "SENDER_ASP_TEL";
  public static final int att_SENDER_ASP_EMAIL = 17;
  public static final String attName_SENDER_ASP_EMAIL = "SENDER_ASP_EMAIL";
  public static final int att_SENDER_ASP_MOBILE = 18;
  public static final String attName_SENDER_ASP_MOBILE = "SENDER_ASP_MOBILE";
  public static final int att_SENDER_ASP_TEL2 = 19;
  public static final String attName_SENDER_ASP_TEL2 = "SENDER_ASP_TEL2";
  public static final int att_SENDER_ASP_FAX = 20;
  public static final String attName_SENDER_ASP_FAX = "SENDER_ASP_FAX";
  public static final int att_SENDER_NAME = 21;
  public static final String attName_SENDER_NAME = "SENDER_NAME";
  public static final int att_EMPFAENGER_NAME = 22;
  public static final String attName_EMPFAENGER_NAME = "EMPFAENGER_NAME";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_EMPFAENGER_ID, 0),
    new AttributeDefinition(attName_EMPFAENGER_IDTYP, 0),
    new AttributeDefinition(attName_EMPFAENGER_ROLLE, 0),
    new AttributeDefinition(attName_REFERENZ, 0),
    new AttributeDefinition(attName_SENDER_ID, 0),
    new AttributeDefinition(attName_SENDER_IDTYP, 0),
    new AttributeDefinition(attName_SENDER_ROLLE, 0),
    new AttributeDefinition(attName_VERSION, 0),
    new AttributeDefinition(attName_VTP_ID_SENDER, 0),
    new AttributeDefinition(attName_VTP_ID_EMPFAENGER, 0),
    new AttributeDefinition(attName_NETZBETREIBER_ID, 0),
    new AttributeDefinition(attName_NETZBETREIBER_IDTYP, 0),
    new AttributeDefinition(attName_NETZBETREIBER_NAME, 0),
    new AttributeDefinition(attName_HAENDLER_ID, 0),
    new AttributeDefinition(attName_HAENDLER_IDTYP, 0),
    new AttributeDefinition(attName_SENDER_ASP_NAME, 0),
    new AttributeDefinition(attName_SENDER_ASP_TEL, 0),
    new AttributeDefinition(attName_SENDER_ASP_EMAIL, 0),
    new AttributeDefinition(attName_SENDER_ASP_MOBILE, 0),
    new AttributeDefinition(attName_SENDER_ASP_TEL2, 0),
    new AttributeDefinition(attName_SENDER_ASP_FAX, 0),
    new AttributeDefinition(attName_SENDER_NAME, 0),
    new AttributeDefinition(attName_EMPFAENGER_NAME, 0),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_ZAEHLPUNKT = 0;
  public static final int elemId_EXPORT_MSCONS_NACHRICHTEN = 1;
  public static final int elemId_QUITTUNG = 2;
  public static final int elemId_VERTRAG = 3;

  private static final ElementDefinition[] elemDefs = {
    new ECOUNTEXPORT_ElementDefinition("ZAEHLPUNKT", 0, -1, ECOUNTEXPORT_ElementType.ZAEHLPUNKT),
    new ECOUNTEXPORT_ElementDefinition("EXPORT_MSCONS_NACHRICHTEN", 0, -1, ECOUNTEXPORT_ElementType.EXPORT_MSCONS_NACHRICHTEN),
    new ECOUNTEXPORT_ElementDefinition("QUITTUNG", 0, -1, ECOUNTEXPORT_ElementType.QUITTUNG),
    new ECOUNTEXPORT_ElementDefinition("VERTRAG", 0, -1, ECOUNTEXPORT_ElementType.VERTRAG),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public SENDER_EMPFAENGER() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public SENDER_EMPFAENGER(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public SENDER_EMPFAENGER(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
          new DataTypeText(),// EMPFAENGER_ID
          new DataTypeText(),// EMPFAENGER_IDTYP
          new DataTypeText(),// EMPFAENGER_ROLLE
          new DataTypeText(),// REFERENZ
          new DataTypeText(),// SENDER_ID
          new DataTypeText(),// SENDER_IDTYP
          new DataTypeText(),// SENDER_ROLLE
          new DataTypeText(),// VERSION
          new DataTypeText(),// VTP_ID_SENDER
          new DataTypeText(),// VTP_ID_EMPFAENGER
          new DataTypeText(),// NETZBETREIBER_ID
          new DataTypeText(),// NETZBETREIBER_IDTYP
          new DataTypeText(),// NETZBETREIBER_NAME
          new DataTypeText(),// HAENDLER_ID
          new DataTypeText(),// HAENDLER_IDTYP
          new DataTypeText(),// SENDER_ASP_NAME
          new DataTypeText(),// SENDER_ASP_TEL
          new DataTypeText(),// SENDER_ASP_EMAIL
          new DataTypeText(),// SENDER_ASP_MOBILE
          new DataTypeText(),// SENDER_ASP_TEL2
          new DataTypeText(),// SENDER_ASP_FAX
          new DataTypeText(),// SENDER_NAME
          new DataTypeText(),// EMPFAENGER_NAME
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.SENDER_EMPFAENGER, elemFactory);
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

  /**
   * Returns the parent element, which is always a EXPORT_ECOUNT.
   */
  public EXPORT_ECOUNT getParent() {
    return (EXPORT_ECOUNT)super.getParent();
  }

  //--- Attributes ---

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

  public static final int getAttId_EMPFAENGER_IDTYP() {
    return att_EMPFAENGER_IDTYP;
  }

  /**
   * Returns the value of attribute EMPFAENGER_IDTYP.
   */
  public String getAtt_EMPFAENGER_IDTYP() { return _getAttribute(att_EMPFAENGER_IDTYP); }

  public void setAtt_EMPFAENGER_IDTYP(String value) throws ElementFormatException {
    _setAttribute(att_EMPFAENGER_IDTYP, value);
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

  public static final int getAttId_REFERENZ() {
    return att_REFERENZ;
  }

  /**
   * Returns the value of attribute REFERENZ.
   */
  public String getAtt_REFERENZ() { return _getAttribute(att_REFERENZ); }

  public void setAtt_REFERENZ(String value) throws ElementFormatException {
    _setAttribute(att_REFERENZ, value);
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

  public static final int getAttId_SENDER_IDTYP() {
    return att_SENDER_IDTYP;
  }

  /**
   * Returns the value of attribute SENDER_IDTYP.
   */
  public String getAtt_SENDER_IDTYP() { return _getAttribute(att_SENDER_IDTYP); }

  public void setAtt_SENDER_IDTYP(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_IDTYP, value);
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

  public static final int getAttId_NETZBETREIBER_ID() {
    return att_NETZBETREIBER_ID;
  }

  /**
   * Returns the value of attribute NETZBETREIBER_ID.
   */
  public String getAtt_NETZBETREIBER_ID() { return _getAttribute(att_NETZBETREIBER_ID); }

  public void setAtt_NETZBETREIBER_ID(String value) throws ElementFormatException {
    _setAttribute(att_NETZBETREIBER_ID, value);
  }

  public static final int getAttId_NETZBETREIBER_IDTYP() {
    return att_NETZBETREIBER_IDTYP;
  }

  /**
   * Returns the value of attribute NETZBETREIBER_IDTYP.
   */
  public String getAtt_NETZBETREIBER_IDTYP() { return _getAttribute(att_NETZBETREIBER_IDTYP); }

  public void setAtt_NETZBETREIBER_IDTYP(String value) throws ElementFormatException {
    _setAttribute(att_NETZBETREIBER_IDTYP, value);
  }

  public static final int getAttId_NETZBETREIBER_NAME() {
    return att_NETZBETREIBER_NAME;
  }

  /**
   * Returns the value of attribute NETZBETREIBER_NAME.
   */
  public String getAtt_NETZBETREIBER_NAME() { return _getAttribute(att_NETZBETREIBER_NAME); }

  public void setAtt_NETZBETREIBER_NAME(String value) throws ElementFormatException {
    _setAttribute(att_NETZBETREIBER_NAME, value);
  }

  public static final int getAttId_HAENDLER_ID() {
    return att_HAENDLER_ID;
  }

  /**
   * Returns the value of attribute HAENDLER_ID.
   */
  public String getAtt_HAENDLER_ID() { return _getAttribute(att_HAENDLER_ID); }

  public void setAtt_HAENDLER_ID(String value) throws ElementFormatException {
    _setAttribute(att_HAENDLER_ID, value);
  }

  public static final int getAttId_HAENDLER_IDTYP() {
    return att_HAENDLER_IDTYP;
  }

  /**
   * Returns the value of attribute HAENDLER_IDTYP.
   */
  public String getAtt_HAENDLER_IDTYP() { return _getAttribute(att_HAENDLER_IDTYP); }

  public void setAtt_HAENDLER_IDTYP(String value) throws ElementFormatException {
    _setAttribute(att_HAENDLER_IDTYP, value);
  }

  public static final int getAttId_SENDER_ASP_NAME() {
    return att_SENDER_ASP_NAME;
  }

  /**
   * Returns the value of attribute SENDER_ASP_NAME.
   */
  public String getAtt_SENDER_ASP_NAME() { return _getAttribute(att_SENDER_ASP_NAME); }

  public void setAtt_SENDER_ASP_NAME(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ASP_NAME, value);
  }

  public static final int getAttId_SENDER_ASP_TEL() {
    return att_SENDER_ASP_TEL;
  }

  /**
   * Returns the value of attribute SENDER_ASP_TEL.
   */
  public String getAtt_SENDER_ASP_TEL() { return _getAttribute(att_SENDER_ASP_TEL); }

  public void setAtt_SENDER_ASP_TEL(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ASP_TEL, value);
  }

  public static final int getAttId_SENDER_ASP_EMAIL() {
    return att_SENDER_ASP_EMAIL;
  }

  /**
   * Returns the value of attribute SENDER_ASP_EMAIL.
   */
  public String getAtt_SENDER_ASP_EMAIL() { return _getAttribute(att_SENDER_ASP_EMAIL); }

  public void setAtt_SENDER_ASP_EMAIL(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ASP_EMAIL, value);
  }

  public static final int getAttId_SENDER_ASP_MOBILE() {
    return att_SENDER_ASP_MOBILE;
  }

  /**
   * Returns the value of attribute SENDER_ASP_MOBILE.
   */
  public String getAtt_SENDER_ASP_MOBILE() { return _getAttribute(att_SENDER_ASP_MOBILE); }

  public void setAtt_SENDER_ASP_MOBILE(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ASP_MOBILE, value);
  }

  public static final int getAttId_SENDER_ASP_TEL2() {
    return att_SENDER_ASP_TEL2;
  }

  /**
   * Returns the value of attribute SENDER_ASP_TEL2.
   */
  public String getAtt_SENDER_ASP_TEL2() { return _getAttribute(att_SENDER_ASP_TEL2); }

  public void setAtt_SENDER_ASP_TEL2(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ASP_TEL2, value);
  }

  public static final int getAttId_SENDER_ASP_FAX() {
    return att_SENDER_ASP_FAX;
  }

  /**
   * Returns the value of attribute SENDER_ASP_FAX.
   */
  public String getAtt_SENDER_ASP_FAX() { return _getAttribute(att_SENDER_ASP_FAX); }

  public void setAtt_SENDER_ASP_FAX(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ASP_FAX, value);
  }

  public static final int getAttId_SENDER_NAME() {
    return att_SENDER_NAME;
  }

  /**
   * Returns the value of attribute SENDER_NAME.
   */
  public String getAtt_SENDER_NAME() { return _getAttribute(att_SENDER_NAME); }

  public void setAtt_SENDER_NAME(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_NAME, value);
  }

  public static final int getAttId_EMPFAENGER_NAME() {
    return att_EMPFAENGER_NAME;
  }

  /**
   * Returns the value of attribute EMPFAENGER_NAME.
   */
  public String getAtt_EMPFAENGER_NAME() { return _getAttribute(att_EMPFAENGER_NAME); }

  public void setAtt_EMPFAENGER_NAME(String value) throws ElementFormatException {
    _setAttribute(att_EMPFAENGER_NAME, value);
  }

  //--- Sub Elements ---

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
   * Marks the sub element ZAEHLPUNKT as pageable or not pageable (for all SENDER_EMPFAENGER elements).
   */
  public static void setPageable_ZAEHLPUNKT(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_ZAEHLPUNKT, pagedElementIds)
        : BaseElement.removeInt(elemId_ZAEHLPUNKT, pagedElementIds);
  }

  public static final int getElemId_EXPORT_MSCONS_NACHRICHTEN() {
    return elemId_EXPORT_MSCONS_NACHRICHTEN;
  }

  /**
   * Adds a new child element of type EXPORT_MSCONS_NACHRICHTEN and returns it.
   */
  public EXPORT_MSCONS_NACHRICHTEN addElem_EXPORT_MSCONS_NACHRICHTEN() {
    return (EXPORT_MSCONS_NACHRICHTEN)_newSubElement(elemId_EXPORT_MSCONS_NACHRICHTEN);
  }

  public void addElem_EXPORT_MSCONS_NACHRICHTEN(EXPORT_MSCONS_NACHRICHTEN elem) {
    addSubElement(elemId_EXPORT_MSCONS_NACHRICHTEN, elem);
  }

  /**
   * Returns all EXPORT_MSCONS_NACHRICHTEN sub elements; an empty array if there is none.
   */
  public EXPORT_MSCONS_NACHRICHTEN[] getElems_EXPORT_MSCONS_NACHRICHTEN() {
    Element[] generic = _getSubElementArray(elemId_EXPORT_MSCONS_NACHRICHTEN);
    EXPORT_MSCONS_NACHRICHTEN[] ret = new EXPORT_MSCONS_NACHRICHTEN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountEXPORT_MSCONS_NACHRICHTEN() {
    return getSubElementCount(elemId_EXPORT_MSCONS_NACHRICHTEN);
  }

  public EXPORT_MSCONS_NACHRICHTEN getEXPORT_MSCONS_NACHRICHTENAt(int index) {
    return (EXPORT_MSCONS_NACHRICHTEN)_getSubElementAt(elemId_EXPORT_MSCONS_NACHRICHTEN, index);
  }

  /**
   * Returns the value of the unique EXPORT_MSCONS_NACHRICHTEN sub element, or null if it does not exist.
   */
  public String getValue_EXPORT_MSCONS_NACHRICHTEN() throws XMLException {
    EXPORT_MSCONS_NACHRICHTEN subElem = (EXPORT_MSCONS_NACHRICHTEN)_getSubElement(elemId_EXPORT_MSCONS_NACHRICHTEN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique EXPORT_MSCONS_NACHRICHTEN sub element, or null if it does not exist.
   */
  public EXPORT_MSCONS_NACHRICHTEN getEXPORT_MSCONS_NACHRICHTEN() throws XMLException {
    return (EXPORT_MSCONS_NACHRICHTEN)_getSubElement(elemId_EXPORT_MSCONS_NACHRICHTEN);
  }

  /**
   * Marks the sub element EXPORT_MSCONS_NACHRICHTEN as pageable or not pageable (for all SENDER_EMPFAENGER elements).
   */
  public static void setPageable_EXPORT_MSCONS_NACHRICHTEN(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_EXPORT_MSCONS_NACHRICHTEN, pagedElementIds)
        : BaseElement.removeInt(elemId_EXPORT_MSCONS_NACHRICHTEN, pagedElementIds);
  }

  public static final int getElemId_QUITTUNG() {
    return elemId_QUITTUNG;
  }

  /**
   * Adds a new child element of type QUITTUNG and returns it.
   */
  public QUITTUNG addElem_QUITTUNG() {
    return (QUITTUNG)_newSubElement(elemId_QUITTUNG);
  }

  public void addElem_QUITTUNG(QUITTUNG elem) {
    addSubElement(elemId_QUITTUNG, elem);
  }

  /**
   * Returns all QUITTUNG sub elements; an empty array if there is none.
   */
  public QUITTUNG[] getElems_QUITTUNG() {
    Element[] generic = _getSubElementArray(elemId_QUITTUNG);
    QUITTUNG[] ret = new QUITTUNG[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountQUITTUNG() {
    return getSubElementCount(elemId_QUITTUNG);
  }

  public QUITTUNG getQUITTUNGAt(int index) {
    return (QUITTUNG)_getSubElementAt(elemId_QUITTUNG, index);
  }

  /**
   * Returns the value of the unique QUITTUNG sub element, or null if it does not exist.
   */
  public String getValue_QUITTUNG() throws XMLException {
    QUITTUNG subElem = (QUITTUNG)_getSubElement(elemId_QUITTUNG);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique QUITTUNG sub element, or null if it does not exist.
   */
  public QUITTUNG getQUITTUNG() throws XMLException {
    return (QUITTUNG)_getSubElement(elemId_QUITTUNG);
  }

  /**
   * Marks the sub element QUITTUNG as pageable or not pageable (for all SENDER_EMPFAENGER elements).
   */
  public static void setPageable_QUITTUNG(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_QUITTUNG, pagedElementIds)
        : BaseElement.removeInt(elemId_QUITTUNG, pagedElementIds);
  }

  public static final int getElemId_VERTRAG() {
    return elemId_VERTRAG;
  }

  /**
   * Adds a new child element of type VERTRAG and returns it.
   */
  public VERTRAG addElem_VERTRAG() {
    return (VERTRAG)_newSubElement(elemId_VERTRAG);
  }

  public void addElem_VERTRAG(VERTRAG elem) {
    addSubElement(elemId_VERTRAG, elem);
  }

  /**
   * Returns all VERTRAG sub elements; an empty array if there is none.
   */
  public VERTRAG[] getElems_VERTRAG() {
    Element[] generic = _getSubElementArray(elemId_VERTRAG);
    VERTRAG[] ret = new VERTRAG[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountVERTRAG() {
    return getSubElementCount(elemId_VERTRAG);
  }

  public VERTRAG getVERTRAGAt(int index) {
    return (VERTRAG)_getSubElementAt(elemId_VERTRAG, index);
  }

  /**
   * Returns the value of the unique VERTRAG sub element, or null if it does not exist.
   */
  public String getValue_VERTRAG() throws XMLException {
    VERTRAG subElem = (VERTRAG)_getSubElement(elemId_VERTRAG);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique VERTRAG sub element, or null if it does not exist.
   */
  public VERTRAG getVERTRAG() throws XMLException {
    return (VERTRAG)_getSubElement(elemId_VERTRAG);
  }

  /**
   * Marks the sub element VERTRAG as pageable or not pageable (for all SENDER_EMPFAENGER elements).
   */
  public static void setPageable_VERTRAG(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_VERTRAG, pagedElementIds)
        : BaseElement.removeInt(elemId_VERTRAG, pagedElementIds);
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
      ecountexport_Handler.handle_SENDER_EMPFAENGER_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_SENDER_EMPFAENGER(this);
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
