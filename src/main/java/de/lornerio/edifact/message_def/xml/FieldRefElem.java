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
 * Element for the FieldRef tag. It has eight attributes, id through internal, and two child types,
 * VerInfo and VerIdx. Each attribute is addressed by one position that is shared by its att_*
 * constant, its slot in the type array and its entry in attributeDefs. Those three lists must be
 * changed together.
 */
public class FieldRefElem extends Abstract_EDIFACT_STRUCTURE_Element implements EDIFACT_STRUCTURE_Element {
  private static final long serialVersionUID = 1L;

  /**
   * Name des Elements.
   */
  public static final String myName = "FieldRef";

/**
 * Zugriff auf Attribut 0 : id
 */
  public final static int att_id = 0;

  /**
   * @see #att_id
   */
  public final static String attName_id = "id";
  
/**
 * Zugriff auf Attribut 1 : targetId
 */
  public final static int att_targetId = 1;

  /**
   * @see #att_targetId
   */
  public final static String attName_targetId = "targetId";
  
/**
 * Zugriff auf Attribut 2 : grp
 */
  public final static int att_grp = 2;

  /**
   * @see #att_grp
   */
  public final static String attName_grp = "grp";
  
/**
 * Zugriff auf Attribut 3 : xmlName
 */
  public final static int att_xmlName = 3;

  /**
   * @see #att_xmlName
   */
  public final static String attName_xmlName = "xmlName";
  
/**
 * Zugriff auf Attribut 4 : dbColumn
 */
  public final static int att_dbColumn = 4;

  /**
   * @see #att_dbColumn
   */
  public final static String attName_dbColumn = "dbColumn";
  
/**
 * Zugriff auf Attribut 5 : isList
 */
  public final static int att_isList = 5;

