/*
 * Models one XML element type that carries sixteen optional text attributes and has no child
 * element definitions. Static tables (attFormatters, attDefs, elemDefs) describe that schema to
 * the base class through the protected getters, and every attribute accessor passes an integer id
 * that indexes those tables. Event dispatch has two paths: when the attributes are complete and
 * when the whole element is complete, the element calls a type-specific ECOUNT_Handler method if
 * one is set, and otherwise the generic ElementHandler. The constructors copy the parent's handler
 * so events keep flowing to it, and both handler references are dropped once the element is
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
 * Represents the XML element PARTIN_ANSPRECHPARTNER with the attributes POSTFACH, STRASSE, TYP,
 * NAME1, NAME2, NAME3, NAME4, HAUSNR, ORTSTEIL, ORT, PLZ, LAND, ANSP_NAME, ANSP_TEL, ANSP_EMAIL,
 * ANSP_FAX.
 */
public class PARTIN_ANSPRECHPARTNER extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "PARTIN_ANSPRECHPARTNER";

  /**
   * Text-only content matches the empty elemDefs table, since this element declares no child
   * elements.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_POSTFACH = 0;
  /**
   * Each id below must equal the position of its name in attDefs and attFormatters; for example
   * att_PLZ = 10 selects attFormatters[10] and attDefs[10], both of which belong to PLZ.
   */
  public static final String attName_POSTFACH = "POSTFACH";
  public static final int att_STRASSE = 1;
  public static final String attName_STRASSE = "STRASSE";
  public static final int att_TYP = 2;
  public static final String attName_TYP = "TYP";
  public static final int att_NAME1 = 3;
  public static final String attName_NAME1 = "NAME1";
  public static final int att_NAME2 = 4;
  public static final String attName_NAME2 = "NAME2";
  public static final int att_NAME3 = 5;
  public static final String attName_NAME3 = "NAME3";
  public static final int att_NAME4 = 6;
  public static final String attName_NAME4 = "NAME4";
  public static final int att_HAUSNR = 7;
  public static final String attName_HAUSNR = "HAUSNR";
  public static final int att_ORTSTEIL = 8;
  public static final String attName_ORTSTEIL = "ORTSTEIL";
  public static final int att_ORT = 9;
  public static final String attName_ORT = "ORT";
  public static final int att_PLZ = 10;
  public static final String attName_PLZ = "PLZ";
  public static final int att_LAND = 11;
  public static final String attName_LAND = "LAND";
  public static final int att_ANSP_NAME = 12;
  public static final String attName_ANSP_NAME = "ANSP_NAME";
  public static final int att_ANSP_TEL = 13;
  public static final String attName_ANSP_TEL = "ANSP_TEL";
  public static final int att_ANSP_EMAIL = 14;
  public static final String attName_ANSP_EMAIL = "ANSP_EMAIL";
  public static final int att_ANSP_FAX = 15;
  public static final String attName_ANSP_FAX = "ANSP_FAX";

  /**
   * Entries are ordered by attribute id, and each uses the text formatter, so every attribute is
   * read and written as a plain string. Inserting an attribute means adding an entry here, a
   * definition in attDefs at the same index, and shifting every later id by one.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// POSTFACH
    IDataFormatter.TEXT_FORMATTER,// STRASSE
    IDataFormatter.TEXT_FORMATTER,// TYP
    IDataFormatter.TEXT_FORMATTER,// NAME1
    IDataFormatter.TEXT_FORMATTER,// NAME2
    IDataFormatter.TEXT_FORMATTER,// NAME3
    IDataFormatter.TEXT_FORMATTER,// NAME4
    IDataFormatter.TEXT_FORMATTER,// HAUSNR
    IDataFormatter.TEXT_FORMATTER,// ORTSTEIL
    IDataFormatter.TEXT_FORMATTER,// ORT
    IDataFormatter.TEXT_FORMATTER,// PLZ
    IDataFormatter.TEXT_FORMATTER,// LAND
    IDataFormatter.TEXT_FORMATTER,// ANSP_NAME
    IDataFormatter.TEXT_FORMATTER,// ANSP_TEL
    IDataFormatter.TEXT_FORMATTER,// ANSP_EMAIL
    IDataFormatter.TEXT_FORMATTER,// ANSP_FAX
  };

  /**
   * Declared after attFormatters on purpose, because static fields initialize in source order. If
   * this array came first, attFormatters would still be null and the attFormatters[0] lookup would
   * throw during class initialization. Every attribute is marked USE_OPTIONAL, so an element with
   * none of them set still matches these definitions.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_POSTFACH, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_STRASSE, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_NAME1, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_NAME2, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_NAME3, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_NAME4, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_HAUSNR, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_ORTSTEIL, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_ORT, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_PLZ, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_LAND, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_ANSP_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_ANSP_TEL, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_ANSP_EMAIL, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_ANSP_FAX, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
  };

  /**
   * Empty because no child elements are defined for this type.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public PARTIN_ANSPRECHPARTNER() {
    // Chains to the single-argument constructor; a null parent passes the cast there as well and
    // leaves no handler to inherit.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public PARTIN_ANSPRECHPARTNER(Element parent) {
    // The cast to ECOUNT_Element throws ClassCastException for any non-null parent of another
    // Element type, and it selects the two-argument constructor with no element factory.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public PARTIN_ANSPRECHPARTNER(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.PARTIN_ANSPRECHPARTNER, elemFactory);
    // The handler is copied after the field initializers have reset both handler fields to null,
    // so the inherited handler stays in place. A parent without a handler leaves this element with
    // none.
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        setElementHandler(h);
      }
    }
  }

  /**
   * The getters below hand the base class the shared static tables. Every instance receives the
   * same array objects, so writing into a returned array would change the schema for all elements
   * of this type.
   */
  public String getTypeName() { return myName; }

  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_POSTFACH() {
    // A static method, so a caller can look up the id without an instance; it returns the same
    // index used with _getAttribute and _setAttribute.
    return att_POSTFACH;
  }

  /**
   * Returns the value of attribute POSTFACH.
   */
  public String getAtt_POSTFACH() { return _getAttribute(att_POSTFACH); }

  /**
   * Delegates to the base class with the attribute id; the declared ElementFormatException reaches
   * the caller unchanged.
   */
  public void setAtt_POSTFACH(String value) throws ElementFormatException {
    _setAttribute(att_POSTFACH, value);
  }

  public static final int getAttId_STRASSE() {
    return att_STRASSE;
  }

  /**
   * Returns the value of attribute STRASSE.
   */
  public String getAtt_STRASSE() { return _getAttribute(att_STRASSE); }

  public void setAtt_STRASSE(String value) throws ElementFormatException {
    _setAttribute(att_STRASSE, value);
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

  public static final int getAttId_NAME1() {
    return att_NAME1;
  }

  /**
   * Returns the value of attribute NAME1.
   */
  public String getAtt_NAME1() { return _getAttribute(att_NAME1); }

  public void setAtt_NAME1(String value) throws ElementFormatException {
    _setAttribute(att_NAME1, value);
  }

  public static final int getAttId_NAME2() {
    return att_NAME2;
  }

  /**
   * Returns the value of attribute NAME2.
   */
  public String getAtt_NAME2() { return _getAttribute(att_NAME2); }

  public void setAtt_NAME2(String value) throws ElementFormatException {
    _setAttribute(att_NAME2, value);
  }

  public static final int getAttId_NAME3() {
    return att_NAME3;
  }

  /**
   * Returns the value of attribute NAME3.
   */
  public String getAtt_NAME3() { return _getAttribute(att_NAME3); }

  public void setAtt_NAME3(String value) throws ElementFormatException {
    _setAttribute(att_NAME3, value);
  }

  public static final int getAttId_NAME4() {
    return att_NAME4;
  }

  /**
   * Returns the value of attribute NAME4.
   */
  public String getAtt_NAME4() { return _getAttribute(att_NAME4); }

  public void setAtt_NAME4(String value) throws ElementFormatException {
    _setAttribute(att_NAME4, value);
  }

  public static final int getAttId_HAUSNR() {
    return att_HAUSNR;
  }

  /**
   * Returns the value of attribute HAUSNR.
   */
  public String getAtt_HAUSNR() { return _getAttribute(att_HAUSNR); }

  public void setAtt_HAUSNR(String value) throws ElementFormatException {
    _setAttribute(att_HAUSNR, value);
  }

  public static final int getAttId_ORTSTEIL() {
    return att_ORTSTEIL;
  }

  /**
   * Returns the value of attribute ORTSTEIL.
   */
  public String getAtt_ORTSTEIL() { return _getAttribute(att_ORTSTEIL); }

  public void setAtt_ORTSTEIL(String value) throws ElementFormatException {
    _setAttribute(att_ORTSTEIL, value);
  }

  public static final int getAttId_ORT() {
    return att_ORT;
  }

  /**
   * Returns the value of attribute ORT.
   */
  public String getAtt_ORT() { return _getAttribute(att_ORT); }

  public void setAtt_ORT(String value) throws ElementFormatException {
    _setAttribute(att_ORT, value);
  }

  public static final int getAttId_PLZ() {
    return att_PLZ;
  }

  /**
   * Returns the value of attribute PLZ.
   */
  public String getAtt_PLZ() { return _getAttribute(att_PLZ); }

  public void setAtt_PLZ(String value) throws ElementFormatException {
    _setAttribute(att_PLZ, value);
  }

  public static final int getAttId_LAND() {
    return att_LAND;
  }

  /**
   * Returns the value of attribute LAND.
   */
  public String getAtt_LAND() { return _getAttribute(att_LAND); }

  public void setAtt_LAND(String value) throws ElementFormatException {
    _setAttribute(att_LAND, value);
  }

  public static final int getAttId_ANSP_NAME() {
    return att_ANSP_NAME;
  }

  /**
   * Returns the value of attribute ANSP_NAME.
   */
  public String getAtt_ANSP_NAME() { return _getAttribute(att_ANSP_NAME); }

  public void setAtt_ANSP_NAME(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_NAME, value);
  }

  public static final int getAttId_ANSP_TEL() {
    return att_ANSP_TEL;
  }

  /**
   * Returns the value of attribute ANSP_TEL.
   */
  public String getAtt_ANSP_TEL() { return _getAttribute(att_ANSP_TEL); }

  public void setAtt_ANSP_TEL(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_TEL, value);
  }

  public static final int getAttId_ANSP_EMAIL() {
    return att_ANSP_EMAIL;
  }

  /**
   * Returns the value of attribute ANSP_EMAIL.
   */
  public String getAtt_ANSP_EMAIL() { return _getAttribute(att_ANSP_EMAIL); }

  public void setAtt_ANSP_EMAIL(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_EMAIL, value);
  }

  public static final int getAttId_ANSP_FAX() {
    return att_ANSP_FAX;
  }

  /**
   * Returns the value of attribute ANSP_FAX.
   */
  public String getAtt_ANSP_FAX() { return _getAttribute(att_ANSP_FAX); }

  public void setAtt_ANSP_FAX(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_FAX, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * Both fields are transient, so a deserialized element starts with no handler until
   * setElementHandler is called again.
   */
  private transient ElementHandler handler = null;

  /**
   * After any call to setElementHandler, at most one of the two fields is non-null, so the
   * type-specific handler wins only because the generic field is then null.
   */
  public ElementHandler getElementHandler() {
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  /**
   * Keeps the two fields mutually exclusive. An ECOUNT_Handler goes only into ecount_Handler, and
   * any other handler goes into the generic field. Passing null fails the instanceof test, so both
   * fields end up null and no events are delivered.
   */
  public void setElementHandler(ElementHandler handler) {
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * Dispatches to the type-specific callback when an ECOUNT_Handler is set, and otherwise to the
   * generic handleElementAttributes; with neither set, the event is silently skipped.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_PARTIN_ANSPRECHPARTNER_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Uses the same dispatch order as _attributesComplete. If the handler throws, the exception
   * propagates before the references below are cleared, so the element keeps its handler in that
   * case.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_PARTIN_ANSPRECHPARTNER(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    handler = null;
  }

  /**
   * Never assigned in this class, so getPagedElementIds returns null for every instance of this
   * element type.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
