/*
 * Hands out FullConnection objects by pool name, optionally with credentials; close does nothing
 * by default.
 */
package de.lornerio.ecount.database;

import java.sql.SQLException;

public interface DataSource
{
	FullConnection getConnection(String poolName) throws SQLException;

	FullConnection getConnection(String poolName, String username, String password) throws SQLException;

	default void close()
	{
	}
}
