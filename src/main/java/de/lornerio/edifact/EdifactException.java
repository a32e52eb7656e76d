/*
 * Root of the EDIFACT exceptions, holding an optional APERAK error code set by subclasses;
 * toString prints only the message and leaves the code out.
 */
package de.lornerio.edifact;

public class EdifactException extends Exception {

	private static final long serialVersionUID = 1;
	
	public static enum APERAK_ERROR_CODE {
		INVALID_QUALIFIER("Z01"),
		INVALID_FORMAT("Z02"),
		MANDATORY_FIELD_MISSING("Z03"),
		NOT_MATCHING_PARTY_ID("Z05"),
		SEGMENT_MISSING("Z08"),
		Z18("Z18"),
		Z29("Z29"),
		Z30("Z30"),
		Z35("Z35"),
		Z39("Z39"),
		Z41("Z41");
		
		/**
		 * Code sent in the APERAK message, e.g. "Z01" for INVALID_QUALIFIER.
		 */
		public String errorCode;
		
		private APERAK_ERROR_CODE(String errorCode) {
			this.errorCode = errorCode;
		}
	}
	
	protected APERAK_ERROR_CODE aperakCode;
	
	public EdifactException(String message) {
		super(message);
	}

	public EdifactException(Throwable error) {
		super(error);
	}

	public EdifactException(String message, Throwable error) {
		super(message, error);
	}

	@Override
	public String toString() {
		return getMessage();
	}
	
	public APERAK_ERROR_CODE getAperakError() {
		return aperakCode;
	}
}
