/*
 * Delegates metadata calls to a JDBC DatabaseMetaData object. It passes user name and URL through
 * unchanged and wraps column listings so they behave like other result sets of the owning
 * connection.
 */
package de.lornerio.ecount.database;

import de.lornerio.ecount.config.EcountContext;

import java.sql.SQLException;

public class DatabaseMetaDataImpl implements DatabaseMetaData
{
	private final EcountContext				ctx;
	private final ConnectionImpl					conn;
	private final java.sql.DatabaseMetaData	metaData;



	public DatabaseMetaDataImpl(final EcountContext ctx, final ConnectionImpl conn, final java.sql.DatabaseMetaData metaData)
	{
		this.ctx = ctx;
		this.conn = conn;
		this.metaData = metaData;
	}



	@Override
	public ResultSet getColumns(final String catalog, final String schemaPattern, final String tableNamePattern, final String columnNamePattern) throws SQLException
	{
		// The ResultSetImpl is bound to the same context and connection that created this metadata
		// object.
		return new ResultSetImpl(this.ctx, this.conn, this.metaData.getColumns(catalog, schemaPattern, tableNamePattern, columnNamePattern));
	}



	@Override
	public String getUserName() throws SQLException
	{
		return this.metaData.getUserName();
	}



	@Override
	public String getURL() throws SQLException
	{
		return this.metaData.getURL();
	}

}
