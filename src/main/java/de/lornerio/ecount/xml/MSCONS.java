/*
 * Models the MSCONS XML element: thirty-nine optional text attributes addressed by attribute id,
 * and three kinds of child element (MSCN_ZAEHLPUNKTE, MSCONS_MSG_INFO, ZAEHLPUNKT) addressed by
 * sub element id. Attribute ids index attFormatters and attDefs in parallel, and sub element ids
 * index elemDefs. Each typed accessor passes its id to an inherited method of the base class.
 * Which child kinds are paged is a static setting shared by every MSCONS instance; the setPageable
 * methods change it and getPagedElementIds reads it. The element handler is taken from the parent
 * at construction, receives an attributes event and an element event, and is dropped once the
 * element completes.
 */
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
 * Represents the XML element MSCONS with the attributes ABSENDER_BUNDESLAND, ABSENDER_ID,
 * ABSENDER_ID_TYP, ABSENDER_LAND, ABSENDER_NAME, ABSENDER_ORT, ABSENDER_PLZ, ABSENDER_STRASSE,
 * ANSP_EMAIL, ANSP_FAX, ANSP_MOB, ANSP_NAME, ANSP_TEL, ANSP_TEL2, BGM_REF, DOC_DATE, DOC_FUNCT,
 * EMPFAENGER_BUNDESLAND, EMPFAENGER_ID, EMPFAENGER_ID_TYP, EMPFAENGER_LAND, EMPFAENGER_NAME,
 * EMPFAENGER_ORT, EMPFAENGER_PLZ, EMPFAENGER_STRASSE, MSCONS_REF, MSCONS_REF_DAT, MSG_TYPE_1001,
 * PRUEF_IDENTIFIKATOR, REQDOC_REF, REQDOC_REF_DAT, RFF_SDA, SEQ_FIRST_LAST, SEQ_ID, SEQ_NR,
 * UNH_REF, VERSION, VERSION_MMMA, RMEA_ID and the sub elements MSCN_ZAEHLPUNKTE, MSCONS_MSG_INFO,
 * ZAEHLPUNKT.
 */
public class MSCONS extends Abstract_ECOUNT_Element implements ECOUNT_Element, ZAEHLPUNKT_ParentElement {

