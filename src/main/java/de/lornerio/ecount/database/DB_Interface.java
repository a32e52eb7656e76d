/*
 * Minimal contract for a database resource that reports whether it is open and can be closed.
 */
package de.lornerio.ecount.database;

import java.sql.SQLException;

public interface DB_Interface
{
	public boolean isOpen();

	public void close() throws SQLException;
}
