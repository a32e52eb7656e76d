/*
 * Writes address rows into a UTM reading-card table through a prepared INSERT built from the
 * caller's schema and table name, with fifteen columns. Each typed setter passes its value and
 * column constant to AbstractTable's setBigDecimal or setString, and the constant's leading number
 * gives the placeholder position. resetInsertStatement binds NULL to all fifteen parameters, the
 * first as NUMERIC and the others as VARCHAR. After a reset, any column not set again goes into
 * the row as NULL.
 */
package de.lornerio.ecount.utilmd.database.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.SQLException;

public class Table_EC_UTILMD_UTM_ABLESEKARTE extends AbstractTable {

	/**
	 * Positions run 1 to 15 in the same order as the INSERT column list, e.g. PLZ is 12 and is the
	 * twelfth name listed, so adding a column means updating the constants, the SQL and the reset
	 * together.
	 */
	private static final NumericColumnMetaData UTM_MELD_ID = new NumericColumnMetaData(1, "UTM_MELD_ID", 22, 15, 0);
	private static final CharacterColumnMetaData NAME1 = new CharacterColumnMetaData(2, "NAME1", 70, true);
	private static final CharacterColumnMetaData NAME2 = new CharacterColumnMetaData(3, "NAME2", 70, true);
	private static final CharacterColumnMetaData NAME3 = new CharacterColumnMetaData(4, "NAME3", 70, true);
	private static final CharacterColumnMetaData NAME4 = new CharacterColumnMetaData(5, "NAME4", 70, true);
	private static final CharacterColumnMetaData NAME5 = new CharacterColumnMetaData(6, "NAME5", 70, true);
	private static final CharacterColumnMetaData TYP = new CharacterColumnMetaData(7, "TYP", 3, true);
	private static final CharacterColumnMetaData POSTFACH = new CharacterColumnMetaData(8, "POSTFACH", 35, true);
	private static final CharacterColumnMetaData STRASSE = new CharacterColumnMetaData(9, "STRASSE", 70, true);
	private static final CharacterColumnMetaData HAUSNR = new CharacterColumnMetaData(10, "HAUSNR", 35, true);
	private static final CharacterColumnMetaData ORT = new CharacterColumnMetaData(11, "ORT", 35, true);
	private static final CharacterColumnMetaData PLZ = new CharacterColumnMetaData(12, "PLZ", 10, true);
	private static final CharacterColumnMetaData LAND = new CharacterColumnMetaData(13, "LAND", 3, true);
	private static final CharacterColumnMetaData ORTSTEIL = new CharacterColumnMetaData(14, "ORTSTEIL", 35, true);
	private static final CharacterColumnMetaData RFF_AVE = new CharacterColumnMetaData(15, "RFF_AVE", 650, true);

	public Table_EC_UTILMD_UTM_ABLESEKARTE(Connection con, Protocol prt, String schema, String tablename) throws SQLException {
		// Schema and table name are joined unquoted as schema.tablename into the SQL text, so they
		// must be usable as plain identifiers.
		super(con, prt, "INSERT INTO " + schema + "." + tablename + " (UTM_MELD_ID, NAME1, NAME2, NAME3, NAME4, NAME5, TYP, POSTFACH, STRASSE, HAUSNR, ORT, PLZ, LAND, ORTSTEIL, RFF_AVE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", null);
	}

	@Override
	public void resetInsertStatement() throws SQLException {
		// Unlike the lists table, the numeric key column is nulled here directly rather than
		// recorded in missingInsertValues.
		insertStmt.setNull(1, JDBCType.NUMERIC.getVendorTypeNumber());
		// Parameters 2 to 15 cover NAME1 through RFF_AVE, all bound as VARCHAR NULL.
		insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(9, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(14, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(15, JDBCType.VARCHAR.getVendorTypeNumber());
	}
	/**
	 * Position 1 comes from UTM_MELD_ID's metadata, the same index that the reset nulls as
	 * NUMERIC.
	 */
	public void setUTM_MELD_ID(BigDecimal value) throws SQLException {
		setBigDecimal(UTM_MELD_ID, value);
	}
	
	/**
	 * The five NAME setters map to positions 2 to 6 in order; each one binds only its own column
	 * and leaves the others as they were.
	 */
	public void setNAME1(String value) throws SQLException {
		setString(NAME1, value);
	}
	
	public void setNAME2(String value) throws SQLException {
		setString(NAME2, value);
	}
	
	public void setNAME3(String value) throws SQLException {
		setString(NAME3, value);
	}
	
	public void setNAME4(String value) throws SQLException {
		setString(NAME4, value);
	}
	
	public void setNAME5(String value) throws SQLException {
		setString(NAME5, value);
	}
	
	public void setTYP(String value) throws SQLException {
		setString(TYP, value);
	}
	
	public void setPOSTFACH(String value) throws SQLException {
		setString(POSTFACH, value);
	}
	
	public void setSTRASSE(String value) throws SQLException {
		setString(STRASSE, value);
	}
	
	public void setHAUSNR(String value) throws SQLException {
		setString(HAUSNR, value);
	}
	
	public void setORT(String value) throws SQLException {
		setString(ORT, value);
	}
	
	public void setPLZ(String value) throws SQLException {
		setString(PLZ, value);
	}
	
	public void setLAND(String value) throws SQLException {
		setString(LAND, value);
	}
	
	public void setORTSTEIL(String value) throws SQLException {
		setString(ORTSTEIL, value);
	}
	
	/**
	 * The last column, position 15, which matches the final setNull in resetInsertStatement.
	 */
	public void setRFF_AVE(String value) throws SQLException {
		setString(RFF_AVE, value);
	}
	

}
