/*
 * Wraps a JDBC connection that must resolve to an Oracle driver connection, and wraps the driver's
 * statements, metadata and descriptors in this package's types, passing itself to each. The
 * package-private add and closed methods track open result sets and statements in weak maps keyed
 * by id, and print a warning naming the calling application frame once a count passes a fixed
 * threshold. Closing notifies listeners before and after, commits, closes the passed-in connection
 * and logs any result sets still registered. finalize closes an instance that was never closed.
 * ConnHandle objects forward to the same instance, so they share its listeners, counts and closed
 * state.
 */
package de.lornerio.ecount.database;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.util.ExceptionTool;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.jdbc.OracleConnection;
import oracle.sql.ArrayDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionImpl implements FullConnection
{
	private static final Logger logger = LoggerFactory.getLogger(ConnectionImpl.class);

	private final EcountContext ctx;
	/**
	 * Driver-level connection used for every statement, transaction, metadata and descriptor call;
	 * it is either pConn itself or what pConn unwraps to.
	 */
	private final OracleConnection conn;
	/**
	 * The connection exactly as passed in, possibly a wrapper; only isClosed and close use it, so
	 * closing goes through whatever wraps the driver connection.
	 */
	private final java.sql.Connection origConn;
	private final String connectString;
	private final String username;
	private final String connectionName;
	/**
	 * Set by close; it stops close from running twice and tells finalize whether cleanup is still
	 * due.
	 */
	private boolean closed = false;
	/**
	 * Result sets reported through addOpenCursor, keyed by id; being a WeakHashMap, an entry can
	 * vanish once its key is no longer strongly referenced, even without cursorClosed.
	 */
	private final Map<Long, ResultSetImpl> openCursors = new WeakHashMap<>();
	private final Map<Long, StatementImpl> openStatements = new WeakHashMap<>();
	/**
	 * Captured at construction so that finalize can log where a connection that was left open was
	 * created.
	 */
	private final Throwable createStack = new Throwable();
	/**
	 * Decides whether getLastErrorDetails queries the database. It starts from Config.getBool on
	 * the named system property with true as the second argument. The constructor turns it off for
	 * non-Oracle connection classes, and any failed backtrace call turns it off for good.
	 */
	private boolean useErrorBacktrace = Config.getBool(System.getProperty("oracle.sql.format_error_backtrace"), true);

	/**
	 * Keeps pConn as origConn and resolves the Oracle connection, directly if pConn already is one
	 * and otherwise through unwrap; a failed or non-Oracle unwrap throws IllegalArgumentException,
	 * so no instance exists without a driver connection.
	 */
	public ConnectionImpl(EcountContext ctx, java.sql.Connection pConn, String connectionName, String connectString, String username)
	{
		this.ctx = ctx;
		this.origConn = pConn;
		if (pConn instanceof OracleConnection)
			conn = (OracleConnection) pConn;
		else
			try
			{
				java.sql.Connection oConn = pConn.unwrap(OracleConnection.class);

				if (!(oConn instanceof OracleConnection))
					throw new IllegalArgumentException("Could not unwrap connection to OracleConnection, got " + oConn);

				conn = (OracleConnection) oConn;
			}
			catch (SQLException e)
			{
				throw new IllegalArgumentException("Could not unwrap connection to OracleConnection", e);
			}

		this.connectionName = connectionName;
		this.connectString = connectString;
		this.username = username;
		if (logger.isInfoEnabled())
			logger.info("Connected " + connectionName + " (" + username + "@" + connectString + ")");

		// Backtrace lookup stays on only when the passed-in object's class name starts with
		// "oracle.", so an unwrapped wrapper disables it even though unwrap succeeded.
		if (useErrorBacktrace && !pConn.getClass().getName().startsWith("oracle."))
			useErrorBacktrace = false;
	}

	/**
	 * Runs when the object is garbage-collected; if close was never called, it logs the creation
	 * stack as a warning and then closes, which also commits pending work.
	 */
	@Override
	protected void finalize()
	{
		if (!closed)
		{
			logger.warn("Open connection found, initialized from ", createStack);
			close();
		}
	}

	/**
	 * Package-private count of the entries still held in openStatements.
	 */
	int getNumOpenStatements()
	{
		return openStatements.size();
	}

	@Override
	public Statement createStatement() throws SQLException
	{
		try
		{
			return new StatementImpl(ctx, this, conn.createStatement());
		}
		catch (SQLException e)
		{
			// Only this driver error code is rewrapped: the new exception reports how many cursors
			// and statements this connection tracks at that moment and keeps the driver exception
			// as its cause. Every other error is rethrown unchanged. Each statement factory below
			// repeats this handling.
			if (e.getErrorCode() == 1000)
			{
				SQLException se = new SQLException("Open cursors: " + openCursors.size() + " / open statements: " + openStatements.size());
				se.initCause(e);
				throw se;
			}
			else
				throw e;
		}
	}

	/**
	 * View of the enclosing connection returned by getConnectionHandle; every method forwards to
	 * the outer instance, and listener changes go straight to its shared list, so all handles and
	 * the connection see the same listeners.
	 */
	class ConnHandle implements Connection
	{
		@Override
		public boolean isClosed()
		{
			return ConnectionImpl.this.isClosed();
		}

		@Override
		public Statement createStatement() throws SQLException
		{
			return ConnectionImpl.this.createStatement();
		}

		@Override
		public Statement createStatement(RESULTSET_TYPE resultSetType, RESULTSET_CONCURRENCY resultSetConcurrency) throws SQLException
		{
			return ConnectionImpl.this.createStatement(resultSetType, resultSetConcurrency);
		}

		@Override
		public Statement createStatement(RESULTSET_TYPE resultSetType, RESULTSET_CONCURRENCY resultSetConcurrency,
				RESULTSET_HOLDABILITY resultSetHoldability) throws SQLException
		{
			return ConnectionImpl.this.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
		}

		@Override
		public PreparedStatement prepareStatement(String sql) throws SQLException
		{
			return ConnectionImpl.this.prepareStatement(sql);
		}

		@Override
		public PreparedStatement prepareStatement(String sql, RESULTSET_TYPE resultSetType, RESULTSET_CONCURRENCY resultSetConcurrency)
				throws SQLException
		{
			return ConnectionImpl.this.prepareStatement(sql, resultSetType, resultSetConcurrency);
		}

		@Override
		public PreparedStatement prepareStatement(String sql, RESULTSET_TYPE resultSetType, RESULTSET_CONCURRENCY resultSetConcurrency,
				RESULTSET_HOLDABILITY resultSetHoldability) throws SQLException
		{
			return ConnectionImpl.this.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
		}

		@Override
		public CallableStatement prepareCall(String sql) throws SQLException
		{
			return ConnectionImpl.this.prepareCall(sql);
		}

		@Override
		public CallableStatement prepareCall(String sql, RESULTSET_TYPE resultSetType, RESULTSET_CONCURRENCY resultSetConcurrency)
				throws SQLException
		{
			return ConnectionImpl.this.prepareCall(sql, resultSetType, resultSetConcurrency);
		}

		@Override
		public CallableStatement prepareCall(String sql, RESULTSET_TYPE resultSetType, RESULTSET_CONCURRENCY resultSetConcurrency,
				RESULTSET_HOLDABILITY resultSetHoldability) throws SQLException
		{
			return ConnectionImpl.this.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
		}

		@Override
		public void commit() throws SQLException
		{
			ConnectionImpl.this.commit();
		}

		@Override
		public DatabaseMetaData getMetaData() throws SQLException
		{
			return ConnectionImpl.this.getMetaData();
		}

		@Override
		public void addConnectionListener(ConnectionListener l)
		{
			ConnectionImpl.this.connectionListeners.add(l);
		}

		@Override
		public void removeConnectionListener(ConnectionListener l)
		{
			ConnectionImpl.this.connectionListeners.remove(l);
		}

		@Override
		public StructArrayDescriptor createStructArrayDescriptor(String arraySqlName, String structSqlName) throws SQLException
		{
			return ConnectionImpl.this.createStructArrayDescriptor(arraySqlName, structSqlName);
		}

		public SQLXML createSQLXML() throws SQLException
		{
			return ConnectionImpl.this.createSQLXML();
		}

		public Blob createBlob() throws SQLException
		{
			return ConnectionImpl.this.createBlob();
		}

		public Clob createClob() throws SQLException
		{
			return ConnectionImpl.this.createClob();
		}

		public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException
		{
			return ConnectionImpl.this.prepareStatement(sql, autoGeneratedKeys);
		}

		public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException
		{
			return ConnectionImpl.this.prepareStatement(sql, columnNames);
		}
	}

	@Override
	public Statement createStatement(RESULTSET_TYPE resultSetType, RESULTSET_CONCURRENCY resultSetConcurrency) throws SQLException
	{
		try
		{
			// The enums' fields supply the int arguments that the driver call expects.
			return new StatementImpl(ctx, this, conn.createStatement(resultSetType.type, resultSetConcurrency.concurrency));
		}
		catch (SQLException e)
		{
			if (e.getErrorCode() == 1000)
			{
				SQLException se = new SQLException("Open cursors: " + openCursors.size() + " / open statements: " + openStatements.size());
				se.initCause(e);
				throw se;
			}
			else
				throw e;
		}
	}

	@Override
	public Statement createStatement(RESULTSET_TYPE resultSetType, RESULTSET_CONCURRENCY resultSetConcurrency,
			RESULTSET_HOLDABILITY resultSetHoldability) throws SQLException
	{
		try
		{
			return new StatementImpl(ctx, this,
					conn.createStatement(resultSetType.type, resultSetConcurrency.concurrency, resultSetHoldability.holdability));
		}
		catch (SQLException e)
		{
			if (e.getErrorCode() == 1000)
			{
				SQLException se = new SQLException("Open cursors: " + openCursors.size() + " / open statements: " + openStatements.size());
				se.initCause(e);
				throw se;
			}
			else
				throw e;
		}
	}

	@Override
	public CallableStatement prepareCall(String sql) throws SQLException
	{
		try
		{
			// Case-insensitive suffix test: SQL ending in " for update" is prepared forward-only
			// and updatable. "... FOR UPDATE" matches, but "... for update nowait" or a trailing
			// space does not and takes the plain prepareCall. A null sql throws
			// NullPointerException here.
			if (sql.toLowerCase().endsWith(" for update"))
				return new CallableStatementImpl(ctx, this,
						conn.prepareCall(sql, java.sql.ResultSet.TYPE_FORWARD_ONLY, java.sql.ResultSet.CONCUR_UPDATABLE), sql);
			else
				return new CallableStatementImpl(ctx, this, conn.prepareCall(sql), sql);
		}
		catch (SQLException e)
		{
			if (e.getErrorCode() == 1000)
			{
				SQLException se = new SQLException("Open cursors: " + openCursors.size() + " / open statements: " + openStatements.size());
				se.initCause(e);
				throw se;
			}
			else
				throw e;
		}
	}

	@Override
	public CallableStatement prepareCall(String sql, RESULTSET_TYPE resultSetType, RESULTSET_CONCURRENCY resultSetConcurrency,
			RESULTSET_HOLDABILITY resultSetHoldability) throws SQLException
	{
		try
		{
			return new CallableStatementImpl(ctx, this,
					conn.prepareCall(sql, resultSetType.type, resultSetConcurrency.concurrency, resultSetHoldability.holdability), sql);
		}
		catch (SQLException e)
		{
			if (e.getErrorCode() == 1000)
			{
				SQLException se = new SQLException("Open cursors: " + openCursors.size() + " / open statements: " + openStatements.size());
				se.initCause(e);
				throw se;
			}
			else
				throw e;
		}
	}

	@Override
	public CallableStatement prepareCall(String sql, RESULTSET_TYPE resultSetType, RESULTSET_CONCURRENCY resultSetConcurrency)
			throws SQLException
	{
		try
		{
			return new CallableStatementImpl(ctx, this, conn.prepareCall(sql, resultSetType.type, resultSetConcurrency.concurrency), sql);
		}
		catch (SQLException e)
		{
			if (e.getErrorCode() == 1000)
			{
				SQLException se = new SQLException("Open cursors: " + openCursors.size() + " / open statements: " + openStatements.size());
				se.initCause(e);
				throw se;
			}
			else
				throw e;
		}
	}

	@Override
	public PreparedStatement prepareStatement(String sql) throws SQLException
	{
		try
		{
			// Same for-update rule as in prepareCall, applied to prepared statements.
			if (sql.toLowerCase().endsWith(" for update"))
				return new PreparedStatementImpl(ctx, this,
						conn.prepareStatement(sql, java.sql.ResultSet.TYPE_FORWARD_ONLY, java.sql.ResultSet.CONCUR_UPDATABLE), sql);
			else
				return new PreparedStatementImpl(ctx, this, conn.prepareStatement(sql), sql);
		}
		catch (SQLException e)
		{
			if (e.getErrorCode() == 1000)
			{
				SQLException se = new SQLException("Open cursors: " + openCursors.size() + " / open statements: " + openStatements.size());
				se.initCause(e);
				throw se;
			}
			else
				throw e;
		}
	}

	@Override
	public PreparedStatement prepareStatement(String sql, RESULTSET_TYPE resultSetType, RESULTSET_CONCURRENCY resultSetConcurrency)
			throws SQLException
	{
		try
		{
			return new PreparedStatementImpl(ctx, this,
					conn.prepareStatement(sql, resultSetType.type, resultSetConcurrency.concurrency), sql);
		}
		catch (SQLException e)
		{
			if (e.getErrorCode() == 1000)
			{
				SQLException se = new SQLException("Open cursors: " + openCursors.size() + " / open statements: " + openStatements.size());
				se.initCause(e);
				throw se;
			}
			else
				throw e;
		}
	}

	@Override
	public PreparedStatement prepareStatement(String sql, RESULTSET_TYPE resultSetType, RESULTSET_CONCURRENCY resultSetConcurrency,
			RESULTSET_HOLDABILITY resultSetHoldability) throws SQLException
	{
		try
		{
			return new PreparedStatementImpl(ctx, this,
					conn.prepareStatement(sql, resultSetType.type, resultSetConcurrency.concurrency, resultSetHoldability.holdability), sql);
		}
		catch (SQLException e)
		{
			if (e.getErrorCode() == 1000)
			{
				SQLException se = new SQLException("Open cursors: " + openCursors.size() + " / open statements: " + openStatements.size());
				se.initCause(e);
				throw se;
			}
			else
				throw e;
		}
	}

	/**
	 * Asks the passed-in connection rather than the closed flag; any throwable is printed through
	 * the protocol and counted as closed, so callers never get an exception.
	 */
	@Override
	public boolean isClosed()
	{
		try
		{
			return origConn.isClosed();
		}
		catch (Throwable t)
		{
			ctx.getProtocol().printError(t);
			return true;
		}
	}

	/**
	 * Each call creates a new handle; handles hold no state of their own.
	 */
	@Override
	public Connection getConnectionHandle()
	{
		return new ConnHandle();
	}

	/**
	 * The order matters: listeners are warned while the connection is still usable, pending work
	 * is committed, and only then is the passed-in connection closed. A failure in one step is
	 * reported and the remaining steps still run.
	 */
	@Override
	public synchronized void close()
	{
		// Together with synchronized, this check makes repeated or concurrent calls return at
		// once.
		if (!closed)
		{
			try
			{
				// Closing callbacks run before commit and before the connection is closed, so
				// listeners can still use it.
				for (ConnectionListener c : connectionListeners)
				{
					try
					{
						c.connectionClosing();
					}
					catch (Throwable t)
					{
						ctx.getProtocol().printError(t);
					}
				}
				try
				{
					// commit does nothing under auto-commit.
					commit();
				}
				catch (SQLException e)
				{
					ctx.getProtocol().printError(e);
				}
				try
				{
					origConn.close();
				}
				catch (SQLException e)
				{
					ctx.getProtocol().printError(e);
				}
				// Marked closed before the closed callbacks, so a close that a listener triggers
				// from the same thread returns immediately.
				closed = true;
				for (ConnectionListener c : connectionListeners)
				{
					try
					{
						c.connectionClosed();
					}
					catch (Throwable t)
					{
						ctx.getProtocol().printError(t);
					}
				}
				// Before listing leftovers it requests garbage collection and yields, giving the
				// weak map a chance to drop entries no longer referenced elsewhere; each remaining
				// result set is logged with a compressed form of its createStack.
				if (openCursors.size() > 0)
				{
					System.gc();
					Thread.yield();
					for (ResultSetImpl res : openCursors.values())
						logger.error("Open ResultSet found: " + ExceptionTool.getCompressedStackTrace(res.createStack, 5));
				}
				logger.info("Closed " + connectionName + " (" + username + "@" + connectString + ")");
			}
			finally
			{
				// Sets the flag even if a step throws outside the per-step catches, so a failed
				// close is not run again.
				closed = true;
			}
		}

	}

	@Override
	public void commit() throws SQLException
	{
		// Under auto-commit nothing is pending, so the driver commit is skipped; rollback below
		// has no such check.
		if (!conn.getAutoCommit())
			conn.commit();
	}

	@Override
	public void rollback() throws SQLException
	{
		conn.rollback();
	}

	@Override
	public boolean getAutoCommit() throws SQLException
	{
		return conn.getAutoCommit();
	}

	/**
	 * Driver errors are printed through the protocol and swallowed, so the caller cannot tell
	 * whether the mode changed.
	 */
	@Override
	public void setAutoCommit(boolean autoCommit)
	{
		try
		{
			conn.setAutoCommit(autoCommit);
		}
		catch (SQLException e)
		{
			ctx.getProtocol().printError(e);
		}
	}

	/**
	 * Returns the unwrapped Oracle connection, not the one passed in; closing it directly bypasses
	 * close and its listeners.
	 */
	@Override
	public java.sql.Connection getConnection() throws SQLException
	{
		return conn;
	}

	/**
	 * Listeners in insertion order; duplicates are kept, so a listener added twice is notified
	 * twice, and remove drops only one occurrence.
	 */
	private final Collection<ConnectionListener> connectionListeners = new ArrayList<>();
	/**
	 * Thresholds above which addOpenCursor and addOpenStatement print warnings; nothing is
	 * refused.
	 */
	private final static int MAX_OPEN_CURSORS = 20;
	private final static int MAX_OPEN_STATEMENTS = 200;

	@Override
	public void addConnectionListener(ConnectionListener l)
	{
		connectionListeners.add(l);
	}

	@Override
	public void removeConnectionListener(ConnectionListener l)
	{
		connectionListeners.remove(l);
	}

	@Override
	public DatabaseMetaData getMetaData() throws SQLException
	{
		return new DatabaseMetaDataImpl(ctx, this, conn.getMetaData());
	}

	/**
	 * Registers a result set under its id, replacing any entry with the same id. Once the count
	 * passes MAX_OPEN_CURSORS, at the 21st entry and every later one, it walks the current stack
	 * and warns with the first frame whose class lies outside de.lornerio.ecount.database. If
	 * every frame is inside the package, no warning is printed.
	 */
	void addOpenCursor(ResultSetImpl res)
	{
		openCursors.put(res.id, res);
		if (openCursors.size() > MAX_OPEN_CURSORS)
			for (StackTraceElement st : new Throwable().getStackTrace())
			{
				if (!st.getClassName().startsWith("de.lornerio.ecount.database."))
				{
					ctx.getProtocol().printWarning(
							"Too many open cursors (" + openCursors.size() + ") at " + st.getClassName() + ":" + st.getLineNumber() +
							"(" +st.getMethodName()+")");
					return;
				}
			}
	}

	/**
	 * An id that is not registered leaves the map unchanged.
	 */
	void cursorClosed(ResultSetImpl res)
	{
		openCursors.remove(res.id);
	}

	/**
	 * Same scheme as addOpenCursor, using MAX_OPEN_STATEMENTS, so the first warning comes with the
	 * 201st open statement.
	 */
	void addOpenStatement(StatementImpl stmt)
	{
		openStatements.put(stmt.id, stmt);
		if (openStatements.size() > MAX_OPEN_STATEMENTS)
			for (StackTraceElement st : new Throwable().getStackTrace())
			{
				if (!st.getClassName().startsWith("de.lornerio.ecount.database."))
				{
					ctx.getProtocol().printWarning(
							"Too many open statements (" + openStatements.size() + ") at " + st.getClassName() + ":" + st.getLineNumber() +
							"(" + st.getMethodName()+")");
					return;
				}
			}
	}

	void statementClosed(StatementImpl stmt)
	{
		openStatements.remove(stmt.id);
	}

	/**
	 * Builds the array descriptor and its element struct descriptor on the driver connection, with
	 * one retry on error code 17074. Other errors, and 17074 when neither name contains a dot,
	 * rethrow the original exception.
	 */
	@Override
	public StructArrayDescriptor createStructArrayDescriptor(String arraySqlName, String structSqlName) throws SQLException
	{
		try
		{
			return new StructArrayDescriptor(new ArrayDescriptor(arraySqlName, conn), new oracle.sql.StructDescriptor(structSqlName, conn), conn);
		}
		catch (SQLException e)
		{
			if (17074 == e.getErrorCode())
			{
				//Ungültiger Name: Prefix bis zum ersten Punkt aus den Typnamen entfernen und erneut versuchen.
				int indexArray = arraySqlName.indexOf(".");
				int indexStruct = structSqlName.indexOf(".");
				// A name without a dot is reused unchanged. For example, "APP.T_ARR" with "T_REC"
				// retries as "T_ARR" with "T_REC", and "A.B.C" loses only "A.". A failure of the
				// retry propagates as it is.
				if (indexArray > -1 || indexStruct > -1 )
				{
					String newArraySqlName = arraySqlName;
					String newStructSqlName = structSqlName;
					if (indexArray > -1 )
						newArraySqlName = arraySqlName.substring(indexArray + 1);
					if (indexStruct > -1 )
						newStructSqlName = structSqlName.substring(indexStruct + 1);
					return new StructArrayDescriptor(new ArrayDescriptor(newArraySqlName, conn),
							new oracle.sql.StructDescriptor(newStructSqlName, conn), conn);
				}
			}
			throw e;
		}
	}

	/**
	 * Prepared once per connection by getLastErrorDetails and then reused; its single out
	 * parameter is registered at preparation.
	 */
	private java.sql.CallableStatement cFormatErrorBacktrace = null;

	/**
	 * Returns the text of dbms_utility.format_error_backtrace, or null when backtraces are
	 * disabled or a step fails. A failed prepare or execute turns useErrorBacktrace off, so later
	 * calls return null without touching the database.
	 */
	public String getLastErrorDetails()
	{
		if (useErrorBacktrace)
		{
			if (cFormatErrorBacktrace == null)
			{
				try
				{
					cFormatErrorBacktrace = conn.prepareCall("{? = call dbms_utility.format_error_backtrace()}");
					cFormatErrorBacktrace.registerOutParameter(1, java.sql.Types.VARCHAR);
				}
				catch (SQLException e)
				{
					useErrorBacktrace = false;
				}
			}

			if (cFormatErrorBacktrace != null)
				try
				{
					cFormatErrorBacktrace.execute();
					return cFormatErrorBacktrace.getString(1);
				}
				catch (SQLException e)
				{
					useErrorBacktrace = false;
				}
		}
		return null;
	}

	/**
	 * LOB and XML objects come straight from the driver, without a wrapper.
	 */
	@Override
	public SQLXML createSQLXML() throws SQLException
	{
		return conn.createSQLXML();
	}

	@Override
	public Blob createBlob() throws SQLException
	{
		return conn.createBlob();
	}

	@Override
	public Clob createClob() throws SQLException
	{
		return conn.createClob();
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException
	{
		try
		{
			return new PreparedStatementImpl(ctx, this, conn.prepareStatement(sql, autoGeneratedKeys), sql);
		}
		catch (SQLException e)
		{
			if (e.getErrorCode() == 1000)
			{
				SQLException se = new SQLException("Open cursors: " + openCursors.size() + " / open statements: " + openStatements.size());
				se.initCause(e);
				throw se;
			}
			else
				throw e;
		}
	}

	@Override
	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException
	{
		try
		{
			return new PreparedStatementImpl(ctx, this, conn.prepareStatement(sql, columnNames), sql);
		}
		catch (SQLException e)
		{
			if (e.getErrorCode() == 1000)
			{
				SQLException se = new SQLException("Open cursors: " + openCursors.size() + " / open statements: " + openStatements.size());
				se.initCause(e);
				throw se;
			}
			else
				throw e;
		}
	}
}
