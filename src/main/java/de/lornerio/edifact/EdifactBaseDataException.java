/*
 * A data exception tied to a base error type, which is handed to the superclass along with the
 * source element, message and optional cause or APERAK code, and also kept in a public field.
 */
package de.lornerio.edifact;

import de.lornerio.edifact.structure.data.IEdifactDataElement;

public class EdifactBaseDataException extends TypedEdifactDataException {
	
	private static final long serialVersionUID = 1;
	
	public final EdifactBaseExceptionTypes type;
	
	public EdifactBaseDataException(EdifactBaseExceptionTypes type, IEdifactDataElement source, String message) {
		super(type, source, message);
		this.type = type;
	}

	public EdifactBaseDataException(EdifactBaseExceptionTypes type, IEdifactDataElement source, String message, Throwable error) {
		super(type, source, message, error);
		this.type = type;
	}

	public EdifactBaseDataException(EdifactBaseExceptionTypes type, IEdifactDataElement source, String message, APERAK_ERROR_CODE aperakCode) {
		super(type, source, message, aperakCode);
		this.type = type;
	}

	public EdifactBaseExceptionTypes getType() {
		return type;
	}

	/**
	 * Prints only the message, without class name or source path.
	 */
	@Override
	public String toString() {
		return getMessage();
	}
	
}
