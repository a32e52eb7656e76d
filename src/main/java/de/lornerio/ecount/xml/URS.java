/*
 * Models one URS XML element as a text-only leaf with seven optional text attributes and no child
 * elements. It supplies the per-type tables that Abstract_ECOUNT_Element reads through the
 * protected getters: content type, content formatter, attribute definitions, attribute formatters
 * and an empty sub element list. The typed accessors map each attribute to its fixed index and
 * pass it to _getAttribute or _setAttribute. Event dispatch goes to either an ECOUNT_Handler or a
 * generic ElementHandler, inherited from the parent at construction, and both are dropped once
 * _elementComplete has run.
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
 * Represents the XML element URS with the attributes RS_IDENT, REF_MELDEPUNKT, REF_RECHENSCHRITT,
 * OPERATOR, ENERGIEFLUSS, VERLUST_TRAFO, VERLUST_LEISTUNG.
 */
public class URS extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "URS";

  /**
   * Text-only content matches the empty elemDefs table, so a URS carries a text value but never
   * child elements.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_RS_IDENT = 0;
  public static final String attName_RS_IDENT = "RS_IDENT";
  public static final int att_REF_MELDEPUNKT = 1;
  public static final String attName_REF_MELDEPUNKT = "REF_MELDEPUNKT";
  public static final int att_REF_RECHENSCHRITT = 2;
  public static final String attName_REF_RECHENSCHRITT = "REF_RECHENSCHRITT";
  public static final int att_OPERATOR = 3;
  public static final String attName_OPERATOR = "OPERATOR";
  public static final int att_ENERGIEFLUSS = 4;
  public static final String attName_ENERGIEFLUSS = "ENERGIEFLUSS";
  public static final int att_VERLUST_TRAFO = 5;
  public static final String attName_VERLUST_TRAFO = "VERLUST_TRAFO";
  public static final int att_VERLUST_LEISTUNG = 6;
  public static final String attName_VERLUST_LEISTUNG = "VERLUST_LEISTUNG";

  /**
   * Position i holds the formatter for the attribute whose id is i, so this order must follow the
   * att_ constants.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// RS_IDENT
    IDataFormatter.TEXT_FORMATTER,// REF_MELDEPUNKT
    IDataFormatter.TEXT_FORMATTER,// REF_RECHENSCHRITT
    IDataFormatter.TEXT_FORMATTER,// OPERATOR
    IDataFormatter.TEXT_FORMATTER,// ENERGIEFLUSS
    IDataFormatter.TEXT_FORMATTER,// VERLUST_TRAFO
    IDataFormatter.TEXT_FORMATTER,// VERLUST_LEISTUNG
  };

  /**
   * Static fields initialize top to bottom, so attFormatters must stay declared above this array;
   * otherwise attFormatters[0] would index a still-null array during class initialization and
   * fail. Every attribute is optional and uses the formatter at the same index.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_RS_IDENT, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_REF_MELDEPUNKT, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_REF_RECHENSCHRITT, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_OPERATOR, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_ENERGIEFLUSS, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_VERLUST_TRAFO, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_VERLUST_LEISTUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
  };

  /**
   * Empty, so getElementDefs offers no child definitions for this element.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public URS() {
    // Passes a null parent through URS(Element), which ends in the three-argument constructor with
    // no factory.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public URS(Element parent) {
    // The cast throws ClassCastException for a parent that is an Element but not an
    // ECOUNT_Element, while null passes; the factory is always null on this path.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public URS(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.URS, elemFactory);
    // The parent's handler is copied once, here, so a handler set on the parent later does not
    // reach this element.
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
   * Returns the shared static array itself, so any change to its entries would affect every URS
   * instance.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_RS_IDENT() {
    return att_RS_IDENT;
  }

  /**
   * Returns the value of attribute RS_IDENT.
   */
  public String getAtt_RS_IDENT() { return _getAttribute(att_RS_IDENT); }

  /**
   * Each setter writes by index; for example setAtt_OPERATOR stores under index 3, the slot whose
   * definition is named OPERATOR.
   */
  public void setAtt_RS_IDENT(String value) throws ElementFormatException {
    _setAttribute(att_RS_IDENT, value);
  }

  public static final int getAttId_REF_MELDEPUNKT() {
    return att_REF_MELDEPUNKT;
  }

  /**
   * Returns the value of attribute REF_MELDEPUNKT.
   */
  public String getAtt_REF_MELDEPUNKT() { return _getAttribute(att_REF_MELDEPUNKT); }

  public void setAtt_REF_MELDEPUNKT(String value) throws ElementFormatException {
    _setAttribute(att_REF_MELDEPUNKT, value);
  }

  public static final int getAttId_REF_RECHENSCHRITT() {
    return att_REF_RECHENSCHRITT;
  }

  /**
   * Returns the value of attribute REF_RECHENSCHRITT.
   */
  public String getAtt_REF_RECHENSCHRITT() { return _getAttribute(att_REF_RECHENSCHRITT); }

  public void setAtt_REF_RECHENSCHRITT(String value) throws ElementFormatException {
    _setAttribute(att_REF_RECHENSCHRITT, value);
  }

  public static final int getAttId_OPERATOR() {
    return att_OPERATOR;
  }

  /**
   * Returns the value of attribute OPERATOR.
   */
  public String getAtt_OPERATOR() { return _getAttribute(att_OPERATOR); }

  public void setAtt_OPERATOR(String value) throws ElementFormatException {
    _setAttribute(att_OPERATOR, value);
  }

  public static final int getAttId_ENERGIEFLUSS() {
    return att_ENERGIEFLUSS;
  }

  /**
   * Returns the value of attribute ENERGIEFLUSS.
   */
  public String getAtt_ENERGIEFLUSS() { return _getAttribute(att_ENERGIEFLUSS); }

  public void setAtt_ENERGIEFLUSS(String value) throws ElementFormatException {
    _setAttribute(att_ENERGIEFLUSS, value);
  }

  public static final int getAttId_VERLUST_TRAFO() {
    return att_VERLUST_TRAFO;
  }

  /**
   * Returns the value of attribute VERLUST_TRAFO.
   */
  public String getAtt_VERLUST_TRAFO() { return _getAttribute(att_VERLUST_TRAFO); }

  public void setAtt_VERLUST_TRAFO(String value) throws ElementFormatException {
    _setAttribute(att_VERLUST_TRAFO, value);
  }

  public static final int getAttId_VERLUST_LEISTUNG() {
    return att_VERLUST_LEISTUNG;
  }

  /**
   * Returns the value of attribute VERLUST_LEISTUNG.
   */
  public String getAtt_VERLUST_LEISTUNG() { return _getAttribute(att_VERLUST_LEISTUNG); }

  public void setAtt_VERLUST_LEISTUNG(String value) throws ElementFormatException {
    _setAttribute(att_VERLUST_LEISTUNG, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * At most one of the two handler fields is non-null, because setElementHandler clears the other.
   * Both are transient, so a deserialized element has no handler.
   */
  private transient ElementHandler handler = null;

  /**
   * Returns whichever handler is set, or null when neither is.
   */
  public ElementHandler getElementHandler() {
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // An ECOUNT_Handler is stored in the typed field so that the URS-specific callbacks are used;
    // a null or generic handler takes the else branch, and null clears both fields.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * Calls handle_URS_Attributes on an ECOUNT_Handler, or the generic handleElementAttributes, or
   * nothing when no handler is set.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_URS_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Notifies the handler with the finished element before the references are cleared, so the
   * handler can still read all attributes.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_URS(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    handler = null;
  }

  /**
   * Static, so it is shared by every URS. No code in this class assigns it, so getPagedElementIds
   * returns null.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
