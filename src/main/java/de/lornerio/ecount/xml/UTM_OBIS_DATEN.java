/*
 * Models one UTM_OBIS_DATEN XML element with 48 optional attributes, all kept as text, and no
 * child elements. Each attribute has an int id, a name string, a formatter and a definition; the
 * id is its shared position in attFormatters and attDefs, and the typed accessors pass that id to
 * _getAttribute and _setAttribute of the Abstract_ECOUNT_Element base. A handler inherited from
 * the parent or set later is split into a typed and a generic field. _attributesComplete forwards
 * to it, and _elementComplete forwards and then drops it, so the attributes callback must come
 * first to be delivered.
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
 * Represents the XML element UTM_OBIS_DATEN with the attributes TYP, ART_EMOB, AUFTRAGGEBER_MP,
 * AUFTRAGGEBER_MP_TYP, DEFINITION_CODE, DEFINITION_TYP, ENERGIEMENGE, ENERGIE_M_BEGINN,
 * ENERGIE_M_ENDE, GEB_KA, KORREKTURFAKTOR, KZA, MARKTROLLE, MESSPRODUKT, OBIS, OBIS_PIDENT,
 * PRODUKT_DETAILS, PR_HT, PR_NT, RFF_KONFIGURATIONS_ID, RFF_MARKTLOKATION, RFF_MENGENUMWERTER,
 * RFF_OBIS_KA, RFF_OBIS_STEUER, RFF_SMARTMETER, RFF_ZAEHLER, RFF_ZAEHLPUNKT, STEUER_INFO, UNTB,
 * VART, VERGLEICHSMESSUNG, VERW_WERTE_LF, VERW_WERTE_NB, VERW_WERTE_UENB, WERTEGRANULARITAET,
 * WERTEUEBERMITTLUNG, WNUTZ, ZAEHLWERK_BEZEICHNUNG, ZAEHLZEIT, ZAEHLZEITREGISTER, ZAEHLZEIT_CODE,
 * ZUORDNUNG_KA, ZUORDNUNG_OBIS, ZW_NACHKOMMA_ST, ZW_VORKOMMA_ST, RFF_OBIS, BETRAG_KA_ZNS,
 * BETRAG_KA_ZSF.
 */
