/*
 * Returns column information for a schema's table as a map keyed by string.
 */
package de.lornerio.ecount.database;

import java.sql.SQLException;
import java.util.Map;

public interface I_TableVersionStatement
{
	public Map<String, TableColumnInfo>	getTableColumns(String schemaname, String tablename) throws SQLException;
}
