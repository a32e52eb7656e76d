package de.lornerio.edifact.message_def.xml;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.InvalidAttributeException;
import de.lornerio.xml.InvalidElementException;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.DataTypeText;
import de.lornerio.xml.dtype.IDataType;

/**
 * XML element "CsvVersion" with four text attributes, id, name, resId and file, and no sub
 * elements.
 */
public class CsvVersionElem extends Abstract_EDIFACT_STRUCTURE_Element
    implements EDIFACT_STRUCTURE_Element {
  private static final long serialVersionUID = 1L;

  /** The XML element name for class CsvVersionElem */
  public static final String myName = "CsvVersion";

  /**
   * Attribute IDs 0 to 3 index both attributeDefs and the data type array passed to super, so
   * their orders must match.
   */
  public static final int att_id = 0;
  public static final String attName_id = "id";

  public static final int att_name = att_id + 1;
  public static final String attName_name = "name";

  public static final int att_resId = att_name + 1;
  public static final String attName_resId = "resId";

  public static final int att_file = att_resId + 1;
  public static final String attName_file = "file";
  
  
  public CsvVersionElem() {
    this(null);
  }

  public CsvVersionElem(Element parent) {
    this((EDIFACT_STRUCTURE_Element) parent, null);
  }

  public CsvVersionElem(EDIFACT_STRUCTURE_Element parent, EDIFACT_STRUCTURE_ElementFactory elemFactory) {
    // One DataTypeText per attribute in ID order: id, name, resId, file.
    super(parent, myName, 0, null, attributeDefs,
      new IDataType[] {
        new DataTypeText() // id
        , new DataTypeText() // name
        , new DataTypeText() // resId
        , new DataTypeText() // file
        },
      elementDefs, EDIFACT_STRUCTURE_ElementType.CsvVersion, elemFactory);
    // The child takes the parent's handler, so a handler set on the root reaches every element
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
  
  /** The XML attribute ID for 'id' */
  public static final int getAttId_id() { return att_id; }
  
  /**
   * Get XML attribute 'id': 
   * logical id, edifact version
   *
   * @see #getAttId_id()
   *
   * @return the attribute value
   */
  public String getAtt_id() {
    return _getAttribute(att_id); 
  }
  
  /**
   * Set XML attribute 'id': 
   * logical id, edifact version
   *
   * @see #getAttId_id()
   *
   * @param value the attribute value
   */
  public void setAtt_id(String value) throws ElementFormatException {
    _setAttribute(att_id, value);
  }
  
  /** The XML attribute ID for 'name' */
  public static final int getAttId_name() { return att_name; }
  
  /**
   * Get XML attribute 'name': 
   * name of edifact version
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
   * name of edifact version
   *
   * @see #getAttId_name()
   *
   * @param value the attribute value
   */
  public void setAtt_name(String value) throws ElementFormatException {
    _setAttribute(att_name, value);
  }
  
  /** The XML attribute ID for 'resId' */
  public static final int getAttId_resId() { return att_resId; }
  
  /**
   * Get XML attribute 'resId': 
   * resource id
   *
   * @see #getAttId_resId()
   *
   * @return the attribute value
   */
  public String getAtt_resId() {
    return _getAttribute(att_resId); 
  }
  
  /**
   * Set XML attribute 'resId': 
   * resource id
   *
   * @see #getAttId_resId()
   *
   * @param value the attribute value
   */
  public void setAtt_resId(String value) throws ElementFormatException {
    _setAttribute(att_resId, value);
  }
  
  /** The XML attribute ID for 'file' */
  public static final int getAttId_file() { return att_file; }
  
  /**
   * Get XML attribute 'file': 
   * file name
   *
   * @see #getAttId_file()
   *
   * @return the attribute value
   */
  public String getAtt_file() {
    return _getAttribute(att_file); 
  }
  
  /**
   * Set XML attribute 'file': 
   * file name
   *
   * @see #getAttId_file()
   *
   * @param value the attribute value
   */
  public void setAtt_file(String value) throws ElementFormatException {
    _setAttribute(att_file, value);
  }
  

  /**
   * The array index becomes the attribute ID through attributeIds. Adding or reordering entries
   * must be matched in the att_ constants and the data type array.
   */
  private static final AttributeDefinition[] attributeDefs = {
    new AttributeDefinition(attName_id, 1) // logical id, edifact version
    , new AttributeDefinition(attName_name, 1) // name of edifact version
    , new AttributeDefinition(attName_resId, 0) // resource id
    , new AttributeDefinition(attName_file, 0) // file name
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
    // elementDefs is empty, so every sub element lookup falls through to the superclass.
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
      edifact_structure_Handler.handle_CsvVersion_Attributes(this);
    } else if (handler != null) {
      handler.handleElementAttributes(this);
    }
  }
  
  protected void _elementComplete() throws XMLException {
    if (edifact_structure_Handler != null) {
      edifact_structure_Handler.handle_CsvVersion(this);
    } else if (handler != null) {
      handler.handleElement(this);
    }
    // Clearing both references after completion means the element does not keep its handler alive,
    // and later calls do nothing.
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
