/*
 * Models one REMADV XML element as a typed view over the generic element machinery of
 * Abstract_ECOUNT_Element. Static tables describe its 29 optional attributes and its single child
 * type, RADV_RECORD, and the base class reads these tables through the protected getters. Each
 * attribute accessor passes a fixed integer id to _getAttribute or _setAttribute, so every id must
 * equal that attribute's position in both attFormatters and attDefs. Children are created, added
 * and read through sub element id 0, which indexes elemDefs. Parse events go to either a typed
 * ECOUNT_Handler or a generic ElementHandler, inherited from the parent at construction, through
 * _attributesComplete and _elementComplete; the second call then drops both handlers.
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
 * Represents the XML element REMADV with the attributes ABSENDER_ID, AVIS_NR, DOC_TYPE,
 * EMPFAENGER_ID, ID, PRUEF_IDENTIFIKATOR, ABSENDER_ID_TYP, AVIS_WAEHRUNG, DOK_DATUM,
 * EMPFAENGER_ID_TYP, SUM_UEBERWIESEN, VERSION, ZAHLER_KTO_INH, MEDIENART, UNH_REF, ZAHL_DATUM,
 * ZAHLER_KTO, ZAHLER_BANK_ID, ZAHLER_ZWST_NR, ZAHLER_ZWST_TYP, ZAHLER_INST_NAME, ZAHLER_LAND,
 * ANSP1, ANSP1_EMAIL, ANSP1_TEL, ANSP1_TE2, ANSP1_MOB, ANSP1_FAX, SUM_FAELLIG and the sub elements
 * RADV_RECORD.
 */
