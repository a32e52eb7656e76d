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
 * Represents the XML element CONTRL_UCS with the attributes FEHLER_CODE, POS_SEG and the sub
 * elements CONTRL_UCD.
 */
public class CONTRL_UCS extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "CONTRL_UCS";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_FEHLER_CODE = 0;
  public static final String attName_FEHLER_CODE = "FEHLER_CODE";
  public static final int att_POS_SEG = 1;
  public static final String attName_POS_SEG = "POS_SEG";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_FEHLER_CODE, 0),
    new AttributeDefinition(attName_POS_SEG, 0),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_CONTRL_UCD = 0;

  private static final ElementDefinition[] elemDefs = {
    new ECOUNTEXPORT_ElementDefinition("CONTRL_UCD", 0, -1, ECOUNTEXPORT_ElementType.CONTRL_UCD),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public CONTRL_UCS() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public CONTRL_UCS(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public CONTRL_UCS(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
          new DataTypeText(),// FEHLER_CODE
          new DataTypeText(),// POS_SEG
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.CONTRL_UCS, elemFactory);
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

  //--- Sub Elements ---

  public static final int getElemId_CONTRL_UCD() {
    return elemId_CONTRL_UCD;
  }

  /**
   * Adds a new child element of type CONTRL_UCD and returns it.
   */
  public CONTRL_UCD addElem_CONTRL_UCD() {
    return (CONTRL_UCD)_newSubElement(elemId_CONTRL_UCD);
  }

  public void addElem_CONTRL_UCD(CONTRL_UCD elem) {
    addSubElement(elemId_CONTRL_UCD, elem);
  }

  /**
   * Returns all CONTRL_UCD sub elements; an empty array if there is none.
   */
  public CONTRL_UCD[] getElems_CONTRL_UCD() {
    Element[] generic = _getSubElementArray(elemId_CONTRL_UCD);
    CONTRL_UCD[] ret = new CONTRL_UCD[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountCONTRL_UCD() {
    return getSubElementCount(elemId_CONTRL_UCD);
  }

  public CONTRL_UCD getCONTRL_UCDAt(int index) {
    return (CONTRL_UCD)_getSubElementAt(elemId_CONTRL_UCD, index);
  }

  /**
   * Returns the value of the unique CONTRL_UCD sub element, or null if it does not exist.
   */
  public String getValue_CONTRL_UCD() throws XMLException {
    CONTRL_UCD subElem = (CONTRL_UCD)_getSubElement(elemId_CONTRL_UCD);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique CONTRL_UCD sub element, or null if it does not exist.
   */
  public CONTRL_UCD getCONTRL_UCD() throws XMLException {
    return (CONTRL_UCD)_getSubElement(elemId_CONTRL_UCD);
  }

  /**
   * Marks the sub element CONTRL_UCD as pageable or not pageable (for all CONTRL_UCS elements).
   */
  public static void setPageable_CONTRL_UCD(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_CONTRL_UCD, pagedElementIds)
        : BaseElement.removeInt(elemId_CONTRL_UCD, pagedElementIds);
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
      ecountexport_Handler.handle_CONTRL_UCS_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_CONTRL_UCS(this);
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