public class UTM_OBIS_DATEN extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * Fixed serial version for Java serialization. The handler fields further down are transient, so
   * an element read back from a stream starts with no handler, and neither completion callback
   * reaches anyone until setElementHandler is called again.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "UTM_OBIS_DATEN";

  /**
   * Declares the element body as text only, with the plain text formatter; getContentType and
   * getContentFormatter hand these same shared values to every instance.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_TYP = 0;
  /**
   * TYP takes id 0, so attDefs[0] is built from attName_TYP and attFormatters[0], and getAtt_TYP
   * reads slot 0. Every att_ constant below follows the same rule and pairs an index with the
   * literal XML name held by its attName_ string.
   */
  public static final String attName_TYP = "TYP";
  public static final int att_ART_EMOB = 1;
  public static final String attName_ART_EMOB = "ART_EMOB";
  public static final int att_AUFTRAGGEBER_MP = 2;
  public static final String attName_AUFTRAGGEBER_MP = "AUFTRAGGEBER_MP";
  public static final int att_AUFTRAGGEBER_MP_TYP = 3;
  public static final String attName_AUFTRAGGEBER_MP_TYP = "AUFTRAGGEBER_MP_TYP";
  /**
   * Ids rise by one with no gaps or repeats. A repeated id would make two accessor pairs share one
   * slot, and an id above 47 would point past the end of the 48-entry tables.
   */
  public static final int att_DEFINITION_CODE = 4;
  public static final String attName_DEFINITION_CODE = "DEFINITION_CODE";
  public static final int att_DEFINITION_TYP = 5;
  public static final String attName_DEFINITION_TYP = "DEFINITION_TYP";
  public static final int att_ENERGIEMENGE = 6;
  public static final String attName_ENERGIEMENGE = "ENERGIEMENGE";
  public static final int att_ENERGIE_M_BEGINN = 7;
  public static final String attName_ENERGIE_M_BEGINN = "ENERGIE_M_BEGINN";
  public static final int att_ENERGIE_M_ENDE = 8;
  public static final String attName_ENERGIE_M_ENDE = "ENERGIE_M_ENDE";
  public static final int att_GEB_KA = 9;
  public static final String attName_GEB_KA = "GEB_KA";
  public static final int att_KORREKTURFAKTOR = 10;
  public static final String attName_KORREKTURFAKTOR = "KORREKTURFAKTOR";
  public static final int att_KZA = 11;
  public static final String attName_KZA = "KZA";
  public static final int att_MARKTROLLE = 12;
  public static final String attName_MARKTROLLE = "MARKTROLLE";
  public static final int att_MESSPRODUKT = 13;
  public static final String attName_MESSPRODUKT = "MESSPRODUKT";
  /**
   * att_OBIS is 14, so getAtt_OBIS, setAtt_OBIS and getAttId_OBIS all use slot 14, where attDefs
   * holds the definition built from attName_OBIS and attFormatters[14].
   */
  public static final int att_OBIS = 14;
  public static final String attName_OBIS = "OBIS";
  /**
   * OBIS_PIDENT at 15 has a slot of its own; nothing in this class ties its value to OBIS at 14.
   */
  public static final int att_OBIS_PIDENT = 15;
  public static final String attName_OBIS_PIDENT = "OBIS_PIDENT";
  public static final int att_PRODUKT_DETAILS = 16;
  public static final String attName_PRODUKT_DETAILS = "PRODUKT_DETAILS";
  public static final int att_PR_HT = 17;
  public static final String attName_PR_HT = "PR_HT";
  public static final int att_PR_NT = 18;
  public static final String attName_PR_NT = "PR_NT";
  /**
   * The RFF_ names from here run over ids 19 to 26, while RFF_OBIS sits apart at 45. Each one is
   * stored independently in its own slot.
   */
  public static final int att_RFF_KONFIGURATIONS_ID = 19;
  public static final String attName_RFF_KONFIGURATIONS_ID = "RFF_KONFIGURATIONS_ID";
  public static final int att_RFF_MARKTLOKATION = 20;
  public static final String attName_RFF_MARKTLOKATION = "RFF_MARKTLOKATION";
  public static final int att_RFF_MENGENUMWERTER = 21;
  public static final String attName_RFF_MENGENUMWERTER = "RFF_MENGENUMWERTER";
  public static final int att_RFF_OBIS_KA = 22;
  public static final String attName_RFF_OBIS_KA = "RFF_OBIS_KA";
  public static final int att_RFF_OBIS_STEUER = 23;
  public static final String attName_RFF_OBIS_STEUER = "RFF_OBIS_STEUER";
  public static final int att_RFF_SMARTMETER = 24;
  public static final String attName_RFF_SMARTMETER = "RFF_SMARTMETER";
  public static final int att_RFF_ZAEHLER = 25;
  public static final String attName_RFF_ZAEHLER = "RFF_ZAEHLER";
  public static final int att_RFF_ZAEHLPUNKT = 26;
  public static final String attName_RFF_ZAEHLPUNKT = "RFF_ZAEHLPUNKT";
  public static final int att_STEUER_INFO = 27;
  public static final String attName_STEUER_INFO = "STEUER_INFO";
  public static final int att_UNTB = 28;
  public static final String attName_UNTB = "UNTB";
  public static final int att_VART = 29;
  public static final String attName_VART = "VART";
  public static final int att_VERGLEICHSMESSUNG = 30;
  public static final String attName_VERGLEICHSMESSUNG = "VERGLEICHSMESSUNG";
  public static final int att_VERW_WERTE_LF = 31;
  public static final String attName_VERW_WERTE_LF = "VERW_WERTE_LF";
  public static final int att_VERW_WERTE_NB = 32;
  public static final String attName_VERW_WERTE_NB = "VERW_WERTE_NB";
  public static final int att_VERW_WERTE_UENB = 33;
  public static final String attName_VERW_WERTE_UENB = "VERW_WERTE_UENB";
  public static final int att_WERTEGRANULARITAET = 34;
  public static final String attName_WERTEGRANULARITAET = "WERTEGRANULARITAET";
  public static final int att_WERTEUEBERMITTLUNG = 35;
  public static final String attName_WERTEUEBERMITTLUNG = "WERTEUEBERMITTLUNG";
  public static final int att_WNUTZ = 36;
  public static final String attName_WNUTZ = "WNUTZ";
  public static final int att_ZAEHLWERK_BEZEICHNUNG = 37;
  public static final String attName_ZAEHLWERK_BEZEICHNUNG = "ZAEHLWERK_BEZEICHNUNG";
  public static final int att_ZAEHLZEIT = 38;
  public static final String attName_ZAEHLZEIT = "ZAEHLZEIT";
  public static final int att_ZAEHLZEITREGISTER = 39;
  public static final String attName_ZAEHLZEITREGISTER = "ZAEHLZEITREGISTER";
  /**
   * ZAEHLZEIT (38), ZAEHLZEITREGISTER (39) and ZAEHLZEIT_CODE (40) are three independent
   * attributes; the shared prefix creates no grouping in the code.
   */
  public static final int att_ZAEHLZEIT_CODE = 40;
  public static final String attName_ZAEHLZEIT_CODE = "ZAEHLZEIT_CODE";
  public static final int att_ZUORDNUNG_KA = 41;
  public static final String attName_ZUORDNUNG_KA = "ZUORDNUNG_KA";
  public static final int att_ZUORDNUNG_OBIS = 42;
  public static final String attName_ZUORDNUNG_OBIS = "ZUORDNUNG_OBIS";
  public static final int att_ZW_NACHKOMMA_ST = 43;
  public static final String attName_ZW_NACHKOMMA_ST = "ZW_NACHKOMMA_ST";
  public static final int att_ZW_VORKOMMA_ST = 44;
  public static final String attName_ZW_VORKOMMA_ST = "ZW_VORKOMMA_ST";
  /**
   * From ART_EMOB at 1 to ZW_VORKOMMA_ST at 44 the ids follow name order, but RFF_OBIS,
   * BETRAG_KA_ZNS and BETRAG_KA_ZSF follow at 45 to 47. A new attribute belongs at 48, at the end
   * of both arrays. Inserting it in name order would renumber every later id and change which
   * attribute a number already obtained from a getAttId_ method refers to.
   */
  public static final int att_RFF_OBIS = 45;
  public static final String attName_RFF_OBIS = "RFF_OBIS";
  public static final int att_BETRAG_KA_ZNS = 46;
  public static final String attName_BETRAG_KA_ZNS = "BETRAG_KA_ZNS";
  public static final int att_BETRAG_KA_ZSF = 47;
  public static final String attName_BETRAG_KA_ZSF = "BETRAG_KA_ZSF";

  /**
   * Holds exactly one formatter per id, in id order, and all 48 are the text formatter. The
   * trailing comments only label the entries, so the compiler does not check that a position
   * matches its attribute.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// TYP
    IDataFormatter.TEXT_FORMATTER,// ART_EMOB
    IDataFormatter.TEXT_FORMATTER,// AUFTRAGGEBER_MP
    IDataFormatter.TEXT_FORMATTER,// AUFTRAGGEBER_MP_TYP
    IDataFormatter.TEXT_FORMATTER,// DEFINITION_CODE
    IDataFormatter.TEXT_FORMATTER,// DEFINITION_TYP
    IDataFormatter.TEXT_FORMATTER,// ENERGIEMENGE
    IDataFormatter.TEXT_FORMATTER,// ENERGIE_M_BEGINN
    IDataFormatter.TEXT_FORMATTER,// ENERGIE_M_ENDE
    IDataFormatter.TEXT_FORMATTER,// GEB_KA
    IDataFormatter.TEXT_FORMATTER,// KORREKTURFAKTOR
    IDataFormatter.TEXT_FORMATTER,// KZA
    IDataFormatter.TEXT_FORMATTER,// MARKTROLLE
    IDataFormatter.TEXT_FORMATTER,// MESSPRODUKT
    IDataFormatter.TEXT_FORMATTER,// OBIS
    IDataFormatter.TEXT_FORMATTER,// OBIS_PIDENT
    IDataFormatter.TEXT_FORMATTER,// PRODUKT_DETAILS
    IDataFormatter.TEXT_FORMATTER,// PR_HT
    IDataFormatter.TEXT_FORMATTER,// PR_NT
    IDataFormatter.TEXT_FORMATTER,// RFF_KONFIGURATIONS_ID
    IDataFormatter.TEXT_FORMATTER,// RFF_MARKTLOKATION
    IDataFormatter.TEXT_FORMATTER,// RFF_MENGENUMWERTER
    IDataFormatter.TEXT_FORMATTER,// RFF_OBIS_KA
    IDataFormatter.TEXT_FORMATTER,// RFF_OBIS_STEUER
    IDataFormatter.TEXT_FORMATTER,// RFF_SMARTMETER
    IDataFormatter.TEXT_FORMATTER,// RFF_ZAEHLER
    IDataFormatter.TEXT_FORMATTER,// RFF_ZAEHLPUNKT
    IDataFormatter.TEXT_FORMATTER,// STEUER_INFO
    IDataFormatter.TEXT_FORMATTER,// UNTB
    IDataFormatter.TEXT_FORMATTER,// VART
    IDataFormatter.TEXT_FORMATTER,// VERGLEICHSMESSUNG
    IDataFormatter.TEXT_FORMATTER,// VERW_WERTE_LF
    IDataFormatter.TEXT_FORMATTER,// VERW_WERTE_NB
    IDataFormatter.TEXT_FORMATTER,// VERW_WERTE_UENB
    IDataFormatter.TEXT_FORMATTER,// WERTEGRANULARITAET
    IDataFormatter.TEXT_FORMATTER,// WERTEUEBERMITTLUNG
    IDataFormatter.TEXT_FORMATTER,// WNUTZ
    IDataFormatter.TEXT_FORMATTER,// ZAEHLWERK_BEZEICHNUNG
    IDataFormatter.TEXT_FORMATTER,// ZAEHLZEIT
    IDataFormatter.TEXT_FORMATTER,// ZAEHLZEITREGISTER
    IDataFormatter.TEXT_FORMATTER,// ZAEHLZEIT_CODE
    IDataFormatter.TEXT_FORMATTER,// ZUORDNUNG_KA
    IDataFormatter.TEXT_FORMATTER,// ZUORDNUNG_OBIS
    IDataFormatter.TEXT_FORMATTER,// ZW_NACHKOMMA_ST
    IDataFormatter.TEXT_FORMATTER,// ZW_VORKOMMA_ST
    IDataFormatter.TEXT_FORMATTER,// RFF_OBIS
    IDataFormatter.TEXT_FORMATTER,// BETRAG_KA_ZNS
    IDataFormatter.TEXT_FORMATTER,// BETRAG_KA_ZSF
  };

  /**
   * Must stay after attFormatters, because static fields initialise in textual order, and reading
   * attFormatters[0] while that array is still null would throw NullPointerException while the
   * class loads. All 48 definitions use USE_OPTIONAL. The index read from attFormatters on each
   * row must equal the att_ id of that row's name, for example 47 for BETRAG_KA_ZSF.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ART_EMOB, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_AUFTRAGGEBER_MP, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_AUFTRAGGEBER_MP_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_DEFINITION_CODE, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_DEFINITION_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_ENERGIEMENGE, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_ENERGIE_M_BEGINN, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_ENERGIE_M_ENDE, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_GEB_KA, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_KORREKTURFAKTOR, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_KZA, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_MARKTROLLE, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_MESSPRODUKT, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_OBIS, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_OBIS_PIDENT, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_PRODUKT_DETAILS, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_PR_HT, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_PR_NT, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_RFF_KONFIGURATIONS_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_RFF_MARKTLOKATION, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
    new AttributeDefinition2(attName_RFF_MENGENUMWERTER, AttributeDefinition.USE_OPTIONAL, attFormatters[21]),
    new AttributeDefinition2(attName_RFF_OBIS_KA, AttributeDefinition.USE_OPTIONAL, attFormatters[22]),
    new AttributeDefinition2(attName_RFF_OBIS_STEUER, AttributeDefinition.USE_OPTIONAL, attFormatters[23]),
    new AttributeDefinition2(attName_RFF_SMARTMETER, AttributeDefinition.USE_OPTIONAL, attFormatters[24]),
    new AttributeDefinition2(attName_RFF_ZAEHLER, AttributeDefinition.USE_OPTIONAL, attFormatters[25]),
    new AttributeDefinition2(attName_RFF_ZAEHLPUNKT, AttributeDefinition.USE_OPTIONAL, attFormatters[26]),
    new AttributeDefinition2(attName_STEUER_INFO, AttributeDefinition.USE_OPTIONAL, attFormatters[27]),
    new AttributeDefinition2(attName_UNTB, AttributeDefinition.USE_OPTIONAL, attFormatters[28]),
    new AttributeDefinition2(attName_VART, AttributeDefinition.USE_OPTIONAL, attFormatters[29]),
    new AttributeDefinition2(attName_VERGLEICHSMESSUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[30]),
    new AttributeDefinition2(attName_VERW_WERTE_LF, AttributeDefinition.USE_OPTIONAL, attFormatters[31]),
    new AttributeDefinition2(attName_VERW_WERTE_NB, AttributeDefinition.USE_OPTIONAL, attFormatters[32]),
    new AttributeDefinition2(attName_VERW_WERTE_UENB, AttributeDefinition.USE_OPTIONAL, attFormatters[33]),
    new AttributeDefinition2(attName_WERTEGRANULARITAET, AttributeDefinition.USE_OPTIONAL, attFormatters[34]),
    new AttributeDefinition2(attName_WERTEUEBERMITTLUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[35]),
    new AttributeDefinition2(attName_WNUTZ, AttributeDefinition.USE_OPTIONAL, attFormatters[36]),
    new AttributeDefinition2(attName_ZAEHLWERK_BEZEICHNUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[37]),
    new AttributeDefinition2(attName_ZAEHLZEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[38]),
    new AttributeDefinition2(attName_ZAEHLZEITREGISTER, AttributeDefinition.USE_OPTIONAL, attFormatters[39]),
    new AttributeDefinition2(attName_ZAEHLZEIT_CODE, AttributeDefinition.USE_OPTIONAL, attFormatters[40]),
    new AttributeDefinition2(attName_ZUORDNUNG_KA, AttributeDefinition.USE_OPTIONAL, attFormatters[41]),
    new AttributeDefinition2(attName_ZUORDNUNG_OBIS, AttributeDefinition.USE_OPTIONAL, attFormatters[42]),
    new AttributeDefinition2(attName_ZW_NACHKOMMA_ST, AttributeDefinition.USE_OPTIONAL, attFormatters[43]),
    new AttributeDefinition2(attName_ZW_VORKOMMA_ST, AttributeDefinition.USE_OPTIONAL, attFormatters[44]),
    new AttributeDefinition2(attName_RFF_OBIS, AttributeDefinition.USE_OPTIONAL, attFormatters[45]),
    new AttributeDefinition2(attName_BETRAG_KA_ZNS, AttributeDefinition.USE_OPTIONAL, attFormatters[46]),
    new AttributeDefinition2(attName_BETRAG_KA_ZSF, AttributeDefinition.USE_OPTIONAL, attFormatters[47]),
  };

  /**
   * Empty, so this element declares no child element definitions.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public UTM_OBIS_DATEN() {
    // Passes a null parent, which the next constructor forwards as a null ECOUNT_Element with a
    // null factory, so no handler is inherited.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public UTM_OBIS_DATEN(Element parent) {
    // A non-null parent of another Element type fails this cast with ClassCastException before the
    // base constructor runs; null passes the cast.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public UTM_OBIS_DATEN(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // The base constructor receives the parent, the type constant and the factory first; handler
    // inheritance below runs only after it returns.
    super(parent, ECOUNT_ElementType.UTM_OBIS_DATEN, elemFactory);
    // The parent's handler goes through setElementHandler rather than straight into a field, so an
    // ECOUNT_Handler ends up in the typed field and any other handler in the generic one. A parent
    // with no handler leaves both fields null.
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
   * Each of these protected getters returns the shared static object itself, so every instance of
   * this class works from the same tables.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_TYP() {
    // Static, so the id is available without an instance; it is 0, the index used by getAtt_TYP
    // and setAtt_TYP.
    return att_TYP;
  }

  /**
   * Returns the value of attribute TYP.
   */
  public String getAtt_TYP() { return _getAttribute(att_TYP); }

  /**
   * Hands the value to _setAttribute under index 0; the declared ElementFormatException comes from
   * that call and passes to the caller unchanged.
   */
  public void setAtt_TYP(String value) throws ElementFormatException {
    _setAttribute(att_TYP, value);
  }

  public static final int getAttId_ART_EMOB() {
    return att_ART_EMOB;
  }

  /**
   * Returns the value of attribute ART_EMOB.
   */
  public String getAtt_ART_EMOB() { return _getAttribute(att_ART_EMOB); }

  /**
   * Writes slot 1. Changing att_ART_EMOB alone would move this setter to another slot while
   * attDefs[1] still carries the ART_EMOB name, so the id and the array row must change together.
   */
  public void setAtt_ART_EMOB(String value) throws ElementFormatException {
    _setAttribute(att_ART_EMOB, value);
  }

  public static final int getAttId_AUFTRAGGEBER_MP() {
    return att_AUFTRAGGEBER_MP;
  }

  /**
   * Returns the value of attribute AUFTRAGGEBER_MP.
   */
  public String getAtt_AUFTRAGGEBER_MP() { return _getAttribute(att_AUFTRAGGEBER_MP); }

  public void setAtt_AUFTRAGGEBER_MP(String value) throws ElementFormatException {
    _setAttribute(att_AUFTRAGGEBER_MP, value);
  }

  /**
   * AUFTRAGGEBER_MP_TYP is 3 and AUFTRAGGEBER_MP is 2; the two accessor pairs address different
   * slots despite the shared prefix.
   */
  public static final int getAttId_AUFTRAGGEBER_MP_TYP() {
    return att_AUFTRAGGEBER_MP_TYP;
  }

  /**
   * Returns the value of attribute AUFTRAGGEBER_MP_TYP.
   */
  public String getAtt_AUFTRAGGEBER_MP_TYP() { return _getAttribute(att_AUFTRAGGEBER_MP_TYP); }

  public void setAtt_AUFTRAGGEBER_MP_TYP(String value) throws ElementFormatException {
    _setAttribute(att_AUFTRAGGEBER_MP_TYP, value);
  }

  public static final int getAttId_DEFINITION_CODE() {
    return att_DEFINITION_CODE;
  }

  /**
   * Returns the value of attribute DEFINITION_CODE.
   */
  public String getAtt_DEFINITION_CODE() { return _getAttribute(att_DEFINITION_CODE); }

  public void setAtt_DEFINITION_CODE(String value) throws ElementFormatException {
    _setAttribute(att_DEFINITION_CODE, value);
  }

  public static final int getAttId_DEFINITION_TYP() {
    return att_DEFINITION_TYP;
  }

  /**
   * Returns the value of attribute DEFINITION_TYP.
   */
  public String getAtt_DEFINITION_TYP() { return _getAttribute(att_DEFINITION_TYP); }

  public void setAtt_DEFINITION_TYP(String value) throws ElementFormatException {
    _setAttribute(att_DEFINITION_TYP, value);
  }

  public static final int getAttId_ENERGIEMENGE() {
    return att_ENERGIEMENGE;
  }

  /**
   * Returns the value of attribute ENERGIEMENGE.
   */
  public String getAtt_ENERGIEMENGE() { return _getAttribute(att_ENERGIEMENGE); }

  /**
   * Takes a String, so a caller holding a number must format it before it is stored in slot 6;
   * this class does no conversion in either direction.
   */
  public void setAtt_ENERGIEMENGE(String value) throws ElementFormatException {
    _setAttribute(att_ENERGIEMENGE, value);
  }

  public static final int getAttId_ENERGIE_M_BEGINN() {
    return att_ENERGIE_M_BEGINN;
  }

  /**
   * Returns the value of attribute ENERGIE_M_BEGINN.
   */
  public String getAtt_ENERGIE_M_BEGINN() { return _getAttribute(att_ENERGIE_M_BEGINN); }

  public void setAtt_ENERGIE_M_BEGINN(String value) throws ElementFormatException {
    _setAttribute(att_ENERGIE_M_BEGINN, value);
  }

  public static final int getAttId_ENERGIE_M_ENDE() {
    // Returns 8. ENERGIE_M_BEGINN at 7 and ENERGIE_M_ENDE at 8 are separate slots, and no check
    // here relates their values.
    return att_ENERGIE_M_ENDE;
  }

  /**
   * Returns the value of attribute ENERGIE_M_ENDE.
   */
  public String getAtt_ENERGIE_M_ENDE() { return _getAttribute(att_ENERGIE_M_ENDE); }

  public void setAtt_ENERGIE_M_ENDE(String value) throws ElementFormatException {
    _setAttribute(att_ENERGIE_M_ENDE, value);
  }

  public static final int getAttId_GEB_KA() {
    return att_GEB_KA;
  }

  /**
   * Returns the value of attribute GEB_KA.
   */
  public String getAtt_GEB_KA() { return _getAttribute(att_GEB_KA); }

  public void setAtt_GEB_KA(String value) throws ElementFormatException {
    _setAttribute(att_GEB_KA, value);
  }

  public static final int getAttId_KORREKTURFAKTOR() {
    return att_KORREKTURFAKTOR;
  }

  /**
   * Returns the value of attribute KORREKTURFAKTOR.
   */
  public String getAtt_KORREKTURFAKTOR() { return _getAttribute(att_KORREKTURFAKTOR); }

  /**
   * Slot 10 is text like every other slot here, and the matching getter also returns a String, so
   * any arithmetic on the value is left to the caller.
   */
  public void setAtt_KORREKTURFAKTOR(String value) throws ElementFormatException {
    _setAttribute(att_KORREKTURFAKTOR, value);
  }

  public static final int getAttId_KZA() {
    return att_KZA;
  }

  /**
   * Returns the value of attribute KZA.
   */
  public String getAtt_KZA() { return _getAttribute(att_KZA); }

  public void setAtt_KZA(String value) throws ElementFormatException {
    _setAttribute(att_KZA, value);
  }

  public static final int getAttId_MARKTROLLE() {
    return att_MARKTROLLE;
  }

  /**
   * Returns the value of attribute MARKTROLLE.
   */
  public String getAtt_MARKTROLLE() { return _getAttribute(att_MARKTROLLE); }

  public void setAtt_MARKTROLLE(String value) throws ElementFormatException {
    _setAttribute(att_MARKTROLLE, value);
  }

  public static final int getAttId_MESSPRODUKT() {
    return att_MESSPRODUKT;
  }

  /**
   * Returns the value of attribute MESSPRODUKT.
   */
  public String getAtt_MESSPRODUKT() { return _getAttribute(att_MESSPRODUKT); }

  public void setAtt_MESSPRODUKT(String value) throws ElementFormatException {
    _setAttribute(att_MESSPRODUKT, value);
  }

  public static final int getAttId_OBIS() {
    // Returns 14, the slot shared by getAtt_OBIS and setAtt_OBIS, so code that works by index
    // reaches the same value as the typed accessors.
    return att_OBIS;
  }

  /**
   * Returns the value of attribute OBIS.
   */
  public String getAtt_OBIS() { return _getAttribute(att_OBIS); }

  public void setAtt_OBIS(String value) throws ElementFormatException {
    _setAttribute(att_OBIS, value);
  }

  public static final int getAttId_OBIS_PIDENT() {
    return att_OBIS_PIDENT;
  }

  /**
   * Returns the value of attribute OBIS_PIDENT.
   */
  public String getAtt_OBIS_PIDENT() { return _getAttribute(att_OBIS_PIDENT); }

  public void setAtt_OBIS_PIDENT(String value) throws ElementFormatException {
    _setAttribute(att_OBIS_PIDENT, value);
  }

  public static final int getAttId_PRODUKT_DETAILS() {
    return att_PRODUKT_DETAILS;
  }

  /**
   * Returns the value of attribute PRODUKT_DETAILS.
   */
  public String getAtt_PRODUKT_DETAILS() { return _getAttribute(att_PRODUKT_DETAILS); }

  public void setAtt_PRODUKT_DETAILS(String value) throws ElementFormatException {
    _setAttribute(att_PRODUKT_DETAILS, value);
  }

  public static final int getAttId_PR_HT() {
    return att_PR_HT;
  }

  /**
   * Returns the value of attribute PR_HT.
   */
  public String getAtt_PR_HT() { return _getAttribute(att_PR_HT); }

  /**
   * PR_HT (17) and PR_NT (18) are stored independently; setting one leaves the other slot
   * untouched in this class.
   */
  public void setAtt_PR_HT(String value) throws ElementFormatException {
    _setAttribute(att_PR_HT, value);
  }

  public static final int getAttId_PR_NT() {
    return att_PR_NT;
  }

  /**
   * Returns the value of attribute PR_NT.
   */
  public String getAtt_PR_NT() { return _getAttribute(att_PR_NT); }

  public void setAtt_PR_NT(String value) throws ElementFormatException {
    _setAttribute(att_PR_NT, value);
  }

  public static final int getAttId_RFF_KONFIGURATIONS_ID() {
    return att_RFF_KONFIGURATIONS_ID;
  }

  /**
   * Returns the value of attribute RFF_KONFIGURATIONS_ID.
   */
  public String getAtt_RFF_KONFIGURATIONS_ID() { return _getAttribute(att_RFF_KONFIGURATIONS_ID); }

  public void setAtt_RFF_KONFIGURATIONS_ID(String value) throws ElementFormatException {
    _setAttribute(att_RFF_KONFIGURATIONS_ID, value);
  }

  public static final int getAttId_RFF_MARKTLOKATION() {
    return att_RFF_MARKTLOKATION;
  }

  /**
   * Returns the value of attribute RFF_MARKTLOKATION.
   */
  public String getAtt_RFF_MARKTLOKATION() { return _getAttribute(att_RFF_MARKTLOKATION); }

  public void setAtt_RFF_MARKTLOKATION(String value) throws ElementFormatException {
    // Writes slot 20 through _setAttribute; like every setter here, it adds no checks of its own
    // beyond what the base call performs.
    _setAttribute(att_RFF_MARKTLOKATION, value);
  }

  public static final int getAttId_RFF_MENGENUMWERTER() {
    return att_RFF_MENGENUMWERTER;
  }

  /**
   * Returns the value of attribute RFF_MENGENUMWERTER.
   */
  public String getAtt_RFF_MENGENUMWERTER() { return _getAttribute(att_RFF_MENGENUMWERTER); }

  public void setAtt_RFF_MENGENUMWERTER(String value) throws ElementFormatException {
    _setAttribute(att_RFF_MENGENUMWERTER, value);
  }

  public static final int getAttId_RFF_OBIS_KA() {
    return att_RFF_OBIS_KA;
  }

  /**
   * Returns the value of attribute RFF_OBIS_KA.
   */
  public String getAtt_RFF_OBIS_KA() { return _getAttribute(att_RFF_OBIS_KA); }

  public void setAtt_RFF_OBIS_KA(String value) throws ElementFormatException {
    _setAttribute(att_RFF_OBIS_KA, value);
  }

  public static final int getAttId_RFF_OBIS_STEUER() {
    return att_RFF_OBIS_STEUER;
  }

  /**
   * Returns the value of attribute RFF_OBIS_STEUER.
   */
  public String getAtt_RFF_OBIS_STEUER() { return _getAttribute(att_RFF_OBIS_STEUER); }

  public void setAtt_RFF_OBIS_STEUER(String value) throws ElementFormatException {
    _setAttribute(att_RFF_OBIS_STEUER, value);
  }

  public static final int getAttId_RFF_SMARTMETER() {
    return att_RFF_SMARTMETER;
  }

  /**
   * Returns the value of attribute RFF_SMARTMETER.
   */
  public String getAtt_RFF_SMARTMETER() { return _getAttribute(att_RFF_SMARTMETER); }

  public void setAtt_RFF_SMARTMETER(String value) throws ElementFormatException {
    _setAttribute(att_RFF_SMARTMETER, value);
  }

  public static final int getAttId_RFF_ZAEHLER() {
    return att_RFF_ZAEHLER;
  }

  /**
   * Returns the value of attribute RFF_ZAEHLER.
   */
  public String getAtt_RFF_ZAEHLER() { return _getAttribute(att_RFF_ZAEHLER); }

  public void setAtt_RFF_ZAEHLER(String value) throws ElementFormatException {
    _setAttribute(att_RFF_ZAEHLER, value);
  }

  public static final int getAttId_RFF_ZAEHLPUNKT() {
    return att_RFF_ZAEHLPUNKT;
  }

  /**
   * Returns the value of attribute RFF_ZAEHLPUNKT.
   */
  public String getAtt_RFF_ZAEHLPUNKT() { return _getAttribute(att_RFF_ZAEHLPUNKT); }

  public void setAtt_RFF_ZAEHLPUNKT(String value) throws ElementFormatException {
    _setAttribute(att_RFF_ZAEHLPUNKT, value);
  }

  public static final int getAttId_STEUER_INFO() {
    return att_STEUER_INFO;
  }

  /**
   * Returns the value of attribute STEUER_INFO.
   */
  public String getAtt_STEUER_INFO() { return _getAttribute(att_STEUER_INFO); }

  public void setAtt_STEUER_INFO(String value) throws ElementFormatException {
    _setAttribute(att_STEUER_INFO, value);
  }

  public static final int getAttId_UNTB() {
    // UNTB is 28. Because the names are not expanded anywhere in this class, the id constant and
    // the literal in attName_UNTB are the only references to keep in step.
    return att_UNTB;
  }

  /**
   * Returns the value of attribute UNTB.
   */
  public String getAtt_UNTB() { return _getAttribute(att_UNTB); }

  public void setAtt_UNTB(String value) throws ElementFormatException {
    _setAttribute(att_UNTB, value);
  }

  public static final int getAttId_VART() {
    return att_VART;
  }

  /**
   * Returns the value of attribute VART.
   */
  public String getAtt_VART() { return _getAttribute(att_VART); }

  public void setAtt_VART(String value) throws ElementFormatException {
    _setAttribute(att_VART, value);
  }

  public static final int getAttId_VERGLEICHSMESSUNG() {
    return att_VERGLEICHSMESSUNG;
  }

  /**
   * Returns the value of attribute VERGLEICHSMESSUNG.
   */
  public String getAtt_VERGLEICHSMESSUNG() { return _getAttribute(att_VERGLEICHSMESSUNG); }

  public void setAtt_VERGLEICHSMESSUNG(String value) throws ElementFormatException {
    _setAttribute(att_VERGLEICHSMESSUNG, value);
  }

  public static final int getAttId_VERW_WERTE_LF() {
    return att_VERW_WERTE_LF;
  }

  /**
   * Returns the value of attribute VERW_WERTE_LF.
   */
  public String getAtt_VERW_WERTE_LF() { return _getAttribute(att_VERW_WERTE_LF); }

  public void setAtt_VERW_WERTE_LF(String value) throws ElementFormatException {
    _setAttribute(att_VERW_WERTE_LF, value);
  }

  public static final int getAttId_VERW_WERTE_NB() {
    return att_VERW_WERTE_NB;
  }

  /**
   * Returns the value of attribute VERW_WERTE_NB.
   */
  public String getAtt_VERW_WERTE_NB() { return _getAttribute(att_VERW_WERTE_NB); }

  public void setAtt_VERW_WERTE_NB(String value) throws ElementFormatException {
    _setAttribute(att_VERW_WERTE_NB, value);
  }

  public static final int getAttId_VERW_WERTE_UENB() {
    return att_VERW_WERTE_UENB;
  }

  /**
   * Returns the value of attribute VERW_WERTE_UENB.
   */
  public String getAtt_VERW_WERTE_UENB() { return _getAttribute(att_VERW_WERTE_UENB); }

  public void setAtt_VERW_WERTE_UENB(String value) throws ElementFormatException {
    _setAttribute(att_VERW_WERTE_UENB, value);
  }

  public static final int getAttId_WERTEGRANULARITAET() {
    // Returns 34 for WERTEGRANULARITAET, the slot right before WERTEUEBERMITTLUNG at 35.
    return att_WERTEGRANULARITAET;
  }

  /**
   * Returns the value of attribute WERTEGRANULARITAET.
   */
  public String getAtt_WERTEGRANULARITAET() { return _getAttribute(att_WERTEGRANULARITAET); }

  public void setAtt_WERTEGRANULARITAET(String value) throws ElementFormatException {
    _setAttribute(att_WERTEGRANULARITAET, value);
  }

  public static final int getAttId_WERTEUEBERMITTLUNG() {
    return att_WERTEUEBERMITTLUNG;
  }

  /**
   * Returns the value of attribute WERTEUEBERMITTLUNG.
   */
  public String getAtt_WERTEUEBERMITTLUNG() { return _getAttribute(att_WERTEUEBERMITTLUNG); }

  public void setAtt_WERTEUEBERMITTLUNG(String value) throws ElementFormatException {
    _setAttribute(att_WERTEUEBERMITTLUNG, value);
  }

  public static final int getAttId_WNUTZ() {
    return att_WNUTZ;
  }

  /**
   * Returns the value of attribute WNUTZ.
   */
  public String getAtt_WNUTZ() { return _getAttribute(att_WNUTZ); }

  public void setAtt_WNUTZ(String value) throws ElementFormatException {
    _setAttribute(att_WNUTZ, value);
  }

  public static final int getAttId_ZAEHLWERK_BEZEICHNUNG() {
    return att_ZAEHLWERK_BEZEICHNUNG;
  }

  /**
   * Returns the value of attribute ZAEHLWERK_BEZEICHNUNG.
   */
  public String getAtt_ZAEHLWERK_BEZEICHNUNG() { return _getAttribute(att_ZAEHLWERK_BEZEICHNUNG); }

  public void setAtt_ZAEHLWERK_BEZEICHNUNG(String value) throws ElementFormatException {
    // Writes slot 37; renaming the attribute requires changing attName_ZAEHLWERK_BEZEICHNUNG only,
    // since the id stays the slot reference.
    _setAttribute(att_ZAEHLWERK_BEZEICHNUNG, value);
  }

  public static final int getAttId_ZAEHLZEIT() {
    return att_ZAEHLZEIT;
  }

  /**
   * Returns the value of attribute ZAEHLZEIT.
   */
  public String getAtt_ZAEHLZEIT() { return _getAttribute(att_ZAEHLZEIT); }

  public void setAtt_ZAEHLZEIT(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLZEIT, value);
  }

  public static final int getAttId_ZAEHLZEITREGISTER() {
    return att_ZAEHLZEITREGISTER;
  }

  /**
   * Returns the value of attribute ZAEHLZEITREGISTER.
   */
  public String getAtt_ZAEHLZEITREGISTER() { return _getAttribute(att_ZAEHLZEITREGISTER); }

  public void setAtt_ZAEHLZEITREGISTER(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLZEITREGISTER, value);
  }

  public static final int getAttId_ZAEHLZEIT_CODE() {
    return att_ZAEHLZEIT_CODE;
  }

  /**
   * Returns the value of attribute ZAEHLZEIT_CODE.
   */
  public String getAtt_ZAEHLZEIT_CODE() { return _getAttribute(att_ZAEHLZEIT_CODE); }

  public void setAtt_ZAEHLZEIT_CODE(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLZEIT_CODE, value);
  }

  public static final int getAttId_ZUORDNUNG_KA() {
    return att_ZUORDNUNG_KA;
  }

  /**
   * Returns the value of attribute ZUORDNUNG_KA.
   */
  public String getAtt_ZUORDNUNG_KA() { return _getAttribute(att_ZUORDNUNG_KA); }

  public void setAtt_ZUORDNUNG_KA(String value) throws ElementFormatException {
    _setAttribute(att_ZUORDNUNG_KA, value);
  }

  public static final int getAttId_ZUORDNUNG_OBIS() {
    return att_ZUORDNUNG_OBIS;
  }

  /**
   * Returns the value of attribute ZUORDNUNG_OBIS.
   */
  public String getAtt_ZUORDNUNG_OBIS() { return _getAttribute(att_ZUORDNUNG_OBIS); }

  public void setAtt_ZUORDNUNG_OBIS(String value) throws ElementFormatException {
    _setAttribute(att_ZUORDNUNG_OBIS, value);
  }

  public static final int getAttId_ZW_NACHKOMMA_ST() {
    // Returns 43. ZW_NACHKOMMA_ST comes before ZW_VORKOMMA_ST at 44 in this order, so callers must
    // not assume the Vor value sits in the lower slot.
    return att_ZW_NACHKOMMA_ST;
  }

  /**
   * Returns the value of attribute ZW_NACHKOMMA_ST.
   */
  public String getAtt_ZW_NACHKOMMA_ST() { return _getAttribute(att_ZW_NACHKOMMA_ST); }

  public void setAtt_ZW_NACHKOMMA_ST(String value) throws ElementFormatException {
    _setAttribute(att_ZW_NACHKOMMA_ST, value);
  }

  public static final int getAttId_ZW_VORKOMMA_ST() {
    return att_ZW_VORKOMMA_ST;
  }

  /**
   * Returns the value of attribute ZW_VORKOMMA_ST.
   */
  public String getAtt_ZW_VORKOMMA_ST() { return _getAttribute(att_ZW_VORKOMMA_ST); }

  public void setAtt_ZW_VORKOMMA_ST(String value) throws ElementFormatException {
    _setAttribute(att_ZW_VORKOMMA_ST, value);
  }

  public static final int getAttId_RFF_OBIS() {
    // Returns 45, the first of the three ids placed after the run that ends at ZW_VORKOMMA_ST.
    return att_RFF_OBIS;
  }

  /**
   * Returns the value of attribute RFF_OBIS.
   */
  public String getAtt_RFF_OBIS() { return _getAttribute(att_RFF_OBIS); }

  public void setAtt_RFF_OBIS(String value) throws ElementFormatException {
    _setAttribute(att_RFF_OBIS, value);
  }

  public static final int getAttId_BETRAG_KA_ZNS() {
    return att_BETRAG_KA_ZNS;
  }

  /**
   * Returns the value of attribute BETRAG_KA_ZNS.
   */
  public String getAtt_BETRAG_KA_ZNS() { return _getAttribute(att_BETRAG_KA_ZNS); }

  /**
   * Writes slot 46. BETRAG_KA_ZNS and BETRAG_KA_ZSF at 47 are the last two rows of both arrays and
   * must remain so while their ids are 46 and 47.
   */
  public void setAtt_BETRAG_KA_ZNS(String value) throws ElementFormatException {
    _setAttribute(att_BETRAG_KA_ZNS, value);
  }

  public static final int getAttId_BETRAG_KA_ZSF() {
    return att_BETRAG_KA_ZSF;
  }

  /**
   * Returns the value of attribute BETRAG_KA_ZSF.
   */
  public String getAtt_BETRAG_KA_ZSF() { return _getAttribute(att_BETRAG_KA_ZSF); }

  public void setAtt_BETRAG_KA_ZSF(String value) throws ElementFormatException {
    // Writes slot 47, the highest valid index in the 48-entry tables.
    _setAttribute(att_BETRAG_KA_ZSF, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * At most one of these two fields is non-null, because setElementHandler clears the other field
   * on every call.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // Returns the typed handler when one is set, otherwise the generic one, which may be null; the
    // result is what a child created with this element as parent inherits.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // An ECOUNT_Handler goes to the typed field so that its UTM_OBIS_DATEN-specific callbacks can
    // be used. Any other handler, or null, goes to the generic field, so passing null clears both
    // fields.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    // The typed callback takes priority, the generic handleElementAttributes runs only when no
    // typed handler is set, and with neither set the call does nothing. An XMLException thrown by
    // the handler passes straight out.
    if(ecount_Handler != null) {
      ecount_Handler.handle_UTM_OBIS_DATEN_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    // Dispatch follows the same priority as _attributesComplete, here to handle_UTM_OBIS_DATEN or
    // handleElement.
    if(ecount_Handler != null) {
      ecount_Handler.handle_UTM_OBIS_DATEN(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // Clearing runs only when the callback returns normally; if it throws XMLException, both
    // references stay set. Once they are cleared, getElementHandler returns null, later calls to
    // either completion method do nothing, and elements created afterwards with this one as parent
    // inherit no handler.
    handler = null;
  }

  /**
   * Static and never assigned in this class, so the value is null for every instance.
   */
  private static int[] pagedElementIds = null;

  /**
   * Returns the shared static field, which is null here.
   */
  protected int[] getPagedElementIds() { return pagedElementIds; }
}
