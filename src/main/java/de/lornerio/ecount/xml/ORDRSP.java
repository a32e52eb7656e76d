/*
 * Models one ORDRSP node of an XML element tree, with fifty-four optional attributes and the child
 * types ORDRSP_NAD and ORDRSP_POS, built on the generic element support inherited from
 * Abstract_ECOUNT_Element. Three static tables drive it: attFormatters and attDefs are indexed by
 * the att_ constants, elemDefs by the elemId_ constants, and the protected getters hand these
 * tables to the superclass. Each typed accessor passes its constant index to an inherited helper
 * such as _getAttribute, _setAttribute or _newSubElement and casts the result. A handler copied
 * from the parent at construction receives the attribute and element events and is dropped once
 * the element is complete. Which child ids are pageable is static state shared by all ORDRSP
 * instances.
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
 * Represents the XML element ORDRSP with the attributes ID, PRUEF_IDENTIFIKATOR, REF_TRANSAKTION,
 * MEDIENART, VERSION, UNH_REF, BGM_TYPE, BGM_REF, DOC_DATE, EXEC_DATE, VERSCH_ABL_TERMIN,
 * BEHEBUNGS_ZP, VERSCH_ABL_TERMIN_ZS, ABO, LEIST_BESCHR, LIEFERRICHTUNG, AUFTR_NR, REF_NACHRICHT,
 * REF_DATE, ANTW_KAT, ANTW_EBD, HINWEIS, SENDER_ID, SENDER_ID_TYP, ANSP_NAME, ANSP_TEL, ANSP_TEL2,
 * ANSP_MOB, ANSP_FAX, ANSP_MAIL, EMPFAENGER_ID, EMPFAENGER_ID_TYP, BIL_GEB, LS_ORTSTEIL,
 * LS_STRASSE, LS_HAUSNR, LS_HAUSNR2, LS_ORT, LS_PLZ, LS_LAND, LS_ZPT, MST_STRASSE, MST_HAUSNR,
 * MST_HAUSNR2, MST_ORT, MST_PLZ, MST_LAND, MST_ORTSTEIL, REF_WHRG, NETTO_SUMME, MINDESTBETRAG,
 * HOECHSTBETRAG, BMP_ID, BMP_TYP and the sub elements ORDRSP_NAD, ORDRSP_POS.
 */
