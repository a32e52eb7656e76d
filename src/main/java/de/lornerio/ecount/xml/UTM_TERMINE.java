/*
 * Gives the UTM_TERMINE XML element a typed face: nine optional text attributes, text-only content
 * and no child element definitions, all held in static tables that every instance shares and that
 * the overridden getters return. Each attribute has an int id, a name constant and a getter/setter
 * pair that delegates to the inherited _getAttribute and _setAttribute with that id. An element
 * can carry one event handler, taken from its parent at construction or set later. When the
 * attributes, and later the whole element, are complete, that handler is notified, with
 * ECOUNT_Handler callbacks taking precedence over the generic ElementHandler ones. The handler is
 * dropped once the element is complete.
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
 * Represents the XML element UTM_TERMINE with the attributes ABR_I, AD, MELDEPUNKT, NN_AI, NN_AJ,
 * NN_AT, START_AJ, TYP, ZPER.
 */
public class UTM_TERMINE extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * Fixed so serialized instances stay readable across recompiles; the handler fields are
   * transient, so a deserialized element starts without a handler.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "UTM_TERMINE";

  /**
   * Element content is plain text converted by TEXT_FORMATTER; with elemDefs empty, no child
   * elements are declared.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ABR_I = 0;
  public static final String attName_ABR_I = "ABR_I";
  public static final int att_AD = 1;
  public static final String attName_AD = "AD";
  public static final int att_MELDEPUNKT = 2;
  public static final String attName_MELDEPUNKT = "MELDEPUNKT";
  public static final int att_NN_AI = 3;
  public static final String attName_NN_AI = "NN_AI";
  public static final int att_NN_AJ = 4;
  public static final String attName_NN_AJ = "NN_AJ";
  public static final int att_NN_AT = 5;
  public static final String attName_NN_AT = "NN_AT";
  public static final int att_START_AJ = 6;
  public static final String attName_START_AJ = "START_AJ";
  public static final int att_TYP = 7;
  public static final String attName_TYP = "TYP";
  public static final int att_ZPER = 8;
  public static final String attName_ZPER = "ZPER";

  /**
   * Entry i must be the formatter for attribute id i, because attDefs below takes attFormatters[i]
   * by position; e.g. ZPER has id 8, so attDefs[8] is built with attFormatters[8]. Reordering one
   * array without the other would attach formatters to the wrong names.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ABR_I
    IDataFormatter.TEXT_FORMATTER,// AD
    IDataFormatter.TEXT_FORMATTER,// MELDEPUNKT
    IDataFormatter.TEXT_FORMATTER,// NN_AI
    IDataFormatter.TEXT_FORMATTER,// NN_AJ
    IDataFormatter.TEXT_FORMATTER,// NN_AT
    IDataFormatter.TEXT_FORMATTER,// START_AJ
    IDataFormatter.TEXT_FORMATTER,// TYP
    IDataFormatter.TEXT_FORMATTER,// ZPER
  };

  /**
   * All nine attributes are USE_OPTIONAL; getAttributeDefs returns this static array itself, so
   * every instance shares it.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ABR_I, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_AD, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_MELDEPUNKT, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_NN_AI, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_NN_AJ, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_NN_AT, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_START_AJ, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_ZPER, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
  };

  /**
   * Empty: this type declares no child element definitions.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public UTM_TERMINE() {
    // Goes through the one-argument constructor with a null parent, which passes the cast there
    // and leaves the element without a factory or an inherited handler.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public UTM_TERMINE(Element parent) {
    // A non-null parent that is not an ECOUNT_Element fails this cast with ClassCastException; the
    // element factory is always null on this path.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public UTM_TERMINE(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // The handler fields' null initializers run after super returns and before this body, so the
    // handler copied below is not overwritten by them.
    super(parent, ECOUNT_ElementType.UTM_TERMINE, elemFactory);
    if(parent != null) {
      // Only a non-null parent handler is taken over; setElementHandler sorts it into the typed or
      // the generic slot.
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

  public static final int getAttId_ABR_I() {
    // Static, so the id (0) is available without an instance.
    return att_ABR_I;
  }

  /**
   * Returns the value of attribute ABR_I.
   */
  public String getAtt_ABR_I() { return _getAttribute(att_ABR_I); }

  /**
   * Passes id 0 to the inherited _setAttribute; any ElementFormatException from it reaches the
   * caller unchanged.
   */
  public void setAtt_ABR_I(String value) throws ElementFormatException {
    _setAttribute(att_ABR_I, value);
  }

  public static final int getAttId_AD() {
    return att_AD;
  }

  /**
   * Returns the value of attribute AD.
   */
  public String getAtt_AD() { return _getAttribute(att_AD); }

  public void setAtt_AD(String value) throws ElementFormatException {
    _setAttribute(att_AD, value);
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

  public static final int getAttId_NN_AI() {
    return att_NN_AI;
  }

  /**
   * Returns the value of attribute NN_AI.
   */
  public String getAtt_NN_AI() { return _getAttribute(att_NN_AI); }

  public void setAtt_NN_AI(String value) throws ElementFormatException {
    _setAttribute(att_NN_AI, value);
  }

  public static final int getAttId_NN_AJ() {
    return att_NN_AJ;
  }

  /**
   * Returns the value of attribute NN_AJ.
   */
  public String getAtt_NN_AJ() { return _getAttribute(att_NN_AJ); }

  public void setAtt_NN_AJ(String value) throws ElementFormatException {
    _setAttribute(att_NN_AJ, value);
  }

  public static final int getAttId_NN_AT() {
    return att_NN_AT;
  }

  /**
   * Returns the value of attribute NN_AT.
   */
  public String getAtt_NN_AT() { return _getAttribute(att_NN_AT); }

  public void setAtt_NN_AT(String value) throws ElementFormatException {
    _setAttribute(att_NN_AT, value);
  }

  public static final int getAttId_START_AJ() {
    return att_START_AJ;
  }

  /**
   * Returns the value of attribute START_AJ.
   */
  public String getAtt_START_AJ() { return _getAttribute(att_START_AJ); }

  public void setAtt_START_AJ(String value) throws ElementFormatException {
    _setAttribute(att_START_AJ, value);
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

  public static final int getAttId_ZPER() {
    return att_ZPER;
  }

  /**
   * Returns the value of attribute ZPER.
   */
  public String getAtt_ZPER() { return _getAttribute(att_ZPER); }

  public void setAtt_ZPER(String value) throws ElementFormatException {
    _setAttribute(att_ZPER, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // setElementHandler leaves at most one slot non-null, so this returns the handler last set, or
    // null.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // An ECOUNT_Handler goes to the typed slot, anything else, null included, to the generic one;
    // the other slot is cleared each time, so passing null removes any handler.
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
      // The typed handler gets the element-specific callback instead of handleElementAttributes;
      // with neither slot set, nothing happens.
      ecount_Handler.handle_UTM_TERMINE_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Notifies the same way as _attributesComplete, then clears both slots, so a second call
   * notifies no one and a child created afterwards with this element as parent inherits no
   * handler.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_UTM_TERMINE(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    handler = null;
  }

  /**
   * Never assigned in this class, so getPagedElementIds returns null for every instance.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
