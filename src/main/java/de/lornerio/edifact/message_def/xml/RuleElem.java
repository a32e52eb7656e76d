/*
 * Models one "Rule" node of an EDIFACT structure definition tree, with four text attributes and
 * five repeatable child kinds (Note, Field_Condition, Comp_Condition, ConditionRef and FieldReq).
 * Static initializers turn the attribute and child definition arrays into name-to-index maps, and
 * the integer ids used by the typed accessors are positions in those arrays. A handler is copied
 * from the parent at construction and is told when the attributes are complete and again when the
 * whole element is complete, after which the element drops it. The pageable child ids live in one
 * static array shared by every RuleElem instance.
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
import de.lornerio.xml.dtype.DataTypeText;
import de.lornerio.xml.dtype.IDataType;

import java.util.Map;
import java.util.TreeMap;

/**
 * @see de.lornerio.edifact.message_def.xml.EDIFACT_STRUCTURE_Element
 * @see EDIFACT_STRUCTURE_ElementFactory
 */
public class RuleElem extends Abstract_EDIFACT_STRUCTURE_Element implements EDIFACT_STRUCTURE_Element, I_ConditionContainer {
  private static final long serialVersionUID = 1L;

  /**
   * The constructor passes the literal "Rule" rather than this constant, so renaming the element
   * means changing both.
   */
  public static final String myName = "Rule";

  // constants of attribute identifiers
  public static final int att_name = 0;
  /**
   * Each att_ id is also an index into attributeDefs and into the data-type array passed to super:
   * 0 is name, 1 resId, 2 resName, 3 versions. All three orders must stay in step, or a getter
   * reads another attribute's slot.
   */
  public static final String attName_name = "name";
  public static final int att_resId = 1;
  public static final String attName_resId = "resId";
  public static final int att_resName = 2;
  public static final String attName_resName = "resName";
  public static final int att_versions = 3;
  public static final String attName_versions = "versions";

  /**
   * Has a null parent, so no handler is copied and no element factory is set.
   */
  public RuleElem() {
    this(null);
  }

  /**
   * A non-null parent that is not an EDIFACT_STRUCTURE_Element fails here with ClassCastException;
   * a null parent passes the cast.
   */
  public RuleElem(Element parent) {
    this((EDIFACT_STRUCTURE_Element) parent, null);
  }

  public RuleElem(EDIFACT_STRUCTURE_Element parent, EDIFACT_STRUCTURE_ElementFactory elemFactory) {
    // attributeDefs and elementDefs are declared further down, but static initialization runs
    // before any constructor, so both arrays are filled here. The four DataTypeText objects line
    // up one-to-one with the four attribute definitions.
    super(parent, "Rule", 1, null, attributeDefs, new IDataType[] { new DataTypeText(), new DataTypeText()
	, new DataTypeText(), new DataTypeText() }, elementDefs, EDIFACT_STRUCTURE_ElementType.Rule, elemFactory);
    // Copying the parent's handler makes this child's completion events reach the same handler.
    // setElementHandler then sorts it into the typed slot or the generic slot.
    if (parent != null) {
      ElementHandler h = parent.getElementHandler();
      if (h != null)
	setElementHandler(h);
    }
  }

  /**
   * Plain array indexing, so an id outside 0..3 throws ArrayIndexOutOfBoundsException.
   */
  protected IDataType getAttributeValue(int attId) {
    return attributeValues[attId];
  }

  /**
   * @return The id of the given attribute.
   * @see #getAtt_name
   */
  public static final int getAttId_name() {
    return att_name;
  }

  /**
   * @return Attribute 'name'
   */
  public String getAtt_name() {
    return _getAttribute(att_name);
  }

  /**
   * Sets the content of the attribute 'name'
   *
   * @param  value
   * @throws ElementFormatException  if the value does not match the specified data type
   */
  public void setAtt_name(String value) throws ElementFormatException {
    _setAttribute(att_name, value);
  }

  /**
   * @return The id of the given attribute.
   * @see #getAtt_resId
   */
  public static final int getAttId_resId() {
    return att_resId;
  }

  /**
   * @return Attribute 'resId'
   */
  public String getAtt_resId() {
    return _getAttribute(att_resId);
  }

  /**
   * Sets the content of the attribute 'resId'
   *
   * @param  value
   * @throws ElementFormatException  if the value does not match the specified data type
   */
  public void setAtt_resId(String value) throws ElementFormatException {
    _setAttribute(att_resId, value);
  }

