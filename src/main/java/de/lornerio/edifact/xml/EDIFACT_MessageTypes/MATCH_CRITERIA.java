package de.lornerio.edifact.xml.EDIFACT_MessageTypes;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.IDataType;

/**
 * Represents the XML element MATCH_CRITERIA with the sub elements BGM_C002_1001, BGM_C002_3055,
 * UNB_0026, UNH_S009_0051, UNH_S009_0052, UNH_S009_0054, UNH_S009_0057, UNH_S009_0065.
 */
public class MATCH_CRITERIA extends Abstract_EDIFACT_MESSAGETYPES_Element implements EDIFACT_MESSAGETYPES_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "MATCH_CRITERIA";

  private static final AttributeDefinition[] attDefs = {
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_BGM_C002_1001 = 0;
  public static final int elemId_BGM_C002_3055 = 1;
  public static final int elemId_UNB_0026 = 2;
  public static final int elemId_UNH_S009_0051 = 3;
  public static final int elemId_UNH_S009_0052 = 4;
  public static final int elemId_UNH_S009_0054 = 5;
  public static final int elemId_UNH_S009_0057 = 6;
  public static final int elemId_UNH_S009_0065 = 7;

  private static final ElementDefinition[] elemDefs = {
    new EDIFACT_MESSAGETYPES_ElementDefinition("BGM_C002_1001", 0, -1, EDIFACT_MESSAGETYPES_ElementType.BGM_C002_1001),
    new EDIFACT_MESSAGETYPES_ElementDefinition("BGM_C002_3055", 0, -1, EDIFACT_MESSAGETYPES_ElementType.BGM_C002_3055),
    new EDIFACT_MESSAGETYPES_ElementDefinition("UNB_0026", 0, -1, EDIFACT_MESSAGETYPES_ElementType.UNB_0026),
    new EDIFACT_MESSAGETYPES_ElementDefinition("UNH_S009_0051", 0, -1, EDIFACT_MESSAGETYPES_ElementType.UNH_S009_0051),
    new EDIFACT_MESSAGETYPES_ElementDefinition("UNH_S009_0052", 0, -1, EDIFACT_MESSAGETYPES_ElementType.UNH_S009_0052),
    new EDIFACT_MESSAGETYPES_ElementDefinition("UNH_S009_0054", 0, -1, EDIFACT_MESSAGETYPES_ElementType.UNH_S009_0054),
    new EDIFACT_MESSAGETYPES_ElementDefinition("UNH_S009_0057", 0, -1, EDIFACT_MESSAGETYPES_ElementType.UNH_S009_0057),
    new EDIFACT_MESSAGETYPES_ElementDefinition("UNH_S009_0065", 0, -1, EDIFACT_MESSAGETYPES_ElementType.UNH_S009_0065),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public MATCH_CRITERIA() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an EDIFACT_MESSAGETYPES_Element or null.
   */
  public MATCH_CRITERIA(Element parent) {
    this((EDIFACT_MESSAGETYPES_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public MATCH_CRITERIA(EDIFACT_MESSAGETYPES_Element parent, EDIFACT_MESSAGETYPES_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
        },
        elemDefs,
        EDIFACT_MESSAGETYPES_ElementType.MATCH_CRITERIA, elemFactory);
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

  //--- Sub Elements ---

  public static final int getElemId_BGM_C002_1001() {
    return elemId_BGM_C002_1001;
  }

  /**
   * Adds a new child element of type BGM_C002_1001 and returns it.
   */
  public BGM_C002_1001 addElem_BGM_C002_1001() {
    return (BGM_C002_1001)_newSubElement(elemId_BGM_C002_1001);
  }

  public void addElem_BGM_C002_1001(BGM_C002_1001 elem) {
    addSubElement(elemId_BGM_C002_1001, elem);
  }

  /**
   * Returns all BGM_C002_1001 sub elements; an empty array if there is none.
   */
  public BGM_C002_1001[] getElems_BGM_C002_1001() {
    Element[] generic = _getSubElementArray(elemId_BGM_C002_1001);
    BGM_C002_1001[] ret = new BGM_C002_1001[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountBGM_C002_1001() {
    return getSubElementCount(elemId_BGM_C002_1001);
  }

  public BGM_C002_1001 getBGM_C002_1001At(int index) {
    return (BGM_C002_1001)_getSubElementAt(elemId_BGM_C002_1001, index);
  }

  /**
   * Returns the value of the unique BGM_C002_1001 sub element, or null if it does not exist.
   */
  public String getValue_BGM_C002_1001() throws XMLException {
    BGM_C002_1001 subElem = (BGM_C002_1001)_getSubElement(elemId_BGM_C002_1001);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique BGM_C002_1001 sub element, or null if it does not exist.
   */
  public BGM_C002_1001 getBGM_C002_1001() throws XMLException {
    return (BGM_C002_1001)_getSubElement(elemId_BGM_C002_1001);
  }

  /**
   * Marks the sub element BGM_C002_1001 as pageable or not pageable (for all MATCH_CRITERIA elements).
   */
  public static void setPageable_BGM_C002_1001(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_BGM_C002_1001, pagedElementIds)
        : BaseElement.removeInt(elemId_BGM_C002_1001, pagedElementIds);
  }

  public static final int getElemId_BGM_C002_3055() {
    return elemId_BGM_C002_3055;
  }

  /**
   * Adds a new child element of type BGM_C002_3055 and returns it.
   */
  public BGM_C002_3055 addElem_BGM_C002_3055() {
    return (BGM_C002_3055)_newSubElement(elemId_BGM_C002_3055);
  }

  public void addElem_BGM_C002_3055(BGM_C002_3055 elem) {
    addSubElement(elemId_BGM_C002_3055, elem);
  }

  /**
   * Returns all BGM_C002_3055 sub elements; an empty array if there is none.
   */
  public BGM_C002_3055[] getElems_BGM_C002_3055() {
    Element[] generic = _getSubElementArray(elemId_BGM_C002_3055);
    BGM_C002_3055[] ret = new BGM_C002_3055[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountBGM_C002_3055() {
    return getSubElementCount(elemId_BGM_C002_3055);
  }

  public BGM_C002_3055 getBGM_C002_3055At(int index) {
    return (BGM_C002_3055)_getSubElementAt(elemId_BGM_C002_3055, index);
  }

  /**
   * Returns the value of the unique BGM_C002_3055 sub element, or null if it does not exist.
   */
  public String getValue_BGM_C002_3055() throws XMLException {
    BGM_C002_3055 subElem = (BGM_C002_3055)_getSubElement(elemId_BGM_C002_3055);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique BGM_C002_3055 sub element, or null if it does not exist.
   */
  public BGM_C002_3055 getBGM_C002_3055() throws XMLException {
    return (BGM_C002_3055)_getSubElement(elemId_BGM_C002_3055);
  }

  /**
   * Marks the sub element BGM_C002_3055 as pageable or not pageable (for all MATCH_CRITERIA elements).
   */
  public static void setPageable_BGM_C002_3055(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_BGM_C002_3055, pagedElementIds)
        : BaseElement.removeInt(elemId_BGM_C002_3055, pagedElementIds);
  }

  public static final int getElemId_UNB_0026() {
    return elemId_UNB_0026;
  }

  /**
   * Adds a new child element of type UNB_0026 and returns it.
   */
  public UNB_0026 addElem_UNB_0026() {
    return (UNB_0026)_newSubElement(elemId_UNB_0026);
  }

  public void addElem_UNB_0026(UNB_0026 elem) {
    addSubElement(elemId_UNB_0026, elem);
  }

  /**
   * Returns all UNB_0026 sub elements; an empty array if there is none.
   */
  public UNB_0026[] getElems_UNB_0026() {
    Element[] generic = _getSubElementArray(elemId_UNB_0026);
    UNB_0026[] ret = new UNB_0026[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUNB_0026() {
    return getSubElementCount(elemId_UNB_0026);
  }

  public UNB_0026 getUNB_0026At(int index) {
    return (UNB_0026)_getSubElementAt(elemId_UNB_0026, index);
  }

  /**
   * Returns the value of the unique UNB_0026 sub element, or null if it does not exist.
   */
  public String getValue_UNB_0026() throws XMLException {
    UNB_0026 subElem = (UNB_0026)_getSubElement(elemId_UNB_0026);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UNB_0026 sub element, or null if it does not exist.
   */
  public UNB_0026 getUNB_0026() throws XMLException {
    return (UNB_0026)_getSubElement(elemId_UNB_0026);
  }

  /**
   * Marks the sub element UNB_0026 as pageable or not pageable (for all MATCH_CRITERIA elements).
   */
  public static void setPageable_UNB_0026(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_UNB_0026, pagedElementIds)
        : BaseElement.removeInt(elemId_UNB_0026, pagedElementIds);
  }

  public static final int getElemId_UNH_S009_0051() {
    return elemId_UNH_S009_0051;
  }

  /**
   * Adds a new child element of type UNH_S009_0051 and returns it.
   */
  public UNH_S009_0051 addElem_UNH_S009_0051() {
    return (UNH_S009_0051)_newSubElement(elemId_UNH_S009_0051);
  }

  public void addElem_UNH_S009_0051(UNH_S009_0051 elem) {
    addSubElement(elemId_UNH_S009_0051, elem);
  }

  /**
   * Returns all UNH_S009_0051 sub elements; an empty array if there is none.
   */
  public UNH_S009_0051[] getElems_UNH_S009_0051() {
    Element[] generic = _getSubElementArray(elemId_UNH_S009_0051);
    UNH_S009_0051[] ret = new UNH_S009_0051[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUNH_S009_0051() {
    return getSubElementCount(elemId_UNH_S009_0051);
  }

  public UNH_S009_0051 getUNH_S009_0051At(int index) {
    return (UNH_S009_0051)_getSubElementAt(elemId_UNH_S009_0051, index);
  }

  /**
   * Returns the value of the unique UNH_S009_0051 sub element, or null if it does not exist.
   */
  public String getValue_UNH_S009_0051() throws XMLException {
    UNH_S009_0051 subElem = (UNH_S009_0051)_getSubElement(elemId_UNH_S009_0051);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UNH_S009_0051 sub element, or null if it does not exist.
   */
  public UNH_S009_0051 getUNH_S009_0051() throws XMLException {
    return (UNH_S009_0051)_getSubElement(elemId_UNH_S009_0051);
  }

  /**
   * Marks the sub element UNH_S009_0051 as pageable or not pageable (for all MATCH_CRITERIA elements).
   */
  public static void setPageable_UNH_S009_0051(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_UNH_S009_0051, pagedElementIds)
        : BaseElement.removeInt(elemId_UNH_S009_0051, pagedElementIds);
  }

  public static final int getElemId_UNH_S009_0052() {
    return elemId_UNH_S009_0052;
  }

  /**
   * Adds a new child element of type UNH_S009_0052 and returns it.
   */
  public UNH_S009_0052 addElem_UNH_S009_0052() {
    return (UNH_S009_0052)_newSubElement(elemId_UNH_S009_0052);
  }

  public void addElem_UNH_S009_0052(UNH_S009_0052 elem) {
    addSubElement(elemId_UNH_S009_0052, elem);
  }

  /**
   * Returns all UNH_S009_0052 sub elements; an empty array if there is none.
   */
  public UNH_S009_0052[] getElems_UNH_S009_0052() {
    Element[] generic = _getSubElementArray(elemId_UNH_S009_0052);
    UNH_S009_0052[] ret = new UNH_S009_0052[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUNH_S009_0052() {
    return getSubElementCount(elemId_UNH_S009_0052);
  }

  public UNH_S009_0052 getUNH_S009_0052At(int index) {
    return (UNH_S009_0052)_getSubElementAt(elemId_UNH_S009_0052, index);
  }

  /**
   * Returns the value of the unique UNH_S009_0052 sub element, or null if it does not exist.
   */
  public String getValue_UNH_S009_0052() throws XMLException {
    UNH_S009_0052 subElem = (UNH_S009_0052)_getSubElement(elemId_UNH_S009_0052);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UNH_S009_0052 sub element, or null if it does not exist.
   */
  public UNH_S009_0052 getUNH_S009_0052() throws XMLException {
    return (UNH_S009_0052)_getSubElement(elemId_UNH_S009_0052);
  }

  /**
   * Marks the sub element UNH_S009_0052 as pageable or not pageable (for all MATCH_CRITERIA elements).
   */
  public static void setPageable_UNH_S009_0052(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_UNH_S009_0052, pagedElementIds)
        : BaseElement.removeInt(elemId_UNH_S009_0052, pagedElementIds);
  }

  public static final int getElemId_UNH_S009_0054() {
    return elemId_UNH_S009_0054;
  }

  /**
   * Adds a new child element of type UNH_S009_0054 and returns it.
   */
  public UNH_S009_0054 addElem_UNH_S009_0054() {
    return (UNH_S009_0054)_newSubElement(elemId_UNH_S009_0054);
  }

  public void addElem_UNH_S009_0054(UNH_S009_0054 elem) {
    addSubElement(elemId_UNH_S009_0054, elem);
  }

  /**
   * Returns all UNH_S009_0054 sub elements; an empty array if there is none.
   */
  public UNH_S009_0054[] getElems_UNH_S009_0054() {
    Element[] generic = _getSubElementArray(elemId_UNH_S009_0054);
    UNH_S009_0054[] ret = new UNH_S009_0054[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUNH_S009_0054() {
    return getSubElementCount(elemId_UNH_S009_0054);
  }

  public UNH_S009_0054 getUNH_S009_0054At(int index) {
    return (UNH_S009_0054)_getSubElementAt(elemId_UNH_S009_0054, index);
  }

  /**
   * Returns the value of the unique UNH_S009_0054 sub element, or null if it does not exist.
   */
  public String getValue_UNH_S009_0054() throws XMLException {
    UNH_S009_0054 subElem = (UNH_S009_0054)_getSubElement(elemId_UNH_S009_0054);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UNH_S009_0054 sub element, or null if it does not exist.
   */
  public UNH_S009_0054 getUNH_S009_0054() throws XMLException {
    return (UNH_S009_0054)_getSubElement(elemId_UNH_S009_0054);
  }

  /**
   * Marks the sub element UNH_S009_0054 as pageable or not pageable (for all MATCH_CRITERIA elements).
   */
  public static void setPageable_UNH_S009_0054(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_UNH_S009_0054, pagedElementIds)
        : BaseElement.removeInt(elemId_UNH_S009_0054, pagedElementIds);
  }

  public static final int getElemId_UNH_S009_0057() {
    return elemId_UNH_S009_0057;
  }

  /**
   * Adds a new child element of type UNH_S009_0057 and returns it.
   */
  public UNH_S009_0057 addElem_UNH_S009_0057() {
    return (UNH_S009_0057)_newSubElement(elemId_UNH_S009_0057);
  }

  public void addElem_UNH_S009_0057(UNH_S009_0057 elem) {
    addSubElement(elemId_UNH_S009_0057, elem);
  }

  /**
   * Returns all UNH_S009_0057 sub elements; an empty array if there is none.
   */
  public UNH_S009_0057[] getElems_UNH_S009_0057() {
    Element[] generic = _getSubElementArray(elemId_UNH_S009_0057);
    UNH_S009_0057[] ret = new UNH_S009_0057[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUNH_S009_0057() {
    return getSubElementCount(elemId_UNH_S009_0057);
  }

  public UNH_S009_0057 getUNH_S009_0057At(int index) {
    return (UNH_S009_0057)_getSubElementAt(elemId_UNH_S009_0057, index);
  }

  /**
   * Returns the value of the unique UNH_S009_0057 sub element, or null if it does not exist.
   */
  public String getValue_UNH_S009_0057() throws XMLException {
    UNH_S009_0057 subElem = (UNH_S009_0057)_getSubElement(elemId_UNH_S009_0057);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UNH_S009_0057 sub element, or null if it does not exist.
   */
  public UNH_S009_0057 getUNH_S009_0057() throws XMLException {
    return (UNH_S009_0057)_getSubElement(elemId_UNH_S009_0057);
  }

  /**
   * Marks the sub element UNH_S009_0057 as pageable or not pageable (for all MATCH_CRITERIA elements).
   */
  public static void setPageable_UNH_S009_0057(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_UNH_S009_0057, pagedElementIds)
        : BaseElement.removeInt(elemId_UNH_S009_0057, pagedElementIds);
  }

  public static final int getElemId_UNH_S009_0065() {
    return elemId_UNH_S009_0065;
  }

  /**
   * Adds a new child element of type UNH_S009_0065 and returns it.
   */
  public UNH_S009_0065 addElem_UNH_S009_0065() {
    return (UNH_S009_0065)_newSubElement(elemId_UNH_S009_0065);
  }

  public void addElem_UNH_S009_0065(UNH_S009_0065 elem) {
    addSubElement(elemId_UNH_S009_0065, elem);
  }

  /**
   * Returns all UNH_S009_0065 sub elements; an empty array if there is none.
   */
  public UNH_S009_0065[] getElems_UNH_S009_0065() {
    Element[] generic = _getSubElementArray(elemId_UNH_S009_0065);
    UNH_S009_0065[] ret = new UNH_S009_0065[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUNH_S009_0065() {
    return getSubElementCount(elemId_UNH_S009_0065);
  }

  public UNH_S009_0065 getUNH_S009_0065At(int index) {
    return (UNH_S009_0065)_getSubElementAt(elemId_UNH_S009_0065, index);
  }

  /**
   * Returns the value of the unique UNH_S009_0065 sub element, or null if it does not exist.
   */
  public String getValue_UNH_S009_0065() throws XMLException {
    UNH_S009_0065 subElem = (UNH_S009_0065)_getSubElement(elemId_UNH_S009_0065);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UNH_S009_0065 sub element, or null if it does not exist.
   */
  public UNH_S009_0065 getUNH_S009_0065() throws XMLException {
    return (UNH_S009_0065)_getSubElement(elemId_UNH_S009_0065);
  }

  /**
   * Marks the sub element UNH_S009_0065 as pageable or not pageable (for all MATCH_CRITERIA elements).
   */
  public static void setPageable_UNH_S009_0065(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_UNH_S009_0065, pagedElementIds)
        : BaseElement.removeInt(elemId_UNH_S009_0065, pagedElementIds);
  }

  //--- Event targets ---

  private transient EDIFACT_MESSAGETYPES_Handler edifact_messagetypes_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    return (edifact_messagetypes_Handler != null) ? edifact_messagetypes_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    if(handler instanceof EDIFACT_MESSAGETYPES_Handler) {
      edifact_messagetypes_Handler = (EDIFACT_MESSAGETYPES_Handler)handler;
      this.handler = null;
    } else {
      edifact_messagetypes_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    if(edifact_messagetypes_Handler != null) {
      edifact_messagetypes_Handler.handle_MATCH_CRITERIA_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(edifact_messagetypes_Handler != null) {
      edifact_messagetypes_Handler.handle_MATCH_CRITERIA(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    edifact_messagetypes_Handler = null;
    handler = null;
  }

  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
