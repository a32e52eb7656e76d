package de.lornerio.edifact;

import de.lornerio.edifact.structure.data.IEdifactDataElement;

/**
 * signals a missing mandatory field inside the EDIFACT data
 */
public class MissingMandatoryFieldException extends EdifactDataCodeException
{
	public MissingMandatoryFieldException( final IEdifactDataElement source )
	{
		// Builds the default text from the element path, so source must not be null.
		super( EDI_ERROR.E_13, source, "Mandatory field "+source.getPathname() + " was empty");
	}	
	
	/**
	 * constructor with specific error message. Use this method only if it
	 * is sure, that the default message is wrong.
	 * @param source the source data element
	 * @param message the specific error message
	 */
	public MissingMandatoryFieldException( final IEdifactDataElement source, String message )
	{
		// The given message replaces the generated "Mandatory field ... was empty" text.
		super( EDI_ERROR.E_13, source, message );
	}
} // class MissingMandatoryFieldException
