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
 * Represents the XML element VERTRAG with the attributes BIS, ID, VERTRAGSART, VON and the sub
 * elements HAENDLER.
 */
public class VERTRAG extends Abstract_ECOUNTIMPORT_Element implements ECOUNTIMPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "VERTRAG";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_BIS = 0;
  public static final String attName_BIS = "BIS";
  public static final int att_ID = 1;
  public static final String attName_ID = "ID";
  public static final int att_VERTRAGSART = 2;
  public static final String attName_VERTRAGSART = "VERTRAGSART";
  public static final int att_VON = 3;
  public static final String attName_VON = "VON";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// BIS
    IDataFormatter.TEXT_FORMATTER,// ID
    IDataFormatter.TEXT_FORMATTER,// VERTRAGSART
    IDataFormatter.TEXT_FORMATTER,// VON
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_BIS, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_VERTRAGSART, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_VON, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_HAENDLER = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNTIMPORT_ElementDefinition("HAENDLER", 0, -1, ECOUNTIMPORT_ElementType.HAENDLER),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public VERTRAG() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTIMPORT_Element or null.
   */
  public VERTRAG(Element parent) {
    this((ECOUNTIMPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public VERTRAG(ECOUNTIMPORT_Element parent, ECOUNTIMPORT_ElementFactory elemFactory) {
    super(parent, ECOUNTIMPORT_ElementType.VERTRAG, elemFactory);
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

  public static final int getAttId_BIS() {
    return att_BIS;
  }

  /**
   * Returns the value of attribute BIS.
   */
  public String getAtt_BIS() { return _getAttribute(att_BIS); }

  public void setAtt_BIS(String value) throws ElementFormatException {
    _setAttribute(att_BIS, value);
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

  public static final int getAttId_VERTRAGSART() {
    return att_VERTRAGSART;
  }

  /**
   * Returns the value of attribute VERTRAGSART.
   */
  public String getAtt_VERTRAGSART() { return _getAttribute(att_VERTRAGSART); }

  public void setAtt_VERTRAGSART(String value) throws ElementFormatException {
    _setAttribute(att_VERTRAGSART, value);
  }

  public static final int getAttId_VON() {
    return att_VON;
  }

  /**
   * Returns the value of attribute VON.
   */
  public String getAtt_VON() { return _getAttribute(att_VON); }

  public void setAtt_VON(String value) throws ElementFormatException {
    _setAttribute(att_VON, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_HAENDLER() {
    return elemId_HAENDLER;
  }

  /**
   * Adds a new child element of type HAENDLER and returns it.
   */
  public HAENDLER addElem_HAENDLER() {
    return (HAENDLER)_newSubElement(elemId_HAENDLER);
  }

  public void addElem_HAENDLER(HAENDLER elem) {
    addSubElement(elemId_HAENDLER, elem);
  }

  /**
   * Returns all HAENDLER sub elements; an empty array if there is none.
   */
  public HAENDLER[] getElems_HAENDLER() {
    Element[] generic = _getSubElementArray(elemId_HAENDLER);
    HAENDLER[] ret = new HAENDLER[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountHAENDLER() {
    return getSubElementCount(elemId_HAENDLER);
  }

  public HAENDLER getHAENDLERAt(int index) {
    return (HAENDLER)_getSubElementAt(elemId_HAENDLER, index);
  }

  /**
   * Returns the value of the unique HAENDLER sub element, or null if it does not exist.
   */
  public String getValue_HAENDLER() throws XMLException {
    HAENDLER subElem = (HAENDLER)_getSubElement(elemId_HAENDLER);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique HAENDLER sub element, or null if it does not exist.
   */
  public HAENDLER getHAENDLER() throws XMLException {
    return (HAENDLER)_getSubElement(elemId_HAENDLER);
  }

  /**
   * Marks the sub element HAENDLER as pageable or not pageable (for all VERTRAG elements).
   */
  public static void setPageable_HAENDLER(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_HAENDLER, pagedElementIds)
        : removeInt(elemId_HAENDLER, pagedElementIds);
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
      ecountimport_Handler.handle_VERTRAG_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_VERTRAG(this);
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
