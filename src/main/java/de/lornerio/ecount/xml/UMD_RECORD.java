/*
 * Models one UMD_RECORD XML element with 254 optional attributes, addressed by integer ids 0 to
 * 253, and 19 kinds of child element, addressed by ids 0 to 18. Two parallel static tables,
 * attFormatters and attDefs, describe the attributes, and elemDefs describes the children; the
 * protected getters expose all three tables to the base class Abstract_ECOUNT_Element. Each typed
 * accessor below only passes its fixed id to a generic inherited method such as _getAttribute,
 * _setAttribute, _newSubElement or _getSubElementArray, so the ids, the array order and the
 * attName_ strings must stay in step. The hooks _attributesComplete and _elementComplete forward
 * the record to a typed ECOUNT_Handler or a generic ElementHandler. A child built with this record
 * as parent copies that handler in its constructor. The static pagedElementIds array is shared by
 * every instance and changes only through the setPageable_ methods.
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
 * Represents the XML element UMD_RECORD with the attributes ANTW, ASN_NAME, BETEILIGTER_MP,
 * LS_ORT, LS_PLZ, PRUEF_IDENTIFIKATOR, UTM_ID, BEGIN, ENDE, IDENT_LOGIK, IDNR, IP_CLS,
 * KUENDIGUNGSFRIST, KUENDIGUNGSFRIST_TERMIN, KUEND_KUNDE, KUEND_LIEF, LIEF_BEGIN_BEARB,
 * NAECHSTE_BEARB, TR_GRND, TR_GRND_BEF, ZERTIFIKATSAUSSTELLER, ZERTIFIKATSNUTZER, ZIELADRESSE_URI,
 * ZPT, KOMPL_LIEFST_J_N, ZAEHLPUNKT_TYP, ZEILENNUMMER, TMT_BER_VOR, TMT_BEGRENZ_TEMP,
 * TMT_BEGRENZ_KONST, MSB_RFF_AVE, GRUNDLAGE_EN_FG, GRUND_PRIVILEGIERUNG, BETEILIGTER_MP_RFF_TYP,
 * ZPT_TYP, TYP_OBIS, RFF_MELO, BLK_VON, ZR_BEZUGSZEITRAUM, ZR_BEZEICHNUNG, BETRIEBSZUSTAND,
 * REC_ID, LIEFER_DAT, DAT_ZEIT_UEBERGABE, BEGIN_ZS, ENDE_ZS, AEND, ENDE_NMT, BIL_BEG, BIL_BEG_ZS,
 * BIL_END, BIL_END_ZS, NAECHSTE_BEARB_ZS, VERWENDUNG_AB, VERWENDUNG_BIS, ANTW_EBD, BK_ZUORDNUNG,
 * REIHENFOLGE_NB, BEM, ABW_GRND_CODE, ABW_GRND_TEXT, ANK_MSC, PROFIL_BESCHR, VTR_STAT,
 * MELDEPUNKT_ZUKUNFT, REF_NR, REF_NR_STORNO, ANFRAGE_REF, ABL_GRND_ALT_LIEF, KORR_ZPB,
 * BILANZIERUNGSBEGINN, BILANZIERUNGSBEGINN_ZS, BILANZIERUNGSENDE, BILANZIERUNGSENDE_ZS,
 * LIEFERRICHTUNG, ZMP_NB, ZMP_LF, ZMP_UENB, ZMP_MSB, ZMP_MSB_ART, LEIST_MSB_MDL, ABL_ART_ZAE,
 * BEG_ABJ, ABL, ERST_TURNUNS_ABL, ZUGEW_PERIODE, DATENSTATUS_ZR, STATUS_ERZEUG, FOERDERUNGSLAND,
 * STATUS_MANAG_PR, LS_HINW, VTR_STA, ZAHLER, VERG_EMPF, TMS_KLZ, TMS, TMS_DA, BIL_GEB,
 * MARKTGEBIET, BLK, ZPT_SUM_MABIS, RGLZ, SLP_TG_PROFILKL, SLP_TG_TYP, SLP_TG, SLP_CODE_QUAL,
 * SLP_NORM_FAK, SLP_TYP, ZV, ZV_BISHER, GAS_DRUCK, VBA, PRF_SCH, HH_KUN, GRP_ZUORD, GAS_QUAL,
 * RFF_MALO, ZR_VERSION, REF_PROFIL, SA_HT, ANGEP_EL_ARB, ANLAGEN_LEIST, JVP_HT, KUNDEN_WERT,
 * BIS_MAX, BIL_ENERGY, VORJ_VERBR_LIEF, PROZ_AN_ERZEUG, ZAEHLPUNKT_TYP_BISHER, ZR_TYP_KAT, ZR_TYP,
 * SPE_ENT, SPE_MES, VERL_FAK, MESSEINRICHTUNG_MALO, BILANZIERUNGS_WAHLRECHT,
 * BILANZIERUNGS_WAHLRECHT_GRUND, MUE_MALO, MUE_MELO, ART_ERZEUG, OBIS, ENERGIE_MENGE,
 * ENERGIE_M_BEGIN, ENERGIE_M_ENDE, ZW_VORKOMMA_ST, ZW_NACHKOMMA_ST, ZW_BEZ, OBIS_ZUORD,
 * VERBRAUCHSART, UNTERBRECHBARKEIT, WAERMENUTZUNG, ZUORD_KA, KA_RFF_OBIS, KZA, PR_HT, PR_NT,
 * GEB_KAT, STEUER_REFERENZ_OBIS, STEUER_INFO, GEMEINDE_RABATT, ZAE_RFF_SM_GW, ZAE_ART, ZAE_ART2,
 * ZAE_TYP, ZNR, ZAE_TARIF_ANZ, ZAE_EN_RICHT, FERNSCHALTUNG, BEFEST_ART, MW_ERFASS, WANDLER_NR,
 * WANDLER_ART, WANDLER_KONST, KOMM_EINRICHT_NR, KOMM_EINRICHT, TECH_STE_NR, TECH_STE,
 * TMT_ANTEIL_A, TMT_ANTEIL_B, TMT_ANTEIL_C, TMT_ANTEIL_D, KND_NAME, KND_NAME2, KND_NAME3,
 * KND_NAME4, KND_TITEL, KND_FIRMA_PERSON, KNR_LIEF, KND_STR, KND_HNR, KND_HNR2, KND_ORTSTEIL,
 * KND_PSF, KND_ORT, KND_PLZ, KND_LAND, BL_KNR, ASN_NAME2, ASN_NAME3, ASN_NAME4, ASN_TITEL,
 * ASN_FIRMA_PERSON, ASN_STR, ASN_HNR, ASN_HNR2, ASN_PSF, ASN_ORTSTEIL, ASN_ORT, ASN_PLZ, ASN_LAND,
 * MSB_ID, MSB_ID_TYP, MSB_MESS_ZV, MDL_ID, MDL_ID_TYP, MDL_MESS_ZV, LIEFERANT_ID,
 * LIEFERANT_ID_TYP, LIEFERANT_ID_RFF_AVE, BETEILIGTER_MP_TYP, BETEILIGTER_MP_RFF, LS_ZUSATZ,
 * LS_STR, LS_HNR, LS_HNR2, LS_ORT_TEIL, LS_LAND, MST_ZUSATZ, MST_STR, MST_HNR, MST_HNR2,
 * MST_ORT_TEIL, MST_ORT, MST_PLZ, MST_LAND, FG_ANB_ENB, FG_ANB_ENB_TYP, VERWENDUNGSUMFANG,
 * SPE_UMSP, AGG_VERANTWORTUNG, ZR_VERANTWORTUNG, AGG_VERANTWORTUNG_BISHER, PROGNOSE_GRDL,
 * PROGNOSE_GRDL_BISHER, NN_ABR_VARIANTE, NN_ABR_GRUNDLAGE, NN_ABR_SBM, VERW_WERTE_LF,
 * VERW_WERTE_NB, VERW_WERTE_UENB, ZMP_MSB_ALT, ANTWORT_MB_EBD, REF_BESTELLUNG,
 * REF_BESTELLUNG_VORGANG and the sub elements UTMK, UTMPD, UTM_ABLESEKARTE, UTM_ABR_DATEN,
 * UTM_LOKATIONEN, UTM_MDRG, UTM_NNA_DATEN, UTM_OBIS_DATEN, UTM_SMARTMETER_GW, UTM_STEUERBOXEN,
 * UTM_TERMINE, UTM_ZAEHLER_DATEN, UTM_ZAEHLPUNKT_DATEN, UTM_WANDLER_DATEN, UTM_KOMM_DATEN,
 * UTM_MST_DATEN, UTM_TECH_STE_DATEN, UTM_MDL_DATEN, UTM_MSB_DATEN.
 */
