/*
 * Validates a field value against a boolean expression taken from the text of a CHECK element. The
 * constructor records the expression text and exposes it to message formatting under the CHECKPROC
 * key. bind parses the expression and initializes it for the input type and context, and check
 * then evaluates it against each value. bind must run before check, because the expression stays
 * null until then.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.MessageDefinitionException;
import de.lornerio.edifact.messagetypeprocessor.functionparser.BoolExpression;
import de.lornerio.edifact.messagetypeprocessor.functionparser.FunctionParser;
import de.lornerio.edifact.messagetypeprocessor.functionparser.ParseException;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.CHECK;

class DataField_Check extends AbstractDataFieldCheck implements
		IDataField_Processor 
{
	private final String checkProc;
	private BoolExpression checkExpression = null;

	DataField_Check(DataField parentField, CHECK xmlElem) throws EdifactException 
	{
		super(parentField, xmlElem.getAtt_segment(), xmlElem.getAtt_field(), xmlElem.getAtt_errormsg(), xmlElem.getAtt_aperak_code(), xmlElem.getAtt_action());
		checkProc = xmlElem.getValue();
		basicMessageValues.put("CHECKPROC", checkProc); //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see de.lornerio.edifact.messagetypeprocessor.AbstractDataFieldCheck#bind(de.lornerio.edifact.messagetypeprocessor.IDataField.DATATYPE, de.lornerio.edifact.messagetypeprocessor.IDataFieldContainer)
	 */
	@Override
	protected void bind(IDataField.DATATYPE inDataType, IDataFieldContainer context) throws EdifactException 
	{
		try 
		{
			// boolSum parses the whole text as one boolean expression; a null result and a
			// ParseException both surface as a MessageDefinitionException that quotes the text.
			checkExpression = new FunctionParser(checkProc).boolSum();
			if (checkExpression==null)
			{
				throw new MessageDefinitionException("Error in check expression "+checkProc); //$NON-NLS-1$
			}
			checkExpression.initialize(inDataType, context);
		} catch (ParseException e) 
		{
			throw new MessageDefinitionException("Error parsing check function '"+checkProc+"': "+e.getMessage());  //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/* (non-Javadoc)
	 * @see de.lornerio.edifact.messagetypeprocessor.AbstractDataFieldCheck#check(de.lornerio.edifact.structure.data.SegmentData, java.lang.String)
	 */
	@Override
	protected boolean check(SegmentData data, String value) throws EdifactException 
	{
		// The segment data is not consulted; only the string value decides the result.
		return checkExpression.evalBool(value);
	}
}
