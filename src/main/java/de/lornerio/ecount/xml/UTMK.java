/*
 * Models one UTMK element: its text content and 25 optional attributes are described by static
 * tables. Each attribute's constant id picks the same position in attFormatters and attDefs, and
 * the typed getters and setters pass that id to the inherited _getAttribute and _setAttribute. The
 * constructors link the element to a parent and copy the parent's handler. Events then go out in
 * two steps: _attributesComplete sends the attributes event, and _elementComplete sends the
 * element event and then drops both handler references.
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
 * Represents the XML element UTMK with the attributes HAUSNR, KD_NR_LIEFERANT,
 * KD_NR_LIEFERANT_ALT, LAND, NAME1, NAME2, NAME3, NAME4, NAME5, NAME_TYP, ORT, ORTSTEIL, PLZ,
 * POSTFACH, RFF_MALO_ANSCHRIFT, RFF_MP, STRASSE, TYP_ANSCHRIFT, TYP_KUNDE, VERT1, VERT2, VERT3,
 * VERT4, VERT5, VERT_TYP.
 */
public class UTMK extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * The handler fields below are transient. They are not written when an element is serialized,
   * and after it is read back they are null, so a restored element has no handler until
   * setElementHandler is called again.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "UTMK";

  /**
   * TEXT_ONLY, together with the empty elemDefs table, gives an element that carries text but
   * declares no child elements; getContentFormatter hands out the text formatter for that content.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_HAUSNR = 0;
  /**
   * Ids run from 0 (HAUSNR) to 24 (VERT_TYP) with no gaps, in the same order as both tables below.
   * Adding or moving an attribute means renumbering the ids that follow and keeping the formatter
   * and definition entries at the matching index.
   */
  public static final String attName_HAUSNR = "HAUSNR";
  public static final int att_KD_NR_LIEFERANT = 1;
  public static final String attName_KD_NR_LIEFERANT = "KD_NR_LIEFERANT";
  public static final int att_KD_NR_LIEFERANT_ALT = 2;
  public static final String attName_KD_NR_LIEFERANT_ALT = "KD_NR_LIEFERANT_ALT";
  public static final int att_LAND = 3;
  public static final String attName_LAND = "LAND";
  public static final int att_NAME1 = 4;
  public static final String attName_NAME1 = "NAME1";
  public static final int att_NAME2 = 5;
  public static final String attName_NAME2 = "NAME2";
  public static final int att_NAME3 = 6;
  public static final String attName_NAME3 = "NAME3";
  public static final int att_NAME4 = 7;
  public static final String attName_NAME4 = "NAME4";
  public static final int att_NAME5 = 8;
  public static final String attName_NAME5 = "NAME5";
  public static final int att_NAME_TYP = 9;
  public static final String attName_NAME_TYP = "NAME_TYP";
  public static final int att_ORT = 10;
  public static final String attName_ORT = "ORT";
  public static final int att_ORTSTEIL = 11;
  public static final String attName_ORTSTEIL = "ORTSTEIL";
  public static final int att_PLZ = 12;
  public static final String attName_PLZ = "PLZ";
  public static final int att_POSTFACH = 13;
  public static final String attName_POSTFACH = "POSTFACH";
  /**
   * As a worked case, att_RFF_MALO_ANSCHRIFT = 14 selects attDefs[14], which is built from
   * attName_RFF_MALO_ANSCHRIFT and attFormatters[14].
   */
  public static final int att_RFF_MALO_ANSCHRIFT = 14;
  public static final String attName_RFF_MALO_ANSCHRIFT = "RFF_MALO_ANSCHRIFT";
  public static final int att_RFF_MP = 15;
  public static final String attName_RFF_MP = "RFF_MP";
  public static final int att_STRASSE = 16;
  public static final String attName_STRASSE = "STRASSE";
  public static final int att_TYP_ANSCHRIFT = 17;
  public static final String attName_TYP_ANSCHRIFT = "TYP_ANSCHRIFT";
  public static final int att_TYP_KUNDE = 18;
  public static final String attName_TYP_KUNDE = "TYP_KUNDE";
  public static final int att_VERT1 = 19;
  public static final String attName_VERT1 = "VERT1";
  public static final int att_VERT2 = 20;
  public static final String attName_VERT2 = "VERT2";
  public static final int att_VERT3 = 21;
  public static final String attName_VERT3 = "VERT3";
  public static final int att_VERT4 = 22;
  public static final String attName_VERT4 = "VERT4";
  public static final int att_VERT5 = 23;
  public static final String attName_VERT5 = "VERT5";
  public static final int att_VERT_TYP = 24;
  public static final String attName_VERT_TYP = "VERT_TYP";

  /**
   * Every attribute uses the plain text formatter. The trailing comments name the attribute at
   * each index, and this order must match the att_ ids because attDefs reads its formatters by
   * index.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// HAUSNR
    IDataFormatter.TEXT_FORMATTER,// KD_NR_LIEFERANT
    IDataFormatter.TEXT_FORMATTER,// KD_NR_LIEFERANT_ALT
    IDataFormatter.TEXT_FORMATTER,// LAND
    IDataFormatter.TEXT_FORMATTER,// NAME1
    IDataFormatter.TEXT_FORMATTER,// NAME2
    IDataFormatter.TEXT_FORMATTER,// NAME3
    IDataFormatter.TEXT_FORMATTER,// NAME4
    IDataFormatter.TEXT_FORMATTER,// NAME5
    IDataFormatter.TEXT_FORMATTER,// NAME_TYP
    IDataFormatter.TEXT_FORMATTER,// ORT
    IDataFormatter.TEXT_FORMATTER,// ORTSTEIL
    IDataFormatter.TEXT_FORMATTER,// PLZ
    IDataFormatter.TEXT_FORMATTER,// POSTFACH
    IDataFormatter.TEXT_FORMATTER,// RFF_MALO_ANSCHRIFT
    IDataFormatter.TEXT_FORMATTER,// RFF_MP
    IDataFormatter.TEXT_FORMATTER,// STRASSE
    IDataFormatter.TEXT_FORMATTER,// TYP_ANSCHRIFT
    IDataFormatter.TEXT_FORMATTER,// TYP_KUNDE
    IDataFormatter.TEXT_FORMATTER,// VERT1
    IDataFormatter.TEXT_FORMATTER,// VERT2
    IDataFormatter.TEXT_FORMATTER,// VERT3
    IDataFormatter.TEXT_FORMATTER,// VERT4
    IDataFormatter.TEXT_FORMATTER,// VERT5
    IDataFormatter.TEXT_FORMATTER,// VERT_TYP
  };

  /**
   * Java initialises static fields in textual order, and these entries read attFormatters by
   * index, so attFormatters must stay declared above this table. Every one of the 25 entries is
   * USE_OPTIONAL, so no attribute is required.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_HAUSNR, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_KD_NR_LIEFERANT, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_KD_NR_LIEFERANT_ALT, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_LAND, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_NAME1, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_NAME2, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_NAME3, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_NAME4, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_NAME5, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_NAME_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_ORT, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_ORTSTEIL, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_PLZ, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_POSTFACH, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_RFF_MALO_ANSCHRIFT, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_RFF_MP, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_STRASSE, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_TYP_ANSCHRIFT, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_TYP_KUNDE, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_VERT1, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_VERT2, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
    new AttributeDefinition2(attName_VERT3, AttributeDefinition.USE_OPTIONAL, attFormatters[21]),
    new AttributeDefinition2(attName_VERT4, AttributeDefinition.USE_OPTIONAL, attFormatters[22]),
    new AttributeDefinition2(attName_VERT5, AttributeDefinition.USE_OPTIONAL, attFormatters[23]),
    new AttributeDefinition2(attName_VERT_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[24]),
  };

  /**
   * Left empty, so UTMK has no child element definitions.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public UTMK() {
    // Passes a null parent down the chain, which ends in the three-argument constructor with both
    // the parent and the factory null.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public UTMK(Element parent) {
    // The cast throws ClassCastException for a parent that is not an ECOUNT_Element; null passes
    // the cast and arrives with a null element factory.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public UTMK(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // The handler copy below must follow super because the instance field initializers, which set
    // both handler fields to null, run only after super returns; a handler stored earlier would be
    // reset.
    super(parent, ECOUNT_ElementType.UTMK, elemFactory);
    if(parent != null) {
      // Only a non-null parent handler is copied, and it goes through setElementHandler, so it
      // lands in the same field as a direct call would place it. A parent without a handler leaves
      // this element with none.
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
   * This method and the other table getters return the shared static arrays themselves, so writing
   * into a returned array would change the tables for every UTMK instance.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_HAUSNR() {
    // Returns 0, which lets static code address HAUSNR in the attribute tables without an
    // instance.
    return att_HAUSNR;
  }

  /**
   * Returns the value of attribute HAUSNR.
   */
  public String getAtt_HAUSNR() { return _getAttribute(att_HAUSNR); }

  /**
   * The value goes unchanged to _setAttribute with id 0; any ElementFormatException comes from
   * that call.
   */
  public void setAtt_HAUSNR(String value) throws ElementFormatException {
    _setAttribute(att_HAUSNR, value);
  }

  public static final int getAttId_KD_NR_LIEFERANT() {
    return att_KD_NR_LIEFERANT;
  }

  /**
   * Returns the value of attribute KD_NR_LIEFERANT.
   */
  public String getAtt_KD_NR_LIEFERANT() { return _getAttribute(att_KD_NR_LIEFERANT); }

  public void setAtt_KD_NR_LIEFERANT(String value) throws ElementFormatException {
    _setAttribute(att_KD_NR_LIEFERANT, value);
  }

  public static final int getAttId_KD_NR_LIEFERANT_ALT() {
    return att_KD_NR_LIEFERANT_ALT;
  }

  /**
   * Returns the value of attribute KD_NR_LIEFERANT_ALT.
   */
  public String getAtt_KD_NR_LIEFERANT_ALT() { return _getAttribute(att_KD_NR_LIEFERANT_ALT); }

  public void setAtt_KD_NR_LIEFERANT_ALT(String value) throws ElementFormatException {
    _setAttribute(att_KD_NR_LIEFERANT_ALT, value);
  }

  public static final int getAttId_LAND() {
    return att_LAND;
  }

  /**
   * Returns the value of attribute LAND.
   */
  public String getAtt_LAND() { return _getAttribute(att_LAND); }

  /**
   * LAND has id 3, so it reads and writes slot 3 of the attribute tables.
   */
  public void setAtt_LAND(String value) throws ElementFormatException {
    _setAttribute(att_LAND, value);
  }

  public static final int getAttId_NAME1() {
    return att_NAME1;
  }

  /**
   * Returns the value of attribute NAME1.
   */
  public String getAtt_NAME1() { return _getAttribute(att_NAME1); }

  public void setAtt_NAME1(String value) throws ElementFormatException {
    _setAttribute(att_NAME1, value);
  }

  public static final int getAttId_NAME2() {
    return att_NAME2;
  }

  /**
   * Returns the value of attribute NAME2.
   */
  public String getAtt_NAME2() { return _getAttribute(att_NAME2); }

  public void setAtt_NAME2(String value) throws ElementFormatException {
    _setAttribute(att_NAME2, value);
  }

  public static final int getAttId_NAME3() {
    return att_NAME3;
  }

  /**
   * Returns the value of attribute NAME3.
   */
  public String getAtt_NAME3() { return _getAttribute(att_NAME3); }

  public void setAtt_NAME3(String value) throws ElementFormatException {
    _setAttribute(att_NAME3, value);
  }

  public static final int getAttId_NAME4() {
    return att_NAME4;
  }

  /**
   * Returns the value of attribute NAME4.
   */
  public String getAtt_NAME4() { return _getAttribute(att_NAME4); }

  public void setAtt_NAME4(String value) throws ElementFormatException {
    _setAttribute(att_NAME4, value);
  }

  public static final int getAttId_NAME5() {
    return att_NAME5;
  }

  /**
   * Returns the value of attribute NAME5.
   */
  public String getAtt_NAME5() { return _getAttribute(att_NAME5); }

  /**
   * NAME5 has id 8, the last of the five NAME slots (ids 4 to 8) and directly before NAME_TYP at
   * 9.
   */
  public void setAtt_NAME5(String value) throws ElementFormatException {
    _setAttribute(att_NAME5, value);
  }

  public static final int getAttId_NAME_TYP() {
    return att_NAME_TYP;
  }

  /**
   * Returns the value of attribute NAME_TYP.
   */
  public String getAtt_NAME_TYP() { return _getAttribute(att_NAME_TYP); }

  public void setAtt_NAME_TYP(String value) throws ElementFormatException {
    _setAttribute(att_NAME_TYP, value);
  }

  public static final int getAttId_ORT() {
    return att_ORT;
  }

  /**
   * Returns the value of attribute ORT.
   */
  public String getAtt_ORT() { return _getAttribute(att_ORT); }

  public void setAtt_ORT(String value) throws ElementFormatException {
    _setAttribute(att_ORT, value);
  }

  public static final int getAttId_ORTSTEIL() {
    return att_ORTSTEIL;
  }

  /**
   * Returns the value of attribute ORTSTEIL.
   */
  public String getAtt_ORTSTEIL() { return _getAttribute(att_ORTSTEIL); }

  public void setAtt_ORTSTEIL(String value) throws ElementFormatException {
    _setAttribute(att_ORTSTEIL, value);
  }

  public static final int getAttId_PLZ() {
    return att_PLZ;
  }

  /**
   * Returns the value of attribute PLZ.
   */
  public String getAtt_PLZ() { return _getAttribute(att_PLZ); }

  /**
   * PLZ uses id 12, placed between ORTSTEIL at 11 and POSTFACH at 13 in both tables.
   */
  public void setAtt_PLZ(String value) throws ElementFormatException {
    _setAttribute(att_PLZ, value);
  }

  public static final int getAttId_POSTFACH() {
    return att_POSTFACH;
  }

  /**
   * Returns the value of attribute POSTFACH.
   */
  public String getAtt_POSTFACH() { return _getAttribute(att_POSTFACH); }

  public void setAtt_POSTFACH(String value) throws ElementFormatException {
    _setAttribute(att_POSTFACH, value);
  }

  public static final int getAttId_RFF_MALO_ANSCHRIFT() {
    return att_RFF_MALO_ANSCHRIFT;
  }

  /**
   * Returns the value of attribute RFF_MALO_ANSCHRIFT.
   */
  public String getAtt_RFF_MALO_ANSCHRIFT() { return _getAttribute(att_RFF_MALO_ANSCHRIFT); }

  public void setAtt_RFF_MALO_ANSCHRIFT(String value) throws ElementFormatException {
    _setAttribute(att_RFF_MALO_ANSCHRIFT, value);
  }

  public static final int getAttId_RFF_MP() {
    return att_RFF_MP;
  }

  /**
   * Returns the value of attribute RFF_MP.
   */
  public String getAtt_RFF_MP() { return _getAttribute(att_RFF_MP); }

  public void setAtt_RFF_MP(String value) throws ElementFormatException {
    _setAttribute(att_RFF_MP, value);
  }

  public static final int getAttId_STRASSE() {
    return att_STRASSE;
  }

  /**
   * Returns the value of attribute STRASSE.
   */
  public String getAtt_STRASSE() { return _getAttribute(att_STRASSE); }

  /**
   * STRASSE uses id 16; as with every setter here, the string is passed through unchanged with its
   * id.
   */
  public void setAtt_STRASSE(String value) throws ElementFormatException {
    _setAttribute(att_STRASSE, value);
  }

  public static final int getAttId_TYP_ANSCHRIFT() {
    return att_TYP_ANSCHRIFT;
  }

  /**
   * Returns the value of attribute TYP_ANSCHRIFT.
   */
  public String getAtt_TYP_ANSCHRIFT() { return _getAttribute(att_TYP_ANSCHRIFT); }

  public void setAtt_TYP_ANSCHRIFT(String value) throws ElementFormatException {
    _setAttribute(att_TYP_ANSCHRIFT, value);
  }

  public static final int getAttId_TYP_KUNDE() {
    return att_TYP_KUNDE;
  }

  /**
   * Returns the value of attribute TYP_KUNDE.
   */
  public String getAtt_TYP_KUNDE() { return _getAttribute(att_TYP_KUNDE); }

  public void setAtt_TYP_KUNDE(String value) throws ElementFormatException {
    _setAttribute(att_TYP_KUNDE, value);
  }

  public static final int getAttId_VERT1() {
    return att_VERT1;
  }

  /**
   * Returns the value of attribute VERT1.
   */
  public String getAtt_VERT1() { return _getAttribute(att_VERT1); }

  /**
   * VERT1 starts the five VERT slots (ids 19 to 23), which are followed by VERT_TYP at 24.
   */
  public void setAtt_VERT1(String value) throws ElementFormatException {
    _setAttribute(att_VERT1, value);
  }

  public static final int getAttId_VERT2() {
    return att_VERT2;
  }

  /**
   * Returns the value of attribute VERT2.
   */
  public String getAtt_VERT2() { return _getAttribute(att_VERT2); }

  public void setAtt_VERT2(String value) throws ElementFormatException {
    _setAttribute(att_VERT2, value);
  }

  public static final int getAttId_VERT3() {
    return att_VERT3;
  }

  /**
   * Returns the value of attribute VERT3.
   */
  public String getAtt_VERT3() { return _getAttribute(att_VERT3); }

  public void setAtt_VERT3(String value) throws ElementFormatException {
    _setAttribute(att_VERT3, value);
  }

  public static final int getAttId_VERT4() {
    return att_VERT4;
  }

  /**
   * Returns the value of attribute VERT4.
   */
  public String getAtt_VERT4() { return _getAttribute(att_VERT4); }

  public void setAtt_VERT4(String value) throws ElementFormatException {
    _setAttribute(att_VERT4, value);
  }

  public static final int getAttId_VERT5() {
    return att_VERT5;
  }

  /**
   * Returns the value of attribute VERT5.
   */
  public String getAtt_VERT5() { return _getAttribute(att_VERT5); }

  public void setAtt_VERT5(String value) throws ElementFormatException {
    _setAttribute(att_VERT5, value);
  }

  public static final int getAttId_VERT_TYP() {
    return att_VERT_TYP;
  }

  /**
   * Returns the value of attribute VERT_TYP.
   */
  public String getAtt_VERT_TYP() { return _getAttribute(att_VERT_TYP); }

  /**
   * VERT_TYP has id 24, the last index of the 25-entry tables; a new attribute appended at the end
   * would take id 25.
   */
  public void setAtt_VERT_TYP(String value) throws ElementFormatException {
    _setAttribute(att_VERT_TYP, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * At most one of the two fields is non-null, because setElementHandler clears the other one each
   * time it stores a handler.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // The ECOUNT_Handler field is checked first; the result is null when neither field is set, for
    // example after _elementComplete has run.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // For a null argument, instanceof is false, so the else branch runs and sets both fields to
    // null, which removes any handler.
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
      // An ECOUNT_Handler gets the UTMK-specific callback with the typed element, while a generic
      // handler gets handleElementAttributes; with no handler set, nothing is sent.
      ecount_Handler.handle_UTMK_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * If the handler throws XMLException, the exception propagates before the clearing lines run, so
   * both references are kept.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      // The handler is chosen the same way as for the attributes event: the typed handle_UTMK
      // callback is preferred over the generic handleElement.
      ecount_Handler.handle_UTMK(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // Together with the line above, this leaves both fields null, so a second call sends nothing
    // and getElementHandler returns null.
    handler = null;
  }

  /**
   * The field is private and is not assigned anywhere in this class, so getPagedElementIds returns
   * null for every UTMK.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
