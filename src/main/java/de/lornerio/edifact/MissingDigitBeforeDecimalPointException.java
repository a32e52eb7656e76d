package de.lornerio.edifact;

import de.lornerio.edifact.structure.data.IEdifactDataElement;

/**
 * signals a missing digit before decimal point for decimal number edifact data
 */
public class MissingDigitBeforeDecimalPointException extends EdifactDataCodeException
{
	/**
	 * Always reported with EDI error code E_38 for the given source element.
	 */
	public MissingDigitBeforeDecimalPointException(
			  final IEdifactDataElement source, String message)
	{
		super( EDI_ERROR.E_38, source, message );
	}
} // class MissingDigitBeforeDecimalPointException
