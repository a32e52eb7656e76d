package de.lornerio.edifact;

import de.lornerio.edifact.structure.data.IEdifactDataElement;

/**
 * signals a wrong decimal point position for decimal number edifact data
 */
public class InvalidDecimalPointException extends EdifactDataCodeException
{

	/**
	 * Raised with EDI error code E_19 for the given source element and message.
	 */
	public InvalidDecimalPointException( EDI_ERROR errorType,
										 final IEdifactDataElement source,
										 String message)
	{
		super( EDI_ERROR.E_19, source, message );
	}
	
	/**
	 * Same as above, keeping the underlying cause for the stack trace.
	 */
	public InvalidDecimalPointException(EDI_ERROR errorType,
			final IEdifactDataElement source, String message, Throwable error)
	{
		super( EDI_ERROR.E_19, source, message, error );
	}
	
	
} // class InvalidDecimalPointException
