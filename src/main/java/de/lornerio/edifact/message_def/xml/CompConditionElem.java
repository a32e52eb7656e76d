/*
 * Models Comp_Condition, a composite condition whose op attribute must be one of OR, AND or XOR
 * and which also carries a text attribute named versions. Its children may be Field_Condition,
 * ConditionRef and further Comp_Condition elements, so conditions nest into trees of any depth.
 * Static tables map attribute and child names to integer ids by array position, and the typed
 * accessors hand these ids to the generic storage of the base class. A handler taken from the
 * parent or set later receives an attributes callback and a completion callback, and is cleared
 * after completion. Paging of child kinds is a static list shared by every instance.
 */
package de.lornerio.edifact.message_def.xml;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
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

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

@SuppressWarnings("unchecked")
public class CompConditionElem extends Abstract_EDIFACT_STRUCTURE_Element implements EDIFACT_STRUCTURE_Element, I_ConditionContainer {

  private static final long serialVersionUID = 1L;

  public static final String myName = "Comp_Condition";

  // constructors

  public CompConditionElem() {
    // Passes null through the one-argument constructor, leaving the element with no parent,
    // handler or factory.
    this (null);
  }

  public CompConditionElem (Element parent) {
    // Any parent that is not an EDIFACT_STRUCTURE_Element fails this cast with ClassCastException;
    // null passes through.
    this ((EDIFACT_STRUCTURE_Element) parent, null);
  }

  public CompConditionElem (EDIFACT_STRUCTURE_Element parent, EDIFACT_STRUCTURE_ElementFactory elemFactory) {
    // Data types follow attributeDefs by index: slot 0 checks op against attLOV_op, slot 1 is
    // plain text for versions, so reordering either array breaks the pairing.
    super (parent, myName, 1, null, attributeDefs, new IDataType[]{new DataTypeEnum(attLOV_op, "Comp_Condition", "op"),new DataTypeText()}, elementDefs, EDIFACT_STRUCTURE_ElementType.Comp_Condition, elemFactory);

    if (parent != null) {
      // Inheriting the parent's handler routes events from nested conditions to the same handler
      // that receives the enclosing condition.
      ElementHandler h = parent.getElementHandler();
      if (h != null) setElementHandler(h);
    }
  }

  protected IDataType  getAttributeValue(int attId) {
    return attributeValues[attId];
  }

  // getter and setter for attribute 'op'

  public static final int att_op = 0;
  public static final int getAttId_op() {
    return att_op;
  }
  public static final String attName_op = "op";
  public String getAtt_op() {
    return _getAttribute (att_op);
  }
  public void setAtt_op(String value) throws ElementFormatException {
    _setAttribute (att_op, value);
  }
  /**
   * TreeSet keeps the allowed operators sorted, so getLOV_op yields AND, OR, XOR in that order,
   * not the order they are added below.
   */
  private static final Set<String> attLOV_op = new TreeSet<String>();
  public static Iterator<String> getLOV_op() {
    return attLOV_op.iterator();
  }
  static {
    attLOV_op.add("OR");
    attLOV_op.add("AND");
    attLOV_op.add("XOR");
  }

  // getter and setter for attribute 'versions'

  public static final int att_versions = 1;
  public static final int getAttId_versions() {
    return att_versions;
  }
  public static final String attName_versions = "versions";
  public String getAtt_versions() {
    return _getAttribute (att_versions);
  }
  public void setAtt_versions(String value) throws ElementFormatException {
    _setAttribute (att_versions, value);
  }

  // ATTRIBUTES

  private static final AttributeDefinition[] attributeDefs = {
    new AttributeDefinition("op", 1), // new DataTypeEnum(attLOV_op, "Comp_Condition", "op")
    new AttributeDefinition("versions", 0), // new DataTypeText()
  };
  /**
   * Built from attributeDefs by the static block: op maps to 0 and versions to 1, matching att_op
   * and att_versions.
   */
  private static final Map<String,Integer> attributeIds = new TreeMap<String,Integer>();
  static {
    for (int i = 0; i < attributeDefs.length; i++)
      attributeIds.put(attributeDefs[i].name, i);
  }

