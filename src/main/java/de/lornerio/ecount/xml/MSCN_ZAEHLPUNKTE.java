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
 * Represents the XML element MSCN_ZAEHLPUNKTE with the attributes ABLESEDATUM, BILMONAT,
 * ZAEHLPUNKT_BEZ and the sub elements MSCN_LIN.
 */
public class MSCN_ZAEHLPUNKTE extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "MSCN_ZAEHLPUNKTE";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ABLESEDATUM = 0;
  public static final String attName_ABLESEDATUM = "ABLESEDATUM";
  public static final int att_BILMONAT = 1;
  public static final String attName_BILMONAT = "BILMONAT";
  public static final int att_ZAEHLPUNKT_BEZ = 2;
  public static final String attName_ZAEHLPUNKT_BEZ = "ZAEHLPUNKT_BEZ";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ABLESEDATUM
    IDataFormatter.TEXT_FORMATTER,// BILMONAT
    IDataFormatter.TEXT_FORMATTER,// ZAEHLPUNKT_BEZ
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ABLESEDATUM, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_BILMONAT, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_ZAEHLPUNKT_BEZ, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_MSCN_LIN = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("MSCN_LIN", 0, -1, ECOUNT_ElementType.MSCN_LIN),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public MSCN_ZAEHLPUNKTE() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public MSCN_ZAEHLPUNKTE(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public MSCN_ZAEHLPUNKTE(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.MSCN_ZAEHLPUNKTE, elemFactory);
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

  public static final int getAttId_ABLESEDATUM() {
    return att_ABLESEDATUM;
  }

  /**
   * Returns the value of attribute ABLESEDATUM.
   */
  public String getAtt_ABLESEDATUM() { return _getAttribute(att_ABLESEDATUM); }

  public void setAtt_ABLESEDATUM(String value) throws ElementFormatException {
    _setAttribute(att_ABLESEDATUM, value);
  }

  public static final int getAttId_BILMONAT() {
    return att_BILMONAT;
  }

  /**
   * Returns the value of attribute BILMONAT.
   */
  public String getAtt_BILMONAT() { return _getAttribute(att_BILMONAT); }

  public void setAtt_BILMONAT(String value) throws ElementFormatException {
    _setAttribute(att_BILMONAT, value);
  }

  public static final int getAttId_ZAEHLPUNKT_BEZ() {
    return att_ZAEHLPUNKT_BEZ;
  }

  /**
   * Returns the value of attribute ZAEHLPUNKT_BEZ.
   */
  public String getAtt_ZAEHLPUNKT_BEZ() { return _getAttribute(att_ZAEHLPUNKT_BEZ); }

  public void setAtt_ZAEHLPUNKT_BEZ(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLPUNKT_BEZ, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_MSCN_LIN() {
    return elemId_MSCN_LIN;
  }

  /**
   * Adds a new child element of type MSCN_LIN and returns it.
   */
  public MSCN_LIN addElem_MSCN_LIN() {
    return (MSCN_LIN)_newSubElement(elemId_MSCN_LIN);
  }

  public void addElem_MSCN_LIN(MSCN_LIN elem) {
    addSubElement(elemId_MSCN_LIN, elem);
  }

  /**
   * Returns all MSCN_LIN sub elements; an empty array if there is none.
   */
  public MSCN_LIN[] getElems_MSCN_LIN() {
    Element[] generic = _getSubElementArray(elemId_MSCN_LIN);
    MSCN_LIN[] ret = new MSCN_LIN[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountMSCN_LIN() {
    return getSubElementCount(elemId_MSCN_LIN);
  }

  public MSCN_LIN getMSCN_LINAt(int index) {
    return (MSCN_LIN)_getSubElementAt(elemId_MSCN_LIN, index);
  }

  /**
   * Returns the value of the unique MSCN_LIN sub element, or null if it does not exist.
   */
  public String getValue_MSCN_LIN() throws XMLException {
    MSCN_LIN subElem = (MSCN_LIN)_getSubElement(elemId_MSCN_LIN);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique MSCN_LIN sub element, or null if it does not exist.
   */
  public MSCN_LIN getMSCN_LIN() throws XMLException {
    return (MSCN_LIN)_getSubElement(elemId_MSCN_LIN);
  }

  /**
   * Marks the sub element MSCN_LIN as pageable or not pageable (for all MSCN_ZAEHLPUNKTE elements).
   */
  public static void setPageable_MSCN_LIN(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_MSCN_LIN, pagedElementIds)
        : removeInt(elemId_MSCN_LIN, pagedElementIds);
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
      ecount_Handler.handle_MSCN_ZAEHLPUNKTE_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_MSCN_ZAEHLPUNKTE(this);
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
