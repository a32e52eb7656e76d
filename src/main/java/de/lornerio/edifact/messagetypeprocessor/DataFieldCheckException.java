/*
 * Data exception for a failed check on an EDIFACT data element, recording which IDataFieldCheck
 * failed; one constructor also sets an APERAK error code.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.IEdifactDataElement;

public class DataFieldCheckException extends EdifactDataException
{
	/**
	 * Public and final so a handler can tell which check raised the error.
	 */
	public final IDataFieldCheck sourceCheck;
	
	public DataFieldCheckException(IDataFieldCheck sourceCheck, String message, IEdifactDataElement source)
	{
		super(source, message);
		this.sourceCheck = sourceCheck;
	}
	
	public DataFieldCheckException(IDataFieldCheck sourceCheck, String message, IEdifactDataElement source, EdifactException.APERAK_ERROR_CODE aperakErrorCode)
	{
		super(source, message);
		// Set after super, replacing whatever aperakCode the superclass constructor left; the
		// three-argument constructor keeps that value.
		this.aperakCode = aperakErrorCode;
		this.sourceCheck = sourceCheck;
	}
}
