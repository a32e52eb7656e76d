/*
 * Wraps a JDBC result set, forwarding reads and updates to it while adding lifetime tracking,
 * fixed-zone date handling and logging of row changes. The constructor registers the instance with
 * its ConnectionImpl as an open cursor; close closes the driver set, reports any failure to the
 * context's protocol and always unregisters, and finalize warns with the creation stack if close
 * never ran. Date and timestamp reads without a zone use one Berlin calendar per instance, while
 * zone-taking reads share a second, lazily created calendar. When info logging is on, each updater
 * records its column and value in a sorted map that insertRow and updateRow log and clear, and row
 * moves or refreshes clear it as well.
 */
package de.lornerio.ecount.database;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.util.FixedTimezone;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import oracle.jdbc.OracleResultSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ResultSetImpl implements ResultSet {

    /**
     * One per instance. Dates and timestamps read without a zone are interpreted as Berlin
     * time whatever the JVM default zone is.
     */
    private final Calendar dateCalendar = Calendar.getInstance(FixedTimezone.getBerlin());

    /**
     * Its info level is checked once per instance, when insertUpdateRow is initialised; enabling
     * info later does not start recording for existing result sets.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ResultSetImpl.class);

    /**
     * Every read, update and move is forwarded to this driver result set; close closes it.
     */
    private final java.sql.ResultSet res;
    private final EcountContext ctx;
    /**
     * Notified on construction and on close so it can track open cursors.
     */
    private final ConnectionImpl connection;

    /**
     * True from construction until close; finalize uses it to tell whether a cursor was abandoned.
     */
    private boolean isOpen = false;

    /**
     * Created but never thrown, it captures the stack at construction so the unclosed-cursor
     * warning shows where the cursor was opened.
     */
    final Throwable createStack = new Exception();

    /**
     * Shared by all instances; nextId hands out 1, 2, 3 and so on in creation order.
     */
    private static long idSequence = 1;
    /**
     * Assigned by the field initializer before the constructor body runs.
     */
    final long id = nextId();

    /**
     * Synchronized on the class so two result sets built at once on different threads never get
     * the same id.
     */
    private static synchronized long nextId() {
        return idSequence++;
    }

    /**
     * Record updates to log them on insert or update. Only active when info logging is enabled.
     */
    private final Map<Object, Object> insertUpdateRow = LOGGER.isInfoEnabled()
            ? new TreeMap<>(new Comparator<Object>() {
                @Override
                public int compare(final Object o1, final Object o2) {
                    // Keys are column indexes (Integer) or column names (String), each compared in
                    // natural order, so logged values come out sorted. An index sorts before a
                    // name. Setting the same column twice keeps only the last value.
                    if (o1 instanceof Integer) {
                        if (o2 instanceof Integer) {
                            return ((Integer) o1).compareTo((Integer) o2);
                        }
                        return -1;
                    } else if (o1 instanceof String) {
                        if (o2 instanceof String) {
                            return ((String) o1).compareTo((String) o2);
                        }
                        return 1;
                    }
                    // The updaters only ever store Integer indexes or String names, so this line
                    // is reached by a null column name, which makes the update throw before the
                    // driver call because TreeMap compares even the first key with itself.
                    throw new RuntimeException("Invalid indexes: " + o1 + " " + o2);
                }
            })
            : null;

    /**
     * Registering here is paired with cursorClosed in close; a result set built this way counts as
     * open until close runs.
     */
    public ResultSetImpl(final EcountContext ctx, final ConnectionImpl connection, final java.sql.ResultSet res) {
        this.ctx = ctx;
        this.res = res;

        this.connection = connection;

        isOpen = true;
        connection.addOpenCursor(this);
    }

    @Override
    public void close() {
        // Driver failures are reported, not thrown, because close declares no checked exception;
        // the finally block marks the instance closed and unregisters it even then.
        try {
            res.close();
        } catch (final SQLException e) {
            ctx.getProtocol().printError(e);
        } finally {
            isOpen = false;
            connection.cursorClosed(this);
        }
    }

    @Override
    protected void finalize() {
        // Runs only if the garbage collector reaches an instance that was never closed, so the
        // warning points at the leak through createStack before closing it.
        if (isOpen) {
            ctx.getProtocol().printWarning("Unclosed Cursor found", createStack);
            close();
        }
    }

    @Override
    public boolean next() throws SQLException {
        return res.next();
    }

    @Override
    public boolean wasNull() throws SQLException {
        return res.wasNull();
    }

    @Override
    public BigDecimal getBigDecimal(final int idx) throws SQLException {
        return res.getBigDecimal(idx);
    }

    @Override
    public BigDecimal getBigDecimal(final String columnName) throws SQLException {
        return res.getBigDecimal(columnName);
    }

    @Override
    public String getString(final int idx) throws SQLException {
        return res.getString(idx);
    }

    @Override
    public String getString(final String columnName) throws SQLException {
        return res.getString(columnName);
    }

    @Override
    public int getInt(final int idx) throws SQLException {
        return res.getInt(idx);
    }

    @Override
    public int getInt(final String columnName) throws SQLException {
        return res.getInt(columnName);
    }

    @Override
    public BLOB getBlob(final int idx) throws SQLException {
        // Oracle result sets go through the driver's own getBLOB; other drivers use the standard
        // getBlob, and either result is handed to BLOB.fromBlob.
        if(res instanceof OracleResultSet) {
            return BLOB.fromBlob(((OracleResultSet)res).getBLOB(idx));
        } else {
            return BLOB.fromBlob(res.getBlob(idx));
        }
    }

    @Override
    public BLOB getBlob(final String columnName) throws SQLException {
        if(res instanceof OracleResultSet) {
            return BLOB.fromBlob(((OracleResultSet)res).getBLOB(columnName));
        } else {
            final Blob b = res.getBlob(columnName);
            // SQL NULL gives a null BLOB here without calling fromBlob.
            return b != null ? BLOB.fromBlob(b) : null;
        }
    }

    @Override
    public CLOB getClob(final int idx) throws SQLException {
        // Same driver split as getBlob, but the driver value is wrapped directly in a new CLOB.
        if(res instanceof OracleResultSet) {
            return new CLOB(((OracleResultSet)res).getCLOB(idx));
        } else {
            return new CLOB(res.getClob(idx));
        }
    }

    @Override
    public CLOB getClob(final String columnName) throws SQLException {
        if(res instanceof OracleResultSet) {
            return new CLOB(((OracleResultSet)res).getCLOB(columnName));
        } else {
            return new CLOB(res.getClob(columnName));
        }
    }

    @Override
    public InputStream getAsciiStream(final int idx) throws SQLException {
        return res.getAsciiStream(idx);
    }

    @Override
    public InputStream getAsciiStream(final String columnName) throws SQLException {
        return res.getAsciiStream(columnName);
    }

    @Override
    public InputStream getBinaryStream(final int idx) throws SQLException {
        return res.getBinaryStream(idx);
    }

    @Override
    public InputStream getBinaryStream(final String columnName) throws SQLException {
        return res.getBinaryStream(columnName);
    }

    @Override
    public byte[] getBytes(final int idx) throws SQLException {
        return res.getBytes(idx);
    }

    @Override
    public byte[] getBytes(final String columnName) throws SQLException {
        return res.getBytes(columnName);
    }

    @Override
    public Object getObject(final int idx) throws SQLException {
        return res.getObject(idx);
    }

    @Override
    public Object getObject(final String columnName) throws SQLException {
        return res.getObject(columnName);
    }

    /**
     * Uses the instance's Berlin calendar; see dateCalendar.
     */
    @Override
    public Timestamp getTimestamp(final int idx) throws SQLException {
        return res.getTimestamp(idx, dateCalendar);
    }

    @Override
    public Timestamp getTimestamp(final String columnName) throws SQLException {
        return res.getTimestamp(columnName, dateCalendar);
    }

    /**
     * Created on the first zone-taking read and reused afterwards; each such read sets its zone
     * first, so after getDate(1, UTC) and then getTimestamp(2, Tokyo) the calendar holds Tokyo.
     */
    private Calendar tzCalendar = null;
    @Override
    public Timestamp getTimestamp(final int idx, final TimeZone tz) throws SQLException {
        // Must run before the read: tzCalendar is null until the first call and otherwise still
        // holds the previous call's zone.
        setTimeZone(tz);
        return res.getTimestamp(idx, tzCalendar);
    }

    @Override
    public Date getDate(final int idx) throws SQLException {
        return res.getDate(idx, dateCalendar);
    }

    @Override
    public Date getDate(final String columnName) throws SQLException {
        return res.getDate(columnName, dateCalendar);
    }

    @Override
    public Date getDate(final int idx, final TimeZone timeZone) throws SQLException {
        setTimeZone(timeZone);
        return res.getDate(idx, tzCalendar);
    }

    @Override
    public Date getDate(final String columnName, final TimeZone timeZone) throws SQLException {
        setTimeZone(timeZone);
        return res.getDate(columnName, tzCalendar);
    }

    /**
     * The first call builds the calendar for the zone; later calls only switch its zone, keeping
     * one Calendar object per instance.
     */
    private void setTimeZone(final TimeZone timeZone) {
        if (tzCalendar == null) {
            tzCalendar = Calendar.getInstance(timeZone);
        } else {
            tzCalendar.setTimeZone(timeZone);
        }
    }

    @Override
    public ROWID getROWID(final int idx) throws SQLException {
        // Row ids exist only on Oracle result sets; any other driver makes this throw an
        // SQLException instead of returning null.
        if(res instanceof OracleResultSet) {
            return new ROWID(((OracleResultSet)res).getROWID(idx));
        } else {
            throw new SQLException("Operation not available on this ResultSet");
        }
    }

    @Override
    public ROWID getROWID(final String columnName) throws SQLException {
        if(res instanceof OracleResultSet) {
            return new ROWID(((OracleResultSet)res).getROWID(columnName));
        } else {
            throw new SQLException("Operation not available on this ResultSet");
        }
    }

    @Override
    public ResultSetMetaData getMetaData() throws SQLException {
        // Builds a new wrapper around the driver's metadata on every call.
        return new ResultSetMetaDataImpl(res.getMetaData());
    }

    @Override
    public void updateString(final int columnIndex, final String x) throws SQLException {
        // Recorded before the driver call, so a value the driver rejects still shows up in the
        // next logged insert or update; a second update to the same column replaces the first.
        if (insertUpdateRow != null) {
            insertUpdateRow.put(columnIndex, x);
        }
        res.updateString(columnIndex, x);
    }

    @Override
    public void cancelRowUpdates() throws SQLException {
        // Logs at debug only and leaves insertUpdateRow as it is, so cancelled values remain until
        // the next insertRow, updateRow, move or refresh clears them.
        LOGGER.debug("Cancel updates");
        res.cancelRowUpdates();
    }

    @Override
    public void deleteRow() throws SQLException {
        // Logged at info without any values, and recorded updates are neither listed nor cleared.
        LOGGER.info("Delete current row");
        res.deleteRow();
    }

    @Override
    public void insertRow() throws SQLException {
        LOGGER.info("Insert row");
        // Values are logged before the driver insert, so they appear in the log even if the insert
        // then fails.
        listUpdates();
        res.insertRow();
    }

    /**
     * Joins the recorded pairs in key order as key=value, separated by commas, then empties the
     * map; after updateInt(2, 5), updateString("NAME", "x") and updateInt(1, 7) it logs "Values:
     * 1=7, 2=5, NAME=x". With info logging off the map is null and nothing happens; an empty map
     * still logs the prefix alone.
     */
    private void listUpdates() {
        if (insertUpdateRow != null) {
            final StringBuilder sb = new StringBuilder();
            for (final Map.Entry<Object, Object> e : insertUpdateRow.entrySet()) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(e.getKey());
                sb.append('=');
                sb.append(e.getValue());
            }
            LOGGER.info("Values: " + sb);
            insertUpdateRow.clear();
        }
    }

    @Override
    public void moveToCurrentRow() throws SQLException {
        // Leaving the insert row drops values recorded for it, so they do not reach the next
        // logged update.
        if (insertUpdateRow != null) {
            insertUpdateRow.clear();
        }
        res.moveToCurrentRow();
    }

    @Override
    public void moveToInsertRow() throws SQLException {
        // Starts the insert row with an empty record, so only values set for the new row are
        // logged by insertRow.
        if (insertUpdateRow != null) {
            insertUpdateRow.clear();
        }
        res.moveToInsertRow();
    }

    @Override
    public void refreshRow() throws SQLException {
        // Refreshing reloads the row and drops pending changes, so the recorded values are dropped
        // too.
        if (insertUpdateRow != null) {
            insertUpdateRow.clear();
        }
        res.refreshRow();
    }

    @Override
    public boolean rowDeleted() throws SQLException {
        return res.rowDeleted();
    }

    @Override
    public boolean rowInserted() throws SQLException {
        return res.rowInserted();
    }

    @Override
    public boolean rowUpdated() throws SQLException {
        return res.rowUpdated();
    }

    @Override
    public void updateBigDecimal(final int columnIndex, final BigDecimal x) throws SQLException {
        // Index and name variants put different keys, so updating column 3 by index and by its
        // name logs both entries.
        if (insertUpdateRow != null) {
            insertUpdateRow.put(columnIndex, x);
        }
        res.updateBigDecimal(columnIndex, x);
    }

    @Override
    public void updateBigDecimal(final String columnName, final BigDecimal x) throws SQLException {
        if (insertUpdateRow != null) {
            insertUpdateRow.put(columnName, x);
        }
        res.updateBigDecimal(columnName, x);
    }

    @Override
    public void updateBoolean(final int columnIndex, final boolean x) throws SQLException {
        // Primitive values are boxed for the map and printed in their toString form when logged.
        if (insertUpdateRow != null) {
            insertUpdateRow.put(columnIndex, x);
        }
        res.updateBoolean(columnIndex, x);
    }

    @Override
    public void updateBoolean(final String columnName, final boolean x) throws SQLException {
        if (insertUpdateRow != null) {
            insertUpdateRow.put(columnName, x);
        }
        res.updateBoolean(columnName, x);
    }

    @Override
    public void updateByte(final int columnIndex, final byte x) throws SQLException {
        if (insertUpdateRow != null) {
            insertUpdateRow.put(columnIndex, x);
        }
        res.updateByte(columnIndex, x);
    }

    @Override
    public void updateByte(final String columnName, final byte x) throws SQLException {
        if (insertUpdateRow != null) {
            insertUpdateRow.put(columnName, x);
        }
        res.updateByte(columnName, x);
    }

    @Override
    public void updateDate(final int columnIndex, final Date x) throws SQLException {
        if (insertUpdateRow != null) {
            insertUpdateRow.put(columnIndex, x);
        }
        res.updateDate(columnIndex, x);
    }

    @Override
    public void updateDate(final String columnName, final Date x) throws SQLException {
        if (insertUpdateRow != null) {
            insertUpdateRow.put(columnName, x);
        }
        res.updateDate(columnName, x);
    }

    @Override
    public void updateDouble(final int columnIndex, final double x) throws SQLException {
        // A double is logged as Double.toString gives it, so 0.1 appears as 0.1 and 1e21 as
        // 1.0E21.
        if (insertUpdateRow != null) {
            insertUpdateRow.put(columnIndex, x);
        }
        res.updateDouble(columnIndex, x);
    }

    @Override
    public void updateDouble(final String columnName, final double x) throws SQLException {
        if (insertUpdateRow != null) {
            insertUpdateRow.put(columnName, x);
        }
        res.updateDouble(columnName, x);
    }

    @Override
    public void updateFloat(final int columnIndex, final float x) throws SQLException {
        if (insertUpdateRow != null) {
            insertUpdateRow.put(columnIndex, x);
        }
        res.updateFloat(columnIndex, x);
    }

    @Override
    public void updateFloat(final String columnName, final float x) throws SQLException {
        if (insertUpdateRow != null) {
            insertUpdateRow.put(columnName, x);
        }
        res.updateFloat(columnName, x);
    }

    @Override
    public void updateInt(final int columnIndex, final int x) throws SQLException {
        if (insertUpdateRow != null) {
            insertUpdateRow.put(columnIndex, x);
        }
        res.updateInt(columnIndex, x);
    }

    @Override
    public void updateInt(final String columnName, final int x) throws SQLException {
        if (insertUpdateRow != null) {
            insertUpdateRow.put(columnName, x);
        }
        res.updateInt(columnName, x);
    }

    @Override
    public void updateLong(final int columnIndex, final long x) throws SQLException {
        if (insertUpdateRow != null) {
            insertUpdateRow.put(columnIndex, x);
        }
        res.updateLong(columnIndex, x);
    }

    @Override
    public void updateLong(final String columnName, final long x) throws SQLException {
        if (insertUpdateRow != null) {
            insertUpdateRow.put(columnName, x);
        }
        res.updateLong(columnName, x);
    }

    @Override
    public void updateNull(final int columnIndex) throws SQLException {
        if (insertUpdateRow != null) {
            // TreeMap accepts null values, so a nulled column is logged as column=null.
            insertUpdateRow.put(columnIndex, null);
        }
        res.updateNull(columnIndex);
    }

    @Override
    public void updateNull(final String columnName) throws SQLException {
        if (insertUpdateRow != null) {
            insertUpdateRow.put(columnName, null);
        }
        res.updateNull(columnName);
    }

    @Override
    public void updateRow() throws SQLException {
        // Values are listed before the driver writes the row, as in insertRow.
        LOGGER.info("Update row");
        listUpdates();
        if (insertUpdateRow != null) {
            insertUpdateRow.clear();
        }
        res.updateRow();
    }

    @Override
    public void updateShort(final int columnIndex, final short x) throws SQLException {
        if (insertUpdateRow != null) {
            insertUpdateRow.put(columnIndex, x);
        }
        res.updateShort(columnIndex, x);
    }

    @Override
    public void updateShort(final String columnName, final short x) throws SQLException {
        if (insertUpdateRow != null) {
            insertUpdateRow.put(columnName, x);
        }
        res.updateShort(columnName, x);
    }

    @Override
    public void updateString(final String columnName, final String x) throws SQLException {
        if (insertUpdateRow != null) {
            insertUpdateRow.put(columnName, x);
        }
        res.updateString(columnName, x);
    }

    @Override
    public void updateTime(final int columnIndex, final Time x) throws SQLException {
        if (insertUpdateRow != null) {
            insertUpdateRow.put(columnIndex, x);
        }
        res.updateTime(columnIndex, x);
    }

    @Override
    public void updateTime(final String columnName, final Time x) throws SQLException {
        if (insertUpdateRow != null) {
            insertUpdateRow.put(columnName, x);
        }
        res.updateTime(columnName, x);
    }

    @Override
    public void updateTimestamp(final int columnIndex, final Timestamp x) throws SQLException {
        // Timestamps are logged through Timestamp.toString, which prints in the JVM default zone,
        // not the Berlin calendar used for reads.
        if (insertUpdateRow != null) {
            insertUpdateRow.put(columnIndex, x);
        }
        res.updateTimestamp(columnIndex, x);
    }

    @Override
    public void updateTimestamp(final String columnName, final Timestamp x) throws SQLException {
        if (insertUpdateRow != null) {
            insertUpdateRow.put(columnName, x);
        }
        res.updateTimestamp(columnName, x);
    }
}
