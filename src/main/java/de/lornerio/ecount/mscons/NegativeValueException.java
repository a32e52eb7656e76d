/*
 * Reports a negative value as a coded data error on the given element, using error code E_12.
 */
package de.lornerio.ecount.mscons;

import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.structure.data.IEdifactDataElement;

public class NegativeValueException extends EdifactDataCodeException {
	private static final long serialVersionUID = 1L;
	
	public NegativeValueException ( IEdifactDataElement source, String message ) {
		// The error code is fixed; only the element and the message vary.
		super( EDI_ERROR.E_12, source, message );
	}
}
