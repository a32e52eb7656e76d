/*
 * Models one REQOTE XML element: forty optional attributes and element-only content whose only
 * declared child type is REQOTE_LIN. Static tables map each attribute id to its name, formatter
 * and definition and reach the Abstract_ECOUNT_Element base through the protected getters. The
 * accessors read and write attribute slots by id, and ID is also readable and writable as a
 * BigDecimal because its formatter is NUMBER_FORMATTER. Children are added and read through the
 * base by sub element id, and a static paging list shared by all REQOTE elements can include
 * REQOTE_LIN. A handler inherited from the parent or set later receives the attribute and
 * completion callbacks until the element completes.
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
 * Represents the XML element REQOTE with the attributes ID, VERSION, MEDIENART, UNH_ID, MSG_TYPE,
 * DOC_ID, DOC_DATE, LIEFER_DATUM, LIEFER_ZS, AUSFUEHRUNGS_DATUM, AUSFUEHRUNGS_ZS,
 * FRUEH_STARTDATUM, FRUEH_START_ZS, HINWEIS, GRUND_ANGEBOT, PRUEF_IDENTIFIKATOR, REF_ANMELDUNG,
 * REF_BESTELLUNG, REF_ANTWORT, SENDER_ID, SENDER_ID_TYP, ANSP_NAME, ANSP_TEL, ANSP_TEL2, ANSP_MOB,
 * ANSP_FAX, ANSP_MAIL, RECEIVER_ID, RECEIVER_ID_TYP, NETZBETREIBER_ID, NETZBETREIBER_ID_TYP, ZPT,
 * MESSPRODUKT_MALO_NR, MESSPRODUKT_MALO, MESSPRODUKT_TRANCHE_NR, MESSPRODUKT_TRANCHE,
 * MESSPRODUKT_MELO_NR, MESSPRODUKT_MELO, MESSPRODUKT_NELO_NR, MESSPRODUKT_NELO and the sub
 * elements REQOTE_LIN.
 */
