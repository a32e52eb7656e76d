/*
 * Wraps a JDBC prepared statement so that parameter binding and execution gain debug logging, a
 * closed-statement check and uniform null handling. When debug logging is on, each setter records
 * a printable form of its value in params under the parameter index. The next execute,
 * executeQuery, executeUpdate or addBatch logs the SQL with those values and drains the map; the
 * three execute calls also log the elapsed time. Driver errors from execution pass through
 * enhanceSQLException from StatementImpl. Features only the Oracle driver offers are reached by
 * casting to its interfaces and otherwise raise SQLException.
 */
package de.lornerio.ecount.database;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.xml.ElementUtility;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleStatement;
import oracle.sql.TIMESTAMPTZ;
import oracle.xdb.XMLType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

class PreparedStatementImpl extends StatementImpl implements PreparedStatement
{
	/**
	 * Created once with the default time zone and locale and shared by every instance; setDate and
	 * the two-argument setTimestamp let the driver convert through it.
	 */
	private static final Calendar		dateCalendar	= Calendar.getInstance();
	private static final Logger			logger			= LoggerFactory.getLogger(PreparedStatementImpl.class);

	protected final ConnectionImpl		connection;

	private final java.sql.PreparedStatement	pStmt;
	private final String						sql;

	/**
	 * A TreeMap keeps entries sorted by index, so getParams lists them in parameter order:
	 * setString(2, "a") followed by setInt(1, 5) logs 5,'a'.
	 */
	private final Map<Integer, String>	params			= new TreeMap<>();



	PreparedStatementImpl(final EcountContext ctx, final ConnectionImpl connection,
						  final java.sql.PreparedStatement pStmt, final String sql)
	{
		super(ctx, connection, pStmt);

		this.pStmt = pStmt;
		this.sql = sql;
		this.connection = connection;

		// Only this constructor registers with the connection and logs the open; its SQL text is
		// what getSql, toString and the close log show.
		connection.addOpenStatement(this);

		if (logger.isDebugEnabled())
		{
			logger.debug("OPEN PSTMT (" + connection.getNumOpenStatements() + ") " + sql);
		}
	}



	PreparedStatementImpl(final EcountContext ctx, final ConnectionImpl connection, final java.sql.PreparedStatement pStmt)
	{
		super(ctx, connection, pStmt);

		this.pStmt = pStmt;
		// Without SQL text, getSql and toString return null and close skips its debug line.
		this.sql = null;
		this.connection = connection;
	}



	@Override
	public void close()
	{
		super.close();

		if (this.sql != null && logger.isDebugEnabled())
		{
			logger.debug("CLOSE PSTMT (" + this.connection.getNumOpenStatements() + ") " + this.sql);
		}
	}



	private String getParams()
	{
		StringBuilder	sb = new StringBuilder();

		for (String s : this.params.values())
		{
			if (sb.length() > 0)
			{
				sb.append(',');
			}
			sb.append(s);
		}

		// Clearing here makes each logged parameter list cover only values bound since the
		// previous log, so one execution's values are not repeated with the next.
		this.params.clear();

		return sb.toString();
	}



	@Override
	public void registerReturnParameter(final int iParam, final int paramType) throws SQLException
	{
		// Only the Oracle driver supports return parameters; other drivers get an SQLException
		// naming the statement class.
		if (this.pStmt instanceof OraclePreparedStatement)
		{
			((OraclePreparedStatement) this.pStmt).registerReturnParameter(iParam, paramType);
		}
		else
		{
			throw new SQLException("Operation not available on this Statement " + this.pStmt.getClass().getName());
		}
	}



	@Override
	public void execute() throws SQLException
	{
		checkClosed();

		if (logger.isDebugEnabled())
		{
			logger.debug("Execute " + getSql());
			// Unlike executeQuery and executeUpdate, the parameter line is left out when nothing
			// was recorded.
			if (!this.params.isEmpty())
			{
				logger.debug("Parameters: " + getParams());
			}
			long timestamp = System.currentTimeMillis();

			try
			{
				this.pStmt.execute();
			}
			catch (SQLException se)
			{
				throw enhanceSQLException(se);
			}
			finally
			{
				// Logged in finally, so failed executions report their duration too.
				logger.debug("Time: " + (System.currentTimeMillis() - timestamp) + " ms");
			}
		}
		else
		{
			try
			{
				this.pStmt.execute();
			}
			catch (SQLException se)
			{
				throw enhanceSQLException(se);
			}
		}
	}



