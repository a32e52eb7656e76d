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

/**
 * Element for the FieldReq tag. It has four attributes (name, req, description, versions) and five
 * child types at positions 0 to 4: Field_Condition, Comp_Condition, ConditionRef, Note and FLV.
 * Each position links the att_* or elemId_* constant, the getElemId_* literal, the type array,
 * attributeDefs and elementDefs, so all of them must move together.
 */
public class FieldReqElem extends Abstract_EDIFACT_STRUCTURE_Element implements EDIFACT_STRUCTURE_Element,
        I_ConditionContainer {
  private static final long serialVersionUID = 1L;

  /**
   * Name des Elements.
   */
  public static final String myName = "FieldReq";

/**
 * Zugriff auf Attribut 0 : name
 */
  public final static int att_name = 0;

  /**
   * @see #att_name
   */
  public final static String attName_name = "name";
  
/**
 * Zugriff auf Attribut 1 : req
 */
  public final static int att_req = 1;

  /**
   * @see #att_req
   */
  public final static String attName_req = "req";
  
/**
 * Builds an element with no parent and no factory, so no handler is inherited.
 */
public FieldReqElem() {
  this(null);
}

public FieldReqElem(Element parent) { 
  // A parent of another Element class raises ClassCastException. A null parent passes the cast.
  this((EDIFACT_STRUCTURE_Element)parent, (EDIFACT_STRUCTURE_ElementFactory)null);
}

public FieldReqElem(EDIFACT_STRUCTURE_Element parent, EDIFACT_STRUCTURE_ElementFactory elemFactory) { 
  // There are four type slots, one per entry in attributeDefs. Only slot 1 (req) is built from a
  // value set, and the rest are text. Adding an attribute without adding a slot here puts the two
  // arrays out of step.
  super(parent,FieldReqElem.myName, 1,null, attributeDefs, 
    new IDataType[] {       new DataTypeText()//0 name
       ,new DataTypeEnum(FieldReqElem.attLOV_req,    "FieldReq", "req")//1 req
       ,new DataTypeText()//2 description
       ,new DataTypeText()//3 versions
}
   , elementDefs,
        EDIFACT_STRUCTURE_ElementType.FieldReq, elemFactory);
  // Inherits the parent's current handler. A parent that has already completed, or has no handler,
  // passes on none.
  if (parent != null) {
    ElementHandler h = parent.getElementHandler();
    if (h != null) setElementHandler(h);
  }
}

/**
 * Gibt den Wert eines Attributes zurück.
 */
protected IDataType getAttributeValue(int attId) { 
  // Valid ids are 0 to 3 (att_name to att_versions). Any other index outside attributeValues
  // raises ArrayIndexOutOfBoundsException.
  return attributeValues[attId];
}

/**
  * Abfrage: Zugriff auf Attribut Nummer 0.
  * @see #att_name
  */
public final static int getAttId_name() { return att_name; }

/**
  * Abfrage: Zugriff auf Attribut  0 : name.
  * @return  Wert des Attributes.
  * @see #att_name
  */
  public String getAtt_name() {
  return _getAttribute(att_name);
  }

/**
  * Setzen: Zugriff auf Attribut  0 : name.
  * @param value neuer Wert des Attributes.
  * @throws ElementFormatException wenn neuer Wert ungültig ist.
  * @see #att_name
  */
  public void setAtt_name(String value) throws ElementFormatException {
    _setAttribute(att_name, value);
  }

/**
  * Abfrage: Zugriff auf Attribut Nummer 1.
  * @see #att_req
  */
public final static int getAttId_req() { return att_req; }

/**
  * Abfrage: Zugriff auf Attribut  1 : req.
  * @return  Wert des Attributes.
  * @see #att_req
  */
  public String getAtt_req() {
  return _getAttribute(att_req);
  }

/**
  * Setzen: Zugriff auf Attribut  1 : req.
  * @param value neuer Wert des Attributes.
  * @throws ElementFormatException wenn neuer Wert ungültig ist.
  * @see #att_req
  */
  public void setAtt_req(String value) throws ElementFormatException {
    _setAttribute(att_req, value);
  }

  /**
   * The TreeSet iterates in string order, so getLOV_req() yields "-", "Ber", "Daten", "Kann",
   * "Muss", "Soll", "Vera", "Vert". "-" sorts first because its character code is below every
   * letter.
   */
  private static final Set<String> attLOV_req = new TreeSet<String>();
  static {
    FieldReqElem.attLOV_req.add("Muss");
    FieldReqElem.attLOV_req.add("Kann");
    FieldReqElem.attLOV_req.add("Soll");
    FieldReqElem.attLOV_req.add("Ber");
    FieldReqElem.attLOV_req.add("Vera");
    FieldReqElem.attLOV_req.add("Vert");
    FieldReqElem.attLOV_req.add("Daten");
    FieldReqElem.attLOV_req.add("-");
  }

/**
  * Abfrage: Menge der erlaubten Werte für Attribut  1 : req.
  * @return Iterator über die Werte.
  * @see #att_req
  */
  public static Iterator<String> getLOV_req() {
    return FieldReqElem.attLOV_req.iterator();
  }

/**
  * Abfrage: Zugriff auf Attribut Nummer 2.
  * @see #att_description
  */
public static final int getAttId_description() { return att_description; }

/**
  * Abfrage: Zugriff auf Attribut  2 : description.
  * @return  Wert des Attributes.
  * @see #att_description
  */
  public String getAtt_description() {
  // att_description is declared below but is a compile-time constant. Its value 2 must stay the
  // position of description in attributeDefs and the type array.
  return _getAttribute(att_description);
  }

/**
  * Setzen: Zugriff auf Attribut  2 : description.
  * @param value neuer Wert des Attributes.
  * @throws ElementFormatException wenn neuer Wert ungültig ist.
  * @see #att_description
  */
  public void setAtt_description(String value) throws ElementFormatException {
    _setAttribute(att_description, value);
  }

/**
 * Zugriff auf Attribut 2 : description
 */
  public final static int att_description = 2;
/**
 * @see #att_description
 */
  public final static String attName_description = "description";
/**
  * Abfrage: Zugriff auf Attribut Nummer 3.
  * @see #att_versions
  */
public final static int getAttId_versions() { return att_versions; }

/**
  * Abfrage: Zugriff auf Attribut  3 : versions.
  * @return  Wert des Attributes.
  * @see #att_versions
  */
  public String getAtt_versions() {
  // att_versions (3) is the last position in attributeDefs and the type array.
  return _getAttribute(att_versions);
  }

/**
  * Setzen: Zugriff auf Attribut  3 : versions.
  * @param value neuer Wert des Attributes.
  * @throws ElementFormatException wenn neuer Wert ungültig ist.
  * @see #att_versions
  */
  public void setAtt_versions(String value) throws ElementFormatException {
    _setAttribute(att_versions, value);
  }

/**
 * Zugriff auf Attribut 3 : versions
 */
  public final static int att_versions = 3;
/**
 * @see #att_versions
 */
  public final static String attName_versions = "versions";
  /**
   * Attribut-Definitionen des Elements.
   */
  private final static AttributeDefinition[] attributeDefs = {
    new AttributeDefinition("name", 1)
    ,new AttributeDefinition("req", 1)
    ,new AttributeDefinition("description", 0)
    ,new AttributeDefinition("versions", 0)
  };

  /**
   * Map mit Namen und zugeh. Index der Attribute für die
   * Abfrage der Attributs-Id anhand des Namens.
   */
  private final static Map<String,Integer> attributeIds = new TreeMap<String,Integer>();
  static {
    // This must stay below attributeDefs, because static initializers run in source order and
    // would otherwise see a null array. It yields "name" to 0, "req" to 1, "description" to 2 and
    // "versions" to 3.
    for (int i = 0; i < attributeDefs.length; ++i) {
      attributeIds.put(attributeDefs[i].name, i);
    }
  }

  /**
   * Gibt die Attribut-Id anhand des Namens zurück.
   * @param attribName Name eines Attributes.
   * @return Attribut-Id (Index).
   * @throws InvalidAttributeException wenn der Name kein Attribut bezeichnet.
   */
  public int getAttributeID(String attribName)
    throws InvalidAttributeException {
    Integer attId;
    // A null name throws NullPointerException from TreeMap. Names not listed here fall through to
    // the base class, which may throw InvalidAttributeException.
    attId = attributeIds.get(attribName);
    if (attId != null)
      return attId.intValue();
    else
      return super.getAttributeID(attribName);
  }

/**
 * Index des Kindelementtyps Field_Condition.
 */
  public final static int elemId_Field_Condition = 0;

/**
 * Index des Kindelementtyps Comp_Condition.
 */
  public final static int elemId_Comp_Condition = 1;

/**
 * Index des Kindelementtyps ConditionRef.
 */
  public final static int elemId_ConditionRef = 2;

/**
 * Index des Kindelementtyps Note.
 */
  public final static int elemId_Note = 3;

/**
 * Index des Kindelementtyps FLV.
 */
  public final static int elemId_FLV = 4;

/**
 * Zugriff auf Elementtyp Field_Condition (Field_Condition).
 * @see Field_Condition
 */
  public final static int getElemId_Field_Condition() { return 0; }

  /**
   * Methode zum Hinzufügen eines Kindelements als Nachfolger.
   * @return Das neue Kindelement.
   */
  public Field_Condition addElem_Field_Condition() {
    // Position 0 in elementDefs. The cast raises ClassCastException if the factory builds another
    // class there.
    return (Field_Condition)_newSubElement(0);
  }

  /**
   * Methode zum Hinzufügen eines Kindelements der Klasse Field_Condition.
   * @param elem Das neue Kindelement als Nachfolger.
   */
  public void addElem_Field_Condition(Field_Condition elem) {
    addSubElement(0, elem);
  }

  /**
   * Gibt ein Array von Kindelementen des Typs Field_Condition zurück (leeres Array wenn keine vorhanden).
   * Achtung: Es werden die selben Elemente zurückgegeben wie durch getElemsAt(getElemId_Field_Condition()).
   * Änderungen an den Attributen oder eigenen Kindelementen schlagen sich daher in den zurückgegebenen
   * in den auf der nächsthöheren Ebene nieder.
   * Änderungen am Array, zB. durch Aufruf von deleteElemsAt(), aktualisieren das Array nicht.
   * Das Hinzufüen von Kindelementen durch Aufruf von newElemAt() oder addElemAt() veranlaßt die
   * Rückgabe von mehr als einem Kindelement.
   * Für derartige Änderungen sollte getElemsAt(getElemId_Field_Condition()) 
   * benutzt werden. Danach sollte die Methode resetElemsAt(getElemId_Field_Condition()) aufgerufen werden!
   * @see #getElemsAt(int)
   * @see #resetElemsAt(int)
   * @return Ein Array der Kindelemente.
   */
  public Field_Condition[] getElems_Field_Condition() {
    Element[] generic = _getSubElementArray(0);
    Field_Condition[] ret = new Field_Condition[generic.length];
    // arraycopy checks each child against Field_Condition at run time and raises
    // ArrayStoreException for any other class. The returned array is new, but its elements are the
    // live children.
    System.arraycopy(generic,0,ret,0,ret.length);
    return ret;
  }

  public int getCountField_Condition() {
    return getSubElementCount(0);
  }

  public Field_Condition getField_ConditionAt(int index) {
    return (Field_Condition)_getSubElementAt(0, index);
  }

  public String getValue_Field_Condition()
    throws XMLException {
    Field_Condition subElem = (Field_Condition)_getSubElement(0);
    // Returns null when _getSubElement returns no child of this type.
    return subElem == null ? null : subElem.getValue();
  }

  public Field_Condition getField_Condition()
    throws XMLException {
    return (Field_Condition)_getSubElement(0);
  }

  /**
   * Bestimmt, ob auf Kindelemente dieses Typs paging möglich ist.
   * @param pageable Setzt das Flag auf den angegebenen Wert.
   */
  public static void setPageable_Field_Condition(boolean pageable) {
    // The paged list is static, so this changes paging of Field_Condition children for all
    // FieldReqElem instances.
    pagedElementIds = pageable ?
    BaseElement.addInt(0, pagedElementIds) :
    BaseElement.removeInt(0, pagedElementIds);
  }
/**
 * Zugriff auf Elementtyp Comp_Condition (CompConditionElem).
 * @see CompConditionElem
 */
  public final static int getElemId_Comp_Condition() { return 1; }

  /**
   * Methode zum Hinzufügen eines Kindelements als Nachfolger.
   * @return Das neue Kindelement.
   */
  public CompConditionElem addElem_Comp_Condition() {
    // Position 1 holds Comp_Condition, whose class is CompConditionElem. The names differ, and
    // elementDefs uses "Comp_Condition".
    return (CompConditionElem)_newSubElement(1);
  }

  /**
   * Methode zum Hinzufügen eines Kindelements der Klasse CompConditionElem.
   * @param elem Das neue Kindelement als Nachfolger.
   */
  public void addElem_Comp_Condition(CompConditionElem elem) {
    addSubElement(1, elem);
  }

  /**
   * Gibt ein Array von Kindelementen des Typs CompConditionElem zurück (leeres Array wenn keine vorhanden).
   * Achtung: Es werden die selben Elemente zurückgegeben wie durch getElemsAt(getElemId_Comp_Condition()).
   * Änderungen an den Attributen oder eigenen Kindelementen schlagen sich daher in den zurückgegebenen
   * in den auf der nächsthöheren Ebene nieder.
   * Änderungen am Array, zB. durch Aufruf von deleteElemsAt(), aktualisieren das Array nicht.
   * Das Hinzufüen von Kindelementen durch Aufruf von newElemAt() oder addElemAt() veranlaßt die
   * Rückgabe von mehr als einem Kindelement.
   * Für derartige Änderungen sollte getElemsAt(getElemId_Comp_Condition()) 
   * benutzt werden. Danach sollte die Methode resetElemsAt(getElemId_Comp_Condition()) aufgerufen werden!
   * @see #getElemsAt(int)
   * @see #resetElemsAt(int)
   * @return Ein Array der Kindelemente.
   */
  public CompConditionElem[] getElems_Comp_Condition() {
    Element[] generic = _getSubElementArray(1);
    CompConditionElem[] ret = new CompConditionElem[generic.length];
    // A child that is not a CompConditionElem raises ArrayStoreException here.
    System.arraycopy(generic,0,ret,0,ret.length);
    return ret;
  }

  public int getCountComp_Condition() {
    return getSubElementCount(1);
  }

  public CompConditionElem getComp_ConditionAt(int index) {
    return (CompConditionElem)_getSubElementAt(1, index);
  }

  public String getValue_Comp_Condition()
    throws XMLException {
    CompConditionElem subElem = (CompConditionElem)_getSubElement(1);
    return subElem == null ? null : subElem.getValue();
  }

  public CompConditionElem getComp_Condition()
    throws XMLException {
    return (CompConditionElem)_getSubElement(1);
  }

  /**
   * Bestimmt, ob auf Kindelemente dieses Typs paging möglich ist.
   * @param pageable Setzt das Flag auf den angegebenen Wert.
   */
  public static void setPageable_Comp_Condition(boolean pageable) {
    // Class-wide switch for position 1.
    pagedElementIds = pageable ?
    BaseElement.addInt(1, pagedElementIds) :
    BaseElement.removeInt(1, pagedElementIds);
  }
/**
 * Zugriff auf Elementtyp ConditionRef (ConditionRefElem).
 * @see ConditionRefElem
 */
  public final static int getElemId_ConditionRef() { return 2; }

  /**
   * Methode zum Hinzufügen eines Kindelements als Nachfolger.
   * @return Das neue Kindelement.
   */
  public ConditionRefElem addElem_ConditionRef() {
    // Position 2 in elementDefs. A child of another class fails the cast.
    return (ConditionRefElem)_newSubElement(2);
  }

  /**
   * Methode zum Hinzufügen eines Kindelements der Klasse ConditionRefElem.
   * @param elem Das neue Kindelement als Nachfolger.
   */
  public void addElem_ConditionRef(ConditionRefElem elem) {
    addSubElement(2, elem);
  }

  /**
   * Gibt ein Array von Kindelementen des Typs ConditionRefElem zurück (leeres Array wenn keine vorhanden).
   * Achtung: Es werden die selben Elemente zurückgegeben wie durch getElemsAt(getElemId_ConditionRef()).
   * Änderungen an den Attributen oder eigenen Kindelementen schlagen sich daher in den zurückgegebenen
   * in den auf der nächsthöheren Ebene nieder.
   * Änderungen am Array, zB. durch Aufruf von deleteElemsAt(), aktualisieren das Array nicht.
   * Das Hinzufüen von Kindelementen durch Aufruf von newElemAt() oder addElemAt() veranlaßt die
   * Rückgabe von mehr als einem Kindelement.
   * Für derartige Änderungen sollte getElemsAt(getElemId_ConditionRef()) 
   * benutzt werden. Danach sollte die Methode resetElemsAt(getElemId_ConditionRef()) aufgerufen werden!
   * @see #getElemsAt(int)
   * @see #resetElemsAt(int)
   * @return Ein Array der Kindelemente.
   */
  public ConditionRefElem[] getElems_ConditionRef() {
    Element[] generic = _getSubElementArray(2);
    ConditionRefElem[] ret = new ConditionRefElem[generic.length];
    System.arraycopy(generic,0,ret,0,ret.length);
    return ret;
  }

  public int getCountConditionRef() {
    return getSubElementCount(2);
  }

  public ConditionRefElem getConditionRefAt(int index) {
    return (ConditionRefElem)_getSubElementAt(2, index);
  }

  public String getValue_ConditionRef()
    throws XMLException {
    ConditionRefElem subElem = (ConditionRefElem)_getSubElement(2);
    return subElem == null ? null : subElem.getValue();
  }

  public ConditionRefElem getConditionRef()
    throws XMLException {
    return (ConditionRefElem)_getSubElement(2);
  }

  /**
   * Bestimmt, ob auf Kindelemente dieses Typs paging möglich ist.
   * @param pageable Setzt das Flag auf den angegebenen Wert.
   */
  public static void setPageable_ConditionRef(boolean pageable) {
    // Class-wide switch for position 2.
    pagedElementIds = pageable ?
    BaseElement.addInt(2, pagedElementIds) :
    BaseElement.removeInt(2, pagedElementIds);
  }
/**
 * Zugriff auf Elementtyp Note (NoteElem).
 * @see NoteElem
 */
  public final static int getElemId_Note() { return 3; }

  /**
   * Methode zum Hinzufügen eines Kindelements als Nachfolger.
   * @return Das neue Kindelement.
   */
  public NoteElem addElem_Note() {
    // Position 3 in elementDefs. A child of another class fails the cast.
    return (NoteElem)_newSubElement(3);
  }

  /**
   * Methode zum Hinzufügen eines Kindelements der Klasse NoteElem.
   * @param elem Das neue Kindelement als Nachfolger.
   */
  public void addElem_Note(NoteElem elem) {
    addSubElement(3, elem);
  }

  /**
   * Gibt ein Array von Kindelementen des Typs NoteElem zurück (leeres Array wenn keine vorhanden).
   * Achtung: Es werden die selben Elemente zurückgegeben wie durch getElemsAt(getElemId_Note()).
   * Änderungen an den Attributen oder eigenen Kindelementen schlagen sich daher in den zurückgegebenen
   * in den auf der nächsthöheren Ebene nieder.
   * Änderungen am Array, zB. durch Aufruf von deleteElemsAt(), aktualisieren das Array nicht.
   * Das Hinzufüen von Kindelementen durch Aufruf von newElemAt() oder addElemAt() veranlaßt die
   * Rückgabe von mehr als einem Kindelement.
   * Für derartige Änderungen sollte getElemsAt(getElemId_Note()) 
   * benutzt werden. Danach sollte die Methode resetElemsAt(getElemId_Note()) aufgerufen werden!
   * @see #getElemsAt(int)
   * @see #resetElemsAt(int)
   * @return Ein Array der Kindelemente.
   */
  public NoteElem[] getElems_Note() {
    Element[] generic = _getSubElementArray(3);
    NoteElem[] ret = new NoteElem[generic.length];
    System.arraycopy(generic,0,ret,0,ret.length);
    return ret;
  }

  public int getCountNote() {
    return getSubElementCount(3);
  }

  public NoteElem getNoteAt(int index) {
    return (NoteElem)_getSubElementAt(3, index);
  }

  public String getValue_Note()
    throws XMLException {
    NoteElem subElem = (NoteElem)_getSubElement(3);
    return subElem == null ? null : subElem.getValue();
  }

  public NoteElem getNote()
    throws XMLException {
    return (NoteElem)_getSubElement(3);
  }

  /**
   * Bestimmt, ob auf Kindelemente dieses Typs paging möglich ist.
   * @param pageable Setzt das Flag auf den angegebenen Wert.
   */
  public static void setPageable_Note(boolean pageable) {
    // Class-wide switch for position 3.
    pagedElementIds = pageable ?
    BaseElement.addInt(3, pagedElementIds) :
    BaseElement.removeInt(3, pagedElementIds);
  }
/**
 * Zugriff auf Elementtyp FLV (FlvElem).
 * @see FlvElem
 */
  public final static int getElemId_FLV() { return 4; }

  /**
   * Methode zum Hinzufügen eines Kindelements als Nachfolger.
   * @return Das neue Kindelement.
   */
  public FlvElem addElem_FLV() {
    // Position 4 holds "FLV", whose class is FlvElem.
    return (FlvElem)_newSubElement(4);
  }

  /**
   * Methode zum Hinzufügen eines Kindelements der Klasse FlvElem.
   * @param elem Das neue Kindelement als Nachfolger.
   */
  public void addElem_FLV(FlvElem elem) {
    addSubElement(4, elem);
  }

  /**
   * Gibt ein Array von Kindelementen des Typs FlvElem zurück (leeres Array wenn keine vorhanden).
   * Achtung: Es werden die selben Elemente zurückgegeben wie durch getElemsAt(getElemId_FLV()).
   * Änderungen an den Attributen oder eigenen Kindelementen schlagen sich daher in den zurückgegebenen
   * in den auf der nächsthöheren Ebene nieder.
   * Änderungen am Array, zB. durch Aufruf von deleteElemsAt(), aktualisieren das Array nicht.
   * Das Hinzufüen von Kindelementen durch Aufruf von newElemAt() oder addElemAt() veranlaßt die
   * Rückgabe von mehr als einem Kindelement.
   * Für derartige Änderungen sollte getElemsAt(getElemId_FLV()) 
   * benutzt werden. Danach sollte die Methode resetElemsAt(getElemId_FLV()) aufgerufen werden!
   * @see #getElemsAt(int)
   * @see #resetElemsAt(int)
   * @return Ein Array der Kindelemente.
   */
  public FlvElem[] getElems_FLV() {
    Element[] generic = _getSubElementArray(4);
    FlvElem[] ret = new FlvElem[generic.length];
    // A child that is not a FlvElem raises ArrayStoreException here.
    System.arraycopy(generic,0,ret,0,ret.length);
    return ret;
  }

  public int getCountFLV() {
    return getSubElementCount(4);
  }

  public FlvElem getFLVAt(int index) {
    return (FlvElem)_getSubElementAt(4, index);
  }

  public String getValue_FLV()
    throws XMLException {
    FlvElem subElem = (FlvElem)_getSubElement(4);
    return subElem == null ? null : subElem.getValue();
  }

  public FlvElem getFLV()
    throws XMLException {
    return (FlvElem)_getSubElement(4);
  }

  /**
   * Bestimmt, ob auf Kindelemente dieses Typs paging möglich ist.
   * @param pageable Setzt das Flag auf den angegebenen Wert.
   */
  public static void setPageable_FLV(boolean pageable) {
    // Class-wide switch for position 4, the last child type.
    pagedElementIds = pageable ?
    BaseElement.addInt(4, pagedElementIds) :
    BaseElement.removeInt(4, pagedElementIds);
  }

  /**
   * Kindelement als abstrakte Typdefinition.
   */
  private final static ElementDefinition[] elementDefs = {
   new EDIFACT_STRUCTURE_ElementDefinition("Field_Condition", 0, -1,EDIFACT_STRUCTURE_ElementType.Field_Condition)   ,
   new EDIFACT_STRUCTURE_ElementDefinition("Comp_Condition", 0, -1,EDIFACT_STRUCTURE_ElementType.Comp_Condition)   ,
   new EDIFACT_STRUCTURE_ElementDefinition("ConditionRef", 0, -1,EDIFACT_STRUCTURE_ElementType.ConditionRef)   ,
   new EDIFACT_STRUCTURE_ElementDefinition("Note", 0, -1,EDIFACT_STRUCTURE_ElementType.Note)   ,
   new EDIFACT_STRUCTURE_ElementDefinition("FLV", 0, -1,EDIFACT_STRUCTURE_ElementType.FLV)   
  };

  /**
   * Map mit Namen und zugeh. Indizes der Kindelemente für die
   * Abfrage der Kindelement-Id anhand des Typnamens.
   */
  private final static Map<String,Integer> subElementIds = new TreeMap<String,Integer>();
  static {
    // This must follow elementDefs in the source. Type names map to positions 0 to 4, with "FLV"
    // last.
    for (int i = 0; i < elementDefs.length; ++i) {
      subElementIds.put(elementDefs[i].name, i);
    }
  }

  /**
   * Gibt die Kindelement-Id anhand des Typnamens zurück.
   * @param elementName Name eines Kindelements.
   * @return Kindelement-Id (Index).
   * @throws InvalidElementException wenn der Name kein Kindelement bezeichnet.
   */
  public int getElementTypeID(String elementName)
    throws InvalidElementException {
    Integer elementId;
    // A null name throws NullPointerException. Unknown names go to the base class, which may throw
    // InvalidElementException.
    elementId = subElementIds.get(elementName);
    if (elementId != null)
      return elementId.intValue();
    else
      return super.getElementTypeID(elementName);
  }  /**
   * Empfänger der Ereignisse dieses Elements.
   */
  private transient EDIFACT_STRUCTURE_Handler edifact_structure_Handler = null;

  /**
   * Empfänger der Ereignisse dieses Elements, falls keine spezialisierte Variante.
   */
  private transient ElementHandler handler = null;

/**
   * Ermittelt den Handler des Elements.
   * @return ElementHandler.
   */
  public ElementHandler getElementHandler() {
    // At most one field is set, so this returns the specialized handler, the generic one, or null.
    return edifact_structure_Handler != null ? edifact_structure_Handler : handler;
  }

  /**
   * Setzt einen neuen Handler für das Element.
   * @param handler der für das Element zuständige ElementHandler
   */
  public void setElementHandler(ElementHandler handler) {
    // Keeps exactly one receiver, so the FieldReq-specific and generic callbacks never both fire.
    // A null argument clears both fields.
    if (handler instanceof EDIFACT_STRUCTURE_Handler) {
      edifact_structure_Handler = (EDIFACT_STRUCTURE_Handler)handler;
      this.handler = null;
    } else {
      edifact_structure_Handler = null;
      this.handler = handler;
    }
  }
  protected void _attributesComplete()
    throws XMLException {
    // handle_FieldReq_Attributes is called when a specialized handler is set, otherwise
    // handleElementAttributes. With neither, nothing happens.
    if (edifact_structure_Handler != null)
      edifact_structure_Handler.handle_FieldReq_Attributes(this);
    else if (handler != null)
      handler.handleElementAttributes(this);
  }

  protected void _elementComplete()
    throws XMLException {
    if (edifact_structure_Handler != null)
      edifact_structure_Handler.handle_FieldReq(this);
    else if (handler != null)
      handler.handleElement(this);
    // Clearing both fields after dispatch makes completion fire once. Afterwards getElementHandler
    // returns null, so children created later inherit nothing.
    edifact_structure_Handler = null;
    handler = null;
  }

  /**
   * Liste der über paging ladbaren Elemente.
   */
  private static int [] pagedElementIds = null;

  /**
   * Liefert die Liste der über paging ladbaren Elemente.
   * @return Array von über paging ladbaren Elementen.
   */
  protected int[] getPagedElementIds() {
    // Returns the shared static array, not a copy. It stays null until a setPageable_* method has
    // run.
    return pagedElementIds;
  }
}
