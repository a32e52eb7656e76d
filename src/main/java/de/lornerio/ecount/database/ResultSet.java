/*
 * Declares the package's own result-set API: a cursor over query rows with typed getters by column
 * index, counted from 1, or by column name, plus updater methods for result sets opened as
 * updatable. The constants re-export the RESULTSET_* enum values so callers can write
 * ResultSet.TYPE_FORWARD_ONLY as with plain JDBC. Large objects and row ids come back as the
 * package's BLOB, CLOB and ROWID types instead of driver types. ResultSetImpl implements it by
 * forwarding to a JDBC result set.
 */
package de.lornerio.ecount.database;

import java.io.Closeable;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.TimeZone;

public interface ResultSet extends AutoCloseable, Closeable {

    // Type
    public final static RESULTSET_TYPE TYPE_FORWARD_ONLY = RESULTSET_TYPE.TYPE_FORWARD_ONLY;
    public final static RESULTSET_TYPE TYPE_SCROLL_INSENSITIVE = RESULTSET_TYPE.TYPE_SCROLL_INSENSITIVE;
    public final static RESULTSET_TYPE TYPE_SCROLL_SENSITIVE = RESULTSET_TYPE.TYPE_SCROLL_SENSITIVE;

    // Concurrency
    public final static RESULTSET_CONCURRENCY CONCUR_READ_ONLY = RESULTSET_CONCURRENCY.CONCUR_READ_ONLY;
    public final static RESULTSET_CONCURRENCY CONCUR_UPDATABLE = RESULTSET_CONCURRENCY.CONCUR_UPDATABLE;

    // Holdability
    public final static RESULTSET_HOLDABILITY CLOSE_CURSORS_AT_COMMIT = RESULTSET_HOLDABILITY.CLOSE_CURSORS_AT_COMMIT;
    public final static RESULTSET_HOLDABILITY HOLD_CURSORS_OVER_COMMIT = RESULTSET_HOLDABILITY.HOLD_CURSORS_OVER_COMMIT;

    /**
     * Redeclared without a throws clause, so callers, including try-with-resources blocks, need
     * not handle a checked exception from closing.
     */
    @Override
    public void close();

    /**
     * Moves to the next row and returns false once the rows are exhausted; it must be called once
     * before the first row can be read.
     */
    public boolean next() throws SQLException;

    /**
     * True when the column read last held SQL NULL; check it after getInt, which gives 0 for NULL.
     */
    public boolean wasNull() throws SQLException;
    
    public String getString(final int idx) throws SQLException;

    public String getString(final String columnName) throws SQLException;

    public BigDecimal getBigDecimal(final int idx) throws SQLException;

    public BigDecimal getBigDecimal(final String columnName) throws SQLException;

    public Date getDate(int idx) throws SQLException;

    /**
     * The zone decides how the stored value is mapped to an instant; in ResultSetImpl the
     * overloads without a zone use Berlin time.
     */
    public Date getDate(int idx, TimeZone timeZone) throws SQLException;

    public Date getDate(String columnName) throws SQLException;

    public Date getDate(String columnName, TimeZone timeZone) throws SQLException;

    public int getInt(final int idx) throws SQLException;

    public int getInt(final String columnName) throws SQLException;

    /**
     * Returns the package's BLOB type; ResultSetImpl builds it through BLOB.fromBlob.
     */
    public BLOB getBlob(final int idx) throws SQLException;

    public BLOB getBlob(final String columnName) throws SQLException;

    public CLOB getClob(final int idx) throws SQLException;

    public CLOB getClob(final String columnName) throws SQLException;

    public InputStream getAsciiStream(final int idx) throws SQLException;

    public InputStream getAsciiStream(final String columnName) throws SQLException;

    public InputStream getBinaryStream(final int idx) throws SQLException;

    public InputStream getBinaryStream(final String columnName) throws SQLException;

    public byte[] getBytes(final int idx) throws SQLException;

    public byte[] getBytes(final String columnName) throws SQLException;

    public Object getObject(final int idx) throws SQLException;

    public Object getObject(final String columnName) throws SQLException;

    public Timestamp getTimestamp(final int idx) throws SQLException;

    public Timestamp getTimestamp(final String columnName) throws SQLException;

    public Timestamp getTimestamp(final int idx, final TimeZone tz) throws SQLException;

    /**
     * Only Oracle driver result sets supply row ids; ResultSetImpl throws SQLException for any
     * other.
     */
    public ROWID getROWID(final int idx) throws SQLException;

    public ROWID getROWID(final String columnName) throws SQLException;

    /**
     * Gives column count, labels, names and type codes of the query behind this cursor.
     */
    public ResultSetMetaData getMetaData() throws SQLException;

    /**
     * These report whether the driver sees the current row as changed by updates, inserts or
     * deletes.
     */
    public boolean rowUpdated() throws SQLException;

    public boolean rowInserted() throws SQLException;

    public boolean rowDeleted() throws SQLException;

    /**
     * Updater calls change only the driver's copy of the current row or of the insert row; nothing
     * reaches the database until updateRow or insertRow.
     */
    public void updateNull(final int columnIndex) throws SQLException;

    public void updateBoolean(final int columnIndex, final boolean x) throws SQLException;

    public void updateByte(final int columnIndex, final byte x) throws SQLException;

    public void updateShort(final int columnIndex, final short x) throws SQLException;

    public void updateInt(final int columnIndex, final int x) throws SQLException;

    public void updateLong(final int columnIndex, final long x) throws SQLException;

    public void updateFloat(final int columnIndex, final float x) throws SQLException;

    public void updateDouble(final int columnIndex, final double x) throws SQLException;

    public void updateBigDecimal(final int columnIndex, final BigDecimal x) throws SQLException;

    public void updateString(final int columnIndex, final String x) throws SQLException;

    public void updateDate(final int columnIndex, final Date x) throws SQLException;

    public void updateTime(final int columnIndex, final Time x) throws SQLException;

    public void updateTimestamp(final int columnIndex, final Timestamp x) throws SQLException;

    public void updateNull(final String columnName) throws SQLException;

    public void updateBoolean(final String columnName, final boolean x) throws SQLException;

    public void updateByte(final String columnName, final byte x) throws SQLException;

    public void updateShort(final String columnName, final short x) throws SQLException;

    public void updateInt(final String columnName, final int x) throws SQLException;

    public void updateLong(final String columnName, final long x) throws SQLException;

    public void updateFloat(final String columnName, final float x) throws SQLException;

    public void updateDouble(final String columnName, final double x) throws SQLException;

    public void updateBigDecimal(final String columnName, final BigDecimal x) throws SQLException;

    public void updateString(final String columnName, final String x) throws SQLException;

    public void updateDate(final String columnName, final Date x) throws SQLException;

    public void updateTime(final String columnName, final Time x) throws SQLException;

    public void updateTimestamp(final String columnName, final Timestamp x) throws SQLException;

    /**
     * Writes the insert row; valid only after moveToInsertRow and the updater calls for the new
     * row.
     */
    public void insertRow() throws SQLException;

    /**
     * Sends the updater changes of the current row to the database.
     */
    public void updateRow() throws SQLException;

    public void deleteRow() throws SQLException;

    /**
     * Reloads the current row from the database, dropping pending updater changes.
     */
    public void refreshRow() throws SQLException;

    public void cancelRowUpdates() throws SQLException;

    /**
     * Switches to a buffer row for building a new record; moveToCurrentRow returns to the row that
     * was current before.
     */
    public void moveToInsertRow() throws SQLException;

    public void moveToCurrentRow() throws SQLException;
}
