/*
 * Adapts a JDBC java.sql.ResultSetMetaData to the project's ResultSetMetaData interface by
 * forwarding each call unchanged. Column numbers are therefore 1-based as in JDBC, and any
 * SQLException from the driver passes straight through.
 */
package de.lornerio.ecount.database;

import java.sql.SQLException;

/**
 * Column metadata of a result, read from the driver's metadata.
 */
public class ResultSetMetaDataImpl implements ResultSetMetaData {

    private final java.sql.ResultSetMetaData metaData;

    /**
     * No null check is made; a null metaData fails with a NullPointerException at the first
     * forwarded call.
     */
    public ResultSetMetaDataImpl(final java.sql.ResultSetMetaData metaData) {
        this.metaData = metaData;
    }

    @Override
    public int getColumnCount() throws SQLException {
        return metaData.getColumnCount();
    }

    @Override
    public String getColumnLabel(final int column) throws SQLException {
        return metaData.getColumnLabel(column);
    }

    @Override
    public String getColumnName(final int column) throws SQLException {
        return metaData.getColumnName(column);
    }

    @Override
    public int getColumnType(final int column) throws SQLException {
        return metaData.getColumnType(column);
    }
}
