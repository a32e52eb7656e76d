/*
 * Models one INSRPT_MELD XML element as a node with 19 optional text attributes, any number of
 * INSRPT_POS children and no text content of its own. Static tables map each attribute id to its
 * XML name, definition and formatter, and inherited code reads them through the protected getters,
 * while the typed accessors only forward a fixed id to inherited generic methods. During building,
 * a handler taken over from the parent or set later first gets an attributes callback and then an
 * element-complete callback, after which both handler references are dropped. Paging of INSRPT_POS
 * children is a class-wide setting kept in one static array.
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
 * Represents the XML element INSRPT_MELD with the attributes PRUEF_IDENTIFIKATOR, DOC_TYPE,
 * DOC_ID, ANFR_NR, TRANS_REF_NR, SENDER_ID, SENDER_ID_TYP, SENDER_ANSP_NAME, SENDER_ANSP_TEL,
 * SENDER_ANSP_TEL2, SENDER_ANSP_MOB, SENDER_ANSP_FAX, SENDER_ANSP_MAIL, KUNDE_ANSP_NAME,
 * KUNDE_ANSP_TEL, KUNDE_ANSP_TEL2, KUNDE_ANSP_MOB, KUNDE_ANSP_FAX, KUNDE_ANSP_MAIL and the sub
 * elements INSRPT_POS.
 */
