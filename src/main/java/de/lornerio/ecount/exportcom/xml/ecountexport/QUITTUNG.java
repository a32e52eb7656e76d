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
 * Represents the XML element QUITTUNG with the attributes AKTION, FEHLER_CODE, POS_GRUPPE,
 * POS_SEG, REF, SERVICE_SEG_BEZ, TYP, VERSION and the sub elements CONTRL_UCM.
 */
public class QUITTUNG extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "QUITTUNG";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_AKTION = 0;
  public static final String attName_AKTION = "AKTION";
  public static final int att_FEHLER_CODE = 1;
  public static final String attName_FEHLER_CODE = "FEHLER_CODE";
  public static final int att_POS_GRUPPE = 2;
  public static final String attName_POS_GRUPPE = "POS_GRUPPE";
  public static final int att_POS_SEG = 3;
  public static final String attName_POS_SEG = "POS_SEG";
  public static final int att_REF = 4;
  public static final String attName_REF = "REF";
  public static final int att_SERVICE_SEG_BEZ = 5;
  public static final String attName_SERVICE_SEG_BEZ = "SERVICE_SEG_BEZ";
  public static final int att_TYP = 6;
  public static final String attName_TYP = "TYP";
  public static final int att_VERSION = 7;
  public static final String attName_VERSION = "VERSION";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_AKTION, 0),
    new AttributeDefinition(attName_FEHLER_CODE, 0),
    new AttributeDefinition(attName_POS_GRUPPE, 0),
    new AttributeDefinition(attName_POS_SEG, 0),
    new AttributeDefinition(attName_REF, 0),
    new AttributeDefinition(attName_SERVICE_SEG_BEZ, 0),
    new AttributeDefinition(attName_TYP, 0),
    new AttributeDefinition(attName_VERSION, 0),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_CONTRL_UCM = 0;

  private static final ElementDefinition[] elemDefs = {
    new ECOUNTEXPORT_ElementDefinition("CONTRL_UCM", 0, -1, ECOUNTEXPORT_ElementType.CONTRL_UCM),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public QUITTUNG() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public QUITTUNG(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public QUITTUNG(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
          new DataTypeText(),// AKTION
          new DataTypeText(),// FEHLER_CODE
          new DataTypeText(),// POS_GRUPPE
          new DataTypeText(),// POS_SEG
          new DataTypeText(),// REF
          new DataTypeText(),// SERVICE_SEG_BEZ
          new DataTypeText(),// TYP
          new DataTypeText(),// VERSION
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.QUITTUNG, elemFactory);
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

  public static final int getAttId_AKTION() {
    return att_AKTION;
  }

  /**
   * Returns the value of attribute AKTION.
   */
  public String getAtt_AKTION() { return _getAttribute(att_AKTION); }

  public void setAtt_AKTION(String value) throws ElementFormatException {
    _setAttribute(att_AKTION, value);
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

  public static final int getAttId_REF() {
    return att_REF;
  }

  /**
   * Returns the value of attribute REF.
   */
  public String getAtt_REF() { return _getAttribute(att_REF); }

  public void setAtt_REF(String value) throws ElementFormatException {
    _setAttribute(att_REF, value);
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

  //--- Sub Elements ---

  public static final int getElemId_CONTRL_UCM() {
    return elemId_CONTRL_UCM;
  }

  /**
   * Adds a new child element of type CONTRL_UCM and returns it.
   */
  public CONTRL_UCM addElem_CONTRL_UCM() {
    return (CONTRL_UCM)_newSubElement(elemId_CONTRL_UCM);
  }

  public void addElem_CONTRL_UCM(CONTRL_UCM elem) {
    addSubElement(elemId_CONTRL_UCM, elem);
  }

  /**
   * Returns all CONTRL_UCM sub elements; an empty array if there is none.
   */
  public CONTRL_UCM[] getElems_CONTRL_UCM() {
    Element[] generic = _getSubElementArray(elemId_CONTRL_UCM);
    CONTRL_UCM[] ret = new CONTRL_UCM[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountCONTRL_UCM() {
    return getSubElementCount(elemId_CONTRL_UCM);
  }

  public CONTRL_UCM getCONTRL_UCMAt(int index) {
    return (CONTRL_UCM)_getSubElementAt(elemId_CONTRL_UCM, index);
  }

  /**
   * Returns the value of the unique CONTRL_UCM sub element, or null if it does not exist.
   */
  public String getValue_CONTRL_UCM() throws XMLException {
    CONTRL_UCM subElem = (CONTRL_UCM)_getSubElement(elemId_CONTRL_UCM);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique CONTRL_UCM sub element, or null if it does not exist.
   */
  public CONTRL_UCM getCONTRL_UCM() throws XMLException {
    return (CONTRL_UCM)_getSubElement(elemId_CONTRL_UCM);
  }

  /**
   * Marks the sub element CONTRL_UCM as pageable or not pageable (for all QUITTUNG elements).
   */
  public static void setPageable_CONTRL_UCM(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_CONTRL_UCM, pagedElementIds)
        : BaseElement.removeInt(elemId_CONTRL_UCM, pagedElementIds);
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
      ecountexport_Handler.handle_QUITTUNG_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_QUITTUNG(this);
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
