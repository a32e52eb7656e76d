/*
 * Models one LINIE XML element: a text body plus eleven optional attributes, all handled as text
 * except PERIODE, which also has int accessors. The static id constants index attFormatters and
 * attDefs, which the base element class reads through the protected getters to format attribute
 * values. A new element takes over its parent's handler. When parsing reports the attributes and
 * then the complete element, either the typed LINIE callbacks or the generic handler methods are
 * invoked, after which both handler fields are cleared. No child elements are defined.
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

/**
 * Represents the XML element LINIE with the attributes BEZEICHNUNG, EDIS_KENNZ, EINHEIT,
 * EINHEITENTYP, KATEGORIE, LINIENTYP, WEB_BEZEICHNUNG, ZW_TYP, DATENQUELLE, ID, PERIODE.
 */
public class LINIE extends Abstract_ECOUNTIMPORT_Element implements ECOUNTIMPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "LINIE";

  /**
   * TEXT_ONLY with TEXT_FORMATTER keeps the element body as text, with no numeric conversion; this
   * class adds no content accessors of its own.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_BEZEICHNUNG = 0;
  public static final String attName_BEZEICHNUNG = "BEZEICHNUNG";
  public static final int att_EDIS_KENNZ = 1;
  public static final String attName_EDIS_KENNZ = "EDIS_KENNZ";
  public static final int att_EINHEIT = 2;
  public static final String attName_EINHEIT = "EINHEIT";
  public static final int att_EINHEITENTYP = 3;
  public static final String attName_EINHEITENTYP = "EINHEITENTYP";
  public static final int att_KATEGORIE = 4;
  public static final String attName_KATEGORIE = "KATEGORIE";
  public static final int att_LINIENTYP = 5;
  public static final String attName_LINIENTYP = "LINIENTYP";
  public static final int att_WEB_BEZEICHNUNG = 6;
  public static final String attName_WEB_BEZEICHNUNG = "WEB_BEZEICHNUNG";
  public static final int att_ZW_TYP = 7;
  public static final String attName_ZW_TYP = "ZW_TYP";
  public static final int att_DATENQUELLE = 8;
  public static final String attName_DATENQUELLE = "DATENQUELLE";
  public static final int att_ID = 9;
  public static final String attName_ID = "ID";
  /**
   * PERIODE has the highest id, 10, matching the last entries of attFormatters and attDefs. A new
   * attribute would need id 11 and an entry at that same position in both arrays.
   */
  public static final int att_PERIODE = 10;
  public static final String attName_PERIODE = "PERIODE";

  /**
   * Only index 10 (PERIODE) uses INT_FORMATTER, which is why only that attribute has the int
   * overloads further down.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// BEZEICHNUNG
    IDataFormatter.TEXT_FORMATTER,// EDIS_KENNZ
    IDataFormatter.TEXT_FORMATTER,// EINHEIT
    IDataFormatter.TEXT_FORMATTER,// EINHEITENTYP
    IDataFormatter.TEXT_FORMATTER,// KATEGORIE
    IDataFormatter.TEXT_FORMATTER,// LINIENTYP
    IDataFormatter.TEXT_FORMATTER,// WEB_BEZEICHNUNG
    IDataFormatter.TEXT_FORMATTER,// ZW_TYP
    IDataFormatter.TEXT_FORMATTER,// DATENQUELLE
    IDataFormatter.TEXT_FORMATTER,// ID
    IDataFormatter.INT_FORMATTER,// PERIODE
  };

  /**
   * Definitions are positional: attDefs[i] pairs the name for id i with attFormatters[i]. For
   * example, attDefs[10] pairs PERIODE with INT_FORMATTER, and every entry is optional.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_BEZEICHNUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_EDIS_KENNZ, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_EINHEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_EINHEITENTYP, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_KATEGORIE, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_LINIENTYP, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_WEB_BEZEICHNUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_ZW_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_DATENQUELLE, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_PERIODE, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
  };

  /**
   * Empty, so a LINIE holds only text and attributes, and pagedElementIds has no child id to refer
   * to.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public LINIE() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTIMPORT_Element or null.
   */
  public LINIE(Element parent) {
    // Casts the Element parent; a non-ECOUNTIMPORT parent raises ClassCastException here, while
    // null is accepted and no element factory is passed on.
    this((ECOUNTIMPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public LINIE(ECOUNTIMPORT_Element parent, ECOUNTIMPORT_ElementFactory elemFactory) {
    // The handler is copied only after the superclass has taken the parent, the type tag LINIE and
    // the factory. Routing it through setElementHandler places it in the typed or the generic
    // field.
    super(parent, ECOUNTIMPORT_ElementType.LINIE, elemFactory);
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      // A parent without a handler leaves this element without one, so its completion events reach
      // no callback.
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

  public static final int getAttId_BEZEICHNUNG() {
    return att_BEZEICHNUNG;
  }

  /**
   * Returns the value of attribute BEZEICHNUNG.
   */
  public String getAtt_BEZEICHNUNG() { return _getAttribute(att_BEZEICHNUNG); }

  public void setAtt_BEZEICHNUNG(String value) throws ElementFormatException {
    _setAttribute(att_BEZEICHNUNG, value);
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

  public static final int getAttId_EINHEITENTYP() {
    return att_EINHEITENTYP;
  }

  /**
   * Returns the value of attribute EINHEITENTYP.
   */
  public String getAtt_EINHEITENTYP() { return _getAttribute(att_EINHEITENTYP); }

  public void setAtt_EINHEITENTYP(String value) throws ElementFormatException {
    _setAttribute(att_EINHEITENTYP, value);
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

  public static final int getAttId_LINIENTYP() {
    return att_LINIENTYP;
  }

  /**
   * Returns the value of attribute LINIENTYP.
   */
  public String getAtt_LINIENTYP() { return _getAttribute(att_LINIENTYP); }

  public void setAtt_LINIENTYP(String value) throws ElementFormatException {
    _setAttribute(att_LINIENTYP, value);
  }

  public static final int getAttId_WEB_BEZEICHNUNG() {
    return att_WEB_BEZEICHNUNG;
  }

  /**
   * Returns the value of attribute WEB_BEZEICHNUNG.
   */
  public String getAtt_WEB_BEZEICHNUNG() { return _getAttribute(att_WEB_BEZEICHNUNG); }

  public void setAtt_WEB_BEZEICHNUNG(String value) throws ElementFormatException {
    _setAttribute(att_WEB_BEZEICHNUNG, value);
  }

  public static final int getAttId_ZW_TYP() {
    return att_ZW_TYP;
  }

  /**
   * Returns the value of attribute ZW_TYP.
   */
  public String getAtt_ZW_TYP() { return _getAttribute(att_ZW_TYP); }

  public void setAtt_ZW_TYP(String value) throws ElementFormatException {
    _setAttribute(att_ZW_TYP, value);
  }

  public static final int getAttId_DATENQUELLE() {
    return att_DATENQUELLE;
  }

  /**
   * Returns the value of attribute DATENQUELLE.
   */
  public String getAtt_DATENQUELLE() { return _getAttribute(att_DATENQUELLE); }

  public void setAtt_DATENQUELLE(String value) throws ElementFormatException {
    _setAttribute(att_DATENQUELLE, value);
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

  public static final int getAttId_PERIODE() {
    return att_PERIODE;
  }

  /**
   * Returns the value of attribute PERIODE.
   */
  public String getAtt_PERIODE() { return _getAttribute(att_PERIODE); }

  /**
   * Text path: the value goes to _setAttribute under id 10, whose definition carries
   * INT_FORMATTER; problems surface as the declared ElementFormatException.
   */
  public void setAtt_PERIODE(String value) throws ElementFormatException {
    _setAttribute(att_PERIODE, value);
  }

  /**
   * Reads attribute 10 as an int through getAttrInt. Because an int cannot be null, absence is
   * reported through the declared NullValueException.
   */
  public int getAtt_PERIODE$int() throws NullValueException {
    return getAttrInt(att_PERIODE);
  }

  /**
   * Formats the int with INT_FORMATTER and writes it directly into attributeValues[10], skipping
   * _setAttribute; unlike the String overload, it declares no exception.
   */
  public void setAtt_PERIODE(int value) {
    attributeValues[att_PERIODE] = IDataFormatter.INT_FORMATTER.setIntValue(value);
  }

  //--- Event targets ---

  private transient ECOUNTIMPORT_Handler ecountimport_Handler = null;
  /**
   * Both handler fields are transient, so after deserialization neither is set and no callbacks
   * fire until a handler is assigned again.
   */
  private transient ElementHandler handler = null;

  /**
   * The typed handler takes precedence over the generic one. Children created from this element
   * inherit whichever one is returned here.
   */
  public ElementHandler getElementHandler() {
    return (ecountimport_Handler != null) ? ecountimport_Handler : handler;
  }

  /**
   * Exactly one field receives the argument and the other is nulled: an ECOUNTIMPORT_Handler goes
   * to the typed field, and anything else, including null, goes to the generic field.
   */
  public void setElementHandler(ElementHandler handler) {
    if(handler instanceof ECOUNTIMPORT_Handler) {
      ecountimport_Handler = (ECOUNTIMPORT_Handler)handler;
      this.handler = null;
    } else {
      ecountimport_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * Runs once the attributes are known: handle_LINIE_Attributes on the typed handler, otherwise
   * handleElementAttributes on the generic one, and nothing if neither is set.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_LINIE_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Fires handle_LINIE or handleElement, then clears both fields. Any LINIE child created
   * afterwards inherits no handler, and a repeated call fires nothing.
   */
  protected void _elementComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_LINIE(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecountimport_Handler = null;
    handler = null;
  }

  /**
   * Static and shared by all LINIE elements. It is private and never assigned in this class, so
   * getPagedElementIds always returns null.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
