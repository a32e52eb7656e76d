package de.lornerio.util.var;

/**
 * Error while parsing a variable.
 */
public class VariableDecoderException extends Exception {

	/**
	 * Checked, so callers of extractPaths must handle malformed variable definitions.
	 */
	public VariableDecoderException(String msg) {
		super(msg);
	}

}
