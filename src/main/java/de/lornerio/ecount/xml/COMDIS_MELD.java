/*
 * Models the COMDIS_MELD element for the shared element framework as a text-only leaf with ten
 * optional text attributes and no child elements. The base class reads the static tables through
 * the protected getters, so the att_ constants, attFormatters and attDefs must stay in the same
 * order. The constructors take over the parent's element handler, and _attributesComplete and
 * _elementComplete forward the two events to whichever handler is set; the second call also drops
 * the handler references.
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
 * Represents the XML element COMDIS_MELD with the attributes BRR_REF_TYP, DOC_NR, DOC_TYP, GRUND,
 * RECHNUNGS_BETRAG, GRUND_EBD, BRR_REF_UNB, BRR_REF_NACHRICHT, BRR_REF_CONTRL, BR_LIEFERSCHEIN.
 */
public class COMDIS_MELD extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "COMDIS_MELD";

  /**
   * The element carries character data and no children; COMDIS.getValue_COMDIS_MELD reads that
   * text through getValue.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  /**
   * Unlike ELEM_ONLY parents such as COMDIS, which keep a null content formatter, this element
   * needs one for its text.
   */
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_BRR_REF_TYP = 0;
  /**
   * Each name string is handed to attDefs as the attribute's XML name, so it must match the
   * spelling used in documents exactly.
   */
  public static final String attName_BRR_REF_TYP = "BRR_REF_TYP";
  public static final int att_DOC_NR = 1;
  public static final String attName_DOC_NR = "DOC_NR";
  public static final int att_DOC_TYP = 2;
  public static final String attName_DOC_TYP = "DOC_TYP";
  public static final int att_GRUND = 3;
  public static final String attName_GRUND = "GRUND";
  /**
   * RECHNUNGS_BETRAG sits at index 4 with a TEXT_FORMATTER, so it is only reachable as a String;
   * there is no BigDecimal accessor like COMDIS.getAtt_ID$BigDecimal.
   */
  public static final int att_RECHNUNGS_BETRAG = 4;
  public static final String attName_RECHNUNGS_BETRAG = "RECHNUNGS_BETRAG";
  public static final int att_GRUND_EBD = 5;
  public static final String attName_GRUND_EBD = "GRUND_EBD";
  public static final int att_BRR_REF_UNB = 6;
  public static final String attName_BRR_REF_UNB = "BRR_REF_UNB";
  public static final int att_BRR_REF_NACHRICHT = 7;
  public static final String attName_BRR_REF_NACHRICHT = "BRR_REF_NACHRICHT";
  public static final int att_BRR_REF_CONTRL = 8;
  public static final String attName_BRR_REF_CONTRL = "BRR_REF_CONTRL";
  public static final int att_BR_LIEFERSCHEIN = 9;
  public static final String attName_BR_LIEFERSCHEIN = "BR_LIEFERSCHEIN";

  /**
   * Entry i belongs to attribute id i; adding an attribute needs a new id, an entry here and an
   * entry in attDefs at the same position.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// BRR_REF_TYP
    IDataFormatter.TEXT_FORMATTER,// DOC_NR
    IDataFormatter.TEXT_FORMATTER,// DOC_TYP
    IDataFormatter.TEXT_FORMATTER,// GRUND
    IDataFormatter.TEXT_FORMATTER,// RECHNUNGS_BETRAG
    IDataFormatter.TEXT_FORMATTER,// GRUND_EBD
    IDataFormatter.TEXT_FORMATTER,// BRR_REF_UNB
    IDataFormatter.TEXT_FORMATTER,// BRR_REF_NACHRICHT
    IDataFormatter.TEXT_FORMATTER,// BRR_REF_CONTRL
    IDataFormatter.TEXT_FORMATTER,// BR_LIEFERSCHEIN
  };

  /**
   * Every entry is USE_OPTIONAL, so none of the ten attributes is declared required, and each one
   * reuses the formatter at its own index so both tables agree.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_BRR_REF_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_DOC_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_DOC_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_GRUND, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_RECHNUNGS_BETRAG, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_GRUND_EBD, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_BRR_REF_UNB, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_BRR_REF_NACHRICHT, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_BRR_REF_CONTRL, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_BR_LIEFERSCHEIN, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
  };

  /**
   * An empty table means there are no sub element ids, so no addElem or setPageable methods exist.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public COMDIS_MELD() {
    // Delegates to the one-argument constructor, which in turn ends in the three-argument one with
    // a null parent and no factory.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public COMDIS_MELD(Element parent) {
    // A non-null parent that is not an ECOUNT_Element fails here with a ClassCastException; null
    // passes the cast.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public COMDIS_MELD(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // The super call must come first, so the handler can only be copied after the base has been
    // set up.
    super(parent, ECOUNT_ElementType.COMDIS_MELD, elemFactory);
    if(parent != null) {
      // A parent without a handler leaves both handler fields null, and no events are sent for
      // this element.
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        // Going through setElementHandler applies the same typed-or-generic split as any later
        // call.
        setElementHandler(h);
      }
    }
  }

  public String getTypeName() { return myName; }

  /**
   * The getters return the shared static arrays themselves, so any change made through them
   * affects every COMDIS_MELD instance.
   */
  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_BRR_REF_TYP() {
    return att_BRR_REF_TYP;
  }

  /**
   * Returns the value of attribute BRR_REF_TYP.
   */
  public String getAtt_BRR_REF_TYP() { return _getAttribute(att_BRR_REF_TYP); }

  /**
   * Errors from _setAttribute propagate as the checked ElementFormatException, unlike
   * COMDIS.setAtt_ID(BigDecimal), which wraps them in an XMLRuntimeException.
   */
  public void setAtt_BRR_REF_TYP(String value) throws ElementFormatException {
    _setAttribute(att_BRR_REF_TYP, value);
  }

  public static final int getAttId_DOC_NR() {
    return att_DOC_NR;
  }

  /**
   * Returns the value of attribute DOC_NR.
   */
  public String getAtt_DOC_NR() { return _getAttribute(att_DOC_NR); }

  public void setAtt_DOC_NR(String value) throws ElementFormatException {
    _setAttribute(att_DOC_NR, value);
  }

  public static final int getAttId_DOC_TYP() {
    return att_DOC_TYP;
  }

  /**
   * Returns the value of attribute DOC_TYP.
   */
  public String getAtt_DOC_TYP() { return _getAttribute(att_DOC_TYP); }

  public void setAtt_DOC_TYP(String value) throws ElementFormatException {
    _setAttribute(att_DOC_TYP, value);
  }

  public static final int getAttId_GRUND() {
    return att_GRUND;
  }

  /**
   * Returns the value of attribute GRUND.
   */
  public String getAtt_GRUND() { return _getAttribute(att_GRUND); }

  public void setAtt_GRUND(String value) throws ElementFormatException {
    _setAttribute(att_GRUND, value);
  }

  public static final int getAttId_RECHNUNGS_BETRAG() {
    return att_RECHNUNGS_BETRAG;
  }

  /**
   * Returns the value of attribute RECHNUNGS_BETRAG.
   */
  public String getAtt_RECHNUNGS_BETRAG() { return _getAttribute(att_RECHNUNGS_BETRAG); }

  public void setAtt_RECHNUNGS_BETRAG(String value) throws ElementFormatException {
    _setAttribute(att_RECHNUNGS_BETRAG, value);
  }

  public static final int getAttId_GRUND_EBD() {
    return att_GRUND_EBD;
  }

  /**
   * Returns the value of attribute GRUND_EBD.
   */
  public String getAtt_GRUND_EBD() { return _getAttribute(att_GRUND_EBD); }

  public void setAtt_GRUND_EBD(String value) throws ElementFormatException {
    _setAttribute(att_GRUND_EBD, value);
  }

  public static final int getAttId_BRR_REF_UNB() {
    return att_BRR_REF_UNB;
  }

  /**
   * Returns the value of attribute BRR_REF_UNB.
   */
  public String getAtt_BRR_REF_UNB() { return _getAttribute(att_BRR_REF_UNB); }

  public void setAtt_BRR_REF_UNB(String value) throws ElementFormatException {
    _setAttribute(att_BRR_REF_UNB, value);
  }

  public static final int getAttId_BRR_REF_NACHRICHT() {
    return att_BRR_REF_NACHRICHT;
  }

  /**
   * Returns the value of attribute BRR_REF_NACHRICHT.
   */
  public String getAtt_BRR_REF_NACHRICHT() { return _getAttribute(att_BRR_REF_NACHRICHT); }

  public void setAtt_BRR_REF_NACHRICHT(String value) throws ElementFormatException {
    _setAttribute(att_BRR_REF_NACHRICHT, value);
  }

  public static final int getAttId_BRR_REF_CONTRL() {
    return att_BRR_REF_CONTRL;
  }

  /**
   * Returns the value of attribute BRR_REF_CONTRL.
   */
  public String getAtt_BRR_REF_CONTRL() { return _getAttribute(att_BRR_REF_CONTRL); }

  public void setAtt_BRR_REF_CONTRL(String value) throws ElementFormatException {
    _setAttribute(att_BRR_REF_CONTRL, value);
  }

  public static final int getAttId_BR_LIEFERSCHEIN() {
    return att_BR_LIEFERSCHEIN;
  }

  /**
   * Returns the value of attribute BR_LIEFERSCHEIN.
   */
  public String getAtt_BR_LIEFERSCHEIN() { return _getAttribute(att_BR_LIEFERSCHEIN); }

  public void setAtt_BR_LIEFERSCHEIN(String value) throws ElementFormatException {
    _setAttribute(att_BR_LIEFERSCHEIN, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * At most one of the two fields is non-null, as setElementHandler keeps; both are transient, so
   * a deserialized element has no handler.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // Prefers the typed handler and returns null when neither is set.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // instanceof is false for null, so passing null takes the else branch and clears both fields.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * The typed handler gets the COMDIS_MELD-specific callback and the generic one gets
   * handleElementAttributes; with no handler the event is dropped.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_COMDIS_MELD_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * If the handler throws here, the clearing below is skipped and the references stay in place.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_COMDIS_MELD(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // With both fields null, a second _elementComplete call reaches no handler.
    handler = null;
  }

  /**
   * Static, so it is shared by all COMDIS_MELD instances; with no sub elements there is no setter,
   * and it stays null.
   */
  private static int[] pagedElementIds = null;

  /**
   * Returns the shared static value, which is null here.
   */
  protected int[] getPagedElementIds() { return pagedElementIds; }
}
