/*
 * Lists every element kind of the structure XML, pairing its XML element name with the class that
 * implements it. The factory maps names to constants through the name field and instantiates
 * elemClass reflectively. It also builds elements by constant in createElement, whose switch needs
 * a case for each constant listed here.
 */
package de.lornerio.edifact.message_def.xml;

public enum EDIFACT_STRUCTURE_ElementType {

  Body("Body", BodyElem.class)
  , Comp_Condition("Comp_Condition", CompConditionElem.class)
  , ConditionRef("ConditionRef", ConditionRefElem.class)
  , CsvVersion("CsvVersion", CsvVersionElem.class)
  , EDIFACT_Rules("EDIFACT_Rules", EdifactRulesElem.class)
  , EDIFACT_Structure("EDIFACT_Structure", EdifactStructureElem.class)
  , FLV("FLV", FlvElem.class)
  , Field("Field", FieldElem.class)
  , FieldRef("FieldRef", FieldRefElem.class)
  , FieldReq("FieldReq", FieldReqElem.class)
  , Field_Condition("Field_Condition", Field_Condition.class)
  , Header("Header", HeaderElem.class)
  , LOV("LOV", LOV.class)
  , LOV_DEF("LOV_DEF", LOV_DEF.class)
  , LV("LV", LvElem.class)
  , MultiRecord("MultiRecord", MultiRecordElem.class)
  , Named_Comp_Condition("Named_Comp_Condition", NamedCompConditionElem.class)
  , Named_Condition("Named_Condition", NamedConditionElem.class)
  , Note("Note", NoteElem.class)
  , Record("Record", RecordElem.class)
  , Rule("Rule", RuleElem.class)
  , VerIdx("VerIdx", VerIdxElem.class)
  , VerInfo("VerInfo", VerInfoElem.class)
  , Version("Version", VersionElem.class)
  ;

  /**
   * For every constant this text equals the constant's identifier, so it matches name(); the
   * factory's name lookup keys on this field.
   */
  public final String name;
  public final Class<?> elemClass;

  EDIFACT_STRUCTURE_ElementType(String elemName, Class<?> elemClass) {
    this.name = elemName;
    this.elemClass = elemClass;
  }

}
