/*
 * Models an XML element with six optional text attributes, text-only content and no child
 * elements. Static tables describe the element to the base class through the protected getters:
 * each attribute id is an index into attFormatters and attDefs. The typed accessors pass that id
 * to _getAttribute or _setAttribute. A handler is taken over from the parent at construction. The
 * completion hooks report to that handler, and it is dropped once the element is complete.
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
 * Represents the XML element INVC_STEUER_SUM with the attributes MWST_SATZ, MWST_SATZ_TYP,
 * ST_BETR, ST_PFL_BETR, VORAUS_BETR, VORAUS_ST.
 */
public class INVC_STEUER_SUM extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "INVC_STEUER_SUM";

  /**
   * The element carries plain text content, formatted with the text formatter.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_MWST_SATZ = 0;
  /**
   * Ids run 0 to 5 with no gaps, so each id is also an array position; a new attribute needs the
   * next id and an entry at that position in both arrays.
   */
  public static final String attName_MWST_SATZ = "MWST_SATZ";
  public static final int att_MWST_SATZ_TYP = 1;
  public static final String attName_MWST_SATZ_TYP = "MWST_SATZ_TYP";
  public static final int att_ST_BETR = 2;
  public static final String attName_ST_BETR = "ST_BETR";
  public static final int att_ST_PFL_BETR = 3;
  public static final String attName_ST_PFL_BETR = "ST_PFL_BETR";
  public static final int att_VORAUS_BETR = 4;
  public static final String attName_VORAUS_BETR = "VORAUS_BETR";
  public static final int att_VORAUS_ST = 5;
  public static final String attName_VORAUS_ST = "VORAUS_ST";

  /**
   * Position i holds the formatter for attribute id i, so this order must follow the att_
   * constants.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// MWST_SATZ
    IDataFormatter.TEXT_FORMATTER,// MWST_SATZ_TYP
    IDataFormatter.TEXT_FORMATTER,// ST_BETR
    IDataFormatter.TEXT_FORMATTER,// ST_PFL_BETR
    IDataFormatter.TEXT_FORMATTER,// VORAUS_BETR
    IDataFormatter.TEXT_FORMATTER,// VORAUS_ST
  };

  /**
   * This must stay declared after attFormatters, because its initializers read that array. All six
   * attributes are USE_OPTIONAL, so none is required on input.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_MWST_SATZ, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_MWST_SATZ_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_ST_BETR, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_ST_PFL_BETR, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_VORAUS_BETR, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_VORAUS_ST, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
  };

  /**
   * Empty because the element has no sub elements, and so no elemId constants exist.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public INVC_STEUER_SUM() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public INVC_STEUER_SUM(Element parent) {
    // A parent that is not an ECOUNT_Element fails this cast with ClassCastException, while null
    // passes through. The element factory is left null.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public INVC_STEUER_SUM(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.INVC_STEUER_SUM, elemFactory);
    // Copying the parent's handler routes this element's events to the same target. A null handler
    // is skipped, so both handler fields stay null.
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

  public static final int getAttId_MWST_SATZ() {
    return att_MWST_SATZ;
  }

  /**
   * Returns the value of attribute MWST_SATZ.
   */
  public String getAtt_MWST_SATZ() { return _getAttribute(att_MWST_SATZ); }

  /**
   * Each setter passes the string to _setAttribute under its id, and any ElementFormatException
   * from there reaches the caller.
   */
  public void setAtt_MWST_SATZ(String value) throws ElementFormatException {
    _setAttribute(att_MWST_SATZ, value);
  }

  public static final int getAttId_MWST_SATZ_TYP() {
    return att_MWST_SATZ_TYP;
  }

  /**
   * Returns the value of attribute MWST_SATZ_TYP.
   */
  public String getAtt_MWST_SATZ_TYP() { return _getAttribute(att_MWST_SATZ_TYP); }

  public void setAtt_MWST_SATZ_TYP(String value) throws ElementFormatException {
    _setAttribute(att_MWST_SATZ_TYP, value);
  }

  public static final int getAttId_ST_BETR() {
    return att_ST_BETR;
  }

  /**
   * Returns the value of attribute ST_BETR.
   */
  public String getAtt_ST_BETR() { return _getAttribute(att_ST_BETR); }

  public void setAtt_ST_BETR(String value) throws ElementFormatException {
    _setAttribute(att_ST_BETR, value);
  }

  public static final int getAttId_ST_PFL_BETR() {
    return att_ST_PFL_BETR;
  }

  /**
   * Returns the value of attribute ST_PFL_BETR.
   */
  public String getAtt_ST_PFL_BETR() { return _getAttribute(att_ST_PFL_BETR); }

  public void setAtt_ST_PFL_BETR(String value) throws ElementFormatException {
    _setAttribute(att_ST_PFL_BETR, value);
  }

  public static final int getAttId_VORAUS_BETR() {
    return att_VORAUS_BETR;
  }

  /**
   * Returns the value of attribute VORAUS_BETR.
   */
  public String getAtt_VORAUS_BETR() { return _getAttribute(att_VORAUS_BETR); }

  public void setAtt_VORAUS_BETR(String value) throws ElementFormatException {
    _setAttribute(att_VORAUS_BETR, value);
  }

  public static final int getAttId_VORAUS_ST() {
    return att_VORAUS_ST;
  }

  /**
   * Returns the value of attribute VORAUS_ST.
   */
  public String getAtt_VORAUS_ST() { return _getAttribute(att_VORAUS_ST); }

  public void setAtt_VORAUS_ST(String value) throws ElementFormatException {
    _setAttribute(att_VORAUS_ST, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * Both fields are transient, so a deserialized element starts with no handler.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // setElementHandler keeps at most one of the two fields non-null, so this returns whichever
    // one is set, or null.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // A handler of type ECOUNT_Handler gets the element-specific callbacks, and any other handler
    // gets the generic ones. Passing null takes the else branch and clears both fields.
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
      // The typed callback takes priority, and the generic handler is used only when no typed
      // handler is set. With neither set, the event is dropped.
      ecount_Handler.handle_INVC_STEUER_SUM_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_INVC_STEUER_SUM(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // From here on getElementHandler returns null, so an element that takes this one as parent
    // afterwards inherits no handler.
    handler = null;
  }

  /**
   * Stays null because this class has no sub elements and no method that changes it.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
