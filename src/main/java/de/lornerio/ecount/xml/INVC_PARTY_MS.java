/*
 * Models one INVC_PARTY_MS XML element with text content and twenty-five optional text attributes.
 * It declares no child elements. The attribute ids 0 to 24 serve as indices into two parallel
 * static tables, attFormatters and attDefs, which the base class reads through the protected
 * getters. Each attribute has a static id getter, an instance getter and a setter, and the last
 * two forward the id to the inherited _getAttribute and _setAttribute. An element handler, copied
 * from the parent at construction or set later, gets an attribute-complete and an element-complete
 * notification. Both handler references are released after the element-complete notification.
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
 * Represents the XML element INVC_PARTY_MS with the attributes ANSP, ANSP_EMAIL, ANSP_FAX,
 * ANSP_MOB, ANSP_TEL, ANSP_TEL2, ID, ID_TYP, KUNDE_TYP, LAND, NAME, NAME2, NAME3, NAME4, ORT,
 * ORTSTEIL, PLZ, STRASSE, STRASSE2, STRASSE3, STRASSE4, ST_NR, TITEL, UST_NR, TYP.
 */
public class INVC_PARTY_MS extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * Serialization version. The handler fields are transient and not part of what is serialized.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "INVC_PARTY_MS";

  /**
   * Text-only content, returned by getContentType; the empty elemDefs matches it.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  /**
   * Plain text formatter for the element body, returned by getContentFormatter.
   */
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ANSP = 0;
  /**
   * ANSP starts the id space at 0. The ANSP group occupies ids 0 to 5, so every later attribute
   * sits six positions higher than the same name in INVC_PARTY_MR.
   */
  public static final String attName_ANSP = "ANSP";
  public static final int att_ANSP_EMAIL = 1;
  /**
   * ANSP_EMAIL is id 1; like every attribute here, it is held as plain text with no format check
   * of its own in this class.
   */
  public static final String attName_ANSP_EMAIL = "ANSP_EMAIL";
  public static final int att_ANSP_FAX = 2;
  public static final String attName_ANSP_FAX = "ANSP_FAX";
  public static final int att_ANSP_MOB = 3;
  public static final String attName_ANSP_MOB = "ANSP_MOB";
  public static final int att_ANSP_TEL = 4;
  public static final String attName_ANSP_TEL = "ANSP_TEL";
  public static final int att_ANSP_TEL2 = 5;
  public static final String attName_ANSP_TEL2 = "ANSP_TEL2";
  public static final int att_ID = 6;
  /**
   * ID is 6 here but 0 in INVC_PARTY_MR. Code that handles several party elements must take the id
   * from the class of the element in hand.
   */
  public static final String attName_ID = "ID";
  public static final int att_ID_TYP = 7;
  public static final String attName_ID_TYP = "ID_TYP";
  public static final int att_KUNDE_TYP = 8;
  public static final String attName_KUNDE_TYP = "KUNDE_TYP";
  public static final int att_LAND = 9;
  public static final String attName_LAND = "LAND";
  public static final int att_NAME = 10;
  public static final String attName_NAME = "NAME";
  public static final int att_NAME2 = 11;
  public static final String attName_NAME2 = "NAME2";
  public static final int att_NAME3 = 12;
  public static final String attName_NAME3 = "NAME3";
  public static final int att_NAME4 = 13;
  public static final String attName_NAME4 = "NAME4";
  public static final int att_ORT = 14;
  public static final String attName_ORT = "ORT";
  public static final int att_ORTSTEIL = 15;
  public static final String attName_ORTSTEIL = "ORTSTEIL";
  public static final int att_PLZ = 16;
  /**
   * PLZ is id 16, so attFormatters[16] and attDefs[16] describe it.
   */
  public static final String attName_PLZ = "PLZ";
  public static final int att_STRASSE = 17;
  public static final String attName_STRASSE = "STRASSE";
  public static final int att_STRASSE2 = 18;
  public static final String attName_STRASSE2 = "STRASSE2";
  public static final int att_STRASSE3 = 19;
  public static final String attName_STRASSE3 = "STRASSE3";
  public static final int att_STRASSE4 = 20;
  public static final String attName_STRASSE4 = "STRASSE4";
  public static final int att_ST_NR = 21;
  /**
   * ST_NR is id 21, and UST_NR two places later is 23.
   */
  public static final String attName_ST_NR = "ST_NR";
  public static final int att_TITEL = 22;
  public static final String attName_TITEL = "TITEL";
  public static final int att_UST_NR = 23;
  public static final String attName_UST_NR = "UST_NR";
  public static final int att_TYP = 24;
  /**
   * TYP has the last id, 24, placed after UST_NR. Both tables therefore need exactly 25 entries,
   * in this listing's order.
   */
  public static final String attName_TYP = "TYP";

  /**
   * Formatters ordered by id, all twenty-five of them plain text. attDefs reads this array by
   * index during static initialisation. That only works because Java initialises static fields in
   * textual order and this one comes first.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ANSP
    IDataFormatter.TEXT_FORMATTER,// ANSP_EMAIL
    IDataFormatter.TEXT_FORMATTER,// ANSP_FAX
    IDataFormatter.TEXT_FORMATTER,// ANSP_MOB
    IDataFormatter.TEXT_FORMATTER,// ANSP_TEL
    IDataFormatter.TEXT_FORMATTER,// ANSP_TEL2
    IDataFormatter.TEXT_FORMATTER,// ID
    IDataFormatter.TEXT_FORMATTER,// ID_TYP
    IDataFormatter.TEXT_FORMATTER,// KUNDE_TYP
    IDataFormatter.TEXT_FORMATTER,// LAND
    IDataFormatter.TEXT_FORMATTER,// NAME
    IDataFormatter.TEXT_FORMATTER,// NAME2
    IDataFormatter.TEXT_FORMATTER,// NAME3
    IDataFormatter.TEXT_FORMATTER,// NAME4
    IDataFormatter.TEXT_FORMATTER,// ORT
    IDataFormatter.TEXT_FORMATTER,// ORTSTEIL
    IDataFormatter.TEXT_FORMATTER,// PLZ
    IDataFormatter.TEXT_FORMATTER,// STRASSE
    IDataFormatter.TEXT_FORMATTER,// STRASSE2
    IDataFormatter.TEXT_FORMATTER,// STRASSE3
    IDataFormatter.TEXT_FORMATTER,// STRASSE4
    IDataFormatter.TEXT_FORMATTER,// ST_NR
    IDataFormatter.TEXT_FORMATTER,// TITEL
    IDataFormatter.TEXT_FORMATTER,// UST_NR
    IDataFormatter.TEXT_FORMATTER,// TYP
  };

  /**
   * The array position is the attribute id, and each entry is optional and reuses the formatter at
   * the same index. To add an attribute, append it here and in attFormatters and give it an att_
   * constant equal to the new position, 25 for the next one.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ANSP, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ANSP_EMAIL, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_ANSP_FAX, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_ANSP_MOB, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_ANSP_TEL, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_ANSP_TEL2, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_KUNDE_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_LAND, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_NAME2, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_NAME3, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_NAME4, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_ORT, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_ORTSTEIL, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_PLZ, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_STRASSE, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_STRASSE2, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_STRASSE3, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
    new AttributeDefinition2(attName_STRASSE4, AttributeDefinition.USE_OPTIONAL, attFormatters[20]),
    new AttributeDefinition2(attName_ST_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[21]),
    new AttributeDefinition2(attName_TITEL, AttributeDefinition.USE_OPTIONAL, attFormatters[22]),
    new AttributeDefinition2(attName_UST_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[23]),
    new AttributeDefinition2(attName_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[24]),
  };

  /**
   * Empty, not null, so INVC_PARTY_MS has no nested element definitions.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public INVC_PARTY_MS() {
    // Null parent, so no handler is inherited and the factory passed on is null.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public INVC_PARTY_MS(Element parent) {
    // The cast rejects a non-null parent that is not an ECOUNT_Element with ClassCastException and
    // lets null through. The factory argument is null.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public INVC_PARTY_MS(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // The element type goes to the base class first, so the handler copy below runs on an
    // initialised base.
    super(parent, ECOUNT_ElementType.INVC_PARTY_MS, elemFactory);
    if(parent != null) {
      // The parent's handler is read only at this point. A handler the parent gets later is not
      // forwarded to this element.
      ElementHandler h = parent.getElementHandler();
      // If the parent has no handler, both slots stay null and the completion callbacks do
      // nothing.
      if(h != null) {
        // setElementHandler sorts the copied handler into the specific or generic slot.
        setElementHandler(h);
      }
    }
  }

  /**
   * Same string as myName, "INVC_PARTY_MS".
   */
  public String getTypeName() { return myName; }

  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  /**
   * Hands out the shared static array itself. Every INVC_PARTY_MS uses the same one, so a write
   * into it would affect all of them.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  /**
   * The array that attDefs took its formatters from, indexed by the same ids.
   */
  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_ANSP() {
    // Returns 0, the value of att_ANSP, without an instance.
    return att_ANSP;
  }

  /**
   * Returns the value of attribute ANSP.
   */
  public String getAtt_ANSP() { return _getAttribute(att_ANSP); }

  public void setAtt_ANSP(String value) throws ElementFormatException {
    // Stores under id 0. The declared ElementFormatException can only come from the inherited
    // _setAttribute.
    _setAttribute(att_ANSP, value);
  }

  public static final int getAttId_ANSP_EMAIL() {
    return att_ANSP_EMAIL;
  }

  /**
   * Returns the value of attribute ANSP_EMAIL.
   */
  public String getAtt_ANSP_EMAIL() { return _getAttribute(att_ANSP_EMAIL); }

  public void setAtt_ANSP_EMAIL(String value) throws ElementFormatException {
    // Writes slot 1, which attDefs[1] names ANSP_EMAIL.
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

  public static final int getAttId_ANSP_MOB() {
    return att_ANSP_MOB;
  }

  /**
   * Returns the value of attribute ANSP_MOB.
   */
  public String getAtt_ANSP_MOB() { return _getAttribute(att_ANSP_MOB); }

  public void setAtt_ANSP_MOB(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_MOB, value);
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

  public static final int getAttId_ANSP_TEL2() {
    return att_ANSP_TEL2;
  }

  /**
   * Returns the value of attribute ANSP_TEL2.
   */
  public String getAtt_ANSP_TEL2() { return _getAttribute(att_ANSP_TEL2); }

  public void setAtt_ANSP_TEL2(String value) throws ElementFormatException {
    // Writes slot 5, the last of the ANSP group.
    _setAttribute(att_ANSP_TEL2, value);
  }

  public static final int getAttId_ID() {
    return att_ID;
  }

  /**
   * Returns the value of attribute ID.
   */
  public String getAtt_ID() { return _getAttribute(att_ID); }

  public void setAtt_ID(String value) throws ElementFormatException {
    // Writes slot 6, not slot 0 as the ID setter in INVC_PARTY_MR does.
    _setAttribute(att_ID, value);
  }

  public static final int getAttId_ID_TYP() {
    return att_ID_TYP;
  }

  /**
   * Returns the value of attribute ID_TYP.
   */
  public String getAtt_ID_TYP() { return _getAttribute(att_ID_TYP); }

  public void setAtt_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_ID_TYP, value);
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

  public void setAtt_PLZ(String value) throws ElementFormatException {
    // Writes slot 16 through the text formatter, so the value stays a string exactly as passed.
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

  public static final int getAttId_ST_NR() {
    return att_ST_NR;
  }

  /**
   * Returns the value of attribute ST_NR.
   */
  public String getAtt_ST_NR() { return _getAttribute(att_ST_NR); }

  public void setAtt_ST_NR(String value) throws ElementFormatException {
    _setAttribute(att_ST_NR, value);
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

  public static final int getAttId_UST_NR() {
    return att_UST_NR;
  }

  /**
   * Returns the value of attribute UST_NR.
   */
  public String getAtt_UST_NR() { return _getAttribute(att_UST_NR); }

  public void setAtt_UST_NR(String value) throws ElementFormatException {
    // Writes slot 23, which attDefs[23] names UST_NR.
    _setAttribute(att_UST_NR, value);
  }

  public static final int getAttId_TYP() {
    return att_TYP;
  }

  /**
   * Returns the value of attribute TYP.
   */
  public String getAtt_TYP() { return _getAttribute(att_TYP); }

  public void setAtt_TYP(String value) throws ElementFormatException {
    // Writes slot 24, the highest index in both tables.
    _setAttribute(att_TYP, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * Generic slot, used only while ecount_Handler is null. setElementHandler leaves at most one
   * slot non-null. Both slots are transient, so default Java serialization drops them and a
   * deserialized element has no handler until one is set.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // The specific handler takes precedence. The method returns null when neither slot is set,
    // which is the case after _elementComplete.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // An ECOUNT_Handler is stored in the specific slot and the generic slot is cleared. Any other
    // argument, null included, clears the specific slot and becomes the generic handler, so
    // passing null removes the handler.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * Attribute notification. An ECOUNT_Handler gets handle_INVC_PARTY_MS_Attributes, a generic
   * handler gets handleElementAttributes, and without a handler this does nothing. Handler
   * exceptions propagate to the caller.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_INVC_PARTY_MS_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Completion notification with the same dispatch order as the attribute notification, after
   * which both handler slots are emptied.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_INVC_PARTY_MS(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // Skipped when the handler throws, because the exception leaves the method before these
    // assignments run.
    handler = null;
  }

  /**
   * Never assigned in this class, so getPagedElementIds returns null for INVC_PARTY_MS.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
