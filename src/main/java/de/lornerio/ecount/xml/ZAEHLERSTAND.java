/*
 * Models one ZAEHLERSTAND XML element whose content is a single number and which carries 28
 * attributes, every one declared optional, with no child elements. Static parallel tables drive
 * it: each att_ id indexes both attFormatters and attDefs, and the protected getters hand these
 * shared tables out. The typed accessors pass an id to the inherited _getAttribute or
 * _setAttribute, and the five numeric attributes also get BigDecimal variants that cast their
 * formatter to INumericDataFormatter. At the attributes-complete and element-complete events, the
 * element calls its ZAEHLERSTAND-specific ECOUNT_Handler callback or else the generic
 * ElementHandler, then drops both handlers once the element is complete, so a handler must be set
 * before that point.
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
import de.lornerio.xml.dtype.NullValueException;
import java.math.BigDecimal;

/**
 * Represents the XML element ZAEHLERSTAND with the attributes ABLESEZEITPUNKT, AENDERUNGSZPT, BIS,
 * BRENNWERT, EDIS_KENNZ, EINHEIT, FLAG, FLAG_ORIG, NACHKOMMASTELLEN, NUTZUNGSZP, SCHWL_KENNZ,
 * STS_EWB, STS_GAS, STS_GRUND_EWB, STS_KG, STS_PLAUSI, STS_ZUSATZ, TYP_BRW_ZZA, VON,
 * VORKOMMASTELLEN, WANDLER_FAKTOR, ZUSTANDSZAHL, ZW_KENNZ, BWZ_BIS, BWZ_VON, UHRZEIT_JN,
 * VORGANGSART, ZEITSTEMPEL_WERT.
 */
