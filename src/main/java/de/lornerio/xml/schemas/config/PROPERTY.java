package de.lornerio.xml.schemas.config;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.DataTypeEnum;
import de.lornerio.xml.dtype.DataTypeText;
import de.lornerio.xml.dtype.IDataType;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * Represents the XML element PROPERTY with the attributes NAME, TYPE, VALUE
 * and LABEL and the sub elements DESCRIPTION and PROPERTY.
 */
public class PROPERTY extends Abstract_CONFIG_Element implements CONFIG_Element {

  //--- Serialization ---

  private static final long serialVersionUID = 1;

  //--------------------------------------------------------------------------
  //--- Static data containing name, attribute- and element information ------
  //--------------------------------------------------------------------------

  /** the element name */
  public static final String myName = "PROPERTY";

  /**
   * Attribute ids are array indices. NAME, TYPE, VALUE and LABEL must keep the order 0 to 3,
   * because attDefs and the IDataType array passed to super both use this order.
   */
  public static final int att_NAME = 0;
  public static final String attName_NAME = "NAME";

  public static final int att_TYPE = 1;
  public static final String attName_TYPE = "TYPE";

  /** allowed values of attribute TYPE */
  private static final Set<String> attLOV_TYPE = new TreeSet<String>();

  static {
    // A TreeSet keeps its values sorted, so getLOV_TYPE yields them alphabetically, not in the
    // order they are added here.
    attLOV_TYPE.add("STRING");
    attLOV_TYPE.add("BOOLEAN");
    attLOV_TYPE.add("INTEGER");
    attLOV_TYPE.add("DIRECTORY");
    attLOV_TYPE.add("EMPTY");
  }

  public static final int att_VALUE = 2;
  public static final String attName_VALUE = "VALUE";

  public static final int att_LABEL = 3;
  public static final String attName_LABEL = "LABEL";

