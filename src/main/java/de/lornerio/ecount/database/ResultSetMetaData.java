/*
 * Reads the column count and, for a column numbered from 1, its label, name and JDBC type code.
 */
package de.lornerio.ecount.database;

import java.sql.SQLException;

public interface ResultSetMetaData {

    public int getColumnCount() throws SQLException;

    public String getColumnLabel(final int column) throws SQLException;

    public String getColumnName(final int column) throws SQLException;

    public int getColumnType(final int column) throws SQLException;

}
