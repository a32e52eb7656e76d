/*
 * Models one IFTSTA_WIM_STATUS XML element: 38 optional text attributes, each addressed by an
 * integer id, and two child groups, IFTSTA_INFOS and NAD. The static tables attFormatters, attDefs
 * and elemDefs reach the inherited base class through the protected getters. Every typed accessor
 * passes an id that indexes those tables to an inherited generic method, so ids and table order
 * must stay in step. The hooks _attributesComplete and _elementComplete pass the element to
 * whichever handler is set. The second hook also clears that handler, so it has to be the last of
 * the two to run. Paging of children is one static array shared by all instances of this class.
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
 * Represents the XML element IFTSTA_WIM_STATUS with the attributes STATUS_KATEGORIE, STATUS,
 * STATUS_DETAIL, STATUS_EBD, PRUEF_IDENTIFIKATOR, ZEITSPANNE, FERTIG_DAT, TURNUS_AUSLESUNG,
 * VERTRAGSENDE, STATUS_AENDERUNGS_ZEITPUNKT, LIEFER_DAT, VERARB_BEGINN_DAT, VERARB_ENDE_DAT,
 * ANGEBOTSNR, ANFRAGENR, REF_NACHRICHT, REF_VORGANG, REF_ANFRAGENACHRICHT, REF_MELDEPUNKT,
 * REF_PREIS, REF_BESTELLUNG, ABLEHNUNG_POS_NR, ABLEHNUNG_TEXT, ERSTEINBAU_START, ERSTEINBAU_ENDE,
 * TARIFSTUFE, TARIFSTUFE_MENGE, TARIFSTUFE_EINHEIT, MSB_MP_ID, MSB_MP_ID_TYP, MDL_MP_ID,
 * MDL_MP_ID_TYP, REF_ACE, ANSP_NAME, ANSP_MAIL, ANSP_TEL, ANSP_TEL2, ANSP_MOB and the sub elements
 * IFTSTA_INFOS, NAD.
 */
