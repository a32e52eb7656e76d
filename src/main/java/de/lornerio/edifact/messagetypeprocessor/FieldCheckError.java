/*
 * EdifactException subclass that carries only a message text.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;

public class FieldCheckError extends EdifactException {

	public FieldCheckError(String message) {
		super(message);
	}

}
