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
 * Represents the XML element CONTRL_UCM with the attributes ANWENDUNGSCODE, FEHLER_CODE,
 * FREIGABENUMMER, KENNUNG, POS_GRUPPE, POS_SEG, REFERENZNUMMER, SERVICE_SEG_BEZ and the sub
 * elements CONTRL_UCS.
 */
public class CONTRL_UCM extends Abstract_ECOUNT_Element implements ECOUNT_Element, I_CONTRL_UCM {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "CONTRL_UCM";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ANWENDUNGSCODE = 0;
  public static final String attName_ANWENDUNGSCODE = "ANWENDUNGSCODE";
  public static final int att_FEHLER_CODE = 1;
  public static final String attName_FEHLER_CODE = "FEHLER_CODE";
  public static final int att_FREIGABENUMMER = 2;
  public static final String attName_FREIGABENUMMER = "FREIGABENUMMER";
  public static final int att_KENNUNG = 3;
  public static final String attName_KENNUNG = "KENNUNG";
  public static final int att_POS_GRUPPE = 4;
  public static final String attName_POS_GRUPPE = "POS_GRUPPE";
  public static final int att_POS_SEG = 5;
  public static final String attName_POS_SEG = "POS_SEG";
  public static final int att_REFERENZNUMMER = 6;
  public static final String attName_REFERENZNUMMER = "REFERENZNUMMER";
  public static final int att_SERVICE_SEG_BEZ = 7;
  public static final String attName_SERVICE_SEG_BEZ = "SERVICE_SEG_BEZ";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ANWENDUNGSCODE
    IDataFormatter.TEXT_FORMATTER,// FEHLER_CODE
    IDataFormatter.TEXT_FORMATTER,// FREIGABENUMMER
    IDataFormatter.TEXT_FORMATTER,// KENNUNG
    IDataFormatter.TEXT_FORMATTER,// POS_GRUPPE
    IDataFormatter.TEXT_FORMATTER,// POS_SEG
    IDataFormatter.TEXT_FORMATTER,// REFERENZNUMMER
    IDataFormatter.TEXT_FORMATTER,// SERVICE_SEG_BEZ
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ANWENDUNGSCODE, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_FEHLER_CODE, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_FREIGABENUMMER, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_KENNUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_POS_GRUPPE, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_POS_SEG, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_REFERENZNUMMER, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_SERVICE_SEG_BEZ, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_CONTRL_UCS = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("CONTRL_UCS", 0, -1, ECOUNT_ElementType.CONTRL_UCS),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public CONTRL_UCM() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public CONTRL_UCM(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public CONTRL_UCM(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.CONTRL_UCM, elemFactory);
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

  public static final int getAttId_ANWENDUNGSCODE() {
    return att_ANWENDUNGSCODE;
  }

  /**
   * Returns the value of attribute ANWENDUNGSCODE.
   */
  public String getAtt_ANWENDUNGSCODE() { return _getAttribute(att_ANWENDUNGSCODE); }

  public void setAtt_ANWENDUNGSCODE(String value) throws ElementFormatException {
    _setAttribute(att_ANWENDUNGSCODE, value);
  }

  public static final int getAttId_FEHLER_CODE() {
    return att_FEHLER_CODE;
  }

  /**
   * Returns the value of attribute FEHLER_CODE.
   */
  public String getAtt_FEHLER_CODE() { return _getAttribute(att_FEHLER_CODE); }

  public void setAtt_FEHLER_CODE(String value) throws ElementFormatException {
    _setAttribute(att_FEHLER_CODE, value);
  }

  public static final int getAttId_FREIGABENUMMER() {
    return att_FREIGABENUMMER;
  }

  /**
   * Returns the value of attribute FREIGABENUMMER.
   */
  public String getAtt_FREIGABENUMMER() { return _getAttribute(att_FREIGABENUMMER); }

  public void setAtt_FREIGABENUMMER(String value) throws ElementFormatException {
    _setAttribute(att_FREIGABENUMMER, value);
  }

  public static final int getAttId_KENNUNG() {
    return att_KENNUNG;
  }

  /**
   * Returns the value of attribute KENNUNG.
   */
  public String getAtt_KENNUNG() { return _getAttribute(att_KENNUNG); }

  public void setAtt_KENNUNG(String value) throws ElementFormatException {
    _setAttribute(att_KENNUNG, value);
  }

  public static final int getAttId_POS_GRUPPE() {
    return att_POS_GRUPPE;
  }

  /**
   * Returns the value of attribute POS_GRUPPE.
   */
  public String getAtt_POS_GRUPPE() { return _getAttribute(att_POS_GRUPPE); }

  public void setAtt_POS_GRUPPE(String value) throws ElementFormatException {
    _setAttribute(att_POS_GRUPPE, value);
  }

  public static final int getAttId_POS_SEG() {
    return att_POS_SEG;
  }

  /**
   * Returns the value of attribute POS_SEG.
   */
  public String getAtt_POS_SEG() { return _getAttribute(att_POS_SEG); }

  public void setAtt_POS_SEG(String value) throws ElementFormatException {
    _setAttribute(att_POS_SEG, value);
  }

  public static final int getAttId_REFERENZNUMMER() {
    return att_REFERENZNUMMER;
  }

  /**
   * Returns the value of attribute REFERENZNUMMER.
   */
  public String getAtt_REFERENZNUMMER() { return _getAttribute(att_REFERENZNUMMER); }

  public void setAtt_REFERENZNUMMER(String value) throws ElementFormatException {
    _setAttribute(att_REFERENZNUMMER, value);
  }

  public static final int getAttId_SERVICE_SEG_BEZ() {
    return att_SERVICE_SEG_BEZ;
  }

  /**
   * Returns the value of attribute SERVICE_SEG_BEZ.
   */
  public String getAtt_SERVICE_SEG_BEZ() { return _getAttribute(att_SERVICE_SEG_BEZ); }

  public void setAtt_SERVICE_SEG_BEZ(String value) throws ElementFormatException {
    _setAttribute(att_SERVICE_SEG_BEZ, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_CONTRL_UCS() {
    return elemId_CONTRL_UCS;
  }

  /**
   * Adds a new child element of type CONTRL_UCS and returns it.
   */
  public CONTRL_UCS addElem_CONTRL_UCS() {
    return (CONTRL_UCS)_newSubElement(elemId_CONTRL_UCS);
  }

  public void addElem_CONTRL_UCS(CONTRL_UCS elem) {
    addSubElement(elemId_CONTRL_UCS, elem);
  }

  /**
   * Returns all CONTRL_UCS sub elements; an empty array if there is none.
   */
  public CONTRL_UCS[] getElems_CONTRL_UCS() {
    Element[] generic = _getSubElementArray(elemId_CONTRL_UCS);
    CONTRL_UCS[] ret = new CONTRL_UCS[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountCONTRL_UCS() {
    return getSubElementCount(elemId_CONTRL_UCS);
  }

  public CONTRL_UCS getCONTRL_UCSAt(int index) {
    return (CONTRL_UCS)_getSubElementAt(elemId_CONTRL_UCS, index);
  }

  /**
   * Returns the value of the unique CONTRL_UCS sub element, or null if it does not exist.
   */
  public String getValue_CONTRL_UCS() throws XMLException {
    CONTRL_UCS subElem = (CONTRL_UCS)_getSubElement(elemId_CONTRL_UCS);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique CONTRL_UCS sub element, or null if it does not exist.
   */
  public CONTRL_UCS getCONTRL_UCS() throws XMLException {
    return (CONTRL_UCS)_getSubElement(elemId_CONTRL_UCS);
  }

  /**
   * Marks the sub element CONTRL_UCS as pageable or not pageable (for all CONTRL_UCM elements).
   */
  public static void setPageable_CONTRL_UCS(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_CONTRL_UCS, pagedElementIds)
        : removeInt(elemId_CONTRL_UCS, pagedElementIds);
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
      ecount_Handler.handle_CONTRL_UCM_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_CONTRL_UCM(this);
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