public class IFTSTA_WIM_STATUS extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * Fixed serialization version. The two handler fields further down are transient, so a
   * deserialized element has no handler and raises no events until setElementHandler is called
   * again.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "IFTSTA_WIM_STATUS";

  /**
   * getContentType returns this value. It pairs with the null content formatter below: the element
   * holds child elements, not a text value of its own.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  /**
   * Null because no text content is formatted for this element. getContentFormatter hands this
   * null to the base class.
   */
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_STATUS_KATEGORIE = 0;
  /**
   * Each attribute has an id constant and a name constant. The id is the position of its entries
   * in attFormatters and attDefs, so STATUS_KATEGORIE, id 0, uses attFormatters[0] and attDefs[0].
   */
  public static final String attName_STATUS_KATEGORIE = "STATUS_KATEGORIE";
  public static final int att_STATUS = 1;
  public static final String attName_STATUS = "STATUS";
  public static final int att_STATUS_DETAIL = 2;
  public static final String attName_STATUS_DETAIL = "STATUS_DETAIL";
  public static final int att_STATUS_EBD = 3;
  public static final String attName_STATUS_EBD = "STATUS_EBD";
  public static final int att_PRUEF_IDENTIFIKATOR = 4;
  public static final String attName_PRUEF_IDENTIFIKATOR = "PRUEF_IDENTIFIKATOR";
  /**
   * Ids run from 0 to 37 with no gaps. Inserting an attribute in the middle means renumbering
   * every later id and reordering both tables to match.
   */
  public static final int att_ZEITSPANNE = 5;
  public static final String attName_ZEITSPANNE = "ZEITSPANNE";
  public static final int att_FERTIG_DAT = 6;
  public static final String attName_FERTIG_DAT = "FERTIG_DAT";
  public static final int att_TURNUS_AUSLESUNG = 7;
  public static final String attName_TURNUS_AUSLESUNG = "TURNUS_AUSLESUNG";
  public static final int att_VERTRAGSENDE = 8;
  public static final String attName_VERTRAGSENDE = "VERTRAGSENDE";
  public static final int att_STATUS_AENDERUNGS_ZEITPUNKT = 9;
  public static final String attName_STATUS_AENDERUNGS_ZEITPUNKT = "STATUS_AENDERUNGS_ZEITPUNKT";
  /**
   * LIEFER_DAT is id 10, so its getter and setter read and write slot 10, whose definition is
   * attDefs[10], built with attFormatters[10].
   */
  public static final int att_LIEFER_DAT = 10;
  public static final String attName_LIEFER_DAT = "LIEFER_DAT";
  public static final int att_VERARB_BEGINN_DAT = 11;
  public static final String attName_VERARB_BEGINN_DAT = "VERARB_BEGINN_DAT";
  public static final int att_VERARB_ENDE_DAT = 12;
  public static final String attName_VERARB_ENDE_DAT = "VERARB_ENDE_DAT";
  public static final int att_ANGEBOTSNR = 13;
  public static final String attName_ANGEBOTSNR = "ANGEBOTSNR";
  public static final int att_ANFRAGENR = 14;
  public static final String attName_ANFRAGENR = "ANFRAGENR";
  public static final int att_REF_NACHRICHT = 15;
  public static final String attName_REF_NACHRICHT = "REF_NACHRICHT";
  public static final int att_REF_VORGANG = 16;
  public static final String attName_REF_VORGANG = "REF_VORGANG";
  public static final int att_REF_ANFRAGENACHRICHT = 17;
  public static final String attName_REF_ANFRAGENACHRICHT = "REF_ANFRAGENACHRICHT";
  public static final int att_REF_MELDEPUNKT = 18;
  public static final String attName_REF_MELDEPUNKT = "REF_MELDEPUNKT";
  public static final int att_REF_PREIS = 19;
  public static final String attName_REF_PREIS = "REF_PREIS";
  public static final int att_REF_BESTELLUNG = 20;
  public static final String attName_REF_BESTELLUNG = "REF_BESTELLUNG";
  public static final int att_ABLEHNUNG_POS_NR = 21;
  public static final String attName_ABLEHNUNG_POS_NR = "ABLEHNUNG_POS_NR";
  /**
   * ABLEHNUNG_TEXT, id 22, is addressed only through this number. A name lookup would need
   * attName_ABLEHNUNG_TEXT or the name stored in attDefs[22].
   */
  public static final int att_ABLEHNUNG_TEXT = 22;
  public static final String attName_ABLEHNUNG_TEXT = "ABLEHNUNG_TEXT";
  public static final int att_ERSTEINBAU_START = 23;
  public static final String attName_ERSTEINBAU_START = "ERSTEINBAU_START";
  public static final int att_ERSTEINBAU_ENDE = 24;
  public static final String attName_ERSTEINBAU_ENDE = "ERSTEINBAU_ENDE";
  public static final int att_TARIFSTUFE = 25;
  public static final String attName_TARIFSTUFE = "TARIFSTUFE";
  public static final int att_TARIFSTUFE_MENGE = 26;
  public static final String attName_TARIFSTUFE_MENGE = "TARIFSTUFE_MENGE";
  public static final int att_TARIFSTUFE_EINHEIT = 27;
  public static final String attName_TARIFSTUFE_EINHEIT = "TARIFSTUFE_EINHEIT";
  public static final int att_MSB_MP_ID = 28;
  public static final String attName_MSB_MP_ID = "MSB_MP_ID";
  public static final int att_MSB_MP_ID_TYP = 29;
  public static final String attName_MSB_MP_ID_TYP = "MSB_MP_ID_TYP";
  public static final int att_MDL_MP_ID = 30;
  public static final String attName_MDL_MP_ID = "MDL_MP_ID";
  public static final int att_MDL_MP_ID_TYP = 31;
  public static final String attName_MDL_MP_ID_TYP = "MDL_MP_ID_TYP";
  /**
   * REF_ACE is id 32. Keeping it in the same position in both tables is what lets attDefs[32] and
   * attFormatters[32] describe the same attribute.
   */
  public static final int att_REF_ACE = 32;
  public static final String attName_REF_ACE = "REF_ACE";
  public static final int att_ANSP_NAME = 33;
  public static final String attName_ANSP_NAME = "ANSP_NAME";
  public static final int att_ANSP_MAIL = 34;
  public static final String attName_ANSP_MAIL = "ANSP_MAIL";
  public static final int att_ANSP_TEL = 35;
  public static final String attName_ANSP_TEL = "ANSP_TEL";
  public static final int att_ANSP_TEL2 = 36;
  public static final String attName_ANSP_TEL2 = "ANSP_TEL2";
  /**
   * ANSP_MOB has the highest id, 37, so both attribute tables must hold exactly 38 entries, as
   * they do below.
   */
  public static final int att_ANSP_MOB = 37;
  public static final String attName_ANSP_MOB = "ANSP_MOB";

  /**
   * Indexed by attribute id. All 38 entries are TEXT_FORMATTER, so every attribute is handled as
   * plain text, including those whose names mention dates, amounts or numbers.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// STATUS_KATEGORIE
    IDataFormatter.TEXT_FORMATTER,// STATUS
    IDataFormatter.TEXT_FORMATTER,// STATUS_DETAIL
    IDataFormatter.TEXT_FORMATTER,// STATUS_EBD
    IDataFormatter.TEXT_FORMATTER,// PRUEF_IDENTIFIKATOR
    IDataFormatter.TEXT_FORMATTER,// ZEITSPANNE
    IDataFormatter.TEXT_FORMATTER,// FERTIG_DAT
    IDataFormatter.TEXT_FORMATTER,// TURNUS_AUSLESUNG
    IDataFormatter.TEXT_FORMATTER,// VERTRAGSENDE
    IDataFormatter.TEXT_FORMATTER,// STATUS_AENDERUNGS_ZEITPUNKT
    IDataFormatter.TEXT_FORMATTER,// LIEFER_DAT
    IDataFormatter.TEXT_FORMATTER,// VERARB_BEGINN_DAT
    IDataFormatter.TEXT_FORMATTER,// VERARB_ENDE_DAT
    IDataFormatter.TEXT_FORMATTER,// ANGEBOTSNR
    IDataFormatter.TEXT_FORMATTER,// ANFRAGENR
    IDataFormatter.TEXT_FORMATTER,// REF_NACHRICHT
    IDataFormatter.TEXT_FORMATTER,// REF_VORGANG
    IDataFormatter.TEXT_FORMATTER,// REF_ANFRAGENACHRICHT
    IDataFormatter.TEXT_FORMATTER,// REF_MELDEPUNKT
    IDataFormatter.TEXT_FORMATTER,// REF_PREIS
    IDataFormatter.TEXT_FORMATTER,// REF_BESTELLUNG
    IDataFormatter.TEXT_FORMATTER,// ABLEHNUNG_POS_NR
    IDataFormatter.TEXT_FORMATTER,// ABLEHNUNG_TEXT
    IDataFormatter.TEXT_FORMATTER,// ERSTEINBAU_START
    IDataFormatter.TEXT_FORMATTER,// ERSTEINBAU_ENDE
    IDataFormatter.TEXT_FORMATTER,// TARIFSTUFE
    IDataFormatter.TEXT_FORMATTER,// TARIFSTUFE_MENGE
    IDataFormatter.TEXT_FORMATTER,// TARIFSTUFE_EINHEIT
    IDataFormatter.TEXT_FORMATTER,// MSB_MP_ID
    IDataFormatter.TEXT_FORMATTER,// MSB_MP_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// MDL_MP_ID
    IDataFormatter.TEXT_FORMATTER,// MDL_MP_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// REF_ACE
    IDataFormatter.TEXT_FORMATTER,// ANSP_NAME
    IDataFormatter.TEXT_FORMATTER,// ANSP_MAIL
    IDataFormatter.TEXT_FORMATTER,// ANSP_TEL
    IDataFormatter.TEXT_FORMATTER,// ANSP_TEL2
    IDataFormatter.TEXT_FORMATTER,// ANSP_MOB
  };

  /**
   * Each definition combines the name constant, USE_OPTIONAL and the formatter at the same index.
   * For example, entry 9 is STATUS_AENDERUNGS_ZEITPUNKT with attFormatters[9]. Static initializers
   * run in textual order, so attFormatters must stay declared above this array. Moved below it,
   * attFormatters would still be null here, and the class would fail to initialize.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_STATUS_KATEGORIE, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_STATUS, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_STATUS_DETAIL, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_STATUS_EBD, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_PRUEF_IDENTIFIKATOR, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_ZEITSPANNE, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_FERTIG_DAT, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_TURNUS_AUSLESUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_VERTRAGSENDE, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_STATUS_AENDERUNGS_ZEITPUNKT, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_LIEFER_DAT, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_VERARB_BEGINN_DAT, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_VERARB_ENDE_DAT, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_ANGEBOTSNR, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_ANFRAGENR, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_REF_NACHRICHT, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_REF_VORGANG, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_REF_ANFRAGENACHRICHT, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_REF_MELDEPUNKT, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_REF_PREIS, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_REF_BESTELLUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
    new AttributeDefinition2(attName_ABLEHNUNG_POS_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[21]),
    new AttributeDefinition2(attName_ABLEHNUNG_TEXT, AttributeDefinition.USE_OPTIONAL, attFormatters[22]),
    new AttributeDefinition2(attName_ERSTEINBAU_START, AttributeDefinition.USE_OPTIONAL, attFormatters[23]),
    new AttributeDefinition2(attName_ERSTEINBAU_ENDE, AttributeDefinition.USE_OPTIONAL, attFormatters[24]),
    new AttributeDefinition2(attName_TARIFSTUFE, AttributeDefinition.USE_OPTIONAL, attFormatters[25]),
    new AttributeDefinition2(attName_TARIFSTUFE_MENGE, AttributeDefinition.USE_OPTIONAL, attFormatters[26]),
    new AttributeDefinition2(attName_TARIFSTUFE_EINHEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[27]),
    new AttributeDefinition2(attName_MSB_MP_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[28]),
    new AttributeDefinition2(attName_MSB_MP_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[29]),
    new AttributeDefinition2(attName_MDL_MP_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[30]),
    new AttributeDefinition2(attName_MDL_MP_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[31]),
    new AttributeDefinition2(attName_REF_ACE, AttributeDefinition.USE_OPTIONAL, attFormatters[32]),
    new AttributeDefinition2(attName_ANSP_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[33]),
    new AttributeDefinition2(attName_ANSP_MAIL, AttributeDefinition.USE_OPTIONAL, attFormatters[34]),
    new AttributeDefinition2(attName_ANSP_TEL, AttributeDefinition.USE_OPTIONAL, attFormatters[35]),
    new AttributeDefinition2(attName_ANSP_TEL2, AttributeDefinition.USE_OPTIONAL, attFormatters[36]),
    new AttributeDefinition2(attName_ANSP_MOB, AttributeDefinition.USE_OPTIONAL, attFormatters[37]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_IFTSTA_INFOS = 0;
  /**
   * NAD is the child group with id 1, the position of its definition in elemDefs.
   */
  public static final int elemId_NAD = 1;

  /**
   * Entry 0 is IFTSTA_INFOS and entry 1 is NAD, matching the two id constants. Each entry gives
   * the child tag name and its ECOUNT_ElementType, and both pass the same two numeric arguments.
   */
  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("IFTSTA_INFOS", 0, -1, ECOUNT_ElementType.IFTSTA_INFOS),
    new ECOUNT_ElementDefinition("NAD", 0, -1, ECOUNT_ElementType.NAD),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public IFTSTA_WIM_STATUS() {
    // The cast gives the null a static type, so this call goes to the one-argument constructor,
    // which then adds a null factory.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public IFTSTA_WIM_STATUS(Element parent) {
    // The cast throws ClassCastException when the parent is an Element that is not an
    // ECOUNT_Element. A null parent passes the cast unchanged.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public IFTSTA_WIM_STATUS(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // The base constructor must run first. The parent's handler can only be copied after it has
    // run, because setElementHandler writes this object's fields.
    super(parent, ECOUNT_ElementType.IFTSTA_WIM_STATUS, elemFactory);
    if(parent != null) {
      // The new child starts with the same event target as its parent. Once the parent's
      // _elementComplete has cleared that target, children created afterwards get none.
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        // Routed through setElementHandler so that an ECOUNT_Handler lands in the typed slot and
        // any other handler in the generic slot.
        setElementHandler(h);
      }
    }
  }

  /**
   * Returns the tag name constant, the same for every instance.
   */
  public String getTypeName() { return myName; }

  /**
   * Always ELEM_ONLY for this type.
   */
  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  /**
   * Returns the shared static array itself, not a copy, so writing into it changes the definitions
   * for every IFTSTA_WIM_STATUS.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  /**
   * Returns the static elemDefs array. Its positions are the ids that the child accessors below
   * pass on.
   */
  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  /**
   * The shared formatter table, indexed by the same attribute ids as attDefs.
   */
  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_STATUS_KATEGORIE() {
    // Static, so callers can get the id without an instance, for example to use the generic
    // id-based calls of the base class.
    return att_STATUS_KATEGORIE;
  }

  /**
   * Returns the value of attribute STATUS_KATEGORIE.
   */
  public String getAtt_STATUS_KATEGORIE() { return _getAttribute(att_STATUS_KATEGORIE); }

  /**
   * Passes id 0 and the value to the inherited _setAttribute. Any ElementFormatException comes
   * from that call, which has the attribute's definition and formatter at index 0.
   */
  public void setAtt_STATUS_KATEGORIE(String value) throws ElementFormatException {
    _setAttribute(att_STATUS_KATEGORIE, value);
  }

  public static final int getAttId_STATUS() {
    // Returns 1, the slot of STATUS in both attribute tables.
    return att_STATUS;
  }

  /**
   * Returns the value of attribute STATUS.
   */
  public String getAtt_STATUS() { return _getAttribute(att_STATUS); }

  /**
   * Writes slot 1. Using a wrong id constant here would silently store the value under another
   * attribute's definition.
   */
  public void setAtt_STATUS(String value) throws ElementFormatException {
    _setAttribute(att_STATUS, value);
  }

  public static final int getAttId_STATUS_DETAIL() {
    return att_STATUS_DETAIL;
  }

  /**
   * Returns the value of attribute STATUS_DETAIL.
   */
  public String getAtt_STATUS_DETAIL() { return _getAttribute(att_STATUS_DETAIL); }

  public void setAtt_STATUS_DETAIL(String value) throws ElementFormatException {
    _setAttribute(att_STATUS_DETAIL, value);
  }

  public static final int getAttId_STATUS_EBD() {
    // Returns 3, the index that getAtt_STATUS_EBD and setAtt_STATUS_EBD pass on.
    return att_STATUS_EBD;
  }

  /**
   * Returns the value of attribute STATUS_EBD.
   */
  public String getAtt_STATUS_EBD() { return _getAttribute(att_STATUS_EBD); }

  public void setAtt_STATUS_EBD(String value) throws ElementFormatException {
    _setAttribute(att_STATUS_EBD, value);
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

  public static final int getAttId_ZEITSPANNE() {
    return att_ZEITSPANNE;
  }

  /**
   * Returns the value of attribute ZEITSPANNE.
   */
  public String getAtt_ZEITSPANNE() { return _getAttribute(att_ZEITSPANNE); }

  /**
   * Stores the value through the generic setter at id 5. With TEXT_FORMATTER at attFormatters[5],
   * the value is treated as text.
   */
  public void setAtt_ZEITSPANNE(String value) throws ElementFormatException {
    _setAttribute(att_ZEITSPANNE, value);
  }

  public static final int getAttId_FERTIG_DAT() {
    return att_FERTIG_DAT;
  }

  /**
   * Returns the value of attribute FERTIG_DAT.
   */
  public String getAtt_FERTIG_DAT() { return _getAttribute(att_FERTIG_DAT); }

  public void setAtt_FERTIG_DAT(String value) throws ElementFormatException {
    _setAttribute(att_FERTIG_DAT, value);
  }

  public static final int getAttId_TURNUS_AUSLESUNG() {
    return att_TURNUS_AUSLESUNG;
  }

  /**
   * Returns the value of attribute TURNUS_AUSLESUNG.
   */
  public String getAtt_TURNUS_AUSLESUNG() { return _getAttribute(att_TURNUS_AUSLESUNG); }

  public void setAtt_TURNUS_AUSLESUNG(String value) throws ElementFormatException {
    _setAttribute(att_TURNUS_AUSLESUNG, value);
  }

  public static final int getAttId_VERTRAGSENDE() {
    return att_VERTRAGSENDE;
  }

  /**
   * Returns the value of attribute VERTRAGSENDE.
   */
  public String getAtt_VERTRAGSENDE() { return _getAttribute(att_VERTRAGSENDE); }

  /**
   * Writes id 8. Every attribute setter follows this pattern, differing only in the id constant
   * passed.
   */
  public void setAtt_VERTRAGSENDE(String value) throws ElementFormatException {
    _setAttribute(att_VERTRAGSENDE, value);
  }

  public static final int getAttId_STATUS_AENDERUNGS_ZEITPUNKT() {
    return att_STATUS_AENDERUNGS_ZEITPUNKT;
  }

  /**
   * Returns the value of attribute STATUS_AENDERUNGS_ZEITPUNKT.
   */
  public String getAtt_STATUS_AENDERUNGS_ZEITPUNKT() { return _getAttribute(att_STATUS_AENDERUNGS_ZEITPUNKT); }

  public void setAtt_STATUS_AENDERUNGS_ZEITPUNKT(String value) throws ElementFormatException {
    // Id 9 holds the longest attribute name. Only the number is passed here; the name comes from
    // attDefs[9].
    _setAttribute(att_STATUS_AENDERUNGS_ZEITPUNKT, value);
  }

  public static final int getAttId_LIEFER_DAT() {
    return att_LIEFER_DAT;
  }

  /**
   * Returns the value of attribute LIEFER_DAT.
   */
  public String getAtt_LIEFER_DAT() { return _getAttribute(att_LIEFER_DAT); }

  public void setAtt_LIEFER_DAT(String value) throws ElementFormatException {
    _setAttribute(att_LIEFER_DAT, value);
  }

  public static final int getAttId_VERARB_BEGINN_DAT() {
    return att_VERARB_BEGINN_DAT;
  }

  /**
   * Returns the value of attribute VERARB_BEGINN_DAT.
   */
  public String getAtt_VERARB_BEGINN_DAT() { return _getAttribute(att_VERARB_BEGINN_DAT); }

  public void setAtt_VERARB_BEGINN_DAT(String value) throws ElementFormatException {
    // Writes id 11. The start and end attributes, ids 11 and 12, are independent slots, and the
    // code does not compare them.
    _setAttribute(att_VERARB_BEGINN_DAT, value);
  }

  public static final int getAttId_VERARB_ENDE_DAT() {
    return att_VERARB_ENDE_DAT;
  }

  /**
   * Returns the value of attribute VERARB_ENDE_DAT.
   */
  public String getAtt_VERARB_ENDE_DAT() { return _getAttribute(att_VERARB_ENDE_DAT); }

  public void setAtt_VERARB_ENDE_DAT(String value) throws ElementFormatException {
    _setAttribute(att_VERARB_ENDE_DAT, value);
  }

  public static final int getAttId_ANGEBOTSNR() {
    return att_ANGEBOTSNR;
  }

  /**
   * Returns the value of attribute ANGEBOTSNR.
   */
  public String getAtt_ANGEBOTSNR() { return _getAttribute(att_ANGEBOTSNR); }

  public void setAtt_ANGEBOTSNR(String value) throws ElementFormatException {
    _setAttribute(att_ANGEBOTSNR, value);
  }

  public static final int getAttId_ANFRAGENR() {
    return att_ANFRAGENR;
  }

  /**
   * Returns the value of attribute ANFRAGENR.
   */
  public String getAtt_ANFRAGENR() { return _getAttribute(att_ANFRAGENR); }

  public void setAtt_ANFRAGENR(String value) throws ElementFormatException {
    _setAttribute(att_ANFRAGENR, value);
  }

  public static final int getAttId_REF_NACHRICHT() {
    return att_REF_NACHRICHT;
  }

  /**
   * Returns the value of attribute REF_NACHRICHT.
   */
  public String getAtt_REF_NACHRICHT() { return _getAttribute(att_REF_NACHRICHT); }

  public void setAtt_REF_NACHRICHT(String value) throws ElementFormatException {
    _setAttribute(att_REF_NACHRICHT, value);
  }

  public static final int getAttId_REF_VORGANG() {
    return att_REF_VORGANG;
  }

  /**
   * Returns the value of attribute REF_VORGANG.
   */
  public String getAtt_REF_VORGANG() { return _getAttribute(att_REF_VORGANG); }

  public void setAtt_REF_VORGANG(String value) throws ElementFormatException {
    // Writes id 16. Each REF_ attribute, ids 15 to 20 and 32, is a separate optional text slot.
    _setAttribute(att_REF_VORGANG, value);
  }

  public static final int getAttId_REF_ANFRAGENACHRICHT() {
    return att_REF_ANFRAGENACHRICHT;
  }

  /**
   * Returns the value of attribute REF_ANFRAGENACHRICHT.
   */
  public String getAtt_REF_ANFRAGENACHRICHT() { return _getAttribute(att_REF_ANFRAGENACHRICHT); }

  public void setAtt_REF_ANFRAGENACHRICHT(String value) throws ElementFormatException {
    _setAttribute(att_REF_ANFRAGENACHRICHT, value);
  }

  public static final int getAttId_REF_MELDEPUNKT() {
    return att_REF_MELDEPUNKT;
  }

  /**
   * Returns the value of attribute REF_MELDEPUNKT.
   */
  public String getAtt_REF_MELDEPUNKT() { return _getAttribute(att_REF_MELDEPUNKT); }

  public void setAtt_REF_MELDEPUNKT(String value) throws ElementFormatException {
    _setAttribute(att_REF_MELDEPUNKT, value);
  }

  public static final int getAttId_REF_PREIS() {
    return att_REF_PREIS;
  }

  /**
   * Returns the value of attribute REF_PREIS.
   */
  public String getAtt_REF_PREIS() { return _getAttribute(att_REF_PREIS); }

  public void setAtt_REF_PREIS(String value) throws ElementFormatException {
    _setAttribute(att_REF_PREIS, value);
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

  public static final int getAttId_ABLEHNUNG_POS_NR() {
    return att_ABLEHNUNG_POS_NR;
  }

  /**
   * Returns the value of attribute ABLEHNUNG_POS_NR.
   */
  public String getAtt_ABLEHNUNG_POS_NR() { return _getAttribute(att_ABLEHNUNG_POS_NR); }

  public void setAtt_ABLEHNUNG_POS_NR(String value) throws ElementFormatException {
    // Writes id 21. Even though the name mentions a number, its formatter is TEXT_FORMATTER, like
    // every other attribute.
    _setAttribute(att_ABLEHNUNG_POS_NR, value);
  }

  public static final int getAttId_ABLEHNUNG_TEXT() {
    return att_ABLEHNUNG_TEXT;
  }

  /**
   * Returns the value of attribute ABLEHNUNG_TEXT.
   */
  public String getAtt_ABLEHNUNG_TEXT() { return _getAttribute(att_ABLEHNUNG_TEXT); }

  public void setAtt_ABLEHNUNG_TEXT(String value) throws ElementFormatException {
    _setAttribute(att_ABLEHNUNG_TEXT, value);
  }

  public static final int getAttId_ERSTEINBAU_START() {
    return att_ERSTEINBAU_START;
  }

  /**
   * Returns the value of attribute ERSTEINBAU_START.
   */
  public String getAtt_ERSTEINBAU_START() { return _getAttribute(att_ERSTEINBAU_START); }

  public void setAtt_ERSTEINBAU_START(String value) throws ElementFormatException {
    _setAttribute(att_ERSTEINBAU_START, value);
  }

  public static final int getAttId_ERSTEINBAU_ENDE() {
    return att_ERSTEINBAU_ENDE;
  }

  /**
   * Returns the value of attribute ERSTEINBAU_ENDE.
   */
  public String getAtt_ERSTEINBAU_ENDE() { return _getAttribute(att_ERSTEINBAU_ENDE); }

  public void setAtt_ERSTEINBAU_ENDE(String value) throws ElementFormatException {
    _setAttribute(att_ERSTEINBAU_ENDE, value);
  }

  public static final int getAttId_TARIFSTUFE() {
    return att_TARIFSTUFE;
  }

  /**
   * Returns the value of attribute TARIFSTUFE.
   */
  public String getAtt_TARIFSTUFE() { return _getAttribute(att_TARIFSTUFE); }

  public void setAtt_TARIFSTUFE(String value) throws ElementFormatException {
    _setAttribute(att_TARIFSTUFE, value);
  }

  public static final int getAttId_TARIFSTUFE_MENGE() {
    return att_TARIFSTUFE_MENGE;
  }

  /**
   * Returns the value of attribute TARIFSTUFE_MENGE.
   */
  public String getAtt_TARIFSTUFE_MENGE() { return _getAttribute(att_TARIFSTUFE_MENGE); }

  public void setAtt_TARIFSTUFE_MENGE(String value) throws ElementFormatException {
    // Writes id 26, another attribute stored as text despite a name that suggests a quantity.
    _setAttribute(att_TARIFSTUFE_MENGE, value);
  }

  public static final int getAttId_TARIFSTUFE_EINHEIT() {
    return att_TARIFSTUFE_EINHEIT;
  }

  /**
   * Returns the value of attribute TARIFSTUFE_EINHEIT.
   */
  public String getAtt_TARIFSTUFE_EINHEIT() { return _getAttribute(att_TARIFSTUFE_EINHEIT); }

  public void setAtt_TARIFSTUFE_EINHEIT(String value) throws ElementFormatException {
    _setAttribute(att_TARIFSTUFE_EINHEIT, value);
  }

  public static final int getAttId_MSB_MP_ID() {
    return att_MSB_MP_ID;
  }

  /**
   * Returns the value of attribute MSB_MP_ID.
   */
  public String getAtt_MSB_MP_ID() { return _getAttribute(att_MSB_MP_ID); }

  public void setAtt_MSB_MP_ID(String value) throws ElementFormatException {
    _setAttribute(att_MSB_MP_ID, value);
  }

  public static final int getAttId_MSB_MP_ID_TYP() {
    return att_MSB_MP_ID_TYP;
  }

  /**
   * Returns the value of attribute MSB_MP_ID_TYP.
   */
  public String getAtt_MSB_MP_ID_TYP() { return _getAttribute(att_MSB_MP_ID_TYP); }

  public void setAtt_MSB_MP_ID_TYP(String value) throws ElementFormatException {
    // Writes id 29. MSB_MP_ID_TYP is its own slot, and nothing here ties it to MSB_MP_ID at id 28.
    _setAttribute(att_MSB_MP_ID_TYP, value);
  }

  public static final int getAttId_MDL_MP_ID() {
    return att_MDL_MP_ID;
  }

  /**
   * Returns the value of attribute MDL_MP_ID.
   */
  public String getAtt_MDL_MP_ID() { return _getAttribute(att_MDL_MP_ID); }

  public void setAtt_MDL_MP_ID(String value) throws ElementFormatException {
    _setAttribute(att_MDL_MP_ID, value);
  }

  public static final int getAttId_MDL_MP_ID_TYP() {
    return att_MDL_MP_ID_TYP;
  }

  /**
   * Returns the value of attribute MDL_MP_ID_TYP.
   */
  public String getAtt_MDL_MP_ID_TYP() { return _getAttribute(att_MDL_MP_ID_TYP); }

  public void setAtt_MDL_MP_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_MDL_MP_ID_TYP, value);
  }

  public static final int getAttId_REF_ACE() {
    return att_REF_ACE;
  }

  /**
   * Returns the value of attribute REF_ACE.
   */
  public String getAtt_REF_ACE() { return _getAttribute(att_REF_ACE); }

  public void setAtt_REF_ACE(String value) throws ElementFormatException {
    // Writes id 32. REF_ACE sits after the MP_ID group, so it is not next to the other REF_ ids.
    _setAttribute(att_REF_ACE, value);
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
    // Writes id 37, the last attribute slot.
    _setAttribute(att_ANSP_MOB, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_IFTSTA_INFOS() {
    // Returns 0, the position of the IFTSTA_INFOS definition in elemDefs.
    return elemId_IFTSTA_INFOS;
  }

  /**
   * Adds a new child element of type IFTSTA_INFOS and returns it.
   */
  public IFTSTA_INFOS addElem_IFTSTA_INFOS() {
    // Asks the base class for a new child under id 0. The cast succeeds only if the element
    // created for that id is an IFTSTA_INFOS; otherwise it throws ClassCastException.
    return (IFTSTA_INFOS)_newSubElement(elemId_IFTSTA_INFOS);
  }

  public void addElem_IFTSTA_INFOS(IFTSTA_INFOS elem) {
    // Attaches an element the caller created beforehand under id 0, instead of having the base
    // class create one.
    addSubElement(elemId_IFTSTA_INFOS, elem);
  }

  /**
   * Returns all IFTSTA_INFOS sub elements; an empty array if there is none.
   */
  public IFTSTA_INFOS[] getElems_IFTSTA_INFOS() {
    // The generic array holds the IFTSTA_INFOS children as Element references.
    Element[] generic = _getSubElementArray(elemId_IFTSTA_INFOS);
    // Sized to match, so three children give an array of length three, and none give an empty
    // array.
    IFTSTA_INFOS[] ret = new IFTSTA_INFOS[generic.length];
    // System.arraycopy checks each element's type while copying into the typed array and throws
    // ArrayStoreException if an element is not an IFTSTA_INFOS.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountIFTSTA_INFOS() {
    // Counts only the group with id 0, so NAD children do not add to this number.
    return getSubElementCount(elemId_IFTSTA_INFOS);
  }

  public IFTSTA_INFOS getIFTSTA_INFOSAt(int index) {
    // The index is passed together with id 0, so it refers to a position within the IFTSTA_INFOS
    // group. getCountIFTSTA_INFOS reads the same group.
    return (IFTSTA_INFOS)_getSubElementAt(elemId_IFTSTA_INFOS, index);
  }

  /**
   * Returns the value of the unique IFTSTA_INFOS sub element, or null if it does not exist.
   */
  public String getValue_IFTSTA_INFOS() throws XMLException {
    // Reads the single child for id 0. When there is none, the result is null, and the next line
    // returns null instead of calling getValue.
    IFTSTA_INFOS subElem = (IFTSTA_INFOS)_getSubElement(elemId_IFTSTA_INFOS);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique IFTSTA_INFOS sub element, or null if it does not exist.
   */
  public IFTSTA_INFOS getIFTSTA_INFOS() throws XMLException {
    // Same lookup as getValue_IFTSTA_INFOS, but returns the child itself.
    return (IFTSTA_INFOS)_getSubElement(elemId_IFTSTA_INFOS);
  }

  /**
   * Marks the sub element IFTSTA_INFOS as pageable or not pageable (for all IFTSTA_WIM_STATUS elements).
   */
  public static void setPageable_IFTSTA_INFOS(boolean pageable) {
    // Replaces the static pagedElementIds with the result of addInt or removeInt for id 0. The
    // change applies to all IFTSTA_WIM_STATUS instances at once, not just one element.
    pagedElementIds = (pageable) ? addInt(elemId_IFTSTA_INFOS, pagedElementIds)
        : removeInt(elemId_IFTSTA_INFOS, pagedElementIds);
  }

  public static final int getElemId_NAD() {
    // Returns 1, the position of the NAD definition in elemDefs.
    return elemId_NAD;
  }

  /**
   * Adds a new child element of type NAD and returns it.
   */
  public NAD addElem_NAD() {
    // Creates and attaches a new child under id 1. The cast holds only if the base class builds a
    // NAD for that id.
    return (NAD)_newSubElement(elemId_NAD);
  }

  public void addElem_NAD(NAD elem) {
    // Adds an existing NAD under id 1. It ends up in the same group that getElems_NAD and
    // getCountNAD read.
    addSubElement(elemId_NAD, elem);
  }

  /**
   * Returns all NAD sub elements; an empty array if there is none.
   */
  public NAD[] getElems_NAD() {
    // Collects the NAD group for id 1 as generic Element references.
    Element[] generic = _getSubElementArray(elemId_NAD);
    // The typed array has the same length as the generic one, so it is empty when there are no NAD
    // children.
    NAD[] ret = new NAD[generic.length];
    // Copies into the typed array, with the per-element type check that System.arraycopy performs.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountNAD() {
    // Counts only the group with id 1.
    return getSubElementCount(elemId_NAD);
  }

  public NAD getNADAt(int index) {
    // Index within the NAD group, passed on together with id 1.
    return (NAD)_getSubElementAt(elemId_NAD, index);
  }

  /**
   * Returns the value of the unique NAD sub element, or null if it does not exist.
   */
  public String getValue_NAD() throws XMLException {
    NAD subElem = (NAD)_getSubElement(elemId_NAD);
    // Returns null when no NAD child exists; otherwise the child's own getValue result.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique NAD sub element, or null if it does not exist.
   */
  public NAD getNAD() throws XMLException {
    // Returns the NAD child found for id 1, or null, without reading its value.
    return (NAD)_getSubElement(elemId_NAD);
  }

  /**
   * Marks the sub element NAD as pageable or not pageable (for all IFTSTA_WIM_STATUS elements).
   */
  public static void setPageable_NAD(boolean pageable) {
    // Same static toggle as for IFTSTA_INFOS, here for id 1. Both methods update the one shared
    // array, so paging NAD keeps any setting for IFTSTA_INFOS.
    pagedElementIds = (pageable) ? addInt(elemId_NAD, pagedElementIds)
        : removeInt(elemId_NAD, pagedElementIds);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * At most one of the two handler fields is non-null at a time, because setElementHandler always
   * clears the other. The typed field, declared just above, takes precedence.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // Returns the typed handler if set, else the generic one. Both are null after
    // _elementComplete, or before any handler is set.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // An ECOUNT_Handler goes into the typed slot so that the callbacks can use its per-type
    // methods. Any other handler, or null, goes into the generic slot.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      // Clears the generic slot so that an earlier generic handler cannot receive events alongside
      // the new typed one.
      this.handler = null;
    } else {
      ecount_Handler = null;
      // Passing null here clears both slots, which switches off events for this element.
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    // Exactly one target gets the attribute event: the typed handler if present, otherwise the
    // generic one, otherwise nobody.
    if(ecount_Handler != null) {
      ecount_Handler.handle_IFTSTA_WIM_STATUS_Attributes(this);
    } else if(handler != null) {
      // The generic callback receives this element as a plain element. The typed branch calls a
      // method specific to IFTSTA_WIM_STATUS.
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    // The same precedence as for the attribute event decides which handler receives the completed
    // element.
    if(ecount_Handler != null) {
      ecount_Handler.handle_IFTSTA_WIM_STATUS(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // Both fields are cleared after the callback, so an _attributesComplete after this point sends
    // nothing. If the callback throws, the exception propagates before these lines, and the
    // handlers stay set.
    handler = null;
  }

  /**
   * Static and initially null, so it is shared by every instance of this class. It changes only
   * through the setPageable methods.
   */
  private static int[] pagedElementIds = null;

  /**
   * Returns the shared array, or null if no child group has been marked pageable.
   */
  protected int[] getPagedElementIds() { return pagedElementIds; }
}
