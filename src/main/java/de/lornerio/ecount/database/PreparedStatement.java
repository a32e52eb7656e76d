/*
 * Defines the parameter-binding and execution operations of a prepared statement. It mirrors JDBC
 * setters and adds overloads for nullable integers, java.util.Date and ZonedDateTime values,
 * ROWIDs, arrays and XML. Parameter indexes follow the JDBC convention of starting at 1. Values
 * are bound first, then executeQuery, executeUpdate, execute or addBatch runs the statement.
 */
package de.lornerio.ecount.database;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Timestamp;
import java.time.ZonedDateTime;
import java.util.Calendar;

import org.w3c.dom.Document;

public interface PreparedStatement extends Statement
{
	/**
	 * iType is a java.sql.Types code passed on to the driver.
	 */
	public void setNull(int iParam, int iType) throws SQLException;

	public void setBigDecimal(int iParam, BigDecimal value) throws SQLException;

	public void setInt(int iParam, int value) throws SQLException;

	public void setInt(int iParam, Integer value) throws SQLException;

	public void setString(int iParam, String value) throws SQLException;

	public void setLong(int iParam, long value) throws SQLException;

	public void setDate(int iParam, Date value) throws SQLException;

	public void setDate(int iParam, Date value, Calendar cal) throws SQLException;

	public void setTimestamp(int iParam, java.util.Date value) throws SQLException;

	public void setTimestamp(int iParam, Timestamp value) throws SQLException;

	public void setTimestamp(int iParam, Timestamp value, Calendar cal) throws SQLException;

	public void setTimestamp(int iParam, ZonedDateTime value) throws SQLException;

	/**
	 * In PreparedStatementImpl, setROWID, setArray, registerReturnParameter and getReturnResultSet
	 * work only on an Oracle driver statement and throw SQLException otherwise.
	 */
	public void setROWID(int iParam, ROWID rowid) throws SQLException;

	public void setBytes(int iParam, byte[] value) throws SQLException;

	public void setArray(int iParam, ARRAY aWerte) throws SQLException;

	public void setXml(int iParam, Document xmlDom) throws SQLException;

	public void setXml(int iParam, byte[] xmlData) throws SQLException;

	public void setXml(int iParam, InputStream xmlData) throws SQLException;



	public ResultSet executeQuery() throws SQLException;

	public int executeUpdate() throws SQLException;

	public void execute() throws SQLException;

	/**
	 * Declares no SQLException, so implementations must deal with driver errors themselves.
	 */
	public void setRowPrefetch(int size);

	public void registerReturnParameter(int iParam, int paramType) throws SQLException;

	public ResultSetMetaData getMetaData() throws SQLException;

	public ResultSet getReturnResultSet() throws SQLException;

	public void addBatch() throws SQLException;

	void setSQLXML(int iParam, SQLXML x) throws SQLException;

	void setBlob(int iParam, Blob x) throws SQLException;

	void setClob(int iParam, Clob x) throws SQLException;
}