  /**
   * Fixed serialization version. The handler fields are transient and are not part of the
   * serialized form.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "MSCONS";

  /**
   * ELEM_ONLY: the element carries child elements and no text, which is why contentFormatter below
   * is null.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  /**
   * Null because there is no text content to format.
   */
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ABSENDER_BUNDESLAND = 0;
  /**
   * Each att_ id is the index of its entry in attFormatters and attDefs. For example,
   * att_ABSENDER_BUNDESLAND = 0 pairs with attFormatters[0] and attDefs[0], and the ids run
   * without gaps up to 38.
   */
  public static final String attName_ABSENDER_BUNDESLAND = "ABSENDER_BUNDESLAND";
  public static final int att_ABSENDER_ID = 1;
  public static final String attName_ABSENDER_ID = "ABSENDER_ID";
  public static final int att_ABSENDER_ID_TYP = 2;
  public static final String attName_ABSENDER_ID_TYP = "ABSENDER_ID_TYP";
  public static final int att_ABSENDER_LAND = 3;
  public static final String attName_ABSENDER_LAND = "ABSENDER_LAND";
  public static final int att_ABSENDER_NAME = 4;
  public static final String attName_ABSENDER_NAME = "ABSENDER_NAME";
  public static final int att_ABSENDER_ORT = 5;
  public static final String attName_ABSENDER_ORT = "ABSENDER_ORT";
  public static final int att_ABSENDER_PLZ = 6;
  public static final String attName_ABSENDER_PLZ = "ABSENDER_PLZ";
  public static final int att_ABSENDER_STRASSE = 7;
  public static final String attName_ABSENDER_STRASSE = "ABSENDER_STRASSE";
  public static final int att_ANSP_EMAIL = 8;
  public static final String attName_ANSP_EMAIL = "ANSP_EMAIL";
  public static final int att_ANSP_FAX = 9;
  public static final String attName_ANSP_FAX = "ANSP_FAX";
  public static final int att_ANSP_MOB = 10;
  public static final String attName_ANSP_MOB = "ANSP_MOB";
  public static final int att_ANSP_NAME = 11;
  public static final String attName_ANSP_NAME = "ANSP_NAME";
  public static final int att_ANSP_TEL = 12;
  public static final String attName_ANSP_TEL = "ANSP_TEL";
  public static final int att_ANSP_TEL2 = 13;
  public static final String attName_ANSP_TEL2 = "ANSP_TEL2";
  public static final int att_BGM_REF = 14;
  public static final String attName_BGM_REF = "BGM_REF";
  public static final int att_DOC_DATE = 15;
  public static final String attName_DOC_DATE = "DOC_DATE";
  public static final int att_DOC_FUNCT = 16;
  public static final String attName_DOC_FUNCT = "DOC_FUNCT";
  public static final int att_EMPFAENGER_BUNDESLAND = 17;
  public static final String attName_EMPFAENGER_BUNDESLAND = "EMPFAENGER_BUNDESLAND";
  public static final int att_EMPFAENGER_ID = 18;
  public static final String attName_EMPFAENGER_ID = "EMPFAENGER_ID";
  public static final int att_EMPFAENGER_ID_TYP = 19;
  public static final String attName_EMPFAENGER_ID_TYP = "EMPFAENGER_ID_TYP";
  public static final int att_EMPFAENGER_LAND = 20;
  public static final String attName_EMPFAENGER_LAND = "EMPFAENGER_LAND";
  public static final int att_EMPFAENGER_NAME = 21;
  public static final String attName_EMPFAENGER_NAME = "EMPFAENGER_NAME";
  public static final int att_EMPFAENGER_ORT = 22;
  public static final String attName_EMPFAENGER_ORT = "EMPFAENGER_ORT";
  public static final int att_EMPFAENGER_PLZ = 23;
  public static final String attName_EMPFAENGER_PLZ = "EMPFAENGER_PLZ";
  public static final int att_EMPFAENGER_STRASSE = 24;
  public static final String attName_EMPFAENGER_STRASSE = "EMPFAENGER_STRASSE";
  public static final int att_MSCONS_REF = 25;
  public static final String attName_MSCONS_REF = "MSCONS_REF";
  public static final int att_MSCONS_REF_DAT = 26;
  public static final String attName_MSCONS_REF_DAT = "MSCONS_REF_DAT";
  public static final int att_MSG_TYPE_1001 = 27;
  public static final String attName_MSG_TYPE_1001 = "MSG_TYPE_1001";
  public static final int att_PRUEF_IDENTIFIKATOR = 28;
  public static final String attName_PRUEF_IDENTIFIKATOR = "PRUEF_IDENTIFIKATOR";
  public static final int att_REQDOC_REF = 29;
  public static final String attName_REQDOC_REF = "REQDOC_REF";
  public static final int att_REQDOC_REF_DAT = 30;
  public static final String attName_REQDOC_REF_DAT = "REQDOC_REF_DAT";
  public static final int att_RFF_SDA = 31;
  public static final String attName_RFF_SDA = "RFF_SDA";
  public static final int att_SEQ_FIRST_LAST = 32;
  public static final String attName_SEQ_FIRST_LAST = "SEQ_FIRST_LAST";
  public static final int att_SEQ_ID = 33;
  public static final String attName_SEQ_ID = "SEQ_ID";
  public static final int att_SEQ_NR = 34;
  public static final String attName_SEQ_NR = "SEQ_NR";
  public static final int att_UNH_REF = 35;
  public static final String attName_UNH_REF = "UNH_REF";
  public static final int att_VERSION = 36;
  public static final String attName_VERSION = "VERSION";
  public static final int att_VERSION_MMMA = 37;
  public static final String attName_VERSION_MMMA = "VERSION_MMMA";
  /**
   * RMEA_ID follows VERSION_MMMA rather than sitting in alphabetical order. Its id 38 is the last
   * index, so attFormatters and attDefs must each hold 39 entries with RMEA_ID last.
   */
  public static final int att_RMEA_ID = 38;
  public static final String attName_RMEA_ID = "RMEA_ID";

