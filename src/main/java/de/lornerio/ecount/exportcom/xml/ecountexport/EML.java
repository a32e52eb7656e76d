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
 * Represents the XML element EML with the attributes POSITIONSNR, OBIS_KZ, ID and the sub
 * elements EMQ.
 */
public class EML extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "EML";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_POSITIONSNR = 0;
  public static final String attName_POSITIONSNR = "POSITIONSNR";
  public static final int att_OBIS_KZ = 1;
  public static final String attName_OBIS_KZ = "OBIS_KZ";
  public static final int att_ID = 2;
  public static final String attName_ID = "ID";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_POSITIONSNR, 0),
    new AttributeDefinition(attName_OBIS_KZ, 0),
    new AttributeDefinition(attName_ID, 0),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_EMQ = 0;

  private static final ElementDefinition[] elemDefs = {
    new ECOUNTEXPORT_ElementDefinition("EMQ", 0, -1, ECOUNTEXPORT_ElementType.EMQ),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public EML() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public EML(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public EML(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
          new DataTypeText(),// POSITIONSNR
          new DataTypeText(),// OBIS_KZ
          new DataTypeText(),// ID
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.EML, elemFactory);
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

  public static final int getElemId_EMQ() {
    return elemId_EMQ;
  }

  /**
   * Adds a new child element of type EMQ and returns it.
   */
  public EMQ addElem_EMQ() {
    return (EMQ)_newSubElement(elemId_EMQ);
  }

  public void addElem_EMQ(EMQ elem) {
    addSubElement(elemId_EMQ, elem);
  }

  /**
   * Returns all EMQ sub elements; an empty array if there is none.
   */
  public EMQ[] getElems_EMQ() {
    Element[] generic = _getSubElementArray(elemId_EMQ);
    EMQ[] ret = new EMQ[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountEMQ() {
    return getSubElementCount(elemId_EMQ);
  }

  public EMQ getEMQAt(int index) {
    return (EMQ)_getSubElementAt(elemId_EMQ, index);
  }

  /**
   * Returns the value of the unique EMQ sub element, or null if it does not exist.
   */
  public String getValue_EMQ() throws XMLException {
    EMQ subElem = (EMQ)_getSubElement(elemId_EMQ);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique EMQ sub element, or null if it does not exist.
   */
  public EMQ getEMQ() throws XMLException {
    return (EMQ)_getSubElement(elemId_EMQ);
  }

  /**
   * Marks the sub element EMQ as pageable or not pageable (for all EML elements).
   */
  public static void setPageable_EMQ(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_EMQ, pagedElementIds)
        : BaseElement.removeInt(elemId_EMQ, pagedElementIds);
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
      ecountexport_Handler.handle_EML_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_EML(this);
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
