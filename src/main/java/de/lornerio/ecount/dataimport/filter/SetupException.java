package de.lornerio.ecount.dataimport.filter;

/**
 * ConvertException subtype for setup problems. errorType stays null, since only constructors
 * without an errorType are called.
 */
public class SetupException extends ConvertException {
	
		
	public SetupException(String message, Throwable t) {
		super(message,t);
	}
	public SetupException(String message) {
		super(message);
	}
	public SetupException(Throwable t) {
		super(t);
	}
}
