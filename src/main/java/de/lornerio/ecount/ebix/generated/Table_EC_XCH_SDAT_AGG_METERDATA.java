/*
 * Inserts rows into EC_XCH.SDAT_AGG_METERDATA, the table SDAT_Util writes for aggregated root
 * types. Each setter binds one value at the placeholder given by its column metadata, and
 * resetInsertStatement gives the parameters their default values. Unlike the criteria table, no
 * generated key column is requested, and the class has no getLastID, so callers get no row ID
 * back.
 */
package de.lornerio.ecount.ebix.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.DateColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.SQLException;
import java.sql.Timestamp;

public class Table_EC_XCH_SDAT_AGG_METERDATA extends AbstractTable {

	/**
	 * Column indexes 1 to 18 follow the order of the column list and placeholders in INSERT_STMT
	 * and of the setNull calls in resetInsertStatement; adding, removing or moving a column means
	 * changing all three.
	 */
	private static final NumericColumnMetaData SM_ID = new NumericColumnMetaData(1, "SM_ID", 22, 15, 0);

	private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(2, "VTP_ID_MANDANT", 22, 15,
			0);

	private static final CharacterColumnMetaData DOCUMENT_ID = new CharacterColumnMetaData(3, "DOCUMENT_ID", 35, true);

	private static final CharacterColumnMetaData RT_STATUS = new CharacterColumnMetaData(4, "RT_STATUS", 3, true);

	private static final CharacterColumnMetaData RT_REASON = new CharacterColumnMetaData(5, "RT_REASON", 3, true);

	private static final CharacterColumnMetaData REF_REQ_DOCUMENT = new CharacterColumnMetaData(6, "REF_REQ_DOCUMENT",
			35, true);

	/**
	 * Both interval columns are DateColumnMetaData but are bound through setTimestamp, from the
	 * Timestamp values SDAT_Util builds with toTimestamp.
	 */
	private static final DateColumnMetaData INTERVAL_START = new DateColumnMetaData(7, "INTERVAL_START", 7);

	private static final DateColumnMetaData INTERVAL_END = new DateColumnMetaData(8, "INTERVAL_END", 7);

	/**
	 * RESOLUTION is numeric and is bound through setInteger from
	 * SDAT_METERDATA_PARAMS.getResolution, which may return null.
	 */
	private static final NumericColumnMetaData RESOLUTION = new NumericColumnMetaData(9, "RESOLUTION", 22, 2, 0);

	private static final CharacterColumnMetaData RESOLUTION_UNIT = new CharacterColumnMetaData(10, "RESOLUTION_UNIT", 3,
			true);

	private static final CharacterColumnMetaData METERING_GRID_AREA = new CharacterColumnMetaData(11,
			"METERING_GRID_AREA", 16, true);

	private static final CharacterColumnMetaData PRODUCT_ID = new CharacterColumnMetaData(12, "PRODUCT_ID", 13, true);

	private static final CharacterColumnMetaData PRODUCT_UNIT = new CharacterColumnMetaData(13, "PRODUCT_UNIT", 3, true);

	private static final CharacterColumnMetaData FLOW_CHAR = new CharacterColumnMetaData(14, "FLOW_CHAR", 3, true);

	private static final CharacterColumnMetaData SETTLEMENT_METHOD_CHAR = new CharacterColumnMetaData(15,
			"SETTLEMENT_METHOD_CHAR", 3, true);

	private static final CharacterColumnMetaData BALANCE_RESPONSIBLE = new CharacterColumnMetaData(16,
			"BALANCE_RESPONSIBLE", 16, true);

	private static final CharacterColumnMetaData BALANCE_SUPPLIER = new CharacterColumnMetaData(17, "BALANCE_SUPPLIER",
			16, true);

	private static final CharacterColumnMetaData TCR = new CharacterColumnMetaData(18, "TCR", 16, true);

