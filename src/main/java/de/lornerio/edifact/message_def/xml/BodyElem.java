/*
 * Models the Body element of an EDIFACT structure definition as a typed XML element with one text
 * attribute, name, and four repeatable child kinds: Field, FieldRef, Record and MultiRecord.
 * Static tables map attribute and child names to integer ids by array position, and each typed
 * accessor passes its id to the generic storage methods of the base class. A handler, taken from
 * the parent at construction or set later, is called once the attributes are read and again when
 * the element completes, and is dropped after that. Which child kinds are paged is kept in a
 * static list shared by all Body instances.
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

@SuppressWarnings("unchecked")
public class BodyElem extends Abstract_EDIFACT_STRUCTURE_Element implements EDIFACT_STRUCTURE_Element {

  private static final long serialVersionUID = 1L;

  public static final String myName = "Body";

  // constructors

  public BodyElem() {
    // Resolves to the one-argument constructor below, so a parentless Body gets no handler and no
    // element factory.
    this (null);
  }

  public BodyElem (Element parent) {
    // The cast makes any parent that is not an EDIFACT_STRUCTURE_Element fail with
    // ClassCastException; a null parent passes through unchanged.
    this ((EDIFACT_STRUCTURE_Element) parent, null);
  }

  public BodyElem (EDIFACT_STRUCTURE_Element parent, EDIFACT_STRUCTURE_ElementFactory elemFactory) {
    // The data-type array lines up with attributeDefs by index, so slot 0 holds the text type used
    // for the name attribute.
    super (parent, myName, 1, null, attributeDefs, new IDataType[]{new DataTypeText()}, elementDefs, EDIFACT_STRUCTURE_ElementType.Body, elemFactory);

    // Copying the parent's handler lets events from a parsed subtree reach the same handler;
    // setElementHandler then sorts it into the typed or the generic slot.
    if (parent != null) {
      ElementHandler h = parent.getElementHandler();
      if (h != null) setElementHandler(h);
    }
  }

  protected IDataType  getAttributeValue(int attId) {
    return attributeValues[attId];
  }

  // getter and setter for attribute 'name'

  public static final int att_name = 0;
  public static final int getAttId_name() {
    return att_name;
  }
  public static final String attName_name = "name";
  public String getAtt_name() {
    return _getAttribute (att_name);
  }
  public void setAtt_name(String value) throws ElementFormatException {
    _setAttribute (att_name, value);
  }

  // ATTRIBUTES

  private static final AttributeDefinition[] attributeDefs = {
    new AttributeDefinition("name", 0), // new DataTypeText()
  };
  /**
   * Filled by the static block below from attributeDefs, so each name maps to its array index;
   * name maps to 0, which matches att_name.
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
    // Names missing from this class's map are passed on to the superclass lookup, whose result is
    // returned as is.
    return super.getAttributeID(attribName);
  }

  // add-, set,- get-methods for elements

  public static final int elemId_Field = 0;
  public static final int getElemId_Field() {
    // Returns the literal 0 rather than elemId_Field, so both must stay equal to the Field
    // position in elementDefs.
    return 0;
  }
  public FieldElem addElem_Field()  {
    // The cast holds only if the base class builds a FieldElem for id 0; any other type raises
    // ClassCastException here.
    return (FieldElem) _newSubElement(elemId_Field);
  }
  public void addElem_Field(FieldElem elem)  {
    addSubElement(elemId_Field, elem);
  }
  public FieldElem[] getElems_Field()  {
    Element[] generic = _getSubElementArray(elemId_Field);
    FieldElem[] ret = new FieldElem[generic.length];
    // The returned array is new, so callers may reorder it freely; System.arraycopy throws
    // ArrayStoreException if a stored child under this id is not a FieldElem.
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }
  public int getCountField() {
    return getSubElementCount (elemId_Field);
  }
  public FieldElem getFieldAt(int idx) {
    return (FieldElem) _getSubElementAt (elemId_Field, idx);
  }

  public String getValue_Field() throws XMLException {
    FieldElem subElem = (FieldElem) _getSubElement (elemId_Field);
    // Gives null when no Field child exists instead of throwing.
    return subElem == null ? null : subElem.getValue();
  }
  public FieldElem getField() throws XMLException {
    return (FieldElem) _getSubElement (elemId_Field);
  }

  public static void setPageable_Field (boolean isPaged) {
    // Because pagedElementIds is static, this turns paging of Field children on or off for every
    // Body instance, not just this one.
    pagedElementIds = isPaged ? BaseElement.addInt(elemId_Field, pagedElementIds) : BaseElement.removeInt(elemId_Field, pagedElementIds);
  }

  public static final int elemId_FieldRef = 1;
  public static final int getElemId_FieldRef() {
    return 1;
  }
  public FieldRefElem addElem_FieldRef()  {
    return (FieldRefElem) _newSubElement(elemId_FieldRef);
  }
  public void addElem_FieldRef(FieldRefElem elem)  {
    addSubElement(elemId_FieldRef, elem);
  }
  public FieldRefElem[] getElems_FieldRef()  {
    Element[] generic = _getSubElementArray(elemId_FieldRef);
    FieldRefElem[] ret = new FieldRefElem[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }
  public int getCountFieldRef() {
    return getSubElementCount (elemId_FieldRef);
  }
  public FieldRefElem getFieldRefAt(int idx) {
    return (FieldRefElem) _getSubElementAt (elemId_FieldRef, idx);
  }

  public String getValue_FieldRef() throws XMLException {
    FieldRefElem subElem = (FieldRefElem) _getSubElement (elemId_FieldRef);
    return subElem == null ? null : subElem.getValue();
  }
  public FieldRefElem getFieldRef() throws XMLException {
    return (FieldRefElem) _getSubElement (elemId_FieldRef);
  }

  public static void setPageable_FieldRef (boolean isPaged) {
    pagedElementIds = isPaged ? BaseElement.addInt(elemId_FieldRef, pagedElementIds) : BaseElement.removeInt(elemId_FieldRef, pagedElementIds);
  }

  public static final int elemId_Record = 2;
  public static final int getElemId_Record() {
    return 2;
  }
  public RecordElem addElem_Record()  {
    return (RecordElem) _newSubElement(elemId_Record);
  }
  public void addElem_Record(RecordElem elem)  {
    addSubElement(elemId_Record, elem);
  }
  public RecordElem[] getElems_Record()  {
    Element[] generic = _getSubElementArray(elemId_Record);
    RecordElem[] ret = new RecordElem[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }
  public int getCountRecord() {
    return getSubElementCount (elemId_Record);
  }
  public RecordElem getRecordAt(int idx) {
    return (RecordElem) _getSubElementAt (elemId_Record, idx);
  }

  public String getValue_Record() throws XMLException {
    RecordElem subElem = (RecordElem) _getSubElement (elemId_Record);
    return subElem == null ? null : subElem.getValue();
  }
  public RecordElem getRecord() throws XMLException {
    return (RecordElem) _getSubElement (elemId_Record);
  }

  public static void setPageable_Record (boolean isPaged) {
    pagedElementIds = isPaged ? BaseElement.addInt(elemId_Record, pagedElementIds) : BaseElement.removeInt(elemId_Record, pagedElementIds);
  }

  public static final int elemId_MultiRecord = 3;
  public static final int getElemId_MultiRecord() {
    return 3;
  }
  public MultiRecordElem addElem_MultiRecord()  {
    return (MultiRecordElem) _newSubElement(elemId_MultiRecord);
  }
  public void addElem_MultiRecord(MultiRecordElem elem)  {
    addSubElement(elemId_MultiRecord, elem);
  }
  public MultiRecordElem[] getElems_MultiRecord()  {
    Element[] generic = _getSubElementArray(elemId_MultiRecord);
    MultiRecordElem[] ret = new MultiRecordElem[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }
  public int getCountMultiRecord() {
    return getSubElementCount (elemId_MultiRecord);
  }
  public MultiRecordElem getMultiRecordAt(int idx) {
    return (MultiRecordElem) _getSubElementAt (elemId_MultiRecord, idx);
  }

  public String getValue_MultiRecord() throws XMLException {
    MultiRecordElem subElem = (MultiRecordElem) _getSubElement (elemId_MultiRecord);
    return subElem == null ? null : subElem.getValue();
  }
  public MultiRecordElem getMultiRecord() throws XMLException {
    return (MultiRecordElem) _getSubElement (elemId_MultiRecord);
  }

  public static void setPageable_MultiRecord (boolean isPaged) {
    pagedElementIds = isPaged ? BaseElement.addInt(elemId_MultiRecord, pagedElementIds) : BaseElement.removeInt(elemId_MultiRecord, pagedElementIds);
  }

  /**
   * Positions in this array are the element ids: Field 0, FieldRef 1, Record 2, MultiRecord 3, so
   * the elemId constants, their getters and this order must change together.
   */
  private static final ElementDefinition[] elementDefs = {
    new EDIFACT_STRUCTURE_ElementDefinition("Field", 0, -1, EDIFACT_STRUCTURE_ElementType.Field),
    new EDIFACT_STRUCTURE_ElementDefinition("FieldRef", 0, -1, EDIFACT_STRUCTURE_ElementType.FieldRef),
    new EDIFACT_STRUCTURE_ElementDefinition("Record", 0, -1, EDIFACT_STRUCTURE_ElementType.Record),
    new EDIFACT_STRUCTURE_ElementDefinition("MultiRecord", 0, -1, EDIFACT_STRUCTURE_ElementType.MultiRecord),
  };
  /**
   * Maps child names to positions in elementDefs; for example Record maps to 2, the same value as
   * elemId_Record.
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
   * At most one of the two handler fields is non-null at a time; both are transient, so a
   * deserialized Body starts with no handler.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // Prefers the typed slot; given the rule above this returns whichever handler was last set, or
    // null.
    return edifact_structure_Handler != null ? edifact_structure_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // A handler implementing EDIFACT_STRUCTURE_Handler goes into the typed slot so the
    // Body-specific callbacks are used; any other handler, including null, goes into the generic
    // slot and clears the typed one.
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
    // The typed handler gets handle_Body_Attributes, otherwise the generic handler gets
    // handleElementAttributes; with no handler nothing happens.
    if (edifact_structure_Handler != null) edifact_structure_Handler.handle_Body_Attributes(this);
    else if (handler != null) handler.handleElementAttributes(this);
  }

  protected void _elementComplete() throws XMLException {
    if (edifact_structure_Handler != null) edifact_structure_Handler.handle_Body(this);
    else if (handler != null) handler.handleElement(this);
    // Clearing both slots after dispatch means a second completion of this element notifies nobody
    // and getElementHandler returns null from then on.
    edifact_structure_Handler = null;
    handler = null;
  }

  /**
   * Starts as null, so no child kind is paged until a setPageable_ method adds its id.
   */
  private static int[] pagedElementIds = null;
  protected int[] getPagedElementIds() {
    return pagedElementIds;
  }

}
