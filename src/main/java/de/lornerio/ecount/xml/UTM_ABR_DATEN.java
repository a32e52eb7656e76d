/*
 * Describes the UTM_ABR_DATEN element type through static tables: a text-only body, six optional
 * text attributes keyed by integer ids, and no child element definitions. Typed accessors pass
 * each attribute's id to _getAttribute or _setAttribute. The element keeps one handler, copied
 * from the parent or set later, and sends attribute-complete and element-complete events to it.
 * The ECOUNT_Handler is preferred, and both handler fields are cleared once the element is
 * complete.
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
 * Represents the XML element UTM_ABR_DATEN with the attributes ABR_BLIND, ARTIKEL_ID, ARTIKEL_TYP,
 * TYP, ZAHLER_BLIND, ZAHLUNG_BLIND_LF.
 */
public class UTM_ABR_DATEN extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * Fixed serialization id; the handler fields are transient, so they are null after
   * deserialization.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "UTM_ABR_DATEN";

  /**
   * The body is text only and uses the text formatter on the next line.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ABR_BLIND = 0;
  public static final String attName_ABR_BLIND = "ABR_BLIND";
  /**
   * Example of the index rule: ARTIKEL_ID has id 1, so it uses attFormatters[1] and attDefs[1].
   * Ids run from 0 to 5 with no gaps.
   */
  public static final int att_ARTIKEL_ID = 1;
  public static final String attName_ARTIKEL_ID = "ARTIKEL_ID";
  public static final int att_ARTIKEL_TYP = 2;
  public static final String attName_ARTIKEL_TYP = "ARTIKEL_TYP";
  public static final int att_TYP = 3;
  public static final String attName_TYP = "TYP";
  public static final int att_ZAHLER_BLIND = 4;
  public static final String attName_ZAHLER_BLIND = "ZAHLER_BLIND";
  public static final int att_ZAHLUNG_BLIND_LF = 5;
  public static final String attName_ZAHLUNG_BLIND_LF = "ZAHLUNG_BLIND_LF";

  /**
   * All six entries are TEXT_FORMATTER, in id order. This array must come before attDefs, whose
   * initializer reads it by index.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ABR_BLIND
    IDataFormatter.TEXT_FORMATTER,// ARTIKEL_ID
    IDataFormatter.TEXT_FORMATTER,// ARTIKEL_TYP
    IDataFormatter.TEXT_FORMATTER,// TYP
    IDataFormatter.TEXT_FORMATTER,// ZAHLER_BLIND
    IDataFormatter.TEXT_FORMATTER,// ZAHLUNG_BLIND_LF
  };

  /**
   * Every attribute is USE_OPTIONAL; name, use flag and formatter are taken from the matching
   * index.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ABR_BLIND, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ARTIKEL_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_ARTIKEL_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_ZAHLER_BLIND, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_ZAHLUNG_BLIND_LF, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
  };

  /**
   * Empty, so this type defines no child elements.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public UTM_ABR_DATEN() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public UTM_ABR_DATEN(Element parent) {
    // Throws ClassCastException if the parent is an Element but not an ECOUNT_Element; null is
    // allowed and the factory stays null.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public UTM_ABR_DATEN(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.UTM_ABR_DATEN, elemFactory);
    // Copies the parent's handler through setElementHandler so the ECOUNT_Handler/plain split is
    // kept; with no parent or no handler, both fields stay null.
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

  /**
   * Returns the shared empty static array.
   */
  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_ABR_BLIND() {
    return att_ABR_BLIND;
  }

  /**
   * Returns the value of attribute ABR_BLIND.
   */
  public String getAtt_ABR_BLIND() { return _getAttribute(att_ABR_BLIND); }

  /**
   * Forwards id 0 to _setAttribute, which is where ElementFormatException can come from; every
   * other setter differs only in its id.
   */
  public void setAtt_ABR_BLIND(String value) throws ElementFormatException {
    _setAttribute(att_ABR_BLIND, value);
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

  public static final int getAttId_ZAHLER_BLIND() {
    return att_ZAHLER_BLIND;
  }

  /**
   * Returns the value of attribute ZAHLER_BLIND.
   */
  public String getAtt_ZAHLER_BLIND() { return _getAttribute(att_ZAHLER_BLIND); }

  public void setAtt_ZAHLER_BLIND(String value) throws ElementFormatException {
    _setAttribute(att_ZAHLER_BLIND, value);
  }

  public static final int getAttId_ZAHLUNG_BLIND_LF() {
    return att_ZAHLUNG_BLIND_LF;
  }

  /**
   * Returns the value of attribute ZAHLUNG_BLIND_LF.
   */
  public String getAtt_ZAHLUNG_BLIND_LF() { return _getAttribute(att_ZAHLUNG_BLIND_LF); }

  public void setAtt_ZAHLUNG_BLIND_LF(String value) throws ElementFormatException {
    _setAttribute(att_ZAHLUNG_BLIND_LF, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // Returns the ECOUNT_Handler first, then the plain handler, or null if neither is set.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // Fills exactly one field and clears the other, so the two fields are never both non-null;
    // null clears both.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * The ECOUNT_Handler receives handle_UTM_ABR_DATEN_Attributes, otherwise the plain handler
   * receives handleElementAttributes; with no handler the event is dropped.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_UTM_ABR_DATEN_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Same preference order as above. If the handler throws, the clearing below is skipped.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_UTM_ABR_DATEN(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    handler = null;
  }

  /**
   * Never assigned, so getPagedElementIds always returns null.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
