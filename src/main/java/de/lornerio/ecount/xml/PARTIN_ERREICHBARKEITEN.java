/*
 * Models one text-only XML element with thirteen optional text attributes and no sub elements, and
 * forwards events about it to a handler. Each attribute is addressed by an integer id that indexes
 * both attFormatters and attDefs, and the typed getters and setters pass that id to the inherited
 * _getAttribute and _setAttribute. A new element copies its parent's handler when it is
 * constructed. _attributesComplete and _elementComplete then dispatch to the type-specific
 * ECOUNT_Handler method when one is set, and otherwise to the generic ElementHandler. After the
 * element is complete, both handler references are dropped.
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
 * Represents the XML element PARTIN_ERREICHBARKEITEN with the attributes DI_BIS, DI_VON, DO_BIS,
 * DO_VON, FR_BIS, FR_VON, MI_BIS, MI_VON, MO_BIS, MO_VON, PAUSE_BIS, PAUSE_VON, TYP.
 */
public class PARTIN_ERREICHBARKEITEN extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "PARTIN_ERREICHBARKEITEN";

  /**
   * TEXT_ONLY together with the empty elemDefs means this element carries only text content,
   * formatted by contentFormatter, and never sub elements.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_DI_BIS = 0;
  /**
   * The ids must match array positions: att_DI_BIS = 0 selects attFormatters[0] and attDefs[0],
   * whose name is "DI_BIS". Renumbering an id without reordering both arrays would bind its getter
   * and setter to another attribute.
   */
  public static final String attName_DI_BIS = "DI_BIS";
  public static final int att_DI_VON = 1;
  public static final String attName_DI_VON = "DI_VON";
  public static final int att_DO_BIS = 2;
  public static final String attName_DO_BIS = "DO_BIS";
  public static final int att_DO_VON = 3;
  public static final String attName_DO_VON = "DO_VON";
  public static final int att_FR_BIS = 4;
  public static final String attName_FR_BIS = "FR_BIS";
  public static final int att_FR_VON = 5;
  public static final String attName_FR_VON = "FR_VON";
  public static final int att_MI_BIS = 6;
  public static final String attName_MI_BIS = "MI_BIS";
  public static final int att_MI_VON = 7;
  public static final String attName_MI_VON = "MI_VON";
  public static final int att_MO_BIS = 8;
  public static final String attName_MO_BIS = "MO_BIS";
  public static final int att_MO_VON = 9;
  public static final String attName_MO_VON = "MO_VON";
  public static final int att_PAUSE_BIS = 10;
  public static final String attName_PAUSE_BIS = "PAUSE_BIS";
  public static final int att_PAUSE_VON = 11;
  public static final String attName_PAUSE_VON = "PAUSE_VON";
  public static final int att_TYP = 12;
  public static final String attName_TYP = "TYP";

  /**
   * Holds one entry per attribute id, thirteen in all, and every one uses the text formatter.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// DI_BIS
    IDataFormatter.TEXT_FORMATTER,// DI_VON
    IDataFormatter.TEXT_FORMATTER,// DO_BIS
    IDataFormatter.TEXT_FORMATTER,// DO_VON
    IDataFormatter.TEXT_FORMATTER,// FR_BIS
    IDataFormatter.TEXT_FORMATTER,// FR_VON
    IDataFormatter.TEXT_FORMATTER,// MI_BIS
    IDataFormatter.TEXT_FORMATTER,// MI_VON
    IDataFormatter.TEXT_FORMATTER,// MO_BIS
    IDataFormatter.TEXT_FORMATTER,// MO_VON
    IDataFormatter.TEXT_FORMATTER,// PAUSE_BIS
    IDataFormatter.TEXT_FORMATTER,// PAUSE_VON
    IDataFormatter.TEXT_FORMATTER,// TYP
  };

  /**
   * Each definition marks its attribute optional and reuses the formatter at the same index.
   * attFormatters must stay declared above this array, since a static initializer that refers by
   * simple name to a field declared later does not compile.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_DI_BIS, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_DI_VON, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_DO_BIS, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_DO_VON, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_FR_BIS, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_FR_VON, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_MI_BIS, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_MI_VON, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_MO_BIS, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_MO_VON, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_PAUSE_BIS, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_PAUSE_VON, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
  };

  /**
   * With this array empty, the type defines no sub element ids.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public PARTIN_ERREICHBARKEITEN() {
    // The cast selects the one-argument Element constructor, so a parentless element runs through
    // the same chain and ends up with no handler.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public PARTIN_ERREICHBARKEITEN(Element parent) {
    // A non-null parent that is not an ECOUNT_Element makes this cast throw ClassCastException,
    // while null passes. The element factory handed on is null.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public PARTIN_ERREICHBARKEITEN(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.PARTIN_ERREICHBARKEITEN, elemFactory);
    if(parent != null) {
      // The parent's handler is read only here, so a handler set on the parent after this child
      // exists never reaches the child.
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        // Routing through setElementHandler stores the inherited handler in the field that matches
        // its runtime type.
        setElementHandler(h);
      }
    }
  }

  public String getTypeName() { return myName; }

  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  /**
   * These accessors return the static arrays themselves. Writing into a returned array would
   * change the definitions for every instance of this type.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_DI_BIS() {
    // Each id accessor returns a constant, so it gives the same value as reading the public field
    // directly.
    return att_DI_BIS;
  }

  /**
   * Returns the value of attribute DI_BIS.
   */
  public String getAtt_DI_BIS() { return _getAttribute(att_DI_BIS); }

  /**
   * Every setter forwards to _setAttribute with its id, and any ElementFormatException comes from
   * there.
   */
  public void setAtt_DI_BIS(String value) throws ElementFormatException {
    _setAttribute(att_DI_BIS, value);
  }

  public static final int getAttId_DI_VON() {
    return att_DI_VON;
  }

  /**
   * Returns the value of attribute DI_VON.
   */
  public String getAtt_DI_VON() { return _getAttribute(att_DI_VON); }

  public void setAtt_DI_VON(String value) throws ElementFormatException {
    _setAttribute(att_DI_VON, value);
  }

  public static final int getAttId_DO_BIS() {
    return att_DO_BIS;
  }

  /**
   * Returns the value of attribute DO_BIS.
   */
  public String getAtt_DO_BIS() { return _getAttribute(att_DO_BIS); }

  public void setAtt_DO_BIS(String value) throws ElementFormatException {
    _setAttribute(att_DO_BIS, value);
  }

  public static final int getAttId_DO_VON() {
    return att_DO_VON;
  }

  /**
   * Returns the value of attribute DO_VON.
   */
  public String getAtt_DO_VON() { return _getAttribute(att_DO_VON); }

  public void setAtt_DO_VON(String value) throws ElementFormatException {
    _setAttribute(att_DO_VON, value);
  }

  public static final int getAttId_FR_BIS() {
    return att_FR_BIS;
  }

  /**
   * Returns the value of attribute FR_BIS.
   */
  public String getAtt_FR_BIS() { return _getAttribute(att_FR_BIS); }

  public void setAtt_FR_BIS(String value) throws ElementFormatException {
    _setAttribute(att_FR_BIS, value);
  }

  public static final int getAttId_FR_VON() {
    return att_FR_VON;
  }

  /**
   * Returns the value of attribute FR_VON.
   */
  public String getAtt_FR_VON() { return _getAttribute(att_FR_VON); }

  public void setAtt_FR_VON(String value) throws ElementFormatException {
    _setAttribute(att_FR_VON, value);
  }

  public static final int getAttId_MI_BIS() {
    return att_MI_BIS;
  }

  /**
   * Returns the value of attribute MI_BIS.
   */
  public String getAtt_MI_BIS() { return _getAttribute(att_MI_BIS); }

  public void setAtt_MI_BIS(String value) throws ElementFormatException {
    _setAttribute(att_MI_BIS, value);
  }

  public static final int getAttId_MI_VON() {
    return att_MI_VON;
  }

  /**
   * Returns the value of attribute MI_VON.
   */
  public String getAtt_MI_VON() { return _getAttribute(att_MI_VON); }

  public void setAtt_MI_VON(String value) throws ElementFormatException {
    _setAttribute(att_MI_VON, value);
  }

  public static final int getAttId_MO_BIS() {
    return att_MO_BIS;
  }

  /**
   * Returns the value of attribute MO_BIS.
   */
  public String getAtt_MO_BIS() { return _getAttribute(att_MO_BIS); }

  public void setAtt_MO_BIS(String value) throws ElementFormatException {
    _setAttribute(att_MO_BIS, value);
  }

  public static final int getAttId_MO_VON() {
    return att_MO_VON;
  }

  /**
   * Returns the value of attribute MO_VON.
   */
  public String getAtt_MO_VON() { return _getAttribute(att_MO_VON); }

  public void setAtt_MO_VON(String value) throws ElementFormatException {
    _setAttribute(att_MO_VON, value);
  }

  public static final int getAttId_PAUSE_BIS() {
    return att_PAUSE_BIS;
  }

  /**
   * Returns the value of attribute PAUSE_BIS.
   */
  public String getAtt_PAUSE_BIS() { return _getAttribute(att_PAUSE_BIS); }

  public void setAtt_PAUSE_BIS(String value) throws ElementFormatException {
    _setAttribute(att_PAUSE_BIS, value);
  }

  public static final int getAttId_PAUSE_VON() {
    return att_PAUSE_VON;
  }

  /**
   * Returns the value of attribute PAUSE_VON.
   */
  public String getAtt_PAUSE_VON() { return _getAttribute(att_PAUSE_VON); }

  public void setAtt_PAUSE_VON(String value) throws ElementFormatException {
    _setAttribute(att_PAUSE_VON, value);
  }

  public static final int getAttId_TYP() {
    return att_TYP;
  }

  /**
   * Returns the value of attribute TYP.
   */
  public String getAtt_TYP() { return _getAttribute(att_TYP); }

  /**
   * TYP has the highest id, 12, which matches the last entry of both attFormatters and attDefs.
   */
  public void setAtt_TYP(String value) throws ElementFormatException {
    _setAttribute(att_TYP, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * Because both fields are transient, a deserialized element has neither handler, and it
   * dispatches no events until setElementHandler is called again.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // ecount_Handler takes precedence, but setElementHandler leaves at most one of the two fields
    // non-null, so the result is simply whichever handler was stored.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // instanceof is false for null, so setElementHandler(null) takes the else branch and clears
    // both fields.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * If neither handler is set, the attributes event is dropped without any effect.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      // The typed callback receives this element as a PARTIN_ERREICHBARKEITEN, whereas the generic
      // handler only sees it through its base type.
      ecount_Handler.handle_PARTIN_ERREICHBARKEITEN_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Dispatch follows the same precedence as in _attributesComplete: the typed handler first, then
   * the generic one, and otherwise nothing.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_PARTIN_ERREICHBARKEITEN(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // The references are cleared only when the handler call returns normally; if it throws
    // XMLException, both stay set. Once they are cleared, getElementHandler returns null, so a
    // child built with this element as parent afterwards inherits no handler.
    handler = null;
  }

  /**
   * This field is never assigned anywhere in this class, so getPagedElementIds always returns null
   * for this type.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