  /**
   * @see #att_isList
   */
  public final static String attName_isList = "isList";
  
/**
 * Builds an element with no parent and no factory. Because there is no parent, no handler is
 * inherited.
 */
public FieldRefElem() {
  this(null);
}

/**
 * A parent that is not an EDIFACT_STRUCTURE_Element fails the cast with ClassCastException. A null
 * parent passes the cast unchanged.
 */
public FieldRefElem(Element parent) { 
  this((EDIFACT_STRUCTURE_Element)parent, (EDIFACT_STRUCTURE_ElementFactory)null);
}

public FieldRefElem(EDIFACT_STRUCTURE_Element parent, EDIFACT_STRUCTURE_ElementFactory elemFactory) { 
  // The type array is indexed like attributeDefs. Slots 5 (isList) and 7 (internal) are built from
  // the Y/N sets, and all other slots are text. A new attribute needs a slot here at the same
  // position. attributeDefs and the value sets are static, so class initialization has filled them
  // before any constructor runs.
  super(parent,FieldRefElem.myName, 1,null, attributeDefs, 
    new IDataType[] {       new DataTypeText()//0 id
       ,new DataTypeText()//1 targetId
       ,new DataTypeText()//2 grp
       ,new DataTypeText()//3 xmlName
       ,new DataTypeText()//4 dbColumn
       ,new DataTypeEnum(FieldRefElem.attLOV_isList,  "FieldRef", "isList")//5 isList
       ,new DataTypeText()//6 listMaster
      ,new DataTypeEnum(FieldRefElem.attLOV_internal,"FieldRef", "internal")//7 internal
}
   , elementDefs,
        EDIFACT_STRUCTURE_ElementType.FieldRef, elemFactory);
  // A child created under a parent takes the parent's handler at once, so its attribute and
  // completion events reach the same receiver. A parent that returns null leaves this element
  // without a handler.
  if (parent != null) {
    ElementHandler h = parent.getElementHandler();
    if (h != null) setElementHandler(h);
  }
}

/**
 * Gibt den Wert eines Attributes zurück.
 */
protected IDataType getAttributeValue(int attId) { 
  // Valid ids are the att_* constants, 0 to 7. An index outside attributeValues raises
  // ArrayIndexOutOfBoundsException.
  return attributeValues[attId];
}

/**
  * Abfrage: Zugriff auf Attribut Nummer 0.
  * @see #att_id
  */
public final static int getAttId_id() { return att_id; }

/**
  * Abfrage: Zugriff auf Attribut  0 : id.
  * @return  Wert des Attributes.
  * @see #att_id
  */
  public String getAtt_id() {
  return _getAttribute(att_id);
  }

/**
  * Setzen: Zugriff auf Attribut  0 : id.
  * @param value neuer Wert des Attributes.
  * @throws ElementFormatException wenn neuer Wert ungültig ist.
  * @see #att_id
  */
  public void setAtt_id(String value) throws ElementFormatException {
    _setAttribute(att_id, value);
  }

/**
  * Abfrage: Zugriff auf Attribut Nummer 1.
  * @see #att_targetId
  */
public final static int getAttId_targetId() { return att_targetId; }

/**
  * Abfrage: Zugriff auf Attribut  1 : targetId.
  * @return  Wert des Attributes.
  * @see #att_targetId
  */
  public String getAtt_targetId() {
  return _getAttribute(att_targetId);
  }

/**
  * Setzen: Zugriff auf Attribut  1 : targetId.
  * @param value neuer Wert des Attributes.
  * @throws ElementFormatException wenn neuer Wert ungültig ist.
  * @see #att_targetId
  */
  public void setAtt_targetId(String value) throws ElementFormatException {
    _setAttribute(att_targetId, value);
  }

/**
  * Abfrage: Zugriff auf Attribut Nummer 2.
  * @see #att_grp
  */
public final static int getAttId_grp() { return att_grp; }

/**
  * Abfrage: Zugriff auf Attribut  2 : grp.
  * @return  Wert des Attributes.
  * @see #att_grp
  */
  public String getAtt_grp() {
  return _getAttribute(att_grp);
  }

/**
  * Setzen: Zugriff auf Attribut  2 : grp.
  * @param value neuer Wert des Attributes.
  * @throws ElementFormatException wenn neuer Wert ungültig ist.
  * @see #att_grp
  */
  public void setAtt_grp(String value) throws ElementFormatException {
    _setAttribute(att_grp, value);
  }

/**
  * Abfrage: Zugriff auf Attribut Nummer 3.
  * @see #att_xmlName
  */
public final static int getAttId_xmlName() { return att_xmlName; }

/**
  * Abfrage: Zugriff auf Attribut  3 : xmlName.
  * @return  Wert des Attributes.
  * @see #att_xmlName
  */
  public String getAtt_xmlName() {
  return _getAttribute(att_xmlName);
  }

/**
  * Setzen: Zugriff auf Attribut  3 : xmlName.
  * @param value neuer Wert des Attributes.
  * @throws ElementFormatException wenn neuer Wert ungültig ist.
  * @see #att_xmlName
  */
  public void setAtt_xmlName(String value) throws ElementFormatException {
    _setAttribute(att_xmlName, value);
  }

/**
  * Abfrage: Zugriff auf Attribut Nummer 4.
  * @see #att_dbColumn
  */
public final static int getAttId_dbColumn() { return att_dbColumn; }

/**
  * Abfrage: Zugriff auf Attribut  4 : dbColumn.
  * @return  Wert des Attributes.
  * @see #att_dbColumn
  */
  public String getAtt_dbColumn() {
  return _getAttribute(att_dbColumn);
  }

/**
  * Setzen: Zugriff auf Attribut  4 : dbColumn.
  * @param value neuer Wert des Attributes.
  * @throws ElementFormatException wenn neuer Wert ungültig ist.
  * @see #att_dbColumn
  */
  public void setAtt_dbColumn(String value) throws ElementFormatException {
    _setAttribute(att_dbColumn, value);
  }

/**
  * Abfrage: Zugriff auf Attribut Nummer 5.
  * @see #att_isList
  */
public final static int getAttId_isList() { return att_isList; }

/**
  * Abfrage: Zugriff auf Attribut  5 : isList.
  * @return  Wert des Attributes.
  * @see #att_isList
  */
  public String getAtt_isList() {
  return _getAttribute(att_isList);
  }

/**
  * Setzen: Zugriff auf Attribut  5 : isList.
  * @param value neuer Wert des Attributes.
  * @throws ElementFormatException wenn neuer Wert ungültig ist.
  * @see #att_isList
  */
  public void setAtt_isList(String value) throws ElementFormatException {
    _setAttribute(att_isList, value);
  }

