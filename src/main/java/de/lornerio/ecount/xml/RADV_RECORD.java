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
 * Represents the XML element RADV_RECORD with the attributes DOK_DATUM, RECH_BETR_F, RECH_BETR_U,
 * RECH_NR, RECH_TYP, DOK_DATUM_ZS, REF_NR, REF_COMDIS and the sub elements RADV_GRND,
 * RADV_RUECKMELDUNGEN.
 */
public class RADV_RECORD extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "RADV_RECORD";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_DOK_DATUM = 0;
  public static final String attName_DOK_DATUM = "DOK_DATUM";
  public static final int att_RECH_BETR_F = 1;
  public static final String attName_RECH_BETR_F = "RECH_BETR_F";
  public static final int att_RECH_BETR_U = 2;
  public static final String attName_RECH_BETR_U = "RECH_BETR_U";
  public static final int att_RECH_NR = 3;
  public static final String attName_RECH_NR = "RECH_NR";
  public static final int att_RECH_TYP = 4;
  public static final String attName_RECH_TYP = "RECH_TYP";
  public static final int att_DOK_DATUM_ZS = 5;
  public static final String attName_DOK_DATUM_ZS = "DOK_DATUM_ZS";
  public static final int att_REF_NR = 6;
  public static final String attName_REF_NR = "REF_NR";
  public static final int att_REF_COMDIS = 7;
  public static final String attName_REF_COMDIS = "REF_COMDIS";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// DOK_DATUM
    IDataFormatter.TEXT_FORMATTER,// RECH_BETR_F
    IDataFormatter.TEXT_FORMATTER,// RECH_BETR_U
    IDataFormatter.TEXT_FORMATTER,// RECH_NR
    IDataFormatter.TEXT_FORMATTER,// RECH_TYP
    IDataFormatter.TEXT_FORMATTER,// DOK_DATUM_ZS
    IDataFormatter.TEXT_FORMATTER,// REF_NR
    IDataFormatter.TEXT_FORMATTER,// REF_COMDIS
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_DOK_DATUM, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_RECH_BETR_F, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_RECH_BETR_U, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_RECH_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_RECH_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_DOK_DATUM_ZS, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_REF_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_REF_COMDIS, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_RADV_GRND = 0;
  public static final int elemId_RADV_RUECKMELDUNGEN = 1;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("RADV_GRND", 0, -1, ECOUNT_ElementType.RADV_GRND),
    new ECOUNT_ElementDefinition("RADV_RUECKMELDUNGEN", 0, -1, ECOUNT_ElementType.RADV_RUECKMELDUNGEN),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public RADV_RECORD() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public RADV_RECORD(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public RADV_RECORD(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.RADV_RECORD, elemFactory);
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

  public static final int getAttId_DOK_DATUM() {
    return att_DOK_DATUM;
  }

  /**
   * Returns the value of attribute DOK_DATUM.
   */
  public String getAtt_DOK_DATUM() { return _getAttribute(att_DOK_DATUM); }

  public void setAtt_DOK_DATUM(String value) throws ElementFormatException {
    _setAttribute(att_DOK_DATUM, value);
  }

  public static final int getAttId_RECH_BETR_F() {
    return att_RECH_BETR_F;
  }

  /**
   * Returns the value of attribute RECH_BETR_F.
   */
  public String getAtt_RECH_BETR_F() { return _getAttribute(att_RECH_BETR_F); }

  public void setAtt_RECH_BETR_F(String value) throws ElementFormatException {
    _setAttribute(att_RECH_BETR_F, value);
  }

  public static final int getAttId_RECH_BETR_U() {
    return att_RECH_BETR_U;
  }

  /**
   * Returns the value of attribute RECH_BETR_U.
   */
  public String getAtt_RECH_BETR_U() { return _getAttribute(att_RECH_BETR_U); }

  public void setAtt_RECH_BETR_U(String value) throws ElementFormatException {
    _setAttribute(att_RECH_BETR_U, value);
  }

  public static final int getAttId_RECH_NR() {
    return att_RECH_NR;
  }

  /**
   * Returns the value of attribute RECH_NR.
   */
  public String getAtt_RECH_NR() { return _getAttribute(att_RECH_NR); }

  public void setAtt_RECH_NR(String value) throws ElementFormatException {
    _setAttribute(att_RECH_NR, value);
  }

  public static final int getAttId_RECH_TYP() {
    return att_RECH_TYP;
  }

  /**
   * Returns the value of attribute RECH_TYP.
   */
  public String getAtt_RECH_TYP() { return _getAttribute(att_RECH_TYP); }

  public void setAtt_RECH_TYP(String value) throws ElementFormatException {
    _setAttribute(att_RECH_TYP, value);
  }

  public static final int getAttId_DOK_DATUM_ZS() {
    return att_DOK_DATUM_ZS;
  }

  /**
   * Returns the value of attribute DOK_DATUM_ZS.
   */
  public String getAtt_DOK_DATUM_ZS() { return _getAttribute(att_DOK_DATUM_ZS); }

  public void setAtt_DOK_DATUM_ZS(String value) throws ElementFormatException {
    _setAttribute(att_DOK_DATUM_ZS, value);
  }

  public static final int getAttId_REF_NR() {
    return att_REF_NR;
  }

  /**
   * Returns the value of attribute REF_NR.
   */
  public String getAtt_REF_NR() { return _getAttribute(att_REF_NR); }

  public void setAtt_REF_NR(String value) throws ElementFormatException {
    _setAttribute(att_REF_NR, value);
  }

  public static final int getAttId_REF_COMDIS() {
    return att_REF_COMDIS;
  }

  /**
   * Returns the value of attribute REF_COMDIS.
   */
  public String getAtt_REF_COMDIS() { return _getAttribute(att_REF_COMDIS); }

  public void setAtt_REF_COMDIS(String value) throws ElementFormatException {
    _setAttribute(att_REF_COMDIS, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_RADV_GRND() {
    return elemId_RADV_GRND;
  }

  /**
   * Adds a new child element of type RADV_GRND and returns it.
   */
  public RADV_GRND addElem_RADV_GRND() {
    return (RADV_GRND)_newSubElement(elemId_RADV_GRND);
  }

  public void addElem_RADV_GRND(RADV_GRND elem) {
    addSubElement(elemId_RADV_GRND, elem);
  }

  /**
   * Returns all RADV_GRND sub elements; an empty array if there is none.
   */
  public RADV_GRND[] getElems_RADV_GRND() {
    Element[] generic = _getSubElementArray(elemId_RADV_GRND);
    RADV_GRND[] ret = new RADV_GRND[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountRADV_GRND() {
    return getSubElementCount(elemId_RADV_GRND);
  }

  public RADV_GRND getRADV_GRNDAt(int index) {
    return (RADV_GRND)_getSubElementAt(elemId_RADV_GRND, index);
  }

  /**
   * Returns the value of the unique RADV_GRND sub element, or null if it does not exist.
   */
  public String getValue_RADV_GRND() throws XMLException {
    RADV_GRND subElem = (RADV_GRND)_getSubElement(elemId_RADV_GRND);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique RADV_GRND sub element, or null if it does not exist.
   */
  public RADV_GRND getRADV_GRND() throws XMLException {
    return (RADV_GRND)_getSubElement(elemId_RADV_GRND);
  }

  /**
   * Marks the sub element RADV_GRND as pageable or not pageable (for all RADV_RECORD elements).
   */
  public static void setPageable_RADV_GRND(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_RADV_GRND, pagedElementIds)
        : removeInt(elemId_RADV_GRND, pagedElementIds);
  }

  public static final int getElemId_RADV_RUECKMELDUNGEN() {
    return elemId_RADV_RUECKMELDUNGEN;
  }

  /**
   * Adds a new child element of type RADV_RUECKMELDUNGEN and returns it.
   */
  public RADV_RUECKMELDUNGEN addElem_RADV_RUECKMELDUNGEN() {
    return (RADV_RUECKMELDUNGEN)_newSubElement(elemId_RADV_RUECKMELDUNGEN);
  }

  public void addElem_RADV_RUECKMELDUNGEN(RADV_RUECKMELDUNGEN elem) {
    addSubElement(elemId_RADV_RUECKMELDUNGEN, elem);
  }

  /**
   * Returns all RADV_RUECKMELDUNGEN sub elements; an empty array if there is none.
   */
  public RADV_RUECKMELDUNGEN[] getElems_RADV_RUECKMELDUNGEN() {
    Element[] generic = _getSubElementArray(elemId_RADV_RUECKMELDUNGEN);
    RADV_RUECKMELDUNGEN[] ret = new RADV_RUECKMELDUNGEN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountRADV_RUECKMELDUNGEN() {
    return getSubElementCount(elemId_RADV_RUECKMELDUNGEN);
  }

  public RADV_RUECKMELDUNGEN getRADV_RUECKMELDUNGENAt(int index) {
    return (RADV_RUECKMELDUNGEN)_getSubElementAt(elemId_RADV_RUECKMELDUNGEN, index);
  }

  /**
   * Returns the value of the unique RADV_RUECKMELDUNGEN sub element, or null if it does not exist.
   */
  public String getValue_RADV_RUECKMELDUNGEN() throws XMLException {
    RADV_RUECKMELDUNGEN subElem = (RADV_RUECKMELDUNGEN)_getSubElement(elemId_RADV_RUECKMELDUNGEN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique RADV_RUECKMELDUNGEN sub element, or null if it does not exist.
   */
  public RADV_RUECKMELDUNGEN getRADV_RUECKMELDUNGEN() throws XMLException {
    return (RADV_RUECKMELDUNGEN)_getSubElement(elemId_RADV_RUECKMELDUNGEN);
  }

  /**
   * Marks the sub element RADV_RUECKMELDUNGEN as pageable or not pageable (for all RADV_RECORD elements).
   */
  public static void setPageable_RADV_RUECKMELDUNGEN(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_RADV_RUECKMELDUNGEN, pagedElementIds)
        : removeInt(elemId_RADV_RUECKMELDUNGEN, pagedElementIds);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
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
      ecount_Handler.handle_RADV_RECORD_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_RADV_RECORD(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    handler = null;
  }

  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