	@Override
	public ResultSet executeQuery() throws SQLException
	{
		checkClosed();

		if (logger.isDebugEnabled())
		{
			logger.debug("Execute " + getSql());
			logger.debug("Parameters: " + getParams());
			long timestamp = System.currentTimeMillis();

			java.sql.ResultSet res = null;
			try
			{
				res = this.pStmt.executeQuery();
			}
			catch (SQLException se)
			{
				throw enhanceSQLException(se);
			}
			finally
			{
				logger.debug("Time: " + (System.currentTimeMillis() - timestamp) + " ms");
			}

			// The result set is bound to this statement's context and connection.
			return new ResultSetImpl(this.ctx, this.connection, res);
		}
		else
		{
			try
			{
				return new ResultSetImpl(this.ctx, this.connection, this.pStmt.executeQuery());
			}
			catch (SQLException se)
			{
				throw enhanceSQLException(se);
			}
		}
	}



	@Override
	public int executeUpdate() throws SQLException
	{
		checkClosed();

		if (logger.isDebugEnabled())
		{
			logger.debug("Execute " + getSql());
			logger.debug("Parameters: " + getParams());
			long timestamp = System.currentTimeMillis();

			// Starts at 0 so a failed update logs 0 rows updated.
			int updateCount = 0;
			try
			{
				updateCount = this.pStmt.executeUpdate();
				return updateCount;
			}
			catch (SQLException se)
			{
				throw enhanceSQLException(se);
			}
			finally
			{
				logger.debug("Time: " + (System.currentTimeMillis() - timestamp) + " ms (" + updateCount + " rows updated)");
			}
		}
		else
		{
			try
			{
				return this.pStmt.executeUpdate();
			}
			catch (SQLException se)
			{
				throw enhanceSQLException(se);
			}
		}
	}


	@Override
	public void setBigDecimal(final int iParam, final BigDecimal value) throws SQLException
	{
		checkClosed();

		if (logger.isDebugEnabled())
		{
			// String.valueOf turns a null into the text null here, while the driver receives
			// setNull.
			this.params.put(iParam, String.valueOf(value));
		}

		if (value == null)
		{
			// Null is bound as a typed SQL NULL: NUMERIC here, VARCHAR for strings and bytes, DATE
			// or TIMESTAMP for temporal values.
			this.pStmt.setNull(iParam, Types.NUMERIC);
		}
		else
		{
			this.pStmt.setBigDecimal(iParam, value);
		}
	}



	@Override
	public void setInt(final int iParam, final int value) throws SQLException
	{
		checkClosed();

		if (logger.isDebugEnabled())
		{
			this.params.put(iParam, String.valueOf(value));
		}

		this.pStmt.setInt(iParam, value);
	}



	@Override
	public void setNull(final int iParam, final int iType) throws SQLException
	{
		checkClosed();

		if (logger.isDebugEnabled())
		{
			this.params.put(iParam, "NULL");
		}

		this.pStmt.setNull(iParam, iType);
	}



	@Override
	public void setRowPrefetch(final int size)
	{
		// Other drivers ignore the prefetch size; a driver error is reported to the context's
		// protocol instead of being thrown.
		if (this.pStmt instanceof OracleStatement)
		{
			try
			{
				((OracleStatement) this.pStmt).setRowPrefetch(size);
			}
			catch (SQLException e)
			{
				this.ctx.getProtocol().printError(e);
			}
		}
	}



	@Override
	public void setString(final int iParam, final String value) throws SQLException
	{
		checkClosed();

		if (logger.isDebugEnabled())
		{
			// Strings are logged in single quotes, so abc appears as 'abc' and null as NULL.
			this.params.put(iParam, (value == null ? "NULL" : '\'' + value + '\''));
		}

		if (value == null)
		{
			this.pStmt.setNull(iParam, Types.VARCHAR);
		}
		else
		{
			this.pStmt.setString(iParam, value);
		}
	}




	@Override
	public void setTimestamp(final int iParam, final Timestamp value) throws SQLException
	{
		checkClosed();

		if (logger.isDebugEnabled())
		{
			this.params.put(iParam, (value == null ? "NULL" : ElementUtility.dateTime2String(value)));
		}

		// The driver interprets the timestamp through the shared default-zone calendar.
		this.pStmt.setTimestamp(iParam, value, dateCalendar);
	}



	@Override
	public void setDate(final int iParam, final Date value) throws SQLException
	{
		checkClosed();

		if (logger.isDebugEnabled())
		{
			this.params.put(iParam, (value == null ? "NULL" : ElementUtility.date2String(value)));
		}

		if (value == null)
		{
			this.pStmt.setNull(iParam, Types.DATE);
		}
		else
		{
			this.pStmt.setDate(iParam, value, dateCalendar);
		}
	}



