/*
 * Validates a field value against a regular expression given as the text of a CHECK_RE element.
 * bind compiles the pattern, and check reports whether the whole value matches it; a null value
 * never matches.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.CHECK_RE;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class DataField_CheckRE extends AbstractDataFieldCheck 
{
	private final String checkProc;
	private Pattern checkExpression = null;

	DataField_CheckRE(DataField parentField, CHECK_RE xmlElem) throws EdifactException 
	{
		super(parentField, xmlElem.getAtt_segment(), xmlElem.getAtt_field(), xmlElem.getAtt_errormsg(), xmlElem.getAtt_aperak_code(), xmlElem.getAtt_action());
		checkProc = xmlElem.getValue();
		basicMessageValues.put("CHECKPROC", checkProc); //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see de.lornerio.edifact.messagetypeprocessor.AbstractDataFieldCheck#bind(de.lornerio.edifact.messagetypeprocessor.IDataField.DATATYPE, de.lornerio.edifact.messagetypeprocessor.IDataFieldContainer)
	 */
	@Override
	protected void bind(IDataField.DATATYPE inDataType, IDataFieldContainer context) 
	{
		// Wrapping the text in parentheses makes an alternation cover the whole value. For
		// example, A|B becomes (A|B), so with matches() the value A passes and AB fails.
		checkExpression = Pattern.compile("("+checkProc+")",Pattern.MULTILINE); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/* (non-Javadoc)
	 * @see de.lornerio.edifact.messagetypeprocessor.AbstractDataFieldCheck#check(de.lornerio.edifact.structure.data.SegmentData, java.lang.String)
	 */
	@Override
	protected boolean check(SegmentData data, String value) throws EdifactException 
	{
		try
		{
			if (value==null)
				return false;
			try
			{
				final Matcher matcher = checkExpression.matcher(value);
				return matcher.matches();
			} catch (StackOverflowError soe)
			{
				// Deep regex recursion is rethrown with the pattern and value in its message. The
				// outer handler below catches that error, prints its trace and throws a further
				// StackOverflowError naming this class.
				throw new StackOverflowError("Error matching "+checkProc+" on '"+value+'\''); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} catch (StackOverflowError soe)
		{
			soe.printStackTrace();
			throw new StackOverflowError(
					"Stack error while matching pattern '"+checkProc+"' on text '"+value+"' in "+getClass().getName()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}
}
