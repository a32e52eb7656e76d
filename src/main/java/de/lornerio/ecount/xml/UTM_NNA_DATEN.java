/*
 * Models one UTM_NNA_DATEN XML element with eight optional attributes, all kept as text, and no
 * child elements. The typed accessors pass a fixed index to _getAttribute and _setAttribute, and
 * that index must equal the entry's position in attFormatters and attDefs, which reach the
 * Abstract_ECOUNT_Element base through protected getters. A handler, copied from the parent at
 * construction or set later, is called by _attributesComplete and then by _elementComplete. The
 * second call drops both handler references, so the attributes callback only reaches a handler if
 * it runs first.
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
 * Represents the XML element UTM_NNA_DATEN with the attributes ABSCHLAG, ABSCHLAG_TYP, ANZ_POS,
 * ARTIKEL_ID, ARTIKEL_TYP, GEMEINDERABATT, SBM_MENGE, SBM_PREIS.
 */
public class UTM_NNA_DATEN extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * Fixed serial version for Java serialization. The handler fields further down are transient, so
   * a deserialized element has no handler until setElementHandler is called again.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "UTM_NNA_DATEN";

  /**
   * The element body is declared text only, with the plain text formatter; these shared values are
   * exposed only through getContentType and getContentFormatter.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ABSCHLAG = 0;
  public static final String attName_ABSCHLAG = "ABSCHLAG";
  /**
   * Ids start at 0 with ABSCHLAG and rise by one up to 7 for SBM_PREIS, eight slots in all. For
   * example att_ANZ_POS is 2, so attDefs[2] is built from attName_ANZ_POS and attFormatters[2].
   */
  public static final int att_ABSCHLAG_TYP = 1;
  public static final String attName_ABSCHLAG_TYP = "ABSCHLAG_TYP";
  public static final int att_ANZ_POS = 2;
  public static final String attName_ANZ_POS = "ANZ_POS";
  public static final int att_ARTIKEL_ID = 3;
  public static final String attName_ARTIKEL_ID = "ARTIKEL_ID";
  public static final int att_ARTIKEL_TYP = 4;
  public static final String attName_ARTIKEL_TYP = "ARTIKEL_TYP";
  public static final int att_GEMEINDERABATT = 5;
  public static final String attName_GEMEINDERABATT = "GEMEINDERABATT";
  public static final int att_SBM_MENGE = 6;
  public static final String attName_SBM_MENGE = "SBM_MENGE";
  public static final int att_SBM_PREIS = 7;
  public static final String attName_SBM_PREIS = "SBM_PREIS";

  /**
   * Holds one formatter per attribute in id order, and every one is the text formatter; only the
   * trailing labels tie a position to its attribute.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ABSCHLAG
    IDataFormatter.TEXT_FORMATTER,// ABSCHLAG_TYP
    IDataFormatter.TEXT_FORMATTER,// ANZ_POS
    IDataFormatter.TEXT_FORMATTER,// ARTIKEL_ID
    IDataFormatter.TEXT_FORMATTER,// ARTIKEL_TYP
    IDataFormatter.TEXT_FORMATTER,// GEMEINDERABATT
    IDataFormatter.TEXT_FORMATTER,// SBM_MENGE
    IDataFormatter.TEXT_FORMATTER,// SBM_PREIS
  };

  /**
   * Must stay below attFormatters, because static fields initialise in textual order. Reading
   * attFormatters[0] while that array is still null would throw NullPointerException during class
   * loading. Every attribute is registered as USE_OPTIONAL.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ABSCHLAG, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ABSCHLAG_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_ANZ_POS, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_ARTIKEL_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_ARTIKEL_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_GEMEINDERABATT, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_SBM_MENGE, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_SBM_PREIS, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
  };

  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public UTM_NNA_DATEN() {
    // Delegates with a null parent, which the next constructor passes on as a null ECOUNT_Element
    // with a null factory.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public UTM_NNA_DATEN(Element parent) {
    // The cast throws ClassCastException for a non-null parent that is not an ECOUNT_Element; a
    // null parent passes through.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public UTM_NNA_DATEN(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.UTM_NNA_DATEN, elemFactory);
    // The parent's handler goes through setElementHandler so that it lands in the field matching
    // its type. A parent without a handler leaves both fields null.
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

  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_ABSCHLAG() {
    // Returns the same index that the getter and setter pass to the base class, so code that holds
    // the id can address ABSCHLAG without using its name.
    return att_ABSCHLAG;
  }

  /**
   * Returns the value of attribute ABSCHLAG.
   */
  public String getAtt_ABSCHLAG() { return _getAttribute(att_ABSCHLAG); }

  /**
   * Writes slot 0 through _setAttribute; any ElementFormatException comes from that call and
   * passes to the caller unchanged.
   */
  public void setAtt_ABSCHLAG(String value) throws ElementFormatException {
    _setAttribute(att_ABSCHLAG, value);
  }

  public static final int getAttId_ABSCHLAG_TYP() {
    return att_ABSCHLAG_TYP;
  }

  /**
   * Returns the value of attribute ABSCHLAG_TYP.
   */
  public String getAtt_ABSCHLAG_TYP() { return _getAttribute(att_ABSCHLAG_TYP); }

  public void setAtt_ABSCHLAG_TYP(String value) throws ElementFormatException {
    _setAttribute(att_ABSCHLAG_TYP, value);
  }

  public static final int getAttId_ANZ_POS() {
    return att_ANZ_POS;
  }

  /**
   * Returns the value of attribute ANZ_POS.
   */
  public String getAtt_ANZ_POS() { return _getAttribute(att_ANZ_POS); }

  public void setAtt_ANZ_POS(String value) throws ElementFormatException {
    _setAttribute(att_ANZ_POS, value);
  }

  public static final int getAttId_ARTIKEL_ID() {
    return att_ARTIKEL_ID;
  }

  /**
   * Returns the value of attribute ARTIKEL_ID.
   */
  public String getAtt_ARTIKEL_ID() { return _getAttribute(att_ARTIKEL_ID); }

  public void setAtt_ARTIKEL_ID(String value) throws ElementFormatException {
    _setAttribute(att_ARTIKEL_ID, value);
  }

  public static final int getAttId_ARTIKEL_TYP() {
    return att_ARTIKEL_TYP;
  }

  /**
   * Returns the value of attribute ARTIKEL_TYP.
   */
  public String getAtt_ARTIKEL_TYP() { return _getAttribute(att_ARTIKEL_TYP); }

  public void setAtt_ARTIKEL_TYP(String value) throws ElementFormatException {
    _setAttribute(att_ARTIKEL_TYP, value);
  }

  public static final int getAttId_GEMEINDERABATT() {
    return att_GEMEINDERABATT;
  }

  /**
   * Returns the value of attribute GEMEINDERABATT.
   */
  public String getAtt_GEMEINDERABATT() { return _getAttribute(att_GEMEINDERABATT); }

  public void setAtt_GEMEINDERABATT(String value) throws ElementFormatException {
    _setAttribute(att_GEMEINDERABATT, value);
  }

  public static final int getAttId_SBM_MENGE() {
    return att_SBM_MENGE;
  }

  /**
   * Returns the value of attribute SBM_MENGE.
   */
  public String getAtt_SBM_MENGE() { return _getAttribute(att_SBM_MENGE); }

  public void setAtt_SBM_MENGE(String value) throws ElementFormatException {
    _setAttribute(att_SBM_MENGE, value);
  }

  public static final int getAttId_SBM_PREIS() {
    return att_SBM_PREIS;
  }

  /**
   * Returns the value of attribute SBM_PREIS.
   */
  public String getAtt_SBM_PREIS() { return _getAttribute(att_SBM_PREIS); }

  public void setAtt_SBM_PREIS(String value) throws ElementFormatException {
    _setAttribute(att_SBM_PREIS, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * At most one of these two fields is non-null, because setElementHandler clears the other field
   * on every call.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // An ECOUNT_Handler goes to the typed field so that the element-specific callbacks can be
    // used. Any other handler, or null, goes to the generic field, so passing null clears both
    // fields.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    // The typed callback takes priority over the generic one, and with no handler set the call
    // does nothing.
    if(ecount_Handler != null) {
      ecount_Handler.handle_UTM_NNA_DATEN_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_UTM_NNA_DATEN(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // Clearing runs only when the callback returns normally; if it throws XMLException, both
    // references stay set. Once they are cleared, getElementHandler returns null, and elements
    // created later with this one as parent inherit no handler.
    handler = null;
  }

  /**
   * Static and never assigned here, so getPagedElementIds returns null for every instance.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
