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
 * Represents the XML element UMD_RECORD with the attributes ANTW, ASN_NAME, BETEILIGTER_MP,
 * LS_ORT, LS_PLZ, PRUEF_IDENTIFIKATOR, UTM_ID, BEGIN, ENDE, IDENT_LOGIK, IDNR, IP_CLS,
 * KUENDIGUNGSFRIST, KUENDIGUNGSFRIST_TERMIN, KUEND_KUNDE, KUEND_LIEF, LIEF_BEGIN_BEARB,
 * NAECHSTE_BEARB, TR_GRND, TR_GRND_BEF, ZERTIFIKATSAUSSTELLER, ZERTIFIKATSNUTZER, ZIELADRESSE_URI,
 * ZPT, KOMPL_LIEFST_J_N, ZAEHLPUNKT_TYP, ZEILENNUMMER, TMT_BER_VOR, TMT_BEGRENZ_TEMP,
 * TMT_BEGRENZ_KONST, MSB_RFF_AVE and the sub elements UTMK, UTMPD, UTM_ABLESEKARTE, UTM_ABR_DATEN,
 * UTM_LOKATIONEN, UTM_MDRG, UTM_NNA_DATEN, UTM_OBIS_DATEN, UTM_SMARTMETER_GW, UTM_STEUERBOXEN,
 * UTM_TERMINE, UTM_ZAEHLER_DATEN, UTM_ZAEHLPUNKT_DATEN, UTM_WANDLER_DATEN, UTM_KOMM_DATEN,
 * UTM_MST_DATEN, UTM_TECH_STE_DATEN, UTM_MDL_DATEN, UTM_MSB_DATEN.
 */
