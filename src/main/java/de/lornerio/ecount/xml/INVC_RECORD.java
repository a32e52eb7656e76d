/*
 * Models one INVC_RECORD XML element that carries text-only content and 28 optional text
 * attributes, with no child element definitions. Attribute ids are array positions: each id picks
 * both its formatter in attFormatters and its definition in attDefs, and the base class reads
 * these shared static tables through the protected getters. The typed getters and setters pass an
 * id to the inherited _getAttribute and _setAttribute. Constructors copy the parent's handler.
 * Completion callbacks send events either to an ECOUNT_Handler, through INVC_RECORD-specific
 * methods, or to a generic ElementHandler. Both handler fields are cleared once the element is
 * complete.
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
 * Represents the XML element INVC_RECORD with the attributes PROD_NAME, REC_NR, PROD_NR,
 * PROD_NR_TYP, MENGE, EINHEIT, MENGE2, EINHEIT2, KORREKTURFAKTOR, ABR_BEGIN, ABR_BEGIN_ZS,
 * ABR_END, ABR_END_ZS, EXEC_DATE, EXEC_DATE_ZS, POS_BETR, GEMEINDERABATT,
 * GEMEINDERABATT_BEM_GRUND, GEMEINDERABATT_POS, RABATT, UMSPANNUNGSZUSCHLAG, BETRIEBSM_ZUSCHLAG,
 * STROMNEV_ZUSCHLAG, ZU_ABSCHLAG, BER_PREIS, BER_PREIS_QUAL, ST_SATZ, ST_SATZ_TYP.
 */