  /**
   * All 39 entries are TEXT_FORMATTER. Every attribute, including DOC_DATE, SEQ_NR and the other
   * date- or number-like ones, is therefore kept and returned as a String, and this class offers
   * no numeric accessors.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ABSENDER_BUNDESLAND
    IDataFormatter.TEXT_FORMATTER,// ABSENDER_ID
    IDataFormatter.TEXT_FORMATTER,// ABSENDER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// ABSENDER_LAND
    IDataFormatter.TEXT_FORMATTER,// ABSENDER_NAME
    IDataFormatter.TEXT_FORMATTER,// ABSENDER_ORT
    IDataFormatter.TEXT_FORMATTER,// ABSENDER_PLZ
    IDataFormatter.TEXT_FORMATTER,// ABSENDER_STRASSE
    IDataFormatter.TEXT_FORMATTER,// ANSP_EMAIL
    IDataFormatter.TEXT_FORMATTER,// ANSP_FAX
    IDataFormatter.TEXT_FORMATTER,// ANSP_MOB
    IDataFormatter.TEXT_FORMATTER,// ANSP_NAME
    IDataFormatter.TEXT_FORMATTER,// ANSP_TEL
    IDataFormatter.TEXT_FORMATTER,// ANSP_TEL2
    IDataFormatter.TEXT_FORMATTER,// BGM_REF
    IDataFormatter.TEXT_FORMATTER,// DOC_DATE
    IDataFormatter.TEXT_FORMATTER,// DOC_FUNCT
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_BUNDESLAND
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_LAND
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_NAME
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ORT
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_PLZ
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_STRASSE
    IDataFormatter.TEXT_FORMATTER,// MSCONS_REF
    IDataFormatter.TEXT_FORMATTER,// MSCONS_REF_DAT
    IDataFormatter.TEXT_FORMATTER,// MSG_TYPE_1001
    IDataFormatter.TEXT_FORMATTER,// PRUEF_IDENTIFIKATOR
    IDataFormatter.TEXT_FORMATTER,// REQDOC_REF
    IDataFormatter.TEXT_FORMATTER,// REQDOC_REF_DAT
    IDataFormatter.TEXT_FORMATTER,// RFF_SDA
    IDataFormatter.TEXT_FORMATTER,// SEQ_FIRST_LAST
    IDataFormatter.TEXT_FORMATTER,// SEQ_ID
    IDataFormatter.TEXT_FORMATTER,// SEQ_NR
    IDataFormatter.TEXT_FORMATTER,// UNH_REF
    IDataFormatter.TEXT_FORMATTER,// VERSION
    IDataFormatter.TEXT_FORMATTER,// VERSION_MMMA
    IDataFormatter.TEXT_FORMATTER,// RMEA_ID
  };

  /**
   * These definitions read attFormatters by literal index, so this array must stay declared after
   * attFormatters. Static initializers run in textual order, and attFormatters would still be null
   * otherwise. Each of the 39 definitions is USE_OPTIONAL, so an MSCONS element with no attributes
   * at all is still described by these definitions.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ABSENDER_BUNDESLAND, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ABSENDER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_ABSENDER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_ABSENDER_LAND, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_ABSENDER_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_ABSENDER_ORT, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_ABSENDER_PLZ, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_ABSENDER_STRASSE, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_ANSP_EMAIL, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_ANSP_FAX, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_ANSP_MOB, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_ANSP_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_ANSP_TEL, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_ANSP_TEL2, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_BGM_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_DOC_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_DOC_FUNCT, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_EMPFAENGER_BUNDESLAND, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_EMPFAENGER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_EMPFAENGER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_EMPFAENGER_LAND, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
    new AttributeDefinition2(attName_EMPFAENGER_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[21]),
    new AttributeDefinition2(attName_EMPFAENGER_ORT, AttributeDefinition.USE_OPTIONAL, attFormatters[22]),
    new AttributeDefinition2(attName_EMPFAENGER_PLZ, AttributeDefinition.USE_OPTIONAL, attFormatters[23]),
    new AttributeDefinition2(attName_EMPFAENGER_STRASSE, AttributeDefinition.USE_OPTIONAL, attFormatters[24]),
    new AttributeDefinition2(attName_MSCONS_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[25]),
    new AttributeDefinition2(attName_MSCONS_REF_DAT, AttributeDefinition.USE_OPTIONAL, attFormatters[26]),
    new AttributeDefinition2(attName_MSG_TYPE_1001, AttributeDefinition.USE_OPTIONAL, attFormatters[27]),
    new AttributeDefinition2(attName_PRUEF_IDENTIFIKATOR, AttributeDefinition.USE_OPTIONAL, attFormatters[28]),
    new AttributeDefinition2(attName_REQDOC_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[29]),
    new AttributeDefinition2(attName_REQDOC_REF_DAT, AttributeDefinition.USE_OPTIONAL, attFormatters[30]),
    new AttributeDefinition2(attName_RFF_SDA, AttributeDefinition.USE_OPTIONAL, attFormatters[31]),
    new AttributeDefinition2(attName_SEQ_FIRST_LAST, AttributeDefinition.USE_OPTIONAL, attFormatters[32]),
    new AttributeDefinition2(attName_SEQ_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[33]),
    new AttributeDefinition2(attName_SEQ_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[34]),
    new AttributeDefinition2(attName_UNH_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[35]),
    new AttributeDefinition2(attName_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[36]),
    new AttributeDefinition2(attName_VERSION_MMMA, AttributeDefinition.USE_OPTIONAL, attFormatters[37]),
    new AttributeDefinition2(attName_RMEA_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[38]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_MSCN_ZAEHLPUNKTE = 0;
  /**
   * Sub element ids are positions in elemDefs: 0 MSCN_ZAEHLPUNKTE, 1 MSCONS_MSG_INFO, 2
   * ZAEHLPUNKT. Reordering elemDefs without renumbering these constants would pair each typed
   * accessor with the wrong definition.
   */
  public static final int elemId_MSCONS_MSG_INFO = 1;
  public static final int elemId_ZAEHLPUNKT = 2;

