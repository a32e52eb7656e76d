/*
 * Defines the ORDERS_POS element as static tables plus typed accessors on top of
 * Abstract_ECOUNT_Element: 51 optional text attributes and one child element kind, SCHWELLWERTE.
 * Each attribute has an int id that is its index in both attFormatters and attDefs. The
 * getAtt_/setAtt_ pairs pass that id to _getAttribute and _setAttribute, so the constants and both
 * tables must stay in step. Child access works the same way: elemId_SCHWELLWERTE indexes elemDefs
 * and feeds the sub element helpers. A new element takes its event handler from its parent,
 * forwards the two completion callbacks to that handler and drops it after the second one, while
 * paging of SCHWELLWERTE is a static switch that every ORDERS_POS shares.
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
 * Represents the XML element ORDERS_POS with the attributes TYP, GERAETE_ART, POS_NR, ARTIKEL_NR,
 * OBIS, MESSPRODUKT, RFF_TRANCHE, REF_MESSLOKATION, VERGLEICHSMESSUNG, WERTEUEBERMITTLUNG,
 * ANF_GRUND, ZAE_ABL_ART, IST_BESTAND, BEARB_DAT_ZEIT, BEARB_ZS, BEGINN_DAT_ZEIT,
 * BEGINN_DAT_FORMAT, ENDE_DAT_ZEIT, ENDE_DAT_FORMAT, NETTO_BETRAG, ALLG_HINW, REKLAMATIONSGRUND,
 * REKLAMATIONSBESCHREIBUNG, ZIELADRESSE_URI, ZERTIFIKATSAUSSTELLER, ZERTIFIKATSNUTZER, ABL_GRUND,
 * PROFILGRUPPE, BILANZIERUNGSVERFAHREN, SCHWACHLAST_ZEITEN, SCHWACHLAST_FAEHIG, ZAEHLZEIT,
 * CODE_SZD, CODE_LKD, AENDERUNG_KONFIGURATION, WERTEGRANULARITAET, ZAEHLZEIT_CODE,
 * VERWENDUNGSZWECK_LF, VERWENDUNGSZWECK_NB, VERWENDUNGSZWECK_UENB, VERBRAUCHSART,
 * UNTERBRECHBARKEIT, WAERMENUTZUNG, MODUL_NETZENTGELTE, GERAETE_KONF, BER_PREIS, REF_VERSION,
 * ZAE_NUMMER, ANGEB_REF, ZPT, BILANZKREIS and the sub elements SCHWELLWERTE.
 */