public class INSRPT_MELD extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * Explicit serial version, so the JVM does not derive one from the class shape; the two handler
   * fields are transient and take no part in serialization.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "INSRPT_MELD";

  /**
   * Element-only content means the element holds attributes and children but no text, which is why
   * the content formatter below can be null.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  /**
   * getContentFormatter hands out this null; ELEM_ONLY content has no text to convert, so no
   * formatter is consulted for it.
   */
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_PRUEF_IDENTIFIKATOR = 0;
  /**
   * Each attName_ string is the literal XML attribute name and is paired in attDefs with the
   * formatter at the same index as its att_ id.
   */
  public static final String attName_PRUEF_IDENTIFIKATOR = "PRUEF_IDENTIFIKATOR";
  public static final int att_DOC_TYPE = 1;
  public static final String attName_DOC_TYPE = "DOC_TYPE";
  public static final int att_DOC_ID = 2;
  public static final String attName_DOC_ID = "DOC_ID";
  public static final int att_ANFR_NR = 3;
  public static final String attName_ANFR_NR = "ANFR_NR";
  public static final int att_TRANS_REF_NR = 4;
  public static final String attName_TRANS_REF_NR = "TRANS_REF_NR";
  public static final int att_SENDER_ID = 5;
  public static final String attName_SENDER_ID = "SENDER_ID";
  public static final int att_SENDER_ID_TYP = 6;
  public static final String attName_SENDER_ID_TYP = "SENDER_ID_TYP";
  public static final int att_SENDER_ANSP_NAME = 7;
  public static final String attName_SENDER_ANSP_NAME = "SENDER_ANSP_NAME";
  public static final int att_SENDER_ANSP_TEL = 8;
  public static final String attName_SENDER_ANSP_TEL = "SENDER_ANSP_TEL";
  public static final int att_SENDER_ANSP_TEL2 = 9;
  public static final String attName_SENDER_ANSP_TEL2 = "SENDER_ANSP_TEL2";
  public static final int att_SENDER_ANSP_MOB = 10;
  public static final String attName_SENDER_ANSP_MOB = "SENDER_ANSP_MOB";
  public static final int att_SENDER_ANSP_FAX = 11;
  public static final String attName_SENDER_ANSP_FAX = "SENDER_ANSP_FAX";
  public static final int att_SENDER_ANSP_MAIL = 12;
  public static final String attName_SENDER_ANSP_MAIL = "SENDER_ANSP_MAIL";
  public static final int att_KUNDE_ANSP_NAME = 13;
  public static final String attName_KUNDE_ANSP_NAME = "KUNDE_ANSP_NAME";
  public static final int att_KUNDE_ANSP_TEL = 14;
  public static final String attName_KUNDE_ANSP_TEL = "KUNDE_ANSP_TEL";
  public static final int att_KUNDE_ANSP_TEL2 = 15;
  public static final String attName_KUNDE_ANSP_TEL2 = "KUNDE_ANSP_TEL2";
  public static final int att_KUNDE_ANSP_MOB = 16;
  public static final String attName_KUNDE_ANSP_MOB = "KUNDE_ANSP_MOB";
  public static final int att_KUNDE_ANSP_FAX = 17;
  public static final String attName_KUNDE_ANSP_FAX = "KUNDE_ANSP_FAX";
  public static final int att_KUNDE_ANSP_MAIL = 18;
  public static final String attName_KUNDE_ANSP_MAIL = "KUNDE_ANSP_MAIL";

  /**
   * Entry i belongs to attribute id i, so inserting or reordering an entry shifts every later
   * attribute onto the wrong formatter; all 19 are TEXT_FORMATTER, so values stay plain strings
   * and no numeric accessors exist here.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// PRUEF_IDENTIFIKATOR
    IDataFormatter.TEXT_FORMATTER,// DOC_TYPE
    IDataFormatter.TEXT_FORMATTER,// DOC_ID
    IDataFormatter.TEXT_FORMATTER,// ANFR_NR
    IDataFormatter.TEXT_FORMATTER,// TRANS_REF_NR
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// SENDER_ANSP_NAME
    IDataFormatter.TEXT_FORMATTER,// SENDER_ANSP_TEL
    IDataFormatter.TEXT_FORMATTER,// SENDER_ANSP_TEL2
    IDataFormatter.TEXT_FORMATTER,// SENDER_ANSP_MOB
    IDataFormatter.TEXT_FORMATTER,// SENDER_ANSP_FAX
    IDataFormatter.TEXT_FORMATTER,// SENDER_ANSP_MAIL
    IDataFormatter.TEXT_FORMATTER,// KUNDE_ANSP_NAME
    IDataFormatter.TEXT_FORMATTER,// KUNDE_ANSP_TEL
    IDataFormatter.TEXT_FORMATTER,// KUNDE_ANSP_TEL2
    IDataFormatter.TEXT_FORMATTER,// KUNDE_ANSP_MOB
    IDataFormatter.TEXT_FORMATTER,// KUNDE_ANSP_FAX
    IDataFormatter.TEXT_FORMATTER,// KUNDE_ANSP_MAIL
  };

  /**
   * Same order as the ids, each USE_OPTIONAL, so none of the 19 attributes is required; each
   * definition reuses attFormatters at its own index, keeping both arrays in step.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_PRUEF_IDENTIFIKATOR, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_DOC_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_DOC_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_ANFR_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_TRANS_REF_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_SENDER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_SENDER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_SENDER_ANSP_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_SENDER_ANSP_TEL, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_SENDER_ANSP_TEL2, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_SENDER_ANSP_MOB, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_SENDER_ANSP_FAX, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_SENDER_ANSP_MAIL, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_KUNDE_ANSP_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_KUNDE_ANSP_TEL, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_KUNDE_ANSP_TEL2, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_KUNDE_ANSP_MOB, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_KUNDE_ANSP_FAX, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_KUNDE_ANSP_MAIL, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_INSRPT_POS = 0;

  /**
   * The single child definition sits at position 0, which must equal elemId_INSRPT_POS because
   * every sub element method passes that id to the inherited lookups.
   */
  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("INSRPT_POS", 0, -1, ECOUNT_ElementType.INSRPT_POS),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public INSRPT_MELD() {
    // Chains with a null parent, giving a root element with no factory and no handler to take
    // over.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public INSRPT_MELD(Element parent) {
    // The cast throws ClassCastException for a parent that is not an ECOUNT_Element; null passes
    // the cast and yields a root element, and the factory passed on is always null.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public INSRPT_MELD(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // The super call must come first, so the handler is only copied once the base element holds
    // its parent, type and factory.
    super(parent, ECOUNT_ElementType.INSRPT_MELD, elemFactory);
    if(parent != null) {
      // Copying the parent's handler means one handler set on a root reaches the whole subtree as
      // it is built, since each child takes it over in turn.
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        // Going through setElementHandler sorts the handler into the typed or the generic field
        // instead of copying both fields.
        setElementHandler(h);
      }
    }
  }

  public String getTypeName() { return myName; }

  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  /**
   * The getters return the shared static arrays themselves, not copies, so writing into a returned
   * array changes the definitions for every INSRPT_MELD.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_PRUEF_IDENTIFIKATOR() {
    // The id is also the index into attDefs and attFormatters used by _getAttribute and
    // _setAttribute.
    return att_PRUEF_IDENTIFIKATOR;
  }

  /**
   * Returns the value of attribute PRUEF_IDENTIFIKATOR.
   */
  public String getAtt_PRUEF_IDENTIFIKATOR() { return _getAttribute(att_PRUEF_IDENTIFIKATOR); }

  public void setAtt_PRUEF_IDENTIFIKATOR(String value) throws ElementFormatException {
    // Stores through the inherited setter, which may throw ElementFormatException as declared; the
    // value is handled by TEXT_FORMATTER.
    _setAttribute(att_PRUEF_IDENTIFIKATOR, value);
  }

  public static final int getAttId_DOC_TYPE() {
    return att_DOC_TYPE;
  }

  /**
   * Returns the value of attribute DOC_TYPE.
   */
  public String getAtt_DOC_TYPE() { return _getAttribute(att_DOC_TYPE); }

  public void setAtt_DOC_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_DOC_TYPE, value);
  }

  public static final int getAttId_DOC_ID() {
    // Ids are local to this class: DOC_ID is 2 here but 4 in INSRPT, so an id must only be used
    // with the element class that defined it.
    return att_DOC_ID;
  }

  /**
   * Returns the value of attribute DOC_ID.
   */
  public String getAtt_DOC_ID() { return _getAttribute(att_DOC_ID); }

  public void setAtt_DOC_ID(String value) throws ElementFormatException {
    _setAttribute(att_DOC_ID, value);
  }

  public static final int getAttId_ANFR_NR() {
    return att_ANFR_NR;
  }

  /**
   * Returns the value of attribute ANFR_NR.
   */
  public String getAtt_ANFR_NR() { return _getAttribute(att_ANFR_NR); }

  public void setAtt_ANFR_NR(String value) throws ElementFormatException {
    _setAttribute(att_ANFR_NR, value);
  }

  public static final int getAttId_TRANS_REF_NR() {
    return att_TRANS_REF_NR;
  }

  /**
   * Returns the value of attribute TRANS_REF_NR.
   */
  public String getAtt_TRANS_REF_NR() { return _getAttribute(att_TRANS_REF_NR); }

  public void setAtt_TRANS_REF_NR(String value) throws ElementFormatException {
    _setAttribute(att_TRANS_REF_NR, value);
  }

  public static final int getAttId_SENDER_ID() {
    return att_SENDER_ID;
  }

  /**
   * Returns the value of attribute SENDER_ID.
   */
  public String getAtt_SENDER_ID() { return _getAttribute(att_SENDER_ID); }

  public void setAtt_SENDER_ID(String value) throws ElementFormatException {
    // SENDER_ID is id 5 here and 6 in INSRPT, another case where equal attribute names carry
    // different ids.
    _setAttribute(att_SENDER_ID, value);
  }

  public static final int getAttId_SENDER_ID_TYP() {
    return att_SENDER_ID_TYP;
  }

  /**
   * Returns the value of attribute SENDER_ID_TYP.
   */
  public String getAtt_SENDER_ID_TYP() { return _getAttribute(att_SENDER_ID_TYP); }

  public void setAtt_SENDER_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ID_TYP, value);
  }

  public static final int getAttId_SENDER_ANSP_NAME() {
    return att_SENDER_ANSP_NAME;
  }

  /**
   * Returns the value of attribute SENDER_ANSP_NAME.
   */
  public String getAtt_SENDER_ANSP_NAME() { return _getAttribute(att_SENDER_ANSP_NAME); }

  public void setAtt_SENDER_ANSP_NAME(String value) throws ElementFormatException {
    // Like every setter here, it forwards the fixed id with the raw string.
    _setAttribute(att_SENDER_ANSP_NAME, value);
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

  public static final int getAttId_KUNDE_ANSP_NAME() {
    return att_KUNDE_ANSP_NAME;
  }

  /**
   * Returns the value of attribute KUNDE_ANSP_NAME.
   */
  public String getAtt_KUNDE_ANSP_NAME() { return _getAttribute(att_KUNDE_ANSP_NAME); }

  public void setAtt_KUNDE_ANSP_NAME(String value) throws ElementFormatException {
    // Id 13 starts the KUNDE_ANSP_ group, which follows the SENDER_ANSP_ group in both arrays.
    _setAttribute(att_KUNDE_ANSP_NAME, value);
  }

  public static final int getAttId_KUNDE_ANSP_TEL() {
    return att_KUNDE_ANSP_TEL;
  }

  /**
   * Returns the value of attribute KUNDE_ANSP_TEL.
   */
  public String getAtt_KUNDE_ANSP_TEL() { return _getAttribute(att_KUNDE_ANSP_TEL); }

  public void setAtt_KUNDE_ANSP_TEL(String value) throws ElementFormatException {
    _setAttribute(att_KUNDE_ANSP_TEL, value);
  }

  public static final int getAttId_KUNDE_ANSP_TEL2() {
    return att_KUNDE_ANSP_TEL2;
  }

  /**
   * Returns the value of attribute KUNDE_ANSP_TEL2.
   */
  public String getAtt_KUNDE_ANSP_TEL2() { return _getAttribute(att_KUNDE_ANSP_TEL2); }

  public void setAtt_KUNDE_ANSP_TEL2(String value) throws ElementFormatException {
    _setAttribute(att_KUNDE_ANSP_TEL2, value);
  }

  public static final int getAttId_KUNDE_ANSP_MOB() {
    return att_KUNDE_ANSP_MOB;
  }

  /**
   * Returns the value of attribute KUNDE_ANSP_MOB.
   */
  public String getAtt_KUNDE_ANSP_MOB() { return _getAttribute(att_KUNDE_ANSP_MOB); }

  public void setAtt_KUNDE_ANSP_MOB(String value) throws ElementFormatException {
    _setAttribute(att_KUNDE_ANSP_MOB, value);
  }

  public static final int getAttId_KUNDE_ANSP_FAX() {
    return att_KUNDE_ANSP_FAX;
  }

  /**
   * Returns the value of attribute KUNDE_ANSP_FAX.
   */
  public String getAtt_KUNDE_ANSP_FAX() { return _getAttribute(att_KUNDE_ANSP_FAX); }

  public void setAtt_KUNDE_ANSP_FAX(String value) throws ElementFormatException {
    _setAttribute(att_KUNDE_ANSP_FAX, value);
  }

  public static final int getAttId_KUNDE_ANSP_MAIL() {
    return att_KUNDE_ANSP_MAIL;
  }

  /**
   * Returns the value of attribute KUNDE_ANSP_MAIL.
   */
  public String getAtt_KUNDE_ANSP_MAIL() { return _getAttribute(att_KUNDE_ANSP_MAIL); }

  public void setAtt_KUNDE_ANSP_MAIL(String value) throws ElementFormatException {
    // Id 18 is the last valid index of both 19-entry attribute arrays.
    _setAttribute(att_KUNDE_ANSP_MAIL, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_INSRPT_POS() {
    // The only child kind, with id 0.
    return elemId_INSRPT_POS;
  }

  /**
   * Adds a new child element of type INSRPT_POS and returns it.
   */
  public INSRPT_POS addElem_INSRPT_POS() {
    // Creates and attaches the child through the inherited _newSubElement; the cast holds because
    // elemDefs entry 0 names ECOUNT_ElementType.INSRPT_POS.
    return (INSRPT_POS)_newSubElement(elemId_INSRPT_POS);
  }

  public void addElem_INSRPT_POS(INSRPT_POS elem) {
    // Attaches an already built INSRPT_POS under child id 0.
    addSubElement(elemId_INSRPT_POS, elem);
  }

  /**
   * Returns all INSRPT_POS sub elements; an empty array if there is none.
   */
  public INSRPT_POS[] getElems_INSRPT_POS() {
    // The inherited lookup yields the children of id 0 as a generic Element array.
    Element[] generic = _getSubElementArray(elemId_INSRPT_POS);
    INSRPT_POS[] ret = new INSRPT_POS[generic.length];
    // Copying into a typed array lets callers get INSRPT_POS[] directly; arraycopy throws
    // ArrayStoreException if a stored child is not an INSRPT_POS. With 3 children the result has
    // length 3, with none it has length 0.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountINSRPT_POS() {
    // Counts only the INSRPT_POS children, the one child kind this element has.
    return getSubElementCount(elemId_INSRPT_POS);
  }

  public INSRPT_POS getINSRPT_POSAt(int index) {
    // The index goes to the inherited lookup unchanged and is cast to INSRPT_POS.
    return (INSRPT_POS)_getSubElementAt(elemId_INSRPT_POS, index);
  }

  /**
   * Returns the value of the unique INSRPT_POS sub element, or null if it does not exist.
   */
  public String getValue_INSRPT_POS() throws XMLException {
    // Fetches the single child of id 0 through the inherited lookup, which declares XMLException.
    INSRPT_POS subElem = (INSRPT_POS)_getSubElement(elemId_INSRPT_POS);
    // Null when there is no such child; otherwise the child's own getValue result.
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique INSRPT_POS sub element, or null if it does not exist.
   */
  public INSRPT_POS getINSRPT_POS() throws XMLException {
    return (INSRPT_POS)_getSubElement(elemId_INSRPT_POS);
  }

  /**
   * Marks the sub element INSRPT_POS as pageable or not pageable (for all INSRPT_MELD elements).
   */
  public static void setPageable_INSRPT_POS(boolean pageable) {
    // Static, so it changes paging for every INSRPT_MELD, existing ones included, because
    // getPagedElementIds reads the field on each call; true adds id 0 via addInt, false removes it
    // via removeInt, and the result replaces the array.
    pagedElementIds = (pageable) ? addInt(elemId_INSRPT_POS, pagedElementIds)
        : removeInt(elemId_INSRPT_POS, pagedElementIds);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * Both fields are transient, so a deserialized element starts with no handler and sends no
   * events until setElementHandler is called.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // At most one field is non-null because setElementHandler clears the other, so this returns
    // whichever handler was last set.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // An ECOUNT_Handler gets the typed INSRPT_MELD callbacks and any other handler the generic
    // ones; null falls into the else branch and clears both fields.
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
      // Typed callback once all attributes are set, before any children arrive.
      ecount_Handler.handle_INSRPT_MELD_Attributes(this);
    } else if(handler != null) {
      // Generic fallback for handlers that are not ECOUNT_Handler; with no handler nothing
      // happens.
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    // The callback runs while the handler is still attached; if it throws XMLException the
    // clearing below is skipped and the handler stays set.
    if(ecount_Handler != null) {
      ecount_Handler.handle_INSRPT_MELD(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // From here on getElementHandler returns null, so a child later created with this element as
    // parent takes over no handler.
    handler = null;
  }

  /**
   * Null means no child id is paged until setPageable_INSRPT_POS(true); one array is shared by all
   * instances.
   */
  private static int[] pagedElementIds = null;

  /**
   * Returns the shared array itself, which may be null.
   */
  protected int[] getPagedElementIds() { return pagedElementIds; }
}
