/*
 * Callbacks that ConnectionImpl.close fires just before and after closing.
 */
package de.lornerio.ecount.database;

public interface ConnectionListener
{
	public void connectionClosing();
	public void connectionClosed();
}
