/*
 * A checked exception whose message goes straight to Exception's constructor.
 */
package de.lornerio.ecount.xml;

public class IntervalException extends Exception {
	private static final long serialVersionUID = 1L;

	public IntervalException(final String message) {
		super(message);
	}
}