	/**
	 * Eighteen columns and eighteen placeholders; a placeholder's position is the index its column
	 * metadata object carries.
	 */
	private static final String INSERT_STMT = "INSERT INTO EC_XCH.SDAT_AGG_METERDATA (SM_ID, VTP_ID_MANDANT, DOCUMENT_ID, RT_STATUS, RT_REASON, REF_REQ_DOCUMENT, INTERVAL_START, INTERVAL_END, RESOLUTION, RESOLUTION_UNIT, METERING_GRID_AREA, PRODUCT_ID, PRODUCT_UNIT, FLOW_CHAR, SETTLEMENT_METHOD_CHAR, BALANCE_RESPONSIBLE, BALANCE_SUPPLIER, TCR) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	public Table_EC_XCH_SDAT_AGG_METERDATA(Connection con, Protocol prt) throws SQLException {
		// Null key columns: no generated key is requested for this table.
		super(con, prt, INSERT_STMT, null);
	}

	/**
	 * Every parameter except VTP_ID_MANDANT is bound to SQL NULL with a type matching its column
	 * (numeric, date or varchar), so optional fields that were not set insert as NULL.
	 * VTP_ID_MANDANT is added to missingInsertValues instead. In the criteria table SM_ID is
	 * treated that way too, while here SM_ID defaults to NULL.
	 */
	@Override
	public void resetInsertStatement() throws SQLException {
		insertStmt.setNull(1, JDBCType.NUMERIC.getVendorTypeNumber());
		missingInsertValues.add(VTP_ID_MANDANT.name);
		insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(7, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(8, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(9, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(14, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(15, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(16, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(17, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(18, JDBCType.VARCHAR.getVendorTypeNumber());
	}

	/**
	 * SM_ID receives the value SDAT_Util gets as smId, linking this row to that key.
	 */
	public void setSM_ID(BigDecimal value) throws SQLException {
		setBigDecimal(SM_ID, value);
	}

	public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException {
		setBigDecimal(VTP_ID_MANDANT, value);
	}

	public void setDOCUMENT_ID(String value) throws SQLException {
		setString(DOCUMENT_ID, value);
	}

	public void setRT_STATUS(String value) throws SQLException {
		setString(RT_STATUS, value);
	}

	public void setRT_REASON(String value) throws SQLException {
		setString(RT_REASON, value);
	}

	public void setREF_REQ_DOCUMENT(String value) throws SQLException {
		setString(REF_REQ_DOCUMENT, value);
	}

	/**
	 * SDAT_Util passes the result of toTimestamp here, so a missing interval date arrives as null.
	 */
	public void setINTERVAL_START(Timestamp value) throws SQLException {
		setTimestamp(INTERVAL_START, value);
	}

	public void setINTERVAL_END(Timestamp value) throws SQLException {
		setTimestamp(INTERVAL_END, value);
	}

	/**
	 * Takes the Integer that SDAT_METERDATA_PARAMS holds, so SDAT_Util passes it on without
	 * conversion.
	 */
	public void setRESOLUTION(Integer value) throws SQLException {
		setInteger(RESOLUTION, value);
	}

	public void setRESOLUTION_UNIT(String value) throws SQLException {
		setString(RESOLUTION_UNIT, value);
	}

	public void setMETERING_GRID_AREA(String value) throws SQLException {
		setString(METERING_GRID_AREA, value);
	}

	public void setPRODUCT_ID(String value) throws SQLException {
		setString(PRODUCT_ID, value);
	}

	public void setPRODUCT_UNIT(String value) throws SQLException {
		setString(PRODUCT_UNIT, value);
	}

	public void setFLOW_CHAR(String value) throws SQLException {
		setString(FLOW_CHAR, value);
	}

	public void setSETTLEMENT_METHOD_CHAR(String value) throws SQLException {
		setString(SETTLEMENT_METHOD_CHAR, value);
	}

	public void setBALANCE_RESPONSIBLE(String value) throws SQLException {
		setString(BALANCE_RESPONSIBLE, value);
	}

	public void setBALANCE_SUPPLIER(String value) throws SQLException {
		setString(BALANCE_SUPPLIER, value);
	}

	public void setTCR(String value) throws SQLException {
		setString(TCR, value);
	}
}
