/*
 * Callback interface with two methods per element type, which the matching element calls as it is
 * read. As ConditionRefElem and CsvVersionElem show, an element calls its _Attributes method from
 * _attributesComplete and its plain method from _elementComplete. It does so only when the handler
 * it holds is an EDIFACT_STRUCTURE_Handler; any other ElementHandler gets the generic
 * handleElementAttributes and handleElement calls instead. After the completion call returns, the
 * element clears both handler references, so later completion calls reach no handler.
 */
package de.lornerio.edifact.message_def.xml;

import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;

public interface EDIFACT_STRUCTURE_Handler extends ElementHandler {

	void setDefaultHandler(EDIFACT_STRUCTURE_Handler defaultHandler);

  /**
   * Attribute callback, reached from the element's _attributesComplete with the element itself, so
   * its attribute getters can be read here.
   */
  void handle_EDIFACT_Structure_Attributes(EdifactStructureElem elem) throws XMLException;

  /**
   * Completion callback, reached from _elementComplete. If it throws XMLException, the element
   * keeps its handler references because the clearing steps after the call are skipped.
   */
  void handle_EDIFACT_Structure(EdifactStructureElem elem) throws XMLException;

  void handle_EDIFACT_Rules_Attributes(EdifactRulesElem elem) throws XMLException;

  void handle_EDIFACT_Rules(EdifactRulesElem elem) throws XMLException;

  void handle_Version_Attributes(VersionElem elem) throws XMLException;

  void handle_Version(VersionElem elem) throws XMLException;

  /**
   * CsvVersionElem carries the attributes id, name, resId and file, all typed as text.
   */
  void handle_CsvVersion_Attributes(CsvVersionElem elem) throws XMLException;

  void handle_CsvVersion(CsvVersionElem elem) throws XMLException;

  void handle_Header_Attributes(HeaderElem elem) throws XMLException;

  void handle_Header(HeaderElem elem) throws XMLException;

  void handle_Body_Attributes(BodyElem elem) throws XMLException;

  void handle_Body(BodyElem elem) throws XMLException;

  void handle_Field_Attributes(FieldElem elem) throws XMLException;

  void handle_Field(FieldElem elem) throws XMLException;

  void handle_FieldRef_Attributes(FieldRefElem elem) throws XMLException;

  void handle_FieldRef(FieldRefElem elem) throws XMLException;

  void handle_LOV_Attributes(LOV elem) throws XMLException;

  void handle_LOV(LOV elem) throws XMLException;

  void handle_LOV_DEF_Attributes(LOV_DEF elem) throws XMLException;

  void handle_LOV_DEF(LOV_DEF elem) throws XMLException;

  void handle_Record_Attributes(RecordElem elem) throws XMLException;

  void handle_Record(RecordElem elem) throws XMLException;

  void handle_MultiRecord_Attributes(MultiRecordElem elem) throws XMLException;

  void handle_MultiRecord(MultiRecordElem elem) throws XMLException;

  void handle_VerInfo_Attributes(VerInfoElem elem) throws XMLException;

  void handle_VerInfo(VerInfoElem elem) throws XMLException;

  void handle_VerIdx_Attributes(VerIdxElem elem) throws XMLException;

  void handle_VerIdx(VerIdxElem elem) throws XMLException;

  void handle_LV_Attributes(LvElem elem) throws XMLException;

  void handle_LV(LvElem elem) throws XMLException;

  void handle_Rule_Attributes(RuleElem elem) throws XMLException;

  void handle_Rule(RuleElem elem) throws XMLException;

  void handle_Named_Condition_Attributes(NamedConditionElem elem) throws XMLException;

  void handle_Named_Condition(NamedConditionElem elem) throws XMLException;

  void handle_Named_Comp_Condition_Attributes(NamedCompConditionElem elem) throws XMLException;

  void handle_Named_Comp_Condition(NamedCompConditionElem elem) throws XMLException;

  void handle_Field_Condition_Attributes(Field_Condition elem) throws XMLException;

  void handle_Field_Condition(Field_Condition elem) throws XMLException;

  void handle_Comp_Condition_Attributes(CompConditionElem elem) throws XMLException;

  void handle_Comp_Condition(CompConditionElem elem) throws XMLException;

  /**
   * ConditionRefElem carries name, op and versions. op is typed by an enum whose value list holds
   * only NOT.
   */
  void handle_ConditionRef_Attributes(ConditionRefElem elem) throws XMLException;

  void handle_ConditionRef(ConditionRefElem elem) throws XMLException;

  void handle_FieldReq_Attributes(FieldReqElem elem) throws XMLException;

  void handle_FieldReq(FieldReqElem elem) throws XMLException;

  void handle_FLV_Attributes(FlvElem elem) throws XMLException;

  void handle_FLV(FlvElem elem) throws XMLException;

  void handle_Note_Attributes(NoteElem elem) throws XMLException;

  void handle_Note(NoteElem elem) throws XMLException;

}
