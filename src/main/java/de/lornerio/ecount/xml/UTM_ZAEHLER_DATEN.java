/*
 * Gives the UTM_ZAEHLER_DATEN XML element a typed face: 29 optional attributes with ids 0 to 28,
 * text-only content and no child element definitions. These are described by static tables that
 * every instance shares and that the overridden getters return. Each attribute has an int id, a
 * name constant and a String getter/setter pair that delegates to the inherited _getAttribute and
 * _setAttribute. ID is the only attribute whose formatter is NUMBER_FORMATTER, and it also gets
 * BigDecimal accessors; all others use TEXT_FORMATTER. An optional event handler, taken from the
 * parent or set later, is notified when the attributes and when the whole element are complete,
 * with ECOUNT_Handler callbacks taking precedence. That handler is dropped after completion.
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
 * Represents the XML element UTM_ZAEHLER_DATEN with the attributes BEFEST_ART, FERNS, ID,
 * KOMM_EINRICHT, KOMM_EINRICHT_NR, MESSWERTERFASSUNG, MSB_ID, MSB_ID_TYP, MSB_MESS_ZV,
 * MSB_RFF_AVE, RFF_SM_GW, RFF_ZAEHLPUNKT, TECH_STE, TECH_STE_NR, VE, VEMU, WANDLER_ART,
 * WANDLER_KONST, WANDLER_NR, ZAEHLERART, ZAEHLERART2, ZAEHLERTYP, ZAE_EN_RICHT, ZAE_TARIF_ANZ,
 * ZNR, PSEUDO_EINTRAG_J_N, MDL_ID, MDL_ID_TYP, MDL_MESS_ZV.
 */
