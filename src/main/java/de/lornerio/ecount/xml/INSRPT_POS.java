/*
 * Defines one text-only XML element with twelve optional string attributes and no child elements,
 * as an element type for the shared Abstract_ECOUNT_Element base. Parallel static tables map
 * attribute ids to names, formatters and definitions, and the protected getters hand these tables
 * to the base class. Each typed accessor passes a fixed id to the base class's _getAttribute or
 * _setAttribute. Constructors attach the element to an optional parent and copy the parent's
 * handler. Completion callbacks send events to a type-specific ECOUNT_Handler ahead of a generic
 * ElementHandler, and drop both references once the whole element is complete.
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
 * Represents the XML element INSRPT_POS with the attributes NR, ZP_GER_ZUSTAND, BEGINN_DAT,
 * ENDE_DAT, ENDE_ZUSTAND, GER_STATUS, GER_STATUSANLASS, ANTW_STATUS, TEXT_FEHLER, TEXT_BEGRUEND,
 * MELDEPUNKT, MELO_GESTOERT.
 */
public class INSRPT_POS extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "INSRPT_POS";

  /**
   * The content is plain text formatted as text, and no child element definitions exist, so
   * elemDefs below stays empty.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_NR = 0;
  /**
   * Each att_ id must equal the position of that attribute in attFormatters and attDefs; a new
   * attribute has to be appended to both arrays at the same index as its id.
   */
  public static final String attName_NR = "NR";
  public static final int att_ZP_GER_ZUSTAND = 1;
  public static final String attName_ZP_GER_ZUSTAND = "ZP_GER_ZUSTAND";
  public static final int att_BEGINN_DAT = 2;
  public static final String attName_BEGINN_DAT = "BEGINN_DAT";
  public static final int att_ENDE_DAT = 3;
  public static final String attName_ENDE_DAT = "ENDE_DAT";
  public static final int att_ENDE_ZUSTAND = 4;
  public static final String attName_ENDE_ZUSTAND = "ENDE_ZUSTAND";
  public static final int att_GER_STATUS = 5;
  public static final String attName_GER_STATUS = "GER_STATUS";
  public static final int att_GER_STATUSANLASS = 6;
  public static final String attName_GER_STATUSANLASS = "GER_STATUSANLASS";
  public static final int att_ANTW_STATUS = 7;
  public static final String attName_ANTW_STATUS = "ANTW_STATUS";
  public static final int att_TEXT_FEHLER = 8;
  public static final String attName_TEXT_FEHLER = "TEXT_FEHLER";
  public static final int att_TEXT_BEGRUEND = 9;
  public static final String attName_TEXT_BEGRUEND = "TEXT_BEGRUEND";
  public static final int att_MELDEPUNKT = 10;
  public static final String attName_MELDEPUNKT = "MELDEPUNKT";
  public static final int att_MELO_GESTOERT = 11;
  public static final String attName_MELO_GESTOERT = "MELO_GESTOERT";

  /**
   * All twelve attributes use TEXT_FORMATTER, so every value is read and written as a String; the
   * order follows the att_ ids 0 to 11.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// NR
    IDataFormatter.TEXT_FORMATTER,// ZP_GER_ZUSTAND
    IDataFormatter.TEXT_FORMATTER,// BEGINN_DAT
    IDataFormatter.TEXT_FORMATTER,// ENDE_DAT
    IDataFormatter.TEXT_FORMATTER,// ENDE_ZUSTAND
    IDataFormatter.TEXT_FORMATTER,// GER_STATUS
    IDataFormatter.TEXT_FORMATTER,// GER_STATUSANLASS
    IDataFormatter.TEXT_FORMATTER,// ANTW_STATUS
    IDataFormatter.TEXT_FORMATTER,// TEXT_FEHLER
    IDataFormatter.TEXT_FORMATTER,// TEXT_BEGRUEND
    IDataFormatter.TEXT_FORMATTER,// MELDEPUNKT
    IDataFormatter.TEXT_FORMATTER,// MELO_GESTOERT
  };

  /**
   * Each definition reuses the formatter at its own index and is marked optional. Java runs static
   * initializers in text order, so this array must stay below attFormatters, or its elements would
   * be read while that field is still null.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ZP_GER_ZUSTAND, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_BEGINN_DAT, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_ENDE_DAT, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_ENDE_ZUSTAND, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_GER_STATUS, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_GER_STATUSANLASS, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_ANTW_STATUS, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_TEXT_FEHLER, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_TEXT_BEGRUEND, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_MELDEPUNKT, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_MELO_GESTOERT, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
  };

  /**
   * Empty because INSRPT_POS defines no child elements.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public INSRPT_POS() {
    // Delegates to the single-parent constructor, so a parentless element runs the same setup path
    // with a null parent.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public INSRPT_POS(Element parent) {
    // A parent that is an Element but not an ECOUNT_Element makes this cast throw
    // ClassCastException, while null passes through; no element factory is supplied.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public INSRPT_POS(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // The handler is copied only after super has run. A parent without a handler leaves both
    // handler fields null, so this element then sends no events.
    super(parent, ECOUNT_ElementType.INSRPT_POS, elemFactory);
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        // Routed through setElementHandler so the inherited handler lands in the right one of the
        // two fields.
        setElementHandler(h);
      }
    }
  }

  public String getTypeName() { return myName; }

  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  /**
   * The static arrays returned here are shared by every INSRPT_POS instance, so any change to
   * their contents affects all of them.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_NR() {
    // Always 0, the same value as att_NR, for callers that look up ids through a method.
    return att_NR;
  }

  /**
   * Returns the value of attribute NR.
   */
  public String getAtt_NR() { return _getAttribute(att_NR); }

  public void setAtt_NR(String value) throws ElementFormatException {
    // Id 0 points to the NR entry in both attribute tables; each setter below follows this pattern
    // with its own id.
    _setAttribute(att_NR, value);
  }

  public static final int getAttId_ZP_GER_ZUSTAND() {
    return att_ZP_GER_ZUSTAND;
  }

  /**
   * Returns the value of attribute ZP_GER_ZUSTAND.
   */
  public String getAtt_ZP_GER_ZUSTAND() { return _getAttribute(att_ZP_GER_ZUSTAND); }

  public void setAtt_ZP_GER_ZUSTAND(String value) throws ElementFormatException {
    _setAttribute(att_ZP_GER_ZUSTAND, value);
  }

  public static final int getAttId_BEGINN_DAT() {
    return att_BEGINN_DAT;
  }

  /**
   * Returns the value of attribute BEGINN_DAT.
   */
  public String getAtt_BEGINN_DAT() { return _getAttribute(att_BEGINN_DAT); }

  public void setAtt_BEGINN_DAT(String value) throws ElementFormatException {
    _setAttribute(att_BEGINN_DAT, value);
  }

  public static final int getAttId_ENDE_DAT() {
    return att_ENDE_DAT;
  }

  /**
   * Returns the value of attribute ENDE_DAT.
   */
  public String getAtt_ENDE_DAT() { return _getAttribute(att_ENDE_DAT); }

  public void setAtt_ENDE_DAT(String value) throws ElementFormatException {
    _setAttribute(att_ENDE_DAT, value);
  }

  public static final int getAttId_ENDE_ZUSTAND() {
    return att_ENDE_ZUSTAND;
  }

  /**
   * Returns the value of attribute ENDE_ZUSTAND.
   */
  public String getAtt_ENDE_ZUSTAND() { return _getAttribute(att_ENDE_ZUSTAND); }

  public void setAtt_ENDE_ZUSTAND(String value) throws ElementFormatException {
    _setAttribute(att_ENDE_ZUSTAND, value);
  }

  public static final int getAttId_GER_STATUS() {
    return att_GER_STATUS;
  }

  /**
   * Returns the value of attribute GER_STATUS.
   */
  public String getAtt_GER_STATUS() { return _getAttribute(att_GER_STATUS); }

  /**
   * Id 5 points to the GER_STATUS entries in attFormatters and attDefs.
   */
  public void setAtt_GER_STATUS(String value) throws ElementFormatException {
    _setAttribute(att_GER_STATUS, value);
  }

  public static final int getAttId_GER_STATUSANLASS() {
    return att_GER_STATUSANLASS;
  }

  /**
   * Returns the value of attribute GER_STATUSANLASS.
   */
  public String getAtt_GER_STATUSANLASS() { return _getAttribute(att_GER_STATUSANLASS); }

  public void setAtt_GER_STATUSANLASS(String value) throws ElementFormatException {
    _setAttribute(att_GER_STATUSANLASS, value);
  }

  public static final int getAttId_ANTW_STATUS() {
    return att_ANTW_STATUS;
  }

  /**
   * Returns the value of attribute ANTW_STATUS.
   */
  public String getAtt_ANTW_STATUS() { return _getAttribute(att_ANTW_STATUS); }

  public void setAtt_ANTW_STATUS(String value) throws ElementFormatException {
    _setAttribute(att_ANTW_STATUS, value);
  }

  public static final int getAttId_TEXT_FEHLER() {
    return att_TEXT_FEHLER;
  }

  /**
   * Returns the value of attribute TEXT_FEHLER.
   */
  public String getAtt_TEXT_FEHLER() { return _getAttribute(att_TEXT_FEHLER); }

  public void setAtt_TEXT_FEHLER(String value) throws ElementFormatException {
    _setAttribute(att_TEXT_FEHLER, value);
  }

  public static final int getAttId_TEXT_BEGRUEND() {
    return att_TEXT_BEGRUEND;
  }

  /**
   * Returns the value of attribute TEXT_BEGRUEND.
   */
  public String getAtt_TEXT_BEGRUEND() { return _getAttribute(att_TEXT_BEGRUEND); }

  public void setAtt_TEXT_BEGRUEND(String value) throws ElementFormatException {
    _setAttribute(att_TEXT_BEGRUEND, value);
  }

  public static final int getAttId_MELDEPUNKT() {
    return att_MELDEPUNKT;
  }

  /**
   * Returns the value of attribute MELDEPUNKT.
   */
  public String getAtt_MELDEPUNKT() { return _getAttribute(att_MELDEPUNKT); }

  public void setAtt_MELDEPUNKT(String value) throws ElementFormatException {
    _setAttribute(att_MELDEPUNKT, value);
  }

  public static final int getAttId_MELO_GESTOERT() {
    return att_MELO_GESTOERT;
  }

  /**
   * Returns the value of attribute MELO_GESTOERT.
   */
  public String getAtt_MELO_GESTOERT() { return _getAttribute(att_MELO_GESTOERT); }

  public void setAtt_MELO_GESTOERT(String value) throws ElementFormatException {
    // Id 11, the last index in both attribute tables.
    _setAttribute(att_MELO_GESTOERT, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * After setElementHandler, at most one of the two fields is non-null. Both are transient, so a
   * deserialized element starts with no handler and sends no events until one is set.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // The ECOUNT handler is returned first; with neither set, the result is null.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // instanceof is false for null, so passing null clears both fields.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * Sends the attributes event to the type-specific handle_INSRPT_POS_Attributes when an ECOUNT
   * handler is set, otherwise to the generic handleElementAttributes. Nothing is sent when neither
   * is set. Exceptions from the handler pass through as XMLException.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_INSRPT_POS_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Sends the element event the same way, preferring handle_INSRPT_POS over handleElement.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_INSRPT_POS(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // The references are cleared after the dispatch, so a second call sends nothing. If the
    // handler throws, these lines are skipped and the references stay set.
    handler = null;
  }

  /**
   * This class never assigns a value here, so getPagedElementIds returns null for every instance.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
