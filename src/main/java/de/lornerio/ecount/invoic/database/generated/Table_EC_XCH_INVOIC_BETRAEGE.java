/*
 * Builds rows for EC_XCH.INVOIC_BETRAEGE through one prepared INSERT held by AbstractTable. The
 * constructor prepares INSERT_STMT. resetInsertStatement restores the starting bindings, and the
 * four typed setters pass each value with its column metadata to the inherited set helpers. Each
 * metadata's first argument is the placeholder position, so it must follow the column order in
 * INSERT_STMT.
 */
package de.lornerio.ecount.invoic.database.generated;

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

public class Table_EC_XCH_INVOIC_BETRAEGE extends AbstractTable {

	/**
	 * Positions 1 to 4 match the column list of INSERT_STMT in order.
	 */
	private static final NumericColumnMetaData IVCN_ID = new NumericColumnMetaData( 1, "IVCN_ID" , 22, 15, 0);
	private static final NumericColumnMetaData VORAUS_BETR = new NumericColumnMetaData( 2, "VORAUS_BETR" , 22, 15, 2);
	private static final CharacterColumnMetaData VORG_RECH_NR = new CharacterColumnMetaData( 3, "VORG_RECH_NR" , 35, true);
	private static final DateColumnMetaData VORG_RECH_DATUM = new DateColumnMetaData( 4, "VORG_RECH_DATUM" , 7);

	private static final String INSERT_STMT =
			"INSERT INTO EC_XCH.INVOIC_BETRAEGE (IVCN_ID, VORAUS_BETR, VORG_RECH_NR, VORG_RECH_DATUM) VALUES (?, ?, ?, ?)";

	public Table_EC_XCH_INVOIC_BETRAEGE(Connection con, Protocol prt) throws SQLException
	{
		// Passes null where INVOIC_NACHRICHTEN passes a key column name; this class has no
		// updateGeneratedKeys and no lastID.
		super(con, prt, INSERT_STMT, null);
	}

	public void resetInsertStatement() throws SQLException
	{
		// IVCN_ID and VORAUS_BETR get no NULL default. Their names go into missingInsertValues,
		// while positions 3 and 4 are bound to typed SQL NULL.
		missingInsertValues.add(IVCN_ID.name);
		missingInsertValues.add(VORAUS_BETR.name);
		insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(4, JDBCType.DATE.getVendorTypeNumber());
	}

	public void setIVCN_ID(BigDecimal value) throws SQLException {
		setBigDecimal(IVCN_ID, value);
	}

	public void setVORAUS_BETR(BigDecimal value) throws SQLException {
		setBigDecimal(VORAUS_BETR, value);
	}

	public void setVORG_RECH_NR(String value) throws SQLException {
		setString( VORG_RECH_NR, value);
	}

	public void setVORG_RECH_DATUM(java.sql.Timestamp value) throws SQLException {
		setTimestamp( VORG_RECH_DATUM, value);
	}

}
