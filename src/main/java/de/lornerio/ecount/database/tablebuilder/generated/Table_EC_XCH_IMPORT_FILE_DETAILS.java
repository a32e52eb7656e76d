/*
 * Builds rows for EC_XCH.IMPORT_FILE_DETAILS, a three-column table written through AbstractTable's
 * prepared INSERT, with no generated key read back. After each reset, IFI_ID and BEDEUTUNG must
 * still be supplied, while WERT defaults to NULL.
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

public class Table_EC_XCH_IMPORT_FILE_DETAILS extends AbstractTable {

	private static final NumericColumnMetaData IFI_ID = new NumericColumnMetaData(1,
				"IFI_ID", 22, 0, -1);
	private static final CharacterColumnMetaData BEDEUTUNG = new CharacterColumnMetaData(2,
				"BEDEUTUNG", 30, true);
	private static final CharacterColumnMetaData WERT = new CharacterColumnMetaData(3,
				"WERT", 400, true);
	private static final String INSERT_STMT = "INSERT INTO EC_XCH.IMPORT_FILE_DETAILS (IFI_ID, BEDEUTUNG, WERT) VALUES (?, ?, ?)";

	public Table_EC_XCH_IMPORT_FILE_DETAILS(Connection con, Protocol prt) throws SQLException {
		super(con, prt, INSERT_STMT, null);
	}

	@Override
	public void resetInsertStatement() throws SQLException {
		// The first two parameters are left unbound and listed in missingInsertValues, and only
		// parameter 3 is given a NULL. A row therefore needs just IFI_ID and BEDEUTUNG to bind
		// every placeholder.
		this.missingInsertValues.add(IFI_ID.name);
		this.missingInsertValues.add(BEDEUTUNG.name);
		insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
	}

	public void setIFI_ID(BigDecimal value) throws SQLException {
		setBigDecimal(IFI_ID, value);
	}
	public void setBEDEUTUNG(String value) throws SQLException {
		setString(BEDEUTUNG, value);
	}
	public void setWERT(String value) throws SQLException {
		setString(WERT, value);
	}
}