public class UTM_ZAEHLER_DATEN extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * Fixed so serialized instances stay readable across recompiles; the two handler fields are
   * transient, so a deserialized element starts without a handler.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "UTM_ZAEHLER_DATEN";

  /**
   * Content is text-only and goes through TEXT_FORMATTER; no child elements are declared, as
   * elemDefs is empty.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_BEFEST_ART = 0;
  public static final String attName_BEFEST_ART = "BEFEST_ART";
  public static final int att_FERNS = 1;
  public static final String attName_FERNS = "FERNS";
  /**
   * Id 2 indexes the only NUMBER_FORMATTER entry in attFormatters; getAtt_ID$BigDecimal casts
   * attFormatters[att_ID] and relies on this pairing staying numeric.
   */
  public static final int att_ID = 2;
  public static final String attName_ID = "ID";
  public static final int att_KOMM_EINRICHT = 3;
  public static final String attName_KOMM_EINRICHT = "KOMM_EINRICHT";
  public static final int att_KOMM_EINRICHT_NR = 4;
  public static final String attName_KOMM_EINRICHT_NR = "KOMM_EINRICHT_NR";
  public static final int att_MESSWERTERFASSUNG = 5;
  public static final String attName_MESSWERTERFASSUNG = "MESSWERTERFASSUNG";
  public static final int att_MSB_ID = 6;
  public static final String attName_MSB_ID = "MSB_ID";
  public static final int att_MSB_ID_TYP = 7;
  public static final String attName_MSB_ID_TYP = "MSB_ID_TYP";
  public static final int att_MSB_MESS_ZV = 8;
  public static final String attName_MSB_MESS_ZV = "MSB_MESS_ZV";
  public static final int att_MSB_RFF_AVE = 9;
  public static final String attName_MSB_RFF_AVE = "MSB_RFF_AVE";
  public static final int att_RFF_SM_GW = 10;
  public static final String attName_RFF_SM_GW = "RFF_SM_GW";
  public static final int att_RFF_ZAEHLPUNKT = 11;
  public static final String attName_RFF_ZAEHLPUNKT = "RFF_ZAEHLPUNKT";
  public static final int att_TECH_STE = 12;
  public static final String attName_TECH_STE = "TECH_STE";
  public static final int att_TECH_STE_NR = 13;
  public static final String attName_TECH_STE_NR = "TECH_STE_NR";
  public static final int att_VE = 14;
  public static final String attName_VE = "VE";
  /**
   * Ids belong to each class: VEMU, WANDLER_ART, WANDLER_KONST and WANDLER_NR also exist on
   * UTM_WANDLER_DATEN with ids 4, 2, 3 and 1, but here they are 15, 16, 17 and 18. Values moved
   * between the two types must therefore be matched by name or by each class's own constant, not
   * by number.
   */
  public static final int att_VEMU = 15;
  public static final String attName_VEMU = "VEMU";
  public static final int att_WANDLER_ART = 16;
  public static final String attName_WANDLER_ART = "WANDLER_ART";
  public static final int att_WANDLER_KONST = 17;
  public static final String attName_WANDLER_KONST = "WANDLER_KONST";
  public static final int att_WANDLER_NR = 18;
  public static final String attName_WANDLER_NR = "WANDLER_NR";
  public static final int att_ZAEHLERART = 19;
  public static final String attName_ZAEHLERART = "ZAEHLERART";
  public static final int att_ZAEHLERART2 = 20;
  public static final String attName_ZAEHLERART2 = "ZAEHLERART2";
  public static final int att_ZAEHLERTYP = 21;
  public static final String attName_ZAEHLERTYP = "ZAEHLERTYP";
  public static final int att_ZAE_EN_RICHT = 22;
  public static final String attName_ZAE_EN_RICHT = "ZAE_EN_RICHT";
  /**
   * Stored with TEXT_FORMATTER at index 23, so, unlike ID, only the String accessors exist for it.
   */
  public static final int att_ZAE_TARIF_ANZ = 23;
  public static final String attName_ZAE_TARIF_ANZ = "ZAE_TARIF_ANZ";
  public static final int att_ZNR = 24;
  public static final String attName_ZNR = "ZNR";
  /**
   * From id 25 on, the attributes no longer follow name order (PSEUDO_EINTRAG_J_N and the three
   * MDL_ attributes come after ZNR), so an id cannot be derived from a name; use these constants.
   */
  public static final int att_PSEUDO_EINTRAG_J_N = 25;
  public static final String attName_PSEUDO_EINTRAG_J_N = "PSEUDO_EINTRAG_J_N";
  public static final int att_MDL_ID = 26;
  public static final String attName_MDL_ID = "MDL_ID";
  public static final int att_MDL_ID_TYP = 27;
  public static final String attName_MDL_ID_TYP = "MDL_ID_TYP";
  /**
   * Highest id; attFormatters and attDefs each have 29 entries, so a new attribute needs id 29 and
   * an entry appended at that same position in both arrays.
   */
  public static final int att_MDL_MESS_ZV = 28;
  public static final String attName_MDL_MESS_ZV = "MDL_MESS_ZV";

  /**
   * Position i holds the formatter for attribute id i, and attDefs below takes attFormatters[i] by
   * position, so both arrays must keep id order. Example: ID has id 2, so attFormatters[2] is
   * NUMBER_FORMATTER and attDefs[2] is built with it. Moving that entry would give ID a text
   * formatter and make the cast in getAtt_ID$BigDecimal throw.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// BEFEST_ART
    IDataFormatter.TEXT_FORMATTER,// FERNS
    IDataFormatter.NUMBER_FORMATTER,// ID
    IDataFormatter.TEXT_FORMATTER,// KOMM_EINRICHT
    IDataFormatter.TEXT_FORMATTER,// KOMM_EINRICHT_NR
    IDataFormatter.TEXT_FORMATTER,// MESSWERTERFASSUNG
    IDataFormatter.TEXT_FORMATTER,// MSB_ID
    IDataFormatter.TEXT_FORMATTER,// MSB_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// MSB_MESS_ZV
    IDataFormatter.TEXT_FORMATTER,// MSB_RFF_AVE
    IDataFormatter.TEXT_FORMATTER,// RFF_SM_GW
    IDataFormatter.TEXT_FORMATTER,// RFF_ZAEHLPUNKT
    IDataFormatter.TEXT_FORMATTER,// TECH_STE
    IDataFormatter.TEXT_FORMATTER,// TECH_STE_NR
    IDataFormatter.TEXT_FORMATTER,// VE
    IDataFormatter.TEXT_FORMATTER,// VEMU
    IDataFormatter.TEXT_FORMATTER,// WANDLER_ART
    IDataFormatter.TEXT_FORMATTER,// WANDLER_KONST
    IDataFormatter.TEXT_FORMATTER,// WANDLER_NR
    IDataFormatter.TEXT_FORMATTER,// ZAEHLERART
    IDataFormatter.TEXT_FORMATTER,// ZAEHLERART2
    IDataFormatter.TEXT_FORMATTER,// ZAEHLERTYP
    IDataFormatter.TEXT_FORMATTER,// ZAE_EN_RICHT
    IDataFormatter.TEXT_FORMATTER,// ZAE_TARIF_ANZ
    IDataFormatter.TEXT_FORMATTER,// ZNR
    IDataFormatter.TEXT_FORMATTER,// PSEUDO_EINTRAG_J_N
    IDataFormatter.TEXT_FORMATTER,// MDL_ID
    IDataFormatter.TEXT_FORMATTER,// MDL_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// MDL_MESS_ZV
  };

  /**
   * All 29 definitions are USE_OPTIONAL; getAttributeDefs returns this static array itself, so a
   * change to an entry shows up in every instance.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_BEFEST_ART, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_FERNS, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_KOMM_EINRICHT, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_KOMM_EINRICHT_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_MESSWERTERFASSUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_MSB_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_MSB_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_MSB_MESS_ZV, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_MSB_RFF_AVE, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_RFF_SM_GW, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_RFF_ZAEHLPUNKT, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_TECH_STE, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_TECH_STE_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_VE, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_VEMU, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_WANDLER_ART, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_WANDLER_KONST, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_WANDLER_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_ZAEHLERART, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_ZAEHLERART2, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
    new AttributeDefinition2(attName_ZAEHLERTYP, AttributeDefinition.USE_OPTIONAL, attFormatters[21]),
    new AttributeDefinition2(attName_ZAE_EN_RICHT, AttributeDefinition.USE_OPTIONAL, attFormatters[22]),
    new AttributeDefinition2(attName_ZAE_TARIF_ANZ, AttributeDefinition.USE_OPTIONAL, attFormatters[23]),
    new AttributeDefinition2(attName_ZNR, AttributeDefinition.USE_OPTIONAL, attFormatters[24]),
    new AttributeDefinition2(attName_PSEUDO_EINTRAG_J_N, AttributeDefinition.USE_OPTIONAL, attFormatters[25]),
    new AttributeDefinition2(attName_MDL_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[26]),
    new AttributeDefinition2(attName_MDL_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[27]),
    new AttributeDefinition2(attName_MDL_MESS_ZV, AttributeDefinition.USE_OPTIONAL, attFormatters[28]),
  };

  /**
   * No child element definitions exist for this type.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public UTM_ZAEHLER_DATEN() {
    // Goes through the one-argument constructor with a null parent, which means no parent, no
    // factory and no inherited handler.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public UTM_ZAEHLER_DATEN(Element parent) {
    // A non-null parent that is not an ECOUNT_Element fails this cast with ClassCastException;
    // null passes, and the factory is always null on this path.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public UTM_ZAEHLER_DATEN(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // The handler fields' null initializers run after super returns and before this body, so the
    // handler copied below is not overwritten by them.
    super(parent, ECOUNT_ElementType.UTM_ZAEHLER_DATEN, elemFactory);
    if(parent != null) {
      // Asked only when a parent exists; a null parent handler leaves both slots null, and a
      // non-null one is sorted into the typed or generic slot by setElementHandler.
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
   * These overrides supply the per-type metadata; each returns the shared static object itself,
   * not a copy.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_BEFEST_ART() {
    // Static, so the id 0 is available without an instance.
    return att_BEFEST_ART;
  }

  /**
   * Returns the value of attribute BEFEST_ART.
   */
  public String getAtt_BEFEST_ART() { return _getAttribute(att_BEFEST_ART); }

  public void setAtt_BEFEST_ART(String value) throws ElementFormatException {
    // Hands id 0 to the inherited _setAttribute; an ElementFormatException from it reaches the
    // caller unchanged, as in every String setter here.
    _setAttribute(att_BEFEST_ART, value);
  }

  public static final int getAttId_FERNS() {
    return att_FERNS;
  }

  /**
   * Returns the value of attribute FERNS.
   */
  public String getAtt_FERNS() { return _getAttribute(att_FERNS); }

  public void setAtt_FERNS(String value) throws ElementFormatException {
    _setAttribute(att_FERNS, value);
  }

  public static final int getAttId_ID() {
    // Returns 2, the index whose formatter is numeric.
    return att_ID;
  }

  /**
   * Returns the value of attribute ID.
   */
  public String getAtt_ID() { return _getAttribute(att_ID); }

  public void setAtt_ID(String value) throws ElementFormatException {
    // The String overload declares ElementFormatException, while the BigDecimal overload below
    // turns the same exception into an unchecked one.
    _setAttribute(att_ID, value);
  }

  /**
   * Returns the value of attribute ID as BigDecimal, or null if it is not set.
   */
  public BigDecimal getAtt_ID$BigDecimal() {
    // Reads the inherited attributeValues slot for id 2 directly rather than through
    // _getAttribute, and lets the numeric formatter turn it into a BigDecimal; if
    // attFormatters[att_ID] were not an INumericDataFormatter, this cast would throw
    // ClassCastException.
    return ((INumericDataFormatter)attFormatters[att_ID]).getNumberValue(attributeValues[att_ID]);
  }

  /**
   * This overloads setAtt_ID(String), so a bare setAtt_ID(null) does not compile because the call
   * is ambiguous; callers must cast null to String or BigDecimal.
   */
  public void setAtt_ID(BigDecimal value) {
    try {
      // _setAttribute throws the checked ElementFormatException, which this overload wraps in
      // XMLRuntimeException, so callers need no throws clause.
      _setAttribute(att_ID, value);
    } catch (ElementFormatException e) {
      throw new XMLRuntimeException(e);
    }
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

  public static final int getAttId_KOMM_EINRICHT_NR() {
    return att_KOMM_EINRICHT_NR;
  }

  /**
   * Returns the value of attribute KOMM_EINRICHT_NR.
   */
  public String getAtt_KOMM_EINRICHT_NR() { return _getAttribute(att_KOMM_EINRICHT_NR); }

  public void setAtt_KOMM_EINRICHT_NR(String value) throws ElementFormatException {
    // KOMM_EINRICHT_NR (4) and KOMM_EINRICHT (3) have separate ids and separate table entries.
    _setAttribute(att_KOMM_EINRICHT_NR, value);
  }

  public static final int getAttId_MESSWERTERFASSUNG() {
    return att_MESSWERTERFASSUNG;
  }

  /**
   * Returns the value of attribute MESSWERTERFASSUNG.
   */
  public String getAtt_MESSWERTERFASSUNG() { return _getAttribute(att_MESSWERTERFASSUNG); }

  public void setAtt_MESSWERTERFASSUNG(String value) throws ElementFormatException {
    _setAttribute(att_MESSWERTERFASSUNG, value);
  }

  public static final int getAttId_MSB_ID() {
    return att_MSB_ID;
  }

  /**
   * Returns the value of attribute MSB_ID.
   */
  public String getAtt_MSB_ID() { return _getAttribute(att_MSB_ID); }

  public void setAtt_MSB_ID(String value) throws ElementFormatException {
    // MSB_ID (id 6) is a text attribute, so, unlike ID, it has no BigDecimal accessor.
    _setAttribute(att_MSB_ID, value);
  }

  public static final int getAttId_MSB_ID_TYP() {
    return att_MSB_ID_TYP;
  }

  /**
   * Returns the value of attribute MSB_ID_TYP.
   */
  public String getAtt_MSB_ID_TYP() { return _getAttribute(att_MSB_ID_TYP); }

  public void setAtt_MSB_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_MSB_ID_TYP, value);
  }

  public static final int getAttId_MSB_MESS_ZV() {
    return att_MSB_MESS_ZV;
  }

  /**
   * Returns the value of attribute MSB_MESS_ZV.
   */
  public String getAtt_MSB_MESS_ZV() { return _getAttribute(att_MSB_MESS_ZV); }

  public void setAtt_MSB_MESS_ZV(String value) throws ElementFormatException {
    _setAttribute(att_MSB_MESS_ZV, value);
  }

  public static final int getAttId_MSB_RFF_AVE() {
    return att_MSB_RFF_AVE;
  }

  /**
   * Returns the value of attribute MSB_RFF_AVE.
   */
  public String getAtt_MSB_RFF_AVE() { return _getAttribute(att_MSB_RFF_AVE); }

  public void setAtt_MSB_RFF_AVE(String value) throws ElementFormatException {
    _setAttribute(att_MSB_RFF_AVE, value);
  }

  public static final int getAttId_RFF_SM_GW() {
    return att_RFF_SM_GW;
  }

  /**
   * Returns the value of attribute RFF_SM_GW.
   */
  public String getAtt_RFF_SM_GW() { return _getAttribute(att_RFF_SM_GW); }

  public void setAtt_RFF_SM_GW(String value) throws ElementFormatException {
    _setAttribute(att_RFF_SM_GW, value);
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

  public static final int getAttId_TECH_STE() {
    return att_TECH_STE;
  }

  /**
   * Returns the value of attribute TECH_STE.
   */
  public String getAtt_TECH_STE() { return _getAttribute(att_TECH_STE); }

  public void setAtt_TECH_STE(String value) throws ElementFormatException {
    // TECH_STE (12) and TECH_STE_NR (13) have separate ids and separate table entries.
    _setAttribute(att_TECH_STE, value);
  }

  public static final int getAttId_TECH_STE_NR() {
    return att_TECH_STE_NR;
  }

  /**
   * Returns the value of attribute TECH_STE_NR.
   */
  public String getAtt_TECH_STE_NR() { return _getAttribute(att_TECH_STE_NR); }

  public void setAtt_TECH_STE_NR(String value) throws ElementFormatException {
    _setAttribute(att_TECH_STE_NR, value);
  }

  public static final int getAttId_VE() {
    return att_VE;
  }

  /**
   * Returns the value of attribute VE.
   */
  public String getAtt_VE() { return _getAttribute(att_VE); }

  public void setAtt_VE(String value) throws ElementFormatException {
    // VE (14) and VEMU (15) are separate attributes despite the shared prefix.
    _setAttribute(att_VE, value);
  }

  public static final int getAttId_VEMU() {
    return att_VEMU;
  }

  /**
   * Returns the value of attribute VEMU.
   */
  public String getAtt_VEMU() { return _getAttribute(att_VEMU); }

  public void setAtt_VEMU(String value) throws ElementFormatException {
    _setAttribute(att_VEMU, value);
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

  public static final int getAttId_WANDLER_NR() {
    return att_WANDLER_NR;
  }

  /**
   * Returns the value of attribute WANDLER_NR.
   */
  public String getAtt_WANDLER_NR() { return _getAttribute(att_WANDLER_NR); }

  public void setAtt_WANDLER_NR(String value) throws ElementFormatException {
    _setAttribute(att_WANDLER_NR, value);
  }

  public static final int getAttId_ZAEHLERART() {
    return att_ZAEHLERART;
  }

  /**
   * Returns the value of attribute ZAEHLERART.
   */
  public String getAtt_ZAEHLERART() { return _getAttribute(att_ZAEHLERART); }

  public void setAtt_ZAEHLERART(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLERART, value);
  }

  /**
   * Id 20, directly after ZAEHLERART (19); the two are distinct attributes, each with its own id.
   */
  public static final int getAttId_ZAEHLERART2() {
    return att_ZAEHLERART2;
  }

  /**
   * Returns the value of attribute ZAEHLERART2.
   */
  public String getAtt_ZAEHLERART2() { return _getAttribute(att_ZAEHLERART2); }

  public void setAtt_ZAEHLERART2(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLERART2, value);
  }

  public static final int getAttId_ZAEHLERTYP() {
    return att_ZAEHLERTYP;
  }

  /**
   * Returns the value of attribute ZAEHLERTYP.
   */
  public String getAtt_ZAEHLERTYP() { return _getAttribute(att_ZAEHLERTYP); }

  public void setAtt_ZAEHLERTYP(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLERTYP, value);
  }

  public static final int getAttId_ZAE_EN_RICHT() {
    return att_ZAE_EN_RICHT;
  }

  /**
   * Returns the value of attribute ZAE_EN_RICHT.
   */
  public String getAtt_ZAE_EN_RICHT() { return _getAttribute(att_ZAE_EN_RICHT); }

  public void setAtt_ZAE_EN_RICHT(String value) throws ElementFormatException {
    _setAttribute(att_ZAE_EN_RICHT, value);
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

  public static final int getAttId_ZNR() {
    return att_ZNR;
  }

  /**
   * Returns the value of attribute ZNR.
   */
  public String getAtt_ZNR() { return _getAttribute(att_ZNR); }

  public void setAtt_ZNR(String value) throws ElementFormatException {
    _setAttribute(att_ZNR, value);
  }

  public static final int getAttId_PSEUDO_EINTRAG_J_N() {
    return att_PSEUDO_EINTRAG_J_N;
  }

  /**
   * Returns the value of attribute PSEUDO_EINTRAG_J_N.
   */
  public String getAtt_PSEUDO_EINTRAG_J_N() { return _getAttribute(att_PSEUDO_EINTRAG_J_N); }

  public void setAtt_PSEUDO_EINTRAG_J_N(String value) throws ElementFormatException {
    // The value is passed to _setAttribute as given; this class limits it to no fixed set of
    // strings.
    _setAttribute(att_PSEUDO_EINTRAG_J_N, value);
  }

  public static final int getAttId_MDL_ID() {
    return att_MDL_ID;
  }

  /**
   * Returns the value of attribute MDL_ID.
   */
  public String getAtt_MDL_ID() { return _getAttribute(att_MDL_ID); }

  public void setAtt_MDL_ID(String value) throws ElementFormatException {
    // MDL_ID (id 26) uses TEXT_FORMATTER like MSB_ID, so only the String accessors exist for it.
    _setAttribute(att_MDL_ID, value);
  }

  public static final int getAttId_MDL_ID_TYP() {
    return att_MDL_ID_TYP;
  }

  /**
   * Returns the value of attribute MDL_ID_TYP.
   */
  public String getAtt_MDL_ID_TYP() { return _getAttribute(att_MDL_ID_TYP); }

  public void setAtt_MDL_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_MDL_ID_TYP, value);
  }

  public static final int getAttId_MDL_MESS_ZV() {
    return att_MDL_MESS_ZV;
  }

  /**
   * Returns the value of attribute MDL_MESS_ZV.
   */
  public String getAtt_MDL_MESS_ZV() { return _getAttribute(att_MDL_MESS_ZV); }

  public void setAtt_MDL_MESS_ZV(String value) throws ElementFormatException {
    _setAttribute(att_MDL_MESS_ZV, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * The two slots, typed and generic, are kept mutually exclusive by setElementHandler; being
   * transient, they are not serialized.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // setElementHandler leaves at most one slot non-null, so this returns that handler or null,
    // and after _elementComplete it always returns null.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // An ECOUNT_Handler goes to the typed slot, anything else, null included, to the generic one;
    // the other slot is cleared each time, so setElementHandler(null) removes any handler.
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
      // The typed handler gets the UTM_ZAEHLER_DATEN-specific callback instead of
      // handleElementAttributes; the generic handler is used only when no typed one is set, and
      // with neither set, nothing happens.
      ecount_Handler.handle_UTM_ZAEHLER_DATEN_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Notifies the same way as _attributesComplete, then clears both slots, so a later call notifies
   * no one and a child created afterwards with this element as parent inherits no handler.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_UTM_ZAEHLER_DATEN(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // Both slots are cleared even when no handler was called, so a completed element keeps no
    // handler reference.
    handler = null;
  }

  /**
   * Static and never assigned here, so getPagedElementIds returns null for every instance.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
