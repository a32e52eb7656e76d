package de.lornerio.edifact.message_def.xml;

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
 * Represents the XML element LOV_DEF with the attributes name, resName and the sub elements LV.
 */
public class LOV_DEF extends Abstract_EDIFACT_STRUCTURE_Element implements EDIFACT_STRUCTURE_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "LOV_DEF";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_name = 0;
  public static final String attName_name = "name";
  public static final int att_resName = 1;
  public static final String attName_resName = "resName";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_name, 0),
    new AttributeDefinition(attName_resName, 0),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_LV = 0;

  private static final ElementDefinition[] elemDefs = {
    new EDIFACT_STRUCTURE_ElementDefinition("LV", 0, -1, EDIFACT_STRUCTURE_ElementType.LV),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public LOV_DEF() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an EDIFACT_STRUCTURE_Element or null.
   */
  public LOV_DEF(Element parent) {
    this((EDIFACT_STRUCTURE_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public LOV_DEF(EDIFACT_STRUCTURE_Element parent, EDIFACT_STRUCTURE_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
          new DataTypeText(),// name
          new DataTypeText(),// resName
        },
        elemDefs,
        EDIFACT_STRUCTURE_ElementType.LOV_DEF, elemFactory);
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

  public static final int getAttId_name() {
    return att_name;
  }

  /**
   * Returns the value of attribute name.
   */
  public String getAtt_name() { return _getAttribute(att_name); }

  public void setAtt_name(String value) throws ElementFormatException {
    _setAttribute(att_name, value);
  }

  public static final int getAttId_resName() {
    return att_resName;
  }

  /**
   * Returns the value of attribute resName.
   */
  public String getAtt_resName() { return _getAttribute(att_resName); }

  public void setAtt_resName(String value) throws ElementFormatException {
    _setAttribute(att_resName, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_LV() {
    return elemId_LV;
  }

  /**
   * Adds a new child element of type LV and returns it.
   */
  public LvElem addElem_LV() {
    return (LvElem)_newSubElement(elemId_LV);
  }

  public void addElem_LV(LvElem elem) {
    addSubElement(elemId_LV, elem);
  }

  /**
   * Returns all LV sub elements; an empty array if there is none.
   */
  public LvElem[] getElems_LV() {
    Element[] generic = _getSubElementArray(elemId_LV);
    LvElem[] ret = new LvElem[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountLV() {
    return getSubElementCount(elemId_LV);
  }

  public LvElem getLVAt(int index) {
    return (LvElem)_getSubElementAt(elemId_LV, index);
  }

  /**
   * Returns the value of the unique LV sub element, or null if it does not exist.
   */
  public String getValue_LV() throws XMLException {
    LvElem subElem = (LvElem)_getSubElement(elemId_LV);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique LV sub element, or null if it does not exist.
   */
  public LvElem getLV() throws XMLException {
    return (LvElem)_getSubElement(elemId_LV);
  }

  /**
   * Marks the sub element LV as pageable or not pageable (for all LOV_DEF elements).
   */
  public static void setPageable_LV(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_LV, pagedElementIds)
        : BaseElement.removeInt(elemId_LV, pagedElementIds);
  }

  //--- Event targets ---

  private transient EDIFACT_STRUCTURE_Handler edifact_structure_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    return (edifact_structure_Handler != null) ? edifact_structure_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    if(handler instanceof EDIFACT_STRUCTURE_Handler) {
      edifact_structure_Handler = (EDIFACT_STRUCTURE_Handler)handler;
      this.handler = null;
    } else {
      edifact_structure_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    if(edifact_structure_Handler != null) {
      edifact_structure_Handler.handle_LOV_DEF_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(edifact_structure_Handler != null) {
      edifact_structure_Handler.handle_LOV_DEF(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    edifact_structure_Handler = null;
    handler = null;
  }

  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
