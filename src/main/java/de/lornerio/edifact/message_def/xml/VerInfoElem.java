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

import java.util.Map;
import java.util.TreeMap;

/**
 * @see de.lornerio.edifact.message_def.xml.EDIFACT_STRUCTURE_Element
 * @see EDIFACT_STRUCTURE_ElementFactory
 */
public class VerInfoElem extends Abstract_EDIFACT_STRUCTURE_Element implements EDIFACT_STRUCTURE_Element {
  /**
   * The handler fields are transient, so a deserialized element has no handler until
   * setElementHandler is called.
   */
  private static final long serialVersionUID = 1L;

  public static final String myName = "VerInfo";

  // constants of attribute identifiers
  public static final int att_ver = 0;
  public static final String attName_ver = "ver";
  public static final int att_id = 1;
  public static final String attName_id = "id";
  public static final int att_grp = 2;
  public static final String attName_grp = "grp";

  public VerInfoElem() {
    this(null);
  }

  public VerInfoElem(Element parent) {
    // The cast throws ClassCastException for a parent that is not an EDIFACT_STRUCTURE_Element. A
    // null parent passes the cast.
    this((EDIFACT_STRUCTURE_Element) parent, null);
  }

  public VerInfoElem(EDIFACT_STRUCTURE_Element parent, EDIFACT_STRUCTURE_ElementFactory elemFactory) {
    // There are three data types, one per entry of attributeDefs and in the same order: ver, id,
    // grp.
    super(parent, "VerInfo", 0, null, attributeDefs, new IDataType[] { new DataTypeText(), new DataTypeText()
	, new DataTypeText() }, elementDefs, EDIFACT_STRUCTURE_ElementType.VerInfo, elemFactory);
    if (parent != null) {
      ElementHandler h = parent.getElementHandler();
      if (h != null)
	setElementHandler(h);
    }
  }

  protected IDataType getAttributeValue(int attId) {
    // Only ids 0 to 2 are valid. Any other id throws ArrayIndexOutOfBoundsException.
    return attributeValues[attId];
  }

  /**
   * @return The id of the given attribute.
   * @see #getAtt_ver
   */
  public static final int getAttId_ver() {
    return att_ver;
  }

  /**
   * @return Attribute 'ver'
   */
  public String getAtt_ver() {
    return _getAttribute(att_ver);
  }

  /**
   * Sets the content of the attribute 'ver'
   *
   * @param  value
   * @throws ElementFormatException  if the value does not match the specified data type
   */
  public void setAtt_ver(String value) throws ElementFormatException {
    _setAttribute(att_ver, value);
  }

  /**
   * @return The id of the given attribute.
   * @see #getAtt_id
   */
  public static final int getAttId_id() {
    return att_id;
  }

  /**
   * @return Attribute 'id'
   */
  public String getAtt_id() {
    return _getAttribute(att_id);
  }

  /**
   * Sets the content of the attribute 'id'
   *
   * @param  value
   * @throws ElementFormatException  if the value does not match the specified data type
   */
  public void setAtt_id(String value) throws ElementFormatException {
    _setAttribute(att_id, value);
  }

  /**
   * @return The id of the given attribute.
   * @see #getAtt_grp
   */
  public static final int getAttId_grp() {
    return att_grp;
  }

  /**
   * @return Attribute 'grp'
   */
  public String getAtt_grp() {
    return _getAttribute(att_grp);
  }

  /**
   * Sets the content of the attribute 'grp'
   *
   * @param  value
   * @throws ElementFormatException  if the value does not match the specified data type
   */
  public void setAtt_grp(String value) throws ElementFormatException {
    _setAttribute(att_grp, value);
  }

  /**
   * Array position is the attribute id used by the att_ constants and the attributeIds map, so
   * reordering shifts every id after the change. ver is declared with 1, while id and grp are
   * declared with 0.
   */
  private final static AttributeDefinition[] attributeDefs = {
      new AttributeDefinition("ver", 1)
    , new AttributeDefinition("id", 0)
    , new AttributeDefinition("grp", 0)
  };

  private final static Map<String, Integer> attributeIds = new TreeMap<String, Integer>();
  static {
    for (int i = 0; i < attributeDefs.length; i++)
      attributeIds.put(attributeDefs[i].name, i);
  }

  @Override
  public int getAttributeID(String attribName) throws InvalidAttributeException {
    // A null name makes TreeMap.get throw NullPointerException. Unknown names go to the
    // superclass.
    Integer attId = attributeIds.get(attribName);
    if (attId != null) return attId.intValue();
    return super.getAttributeID(attribName);
  }

  /**
   * No child elements are declared, so every element name lookup falls through to the superclass.
   */
  private final static ElementDefinition[] elementDefs = {
  };

  private final static Map<String, Integer> subElementIds = new TreeMap<String, Integer>();
  static {
    for (int i = 0; i < elementDefs.length; i++)
      subElementIds.put(elementDefs[i].name, i);
  }

  @Override
  public int getElementTypeID(String elementName) throws InvalidElementException {
    Integer elementId = subElementIds.get(elementName);
    if (elementId != null) return elementId.intValue();
    return super.getElementTypeID(elementName);
  }
  private transient EDIFACT_STRUCTURE_Handler edifact_structure_Handler = null;
  private transient ElementHandler handler = null;

  @Override
  public ElementHandler getElementHandler() {
    return edifact_structure_Handler != null ? edifact_structure_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // A null handler takes the else branch and clears both fields.
    if (handler instanceof EDIFACT_STRUCTURE_Handler) {
      this.edifact_structure_Handler = (EDIFACT_STRUCTURE_Handler) handler;
      this.handler = null;
    } else {
      this.edifact_structure_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    if (edifact_structure_Handler != null)
      edifact_structure_Handler.handle_VerInfo_Attributes(this);
    else if (handler != null)
      handler.handleElementAttributes(this);
  }

  protected void _elementComplete() throws XMLException {
    if (edifact_structure_Handler != null)
      edifact_structure_Handler.handle_VerInfo(this);
    else if (handler != null)
      handler.handleElement(this);
    // Handlers are dropped after the completion callback, so it fires once and children created
    // later inherit none.
    edifact_structure_Handler = null;
    handler = null;
  }
  /**
   * Nothing in this class assigns this field, so it stays null.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() {
    return pagedElementIds;
  }

}