  /**
   * A TreeSet keeps the values sorted, so getLOV_isList() yields "N" before "Y". The static block
   * below fills the set once, before any constructor can read it.
   */
  private static final Set<String> attLOV_isList = new TreeSet<String>();
  static {
    FieldRefElem.attLOV_isList.add("Y");
    FieldRefElem.attLOV_isList.add("N");
  }

/**
  * Abfrage: Menge der erlaubten Werte für Attribut  5 : isList.
  * @return Iterator über die Werte.
  * @see #att_isList
  */
  public static Iterator<String> getLOV_isList() {
    return FieldRefElem.attLOV_isList.iterator();
  }

/**
  * Abfrage: Zugriff auf Attribut Nummer 6.
  * @see #att_listMaster
  */
public final static int getAttId_listMaster() { return att_listMaster; }

/**
  * Abfrage: Zugriff auf Attribut  6 : listMaster.
  * @return  Wert des Attributes.
  * @see #att_listMaster
  */
  public String getAtt_listMaster() {
  // att_listMaster is declared further down but is a compile-time constant, so it can be used
  // here. Its value 6 must stay the position of listMaster in attributeDefs and the type array.
  return _getAttribute(att_listMaster);
  }

/**
  * Setzen: Zugriff auf Attribut  6 : listMaster.
  * @param value neuer Wert des Attributes.
  * @throws ElementFormatException wenn neuer Wert ungültig ist.
  * @see #att_listMaster
  */
  public void setAtt_listMaster(String value) throws ElementFormatException {
    _setAttribute(att_listMaster, value);
  }

/**
 * Zugriff auf Attribut 6 : listMaster
 */
  public final static int att_listMaster = 6;
/**
 * @see #att_listMaster
 */
  public final static String attName_listMaster = "listMaster";
/**
  * Abfrage: Zugriff auf Attribut Nummer 7.
  * @see #att_internal
  */
public final static int getAttId_internal() { return att_internal; }

/**
  * Abfrage: Zugriff auf Attribut  7 : internal.
  * @return  Wert des Attributes.
  * @see #att_internal
  */
  public String getAtt_internal() {
  // att_internal (7) follows the same rule: it is the last position in attributeDefs and the type
  // array.
  return _getAttribute(att_internal);
  }

/**
  * Setzen: Zugriff auf Attribut  7 : internal.
  * @param value neuer Wert des Attributes.
  * @throws ElementFormatException wenn neuer Wert ungültig ist.
  * @see #att_internal
  */
  public void setAtt_internal(String value) throws ElementFormatException {
    _setAttribute(att_internal, value);
  }

/**
 * Zugriff auf Attribut 7 : internal
 */
  public final static int att_internal = 7;
/**
 * @see #att_internal
 */
  public final static String attName_internal = "internal";
  /**
   * This holds the same Y/N values as attLOV_isList but is a separate set, so the allowed values
   * of one attribute can change without affecting the other.
   */
  private static final Set<String> attLOV_internal = new TreeSet<String>();
  static {
    FieldRefElem.attLOV_internal.add("Y");
    FieldRefElem.attLOV_internal.add("N");
  }

/**
  * Abfrage: Menge der erlaubten Werte für Attribut  7 : internal.
  * @return Iterator über die Werte.
  * @see #att_internal
  */
  public static Iterator<String> getLOV_internal() {
    return FieldRefElem.attLOV_internal.iterator();
  }

  /**
   * Attribut-Definitionen des Elements.
   */
  private final static AttributeDefinition[] attributeDefs = {
    new AttributeDefinition("id", 1)
    ,new AttributeDefinition("targetId", 1)
    ,new AttributeDefinition("grp", 0)
    ,new AttributeDefinition("xmlName", 0)
    ,new AttributeDefinition("dbColumn", 0)
    ,new AttributeDefinition("isList", 0)
    ,new AttributeDefinition("listMaster", 0)
    ,new AttributeDefinition("internal", 0)
  };

  /**
   * Map mit Namen und zugeh. Index der Attribute für die
   * Abfrage der Attributs-Id anhand des Namens.
   */
  private final static Map<String,Integer> attributeIds = new TreeMap<String,Integer>();
  static {
    // This block must stay below the attributeDefs initializer. Static initializers run in source
    // order, so placed earlier it would read a null array. Each name maps to its array position,
    // for example "isList" to 5.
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
    // TreeMap.get throws NullPointerException for a null name. Names not defined here are passed
    // to the base class, which may throw InvalidAttributeException.
    attId = attributeIds.get(attribName);
    if (attId != null)
      return attId.intValue();
    else
      return super.getAttributeID(attribName);
  }

/**
 * Index des Kindelementtyps VerInfo.
 */
  public final static int elemId_VerInfo = 0;

/**
 * Index des Kindelementtyps VerIdx.
 */
  public final static int elemId_VerIdx = 1;

/**
 * Zugriff auf Elementtyp VerInfo (VerInfoElem).
 * @see VerInfoElem
 */
  public final static int getElemId_VerInfo() { return 0; }

