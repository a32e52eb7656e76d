/*
 * Receives warnings and errors; an implementation may throw to stop processing.
 */
package de.lornerio.edifact;

public interface EdifactErrorHandler {
	void warning(EdifactException e) throws EdifactException;
	
	void error(EdifactException e) throws EdifactException;
}
