package de.lornerio.ecount.exportcom.xml.ecountexport;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.DataTypeNumber;
import de.lornerio.xml.dtype.DataTypeText;
import de.lornerio.xml.dtype.IDataType;
import de.lornerio.xml.dtype.IDataTypeNumber;

import java.math.BigDecimal;

/**
 * Represents the XML element TAGESLASTPROFIL with the attributes DATUM, DST, EINHEIT, ID,
 * MESSBEGINN, PERIODE, VERSION, TMZ and the sub elements WERT.
 */
public class TAGESLASTPROFIL extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "TAGESLASTPROFIL";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_DATUM = 0;
  public static final String attName_DATUM = "DATUM";
  public static final int att_DST = 1;
  public static final String attName_DST = "DST";
  public static final int att_EINHEIT = 2;
  public static final String attName_EINHEIT = "EINHEIT";
  public static final int att_ID = 3;
  public static final String attName_ID = "ID";
  public static final int att_MESSBEGINN = 4;
  public static final String attName_MESSBEGINN = "MESSBEGINN";
  public static final int att_PERIODE = 5;
  public static final String attName_PERIODE = "PERIODE";
  public static final int att_VERSION = 6;
  public static final String attName_VERSION = "VERSION";
  public static final int att_TMZ = 7;
  public static final String attName_TMZ = "TMZ";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_DATUM, 0),
    new AttributeDefinition(attName_DST, 0),
    new AttributeDefinition(attName_EINHEIT, 0),
    new AttributeDefinition(attName_ID, 0),
    new AttributeDefinition(attName_MESSBEGINN, 0),
    new AttributeDefinition(attName_PERIODE, 0),
    new AttributeDefinition(attName_VERSION, 0),
    new AttributeDefinition(attName_TMZ, 0),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_WERT = 0;

  private static final ElementDefinition[] elemDefs = {
    new ECOUNTEXPORT_ElementDefinition("WERT", 0, -1, ECOUNTEXPORT_ElementType.WERT),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public TAGESLASTPROFIL() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public TAGESLASTPROFIL(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public TAGESLASTPROFIL(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
          new DataTypeText(),// DATUM
          new DataTypeText(),// DST
          new DataTypeText(),// EINHEIT
          new DataTypeNumber(),// ID
          new DataTypeText(),// MESSBEGINN
          new DataTypeText(),// PERIODE
          new DataTypeText(),// VERSION
          new DataTypeText(),// TMZ
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.TAGESLASTPROFIL, elemFactory);
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        setElementHandler(h);
      }
    }
  }

  protected IDataType getAttributeValue(int attId) {
    return attributeValues[attId];
  }

  //--- Attributes ---

  public static final int getAttId_DATUM() {
    return att_DATUM;
  }

  /**
   * Returns the value of attribute DATUM.
   */
  public String getAtt_DATUM() { return _getAttribute(att_DATUM); }

  public void setAtt_DATUM(String value) throws ElementFormatException {
    _setAttribute(att_DATUM, value);
  }

  public static final int getAttId_DST() {
    return att_DST;
  }

  /**
   * Returns the value of attribute DST.
   */
  public String getAtt_DST() { return _getAttribute(att_DST); }

  public void setAtt_DST(String value) throws ElementFormatException {
    _setAttribute(att_DST, value);
  }

  public static final int getAttId_EINHEIT() {
    return att_EINHEIT;
  }

  /**
   * Returns the value of attribute EINHEIT.
   */
  public String getAtt_EINHEIT() { return _getAttribute(att_EINHEIT); }

  public void setAtt_EINHEIT(String value) throws ElementFormatException {
    _setAttribute(att_EINHEIT, value);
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

  /**
   * Returns the value of attribute ID as number, or null if it is not set.
   */
  public BigDecimal getAtt_ID$BigDecimal() {
    return ((IDataTypeNumber)attributeValues[att_ID]).getBigDecimal();
  }

  public void setAtt_ID(BigDecimal value) {
    ((DataTypeNumber)attributeValues[att_ID]).set(value);
  }

  public static final int getAttId_MESSBEGINN() {
    return att_MESSBEGINN;
  }

  /**
   * Returns the value of attribute MESSBEGINN.
   */
  public String getAtt_MESSBEGINN() { return _getAttribute(att_MESSBEGINN); }

  public void setAtt_MESSBEGINN(String value) throws ElementFormatException {
    _setAttribute(att_MESSBEGINN, value);
  }

  public static final int getAttId_PERIODE() {
    return att_PERIODE;
  }

  /**
   * Returns the value of attribute PERIODE.
   */
  public String getAtt_PERIODE() { return _getAttribute(att_PERIODE); }

  public void setAtt_PERIODE(String value) throws ElementFormatException {
    _setAttribute(att_PERIODE, value);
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

  public static final int getAttId_TMZ() {
    return att_TMZ;
  }

  /**
   * Returns the value of attribute TMZ.
   */
  public String getAtt_TMZ() { return _getAttribute(att_TMZ); }

  public void setAtt_TMZ(String value) throws ElementFormatException {
    _setAttribute(att_TMZ, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_WERT() {
    return elemId_WERT;
  }

  /**
   * Adds a new child element of type WERT and returns it.
   */
  public WERT addElem_WERT() {
    return (WERT)_newSubElement(elemId_WERT);
  }

  public void addElem_WERT(WERT elem) {
    addSubElement(elemId_WERT, elem);
  }

  /**
   * Returns all WERT sub elements; an empty array if there is none.
   */
  public WERT[] getElems_WERT() {
    Element[] generic = _getSubElementArray(elemId_WERT);
    WERT[] ret = new WERT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountWERT() {
    return getSubElementCount(elemId_WERT);
  }

  public WERT getWERTAt(int index) {
    return (WERT)_getSubElementAt(elemId_WERT, index);
  }

  /**
   * Returns the value of the unique WERT sub element, or null if it does not exist.
   */
  public String getValue_WERT() throws XMLException {
    WERT subElem = (WERT)_getSubElement(elemId_WERT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique WERT sub element, or null if it does not exist.
   */
  public WERT getWERT() throws XMLException {
    return (WERT)_getSubElement(elemId_WERT);
  }

  /**
   * Marks the sub element WERT as pageable or not pageable (for all TAGESLASTPROFIL elements).
   */
  public static void setPageable_WERT(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_WERT, pagedElementIds)
        : BaseElement.removeInt(elemId_WERT, pagedElementIds);
  }

  //--- Event targets ---

  private transient ECOUNTEXPORT_Handler ecountexport_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    return (ecountexport_Handler != null) ? ecountexport_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    if(handler instanceof ECOUNTEXPORT_Handler) {
      ecountexport_Handler = (ECOUNTEXPORT_Handler)handler;
      this.handler = null;
    } else {
      ecountexport_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_TAGESLASTPROFIL_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_TAGESLASTPROFIL(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecountexport_Handler = null;
    handler = null;
  }

  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