public class UMD_RECORD extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "UMD_RECORD";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ANTW = 0;
  public static final String attName_ANTW = "ANTW";
  public static final int att_ASN_NAME = 1;
  public static final String attName_ASN_NAME = "ASN_NAME";
  public static final int att_BETEILIGTER_MP = 2;
  public static final String attName_BETEILIGTER_MP = "BETEILIGTER_MP";
  public static final int att_LS_ORT = 3;
  public static final String attName_LS_ORT = "LS_ORT";
  public static final int att_LS_PLZ = 4;
  public static final String attName_LS_PLZ = "LS_PLZ";
  public static final int att_PRUEF_IDENTIFIKATOR = 5;
  public static final String attName_PRUEF_IDENTIFIKATOR = "PRUEF_IDENTIFIKATOR";
  public static final int att_UTM_ID = 6;
  public static final String attName_UTM_ID = "UTM_ID";
  public static final int att_BEGIN = 7;
  public static final String attName_BEGIN = "BEGIN";
  public static final int att_ENDE = 8;
  public static final String attName_ENDE = "ENDE";
  public static final int att_IDENT_LOGIK = 9;
  public static final String attName_IDENT_LOGIK = "IDENT_LOGIK";
  public static final int att_IDNR = 10;
  public static final String attName_IDNR = "IDNR";
  public static final int att_IP_CLS = 11;
  public static final String attName_IP_CLS = "IP_CLS";
  public static final int att_KUENDIGUNGSFRIST = 12;
  public static final String attName_KUENDIGUNGSFRIST = "KUENDIGUNGSFRIST";
  public static final int att_KUENDIGUNGSFRIST_TERMIN = 13;
  public static final String attName_KUENDIGUNGSFRIST_TERMIN = "KUENDIGUNGSFRIST_TERMIN";
  public static final int att_KUEND_KUNDE = 14;
  public static final String attName_KUEND_KUNDE = "KUEND_KUNDE";
  public static final int att_KUEND_LIEF = 15;
  public static final String attName_KUEND_LIEF = "KUEND_LIEF";
  public static final int att_LIEF_BEGIN_BEARB = 16;
  public static final String attName_LIEF_BEGIN_BEARB = "LIEF_BEGIN_BEARB";
  public static final int att_NAECHSTE_BEARB = 17;
  public static final String attName_NAECHSTE_BEARB = "NAECHSTE_BEARB";
  public static final int att_TR_GRND = 18;
  public static final String attName_TR_GRND = "TR_GRND";
  public static final int att_TR_GRND_BEF = 19;
  public static final String attName_TR_GRND_BEF = "TR_GRND_BEF";
  public static final int att_ZERTIFIKATSAUSSTELLER = 20;
  public static final String attName_ZERTIFIKATSAUSSTELLER = "ZERTIFIKATSAUSSTELLER";
  public static final int att_ZERTIFIKATSNUTZER = 21;
  public static final String attName_ZERTIFIKATSNUTZER = "ZERTIFIKATSNUTZER";
  public static final int att_ZIELADRESSE_URI = 22;
  public static final String attName_ZIELADRESSE_URI = "ZIELADRESSE_URI";
  public static final int att_ZPT = 23;
  public static final String attName_ZPT = "ZPT";
  public static final int att_KOMPL_LIEFST_J_N = 24;
  public static final String attName_KOMPL_LIEFST_J_N = "KOMPL_LIEFST_J_N";
  public static final int att_ZAEHLPUNKT_TYP = 25;
  public static final String attName_ZAEHLPUNKT_TYP = "ZAEHLPUNKT_TYP";
  public static final int att_ZEILENNUMMER = 26;
  public static final String attName_ZEILENNUMMER = "ZEILENNUMMER";
  public static final int att_TMT_BER_VOR = 27;
  public static final String attName_TMT_BER_VOR = "TMT_BER_VOR";
  public static final int att_TMT_BEGRENZ_TEMP = 28;
  public static final String attName_TMT_BEGRENZ_TEMP = "TMT_BEGRENZ_TEMP";
  public static final int att_TMT_BEGRENZ_KONST = 29;
  public static final String attName_TMT_BEGRENZ_KONST = "TMT_BEGRENZ_KONST";
  public static final int att_MSB_RFF_AVE = 30;
  public static final String attName_MSB_RFF_AVE = "MSB_RFF_AVE";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ANTW
    IDataFormatter.TEXT_FORMATTER,// ASN_NAME
    IDataFormatter.TEXT_FORMATTER,// BETEILIGTER_MP
    IDataFormatter.TEXT_FORMATTER,// LS_ORT
    IDataFormatter.TEXT_FORMATTER,// LS_PLZ
    IDataFormatter.TEXT_FORMATTER,// PRUEF_IDENTIFIKATOR
    IDataFormatter.TEXT_FORMATTER,// UTM_ID
    IDataFormatter.TEXT_FORMATTER,// BEGIN
    IDataFormatter.TEXT_FORMATTER,// ENDE
    IDataFormatter.TEXT_FORMATTER,// IDENT_LOGIK
    IDataFormatter.TEXT_FORMATTER,// IDNR
    IDataFormatter.TEXT_FORMATTER,// IP_CLS
    IDataFormatter.TEXT_FORMATTER,// KUENDIGUNGSFRIST
    IDataFormatter.TEXT_FORMATTER,// KUENDIGUNGSFRIST_TERMIN
    IDataFormatter.TEXT_FORMATTER,// KUEND_KUNDE
    IDataFormatter.TEXT_FORMATTER,// KUEND_LIEF
    IDataFormatter.TEXT_FORMATTER,// LIEF_BEGIN_BEARB
    IDataFormatter.TEXT_FORMATTER,// NAECHSTE_BEARB
    IDataFormatter.TEXT_FORMATTER,// TR_GRND
    IDataFormatter.TEXT_FORMATTER,// TR_GRND_BEF
    IDataFormatter.TEXT_FORMATTER,// ZERTIFIKATSAUSSTELLER
    IDataFormatter.TEXT_FORMATTER,// ZERTIFIKATSNUTZER
    IDataFormatter.TEXT_FORMATTER,// ZIELADRESSE_URI
    IDataFormatter.TEXT_FORMATTER,// ZPT
    IDataFormatter.TEXT_FORMATTER,// KOMPL_LIEFST_J_N
    IDataFormatter.TEXT_FORMATTER,// ZAEHLPUNKT_TYP
    IDataFormatter.INT_FORMATTER,// ZEILENNUMMER
    IDataFormatter.TEXT_FORMATTER,// TMT_BER_VOR
    IDataFormatter.TEXT_FORMATTER,// TMT_BEGRENZ_TEMP
    IDataFormatter.TEXT_FORMATTER,// TMT_BEGRENZ_KONST
    IDataFormatter.TEXT_FORMATTER,// MSB_RFF_AVE
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ANTW, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ASN_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_BETEILIGTER_MP, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_LS_ORT, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_LS_PLZ, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_PRUEF_IDENTIFIKATOR, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_UTM_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_BEGIN, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_ENDE, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_IDENT_LOGIK, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_IDNR, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_IP_CLS, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_KUENDIGUNGSFRIST, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_KUENDIGUNGSFRIST_TERMIN, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_KUEND_KUNDE, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_KUEND_LIEF, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_LIEF_BEGIN_BEARB, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_NAECHSTE_BEARB, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_TR_GRND, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_TR_GRND_BEF, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_ZERTIFIKATSAUSSTELLER, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
    new AttributeDefinition2(attName_ZERTIFIKATSNUTZER, AttributeDefinition.USE_OPTIONAL, attFormatters[21]),
    new AttributeDefinition2(attName_ZIELADRESSE_URI, AttributeDefinition.USE_OPTIONAL, attFormatters[22]),
    new AttributeDefinition2(attName_ZPT, AttributeDefinition.USE_OPTIONAL, attFormatters[23]),
    new AttributeDefinition2(attName_KOMPL_LIEFST_J_N, AttributeDefinition.USE_OPTIONAL, attFormatters[24]),
    new AttributeDefinition2(attName_ZAEHLPUNKT_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[25]),
    new AttributeDefinition2(attName_ZEILENNUMMER, AttributeDefinition.USE_OPTIONAL, attFormatters[26]),
    new AttributeDefinition2(attName_TMT_BER_VOR, AttributeDefinition.USE_OPTIONAL, attFormatters[27]),
    new AttributeDefinition2(attName_TMT_BEGRENZ_TEMP, AttributeDefinition.USE_OPTIONAL, attFormatters[28]),
    new AttributeDefinition2(attName_TMT_BEGRENZ_KONST, AttributeDefinition.USE_OPTIONAL, attFormatters[29]),
    new AttributeDefinition2(attName_MSB_RFF_AVE, AttributeDefinition.USE_OPTIONAL, attFormatters[30]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_UTMK = 0;
  public static final int elemId_UTMPD = 1;
  public static final int elemId_UTM_ABLESEKARTE = 2;
  public static final int elemId_UTM_ABR_DATEN = 3;
  public static final int elemId_UTM_LOKATIONEN = 4;
  public static final int elemId_UTM_MDRG = 5;
  public static final int elemId_UTM_NNA_DATEN = 6;
  public static final int elemId_UTM_OBIS_DATEN = 7;
  public static final int elemId_UTM_SMARTMETER_GW = 8;
  public static final int elemId_UTM_STEUERBOXEN = 9;
  public static final int elemId_UTM_TERMINE = 10;
  public static final int elemId_UTM_ZAEHLER_DATEN = 11;
  public static final int elemId_UTM_ZAEHLPUNKT_DATEN = 12;
  public static final int elemId_UTM_WANDLER_DATEN = 13;
  public static final int elemId_UTM_KOMM_DATEN = 14;
  public static final int elemId_UTM_MST_DATEN = 15;
  public static final int elemId_UTM_TECH_STE_DATEN = 16;
  public static final int elemId_UTM_MDL_DATEN = 17;
  public static final int elemId_UTM_MSB_DATEN = 18;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("UTMK", 0, -1, ECOUNT_ElementType.UTMK),
    new ECOUNT_ElementDefinition("UTMPD", 0, -1, ECOUNT_ElementType.UTMPD),
    new ECOUNT_ElementDefinition("UTM_ABLESEKARTE", 0, -1, ECOUNT_ElementType.UTM_ABLESEKARTE),
    new ECOUNT_ElementDefinition("UTM_ABR_DATEN", 0, -1, ECOUNT_ElementType.UTM_ABR_DATEN),
    new ECOUNT_ElementDefinition("UTM_LOKATIONEN", 0, -1, ECOUNT_ElementType.UTM_LOKATIONEN),
    new ECOUNT_ElementDefinition("UTM_MDRG", 0, -1, ECOUNT_ElementType.UTM_MDRG),
    new ECOUNT_ElementDefinition("UTM_NNA_DATEN", 0, -1, ECOUNT_ElementType.UTM_NNA_DATEN),
    new ECOUNT_ElementDefinition("UTM_OBIS_DATEN", 0, -1, ECOUNT_ElementType.UTM_OBIS_DATEN),
    new ECOUNT_ElementDefinition("UTM_SMARTMETER_GW", 0, -1, ECOUNT_ElementType.UTM_SMARTMETER_GW),
    new ECOUNT_ElementDefinition("UTM_STEUERBOXEN", 0, -1, ECOUNT_ElementType.UTM_STEUERBOXEN),
    new ECOUNT_ElementDefinition("UTM_TERMINE", 0, -1, ECOUNT_ElementType.UTM_TERMINE),
    new ECOUNT_ElementDefinition("UTM_ZAEHLER_DATEN", 0, -1, ECOUNT_ElementType.UTM_ZAEHLER_DATEN),
    new ECOUNT_ElementDefinition("UTM_ZAEHLPUNKT_DATEN", 0, -1, ECOUNT_ElementType.UTM_ZAEHLPUNKT_DATEN),
    new ECOUNT_ElementDefinition("UTM_WANDLER_DATEN", 0, -1, ECOUNT_ElementType.UTM_WANDLER_DATEN),
    new ECOUNT_ElementDefinition("UTM_KOMM_DATEN", 0, -1, ECOUNT_ElementType.UTM_KOMM_DATEN),
    new ECOUNT_ElementDefinition("UTM_MST_DATEN", 0, -1, ECOUNT_ElementType.UTM_MST_DATEN),
    new ECOUNT_ElementDefinition("UTM_TECH_STE_DATEN", 0, -1, ECOUNT_ElementType.UTM_TECH_STE_DATEN),
    new ECOUNT_ElementDefinition("UTM_MDL_DATEN", 0, -1, ECOUNT_ElementType.UTM_MDL_DATEN),
    new ECOUNT_ElementDefinition("UTM_MSB_DATEN", 0, -1, ECOUNT_ElementType.UTM_MSB_DATEN),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public UMD_RECORD() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public UMD_RECORD(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public UMD_RECORD(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.UMD_RECORD, elemFactory);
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

  public static final int getAttId_ANTW() {
    return att_ANTW;
  }

  /**
   * Returns the value of attribute ANTW.
   */
  public String getAtt_ANTW() { return _getAttribute(att_ANTW); }

  public void setAtt_ANTW(String value) throws ElementFormatException {
    _setAttribute(att_ANTW, value);
  }

  public static final int getAttId_ASN_NAME() {
    return att_ASN_NAME;
  }

  /**
   * Returns the value of attribute ASN_NAME.
   */
  public String getAtt_ASN_NAME() { return _getAttribute(att_ASN_NAME); }

  public void setAtt_ASN_NAME(String value) throws ElementFormatException {
    _setAttribute(att_ASN_NAME, value);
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

  public static final int getAttId_LS_ORT() {
    return att_LS_ORT;
  }

  /**
   * Returns the value of attribute LS_ORT.
   */
  public String getAtt_LS_ORT() { return _getAttribute(att_LS_ORT); }

  public void setAtt_LS_ORT(String value) throws ElementFormatException {
    _setAttribute(att_LS_ORT, value);
  }

  public static final int getAttId_LS_PLZ() {
    return att_LS_PLZ;
  }

  /**
   * Returns the value of attribute LS_PLZ.
   */
  public String getAtt_LS_PLZ() { return _getAttribute(att_LS_PLZ); }

  public void setAtt_LS_PLZ(String value) throws ElementFormatException {
    _setAttribute(att_LS_PLZ, value);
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

  public static final int getAttId_UTM_ID() {
    return att_UTM_ID;
  }

  /**
   * Returns the value of attribute UTM_ID.
   */
  public String getAtt_UTM_ID() { return _getAttribute(att_UTM_ID); }

  public void setAtt_UTM_ID(String value) throws ElementFormatException {
    _setAttribute(att_UTM_ID, value);
  }

  public static final int getAttId_BEGIN() {
    return att_BEGIN;
  }

  /**
   * Returns the value of attribute BEGIN.
   */
  public String getAtt_BEGIN() { return _getAttribute(att_BEGIN); }

  public void setAtt_BEGIN(String value) throws ElementFormatException {
    _setAttribute(att_BEGIN, value);
  }

  public static final int getAttId_ENDE() {
    return att_ENDE;
  }

  /**
   * Returns the value of attribute ENDE.
   */
  public String getAtt_ENDE() { return _getAttribute(att_ENDE); }

  public void setAtt_ENDE(String value) throws ElementFormatException {
    _setAttribute(att_ENDE, value);
  }

  public static final int getAttId_IDENT_LOGIK() {
    return att_IDENT_LOGIK;
  }

  /**
   * Returns the value of attribute IDENT_LOGIK.
   */
  public String getAtt_IDENT_LOGIK() { return _getAttribute(att_IDENT_LOGIK); }

  public void setAtt_IDENT_LOGIK(String value) throws ElementFormatException {
    _setAttribute(att_IDENT_LOGIK, value);
  }

  public static final int getAttId_IDNR() {
    return att_IDNR;
  }

  /**
   * Returns the value of attribute IDNR.
   */
  public String getAtt_IDNR() { return _getAttribute(att_IDNR); }

  public void setAtt_IDNR(String value) throws ElementFormatException {
    _setAttribute(att_IDNR, value);
  }

  public static final int getAttId_IP_CLS() {
    return att_IP_CLS;
  }

  /**
   * Returns the value of attribute IP_CLS.
   */
  public String getAtt_IP_CLS() { return _getAttribute(att_IP_CLS); }

  public void setAtt_IP_CLS(String value) throws ElementFormatException {
    _setAttribute(att_IP_CLS, value);
  }

  public static final int getAttId_KUENDIGUNGSFRIST() {
    return att_KUENDIGUNGSFRIST;
  }

  /**
   * Returns the value of attribute KUENDIGUNGSFRIST.
   */
  public String getAtt_KUENDIGUNGSFRIST() { return _getAttribute(att_KUENDIGUNGSFRIST); }

  public void setAtt_KUENDIGUNGSFRIST(String value) throws ElementFormatException {
    _setAttribute(att_KUENDIGUNGSFRIST, value);
  }

  public static final int getAttId_KUENDIGUNGSFRIST_TERMIN() {
    return att_KUENDIGUNGSFRIST_TERMIN;
  }

  /**
   * Returns the value of attribute KUENDIGUNGSFRIST_TERMIN.
   */
  public String getAtt_KUENDIGUNGSFRIST_TERMIN() { return _getAttribute(att_KUENDIGUNGSFRIST_TERMIN); }

  public void setAtt_KUENDIGUNGSFRIST_TERMIN(String value) throws ElementFormatException {
    _setAttribute(att_KUENDIGUNGSFRIST_TERMIN, value);
  }

  public static final int getAttId_KUEND_KUNDE() {
    return att_KUEND_KUNDE;
  }

  /**
   * Returns the value of attribute KUEND_KUNDE.
   */
  public String getAtt_KUEND_KUNDE() { return _getAttribute(att_KUEND_KUNDE); }

  public void setAtt_KUEND_KUNDE(String value) throws ElementFormatException {
    _setAttribute(att_KUEND_KUNDE, value);
  }

  public static final int getAttId_KUEND_LIEF() {
    return att_KUEND_LIEF;
  }

  /**
   * Returns the value of attribute KUEND_LIEF.
   */
  public String getAtt_KUEND_LIEF() { return _getAttribute(att_KUEND_LIEF); }

  public void setAtt_KUEND_LIEF(String value) throws ElementFormatException {
    _setAttribute(att_KUEND_LIEF, value);
  }

  public static final int getAttId_LIEF_BEGIN_BEARB() {
    return att_LIEF_BEGIN_BEARB;
  }

  /**
   * Returns the value of attribute LIEF_BEGIN_BEARB.
   */
  public String getAtt_LIEF_BEGIN_BEARB() { return _getAttribute(att_LIEF_BEGIN_BEARB); }

  public void setAtt_LIEF_BEGIN_BEARB(String value) throws ElementFormatException {
    _setAttribute(att_LIEF_BEGIN_BEARB, value);
  }

  public static final int getAttId_NAECHSTE_BEARB() {
    return att_NAECHSTE_BEARB;
  }

  /**
   * Returns the value of attribute NAECHSTE_BEARB.
   */
  public String getAtt_NAECHSTE_BEARB() { return _getAttribute(att_NAECHSTE_BEARB); }

  public void setAtt_NAECHSTE_BEARB(String value) throws ElementFormatException {
    _setAttribute(att_NAECHSTE_BEARB, value);
  }

  public static final int getAttId_TR_GRND() {
    return att_TR_GRND;
  }

  /**
   * Returns the value of attribute TR_GRND.
   */
  public String getAtt_TR_GRND() { return _getAttribute(att_TR_GRND); }

  public void setAtt_TR_GRND(String value) throws ElementFormatException {
    _setAttribute(att_TR_GRND, value);
  }

  public static final int getAttId_TR_GRND_BEF() {
    return att_TR_GRND_BEF;
  }

  /**
   * Returns the value of attribute TR_GRND_BEF.
   */
  public String getAtt_TR_GRND_BEF() { return _getAttribute(att_TR_GRND_BEF); }

  public void setAtt_TR_GRND_BEF(String value) throws ElementFormatException {
    _setAttribute(att_TR_GRND_BEF, value);
  }

  public static final int getAttId_ZERTIFIKATSAUSSTELLER() {
    return att_ZERTIFIKATSAUSSTELLER;
  }

  /**
   * Returns the value of attribute ZERTIFIKATSAUSSTELLER.
   */
  public String getAtt_ZERTIFIKATSAUSSTELLER() { return _getAttribute(att_ZERTIFIKATSAUSSTELLER); }

  public void setAtt_ZERTIFIKATSAUSSTELLER(String value) throws ElementFormatException {
    _setAttribute(att_ZERTIFIKATSAUSSTELLER, value);
  }

  public static final int getAttId_ZERTIFIKATSNUTZER() {
    return att_ZERTIFIKATSNUTZER;
  }

  /**
   * Returns the value of attribute ZERTIFIKATSNUTZER.
   */
  public String getAtt_ZERTIFIKATSNUTZER() { return _getAttribute(att_ZERTIFIKATSNUTZER); }

  public void setAtt_ZERTIFIKATSNUTZER(String value) throws ElementFormatException {
    _setAttribute(att_ZERTIFIKATSNUTZER, value);
  }

  public static final int getAttId_ZIELADRESSE_URI() {
    return att_ZIELADRESSE_URI;
  }

  /**
   * Returns the value of attribute ZIELADRESSE_URI.
   */
  public String getAtt_ZIELADRESSE_URI() { return _getAttribute(att_ZIELADRESSE_URI); }

  public void setAtt_ZIELADRESSE_URI(String value) throws ElementFormatException {
    _setAttribute(att_ZIELADRESSE_URI, value);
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

  public static final int getAttId_KOMPL_LIEFST_J_N() {
    return att_KOMPL_LIEFST_J_N;
  }

  /**
   * Returns the value of attribute KOMPL_LIEFST_J_N.
   */
  public String getAtt_KOMPL_LIEFST_J_N() { return _getAttribute(att_KOMPL_LIEFST_J_N); }

  public void setAtt_KOMPL_LIEFST_J_N(String value) throws ElementFormatException {
    _setAttribute(att_KOMPL_LIEFST_J_N, value);
  }

  public static final int getAttId_ZAEHLPUNKT_TYP() {
    return att_ZAEHLPUNKT_TYP;
  }

  /**
   * Returns the value of attribute ZAEHLPUNKT_TYP.
   */
  public String getAtt_ZAEHLPUNKT_TYP() { return _getAttribute(att_ZAEHLPUNKT_TYP); }

  public void setAtt_ZAEHLPUNKT_TYP(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLPUNKT_TYP, value);
  }

  public static final int getAttId_ZEILENNUMMER() {
    return att_ZEILENNUMMER;
  }

  /**
   * Returns the value of attribute ZEILENNUMMER.
   */
  public String getAtt_ZEILENNUMMER() { return _getAttribute(att_ZEILENNUMMER); }

  public void setAtt_ZEILENNUMMER(String value) throws ElementFormatException {
    _setAttribute(att_ZEILENNUMMER, value);
  }

  public int getAtt_ZEILENNUMMER$int() throws NullValueException {
    return getAttrInt(att_ZEILENNUMMER);
  }

  public void setAtt_ZEILENNUMMER(int value) {
    try {
      _setAttribute(att_ZEILENNUMMER, BigDecimal.valueOf(value));
    } catch (ElementFormatException e) {
      throw new XMLRuntimeException(e);
    }
  }

  public static final int getAttId_TMT_BER_VOR() {
    return att_TMT_BER_VOR;
  }

  /**
   * Returns the value of attribute TMT_BER_VOR.
   */
  public String getAtt_TMT_BER_VOR() { return _getAttribute(att_TMT_BER_VOR); }

  public void setAtt_TMT_BER_VOR(String value) throws ElementFormatException {
    _setAttribute(att_TMT_BER_VOR, value);
  }

  public static final int getAttId_TMT_BEGRENZ_TEMP() {
    return att_TMT_BEGRENZ_TEMP;
  }

  /**
   * Returns the value of attribute TMT_BEGRENZ_TEMP.
   */
  public String getAtt_TMT_BEGRENZ_TEMP() { return _getAttribute(att_TMT_BEGRENZ_TEMP); }

  public void setAtt_TMT_BEGRENZ_TEMP(String value) throws ElementFormatException {
    _setAttribute(att_TMT_BEGRENZ_TEMP, value);
  }

  public static final int getAttId_TMT_BEGRENZ_KONST() {
    return att_TMT_BEGRENZ_KONST;
  }

  /**
   * Returns the value of attribute TMT_BEGRENZ_KONST.
   */
  public String getAtt_TMT_BEGRENZ_KONST() { return _getAttribute(att_TMT_BEGRENZ_KONST); }

  public void setAtt_TMT_BEGRENZ_KONST(String value) throws ElementFormatException {
    _setAttribute(att_TMT_BEGRENZ_KONST, value);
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

  //--- Sub Elements ---

  public static final int getElemId_UTMK() {
    return elemId_UTMK;
  }

  /**
   * Adds a new child element of type UTMK and returns it.
   */
  public UTMK addElem_UTMK() {
    return (UTMK)_newSubElement(elemId_UTMK);
  }

  public void addElem_UTMK(UTMK elem) {
    addSubElement(elemId_UTMK, elem);
  }

  /**
   * Returns all UTMK sub elements; an empty array if there is none.
   */
  public UTMK[] getElems_UTMK() {
    Element[] generic = _getSubElementArray(elemId_UTMK);
    UTMK[] ret = new UTMK[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUTMK() {
    return getSubElementCount(elemId_UTMK);
  }

  public UTMK getUTMKAt(int index) {
    return (UTMK)_getSubElementAt(elemId_UTMK, index);
  }

  /**
   * Returns the value of the unique UTMK sub element, or null if it does not exist.
   */
  public String getValue_UTMK() throws XMLException {
    UTMK subElem = (UTMK)_getSubElement(elemId_UTMK);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTMK sub element, or null if it does not exist.
   */
  public UTMK getUTMK() throws XMLException {
    return (UTMK)_getSubElement(elemId_UTMK);
  }

  /**
   * Marks the sub element UTMK as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTMK(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UTMK, pagedElementIds)
        : removeInt(elemId_UTMK, pagedElementIds);
  }

  public static final int getElemId_UTMPD() {
    return elemId_UTMPD;
  }

  /**
   * Adds a new child element of type UTMPD and returns it.
   */
  public UTMPD addElem_UTMPD() {
    return (UTMPD)_newSubElement(elemId_UTMPD);
  }

  public void addElem_UTMPD(UTMPD elem) {
    addSubElement(elemId_UTMPD, elem);
  }

  /**
   * Returns all UTMPD sub elements; an empty array if there is none.
   */
  public UTMPD[] getElems_UTMPD() {
    Element[] generic = _getSubElementArray(elemId_UTMPD);
    UTMPD[] ret = new UTMPD[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUTMPD() {
    return getSubElementCount(elemId_UTMPD);
  }

  public UTMPD getUTMPDAt(int index) {
    return (UTMPD)_getSubElementAt(elemId_UTMPD, index);
  }

  /**
   * Returns the value of the unique UTMPD sub element, or null if it does not exist.
   */
  public String getValue_UTMPD() throws XMLException {
    UTMPD subElem = (UTMPD)_getSubElement(elemId_UTMPD);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTMPD sub element, or null if it does not exist.
   */
  public UTMPD getUTMPD() throws XMLException {
    return (UTMPD)_getSubElement(elemId_UTMPD);
  }

  /**
   * Marks the sub element UTMPD as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTMPD(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UTMPD, pagedElementIds)
        : removeInt(elemId_UTMPD, pagedElementIds);
  }

  public static final int getElemId_UTM_ABLESEKARTE() {
    return elemId_UTM_ABLESEKARTE;
  }

  /**
   * Adds a new child element of type UTM_ABLESEKARTE and returns it.
   */
  public UTM_ABLESEKARTE addElem_UTM_ABLESEKARTE() {
    return (UTM_ABLESEKARTE)_newSubElement(elemId_UTM_ABLESEKARTE);
  }

  public void addElem_UTM_ABLESEKARTE(UTM_ABLESEKARTE elem) {
    addSubElement(elemId_UTM_ABLESEKARTE, elem);
  }

  /**
   * Returns all UTM_ABLESEKARTE sub elements; an empty array if there is none.
   */
  public UTM_ABLESEKARTE[] getElems_UTM_ABLESEKARTE() {
    Element[] generic = _getSubElementArray(elemId_UTM_ABLESEKARTE);
    UTM_ABLESEKARTE[] ret = new UTM_ABLESEKARTE[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUTM_ABLESEKARTE() {
    return getSubElementCount(elemId_UTM_ABLESEKARTE);
  }

  public UTM_ABLESEKARTE getUTM_ABLESEKARTEAt(int index) {
    return (UTM_ABLESEKARTE)_getSubElementAt(elemId_UTM_ABLESEKARTE, index);
  }

  /**
   * Returns the value of the unique UTM_ABLESEKARTE sub element, or null if it does not exist.
   */
  public String getValue_UTM_ABLESEKARTE() throws XMLException {
    UTM_ABLESEKARTE subElem = (UTM_ABLESEKARTE)_getSubElement(elemId_UTM_ABLESEKARTE);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_ABLESEKARTE sub element, or null if it does not exist.
   */
  public UTM_ABLESEKARTE getUTM_ABLESEKARTE() throws XMLException {
    return (UTM_ABLESEKARTE)_getSubElement(elemId_UTM_ABLESEKARTE);
  }

  /**
   * Marks the sub element UTM_ABLESEKARTE as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_ABLESEKARTE(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UTM_ABLESEKARTE, pagedElementIds)
        : removeInt(elemId_UTM_ABLESEKARTE, pagedElementIds);
  }

  public static final int getElemId_UTM_ABR_DATEN() {
    return elemId_UTM_ABR_DATEN;
  }

  /**
   * Adds a new child element of type UTM_ABR_DATEN and returns it.
   */
  public UTM_ABR_DATEN addElem_UTM_ABR_DATEN() {
    return (UTM_ABR_DATEN)_newSubElement(elemId_UTM_ABR_DATEN);
  }

  public void addElem_UTM_ABR_DATEN(UTM_ABR_DATEN elem) {
    addSubElement(elemId_UTM_ABR_DATEN, elem);
  }

  /**
   * Returns all UTM_ABR_DATEN sub elements; an empty array if there is none.
   */
  public UTM_ABR_DATEN[] getElems_UTM_ABR_DATEN() {
    Element[] generic = _getSubElementArray(elemId_UTM_ABR_DATEN);
    UTM_ABR_DATEN[] ret = new UTM_ABR_DATEN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUTM_ABR_DATEN() {
    return getSubElementCount(elemId_UTM_ABR_DATEN);
  }

  public UTM_ABR_DATEN getUTM_ABR_DATENAt(int index) {
    return (UTM_ABR_DATEN)_getSubElementAt(elemId_UTM_ABR_DATEN, index);
  }

  /**
   * Returns the value of the unique UTM_ABR_DATEN sub element, or null if it does not exist.
   */
  public String getValue_UTM_ABR_DATEN() throws XMLException {
    UTM_ABR_DATEN subElem = (UTM_ABR_DATEN)_getSubElement(elemId_UTM_ABR_DATEN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_ABR_DATEN sub element, or null if it does not exist.
   */
  public UTM_ABR_DATEN getUTM_ABR_DATEN() throws XMLException {
    return (UTM_ABR_DATEN)_getSubElement(elemId_UTM_ABR_DATEN);
  }

  /**
   * Marks the sub element UTM_ABR_DATEN as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_ABR_DATEN(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UTM_ABR_DATEN, pagedElementIds)
        : removeInt(elemId_UTM_ABR_DATEN, pagedElementIds);
  }

  public static final int getElemId_UTM_LOKATIONEN() {
    return elemId_UTM_LOKATIONEN;
  }

  /**
   * Adds a new child element of type UTM_LOKATIONEN and returns it.
   */
  public UTM_LOKATIONEN addElem_UTM_LOKATIONEN() {
    return (UTM_LOKATIONEN)_newSubElement(elemId_UTM_LOKATIONEN);
  }

  public void addElem_UTM_LOKATIONEN(UTM_LOKATIONEN elem) {
    addSubElement(elemId_UTM_LOKATIONEN, elem);
  }

  /**
   * Returns all UTM_LOKATIONEN sub elements; an empty array if there is none.
   */
  public UTM_LOKATIONEN[] getElems_UTM_LOKATIONEN() {
    Element[] generic = _getSubElementArray(elemId_UTM_LOKATIONEN);
    UTM_LOKATIONEN[] ret = new UTM_LOKATIONEN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUTM_LOKATIONEN() {
    return getSubElementCount(elemId_UTM_LOKATIONEN);
  }

  public UTM_LOKATIONEN getUTM_LOKATIONENAt(int index) {
    return (UTM_LOKATIONEN)_getSubElementAt(elemId_UTM_LOKATIONEN, index);
  }

  /**
   * Returns the value of the unique UTM_LOKATIONEN sub element, or null if it does not exist.
   */
  public String getValue_UTM_LOKATIONEN() throws XMLException {
    UTM_LOKATIONEN subElem = (UTM_LOKATIONEN)_getSubElement(elemId_UTM_LOKATIONEN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_LOKATIONEN sub element, or null if it does not exist.
   */
  public UTM_LOKATIONEN getUTM_LOKATIONEN() throws XMLException {
    return (UTM_LOKATIONEN)_getSubElement(elemId_UTM_LOKATIONEN);
  }

  /**
   * Marks the sub element UTM_LOKATIONEN as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_LOKATIONEN(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UTM_LOKATIONEN, pagedElementIds)
        : removeInt(elemId_UTM_LOKATIONEN, pagedElementIds);
  }

  public static final int getElemId_UTM_MDRG() {
    return elemId_UTM_MDRG;
  }

  /**
   * Adds a new child element of type UTM_MDRG and returns it.
   */
  public UTM_MDRG addElem_UTM_MDRG() {
    return (UTM_MDRG)_newSubElement(elemId_UTM_MDRG);
  }

  public void addElem_UTM_MDRG(UTM_MDRG elem) {
    addSubElement(elemId_UTM_MDRG, elem);
  }

  /**
   * Returns all UTM_MDRG sub elements; an empty array if there is none.
   */
  public UTM_MDRG[] getElems_UTM_MDRG() {
    Element[] generic = _getSubElementArray(elemId_UTM_MDRG);
    UTM_MDRG[] ret = new UTM_MDRG[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUTM_MDRG() {
    return getSubElementCount(elemId_UTM_MDRG);
  }

  public UTM_MDRG getUTM_MDRGAt(int index) {
    return (UTM_MDRG)_getSubElementAt(elemId_UTM_MDRG, index);
  }

  /**
   * Returns the value of the unique UTM_MDRG sub element, or null if it does not exist.
   */
  public String getValue_UTM_MDRG() throws XMLException {
    UTM_MDRG subElem = (UTM_MDRG)_getSubElement(elemId_UTM_MDRG);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_MDRG sub element, or null if it does not exist.
   */
  public UTM_MDRG getUTM_MDRG() throws XMLException {
    return (UTM_MDRG)_getSubElement(elemId_UTM_MDRG);
  }

  /**
   * Marks the sub element UTM_MDRG as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_MDRG(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UTM_MDRG, pagedElementIds)
        : removeInt(elemId_UTM_MDRG, pagedElementIds);
  }

  public static final int getElemId_UTM_NNA_DATEN() {
    return elemId_UTM_NNA_DATEN;
  }

  /**
   * Adds a new child element of type UTM_NNA_DATEN and returns it.
   */
  public UTM_NNA_DATEN addElem_UTM_NNA_DATEN() {
    return (UTM_NNA_DATEN)_newSubElement(elemId_UTM_NNA_DATEN);
  }

  public void addElem_UTM_NNA_DATEN(UTM_NNA_DATEN elem) {
    addSubElement(elemId_UTM_NNA_DATEN, elem);
  }

  /**
   * Returns all UTM_NNA_DATEN sub elements; an empty array if there is none.
   */
  public UTM_NNA_DATEN[] getElems_UTM_NNA_DATEN() {
    Element[] generic = _getSubElementArray(elemId_UTM_NNA_DATEN);
    UTM_NNA_DATEN[] ret = new UTM_NNA_DATEN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUTM_NNA_DATEN() {
    return getSubElementCount(elemId_UTM_NNA_DATEN);
  }

  public UTM_NNA_DATEN getUTM_NNA_DATENAt(int index) {
    return (UTM_NNA_DATEN)_getSubElementAt(elemId_UTM_NNA_DATEN, index);
  }

  /**
   * Returns the value of the unique UTM_NNA_DATEN sub element, or null if it does not exist.
   */
  public String getValue_UTM_NNA_DATEN() throws XMLException {
    UTM_NNA_DATEN subElem = (UTM_NNA_DATEN)_getSubElement(elemId_UTM_NNA_DATEN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_NNA_DATEN sub element, or null if it does not exist.
   */
  public UTM_NNA_DATEN getUTM_NNA_DATEN() throws XMLException {
    return (UTM_NNA_DATEN)_getSubElement(elemId_UTM_NNA_DATEN);
  }

  /**
   * Marks the sub element UTM_NNA_DATEN as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_NNA_DATEN(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UTM_NNA_DATEN, pagedElementIds)
        : removeInt(elemId_UTM_NNA_DATEN, pagedElementIds);
  }

  public static final int getElemId_UTM_OBIS_DATEN() {
    return elemId_UTM_OBIS_DATEN;
  }

  /**
   * Adds a new child element of type UTM_OBIS_DATEN and returns it.
   */
  public UTM_OBIS_DATEN addElem_UTM_OBIS_DATEN() {
    return (UTM_OBIS_DATEN)_newSubElement(elemId_UTM_OBIS_DATEN);
  }

  public void addElem_UTM_OBIS_DATEN(UTM_OBIS_DATEN elem) {
    addSubElement(elemId_UTM_OBIS_DATEN, elem);
  }

  /**
   * Returns all UTM_OBIS_DATEN sub elements; an empty array if there is none.
   */
  public UTM_OBIS_DATEN[] getElems_UTM_OBIS_DATEN() {
    Element[] generic = _getSubElementArray(elemId_UTM_OBIS_DATEN);
    UTM_OBIS_DATEN[] ret = new UTM_OBIS_DATEN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUTM_OBIS_DATEN() {
    return getSubElementCount(elemId_UTM_OBIS_DATEN);
  }

  public UTM_OBIS_DATEN getUTM_OBIS_DATENAt(int index) {
    return (UTM_OBIS_DATEN)_getSubElementAt(elemId_UTM_OBIS_DATEN, index);
  }

  /**
   * Returns the value of the unique UTM_OBIS_DATEN sub element, or null if it does not exist.
   */
  public String getValue_UTM_OBIS_DATEN() throws XMLException {
    UTM_OBIS_DATEN subElem = (UTM_OBIS_DATEN)_getSubElement(elemId_UTM_OBIS_DATEN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_OBIS_DATEN sub element, or null if it does not exist.
   */
  public UTM_OBIS_DATEN getUTM_OBIS_DATEN() throws XMLException {
    return (UTM_OBIS_DATEN)_getSubElement(elemId_UTM_OBIS_DATEN);
  }

  /**
   * Marks the sub element UTM_OBIS_DATEN as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_OBIS_DATEN(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UTM_OBIS_DATEN, pagedElementIds)
        : removeInt(elemId_UTM_OBIS_DATEN, pagedElementIds);
  }

  public static final int getElemId_UTM_SMARTMETER_GW() {
    return elemId_UTM_SMARTMETER_GW;
  }

  /**
   * Adds a new child element of type UTM_SMARTMETER_GW and returns it.
   */
  public UTM_SMARTMETER_GW addElem_UTM_SMARTMETER_GW() {
    return (UTM_SMARTMETER_GW)_newSubElement(elemId_UTM_SMARTMETER_GW);
  }

  public void addElem_UTM_SMARTMETER_GW(UTM_SMARTMETER_GW elem) {
    addSubElement(elemId_UTM_SMARTMETER_GW, elem);
  }

  /**
   * Returns all UTM_SMARTMETER_GW sub elements; an empty array if there is none.
   */
  public UTM_SMARTMETER_GW[] getElems_UTM_SMARTMETER_GW() {
    Element[] generic = _getSubElementArray(elemId_UTM_SMARTMETER_GW);
    UTM_SMARTMETER_GW[] ret = new UTM_SMARTMETER_GW[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUTM_SMARTMETER_GW() {
    return getSubElementCount(elemId_UTM_SMARTMETER_GW);
  }

  public UTM_SMARTMETER_GW getUTM_SMARTMETER_GWAt(int index) {
    return (UTM_SMARTMETER_GW)_getSubElementAt(elemId_UTM_SMARTMETER_GW, index);
  }

  /**
   * Returns the value of the unique UTM_SMARTMETER_GW sub element, or null if it does not exist.
   */
  public String getValue_UTM_SMARTMETER_GW() throws XMLException {
    UTM_SMARTMETER_GW subElem = (UTM_SMARTMETER_GW)_getSubElement(elemId_UTM_SMARTMETER_GW);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_SMARTMETER_GW sub element, or null if it does not exist.
   */
  public UTM_SMARTMETER_GW getUTM_SMARTMETER_GW() throws XMLException {
    return (UTM_SMARTMETER_GW)_getSubElement(elemId_UTM_SMARTMETER_GW);
  }

  /**
   * Marks the sub element UTM_SMARTMETER_GW as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_SMARTMETER_GW(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UTM_SMARTMETER_GW, pagedElementIds)
        : removeInt(elemId_UTM_SMARTMETER_GW, pagedElementIds);
  }

  public static final int getElemId_UTM_STEUERBOXEN() {
    return elemId_UTM_STEUERBOXEN;
  }

  /**
   * Adds a new child element of type UTM_STEUERBOXEN and returns it.
   */
  public UTM_STEUERBOXEN addElem_UTM_STEUERBOXEN() {
    return (UTM_STEUERBOXEN)_newSubElement(elemId_UTM_STEUERBOXEN);
  }

  public void addElem_UTM_STEUERBOXEN(UTM_STEUERBOXEN elem) {
    addSubElement(elemId_UTM_STEUERBOXEN, elem);
  }

  /**
   * Returns all UTM_STEUERBOXEN sub elements; an empty array if there is none.
   */
  public UTM_STEUERBOXEN[] getElems_UTM_STEUERBOXEN() {
    Element[] generic = _getSubElementArray(elemId_UTM_STEUERBOXEN);
    UTM_STEUERBOXEN[] ret = new UTM_STEUERBOXEN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUTM_STEUERBOXEN() {
    return getSubElementCount(elemId_UTM_STEUERBOXEN);
  }

  public UTM_STEUERBOXEN getUTM_STEUERBOXENAt(int index) {
    return (UTM_STEUERBOXEN)_getSubElementAt(elemId_UTM_STEUERBOXEN, index);
  }

  /**
   * Returns the value of the unique UTM_STEUERBOXEN sub element, or null if it does not exist.
   */
  public String getValue_UTM_STEUERBOXEN() throws XMLException {
    UTM_STEUERBOXEN subElem = (UTM_STEUERBOXEN)_getSubElement(elemId_UTM_STEUERBOXEN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_STEUERBOXEN sub element, or null if it does not exist.
   */
  public UTM_STEUERBOXEN getUTM_STEUERBOXEN() throws XMLException {
    return (UTM_STEUERBOXEN)_getSubElement(elemId_UTM_STEUERBOXEN);
  }

  /**
   * Marks the sub element UTM_STEUERBOXEN as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_STEUERBOXEN(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UTM_STEUERBOXEN, pagedElementIds)
        : removeInt(elemId_UTM_STEUERBOXEN, pagedElementIds);
  }

  public static final int getElemId_UTM_TERMINE() {
    return elemId_UTM_TERMINE;
  }

  /**
   * Adds a new child element of type UTM_TERMINE and returns it.
   */
  public UTM_TERMINE addElem_UTM_TERMINE() {
    return (UTM_TERMINE)_newSubElement(elemId_UTM_TERMINE);
  }

  public void addElem_UTM_TERMINE(UTM_TERMINE elem) {
    addSubElement(elemId_UTM_TERMINE, elem);
  }

  /**
   * Returns all UTM_TERMINE sub elements; an empty array if there is none.
   */
  public UTM_TERMINE[] getElems_UTM_TERMINE() {
    Element[] generic = _getSubElementArray(elemId_UTM_TERMINE);
    UTM_TERMINE[] ret = new UTM_TERMINE[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUTM_TERMINE() {
    return getSubElementCount(elemId_UTM_TERMINE);
  }

  public UTM_TERMINE getUTM_TERMINEAt(int index) {
    return (UTM_TERMINE)_getSubElementAt(elemId_UTM_TERMINE, index);
  }

  /**
   * Returns the value of the unique UTM_TERMINE sub element, or null if it does not exist.
   */
  public String getValue_UTM_TERMINE() throws XMLException {
    UTM_TERMINE subElem = (UTM_TERMINE)_getSubElement(elemId_UTM_TERMINE);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_TERMINE sub element, or null if it does not exist.
   */
  public UTM_TERMINE getUTM_TERMINE() throws XMLException {
    return (UTM_TERMINE)_getSubElement(elemId_UTM_TERMINE);
  }

  /**
   * Marks the sub element UTM_TERMINE as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_TERMINE(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UTM_TERMINE, pagedElementIds)
        : removeInt(elemId_UTM_TERMINE, pagedElementIds);
  }

  public static final int getElemId_UTM_ZAEHLER_DATEN() {
    return elemId_UTM_ZAEHLER_DATEN;
  }

  /**
   * Adds a new child element of type UTM_ZAEHLER_DATEN and returns it.
   */
  public UTM_ZAEHLER_DATEN addElem_UTM_ZAEHLER_DATEN() {
    return (UTM_ZAEHLER_DATEN)_newSubElement(elemId_UTM_ZAEHLER_DATEN);
  }

  public void addElem_UTM_ZAEHLER_DATEN(UTM_ZAEHLER_DATEN elem) {
    addSubElement(elemId_UTM_ZAEHLER_DATEN, elem);
  }

  /**
   * Returns all UTM_ZAEHLER_DATEN sub elements; an empty array if there is none.
   */
  public UTM_ZAEHLER_DATEN[] getElems_UTM_ZAEHLER_DATEN() {
    Element[] generic = _getSubElementArray(elemId_UTM_ZAEHLER_DATEN);
    UTM_ZAEHLER_DATEN[] ret = new UTM_ZAEHLER_DATEN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUTM_ZAEHLER_DATEN() {
    return getSubElementCount(elemId_UTM_ZAEHLER_DATEN);
  }

  public UTM_ZAEHLER_DATEN getUTM_ZAEHLER_DATENAt(int index) {
    return (UTM_ZAEHLER_DATEN)_getSubElementAt(elemId_UTM_ZAEHLER_DATEN, index);
  }

  /**
   * Returns the value of the unique UTM_ZAEHLER_DATEN sub element, or null if it does not exist.
   */
  public String getValue_UTM_ZAEHLER_DATEN() throws XMLException {
    UTM_ZAEHLER_DATEN subElem = (UTM_ZAEHLER_DATEN)_getSubElement(elemId_UTM_ZAEHLER_DATEN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_ZAEHLER_DATEN sub element, or null if it does not exist.
   */
  public UTM_ZAEHLER_DATEN getUTM_ZAEHLER_DATEN() throws XMLException {
    return (UTM_ZAEHLER_DATEN)_getSubElement(elemId_UTM_ZAEHLER_DATEN);
  }

  /**
   * Marks the sub element UTM_ZAEHLER_DATEN as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_ZAEHLER_DATEN(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UTM_ZAEHLER_DATEN, pagedElementIds)
        : removeInt(elemId_UTM_ZAEHLER_DATEN, pagedElementIds);
  }

  public static final int getElemId_UTM_ZAEHLPUNKT_DATEN() {
    return elemId_UTM_ZAEHLPUNKT_DATEN;
  }

  /**
   * Adds a new child element of type UTM_ZAEHLPUNKT_DATEN and returns it.
   */
  public UTM_ZAEHLPUNKT_DATEN addElem_UTM_ZAEHLPUNKT_DATEN() {
    return (UTM_ZAEHLPUNKT_DATEN)_newSubElement(elemId_UTM_ZAEHLPUNKT_DATEN);
  }

  public void addElem_UTM_ZAEHLPUNKT_DATEN(UTM_ZAEHLPUNKT_DATEN elem) {
    addSubElement(elemId_UTM_ZAEHLPUNKT_DATEN, elem);
  }

  /**
   * Returns all UTM_ZAEHLPUNKT_DATEN sub elements; an empty array if there is none.
   */
  public UTM_ZAEHLPUNKT_DATEN[] getElems_UTM_ZAEHLPUNKT_DATEN() {
    Element[] generic = _getSubElementArray(elemId_UTM_ZAEHLPUNKT_DATEN);
    UTM_ZAEHLPUNKT_DATEN[] ret = new UTM_ZAEHLPUNKT_DATEN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUTM_ZAEHLPUNKT_DATEN() {
    return getSubElementCount(elemId_UTM_ZAEHLPUNKT_DATEN);
  }

  public UTM_ZAEHLPUNKT_DATEN getUTM_ZAEHLPUNKT_DATENAt(int index) {
    return (UTM_ZAEHLPUNKT_DATEN)_getSubElementAt(elemId_UTM_ZAEHLPUNKT_DATEN, index);
  }

  /**
   * Returns the value of the unique UTM_ZAEHLPUNKT_DATEN sub element, or null if it does not exist.
   */
  public String getValue_UTM_ZAEHLPUNKT_DATEN() throws XMLException {
    UTM_ZAEHLPUNKT_DATEN subElem = (UTM_ZAEHLPUNKT_DATEN)_getSubElement(elemId_UTM_ZAEHLPUNKT_DATEN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_ZAEHLPUNKT_DATEN sub element, or null if it does not exist.
   */
  public UTM_ZAEHLPUNKT_DATEN getUTM_ZAEHLPUNKT_DATEN() throws XMLException {
    return (UTM_ZAEHLPUNKT_DATEN)_getSubElement(elemId_UTM_ZAEHLPUNKT_DATEN);
  }

  /**
   * Marks the sub element UTM_ZAEHLPUNKT_DATEN as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_ZAEHLPUNKT_DATEN(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UTM_ZAEHLPUNKT_DATEN, pagedElementIds)
        : removeInt(elemId_UTM_ZAEHLPUNKT_DATEN, pagedElementIds);
  }

  public static final int getElemId_UTM_WANDLER_DATEN() {
    return elemId_UTM_WANDLER_DATEN;
  }

  /**
   * Adds a new child element of type UTM_WANDLER_DATEN and returns it.
   */
  public UTM_WANDLER_DATEN addElem_UTM_WANDLER_DATEN() {
    return (UTM_WANDLER_DATEN)_newSubElement(elemId_UTM_WANDLER_DATEN);
  }

  public void addElem_UTM_WANDLER_DATEN(UTM_WANDLER_DATEN elem) {
    addSubElement(elemId_UTM_WANDLER_DATEN, elem);
  }

  /**
   * Returns all UTM_WANDLER_DATEN sub elements; an empty array if there is none.
   */
  public UTM_WANDLER_DATEN[] getElems_UTM_WANDLER_DATEN() {
    Element[] generic = _getSubElementArray(elemId_UTM_WANDLER_DATEN);
    UTM_WANDLER_DATEN[] ret = new UTM_WANDLER_DATEN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUTM_WANDLER_DATEN() {
    return getSubElementCount(elemId_UTM_WANDLER_DATEN);
  }

  public UTM_WANDLER_DATEN getUTM_WANDLER_DATENAt(int index) {
    return (UTM_WANDLER_DATEN)_getSubElementAt(elemId_UTM_WANDLER_DATEN, index);
  }

  /**
   * Returns the value of the unique UTM_WANDLER_DATEN sub element, or null if it does not exist.
   */
  public String getValue_UTM_WANDLER_DATEN() throws XMLException {
    UTM_WANDLER_DATEN subElem = (UTM_WANDLER_DATEN)_getSubElement(elemId_UTM_WANDLER_DATEN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_WANDLER_DATEN sub element, or null if it does not exist.
   */
  public UTM_WANDLER_DATEN getUTM_WANDLER_DATEN() throws XMLException {
    return (UTM_WANDLER_DATEN)_getSubElement(elemId_UTM_WANDLER_DATEN);
  }

  /**
   * Marks the sub element UTM_WANDLER_DATEN as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_WANDLER_DATEN(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UTM_WANDLER_DATEN, pagedElementIds)
        : removeInt(elemId_UTM_WANDLER_DATEN, pagedElementIds);
  }

  public static final int getElemId_UTM_KOMM_DATEN() {
    return elemId_UTM_KOMM_DATEN;
  }

  /**
   * Adds a new child element of type UTM_KOMM_DATEN and returns it.
   */
  public UTM_KOMM_DATEN addElem_UTM_KOMM_DATEN() {
    return (UTM_KOMM_DATEN)_newSubElement(elemId_UTM_KOMM_DATEN);
  }

  public void addElem_UTM_KOMM_DATEN(UTM_KOMM_DATEN elem) {
    addSubElement(elemId_UTM_KOMM_DATEN, elem);
  }

  /**
   * Returns all UTM_KOMM_DATEN sub elements; an empty array if there is none.
   */
  public UTM_KOMM_DATEN[] getElems_UTM_KOMM_DATEN() {
    Element[] generic = _getSubElementArray(elemId_UTM_KOMM_DATEN);
    UTM_KOMM_DATEN[] ret = new UTM_KOMM_DATEN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUTM_KOMM_DATEN() {
    return getSubElementCount(elemId_UTM_KOMM_DATEN);
  }

  public UTM_KOMM_DATEN getUTM_KOMM_DATENAt(int index) {
    return (UTM_KOMM_DATEN)_getSubElementAt(elemId_UTM_KOMM_DATEN, index);
  }

  /**
   * Returns the value of the unique UTM_KOMM_DATEN sub element, or null if it does not exist.
   */
  public String getValue_UTM_KOMM_DATEN() throws XMLException {
    UTM_KOMM_DATEN subElem = (UTM_KOMM_DATEN)_getSubElement(elemId_UTM_KOMM_DATEN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_KOMM_DATEN sub element, or null if it does not exist.
   */
  public UTM_KOMM_DATEN getUTM_KOMM_DATEN() throws XMLException {
    return (UTM_KOMM_DATEN)_getSubElement(elemId_UTM_KOMM_DATEN);
  }

  /**
   * Marks the sub element UTM_KOMM_DATEN as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_KOMM_DATEN(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UTM_KOMM_DATEN, pagedElementIds)
        : removeInt(elemId_UTM_KOMM_DATEN, pagedElementIds);
  }

  public static final int getElemId_UTM_MST_DATEN() {
    return elemId_UTM_MST_DATEN;
  }

  /**
   * Adds a new child element of type UTM_MST_DATEN and returns it.
   */
  public UTM_MST_DATEN addElem_UTM_MST_DATEN() {
    return (UTM_MST_DATEN)_newSubElement(elemId_UTM_MST_DATEN);
  }

  public void addElem_UTM_MST_DATEN(UTM_MST_DATEN elem) {
    addSubElement(elemId_UTM_MST_DATEN, elem);
  }

  /**
   * Returns all UTM_MST_DATEN sub elements; an empty array if there is none.
   */
  public UTM_MST_DATEN[] getElems_UTM_MST_DATEN() {
    Element[] generic = _getSubElementArray(elemId_UTM_MST_DATEN);
    UTM_MST_DATEN[] ret = new UTM_MST_DATEN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUTM_MST_DATEN() {
    return getSubElementCount(elemId_UTM_MST_DATEN);
  }

  public UTM_MST_DATEN getUTM_MST_DATENAt(int index) {
    return (UTM_MST_DATEN)_getSubElementAt(elemId_UTM_MST_DATEN, index);
  }

  /**
   * Returns the value of the unique UTM_MST_DATEN sub element, or null if it does not exist.
   */
  public String getValue_UTM_MST_DATEN() throws XMLException {
    UTM_MST_DATEN subElem = (UTM_MST_DATEN)_getSubElement(elemId_UTM_MST_DATEN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_MST_DATEN sub element, or null if it does not exist.
   */
  public UTM_MST_DATEN getUTM_MST_DATEN() throws XMLException {
    return (UTM_MST_DATEN)_getSubElement(elemId_UTM_MST_DATEN);
  }

  /**
   * Marks the sub element UTM_MST_DATEN as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_MST_DATEN(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UTM_MST_DATEN, pagedElementIds)
        : removeInt(elemId_UTM_MST_DATEN, pagedElementIds);
  }

  public static final int getElemId_UTM_TECH_STE_DATEN() {
    return elemId_UTM_TECH_STE_DATEN;
  }

  /**
   * Adds a new child element of type UTM_TECH_STE_DATEN and returns it.
   */
  public UTM_TECH_STE_DATEN addElem_UTM_TECH_STE_DATEN() {
    return (UTM_TECH_STE_DATEN)_newSubElement(elemId_UTM_TECH_STE_DATEN);
  }

  public void addElem_UTM_TECH_STE_DATEN(UTM_TECH_STE_DATEN elem) {
    addSubElement(elemId_UTM_TECH_STE_DATEN, elem);
  }

  /**
   * Returns all UTM_TECH_STE_DATEN sub elements; an empty array if there is none.
   */
  public UTM_TECH_STE_DATEN[] getElems_UTM_TECH_STE_DATEN() {
    Element[] generic = _getSubElementArray(elemId_UTM_TECH_STE_DATEN);
    UTM_TECH_STE_DATEN[] ret = new UTM_TECH_STE_DATEN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUTM_TECH_STE_DATEN() {
    return getSubElementCount(elemId_UTM_TECH_STE_DATEN);
  }

  public UTM_TECH_STE_DATEN getUTM_TECH_STE_DATENAt(int index) {
    return (UTM_TECH_STE_DATEN)_getSubElementAt(elemId_UTM_TECH_STE_DATEN, index);
  }

  /**
   * Returns the value of the unique UTM_TECH_STE_DATEN sub element, or null if it does not exist.
   */
  public String getValue_UTM_TECH_STE_DATEN() throws XMLException {
    UTM_TECH_STE_DATEN subElem = (UTM_TECH_STE_DATEN)_getSubElement(elemId_UTM_TECH_STE_DATEN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_TECH_STE_DATEN sub element, or null if it does not exist.
   */
  public UTM_TECH_STE_DATEN getUTM_TECH_STE_DATEN() throws XMLException {
    return (UTM_TECH_STE_DATEN)_getSubElement(elemId_UTM_TECH_STE_DATEN);
  }

  /**
   * Marks the sub element UTM_TECH_STE_DATEN as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_TECH_STE_DATEN(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UTM_TECH_STE_DATEN, pagedElementIds)
        : removeInt(elemId_UTM_TECH_STE_DATEN, pagedElementIds);
  }

  public static final int getElemId_UTM_MDL_DATEN() {
    return elemId_UTM_MDL_DATEN;
  }

  /**
   * Adds a new child element of type UTM_MDL_DATEN and returns it.
   */
  public UTM_MDL_DATEN addElem_UTM_MDL_DATEN() {
    return (UTM_MDL_DATEN)_newSubElement(elemId_UTM_MDL_DATEN);
  }

  public void addElem_UTM_MDL_DATEN(UTM_MDL_DATEN elem) {
    addSubElement(elemId_UTM_MDL_DATEN, elem);
  }

  /**
   * Returns all UTM_MDL_DATEN sub elements; an empty array if there is none.
   */
  public UTM_MDL_DATEN[] getElems_UTM_MDL_DATEN() {
    Element[] generic = _getSubElementArray(elemId_UTM_MDL_DATEN);
    UTM_MDL_DATEN[] ret = new UTM_MDL_DATEN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUTM_MDL_DATEN() {
    return getSubElementCount(elemId_UTM_MDL_DATEN);
  }

  public UTM_MDL_DATEN getUTM_MDL_DATENAt(int index) {
    return (UTM_MDL_DATEN)_getSubElementAt(elemId_UTM_MDL_DATEN, index);
  }

  /**
   * Returns the value of the unique UTM_MDL_DATEN sub element, or null if it does not exist.
   */
  public String getValue_UTM_MDL_DATEN() throws XMLException {
    UTM_MDL_DATEN subElem = (UTM_MDL_DATEN)_getSubElement(elemId_UTM_MDL_DATEN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_MDL_DATEN sub element, or null if it does not exist.
   */
  public UTM_MDL_DATEN getUTM_MDL_DATEN() throws XMLException {
    return (UTM_MDL_DATEN)_getSubElement(elemId_UTM_MDL_DATEN);
  }

  /**
   * Marks the sub element UTM_MDL_DATEN as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_MDL_DATEN(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UTM_MDL_DATEN, pagedElementIds)
        : removeInt(elemId_UTM_MDL_DATEN, pagedElementIds);
  }

  public static final int getElemId_UTM_MSB_DATEN() {
    return elemId_UTM_MSB_DATEN;
  }

  /**
   * Adds a new child element of type UTM_MSB_DATEN and returns it.
   */
  public UTM_MSB_DATEN addElem_UTM_MSB_DATEN() {
    return (UTM_MSB_DATEN)_newSubElement(elemId_UTM_MSB_DATEN);
  }

  public void addElem_UTM_MSB_DATEN(UTM_MSB_DATEN elem) {
    addSubElement(elemId_UTM_MSB_DATEN, elem);
  }

  /**
   * Returns all UTM_MSB_DATEN sub elements; an empty array if there is none.
   */
  public UTM_MSB_DATEN[] getElems_UTM_MSB_DATEN() {
    Element[] generic = _getSubElementArray(elemId_UTM_MSB_DATEN);
    UTM_MSB_DATEN[] ret = new UTM_MSB_DATEN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUTM_MSB_DATEN() {
    return getSubElementCount(elemId_UTM_MSB_DATEN);
  }

  public UTM_MSB_DATEN getUTM_MSB_DATENAt(int index) {
    return (UTM_MSB_DATEN)_getSubElementAt(elemId_UTM_MSB_DATEN, index);
  }

  /**
   * Returns the value of the unique UTM_MSB_DATEN sub element, or null if it does not exist.
   */
  public String getValue_UTM_MSB_DATEN() throws XMLException {
    UTM_MSB_DATEN subElem = (UTM_MSB_DATEN)_getSubElement(elemId_UTM_MSB_DATEN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_MSB_DATEN sub element, or null if it does not exist.
   */
  public UTM_MSB_DATEN getUTM_MSB_DATEN() throws XMLException {
    return (UTM_MSB_DATEN)_getSubElement(elemId_UTM_MSB_DATEN);
  }

  /**
   * Marks the sub element UTM_MSB_DATEN as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_MSB_DATEN(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UTM_MSB_DATEN, pagedElementIds)
        : removeInt(elemId_UTM_MSB_DATEN, pagedElementIds);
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
      ecount_Handler.handle_UMD_RECORD_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_UMD_RECORD(this);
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
