/*
 * Contract shared by all parsed expressions: initialize receives the input data type and container
 * context, and the other methods report a name, result type and textual definition.
 */
package de.lornerio.edifact.messagetypeprocessor.functionparser;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.messagetypeprocessor.IDataField;
import de.lornerio.edifact.messagetypeprocessor.IDataFieldContainer;

public interface Expression {
	
	public void initialize(IDataField.DATATYPE type, IDataFieldContainer context)
			throws EdifactException;
	
	public String getName();

	public IDataField.DATATYPE getOutputType();

	String getDef();
}
