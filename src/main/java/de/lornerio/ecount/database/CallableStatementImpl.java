/*
 * Wraps a JDBC callable statement for this package's connection wrapper. The constructor registers
 * the statement with the owning connection's open-statement tracking. Each typed out-parameter
 * getter delegates to the driver and logs the value at debug level, and CLOB and ARRAY results are
 * returned wrapped. Closing logs and then defers to the prepared-statement superclass. The SQL
 * text is kept for logging, getSql and toString.
 */
package de.lornerio.ecount.database;

import de.lornerio.ecount.config.EcountContext;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.jdbc.OracleCallableStatement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class CallableStatementImpl extends PreparedStatementImpl implements CallableStatement {

	private Logger logger = LoggerFactory.getLogger(CallableStatementImpl.class);

	/**
	 * This is the same object handed to the superclass, kept with its callable type so
	 * out-parameter calls need no cast.
	 */
	private final java.sql.CallableStatement cStmt;
	private final String sql;

	public CallableStatementImpl(EcountContext ctx, ConnectionImpl connection, java.sql.CallableStatement cStmt, String sql) {
		super(ctx, connection, cStmt);
		this.cStmt = cStmt;
		this.sql = sql;
		// Registration comes first, so the count logged next is read after this statement was
		// added.
		connection.addOpenStatement(this);
		if (logger.isDebugEnabled()) {
			logger.debug("OPEN CSTMT (" + connection.getNumOpenStatements() + ") " + sql);
		}
	}

	@Override
	public void close() {
		if (logger.isDebugEnabled()) {
			// The count is logged before super.close runs its cleanup.
			logger.debug("CLOSE CSTMT (" + connection.getNumOpenStatements() + ") " + sql);
		}
		super.close();
	}

	@Override
	public void registerOutParameter(int iParam, int paramType) throws SQLException {
		cStmt.registerOutParameter(iParam, paramType);
	}

	@Override
	public BigDecimal getBigDecimal(int iParam) throws SQLException {
		BigDecimal ret = cStmt.getBigDecimal(iParam);
		// The isDebugEnabled guard skips building the message when debug is off; each getter
		// repeats this pattern.
		if (logger.isDebugEnabled()) {
			logger.debug("Out parameter " + iParam + ": " + ret);
		}
		return ret;
	}

	@Override
	public int getInt(int iParam) throws SQLException {
		int ret = cStmt.getInt(iParam);
		if (logger.isDebugEnabled()) {
			logger.debug("Out parameter " + iParam + ": " + ret);
		}
		return ret;
	}

	@Override
	public boolean getBoolean(int iParam) throws SQLException {
		boolean ret = cStmt.getBoolean(iParam);
		if (logger.isDebugEnabled()) {
			logger.debug("Out parameter " + iParam + ": " + ret);
		}
		return ret;
	}

	@Override
	public Object getObject(int iParam) throws SQLException {
		Object ret = cStmt.getObject(iParam);
		if (logger.isDebugEnabled()) {
			logger.debug("Out parameter " + iParam + ": " + ret);
		}
		return ret;
	}

	@Override
	public String getString(int iParam) throws SQLException {
		String ret = cStmt.getString(iParam);
		if (logger.isDebugEnabled()) {
			logger.debug("Out parameter " + iParam + ": " + ret);
		}
		return ret;
	}

	@Override
	public Date getDate(int iParam) throws SQLException {
		Date ret = cStmt.getDate(iParam);
		if (logger.isDebugEnabled()) {
			logger.debug("Out parameter " + iParam + ": " + ret);
		}
		return ret;
	}

	@Override
	public Timestamp getTimestamp(int iParam) throws SQLException {
		Timestamp ret = cStmt.getTimestamp(iParam);
		if (logger.isDebugEnabled()) {
			logger.debug("Out parameter " + iParam + ": " + ret);
		}
		return ret;
	}

	@Override
	public CLOB getClob(int iParam) throws SQLException {
		// Not logged; a null Clob from the driver is returned as null, not wrapped.
		java.sql.Clob clob = cStmt.getClob(iParam);
		return clob == null ? null : new CLOB(clob);
	}

	@Override
	public ARRAY getARRAY(int iParam) throws SQLException {
		// The cast means a non-Oracle driver statement fails with ClassCastException, and a null
		// driver array is still wrapped, unlike in getClob.
		return new ARRAY_Wrapper(((OracleCallableStatement) cStmt).getARRAY(iParam));
	}

	@Override
	public String getSql() {
		return sql;
	}

	@Override
	public String toString() {
		return sql;
	}
}