  /**
   * The entries must stay in the order of the att_ ids. The default of TYPE, "STRING", is one of
   * the values in attLOV_TYPE.
   */
  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_NAME, 1),
    new AttributeDefinition(attName_TYPE, 2, "STRING"),
    new AttributeDefinition(attName_VALUE, 0),
    new AttributeDefinition(attName_LABEL, 0),
  };

  /**
   * Sub element ids are indices into elemDefs, so the entries of elemDefs must stay in this order.
   */
  public static final int elemId_DESCRIPTION = 0;
  public static final int elemId_PROPERTY = 1;

  private static final ElementDefinition[] elemDefs = {
    new CONFIG_ElementDefinition(
        "DESCRIPTION", 0, -1,
        CONFIG_ElementType.DESCRIPTION),
    new CONFIG_ElementDefinition(
        PROPERTY.myName, 0, -1,
        CONFIG_ElementType.PROPERTY),
  };

  //--------------------------------------------------------------------------
  //--- Instance methods -----------------------------------------------------
  //--------------------------------------------------------------------------

  /**
   * Creates a new, empty element with no parent.
   */
  public PROPERTY() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent.
   *
   * @param parent The parent element.
   */
  public PROPERTY(Element parent) {
    // If a non-null parent is not a CONFIG_Element, this cast throws a ClassCastException. A null
    // parent passes through.
    this((CONFIG_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public PROPERTY(CONFIG_Element parent, CONFIG_ElementFactory elemFactory) {
    // The IDataType entries line up with attDefs by position. Only TYPE is checked against
    // attLOV_TYPE, while NAME, VALUE and LABEL take any text.
    super(parent, myName, 1,
        null/*attNamesAsMap*/, attDefs,
        new IDataType[] {
          new DataTypeText(),// NAME
          new DataTypeEnum(attLOV_TYPE, PROPERTY.myName, attName_TYPE),// TYPE
          new DataTypeText(),// VALUE
          new DataTypeText(),// LABEL
        },
        elemDefs,
        CONFIG_ElementType.PROPERTY, elemFactory);
    // The parent's handler is copied once, at construction. A handler set on the parent later does
    // not reach this element.
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        setElementHandler(h);
      }
    }
  }

  //--------------------------------------------------------------------------
  //--- Attributes -----------------------------------------------------------
  //--------------------------------------------------------------------------

  protected IDataType getAttributeValue(int attId) {
    // attId must be one of the att_ ids (0 to 3). Any other value throws
    // ArrayIndexOutOfBoundsException.
    return attributeValues[attId];
  }

  /**
   * Returns the id of attribute NAME.
   */
  public static final int getAttId_NAME() {
    return att_NAME;
  }

  /**
   * Returns the value of attribute NAME.
   */
  public String getAtt_NAME() { return _getAttribute(att_NAME); }

  public void setAtt_NAME(String value) throws ElementFormatException {
    _setAttribute(att_NAME, value);
  }

  /**
   * Returns the id of attribute TYPE.
   */
  public static final int getAttId_TYPE() {
    return att_TYPE;
  }

  /**
   * Returns the value of attribute TYPE.
   */
  public String getAtt_TYPE() { return _getAttribute(att_TYPE); }

  public void setAtt_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_TYPE, value);
  }

  /**
   * Returns the allowed values of attribute TYPE.
   */
  public static Iterator<String> getLOV_TYPE() { return attLOV_TYPE.iterator(); }

  /**
   * Returns the id of attribute VALUE.
   */
  public static final int getAttId_VALUE() {
    return att_VALUE;
  }

  /**
   * Returns the value of attribute VALUE.
   */
  public String getAtt_VALUE() { return _getAttribute(att_VALUE); }

  public void setAtt_VALUE(String value) throws ElementFormatException {
    _setAttribute(att_VALUE, value);
  }

  /**
   * Returns the id of attribute LABEL.
   */
  public static final int getAttId_LABEL() {
    return att_LABEL;
  }

  /**
   * Returns the value of attribute LABEL.
   */
  public String getAtt_LABEL() { return _getAttribute(att_LABEL); }

  public void setAtt_LABEL(String value) throws ElementFormatException {
    _setAttribute(att_LABEL, value);
  }

  //--------------------------------------------------------------------------
  //--- Sub Elements ---------------------------------------------------------
  //--------------------------------------------------------------------------

  /**
   * Returns the id of DESCRIPTION sub elements.
   */
  public static final int getElemId_DESCRIPTION() {
    return elemId_DESCRIPTION;
  }

  /**
   * Adds a new child element of type DESCRIPTION.
   *
   * @return The created child element.
   */
  public DESCRIPTION addElem_DESCRIPTION() {
    return (DESCRIPTION)_newSubElement(elemId_DESCRIPTION);
  }

  /**
   * Add the given element of type DESCRIPTION
   * as new sub element.
   *
   * @param elem Sub element.
   */
  public void addElem_DESCRIPTION(DESCRIPTION elem) {
    addSubElement(elemId_DESCRIPTION, elem);
  }

  /**
   * Returns all <code>DESCRIPTION</code> sub elements of this
   * element as an array.
   *
   * All elements of the array are instances of {@link DESCRIPTION}.
   *
   * @return The array of child elements.
   */
  public DESCRIPTION[] getElems_DESCRIPTION() {
    // The copy turns the generic array into a typed one. If a child is not a DESCRIPTION,
    // arraycopy throws ArrayStoreException. With no children, an empty array is returned.
    Element[] generic = _getSubElementArray(elemId_DESCRIPTION);
    DESCRIPTION[] ret = new DESCRIPTION[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  /**
   * Returns the number of <code>DESCRIPTION</code> sub elements of this
   * element.
   *
   * @return The number of child elements.
   */
  public int getCountDESCRIPTION() {
    return getSubElementCount(elemId_DESCRIPTION);
  }

  /**
   * Returns child element of type DESCRIPTION on position <code>index</code>.
   *
   * <code>index</code> must be in the range of [0, getCountDESCRIPTION()-1].
   *
   * @param index Position of child element within this element.
   * @return The child element with <code>index</code>.
   */
  public DESCRIPTION getDESCRIPTIONAt(int index) {
    return (DESCRIPTION)_getSubElementAt(elemId_DESCRIPTION, index);
  }

  /**
   * Returns the unique <code>DESCRIPTION</code> sub element
   * value as string.
   *
   * <code>null</code> is returned if the sub element does not exist.
   *
   * @return Child element value.
   * @throws XMLException Invalid XML element.
   */
  public String getValue_DESCRIPTION() throws XMLException {
    DESCRIPTION subElem = 
      (DESCRIPTION)_getSubElement(elemId_DESCRIPTION);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique <code>DESCRIPTION</code> sub element
   * of this element.
   *
   * @return Child element.
   * @throws XMLException Invalid XML element.
   */
  public DESCRIPTION getDESCRIPTION() throws XMLException {
    return (DESCRIPTION)_getSubElement(elemId_DESCRIPTION);
  }

  /**
   * Marks the sub element DESCRIPTION as pageable or not pageable.
   * @param pageable Flag indicating if the sub element DESCRIPTION must be pageable.
   */
  public static void setPageable_DESCRIPTION(boolean pageable) {
    // pagedElementIds is static, so this setting applies to every PROPERTY instance, not just one.
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_DESCRIPTION, pagedElementIds)
        : BaseElement.removeInt(elemId_DESCRIPTION, pagedElementIds);
  }

  //--------------------------------------------------------------------------
  //--- Sub Elements ---------------------------------------------------------
  //--------------------------------------------------------------------------

  /**
   * Returns the id of PROPERTY sub elements.
   */
  public static final int getElemId_PROPERTY() {
    return elemId_PROPERTY;
  }

  /**
   * Adds a new child element of type PROPERTY.
   *
   * @return The created child element.
   */
  public PROPERTY addElem_PROPERTY() {
    return (PROPERTY)_newSubElement(elemId_PROPERTY);
  }

  /**
   * Add the given element of type PROPERTY
   * as new sub element.
   *
   * @param elem Sub element.
   */
  public void addElem_PROPERTY(PROPERTY elem) {
    addSubElement(elemId_PROPERTY, elem);
  }

  /**
   * Returns all <code>PROPERTY</code> sub elements of this
   * element as an array.
   *
   * All elements of the array are instances of {@link PROPERTY}.
   *
   * @return The array of child elements.
   */
  public PROPERTY[] getElems_PROPERTY() {
    // The copy turns the generic array into a typed one. If a child is not a PROPERTY, arraycopy
    // throws ArrayStoreException. With no children, an empty array is returned.
    Element[] generic = _getSubElementArray(elemId_PROPERTY);
    PROPERTY[] ret = new PROPERTY[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  /**
   * Returns the number of <code>PROPERTY</code> sub elements of this
   * element.
   *
   * @return The number of child elements.
   */
  public int getCountPROPERTY() {
    return getSubElementCount(elemId_PROPERTY);
  }

  /**
   * Returns child element of type PROPERTY on position <code>index</code>.
   *
   * <code>index</code> must be in the range of [0, getCountPROPERTY()-1].
   *
   * @param index Position of child element within this element.
   * @return The child element with <code>index</code>.
   */
  public PROPERTY getPROPERTYAt(int index) {
    return (PROPERTY)_getSubElementAt(elemId_PROPERTY, index);
  }

  /**
   * Returns the unique <code>PROPERTY</code> sub element
   * value as string.
   *
   * <code>null</code> is returned if the sub element does not exist.
   *
   * @return Child element value.
   * @throws XMLException Invalid XML element.
   */
  public String getValue_PROPERTY() throws XMLException {
    PROPERTY subElem = 
      (PROPERTY)_getSubElement(elemId_PROPERTY);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique <code>PROPERTY</code> sub element
   * of this element.
   *
   * @return Child element.
   * @throws XMLException Invalid XML element.
   */
  public PROPERTY getPROPERTY() throws XMLException {
    return (PROPERTY)_getSubElement(elemId_PROPERTY);
  }

  /**
   * Marks the sub element PROPERTY as pageable or not pageable.
   * @param pageable Flag indicating if the sub element PROPERTY must be pageable.
   */
  public static void setPageable_PROPERTY(boolean pageable) {
    // pagedElementIds is static, so this setting applies to every PROPERTY instance, not just one.
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_PROPERTY, pagedElementIds)
        : BaseElement.removeInt(elemId_PROPERTY, pagedElementIds);
  }

  // VARIABLES HOLDING TRANSIENT EVENT TARGETS
  ////////////////////////////////////////////

  private transient CONFIG_Handler config_Handler = null;
  /**
   * Both fields are transient. After deserialization they are null, and no events fire until a
   * handler is set again.
   */
  private transient ElementHandler handler = null;

  // GETTER AND SETTER FOR EVENT TARGETS
  //////////////////////////////////////

  public ElementHandler getElementHandler() {
    // setElementHandler keeps at most one of the two fields non-null, so the order of this check
    // only decides which field is read.
    return (config_Handler != null) ? config_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // A CONFIG_Handler is stored apart so that it gets the PROPERTY-specific callbacks. A null
    // handler takes the else branch and clears both fields.
    if(handler instanceof CONFIG_Handler) {
      config_Handler = (CONFIG_Handler)handler;
      this.handler = null;
    } else {
      config_Handler = null;
      this.handler = handler;
    }
  }

  // EVENT METHODS
  ////////////////

  protected void _attributesComplete() throws XMLException {
    // A CONFIG_Handler gets handle_PROPERTY_Attributes instead of the generic callback, never
    // both. With no handler set, nothing happens.
    if(config_Handler != null) {
      config_Handler.handle_PROPERTY_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * The handler is called before the fields are cleared. If it throws, the fields are not cleared
   * and the handler stays attached.
   */
  protected void _elementComplete() throws XMLException {
    if(config_Handler != null) {
      config_Handler.handle_PROPERTY(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // Eventtargets not longer needed after end of processing the element
    config_Handler = null;
    handler = null;
  }

  // PAGED SUB ELEMENTS
  /////////////////////

  private static int[] pagedElementIds = null;

  /**
   * Returns null until setPageable_DESCRIPTION or setPageable_PROPERTY has been called.
   */
  protected int[] getPagedElementIds() { return pagedElementIds; }

}
