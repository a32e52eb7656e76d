/*
 * Callable-statement contract adding out-parameter registration to PreparedStatement. It also adds
 * typed getters that read out values, returning CLOB and ARRAY results in this package's wrappers.
 */
package de.lornerio.ecount.database;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;

public interface CallableStatement extends PreparedStatement {

	/**
	 * The second argument is a java.sql.Types code; under JDBC, registration must happen before
	 * execution for the getters to read that parameter.
	 */
	void registerOutParameter(int i, int type_varchar) throws SQLException;

	String getString(int i) throws SQLException;

	BigDecimal getBigDecimal(int i) throws SQLException;

	int getInt(int i) throws SQLException;

	boolean getBoolean(int i) throws SQLException;

	Date getDate(int i) throws SQLException;

	Timestamp getTimestamp(int i) throws SQLException;

	Object getObject(int i) throws SQLException;

	CLOB getClob(int i) throws SQLException;

	ARRAY getARRAY(int i) throws SQLException;

}
