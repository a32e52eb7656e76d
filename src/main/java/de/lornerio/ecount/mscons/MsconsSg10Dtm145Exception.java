/*
 * Reports a bad DTM+145 in segment group 10 as a data error on the given element, with APERAK code
 * INVALID_QUALIFIER.
 */
package de.lornerio.ecount.mscons;

import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.IEdifactDataElement;

public class MsconsSg10Dtm145Exception extends EdifactDataException {
	private static final long serialVersionUID = 1L;

	public MsconsSg10Dtm145Exception( IEdifactDataElement source, String message ) {
		// The APERAK code is fixed, so callers supply only the element and the message.
		super(source, message, EdifactException.APERAK_ERROR_CODE.INVALID_QUALIFIER);
	}
}
