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
 * Represents the XML element EMZ with the attributes ZPT, ABLESEDATUM, ID and the sub elements
 * EML.
 */
public class EMZ extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "EMZ";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_ZPT = 0;
  public static final String attName_ZPT = "ZPT";
  public static final int att_ABLESEDATUM = 1;
  public static final String attName_ABLESEDATUM = "ABLESEDATUM";
  public static final int att_ID = 2;
  public static final String attName_ID = "ID";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_ZPT, 0),
    new AttributeDefinition(attName_ABLESEDATUM, 0),
    new AttributeDefinition(attName_ID, 0),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_EML = 0;

  private static final ElementDefinition[] elemDefs = {
    new ECOUNTEXPORT_ElementDefinition("EML", 0, -1, ECOUNTEXPORT_ElementType.EML),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public EMZ() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public EMZ(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public EMZ(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
          new DataTypeText(),// ZPT
          new DataTypeText(),// ABLESEDATUM
          new DataTypeText(),// ID
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.EMZ, elemFactory);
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

  public static final int getAttId_ZPT() {
    return att_ZPT;
  }

  /**
   * Returns the value of attribute ZPT.
   */
  public String getAtt_ZPT() { return _getAttribute(att_ZPT); }

  public void setAtt_ZPT(String value) throws ElementFormatException {
    _setAttribute(att_ZPT, value);
  }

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

  //--- Sub Elements ---

  public static final int getElemId_EML() {
    return elemId_EML;
  }

  /**
   * Adds a new child element of type EML and returns it.
   */
  public EML addElem_EML() {
    return (EML)_newSubElement(elemId_EML);
  }

  public void addElem_EML(EML elem) {
    addSubElement(elemId_EML, elem);
  }

  /**
   * Returns all EML sub elements; an empty array if there is none.
   */
  public EML[] getElems_EML() {
    Element[] generic = _getSubElementArray(elemId_EML);
    EML[] ret = new EML[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountEML() {
    return getSubElementCount(elemId_EML);
  }

  public EML getEMLAt(int index) {
    return (EML)_getSubElementAt(elemId_EML, index);
  }

  /**
   * Returns the value of the unique EML sub element, or null if it does not exist.
   */
  public String getValue_EML() throws XMLException {
    EML subElem = (EML)_getSubElement(elemId_EML);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique EML sub element, or null if it does not exist.
   */
  public EML getEML() throws XMLException {
    return (EML)_getSubElement(elemId_EML);
  }

  /**
   * Marks the sub element EML as pageable or not pageable (for all EMZ elements).
   */
  public static void setPageable_EML(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_EML, pagedElementIds)
        : BaseElement.removeInt(elemId_EML, pagedElementIds);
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
      ecountexport_Handler.handle_EMZ_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_EMZ(this);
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