public class ORDERS_POS extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * Serialization version id; if instances of this class are serialized, changing the value makes
   * streams written with the old value fail to load.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ORDERS_POS";

  /**
   * Both content settings are static, so every ORDERS_POS reports the same ELEM_ONLY type through
   * getContentType.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  /**
   * Null is returned as is by getContentFormatter, so any code reading it must allow for a missing
   * formatter.
   */
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_TYP = 0;
  /**
   * Each attName_ string is the XML attribute name stored in the matching attDefs entry. The int
   * beside it is that entry's position, so TYP is id 0.
   */
  public static final String attName_TYP = "TYP";
  /**
   * Ids run without gaps from 0 to 50 in declaration order. A new attribute needs the next free id
   * plus entries at that same position in both attFormatters and attDefs.
   */
  public static final int att_GERAETE_ART = 1;
  public static final String attName_GERAETE_ART = "GERAETE_ART";
  public static final int att_POS_NR = 2;
  public static final String attName_POS_NR = "POS_NR";
  public static final int att_ARTIKEL_NR = 3;
  public static final String attName_ARTIKEL_NR = "ARTIKEL_NR";
  public static final int att_OBIS = 4;
  public static final String attName_OBIS = "OBIS";
  public static final int att_MESSPRODUKT = 5;
  public static final String attName_MESSPRODUKT = "MESSPRODUKT";
  public static final int att_RFF_TRANCHE = 6;
  public static final String attName_RFF_TRANCHE = "RFF_TRANCHE";
  public static final int att_REF_MESSLOKATION = 7;
  public static final String attName_REF_MESSLOKATION = "REF_MESSLOKATION";
  public static final int att_VERGLEICHSMESSUNG = 8;
  public static final String attName_VERGLEICHSMESSUNG = "VERGLEICHSMESSUNG";
  public static final int att_WERTEUEBERMITTLUNG = 9;
  public static final String attName_WERTEUEBERMITTLUNG = "WERTEUEBERMITTLUNG";
  public static final int att_ANF_GRUND = 10;
  public static final String attName_ANF_GRUND = "ANF_GRUND";
  public static final int att_ZAE_ABL_ART = 11;
  public static final String attName_ZAE_ABL_ART = "ZAE_ABL_ART";
  public static final int att_IST_BESTAND = 12;
  public static final String attName_IST_BESTAND = "IST_BESTAND";
  public static final int att_BEARB_DAT_ZEIT = 13;
  public static final String attName_BEARB_DAT_ZEIT = "BEARB_DAT_ZEIT";
  public static final int att_BEARB_ZS = 14;
  public static final String attName_BEARB_ZS = "BEARB_ZS";
  /**
   * Date-like attributes such as BEGINN_DAT_ZEIT (id 15) and ENDE_DAT_ZEIT (id 17) use
   * TEXT_FORMATTER as well. Their _FORMAT partners are separate attributes, and nothing in this
   * class checks one against the other.
   */
  public static final int att_BEGINN_DAT_ZEIT = 15;
  public static final String attName_BEGINN_DAT_ZEIT = "BEGINN_DAT_ZEIT";
  public static final int att_BEGINN_DAT_FORMAT = 16;
  public static final String attName_BEGINN_DAT_FORMAT = "BEGINN_DAT_FORMAT";
  public static final int att_ENDE_DAT_ZEIT = 17;
  public static final String attName_ENDE_DAT_ZEIT = "ENDE_DAT_ZEIT";
  public static final int att_ENDE_DAT_FORMAT = 18;
  public static final String attName_ENDE_DAT_FORMAT = "ENDE_DAT_FORMAT";
  /**
   * NETTO_BETRAG, id 19, is held as a String like every other attribute here. Its formatter is
   * TEXT_FORMATTER, so this class does no numeric parsing or range check on it.
   */
  public static final int att_NETTO_BETRAG = 19;
  public static final String attName_NETTO_BETRAG = "NETTO_BETRAG";
  public static final int att_ALLG_HINW = 20;
  public static final String attName_ALLG_HINW = "ALLG_HINW";
  public static final int att_REKLAMATIONSGRUND = 21;
  public static final String attName_REKLAMATIONSGRUND = "REKLAMATIONSGRUND";
  public static final int att_REKLAMATIONSBESCHREIBUNG = 22;
  public static final String attName_REKLAMATIONSBESCHREIBUNG = "REKLAMATIONSBESCHREIBUNG";
  public static final int att_ZIELADRESSE_URI = 23;
  public static final String attName_ZIELADRESSE_URI = "ZIELADRESSE_URI";
  public static final int att_ZERTIFIKATSAUSSTELLER = 24;
  public static final String attName_ZERTIFIKATSAUSSTELLER = "ZERTIFIKATSAUSSTELLER";
  public static final int att_ZERTIFIKATSNUTZER = 25;
  public static final String attName_ZERTIFIKATSNUTZER = "ZERTIFIKATSNUTZER";
  public static final int att_ABL_GRUND = 26;
  public static final String attName_ABL_GRUND = "ABL_GRUND";
  public static final int att_PROFILGRUPPE = 27;
  public static final String attName_PROFILGRUPPE = "PROFILGRUPPE";
  public static final int att_BILANZIERUNGSVERFAHREN = 28;
  public static final String attName_BILANZIERUNGSVERFAHREN = "BILANZIERUNGSVERFAHREN";
  public static final int att_SCHWACHLAST_ZEITEN = 29;
  public static final String attName_SCHWACHLAST_ZEITEN = "SCHWACHLAST_ZEITEN";
  public static final int att_SCHWACHLAST_FAEHIG = 30;
  public static final String attName_SCHWACHLAST_FAEHIG = "SCHWACHLAST_FAEHIG";
  public static final int att_ZAEHLZEIT = 31;
  public static final String attName_ZAEHLZEIT = "ZAEHLZEIT";
  public static final int att_CODE_SZD = 32;
  public static final String attName_CODE_SZD = "CODE_SZD";
  public static final int att_CODE_LKD = 33;
  public static final String attName_CODE_LKD = "CODE_LKD";
  public static final int att_AENDERUNG_KONFIGURATION = 34;
  public static final String attName_AENDERUNG_KONFIGURATION = "AENDERUNG_KONFIGURATION";
  public static final int att_WERTEGRANULARITAET = 35;
  public static final String attName_WERTEGRANULARITAET = "WERTEGRANULARITAET";
  public static final int att_ZAEHLZEIT_CODE = 36;
  public static final String attName_ZAEHLZEIT_CODE = "ZAEHLZEIT_CODE";
  public static final int att_VERWENDUNGSZWECK_LF = 37;
  public static final String attName_VERWENDUNGSZWECK_LF = "VERWENDUNGSZWECK_LF";
  public static final int att_VERWENDUNGSZWECK_NB = 38;
  public static final String attName_VERWENDUNGSZWECK_NB = "VERWENDUNGSZWECK_NB";
  public static final int att_VERWENDUNGSZWECK_UENB = 39;
  public static final String attName_VERWENDUNGSZWECK_UENB = "VERWENDUNGSZWECK_UENB";
  public static final int att_VERBRAUCHSART = 40;
  public static final String attName_VERBRAUCHSART = "VERBRAUCHSART";
  public static final int att_UNTERBRECHBARKEIT = 41;
  public static final String attName_UNTERBRECHBARKEIT = "UNTERBRECHBARKEIT";
  public static final int att_WAERMENUTZUNG = 42;
  public static final String attName_WAERMENUTZUNG = "WAERMENUTZUNG";
  public static final int att_MODUL_NETZENTGELTE = 43;
  public static final String attName_MODUL_NETZENTGELTE = "MODUL_NETZENTGELTE";
  public static final int att_GERAETE_KONF = 44;
  public static final String attName_GERAETE_KONF = "GERAETE_KONF";
  public static final int att_BER_PREIS = 45;
  public static final String attName_BER_PREIS = "BER_PREIS";
  public static final int att_REF_VERSION = 46;
  public static final String attName_REF_VERSION = "REF_VERSION";
  public static final int att_ZAE_NUMMER = 47;
  public static final String attName_ZAE_NUMMER = "ZAE_NUMMER";
  public static final int att_ANGEB_REF = 48;
  public static final String attName_ANGEB_REF = "ANGEB_REF";
  public static final int att_ZPT = 49;
  public static final String attName_ZPT = "ZPT";
  /**
   * BILANZKREIS is the last id, 50, so attFormatters and attDefs must each hold exactly 51
   * entries. An id past the end would index outside both arrays.
   */
  public static final int att_BILANZKREIS = 50;
  public static final String attName_BILANZKREIS = "BILANZKREIS";

  /**
   * One formatter per attribute id, where index i serves attribute i; all 51 entries are
   * TEXT_FORMATTER. This field must stay declared before attDefs, because static fields initialize
   * in textual order and attDefs reads attFormatters[0] to [50] while being built. Swapping the
   * two would throw a NullPointerException during class initialization.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// TYP
    IDataFormatter.TEXT_FORMATTER,// GERAETE_ART
    IDataFormatter.TEXT_FORMATTER,// POS_NR
    IDataFormatter.TEXT_FORMATTER,// ARTIKEL_NR
    IDataFormatter.TEXT_FORMATTER,// OBIS
    IDataFormatter.TEXT_FORMATTER,// MESSPRODUKT
    IDataFormatter.TEXT_FORMATTER,// RFF_TRANCHE
    IDataFormatter.TEXT_FORMATTER,// REF_MESSLOKATION
    IDataFormatter.TEXT_FORMATTER,// VERGLEICHSMESSUNG
    IDataFormatter.TEXT_FORMATTER,// WERTEUEBERMITTLUNG
    IDataFormatter.TEXT_FORMATTER,// ANF_GRUND
    IDataFormatter.TEXT_FORMATTER,// ZAE_ABL_ART
    IDataFormatter.TEXT_FORMATTER,// IST_BESTAND
    IDataFormatter.TEXT_FORMATTER,// BEARB_DAT_ZEIT
    IDataFormatter.TEXT_FORMATTER,// BEARB_ZS
    IDataFormatter.TEXT_FORMATTER,// BEGINN_DAT_ZEIT
    IDataFormatter.TEXT_FORMATTER,// BEGINN_DAT_FORMAT
    IDataFormatter.TEXT_FORMATTER,// ENDE_DAT_ZEIT
    IDataFormatter.TEXT_FORMATTER,// ENDE_DAT_FORMAT
    IDataFormatter.TEXT_FORMATTER,// NETTO_BETRAG
    IDataFormatter.TEXT_FORMATTER,// ALLG_HINW
    IDataFormatter.TEXT_FORMATTER,// REKLAMATIONSGRUND
    IDataFormatter.TEXT_FORMATTER,// REKLAMATIONSBESCHREIBUNG
    IDataFormatter.TEXT_FORMATTER,// ZIELADRESSE_URI
    IDataFormatter.TEXT_FORMATTER,// ZERTIFIKATSAUSSTELLER
    IDataFormatter.TEXT_FORMATTER,// ZERTIFIKATSNUTZER
    IDataFormatter.TEXT_FORMATTER,// ABL_GRUND
    IDataFormatter.TEXT_FORMATTER,// PROFILGRUPPE
    IDataFormatter.TEXT_FORMATTER,// BILANZIERUNGSVERFAHREN
    IDataFormatter.TEXT_FORMATTER,// SCHWACHLAST_ZEITEN
    IDataFormatter.TEXT_FORMATTER,// SCHWACHLAST_FAEHIG
    IDataFormatter.TEXT_FORMATTER,// ZAEHLZEIT
    IDataFormatter.TEXT_FORMATTER,// CODE_SZD
    IDataFormatter.TEXT_FORMATTER,// CODE_LKD
    IDataFormatter.TEXT_FORMATTER,// AENDERUNG_KONFIGURATION
    IDataFormatter.TEXT_FORMATTER,// WERTEGRANULARITAET
    IDataFormatter.TEXT_FORMATTER,// ZAEHLZEIT_CODE
    IDataFormatter.TEXT_FORMATTER,// VERWENDUNGSZWECK_LF
    IDataFormatter.TEXT_FORMATTER,// VERWENDUNGSZWECK_NB
    IDataFormatter.TEXT_FORMATTER,// VERWENDUNGSZWECK_UENB
    IDataFormatter.TEXT_FORMATTER,// VERBRAUCHSART
    IDataFormatter.TEXT_FORMATTER,// UNTERBRECHBARKEIT
    IDataFormatter.TEXT_FORMATTER,// WAERMENUTZUNG
    IDataFormatter.TEXT_FORMATTER,// MODUL_NETZENTGELTE
    IDataFormatter.TEXT_FORMATTER,// GERAETE_KONF
    IDataFormatter.TEXT_FORMATTER,// BER_PREIS
    IDataFormatter.TEXT_FORMATTER,// REF_VERSION
    IDataFormatter.TEXT_FORMATTER,// ZAE_NUMMER
    IDataFormatter.TEXT_FORMATTER,// ANGEB_REF
    IDataFormatter.TEXT_FORMATTER,// ZPT
    IDataFormatter.TEXT_FORMATTER,// BILANZKREIS
  };

  /**
   * One definition per attribute id, built from its attName_ constant, USE_OPTIONAL and the
   * formatter at the same index, so none of the 51 attributes is declared required. The hard-coded
   * indices must match the att_ constants. For example, index 19 pairs attName_NETTO_BETRAG with
   * attFormatters[19], and att_NETTO_BETRAG is 19.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_GERAETE_ART, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_POS_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_ARTIKEL_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_OBIS, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_MESSPRODUKT, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_RFF_TRANCHE, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_REF_MESSLOKATION, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_VERGLEICHSMESSUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_WERTEUEBERMITTLUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_ANF_GRUND, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_ZAE_ABL_ART, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_IST_BESTAND, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_BEARB_DAT_ZEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_BEARB_ZS, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_BEGINN_DAT_ZEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_BEGINN_DAT_FORMAT, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_ENDE_DAT_ZEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_ENDE_DAT_FORMAT, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_NETTO_BETRAG, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_ALLG_HINW, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
    new AttributeDefinition2(attName_REKLAMATIONSGRUND, AttributeDefinition.USE_OPTIONAL, attFormatters[21]),
    new AttributeDefinition2(attName_REKLAMATIONSBESCHREIBUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[22]),
    new AttributeDefinition2(attName_ZIELADRESSE_URI, AttributeDefinition.USE_OPTIONAL, attFormatters[23]),
    new AttributeDefinition2(attName_ZERTIFIKATSAUSSTELLER, AttributeDefinition.USE_OPTIONAL, attFormatters[24]),
    new AttributeDefinition2(attName_ZERTIFIKATSNUTZER, AttributeDefinition.USE_OPTIONAL, attFormatters[25]),
    new AttributeDefinition2(attName_ABL_GRUND, AttributeDefinition.USE_OPTIONAL, attFormatters[26]),
    new AttributeDefinition2(attName_PROFILGRUPPE, AttributeDefinition.USE_OPTIONAL, attFormatters[27]),
    new AttributeDefinition2(attName_BILANZIERUNGSVERFAHREN, AttributeDefinition.USE_OPTIONAL, attFormatters[28]),
    new AttributeDefinition2(attName_SCHWACHLAST_ZEITEN, AttributeDefinition.USE_OPTIONAL, attFormatters[29]),
    new AttributeDefinition2(attName_SCHWACHLAST_FAEHIG, AttributeDefinition.USE_OPTIONAL, attFormatters[30]),
    new AttributeDefinition2(attName_ZAEHLZEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[31]),
    new AttributeDefinition2(attName_CODE_SZD, AttributeDefinition.USE_OPTIONAL, attFormatters[32]),
    new AttributeDefinition2(attName_CODE_LKD, AttributeDefinition.USE_OPTIONAL, attFormatters[33]),
    new AttributeDefinition2(attName_AENDERUNG_KONFIGURATION, AttributeDefinition.USE_OPTIONAL, attFormatters[34]),
    new AttributeDefinition2(attName_WERTEGRANULARITAET, AttributeDefinition.USE_OPTIONAL, attFormatters[35]),
    new AttributeDefinition2(attName_ZAEHLZEIT_CODE, AttributeDefinition.USE_OPTIONAL, attFormatters[36]),
    new AttributeDefinition2(attName_VERWENDUNGSZWECK_LF, AttributeDefinition.USE_OPTIONAL, attFormatters[37]),
    new AttributeDefinition2(attName_VERWENDUNGSZWECK_NB, AttributeDefinition.USE_OPTIONAL, attFormatters[38]),
    new AttributeDefinition2(attName_VERWENDUNGSZWECK_UENB, AttributeDefinition.USE_OPTIONAL, attFormatters[39]),
    new AttributeDefinition2(attName_VERBRAUCHSART, AttributeDefinition.USE_OPTIONAL, attFormatters[40]),
    new AttributeDefinition2(attName_UNTERBRECHBARKEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[41]),
    new AttributeDefinition2(attName_WAERMENUTZUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[42]),
    new AttributeDefinition2(attName_MODUL_NETZENTGELTE, AttributeDefinition.USE_OPTIONAL, attFormatters[43]),
    new AttributeDefinition2(attName_GERAETE_KONF, AttributeDefinition.USE_OPTIONAL, attFormatters[44]),
    new AttributeDefinition2(attName_BER_PREIS, AttributeDefinition.USE_OPTIONAL, attFormatters[45]),
    new AttributeDefinition2(attName_REF_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[46]),
    new AttributeDefinition2(attName_ZAE_NUMMER, AttributeDefinition.USE_OPTIONAL, attFormatters[47]),
    new AttributeDefinition2(attName_ANGEB_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[48]),
    new AttributeDefinition2(attName_ZPT, AttributeDefinition.USE_OPTIONAL, attFormatters[49]),
    new AttributeDefinition2(attName_BILANZKREIS, AttributeDefinition.USE_OPTIONAL, attFormatters[50]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_SCHWELLWERTE = 0;

  /**
   * The single child definition sits at index 0, matching elemId_SCHWELLWERTE. The numbers 0 and
   * -1 are passed unchanged to ECOUNT_ElementDefinition, and the last argument ties the child to
   * ECOUNT_ElementType.SCHWELLWERTE.
   */
  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("SCHWELLWERTE", 0, -1, ECOUNT_ElementType.SCHWELLWERTE),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ORDERS_POS() {
    // Delegates with a null Element, which in turn passes null for both the parent and the element
    // factory.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public ORDERS_POS(Element parent) {
    // The parent is cast to ECOUNT_Element while the arguments are evaluated. A null parent passes
    // the cast, but a parent of any other Element type throws ClassCastException before the next
    // constructor starts.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ORDERS_POS(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // Fixes the element type to ECOUNT_ElementType.ORDERS_POS and hands the factory, possibly
    // null, to the superclass unchanged.
    super(parent, ECOUNT_ElementType.ORDERS_POS, elemFactory);
    // This body runs after the field initializers that set both handler fields to null, so the
    // handler copied here is not wiped by them.
    if(parent != null) {
      // Reads the parent's handler through getElementHandler. For a parent that is itself an
      // ORDERS_POS, this yields its ECOUNT_Handler when one is set and its generic handler
      // otherwise.
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        // setElementHandler sorts the inherited handler into ecount_Handler or handler by its
        // runtime type. A null handler from the parent skips this call, and both fields stay null.
        setElementHandler(h);
      }
    }
  }

  /**
   * Returns the constant myName, the same text used as the XML element name.
   */
  public String getTypeName() { return myName; }

  /**
   * These protected getters give the class hierarchy the shared static tables. Each returns the
   * same array instance for every ORDERS_POS, so writing into an entry would change it for all
   * instances.
   */
  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  /**
   * Its indices line up with the att_ ids that the accessors below pass to _getAttribute and
   * _setAttribute.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  /**
   * Indexed by elemId_ ids, and only index 0 exists, which holds SCHWELLWERTE.
   */
  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  /**
   * Same order as attDefs, whose entries were each built from the formatter at the same index of
   * this array.
   */
  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_TYP() {
    // Static id lookups like this one return the att_ constant, so code can address an attribute
    // by number without holding an instance.
    return att_TYP;
  }

  /**
   * Returns the value of attribute TYP.
   */
  public String getAtt_TYP() { return _getAttribute(att_TYP); }

  /**
   * Setters pass the String with the attribute's id to _setAttribute. An ElementFormatException
   * raised there reaches the caller unchanged.
   */
  public void setAtt_TYP(String value) throws ElementFormatException {
    _setAttribute(att_TYP, value);
  }

  public static final int getAttId_GERAETE_ART() {
    return att_GERAETE_ART;
  }

  /**
   * Returns the value of attribute GERAETE_ART.
   */
  public String getAtt_GERAETE_ART() { return _getAttribute(att_GERAETE_ART); }

  public void setAtt_GERAETE_ART(String value) throws ElementFormatException {
    // Id 1 goes to _setAttribute; this method itself does no checking, trimming or case change.
    _setAttribute(att_GERAETE_ART, value);
  }

  public static final int getAttId_POS_NR() {
    return att_POS_NR;
  }

  /**
   * Returns the value of attribute POS_NR.
   */
  public String getAtt_POS_NR() { return _getAttribute(att_POS_NR); }

  public void setAtt_POS_NR(String value) throws ElementFormatException {
    // POS_NR is kept as text under id 2, so numbering or ordering of positions is not enforced by
    // this class.
    _setAttribute(att_POS_NR, value);
  }

  public static final int getAttId_ARTIKEL_NR() {
    return att_ARTIKEL_NR;
  }

  /**
   * Returns the value of attribute ARTIKEL_NR.
   */
  public String getAtt_ARTIKEL_NR() { return _getAttribute(att_ARTIKEL_NR); }

  public void setAtt_ARTIKEL_NR(String value) throws ElementFormatException {
    // The only check on the value is whatever _setAttribute applies for id 3 and its
    // TEXT_FORMATTER.
    _setAttribute(att_ARTIKEL_NR, value);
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

  public static final int getAttId_RFF_TRANCHE() {
    return att_RFF_TRANCHE;
  }

  /**
   * Returns the value of attribute RFF_TRANCHE.
   */
  public String getAtt_RFF_TRANCHE() { return _getAttribute(att_RFF_TRANCHE); }

  public void setAtt_RFF_TRANCHE(String value) throws ElementFormatException {
    _setAttribute(att_RFF_TRANCHE, value);
  }

  public static final int getAttId_REF_MESSLOKATION() {
    return att_REF_MESSLOKATION;
  }

  /**
   * Returns the value of attribute REF_MESSLOKATION.
   */
  public String getAtt_REF_MESSLOKATION() { return _getAttribute(att_REF_MESSLOKATION); }

  public void setAtt_REF_MESSLOKATION(String value) throws ElementFormatException {
    _setAttribute(att_REF_MESSLOKATION, value);
  }

  public static final int getAttId_VERGLEICHSMESSUNG() {
    return att_VERGLEICHSMESSUNG;
  }

  /**
   * Returns the value of attribute VERGLEICHSMESSUNG.
   */
  public String getAtt_VERGLEICHSMESSUNG() { return _getAttribute(att_VERGLEICHSMESSUNG); }

  public void setAtt_VERGLEICHSMESSUNG(String value) throws ElementFormatException {
    // Ids are plain ints with no type tie to the method, so passing another att_ constant here
    // would silently write a different attribute.
    _setAttribute(att_VERGLEICHSMESSUNG, value);
  }

  public static final int getAttId_WERTEUEBERMITTLUNG() {
    return att_WERTEUEBERMITTLUNG;
  }

  /**
   * Returns the value of attribute WERTEUEBERMITTLUNG.
   */
  public String getAtt_WERTEUEBERMITTLUNG() { return _getAttribute(att_WERTEUEBERMITTLUNG); }

  public void setAtt_WERTEUEBERMITTLUNG(String value) throws ElementFormatException {
    _setAttribute(att_WERTEUEBERMITTLUNG, value);
  }

  public static final int getAttId_ANF_GRUND() {
    return att_ANF_GRUND;
  }

  /**
   * Returns the value of attribute ANF_GRUND.
   */
  public String getAtt_ANF_GRUND() { return _getAttribute(att_ANF_GRUND); }

  public void setAtt_ANF_GRUND(String value) throws ElementFormatException {
    _setAttribute(att_ANF_GRUND, value);
  }

  public static final int getAttId_ZAE_ABL_ART() {
    return att_ZAE_ABL_ART;
  }

  /**
   * Returns the value of attribute ZAE_ABL_ART.
   */
  public String getAtt_ZAE_ABL_ART() { return _getAttribute(att_ZAE_ABL_ART); }

  public void setAtt_ZAE_ABL_ART(String value) throws ElementFormatException {
    _setAttribute(att_ZAE_ABL_ART, value);
  }

  public static final int getAttId_IST_BESTAND() {
    return att_IST_BESTAND;
  }

  /**
   * Returns the value of attribute IST_BESTAND.
   */
  public String getAtt_IST_BESTAND() { return _getAttribute(att_IST_BESTAND); }

  public void setAtt_IST_BESTAND(String value) throws ElementFormatException {
    // Same delegation pattern as every setter, with id 12.
    _setAttribute(att_IST_BESTAND, value);
  }

  public static final int getAttId_BEARB_DAT_ZEIT() {
    return att_BEARB_DAT_ZEIT;
  }

  /**
   * Returns the value of attribute BEARB_DAT_ZEIT.
   */
  public String getAtt_BEARB_DAT_ZEIT() { return _getAttribute(att_BEARB_DAT_ZEIT); }

  public void setAtt_BEARB_DAT_ZEIT(String value) throws ElementFormatException {
    _setAttribute(att_BEARB_DAT_ZEIT, value);
  }

  public static final int getAttId_BEARB_ZS() {
    return att_BEARB_ZS;
  }

  /**
   * Returns the value of attribute BEARB_ZS.
   */
  public String getAtt_BEARB_ZS() { return _getAttribute(att_BEARB_ZS); }

  public void setAtt_BEARB_ZS(String value) throws ElementFormatException {
    _setAttribute(att_BEARB_ZS, value);
  }

  public static final int getAttId_BEGINN_DAT_ZEIT() {
    return att_BEGINN_DAT_ZEIT;
  }

  /**
   * Returns the value of attribute BEGINN_DAT_ZEIT.
   */
  public String getAtt_BEGINN_DAT_ZEIT() { return _getAttribute(att_BEGINN_DAT_ZEIT); }

  public void setAtt_BEGINN_DAT_ZEIT(String value) throws ElementFormatException {
    // Only BEGINN_DAT_ZEIT is written here; BEGINN_DAT_FORMAT is not updated alongside it and must
    // be set through its own setter.
    _setAttribute(att_BEGINN_DAT_ZEIT, value);
  }

  public static final int getAttId_BEGINN_DAT_FORMAT() {
    return att_BEGINN_DAT_FORMAT;
  }

  /**
   * Returns the value of attribute BEGINN_DAT_FORMAT.
   */
  public String getAtt_BEGINN_DAT_FORMAT() { return _getAttribute(att_BEGINN_DAT_FORMAT); }

  public void setAtt_BEGINN_DAT_FORMAT(String value) throws ElementFormatException {
    _setAttribute(att_BEGINN_DAT_FORMAT, value);
  }

  public static final int getAttId_ENDE_DAT_ZEIT() {
    return att_ENDE_DAT_ZEIT;
  }

  /**
   * Returns the value of attribute ENDE_DAT_ZEIT.
   */
  public String getAtt_ENDE_DAT_ZEIT() { return _getAttribute(att_ENDE_DAT_ZEIT); }

  public void setAtt_ENDE_DAT_ZEIT(String value) throws ElementFormatException {
    _setAttribute(att_ENDE_DAT_ZEIT, value);
  }

  public static final int getAttId_ENDE_DAT_FORMAT() {
    return att_ENDE_DAT_FORMAT;
  }

  /**
   * Returns the value of attribute ENDE_DAT_FORMAT.
   */
  public String getAtt_ENDE_DAT_FORMAT() { return _getAttribute(att_ENDE_DAT_FORMAT); }

  public void setAtt_ENDE_DAT_FORMAT(String value) throws ElementFormatException {
    _setAttribute(att_ENDE_DAT_FORMAT, value);
  }

  public static final int getAttId_NETTO_BETRAG() {
    return att_NETTO_BETRAG;
  }

  /**
   * Returns the value of attribute NETTO_BETRAG.
   */
  public String getAtt_NETTO_BETRAG() { return _getAttribute(att_NETTO_BETRAG); }

  public void setAtt_NETTO_BETRAG(String value) throws ElementFormatException {
    // Stores the amount exactly as the given text under id 19.
    _setAttribute(att_NETTO_BETRAG, value);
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

  public static final int getAttId_REKLAMATIONSGRUND() {
    return att_REKLAMATIONSGRUND;
  }

  /**
   * Returns the value of attribute REKLAMATIONSGRUND.
   */
  public String getAtt_REKLAMATIONSGRUND() { return _getAttribute(att_REKLAMATIONSGRUND); }

  public void setAtt_REKLAMATIONSGRUND(String value) throws ElementFormatException {
    _setAttribute(att_REKLAMATIONSGRUND, value);
  }

  public static final int getAttId_REKLAMATIONSBESCHREIBUNG() {
    return att_REKLAMATIONSBESCHREIBUNG;
  }

  /**
   * Returns the value of attribute REKLAMATIONSBESCHREIBUNG.
   */
  public String getAtt_REKLAMATIONSBESCHREIBUNG() { return _getAttribute(att_REKLAMATIONSBESCHREIBUNG); }

  public void setAtt_REKLAMATIONSBESCHREIBUNG(String value) throws ElementFormatException {
    _setAttribute(att_REKLAMATIONSBESCHREIBUNG, value);
  }

  public static final int getAttId_ZIELADRESSE_URI() {
    return att_ZIELADRESSE_URI;
  }

  /**
   * Returns the value of attribute ZIELADRESSE_URI.
   */
  public String getAtt_ZIELADRESSE_URI() { return _getAttribute(att_ZIELADRESSE_URI); }

  public void setAtt_ZIELADRESSE_URI(String value) throws ElementFormatException {
    // Id 23; the URI is stored as plain text, and this class does not parse or validate it.
    _setAttribute(att_ZIELADRESSE_URI, value);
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

  public static final int getAttId_ABL_GRUND() {
    return att_ABL_GRUND;
  }

  /**
   * Returns the value of attribute ABL_GRUND.
   */
  public String getAtt_ABL_GRUND() { return _getAttribute(att_ABL_GRUND); }

  public void setAtt_ABL_GRUND(String value) throws ElementFormatException {
    _setAttribute(att_ABL_GRUND, value);
  }

  public static final int getAttId_PROFILGRUPPE() {
    return att_PROFILGRUPPE;
  }

  /**
   * Returns the value of attribute PROFILGRUPPE.
   */
  public String getAtt_PROFILGRUPPE() { return _getAttribute(att_PROFILGRUPPE); }

  public void setAtt_PROFILGRUPPE(String value) throws ElementFormatException {
    _setAttribute(att_PROFILGRUPPE, value);
  }

  public static final int getAttId_BILANZIERUNGSVERFAHREN() {
    return att_BILANZIERUNGSVERFAHREN;
  }

  /**
   * Returns the value of attribute BILANZIERUNGSVERFAHREN.
   */
  public String getAtt_BILANZIERUNGSVERFAHREN() { return _getAttribute(att_BILANZIERUNGSVERFAHREN); }

  public void setAtt_BILANZIERUNGSVERFAHREN(String value) throws ElementFormatException {
    _setAttribute(att_BILANZIERUNGSVERFAHREN, value);
  }

  public static final int getAttId_SCHWACHLAST_ZEITEN() {
    return att_SCHWACHLAST_ZEITEN;
  }

  /**
   * Returns the value of attribute SCHWACHLAST_ZEITEN.
   */
  public String getAtt_SCHWACHLAST_ZEITEN() { return _getAttribute(att_SCHWACHLAST_ZEITEN); }

  public void setAtt_SCHWACHLAST_ZEITEN(String value) throws ElementFormatException {
    _setAttribute(att_SCHWACHLAST_ZEITEN, value);
  }

  public static final int getAttId_SCHWACHLAST_FAEHIG() {
    return att_SCHWACHLAST_FAEHIG;
  }

  /**
   * Returns the value of attribute SCHWACHLAST_FAEHIG.
   */
  public String getAtt_SCHWACHLAST_FAEHIG() { return _getAttribute(att_SCHWACHLAST_FAEHIG); }

  public void setAtt_SCHWACHLAST_FAEHIG(String value) throws ElementFormatException {
    // Id 30; the value is text, so it is not converted to or checked as a boolean here.
    _setAttribute(att_SCHWACHLAST_FAEHIG, value);
  }

  public static final int getAttId_ZAEHLZEIT() {
    return att_ZAEHLZEIT;
  }

  /**
   * Returns the value of attribute ZAEHLZEIT.
   */
  public String getAtt_ZAEHLZEIT() { return _getAttribute(att_ZAEHLZEIT); }

  public void setAtt_ZAEHLZEIT(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLZEIT, value);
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

  public static final int getAttId_AENDERUNG_KONFIGURATION() {
    return att_AENDERUNG_KONFIGURATION;
  }

  /**
   * Returns the value of attribute AENDERUNG_KONFIGURATION.
   */
  public String getAtt_AENDERUNG_KONFIGURATION() { return _getAttribute(att_AENDERUNG_KONFIGURATION); }

  public void setAtt_AENDERUNG_KONFIGURATION(String value) throws ElementFormatException {
    _setAttribute(att_AENDERUNG_KONFIGURATION, value);
  }

  public static final int getAttId_WERTEGRANULARITAET() {
    return att_WERTEGRANULARITAET;
  }

  /**
   * Returns the value of attribute WERTEGRANULARITAET.
   */
  public String getAtt_WERTEGRANULARITAET() { return _getAttribute(att_WERTEGRANULARITAET); }

  public void setAtt_WERTEGRANULARITAET(String value) throws ElementFormatException {
    // Id 35 goes straight to _setAttribute.
    _setAttribute(att_WERTEGRANULARITAET, value);
  }

  public static final int getAttId_ZAEHLZEIT_CODE() {
    return att_ZAEHLZEIT_CODE;
  }

  /**
   * Returns the value of attribute ZAEHLZEIT_CODE.
   */
  public String getAtt_ZAEHLZEIT_CODE() { return _getAttribute(att_ZAEHLZEIT_CODE); }

  public void setAtt_ZAEHLZEIT_CODE(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLZEIT_CODE, value);
  }

  public static final int getAttId_VERWENDUNGSZWECK_LF() {
    return att_VERWENDUNGSZWECK_LF;
  }

  /**
   * Returns the value of attribute VERWENDUNGSZWECK_LF.
   */
  public String getAtt_VERWENDUNGSZWECK_LF() { return _getAttribute(att_VERWENDUNGSZWECK_LF); }

  public void setAtt_VERWENDUNGSZWECK_LF(String value) throws ElementFormatException {
    _setAttribute(att_VERWENDUNGSZWECK_LF, value);
  }

  public static final int getAttId_VERWENDUNGSZWECK_NB() {
    return att_VERWENDUNGSZWECK_NB;
  }

  /**
   * Returns the value of attribute VERWENDUNGSZWECK_NB.
   */
  public String getAtt_VERWENDUNGSZWECK_NB() { return _getAttribute(att_VERWENDUNGSZWECK_NB); }

  public void setAtt_VERWENDUNGSZWECK_NB(String value) throws ElementFormatException {
    _setAttribute(att_VERWENDUNGSZWECK_NB, value);
  }

  public static final int getAttId_VERWENDUNGSZWECK_UENB() {
    return att_VERWENDUNGSZWECK_UENB;
  }

  /**
   * Returns the value of attribute VERWENDUNGSZWECK_UENB.
   */
  public String getAtt_VERWENDUNGSZWECK_UENB() { return _getAttribute(att_VERWENDUNGSZWECK_UENB); }

  public void setAtt_VERWENDUNGSZWECK_UENB(String value) throws ElementFormatException {
    _setAttribute(att_VERWENDUNGSZWECK_UENB, value);
  }

  public static final int getAttId_VERBRAUCHSART() {
    return att_VERBRAUCHSART;
  }

  /**
   * Returns the value of attribute VERBRAUCHSART.
   */
  public String getAtt_VERBRAUCHSART() { return _getAttribute(att_VERBRAUCHSART); }

  public void setAtt_VERBRAUCHSART(String value) throws ElementFormatException {
    // Id 40, passed to _setAttribute like the others.
    _setAttribute(att_VERBRAUCHSART, value);
  }

  public static final int getAttId_UNTERBRECHBARKEIT() {
    return att_UNTERBRECHBARKEIT;
  }

  /**
   * Returns the value of attribute UNTERBRECHBARKEIT.
   */
  public String getAtt_UNTERBRECHBARKEIT() { return _getAttribute(att_UNTERBRECHBARKEIT); }

  public void setAtt_UNTERBRECHBARKEIT(String value) throws ElementFormatException {
    _setAttribute(att_UNTERBRECHBARKEIT, value);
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

  public static final int getAttId_MODUL_NETZENTGELTE() {
    return att_MODUL_NETZENTGELTE;
  }

  /**
   * Returns the value of attribute MODUL_NETZENTGELTE.
   */
  public String getAtt_MODUL_NETZENTGELTE() { return _getAttribute(att_MODUL_NETZENTGELTE); }

  public void setAtt_MODUL_NETZENTGELTE(String value) throws ElementFormatException {
    _setAttribute(att_MODUL_NETZENTGELTE, value);
  }

  public static final int getAttId_GERAETE_KONF() {
    return att_GERAETE_KONF;
  }

  /**
   * Returns the value of attribute GERAETE_KONF.
   */
  public String getAtt_GERAETE_KONF() { return _getAttribute(att_GERAETE_KONF); }

  public void setAtt_GERAETE_KONF(String value) throws ElementFormatException {
    _setAttribute(att_GERAETE_KONF, value);
  }

  public static final int getAttId_BER_PREIS() {
    return att_BER_PREIS;
  }

  /**
   * Returns the value of attribute BER_PREIS.
   */
  public String getAtt_BER_PREIS() { return _getAttribute(att_BER_PREIS); }

  public void setAtt_BER_PREIS(String value) throws ElementFormatException {
    // Id 45; like NETTO_BETRAG, the price is held as text.
    _setAttribute(att_BER_PREIS, value);
  }

  public static final int getAttId_REF_VERSION() {
    return att_REF_VERSION;
  }

  /**
   * Returns the value of attribute REF_VERSION.
   */
  public String getAtt_REF_VERSION() { return _getAttribute(att_REF_VERSION); }

  public void setAtt_REF_VERSION(String value) throws ElementFormatException {
    _setAttribute(att_REF_VERSION, value);
  }

  public static final int getAttId_ZAE_NUMMER() {
    return att_ZAE_NUMMER;
  }

  /**
   * Returns the value of attribute ZAE_NUMMER.
   */
  public String getAtt_ZAE_NUMMER() { return _getAttribute(att_ZAE_NUMMER); }

  public void setAtt_ZAE_NUMMER(String value) throws ElementFormatException {
    _setAttribute(att_ZAE_NUMMER, value);
  }

  public static final int getAttId_ANGEB_REF() {
    return att_ANGEB_REF;
  }

  /**
   * Returns the value of attribute ANGEB_REF.
   */
  public String getAtt_ANGEB_REF() { return _getAttribute(att_ANGEB_REF); }

  public void setAtt_ANGEB_REF(String value) throws ElementFormatException {
    _setAttribute(att_ANGEB_REF, value);
  }

  public static final int getAttId_ZPT() {
    return att_ZPT;
  }

  /**
   * Returns the value of attribute ZPT.
   */
  public String getAtt_ZPT() { return _getAttribute(att_ZPT); }

  public void setAtt_ZPT(String value) throws ElementFormatException {
    // Id 49 goes to _setAttribute without any conversion.
    _setAttribute(att_ZPT, value);
  }

  public static final int getAttId_BILANZKREIS() {
    return att_BILANZKREIS;
  }

  /**
   * Returns the value of attribute BILANZKREIS.
   */
  public String getAtt_BILANZKREIS() { return _getAttribute(att_BILANZKREIS); }

  public void setAtt_BILANZKREIS(String value) throws ElementFormatException {
    // Id 50, the last valid attribute index.
    _setAttribute(att_BILANZKREIS, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_SCHWELLWERTE() {
    // Returns 0, the index of the SCHWELLWERTE definition in elemDefs, for callers that work with
    // element ids.
    return elemId_SCHWELLWERTE;
  }

  /**
   * Adds a new child element of type SCHWELLWERTE and returns it.
   */
  public SCHWELLWERTE addElem_SCHWELLWERTE() {
    // Has _newSubElement create a child for id 0 and casts the result. If that call returned an
    // object of another class, the cast would throw ClassCastException.
    return (SCHWELLWERTE)_newSubElement(elemId_SCHWELLWERTE);
  }

  public void addElem_SCHWELLWERTE(SCHWELLWERTE elem) {
    // Adds a SCHWELLWERTE that the caller has already built under id 0. Unlike the no-argument
    // form it returns nothing, so the caller keeps the reference it passed in.
    addSubElement(elemId_SCHWELLWERTE, elem);
  }

  /**
   * Returns all SCHWELLWERTE sub elements; an empty array if there is none.
   */
  public SCHWELLWERTE[] getElems_SCHWELLWERTE() {
    // Fetches the id 0 children as a generic Element array.
    Element[] generic = _getSubElementArray(elemId_SCHWELLWERTE);
    // Builds a typed array of the same length. With no children both lengths are 0, and an empty
    // array is returned.
    SCHWELLWERTE[] ret = new SCHWELLWERTE[generic.length];
    // System.arraycopy checks each element's runtime type against SCHWELLWERTE and throws
    // ArrayStoreException on a mismatch. A direct cast of the Element[] would fail unless the
    // array had itself been created as SCHWELLWERTE[].
    System.arraycopy(generic, 0, ret, 0, ret.length);
    // The caller gets a fresh array, so reordering or replacing its slots does not affect the
    // children held by this element.
    return ret;
  }

  public int getCountSCHWELLWERTE() {
    // Counts only the id 0 children. The result can serve as the exclusive upper bound when
    // walking them with getSCHWELLWERTEAt.
    return getSubElementCount(elemId_SCHWELLWERTE);
  }

  public SCHWELLWERTE getSCHWELLWERTEAt(int index) {
    // The index counts only SCHWELLWERTE children, and the result is cast from Element the same
    // way as in addElem_SCHWELLWERTE.
    return (SCHWELLWERTE)_getSubElementAt(elemId_SCHWELLWERTE, index);
  }

  /**
   * Returns the value of the unique SCHWELLWERTE sub element, or null if it does not exist.
   */
  public String getValue_SCHWELLWERTE() throws XMLException {
    // Looks up the single id 0 child through _getSubElement; any XMLException it throws passes out
    // of this method.
    SCHWELLWERTE subElem = (SCHWELLWERTE)_getSubElement(elemId_SCHWELLWERTE);
    // Null when the child is missing; otherwise the result comes from that child's own getValue.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique SCHWELLWERTE sub element, or null if it does not exist.
   */
  public SCHWELLWERTE getSCHWELLWERTE() throws XMLException {
    // Same lookup as getValue_SCHWELLWERTE, but returns the element itself, or null when it is
    // absent.
    return (SCHWELLWERTE)_getSubElement(elemId_SCHWELLWERTE);
  }

  /**
   * Marks the sub element SCHWELLWERTE as pageable or not pageable (for all ORDERS_POS elements).
   */
  public static void setPageable_SCHWELLWERTE(boolean pageable) {
    // Rewrites the static pagedElementIds with id 0 added or removed through addInt and removeInt.
    // The array is shared by every ORDERS_POS, and getPagedElementIds reads the field on each
    // call, so the change reaches all instances, including ones already built.
    pagedElementIds = (pageable) ? addInt(elemId_SCHWELLWERTE, pagedElementIds)
        : removeInt(elemId_SCHWELLWERTE, pagedElementIds);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * The generic handler is used only when ecount_Handler is null. Both fields are transient, so
   * Java serialization skips them and they come back null after deserialization.
   */
  private transient ElementHandler handler = null;

  /**
   * Returns whichever handler is set. setElementHandler keeps at most one of the two fields
   * non-null, and ecount_Handler is checked first. After _elementComplete, both are null and this
   * returns null.
   */
  public ElementHandler getElementHandler() {
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // The runtime type chooses the field: an ECOUNT_Handler gets the typed callbacks, and any
    // other handler gets the generic ones. Null fails instanceof and lands in the else branch,
    // which clears both fields.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      // Clearing the other field keeps one handler active at most, so after a replacement the
      // previous handler stops receiving events.
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * Notifies the attribute callback. When an ECOUNT_Handler is set it gets the typed
   * handle_ORDERS_POS_Attributes, otherwise the generic handler gets handleElementAttributes, and
   * with no handler nothing happens. An XMLException from the handler propagates to the caller.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_ORDERS_POS_Attributes(this);
    } else if(handler != null) {
      // The generic path receives the element itself; reaching the typed accessors from there
      // needs an ORDERS_POS reference.
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Applies the same typed-or-generic choice as _attributesComplete, then clears both handler
   * fields.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_ORDERS_POS(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // Clearing follows the callback, so if the handler throws, these assignments are skipped and
    // the handler stays attached. Once cleared, a new element built with this one as parent
    // inherits no handler.
    handler = null;
  }

  /**
   * Static and shared by every ORDERS_POS. It starts null, and within this class only
   * setPageable_SCHWELLWERTE writes it.
   */
  private static int[] pagedElementIds = null;

  /**
   * Returns the live static array rather than a copy.
   */
  protected int[] getPagedElementIds() { return pagedElementIds; }
}
