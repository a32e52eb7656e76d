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
 * Represents the XML element INVOIC with the attributes ABR_BEGIN, ABR_END, ABSENDER_ID,
 * ABSENDER_ID_TYP, BETR_FAELLIG, BILANZIERUNG_BEGIN, BUCH_DATE, DOC_DATE, DOC_ID, EMPFAENGER_ID,
 * EMPFAENGER_ID_TYP, EXEC_DATE, FAELL_DAT, GEMEINDERABATT, ID, IMB_SSQ_NOT_REF, LIEFERRICHTUNG,
 * NETZNUTZUNG_ENDE, PRUEF_IDENTIFIKATOR, RECH_ABR_TYP, RECH_BETR, RECH_DOC_FUNKT, RECH_DOC_TYP,
 * REF_WHRG, UNH_ID, VORAUS_BETR, ORIG_RECH_DATE, ORIG_RECH_NR, VERSION, VORG_RECH_DATUM,
 * VORG_RECH_NR, MEDIENART, ABR_END_ZS, VORL_ABR_BEGIN, VORL_ABR_END, ST_SCHULD, SONDERRECHNUNG,
 * ORIG_RECH_DATE_ZS, FAELL_DAT_ZS, NETZKONTO, VORG_RECH_DATUM_ZS and the sub elements
 * INVC_BETRAEGE, INVC_PARTY_DP, INVC_PARTY_MR, INVC_PARTY_MS, INVC_RECORD, INVC_STEUER_SUM.
 */