  /**
   * Each entry names the child tag and its ECOUNT_ElementType. The entry's position in this array
   * is the id used by the accessors and the setPageable methods below.
   */
  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("MSCN_ZAEHLPUNKTE", 0, -1, ECOUNT_ElementType.MSCN_ZAEHLPUNKTE),
    new ECOUNT_ElementDefinition("MSCONS_MSG_INFO", 0, -1, ECOUNT_ElementType.MSCONS_MSG_INFO),
    new ECOUNT_ElementDefinition("ZAEHLPUNKT", 0, -1, ECOUNT_ElementType.ZAEHLPUNKT),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public MSCONS() {
    // Delegates to the one-argument constructor with a null parent and then to the three-argument
    // one with no factory, so no handler is inherited.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public MSCONS(Element parent) {
    // A non-null parent that is not an ECOUNT_Element makes this cast throw ClassCastException. A
    // null parent is accepted.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public MSCONS(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // The base constructor receives the fixed element type MSCONS together with the parent and
    // factory.
    super(parent, ECOUNT_ElementType.MSCONS, elemFactory);
    // The parent's handler is copied only at this point. Without a parent, events reach no one
    // until setElementHandler is called.
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        // Routed through setElementHandler so the handler is sorted into the typed or the generic
        // field.
        setElementHandler(h);
      }
    }
  }

  /**
   * Returns the constant "MSCONS" for every instance.
   */
  public String getTypeName() { return myName; }

  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  /**
   * Returns the shared static array itself rather than a copy, so changing an entry would affect
   * every MSCONS instance.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  /**
   * Supplies the three child definitions that the elemId_ constants index into.
   */
  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_ABSENDER_BUNDESLAND() {
    // Static, so the id is available without an instance. The value is the same as
    // att_ABSENDER_BUNDESLAND.
    return att_ABSENDER_BUNDESLAND;
  }

  /**
   * Returns the value of attribute ABSENDER_BUNDESLAND.
   */
  public String getAtt_ABSENDER_BUNDESLAND() { return _getAttribute(att_ABSENDER_BUNDESLAND); }

  public void setAtt_ABSENDER_BUNDESLAND(String value) throws ElementFormatException {
    // An ElementFormatException from _setAttribute reaches the caller unchanged as a checked
    // exception. Every String setter in this class behaves this way, and none wraps it in
    // XMLRuntimeException.
    _setAttribute(att_ABSENDER_BUNDESLAND, value);
  }

  public static final int getAttId_ABSENDER_ID() {
    return att_ABSENDER_ID;
  }

  /**
   * Returns the value of attribute ABSENDER_ID.
   */
  public String getAtt_ABSENDER_ID() { return _getAttribute(att_ABSENDER_ID); }

  public void setAtt_ABSENDER_ID(String value) throws ElementFormatException {
    // Uses id 1. ABSENDER_ID_TYP, with id 2, is a separate entry with its own setter.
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

  public static final int getAttId_ABSENDER_LAND() {
    return att_ABSENDER_LAND;
  }

  /**
   * Returns the value of attribute ABSENDER_LAND.
   */
  public String getAtt_ABSENDER_LAND() { return _getAttribute(att_ABSENDER_LAND); }

  public void setAtt_ABSENDER_LAND(String value) throws ElementFormatException {
    _setAttribute(att_ABSENDER_LAND, value);
  }

  public static final int getAttId_ABSENDER_NAME() {
    return att_ABSENDER_NAME;
  }

  /**
   * Returns the value of attribute ABSENDER_NAME.
   */
  public String getAtt_ABSENDER_NAME() { return _getAttribute(att_ABSENDER_NAME); }

  public void setAtt_ABSENDER_NAME(String value) throws ElementFormatException {
    _setAttribute(att_ABSENDER_NAME, value);
  }

  public static final int getAttId_ABSENDER_ORT() {
    return att_ABSENDER_ORT;
  }

  /**
   * Returns the value of attribute ABSENDER_ORT.
   */
  public String getAtt_ABSENDER_ORT() { return _getAttribute(att_ABSENDER_ORT); }

  public void setAtt_ABSENDER_ORT(String value) throws ElementFormatException {
    _setAttribute(att_ABSENDER_ORT, value);
  }

  public static final int getAttId_ABSENDER_PLZ() {
    return att_ABSENDER_PLZ;
  }

  /**
   * Returns the value of attribute ABSENDER_PLZ.
   */
  public String getAtt_ABSENDER_PLZ() { return _getAttribute(att_ABSENDER_PLZ); }

  public void setAtt_ABSENDER_PLZ(String value) throws ElementFormatException {
    _setAttribute(att_ABSENDER_PLZ, value);
  }

  public static final int getAttId_ABSENDER_STRASSE() {
    return att_ABSENDER_STRASSE;
  }

  /**
   * Returns the value of attribute ABSENDER_STRASSE.
   */
  public String getAtt_ABSENDER_STRASSE() { return _getAttribute(att_ABSENDER_STRASSE); }

  public void setAtt_ABSENDER_STRASSE(String value) throws ElementFormatException {
    _setAttribute(att_ABSENDER_STRASSE, value);
  }

  public static final int getAttId_ANSP_EMAIL() {
    return att_ANSP_EMAIL;
  }

  /**
   * Returns the value of attribute ANSP_EMAIL.
   */
  public String getAtt_ANSP_EMAIL() { return _getAttribute(att_ANSP_EMAIL); }

  public void setAtt_ANSP_EMAIL(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_EMAIL, value);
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

  public static final int getAttId_DOC_DATE() {
    return att_DOC_DATE;
  }

  /**
   * Returns the value of attribute DOC_DATE.
   */
  public String getAtt_DOC_DATE() { return _getAttribute(att_DOC_DATE); }

  /**
   * DOC_DATE uses TEXT_FORMATTER at index 15. This setter does no date parsing or range check of
   * its own.
   */
  public void setAtt_DOC_DATE(String value) throws ElementFormatException {
    _setAttribute(att_DOC_DATE, value);
  }

  public static final int getAttId_DOC_FUNCT() {
    return att_DOC_FUNCT;
  }

  /**
   * Returns the value of attribute DOC_FUNCT.
   */
  public String getAtt_DOC_FUNCT() { return _getAttribute(att_DOC_FUNCT); }

  public void setAtt_DOC_FUNCT(String value) throws ElementFormatException {
    _setAttribute(att_DOC_FUNCT, value);
  }

  public static final int getAttId_EMPFAENGER_BUNDESLAND() {
    return att_EMPFAENGER_BUNDESLAND;
  }

  /**
   * Returns the value of attribute EMPFAENGER_BUNDESLAND.
   */
  public String getAtt_EMPFAENGER_BUNDESLAND() { return _getAttribute(att_EMPFAENGER_BUNDESLAND); }

  public void setAtt_EMPFAENGER_BUNDESLAND(String value) throws ElementFormatException {
    _setAttribute(att_EMPFAENGER_BUNDESLAND, value);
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

  public static final int getAttId_EMPFAENGER_LAND() {
    return att_EMPFAENGER_LAND;
  }

  /**
   * Returns the value of attribute EMPFAENGER_LAND.
   */
  public String getAtt_EMPFAENGER_LAND() { return _getAttribute(att_EMPFAENGER_LAND); }

  public void setAtt_EMPFAENGER_LAND(String value) throws ElementFormatException {
    _setAttribute(att_EMPFAENGER_LAND, value);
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

  public static final int getAttId_EMPFAENGER_ORT() {
    return att_EMPFAENGER_ORT;
  }

  /**
   * Returns the value of attribute EMPFAENGER_ORT.
   */
  public String getAtt_EMPFAENGER_ORT() { return _getAttribute(att_EMPFAENGER_ORT); }

  public void setAtt_EMPFAENGER_ORT(String value) throws ElementFormatException {
    _setAttribute(att_EMPFAENGER_ORT, value);
  }

  public static final int getAttId_EMPFAENGER_PLZ() {
    return att_EMPFAENGER_PLZ;
  }

  /**
   * Returns the value of attribute EMPFAENGER_PLZ.
   */
  public String getAtt_EMPFAENGER_PLZ() { return _getAttribute(att_EMPFAENGER_PLZ); }

  public void setAtt_EMPFAENGER_PLZ(String value) throws ElementFormatException {
    _setAttribute(att_EMPFAENGER_PLZ, value);
  }

  public static final int getAttId_EMPFAENGER_STRASSE() {
    return att_EMPFAENGER_STRASSE;
  }

  /**
   * Returns the value of attribute EMPFAENGER_STRASSE.
   */
  public String getAtt_EMPFAENGER_STRASSE() { return _getAttribute(att_EMPFAENGER_STRASSE); }

  public void setAtt_EMPFAENGER_STRASSE(String value) throws ElementFormatException {
    _setAttribute(att_EMPFAENGER_STRASSE, value);
  }

  public static final int getAttId_MSCONS_REF() {
    return att_MSCONS_REF;
  }

  /**
   * Returns the value of attribute MSCONS_REF.
   */
  public String getAtt_MSCONS_REF() { return _getAttribute(att_MSCONS_REF); }

  public void setAtt_MSCONS_REF(String value) throws ElementFormatException {
    _setAttribute(att_MSCONS_REF, value);
  }

  public static final int getAttId_MSCONS_REF_DAT() {
    return att_MSCONS_REF_DAT;
  }

  /**
   * Returns the value of attribute MSCONS_REF_DAT.
   */
  public String getAtt_MSCONS_REF_DAT() { return _getAttribute(att_MSCONS_REF_DAT); }

  /**
   * MSCONS_REF_DAT, at index 26, is text as well. Any date format is left to whoever produces or
   * reads the string.
   */
  public void setAtt_MSCONS_REF_DAT(String value) throws ElementFormatException {
    _setAttribute(att_MSCONS_REF_DAT, value);
  }

  public static final int getAttId_MSG_TYPE_1001() {
    return att_MSG_TYPE_1001;
  }

  /**
   * Returns the value of attribute MSG_TYPE_1001.
   */
  public String getAtt_MSG_TYPE_1001() { return _getAttribute(att_MSG_TYPE_1001); }

  public void setAtt_MSG_TYPE_1001(String value) throws ElementFormatException {
    _setAttribute(att_MSG_TYPE_1001, value);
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

  public static final int getAttId_REQDOC_REF() {
    return att_REQDOC_REF;
  }

  /**
   * Returns the value of attribute REQDOC_REF.
   */
  public String getAtt_REQDOC_REF() { return _getAttribute(att_REQDOC_REF); }

  public void setAtt_REQDOC_REF(String value) throws ElementFormatException {
    _setAttribute(att_REQDOC_REF, value);
  }

  public static final int getAttId_REQDOC_REF_DAT() {
    return att_REQDOC_REF_DAT;
  }

  /**
   * Returns the value of attribute REQDOC_REF_DAT.
   */
  public String getAtt_REQDOC_REF_DAT() { return _getAttribute(att_REQDOC_REF_DAT); }

  /**
   * REQDOC_REF_DAT is index 30 and, like the other date-named attributes, is stored through
   * TEXT_FORMATTER.
   */
  public void setAtt_REQDOC_REF_DAT(String value) throws ElementFormatException {
    _setAttribute(att_REQDOC_REF_DAT, value);
  }

  public static final int getAttId_RFF_SDA() {
    return att_RFF_SDA;
  }

  /**
   * Returns the value of attribute RFF_SDA.
   */
  public String getAtt_RFF_SDA() { return _getAttribute(att_RFF_SDA); }

  public void setAtt_RFF_SDA(String value) throws ElementFormatException {
    _setAttribute(att_RFF_SDA, value);
  }

  public static final int getAttId_SEQ_FIRST_LAST() {
    return att_SEQ_FIRST_LAST;
  }

  /**
   * Returns the value of attribute SEQ_FIRST_LAST.
   */
  public String getAtt_SEQ_FIRST_LAST() { return _getAttribute(att_SEQ_FIRST_LAST); }

  /**
   * SEQ_FIRST_LAST is index 32 and is stored as plain text.
   */
  public void setAtt_SEQ_FIRST_LAST(String value) throws ElementFormatException {
    _setAttribute(att_SEQ_FIRST_LAST, value);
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

  /**
   * SEQ_NR is index 34 and uses TEXT_FORMATTER, so a value such as "7" stays a string. Unlike
   * MENGE in MSCN_QTY, there is no BigDecimal form.
   */
  public void setAtt_SEQ_NR(String value) throws ElementFormatException {
    _setAttribute(att_SEQ_NR, value);
  }

  public static final int getAttId_UNH_REF() {
    return att_UNH_REF;
  }

  /**
   * Returns the value of attribute UNH_REF.
   */
  public String getAtt_UNH_REF() { return _getAttribute(att_UNH_REF); }

  public void setAtt_UNH_REF(String value) throws ElementFormatException {
    _setAttribute(att_UNH_REF, value);
  }

  public static final int getAttId_VERSION() {
    return att_VERSION;
  }

  /**
   * Returns the value of attribute VERSION.
   */
  public String getAtt_VERSION() { return _getAttribute(att_VERSION); }

  /**
   * VERSION is index 36. VERSION_MMMA, index 37, is a separate attribute.
   */
  public void setAtt_VERSION(String value) throws ElementFormatException {
    _setAttribute(att_VERSION, value);
  }

  public static final int getAttId_VERSION_MMMA() {
    return att_VERSION_MMMA;
  }

  /**
   * Returns the value of attribute VERSION_MMMA.
   */
  public String getAtt_VERSION_MMMA() { return _getAttribute(att_VERSION_MMMA); }

  public void setAtt_VERSION_MMMA(String value) throws ElementFormatException {
    _setAttribute(att_VERSION_MMMA, value);
  }

  public static final int getAttId_RMEA_ID() {
    return att_RMEA_ID;
  }

  /**
   * Returns the value of attribute RMEA_ID.
   */
  public String getAtt_RMEA_ID() { return _getAttribute(att_RMEA_ID); }

  /**
   * RMEA_ID uses the highest attribute id, 38.
   */
  public void setAtt_RMEA_ID(String value) throws ElementFormatException {
    _setAttribute(att_RMEA_ID, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_MSCN_ZAEHLPUNKTE() {
    // Static lookup of sub element id 0, the MSCN_ZAEHLPUNKTE entry in elemDefs.
    return elemId_MSCN_ZAEHLPUNKTE;
  }

  /**
   * Adds a new child element of type MSCN_ZAEHLPUNKTE and returns it.
   */
  public MSCN_ZAEHLPUNKTE addElem_MSCN_ZAEHLPUNKTE() {
    // _newSubElement creates a child for elemDefs[0]. The cast expects that child to be an
    // MSCN_ZAEHLPUNKTE and throws ClassCastException otherwise.
    return (MSCN_ZAEHLPUNKTE)_newSubElement(elemId_MSCN_ZAEHLPUNKTE);
  }

  public void addElem_MSCN_ZAEHLPUNKTE(MSCN_ZAEHLPUNKTE elem) {
    // Attaches an MSCN_ZAEHLPUNKTE that was built elsewhere under id 0.
    addSubElement(elemId_MSCN_ZAEHLPUNKTE, elem);
  }

  /**
   * Returns all MSCN_ZAEHLPUNKTE sub elements; an empty array if there is none.
   */
  public MSCN_ZAEHLPUNKTE[] getElems_MSCN_ZAEHLPUNKTE() {
    // The inherited call yields a generic Element array.
    Element[] generic = _getSubElementArray(elemId_MSCN_ZAEHLPUNKTE);
    MSCN_ZAEHLPUNKTE[] ret = new MSCN_ZAEHLPUNKTE[generic.length];
    // Copying into a typed array gives the caller a fresh array on each call. System.arraycopy
    // throws ArrayStoreException if any entry is not an MSCN_ZAEHLPUNKTE.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountMSCN_ZAEHLPUNKTE() {
    // Counts only children stored under id 0.
    return getSubElementCount(elemId_MSCN_ZAEHLPUNKTE);
  }

  public MSCN_ZAEHLPUNKTE getMSCN_ZAEHLPUNKTEAt(int index) {
    // The index goes to the base class together with id 0, so it selects among MSCN_ZAEHLPUNKTE
    // children only.
    return (MSCN_ZAEHLPUNKTE)_getSubElementAt(elemId_MSCN_ZAEHLPUNKTE, index);
  }

  /**
   * Returns the value of the unique MSCN_ZAEHLPUNKTE sub element, or null if it does not exist.
   */
  public String getValue_MSCN_ZAEHLPUNKTE() throws XMLException {
    MSCN_ZAEHLPUNKTE subElem = (MSCN_ZAEHLPUNKTE)_getSubElement(elemId_MSCN_ZAEHLPUNKTE);
    // A missing child yields null without calling getValue.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique MSCN_ZAEHLPUNKTE sub element, or null if it does not exist.
   */
  public MSCN_ZAEHLPUNKTE getMSCN_ZAEHLPUNKTE() throws XMLException {
    return (MSCN_ZAEHLPUNKTE)_getSubElement(elemId_MSCN_ZAEHLPUNKTE);
  }

  /**
   * Marks the sub element MSCN_ZAEHLPUNKTE as pageable or not pageable (for all MSCONS elements).
   */
  public static void setPageable_MSCN_ZAEHLPUNKTE(boolean pageable) {
    // Replaces the static array with the result of addInt or removeInt for id 0.
    // getPagedElementIds reads this field on every call, so the change applies to all MSCONS
    // instances, existing and future.
    pagedElementIds = (pageable) ? addInt(elemId_MSCN_ZAEHLPUNKTE, pagedElementIds)
        : removeInt(elemId_MSCN_ZAEHLPUNKTE, pagedElementIds);
  }

  public static final int getElemId_MSCONS_MSG_INFO() {
    return elemId_MSCONS_MSG_INFO;
  }

  /**
   * Adds a new child element of type MSCONS_MSG_INFO and returns it.
   */
  public MSCONS_MSG_INFO addElem_MSCONS_MSG_INFO() {
    // Uses id 1, the MSCONS_MSG_INFO entry of elemDefs. The cast fails with ClassCastException if
    // a different type is created.
    return (MSCONS_MSG_INFO)_newSubElement(elemId_MSCONS_MSG_INFO);
  }

  public void addElem_MSCONS_MSG_INFO(MSCONS_MSG_INFO elem) {
    // Attaches an already built MSCONS_MSG_INFO under id 1.
    addSubElement(elemId_MSCONS_MSG_INFO, elem);
  }

  /**
   * Returns all MSCONS_MSG_INFO sub elements; an empty array if there is none.
   */
  public MSCONS_MSG_INFO[] getElems_MSCONS_MSG_INFO() {
    Element[] generic = _getSubElementArray(elemId_MSCONS_MSG_INFO);
    MSCONS_MSG_INFO[] ret = new MSCONS_MSG_INFO[generic.length];
    // A fresh typed copy on each call. A non-MSCONS_MSG_INFO entry would make arraycopy throw
    // ArrayStoreException.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountMSCONS_MSG_INFO() {
    return getSubElementCount(elemId_MSCONS_MSG_INFO);
  }

  public MSCONS_MSG_INFO getMSCONS_MSG_INFOAt(int index) {
    // The index selects among MSCONS_MSG_INFO children only, because id 1 is passed with it.
    return (MSCONS_MSG_INFO)_getSubElementAt(elemId_MSCONS_MSG_INFO, index);
  }

  /**
   * Returns the value of the unique MSCONS_MSG_INFO sub element, or null if it does not exist.
   */
  public String getValue_MSCONS_MSG_INFO() throws XMLException {
    MSCONS_MSG_INFO subElem = (MSCONS_MSG_INFO)_getSubElement(elemId_MSCONS_MSG_INFO);
    // Null when no MSCONS_MSG_INFO child exists; getValue is called only on a present child.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique MSCONS_MSG_INFO sub element, or null if it does not exist.
   */
  public MSCONS_MSG_INFO getMSCONS_MSG_INFO() throws XMLException {
    return (MSCONS_MSG_INFO)_getSubElement(elemId_MSCONS_MSG_INFO);
  }

  /**
   * Marks the sub element MSCONS_MSG_INFO as pageable or not pageable (for all MSCONS elements).
   */
  public static void setPageable_MSCONS_MSG_INFO(boolean pageable) {
    // Adds or removes id 1 in the shared static list. Paging for ids 0 and 2 is unchanged.
    pagedElementIds = (pageable) ? addInt(elemId_MSCONS_MSG_INFO, pagedElementIds)
        : removeInt(elemId_MSCONS_MSG_INFO, pagedElementIds);
  }

  public static final int getElemId_ZAEHLPUNKT() {
    return elemId_ZAEHLPUNKT;
  }

  /**
   * Adds a new child element of type ZAEHLPUNKT and returns it.
   */
  public ZAEHLPUNKT addElem_ZAEHLPUNKT() {
    // Uses id 2, the ZAEHLPUNKT entry of elemDefs, and casts the created child to ZAEHLPUNKT.
    return (ZAEHLPUNKT)_newSubElement(elemId_ZAEHLPUNKT);
  }

  public void addElem_ZAEHLPUNKT(ZAEHLPUNKT elem) {
    // Attaches an already built ZAEHLPUNKT under id 2.
    addSubElement(elemId_ZAEHLPUNKT, elem);
  }

  /**
   * Returns all ZAEHLPUNKT sub elements; an empty array if there is none.
   */
  public ZAEHLPUNKT[] getElems_ZAEHLPUNKT() {
    Element[] generic = _getSubElementArray(elemId_ZAEHLPUNKT);
    ZAEHLPUNKT[] ret = new ZAEHLPUNKT[generic.length];
    // A fresh typed copy on each call. A non-ZAEHLPUNKT entry would make arraycopy throw
    // ArrayStoreException.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountZAEHLPUNKT() {
    return getSubElementCount(elemId_ZAEHLPUNKT);
  }

  public ZAEHLPUNKT getZAEHLPUNKTAt(int index) {
    // The index selects among ZAEHLPUNKT children only, because id 2 is passed with it.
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
    // Reads one child through _getSubElement. getElems_ZAEHLPUNKT and getZAEHLPUNKTAt give access
    // to every ZAEHLPUNKT child.
    return (ZAEHLPUNKT)_getSubElement(elemId_ZAEHLPUNKT);
  }

  /**
   * Marks the sub element ZAEHLPUNKT as pageable or not pageable (for all MSCONS elements).
   */
  public static void setPageable_ZAEHLPUNKT(boolean pageable) {
    // Adds or removes id 2 in the list shared by all MSCONS instances.
    pagedElementIds = (pageable) ? addInt(elemId_ZAEHLPUNKT, pagedElementIds)
        : removeInt(elemId_ZAEHLPUNKT, pagedElementIds);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * setElementHandler keeps ecount_Handler and handler exclusive, so at most one is non-null. Both
   * are transient and are skipped by serialization.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // Returns the typed handler if set, otherwise the generic one, otherwise null. Children
    // constructed with this element as parent inherit whatever this returns at that moment.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // An ECOUNT_Handler gets typed callbacks such as handle_MSCONS; any other ElementHandler gets
    // only the generic ones. Passing null clears both fields.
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
      // The typed callback takes priority. While an ECOUNT_Handler is set, the generic
      // handleElementAttributes is not called.
      ecount_Handler.handle_MSCONS_Attributes(this);
    } else if(handler != null) {
      // Generic fallback, used only when a non-ECOUNT handler was set.
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      // After this call both fields are cleared, so children created afterwards inherit no
      // handler. If the callback throws XMLException, the clearing is skipped and the handler
      // stays attached.
      ecount_Handler.handle_MSCONS(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    handler = null;
  }

  /**
   * Static, so one paging list serves every MSCONS instance. It starts as null and is replaced
   * only by the three setPageable methods.
   */
  private static int[] pagedElementIds = null;

  /**
   * Returns the current static list, which is null until a setPageable method has assigned it.
   */
  protected int[] getPagedElementIds() { return pagedElementIds; }
}
