package de.lornerio.edifact.message_def.xml;

/**
 * Lets callers add any of the three condition kinds without knowing the concrete container type.
 */
public interface I_ConditionContainer {
	/**
	 * ||RPT 0..* Condition on composite
	 * @return new element to add to current document
	 */
	public CompConditionElem addElem_Comp_Condition();
	/**
	 * ||RPT 0..* Reference to a condition
	 * @return new element to add to current document
	 */
	public ConditionRefElem addElem_ConditionRef();
	/**
	 * ||RPT 0..* Condition on field
	 * @return new element to add to current document
	 */
	public Field_Condition addElem_Field_Condition();
}
