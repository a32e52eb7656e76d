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
 * Represents the XML element MSCN_LIN with the attributes OBIS_KZ, POSITIONSNR and the sub
 * elements MSCN_QTY.
 */
public class MSCN_LIN extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "MSCN_LIN";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_OBIS_KZ = 0;
  public static final String attName_OBIS_KZ = "OBIS_KZ";
  public static final int att_POSITIONSNR = 1;
  public static final String attName_POSITIONSNR = "POSITIONSNR";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// OBIS_KZ
    IDataFormatter.TEXT_FORMATTER,// POSITIONSNR
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_OBIS_KZ, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_POSITIONSNR, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_MSCN_QTY = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("MSCN_QTY", 0, -1, ECOUNT_ElementType.MSCN_QTY),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public MSCN_LIN() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public MSCN_LIN(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public MSCN_LIN(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.MSCN_LIN, elemFactory);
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

  public static final int getAttId_OBIS_KZ() {
    return att_OBIS_KZ;
  }

  /**
   * Returns the value of attribute OBIS_KZ.
   */
  public String getAtt_OBIS_KZ() { return _getAttribute(att_OBIS_KZ); }

  public void setAtt_OBIS_KZ(String value) throws ElementFormatException {
    _setAttribute(att_OBIS_KZ, value);
  }

  public static final int getAttId_POSITIONSNR() {
    return att_POSITIONSNR;
  }

  /**
   * Returns the value of attribute POSITIONSNR.
   */
  public String getAtt_POSITIONSNR() { return _getAttribute(att_POSITIONSNR); }

  public void setAtt_POSITIONSNR(String value) throws ElementFormatException {
    _setAttribute(att_POSITIONSNR, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_MSCN_QTY() {
    return elemId_MSCN_QTY;
  }

  /**
   * Adds a new child element of type MSCN_QTY and returns it.
   */
  public MSCN_QTY addElem_MSCN_QTY() {
    return (MSCN_QTY)_newSubElement(elemId_MSCN_QTY);
  }

  public void addElem_MSCN_QTY(MSCN_QTY elem) {
    addSubElement(elemId_MSCN_QTY, elem);
  }

  /**
   * Returns all MSCN_QTY sub elements; an empty array if there is none.
   */
  public MSCN_QTY[] getElems_MSCN_QTY() {
    Element[] generic = _getSubElementArray(elemId_MSCN_QTY);
    MSCN_QTY[] ret = new MSCN_QTY[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountMSCN_QTY() {
    return getSubElementCount(elemId_MSCN_QTY);
  }

  public MSCN_QTY getMSCN_QTYAt(int index) {
    return (MSCN_QTY)_getSubElementAt(elemId_MSCN_QTY, index);
  }

  /**
   * Returns the value of the unique MSCN_QTY sub element, or null if it does not exist.
   */
  public String getValue_MSCN_QTY() throws XMLException {
    MSCN_QTY subElem = (MSCN_QTY)_getSubElement(elemId_MSCN_QTY);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique MSCN_QTY sub element, or null if it does not exist.
   */
  public MSCN_QTY getMSCN_QTY() throws XMLException {
    return (MSCN_QTY)_getSubElement(elemId_MSCN_QTY);
  }

  /**
   * Marks the sub element MSCN_QTY as pageable or not pageable (for all MSCN_LIN elements).
   */
  public static void setPageable_MSCN_QTY(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_MSCN_QTY, pagedElementIds)
        : removeInt(elemId_MSCN_QTY, pagedElementIds);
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
      ecount_Handler.handle_MSCN_LIN_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_MSCN_LIN(this);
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
