/*
 * Reads a table's column descriptions from the Oracle data dictionary and returns them as a map
 * keyed by column name. Without a schema it queries user_tab_columns for the current user's
 * tables; with one it queries all_tab_columns filtered by owner. Names are upper-cased before
 * binding, and each row becomes a TableColumnInfo.
 */
package de.lornerio.ecount.database;

import de.lornerio.ecount.config.Config;
import de.lornerio.util.ExceptionTool;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;

public class TableVersionStatement implements I_TableVersionStatement, DbConstants
{
	private final PstmtWrapper
		pUserTableColumns,
		pAllTableColumns;
	
	
	
	public TableVersionStatement(StatementStore statementStore)
	{
		pUserTableColumns = new PstmtWrapper("test_ColumnExists",
				"select COLUMN_NAME, DATA_TYPE, DATA_LENGTH, DATA_PRECISION, DATA_SCALE, NULLABLE from user_tab_columns where table_name=?",
				new int[]{STRING}, statementStore);
		pAllTableColumns = new PstmtWrapper("test_ColumnExists",
				"select COLUMN_NAME, DATA_TYPE, DATA_LENGTH, DATA_PRECISION, DATA_SCALE, NULLABLE from all_tab_columns where owner=? and table_name=?",
				new int[]{STRING, STRING}, statementStore);
	}

	
	@Override
	public Map<String, TableColumnInfo> getTableColumns(String schema, String tablename)
			throws SQLException
	{
		// The TreeMap keeps the columns sorted by name, and a repeated name replaces the earlier
		// entry.
		Map<String, TableColumnInfo> retColumns = new TreeMap<String, TableColumnInfo>();
		if (schema == null)
		{
			ResultSet res = pUserTableColumns.executeQuery(new Object[]{tablename.toUpperCase()});
			try
			{
				while (res.next())
				{
					// A NULL precision or scale yields -1, as in the schema branch.
					BigDecimal precision = res.getBigDecimal(4), scale = res.getBigDecimal(5);
					// Passing -1 lets a type name missing from the map still become STRING, as
					// with CLOB; the schema branch passes -2, which leaves such a column at -1.
					TableColumnInfo tci = new TableColumnInfo(res.getString(1), res.getString(2),
							-1, res.getInt(3),
							(precision != null ? precision.intValue() : -1),
							scale != null ? scale.intValue() : -1,
							Config.getBool(res.getString(6), true));
					retColumns.put(tci.name, tci);
				}
			}
			finally
			{
				try
				{
					// Close errors are printed and swallowed so they cannot hide an exception
					// thrown inside the loop.
					res.close();
				}
				catch(Exception e)
				{
					ExceptionTool.printReverseCauseStacktrace(e, System.err);
				}
			}
		}
		else
		{
			ResultSet res = pAllTableColumns.executeQuery(
					new Object[]{schema.toUpperCase(), tablename.toUpperCase()});
			try
			{
				while (res.next())
				{
					// getBigDecimal returns null for SQL NULL, whereas getInt would give 0 and
					// look like a real precision.
					BigDecimal precision = res.getBigDecimal(4), scale = res.getBigDecimal(5);
					TableColumnInfo tci = new TableColumnInfo(res.getString(1), res.getString(2),
							-2, res.getInt(3),
							(precision != null ? precision.intValue() : -1),
							scale != null ? scale.intValue() : -1,
							Config.getBool(res.getString(6), true));
					retColumns.put(tci.name, tci);
				}
			}
			finally
			{
				try
				{
					res.close();
				}
				catch(Exception e)
				{
					ExceptionTool.printReverseCauseStacktrace(e, System.err);
				}
			}
		}
		return retColumns;
	}
}
