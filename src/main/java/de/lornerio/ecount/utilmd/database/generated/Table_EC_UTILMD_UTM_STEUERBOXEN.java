/*
 * Builds a five-column INSERT into a table named by the caller's schema and table name, then fills
 * one row through setters. Before that, resetInsertStatement nulls the optional columns and
 * records UTM_MELD_ID as missing. The first argument of each metadata constant matches the
 * column's place in the INSERT, the indices passed to setNull and the placeholder order.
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
 * Tabelle UTILMD mit Namen <i>EC_UTILMD_UTM_STEUERBOXEN</i>.
 */
public class Table_EC_UTILMD_UTM_STEUERBOXEN extends AbstractTable {

	private static final NumericColumnMetaData UTM_MELD_ID = new NumericColumnMetaData(1, "UTM_MELD_ID", 22, 15, 0);
	private static final CharacterColumnMetaData RFF_SMARTMETER_GW = new CharacterColumnMetaData(2, "RFF_SMARTMETER_GW", 70, true);
	private static final CharacterColumnMetaData RFF_ZAEHLERNUMMER = new CharacterColumnMetaData(3, "RFF_ZAEHLERNUMMER", 70, true);
	private static final CharacterColumnMetaData GERAETENUMMER = new CharacterColumnMetaData(4, "GERAETENUMMER", 70, true);
	/**
	 * RFF_MALO is the fifth and last column, and its metadata uses different figures from the
	 * RFF_MALO constant of the profile-data table.
	 */
	private static final CharacterColumnMetaData RFF_MALO = new CharacterColumnMetaData(5, "RFF_MALO", 107, true);

	/**
	 * The column list and the five placeholders must stay in metadata order. A new column needs a
	 * constant, an entry here, a setNull line and a setter.
	 */
	public Table_EC_UTILMD_UTM_STEUERBOXEN(final Connection con, final Protocol prt, final String schema, final String tablename) throws SQLException {
		super(con, prt, "INSERT INTO " + schema + "." + tablename +
				" (UTM_MELD_ID, RFF_SMARTMETER_GW, RFF_ZAEHLERNUMMER, GERAETENUMMER, RFF_MALO)" +
				" VALUES (?, ?, ?, ?, ?)", null);
	}

	@Override
	public void resetInsertStatement() throws SQLException {
		// Positions 2 to 5 are all character columns and are reset as VARCHAR NULL. This stops a
		// prepared statement that is reused for several rows from keeping earlier values.
		// UTM_MELD_ID is not nulled and is added to missingInsertValues instead.
		missingInsertValues.add(UTM_MELD_ID.name);
		insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
	}

	public void setUTM_MELD_ID(final BigDecimal value) throws SQLException {
		setBigDecimal(UTM_MELD_ID, value);
	}

	public void setRFF_SMARTMETER_GW(final String value) throws SQLException {
		setString(RFF_SMARTMETER_GW, value);
	}

	public void setRFF_ZAEHLERNUMMER(final String value) throws SQLException {
		setString(RFF_ZAEHLERNUMMER, value);
	}

	public void setGERAETENUMMER(final String value) throws SQLException {
		setString(GERAETENUMMER, value);
	}

	public void setRFF_MALO(final String value) throws SQLException {
		setString(RFF_MALO, value);
	}

}
