/*
 * Signals an error given only as message text, with no data source or code.
 */
package de.lornerio.edifact;

public class EdifactUNBException extends EdifactException {

	public EdifactUNBException(String message) {
		super(message);
	}
	
}
