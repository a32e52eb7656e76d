/*
 * Signals malformed EDIFACT input, carrying only a message text.
 */
package de.lornerio.edifact;

public class EdifactParseException extends EdifactException {

	public EdifactParseException(String message) {
		super(message);
	}
	
}
