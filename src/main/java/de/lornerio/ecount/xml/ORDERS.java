/*
 * Models one ORDERS element as an object with ninety-eight optional attributes and element-only
 * content made of ORDERS_POS children. Attributes have integer ids that index the parallel static
 * tables attFormatters and attDefs. Each typed getter or setter forwards its id to the inherited
 * _getAttribute or _setAttribute; only ID, at index 0, has a numeric formatter and BigDecimal
 * accessors. Children go through the one-entry elemDefs table under elemId_ORDERS_POS. A new
 * instance takes over its parent's handler, and the two completion hooks report to it. A static
 * list records whether ORDERS_POS is paged, for the whole class.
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
 * Represents the XML element ORDERS with the attributes ID, PRUEF_IDENTIFIKATOR, RECEIVER_ID,
 * SENDER_ID, KUNDE_ART, MEDIENART, VERSION, UNH_REF, BGM_TYPE, REF_RD, REF_ANMELDUNG,
 * REF_BESTELLUNG, REF_ANTWORT, BGM_REF, DOC_DATE, EXEC_DATE, VERSCH_ABM_TERMIN, GUELT_ZEITRAUM,
 * STARTDATUM, START_END, PRODUKT_LEISTUNG, BESTELLUNG_ZAEHLZEIT, LIEFERRICHTUNG, REKLAMATION_CODE,
 * REKLAMATION_EBD, ANGEB_NR, REF_NACHRICHT, REF_TRANSAKTION, REF_DATE, SENDER_ID_TYP, ANSP_NAME,
 * ANSP_TEL, ANSP_TEL2, ANSP_MOB, ANSP_FAX, ANSP_MAIL, RECEIVER_ID_TYP, BIL_GEB, REGELZONE,
 * AUFTRAGGEBER_ID, AUFTRAGGEBER_ID_TYP, LS_ZUSATZ, LS_STRASSE, LS_HAUSNR, LS_HAUSNR2, LS_ORTSTEIL,
 * LS_ORT, LS_PLZ, LS_LAND, LS_ZPT, REF_MALO, KONFIGURATIONS_ID, REF_SR, REF_TR, MST_ZUSATZ,
 * MST_STRASSE, MST_HAUSNR, MST_HAUSNR2, MST_ORTSTEIL, MST_ORT, MST_PLZ, MST_LAND, KUNDE_NAME,
 * KUNDE_NAME2, KUNDE_NAME3, KUNDE_NAME4, KUNDE_TITEL, KUNDE_TYP, KUNDE_STRASSE, KUNDE_HAUSNR,
 * KUNDE_HAUSNR2, KUNDE_ORT, KUNDE_PLZ, KUNDE_LAND, KUNDE_KNR_LIEF, NA_NAME, NA_NAME2, NA_TITEL,
 * NA_TYP, NA_STRASSE, NA_HAUSNR, NA_HAUSNR2, NA_ORT, NA_PLZ, NA_LAND, REF_WHRG, NETTO_SUMME,
 * TP_ZUSATZ, TP_STRASSE, TP_HAUSNR, TP_ORTSTEIL, TP_ORT, TP_PLZ, TP_LAND, EIGENTUEMER_ID,
 * EIGENTUEMER_TYP, NB_ID, NB_ID_TYP and the sub elements ORDERS_POS.
 */
