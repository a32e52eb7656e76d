/*
 * Models one QUOTES element that holds only child elements: thirty-five optional attributes plus
 * QUOTES_POS sub elements, connected to Abstract_ECOUNT_Element through hook methods that return
 * shared static tables. Attribute ids index attFormatters and attDefs, and the single sub element
 * id indexes elemDefs; each accessor resolves to an inherited call with one of these ids. ID is
 * the only attribute that uses the number formatter, which lets it be read and written as a
 * BigDecimal as well as a String. The handler is inherited from the parent at construction,
 * dispatched to on completion and then dropped. A static switch marks QUOTES_POS as pageable for
 * every QUOTES instance at once.
 */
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
 * Represents the XML element QUOTES with the attributes ID, VERSION, UNH_ID, MEDIENART, MSG_TYPE,
 * DOC_ID, DOC_DATE, LIEFER_DATUM, LIEFER_ZS, AUSFUEHRUNGS_DATUM, AUSFUEHRUNG_ZS, FRUEH_STARTDATUM,
 * FRUEH_START_ZS, ZEITSPANNE_EINRICHTUNG, ZEITSPANNE_EINRICHTUNG_TYP, BINDUNGSFRIST,
 * BINDUNGSFRIST_TYP, LEIST_BESCHR, HINWEIS, ANFR_NR, REF_DATE, PRUEF_IDENTIFIKATOR, REF_WHRG,
 * SENDER_ID, SENDER_ID_TYP, ANSP_NAME, ANSP_TEL, ANSP_TEL2, ANSP_MOB, ANSP_FAX, ANSP_MAIL,
 * RECEIVER_ID, RECEIVER_ID_TYP, ZPT, NETTO_SUMME and the sub elements QUOTES_POS.
 */