public class UMD_RECORD extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * Fixed serialization version. The two handler fields near the end are transient, so a
   * deserialized record carries no event targets.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "UMD_RECORD";

  /**
   * getContentType returns this value unchanged. It is paired with the null contentFormatter on
   * the next line, so this element type has no formatter for text content.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  /**
   * Null on purpose: there is no content formatter. Any caller of getContentFormatter must cope
   * with null.
   */
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ANTW = 0;
  /**
   * Each attName_ string is the XML attribute name and goes into the AttributeDefinition2 at the
   * same index as its att_ id. A constant's position in attDefs must equal its id, or name and
   * formatter lookups go to the wrong attribute.
   */
  public static final String attName_ANTW = "ANTW";
  /**
   * Ids rise by one in declaration order. That order matches attFormatters and attDefs entry by
   * entry, so inserting an attribute in the middle would shift every later id and entry.
   */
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
  /**
   * Index 26 is the only slot whose formatter is INT_FORMATTER rather than TEXT_FORMATTER. It is
   * also the only attribute with int accessors further down.
   */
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
  public static final int att_GRUNDLAGE_EN_FG = 31;
  public static final String attName_GRUNDLAGE_EN_FG = "GRUNDLAGE_EN_FG";
  public static final int att_GRUND_PRIVILEGIERUNG = 32;
  public static final String attName_GRUND_PRIVILEGIERUNG = "GRUND_PRIVILEGIERUNG";
  public static final int att_BETEILIGTER_MP_RFF_TYP = 33;
  public static final String attName_BETEILIGTER_MP_RFF_TYP = "BETEILIGTER_MP_RFF_TYP";
  public static final int att_ZPT_TYP = 34;
  public static final String attName_ZPT_TYP = "ZPT_TYP";
  public static final int att_TYP_OBIS = 35;
  public static final String attName_TYP_OBIS = "TYP_OBIS";
  public static final int att_RFF_MELO = 36;
  public static final String attName_RFF_MELO = "RFF_MELO";
  public static final int att_BLK_VON = 37;
  public static final String attName_BLK_VON = "BLK_VON";
  public static final int att_ZR_BEZUGSZEITRAUM = 38;
  public static final String attName_ZR_BEZUGSZEITRAUM = "ZR_BEZUGSZEITRAUM";
  public static final int att_ZR_BEZEICHNUNG = 39;
  public static final String attName_ZR_BEZEICHNUNG = "ZR_BEZEICHNUNG";
  public static final int att_BETRIEBSZUSTAND = 40;
  public static final String attName_BETRIEBSZUSTAND = "BETRIEBSZUSTAND";
  public static final int att_REC_ID = 41;
  public static final String attName_REC_ID = "REC_ID";
  public static final int att_LIEFER_DAT = 42;
  public static final String attName_LIEFER_DAT = "LIEFER_DAT";
  public static final int att_DAT_ZEIT_UEBERGABE = 43;
  public static final String attName_DAT_ZEIT_UEBERGABE = "DAT_ZEIT_UEBERGABE";
  public static final int att_BEGIN_ZS = 44;
  public static final String attName_BEGIN_ZS = "BEGIN_ZS";
  public static final int att_ENDE_ZS = 45;
  public static final String attName_ENDE_ZS = "ENDE_ZS";
  public static final int att_AEND = 46;
  public static final String attName_AEND = "AEND";
  public static final int att_ENDE_NMT = 47;
  public static final String attName_ENDE_NMT = "ENDE_NMT";
  public static final int att_BIL_BEG = 48;
  public static final String attName_BIL_BEG = "BIL_BEG";
  public static final int att_BIL_BEG_ZS = 49;
  public static final String attName_BIL_BEG_ZS = "BIL_BEG_ZS";
  public static final int att_BIL_END = 50;
  public static final String attName_BIL_END = "BIL_END";
  public static final int att_BIL_END_ZS = 51;
  public static final String attName_BIL_END_ZS = "BIL_END_ZS";
  public static final int att_NAECHSTE_BEARB_ZS = 52;
  public static final String attName_NAECHSTE_BEARB_ZS = "NAECHSTE_BEARB_ZS";
  public static final int att_VERWENDUNG_AB = 53;
  public static final String attName_VERWENDUNG_AB = "VERWENDUNG_AB";
  public static final int att_VERWENDUNG_BIS = 54;
  public static final String attName_VERWENDUNG_BIS = "VERWENDUNG_BIS";
  public static final int att_ANTW_EBD = 55;
  public static final String attName_ANTW_EBD = "ANTW_EBD";
  public static final int att_BK_ZUORDNUNG = 56;
  public static final String attName_BK_ZUORDNUNG = "BK_ZUORDNUNG";
  public static final int att_REIHENFOLGE_NB = 57;
  public static final String attName_REIHENFOLGE_NB = "REIHENFOLGE_NB";
  public static final int att_BEM = 58;
  public static final String attName_BEM = "BEM";
  public static final int att_ABW_GRND_CODE = 59;
  public static final String attName_ABW_GRND_CODE = "ABW_GRND_CODE";
  public static final int att_ABW_GRND_TEXT = 60;
  public static final String attName_ABW_GRND_TEXT = "ABW_GRND_TEXT";
  public static final int att_ANK_MSC = 61;
  public static final String attName_ANK_MSC = "ANK_MSC";
  public static final int att_PROFIL_BESCHR = 62;
  public static final String attName_PROFIL_BESCHR = "PROFIL_BESCHR";
  public static final int att_VTR_STAT = 63;
  public static final String attName_VTR_STAT = "VTR_STAT";
  public static final int att_MELDEPUNKT_ZUKUNFT = 64;
  public static final String attName_MELDEPUNKT_ZUKUNFT = "MELDEPUNKT_ZUKUNFT";
  public static final int att_REF_NR = 65;
  public static final String attName_REF_NR = "REF_NR";
  public static final int att_REF_NR_STORNO = 66;
  public static final String attName_REF_NR_STORNO = "REF_NR_STORNO";
  public static final int att_ANFRAGE_REF = 67;
  public static final String attName_ANFRAGE_REF = "ANFRAGE_REF";
  public static final int att_ABL_GRND_ALT_LIEF = 68;
  public static final String attName_ABL_GRND_ALT_LIEF = "ABL_GRND_ALT_LIEF";
  public static final int att_KORR_ZPB = 69;
  public static final String attName_KORR_ZPB = "KORR_ZPB";
  public static final int att_BILANZIERUNGSBEGINN = 70;
  public static final String attName_BILANZIERUNGSBEGINN = "BILANZIERUNGSBEGINN";
  public static final int att_BILANZIERUNGSBEGINN_ZS = 71;
  public static final String attName_BILANZIERUNGSBEGINN_ZS = "BILANZIERUNGSBEGINN_ZS";
  public static final int att_BILANZIERUNGSENDE = 72;
  public static final String attName_BILANZIERUNGSENDE = "BILANZIERUNGSENDE";
  public static final int att_BILANZIERUNGSENDE_ZS = 73;
  public static final String attName_BILANZIERUNGSENDE_ZS = "BILANZIERUNGSENDE_ZS";
  public static final int att_LIEFERRICHTUNG = 74;
  public static final String attName_LIEFERRICHTUNG = "LIEFERRICHTUNG";
  public static final int att_ZMP_NB = 75;
  public static final String attName_ZMP_NB = "ZMP_NB";
  public static final int att_ZMP_LF = 76;
  public static final String attName_ZMP_LF = "ZMP_LF";
  public static final int att_ZMP_UENB = 77;
  public static final String attName_ZMP_UENB = "ZMP_UENB";
  public static final int att_ZMP_MSB = 78;
  public static final String attName_ZMP_MSB = "ZMP_MSB";
  public static final int att_ZMP_MSB_ART = 79;
  public static final String attName_ZMP_MSB_ART = "ZMP_MSB_ART";
  public static final int att_LEIST_MSB_MDL = 80;
  public static final String attName_LEIST_MSB_MDL = "LEIST_MSB_MDL";
  public static final int att_ABL_ART_ZAE = 81;
  public static final String attName_ABL_ART_ZAE = "ABL_ART_ZAE";
  public static final int att_BEG_ABJ = 82;
  public static final String attName_BEG_ABJ = "BEG_ABJ";
  public static final int att_ABL = 83;
  public static final String attName_ABL = "ABL";
  public static final int att_ERST_TURNUNS_ABL = 84;
  public static final String attName_ERST_TURNUNS_ABL = "ERST_TURNUNS_ABL";
  public static final int att_ZUGEW_PERIODE = 85;
  public static final String attName_ZUGEW_PERIODE = "ZUGEW_PERIODE";
  public static final int att_DATENSTATUS_ZR = 86;
  public static final String attName_DATENSTATUS_ZR = "DATENSTATUS_ZR";
  public static final int att_STATUS_ERZEUG = 87;
  public static final String attName_STATUS_ERZEUG = "STATUS_ERZEUG";
  public static final int att_FOERDERUNGSLAND = 88;
  public static final String attName_FOERDERUNGSLAND = "FOERDERUNGSLAND";
  public static final int att_STATUS_MANAG_PR = 89;
  public static final String attName_STATUS_MANAG_PR = "STATUS_MANAG_PR";
  public static final int att_LS_HINW = 90;
  public static final String attName_LS_HINW = "LS_HINW";
  public static final int att_VTR_STA = 91;
  public static final String attName_VTR_STA = "VTR_STA";
  public static final int att_ZAHLER = 92;
  public static final String attName_ZAHLER = "ZAHLER";
  public static final int att_VERG_EMPF = 93;
  public static final String attName_VERG_EMPF = "VERG_EMPF";
  public static final int att_TMS_KLZ = 94;
  public static final String attName_TMS_KLZ = "TMS_KLZ";
  public static final int att_TMS = 95;
  public static final String attName_TMS = "TMS";
  public static final int att_TMS_DA = 96;
  public static final String attName_TMS_DA = "TMS_DA";
  public static final int att_BIL_GEB = 97;
  public static final String attName_BIL_GEB = "BIL_GEB";
  public static final int att_MARKTGEBIET = 98;
  public static final String attName_MARKTGEBIET = "MARKTGEBIET";
  public static final int att_BLK = 99;
  public static final String attName_BLK = "BLK";
  public static final int att_ZPT_SUM_MABIS = 100;
  public static final String attName_ZPT_SUM_MABIS = "ZPT_SUM_MABIS";
  public static final int att_RGLZ = 101;
  public static final String attName_RGLZ = "RGLZ";
  public static final int att_SLP_TG_PROFILKL = 102;
  public static final String attName_SLP_TG_PROFILKL = "SLP_TG_PROFILKL";
  public static final int att_SLP_TG_TYP = 103;
  public static final String attName_SLP_TG_TYP = "SLP_TG_TYP";
  public static final int att_SLP_TG = 104;
  public static final String attName_SLP_TG = "SLP_TG";
  public static final int att_SLP_CODE_QUAL = 105;
  public static final String attName_SLP_CODE_QUAL = "SLP_CODE_QUAL";
  public static final int att_SLP_NORM_FAK = 106;
  public static final String attName_SLP_NORM_FAK = "SLP_NORM_FAK";
  public static final int att_SLP_TYP = 107;
  public static final String attName_SLP_TYP = "SLP_TYP";
  public static final int att_ZV = 108;
  public static final String attName_ZV = "ZV";
  public static final int att_ZV_BISHER = 109;
  public static final String attName_ZV_BISHER = "ZV_BISHER";
  public static final int att_GAS_DRUCK = 110;
  public static final String attName_GAS_DRUCK = "GAS_DRUCK";
  public static final int att_VBA = 111;
  public static final String attName_VBA = "VBA";
  public static final int att_PRF_SCH = 112;
  public static final String attName_PRF_SCH = "PRF_SCH";
  public static final int att_HH_KUN = 113;
  public static final String attName_HH_KUN = "HH_KUN";
  public static final int att_GRP_ZUORD = 114;
  public static final String attName_GRP_ZUORD = "GRP_ZUORD";
  public static final int att_GAS_QUAL = 115;
  public static final String attName_GAS_QUAL = "GAS_QUAL";
  public static final int att_RFF_MALO = 116;
  public static final String attName_RFF_MALO = "RFF_MALO";
  public static final int att_ZR_VERSION = 117;
  public static final String attName_ZR_VERSION = "ZR_VERSION";
  public static final int att_REF_PROFIL = 118;
  public static final String attName_REF_PROFIL = "REF_PROFIL";
  public static final int att_SA_HT = 119;
  public static final String attName_SA_HT = "SA_HT";
  public static final int att_ANGEP_EL_ARB = 120;
  public static final String attName_ANGEP_EL_ARB = "ANGEP_EL_ARB";
  public static final int att_ANLAGEN_LEIST = 121;
  public static final String attName_ANLAGEN_LEIST = "ANLAGEN_LEIST";
  public static final int att_JVP_HT = 122;
  public static final String attName_JVP_HT = "JVP_HT";
  public static final int att_KUNDEN_WERT = 123;
  public static final String attName_KUNDEN_WERT = "KUNDEN_WERT";
  public static final int att_BIS_MAX = 124;
  public static final String attName_BIS_MAX = "BIS_MAX";
  public static final int att_BIL_ENERGY = 125;
  public static final String attName_BIL_ENERGY = "BIL_ENERGY";
  public static final int att_VORJ_VERBR_LIEF = 126;
  public static final String attName_VORJ_VERBR_LIEF = "VORJ_VERBR_LIEF";
  public static final int att_PROZ_AN_ERZEUG = 127;
  public static final String attName_PROZ_AN_ERZEUG = "PROZ_AN_ERZEUG";
  public static final int att_ZAEHLPUNKT_TYP_BISHER = 128;
  public static final String attName_ZAEHLPUNKT_TYP_BISHER = "ZAEHLPUNKT_TYP_BISHER";
  public static final int att_ZR_TYP_KAT = 129;
  public static final String attName_ZR_TYP_KAT = "ZR_TYP_KAT";
  public static final int att_ZR_TYP = 130;
  public static final String attName_ZR_TYP = "ZR_TYP";
  public static final int att_SPE_ENT = 131;
  public static final String attName_SPE_ENT = "SPE_ENT";
  public static final int att_SPE_MES = 132;
  public static final String attName_SPE_MES = "SPE_MES";
  public static final int att_VERL_FAK = 133;
  public static final String attName_VERL_FAK = "VERL_FAK";
  public static final int att_MESSEINRICHTUNG_MALO = 134;
  public static final String attName_MESSEINRICHTUNG_MALO = "MESSEINRICHTUNG_MALO";
  public static final int att_BILANZIERUNGS_WAHLRECHT = 135;
  public static final String attName_BILANZIERUNGS_WAHLRECHT = "BILANZIERUNGS_WAHLRECHT";
  public static final int att_BILANZIERUNGS_WAHLRECHT_GRUND = 136;
  public static final String attName_BILANZIERUNGS_WAHLRECHT_GRUND = "BILANZIERUNGS_WAHLRECHT_GRUND";
  public static final int att_MUE_MALO = 137;
  public static final String attName_MUE_MALO = "MUE_MALO";
  public static final int att_MUE_MELO = 138;
  public static final String attName_MUE_MELO = "MUE_MELO";
  public static final int att_ART_ERZEUG = 139;
  public static final String attName_ART_ERZEUG = "ART_ERZEUG";
  public static final int att_OBIS = 140;
  public static final String attName_OBIS = "OBIS";
  public static final int att_ENERGIE_MENGE = 141;
  public static final String attName_ENERGIE_MENGE = "ENERGIE_MENGE";
  public static final int att_ENERGIE_M_BEGIN = 142;
  public static final String attName_ENERGIE_M_BEGIN = "ENERGIE_M_BEGIN";
  public static final int att_ENERGIE_M_ENDE = 143;
  public static final String attName_ENERGIE_M_ENDE = "ENERGIE_M_ENDE";
  public static final int att_ZW_VORKOMMA_ST = 144;
  public static final String attName_ZW_VORKOMMA_ST = "ZW_VORKOMMA_ST";
  public static final int att_ZW_NACHKOMMA_ST = 145;
  public static final String attName_ZW_NACHKOMMA_ST = "ZW_NACHKOMMA_ST";
  public static final int att_ZW_BEZ = 146;
  public static final String attName_ZW_BEZ = "ZW_BEZ";
  public static final int att_OBIS_ZUORD = 147;
  public static final String attName_OBIS_ZUORD = "OBIS_ZUORD";
  public static final int att_VERBRAUCHSART = 148;
  public static final String attName_VERBRAUCHSART = "VERBRAUCHSART";
  public static final int att_UNTERBRECHBARKEIT = 149;
  public static final String attName_UNTERBRECHBARKEIT = "UNTERBRECHBARKEIT";
  public static final int att_WAERMENUTZUNG = 150;
  public static final String attName_WAERMENUTZUNG = "WAERMENUTZUNG";
  public static final int att_ZUORD_KA = 151;
  public static final String attName_ZUORD_KA = "ZUORD_KA";
  public static final int att_KA_RFF_OBIS = 152;
  public static final String attName_KA_RFF_OBIS = "KA_RFF_OBIS";
  public static final int att_KZA = 153;
  public static final String attName_KZA = "KZA";
  public static final int att_PR_HT = 154;
  public static final String attName_PR_HT = "PR_HT";
  public static final int att_PR_NT = 155;
  public static final String attName_PR_NT = "PR_NT";
  public static final int att_GEB_KAT = 156;
  public static final String attName_GEB_KAT = "GEB_KAT";
  public static final int att_STEUER_REFERENZ_OBIS = 157;
  public static final String attName_STEUER_REFERENZ_OBIS = "STEUER_REFERENZ_OBIS";
  public static final int att_STEUER_INFO = 158;
  public static final String attName_STEUER_INFO = "STEUER_INFO";
  public static final int att_GEMEINDE_RABATT = 159;
  public static final String attName_GEMEINDE_RABATT = "GEMEINDE_RABATT";
  public static final int att_ZAE_RFF_SM_GW = 160;
  public static final String attName_ZAE_RFF_SM_GW = "ZAE_RFF_SM_GW";
  public static final int att_ZAE_ART = 161;
  public static final String attName_ZAE_ART = "ZAE_ART";
  public static final int att_ZAE_ART2 = 162;
  public static final String attName_ZAE_ART2 = "ZAE_ART2";
  public static final int att_ZAE_TYP = 163;
  public static final String attName_ZAE_TYP = "ZAE_TYP";
  public static final int att_ZNR = 164;
  public static final String attName_ZNR = "ZNR";
  public static final int att_ZAE_TARIF_ANZ = 165;
  public static final String attName_ZAE_TARIF_ANZ = "ZAE_TARIF_ANZ";
  public static final int att_ZAE_EN_RICHT = 166;
  public static final String attName_ZAE_EN_RICHT = "ZAE_EN_RICHT";
  public static final int att_FERNSCHALTUNG = 167;
  public static final String attName_FERNSCHALTUNG = "FERNSCHALTUNG";
  public static final int att_BEFEST_ART = 168;
  public static final String attName_BEFEST_ART = "BEFEST_ART";
  public static final int att_MW_ERFASS = 169;
  public static final String attName_MW_ERFASS = "MW_ERFASS";
  public static final int att_WANDLER_NR = 170;
  public static final String attName_WANDLER_NR = "WANDLER_NR";
  public static final int att_WANDLER_ART = 171;
  public static final String attName_WANDLER_ART = "WANDLER_ART";
  public static final int att_WANDLER_KONST = 172;
  public static final String attName_WANDLER_KONST = "WANDLER_KONST";
  public static final int att_KOMM_EINRICHT_NR = 173;
  public static final String attName_KOMM_EINRICHT_NR = "KOMM_EINRICHT_NR";
  public static final int att_KOMM_EINRICHT = 174;
  public static final String attName_KOMM_EINRICHT = "KOMM_EINRICHT";
  public static final int att_TECH_STE_NR = 175;
  public static final String attName_TECH_STE_NR = "TECH_STE_NR";
  public static final int att_TECH_STE = 176;
  public static final String attName_TECH_STE = "TECH_STE";
  public static final int att_TMT_ANTEIL_A = 177;
  public static final String attName_TMT_ANTEIL_A = "TMT_ANTEIL_A";
  public static final int att_TMT_ANTEIL_B = 178;
  public static final String attName_TMT_ANTEIL_B = "TMT_ANTEIL_B";
  public static final int att_TMT_ANTEIL_C = 179;
  public static final String attName_TMT_ANTEIL_C = "TMT_ANTEIL_C";
  public static final int att_TMT_ANTEIL_D = 180;
  public static final String attName_TMT_ANTEIL_D = "TMT_ANTEIL_D";
  public static final int att_KND_NAME = 181;
  public static final String attName_KND_NAME = "KND_NAME";
  public static final int att_KND_NAME2 = 182;
  public static final String attName_KND_NAME2 = "KND_NAME2";
  public static final int att_KND_NAME3 = 183;
  public static final String attName_KND_NAME3 = "KND_NAME3";
  public static final int att_KND_NAME4 = 184;
  public static final String attName_KND_NAME4 = "KND_NAME4";
  public static final int att_KND_TITEL = 185;
  public static final String attName_KND_TITEL = "KND_TITEL";
  public static final int att_KND_FIRMA_PERSON = 186;
  public static final String attName_KND_FIRMA_PERSON = "KND_FIRMA_PERSON";
  public static final int att_KNR_LIEF = 187;
  public static final String attName_KNR_LIEF = "KNR_LIEF";
  public static final int att_KND_STR = 188;
  public static final String attName_KND_STR = "KND_STR";
  public static final int att_KND_HNR = 189;
  public static final String attName_KND_HNR = "KND_HNR";
  public static final int att_KND_HNR2 = 190;
  public static final String attName_KND_HNR2 = "KND_HNR2";
  public static final int att_KND_ORTSTEIL = 191;
  public static final String attName_KND_ORTSTEIL = "KND_ORTSTEIL";
  public static final int att_KND_PSF = 192;
  public static final String attName_KND_PSF = "KND_PSF";
  public static final int att_KND_ORT = 193;
  public static final String attName_KND_ORT = "KND_ORT";
  public static final int att_KND_PLZ = 194;
  public static final String attName_KND_PLZ = "KND_PLZ";
  public static final int att_KND_LAND = 195;
  public static final String attName_KND_LAND = "KND_LAND";
  public static final int att_BL_KNR = 196;
  public static final String attName_BL_KNR = "BL_KNR";
  public static final int att_ASN_NAME2 = 197;
  public static final String attName_ASN_NAME2 = "ASN_NAME2";
  public static final int att_ASN_NAME3 = 198;
  public static final String attName_ASN_NAME3 = "ASN_NAME3";
  public static final int att_ASN_NAME4 = 199;
  public static final String attName_ASN_NAME4 = "ASN_NAME4";
  public static final int att_ASN_TITEL = 200;
  public static final String attName_ASN_TITEL = "ASN_TITEL";
  public static final int att_ASN_FIRMA_PERSON = 201;
  public static final String attName_ASN_FIRMA_PERSON = "ASN_FIRMA_PERSON";
  public static final int att_ASN_STR = 202;
  public static final String attName_ASN_STR = "ASN_STR";
  public static final int att_ASN_HNR = 203;
  public static final String attName_ASN_HNR = "ASN_HNR";
  public static final int att_ASN_HNR2 = 204;
  public static final String attName_ASN_HNR2 = "ASN_HNR2";
  public static final int att_ASN_PSF = 205;
  public static final String attName_ASN_PSF = "ASN_PSF";
  public static final int att_ASN_ORTSTEIL = 206;
  public static final String attName_ASN_ORTSTEIL = "ASN_ORTSTEIL";
  public static final int att_ASN_ORT = 207;
  public static final String attName_ASN_ORT = "ASN_ORT";
  public static final int att_ASN_PLZ = 208;
  public static final String attName_ASN_PLZ = "ASN_PLZ";
  public static final int att_ASN_LAND = 209;
  public static final String attName_ASN_LAND = "ASN_LAND";
  public static final int att_MSB_ID = 210;
  public static final String attName_MSB_ID = "MSB_ID";
  public static final int att_MSB_ID_TYP = 211;
  public static final String attName_MSB_ID_TYP = "MSB_ID_TYP";
  public static final int att_MSB_MESS_ZV = 212;
  public static final String attName_MSB_MESS_ZV = "MSB_MESS_ZV";
  public static final int att_MDL_ID = 213;
  public static final String attName_MDL_ID = "MDL_ID";
  public static final int att_MDL_ID_TYP = 214;
  public static final String attName_MDL_ID_TYP = "MDL_ID_TYP";
  public static final int att_MDL_MESS_ZV = 215;
  public static final String attName_MDL_MESS_ZV = "MDL_MESS_ZV";
  public static final int att_LIEFERANT_ID = 216;
  public static final String attName_LIEFERANT_ID = "LIEFERANT_ID";
  public static final int att_LIEFERANT_ID_TYP = 217;
  public static final String attName_LIEFERANT_ID_TYP = "LIEFERANT_ID_TYP";
  public static final int att_LIEFERANT_ID_RFF_AVE = 218;
  public static final String attName_LIEFERANT_ID_RFF_AVE = "LIEFERANT_ID_RFF_AVE";
  public static final int att_BETEILIGTER_MP_TYP = 219;
  public static final String attName_BETEILIGTER_MP_TYP = "BETEILIGTER_MP_TYP";
  public static final int att_BETEILIGTER_MP_RFF = 220;
  public static final String attName_BETEILIGTER_MP_RFF = "BETEILIGTER_MP_RFF";
  public static final int att_LS_ZUSATZ = 221;
  public static final String attName_LS_ZUSATZ = "LS_ZUSATZ";
  public static final int att_LS_STR = 222;
  public static final String attName_LS_STR = "LS_STR";
  public static final int att_LS_HNR = 223;
  public static final String attName_LS_HNR = "LS_HNR";
  public static final int att_LS_HNR2 = 224;
  public static final String attName_LS_HNR2 = "LS_HNR2";
  public static final int att_LS_ORT_TEIL = 225;
  public static final String attName_LS_ORT_TEIL = "LS_ORT_TEIL";
  public static final int att_LS_LAND = 226;
  public static final String attName_LS_LAND = "LS_LAND";
  public static final int att_MST_ZUSATZ = 227;
  public static final String attName_MST_ZUSATZ = "MST_ZUSATZ";
  public static final int att_MST_STR = 228;
  public static final String attName_MST_STR = "MST_STR";
  public static final int att_MST_HNR = 229;
  public static final String attName_MST_HNR = "MST_HNR";
  public static final int att_MST_HNR2 = 230;
  public static final String attName_MST_HNR2 = "MST_HNR2";
  public static final int att_MST_ORT_TEIL = 231;
  public static final String attName_MST_ORT_TEIL = "MST_ORT_TEIL";
  public static final int att_MST_ORT = 232;
  public static final String attName_MST_ORT = "MST_ORT";
  public static final int att_MST_PLZ = 233;
  public static final String attName_MST_PLZ = "MST_PLZ";
  public static final int att_MST_LAND = 234;
  public static final String attName_MST_LAND = "MST_LAND";
  public static final int att_FG_ANB_ENB = 235;
  public static final String attName_FG_ANB_ENB = "FG_ANB_ENB";
  public static final int att_FG_ANB_ENB_TYP = 236;
  public static final String attName_FG_ANB_ENB_TYP = "FG_ANB_ENB_TYP";
  public static final int att_VERWENDUNGSUMFANG = 237;
  public static final String attName_VERWENDUNGSUMFANG = "VERWENDUNGSUMFANG";
  public static final int att_SPE_UMSP = 238;
  public static final String attName_SPE_UMSP = "SPE_UMSP";
  public static final int att_AGG_VERANTWORTUNG = 239;
  public static final String attName_AGG_VERANTWORTUNG = "AGG_VERANTWORTUNG";
  public static final int att_ZR_VERANTWORTUNG = 240;
  public static final String attName_ZR_VERANTWORTUNG = "ZR_VERANTWORTUNG";
  public static final int att_AGG_VERANTWORTUNG_BISHER = 241;
  public static final String attName_AGG_VERANTWORTUNG_BISHER = "AGG_VERANTWORTUNG_BISHER";
  public static final int att_PROGNOSE_GRDL = 242;
  public static final String attName_PROGNOSE_GRDL = "PROGNOSE_GRDL";
  public static final int att_PROGNOSE_GRDL_BISHER = 243;
  public static final String attName_PROGNOSE_GRDL_BISHER = "PROGNOSE_GRDL_BISHER";
  public static final int att_NN_ABR_VARIANTE = 244;
  public static final String attName_NN_ABR_VARIANTE = "NN_ABR_VARIANTE";
  public static final int att_NN_ABR_GRUNDLAGE = 245;
  public static final String attName_NN_ABR_GRUNDLAGE = "NN_ABR_GRUNDLAGE";
  public static final int att_NN_ABR_SBM = 246;
  public static final String attName_NN_ABR_SBM = "NN_ABR_SBM";
  public static final int att_VERW_WERTE_LF = 247;
  public static final String attName_VERW_WERTE_LF = "VERW_WERTE_LF";
  public static final int att_VERW_WERTE_NB = 248;
  public static final String attName_VERW_WERTE_NB = "VERW_WERTE_NB";
  public static final int att_VERW_WERTE_UENB = 249;
  public static final String attName_VERW_WERTE_UENB = "VERW_WERTE_UENB";
  public static final int att_ZMP_MSB_ALT = 250;
  public static final String attName_ZMP_MSB_ALT = "ZMP_MSB_ALT";
  public static final int att_ANTWORT_MB_EBD = 251;
  public static final String attName_ANTWORT_MB_EBD = "ANTWORT_MB_EBD";
  public static final int att_REF_BESTELLUNG = 252;
  public static final String attName_REF_BESTELLUNG = "REF_BESTELLUNG";
  /**
   * 253 is the last id, so attFormatters and attDefs each need exactly 254 entries. A new
   * attribute would take id 254 and need an entry appended to both arrays; otherwise the attDefs
   * initializer fails with an index out of range.
   */
  public static final int att_REF_BESTELLUNG_VORGANG = 253;
  public static final String attName_REF_BESTELLUNG_VORGANG = "REF_BESTELLUNG_VORGANG";

  /**
   * Formatters indexed by attribute id. This array must stay above attDefs, because the attDefs
   * initializer reads attFormatters[i] during static initialization, which runs in textual order.
   * Every slot holds TEXT_FORMATTER except index 26 (ZEILENNUMMER), which holds INT_FORMATTER.
   */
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
    IDataFormatter.TEXT_FORMATTER,// GRUNDLAGE_EN_FG
    IDataFormatter.TEXT_FORMATTER,// GRUND_PRIVILEGIERUNG
    IDataFormatter.TEXT_FORMATTER,// BETEILIGTER_MP_RFF_TYP
    IDataFormatter.TEXT_FORMATTER,// ZPT_TYP
    IDataFormatter.TEXT_FORMATTER,// TYP_OBIS
    IDataFormatter.TEXT_FORMATTER,// RFF_MELO
    IDataFormatter.TEXT_FORMATTER,// BLK_VON
    IDataFormatter.TEXT_FORMATTER,// ZR_BEZUGSZEITRAUM
    IDataFormatter.TEXT_FORMATTER,// ZR_BEZEICHNUNG
    IDataFormatter.TEXT_FORMATTER,// BETRIEBSZUSTAND
    IDataFormatter.TEXT_FORMATTER,// REC_ID
    IDataFormatter.TEXT_FORMATTER,// LIEFER_DAT
    IDataFormatter.TEXT_FORMATTER,// DAT_ZEIT_UEBERGABE
    IDataFormatter.TEXT_FORMATTER,// BEGIN_ZS
    IDataFormatter.TEXT_FORMATTER,// ENDE_ZS
    IDataFormatter.TEXT_FORMATTER,// AEND
    IDataFormatter.TEXT_FORMATTER,// ENDE_NMT
    IDataFormatter.TEXT_FORMATTER,// BIL_BEG
    IDataFormatter.TEXT_FORMATTER,// BIL_BEG_ZS
    IDataFormatter.TEXT_FORMATTER,// BIL_END
    IDataFormatter.TEXT_FORMATTER,// BIL_END_ZS
    IDataFormatter.TEXT_FORMATTER,// NAECHSTE_BEARB_ZS
    IDataFormatter.TEXT_FORMATTER,// VERWENDUNG_AB
    IDataFormatter.TEXT_FORMATTER,// VERWENDUNG_BIS
    IDataFormatter.TEXT_FORMATTER,// ANTW_EBD
    IDataFormatter.TEXT_FORMATTER,// BK_ZUORDNUNG
    IDataFormatter.TEXT_FORMATTER,// REIHENFOLGE_NB
    IDataFormatter.TEXT_FORMATTER,// BEM
    IDataFormatter.TEXT_FORMATTER,// ABW_GRND_CODE
    IDataFormatter.TEXT_FORMATTER,// ABW_GRND_TEXT
    IDataFormatter.TEXT_FORMATTER,// ANK_MSC
    IDataFormatter.TEXT_FORMATTER,// PROFIL_BESCHR
    IDataFormatter.TEXT_FORMATTER,// VTR_STAT
    IDataFormatter.TEXT_FORMATTER,// MELDEPUNKT_ZUKUNFT
    IDataFormatter.TEXT_FORMATTER,// REF_NR
    IDataFormatter.TEXT_FORMATTER,// REF_NR_STORNO
    IDataFormatter.TEXT_FORMATTER,// ANFRAGE_REF
    IDataFormatter.TEXT_FORMATTER,// ABL_GRND_ALT_LIEF
    IDataFormatter.TEXT_FORMATTER,// KORR_ZPB
    IDataFormatter.TEXT_FORMATTER,// BILANZIERUNGSBEGINN
    IDataFormatter.TEXT_FORMATTER,// BILANZIERUNGSBEGINN_ZS
    IDataFormatter.TEXT_FORMATTER,// BILANZIERUNGSENDE
    IDataFormatter.TEXT_FORMATTER,// BILANZIERUNGSENDE_ZS
    IDataFormatter.TEXT_FORMATTER,// LIEFERRICHTUNG
    IDataFormatter.TEXT_FORMATTER,// ZMP_NB
    IDataFormatter.TEXT_FORMATTER,// ZMP_LF
    IDataFormatter.TEXT_FORMATTER,// ZMP_UENB
    IDataFormatter.TEXT_FORMATTER,// ZMP_MSB
    IDataFormatter.TEXT_FORMATTER,// ZMP_MSB_ART
    IDataFormatter.TEXT_FORMATTER,// LEIST_MSB_MDL
    IDataFormatter.TEXT_FORMATTER,// ABL_ART_ZAE
    IDataFormatter.TEXT_FORMATTER,// BEG_ABJ
    IDataFormatter.TEXT_FORMATTER,// ABL
    IDataFormatter.TEXT_FORMATTER,// ERST_TURNUNS_ABL
    IDataFormatter.TEXT_FORMATTER,// ZUGEW_PERIODE
    IDataFormatter.TEXT_FORMATTER,// DATENSTATUS_ZR
    IDataFormatter.TEXT_FORMATTER,// STATUS_ERZEUG
    IDataFormatter.TEXT_FORMATTER,// FOERDERUNGSLAND
    IDataFormatter.TEXT_FORMATTER,// STATUS_MANAG_PR
    IDataFormatter.TEXT_FORMATTER,// LS_HINW
    IDataFormatter.TEXT_FORMATTER,// VTR_STA
    IDataFormatter.TEXT_FORMATTER,// ZAHLER
    IDataFormatter.TEXT_FORMATTER,// VERG_EMPF
    IDataFormatter.TEXT_FORMATTER,// TMS_KLZ
    IDataFormatter.TEXT_FORMATTER,// TMS
    IDataFormatter.TEXT_FORMATTER,// TMS_DA
    IDataFormatter.TEXT_FORMATTER,// BIL_GEB
    IDataFormatter.TEXT_FORMATTER,// MARKTGEBIET
    IDataFormatter.TEXT_FORMATTER,// BLK
    IDataFormatter.TEXT_FORMATTER,// ZPT_SUM_MABIS
    IDataFormatter.TEXT_FORMATTER,// RGLZ
    IDataFormatter.TEXT_FORMATTER,// SLP_TG_PROFILKL
    IDataFormatter.TEXT_FORMATTER,// SLP_TG_TYP
    IDataFormatter.TEXT_FORMATTER,// SLP_TG
    IDataFormatter.TEXT_FORMATTER,// SLP_CODE_QUAL
    IDataFormatter.TEXT_FORMATTER,// SLP_NORM_FAK
    IDataFormatter.TEXT_FORMATTER,// SLP_TYP
    IDataFormatter.TEXT_FORMATTER,// ZV
    IDataFormatter.TEXT_FORMATTER,// ZV_BISHER
    IDataFormatter.TEXT_FORMATTER,// GAS_DRUCK
    IDataFormatter.TEXT_FORMATTER,// VBA
    IDataFormatter.TEXT_FORMATTER,// PRF_SCH
    IDataFormatter.TEXT_FORMATTER,// HH_KUN
    IDataFormatter.TEXT_FORMATTER,// GRP_ZUORD
    IDataFormatter.TEXT_FORMATTER,// GAS_QUAL
    IDataFormatter.TEXT_FORMATTER,// RFF_MALO
    IDataFormatter.TEXT_FORMATTER,// ZR_VERSION
    IDataFormatter.TEXT_FORMATTER,// REF_PROFIL
    IDataFormatter.TEXT_FORMATTER,// SA_HT
    IDataFormatter.TEXT_FORMATTER,// ANGEP_EL_ARB
    IDataFormatter.TEXT_FORMATTER,// ANLAGEN_LEIST
    IDataFormatter.TEXT_FORMATTER,// JVP_HT
    IDataFormatter.TEXT_FORMATTER,// KUNDEN_WERT
    IDataFormatter.TEXT_FORMATTER,// BIS_MAX
    IDataFormatter.TEXT_FORMATTER,// BIL_ENERGY
    IDataFormatter.TEXT_FORMATTER,// VORJ_VERBR_LIEF
    IDataFormatter.TEXT_FORMATTER,// PROZ_AN_ERZEUG
    IDataFormatter.TEXT_FORMATTER,// ZAEHLPUNKT_TYP_BISHER
    IDataFormatter.TEXT_FORMATTER,// ZR_TYP_KAT
    IDataFormatter.TEXT_FORMATTER,// ZR_TYP
    IDataFormatter.TEXT_FORMATTER,// SPE_ENT
    IDataFormatter.TEXT_FORMATTER,// SPE_MES
    IDataFormatter.TEXT_FORMATTER,// VERL_FAK
    IDataFormatter.TEXT_FORMATTER,// MESSEINRICHTUNG_MALO
    IDataFormatter.TEXT_FORMATTER,// BILANZIERUNGS_WAHLRECHT
    IDataFormatter.TEXT_FORMATTER,// BILANZIERUNGS_WAHLRECHT_GRUND
    IDataFormatter.TEXT_FORMATTER,// MUE_MALO
    IDataFormatter.TEXT_FORMATTER,// MUE_MELO
    IDataFormatter.TEXT_FORMATTER,// ART_ERZEUG
    IDataFormatter.TEXT_FORMATTER,// OBIS
    IDataFormatter.TEXT_FORMATTER,// ENERGIE_MENGE
    IDataFormatter.TEXT_FORMATTER,// ENERGIE_M_BEGIN
    IDataFormatter.TEXT_FORMATTER,// ENERGIE_M_ENDE
    IDataFormatter.TEXT_FORMATTER,// ZW_VORKOMMA_ST
    IDataFormatter.TEXT_FORMATTER,// ZW_NACHKOMMA_ST
    IDataFormatter.TEXT_FORMATTER,// ZW_BEZ
    IDataFormatter.TEXT_FORMATTER,// OBIS_ZUORD
    IDataFormatter.TEXT_FORMATTER,// VERBRAUCHSART
    IDataFormatter.TEXT_FORMATTER,// UNTERBRECHBARKEIT
    IDataFormatter.TEXT_FORMATTER,// WAERMENUTZUNG
    IDataFormatter.TEXT_FORMATTER,// ZUORD_KA
    IDataFormatter.TEXT_FORMATTER,// KA_RFF_OBIS
    IDataFormatter.TEXT_FORMATTER,// KZA
    IDataFormatter.TEXT_FORMATTER,// PR_HT
    IDataFormatter.TEXT_FORMATTER,// PR_NT
    IDataFormatter.TEXT_FORMATTER,// GEB_KAT
    IDataFormatter.TEXT_FORMATTER,// STEUER_REFERENZ_OBIS
    IDataFormatter.TEXT_FORMATTER,// STEUER_INFO
    IDataFormatter.TEXT_FORMATTER,// GEMEINDE_RABATT
    IDataFormatter.TEXT_FORMATTER,// ZAE_RFF_SM_GW
    IDataFormatter.TEXT_FORMATTER,// ZAE_ART
    IDataFormatter.TEXT_FORMATTER,// ZAE_ART2
    IDataFormatter.TEXT_FORMATTER,// ZAE_TYP
    IDataFormatter.TEXT_FORMATTER,// ZNR
    IDataFormatter.TEXT_FORMATTER,// ZAE_TARIF_ANZ
    IDataFormatter.TEXT_FORMATTER,// ZAE_EN_RICHT
    IDataFormatter.TEXT_FORMATTER,// FERNSCHALTUNG
    IDataFormatter.TEXT_FORMATTER,// BEFEST_ART
    IDataFormatter.TEXT_FORMATTER,// MW_ERFASS
    IDataFormatter.TEXT_FORMATTER,// WANDLER_NR
    IDataFormatter.TEXT_FORMATTER,// WANDLER_ART
    IDataFormatter.TEXT_FORMATTER,// WANDLER_KONST
    IDataFormatter.TEXT_FORMATTER,// KOMM_EINRICHT_NR
    IDataFormatter.TEXT_FORMATTER,// KOMM_EINRICHT
    IDataFormatter.TEXT_FORMATTER,// TECH_STE_NR
    IDataFormatter.TEXT_FORMATTER,// TECH_STE
    IDataFormatter.TEXT_FORMATTER,// TMT_ANTEIL_A
    IDataFormatter.TEXT_FORMATTER,// TMT_ANTEIL_B
    IDataFormatter.TEXT_FORMATTER,// TMT_ANTEIL_C
    IDataFormatter.TEXT_FORMATTER,// TMT_ANTEIL_D
    IDataFormatter.TEXT_FORMATTER,// KND_NAME
    IDataFormatter.TEXT_FORMATTER,// KND_NAME2
    IDataFormatter.TEXT_FORMATTER,// KND_NAME3
    IDataFormatter.TEXT_FORMATTER,// KND_NAME4
    IDataFormatter.TEXT_FORMATTER,// KND_TITEL
    IDataFormatter.TEXT_FORMATTER,// KND_FIRMA_PERSON
    IDataFormatter.TEXT_FORMATTER,// KNR_LIEF
    IDataFormatter.TEXT_FORMATTER,// KND_STR
    IDataFormatter.TEXT_FORMATTER,// KND_HNR
    IDataFormatter.TEXT_FORMATTER,// KND_HNR2
    IDataFormatter.TEXT_FORMATTER,// KND_ORTSTEIL
    IDataFormatter.TEXT_FORMATTER,// KND_PSF
    IDataFormatter.TEXT_FORMATTER,// KND_ORT
    IDataFormatter.TEXT_FORMATTER,// KND_PLZ
    IDataFormatter.TEXT_FORMATTER,// KND_LAND
    IDataFormatter.TEXT_FORMATTER,// BL_KNR
    IDataFormatter.TEXT_FORMATTER,// ASN_NAME2
    IDataFormatter.TEXT_FORMATTER,// ASN_NAME3
    IDataFormatter.TEXT_FORMATTER,// ASN_NAME4
    IDataFormatter.TEXT_FORMATTER,// ASN_TITEL
    IDataFormatter.TEXT_FORMATTER,// ASN_FIRMA_PERSON
    IDataFormatter.TEXT_FORMATTER,// ASN_STR
    IDataFormatter.TEXT_FORMATTER,// ASN_HNR
    IDataFormatter.TEXT_FORMATTER,// ASN_HNR2
    IDataFormatter.TEXT_FORMATTER,// ASN_PSF
    IDataFormatter.TEXT_FORMATTER,// ASN_ORTSTEIL
    IDataFormatter.TEXT_FORMATTER,// ASN_ORT
    IDataFormatter.TEXT_FORMATTER,// ASN_PLZ
    IDataFormatter.TEXT_FORMATTER,// ASN_LAND
    IDataFormatter.TEXT_FORMATTER,// MSB_ID
    IDataFormatter.TEXT_FORMATTER,// MSB_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// MSB_MESS_ZV
    IDataFormatter.TEXT_FORMATTER,// MDL_ID
    IDataFormatter.TEXT_FORMATTER,// MDL_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// MDL_MESS_ZV
    IDataFormatter.TEXT_FORMATTER,// LIEFERANT_ID
    IDataFormatter.TEXT_FORMATTER,// LIEFERANT_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// LIEFERANT_ID_RFF_AVE
    IDataFormatter.TEXT_FORMATTER,// BETEILIGTER_MP_TYP
    IDataFormatter.TEXT_FORMATTER,// BETEILIGTER_MP_RFF
    IDataFormatter.TEXT_FORMATTER,// LS_ZUSATZ
    IDataFormatter.TEXT_FORMATTER,// LS_STR
    IDataFormatter.TEXT_FORMATTER,// LS_HNR
    IDataFormatter.TEXT_FORMATTER,// LS_HNR2
    IDataFormatter.TEXT_FORMATTER,// LS_ORT_TEIL
    IDataFormatter.TEXT_FORMATTER,// LS_LAND
    IDataFormatter.TEXT_FORMATTER,// MST_ZUSATZ
    IDataFormatter.TEXT_FORMATTER,// MST_STR
    IDataFormatter.TEXT_FORMATTER,// MST_HNR
    IDataFormatter.TEXT_FORMATTER,// MST_HNR2
    IDataFormatter.TEXT_FORMATTER,// MST_ORT_TEIL
    IDataFormatter.TEXT_FORMATTER,// MST_ORT
    IDataFormatter.TEXT_FORMATTER,// MST_PLZ
    IDataFormatter.TEXT_FORMATTER,// MST_LAND
    IDataFormatter.TEXT_FORMATTER,// FG_ANB_ENB
    IDataFormatter.TEXT_FORMATTER,// FG_ANB_ENB_TYP
    IDataFormatter.TEXT_FORMATTER,// VERWENDUNGSUMFANG
    IDataFormatter.TEXT_FORMATTER,// SPE_UMSP
    IDataFormatter.TEXT_FORMATTER,// AGG_VERANTWORTUNG
    IDataFormatter.TEXT_FORMATTER,// ZR_VERANTWORTUNG
    IDataFormatter.TEXT_FORMATTER,// AGG_VERANTWORTUNG_BISHER
    IDataFormatter.TEXT_FORMATTER,// PROGNOSE_GRDL
    IDataFormatter.TEXT_FORMATTER,// PROGNOSE_GRDL_BISHER
    IDataFormatter.TEXT_FORMATTER,// NN_ABR_VARIANTE
    IDataFormatter.TEXT_FORMATTER,// NN_ABR_GRUNDLAGE
    IDataFormatter.TEXT_FORMATTER,// NN_ABR_SBM
    IDataFormatter.TEXT_FORMATTER,// VERW_WERTE_LF
    IDataFormatter.TEXT_FORMATTER,// VERW_WERTE_NB
    IDataFormatter.TEXT_FORMATTER,// VERW_WERTE_UENB
    IDataFormatter.TEXT_FORMATTER,// ZMP_MSB_ALT
    IDataFormatter.TEXT_FORMATTER,// ANTWORT_MB_EBD
    IDataFormatter.TEXT_FORMATTER,// REF_BESTELLUNG
    IDataFormatter.TEXT_FORMATTER,// REF_BESTELLUNG_VORGANG
  };

  /**
   * One definition per attribute id: entry i pairs the attName_ for id i with attFormatters[i], so
   * entry 26 gets INT_FORMATTER. Every entry is USE_OPTIONAL, so none of the 254 attributes is
   * declared required.
   */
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
    new AttributeDefinition2(attName_GRUNDLAGE_EN_FG, AttributeDefinition.USE_OPTIONAL, attFormatters[31]),
    new AttributeDefinition2(attName_GRUND_PRIVILEGIERUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[32]),
    new AttributeDefinition2(attName_BETEILIGTER_MP_RFF_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[33]),
    new AttributeDefinition2(attName_ZPT_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[34]),
    new AttributeDefinition2(attName_TYP_OBIS, AttributeDefinition.USE_OPTIONAL, attFormatters[35]),
    new AttributeDefinition2(attName_RFF_MELO, AttributeDefinition.USE_OPTIONAL, attFormatters[36]),
    new AttributeDefinition2(attName_BLK_VON, AttributeDefinition.USE_OPTIONAL, attFormatters[37]),
    new AttributeDefinition2(attName_ZR_BEZUGSZEITRAUM, AttributeDefinition.USE_OPTIONAL, attFormatters[38]),
    new AttributeDefinition2(attName_ZR_BEZEICHNUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[39]),
    new AttributeDefinition2(attName_BETRIEBSZUSTAND, AttributeDefinition.USE_OPTIONAL, attFormatters[40]),
    new AttributeDefinition2(attName_REC_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[41]),
    new AttributeDefinition2(attName_LIEFER_DAT, AttributeDefinition.USE_OPTIONAL, attFormatters[42]),
    new AttributeDefinition2(attName_DAT_ZEIT_UEBERGABE, AttributeDefinition.USE_OPTIONAL, attFormatters[43]),
    new AttributeDefinition2(attName_BEGIN_ZS, AttributeDefinition.USE_OPTIONAL, attFormatters[44]),
    new AttributeDefinition2(attName_ENDE_ZS, AttributeDefinition.USE_OPTIONAL, attFormatters[45]),
    new AttributeDefinition2(attName_AEND, AttributeDefinition.USE_OPTIONAL, attFormatters[46]),
    new AttributeDefinition2(attName_ENDE_NMT, AttributeDefinition.USE_OPTIONAL, attFormatters[47]),
    new AttributeDefinition2(attName_BIL_BEG, AttributeDefinition.USE_OPTIONAL, attFormatters[48]),
    new AttributeDefinition2(attName_BIL_BEG_ZS, AttributeDefinition.USE_OPTIONAL, attFormatters[49]),
    new AttributeDefinition2(attName_BIL_END, AttributeDefinition.USE_OPTIONAL, attFormatters[50]),
    new AttributeDefinition2(attName_BIL_END_ZS, AttributeDefinition.USE_OPTIONAL, attFormatters[51]),
    new AttributeDefinition2(attName_NAECHSTE_BEARB_ZS, AttributeDefinition.USE_OPTIONAL, attFormatters[52]),
    new AttributeDefinition2(attName_VERWENDUNG_AB, AttributeDefinition.USE_OPTIONAL, attFormatters[53]),
    new AttributeDefinition2(attName_VERWENDUNG_BIS, AttributeDefinition.USE_OPTIONAL, attFormatters[54]),
    new AttributeDefinition2(attName_ANTW_EBD, AttributeDefinition.USE_OPTIONAL, attFormatters[55]),
    new AttributeDefinition2(attName_BK_ZUORDNUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[56]),
    new AttributeDefinition2(attName_REIHENFOLGE_NB, AttributeDefinition.USE_OPTIONAL, attFormatters[57]),
    new AttributeDefinition2(attName_BEM, AttributeDefinition.USE_OPTIONAL, attFormatters[58]),
    new AttributeDefinition2(attName_ABW_GRND_CODE, AttributeDefinition.USE_OPTIONAL, attFormatters[59]),
    new AttributeDefinition2(attName_ABW_GRND_TEXT, AttributeDefinition.USE_OPTIONAL, attFormatters[60]),
    new AttributeDefinition2(attName_ANK_MSC, AttributeDefinition.USE_OPTIONAL, attFormatters[61]),
    new AttributeDefinition2(attName_PROFIL_BESCHR, AttributeDefinition.USE_OPTIONAL, attFormatters[62]),
    new AttributeDefinition2(attName_VTR_STAT, AttributeDefinition.USE_OPTIONAL, attFormatters[63]),
    new AttributeDefinition2(attName_MELDEPUNKT_ZUKUNFT, AttributeDefinition.USE_OPTIONAL, attFormatters[64]),
    new AttributeDefinition2(attName_REF_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[65]),
    new AttributeDefinition2(attName_REF_NR_STORNO, AttributeDefinition.USE_OPTIONAL, attFormatters[66]),
    new AttributeDefinition2(attName_ANFRAGE_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[67]),
    new AttributeDefinition2(attName_ABL_GRND_ALT_LIEF, AttributeDefinition.USE_OPTIONAL, attFormatters[68]),
    new AttributeDefinition2(attName_KORR_ZPB, AttributeDefinition.USE_OPTIONAL, attFormatters[69]),
    new AttributeDefinition2(attName_BILANZIERUNGSBEGINN, AttributeDefinition.USE_OPTIONAL, attFormatters[70]),
    new AttributeDefinition2(attName_BILANZIERUNGSBEGINN_ZS, AttributeDefinition.USE_OPTIONAL, attFormatters[71]),
    new AttributeDefinition2(attName_BILANZIERUNGSENDE, AttributeDefinition.USE_OPTIONAL, attFormatters[72]),
    new AttributeDefinition2(attName_BILANZIERUNGSENDE_ZS, AttributeDefinition.USE_OPTIONAL, attFormatters[73]),
    new AttributeDefinition2(attName_LIEFERRICHTUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[74]),
    new AttributeDefinition2(attName_ZMP_NB, AttributeDefinition.USE_OPTIONAL, attFormatters[75]),
    new AttributeDefinition2(attName_ZMP_LF, AttributeDefinition.USE_OPTIONAL, attFormatters[76]),
    new AttributeDefinition2(attName_ZMP_UENB, AttributeDefinition.USE_OPTIONAL, attFormatters[77]),
    new AttributeDefinition2(attName_ZMP_MSB, AttributeDefinition.USE_OPTIONAL, attFormatters[78]),
    new AttributeDefinition2(attName_ZMP_MSB_ART, AttributeDefinition.USE_OPTIONAL, attFormatters[79]),
    new AttributeDefinition2(attName_LEIST_MSB_MDL, AttributeDefinition.USE_OPTIONAL, attFormatters[80]),
    new AttributeDefinition2(attName_ABL_ART_ZAE, AttributeDefinition.USE_OPTIONAL, attFormatters[81]),
    new AttributeDefinition2(attName_BEG_ABJ, AttributeDefinition.USE_OPTIONAL, attFormatters[82]),
    new AttributeDefinition2(attName_ABL, AttributeDefinition.USE_OPTIONAL, attFormatters[83]),
    new AttributeDefinition2(attName_ERST_TURNUNS_ABL, AttributeDefinition.USE_OPTIONAL, attFormatters[84]),
    new AttributeDefinition2(attName_ZUGEW_PERIODE, AttributeDefinition.USE_OPTIONAL, attFormatters[85]),
    new AttributeDefinition2(attName_DATENSTATUS_ZR, AttributeDefinition.USE_OPTIONAL, attFormatters[86]),
    new AttributeDefinition2(attName_STATUS_ERZEUG, AttributeDefinition.USE_OPTIONAL, attFormatters[87]),
    new AttributeDefinition2(attName_FOERDERUNGSLAND, AttributeDefinition.USE_OPTIONAL, attFormatters[88]),
    new AttributeDefinition2(attName_STATUS_MANAG_PR, AttributeDefinition.USE_OPTIONAL, attFormatters[89]),
    new AttributeDefinition2(attName_LS_HINW, AttributeDefinition.USE_OPTIONAL, attFormatters[90]),
    new AttributeDefinition2(attName_VTR_STA, AttributeDefinition.USE_OPTIONAL, attFormatters[91]),
    new AttributeDefinition2(attName_ZAHLER, AttributeDefinition.USE_OPTIONAL, attFormatters[92]),
    new AttributeDefinition2(attName_VERG_EMPF, AttributeDefinition.USE_OPTIONAL, attFormatters[93]),
    new AttributeDefinition2(attName_TMS_KLZ, AttributeDefinition.USE_OPTIONAL, attFormatters[94]),
    new AttributeDefinition2(attName_TMS, AttributeDefinition.USE_OPTIONAL, attFormatters[95]),
    new AttributeDefinition2(attName_TMS_DA, AttributeDefinition.USE_OPTIONAL, attFormatters[96]),
    new AttributeDefinition2(attName_BIL_GEB, AttributeDefinition.USE_OPTIONAL, attFormatters[97]),
    new AttributeDefinition2(attName_MARKTGEBIET, AttributeDefinition.USE_OPTIONAL, attFormatters[98]),
    new AttributeDefinition2(attName_BLK, AttributeDefinition.USE_OPTIONAL, attFormatters[99]),
    new AttributeDefinition2(attName_ZPT_SUM_MABIS, AttributeDefinition.USE_OPTIONAL, attFormatters[100]),
    new AttributeDefinition2(attName_RGLZ, AttributeDefinition.USE_OPTIONAL, attFormatters[101]),
    new AttributeDefinition2(attName_SLP_TG_PROFILKL, AttributeDefinition.USE_OPTIONAL, attFormatters[102]),
    new AttributeDefinition2(attName_SLP_TG_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[103]),
    new AttributeDefinition2(attName_SLP_TG, AttributeDefinition.USE_OPTIONAL, attFormatters[104]),
    new AttributeDefinition2(attName_SLP_CODE_QUAL, AttributeDefinition.USE_OPTIONAL, attFormatters[105]),
    new AttributeDefinition2(attName_SLP_NORM_FAK, AttributeDefinition.USE_OPTIONAL, attFormatters[106]),
    new AttributeDefinition2(attName_SLP_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[107]),
    new AttributeDefinition2(attName_ZV, AttributeDefinition.USE_OPTIONAL, attFormatters[108]),
    new AttributeDefinition2(attName_ZV_BISHER, AttributeDefinition.USE_OPTIONAL, attFormatters[109]),
    new AttributeDefinition2(attName_GAS_DRUCK, AttributeDefinition.USE_OPTIONAL, attFormatters[110]),
    new AttributeDefinition2(attName_VBA, AttributeDefinition.USE_OPTIONAL, attFormatters[111]),
    new AttributeDefinition2(attName_PRF_SCH, AttributeDefinition.USE_OPTIONAL, attFormatters[112]),
    new AttributeDefinition2(attName_HH_KUN, AttributeDefinition.USE_OPTIONAL, attFormatters[113]),
    new AttributeDefinition2(attName_GRP_ZUORD, AttributeDefinition.USE_OPTIONAL, attFormatters[114]),
    new AttributeDefinition2(attName_GAS_QUAL, AttributeDefinition.USE_OPTIONAL, attFormatters[115]),
    new AttributeDefinition2(attName_RFF_MALO, AttributeDefinition.USE_OPTIONAL, attFormatters[116]),
    new AttributeDefinition2(attName_ZR_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[117]),
    new AttributeDefinition2(attName_REF_PROFIL, AttributeDefinition.USE_OPTIONAL, attFormatters[118]),
    new AttributeDefinition2(attName_SA_HT, AttributeDefinition.USE_OPTIONAL, attFormatters[119]),
    new AttributeDefinition2(attName_ANGEP_EL_ARB, AttributeDefinition.USE_OPTIONAL, attFormatters[120]),
    new AttributeDefinition2(attName_ANLAGEN_LEIST, AttributeDefinition.USE_OPTIONAL, attFormatters[121]),
    new AttributeDefinition2(attName_JVP_HT, AttributeDefinition.USE_OPTIONAL, attFormatters[122]),
    new AttributeDefinition2(attName_KUNDEN_WERT, AttributeDefinition.USE_OPTIONAL, attFormatters[123]),
    new AttributeDefinition2(attName_BIS_MAX, AttributeDefinition.USE_OPTIONAL, attFormatters[124]),
    new AttributeDefinition2(attName_BIL_ENERGY, AttributeDefinition.USE_OPTIONAL, attFormatters[125]),
    new AttributeDefinition2(attName_VORJ_VERBR_LIEF, AttributeDefinition.USE_OPTIONAL, attFormatters[126]),
    new AttributeDefinition2(attName_PROZ_AN_ERZEUG, AttributeDefinition.USE_OPTIONAL, attFormatters[127]),
    new AttributeDefinition2(attName_ZAEHLPUNKT_TYP_BISHER, AttributeDefinition.USE_OPTIONAL, attFormatters[128]),
    new AttributeDefinition2(attName_ZR_TYP_KAT, AttributeDefinition.USE_OPTIONAL, attFormatters[129]),
    new AttributeDefinition2(attName_ZR_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[130]),
    new AttributeDefinition2(attName_SPE_ENT, AttributeDefinition.USE_OPTIONAL, attFormatters[131]),
    new AttributeDefinition2(attName_SPE_MES, AttributeDefinition.USE_OPTIONAL, attFormatters[132]),
    new AttributeDefinition2(attName_VERL_FAK, AttributeDefinition.USE_OPTIONAL, attFormatters[133]),
    new AttributeDefinition2(attName_MESSEINRICHTUNG_MALO, AttributeDefinition.USE_OPTIONAL, attFormatters[134]),
    new AttributeDefinition2(attName_BILANZIERUNGS_WAHLRECHT, AttributeDefinition.USE_OPTIONAL, attFormatters[135]),
    new AttributeDefinition2(attName_BILANZIERUNGS_WAHLRECHT_GRUND, AttributeDefinition.USE_OPTIONAL, attFormatters[136]),
    new AttributeDefinition2(attName_MUE_MALO, AttributeDefinition.USE_OPTIONAL, attFormatters[137]),
    new AttributeDefinition2(attName_MUE_MELO, AttributeDefinition.USE_OPTIONAL, attFormatters[138]),
    new AttributeDefinition2(attName_ART_ERZEUG, AttributeDefinition.USE_OPTIONAL, attFormatters[139]),
    new AttributeDefinition2(attName_OBIS, AttributeDefinition.USE_OPTIONAL, attFormatters[140]),
    new AttributeDefinition2(attName_ENERGIE_MENGE, AttributeDefinition.USE_OPTIONAL, attFormatters[141]),
    new AttributeDefinition2(attName_ENERGIE_M_BEGIN, AttributeDefinition.USE_OPTIONAL, attFormatters[142]),
    new AttributeDefinition2(attName_ENERGIE_M_ENDE, AttributeDefinition.USE_OPTIONAL, attFormatters[143]),
    new AttributeDefinition2(attName_ZW_VORKOMMA_ST, AttributeDefinition.USE_OPTIONAL, attFormatters[144]),
    new AttributeDefinition2(attName_ZW_NACHKOMMA_ST, AttributeDefinition.USE_OPTIONAL, attFormatters[145]),
    new AttributeDefinition2(attName_ZW_BEZ, AttributeDefinition.USE_OPTIONAL, attFormatters[146]),
    new AttributeDefinition2(attName_OBIS_ZUORD, AttributeDefinition.USE_OPTIONAL, attFormatters[147]),
    new AttributeDefinition2(attName_VERBRAUCHSART, AttributeDefinition.USE_OPTIONAL, attFormatters[148]),
    new AttributeDefinition2(attName_UNTERBRECHBARKEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[149]),
    new AttributeDefinition2(attName_WAERMENUTZUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[150]),
    new AttributeDefinition2(attName_ZUORD_KA, AttributeDefinition.USE_OPTIONAL, attFormatters[151]),
    new AttributeDefinition2(attName_KA_RFF_OBIS, AttributeDefinition.USE_OPTIONAL, attFormatters[152]),
    new AttributeDefinition2(attName_KZA, AttributeDefinition.USE_OPTIONAL, attFormatters[153]),
    new AttributeDefinition2(attName_PR_HT, AttributeDefinition.USE_OPTIONAL, attFormatters[154]),
    new AttributeDefinition2(attName_PR_NT, AttributeDefinition.USE_OPTIONAL, attFormatters[155]),
    new AttributeDefinition2(attName_GEB_KAT, AttributeDefinition.USE_OPTIONAL, attFormatters[156]),
    new AttributeDefinition2(attName_STEUER_REFERENZ_OBIS, AttributeDefinition.USE_OPTIONAL, attFormatters[157]),
    new AttributeDefinition2(attName_STEUER_INFO, AttributeDefinition.USE_OPTIONAL, attFormatters[158]),
    new AttributeDefinition2(attName_GEMEINDE_RABATT, AttributeDefinition.USE_OPTIONAL, attFormatters[159]),
    new AttributeDefinition2(attName_ZAE_RFF_SM_GW, AttributeDefinition.USE_OPTIONAL, attFormatters[160]),
    new AttributeDefinition2(attName_ZAE_ART, AttributeDefinition.USE_OPTIONAL, attFormatters[161]),
    new AttributeDefinition2(attName_ZAE_ART2, AttributeDefinition.USE_OPTIONAL, attFormatters[162]),
    new AttributeDefinition2(attName_ZAE_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[163]),
    new AttributeDefinition2(attName_ZNR, AttributeDefinition.USE_OPTIONAL, attFormatters[164]),
    new AttributeDefinition2(attName_ZAE_TARIF_ANZ, AttributeDefinition.USE_OPTIONAL, attFormatters[165]),
    new AttributeDefinition2(attName_ZAE_EN_RICHT, AttributeDefinition.USE_OPTIONAL, attFormatters[166]),
    new AttributeDefinition2(attName_FERNSCHALTUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[167]),
    new AttributeDefinition2(attName_BEFEST_ART, AttributeDefinition.USE_OPTIONAL, attFormatters[168]),
    new AttributeDefinition2(attName_MW_ERFASS, AttributeDefinition.USE_OPTIONAL, attFormatters[169]),
    new AttributeDefinition2(attName_WANDLER_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[170]),
    new AttributeDefinition2(attName_WANDLER_ART, AttributeDefinition.USE_OPTIONAL, attFormatters[171]),
    new AttributeDefinition2(attName_WANDLER_KONST, AttributeDefinition.USE_OPTIONAL, attFormatters[172]),
    new AttributeDefinition2(attName_KOMM_EINRICHT_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[173]),
    new AttributeDefinition2(attName_KOMM_EINRICHT, AttributeDefinition.USE_OPTIONAL, attFormatters[174]),
    new AttributeDefinition2(attName_TECH_STE_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[175]),
    new AttributeDefinition2(attName_TECH_STE, AttributeDefinition.USE_OPTIONAL, attFormatters[176]),
    new AttributeDefinition2(attName_TMT_ANTEIL_A, AttributeDefinition.USE_OPTIONAL, attFormatters[177]),
    new AttributeDefinition2(attName_TMT_ANTEIL_B, AttributeDefinition.USE_OPTIONAL, attFormatters[178]),
    new AttributeDefinition2(attName_TMT_ANTEIL_C, AttributeDefinition.USE_OPTIONAL, attFormatters[179]),
    new AttributeDefinition2(attName_TMT_ANTEIL_D, AttributeDefinition.USE_OPTIONAL, attFormatters[180]),
    new AttributeDefinition2(attName_KND_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[181]),
    new AttributeDefinition2(attName_KND_NAME2, AttributeDefinition.USE_OPTIONAL, attFormatters[182]),
    new AttributeDefinition2(attName_KND_NAME3, AttributeDefinition.USE_OPTIONAL, attFormatters[183]),
    new AttributeDefinition2(attName_KND_NAME4, AttributeDefinition.USE_OPTIONAL, attFormatters[184]),
    new AttributeDefinition2(attName_KND_TITEL, AttributeDefinition.USE_OPTIONAL, attFormatters[185]),
    new AttributeDefinition2(attName_KND_FIRMA_PERSON, AttributeDefinition.USE_OPTIONAL, attFormatters[186]),
    new AttributeDefinition2(attName_KNR_LIEF, AttributeDefinition.USE_OPTIONAL, attFormatters[187]),
    new AttributeDefinition2(attName_KND_STR, AttributeDefinition.USE_OPTIONAL, attFormatters[188]),
    new AttributeDefinition2(attName_KND_HNR, AttributeDefinition.USE_OPTIONAL, attFormatters[189]),
    new AttributeDefinition2(attName_KND_HNR2, AttributeDefinition.USE_OPTIONAL, attFormatters[190]),
    new AttributeDefinition2(attName_KND_ORTSTEIL, AttributeDefinition.USE_OPTIONAL, attFormatters[191]),
    new AttributeDefinition2(attName_KND_PSF, AttributeDefinition.USE_OPTIONAL, attFormatters[192]),
    new AttributeDefinition2(attName_KND_ORT, AttributeDefinition.USE_OPTIONAL, attFormatters[193]),
    new AttributeDefinition2(attName_KND_PLZ, AttributeDefinition.USE_OPTIONAL, attFormatters[194]),
    new AttributeDefinition2(attName_KND_LAND, AttributeDefinition.USE_OPTIONAL, attFormatters[195]),
    new AttributeDefinition2(attName_BL_KNR, AttributeDefinition.USE_OPTIONAL, attFormatters[196]),
    new AttributeDefinition2(attName_ASN_NAME2, AttributeDefinition.USE_OPTIONAL, attFormatters[197]),
    new AttributeDefinition2(attName_ASN_NAME3, AttributeDefinition.USE_OPTIONAL, attFormatters[198]),
    new AttributeDefinition2(attName_ASN_NAME4, AttributeDefinition.USE_OPTIONAL, attFormatters[199]),
    new AttributeDefinition2(attName_ASN_TITEL, AttributeDefinition.USE_OPTIONAL, attFormatters[200]),
    new AttributeDefinition2(attName_ASN_FIRMA_PERSON, AttributeDefinition.USE_OPTIONAL, attFormatters[201]),
    new AttributeDefinition2(attName_ASN_STR, AttributeDefinition.USE_OPTIONAL, attFormatters[202]),
    new AttributeDefinition2(attName_ASN_HNR, AttributeDefinition.USE_OPTIONAL, attFormatters[203]),
    new AttributeDefinition2(attName_ASN_HNR2, AttributeDefinition.USE_OPTIONAL, attFormatters[204]),
    new AttributeDefinition2(attName_ASN_PSF, AttributeDefinition.USE_OPTIONAL, attFormatters[205]),
    new AttributeDefinition2(attName_ASN_ORTSTEIL, AttributeDefinition.USE_OPTIONAL, attFormatters[206]),
    new AttributeDefinition2(attName_ASN_ORT, AttributeDefinition.USE_OPTIONAL, attFormatters[207]),
    new AttributeDefinition2(attName_ASN_PLZ, AttributeDefinition.USE_OPTIONAL, attFormatters[208]),
    new AttributeDefinition2(attName_ASN_LAND, AttributeDefinition.USE_OPTIONAL, attFormatters[209]),
    new AttributeDefinition2(attName_MSB_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[210]),
    new AttributeDefinition2(attName_MSB_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[211]),
    new AttributeDefinition2(attName_MSB_MESS_ZV, AttributeDefinition.USE_OPTIONAL, attFormatters[212]),
    new AttributeDefinition2(attName_MDL_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[213]),
    new AttributeDefinition2(attName_MDL_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[214]),
    new AttributeDefinition2(attName_MDL_MESS_ZV, AttributeDefinition.USE_OPTIONAL, attFormatters[215]),
    new AttributeDefinition2(attName_LIEFERANT_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[216]),
    new AttributeDefinition2(attName_LIEFERANT_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[217]),
    new AttributeDefinition2(attName_LIEFERANT_ID_RFF_AVE, AttributeDefinition.USE_OPTIONAL, attFormatters[218]),
    new AttributeDefinition2(attName_BETEILIGTER_MP_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[219]),
    new AttributeDefinition2(attName_BETEILIGTER_MP_RFF, AttributeDefinition.USE_OPTIONAL, attFormatters[220]),
    new AttributeDefinition2(attName_LS_ZUSATZ, AttributeDefinition.USE_OPTIONAL, attFormatters[221]),
    new AttributeDefinition2(attName_LS_STR, AttributeDefinition.USE_OPTIONAL, attFormatters[222]),
    new AttributeDefinition2(attName_LS_HNR, AttributeDefinition.USE_OPTIONAL, attFormatters[223]),
    new AttributeDefinition2(attName_LS_HNR2, AttributeDefinition.USE_OPTIONAL, attFormatters[224]),
    new AttributeDefinition2(attName_LS_ORT_TEIL, AttributeDefinition.USE_OPTIONAL, attFormatters[225]),
    new AttributeDefinition2(attName_LS_LAND, AttributeDefinition.USE_OPTIONAL, attFormatters[226]),
    new AttributeDefinition2(attName_MST_ZUSATZ, AttributeDefinition.USE_OPTIONAL, attFormatters[227]),
    new AttributeDefinition2(attName_MST_STR, AttributeDefinition.USE_OPTIONAL, attFormatters[228]),
    new AttributeDefinition2(attName_MST_HNR, AttributeDefinition.USE_OPTIONAL, attFormatters[229]),
    new AttributeDefinition2(attName_MST_HNR2, AttributeDefinition.USE_OPTIONAL, attFormatters[230]),
    new AttributeDefinition2(attName_MST_ORT_TEIL, AttributeDefinition.USE_OPTIONAL, attFormatters[231]),
    new AttributeDefinition2(attName_MST_ORT, AttributeDefinition.USE_OPTIONAL, attFormatters[232]),
    new AttributeDefinition2(attName_MST_PLZ, AttributeDefinition.USE_OPTIONAL, attFormatters[233]),
    new AttributeDefinition2(attName_MST_LAND, AttributeDefinition.USE_OPTIONAL, attFormatters[234]),
    new AttributeDefinition2(attName_FG_ANB_ENB, AttributeDefinition.USE_OPTIONAL, attFormatters[235]),
    new AttributeDefinition2(attName_FG_ANB_ENB_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[236]),
    new AttributeDefinition2(attName_VERWENDUNGSUMFANG, AttributeDefinition.USE_OPTIONAL, attFormatters[237]),
    new AttributeDefinition2(attName_SPE_UMSP, AttributeDefinition.USE_OPTIONAL, attFormatters[238]),
    new AttributeDefinition2(attName_AGG_VERANTWORTUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[239]),
    new AttributeDefinition2(attName_ZR_VERANTWORTUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[240]),
    new AttributeDefinition2(attName_AGG_VERANTWORTUNG_BISHER, AttributeDefinition.USE_OPTIONAL, attFormatters[241]),
    new AttributeDefinition2(attName_PROGNOSE_GRDL, AttributeDefinition.USE_OPTIONAL, attFormatters[242]),
    new AttributeDefinition2(attName_PROGNOSE_GRDL_BISHER, AttributeDefinition.USE_OPTIONAL, attFormatters[243]),
    new AttributeDefinition2(attName_NN_ABR_VARIANTE, AttributeDefinition.USE_OPTIONAL, attFormatters[244]),
    new AttributeDefinition2(attName_NN_ABR_GRUNDLAGE, AttributeDefinition.USE_OPTIONAL, attFormatters[245]),
    new AttributeDefinition2(attName_NN_ABR_SBM, AttributeDefinition.USE_OPTIONAL, attFormatters[246]),
    new AttributeDefinition2(attName_VERW_WERTE_LF, AttributeDefinition.USE_OPTIONAL, attFormatters[247]),
    new AttributeDefinition2(attName_VERW_WERTE_NB, AttributeDefinition.USE_OPTIONAL, attFormatters[248]),
    new AttributeDefinition2(attName_VERW_WERTE_UENB, AttributeDefinition.USE_OPTIONAL, attFormatters[249]),
    new AttributeDefinition2(attName_ZMP_MSB_ALT, AttributeDefinition.USE_OPTIONAL, attFormatters[250]),
    new AttributeDefinition2(attName_ANTWORT_MB_EBD, AttributeDefinition.USE_OPTIONAL, attFormatters[251]),
    new AttributeDefinition2(attName_REF_BESTELLUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[252]),
    new AttributeDefinition2(attName_REF_BESTELLUNG_VORGANG, AttributeDefinition.USE_OPTIONAL, attFormatters[253]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_UTMK = 0;
  /**
   * Element ids follow the order of elemDefs: id 1 is its second entry, UTMPD. Like the attribute
   * ids, they must match the array positions exactly.
   */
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
  /**
   * 18 is the last id, so elemDefs holds 19 entries, indexed 0 through 18. A new child kind needs
   * id 19 and an entry appended to elemDefs.
   */
  public static final int elemId_UTM_MSB_DATEN = 18;

  /**
   * One ECOUNT_ElementDefinition per child kind, in id order; every sub-element accessor passes an
   * elemId_ value that indexes this array. Each entry passes the same two numbers, 0 and -1, with
   * its name and ECOUNT_ElementType, so all nineteen kinds get identical settings apart from name
   * and type.
   */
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
    // The cast picks the single-argument Element constructor. Null then flows through, so the
    // record starts without a parent, without a handler and with a null element factory.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public UMD_RECORD(Element parent) {
    // Casts parent to ECOUNT_Element. A non-null parent of any other Element type fails here with
    // ClassCastException, while null passes. The element factory argument is always null on this
    // path.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public UMD_RECORD(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // Registers the parent, the ECOUNT_ElementType UMD_RECORD and the factory with the base class
    // before any handler is copied.
    super(parent, ECOUNT_ElementType.UMD_RECORD, elemFactory);
    // Only a real parent can supply a handler. With a null parent both handler fields keep their
    // initial null.
    if(parent != null) {
      // Reads the parent's current handler, so this record sends its events to the same target as
      // its parent.
      ElementHandler h = parent.getElementHandler();
      // With no handler on the parent, the record starts without one; skipping the call leaves
      // both fields null.
      if(h != null) {
        // setElementHandler sorts the handler into the typed or the generic field, so an inherited
        // ECOUNT_Handler keeps getting the typed callbacks.
        setElementHandler(h);
      }
    }
  }

  /**
   * Returns myName, the tag UMD_RECORD.
   */
  public String getTypeName() { return myName; }

  /**
   * Returns the static ELEM_ONLY constant, the same for every instance.
   */
  protected CONTENT_TYPE getContentType() { return contentType; }

  /**
   * Always null for this type; see contentFormatter.
   */
  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  /**
   * Returns the shared static array itself, not a copy. Writing into it would change the attribute
   * definitions for every UMD_RECORD.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  /**
   * Returns the shared elemDefs array itself. Its indexes are the elemId_ constants.
   */
  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  /**
   * Returns the shared static formatter table, indexed by att_ id. Only index 26 differs from
   * TEXT_FORMATTER.
   */
  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_ANTW() {
    // Returns 0, the slot of ANTW in attDefs and attFormatters. The method is static, so no
    // instance is needed.
    return att_ANTW;
  }

  /**
   * Returns the value of attribute ANTW.
   */
  public String getAtt_ANTW() { return _getAttribute(att_ANTW); }

  /**
   * Forwards the string to _setAttribute under id 0. Any ElementFormatException it throws reaches
   * the caller unchanged.
   */
  public void setAtt_ANTW(String value) throws ElementFormatException {
    _setAttribute(att_ANTW, value);
  }

  /**
   * Returns 1; attDefs[1] names ASN_NAME and attFormatters[1] holds its TEXT_FORMATTER.
   */
  public static final int getAttId_ASN_NAME() {
    return att_ASN_NAME;
  }

  /**
   * Returns the value of attribute ASN_NAME.
   */
  public String getAtt_ASN_NAME() { return _getAttribute(att_ASN_NAME); }

  /**
   * Stores ASN_NAME through _setAttribute with id 1, the same id the getter above reads.
   */
  public void setAtt_ASN_NAME(String value) throws ElementFormatException {
    _setAttribute(att_ASN_NAME, value);
  }

  /**
   * Static accessor for id 2, BETEILIGTER_MP's position in both definition arrays.
   */
  public static final int getAttId_BETEILIGTER_MP() {
    return att_BETEILIGTER_MP;
  }

  /**
   * Returns the value of attribute BETEILIGTER_MP.
   */
  public String getAtt_BETEILIGTER_MP() { return _getAttribute(att_BETEILIGTER_MP); }

  /**
   * Writes slot 2 via _setAttribute. ElementFormatException is declared and not caught here.
   */
  public void setAtt_BETEILIGTER_MP(String value) throws ElementFormatException {
    _setAttribute(att_BETEILIGTER_MP, value);
  }

  /**
   * Yields 3, the id that _getAttribute and _setAttribute receive for LS_ORT.
   */
  public static final int getAttId_LS_ORT() {
    return att_LS_ORT;
  }

  /**
   * Returns the value of attribute LS_ORT.
   */
  public String getAtt_LS_ORT() { return _getAttribute(att_LS_ORT); }

  /**
   * Sets LS_ORT by id 3. Unlike ZEILENNUMMER there is no typed overload, only this String form.
   */
  public void setAtt_LS_ORT(String value) throws ElementFormatException {
    _setAttribute(att_LS_ORT, value);
  }

  /**
   * Returns 4, the slot of LS_PLZ in attDefs and attFormatters.
   */
  public static final int getAttId_LS_PLZ() {
    return att_LS_PLZ;
  }

  /**
   * Returns the value of attribute LS_PLZ.
   */
  public String getAtt_LS_PLZ() { return _getAttribute(att_LS_PLZ); }

  /**
   * Forwards the string to _setAttribute under id 4. Failures surface as the declared
   * ElementFormatException.
   */
  public void setAtt_LS_PLZ(String value) throws ElementFormatException {
    _setAttribute(att_LS_PLZ, value);
  }

  /**
   * Returns 5; attDefs[5] names PRUEF_IDENTIFIKATOR and attFormatters[5] is TEXT_FORMATTER.
   */
  public static final int getAttId_PRUEF_IDENTIFIKATOR() {
    return att_PRUEF_IDENTIFIKATOR;
  }

  /**
   * Returns the value of attribute PRUEF_IDENTIFIKATOR.
   */
  public String getAtt_PRUEF_IDENTIFIKATOR() { return _getAttribute(att_PRUEF_IDENTIFIKATOR); }

  /**
   * Stores PRUEF_IDENTIFIKATOR through _setAttribute with id 5, matching the getter.
   */
  public void setAtt_PRUEF_IDENTIFIKATOR(String value) throws ElementFormatException {
    _setAttribute(att_PRUEF_IDENTIFIKATOR, value);
  }

  /**
   * Static accessor for id 6, UTM_ID's index in both definition arrays.
   */
  public static final int getAttId_UTM_ID() {
    return att_UTM_ID;
  }

  /**
   * Returns the value of attribute UTM_ID.
   */
  public String getAtt_UTM_ID() { return _getAttribute(att_UTM_ID); }

  /**
   * Writes slot 6 via _setAttribute. The checked exception passes through untouched.
   */
  public void setAtt_UTM_ID(String value) throws ElementFormatException {
    _setAttribute(att_UTM_ID, value);
  }

  /**
   * Yields 7, the id used for BEGIN by the getter and setter below.
   */
  public static final int getAttId_BEGIN() {
    return att_BEGIN;
  }

  /**
   * Returns the value of attribute BEGIN.
   */
  public String getAtt_BEGIN() { return _getAttribute(att_BEGIN); }

  /**
   * Sets BEGIN by id 7 and offers only the String form.
   */
  public void setAtt_BEGIN(String value) throws ElementFormatException {
    _setAttribute(att_BEGIN, value);
  }

  /**
   * Returns 8, ENDE's position in attDefs and attFormatters.
   */
  public static final int getAttId_ENDE() {
    return att_ENDE;
  }

  /**
   * Returns the value of attribute ENDE.
   */
  public String getAtt_ENDE() { return _getAttribute(att_ENDE); }

  /**
   * Forwards the string to _setAttribute under id 8. Any ElementFormatException reaches the
   * caller.
   */
  public void setAtt_ENDE(String value) throws ElementFormatException {
    _setAttribute(att_ENDE, value);
  }

  /**
   * Returns 9; attDefs[9] names IDENT_LOGIK and attFormatters[9] holds TEXT_FORMATTER.
   */
  public static final int getAttId_IDENT_LOGIK() {
    return att_IDENT_LOGIK;
  }

  /**
   * Returns the value of attribute IDENT_LOGIK.
   */
  public String getAtt_IDENT_LOGIK() { return _getAttribute(att_IDENT_LOGIK); }

  /**
   * Stores IDENT_LOGIK through _setAttribute with id 9.
   */
  public void setAtt_IDENT_LOGIK(String value) throws ElementFormatException {
    _setAttribute(att_IDENT_LOGIK, value);
  }

  /**
   * Static accessor for id 10, the index of IDNR in both definition arrays.
   */
  public static final int getAttId_IDNR() {
    return att_IDNR;
  }

  /**
   * Returns the value of attribute IDNR.
   */
  public String getAtt_IDNR() { return _getAttribute(att_IDNR); }

  /**
   * Writes slot 10 via _setAttribute. ElementFormatException is declared, not caught.
   */
  public void setAtt_IDNR(String value) throws ElementFormatException {
    _setAttribute(att_IDNR, value);
  }

  /**
   * Yields 11, the id that both accessors of IP_CLS pass on.
   */
  public static final int getAttId_IP_CLS() {
    return att_IP_CLS;
  }

  /**
   * Returns the value of attribute IP_CLS.
   */
  public String getAtt_IP_CLS() { return _getAttribute(att_IP_CLS); }

  /**
   * Sets IP_CLS by id 11; this String setter is its only setter.
   */
  public void setAtt_IP_CLS(String value) throws ElementFormatException {
    _setAttribute(att_IP_CLS, value);
  }

  /**
   * Returns 12, the slot of KUENDIGUNGSFRIST in attDefs and attFormatters.
   */
  public static final int getAttId_KUENDIGUNGSFRIST() {
    return att_KUENDIGUNGSFRIST;
  }

  /**
   * Returns the value of attribute KUENDIGUNGSFRIST.
   */
  public String getAtt_KUENDIGUNGSFRIST() { return _getAttribute(att_KUENDIGUNGSFRIST); }

  /**
   * Forwards the string to _setAttribute under id 12. Errors propagate as ElementFormatException.
   */
  public void setAtt_KUENDIGUNGSFRIST(String value) throws ElementFormatException {
    _setAttribute(att_KUENDIGUNGSFRIST, value);
  }

  /**
   * Returns 13; attDefs[13] names KUENDIGUNGSFRIST_TERMIN with a TEXT_FORMATTER.
   */
  public static final int getAttId_KUENDIGUNGSFRIST_TERMIN() {
    return att_KUENDIGUNGSFRIST_TERMIN;
  }

  /**
   * Returns the value of attribute KUENDIGUNGSFRIST_TERMIN.
   */
  public String getAtt_KUENDIGUNGSFRIST_TERMIN() { return _getAttribute(att_KUENDIGUNGSFRIST_TERMIN); }

  /**
   * Stores KUENDIGUNGSFRIST_TERMIN through _setAttribute with id 13.
   */
  public void setAtt_KUENDIGUNGSFRIST_TERMIN(String value) throws ElementFormatException {
    _setAttribute(att_KUENDIGUNGSFRIST_TERMIN, value);
  }

  /**
   * Static accessor for id 14, KUEND_KUNDE's position in both arrays.
   */
  public static final int getAttId_KUEND_KUNDE() {
    return att_KUEND_KUNDE;
  }

  /**
   * Returns the value of attribute KUEND_KUNDE.
   */
  public String getAtt_KUEND_KUNDE() { return _getAttribute(att_KUEND_KUNDE); }

  /**
   * Writes slot 14 via _setAttribute without catching its checked exception.
   */
  public void setAtt_KUEND_KUNDE(String value) throws ElementFormatException {
    _setAttribute(att_KUEND_KUNDE, value);
  }

  /**
   * Yields 15, the id used for KUEND_LIEF.
   */
  public static final int getAttId_KUEND_LIEF() {
    return att_KUEND_LIEF;
  }

  /**
   * Returns the value of attribute KUEND_LIEF.
   */
  public String getAtt_KUEND_LIEF() { return _getAttribute(att_KUEND_LIEF); }

  /**
   * Sets KUEND_LIEF by id 15, String form only.
   */
  public void setAtt_KUEND_LIEF(String value) throws ElementFormatException {
    _setAttribute(att_KUEND_LIEF, value);
  }

  /**
   * Returns 16, the slot of LIEF_BEGIN_BEARB in attDefs and attFormatters.
   */
  public static final int getAttId_LIEF_BEGIN_BEARB() {
    return att_LIEF_BEGIN_BEARB;
  }

  /**
   * Returns the value of attribute LIEF_BEGIN_BEARB.
   */
  public String getAtt_LIEF_BEGIN_BEARB() { return _getAttribute(att_LIEF_BEGIN_BEARB); }

  /**
   * Forwards the string to _setAttribute under id 16. ElementFormatException reaches the caller.
   */
  public void setAtt_LIEF_BEGIN_BEARB(String value) throws ElementFormatException {
    _setAttribute(att_LIEF_BEGIN_BEARB, value);
  }

  /**
   * Returns 17; attDefs[17] names NAECHSTE_BEARB and attFormatters[17] is TEXT_FORMATTER.
   */
  public static final int getAttId_NAECHSTE_BEARB() {
    return att_NAECHSTE_BEARB;
  }

  /**
   * Returns the value of attribute NAECHSTE_BEARB.
   */
  public String getAtt_NAECHSTE_BEARB() { return _getAttribute(att_NAECHSTE_BEARB); }

  /**
   * Stores NAECHSTE_BEARB through _setAttribute with id 17.
   */
  public void setAtt_NAECHSTE_BEARB(String value) throws ElementFormatException {
    _setAttribute(att_NAECHSTE_BEARB, value);
  }

  /**
   * Static accessor for id 18, the index of TR_GRND in both arrays.
   */
  public static final int getAttId_TR_GRND() {
    return att_TR_GRND;
  }

  /**
   * Returns the value of attribute TR_GRND.
   */
  public String getAtt_TR_GRND() { return _getAttribute(att_TR_GRND); }

  /**
   * Writes slot 18 via _setAttribute. The declared exception is passed on.
   */
  public void setAtt_TR_GRND(String value) throws ElementFormatException {
    _setAttribute(att_TR_GRND, value);
  }

  /**
   * Yields 19, the id both TR_GRND_BEF accessors use.
   */
  public static final int getAttId_TR_GRND_BEF() {
    return att_TR_GRND_BEF;
  }

  /**
   * Returns the value of attribute TR_GRND_BEF.
   */
  public String getAtt_TR_GRND_BEF() { return _getAttribute(att_TR_GRND_BEF); }

  /**
   * Sets TR_GRND_BEF by id 19 with no typed overload.
   */
  public void setAtt_TR_GRND_BEF(String value) throws ElementFormatException {
    _setAttribute(att_TR_GRND_BEF, value);
  }

  /**
   * Returns 20, ZERTIFIKATSAUSSTELLER's slot in attDefs and attFormatters.
   */
  public static final int getAttId_ZERTIFIKATSAUSSTELLER() {
    return att_ZERTIFIKATSAUSSTELLER;
  }

  /**
   * Returns the value of attribute ZERTIFIKATSAUSSTELLER.
   */
  public String getAtt_ZERTIFIKATSAUSSTELLER() { return _getAttribute(att_ZERTIFIKATSAUSSTELLER); }

  /**
   * Forwards the string to _setAttribute under id 20. Any ElementFormatException propagates.
   */
  public void setAtt_ZERTIFIKATSAUSSTELLER(String value) throws ElementFormatException {
    _setAttribute(att_ZERTIFIKATSAUSSTELLER, value);
  }

  /**
   * Returns 21; attDefs[21] names ZERTIFIKATSNUTZER with a TEXT_FORMATTER.
   */
  public static final int getAttId_ZERTIFIKATSNUTZER() {
    return att_ZERTIFIKATSNUTZER;
  }

  /**
   * Returns the value of attribute ZERTIFIKATSNUTZER.
   */
  public String getAtt_ZERTIFIKATSNUTZER() { return _getAttribute(att_ZERTIFIKATSNUTZER); }

  /**
   * Stores ZERTIFIKATSNUTZER through _setAttribute with id 21.
   */
  public void setAtt_ZERTIFIKATSNUTZER(String value) throws ElementFormatException {
    _setAttribute(att_ZERTIFIKATSNUTZER, value);
  }

  /**
   * Static accessor for id 22, the position of ZIELADRESSE_URI in both arrays.
   */
  public static final int getAttId_ZIELADRESSE_URI() {
    return att_ZIELADRESSE_URI;
  }

  /**
   * Returns the value of attribute ZIELADRESSE_URI.
   */
  public String getAtt_ZIELADRESSE_URI() { return _getAttribute(att_ZIELADRESSE_URI); }

  /**
   * Writes slot 22 via _setAttribute. ElementFormatException is not caught.
   */
  public void setAtt_ZIELADRESSE_URI(String value) throws ElementFormatException {
    _setAttribute(att_ZIELADRESSE_URI, value);
  }

  /**
   * Yields 23, the id used for ZPT.
   */
  public static final int getAttId_ZPT() {
    return att_ZPT;
  }

  /**
   * Returns the value of attribute ZPT.
   */
  public String getAtt_ZPT() { return _getAttribute(att_ZPT); }

  /**
   * Sets ZPT by id 23, String form only.
   */
  public void setAtt_ZPT(String value) throws ElementFormatException {
    _setAttribute(att_ZPT, value);
  }

  /**
   * Returns 24, the slot of KOMPL_LIEFST_J_N in attDefs and attFormatters.
   */
  public static final int getAttId_KOMPL_LIEFST_J_N() {
    return att_KOMPL_LIEFST_J_N;
  }

  /**
   * Returns the value of attribute KOMPL_LIEFST_J_N.
   */
  public String getAtt_KOMPL_LIEFST_J_N() { return _getAttribute(att_KOMPL_LIEFST_J_N); }

  /**
   * Forwards the string to _setAttribute under id 24. Failures surface to the caller.
   */
  public void setAtt_KOMPL_LIEFST_J_N(String value) throws ElementFormatException {
    _setAttribute(att_KOMPL_LIEFST_J_N, value);
  }

  /**
   * Returns 25; attDefs[25] names ZAEHLPUNKT_TYP and attFormatters[25] is TEXT_FORMATTER.
   */
  public static final int getAttId_ZAEHLPUNKT_TYP() {
    return att_ZAEHLPUNKT_TYP;
  }

  /**
   * Returns the value of attribute ZAEHLPUNKT_TYP.
   */
  public String getAtt_ZAEHLPUNKT_TYP() { return _getAttribute(att_ZAEHLPUNKT_TYP); }

  /**
   * Stores ZAEHLPUNKT_TYP through _setAttribute with id 25.
   */
  public void setAtt_ZAEHLPUNKT_TYP(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLPUNKT_TYP, value);
  }

  /**
   * Returns 26. This is the one attribute whose formatter slot holds INT_FORMATTER, and the only
   * one with int accessors.
   */
  public static final int getAttId_ZEILENNUMMER() {
    return att_ZEILENNUMMER;
  }

  /**
   * Returns the value of attribute ZEILENNUMMER.
   */
  public String getAtt_ZEILENNUMMER() { return _getAttribute(att_ZEILENNUMMER); }

  /**
   * String form of the ZEILENNUMMER setter; its ElementFormatException reaches the caller. The int
   * overload below wraps that exception instead.
   */
  public void setAtt_ZEILENNUMMER(String value) throws ElementFormatException {
    _setAttribute(att_ZEILENNUMMER, value);
  }

  /**
   * Typed read of attribute 26 through getAttrInt. The $int suffix keeps it apart from the String
   * getter, because Java cannot overload on return type alone. Callers must handle the checked
   * NullValueException it declares.
   */
  public int getAtt_ZEILENNUMMER$int() throws NullValueException {
    return getAttrInt(att_ZEILENNUMMER);
  }

  /**
   * int overload of the setter. The compiler picks it for int arguments, while String arguments
   * still reach the version above.
   */
  public void setAtt_ZEILENNUMMER(int value) {
    try {
      // BigDecimal.valueOf gives an exact value with scale 0; for example 42 becomes the
      // BigDecimal 42, which _setAttribute receives in place of a string.
      _setAttribute(att_ZEILENNUMMER, BigDecimal.valueOf(value));
    } catch (ElementFormatException e) {
      // Wraps the checked ElementFormatException in the unchecked XMLRuntimeException, so this
      // overload declares no exception. Callers that catch ElementFormatException will not see it
      // here.
      throw new XMLRuntimeException(e);
    }
  }

  /**
   * Returns 27, the slot of TMT_BER_VOR. From here on every id is one past its position in the
   * header list, because ZEILENNUMMER sits at 26.
   */
  public static final int getAttId_TMT_BER_VOR() {
    return att_TMT_BER_VOR;
  }

  /**
   * Returns the value of attribute TMT_BER_VOR.
   */
  public String getAtt_TMT_BER_VOR() { return _getAttribute(att_TMT_BER_VOR); }

  /**
   * Forwards the string to _setAttribute under id 27. Any ElementFormatException propagates.
   */
  public void setAtt_TMT_BER_VOR(String value) throws ElementFormatException {
    _setAttribute(att_TMT_BER_VOR, value);
  }

  /**
   * Returns 28; attDefs[28] names TMT_BEGRENZ_TEMP with a TEXT_FORMATTER.
   */
  public static final int getAttId_TMT_BEGRENZ_TEMP() {
    return att_TMT_BEGRENZ_TEMP;
  }

  /**
   * Returns the value of attribute TMT_BEGRENZ_TEMP.
   */
  public String getAtt_TMT_BEGRENZ_TEMP() { return _getAttribute(att_TMT_BEGRENZ_TEMP); }

  /**
   * Stores TMT_BEGRENZ_TEMP through _setAttribute with id 28.
   */
  public void setAtt_TMT_BEGRENZ_TEMP(String value) throws ElementFormatException {
    _setAttribute(att_TMT_BEGRENZ_TEMP, value);
  }

  /**
   * Static accessor for id 29, TMT_BEGRENZ_KONST's position in both arrays.
   */
  public static final int getAttId_TMT_BEGRENZ_KONST() {
    return att_TMT_BEGRENZ_KONST;
  }

  /**
   * Returns the value of attribute TMT_BEGRENZ_KONST.
   */
  public String getAtt_TMT_BEGRENZ_KONST() { return _getAttribute(att_TMT_BEGRENZ_KONST); }

  /**
   * Writes slot 29 via _setAttribute. The checked exception is declared, not caught.
   */
  public void setAtt_TMT_BEGRENZ_KONST(String value) throws ElementFormatException {
    _setAttribute(att_TMT_BEGRENZ_KONST, value);
  }

  /**
   * Yields 30, the id used for MSB_RFF_AVE.
   */
  public static final int getAttId_MSB_RFF_AVE() {
    return att_MSB_RFF_AVE;
  }

  /**
   * Returns the value of attribute MSB_RFF_AVE.
   */
  public String getAtt_MSB_RFF_AVE() { return _getAttribute(att_MSB_RFF_AVE); }

  /**
   * Sets MSB_RFF_AVE by id 30, String form only.
   */
  public void setAtt_MSB_RFF_AVE(String value) throws ElementFormatException {
    _setAttribute(att_MSB_RFF_AVE, value);
  }

  /**
   * Returns 31, the slot of GRUNDLAGE_EN_FG in attDefs and attFormatters.
   */
  public static final int getAttId_GRUNDLAGE_EN_FG() {
    return att_GRUNDLAGE_EN_FG;
  }

  /**
   * Returns the value of attribute GRUNDLAGE_EN_FG.
   */
  public String getAtt_GRUNDLAGE_EN_FG() { return _getAttribute(att_GRUNDLAGE_EN_FG); }

  /**
   * Forwards the string to _setAttribute under id 31. ElementFormatException reaches the caller.
   */
  public void setAtt_GRUNDLAGE_EN_FG(String value) throws ElementFormatException {
    _setAttribute(att_GRUNDLAGE_EN_FG, value);
  }

  /**
   * Returns 32; attDefs[32] names GRUND_PRIVILEGIERUNG and attFormatters[32] is TEXT_FORMATTER.
   */
  public static final int getAttId_GRUND_PRIVILEGIERUNG() {
    return att_GRUND_PRIVILEGIERUNG;
  }

  /**
   * Returns the value of attribute GRUND_PRIVILEGIERUNG.
   */
  public String getAtt_GRUND_PRIVILEGIERUNG() { return _getAttribute(att_GRUND_PRIVILEGIERUNG); }

  /**
   * Stores GRUND_PRIVILEGIERUNG through _setAttribute with id 32.
   */
  public void setAtt_GRUND_PRIVILEGIERUNG(String value) throws ElementFormatException {
    _setAttribute(att_GRUND_PRIVILEGIERUNG, value);
  }

  /**
   * Static accessor for id 33, the index of BETEILIGTER_MP_RFF_TYP in both arrays.
   */
  public static final int getAttId_BETEILIGTER_MP_RFF_TYP() {
    return att_BETEILIGTER_MP_RFF_TYP;
  }

  /**
   * Returns the value of attribute BETEILIGTER_MP_RFF_TYP.
   */
  public String getAtt_BETEILIGTER_MP_RFF_TYP() { return _getAttribute(att_BETEILIGTER_MP_RFF_TYP); }

  /**
   * Writes slot 33 via _setAttribute and passes on the declared exception.
   */
  public void setAtt_BETEILIGTER_MP_RFF_TYP(String value) throws ElementFormatException {
    _setAttribute(att_BETEILIGTER_MP_RFF_TYP, value);
  }

  /**
   * Yields 34, the id both ZPT_TYP accessors use.
   */
  public static final int getAttId_ZPT_TYP() {
    return att_ZPT_TYP;
  }

  /**
   * Returns the value of attribute ZPT_TYP.
   */
  public String getAtt_ZPT_TYP() { return _getAttribute(att_ZPT_TYP); }

  /**
   * Sets ZPT_TYP by id 34 with no typed overload.
   */
  public void setAtt_ZPT_TYP(String value) throws ElementFormatException {
    _setAttribute(att_ZPT_TYP, value);
  }

  /**
   * Returns 35, TYP_OBIS's slot in attDefs and attFormatters.
   */
  public static final int getAttId_TYP_OBIS() {
    return att_TYP_OBIS;
  }

  /**
   * Returns the value of attribute TYP_OBIS.
   */
  public String getAtt_TYP_OBIS() { return _getAttribute(att_TYP_OBIS); }

  /**
   * Forwards the string to _setAttribute under id 35. Failures propagate as
   * ElementFormatException.
   */
  public void setAtt_TYP_OBIS(String value) throws ElementFormatException {
    _setAttribute(att_TYP_OBIS, value);
  }

  /**
   * Returns 36; attDefs[36] names RFF_MELO with a TEXT_FORMATTER.
   */
  public static final int getAttId_RFF_MELO() {
    return att_RFF_MELO;
  }

  /**
   * Returns the value of attribute RFF_MELO.
   */
  public String getAtt_RFF_MELO() { return _getAttribute(att_RFF_MELO); }

  /**
   * Stores RFF_MELO through _setAttribute with id 36.
   */
  public void setAtt_RFF_MELO(String value) throws ElementFormatException {
    _setAttribute(att_RFF_MELO, value);
  }

  /**
   * Static accessor for id 37, the position of BLK_VON in both arrays.
   */
  public static final int getAttId_BLK_VON() {
    return att_BLK_VON;
  }

  /**
   * Returns the value of attribute BLK_VON.
   */
  public String getAtt_BLK_VON() { return _getAttribute(att_BLK_VON); }

  /**
   * Writes slot 37 via _setAttribute. ElementFormatException is not caught.
   */
  public void setAtt_BLK_VON(String value) throws ElementFormatException {
    _setAttribute(att_BLK_VON, value);
  }

  /**
   * Yields 38, the id used for ZR_BEZUGSZEITRAUM.
   */
  public static final int getAttId_ZR_BEZUGSZEITRAUM() {
    return att_ZR_BEZUGSZEITRAUM;
  }

  /**
   * Returns the value of attribute ZR_BEZUGSZEITRAUM.
   */
  public String getAtt_ZR_BEZUGSZEITRAUM() { return _getAttribute(att_ZR_BEZUGSZEITRAUM); }

  /**
   * Sets ZR_BEZUGSZEITRAUM by id 38, String form only.
   */
  public void setAtt_ZR_BEZUGSZEITRAUM(String value) throws ElementFormatException {
    _setAttribute(att_ZR_BEZUGSZEITRAUM, value);
  }

  /**
   * Returns 39, the slot of ZR_BEZEICHNUNG in attDefs and attFormatters.
   */
  public static final int getAttId_ZR_BEZEICHNUNG() {
    return att_ZR_BEZEICHNUNG;
  }

  /**
   * Returns the value of attribute ZR_BEZEICHNUNG.
   */
  public String getAtt_ZR_BEZEICHNUNG() { return _getAttribute(att_ZR_BEZEICHNUNG); }

  /**
   * Forwards the string to _setAttribute under id 39. Any ElementFormatException propagates.
   */
  public void setAtt_ZR_BEZEICHNUNG(String value) throws ElementFormatException {
    _setAttribute(att_ZR_BEZEICHNUNG, value);
  }

  /**
   * Returns 40; attDefs[40] names BETRIEBSZUSTAND and attFormatters[40] is TEXT_FORMATTER.
   */
  public static final int getAttId_BETRIEBSZUSTAND() {
    return att_BETRIEBSZUSTAND;
  }

  /**
   * Returns the value of attribute BETRIEBSZUSTAND.
   */
  public String getAtt_BETRIEBSZUSTAND() { return _getAttribute(att_BETRIEBSZUSTAND); }

  /**
   * Stores BETRIEBSZUSTAND through _setAttribute with id 40.
   */
  public void setAtt_BETRIEBSZUSTAND(String value) throws ElementFormatException {
    _setAttribute(att_BETRIEBSZUSTAND, value);
  }

  /**
   * Static accessor for id 41, REC_ID's index in both arrays.
   */
  public static final int getAttId_REC_ID() {
    return att_REC_ID;
  }

  /**
   * Returns the value of attribute REC_ID.
   */
  public String getAtt_REC_ID() { return _getAttribute(att_REC_ID); }

  /**
   * Writes slot 41 via _setAttribute. The checked exception passes through.
   */
  public void setAtt_REC_ID(String value) throws ElementFormatException {
    _setAttribute(att_REC_ID, value);
  }

  /**
   * Yields 42, the id used for LIEFER_DAT.
   */
  public static final int getAttId_LIEFER_DAT() {
    return att_LIEFER_DAT;
  }

  /**
   * Returns the value of attribute LIEFER_DAT.
   */
  public String getAtt_LIEFER_DAT() { return _getAttribute(att_LIEFER_DAT); }

  /**
   * Sets LIEFER_DAT by id 42 with no typed overload.
   */
  public void setAtt_LIEFER_DAT(String value) throws ElementFormatException {
    _setAttribute(att_LIEFER_DAT, value);
  }

  /**
   * Returns 43, the slot of DAT_ZEIT_UEBERGABE in attDefs and attFormatters.
   */
  public static final int getAttId_DAT_ZEIT_UEBERGABE() {
    return att_DAT_ZEIT_UEBERGABE;
  }

  /**
   * Returns the value of attribute DAT_ZEIT_UEBERGABE.
   */
  public String getAtt_DAT_ZEIT_UEBERGABE() { return _getAttribute(att_DAT_ZEIT_UEBERGABE); }

  /**
   * Forwards the string to _setAttribute under id 43. ElementFormatException reaches the caller.
   */
  public void setAtt_DAT_ZEIT_UEBERGABE(String value) throws ElementFormatException {
    _setAttribute(att_DAT_ZEIT_UEBERGABE, value);
  }

  /**
   * Returns 44; attDefs[44] names BEGIN_ZS with a TEXT_FORMATTER.
   */
  public static final int getAttId_BEGIN_ZS() {
    return att_BEGIN_ZS;
  }

  /**
   * Returns the value of attribute BEGIN_ZS.
   */
  public String getAtt_BEGIN_ZS() { return _getAttribute(att_BEGIN_ZS); }

  /**
   * Stores BEGIN_ZS through _setAttribute with id 44.
   */
  public void setAtt_BEGIN_ZS(String value) throws ElementFormatException {
    _setAttribute(att_BEGIN_ZS, value);
  }

  /**
   * Static accessor for id 45, the position of ENDE_ZS in both arrays.
   */
  public static final int getAttId_ENDE_ZS() {
    return att_ENDE_ZS;
  }

  /**
   * Returns the value of attribute ENDE_ZS.
   */
  public String getAtt_ENDE_ZS() { return _getAttribute(att_ENDE_ZS); }

  /**
   * Writes slot 45 via _setAttribute. The declared exception is passed on.
   */
  public void setAtt_ENDE_ZS(String value) throws ElementFormatException {
    _setAttribute(att_ENDE_ZS, value);
  }

  /**
   * Yields 46, the id both AEND accessors use.
   */
  public static final int getAttId_AEND() {
    return att_AEND;
  }

  /**
   * Returns the value of attribute AEND.
   */
  public String getAtt_AEND() { return _getAttribute(att_AEND); }

  /**
   * Sets AEND by id 46, String form only.
   */
  public void setAtt_AEND(String value) throws ElementFormatException {
    _setAttribute(att_AEND, value);
  }

  /**
   * Returns 47, ENDE_NMT's slot in attDefs and attFormatters.
   */
  public static final int getAttId_ENDE_NMT() {
    return att_ENDE_NMT;
  }

  /**
   * Returns the value of attribute ENDE_NMT.
   */
  public String getAtt_ENDE_NMT() { return _getAttribute(att_ENDE_NMT); }

  /**
   * Forwards the string to _setAttribute under id 47. Failures surface to the caller.
   */
  public void setAtt_ENDE_NMT(String value) throws ElementFormatException {
    _setAttribute(att_ENDE_NMT, value);
  }

  /**
   * Returns 48; attDefs[48] names BIL_BEG and attFormatters[48] is TEXT_FORMATTER.
   */
  public static final int getAttId_BIL_BEG() {
    return att_BIL_BEG;
  }

  /**
   * Returns the value of attribute BIL_BEG.
   */
  public String getAtt_BIL_BEG() { return _getAttribute(att_BIL_BEG); }

  /**
   * Stores BIL_BEG through _setAttribute with id 48.
   */
  public void setAtt_BIL_BEG(String value) throws ElementFormatException {
    _setAttribute(att_BIL_BEG, value);
  }

  /**
   * Static accessor for id 49, the index of BIL_BEG_ZS in both arrays.
   */
  public static final int getAttId_BIL_BEG_ZS() {
    return att_BIL_BEG_ZS;
  }

  /**
   * Returns the value of attribute BIL_BEG_ZS.
   */
  public String getAtt_BIL_BEG_ZS() { return _getAttribute(att_BIL_BEG_ZS); }

  /**
   * Writes slot 49 via _setAttribute. ElementFormatException is declared, not caught.
   */
  public void setAtt_BIL_BEG_ZS(String value) throws ElementFormatException {
    _setAttribute(att_BIL_BEG_ZS, value);
  }

  /**
   * Yields 50, the id used for BIL_END.
   */
  public static final int getAttId_BIL_END() {
    return att_BIL_END;
  }

  /**
   * Returns the value of attribute BIL_END.
   */
  public String getAtt_BIL_END() { return _getAttribute(att_BIL_END); }

  /**
   * Sets BIL_END by id 50 with no typed overload.
   */
  public void setAtt_BIL_END(String value) throws ElementFormatException {
    _setAttribute(att_BIL_END, value);
  }

  /**
   * Returns 51, the slot of BIL_END_ZS in attDefs and attFormatters.
   */
  public static final int getAttId_BIL_END_ZS() {
    return att_BIL_END_ZS;
  }

  /**
   * Returns the value of attribute BIL_END_ZS.
   */
  public String getAtt_BIL_END_ZS() { return _getAttribute(att_BIL_END_ZS); }

  /**
   * Forwards the string to _setAttribute under id 51. Any ElementFormatException propagates.
   */
  public void setAtt_BIL_END_ZS(String value) throws ElementFormatException {
    _setAttribute(att_BIL_END_ZS, value);
  }

  /**
   * Returns 52; attDefs[52] names NAECHSTE_BEARB_ZS with a TEXT_FORMATTER.
   */
  public static final int getAttId_NAECHSTE_BEARB_ZS() {
    return att_NAECHSTE_BEARB_ZS;
  }

  /**
   * Returns the value of attribute NAECHSTE_BEARB_ZS.
   */
  public String getAtt_NAECHSTE_BEARB_ZS() { return _getAttribute(att_NAECHSTE_BEARB_ZS); }

  /**
   * Stores NAECHSTE_BEARB_ZS through _setAttribute with id 52.
   */
  public void setAtt_NAECHSTE_BEARB_ZS(String value) throws ElementFormatException {
    _setAttribute(att_NAECHSTE_BEARB_ZS, value);
  }

  /**
   * Static accessor for id 53, VERWENDUNG_AB's position in both arrays.
   */
  public static final int getAttId_VERWENDUNG_AB() {
    return att_VERWENDUNG_AB;
  }

  /**
   * Returns the value of attribute VERWENDUNG_AB.
   */
  public String getAtt_VERWENDUNG_AB() { return _getAttribute(att_VERWENDUNG_AB); }

  /**
   * Writes slot 53 via _setAttribute. The checked exception is not caught.
   */
  public void setAtt_VERWENDUNG_AB(String value) throws ElementFormatException {
    _setAttribute(att_VERWENDUNG_AB, value);
  }

  /**
   * Yields 54, the id used for VERWENDUNG_BIS.
   */
  public static final int getAttId_VERWENDUNG_BIS() {
    return att_VERWENDUNG_BIS;
  }

  /**
   * Returns the value of attribute VERWENDUNG_BIS.
   */
  public String getAtt_VERWENDUNG_BIS() { return _getAttribute(att_VERWENDUNG_BIS); }

  /**
   * Sets VERWENDUNG_BIS by id 54, String form only.
   */
  public void setAtt_VERWENDUNG_BIS(String value) throws ElementFormatException {
    _setAttribute(att_VERWENDUNG_BIS, value);
  }

  /**
   * Returns 55, the slot of ANTW_EBD in attDefs and attFormatters.
   */
  public static final int getAttId_ANTW_EBD() {
    return att_ANTW_EBD;
  }

  /**
   * Returns the value of attribute ANTW_EBD.
   */
  public String getAtt_ANTW_EBD() { return _getAttribute(att_ANTW_EBD); }

  /**
   * Forwards the string to _setAttribute under id 55. ElementFormatException reaches the caller.
   */
  public void setAtt_ANTW_EBD(String value) throws ElementFormatException {
    _setAttribute(att_ANTW_EBD, value);
  }

  /**
   * Returns 56; attDefs[56] names BK_ZUORDNUNG and attFormatters[56] is TEXT_FORMATTER.
   */
  public static final int getAttId_BK_ZUORDNUNG() {
    return att_BK_ZUORDNUNG;
  }

  /**
   * Returns the value of attribute BK_ZUORDNUNG.
   */
  public String getAtt_BK_ZUORDNUNG() { return _getAttribute(att_BK_ZUORDNUNG); }

  /**
   * Stores BK_ZUORDNUNG through _setAttribute with id 56.
   */
  public void setAtt_BK_ZUORDNUNG(String value) throws ElementFormatException {
    _setAttribute(att_BK_ZUORDNUNG, value);
  }

  /**
   * Static accessor for id 57, the index of REIHENFOLGE_NB in both arrays.
   */
  public static final int getAttId_REIHENFOLGE_NB() {
    return att_REIHENFOLGE_NB;
  }

  /**
   * Returns the value of attribute REIHENFOLGE_NB.
   */
  public String getAtt_REIHENFOLGE_NB() { return _getAttribute(att_REIHENFOLGE_NB); }

  /**
   * Writes slot 57 via _setAttribute and passes on the declared exception.
   */
  public void setAtt_REIHENFOLGE_NB(String value) throws ElementFormatException {
    _setAttribute(att_REIHENFOLGE_NB, value);
  }

  /**
   * Yields 58, the id both BEM accessors use.
   */
  public static final int getAttId_BEM() {
    return att_BEM;
  }

  /**
   * Returns the value of attribute BEM.
   */
  public String getAtt_BEM() { return _getAttribute(att_BEM); }

  /**
   * Sets BEM by id 58 with no typed overload.
   */
  public void setAtt_BEM(String value) throws ElementFormatException {
    _setAttribute(att_BEM, value);
  }

  /**
   * Returns 59, ABW_GRND_CODE's slot in attDefs and attFormatters.
   */
  public static final int getAttId_ABW_GRND_CODE() {
    return att_ABW_GRND_CODE;
  }

  /**
   * Returns the value of attribute ABW_GRND_CODE.
   */
  public String getAtt_ABW_GRND_CODE() { return _getAttribute(att_ABW_GRND_CODE); }

  /**
   * Forwards the string to _setAttribute under id 59. Failures propagate as
   * ElementFormatException.
   */
  public void setAtt_ABW_GRND_CODE(String value) throws ElementFormatException {
    _setAttribute(att_ABW_GRND_CODE, value);
  }

  /**
   * Returns 60; attDefs[60] names ABW_GRND_TEXT with a TEXT_FORMATTER.
   */
  public static final int getAttId_ABW_GRND_TEXT() {
    return att_ABW_GRND_TEXT;
  }

  /**
   * Returns the value of attribute ABW_GRND_TEXT.
   */
  public String getAtt_ABW_GRND_TEXT() { return _getAttribute(att_ABW_GRND_TEXT); }

  /**
   * Stores ABW_GRND_TEXT through _setAttribute with id 60.
   */
  public void setAtt_ABW_GRND_TEXT(String value) throws ElementFormatException {
    _setAttribute(att_ABW_GRND_TEXT, value);
  }

  /**
   * Static accessor for id 61, the position of ANK_MSC in both arrays.
   */
  public static final int getAttId_ANK_MSC() {
    return att_ANK_MSC;
  }

  /**
   * Returns the value of attribute ANK_MSC.
   */
  public String getAtt_ANK_MSC() { return _getAttribute(att_ANK_MSC); }

  /**
   * Writes slot 61 via _setAttribute. ElementFormatException is not caught.
   */
  public void setAtt_ANK_MSC(String value) throws ElementFormatException {
    _setAttribute(att_ANK_MSC, value);
  }

  /**
   * Yields 62, the id used for PROFIL_BESCHR.
   */
  public static final int getAttId_PROFIL_BESCHR() {
    return att_PROFIL_BESCHR;
  }

  /**
   * Returns the value of attribute PROFIL_BESCHR.
   */
  public String getAtt_PROFIL_BESCHR() { return _getAttribute(att_PROFIL_BESCHR); }

  /**
   * Sets PROFIL_BESCHR by id 62, String form only.
   */
  public void setAtt_PROFIL_BESCHR(String value) throws ElementFormatException {
    _setAttribute(att_PROFIL_BESCHR, value);
  }

  /**
   * Returns 63, the slot of VTR_STAT in attDefs and attFormatters. VTR_STA at id 91 is a separate
   * attribute.
   */
  public static final int getAttId_VTR_STAT() {
    return att_VTR_STAT;
  }

  /**
   * Returns the value of attribute VTR_STAT.
   */
  public String getAtt_VTR_STAT() { return _getAttribute(att_VTR_STAT); }

  /**
   * Forwards the string to _setAttribute under id 63. Any ElementFormatException propagates.
   */
  public void setAtt_VTR_STAT(String value) throws ElementFormatException {
    _setAttribute(att_VTR_STAT, value);
  }

  /**
   * Returns 64; attDefs[64] names MELDEPUNKT_ZUKUNFT and attFormatters[64] is TEXT_FORMATTER.
   */
  public static final int getAttId_MELDEPUNKT_ZUKUNFT() {
    return att_MELDEPUNKT_ZUKUNFT;
  }

  /**
   * Returns the value of attribute MELDEPUNKT_ZUKUNFT.
   */
  public String getAtt_MELDEPUNKT_ZUKUNFT() { return _getAttribute(att_MELDEPUNKT_ZUKUNFT); }

  /**
   * Stores MELDEPUNKT_ZUKUNFT through _setAttribute with id 64.
   */
  public void setAtt_MELDEPUNKT_ZUKUNFT(String value) throws ElementFormatException {
    _setAttribute(att_MELDEPUNKT_ZUKUNFT, value);
  }

  /**
   * Static accessor for id 65, REF_NR's index in both arrays.
   */
  public static final int getAttId_REF_NR() {
    return att_REF_NR;
  }

  /**
   * Returns the value of attribute REF_NR.
   */
  public String getAtt_REF_NR() { return _getAttribute(att_REF_NR); }

  /**
   * Writes slot 65 via _setAttribute. The checked exception passes through.
   */
  public void setAtt_REF_NR(String value) throws ElementFormatException {
    _setAttribute(att_REF_NR, value);
  }

  /**
   * Yields 66, the id used for REF_NR_STORNO.
   */
  public static final int getAttId_REF_NR_STORNO() {
    return att_REF_NR_STORNO;
  }

  /**
   * Returns the value of attribute REF_NR_STORNO.
   */
  public String getAtt_REF_NR_STORNO() { return _getAttribute(att_REF_NR_STORNO); }

  /**
   * Sets REF_NR_STORNO by id 66 with no typed overload.
   */
  public void setAtt_REF_NR_STORNO(String value) throws ElementFormatException {
    _setAttribute(att_REF_NR_STORNO, value);
  }

  /**
   * Returns 67, the slot of ANFRAGE_REF in attDefs and attFormatters.
   */
  public static final int getAttId_ANFRAGE_REF() {
    return att_ANFRAGE_REF;
  }

  /**
   * Returns the value of attribute ANFRAGE_REF.
   */
  public String getAtt_ANFRAGE_REF() { return _getAttribute(att_ANFRAGE_REF); }

  /**
   * Forwards the string to _setAttribute under id 67. ElementFormatException reaches the caller.
   */
  public void setAtt_ANFRAGE_REF(String value) throws ElementFormatException {
    _setAttribute(att_ANFRAGE_REF, value);
  }

  /**
   * Returns 68; attDefs[68] names ABL_GRND_ALT_LIEF with a TEXT_FORMATTER.
   */
  public static final int getAttId_ABL_GRND_ALT_LIEF() {
    return att_ABL_GRND_ALT_LIEF;
  }

  /**
   * Returns the value of attribute ABL_GRND_ALT_LIEF.
   */
  public String getAtt_ABL_GRND_ALT_LIEF() { return _getAttribute(att_ABL_GRND_ALT_LIEF); }

  /**
   * Stores ABL_GRND_ALT_LIEF through _setAttribute with id 68.
   */
  public void setAtt_ABL_GRND_ALT_LIEF(String value) throws ElementFormatException {
    _setAttribute(att_ABL_GRND_ALT_LIEF, value);
  }

  /**
   * Static accessor for id 69, the position of KORR_ZPB in both arrays.
   */
  public static final int getAttId_KORR_ZPB() {
    return att_KORR_ZPB;
  }

  /**
   * Returns the value of attribute KORR_ZPB.
   */
  public String getAtt_KORR_ZPB() { return _getAttribute(att_KORR_ZPB); }

  /**
   * Writes slot 69 via _setAttribute. The declared exception is passed on.
   */
  public void setAtt_KORR_ZPB(String value) throws ElementFormatException {
    _setAttribute(att_KORR_ZPB, value);
  }

  /**
   * Yields 70, the id both BILANZIERUNGSBEGINN accessors use.
   */
  public static final int getAttId_BILANZIERUNGSBEGINN() {
    return att_BILANZIERUNGSBEGINN;
  }

  /**
   * Returns the value of attribute BILANZIERUNGSBEGINN.
   */
  public String getAtt_BILANZIERUNGSBEGINN() { return _getAttribute(att_BILANZIERUNGSBEGINN); }

  /**
   * Sets BILANZIERUNGSBEGINN by id 70, String form only.
   */
  public void setAtt_BILANZIERUNGSBEGINN(String value) throws ElementFormatException {
    _setAttribute(att_BILANZIERUNGSBEGINN, value);
  }

  /**
   * Returns 71, BILANZIERUNGSBEGINN_ZS's slot in attDefs and attFormatters.
   */
  public static final int getAttId_BILANZIERUNGSBEGINN_ZS() {
    return att_BILANZIERUNGSBEGINN_ZS;
  }

  /**
   * Returns the value of attribute BILANZIERUNGSBEGINN_ZS.
   */
  public String getAtt_BILANZIERUNGSBEGINN_ZS() { return _getAttribute(att_BILANZIERUNGSBEGINN_ZS); }

  /**
   * Forwards the string to _setAttribute under id 71. Failures surface to the caller.
   */
  public void setAtt_BILANZIERUNGSBEGINN_ZS(String value) throws ElementFormatException {
    _setAttribute(att_BILANZIERUNGSBEGINN_ZS, value);
  }

  /**
   * Returns 72; attDefs[72] names BILANZIERUNGSENDE and attFormatters[72] is TEXT_FORMATTER.
   */
  public static final int getAttId_BILANZIERUNGSENDE() {
    return att_BILANZIERUNGSENDE;
  }

  /**
   * Returns the value of attribute BILANZIERUNGSENDE.
   */
  public String getAtt_BILANZIERUNGSENDE() { return _getAttribute(att_BILANZIERUNGSENDE); }

  /**
   * Stores BILANZIERUNGSENDE through _setAttribute with id 72.
   */
  public void setAtt_BILANZIERUNGSENDE(String value) throws ElementFormatException {
    _setAttribute(att_BILANZIERUNGSENDE, value);
  }

  /**
   * Static accessor for id 73, the index of BILANZIERUNGSENDE_ZS in both arrays.
   */
  public static final int getAttId_BILANZIERUNGSENDE_ZS() {
    return att_BILANZIERUNGSENDE_ZS;
  }

  /**
   * Returns the value of attribute BILANZIERUNGSENDE_ZS.
   */
  public String getAtt_BILANZIERUNGSENDE_ZS() { return _getAttribute(att_BILANZIERUNGSENDE_ZS); }

  /**
   * Writes slot 73 via _setAttribute. ElementFormatException is declared, not caught.
   */
  public void setAtt_BILANZIERUNGSENDE_ZS(String value) throws ElementFormatException {
    _setAttribute(att_BILANZIERUNGSENDE_ZS, value);
  }

  /**
   * Yields 74, the id used for LIEFERRICHTUNG.
   */
  public static final int getAttId_LIEFERRICHTUNG() {
    return att_LIEFERRICHTUNG;
  }

  /**
   * Returns the value of attribute LIEFERRICHTUNG.
   */
  public String getAtt_LIEFERRICHTUNG() { return _getAttribute(att_LIEFERRICHTUNG); }

  /**
   * Sets LIEFERRICHTUNG by id 74 with no typed overload.
   */
  public void setAtt_LIEFERRICHTUNG(String value) throws ElementFormatException {
    _setAttribute(att_LIEFERRICHTUNG, value);
  }

  /**
   * Returns 75, the slot of ZMP_NB in attDefs and attFormatters.
   */
  public static final int getAttId_ZMP_NB() {
    return att_ZMP_NB;
  }

  /**
   * Returns the value of attribute ZMP_NB.
   */
  public String getAtt_ZMP_NB() { return _getAttribute(att_ZMP_NB); }

  /**
   * Forwards the string to _setAttribute under id 75. Any ElementFormatException propagates.
   */
  public void setAtt_ZMP_NB(String value) throws ElementFormatException {
    _setAttribute(att_ZMP_NB, value);
  }

  /**
   * Returns 76; attDefs[76] names ZMP_LF with a TEXT_FORMATTER.
   */
  public static final int getAttId_ZMP_LF() {
    return att_ZMP_LF;
  }

  /**
   * Returns the value of attribute ZMP_LF.
   */
  public String getAtt_ZMP_LF() { return _getAttribute(att_ZMP_LF); }

  /**
   * Stores ZMP_LF through _setAttribute with id 76.
   */
  public void setAtt_ZMP_LF(String value) throws ElementFormatException {
    _setAttribute(att_ZMP_LF, value);
  }

  /**
   * Static accessor for id 77, ZMP_UENB's position in both arrays.
   */
  public static final int getAttId_ZMP_UENB() {
    return att_ZMP_UENB;
  }

  /**
   * Returns the value of attribute ZMP_UENB.
   */
  public String getAtt_ZMP_UENB() { return _getAttribute(att_ZMP_UENB); }

  /**
   * Writes slot 77 via _setAttribute. The checked exception is not caught.
   */
  public void setAtt_ZMP_UENB(String value) throws ElementFormatException {
    _setAttribute(att_ZMP_UENB, value);
  }

  /**
   * Yields 78, the id used for ZMP_MSB. ZMP_MSB_ALT at id 250 is a separate attribute.
   */
  public static final int getAttId_ZMP_MSB() {
    return att_ZMP_MSB;
  }

  /**
   * Returns the value of attribute ZMP_MSB.
   */
  public String getAtt_ZMP_MSB() { return _getAttribute(att_ZMP_MSB); }

  /**
   * Sets ZMP_MSB by id 78, String form only.
   */
  public void setAtt_ZMP_MSB(String value) throws ElementFormatException {
    _setAttribute(att_ZMP_MSB, value);
  }

  /**
   * Returns 79, the slot of ZMP_MSB_ART in attDefs and attFormatters.
   */
  public static final int getAttId_ZMP_MSB_ART() {
    return att_ZMP_MSB_ART;
  }

  /**
   * Returns the value of attribute ZMP_MSB_ART.
   */
  public String getAtt_ZMP_MSB_ART() { return _getAttribute(att_ZMP_MSB_ART); }

  /**
   * Forwards the string to _setAttribute under id 79. ElementFormatException reaches the caller.
   */
  public void setAtt_ZMP_MSB_ART(String value) throws ElementFormatException {
    _setAttribute(att_ZMP_MSB_ART, value);
  }

  /**
   * Returns 80; attDefs[80] names LEIST_MSB_MDL and attFormatters[80] is TEXT_FORMATTER.
   */
  public static final int getAttId_LEIST_MSB_MDL() {
    return att_LEIST_MSB_MDL;
  }

  /**
   * Returns the value of attribute LEIST_MSB_MDL.
   */
  public String getAtt_LEIST_MSB_MDL() { return _getAttribute(att_LEIST_MSB_MDL); }

  /**
   * Stores LEIST_MSB_MDL through _setAttribute with id 80.
   */
  public void setAtt_LEIST_MSB_MDL(String value) throws ElementFormatException {
    _setAttribute(att_LEIST_MSB_MDL, value);
  }

  /**
   * Static accessor for id 81, the index of ABL_ART_ZAE in both arrays.
   */
  public static final int getAttId_ABL_ART_ZAE() {
    return att_ABL_ART_ZAE;
  }

  /**
   * Returns the value of attribute ABL_ART_ZAE.
   */
  public String getAtt_ABL_ART_ZAE() { return _getAttribute(att_ABL_ART_ZAE); }

  /**
   * Writes slot 81 via _setAttribute and passes on the declared exception.
   */
  public void setAtt_ABL_ART_ZAE(String value) throws ElementFormatException {
    _setAttribute(att_ABL_ART_ZAE, value);
  }

  /**
   * Yields 82, the id both BEG_ABJ accessors use.
   */
  public static final int getAttId_BEG_ABJ() {
    return att_BEG_ABJ;
  }

  /**
   * Returns the value of attribute BEG_ABJ.
   */
  public String getAtt_BEG_ABJ() { return _getAttribute(att_BEG_ABJ); }

  /**
   * Sets BEG_ABJ by id 82 with no typed overload.
   */
  public void setAtt_BEG_ABJ(String value) throws ElementFormatException {
    _setAttribute(att_BEG_ABJ, value);
  }

  /**
   * Returns 83, ABL's slot in attDefs and attFormatters.
   */
  public static final int getAttId_ABL() {
    return att_ABL;
  }

  /**
   * Returns the value of attribute ABL.
   */
  public String getAtt_ABL() { return _getAttribute(att_ABL); }

  /**
   * Forwards the string to _setAttribute under id 83. Failures propagate as
   * ElementFormatException.
   */
  public void setAtt_ABL(String value) throws ElementFormatException {
    _setAttribute(att_ABL, value);
  }

  /**
   * Returns 84; attDefs[84] names ERST_TURNUNS_ABL with a TEXT_FORMATTER.
   */
  public static final int getAttId_ERST_TURNUNS_ABL() {
    return att_ERST_TURNUNS_ABL;
  }

  /**
   * Returns the value of attribute ERST_TURNUNS_ABL.
   */
  public String getAtt_ERST_TURNUNS_ABL() { return _getAttribute(att_ERST_TURNUNS_ABL); }

  /**
   * Stores ERST_TURNUNS_ABL through _setAttribute with id 84.
   */
  public void setAtt_ERST_TURNUNS_ABL(String value) throws ElementFormatException {
    _setAttribute(att_ERST_TURNUNS_ABL, value);
  }

  /**
   * Static accessor for id 85, the position of ZUGEW_PERIODE in both arrays.
   */
  public static final int getAttId_ZUGEW_PERIODE() {
    return att_ZUGEW_PERIODE;
  }

  /**
   * Returns the value of attribute ZUGEW_PERIODE.
   */
  public String getAtt_ZUGEW_PERIODE() { return _getAttribute(att_ZUGEW_PERIODE); }

  /**
   * Writes slot 85 via _setAttribute. ElementFormatException is not caught.
   */
  public void setAtt_ZUGEW_PERIODE(String value) throws ElementFormatException {
    _setAttribute(att_ZUGEW_PERIODE, value);
  }

  /**
   * Yields 86, the id used for DATENSTATUS_ZR.
   */
  public static final int getAttId_DATENSTATUS_ZR() {
    return att_DATENSTATUS_ZR;
  }

  /**
   * Returns the value of attribute DATENSTATUS_ZR.
   */
  public String getAtt_DATENSTATUS_ZR() { return _getAttribute(att_DATENSTATUS_ZR); }

  /**
   * Sets DATENSTATUS_ZR by id 86, String form only.
   */
  public void setAtt_DATENSTATUS_ZR(String value) throws ElementFormatException {
    _setAttribute(att_DATENSTATUS_ZR, value);
  }

  /**
   * Returns 87, the slot of STATUS_ERZEUG in attDefs and attFormatters.
   */
  public static final int getAttId_STATUS_ERZEUG() {
    return att_STATUS_ERZEUG;
  }

  /**
   * Returns the value of attribute STATUS_ERZEUG.
   */
  public String getAtt_STATUS_ERZEUG() { return _getAttribute(att_STATUS_ERZEUG); }

  /**
   * Forwards the string to _setAttribute under id 87. Any ElementFormatException propagates.
   */
  public void setAtt_STATUS_ERZEUG(String value) throws ElementFormatException {
    _setAttribute(att_STATUS_ERZEUG, value);
  }

  /**
   * Returns 88; attDefs[88] names FOERDERUNGSLAND and attFormatters[88] is TEXT_FORMATTER.
   */
  public static final int getAttId_FOERDERUNGSLAND() {
    return att_FOERDERUNGSLAND;
  }

  /**
   * Returns the value of attribute FOERDERUNGSLAND.
   */
  public String getAtt_FOERDERUNGSLAND() { return _getAttribute(att_FOERDERUNGSLAND); }

  /**
   * Stores FOERDERUNGSLAND through _setAttribute with id 88.
   */
  public void setAtt_FOERDERUNGSLAND(String value) throws ElementFormatException {
    _setAttribute(att_FOERDERUNGSLAND, value);
  }

  /**
   * Static accessor for id 89, STATUS_MANAG_PR's index in both arrays.
   */
  public static final int getAttId_STATUS_MANAG_PR() {
    return att_STATUS_MANAG_PR;
  }

  /**
   * Returns the value of attribute STATUS_MANAG_PR.
   */
  public String getAtt_STATUS_MANAG_PR() { return _getAttribute(att_STATUS_MANAG_PR); }

  /**
   * Writes slot 89 via _setAttribute. The checked exception passes through.
   */
  public void setAtt_STATUS_MANAG_PR(String value) throws ElementFormatException {
    _setAttribute(att_STATUS_MANAG_PR, value);
  }

  /**
   * Yields 90, the id used for LS_HINW.
   */
  public static final int getAttId_LS_HINW() {
    return att_LS_HINW;
  }

  /**
   * Returns the value of attribute LS_HINW.
   */
  public String getAtt_LS_HINW() { return _getAttribute(att_LS_HINW); }

  /**
   * Sets LS_HINW by id 90 with no typed overload.
   */
  public void setAtt_LS_HINW(String value) throws ElementFormatException {
    _setAttribute(att_LS_HINW, value);
  }

  /**
   * Returns 91, the slot of VTR_STA, which is distinct from VTR_STAT at 63.
   */
  public static final int getAttId_VTR_STA() {
    return att_VTR_STA;
  }

  /**
   * Returns the value of attribute VTR_STA.
   */
  public String getAtt_VTR_STA() { return _getAttribute(att_VTR_STA); }

  /**
   * Forwards the string to _setAttribute under id 91. ElementFormatException reaches the caller.
   */
  public void setAtt_VTR_STA(String value) throws ElementFormatException {
    _setAttribute(att_VTR_STA, value);
  }

  /**
   * Returns 92; attDefs[92] names ZAHLER with a TEXT_FORMATTER.
   */
  public static final int getAttId_ZAHLER() {
    return att_ZAHLER;
  }

  /**
   * Returns the value of attribute ZAHLER.
   */
  public String getAtt_ZAHLER() { return _getAttribute(att_ZAHLER); }

  /**
   * Stores ZAHLER through _setAttribute with id 92.
   */
  public void setAtt_ZAHLER(String value) throws ElementFormatException {
    _setAttribute(att_ZAHLER, value);
  }

  /**
   * Static accessor for id 93, the position of VERG_EMPF in both arrays.
   */
  public static final int getAttId_VERG_EMPF() {
    return att_VERG_EMPF;
  }

  /**
   * Returns the value of attribute VERG_EMPF.
   */
  public String getAtt_VERG_EMPF() { return _getAttribute(att_VERG_EMPF); }

  /**
   * Writes slot 93 via _setAttribute. The declared exception is passed on.
   */
  public void setAtt_VERG_EMPF(String value) throws ElementFormatException {
    _setAttribute(att_VERG_EMPF, value);
  }

  /**
   * Yields 94, the id both TMS_KLZ accessors use.
   */
  public static final int getAttId_TMS_KLZ() {
    return att_TMS_KLZ;
  }

  /**
   * Returns the value of attribute TMS_KLZ.
   */
  public String getAtt_TMS_KLZ() { return _getAttribute(att_TMS_KLZ); }

  /**
   * Sets TMS_KLZ by id 94, String form only.
   */
  public void setAtt_TMS_KLZ(String value) throws ElementFormatException {
    _setAttribute(att_TMS_KLZ, value);
  }

  /**
   * Returns 95, TMS's slot in attDefs and attFormatters.
   */
  public static final int getAttId_TMS() {
    return att_TMS;
  }

  /**
   * Returns the value of attribute TMS.
   */
  public String getAtt_TMS() { return _getAttribute(att_TMS); }

  /**
   * Forwards the string to _setAttribute under id 95. Failures surface to the caller.
   */
  public void setAtt_TMS(String value) throws ElementFormatException {
    _setAttribute(att_TMS, value);
  }

  /**
   * Returns 96; attDefs[96] names TMS_DA and attFormatters[96] is TEXT_FORMATTER.
   */
  public static final int getAttId_TMS_DA() {
    return att_TMS_DA;
  }

  /**
   * Returns the value of attribute TMS_DA.
   */
  public String getAtt_TMS_DA() { return _getAttribute(att_TMS_DA); }

  /**
   * Stores TMS_DA through _setAttribute with id 96.
   */
  public void setAtt_TMS_DA(String value) throws ElementFormatException {
    _setAttribute(att_TMS_DA, value);
  }

  /**
   * Static accessor for id 97, the index of BIL_GEB in both arrays.
   */
  public static final int getAttId_BIL_GEB() {
    return att_BIL_GEB;
  }

  /**
   * Returns the value of attribute BIL_GEB.
   */
  public String getAtt_BIL_GEB() { return _getAttribute(att_BIL_GEB); }

  /**
   * Writes slot 97 via _setAttribute. ElementFormatException is declared, not caught.
   */
  public void setAtt_BIL_GEB(String value) throws ElementFormatException {
    _setAttribute(att_BIL_GEB, value);
  }

  /**
   * Yields 98, the id used for MARKTGEBIET.
   */
  public static final int getAttId_MARKTGEBIET() {
    return att_MARKTGEBIET;
  }

  /**
   * Returns the value of attribute MARKTGEBIET.
   */
  public String getAtt_MARKTGEBIET() { return _getAttribute(att_MARKTGEBIET); }

  /**
   * Sets MARKTGEBIET by id 98 with no typed overload.
   */
  public void setAtt_MARKTGEBIET(String value) throws ElementFormatException {
    _setAttribute(att_MARKTGEBIET, value);
  }

  /**
   * Returns 99, the slot of BLK in attDefs and attFormatters. BLK_VON has its own id, 37.
   */
  public static final int getAttId_BLK() {
    return att_BLK;
  }

  /**
   * Returns the value of attribute BLK.
   */
  public String getAtt_BLK() { return _getAttribute(att_BLK); }

  /**
   * Forwards the string to _setAttribute under id 99. Any ElementFormatException propagates.
   */
  public void setAtt_BLK(String value) throws ElementFormatException {
    _setAttribute(att_BLK, value);
  }

  /**
   * Returns 100; attDefs[100] names ZPT_SUM_MABIS with a TEXT_FORMATTER.
   */
  public static final int getAttId_ZPT_SUM_MABIS() {
    return att_ZPT_SUM_MABIS;
  }

  /**
   * Returns the value of attribute ZPT_SUM_MABIS.
   */
  public String getAtt_ZPT_SUM_MABIS() { return _getAttribute(att_ZPT_SUM_MABIS); }

  /**
   * Stores ZPT_SUM_MABIS through _setAttribute with id 100.
   */
  public void setAtt_ZPT_SUM_MABIS(String value) throws ElementFormatException {
    _setAttribute(att_ZPT_SUM_MABIS, value);
  }

  /**
   * Static accessor for id 101, RGLZ's position in both arrays.
   */
  public static final int getAttId_RGLZ() {
    return att_RGLZ;
  }

  /**
   * Returns the value of attribute RGLZ.
   */
  public String getAtt_RGLZ() { return _getAttribute(att_RGLZ); }

  /**
   * Writes slot 101 via _setAttribute. The checked exception is not caught.
   */
  public void setAtt_RGLZ(String value) throws ElementFormatException {
    _setAttribute(att_RGLZ, value);
  }

  /**
   * Yields 102, the id used for SLP_TG_PROFILKL.
   */
  public static final int getAttId_SLP_TG_PROFILKL() {
    return att_SLP_TG_PROFILKL;
  }

  /**
   * Returns the value of attribute SLP_TG_PROFILKL.
   */
  public String getAtt_SLP_TG_PROFILKL() { return _getAttribute(att_SLP_TG_PROFILKL); }

  /**
   * Sets SLP_TG_PROFILKL by id 102, String form only.
   */
  public void setAtt_SLP_TG_PROFILKL(String value) throws ElementFormatException {
    _setAttribute(att_SLP_TG_PROFILKL, value);
  }

  /**
   * Returns 103, the slot of SLP_TG_TYP in attDefs and attFormatters.
   */
  public static final int getAttId_SLP_TG_TYP() {
    return att_SLP_TG_TYP;
  }

  /**
   * Returns the value of attribute SLP_TG_TYP.
   */
  public String getAtt_SLP_TG_TYP() { return _getAttribute(att_SLP_TG_TYP); }

  /**
   * Forwards the string to _setAttribute under id 103. ElementFormatException reaches the caller.
   */
  public void setAtt_SLP_TG_TYP(String value) throws ElementFormatException {
    _setAttribute(att_SLP_TG_TYP, value);
  }

  /**
   * Returns 104; attDefs[104] names SLP_TG and attFormatters[104] is TEXT_FORMATTER.
   */
  public static final int getAttId_SLP_TG() {
    return att_SLP_TG;
  }

  /**
   * Returns the value of attribute SLP_TG.
   */
  public String getAtt_SLP_TG() { return _getAttribute(att_SLP_TG); }

  /**
   * Stores SLP_TG through _setAttribute with id 104.
   */
  public void setAtt_SLP_TG(String value) throws ElementFormatException {
    _setAttribute(att_SLP_TG, value);
  }

  /**
   * Static accessor for id 105, the index of SLP_CODE_QUAL in both arrays.
   */
  public static final int getAttId_SLP_CODE_QUAL() {
    return att_SLP_CODE_QUAL;
  }

  /**
   * Returns the value of attribute SLP_CODE_QUAL.
   */
  public String getAtt_SLP_CODE_QUAL() { return _getAttribute(att_SLP_CODE_QUAL); }

  /**
   * Writes slot 105 via _setAttribute and passes on the declared exception.
   */
  public void setAtt_SLP_CODE_QUAL(String value) throws ElementFormatException {
    _setAttribute(att_SLP_CODE_QUAL, value);
  }

  /**
   * Yields 106, the id both SLP_NORM_FAK accessors use.
   */
  public static final int getAttId_SLP_NORM_FAK() {
    return att_SLP_NORM_FAK;
  }

  /**
   * Returns the value of attribute SLP_NORM_FAK.
   */
  public String getAtt_SLP_NORM_FAK() { return _getAttribute(att_SLP_NORM_FAK); }

  /**
   * Sets SLP_NORM_FAK by id 106 with no typed overload; the value is handled as text.
   */
  public void setAtt_SLP_NORM_FAK(String value) throws ElementFormatException {
    _setAttribute(att_SLP_NORM_FAK, value);
  }

  /**
   * Returns 107, SLP_TYP's slot in attDefs and attFormatters.
   */
  public static final int getAttId_SLP_TYP() {
    return att_SLP_TYP;
  }

  /**
   * Returns the value of attribute SLP_TYP.
   */
  public String getAtt_SLP_TYP() { return _getAttribute(att_SLP_TYP); }

  /**
   * Forwards the string to _setAttribute under id 107. Failures propagate as
   * ElementFormatException.
   */
  public void setAtt_SLP_TYP(String value) throws ElementFormatException {
    _setAttribute(att_SLP_TYP, value);
  }

  /**
   * Returns 108; attDefs[108] names ZV with a TEXT_FORMATTER.
   */
  public static final int getAttId_ZV() {
    return att_ZV;
  }

  /**
   * Returns the value of attribute ZV.
   */
  public String getAtt_ZV() { return _getAttribute(att_ZV); }

  /**
   * Stores ZV through _setAttribute with id 108.
   */
  public void setAtt_ZV(String value) throws ElementFormatException {
    _setAttribute(att_ZV, value);
  }

  /**
   * Static accessor for id 109, the position of ZV_BISHER in both arrays.
   */
  public static final int getAttId_ZV_BISHER() {
    return att_ZV_BISHER;
  }

  /**
   * Returns the value of attribute ZV_BISHER.
   */
  public String getAtt_ZV_BISHER() { return _getAttribute(att_ZV_BISHER); }

  /**
   * Writes slot 109 via _setAttribute. ElementFormatException is not caught.
   */
  public void setAtt_ZV_BISHER(String value) throws ElementFormatException {
    _setAttribute(att_ZV_BISHER, value);
  }

  /**
   * Yields 110, the id used for GAS_DRUCK.
   */
  public static final int getAttId_GAS_DRUCK() {
    return att_GAS_DRUCK;
  }

  /**
   * Returns the value of attribute GAS_DRUCK.
   */
  public String getAtt_GAS_DRUCK() { return _getAttribute(att_GAS_DRUCK); }

  /**
   * Sets GAS_DRUCK by id 110, String form only.
   */
  public void setAtt_GAS_DRUCK(String value) throws ElementFormatException {
    _setAttribute(att_GAS_DRUCK, value);
  }

  /**
   * Returns 111, the slot of VBA in attDefs and attFormatters.
   */
  public static final int getAttId_VBA() {
    return att_VBA;
  }

  /**
   * Returns the value of attribute VBA.
   */
  public String getAtt_VBA() { return _getAttribute(att_VBA); }

  /**
   * Forwards the string to _setAttribute under id 111. Any ElementFormatException propagates.
   */
  public void setAtt_VBA(String value) throws ElementFormatException {
    _setAttribute(att_VBA, value);
  }

  /**
   * Returns 112; attDefs[112] names PRF_SCH and attFormatters[112] is TEXT_FORMATTER.
   */
  public static final int getAttId_PRF_SCH() {
    return att_PRF_SCH;
  }

  /**
   * Returns the value of attribute PRF_SCH.
   */
  public String getAtt_PRF_SCH() { return _getAttribute(att_PRF_SCH); }

  /**
   * Stores PRF_SCH through _setAttribute with id 112.
   */
  public void setAtt_PRF_SCH(String value) throws ElementFormatException {
    _setAttribute(att_PRF_SCH, value);
  }

  /**
   * Static accessor for id 113, HH_KUN's index in both arrays.
   */
  public static final int getAttId_HH_KUN() {
    return att_HH_KUN;
  }

  /**
   * Returns the value of attribute HH_KUN.
   */
  public String getAtt_HH_KUN() { return _getAttribute(att_HH_KUN); }

  /**
   * Writes slot 113 via _setAttribute. The checked exception passes through.
   */
  public void setAtt_HH_KUN(String value) throws ElementFormatException {
    _setAttribute(att_HH_KUN, value);
  }

  /**
   * Yields 114, the id used for GRP_ZUORD.
   */
  public static final int getAttId_GRP_ZUORD() {
    return att_GRP_ZUORD;
  }

  /**
   * Returns the value of attribute GRP_ZUORD.
   */
  public String getAtt_GRP_ZUORD() { return _getAttribute(att_GRP_ZUORD); }

  /**
   * Sets GRP_ZUORD by id 114 with no typed overload.
   */
  public void setAtt_GRP_ZUORD(String value) throws ElementFormatException {
    _setAttribute(att_GRP_ZUORD, value);
  }

  /**
   * Returns 115, the slot of GAS_QUAL in attDefs and attFormatters.
   */
  public static final int getAttId_GAS_QUAL() {
    return att_GAS_QUAL;
  }

  /**
   * Returns the value of attribute GAS_QUAL.
   */
  public String getAtt_GAS_QUAL() { return _getAttribute(att_GAS_QUAL); }

  /**
   * Forwards the string to _setAttribute under id 115. ElementFormatException reaches the caller.
   */
  public void setAtt_GAS_QUAL(String value) throws ElementFormatException {
    _setAttribute(att_GAS_QUAL, value);
  }

  /**
   * Returns 116; attDefs[116] names RFF_MALO with a TEXT_FORMATTER.
   */
  public static final int getAttId_RFF_MALO() {
    return att_RFF_MALO;
  }

  /**
   * Returns the value of attribute RFF_MALO.
   */
  public String getAtt_RFF_MALO() { return _getAttribute(att_RFF_MALO); }

  /**
   * Stores RFF_MALO through _setAttribute with id 116.
   */
  public void setAtt_RFF_MALO(String value) throws ElementFormatException {
    _setAttribute(att_RFF_MALO, value);
  }

  /**
   * Static accessor for id 117, the position of ZR_VERSION in both arrays.
   */
  public static final int getAttId_ZR_VERSION() {
    return att_ZR_VERSION;
  }

  /**
   * Returns the value of attribute ZR_VERSION.
   */
  public String getAtt_ZR_VERSION() { return _getAttribute(att_ZR_VERSION); }

  /**
   * Writes slot 117 via _setAttribute. The declared exception is passed on.
   */
  public void setAtt_ZR_VERSION(String value) throws ElementFormatException {
    _setAttribute(att_ZR_VERSION, value);
  }

  /**
   * Yields 118, the id both REF_PROFIL accessors use.
   */
  public static final int getAttId_REF_PROFIL() {
    return att_REF_PROFIL;
  }

  /**
   * Returns the value of attribute REF_PROFIL.
   */
  public String getAtt_REF_PROFIL() { return _getAttribute(att_REF_PROFIL); }

  /**
   * Sets REF_PROFIL by id 118, String form only.
   */
  public void setAtt_REF_PROFIL(String value) throws ElementFormatException {
    _setAttribute(att_REF_PROFIL, value);
  }

  /**
   * Returns 119, SA_HT's slot in attDefs and attFormatters.
   */
  public static final int getAttId_SA_HT() {
    return att_SA_HT;
  }

  /**
   * Returns the value of attribute SA_HT.
   */
  public String getAtt_SA_HT() { return _getAttribute(att_SA_HT); }

  /**
   * Forwards the string to _setAttribute under id 119. Failures surface to the caller.
   */
  public void setAtt_SA_HT(String value) throws ElementFormatException {
    _setAttribute(att_SA_HT, value);
  }

  /**
   * Returns 120; attDefs[120] names ANGEP_EL_ARB and attFormatters[120] is TEXT_FORMATTER.
   */
  public static final int getAttId_ANGEP_EL_ARB() {
    return att_ANGEP_EL_ARB;
  }

  /**
   * Returns the value of attribute ANGEP_EL_ARB.
   */
  public String getAtt_ANGEP_EL_ARB() { return _getAttribute(att_ANGEP_EL_ARB); }

  /**
   * Stores ANGEP_EL_ARB through _setAttribute with id 120.
   */
  public void setAtt_ANGEP_EL_ARB(String value) throws ElementFormatException {
    _setAttribute(att_ANGEP_EL_ARB, value);
  }

  /**
   * Static accessor for id 121, the index of ANLAGEN_LEIST in both arrays.
   */
  public static final int getAttId_ANLAGEN_LEIST() {
    return att_ANLAGEN_LEIST;
  }

  /**
   * Returns the value of attribute ANLAGEN_LEIST.
   */
  public String getAtt_ANLAGEN_LEIST() { return _getAttribute(att_ANLAGEN_LEIST); }

  /**
   * Writes slot 121 via _setAttribute. ElementFormatException is declared, not caught.
   */
  public void setAtt_ANLAGEN_LEIST(String value) throws ElementFormatException {
    _setAttribute(att_ANLAGEN_LEIST, value);
  }

  /**
   * Yields 122, the id used for JVP_HT.
   */
  public static final int getAttId_JVP_HT() {
    return att_JVP_HT;
  }

  /**
   * Returns the value of attribute JVP_HT.
   */
  public String getAtt_JVP_HT() { return _getAttribute(att_JVP_HT); }

  /**
   * Sets JVP_HT by id 122 with no typed overload.
   */
  public void setAtt_JVP_HT(String value) throws ElementFormatException {
    _setAttribute(att_JVP_HT, value);
  }

  /**
   * Returns 123, the slot of KUNDEN_WERT in attDefs and attFormatters.
   */
  public static final int getAttId_KUNDEN_WERT() {
    return att_KUNDEN_WERT;
  }

  /**
   * Returns the value of attribute KUNDEN_WERT.
   */
  public String getAtt_KUNDEN_WERT() { return _getAttribute(att_KUNDEN_WERT); }

  /**
   * Forwards the string to _setAttribute under id 123. Any ElementFormatException propagates.
   */
  public void setAtt_KUNDEN_WERT(String value) throws ElementFormatException {
    _setAttribute(att_KUNDEN_WERT, value);
  }

  /**
   * Returns 124; attDefs[124] names BIS_MAX with a TEXT_FORMATTER.
   */
  public static final int getAttId_BIS_MAX() {
    return att_BIS_MAX;
  }

  /**
   * Returns the value of attribute BIS_MAX.
   */
  public String getAtt_BIS_MAX() { return _getAttribute(att_BIS_MAX); }

  /**
   * Stores BIS_MAX through _setAttribute with id 124.
   */
  public void setAtt_BIS_MAX(String value) throws ElementFormatException {
    _setAttribute(att_BIS_MAX, value);
  }

  /**
   * Static accessor for id 125, BIL_ENERGY's position in both arrays.
   */
  public static final int getAttId_BIL_ENERGY() {
    return att_BIL_ENERGY;
  }

  /**
   * Returns the value of attribute BIL_ENERGY.
   */
  public String getAtt_BIL_ENERGY() { return _getAttribute(att_BIL_ENERGY); }

  /**
   * Writes slot 125 via _setAttribute. The checked exception is not caught.
   */
  public void setAtt_BIL_ENERGY(String value) throws ElementFormatException {
    _setAttribute(att_BIL_ENERGY, value);
  }

  /**
   * Yields 126, the id used for VORJ_VERBR_LIEF.
   */
  public static final int getAttId_VORJ_VERBR_LIEF() {
    return att_VORJ_VERBR_LIEF;
  }

  /**
   * Returns the value of attribute VORJ_VERBR_LIEF.
   */
  public String getAtt_VORJ_VERBR_LIEF() { return _getAttribute(att_VORJ_VERBR_LIEF); }

  /**
   * Sets VORJ_VERBR_LIEF by id 126, String form only.
   */
  public void setAtt_VORJ_VERBR_LIEF(String value) throws ElementFormatException {
    _setAttribute(att_VORJ_VERBR_LIEF, value);
  }

  /**
   * Returns 127, the slot of PROZ_AN_ERZEUG in attDefs and attFormatters.
   */
  public static final int getAttId_PROZ_AN_ERZEUG() {
    return att_PROZ_AN_ERZEUG;
  }

  /**
   * Returns the value of attribute PROZ_AN_ERZEUG.
   */
  public String getAtt_PROZ_AN_ERZEUG() { return _getAttribute(att_PROZ_AN_ERZEUG); }

  /**
   * Forwards the string to _setAttribute under id 127. ElementFormatException reaches the caller.
   */
  public void setAtt_PROZ_AN_ERZEUG(String value) throws ElementFormatException {
    _setAttribute(att_PROZ_AN_ERZEUG, value);
  }

  /**
   * Returns 128; attDefs[128] names ZAEHLPUNKT_TYP_BISHER, which is separate from ZAEHLPUNKT_TYP
   * at 25.
   */
  public static final int getAttId_ZAEHLPUNKT_TYP_BISHER() {
    return att_ZAEHLPUNKT_TYP_BISHER;
  }

  /**
   * Returns the value of attribute ZAEHLPUNKT_TYP_BISHER.
   */
  public String getAtt_ZAEHLPUNKT_TYP_BISHER() { return _getAttribute(att_ZAEHLPUNKT_TYP_BISHER); }

  /**
   * Stores ZAEHLPUNKT_TYP_BISHER through _setAttribute with id 128.
   */
  public void setAtt_ZAEHLPUNKT_TYP_BISHER(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLPUNKT_TYP_BISHER, value);
  }

  /**
   * Static accessor for id 129, the index of ZR_TYP_KAT in both arrays.
   */
  public static final int getAttId_ZR_TYP_KAT() {
    return att_ZR_TYP_KAT;
  }

  /**
   * Returns the value of attribute ZR_TYP_KAT.
   */
  public String getAtt_ZR_TYP_KAT() { return _getAttribute(att_ZR_TYP_KAT); }

  /**
   * Writes slot 129 via _setAttribute and passes on the declared exception.
   */
  public void setAtt_ZR_TYP_KAT(String value) throws ElementFormatException {
    _setAttribute(att_ZR_TYP_KAT, value);
  }

  /**
   * Yields 130, the id both ZR_TYP accessors use.
   */
  public static final int getAttId_ZR_TYP() {
    return att_ZR_TYP;
  }

  /**
   * Returns the value of attribute ZR_TYP.
   */
  public String getAtt_ZR_TYP() { return _getAttribute(att_ZR_TYP); }

  /**
   * Sets ZR_TYP by id 130 with no typed overload.
   */
  public void setAtt_ZR_TYP(String value) throws ElementFormatException {
    _setAttribute(att_ZR_TYP, value);
  }

  /**
   * Returns 131, SPE_ENT's slot in attDefs and attFormatters.
   */
  public static final int getAttId_SPE_ENT() {
    return att_SPE_ENT;
  }

  /**
   * Returns the value of attribute SPE_ENT.
   */
  public String getAtt_SPE_ENT() { return _getAttribute(att_SPE_ENT); }

  /**
   * Forwards the string to _setAttribute under id 131. Failures propagate as
   * ElementFormatException.
   */
  public void setAtt_SPE_ENT(String value) throws ElementFormatException {
    _setAttribute(att_SPE_ENT, value);
  }

  /**
   * Returns 132; attDefs[132] names SPE_MES with a TEXT_FORMATTER.
   */
  public static final int getAttId_SPE_MES() {
    return att_SPE_MES;
  }

  /**
   * Returns the value of attribute SPE_MES.
   */
  public String getAtt_SPE_MES() { return _getAttribute(att_SPE_MES); }

  /**
   * Stores SPE_MES through _setAttribute with id 132.
   */
  public void setAtt_SPE_MES(String value) throws ElementFormatException {
    _setAttribute(att_SPE_MES, value);
  }

  /**
   * Static accessor for id 133, the position of VERL_FAK in both arrays.
   */
  public static final int getAttId_VERL_FAK() {
    return att_VERL_FAK;
  }

  /**
   * Returns the value of attribute VERL_FAK.
   */
  public String getAtt_VERL_FAK() { return _getAttribute(att_VERL_FAK); }

  /**
   * Writes slot 133 via _setAttribute. ElementFormatException is not caught.
   */
  public void setAtt_VERL_FAK(String value) throws ElementFormatException {
    _setAttribute(att_VERL_FAK, value);
  }

  /**
   * Yields 134, the id used for MESSEINRICHTUNG_MALO.
   */
  public static final int getAttId_MESSEINRICHTUNG_MALO() {
    return att_MESSEINRICHTUNG_MALO;
  }

  /**
   * Returns the value of attribute MESSEINRICHTUNG_MALO.
   */
  public String getAtt_MESSEINRICHTUNG_MALO() { return _getAttribute(att_MESSEINRICHTUNG_MALO); }

  /**
   * Sets MESSEINRICHTUNG_MALO by id 134, String form only.
   */
  public void setAtt_MESSEINRICHTUNG_MALO(String value) throws ElementFormatException {
    _setAttribute(att_MESSEINRICHTUNG_MALO, value);
  }

  /**
   * Returns 135, the slot of BILANZIERUNGS_WAHLRECHT in attDefs and attFormatters.
   */
  public static final int getAttId_BILANZIERUNGS_WAHLRECHT() {
    return att_BILANZIERUNGS_WAHLRECHT;
  }

  /**
   * Returns the value of attribute BILANZIERUNGS_WAHLRECHT.
   */
  public String getAtt_BILANZIERUNGS_WAHLRECHT() { return _getAttribute(att_BILANZIERUNGS_WAHLRECHT); }

  /**
   * Forwards the string to _setAttribute under id 135. Any ElementFormatException propagates.
   */
  public void setAtt_BILANZIERUNGS_WAHLRECHT(String value) throws ElementFormatException {
    _setAttribute(att_BILANZIERUNGS_WAHLRECHT, value);
  }

  /**
   * Returns 136; attDefs[136] names BILANZIERUNGS_WAHLRECHT_GRUND and attFormatters[136] is
   * TEXT_FORMATTER.
   */
  public static final int getAttId_BILANZIERUNGS_WAHLRECHT_GRUND() {
    return att_BILANZIERUNGS_WAHLRECHT_GRUND;
  }

  /**
   * Returns the value of attribute BILANZIERUNGS_WAHLRECHT_GRUND.
   */
  public String getAtt_BILANZIERUNGS_WAHLRECHT_GRUND() { return _getAttribute(att_BILANZIERUNGS_WAHLRECHT_GRUND); }

  /**
   * Stores BILANZIERUNGS_WAHLRECHT_GRUND through _setAttribute with id 136.
   */
  public void setAtt_BILANZIERUNGS_WAHLRECHT_GRUND(String value) throws ElementFormatException {
    _setAttribute(att_BILANZIERUNGS_WAHLRECHT_GRUND, value);
  }

  /**
   * Static accessor for id 137, MUE_MALO's index in both arrays.
   */
  public static final int getAttId_MUE_MALO() {
    return att_MUE_MALO;
  }

  /**
   * Returns the value of attribute MUE_MALO.
   */
  public String getAtt_MUE_MALO() { return _getAttribute(att_MUE_MALO); }

  /**
   * Writes slot 137 via _setAttribute. The checked exception passes through.
   */
  public void setAtt_MUE_MALO(String value) throws ElementFormatException {
    _setAttribute(att_MUE_MALO, value);
  }

  /**
   * Yields 138, the id used for MUE_MELO.
   */
  public static final int getAttId_MUE_MELO() {
    return att_MUE_MELO;
  }

  /**
   * Returns the value of attribute MUE_MELO.
   */
  public String getAtt_MUE_MELO() { return _getAttribute(att_MUE_MELO); }

  /**
   * Sets MUE_MELO by id 138 with no typed overload.
   */
  public void setAtt_MUE_MELO(String value) throws ElementFormatException {
    _setAttribute(att_MUE_MELO, value);
  }

  /**
   * Returns 139, the slot of ART_ERZEUG in attDefs and attFormatters.
   */
  public static final int getAttId_ART_ERZEUG() {
    return att_ART_ERZEUG;
  }

  /**
   * Returns the value of attribute ART_ERZEUG.
   */
  public String getAtt_ART_ERZEUG() { return _getAttribute(att_ART_ERZEUG); }

  /**
   * Forwards the string to _setAttribute under id 139. ElementFormatException reaches the caller.
   */
  public void setAtt_ART_ERZEUG(String value) throws ElementFormatException {
    _setAttribute(att_ART_ERZEUG, value);
  }

  /**
   * Returns 140; attDefs[140] names OBIS with a TEXT_FORMATTER. The child element UTM_OBIS_DATEN
   * is unrelated to this id.
   */
  public static final int getAttId_OBIS() {
    return att_OBIS;
  }

  /**
   * Returns the value of attribute OBIS.
   */
  public String getAtt_OBIS() { return _getAttribute(att_OBIS); }

  /**
   * Stores OBIS through _setAttribute with id 140.
   */
  public void setAtt_OBIS(String value) throws ElementFormatException {
    _setAttribute(att_OBIS, value);
  }

  /**
   * Static accessor for id 141, the position of ENERGIE_MENGE in both arrays.
   */
  public static final int getAttId_ENERGIE_MENGE() {
    return att_ENERGIE_MENGE;
  }

  /**
   * Returns the value of attribute ENERGIE_MENGE.
   */
  public String getAtt_ENERGIE_MENGE() { return _getAttribute(att_ENERGIE_MENGE); }

  /**
   * Writes slot 141 via _setAttribute. The declared exception is passed on.
   */
  public void setAtt_ENERGIE_MENGE(String value) throws ElementFormatException {
    _setAttribute(att_ENERGIE_MENGE, value);
  }

  /**
   * Yields 142, the id both ENERGIE_M_BEGIN accessors use.
   */
  public static final int getAttId_ENERGIE_M_BEGIN() {
    return att_ENERGIE_M_BEGIN;
  }

  /**
   * Returns the value of attribute ENERGIE_M_BEGIN.
   */
  public String getAtt_ENERGIE_M_BEGIN() { return _getAttribute(att_ENERGIE_M_BEGIN); }

  /**
   * Sets ENERGIE_M_BEGIN by id 142, String form only.
   */
  public void setAtt_ENERGIE_M_BEGIN(String value) throws ElementFormatException {
    _setAttribute(att_ENERGIE_M_BEGIN, value);
  }

  /**
   * Returns 143, ENERGIE_M_ENDE's slot in attDefs and attFormatters.
   */
  public static final int getAttId_ENERGIE_M_ENDE() {
    return att_ENERGIE_M_ENDE;
  }

  /**
   * Returns the value of attribute ENERGIE_M_ENDE.
   */
  public String getAtt_ENERGIE_M_ENDE() { return _getAttribute(att_ENERGIE_M_ENDE); }

  /**
   * Forwards the string to _setAttribute under id 143. Failures surface to the caller.
   */
  public void setAtt_ENERGIE_M_ENDE(String value) throws ElementFormatException {
    _setAttribute(att_ENERGIE_M_ENDE, value);
  }

  /**
   * Returns 144; attDefs[144] names ZW_VORKOMMA_ST and attFormatters[144] is TEXT_FORMATTER.
   */
  public static final int getAttId_ZW_VORKOMMA_ST() {
    return att_ZW_VORKOMMA_ST;
  }

  /**
   * Returns the value of attribute ZW_VORKOMMA_ST.
   */
  public String getAtt_ZW_VORKOMMA_ST() { return _getAttribute(att_ZW_VORKOMMA_ST); }

  /**
   * Stores ZW_VORKOMMA_ST through _setAttribute with id 144, as text.
   */
  public void setAtt_ZW_VORKOMMA_ST(String value) throws ElementFormatException {
    _setAttribute(att_ZW_VORKOMMA_ST, value);
  }

  /**
   * Static accessor for id 145, the index of ZW_NACHKOMMA_ST in both arrays.
   */
  public static final int getAttId_ZW_NACHKOMMA_ST() {
    return att_ZW_NACHKOMMA_ST;
  }

  /**
   * Returns the value of attribute ZW_NACHKOMMA_ST.
   */
  public String getAtt_ZW_NACHKOMMA_ST() { return _getAttribute(att_ZW_NACHKOMMA_ST); }

  /**
   * Writes slot 145 via _setAttribute. ElementFormatException is declared, not caught.
   */
  public void setAtt_ZW_NACHKOMMA_ST(String value) throws ElementFormatException {
    _setAttribute(att_ZW_NACHKOMMA_ST, value);
  }

  /**
   * Yields 146, the id used for ZW_BEZ.
   */
  public static final int getAttId_ZW_BEZ() {
    return att_ZW_BEZ;
  }

  /**
   * Returns the value of attribute ZW_BEZ.
   */
  public String getAtt_ZW_BEZ() { return _getAttribute(att_ZW_BEZ); }

  /**
   * Sets ZW_BEZ by id 146 with no typed overload.
   */
  public void setAtt_ZW_BEZ(String value) throws ElementFormatException {
    _setAttribute(att_ZW_BEZ, value);
  }

  /**
   * Returns 147, the slot of OBIS_ZUORD in attDefs and attFormatters.
   */
  public static final int getAttId_OBIS_ZUORD() {
    return att_OBIS_ZUORD;
  }

  /**
   * Returns the value of attribute OBIS_ZUORD.
   */
  public String getAtt_OBIS_ZUORD() { return _getAttribute(att_OBIS_ZUORD); }

  /**
   * Forwards the string to _setAttribute under id 147. Any ElementFormatException propagates.
   */
  public void setAtt_OBIS_ZUORD(String value) throws ElementFormatException {
    _setAttribute(att_OBIS_ZUORD, value);
  }

  /**
   * Returns 148; attDefs[148] names VERBRAUCHSART with a TEXT_FORMATTER.
   */
  public static final int getAttId_VERBRAUCHSART() {
    return att_VERBRAUCHSART;
  }

  /**
   * Returns the value of attribute VERBRAUCHSART.
   */
  public String getAtt_VERBRAUCHSART() { return _getAttribute(att_VERBRAUCHSART); }

  /**
   * Stores VERBRAUCHSART through _setAttribute with id 148.
   */
  public void setAtt_VERBRAUCHSART(String value) throws ElementFormatException {
    _setAttribute(att_VERBRAUCHSART, value);
  }

  /**
   * Static accessor for id 149, UNTERBRECHBARKEIT's position in both arrays.
   */
  public static final int getAttId_UNTERBRECHBARKEIT() {
    return att_UNTERBRECHBARKEIT;
  }

  /**
   * Returns the value of attribute UNTERBRECHBARKEIT.
   */
  public String getAtt_UNTERBRECHBARKEIT() { return _getAttribute(att_UNTERBRECHBARKEIT); }

  /**
   * Writes slot 149 via _setAttribute. The checked exception is not caught.
   */
  public void setAtt_UNTERBRECHBARKEIT(String value) throws ElementFormatException {
    _setAttribute(att_UNTERBRECHBARKEIT, value);
  }

  /**
   * Yields 150, the id used for WAERMENUTZUNG.
   */
  public static final int getAttId_WAERMENUTZUNG() {
    return att_WAERMENUTZUNG;
  }

  /**
   * Returns the value of attribute WAERMENUTZUNG.
   */
  public String getAtt_WAERMENUTZUNG() { return _getAttribute(att_WAERMENUTZUNG); }

  /**
   * Sets WAERMENUTZUNG by id 150, String form only.
   */
  public void setAtt_WAERMENUTZUNG(String value) throws ElementFormatException {
    _setAttribute(att_WAERMENUTZUNG, value);
  }

  /**
   * Returns 151, the slot of ZUORD_KA in attDefs and attFormatters.
   */
  public static final int getAttId_ZUORD_KA() {
    return att_ZUORD_KA;
  }

  /**
   * Returns the value of attribute ZUORD_KA.
   */
  public String getAtt_ZUORD_KA() { return _getAttribute(att_ZUORD_KA); }

  /**
   * Forwards the string to _setAttribute under id 151. ElementFormatException reaches the caller.
   */
  public void setAtt_ZUORD_KA(String value) throws ElementFormatException {
    _setAttribute(att_ZUORD_KA, value);
  }

  /**
   * Returns 152; attDefs[152] names KA_RFF_OBIS and attFormatters[152] is TEXT_FORMATTER.
   */
  public static final int getAttId_KA_RFF_OBIS() {
    return att_KA_RFF_OBIS;
  }

  /**
   * Returns the value of attribute KA_RFF_OBIS.
   */
  public String getAtt_KA_RFF_OBIS() { return _getAttribute(att_KA_RFF_OBIS); }

  /**
   * Stores KA_RFF_OBIS through _setAttribute with id 152.
   */
  public void setAtt_KA_RFF_OBIS(String value) throws ElementFormatException {
    _setAttribute(att_KA_RFF_OBIS, value);
  }

  /**
   * Static accessor for id 153, the index of KZA in both arrays.
   */
  public static final int getAttId_KZA() {
    return att_KZA;
  }

  /**
   * Returns the value of attribute KZA.
   */
  public String getAtt_KZA() { return _getAttribute(att_KZA); }

  /**
   * Writes slot 153 via _setAttribute and passes on the declared exception.
   */
  public void setAtt_KZA(String value) throws ElementFormatException {
    _setAttribute(att_KZA, value);
  }

  /**
   * Yields 154, the id both PR_HT accessors use.
   */
  public static final int getAttId_PR_HT() {
    return att_PR_HT;
  }

  /**
   * Returns the value of attribute PR_HT.
   */
  public String getAtt_PR_HT() { return _getAttribute(att_PR_HT); }

  /**
   * Sets PR_HT by id 154 with no typed overload.
   */
  public void setAtt_PR_HT(String value) throws ElementFormatException {
    _setAttribute(att_PR_HT, value);
  }

  /**
   * Returns 155, PR_NT's slot in attDefs and attFormatters.
   */
  public static final int getAttId_PR_NT() {
    return att_PR_NT;
  }

  /**
   * Returns the value of attribute PR_NT.
   */
  public String getAtt_PR_NT() { return _getAttribute(att_PR_NT); }

  /**
   * Forwards the string to _setAttribute under id 155. Failures propagate as
   * ElementFormatException.
   */
  public void setAtt_PR_NT(String value) throws ElementFormatException {
    _setAttribute(att_PR_NT, value);
  }

  /**
   * Returns 156; attDefs[156] names GEB_KAT with a TEXT_FORMATTER.
   */
  public static final int getAttId_GEB_KAT() {
    return att_GEB_KAT;
  }

  /**
   * Returns the value of attribute GEB_KAT.
   */
  public String getAtt_GEB_KAT() { return _getAttribute(att_GEB_KAT); }

  /**
   * Stores GEB_KAT through _setAttribute with id 156.
   */
  public void setAtt_GEB_KAT(String value) throws ElementFormatException {
    _setAttribute(att_GEB_KAT, value);
  }

  /**
   * Static accessor for id 157, the position of STEUER_REFERENZ_OBIS in both arrays.
   */
  public static final int getAttId_STEUER_REFERENZ_OBIS() {
    return att_STEUER_REFERENZ_OBIS;
  }

  /**
   * Returns the value of attribute STEUER_REFERENZ_OBIS.
   */
  public String getAtt_STEUER_REFERENZ_OBIS() { return _getAttribute(att_STEUER_REFERENZ_OBIS); }

  /**
   * Writes slot 157 via _setAttribute. ElementFormatException is not caught.
   */
  public void setAtt_STEUER_REFERENZ_OBIS(String value) throws ElementFormatException {
    _setAttribute(att_STEUER_REFERENZ_OBIS, value);
  }

  /**
   * Yields 158, the id used for STEUER_INFO.
   */
  public static final int getAttId_STEUER_INFO() {
    return att_STEUER_INFO;
  }

  /**
   * Returns the value of attribute STEUER_INFO.
   */
  public String getAtt_STEUER_INFO() { return _getAttribute(att_STEUER_INFO); }

  /**
   * Sets STEUER_INFO by id 158, String form only.
   */
  public void setAtt_STEUER_INFO(String value) throws ElementFormatException {
    _setAttribute(att_STEUER_INFO, value);
  }

  /**
   * Returns 159, the slot of GEMEINDE_RABATT in attDefs and attFormatters.
   */
  public static final int getAttId_GEMEINDE_RABATT() {
    return att_GEMEINDE_RABATT;
  }

  /**
   * Returns the value of attribute GEMEINDE_RABATT.
   */
  public String getAtt_GEMEINDE_RABATT() { return _getAttribute(att_GEMEINDE_RABATT); }

  /**
   * Forwards the string to _setAttribute under id 159. Any ElementFormatException propagates.
   */
  public void setAtt_GEMEINDE_RABATT(String value) throws ElementFormatException {
    _setAttribute(att_GEMEINDE_RABATT, value);
  }

  /**
   * Returns 160; attDefs[160] names ZAE_RFF_SM_GW and attFormatters[160] is TEXT_FORMATTER.
   */
  public static final int getAttId_ZAE_RFF_SM_GW() {
    return att_ZAE_RFF_SM_GW;
  }

  /**
   * Returns the value of attribute ZAE_RFF_SM_GW.
   */
  public String getAtt_ZAE_RFF_SM_GW() { return _getAttribute(att_ZAE_RFF_SM_GW); }

  /**
   * Stores ZAE_RFF_SM_GW through _setAttribute with id 160.
   */
  public void setAtt_ZAE_RFF_SM_GW(String value) throws ElementFormatException {
    _setAttribute(att_ZAE_RFF_SM_GW, value);
  }

  /**
   * Static accessor for id 161, ZAE_ART's index in both arrays.
   */
  public static final int getAttId_ZAE_ART() {
    return att_ZAE_ART;
  }

  /**
   * Returns the value of attribute ZAE_ART.
   */
  public String getAtt_ZAE_ART() { return _getAttribute(att_ZAE_ART); }

  /**
   * Writes slot 161 via _setAttribute. The checked exception passes through.
   */
  public void setAtt_ZAE_ART(String value) throws ElementFormatException {
    _setAttribute(att_ZAE_ART, value);
  }

  /**
   * Yields 162, the id used for ZAE_ART2, a separate attribute from ZAE_ART at 161.
   */
  public static final int getAttId_ZAE_ART2() {
    return att_ZAE_ART2;
  }

  /**
   * Returns the value of attribute ZAE_ART2.
   */
  public String getAtt_ZAE_ART2() { return _getAttribute(att_ZAE_ART2); }

  /**
   * Sets ZAE_ART2 by id 162 with no typed overload.
   */
  public void setAtt_ZAE_ART2(String value) throws ElementFormatException {
    _setAttribute(att_ZAE_ART2, value);
  }

  /**
   * Returns 163, the slot of ZAE_TYP in attDefs and attFormatters.
   */
  public static final int getAttId_ZAE_TYP() {
    return att_ZAE_TYP;
  }

  /**
   * Returns the value of attribute ZAE_TYP.
   */
  public String getAtt_ZAE_TYP() { return _getAttribute(att_ZAE_TYP); }

  /**
   * Forwards the string to _setAttribute under id 163. ElementFormatException reaches the caller.
   */
  public void setAtt_ZAE_TYP(String value) throws ElementFormatException {
    _setAttribute(att_ZAE_TYP, value);
  }

  /**
   * Returns 164; attDefs[164] names ZNR with a TEXT_FORMATTER.
   */
  public static final int getAttId_ZNR() {
    return att_ZNR;
  }

  /**
   * Returns the value of attribute ZNR.
   */
  public String getAtt_ZNR() { return _getAttribute(att_ZNR); }

  /**
   * Stores ZNR through _setAttribute with id 164.
   */
  public void setAtt_ZNR(String value) throws ElementFormatException {
    _setAttribute(att_ZNR, value);
  }

  /**
   * Static accessor for id 165, the position of ZAE_TARIF_ANZ in both arrays.
   */
  public static final int getAttId_ZAE_TARIF_ANZ() {
    return att_ZAE_TARIF_ANZ;
  }

  /**
   * Returns the value of attribute ZAE_TARIF_ANZ.
   */
  public String getAtt_ZAE_TARIF_ANZ() { return _getAttribute(att_ZAE_TARIF_ANZ); }

  /**
   * Writes slot 165 via _setAttribute as a string. The declared exception is passed on.
   */
  public void setAtt_ZAE_TARIF_ANZ(String value) throws ElementFormatException {
    _setAttribute(att_ZAE_TARIF_ANZ, value);
  }

  /**
   * Yields 166, the id both ZAE_EN_RICHT accessors use.
   */
  public static final int getAttId_ZAE_EN_RICHT() {
    return att_ZAE_EN_RICHT;
  }

  /**
   * Returns the value of attribute ZAE_EN_RICHT.
   */
  public String getAtt_ZAE_EN_RICHT() { return _getAttribute(att_ZAE_EN_RICHT); }

  /**
   * Sets ZAE_EN_RICHT by id 166, String form only.
   */
  public void setAtt_ZAE_EN_RICHT(String value) throws ElementFormatException {
    _setAttribute(att_ZAE_EN_RICHT, value);
  }

  /**
   * Returns 167, FERNSCHALTUNG's slot in attDefs and attFormatters.
   */
  public static final int getAttId_FERNSCHALTUNG() {
    return att_FERNSCHALTUNG;
  }

  /**
   * Returns the value of attribute FERNSCHALTUNG.
   */
  public String getAtt_FERNSCHALTUNG() { return _getAttribute(att_FERNSCHALTUNG); }

  /**
   * Forwards the string to _setAttribute under id 167. Failures surface to the caller.
   */
  public void setAtt_FERNSCHALTUNG(String value) throws ElementFormatException {
    _setAttribute(att_FERNSCHALTUNG, value);
  }

  /**
   * Returns 168; attDefs[168] names BEFEST_ART and attFormatters[168] is TEXT_FORMATTER.
   */
  public static final int getAttId_BEFEST_ART() {
    return att_BEFEST_ART;
  }

  /**
   * Returns the value of attribute BEFEST_ART.
   */
  public String getAtt_BEFEST_ART() { return _getAttribute(att_BEFEST_ART); }

  /**
   * Stores BEFEST_ART through _setAttribute with id 168.
   */
  public void setAtt_BEFEST_ART(String value) throws ElementFormatException {
    _setAttribute(att_BEFEST_ART, value);
  }

  /**
   * Static accessor for id 169, the index of MW_ERFASS in both arrays.
   */
  public static final int getAttId_MW_ERFASS() {
    return att_MW_ERFASS;
  }

  /**
   * Returns the value of attribute MW_ERFASS.
   */
  public String getAtt_MW_ERFASS() { return _getAttribute(att_MW_ERFASS); }

  /**
   * Writes slot 169 via _setAttribute. ElementFormatException is declared, not caught.
   */
  public void setAtt_MW_ERFASS(String value) throws ElementFormatException {
    _setAttribute(att_MW_ERFASS, value);
  }

  /**
   * Yields 170, the id used for WANDLER_NR.
   */
  public static final int getAttId_WANDLER_NR() {
    return att_WANDLER_NR;
  }

  /**
   * Returns the value of attribute WANDLER_NR.
   */
  public String getAtt_WANDLER_NR() { return _getAttribute(att_WANDLER_NR); }

  /**
   * Sets WANDLER_NR by id 170 with no typed overload.
   */
  public void setAtt_WANDLER_NR(String value) throws ElementFormatException {
    _setAttribute(att_WANDLER_NR, value);
  }

  /**
   * Returns 171, the slot of WANDLER_ART in attDefs and attFormatters.
   */
  public static final int getAttId_WANDLER_ART() {
    return att_WANDLER_ART;
  }

  /**
   * Returns the value of attribute WANDLER_ART.
   */
  public String getAtt_WANDLER_ART() { return _getAttribute(att_WANDLER_ART); }

  /**
   * Forwards the string to _setAttribute under id 171. Any ElementFormatException propagates.
   */
  public void setAtt_WANDLER_ART(String value) throws ElementFormatException {
    _setAttribute(att_WANDLER_ART, value);
  }

  /**
   * Returns 172; attDefs[172] names WANDLER_KONST with a TEXT_FORMATTER.
   */
  public static final int getAttId_WANDLER_KONST() {
    return att_WANDLER_KONST;
  }

  /**
   * Returns the value of attribute WANDLER_KONST.
   */
  public String getAtt_WANDLER_KONST() { return _getAttribute(att_WANDLER_KONST); }

  /**
   * Stores WANDLER_KONST through _setAttribute with id 172.
   */
  public void setAtt_WANDLER_KONST(String value) throws ElementFormatException {
    _setAttribute(att_WANDLER_KONST, value);
  }

  /**
   * Static accessor for id 173, KOMM_EINRICHT_NR's position in both arrays.
   */
  public static final int getAttId_KOMM_EINRICHT_NR() {
    return att_KOMM_EINRICHT_NR;
  }

  /**
   * Returns the value of attribute KOMM_EINRICHT_NR.
   */
  public String getAtt_KOMM_EINRICHT_NR() { return _getAttribute(att_KOMM_EINRICHT_NR); }

  /**
   * Writes slot 173 via _setAttribute. The checked exception is not caught.
   */
  public void setAtt_KOMM_EINRICHT_NR(String value) throws ElementFormatException {
    _setAttribute(att_KOMM_EINRICHT_NR, value);
  }

  /**
   * Yields 174, the id used for KOMM_EINRICHT.
   */
  public static final int getAttId_KOMM_EINRICHT() {
    return att_KOMM_EINRICHT;
  }

  /**
   * Returns the value of attribute KOMM_EINRICHT.
   */
  public String getAtt_KOMM_EINRICHT() { return _getAttribute(att_KOMM_EINRICHT); }

  /**
   * Sets KOMM_EINRICHT by id 174, String form only.
   */
  public void setAtt_KOMM_EINRICHT(String value) throws ElementFormatException {
    _setAttribute(att_KOMM_EINRICHT, value);
  }

  /**
   * Returns 175, the slot of TECH_STE_NR in attDefs and attFormatters.
   */
  public static final int getAttId_TECH_STE_NR() {
    return att_TECH_STE_NR;
  }

  /**
   * Returns the value of attribute TECH_STE_NR.
   */
  public String getAtt_TECH_STE_NR() { return _getAttribute(att_TECH_STE_NR); }

  /**
   * Forwards the string to _setAttribute under id 175. ElementFormatException reaches the caller.
   */
  public void setAtt_TECH_STE_NR(String value) throws ElementFormatException {
    _setAttribute(att_TECH_STE_NR, value);
  }

  /**
   * Returns 176; attDefs[176] names TECH_STE and attFormatters[176] is TEXT_FORMATTER.
   */
  public static final int getAttId_TECH_STE() {
    return att_TECH_STE;
  }

  /**
   * Returns the value of attribute TECH_STE.
   */
  public String getAtt_TECH_STE() { return _getAttribute(att_TECH_STE); }

  /**
   * Stores TECH_STE through _setAttribute with id 176.
   */
  public void setAtt_TECH_STE(String value) throws ElementFormatException {
    _setAttribute(att_TECH_STE, value);
  }

  /**
   * Static accessor for id 177, the index of TMT_ANTEIL_A. The four TMT_ANTEIL ids run 177 to 180
   * in letter order.
   */
  public static final int getAttId_TMT_ANTEIL_A() {
    return att_TMT_ANTEIL_A;
  }

  /**
   * Returns the value of attribute TMT_ANTEIL_A.
   */
  public String getAtt_TMT_ANTEIL_A() { return _getAttribute(att_TMT_ANTEIL_A); }

  /**
   * Writes slot 177 via _setAttribute and passes on the declared exception.
   */
  public void setAtt_TMT_ANTEIL_A(String value) throws ElementFormatException {
    _setAttribute(att_TMT_ANTEIL_A, value);
  }

  /**
   * Yields 178, the id both TMT_ANTEIL_B accessors use.
   */
  public static final int getAttId_TMT_ANTEIL_B() {
    return att_TMT_ANTEIL_B;
  }

  /**
   * Returns the value of attribute TMT_ANTEIL_B.
   */
  public String getAtt_TMT_ANTEIL_B() { return _getAttribute(att_TMT_ANTEIL_B); }

  /**
   * Sets TMT_ANTEIL_B by id 178 with no typed overload.
   */
  public void setAtt_TMT_ANTEIL_B(String value) throws ElementFormatException {
    _setAttribute(att_TMT_ANTEIL_B, value);
  }

  /**
   * Returns 179, TMT_ANTEIL_C's slot in attDefs and attFormatters.
   */
  public static final int getAttId_TMT_ANTEIL_C() {
    return att_TMT_ANTEIL_C;
  }

  /**
   * Returns the value of attribute TMT_ANTEIL_C.
   */
  public String getAtt_TMT_ANTEIL_C() { return _getAttribute(att_TMT_ANTEIL_C); }

  /**
   * Forwards the string to _setAttribute under id 179. Failures propagate as
   * ElementFormatException.
   */
  public void setAtt_TMT_ANTEIL_C(String value) throws ElementFormatException {
    _setAttribute(att_TMT_ANTEIL_C, value);
  }

  /**
   * Returns 180; attDefs[180] names TMT_ANTEIL_D with a TEXT_FORMATTER.
   */
  public static final int getAttId_TMT_ANTEIL_D() {
    return att_TMT_ANTEIL_D;
  }

  /**
   * Returns the value of attribute TMT_ANTEIL_D.
   */
  public String getAtt_TMT_ANTEIL_D() { return _getAttribute(att_TMT_ANTEIL_D); }

  /**
   * Stores TMT_ANTEIL_D through _setAttribute with id 180.
   */
  public void setAtt_TMT_ANTEIL_D(String value) throws ElementFormatException {
    _setAttribute(att_TMT_ANTEIL_D, value);
  }

  /**
   * Static accessor for id 181, KND_NAME's position. The KND_NAME family runs 181 to 184.
   */
  public static final int getAttId_KND_NAME() {
    return att_KND_NAME;
  }

  /**
   * Returns the value of attribute KND_NAME.
   */
  public String getAtt_KND_NAME() { return _getAttribute(att_KND_NAME); }

  /**
   * Writes slot 181 via _setAttribute. ElementFormatException is not caught.
   */
  public void setAtt_KND_NAME(String value) throws ElementFormatException {
    _setAttribute(att_KND_NAME, value);
  }

  /**
   * Yields 182, the id used for KND_NAME2.
   */
  public static final int getAttId_KND_NAME2() {
    return att_KND_NAME2;
  }

  /**
   * Returns the value of attribute KND_NAME2.
   */
  public String getAtt_KND_NAME2() { return _getAttribute(att_KND_NAME2); }

  /**
   * Sets KND_NAME2 by id 182, String form only.
   */
  public void setAtt_KND_NAME2(String value) throws ElementFormatException {
    _setAttribute(att_KND_NAME2, value);
  }

  /**
   * Returns 183, the slot of KND_NAME3 in attDefs and attFormatters.
   */
  public static final int getAttId_KND_NAME3() {
    return att_KND_NAME3;
  }

  /**
   * Returns the value of attribute KND_NAME3.
   */
  public String getAtt_KND_NAME3() { return _getAttribute(att_KND_NAME3); }

  /**
   * Forwards the string to _setAttribute under id 183. Any ElementFormatException propagates.
   */
  public void setAtt_KND_NAME3(String value) throws ElementFormatException {
    _setAttribute(att_KND_NAME3, value);
  }

  /**
   * Returns 184; attDefs[184] names KND_NAME4 and attFormatters[184] is TEXT_FORMATTER.
   */
  public static final int getAttId_KND_NAME4() {
    return att_KND_NAME4;
  }

  /**
   * Returns the value of attribute KND_NAME4.
   */
  public String getAtt_KND_NAME4() { return _getAttribute(att_KND_NAME4); }

  /**
   * Stores KND_NAME4 through _setAttribute with id 184.
   */
  public void setAtt_KND_NAME4(String value) throws ElementFormatException {
    _setAttribute(att_KND_NAME4, value);
  }

  /**
   * Static accessor for id 185, KND_TITEL's index in both arrays.
   */
  public static final int getAttId_KND_TITEL() {
    return att_KND_TITEL;
  }

  /**
   * Returns the value of attribute KND_TITEL.
   */
  public String getAtt_KND_TITEL() { return _getAttribute(att_KND_TITEL); }

  /**
   * Writes slot 185 via _setAttribute. The checked exception passes through.
   */
  public void setAtt_KND_TITEL(String value) throws ElementFormatException {
    _setAttribute(att_KND_TITEL, value);
  }

  /**
   * Yields 186, the id used for KND_FIRMA_PERSON.
   */
  public static final int getAttId_KND_FIRMA_PERSON() {
    return att_KND_FIRMA_PERSON;
  }

  /**
   * Returns the value of attribute KND_FIRMA_PERSON.
   */
  public String getAtt_KND_FIRMA_PERSON() { return _getAttribute(att_KND_FIRMA_PERSON); }

  /**
   * Sets KND_FIRMA_PERSON by id 186 with no typed overload.
   */
  public void setAtt_KND_FIRMA_PERSON(String value) throws ElementFormatException {
    _setAttribute(att_KND_FIRMA_PERSON, value);
  }

  /**
   * Returns 187, the slot of KNR_LIEF. It sits between the KND_ ids although its prefix differs.
   */
  public static final int getAttId_KNR_LIEF() {
    return att_KNR_LIEF;
  }

  /**
   * Returns the value of attribute KNR_LIEF.
   */
  public String getAtt_KNR_LIEF() { return _getAttribute(att_KNR_LIEF); }

  /**
   * Forwards the string to _setAttribute under id 187. ElementFormatException reaches the caller.
   */
  public void setAtt_KNR_LIEF(String value) throws ElementFormatException {
    _setAttribute(att_KNR_LIEF, value);
  }

  /**
   * Returns 188; attDefs[188] names KND_STR with a TEXT_FORMATTER.
   */
  public static final int getAttId_KND_STR() {
    return att_KND_STR;
  }

  /**
   * Returns the value of attribute KND_STR.
   */
  public String getAtt_KND_STR() { return _getAttribute(att_KND_STR); }

  /**
   * Stores KND_STR through _setAttribute with id 188.
   */
  public void setAtt_KND_STR(String value) throws ElementFormatException {
    _setAttribute(att_KND_STR, value);
  }

  /**
   * Static accessor for id 189, the position of KND_HNR in both arrays.
   */
  public static final int getAttId_KND_HNR() {
    return att_KND_HNR;
  }

  /**
   * Returns the value of attribute KND_HNR.
   */
  public String getAtt_KND_HNR() { return _getAttribute(att_KND_HNR); }

  /**
   * Writes slot 189 via _setAttribute. The declared exception is passed on.
   */
  public void setAtt_KND_HNR(String value) throws ElementFormatException {
    _setAttribute(att_KND_HNR, value);
  }

  /**
   * Yields 190, the id both KND_HNR2 accessors use.
   */
  public static final int getAttId_KND_HNR2() {
    return att_KND_HNR2;
  }

  /**
   * Returns the value of attribute KND_HNR2.
   */
  public String getAtt_KND_HNR2() { return _getAttribute(att_KND_HNR2); }

  /**
   * Sets KND_HNR2 by id 190, String form only.
   */
  public void setAtt_KND_HNR2(String value) throws ElementFormatException {
    _setAttribute(att_KND_HNR2, value);
  }

  /**
   * Returns 191, KND_ORTSTEIL's slot in attDefs and attFormatters.
   */
  public static final int getAttId_KND_ORTSTEIL() {
    return att_KND_ORTSTEIL;
  }

  /**
   * Returns the value of attribute KND_ORTSTEIL.
   */
  public String getAtt_KND_ORTSTEIL() { return _getAttribute(att_KND_ORTSTEIL); }

  /**
   * Forwards the string to _setAttribute under id 191. Failures surface to the caller.
   */
  public void setAtt_KND_ORTSTEIL(String value) throws ElementFormatException {
    _setAttribute(att_KND_ORTSTEIL, value);
  }

  /**
   * Returns 192; attDefs[192] names KND_PSF and attFormatters[192] is TEXT_FORMATTER.
   */
  public static final int getAttId_KND_PSF() {
    return att_KND_PSF;
  }

  /**
   * Returns the value of attribute KND_PSF.
   */
  public String getAtt_KND_PSF() { return _getAttribute(att_KND_PSF); }

  /**
   * Stores KND_PSF through _setAttribute with id 192.
   */
  public void setAtt_KND_PSF(String value) throws ElementFormatException {
    _setAttribute(att_KND_PSF, value);
  }

  /**
   * Static accessor for id 193, the index of KND_ORT in both arrays.
   */
  public static final int getAttId_KND_ORT() {
    return att_KND_ORT;
  }

  /**
   * Returns the value of attribute KND_ORT.
   */
  public String getAtt_KND_ORT() { return _getAttribute(att_KND_ORT); }

  /**
   * Writes slot 193 via _setAttribute. ElementFormatException is declared, not caught.
   */
  public void setAtt_KND_ORT(String value) throws ElementFormatException {
    _setAttribute(att_KND_ORT, value);
  }

  /**
   * Yields 194, the id used for KND_PLZ.
   */
  public static final int getAttId_KND_PLZ() {
    return att_KND_PLZ;
  }

  /**
   * Returns the value of attribute KND_PLZ.
   */
  public String getAtt_KND_PLZ() { return _getAttribute(att_KND_PLZ); }

  /**
   * Sets KND_PLZ by id 194 with no typed overload, so the value stays text.
   */
  public void setAtt_KND_PLZ(String value) throws ElementFormatException {
    _setAttribute(att_KND_PLZ, value);
  }

  /**
   * Returns 195, the slot of KND_LAND in attDefs and attFormatters.
   */
  public static final int getAttId_KND_LAND() {
    return att_KND_LAND;
  }

  /**
   * Returns the value of attribute KND_LAND.
   */
  public String getAtt_KND_LAND() { return _getAttribute(att_KND_LAND); }

  /**
   * Forwards the string to _setAttribute under id 195. Any ElementFormatException propagates.
   */
  public void setAtt_KND_LAND(String value) throws ElementFormatException {
    _setAttribute(att_KND_LAND, value);
  }

  /**
   * Returns 196; attDefs[196] names BL_KNR with a TEXT_FORMATTER.
   */
  public static final int getAttId_BL_KNR() {
    return att_BL_KNR;
  }

  /**
   * Returns the value of attribute BL_KNR.
   */
  public String getAtt_BL_KNR() { return _getAttribute(att_BL_KNR); }

  /**
   * Stores BL_KNR through _setAttribute with id 196.
   */
  public void setAtt_BL_KNR(String value) throws ElementFormatException {
    _setAttribute(att_BL_KNR, value);
  }

  /**
   * Static accessor for id 197, ASN_NAME2's position. ASN_NAME itself is id 1, far from its
   * siblings.
   */
  public static final int getAttId_ASN_NAME2() {
    return att_ASN_NAME2;
  }

  /**
   * Returns the value of attribute ASN_NAME2.
   */
  public String getAtt_ASN_NAME2() { return _getAttribute(att_ASN_NAME2); }

  /**
   * Writes slot 197 via _setAttribute. The checked exception is not caught.
   */
  public void setAtt_ASN_NAME2(String value) throws ElementFormatException {
    _setAttribute(att_ASN_NAME2, value);
  }

  /**
   * Yields 198, the id used for ASN_NAME3.
   */
  public static final int getAttId_ASN_NAME3() {
    return att_ASN_NAME3;
  }

  /**
   * Returns the value of attribute ASN_NAME3.
   */
  public String getAtt_ASN_NAME3() { return _getAttribute(att_ASN_NAME3); }

  /**
   * Sets ASN_NAME3 by id 198, String form only.
   */
  public void setAtt_ASN_NAME3(String value) throws ElementFormatException {
    _setAttribute(att_ASN_NAME3, value);
  }

  /**
   * Returns 199, the slot of ASN_NAME4 in attDefs and attFormatters.
   */
  public static final int getAttId_ASN_NAME4() {
    return att_ASN_NAME4;
  }

  /**
   * Returns the value of attribute ASN_NAME4.
   */
  public String getAtt_ASN_NAME4() { return _getAttribute(att_ASN_NAME4); }

  /**
   * Forwards the string to _setAttribute under id 199. ElementFormatException reaches the caller.
   */
  public void setAtt_ASN_NAME4(String value) throws ElementFormatException {
    _setAttribute(att_ASN_NAME4, value);
  }

  /**
   * Returns 200; attDefs[200] names ASN_TITEL and attFormatters[200] is TEXT_FORMATTER.
   */
  public static final int getAttId_ASN_TITEL() {
    return att_ASN_TITEL;
  }

  /**
   * Returns the value of attribute ASN_TITEL.
   */
  public String getAtt_ASN_TITEL() { return _getAttribute(att_ASN_TITEL); }

  /**
   * Stores ASN_TITEL through _setAttribute with id 200.
   */
  public void setAtt_ASN_TITEL(String value) throws ElementFormatException {
    _setAttribute(att_ASN_TITEL, value);
  }

  /**
   * Static accessor for id 201, the index of ASN_FIRMA_PERSON in both arrays.
   */
  public static final int getAttId_ASN_FIRMA_PERSON() {
    return att_ASN_FIRMA_PERSON;
  }

  /**
   * Returns the value of attribute ASN_FIRMA_PERSON.
   */
  public String getAtt_ASN_FIRMA_PERSON() { return _getAttribute(att_ASN_FIRMA_PERSON); }

  /**
   * Writes slot 201 via _setAttribute and passes on the declared exception.
   */
  public void setAtt_ASN_FIRMA_PERSON(String value) throws ElementFormatException {
    _setAttribute(att_ASN_FIRMA_PERSON, value);
  }

  /**
   * Yields 202, the id both ASN_STR accessors use.
   */
  public static final int getAttId_ASN_STR() {
    return att_ASN_STR;
  }

  /**
   * Returns the value of attribute ASN_STR.
   */
  public String getAtt_ASN_STR() { return _getAttribute(att_ASN_STR); }

  /**
   * Sets ASN_STR by id 202 with no typed overload.
   */
  public void setAtt_ASN_STR(String value) throws ElementFormatException {
    _setAttribute(att_ASN_STR, value);
  }

  /**
   * Returns 203, ASN_HNR's slot in attDefs and attFormatters.
   */
  public static final int getAttId_ASN_HNR() {
    return att_ASN_HNR;
  }

  /**
   * Returns the value of attribute ASN_HNR.
   */
  public String getAtt_ASN_HNR() { return _getAttribute(att_ASN_HNR); }

  /**
   * Forwards the string to _setAttribute under id 203. Failures propagate as
   * ElementFormatException.
   */
  public void setAtt_ASN_HNR(String value) throws ElementFormatException {
    _setAttribute(att_ASN_HNR, value);
  }

  /**
   * Returns 204; attDefs[204] names ASN_HNR2 with a TEXT_FORMATTER.
   */
  public static final int getAttId_ASN_HNR2() {
    return att_ASN_HNR2;
  }

  /**
   * Returns the value of attribute ASN_HNR2.
   */
  public String getAtt_ASN_HNR2() { return _getAttribute(att_ASN_HNR2); }

  /**
   * Stores ASN_HNR2 through _setAttribute with id 204.
   */
  public void setAtt_ASN_HNR2(String value) throws ElementFormatException {
    _setAttribute(att_ASN_HNR2, value);
  }

  /**
   * Static accessor for id 205, the position of ASN_PSF. ASN_PSF comes before ASN_ORTSTEIL, while
   * the KND_ block orders those two the other way round.
   */
  public static final int getAttId_ASN_PSF() {
    return att_ASN_PSF;
  }

  /**
   * Returns the value of attribute ASN_PSF.
   */
  public String getAtt_ASN_PSF() { return _getAttribute(att_ASN_PSF); }

  /**
   * Writes slot 205 via _setAttribute. ElementFormatException is not caught.
   */
  public void setAtt_ASN_PSF(String value) throws ElementFormatException {
    _setAttribute(att_ASN_PSF, value);
  }

  /**
   * Yields 206, the id used for ASN_ORTSTEIL.
   */
  public static final int getAttId_ASN_ORTSTEIL() {
    return att_ASN_ORTSTEIL;
  }

  /**
   * Returns the value of attribute ASN_ORTSTEIL.
   */
  public String getAtt_ASN_ORTSTEIL() { return _getAttribute(att_ASN_ORTSTEIL); }

  /**
   * Sets ASN_ORTSTEIL by id 206, String form only.
   */
  public void setAtt_ASN_ORTSTEIL(String value) throws ElementFormatException {
    _setAttribute(att_ASN_ORTSTEIL, value);
  }

  /**
   * Returns 207, the slot of ASN_ORT in attDefs and attFormatters.
   */
  public static final int getAttId_ASN_ORT() {
    return att_ASN_ORT;
  }

  /**
   * Returns the value of attribute ASN_ORT.
   */
  public String getAtt_ASN_ORT() { return _getAttribute(att_ASN_ORT); }

  /**
   * Forwards the string to _setAttribute under id 207. Any ElementFormatException propagates.
   */
  public void setAtt_ASN_ORT(String value) throws ElementFormatException {
    _setAttribute(att_ASN_ORT, value);
  }

  /**
   * Returns 208; attDefs[208] names ASN_PLZ and attFormatters[208] is TEXT_FORMATTER.
   */
  public static final int getAttId_ASN_PLZ() {
    return att_ASN_PLZ;
  }

  /**
   * Returns the value of attribute ASN_PLZ.
   */
  public String getAtt_ASN_PLZ() { return _getAttribute(att_ASN_PLZ); }

  /**
   * Stores ASN_PLZ through _setAttribute with id 208.
   */
  public void setAtt_ASN_PLZ(String value) throws ElementFormatException {
    _setAttribute(att_ASN_PLZ, value);
  }

  /**
   * Static accessor for id 209, ASN_LAND's index in both arrays.
   */
  public static final int getAttId_ASN_LAND() {
    return att_ASN_LAND;
  }

  /**
   * Returns the value of attribute ASN_LAND.
   */
  public String getAtt_ASN_LAND() { return _getAttribute(att_ASN_LAND); }

  /**
   * Writes slot 209 via _setAttribute. The checked exception passes through.
   */
  public void setAtt_ASN_LAND(String value) throws ElementFormatException {
    _setAttribute(att_ASN_LAND, value);
  }

  /**
   * Yields 210, the id used for MSB_ID.
   */
  public static final int getAttId_MSB_ID() {
    return att_MSB_ID;
  }

  /**
   * Returns the value of attribute MSB_ID.
   */
  public String getAtt_MSB_ID() { return _getAttribute(att_MSB_ID); }

  /**
   * Sets MSB_ID by id 210 with no typed overload.
   */
  public void setAtt_MSB_ID(String value) throws ElementFormatException {
    _setAttribute(att_MSB_ID, value);
  }

  /**
   * Returns 211, the slot of MSB_ID_TYP in attDefs and attFormatters.
   */
  public static final int getAttId_MSB_ID_TYP() {
    return att_MSB_ID_TYP;
  }

  /**
   * Returns the value of attribute MSB_ID_TYP.
   */
  public String getAtt_MSB_ID_TYP() { return _getAttribute(att_MSB_ID_TYP); }

  /**
   * Forwards the string to _setAttribute under id 211. ElementFormatException reaches the caller.
   */
  public void setAtt_MSB_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_MSB_ID_TYP, value);
  }

  /**
   * Returns 212; attDefs[212] names MSB_MESS_ZV with a TEXT_FORMATTER.
   */
  public static final int getAttId_MSB_MESS_ZV() {
    return att_MSB_MESS_ZV;
  }

  /**
   * Returns the value of attribute MSB_MESS_ZV.
   */
  public String getAtt_MSB_MESS_ZV() { return _getAttribute(att_MSB_MESS_ZV); }

  /**
   * Stores MSB_MESS_ZV through _setAttribute with id 212.
   */
  public void setAtt_MSB_MESS_ZV(String value) throws ElementFormatException {
    _setAttribute(att_MSB_MESS_ZV, value);
  }

  /**
   * Static accessor for id 213, the position of MDL_ID. The MDL_ ids 213 to 215 mirror the MSB_
   * ids 210 to 212.
   */
  public static final int getAttId_MDL_ID() {
    return att_MDL_ID;
  }

  /**
   * Returns the value of attribute MDL_ID.
   */
  public String getAtt_MDL_ID() { return _getAttribute(att_MDL_ID); }

  /**
   * Writes slot 213 via _setAttribute. The declared exception is passed on.
   */
  public void setAtt_MDL_ID(String value) throws ElementFormatException {
    _setAttribute(att_MDL_ID, value);
  }

  /**
   * Yields 214, the id both MDL_ID_TYP accessors use.
   */
  public static final int getAttId_MDL_ID_TYP() {
    return att_MDL_ID_TYP;
  }

  /**
   * Returns the value of attribute MDL_ID_TYP.
   */
  public String getAtt_MDL_ID_TYP() { return _getAttribute(att_MDL_ID_TYP); }

  /**
   * Sets MDL_ID_TYP by id 214, String form only.
   */
  public void setAtt_MDL_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_MDL_ID_TYP, value);
  }

  /**
   * Returns 215, MDL_MESS_ZV's slot in attDefs and attFormatters.
   */
  public static final int getAttId_MDL_MESS_ZV() {
    return att_MDL_MESS_ZV;
  }

  /**
   * Returns the value of attribute MDL_MESS_ZV.
   */
  public String getAtt_MDL_MESS_ZV() { return _getAttribute(att_MDL_MESS_ZV); }

  /**
   * Forwards the string to _setAttribute under id 215. Failures surface to the caller.
   */
  public void setAtt_MDL_MESS_ZV(String value) throws ElementFormatException {
    _setAttribute(att_MDL_MESS_ZV, value);
  }

  /**
   * Returns 216; attDefs[216] names LIEFERANT_ID and attFormatters[216] is TEXT_FORMATTER.
   */
  public static final int getAttId_LIEFERANT_ID() {
    return att_LIEFERANT_ID;
  }

  /**
   * Returns the value of attribute LIEFERANT_ID.
   */
  public String getAtt_LIEFERANT_ID() { return _getAttribute(att_LIEFERANT_ID); }

  /**
   * Stores LIEFERANT_ID through _setAttribute with id 216.
   */
  public void setAtt_LIEFERANT_ID(String value) throws ElementFormatException {
    _setAttribute(att_LIEFERANT_ID, value);
  }

  /**
   * Static accessor for id 217, the index of LIEFERANT_ID_TYP in both arrays.
   */
  public static final int getAttId_LIEFERANT_ID_TYP() {
    return att_LIEFERANT_ID_TYP;
  }

  /**
   * Returns the value of attribute LIEFERANT_ID_TYP.
   */
  public String getAtt_LIEFERANT_ID_TYP() { return _getAttribute(att_LIEFERANT_ID_TYP); }

  /**
   * Writes slot 217 via _setAttribute. ElementFormatException is declared, not caught.
   */
  public void setAtt_LIEFERANT_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_LIEFERANT_ID_TYP, value);
  }

  /**
   * Yields 218, the id used for LIEFERANT_ID_RFF_AVE.
   */
  public static final int getAttId_LIEFERANT_ID_RFF_AVE() {
    return att_LIEFERANT_ID_RFF_AVE;
  }

  /**
   * Returns the value of attribute LIEFERANT_ID_RFF_AVE.
   */
  public String getAtt_LIEFERANT_ID_RFF_AVE() { return _getAttribute(att_LIEFERANT_ID_RFF_AVE); }

  /**
   * Sets LIEFERANT_ID_RFF_AVE by id 218 with no typed overload.
   */
  public void setAtt_LIEFERANT_ID_RFF_AVE(String value) throws ElementFormatException {
    _setAttribute(att_LIEFERANT_ID_RFF_AVE, value);
  }

  /**
   * Returns 219, the slot of BETEILIGTER_MP_TYP. BETEILIGTER_MP itself is id 2.
   */
  public static final int getAttId_BETEILIGTER_MP_TYP() {
    return att_BETEILIGTER_MP_TYP;
  }

  /**
   * Returns the value of attribute BETEILIGTER_MP_TYP.
   */
  public String getAtt_BETEILIGTER_MP_TYP() { return _getAttribute(att_BETEILIGTER_MP_TYP); }

  /**
   * Forwards the string to _setAttribute under id 219. Any ElementFormatException propagates.
   */
  public void setAtt_BETEILIGTER_MP_TYP(String value) throws ElementFormatException {
    _setAttribute(att_BETEILIGTER_MP_TYP, value);
  }

  /**
   * Returns 220; attDefs[220] names BETEILIGTER_MP_RFF, a different attribute from
   * BETEILIGTER_MP_RFF_TYP at 33.
   */
  public static final int getAttId_BETEILIGTER_MP_RFF() {
    return att_BETEILIGTER_MP_RFF;
  }

  /**
   * Returns the value of attribute BETEILIGTER_MP_RFF.
   */
  public String getAtt_BETEILIGTER_MP_RFF() { return _getAttribute(att_BETEILIGTER_MP_RFF); }

  /**
   * Stores BETEILIGTER_MP_RFF through _setAttribute with id 220.
   */
  public void setAtt_BETEILIGTER_MP_RFF(String value) throws ElementFormatException {
    _setAttribute(att_BETEILIGTER_MP_RFF, value);
  }

  /**
   * Static accessor for id 221, LS_ZUSATZ's position. The LS_ address ids 221 to 226 complement
   * LS_ORT at 3 and LS_PLZ at 4.
   */
  public static final int getAttId_LS_ZUSATZ() {
    return att_LS_ZUSATZ;
  }

  /**
   * Returns the value of attribute LS_ZUSATZ.
   */
  public String getAtt_LS_ZUSATZ() { return _getAttribute(att_LS_ZUSATZ); }

  /**
   * Writes slot 221 via _setAttribute. The checked exception is not caught.
   */
  public void setAtt_LS_ZUSATZ(String value) throws ElementFormatException {
    _setAttribute(att_LS_ZUSATZ, value);
  }

  /**
   * Yields 222, the id used for LS_STR.
   */
  public static final int getAttId_LS_STR() {
    return att_LS_STR;
  }

  /**
   * Returns the value of attribute LS_STR.
   */
  public String getAtt_LS_STR() { return _getAttribute(att_LS_STR); }

  /**
   * Sets LS_STR by id 222, String form only.
   */
  public void setAtt_LS_STR(String value) throws ElementFormatException {
    _setAttribute(att_LS_STR, value);
  }

  /**
   * Returns 223, the slot of LS_HNR in attDefs and attFormatters.
   */
  public static final int getAttId_LS_HNR() {
    return att_LS_HNR;
  }

  /**
   * Returns the value of attribute LS_HNR.
   */
  public String getAtt_LS_HNR() { return _getAttribute(att_LS_HNR); }

  /**
   * Forwards the string to _setAttribute under id 223. ElementFormatException reaches the caller.
   */
  public void setAtt_LS_HNR(String value) throws ElementFormatException {
    _setAttribute(att_LS_HNR, value);
  }

  /**
   * Returns 224; attDefs[224] names LS_HNR2 and attFormatters[224] is TEXT_FORMATTER.
   */
  public static final int getAttId_LS_HNR2() {
    return att_LS_HNR2;
  }

  /**
   * Returns the value of attribute LS_HNR2.
   */
  public String getAtt_LS_HNR2() { return _getAttribute(att_LS_HNR2); }

  /**
   * Stores LS_HNR2 through _setAttribute with id 224.
   */
  public void setAtt_LS_HNR2(String value) throws ElementFormatException {
    _setAttribute(att_LS_HNR2, value);
  }

  /**
   * Static accessor for id 225, the index of LS_ORT_TEIL in both arrays.
   */
  public static final int getAttId_LS_ORT_TEIL() {
    return att_LS_ORT_TEIL;
  }

  /**
   * Returns the value of attribute LS_ORT_TEIL.
   */
  public String getAtt_LS_ORT_TEIL() { return _getAttribute(att_LS_ORT_TEIL); }

  /**
   * Writes slot 225 via _setAttribute and passes on the declared exception.
   */
  public void setAtt_LS_ORT_TEIL(String value) throws ElementFormatException {
    _setAttribute(att_LS_ORT_TEIL, value);
  }

  /**
   * Yields 226, the id both LS_LAND accessors use.
   */
  public static final int getAttId_LS_LAND() {
    return att_LS_LAND;
  }

  /**
   * Returns the value of attribute LS_LAND.
   */
  public String getAtt_LS_LAND() { return _getAttribute(att_LS_LAND); }

  /**
   * Sets LS_LAND by id 226 with no typed overload.
   */
  public void setAtt_LS_LAND(String value) throws ElementFormatException {
    _setAttribute(att_LS_LAND, value);
  }

  /**
   * Returns 227, MST_ZUSATZ's slot. The MST_ block, ids 227 to 234, follows the same field order
   * as the LS_ block plus MST_ORT and MST_PLZ.
   */
  public static final int getAttId_MST_ZUSATZ() {
    return att_MST_ZUSATZ;
  }

  /**
   * Returns the value of attribute MST_ZUSATZ.
   */
  public String getAtt_MST_ZUSATZ() { return _getAttribute(att_MST_ZUSATZ); }

  /**
   * Forwards the string to _setAttribute under id 227. Failures propagate as
   * ElementFormatException.
   */
  public void setAtt_MST_ZUSATZ(String value) throws ElementFormatException {
    _setAttribute(att_MST_ZUSATZ, value);
  }

  /**
   * Returns 228; attDefs[228] names MST_STR with a TEXT_FORMATTER.
   */
  public static final int getAttId_MST_STR() {
    return att_MST_STR;
  }

  /**
   * Returns the value of attribute MST_STR.
   */
  public String getAtt_MST_STR() { return _getAttribute(att_MST_STR); }

  /**
   * Stores MST_STR through _setAttribute with id 228.
   */
  public void setAtt_MST_STR(String value) throws ElementFormatException {
    _setAttribute(att_MST_STR, value);
  }

  /**
   * Static accessor for id 229, the position of MST_HNR in both arrays.
   */
  public static final int getAttId_MST_HNR() {
    return att_MST_HNR;
  }

  /**
   * Returns the value of attribute MST_HNR.
   */
  public String getAtt_MST_HNR() { return _getAttribute(att_MST_HNR); }

  /**
   * Writes slot 229 via _setAttribute. ElementFormatException is not caught.
   */
  public void setAtt_MST_HNR(String value) throws ElementFormatException {
    _setAttribute(att_MST_HNR, value);
  }

  /**
   * Yields 230, the id used for MST_HNR2.
   */
  public static final int getAttId_MST_HNR2() {
    return att_MST_HNR2;
  }

  /**
   * Returns the value of attribute MST_HNR2.
   */
  public String getAtt_MST_HNR2() { return _getAttribute(att_MST_HNR2); }

  /**
   * Sets MST_HNR2 by id 230, String form only.
   */
  public void setAtt_MST_HNR2(String value) throws ElementFormatException {
    _setAttribute(att_MST_HNR2, value);
  }

  /**
   * Returns 231, the slot of MST_ORT_TEIL in attDefs and attFormatters.
   */
  public static final int getAttId_MST_ORT_TEIL() {
    return att_MST_ORT_TEIL;
  }

  /**
   * Returns the value of attribute MST_ORT_TEIL.
   */
  public String getAtt_MST_ORT_TEIL() { return _getAttribute(att_MST_ORT_TEIL); }

  /**
   * Forwards the string to _setAttribute under id 231. Any ElementFormatException propagates.
   */
  public void setAtt_MST_ORT_TEIL(String value) throws ElementFormatException {
    _setAttribute(att_MST_ORT_TEIL, value);
  }

  /**
   * Returns 232; attDefs[232] names MST_ORT and attFormatters[232] is TEXT_FORMATTER.
   */
  public static final int getAttId_MST_ORT() {
    return att_MST_ORT;
  }

  /**
   * Returns the value of attribute MST_ORT.
   */
  public String getAtt_MST_ORT() { return _getAttribute(att_MST_ORT); }

  /**
   * Stores MST_ORT through _setAttribute with id 232.
   */
  public void setAtt_MST_ORT(String value) throws ElementFormatException {
    _setAttribute(att_MST_ORT, value);
  }

  /**
   * Static accessor for id 233, MST_PLZ's index in both arrays.
   */
  public static final int getAttId_MST_PLZ() {
    return att_MST_PLZ;
  }

  /**
   * Returns the value of attribute MST_PLZ.
   */
  public String getAtt_MST_PLZ() { return _getAttribute(att_MST_PLZ); }

  /**
   * Writes slot 233 via _setAttribute. The checked exception passes through.
   */
  public void setAtt_MST_PLZ(String value) throws ElementFormatException {
    _setAttribute(att_MST_PLZ, value);
  }

  /**
   * Yields 234, the id used for MST_LAND.
   */
  public static final int getAttId_MST_LAND() {
    return att_MST_LAND;
  }

  /**
   * Returns the value of attribute MST_LAND.
   */
  public String getAtt_MST_LAND() { return _getAttribute(att_MST_LAND); }

  /**
   * Sets MST_LAND by id 234 with no typed overload.
   */
  public void setAtt_MST_LAND(String value) throws ElementFormatException {
    _setAttribute(att_MST_LAND, value);
  }

  /**
   * Returns 235, the slot of FG_ANB_ENB in attDefs and attFormatters.
   */
  public static final int getAttId_FG_ANB_ENB() {
    return att_FG_ANB_ENB;
  }

  /**
   * Returns the value of attribute FG_ANB_ENB.
   */
  public String getAtt_FG_ANB_ENB() { return _getAttribute(att_FG_ANB_ENB); }

  /**
   * Forwards the string to _setAttribute under id 235. ElementFormatException reaches the caller.
   */
  public void setAtt_FG_ANB_ENB(String value) throws ElementFormatException {
    _setAttribute(att_FG_ANB_ENB, value);
  }

  /**
   * Returns 236; attDefs[236] names FG_ANB_ENB_TYP with a TEXT_FORMATTER.
   */
  public static final int getAttId_FG_ANB_ENB_TYP() {
    return att_FG_ANB_ENB_TYP;
  }

  /**
   * Returns the value of attribute FG_ANB_ENB_TYP.
   */
  public String getAtt_FG_ANB_ENB_TYP() { return _getAttribute(att_FG_ANB_ENB_TYP); }

  /**
   * Stores FG_ANB_ENB_TYP through _setAttribute with id 236.
   */
  public void setAtt_FG_ANB_ENB_TYP(String value) throws ElementFormatException {
    _setAttribute(att_FG_ANB_ENB_TYP, value);
  }

  /**
   * Static accessor for id 237, the position of VERWENDUNGSUMFANG in both arrays.
   */
  public static final int getAttId_VERWENDUNGSUMFANG() {
    return att_VERWENDUNGSUMFANG;
  }

  /**
   * Returns the value of attribute VERWENDUNGSUMFANG.
   */
  public String getAtt_VERWENDUNGSUMFANG() { return _getAttribute(att_VERWENDUNGSUMFANG); }

  /**
   * Writes slot 237 via _setAttribute. The declared exception is passed on.
   */
  public void setAtt_VERWENDUNGSUMFANG(String value) throws ElementFormatException {
    _setAttribute(att_VERWENDUNGSUMFANG, value);
  }

  /**
   * Yields 238, the id both SPE_UMSP accessors use.
   */
  public static final int getAttId_SPE_UMSP() {
    return att_SPE_UMSP;
  }

  /**
   * Returns the value of attribute SPE_UMSP.
   */
  public String getAtt_SPE_UMSP() { return _getAttribute(att_SPE_UMSP); }

  /**
   * Sets SPE_UMSP by id 238, String form only.
   */
  public void setAtt_SPE_UMSP(String value) throws ElementFormatException {
    _setAttribute(att_SPE_UMSP, value);
  }

  /**
   * Returns 239, AGG_VERANTWORTUNG's slot in attDefs and attFormatters.
   */
  public static final int getAttId_AGG_VERANTWORTUNG() {
    return att_AGG_VERANTWORTUNG;
  }

  /**
   * Returns the value of attribute AGG_VERANTWORTUNG.
   */
  public String getAtt_AGG_VERANTWORTUNG() { return _getAttribute(att_AGG_VERANTWORTUNG); }

  /**
   * Forwards the string to _setAttribute under id 239. Failures surface to the caller.
   */
  public void setAtt_AGG_VERANTWORTUNG(String value) throws ElementFormatException {
    _setAttribute(att_AGG_VERANTWORTUNG, value);
  }

  /**
   * Returns 240; attDefs[240] names ZR_VERANTWORTUNG and attFormatters[240] is TEXT_FORMATTER.
   */
  public static final int getAttId_ZR_VERANTWORTUNG() {
    return att_ZR_VERANTWORTUNG;
  }

  /**
   * Returns the value of attribute ZR_VERANTWORTUNG.
   */
  public String getAtt_ZR_VERANTWORTUNG() { return _getAttribute(att_ZR_VERANTWORTUNG); }

  /**
   * Stores ZR_VERANTWORTUNG through _setAttribute with id 240.
   */
  public void setAtt_ZR_VERANTWORTUNG(String value) throws ElementFormatException {
    _setAttribute(att_ZR_VERANTWORTUNG, value);
  }

  /**
   * Static accessor for id 241, the index of AGG_VERANTWORTUNG_BISHER, two slots after
   * AGG_VERANTWORTUNG rather than next to it.
   */
  public static final int getAttId_AGG_VERANTWORTUNG_BISHER() {
    return att_AGG_VERANTWORTUNG_BISHER;
  }

  /**
   * Returns the value of attribute AGG_VERANTWORTUNG_BISHER.
   */
  public String getAtt_AGG_VERANTWORTUNG_BISHER() { return _getAttribute(att_AGG_VERANTWORTUNG_BISHER); }

  /**
   * Writes slot 241 via _setAttribute. ElementFormatException is declared, not caught.
   */
  public void setAtt_AGG_VERANTWORTUNG_BISHER(String value) throws ElementFormatException {
    _setAttribute(att_AGG_VERANTWORTUNG_BISHER, value);
  }

  /**
   * Yields 242, the id used for PROGNOSE_GRDL.
   */
  public static final int getAttId_PROGNOSE_GRDL() {
    return att_PROGNOSE_GRDL;
  }

  /**
   * Returns the value of attribute PROGNOSE_GRDL.
   */
  public String getAtt_PROGNOSE_GRDL() { return _getAttribute(att_PROGNOSE_GRDL); }

  /**
   * Sets PROGNOSE_GRDL by id 242 with no typed overload.
   */
  public void setAtt_PROGNOSE_GRDL(String value) throws ElementFormatException {
    _setAttribute(att_PROGNOSE_GRDL, value);
  }

  /**
   * Returns 243, the slot of PROGNOSE_GRDL_BISHER in attDefs and attFormatters.
   */
  public static final int getAttId_PROGNOSE_GRDL_BISHER() {
    return att_PROGNOSE_GRDL_BISHER;
  }

  /**
   * Returns the value of attribute PROGNOSE_GRDL_BISHER.
   */
  public String getAtt_PROGNOSE_GRDL_BISHER() { return _getAttribute(att_PROGNOSE_GRDL_BISHER); }

  /**
   * Forwards the string to _setAttribute under id 243. Any ElementFormatException propagates.
   */
  public void setAtt_PROGNOSE_GRDL_BISHER(String value) throws ElementFormatException {
    _setAttribute(att_PROGNOSE_GRDL_BISHER, value);
  }

  /**
   * Returns 244; attDefs[244] names NN_ABR_VARIANTE with a TEXT_FORMATTER.
   */
  public static final int getAttId_NN_ABR_VARIANTE() {
    return att_NN_ABR_VARIANTE;
  }

  /**
   * Returns the value of attribute NN_ABR_VARIANTE.
   */
  public String getAtt_NN_ABR_VARIANTE() { return _getAttribute(att_NN_ABR_VARIANTE); }

  /**
   * Stores NN_ABR_VARIANTE through _setAttribute with id 244.
   */
  public void setAtt_NN_ABR_VARIANTE(String value) throws ElementFormatException {
    _setAttribute(att_NN_ABR_VARIANTE, value);
  }

  /**
   * Static accessor for id 245, NN_ABR_GRUNDLAGE's position in both arrays.
   */
  public static final int getAttId_NN_ABR_GRUNDLAGE() {
    return att_NN_ABR_GRUNDLAGE;
  }

  /**
   * Returns the value of attribute NN_ABR_GRUNDLAGE.
   */
  public String getAtt_NN_ABR_GRUNDLAGE() { return _getAttribute(att_NN_ABR_GRUNDLAGE); }

  /**
   * Writes slot 245 via _setAttribute. The checked exception is not caught.
   */
  public void setAtt_NN_ABR_GRUNDLAGE(String value) throws ElementFormatException {
    _setAttribute(att_NN_ABR_GRUNDLAGE, value);
  }

  /**
   * Yields 246, the id used for NN_ABR_SBM.
   */
  public static final int getAttId_NN_ABR_SBM() {
    return att_NN_ABR_SBM;
  }

  /**
   * Returns the value of attribute NN_ABR_SBM.
   */
  public String getAtt_NN_ABR_SBM() { return _getAttribute(att_NN_ABR_SBM); }

  /**
   * Sets NN_ABR_SBM by id 246, String form only.
   */
  public void setAtt_NN_ABR_SBM(String value) throws ElementFormatException {
    _setAttribute(att_NN_ABR_SBM, value);
  }

  /**
   * Returns 247, the slot of VERW_WERTE_LF. VERW_WERTE_NB and VERW_WERTE_UENB follow at 248 and
   * 249.
   */
  public static final int getAttId_VERW_WERTE_LF() {
    return att_VERW_WERTE_LF;
  }

  /**
   * Returns the value of attribute VERW_WERTE_LF.
   */
  public String getAtt_VERW_WERTE_LF() { return _getAttribute(att_VERW_WERTE_LF); }

  /**
   * Forwards the string to _setAttribute under id 247. ElementFormatException reaches the caller.
   */
  public void setAtt_VERW_WERTE_LF(String value) throws ElementFormatException {
    _setAttribute(att_VERW_WERTE_LF, value);
  }

  /**
   * Returns 248; attDefs[248] names VERW_WERTE_NB and attFormatters[248] is TEXT_FORMATTER.
   */
  public static final int getAttId_VERW_WERTE_NB() {
    return att_VERW_WERTE_NB;
  }

  /**
   * Returns the value of attribute VERW_WERTE_NB.
   */
  public String getAtt_VERW_WERTE_NB() { return _getAttribute(att_VERW_WERTE_NB); }

  /**
   * Stores VERW_WERTE_NB through _setAttribute with id 248.
   */
  public void setAtt_VERW_WERTE_NB(String value) throws ElementFormatException {
    _setAttribute(att_VERW_WERTE_NB, value);
  }

  /**
   * Static accessor for id 249, the index of VERW_WERTE_UENB in both arrays.
   */
  public static final int getAttId_VERW_WERTE_UENB() {
    return att_VERW_WERTE_UENB;
  }

  /**
   * Returns the value of attribute VERW_WERTE_UENB.
   */
  public String getAtt_VERW_WERTE_UENB() { return _getAttribute(att_VERW_WERTE_UENB); }

  /**
   * Writes slot 249 via _setAttribute and passes on the declared exception.
   */
  public void setAtt_VERW_WERTE_UENB(String value) throws ElementFormatException {
    _setAttribute(att_VERW_WERTE_UENB, value);
  }

  /**
   * Yields 250, the id both ZMP_MSB_ALT accessors use. It is separate from ZMP_MSB at 78.
   */
  public static final int getAttId_ZMP_MSB_ALT() {
    return att_ZMP_MSB_ALT;
  }

  /**
   * Returns the value of attribute ZMP_MSB_ALT.
   */
  public String getAtt_ZMP_MSB_ALT() { return _getAttribute(att_ZMP_MSB_ALT); }

  /**
   * Sets ZMP_MSB_ALT by id 250 with no typed overload.
   */
  public void setAtt_ZMP_MSB_ALT(String value) throws ElementFormatException {
    _setAttribute(att_ZMP_MSB_ALT, value);
  }

  /**
   * Returns 251, ANTWORT_MB_EBD's slot, distinct from ANTW_EBD at 55.
   */
  public static final int getAttId_ANTWORT_MB_EBD() {
    return att_ANTWORT_MB_EBD;
  }

  /**
   * Returns the value of attribute ANTWORT_MB_EBD.
   */
  public String getAtt_ANTWORT_MB_EBD() { return _getAttribute(att_ANTWORT_MB_EBD); }

  /**
   * Forwards the string to _setAttribute under id 251. Failures propagate as
   * ElementFormatException.
   */
  public void setAtt_ANTWORT_MB_EBD(String value) throws ElementFormatException {
    _setAttribute(att_ANTWORT_MB_EBD, value);
  }

  /**
   * Returns 252; attDefs[252] names REF_BESTELLUNG with a TEXT_FORMATTER.
   */
  public static final int getAttId_REF_BESTELLUNG() {
    return att_REF_BESTELLUNG;
  }

  /**
   * Returns the value of attribute REF_BESTELLUNG.
   */
  public String getAtt_REF_BESTELLUNG() { return _getAttribute(att_REF_BESTELLUNG); }

  /**
   * Stores REF_BESTELLUNG through _setAttribute with id 252.
   */
  public void setAtt_REF_BESTELLUNG(String value) throws ElementFormatException {
    _setAttribute(att_REF_BESTELLUNG, value);
  }

  /**
   * Static accessor for id 253, the last attribute; both definition arrays end at this index.
   */
  public static final int getAttId_REF_BESTELLUNG_VORGANG() {
    return att_REF_BESTELLUNG_VORGANG;
  }

  /**
   * Returns the value of attribute REF_BESTELLUNG_VORGANG.
   */
  public String getAtt_REF_BESTELLUNG_VORGANG() { return _getAttribute(att_REF_BESTELLUNG_VORGANG); }

  /**
   * Writes slot 253 via _setAttribute. ElementFormatException is not caught, as in every String
   * setter of this class.
   */
  public void setAtt_REF_BESTELLUNG_VORGANG(String value) throws ElementFormatException {
    _setAttribute(att_REF_BESTELLUNG_VORGANG, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_UTMK() {
    // Returns 0, the index of UTMK in elemDefs; every accessor in this group passes this id to the
    // base class.
    return elemId_UTMK;
  }

  /**
   * Adds a new child element of type UTMK and returns it.
   */
  public UTMK addElem_UTMK() {
    // _newSubElement creates the child for id 0, and the cast assumes it is a UTMK. A
    // ClassCastException here would mean elemDefs[0] yields another type.
    return (UTMK)_newSubElement(elemId_UTMK);
  }

  /**
   * Attaches an existing UTMK under id 0 via addSubElement. Unlike the no-argument overload it
   * creates nothing and returns nothing.
   */
  public void addElem_UTMK(UTMK elem) {
    addSubElement(elemId_UTMK, elem);
  }

  /**
   * Returns all UTMK sub elements; an empty array if there is none.
   */
  public UTMK[] getElems_UTMK() {
    // Fetches all UTMK children as a generic Element array.
    Element[] generic = _getSubElementArray(elemId_UTMK);
    // A new typed array of the same length, so the caller gets its own array. Changing its entries
    // does not affect the stored children.
    UTMK[] ret = new UTMK[generic.length];
    // System.arraycopy checks each entry against UTMK and throws ArrayStoreException if a child of
    // another type is found; an empty source gives an empty result.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  /**
   * Count reported by getSubElementCount for id 0. It pairs with getUTMKAt for walking the
   * children by position.
   */
  public int getCountUTMK() {
    return getSubElementCount(elemId_UTMK);
  }

  /**
   * Casts the child at position index under id 0. Range checking is left to _getSubElementAt.
   */
  public UTMK getUTMKAt(int index) {
    return (UTMK)_getSubElementAt(elemId_UTMK, index);
  }

  /**
   * Returns the value of the unique UTMK sub element, or null if it does not exist.
   */
  public String getValue_UTMK() throws XMLException {
    // Looks up the single UTMK child through _getSubElement; the XMLException this method declares
    // comes from this lookup or from getValue.
    UTMK subElem = (UTMK)_getSubElement(elemId_UTMK);
    // The null test avoids a NullPointerException when the child is missing and returns null
    // instead.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTMK sub element, or null if it does not exist.
   */
  public UTMK getUTMK() throws XMLException {
    // Same lookup as getValue_UTMK, but returns the element itself so callers can read its
    // attributes or children.
    return (UTMK)_getSubElement(elemId_UTMK);
  }

  /**
   * Marks the sub element UTMK as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTMK(boolean pageable) {
    // Static, so the change applies to every UMD_RECORD at once. True replaces pagedElementIds
    // with the result of addInt for id 0, false with the result of removeInt; getPagedElementIds
    // returns the new array.
    pagedElementIds = (pageable) ? addInt(elemId_UTMK, pagedElementIds)
        : removeInt(elemId_UTMK, pagedElementIds);
  }

  /**
   * Returns 1, UTMPD's index in elemDefs.
   */
  public static final int getElemId_UTMPD() {
    return elemId_UTMPD;
  }

  /**
   * Adds a new child element of type UTMPD and returns it.
   */
  public UTMPD addElem_UTMPD() {
    // Creates the child for id 1 and casts it to UTMPD; the cast relies on elemDefs[1] naming
    // ECOUNT_ElementType.UTMPD.
    return (UTMPD)_newSubElement(elemId_UTMPD);
  }

  /**
   * Attaches a UTMPD built elsewhere under id 1, without creating one.
   */
  public void addElem_UTMPD(UTMPD elem) {
    addSubElement(elemId_UTMPD, elem);
  }

  /**
   * Returns all UTMPD sub elements; an empty array if there is none.
   */
  public UTMPD[] getElems_UTMPD() {
    // Generic array of all UTMPD children, stored under id 1.
    Element[] generic = _getSubElementArray(elemId_UTMPD);
    // Fresh typed array, so later changes to it stay local to the caller.
    UTMPD[] ret = new UTMPD[generic.length];
    // Copies entry by entry; a non-UTMPD child would raise ArrayStoreException.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  /**
   * Number of UTMPD children under id 1; use it as the bound when calling getUTMPDAt.
   */
  public int getCountUTMPD() {
    return getSubElementCount(elemId_UTMPD);
  }

  /**
   * Position-based access under id 1; an out-of-range index is handled by _getSubElementAt.
   */
  public UTMPD getUTMPDAt(int index) {
    return (UTMPD)_getSubElementAt(elemId_UTMPD, index);
  }

  /**
   * Returns the value of the unique UTMPD sub element, or null if it does not exist.
   */
  public String getValue_UTMPD() throws XMLException {
    // Single-child lookup for id 1 used by this value accessor.
    UTMPD subElem = (UTMPD)_getSubElement(elemId_UTMPD);
    // Yields null rather than failing when no UTMPD child exists.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTMPD sub element, or null if it does not exist.
   */
  public UTMPD getUTMPD() throws XMLException {
    // Returns the UTMPD child itself, or null when there is none.
    return (UTMPD)_getSubElement(elemId_UTMPD);
  }

  /**
   * Marks the sub element UTMPD as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTMPD(boolean pageable) {
    // Adds or removes id 1 in the shared pagedElementIds array through addInt or removeInt, for
    // all records.
    pagedElementIds = (pageable) ? addInt(elemId_UTMPD, pagedElementIds)
        : removeInt(elemId_UTMPD, pagedElementIds);
  }

  /**
   * Returns 2, the elemDefs index of UTM_ABLESEKARTE.
   */
  public static final int getElemId_UTM_ABLESEKARTE() {
    return elemId_UTM_ABLESEKARTE;
  }

  /**
   * Adds a new child element of type UTM_ABLESEKARTE and returns it.
   */
  public UTM_ABLESEKARTE addElem_UTM_ABLESEKARTE() {
    // Creates the child for id 2 and casts it to UTM_ABLESEKARTE, which must match the type
    // registered in elemDefs[2].
    return (UTM_ABLESEKARTE)_newSubElement(elemId_UTM_ABLESEKARTE);
  }

  /**
   * Attaches an existing UTM_ABLESEKARTE under id 2 via addSubElement.
   */
  public void addElem_UTM_ABLESEKARTE(UTM_ABLESEKARTE elem) {
    addSubElement(elemId_UTM_ABLESEKARTE, elem);
  }

  /**
   * Returns all UTM_ABLESEKARTE sub elements; an empty array if there is none.
   */
  public UTM_ABLESEKARTE[] getElems_UTM_ABLESEKARTE() {
    // Generic array of the children stored under id 2.
    Element[] generic = _getSubElementArray(elemId_UTM_ABLESEKARTE);
    // New typed array sized from the generic one; the caller owns it.
    UTM_ABLESEKARTE[] ret = new UTM_ABLESEKARTE[generic.length];
    // System.arraycopy enforces the UTM_ABLESEKARTE element type at runtime with
    // ArrayStoreException.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  /**
   * Child count for id 2, the bound for getUTM_ABLESEKARTEAt.
   */
  public int getCountUTM_ABLESEKARTE() {
    return getSubElementCount(elemId_UTM_ABLESEKARTE);
  }

  /**
   * Casts the indexed child under id 2; index checks live in _getSubElementAt.
   */
  public UTM_ABLESEKARTE getUTM_ABLESEKARTEAt(int index) {
    return (UTM_ABLESEKARTE)_getSubElementAt(elemId_UTM_ABLESEKARTE, index);
  }

  /**
   * Returns the value of the unique UTM_ABLESEKARTE sub element, or null if it does not exist.
   */
  public String getValue_UTM_ABLESEKARTE() throws XMLException {
    // Fetches the single UTM_ABLESEKARTE child; declared XMLException comes from these calls.
    UTM_ABLESEKARTE subElem = (UTM_ABLESEKARTE)_getSubElement(elemId_UTM_ABLESEKARTE);
    // Returns null when the child is missing, otherwise its value.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_ABLESEKARTE sub element, or null if it does not exist.
   */
  public UTM_ABLESEKARTE getUTM_ABLESEKARTE() throws XMLException {
    // Element-level counterpart of getValue_UTM_ABLESEKARTE, null when absent.
    return (UTM_ABLESEKARTE)_getSubElement(elemId_UTM_ABLESEKARTE);
  }

  /**
   * Marks the sub element UTM_ABLESEKARTE as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_ABLESEKARTE(boolean pageable) {
    // Toggles id 2 in the static pagedElementIds, affecting every UMD_RECORD.
    pagedElementIds = (pageable) ? addInt(elemId_UTM_ABLESEKARTE, pagedElementIds)
        : removeInt(elemId_UTM_ABLESEKARTE, pagedElementIds);
  }

  /**
   * Returns 3, UTM_ABR_DATEN's position in elemDefs.
   */
  public static final int getElemId_UTM_ABR_DATEN() {
    return elemId_UTM_ABR_DATEN;
  }

  /**
   * Adds a new child element of type UTM_ABR_DATEN and returns it.
   */
  public UTM_ABR_DATEN addElem_UTM_ABR_DATEN() {
    // Builds a new child for id 3; the cast requires it to be a UTM_ABR_DATEN.
    return (UTM_ABR_DATEN)_newSubElement(elemId_UTM_ABR_DATEN);
  }

  /**
   * Attaches a ready UTM_ABR_DATEN under id 3 and returns nothing.
   */
  public void addElem_UTM_ABR_DATEN(UTM_ABR_DATEN elem) {
    addSubElement(elemId_UTM_ABR_DATEN, elem);
  }

  /**
   * Returns all UTM_ABR_DATEN sub elements; an empty array if there is none.
   */
  public UTM_ABR_DATEN[] getElems_UTM_ABR_DATEN() {
    // All children under id 3 as a generic array.
    Element[] generic = _getSubElementArray(elemId_UTM_ABR_DATEN);
    // Typed target array of the same length, separate from the stored children.
    UTM_ABR_DATEN[] ret = new UTM_ABR_DATEN[generic.length];
    // Each element must be a UTM_ABR_DATEN, or System.arraycopy throws ArrayStoreException.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  /**
   * Count of UTM_ABR_DATEN children, for index loops over getUTM_ABR_DATENAt.
   */
  public int getCountUTM_ABR_DATEN() {
    return getSubElementCount(elemId_UTM_ABR_DATEN);
  }

  /**
   * Indexed access under id 3 with a cast to UTM_ABR_DATEN.
   */
  public UTM_ABR_DATEN getUTM_ABR_DATENAt(int index) {
    return (UTM_ABR_DATEN)_getSubElementAt(elemId_UTM_ABR_DATEN, index);
  }

  /**
   * Returns the value of the unique UTM_ABR_DATEN sub element, or null if it does not exist.
   */
  public String getValue_UTM_ABR_DATEN() throws XMLException {
    // Single-child lookup under id 3.
    UTM_ABR_DATEN subElem = (UTM_ABR_DATEN)_getSubElement(elemId_UTM_ABR_DATEN);
    // Null-safe: no child means a null result, not an exception.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_ABR_DATEN sub element, or null if it does not exist.
   */
  public UTM_ABR_DATEN getUTM_ABR_DATEN() throws XMLException {
    // Returns the UTM_ABR_DATEN child or null.
    return (UTM_ABR_DATEN)_getSubElement(elemId_UTM_ABR_DATEN);
  }

  /**
   * Marks the sub element UTM_ABR_DATEN as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_ABR_DATEN(boolean pageable) {
    // Static switch for id 3: addInt when pageable, removeInt otherwise, replacing the shared
    // array.
    pagedElementIds = (pageable) ? addInt(elemId_UTM_ABR_DATEN, pagedElementIds)
        : removeInt(elemId_UTM_ABR_DATEN, pagedElementIds);
  }

  /**
   * Returns 4, the elemDefs index of UTM_LOKATIONEN.
   */
  public static final int getElemId_UTM_LOKATIONEN() {
    return elemId_UTM_LOKATIONEN;
  }

  /**
   * Adds a new child element of type UTM_LOKATIONEN and returns it.
   */
  public UTM_LOKATIONEN addElem_UTM_LOKATIONEN() {
    // Creates the id-4 child and casts it to UTM_LOKATIONEN.
    return (UTM_LOKATIONEN)_newSubElement(elemId_UTM_LOKATIONEN);
  }

  /**
   * Attaches an existing UTM_LOKATIONEN under id 4.
   */
  public void addElem_UTM_LOKATIONEN(UTM_LOKATIONEN elem) {
    addSubElement(elemId_UTM_LOKATIONEN, elem);
  }

  /**
   * Returns all UTM_LOKATIONEN sub elements; an empty array if there is none.
   */
  public UTM_LOKATIONEN[] getElems_UTM_LOKATIONEN() {
    // Generic array of the id-4 children.
    Element[] generic = _getSubElementArray(elemId_UTM_LOKATIONEN);
    // New typed array; the caller can change it freely.
    UTM_LOKATIONEN[] ret = new UTM_LOKATIONEN[generic.length];
    // A type mismatch in any entry surfaces as ArrayStoreException during the copy.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  /**
   * Number of UTM_LOKATIONEN children under id 4.
   */
  public int getCountUTM_LOKATIONEN() {
    return getSubElementCount(elemId_UTM_LOKATIONEN);
  }

  /**
   * Casts the child at index under id 4; bounds are checked by the base class method.
   */
  public UTM_LOKATIONEN getUTM_LOKATIONENAt(int index) {
    return (UTM_LOKATIONEN)_getSubElementAt(elemId_UTM_LOKATIONEN, index);
  }

  /**
   * Returns the value of the unique UTM_LOKATIONEN sub element, or null if it does not exist.
   */
  public String getValue_UTM_LOKATIONEN() throws XMLException {
    // Looks up the single id-4 child.
    UTM_LOKATIONEN subElem = (UTM_LOKATIONEN)_getSubElement(elemId_UTM_LOKATIONEN);
    // Returns null if no UTM_LOKATIONEN exists, else its value.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_LOKATIONEN sub element, or null if it does not exist.
   */
  public UTM_LOKATIONEN getUTM_LOKATIONEN() throws XMLException {
    // Returns the UTM_LOKATIONEN child itself, or null.
    return (UTM_LOKATIONEN)_getSubElement(elemId_UTM_LOKATIONEN);
  }

  /**
   * Marks the sub element UTM_LOKATIONEN as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_LOKATIONEN(boolean pageable) {
    // Changes paging for id 4 in the array shared by all records.
    pagedElementIds = (pageable) ? addInt(elemId_UTM_LOKATIONEN, pagedElementIds)
        : removeInt(elemId_UTM_LOKATIONEN, pagedElementIds);
  }

  /**
   * Returns 5, UTM_MDRG's index in elemDefs.
   */
  public static final int getElemId_UTM_MDRG() {
    return elemId_UTM_MDRG;
  }

  /**
   * Adds a new child element of type UTM_MDRG and returns it.
   */
  public UTM_MDRG addElem_UTM_MDRG() {
    // Creates the child for id 5; the cast to UTM_MDRG depends on elemDefs[5].
    return (UTM_MDRG)_newSubElement(elemId_UTM_MDRG);
  }

  /**
   * Adds a caller-built UTM_MDRG under id 5.
   */
  public void addElem_UTM_MDRG(UTM_MDRG elem) {
    addSubElement(elemId_UTM_MDRG, elem);
  }

  /**
   * Returns all UTM_MDRG sub elements; an empty array if there is none.
   */
  public UTM_MDRG[] getElems_UTM_MDRG() {
    // Generic array of the children under id 5.
    Element[] generic = _getSubElementArray(elemId_UTM_MDRG);
    // Typed copy target owned by the caller.
    UTM_MDRG[] ret = new UTM_MDRG[generic.length];
    // Runtime type check per entry; a foreign type throws ArrayStoreException.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  /**
   * Count of UTM_MDRG children, the bound for getUTM_MDRGAt.
   */
  public int getCountUTM_MDRG() {
    return getSubElementCount(elemId_UTM_MDRG);
  }

  /**
   * Indexed, cast access under id 5.
   */
  public UTM_MDRG getUTM_MDRGAt(int index) {
    return (UTM_MDRG)_getSubElementAt(elemId_UTM_MDRG, index);
  }

  /**
   * Returns the value of the unique UTM_MDRG sub element, or null if it does not exist.
   */
  public String getValue_UTM_MDRG() throws XMLException {
    // Single-child lookup for id 5.
    UTM_MDRG subElem = (UTM_MDRG)_getSubElement(elemId_UTM_MDRG);
    // Null when absent; otherwise delegates to the child's getValue.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_MDRG sub element, or null if it does not exist.
   */
  public UTM_MDRG getUTM_MDRG() throws XMLException {
    // Element form of the lookup, null when there is no UTM_MDRG.
    return (UTM_MDRG)_getSubElement(elemId_UTM_MDRG);
  }

  /**
   * Marks the sub element UTM_MDRG as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_MDRG(boolean pageable) {
    // Adds or removes id 5 in pagedElementIds for every UMD_RECORD.
    pagedElementIds = (pageable) ? addInt(elemId_UTM_MDRG, pagedElementIds)
        : removeInt(elemId_UTM_MDRG, pagedElementIds);
  }

  /**
   * Returns 6, the elemDefs position of UTM_NNA_DATEN.
   */
  public static final int getElemId_UTM_NNA_DATEN() {
    return elemId_UTM_NNA_DATEN;
  }

  /**
   * Adds a new child element of type UTM_NNA_DATEN and returns it.
   */
  public UTM_NNA_DATEN addElem_UTM_NNA_DATEN() {
    // Creates the id-6 child and casts it to UTM_NNA_DATEN.
    return (UTM_NNA_DATEN)_newSubElement(elemId_UTM_NNA_DATEN);
  }

  /**
   * Attaches an existing UTM_NNA_DATEN under id 6.
   */
  public void addElem_UTM_NNA_DATEN(UTM_NNA_DATEN elem) {
    addSubElement(elemId_UTM_NNA_DATEN, elem);
  }

  /**
   * Returns all UTM_NNA_DATEN sub elements; an empty array if there is none.
   */
  public UTM_NNA_DATEN[] getElems_UTM_NNA_DATEN() {
    // All id-6 children as a generic array.
    Element[] generic = _getSubElementArray(elemId_UTM_NNA_DATEN);
    // Fresh array of the same length, separate from internal storage.
    UTM_NNA_DATEN[] ret = new UTM_NNA_DATEN[generic.length];
    // System.arraycopy enforces the UTM_NNA_DATEN type on each entry.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  /**
   * Count of UTM_NNA_DATEN children under id 6.
   */
  public int getCountUTM_NNA_DATEN() {
    return getSubElementCount(elemId_UTM_NNA_DATEN);
  }

  /**
   * Casts the indexed id-6 child; range checks are left to _getSubElementAt.
   */
  public UTM_NNA_DATEN getUTM_NNA_DATENAt(int index) {
    return (UTM_NNA_DATEN)_getSubElementAt(elemId_UTM_NNA_DATEN, index);
  }

  /**
   * Returns the value of the unique UTM_NNA_DATEN sub element, or null if it does not exist.
   */
  public String getValue_UTM_NNA_DATEN() throws XMLException {
    // Fetches the single UTM_NNA_DATEN child.
    UTM_NNA_DATEN subElem = (UTM_NNA_DATEN)_getSubElement(elemId_UTM_NNA_DATEN);
    // Guards against a missing child by returning null.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_NNA_DATEN sub element, or null if it does not exist.
   */
  public UTM_NNA_DATEN getUTM_NNA_DATEN() throws XMLException {
    // Returns the UTM_NNA_DATEN element or null.
    return (UTM_NNA_DATEN)_getSubElement(elemId_UTM_NNA_DATEN);
  }

  /**
   * Marks the sub element UTM_NNA_DATEN as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_NNA_DATEN(boolean pageable) {
    // Static toggle of id 6 in the shared paging array.
    pagedElementIds = (pageable) ? addInt(elemId_UTM_NNA_DATEN, pagedElementIds)
        : removeInt(elemId_UTM_NNA_DATEN, pagedElementIds);
  }

  /**
   * Returns 7, UTM_OBIS_DATEN's index in elemDefs.
   */
  public static final int getElemId_UTM_OBIS_DATEN() {
    return elemId_UTM_OBIS_DATEN;
  }

  /**
   * Adds a new child element of type UTM_OBIS_DATEN and returns it.
   */
  public UTM_OBIS_DATEN addElem_UTM_OBIS_DATEN() {
    // Creates the child for id 7; the cast requires a UTM_OBIS_DATEN.
    return (UTM_OBIS_DATEN)_newSubElement(elemId_UTM_OBIS_DATEN);
  }

  /**
   * Adds a UTM_OBIS_DATEN built elsewhere under id 7.
   */
  public void addElem_UTM_OBIS_DATEN(UTM_OBIS_DATEN elem) {
    addSubElement(elemId_UTM_OBIS_DATEN, elem);
  }

  /**
   * Returns all UTM_OBIS_DATEN sub elements; an empty array if there is none.
   */
  public UTM_OBIS_DATEN[] getElems_UTM_OBIS_DATEN() {
    // Generic array of the id-7 children.
    Element[] generic = _getSubElementArray(elemId_UTM_OBIS_DATEN);
    // New typed array; changes to it stay with the caller.
    UTM_OBIS_DATEN[] ret = new UTM_OBIS_DATEN[generic.length];
    // Entries of another type would raise ArrayStoreException here.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  /**
   * Number of UTM_OBIS_DATEN children, for use with getUTM_OBIS_DATENAt.
   */
  public int getCountUTM_OBIS_DATEN() {
    return getSubElementCount(elemId_UTM_OBIS_DATEN);
  }

  /**
   * Indexed access under id 7 with a cast.
   */
  public UTM_OBIS_DATEN getUTM_OBIS_DATENAt(int index) {
    return (UTM_OBIS_DATEN)_getSubElementAt(elemId_UTM_OBIS_DATEN, index);
  }

  /**
   * Returns the value of the unique UTM_OBIS_DATEN sub element, or null if it does not exist.
   */
  public String getValue_UTM_OBIS_DATEN() throws XMLException {
    // Single-child lookup under id 7.
    UTM_OBIS_DATEN subElem = (UTM_OBIS_DATEN)_getSubElement(elemId_UTM_OBIS_DATEN);
    // Returns null when there is no UTM_OBIS_DATEN child.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_OBIS_DATEN sub element, or null if it does not exist.
   */
  public UTM_OBIS_DATEN getUTM_OBIS_DATEN() throws XMLException {
    // Element-level lookup, null when absent.
    return (UTM_OBIS_DATEN)_getSubElement(elemId_UTM_OBIS_DATEN);
  }

  /**
   * Marks the sub element UTM_OBIS_DATEN as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_OBIS_DATEN(boolean pageable) {
    // Adds or removes id 7 in pagedElementIds for all records.
    pagedElementIds = (pageable) ? addInt(elemId_UTM_OBIS_DATEN, pagedElementIds)
        : removeInt(elemId_UTM_OBIS_DATEN, pagedElementIds);
  }

  /**
   * Returns 8, the elemDefs index of UTM_SMARTMETER_GW.
   */
  public static final int getElemId_UTM_SMARTMETER_GW() {
    return elemId_UTM_SMARTMETER_GW;
  }

  /**
   * Adds a new child element of type UTM_SMARTMETER_GW and returns it.
   */
  public UTM_SMARTMETER_GW addElem_UTM_SMARTMETER_GW() {
    // Creates the id-8 child and casts it to UTM_SMARTMETER_GW.
    return (UTM_SMARTMETER_GW)_newSubElement(elemId_UTM_SMARTMETER_GW);
  }

  /**
   * Attaches an existing UTM_SMARTMETER_GW under id 8.
   */
  public void addElem_UTM_SMARTMETER_GW(UTM_SMARTMETER_GW elem) {
    addSubElement(elemId_UTM_SMARTMETER_GW, elem);
  }

  /**
   * Returns all UTM_SMARTMETER_GW sub elements; an empty array if there is none.
   */
  public UTM_SMARTMETER_GW[] getElems_UTM_SMARTMETER_GW() {
    // Generic array of all id-8 children.
    Element[] generic = _getSubElementArray(elemId_UTM_SMARTMETER_GW);
    // Typed array of matching length, owned by the caller.
    UTM_SMARTMETER_GW[] ret = new UTM_SMARTMETER_GW[generic.length];
    // Copying checks every entry against UTM_SMARTMETER_GW.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  /**
   * Count of UTM_SMARTMETER_GW children under id 8.
   */
  public int getCountUTM_SMARTMETER_GW() {
    return getSubElementCount(elemId_UTM_SMARTMETER_GW);
  }

  /**
   * Casts the child at index under id 8.
   */
  public UTM_SMARTMETER_GW getUTM_SMARTMETER_GWAt(int index) {
    return (UTM_SMARTMETER_GW)_getSubElementAt(elemId_UTM_SMARTMETER_GW, index);
  }

  /**
   * Returns the value of the unique UTM_SMARTMETER_GW sub element, or null if it does not exist.
   */
  public String getValue_UTM_SMARTMETER_GW() throws XMLException {
    // Looks up the single id-8 child.
    UTM_SMARTMETER_GW subElem = (UTM_SMARTMETER_GW)_getSubElement(elemId_UTM_SMARTMETER_GW);
    // Null when missing, otherwise the child's value.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_SMARTMETER_GW sub element, or null if it does not exist.
   */
  public UTM_SMARTMETER_GW getUTM_SMARTMETER_GW() throws XMLException {
    // Returns the UTM_SMARTMETER_GW child or null.
    return (UTM_SMARTMETER_GW)_getSubElement(elemId_UTM_SMARTMETER_GW);
  }

  /**
   * Marks the sub element UTM_SMARTMETER_GW as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_SMARTMETER_GW(boolean pageable) {
    // Changes paging of id 8 for every UMD_RECORD.
    pagedElementIds = (pageable) ? addInt(elemId_UTM_SMARTMETER_GW, pagedElementIds)
        : removeInt(elemId_UTM_SMARTMETER_GW, pagedElementIds);
  }

  /**
   * Returns 9, UTM_STEUERBOXEN's position in elemDefs.
   */
  public static final int getElemId_UTM_STEUERBOXEN() {
    return elemId_UTM_STEUERBOXEN;
  }

  /**
   * Adds a new child element of type UTM_STEUERBOXEN and returns it.
   */
  public UTM_STEUERBOXEN addElem_UTM_STEUERBOXEN() {
    // Creates the id-9 child; the cast assumes a UTM_STEUERBOXEN.
    return (UTM_STEUERBOXEN)_newSubElement(elemId_UTM_STEUERBOXEN);
  }

  /**
   * Attaches a caller-built UTM_STEUERBOXEN under id 9.
   */
  public void addElem_UTM_STEUERBOXEN(UTM_STEUERBOXEN elem) {
    addSubElement(elemId_UTM_STEUERBOXEN, elem);
  }

  /**
   * Returns all UTM_STEUERBOXEN sub elements; an empty array if there is none.
   */
  public UTM_STEUERBOXEN[] getElems_UTM_STEUERBOXEN() {
    // Generic array of the id-9 children.
    Element[] generic = _getSubElementArray(elemId_UTM_STEUERBOXEN);
    // New array separate from internal storage.
    UTM_STEUERBOXEN[] ret = new UTM_STEUERBOXEN[generic.length];
    // ArrayStoreException is raised if an entry is not a UTM_STEUERBOXEN.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  /**
   * Number of UTM_STEUERBOXEN children under id 9.
   */
  public int getCountUTM_STEUERBOXEN() {
    return getSubElementCount(elemId_UTM_STEUERBOXEN);
  }

  /**
   * Indexed, cast access under id 9.
   */
  public UTM_STEUERBOXEN getUTM_STEUERBOXENAt(int index) {
    return (UTM_STEUERBOXEN)_getSubElementAt(elemId_UTM_STEUERBOXEN, index);
  }

  /**
   * Returns the value of the unique UTM_STEUERBOXEN sub element, or null if it does not exist.
   */
  public String getValue_UTM_STEUERBOXEN() throws XMLException {
    // Single-child lookup for id 9.
    UTM_STEUERBOXEN subElem = (UTM_STEUERBOXEN)_getSubElement(elemId_UTM_STEUERBOXEN);
    // Returns null rather than throwing when the child is absent.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_STEUERBOXEN sub element, or null if it does not exist.
   */
  public UTM_STEUERBOXEN getUTM_STEUERBOXEN() throws XMLException {
    // Returns the UTM_STEUERBOXEN element itself, or null.
    return (UTM_STEUERBOXEN)_getSubElement(elemId_UTM_STEUERBOXEN);
  }

  /**
   * Marks the sub element UTM_STEUERBOXEN as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_STEUERBOXEN(boolean pageable) {
    // Static toggle of id 9 in pagedElementIds.
    pagedElementIds = (pageable) ? addInt(elemId_UTM_STEUERBOXEN, pagedElementIds)
        : removeInt(elemId_UTM_STEUERBOXEN, pagedElementIds);
  }

  /**
   * Returns 10, the elemDefs index of UTM_TERMINE.
   */
  public static final int getElemId_UTM_TERMINE() {
    return elemId_UTM_TERMINE;
  }

  /**
   * Adds a new child element of type UTM_TERMINE and returns it.
   */
  public UTM_TERMINE addElem_UTM_TERMINE() {
    // Creates the child for id 10 and casts it to UTM_TERMINE.
    return (UTM_TERMINE)_newSubElement(elemId_UTM_TERMINE);
  }

  /**
   * Adds an existing UTM_TERMINE under id 10.
   */
  public void addElem_UTM_TERMINE(UTM_TERMINE elem) {
    addSubElement(elemId_UTM_TERMINE, elem);
  }

  /**
   * Returns all UTM_TERMINE sub elements; an empty array if there is none.
   */
  public UTM_TERMINE[] getElems_UTM_TERMINE() {
    // All id-10 children as a generic array.
    Element[] generic = _getSubElementArray(elemId_UTM_TERMINE);
    // Fresh typed array, sized from the generic one.
    UTM_TERMINE[] ret = new UTM_TERMINE[generic.length];
    // The copy enforces the UTM_TERMINE type per entry.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  /**
   * Count of UTM_TERMINE children, the bound for getUTM_TERMINEAt.
   */
  public int getCountUTM_TERMINE() {
    return getSubElementCount(elemId_UTM_TERMINE);
  }

  /**
   * Casts the indexed id-10 child.
   */
  public UTM_TERMINE getUTM_TERMINEAt(int index) {
    return (UTM_TERMINE)_getSubElementAt(elemId_UTM_TERMINE, index);
  }

  /**
   * Returns the value of the unique UTM_TERMINE sub element, or null if it does not exist.
   */
  public String getValue_UTM_TERMINE() throws XMLException {
    // Fetches the single UTM_TERMINE child.
    UTM_TERMINE subElem = (UTM_TERMINE)_getSubElement(elemId_UTM_TERMINE);
    // Null-safe value read.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_TERMINE sub element, or null if it does not exist.
   */
  public UTM_TERMINE getUTM_TERMINE() throws XMLException {
    // Element form of the lookup under id 10.
    return (UTM_TERMINE)_getSubElement(elemId_UTM_TERMINE);
  }

  /**
   * Marks the sub element UTM_TERMINE as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_TERMINE(boolean pageable) {
    // Adds or removes id 10 in the shared paging array.
    pagedElementIds = (pageable) ? addInt(elemId_UTM_TERMINE, pagedElementIds)
        : removeInt(elemId_UTM_TERMINE, pagedElementIds);
  }

  /**
   * Returns 11, UTM_ZAEHLER_DATEN's index in elemDefs.
   */
  public static final int getElemId_UTM_ZAEHLER_DATEN() {
    return elemId_UTM_ZAEHLER_DATEN;
  }

  /**
   * Adds a new child element of type UTM_ZAEHLER_DATEN and returns it.
   */
  public UTM_ZAEHLER_DATEN addElem_UTM_ZAEHLER_DATEN() {
    // Creates the id-11 child; the cast requires a UTM_ZAEHLER_DATEN.
    return (UTM_ZAEHLER_DATEN)_newSubElement(elemId_UTM_ZAEHLER_DATEN);
  }

  /**
   * Attaches an existing UTM_ZAEHLER_DATEN under id 11.
   */
  public void addElem_UTM_ZAEHLER_DATEN(UTM_ZAEHLER_DATEN elem) {
    addSubElement(elemId_UTM_ZAEHLER_DATEN, elem);
  }

  /**
   * Returns all UTM_ZAEHLER_DATEN sub elements; an empty array if there is none.
   */
  public UTM_ZAEHLER_DATEN[] getElems_UTM_ZAEHLER_DATEN() {
    // Generic array of the id-11 children.
    Element[] generic = _getSubElementArray(elemId_UTM_ZAEHLER_DATEN);
    // Typed array owned by the caller.
    UTM_ZAEHLER_DATEN[] ret = new UTM_ZAEHLER_DATEN[generic.length];
    // Each entry is type-checked during the copy.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  /**
   * Number of UTM_ZAEHLER_DATEN children under id 11.
   */
  public int getCountUTM_ZAEHLER_DATEN() {
    return getSubElementCount(elemId_UTM_ZAEHLER_DATEN);
  }

  /**
   * Indexed access under id 11 with a cast.
   */
  public UTM_ZAEHLER_DATEN getUTM_ZAEHLER_DATENAt(int index) {
    return (UTM_ZAEHLER_DATEN)_getSubElementAt(elemId_UTM_ZAEHLER_DATEN, index);
  }

  /**
   * Returns the value of the unique UTM_ZAEHLER_DATEN sub element, or null if it does not exist.
   */
  public String getValue_UTM_ZAEHLER_DATEN() throws XMLException {
    // Single-child lookup for id 11.
    UTM_ZAEHLER_DATEN subElem = (UTM_ZAEHLER_DATEN)_getSubElement(elemId_UTM_ZAEHLER_DATEN);
    // Returns null when there is no UTM_ZAEHLER_DATEN.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_ZAEHLER_DATEN sub element, or null if it does not exist.
   */
  public UTM_ZAEHLER_DATEN getUTM_ZAEHLER_DATEN() throws XMLException {
    // Returns the UTM_ZAEHLER_DATEN element or null.
    return (UTM_ZAEHLER_DATEN)_getSubElement(elemId_UTM_ZAEHLER_DATEN);
  }

  /**
   * Marks the sub element UTM_ZAEHLER_DATEN as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_ZAEHLER_DATEN(boolean pageable) {
    // Changes paging of id 11 for all records.
    pagedElementIds = (pageable) ? addInt(elemId_UTM_ZAEHLER_DATEN, pagedElementIds)
        : removeInt(elemId_UTM_ZAEHLER_DATEN, pagedElementIds);
  }

  /**
   * Returns 12, the elemDefs position of UTM_ZAEHLPUNKT_DATEN.
   */
  public static final int getElemId_UTM_ZAEHLPUNKT_DATEN() {
    return elemId_UTM_ZAEHLPUNKT_DATEN;
  }

  /**
   * Adds a new child element of type UTM_ZAEHLPUNKT_DATEN and returns it.
   */
  public UTM_ZAEHLPUNKT_DATEN addElem_UTM_ZAEHLPUNKT_DATEN() {
    // Creates the id-12 child and casts it to UTM_ZAEHLPUNKT_DATEN.
    return (UTM_ZAEHLPUNKT_DATEN)_newSubElement(elemId_UTM_ZAEHLPUNKT_DATEN);
  }

  /**
   * Adds a caller-built UTM_ZAEHLPUNKT_DATEN under id 12.
   */
  public void addElem_UTM_ZAEHLPUNKT_DATEN(UTM_ZAEHLPUNKT_DATEN elem) {
    addSubElement(elemId_UTM_ZAEHLPUNKT_DATEN, elem);
  }

  /**
   * Returns all UTM_ZAEHLPUNKT_DATEN sub elements; an empty array if there is none.
   */
  public UTM_ZAEHLPUNKT_DATEN[] getElems_UTM_ZAEHLPUNKT_DATEN() {
    // All id-12 children as a generic array.
    Element[] generic = _getSubElementArray(elemId_UTM_ZAEHLPUNKT_DATEN);
    // New array that the caller may modify.
    UTM_ZAEHLPUNKT_DATEN[] ret = new UTM_ZAEHLPUNKT_DATEN[generic.length];
    // Any non-UTM_ZAEHLPUNKT_DATEN entry raises ArrayStoreException.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  /**
   * Count of UTM_ZAEHLPUNKT_DATEN children under id 12.
   */
  public int getCountUTM_ZAEHLPUNKT_DATEN() {
    return getSubElementCount(elemId_UTM_ZAEHLPUNKT_DATEN);
  }

  /**
   * Casts the child at index under id 12.
   */
  public UTM_ZAEHLPUNKT_DATEN getUTM_ZAEHLPUNKT_DATENAt(int index) {
    return (UTM_ZAEHLPUNKT_DATEN)_getSubElementAt(elemId_UTM_ZAEHLPUNKT_DATEN, index);
  }

  /**
   * Returns the value of the unique UTM_ZAEHLPUNKT_DATEN sub element, or null if it does not exist.
   */
  public String getValue_UTM_ZAEHLPUNKT_DATEN() throws XMLException {
    // Looks up the single id-12 child.
    UTM_ZAEHLPUNKT_DATEN subElem = (UTM_ZAEHLPUNKT_DATEN)_getSubElement(elemId_UTM_ZAEHLPUNKT_DATEN);
    // Null when absent, otherwise the child's value.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_ZAEHLPUNKT_DATEN sub element, or null if it does not exist.
   */
  public UTM_ZAEHLPUNKT_DATEN getUTM_ZAEHLPUNKT_DATEN() throws XMLException {
    // Element-level lookup, null when there is none.
    return (UTM_ZAEHLPUNKT_DATEN)_getSubElement(elemId_UTM_ZAEHLPUNKT_DATEN);
  }

  /**
   * Marks the sub element UTM_ZAEHLPUNKT_DATEN as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_ZAEHLPUNKT_DATEN(boolean pageable) {
    // Static toggle of id 12 in pagedElementIds.
    pagedElementIds = (pageable) ? addInt(elemId_UTM_ZAEHLPUNKT_DATEN, pagedElementIds)
        : removeInt(elemId_UTM_ZAEHLPUNKT_DATEN, pagedElementIds);
  }

  /**
   * Returns 13, UTM_WANDLER_DATEN's index in elemDefs.
   */
  public static final int getElemId_UTM_WANDLER_DATEN() {
    return elemId_UTM_WANDLER_DATEN;
  }

  /**
   * Adds a new child element of type UTM_WANDLER_DATEN and returns it.
   */
  public UTM_WANDLER_DATEN addElem_UTM_WANDLER_DATEN() {
    // Creates the child for id 13; the cast requires UTM_WANDLER_DATEN.
    return (UTM_WANDLER_DATEN)_newSubElement(elemId_UTM_WANDLER_DATEN);
  }

  /**
   * Attaches an existing UTM_WANDLER_DATEN under id 13.
   */
  public void addElem_UTM_WANDLER_DATEN(UTM_WANDLER_DATEN elem) {
    addSubElement(elemId_UTM_WANDLER_DATEN, elem);
  }

  /**
   * Returns all UTM_WANDLER_DATEN sub elements; an empty array if there is none.
   */
  public UTM_WANDLER_DATEN[] getElems_UTM_WANDLER_DATEN() {
    // Generic array of the id-13 children.
    Element[] generic = _getSubElementArray(elemId_UTM_WANDLER_DATEN);
    // Typed target array of the same length.
    UTM_WANDLER_DATEN[] ret = new UTM_WANDLER_DATEN[generic.length];
    // The copy type-checks each entry against UTM_WANDLER_DATEN.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  /**
   * Number of UTM_WANDLER_DATEN children under id 13.
   */
  public int getCountUTM_WANDLER_DATEN() {
    return getSubElementCount(elemId_UTM_WANDLER_DATEN);
  }

  /**
   * Indexed, cast access under id 13.
   */
  public UTM_WANDLER_DATEN getUTM_WANDLER_DATENAt(int index) {
    return (UTM_WANDLER_DATEN)_getSubElementAt(elemId_UTM_WANDLER_DATEN, index);
  }

  /**
   * Returns the value of the unique UTM_WANDLER_DATEN sub element, or null if it does not exist.
   */
  public String getValue_UTM_WANDLER_DATEN() throws XMLException {
    // Single-child lookup for id 13.
    UTM_WANDLER_DATEN subElem = (UTM_WANDLER_DATEN)_getSubElement(elemId_UTM_WANDLER_DATEN);
    // Returns null when no UTM_WANDLER_DATEN exists.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_WANDLER_DATEN sub element, or null if it does not exist.
   */
  public UTM_WANDLER_DATEN getUTM_WANDLER_DATEN() throws XMLException {
    // Returns the UTM_WANDLER_DATEN element or null.
    return (UTM_WANDLER_DATEN)_getSubElement(elemId_UTM_WANDLER_DATEN);
  }

  /**
   * Marks the sub element UTM_WANDLER_DATEN as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_WANDLER_DATEN(boolean pageable) {
    // Adds or removes id 13 in the paging array shared by all records.
    pagedElementIds = (pageable) ? addInt(elemId_UTM_WANDLER_DATEN, pagedElementIds)
        : removeInt(elemId_UTM_WANDLER_DATEN, pagedElementIds);
  }

  /**
   * Returns 14, the elemDefs index of UTM_KOMM_DATEN.
   */
  public static final int getElemId_UTM_KOMM_DATEN() {
    return elemId_UTM_KOMM_DATEN;
  }

  /**
   * Adds a new child element of type UTM_KOMM_DATEN and returns it.
   */
  public UTM_KOMM_DATEN addElem_UTM_KOMM_DATEN() {
    // Creates the id-14 child and casts it to UTM_KOMM_DATEN.
    return (UTM_KOMM_DATEN)_newSubElement(elemId_UTM_KOMM_DATEN);
  }

  /**
   * Adds an existing UTM_KOMM_DATEN under id 14.
   */
  public void addElem_UTM_KOMM_DATEN(UTM_KOMM_DATEN elem) {
    addSubElement(elemId_UTM_KOMM_DATEN, elem);
  }

  /**
   * Returns all UTM_KOMM_DATEN sub elements; an empty array if there is none.
   */
  public UTM_KOMM_DATEN[] getElems_UTM_KOMM_DATEN() {
    // All id-14 children as a generic array.
    Element[] generic = _getSubElementArray(elemId_UTM_KOMM_DATEN);
    // Fresh typed array owned by the caller.
    UTM_KOMM_DATEN[] ret = new UTM_KOMM_DATEN[generic.length];
    // ArrayStoreException on any entry that is not a UTM_KOMM_DATEN.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  /**
   * Count of UTM_KOMM_DATEN children under id 14.
   */
  public int getCountUTM_KOMM_DATEN() {
    return getSubElementCount(elemId_UTM_KOMM_DATEN);
  }

  /**
   * Casts the indexed id-14 child.
   */
  public UTM_KOMM_DATEN getUTM_KOMM_DATENAt(int index) {
    return (UTM_KOMM_DATEN)_getSubElementAt(elemId_UTM_KOMM_DATEN, index);
  }

  /**
   * Returns the value of the unique UTM_KOMM_DATEN sub element, or null if it does not exist.
   */
  public String getValue_UTM_KOMM_DATEN() throws XMLException {
    // Fetches the single UTM_KOMM_DATEN child.
    UTM_KOMM_DATEN subElem = (UTM_KOMM_DATEN)_getSubElement(elemId_UTM_KOMM_DATEN);
    // Null-safe value read for id 14.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_KOMM_DATEN sub element, or null if it does not exist.
   */
  public UTM_KOMM_DATEN getUTM_KOMM_DATEN() throws XMLException {
    // Element form of the lookup under id 14.
    return (UTM_KOMM_DATEN)_getSubElement(elemId_UTM_KOMM_DATEN);
  }

  /**
   * Marks the sub element UTM_KOMM_DATEN as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_KOMM_DATEN(boolean pageable) {
    // Changes paging of id 14 for every UMD_RECORD.
    pagedElementIds = (pageable) ? addInt(elemId_UTM_KOMM_DATEN, pagedElementIds)
        : removeInt(elemId_UTM_KOMM_DATEN, pagedElementIds);
  }

  /**
   * Returns 15, UTM_MST_DATEN's position in elemDefs.
   */
  public static final int getElemId_UTM_MST_DATEN() {
    return elemId_UTM_MST_DATEN;
  }

  /**
   * Adds a new child element of type UTM_MST_DATEN and returns it.
   */
  public UTM_MST_DATEN addElem_UTM_MST_DATEN() {
    // Creates the child for id 15; the cast assumes UTM_MST_DATEN.
    return (UTM_MST_DATEN)_newSubElement(elemId_UTM_MST_DATEN);
  }

  /**
   * Attaches a caller-built UTM_MST_DATEN under id 15.
   */
  public void addElem_UTM_MST_DATEN(UTM_MST_DATEN elem) {
    addSubElement(elemId_UTM_MST_DATEN, elem);
  }

  /**
   * Returns all UTM_MST_DATEN sub elements; an empty array if there is none.
   */
  public UTM_MST_DATEN[] getElems_UTM_MST_DATEN() {
    // Generic array of the id-15 children.
    Element[] generic = _getSubElementArray(elemId_UTM_MST_DATEN);
    // New array separate from internal storage.
    UTM_MST_DATEN[] ret = new UTM_MST_DATEN[generic.length];
    // Each entry must be a UTM_MST_DATEN or the copy throws.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  /**
   * Number of UTM_MST_DATEN children under id 15.
   */
  public int getCountUTM_MST_DATEN() {
    return getSubElementCount(elemId_UTM_MST_DATEN);
  }

  /**
   * Indexed access under id 15 with a cast.
   */
  public UTM_MST_DATEN getUTM_MST_DATENAt(int index) {
    return (UTM_MST_DATEN)_getSubElementAt(elemId_UTM_MST_DATEN, index);
  }

  /**
   * Returns the value of the unique UTM_MST_DATEN sub element, or null if it does not exist.
   */
  public String getValue_UTM_MST_DATEN() throws XMLException {
    // Single-child lookup for id 15.
    UTM_MST_DATEN subElem = (UTM_MST_DATEN)_getSubElement(elemId_UTM_MST_DATEN);
    // Returns null when the child is missing.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_MST_DATEN sub element, or null if it does not exist.
   */
  public UTM_MST_DATEN getUTM_MST_DATEN() throws XMLException {
    // Returns the UTM_MST_DATEN element or null.
    return (UTM_MST_DATEN)_getSubElement(elemId_UTM_MST_DATEN);
  }

  /**
   * Marks the sub element UTM_MST_DATEN as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_MST_DATEN(boolean pageable) {
    // Static toggle of id 15 in pagedElementIds.
    pagedElementIds = (pageable) ? addInt(elemId_UTM_MST_DATEN, pagedElementIds)
        : removeInt(elemId_UTM_MST_DATEN, pagedElementIds);
  }

  /**
   * Returns 16, the elemDefs index of UTM_TECH_STE_DATEN.
   */
  public static final int getElemId_UTM_TECH_STE_DATEN() {
    return elemId_UTM_TECH_STE_DATEN;
  }

  /**
   * Adds a new child element of type UTM_TECH_STE_DATEN and returns it.
   */
  public UTM_TECH_STE_DATEN addElem_UTM_TECH_STE_DATEN() {
    // Creates the id-16 child and casts it to UTM_TECH_STE_DATEN.
    return (UTM_TECH_STE_DATEN)_newSubElement(elemId_UTM_TECH_STE_DATEN);
  }

  /**
   * Adds an existing UTM_TECH_STE_DATEN under id 16.
   */
  public void addElem_UTM_TECH_STE_DATEN(UTM_TECH_STE_DATEN elem) {
    addSubElement(elemId_UTM_TECH_STE_DATEN, elem);
  }

  /**
   * Returns all UTM_TECH_STE_DATEN sub elements; an empty array if there is none.
   */
  public UTM_TECH_STE_DATEN[] getElems_UTM_TECH_STE_DATEN() {
    // All id-16 children as a generic array.
    Element[] generic = _getSubElementArray(elemId_UTM_TECH_STE_DATEN);
    // Typed array the caller owns.
    UTM_TECH_STE_DATEN[] ret = new UTM_TECH_STE_DATEN[generic.length];
    // The copy enforces the UTM_TECH_STE_DATEN type on each entry.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  /**
   * Count of UTM_TECH_STE_DATEN children under id 16.
   */
  public int getCountUTM_TECH_STE_DATEN() {
    return getSubElementCount(elemId_UTM_TECH_STE_DATEN);
  }

  /**
   * Casts the child at index under id 16.
   */
  public UTM_TECH_STE_DATEN getUTM_TECH_STE_DATENAt(int index) {
    return (UTM_TECH_STE_DATEN)_getSubElementAt(elemId_UTM_TECH_STE_DATEN, index);
  }

  /**
   * Returns the value of the unique UTM_TECH_STE_DATEN sub element, or null if it does not exist.
   */
  public String getValue_UTM_TECH_STE_DATEN() throws XMLException {
    // Looks up the single id-16 child.
    UTM_TECH_STE_DATEN subElem = (UTM_TECH_STE_DATEN)_getSubElement(elemId_UTM_TECH_STE_DATEN);
    // Null when absent, otherwise its value.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_TECH_STE_DATEN sub element, or null if it does not exist.
   */
  public UTM_TECH_STE_DATEN getUTM_TECH_STE_DATEN() throws XMLException {
    // Element-level lookup under id 16, null when absent.
    return (UTM_TECH_STE_DATEN)_getSubElement(elemId_UTM_TECH_STE_DATEN);
  }

  /**
   * Marks the sub element UTM_TECH_STE_DATEN as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_TECH_STE_DATEN(boolean pageable) {
    // Adds or removes id 16 in the shared paging array.
    pagedElementIds = (pageable) ? addInt(elemId_UTM_TECH_STE_DATEN, pagedElementIds)
        : removeInt(elemId_UTM_TECH_STE_DATEN, pagedElementIds);
  }

  /**
   * Returns 17, UTM_MDL_DATEN's index in elemDefs.
   */
  public static final int getElemId_UTM_MDL_DATEN() {
    return elemId_UTM_MDL_DATEN;
  }

  /**
   * Adds a new child element of type UTM_MDL_DATEN and returns it.
   */
  public UTM_MDL_DATEN addElem_UTM_MDL_DATEN() {
    // Creates the child for id 17; the cast requires UTM_MDL_DATEN.
    return (UTM_MDL_DATEN)_newSubElement(elemId_UTM_MDL_DATEN);
  }

  /**
   * Attaches an existing UTM_MDL_DATEN under id 17.
   */
  public void addElem_UTM_MDL_DATEN(UTM_MDL_DATEN elem) {
    addSubElement(elemId_UTM_MDL_DATEN, elem);
  }

  /**
   * Returns all UTM_MDL_DATEN sub elements; an empty array if there is none.
   */
  public UTM_MDL_DATEN[] getElems_UTM_MDL_DATEN() {
    // Generic array of the id-17 children.
    Element[] generic = _getSubElementArray(elemId_UTM_MDL_DATEN);
    // New typed array of matching length.
    UTM_MDL_DATEN[] ret = new UTM_MDL_DATEN[generic.length];
    // A non-UTM_MDL_DATEN entry raises ArrayStoreException.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  /**
   * Number of UTM_MDL_DATEN children under id 17.
   */
  public int getCountUTM_MDL_DATEN() {
    return getSubElementCount(elemId_UTM_MDL_DATEN);
  }

  /**
   * Indexed, cast access under id 17.
   */
  public UTM_MDL_DATEN getUTM_MDL_DATENAt(int index) {
    return (UTM_MDL_DATEN)_getSubElementAt(elemId_UTM_MDL_DATEN, index);
  }

  /**
   * Returns the value of the unique UTM_MDL_DATEN sub element, or null if it does not exist.
   */
  public String getValue_UTM_MDL_DATEN() throws XMLException {
    // Single-child lookup for id 17.
    UTM_MDL_DATEN subElem = (UTM_MDL_DATEN)_getSubElement(elemId_UTM_MDL_DATEN);
    // Returns null when no UTM_MDL_DATEN exists.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_MDL_DATEN sub element, or null if it does not exist.
   */
  public UTM_MDL_DATEN getUTM_MDL_DATEN() throws XMLException {
    // Returns the UTM_MDL_DATEN element or null.
    return (UTM_MDL_DATEN)_getSubElement(elemId_UTM_MDL_DATEN);
  }

  /**
   * Marks the sub element UTM_MDL_DATEN as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_MDL_DATEN(boolean pageable) {
    // Changes paging of id 17 for all records.
    pagedElementIds = (pageable) ? addInt(elemId_UTM_MDL_DATEN, pagedElementIds)
        : removeInt(elemId_UTM_MDL_DATEN, pagedElementIds);
  }

  /**
   * Returns 18, the last id and the final elemDefs entry, UTM_MSB_DATEN.
   */
  public static final int getElemId_UTM_MSB_DATEN() {
    return elemId_UTM_MSB_DATEN;
  }

  /**
   * Adds a new child element of type UTM_MSB_DATEN and returns it.
   */
  public UTM_MSB_DATEN addElem_UTM_MSB_DATEN() {
    // Creates the id-18 child and casts it to UTM_MSB_DATEN.
    return (UTM_MSB_DATEN)_newSubElement(elemId_UTM_MSB_DATEN);
  }

  /**
   * Adds a caller-built UTM_MSB_DATEN under id 18.
   */
  public void addElem_UTM_MSB_DATEN(UTM_MSB_DATEN elem) {
    addSubElement(elemId_UTM_MSB_DATEN, elem);
  }

  /**
   * Returns all UTM_MSB_DATEN sub elements; an empty array if there is none.
   */
  public UTM_MSB_DATEN[] getElems_UTM_MSB_DATEN() {
    // All id-18 children as a generic array.
    Element[] generic = _getSubElementArray(elemId_UTM_MSB_DATEN);
    // Fresh array separate from internal storage.
    UTM_MSB_DATEN[] ret = new UTM_MSB_DATEN[generic.length];
    // Each entry is checked against UTM_MSB_DATEN during the copy.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  /**
   * Count of UTM_MSB_DATEN children under id 18.
   */
  public int getCountUTM_MSB_DATEN() {
    return getSubElementCount(elemId_UTM_MSB_DATEN);
  }

  /**
   * Casts the indexed id-18 child.
   */
  public UTM_MSB_DATEN getUTM_MSB_DATENAt(int index) {
    return (UTM_MSB_DATEN)_getSubElementAt(elemId_UTM_MSB_DATEN, index);
  }

  /**
   * Returns the value of the unique UTM_MSB_DATEN sub element, or null if it does not exist.
   */
  public String getValue_UTM_MSB_DATEN() throws XMLException {
    // Fetches the single UTM_MSB_DATEN child.
    UTM_MSB_DATEN subElem = (UTM_MSB_DATEN)_getSubElement(elemId_UTM_MSB_DATEN);
    // Null-safe value read for id 18.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UTM_MSB_DATEN sub element, or null if it does not exist.
   */
  public UTM_MSB_DATEN getUTM_MSB_DATEN() throws XMLException {
    // Element form of the lookup under id 18.
    return (UTM_MSB_DATEN)_getSubElement(elemId_UTM_MSB_DATEN);
  }

  /**
   * Marks the sub element UTM_MSB_DATEN as pageable or not pageable (for all UMD_RECORD elements).
   */
  public static void setPageable_UTM_MSB_DATEN(boolean pageable) {
    // Static toggle of id 18 in pagedElementIds.
    pagedElementIds = (pageable) ? addInt(elemId_UTM_MSB_DATEN, pagedElementIds)
        : removeInt(elemId_UTM_MSB_DATEN, pagedElementIds);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * Generic fallback target. At most one of ecount_Handler and handler is non-null, since
   * setElementHandler keeps them exclusive and _elementComplete clears both. Both fields are
   * transient, so a serialized record loses them.
   */
  private transient ElementHandler handler = null;

  /**
   * Reports the current event target to callers, including the constructor of a child that names
   * this record as parent.
   */
  public ElementHandler getElementHandler() {
    // Prefers the typed handler and returns null when neither is set, for example after
    // _elementComplete has run.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  /**
   * A null argument clears both fields, because null instanceof ECOUNT_Handler is false.
   */
  public void setElementHandler(ElementHandler handler) {
    // An ECOUNT_Handler goes to the typed field so that the record-specific callbacks
    // handle_UMD_RECORD_Attributes and handle_UMD_RECORD are used.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      // Clears the generic field so that only one target receives events.
      this.handler = null;
    } else {
      // Any other handler replaces a previous typed one, keeping the two fields exclusive.
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * Attribute hook: the typed handler gets handle_UMD_RECORD_Attributes, otherwise the generic
   * handler gets handleElementAttributes. With neither set, nothing happens. Unlike
   * _elementComplete it keeps both references.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_UMD_RECORD_Attributes(this);
    } else if(handler != null) {
      // Generic path, reached only when no ECOUNT_Handler is set.
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Completion hook: sends the finished record to whichever handler is set, then drops both
   * references.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_UMD_RECORD(this);
    } else if(handler != null) {
      // Generic path, used when the handler given was not an ECOUNT_Handler.
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // If the handler call above throws, these assignments are skipped and the references stay set.
    // After they run, children created later no longer inherit a handler, since the constructor
    // copies getElementHandler().
    handler = null;
  }

  /**
   * Shared by every UMD_RECORD and null until a setPageable_ method runs, so getPagedElementIds
   * returns null by default. Each setPageable_ call replaces the whole array.
   */
  private static int[] pagedElementIds = null;

  /**
   * Returns the static array itself, not a copy, so all instances report the same ids.
   */
  protected int[] getPagedElementIds() { return pagedElementIds; }
}
