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
 * Represents the XML element EXPORT_ECOUNT with the attributes betreff, format, komprimierung,
 * anhangdateiname, anhangbeschreibung, teilung and the sub elements EXPORT_QUITTUNG,
 * EXPORT_SENDER_EMPFAENGER, EXPORT_ADRESSEN_CMSGID, EXPORT_ADRESSEN, EXPORT_NACHRICHTEN_TEXTE,
 * APERAK, EXPORT_ADRESSEN_CMSGID_FROM, EXPORT_PARAMETER.
 */
public class EXPORT_ECOUNT extends Abstract_ECOUNT_Element implements ECOUNT_Element, EXPORT_ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "EXPORT_ECOUNT";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_betreff = 0;
  public static final String attName_betreff = "betreff";
  public static final int att_format = 1;
  public static final String attName_format = "format";
  public static final int att_komprimierung = 2;
  public static final String attName_komprimierung = "komprimierung";
  public static final int att_anhangdateiname = 3;
  public static final String attName_anhangdateiname = "anhangdateiname";
  public static final int att_anhangbeschreibung = 4;
  public static final String attName_anhangbeschreibung = "anhangbeschreibung";
  public static final int att_teilung = 5;
  public static final String attName_teilung = "teilung";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// betreff
    IDataFormatter.TEXT_FORMATTER,// format
    IDataFormatter.TEXT_FORMATTER,// komprimierung
    IDataFormatter.TEXT_FORMATTER,// anhangdateiname
    IDataFormatter.TEXT_FORMATTER,// anhangbeschreibung
    IDataFormatter.TEXT_FORMATTER,// teilung
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_betreff, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_format, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_komprimierung, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_anhangdateiname, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_anhangbeschreibung, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_teilung, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_EXPORT_QUITTUNG = 0;
  public static final int elemId_EXPORT_SENDER_EMPFAENGER = 1;
  public static final int elemId_EXPORT_ADRESSEN_CMSGID = 2;
  public static final int elemId_EXPORT_ADRESSEN = 3;
  public static final int elemId_EXPORT_NACHRICHTEN_TEXTE = 4;
  public static final int elemId_APERAK = 5;
  public static final int elemId_EXPORT_ADRESSEN_CMSGID_FROM = 6;
  public static final int elemId_EXPORT_PARAMETER = 7;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("EXPORT_QUITTUNG", 0, -1, ECOUNT_ElementType.EXPORT_QUITTUNG),
    new ECOUNT_ElementDefinition("EXPORT_SENDER_EMPFAENGER", 0, -1, ECOUNT_ElementType.EXPORT_SENDER_EMPFAENGER),
    new ECOUNT_ElementDefinition("EXPORT_ADRESSEN_CMSGID", 0, -1, ECOUNT_ElementType.EXPORT_ADRESSEN_CMSGID),
    new ECOUNT_ElementDefinition("EXPORT_ADRESSEN", 0, -1, ECOUNT_ElementType.EXPORT_ADRESSEN),
    new ECOUNT_ElementDefinition("EXPORT_NACHRICHTEN_TEXTE", 0, -1, ECOUNT_ElementType.EXPORT_NACHRICHTEN_TEXTE),
    new ECOUNT_ElementDefinition("APERAK", 0, -1, ECOUNT_ElementType.APERAK),
    new ECOUNT_ElementDefinition("EXPORT_ADRESSEN_CMSGID_FROM", 0, -1, ECOUNT_ElementType.EXPORT_ADRESSEN_CMSGID_FROM),
    new ECOUNT_ElementDefinition("EXPORT_PARAMETER", 0, -1, ECOUNT_ElementType.EXPORT_PARAMETER),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public EXPORT_ECOUNT() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public EXPORT_ECOUNT(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public EXPORT_ECOUNT(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.EXPORT_ECOUNT, elemFactory);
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

  public static final int getAttId_betreff() {
    return att_betreff;
  }

  /**
   * Returns the value of attribute betreff.
   */
  public String getAtt_betreff() { return _getAttribute(att_betreff); }

  public void setAtt_betreff(String value) throws ElementFormatException {
    _setAttribute(att_betreff, value);
  }

  public static final int getAttId_format() {
    return att_format;
  }

  /**
   * Returns the value of attribute format.
   */
  public String getAtt_format() { return _getAttribute(att_format); }

  public void setAtt_format(String value) throws ElementFormatException {
    _setAttribute(att_format, value);
  }

  public static final int getAttId_komprimierung() {
    return att_komprimierung;
  }

  /**
   * Returns the value of attribute komprimierung.
   */
  public String getAtt_komprimierung() { return _getAttribute(att_komprimierung); }

  public void setAtt_komprimierung(String value) throws ElementFormatException {
    _setAttribute(att_komprimierung, value);
  }

  public static final int getAttId_anhangdateiname() {
    return att_anhangdateiname;
  }

  /**
   * Returns the value of attribute anhangdateiname.
   */
  public String getAtt_anhangdateiname() { return _getAttribute(att_anhangdateiname); }

  public void setAtt_anhangdateiname(String value) throws ElementFormatException {
    _setAttribute(att_anhangdateiname, value);
  }

  public static final int getAttId_anhangbeschreibung() {
    return att_anhangbeschreibung;
  }

  /**
   * Returns the value of attribute anhangbeschreibung.
   */
  public String getAtt_anhangbeschreibung() { return _getAttribute(att_anhangbeschreibung); }

  public void setAtt_anhangbeschreibung(String value) throws ElementFormatException {
    _setAttribute(att_anhangbeschreibung, value);
  }

  public static final int getAttId_teilung() {
    return att_teilung;
  }

  /**
   * Returns the value of attribute teilung.
   */
  public String getAtt_teilung() { return _getAttribute(att_teilung); }

  public void setAtt_teilung(String value) throws ElementFormatException {
    _setAttribute(att_teilung, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_EXPORT_QUITTUNG() {
    return elemId_EXPORT_QUITTUNG;
  }

  /**
   * Adds a new child element of type EXPORT_QUITTUNG and returns it.
   */
  public EXPORT_QUITTUNG addElem_EXPORT_QUITTUNG() {
    return (EXPORT_QUITTUNG)_newSubElement(elemId_EXPORT_QUITTUNG);
  }

  public void addElem_EXPORT_QUITTUNG(EXPORT_QUITTUNG elem) {
    addSubElement(elemId_EXPORT_QUITTUNG, elem);
  }

  /**
   * Returns all EXPORT_QUITTUNG sub elements; an empty array if there is none.
   */
  public EXPORT_QUITTUNG[] getElems_EXPORT_QUITTUNG() {
    Element[] generic = _getSubElementArray(elemId_EXPORT_QUITTUNG);
    EXPORT_QUITTUNG[] ret = new EXPORT_QUITTUNG[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountEXPORT_QUITTUNG() {
    return getSubElementCount(elemId_EXPORT_QUITTUNG);
  }

  public EXPORT_QUITTUNG getEXPORT_QUITTUNGAt(int index) {
    return (EXPORT_QUITTUNG)_getSubElementAt(elemId_EXPORT_QUITTUNG, index);
  }

  /**
   * Returns the value of the unique EXPORT_QUITTUNG sub element, or null if it does not exist.
   */
  public String getValue_EXPORT_QUITTUNG() throws XMLException {
    EXPORT_QUITTUNG subElem = (EXPORT_QUITTUNG)_getSubElement(elemId_EXPORT_QUITTUNG);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique EXPORT_QUITTUNG sub element, or null if it does not exist.
   */
  public EXPORT_QUITTUNG getEXPORT_QUITTUNG() throws XMLException {
    return (EXPORT_QUITTUNG)_getSubElement(elemId_EXPORT_QUITTUNG);
  }

  /**
   * Marks the sub element EXPORT_QUITTUNG as pageable or not pageable (for all EXPORT_ECOUNT elements).
   */
  public static void setPageable_EXPORT_QUITTUNG(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_EXPORT_QUITTUNG, pagedElementIds)
        : removeInt(elemId_EXPORT_QUITTUNG, pagedElementIds);
  }

  public static final int getElemId_EXPORT_SENDER_EMPFAENGER() {
    return elemId_EXPORT_SENDER_EMPFAENGER;
  }

  /**
   * Adds a new child element of type EXPORT_SENDER_EMPFAENGER and returns it.
   */
  public EXPORT_SENDER_EMPFAENGER addElem_EXPORT_SENDER_EMPFAENGER() {
    return (EXPORT_SENDER_EMPFAENGER)_newSubElement(elemId_EXPORT_SENDER_EMPFAENGER);
  }

  public void addElem_EXPORT_SENDER_EMPFAENGER(EXPORT_SENDER_EMPFAENGER elem) {
    addSubElement(elemId_EXPORT_SENDER_EMPFAENGER, elem);
  }

  /**
   * Returns all EXPORT_SENDER_EMPFAENGER sub elements; an empty array if there is none.
   */
  public EXPORT_SENDER_EMPFAENGER[] getElems_EXPORT_SENDER_EMPFAENGER() {
    Element[] generic = _getSubElementArray(elemId_EXPORT_SENDER_EMPFAENGER);
    EXPORT_SENDER_EMPFAENGER[] ret = new EXPORT_SENDER_EMPFAENGER[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountEXPORT_SENDER_EMPFAENGER() {
    return getSubElementCount(elemId_EXPORT_SENDER_EMPFAENGER);
  }

  public EXPORT_SENDER_EMPFAENGER getEXPORT_SENDER_EMPFAENGERAt(int index) {
    return (EXPORT_SENDER_EMPFAENGER)_getSubElementAt(elemId_EXPORT_SENDER_EMPFAENGER, index);
  }

  /**
   * Returns the value of the unique EXPORT_SENDER_EMPFAENGER sub element, or null if it does not exist.
   */
  public String getValue_EXPORT_SENDER_EMPFAENGER() throws XMLException {
    EXPORT_SENDER_EMPFAENGER subElem = (EXPORT_SENDER_EMPFAENGER)_getSubElement(elemId_EXPORT_SENDER_EMPFAENGER);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique EXPORT_SENDER_EMPFAENGER sub element, or null if it does not exist.
   */
  public EXPORT_SENDER_EMPFAENGER getEXPORT_SENDER_EMPFAENGER() throws XMLException {
    return (EXPORT_SENDER_EMPFAENGER)_getSubElement(elemId_EXPORT_SENDER_EMPFAENGER);
  }

  /**
   * Marks the sub element EXPORT_SENDER_EMPFAENGER as pageable or not pageable (for all EXPORT_ECOUNT elements).
   */
  public static void setPageable_EXPORT_SENDER_EMPFAENGER(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_EXPORT_SENDER_EMPFAENGER, pagedElementIds)
        : removeInt(elemId_EXPORT_SENDER_EMPFAENGER, pagedElementIds);
  }

  public static final int getElemId_EXPORT_ADRESSEN_CMSGID() {
    return elemId_EXPORT_ADRESSEN_CMSGID;
  }

  /**
   * Adds a new child element of type EXPORT_ADRESSEN_CMSGID and returns it.
   */
  public EXPORT_ADRESSEN_CMSGID addElem_EXPORT_ADRESSEN_CMSGID() {
    return (EXPORT_ADRESSEN_CMSGID)_newSubElement(elemId_EXPORT_ADRESSEN_CMSGID);
  }

  public void addElem_EXPORT_ADRESSEN_CMSGID(EXPORT_ADRESSEN_CMSGID elem) {
    addSubElement(elemId_EXPORT_ADRESSEN_CMSGID, elem);
  }

  /**
   * Returns all EXPORT_ADRESSEN_CMSGID sub elements; an empty array if there is none.
   */
  public EXPORT_ADRESSEN_CMSGID[] getElems_EXPORT_ADRESSEN_CMSGID() {
    Element[] generic = _getSubElementArray(elemId_EXPORT_ADRESSEN_CMSGID);
    EXPORT_ADRESSEN_CMSGID[] ret = new EXPORT_ADRESSEN_CMSGID[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountEXPORT_ADRESSEN_CMSGID() {
    return getSubElementCount(elemId_EXPORT_ADRESSEN_CMSGID);
  }

  public EXPORT_ADRESSEN_CMSGID getEXPORT_ADRESSEN_CMSGIDAt(int index) {
    return (EXPORT_ADRESSEN_CMSGID)_getSubElementAt(elemId_EXPORT_ADRESSEN_CMSGID, index);
  }

  /**
   * Returns the value of the unique EXPORT_ADRESSEN_CMSGID sub element, or null if it does not exist.
   */
  public String getValue_EXPORT_ADRESSEN_CMSGID() throws XMLException {
    EXPORT_ADRESSEN_CMSGID subElem = (EXPORT_ADRESSEN_CMSGID)_getSubElement(elemId_EXPORT_ADRESSEN_CMSGID);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique EXPORT_ADRESSEN_CMSGID sub element, or null if it does not exist.
   */
  public EXPORT_ADRESSEN_CMSGID getEXPORT_ADRESSEN_CMSGID() throws XMLException {
    return (EXPORT_ADRESSEN_CMSGID)_getSubElement(elemId_EXPORT_ADRESSEN_CMSGID);
  }

  /**
   * Marks the sub element EXPORT_ADRESSEN_CMSGID as pageable or not pageable (for all EXPORT_ECOUNT elements).
   */
  public static void setPageable_EXPORT_ADRESSEN_CMSGID(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_EXPORT_ADRESSEN_CMSGID, pagedElementIds)
        : removeInt(elemId_EXPORT_ADRESSEN_CMSGID, pagedElementIds);
  }

  public static final int getElemId_EXPORT_ADRESSEN() {
    return elemId_EXPORT_ADRESSEN;
  }

  /**
   * Adds a new child element of type EXPORT_ADRESSEN and returns it.
   */
  public EXPORT_ADRESSEN addElem_EXPORT_ADRESSEN() {
    return (EXPORT_ADRESSEN)_newSubElement(elemId_EXPORT_ADRESSEN);
  }

  public void addElem_EXPORT_ADRESSEN(EXPORT_ADRESSEN elem) {
    addSubElement(elemId_EXPORT_ADRESSEN, elem);
  }

  /**
   * Returns all EXPORT_ADRESSEN sub elements; an empty array if there is none.
   */
  public EXPORT_ADRESSEN[] getElems_EXPORT_ADRESSEN() {
    Element[] generic = _getSubElementArray(elemId_EXPORT_ADRESSEN);
    EXPORT_ADRESSEN[] ret = new EXPORT_ADRESSEN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountEXPORT_ADRESSEN() {
    return getSubElementCount(elemId_EXPORT_ADRESSEN);
  }

  public EXPORT_ADRESSEN getEXPORT_ADRESSENAt(int index) {
    return (EXPORT_ADRESSEN)_getSubElementAt(elemId_EXPORT_ADRESSEN, index);
  }

  /**
   * Returns the value of the unique EXPORT_ADRESSEN sub element, or null if it does not exist.
   */
  public String getValue_EXPORT_ADRESSEN() throws XMLException {
    EXPORT_ADRESSEN subElem = (EXPORT_ADRESSEN)_getSubElement(elemId_EXPORT_ADRESSEN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique EXPORT_ADRESSEN sub element, or null if it does not exist.
   */
  public EXPORT_ADRESSEN getEXPORT_ADRESSEN() throws XMLException {
    return (EXPORT_ADRESSEN)_getSubElement(elemId_EXPORT_ADRESSEN);
  }

  /**
   * Marks the sub element EXPORT_ADRESSEN as pageable or not pageable (for all EXPORT_ECOUNT elements).
   */
  public static void setPageable_EXPORT_ADRESSEN(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_EXPORT_ADRESSEN, pagedElementIds)
        : removeInt(elemId_EXPORT_ADRESSEN, pagedElementIds);
  }

  public static final int getElemId_EXPORT_NACHRICHTEN_TEXTE() {
    return elemId_EXPORT_NACHRICHTEN_TEXTE;
  }

  /**
   * Adds a new child element of type EXPORT_NACHRICHTEN_TEXTE and returns it.
   */
  public EXPORT_NACHRICHTEN_TEXTE addElem_EXPORT_NACHRICHTEN_TEXTE() {
    return (EXPORT_NACHRICHTEN_TEXTE)_newSubElement(elemId_EXPORT_NACHRICHTEN_TEXTE);
  }

  public void addElem_EXPORT_NACHRICHTEN_TEXTE(EXPORT_NACHRICHTEN_TEXTE elem) {
    addSubElement(elemId_EXPORT_NACHRICHTEN_TEXTE, elem);
  }

  /**
   * Returns all EXPORT_NACHRICHTEN_TEXTE sub elements; an empty array if there is none.
   */
  public EXPORT_NACHRICHTEN_TEXTE[] getElems_EXPORT_NACHRICHTEN_TEXTE() {
    Element[] generic = _getSubElementArray(elemId_EXPORT_NACHRICHTEN_TEXTE);
    EXPORT_NACHRICHTEN_TEXTE[] ret = new EXPORT_NACHRICHTEN_TEXTE[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountEXPORT_NACHRICHTEN_TEXTE() {
    return getSubElementCount(elemId_EXPORT_NACHRICHTEN_TEXTE);
  }

  public EXPORT_NACHRICHTEN_TEXTE getEXPORT_NACHRICHTEN_TEXTEAt(int index) {
    return (EXPORT_NACHRICHTEN_TEXTE)_getSubElementAt(elemId_EXPORT_NACHRICHTEN_TEXTE, index);
  }

  /**
   * Returns the value of the unique EXPORT_NACHRICHTEN_TEXTE sub element, or null if it does not exist.
   */
  public String getValue_EXPORT_NACHRICHTEN_TEXTE() throws XMLException {
    EXPORT_NACHRICHTEN_TEXTE subElem = (EXPORT_NACHRICHTEN_TEXTE)_getSubElement(elemId_EXPORT_NACHRICHTEN_TEXTE);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique EXPORT_NACHRICHTEN_TEXTE sub element, or null if it does not exist.
   */
  public EXPORT_NACHRICHTEN_TEXTE getEXPORT_NACHRICHTEN_TEXTE() throws XMLException {
    return (EXPORT_NACHRICHTEN_TEXTE)_getSubElement(elemId_EXPORT_NACHRICHTEN_TEXTE);
  }

  /**
   * Marks the sub element EXPORT_NACHRICHTEN_TEXTE as pageable or not pageable (for all EXPORT_ECOUNT elements).
   */
  public static void setPageable_EXPORT_NACHRICHTEN_TEXTE(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_EXPORT_NACHRICHTEN_TEXTE, pagedElementIds)
        : removeInt(elemId_EXPORT_NACHRICHTEN_TEXTE, pagedElementIds);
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
   * Marks the sub element APERAK as pageable or not pageable (for all EXPORT_ECOUNT elements).
   */
  public static void setPageable_APERAK(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_APERAK, pagedElementIds)
        : removeInt(elemId_APERAK, pagedElementIds);
  }

  public static final int getElemId_EXPORT_ADRESSEN_CMSGID_FROM() {
    return elemId_EXPORT_ADRESSEN_CMSGID_FROM;
  }

  /**
   * Adds a new child element of type EXPORT_ADRESSEN_CMSGID_FROM and returns it.
   */
  public EXPORT_ADRESSEN_CMSGID_FROM addElem_EXPORT_ADRESSEN_CMSGID_FROM() {
    return (EXPORT_ADRESSEN_CMSGID_FROM)_newSubElement(elemId_EXPORT_ADRESSEN_CMSGID_FROM);
  }

  public void addElem_EXPORT_ADRESSEN_CMSGID_FROM(EXPORT_ADRESSEN_CMSGID_FROM elem) {
    addSubElement(elemId_EXPORT_ADRESSEN_CMSGID_FROM, elem);
  }

  /**
   * Returns all EXPORT_ADRESSEN_CMSGID_FROM sub elements; an empty array if there is none.
   */
  public EXPORT_ADRESSEN_CMSGID_FROM[] getElems_EXPORT_ADRESSEN_CMSGID_FROM() {
    Element[] generic = _getSubElementArray(elemId_EXPORT_ADRESSEN_CMSGID_FROM);
    EXPORT_ADRESSEN_CMSGID_FROM[] ret = new EXPORT_ADRESSEN_CMSGID_FROM[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountEXPORT_ADRESSEN_CMSGID_FROM() {
    return getSubElementCount(elemId_EXPORT_ADRESSEN_CMSGID_FROM);
  }

  public EXPORT_ADRESSEN_CMSGID_FROM getEXPORT_ADRESSEN_CMSGID_FROMAt(int index) {
    return (EXPORT_ADRESSEN_CMSGID_FROM)_getSubElementAt(elemId_EXPORT_ADRESSEN_CMSGID_FROM, index);
  }

  /**
   * Returns the value of the unique EXPORT_ADRESSEN_CMSGID_FROM sub element, or null if it does not exist.
   */
  public String getValue_EXPORT_ADRESSEN_CMSGID_FROM() throws XMLException {
    EXPORT_ADRESSEN_CMSGID_FROM subElem = (EXPORT_ADRESSEN_CMSGID_FROM)_getSubElement(elemId_EXPORT_ADRESSEN_CMSGID_FROM);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique EXPORT_ADRESSEN_CMSGID_FROM sub element, or null if it does not exist.
   */
  public EXPORT_ADRESSEN_CMSGID_FROM getEXPORT_ADRESSEN_CMSGID_FROM() throws XMLException {
    return (EXPORT_ADRESSEN_CMSGID_FROM)_getSubElement(elemId_EXPORT_ADRESSEN_CMSGID_FROM);
  }

  /**
   * Marks the sub element EXPORT_ADRESSEN_CMSGID_FROM as pageable or not pageable (for all EXPORT_ECOUNT elements).
   */
  public static void setPageable_EXPORT_ADRESSEN_CMSGID_FROM(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_EXPORT_ADRESSEN_CMSGID_FROM, pagedElementIds)
        : removeInt(elemId_EXPORT_ADRESSEN_CMSGID_FROM, pagedElementIds);
  }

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
    pagedElementIds = (pageable) ? addInt(elemId_EXPORT_PARAMETER, pagedElementIds)
        : removeInt(elemId_EXPORT_PARAMETER, pagedElementIds);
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
      ecount_Handler.handle_EXPORT_ECOUNT_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_EXPORT_ECOUNT(this);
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