  public int getAttributeID(String attribName) throws InvalidAttributeException {
    Integer attId = attributeIds.get(attribName);
    if (attId != null)
      return attId.intValue();
    // Names not declared here are passed on to the superclass lookup, whose result is returned
    // unchanged.
    return super.getAttributeID(attribName);
  }

  // add-, set,- get-methods for elements

  public static final int elemId_Field_Condition = 0;
  public static final int getElemId_Field_Condition() {
    // Returns the literal 0 rather than elemId_Field_Condition, so both must match the
    // Field_Condition position in elementDefs.
    return 0;
  }
  public Field_Condition addElem_Field_Condition()  {
    // The cast holds only if the base class creates a Field_Condition for id 0; otherwise
    // ClassCastException is thrown.
    return (Field_Condition) _newSubElement(elemId_Field_Condition);
  }
  public void addElem_Field_Condition(Field_Condition elem)  {
    addSubElement(elemId_Field_Condition, elem);
  }
  public Field_Condition[] getElems_Field_Condition()  {
    Element[] generic = _getSubElementArray(elemId_Field_Condition);
    Field_Condition[] ret = new Field_Condition[generic.length];
    // The caller gets a new typed array; System.arraycopy throws ArrayStoreException if any child
    // stored under this id has another type.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }
  public int getCountField_Condition() {
    return getSubElementCount (elemId_Field_Condition);
  }
  public Field_Condition getField_ConditionAt(int idx) {
    return (Field_Condition) _getSubElementAt (elemId_Field_Condition, idx);
  }

  public String getValue_Field_Condition() throws XMLException {
    Field_Condition subElem = (Field_Condition) _getSubElement (elemId_Field_Condition);
    // Gives null instead of throwing when there is no Field_Condition child.
    return subElem == null ? null : subElem.getValue();
  }
  public Field_Condition getField_Condition() throws XMLException {
    return (Field_Condition) _getSubElement (elemId_Field_Condition);
  }

  public static void setPageable_Field_Condition (boolean isPaged) {
    // pagedElementIds is static, so this changes paging of Field_Condition children for all
    // Comp_Condition instances at once.
    pagedElementIds = isPaged ? BaseElement.addInt(elemId_Field_Condition, pagedElementIds) : BaseElement.removeInt(elemId_Field_Condition, pagedElementIds);
  }

  public static final int elemId_Comp_Condition = 1;
  public static final int getElemId_Comp_Condition() {
    return 1;
  }
  /**
   * The child has the same class as this one, which is how composite conditions nest; each nested
   * child has its own op and handler slots.
   */
  public CompConditionElem addElem_Comp_Condition()  {
    return (CompConditionElem) _newSubElement(elemId_Comp_Condition);
  }
  public void addElem_Comp_Condition(CompConditionElem elem)  {
    addSubElement(elemId_Comp_Condition, elem);
  }
  public CompConditionElem[] getElems_Comp_Condition()  {
    Element[] generic = _getSubElementArray(elemId_Comp_Condition);
    CompConditionElem[] ret = new CompConditionElem[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }
  public int getCountComp_Condition() {
    return getSubElementCount (elemId_Comp_Condition);
  }
  public CompConditionElem getComp_ConditionAt(int idx) {
    return (CompConditionElem) _getSubElementAt (elemId_Comp_Condition, idx);
  }

  public String getValue_Comp_Condition() throws XMLException {
    CompConditionElem subElem = (CompConditionElem) _getSubElement (elemId_Comp_Condition);
    return subElem == null ? null : subElem.getValue();
  }
  public CompConditionElem getComp_Condition() throws XMLException {
    return (CompConditionElem) _getSubElement (elemId_Comp_Condition);
  }

  public static void setPageable_Comp_Condition (boolean isPaged) {
    // Like the other setPageable_ methods, this updates the one static list shared by every
    // instance.
    pagedElementIds = isPaged ? BaseElement.addInt(elemId_Comp_Condition, pagedElementIds) : BaseElement.removeInt(elemId_Comp_Condition, pagedElementIds);
  }

  public static final int elemId_ConditionRef = 2;
  public static final int getElemId_ConditionRef() {
    return 2;
  }
  public ConditionRefElem addElem_ConditionRef()  {
    return (ConditionRefElem) _newSubElement(elemId_ConditionRef);
  }
  public void addElem_ConditionRef(ConditionRefElem elem)  {
    addSubElement(elemId_ConditionRef, elem);
  }
  public ConditionRefElem[] getElems_ConditionRef()  {
    Element[] generic = _getSubElementArray(elemId_ConditionRef);
    ConditionRefElem[] ret = new ConditionRefElem[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }
  public int getCountConditionRef() {
    return getSubElementCount (elemId_ConditionRef);
  }
  public ConditionRefElem getConditionRefAt(int idx) {
    return (ConditionRefElem) _getSubElementAt (elemId_ConditionRef, idx);
  }

  public String getValue_ConditionRef() throws XMLException {
    ConditionRefElem subElem = (ConditionRefElem) _getSubElement (elemId_ConditionRef);
    return subElem == null ? null : subElem.getValue();
  }
  public ConditionRefElem getConditionRef() throws XMLException {
    return (ConditionRefElem) _getSubElement (elemId_ConditionRef);
  }

  public static void setPageable_ConditionRef (boolean isPaged) {
    pagedElementIds = isPaged ? BaseElement.addInt(elemId_ConditionRef, pagedElementIds) : BaseElement.removeInt(elemId_ConditionRef, pagedElementIds);
  }

  /**
   * Array positions are the element ids: Field_Condition 0, Comp_Condition 1, ConditionRef 2, so
   * the elemId constants, their getters and this order must change together.
   */
  private static final ElementDefinition[] elementDefs = {
    new EDIFACT_STRUCTURE_ElementDefinition("Field_Condition", 0, -1, EDIFACT_STRUCTURE_ElementType.Field_Condition),
    new EDIFACT_STRUCTURE_ElementDefinition("Comp_Condition", 0, -1, EDIFACT_STRUCTURE_ElementType.Comp_Condition),
    new EDIFACT_STRUCTURE_ElementDefinition("ConditionRef", 0, -1, EDIFACT_STRUCTURE_ElementType.ConditionRef),
  };
  /**
   * Maps child names to positions in elementDefs; for example ConditionRef maps to 2, equal to
   * elemId_ConditionRef.
   */
  private static final Map<String,Integer> subElementIds = new TreeMap<String,Integer>();
  static {
    for (int i = 0; i < elementDefs.length; i++)
      subElementIds.put(elementDefs[i].name, i);
  }

  public int getElementTypeID(String elementName) throws InvalidElementException {
    Integer elementId = subElementIds.get(elementName);
    if (elementId != null)
      return elementId.intValue();
    return super.getElementTypeID(elementName);
  }

  // Handling

  private transient EDIFACT_STRUCTURE_Handler edifact_structure_Handler = null;
  /**
   * At most one handler field is non-null at a time; both are transient, so deserialized
   * conditions have no handler until one is set.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // Returns whichever handler was last set, or null once _elementComplete has run.
    return edifact_structure_Handler != null ? edifact_structure_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // A handler implementing EDIFACT_STRUCTURE_Handler is kept in the typed slot to receive the
    // Comp_Condition callbacks; any other value, including null, goes to the generic slot and
    // clears the typed one.
    if (handler instanceof EDIFACT_STRUCTURE_Handler) {
      this.edifact_structure_Handler = (EDIFACT_STRUCTURE_Handler) handler;
      this.handler = null;
    }
    else {
      this.edifact_structure_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    // The typed handler gets handle_Comp_Condition_Attributes, otherwise the generic handler gets
    // handleElementAttributes; without a handler nothing happens.
    if (edifact_structure_Handler != null) edifact_structure_Handler.handle_Comp_Condition_Attributes(this);
    else if (handler != null) handler.handleElementAttributes(this);
  }

  protected void _elementComplete() throws XMLException {
    if (edifact_structure_Handler != null) edifact_structure_Handler.handle_Comp_Condition(this);
    else if (handler != null) handler.handleElement(this);
    // Both slots are cleared after dispatch, so completing this element again notifies no handler.
    edifact_structure_Handler = null;
    handler = null;
  }

  /**
   * Null means no child kind is paged until a setPageable_ call adds its id.
   */
  private static int[] pagedElementIds = null;
  protected int[] getPagedElementIds() {
    return pagedElementIds;
  }

}
