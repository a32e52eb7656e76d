/*
 * A data exception driven by an EDI_ERROR value, which supplies the APERAK code passed up and a
 * CONTRL code read by getErrorCode.
 */
package de.lornerio.edifact;

import de.lornerio.edifact.structure.data.IEdifactDataElement;

public class EdifactDataCodeException extends EdifactDataException {

	public final EDI_ERROR errorType;
	
	public EdifactDataCodeException(EDI_ERROR errorType, IEdifactDataElement source, String message) {
		super(source, message, errorType.aperakCode);
		this.errorType = errorType;
	}

	public EdifactDataCodeException(EDI_ERROR errorType, IEdifactDataElement source, String message, Throwable error) {
		super(source, message, error, errorType.aperakCode);
		this.errorType = errorType;
	}

	public String getErrorCode() {
		// Returns null when no error value or no CONTRL code is present.
		if (errorType != null && errorType.contrlCode != null)
			return errorType.contrlCode.getAsString();
		return null;
	}

	@Override
	public APERAK_ERROR_CODE getAperakError() {
		APERAK_ERROR_CODE ac = super.getAperakError();
		// If the error value gave no APERAK code, one is derived from the error value through
		// EDI_ERROR.fromEDI_ERROR.
		if (ac == null)
			ac = EDI_ERROR.fromEDI_ERROR(errorType);
		return ac;
	}
}
