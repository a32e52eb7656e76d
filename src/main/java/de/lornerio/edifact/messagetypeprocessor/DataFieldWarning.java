package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactBaseExceptionTypes;
import de.lornerio.edifact.EdifactException;

/**
 * exception indicating problems during processing of data fields. 
 */
public class DataFieldWarning extends EdifactException
{
	private static final long serialVersionUID = 1L;
	/**
	 * Set once in the constructor. Code that catches the warning reads these fields directly.
	 */
	public final EdifactBaseExceptionTypes type;
	public final IDataField source;

	/**
	 * construct a data field warning exception
	 * @param type type of warning
	 * @param source causing data field
	 * @param message error message text
	 */
	public DataFieldWarning(EdifactBaseExceptionTypes type, IDataField source, String message)
	{
		super(message);
		this.source = source;
		this.type = type;
	}
}
