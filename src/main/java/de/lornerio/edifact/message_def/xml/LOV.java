package de.lornerio.edifact.message_def.xml;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.DataTypeText;
import de.lornerio.xml.dtype.IDataType;

/**
 * Represents the XML element LOV with the attributes name, filterGrp.
 */
public class LOV extends Abstract_EDIFACT_STRUCTURE_Element implements EDIFACT_STRUCTURE_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "LOV";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_name = 0;
  public static final String attName_name = "name";
  public static final int att_filterGrp = 1;
  public static final String attName_filterGrp = "filterGrp";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_name, 0),
    new AttributeDefinition(attName_filterGrp, 0),
  };

  private static final ElementDefinition[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public LOV() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an EDIFACT_STRUCTURE_Element or null.
   */
  public LOV(Element parent) {
    this((EDIFACT_STRUCTURE_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public LOV(EDIFACT_STRUCTURE_Element parent, EDIFACT_STRUCTURE_ElementFactory elemFactory) {
    super(parent, myName, 4, new DataTypeText(),
        attDefs,
        new IDataType[] {
          new DataTypeText(),// name
          new DataTypeText(),// filterGrp
        },
        elemDefs,
        EDIFACT_STRUCTURE_ElementType.LOV, elemFactory);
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

  public static final int getAttId_filterGrp() {
    return att_filterGrp;
  }

  /**
   * Returns the value of attribute filterGrp.
   */
  public String getAtt_filterGrp() { return _getAttribute(att_filterGrp); }

  public void setAtt_filterGrp(String value) throws ElementFormatException {
    _setAttribute(att_filterGrp, value);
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
      edifact_structure_Handler.handle_LOV_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(edifact_structure_Handler != null) {
      edifact_structure_Handler.handle_LOV(this);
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
