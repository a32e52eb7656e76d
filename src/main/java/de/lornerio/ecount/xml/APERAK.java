/*
 * Models one APERAK XML element for the ECOUNT element framework. Static tables describe eighteen
 * optional text attributes and one child element type, and the protected getters expose those
 * tables to the inherited base class. Typed get and set methods turn each attribute name into its
 * numeric id and delegate to inherited accessors. The sub element methods do the same for
 * APERAK_RECORD children under id 0. The completion hooks forward events to whichever handler is
 * set, preferring the ECOUNT-specific one, and drop both handlers once the element is complete.
 * Whether APERAK_RECORD children are paged is one static setting shared by the whole class.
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
 * Represents the XML element APERAK with the attributes DOC_DATE, DOC_REF, DOC_REF_DATE,
 * RECEIVER_ID, RECEIVER_ID_TYPE, SENDER_ANSP, SENDER_ANSP_FAX, SENDER_ANSP_MAIL, SENDER_ANSP_MOB,
 * SENDER_ANSP_TEL, SENDER_ANSP_TEL2, SENDER_ID, SENDER_ID_TYPE, UNB_REF, MSG_TYPE, VERSION,
 * UNH_REF, BGM_REF and the sub elements APERAK_RECORD.
 */
public class APERAK extends Abstract_ECOUNT_Element implements ECOUNT_Element, APERAK_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "APERAK";

  /**
   * Element-only content: the element carries child elements rather than text, which is why the
   * content formatter below is null and getContentFormatter returns null.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_DOC_DATE = 0;
  public static final String attName_DOC_DATE = "DOC_DATE";
  public static final int att_DOC_REF = 1;
  public static final String attName_DOC_REF = "DOC_REF";
  public static final int att_DOC_REF_DATE = 2;
  public static final String attName_DOC_REF_DATE = "DOC_REF_DATE";
  public static final int att_RECEIVER_ID = 3;
  public static final String attName_RECEIVER_ID = "RECEIVER_ID";
  public static final int att_RECEIVER_ID_TYPE = 4;
  public static final String attName_RECEIVER_ID_TYPE = "RECEIVER_ID_TYPE";
  public static final int att_SENDER_ANSP = 5;
  public static final String attName_SENDER_ANSP = "SENDER_ANSP";
  public static final int att_SENDER_ANSP_FAX = 6;
  public static final String attName_SENDER_ANSP_FAX = "SENDER_ANSP_FAX";
  public static final int att_SENDER_ANSP_MAIL = 7;
  public static final String attName_SENDER_ANSP_MAIL = "SENDER_ANSP_MAIL";
  public static final int att_SENDER_ANSP_MOB = 8;
  public static final String attName_SENDER_ANSP_MOB = "SENDER_ANSP_MOB";
  public static final int att_SENDER_ANSP_TEL = 9;
  public static final String attName_SENDER_ANSP_TEL = "SENDER_ANSP_TEL";
  public static final int att_SENDER_ANSP_TEL2 = 10;
  public static final String attName_SENDER_ANSP_TEL2 = "SENDER_ANSP_TEL2";
  public static final int att_SENDER_ID = 11;
  public static final String attName_SENDER_ID = "SENDER_ID";
  public static final int att_SENDER_ID_TYPE = 12;
  public static final String attName_SENDER_ID_TYPE = "SENDER_ID_TYPE";
  public static final int att_UNB_REF = 13;
  public static final String attName_UNB_REF = "UNB_REF";
  public static final int att_MSG_TYPE = 14;
  public static final String attName_MSG_TYPE = "MSG_TYPE";
  public static final int att_VERSION = 15;
  public static final String attName_VERSION = "VERSION";
  public static final int att_UNH_REF = 16;
  public static final String attName_UNH_REF = "UNH_REF";
  public static final int att_BGM_REF = 17;
  public static final String attName_BGM_REF = "BGM_REF";

  /**
   * Index i holds the formatter for attribute id i, so the entries must stay in the order of the
   * att_ constants; every attribute here is formatted as plain text.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// DOC_DATE
    IDataFormatter.TEXT_FORMATTER,// DOC_REF
    IDataFormatter.TEXT_FORMATTER,// DOC_REF_DATE
    IDataFormatter.TEXT_FORMATTER,// RECEIVER_ID
    IDataFormatter.TEXT_FORMATTER,// RECEIVER_ID_TYPE
    IDataFormatter.TEXT_FORMATTER,// SENDER_ANSP
    IDataFormatter.TEXT_FORMATTER,// SENDER_ANSP_FAX
    IDataFormatter.TEXT_FORMATTER,// SENDER_ANSP_MAIL
    IDataFormatter.TEXT_FORMATTER,// SENDER_ANSP_MOB
    IDataFormatter.TEXT_FORMATTER,// SENDER_ANSP_TEL
    IDataFormatter.TEXT_FORMATTER,// SENDER_ANSP_TEL2
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID_TYPE
    IDataFormatter.TEXT_FORMATTER,// UNB_REF
    IDataFormatter.TEXT_FORMATTER,// MSG_TYPE
    IDataFormatter.TEXT_FORMATTER,// VERSION
    IDataFormatter.TEXT_FORMATTER,// UNH_REF
    IDataFormatter.TEXT_FORMATTER,// BGM_REF
  };

  /**
   * Each definition takes the formatter at its own index, so adding an attribute needs a new id
   * constant plus an entry at that position in both arrays. For example, att_SENDER_ID = 11
   * selects attDefs[11], which was built with attFormatters[11]. All eighteen attributes are
   * declared optional.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_DOC_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_DOC_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_DOC_REF_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_RECEIVER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_RECEIVER_ID_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_SENDER_ANSP, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_SENDER_ANSP_FAX, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_SENDER_ANSP_MAIL, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_SENDER_ANSP_MOB, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_SENDER_ANSP_TEL, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_SENDER_ANSP_TEL2, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_SENDER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_SENDER_ID_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_UNB_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_MSG_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_UNH_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_BGM_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_APERAK_RECORD = 0;

  /**
   * Holds the single child definition at index 0, matching elemId_APERAK_RECORD, which every sub
   * element method below passes to the inherited helpers; it is tagged with
   * ECOUNT_ElementType.APERAK_RECORD.
   */
  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("APERAK_RECORD", 0, -1, ECOUNT_ElementType.APERAK_RECORD),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public APERAK() {
    // Delegates with a null parent, so a parentless element runs through the same chain and ends
    // in the two-argument constructor with a null factory.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public APERAK(Element parent) {
    // A parent that is not an ECOUNT_Element fails this cast with a ClassCastException, while null
    // passes through; on this path the element factory is always null.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public APERAK(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // The element type is fixed to APERAK whatever the caller passes.
    super(parent, ECOUNT_ElementType.APERAK, elemFactory);
    // A parent handler is copied only if it is non-null, so a child created under an unhandled
    // parent keeps no handler. The copy goes through setElementHandler, which places it in the
    // typed or the generic field according to its runtime type.
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        setElementHandler(h);
      }
    }
  }

  public String getTypeName() { return myName; }

  /**
   * These getters return the shared static tables themselves. Every instance sees the same arrays,
   * so a change made through a returned reference affects all APERAK elements.
   */
  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_DOC_DATE() {
    // Static id lookups let callers address an attribute without an instance; the value returned
    // is the index into attDefs and attFormatters.
    return att_DOC_DATE;
  }

  /**
   * Returns the value of attribute DOC_DATE.
   */
  public String getAtt_DOC_DATE() { return _getAttribute(att_DOC_DATE); }

  /**
   * Passes the value on unchanged, together with this attribute's id; ElementFormatException comes
   * from the inherited _setAttribute.
   */
  public void setAtt_DOC_DATE(String value) throws ElementFormatException {
    _setAttribute(att_DOC_DATE, value);
  }

  public static final int getAttId_DOC_REF() {
    return att_DOC_REF;
  }

  /**
   * Returns the value of attribute DOC_REF.
   */
  public String getAtt_DOC_REF() { return _getAttribute(att_DOC_REF); }

  public void setAtt_DOC_REF(String value) throws ElementFormatException {
    _setAttribute(att_DOC_REF, value);
  }

  public static final int getAttId_DOC_REF_DATE() {
    return att_DOC_REF_DATE;
  }

  /**
   * Returns the value of attribute DOC_REF_DATE.
   */
  public String getAtt_DOC_REF_DATE() { return _getAttribute(att_DOC_REF_DATE); }

  public void setAtt_DOC_REF_DATE(String value) throws ElementFormatException {
    _setAttribute(att_DOC_REF_DATE, value);
  }

  public static final int getAttId_RECEIVER_ID() {
    return att_RECEIVER_ID;
  }

  /**
   * Returns the value of attribute RECEIVER_ID.
   */
  public String getAtt_RECEIVER_ID() { return _getAttribute(att_RECEIVER_ID); }

  public void setAtt_RECEIVER_ID(String value) throws ElementFormatException {
    _setAttribute(att_RECEIVER_ID, value);
  }

  public static final int getAttId_RECEIVER_ID_TYPE() {
    return att_RECEIVER_ID_TYPE;
  }

  /**
   * Returns the value of attribute RECEIVER_ID_TYPE.
   */
  public String getAtt_RECEIVER_ID_TYPE() { return _getAttribute(att_RECEIVER_ID_TYPE); }

  public void setAtt_RECEIVER_ID_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_RECEIVER_ID_TYPE, value);
  }

  public static final int getAttId_SENDER_ANSP() {
    return att_SENDER_ANSP;
  }

  /**
   * Returns the value of attribute SENDER_ANSP.
   */
  public String getAtt_SENDER_ANSP() { return _getAttribute(att_SENDER_ANSP); }

  public void setAtt_SENDER_ANSP(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ANSP, value);
  }

  public static final int getAttId_SENDER_ANSP_FAX() {
    return att_SENDER_ANSP_FAX;
  }

  /**
   * Returns the value of attribute SENDER_ANSP_FAX.
   */
  public String getAtt_SENDER_ANSP_FAX() { return _getAttribute(att_SENDER_ANSP_FAX); }

  public void setAtt_SENDER_ANSP_FAX(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ANSP_FAX, value);
  }

  public static final int getAttId_SENDER_ANSP_MAIL() {
    return att_SENDER_ANSP_MAIL;
  }

  /**
   * Returns the value of attribute SENDER_ANSP_MAIL.
   */
  public String getAtt_SENDER_ANSP_MAIL() { return _getAttribute(att_SENDER_ANSP_MAIL); }

  public void setAtt_SENDER_ANSP_MAIL(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ANSP_MAIL, value);
  }

  public static final int getAttId_SENDER_ANSP_MOB() {
    return att_SENDER_ANSP_MOB;
  }

  /**
   * Returns the value of attribute SENDER_ANSP_MOB.
   */
  public String getAtt_SENDER_ANSP_MOB() { return _getAttribute(att_SENDER_ANSP_MOB); }

  public void setAtt_SENDER_ANSP_MOB(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ANSP_MOB, value);
  }

  public static final int getAttId_SENDER_ANSP_TEL() {
    return att_SENDER_ANSP_TEL;
  }

  /**
   * Returns the value of attribute SENDER_ANSP_TEL.
   */
  public String getAtt_SENDER_ANSP_TEL() { return _getAttribute(att_SENDER_ANSP_TEL); }

  public void setAtt_SENDER_ANSP_TEL(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ANSP_TEL, value);
  }

  public static final int getAttId_SENDER_ANSP_TEL2() {
    return att_SENDER_ANSP_TEL2;
  }

  /**
   * Returns the value of attribute SENDER_ANSP_TEL2.
   */
  public String getAtt_SENDER_ANSP_TEL2() { return _getAttribute(att_SENDER_ANSP_TEL2); }

  public void setAtt_SENDER_ANSP_TEL2(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ANSP_TEL2, value);
  }

  public static final int getAttId_SENDER_ID() {
    return att_SENDER_ID;
  }

  /**
   * Returns the value of attribute SENDER_ID.
   */
  public String getAtt_SENDER_ID() { return _getAttribute(att_SENDER_ID); }

  public void setAtt_SENDER_ID(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ID, value);
  }

  public static final int getAttId_SENDER_ID_TYPE() {
    return att_SENDER_ID_TYPE;
  }

  /**
   * Returns the value of attribute SENDER_ID_TYPE.
   */
  public String getAtt_SENDER_ID_TYPE() { return _getAttribute(att_SENDER_ID_TYPE); }

  public void setAtt_SENDER_ID_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ID_TYPE, value);
  }

  public static final int getAttId_UNB_REF() {
    return att_UNB_REF;
  }

  /**
   * Returns the value of attribute UNB_REF.
   */
  public String getAtt_UNB_REF() { return _getAttribute(att_UNB_REF); }

  public void setAtt_UNB_REF(String value) throws ElementFormatException {
    _setAttribute(att_UNB_REF, value);
  }

  public static final int getAttId_MSG_TYPE() {
    return att_MSG_TYPE;
  }

  /**
   * Returns the value of attribute MSG_TYPE.
   */
  public String getAtt_MSG_TYPE() { return _getAttribute(att_MSG_TYPE); }

  public void setAtt_MSG_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_MSG_TYPE, value);
  }

  public static final int getAttId_VERSION() {
    return att_VERSION;
  }

  /**
   * Returns the value of attribute VERSION.
   */
  public String getAtt_VERSION() { return _getAttribute(att_VERSION); }

  public void setAtt_VERSION(String value) throws ElementFormatException {
    _setAttribute(att_VERSION, value);
  }

  public static final int getAttId_UNH_REF() {
    return att_UNH_REF;
  }

  /**
   * Returns the value of attribute UNH_REF.
   */
  public String getAtt_UNH_REF() { return _getAttribute(att_UNH_REF); }

  public void setAtt_UNH_REF(String value) throws ElementFormatException {
    _setAttribute(att_UNH_REF, value);
  }

  public static final int getAttId_BGM_REF() {
    return att_BGM_REF;
  }

  /**
   * Returns the value of attribute BGM_REF.
   */
  public String getAtt_BGM_REF() { return _getAttribute(att_BGM_REF); }

  public void setAtt_BGM_REF(String value) throws ElementFormatException {
    _setAttribute(att_BGM_REF, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_APERAK_RECORD() {
    // The id is the index of the APERAK_RECORD definition in elemDefs, which is always 0.
    return elemId_APERAK_RECORD;
  }

  /**
   * Adds a new child element of type APERAK_RECORD and returns it.
   */
  public APERAK_RECORD addElem_APERAK_RECORD() {
    // The inherited helper creates the child for index 0. The cast assumes that it returns an
    // APERAK_RECORD for that definition and fails with a ClassCastException if it does not.
    return (APERAK_RECORD)_newSubElement(elemId_APERAK_RECORD);
  }

  public void addElem_APERAK_RECORD(APERAK_RECORD elem) {
    // Attaches a child that the caller built, under the same id that addElem_APERAK_RECORD() uses.
    addSubElement(elemId_APERAK_RECORD, elem);
  }

  /**
   * Returns all APERAK_RECORD sub elements; an empty array if there is none.
   */
  public APERAK_RECORD[] getElems_APERAK_RECORD() {
    // The inherited helper returns a generic Element array. System.arraycopy checks each entry as
    // it stores it into the typed array and throws ArrayStoreException if an entry is not an
    // APERAK_RECORD. With two records, generic.length is 2 and ret receives both in the same
    // order; with none, a zero-length array comes back.
    Element[] generic = _getSubElementArray(elemId_APERAK_RECORD);
    APERAK_RECORD[] ret = new APERAK_RECORD[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountAPERAK_RECORD() {
    return getSubElementCount(elemId_APERAK_RECORD);
  }

  public APERAK_RECORD getAPERAK_RECORDAt(int index) {
    // The valid range of index is set by the inherited _getSubElementAt; this method only adds the
    // cast to the typed class.
    return (APERAK_RECORD)_getSubElementAt(elemId_APERAK_RECORD, index);
  }

  /**
   * Returns the value of the unique APERAK_RECORD sub element, or null if it does not exist.
   */
  public String getValue_APERAK_RECORD() throws XMLException {
    // The null check turns a missing record into a null result instead of a NullPointerException
    // from getValue.
    APERAK_RECORD subElem = (APERAK_RECORD)_getSubElement(elemId_APERAK_RECORD);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique APERAK_RECORD sub element, or null if it does not exist.
   */
  public APERAK_RECORD getAPERAK_RECORD() throws XMLException {
    return (APERAK_RECORD)_getSubElement(elemId_APERAK_RECORD);
  }

  /**
   * Marks the sub element APERAK_RECORD as pageable or not pageable (for all APERAK elements).
   */
  public static void setPageable_APERAK_RECORD(boolean pageable) {
    // pagedElementIds is static, so this flag applies to every APERAK instance, not just the one
    // it is called through. The result of addInt or removeInt replaces the shared reference.
    pagedElementIds = (pageable) ? addInt(elemId_APERAK_RECORD, pagedElementIds)
        : removeInt(elemId_APERAK_RECORD, pagedElementIds);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * At most one of the two fields is non-null at a time, because setElementHandler clears the
   * other one. Both fields are transient, so a deserialized element starts with no handler.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // Prefers the typed handler, which is also an ElementHandler, so callers get whichever one is
    // set, or null if neither is.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // An ECOUNT_Handler goes into the typed field; anything else, including null, goes into the
    // generic field. Passing null therefore clears both fields.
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
      // A typed handler gets the APERAK-specific callback and a generic handler gets the untyped
      // one; if neither is set, the event is dropped.
      ecount_Handler.handle_APERAK_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      // Uses the same dispatch order as _attributesComplete, so a handler set after the attributes
      // event still receives the completion event.
      ecount_Handler.handle_APERAK(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // This clearing runs only if the dispatch above returned normally; an exception from a handler
    // leaves both fields set. After a normal return, any later attributes or completion event
    // reaches no handler.
    handler = null;
  }

  /**
   * Starts as null and is shared by all APERAK instances. Only setPageable_APERAK_RECORD changes
   * it, and getPagedElementIds hands it to the base class. It is separate from APERAK_RECORD's
   * private field of the same name.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
