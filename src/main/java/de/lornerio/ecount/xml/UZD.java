/*
 * Models one UZD XML element whose content is text only, with fifteen optional text attributes and
 * no child element definitions. Static tables of attribute ids, names, formatters and definitions
 * are handed to the base class through the protected getters, and each typed accessor passes its
 * fixed id to the base class's _getAttribute or _setAttribute. A handler is either inherited from
 * the parent at construction or set later with setElementHandler. _attributesComplete and
 * _elementComplete forward to that handler, so it must be in place before those hooks run. After
 * _elementComplete the handler references are cleared, and later events reach no handler.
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
 * Represents the XML element UZD with the attributes TYP, AENDERUNG_ZEIT, AENDERUNG_DATUM,
 * REGISTER, ZAEHLZEIT, CODE_SCHALTZEIT, CODE_LKD, SCHALTHANDLUNG, HAEUFIGKEIT, UEBERMITTELBARKEIT,
 * LEISTUNGSMAXIMA, BESTELLBARKEIT, DEFINITIONSTYP, DEFINITIONSTYP_BESCHREIBUNG, SCHWELLWERT_OBEN.
 */
public class UZD extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "UZD";

  /**
   * Content is declared as text only and is handled with the plain text formatter; getContentType
   * and getContentFormatter expose these to the base class.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_TYP = 0;
  /**
   * Each attribute's id is its position in both attFormatters and attDefs, so ids, names and array
   * order must stay in step. For example, att_CODE_LKD = 6 reaches attFormatters[6] and
   * attDefs[6], whose definition is named CODE_LKD.
   */
  public static final String attName_TYP = "TYP";
  public static final int att_AENDERUNG_ZEIT = 1;
  public static final String attName_AENDERUNG_ZEIT = "AENDERUNG_ZEIT";
  public static final int att_AENDERUNG_DATUM = 2;
  public static final String attName_AENDERUNG_DATUM = "AENDERUNG_DATUM";
  public static final int att_REGISTER = 3;
  public static final String attName_REGISTER = "REGISTER";
  public static final int att_ZAEHLZEIT = 4;
  public static final String attName_ZAEHLZEIT = "ZAEHLZEIT";
  public static final int att_CODE_SCHALTZEIT = 5;
  public static final String attName_CODE_SCHALTZEIT = "CODE_SCHALTZEIT";
  public static final int att_CODE_LKD = 6;
  public static final String attName_CODE_LKD = "CODE_LKD";
  public static final int att_SCHALTHANDLUNG = 7;
  public static final String attName_SCHALTHANDLUNG = "SCHALTHANDLUNG";
  public static final int att_HAEUFIGKEIT = 8;
  public static final String attName_HAEUFIGKEIT = "HAEUFIGKEIT";
  public static final int att_UEBERMITTELBARKEIT = 9;
  public static final String attName_UEBERMITTELBARKEIT = "UEBERMITTELBARKEIT";
  public static final int att_LEISTUNGSMAXIMA = 10;
  public static final String attName_LEISTUNGSMAXIMA = "LEISTUNGSMAXIMA";
  public static final int att_BESTELLBARKEIT = 11;
  public static final String attName_BESTELLBARKEIT = "BESTELLBARKEIT";
  public static final int att_DEFINITIONSTYP = 12;
  public static final String attName_DEFINITIONSTYP = "DEFINITIONSTYP";
  public static final int att_DEFINITIONSTYP_BESCHREIBUNG = 13;
  public static final String attName_DEFINITIONSTYP_BESCHREIBUNG = "DEFINITIONSTYP_BESCHREIBUNG";
  public static final int att_SCHWELLWERT_OBEN = 14;
  public static final String attName_SCHWELLWERT_OBEN = "SCHWELLWERT_OBEN";

  /**
   * Formatters are listed in id order, and every entry is the text formatter, so all attribute
   * values are handled as plain strings.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// TYP
    IDataFormatter.TEXT_FORMATTER,// AENDERUNG_ZEIT
    IDataFormatter.TEXT_FORMATTER,// AENDERUNG_DATUM
    IDataFormatter.TEXT_FORMATTER,// REGISTER
    IDataFormatter.TEXT_FORMATTER,// ZAEHLZEIT
    IDataFormatter.TEXT_FORMATTER,// CODE_SCHALTZEIT
    IDataFormatter.TEXT_FORMATTER,// CODE_LKD
    IDataFormatter.TEXT_FORMATTER,// SCHALTHANDLUNG
    IDataFormatter.TEXT_FORMATTER,// HAEUFIGKEIT
    IDataFormatter.TEXT_FORMATTER,// UEBERMITTELBARKEIT
    IDataFormatter.TEXT_FORMATTER,// LEISTUNGSMAXIMA
    IDataFormatter.TEXT_FORMATTER,// BESTELLBARKEIT
    IDataFormatter.TEXT_FORMATTER,// DEFINITIONSTYP
    IDataFormatter.TEXT_FORMATTER,// DEFINITIONSTYP_BESCHREIBUNG
    IDataFormatter.TEXT_FORMATTER,// SCHWELLWERT_OBEN
  };

  /**
   * Entry i pairs the name for id i with attFormatters[i], and every attribute is optional. Static
   * fields initialize in textual order, so attFormatters must stay declared above this array;
   * otherwise indexing it here would hit a null array and throw a NullPointerException during
   * class initialization.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_AENDERUNG_ZEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_AENDERUNG_DATUM, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_REGISTER, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_ZAEHLZEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_CODE_SCHALTZEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_CODE_LKD, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_SCHALTHANDLUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_HAEUFIGKEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_UEBERMITTELBARKEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_LEISTUNGSMAXIMA, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_BESTELLBARKEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_DEFINITIONSTYP, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_DEFINITIONSTYP_BESCHREIBUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_SCHWELLWERT_OBEN, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
  };

  /**
   * The empty array means no child element types are defined for UZD.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public UZD() {
    // Delegates with a null parent; the next constructor then also passes a null element factory.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public UZD(Element parent) {
    // The cast throws ClassCastException for a parent that is not an ECOUNT_Element, while a null
    // parent passes through. The element factory is always null on this path.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public UZD(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // The base class receives the UZD element type so it can identify this element.
    super(parent, ECOUNT_ElementType.UZD, elemFactory);
    // Inheriting the parent's handler makes this element's events reach the same target as its
    // parent's. With a null parent, or a parent without a handler, both handler fields stay null
    // and no events are dispatched.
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

  /**
   * These getters return the shared static arrays themselves rather than copies, so a change to an
   * array through them would affect every UZD instance.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_TYP() {
    // The static id getters return the same index that the matching typed accessors pass to
    // _getAttribute and _setAttribute, so generic code can address an attribute by id.
    return att_TYP;
  }

  /**
   * Returns the value of attribute TYP.
   */
  public String getAtt_TYP() { return _getAttribute(att_TYP); }

  /**
   * The id selects the definition and formatter at index 0; any ElementFormatException comes from
   * _setAttribute.
   */
  public void setAtt_TYP(String value) throws ElementFormatException {
    _setAttribute(att_TYP, value);
  }

  public static final int getAttId_AENDERUNG_ZEIT() {
    return att_AENDERUNG_ZEIT;
  }

  /**
   * Returns the value of attribute AENDERUNG_ZEIT.
   */
  public String getAtt_AENDERUNG_ZEIT() { return _getAttribute(att_AENDERUNG_ZEIT); }

  public void setAtt_AENDERUNG_ZEIT(String value) throws ElementFormatException {
    _setAttribute(att_AENDERUNG_ZEIT, value);
  }

  public static final int getAttId_AENDERUNG_DATUM() {
    return att_AENDERUNG_DATUM;
  }

  /**
   * Returns the value of attribute AENDERUNG_DATUM.
   */
  public String getAtt_AENDERUNG_DATUM() { return _getAttribute(att_AENDERUNG_DATUM); }

  public void setAtt_AENDERUNG_DATUM(String value) throws ElementFormatException {
    _setAttribute(att_AENDERUNG_DATUM, value);
  }

  public static final int getAttId_REGISTER() {
    return att_REGISTER;
  }

  /**
   * Returns the value of attribute REGISTER.
   */
  public String getAtt_REGISTER() { return _getAttribute(att_REGISTER); }

  public void setAtt_REGISTER(String value) throws ElementFormatException {
    _setAttribute(att_REGISTER, value);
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

  public static final int getAttId_CODE_SCHALTZEIT() {
    return att_CODE_SCHALTZEIT;
  }

  /**
   * Returns the value of attribute CODE_SCHALTZEIT.
   */
  public String getAtt_CODE_SCHALTZEIT() { return _getAttribute(att_CODE_SCHALTZEIT); }

  public void setAtt_CODE_SCHALTZEIT(String value) throws ElementFormatException {
    _setAttribute(att_CODE_SCHALTZEIT, value);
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

  public static final int getAttId_SCHALTHANDLUNG() {
    return att_SCHALTHANDLUNG;
  }

  /**
   * Returns the value of attribute SCHALTHANDLUNG.
   */
  public String getAtt_SCHALTHANDLUNG() { return _getAttribute(att_SCHALTHANDLUNG); }

  public void setAtt_SCHALTHANDLUNG(String value) throws ElementFormatException {
    _setAttribute(att_SCHALTHANDLUNG, value);
  }

  public static final int getAttId_HAEUFIGKEIT() {
    return att_HAEUFIGKEIT;
  }

  /**
   * Returns the value of attribute HAEUFIGKEIT.
   */
  public String getAtt_HAEUFIGKEIT() { return _getAttribute(att_HAEUFIGKEIT); }

  public void setAtt_HAEUFIGKEIT(String value) throws ElementFormatException {
    _setAttribute(att_HAEUFIGKEIT, value);
  }

  public static final int getAttId_UEBERMITTELBARKEIT() {
    return att_UEBERMITTELBARKEIT;
  }

  /**
   * Returns the value of attribute UEBERMITTELBARKEIT.
   */
  public String getAtt_UEBERMITTELBARKEIT() { return _getAttribute(att_UEBERMITTELBARKEIT); }

  public void setAtt_UEBERMITTELBARKEIT(String value) throws ElementFormatException {
    _setAttribute(att_UEBERMITTELBARKEIT, value);
  }

  public static final int getAttId_LEISTUNGSMAXIMA() {
    return att_LEISTUNGSMAXIMA;
  }

  /**
   * Returns the value of attribute LEISTUNGSMAXIMA.
   */
  public String getAtt_LEISTUNGSMAXIMA() { return _getAttribute(att_LEISTUNGSMAXIMA); }

  public void setAtt_LEISTUNGSMAXIMA(String value) throws ElementFormatException {
    _setAttribute(att_LEISTUNGSMAXIMA, value);
  }

  public static final int getAttId_BESTELLBARKEIT() {
    return att_BESTELLBARKEIT;
  }

  /**
   * Returns the value of attribute BESTELLBARKEIT.
   */
  public String getAtt_BESTELLBARKEIT() { return _getAttribute(att_BESTELLBARKEIT); }

  public void setAtt_BESTELLBARKEIT(String value) throws ElementFormatException {
    _setAttribute(att_BESTELLBARKEIT, value);
  }

  public static final int getAttId_DEFINITIONSTYP() {
    return att_DEFINITIONSTYP;
  }

  /**
   * Returns the value of attribute DEFINITIONSTYP.
   */
  public String getAtt_DEFINITIONSTYP() { return _getAttribute(att_DEFINITIONSTYP); }

  public void setAtt_DEFINITIONSTYP(String value) throws ElementFormatException {
    _setAttribute(att_DEFINITIONSTYP, value);
  }

  public static final int getAttId_DEFINITIONSTYP_BESCHREIBUNG() {
    return att_DEFINITIONSTYP_BESCHREIBUNG;
  }

  /**
   * Returns the value of attribute DEFINITIONSTYP_BESCHREIBUNG.
   */
  public String getAtt_DEFINITIONSTYP_BESCHREIBUNG() { return _getAttribute(att_DEFINITIONSTYP_BESCHREIBUNG); }

  public void setAtt_DEFINITIONSTYP_BESCHREIBUNG(String value) throws ElementFormatException {
    _setAttribute(att_DEFINITIONSTYP_BESCHREIBUNG, value);
  }

  public static final int getAttId_SCHWELLWERT_OBEN() {
    return att_SCHWELLWERT_OBEN;
  }

  /**
   * Returns the value of attribute SCHWELLWERT_OBEN.
   */
  public String getAtt_SCHWELLWERT_OBEN() { return _getAttribute(att_SCHWELLWERT_OBEN); }

  /**
   * The last attribute id, 14, is also the last valid index into attDefs and attFormatters, which
   * hold fifteen entries.
   */
  public void setAtt_SCHWELLWERT_OBEN(String value) throws ElementFormatException {
    _setAttribute(att_SCHWELLWERT_OBEN, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * Both handler fields are transient, so a deserialized element holds no handler until
   * setElementHandler is called again.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // After setElementHandler at most one of the two fields is non-null, so this returns whichever
    // was set, or null if neither was.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // An ECOUNT_Handler is stored in its own field so the type-specific UZD callbacks can be used,
    // and the other field is cleared. Because instanceof is false for null, passing null clears
    // both fields.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    // An ECOUNT_Handler receives the UZD-specific attribute callback; otherwise a plain handler
    // receives the generic callback, and with no handler nothing happens.
    if(ecount_Handler != null) {
      ecount_Handler.handle_UZD_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Dispatch prefers the UZD-specific callback in the same way as the attribute hook. If the
   * handler throws an XMLException, the statements that clear the fields are skipped and both
   * references stay in place.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_UZD(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // Once both fields are cleared, a repeated call to either hook does nothing, and
    // getElementHandler returns null.
    handler = null;
  }

  /**
   * This field stays null because nothing in this class assigns it; getPagedElementIds therefore
   * reports no element ids to the base class.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
