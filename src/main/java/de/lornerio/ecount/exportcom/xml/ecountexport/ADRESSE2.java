package de.lornerio.ecount.exportcom.xml.ecountexport;

import de.lornerio.ecount.xml.Adresse2Element;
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
 * Represents the XML element ADRESSE2 with the attributes ADRESSE, ID, NAS_ID, TYP, KLASSE and
 * the sub elements ADR_PARAM.
 */
public class ADRESSE2 extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element, Adresse2Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ADRESSE2";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_ADRESSE = 0;
  public static final String attName_ADRESSE = "ADRESSE";
  public static final int att_ID = 1;
  public static final String attName_ID = "ID";
  public static final int att_NAS_ID = 2;
  public static final String attName_NAS_ID = "NAS_ID";
  public static final int att_TYP = 3;
  public static final String attName_TYP = "TYP";
  public static final int att_KLASSE = 4;
  public static final String attName_KLASSE = "KLASSE";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_ADRESSE, 0),
    new AttributeDefinition(attName_ID, 0),
    new AttributeDefinition(attName_NAS_ID, 0),
    new AttributeDefinition(attName_TYP, 0),
    new AttributeDefinition(attName_KLASSE, 0),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_ADR_PARAM = 0;

  private static final ElementDefinition[] elemDefs = {
    new ECOUNTEXPORT_ElementDefinition("ADR_PARAM", 0, -1, ECOUNTEXPORT_ElementType.ADR_PARAM),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ADRESSE2() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public ADRESSE2(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ADRESSE2(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
          new DataTypeText(),// ADRESSE
          new DataTypeNumber(),// ID
          new DataTypeNumber(),// NAS_ID
          new DataTypeText(),// TYP
          new DataTypeText(),// KLASSE
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.ADRESSE2, elemFactory);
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

  public static final int getAttId_ADRESSE() {
    return att_ADRESSE;
  }

  /**
   * Returns the value of attribute ADRESSE.
   */
  public String getAtt_ADRESSE() { return _getAttribute(att_ADRESSE); }

  public void setAtt_ADRESSE(String value) throws ElementFormatException {
    _setAttribute(att_ADRESSE, value);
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

  public static final int getAttId_NAS_ID() {
    return att_NAS_ID;
  }

  /**
   * Returns the value of attribute NAS_ID.
   */
  public String getAtt_NAS_ID() { return _getAttribute(att_NAS_ID); }

  public void setAtt_NAS_ID(String value) throws ElementFormatException {
    _setAttribute(att_NAS_ID, value);
  }

  /**
   * Returns the value of attribute NAS_ID as number, or null if it is not set.
   */
  public BigDecimal getAtt_NAS_ID$BigDecimal() {
    return ((IDataTypeNumber)attributeValues[att_NAS_ID]).getBigDecimal();
  }

  public void setAtt_NAS_ID(BigDecimal value) {
    ((DataTypeNumber)attributeValues[att_NAS_ID]).set(value);
  }

  public static final int getAttId_TYP() {
    return att_TYP;
  }

  /**
   * Returns the value of attribute TYP.
   */
  public String getAtt_TYP() { return _getAttribute(att_TYP); }

  public void setAtt_TYP(String value) throws ElementFormatException {
    _setAttribute(att_TYP, value);
  }

  public static final int getAttId_KLASSE() {
    return att_KLASSE;
  }

  /**
   * Returns the value of attribute KLASSE.
   */
  public String getAtt_KLASSE() { return _getAttribute(att_KLASSE); }

  public void setAtt_KLASSE(String value) throws ElementFormatException {
    _setAttribute(att_KLASSE, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_ADR_PARAM() {
    return elemId_ADR_PARAM;
  }

  /**
   * Adds a new child element of type ADR_PARAM and returns it.
   */
  public ADR_PARAM addElem_ADR_PARAM() {
    return (ADR_PARAM)_newSubElement(elemId_ADR_PARAM);
  }

  public void addElem_ADR_PARAM(ADR_PARAM elem) {
    addSubElement(elemId_ADR_PARAM, elem);
  }

  /**
   * Returns all ADR_PARAM sub elements; an empty array if there is none.
   */
  public ADR_PARAM[] getElems_ADR_PARAM() {
    Element[] generic = _getSubElementArray(elemId_ADR_PARAM);
    ADR_PARAM[] ret = new ADR_PARAM[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountADR_PARAM() {
    return getSubElementCount(elemId_ADR_PARAM);
  }

  public ADR_PARAM getADR_PARAMAt(int index) {
    return (ADR_PARAM)_getSubElementAt(elemId_ADR_PARAM, index);
  }

  /**
   * Returns the value of the unique ADR_PARAM sub element, or null if it does not exist.
   */
  public String getValue_ADR_PARAM() throws XMLException {
    ADR_PARAM subElem = (ADR_PARAM)_getSubElement(elemId_ADR_PARAM);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ADR_PARAM sub element, or null if it does not exist.
   */
  public ADR_PARAM getADR_PARAM() throws XMLException {
    return (ADR_PARAM)_getSubElement(elemId_ADR_PARAM);
  }

  /**
   * Marks the sub element ADR_PARAM as pageable or not pageable (for all ADRESSE2 elements).
   */
  public static void setPageable_ADR_PARAM(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_ADR_PARAM, pagedElementIds)
        : BaseElement.removeInt(elemId_ADR_PARAM, pagedElementIds);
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
      ecountexport_Handler.handle_ADRESSE2_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_ADRESSE2(this);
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
