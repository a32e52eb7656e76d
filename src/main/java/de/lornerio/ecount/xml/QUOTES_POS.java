/*
 * Models one QUOTES_POS XML element as a typed wrapper over the inherited ECOUNT element
 * machinery. It declares forty-four attributes and one kind of child, SCHWELLWERTE, and hands
 * these tables to the base class through the protected getters. Each attribute has an int id that
 * indexes both attFormatters and attDefs. The named getters and setters only pass that id to the
 * inherited _getAttribute and _setAttribute. Child access works the same way with
 * elemId_SCHWELLWERTE, and the result is cast to SCHWELLWERTE. Event delivery keeps either a
 * specialized ECOUNT_Handler or a generic ElementHandler, calls it when the attributes are
 * complete and again when the element is complete, then drops it.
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
 * Represents the XML element QUOTES_POS with the attributes TYP, POS_NR, ART_NR, ARTIKEL_TYP,
 * MESSPRODUKT, OBIS, ARTIKEL_ID, PRODUKT_IDENT, NA, IST_BESTAND, TYP_QTY, Z_MENGE, Z_MENGE_TYP,
 * PROD_JAHR, ERSTEINBAU_JAHR, EICHGUELTIGKEIT, SER_NR, ALLG_HINW, CODE_SZD, CODE_LKD,
 * AENDERUNG_SMGW, ZAE_ART, ZAE_ART2, ZAE_TYP, ZAE_TARIF_ANZ, ZAE_EN_RICHT, WANDLER_ART,
 * WANDLER_KONST, KOMM_EINRICHT, TECH_STE, SMGW, STEUERBOX, BEFEST_ART, MW_ERFASS, NETTO_BETRAG,
 * BER_PREIS, BER_PREIS_EINHEIT, ZAEHLER_NR, KAT_NR, KAT_ZEILE, KAT_VERSION, BETEILIGTER_MP,
 * BETEILIGTER_MP_TYP, RFF_MALO and the sub elements SCHWELLWERTE.
 */
