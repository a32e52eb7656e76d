/*
 * Builds a three-column INSERT for a table the caller names by schema and table name. The caller
 * then binds one row through the setters after resetInsertStatement has given the row its
 * defaults. Each metadata constant's first argument is the column's place in the INSERT.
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

/**
 * Tabelle UTILMD mit Namen <i>EC_UTILMD_UTM_SMARTMETER_GW</i>.
 */
public class Table_EC_UTILMD_UTM_SMARTMETER_GW extends AbstractTable {

	private static final NumericColumnMetaData UTM_MELD_ID = new NumericColumnMetaData(1, "UTM_MELD_ID", 22, 15, 0);
	private static final CharacterColumnMetaData RFF_GW_ADMIN = new CharacterColumnMetaData(2, "RFF_GW_ADMIN", 70, true);
	private static final CharacterColumnMetaData GERAETENUMMER = new CharacterColumnMetaData(3, "GERAETENUMMER", 70, true);

	/**
	 * The target is schema + "." + tablename, followed by the columns in the same order as the
	 * metadata positions 1 to 3.
	 */
	public Table_EC_UTILMD_UTM_SMARTMETER_GW(final Connection con, final Protocol prt, final String schema, final String tablename) throws SQLException {
		super(con, prt, "INSERT INTO " + schema + "." + tablename +
				" (UTM_MELD_ID, RFF_GW_ADMIN, GERAETENUMMER)" +
				" VALUES (?, ?, ?)", null);
	}

	/**
	 * GERAETENUMMER and RFF_GW_ADMIN are reset to VARCHAR NULL, which keeps a value bound for an
	 * earlier row from being reused. UTM_MELD_ID is only listed by name in missingInsertValues.
	 */
	@Override
	public void resetInsertStatement() throws SQLException {
		missingInsertValues.add(UTM_MELD_ID.name);
		insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
	}

	public void setUTM_MELD_ID(final BigDecimal value) throws SQLException {
		setBigDecimal(UTM_MELD_ID, value);
	}

	public void setRFF_GW_ADMIN(final String value) throws SQLException {
		setString(RFF_GW_ADMIN, value);
	}

	public void setGERAETENUMMER(final String value) throws SQLException {
		setString(GERAETENUMMER, value);
	}

}
