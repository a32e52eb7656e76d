/*
 * Models one XML element with text-only content and seven optional text attributes, and hands the
 * inherited element code its layout through getters that return static tables. Attribute values
 * are read and written by integer id through the inherited _getAttribute and _setAttribute. A
 * constructor links the element to a parent and takes over the parent's handler. When the
 * inherited code reports that the attributes, and later the whole element, are complete, the event
 * goes to exactly one handler, after which both handler fields are cleared.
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
 * Represents the XML element MSCONS_MSG_INFO with the attributes MESSPERIODE_BEGIN,
 * MESSPERIODE_ENDE, ABLESEZEITPUNKT, BILANZIERUNGSMONAT, GUEL_BEGIN, LIEFERORT_TYP,
 * VERSIONSNUMMER.
 */
public class MSCONS_MSG_INFO extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "MSCONS_MSG_INFO";

  /**
   * Text-only content with no child definitions means this element carries its value as character
   * data formatted as plain text.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_MESSPERIODE_BEGIN = 0;
  public static final String attName_MESSPERIODE_BEGIN = "MESSPERIODE_BEGIN";
  public static final int att_MESSPERIODE_ENDE = 1;
  public static final String attName_MESSPERIODE_ENDE = "MESSPERIODE_ENDE";
  public static final int att_ABLESEZEITPUNKT = 2;
  public static final String attName_ABLESEZEITPUNKT = "ABLESEZEITPUNKT";
  public static final int att_BILANZIERUNGSMONAT = 3;
  public static final String attName_BILANZIERUNGSMONAT = "BILANZIERUNGSMONAT";
  public static final int att_GUEL_BEGIN = 4;
  public static final String attName_GUEL_BEGIN = "GUEL_BEGIN";
  public static final int att_LIEFERORT_TYP = 5;
  public static final String attName_LIEFERORT_TYP = "LIEFERORT_TYP";
  public static final int att_VERSIONSNUMMER = 6;
  public static final String attName_VERSIONSNUMMER = "VERSIONSNUMMER";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// MESSPERIODE_BEGIN
    IDataFormatter.TEXT_FORMATTER,// MESSPERIODE_ENDE
    IDataFormatter.TEXT_FORMATTER,// ABLESEZEITPUNKT
    IDataFormatter.TEXT_FORMATTER,// BILANZIERUNGSMONAT
    IDataFormatter.TEXT_FORMATTER,// GUEL_BEGIN
    IDataFormatter.TEXT_FORMATTER,// LIEFERORT_TYP
    IDataFormatter.TEXT_FORMATTER,// VERSIONSNUMMER
  };

  /**
   * Each definition takes the formatter at its own id, so MESSPERIODE_BEGIN (id 0) uses
   * attFormatters[0], and so on up to VERSIONSNUMMER at id 6; every attribute is declared
   * optional.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_MESSPERIODE_BEGIN, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_MESSPERIODE_ENDE, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_ABLESEZEITPUNKT, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_BILANZIERUNGSMONAT, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_GUEL_BEGIN, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_LIEFERORT_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_VERSIONSNUMMER, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
  };

  /**
   * Empty because the content type allows no child elements.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public MSCONS_MSG_INFO() {
    // Goes through the Element constructor, so a parentless element also ends up with a null
    // factory.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public MSCONS_MSG_INFO(Element parent) {
    // A parent that is an Element but not an ECOUNT_Element fails the cast with a
    // ClassCastException; null passes the cast unchanged.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public MSCONS_MSG_INFO(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.MSCONS_MSG_INFO, elemFactory);
    // The parent's handler is copied only after super returns, and it goes through
    // setElementHandler so that it lands in the matching field.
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

  public static final int getAttId_MESSPERIODE_BEGIN() {
    // Static, so the id can be looked up without an instance.
    return att_MESSPERIODE_BEGIN;
  }

  /**
   * Returns the value of attribute MESSPERIODE_BEGIN.
   */
  public String getAtt_MESSPERIODE_BEGIN() { return _getAttribute(att_MESSPERIODE_BEGIN); }

  /**
   * Validation and any ElementFormatException come from the inherited _setAttribute, keyed by the
   * attribute's id.
   */
  public void setAtt_MESSPERIODE_BEGIN(String value) throws ElementFormatException {
    _setAttribute(att_MESSPERIODE_BEGIN, value);
  }

  public static final int getAttId_MESSPERIODE_ENDE() {
    return att_MESSPERIODE_ENDE;
  }

  /**
   * Returns the value of attribute MESSPERIODE_ENDE.
   */
  public String getAtt_MESSPERIODE_ENDE() { return _getAttribute(att_MESSPERIODE_ENDE); }

  public void setAtt_MESSPERIODE_ENDE(String value) throws ElementFormatException {
    _setAttribute(att_MESSPERIODE_ENDE, value);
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

  public static final int getAttId_BILANZIERUNGSMONAT() {
    return att_BILANZIERUNGSMONAT;
  }

  /**
   * Returns the value of attribute BILANZIERUNGSMONAT.
   */
  public String getAtt_BILANZIERUNGSMONAT() { return _getAttribute(att_BILANZIERUNGSMONAT); }

  public void setAtt_BILANZIERUNGSMONAT(String value) throws ElementFormatException {
    _setAttribute(att_BILANZIERUNGSMONAT, value);
  }

  public static final int getAttId_GUEL_BEGIN() {
    return att_GUEL_BEGIN;
  }

  /**
   * Returns the value of attribute GUEL_BEGIN.
   */
  public String getAtt_GUEL_BEGIN() { return _getAttribute(att_GUEL_BEGIN); }

  public void setAtt_GUEL_BEGIN(String value) throws ElementFormatException {
    _setAttribute(att_GUEL_BEGIN, value);
  }

  public static final int getAttId_LIEFERORT_TYP() {
    return att_LIEFERORT_TYP;
  }

  /**
   * Returns the value of attribute LIEFERORT_TYP.
   */
  public String getAtt_LIEFERORT_TYP() { return _getAttribute(att_LIEFERORT_TYP); }

  public void setAtt_LIEFERORT_TYP(String value) throws ElementFormatException {
    _setAttribute(att_LIEFERORT_TYP, value);
  }

  public static final int getAttId_VERSIONSNUMMER() {
    return att_VERSIONSNUMMER;
  }

  /**
   * Returns the value of attribute VERSIONSNUMMER.
   */
  public String getAtt_VERSIONSNUMMER() { return _getAttribute(att_VERSIONSNUMMER); }

  public void setAtt_VERSIONSNUMMER(String value) throws ElementFormatException {
    _setAttribute(att_VERSIONSNUMMER, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * Transient, so after Java deserialization both handler fields are null until a handler is set
   * again.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // setElementHandler always clears one of the two fields, so at most one is non-null and this
    // returns whichever is set, or null.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // A null argument fails instanceof and takes the else branch, which leaves both fields null
    // and detaches the element.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    // Only one callback fires: an ECOUNT_Handler gets the type-specific method with this element,
    // otherwise a generic handler gets handleElementAttributes.
    if(ecount_Handler != null) {
      ecount_Handler.handle_MSCONS_MSG_INFO_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    // Dispatch follows the same precedence as for attributes, using the type-specific method or
    // handleElement.
    if(ecount_Handler != null) {
      ecount_Handler.handle_MSCONS_MSG_INFO(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // After this, getElementHandler returns null, so a handler must be set again for this element
    // to report any later events.
    handler = null;
  }

  /**
   * Never assigned in this class, so getPagedElementIds always returns null for this element type.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