public class ORDERS extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * Both handler fields near the end are transient, so an ORDERS restored by Java serialization
   * has no handler until setElementHandler is called. The static paging list is not part of any
   * instance's serialized state.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ORDERS";

  /**
   * ELEM_ONLY: the element holds ORDERS_POS children and no character data, so there is no content
   * formatter and getContentFormatter returns null.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ID = 0;
  /**
   * Ids run from 0 to 97 without gaps. Each att_ value is both the slot in attFormatters and the
   * slot in attDefs for the name declared beside it; e.g. att_REF_MALO is 50, and attDefs[50] is
   * built from attName_REF_MALO.
   */
  public static final String attName_ID = "ID";
  public static final int att_PRUEF_IDENTIFIKATOR = 1;
  public static final String attName_PRUEF_IDENTIFIKATOR = "PRUEF_IDENTIFIKATOR";
  public static final int att_RECEIVER_ID = 2;
  public static final String attName_RECEIVER_ID = "RECEIVER_ID";
  public static final int att_SENDER_ID = 3;
  public static final String attName_SENDER_ID = "SENDER_ID";
  public static final int att_KUNDE_ART = 4;
  public static final String attName_KUNDE_ART = "KUNDE_ART";
  public static final int att_MEDIENART = 5;
  public static final String attName_MEDIENART = "MEDIENART";
  public static final int att_VERSION = 6;
  public static final String attName_VERSION = "VERSION";
  public static final int att_UNH_REF = 7;
  public static final String attName_UNH_REF = "UNH_REF";
  public static final int att_BGM_TYPE = 8;
  public static final String attName_BGM_TYPE = "BGM_TYPE";
  public static final int att_REF_RD = 9;
  public static final String attName_REF_RD = "REF_RD";
  public static final int att_REF_ANMELDUNG = 10;
  public static final String attName_REF_ANMELDUNG = "REF_ANMELDUNG";
  public static final int att_REF_BESTELLUNG = 11;
  public static final String attName_REF_BESTELLUNG = "REF_BESTELLUNG";
  public static final int att_REF_ANTWORT = 12;
  public static final String attName_REF_ANTWORT = "REF_ANTWORT";
  public static final int att_BGM_REF = 13;
  public static final String attName_BGM_REF = "BGM_REF";
  public static final int att_DOC_DATE = 14;
  public static final String attName_DOC_DATE = "DOC_DATE";
  public static final int att_EXEC_DATE = 15;
  public static final String attName_EXEC_DATE = "EXEC_DATE";
  public static final int att_VERSCH_ABM_TERMIN = 16;
  public static final String attName_VERSCH_ABM_TERMIN = "VERSCH_ABM_TERMIN";
  public static final int att_GUELT_ZEITRAUM = 17;
  public static final String attName_GUELT_ZEITRAUM = "GUELT_ZEITRAUM";
  public static final int att_STARTDATUM = 18;
  public static final String attName_STARTDATUM = "STARTDATUM";
  public static final int att_START_END = 19;
  public static final String attName_START_END = "START_END";
  public static final int att_PRODUKT_LEISTUNG = 20;
  public static final String attName_PRODUKT_LEISTUNG = "PRODUKT_LEISTUNG";
  public static final int att_BESTELLUNG_ZAEHLZEIT = 21;
  public static final String attName_BESTELLUNG_ZAEHLZEIT = "BESTELLUNG_ZAEHLZEIT";
  public static final int att_LIEFERRICHTUNG = 22;
  public static final String attName_LIEFERRICHTUNG = "LIEFERRICHTUNG";
  public static final int att_REKLAMATION_CODE = 23;
  public static final String attName_REKLAMATION_CODE = "REKLAMATION_CODE";
  public static final int att_REKLAMATION_EBD = 24;
  public static final String attName_REKLAMATION_EBD = "REKLAMATION_EBD";
  public static final int att_ANGEB_NR = 25;
  public static final String attName_ANGEB_NR = "ANGEB_NR";
  public static final int att_REF_NACHRICHT = 26;
  public static final String attName_REF_NACHRICHT = "REF_NACHRICHT";
  public static final int att_REF_TRANSAKTION = 27;
  public static final String attName_REF_TRANSAKTION = "REF_TRANSAKTION";
  public static final int att_REF_DATE = 28;
  public static final String attName_REF_DATE = "REF_DATE";
  public static final int att_SENDER_ID_TYP = 29;
  public static final String attName_SENDER_ID_TYP = "SENDER_ID_TYP";
  public static final int att_ANSP_NAME = 30;
  public static final String attName_ANSP_NAME = "ANSP_NAME";
  public static final int att_ANSP_TEL = 31;
  public static final String attName_ANSP_TEL = "ANSP_TEL";
  public static final int att_ANSP_TEL2 = 32;
  public static final String attName_ANSP_TEL2 = "ANSP_TEL2";
  public static final int att_ANSP_MOB = 33;
  public static final String attName_ANSP_MOB = "ANSP_MOB";
  public static final int att_ANSP_FAX = 34;
  public static final String attName_ANSP_FAX = "ANSP_FAX";
  public static final int att_ANSP_MAIL = 35;
  public static final String attName_ANSP_MAIL = "ANSP_MAIL";
  public static final int att_RECEIVER_ID_TYP = 36;
  public static final String attName_RECEIVER_ID_TYP = "RECEIVER_ID_TYP";
  public static final int att_BIL_GEB = 37;
  public static final String attName_BIL_GEB = "BIL_GEB";
  public static final int att_REGELZONE = 38;
  public static final String attName_REGELZONE = "REGELZONE";
  public static final int att_AUFTRAGGEBER_ID = 39;
  public static final String attName_AUFTRAGGEBER_ID = "AUFTRAGGEBER_ID";
  public static final int att_AUFTRAGGEBER_ID_TYP = 40;
  public static final String attName_AUFTRAGGEBER_ID_TYP = "AUFTRAGGEBER_ID_TYP";
  public static final int att_LS_ZUSATZ = 41;
  public static final String attName_LS_ZUSATZ = "LS_ZUSATZ";
  public static final int att_LS_STRASSE = 42;
  public static final String attName_LS_STRASSE = "LS_STRASSE";
  public static final int att_LS_HAUSNR = 43;
  public static final String attName_LS_HAUSNR = "LS_HAUSNR";
  public static final int att_LS_HAUSNR2 = 44;
  public static final String attName_LS_HAUSNR2 = "LS_HAUSNR2";
  public static final int att_LS_ORTSTEIL = 45;
  public static final String attName_LS_ORTSTEIL = "LS_ORTSTEIL";
  public static final int att_LS_ORT = 46;
  public static final String attName_LS_ORT = "LS_ORT";
  public static final int att_LS_PLZ = 47;
  public static final String attName_LS_PLZ = "LS_PLZ";
  public static final int att_LS_LAND = 48;
  public static final String attName_LS_LAND = "LS_LAND";
  public static final int att_LS_ZPT = 49;
  public static final String attName_LS_ZPT = "LS_ZPT";
  public static final int att_REF_MALO = 50;
  public static final String attName_REF_MALO = "REF_MALO";
  public static final int att_KONFIGURATIONS_ID = 51;
  public static final String attName_KONFIGURATIONS_ID = "KONFIGURATIONS_ID";
  public static final int att_REF_SR = 52;
  public static final String attName_REF_SR = "REF_SR";
  public static final int att_REF_TR = 53;
  public static final String attName_REF_TR = "REF_TR";
  public static final int att_MST_ZUSATZ = 54;
  public static final String attName_MST_ZUSATZ = "MST_ZUSATZ";
  public static final int att_MST_STRASSE = 55;
  public static final String attName_MST_STRASSE = "MST_STRASSE";
  public static final int att_MST_HAUSNR = 56;
  public static final String attName_MST_HAUSNR = "MST_HAUSNR";
  public static final int att_MST_HAUSNR2 = 57;
  public static final String attName_MST_HAUSNR2 = "MST_HAUSNR2";
  public static final int att_MST_ORTSTEIL = 58;
  public static final String attName_MST_ORTSTEIL = "MST_ORTSTEIL";
  public static final int att_MST_ORT = 59;
  public static final String attName_MST_ORT = "MST_ORT";
  public static final int att_MST_PLZ = 60;
  public static final String attName_MST_PLZ = "MST_PLZ";
  public static final int att_MST_LAND = 61;
  public static final String attName_MST_LAND = "MST_LAND";
  public static final int att_KUNDE_NAME = 62;
  public static final String attName_KUNDE_NAME = "KUNDE_NAME";
  public static final int att_KUNDE_NAME2 = 63;
  public static final String attName_KUNDE_NAME2 = "KUNDE_NAME2";
  public static final int att_KUNDE_NAME3 = 64;
  public static final String attName_KUNDE_NAME3 = "KUNDE_NAME3";
  public static final int att_KUNDE_NAME4 = 65;
  public static final String attName_KUNDE_NAME4 = "KUNDE_NAME4";
  public static final int att_KUNDE_TITEL = 66;
  public static final String attName_KUNDE_TITEL = "KUNDE_TITEL";
  public static final int att_KUNDE_TYP = 67;
  public static final String attName_KUNDE_TYP = "KUNDE_TYP";
  public static final int att_KUNDE_STRASSE = 68;
  public static final String attName_KUNDE_STRASSE = "KUNDE_STRASSE";
  public static final int att_KUNDE_HAUSNR = 69;
  public static final String attName_KUNDE_HAUSNR = "KUNDE_HAUSNR";
  public static final int att_KUNDE_HAUSNR2 = 70;
  public static final String attName_KUNDE_HAUSNR2 = "KUNDE_HAUSNR2";
  public static final int att_KUNDE_ORT = 71;
  public static final String attName_KUNDE_ORT = "KUNDE_ORT";
  public static final int att_KUNDE_PLZ = 72;
  public static final String attName_KUNDE_PLZ = "KUNDE_PLZ";
  public static final int att_KUNDE_LAND = 73;
  public static final String attName_KUNDE_LAND = "KUNDE_LAND";
  public static final int att_KUNDE_KNR_LIEF = 74;
  public static final String attName_KUNDE_KNR_LIEF = "KUNDE_KNR_LIEF";
  public static final int att_NA_NAME = 75;
  public static final String attName_NA_NAME = "NA_NAME";
  public static final int att_NA_NAME2 = 76;
  public static final String attName_NA_NAME2 = "NA_NAME2";
  public static final int att_NA_TITEL = 77;
  public static final String attName_NA_TITEL = "NA_TITEL";
  public static final int att_NA_TYP = 78;
  public static final String attName_NA_TYP = "NA_TYP";
  public static final int att_NA_STRASSE = 79;
  public static final String attName_NA_STRASSE = "NA_STRASSE";
  public static final int att_NA_HAUSNR = 80;
  public static final String attName_NA_HAUSNR = "NA_HAUSNR";
  public static final int att_NA_HAUSNR2 = 81;
  public static final String attName_NA_HAUSNR2 = "NA_HAUSNR2";
  public static final int att_NA_ORT = 82;
  public static final String attName_NA_ORT = "NA_ORT";
  public static final int att_NA_PLZ = 83;
  public static final String attName_NA_PLZ = "NA_PLZ";
  public static final int att_NA_LAND = 84;
  public static final String attName_NA_LAND = "NA_LAND";
  public static final int att_REF_WHRG = 85;
  public static final String attName_REF_WHRG = "REF_WHRG";
  public static final int att_NETTO_SUMME = 86;
  public static final String attName_NETTO_SUMME = "NETTO_SUMME";
  public static final int att_TP_ZUSATZ = 87;
  public static final String attName_TP_ZUSATZ = "TP_ZUSATZ";
  public static final int att_TP_STRASSE = 88;
  public static final String attName_TP_STRASSE = "TP_STRASSE";
  public static final int att_TP_HAUSNR = 89;
  public static final String attName_TP_HAUSNR = "TP_HAUSNR";
  public static final int att_TP_ORTSTEIL = 90;
  public static final String attName_TP_ORTSTEIL = "TP_ORTSTEIL";
  public static final int att_TP_ORT = 91;
  public static final String attName_TP_ORT = "TP_ORT";
  public static final int att_TP_PLZ = 92;
  public static final String attName_TP_PLZ = "TP_PLZ";
  public static final int att_TP_LAND = 93;
  public static final String attName_TP_LAND = "TP_LAND";
  public static final int att_EIGENTUEMER_ID = 94;
  public static final String attName_EIGENTUEMER_ID = "EIGENTUEMER_ID";
  public static final int att_EIGENTUEMER_TYP = 95;
  public static final String attName_EIGENTUEMER_TYP = "EIGENTUEMER_TYP";
  public static final int att_NB_ID = 96;
  public static final String attName_NB_ID = "NB_ID";
  public static final int att_NB_ID_TYP = 97;
  /**
   * NB_ID_TYP closes the list at 97, so both tables must hold 98 entries. An attribute appended at
   * the end would take id 98 and needs a formatter and a definition at that same position.
   */
  public static final String attName_NB_ID_TYP = "NB_ID_TYP";

  /**
   * Slot N formats the attribute whose att_ constant is N, as named in the trailing comments.
   * Index 0 (ID) is the only NUMBER_FORMATTER, and getAtt_ID$BigDecimal casts attFormatters[0] to
   * INumericDataFormatter. Moving ID, or giving it a formatter that is not numeric, would make
   * that cast throw ClassCastException. NETTO_SUMME at 86 is text like all the others.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.NUMBER_FORMATTER,// ID
    IDataFormatter.TEXT_FORMATTER,// PRUEF_IDENTIFIKATOR
    IDataFormatter.TEXT_FORMATTER,// RECEIVER_ID
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID
    IDataFormatter.TEXT_FORMATTER,// KUNDE_ART
    IDataFormatter.TEXT_FORMATTER,// MEDIENART
    IDataFormatter.TEXT_FORMATTER,// VERSION
    IDataFormatter.TEXT_FORMATTER,// UNH_REF
    IDataFormatter.TEXT_FORMATTER,// BGM_TYPE
    IDataFormatter.TEXT_FORMATTER,// REF_RD
    IDataFormatter.TEXT_FORMATTER,// REF_ANMELDUNG
    IDataFormatter.TEXT_FORMATTER,// REF_BESTELLUNG
    IDataFormatter.TEXT_FORMATTER,// REF_ANTWORT
    IDataFormatter.TEXT_FORMATTER,// BGM_REF
    IDataFormatter.TEXT_FORMATTER,// DOC_DATE
    IDataFormatter.TEXT_FORMATTER,// EXEC_DATE
    IDataFormatter.TEXT_FORMATTER,// VERSCH_ABM_TERMIN
    IDataFormatter.TEXT_FORMATTER,// GUELT_ZEITRAUM
    IDataFormatter.TEXT_FORMATTER,// STARTDATUM
    IDataFormatter.TEXT_FORMATTER,// START_END
    IDataFormatter.TEXT_FORMATTER,// PRODUKT_LEISTUNG
    IDataFormatter.TEXT_FORMATTER,// BESTELLUNG_ZAEHLZEIT
    IDataFormatter.TEXT_FORMATTER,// LIEFERRICHTUNG
    IDataFormatter.TEXT_FORMATTER,// REKLAMATION_CODE
    IDataFormatter.TEXT_FORMATTER,// REKLAMATION_EBD
    IDataFormatter.TEXT_FORMATTER,// ANGEB_NR
    IDataFormatter.TEXT_FORMATTER,// REF_NACHRICHT
    IDataFormatter.TEXT_FORMATTER,// REF_TRANSAKTION
    IDataFormatter.TEXT_FORMATTER,// REF_DATE
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// ANSP_NAME
    IDataFormatter.TEXT_FORMATTER,// ANSP_TEL
    IDataFormatter.TEXT_FORMATTER,// ANSP_TEL2
    IDataFormatter.TEXT_FORMATTER,// ANSP_MOB
    IDataFormatter.TEXT_FORMATTER,// ANSP_FAX
    IDataFormatter.TEXT_FORMATTER,// ANSP_MAIL
    IDataFormatter.TEXT_FORMATTER,// RECEIVER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// BIL_GEB
    IDataFormatter.TEXT_FORMATTER,// REGELZONE
    IDataFormatter.TEXT_FORMATTER,// AUFTRAGGEBER_ID
    IDataFormatter.TEXT_FORMATTER,// AUFTRAGGEBER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// LS_ZUSATZ
    IDataFormatter.TEXT_FORMATTER,// LS_STRASSE
    IDataFormatter.TEXT_FORMATTER,// LS_HAUSNR
    IDataFormatter.TEXT_FORMATTER,// LS_HAUSNR2
    IDataFormatter.TEXT_FORMATTER,// LS_ORTSTEIL
    IDataFormatter.TEXT_FORMATTER,// LS_ORT
    IDataFormatter.TEXT_FORMATTER,// LS_PLZ
    IDataFormatter.TEXT_FORMATTER,// LS_LAND
    IDataFormatter.TEXT_FORMATTER,// LS_ZPT
    IDataFormatter.TEXT_FORMATTER,// REF_MALO
    IDataFormatter.TEXT_FORMATTER,// KONFIGURATIONS_ID
    IDataFormatter.TEXT_FORMATTER,// REF_SR
    IDataFormatter.TEXT_FORMATTER,// REF_TR
    IDataFormatter.TEXT_FORMATTER,// MST_ZUSATZ
    IDataFormatter.TEXT_FORMATTER,// MST_STRASSE
    IDataFormatter.TEXT_FORMATTER,// MST_HAUSNR
    IDataFormatter.TEXT_FORMATTER,// MST_HAUSNR2
    IDataFormatter.TEXT_FORMATTER,// MST_ORTSTEIL
    IDataFormatter.TEXT_FORMATTER,// MST_ORT
    IDataFormatter.TEXT_FORMATTER,// MST_PLZ
    IDataFormatter.TEXT_FORMATTER,// MST_LAND
    IDataFormatter.TEXT_FORMATTER,// KUNDE_NAME
    IDataFormatter.TEXT_FORMATTER,// KUNDE_NAME2
    IDataFormatter.TEXT_FORMATTER,// KUNDE_NAME3
    IDataFormatter.TEXT_FORMATTER,// KUNDE_NAME4
    IDataFormatter.TEXT_FORMATTER,// KUNDE_TITEL
    IDataFormatter.TEXT_FORMATTER,// KUNDE_TYP
    IDataFormatter.TEXT_FORMATTER,// KUNDE_STRASSE
    IDataFormatter.TEXT_FORMATTER,// KUNDE_HAUSNR
    IDataFormatter.TEXT_FORMATTER,// KUNDE_HAUSNR2
    IDataFormatter.TEXT_FORMATTER,// KUNDE_ORT
    IDataFormatter.TEXT_FORMATTER,// KUNDE_PLZ
    IDataFormatter.TEXT_FORMATTER,// KUNDE_LAND
    IDataFormatter.TEXT_FORMATTER,// KUNDE_KNR_LIEF
    IDataFormatter.TEXT_FORMATTER,// NA_NAME
    IDataFormatter.TEXT_FORMATTER,// NA_NAME2
    IDataFormatter.TEXT_FORMATTER,// NA_TITEL
    IDataFormatter.TEXT_FORMATTER,// NA_TYP
    IDataFormatter.TEXT_FORMATTER,// NA_STRASSE
    IDataFormatter.TEXT_FORMATTER,// NA_HAUSNR
    IDataFormatter.TEXT_FORMATTER,// NA_HAUSNR2
    IDataFormatter.TEXT_FORMATTER,// NA_ORT
    IDataFormatter.TEXT_FORMATTER,// NA_PLZ
    IDataFormatter.TEXT_FORMATTER,// NA_LAND
    IDataFormatter.TEXT_FORMATTER,// REF_WHRG
    IDataFormatter.TEXT_FORMATTER,// NETTO_SUMME
    IDataFormatter.TEXT_FORMATTER,// TP_ZUSATZ
    IDataFormatter.TEXT_FORMATTER,// TP_STRASSE
    IDataFormatter.TEXT_FORMATTER,// TP_HAUSNR
    IDataFormatter.TEXT_FORMATTER,// TP_ORTSTEIL
    IDataFormatter.TEXT_FORMATTER,// TP_ORT
    IDataFormatter.TEXT_FORMATTER,// TP_PLZ
    IDataFormatter.TEXT_FORMATTER,// TP_LAND
    IDataFormatter.TEXT_FORMATTER,// EIGENTUEMER_ID
    IDataFormatter.TEXT_FORMATTER,// EIGENTUEMER_TYP
    IDataFormatter.TEXT_FORMATTER,// NB_ID
    IDataFormatter.TEXT_FORMATTER,// NB_ID_TYP
  };

  /**
   * Built from attFormatters by literal index, so each definition carries the formatter in the
   * same slot. attFormatters must stay declared above, because Java rejects a static initializer
   * that reads a later static field by simple name. All 98 definitions are USE_OPTIONAL. A new
   * attribute needs an att_ constant, a formatter and a definition, all at the same position.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_PRUEF_IDENTIFIKATOR, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_RECEIVER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_SENDER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_KUNDE_ART, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_MEDIENART, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_UNH_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_BGM_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_REF_RD, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_REF_ANMELDUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_REF_BESTELLUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_REF_ANTWORT, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_BGM_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_DOC_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_EXEC_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_VERSCH_ABM_TERMIN, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_GUELT_ZEITRAUM, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_STARTDATUM, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_START_END, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_PRODUKT_LEISTUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
    new AttributeDefinition2(attName_BESTELLUNG_ZAEHLZEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[21]),
    new AttributeDefinition2(attName_LIEFERRICHTUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[22]),
    new AttributeDefinition2(attName_REKLAMATION_CODE, AttributeDefinition.USE_OPTIONAL, attFormatters[23]),
    new AttributeDefinition2(attName_REKLAMATION_EBD, AttributeDefinition.USE_OPTIONAL, attFormatters[24]),
    new AttributeDefinition2(attName_ANGEB_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[25]),
    new AttributeDefinition2(attName_REF_NACHRICHT, AttributeDefinition.USE_OPTIONAL, attFormatters[26]),
    new AttributeDefinition2(attName_REF_TRANSAKTION, AttributeDefinition.USE_OPTIONAL, attFormatters[27]),
    new AttributeDefinition2(attName_REF_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[28]),
    new AttributeDefinition2(attName_SENDER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[29]),
    new AttributeDefinition2(attName_ANSP_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[30]),
    new AttributeDefinition2(attName_ANSP_TEL, AttributeDefinition.USE_OPTIONAL, attFormatters[31]),
    new AttributeDefinition2(attName_ANSP_TEL2, AttributeDefinition.USE_OPTIONAL, attFormatters[32]),
    new AttributeDefinition2(attName_ANSP_MOB, AttributeDefinition.USE_OPTIONAL, attFormatters[33]),
    new AttributeDefinition2(attName_ANSP_FAX, AttributeDefinition.USE_OPTIONAL, attFormatters[34]),
    new AttributeDefinition2(attName_ANSP_MAIL, AttributeDefinition.USE_OPTIONAL, attFormatters[35]),
    new AttributeDefinition2(attName_RECEIVER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[36]),
    new AttributeDefinition2(attName_BIL_GEB, AttributeDefinition.USE_OPTIONAL, attFormatters[37]),
    new AttributeDefinition2(attName_REGELZONE, AttributeDefinition.USE_OPTIONAL, attFormatters[38]),
    new AttributeDefinition2(attName_AUFTRAGGEBER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[39]),
    new AttributeDefinition2(attName_AUFTRAGGEBER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[40]),
    new AttributeDefinition2(attName_LS_ZUSATZ, AttributeDefinition.USE_OPTIONAL, attFormatters[41]),
    new AttributeDefinition2(attName_LS_STRASSE, AttributeDefinition.USE_OPTIONAL, attFormatters[42]),
    new AttributeDefinition2(attName_LS_HAUSNR, AttributeDefinition.USE_OPTIONAL, attFormatters[43]),
    new AttributeDefinition2(attName_LS_HAUSNR2, AttributeDefinition.USE_OPTIONAL, attFormatters[44]),
    new AttributeDefinition2(attName_LS_ORTSTEIL, AttributeDefinition.USE_OPTIONAL, attFormatters[45]),
    new AttributeDefinition2(attName_LS_ORT, AttributeDefinition.USE_OPTIONAL, attFormatters[46]),
    new AttributeDefinition2(attName_LS_PLZ, AttributeDefinition.USE_OPTIONAL, attFormatters[47]),
    new AttributeDefinition2(attName_LS_LAND, AttributeDefinition.USE_OPTIONAL, attFormatters[48]),
    new AttributeDefinition2(attName_LS_ZPT, AttributeDefinition.USE_OPTIONAL, attFormatters[49]),
    new AttributeDefinition2(attName_REF_MALO, AttributeDefinition.USE_OPTIONAL, attFormatters[50]),
    new AttributeDefinition2(attName_KONFIGURATIONS_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[51]),
    new AttributeDefinition2(attName_REF_SR, AttributeDefinition.USE_OPTIONAL, attFormatters[52]),
    new AttributeDefinition2(attName_REF_TR, AttributeDefinition.USE_OPTIONAL, attFormatters[53]),
    new AttributeDefinition2(attName_MST_ZUSATZ, AttributeDefinition.USE_OPTIONAL, attFormatters[54]),
    new AttributeDefinition2(attName_MST_STRASSE, AttributeDefinition.USE_OPTIONAL, attFormatters[55]),
    new AttributeDefinition2(attName_MST_HAUSNR, AttributeDefinition.USE_OPTIONAL, attFormatters[56]),
    new AttributeDefinition2(attName_MST_HAUSNR2, AttributeDefinition.USE_OPTIONAL, attFormatters[57]),
    new AttributeDefinition2(attName_MST_ORTSTEIL, AttributeDefinition.USE_OPTIONAL, attFormatters[58]),
    new AttributeDefinition2(attName_MST_ORT, AttributeDefinition.USE_OPTIONAL, attFormatters[59]),
    new AttributeDefinition2(attName_MST_PLZ, AttributeDefinition.USE_OPTIONAL, attFormatters[60]),
    new AttributeDefinition2(attName_MST_LAND, AttributeDefinition.USE_OPTIONAL, attFormatters[61]),
    new AttributeDefinition2(attName_KUNDE_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[62]),
    new AttributeDefinition2(attName_KUNDE_NAME2, AttributeDefinition.USE_OPTIONAL, attFormatters[63]),
    new AttributeDefinition2(attName_KUNDE_NAME3, AttributeDefinition.USE_OPTIONAL, attFormatters[64]),
    new AttributeDefinition2(attName_KUNDE_NAME4, AttributeDefinition.USE_OPTIONAL, attFormatters[65]),
    new AttributeDefinition2(attName_KUNDE_TITEL, AttributeDefinition.USE_OPTIONAL, attFormatters[66]),
    new AttributeDefinition2(attName_KUNDE_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[67]),
    new AttributeDefinition2(attName_KUNDE_STRASSE, AttributeDefinition.USE_OPTIONAL, attFormatters[68]),
    new AttributeDefinition2(attName_KUNDE_HAUSNR, AttributeDefinition.USE_OPTIONAL, attFormatters[69]),
    new AttributeDefinition2(attName_KUNDE_HAUSNR2, AttributeDefinition.USE_OPTIONAL, attFormatters[70]),
    new AttributeDefinition2(attName_KUNDE_ORT, AttributeDefinition.USE_OPTIONAL, attFormatters[71]),
    new AttributeDefinition2(attName_KUNDE_PLZ, AttributeDefinition.USE_OPTIONAL, attFormatters[72]),
    new AttributeDefinition2(attName_KUNDE_LAND, AttributeDefinition.USE_OPTIONAL, attFormatters[73]),
    new AttributeDefinition2(attName_KUNDE_KNR_LIEF, AttributeDefinition.USE_OPTIONAL, attFormatters[74]),
    new AttributeDefinition2(attName_NA_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[75]),
    new AttributeDefinition2(attName_NA_NAME2, AttributeDefinition.USE_OPTIONAL, attFormatters[76]),
    new AttributeDefinition2(attName_NA_TITEL, AttributeDefinition.USE_OPTIONAL, attFormatters[77]),
    new AttributeDefinition2(attName_NA_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[78]),
    new AttributeDefinition2(attName_NA_STRASSE, AttributeDefinition.USE_OPTIONAL, attFormatters[79]),
    new AttributeDefinition2(attName_NA_HAUSNR, AttributeDefinition.USE_OPTIONAL, attFormatters[80]),
    new AttributeDefinition2(attName_NA_HAUSNR2, AttributeDefinition.USE_OPTIONAL, attFormatters[81]),
    new AttributeDefinition2(attName_NA_ORT, AttributeDefinition.USE_OPTIONAL, attFormatters[82]),
    new AttributeDefinition2(attName_NA_PLZ, AttributeDefinition.USE_OPTIONAL, attFormatters[83]),
    new AttributeDefinition2(attName_NA_LAND, AttributeDefinition.USE_OPTIONAL, attFormatters[84]),
    new AttributeDefinition2(attName_REF_WHRG, AttributeDefinition.USE_OPTIONAL, attFormatters[85]),
    new AttributeDefinition2(attName_NETTO_SUMME, AttributeDefinition.USE_OPTIONAL, attFormatters[86]),
    new AttributeDefinition2(attName_TP_ZUSATZ, AttributeDefinition.USE_OPTIONAL, attFormatters[87]),
    new AttributeDefinition2(attName_TP_STRASSE, AttributeDefinition.USE_OPTIONAL, attFormatters[88]),
    new AttributeDefinition2(attName_TP_HAUSNR, AttributeDefinition.USE_OPTIONAL, attFormatters[89]),
    new AttributeDefinition2(attName_TP_ORTSTEIL, AttributeDefinition.USE_OPTIONAL, attFormatters[90]),
    new AttributeDefinition2(attName_TP_ORT, AttributeDefinition.USE_OPTIONAL, attFormatters[91]),
    new AttributeDefinition2(attName_TP_PLZ, AttributeDefinition.USE_OPTIONAL, attFormatters[92]),
    new AttributeDefinition2(attName_TP_LAND, AttributeDefinition.USE_OPTIONAL, attFormatters[93]),
    new AttributeDefinition2(attName_EIGENTUEMER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[94]),
    new AttributeDefinition2(attName_EIGENTUEMER_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[95]),
    new AttributeDefinition2(attName_NB_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[96]),
    new AttributeDefinition2(attName_NB_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[97]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_ORDERS_POS = 0;

  /**
   * One entry, at position 0, matching elemId_ORDERS_POS; every sub-element accessor below passes
   * that id, so the position and the constant must stay equal. The entry links the XML name
   * ORDERS_POS to ECOUNT_ElementType.ORDERS_POS.
   */
  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("ORDERS_POS", 0, -1, ECOUNT_ElementType.ORDERS_POS),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ORDERS() {
    // Delegates with a null parent, so every construction path ends in the three-argument
    // constructor.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public ORDERS(Element parent) {
    // The cast accepts null but throws ClassCastException for a non-null parent that is not an
    // ECOUNT_Element; the element factory is left null.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ORDERS(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // Registers the instance as type ORDERS with the base class before any handler is copied from
    // the parent.
    super(parent, ECOUNT_ElementType.ORDERS, elemFactory);
    if(parent != null) {
      // The parent's handler is read once, at construction; a handler set on the parent afterwards
      // does not reach this element.
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        // setElementHandler sorts the handler into the typed or the generic field, so the hooks
        // below see it in the right place.
        setElementHandler(h);
      }
    }
  }

  /**
   * Returns the literal ORDERS, the same text as the XML element name.
   */
  public String getTypeName() { return myName; }

  /**
   * These hooks hand the base class the static tables. The same array objects serve every ORDERS
   * instance, so writing into one would change it for all of them.
   */
  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_ID() {
    // Returns 0; ID is the first attribute and the only one whose formatter is numeric.
    return att_ID;
  }

  /**
   * Returns the value of attribute ID.
   */
  public String getAtt_ID() { return _getAttribute(att_ID); }

  /**
   * String form of the ID setter. The value at index 0 is handled by NUMBER_FORMATTER inside
   * _setAttribute, and any ElementFormatException from that call reaches the caller.
   */
  public void setAtt_ID(String value) throws ElementFormatException {
    _setAttribute(att_ID, value);
  }

  /**
   * Returns the value of attribute ID as BigDecimal, or null if it is not set.
   */
  public BigDecimal getAtt_ID$BigDecimal() {
    // Bypasses _getAttribute and reads the raw entry from the inherited attributeValues array,
    // then lets the numeric formatter at slot 0 convert it. The cast is valid only while
    // attFormatters[0] is NUMBER_FORMATTER.
    return ((INumericDataFormatter)attFormatters[att_ID]).getNumberValue(attributeValues[att_ID]);
  }

  public void setAtt_ID(BigDecimal value) {
    try {
      // The checked ElementFormatException is rethrown as XMLRuntimeException, with the original
      // as cause, so this overload has no throws clause, unlike the String overload.
      _setAttribute(att_ID, value);
    } catch (ElementFormatException e) {
      throw new XMLRuntimeException(e);
    }
  }

  /**
   * Returns 1. ORDCHG gives PRUEF_IDENTIFIKATOR index 12, so an id from one class must not be used
   * with the other.
   */
  public static final int getAttId_PRUEF_IDENTIFIKATOR() {
    return att_PRUEF_IDENTIFIKATOR;
  }

  /**
   * Returns the value of attribute PRUEF_IDENTIFIKATOR.
   */
  public String getAtt_PRUEF_IDENTIFIKATOR() { return _getAttribute(att_PRUEF_IDENTIFIKATOR); }

  /**
   * Passes the string to _setAttribute at index 1, whose formatter is TEXT_FORMATTER; an
   * ElementFormatException from that call propagates unchanged.
   */
  public void setAtt_PRUEF_IDENTIFIKATOR(String value) throws ElementFormatException {
    _setAttribute(att_PRUEF_IDENTIFIKATOR, value);
  }

  /**
   * Returns 2. RECEIVER_ID and RECEIVER_ID_TYP sit far apart (2 and 36), so neighbouring ids do
   * not imply related attributes.
   */
  public static final int getAttId_RECEIVER_ID() {
    return att_RECEIVER_ID;
  }

  /**
   * Returns the value of attribute RECEIVER_ID.
   */
  public String getAtt_RECEIVER_ID() { return _getAttribute(att_RECEIVER_ID); }

  /**
   * Writes slot 2 of the attribute storage; RECEIVER_ID_TYP at 36 is a separate value and this
   * call leaves it alone.
   */
  public void setAtt_RECEIVER_ID(String value) throws ElementFormatException {
    _setAttribute(att_RECEIVER_ID, value);
  }

  /**
   * Returns 3, which is also SENDER_ID's id in ORDCHG; neither class ties the two numbers
   * together.
   */
  public static final int getAttId_SENDER_ID() {
    return att_SENDER_ID;
  }

  /**
   * Returns the value of attribute SENDER_ID.
   */
  public String getAtt_SENDER_ID() { return _getAttribute(att_SENDER_ID); }

  /**
   * Writes slot 3 only; SENDER_ID_TYP lives at 29 and needs its own setter call.
   */
  public void setAtt_SENDER_ID(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ID, value);
  }

  public static final int getAttId_KUNDE_ART() {
    return att_KUNDE_ART;
  }

  /**
   * Returns the value of attribute KUNDE_ART.
   */
  public String getAtt_KUNDE_ART() { return _getAttribute(att_KUNDE_ART); }

  /**
   * Index 4 through _setAttribute with TEXT_FORMATTER; KUNDE_TYP at 67 is a different attribute
   * with its own slot.
   */
  public void setAtt_KUNDE_ART(String value) throws ElementFormatException {
    _setAttribute(att_KUNDE_ART, value);
  }

  public static final int getAttId_MEDIENART() {
    return att_MEDIENART;
  }

  /**
   * Returns the value of attribute MEDIENART.
   */
  public String getAtt_MEDIENART() { return _getAttribute(att_MEDIENART); }

  /**
   * Index 5; like every String setter here it declares ElementFormatException, which comes from
   * _setAttribute.
   */
  public void setAtt_MEDIENART(String value) throws ElementFormatException {
    _setAttribute(att_MEDIENART, value);
  }

  /**
   * Returns 6, while VERSION is 5 in ORDCHG; another case where the same name has different ids in
   * the two classes.
   */
  public static final int getAttId_VERSION() {
    return att_VERSION;
  }

  /**
   * Returns the value of attribute VERSION.
   */
  public String getAtt_VERSION() { return _getAttribute(att_VERSION); }

  /**
   * Slot 6 uses TEXT_FORMATTER, not the number formatter used for ID, so a version string is not
   * read as a number.
   */
  public void setAtt_VERSION(String value) throws ElementFormatException {
    _setAttribute(att_VERSION, value);
  }

  public static final int getAttId_UNH_REF() {
    return att_UNH_REF;
  }

  /**
   * Returns the value of attribute UNH_REF.
   */
  public String getAtt_UNH_REF() { return _getAttribute(att_UNH_REF); }

  /**
   * Index 7. Like the other String setters it declares ElementFormatException, unlike the
   * BigDecimal setter for ID.
   */
  public void setAtt_UNH_REF(String value) throws ElementFormatException {
    _setAttribute(att_UNH_REF, value);
  }

  public static final int getAttId_BGM_TYPE() {
    return att_BGM_TYPE;
  }

  /**
   * Returns the value of attribute BGM_TYPE.
   */
  public String getAtt_BGM_TYPE() { return _getAttribute(att_BGM_TYPE); }

  /**
   * Index 8 in both attFormatters and attDefs; BGM_TYPE is 7 in ORDCHG.
   */
  public void setAtt_BGM_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_BGM_TYPE, value);
  }

  public static final int getAttId_REF_RD() {
    return att_REF_RD;
  }

  /**
   * Returns the value of attribute REF_RD.
   */
  public String getAtt_REF_RD() { return _getAttribute(att_REF_RD); }

  /**
   * Index 9, the first of the reference attributes REF_RD, REF_ANMELDUNG, REF_BESTELLUNG and
   * REF_ANTWORT at 9 to 12.
   */
  public void setAtt_REF_RD(String value) throws ElementFormatException {
    _setAttribute(att_REF_RD, value);
  }

  public static final int getAttId_REF_ANMELDUNG() {
    return att_REF_ANMELDUNG;
  }

  /**
   * Returns the value of attribute REF_ANMELDUNG.
   */
  public String getAtt_REF_ANMELDUNG() { return _getAttribute(att_REF_ANMELDUNG); }

  /**
   * Index 10, between REF_RD and REF_BESTELLUNG; its attDefs entry must stay at position 10.
   */
  public void setAtt_REF_ANMELDUNG(String value) throws ElementFormatException {
    _setAttribute(att_REF_ANMELDUNG, value);
  }

  public static final int getAttId_REF_BESTELLUNG() {
    return att_REF_BESTELLUNG;
  }

  /**
   * Returns the value of attribute REF_BESTELLUNG.
   */
  public String getAtt_REF_BESTELLUNG() { return _getAttribute(att_REF_BESTELLUNG); }

  /**
   * Index 11 through _setAttribute with TEXT_FORMATTER.
   */
  public void setAtt_REF_BESTELLUNG(String value) throws ElementFormatException {
    _setAttribute(att_REF_BESTELLUNG, value);
  }

  public static final int getAttId_REF_ANTWORT() {
    return att_REF_ANTWORT;
  }

  /**
   * Returns the value of attribute REF_ANTWORT.
   */
  public String getAtt_REF_ANTWORT() { return _getAttribute(att_REF_ANTWORT); }

  /**
   * Index 12, the last of the reference run that starts at 9.
   */
  public void setAtt_REF_ANTWORT(String value) throws ElementFormatException {
    _setAttribute(att_REF_ANTWORT, value);
  }

  /**
   * Returns 13, while BGM_REF is 8 in ORDCHG.
   */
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
   * Dates are TEXT_FORMATTER slots, so this class does no date parsing; DOC_DATE is index 14.
   */
  public void setAtt_DOC_DATE(String value) throws ElementFormatException {
    _setAttribute(att_DOC_DATE, value);
  }

  public static final int getAttId_EXEC_DATE() {
    return att_EXEC_DATE;
  }

  /**
   * Returns the value of attribute EXEC_DATE.
   */
  public String getAtt_EXEC_DATE() { return _getAttribute(att_EXEC_DATE); }

  /**
   * Index 15, directly after DOC_DATE. It is also text, so comparing the two dates is left to the
   * caller.
   */
  public void setAtt_EXEC_DATE(String value) throws ElementFormatException {
    _setAttribute(att_EXEC_DATE, value);
  }

  public static final int getAttId_VERSCH_ABM_TERMIN() {
    return att_VERSCH_ABM_TERMIN;
  }

  /**
   * Returns the value of attribute VERSCH_ABM_TERMIN.
   */
  public String getAtt_VERSCH_ABM_TERMIN() { return _getAttribute(att_VERSCH_ABM_TERMIN); }

  /**
   * Index 16 with TEXT_FORMATTER.
   */
  public void setAtt_VERSCH_ABM_TERMIN(String value) throws ElementFormatException {
    _setAttribute(att_VERSCH_ABM_TERMIN, value);
  }

  public static final int getAttId_GUELT_ZEITRAUM() {
    return att_GUELT_ZEITRAUM;
  }

  /**
   * Returns the value of attribute GUELT_ZEITRAUM.
   */
  public String getAtt_GUELT_ZEITRAUM() { return _getAttribute(att_GUELT_ZEITRAUM); }

  /**
   * Index 17; the value is passed unchanged to _setAttribute.
   */
  public void setAtt_GUELT_ZEITRAUM(String value) throws ElementFormatException {
    _setAttribute(att_GUELT_ZEITRAUM, value);
  }

  public static final int getAttId_STARTDATUM() {
    return att_STARTDATUM;
  }

  /**
   * Returns the value of attribute STARTDATUM.
   */
  public String getAtt_STARTDATUM() { return _getAttribute(att_STARTDATUM); }

  /**
   * Index 18, formatted as text like the other date attributes.
   */
  public void setAtt_STARTDATUM(String value) throws ElementFormatException {
    _setAttribute(att_STARTDATUM, value);
  }

  public static final int getAttId_START_END() {
    return att_START_END;
  }

  /**
   * Returns the value of attribute START_END.
   */
  public String getAtt_START_END() { return _getAttribute(att_START_END); }

  /**
   * Index 19 with TEXT_FORMATTER.
   */
  public void setAtt_START_END(String value) throws ElementFormatException {
    _setAttribute(att_START_END, value);
  }

  public static final int getAttId_PRODUKT_LEISTUNG() {
    return att_PRODUKT_LEISTUNG;
  }

  /**
   * Returns the value of attribute PRODUKT_LEISTUNG.
   */
  public String getAtt_PRODUKT_LEISTUNG() { return _getAttribute(att_PRODUKT_LEISTUNG); }

  /**
   * Index 20 in attFormatters and attDefs.
   */
  public void setAtt_PRODUKT_LEISTUNG(String value) throws ElementFormatException {
    _setAttribute(att_PRODUKT_LEISTUNG, value);
  }

  public static final int getAttId_BESTELLUNG_ZAEHLZEIT() {
    return att_BESTELLUNG_ZAEHLZEIT;
  }

  /**
   * Returns the value of attribute BESTELLUNG_ZAEHLZEIT.
   */
  public String getAtt_BESTELLUNG_ZAEHLZEIT() { return _getAttribute(att_BESTELLUNG_ZAEHLZEIT); }

  /**
   * Index 21 with TEXT_FORMATTER.
   */
  public void setAtt_BESTELLUNG_ZAEHLZEIT(String value) throws ElementFormatException {
    _setAttribute(att_BESTELLUNG_ZAEHLZEIT, value);
  }

  public static final int getAttId_LIEFERRICHTUNG() {
    return att_LIEFERRICHTUNG;
  }

  /**
   * Returns the value of attribute LIEFERRICHTUNG.
   */
  public String getAtt_LIEFERRICHTUNG() { return _getAttribute(att_LIEFERRICHTUNG); }

  /**
   * Index 22; its definition is attDefs[22].
   */
  public void setAtt_LIEFERRICHTUNG(String value) throws ElementFormatException {
    _setAttribute(att_LIEFERRICHTUNG, value);
  }

  public static final int getAttId_REKLAMATION_CODE() {
    return att_REKLAMATION_CODE;
  }

  /**
   * Returns the value of attribute REKLAMATION_CODE.
   */
  public String getAtt_REKLAMATION_CODE() { return _getAttribute(att_REKLAMATION_CODE); }

  /**
   * Index 23, paired by position with REKLAMATION_EBD at 24.
   */
  public void setAtt_REKLAMATION_CODE(String value) throws ElementFormatException {
    _setAttribute(att_REKLAMATION_CODE, value);
  }

  public static final int getAttId_REKLAMATION_EBD() {
    return att_REKLAMATION_EBD;
  }

  /**
   * Returns the value of attribute REKLAMATION_EBD.
   */
  public String getAtt_REKLAMATION_EBD() { return _getAttribute(att_REKLAMATION_EBD); }

  /**
   * Index 24 with TEXT_FORMATTER.
   */
  public void setAtt_REKLAMATION_EBD(String value) throws ElementFormatException {
    _setAttribute(att_REKLAMATION_EBD, value);
  }

  public static final int getAttId_ANGEB_NR() {
    return att_ANGEB_NR;
  }

  /**
   * Returns the value of attribute ANGEB_NR.
   */
  public String getAtt_ANGEB_NR() { return _getAttribute(att_ANGEB_NR); }

  /**
   * Index 25; despite the number-like name it is a TEXT_FORMATTER slot with no BigDecimal
   * accessor.
   */
  public void setAtt_ANGEB_NR(String value) throws ElementFormatException {
    _setAttribute(att_ANGEB_NR, value);
  }

  public static final int getAttId_REF_NACHRICHT() {
    return att_REF_NACHRICHT;
  }

  /**
   * Returns the value of attribute REF_NACHRICHT.
   */
  public String getAtt_REF_NACHRICHT() { return _getAttribute(att_REF_NACHRICHT); }

  /**
   * Index 26, followed by REF_TRANSAKTION at 27 and REF_DATE at 28.
   */
  public void setAtt_REF_NACHRICHT(String value) throws ElementFormatException {
    _setAttribute(att_REF_NACHRICHT, value);
  }

  public static final int getAttId_REF_TRANSAKTION() {
    return att_REF_TRANSAKTION;
  }

  /**
   * Returns the value of attribute REF_TRANSAKTION.
   */
  public String getAtt_REF_TRANSAKTION() { return _getAttribute(att_REF_TRANSAKTION); }

  /**
   * Index 27 with TEXT_FORMATTER.
   */
  public void setAtt_REF_TRANSAKTION(String value) throws ElementFormatException {
    _setAttribute(att_REF_TRANSAKTION, value);
  }

  public static final int getAttId_REF_DATE() {
    return att_REF_DATE;
  }

  /**
   * Returns the value of attribute REF_DATE.
   */
  public String getAtt_REF_DATE() { return _getAttribute(att_REF_DATE); }

  /**
   * Index 28, a text slot like the other date attributes.
   */
  public void setAtt_REF_DATE(String value) throws ElementFormatException {
    _setAttribute(att_REF_DATE, value);
  }

  /**
   * Returns 29, far from SENDER_ID at 3, because the ids follow the declaration order rather than
   * grouping related attributes.
   */
  public static final int getAttId_SENDER_ID_TYP() {
    return att_SENDER_ID_TYP;
  }

  /**
   * Returns the value of attribute SENDER_ID_TYP.
   */
  public String getAtt_SENDER_ID_TYP() { return _getAttribute(att_SENDER_ID_TYP); }

  /**
   * Writes slot 29 only; SENDER_ID at 3 is unaffected.
   */
  public void setAtt_SENDER_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ID_TYP, value);
  }

  public static final int getAttId_ANSP_NAME() {
    return att_ANSP_NAME;
  }

  /**
   * Returns the value of attribute ANSP_NAME.
   */
  public String getAtt_ANSP_NAME() { return _getAttribute(att_ANSP_NAME); }

  /**
   * ANSP_NAME opens the contact block at 30 to 35.
   */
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

  /**
   * Index 31, with ANSP_TEL2 directly after at 32.
   */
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

  /**
   * Index 32 with TEXT_FORMATTER.
   */
  public void setAtt_ANSP_TEL2(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_TEL2, value);
  }

  /**
   * Returns 33. ORDERS orders MOB, FAX, MAIL as 33, 34, 35, while ORDCHG orders MAIL, FAX, MOB as
   * 16, 17, 18, so the contact ids differ between the classes.
   */
  public static final int getAttId_ANSP_MOB() {
    return att_ANSP_MOB;
  }

  /**
   * Returns the value of attribute ANSP_MOB.
   */
  public String getAtt_ANSP_MOB() { return _getAttribute(att_ANSP_MOB); }

  /**
   * Index 33 through _setAttribute.
   */
  public void setAtt_ANSP_MOB(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_MOB, value);
  }

  public static final int getAttId_ANSP_FAX() {
    return att_ANSP_FAX;
  }

  /**
   * Returns the value of attribute ANSP_FAX.
   */
  public String getAtt_ANSP_FAX() { return _getAttribute(att_ANSP_FAX); }

  /**
   * Index 34 with TEXT_FORMATTER.
   */
  public void setAtt_ANSP_FAX(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_FAX, value);
  }

  public static final int getAttId_ANSP_MAIL() {
    return att_ANSP_MAIL;
  }

  /**
   * Returns the value of attribute ANSP_MAIL.
   */
  public String getAtt_ANSP_MAIL() { return _getAttribute(att_ANSP_MAIL); }

  /**
   * Index 35, the end of the contact block.
   */
  public void setAtt_ANSP_MAIL(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_MAIL, value);
  }

  public static final int getAttId_RECEIVER_ID_TYP() {
    return att_RECEIVER_ID_TYP;
  }

  /**
   * Returns the value of attribute RECEIVER_ID_TYP.
   */
  public String getAtt_RECEIVER_ID_TYP() { return _getAttribute(att_RECEIVER_ID_TYP); }

  /**
   * Index 36, the type attribute that goes with RECEIVER_ID at 2.
   */
  public void setAtt_RECEIVER_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_RECEIVER_ID_TYP, value);
  }

  public static final int getAttId_BIL_GEB() {
    return att_BIL_GEB;
  }

  /**
   * Returns the value of attribute BIL_GEB.
   */
  public String getAtt_BIL_GEB() { return _getAttribute(att_BIL_GEB); }

  /**
   * Index 37 with TEXT_FORMATTER.
   */
  public void setAtt_BIL_GEB(String value) throws ElementFormatException {
    _setAttribute(att_BIL_GEB, value);
  }

  public static final int getAttId_REGELZONE() {
    return att_REGELZONE;
  }

  /**
   * Returns the value of attribute REGELZONE.
   */
  public String getAtt_REGELZONE() { return _getAttribute(att_REGELZONE); }

  /**
   * Index 38 in attFormatters and attDefs.
   */
  public void setAtt_REGELZONE(String value) throws ElementFormatException {
    _setAttribute(att_REGELZONE, value);
  }

  public static final int getAttId_AUFTRAGGEBER_ID() {
    return att_AUFTRAGGEBER_ID;
  }

  /**
   * Returns the value of attribute AUFTRAGGEBER_ID.
   */
  public String getAtt_AUFTRAGGEBER_ID() { return _getAttribute(att_AUFTRAGGEBER_ID); }

  /**
   * Index 39, with its type attribute directly after at 40.
   */
  public void setAtt_AUFTRAGGEBER_ID(String value) throws ElementFormatException {
    _setAttribute(att_AUFTRAGGEBER_ID, value);
  }

  public static final int getAttId_AUFTRAGGEBER_ID_TYP() {
    return att_AUFTRAGGEBER_ID_TYP;
  }

  /**
   * Returns the value of attribute AUFTRAGGEBER_ID_TYP.
   */
  public String getAtt_AUFTRAGGEBER_ID_TYP() { return _getAttribute(att_AUFTRAGGEBER_ID_TYP); }

  /**
   * Index 40 with TEXT_FORMATTER.
   */
  public void setAtt_AUFTRAGGEBER_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_AUFTRAGGEBER_ID_TYP, value);
  }

  /**
   * Returns 41, the first of the LS address group that runs to LS_ZPT at 49.
   */
  public static final int getAttId_LS_ZUSATZ() {
    return att_LS_ZUSATZ;
  }

  /**
   * Returns the value of attribute LS_ZUSATZ.
   */
  public String getAtt_LS_ZUSATZ() { return _getAttribute(att_LS_ZUSATZ); }

  /**
   * Index 41 through _setAttribute with TEXT_FORMATTER.
   */
  public void setAtt_LS_ZUSATZ(String value) throws ElementFormatException {
    _setAttribute(att_LS_ZUSATZ, value);
  }

  public static final int getAttId_LS_STRASSE() {
    return att_LS_STRASSE;
  }

  /**
   * Returns the value of attribute LS_STRASSE.
   */
  public String getAtt_LS_STRASSE() { return _getAttribute(att_LS_STRASSE); }

  /**
   * Index 42 with TEXT_FORMATTER.
   */
  public void setAtt_LS_STRASSE(String value) throws ElementFormatException {
    _setAttribute(att_LS_STRASSE, value);
  }

  public static final int getAttId_LS_HAUSNR() {
    return att_LS_HAUSNR;
  }

  /**
   * Returns the value of attribute LS_HAUSNR.
   */
  public String getAtt_LS_HAUSNR() { return _getAttribute(att_LS_HAUSNR); }

  /**
   * Index 43. House numbers are TEXT_FORMATTER slots, so a value with letters is not handled by a
   * number formatter.
   */
  public void setAtt_LS_HAUSNR(String value) throws ElementFormatException {
    _setAttribute(att_LS_HAUSNR, value);
  }

  public static final int getAttId_LS_HAUSNR2() {
    return att_LS_HAUSNR2;
  }

  /**
   * Returns the value of attribute LS_HAUSNR2.
   */
  public String getAtt_LS_HAUSNR2() { return _getAttribute(att_LS_HAUSNR2); }

  /**
   * Index 44, the second house-number field of the LS group.
   */
  public void setAtt_LS_HAUSNR2(String value) throws ElementFormatException {
    _setAttribute(att_LS_HAUSNR2, value);
  }

  public static final int getAttId_LS_ORTSTEIL() {
    return att_LS_ORTSTEIL;
  }

  /**
   * Returns the value of attribute LS_ORTSTEIL.
   */
  public String getAtt_LS_ORTSTEIL() { return _getAttribute(att_LS_ORTSTEIL); }

  /**
   * Index 45 with TEXT_FORMATTER.
   */
  public void setAtt_LS_ORTSTEIL(String value) throws ElementFormatException {
    _setAttribute(att_LS_ORTSTEIL, value);
  }

  public static final int getAttId_LS_ORT() {
    return att_LS_ORT;
  }

  /**
   * Returns the value of attribute LS_ORT.
   */
  public String getAtt_LS_ORT() { return _getAttribute(att_LS_ORT); }

  /**
   * Index 46; its definition is attDefs[46].
   */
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

  /**
   * Index 47. The postal code is a text slot, so any leading zeros are not lost to numeric
   * formatting.
   */
  public void setAtt_LS_PLZ(String value) throws ElementFormatException {
    _setAttribute(att_LS_PLZ, value);
  }

  public static final int getAttId_LS_LAND() {
    return att_LS_LAND;
  }

  /**
   * Returns the value of attribute LS_LAND.
   */
  public String getAtt_LS_LAND() { return _getAttribute(att_LS_LAND); }

  /**
   * Index 48 with TEXT_FORMATTER.
   */
  public void setAtt_LS_LAND(String value) throws ElementFormatException {
    _setAttribute(att_LS_LAND, value);
  }

  public static final int getAttId_LS_ZPT() {
    return att_LS_ZPT;
  }

  /**
   * Returns the value of attribute LS_ZPT.
   */
  public String getAtt_LS_ZPT() { return _getAttribute(att_LS_ZPT); }

  /**
   * Index 49, the last of the LS group.
   */
  public void setAtt_LS_ZPT(String value) throws ElementFormatException {
    _setAttribute(att_LS_ZPT, value);
  }

  public static final int getAttId_REF_MALO() {
    return att_REF_MALO;
  }

  /**
   * Returns the value of attribute REF_MALO.
   */
  public String getAtt_REF_MALO() { return _getAttribute(att_REF_MALO); }

  /**
   * Index 50 with TEXT_FORMATTER.
   */
  public void setAtt_REF_MALO(String value) throws ElementFormatException {
    _setAttribute(att_REF_MALO, value);
  }

  /**
   * Returns 51. Despite the ID suffix this is a TEXT_FORMATTER slot; only att_ID at 0 is numeric.
   */
  public static final int getAttId_KONFIGURATIONS_ID() {
    return att_KONFIGURATIONS_ID;
  }

  /**
   * Returns the value of attribute KONFIGURATIONS_ID.
   */
  public String getAtt_KONFIGURATIONS_ID() { return _getAttribute(att_KONFIGURATIONS_ID); }

  /**
   * Index 51 through _setAttribute; there is no BigDecimal overload for it.
   */
  public void setAtt_KONFIGURATIONS_ID(String value) throws ElementFormatException {
    _setAttribute(att_KONFIGURATIONS_ID, value);
  }

  public static final int getAttId_REF_SR() {
    return att_REF_SR;
  }

  /**
   * Returns the value of attribute REF_SR.
   */
  public String getAtt_REF_SR() { return _getAttribute(att_REF_SR); }

  /**
   * Index 52, followed by REF_TR at 53.
   */
  public void setAtt_REF_SR(String value) throws ElementFormatException {
    _setAttribute(att_REF_SR, value);
  }

  public static final int getAttId_REF_TR() {
    return att_REF_TR;
  }

  /**
   * Returns the value of attribute REF_TR.
   */
  public String getAtt_REF_TR() { return _getAttribute(att_REF_TR); }

  /**
   * Index 53 with TEXT_FORMATTER.
   */
  public void setAtt_REF_TR(String value) throws ElementFormatException {
    _setAttribute(att_REF_TR, value);
  }

  /**
   * Returns 54, the first of the MST address group at 54 to 61.
   */
  public static final int getAttId_MST_ZUSATZ() {
    return att_MST_ZUSATZ;
  }

  /**
   * Returns the value of attribute MST_ZUSATZ.
   */
  public String getAtt_MST_ZUSATZ() { return _getAttribute(att_MST_ZUSATZ); }

  /**
   * Index 54 with TEXT_FORMATTER.
   */
  public void setAtt_MST_ZUSATZ(String value) throws ElementFormatException {
    _setAttribute(att_MST_ZUSATZ, value);
  }

  public static final int getAttId_MST_STRASSE() {
    return att_MST_STRASSE;
  }

  /**
   * Returns the value of attribute MST_STRASSE.
   */
  public String getAtt_MST_STRASSE() { return _getAttribute(att_MST_STRASSE); }

  /**
   * Index 55 in attFormatters and attDefs.
   */
  public void setAtt_MST_STRASSE(String value) throws ElementFormatException {
    _setAttribute(att_MST_STRASSE, value);
  }

  public static final int getAttId_MST_HAUSNR() {
    return att_MST_HAUSNR;
  }

  /**
   * Returns the value of attribute MST_HAUSNR.
   */
  public String getAtt_MST_HAUSNR() { return _getAttribute(att_MST_HAUSNR); }

  /**
   * Index 56, a text slot like the other house numbers.
   */
  public void setAtt_MST_HAUSNR(String value) throws ElementFormatException {
    _setAttribute(att_MST_HAUSNR, value);
  }

  public static final int getAttId_MST_HAUSNR2() {
    return att_MST_HAUSNR2;
  }

  /**
   * Returns the value of attribute MST_HAUSNR2.
   */
  public String getAtt_MST_HAUSNR2() { return _getAttribute(att_MST_HAUSNR2); }

  /**
   * Index 57 with TEXT_FORMATTER.
   */
  public void setAtt_MST_HAUSNR2(String value) throws ElementFormatException {
    _setAttribute(att_MST_HAUSNR2, value);
  }

  public static final int getAttId_MST_ORTSTEIL() {
    return att_MST_ORTSTEIL;
  }

  /**
   * Returns the value of attribute MST_ORTSTEIL.
   */
  public String getAtt_MST_ORTSTEIL() { return _getAttribute(att_MST_ORTSTEIL); }

  /**
   * Index 58; its definition is attDefs[58].
   */
  public void setAtt_MST_ORTSTEIL(String value) throws ElementFormatException {
    _setAttribute(att_MST_ORTSTEIL, value);
  }

  public static final int getAttId_MST_ORT() {
    return att_MST_ORT;
  }

  /**
   * Returns the value of attribute MST_ORT.
   */
  public String getAtt_MST_ORT() { return _getAttribute(att_MST_ORT); }

  /**
   * Index 59 with TEXT_FORMATTER.
   */
  public void setAtt_MST_ORT(String value) throws ElementFormatException {
    _setAttribute(att_MST_ORT, value);
  }

  public static final int getAttId_MST_PLZ() {
    return att_MST_PLZ;
  }

  /**
   * Returns the value of attribute MST_PLZ.
   */
  public String getAtt_MST_PLZ() { return _getAttribute(att_MST_PLZ); }

  /**
   * Index 60, a text slot like the other postal codes.
   */
  public void setAtt_MST_PLZ(String value) throws ElementFormatException {
    _setAttribute(att_MST_PLZ, value);
  }

  public static final int getAttId_MST_LAND() {
    return att_MST_LAND;
  }

  /**
   * Returns the value of attribute MST_LAND.
   */
  public String getAtt_MST_LAND() { return _getAttribute(att_MST_LAND); }

  /**
   * Index 61, the last of the MST group.
   */
  public void setAtt_MST_LAND(String value) throws ElementFormatException {
    _setAttribute(att_MST_LAND, value);
  }

  /**
   * Returns 62, the start of the KUNDE group that runs to KUNDE_KNR_LIEF at 74; unlike LS and MST,
   * this group has no ORTSTEIL attribute.
   */
  public static final int getAttId_KUNDE_NAME() {
    return att_KUNDE_NAME;
  }

  /**
   * Returns the value of attribute KUNDE_NAME.
   */
  public String getAtt_KUNDE_NAME() { return _getAttribute(att_KUNDE_NAME); }

  /**
   * Index 62; the four name lines KUNDE_NAME to KUNDE_NAME4 occupy 62 to 65.
   */
  public void setAtt_KUNDE_NAME(String value) throws ElementFormatException {
    _setAttribute(att_KUNDE_NAME, value);
  }

  public static final int getAttId_KUNDE_NAME2() {
    return att_KUNDE_NAME2;
  }

  /**
   * Returns the value of attribute KUNDE_NAME2.
   */
  public String getAtt_KUNDE_NAME2() { return _getAttribute(att_KUNDE_NAME2); }

  /**
   * Index 63 with TEXT_FORMATTER.
   */
  public void setAtt_KUNDE_NAME2(String value) throws ElementFormatException {
    _setAttribute(att_KUNDE_NAME2, value);
  }

  public static final int getAttId_KUNDE_NAME3() {
    return att_KUNDE_NAME3;
  }

  /**
   * Returns the value of attribute KUNDE_NAME3.
   */
  public String getAtt_KUNDE_NAME3() { return _getAttribute(att_KUNDE_NAME3); }

  /**
   * Index 64 with TEXT_FORMATTER.
   */
  public void setAtt_KUNDE_NAME3(String value) throws ElementFormatException {
    _setAttribute(att_KUNDE_NAME3, value);
  }

  public static final int getAttId_KUNDE_NAME4() {
    return att_KUNDE_NAME4;
  }

  /**
   * Returns the value of attribute KUNDE_NAME4.
   */
  public String getAtt_KUNDE_NAME4() { return _getAttribute(att_KUNDE_NAME4); }

  /**
   * Index 65, the last name line of the KUNDE group.
   */
  public void setAtt_KUNDE_NAME4(String value) throws ElementFormatException {
    _setAttribute(att_KUNDE_NAME4, value);
  }

  public static final int getAttId_KUNDE_TITEL() {
    return att_KUNDE_TITEL;
  }

  /**
   * Returns the value of attribute KUNDE_TITEL.
   */
  public String getAtt_KUNDE_TITEL() { return _getAttribute(att_KUNDE_TITEL); }

  /**
   * Index 66 with TEXT_FORMATTER.
   */
  public void setAtt_KUNDE_TITEL(String value) throws ElementFormatException {
    _setAttribute(att_KUNDE_TITEL, value);
  }

  public static final int getAttId_KUNDE_TYP() {
    return att_KUNDE_TYP;
  }

  /**
   * Returns the value of attribute KUNDE_TYP.
   */
  public String getAtt_KUNDE_TYP() { return _getAttribute(att_KUNDE_TYP); }

  /**
   * Index 67; this is a separate slot from KUNDE_ART at 4.
   */
  public void setAtt_KUNDE_TYP(String value) throws ElementFormatException {
    _setAttribute(att_KUNDE_TYP, value);
  }

  public static final int getAttId_KUNDE_STRASSE() {
    return att_KUNDE_STRASSE;
  }

  /**
   * Returns the value of attribute KUNDE_STRASSE.
   */
  public String getAtt_KUNDE_STRASSE() { return _getAttribute(att_KUNDE_STRASSE); }

  /**
   * Index 68 with TEXT_FORMATTER.
   */
  public void setAtt_KUNDE_STRASSE(String value) throws ElementFormatException {
    _setAttribute(att_KUNDE_STRASSE, value);
  }

  public static final int getAttId_KUNDE_HAUSNR() {
    return att_KUNDE_HAUSNR;
  }

  /**
   * Returns the value of attribute KUNDE_HAUSNR.
   */
  public String getAtt_KUNDE_HAUSNR() { return _getAttribute(att_KUNDE_HAUSNR); }

  /**
   * Index 69, a text slot like the other house numbers.
   */
  public void setAtt_KUNDE_HAUSNR(String value) throws ElementFormatException {
    _setAttribute(att_KUNDE_HAUSNR, value);
  }

  public static final int getAttId_KUNDE_HAUSNR2() {
    return att_KUNDE_HAUSNR2;
  }

  /**
   * Returns the value of attribute KUNDE_HAUSNR2.
   */
  public String getAtt_KUNDE_HAUSNR2() { return _getAttribute(att_KUNDE_HAUSNR2); }

  /**
   * Index 70 with TEXT_FORMATTER.
   */
  public void setAtt_KUNDE_HAUSNR2(String value) throws ElementFormatException {
    _setAttribute(att_KUNDE_HAUSNR2, value);
  }

  public static final int getAttId_KUNDE_ORT() {
    return att_KUNDE_ORT;
  }

  /**
   * Returns the value of attribute KUNDE_ORT.
   */
  public String getAtt_KUNDE_ORT() { return _getAttribute(att_KUNDE_ORT); }

  /**
   * Index 71 in attFormatters and attDefs.
   */
  public void setAtt_KUNDE_ORT(String value) throws ElementFormatException {
    _setAttribute(att_KUNDE_ORT, value);
  }

  public static final int getAttId_KUNDE_PLZ() {
    return att_KUNDE_PLZ;
  }

  /**
   * Returns the value of attribute KUNDE_PLZ.
   */
  public String getAtt_KUNDE_PLZ() { return _getAttribute(att_KUNDE_PLZ); }

  /**
   * Index 72, formatted as text.
   */
  public void setAtt_KUNDE_PLZ(String value) throws ElementFormatException {
    _setAttribute(att_KUNDE_PLZ, value);
  }

  public static final int getAttId_KUNDE_LAND() {
    return att_KUNDE_LAND;
  }

  /**
   * Returns the value of attribute KUNDE_LAND.
   */
  public String getAtt_KUNDE_LAND() { return _getAttribute(att_KUNDE_LAND); }

  /**
   * Index 73 with TEXT_FORMATTER.
   */
  public void setAtt_KUNDE_LAND(String value) throws ElementFormatException {
    _setAttribute(att_KUNDE_LAND, value);
  }

  public static final int getAttId_KUNDE_KNR_LIEF() {
    return att_KUNDE_KNR_LIEF;
  }

  /**
   * Returns the value of attribute KUNDE_KNR_LIEF.
   */
  public String getAtt_KUNDE_KNR_LIEF() { return _getAttribute(att_KUNDE_KNR_LIEF); }

  /**
   * Index 74, the last of the KUNDE group.
   */
  public void setAtt_KUNDE_KNR_LIEF(String value) throws ElementFormatException {
    _setAttribute(att_KUNDE_KNR_LIEF, value);
  }

  /**
   * Returns 75, the first of the NA group at 75 to 84, which has two name lines and no ORTSTEIL.
   */
  public static final int getAttId_NA_NAME() {
    return att_NA_NAME;
  }

  /**
   * Returns the value of attribute NA_NAME.
   */
  public String getAtt_NA_NAME() { return _getAttribute(att_NA_NAME); }

  /**
   * Index 75 with TEXT_FORMATTER.
   */
  public void setAtt_NA_NAME(String value) throws ElementFormatException {
    _setAttribute(att_NA_NAME, value);
  }

  public static final int getAttId_NA_NAME2() {
    return att_NA_NAME2;
  }

  /**
   * Returns the value of attribute NA_NAME2.
   */
  public String getAtt_NA_NAME2() { return _getAttribute(att_NA_NAME2); }

  /**
   * Index 76, the second and last NA name line.
   */
  public void setAtt_NA_NAME2(String value) throws ElementFormatException {
    _setAttribute(att_NA_NAME2, value);
  }

  public static final int getAttId_NA_TITEL() {
    return att_NA_TITEL;
  }

  /**
   * Returns the value of attribute NA_TITEL.
   */
  public String getAtt_NA_TITEL() { return _getAttribute(att_NA_TITEL); }

  /**
   * Index 77 with TEXT_FORMATTER.
   */
  public void setAtt_NA_TITEL(String value) throws ElementFormatException {
    _setAttribute(att_NA_TITEL, value);
  }

  public static final int getAttId_NA_TYP() {
    return att_NA_TYP;
  }

  /**
   * Returns the value of attribute NA_TYP.
   */
  public String getAtt_NA_TYP() { return _getAttribute(att_NA_TYP); }

  /**
   * Index 78 with TEXT_FORMATTER.
   */
  public void setAtt_NA_TYP(String value) throws ElementFormatException {
    _setAttribute(att_NA_TYP, value);
  }

  public static final int getAttId_NA_STRASSE() {
    return att_NA_STRASSE;
  }

  /**
   * Returns the value of attribute NA_STRASSE.
   */
  public String getAtt_NA_STRASSE() { return _getAttribute(att_NA_STRASSE); }

  /**
   * Index 79 in attFormatters and attDefs.
   */
  public void setAtt_NA_STRASSE(String value) throws ElementFormatException {
    _setAttribute(att_NA_STRASSE, value);
  }

  public static final int getAttId_NA_HAUSNR() {
    return att_NA_HAUSNR;
  }

  /**
   * Returns the value of attribute NA_HAUSNR.
   */
  public String getAtt_NA_HAUSNR() { return _getAttribute(att_NA_HAUSNR); }

  /**
   * Index 80, a text slot.
   */
  public void setAtt_NA_HAUSNR(String value) throws ElementFormatException {
    _setAttribute(att_NA_HAUSNR, value);
  }

  public static final int getAttId_NA_HAUSNR2() {
    return att_NA_HAUSNR2;
  }

  /**
   * Returns the value of attribute NA_HAUSNR2.
   */
  public String getAtt_NA_HAUSNR2() { return _getAttribute(att_NA_HAUSNR2); }

  /**
   * Index 81 with TEXT_FORMATTER.
   */
  public void setAtt_NA_HAUSNR2(String value) throws ElementFormatException {
    _setAttribute(att_NA_HAUSNR2, value);
  }

  public static final int getAttId_NA_ORT() {
    return att_NA_ORT;
  }

  /**
   * Returns the value of attribute NA_ORT.
   */
  public String getAtt_NA_ORT() { return _getAttribute(att_NA_ORT); }

  /**
   * Index 82 with TEXT_FORMATTER.
   */
  public void setAtt_NA_ORT(String value) throws ElementFormatException {
    _setAttribute(att_NA_ORT, value);
  }

  public static final int getAttId_NA_PLZ() {
    return att_NA_PLZ;
  }

  /**
   * Returns the value of attribute NA_PLZ.
   */
  public String getAtt_NA_PLZ() { return _getAttribute(att_NA_PLZ); }

  /**
   * Index 83, formatted as text.
   */
  public void setAtt_NA_PLZ(String value) throws ElementFormatException {
    _setAttribute(att_NA_PLZ, value);
  }

  public static final int getAttId_NA_LAND() {
    return att_NA_LAND;
  }

  /**
   * Returns the value of attribute NA_LAND.
   */
  public String getAtt_NA_LAND() { return _getAttribute(att_NA_LAND); }

  /**
   * Index 84, the last of the NA group.
   */
  public void setAtt_NA_LAND(String value) throws ElementFormatException {
    _setAttribute(att_NA_LAND, value);
  }

  public static final int getAttId_REF_WHRG() {
    return att_REF_WHRG;
  }

  /**
   * Returns the value of attribute REF_WHRG.
   */
  public String getAtt_REF_WHRG() { return _getAttribute(att_REF_WHRG); }

  /**
   * Index 85 with TEXT_FORMATTER.
   */
  public void setAtt_REF_WHRG(String value) throws ElementFormatException {
    _setAttribute(att_REF_WHRG, value);
  }

  /**
   * Returns 86. Its slot holds TEXT_FORMATTER, so unlike ID there is no BigDecimal getter or
   * setter for this amount.
   */
  public static final int getAttId_NETTO_SUMME() {
    return att_NETTO_SUMME;
  }

  /**
   * Returns the value of attribute NETTO_SUMME.
   */
  public String getAtt_NETTO_SUMME() { return _getAttribute(att_NETTO_SUMME); }

  /**
   * Index 86. The string is passed unchanged to _setAttribute, and no numeric conversion is done
   * here.
   */
  public void setAtt_NETTO_SUMME(String value) throws ElementFormatException {
    _setAttribute(att_NETTO_SUMME, value);
  }

  /**
   * Returns 87, the first of the TP group at 87 to 93. Unlike LS and MST, this group has no
   * HAUSNR2 attribute.
   */
  public static final int getAttId_TP_ZUSATZ() {
    return att_TP_ZUSATZ;
  }

  /**
   * Returns the value of attribute TP_ZUSATZ.
   */
  public String getAtt_TP_ZUSATZ() { return _getAttribute(att_TP_ZUSATZ); }

  /**
   * Index 87 with TEXT_FORMATTER.
   */
  public void setAtt_TP_ZUSATZ(String value) throws ElementFormatException {
    _setAttribute(att_TP_ZUSATZ, value);
  }

  public static final int getAttId_TP_STRASSE() {
    return att_TP_STRASSE;
  }

  /**
   * Returns the value of attribute TP_STRASSE.
   */
  public String getAtt_TP_STRASSE() { return _getAttribute(att_TP_STRASSE); }

  /**
   * Index 88 in attFormatters and attDefs.
   */
  public void setAtt_TP_STRASSE(String value) throws ElementFormatException {
    _setAttribute(att_TP_STRASSE, value);
  }

  public static final int getAttId_TP_HAUSNR() {
    return att_TP_HAUSNR;
  }

  /**
   * Returns the value of attribute TP_HAUSNR.
   */
  public String getAtt_TP_HAUSNR() { return _getAttribute(att_TP_HAUSNR); }

  /**
   * Index 89; TP_ORTSTEIL follows directly at 90 because there is no TP_HAUSNR2.
   */
  public void setAtt_TP_HAUSNR(String value) throws ElementFormatException {
    _setAttribute(att_TP_HAUSNR, value);
  }

  public static final int getAttId_TP_ORTSTEIL() {
    return att_TP_ORTSTEIL;
  }

  /**
   * Returns the value of attribute TP_ORTSTEIL.
   */
  public String getAtt_TP_ORTSTEIL() { return _getAttribute(att_TP_ORTSTEIL); }

  /**
   * Index 90 with TEXT_FORMATTER.
   */
  public void setAtt_TP_ORTSTEIL(String value) throws ElementFormatException {
    _setAttribute(att_TP_ORTSTEIL, value);
  }

  public static final int getAttId_TP_ORT() {
    return att_TP_ORT;
  }

  /**
   * Returns the value of attribute TP_ORT.
   */
  public String getAtt_TP_ORT() { return _getAttribute(att_TP_ORT); }

  /**
   * Index 91 with TEXT_FORMATTER.
   */
  public void setAtt_TP_ORT(String value) throws ElementFormatException {
    _setAttribute(att_TP_ORT, value);
  }

  public static final int getAttId_TP_PLZ() {
    return att_TP_PLZ;
  }

  /**
   * Returns the value of attribute TP_PLZ.
   */
  public String getAtt_TP_PLZ() { return _getAttribute(att_TP_PLZ); }

  /**
   * Index 92, formatted as text.
   */
  public void setAtt_TP_PLZ(String value) throws ElementFormatException {
    _setAttribute(att_TP_PLZ, value);
  }

  public static final int getAttId_TP_LAND() {
    return att_TP_LAND;
  }

  /**
   * Returns the value of attribute TP_LAND.
   */
  public String getAtt_TP_LAND() { return _getAttribute(att_TP_LAND); }

  /**
   * Index 93, the last of the TP group.
   */
  public void setAtt_TP_LAND(String value) throws ElementFormatException {
    _setAttribute(att_TP_LAND, value);
  }

  public static final int getAttId_EIGENTUEMER_ID() {
    return att_EIGENTUEMER_ID;
  }

  /**
   * Returns the value of attribute EIGENTUEMER_ID.
   */
  public String getAtt_EIGENTUEMER_ID() { return _getAttribute(att_EIGENTUEMER_ID); }

  /**
   * Index 94, with its type attribute directly after at 95.
   */
  public void setAtt_EIGENTUEMER_ID(String value) throws ElementFormatException {
    _setAttribute(att_EIGENTUEMER_ID, value);
  }

  public static final int getAttId_EIGENTUEMER_TYP() {
    return att_EIGENTUEMER_TYP;
  }

  /**
   * Returns the value of attribute EIGENTUEMER_TYP.
   */
  public String getAtt_EIGENTUEMER_TYP() { return _getAttribute(att_EIGENTUEMER_TYP); }

  /**
   * Index 95 with TEXT_FORMATTER.
   */
  public void setAtt_EIGENTUEMER_TYP(String value) throws ElementFormatException {
    _setAttribute(att_EIGENTUEMER_TYP, value);
  }

  public static final int getAttId_NB_ID() {
    return att_NB_ID;
  }

  /**
   * Returns the value of attribute NB_ID.
   */
  public String getAtt_NB_ID() { return _getAttribute(att_NB_ID); }

  /**
   * Index 96; like the other _ID attributes apart from ID itself, it is a TEXT_FORMATTER slot.
   */
  public void setAtt_NB_ID(String value) throws ElementFormatException {
    _setAttribute(att_NB_ID, value);
  }

  public static final int getAttId_NB_ID_TYP() {
    return att_NB_ID_TYP;
  }

  /**
   * Returns the value of attribute NB_ID_TYP.
   */
  public String getAtt_NB_ID_TYP() { return _getAttribute(att_NB_ID_TYP); }

  /**
   * Index 97, the last slot; attFormatters and attDefs must both end here.
   */
  public void setAtt_NB_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_NB_ID_TYP, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_ORDERS_POS() {
    // Returns 0, the position of ORDERS_POS in elemDefs.
    return elemId_ORDERS_POS;
  }

  /**
   * Adds a new child element of type ORDERS_POS and returns it.
   */
  public ORDERS_POS addElem_ORDERS_POS() {
    // Creates the child through the inherited _newSubElement for id 0 and casts it; the cast
    // throws ClassCastException if that object is not an ORDERS_POS.
    return (ORDERS_POS)_newSubElement(elemId_ORDERS_POS);
  }

  public void addElem_ORDERS_POS(ORDERS_POS elem) {
    // Adds a caller-built ORDERS_POS under id 0, where the no-argument overload creates the child
    // itself.
    addSubElement(elemId_ORDERS_POS, elem);
  }

  /**
   * Returns all ORDERS_POS sub elements; an empty array if there is none.
   */
  public ORDERS_POS[] getElems_ORDERS_POS() {
    // Fetches the children of id 0 from the base class as a generic Element array.
    Element[] generic = _getSubElementArray(elemId_ORDERS_POS);
    // Makes a typed array of the same length: three ORDERS_POS children give a length-3 array, and
    // none gives length 0.
    ORDERS_POS[] ret = new ORDERS_POS[generic.length];
    // System.arraycopy checks each entry against the ORDERS_POS component type and throws
    // ArrayStoreException for one of another type. The result is a separate array, so replacing
    // its entries does not change the parent's children.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountORDERS_POS() {
    // Counts the children of id 0 in the base class without building an array.
    return getSubElementCount(elemId_ORDERS_POS);
  }

  public ORDERS_POS getORDERS_POSAt(int index) {
    // Index-based access to the children of id 0; the cast throws ClassCastException for a child
    // that is not an ORDERS_POS.
    return (ORDERS_POS)_getSubElementAt(elemId_ORDERS_POS, index);
  }

  /**
   * Returns the value of the unique ORDERS_POS sub element, or null if it does not exist.
   */
  public String getValue_ORDERS_POS() throws XMLException {
    // ORDERS_POS may occur several times, yet this reads a single child through _getSubElement;
    // which one that is, is decided in the base class.
    ORDERS_POS subElem = (ORDERS_POS)_getSubElement(elemId_ORDERS_POS);
    // With no child the result is null, and getValue is never called.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ORDERS_POS sub element, or null if it does not exist.
   */
  public ORDERS_POS getORDERS_POS() throws XMLException {
    // Same lookup as getValue_ORDERS_POS, but it returns the element itself instead of its value.
    return (ORDERS_POS)_getSubElement(elemId_ORDERS_POS);
  }

  /**
   * Marks the sub element ORDERS_POS as pageable or not pageable (for all ORDERS elements).
   */
  public static void setPageable_ORDERS_POS(boolean pageable) {
    // Rebinds the static array with id 0 added or removed via the inherited addInt and removeInt.
    // The setting therefore applies to every ORDERS instance, existing or new, from the next
    // getPagedElementIds call on.
    pagedElementIds = (pageable) ? addInt(elemId_ORDERS_POS, pagedElementIds)
        : removeInt(elemId_ORDERS_POS, pagedElementIds);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * After setElementHandler, at most one of the two handler fields is non-null; the getter and
   * both hooks depend on that.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // Prefers the typed handler and otherwise returns the generic one, which may be null.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // instanceof is false for null, so passing null clears both fields. An ECOUNT_Handler goes
    // only into the typed field so the hooks can call its ORDERS-specific methods.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * Hook for the attributes event. It calls handle_ORDERS_Attributes on an ECOUNT_Handler, or
   * handleElementAttributes on a generic handler, and does nothing when neither is set.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_ORDERS_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * The element-complete event uses the same precedence: handle_ORDERS on an ECOUNT_Handler is
   * called instead of the generic handleElement.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_ORDERS(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // These assignments run only if the handler call above returned normally; an exception from it
    // leaves both references set.
    handler = null;
  }

  /**
   * Starts null, so no child type is paged until setPageable_ORDERS_POS(true) adds id 0. Being
   * static, it is one setting for the whole class.
   */
  private static int[] pagedElementIds = null;

  /**
   * Gives the base class the current static array, which is either null or the result of the last
   * addInt or removeInt call.
   */
  protected int[] getPagedElementIds() { return pagedElementIds; }
}