  /**
   * @return The id of the given attribute.
   * @see #getAtt_resName
   */
  public static final int getAttId_resName() {
    return att_resName;
  }

  /**
   * @return Attribute 'resName'
   */
  public String getAtt_resName() {
    return _getAttribute(att_resName);
  }

  /**
   * Sets the content of the attribute 'resName'
   *
   * @param  value
   * @throws ElementFormatException  if the value does not match the specified data type
   */
  public void setAtt_resName(String value) throws ElementFormatException {
    _setAttribute(att_resName, value);
  }

  /**
   * @return The id of the given attribute.
   * @see #getAtt_versions
   */
  public static final int getAttId_versions() {
    return att_versions;
  }

  /**
   * @return Attribute 'versions'
   */
  public String getAtt_versions() {
    return _getAttribute(att_versions);
  }

  /**
   * Sets the content of the attribute 'versions'
   *
   * @param  value
   * @throws ElementFormatException  if the value does not match the specified data type
   */
  public void setAtt_versions(String value) throws ElementFormatException {
    _setAttribute(att_versions, value);
  }

  /**
   * An entry's position is its attribute id; the static block below maps each name to that
   * position.
   */
  private final static AttributeDefinition[] attributeDefs = {
      new AttributeDefinition("name", 1)
    , new AttributeDefinition("resId", 0)
    , new AttributeDefinition("resName", 0)
    , new AttributeDefinition("versions", 1)
  };

  private final static Map<String, Integer> attributeIds = new TreeMap<String, Integer>();
  static {
    // Fills the map once at class load. For example, "versions" at position 3 maps to 3.
    for (int i = 0; i < attributeDefs.length; i++)
      attributeIds.put(attributeDefs[i].name, i);
  }

  @Override
  public int getAttributeID(String attribName) throws InvalidAttributeException {
    // Local names are tried first. An unknown name goes to the superclass, which declares
    // InvalidAttributeException. For example, "resName" returns 2 without reaching super.
    Integer attId = attributeIds.get(attribName);
    if (attId != null) return attId.intValue();
    return super.getAttributeID(attribName);
  }

  // constants of element identifiers
  public static final int elemId_Note = 0;
  /**
   * Like the att_ ids, these child ids are positions in elementDefs, from 0 (Note) to 4
   * (FieldReq).
   */
  public static final int elemId_Field_Condition = 1;
  public static final int elemId_Comp_Condition = 2;
  public static final int elemId_ConditionRef = 3;
  public static final int elemId_FieldReq = 4;

  public static final int getElemId_Note() {
    return elemId_Note;
  }

