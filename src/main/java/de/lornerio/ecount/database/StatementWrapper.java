/*
 * Runs one SQL statement with typed positional parameters and records how long its calls take. A
 * subclass supplies the PreparedStatement through getStatement and releases it in _close. Each
 * execute method binds the parameters, marks itself as the store's active statement and runs under
 * the store's statement lock, which TimeoutThread also waits on to watch running calls. Call count
 * and call time accumulate until close, callers can add fetch time through startFetch and
 * endFetch, and printTimings reports the totals.
 */
package de.lornerio.ecount.database;

import de.lornerio.util.GermanDateFormat;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class StatementWrapper implements DbConstants
{
	private static Logger log = LoggerFactory.getLogger(StatementWrapper.class);

	/**
	 * Row prefetch size for subclasses; it stays -1 until setRowPrefetch is called.
	 */
	protected int rowPrefetch = -1;
	public final String name;
	public final String sql;
	private int callCount = 0;
	private long callTime = 0;
	private long fetchTime = 0;
	/**
	 * Start of the running call in milliseconds, or -1 while no call runs; TimeoutThread only
	 * measures values above zero.
	 */
	private long startTime = -1;
	/**
	 * One type code per '?' placeholder, in order; only OUT, NUMBER, STRING and DATE pass the
	 * constructor check.
	 */
	protected final int[] parameterTypes;
	protected final StatementStore statementStore;
	/**
	 * Monitor shared with the StatementStore and its TimeoutThread; every execute method holds it
	 * for the whole call.
	 */
	private final Object lock;

	
	
	protected abstract PreparedStatement getStatement() throws SQLException;
	
	protected abstract void _close();
	
	
	
	public long getStartTimestamp()
	{
		return startTime;
	}
	
	
	protected StatementWrapper(String name, String sql,
			int[] parameterTypes, StatementStore statementStore)
	{
		this.statementStore = statementStore;
		this.lock = statementStore.getStatementLock();
		this.name = name;
		this.sql = sql;
		// A null type array stands for a statement without placeholders, so the check below then
		// requires zero '?' characters.
		this.parameterTypes = parameterTypes == null ? new int[0] : parameterTypes;
		int paramCount = 0;
		{
			int currentParamPos = -1;
			// Counts every '?' character in the text, so the type array needs one entry for each;
			// for example, "where a=? and b=?" needs two.
			while ((currentParamPos = sql.indexOf('?', currentParamPos+1)) >= 0)
				paramCount++;
		}
		if (paramCount != this.parameterTypes.length)
			throw new RuntimeException("Invalid number of parameters in "
					+ "statement "+name+": paramCount("+paramCount+") != "
					+ "parameterTypes.length("+this.parameterTypes.length
					+ ")");
		for (int iParam=0; iParam<paramCount; iParam++)
			switch (this.parameterTypes[iParam])
			{
				case OUT:
				case NUMBER:
				case STRING:
				case DATE:
					break;
				default:
					throw new RuntimeException("invalid type "+this.parameterTypes[iParam]);
			}
	}
	
	
	private void fillParameters(Object[] parameters,
			PreparedStatement pstmt) throws SQLException
	{
		// The parameters may be null only when no placeholders are declared; otherwise the lengths
		// must match, so two types with a one-element array fail with "required 2, delivered 1".
		if ((parameters == null && parameterTypes.length > 0) ||
				(parameters != null && parameters.length != parameterTypes.length))
			throw new SQLException("invalid number of parameters, required "
					+ ""+parameterTypes.length+", delivered "+(parameters
					== null ? 0 : parameters.length));
		if (parameters != null)
		{
			// The log text is built only when debug logging is on, so normal runs skip the string
			// work.
			StringBuilder sbDebug = log.isDebugEnabled() ? new StringBuilder() : null;
			for (int iParam=0; iParam<parameterTypes.length; iParam++)
			{
				if (sbDebug != null && iParam > 0)
					sbDebug.append(',');
				switch (parameterTypes[iParam])
				{
					// OUT slots get no value here.
					case OUT:
						if (sbDebug != null)
							sbDebug.append("OUT");
						break;
						
					// JDBC indexes start at 1, hence iParam+1; a number must be a BigDecimal, and
					// null binds as SQL NULL of type NUMERIC.
					case NUMBER:
						if (parameters[iParam] == null)
						{
							if (sbDebug != null)
								sbDebug.append("NULL");
							pstmt.setNull(iParam+1, Types.NUMERIC);
						}
						else if (parameters[iParam] instanceof BigDecimal)
						{
							if (sbDebug != null)
								sbDebug.append(parameters[iParam]);
							pstmt.setBigDecimal(iParam+1, (BigDecimal)parameters[iParam]);
						}
						else
							throw new SQLException("Expected number parameter at index "
									+ iParam+" but "+parameters[iParam].getClass().getName()+""
									+ " found: '"+parameters[iParam]+"'");
						break;
						
					case STRING:
						// The quote escaping affects only the debug text, not the bound value; a
						// value that is not a String fails the cast with a ClassCastException.
						if (sbDebug != null)
						{
							if (parameters[iParam] == null)
								sbDebug.append("NULL");
							else
							{
								sbDebug.append('\'');
								sbDebug.append(((String)parameters[iParam])
										.replace("'", "\\'"));
								sbDebug.append('\'');
							}
						}
						if (parameters[iParam] == null)
							pstmt.setNull(iParam+1, Types.VARCHAR);
						else
							pstmt.setString(iParam+1, (String)parameters[iParam]);
						break;
						
					case DATE:
						if (parameters[iParam] == null)
						{
							if (sbDebug != null)
								sbDebug.append("NULL");
							pstmt.setNull(iParam+1, Types.TIMESTAMP);
						}
						else if (parameters[iParam] instanceof Date)
						{
							if (sbDebug != null)
								sbDebug.append(dateTimeSecond.format((Date)parameters[iParam]));
							// A Timestamp is bound with the calendar from setTimezone when one was
							// set; any other Date is converted through its millisecond value,
							// without the calendar.
							if (parameters[iParam] instanceof Timestamp)
							{
								if (cal != null)
									pstmt.setTimestamp(iParam+1, (Timestamp)parameters[iParam], cal);
								else
									pstmt.setTimestamp(iParam+1, (Timestamp)parameters[iParam]);
							}
							else
								pstmt.setTimestamp(iParam+1,
										new Timestamp(((Date)parameters[iParam]).getTime()));
						}
						else
							throw new SQLException("Expected date parameter at index "+iParam
									+" but "+parameters[iParam].getClass().getName()+""
									+ " found: '"+parameters[iParam]+"'");
						break;
						
					default:
						throw new RuntimeException("invalid type "+parameterTypes[iParam]);
				}
			}
			if (sbDebug != null)
				log.debug("Parameters for "+name+": "+sbDebug);
		}
	}

	/**
	 * Null until setTimezone is called; after that it is used when binding Timestamp values.
	 */
	private Calendar cal = null;
	
	/** Gibt Timezone fuers Setzen von Timestamp-Variablen an */
	public void setTimezone(TimeZone tz)
	{
		cal = Calendar.getInstance(tz);
	}
	
	/**
	 * Used only to render DATE values in the debug log.
	 */
	private static final DateFormat dateTimeSecond
	= new GermanDateFormat("dd.MM.yyyy HH:mm:ss.SSS");
	
	/** Fuehrt Query mit den angegebenen Parametern aus und liefert ResultSet zurueck.
	 * @runtime Fehler beim Ausfuehren des Statements */
	public ResultSet executeQuery(Object[] parameters) throws SQLException
	{
		synchronized(lock)
		{
			// Binding happens before startTime is set, so a failed bind neither counts as a call
			// nor marks the statement as active.
			PreparedStatement pstmt = prepare(parameters);
			startTime = System.currentTimeMillis();
			statementStore.setActiveStatement(this);
			try
			{
				// Wakes a thread waiting on the lock so it can read the new active statement once
				// the monitor is free.
				lock.notify();
				return pstmt.executeQuery();
			}
			catch (SQLException e)
			{
				// The driver's message is trimmed and placed on its own line after the SQL text;
				// the SQLState, error code and cause stay with the new exception.
				String msg = e.getMessage();
				if (msg != null)
					msg = "\n"+msg.trim();
				else
					msg = "";
				SQLException se = new SQLException("Error executing query\n"+sql+msg,
						e.getSQLState(), e.getErrorCode());
				se.initCause(e);
				throw se;
			}
			finally
			{
				// Runs on success and on failure alike, so every started call adds its time and
				// count; resetting startTime to -1 and clearing the active statement tell the
				// timeout thread that no call is running.
				callTime += System.currentTimeMillis() - startTime;
				callCount++;
				startTime = -1;
				statementStore.setActiveStatement(null);
				lock.notify();
			}
		}
	}

	
	/** Fuehrt Statement mit den angegebenen Parametern aus.
	 * @runtime Fehler beim Ausfuehren des Statements */
	public void execute(Object[] parameters) throws SQLException
	{
		// Same locking, timing and active-statement steps as executeQuery, but driver errors pass
		// through without the SQL text added.
		synchronized(lock)
		{
			PreparedStatement pstmt = prepare(parameters);
			startTime = System.currentTimeMillis();
			statementStore.setActiveStatement(this);
			try
			{
				lock.notify();
				pstmt.execute();
			}
			finally
			{
				callTime += System.currentTimeMillis() - startTime;
				callCount++;
				startTime = -1;
				statementStore.setActiveStatement(null);
				lock.notify();
			}
		}
	}
	
	
	/** Fuehrt Update mit den angegebenen Parametern aus und liefert Anzahl
	 * der Zeilen zurueck.
	 * @runtime Fehler beim Ausfuehren des Statements */
	public int executeUpdate(Object[] parameters) throws SQLException
	{
		// Same steps as execute, returning the driver's update count.
		synchronized(lock)
		{
			PreparedStatement pstmt = prepare(parameters);
			startTime = System.currentTimeMillis();
			statementStore.setActiveStatement(this);
			try
			{
				lock.notify();
				return pstmt.executeUpdate();
			}
			finally
			{
				callTime += System.currentTimeMillis() - startTime;
				callCount++;
				startTime = -1;
				statementStore.setActiveStatement(null);
				lock.notify();
			}
		}
	}
	
	
	/** Gibt die Statistiken ueber bis dahin vorgenommene Aufrufe auf die
	 * Protokollinstanz aus, soweit Aufrufe erfolgt sind */
	public void printTimings()
	{
		// Nothing is printed before the first call; fetch time shows only when above zero, as in
		// "Statement x : 120 ms, 40 ms, 3 call(s)", and the SQL is appended when the
		// timingsWithSQL setting is on.
		if (callCount > 0)
		{
			statementStore.getProtocol().printDebug("Statement "+name+" : "+callTime+" ms, "
					+ ((fetchTime > 0) ? (fetchTime+" ms, ") : "")
					+ callCount+" call(s)"
					+ (statementStore.getContext().getConfig().timingsWithSQL.getBool() ?
						"; SQL: "+sql : ""), 0);
		}
	}
	
	
	private PreparedStatement prepare(Object[] parameters) throws SQLException
	{
		PreparedStatement ret = getStatement();
		fillParameters(parameters, ret);
		return ret;
	}
	

	/** Schliesst PreparedStatement und setzt die Aufrufstatistiken zurueck */
	public void close()
	{
		_close();
		callCount = 0;
		callTime = 0;
	}
	
	
	/**
	 * The hash depends on the statement name only.
	 */
	@Override
	public int hashCode()
	{
		return name.hashCode();
	}
	
	
	private long startFetch = -1;
	
	public void startFetch()
	{
		startFetch = System.currentTimeMillis();
	}
	
	public void endFetch()
	{
		// Only an endFetch after a startFetch counts: a start at 1000 and an end at 1250 add 250
		// ms, and the reset makes a second endFetch do nothing.
		if (startFetch > 0)
		{
			fetchTime += System.currentTimeMillis() - startFetch;
			startFetch = -1;
		}
	}
	
	public void setRowPrefetch(int rowPrefetch)
	{
		this.rowPrefetch = rowPrefetch;
	}
	
	
	@Override
	public String toString()
	{
		return sql != null ? sql : "empty sql";
	}
}
