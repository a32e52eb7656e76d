package de.lornerio.ecount.exportcom;

/**
 * Exception, damit weitere E-Mails nicht mehr versandt werden.
 */
public class TooManyMailsException extends RuntimeException {

	/**
	 * Constructor for TooManyMailsException.
	 * @param message
	 */
	public TooManyMailsException(final String message) {
		// Unchecked, so it propagates through methods without a throws clause.
		super(message);
	}

}
