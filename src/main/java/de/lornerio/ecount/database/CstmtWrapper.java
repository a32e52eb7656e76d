/*
 * Runs a callable statement through the StatementWrapper machinery and reads back one out value of
 * the type the caller asks for. The constructor scans outParamTypes once to find the positions of
 * the VARCHAR, NUMERIC and cursor out parameters. getStatement prepares the call lazily on the
 * store's connection, registers those out parameters, applies row prefetch and hands the wrapper
 * to the store. _close drops the prepared call, so the next getStatement prepares it again.
 */
package de.lornerio.ecount.database;

import de.lornerio.util.ExceptionTool;

import java.math.BigDecimal;
import java.sql.SQLException;

public class CstmtWrapper extends StatementWrapper
{
	private CallableStatement         cstmt = null;
	private final int[]         outParamTypes;
	/**
	 * Each out index holds the 1-based JDBC position of its type: -1 if the type was not declared,
	 * or -2 if it occurs more than once. The executeRet methods accept only values of 1 or more.
	 * Example: {VARCHAR, NULL, NUMERIC, NUMERIC} gives stringOutIdx 1, bdOutIdx -2 and
	 * cursorOutIdx -1, so only executeRetStr works.
	 */
	private int bdOutIdx = -1;
	private int stringOutIdx = -1;
	private int cursorOutIdx = -1;

	public CstmtWrapper(String name, String sql, int[] parameterTypes, int[] outParamTypes, StatementStore statementStore)
	{
		super(name, sql, parameterTypes, statementStore);
		this.outParamTypes = outParamTypes;

		// Array slot iParam maps to JDBC parameter iParam + 1; any type outside the four handled
		// cases throws at construction.
		for (int iParam = 0; iParam < outParamTypes.length; iParam++)
		{
			switch (outParamTypes[iParam])
			{
			case java.sql.Types.VARCHAR:
				if (stringOutIdx == -1)
					stringOutIdx = iParam + 1;
				else
					stringOutIdx = -2;
				break;

			case java.sql.Types.NUMERIC:
				if (bdOutIdx == -1)
					bdOutIdx = iParam + 1;
				else
					bdOutIdx = -2;
				break;

			case -10: //oracle.jdbc.OracleTypes.CURSOR
				if (cursorOutIdx == -1)
					cursorOutIdx = iParam + 1;
				else
					cursorOutIdx = -2;
				break;

			case java.sql.Types.NULL:
				break;

			default:
				throw (new RuntimeException("Unsupported out parameter type " + outParamTypes[iParam]));
			}
		}
	}

	@Override
	protected PreparedStatement getStatement() throws SQLException
	{
		if (cstmt == null)
		{
			// Prepared on first use, and again after _close, from the connection the store
			// returns.
			cstmt = statementStore.getConnection().prepareCall(sql);
			if (outParamTypes != null)
				for (int iParam = 0; iParam < outParamTypes.length; iParam++)
					switch (outParamTypes[iParam])
					{
					case java.sql.Types.VARCHAR:
					case java.sql.Types.NUMERIC:
					case -10: //oracle.jdbc.OracleTypes.CURSOR
						// Registration follows the constructor's type switch, so positions match
						// the computed indexes; NULL slots get no registration.
						cstmt.registerOutParameter(iParam + 1, outParamTypes[iParam]);
						break;

					case java.sql.Types.NULL:
						break;

					default:
						throw (new RuntimeException("Unsupported out parameter type " + outParamTypes[iParam]));
					}
			// A prefetch value set earlier through setRowPrefetch is applied here, since no
			// statement existed before.
			_setRowPrefetch();
			statementStore.addOpenDBStatement(this);
		}
		return cstmt;
	}

	public String executeRetStr(Object[] parameters) throws SQLException
	{
		// Checked before executing, so a statement without exactly one VARCHAR out parameter fails
		// without a database call.
		if (stringOutIdx < 1)
			throw new SQLException("Invalid number or type of out parameters");
		execute(parameters);
		return cstmt.getString(stringOutIdx);
	}

	public BigDecimal executeRetBd(Object[] parameters) throws SQLException
	{
		if (bdOutIdx < 1)
			throw new SQLException("Invalid number or type of out parameters");
		execute(parameters);
		return cstmt.getBigDecimal(bdOutIdx);
	}

	public ResultSet executeRetCursor(Object[] parameters) throws SQLException
	{
		if (cursorOutIdx < 1)
			throw new SQLException("Invalid number or type of out parameters");
		execute(parameters);
		// The cursor out value comes back through getObject and is cast to this package's
		// ResultSet type.
		return (ResultSet)cstmt.getObject(cursorOutIdx);
	}

	@Override
	public void _close()
	{
		if (cstmt != null)
		{
			try
			{
				cstmt.close();
			}
			catch (Throwable t)
			{
				// Close errors are only printed; the field is cleared anyway, so a later
				// getStatement prepares a fresh call.
				ExceptionTool.printReverseCauseStacktrace(t, System.err);
			}
			cstmt = null;
		}
	}

	private void _setRowPrefetch()
	{
		// Only positive values are applied; zero or a negative value leaves the driver's setting
		// as it is.
		if (cstmt != null &&rowPrefetch > 0)
			cstmt.setRowPrefetch(rowPrefetch);
	}

	@Override
	public void setRowPrefetch(int rowPrefetch)
	{
		// Stored in the superclass first, so a statement prepared later picks it up, then applied
		// at once if one already exists.
		super.setRowPrefetch(rowPrefetch);
		_setRowPrefetch();
	}
}
