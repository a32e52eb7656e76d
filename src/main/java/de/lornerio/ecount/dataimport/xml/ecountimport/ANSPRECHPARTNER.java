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
 * Represents the XML element ANSPRECHPARTNER with the attributes NAME, VORNAME and the sub
 * elements ADRESSE.
 */
public class ANSPRECHPARTNER extends Abstract_ECOUNTIMPORT_Element implements ECOUNTIMPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ANSPRECHPARTNER";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_NAME = 0;
  public static final String attName_NAME = "NAME";
  public static final int att_VORNAME = 1;
  public static final String attName_VORNAME = "VORNAME";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// NAME
    IDataFormatter.TEXT_FORMATTER,// VORNAME
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_VORNAME, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_ADRESSE = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNTIMPORT_ElementDefinition("ADRESSE", 0, -1, ECOUNTIMPORT_ElementType.ADRESSE),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ANSPRECHPARTNER() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTIMPORT_Element or null.
   */
  public ANSPRECHPARTNER(Element parent) {
    this((ECOUNTIMPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ANSPRECHPARTNER(ECOUNTIMPORT_Element parent, ECOUNTIMPORT_ElementFactory elemFactory) {
    super(parent, ECOUNTIMPORT_ElementType.ANSPRECHPARTNER, elemFactory);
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

  public static final int getAttId_VORNAME() {
    return att_VORNAME;
  }

  /**
   * Returns the value of attribute VORNAME.
   */
  public String getAtt_VORNAME() { return _getAttribute(att_VORNAME); }

  public void setAtt_VORNAME(String value) throws ElementFormatException {
    _setAttribute(att_VORNAME, value);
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
   * Marks the sub element ADRESSE as pageable or not pageable (for all ANSPRECHPARTNER elements).
   */
  public static void setPageable_ADRESSE(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_ADRESSE, pagedElementIds)
        : removeInt(elemId_ADRESSE, pagedElementIds);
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
      ecountimport_Handler.handle_ANSPRECHPARTNER_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_ANSPRECHPARTNER(this);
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
