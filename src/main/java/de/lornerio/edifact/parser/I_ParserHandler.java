package de.lornerio.edifact.parser;

import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactException;

/**
* an object of this type acts as a listener for parsed data and can then
* move on with processing the parsed data
*/
public interface I_ParserHandler extends EDIFACT_ParserHandler {

	/**
	 * Called once per parse, before any segment. It gets the defaults when the input has no UNA.
	 */
	public void una(char elementSeparator, char groupSeparator, char decimalMark, char escapeChar, char reserveChar, char segmentSeparator) throws EdifactDataCodeException;
	/**
	 * Called for each non-empty segment, in input order.
	 */
	public void segment(RawSegmentData data) throws EdifactException;
	/**
	 * Called when the loop ends, including after interrupt(), but not when parsing throws.
	 */
	public void messageComplete() throws EdifactException;

}
