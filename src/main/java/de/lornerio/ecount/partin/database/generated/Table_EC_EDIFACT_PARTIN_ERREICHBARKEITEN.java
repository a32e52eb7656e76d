/*
 * Writes rows into EC_EDIFACT.PARTIN_ERREICHBARKEITEN through one prepared INSERT with four
 * placeholders. Each placeholder is paired with a column descriptor whose first constructor
 * argument is its 1-based position. For each row, the caller first resets the statement, which
 * lists PU_ID and TYP as missing and binds null to the two time columns, and then fills in values
 * through the typed setters. No key column is named, so unlike the other two tables no ID is kept
 * after an insert.
 */
package de.lornerio.ecount.partin.database.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.SQLException;

public class Table_EC_EDIFACT_PARTIN_ERREICHBARKEITEN extends AbstractTable {
	private static final NumericColumnMetaData PU_ID = new NumericColumnMetaData(1, "PU_ID", 22, 15, 0); // not null
	private static final CharacterColumnMetaData TYP = new CharacterColumnMetaData(2, "TYP", 3, true); // not null
	private static final CharacterColumnMetaData VON_ZEIT = new CharacterColumnMetaData(3, "VON_ZEIT", 4, true); // null values allowed
	private static final CharacterColumnMetaData BIS_ZEIT = new CharacterColumnMetaData(4, "BIS_ZEIT", 4, true); // null values allowed

	private static final String INSERT_STMT = "INSERT INTO EC_EDIFACT.PARTIN_ERREICHBARKEITEN (PU_ID, TYP, VON_ZEIT, BIS_ZEIT) VALUES (?, ?, ?, ?)";

	public Table_EC_EDIFACT_PARTIN_ERREICHBARKEITEN(final Connection con, final Protocol prt) throws SQLException {
		// Null is passed where the key-returning tables pass the ID column name, so no generated
		// value is read back here.
		super(con, prt, INSERT_STMT, null);
	}

	public void resetInsertStatement() throws SQLException {
		missingInsertValues.add(PU_ID.name); // not null
		missingInsertValues.add(TYP.name); // not null
		// VON_ZEIT and BIS_ZEIT are the only nullable columns, positions 3 and 4. They are cleared
		// so that a row which leaves them unset does not keep the previous row's binding.
		insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber()); // null values allowed
		insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber()); // null values allowed
	}

	public void setPU_ID(final BigDecimal value) throws SQLException {
		setBigDecimal(PU_ID, value);
	}

	public void setTYP(final String value)  throws SQLException {
		setString(TYP ,value);
	}

	public void setVON_ZEIT(final String value)  throws SQLException {
		setString(VON_ZEIT ,value);
	}

	public void setBIS_ZEIT(final String value)  throws SQLException {
		setString(BIS_ZEIT ,value);
	}
}
