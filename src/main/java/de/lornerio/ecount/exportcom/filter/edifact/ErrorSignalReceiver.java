/*
 * Callback contract for components that must be told an error occurred.
 */
package de.lornerio.ecount.exportcom.filter.edifact;

public interface ErrorSignalReceiver {
	public void signalError();
}
