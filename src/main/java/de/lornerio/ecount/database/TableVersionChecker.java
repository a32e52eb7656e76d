/*
 * Works out which layout of a table exists by checking sets of required columns, and picks the
 * statement written for that layout. requiredColumns[i] and versionedStatements[i] describe
 * version i+1. getVersion tests from the last version down and caches the first match, and
 * getVersionedStatement returns the statement for that match.
 */
package de.lornerio.ecount.database;

import java.sql.SQLException;
import java.util.Map;

public class TableVersionChecker
{
	public String schema;
	public final String tableName;
	private final String[][] requiredColumns;
	public final PstmtWrapper[] versionedStatements;
	private final StatementStore statementStore;
	
	
	public TableVersionChecker(String schema, String tableName, String[][] requiredColumns,
			PstmtWrapper[] versionedStatements, StatementStore statementStore)
	{
		this.statementStore = statementStore;
		this.schema = schema;
		this.tableName = tableName;
		this.requiredColumns = requiredColumns;
		this.versionedStatements = versionedStatements;
		if (requiredColumns.length != versionedStatements.length)
			throw new RuntimeException("Invalid table definition for "
					+ (schema != null ? schema+"." : "")+tableName);
	}
	
	
	/**
	 * -2 means not yet determined, -1 means no version matched, and a positive value is the array
	 * index plus one; the last two are cached.
	 */
	private int version = -2;
	
	public int getVersion() throws SQLException
	{
		if (version < -1)
		{
			// Ermittlung der Version
			version = -1;
			Map<String, TableColumnInfo> tableColumns = null;
			I_TableVersionStatement tvs = statementStore instanceof StatementStore2
					? ((StatementStore2)statementStore).getTableVersionsStatement2()
					: statementStore.getTableVersionsStatement();
			// Walks from the newest version down and stops at the first match: with {null, {"A"},
			// {"A","B"}}, a table holding only A fails version 3 on B and gets version 2.
			for (int iVersion=requiredColumns.length-1; version<0 && iVersion>=0; iVersion--)
			{
				// A version without required columns matches without reading the table's columns.
				if (requiredColumns[iVersion] == null || requiredColumns[iVersion].length == 0)
					version = iVersion+1;
				else
				{
					boolean allFound = true;
					for (int iCol=0; allFound && iCol<requiredColumns[iVersion].length; iCol++)
					{
						// Table columns are read at most once per determination, and only when a
						// version needs them.
						if (tableColumns == null)
						{
							try
							{
								tableColumns = tvs.getTableColumns(schema, tableName);
							}
							catch (SQLException e)
							{
								// Not cached, so the next call determines the version again.
								version = -2;
								throw e;
							}
						}
						// Names are upper-cased before the lookup against the returned map keys.
						allFound = tableColumns.containsKey(requiredColumns[iVersion][iCol].toUpperCase());
					}
					if (allFound)
						version = iVersion+1;
				}
			}
		}
		return version;
	}
	
	
	public PstmtWrapper getVersionedStatement() throws SQLException
	{
		int currentVersion = getVersion();
		// Only versions 1 up to the number of statements are valid, so -1 or an out-of-range
		// version raises an SQLException.
		if (currentVersion <= 0 || currentVersion > versionedStatements.length)
			throw new SQLException("Unbekannte Version von "+(schema != null ? schema+"." : "")+tableName);
		return versionedStatements[currentVersion-1];
	}
	
	
	public void setRowPrefetch(int rowPrefetch)
	{
		// Applies the prefetch size to the statements of every version, not just the current one.
		for (int i=0; i<versionedStatements.length; i++)
			versionedStatements[i].setRowPrefetch(rowPrefetch);
	}
}
