/*
 * Models one ORDRSP_POS XML element, whose optional attributes all use the text formatter, with
 * text-only content and no child elements. It exposes these static definitions to the shared base
 * class through the protected getters. The typed accessors forward a fixed attribute id to the
 * inherited _getAttribute and _setAttribute. A handler copied from the parent or set later
 * receives the two completion callbacks. The handler is released after the element-complete
 * callback.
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
 * Represents the XML element ORDRSP_POS with the attributes POS_NR, ARTIKEL_NR, IST_BESTAND,
 * NETTO_BETRAG, ALLG_HINW, HINWEIS_SPERRUNG, BER_PREIS, ZAE_NUMMER, POS_NR_BEST.
 */
public class ORDRSP_POS extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * Fixed stream version for Java serialization; the transient handler fields are left out of the
   * serialized state.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ORDRSP_POS";

  /**
   * Shared by all instances and handed to the base class through getContentType and
   * getContentFormatter.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_POS_NR = 0;
  /**
   * Ids 0 to 8 must stay contiguous and match the positions in attFormatters and attDefs.
   * Inserting an attribute in the middle shifts every later id and both arrays together.
   */
  public static final String attName_POS_NR = "POS_NR";
  public static final int att_ARTIKEL_NR = 1;
  public static final String attName_ARTIKEL_NR = "ARTIKEL_NR";
  public static final int att_IST_BESTAND = 2;
  public static final String attName_IST_BESTAND = "IST_BESTAND";
  public static final int att_NETTO_BETRAG = 3;
  public static final String attName_NETTO_BETRAG = "NETTO_BETRAG";
  public static final int att_ALLG_HINW = 4;
  public static final String attName_ALLG_HINW = "ALLG_HINW";
  public static final int att_HINWEIS_SPERRUNG = 5;
  public static final String attName_HINWEIS_SPERRUNG = "HINWEIS_SPERRUNG";
  /**
   * For example, att_BER_PREIS = 6 picks attFormatters[6] and attDefs[6], both built for
   * "BER_PREIS".
   */
  public static final int att_BER_PREIS = 6;
  public static final String attName_BER_PREIS = "BER_PREIS";
  public static final int att_ZAE_NUMMER = 7;
  public static final String attName_ZAE_NUMMER = "ZAE_NUMMER";
  public static final int att_POS_NR_BEST = 8;
  public static final String attName_POS_NR_BEST = "POS_NR_BEST";

  /**
   * Only text formatters, in id order, so even amount-like attributes are kept as plain strings.
   * This array must precede attDefs, because static initializers run top to bottom and attDefs
   * reads it by index.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// POS_NR
    IDataFormatter.TEXT_FORMATTER,// ARTIKEL_NR
    IDataFormatter.TEXT_FORMATTER,// IST_BESTAND
    IDataFormatter.TEXT_FORMATTER,// NETTO_BETRAG
    IDataFormatter.TEXT_FORMATTER,// ALLG_HINW
    IDataFormatter.TEXT_FORMATTER,// HINWEIS_SPERRUNG
    IDataFormatter.TEXT_FORMATTER,// BER_PREIS
    IDataFormatter.TEXT_FORMATTER,// ZAE_NUMMER
    IDataFormatter.TEXT_FORMATTER,// POS_NR_BEST
  };

  /**
   * Each definition is USE_OPTIONAL and reuses the formatter at its own index.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_POS_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ARTIKEL_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_IST_BESTAND, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_NETTO_BETRAG, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_ALLG_HINW, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_HINWEIS_SPERRUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_BER_PREIS, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_ZAE_NUMMER, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_POS_NR_BEST, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
  };

  /**
   * No sub element definitions, so this element has no child ids and nothing in the class fills
   * pagedElementIds.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ORDRSP_POS() {
    // Delegates with a null parent, so the element starts parentless and without a handler.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public ORDRSP_POS(Element parent) {
    // Any parent that is not an ECOUNT_Element fails this cast with ClassCastException; null is
    // accepted. No element factory is passed on this path.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ORDRSP_POS(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // super must come first, so the handler is copied only after the base part is set up.
    super(parent, ECOUNT_ElementType.ORDRSP_POS, elemFactory);
    // The parent's handler is taken over only if present. Routing it through setElementHandler
    // keeps an ECOUNT_Handler in the typed field.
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

  /**
   * The static arrays are returned directly, so a caller writing into one changes it for every
   * ORDRSP_POS.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_POS_NR() {
    // Static id accessor for code that works with attribute indices rather than the typed getters.
    return att_POS_NR;
  }

  /**
   * Returns the value of attribute POS_NR.
   */
  public String getAtt_POS_NR() { return _getAttribute(att_POS_NR); }

  /**
   * Forwards the string to _setAttribute under id 0. ElementFormatException is raised by that
   * call.
   */
  public void setAtt_POS_NR(String value) throws ElementFormatException {
    _setAttribute(att_POS_NR, value);
  }

  public static final int getAttId_ARTIKEL_NR() {
    return att_ARTIKEL_NR;
  }

  /**
   * Returns the value of attribute ARTIKEL_NR.
   */
  public String getAtt_ARTIKEL_NR() { return _getAttribute(att_ARTIKEL_NR); }

  public void setAtt_ARTIKEL_NR(String value) throws ElementFormatException {
    _setAttribute(att_ARTIKEL_NR, value);
  }

  public static final int getAttId_IST_BESTAND() {
    return att_IST_BESTAND;
  }

  /**
   * Returns the value of attribute IST_BESTAND.
   */
  public String getAtt_IST_BESTAND() { return _getAttribute(att_IST_BESTAND); }

  public void setAtt_IST_BESTAND(String value) throws ElementFormatException {
    _setAttribute(att_IST_BESTAND, value);
  }

  public static final int getAttId_NETTO_BETRAG() {
    return att_NETTO_BETRAG;
  }

  /**
   * Returns the value of attribute NETTO_BETRAG.
   */
  public String getAtt_NETTO_BETRAG() { return _getAttribute(att_NETTO_BETRAG); }

  public void setAtt_NETTO_BETRAG(String value) throws ElementFormatException {
    _setAttribute(att_NETTO_BETRAG, value);
  }

  public static final int getAttId_ALLG_HINW() {
    return att_ALLG_HINW;
  }

  /**
   * Returns the value of attribute ALLG_HINW.
   */
  public String getAtt_ALLG_HINW() { return _getAttribute(att_ALLG_HINW); }

  public void setAtt_ALLG_HINW(String value) throws ElementFormatException {
    _setAttribute(att_ALLG_HINW, value);
  }

  public static final int getAttId_HINWEIS_SPERRUNG() {
    return att_HINWEIS_SPERRUNG;
  }

  /**
   * Returns the value of attribute HINWEIS_SPERRUNG.
   */
  public String getAtt_HINWEIS_SPERRUNG() { return _getAttribute(att_HINWEIS_SPERRUNG); }

  public void setAtt_HINWEIS_SPERRUNG(String value) throws ElementFormatException {
    _setAttribute(att_HINWEIS_SPERRUNG, value);
  }

  public static final int getAttId_BER_PREIS() {
    return att_BER_PREIS;
  }

  /**
   * Returns the value of attribute BER_PREIS.
   */
  public String getAtt_BER_PREIS() { return _getAttribute(att_BER_PREIS); }

  public void setAtt_BER_PREIS(String value) throws ElementFormatException {
    _setAttribute(att_BER_PREIS, value);
  }

  public static final int getAttId_ZAE_NUMMER() {
    return att_ZAE_NUMMER;
  }

  /**
   * Returns the value of attribute ZAE_NUMMER.
   */
  public String getAtt_ZAE_NUMMER() { return _getAttribute(att_ZAE_NUMMER); }

  public void setAtt_ZAE_NUMMER(String value) throws ElementFormatException {
    _setAttribute(att_ZAE_NUMMER, value);
  }

  public static final int getAttId_POS_NR_BEST() {
    return att_POS_NR_BEST;
  }

  /**
   * Returns the value of attribute POS_NR_BEST.
   */
  public String getAtt_POS_NR_BEST() { return _getAttribute(att_POS_NR_BEST); }

  public void setAtt_POS_NR_BEST(String value) throws ElementFormatException {
    // Final attribute setter; it stores the value under id 8, like the others without extra checks
    // here.
    _setAttribute(att_POS_NR_BEST, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * Transient, like ecount_Handler, so a deserialized instance has no handler until one is set
   * again.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // Only one of the two fields is ever non-null, so this yields the handler last passed in, or
    // null.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  /**
   * Sorts the handler into the typed or the generic field and clears the other one. A null
   * argument leaves both fields null.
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
   * Calls handle_ORDRSP_POS_Attributes on a typed handler, or handleElementAttributes on a generic
   * one. Without a handler, the call does nothing.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_ORDRSP_POS_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Same dispatch for the completed element. If the handler throws, the exception propagates
   * before the clearing lines, leaving the handler set.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_ORDRSP_POS(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // After clearing, later completion calls on this instance reach no handler.
    handler = null;
  }

  /**
   * Private and never assigned here, so getPagedElementIds returns null for every ORDRSP_POS.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
