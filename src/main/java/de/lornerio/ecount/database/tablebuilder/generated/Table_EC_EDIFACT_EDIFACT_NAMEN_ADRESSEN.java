/*
 * Builds rows for EC_EDIFACT.EDIFACT_NAMEN_ADRESSEN through a single parameterized INSERT handed
 * to AbstractTable. Each column is described by a static metadata object whose first argument is
 * its placeholder position. The typed setters pass that metadata to the inherited setString or
 * setBigDecimal. resetInsertStatement prepares the statement for the next row: optional columns
 * start as SQL NULL and the rest are recorded as missing.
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

public class Table_EC_EDIFACT_EDIFACT_NAMEN_ADRESSEN extends AbstractTable {
	
	/**
	 * The first argument is the 1-based parameter index and must equal the column's position in
	 * INSERT_STMT, so TYP is 1, NAME1 to NAME5 are 2 to 6 and NAME_TYP is 7.
	 */
	private static final CharacterColumnMetaData TYP = new CharacterColumnMetaData(1, "TYP", 3, true);
	private static final CharacterColumnMetaData NAME1 = new CharacterColumnMetaData(2, "NAME1", 70, true);
	private static final CharacterColumnMetaData NAME2 = new CharacterColumnMetaData(3, "NAME2", 70, true);
	private static final CharacterColumnMetaData NAME3 = new CharacterColumnMetaData(4, "NAME3", 70, true);
	private static final CharacterColumnMetaData NAME4 = new CharacterColumnMetaData(5, "NAME4", 70, true);
	private static final CharacterColumnMetaData NAME5 = new CharacterColumnMetaData(6, "NAME5", 70, true);
	private static final CharacterColumnMetaData NAME_TYP = new CharacterColumnMetaData(7, "NAME_TYP", 3, true);
	private static final NumericColumnMetaData ISWS_ID = new NumericColumnMetaData(8, "ISWS_ID", 22, 15, 0);
	
	/**
	 * The column list and the placeholders must stay in the same order and count, eight each, or a
	 * metadata index would bind a value to the wrong column.
	 */
	private static final String INSERT_STMT = 
			"INSERT INTO EC_EDIFACT.EDIFACT_NAMEN_ADRESSEN (" +
				"TYP, " +
				"NAME1, " +
				"NAME2, " +
				"NAME3, " +
				"NAME4, " +
				"NAME5, " +
				"NAME_TYP, " +
				"ISWS_ID" +
			") VALUES (" +
				"?, " +
				"?, " +
				"?, " +
				"?, " +
				"?, " +
				"?, " +
				"?, " +
				"?" +
			")";

	public Table_EC_EDIFACT_EDIFACT_NAMEN_ADRESSEN(Connection con, Protocol prt) throws SQLException {
		// insertStmt and missingInsertValues, used below, are inherited from AbstractTable and are
		// not declared in this class.
		super(con, prt, INSERT_STMT, null);
	}

	@Override
	public void resetInsertStatement() throws SQLException {
		// Only TYP and ISWS_ID are added to missingInsertValues, while the six name columns at
		// indexes 2 to 7 are bound to VARCHAR NULL, so a row that never calls their setters
		// inserts NULL there.
		missingInsertValues.add(TYP.name);
		insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber()); // Set NAME1 = null
		insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber()); // Set NAME2 = null
		insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber()); // Set NAME3 = null
		insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber()); // Set NAME4 = null
		insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber()); // Set NAME5 = null
		insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber()); // Set NAME_TYP = null
		missingInsertValues.add(ISWS_ID.name);
	}
	
	/**
	 * Each setter forwards its value with the column's metadata, so the parameter index comes from
	 * the metadata and not from the setter.
	 */
	public void setTYP(String value) throws SQLException {
		setString(TYP, value);
	}
	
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
	
	public void setNAME_TYP(String value) throws SQLException {
		setString(NAME_TYP, value);
	}
	
	/**
	 * ISWS_ID is the only numeric column here and is the second name that resetInsertStatement
	 * records as missing.
	 */
	public void setISWS_ID(BigDecimal value) throws SQLException {
		setBigDecimal(ISWS_ID, value);
	}

}