  /**
   * Creates the child through the generic _newSubElement and casts it, so the id must produce a
   * NoteElem, otherwise ClassCastException.
   */
  public NoteElem addElem_Note() {
    return (NoteElem) _newSubElement(elemId_Note);
  }
  public void addElem_Note(NoteElem elem) {
    addSubElement(elemId_Note, elem);
  }
  /**
   * Copies the generic array into a typed one. System.arraycopy throws ArrayStoreException if any
   * stored child is not a NoteElem. No Note children gives an empty array, not null.
   */
  public NoteElem[] getElems_Note() {
    Element[] generic = _getSubElementArray(elemId_Note);
    NoteElem[] ret = new NoteElem[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }
  public int getCountNote() {
    return getSubElementCount(elemId_Note);
  }
  public NoteElem getNoteAt(int index) {
    return (NoteElem) _getSubElementAt(elemId_Note, index);
  }
  /**
   * Returns null when _getSubElement finds no Note child; otherwise returns that child's value.
   */
  public String getValue_Note() throws XMLException {
    NoteElem subElem = (NoteElem) _getSubElement(elemId_Note);
    return subElem == null ? null : subElem.getValue();
  }
  public NoteElem getNote() throws XMLException {
    return (NoteElem) _getSubElement(elemId_Note);
  }
  /**
   * Static, so it changes paging for Note children in every RuleElem at once, by adding or
   * removing id 0 in the shared pagedElementIds array.
   */
  public static void setPageable_Note(boolean pageable) {
    pagedElementIds = pageable ? BaseElement.addInt(elemId_Note, pagedElementIds) 
			       : BaseElement.removeInt(elemId_Note, pagedElementIds);
  }
  public static final int getElemId_Field_Condition() {
    return elemId_Field_Condition;
  }

  @Override
  public Field_Condition addElem_Field_Condition() {
    return (Field_Condition) _newSubElement(elemId_Field_Condition);
  }
  public void addElem_Field_Condition(Field_Condition elem) {
    addSubElement(elemId_Field_Condition, elem);
  }
  public Field_Condition[] getElems_Field_Condition() {
    Element[] generic = _getSubElementArray(elemId_Field_Condition);
    Field_Condition[] ret = new Field_Condition[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }
  public int getCountField_Condition() {
    return getSubElementCount(elemId_Field_Condition);
  }
  public Field_Condition getField_ConditionAt(int index) {
    return (Field_Condition) _getSubElementAt(elemId_Field_Condition, index);
  }
  public String getValue_Field_Condition() throws XMLException {
    Field_Condition subElem = (Field_Condition) _getSubElement(elemId_Field_Condition);
    return subElem == null ? null : subElem.getValue();
  }
  public Field_Condition getField_Condition() throws XMLException {
    return (Field_Condition) _getSubElement(elemId_Field_Condition);
  }
  public static void setPageable_Field_Condition(boolean pageable) {
    pagedElementIds = pageable ? BaseElement.addInt(elemId_Field_Condition, pagedElementIds) 
			       : BaseElement.removeInt(elemId_Field_Condition, pagedElementIds);
  }
  public static final int getElemId_Comp_Condition() {
    return elemId_Comp_Condition;
  }

  @Override
  public CompConditionElem addElem_Comp_Condition() {
    return (CompConditionElem) _newSubElement(elemId_Comp_Condition);
  }
  public void addElem_Comp_Condition(CompConditionElem elem) {
    addSubElement(elemId_Comp_Condition, elem);
  }
  public CompConditionElem[] getElems_Comp_Condition() {
    Element[] generic = _getSubElementArray(elemId_Comp_Condition);
    CompConditionElem[] ret = new CompConditionElem[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }
  public int getCountComp_Condition() {
    return getSubElementCount(elemId_Comp_Condition);
  }
  public CompConditionElem getComp_ConditionAt(int index) {
    return (CompConditionElem) _getSubElementAt(elemId_Comp_Condition, index);
  }
  public String getValue_Comp_Condition() throws XMLException {
    CompConditionElem subElem = (CompConditionElem) _getSubElement(elemId_Comp_Condition);
    return subElem == null ? null : subElem.getValue();
  }
  public CompConditionElem getComp_Condition() throws XMLException {
    return (CompConditionElem) _getSubElement(elemId_Comp_Condition);
  }
  public static void setPageable_Comp_Condition(boolean pageable) {
    pagedElementIds = pageable ? BaseElement.addInt(elemId_Comp_Condition, pagedElementIds) 
			       : BaseElement.removeInt(elemId_Comp_Condition, pagedElementIds);
  }
  public static final int getElemId_ConditionRef() {
    return elemId_ConditionRef;
  }

  @Override
  public ConditionRefElem addElem_ConditionRef() {
    return (ConditionRefElem) _newSubElement(elemId_ConditionRef);
  }
  public void addElem_ConditionRef(ConditionRefElem elem) {
    addSubElement(elemId_ConditionRef, elem);
  }
  public ConditionRefElem[] getElems_ConditionRef() {
    Element[] generic = _getSubElementArray(elemId_ConditionRef);
    ConditionRefElem[] ret = new ConditionRefElem[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }
  public int getCountConditionRef() {
    return getSubElementCount(elemId_ConditionRef);
  }
  public ConditionRefElem getConditionRefAt(int index) {
    return (ConditionRefElem) _getSubElementAt(elemId_ConditionRef, index);
  }
  public String getValue_ConditionRef() throws XMLException {
    ConditionRefElem subElem = (ConditionRefElem) _getSubElement(elemId_ConditionRef);
    return subElem == null ? null : subElem.getValue();
  }
  public ConditionRefElem getConditionRef() throws XMLException {
    return (ConditionRefElem) _getSubElement(elemId_ConditionRef);
  }
  public static void setPageable_ConditionRef(boolean pageable) {
    pagedElementIds = pageable ? BaseElement.addInt(elemId_ConditionRef, pagedElementIds) 
			       : BaseElement.removeInt(elemId_ConditionRef, pagedElementIds);
  }
  public static final int getElemId_FieldReq() {
    return elemId_FieldReq;
  }

  public FieldReqElem addElem_FieldReq() {
    return (FieldReqElem) _newSubElement(elemId_FieldReq);
  }
  public void addElem_FieldReq(FieldReqElem elem) {
    addSubElement(elemId_FieldReq, elem);
  }
  public FieldReqElem[] getElems_FieldReq() {
    Element[] generic = _getSubElementArray(elemId_FieldReq);
    FieldReqElem[] ret = new FieldReqElem[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }
  public int getCountFieldReq() {
    return getSubElementCount(elemId_FieldReq);
  }
  public FieldReqElem getFieldReqAt(int index) {
    return (FieldReqElem) _getSubElementAt(elemId_FieldReq, index);
  }
  public String getValue_FieldReq() throws XMLException {
    FieldReqElem subElem = (FieldReqElem) _getSubElement(elemId_FieldReq);
    return subElem == null ? null : subElem.getValue();
  }
  public FieldReqElem getFieldReq() throws XMLException {
    return (FieldReqElem) _getSubElement(elemId_FieldReq);
  }
  public static void setPageable_FieldReq(boolean pageable) {
    pagedElementIds = pageable ? BaseElement.addInt(elemId_FieldReq, pagedElementIds) 
			       : BaseElement.removeInt(elemId_FieldReq, pagedElementIds);
  }
  /**
   * An entry's position must equal the matching elemId_ constant, and both name-to-id lookups and
   * the typed casts depend on it.
   */
  private final static ElementDefinition[] elementDefs = {
      new EDIFACT_STRUCTURE_ElementDefinition("Note", 0, -1, EDIFACT_STRUCTURE_ElementType.Note)
    , new EDIFACT_STRUCTURE_ElementDefinition("Field_Condition", 0, -1, EDIFACT_STRUCTURE_ElementType.Field_Condition)
    , new EDIFACT_STRUCTURE_ElementDefinition("Comp_Condition", 0, -1, EDIFACT_STRUCTURE_ElementType.Comp_Condition)
    , new EDIFACT_STRUCTURE_ElementDefinition("ConditionRef", 0, -1, EDIFACT_STRUCTURE_ElementType.ConditionRef)
    , new EDIFACT_STRUCTURE_ElementDefinition("FieldReq", 0, -1, EDIFACT_STRUCTURE_ElementType.FieldReq)
  };

  private final static Map<String, Integer> subElementIds = new TreeMap<String, Integer>();
  static {
    // For example, "ConditionRef" at position 3 maps to 3, which equals elemId_ConditionRef.
    for (int i = 0; i < elementDefs.length; i++)
      subElementIds.put(elementDefs[i].name, i);
  }

  @Override
  public int getElementTypeID(String elementName) throws InvalidElementException {
    // Unknown child names go to the superclass, which may throw InvalidElementException.
    Integer elementId = subElementIds.get(elementName);
    if (elementId != null) return elementId.intValue();
    return super.getElementTypeID(elementName);
  }
  /**
   * After setElementHandler at most one of these two fields is non-null. Being transient, both
   * come back null after deserialization, so a deserialized element notifies no one until a
   * handler is set again.
   */
  private transient EDIFACT_STRUCTURE_Handler edifact_structure_Handler = null;
  private transient ElementHandler handler = null;

  @Override
  public ElementHandler getElementHandler() {
    // The typed handler wins, but since only one slot is ever filled, this returns whichever
    // handler was last set, or null.
    return edifact_structure_Handler != null ? edifact_structure_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // instanceof is false for null, so passing null clears both slots.
    if (handler instanceof EDIFACT_STRUCTURE_Handler) {
      this.edifact_structure_Handler = (EDIFACT_STRUCTURE_Handler) handler;
      this.handler = null;
    } else {
      this.edifact_structure_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * A typed handler gets the Rule-specific callback; otherwise a generic handler gets the generic
   * one. With neither, nothing happens.
   */
  protected void _attributesComplete() throws XMLException {
    if (edifact_structure_Handler != null)
      edifact_structure_Handler.handle_Rule_Attributes(this);
    else if (handler != null)
      handler.handleElementAttributes(this);
  }

  protected void _elementComplete() throws XMLException {
    if (edifact_structure_Handler != null)
      edifact_structure_Handler.handle_Rule(this);
    else if (handler != null)
      handler.handleElement(this);
    // Clearing both fields after the final callback means a repeated completion notifies nobody
    // and the element stops holding on to the handler.
    edifact_structure_Handler = null;
    handler = null;
  }
  /**
   * Null until a setPageable_ method runs. It is shared by all instances and returned unchanged by
   * getPagedElementIds.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() {
    return pagedElementIds;
  }

}