  /**
   * Methode zum Hinzufügen eines Kindelements als Nachfolger.
   * @return Das neue Kindelement.
   */
  public VerInfoElem addElem_VerInfo() {
    // Index 0 must equal the position of VerInfo in elementDefs. The cast raises
    // ClassCastException if the factory supplies another class for that position.
    return (VerInfoElem)_newSubElement(0);
  }

  /**
   * Methode zum Hinzufügen eines Kindelements der Klasse VerInfoElem.
   * @param elem Das neue Kindelement als Nachfolger.
   */
  public void addElem_VerInfo(VerInfoElem elem) {
    addSubElement(0, elem);
  }

  /**
   * Gibt ein Array von Kindelementen des Typs VerInfoElem zurück (leeres Array wenn keine vorhanden).
   * Achtung: Es werden die selben Elemente zurückgegeben wie durch getElemsAt(getElemId_VerInfo()).
   * Änderungen an den Attributen oder eigenen Kindelementen schlagen sich daher in den zurückgegebenen
   * in den auf der nächsthöheren Ebene nieder.
   * Änderungen am Array, zB. durch Aufruf von deleteElemsAt(), aktualisieren das Array nicht.
   * Das Hinzufüen von Kindelementen durch Aufruf von newElemAt() oder addElemAt() veranlaßt die
   * Rückgabe von mehr als einem Kindelement.
   * Für derartige Änderungen sollte getElemsAt(getElemId_VerInfo()) 
   * benutzt werden. Danach sollte die Methode resetElemsAt(getElemId_VerInfo()) aufgerufen werden!
   * @see #getElemsAt(int)
   * @see #resetElemsAt(int)
   * @return Ein Array der Kindelemente.
   */
  public VerInfoElem[] getElems_VerInfo() {
    Element[] generic = _getSubElementArray(0);
    VerInfoElem[] ret = new VerInfoElem[generic.length];
    // System.arraycopy checks each element against VerInfoElem at run time, and a child of another
    // class raises ArrayStoreException. ret is a new array, so replacing its slots does not change
    // the child list, although the elements themselves are shared.
    System.arraycopy(generic,0,ret,0,ret.length);
    return ret;
  }

  public int getCountVerInfo() {
    return getSubElementCount(0);
  }

  public VerInfoElem getVerInfoAt(int index) {
    return (VerInfoElem)_getSubElementAt(0, index);
  }

  public String getValue_VerInfo()
    throws XMLException {
    VerInfoElem subElem = (VerInfoElem)_getSubElement(0);
    // Returns null when _getSubElement returns no child.
    return subElem == null ? null : subElem.getValue();
  }

  public VerInfoElem getVerInfo()
    throws XMLException {
    return (VerInfoElem)_getSubElement(0);
  }

  /**
   * Bestimmt, ob auf Kindelemente dieses Typs paging möglich ist.
   * @param pageable Setzt das Flag auf den angegebenen Wert.
   */
  public static void setPageable_VerInfo(boolean pageable) {
    // pagedElementIds is static, so this switches paging of VerInfo children for every
    // FieldRefElem, including ones that already exist.
    pagedElementIds = pageable ?
    BaseElement.addInt(0, pagedElementIds) :
    BaseElement.removeInt(0, pagedElementIds);
  }
/**
 * Zugriff auf Elementtyp VerIdx (VerIdxElem).
 * @see VerIdxElem
 */
  public final static int getElemId_VerIdx() { return 1; }

  /**
   * Methode zum Hinzufügen eines Kindelements als Nachfolger.
   * @return Das neue Kindelement.
   */
  public VerIdxElem addElem_VerIdx() {
    // Index 1 must equal the position of VerIdx in elementDefs. A child of another class fails the
    // cast.
    return (VerIdxElem)_newSubElement(1);
  }

  /**
   * Methode zum Hinzufügen eines Kindelements der Klasse VerIdxElem.
   * @param elem Das neue Kindelement als Nachfolger.
   */
  public void addElem_VerIdx(VerIdxElem elem) {
    addSubElement(1, elem);
  }

