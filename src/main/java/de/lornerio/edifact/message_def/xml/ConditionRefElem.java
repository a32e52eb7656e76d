package de.lornerio.edifact.message_def.xml;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.InvalidAttributeException;
import de.lornerio.xml.InvalidElementException;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.DataTypeEnum;
import de.lornerio.xml.dtype.DataTypeText;
import de.lornerio.xml.dtype.IDataType;

/**
 * XML element "ConditionRef" with the attributes name, op and versions and no sub elements. Parse
 * callbacks go to the handler taken from the parent or set later.
 */
public class ConditionRefElem extends Abstract_EDIFACT_STRUCTURE_Element
    implements EDIFACT_STRUCTURE_Element {
  private static final long serialVersionUID = 1L;

  /** The XML element name for class ConditionRefElem */
  public static final String myName = "ConditionRef";

  /**
   * Attribute IDs are positions in attributeDefs and in the data type array given to super, so all
   * three orders must stay the same.
   */
  public static final int att_name = 0;
  public static final String attName_name = "name";

  public static final int att_op = att_name + 1;
  public static final String attName_op = "op";
  
  
  public ConditionRefElem() {
    this(null);
  }

  public ConditionRefElem(Element parent) {
    this((EDIFACT_STRUCTURE_Element) parent, null);
  }

  public ConditionRefElem(EDIFACT_STRUCTURE_Element parent, EDIFACT_STRUCTURE_ElementFactory elemFactory) {
    // Data types by attribute ID: 0 name, 1 op, 2 versions. The static attLOV_op set is already
    // filled here, because static initialisers run before any constructor.
    super(parent, myName, 0, null, attributeDefs,
      new IDataType[] {
        new DataTypeText() // name
        , new DataTypeEnum(attLOV_op, "ConditionRef", "op") // op
        , new DataTypeText() // versions
        },
      elementDefs, EDIFACT_STRUCTURE_ElementType.ConditionRef, elemFactory);
    // The child takes the parent's handler, so one handler set on the root reaches every element
    // created under it.
    if (parent != null) {
      ElementHandler h = parent.getElementHandler();
      if (h != null) {
        setElementHandler(h);
      }
    }
  }

  protected IDataType getAttributeValue(int attId) {
    return attributeValues[attId];
  }
  
  /** The XML attribute ID for 'name' */
  public static final int getAttId_name() { return att_name; }
  
  /**
   * Get XML attribute 'name': 
   * from other condition
   *
   * @see #getAttId_name()
   *
   * @return the attribute value
   */
  public String getAtt_name() {
    return _getAttribute(att_name); 
  }
  
  /**
   * Set XML attribute 'name': 
   * from other condition
   *
   * @see #getAttId_name()
   *
   * @param value the attribute value
   */
  public void setAtt_name(String value) throws ElementFormatException {
    _setAttribute(att_name, value);
  }
  
  /** The XML attribute ID for 'op' */
  public static final int getAttId_op() { return att_op; }
  
  /**
   * Get XML attribute 'op': 
   * negates the other condition
   *
   * @see #getAttId_op()
   *
   * @return the attribute value
   */
  public String getAtt_op() {
    return _getAttribute(att_op); 
  }
  
  /**
   * Set XML attribute 'op': 
   * negates the other condition
   *
   * @see #getAttId_op()
   *
   * @param value the attribute value
   */
  public void setAtt_op(String value) throws ElementFormatException {
    _setAttribute(att_op, value);
  }
  
  /**
   * Allowed values for 'op'. The set holds only "NOT", so the enum type of 'op' accepts nothing
   * else.
   */
  private static final java.util.Set<String> attLOV_op = new java.util.TreeSet<String>();
  static {
    attLOV_op.add("NOT");
  }
  public static java.util.Iterator<String> getLOV_op() {
    return attLOV_op.iterator();
  }
  

  public static final int att_versions = att_op + 1;
  public static final String attName_versions = "versions";

  /** The XML attribute ID for 'versions' */
  public static final int getAttId_versions() { return att_versions; }
  
  /**
   * Get XML attribute 'versions'.
   *
   * @see #getAttId_versions()
   *
   * @return the attribute value
   */
  public String getAtt_versions() {
    return _getAttribute(att_versions); 
  }
  
  /**
   * Set XML attribute 'versions'.
   *
   * @see #getAttId_versions()
   *
   * @param value the attribute value
   */
  public void setAtt_versions(String value) throws ElementFormatException {
    _setAttribute(att_versions, value);
  }
  

  /**
   * The array index becomes the attribute ID through attributeIds, so reordering entries renumbers
   * the attributes.
   */
  private static final AttributeDefinition[] attributeDefs = {
    new AttributeDefinition(attName_name, 1) // from other condition
    , new AttributeDefinition(attName_op, 0) // negates the other condition
    , new AttributeDefinition(attName_versions, 0)
    };
  private static final java.util.Map<String,Integer> attributeIds = new java.util.TreeMap<String,Integer>();
  static {
    for (int i = 0;  i < attributeDefs.length;  i++) {
      attributeIds.put(attributeDefs[i].name, Integer.valueOf(i));
    }
  }

  /**
   * Names not defined here go to the superclass, which may throw InvalidAttributeException.
   */
  @Override public int getAttributeID(java.lang.String attribName) throws InvalidAttributeException {
    Integer attId = attributeIds.get(attribName);
    if (attId != null) {
      return attId.intValue();
    }
    return super.getAttributeID(attribName);
  }

  /** the definition of the XML sub elements */
  private static final ElementDefinition[] elementDefs = {
    };
  /** the map of sub element IDs */
  private static final java.util.Map<String,Integer> subElementIds = new java.util.TreeMap<String,Integer>();
  static {
    // elementDefs is empty, so this map stays empty and every sub element lookup falls through to
    // the superclass.
    for (int i = 0;  i < elementDefs.length;  i++) {
      subElementIds.put(elementDefs[i].name, Integer.valueOf(i));
    }
  }

  @Override public int getElementTypeID(java.lang.String name) throws InvalidElementException {
    Integer id = subElementIds.get(name);
    if (id != null) {
      return id.intValue();
    }
    return super.getElementTypeID(name);
  }

  /**
   * Transient, so a deserialized element has no handler until one is set again.
   */
  private transient EDIFACT_STRUCTURE_Handler edifact_structure_Handler = null;
  private transient ElementHandler handler = null;
  
  @Override public ElementHandler getElementHandler() {
    return edifact_structure_Handler!=null
           ?edifact_structure_Handler
           :handler;
  }

  /**
   * At most one of the two fields is non-null. Passing null clears both.
   */
  public void setElementHandler(ElementHandler handler) {
    if (handler instanceof EDIFACT_STRUCTURE_Handler) {
      this.edifact_structure_Handler = (EDIFACT_STRUCTURE_Handler) handler;
      this.handler = null;
    } else {
      edifact_structure_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * The typed callback takes precedence. With no handler this does nothing.
   */
  protected void _attributesComplete() throws XMLException {
    if (edifact_structure_Handler != null) {
      edifact_structure_Handler.handle_ConditionRef_Attributes(this);
    } else if (handler != null) {
      handler.handleElementAttributes(this);
    }
  }
  
  protected void _elementComplete() throws XMLException {
    if (edifact_structure_Handler != null) {
      edifact_structure_Handler.handle_ConditionRef(this);
    } else if (handler != null) {
      handler.handleElement(this);
    }
    // Both references are cleared once the element is complete, so the element does not keep its
    // handler alive and later calls do nothing.
    edifact_structure_Handler = null;
    handler = null;
  }


  /**
   * Always null here, so this element reports no paged sub element IDs.
   */
  private static int[] pagedElementIds = null;
  protected int[] getPagedElementIds() {
    return pagedElementIds;
  }
  

}
