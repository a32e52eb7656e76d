/*
 * Base for insert helpers, each bound to one INSERT statement with positional placeholders. The
 * constructor prepares the statement and calls resetInsertStatement, where a subclass binds typed
 * nulls to optional columns and lists required column names in missingInsertValues. The typed
 * setters check a value against its column metadata, bind it by column index and strike the
 * column's name from that set. insert and addBatch throw while any name is left; insert then calls
 * the updateGeneratedKeys hook, and addBatch flushes the queue once batchSize reaches
 * maxBatchSize.
 */
package de.lornerio.ecount.database.tablebuilder;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.PreparedStatement;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.DateColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.io.Closeable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.ZonedDateTime;
import java.util.HashSet;
import java.util.Set;

public abstract class AbstractTable implements Closeable {
	
	// upper bounds of int values per number of digits
	private static final int[] POWER_OF_10 = new int[] { 
			1, 
			10, 
			100, 
			1000, 
			10000, 
			100000,
			1000000,
			10000000,
			100000000,
			1000000000};
	
	//Konstanten
	public static final int DEFAULT_BATCHSIZE = 100;
	/**
	 * Ties round toward zero, e.g. -2.345 at scale 2 becomes -2.34.
	 */
	public static final RoundingMode DEFAULT_ROUNDING_MODE = RoundingMode.HALF_DOWN;
	
	//Variablen
	protected int maxBatchSize;
	/**
	 * Rows queued since the last flush; executeBatch sets it back to 0.
	 */
	protected int batchSize;
	protected RoundingMode roundingMode;
	protected Protocol prt;
	/**
	 * A HashSet, so re-adding a name on every reset leaves a single entry; a non-empty set blocks
	 * both insert and addBatch.
	 */
	protected final Set<String> missingInsertValues;
	protected final PreparedStatement insertStmt;
	
	/**
	 * A non-null returningValues selects the prepare call that names the columns to return.
	 * resetInsertStatement runs last, once insertStmt and the missing set exist, and before any
	 * subclass constructor body, so it may rely only on static members and fields set here.
	 */
	public AbstractTable(Connection con, Protocol prt, String insertStmtString, String[] returningValues) throws SQLException {
		this.prt = prt;
		this.missingInsertValues = new HashSet<>();
		if (returningValues != null) {
			insertStmt = con.prepareStatement(insertStmtString, returningValues);
		}
		else {
			insertStmt = con.prepareStatement(insertStmtString);
		}
		maxBatchSize = DEFAULT_BATCHSIZE;
		batchSize = 0;
		roundingMode = DEFAULT_ROUNDING_MODE;
		resetInsertStatement();
	}
	
	/**
	 * A null argument is ignored and the previous protocol is kept.
	 */
	public void setProtocol(Protocol prt) {
		if (prt != null) {
			this.prt = prt;
		}
	}
	
	/**
	 * Generated keys are read before the reset. With resetValues false the bound values and the
	 * emptied missing set remain, so the same row can be inserted again without new set calls.
	 */
	public void insert(boolean resetValues) throws SQLException {
		if (missingInsertValues.isEmpty()) {
			insertStmt.execute();
			updateGeneratedKeys();
			if (resetValues) {
				resetInsertStatement();
			}
		}
		else {
			throw new SQLException("Values of columns "+String.join(", ", missingInsertValues)+" in "+getClass().getName()+" not set!");
		}
	}
	
	public void insert() throws SQLException {
		insert(true);
	}
	
	/**
	 * The flush happens before the reset: with maxBatchSize 100, the 100th call sends all 100 rows
	 * and batchSize returns to 0. A maxBatchSize of 0 or less flushes on every call. Batched rows
	 * never reach updateGeneratedKeys.
	 */
	public void addBatch(boolean resetValues) throws SQLException {
		if (missingInsertValues.isEmpty()) {
			insertStmt.addBatch();
			batchSize++;
			if (batchSize >= maxBatchSize) {
				executeBatch();
			}
			if (resetValues) {
				resetInsertStatement();
			}
		}
		else {
			throw new SQLException("Values of columns "+String.join(", ", missingInsertValues)+" in "+getClass().getName()+" not set!");
		}
	}
	
	public void addBatch() throws SQLException {
		addBatch(true);
	}
	
	/**
	 * Runs only after a single insert, never after executeBatch.
	 */
	protected void updateGeneratedKeys() throws SQLException {
		//do nothing, if you need returning values please override this method;
	}
	
	/**
	 * Implementations must bind null to optional columns and add required column names to
	 * missingInsertValues.
	 */
	protected abstract void resetInsertStatement() throws SQLException;
	
	/**
	 * Does nothing when no row is queued, so it can be called unconditionally before close.
	 */
	public void executeBatch() throws SQLException {
		if (batchSize > 0) {
			insertStmt.executeBatch();
			batchSize = 0;
		}
	}
	
