/*
 * Models one VERBRAUCH XML element: a numeric content value plus sixteen optional text attributes,
 * and no child elements. Static tables map each attribute id to its name, formatter and
 * definition, and the protected getters hand those tables to the inherited base class, which reads
 * and writes the values through _getAttribute, _setAttribute and the inherited content field. A
 * handler is taken over from the parent at construction and receives two events, attributes
 * complete and element complete. After the element-complete event, both handler references are
 * cleared.
 */
package de.lornerio.ecount.dataimport.xml.ecountimport;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.AttributeDefinition2;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition2;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dataconverter.IDataFormatter;
import de.lornerio.xml.dtype.NullValueException;

import java.math.BigDecimal;

/**
 * Represents the XML element VERBRAUCH with the attributes ABLESEBELEGNR, ABLESEZEITPUNKT,
 * ABRECHNUNGSBELEGNUMMER, BIS, EDIS_KENNZ, EIGENTUMSNR, EINHEIT, FLAG, GERAETENR, GERAETETYP,
 * GRUND, MESSSTELLENHINWEIS, SOLLABLESUNGSTYP, TYP, VON, VORGANGSART.
 */
public class VERBRAUCH extends Abstract_ECOUNTIMPORT_Element implements ECOUNTIMPORT_Element {

  /**
   * Fixed serialization version; the two handler fields are transient, so a deserialized element
   * starts with no handler and fires no events.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "VERBRAUCH";

  /**
   * VALUE_ONLY with NUMBER_FORMATTER makes the element body a number, while every attribute below
   * is plain text.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.VALUE_ONLY;
  /**
   * The content accessors further down name IDataFormatter.NUMBER_FORMATTER directly rather than
   * this field, so changing the formatter here means changing those methods as well.
   */
  private static final IDataFormatter contentFormatter = IDataFormatter.NUMBER_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ABLESEBELEGNR = 0;
  public static final String attName_ABLESEBELEGNR = "ABLESEBELEGNR";
  /**
   * Ids run 0 to 15 without gaps, in the same order as attFormatters and attDefs; for example
   * att_GRUND = 10 selects attDefs[10], named "GRUND", which uses attFormatters[10]. Inserting an
   * attribute means renumbering every later id and both arrays.
   */
  public static final int att_ABLESEZEITPUNKT = 1;
  public static final String attName_ABLESEZEITPUNKT = "ABLESEZEITPUNKT";
  public static final int att_ABRECHNUNGSBELEGNUMMER = 2;
  public static final String attName_ABRECHNUNGSBELEGNUMMER = "ABRECHNUNGSBELEGNUMMER";
  public static final int att_BIS = 3;
  public static final String attName_BIS = "BIS";
  public static final int att_EDIS_KENNZ = 4;
  public static final String attName_EDIS_KENNZ = "EDIS_KENNZ";
  public static final int att_EIGENTUMSNR = 5;
  public static final String attName_EIGENTUMSNR = "EIGENTUMSNR";
  public static final int att_EINHEIT = 6;
  public static final String attName_EINHEIT = "EINHEIT";
  public static final int att_FLAG = 7;
  public static final String attName_FLAG = "FLAG";
  public static final int att_GERAETENR = 8;
  public static final String attName_GERAETENR = "GERAETENR";
  public static final int att_GERAETETYP = 9;
  public static final String attName_GERAETETYP = "GERAETETYP";
  public static final int att_GRUND = 10;
  public static final String attName_GRUND = "GRUND";
  public static final int att_MESSSTELLENHINWEIS = 11;
  public static final String attName_MESSSTELLENHINWEIS = "MESSSTELLENHINWEIS";
  public static final int att_SOLLABLESUNGSTYP = 12;
  public static final String attName_SOLLABLESUNGSTYP = "SOLLABLESUNGSTYP";
  public static final int att_TYP = 13;
  public static final String attName_TYP = "TYP";
  public static final int att_VON = 14;
  public static final String attName_VON = "VON";
  public static final int att_VORGANGSART = 15;
  public static final String attName_VORGANGSART = "VORGANGSART";