public class QUOTES_POS extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * Fixed serialization id. The two handler fields near the end are transient, so a deserialized
   * element starts with no handler until setElementHandler is called again.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "QUOTES_POS";

  /**
   * Element-only content: QUOTES_POS carries attributes and child elements but no text of its own.
   * That is why the content formatter below is null rather than a text formatter.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_TYP = 0;
  /**
   * Each id is paired with its XML name constant. The id must equal the position of that name in
   * attDefs and of its formatter in attFormatters. Inserting an attribute in the middle therefore
   * means shifting every later id and both array entries together.
   */
  public static final String attName_TYP = "TYP";
  public static final int att_POS_NR = 1;
  public static final String attName_POS_NR = "POS_NR";
  public static final int att_ART_NR = 2;
  public static final String attName_ART_NR = "ART_NR";
  public static final int att_ARTIKEL_TYP = 3;
  public static final String attName_ARTIKEL_TYP = "ARTIKEL_TYP";
  public static final int att_MESSPRODUKT = 4;
  public static final String attName_MESSPRODUKT = "MESSPRODUKT";
  public static final int att_OBIS = 5;
  public static final String attName_OBIS = "OBIS";
  public static final int att_ARTIKEL_ID = 6;
  public static final String attName_ARTIKEL_ID = "ARTIKEL_ID";
  public static final int att_PRODUKT_IDENT = 7;
  public static final String attName_PRODUKT_IDENT = "PRODUKT_IDENT";
  public static final int att_NA = 8;
  public static final String attName_NA = "NA";
  public static final int att_IST_BESTAND = 9;
  public static final String attName_IST_BESTAND = "IST_BESTAND";
  public static final int att_TYP_QTY = 10;
  public static final String attName_TYP_QTY = "TYP_QTY";
  public static final int att_Z_MENGE = 11;
  public static final String attName_Z_MENGE = "Z_MENGE";
  public static final int att_Z_MENGE_TYP = 12;
  public static final String attName_Z_MENGE_TYP = "Z_MENGE_TYP";
  public static final int att_PROD_JAHR = 13;
  public static final String attName_PROD_JAHR = "PROD_JAHR";
  public static final int att_ERSTEINBAU_JAHR = 14;
  public static final String attName_ERSTEINBAU_JAHR = "ERSTEINBAU_JAHR";
  public static final int att_EICHGUELTIGKEIT = 15;
  public static final String attName_EICHGUELTIGKEIT = "EICHGUELTIGKEIT";
  public static final int att_SER_NR = 16;
  public static final String attName_SER_NR = "SER_NR";
  public static final int att_ALLG_HINW = 17;
  public static final String attName_ALLG_HINW = "ALLG_HINW";
  public static final int att_CODE_SZD = 18;
  public static final String attName_CODE_SZD = "CODE_SZD";
  public static final int att_CODE_LKD = 19;
  public static final String attName_CODE_LKD = "CODE_LKD";
  public static final int att_AENDERUNG_SMGW = 20;
  public static final String attName_AENDERUNG_SMGW = "AENDERUNG_SMGW";
  public static final int att_ZAE_ART = 21;
  public static final String attName_ZAE_ART = "ZAE_ART";
  public static final int att_ZAE_ART2 = 22;
  public static final String attName_ZAE_ART2 = "ZAE_ART2";
  public static final int att_ZAE_TYP = 23;
  public static final String attName_ZAE_TYP = "ZAE_TYP";
  public static final int att_ZAE_TARIF_ANZ = 24;
  public static final String attName_ZAE_TARIF_ANZ = "ZAE_TARIF_ANZ";
  public static final int att_ZAE_EN_RICHT = 25;
  public static final String attName_ZAE_EN_RICHT = "ZAE_EN_RICHT";
  public static final int att_WANDLER_ART = 26;
  public static final String attName_WANDLER_ART = "WANDLER_ART";
  public static final int att_WANDLER_KONST = 27;
  public static final String attName_WANDLER_KONST = "WANDLER_KONST";
  public static final int att_KOMM_EINRICHT = 28;
  public static final String attName_KOMM_EINRICHT = "KOMM_EINRICHT";
  public static final int att_TECH_STE = 29;
  public static final String attName_TECH_STE = "TECH_STE";
  public static final int att_SMGW = 30;
  public static final String attName_SMGW = "SMGW";
  public static final int att_STEUERBOX = 31;
  public static final String attName_STEUERBOX = "STEUERBOX";
  public static final int att_BEFEST_ART = 32;
  public static final String attName_BEFEST_ART = "BEFEST_ART";
  public static final int att_MW_ERFASS = 33;
  public static final String attName_MW_ERFASS = "MW_ERFASS";
  public static final int att_NETTO_BETRAG = 34;
  public static final String attName_NETTO_BETRAG = "NETTO_BETRAG";
  public static final int att_BER_PREIS = 35;
  public static final String attName_BER_PREIS = "BER_PREIS";
  public static final int att_BER_PREIS_EINHEIT = 36;
  public static final String attName_BER_PREIS_EINHEIT = "BER_PREIS_EINHEIT";
  public static final int att_ZAEHLER_NR = 37;
  public static final String attName_ZAEHLER_NR = "ZAEHLER_NR";
  public static final int att_KAT_NR = 38;
  public static final String attName_KAT_NR = "KAT_NR";
  public static final int att_KAT_ZEILE = 39;
  public static final String attName_KAT_ZEILE = "KAT_ZEILE";
  public static final int att_KAT_VERSION = 40;
  public static final String attName_KAT_VERSION = "KAT_VERSION";
  public static final int att_BETEILIGTER_MP = 41;
  public static final String attName_BETEILIGTER_MP = "BETEILIGTER_MP";
  public static final int att_BETEILIGTER_MP_TYP = 42;
  public static final String attName_BETEILIGTER_MP_TYP = "BETEILIGTER_MP_TYP";
  /**
   * Last id, 43. Both attribute arrays below must therefore have exactly 44 entries, or a lookup
   * by this id would fall outside them.
   */
  public static final int att_RFF_MALO = 43;
  public static final String attName_RFF_MALO = "RFF_MALO";

  /**
   * Per-attribute formatters indexed by the att_ ids. Every one of the 44 entries is
   * TEXT_FORMATTER, so all attribute values stay plain strings here. Changing one entry changes
   * how only that attribute is handled, because attDefs reads its formatter from the same index.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// TYP
    IDataFormatter.TEXT_FORMATTER,// POS_NR
    IDataFormatter.TEXT_FORMATTER,// ART_NR
    IDataFormatter.TEXT_FORMATTER,// ARTIKEL_TYP
    IDataFormatter.TEXT_FORMATTER,// MESSPRODUKT
    IDataFormatter.TEXT_FORMATTER,// OBIS
    IDataFormatter.TEXT_FORMATTER,// ARTIKEL_ID
    IDataFormatter.TEXT_FORMATTER,// PRODUKT_IDENT
    IDataFormatter.TEXT_FORMATTER,// NA
    IDataFormatter.TEXT_FORMATTER,// IST_BESTAND
    IDataFormatter.TEXT_FORMATTER,// TYP_QTY
    IDataFormatter.TEXT_FORMATTER,// Z_MENGE
    IDataFormatter.TEXT_FORMATTER,// Z_MENGE_TYP
    IDataFormatter.TEXT_FORMATTER,// PROD_JAHR
    IDataFormatter.TEXT_FORMATTER,// ERSTEINBAU_JAHR
    IDataFormatter.TEXT_FORMATTER,// EICHGUELTIGKEIT
    IDataFormatter.TEXT_FORMATTER,// SER_NR
    IDataFormatter.TEXT_FORMATTER,// ALLG_HINW
    IDataFormatter.TEXT_FORMATTER,// CODE_SZD
    IDataFormatter.TEXT_FORMATTER,// CODE_LKD
    IDataFormatter.TEXT_FORMATTER,// AENDERUNG_SMGW
    IDataFormatter.TEXT_FORMATTER,// ZAE_ART
    IDataFormatter.TEXT_FORMATTER,// ZAE_ART2
    IDataFormatter.TEXT_FORMATTER,// ZAE_TYP
    IDataFormatter.TEXT_FORMATTER,// ZAE_TARIF_ANZ
    IDataFormatter.TEXT_FORMATTER,// ZAE_EN_RICHT
    IDataFormatter.TEXT_FORMATTER,// WANDLER_ART
    IDataFormatter.TEXT_FORMATTER,// WANDLER_KONST
    IDataFormatter.TEXT_FORMATTER,// KOMM_EINRICHT
    IDataFormatter.TEXT_FORMATTER,// TECH_STE
    IDataFormatter.TEXT_FORMATTER,// SMGW
    IDataFormatter.TEXT_FORMATTER,// STEUERBOX
    IDataFormatter.TEXT_FORMATTER,// BEFEST_ART
    IDataFormatter.TEXT_FORMATTER,// MW_ERFASS
    IDataFormatter.TEXT_FORMATTER,// NETTO_BETRAG
    IDataFormatter.TEXT_FORMATTER,// BER_PREIS
    IDataFormatter.TEXT_FORMATTER,// BER_PREIS_EINHEIT
    IDataFormatter.TEXT_FORMATTER,// ZAEHLER_NR
    IDataFormatter.TEXT_FORMATTER,// KAT_NR
    IDataFormatter.TEXT_FORMATTER,// KAT_ZEILE
    IDataFormatter.TEXT_FORMATTER,// KAT_VERSION
    IDataFormatter.TEXT_FORMATTER,// BETEILIGTER_MP
    IDataFormatter.TEXT_FORMATTER,// BETEILIGTER_MP_TYP
    IDataFormatter.TEXT_FORMATTER,// RFF_MALO
  };

  /**
   * Built from the name constants and from attFormatters at the same index, with every attribute
   * marked USE_OPTIONAL. This must stay declared after attFormatters: static initializers run in
   * textual order, and an earlier position would read attFormatters while it is still null and
   * fail with a NullPointerException during class loading.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_POS_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_ART_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_ARTIKEL_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_MESSPRODUKT, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_OBIS, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_ARTIKEL_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_PRODUKT_IDENT, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_NA, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_IST_BESTAND, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_TYP_QTY, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_Z_MENGE, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_Z_MENGE_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_PROD_JAHR, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_ERSTEINBAU_JAHR, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_EICHGUELTIGKEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_SER_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_ALLG_HINW, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_CODE_SZD, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_CODE_LKD, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_AENDERUNG_SMGW, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
    new AttributeDefinition2(attName_ZAE_ART, AttributeDefinition.USE_OPTIONAL, attFormatters[21]),
    new AttributeDefinition2(attName_ZAE_ART2, AttributeDefinition.USE_OPTIONAL, attFormatters[22]),
    new AttributeDefinition2(attName_ZAE_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[23]),
    new AttributeDefinition2(attName_ZAE_TARIF_ANZ, AttributeDefinition.USE_OPTIONAL, attFormatters[24]),
    new AttributeDefinition2(attName_ZAE_EN_RICHT, AttributeDefinition.USE_OPTIONAL, attFormatters[25]),
    new AttributeDefinition2(attName_WANDLER_ART, AttributeDefinition.USE_OPTIONAL, attFormatters[26]),
    new AttributeDefinition2(attName_WANDLER_KONST, AttributeDefinition.USE_OPTIONAL, attFormatters[27]),
    new AttributeDefinition2(attName_KOMM_EINRICHT, AttributeDefinition.USE_OPTIONAL, attFormatters[28]),
    new AttributeDefinition2(attName_TECH_STE, AttributeDefinition.USE_OPTIONAL, attFormatters[29]),
    new AttributeDefinition2(attName_SMGW, AttributeDefinition.USE_OPTIONAL, attFormatters[30]),
    new AttributeDefinition2(attName_STEUERBOX, AttributeDefinition.USE_OPTIONAL, attFormatters[31]),
    new AttributeDefinition2(attName_BEFEST_ART, AttributeDefinition.USE_OPTIONAL, attFormatters[32]),
    new AttributeDefinition2(attName_MW_ERFASS, AttributeDefinition.USE_OPTIONAL, attFormatters[33]),
    new AttributeDefinition2(attName_NETTO_BETRAG, AttributeDefinition.USE_OPTIONAL, attFormatters[34]),
    new AttributeDefinition2(attName_BER_PREIS, AttributeDefinition.USE_OPTIONAL, attFormatters[35]),
    new AttributeDefinition2(attName_BER_PREIS_EINHEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[36]),
    new AttributeDefinition2(attName_ZAEHLER_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[37]),
    new AttributeDefinition2(attName_KAT_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[38]),
    new AttributeDefinition2(attName_KAT_ZEILE, AttributeDefinition.USE_OPTIONAL, attFormatters[39]),
    new AttributeDefinition2(attName_KAT_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[40]),
    new AttributeDefinition2(attName_BETEILIGTER_MP, AttributeDefinition.USE_OPTIONAL, attFormatters[41]),
    new AttributeDefinition2(attName_BETEILIGTER_MP_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[42]),
    new AttributeDefinition2(attName_RFF_MALO, AttributeDefinition.USE_OPTIONAL, attFormatters[43]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_SCHWELLWERTE = 0;

  /**
   * Holds one child definition at index elemId_SCHWELLWERTE (0). It links the child tag name
   * SCHWELLWERTE to ECOUNT_ElementType.SCHWELLWERTE, and the sub-element helpers below look it up
   * by that index.
   */
  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("SCHWELLWERTE", 0, -1, ECOUNT_ElementType.SCHWELLWERTE),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public QUOTES_POS() {
    // Chains to the one-argument constructor with a null parent. The element therefore gets no
    // parent, no factory and no handler.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public QUOTES_POS(Element parent) {
    // The cast succeeds for null or any ECOUNT_Element. Any other Element subtype throws
    // ClassCastException here, before the base constructor runs. The factory is passed as null.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public QUOTES_POS(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // Registers this instance with the base class as type QUOTES_POS, together with the given
    // parent and factory.
    super(parent, ECOUNT_ElementType.QUOTES_POS, elemFactory);
    // Copies the parent's handler so that events for this child reach the same target as its
    // parent's events. setElementHandler sorts it into the typed or the generic field. With no
    // parent, or a parent without a handler, both fields stay null and the completion hooks do
    // nothing.
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        setElementHandler(h);
      }
    }
  }

  /**
   * Returns the fixed tag name, so every instance reports "QUOTES_POS" whatever its parent.
   */
  public String getTypeName() { return myName; }

  /**
   * Tells the inherited machinery to expect only child elements.
   */
  protected CONTENT_TYPE getContentType() { return contentType; }

  /**
   * Returns null, which matches the element-only content type above.
   */
  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  /**
   * Returns the shared static table rather than a copy. Every QUOTES_POS instance sees the same
   * definitions.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  /**
   * Supplies the one-entry child table. The inherited sub-element methods resolve
   * elemId_SCHWELLWERTE against it.
   */
  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  /**
   * Returns the same array that attDefs was built from, so a formatter found by id here matches
   * the one in the definition.
   */
  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_TYP() {
    // Static, so the id can be read without an instance. It always equals att_TYP, which is 0.
    return att_TYP;
  }

  /**
   * Returns the value of attribute TYP.
   */
  public String getAtt_TYP() { return _getAttribute(att_TYP); }

  /**
   * Passes the id and value to the inherited _setAttribute. Any ElementFormatException it raises
   * goes straight to the caller.
   */
  public void setAtt_TYP(String value) throws ElementFormatException {
    _setAttribute(att_TYP, value);
  }

  /**
   * Returns 1, the slot for POS_NR in both attribute arrays.
   */
  public static final int getAttId_POS_NR() {
    return att_POS_NR;
  }

  /**
   * Returns the value of attribute POS_NR.
   */
  public String getAtt_POS_NR() { return _getAttribute(att_POS_NR); }

  /**
   * Same delegation as setAtt_TYP, only with index 1.
   */
  public void setAtt_POS_NR(String value) throws ElementFormatException {
    _setAttribute(att_POS_NR, value);
  }

  public static final int getAttId_ART_NR() {
    return att_ART_NR;
  }

  /**
   * Returns the value of attribute ART_NR.
   */
  public String getAtt_ART_NR() { return _getAttribute(att_ART_NR); }

  public void setAtt_ART_NR(String value) throws ElementFormatException {
    _setAttribute(att_ART_NR, value);
  }

  public static final int getAttId_ARTIKEL_TYP() {
    return att_ARTIKEL_TYP;
  }

  /**
   * Returns the value of attribute ARTIKEL_TYP.
   */
  public String getAtt_ARTIKEL_TYP() { return _getAttribute(att_ARTIKEL_TYP); }

  public void setAtt_ARTIKEL_TYP(String value) throws ElementFormatException {
    _setAttribute(att_ARTIKEL_TYP, value);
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
    return att_OBIS;
  }

  /**
   * Returns the value of attribute OBIS.
   */
  public String getAtt_OBIS() { return _getAttribute(att_OBIS); }

  public void setAtt_OBIS(String value) throws ElementFormatException {
    _setAttribute(att_OBIS, value);
  }

  public static final int getAttId_ARTIKEL_ID() {
    return att_ARTIKEL_ID;
  }

  /**
   * Returns the value of attribute ARTIKEL_ID.
   */
  public String getAtt_ARTIKEL_ID() { return _getAttribute(att_ARTIKEL_ID); }

  public void setAtt_ARTIKEL_ID(String value) throws ElementFormatException {
    _setAttribute(att_ARTIKEL_ID, value);
  }

  public static final int getAttId_PRODUKT_IDENT() {
    return att_PRODUKT_IDENT;
  }

  /**
   * Returns the value of attribute PRODUKT_IDENT.
   */
  public String getAtt_PRODUKT_IDENT() { return _getAttribute(att_PRODUKT_IDENT); }

  public void setAtt_PRODUKT_IDENT(String value) throws ElementFormatException {
    _setAttribute(att_PRODUKT_IDENT, value);
  }

  public static final int getAttId_NA() {
    return att_NA;
  }

  /**
   * Returns the value of attribute NA.
   */
  public String getAtt_NA() { return _getAttribute(att_NA); }

  public void setAtt_NA(String value) throws ElementFormatException {
    _setAttribute(att_NA, value);
  }

  public static final int getAttId_IST_BESTAND() {
    return att_IST_BESTAND;
  }

  /**
   * Returns the value of attribute IST_BESTAND.
   */
  public String getAtt_IST_BESTAND() { return _getAttribute(att_IST_BESTAND); }

  public void setAtt_IST_BESTAND(String value) throws ElementFormatException {
    _setAttribute(att_IST_BESTAND, value);
  }

  public static final int getAttId_TYP_QTY() {
    return att_TYP_QTY;
  }

  /**
   * Returns the value of attribute TYP_QTY.
   */
  public String getAtt_TYP_QTY() { return _getAttribute(att_TYP_QTY); }

  public void setAtt_TYP_QTY(String value) throws ElementFormatException {
    _setAttribute(att_TYP_QTY, value);
  }

  public static final int getAttId_Z_MENGE() {
    return att_Z_MENGE;
  }

  /**
   * Returns the value of attribute Z_MENGE.
   */
  public String getAtt_Z_MENGE() { return _getAttribute(att_Z_MENGE); }

  public void setAtt_Z_MENGE(String value) throws ElementFormatException {
    _setAttribute(att_Z_MENGE, value);
  }

  public static final int getAttId_Z_MENGE_TYP() {
    return att_Z_MENGE_TYP;
  }

  /**
   * Returns the value of attribute Z_MENGE_TYP.
   */
  public String getAtt_Z_MENGE_TYP() { return _getAttribute(att_Z_MENGE_TYP); }

  public void setAtt_Z_MENGE_TYP(String value) throws ElementFormatException {
    _setAttribute(att_Z_MENGE_TYP, value);
  }

  public static final int getAttId_PROD_JAHR() {
    return att_PROD_JAHR;
  }

  /**
   * Returns the value of attribute PROD_JAHR.
   */
  public String getAtt_PROD_JAHR() { return _getAttribute(att_PROD_JAHR); }

  /**
   * Although the name suggests a year, the value is stored under TEXT_FORMATTER. Any check that it
   * is a number is left to the caller.
   */
  public void setAtt_PROD_JAHR(String value) throws ElementFormatException {
    _setAttribute(att_PROD_JAHR, value);
  }

  public static final int getAttId_ERSTEINBAU_JAHR() {
    return att_ERSTEINBAU_JAHR;
  }

  /**
   * Returns the value of attribute ERSTEINBAU_JAHR.
   */
  public String getAtt_ERSTEINBAU_JAHR() { return _getAttribute(att_ERSTEINBAU_JAHR); }

  /**
   * Also text-formatted like PROD_JAHR, so a non-numeric string is not turned into a number here.
   */
  public void setAtt_ERSTEINBAU_JAHR(String value) throws ElementFormatException {
    _setAttribute(att_ERSTEINBAU_JAHR, value);
  }

  public static final int getAttId_EICHGUELTIGKEIT() {
    return att_EICHGUELTIGKEIT;
  }

  /**
   * Returns the value of attribute EICHGUELTIGKEIT.
   */
  public String getAtt_EICHGUELTIGKEIT() { return _getAttribute(att_EICHGUELTIGKEIT); }

  public void setAtt_EICHGUELTIGKEIT(String value) throws ElementFormatException {
    _setAttribute(att_EICHGUELTIGKEIT, value);
  }

  public static final int getAttId_SER_NR() {
    return att_SER_NR;
  }

  /**
   * Returns the value of attribute SER_NR.
   */
  public String getAtt_SER_NR() { return _getAttribute(att_SER_NR); }

  public void setAtt_SER_NR(String value) throws ElementFormatException {
    _setAttribute(att_SER_NR, value);
  }

  public static final int getAttId_ALLG_HINW() {
    return att_ALLG_HINW;
  }

  /**
   * Returns the value of attribute ALLG_HINW.
   */
  public String getAtt_ALLG_HINW() { return _getAttribute(att_ALLG_HINW); }

  public void setAtt_ALLG_HINW(String value) throws ElementFormatException {
    _setAttribute(att_ALLG_HINW, value);
  }

  public static final int getAttId_CODE_SZD() {
    return att_CODE_SZD;
  }

  /**
   * Returns the value of attribute CODE_SZD.
   */
  public String getAtt_CODE_SZD() { return _getAttribute(att_CODE_SZD); }

  public void setAtt_CODE_SZD(String value) throws ElementFormatException {
    _setAttribute(att_CODE_SZD, value);
  }

  public static final int getAttId_CODE_LKD() {
    return att_CODE_LKD;
  }

  /**
   * Returns the value of attribute CODE_LKD.
   */
  public String getAtt_CODE_LKD() { return _getAttribute(att_CODE_LKD); }

  public void setAtt_CODE_LKD(String value) throws ElementFormatException {
    _setAttribute(att_CODE_LKD, value);
  }

  public static final int getAttId_AENDERUNG_SMGW() {
    return att_AENDERUNG_SMGW;
  }

  /**
   * Returns the value of attribute AENDERUNG_SMGW.
   */
  public String getAtt_AENDERUNG_SMGW() { return _getAttribute(att_AENDERUNG_SMGW); }

  public void setAtt_AENDERUNG_SMGW(String value) throws ElementFormatException {
    _setAttribute(att_AENDERUNG_SMGW, value);
  }

  public static final int getAttId_ZAE_ART() {
    return att_ZAE_ART;
  }

  /**
   * Returns the value of attribute ZAE_ART.
   */
  public String getAtt_ZAE_ART() { return _getAttribute(att_ZAE_ART); }

  public void setAtt_ZAE_ART(String value) throws ElementFormatException {
    _setAttribute(att_ZAE_ART, value);
  }

  public static final int getAttId_ZAE_ART2() {
    return att_ZAE_ART2;
  }

  /**
   * Returns the value of attribute ZAE_ART2.
   */
  public String getAtt_ZAE_ART2() { return _getAttribute(att_ZAE_ART2); }

  public void setAtt_ZAE_ART2(String value) throws ElementFormatException {
    _setAttribute(att_ZAE_ART2, value);
  }

  public static final int getAttId_ZAE_TYP() {
    return att_ZAE_TYP;
  }

  /**
   * Returns the value of attribute ZAE_TYP.
   */
  public String getAtt_ZAE_TYP() { return _getAttribute(att_ZAE_TYP); }

  public void setAtt_ZAE_TYP(String value) throws ElementFormatException {
    _setAttribute(att_ZAE_TYP, value);
  }

  public static final int getAttId_ZAE_TARIF_ANZ() {
    return att_ZAE_TARIF_ANZ;
  }

  /**
   * Returns the value of attribute ZAE_TARIF_ANZ.
   */
  public String getAtt_ZAE_TARIF_ANZ() { return _getAttribute(att_ZAE_TARIF_ANZ); }

  public void setAtt_ZAE_TARIF_ANZ(String value) throws ElementFormatException {
    _setAttribute(att_ZAE_TARIF_ANZ, value);
  }

  public static final int getAttId_ZAE_EN_RICHT() {
    return att_ZAE_EN_RICHT;
  }

  /**
   * Returns the value of attribute ZAE_EN_RICHT.
   */
  public String getAtt_ZAE_EN_RICHT() { return _getAttribute(att_ZAE_EN_RICHT); }

  /**
   * Stored at index 25. Like every attribute here, it is a plain optional string.
   */
  public void setAtt_ZAE_EN_RICHT(String value) throws ElementFormatException {
    _setAttribute(att_ZAE_EN_RICHT, value);
  }

  public static final int getAttId_WANDLER_ART() {
    return att_WANDLER_ART;
  }

  /**
   * Returns the value of attribute WANDLER_ART.
   */
  public String getAtt_WANDLER_ART() { return _getAttribute(att_WANDLER_ART); }

  public void setAtt_WANDLER_ART(String value) throws ElementFormatException {
    _setAttribute(att_WANDLER_ART, value);
  }

  public static final int getAttId_WANDLER_KONST() {
    return att_WANDLER_KONST;
  }

  /**
   * Returns the value of attribute WANDLER_KONST.
   */
  public String getAtt_WANDLER_KONST() { return _getAttribute(att_WANDLER_KONST); }

  public void setAtt_WANDLER_KONST(String value) throws ElementFormatException {
    _setAttribute(att_WANDLER_KONST, value);
  }

  public static final int getAttId_KOMM_EINRICHT() {
    return att_KOMM_EINRICHT;
  }

  /**
   * Returns the value of attribute KOMM_EINRICHT.
   */
  public String getAtt_KOMM_EINRICHT() { return _getAttribute(att_KOMM_EINRICHT); }

  public void setAtt_KOMM_EINRICHT(String value) throws ElementFormatException {
    _setAttribute(att_KOMM_EINRICHT, value);
  }

  public static final int getAttId_TECH_STE() {
    return att_TECH_STE;
  }

  /**
   * Returns the value of attribute TECH_STE.
   */
  public String getAtt_TECH_STE() { return _getAttribute(att_TECH_STE); }

  public void setAtt_TECH_STE(String value) throws ElementFormatException {
    _setAttribute(att_TECH_STE, value);
  }

  public static final int getAttId_SMGW() {
    return att_SMGW;
  }

  /**
   * Returns the value of attribute SMGW.
   */
  public String getAtt_SMGW() { return _getAttribute(att_SMGW); }

  public void setAtt_SMGW(String value) throws ElementFormatException {
    _setAttribute(att_SMGW, value);
  }

  public static final int getAttId_STEUERBOX() {
    return att_STEUERBOX;
  }

  /**
   * Returns the value of attribute STEUERBOX.
   */
  public String getAtt_STEUERBOX() { return _getAttribute(att_STEUERBOX); }

  public void setAtt_STEUERBOX(String value) throws ElementFormatException {
    _setAttribute(att_STEUERBOX, value);
  }

  public static final int getAttId_BEFEST_ART() {
    return att_BEFEST_ART;
  }

  /**
   * Returns the value of attribute BEFEST_ART.
   */
  public String getAtt_BEFEST_ART() { return _getAttribute(att_BEFEST_ART); }

  public void setAtt_BEFEST_ART(String value) throws ElementFormatException {
    _setAttribute(att_BEFEST_ART, value);
  }

  public static final int getAttId_MW_ERFASS() {
    return att_MW_ERFASS;
  }

  /**
   * Returns the value of attribute MW_ERFASS.
   */
  public String getAtt_MW_ERFASS() { return _getAttribute(att_MW_ERFASS); }

  public void setAtt_MW_ERFASS(String value) throws ElementFormatException {
    _setAttribute(att_MW_ERFASS, value);
  }

  public static final int getAttId_NETTO_BETRAG() {
    return att_NETTO_BETRAG;
  }

  /**
   * Returns the value of attribute NETTO_BETRAG.
   */
  public String getAtt_NETTO_BETRAG() { return _getAttribute(att_NETTO_BETRAG); }

  /**
   * NETTO_BETRAG is handled by TEXT_FORMATTER. Amounts pass through as strings, with no numeric
   * parsing or rounding in this class.
   */
  public void setAtt_NETTO_BETRAG(String value) throws ElementFormatException {
    _setAttribute(att_NETTO_BETRAG, value);
  }

  public static final int getAttId_BER_PREIS() {
    return att_BER_PREIS;
  }

  /**
   * Returns the value of attribute BER_PREIS.
   */
  public String getAtt_BER_PREIS() { return _getAttribute(att_BER_PREIS); }

  /**
   * Same text handling as NETTO_BETRAG, with index 35.
   */
  public void setAtt_BER_PREIS(String value) throws ElementFormatException {
    _setAttribute(att_BER_PREIS, value);
  }

  public static final int getAttId_BER_PREIS_EINHEIT() {
    return att_BER_PREIS_EINHEIT;
  }

  /**
   * Returns the value of attribute BER_PREIS_EINHEIT.
   */
  public String getAtt_BER_PREIS_EINHEIT() { return _getAttribute(att_BER_PREIS_EINHEIT); }

  public void setAtt_BER_PREIS_EINHEIT(String value) throws ElementFormatException {
    _setAttribute(att_BER_PREIS_EINHEIT, value);
  }

  public static final int getAttId_ZAEHLER_NR() {
    return att_ZAEHLER_NR;
  }

  /**
   * Returns the value of attribute ZAEHLER_NR.
   */
  public String getAtt_ZAEHLER_NR() { return _getAttribute(att_ZAEHLER_NR); }

  public void setAtt_ZAEHLER_NR(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLER_NR, value);
  }

  public static final int getAttId_KAT_NR() {
    return att_KAT_NR;
  }

  /**
   * Returns the value of attribute KAT_NR.
   */
  public String getAtt_KAT_NR() { return _getAttribute(att_KAT_NR); }

  public void setAtt_KAT_NR(String value) throws ElementFormatException {
    _setAttribute(att_KAT_NR, value);
  }

  public static final int getAttId_KAT_ZEILE() {
    return att_KAT_ZEILE;
  }

  /**
   * Returns the value of attribute KAT_ZEILE.
   */
  public String getAtt_KAT_ZEILE() { return _getAttribute(att_KAT_ZEILE); }

  public void setAtt_KAT_ZEILE(String value) throws ElementFormatException {
    _setAttribute(att_KAT_ZEILE, value);
  }

  public static final int getAttId_KAT_VERSION() {
    return att_KAT_VERSION;
  }

  /**
   * Returns the value of attribute KAT_VERSION.
   */
  public String getAtt_KAT_VERSION() { return _getAttribute(att_KAT_VERSION); }

  public void setAtt_KAT_VERSION(String value) throws ElementFormatException {
    _setAttribute(att_KAT_VERSION, value);
  }

  public static final int getAttId_BETEILIGTER_MP() {
    return att_BETEILIGTER_MP;
  }

  /**
   * Returns the value of attribute BETEILIGTER_MP.
   */
  public String getAtt_BETEILIGTER_MP() { return _getAttribute(att_BETEILIGTER_MP); }

  public void setAtt_BETEILIGTER_MP(String value) throws ElementFormatException {
    _setAttribute(att_BETEILIGTER_MP, value);
  }

  public static final int getAttId_BETEILIGTER_MP_TYP() {
    return att_BETEILIGTER_MP_TYP;
  }

  /**
   * Returns the value of attribute BETEILIGTER_MP_TYP.
   */
  public String getAtt_BETEILIGTER_MP_TYP() { return _getAttribute(att_BETEILIGTER_MP_TYP); }

  public void setAtt_BETEILIGTER_MP_TYP(String value) throws ElementFormatException {
    _setAttribute(att_BETEILIGTER_MP_TYP, value);
  }

  /**
   * Returns 43, the highest attribute id and the last valid index into both attribute arrays.
   */
  public static final int getAttId_RFF_MALO() {
    return att_RFF_MALO;
  }

  /**
   * Returns the value of attribute RFF_MALO.
   */
  public String getAtt_RFF_MALO() { return _getAttribute(att_RFF_MALO); }

  /**
   * Last attribute setter; it writes slot 43 through _setAttribute.
   */
  public void setAtt_RFF_MALO(String value) throws ElementFormatException {
    _setAttribute(att_RFF_MALO, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_SCHWELLWERTE() {
    // Static accessor for child id 0, the only entry in elemDefs.
    return elemId_SCHWELLWERTE;
  }

  /**
   * Adds a new child element of type SCHWELLWERTE and returns it.
   */
  public SCHWELLWERTE addElem_SCHWELLWERTE() {
    // Asks the inherited _newSubElement to create a child for id 0, then casts it. The cast
    // depends on elemDefs mapping that id to ECOUNT_ElementType.SCHWELLWERTE.
    return (SCHWELLWERTE)_newSubElement(elemId_SCHWELLWERTE);
  }

  /**
   * Adds a SCHWELLWERTE built elsewhere under id 0, unlike the no-argument overload, which creates
   * one.
   */
  public void addElem_SCHWELLWERTE(SCHWELLWERTE elem) {
    addSubElement(elemId_SCHWELLWERTE, elem);
  }

  /**
   * Returns all SCHWELLWERTE sub elements; an empty array if there is none.
   */
  public SCHWELLWERTE[] getElems_SCHWELLWERTE() {
    // Fetches the children for this id as untyped Elements.
    Element[] generic = _getSubElementArray(elemId_SCHWELLWERTE);
    // The typed array takes its length from the generic one. For example, three children give a
    // length of 3 and none give a length of 0.
    SCHWELLWERTE[] ret = new SCHWELLWERTE[generic.length];
    // Copies the elements in order. System.arraycopy throws ArrayStoreException if any element is
    // not a SCHWELLWERTE, and for an empty array it copies nothing.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountSCHWELLWERTE() {
    // Counts only children stored under elemId_SCHWELLWERTE.
    return getSubElementCount(elemId_SCHWELLWERTE);
  }

  public SCHWELLWERTE getSCHWELLWERTEAt(int index) {
    // The index counts SCHWELLWERTE children only, so pass a value below getCountSCHWELLWERTE().
    // The result is cast from the inherited lookup.
    return (SCHWELLWERTE)_getSubElementAt(elemId_SCHWELLWERTE, index);
  }

  /**
   * Returns the value of the unique SCHWELLWERTE sub element, or null if it does not exist.
   */
  public String getValue_SCHWELLWERTE() throws XMLException {
    // Looks up the single child by id through the inherited _getSubElement and casts it.
    SCHWELLWERTE subElem = (SCHWELLWERTE)_getSubElement(elemId_SCHWELLWERTE);
    // Checks for null first, so an absent child yields null instead of a NullPointerException from
    // getValue().
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique SCHWELLWERTE sub element, or null if it does not exist.
   */
  public SCHWELLWERTE getSCHWELLWERTE() throws XMLException {
    // Same lookup as getValue_SCHWELLWERTE, but returns the element itself.
    return (SCHWELLWERTE)_getSubElement(elemId_SCHWELLWERTE);
  }

  /**
   * Marks the sub element SCHWELLWERTE as pageable or not pageable (for all QUOTES_POS elements).
   */
  public static void setPageable_SCHWELLWERTE(boolean pageable) {
    // Updates the static pagedElementIds, so the change affects every QUOTES_POS instance at once.
    // true passes id 0 to the inherited addInt and false to removeInt, and the array they return
    // replaces the old one.
    pagedElementIds = (pageable) ? addInt(elemId_SCHWELLWERTE, pagedElementIds)
        : removeInt(elemId_SCHWELLWERTE, pagedElementIds);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * Holds a non-ECOUNT handler. setElementHandler keeps at most one of this field and
   * ecount_Handler non-null at a time.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // Prefers the typed handler. Because setElementHandler clears the other field, this returns
    // whichever handler was set last, or null.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // instanceof is false for null, so setElementHandler(null) takes the else branch and clears
    // both fields.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      // Clears the generic field so that the two targets never coexist.
      this.handler = null;
    } else {
      // Clears the typed field so that a later ECOUNT_Handler set on another path cannot shadow
      // this one in getElementHandler.
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * Hook called by the base class once the attributes are in place. It calls the
   * QUOTES_POS-specific callback on a typed handler, the generic callback otherwise, and nothing
   * when no handler is set.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_QUOTES_POS_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Hook for the finished element. The handler is called before the fields are cleared, so it
   * still sees itself through getElementHandler.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_QUOTES_POS(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // With both fields now null, a second completion call fires nothing. Children constructed
    // afterwards with this element as parent also inherit no handler, because getElementHandler
    // now returns null.
    handler = null;
  }

  /**
   * Shared by all QUOTES_POS instances. It starts as null, which is the state before any
   * setPageable_SCHWELLWERTE call.
   */
  private static int[] pagedElementIds = null;

  /**
   * Returns the static array itself, as last replaced by setPageable_SCHWELLWERTE.
   */
  protected int[] getPagedElementIds() { return pagedElementIds; }
}