  /**
   * Gibt ein Array von Kindelementen des Typs VerIdxElem zurück (leeres Array wenn keine vorhanden).
   * Achtung: Es werden die selben Elemente zurückgegeben wie durch getElemsAt(getElemId_VerIdx()).
   * Änderungen an den Attributen oder eigenen Kindelementen schlagen sich daher in den zurückgegebenen
   * in den auf der nächsthöheren Ebene nieder.
   * Änderungen am Array, zB. durch Aufruf von deleteElemsAt(), aktualisieren das Array nicht.
   * Das Hinzufüen von Kindelementen durch Aufruf von newElemAt() oder addElemAt() veranlaßt die
   * Rückgabe von mehr als einem Kindelement.
   * Für derartige Änderungen sollte getElemsAt(getElemId_VerIdx()) 
   * benutzt werden. Danach sollte die Methode resetElemsAt(getElemId_VerIdx()) aufgerufen werden!
   * @see #getElemsAt(int)
   * @see #resetElemsAt(int)
   * @return Ein Array der Kindelemente.
   */
  public VerIdxElem[] getElems_VerIdx() {
    Element[] generic = _getSubElementArray(1);
    VerIdxElem[] ret = new VerIdxElem[generic.length];
    System.arraycopy(generic,0,ret,0,ret.length);
    return ret;
  }

  public int getCountVerIdx() {
    return getSubElementCount(1);
  }

  public VerIdxElem getVerIdxAt(int index) {
    return (VerIdxElem)_getSubElementAt(1, index);
  }

  public String getValue_VerIdx()
    throws XMLException {
    VerIdxElem subElem = (VerIdxElem)_getSubElement(1);
    return subElem == null ? null : subElem.getValue();
  }

  public VerIdxElem getVerIdx()
    throws XMLException {
    return (VerIdxElem)_getSubElement(1);
  }

  /**
   * Bestimmt, ob auf Kindelemente dieses Typs paging möglich ist.
   * @param pageable Setzt das Flag auf den angegebenen Wert.
   */
  public static void setPageable_VerIdx(boolean pageable) {
    // Class-wide like setPageable_VerInfo: this adds or removes 1 in the shared list.
    pagedElementIds = pageable ?
    BaseElement.addInt(1, pagedElementIds) :
    BaseElement.removeInt(1, pagedElementIds);
  }

  /**
   * Kindelement als abstrakte Typdefinition.
   */
  private final static ElementDefinition[] elementDefs = {
   new EDIFACT_STRUCTURE_ElementDefinition("VerInfo", 0, -1,EDIFACT_STRUCTURE_ElementType.VerInfo)   ,
   new EDIFACT_STRUCTURE_ElementDefinition("VerIdx", 0, -1,EDIFACT_STRUCTURE_ElementType.VerIdx)   
  };

  /**
   * Map mit Namen und zugeh. Indizes der Kindelemente für die
   * Abfrage der Kindelement-Id anhand des Typnamens.
   */
  private final static Map<String,Integer> subElementIds = new TreeMap<String,Integer>();
  static {
    // This must follow elementDefs for the same reason as the attribute map. It yields "VerInfo"
    // to 0 and "VerIdx" to 1.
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
    // A null name throws NullPointerException here. Unknown names go to the base class, which may
    // throw InvalidElementException.
    elementId = subElementIds.get(elementName);
    if (elementId != null)
      return elementId.intValue();
    else
      return super.getElementTypeID(elementName);
  }
  /**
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
    // setElementHandler keeps at most one of the two fields set, so this returns whichever one is
    // set, or null.
    return edifact_structure_Handler != null ? edifact_structure_Handler : handler;
  }

  /**
   * Setzt einen neuen Handler für das Element.
   * @param handler der für das Element zuständige ElementHandler
   */
  public void setElementHandler(ElementHandler handler) {
    // A specialized handler goes to its own field so that the FieldRef-specific callbacks are
    // used. The other field is cleared so only one receiver is called. A null argument fails
    // instanceof and clears both fields.
    if (handler instanceof EDIFACT_STRUCTURE_Handler) {
      edifact_structure_Handler = (EDIFACT_STRUCTURE_Handler)handler;
      this.handler = null;
    } else {
      edifact_structure_Handler = null;
      this.handler = handler;
    }
  }
  /**
   * A specialized handler receives handle_FieldRef_Attributes, otherwise a generic handler
   * receives handleElementAttributes. With neither set, the event is dropped.
   */
  protected void _attributesComplete()
    throws XMLException {
    if (edifact_structure_Handler != null)
      edifact_structure_Handler.handle_FieldRef_Attributes(this);
    else if (handler != null)
      handler.handleElementAttributes(this);
  }

  protected void _elementComplete()
    throws XMLException {
    if (edifact_structure_Handler != null)
      edifact_structure_Handler.handle_FieldRef(this);
    else if (handler != null)
      handler.handleElement(this);
    // Both fields are cleared after the completion event, so completion is reported once. Later
    // calls do nothing, and children created afterwards inherit no handler.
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
    // Returns the shared static array itself. It stays null until a setPageable_* method has run.
    return pagedElementIds;
  }
}
