/*
 * Exception tied to one data field, carrying that field and a base error type alongside the
 * message.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactBaseExceptionTypes;
import de.lornerio.edifact.EdifactException;

public class DataFieldError extends EdifactException
{
	private static final long serialVersionUID = 1L;
	
	public final IDataField source;
	/**
	 * Public and final, so a handler can sort the error by type without parsing the message.
	 */
	public final EdifactBaseExceptionTypes type;
	
	public DataFieldError(EdifactBaseExceptionTypes type, IDataField source, String message)
	{
		super(message);
		this.source = source;
		this.type = type;
	}
}