public class REQOTE extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "REQOTE";

  /**
   * Element-only content, so no content formatter is supplied, and getContentFormatter returns
   * this null as is.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ID = 0;
  /**
   * Ids run from 0 to 39 without gaps and equal the positions in attFormatters and attDefs.
   * Inserting an attribute anywhere but the end shifts every later id, so any stored id number
   * would then address a different attribute.
   */
  public static final String attName_ID = "ID";
  public static final int att_VERSION = 1;
  public static final String attName_VERSION = "VERSION";
  public static final int att_MEDIENART = 2;
  public static final String attName_MEDIENART = "MEDIENART";
  public static final int att_UNH_ID = 3;
  public static final String attName_UNH_ID = "UNH_ID";
  public static final int att_MSG_TYPE = 4;
  public static final String attName_MSG_TYPE = "MSG_TYPE";
  public static final int att_DOC_ID = 5;
  public static final String attName_DOC_ID = "DOC_ID";
  /**
   * Date-named attributes such as DOC_DATE, LIEFER_DATUM, AUSFUEHRUNGS_DATUM and FRUEH_STARTDATUM
   * use TEXT_FORMATTER like the rest, so they are read and written only as strings here.
   */
  public static final int att_DOC_DATE = 6;
  public static final String attName_DOC_DATE = "DOC_DATE";
  public static final int att_LIEFER_DATUM = 7;
  public static final String attName_LIEFER_DATUM = "LIEFER_DATUM";
  public static final int att_LIEFER_ZS = 8;
  public static final String attName_LIEFER_ZS = "LIEFER_ZS";
  public static final int att_AUSFUEHRUNGS_DATUM = 9;
  public static final String attName_AUSFUEHRUNGS_DATUM = "AUSFUEHRUNGS_DATUM";
  public static final int att_AUSFUEHRUNGS_ZS = 10;
  public static final String attName_AUSFUEHRUNGS_ZS = "AUSFUEHRUNGS_ZS";
  public static final int att_FRUEH_STARTDATUM = 11;
  public static final String attName_FRUEH_STARTDATUM = "FRUEH_STARTDATUM";
  public static final int att_FRUEH_START_ZS = 12;
  public static final String attName_FRUEH_START_ZS = "FRUEH_START_ZS";
  public static final int att_HINWEIS = 13;
  public static final String attName_HINWEIS = "HINWEIS";
  public static final int att_GRUND_ANGEBOT = 14;
  public static final String attName_GRUND_ANGEBOT = "GRUND_ANGEBOT";
  public static final int att_PRUEF_IDENTIFIKATOR = 15;
  public static final String attName_PRUEF_IDENTIFIKATOR = "PRUEF_IDENTIFIKATOR";
  public static final int att_REF_ANMELDUNG = 16;
  public static final String attName_REF_ANMELDUNG = "REF_ANMELDUNG";
  public static final int att_REF_BESTELLUNG = 17;
  public static final String attName_REF_BESTELLUNG = "REF_BESTELLUNG";
  public static final int att_REF_ANTWORT = 18;
  public static final String attName_REF_ANTWORT = "REF_ANTWORT";
  public static final int att_SENDER_ID = 19;
  public static final String attName_SENDER_ID = "SENDER_ID";
  public static final int att_SENDER_ID_TYP = 20;
  public static final String attName_SENDER_ID_TYP = "SENDER_ID_TYP";
  public static final int att_ANSP_NAME = 21;
  public static final String attName_ANSP_NAME = "ANSP_NAME";
  public static final int att_ANSP_TEL = 22;
  public static final String attName_ANSP_TEL = "ANSP_TEL";
  public static final int att_ANSP_TEL2 = 23;
  public static final String attName_ANSP_TEL2 = "ANSP_TEL2";
  public static final int att_ANSP_MOB = 24;
  public static final String attName_ANSP_MOB = "ANSP_MOB";
  public static final int att_ANSP_FAX = 25;
  public static final String attName_ANSP_FAX = "ANSP_FAX";
  public static final int att_ANSP_MAIL = 26;
  public static final String attName_ANSP_MAIL = "ANSP_MAIL";
  public static final int att_RECEIVER_ID = 27;
  public static final String attName_RECEIVER_ID = "RECEIVER_ID";
  public static final int att_RECEIVER_ID_TYP = 28;
  public static final String attName_RECEIVER_ID_TYP = "RECEIVER_ID_TYP";
  public static final int att_NETZBETREIBER_ID = 29;
  public static final String attName_NETZBETREIBER_ID = "NETZBETREIBER_ID";
  public static final int att_NETZBETREIBER_ID_TYP = 30;
  public static final String attName_NETZBETREIBER_ID_TYP = "NETZBETREIBER_ID_TYP";
  public static final int att_ZPT = 31;
  public static final String attName_ZPT = "ZPT";
  /**
   * Each _NR attribute and its partner without the suffix are separate slots with separate
   * accessors; nothing in this class ties one value to the other.
   */
  public static final int att_MESSPRODUKT_MALO_NR = 32;
  public static final String attName_MESSPRODUKT_MALO_NR = "MESSPRODUKT_MALO_NR";
  public static final int att_MESSPRODUKT_MALO = 33;
  public static final String attName_MESSPRODUKT_MALO = "MESSPRODUKT_MALO";
  public static final int att_MESSPRODUKT_TRANCHE_NR = 34;
  public static final String attName_MESSPRODUKT_TRANCHE_NR = "MESSPRODUKT_TRANCHE_NR";
  public static final int att_MESSPRODUKT_TRANCHE = 35;
  public static final String attName_MESSPRODUKT_TRANCHE = "MESSPRODUKT_TRANCHE";
  public static final int att_MESSPRODUKT_MELO_NR = 36;
  public static final String attName_MESSPRODUKT_MELO_NR = "MESSPRODUKT_MELO_NR";
  public static final int att_MESSPRODUKT_MELO = 37;
  public static final String attName_MESSPRODUKT_MELO = "MESSPRODUKT_MELO";
  public static final int att_MESSPRODUKT_NELO_NR = 38;
  public static final String attName_MESSPRODUKT_NELO_NR = "MESSPRODUKT_NELO_NR";
  public static final int att_MESSPRODUKT_NELO = 39;
  public static final String attName_MESSPRODUKT_NELO = "MESSPRODUKT_NELO";

  /**
   * Only index 0 (ID) holds NUMBER_FORMATTER. getAtt_ID$BigDecimal casts this entry to
   * INumericDataFormatter, so replacing it with another formatter makes that cast fail at runtime
   * unless the replacement implements the same interface.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.NUMBER_FORMATTER,// ID
    IDataFormatter.TEXT_FORMATTER,// VERSION
    IDataFormatter.TEXT_FORMATTER,// MEDIENART
    IDataFormatter.TEXT_FORMATTER,// UNH_ID
    IDataFormatter.TEXT_FORMATTER,// MSG_TYPE
    IDataFormatter.TEXT_FORMATTER,// DOC_ID
    IDataFormatter.TEXT_FORMATTER,// DOC_DATE
    IDataFormatter.TEXT_FORMATTER,// LIEFER_DATUM
    IDataFormatter.TEXT_FORMATTER,// LIEFER_ZS
    IDataFormatter.TEXT_FORMATTER,// AUSFUEHRUNGS_DATUM
    IDataFormatter.TEXT_FORMATTER,// AUSFUEHRUNGS_ZS
    IDataFormatter.TEXT_FORMATTER,// FRUEH_STARTDATUM
    IDataFormatter.TEXT_FORMATTER,// FRUEH_START_ZS
    IDataFormatter.TEXT_FORMATTER,// HINWEIS
    IDataFormatter.TEXT_FORMATTER,// GRUND_ANGEBOT
    IDataFormatter.TEXT_FORMATTER,// PRUEF_IDENTIFIKATOR
    IDataFormatter.TEXT_FORMATTER,// REF_ANMELDUNG
    IDataFormatter.TEXT_FORMATTER,// REF_BESTELLUNG
    IDataFormatter.TEXT_FORMATTER,// REF_ANTWORT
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
    IDataFormatter.TEXT_FORMATTER,// NETZBETREIBER_ID
    IDataFormatter.TEXT_FORMATTER,// NETZBETREIBER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// ZPT
    IDataFormatter.TEXT_FORMATTER,// MESSPRODUKT_MALO_NR
    IDataFormatter.TEXT_FORMATTER,// MESSPRODUKT_MALO
    IDataFormatter.TEXT_FORMATTER,// MESSPRODUKT_TRANCHE_NR
    IDataFormatter.TEXT_FORMATTER,// MESSPRODUKT_TRANCHE
    IDataFormatter.TEXT_FORMATTER,// MESSPRODUKT_MELO_NR
    IDataFormatter.TEXT_FORMATTER,// MESSPRODUKT_MELO
    IDataFormatter.TEXT_FORMATTER,// MESSPRODUKT_NELO_NR
    IDataFormatter.TEXT_FORMATTER,// MESSPRODUKT_NELO
  };

  /**
   * Must stay below attFormatters because static initializers run in source order; above it, the
   * reads of attFormatters[i] would hit a null array and fail class initialization. Entry i pairs
   * name i with formatter i, so both tables must keep the same order as the id constants. Every
   * attribute is USE_OPTIONAL.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_MEDIENART, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_UNH_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_MSG_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_DOC_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_DOC_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_LIEFER_DATUM, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_LIEFER_ZS, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_AUSFUEHRUNGS_DATUM, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_AUSFUEHRUNGS_ZS, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_FRUEH_STARTDATUM, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_FRUEH_START_ZS, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_HINWEIS, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_GRUND_ANGEBOT, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_PRUEF_IDENTIFIKATOR, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_REF_ANMELDUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_REF_BESTELLUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_REF_ANTWORT, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_SENDER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_SENDER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
    new AttributeDefinition2(attName_ANSP_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[21]),
    new AttributeDefinition2(attName_ANSP_TEL, AttributeDefinition.USE_OPTIONAL, attFormatters[22]),
    new AttributeDefinition2(attName_ANSP_TEL2, AttributeDefinition.USE_OPTIONAL, attFormatters[23]),
    new AttributeDefinition2(attName_ANSP_MOB, AttributeDefinition.USE_OPTIONAL, attFormatters[24]),
    new AttributeDefinition2(attName_ANSP_FAX, AttributeDefinition.USE_OPTIONAL, attFormatters[25]),
    new AttributeDefinition2(attName_ANSP_MAIL, AttributeDefinition.USE_OPTIONAL, attFormatters[26]),
    new AttributeDefinition2(attName_RECEIVER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[27]),
    new AttributeDefinition2(attName_RECEIVER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[28]),
    new AttributeDefinition2(attName_NETZBETREIBER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[29]),
    new AttributeDefinition2(attName_NETZBETREIBER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[30]),
    new AttributeDefinition2(attName_ZPT, AttributeDefinition.USE_OPTIONAL, attFormatters[31]),
    new AttributeDefinition2(attName_MESSPRODUKT_MALO_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[32]),
    new AttributeDefinition2(attName_MESSPRODUKT_MALO, AttributeDefinition.USE_OPTIONAL, attFormatters[33]),
    new AttributeDefinition2(attName_MESSPRODUKT_TRANCHE_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[34]),
    new AttributeDefinition2(attName_MESSPRODUKT_TRANCHE, AttributeDefinition.USE_OPTIONAL, attFormatters[35]),
    new AttributeDefinition2(attName_MESSPRODUKT_MELO_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[36]),
    new AttributeDefinition2(attName_MESSPRODUKT_MELO, AttributeDefinition.USE_OPTIONAL, attFormatters[37]),
    new AttributeDefinition2(attName_MESSPRODUKT_NELO_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[38]),
    new AttributeDefinition2(attName_MESSPRODUKT_NELO, AttributeDefinition.USE_OPTIONAL, attFormatters[39]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_REQOTE_LIN = 0;

  /**
   * A single definition, for REQOTE_LIN, at position elemId_REQOTE_LIN. Its ECOUNT_ElementType is
   * the type that the typed sub element getters below cast their results to.
   */
  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("REQOTE_LIN", 0, -1, ECOUNT_ElementType.REQOTE_LIN),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public REQOTE() {
    // Delegates with a null parent, so no handler is inherited and the factory is null.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public REQOTE(Element parent) {
    // A non-null parent that is not an ECOUNT_Element fails this cast with a ClassCastException,
    // while null passes through. This path never supplies a factory.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public REQOTE(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // super runs first, so the base is set up with the REQOTE type and the factory before any
    // handler is copied.
    super(parent, ECOUNT_ElementType.REQOTE, elemFactory);
    // The parent's handler is copied once, here. A handler set on the parent later does not
    // propagate, and with no parent, or a parent without a handler, both handler fields stay null.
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

  /**
   * The base reads the schema through these getters, and each returns the shared static array
   * itself, so changes to the returned array would affect every REQOTE.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_ID() {
    // Static, so the id is available without an instance; every getAttId_ method returns its
    // constant unchanged.
    return att_ID;
  }

  /**
   * Returns the value of attribute ID.
   */
  public String getAtt_ID() { return _getAttribute(att_ID); }

  public void setAtt_ID(String value) throws ElementFormatException {
    // The string goes to _setAttribute under att_ID, whose formatter is NUMBER_FORMATTER, and any
    // ElementFormatException raised there reaches the caller.
    _setAttribute(att_ID, value);
  }

  /**
   * Returns the value of attribute ID as BigDecimal, or null if it is not set.
   */
  public BigDecimal getAtt_ID$BigDecimal() {
    // Reads attributeValues[att_ID] directly instead of going through _getAttribute and lets the
    // numeric formatter turn the stored value into a BigDecimal. The String getter reads the same
    // slot, so both getters see the last value written by either setter.
    return ((INumericDataFormatter)attFormatters[att_ID]).getNumberValue(attributeValues[att_ID]);
  }

  /**
   * BigDecimal overload of setAtt_ID, writing the same slot as the String setter.
   */
  public void setAtt_ID(BigDecimal value) {
    try {
      // The checked ElementFormatException is rethrown wrapped in the unchecked
      // XMLRuntimeException, so callers need no throws clause but still get an exception for a
      // rejected value.
      _setAttribute(att_ID, value);
    } catch (ElementFormatException e) {
      throw new XMLRuntimeException(e);
    }
  }

  public static final int getAttId_VERSION() {
    return att_VERSION;
  }

  /**
   * Returns the value of attribute VERSION.
   */
  public String getAtt_VERSION() { return _getAttribute(att_VERSION); }

  /**
   * Like every String setter in this class, this passes the value straight to _setAttribute with
   * its id and lets a declared ElementFormatException propagate.
   */
  public void setAtt_VERSION(String value) throws ElementFormatException {
    _setAttribute(att_VERSION, value);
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

  public static final int getAttId_AUSFUEHRUNGS_ZS() {
    return att_AUSFUEHRUNGS_ZS;
  }

  /**
   * Returns the value of attribute AUSFUEHRUNGS_ZS.
   */
  public String getAtt_AUSFUEHRUNGS_ZS() { return _getAttribute(att_AUSFUEHRUNGS_ZS); }

  public void setAtt_AUSFUEHRUNGS_ZS(String value) throws ElementFormatException {
    _setAttribute(att_AUSFUEHRUNGS_ZS, value);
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

  public static final int getAttId_GRUND_ANGEBOT() {
    return att_GRUND_ANGEBOT;
  }

  /**
   * Returns the value of attribute GRUND_ANGEBOT.
   */
  public String getAtt_GRUND_ANGEBOT() { return _getAttribute(att_GRUND_ANGEBOT); }

  public void setAtt_GRUND_ANGEBOT(String value) throws ElementFormatException {
    _setAttribute(att_GRUND_ANGEBOT, value);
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

  public static final int getAttId_REF_ANMELDUNG() {
    return att_REF_ANMELDUNG;
  }

  /**
   * Returns the value of attribute REF_ANMELDUNG.
   */
  public String getAtt_REF_ANMELDUNG() { return _getAttribute(att_REF_ANMELDUNG); }

  public void setAtt_REF_ANMELDUNG(String value) throws ElementFormatException {
    _setAttribute(att_REF_ANMELDUNG, value);
  }

  public static final int getAttId_REF_BESTELLUNG() {
    return att_REF_BESTELLUNG;
  }

  /**
   * Returns the value of attribute REF_BESTELLUNG.
   */
  public String getAtt_REF_BESTELLUNG() { return _getAttribute(att_REF_BESTELLUNG); }

  public void setAtt_REF_BESTELLUNG(String value) throws ElementFormatException {
    _setAttribute(att_REF_BESTELLUNG, value);
  }

  public static final int getAttId_REF_ANTWORT() {
    return att_REF_ANTWORT;
  }

  /**
   * Returns the value of attribute REF_ANTWORT.
   */
  public String getAtt_REF_ANTWORT() { return _getAttribute(att_REF_ANTWORT); }

  public void setAtt_REF_ANTWORT(String value) throws ElementFormatException {
    _setAttribute(att_REF_ANTWORT, value);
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

  public static final int getAttId_NETZBETREIBER_ID_TYP() {
    return att_NETZBETREIBER_ID_TYP;
  }

  /**
   * Returns the value of attribute NETZBETREIBER_ID_TYP.
   */
  public String getAtt_NETZBETREIBER_ID_TYP() { return _getAttribute(att_NETZBETREIBER_ID_TYP); }

  public void setAtt_NETZBETREIBER_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_NETZBETREIBER_ID_TYP, value);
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

  public static final int getAttId_MESSPRODUKT_MALO_NR() {
    return att_MESSPRODUKT_MALO_NR;
  }

  /**
   * Returns the value of attribute MESSPRODUKT_MALO_NR.
   */
  public String getAtt_MESSPRODUKT_MALO_NR() { return _getAttribute(att_MESSPRODUKT_MALO_NR); }

  public void setAtt_MESSPRODUKT_MALO_NR(String value) throws ElementFormatException {
    _setAttribute(att_MESSPRODUKT_MALO_NR, value);
  }

  public static final int getAttId_MESSPRODUKT_MALO() {
    return att_MESSPRODUKT_MALO;
  }

  /**
   * Returns the value of attribute MESSPRODUKT_MALO.
   */
  public String getAtt_MESSPRODUKT_MALO() { return _getAttribute(att_MESSPRODUKT_MALO); }

  public void setAtt_MESSPRODUKT_MALO(String value) throws ElementFormatException {
    _setAttribute(att_MESSPRODUKT_MALO, value);
  }

  public static final int getAttId_MESSPRODUKT_TRANCHE_NR() {
    return att_MESSPRODUKT_TRANCHE_NR;
  }

  /**
   * Returns the value of attribute MESSPRODUKT_TRANCHE_NR.
   */
  public String getAtt_MESSPRODUKT_TRANCHE_NR() { return _getAttribute(att_MESSPRODUKT_TRANCHE_NR); }

  public void setAtt_MESSPRODUKT_TRANCHE_NR(String value) throws ElementFormatException {
    _setAttribute(att_MESSPRODUKT_TRANCHE_NR, value);
  }

  public static final int getAttId_MESSPRODUKT_TRANCHE() {
    return att_MESSPRODUKT_TRANCHE;
  }

  /**
   * Returns the value of attribute MESSPRODUKT_TRANCHE.
   */
  public String getAtt_MESSPRODUKT_TRANCHE() { return _getAttribute(att_MESSPRODUKT_TRANCHE); }

  public void setAtt_MESSPRODUKT_TRANCHE(String value) throws ElementFormatException {
    _setAttribute(att_MESSPRODUKT_TRANCHE, value);
  }

  public static final int getAttId_MESSPRODUKT_MELO_NR() {
    return att_MESSPRODUKT_MELO_NR;
  }

  /**
   * Returns the value of attribute MESSPRODUKT_MELO_NR.
   */
  public String getAtt_MESSPRODUKT_MELO_NR() { return _getAttribute(att_MESSPRODUKT_MELO_NR); }

  public void setAtt_MESSPRODUKT_MELO_NR(String value) throws ElementFormatException {
    _setAttribute(att_MESSPRODUKT_MELO_NR, value);
  }

  public static final int getAttId_MESSPRODUKT_MELO() {
    return att_MESSPRODUKT_MELO;
  }

  /**
   * Returns the value of attribute MESSPRODUKT_MELO.
   */
  public String getAtt_MESSPRODUKT_MELO() { return _getAttribute(att_MESSPRODUKT_MELO); }

  public void setAtt_MESSPRODUKT_MELO(String value) throws ElementFormatException {
    _setAttribute(att_MESSPRODUKT_MELO, value);
  }

  public static final int getAttId_MESSPRODUKT_NELO_NR() {
    return att_MESSPRODUKT_NELO_NR;
  }

  /**
   * Returns the value of attribute MESSPRODUKT_NELO_NR.
   */
  public String getAtt_MESSPRODUKT_NELO_NR() { return _getAttribute(att_MESSPRODUKT_NELO_NR); }

  public void setAtt_MESSPRODUKT_NELO_NR(String value) throws ElementFormatException {
    _setAttribute(att_MESSPRODUKT_NELO_NR, value);
  }

  public static final int getAttId_MESSPRODUKT_NELO() {
    return att_MESSPRODUKT_NELO;
  }

  /**
   * Returns the value of attribute MESSPRODUKT_NELO.
   */
  public String getAtt_MESSPRODUKT_NELO() { return _getAttribute(att_MESSPRODUKT_NELO); }

  /**
   * METCODE is not here; MESSPRODUKT_NELO is the last attribute, id 39, where attFormatters and
   * attDefs also end. A new attribute appended after it takes id 40 in the constants and in both
   * tables.
   */
  public void setAtt_MESSPRODUKT_NELO(String value) throws ElementFormatException {
    _setAttribute(att_MESSPRODUKT_NELO, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_REQOTE_LIN() {
    // Sub element ids index elemDefs; REQOTE_LIN is the only one, at 0.
    return elemId_REQOTE_LIN;
  }

  /**
   * Adds a new child element of type REQOTE_LIN and returns it.
   */
  public REQOTE_LIN addElem_REQOTE_LIN() {
    // _newSubElement creates the child for this id, and the cast relies on elemDefs declaring the
    // REQOTE_LIN type for it.
    return (REQOTE_LIN)_newSubElement(elemId_REQOTE_LIN);
  }

  public void addElem_REQOTE_LIN(REQOTE_LIN elem) {
    // Attaches an element built elsewhere under the REQOTE_LIN id instead of having one created.
    addSubElement(elemId_REQOTE_LIN, elem);
  }

  /**
   * Returns all REQOTE_LIN sub elements; an empty array if there is none.
   */
  public REQOTE_LIN[] getElems_REQOTE_LIN() {
    // The base returns a generic Element array, which is copied into a fresh REQOTE_LIN array.
    // Callers may change the returned array without touching the child list, but the elements
    // themselves are shared. System.arraycopy throws ArrayStoreException if an entry is not a
    // REQOTE_LIN.
    Element[] generic = _getSubElementArray(elemId_REQOTE_LIN);
    REQOTE_LIN[] ret = new REQOTE_LIN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountREQOTE_LIN() {
    // Counts only the children stored under elemId_REQOTE_LIN; use it to bound the index passed to
    // getREQOTE_LINAt.
    return getSubElementCount(elemId_REQOTE_LIN);
  }

  public REQOTE_LIN getREQOTE_LINAt(int index) {
    // Positional access by sub element id; the cast assumes the child at index is a REQOTE_LIN.
    return (REQOTE_LIN)_getSubElementAt(elemId_REQOTE_LIN, index);
  }

  /**
   * Returns the value of the unique REQOTE_LIN sub element, or null if it does not exist.
   */
  public String getValue_REQOTE_LIN() throws XMLException {
    // Checks for a missing child first, so the method returns null instead of calling getValue on
    // null.
    REQOTE_LIN subElem = (REQOTE_LIN)_getSubElement(elemId_REQOTE_LIN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique REQOTE_LIN sub element, or null if it does not exist.
   */
  public REQOTE_LIN getREQOTE_LIN() throws XMLException {
    return (REQOTE_LIN)_getSubElement(elemId_REQOTE_LIN);
  }

  /**
   * Marks the sub element REQOTE_LIN as pageable or not pageable (for all REQOTE elements).
   */
  public static void setPageable_REQOTE_LIN(boolean pageable) {
    // Replaces the shared static array with the result of addInt or removeInt for
    // elemId_REQOTE_LIN. Every instance then reports the new array through getPagedElementIds,
    // including elements created earlier.
    pagedElementIds = (pageable) ? addInt(elemId_REQOTE_LIN, pagedElementIds)
        : removeInt(elemId_REQOTE_LIN, pagedElementIds);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * Both handler fields are transient, so neither is serialized, and a deserialized element starts
   * with no handler.
   */
  private transient ElementHandler handler = null;

  /**
   * Returns whichever field is set; setElementHandler keeps at most one of the two non-null.
   */
  public ElementHandler getElementHandler() {
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  /**
   * An ECOUNT_Handler goes into the typed field and clears the generic one, and anything else goes
   * into the generic field and clears the typed one. Passing null fails the instanceof test and
   * clears both.
   */
  public void setElementHandler(ElementHandler handler) {
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * Prefers the typed handle_REQOTE_Attributes and falls back to the generic
   * handleElementAttributes only when no ECOUNT_Handler is set. With no handler, nothing is
   * called.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_REQOTE_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Same dispatch order as _attributesComplete, but calling handle_REQOTE or handleElement.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_REQOTE(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // With both fields cleared, a repeated call notifies nobody, and a handler has to be set again
    // before any further event reaches a listener.
    handler = null;
  }

  /**
   * Starts null and changes only through setPageable_REQOTE_LIN. Being static, it is one array for
   * all REQOTE instances.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