	@Override
	public void setTimestamp(final int iParam, final Timestamp value, final Calendar cal) throws SQLException
	{
		checkClosed();

		if (logger.isDebugEnabled())
		{
			this.params.put(iParam, (value == null ? "NULL" : ElementUtility.dateTime2String(value)));
		}

		if (value == null)
		{
			this.pStmt.setNull(iParam, Types.TIMESTAMP);
		}
		else
		{
			// Here the caller's calendar, not the shared one, decides the time zone used for
			// conversion.
			this.pStmt.setTimestamp(iParam, value, cal);
		}
	}



	@Override
	public void setDate(final int iParam, final Date value, final Calendar cal) throws SQLException
	{
		checkClosed();

		if (logger.isDebugEnabled())
		{
			this.params.put(iParam, (value == null ? "NULL" : ElementUtility.date2String(value)));
		}

		if (value == null)
		{
			this.pStmt.setNull(iParam, Types.DATE);
		}
		else
		{
			this.pStmt.setDate(iParam, value, cal);
		}
	}

	@Override
	public void setTimestamp(final int iParam, final ZonedDateTime value) throws SQLException
	{
		checkClosed();

		if (logger.isDebugEnabled())
		{
			this.params.put(iParam, (value == null ? "NULL" : value.toString()));
		}

		if (value == null)
		{
			this.pStmt.setNull(iParam, Types.TIMESTAMP);
		}
		else
		{
			// The zone is dropped first: a value of 10:00 at offset +02:00 becomes the instant
			// 08:00 UTC.
			final Timestamp	timestamp = Timestamp.from(value.toInstant());

			// The Oracle path builds a TIMESTAMPTZ with a calendar in the value's own zone, so the
			// zone travels with the value; other drivers receive only the instant as a plain
			// Timestamp.
			if (this.pStmt instanceof OraclePreparedStatement)
			{
				((OraclePreparedStatement) this.pStmt).setTIMESTAMPTZ(iParam,
						(new TIMESTAMPTZ(this.connection.getConnection(), timestamp, Calendar.getInstance(TimeZone.getTimeZone(value.getZone())))));
			}
			else
			{
				this.pStmt.setTimestamp(iParam, timestamp);
			}
		}
	}



	@Override
	public void setLong(final int iParam, final long value) throws SQLException
	{
		checkClosed();

		if (logger.isDebugEnabled())
		{
			this.params.put(iParam, String.valueOf(value));
		}

		this.pStmt.setLong(iParam, value);
	}



	@Override
	public void setBytes(final int iParam, final byte[] value) throws SQLException
	{
		checkClosed();

		if (logger.isDebugEnabled())
		{
			// Bytes are logged by decoding them with the platform's default charset.
			this.params.put(iParam, (value == null ? "NULL" : new String(value)));
		}

		if (value == null)
		{
			this.pStmt.setNull(iParam, Types.VARCHAR);
		}
		else
		{
			this.pStmt.setBytes(iParam, value);
		}
	}



	@Override
	public void setROWID(final int iParam, final ROWID rowid) throws SQLException
	{
		checkClosed();

		if (logger.isDebugEnabled())
		{
			this.params.put(iParam, String.valueOf(rowid));
		}

		// The rowid field held by the ROWID is bound by the Oracle statement; other statements get
		// an SQLException after the value was already recorded for logging.
		if (this.pStmt instanceof OraclePreparedStatement)
		{
			((OraclePreparedStatement) this.pStmt).setROWID(iParam, rowid.rowid);
		}
		else
		{
			throw new SQLException("Operation not available on this Statement " + this.pStmt.getClass().getName());
		}
	}



	@Override
	public void setArray(final int iParam, final ARRAY aWerte) throws SQLException
	{
		checkClosed();

		if (logger.isDebugEnabled())
		{
			this.params.put(iParam, aWerte.toString());
		}

		// The value from getArray is what the Oracle statement binds; other statements get an
		// SQLException.
		if (this.pStmt instanceof OraclePreparedStatement)
		{
			((OraclePreparedStatement) this.pStmt).setARRAY(iParam, aWerte.getArray());
		}
		else
		{
			throw new SQLException("Operation not available on this Statement " + this.pStmt.getClass().getName());
		}
	}



	private void checkClosed() throws SQLException
	{
		// closed comes from StatementImpl; every parameter setter and execute method calls this
		// first.
		if (this.closed)
		{
			throw new SQLException("closed statement");
		}
	}



	@Override
	public ResultSetMetaData getMetaData() throws SQLException
	{
		// Wraps the driver's description of the statement's result columns.
		return new ResultSetMetaDataImpl(this.pStmt.getMetaData());
	}



