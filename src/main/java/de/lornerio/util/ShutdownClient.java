/*
 * Callback contract: implementers do their shutdown work in doShutdown.
 */
package de.lornerio.util;

public interface ShutdownClient {
	public void doShutdown();
}