public class INVC_RECORD extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * The handler fields further down are transient, so they are not serialized; a deserialized
   * element starts with no handler until setElementHandler is called again.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "INVC_RECORD";

  /**
   * Returned by getContentType and shared by every instance; the element takes text content and no
   * child elements, which matches the empty elemDefs table.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_PROD_NAME = 0;
  public static final String attName_PROD_NAME = "PROD_NAME";
  /**
   * Each id must equal the position of its attribute's entries in attFormatters and attDefs; for
   * example att_MENGE = 4 selects attFormatters[4] and attDefs[4], both commented MENGE. Inserting
   * a new attribute in the middle means renumbering every id after it and shifting both arrays the
   * same way.
   */
  public static final int att_REC_NR = 1;
  public static final String attName_REC_NR = "REC_NR";
  public static final int att_PROD_NR = 2;
  public static final String attName_PROD_NR = "PROD_NR";
  public static final int att_PROD_NR_TYP = 3;
  public static final String attName_PROD_NR_TYP = "PROD_NR_TYP";
  public static final int att_MENGE = 4;
  public static final String attName_MENGE = "MENGE";
  public static final int att_EINHEIT = 5;
  public static final String attName_EINHEIT = "EINHEIT";
  public static final int att_MENGE2 = 6;
  public static final String attName_MENGE2 = "MENGE2";
  public static final int att_EINHEIT2 = 7;
  public static final String attName_EINHEIT2 = "EINHEIT2";
  public static final int att_KORREKTURFAKTOR = 8;
  public static final String attName_KORREKTURFAKTOR = "KORREKTURFAKTOR";
  public static final int att_ABR_BEGIN = 9;
  public static final String attName_ABR_BEGIN = "ABR_BEGIN";
  public static final int att_ABR_BEGIN_ZS = 10;
  public static final String attName_ABR_BEGIN_ZS = "ABR_BEGIN_ZS";
  public static final int att_ABR_END = 11;
  public static final String attName_ABR_END = "ABR_END";
  public static final int att_ABR_END_ZS = 12;
  public static final String attName_ABR_END_ZS = "ABR_END_ZS";
  public static final int att_EXEC_DATE = 13;
  public static final String attName_EXEC_DATE = "EXEC_DATE";
  public static final int att_EXEC_DATE_ZS = 14;
  public static final String attName_EXEC_DATE_ZS = "EXEC_DATE_ZS";
  public static final int att_POS_BETR = 15;
  public static final String attName_POS_BETR = "POS_BETR";
  public static final int att_GEMEINDERABATT = 16;
  public static final String attName_GEMEINDERABATT = "GEMEINDERABATT";
  public static final int att_GEMEINDERABATT_BEM_GRUND = 17;
  public static final String attName_GEMEINDERABATT_BEM_GRUND = "GEMEINDERABATT_BEM_GRUND";
  public static final int att_GEMEINDERABATT_POS = 18;
  public static final String attName_GEMEINDERABATT_POS = "GEMEINDERABATT_POS";
  public static final int att_RABATT = 19;
  public static final String attName_RABATT = "RABATT";
  public static final int att_UMSPANNUNGSZUSCHLAG = 20;
  public static final String attName_UMSPANNUNGSZUSCHLAG = "UMSPANNUNGSZUSCHLAG";
  public static final int att_BETRIEBSM_ZUSCHLAG = 21;
  public static final String attName_BETRIEBSM_ZUSCHLAG = "BETRIEBSM_ZUSCHLAG";
  public static final int att_STROMNEV_ZUSCHLAG = 22;
  public static final String attName_STROMNEV_ZUSCHLAG = "STROMNEV_ZUSCHLAG";
  public static final int att_ZU_ABSCHLAG = 23;
  public static final String attName_ZU_ABSCHLAG = "ZU_ABSCHLAG";
  public static final int att_BER_PREIS = 24;
  public static final String attName_BER_PREIS = "BER_PREIS";
  public static final int att_BER_PREIS_QUAL = 25;
  public static final String attName_BER_PREIS_QUAL = "BER_PREIS_QUAL";
  public static final int att_ST_SATZ = 26;
  public static final String attName_ST_SATZ = "ST_SATZ";
  public static final int att_ST_SATZ_TYP = 27;
  public static final String attName_ST_SATZ_TYP = "ST_SATZ_TYP";

  /**
   * Holds one formatter per attribute in id order, 28 entries for ids 0 to 27, all of them the
   * text formatter. The trailing comments name the attribute each position belongs to; if one
   * entry is reordered without its id, that attribute gets another attribute's formatter.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// PROD_NAME
    IDataFormatter.TEXT_FORMATTER,// REC_NR
    IDataFormatter.TEXT_FORMATTER,// PROD_NR
    IDataFormatter.TEXT_FORMATTER,// PROD_NR_TYP
    IDataFormatter.TEXT_FORMATTER,// MENGE
    IDataFormatter.TEXT_FORMATTER,// EINHEIT
    IDataFormatter.TEXT_FORMATTER,// MENGE2
    IDataFormatter.TEXT_FORMATTER,// EINHEIT2
    IDataFormatter.TEXT_FORMATTER,// KORREKTURFAKTOR
    IDataFormatter.TEXT_FORMATTER,// ABR_BEGIN
    IDataFormatter.TEXT_FORMATTER,// ABR_BEGIN_ZS
    IDataFormatter.TEXT_FORMATTER,// ABR_END
    IDataFormatter.TEXT_FORMATTER,// ABR_END_ZS
    IDataFormatter.TEXT_FORMATTER,// EXEC_DATE
    IDataFormatter.TEXT_FORMATTER,// EXEC_DATE_ZS
    IDataFormatter.TEXT_FORMATTER,// POS_BETR
    IDataFormatter.TEXT_FORMATTER,// GEMEINDERABATT
    IDataFormatter.TEXT_FORMATTER,// GEMEINDERABATT_BEM_GRUND
    IDataFormatter.TEXT_FORMATTER,// GEMEINDERABATT_POS
    IDataFormatter.TEXT_FORMATTER,// RABATT
    IDataFormatter.TEXT_FORMATTER,// UMSPANNUNGSZUSCHLAG
    IDataFormatter.TEXT_FORMATTER,// BETRIEBSM_ZUSCHLAG
    IDataFormatter.TEXT_FORMATTER,// STROMNEV_ZUSCHLAG
    IDataFormatter.TEXT_FORMATTER,// ZU_ABSCHLAG
    IDataFormatter.TEXT_FORMATTER,// BER_PREIS
    IDataFormatter.TEXT_FORMATTER,// BER_PREIS_QUAL
    IDataFormatter.TEXT_FORMATTER,// ST_SATZ
    IDataFormatter.TEXT_FORMATTER,// ST_SATZ_TYP
  };

  /**
   * Must stay declared below attFormatters: static fields are initialized in textual order, so
   * moving this table above would read a null attFormatters and fail class initialization. Each
   * definition marks its attribute as optional and reuses the formatter at the same index.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_PROD_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_REC_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_PROD_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_PROD_NR_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_MENGE, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_EINHEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_MENGE2, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_EINHEIT2, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_KORREKTURFAKTOR, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_ABR_BEGIN, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_ABR_BEGIN_ZS, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_ABR_END, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_ABR_END_ZS, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_EXEC_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_EXEC_DATE_ZS, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_POS_BETR, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_GEMEINDERABATT, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_GEMEINDERABATT_BEM_GRUND, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_GEMEINDERABATT_POS, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_RABATT, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_UMSPANNUNGSZUSCHLAG, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
    new AttributeDefinition2(attName_BETRIEBSM_ZUSCHLAG, AttributeDefinition.USE_OPTIONAL, attFormatters[21]),
    new AttributeDefinition2(attName_STROMNEV_ZUSCHLAG, AttributeDefinition.USE_OPTIONAL, attFormatters[22]),
    new AttributeDefinition2(attName_ZU_ABSCHLAG, AttributeDefinition.USE_OPTIONAL, attFormatters[23]),
    new AttributeDefinition2(attName_BER_PREIS, AttributeDefinition.USE_OPTIONAL, attFormatters[24]),
    new AttributeDefinition2(attName_BER_PREIS_QUAL, AttributeDefinition.USE_OPTIONAL, attFormatters[25]),
    new AttributeDefinition2(attName_ST_SATZ, AttributeDefinition.USE_OPTIONAL, attFormatters[26]),
    new AttributeDefinition2(attName_ST_SATZ_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[27]),
  };

  /**
   * Empty because INVC_RECORD declares no child element definitions; getElementDefs returns this
   * zero-length array rather than null.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public INVC_RECORD() {
    // The cast makes the call resolve explicitly to the one-argument constructor, so the chain
    // ends in the three-argument constructor with a null parent and a null factory.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public INVC_RECORD(Element parent) {
    // A null parent passes the cast unchanged. A non-null parent that is an Element but not an
    // ECOUNT_Element throws ClassCastException here, before any state is set up. The factory is
    // always null on this path.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public INVC_RECORD(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // The base constructor runs first, registering the parent, the INVC_RECORD element type and
    // the factory, so the handler copy below works on an initialized element.
    super(parent, ECOUNT_ElementType.INVC_RECORD, elemFactory);
    // Only a non-null parent with a non-null handler is copied. Passing the handler through
    // setElementHandler, rather than assigning a field, lets an ECOUNT_Handler on the parent land
    // in the typed slot. That way the INVC_RECORD-specific callbacks fire for this child as well.
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        setElementHandler(h);
      }
    }
  }

  /**
   * Returns the fixed name "INVC_RECORD", the same constant used for every instance.
   */
  public String getTypeName() { return myName; }

  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  /**
   * Returns the class's own static array, not a copy, so every instance shares the same
   * definitions; changing an entry through this reference would affect all INVC_RECORD elements.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  /**
   * The same shared array that supplies the formatters inside attDefs, so both lookups agree for
   * any given id.
   */
  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_PROD_NAME() {
    // Static access to the id, letting callers use the indexed attribute API without holding an
    // instance; it always equals att_PROD_NAME, which is 0.
    return att_PROD_NAME;
  }

  /**
   * Returns the value of attribute PROD_NAME.
   */
  public String getAtt_PROD_NAME() { return _getAttribute(att_PROD_NAME); }

  /**
   * Each setter only forwards its fixed id and the value to _setAttribute; any
   * ElementFormatException raised there reaches the caller unchanged.
   */
  public void setAtt_PROD_NAME(String value) throws ElementFormatException {
    _setAttribute(att_PROD_NAME, value);
  }

  public static final int getAttId_REC_NR() {
    return att_REC_NR;
  }

  /**
   * Returns the value of attribute REC_NR.
   */
  public String getAtt_REC_NR() { return _getAttribute(att_REC_NR); }

  public void setAtt_REC_NR(String value) throws ElementFormatException {
    _setAttribute(att_REC_NR, value);
  }

  public static final int getAttId_PROD_NR() {
    return att_PROD_NR;
  }

  /**
   * Returns the value of attribute PROD_NR.
   */
  public String getAtt_PROD_NR() { return _getAttribute(att_PROD_NR); }

  public void setAtt_PROD_NR(String value) throws ElementFormatException {
    _setAttribute(att_PROD_NR, value);
  }

  public static final int getAttId_PROD_NR_TYP() {
    return att_PROD_NR_TYP;
  }

  /**
   * Returns the value of attribute PROD_NR_TYP.
   */
  public String getAtt_PROD_NR_TYP() { return _getAttribute(att_PROD_NR_TYP); }

  public void setAtt_PROD_NR_TYP(String value) throws ElementFormatException {
    _setAttribute(att_PROD_NR_TYP, value);
  }

  public static final int getAttId_MENGE() {
    return att_MENGE;
  }

  /**
   * Returns the value of attribute MENGE.
   */
  public String getAtt_MENGE() { return _getAttribute(att_MENGE); }

  /**
   * MENGE, at id 4, and MENGE2, at id 6, are separate attributes; setting one leaves the other as
   * it was.
   */
  public void setAtt_MENGE(String value) throws ElementFormatException {
    _setAttribute(att_MENGE, value);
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

  public static final int getAttId_MENGE2() {
    return att_MENGE2;
  }

  /**
   * Returns the value of attribute MENGE2.
   */
  public String getAtt_MENGE2() { return _getAttribute(att_MENGE2); }

  public void setAtt_MENGE2(String value) throws ElementFormatException {
    _setAttribute(att_MENGE2, value);
  }

  public static final int getAttId_EINHEIT2() {
    return att_EINHEIT2;
  }

  /**
   * Returns the value of attribute EINHEIT2.
   */
  public String getAtt_EINHEIT2() { return _getAttribute(att_EINHEIT2); }

  public void setAtt_EINHEIT2(String value) throws ElementFormatException {
    _setAttribute(att_EINHEIT2, value);
  }

  public static final int getAttId_KORREKTURFAKTOR() {
    return att_KORREKTURFAKTOR;
  }

  /**
   * Returns the value of attribute KORREKTURFAKTOR.
   */
  public String getAtt_KORREKTURFAKTOR() { return _getAttribute(att_KORREKTURFAKTOR); }

  public void setAtt_KORREKTURFAKTOR(String value) throws ElementFormatException {
    _setAttribute(att_KORREKTURFAKTOR, value);
  }

  public static final int getAttId_ABR_BEGIN() {
    return att_ABR_BEGIN;
  }

  /**
   * Returns the value of attribute ABR_BEGIN.
   */
  public String getAtt_ABR_BEGIN() { return _getAttribute(att_ABR_BEGIN); }

  public void setAtt_ABR_BEGIN(String value) throws ElementFormatException {
    _setAttribute(att_ABR_BEGIN, value);
  }

  public static final int getAttId_ABR_BEGIN_ZS() {
    return att_ABR_BEGIN_ZS;
  }

  /**
   * Returns the value of attribute ABR_BEGIN_ZS.
   */
  public String getAtt_ABR_BEGIN_ZS() { return _getAttribute(att_ABR_BEGIN_ZS); }

  /**
   * ABR_BEGIN_ZS is stored under its own id, 10, next to ABR_BEGIN at 9; nothing in this class
   * keeps the two values consistent with each other.
   */
  public void setAtt_ABR_BEGIN_ZS(String value) throws ElementFormatException {
    _setAttribute(att_ABR_BEGIN_ZS, value);
  }

  public static final int getAttId_ABR_END() {
    return att_ABR_END;
  }

  /**
   * Returns the value of attribute ABR_END.
   */
  public String getAtt_ABR_END() { return _getAttribute(att_ABR_END); }

  public void setAtt_ABR_END(String value) throws ElementFormatException {
    _setAttribute(att_ABR_END, value);
  }

  public static final int getAttId_ABR_END_ZS() {
    return att_ABR_END_ZS;
  }

  /**
   * Returns the value of attribute ABR_END_ZS.
   */
  public String getAtt_ABR_END_ZS() { return _getAttribute(att_ABR_END_ZS); }

  public void setAtt_ABR_END_ZS(String value) throws ElementFormatException {
    _setAttribute(att_ABR_END_ZS, value);
  }

  public static final int getAttId_EXEC_DATE() {
    return att_EXEC_DATE;
  }

  /**
   * Returns the value of attribute EXEC_DATE.
   */
  public String getAtt_EXEC_DATE() { return _getAttribute(att_EXEC_DATE); }

  public void setAtt_EXEC_DATE(String value) throws ElementFormatException {
    _setAttribute(att_EXEC_DATE, value);
  }

  public static final int getAttId_EXEC_DATE_ZS() {
    return att_EXEC_DATE_ZS;
  }

  /**
   * Returns the value of attribute EXEC_DATE_ZS.
   */
  public String getAtt_EXEC_DATE_ZS() { return _getAttribute(att_EXEC_DATE_ZS); }

  public void setAtt_EXEC_DATE_ZS(String value) throws ElementFormatException {
    _setAttribute(att_EXEC_DATE_ZS, value);
  }

  public static final int getAttId_POS_BETR() {
    return att_POS_BETR;
  }

  /**
   * Returns the value of attribute POS_BETR.
   */
  public String getAtt_POS_BETR() { return _getAttribute(att_POS_BETR); }

  public void setAtt_POS_BETR(String value) throws ElementFormatException {
    _setAttribute(att_POS_BETR, value);
  }

  public static final int getAttId_GEMEINDERABATT() {
    return att_GEMEINDERABATT;
  }

  /**
   * Returns the value of attribute GEMEINDERABATT.
   */
  public String getAtt_GEMEINDERABATT() { return _getAttribute(att_GEMEINDERABATT); }

  /**
   * GEMEINDERABATT, GEMEINDERABATT_BEM_GRUND and GEMEINDERABATT_POS use ids 16, 17 and 18 and are
   * set independently; this class imposes no rule that one must be present when another is.
   */
  public void setAtt_GEMEINDERABATT(String value) throws ElementFormatException {
    _setAttribute(att_GEMEINDERABATT, value);
  }

  public static final int getAttId_GEMEINDERABATT_BEM_GRUND() {
    return att_GEMEINDERABATT_BEM_GRUND;
  }

  /**
   * Returns the value of attribute GEMEINDERABATT_BEM_GRUND.
   */
  public String getAtt_GEMEINDERABATT_BEM_GRUND() { return _getAttribute(att_GEMEINDERABATT_BEM_GRUND); }

  public void setAtt_GEMEINDERABATT_BEM_GRUND(String value) throws ElementFormatException {
    _setAttribute(att_GEMEINDERABATT_BEM_GRUND, value);
  }

  public static final int getAttId_GEMEINDERABATT_POS() {
    return att_GEMEINDERABATT_POS;
  }

  /**
   * Returns the value of attribute GEMEINDERABATT_POS.
   */
  public String getAtt_GEMEINDERABATT_POS() { return _getAttribute(att_GEMEINDERABATT_POS); }

  public void setAtt_GEMEINDERABATT_POS(String value) throws ElementFormatException {
    _setAttribute(att_GEMEINDERABATT_POS, value);
  }

  public static final int getAttId_RABATT() {
    return att_RABATT;
  }

  /**
   * Returns the value of attribute RABATT.
   */
  public String getAtt_RABATT() { return _getAttribute(att_RABATT); }

  public void setAtt_RABATT(String value) throws ElementFormatException {
    _setAttribute(att_RABATT, value);
  }

  public static final int getAttId_UMSPANNUNGSZUSCHLAG() {
    return att_UMSPANNUNGSZUSCHLAG;
  }

  /**
   * Returns the value of attribute UMSPANNUNGSZUSCHLAG.
   */
  public String getAtt_UMSPANNUNGSZUSCHLAG() { return _getAttribute(att_UMSPANNUNGSZUSCHLAG); }

  public void setAtt_UMSPANNUNGSZUSCHLAG(String value) throws ElementFormatException {
    _setAttribute(att_UMSPANNUNGSZUSCHLAG, value);
  }

  public static final int getAttId_BETRIEBSM_ZUSCHLAG() {
    return att_BETRIEBSM_ZUSCHLAG;
  }

  /**
   * Returns the value of attribute BETRIEBSM_ZUSCHLAG.
   */
  public String getAtt_BETRIEBSM_ZUSCHLAG() { return _getAttribute(att_BETRIEBSM_ZUSCHLAG); }

  public void setAtt_BETRIEBSM_ZUSCHLAG(String value) throws ElementFormatException {
    _setAttribute(att_BETRIEBSM_ZUSCHLAG, value);
  }

  public static final int getAttId_STROMNEV_ZUSCHLAG() {
    return att_STROMNEV_ZUSCHLAG;
  }

  /**
   * Returns the value of attribute STROMNEV_ZUSCHLAG.
   */
  public String getAtt_STROMNEV_ZUSCHLAG() { return _getAttribute(att_STROMNEV_ZUSCHLAG); }

  public void setAtt_STROMNEV_ZUSCHLAG(String value) throws ElementFormatException {
    _setAttribute(att_STROMNEV_ZUSCHLAG, value);
  }

  public static final int getAttId_ZU_ABSCHLAG() {
    return att_ZU_ABSCHLAG;
  }

  /**
   * Returns the value of attribute ZU_ABSCHLAG.
   */
  public String getAtt_ZU_ABSCHLAG() { return _getAttribute(att_ZU_ABSCHLAG); }

  public void setAtt_ZU_ABSCHLAG(String value) throws ElementFormatException {
    _setAttribute(att_ZU_ABSCHLAG, value);
  }

  public static final int getAttId_BER_PREIS() {
    return att_BER_PREIS;
  }

  /**
   * Returns the value of attribute BER_PREIS.
   */
  public String getAtt_BER_PREIS() { return _getAttribute(att_BER_PREIS); }

  /**
   * BER_PREIS at id 24 and BER_PREIS_QUAL at id 25 are set by separate calls; all values stay
   * text, because every formatter in the table is the text formatter.
   */
  public void setAtt_BER_PREIS(String value) throws ElementFormatException {
    _setAttribute(att_BER_PREIS, value);
  }

  public static final int getAttId_BER_PREIS_QUAL() {
    return att_BER_PREIS_QUAL;
  }

  /**
   * Returns the value of attribute BER_PREIS_QUAL.
   */
  public String getAtt_BER_PREIS_QUAL() { return _getAttribute(att_BER_PREIS_QUAL); }

  public void setAtt_BER_PREIS_QUAL(String value) throws ElementFormatException {
    _setAttribute(att_BER_PREIS_QUAL, value);
  }

  public static final int getAttId_ST_SATZ() {
    return att_ST_SATZ;
  }

  /**
   * Returns the value of attribute ST_SATZ.
   */
  public String getAtt_ST_SATZ() { return _getAttribute(att_ST_SATZ); }

  public void setAtt_ST_SATZ(String value) throws ElementFormatException {
    _setAttribute(att_ST_SATZ, value);
  }

  public static final int getAttId_ST_SATZ_TYP() {
    return att_ST_SATZ_TYP;
  }

  /**
   * Returns the value of attribute ST_SATZ_TYP.
   */
  public String getAtt_ST_SATZ_TYP() { return _getAttribute(att_ST_SATZ_TYP); }

  /**
   * ST_SATZ_TYP carries the highest id, 27, which is the last index of both attribute tables; a
   * new attribute would need id 28 and new final entries in both arrays.
   */
  public void setAtt_ST_SATZ_TYP(String value) throws ElementFormatException {
    _setAttribute(att_ST_SATZ_TYP, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * At most one of the two handler fields is non-null at a time, because setElementHandler always
   * clears the other. Both start null and are cleared again by _elementComplete.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // Returns whichever handler is set, checking the typed one first; returns null before any
    // handler is set and after the element has completed.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // An instanceof check on null is false, so setElementHandler(null) takes the else branch and
    // leaves both fields null, which removes any handler. An ECOUNT_Handler always goes to the
    // typed field, so it receives the INVC_RECORD-specific callbacks, not the generic ones.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * Sends the attributes event to exactly one target: the typed handler's
   * handle_INVC_RECORD_Attributes if set, otherwise the generic handleElementAttributes, otherwise
   * nothing. Handler fields are kept afterwards so the later completion event can still be
   * delivered. Any XMLException from the handler propagates.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_INVC_RECORD_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Sends the completion event by the same precedence as the attributes event: the typed
   * handle_INVC_RECORD first, otherwise the generic handleElement, otherwise nothing.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_INVC_RECORD(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    handler = null;
  }

  /**
   * Stays null, as nothing in this class assigns it; getPagedElementIds therefore returns null,
   * not an empty array.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