public class ZAEHLERSTAND extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * Kept at 1; the two handler fields further down are transient, so a deserialized element comes
   * back with no event target until setElementHandler is called again.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ZAEHLERSTAND";

  /**
   * Declares that the element carries only a value, which fits the empty elemDefs table below.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.VALUE_ONLY;
  /**
   * The three value methods cast this to INumericDataFormatter, so swapping in a formatter that
   * does not implement that interface would make each of them throw ClassCastException.
   */
  private static final IDataFormatter contentFormatter = IDataFormatter.NUMBER_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ABLESEZEITPUNKT = 0;
  /**
   * The attName_ strings are the literal XML attribute names handed to AttributeDefinition2 in
   * attDefs, so renaming a constant's value changes what is read and written.
   */
  public static final String attName_ABLESEZEITPUNKT = "ABLESEZEITPUNKT";
  /**
   * Ids run from 0 to 27 with no gaps; adding an attribute means placing its formatter and
   * definition at the same position in both arrays and shifting any later ids.
   */
  public static final int att_AENDERUNGSZPT = 1;
  public static final String attName_AENDERUNGSZPT = "AENDERUNGSZPT";
  public static final int att_BIS = 2;
  public static final String attName_BIS = "BIS";
  /**
   * BRENNWERT is one of five numeric attributes, ids 3, 8, 19, 20 and 21, and only those five have
   * BigDecimal accessors.
   */
  public static final int att_BRENNWERT = 3;
  public static final String attName_BRENNWERT = "BRENNWERT";
  public static final int att_EDIS_KENNZ = 4;
  public static final String attName_EDIS_KENNZ = "EDIS_KENNZ";
  public static final int att_EINHEIT = 5;
  public static final String attName_EINHEIT = "EINHEIT";
  public static final int att_FLAG = 6;
  public static final String attName_FLAG = "FLAG";
  public static final int att_FLAG_ORIG = 7;
  public static final String attName_FLAG_ORIG = "FLAG_ORIG";
  public static final int att_NACHKOMMASTELLEN = 8;
  public static final String attName_NACHKOMMASTELLEN = "NACHKOMMASTELLEN";
  public static final int att_NUTZUNGSZP = 9;
  public static final String attName_NUTZUNGSZP = "NUTZUNGSZP";
  public static final int att_SCHWL_KENNZ = 10;
  public static final String attName_SCHWL_KENNZ = "SCHWL_KENNZ";
  public static final int att_STS_EWB = 11;
  public static final String attName_STS_EWB = "STS_EWB";
  public static final int att_STS_GAS = 12;
  public static final String attName_STS_GAS = "STS_GAS";
  public static final int att_STS_GRUND_EWB = 13;
  public static final String attName_STS_GRUND_EWB = "STS_GRUND_EWB";
  public static final int att_STS_KG = 14;
  public static final String attName_STS_KG = "STS_KG";
  public static final int att_STS_PLAUSI = 15;
  public static final String attName_STS_PLAUSI = "STS_PLAUSI";
  public static final int att_STS_ZUSATZ = 16;
  public static final String attName_STS_ZUSATZ = "STS_ZUSATZ";
  public static final int att_TYP_BRW_ZZA = 17;
  public static final String attName_TYP_BRW_ZZA = "TYP_BRW_ZZA";
  public static final int att_VON = 18;
  public static final String attName_VON = "VON";
  public static final int att_VORKOMMASTELLEN = 19;
  public static final String attName_VORKOMMASTELLEN = "VORKOMMASTELLEN";
  public static final int att_WANDLER_FAKTOR = 20;
  public static final String attName_WANDLER_FAKTOR = "WANDLER_FAKTOR";
  public static final int att_ZUSTANDSZAHL = 21;
  public static final String attName_ZUSTANDSZAHL = "ZUSTANDSZAHL";
  public static final int att_ZW_KENNZ = 22;
  public static final String attName_ZW_KENNZ = "ZW_KENNZ";
  public static final int att_BWZ_BIS = 23;
  public static final String attName_BWZ_BIS = "BWZ_BIS";
  public static final int att_BWZ_VON = 24;
  public static final String attName_BWZ_VON = "BWZ_VON";
  public static final int att_UHRZEIT_JN = 25;
  public static final String attName_UHRZEIT_JN = "UHRZEIT_JN";
  public static final int att_VORGANGSART = 26;
  public static final String attName_VORGANGSART = "VORGANGSART";
  /**
   * Being the last id, 27 sets the required length of both tables at 28 entries.
   */
  public static final int att_ZEITSTEMPEL_WERT = 27;
  public static final String attName_ZEITSTEMPEL_WERT = "ZEITSTEMPEL_WERT";

  /**
   * Entry i is the formatter for attribute id i; the BigDecimal getters cast the entries at 3, 8,
   * 19, 20 and 21, so those must stay NUMBER_FORMATTER. This array has to be declared above
   * attDefs, because static initializers run in textual order and attDefs reads attFormatters[i];
   * moved below, it would still be null then and class initialization would fail with a
   * NullPointerException.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ABLESEZEITPUNKT
    IDataFormatter.TEXT_FORMATTER,// AENDERUNGSZPT
    IDataFormatter.TEXT_FORMATTER,// BIS
    IDataFormatter.NUMBER_FORMATTER,// BRENNWERT
    IDataFormatter.TEXT_FORMATTER,// EDIS_KENNZ
    IDataFormatter.TEXT_FORMATTER,// EINHEIT
    IDataFormatter.TEXT_FORMATTER,// FLAG
    IDataFormatter.TEXT_FORMATTER,// FLAG_ORIG
    IDataFormatter.NUMBER_FORMATTER,// NACHKOMMASTELLEN
    IDataFormatter.TEXT_FORMATTER,// NUTZUNGSZP
    IDataFormatter.TEXT_FORMATTER,// SCHWL_KENNZ
    IDataFormatter.TEXT_FORMATTER,// STS_EWB
    IDataFormatter.TEXT_FORMATTER,// STS_GAS
    IDataFormatter.TEXT_FORMATTER,// STS_GRUND_EWB
    IDataFormatter.TEXT_FORMATTER,// STS_KG
    IDataFormatter.TEXT_FORMATTER,// STS_PLAUSI
    IDataFormatter.TEXT_FORMATTER,// STS_ZUSATZ
    IDataFormatter.TEXT_FORMATTER,// TYP_BRW_ZZA
    IDataFormatter.TEXT_FORMATTER,// VON
    IDataFormatter.NUMBER_FORMATTER,// VORKOMMASTELLEN
    IDataFormatter.NUMBER_FORMATTER,// WANDLER_FAKTOR
    IDataFormatter.NUMBER_FORMATTER,// ZUSTANDSZAHL
    IDataFormatter.TEXT_FORMATTER,// ZW_KENNZ
    IDataFormatter.TEXT_FORMATTER,// BWZ_BIS
    IDataFormatter.TEXT_FORMATTER,// BWZ_VON
    IDataFormatter.TEXT_FORMATTER,// UHRZEIT_JN
    IDataFormatter.TEXT_FORMATTER,// VORGANGSART
    IDataFormatter.TEXT_FORMATTER,// ZEITSTEMPEL_WERT
  };

  /**
   * Each definition pairs an attribute name with USE_OPTIONAL and the same formatter object stored
   * in attFormatters, so the two tables cannot disagree about formatting. The indices here are
   * literal numbers, not the att_ constants, so a reordering must update them by hand to keep
   * entry i matched with id i.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ABLESEZEITPUNKT, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_AENDERUNGSZPT, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_BIS, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_BRENNWERT, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_EDIS_KENNZ, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_EINHEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_FLAG, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_FLAG_ORIG, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_NACHKOMMASTELLEN, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_NUTZUNGSZP, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_SCHWL_KENNZ, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_STS_EWB, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_STS_GAS, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_STS_GRUND_EWB, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_STS_KG, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_STS_PLAUSI, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_STS_ZUSATZ, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_TYP_BRW_ZZA, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_VON, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_VORKOMMASTELLEN, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_WANDLER_FAKTOR, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
    new AttributeDefinition2(attName_ZUSTANDSZAHL, AttributeDefinition.USE_OPTIONAL, attFormatters[21]),
    new AttributeDefinition2(attName_ZW_KENNZ, AttributeDefinition.USE_OPTIONAL, attFormatters[22]),
    new AttributeDefinition2(attName_BWZ_BIS, AttributeDefinition.USE_OPTIONAL, attFormatters[23]),
    new AttributeDefinition2(attName_BWZ_VON, AttributeDefinition.USE_OPTIONAL, attFormatters[24]),
    new AttributeDefinition2(attName_UHRZEIT_JN, AttributeDefinition.USE_OPTIONAL, attFormatters[25]),
    new AttributeDefinition2(attName_VORGANGSART, AttributeDefinition.USE_OPTIONAL, attFormatters[26]),
    new AttributeDefinition2(attName_ZEITSTEMPEL_WERT, AttributeDefinition.USE_OPTIONAL, attFormatters[27]),
  };

  /**
   * Empty, so this element type defines no child elements; getElementDefs returns this zero-length
   * array rather than null.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ZAEHLERSTAND() {
    // Passes through the Element constructor, so every constructor path ends in the three-argument
    // one, here with a null parent and a null factory.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public ZAEHLERSTAND(Element parent) {
    // A parent that is some other kind of Element fails this cast with ClassCastException; null
    // passes the cast. No element factory is supplied on this path.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ZAEHLERSTAND(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // The ZAEHLERSTAND element type is fixed here, so the type and the static tables of this class
    // always go together.
    super(parent, ECOUNT_ElementType.ZAEHLERSTAND, elemFactory);
    // The parent's handler is copied once, at construction; a handler set on the parent later is
    // not seen by this element, and a parent without a handler leaves both handler fields null.
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        // Going through setElementHandler rather than assigning a field puts the inherited handler
        // in the right slot, ecount_Handler when it is an ECOUNT_Handler and handler otherwise.
        setElementHandler(h);
      }
    }
  }

  /**
   * Returns the fixed name from myName, the same for every instance.
   */
  public String getTypeName() { return myName; }

  /**
   * Always VALUE_ONLY, matching the numeric content accessors below.
   */
  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  /**
   * Returns the single static array shared by every ZAEHLERSTAND instance; writing into it would
   * change the attribute layout of all of them.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  /**
   * Shared zero-length array; no child element can be defined through it.
   */
  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  /**
   * The same shared array the BigDecimal accessors index by att_ id, so callers must not modify
   * its entries.
   */
  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  /**
   * Returns the value as BigDecimal, or null if it is not set.
   */
  public BigDecimal getValue$BigDecimal() {
    // Reads the inherited content field through the numeric formatter instead of parsing it here,
    // so content is always interpreted by the one formatter that also wrote it in setValue.
    return ((INumericDataFormatter)contentFormatter).getNumberValue(content);
  }

  /**
   * Unlike getValue$BigDecimal, which documents null for an unset value, this returns a primitive
   * double and declares the checked NullValueException, which callers must handle.
   */
  public double getValue$Double() throws NullValueException {
    return ((INumericDataFormatter)contentFormatter).getDoubleValue(content);
  }

  /**
   * Replaces content with whatever the numeric formatter makes of the BigDecimal, so content holds
   * the formatter's representation and is read back through the same formatter.
   */
  public void setValue(BigDecimal value) {
    content = ((INumericDataFormatter)contentFormatter).setNumberValue(value);
  }

  //--- Attributes ---

  public static final int getAttId_ABLESEZEITPUNKT() {
    // Static, so callers can look up the id for generic attribute access without an instance; it
    // returns the same value as the att_ constant.
    return att_ABLESEZEITPUNKT;
  }

  /**
   * Returns the value of attribute ABLESEZEITPUNKT.
   */
  public String getAtt_ABLESEZEITPUNKT() { return _getAttribute(att_ABLESEZEITPUNKT); }

  /**
   * Any ElementFormatException from _setAttribute reaches the caller unchanged; the String setters
   * of the other attributes behave the same way.
   */
  public void setAtt_ABLESEZEITPUNKT(String value) throws ElementFormatException {
    _setAttribute(att_ABLESEZEITPUNKT, value);
  }

  public static final int getAttId_AENDERUNGSZPT() {
    return att_AENDERUNGSZPT;
  }

  /**
   * Returns the value of attribute AENDERUNGSZPT.
   */
  public String getAtt_AENDERUNGSZPT() { return _getAttribute(att_AENDERUNGSZPT); }

  public void setAtt_AENDERUNGSZPT(String value) throws ElementFormatException {
    _setAttribute(att_AENDERUNGSZPT, value);
  }

  public static final int getAttId_BIS() {
    return att_BIS;
  }

  /**
   * Returns the value of attribute BIS.
   */
  public String getAtt_BIS() { return _getAttribute(att_BIS); }

  public void setAtt_BIS(String value) throws ElementFormatException {
    _setAttribute(att_BIS, value);
  }

  public static final int getAttId_BRENNWERT() {
    return att_BRENNWERT;
  }

  /**
   * Returns the value of attribute BRENNWERT.
   */
  public String getAtt_BRENNWERT() { return _getAttribute(att_BRENNWERT); }

  public void setAtt_BRENNWERT(String value) throws ElementFormatException {
    _setAttribute(att_BRENNWERT, value);
  }

  /**
   * Returns the value of attribute BRENNWERT as BigDecimal, or null if it is not set.
   */
  public BigDecimal getAtt_BRENNWERT$BigDecimal() {
    // Reads attributeValues by id directly instead of going through _getAttribute, and the cast
    // holds only while attFormatters[3] stays NUMBER_FORMATTER.
    return ((INumericDataFormatter)attFormatters[att_BRENNWERT]).getNumberValue(attributeValues[att_BRENNWERT]);
  }

  /**
   * Passing a literal null is ambiguous between this overload and the String one and will not
   * compile without a cast to BigDecimal or String.
   */
  public void setAtt_BRENNWERT(BigDecimal value) {
    try {
      _setAttribute(att_BRENNWERT, value);
    } catch (ElementFormatException e) {
      // Wraps the checked ElementFormatException in the unchecked XMLRuntimeException, so callers
      // need no throws clause, and the original exception travels along as the wrapped one.
      throw new XMLRuntimeException(e);
    }
  }

  public static final int getAttId_EDIS_KENNZ() {
    return att_EDIS_KENNZ;
  }

  /**
   * Returns the value of attribute EDIS_KENNZ.
   */
  public String getAtt_EDIS_KENNZ() { return _getAttribute(att_EDIS_KENNZ); }

  public void setAtt_EDIS_KENNZ(String value) throws ElementFormatException {
    _setAttribute(att_EDIS_KENNZ, value);
  }

  public static final int getAttId_EINHEIT() {
    return att_EINHEIT;
  }

  /**
   * Returns the value of attribute EINHEIT.
   */
  public String getAtt_EINHEIT() { return _getAttribute(att_EINHEIT); }

  public void setAtt_EINHEIT(String value) throws ElementFormatException {
    _setAttribute(att_EINHEIT, value);
  }

  public static final int getAttId_FLAG() {
    return att_FLAG;
  }

  /**
   * Returns the value of attribute FLAG.
   */
  public String getAtt_FLAG() { return _getAttribute(att_FLAG); }

  public void setAtt_FLAG(String value) throws ElementFormatException {
    _setAttribute(att_FLAG, value);
  }

  public static final int getAttId_FLAG_ORIG() {
    return att_FLAG_ORIG;
  }

  /**
   * Returns the value of attribute FLAG_ORIG.
   */
  public String getAtt_FLAG_ORIG() { return _getAttribute(att_FLAG_ORIG); }

  public void setAtt_FLAG_ORIG(String value) throws ElementFormatException {
    _setAttribute(att_FLAG_ORIG, value);
  }

  public static final int getAttId_NACHKOMMASTELLEN() {
    return att_NACHKOMMASTELLEN;
  }

  /**
   * Returns the value of attribute NACHKOMMASTELLEN.
   */
  public String getAtt_NACHKOMMASTELLEN() { return _getAttribute(att_NACHKOMMASTELLEN); }

  public void setAtt_NACHKOMMASTELLEN(String value) throws ElementFormatException {
    _setAttribute(att_NACHKOMMASTELLEN, value);
  }

  /**
   * Returns the value of attribute NACHKOMMASTELLEN as BigDecimal, or null if it is not set.
   */
  public BigDecimal getAtt_NACHKOMMASTELLEN$BigDecimal() {
    // Same pattern as the BRENNWERT getter; it depends on attFormatters[8] being numeric.
    return ((INumericDataFormatter)attFormatters[att_NACHKOMMASTELLEN]).getNumberValue(attributeValues[att_NACHKOMMASTELLEN]);
  }

  /**
   * Same wrapping as the BRENNWERT setter: a format failure escapes as XMLRuntimeException.
   */
  public void setAtt_NACHKOMMASTELLEN(BigDecimal value) {
    try {
      _setAttribute(att_NACHKOMMASTELLEN, value);
    } catch (ElementFormatException e) {
      throw new XMLRuntimeException(e);
    }
  }

  public static final int getAttId_NUTZUNGSZP() {
    return att_NUTZUNGSZP;
  }

  /**
   * Returns the value of attribute NUTZUNGSZP.
   */
  public String getAtt_NUTZUNGSZP() { return _getAttribute(att_NUTZUNGSZP); }

  public void setAtt_NUTZUNGSZP(String value) throws ElementFormatException {
    _setAttribute(att_NUTZUNGSZP, value);
  }

  public static final int getAttId_SCHWL_KENNZ() {
    return att_SCHWL_KENNZ;
  }

  /**
   * Returns the value of attribute SCHWL_KENNZ.
   */
  public String getAtt_SCHWL_KENNZ() { return _getAttribute(att_SCHWL_KENNZ); }

  public void setAtt_SCHWL_KENNZ(String value) throws ElementFormatException {
    _setAttribute(att_SCHWL_KENNZ, value);
  }

  public static final int getAttId_STS_EWB() {
    return att_STS_EWB;
  }

  /**
   * Returns the value of attribute STS_EWB.
   */
  public String getAtt_STS_EWB() { return _getAttribute(att_STS_EWB); }

  public void setAtt_STS_EWB(String value) throws ElementFormatException {
    _setAttribute(att_STS_EWB, value);
  }

  public static final int getAttId_STS_GAS() {
    return att_STS_GAS;
  }

  /**
   * Returns the value of attribute STS_GAS.
   */
  public String getAtt_STS_GAS() { return _getAttribute(att_STS_GAS); }

  public void setAtt_STS_GAS(String value) throws ElementFormatException {
    _setAttribute(att_STS_GAS, value);
  }

  public static final int getAttId_STS_GRUND_EWB() {
    return att_STS_GRUND_EWB;
  }

  /**
   * Returns the value of attribute STS_GRUND_EWB.
   */
  public String getAtt_STS_GRUND_EWB() { return _getAttribute(att_STS_GRUND_EWB); }

  public void setAtt_STS_GRUND_EWB(String value) throws ElementFormatException {
    _setAttribute(att_STS_GRUND_EWB, value);
  }

  public static final int getAttId_STS_KG() {
    return att_STS_KG;
  }

  /**
   * Returns the value of attribute STS_KG.
   */
  public String getAtt_STS_KG() { return _getAttribute(att_STS_KG); }

  public void setAtt_STS_KG(String value) throws ElementFormatException {
    _setAttribute(att_STS_KG, value);
  }

  public static final int getAttId_STS_PLAUSI() {
    return att_STS_PLAUSI;
  }

  /**
   * Returns the value of attribute STS_PLAUSI.
   */
  public String getAtt_STS_PLAUSI() { return _getAttribute(att_STS_PLAUSI); }

  public void setAtt_STS_PLAUSI(String value) throws ElementFormatException {
    _setAttribute(att_STS_PLAUSI, value);
  }

  public static final int getAttId_STS_ZUSATZ() {
    return att_STS_ZUSATZ;
  }

  /**
   * Returns the value of attribute STS_ZUSATZ.
   */
  public String getAtt_STS_ZUSATZ() { return _getAttribute(att_STS_ZUSATZ); }

  public void setAtt_STS_ZUSATZ(String value) throws ElementFormatException {
    _setAttribute(att_STS_ZUSATZ, value);
  }

  public static final int getAttId_TYP_BRW_ZZA() {
    return att_TYP_BRW_ZZA;
  }

  /**
   * Returns the value of attribute TYP_BRW_ZZA.
   */
  public String getAtt_TYP_BRW_ZZA() { return _getAttribute(att_TYP_BRW_ZZA); }

  public void setAtt_TYP_BRW_ZZA(String value) throws ElementFormatException {
    _setAttribute(att_TYP_BRW_ZZA, value);
  }

  public static final int getAttId_VON() {
    return att_VON;
  }

  /**
   * Returns the value of attribute VON.
   */
  public String getAtt_VON() { return _getAttribute(att_VON); }

  public void setAtt_VON(String value) throws ElementFormatException {
    _setAttribute(att_VON, value);
  }

  public static final int getAttId_VORKOMMASTELLEN() {
    return att_VORKOMMASTELLEN;
  }

  /**
   * Returns the value of attribute VORKOMMASTELLEN.
   */
  public String getAtt_VORKOMMASTELLEN() { return _getAttribute(att_VORKOMMASTELLEN); }

  public void setAtt_VORKOMMASTELLEN(String value) throws ElementFormatException {
    _setAttribute(att_VORKOMMASTELLEN, value);
  }

  /**
   * Returns the value of attribute VORKOMMASTELLEN as BigDecimal, or null if it is not set.
   */
  public BigDecimal getAtt_VORKOMMASTELLEN$BigDecimal() {
    // The cast depends on attFormatters[19] being NUMBER_FORMATTER.
    return ((INumericDataFormatter)attFormatters[att_VORKOMMASTELLEN]).getNumberValue(attributeValues[att_VORKOMMASTELLEN]);
  }

  /**
   * Format failures surface as XMLRuntimeException, not as the checked exception the String setter
   * declares.
   */
  public void setAtt_VORKOMMASTELLEN(BigDecimal value) {
    try {
      _setAttribute(att_VORKOMMASTELLEN, value);
    } catch (ElementFormatException e) {
      throw new XMLRuntimeException(e);
    }
  }

  public static final int getAttId_WANDLER_FAKTOR() {
    return att_WANDLER_FAKTOR;
  }

  /**
   * Returns the value of attribute WANDLER_FAKTOR.
   */
  public String getAtt_WANDLER_FAKTOR() { return _getAttribute(att_WANDLER_FAKTOR); }

  public void setAtt_WANDLER_FAKTOR(String value) throws ElementFormatException {
    _setAttribute(att_WANDLER_FAKTOR, value);
  }

  /**
   * Returns the value of attribute WANDLER_FAKTOR as BigDecimal, or null if it is not set.
   */
  public BigDecimal getAtt_WANDLER_FAKTOR$BigDecimal() {
    // The cast depends on attFormatters[20] being NUMBER_FORMATTER.
    return ((INumericDataFormatter)attFormatters[att_WANDLER_FAKTOR]).getNumberValue(attributeValues[att_WANDLER_FAKTOR]);
  }

  /**
   * Format failures surface as XMLRuntimeException wrapping the ElementFormatException.
   */
  public void setAtt_WANDLER_FAKTOR(BigDecimal value) {
    try {
      _setAttribute(att_WANDLER_FAKTOR, value);
    } catch (ElementFormatException e) {
      throw new XMLRuntimeException(e);
    }
  }

  public static final int getAttId_ZUSTANDSZAHL() {
    return att_ZUSTANDSZAHL;
  }

  /**
   * Returns the value of attribute ZUSTANDSZAHL.
   */
  public String getAtt_ZUSTANDSZAHL() { return _getAttribute(att_ZUSTANDSZAHL); }

  public void setAtt_ZUSTANDSZAHL(String value) throws ElementFormatException {
    _setAttribute(att_ZUSTANDSZAHL, value);
  }

  /**
   * Returns the value of attribute ZUSTANDSZAHL as BigDecimal, or null if it is not set.
   */
  public BigDecimal getAtt_ZUSTANDSZAHL$BigDecimal() {
    // The cast depends on attFormatters[21] being NUMBER_FORMATTER; this is the last of the five
    // numeric attributes.
    return ((INumericDataFormatter)attFormatters[att_ZUSTANDSZAHL]).getNumberValue(attributeValues[att_ZUSTANDSZAHL]);
  }

  /**
   * Same wrapping as the other BigDecimal setters; a literal null argument again needs a cast to
   * pick an overload.
   */
  public void setAtt_ZUSTANDSZAHL(BigDecimal value) {
    try {
      _setAttribute(att_ZUSTANDSZAHL, value);
    } catch (ElementFormatException e) {
      throw new XMLRuntimeException(e);
    }
  }

  public static final int getAttId_ZW_KENNZ() {
    return att_ZW_KENNZ;
  }

  /**
   * Returns the value of attribute ZW_KENNZ.
   */
  public String getAtt_ZW_KENNZ() { return _getAttribute(att_ZW_KENNZ); }

  public void setAtt_ZW_KENNZ(String value) throws ElementFormatException {
    _setAttribute(att_ZW_KENNZ, value);
  }

  public static final int getAttId_BWZ_BIS() {
    return att_BWZ_BIS;
  }

  /**
   * Returns the value of attribute BWZ_BIS.
   */
  public String getAtt_BWZ_BIS() { return _getAttribute(att_BWZ_BIS); }

  public void setAtt_BWZ_BIS(String value) throws ElementFormatException {
    _setAttribute(att_BWZ_BIS, value);
  }

  public static final int getAttId_BWZ_VON() {
    return att_BWZ_VON;
  }

  /**
   * Returns the value of attribute BWZ_VON.
   */
  public String getAtt_BWZ_VON() { return _getAttribute(att_BWZ_VON); }

  public void setAtt_BWZ_VON(String value) throws ElementFormatException {
    _setAttribute(att_BWZ_VON, value);
  }

  public static final int getAttId_UHRZEIT_JN() {
    return att_UHRZEIT_JN;
  }

  /**
   * Returns the value of attribute UHRZEIT_JN.
   */
  public String getAtt_UHRZEIT_JN() { return _getAttribute(att_UHRZEIT_JN); }

  public void setAtt_UHRZEIT_JN(String value) throws ElementFormatException {
    _setAttribute(att_UHRZEIT_JN, value);
  }

  public static final int getAttId_VORGANGSART() {
    return att_VORGANGSART;
  }

  /**
   * Returns the value of attribute VORGANGSART.
   */
  public String getAtt_VORGANGSART() { return _getAttribute(att_VORGANGSART); }

  public void setAtt_VORGANGSART(String value) throws ElementFormatException {
    _setAttribute(att_VORGANGSART, value);
  }

  public static final int getAttId_ZEITSTEMPEL_WERT() {
    return att_ZEITSTEMPEL_WERT;
  }

  /**
   * Returns the value of attribute ZEITSTEMPEL_WERT.
   */
  public String getAtt_ZEITSTEMPEL_WERT() { return _getAttribute(att_ZEITSTEMPEL_WERT); }

  public void setAtt_ZEITSTEMPEL_WERT(String value) throws ElementFormatException {
    _setAttribute(att_ZEITSTEMPEL_WERT, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * At most one of ecount_Handler and handler is non-null at any time: both start null,
   * setElementHandler fills one and clears the other, and _elementComplete clears both.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // Because only one field can be set, this returns the handler last given to setElementHandler,
    // or null if none was set or the element has already completed.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // instanceof is false for null, so passing null takes the else branch and leaves both fields
    // null, which switches events off for this element.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * Fires once the attributes are known. Only one callback runs, the ZAEHLERSTAND-specific one
   * when an ECOUNT_Handler is set, otherwise the generic one, and with no handler nothing happens;
   * an XMLException from the handler propagates to the caller.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_ZAEHLERSTAND_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Fires when the element is finished, choosing the callback the same way as _attributesComplete.
   * Any later event on this element, including a second completion, finds both fields null and
   * dispatches nothing.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_ZAEHLERSTAND(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // This is reached only if the handler call above did not throw; if it throws, both fields keep
    // their references.
    handler = null;
  }

  /**
   * Nothing in this class assigns this, so it stays null.
   */
  private static int[] pagedElementIds = null;

  /**
   * Returns the static pagedElementIds array, which is null here.
   */
  protected int[] getPagedElementIds() { return pagedElementIds; }
}
