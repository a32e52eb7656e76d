package de.lornerio.ecount.xml;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.AttributeDefinition2;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition2;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XMLRuntimeException;
import de.lornerio.xml.dataconverter.IDataFormatter;
import de.lornerio.xml.dataconverter.INumericDataFormatter;
import java.math.BigDecimal;

/**
 * Represents the XML element ADRESSE2 with the attributes ADRESSE, ID, NAS_ID, TYP, KLASSE and the
 * sub elements ADR_PARAM.
 */
public class ADRESSE2 extends Abstract_ECOUNT_Element implements ECOUNT_Element, Adresse2Element, I_ADRESSE_Base {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ADRESSE2";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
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

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ADRESSE
    IDataFormatter.NUMBER_FORMATTER,// ID
    IDataFormatter.NUMBER_FORMATTER,// NAS_ID
    IDataFormatter.TEXT_FORMATTER,// TYP
    IDataFormatter.TEXT_FORMATTER,// KLASSE
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ADRESSE, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_NAS_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_KLASSE, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_ADR_PARAM = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("ADR_PARAM", 0, -1, ECOUNT_ElementType.ADR_PARAM),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ADRESSE2() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public ADRESSE2(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ADRESSE2(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.ADRESSE2, elemFactory);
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
   * Returns the value of attribute ID as BigDecimal, or null if it is not set.
   */
  public BigDecimal getAtt_ID$BigDecimal() {
    return ((INumericDataFormatter)attFormatters[att_ID]).getNumberValue(attributeValues[att_ID]);
  }

  public void setAtt_ID(BigDecimal value) {
    try {
      _setAttribute(att_ID, value);
    } catch (ElementFormatException e) {
      throw new XMLRuntimeException(e);
    }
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
   * Returns the value of attribute NAS_ID as BigDecimal, or null if it is not set.
   */
  public BigDecimal getAtt_NAS_ID$BigDecimal() {
    return ((INumericDataFormatter)attFormatters[att_NAS_ID]).getNumberValue(attributeValues[att_NAS_ID]);
  }

  public void setAtt_NAS_ID(BigDecimal value) {
    try {
      _setAttribute(att_NAS_ID, value);
    } catch (ElementFormatException e) {
      throw new XMLRuntimeException(e);
    }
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
    pagedElementIds = (pageable) ? addInt(elemId_ADR_PARAM, pagedElementIds)
        : removeInt(elemId_ADR_PARAM, pagedElementIds);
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
      ecount_Handler.handle_ADRESSE2_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_ADRESSE2(this);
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
