/*
 * Declares the small slice of JDBC database metadata the application uses, returning column
 * listings as this package's ResultSet.
 */
package de.lornerio.ecount.database;

import java.sql.SQLException;

public interface DatabaseMetaData
{
	public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern)
			throws SQLException;



	public String getUserName() throws SQLException;



	public String getURL() throws SQLException;
}
