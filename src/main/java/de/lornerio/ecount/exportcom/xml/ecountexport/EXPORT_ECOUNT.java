package de.lornerio.ecount.exportcom.xml.ecountexport;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.DataTypeNumber;
import de.lornerio.xml.dtype.DataTypeText;
import de.lornerio.xml.dtype.IDataType;
import de.lornerio.xml.dtype.IDataTypeNumber;

import java.math.BigDecimal;

/**
 * Represents the XML element EXPORT_ECOUNT with the attributes ANHANGDATEINAME, ID,
 * RSPL_GROESSE, RSPL_ID, TEST, SPLIT_MAIL, TEILUNG, ABO_ART, MEDIENART, VTP_ID_MANDANT, FORMAT
 * and the sub elements EXPORT_PARAMETER, FILTER_DETAILS, NACHRICHTEN_TEXT, ADRESSE, ADRESSE2,
 * SENDER_EMPFAENGER, ECOUNT_ADMIN.
 */
public class EXPORT_ECOUNT extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "EXPORT_ECOUNT";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_ANHANGDATEINAME = 0;
  public static final String attName_ANHANGDATEINAME = "ANHANGDATEINAME";
  public static final int att_ID = 1;
  public static final String attName_ID = "ID";
  public static final int att_RSPL_GROESSE = 2;
  public static final String attName_RSPL_GROESSE = "RSPL_GROESSE";
  public static final int att_RSPL_ID = 3;
  public static final String attName_RSPL_ID = "RSPL_ID";
  public static final int att_TEST = 4;
  public static final String attName_TEST = "TEST";
  public static final int att_SPLIT_MAIL = 5;
  public static final String attName_SPLIT_MAIL = "SPLIT_MAIL";
  public static final int att_TEILUNG = 6;
  public static final String attName_TEILUNG = "TEILUNG";
  public static final int att_ABO_ART = 7;
  public static final String attName_ABO_ART = "ABO_ART";
  public static final int att_MEDIENART = 8;
  public static final String attName_MEDIENART = "MEDIENART";
  public static final int att_VTP_ID_MANDANT = 9;
  public static final String attName_VTP_ID_MANDANT = "VTP_ID_MANDANT";
  public static final int att_FORMAT = 10;
  public static final String attName_FORMAT = "FORMAT";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_ANHANGDATEINAME, 0),
    new AttributeDefinition(attName_ID, 0),
    new AttributeDefinition(attName_RSPL_GROESSE, 0),
    new AttributeDefinition(attName_RSPL_ID, 0),
    new AttributeDefinition(attName_TEST, 0),
    new AttributeDefinition(attName_SPLIT_MAIL, 0),
    new AttributeDefinition(attName_TEILUNG, 0),
    new AttributeDefinition(attName_ABO_ART, 0),
    new AttributeDefinition(attName_MEDIENART, 0),
    new AttributeDefinition(attName_VTP_ID_MANDANT, 0),
    new AttributeDefinition(attName_FORMAT, 0),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_EXPORT_PARAMETER = 0;
  public static final int elemId_FILTER_DETAILS = 1;
  public static final int elemId_NACHRICHTEN_TEXT = 2;
  public static final int elemId_ADRESSE = 3;
  public static final int elemId_ADRESSE2 = 4;
  public static final int elemId_SENDER_EMPFAENGER = 5;
  public static final int elemId_ECOUNT_ADMIN = 6;

  private static final ElementDefinition[] elemDefs = {
    new ECOUNTEXPORT_ElementDefinition("EXPORT_PARAMETER", 0, -1, ECOUNTEXPORT_ElementType.EXPORT_PARAMETER),
    new ECOUNTEXPORT_ElementDefinition("FILTER_DETAILS", 0, -1, ECOUNTEXPORT_ElementType.FILTER_DETAILS),
    new ECOUNTEXPORT_ElementDefinition("NACHRICHTEN_TEXT", 0, -1, ECOUNTEXPORT_ElementType.NACHRICHTEN_TEXT),
    new ECOUNTEXPORT_ElementDefinition("ADRESSE", 0, -1, ECOUNTEXPORT_ElementType.ADRESSE),
    new ECOUNTEXPORT_ElementDefinition("ADRESSE2", 0, -1, ECOUNTEXPORT_ElementType.ADRESSE2),
    new ECOUNTEXPORT_ElementDefinition("SENDER_EMPFAENGER", 0, -1, ECOUNTEXPORT_ElementType.SENDER_EMPFAENGER),
    new ECOUNTEXPORT_ElementDefinition("ECOUNT_ADMIN", 0, -1, ECOUNTEXPORT_ElementType.ECOUNT_ADMIN),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public EXPORT_ECOUNT() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public EXPORT_ECOUNT(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public EXPORT_ECOUNT(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
          new DataTypeText(),// ANHANGDATEINAME
          new DataTypeNumber(),// ID
          new DataTypeText(),// RSPL_GROESSE
          new DataTypeText(),// RSPL_ID
          new DataTypeText(),// TEST
          new DataTypeText(),// SPLIT_MAIL
          new DataTypeText(),// TEILUNG
          new DataTypeText(),// ABO_ART
          new DataTypeText(),// MEDIENART
          new DataTypeNumber(),// VTP_ID_MANDANT
          new DataTypeText(),// FORMAT
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.EXPORT_ECOUNT, elemFactory);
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

  public static final int getAttId_ANHANGDATEINAME() {
    return att_ANHANGDATEINAME;
  }

  /**
   * Returns the value of attribute ANHANGDATEINAME.
   */
  public String getAtt_ANHANGDATEINAME() { return _getAttribute(att_ANHANGDATEINAME); }

  public void setAtt_ANHANGDATEINAME(String value) throws ElementFormatException {
    _setAttribute(att_ANHANGDATEINAME, value);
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
   * Returns the value of attribute ID as number, or null if it is not set.
   */
  public BigDecimal getAtt_ID$BigDecimal() {
    return ((IDataTypeNumber)attributeValues[att_ID]).getBigDecimal();
  }

  public void setAtt_ID(BigDecimal value) {
    ((DataTypeNumber)attributeValues[att_ID]).set(value);
  }

  public static final int getAttId_RSPL_GROESSE() {
    return att_RSPL_GROESSE;
  }

  /**
   * Returns the value of attribute RSPL_GROESSE.
   */
  public String getAtt_RSPL_GROESSE() { return _getAttribute(att_RSPL_GROESSE); }

  public void setAtt_RSPL_GROESSE(String value) throws ElementFormatException {
    _setAttribute(att_RSPL_GROESSE, value);
  }

  public static final int getAttId_RSPL_ID() {
    return att_RSPL_ID;
  }

  /**
   * Returns the value of attribute RSPL_ID.
   */
  public String getAtt_RSPL_ID() { return _getAttribute(att_RSPL_ID); }

  public void setAtt_RSPL_ID(String value) throws ElementFormatException {
    _setAttribute(att_RSPL_ID, value);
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

  public static final int getAttId_SPLIT_MAIL() {
    return att_SPLIT_MAIL;
  }

  /**
   * Returns the value of attribute SPLIT_MAIL.
   */
  public String getAtt_SPLIT_MAIL() { return _getAttribute(att_SPLIT_MAIL); }

  public void setAtt_SPLIT_MAIL(String value) throws ElementFormatException {
    _setAttribute(att_SPLIT_MAIL, value);
  }

  public static final int getAttId_TEILUNG() {
    return att_TEILUNG;
  }

  /**
   * Returns the value of attribute TEILUNG.
   */
  public String getAtt_TEILUNG() { return _getAttribute(att_TEILUNG); }

  public void setAtt_TEILUNG(String value) throws ElementFormatException {
    _setAttribute(att_TEILUNG, value);
  }

  public static final int getAttId_ABO_ART() {
    return att_ABO_ART;
  }

  /**
   * Returns the value of attribute ABO_ART.
   */
  public String getAtt_ABO_ART() { return _getAttribute(att_ABO_ART); }

  public void setAtt_ABO_ART(String value) throws ElementFormatException {
    _setAttribute(att_ABO_ART, value);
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

  /**
   * Returns the value of attribute VTP_ID_MANDANT as number, or null if it is not set.
   */
  public BigDecimal getAtt_VTP_ID_MANDANT$BigDecimal() {
    return ((IDataTypeNumber)attributeValues[att_VTP_ID_MANDANT]).getBigDecimal();
  }

  public void setAtt_VTP_ID_MANDANT(BigDecimal value) {
    ((DataTypeNumber)attributeValues[att_VTP_ID_MANDANT]).set(value);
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

  //--- Sub Elements ---

  public static final int getElemId_EXPORT_PARAMETER() {
    return elemId_EXPORT_PARAMETER;
  }

  /**
   * Adds a new child element of type EXPORT_PARAMETER and returns it.
   */
  public EXPORT_PARAMETER addElem_EXPORT_PARAMETER() {
    return (EXPORT_PARAMETER)_newSubElement(elemId_EXPORT_PARAMETER);
  }

  public void addElem_EXPORT_PARAMETER(EXPORT_PARAMETER elem) {
    addSubElement(elemId_EXPORT_PARAMETER, elem);
  }

  /**
   * Returns all EXPORT_PARAMETER sub elements; an empty array if there is none.
   */
  public EXPORT_PARAMETER[] getElems_EXPORT_PARAMETER() {
    Element[] generic = _getSubElementArray(elemId_EXPORT_PARAMETER);
    EXPORT_PARAMETER[] ret = new EXPORT_PARAMETER[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountEXPORT_PARAMETER() {
    return getSubElementCount(elemId_EXPORT_PARAMETER);
  }

  public EXPORT_PARAMETER getEXPORT_PARAMETERAt(int index) {
    return (EXPORT_PARAMETER)_getSubElementAt(elemId_EXPORT_PARAMETER, index);
  }

  /**
   * Returns the value of the unique EXPORT_PARAMETER sub element, or null if it does not exist.
   */
  public String getValue_EXPORT_PARAMETER() throws XMLException {
    EXPORT_PARAMETER subElem = (EXPORT_PARAMETER)_getSubElement(elemId_EXPORT_PARAMETER);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique EXPORT_PARAMETER sub element, or null if it does not exist.
   */
  public EXPORT_PARAMETER getEXPORT_PARAMETER() throws XMLException {
    return (EXPORT_PARAMETER)_getSubElement(elemId_EXPORT_PARAMETER);
  }

  /**
   * Marks the sub element EXPORT_PARAMETER as pageable or not pageable (for all EXPORT_ECOUNT elements).
   */
  public static void setPageable_EXPORT_PARAMETER(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_EXPORT_PARAMETER, pagedElementIds)
        : BaseElement.removeInt(elemId_EXPORT_PARAMETER, pagedElementIds);
  }

  public static final int getElemId_FILTER_DETAILS() {
    return elemId_FILTER_DETAILS;
  }

  /**
   * Adds a new child element of type FILTER_DETAILS and returns it.
   */
  public FILTER_DETAILS addElem_FILTER_DETAILS() {
    return (FILTER_DETAILS)_newSubElement(elemId_FILTER_DETAILS);
  }

  public void addElem_FILTER_DETAILS(FILTER_DETAILS elem) {
    addSubElement(elemId_FILTER_DETAILS, elem);
  }

  /**
   * Returns all FILTER_DETAILS sub elements; an empty array if there is none.
   */
  public FILTER_DETAILS[] getElems_FILTER_DETAILS() {
    Element[] generic = _getSubElementArray(elemId_FILTER_DETAILS);
    FILTER_DETAILS[] ret = new FILTER_DETAILS[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountFILTER_DETAILS() {
    return getSubElementCount(elemId_FILTER_DETAILS);
  }

  public FILTER_DETAILS getFILTER_DETAILSAt(int index) {
    return (FILTER_DETAILS)_getSubElementAt(elemId_FILTER_DETAILS, index);
  }

  /**
   * Returns the value of the unique FILTER_DETAILS sub element, or null if it does not exist.
   */
  public String getValue_FILTER_DETAILS() throws XMLException {
    FILTER_DETAILS subElem = (FILTER_DETAILS)_getSubElement(elemId_FILTER_DETAILS);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique FILTER_DETAILS sub element, or null if it does not exist.
   */
  public FILTER_DETAILS getFILTER_DETAILS() throws XMLException {
    return (FILTER_DETAILS)_getSubElement(elemId_FILTER_DETAILS);
  }

  /**
   * Marks the sub element FILTER_DETAILS as pageable or not pageable (for all EXPORT_ECOUNT elements).
   */
  public static void setPageable_FILTER_DETAILS(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_FILTER_DETAILS, pagedElementIds)
        : BaseElement.removeInt(elemId_FILTER_DETAILS, pagedElementIds);
  }

  public static final int getElemId_NACHRICHTEN_TEXT() {
    return elemId_NACHRICHTEN_TEXT;
  }

  /**
   * Adds a new child element of type NACHRICHTEN_TEXT and returns it.
   */
  public NACHRICHTEN_TEXT addElem_NACHRICHTEN_TEXT() {
    return (NACHRICHTEN_TEXT)_newSubElement(elemId_NACHRICHTEN_TEXT);
  }

  public void addElem_NACHRICHTEN_TEXT(NACHRICHTEN_TEXT elem) {
    addSubElement(elemId_NACHRICHTEN_TEXT, elem);
  }

  /**
   * Returns all NACHRICHTEN_TEXT sub elements; an empty array if there is none.
   */
  public NACHRICHTEN_TEXT[] getElems_NACHRICHTEN_TEXT() {
    Element[] generic = _getSubElementArray(elemId_NACHRICHTEN_TEXT);
    NACHRICHTEN_TEXT[] ret = new NACHRICHTEN_TEXT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountNACHRICHTEN_TEXT() {
    return getSubElementCount(elemId_NACHRICHTEN_TEXT);
  }

  public NACHRICHTEN_TEXT getNACHRICHTEN_TEXTAt(int index) {
    return (NACHRICHTEN_TEXT)_getSubElementAt(elemId_NACHRICHTEN_TEXT, index);
  }

  /**
   * Returns the value of the unique NACHRICHTEN_TEXT sub element, or null if it does not exist.
   */
  public String getValue_NACHRICHTEN_TEXT() throws XMLException {
    NACHRICHTEN_TEXT subElem = (NACHRICHTEN_TEXT)_getSubElement(elemId_NACHRICHTEN_TEXT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique NACHRICHTEN_TEXT sub element, or null if it does not exist.
   */
  public NACHRICHTEN_TEXT getNACHRICHTEN_TEXT() throws XMLException {
    return (NACHRICHTEN_TEXT)_getSubElement(elemId_NACHRICHTEN_TEXT);
  }

  /**
   * Marks the sub element NACHRICHTEN_TEXT as pageable or not pageable (for all EXPORT_ECOUNT elements).
   */
  public static void setPageable_NACHRICHTEN_TEXT(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_NACHRICHTEN_TEXT, pagedElementIds)
        : BaseElement.removeInt(elemId_NACHRICHTEN_TEXT, pagedElementIds);
  }

  public static final int getElemId_ADRESSE() {
    return elemId_ADRESSE;
  }

  /**
   * Adds a new child element of type ADRESSE and returns it.
   */
  public ADRESSE addElem_ADRESSE() {
    return (ADRESSE)_newSubElement(elemId_ADRESSE);
  }

  public void addElem_ADRESSE(ADRESSE elem) {
    addSubElement(elemId_ADRESSE, elem);
  }

  /**
   * Returns all ADRESSE sub elements; an empty array if there is none.
   */
  public ADRESSE[] getElems_ADRESSE() {
    Element[] generic = _getSubElementArray(elemId_ADRESSE);
    ADRESSE[] ret = new ADRESSE[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountADRESSE() {
    return getSubElementCount(elemId_ADRESSE);
  }

  public ADRESSE getADRESSEAt(int index) {
    return (ADRESSE)_getSubElementAt(elemId_ADRESSE, index);
  }

  /**
   * Returns the value of the unique ADRESSE sub element, or null if it does not exist.
   */
  public String getValue_ADRESSE() throws XMLException {
    ADRESSE subElem = (ADRESSE)_getSubElement(elemId_ADRESSE);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ADRESSE sub element, or null if it does not exist.
   */
  public ADRESSE getADRESSE() throws XMLException {
    return (ADRESSE)_getSubElement(elemId_ADRESSE);
  }

  /**
   * Marks the sub element ADRESSE as pageable or not pageable (for all EXPORT_ECOUNT elements).
   */
  public static void setPageable_ADRESSE(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_ADRESSE, pagedElementIds)
        : BaseElement.removeInt(elemId_ADRESSE, pagedElementIds);
  }

  public static final int getElemId_ADRESSE2() {
    return elemId_ADRESSE2;
  }

  /**
   * Adds a new child element of type ADRESSE2 and returns it.
   */
  public ADRESSE2 addElem_ADRESSE2() {
    return (ADRESSE2)_newSubElement(elemId_ADRESSE2);
  }

  public void addElem_ADRESSE2(ADRESSE2 elem) {
    addSubElement(elemId_ADRESSE2, elem);
  }

  /**
   * Returns all ADRESSE2 sub elements; an empty array if there is none.
   */
  public ADRESSE2[] getElems_ADRESSE2() {
    Element[] generic = _getSubElementArray(elemId_ADRESSE2);
    ADRESSE2[] ret = new ADRESSE2[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountADRESSE2() {
    return getSubElementCount(elemId_ADRESSE2);
  }

  public ADRESSE2 getADRESSE2At(int index) {
    return (ADRESSE2)_getSubElementAt(elemId_ADRESSE2, index);
  }

  /**
   * Returns the value of the unique ADRESSE2 sub element, or null if it does not exist.
   */
  public String getValue_ADRESSE2() throws XMLException {
    ADRESSE2 subElem = (ADRESSE2)_getSubElement(elemId_ADRESSE2);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ADRESSE2 sub element, or null if it does not exist.
   */
  public ADRESSE2 getADRESSE2() throws XMLException {
    return (ADRESSE2)_getSubElement(elemId_ADRESSE2);
  }

  /**
   * Marks the sub element ADRESSE2 as pageable or not pageable (for all EXPORT_ECOUNT elements).
   */
  public static void setPageable_ADRESSE2(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_ADRESSE2, pagedElementIds)
        : BaseElement.removeInt(elemId_ADRESSE2, pagedElementIds);
  }

  public static final int getElemId_SENDER_EMPFAENGER() {
    return elemId_SENDER_EMPFAENGER;
  }

  /**
   * Adds a new child element of type SENDER_EMPFAENGER and returns it.
   */
  public SENDER_EMPFAENGER addElem_SENDER_EMPFAENGER() {
    return (SENDER_EMPFAENGER)_newSubElement(elemId_SENDER_EMPFAENGER);
  }

  public void addElem_SENDER_EMPFAENGER(SENDER_EMPFAENGER elem) {
    addSubElement(elemId_SENDER_EMPFAENGER, elem);
  }

  /**
   * Returns all SENDER_EMPFAENGER sub elements; an empty array if there is none.
   */
  public SENDER_EMPFAENGER[] getElems_SENDER_EMPFAENGER() {
    Element[] generic = _getSubElementArray(elemId_SENDER_EMPFAENGER);
    SENDER_EMPFAENGER[] ret = new SENDER_EMPFAENGER[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountSENDER_EMPFAENGER() {
    return getSubElementCount(elemId_SENDER_EMPFAENGER);
  }

  public SENDER_EMPFAENGER getSENDER_EMPFAENGERAt(int index) {
    return (SENDER_EMPFAENGER)_getSubElementAt(elemId_SENDER_EMPFAENGER, index);
  }

  /**
   * Returns the value of the unique SENDER_EMPFAENGER sub element, or null if it does not exist.
   */
  public String getValue_SENDER_EMPFAENGER() throws XMLException {
    SENDER_EMPFAENGER subElem = (SENDER_EMPFAENGER)_getSubElement(elemId_SENDER_EMPFAENGER);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique SENDER_EMPFAENGER sub element, or null if it does not exist.
   */
  public SENDER_EMPFAENGER getSENDER_EMPFAENGER() throws XMLException {
    return (SENDER_EMPFAENGER)_getSubElement(elemId_SENDER_EMPFAENGER);
  }

  /**
   * Marks the sub element SENDER_EMPFAENGER as pageable or not pageable (for all EXPORT_ECOUNT elements).
   */
  public static void setPageable_SENDER_EMPFAENGER(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_SENDER_EMPFAENGER, pagedElementIds)
        : BaseElement.removeInt(elemId_SENDER_EMPFAENGER, pagedElementIds);
  }

  public static final int getElemId_ECOUNT_ADMIN() {
    return elemId_ECOUNT_ADMIN;
  }

  /**
   * Adds a new child element of type ECOUNT_ADMIN and returns it.
   */
  public ECOUNT_ADMIN addElem_ECOUNT_ADMIN() {
    return (ECOUNT_ADMIN)_newSubElement(elemId_ECOUNT_ADMIN);
  }

  public void addElem_ECOUNT_ADMIN(ECOUNT_ADMIN elem) {
    addSubElement(elemId_ECOUNT_ADMIN, elem);
  }

  /**
   * Returns all ECOUNT_ADMIN sub elements; an empty array if there is none.
   */
  public ECOUNT_ADMIN[] getElems_ECOUNT_ADMIN() {
    Element[] generic = _getSubElementArray(elemId_ECOUNT_ADMIN);
    ECOUNT_ADMIN[] ret = new ECOUNT_ADMIN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountECOUNT_ADMIN() {
    return getSubElementCount(elemId_ECOUNT_ADMIN);
  }

  public ECOUNT_ADMIN getECOUNT_ADMINAt(int index) {
    return (ECOUNT_ADMIN)_getSubElementAt(elemId_ECOUNT_ADMIN, index);
  }

  /**
   * Returns the value of the unique ECOUNT_ADMIN sub element, or null if it does not exist.
   */
  public String getValue_ECOUNT_ADMIN() throws XMLException {
    ECOUNT_ADMIN subElem = (ECOUNT_ADMIN)_getSubElement(elemId_ECOUNT_ADMIN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ECOUNT_ADMIN sub element, or null if it does not exist.
   */
  public ECOUNT_ADMIN getECOUNT_ADMIN() throws XMLException {
    return (ECOUNT_ADMIN)_getSubElement(elemId_ECOUNT_ADMIN);
  }

  /**
   * Marks the sub element ECOUNT_ADMIN as pageable or not pageable (for all EXPORT_ECOUNT elements).
   */
  public static void setPageable_ECOUNT_ADMIN(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_ECOUNT_ADMIN, pagedElementIds)
        : BaseElement.removeInt(elemId_ECOUNT_ADMIN, pagedElementIds);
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
      ecountexport_Handler.handle_EXPORT_ECOUNT_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_EXPORT_ECOUNT(this);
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
