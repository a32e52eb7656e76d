/*
 * Prepares inserts into EC_EDIFACT.MESSPRODUKT_SCHWELLWERTE with the same pattern: six static
 * column metadata objects index the six placeholders of INSERT_STMT. The setters forward values to
 * the inherited setBigDecimal or setString. resetInsertStatement readies the statement for a new
 * row. Five columns are numeric and one is character.
 */
package de.lornerio.ecount.database.tablebuilder.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.SQLException;

public class Table_EC_EDIFACT_MESSPRODUKT_SCHWELLWERTE extends AbstractTable {

	/**
	 * Indexes 1 to 6 follow the column order in INSERT_STMT. The two threshold columns are built
	 * with 9, 3 as their last arguments, while the ID columns use 15, 0.
	 */
	private static final NumericColumnMetaData QTSM_ID = new NumericColumnMetaData(1, "QTSM_ID", 22, 15, 0);
	private static final NumericColumnMetaData SCHWELLWERT_OBEN = new NumericColumnMetaData(2, "SCHWELLWERT_OBEN", 22, 9, 3);
	private static final NumericColumnMetaData SCHWELLWERT_UNTEN = new NumericColumnMetaData(3, "SCHWELLWERT_UNTEN", 22, 9, 3);
	private static final CharacterColumnMetaData MESSPRODUKT = new CharacterColumnMetaData(4, "MESSPRODUKT", 13, true);
	private static final NumericColumnMetaData RQTL_ID = new NumericColumnMetaData(5, "RQTL_ID", 22, 15, 0);
	private static final NumericColumnMetaData ORM_ID = new NumericColumnMetaData(6, "ORM_ID", 22, 15, 0);
	
	private static final String INSERT_STMT = 
			"INSERT INTO EC_EDIFACT.MESSPRODUKT_SCHWELLWERTE (" +
				"QTSM_ID, " +
				"SCHWELLWERT_OBEN, " +
				"SCHWELLWERT_UNTEN, " +
				"MESSPRODUKT, " +
				"RQTL_ID, " +
				"ORM_ID" +
			") VALUES (" +
				"?, " +
				"?, " +
				"?, " +
				"?, " +
				"?, " +
				"?" +
			")";

	public Table_EC_EDIFACT_MESSPRODUKT_SCHWELLWERTE(Connection con, Protocol prt) throws SQLException {
		super(con, prt, INSERT_STMT, null);
	}

	@Override
	public void resetInsertStatement() throws SQLException {
		// The three ID columns at indexes 1, 5 and 6 are bound to NUMERIC NULL, so they may be
		// left unset. Both thresholds and MESSPRODUKT are recorded in missingInsertValues instead.
		insertStmt.setNull(1, JDBCType.NUMERIC.getVendorTypeNumber());	// Setze QTSM_ID = null
		missingInsertValues.add(SCHWELLWERT_OBEN.name);
		missingInsertValues.add(SCHWELLWERT_UNTEN.name);
		missingInsertValues.add(MESSPRODUKT.name);
		insertStmt.setNull(5, JDBCType.NUMERIC.getVendorTypeNumber());	// Setze RQTL_ID = null
		insertStmt.setNull(6, JDBCType.NUMERIC.getVendorTypeNumber());	// Setze ORM_ID = null
	}
	
	public void setQTSM_ID(BigDecimal value) throws SQLException {
		setBigDecimal(QTSM_ID, value);
	}
	
	/**
	 * Both threshold setters take BigDecimal and go through setBigDecimal with their own metadata,
	 * at parameters 2 and 3.
	 */
	public void setSCHWELLWERT_OBEN(BigDecimal value) throws SQLException {
		setBigDecimal(SCHWELLWERT_OBEN, value);
	}
	
	public void setSCHWELLWERT_UNTEN(BigDecimal value) throws SQLException {
		setBigDecimal(SCHWELLWERT_UNTEN, value);
	}
	
	/**
	 * MESSPRODUKT is the only character column in this table, so it alone uses setString.
	 */
	public void setMESSPRODUKT(String value) throws SQLException {
		setString(MESSPRODUKT, value);
	}
	
	/**
	 * RQTL_ID and ORM_ID are optional because reset binds them to NULL, and calling these setters
	 * replaces that NULL for the current row.
	 */
	public void setRQTL_ID(BigDecimal value) throws SQLException {
		setBigDecimal(RQTL_ID, value);
	}
	
	public void setORM_ID(BigDecimal value) throws SQLException {
		setBigDecimal(ORM_ID, value);
	}
	
}