public class QUOTES extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * Fixed serialization version. Both handler fields are transient, so a deserialized element has
   * no handler until setElementHandler is called.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "QUOTES";

  /**
   * ELEM_ONLY means the element has no character content; its data lives in attributes and
   * QUOTES_POS children.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  /**
   * Null fits ELEM_ONLY, because there is no text content to format.
   */
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ID = 0;
  /**
   * Ids run from 0 to 34 in declaration order, and each id is the index of its entry in both
   * attFormatters and attDefs, so inserting an attribute means renumbering every later id.
   */
  public static final String attName_ID = "ID";
  public static final int att_VERSION = 1;
  public static final String attName_VERSION = "VERSION";
  public static final int att_UNH_ID = 2;
  public static final String attName_UNH_ID = "UNH_ID";
  public static final int att_MEDIENART = 3;
  public static final String attName_MEDIENART = "MEDIENART";
  public static final int att_MSG_TYPE = 4;
  public static final String attName_MSG_TYPE = "MSG_TYPE";
  public static final int att_DOC_ID = 5;
  public static final String attName_DOC_ID = "DOC_ID";
  public static final int att_DOC_DATE = 6;
  /**
   * Text-formatted like every attribute except ID, so nothing in this class parses it.
   */
  public static final String attName_DOC_DATE = "DOC_DATE";
  public static final int att_LIEFER_DATUM = 7;
  public static final String attName_LIEFER_DATUM = "LIEFER_DATUM";
  public static final int att_LIEFER_ZS = 8;
  public static final String attName_LIEFER_ZS = "LIEFER_ZS";
  public static final int att_AUSFUEHRUNGS_DATUM = 9;
  public static final String attName_AUSFUEHRUNGS_DATUM = "AUSFUEHRUNGS_DATUM";
  public static final int att_AUSFUEHRUNG_ZS = 10;
  public static final String attName_AUSFUEHRUNG_ZS = "AUSFUEHRUNG_ZS";
  public static final int att_FRUEH_STARTDATUM = 11;
  public static final String attName_FRUEH_STARTDATUM = "FRUEH_STARTDATUM";
  public static final int att_FRUEH_START_ZS = 12;
  public static final String attName_FRUEH_START_ZS = "FRUEH_START_ZS";
  public static final int att_ZEITSPANNE_EINRICHTUNG = 13;
  /**
   * ZEITSPANNE_EINRICHTUNG (13) and its _TYP partner (14) are separate slots; setting one never
   * changes the other.
   */
  public static final String attName_ZEITSPANNE_EINRICHTUNG = "ZEITSPANNE_EINRICHTUNG";
  public static final int att_ZEITSPANNE_EINRICHTUNG_TYP = 14;
  public static final String attName_ZEITSPANNE_EINRICHTUNG_TYP = "ZEITSPANNE_EINRICHTUNG_TYP";
  public static final int att_BINDUNGSFRIST = 15;
  /**
   * BINDUNGSFRIST (15) and BINDUNGSFRIST_TYP (16) are likewise independent slots.
   */
  public static final String attName_BINDUNGSFRIST = "BINDUNGSFRIST";
  public static final int att_BINDUNGSFRIST_TYP = 16;
  public static final String attName_BINDUNGSFRIST_TYP = "BINDUNGSFRIST_TYP";
  public static final int att_LEIST_BESCHR = 17;
  public static final String attName_LEIST_BESCHR = "LEIST_BESCHR";
  public static final int att_HINWEIS = 18;
  public static final String attName_HINWEIS = "HINWEIS";
  public static final int att_ANFR_NR = 19;
  public static final String attName_ANFR_NR = "ANFR_NR";
  public static final int att_REF_DATE = 20;
  public static final String attName_REF_DATE = "REF_DATE";
  public static final int att_PRUEF_IDENTIFIKATOR = 21;
  public static final String attName_PRUEF_IDENTIFIKATOR = "PRUEF_IDENTIFIKATOR";
  public static final int att_REF_WHRG = 22;
  public static final String attName_REF_WHRG = "REF_WHRG";
  public static final int att_SENDER_ID = 23;
  /**
   * SENDER_ID (23) and SENDER_ID_TYP (24) are set and read separately, so a consistent pair
   * depends on the caller.
   */
  public static final String attName_SENDER_ID = "SENDER_ID";
  public static final int att_SENDER_ID_TYP = 24;
  public static final String attName_SENDER_ID_TYP = "SENDER_ID_TYP";
  public static final int att_ANSP_NAME = 25;
  /**
   * The ANSP_ attributes take the consecutive ids 25 to 30, each with its own text slot.
   */
  public static final String attName_ANSP_NAME = "ANSP_NAME";
  public static final int att_ANSP_TEL = 26;
  public static final String attName_ANSP_TEL = "ANSP_TEL";
  public static final int att_ANSP_TEL2 = 27;
  public static final String attName_ANSP_TEL2 = "ANSP_TEL2";
  public static final int att_ANSP_MOB = 28;
  public static final String attName_ANSP_MOB = "ANSP_MOB";
  public static final int att_ANSP_FAX = 29;
  public static final String attName_ANSP_FAX = "ANSP_FAX";
  public static final int att_ANSP_MAIL = 30;
  public static final String attName_ANSP_MAIL = "ANSP_MAIL";
  public static final int att_RECEIVER_ID = 31;
  /**
   * RECEIVER_ID (31) and RECEIVER_ID_TYP (32) mirror the sender pair as independent slots.
   */
  public static final String attName_RECEIVER_ID = "RECEIVER_ID";
  public static final int att_RECEIVER_ID_TYP = 32;
  public static final String attName_RECEIVER_ID_TYP = "RECEIVER_ID_TYP";
  public static final int att_ZPT = 33;
  public static final String attName_ZPT = "ZPT";
  public static final int att_NETTO_SUMME = 34;
  /**
   * Text-formatted, so it has only String accessors; ID is the one attribute with BigDecimal
   * overloads.
   */
  public static final String attName_NETTO_SUMME = "NETTO_SUMME";

  /**
   * Indexed by attribute id. Entry 0 is the number formatter, and getAtt_ID$BigDecimal casts it to
   * INumericDataFormatter, so that getter depends on this entry implementing that interface.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.NUMBER_FORMATTER,// ID
    IDataFormatter.TEXT_FORMATTER,// VERSION
    IDataFormatter.TEXT_FORMATTER,// UNH_ID
    IDataFormatter.TEXT_FORMATTER,// MEDIENART
    IDataFormatter.TEXT_FORMATTER,// MSG_TYPE
    IDataFormatter.TEXT_FORMATTER,// DOC_ID
    IDataFormatter.TEXT_FORMATTER,// DOC_DATE
    IDataFormatter.TEXT_FORMATTER,// LIEFER_DATUM
    IDataFormatter.TEXT_FORMATTER,// LIEFER_ZS
    IDataFormatter.TEXT_FORMATTER,// AUSFUEHRUNGS_DATUM
    IDataFormatter.TEXT_FORMATTER,// AUSFUEHRUNG_ZS
    IDataFormatter.TEXT_FORMATTER,// FRUEH_STARTDATUM
    IDataFormatter.TEXT_FORMATTER,// FRUEH_START_ZS
    IDataFormatter.TEXT_FORMATTER,// ZEITSPANNE_EINRICHTUNG
    IDataFormatter.TEXT_FORMATTER,// ZEITSPANNE_EINRICHTUNG_TYP
    IDataFormatter.TEXT_FORMATTER,// BINDUNGSFRIST
    IDataFormatter.TEXT_FORMATTER,// BINDUNGSFRIST_TYP
    IDataFormatter.TEXT_FORMATTER,// LEIST_BESCHR
    IDataFormatter.TEXT_FORMATTER,// HINWEIS
    IDataFormatter.TEXT_FORMATTER,// ANFR_NR
    IDataFormatter.TEXT_FORMATTER,// REF_DATE
    IDataFormatter.TEXT_FORMATTER,// PRUEF_IDENTIFIKATOR
    IDataFormatter.TEXT_FORMATTER,// REF_WHRG
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// ANSP_NAME
    IDataFormatter.TEXT_FORMATTER,// ANSP_TEL
    IDataFormatter.TEXT_FORMATTER,// ANSP_TEL2
    IDataFormatter.TEXT_FORMATTER,// ANSP_MOB
    IDataFormatter.TEXT_FORMATTER,// ANSP_FAX
    IDataFormatter.TEXT_FORMATTER,// ANSP_MAIL
    IDataFormatter.TEXT_FORMATTER,// RECEIVER_ID
    IDataFormatter.TEXT_FORMATTER,// RECEIVER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// ZPT
    IDataFormatter.TEXT_FORMATTER,// NETTO_SUMME
  };

  /**
   * All 35 definitions are optional, and each takes the formatter at its own index. Static
   * initializers run in textual order, so attFormatters must stay declared above this array;
   * otherwise it would still be null here and class initialization would fail.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_UNH_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_MEDIENART, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_MSG_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_DOC_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_DOC_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_LIEFER_DATUM, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_LIEFER_ZS, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_AUSFUEHRUNGS_DATUM, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_AUSFUEHRUNG_ZS, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_FRUEH_STARTDATUM, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_FRUEH_START_ZS, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_ZEITSPANNE_EINRICHTUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_ZEITSPANNE_EINRICHTUNG_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_BINDUNGSFRIST, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_BINDUNGSFRIST_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_LEIST_BESCHR, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_HINWEIS, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_ANFR_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_REF_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
    new AttributeDefinition2(attName_PRUEF_IDENTIFIKATOR, AttributeDefinition.USE_OPTIONAL, attFormatters[21]),
    new AttributeDefinition2(attName_REF_WHRG, AttributeDefinition.USE_OPTIONAL, attFormatters[22]),
    new AttributeDefinition2(attName_SENDER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[23]),
    new AttributeDefinition2(attName_SENDER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[24]),
    new AttributeDefinition2(attName_ANSP_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[25]),
    new AttributeDefinition2(attName_ANSP_TEL, AttributeDefinition.USE_OPTIONAL, attFormatters[26]),
    new AttributeDefinition2(attName_ANSP_TEL2, AttributeDefinition.USE_OPTIONAL, attFormatters[27]),
    new AttributeDefinition2(attName_ANSP_MOB, AttributeDefinition.USE_OPTIONAL, attFormatters[28]),
    new AttributeDefinition2(attName_ANSP_FAX, AttributeDefinition.USE_OPTIONAL, attFormatters[29]),
    new AttributeDefinition2(attName_ANSP_MAIL, AttributeDefinition.USE_OPTIONAL, attFormatters[30]),
    new AttributeDefinition2(attName_RECEIVER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[31]),
    new AttributeDefinition2(attName_RECEIVER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[32]),
    new AttributeDefinition2(attName_ZPT, AttributeDefinition.USE_OPTIONAL, attFormatters[33]),
    new AttributeDefinition2(attName_NETTO_SUMME, AttributeDefinition.USE_OPTIONAL, attFormatters[34]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_QUOTES_POS = 0;

  /**
   * A single entry at index 0, matching elemId_QUOTES_POS. It ties the tag name QUOTES_POS to
   * ECOUNT_ElementType.QUOTES_POS, which the QUOTES_POS casts in the sub element methods rely on.
   */
  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("QUOTES_POS", 0, -1, ECOUNT_ElementType.QUOTES_POS),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public QUOTES() {
    // Chains with a null parent, so the element has no parent, no factory and no handler.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public QUOTES(Element parent) {
    // The cast passes for null but throws ClassCastException for a non-null parent that is not an
    // ECOUNT_Element. The factory handed on is null.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public QUOTES(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // Passes the parent, the QUOTES type constant and the factory to the superclass.
    super(parent, ECOUNT_ElementType.QUOTES, elemFactory);
    if(parent != null) {
      // Reads whichever handler the parent has set; if the parent has none, this element gets
      // none.
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        // setElementHandler sorts the inherited handler by runtime type into ecount_Handler or
        // handler.
        setElementHandler(h);
      }
    }
  }

  public String getTypeName() { return myName; }

  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  /**
   * These hooks return the static arrays themselves, so every QUOTES instance shares the same
   * tables.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_ID() {
    // Always 0, the slot shared by the String and BigDecimal accessors of ID.
    return att_ID;
  }

  /**
   * Returns the value of attribute ID.
   */
  public String getAtt_ID() { return _getAttribute(att_ID); }

  /**
   * Writes the same slot, att_ID, as the BigDecimal setter, so whichever setter ran last
   * determines what both getters return.
   */
  public void setAtt_ID(String value) throws ElementFormatException {
    _setAttribute(att_ID, value);
  }

  /**
   * Returns the value of attribute ID as BigDecimal, or null if it is not set.
   */
  public BigDecimal getAtt_ID$BigDecimal() {
    // Reads the stored value straight from the inherited attributeValues array instead of calling
    // _getAttribute, and lets the number formatter turn it into a BigDecimal. The cast only works
    // while attFormatters[att_ID] implements INumericDataFormatter.
    return ((INumericDataFormatter)attFormatters[att_ID]).getNumberValue(attributeValues[att_ID]);
  }

  public void setAtt_ID(BigDecimal value) {
    try {
      // Uses the _setAttribute overload that takes a BigDecimal.
      _setAttribute(att_ID, value);
    } catch (ElementFormatException e) {
      // Wraps the checked ElementFormatException in the unchecked XMLRuntimeException, so callers
      // need no throws clause but still see the failure, with the original exception attached as
      // the cause.
      throw new XMLRuntimeException(e);
    }
  }

  public static final int getAttId_VERSION() {
    // Always returns 1; since the ids are constants, att_VERSION can also be used directly.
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

  public static final int getAttId_MSG_TYPE() {
    return att_MSG_TYPE;
  }

  /**
   * Returns the value of attribute MSG_TYPE.
   */
  public String getAtt_MSG_TYPE() { return _getAttribute(att_MSG_TYPE); }

  public void setAtt_MSG_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_MSG_TYPE, value);
  }

  public static final int getAttId_DOC_ID() {
    return att_DOC_ID;
  }

  /**
   * Returns the value of attribute DOC_ID.
   */
  public String getAtt_DOC_ID() { return _getAttribute(att_DOC_ID); }

  public void setAtt_DOC_ID(String value) throws ElementFormatException {
    _setAttribute(att_DOC_ID, value);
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

  public static final int getAttId_LIEFER_DATUM() {
    return att_LIEFER_DATUM;
  }

  /**
   * Returns the value of attribute LIEFER_DATUM.
   */
  public String getAtt_LIEFER_DATUM() { return _getAttribute(att_LIEFER_DATUM); }

  public void setAtt_LIEFER_DATUM(String value) throws ElementFormatException {
    _setAttribute(att_LIEFER_DATUM, value);
  }

  public static final int getAttId_LIEFER_ZS() {
    return att_LIEFER_ZS;
  }

  /**
   * Returns the value of attribute LIEFER_ZS.
   */
  public String getAtt_LIEFER_ZS() { return _getAttribute(att_LIEFER_ZS); }

  public void setAtt_LIEFER_ZS(String value) throws ElementFormatException {
    _setAttribute(att_LIEFER_ZS, value);
  }

  public static final int getAttId_AUSFUEHRUNGS_DATUM() {
    return att_AUSFUEHRUNGS_DATUM;
  }

  /**
   * Returns the value of attribute AUSFUEHRUNGS_DATUM.
   */
  public String getAtt_AUSFUEHRUNGS_DATUM() { return _getAttribute(att_AUSFUEHRUNGS_DATUM); }

  public void setAtt_AUSFUEHRUNGS_DATUM(String value) throws ElementFormatException {
    _setAttribute(att_AUSFUEHRUNGS_DATUM, value);
  }

  public static final int getAttId_AUSFUEHRUNG_ZS() {
    return att_AUSFUEHRUNG_ZS;
  }

  /**
   * Returns the value of attribute AUSFUEHRUNG_ZS.
   */
  public String getAtt_AUSFUEHRUNG_ZS() { return _getAttribute(att_AUSFUEHRUNG_ZS); }

  public void setAtt_AUSFUEHRUNG_ZS(String value) throws ElementFormatException {
    _setAttribute(att_AUSFUEHRUNG_ZS, value);
  }

  public static final int getAttId_FRUEH_STARTDATUM() {
    return att_FRUEH_STARTDATUM;
  }

  /**
   * Returns the value of attribute FRUEH_STARTDATUM.
   */
  public String getAtt_FRUEH_STARTDATUM() { return _getAttribute(att_FRUEH_STARTDATUM); }

  public void setAtt_FRUEH_STARTDATUM(String value) throws ElementFormatException {
    _setAttribute(att_FRUEH_STARTDATUM, value);
  }

  public static final int getAttId_FRUEH_START_ZS() {
    return att_FRUEH_START_ZS;
  }

  /**
   * Returns the value of attribute FRUEH_START_ZS.
   */
  public String getAtt_FRUEH_START_ZS() { return _getAttribute(att_FRUEH_START_ZS); }

  public void setAtt_FRUEH_START_ZS(String value) throws ElementFormatException {
    _setAttribute(att_FRUEH_START_ZS, value);
  }

  public static final int getAttId_ZEITSPANNE_EINRICHTUNG() {
    return att_ZEITSPANNE_EINRICHTUNG;
  }

  /**
   * Returns the value of attribute ZEITSPANNE_EINRICHTUNG.
   */
  public String getAtt_ZEITSPANNE_EINRICHTUNG() { return _getAttribute(att_ZEITSPANNE_EINRICHTUNG); }

  public void setAtt_ZEITSPANNE_EINRICHTUNG(String value) throws ElementFormatException {
    _setAttribute(att_ZEITSPANNE_EINRICHTUNG, value);
  }

  public static final int getAttId_ZEITSPANNE_EINRICHTUNG_TYP() {
    return att_ZEITSPANNE_EINRICHTUNG_TYP;
  }

  /**
   * Returns the value of attribute ZEITSPANNE_EINRICHTUNG_TYP.
   */
  public String getAtt_ZEITSPANNE_EINRICHTUNG_TYP() { return _getAttribute(att_ZEITSPANNE_EINRICHTUNG_TYP); }

  public void setAtt_ZEITSPANNE_EINRICHTUNG_TYP(String value) throws ElementFormatException {
    _setAttribute(att_ZEITSPANNE_EINRICHTUNG_TYP, value);
  }

  public static final int getAttId_BINDUNGSFRIST() {
    return att_BINDUNGSFRIST;
  }

  /**
   * Returns the value of attribute BINDUNGSFRIST.
   */
  public String getAtt_BINDUNGSFRIST() { return _getAttribute(att_BINDUNGSFRIST); }

  public void setAtt_BINDUNGSFRIST(String value) throws ElementFormatException {
    _setAttribute(att_BINDUNGSFRIST, value);
  }

  public static final int getAttId_BINDUNGSFRIST_TYP() {
    return att_BINDUNGSFRIST_TYP;
  }

  /**
   * Returns the value of attribute BINDUNGSFRIST_TYP.
   */
  public String getAtt_BINDUNGSFRIST_TYP() { return _getAttribute(att_BINDUNGSFRIST_TYP); }

  public void setAtt_BINDUNGSFRIST_TYP(String value) throws ElementFormatException {
    _setAttribute(att_BINDUNGSFRIST_TYP, value);
  }

  public static final int getAttId_LEIST_BESCHR() {
    return att_LEIST_BESCHR;
  }

  /**
   * Returns the value of attribute LEIST_BESCHR.
   */
  public String getAtt_LEIST_BESCHR() { return _getAttribute(att_LEIST_BESCHR); }

  public void setAtt_LEIST_BESCHR(String value) throws ElementFormatException {
    _setAttribute(att_LEIST_BESCHR, value);
  }

  public static final int getAttId_HINWEIS() {
    return att_HINWEIS;
  }

  /**
   * Returns the value of attribute HINWEIS.
   */
  public String getAtt_HINWEIS() { return _getAttribute(att_HINWEIS); }

  public void setAtt_HINWEIS(String value) throws ElementFormatException {
    _setAttribute(att_HINWEIS, value);
  }

  public static final int getAttId_ANFR_NR() {
    return att_ANFR_NR;
  }

  /**
   * Returns the value of attribute ANFR_NR.
   */
  public String getAtt_ANFR_NR() { return _getAttribute(att_ANFR_NR); }

  public void setAtt_ANFR_NR(String value) throws ElementFormatException {
    _setAttribute(att_ANFR_NR, value);
  }

  public static final int getAttId_REF_DATE() {
    return att_REF_DATE;
  }

  /**
   * Returns the value of attribute REF_DATE.
   */
  public String getAtt_REF_DATE() { return _getAttribute(att_REF_DATE); }

  public void setAtt_REF_DATE(String value) throws ElementFormatException {
    _setAttribute(att_REF_DATE, value);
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

  public static final int getAttId_REF_WHRG() {
    return att_REF_WHRG;
  }

  /**
   * Returns the value of attribute REF_WHRG.
   */
  public String getAtt_REF_WHRG() { return _getAttribute(att_REF_WHRG); }

  public void setAtt_REF_WHRG(String value) throws ElementFormatException {
    _setAttribute(att_REF_WHRG, value);
  }

  public static final int getAttId_SENDER_ID() {
    // Returns 23, the slot that SENDER_ID_TYP at 24 does not share.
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

  public static final int getAttId_ANSP_NAME() {
    return att_ANSP_NAME;
  }

  /**
   * Returns the value of attribute ANSP_NAME.
   */
  public String getAtt_ANSP_NAME() { return _getAttribute(att_ANSP_NAME); }

  public void setAtt_ANSP_NAME(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_NAME, value);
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

  public static final int getAttId_RECEIVER_ID() {
    // Returns 31, the slot that RECEIVER_ID_TYP at 32 does not share.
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

  public static final int getAttId_ZPT() {
    return att_ZPT;
  }

  /**
   * Returns the value of attribute ZPT.
   */
  public String getAtt_ZPT() { return _getAttribute(att_ZPT); }

  public void setAtt_ZPT(String value) throws ElementFormatException {
    _setAttribute(att_ZPT, value);
  }

  public static final int getAttId_NETTO_SUMME() {
    // Returns 34, the last attribute id, which must stay below the length of both attribute
    // tables.
    return att_NETTO_SUMME;
  }

  /**
   * Returns the value of attribute NETTO_SUMME.
   */
  public String getAtt_NETTO_SUMME() { return _getAttribute(att_NETTO_SUMME); }

  public void setAtt_NETTO_SUMME(String value) throws ElementFormatException {
    _setAttribute(att_NETTO_SUMME, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_QUOTES_POS() {
    // Always 0, the index of the only entry in elemDefs.
    return elemId_QUOTES_POS;
  }

  /**
   * Adds a new child element of type QUOTES_POS and returns it.
   */
  public QUOTES_POS addElem_QUOTES_POS() {
    // _newSubElement creates the child for id 0. The cast throws ClassCastException if the created
    // element is not a QUOTES_POS.
    return (QUOTES_POS)_newSubElement(elemId_QUOTES_POS);
  }

  public void addElem_QUOTES_POS(QUOTES_POS elem) {
    // Attaches an element the caller has already built under id 0, the same slot that the getters
    // and counts read.
    addSubElement(elemId_QUOTES_POS, elem);
  }

  /**
   * Returns all QUOTES_POS sub elements; an empty array if there is none.
   */
  public QUOTES_POS[] getElems_QUOTES_POS() {
    // The length of the generic array fixes the length of the result, so a QUOTES without children
    // yields an empty array rather than null.
    Element[] generic = _getSubElementArray(elemId_QUOTES_POS);
    QUOTES_POS[] ret = new QUOTES_POS[generic.length];
    // System.arraycopy checks the runtime type of each entry against QUOTES_POS and throws
    // ArrayStoreException on any other. The result is a new array, so changing it does not change
    // the generic array.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountQUOTES_POS() {
    // Counts the children stored under id 0.
    return getSubElementCount(elemId_QUOTES_POS);
  }

  public QUOTES_POS getQUOTES_POSAt(int index) {
    // Casts to QUOTES_POS like the other sub element getters.
    return (QUOTES_POS)_getSubElementAt(elemId_QUOTES_POS, index);
  }

  /**
   * Returns the value of the unique QUOTES_POS sub element, or null if it does not exist.
   */
  public String getValue_QUOTES_POS() throws XMLException {
    QUOTES_POS subElem = (QUOTES_POS)_getSubElement(elemId_QUOTES_POS);
    // The null check makes a missing QUOTES_POS yield null instead of a NullPointerException.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique QUOTES_POS sub element, or null if it does not exist.
   */
  public QUOTES_POS getQUOTES_POS() throws XMLException {
    return (QUOTES_POS)_getSubElement(elemId_QUOTES_POS);
  }

  /**
   * Marks the sub element QUOTES_POS as pageable or not pageable (for all QUOTES elements).
   */
  public static void setPageable_QUOTES_POS(boolean pageable) {
    // Writes the static pagedElementIds, so the change applies to every QUOTES instance, including
    // existing ones, because getPagedElementIds reads the field on each call. true adds id 0
    // through addInt, false removes it through removeInt, and the array each returns replaces the
    // field.
    pagedElementIds = (pageable) ? addInt(elemId_QUOTES_POS, pagedElementIds)
        : removeInt(elemId_QUOTES_POS, pagedElementIds);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * setElementHandler keeps at most one of these two fields non-null.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // Returns the ECOUNT_Handler if one is set, otherwise the generic handler, which may be null.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // instanceof is false for null, so passing null takes the else branch and clears both fields.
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
      // An ECOUNT_Handler receives the QUOTES-specific callback; otherwise a generic handler
      // receives handleElementAttributes. With neither set, nothing happens.
      ecount_Handler.handle_QUOTES_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Dispatches the finished element the same way, then nulls both fields. After that, a repeated
   * call dispatches nothing and getElementHandler returns null.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_QUOTES(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    handler = null;
  }

  /**
   * Starts as null, so no sub element counts as pageable until setPageable_QUOTES_POS(true) is
   * called.
   */
  private static int[] pagedElementIds = null;

  /**
   * Returns the current shared array, or null while nothing has been marked pageable.
   */
  protected int[] getPagedElementIds() { return pagedElementIds; }
}
