package de.lornerio.ecount.exportcom.xml.ecountexport;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.DataTypeText;
import de.lornerio.xml.dtype.IDataType;

/**
 * Represents the XML element ZAEHLPUNKT with the attributes BILANZKREIS, BLK_EIC_CODE,
 * HB_EIC_CODE, KONTROLLZONE, METERINGCODE, NAME, NB_EIC_CODE, WANDLERFAKTOR, WEB_BEZEICHNUNG,
 * ZPT_ID, MARKTLOKATION and the sub elements KUNDE, ZAEHLPUNKT_DETAIL.
 */
public class ZAEHLPUNKT extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ZAEHLPUNKT";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_BILANZKREIS = 0;
  public static final String attName_BILANZKREIS = "BILANZKREIS";
  public static final int att_BLK_EIC_CODE = 1;
  public static final String attName_BLK_EIC_CODE = "BLK_EIC_CODE";
  public static final int att_HB_EIC_CODE = 2;
  public static final String attName_HB_EIC_CODE = "HB_EIC_CODE";
  public static final int att_KONTROLLZONE = 3;
  public static final String attName_KONTROLLZONE = "KONTROLLZONE";
  public static final int att_METERINGCODE = 4;
  public static final String attName_METERINGCODE = "METERINGCODE";
  public static final int att_NAME = 5;
  public static final String attName_NAME = "NAME";
  public static final int att_NB_EIC_CODE = 6;
  public static final String attName_NB_EIC_CODE = "NB_EIC_CODE";
  public static final int att_WANDLERFAKTOR = 7;
  public static final String attName_WANDLERFAKTOR = "WANDLERFAKTOR";
  public static final int att_WEB_BEZEICHNUNG = 8;
  public static final String attName_WEB_BEZEICHNUNG = "WEB_BEZEICHNUNG";
  public static final int att_ZPT_ID = 9;
  public static final String attName_ZPT_ID = "ZPT_ID";
  public static final int att_MARKTLOKATION = 10;
  public static final String attName_MARKTLOKATION = "MARKTLOKATION";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_BILANZKREIS, 0),
    new AttributeDefinition(attName_BLK_EIC_CODE, 0),
    new AttributeDefinition(attName_HB_EIC_CODE, 0),
    new AttributeDefinition(attName_KONTROLLZONE, 0),
    new AttributeDefinition(attName_METERINGCODE, 0),
    new AttributeDefinition(attName_NAME, 0),
    new AttributeDefinition(attName_NB_EIC_CODE, 0),
    new AttributeDefinition(attName_WANDLERFAKTOR, 0),
    new AttributeDefinition(attName_WEB_BEZEICHNUNG, 0),
    new AttributeDefinition(attName_ZPT_ID, 0),
    new AttributeDefinition(attName_MARKTLOKATION, 0),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_KUNDE = 0;
  public static final int elemId_ZAEHLPUNKT_DETAIL = 1;

  private static final ElementDefinition[] elemDefs = {
    new ECOUNTEXPORT_ElementDefinition("KUNDE", 0, -1, ECOUNTEXPORT_ElementType.KUNDE),
    new ECOUNTEXPORT_ElementDefinition("ZAEHLPUNKT_DETAIL", 0, -1, ECOUNTEXPORT_ElementType.ZAEHLPUNKT_DETAIL),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ZAEHLPUNKT() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public ZAEHLPUNKT(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ZAEHLPUNKT(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
          new DataTypeText(),// BILANZKREIS
          new DataTypeText(),// BLK_EIC_CODE
          new DataTypeText(),// HB_EIC_CODE
          new DataTypeText(),// KONTROLLZONE
          new DataTypeText(),// METERINGCODE
          new DataTypeText(),// NAME
          new DataTypeText(),// NB_EIC_CODE
          new DataTypeText(),// WANDLERFAKTOR
          new DataTypeText(),// WEB_BEZEICHNUNG
          new DataTypeText(),// ZPT_ID
          new DataTypeText(),// MARKTLOKATION
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.ZAEHLPUNKT, elemFactory);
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

  public static final int getAttId_BILANZKREIS() {
    return att_BILANZKREIS;
  }

  /**
   * Returns the value of attribute BILANZKREIS.
   */
  public String getAtt_BILANZKREIS() { return _getAttribute(att_BILANZKREIS); }

  public void setAtt_BILANZKREIS(String value) throws ElementFormatException {
    _setAttribute(att_BILANZKREIS, value);
  }

  public static final int getAttId_BLK_EIC_CODE() {
    return att_BLK_EIC_CODE;
  }

  /**
   * Returns the value of attribute BLK_EIC_CODE.
   */
  public String getAtt_BLK_EIC_CODE() { return _getAttribute(att_BLK_EIC_CODE); }

  public void setAtt_BLK_EIC_CODE(String value) throws ElementFormatException {
    _setAttribute(att_BLK_EIC_CODE, value);
  }

  public static final int getAttId_HB_EIC_CODE() {
    return att_HB_EIC_CODE;
  }

  /**
   * Returns the value of attribute HB_EIC_CODE.
   */
  public String getAtt_HB_EIC_CODE() { return _getAttribute(att_HB_EIC_CODE); }

  public void setAtt_HB_EIC_CODE(String value) throws ElementFormatException {
    _setAttribute(att_HB_EIC_CODE, value);
  }

  public static final int getAttId_KONTROLLZONE() {
    return att_KONTROLLZONE;
  }

  /**
   * Returns the value of attribute KONTROLLZONE.
   */
  public String getAtt_KONTROLLZONE() { return _getAttribute(att_KONTROLLZONE); }

  public void setAtt_KONTROLLZONE(String value) throws ElementFormatException {
    _setAttribute(att_KONTROLLZONE, value);
  }

  public static final int getAttId_METERINGCODE() {
    return att_METERINGCODE;
  }

  /**
   * Returns the value of attribute METERINGCODE.
   */
  public String getAtt_METERINGCODE() { return _getAttribute(att_METERINGCODE); }

  public void setAtt_METERINGCODE(String value) throws ElementFormatException {
    _setAttribute(att_METERINGCODE, value);
  }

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

  public static final int getAttId_NB_EIC_CODE() {
    return att_NB_EIC_CODE;
  }

  /**
   * Returns the value of attribute NB_EIC_CODE.
   */
  public String getAtt_NB_EIC_CODE() { return _getAttribute(att_NB_EIC_CODE); }

  public void setAtt_NB_EIC_CODE(String value) throws ElementFormatException {
    _setAttribute(att_NB_EIC_CODE, value);
  }

  public static final int getAttId_WANDLERFAKTOR() {
    return att_WANDLERFAKTOR;
  }

  /**
   * Returns the value of attribute WANDLERFAKTOR.
   */
  public String getAtt_WANDLERFAKTOR() { return _getAttribute(att_WANDLERFAKTOR); }

  public void setAtt_WANDLERFAKTOR(String value) throws ElementFormatException {
    _setAttribute(att_WANDLERFAKTOR, value);
  }

  public static final int getAttId_WEB_BEZEICHNUNG() {
    return att_WEB_BEZEICHNUNG;
  }

  /**
   * Returns the value of attribute WEB_BEZEICHNUNG.
   */
  public String getAtt_WEB_BEZEICHNUNG() { return _getAttribute(att_WEB_BEZEICHNUNG); }

  public void setAtt_WEB_BEZEICHNUNG(String value) throws ElementFormatException {
    _setAttribute(att_WEB_BEZEICHNUNG, value);
  }

  public static final int getAttId_ZPT_ID() {
    return att_ZPT_ID;
  }

  /**
   * Returns the value of attribute ZPT_ID.
   */
  public String getAtt_ZPT_ID() { return _getAttribute(att_ZPT_ID); }

  public void setAtt_ZPT_ID(String value) throws ElementFormatException {
    _setAttribute(att_ZPT_ID, value);
  }

  public static final int getAttId_MARKTLOKATION() {
    return att_MARKTLOKATION;
  }

  /**
   * Returns the value of attribute MARKTLOKATION.
   */
  public String getAtt_MARKTLOKATION() { return _getAttribute(att_MARKTLOKATION); }

  public void setAtt_MARKTLOKATION(String value) throws ElementFormatException {
    _setAttribute(att_MARKTLOKATION, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_KUNDE() {
    return elemId_KUNDE;
  }

  /**
   * Adds a new child element of type KUNDE and returns it.
   */
  public KUNDE addElem_KUNDE() {
    return (KUNDE)_newSubElement(elemId_KUNDE);
  }

  public void addElem_KUNDE(KUNDE elem) {
    addSubElement(elemId_KUNDE, elem);
  }

  /**
   * Returns all KUNDE sub elements; an empty array if there is none.
   */
  public KUNDE[] getElems_KUNDE() {
    Element[] generic = _getSubElementArray(elemId_KUNDE);
    KUNDE[] ret = new KUNDE[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountKUNDE() {
    return getSubElementCount(elemId_KUNDE);
  }

  public KUNDE getKUNDEAt(int index) {
    return (KUNDE)_getSubElementAt(elemId_KUNDE, index);
  }

  /**
   * Returns the value of the unique KUNDE sub element, or null if it does not exist.
   */
  public String getValue_KUNDE() throws XMLException {
    KUNDE subElem = (KUNDE)_getSubElement(elemId_KUNDE);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique KUNDE sub element, or null if it does not exist.
   */
  public KUNDE getKUNDE() throws XMLException {
    return (KUNDE)_getSubElement(elemId_KUNDE);
  }

  /**
   * Marks the sub element KUNDE as pageable or not pageable (for all ZAEHLPUNKT elements).
   */
  public static void setPageable_KUNDE(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_KUNDE, pagedElementIds)
        : BaseElement.removeInt(elemId_KUNDE, pagedElementIds);
  }

  public static final int getElemId_ZAEHLPUNKT_DETAIL() {
    return elemId_ZAEHLPUNKT_DETAIL;
  }

  /**
   * Adds a new child element of type ZAEHLPUNKT_DETAIL and returns it.
   */
  public ZAEHLPUNKT_DETAIL addElem_ZAEHLPUNKT_DETAIL() {
    return (ZAEHLPUNKT_DETAIL)_newSubElement(elemId_ZAEHLPUNKT_DETAIL);
  }

  public void addElem_ZAEHLPUNKT_DETAIL(ZAEHLPUNKT_DETAIL elem) {
    addSubElement(elemId_ZAEHLPUNKT_DETAIL, elem);
  }

  /**
   * Returns all ZAEHLPUNKT_DETAIL sub elements; an empty array if there is none.
   */
  public ZAEHLPUNKT_DETAIL[] getElems_ZAEHLPUNKT_DETAIL() {
    Element[] generic = _getSubElementArray(elemId_ZAEHLPUNKT_DETAIL);
    ZAEHLPUNKT_DETAIL[] ret = new ZAEHLPUNKT_DETAIL[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountZAEHLPUNKT_DETAIL() {
    return getSubElementCount(elemId_ZAEHLPUNKT_DETAIL);
  }

  public ZAEHLPUNKT_DETAIL getZAEHLPUNKT_DETAILAt(int index) {
    return (ZAEHLPUNKT_DETAIL)_getSubElementAt(elemId_ZAEHLPUNKT_DETAIL, index);
  }

  /**
   * Returns the value of the unique ZAEHLPUNKT_DETAIL sub element, or null if it does not exist.
   */
  public String getValue_ZAEHLPUNKT_DETAIL() throws XMLException {
    ZAEHLPUNKT_DETAIL subElem = (ZAEHLPUNKT_DETAIL)_getSubElement(elemId_ZAEHLPUNKT_DETAIL);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ZAEHLPUNKT_DETAIL sub element, or null if it does not exist.
   */
  public ZAEHLPUNKT_DETAIL getZAEHLPUNKT_DETAIL() throws XMLException {
    return (ZAEHLPUNKT_DETAIL)_getSubElement(elemId_ZAEHLPUNKT_DETAIL);
  }

  /**
   * Marks the sub element ZAEHLPUNKT_DETAIL as pageable or not pageable (for all ZAEHLPUNKT elements).
   */
  public static void setPageable_ZAEHLPUNKT_DETAIL(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_ZAEHLPUNKT_DETAIL, pagedElementIds)
        : BaseElement.removeInt(elemId_ZAEHLPUNKT_DETAIL, pagedElementIds);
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
      ecountexport_Handler.handle_ZAEHLPUNKT_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_ZAEHLPUNKT(this);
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
