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
 * Represents the XML element NETZANSCHLUSS with the attributes BEZEICHNUNG, ID and the sub
 * elements ADRESSE, ZAEHLPUNKT.
 */
public class NETZANSCHLUSS extends Abstract_ECOUNTIMPORT_Element implements ECOUNTIMPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "NETZANSCHLUSS";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_BEZEICHNUNG = 0;
  public static final String attName_BEZEICHNUNG = "BEZEICHNUNG";
  public static final int att_ID = 1;
  public static final String attName_ID = "ID";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// BEZEICHNUNG
    IDataFormatter.TEXT_FORMATTER,// ID
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_BEZEICHNUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_ADRESSE = 0;
  public static final int elemId_ZAEHLPUNKT = 1;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNTIMPORT_ElementDefinition("ADRESSE", 0, -1, ECOUNTIMPORT_ElementType.ADRESSE),
    new ECOUNTIMPORT_ElementDefinition("ZAEHLPUNKT", 0, -1, ECOUNTIMPORT_ElementType.ZAEHLPUNKT),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public NETZANSCHLUSS() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTIMPORT_Element or null.
   */
  public NETZANSCHLUSS(Element parent) {
    this((ECOUNTIMPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public NETZANSCHLUSS(ECOUNTIMPORT_Element parent, ECOUNTIMPORT_ElementFactory elemFactory) {
    super(parent, ECOUNTIMPORT_ElementType.NETZANSCHLUSS, elemFactory);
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

  public static final int getAttId_BEZEICHNUNG() {
    return att_BEZEICHNUNG;
  }

  /**
   * Returns the value of attribute BEZEICHNUNG.
   */
  public String getAtt_BEZEICHNUNG() { return _getAttribute(att_BEZEICHNUNG); }

  public void setAtt_BEZEICHNUNG(String value) throws ElementFormatException {
    _setAttribute(att_BEZEICHNUNG, value);
  }

  public static final int getAttId_ID() {
    return att_ID;
  }

  /**
   * Returns the value of attribute ID.
   */
  public String getAtt_ID() { return _getAttribute(att_ID); }

  public void setAtt_ID(String value) throws ElementFormatException {
    _setAttribute(att_ID, value);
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
   * Marks the sub element ADRESSE as pageable or not pageable (for all NETZANSCHLUSS elements).
   */
  public static void setPageable_ADRESSE(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_ADRESSE, pagedElementIds)
        : removeInt(elemId_ADRESSE, pagedElementIds);
  }

  public static final int getElemId_ZAEHLPUNKT() {
    return elemId_ZAEHLPUNKT;
  }

  /**
   * Adds a new child element of type ZAEHLPUNKT and returns it.
   */
  public ZAEHLPUNKT addElem_ZAEHLPUNKT() {
    return (ZAEHLPUNKT)_newSubElement(elemId_ZAEHLPUNKT);
  }

  public void addElem_ZAEHLPUNKT(ZAEHLPUNKT elem) {
    addSubElement(elemId_ZAEHLPUNKT, elem);
  }

  /**
   * Returns all ZAEHLPUNKT sub elements; an empty array if there is none.
   */
  public ZAEHLPUNKT[] getElems_ZAEHLPUNKT() {
    Element[] generic = _getSubElementArray(elemId_ZAEHLPUNKT);
    ZAEHLPUNKT[] ret = new ZAEHLPUNKT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountZAEHLPUNKT() {
    return getSubElementCount(elemId_ZAEHLPUNKT);
  }

  public ZAEHLPUNKT getZAEHLPUNKTAt(int index) {
    return (ZAEHLPUNKT)_getSubElementAt(elemId_ZAEHLPUNKT, index);
  }

  /**
   * Returns the value of the unique ZAEHLPUNKT sub element, or null if it does not exist.
   */
  public String getValue_ZAEHLPUNKT() throws XMLException {
    ZAEHLPUNKT subElem = (ZAEHLPUNKT)_getSubElement(elemId_ZAEHLPUNKT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ZAEHLPUNKT sub element, or null if it does not exist.
   */
  public ZAEHLPUNKT getZAEHLPUNKT() throws XMLException {
    return (ZAEHLPUNKT)_getSubElement(elemId_ZAEHLPUNKT);
  }

  /**
   * Marks the sub element ZAEHLPUNKT as pageable or not pageable (for all NETZANSCHLUSS elements).
   */
  public static void setPageable_ZAEHLPUNKT(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_ZAEHLPUNKT, pagedElementIds)
        : removeInt(elemId_ZAEHLPUNKT, pagedElementIds);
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
      ecountimport_Handler.handle_NETZANSCHLUSS_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_NETZANSCHLUSS(this);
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