public class INVOIC extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "INVOIC";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ABR_BEGIN = 0;
  public static final String attName_ABR_BEGIN = "ABR_BEGIN";
  public static final int att_ABR_END = 1;
  public static final String attName_ABR_END = "ABR_END";
  public static final int att_ABSENDER_ID = 2;
  public static final String attName_ABSENDER_ID = "ABSENDER_ID";
  public static final int att_ABSENDER_ID_TYP = 3;
  public static final String attName_ABSENDER_ID_TYP = "ABSENDER_ID_TYP";
  public static final int att_BETR_FAELLIG = 4;
  public static final String attName_BETR_FAELLIG = "BETR_FAELLIG";
  public static final int att_BILANZIERUNG_BEGIN = 5;
  public static final String attName_BILANZIERUNG_BEGIN = "BILANZIERUNG_BEGIN";
  public static final int att_BUCH_DATE = 6;
  public static final String attName_BUCH_DATE = "BUCH_DATE";
  public static final int att_DOC_DATE = 7;
  public static final String attName_DOC_DATE = "DOC_DATE";
  public static final int att_DOC_ID = 8;
  public static final String attName_DOC_ID = "DOC_ID";
  public static final int att_EMPFAENGER_ID = 9;
  public static final String attName_EMPFAENGER_ID = "EMPFAENGER_ID";
  public static final int att_EMPFAENGER_ID_TYP = 10;
  public static final String attName_EMPFAENGER_ID_TYP = "EMPFAENGER_ID_TYP";
  public static final int att_EXEC_DATE = 11;
  public static final String attName_EXEC_DATE = "EXEC_DATE";
  public static final int att_FAELL_DAT = 12;
  public static final String attName_FAELL_DAT = "FAELL_DAT";
  public static final int att_GEMEINDERABATT = 13;
  public static final String attName_GEMEINDERABATT = "GEMEINDERABATT";
  public static final int att_ID = 14;
  public static final String attName_ID = "ID";
  public static final int att_IMB_SSQ_NOT_REF = 15;
  public static final String attName_IMB_SSQ_NOT_REF = "IMB_SSQ_NOT_REF";
  public static final int att_LIEFERRICHTUNG = 16;
  public static final String attName_LIEFERRICHTUNG = "LIEFERRICHTUNG";
  public static final int att_NETZNUTZUNG_ENDE = 17;
  public static final String attName_NETZNUTZUNG_ENDE = "NETZNUTZUNG_ENDE";
  public static final int att_PRUEF_IDENTIFIKATOR = 18;
  public static final String attName_PRUEF_IDENTIFIKATOR = "PRUEF_IDENTIFIKATOR";
  public static final int att_RECH_ABR_TYP = 19;
  public static final String attName_RECH_ABR_TYP = "RECH_ABR_TYP";
  public static final int att_RECH_BETR = 20;
  public static final String attName_RECH_BETR = "RECH_BETR";
  public static final int att_RECH_DOC_FUNKT = 21;
  public static final String attName_RECH_DOC_FUNKT = "RECH_DOC_FUNKT";
  public static final int att_RECH_DOC_TYP = 22;
  public static final String attName_RECH_DOC_TYP = "RECH_DOC_TYP";
  public static final int att_REF_WHRG = 23;
  public static final String attName_REF_WHRG = "REF_WHRG";
  public static final int att_UNH_ID = 24;
  public static final String attName_UNH_ID = "UNH_ID";
  public static final int att_VORAUS_BETR = 25;
  public static final String attName_VORAUS_BETR = "VORAUS_BETR";
  public static final int att_ORIG_RECH_DATE = 26;
  public static final String attName_ORIG_RECH_DATE = "ORIG_RECH_DATE";
  public static final int att_ORIG_RECH_NR = 27;
  public static final String attName_ORIG_RECH_NR = "ORIG_RECH_NR";
  public static final int att_VERSION = 28;
  public static final String attName_VERSION = "VERSION";
  public static final int att_VORG_RECH_DATUM = 29;
  public static final String attName_VORG_RECH_DATUM = "VORG_RECH_DATUM";
  public static final int att_VORG_RECH_NR = 30;
  public static final String attName_VORG_RECH_NR = "VORG_RECH_NR";
  public static final int att_MEDIENART = 31;
  public static final String attName_MEDIENART = "MEDIENART";
  public static final int att_ABR_END_ZS = 32;
  public static final String attName_ABR_END_ZS = "ABR_END_ZS";
  public static final int att_VORL_ABR_BEGIN = 33;
  public static final String attName_VORL_ABR_BEGIN = "VORL_ABR_BEGIN";
  public static final int att_VORL_ABR_END = 34;
  public static final String attName_VORL_ABR_END = "VORL_ABR_END";
  public static final int att_ST_SCHULD = 35;
  public static final String attName_ST_SCHULD = "ST_SCHULD";
  public static final int att_SONDERRECHNUNG = 36;
  public static final String attName_SONDERRECHNUNG = "SONDERRECHNUNG";
  public static final int att_ORIG_RECH_DATE_ZS = 37;
  public static final String attName_ORIG_RECH_DATE_ZS = "ORIG_RECH_DATE_ZS";
  public static final int att_FAELL_DAT_ZS = 38;
  public static final String attName_FAELL_DAT_ZS = "FAELL_DAT_ZS";
  public static final int att_NETZKONTO = 39;
  public static final String attName_NETZKONTO = "NETZKONTO";
  public static final int att_VORG_RECH_DATUM_ZS = 40;
  public static final String attName_VORG_RECH_DATUM_ZS = "VORG_RECH_DATUM_ZS";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ABR_BEGIN
    IDataFormatter.TEXT_FORMATTER,// ABR_END
    IDataFormatter.TEXT_FORMATTER,// ABSENDER_ID
    IDataFormatter.TEXT_FORMATTER,// ABSENDER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// BETR_FAELLIG
    IDataFormatter.TEXT_FORMATTER,// BILANZIERUNG_BEGIN
    IDataFormatter.TEXT_FORMATTER,// BUCH_DATE
    IDataFormatter.TEXT_FORMATTER,// DOC_DATE
    IDataFormatter.TEXT_FORMATTER,// DOC_ID
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// EXEC_DATE
    IDataFormatter.TEXT_FORMATTER,// FAELL_DAT
    IDataFormatter.TEXT_FORMATTER,// GEMEINDERABATT
    IDataFormatter.NUMBER_FORMATTER,// ID
    IDataFormatter.TEXT_FORMATTER,// IMB_SSQ_NOT_REF
    IDataFormatter.TEXT_FORMATTER,// LIEFERRICHTUNG
    IDataFormatter.TEXT_FORMATTER,// NETZNUTZUNG_ENDE
    IDataFormatter.TEXT_FORMATTER,// PRUEF_IDENTIFIKATOR
    IDataFormatter.TEXT_FORMATTER,// RECH_ABR_TYP
    IDataFormatter.TEXT_FORMATTER,// RECH_BETR
    IDataFormatter.TEXT_FORMATTER,// RECH_DOC_FUNKT
    IDataFormatter.TEXT_FORMATTER,// RECH_DOC_TYP
    IDataFormatter.TEXT_FORMATTER,// REF_WHRG
    IDataFormatter.TEXT_FORMATTER,// UNH_ID
    IDataFormatter.TEXT_FORMATTER,// VORAUS_BETR
    IDataFormatter.TEXT_FORMATTER,// ORIG_RECH_DATE
    IDataFormatter.TEXT_FORMATTER,// ORIG_RECH_NR
    IDataFormatter.TEXT_FORMATTER,// VERSION
    IDataFormatter.TEXT_FORMATTER,// VORG_RECH_DATUM
    IDataFormatter.TEXT_FORMATTER,// VORG_RECH_NR
    IDataFormatter.TEXT_FORMATTER,// MEDIENART
    IDataFormatter.TEXT_FORMATTER,// ABR_END_ZS
    IDataFormatter.TEXT_FORMATTER,// VORL_ABR_BEGIN
    IDataFormatter.TEXT_FORMATTER,// VORL_ABR_END
    IDataFormatter.TEXT_FORMATTER,// ST_SCHULD
    IDataFormatter.TEXT_FORMATTER,// SONDERRECHNUNG
    IDataFormatter.TEXT_FORMATTER,// ORIG_RECH_DATE_ZS
    IDataFormatter.TEXT_FORMATTER,// FAELL_DAT_ZS
    IDataFormatter.TEXT_FORMATTER,// NETZKONTO
    IDataFormatter.TEXT_FORMATTER,// VORG_RECH_DATUM_ZS
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ABR_BEGIN, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ABR_END, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_ABSENDER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_ABSENDER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_BETR_FAELLIG, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_BILANZIERUNG_BEGIN, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_BUCH_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_DOC_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_DOC_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_EMPFAENGER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_EMPFAENGER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_EXEC_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_FAELL_DAT, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_GEMEINDERABATT, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_IMB_SSQ_NOT_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_LIEFERRICHTUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_NETZNUTZUNG_ENDE, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_PRUEF_IDENTIFIKATOR, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_RECH_ABR_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_RECH_BETR, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
    new AttributeDefinition2(attName_RECH_DOC_FUNKT, AttributeDefinition.USE_OPTIONAL, attFormatters[21]),
    new AttributeDefinition2(attName_RECH_DOC_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[22]),
    new AttributeDefinition2(attName_REF_WHRG, AttributeDefinition.USE_OPTIONAL, attFormatters[23]),
    new AttributeDefinition2(attName_UNH_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[24]),
    new AttributeDefinition2(attName_VORAUS_BETR, AttributeDefinition.USE_OPTIONAL, attFormatters[25]),
    new AttributeDefinition2(attName_ORIG_RECH_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[26]),
    new AttributeDefinition2(attName_ORIG_RECH_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[27]),
    new AttributeDefinition2(attName_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[28]),
    new AttributeDefinition2(attName_VORG_RECH_DATUM, AttributeDefinition.USE_OPTIONAL, attFormatters[29]),
    new AttributeDefinition2(attName_VORG_RECH_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[30]),
    new AttributeDefinition2(attName_MEDIENART, AttributeDefinition.USE_OPTIONAL, attFormatters[31]),
    new AttributeDefinition2(attName_ABR_END_ZS, AttributeDefinition.USE_OPTIONAL, attFormatters[32]),
    new AttributeDefinition2(attName_VORL_ABR_BEGIN, AttributeDefinition.USE_OPTIONAL, attFormatters[33]),
    new AttributeDefinition2(attName_VORL_ABR_END, AttributeDefinition.USE_OPTIONAL, attFormatters[34]),
    new AttributeDefinition2(attName_ST_SCHULD, AttributeDefinition.USE_OPTIONAL, attFormatters[35]),
    new AttributeDefinition2(attName_SONDERRECHNUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[36]),
    new AttributeDefinition2(attName_ORIG_RECH_DATE_ZS, AttributeDefinition.USE_OPTIONAL, attFormatters[37]),
    new AttributeDefinition2(attName_FAELL_DAT_ZS, AttributeDefinition.USE_OPTIONAL, attFormatters[38]),
    new AttributeDefinition2(attName_NETZKONTO, AttributeDefinition.USE_OPTIONAL, attFormatters[39]),
    new AttributeDefinition2(attName_VORG_RECH_DATUM_ZS, AttributeDefinition.USE_OPTIONAL, attFormatters[40]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_INVC_BETRAEGE = 0;
  public static final int elemId_INVC_PARTY_DP = 1;
  public static final int elemId_INVC_PARTY_MR = 2;
  public static final int elemId_INVC_PARTY_MS = 3;
  public static final int elemId_INVC_RECORD = 4;
  public static final int elemId_INVC_STEUER_SUM = 5;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("INVC_BETRAEGE", 0, -1, ECOUNT_ElementType.INVC_BETRAEGE),
    new ECOUNT_ElementDefinition("INVC_PARTY_DP", 0, -1, ECOUNT_ElementType.INVC_PARTY_DP),
    new ECOUNT_ElementDefinition("INVC_PARTY_MR", 0, -1, ECOUNT_ElementType.INVC_PARTY_MR),
    new ECOUNT_ElementDefinition("INVC_PARTY_MS", 0, -1, ECOUNT_ElementType.INVC_PARTY_MS),
    new ECOUNT_ElementDefinition("INVC_RECORD", 0, -1, ECOUNT_ElementType.INVC_RECORD),
    new ECOUNT_ElementDefinition("INVC_STEUER_SUM", 0, -1, ECOUNT_ElementType.INVC_STEUER_SUM),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public INVOIC() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public INVOIC(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public INVOIC(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.INVOIC, elemFactory);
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

  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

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

  public static final int getAttId_ABSENDER_ID() {
    return att_ABSENDER_ID;
  }

  /**
   * Returns the value of attribute ABSENDER_ID.
   */
  public String getAtt_ABSENDER_ID() { return _getAttribute(att_ABSENDER_ID); }

  public void setAtt_ABSENDER_ID(String value) throws ElementFormatException {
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

  public static final int getAttId_BETR_FAELLIG() {
    return att_BETR_FAELLIG;
  }

  /**
   * Returns the value of attribute BETR_FAELLIG.
   */
  public String getAtt_BETR_FAELLIG() { return _getAttribute(att_BETR_FAELLIG); }

  public void setAtt_BETR_FAELLIG(String value) throws ElementFormatException {
    _setAttribute(att_BETR_FAELLIG, value);
  }

  public static final int getAttId_BILANZIERUNG_BEGIN() {
    return att_BILANZIERUNG_BEGIN;
  }

  /**
   * Returns the value of attribute BILANZIERUNG_BEGIN.
   */
  public String getAtt_BILANZIERUNG_BEGIN() { return _getAttribute(att_BILANZIERUNG_BEGIN); }

  public void setAtt_BILANZIERUNG_BEGIN(String value) throws ElementFormatException {
    _setAttribute(att_BILANZIERUNG_BEGIN, value);
  }

  public static final int getAttId_BUCH_DATE() {
    return att_BUCH_DATE;
  }

  /**
   * Returns the value of attribute BUCH_DATE.
   */
  public String getAtt_BUCH_DATE() { return _getAttribute(att_BUCH_DATE); }

  public void setAtt_BUCH_DATE(String value) throws ElementFormatException {
    _setAttribute(att_BUCH_DATE, value);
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

  public static final int getAttId_FAELL_DAT() {
    return att_FAELL_DAT;
  }

  /**
   * Returns the value of attribute FAELL_DAT.
   */
  public String getAtt_FAELL_DAT() { return _getAttribute(att_FAELL_DAT); }

  public void setAtt_FAELL_DAT(String value) throws ElementFormatException {
    _setAttribute(att_FAELL_DAT, value);
  }

  public static final int getAttId_GEMEINDERABATT() {
    return att_GEMEINDERABATT;
  }

  /**
   * Returns the value of attribute GEMEINDERABATT.
   */
  public String getAtt_GEMEINDERABATT() { return _getAttribute(att_GEMEINDERABATT); }

  public void setAtt_GEMEINDERABATT(String value) throws ElementFormatException {
    _setAttribute(att_GEMEINDERABATT, value);
  }

  public static final int getAttId_ID() {
    return att_ID;
  }

  /**
   * Returns the value of attribute ID.
   */
  public String getAtt_ID() { return _getAttribute(att_ID); }

  public void setAtt_ID(String value) throws ElementFormatException {
    _setAttribute(att_ID, value);
  }

  /**
   * Returns the value of attribute ID as BigDecimal, or null if it is not set.
   */
  public BigDecimal getAtt_ID$BigDecimal() {
    return ((INumericDataFormatter)attFormatters[att_ID]).getNumberValue(attributeValues[att_ID]);
  }

  public void setAtt_ID(BigDecimal value) {
    try {
      _setAttribute(att_ID, value);
    } catch (ElementFormatException e) {
      throw new XMLRuntimeException(e);
    }
  }

  public static final int getAttId_IMB_SSQ_NOT_REF() {
    return att_IMB_SSQ_NOT_REF;
  }

  /**
   * Returns the value of attribute IMB_SSQ_NOT_REF.
   */
  public String getAtt_IMB_SSQ_NOT_REF() { return _getAttribute(att_IMB_SSQ_NOT_REF); }

  public void setAtt_IMB_SSQ_NOT_REF(String value) throws ElementFormatException {
    _setAttribute(att_IMB_SSQ_NOT_REF, value);
  }

  public static final int getAttId_LIEFERRICHTUNG() {
    return att_LIEFERRICHTUNG;
  }

  /**
   * Returns the value of attribute LIEFERRICHTUNG.
   */
  public String getAtt_LIEFERRICHTUNG() { return _getAttribute(att_LIEFERRICHTUNG); }

  public void setAtt_LIEFERRICHTUNG(String value) throws ElementFormatException {
    _setAttribute(att_LIEFERRICHTUNG, value);
  }

  public static final int getAttId_NETZNUTZUNG_ENDE() {
    return att_NETZNUTZUNG_ENDE;
  }

  /**
   * Returns the value of attribute NETZNUTZUNG_ENDE.
   */
  public String getAtt_NETZNUTZUNG_ENDE() { return _getAttribute(att_NETZNUTZUNG_ENDE); }

  public void setAtt_NETZNUTZUNG_ENDE(String value) throws ElementFormatException {
    _setAttribute(att_NETZNUTZUNG_ENDE, value);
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

  public static final int getAttId_RECH_ABR_TYP() {
    return att_RECH_ABR_TYP;
  }

  /**
   * Returns the value of attribute RECH_ABR_TYP.
   */
  public String getAtt_RECH_ABR_TYP() { return _getAttribute(att_RECH_ABR_TYP); }

  public void setAtt_RECH_ABR_TYP(String value) throws ElementFormatException {
    _setAttribute(att_RECH_ABR_TYP, value);
  }

  public static final int getAttId_RECH_BETR() {
    return att_RECH_BETR;
  }

  /**
   * Returns the value of attribute RECH_BETR.
   */
  public String getAtt_RECH_BETR() { return _getAttribute(att_RECH_BETR); }

  public void setAtt_RECH_BETR(String value) throws ElementFormatException {
    _setAttribute(att_RECH_BETR, value);
  }

  public static final int getAttId_RECH_DOC_FUNKT() {
    return att_RECH_DOC_FUNKT;
  }

  /**
   * Returns the value of attribute RECH_DOC_FUNKT.
   */
  public String getAtt_RECH_DOC_FUNKT() { return _getAttribute(att_RECH_DOC_FUNKT); }

  public void setAtt_RECH_DOC_FUNKT(String value) throws ElementFormatException {
    _setAttribute(att_RECH_DOC_FUNKT, value);
  }

  public static final int getAttId_RECH_DOC_TYP() {
    return att_RECH_DOC_TYP;
  }

  /**
   * Returns the value of attribute RECH_DOC_TYP.
   */
  public String getAtt_RECH_DOC_TYP() { return _getAttribute(att_RECH_DOC_TYP); }

  public void setAtt_RECH_DOC_TYP(String value) throws ElementFormatException {
    _setAttribute(att_RECH_DOC_TYP, value);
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

  public static final int getAttId_VORAUS_BETR() {
    return att_VORAUS_BETR;
  }

  /**
   * Returns the value of attribute VORAUS_BETR.
   */
  public String getAtt_VORAUS_BETR() { return _getAttribute(att_VORAUS_BETR); }

  public void setAtt_VORAUS_BETR(String value) throws ElementFormatException {
    _setAttribute(att_VORAUS_BETR, value);
  }

  public static final int getAttId_ORIG_RECH_DATE() {
    return att_ORIG_RECH_DATE;
  }

  /**
   * Returns the value of attribute ORIG_RECH_DATE.
   */
  public String getAtt_ORIG_RECH_DATE() { return _getAttribute(att_ORIG_RECH_DATE); }

  public void setAtt_ORIG_RECH_DATE(String value) throws ElementFormatException {
    _setAttribute(att_ORIG_RECH_DATE, value);
  }

  public static final int getAttId_ORIG_RECH_NR() {
    return att_ORIG_RECH_NR;
  }

  /**
   * Returns the value of attribute ORIG_RECH_NR.
   */
  public String getAtt_ORIG_RECH_NR() { return _getAttribute(att_ORIG_RECH_NR); }

  public void setAtt_ORIG_RECH_NR(String value) throws ElementFormatException {
    _setAttribute(att_ORIG_RECH_NR, value);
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

  public static final int getAttId_VORG_RECH_DATUM() {
    return att_VORG_RECH_DATUM;
  }

  /**
   * Returns the value of attribute VORG_RECH_DATUM.
   */
  public String getAtt_VORG_RECH_DATUM() { return _getAttribute(att_VORG_RECH_DATUM); }

  public void setAtt_VORG_RECH_DATUM(String value) throws ElementFormatException {
    _setAttribute(att_VORG_RECH_DATUM, value);
  }

  public static final int getAttId_VORG_RECH_NR() {
    return att_VORG_RECH_NR;
  }

  /**
   * Returns the value of attribute VORG_RECH_NR.
   */
  public String getAtt_VORG_RECH_NR() { return _getAttribute(att_VORG_RECH_NR); }

  public void setAtt_VORG_RECH_NR(String value) throws ElementFormatException {
    _setAttribute(att_VORG_RECH_NR, value);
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

  public static final int getAttId_VORL_ABR_BEGIN() {
    return att_VORL_ABR_BEGIN;
  }

  /**
   * Returns the value of attribute VORL_ABR_BEGIN.
   */
  public String getAtt_VORL_ABR_BEGIN() { return _getAttribute(att_VORL_ABR_BEGIN); }

  public void setAtt_VORL_ABR_BEGIN(String value) throws ElementFormatException {
    _setAttribute(att_VORL_ABR_BEGIN, value);
  }

  public static final int getAttId_VORL_ABR_END() {
    return att_VORL_ABR_END;
  }

  /**
   * Returns the value of attribute VORL_ABR_END.
   */
  public String getAtt_VORL_ABR_END() { return _getAttribute(att_VORL_ABR_END); }

  public void setAtt_VORL_ABR_END(String value) throws ElementFormatException {
    _setAttribute(att_VORL_ABR_END, value);
  }

  public static final int getAttId_ST_SCHULD() {
    return att_ST_SCHULD;
  }

  /**
   * Returns the value of attribute ST_SCHULD.
   */
  public String getAtt_ST_SCHULD() { return _getAttribute(att_ST_SCHULD); }

  public void setAtt_ST_SCHULD(String value) throws ElementFormatException {
    _setAttribute(att_ST_SCHULD, value);
  }

  public static final int getAttId_SONDERRECHNUNG() {
    return att_SONDERRECHNUNG;
  }

  /**
   * Returns the value of attribute SONDERRECHNUNG.
   */
  public String getAtt_SONDERRECHNUNG() { return _getAttribute(att_SONDERRECHNUNG); }

  public void setAtt_SONDERRECHNUNG(String value) throws ElementFormatException {
    _setAttribute(att_SONDERRECHNUNG, value);
  }

  public static final int getAttId_ORIG_RECH_DATE_ZS() {
    return att_ORIG_RECH_DATE_ZS;
  }

  /**
   * Returns the value of attribute ORIG_RECH_DATE_ZS.
   */
  public String getAtt_ORIG_RECH_DATE_ZS() { return _getAttribute(att_ORIG_RECH_DATE_ZS); }

  public void setAtt_ORIG_RECH_DATE_ZS(String value) throws ElementFormatException {
    _setAttribute(att_ORIG_RECH_DATE_ZS, value);
  }

  public static final int getAttId_FAELL_DAT_ZS() {
    return att_FAELL_DAT_ZS;
  }

  /**
   * Returns the value of attribute FAELL_DAT_ZS.
   */
  public String getAtt_FAELL_DAT_ZS() { return _getAttribute(att_FAELL_DAT_ZS); }

  public void setAtt_FAELL_DAT_ZS(String value) throws ElementFormatException {
    _setAttribute(att_FAELL_DAT_ZS, value);
  }

  public static final int getAttId_NETZKONTO() {
    return att_NETZKONTO;
  }

  /**
   * Returns the value of attribute NETZKONTO.
   */
  public String getAtt_NETZKONTO() { return _getAttribute(att_NETZKONTO); }

  public void setAtt_NETZKONTO(String value) throws ElementFormatException {
    _setAttribute(att_NETZKONTO, value);
  }

  public static final int getAttId_VORG_RECH_DATUM_ZS() {
    return att_VORG_RECH_DATUM_ZS;
  }

  /**
   * Returns the value of attribute VORG_RECH_DATUM_ZS.
   */
  public String getAtt_VORG_RECH_DATUM_ZS() { return _getAttribute(att_VORG_RECH_DATUM_ZS); }

  public void setAtt_VORG_RECH_DATUM_ZS(String value) throws ElementFormatException {
    _setAttribute(att_VORG_RECH_DATUM_ZS, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_INVC_BETRAEGE() {
    return elemId_INVC_BETRAEGE;
  }

  /**
   * Adds a new child element of type INVC_BETRAEGE and returns it.
   */
  public INVC_BETRAEGE addElem_INVC_BETRAEGE() {
    return (INVC_BETRAEGE)_newSubElement(elemId_INVC_BETRAEGE);
  }

  public void addElem_INVC_BETRAEGE(INVC_BETRAEGE elem) {
    addSubElement(elemId_INVC_BETRAEGE, elem);
  }

  /**
   * Returns all INVC_BETRAEGE sub elements; an empty array if there is none.
   */
  public INVC_BETRAEGE[] getElems_INVC_BETRAEGE() {
    Element[] generic = _getSubElementArray(elemId_INVC_BETRAEGE);
    INVC_BETRAEGE[] ret = new INVC_BETRAEGE[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountINVC_BETRAEGE() {
    return getSubElementCount(elemId_INVC_BETRAEGE);
  }

  public INVC_BETRAEGE getINVC_BETRAEGEAt(int index) {
    return (INVC_BETRAEGE)_getSubElementAt(elemId_INVC_BETRAEGE, index);
  }

  /**
   * Returns the value of the unique INVC_BETRAEGE sub element, or null if it does not exist.
   */
  public String getValue_INVC_BETRAEGE() throws XMLException {
    INVC_BETRAEGE subElem = (INVC_BETRAEGE)_getSubElement(elemId_INVC_BETRAEGE);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique INVC_BETRAEGE sub element, or null if it does not exist.
   */
  public INVC_BETRAEGE getINVC_BETRAEGE() throws XMLException {
    return (INVC_BETRAEGE)_getSubElement(elemId_INVC_BETRAEGE);
  }

  /**
   * Marks the sub element INVC_BETRAEGE as pageable or not pageable (for all INVOIC elements).
   */
  public static void setPageable_INVC_BETRAEGE(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_INVC_BETRAEGE, pagedElementIds)
        : removeInt(elemId_INVC_BETRAEGE, pagedElementIds);
  }

  public static final int getElemId_INVC_PARTY_DP() {
    return elemId_INVC_PARTY_DP;
  }

  /**
   * Adds a new child element of type INVC_PARTY_DP and returns it.
   */
  public INVC_PARTY_DP addElem_INVC_PARTY_DP() {
    return (INVC_PARTY_DP)_newSubElement(elemId_INVC_PARTY_DP);
  }

  public void addElem_INVC_PARTY_DP(INVC_PARTY_DP elem) {
    addSubElement(elemId_INVC_PARTY_DP, elem);
  }

  /**
   * Returns all INVC_PARTY_DP sub elements; an empty array if there is none.
   */
  public INVC_PARTY_DP[] getElems_INVC_PARTY_DP() {
    Element[] generic = _getSubElementArray(elemId_INVC_PARTY_DP);
    INVC_PARTY_DP[] ret = new INVC_PARTY_DP[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountINVC_PARTY_DP() {
    return getSubElementCount(elemId_INVC_PARTY_DP);
  }

  public INVC_PARTY_DP getINVC_PARTY_DPAt(int index) {
    return (INVC_PARTY_DP)_getSubElementAt(elemId_INVC_PARTY_DP, index);
  }

  /**
   * Returns the value of the unique INVC_PARTY_DP sub element, or null if it does not exist.
   */
  public String getValue_INVC_PARTY_DP() throws XMLException {
    INVC_PARTY_DP subElem = (INVC_PARTY_DP)_getSubElement(elemId_INVC_PARTY_DP);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique INVC_PARTY_DP sub element, or null if it does not exist.
   */
  public INVC_PARTY_DP getINVC_PARTY_DP() throws XMLException {
    return (INVC_PARTY_DP)_getSubElement(elemId_INVC_PARTY_DP);
  }

  /**
   * Marks the sub element INVC_PARTY_DP as pageable or not pageable (for all INVOIC elements).
   */
  public static void setPageable_INVC_PARTY_DP(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_INVC_PARTY_DP, pagedElementIds)
        : removeInt(elemId_INVC_PARTY_DP, pagedElementIds);
  }

  public static final int getElemId_INVC_PARTY_MR() {
    return elemId_INVC_PARTY_MR;
  }

  /**
   * Adds a new child element of type INVC_PARTY_MR and returns it.
   */
  public INVC_PARTY_MR addElem_INVC_PARTY_MR() {
    return (INVC_PARTY_MR)_newSubElement(elemId_INVC_PARTY_MR);
  }

  public void addElem_INVC_PARTY_MR(INVC_PARTY_MR elem) {
    addSubElement(elemId_INVC_PARTY_MR, elem);
  }

  /**
   * Returns all INVC_PARTY_MR sub elements; an empty array if there is none.
   */
  public INVC_PARTY_MR[] getElems_INVC_PARTY_MR() {
    Element[] generic = _getSubElementArray(elemId_INVC_PARTY_MR);
    INVC_PARTY_MR[] ret = new INVC_PARTY_MR[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountINVC_PARTY_MR() {
    return getSubElementCount(elemId_INVC_PARTY_MR);
  }

  public INVC_PARTY_MR getINVC_PARTY_MRAt(int index) {
    return (INVC_PARTY_MR)_getSubElementAt(elemId_INVC_PARTY_MR, index);
  }

  /**
   * Returns the value of the unique INVC_PARTY_MR sub element, or null if it does not exist.
   */
  public String getValue_INVC_PARTY_MR() throws XMLException {
    INVC_PARTY_MR subElem = (INVC_PARTY_MR)_getSubElement(elemId_INVC_PARTY_MR);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique INVC_PARTY_MR sub element, or null if it does not exist.
   */
  public INVC_PARTY_MR getINVC_PARTY_MR() throws XMLException {
    return (INVC_PARTY_MR)_getSubElement(elemId_INVC_PARTY_MR);
  }

  /**
   * Marks the sub element INVC_PARTY_MR as pageable or not pageable (for all INVOIC elements).
   */
  public static void setPageable_INVC_PARTY_MR(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_INVC_PARTY_MR, pagedElementIds)
        : removeInt(elemId_INVC_PARTY_MR, pagedElementIds);
  }

  public static final int getElemId_INVC_PARTY_MS() {
    return elemId_INVC_PARTY_MS;
  }

  /**
   * Adds a new child element of type INVC_PARTY_MS and returns it.
   */
  public INVC_PARTY_MS addElem_INVC_PARTY_MS() {
    return (INVC_PARTY_MS)_newSubElement(elemId_INVC_PARTY_MS);
  }

  public void addElem_INVC_PARTY_MS(INVC_PARTY_MS elem) {
    addSubElement(elemId_INVC_PARTY_MS, elem);
  }

  /**
   * Returns all INVC_PARTY_MS sub elements; an empty array if there is none.
   */
  public INVC_PARTY_MS[] getElems_INVC_PARTY_MS() {
    Element[] generic = _getSubElementArray(elemId_INVC_PARTY_MS);
    INVC_PARTY_MS[] ret = new INVC_PARTY_MS[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountINVC_PARTY_MS() {
    return getSubElementCount(elemId_INVC_PARTY_MS);
  }

  public INVC_PARTY_MS getINVC_PARTY_MSAt(int index) {
    return (INVC_PARTY_MS)_getSubElementAt(elemId_INVC_PARTY_MS, index);
  }

  /**
   * Returns the value of the unique INVC_PARTY_MS sub element, or null if it does not exist.
   */
  public String getValue_INVC_PARTY_MS() throws XMLException {
    INVC_PARTY_MS subElem = (INVC_PARTY_MS)_getSubElement(elemId_INVC_PARTY_MS);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique INVC_PARTY_MS sub element, or null if it does not exist.
   */
  public INVC_PARTY_MS getINVC_PARTY_MS() throws XMLException {
    return (INVC_PARTY_MS)_getSubElement(elemId_INVC_PARTY_MS);
  }

  /**
   * Marks the sub element INVC_PARTY_MS as pageable or not pageable (for all INVOIC elements).
   */
  public static void setPageable_INVC_PARTY_MS(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_INVC_PARTY_MS, pagedElementIds)
        : removeInt(elemId_INVC_PARTY_MS, pagedElementIds);
  }

  public static final int getElemId_INVC_RECORD() {
    return elemId_INVC_RECORD;
  }

  /**
   * Adds a new child element of type INVC_RECORD and returns it.
   */
  public INVC_RECORD addElem_INVC_RECORD() {
    return (INVC_RECORD)_newSubElement(elemId_INVC_RECORD);
  }

  public void addElem_INVC_RECORD(INVC_RECORD elem) {
    addSubElement(elemId_INVC_RECORD, elem);
  }

  /**
   * Returns all INVC_RECORD sub elements; an empty array if there is none.
   */
  public INVC_RECORD[] getElems_INVC_RECORD() {
    Element[] generic = _getSubElementArray(elemId_INVC_RECORD);
    INVC_RECORD[] ret = new INVC_RECORD[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountINVC_RECORD() {
    return getSubElementCount(elemId_INVC_RECORD);
  }

  public INVC_RECORD getINVC_RECORDAt(int index) {
    return (INVC_RECORD)_getSubElementAt(elemId_INVC_RECORD, index);
  }

  /**
   * Returns the value of the unique INVC_RECORD sub element, or null if it does not exist.
   */
  public String getValue_INVC_RECORD() throws XMLException {
    INVC_RECORD subElem = (INVC_RECORD)_getSubElement(elemId_INVC_RECORD);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique INVC_RECORD sub element, or null if it does not exist.
   */
  public INVC_RECORD getINVC_RECORD() throws XMLException {
    return (INVC_RECORD)_getSubElement(elemId_INVC_RECORD);
  }

  /**
   * Marks the sub element INVC_RECORD as pageable or not pageable (for all INVOIC elements).
   */
  public static void setPageable_INVC_RECORD(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_INVC_RECORD, pagedElementIds)
        : removeInt(elemId_INVC_RECORD, pagedElementIds);
  }

  public static final int getElemId_INVC_STEUER_SUM() {
    return elemId_INVC_STEUER_SUM;
  }

  /**
   * Adds a new child element of type INVC_STEUER_SUM and returns it.
   */
  public INVC_STEUER_SUM addElem_INVC_STEUER_SUM() {
    return (INVC_STEUER_SUM)_newSubElement(elemId_INVC_STEUER_SUM);
  }

  public void addElem_INVC_STEUER_SUM(INVC_STEUER_SUM elem) {
    addSubElement(elemId_INVC_STEUER_SUM, elem);
  }

  /**
   * Returns all INVC_STEUER_SUM sub elements; an empty array if there is none.
   */
  public INVC_STEUER_SUM[] getElems_INVC_STEUER_SUM() {
    Element[] generic = _getSubElementArray(elemId_INVC_STEUER_SUM);
    INVC_STEUER_SUM[] ret = new INVC_STEUER_SUM[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountINVC_STEUER_SUM() {
    return getSubElementCount(elemId_INVC_STEUER_SUM);
  }

  public INVC_STEUER_SUM getINVC_STEUER_SUMAt(int index) {
    return (INVC_STEUER_SUM)_getSubElementAt(elemId_INVC_STEUER_SUM, index);
  }

  /**
   * Returns the value of the unique INVC_STEUER_SUM sub element, or null if it does not exist.
   */
  public String getValue_INVC_STEUER_SUM() throws XMLException {
    INVC_STEUER_SUM subElem = (INVC_STEUER_SUM)_getSubElement(elemId_INVC_STEUER_SUM);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique INVC_STEUER_SUM sub element, or null if it does not exist.
   */
  public INVC_STEUER_SUM getINVC_STEUER_SUM() throws XMLException {
    return (INVC_STEUER_SUM)_getSubElement(elemId_INVC_STEUER_SUM);
  }

  /**
   * Marks the sub element INVC_STEUER_SUM as pageable or not pageable (for all INVOIC elements).
   */
  public static void setPageable_INVC_STEUER_SUM(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_INVC_STEUER_SUM, pagedElementIds)
        : removeInt(elemId_INVC_STEUER_SUM, pagedElementIds);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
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
      ecount_Handler.handle_INVOIC_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_INVOIC(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    handler = null;
  }

  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
