package de.lornerio.ecount.dataimport.xml.ecountimport;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.AttributeDefinition2;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition2;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dataconverter.IDataFormatter;

/**
 * Represents the XML element KUNDE with the attributes NAME, NAME2, NR, PARTNERART and the sub
 * elements ADRESSE, ANSPRECHPARTNER, NETZANSCHLUSS.
 */
public class KUNDE extends Abstract_ECOUNTIMPORT_Element implements ECOUNTIMPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "KUNDE";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_NAME = 0;
  public static final String attName_NAME = "NAME";
  public static final int att_NAME2 = 1;
  public static final String attName_NAME2 = "NAME2";
  public static final int att_NR = 2;
  public static final String attName_NR = "NR";
  public static final int att_PARTNERART = 3;
  public static final String attName_PARTNERART = "PARTNERART";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// NAME
    IDataFormatter.TEXT_FORMATTER,// NAME2
    IDataFormatter.TEXT_FORMATTER,// NR
    IDataFormatter.TEXT_FORMATTER,// PARTNERART
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_NAME2, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_PARTNERART, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_ADRESSE = 0;
  public static final int elemId_ANSPRECHPARTNER = 1;
  public static final int elemId_NETZANSCHLUSS = 2;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNTIMPORT_ElementDefinition("ADRESSE", 0, -1, ECOUNTIMPORT_ElementType.ADRESSE),
    new ECOUNTIMPORT_ElementDefinition("ANSPRECHPARTNER", 0, -1, ECOUNTIMPORT_ElementType.ANSPRECHPARTNER),
    new ECOUNTIMPORT_ElementDefinition("NETZANSCHLUSS", 0, -1, ECOUNTIMPORT_ElementType.NETZANSCHLUSS),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public KUNDE() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTIMPORT_Element or null.
   */
  public KUNDE(Element parent) {
    this((ECOUNTIMPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public KUNDE(ECOUNTIMPORT_Element parent, ECOUNTIMPORT_ElementFactory elemFactory) {
    super(parent, ECOUNTIMPORT_ElementType.KUNDE, elemFactory);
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

  public static final int getAttId_NR() {
    return att_NR;
  }

  /**
   * Returns the value of attribute NR.
   */
  public String getAtt_NR() { return _getAttribute(att_NR); }

  public void setAtt_NR(String value) throws ElementFormatException {
    _setAttribute(att_NR, value);
  }

  public static final int getAttId_PARTNERART() {
    return att_PARTNERART;
  }

  /**
   * Returns the value of attribute PARTNERART.
   */
  public String getAtt_PARTNERART() { return _getAttribute(att_PARTNERART); }

  public void setAtt_PARTNERART(String value) throws ElementFormatException {
    _setAttribute(att_PARTNERART, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_ADRESSE() {
    return elemId_ADRESSE;
  }

  /**
   * Adds a new child element of type ADRESSE and returns it.
   */
  public ADRESSE addElem_ADRESSE() {
    return (ADRESSE)_newSubElement(elemId_ADRESSE);
  }

  public void addElem_ADRESSE(ADRESSE elem) {
    addSubElement(elemId_ADRESSE, elem);
  }

  /**
   * Returns all ADRESSE sub elements; an empty array if there is none.
   */
  public ADRESSE[] getElems_ADRESSE() {
    Element[] generic = _getSubElementArray(elemId_ADRESSE);
    ADRESSE[] ret = new ADRESSE[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountADRESSE() {
    return getSubElementCount(elemId_ADRESSE);
  }

  public ADRESSE getADRESSEAt(int index) {
    return (ADRESSE)_getSubElementAt(elemId_ADRESSE, index);
  }

  /**
   * Returns the value of the unique ADRESSE sub element, or null if it does not exist.
   */
  public String getValue_ADRESSE() throws XMLException {
    ADRESSE subElem = (ADRESSE)_getSubElement(elemId_ADRESSE);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ADRESSE sub element, or null if it does not exist.
   */
  public ADRESSE getADRESSE() throws XMLException {
    return (ADRESSE)_getSubElement(elemId_ADRESSE);
  }

  /**
   * Marks the sub element ADRESSE as pageable or not pageable (for all KUNDE elements).
   */
  public static void setPageable_ADRESSE(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_ADRESSE, pagedElementIds)
        : removeInt(elemId_ADRESSE, pagedElementIds);
  }

  public static final int getElemId_ANSPRECHPARTNER() {
    return elemId_ANSPRECHPARTNER;
  }

  /**
   * Adds a new child element of type ANSPRECHPARTNER and returns it.
   */
  public ANSPRECHPARTNER addElem_ANSPRECHPARTNER() {
    return (ANSPRECHPARTNER)_newSubElement(elemId_ANSPRECHPARTNER);
  }

  public void addElem_ANSPRECHPARTNER(ANSPRECHPARTNER elem) {
    addSubElement(elemId_ANSPRECHPARTNER, elem);
  }

  /**
   * Returns all ANSPRECHPARTNER sub elements; an empty array if there is none.
   */
  public ANSPRECHPARTNER[] getElems_ANSPRECHPARTNER() {
    Element[] generic = _getSubElementArray(elemId_ANSPRECHPARTNER);
    ANSPRECHPARTNER[] ret = new ANSPRECHPARTNER[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountANSPRECHPARTNER() {
    return getSubElementCount(elemId_ANSPRECHPARTNER);
  }

  public ANSPRECHPARTNER getANSPRECHPARTNERAt(int index) {
    return (ANSPRECHPARTNER)_getSubElementAt(elemId_ANSPRECHPARTNER, index);
  }

  /**
   * Returns the value of the unique ANSPRECHPARTNER sub element, or null if it does not exist.
   */
  public String getValue_ANSPRECHPARTNER() throws XMLException {
    ANSPRECHPARTNER subElem = (ANSPRECHPARTNER)_getSubElement(elemId_ANSPRECHPARTNER);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ANSPRECHPARTNER sub element, or null if it does not exist.
   */
  public ANSPRECHPARTNER getANSPRECHPARTNER() throws XMLException {
    return (ANSPRECHPARTNER)_getSubElement(elemId_ANSPRECHPARTNER);
  }

  /**
   * Marks the sub element ANSPRECHPARTNER as pageable or not pageable (for all KUNDE elements).
   */
  public static void setPageable_ANSPRECHPARTNER(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_ANSPRECHPARTNER, pagedElementIds)
        : removeInt(elemId_ANSPRECHPARTNER, pagedElementIds);
  }

  public static final int getElemId_NETZANSCHLUSS() {
    return elemId_NETZANSCHLUSS;
  }

  /**
   * Adds a new child element of type NETZANSCHLUSS and returns it.
   */
  public NETZANSCHLUSS addElem_NETZANSCHLUSS() {
    return (NETZANSCHLUSS)_newSubElement(elemId_NETZANSCHLUSS);
  }

  public void addElem_NETZANSCHLUSS(NETZANSCHLUSS elem) {
    addSubElement(elemId_NETZANSCHLUSS, elem);
  }

  /**
   * Returns all NETZANSCHLUSS sub elements; an empty array if there is none.
   */
  public NETZANSCHLUSS[] getElems_NETZANSCHLUSS() {
    Element[] generic = _getSubElementArray(elemId_NETZANSCHLUSS);
    NETZANSCHLUSS[] ret = new NETZANSCHLUSS[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountNETZANSCHLUSS() {
    return getSubElementCount(elemId_NETZANSCHLUSS);
  }

  public NETZANSCHLUSS getNETZANSCHLUSSAt(int index) {
    return (NETZANSCHLUSS)_getSubElementAt(elemId_NETZANSCHLUSS, index);
  }

  /**
   * Returns the value of the unique NETZANSCHLUSS sub element, or null if it does not exist.
   */
  public String getValue_NETZANSCHLUSS() throws XMLException {
    NETZANSCHLUSS subElem = (NETZANSCHLUSS)_getSubElement(elemId_NETZANSCHLUSS);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique NETZANSCHLUSS sub element, or null if it does not exist.
   */
  public NETZANSCHLUSS getNETZANSCHLUSS() throws XMLException {
    return (NETZANSCHLUSS)_getSubElement(elemId_NETZANSCHLUSS);
  }

  /**
   * Marks the sub element NETZANSCHLUSS as pageable or not pageable (for all KUNDE elements).
   */
  public static void setPageable_NETZANSCHLUSS(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_NETZANSCHLUSS, pagedElementIds)
        : removeInt(elemId_NETZANSCHLUSS, pagedElementIds);
  }

  //--- Event targets ---

  private transient ECOUNTIMPORT_Handler ecountimport_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    return (ecountimport_Handler != null) ? ecountimport_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    if(handler instanceof ECOUNTIMPORT_Handler) {
      ecountimport_Handler = (ECOUNTIMPORT_Handler)handler;
      this.handler = null;
    } else {
      ecountimport_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_KUNDE_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_KUNDE(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecountimport_Handler = null;
    handler = null;
  }

  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
