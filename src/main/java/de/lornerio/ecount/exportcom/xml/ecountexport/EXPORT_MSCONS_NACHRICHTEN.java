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
 * Represents the XML element EXPORT_MSCONS_NACHRICHTEN with the attributes BGM_ID, BGM_1001,
 * RFF_ACW, SEQ_NR, RFF_ID, ID, ABSA_ID, VERSION and the sub elements EMZ.
 */
public class EXPORT_MSCONS_NACHRICHTEN extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "EXPORT_MSCONS_NACHRICHTEN";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_BGM_ID = 0;
  public static final String attName_BGM_ID = "BGM_ID";
  public static final int att_BGM_1001 = 1;
  public static final String attName_BGM_1001 = "BGM_1001";
  public static final int att_RFF_ACW = 2;
  public static final String attName_RFF_ACW = "RFF_ACW";
  public static final int att_SEQ_NR = 3;
  public static final String attName_SEQ_NR = "SEQ_NR";
  public static final int att_RFF_ID = 4;
  public static final String attName_RFF_ID = "RFF_ID";
  public static final int att_ID = 5;
  public static final String attName_ID = "ID";
  public static final int att_ABSA_ID = 6;
  public static final String attName_ABSA_ID = "ABSA_ID";
  public static final int att_VERSION = 7;
  public static final String attName_VERSION = "VERSION";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_BGM_ID, 0),
    new AttributeDefinition(attName_BGM_1001, 0),
    new AttributeDefinition(attName_RFF_ACW, 0),
    new AttributeDefinition(attName_SEQ_NR, 0),
    new AttributeDefinition(attName_RFF_ID, 0),
    new AttributeDefinition(attName_ID, 0),
    new AttributeDefinition(attName_ABSA_ID, 0),
    new AttributeDefinition(attName_VERSION, 0),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_EMZ = 0;

  private static final ElementDefinition[] elemDefs = {
    new ECOUNTEXPORT_ElementDefinition("EMZ", 0, -1, ECOUNTEXPORT_ElementType.EMZ),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public EXPORT_MSCONS_NACHRICHTEN() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public EXPORT_MSCONS_NACHRICHTEN(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public EXPORT_MSCONS_NACHRICHTEN(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
          new DataTypeText(),// BGM_ID
          new DataTypeText(),// BGM_1001
          new DataTypeText(),// RFF_ACW
          new DataTypeText(),// SEQ_NR
          new DataTypeText(),// RFF_ID
          new DataTypeText(),// ID
          new DataTypeText(),// ABSA_ID
          new DataTypeText(),// VERSION
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.EXPORT_MSCONS_NACHRICHTEN, elemFactory);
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

  public static final int getAttId_BGM_ID() {
    return att_BGM_ID;
  }

  /**
   * Returns the value of attribute BGM_ID.
   */
  public String getAtt_BGM_ID() { return _getAttribute(att_BGM_ID); }

  public void setAtt_BGM_ID(String value) throws ElementFormatException {
    _setAttribute(att_BGM_ID, value);
  }

  public static final int getAttId_BGM_1001() {
    return att_BGM_1001;
  }

  /**
   * Returns the value of attribute BGM_1001.
   */
  public String getAtt_BGM_1001() { return _getAttribute(att_BGM_1001); }

  public void setAtt_BGM_1001(String value) throws ElementFormatException {
    _setAttribute(att_BGM_1001, value);
  }

  public static final int getAttId_RFF_ACW() {
    return att_RFF_ACW;
  }

  /**
   * Returns the value of attribute RFF_ACW.
   */
  public String getAtt_RFF_ACW() { return _getAttribute(att_RFF_ACW); }

  public void setAtt_RFF_ACW(String value) throws ElementFormatException {
    _setAttribute(att_RFF_ACW, value);
  }

  public static final int getAttId_SEQ_NR() {
    return att_SEQ_NR;
  }

  /**
   * Returns the value of attribute SEQ_NR.
   */
  public String getAtt_SEQ_NR() { return _getAttribute(att_SEQ_NR); }

  public void setAtt_SEQ_NR(String value) throws ElementFormatException {
    _setAttribute(att_SEQ_NR, value);
  }

  public static final int getAttId_RFF_ID() {
    return att_RFF_ID;
  }

  /**
   * Returns the value of attribute RFF_ID.
   */
  public String getAtt_RFF_ID() { return _getAttribute(att_RFF_ID); }

  public void setAtt_RFF_ID(String value) throws ElementFormatException {
    _setAttribute(att_RFF_ID, value);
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

  public static final int getAttId_ABSA_ID() {
    return att_ABSA_ID;
  }

  /**
   * Returns the value of attribute ABSA_ID.
   */
  public String getAtt_ABSA_ID() { return _getAttribute(att_ABSA_ID); }

  public void setAtt_ABSA_ID(String value) throws ElementFormatException {
    _setAttribute(att_ABSA_ID, value);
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

  public static final int getElemId_EMZ() {
    return elemId_EMZ;
  }

  /**
   * Adds a new child element of type EMZ and returns it.
   */
  public EMZ addElem_EMZ() {
    return (EMZ)_newSubElement(elemId_EMZ);
  }

  public void addElem_EMZ(EMZ elem) {
    addSubElement(elemId_EMZ, elem);
  }

  /**
   * Returns all EMZ sub elements; an empty array if there is none.
   */
  public EMZ[] getElems_EMZ() {
    Element[] generic = _getSubElementArray(elemId_EMZ);
    EMZ[] ret = new EMZ[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountEMZ() {
    return getSubElementCount(elemId_EMZ);
  }

  public EMZ getEMZAt(int index) {
    return (EMZ)_getSubElementAt(elemId_EMZ, index);
  }

  /**
   * Returns the value of the unique EMZ sub element, or null if it does not exist.
   */
  public String getValue_EMZ() throws XMLException {
    EMZ subElem = (EMZ)_getSubElement(elemId_EMZ);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique EMZ sub element, or null if it does not exist.
   */
  public EMZ getEMZ() throws XMLException {
    return (EMZ)_getSubElement(elemId_EMZ);
  }

  /**
   * Marks the sub element EMZ as pageable or not pageable (for all EXPORT_MSCONS_NACHRICHTEN elements).
   */
  public static void setPageable_EMZ(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_EMZ, pagedElementIds)
        : BaseElement.removeInt(elemId_EMZ, pagedElementIds);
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
      ecountexport_Handler.handle_EXPORT_MSCONS_NACHRICHTEN_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_EXPORT_MSCONS_NACHRICHTEN(this);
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