	protected void setBigDecimal(NumericColumnMetaData column, BigDecimal value) throws SQLException {		
		if (value != null) {
			// Values are rescaled to a positive column scale, whole numbers included. With column scale 2 and
			// HALF_DOWN, 1.005 becomes 1.00, which has precision 3.
			if (column.scale>0) {
				value = value.setScale(column.scale, roundingMode);
			}
			// A precision of 0 or less falls back to length. The check runs after rescaling, so
			// scale digits count: with precision 5 and scale 2, 1234.5 becomes 1234.50, precision
			// 6, and is rejected.
			int maxPrecision = column.precision > 0 ? column.precision : column.length;
			if (value.precision() > maxPrecision) {
				throw new SQLException("Precision of given value ["+value+"] of column ["+column.name+"] longer then allowed precision ["+maxPrecision+"] ");
			}
			insertStmt.setBigDecimal(column.index, value);
			missingInsertValues.remove(column.name);
		}
	}
	
	protected void setInteger(NumericColumnMetaData column, Integer value) throws SQLException {
		if (value != null) {
			int maxPrecision = column.precision > 0 ? column.precision : column.length;
			// Precisions of 10 or more skip the check because every int fits. With precision 3,
			// 999 and -999 pass while 1000 and -1000 are rejected.
			if (maxPrecision <= 9 && (value >= POWER_OF_10[maxPrecision] || value <= -POWER_OF_10[maxPrecision])) {
				throw new SQLException("Precision ["+ String.valueOf(value).length() +"] of given value ["
						+value+"] of column ["+column.name+"] longer then allowed precision [" + maxPrecision + "] ");
			}
			insertStmt.setInt(column.index, value);
			missingInsertValues.remove(column.name);
		}
	}
	
	/**
	 * A null value leaves the column as the last reset left it. Length counts UTF-16 chars: with
	 * length 3 and autoTruncate, "ABCD" is bound as "ABC" and a warning is printed when a protocol
	 * is set.
	 */
	protected void setString(CharacterColumnMetaData column, String value) throws SQLException {
		if (value != null) {
			if (value.length() > column.length) {
				if(column.autoTruncate) {
					String newValue = value.substring(0, column.length);
					if (prt != null) {
						prt.printWarning("Length ["+value.length()+"] of string ["+value+"] of column ["+column.name+"] is longer then ["+column.length+"]! Resolved by cutting symbols at the end ["+newValue+"].");
					}
					value = newValue;
				}
				else {
					throw new SQLException("Length of given value ["+value+"] of column ["+column.name+"] longer then allowed length ["+column.length+"] ");
				}
			}
			insertStmt.setString(column.index, value);
			missingInsertValues.remove(column.name);
		}
	}
	
	/**
	 * Neither timestamp overload nor setDate checks the column length; only index and name are
	 * used.
	 */
	protected void setTimestamp(DateColumnMetaData column, ZonedDateTime value) throws SQLException {
		if (value != null) {
			insertStmt.setTimestamp(column.index, value);
			missingInsertValues.remove(column.name);
		}
	}
	
	protected void setTimestamp(DateColumnMetaData column, Timestamp value) throws SQLException {
		if (value != null) {
			insertStmt.setTimestamp(column.index, value);
			missingInsertValues.remove(column.name);
		}
	}
	
	protected void setDate(DateColumnMetaData column, Date value) throws SQLException {
		if (value != null) {
			insertStmt.setDate(column.index, value);
			missingInsertValues.remove(column.name);
		}
	}
	
	public Timestamp toTimestamp(java.util.Date date) {
		return date != null ? new Timestamp(date.getTime()) : null;	
	}
	
	/**
	 * Integer.valueOf throws NumberFormatException for text that is not a plain integer, blanks
	 * included.
	 */
	public Integer toInteger(String value) {
		if (value != null){
			return Integer.valueOf(value);
		}
		return null;
	}
	
	/**
	 * Every comma becomes a dot, so "12,5" gives 12.5, but "1.234,5" turns into "1.234.5" and the
	 * constructor throws NumberFormatException.
	 */
	public BigDecimal toBigDecimal(String value) {
		if (value != null) {
			return new BigDecimal(value.replace(',','.'));
		}
		return null;
	}
	
	@Override
	public void close() {
		insertStmt.close();
	}
	
	/**
	 * Takes effect at the next addBatch comparison, so lowering it below the current batchSize
	 * flushes on that call.
	 */
	public void setMaxBatchSize(int maxBatchSize) {
		this.maxBatchSize = maxBatchSize;
	}
	
	/**
	 * Applies only to later setBigDecimal calls; values already bound keep their old rounding.
	 */
	protected void setRoundingMode(RoundingMode roundingMode) {
		this.roundingMode = roundingMode;
	}

}