  /**
   * Must hold exactly one entry per attribute id, sixteen in all, at the index equal to that id.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ABLESEBELEGNR
    IDataFormatter.TEXT_FORMATTER,// ABLESEZEITPUNKT
    IDataFormatter.TEXT_FORMATTER,// ABRECHNUNGSBELEGNUMMER
    IDataFormatter.TEXT_FORMATTER,// BIS
    IDataFormatter.TEXT_FORMATTER,// EDIS_KENNZ
    IDataFormatter.TEXT_FORMATTER,// EIGENTUMSNR
    IDataFormatter.TEXT_FORMATTER,// EINHEIT
    IDataFormatter.TEXT_FORMATTER,// FLAG
    IDataFormatter.TEXT_FORMATTER,// GERAETENR
    IDataFormatter.TEXT_FORMATTER,// GERAETETYP
    IDataFormatter.TEXT_FORMATTER,// GRUND
    IDataFormatter.TEXT_FORMATTER,// MESSSTELLENHINWEIS
    IDataFormatter.TEXT_FORMATTER,// SOLLABLESUNGSTYP
    IDataFormatter.TEXT_FORMATTER,// TYP
    IDataFormatter.TEXT_FORMATTER,// VON
    IDataFormatter.TEXT_FORMATTER,// VORGANGSART
  };

  /**
   * Each definition takes its formatter from attFormatters at the same index, so reordering one
   * array without the other pairs names with the wrong formatter; every attribute is optional.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ABLESEBELEGNR, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ABLESEZEITPUNKT, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_ABRECHNUNGSBELEGNUMMER, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_BIS, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_EDIS_KENNZ, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_EIGENTUMSNR, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_EINHEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_FLAG, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_GERAETENR, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_GERAETETYP, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_GRUND, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_MESSSTELLENHINWEIS, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_SOLLABLESUNGSTYP, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_VON, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_VORGANGSART, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
  };

  /**
   * Empty, so no sub element ids exist and nothing can be paged.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public VERBRAUCH() {
    // Routes through the Element constructor, so every constructor ends in the three-argument one.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTIMPORT_Element or null.
   */
  public VERBRAUCH(Element parent) {
    // A non-null parent that is not an ECOUNTIMPORT_Element fails this cast with a
    // ClassCastException; null passes through and yields a root element without a factory.
    this((ECOUNTIMPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public VERBRAUCH(ECOUNTIMPORT_Element parent, ECOUNTIMPORT_ElementFactory elemFactory) {
    // Registers the element type with the base class before any handler is inherited.
    super(parent, ECOUNTIMPORT_ElementType.VERBRAUCH, elemFactory);
    // The handler is copied here, after super returns, because the field initializers for the two
    // handler fields run only after the super call. A handler set during super would be reset to
    // null by them.
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      // A parent without a handler leaves both fields null, so this element fires no events until
      // setElementHandler is called.
      if(h != null) {
        setElementHandler(h);
      }
    }
  }

  public String getTypeName() { return myName; }

  /**
   * The base class reads these hooks; the arrays returned below are the shared static fields
   * themselves, so modifying one changes it for every VERBRAUCH instance.
   */
  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Content ---

  /**
   * Returns the numeric content, or null if it is not set.
   */
  public BigDecimal getValue$BigDecimal() {
    // Converts the inherited content field through the number formatter on each call; nothing is
    // cached.
    return IDataFormatter.NUMBER_FORMATTER.getNumberValue(content);
  }

  /**
   * Returns a primitive double, so an absent value cannot come back as null; this variant declares
   * NullValueException instead.
   */
  public double getValue$Double() throws NullValueException {
    return IDataFormatter.NUMBER_FORMATTER.getDoubleValue(content);
  }

  public void setValue(BigDecimal value) {
    // Replaces the inherited content with the formatter's stored form of the BigDecimal, so the
    // getters above read back through the same formatter.
    content = IDataFormatter.NUMBER_FORMATTER.setNumberValue(value);
  }

  //--- Attributes ---

  public static final int getAttId_ABLESEBELEGNR() {
    // Static, so a caller can look up the id without an instance; it returns the same constant as
    // att_ABLESEBELEGNR.
    return att_ABLESEBELEGNR;
  }

  /**
   * Returns the value of attribute ABLESEBELEGNR.
   */
  public String getAtt_ABLESEBELEGNR() { return _getAttribute(att_ABLESEBELEGNR); }

  /**
   * Writes slot 0 through the inherited _setAttribute; the declared ElementFormatException comes
   * from that call.
   */
  public void setAtt_ABLESEBELEGNR(String value) throws ElementFormatException {
    _setAttribute(att_ABLESEBELEGNR, value);
  }

  public static final int getAttId_ABLESEZEITPUNKT() {
    return att_ABLESEZEITPUNKT;
  }

  /**
   * Returns the value of attribute ABLESEZEITPUNKT.
   */
  public String getAtt_ABLESEZEITPUNKT() { return _getAttribute(att_ABLESEZEITPUNKT); }

  public void setAtt_ABLESEZEITPUNKT(String value) throws ElementFormatException {
    _setAttribute(att_ABLESEZEITPUNKT, value);
  }

  public static final int getAttId_ABRECHNUNGSBELEGNUMMER() {
    return att_ABRECHNUNGSBELEGNUMMER;
  }

  /**
   * Returns the value of attribute ABRECHNUNGSBELEGNUMMER.
   */
  public String getAtt_ABRECHNUNGSBELEGNUMMER() { return _getAttribute(att_ABRECHNUNGSBELEGNUMMER); }

  public void setAtt_ABRECHNUNGSBELEGNUMMER(String value) throws ElementFormatException {
    _setAttribute(att_ABRECHNUNGSBELEGNUMMER, value);
  }

  public static final int getAttId_BIS() {
    return att_BIS;
  }

  /**
   * Returns the value of attribute BIS.
   */
  public String getAtt_BIS() { return _getAttribute(att_BIS); }

  public void setAtt_BIS(String value) throws ElementFormatException {
    _setAttribute(att_BIS, value);
  }

  public static final int getAttId_EDIS_KENNZ() {
    return att_EDIS_KENNZ;
  }

  /**
   * Returns the value of attribute EDIS_KENNZ.
   */
  public String getAtt_EDIS_KENNZ() { return _getAttribute(att_EDIS_KENNZ); }

  public void setAtt_EDIS_KENNZ(String value) throws ElementFormatException {
    _setAttribute(att_EDIS_KENNZ, value);
  }

  public static final int getAttId_EIGENTUMSNR() {
    return att_EIGENTUMSNR;
  }

  /**
   * Returns the value of attribute EIGENTUMSNR.
   */
  public String getAtt_EIGENTUMSNR() { return _getAttribute(att_EIGENTUMSNR); }

  public void setAtt_EIGENTUMSNR(String value) throws ElementFormatException {
    _setAttribute(att_EIGENTUMSNR, value);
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

  public static final int getAttId_FLAG() {
    return att_FLAG;
  }

  /**
   * Returns the value of attribute FLAG.
   */
  public String getAtt_FLAG() { return _getAttribute(att_FLAG); }

  public void setAtt_FLAG(String value) throws ElementFormatException {
    _setAttribute(att_FLAG, value);
  }

  public static final int getAttId_GERAETENR() {
    return att_GERAETENR;
  }

  /**
   * Returns the value of attribute GERAETENR.
   */
  public String getAtt_GERAETENR() { return _getAttribute(att_GERAETENR); }

  public void setAtt_GERAETENR(String value) throws ElementFormatException {
    _setAttribute(att_GERAETENR, value);
  }

  public static final int getAttId_GERAETETYP() {
    return att_GERAETETYP;
  }

  /**
   * Returns the value of attribute GERAETETYP.
   */
  public String getAtt_GERAETETYP() { return _getAttribute(att_GERAETETYP); }

  public void setAtt_GERAETETYP(String value) throws ElementFormatException {
    _setAttribute(att_GERAETETYP, value);
  }

  public static final int getAttId_GRUND() {
    return att_GRUND;
  }

  /**
   * Returns the value of attribute GRUND.
   */
  public String getAtt_GRUND() { return _getAttribute(att_GRUND); }

  public void setAtt_GRUND(String value) throws ElementFormatException {
    _setAttribute(att_GRUND, value);
  }

  public static final int getAttId_MESSSTELLENHINWEIS() {
    return att_MESSSTELLENHINWEIS;
  }

  /**
   * Returns the value of attribute MESSSTELLENHINWEIS.
   */
  public String getAtt_MESSSTELLENHINWEIS() { return _getAttribute(att_MESSSTELLENHINWEIS); }

  public void setAtt_MESSSTELLENHINWEIS(String value) throws ElementFormatException {
    _setAttribute(att_MESSSTELLENHINWEIS, value);
  }

  public static final int getAttId_SOLLABLESUNGSTYP() {
    return att_SOLLABLESUNGSTYP;
  }

  /**
   * Returns the value of attribute SOLLABLESUNGSTYP.
   */
  public String getAtt_SOLLABLESUNGSTYP() { return _getAttribute(att_SOLLABLESUNGSTYP); }

  public void setAtt_SOLLABLESUNGSTYP(String value) throws ElementFormatException {
    _setAttribute(att_SOLLABLESUNGSTYP, value);
  }

  public static final int getAttId_TYP() {
    return att_TYP;
  }

  /**
   * Returns the value of attribute TYP.
   */
  public String getAtt_TYP() { return _getAttribute(att_TYP); }

  public void setAtt_TYP(String value) throws ElementFormatException {
    _setAttribute(att_TYP, value);
  }

  public static final int getAttId_VON() {
    return att_VON;
  }

  /**
   * Returns the value of attribute VON.
   */
  public String getAtt_VON() { return _getAttribute(att_VON); }

  public void setAtt_VON(String value) throws ElementFormatException {
    _setAttribute(att_VON, value);
  }

  public static final int getAttId_VORGANGSART() {
    return att_VORGANGSART;
  }

  /**
   * Returns the value of attribute VORGANGSART.
   */
  public String getAtt_VORGANGSART() { return _getAttribute(att_VORGANGSART); }

  public void setAtt_VORGANGSART(String value) throws ElementFormatException {
    _setAttribute(att_VORGANGSART, value);
  }

  //--- Event targets ---

  private transient ECOUNTIMPORT_Handler ecountimport_Handler = null;
  /**
   * Only one of the two handler fields is set at a time: setElementHandler stores a handler in
   * exactly one field and nulls the other.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // Prefers the typed handler; after _elementComplete both fields are null, so this returns null
    // and child elements built afterwards inherit nothing.
    return (ecountimport_Handler != null) ? ecountimport_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // The instanceof test sends a typed handler to the specific handle_VERBRAUCH methods and any
    // other handler to the generic ones; passing null falls to the else branch and clears both
    // fields.
    if(handler instanceof ECOUNTIMPORT_Handler) {
      ecountimport_Handler = (ECOUNTIMPORT_Handler)handler;
      this.handler = null;
    } else {
      ecountimport_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    // At most one handler is notified: the typed one if present, otherwise the generic one,
    // otherwise nobody.
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_VERBRAUCH_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Delivers the final event, then drops both handler references.
   */
  protected void _elementComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_VERBRAUCH(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecountimport_Handler = null;
    handler = null;
  }

  /**
   * Static and shared by all VERBRAUCH instances; it stays null because the element defines no sub
   * elements that could be marked pageable.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
