/*
 * Declares a logging sink with level-gated debug output, warnings and errors, and append methods
 * for partial or whole lines of normal and error text. Warnings and errors are given as a message,
 * a Throwable, a ThrowableDiagnostics, or a message combined with one of these.
 */
package de.lornerio.util;

/**
 * Interface to print the protocol.
 *
 */
public interface Protocol {

	public void printDebug(String message, int debugLevel);

	public boolean canPrint(int debugLevel);

	public void printWarning(String message);

	public void printWarning(Throwable exception);
	
	public void printWarning(ThrowableDiagnostics throwableDiagnostics);

	public void printWarning(String message, Throwable exception);
	
	public void printWarning(String message, ThrowableDiagnostics throwableDiagnostics);

	public void printError(String message);

	/**
	 * IOUtil.closeQuietly reports close failures through this method when a protocol is given.
	 */
	public void printError(Throwable exception);
	
	public void printError(ThrowableDiagnostics exception);

	public void printError(String message, Throwable exception);
	
	public void printError(String message, ThrowableDiagnostics exception);

	
	
	
	public void append(String partialMessage);
	
	public void appendLine(String singleLineMessage);
	
	public void appendError(String partialErrorMessage);
	
	public void appendErrorLine(String singleLineErrorMessage);
}
