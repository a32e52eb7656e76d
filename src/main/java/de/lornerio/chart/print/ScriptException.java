package de.lornerio.chart.print;

/**
 * The class ScriptException indicates an invalid usage of the script writer.
 *
 */
public class ScriptException extends RuntimeException {

	/**
	 * Package-private, so only this package's classes can raise it.
	 */
	ScriptException(String message) {
		super(message);
	}
}
