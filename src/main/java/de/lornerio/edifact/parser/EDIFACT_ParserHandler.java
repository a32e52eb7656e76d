package de.lornerio.edifact.parser;

/**
* basic interface for parser handlers
*/
public interface EDIFACT_ParserHandler {
	/**
	 * Returns a description of the handler's current position. Its content is up to the
	 * implementation.
	 */
	String getPositionInfo();
}
