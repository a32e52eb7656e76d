/*
 * Models one UTM_ZAEHLPUNKT_DATEN element as a text-only element with 110 optional attributes and
 * no declared child elements, built on the behaviour inherited from Abstract_ECOUNT_Element. Three
 * static tables describe the element: integer attribute ids, the attDefs definitions and the
 * attFormatters formatters. All three follow one order, so an id indexes both arrays, and the
 * typed getters and setters only pass those ids to the inherited _getAttribute and _setAttribute.
 * A handler copied from the parent at construction, or set later, is called from
 * _attributesComplete and from _elementComplete. An ECOUNT_Handler receives the callbacks named
 * for this element type, and any other ElementHandler receives the generic ones. _elementComplete
 * drops both handler references once it has dispatched.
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
 * Represents the XML element UTM_ZAEHLPUNKT_DATEN with the attributes TYP, LR, ZPT,
 * ZAEHLPUNKT_TYP, STEUERKANA_LBL, NUTZUNGSART, VERBRAUCHSART, WAERMENUTZUNG, ART_E_MOB,
 * ERZEUGUNGSART, SPEICHERART, KATEGORIE, INBETRIEBSETZUNG, EINORDNUNG, NENNLEISTUNG_AUFNAHME,
 * NENNLEISTUNG_ABGABE, SPEICHERKAPAZITAET, REFERENZ_STEUERBARE_RESSOURCE,
 * REFERENZ_VORGELAGERTE_MELO, ZUORDNUNGSREGEL_NZR, BILANZIERENDE_ENERGIEMENGE, BETRIEBSSITUATION,
 * ABWICKLUNGSMODELL, BETRIEBSZUSTAND, GAS_QUAL, PSEUDO, SPEZ_ARBEIT, ANG_ELEK_ARBEIT,
 * ANLAGEN_LEIST, JVP, KUNDEN_WERT, BIL_ENERGY, VORJ_VERBR_LIEF, ZMP_NB, ZMP_LF, ZMP_UENB, ZMP_MSB,
 * ZMP_MSB_ART, RFF_MALO, ZR_VERSION, REF_PROFIL, MAX_LEISTUNG_BISHER, PROZ_AN_ERZEUG,
 * STATUS_ERZEUG, STATUS_MANAG_PR, VERSORGUNGSART, ZAEHLPUNKT_TYP_BISHER, ZR_TYP_KAT, ZR_TYP,
 * SPE_ENT, SPE_MESSUNG, VERLUSTFAKTOR_TRAFO, MESSEINRICHTUNG_MALO, BILANZIERUNGS_WAHLRECHT,
 * BILANZIERUNGS_WAHLRECHT_GRUND, MUE_MALO, MUE_MELO, ART_ERZEUG, MST_ZUSATZ, MST_STR, MST_HNR,
 * MST_HNR2, MST_ORT, MST_ORT_TEIL, MST_PLZ, MST_LAND, VERWENDUNGSUMFANG, RGLZ, BLK, BIL_GEB,
 * BIL_AN, BIL_VON, MARKTGEBIET, VBA, SPE_UMSP, GAS_DRUCK, VERANTWORTLICHER,
 * AGG_VERANTWORTUNG_BISHER, PROGNOSE_GRDL, ZV, PROGNOSE_GRDL_BISHER, ZV_BISHER, HH_KUN, GRP_ZUORD,
 * VTR_STA, ZAHLER, NN_ABR_VARIANTE, NN_ABR_GRUNDLAGE, NN_ABR_SBM, VERG_EMPF,
 * BILDUNG_TRANCHEGROESSE, FOERDERUNGSLAND, MSB_MESS_ZV, ZMP_MSB_ALT, ZMP_GMSB, ZR_BEZEICHNUNG,
 * ZR_BEZUGSZEITRAUM, DATENSTATUS_ZR, AUSFALLARBEIT, DZUE_ANTEIL, DZUE_ANTEIL_BIL_BEGINN,
 * DZUE_ANTEIL_BIL_ENDE, BIL_BEGINN, BIL_ENDE, PROFILKLASSE, PROFILCODE, NA_LEISTUNG, STEUERKANAL,
 * REF_NELO, RFF_MELO.
 */
