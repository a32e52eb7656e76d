/*
 * Extends the package's Connection with transaction control, closing, and access to the underlying
 * JDBC connection and a connection handle.
 */
package de.lornerio.ecount.database;

import java.sql.SQLException;

public interface FullConnection extends Connection
{
	public void close();



	public void rollback() throws SQLException;



	public void setAutoCommit(boolean autoCommit);



	public boolean getAutoCommit() throws SQLException;



	public java.sql.Connection getConnection() throws SQLException;



	public Connection getConnectionHandle();
}
