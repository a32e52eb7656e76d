/*
 * Creates the structure elements, either by XML element name or by EDIFACT_STRUCTURE_ElementType.
 * Lookup by name goes through a map built from the enum and instantiates the type's class
 * reflectively with its no-argument constructor, which for ConditionRefElem and CsvVersionElem
 * passes a null parent and a null factory. Lookup by type goes through createElement, which
 * dispatches to one create method per type. Each create method passes the parent and this factory
 * to the element's constructor; ConditionRefElem and CsvVersionElem also copy the parent's handler
 * there when it is non-null.
 */
package de.lornerio.edifact.message_def.xml;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFactory;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XMLRuntimeException;

public class EDIFACT_STRUCTURE_ElementFactory implements ElementFactory {

  /**
   * Keyed by each type's name field, which is the XML element name; filled once in the constructor
   * and only read afterwards.
   */
  private final java.util.Map<String, EDIFACT_STRUCTURE_ElementType> typeMap =
      new java.util.TreeMap<String, EDIFACT_STRUCTURE_ElementType>();

  public EDIFACT_STRUCTURE_ElementFactory() {
    for (EDIFACT_STRUCTURE_ElementType t : EDIFACT_STRUCTURE_ElementType.values()) {
      typeMap.put(t.name, t);
    }
  }

  /**
   * publicId and systemId are not used; only name selects the type. Example: "ConditionRef" finds
   * the ConditionRef constant and yields a new ConditionRefElem(), while an unmatched name throws
   * XMLException. A null name makes the TreeMap lookup throw NullPointerException.
   */
  public Element newElementInstance(String publicId, String systemId
      , String name) throws XMLException {
    EDIFACT_STRUCTURE_ElementType t = typeMap.get(name);
    if (t != null) {
      try {
        // Reflective creation needs an accessible no-argument constructor on the class.
        return (Element) t.elemClass.newInstance();
      } catch (Exception e) {
        // Any reflective failure becomes an XMLException whose message carries the exception's
        // toString text.
        throw new XMLException("Could not create element class instance: "+e.toString());
      }
    } else {
      throw new XMLException("Unknown element: "+name);
    }
  }

  /**
   * Each create method below builds one element class with this factory as its factory argument.
   * Because they are public and createElement calls them virtually, a subclass can override one to
   * substitute a different element for that type.
   */
  public EdifactStructureElem createEDIFACT_Structure(EDIFACT_STRUCTURE_Element parent) {
    return new EdifactStructureElem(parent, this);
  }

  public EdifactRulesElem createEDIFACT_Rules(EDIFACT_STRUCTURE_Element parent) {
    return new EdifactRulesElem(parent, this);
  }

  public VersionElem createVersion(EDIFACT_STRUCTURE_Element parent) {
    return new VersionElem(parent, this);
  }

  public CsvVersionElem createCsvVersion(EDIFACT_STRUCTURE_Element parent) {
    return new CsvVersionElem(parent, this);
  }

  public HeaderElem createHeader(EDIFACT_STRUCTURE_Element parent) {
    return new HeaderElem(parent, this);
  }

  public BodyElem createBody(EDIFACT_STRUCTURE_Element parent) {
    return new BodyElem(parent, this);
  }

  public FieldElem createField(EDIFACT_STRUCTURE_Element parent) {
    return new FieldElem(parent, this);
  }

  public FieldRefElem createFieldRef(EDIFACT_STRUCTURE_Element parent) {
    return new FieldRefElem(parent, this);
  }

  public LOV createLOV(EDIFACT_STRUCTURE_Element parent) {
    return new LOV(parent, this);
  }

  public LOV_DEF createLOV_DEF(EDIFACT_STRUCTURE_Element parent) {
    return new LOV_DEF(parent, this);
  }

  public RecordElem createRecord(EDIFACT_STRUCTURE_Element parent) {
    return new RecordElem(parent, this);
  }

  public MultiRecordElem createMultiRecord(EDIFACT_STRUCTURE_Element parent) {
    return new MultiRecordElem(parent, this);
  }

  public VerInfoElem createVerInfo(EDIFACT_STRUCTURE_Element parent) {
    return new VerInfoElem(parent, this);
  }

  public VerIdxElem createVerIdx(EDIFACT_STRUCTURE_Element parent) {
    return new VerIdxElem(parent, this);
  }

  public LvElem createLV(EDIFACT_STRUCTURE_Element parent) {
    return new LvElem(parent, this);
  }

  public RuleElem createRule(EDIFACT_STRUCTURE_Element parent) {
    return new RuleElem(parent, this);
  }

  public NamedConditionElem createNamed_Condition(EDIFACT_STRUCTURE_Element parent) {
    return new NamedConditionElem(parent, this);
  }

  public NamedCompConditionElem createNamed_Comp_Condition(EDIFACT_STRUCTURE_Element parent) {
    return new NamedCompConditionElem(parent, this);
  }

  public Field_Condition createField_Condition(EDIFACT_STRUCTURE_Element parent) {
    return new Field_Condition(parent, this);
  }

  public CompConditionElem createComp_Condition(EDIFACT_STRUCTURE_Element parent) {
    return new CompConditionElem(parent, this);
  }

  public ConditionRefElem createConditionRef(EDIFACT_STRUCTURE_Element parent) {
    return new ConditionRefElem(parent, this);
  }

  public FieldReqElem createFieldReq(EDIFACT_STRUCTURE_Element parent) {
    return new FieldReqElem(parent, this);
  }

  public FlvElem createFLV(EDIFACT_STRUCTURE_Element parent) {
    return new FlvElem(parent, this);
  }

  public NoteElem createNote(EDIFACT_STRUCTURE_Element parent) {
    return new NoteElem(parent, this);
  }

  /**
   * Maps each of the 24 enum constants to its create method. For example, ConditionRef goes to
   * createConditionRef(parent), which returns new ConditionRefElem(parent, this).
   */
  public Element createElement(EDIFACT_STRUCTURE_ElementType elemType, EDIFACT_STRUCTURE_Element parent) {

    // A null elemType throws NullPointerException at the switch itself.
    switch (elemType) {
    case EDIFACT_Structure:
      return createEDIFACT_Structure(parent);
    case EDIFACT_Rules:
      return createEDIFACT_Rules(parent);
    case Version:
      return createVersion(parent);
    case CsvVersion:
      return createCsvVersion(parent);
    case Header:
      return createHeader(parent);
    case Body:
      return createBody(parent);
    case Field:
      return createField(parent);
    case FieldRef:
      return createFieldRef(parent);
    case LOV:
      return createLOV(parent);
    case LOV_DEF:
      return createLOV_DEF(parent);
    case Record:
      return createRecord(parent);
    case MultiRecord:
      return createMultiRecord(parent);
    case VerInfo:
      return createVerInfo(parent);
    case VerIdx:
      return createVerIdx(parent);
    case LV:
      return createLV(parent);
    case Rule:
      return createRule(parent);
    case Named_Condition:
      return createNamed_Condition(parent);
    case Named_Comp_Condition:
      return createNamed_Comp_Condition(parent);
    case Field_Condition:
      return createField_Condition(parent);
    case Comp_Condition:
      return createComp_Condition(parent);
    case ConditionRef:
      return createConditionRef(parent);
    case FieldReq:
      return createFieldReq(parent);
    case FLV:
      return createFLV(parent);
    case Note:
      return createNote(parent);

    // Reached only by a constant that has no case above.
    default:
      throw new XMLRuntimeException("Unknown element type: "+elemType);
    }

  }

}