public class ORDRSP extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * Fixed version id for Java serialization of this class; the two handler fields near the end are
   * transient and are left out of the serialized form.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ORDRSP";

  /**
   * Reported to the superclass through getContentType; an ORDRSP is declared to hold only child
   * elements.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  /**
   * There is no formatter for text content, in keeping with the element-only content type;
   * getContentFormatter returns this null.
   */
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ID = 0;
  /**
   * Each att_ number is paired with an attName_ string, and the number must equal that attribute's
   * position in both attFormatters and attDefs; a mismatch would make an accessor read or write
   * another attribute's slot.
   */
  public static final String attName_ID = "ID";
  public static final int att_PRUEF_IDENTIFIKATOR = 1;
  public static final String attName_PRUEF_IDENTIFIKATOR = "PRUEF_IDENTIFIKATOR";
  public static final int att_REF_TRANSAKTION = 2;
  public static final String attName_REF_TRANSAKTION = "REF_TRANSAKTION";
  public static final int att_MEDIENART = 3;
  public static final String attName_MEDIENART = "MEDIENART";
  public static final int att_VERSION = 4;
  public static final String attName_VERSION = "VERSION";
  public static final int att_UNH_REF = 5;
  public static final String attName_UNH_REF = "UNH_REF";
  public static final int att_BGM_TYPE = 6;
  public static final String attName_BGM_TYPE = "BGM_TYPE";
  public static final int att_BGM_REF = 7;
  public static final String attName_BGM_REF = "BGM_REF";
  /**
   * Attributes whose names end in _DATE, like DOC_DATE, are registered with the text formatter
   * below, so this class handles them as strings only and offers no Date or numeric accessor for
   * them.
   */
  public static final int att_DOC_DATE = 8;
  public static final String attName_DOC_DATE = "DOC_DATE";
  public static final int att_EXEC_DATE = 9;
  public static final String attName_EXEC_DATE = "EXEC_DATE";
  public static final int att_VERSCH_ABL_TERMIN = 10;
  public static final String attName_VERSCH_ABL_TERMIN = "VERSCH_ABL_TERMIN";
  public static final int att_BEHEBUNGS_ZP = 11;
  public static final String attName_BEHEBUNGS_ZP = "BEHEBUNGS_ZP";
  public static final int att_VERSCH_ABL_TERMIN_ZS = 12;
  public static final String attName_VERSCH_ABL_TERMIN_ZS = "VERSCH_ABL_TERMIN_ZS";
  public static final int att_ABO = 13;
  public static final String attName_ABO = "ABO";
  public static final int att_LEIST_BESCHR = 14;
  public static final String attName_LEIST_BESCHR = "LEIST_BESCHR";
  public static final int att_LIEFERRICHTUNG = 15;
  public static final String attName_LIEFERRICHTUNG = "LIEFERRICHTUNG";
  public static final int att_AUFTR_NR = 16;
  public static final String attName_AUFTR_NR = "AUFTR_NR";
  public static final int att_REF_NACHRICHT = 17;
  public static final String attName_REF_NACHRICHT = "REF_NACHRICHT";
  public static final int att_REF_DATE = 18;
  public static final String attName_REF_DATE = "REF_DATE";
  public static final int att_ANTW_KAT = 19;
  public static final String attName_ANTW_KAT = "ANTW_KAT";
  public static final int att_ANTW_EBD = 20;
  public static final String attName_ANTW_EBD = "ANTW_EBD";
  public static final int att_HINWEIS = 21;
  public static final String attName_HINWEIS = "HINWEIS";
  public static final int att_SENDER_ID = 22;
  public static final String attName_SENDER_ID = "SENDER_ID";
  public static final int att_SENDER_ID_TYP = 23;
  public static final String attName_SENDER_ID_TYP = "SENDER_ID_TYP";
  public static final int att_ANSP_NAME = 24;
  public static final String attName_ANSP_NAME = "ANSP_NAME";
  public static final int att_ANSP_TEL = 25;
  public static final String attName_ANSP_TEL = "ANSP_TEL";
  public static final int att_ANSP_TEL2 = 26;
  public static final String attName_ANSP_TEL2 = "ANSP_TEL2";
  public static final int att_ANSP_MOB = 27;
  public static final String attName_ANSP_MOB = "ANSP_MOB";
  public static final int att_ANSP_FAX = 28;
  public static final String attName_ANSP_FAX = "ANSP_FAX";
  public static final int att_ANSP_MAIL = 29;
  public static final String attName_ANSP_MAIL = "ANSP_MAIL";
  public static final int att_EMPFAENGER_ID = 30;
  public static final String attName_EMPFAENGER_ID = "EMPFAENGER_ID";
  public static final int att_EMPFAENGER_ID_TYP = 31;
  public static final String attName_EMPFAENGER_ID_TYP = "EMPFAENGER_ID_TYP";
  public static final int att_BIL_GEB = 32;
  public static final String attName_BIL_GEB = "BIL_GEB";
  public static final int att_LS_ORTSTEIL = 33;
  public static final String attName_LS_ORTSTEIL = "LS_ORTSTEIL";
  public static final int att_LS_STRASSE = 34;
  public static final String attName_LS_STRASSE = "LS_STRASSE";
  public static final int att_LS_HAUSNR = 35;
  public static final String attName_LS_HAUSNR = "LS_HAUSNR";
  public static final int att_LS_HAUSNR2 = 36;
  public static final String attName_LS_HAUSNR2 = "LS_HAUSNR2";
  public static final int att_LS_ORT = 37;
  public static final String attName_LS_ORT = "LS_ORT";
  public static final int att_LS_PLZ = 38;
  public static final String attName_LS_PLZ = "LS_PLZ";
  public static final int att_LS_LAND = 39;
  public static final String attName_LS_LAND = "LS_LAND";
  public static final int att_LS_ZPT = 40;
  public static final String attName_LS_ZPT = "LS_ZPT";
  public static final int att_MST_STRASSE = 41;
  public static final String attName_MST_STRASSE = "MST_STRASSE";
  public static final int att_MST_HAUSNR = 42;
  public static final String attName_MST_HAUSNR = "MST_HAUSNR";
  public static final int att_MST_HAUSNR2 = 43;
  public static final String attName_MST_HAUSNR2 = "MST_HAUSNR2";
  public static final int att_MST_ORT = 44;
  public static final String attName_MST_ORT = "MST_ORT";
  public static final int att_MST_PLZ = 45;
  public static final String attName_MST_PLZ = "MST_PLZ";
  public static final int att_MST_LAND = 46;
  public static final String attName_MST_LAND = "MST_LAND";
  public static final int att_MST_ORTSTEIL = 47;
  public static final String attName_MST_ORTSTEIL = "MST_ORTSTEIL";
  public static final int att_REF_WHRG = 48;
  public static final String attName_REF_WHRG = "REF_WHRG";
  /**
   * NETTO_SUMME, MINDESTBETRAG and HOECHSTBETRAG use the text formatter, unlike ID, so they get
   * only String accessors and no BigDecimal variant.
   */
  public static final int att_NETTO_SUMME = 49;
  public static final String attName_NETTO_SUMME = "NETTO_SUMME";
  public static final int att_MINDESTBETRAG = 50;
  public static final String attName_MINDESTBETRAG = "MINDESTBETRAG";
  public static final int att_HOECHSTBETRAG = 51;
  public static final String attName_HOECHSTBETRAG = "HOECHSTBETRAG";
  public static final int att_BMP_ID = 52;
  public static final String attName_BMP_ID = "BMP_ID";
  /**
   * 53 is the highest index, so attFormatters and attDefs each hold 54 entries; a new attribute
   * would take index 54 and a new last entry in both arrays.
   */
  public static final int att_BMP_TYP = 53;
  public static final String attName_BMP_TYP = "BMP_TYP";

  /**
   * One formatter per attribute in att_ order, with the trailing comment naming the attribute.
   * Only the entry at att_ID is the number formatter, and getAtt_ID$BigDecimal casts that entry to
   * INumericDataFormatter, so swapping it for a text formatter would make that method throw
   * ClassCastException. The array must stay declared before attDefs, which reads it by simple name
   * in its own static initializer; Java rejects such a forward reference at compile time.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.NUMBER_FORMATTER,// ID
    IDataFormatter.TEXT_FORMATTER,// PRUEF_IDENTIFIKATOR
    IDataFormatter.TEXT_FORMATTER,// REF_TRANSAKTION
    IDataFormatter.TEXT_FORMATTER,// MEDIENART
    IDataFormatter.TEXT_FORMATTER,// VERSION
    IDataFormatter.TEXT_FORMATTER,// UNH_REF
    IDataFormatter.TEXT_FORMATTER,// BGM_TYPE
    IDataFormatter.TEXT_FORMATTER,// BGM_REF
    IDataFormatter.TEXT_FORMATTER,// DOC_DATE
    IDataFormatter.TEXT_FORMATTER,// EXEC_DATE
    IDataFormatter.TEXT_FORMATTER,// VERSCH_ABL_TERMIN
    IDataFormatter.TEXT_FORMATTER,// BEHEBUNGS_ZP
    IDataFormatter.TEXT_FORMATTER,// VERSCH_ABL_TERMIN_ZS
    IDataFormatter.TEXT_FORMATTER,// ABO
    IDataFormatter.TEXT_FORMATTER,// LEIST_BESCHR
    IDataFormatter.TEXT_FORMATTER,// LIEFERRICHTUNG
    IDataFormatter.TEXT_FORMATTER,// AUFTR_NR
    IDataFormatter.TEXT_FORMATTER,// REF_NACHRICHT
    IDataFormatter.TEXT_FORMATTER,// REF_DATE
    IDataFormatter.TEXT_FORMATTER,// ANTW_KAT
    IDataFormatter.TEXT_FORMATTER,// ANTW_EBD
    IDataFormatter.TEXT_FORMATTER,// HINWEIS
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// ANSP_NAME
    IDataFormatter.TEXT_FORMATTER,// ANSP_TEL
    IDataFormatter.TEXT_FORMATTER,// ANSP_TEL2
    IDataFormatter.TEXT_FORMATTER,// ANSP_MOB
    IDataFormatter.TEXT_FORMATTER,// ANSP_FAX
    IDataFormatter.TEXT_FORMATTER,// ANSP_MAIL
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// BIL_GEB
    IDataFormatter.TEXT_FORMATTER,// LS_ORTSTEIL
    IDataFormatter.TEXT_FORMATTER,// LS_STRASSE
    IDataFormatter.TEXT_FORMATTER,// LS_HAUSNR
    IDataFormatter.TEXT_FORMATTER,// LS_HAUSNR2
    IDataFormatter.TEXT_FORMATTER,// LS_ORT
    IDataFormatter.TEXT_FORMATTER,// LS_PLZ
    IDataFormatter.TEXT_FORMATTER,// LS_LAND
    IDataFormatter.TEXT_FORMATTER,// LS_ZPT
    IDataFormatter.TEXT_FORMATTER,// MST_STRASSE
    IDataFormatter.TEXT_FORMATTER,// MST_HAUSNR
    IDataFormatter.TEXT_FORMATTER,// MST_HAUSNR2
    IDataFormatter.TEXT_FORMATTER,// MST_ORT
    IDataFormatter.TEXT_FORMATTER,// MST_PLZ
    IDataFormatter.TEXT_FORMATTER,// MST_LAND
    IDataFormatter.TEXT_FORMATTER,// MST_ORTSTEIL
    IDataFormatter.TEXT_FORMATTER,// REF_WHRG
    IDataFormatter.TEXT_FORMATTER,// NETTO_SUMME
    IDataFormatter.TEXT_FORMATTER,// MINDESTBETRAG
    IDataFormatter.TEXT_FORMATTER,// HOECHSTBETRAG
    IDataFormatter.TEXT_FORMATTER,// BMP_ID
    IDataFormatter.TEXT_FORMATTER,// BMP_TYP
  };

  /**
   * Declares every attribute as optional and binds it to its formatter by a literal index, so
   * array position, literal index and att_ constant must agree. Inserting an attribute anywhere
   * but at the end means shifting every later att_ constant, every later literal index here and
   * the matching formatter entry. getAttributeDefs returns this array itself to the superclass.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_PRUEF_IDENTIFIKATOR, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_REF_TRANSAKTION, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_MEDIENART, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_UNH_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_BGM_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_BGM_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_DOC_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_EXEC_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_VERSCH_ABL_TERMIN, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_BEHEBUNGS_ZP, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_VERSCH_ABL_TERMIN_ZS, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_ABO, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_LEIST_BESCHR, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_LIEFERRICHTUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_AUFTR_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_REF_NACHRICHT, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_REF_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_ANTW_KAT, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_ANTW_EBD, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
    new AttributeDefinition2(attName_HINWEIS, AttributeDefinition.USE_OPTIONAL, attFormatters[21]),
    new AttributeDefinition2(attName_SENDER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[22]),
    new AttributeDefinition2(attName_SENDER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[23]),
    new AttributeDefinition2(attName_ANSP_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[24]),
    new AttributeDefinition2(attName_ANSP_TEL, AttributeDefinition.USE_OPTIONAL, attFormatters[25]),
    new AttributeDefinition2(attName_ANSP_TEL2, AttributeDefinition.USE_OPTIONAL, attFormatters[26]),
    new AttributeDefinition2(attName_ANSP_MOB, AttributeDefinition.USE_OPTIONAL, attFormatters[27]),
    new AttributeDefinition2(attName_ANSP_FAX, AttributeDefinition.USE_OPTIONAL, attFormatters[28]),
    new AttributeDefinition2(attName_ANSP_MAIL, AttributeDefinition.USE_OPTIONAL, attFormatters[29]),
    new AttributeDefinition2(attName_EMPFAENGER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[30]),
    new AttributeDefinition2(attName_EMPFAENGER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[31]),
    new AttributeDefinition2(attName_BIL_GEB, AttributeDefinition.USE_OPTIONAL, attFormatters[32]),
    new AttributeDefinition2(attName_LS_ORTSTEIL, AttributeDefinition.USE_OPTIONAL, attFormatters[33]),
    new AttributeDefinition2(attName_LS_STRASSE, AttributeDefinition.USE_OPTIONAL, attFormatters[34]),
    new AttributeDefinition2(attName_LS_HAUSNR, AttributeDefinition.USE_OPTIONAL, attFormatters[35]),
    new AttributeDefinition2(attName_LS_HAUSNR2, AttributeDefinition.USE_OPTIONAL, attFormatters[36]),
    new AttributeDefinition2(attName_LS_ORT, AttributeDefinition.USE_OPTIONAL, attFormatters[37]),
    new AttributeDefinition2(attName_LS_PLZ, AttributeDefinition.USE_OPTIONAL, attFormatters[38]),
    new AttributeDefinition2(attName_LS_LAND, AttributeDefinition.USE_OPTIONAL, attFormatters[39]),
    new AttributeDefinition2(attName_LS_ZPT, AttributeDefinition.USE_OPTIONAL, attFormatters[40]),
    new AttributeDefinition2(attName_MST_STRASSE, AttributeDefinition.USE_OPTIONAL, attFormatters[41]),
    new AttributeDefinition2(attName_MST_HAUSNR, AttributeDefinition.USE_OPTIONAL, attFormatters[42]),
    new AttributeDefinition2(attName_MST_HAUSNR2, AttributeDefinition.USE_OPTIONAL, attFormatters[43]),
    new AttributeDefinition2(attName_MST_ORT, AttributeDefinition.USE_OPTIONAL, attFormatters[44]),
    new AttributeDefinition2(attName_MST_PLZ, AttributeDefinition.USE_OPTIONAL, attFormatters[45]),
    new AttributeDefinition2(attName_MST_LAND, AttributeDefinition.USE_OPTIONAL, attFormatters[46]),
    new AttributeDefinition2(attName_MST_ORTSTEIL, AttributeDefinition.USE_OPTIONAL, attFormatters[47]),
    new AttributeDefinition2(attName_REF_WHRG, AttributeDefinition.USE_OPTIONAL, attFormatters[48]),
    new AttributeDefinition2(attName_NETTO_SUMME, AttributeDefinition.USE_OPTIONAL, attFormatters[49]),
    new AttributeDefinition2(attName_MINDESTBETRAG, AttributeDefinition.USE_OPTIONAL, attFormatters[50]),
    new AttributeDefinition2(attName_HOECHSTBETRAG, AttributeDefinition.USE_OPTIONAL, attFormatters[51]),
    new AttributeDefinition2(attName_BMP_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[52]),
    new AttributeDefinition2(attName_BMP_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[53]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_ORDRSP_NAD = 0;
  /**
   * Index 1 of elemDefs; like elemId_ORDRSP_NAD it is passed to every inherited sub element helper
   * to select which child type is meant.
   */
  public static final int elemId_ORDRSP_POS = 1;

  /**
   * Position 0 defines ORDRSP_NAD and position 1 ORDRSP_POS, matching the elemId_ constants. The
   * sub element methods cast what they get back for id 0 to ORDRSP_NAD and for id 1 to ORDRSP_POS,
   * so the element type in each entry must match its position, or those casts throw
   * ClassCastException.
   */
  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("ORDRSP_NAD", 0, -1, ECOUNT_ElementType.ORDRSP_NAD),
    new ECOUNT_ElementDefinition("ORDRSP_POS", 0, -1, ECOUNT_ElementType.ORDRSP_POS),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ORDRSP() {
    // Delegates with a null parent, so the three-argument constructor gets no parent and no
    // element factory and copies no handler.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public ORDRSP(Element parent) {
    // The parent is cast to ECOUNT_Element here, so passing any other non-null Element fails with
    // ClassCastException before the superclass is reached; null passes the cast unchanged. The
    // factory is left null.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ORDRSP(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // Hands the parent, the fixed type ORDRSP and the possibly null factory to the superclass
    // before anything else, as Java requires of a super call.
    super(parent, ECOUNT_ElementType.ORDRSP, elemFactory);
    // The handler fields get their null initializers right after this super call returns and
    // before this body runs, so the handler copied here is kept. A parent without a handler leaves
    // both fields null, and then no attribute or element event is dispatched for this element.
    if(parent != null) {
      // Reads the parent's current handler; for a parent that is itself an ORDRSP this is its
      // ECOUNT_Handler if one is set, otherwise its generic handler.
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        // Going through setElementHandler puts the parent's handler into the ecount_Handler slot
        // or the generic slot, depending on its runtime type.
        setElementHandler(h);
      }
    }
  }

  /**
   * Returns myName, so the type name always equals the element name constant.
   */
  public String getTypeName() { return myName; }

  /**
   * These protected getters give the superclass the static definitions; all ORDRSP instances share
   * the same arrays and none are copied, so changing an entry of one array would change it for
   * every instance.
   */
  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  /**
   * elemDefs is returned as is; its positions are the elemId_ values used by every sub element
   * method.
   */
  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  /**
   * This is the same attFormatters array that attDefs was built from, so both views of an
   * attribute's formatter agree.
   */
  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_ID() {
    // Returns the constant itself; like each getAttId_ method it is static and final, so it needs
    // no instance and a subclass cannot hide it.
    return att_ID;
  }

  /**
   * Returns the value of attribute ID.
   */
  public String getAtt_ID() { return _getAttribute(att_ID); }

  /**
   * Stores the text through the inherited _setAttribute at index att_ID; the checked
   * ElementFormatException from it reaches the caller unchanged.
   */
  public void setAtt_ID(String value) throws ElementFormatException {
    _setAttribute(att_ID, value);
  }

  /**
   * Returns the value of attribute ID as BigDecimal, or null if it is not set.
   */
  public BigDecimal getAtt_ID$BigDecimal() {
    // Reads the raw stored value straight from the inherited attributeValues array at att_ID and
    // lets the formatter registered for ID turn it into a BigDecimal. The cast works only because
    // attFormatters[att_ID] is the number formatter.
    return ((INumericDataFormatter)attFormatters[att_ID]).getNumberValue(attributeValues[att_ID]);
  }

  public void setAtt_ID(BigDecimal value) {
    try {
      // Calls the BigDecimal overload of _setAttribute, so the value is handed over as a number
      // rather than as text.
      _setAttribute(att_ID, value);
    } catch (ElementFormatException e) {
      // Rewraps the checked exception as an XMLRuntimeException, so this overload declares no
      // checked exception, unlike the String setter for ID; callers that need to handle a format
      // failure must catch the runtime type.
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

  /**
   * Like every String setter for the text attributes, this passes its own index and the value to
   * _setAttribute, and a format failure reaches the caller as a checked ElementFormatException.
   */
  public void setAtt_PRUEF_IDENTIFIKATOR(String value) throws ElementFormatException {
    _setAttribute(att_PRUEF_IDENTIFIKATOR, value);
  }

  public static final int getAttId_REF_TRANSAKTION() {
    return att_REF_TRANSAKTION;
  }

  /**
   * Returns the value of attribute REF_TRANSAKTION.
   */
  public String getAtt_REF_TRANSAKTION() { return _getAttribute(att_REF_TRANSAKTION); }

  public void setAtt_REF_TRANSAKTION(String value) throws ElementFormatException {
    _setAttribute(att_REF_TRANSAKTION, value);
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

  public static final int getAttId_BGM_TYPE() {
    return att_BGM_TYPE;
  }

  /**
   * Returns the value of attribute BGM_TYPE.
   */
  public String getAtt_BGM_TYPE() { return _getAttribute(att_BGM_TYPE); }

  public void setAtt_BGM_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_BGM_TYPE, value);
  }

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
   * The value passes through the formatter at att_EXEC_DATE, which is the text formatter and not a
   * date-specific one.
   */
  public void setAtt_EXEC_DATE(String value) throws ElementFormatException {
    _setAttribute(att_EXEC_DATE, value);
  }

  public static final int getAttId_VERSCH_ABL_TERMIN() {
    return att_VERSCH_ABL_TERMIN;
  }

  /**
   * Returns the value of attribute VERSCH_ABL_TERMIN.
   */
  public String getAtt_VERSCH_ABL_TERMIN() { return _getAttribute(att_VERSCH_ABL_TERMIN); }

  public void setAtt_VERSCH_ABL_TERMIN(String value) throws ElementFormatException {
    _setAttribute(att_VERSCH_ABL_TERMIN, value);
  }

  public static final int getAttId_BEHEBUNGS_ZP() {
    return att_BEHEBUNGS_ZP;
  }

  /**
   * Returns the value of attribute BEHEBUNGS_ZP.
   */
  public String getAtt_BEHEBUNGS_ZP() { return _getAttribute(att_BEHEBUNGS_ZP); }

  public void setAtt_BEHEBUNGS_ZP(String value) throws ElementFormatException {
    _setAttribute(att_BEHEBUNGS_ZP, value);
  }

  public static final int getAttId_VERSCH_ABL_TERMIN_ZS() {
    return att_VERSCH_ABL_TERMIN_ZS;
  }

  /**
   * Returns the value of attribute VERSCH_ABL_TERMIN_ZS.
   */
  public String getAtt_VERSCH_ABL_TERMIN_ZS() { return _getAttribute(att_VERSCH_ABL_TERMIN_ZS); }

  public void setAtt_VERSCH_ABL_TERMIN_ZS(String value) throws ElementFormatException {
    _setAttribute(att_VERSCH_ABL_TERMIN_ZS, value);
  }

  public static final int getAttId_ABO() {
    return att_ABO;
  }

  /**
   * Returns the value of attribute ABO.
   */
  public String getAtt_ABO() { return _getAttribute(att_ABO); }

  public void setAtt_ABO(String value) throws ElementFormatException {
    _setAttribute(att_ABO, value);
  }

  public static final int getAttId_LEIST_BESCHR() {
    return att_LEIST_BESCHR;
  }

  /**
   * Returns the value of attribute LEIST_BESCHR.
   */
  public String getAtt_LEIST_BESCHR() { return _getAttribute(att_LEIST_BESCHR); }

  public void setAtt_LEIST_BESCHR(String value) throws ElementFormatException {
    _setAttribute(att_LEIST_BESCHR, value);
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

  public static final int getAttId_AUFTR_NR() {
    return att_AUFTR_NR;
  }

  /**
   * Returns the value of attribute AUFTR_NR.
   */
  public String getAtt_AUFTR_NR() { return _getAttribute(att_AUFTR_NR); }

  public void setAtt_AUFTR_NR(String value) throws ElementFormatException {
    _setAttribute(att_AUFTR_NR, value);
  }

  public static final int getAttId_REF_NACHRICHT() {
    return att_REF_NACHRICHT;
  }

  /**
   * Returns the value of attribute REF_NACHRICHT.
   */
  public String getAtt_REF_NACHRICHT() { return _getAttribute(att_REF_NACHRICHT); }

  public void setAtt_REF_NACHRICHT(String value) throws ElementFormatException {
    _setAttribute(att_REF_NACHRICHT, value);
  }

  public static final int getAttId_REF_DATE() {
    return att_REF_DATE;
  }

  /**
   * Returns the value of attribute REF_DATE.
   */
  public String getAtt_REF_DATE() { return _getAttribute(att_REF_DATE); }

  /**
   * REF_DATE is set as text through the text formatter at index 18; there is no Date overload for
   * it.
   */
  public void setAtt_REF_DATE(String value) throws ElementFormatException {
    _setAttribute(att_REF_DATE, value);
  }

  public static final int getAttId_ANTW_KAT() {
    return att_ANTW_KAT;
  }

  /**
   * Returns the value of attribute ANTW_KAT.
   */
  public String getAtt_ANTW_KAT() { return _getAttribute(att_ANTW_KAT); }

  public void setAtt_ANTW_KAT(String value) throws ElementFormatException {
    _setAttribute(att_ANTW_KAT, value);
  }

  public static final int getAttId_ANTW_EBD() {
    return att_ANTW_EBD;
  }

  /**
   * Returns the value of attribute ANTW_EBD.
   */
  public String getAtt_ANTW_EBD() { return _getAttribute(att_ANTW_EBD); }

  public void setAtt_ANTW_EBD(String value) throws ElementFormatException {
    _setAttribute(att_ANTW_EBD, value);
  }

  public static final int getAttId_HINWEIS() {
    return att_HINWEIS;
  }

  /**
   * Returns the value of attribute HINWEIS.
   */
  public String getAtt_HINWEIS() { return _getAttribute(att_HINWEIS); }

  public void setAtt_HINWEIS(String value) throws ElementFormatException {
    _setAttribute(att_HINWEIS, value);
  }

  public static final int getAttId_SENDER_ID() {
    return att_SENDER_ID;
  }

  /**
   * Returns the value of attribute SENDER_ID.
   */
  public String getAtt_SENDER_ID() { return _getAttribute(att_SENDER_ID); }

  /**
   * SENDER_ID and SENDER_ID_TYP are independent attributes; this setter writes only index 22 and
   * neither touches nor checks the type attribute at index 23.
   */
  public void setAtt_SENDER_ID(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ID, value);
  }

  public static final int getAttId_SENDER_ID_TYP() {
    return att_SENDER_ID_TYP;
  }

  /**
   * Returns the value of attribute SENDER_ID_TYP.
   */
  public String getAtt_SENDER_ID_TYP() { return _getAttribute(att_SENDER_ID_TYP); }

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

  public void setAtt_ANSP_TEL2(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_TEL2, value);
  }

  public static final int getAttId_ANSP_MOB() {
    return att_ANSP_MOB;
  }

  /**
   * Returns the value of attribute ANSP_MOB.
   */
  public String getAtt_ANSP_MOB() { return _getAttribute(att_ANSP_MOB); }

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

  public void setAtt_ANSP_MAIL(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_MAIL, value);
  }

  public static final int getAttId_EMPFAENGER_ID() {
    return att_EMPFAENGER_ID;
  }

  /**
   * Returns the value of attribute EMPFAENGER_ID.
   */
  public String getAtt_EMPFAENGER_ID() { return _getAttribute(att_EMPFAENGER_ID); }

  /**
   * As with the sender pair, EMPFAENGER_ID at index 30 is set apart from EMPFAENGER_ID_TYP at
   * index 31, with nothing here keeping the two consistent.
   */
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

  /**
   * Each LS_ and MST_ address part is its own attribute slot; setting one part neither fills nor
   * clears the other parts of its group.
   */
  public static final int getAttId_LS_ORTSTEIL() {
    return att_LS_ORTSTEIL;
  }

  /**
   * Returns the value of attribute LS_ORTSTEIL.
   */
  public String getAtt_LS_ORTSTEIL() { return _getAttribute(att_LS_ORTSTEIL); }

  public void setAtt_LS_ORTSTEIL(String value) throws ElementFormatException {
    _setAttribute(att_LS_ORTSTEIL, value);
  }

  public static final int getAttId_LS_STRASSE() {
    return att_LS_STRASSE;
  }

  /**
   * Returns the value of attribute LS_STRASSE.
   */
  public String getAtt_LS_STRASSE() { return _getAttribute(att_LS_STRASSE); }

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

  public void setAtt_LS_HAUSNR2(String value) throws ElementFormatException {
    _setAttribute(att_LS_HAUSNR2, value);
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

  public static final int getAttId_LS_LAND() {
    return att_LS_LAND;
  }

  /**
   * Returns the value of attribute LS_LAND.
   */
  public String getAtt_LS_LAND() { return _getAttribute(att_LS_LAND); }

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

  public void setAtt_LS_ZPT(String value) throws ElementFormatException {
    _setAttribute(att_LS_ZPT, value);
  }

  public static final int getAttId_MST_STRASSE() {
    return att_MST_STRASSE;
  }

  /**
   * Returns the value of attribute MST_STRASSE.
   */
  public String getAtt_MST_STRASSE() { return _getAttribute(att_MST_STRASSE); }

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

  public void setAtt_MST_HAUSNR2(String value) throws ElementFormatException {
    _setAttribute(att_MST_HAUSNR2, value);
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
    _setAttribute(att_MST_LAND, value);
  }

  public static final int getAttId_MST_ORTSTEIL() {
    return att_MST_ORTSTEIL;
  }

  /**
   * Returns the value of attribute MST_ORTSTEIL.
   */
  public String getAtt_MST_ORTSTEIL() { return _getAttribute(att_MST_ORTSTEIL); }

  public void setAtt_MST_ORTSTEIL(String value) throws ElementFormatException {
    _setAttribute(att_MST_ORTSTEIL, value);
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

  public static final int getAttId_NETTO_SUMME() {
    return att_NETTO_SUMME;
  }

  /**
   * Returns the value of attribute NETTO_SUMME.
   */
  public String getAtt_NETTO_SUMME() { return _getAttribute(att_NETTO_SUMME); }

  /**
   * NETTO_SUMME takes only a String here; a caller holding a BigDecimal must turn it into text
   * first, since there is no numeric overload as there is for ID.
   */
  public void setAtt_NETTO_SUMME(String value) throws ElementFormatException {
    _setAttribute(att_NETTO_SUMME, value);
  }

  public static final int getAttId_MINDESTBETRAG() {
    return att_MINDESTBETRAG;
  }

  /**
   * Returns the value of attribute MINDESTBETRAG.
   */
  public String getAtt_MINDESTBETRAG() { return _getAttribute(att_MINDESTBETRAG); }

  public void setAtt_MINDESTBETRAG(String value) throws ElementFormatException {
    _setAttribute(att_MINDESTBETRAG, value);
  }

  public static final int getAttId_HOECHSTBETRAG() {
    return att_HOECHSTBETRAG;
  }

  /**
   * Returns the value of attribute HOECHSTBETRAG.
   */
  public String getAtt_HOECHSTBETRAG() { return _getAttribute(att_HOECHSTBETRAG); }

  /**
   * Each amount setter writes only its own slot, so nothing here compares HOECHSTBETRAG with
   * MINDESTBETRAG.
   */
  public void setAtt_HOECHSTBETRAG(String value) throws ElementFormatException {
    _setAttribute(att_HOECHSTBETRAG, value);
  }

  public static final int getAttId_BMP_ID() {
    return att_BMP_ID;
  }

  /**
   * Returns the value of attribute BMP_ID.
   */
  public String getAtt_BMP_ID() { return _getAttribute(att_BMP_ID); }

  /**
   * BMP_ID at index 52 is text-formatted like the other attributes, even though ID itself is
   * numeric.
   */
  public void setAtt_BMP_ID(String value) throws ElementFormatException {
    _setAttribute(att_BMP_ID, value);
  }

  public static final int getAttId_BMP_TYP() {
    return att_BMP_TYP;
  }

  /**
   * Returns the value of attribute BMP_TYP.
   */
  public String getAtt_BMP_TYP() { return _getAttribute(att_BMP_TYP); }

  /**
   * BMP_TYP sits at index 53, the last entry of attDefs and attFormatters.
   */
  public void setAtt_BMP_TYP(String value) throws ElementFormatException {
    _setAttribute(att_BMP_TYP, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_ORDRSP_NAD() {
    // Returns index 0, the position of ORDRSP_NAD in elemDefs.
    return elemId_ORDRSP_NAD;
  }

  /**
   * Adds a new child element of type ORDRSP_NAD and returns it.
   */
  public ORDRSP_NAD addElem_ORDRSP_NAD() {
    // The inherited _newSubElement builds the child from the definition at elemId_ORDRSP_NAD; the
    // cast to ORDRSP_NAD depends on that definition naming the ORDRSP_NAD type.
    return (ORDRSP_NAD)_newSubElement(elemId_ORDRSP_NAD);
  }

  public void addElem_ORDRSP_NAD(ORDRSP_NAD elem) {
    // Adds an existing instance under id 0; the parameter type keeps any other element class from
    // being stored under this id through this method.
    addSubElement(elemId_ORDRSP_NAD, elem);
  }

  /**
   * Returns all ORDRSP_NAD sub elements; an empty array if there is none.
   */
  public ORDRSP_NAD[] getElems_ORDRSP_NAD() {
    // The generic Element array cannot simply be cast to ORDRSP_NAD[], because an array cast
    // checks the array's runtime type, so the entries are copied into a new array of the right
    // type.
    Element[] generic = _getSubElementArray(elemId_ORDRSP_NAD);
    ORDRSP_NAD[] ret = new ORDRSP_NAD[generic.length];
    // System.arraycopy checks each element as it copies and throws ArrayStoreException if one is
    // not an ORDRSP_NAD. For example, three NAD children give a generic array of length 3 and a
    // new ORDRSP_NAD array of length 3 holding the same three objects, not copies of them.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountORDRSP_NAD() {
    // Asks the superclass for the number of children stored under id 0.
    return getSubElementCount(elemId_ORDRSP_NAD);
  }

  public ORDRSP_NAD getORDRSP_NADAt(int index) {
    // Fetches the child at the given position under id 0 and casts it to ORDRSP_NAD.
    return (ORDRSP_NAD)_getSubElementAt(elemId_ORDRSP_NAD, index);
  }

  /**
   * Returns the value of the unique ORDRSP_NAD sub element, or null if it does not exist.
   */
  public String getValue_ORDRSP_NAD() throws XMLException {
    ORDRSP_NAD subElem = (ORDRSP_NAD)_getSubElement(elemId_ORDRSP_NAD);
    // The null test avoids calling getValue on a missing child; any XMLException from the lookup
    // is passed on to the caller.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ORDRSP_NAD sub element, or null if it does not exist.
   */
  public ORDRSP_NAD getORDRSP_NAD() throws XMLException {
    // Takes no index, unlike getORDRSP_NADAt, and declares the checked XMLException that the
    // inherited _getSubElement lookup may raise.
    return (ORDRSP_NAD)_getSubElement(elemId_ORDRSP_NAD);
  }

  /**
   * Marks the sub element ORDRSP_NAD as pageable or not pageable (for all ORDRSP elements).
   */
  public static void setPageable_ORDRSP_NAD(boolean pageable) {
    // Replaces the static pagedElementIds with the array returned by addInt or removeInt, called
    // with id 0, instead of editing the old array in place; getPagedElementIds returns the new
    // array from then on.
    pagedElementIds = (pageable) ? addInt(elemId_ORDRSP_NAD, pagedElementIds)
        : removeInt(elemId_ORDRSP_NAD, pagedElementIds);
  }

  public static final int getElemId_ORDRSP_POS() {
    // Returns index 1; each ORDRSP_POS method below mirrors its ORDRSP_NAD counterpart with this
    // id.
    return elemId_ORDRSP_POS;
  }

  /**
   * Adds a new child element of type ORDRSP_POS and returns it.
   */
  public ORDRSP_POS addElem_ORDRSP_POS() {
    // The cast to ORDRSP_POS depends on elemDefs entry 1 naming the ORDRSP_POS type.
    return (ORDRSP_POS)_newSubElement(elemId_ORDRSP_POS);
  }

  public void addElem_ORDRSP_POS(ORDRSP_POS elem) {
    // Adds a caller-built ORDRSP_POS under id 1, the counterpart of
    // addElem_ORDRSP_NAD(ORDRSP_NAD).
    addSubElement(elemId_ORDRSP_POS, elem);
  }

  /**
   * Returns all ORDRSP_POS sub elements; an empty array if there is none.
   */
  public ORDRSP_POS[] getElems_ORDRSP_POS() {
    // Copied element by element into a new ORDRSP_POS array for the same reason as in
    // getElems_ORDRSP_NAD.
    Element[] generic = _getSubElementArray(elemId_ORDRSP_POS);
    ORDRSP_POS[] ret = new ORDRSP_POS[generic.length];
    // Like the ORDRSP_NAD copy, this throws ArrayStoreException for any stored child under id 1
    // that is not an ORDRSP_POS.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountORDRSP_POS() {
    // Number of children stored under id 1, read from the superclass.
    return getSubElementCount(elemId_ORDRSP_POS);
  }

  public ORDRSP_POS getORDRSP_POSAt(int index) {
    // Position-based fetch under id 1, cast to ORDRSP_POS.
    return (ORDRSP_POS)_getSubElementAt(elemId_ORDRSP_POS, index);
  }

  /**
   * Returns the value of the unique ORDRSP_POS sub element, or null if it does not exist.
   */
  public String getValue_ORDRSP_POS() throws XMLException {
    ORDRSP_POS subElem = (ORDRSP_POS)_getSubElement(elemId_ORDRSP_POS);
    // Guards against a missing child before calling getValue, as the ORDRSP_NAD variant does.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ORDRSP_POS sub element, or null if it does not exist.
   */
  public ORDRSP_POS getORDRSP_POS() throws XMLException {
    // Single-child lookup under id 1; the checked XMLException from _getSubElement is passed on.
    return (ORDRSP_POS)_getSubElement(elemId_ORDRSP_POS);
  }

  /**
   * Marks the sub element ORDRSP_POS as pageable or not pageable (for all ORDRSP elements).
   */
  public static void setPageable_ORDRSP_POS(boolean pageable) {
    // Same static replacement as for ORDRSP_NAD, with id 1, so the paging setting of both child
    // types lives in one shared array.
    pagedElementIds = (pageable) ? addInt(elemId_ORDRSP_POS, pagedElementIds)
        : removeInt(elemId_ORDRSP_POS, pagedElementIds);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * At most one of ecount_Handler and handler is non-null at any time, because setElementHandler
   * clears the other slot and _elementComplete clears both. Both are transient, so a deserialized
   * element has neither and sends no events until a handler is set again.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // Prefers the ECOUNT_Handler slot and so returns whichever handler was set last, or null. For
    // example, after setElementHandler(h) with a plain ElementHandler h, ecount_Handler is null
    // and h is returned.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // Sorts the handler by runtime type: an ECOUNT_Handler goes to ecount_Handler and clears
    // handler, any other handler goes to handler and clears ecount_Handler. A null argument fails
    // the instanceof test and so clears both slots.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * Dispatches the attribute event to at most one target: the ORDRSP-specific callback of an
   * ECOUNT_Handler, else the generic handleElementAttributes, else nothing. An XMLException from
   * the callback is passed to the caller.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      // handle_ORDRSP_Attributes receives this element typed as ORDRSP, so the handler can use the
      // typed accessors without a cast.
      ecount_Handler.handle_ORDRSP_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Same two-way dispatch as _attributesComplete, with handle_ORDRSP or handleElement; afterwards
   * both slots are cleared, so a second call dispatches nothing.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_ORDRSP(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // If the callback throws, these clearing lines are skipped and both slots keep their handlers.
    // Once they are cleared, getElementHandler returns null, so an ORDRSP constructed afterwards
    // with this element as parent copies no handler.
    handler = null;
  }

  /**
   * Static, so one array of pageable child ids is shared by all ORDRSP instances; it starts as
   * null and is changed only by the two setPageable_ methods.
   */
  private static int[] pagedElementIds = null;

  /**
   * Hands out the shared static array itself, not a copy, so it is null until a setPageable_
   * method has assigned it.
   */
  protected int[] getPagedElementIds() { return pagedElementIds; }
}