	@Override
	public ResultSet getReturnResultSet() throws SQLException
	{
		if (this.pStmt instanceof OraclePreparedStatement)
		{
			return new ResultSetImpl(this.ctx, this.connection, ((OraclePreparedStatement) this.pStmt).getReturnResultSet());
		}
		else
		{
			throw new SQLException("Operation not available on this Statement " + this.pStmt.getClass().getName());
		}
	}



	public String getSql()
	{
		return this.sql;
	}



	@Override
	public String toString()
	{
		return this.sql;
	}



	@Override
	public void setInt(final int iParam, final Integer value) throws SQLException
	{
		checkClosed();

		if (logger.isDebugEnabled())
		{
			this.params.put(iParam, String.valueOf(value));
		}

		// For null, String.valueOf has just recorded null, and setNull then overwrites that entry
		// with NULL before binding a NUMERIC null.
		if (value == null)
		{
			setNull(iParam, Types.NUMERIC);
		}
		else
		{
			this.pStmt.setInt(iParam, value);
		}
	}



	@Override
	public void addBatch() throws SQLException
	{
		if (logger.isDebugEnabled())
		{
			// Draining params on each call gives every batch row its own parameter line.
			logger.debug("AddBatch: " + getSql());
			if (!this.params.isEmpty())
			{
				logger.debug("Parameters: " + getParams());
			}
		}

		this.pStmt.addBatch();
	}



	@Override
	public void setTimestamp(final int iParam, final java.util.Date value) throws SQLException
	{
		checkClosed();

		if (logger.isDebugEnabled())
		{
			this.params.put(iParam, (value == null ? "NULL" : ElementUtility.dateTime2String(value)));
		}

		if (value == null)
		{
			this.pStmt.setNull(iParam, Types.TIMESTAMP);
		}
		else
		{
			// Only the millisecond value is carried over and no calendar is passed, so the driver
			// applies the default time zone.
			this.pStmt.setTimestamp(iParam, new Timestamp(value.getTime()));
		}
	}

	@Override
	public void setSQLXML(int iParam, SQLXML x) throws SQLException
	{
		checkClosed();

		// SQLXML, Blob, Clob and XML values are never recorded in the debug parameter list.
		if (x == null)
		{
			this.pStmt.setNull(iParam, Types.SQLXML);
		}
		else
		{
			this.pStmt.setSQLXML(iParam, x);
		}
	}

	@Override
	public void setBlob(int iParam, Blob x) throws SQLException
	{
		checkClosed();

		if (x == null)
		{
			this.pStmt.setNull(iParam, Types.BLOB);
		}
		else
		{
			this.pStmt.setBlob(iParam, x);
		}
	}

	@Override
	public void setClob(int iParam, Clob x) throws SQLException
	{
		checkClosed();

		if (x == null)
		{
			this.pStmt.setNull(iParam, Types.CLOB);
		}
		else
		{
			this.pStmt.setClob(iParam, x);
		}
	}

	/**
	 * Writes the specified XML document to the parameter {@code parameterIndex}
	 * @param parameterIndex an index in the SQL statement
	 * @param xmlDom The XML document as DOM
	 * @throws SQLException If setting the parameter fails
	 */
	@Override
	public void setXml(final int parameterIndex, final Document xmlDom) throws SQLException
	{
		checkClosed();
		// The DOM is wrapped in an Oracle XMLType created on the underlying JDBC connection before
		// binding.
		this.pStmt.setSQLXML(parameterIndex, new XMLType(this.connection.getConnection(), xmlDom));
	}

	/**
	 * Writes the specified binary stored XML-Data to the parameter {@code parameterIndex}
	 * @param parameterIndex an index in the SQL statement
	 * @param xmlData The XML data as byte array
	 * @throws SQLException If setting the parameter fails
	 */
	@Override
	public void setXml(final int parameterIndex, final byte[] xmlData) throws SQLException
	{
		checkClosed();
		// Same XMLType route as the DOM overload, here built from the raw bytes.
		this.pStmt.setSQLXML(parameterIndex, new XMLType(this.connection.getConnection(), xmlData));
	}

	/**
	 * Writes the XML-Data from the specified stream to the parameter {@code parameterIndex}
	 * @param parameterIndex an index in the SQL statement
	 * @param xmlData Stream containing the XML data
	 * @throws SQLException If setting the parameter fails
	 */
	@Override
	public void setXml(final int parameterIndex, final InputStream xmlData) throws SQLException
	{
		checkClosed();
		// Same route again, building the XMLType from the stream.
		this.pStmt.setSQLXML(parameterIndex, new XMLType(this.connection.getConnection(), xmlData));
	}
}
