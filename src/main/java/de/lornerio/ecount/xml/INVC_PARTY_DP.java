/*
 * Models one INVC_PARTY_DP XML element with text content, sixteen optional text attributes and no
 * child element definitions. Static tables describe the element to the inherited base class.
 * Attribute ids 0 to 15 index both attFormatters and attDefs, and each getter and setter passes
 * its id to the inherited _getAttribute or _setAttribute. An element handler is either set
 * directly or copied from the parent at construction. It receives one callback when the attributes
 * are complete and one when the element is complete, and both handler references are dropped after
 * the second. A handler that is an ECOUNT_Handler gets the element-specific callback methods
 * instead of the generic ones.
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
 * Represents the XML element INVC_PARTY_DP with the attributes KNR, KUNDE_TYP, LAND, NAME, NAME2,
 * ORT, ORTSTEIL, PLZ, STRASSE, STRASSE2, STRASSE3, STRASSE4, TITEL, TYP, ZPT, ZUSATZINFO.
 */
public class INVC_PARTY_DP extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * Fixed serialization version. The handler fields further down are transient, so they are not
   * part of the serialized form.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "INVC_PARTY_DP";

  /**
   * Reported to the base class by getContentType. The empty elemDefs below fits a text-only
   * element.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  /**
   * Formatter for the element's text content, reported by getContentFormatter. It is the same
   * plain text formatter that every attribute here uses.
   */
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_KNR = 0;
  /**
   * Each id is paired with the attribute name at the same position in attDefs. For example,
   * att_KNR is 0 and attDefs[0] is built from attName_KNR.
   */
  public static final String attName_KNR = "KNR";
  public static final int att_KUNDE_TYP = 1;
  public static final String attName_KUNDE_TYP = "KUNDE_TYP";
  public static final int att_LAND = 2;
  public static final String attName_LAND = "LAND";
  public static final int att_NAME = 3;
  public static final String attName_NAME = "NAME";
  public static final int att_NAME2 = 4;
  public static final String attName_NAME2 = "NAME2";
  public static final int att_ORT = 5;
  public static final String attName_ORT = "ORT";
  public static final int att_ORTSTEIL = 6;
  public static final String attName_ORTSTEIL = "ORTSTEIL";
  public static final int att_PLZ = 7;
  /**
   * PLZ is id 7, so attFormatters[7] and attDefs[7] hold its formatter and definition. Changing
   * this number without reordering both tables would point the PLZ accessors at another
   * attribute's slot.
   */
  public static final String attName_PLZ = "PLZ";
  public static final int att_STRASSE = 8;
  public static final String attName_STRASSE = "STRASSE";
  public static final int att_STRASSE2 = 9;
  public static final String attName_STRASSE2 = "STRASSE2";
  public static final int att_STRASSE3 = 10;
  public static final String attName_STRASSE3 = "STRASSE3";
  public static final int att_STRASSE4 = 11;
  public static final String attName_STRASSE4 = "STRASSE4";
  public static final int att_TITEL = 12;
  public static final String attName_TITEL = "TITEL";
  public static final int att_TYP = 13;
  public static final String attName_TYP = "TYP";
  public static final int att_ZPT = 14;
  public static final String attName_ZPT = "ZPT";
  public static final int att_ZUSATZINFO = 15;
  /**
   * ZUSATZINFO has the highest id, 15, so each table needs exactly 16 entries. A higher id would
   * index past the end of both arrays.
   */
  public static final String attName_ZUSATZINFO = "ZUSATZINFO";

  /**
   * Formatters ordered by attribute id, and all sixteen are the text formatter. attDefs reads from
   * this array by index, so it must be initialised first. Java runs static initialisers in textual
   * order, which makes declaring it above attDefs sufficient.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// KNR
    IDataFormatter.TEXT_FORMATTER,// KUNDE_TYP
    IDataFormatter.TEXT_FORMATTER,// LAND
    IDataFormatter.TEXT_FORMATTER,// NAME
    IDataFormatter.TEXT_FORMATTER,// NAME2
    IDataFormatter.TEXT_FORMATTER,// ORT
    IDataFormatter.TEXT_FORMATTER,// ORTSTEIL
    IDataFormatter.TEXT_FORMATTER,// PLZ
    IDataFormatter.TEXT_FORMATTER,// STRASSE
    IDataFormatter.TEXT_FORMATTER,// STRASSE2
    IDataFormatter.TEXT_FORMATTER,// STRASSE3
    IDataFormatter.TEXT_FORMATTER,// STRASSE4
    IDataFormatter.TEXT_FORMATTER,// TITEL
    IDataFormatter.TEXT_FORMATTER,// TYP
    IDataFormatter.TEXT_FORMATTER,// ZPT
    IDataFormatter.TEXT_FORMATTER,// ZUSATZINFO
  };

  /**
   * Definitions ordered by attribute id, each naming the attribute, marking it optional and
   * reusing the formatter at the same index. A new attribute must be appended here and in
   * attFormatters together, with an id constant equal to its new position.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_KNR, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_KUNDE_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_LAND, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_NAME2, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_ORT, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_ORTSTEIL, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_PLZ, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_STRASSE, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_STRASSE2, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_STRASSE3, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_STRASSE4, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_TITEL, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_ZPT, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_ZUSATZINFO, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
  };

  /**
   * Empty rather than null, so INVC_PARTY_DP declares no nested elements to the base class.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public INVC_PARTY_DP() {
    // Delegates with a null parent, so nothing is inherited from a parent. The element starts with
    // no handler and a null factory.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public INVC_PARTY_DP(Element parent) {
    // The cast throws ClassCastException for a non-null parent that is not an ECOUNT_Element,
    // while null passes through unchanged. No factory is passed.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public INVC_PARTY_DP(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // The base class is constructed with this element's type before the handler is copied. The
    // handler copy below therefore runs on a fully initialised base.
    super(parent, ECOUNT_ElementType.INVC_PARTY_DP, elemFactory);
    if(parent != null) {
      // The handler is read only once, here. A handler set on the parent later does not reach this
      // element.
      ElementHandler h = parent.getElementHandler();
      // With no parent handler, both handler fields stay null and the two completion callbacks do
      // nothing.
      if(h != null) {
        // setElementHandler decides whether the copied handler lands in the specific slot or the
        // generic one.
        setElementHandler(h);
      }
    }
  }

  /**
   * Returns the same string as myName.
   */
  public String getTypeName() { return myName; }

  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  /**
   * The shared static array itself is returned, not a copy. It is common to every INVC_PARTY_DP
   * instance, so any write into it would affect all of them.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_KNR() {
    // Returns 0, the value of att_KNR, without needing an instance.
    return att_KNR;
  }

  /**
   * Returns the value of attribute KNR.
   */
  public String getAtt_KNR() { return _getAttribute(att_KNR); }

  /**
   * Stores the value under id 0. The ElementFormatException this method declares can only come
   * from the inherited _setAttribute.
   */
  public void setAtt_KNR(String value) throws ElementFormatException {
    _setAttribute(att_KNR, value);
  }

  public static final int getAttId_KUNDE_TYP() {
    return att_KUNDE_TYP;
  }

  /**
   * Returns the value of attribute KUNDE_TYP.
   */
  public String getAtt_KUNDE_TYP() { return _getAttribute(att_KUNDE_TYP); }

  public void setAtt_KUNDE_TYP(String value) throws ElementFormatException {
    _setAttribute(att_KUNDE_TYP, value);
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

  public static final int getAttId_NAME() {
    return att_NAME;
  }

  /**
   * Returns the value of attribute NAME.
   */
  public String getAtt_NAME() { return _getAttribute(att_NAME); }

  public void setAtt_NAME(String value) throws ElementFormatException {
    _setAttribute(att_NAME, value);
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

  public static final int getAttId_PLZ() {
    return att_PLZ;
  }

  /**
   * Returns the value of attribute PLZ.
   */
  public String getAtt_PLZ() { return _getAttribute(att_PLZ); }

  /**
   * Stored under id 7 through the text formatter, so the value is handled as a string and not as a
   * number.
   */
  public void setAtt_PLZ(String value) throws ElementFormatException {
    _setAttribute(att_PLZ, value);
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

  public static final int getAttId_STRASSE2() {
    return att_STRASSE2;
  }

  /**
   * Returns the value of attribute STRASSE2.
   */
  public String getAtt_STRASSE2() { return _getAttribute(att_STRASSE2); }

  public void setAtt_STRASSE2(String value) throws ElementFormatException {
    _setAttribute(att_STRASSE2, value);
  }

  public static final int getAttId_STRASSE3() {
    return att_STRASSE3;
  }

  /**
   * Returns the value of attribute STRASSE3.
   */
  public String getAtt_STRASSE3() { return _getAttribute(att_STRASSE3); }

  public void setAtt_STRASSE3(String value) throws ElementFormatException {
    _setAttribute(att_STRASSE3, value);
  }

  public static final int getAttId_STRASSE4() {
    return att_STRASSE4;
  }

  /**
   * Returns the value of attribute STRASSE4.
   */
  public String getAtt_STRASSE4() { return _getAttribute(att_STRASSE4); }

  public void setAtt_STRASSE4(String value) throws ElementFormatException {
    _setAttribute(att_STRASSE4, value);
  }

  public static final int getAttId_TITEL() {
    return att_TITEL;
  }

  /**
   * Returns the value of attribute TITEL.
   */
  public String getAtt_TITEL() { return _getAttribute(att_TITEL); }

  public void setAtt_TITEL(String value) throws ElementFormatException {
    _setAttribute(att_TITEL, value);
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

  public static final int getAttId_ZPT() {
    return att_ZPT;
  }

  /**
   * Returns the value of attribute ZPT.
   */
  public String getAtt_ZPT() { return _getAttribute(att_ZPT); }

  public void setAtt_ZPT(String value) throws ElementFormatException {
    _setAttribute(att_ZPT, value);
  }

  public static final int getAttId_ZUSATZINFO() {
    return att_ZUSATZINFO;
  }

  /**
   * Returns the value of attribute ZUSATZINFO.
   */
  public String getAtt_ZUSATZINFO() { return _getAttribute(att_ZUSATZINFO); }

  public void setAtt_ZUSATZINFO(String value) throws ElementFormatException {
    // Stores under id 15, the last slot of the attribute tables.
    _setAttribute(att_ZUSATZINFO, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * Generic handler slot, used only while ecount_Handler is null. After any setElementHandler
   * call, at most one of the two slots is non-null. Both fields are transient, so default Java
   * serialization skips them and a deserialized element starts without a handler.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // Prefers the specific handler. Returns null when neither slot is set, for example after
    // _elementComplete has run.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // An ECOUNT_Handler goes into the specific slot and the generic slot is cleared. Any other
    // value, including null, clears the specific slot and lands in the generic one, so passing
    // null removes the handler completely.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * Attribute callback. The specific handler gets handle_INVC_PARTY_DP_Attributes; otherwise the
   * generic handler gets handleElementAttributes; with neither set, nothing happens. Any
   * XMLException thrown by the handler propagates to the caller.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_INVC_PARTY_DP_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Element callback that dispatches the same way as _attributesComplete, then clears both slots
   * so the element stops holding the handler.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_INVC_PARTY_DP(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // If the handler throws, these two assignments are skipped because the exception leaves the
    // method first, so the handler stays set.
    handler = null;
  }

  /**
   * Not assigned anywhere in this class, so getPagedElementIds returns null for INVC_PARTY_DP.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