public class REMADV extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * The handler fields further down are transient, so after Java deserialization both are null and
   * no events are delivered until setElementHandler is called again.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "REMADV";

  /**
   * The element holds child elements rather than text content, which matches the null
   * contentFormatter on the next line.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ABSENDER_ID = 0;
  public static final String attName_ABSENDER_ID = "ABSENDER_ID";
  /**
   * Ids run consecutively from 0 to 28 and follow the declaration order of attFormatters and
   * attDefs. Inserting an attribute means shifting every later id and both arrays together, or the
   * getters would read another attribute's slot.
   */
  public static final int att_AVIS_NR = 1;
  public static final String attName_AVIS_NR = "AVIS_NR";
  public static final int att_DOC_TYPE = 2;
  public static final String attName_DOC_TYPE = "DOC_TYPE";
  public static final int att_EMPFAENGER_ID = 3;
  public static final String attName_EMPFAENGER_ID = "EMPFAENGER_ID";
  /**
   * ID, at index 4, is the only attribute whose formatter is NUMBER_FORMATTER, and
   * getAtt_ID$BigDecimal depends on that position.
   */
  public static final int att_ID = 4;
  public static final String attName_ID = "ID";
  public static final int att_PRUEF_IDENTIFIKATOR = 5;
  public static final String attName_PRUEF_IDENTIFIKATOR = "PRUEF_IDENTIFIKATOR";
  public static final int att_ABSENDER_ID_TYP = 6;
  public static final String attName_ABSENDER_ID_TYP = "ABSENDER_ID_TYP";
  public static final int att_AVIS_WAEHRUNG = 7;
  public static final String attName_AVIS_WAEHRUNG = "AVIS_WAEHRUNG";
  public static final int att_DOK_DATUM = 8;
  public static final String attName_DOK_DATUM = "DOK_DATUM";
  public static final int att_EMPFAENGER_ID_TYP = 9;
  public static final String attName_EMPFAENGER_ID_TYP = "EMPFAENGER_ID_TYP";
  public static final int att_SUM_UEBERWIESEN = 10;
  public static final String attName_SUM_UEBERWIESEN = "SUM_UEBERWIESEN";
  public static final int att_VERSION = 11;
  public static final String attName_VERSION = "VERSION";
  public static final int att_ZAHLER_KTO_INH = 12;
  public static final String attName_ZAHLER_KTO_INH = "ZAHLER_KTO_INH";
  public static final int att_MEDIENART = 13;
  public static final String attName_MEDIENART = "MEDIENART";
  public static final int att_UNH_REF = 14;
  public static final String attName_UNH_REF = "UNH_REF";
  public static final int att_ZAHL_DATUM = 15;
  public static final String attName_ZAHL_DATUM = "ZAHL_DATUM";
  public static final int att_ZAHLER_KTO = 16;
  public static final String attName_ZAHLER_KTO = "ZAHLER_KTO";
  public static final int att_ZAHLER_BANK_ID = 17;
  public static final String attName_ZAHLER_BANK_ID = "ZAHLER_BANK_ID";
  public static final int att_ZAHLER_ZWST_NR = 18;
  public static final String attName_ZAHLER_ZWST_NR = "ZAHLER_ZWST_NR";
  public static final int att_ZAHLER_ZWST_TYP = 19;
  public static final String attName_ZAHLER_ZWST_TYP = "ZAHLER_ZWST_TYP";
  public static final int att_ZAHLER_INST_NAME = 20;
  public static final String attName_ZAHLER_INST_NAME = "ZAHLER_INST_NAME";
  public static final int att_ZAHLER_LAND = 21;
  public static final String attName_ZAHLER_LAND = "ZAHLER_LAND";
  public static final int att_ANSP1 = 22;
  public static final String attName_ANSP1 = "ANSP1";
  public static final int att_ANSP1_EMAIL = 23;
  public static final String attName_ANSP1_EMAIL = "ANSP1_EMAIL";
  public static final int att_ANSP1_TEL = 24;
  public static final String attName_ANSP1_TEL = "ANSP1_TEL";
  public static final int att_ANSP1_TE2 = 25;
  public static final String attName_ANSP1_TE2 = "ANSP1_TE2";
  public static final int att_ANSP1_MOB = 26;
  public static final String attName_ANSP1_MOB = "ANSP1_MOB";
  public static final int att_ANSP1_FAX = 27;
  public static final String attName_ANSP1_FAX = "ANSP1_FAX";
  /**
   * SUM_FAELLIG is last at 28, so both arrays below hold 29 entries, one for each id from 0 to 28.
   */
  public static final int att_SUM_FAELLIG = 28;
  public static final String attName_SUM_FAELLIG = "SUM_FAELLIG";

  /**
   * Static initializers run in textual order, so this array must stay above attDefs, whose entries
   * read attFormatters[i]. If it were moved below, those reads would hit a null array and class
   * initialization would fail.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ABSENDER_ID
    IDataFormatter.TEXT_FORMATTER,// AVIS_NR
    IDataFormatter.TEXT_FORMATTER,// DOC_TYPE
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID
    IDataFormatter.NUMBER_FORMATTER,// ID
    IDataFormatter.TEXT_FORMATTER,// PRUEF_IDENTIFIKATOR
    IDataFormatter.TEXT_FORMATTER,// ABSENDER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// AVIS_WAEHRUNG
    IDataFormatter.TEXT_FORMATTER,// DOK_DATUM
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// SUM_UEBERWIESEN
    IDataFormatter.TEXT_FORMATTER,// VERSION
    IDataFormatter.TEXT_FORMATTER,// ZAHLER_KTO_INH
    IDataFormatter.TEXT_FORMATTER,// MEDIENART
    IDataFormatter.TEXT_FORMATTER,// UNH_REF
    IDataFormatter.TEXT_FORMATTER,// ZAHL_DATUM
    IDataFormatter.TEXT_FORMATTER,// ZAHLER_KTO
    IDataFormatter.TEXT_FORMATTER,// ZAHLER_BANK_ID
    IDataFormatter.TEXT_FORMATTER,// ZAHLER_ZWST_NR
    IDataFormatter.TEXT_FORMATTER,// ZAHLER_ZWST_TYP
    IDataFormatter.TEXT_FORMATTER,// ZAHLER_INST_NAME
    IDataFormatter.TEXT_FORMATTER,// ZAHLER_LAND
    IDataFormatter.TEXT_FORMATTER,// ANSP1
    IDataFormatter.TEXT_FORMATTER,// ANSP1_EMAIL
    IDataFormatter.TEXT_FORMATTER,// ANSP1_TEL
    IDataFormatter.TEXT_FORMATTER,// ANSP1_TE2
    IDataFormatter.TEXT_FORMATTER,// ANSP1_MOB
    IDataFormatter.TEXT_FORMATTER,// ANSP1_FAX
    IDataFormatter.TEXT_FORMATTER,// SUM_FAELLIG
  };

  /**
   * Each definition pairs a name with USE_OPTIONAL and the formatter at the same index, so all 29
   * attributes may be absent. The index used inside attFormatters[...] must equal the matching
   * att_ constant.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ABSENDER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_AVIS_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_DOC_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_EMPFAENGER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_PRUEF_IDENTIFIKATOR, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_ABSENDER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_AVIS_WAEHRUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_DOK_DATUM, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_EMPFAENGER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_SUM_UEBERWIESEN, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_ZAHLER_KTO_INH, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_MEDIENART, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_UNH_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_ZAHL_DATUM, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_ZAHLER_KTO, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_ZAHLER_BANK_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_ZAHLER_ZWST_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_ZAHLER_ZWST_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_ZAHLER_INST_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
    new AttributeDefinition2(attName_ZAHLER_LAND, AttributeDefinition.USE_OPTIONAL, attFormatters[21]),
    new AttributeDefinition2(attName_ANSP1, AttributeDefinition.USE_OPTIONAL, attFormatters[22]),
    new AttributeDefinition2(attName_ANSP1_EMAIL, AttributeDefinition.USE_OPTIONAL, attFormatters[23]),
    new AttributeDefinition2(attName_ANSP1_TEL, AttributeDefinition.USE_OPTIONAL, attFormatters[24]),
    new AttributeDefinition2(attName_ANSP1_TE2, AttributeDefinition.USE_OPTIONAL, attFormatters[25]),
    new AttributeDefinition2(attName_ANSP1_MOB, AttributeDefinition.USE_OPTIONAL, attFormatters[26]),
    new AttributeDefinition2(attName_ANSP1_FAX, AttributeDefinition.USE_OPTIONAL, attFormatters[27]),
    new AttributeDefinition2(attName_SUM_FAELLIG, AttributeDefinition.USE_OPTIONAL, attFormatters[28]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_RADV_RECORD = 0;

  /**
   * elemId_RADV_RECORD is 0, so this must remain the first entry. It links the tag name
   * RADV_RECORD with ECOUNT_ElementType.RADV_RECORD.
   */
  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("RADV_RECORD", 0, -1, ECOUNT_ElementType.RADV_RECORD),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public REMADV() {
    // Delegates through the Element constructor, so a parentless element is built by the same
    // two-argument constructor with both arguments null.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public REMADV(Element parent) {
    // The cast throws ClassCastException for an Element that is not an ECOUNT_Element. A null
    // parent passes the cast and gives a parentless element with a null factory.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public REMADV(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // super must run first. The instance field initializers that set ecount_Handler and handler to
    // null run right after it returns, so the parent's handler has to be copied afterwards or it
    // would be overwritten.
    super(parent, ECOUNT_ElementType.REMADV, elemFactory);
    if(parent != null) {
      // Only a non-null parent handler is copied, so a parent without one leaves both fields null.
      // setElementHandler sorts the copied handler into the typed or the generic field.
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        setElementHandler(h);
      }
    }
  }

  public String getTypeName() { return myName; }

  /**
   * These getters hand the static tables themselves to the base class. The arrays are shared by
   * all REMADV instances, so writing into a returned array changes every element of this type.
   */
  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_ABSENDER_ID() {
    // Static id accessors return the same constants as the att_ fields, for code that addresses
    // attributes by index.
    return att_ABSENDER_ID;
  }

  /**
   * Returns the value of attribute ABSENDER_ID.
   */
  public String getAtt_ABSENDER_ID() { return _getAttribute(att_ABSENDER_ID); }

  /**
   * String setters pass the raw text to _setAttribute and let its checked ElementFormatException
   * propagate unchanged to the caller.
   */
  public void setAtt_ABSENDER_ID(String value) throws ElementFormatException {
    _setAttribute(att_ABSENDER_ID, value);
  }

  public static final int getAttId_AVIS_NR() {
    return att_AVIS_NR;
  }

  /**
   * Returns the value of attribute AVIS_NR.
   */
  public String getAtt_AVIS_NR() { return _getAttribute(att_AVIS_NR); }

  public void setAtt_AVIS_NR(String value) throws ElementFormatException {
    _setAttribute(att_AVIS_NR, value);
  }

  public static final int getAttId_DOC_TYPE() {
    return att_DOC_TYPE;
  }

  /**
   * Returns the value of attribute DOC_TYPE.
   */
  public String getAtt_DOC_TYPE() { return _getAttribute(att_DOC_TYPE); }

  public void setAtt_DOC_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_DOC_TYPE, value);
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

  public static final int getAttId_ID() {
    return att_ID;
  }

  /**
   * Returns the value of attribute ID.
   */
  public String getAtt_ID() { return _getAttribute(att_ID); }

  /**
   * Stores ID as text under attribute id 4, the same slot that the BigDecimal overload below
   * writes.
   */
  public void setAtt_ID(String value) throws ElementFormatException {
    _setAttribute(att_ID, value);
  }

  /**
   * Returns the value of attribute ID as BigDecimal, or null if it is not set.
   */
  public BigDecimal getAtt_ID$BigDecimal() {
    // Reads the raw stored value straight from attributeValues instead of going through
    // _getAttribute, and converts it with the formatter at index 4. The cast is unchecked at
    // compile time, so replacing NUMBER_FORMATTER there with a formatter that does not implement
    // INumericDataFormatter would throw ClassCastException at run time.
    return ((INumericDataFormatter)attFormatters[att_ID]).getNumberValue(attributeValues[att_ID]);
  }

  /**
   * Unlike the String setter, this overload declares no checked exception. Any
   * ElementFormatException from _setAttribute is wrapped in the unchecked XMLRuntimeException, so
   * callers see a failure only as a runtime exception.
   */
  public void setAtt_ID(BigDecimal value) {
    try {
      _setAttribute(att_ID, value);
    } catch (ElementFormatException e) {
      throw new XMLRuntimeException(e);
    }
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

  public static final int getAttId_AVIS_WAEHRUNG() {
    return att_AVIS_WAEHRUNG;
  }

  /**
   * Returns the value of attribute AVIS_WAEHRUNG.
   */
  public String getAtt_AVIS_WAEHRUNG() { return _getAttribute(att_AVIS_WAEHRUNG); }

  public void setAtt_AVIS_WAEHRUNG(String value) throws ElementFormatException {
    _setAttribute(att_AVIS_WAEHRUNG, value);
  }

  /**
   * DOK_DATUM uses TEXT_FORMATTER, so no date parsing or checking happens in this class; the value
   * is kept and returned as text.
   */
  public static final int getAttId_DOK_DATUM() {
    return att_DOK_DATUM;
  }

  /**
   * Returns the value of attribute DOK_DATUM.
   */
  public String getAtt_DOK_DATUM() { return _getAttribute(att_DOK_DATUM); }

  public void setAtt_DOK_DATUM(String value) throws ElementFormatException {
    _setAttribute(att_DOK_DATUM, value);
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

  public static final int getAttId_SUM_UEBERWIESEN() {
    return att_SUM_UEBERWIESEN;
  }

  /**
   * Returns the value of attribute SUM_UEBERWIESEN.
   */
  public String getAtt_SUM_UEBERWIESEN() { return _getAttribute(att_SUM_UEBERWIESEN); }

  /**
   * Like every attribute except ID, this one uses TEXT_FORMATTER and therefore has only String
   * accessors. ID is the only attribute with a BigDecimal getter and setter.
   */
  public void setAtt_SUM_UEBERWIESEN(String value) throws ElementFormatException {
    _setAttribute(att_SUM_UEBERWIESEN, value);
  }

  public static final int getAttId_VERSION() {
    return att_VERSION;
  }

  /**
   * Returns the value of attribute VERSION.
   */
  public String getAtt_VERSION() { return _getAttribute(att_VERSION); }

  public void setAtt_VERSION(String value) throws ElementFormatException {
    _setAttribute(att_VERSION, value);
  }

  public static final int getAttId_ZAHLER_KTO_INH() {
    return att_ZAHLER_KTO_INH;
  }

  /**
   * Returns the value of attribute ZAHLER_KTO_INH.
   */
  public String getAtt_ZAHLER_KTO_INH() { return _getAttribute(att_ZAHLER_KTO_INH); }

  public void setAtt_ZAHLER_KTO_INH(String value) throws ElementFormatException {
    _setAttribute(att_ZAHLER_KTO_INH, value);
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

  public static final int getAttId_ZAHL_DATUM() {
    return att_ZAHL_DATUM;
  }

  /**
   * Returns the value of attribute ZAHL_DATUM.
   */
  public String getAtt_ZAHL_DATUM() { return _getAttribute(att_ZAHL_DATUM); }

  public void setAtt_ZAHL_DATUM(String value) throws ElementFormatException {
    _setAttribute(att_ZAHL_DATUM, value);
  }

  public static final int getAttId_ZAHLER_KTO() {
    return att_ZAHLER_KTO;
  }

  /**
   * Returns the value of attribute ZAHLER_KTO.
   */
  public String getAtt_ZAHLER_KTO() { return _getAttribute(att_ZAHLER_KTO); }

  public void setAtt_ZAHLER_KTO(String value) throws ElementFormatException {
    _setAttribute(att_ZAHLER_KTO, value);
  }

  public static final int getAttId_ZAHLER_BANK_ID() {
    return att_ZAHLER_BANK_ID;
  }

  /**
   * Returns the value of attribute ZAHLER_BANK_ID.
   */
  public String getAtt_ZAHLER_BANK_ID() { return _getAttribute(att_ZAHLER_BANK_ID); }

  public void setAtt_ZAHLER_BANK_ID(String value) throws ElementFormatException {
    _setAttribute(att_ZAHLER_BANK_ID, value);
  }

  public static final int getAttId_ZAHLER_ZWST_NR() {
    return att_ZAHLER_ZWST_NR;
  }

  /**
   * Returns the value of attribute ZAHLER_ZWST_NR.
   */
  public String getAtt_ZAHLER_ZWST_NR() { return _getAttribute(att_ZAHLER_ZWST_NR); }

  public void setAtt_ZAHLER_ZWST_NR(String value) throws ElementFormatException {
    _setAttribute(att_ZAHLER_ZWST_NR, value);
  }

  public static final int getAttId_ZAHLER_ZWST_TYP() {
    return att_ZAHLER_ZWST_TYP;
  }

  /**
   * Returns the value of attribute ZAHLER_ZWST_TYP.
   */
  public String getAtt_ZAHLER_ZWST_TYP() { return _getAttribute(att_ZAHLER_ZWST_TYP); }

  public void setAtt_ZAHLER_ZWST_TYP(String value) throws ElementFormatException {
    _setAttribute(att_ZAHLER_ZWST_TYP, value);
  }

  public static final int getAttId_ZAHLER_INST_NAME() {
    return att_ZAHLER_INST_NAME;
  }

  /**
   * Returns the value of attribute ZAHLER_INST_NAME.
   */
  public String getAtt_ZAHLER_INST_NAME() { return _getAttribute(att_ZAHLER_INST_NAME); }

  public void setAtt_ZAHLER_INST_NAME(String value) throws ElementFormatException {
    _setAttribute(att_ZAHLER_INST_NAME, value);
  }

  public static final int getAttId_ZAHLER_LAND() {
    return att_ZAHLER_LAND;
  }

  /**
   * Returns the value of attribute ZAHLER_LAND.
   */
  public String getAtt_ZAHLER_LAND() { return _getAttribute(att_ZAHLER_LAND); }

  public void setAtt_ZAHLER_LAND(String value) throws ElementFormatException {
    _setAttribute(att_ZAHLER_LAND, value);
  }

  public static final int getAttId_ANSP1() {
    return att_ANSP1;
  }

  /**
   * Returns the value of attribute ANSP1.
   */
  public String getAtt_ANSP1() { return _getAttribute(att_ANSP1); }

  public void setAtt_ANSP1(String value) throws ElementFormatException {
    _setAttribute(att_ANSP1, value);
  }

  public static final int getAttId_ANSP1_EMAIL() {
    return att_ANSP1_EMAIL;
  }

  /**
   * Returns the value of attribute ANSP1_EMAIL.
   */
  public String getAtt_ANSP1_EMAIL() { return _getAttribute(att_ANSP1_EMAIL); }

  public void setAtt_ANSP1_EMAIL(String value) throws ElementFormatException {
    _setAttribute(att_ANSP1_EMAIL, value);
  }

  public static final int getAttId_ANSP1_TEL() {
    return att_ANSP1_TEL;
  }

  /**
   * Returns the value of attribute ANSP1_TEL.
   */
  public String getAtt_ANSP1_TEL() { return _getAttribute(att_ANSP1_TEL); }

  public void setAtt_ANSP1_TEL(String value) throws ElementFormatException {
    _setAttribute(att_ANSP1_TEL, value);
  }

  public static final int getAttId_ANSP1_TE2() {
    return att_ANSP1_TE2;
  }

  /**
   * Returns the value of attribute ANSP1_TE2.
   */
  public String getAtt_ANSP1_TE2() { return _getAttribute(att_ANSP1_TE2); }

  public void setAtt_ANSP1_TE2(String value) throws ElementFormatException {
    _setAttribute(att_ANSP1_TE2, value);
  }

  public static final int getAttId_ANSP1_MOB() {
    return att_ANSP1_MOB;
  }

  /**
   * Returns the value of attribute ANSP1_MOB.
   */
  public String getAtt_ANSP1_MOB() { return _getAttribute(att_ANSP1_MOB); }

  public void setAtt_ANSP1_MOB(String value) throws ElementFormatException {
    _setAttribute(att_ANSP1_MOB, value);
  }

  public static final int getAttId_ANSP1_FAX() {
    return att_ANSP1_FAX;
  }

  /**
   * Returns the value of attribute ANSP1_FAX.
   */
  public String getAtt_ANSP1_FAX() { return _getAttribute(att_ANSP1_FAX); }

  public void setAtt_ANSP1_FAX(String value) throws ElementFormatException {
    _setAttribute(att_ANSP1_FAX, value);
  }

  public static final int getAttId_SUM_FAELLIG() {
    return att_SUM_FAELLIG;
  }

  /**
   * Returns the value of attribute SUM_FAELLIG.
   */
  public String getAtt_SUM_FAELLIG() { return _getAttribute(att_SUM_FAELLIG); }

  public void setAtt_SUM_FAELLIG(String value) throws ElementFormatException {
    _setAttribute(att_SUM_FAELLIG, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_RADV_RECORD() {
    // Id 0 indexes elemDefs and is the key for every RADV_RECORD operation below.
    return elemId_RADV_RECORD;
  }

  /**
   * Adds a new child element of type RADV_RECORD and returns it.
   */
  public RADV_RECORD addElem_RADV_RECORD() {
    // The new child comes from _newSubElement with id 0. The cast to RADV_RECORD relies on
    // elemDefs[0] naming ECOUNT_ElementType.RADV_RECORD.
    return (RADV_RECORD)_newSubElement(elemId_RADV_RECORD);
  }

  public void addElem_RADV_RECORD(RADV_RECORD elem) {
    // Attaches an existing RADV_RECORD under id 0, the same list that addElem_RADV_RECORD() and
    // the getters below use.
    addSubElement(elemId_RADV_RECORD, elem);
  }

  /**
   * Returns all RADV_RECORD sub elements; an empty array if there is none.
   */
  public RADV_RECORD[] getElems_RADV_RECORD() {
    // Copies the generic array into a new typed array of the same length, so an empty list yields
    // an empty array. System.arraycopy throws ArrayStoreException if any stored child is not a
    // RADV_RECORD. Replacing entries in the result does not change the stored list, but the
    // element objects themselves are shared.
    Element[] generic = _getSubElementArray(elemId_RADV_RECORD);
    RADV_RECORD[] ret = new RADV_RECORD[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountRADV_RECORD() {
    // Use this together with getRADV_RECORDAt to iterate by index from 0 to the count minus one.
    return getSubElementCount(elemId_RADV_RECORD);
  }

  public RADV_RECORD getRADV_RECORDAt(int index) {
    return (RADV_RECORD)_getSubElementAt(elemId_RADV_RECORD, index);
  }

  /**
   * Returns the value of the unique RADV_RECORD sub element, or null if it does not exist.
   */
  public String getValue_RADV_RECORD() throws XMLException {
    // Returns null when there is no child, and otherwise the child's getValue() result. Which
    // child _getSubElement picks when there are several is decided by the base class.
    RADV_RECORD subElem = (RADV_RECORD)_getSubElement(elemId_RADV_RECORD);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique RADV_RECORD sub element, or null if it does not exist.
   */
  public RADV_RECORD getRADV_RECORD() throws XMLException {
    return (RADV_RECORD)_getSubElement(elemId_RADV_RECORD);
  }

  /**
   * Marks the sub element RADV_RECORD as pageable or not pageable (for all REMADV elements).
   */
  public static void setPageable_RADV_RECORD(boolean pageable) {
    // pagedElementIds is static, so this switches paging of RADV_RECORD for every REMADV element
    // at once, including ones already created. addInt and removeInt return the new array, which is
    // stored back here.
    pagedElementIds = (pageable) ? addInt(elemId_RADV_RECORD, pagedElementIds)
        : removeInt(elemId_RADV_RECORD, pagedElementIds);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * At most one of ecount_Handler and handler is non-null at any time, because setElementHandler
   * clears the other field.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // Returns whichever field is set, so a handler passed on by the constructor keeps its
    // ECOUNT_Handler type when children inherit it.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // A null argument fails the instanceof test, so setElementHandler(null) clears both fields.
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
      // The typed callback receives this REMADV directly, while the generic handler sees it only
      // as an element. Nothing happens when neither field is set.
      ecount_Handler.handle_REMADV_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      // Both fields are cleared after the callback, so from then on getElementHandler returns null
      // and children created with this element as parent inherit no handler. If the callback
      // throws, the clearing below is skipped and the handlers stay set.
      ecount_Handler.handle_REMADV(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    handler = null;
  }

  /**
   * Starts as null and is changed only by setPageable_RADV_RECORD. Because it is static, it is
   * shared by all instances and is not serialized with an element.
   */
  private static int[] pagedElementIds = null;

  /**
   * Returns the shared static array itself, not a copy.
   */
  protected int[] getPagedElementIds() { return pagedElementIds; }
}
