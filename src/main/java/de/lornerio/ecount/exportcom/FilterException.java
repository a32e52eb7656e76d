package de.lornerio.ecount.exportcom;

/**
 * Failure of an attachment filter that is not an I/O error.
 */
public class FilterException extends Exception {

	private static final long serialVersionUID = 1L;

	public FilterException(String message) {
		super(message);
	}

	public FilterException(Throwable cause) {
		super(cause);
	}

	public FilterException(String message, Throwable cause) {
		super(message, cause);
	}
}
