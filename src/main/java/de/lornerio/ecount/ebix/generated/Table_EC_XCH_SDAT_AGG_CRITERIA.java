/*
 * Inserts rows into EC_XCH.SDAT_AGG_CRITERIA through the AbstractTable base, with one setter per
 * column that binds its value using the column metadata below. updateGeneratedKeys reads the first
 * generated key into lastID, which getLastID returns.
 */
package de.lornerio.ecount.ebix.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Table_EC_XCH_SDAT_AGG_CRITERIA extends AbstractTable {

	/**
	 * Name of the generated key column handed to the base constructor; the meter-data table passes
	 * null instead and has no getLastID.
	 */
	private static final String ID = "ID";

	/**
	 * The first argument of each column matches its placeholder position in INSERT_STMT and the
	 * index used in resetInsertStatement, so changing the column list means renumbering all three
	 * together.
	 */
	private static final NumericColumnMetaData SM_ID = new NumericColumnMetaData(1, "SM_ID", 22, 15, 0);

	private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(2, "VTP_ID_MANDANT", 22, 15,
			0);

	private static final CharacterColumnMetaData DOCUMENT_ID = new CharacterColumnMetaData(3, "DOCUMENT_ID", 35, true);

	private static final CharacterColumnMetaData METERING_GRID_AREA = new CharacterColumnMetaData(4,
			"METERING_GRID_AREA", 16, true);

	private static final CharacterColumnMetaData REF_ORIG_DOCUMENT_ID = new CharacterColumnMetaData(5,
			"REF_ORIG_DOCUMENT_ID", 35, true);

	private BigDecimal lastID;

	private static final String INSERT_STMT = "INSERT INTO EC_XCH.SDAT_AGG_CRITERIA (SM_ID, VTP_ID_MANDANT, DOCUMENT_ID, METERING_GRID_AREA, REF_ORIG_DOCUMENT_ID) VALUES (?, ?, ?, ?, ?)";

	public BigDecimal getLastID() {
		return lastID;
	}

	public Table_EC_XCH_SDAT_AGG_CRITERIA(Connection con, Protocol prt) throws SQLException {
		super(con, prt, INSERT_STMT, new String[] { ID });
	}

	@Override
	public void resetInsertStatement() throws SQLException {
		missingInsertValues.add(SM_ID.name);
		missingInsertValues.add(VTP_ID_MANDANT.name);
		insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
	}

	@Override
	protected void updateGeneratedKeys() throws SQLException {
		// The result set is closed by try-with-resources, and only its first row and first column
		// are read. If there is no row, the key could not be obtained, and this is reported as an
		// SQLException naming the table.
		try (ResultSet results = insertStmt.getGeneratedKeys()) {
			if (results.next()) {
				lastID = results.getBigDecimal(1);
			} else {
				throw new SQLException("No returning values found after insert in table [SDAT_AGG_CRITERIA]!");
			}
		}
	}

	public void setSM_ID(BigDecimal value) throws SQLException {
		setBigDecimal(SM_ID, value);
	}

	public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException {
		setBigDecimal(VTP_ID_MANDANT, value);
	}

	public void setDOCUMENT_ID(String value) throws SQLException {
		setString(DOCUMENT_ID, value);
	}

	public void setMETERING_GRID_AREA(String value) throws SQLException {
		setString(METERING_GRID_AREA, value);
	}

	public void setREF_ORIG_DOCUMENT_ID(String value) throws SQLException {
		setString(REF_ORIG_DOCUMENT_ID, value);
	}
}