public class UTM_ZAEHLPUNKT_DATEN extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * An explicit serialVersionUID stops Java serialization from deriving one from the class shape;
   * changing the value makes instances serialized under the old value unreadable.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "UTM_ZAEHLPUNKT_DATEN";

  /**
   * getContentType returns this to the superclass; together with the empty elemDefs table, no
   * child element types are declared for this element.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  /**
   * getContentFormatter hands this to the superclass for the element's own text; it is the same
   * TEXT_FORMATTER object that every attribute entry in attFormatters uses.
   */
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_TYP = 0;
  /**
   * Each attName_ constant is the name argument of the AttributeDefinition2 at the same index in
   * attDefs, so renaming the string changes the name the definition carries, not only the Java
   * constant.
   */
  public static final String attName_TYP = "TYP";
  /**
   * Ids run consecutively from 0 with no gaps. For example, att_LR is 1, attDefs[1] is built from
   * attName_LR, and it uses attFormatters[1]; any renumbering has to be mirrored in both arrays.
   */
  public static final int att_LR = 1;
  public static final String attName_LR = "LR";
  public static final int att_ZPT = 2;
  public static final String attName_ZPT = "ZPT";
  /**
   * ZAEHLPUNKT_TYP is id 3, and ZAEHLPUNKT_TYP_BISHER is a separate attribute with id 46; they
   * share a name prefix but have their own definitions and their own storage slots.
   */
  public static final int att_ZAEHLPUNKT_TYP = 3;
  public static final String attName_ZAEHLPUNKT_TYP = "ZAEHLPUNKT_TYP";
  /**
   * STEUERKANA_LBL (id 4) and STEUERKANAL (id 107) are distinct attributes whose names differ by
   * only a few characters; code that picks one by id or accessor must not confuse them.
   */
  public static final int att_STEUERKANA_LBL = 4;
  public static final String attName_STEUERKANA_LBL = "STEUERKANA_LBL";
  public static final int att_NUTZUNGSART = 5;
  public static final String attName_NUTZUNGSART = "NUTZUNGSART";
  public static final int att_VERBRAUCHSART = 6;
  public static final String attName_VERBRAUCHSART = "VERBRAUCHSART";
  public static final int att_WAERMENUTZUNG = 7;
  public static final String attName_WAERMENUTZUNG = "WAERMENUTZUNG";
  public static final int att_ART_E_MOB = 8;
  public static final String attName_ART_E_MOB = "ART_E_MOB";
  public static final int att_ERZEUGUNGSART = 9;
  public static final String attName_ERZEUGUNGSART = "ERZEUGUNGSART";
  public static final int att_SPEICHERART = 10;
  public static final String attName_SPEICHERART = "SPEICHERART";
  public static final int att_KATEGORIE = 11;
  public static final String attName_KATEGORIE = "KATEGORIE";
  public static final int att_INBETRIEBSETZUNG = 12;
  public static final String attName_INBETRIEBSETZUNG = "INBETRIEBSETZUNG";
  public static final int att_EINORDNUNG = 13;
  public static final String attName_EINORDNUNG = "EINORDNUNG";
  /**
   * NENNLEISTUNG_AUFNAHME (14) and NENNLEISTUNG_ABGABE (15) are adjacent ids. Like every attribute
   * here, they are typed String and formatted as text, so this class does no numeric parsing or
   * range check on them.
   */
  public static final int att_NENNLEISTUNG_AUFNAHME = 14;
  public static final String attName_NENNLEISTUNG_AUFNAHME = "NENNLEISTUNG_AUFNAHME";
  public static final int att_NENNLEISTUNG_ABGABE = 15;
  public static final String attName_NENNLEISTUNG_ABGABE = "NENNLEISTUNG_ABGABE";
  public static final int att_SPEICHERKAPAZITAET = 16;
  public static final String attName_SPEICHERKAPAZITAET = "SPEICHERKAPAZITAET";
  public static final int att_REFERENZ_STEUERBARE_RESSOURCE = 17;
  public static final String attName_REFERENZ_STEUERBARE_RESSOURCE = "REFERENZ_STEUERBARE_RESSOURCE";
  public static final int att_REFERENZ_VORGELAGERTE_MELO = 18;
  public static final String attName_REFERENZ_VORGELAGERTE_MELO = "REFERENZ_VORGELAGERTE_MELO";
  public static final int att_ZUORDNUNGSREGEL_NZR = 19;
  public static final String attName_ZUORDNUNGSREGEL_NZR = "ZUORDNUNGSREGEL_NZR";
  /**
   * BILANZIERENDE_ENERGIEMENGE is id 20, while BIL_ENERGY further down is a separate attribute
   * with id 31; each has its own definition and accessor pair.
   */
  public static final int att_BILANZIERENDE_ENERGIEMENGE = 20;
  public static final String attName_BILANZIERENDE_ENERGIEMENGE = "BILANZIERENDE_ENERGIEMENGE";
  public static final int att_BETRIEBSSITUATION = 21;
  public static final String attName_BETRIEBSSITUATION = "BETRIEBSSITUATION";
  public static final int att_ABWICKLUNGSMODELL = 22;
  public static final String attName_ABWICKLUNGSMODELL = "ABWICKLUNGSMODELL";
  public static final int att_BETRIEBSZUSTAND = 23;
  public static final String attName_BETRIEBSZUSTAND = "BETRIEBSZUSTAND";
  public static final int att_GAS_QUAL = 24;
  public static final String attName_GAS_QUAL = "GAS_QUAL";
  public static final int att_PSEUDO = 25;
  public static final String attName_PSEUDO = "PSEUDO";
  public static final int att_SPEZ_ARBEIT = 26;
  public static final String attName_SPEZ_ARBEIT = "SPEZ_ARBEIT";
  public static final int att_ANG_ELEK_ARBEIT = 27;
  public static final String attName_ANG_ELEK_ARBEIT = "ANG_ELEK_ARBEIT";
  public static final int att_ANLAGEN_LEIST = 28;
  public static final String attName_ANLAGEN_LEIST = "ANLAGEN_LEIST";
  public static final int att_JVP = 29;
  public static final String attName_JVP = "JVP";
  public static final int att_KUNDEN_WERT = 30;
  public static final String attName_KUNDEN_WERT = "KUNDEN_WERT";
  /**
   * BIL_ENERGY (31) is distinct from BILANZIERENDE_ENERGIEMENGE (20). Ids follow declaration order
   * rather than any grouping by meaning, so related-looking names can be far apart.
   */
  public static final int att_BIL_ENERGY = 31;
  public static final String attName_BIL_ENERGY = "BIL_ENERGY";
  public static final int att_VORJ_VERBR_LIEF = 32;
  public static final String attName_VORJ_VERBR_LIEF = "VORJ_VERBR_LIEF";
  public static final int att_ZMP_NB = 33;
  public static final String attName_ZMP_NB = "ZMP_NB";
  public static final int att_ZMP_LF = 34;
  public static final String attName_ZMP_LF = "ZMP_LF";
  public static final int att_ZMP_UENB = 35;
  public static final String attName_ZMP_UENB = "ZMP_UENB";
  /**
   * ZMP_MSB (36) and ZMP_MSB_ART (37) are consecutive ids. ZMP_MSB_ALT (93), ZMP_GMSB (94) and
   * MSB_MESS_ZV (92) are separate attributes declared much later.
   */
  public static final int att_ZMP_MSB = 36;
  public static final String attName_ZMP_MSB = "ZMP_MSB";
  public static final int att_ZMP_MSB_ART = 37;
  public static final String attName_ZMP_MSB_ART = "ZMP_MSB_ART";
  public static final int att_RFF_MALO = 38;
  public static final String attName_RFF_MALO = "RFF_MALO";
  public static final int att_ZR_VERSION = 39;
  public static final String attName_ZR_VERSION = "ZR_VERSION";
  public static final int att_REF_PROFIL = 40;
  public static final String attName_REF_PROFIL = "REF_PROFIL";
  public static final int att_MAX_LEISTUNG_BISHER = 41;
  public static final String attName_MAX_LEISTUNG_BISHER = "MAX_LEISTUNG_BISHER";
  public static final int att_PROZ_AN_ERZEUG = 42;
  public static final String attName_PROZ_AN_ERZEUG = "PROZ_AN_ERZEUG";
  public static final int att_STATUS_ERZEUG = 43;
  public static final String attName_STATUS_ERZEUG = "STATUS_ERZEUG";
  public static final int att_STATUS_MANAG_PR = 44;
  public static final String attName_STATUS_MANAG_PR = "STATUS_MANAG_PR";
  public static final int att_VERSORGUNGSART = 45;
  public static final String attName_VERSORGUNGSART = "VERSORGUNGSART";
  public static final int att_ZAEHLPUNKT_TYP_BISHER = 46;
  public static final String attName_ZAEHLPUNKT_TYP_BISHER = "ZAEHLPUNKT_TYP_BISHER";
  /**
   * ZR_TYP_KAT (47) and ZR_TYP (48) are separate attributes. Other ZR_ attributes sit at 39
   * (ZR_VERSION) and at 95 to 97, so the ZR_ names do not form one contiguous block.
   */
  public static final int att_ZR_TYP_KAT = 47;
  public static final String attName_ZR_TYP_KAT = "ZR_TYP_KAT";
  public static final int att_ZR_TYP = 48;
  public static final String attName_ZR_TYP = "ZR_TYP";
  public static final int att_SPE_ENT = 49;
  public static final String attName_SPE_ENT = "SPE_ENT";
  public static final int att_SPE_MESSUNG = 50;
  public static final String attName_SPE_MESSUNG = "SPE_MESSUNG";
  public static final int att_VERLUSTFAKTOR_TRAFO = 51;
  public static final String attName_VERLUSTFAKTOR_TRAFO = "VERLUSTFAKTOR_TRAFO";
  public static final int att_MESSEINRICHTUNG_MALO = 52;
  public static final String attName_MESSEINRICHTUNG_MALO = "MESSEINRICHTUNG_MALO";
  public static final int att_BILANZIERUNGS_WAHLRECHT = 53;
  public static final String attName_BILANZIERUNGS_WAHLRECHT = "BILANZIERUNGS_WAHLRECHT";
  public static final int att_BILANZIERUNGS_WAHLRECHT_GRUND = 54;
  public static final String attName_BILANZIERUNGS_WAHLRECHT_GRUND = "BILANZIERUNGS_WAHLRECHT_GRUND";
  public static final int att_MUE_MALO = 55;
  public static final String attName_MUE_MALO = "MUE_MALO";
  public static final int att_MUE_MELO = 56;
  public static final String attName_MUE_MELO = "MUE_MELO";
  public static final int att_ART_ERZEUG = 57;
  public static final String attName_ART_ERZEUG = "ART_ERZEUG";
  /**
   * MST_ZUSATZ through MST_LAND occupy the contiguous ids 58 to 65, eight attributes in a row;
   * inserting a new one inside this run would shift every later id.
   */
  public static final int att_MST_ZUSATZ = 58;
  public static final String attName_MST_ZUSATZ = "MST_ZUSATZ";
  public static final int att_MST_STR = 59;
  public static final String attName_MST_STR = "MST_STR";
  public static final int att_MST_HNR = 60;
  public static final String attName_MST_HNR = "MST_HNR";
  public static final int att_MST_HNR2 = 61;
  public static final String attName_MST_HNR2 = "MST_HNR2";
  public static final int att_MST_ORT = 62;
  public static final String attName_MST_ORT = "MST_ORT";
  public static final int att_MST_ORT_TEIL = 63;
  public static final String attName_MST_ORT_TEIL = "MST_ORT_TEIL";
  public static final int att_MST_PLZ = 64;
  public static final String attName_MST_PLZ = "MST_PLZ";
  public static final int att_MST_LAND = 65;
  public static final String attName_MST_LAND = "MST_LAND";
  public static final int att_VERWENDUNGSUMFANG = 66;
  public static final String attName_VERWENDUNGSUMFANG = "VERWENDUNGSUMFANG";
  public static final int att_RGLZ = 67;
  public static final String attName_RGLZ = "RGLZ";
  public static final int att_BLK = 68;
  public static final String attName_BLK = "BLK";
  public static final int att_BIL_GEB = 69;
  public static final String attName_BIL_GEB = "BIL_GEB";
  public static final int att_BIL_AN = 70;
  public static final String attName_BIL_AN = "BIL_AN";
  public static final int att_BIL_VON = 71;
  public static final String attName_BIL_VON = "BIL_VON";
  public static final int att_MARKTGEBIET = 72;
  public static final String attName_MARKTGEBIET = "MARKTGEBIET";
  public static final int att_VBA = 73;
  public static final String attName_VBA = "VBA";
  public static final int att_SPE_UMSP = 74;
  public static final String attName_SPE_UMSP = "SPE_UMSP";
  public static final int att_GAS_DRUCK = 75;
  public static final String attName_GAS_DRUCK = "GAS_DRUCK";
  public static final int att_VERANTWORTLICHER = 76;
  public static final String attName_VERANTWORTLICHER = "VERANTWORTLICHER";
  public static final int att_AGG_VERANTWORTUNG_BISHER = 77;
  public static final String attName_AGG_VERANTWORTUNG_BISHER = "AGG_VERANTWORTUNG_BISHER";
  /**
   * PROGNOSE_GRDL (78) and ZV (79) are followed by PROGNOSE_GRDL_BISHER (80) and ZV_BISHER (81),
   * so the two _BISHER variants are interleaved with their base names rather than placed directly
   * after them.
   */
  public static final int att_PROGNOSE_GRDL = 78;
  public static final String attName_PROGNOSE_GRDL = "PROGNOSE_GRDL";
  public static final int att_ZV = 79;
  public static final String attName_ZV = "ZV";
  public static final int att_PROGNOSE_GRDL_BISHER = 80;
  public static final String attName_PROGNOSE_GRDL_BISHER = "PROGNOSE_GRDL_BISHER";
  public static final int att_ZV_BISHER = 81;
  public static final String attName_ZV_BISHER = "ZV_BISHER";
  public static final int att_HH_KUN = 82;
  public static final String attName_HH_KUN = "HH_KUN";
  public static final int att_GRP_ZUORD = 83;
  public static final String attName_GRP_ZUORD = "GRP_ZUORD";
  public static final int att_VTR_STA = 84;
  public static final String attName_VTR_STA = "VTR_STA";
  public static final int att_ZAHLER = 85;
  public static final String attName_ZAHLER = "ZAHLER";
  /**
   * NN_ABR_VARIANTE, NN_ABR_GRUNDLAGE and NN_ABR_SBM take the consecutive ids 86, 87 and 88.
   */
  public static final int att_NN_ABR_VARIANTE = 86;
  public static final String attName_NN_ABR_VARIANTE = "NN_ABR_VARIANTE";
  public static final int att_NN_ABR_GRUNDLAGE = 87;
  public static final String attName_NN_ABR_GRUNDLAGE = "NN_ABR_GRUNDLAGE";
  public static final int att_NN_ABR_SBM = 88;
  public static final String attName_NN_ABR_SBM = "NN_ABR_SBM";
  public static final int att_VERG_EMPF = 89;
  public static final String attName_VERG_EMPF = "VERG_EMPF";
  public static final int att_BILDUNG_TRANCHEGROESSE = 90;
  public static final String attName_BILDUNG_TRANCHEGROESSE = "BILDUNG_TRANCHEGROESSE";
  public static final int att_FOERDERUNGSLAND = 91;
  public static final String attName_FOERDERUNGSLAND = "FOERDERUNGSLAND";
  public static final int att_MSB_MESS_ZV = 92;
  public static final String attName_MSB_MESS_ZV = "MSB_MESS_ZV";
  /**
   * ZMP_MSB_ALT (93) is a separate attribute from ZMP_MSB (36); setting one leaves the other
   * untouched, because each id selects its own definition.
   */
  public static final int att_ZMP_MSB_ALT = 93;
  public static final String attName_ZMP_MSB_ALT = "ZMP_MSB_ALT";
  public static final int att_ZMP_GMSB = 94;
  public static final String attName_ZMP_GMSB = "ZMP_GMSB";
  public static final int att_ZR_BEZEICHNUNG = 95;
  public static final String attName_ZR_BEZEICHNUNG = "ZR_BEZEICHNUNG";
  public static final int att_ZR_BEZUGSZEITRAUM = 96;
  public static final String attName_ZR_BEZUGSZEITRAUM = "ZR_BEZUGSZEITRAUM";
  public static final int att_DATENSTATUS_ZR = 97;
  public static final String attName_DATENSTATUS_ZR = "DATENSTATUS_ZR";
  public static final int att_AUSFALLARBEIT = 98;
  public static final String attName_AUSFALLARBEIT = "AUSFALLARBEIT";
  public static final int att_DZUE_ANTEIL = 99;
  public static final String attName_DZUE_ANTEIL = "DZUE_ANTEIL";
  public static final int att_DZUE_ANTEIL_BIL_BEGINN = 100;
  public static final String attName_DZUE_ANTEIL_BIL_BEGINN = "DZUE_ANTEIL_BIL_BEGINN";
  public static final int att_DZUE_ANTEIL_BIL_ENDE = 101;
  public static final String attName_DZUE_ANTEIL_BIL_ENDE = "DZUE_ANTEIL_BIL_ENDE";
  /**
   * BIL_BEGINN (102) and BIL_ENDE (103) are distinct from DZUE_ANTEIL_BIL_BEGINN (100) and
   * DZUE_ANTEIL_BIL_ENDE (101), even though the names end alike.
   */
  public static final int att_BIL_BEGINN = 102;
  public static final String attName_BIL_BEGINN = "BIL_BEGINN";
  public static final int att_BIL_ENDE = 103;
  public static final String attName_BIL_ENDE = "BIL_ENDE";
  public static final int att_PROFILKLASSE = 104;
  public static final String attName_PROFILKLASSE = "PROFILKLASSE";
  public static final int att_PROFILCODE = 105;
  public static final String attName_PROFILCODE = "PROFILCODE";
  public static final int att_NA_LEISTUNG = 106;
  public static final String attName_NA_LEISTUNG = "NA_LEISTUNG";
  /**
   * STEUERKANAL is id 107 and is a different attribute from STEUERKANA_LBL, which is id 4.
   */
  public static final int att_STEUERKANAL = 107;
  public static final String attName_STEUERKANAL = "STEUERKANAL";
  /**
   * REF_NELO (108) is one of several reference-like names, alongside RFF_MELO (109), RFF_MALO (38)
   * and REFERENZ_VORGELAGERTE_MELO (18); each has its own id and accessors.
   */
  public static final int att_REF_NELO = 108;
  public static final String attName_REF_NELO = "REF_NELO";
  /**
   * This is the last id, 109, so attDefs and attFormatters must each hold 110 entries. A new
   * attribute appended after this one would take id 110 and need one new entry at the end of each
   * array, in this order.
   */
  public static final int att_RFF_MELO = 109;
  public static final String attName_RFF_MELO = "RFF_MELO";

  /**
   * Holds one formatter per attribute in id order, and every entry is
   * IDataFormatter.TEXT_FORMATTER. Because static initializers run in textual order and attDefs
   * reads entries from this array by index, the array must stay declared above attDefs.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// TYP
    IDataFormatter.TEXT_FORMATTER,// LR
    IDataFormatter.TEXT_FORMATTER,// ZPT
    IDataFormatter.TEXT_FORMATTER,// ZAEHLPUNKT_TYP
    IDataFormatter.TEXT_FORMATTER,// STEUERKANA_LBL
    IDataFormatter.TEXT_FORMATTER,// NUTZUNGSART
    IDataFormatter.TEXT_FORMATTER,// VERBRAUCHSART
    IDataFormatter.TEXT_FORMATTER,// WAERMENUTZUNG
    IDataFormatter.TEXT_FORMATTER,// ART_E_MOB
    IDataFormatter.TEXT_FORMATTER,// ERZEUGUNGSART
    IDataFormatter.TEXT_FORMATTER,// SPEICHERART
    IDataFormatter.TEXT_FORMATTER,// KATEGORIE
    IDataFormatter.TEXT_FORMATTER,// INBETRIEBSETZUNG
    IDataFormatter.TEXT_FORMATTER,// EINORDNUNG
    IDataFormatter.TEXT_FORMATTER,// NENNLEISTUNG_AUFNAHME
    IDataFormatter.TEXT_FORMATTER,// NENNLEISTUNG_ABGABE
    IDataFormatter.TEXT_FORMATTER,// SPEICHERKAPAZITAET
    IDataFormatter.TEXT_FORMATTER,// REFERENZ_STEUERBARE_RESSOURCE
    IDataFormatter.TEXT_FORMATTER,// REFERENZ_VORGELAGERTE_MELO
    IDataFormatter.TEXT_FORMATTER,// ZUORDNUNGSREGEL_NZR
    IDataFormatter.TEXT_FORMATTER,// BILANZIERENDE_ENERGIEMENGE
    IDataFormatter.TEXT_FORMATTER,// BETRIEBSSITUATION
    IDataFormatter.TEXT_FORMATTER,// ABWICKLUNGSMODELL
    IDataFormatter.TEXT_FORMATTER,// BETRIEBSZUSTAND
    IDataFormatter.TEXT_FORMATTER,// GAS_QUAL
    IDataFormatter.TEXT_FORMATTER,// PSEUDO
    IDataFormatter.TEXT_FORMATTER,// SPEZ_ARBEIT
    IDataFormatter.TEXT_FORMATTER,// ANG_ELEK_ARBEIT
    IDataFormatter.TEXT_FORMATTER,// ANLAGEN_LEIST
    IDataFormatter.TEXT_FORMATTER,// JVP
    IDataFormatter.TEXT_FORMATTER,// KUNDEN_WERT
    IDataFormatter.TEXT_FORMATTER,// BIL_ENERGY
    IDataFormatter.TEXT_FORMATTER,// VORJ_VERBR_LIEF
    IDataFormatter.TEXT_FORMATTER,// ZMP_NB
    IDataFormatter.TEXT_FORMATTER,// ZMP_LF
    IDataFormatter.TEXT_FORMATTER,// ZMP_UENB
    IDataFormatter.TEXT_FORMATTER,// ZMP_MSB
    IDataFormatter.TEXT_FORMATTER,// ZMP_MSB_ART
    IDataFormatter.TEXT_FORMATTER,// RFF_MALO
    IDataFormatter.TEXT_FORMATTER,// ZR_VERSION
    IDataFormatter.TEXT_FORMATTER,// REF_PROFIL
    IDataFormatter.TEXT_FORMATTER,// MAX_LEISTUNG_BISHER
    IDataFormatter.TEXT_FORMATTER,// PROZ_AN_ERZEUG
    IDataFormatter.TEXT_FORMATTER,// STATUS_ERZEUG
    IDataFormatter.TEXT_FORMATTER,// STATUS_MANAG_PR
    IDataFormatter.TEXT_FORMATTER,// VERSORGUNGSART
    IDataFormatter.TEXT_FORMATTER,// ZAEHLPUNKT_TYP_BISHER
    IDataFormatter.TEXT_FORMATTER,// ZR_TYP_KAT
    IDataFormatter.TEXT_FORMATTER,// ZR_TYP
    IDataFormatter.TEXT_FORMATTER,// SPE_ENT
    IDataFormatter.TEXT_FORMATTER,// SPE_MESSUNG
    IDataFormatter.TEXT_FORMATTER,// VERLUSTFAKTOR_TRAFO
    IDataFormatter.TEXT_FORMATTER,// MESSEINRICHTUNG_MALO
    IDataFormatter.TEXT_FORMATTER,// BILANZIERUNGS_WAHLRECHT
    IDataFormatter.TEXT_FORMATTER,// BILANZIERUNGS_WAHLRECHT_GRUND
    IDataFormatter.TEXT_FORMATTER,// MUE_MALO
    IDataFormatter.TEXT_FORMATTER,// MUE_MELO
    IDataFormatter.TEXT_FORMATTER,// ART_ERZEUG
    IDataFormatter.TEXT_FORMATTER,// MST_ZUSATZ
    IDataFormatter.TEXT_FORMATTER,// MST_STR
    IDataFormatter.TEXT_FORMATTER,// MST_HNR
    IDataFormatter.TEXT_FORMATTER,// MST_HNR2
    IDataFormatter.TEXT_FORMATTER,// MST_ORT
    IDataFormatter.TEXT_FORMATTER,// MST_ORT_TEIL
    IDataFormatter.TEXT_FORMATTER,// MST_PLZ
    IDataFormatter.TEXT_FORMATTER,// MST_LAND
    IDataFormatter.TEXT_FORMATTER,// VERWENDUNGSUMFANG
    IDataFormatter.TEXT_FORMATTER,// RGLZ
    IDataFormatter.TEXT_FORMATTER,// BLK
    IDataFormatter.TEXT_FORMATTER,// BIL_GEB
    IDataFormatter.TEXT_FORMATTER,// BIL_AN
    IDataFormatter.TEXT_FORMATTER,// BIL_VON
    IDataFormatter.TEXT_FORMATTER,// MARKTGEBIET
    IDataFormatter.TEXT_FORMATTER,// VBA
    IDataFormatter.TEXT_FORMATTER,// SPE_UMSP
    IDataFormatter.TEXT_FORMATTER,// GAS_DRUCK
    IDataFormatter.TEXT_FORMATTER,// VERANTWORTLICHER
    IDataFormatter.TEXT_FORMATTER,// AGG_VERANTWORTUNG_BISHER
    IDataFormatter.TEXT_FORMATTER,// PROGNOSE_GRDL
    IDataFormatter.TEXT_FORMATTER,// ZV
    IDataFormatter.TEXT_FORMATTER,// PROGNOSE_GRDL_BISHER
    IDataFormatter.TEXT_FORMATTER,// ZV_BISHER
    IDataFormatter.TEXT_FORMATTER,// HH_KUN
    IDataFormatter.TEXT_FORMATTER,// GRP_ZUORD
    IDataFormatter.TEXT_FORMATTER,// VTR_STA
    IDataFormatter.TEXT_FORMATTER,// ZAHLER
    IDataFormatter.TEXT_FORMATTER,// NN_ABR_VARIANTE
    IDataFormatter.TEXT_FORMATTER,// NN_ABR_GRUNDLAGE
    IDataFormatter.TEXT_FORMATTER,// NN_ABR_SBM
    IDataFormatter.TEXT_FORMATTER,// VERG_EMPF
    IDataFormatter.TEXT_FORMATTER,// BILDUNG_TRANCHEGROESSE
    IDataFormatter.TEXT_FORMATTER,// FOERDERUNGSLAND
    IDataFormatter.TEXT_FORMATTER,// MSB_MESS_ZV
    IDataFormatter.TEXT_FORMATTER,// ZMP_MSB_ALT
    IDataFormatter.TEXT_FORMATTER,// ZMP_GMSB
    IDataFormatter.TEXT_FORMATTER,// ZR_BEZEICHNUNG
    IDataFormatter.TEXT_FORMATTER,// ZR_BEZUGSZEITRAUM
    IDataFormatter.TEXT_FORMATTER,// DATENSTATUS_ZR
    IDataFormatter.TEXT_FORMATTER,// AUSFALLARBEIT
    IDataFormatter.TEXT_FORMATTER,// DZUE_ANTEIL
    IDataFormatter.TEXT_FORMATTER,// DZUE_ANTEIL_BIL_BEGINN
    IDataFormatter.TEXT_FORMATTER,// DZUE_ANTEIL_BIL_ENDE
    IDataFormatter.TEXT_FORMATTER,// BIL_BEGINN
    IDataFormatter.TEXT_FORMATTER,// BIL_ENDE
    IDataFormatter.TEXT_FORMATTER,// PROFILKLASSE
    IDataFormatter.TEXT_FORMATTER,// PROFILCODE
    IDataFormatter.TEXT_FORMATTER,// NA_LEISTUNG
    IDataFormatter.TEXT_FORMATTER,// STEUERKANAL
    IDataFormatter.TEXT_FORMATTER,// REF_NELO
    IDataFormatter.TEXT_FORMATTER,// RFF_MELO
  };

  /**
   * Every definition uses AttributeDefinition.USE_OPTIONAL, so no attribute is marked required.
   * Position equals id: index 38 pairs attName_RFF_MALO with attFormatters[38], matching
   * att_RFF_MALO = 38. Reordering entries without renumbering the att_ constants would make the
   * typed accessors address a different attribute.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_LR, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_ZPT, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_ZAEHLPUNKT_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_STEUERKANA_LBL, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_NUTZUNGSART, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_VERBRAUCHSART, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_WAERMENUTZUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_ART_E_MOB, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_ERZEUGUNGSART, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_SPEICHERART, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_KATEGORIE, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_INBETRIEBSETZUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_EINORDNUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_NENNLEISTUNG_AUFNAHME, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_NENNLEISTUNG_ABGABE, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_SPEICHERKAPAZITAET, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_REFERENZ_STEUERBARE_RESSOURCE, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_REFERENZ_VORGELAGERTE_MELO, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_ZUORDNUNGSREGEL_NZR, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_BILANZIERENDE_ENERGIEMENGE, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
    new AttributeDefinition2(attName_BETRIEBSSITUATION, AttributeDefinition.USE_OPTIONAL, attFormatters[21]),
    new AttributeDefinition2(attName_ABWICKLUNGSMODELL, AttributeDefinition.USE_OPTIONAL, attFormatters[22]),
    new AttributeDefinition2(attName_BETRIEBSZUSTAND, AttributeDefinition.USE_OPTIONAL, attFormatters[23]),
    new AttributeDefinition2(attName_GAS_QUAL, AttributeDefinition.USE_OPTIONAL, attFormatters[24]),
    new AttributeDefinition2(attName_PSEUDO, AttributeDefinition.USE_OPTIONAL, attFormatters[25]),
    new AttributeDefinition2(attName_SPEZ_ARBEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[26]),
    new AttributeDefinition2(attName_ANG_ELEK_ARBEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[27]),
    new AttributeDefinition2(attName_ANLAGEN_LEIST, AttributeDefinition.USE_OPTIONAL, attFormatters[28]),
    new AttributeDefinition2(attName_JVP, AttributeDefinition.USE_OPTIONAL, attFormatters[29]),
    new AttributeDefinition2(attName_KUNDEN_WERT, AttributeDefinition.USE_OPTIONAL, attFormatters[30]),
    new AttributeDefinition2(attName_BIL_ENERGY, AttributeDefinition.USE_OPTIONAL, attFormatters[31]),
    new AttributeDefinition2(attName_VORJ_VERBR_LIEF, AttributeDefinition.USE_OPTIONAL, attFormatters[32]),
    new AttributeDefinition2(attName_ZMP_NB, AttributeDefinition.USE_OPTIONAL, attFormatters[33]),
    new AttributeDefinition2(attName_ZMP_LF, AttributeDefinition.USE_OPTIONAL, attFormatters[34]),
    new AttributeDefinition2(attName_ZMP_UENB, AttributeDefinition.USE_OPTIONAL, attFormatters[35]),
    new AttributeDefinition2(attName_ZMP_MSB, AttributeDefinition.USE_OPTIONAL, attFormatters[36]),
    new AttributeDefinition2(attName_ZMP_MSB_ART, AttributeDefinition.USE_OPTIONAL, attFormatters[37]),
    new AttributeDefinition2(attName_RFF_MALO, AttributeDefinition.USE_OPTIONAL, attFormatters[38]),
    new AttributeDefinition2(attName_ZR_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[39]),
    new AttributeDefinition2(attName_REF_PROFIL, AttributeDefinition.USE_OPTIONAL, attFormatters[40]),
    new AttributeDefinition2(attName_MAX_LEISTUNG_BISHER, AttributeDefinition.USE_OPTIONAL, attFormatters[41]),
    new AttributeDefinition2(attName_PROZ_AN_ERZEUG, AttributeDefinition.USE_OPTIONAL, attFormatters[42]),
    new AttributeDefinition2(attName_STATUS_ERZEUG, AttributeDefinition.USE_OPTIONAL, attFormatters[43]),
    new AttributeDefinition2(attName_STATUS_MANAG_PR, AttributeDefinition.USE_OPTIONAL, attFormatters[44]),
    new AttributeDefinition2(attName_VERSORGUNGSART, AttributeDefinition.USE_OPTIONAL, attFormatters[45]),
    new AttributeDefinition2(attName_ZAEHLPUNKT_TYP_BISHER, AttributeDefinition.USE_OPTIONAL, attFormatters[46]),
    new AttributeDefinition2(attName_ZR_TYP_KAT, AttributeDefinition.USE_OPTIONAL, attFormatters[47]),
    new AttributeDefinition2(attName_ZR_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[48]),
    new AttributeDefinition2(attName_SPE_ENT, AttributeDefinition.USE_OPTIONAL, attFormatters[49]),
    new AttributeDefinition2(attName_SPE_MESSUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[50]),
    new AttributeDefinition2(attName_VERLUSTFAKTOR_TRAFO, AttributeDefinition.USE_OPTIONAL, attFormatters[51]),
    new AttributeDefinition2(attName_MESSEINRICHTUNG_MALO, AttributeDefinition.USE_OPTIONAL, attFormatters[52]),
    new AttributeDefinition2(attName_BILANZIERUNGS_WAHLRECHT, AttributeDefinition.USE_OPTIONAL, attFormatters[53]),
    new AttributeDefinition2(attName_BILANZIERUNGS_WAHLRECHT_GRUND, AttributeDefinition.USE_OPTIONAL, attFormatters[54]),
    new AttributeDefinition2(attName_MUE_MALO, AttributeDefinition.USE_OPTIONAL, attFormatters[55]),
    new AttributeDefinition2(attName_MUE_MELO, AttributeDefinition.USE_OPTIONAL, attFormatters[56]),
    new AttributeDefinition2(attName_ART_ERZEUG, AttributeDefinition.USE_OPTIONAL, attFormatters[57]),
    new AttributeDefinition2(attName_MST_ZUSATZ, AttributeDefinition.USE_OPTIONAL, attFormatters[58]),
    new AttributeDefinition2(attName_MST_STR, AttributeDefinition.USE_OPTIONAL, attFormatters[59]),
    new AttributeDefinition2(attName_MST_HNR, AttributeDefinition.USE_OPTIONAL, attFormatters[60]),
    new AttributeDefinition2(attName_MST_HNR2, AttributeDefinition.USE_OPTIONAL, attFormatters[61]),
    new AttributeDefinition2(attName_MST_ORT, AttributeDefinition.USE_OPTIONAL, attFormatters[62]),
    new AttributeDefinition2(attName_MST_ORT_TEIL, AttributeDefinition.USE_OPTIONAL, attFormatters[63]),
    new AttributeDefinition2(attName_MST_PLZ, AttributeDefinition.USE_OPTIONAL, attFormatters[64]),
    new AttributeDefinition2(attName_MST_LAND, AttributeDefinition.USE_OPTIONAL, attFormatters[65]),
    new AttributeDefinition2(attName_VERWENDUNGSUMFANG, AttributeDefinition.USE_OPTIONAL, attFormatters[66]),
    new AttributeDefinition2(attName_RGLZ, AttributeDefinition.USE_OPTIONAL, attFormatters[67]),
    new AttributeDefinition2(attName_BLK, AttributeDefinition.USE_OPTIONAL, attFormatters[68]),
    new AttributeDefinition2(attName_BIL_GEB, AttributeDefinition.USE_OPTIONAL, attFormatters[69]),
    new AttributeDefinition2(attName_BIL_AN, AttributeDefinition.USE_OPTIONAL, attFormatters[70]),
    new AttributeDefinition2(attName_BIL_VON, AttributeDefinition.USE_OPTIONAL, attFormatters[71]),
    new AttributeDefinition2(attName_MARKTGEBIET, AttributeDefinition.USE_OPTIONAL, attFormatters[72]),
    new AttributeDefinition2(attName_VBA, AttributeDefinition.USE_OPTIONAL, attFormatters[73]),
    new AttributeDefinition2(attName_SPE_UMSP, AttributeDefinition.USE_OPTIONAL, attFormatters[74]),
    new AttributeDefinition2(attName_GAS_DRUCK, AttributeDefinition.USE_OPTIONAL, attFormatters[75]),
    new AttributeDefinition2(attName_VERANTWORTLICHER, AttributeDefinition.USE_OPTIONAL, attFormatters[76]),
    new AttributeDefinition2(attName_AGG_VERANTWORTUNG_BISHER, AttributeDefinition.USE_OPTIONAL, attFormatters[77]),
    new AttributeDefinition2(attName_PROGNOSE_GRDL, AttributeDefinition.USE_OPTIONAL, attFormatters[78]),
    new AttributeDefinition2(attName_ZV, AttributeDefinition.USE_OPTIONAL, attFormatters[79]),
    new AttributeDefinition2(attName_PROGNOSE_GRDL_BISHER, AttributeDefinition.USE_OPTIONAL, attFormatters[80]),
    new AttributeDefinition2(attName_ZV_BISHER, AttributeDefinition.USE_OPTIONAL, attFormatters[81]),
    new AttributeDefinition2(attName_HH_KUN, AttributeDefinition.USE_OPTIONAL, attFormatters[82]),
    new AttributeDefinition2(attName_GRP_ZUORD, AttributeDefinition.USE_OPTIONAL, attFormatters[83]),
    new AttributeDefinition2(attName_VTR_STA, AttributeDefinition.USE_OPTIONAL, attFormatters[84]),
    new AttributeDefinition2(attName_ZAHLER, AttributeDefinition.USE_OPTIONAL, attFormatters[85]),
    new AttributeDefinition2(attName_NN_ABR_VARIANTE, AttributeDefinition.USE_OPTIONAL, attFormatters[86]),
    new AttributeDefinition2(attName_NN_ABR_GRUNDLAGE, AttributeDefinition.USE_OPTIONAL, attFormatters[87]),
    new AttributeDefinition2(attName_NN_ABR_SBM, AttributeDefinition.USE_OPTIONAL, attFormatters[88]),
    new AttributeDefinition2(attName_VERG_EMPF, AttributeDefinition.USE_OPTIONAL, attFormatters[89]),
    new AttributeDefinition2(attName_BILDUNG_TRANCHEGROESSE, AttributeDefinition.USE_OPTIONAL, attFormatters[90]),
    new AttributeDefinition2(attName_FOERDERUNGSLAND, AttributeDefinition.USE_OPTIONAL, attFormatters[91]),
    new AttributeDefinition2(attName_MSB_MESS_ZV, AttributeDefinition.USE_OPTIONAL, attFormatters[92]),
    new AttributeDefinition2(attName_ZMP_MSB_ALT, AttributeDefinition.USE_OPTIONAL, attFormatters[93]),
    new AttributeDefinition2(attName_ZMP_GMSB, AttributeDefinition.USE_OPTIONAL, attFormatters[94]),
    new AttributeDefinition2(attName_ZR_BEZEICHNUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[95]),
    new AttributeDefinition2(attName_ZR_BEZUGSZEITRAUM, AttributeDefinition.USE_OPTIONAL, attFormatters[96]),
    new AttributeDefinition2(attName_DATENSTATUS_ZR, AttributeDefinition.USE_OPTIONAL, attFormatters[97]),
    new AttributeDefinition2(attName_AUSFALLARBEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[98]),
    new AttributeDefinition2(attName_DZUE_ANTEIL, AttributeDefinition.USE_OPTIONAL, attFormatters[99]),
    new AttributeDefinition2(attName_DZUE_ANTEIL_BIL_BEGINN, AttributeDefinition.USE_OPTIONAL, attFormatters[100]),
    new AttributeDefinition2(attName_DZUE_ANTEIL_BIL_ENDE, AttributeDefinition.USE_OPTIONAL, attFormatters[101]),
    new AttributeDefinition2(attName_BIL_BEGINN, AttributeDefinition.USE_OPTIONAL, attFormatters[102]),
    new AttributeDefinition2(attName_BIL_ENDE, AttributeDefinition.USE_OPTIONAL, attFormatters[103]),
    new AttributeDefinition2(attName_PROFILKLASSE, AttributeDefinition.USE_OPTIONAL, attFormatters[104]),
    new AttributeDefinition2(attName_PROFILCODE, AttributeDefinition.USE_OPTIONAL, attFormatters[105]),
    new AttributeDefinition2(attName_NA_LEISTUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[106]),
    new AttributeDefinition2(attName_STEUERKANAL, AttributeDefinition.USE_OPTIONAL, attFormatters[107]),
    new AttributeDefinition2(attName_REF_NELO, AttributeDefinition.USE_OPTIONAL, attFormatters[108]),
    new AttributeDefinition2(attName_RFF_MELO, AttributeDefinition.USE_OPTIONAL, attFormatters[109]),
  };

  /**
   * Declares no child element definitions; getElementDefs returns this empty array to the
   * superclass.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public UTM_ZAEHLPUNKT_DATEN() {
    // Chains to the Element-parent constructor with a null parent. That leads to the full
    // constructor with a null parent and a null factory, so no handler is inherited.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public UTM_ZAEHLPUNKT_DATEN(Element parent) {
    // A null parent passes the cast to ECOUNT_Element. A non-null Element that does not implement
    // ECOUNT_Element throws ClassCastException here. On this path the element factory is always
    // null.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public UTM_ZAEHLPUNKT_DATEN(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // The superclass receives the parent, the ECOUNT_ElementType.UTM_ZAEHLPUNKT_DATEN type and the
    // factory, which is null when one of the shorter constructors is used. The instance
    // initializers of the two handler fields run after this call returns, so a handler has to be
    // installed afterwards, as the next lines do.
    super(parent, ECOUNT_ElementType.UTM_ZAEHLPUNKT_DATEN, elemFactory);
    // Handler inheritance happens once, at construction: a handler set on the parent later does
    // not reach this element. With no parent, both handler fields keep their null defaults.
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      // Checking for a null handler only avoids a redundant call; setElementHandler(null) would
      // leave both fields null as well.
      if(h != null) {
        // Routing through setElementHandler means an ECOUNT_Handler from the parent lands in
        // ecount_Handler and enables the type-specific callbacks, while any other handler lands in
        // handler.
        setElementHandler(h);
      }
    }
  }

  /**
   * Returns the constant myName, whatever the instance's parent or attribute values.
   */
  public String getTypeName() { return myName; }

  /**
   * This group of accessors returns the shared static tables themselves, not copies, so all
   * instances of this class share one set of definitions and formatters.
   */
  protected CONTENT_TYPE getContentType() { return contentType; }

  /**
   * Applies to the element's text content only; the attribute formatters come from
   * getAttributeFormatters.
   */
  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  /**
   * The definitions returned here were built from the same formatter objects that
   * getAttributeFormatters returns, index for index.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  /**
   * Returns the empty elemDefs array; no child element types are declared.
   */
  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  /**
   * Indexed by the same attribute ids as getAttributeDefs, so entry n is the formatter for the
   * attribute with id n.
   */
  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_TYP() {
    // Static and final, so it can be called without an instance and no subclass can hide it.
    // Returns 0, the same value as att_TYP, for callers that address attributes by id rather than
    // by name string.
    return att_TYP;
  }

  /**
   * Returns the value of attribute TYP.
   */
  public String getAtt_TYP() { return _getAttribute(att_TYP); }

  /**
   * Passes id 0 and the value to the inherited _setAttribute. Like every setter here, it declares
   * ElementFormatException, so callers must catch the exception or propagate it.
   */
  public void setAtt_TYP(String value) throws ElementFormatException {
    _setAttribute(att_TYP, value);
  }

  public static final int getAttId_LR() {
    return att_LR;
  }

  /**
   * Returns the value of attribute LR.
   */
  public String getAtt_LR() { return _getAttribute(att_LR); }

  /**
   * Trace: setAtt_LR(v) calls _setAttribute(1, v), and id 1 selects attDefs[1], which was built
   * from attName_LR and attFormatters[1], a TEXT_FORMATTER. This class does no check or conversion
   * of v before passing it on.
   */
  public void setAtt_LR(String value) throws ElementFormatException {
    _setAttribute(att_LR, value);
  }

  /**
   * Returns 2. Every getAttId_ method returns its att_ constant unchanged, so its result always
   * matches the corresponding array position.
   */
  public static final int getAttId_ZPT() {
    return att_ZPT;
  }

  /**
   * Returns the value of attribute ZPT.
   */
  public String getAtt_ZPT() { return _getAttribute(att_ZPT); }

  /**
   * Forwards id 2 (ZPT) unchanged; any rejection of the value can only come from the inherited
   * _setAttribute, surfacing as the declared ElementFormatException.
   */
  public void setAtt_ZPT(String value) throws ElementFormatException {
    _setAttribute(att_ZPT, value);
  }

  public static final int getAttId_ZAEHLPUNKT_TYP() {
    return att_ZAEHLPUNKT_TYP;
  }

  /**
   * Returns the value of attribute ZAEHLPUNKT_TYP.
   */
  public String getAtt_ZAEHLPUNKT_TYP() { return _getAttribute(att_ZAEHLPUNKT_TYP); }

  /**
   * Writes through id 3, not id 46, even though ZAEHLPUNKT_TYP_BISHER shares the name prefix.
   */
  public void setAtt_ZAEHLPUNKT_TYP(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLPUNKT_TYP, value);
  }

  public static final int getAttId_STEUERKANA_LBL() {
    return att_STEUERKANA_LBL;
  }

  /**
   * Returns the value of attribute STEUERKANA_LBL.
   */
  public String getAtt_STEUERKANA_LBL() { return _getAttribute(att_STEUERKANA_LBL); }

  /**
   * Writes id 4; STEUERKANAL is set through setAtt_STEUERKANAL with id 107, not here.
   */
  public void setAtt_STEUERKANA_LBL(String value) throws ElementFormatException {
    _setAttribute(att_STEUERKANA_LBL, value);
  }

  public static final int getAttId_NUTZUNGSART() {
    return att_NUTZUNGSART;
  }

  /**
   * Returns the value of attribute NUTZUNGSART.
   */
  public String getAtt_NUTZUNGSART() { return _getAttribute(att_NUTZUNGSART); }

  public void setAtt_NUTZUNGSART(String value) throws ElementFormatException {
    _setAttribute(att_NUTZUNGSART, value);
  }

  public static final int getAttId_VERBRAUCHSART() {
    return att_VERBRAUCHSART;
  }

  /**
   * Returns the value of attribute VERBRAUCHSART.
   */
  public String getAtt_VERBRAUCHSART() { return _getAttribute(att_VERBRAUCHSART); }

  public void setAtt_VERBRAUCHSART(String value) throws ElementFormatException {
    _setAttribute(att_VERBRAUCHSART, value);
  }

  public static final int getAttId_WAERMENUTZUNG() {
    return att_WAERMENUTZUNG;
  }

  /**
   * Returns the value of attribute WAERMENUTZUNG.
   */
  public String getAtt_WAERMENUTZUNG() { return _getAttribute(att_WAERMENUTZUNG); }

  public void setAtt_WAERMENUTZUNG(String value) throws ElementFormatException {
    _setAttribute(att_WAERMENUTZUNG, value);
  }

  public static final int getAttId_ART_E_MOB() {
    return att_ART_E_MOB;
  }

  /**
   * Returns the value of attribute ART_E_MOB.
   */
  public String getAtt_ART_E_MOB() { return _getAttribute(att_ART_E_MOB); }

  public void setAtt_ART_E_MOB(String value) throws ElementFormatException {
    _setAttribute(att_ART_E_MOB, value);
  }

  public static final int getAttId_ERZEUGUNGSART() {
    return att_ERZEUGUNGSART;
  }

  /**
   * Returns the value of attribute ERZEUGUNGSART.
   */
  public String getAtt_ERZEUGUNGSART() { return _getAttribute(att_ERZEUGUNGSART); }

  public void setAtt_ERZEUGUNGSART(String value) throws ElementFormatException {
    _setAttribute(att_ERZEUGUNGSART, value);
  }

  public static final int getAttId_SPEICHERART() {
    return att_SPEICHERART;
  }

  /**
   * Returns the value of attribute SPEICHERART.
   */
  public String getAtt_SPEICHERART() { return _getAttribute(att_SPEICHERART); }

  /**
   * Trace: setAtt_SPEICHERART(v) becomes _setAttribute(10, v), and attDefs[10] carries
   * attName_SPEICHERART with attFormatters[10].
   */
  public void setAtt_SPEICHERART(String value) throws ElementFormatException {
    _setAttribute(att_SPEICHERART, value);
  }

  public static final int getAttId_KATEGORIE() {
    return att_KATEGORIE;
  }

  /**
   * Returns the value of attribute KATEGORIE.
   */
  public String getAtt_KATEGORIE() { return _getAttribute(att_KATEGORIE); }

  public void setAtt_KATEGORIE(String value) throws ElementFormatException {
    _setAttribute(att_KATEGORIE, value);
  }

  public static final int getAttId_INBETRIEBSETZUNG() {
    return att_INBETRIEBSETZUNG;
  }

  /**
   * Returns the value of attribute INBETRIEBSETZUNG.
   */
  public String getAtt_INBETRIEBSETZUNG() { return _getAttribute(att_INBETRIEBSETZUNG); }

  public void setAtt_INBETRIEBSETZUNG(String value) throws ElementFormatException {
    _setAttribute(att_INBETRIEBSETZUNG, value);
  }

  public static final int getAttId_EINORDNUNG() {
    return att_EINORDNUNG;
  }

  /**
   * Returns the value of attribute EINORDNUNG.
   */
  public String getAtt_EINORDNUNG() { return _getAttribute(att_EINORDNUNG); }

  public void setAtt_EINORDNUNG(String value) throws ElementFormatException {
    _setAttribute(att_EINORDNUNG, value);
  }

  public static final int getAttId_NENNLEISTUNG_AUFNAHME() {
    return att_NENNLEISTUNG_AUFNAHME;
  }

  /**
   * Returns the value of attribute NENNLEISTUNG_AUFNAHME.
   */
  public String getAtt_NENNLEISTUNG_AUFNAHME() { return _getAttribute(att_NENNLEISTUNG_AUFNAHME); }

  /**
   * Takes a String like every setter in this class, so the caller supplies the value already in
   * its textual form; no numeric type is accepted or produced here.
   */
  public void setAtt_NENNLEISTUNG_AUFNAHME(String value) throws ElementFormatException {
    _setAttribute(att_NENNLEISTUNG_AUFNAHME, value);
  }

  public static final int getAttId_NENNLEISTUNG_ABGABE() {
    return att_NENNLEISTUNG_ABGABE;
  }

  /**
   * Returns the value of attribute NENNLEISTUNG_ABGABE.
   */
  public String getAtt_NENNLEISTUNG_ABGABE() { return _getAttribute(att_NENNLEISTUNG_ABGABE); }

  public void setAtt_NENNLEISTUNG_ABGABE(String value) throws ElementFormatException {
    _setAttribute(att_NENNLEISTUNG_ABGABE, value);
  }

  public static final int getAttId_SPEICHERKAPAZITAET() {
    return att_SPEICHERKAPAZITAET;
  }

  /**
   * Returns the value of attribute SPEICHERKAPAZITAET.
   */
  public String getAtt_SPEICHERKAPAZITAET() { return _getAttribute(att_SPEICHERKAPAZITAET); }

  public void setAtt_SPEICHERKAPAZITAET(String value) throws ElementFormatException {
    _setAttribute(att_SPEICHERKAPAZITAET, value);
  }

  public static final int getAttId_REFERENZ_STEUERBARE_RESSOURCE() {
    return att_REFERENZ_STEUERBARE_RESSOURCE;
  }

  /**
   * Returns the value of attribute REFERENZ_STEUERBARE_RESSOURCE.
   */
  public String getAtt_REFERENZ_STEUERBARE_RESSOURCE() { return _getAttribute(att_REFERENZ_STEUERBARE_RESSOURCE); }

  public void setAtt_REFERENZ_STEUERBARE_RESSOURCE(String value) throws ElementFormatException {
    _setAttribute(att_REFERENZ_STEUERBARE_RESSOURCE, value);
  }

  public static final int getAttId_REFERENZ_VORGELAGERTE_MELO() {
    return att_REFERENZ_VORGELAGERTE_MELO;
  }

  /**
   * Returns the value of attribute REFERENZ_VORGELAGERTE_MELO.
   */
  public String getAtt_REFERENZ_VORGELAGERTE_MELO() { return _getAttribute(att_REFERENZ_VORGELAGERTE_MELO); }

  public void setAtt_REFERENZ_VORGELAGERTE_MELO(String value) throws ElementFormatException {
    _setAttribute(att_REFERENZ_VORGELAGERTE_MELO, value);
  }

  public static final int getAttId_ZUORDNUNGSREGEL_NZR() {
    return att_ZUORDNUNGSREGEL_NZR;
  }

  /**
   * Returns the value of attribute ZUORDNUNGSREGEL_NZR.
   */
  public String getAtt_ZUORDNUNGSREGEL_NZR() { return _getAttribute(att_ZUORDNUNGSREGEL_NZR); }

  public void setAtt_ZUORDNUNGSREGEL_NZR(String value) throws ElementFormatException {
    _setAttribute(att_ZUORDNUNGSREGEL_NZR, value);
  }

  public static final int getAttId_BILANZIERENDE_ENERGIEMENGE() {
    return att_BILANZIERENDE_ENERGIEMENGE;
  }

  /**
   * Returns the value of attribute BILANZIERENDE_ENERGIEMENGE.
   */
  public String getAtt_BILANZIERENDE_ENERGIEMENGE() { return _getAttribute(att_BILANZIERENDE_ENERGIEMENGE); }

  /**
   * Uses id 20; the other energy-quantity attribute, BIL_ENERGY, is written separately through
   * setAtt_BIL_ENERGY with id 31.
   */
  public void setAtt_BILANZIERENDE_ENERGIEMENGE(String value) throws ElementFormatException {
    _setAttribute(att_BILANZIERENDE_ENERGIEMENGE, value);
  }

  public static final int getAttId_BETRIEBSSITUATION() {
    return att_BETRIEBSSITUATION;
  }

  /**
   * Returns the value of attribute BETRIEBSSITUATION.
   */
  public String getAtt_BETRIEBSSITUATION() { return _getAttribute(att_BETRIEBSSITUATION); }

  public void setAtt_BETRIEBSSITUATION(String value) throws ElementFormatException {
    _setAttribute(att_BETRIEBSSITUATION, value);
  }

  public static final int getAttId_ABWICKLUNGSMODELL() {
    return att_ABWICKLUNGSMODELL;
  }

  /**
   * Returns the value of attribute ABWICKLUNGSMODELL.
   */
  public String getAtt_ABWICKLUNGSMODELL() { return _getAttribute(att_ABWICKLUNGSMODELL); }

  public void setAtt_ABWICKLUNGSMODELL(String value) throws ElementFormatException {
    _setAttribute(att_ABWICKLUNGSMODELL, value);
  }

  public static final int getAttId_BETRIEBSZUSTAND() {
    return att_BETRIEBSZUSTAND;
  }

  /**
   * Returns the value of attribute BETRIEBSZUSTAND.
   */
  public String getAtt_BETRIEBSZUSTAND() { return _getAttribute(att_BETRIEBSZUSTAND); }

  public void setAtt_BETRIEBSZUSTAND(String value) throws ElementFormatException {
    _setAttribute(att_BETRIEBSZUSTAND, value);
  }

  public static final int getAttId_GAS_QUAL() {
    return att_GAS_QUAL;
  }

  /**
   * Returns the value of attribute GAS_QUAL.
   */
  public String getAtt_GAS_QUAL() { return _getAttribute(att_GAS_QUAL); }

  public void setAtt_GAS_QUAL(String value) throws ElementFormatException {
    _setAttribute(att_GAS_QUAL, value);
  }

  public static final int getAttId_PSEUDO() {
    return att_PSEUDO;
  }

  /**
   * Returns the value of attribute PSEUDO.
   */
  public String getAtt_PSEUDO() { return _getAttribute(att_PSEUDO); }

  /**
   * Trace: setAtt_PSEUDO(v) passes id 25 and v, and attDefs[25] is the optional definition named
   * by attName_PSEUDO.
   */
  public void setAtt_PSEUDO(String value) throws ElementFormatException {
    _setAttribute(att_PSEUDO, value);
  }

  public static final int getAttId_SPEZ_ARBEIT() {
    return att_SPEZ_ARBEIT;
  }

  /**
   * Returns the value of attribute SPEZ_ARBEIT.
   */
  public String getAtt_SPEZ_ARBEIT() { return _getAttribute(att_SPEZ_ARBEIT); }

  public void setAtt_SPEZ_ARBEIT(String value) throws ElementFormatException {
    _setAttribute(att_SPEZ_ARBEIT, value);
  }

  public static final int getAttId_ANG_ELEK_ARBEIT() {
    return att_ANG_ELEK_ARBEIT;
  }

  /**
   * Returns the value of attribute ANG_ELEK_ARBEIT.
   */
  public String getAtt_ANG_ELEK_ARBEIT() { return _getAttribute(att_ANG_ELEK_ARBEIT); }

  public void setAtt_ANG_ELEK_ARBEIT(String value) throws ElementFormatException {
    _setAttribute(att_ANG_ELEK_ARBEIT, value);
  }

  public static final int getAttId_ANLAGEN_LEIST() {
    return att_ANLAGEN_LEIST;
  }

  /**
   * Returns the value of attribute ANLAGEN_LEIST.
   */
  public String getAtt_ANLAGEN_LEIST() { return _getAttribute(att_ANLAGEN_LEIST); }

  public void setAtt_ANLAGEN_LEIST(String value) throws ElementFormatException {
    _setAttribute(att_ANLAGEN_LEIST, value);
  }

  public static final int getAttId_JVP() {
    return att_JVP;
  }

  /**
   * Returns the value of attribute JVP.
   */
  public String getAtt_JVP() { return _getAttribute(att_JVP); }

  public void setAtt_JVP(String value) throws ElementFormatException {
    _setAttribute(att_JVP, value);
  }

  public static final int getAttId_KUNDEN_WERT() {
    return att_KUNDEN_WERT;
  }

  /**
   * Returns the value of attribute KUNDEN_WERT.
   */
  public String getAtt_KUNDEN_WERT() { return _getAttribute(att_KUNDEN_WERT); }

  public void setAtt_KUNDEN_WERT(String value) throws ElementFormatException {
    _setAttribute(att_KUNDEN_WERT, value);
  }

  public static final int getAttId_BIL_ENERGY() {
    return att_BIL_ENERGY;
  }

  /**
   * Returns the value of attribute BIL_ENERGY.
   */
  public String getAtt_BIL_ENERGY() { return _getAttribute(att_BIL_ENERGY); }

  /**
   * Writes id 31 only; BILANZIERENDE_ENERGIEMENGE at id 20 is unaffected.
   */
  public void setAtt_BIL_ENERGY(String value) throws ElementFormatException {
    _setAttribute(att_BIL_ENERGY, value);
  }

  public static final int getAttId_VORJ_VERBR_LIEF() {
    return att_VORJ_VERBR_LIEF;
  }

  /**
   * Returns the value of attribute VORJ_VERBR_LIEF.
   */
  public String getAtt_VORJ_VERBR_LIEF() { return _getAttribute(att_VORJ_VERBR_LIEF); }

  public void setAtt_VORJ_VERBR_LIEF(String value) throws ElementFormatException {
    _setAttribute(att_VORJ_VERBR_LIEF, value);
  }

  public static final int getAttId_ZMP_NB() {
    return att_ZMP_NB;
  }

  /**
   * Returns the value of attribute ZMP_NB.
   */
  public String getAtt_ZMP_NB() { return _getAttribute(att_ZMP_NB); }

  public void setAtt_ZMP_NB(String value) throws ElementFormatException {
    _setAttribute(att_ZMP_NB, value);
  }

  public static final int getAttId_ZMP_LF() {
    return att_ZMP_LF;
  }

  /**
   * Returns the value of attribute ZMP_LF.
   */
  public String getAtt_ZMP_LF() { return _getAttribute(att_ZMP_LF); }

  public void setAtt_ZMP_LF(String value) throws ElementFormatException {
    _setAttribute(att_ZMP_LF, value);
  }

  public static final int getAttId_ZMP_UENB() {
    return att_ZMP_UENB;
  }

  /**
   * Returns the value of attribute ZMP_UENB.
   */
  public String getAtt_ZMP_UENB() { return _getAttribute(att_ZMP_UENB); }

  public void setAtt_ZMP_UENB(String value) throws ElementFormatException {
    _setAttribute(att_ZMP_UENB, value);
  }

  public static final int getAttId_ZMP_MSB() {
    return att_ZMP_MSB;
  }

  /**
   * Returns the value of attribute ZMP_MSB.
   */
  public String getAtt_ZMP_MSB() { return _getAttribute(att_ZMP_MSB); }

  /**
   * Id 36 here; the setters for ZMP_MSB_ART (37), ZMP_MSB_ALT (93) and ZMP_GMSB (94) each target
   * their own slot.
   */
  public void setAtt_ZMP_MSB(String value) throws ElementFormatException {
    _setAttribute(att_ZMP_MSB, value);
  }

  public static final int getAttId_ZMP_MSB_ART() {
    return att_ZMP_MSB_ART;
  }

  /**
   * Returns the value of attribute ZMP_MSB_ART.
   */
  public String getAtt_ZMP_MSB_ART() { return _getAttribute(att_ZMP_MSB_ART); }

  public void setAtt_ZMP_MSB_ART(String value) throws ElementFormatException {
    _setAttribute(att_ZMP_MSB_ART, value);
  }

  public static final int getAttId_RFF_MALO() {
    return att_RFF_MALO;
  }

  /**
   * Returns the value of attribute RFF_MALO.
   */
  public String getAtt_RFF_MALO() { return _getAttribute(att_RFF_MALO); }

  /**
   * Trace: id 38 selects attDefs[38], named by attName_RFF_MALO, whose formatter is
   * attFormatters[38], a TEXT_FORMATTER.
   */
  public void setAtt_RFF_MALO(String value) throws ElementFormatException {
    _setAttribute(att_RFF_MALO, value);
  }

  public static final int getAttId_ZR_VERSION() {
    return att_ZR_VERSION;
  }

  /**
   * Returns the value of attribute ZR_VERSION.
   */
  public String getAtt_ZR_VERSION() { return _getAttribute(att_ZR_VERSION); }

  public void setAtt_ZR_VERSION(String value) throws ElementFormatException {
    _setAttribute(att_ZR_VERSION, value);
  }

  public static final int getAttId_REF_PROFIL() {
    return att_REF_PROFIL;
  }

  /**
   * Returns the value of attribute REF_PROFIL.
   */
  public String getAtt_REF_PROFIL() { return _getAttribute(att_REF_PROFIL); }

  /**
   * Id 40; PROFILKLASSE (104) and PROFILCODE (105) are separate attributes with their own setters.
   */
  public void setAtt_REF_PROFIL(String value) throws ElementFormatException {
    _setAttribute(att_REF_PROFIL, value);
  }

  public static final int getAttId_MAX_LEISTUNG_BISHER() {
    return att_MAX_LEISTUNG_BISHER;
  }

  /**
   * Returns the value of attribute MAX_LEISTUNG_BISHER.
   */
  public String getAtt_MAX_LEISTUNG_BISHER() { return _getAttribute(att_MAX_LEISTUNG_BISHER); }

  public void setAtt_MAX_LEISTUNG_BISHER(String value) throws ElementFormatException {
    _setAttribute(att_MAX_LEISTUNG_BISHER, value);
  }

  public static final int getAttId_PROZ_AN_ERZEUG() {
    return att_PROZ_AN_ERZEUG;
  }

  /**
   * Returns the value of attribute PROZ_AN_ERZEUG.
   */
  public String getAtt_PROZ_AN_ERZEUG() { return _getAttribute(att_PROZ_AN_ERZEUG); }

  public void setAtt_PROZ_AN_ERZEUG(String value) throws ElementFormatException {
    _setAttribute(att_PROZ_AN_ERZEUG, value);
  }

  public static final int getAttId_STATUS_ERZEUG() {
    return att_STATUS_ERZEUG;
  }

  /**
   * Returns the value of attribute STATUS_ERZEUG.
   */
  public String getAtt_STATUS_ERZEUG() { return _getAttribute(att_STATUS_ERZEUG); }

  public void setAtt_STATUS_ERZEUG(String value) throws ElementFormatException {
    _setAttribute(att_STATUS_ERZEUG, value);
  }

  public static final int getAttId_STATUS_MANAG_PR() {
    return att_STATUS_MANAG_PR;
  }

  /**
   * Returns the value of attribute STATUS_MANAG_PR.
   */
  public String getAtt_STATUS_MANAG_PR() { return _getAttribute(att_STATUS_MANAG_PR); }

  public void setAtt_STATUS_MANAG_PR(String value) throws ElementFormatException {
    _setAttribute(att_STATUS_MANAG_PR, value);
  }

  public static final int getAttId_VERSORGUNGSART() {
    return att_VERSORGUNGSART;
  }

  /**
   * Returns the value of attribute VERSORGUNGSART.
   */
  public String getAtt_VERSORGUNGSART() { return _getAttribute(att_VERSORGUNGSART); }

  public void setAtt_VERSORGUNGSART(String value) throws ElementFormatException {
    _setAttribute(att_VERSORGUNGSART, value);
  }

  public static final int getAttId_ZAEHLPUNKT_TYP_BISHER() {
    return att_ZAEHLPUNKT_TYP_BISHER;
  }

  /**
   * Returns the value of attribute ZAEHLPUNKT_TYP_BISHER.
   */
  public String getAtt_ZAEHLPUNKT_TYP_BISHER() { return _getAttribute(att_ZAEHLPUNKT_TYP_BISHER); }

  /**
   * Writes id 46, the _BISHER variant; the base ZAEHLPUNKT_TYP is id 3.
   */
  public void setAtt_ZAEHLPUNKT_TYP_BISHER(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLPUNKT_TYP_BISHER, value);
  }

  public static final int getAttId_ZR_TYP_KAT() {
    return att_ZR_TYP_KAT;
  }

  /**
   * Returns the value of attribute ZR_TYP_KAT.
   */
  public String getAtt_ZR_TYP_KAT() { return _getAttribute(att_ZR_TYP_KAT); }

  /**
   * ZR_TYP_KAT writes id 47; the neighbouring setAtt_ZR_TYP writes id 48, and each call leaves the
   * other value as it was.
   */
  public void setAtt_ZR_TYP_KAT(String value) throws ElementFormatException {
    _setAttribute(att_ZR_TYP_KAT, value);
  }

  public static final int getAttId_ZR_TYP() {
    return att_ZR_TYP;
  }

  /**
   * Returns the value of attribute ZR_TYP.
   */
  public String getAtt_ZR_TYP() { return _getAttribute(att_ZR_TYP); }

  public void setAtt_ZR_TYP(String value) throws ElementFormatException {
    _setAttribute(att_ZR_TYP, value);
  }

  public static final int getAttId_SPE_ENT() {
    return att_SPE_ENT;
  }

  /**
   * Returns the value of attribute SPE_ENT.
   */
  public String getAtt_SPE_ENT() { return _getAttribute(att_SPE_ENT); }

  public void setAtt_SPE_ENT(String value) throws ElementFormatException {
    _setAttribute(att_SPE_ENT, value);
  }

  public static final int getAttId_SPE_MESSUNG() {
    return att_SPE_MESSUNG;
  }

  /**
   * Returns the value of attribute SPE_MESSUNG.
   */
  public String getAtt_SPE_MESSUNG() { return _getAttribute(att_SPE_MESSUNG); }

  public void setAtt_SPE_MESSUNG(String value) throws ElementFormatException {
    _setAttribute(att_SPE_MESSUNG, value);
  }

  public static final int getAttId_VERLUSTFAKTOR_TRAFO() {
    return att_VERLUSTFAKTOR_TRAFO;
  }

  /**
   * Returns the value of attribute VERLUSTFAKTOR_TRAFO.
   */
  public String getAtt_VERLUSTFAKTOR_TRAFO() { return _getAttribute(att_VERLUSTFAKTOR_TRAFO); }

  public void setAtt_VERLUSTFAKTOR_TRAFO(String value) throws ElementFormatException {
    _setAttribute(att_VERLUSTFAKTOR_TRAFO, value);
  }

  public static final int getAttId_MESSEINRICHTUNG_MALO() {
    return att_MESSEINRICHTUNG_MALO;
  }

  /**
   * Returns the value of attribute MESSEINRICHTUNG_MALO.
   */
  public String getAtt_MESSEINRICHTUNG_MALO() { return _getAttribute(att_MESSEINRICHTUNG_MALO); }

  public void setAtt_MESSEINRICHTUNG_MALO(String value) throws ElementFormatException {
    _setAttribute(att_MESSEINRICHTUNG_MALO, value);
  }

  public static final int getAttId_BILANZIERUNGS_WAHLRECHT() {
    return att_BILANZIERUNGS_WAHLRECHT;
  }

  /**
   * Returns the value of attribute BILANZIERUNGS_WAHLRECHT.
   */
  public String getAtt_BILANZIERUNGS_WAHLRECHT() { return _getAttribute(att_BILANZIERUNGS_WAHLRECHT); }

  public void setAtt_BILANZIERUNGS_WAHLRECHT(String value) throws ElementFormatException {
    _setAttribute(att_BILANZIERUNGS_WAHLRECHT, value);
  }

  public static final int getAttId_BILANZIERUNGS_WAHLRECHT_GRUND() {
    return att_BILANZIERUNGS_WAHLRECHT_GRUND;
  }

  /**
   * Returns the value of attribute BILANZIERUNGS_WAHLRECHT_GRUND.
   */
  public String getAtt_BILANZIERUNGS_WAHLRECHT_GRUND() { return _getAttribute(att_BILANZIERUNGS_WAHLRECHT_GRUND); }

  public void setAtt_BILANZIERUNGS_WAHLRECHT_GRUND(String value) throws ElementFormatException {
    _setAttribute(att_BILANZIERUNGS_WAHLRECHT_GRUND, value);
  }

  public static final int getAttId_MUE_MALO() {
    return att_MUE_MALO;
  }

  /**
   * Returns the value of attribute MUE_MALO.
   */
  public String getAtt_MUE_MALO() { return _getAttribute(att_MUE_MALO); }

  public void setAtt_MUE_MALO(String value) throws ElementFormatException {
    _setAttribute(att_MUE_MALO, value);
  }

  public static final int getAttId_MUE_MELO() {
    return att_MUE_MELO;
  }

  /**
   * Returns the value of attribute MUE_MELO.
   */
  public String getAtt_MUE_MELO() { return _getAttribute(att_MUE_MELO); }

  public void setAtt_MUE_MELO(String value) throws ElementFormatException {
    _setAttribute(att_MUE_MELO, value);
  }

  public static final int getAttId_ART_ERZEUG() {
    return att_ART_ERZEUG;
  }

  /**
   * Returns the value of attribute ART_ERZEUG.
   */
  public String getAtt_ART_ERZEUG() { return _getAttribute(att_ART_ERZEUG); }

  public void setAtt_ART_ERZEUG(String value) throws ElementFormatException {
    _setAttribute(att_ART_ERZEUG, value);
  }

  public static final int getAttId_MST_ZUSATZ() {
    return att_MST_ZUSATZ;
  }

  /**
   * Returns the value of attribute MST_ZUSATZ.
   */
  public String getAtt_MST_ZUSATZ() { return _getAttribute(att_MST_ZUSATZ); }

  public void setAtt_MST_ZUSATZ(String value) throws ElementFormatException {
    _setAttribute(att_MST_ZUSATZ, value);
  }

  public static final int getAttId_MST_STR() {
    return att_MST_STR;
  }

  /**
   * Returns the value of attribute MST_STR.
   */
  public String getAtt_MST_STR() { return _getAttribute(att_MST_STR); }

  /**
   * The MST_ setters cover ids 58 to 65 in declaration order. This one writes 59, and each address
   * part is stored as its own attribute.
   */
  public void setAtt_MST_STR(String value) throws ElementFormatException {
    _setAttribute(att_MST_STR, value);
  }

  public static final int getAttId_MST_HNR() {
    return att_MST_HNR;
  }

  /**
   * Returns the value of attribute MST_HNR.
   */
  public String getAtt_MST_HNR() { return _getAttribute(att_MST_HNR); }

  public void setAtt_MST_HNR(String value) throws ElementFormatException {
    _setAttribute(att_MST_HNR, value);
  }

  public static final int getAttId_MST_HNR2() {
    return att_MST_HNR2;
  }

  /**
   * Returns the value of attribute MST_HNR2.
   */
  public String getAtt_MST_HNR2() { return _getAttribute(att_MST_HNR2); }

  public void setAtt_MST_HNR2(String value) throws ElementFormatException {
    _setAttribute(att_MST_HNR2, value);
  }

  public static final int getAttId_MST_ORT() {
    return att_MST_ORT;
  }

  /**
   * Returns the value of attribute MST_ORT.
   */
  public String getAtt_MST_ORT() { return _getAttribute(att_MST_ORT); }

  public void setAtt_MST_ORT(String value) throws ElementFormatException {
    _setAttribute(att_MST_ORT, value);
  }

  public static final int getAttId_MST_ORT_TEIL() {
    return att_MST_ORT_TEIL;
  }

  /**
   * Returns the value of attribute MST_ORT_TEIL.
   */
  public String getAtt_MST_ORT_TEIL() { return _getAttribute(att_MST_ORT_TEIL); }

  public void setAtt_MST_ORT_TEIL(String value) throws ElementFormatException {
    _setAttribute(att_MST_ORT_TEIL, value);
  }

  public static final int getAttId_MST_PLZ() {
    return att_MST_PLZ;
  }

  /**
   * Returns the value of attribute MST_PLZ.
   */
  public String getAtt_MST_PLZ() { return _getAttribute(att_MST_PLZ); }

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

  public void setAtt_MST_LAND(String value) throws ElementFormatException {
    // Writes id 65, the last of the contiguous MST_ block.
    _setAttribute(att_MST_LAND, value);
  }

  public static final int getAttId_VERWENDUNGSUMFANG() {
    return att_VERWENDUNGSUMFANG;
  }

  /**
   * Returns the value of attribute VERWENDUNGSUMFANG.
   */
  public String getAtt_VERWENDUNGSUMFANG() { return _getAttribute(att_VERWENDUNGSUMFANG); }

  public void setAtt_VERWENDUNGSUMFANG(String value) throws ElementFormatException {
    _setAttribute(att_VERWENDUNGSUMFANG, value);
  }

  public static final int getAttId_RGLZ() {
    return att_RGLZ;
  }

  /**
   * Returns the value of attribute RGLZ.
   */
  public String getAtt_RGLZ() { return _getAttribute(att_RGLZ); }

  public void setAtt_RGLZ(String value) throws ElementFormatException {
    _setAttribute(att_RGLZ, value);
  }

  public static final int getAttId_BLK() {
    return att_BLK;
  }

  /**
   * Returns the value of attribute BLK.
   */
  public String getAtt_BLK() { return _getAttribute(att_BLK); }

  public void setAtt_BLK(String value) throws ElementFormatException {
    _setAttribute(att_BLK, value);
  }

  public static final int getAttId_BIL_GEB() {
    return att_BIL_GEB;
  }

  /**
   * Returns the value of attribute BIL_GEB.
   */
  public String getAtt_BIL_GEB() { return _getAttribute(att_BIL_GEB); }

  public void setAtt_BIL_GEB(String value) throws ElementFormatException {
    _setAttribute(att_BIL_GEB, value);
  }

  public static final int getAttId_BIL_AN() {
    return att_BIL_AN;
  }

  /**
   * Returns the value of attribute BIL_AN.
   */
  public String getAtt_BIL_AN() { return _getAttribute(att_BIL_AN); }

  public void setAtt_BIL_AN(String value) throws ElementFormatException {
    _setAttribute(att_BIL_AN, value);
  }

  public static final int getAttId_BIL_VON() {
    return att_BIL_VON;
  }

  /**
   * Returns the value of attribute BIL_VON.
   */
  public String getAtt_BIL_VON() { return _getAttribute(att_BIL_VON); }

  public void setAtt_BIL_VON(String value) throws ElementFormatException {
    _setAttribute(att_BIL_VON, value);
  }

  public static final int getAttId_MARKTGEBIET() {
    return att_MARKTGEBIET;
  }

  /**
   * Returns the value of attribute MARKTGEBIET.
   */
  public String getAtt_MARKTGEBIET() { return _getAttribute(att_MARKTGEBIET); }

  public void setAtt_MARKTGEBIET(String value) throws ElementFormatException {
    _setAttribute(att_MARKTGEBIET, value);
  }

  public static final int getAttId_VBA() {
    return att_VBA;
  }

  /**
   * Returns the value of attribute VBA.
   */
  public String getAtt_VBA() { return _getAttribute(att_VBA); }

  public void setAtt_VBA(String value) throws ElementFormatException {
    _setAttribute(att_VBA, value);
  }

  public static final int getAttId_SPE_UMSP() {
    return att_SPE_UMSP;
  }

  /**
   * Returns the value of attribute SPE_UMSP.
   */
  public String getAtt_SPE_UMSP() { return _getAttribute(att_SPE_UMSP); }

  public void setAtt_SPE_UMSP(String value) throws ElementFormatException {
    _setAttribute(att_SPE_UMSP, value);
  }

  public static final int getAttId_GAS_DRUCK() {
    return att_GAS_DRUCK;
  }

  /**
   * Returns the value of attribute GAS_DRUCK.
   */
  public String getAtt_GAS_DRUCK() { return _getAttribute(att_GAS_DRUCK); }

  public void setAtt_GAS_DRUCK(String value) throws ElementFormatException {
    _setAttribute(att_GAS_DRUCK, value);
  }

  public static final int getAttId_VERANTWORTLICHER() {
    return att_VERANTWORTLICHER;
  }

  /**
   * Returns the value of attribute VERANTWORTLICHER.
   */
  public String getAtt_VERANTWORTLICHER() { return _getAttribute(att_VERANTWORTLICHER); }

  public void setAtt_VERANTWORTLICHER(String value) throws ElementFormatException {
    _setAttribute(att_VERANTWORTLICHER, value);
  }

  public static final int getAttId_AGG_VERANTWORTUNG_BISHER() {
    return att_AGG_VERANTWORTUNG_BISHER;
  }

  /**
   * Returns the value of attribute AGG_VERANTWORTUNG_BISHER.
   */
  public String getAtt_AGG_VERANTWORTUNG_BISHER() { return _getAttribute(att_AGG_VERANTWORTUNG_BISHER); }

  public void setAtt_AGG_VERANTWORTUNG_BISHER(String value) throws ElementFormatException {
    _setAttribute(att_AGG_VERANTWORTUNG_BISHER, value);
  }

  public static final int getAttId_PROGNOSE_GRDL() {
    return att_PROGNOSE_GRDL;
  }

  /**
   * Returns the value of attribute PROGNOSE_GRDL.
   */
  public String getAtt_PROGNOSE_GRDL() { return _getAttribute(att_PROGNOSE_GRDL); }

  /**
   * Id 78. PROGNOSE_GRDL_BISHER is id 80, with ZV (79) declared between them, so adjacent
   * accessors do not imply adjacent ids.
   */
  public void setAtt_PROGNOSE_GRDL(String value) throws ElementFormatException {
    _setAttribute(att_PROGNOSE_GRDL, value);
  }

  public static final int getAttId_ZV() {
    return att_ZV;
  }

  /**
   * Returns the value of attribute ZV.
   */
  public String getAtt_ZV() { return _getAttribute(att_ZV); }

  public void setAtt_ZV(String value) throws ElementFormatException {
    _setAttribute(att_ZV, value);
  }

  public static final int getAttId_PROGNOSE_GRDL_BISHER() {
    return att_PROGNOSE_GRDL_BISHER;
  }

  /**
   * Returns the value of attribute PROGNOSE_GRDL_BISHER.
   */
  public String getAtt_PROGNOSE_GRDL_BISHER() { return _getAttribute(att_PROGNOSE_GRDL_BISHER); }

  public void setAtt_PROGNOSE_GRDL_BISHER(String value) throws ElementFormatException {
    _setAttribute(att_PROGNOSE_GRDL_BISHER, value);
  }

  public static final int getAttId_ZV_BISHER() {
    return att_ZV_BISHER;
  }

  /**
   * Returns the value of attribute ZV_BISHER.
   */
  public String getAtt_ZV_BISHER() { return _getAttribute(att_ZV_BISHER); }

  /**
   * Writes id 81, the last of the four interleaved PROGNOSE_GRDL and ZV attributes.
   */
  public void setAtt_ZV_BISHER(String value) throws ElementFormatException {
    _setAttribute(att_ZV_BISHER, value);
  }

  public static final int getAttId_HH_KUN() {
    return att_HH_KUN;
  }

  /**
   * Returns the value of attribute HH_KUN.
   */
  public String getAtt_HH_KUN() { return _getAttribute(att_HH_KUN); }

  public void setAtt_HH_KUN(String value) throws ElementFormatException {
    _setAttribute(att_HH_KUN, value);
  }

  public static final int getAttId_GRP_ZUORD() {
    return att_GRP_ZUORD;
  }

  /**
   * Returns the value of attribute GRP_ZUORD.
   */
  public String getAtt_GRP_ZUORD() { return _getAttribute(att_GRP_ZUORD); }

  public void setAtt_GRP_ZUORD(String value) throws ElementFormatException {
    _setAttribute(att_GRP_ZUORD, value);
  }

  public static final int getAttId_VTR_STA() {
    return att_VTR_STA;
  }

  /**
   * Returns the value of attribute VTR_STA.
   */
  public String getAtt_VTR_STA() { return _getAttribute(att_VTR_STA); }

  public void setAtt_VTR_STA(String value) throws ElementFormatException {
    _setAttribute(att_VTR_STA, value);
  }

  public static final int getAttId_ZAHLER() {
    return att_ZAHLER;
  }

  /**
   * Returns the value of attribute ZAHLER.
   */
  public String getAtt_ZAHLER() { return _getAttribute(att_ZAHLER); }

  public void setAtt_ZAHLER(String value) throws ElementFormatException {
    _setAttribute(att_ZAHLER, value);
  }

  public static final int getAttId_NN_ABR_VARIANTE() {
    return att_NN_ABR_VARIANTE;
  }

  /**
   * Returns the value of attribute NN_ABR_VARIANTE.
   */
  public String getAtt_NN_ABR_VARIANTE() { return _getAttribute(att_NN_ABR_VARIANTE); }

  public void setAtt_NN_ABR_VARIANTE(String value) throws ElementFormatException {
    _setAttribute(att_NN_ABR_VARIANTE, value);
  }

  public static final int getAttId_NN_ABR_GRUNDLAGE() {
    return att_NN_ABR_GRUNDLAGE;
  }

  /**
   * Returns the value of attribute NN_ABR_GRUNDLAGE.
   */
  public String getAtt_NN_ABR_GRUNDLAGE() { return _getAttribute(att_NN_ABR_GRUNDLAGE); }

  public void setAtt_NN_ABR_GRUNDLAGE(String value) throws ElementFormatException {
    _setAttribute(att_NN_ABR_GRUNDLAGE, value);
  }

  public static final int getAttId_NN_ABR_SBM() {
    return att_NN_ABR_SBM;
  }

  /**
   * Returns the value of attribute NN_ABR_SBM.
   */
  public String getAtt_NN_ABR_SBM() { return _getAttribute(att_NN_ABR_SBM); }

  /**
   * Writes id 88, the last of the three NN_ABR_ attributes at 86 to 88.
   */
  public void setAtt_NN_ABR_SBM(String value) throws ElementFormatException {
    _setAttribute(att_NN_ABR_SBM, value);
  }

  public static final int getAttId_VERG_EMPF() {
    return att_VERG_EMPF;
  }

  /**
   * Returns the value of attribute VERG_EMPF.
   */
  public String getAtt_VERG_EMPF() { return _getAttribute(att_VERG_EMPF); }

  public void setAtt_VERG_EMPF(String value) throws ElementFormatException {
    _setAttribute(att_VERG_EMPF, value);
  }

  public static final int getAttId_BILDUNG_TRANCHEGROESSE() {
    return att_BILDUNG_TRANCHEGROESSE;
  }

  /**
   * Returns the value of attribute BILDUNG_TRANCHEGROESSE.
   */
  public String getAtt_BILDUNG_TRANCHEGROESSE() { return _getAttribute(att_BILDUNG_TRANCHEGROESSE); }

  public void setAtt_BILDUNG_TRANCHEGROESSE(String value) throws ElementFormatException {
    _setAttribute(att_BILDUNG_TRANCHEGROESSE, value);
  }

  public static final int getAttId_FOERDERUNGSLAND() {
    return att_FOERDERUNGSLAND;
  }

  /**
   * Returns the value of attribute FOERDERUNGSLAND.
   */
  public String getAtt_FOERDERUNGSLAND() { return _getAttribute(att_FOERDERUNGSLAND); }

  public void setAtt_FOERDERUNGSLAND(String value) throws ElementFormatException {
    _setAttribute(att_FOERDERUNGSLAND, value);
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

  public static final int getAttId_ZMP_MSB_ALT() {
    return att_ZMP_MSB_ALT;
  }

  /**
   * Returns the value of attribute ZMP_MSB_ALT.
   */
  public String getAtt_ZMP_MSB_ALT() { return _getAttribute(att_ZMP_MSB_ALT); }

  /**
   * Writes id 93; ZMP_MSB at id 36 keeps its own value.
   */
  public void setAtt_ZMP_MSB_ALT(String value) throws ElementFormatException {
    _setAttribute(att_ZMP_MSB_ALT, value);
  }

  public static final int getAttId_ZMP_GMSB() {
    return att_ZMP_GMSB;
  }

  /**
   * Returns the value of attribute ZMP_GMSB.
   */
  public String getAtt_ZMP_GMSB() { return _getAttribute(att_ZMP_GMSB); }

  public void setAtt_ZMP_GMSB(String value) throws ElementFormatException {
    _setAttribute(att_ZMP_GMSB, value);
  }

  public static final int getAttId_ZR_BEZEICHNUNG() {
    return att_ZR_BEZEICHNUNG;
  }

  /**
   * Returns the value of attribute ZR_BEZEICHNUNG.
   */
  public String getAtt_ZR_BEZEICHNUNG() { return _getAttribute(att_ZR_BEZEICHNUNG); }

  public void setAtt_ZR_BEZEICHNUNG(String value) throws ElementFormatException {
    _setAttribute(att_ZR_BEZEICHNUNG, value);
  }

  public static final int getAttId_ZR_BEZUGSZEITRAUM() {
    return att_ZR_BEZUGSZEITRAUM;
  }

  /**
   * Returns the value of attribute ZR_BEZUGSZEITRAUM.
   */
  public String getAtt_ZR_BEZUGSZEITRAUM() { return _getAttribute(att_ZR_BEZUGSZEITRAUM); }

  public void setAtt_ZR_BEZUGSZEITRAUM(String value) throws ElementFormatException {
    _setAttribute(att_ZR_BEZUGSZEITRAUM, value);
  }

  public static final int getAttId_DATENSTATUS_ZR() {
    return att_DATENSTATUS_ZR;
  }

  /**
   * Returns the value of attribute DATENSTATUS_ZR.
   */
  public String getAtt_DATENSTATUS_ZR() { return _getAttribute(att_DATENSTATUS_ZR); }

  public void setAtt_DATENSTATUS_ZR(String value) throws ElementFormatException {
    _setAttribute(att_DATENSTATUS_ZR, value);
  }

  public static final int getAttId_AUSFALLARBEIT() {
    return att_AUSFALLARBEIT;
  }

  /**
   * Returns the value of attribute AUSFALLARBEIT.
   */
  public String getAtt_AUSFALLARBEIT() { return _getAttribute(att_AUSFALLARBEIT); }

  public void setAtt_AUSFALLARBEIT(String value) throws ElementFormatException {
    _setAttribute(att_AUSFALLARBEIT, value);
  }

  public static final int getAttId_DZUE_ANTEIL() {
    return att_DZUE_ANTEIL;
  }

  /**
   * Returns the value of attribute DZUE_ANTEIL.
   */
  public String getAtt_DZUE_ANTEIL() { return _getAttribute(att_DZUE_ANTEIL); }

  public void setAtt_DZUE_ANTEIL(String value) throws ElementFormatException {
    _setAttribute(att_DZUE_ANTEIL, value);
  }

  public static final int getAttId_DZUE_ANTEIL_BIL_BEGINN() {
    return att_DZUE_ANTEIL_BIL_BEGINN;
  }

  /**
   * Returns the value of attribute DZUE_ANTEIL_BIL_BEGINN.
   */
  public String getAtt_DZUE_ANTEIL_BIL_BEGINN() { return _getAttribute(att_DZUE_ANTEIL_BIL_BEGINN); }

  public void setAtt_DZUE_ANTEIL_BIL_BEGINN(String value) throws ElementFormatException {
    _setAttribute(att_DZUE_ANTEIL_BIL_BEGINN, value);
  }

  public static final int getAttId_DZUE_ANTEIL_BIL_ENDE() {
    return att_DZUE_ANTEIL_BIL_ENDE;
  }

  /**
   * Returns the value of attribute DZUE_ANTEIL_BIL_ENDE.
   */
  public String getAtt_DZUE_ANTEIL_BIL_ENDE() { return _getAttribute(att_DZUE_ANTEIL_BIL_ENDE); }

  /**
   * Writes id 101, the DZUE_ANTEIL_ variant; BIL_ENDE at 103 is separate.
   */
  public void setAtt_DZUE_ANTEIL_BIL_ENDE(String value) throws ElementFormatException {
    _setAttribute(att_DZUE_ANTEIL_BIL_ENDE, value);
  }

  public static final int getAttId_BIL_BEGINN() {
    return att_BIL_BEGINN;
  }

  /**
   * Returns the value of attribute BIL_BEGINN.
   */
  public String getAtt_BIL_BEGINN() { return _getAttribute(att_BIL_BEGINN); }

  /**
   * Trace: setAtt_BIL_BEGINN(v) calls _setAttribute(102, v), and attDefs[102] is named by
   * attName_BIL_BEGINN.
   */
  public void setAtt_BIL_BEGINN(String value) throws ElementFormatException {
    _setAttribute(att_BIL_BEGINN, value);
  }

  public static final int getAttId_BIL_ENDE() {
    return att_BIL_ENDE;
  }

  /**
   * Returns the value of attribute BIL_ENDE.
   */
  public String getAtt_BIL_ENDE() { return _getAttribute(att_BIL_ENDE); }

  public void setAtt_BIL_ENDE(String value) throws ElementFormatException {
    _setAttribute(att_BIL_ENDE, value);
  }

  public static final int getAttId_PROFILKLASSE() {
    return att_PROFILKLASSE;
  }

  /**
   * Returns the value of attribute PROFILKLASSE.
   */
  public String getAtt_PROFILKLASSE() { return _getAttribute(att_PROFILKLASSE); }

  public void setAtt_PROFILKLASSE(String value) throws ElementFormatException {
    _setAttribute(att_PROFILKLASSE, value);
  }

  public static final int getAttId_PROFILCODE() {
    return att_PROFILCODE;
  }

  /**
   * Returns the value of attribute PROFILCODE.
   */
  public String getAtt_PROFILCODE() { return _getAttribute(att_PROFILCODE); }

  public void setAtt_PROFILCODE(String value) throws ElementFormatException {
    _setAttribute(att_PROFILCODE, value);
  }

  public static final int getAttId_NA_LEISTUNG() {
    return att_NA_LEISTUNG;
  }

  /**
   * Returns the value of attribute NA_LEISTUNG.
   */
  public String getAtt_NA_LEISTUNG() { return _getAttribute(att_NA_LEISTUNG); }

  public void setAtt_NA_LEISTUNG(String value) throws ElementFormatException {
    _setAttribute(att_NA_LEISTUNG, value);
  }

  public static final int getAttId_STEUERKANAL() {
    return att_STEUERKANAL;
  }

  /**
   * Returns the value of attribute STEUERKANAL.
   */
  public String getAtt_STEUERKANAL() { return _getAttribute(att_STEUERKANAL); }

  /**
   * Writes id 107; the similarly named STEUERKANA_LBL is id 4.
   */
  public void setAtt_STEUERKANAL(String value) throws ElementFormatException {
    _setAttribute(att_STEUERKANAL, value);
  }

  public static final int getAttId_REF_NELO() {
    return att_REF_NELO;
  }

  /**
   * Returns the value of attribute REF_NELO.
   */
  public String getAtt_REF_NELO() { return _getAttribute(att_REF_NELO); }

  public void setAtt_REF_NELO(String value) throws ElementFormatException {
    _setAttribute(att_REF_NELO, value);
  }

  /**
   * Returns 109, the highest id, equal to attDefs.length - 1 for the 110-entry table.
   */
  public static final int getAttId_RFF_MELO() {
    return att_RFF_MELO;
  }

  /**
   * Returns the value of attribute RFF_MELO.
   */
  public String getAtt_RFF_MELO() { return _getAttribute(att_RFF_MELO); }

  /**
   * Writes the final attribute slot, id 109, selecting attDefs[109] and attFormatters[109].
   */
  public void setAtt_RFF_MELO(String value) throws ElementFormatException {
    _setAttribute(att_RFF_MELO, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * setElementHandler clears one field whenever it sets the other, so at most one of
   * ecount_Handler and handler is non-null. Both fields are transient, so Java serialization skips
   * them and a deserialized element has no handler until one is set again.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // Prefers the ECOUNT_Handler. Because only one field is ever set, this returns the handler
    // given last, or null if none was given or _elementComplete has already cleared both.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // A null argument fails the instanceof test and takes the else branch, which leaves both
    // fields null.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      // Clearing the generic field keeps the single-handler invariant, so the dispatch below never
      // has two candidates.
      this.handler = null;
    } else {
      // Replacing an ECOUNT_Handler with a plain ElementHandler drops the type-specific callbacks
      // for this element.
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    // The ECOUNT_Handler is checked first, so it receives the typed
    // handle_UTM_ZAEHLPUNKT_DATEN_Attributes(this) instead of the generic call. With no handler
    // set, nothing is called. An XMLException thrown by a handler propagates to the caller.
    if(ecount_Handler != null) {
      ecount_Handler.handle_UTM_ZAEHLPUNKT_DATEN_Attributes(this);
    } else if(handler != null) {
      // A generic handler receives this element as a plain Element through
      // handleElementAttributes.
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    // Dispatch follows the same precedence as in _attributesComplete, calling either the
    // type-specific handle_UTM_ZAEHLPUNKT_DATEN(this) or the generic handleElement(this).
    if(ecount_Handler != null) {
      ecount_Handler.handle_UTM_ZAEHLPUNKT_DATEN(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // If a handler throws XMLException, these clearing assignments are skipped and the handler
    // stays set. After a normal return, getElementHandler yields null, so an element constructed
    // later with this one as its parent inherits no handler.
    handler = null;
  }

  /**
   * The field is private, and nothing in this class assigns it after this initializer, so it stays
   * null.
   */
  private static int[] pagedElementIds = null;

  /**
   * Always returns null to the superclass, because pagedElementIds is never assigned a non-null
   * value.
   */
  protected int[] getPagedElementIds() { return pagedElementIds; }
}
