/*
 * Data exception for the data element passed in as segmentPIA, always reported with the APERAK
 * code INVALID_FORMAT.
 */
package de.lornerio.edifact;

import de.lornerio.edifact.structure.data.IEdifactDataElement;

public class ObisDataException extends EdifactDataException
{
	

	/**
	 * serial version UID 
	 */
	private static final long serialVersionUID = 1L;
	
	public ObisDataException( IEdifactDataElement segmentPIA, String message )
	{
		super( segmentPIA,
			   message,
			   EdifactException.APERAK_ERROR_CODE.INVALID_FORMAT );
	}
}
