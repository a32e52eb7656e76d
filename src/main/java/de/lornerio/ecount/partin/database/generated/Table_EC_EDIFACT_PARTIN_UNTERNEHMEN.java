/*
 * Inserts rows into EC_EDIFACT.PARTIN_UNTERNEHMEN and keeps the key the database reports for each.
 * A prepared INSERT with 21 placeholders is paired with column descriptors whose first argument is
 * the placeholder position. Before each row, resetInsertStatement records the two not-null
 * columns, PN_ID and TYP, by name in missingInsertValues and binds null to the 19 optional
 * character columns. The caller then sets values through the setters, and updateGeneratedKeys
 * stores the first generated-key column in lastID for getLastID.
 */
package de.lornerio.ecount.partin.database.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Table_EC_EDIFACT_PARTIN_UNTERNEHMEN extends AbstractTable {
	/**
	 * Key column read back after an insert. It is not part of the INSERT column list.
	 */
	private static final String ID = "ID";

	/**
	 * Positions 1 and 2 are the only required columns. resetInsertStatement records their names as
	 * missing instead of binding null to them.
	 */
	private static final NumericColumnMetaData PN_ID = new NumericColumnMetaData(1, "PN_ID", 22, 15, 0); // not null
	private static final CharacterColumnMetaData TYP = new CharacterColumnMetaData(2, "TYP", 3, true); // not null
	/**
	 * The descriptor positions run from 3 up to 21 and must match both the placeholder order and
	 * the setNull indexes in resetInsertStatement.
	 */
	private static final CharacterColumnMetaData NAME1 = new CharacterColumnMetaData(3, "NAME1", 70, true); // null values allowed
	private static final CharacterColumnMetaData NAME2 = new CharacterColumnMetaData(4, "NAME2", 70, true); // null values allowed
	private static final CharacterColumnMetaData NAME3 = new CharacterColumnMetaData(5, "NAME3", 70, true); // null values allowed
	private static final CharacterColumnMetaData NAME4 = new CharacterColumnMetaData(6, "NAME4", 70, true); // null values allowed
	private static final CharacterColumnMetaData STRASSE = new CharacterColumnMetaData(7, "STRASSE", 70, true); // null values allowed
	private static final CharacterColumnMetaData POSTFACH = new CharacterColumnMetaData(8, "POSTFACH", 20, true); // null values allowed
	private static final CharacterColumnMetaData HAUSNR = new CharacterColumnMetaData(9, "HAUSNR", 35, true); // null values allowed
	private static final CharacterColumnMetaData ORTSTEIL = new CharacterColumnMetaData(10, "ORTSTEIL", 35, true); // null values allowed
	private static final CharacterColumnMetaData ORT = new CharacterColumnMetaData(11, "ORT", 35, true); // null values allowed
	private static final CharacterColumnMetaData PLZ = new CharacterColumnMetaData(12, "PLZ", 10, true); // null values allowed
	private static final CharacterColumnMetaData LAND = new CharacterColumnMetaData(13, "LAND", 3, true); // null values allowed
	private static final CharacterColumnMetaData LINK_ZERTIFIKATE = new CharacterColumnMetaData(14, "LINK_ZERTIFIKATE", 1000, true); // null values allowed
	private static final CharacterColumnMetaData E_MAIL = new CharacterColumnMetaData(15, "E_MAIL", 1000, true); // null values allowed
	private static final CharacterColumnMetaData INTERNETSEITE = new CharacterColumnMetaData(16, "INTERNETSEITE", 1000, true); // null values allowed
	private static final CharacterColumnMetaData UST = new CharacterColumnMetaData(17, "UST", 12, true); // null values allowed
	private static final CharacterColumnMetaData FAXNUMMER = new CharacterColumnMetaData(18, "FAXNUMMER", 15, true); // null values allowed
	private static final CharacterColumnMetaData GERICHT = new CharacterColumnMetaData(19, "GERICHT", 100, true); // null values allowed
	private static final CharacterColumnMetaData HR_NR = new CharacterColumnMetaData(20, "HR_NR", 100, true); // null values allowed
	private static final CharacterColumnMetaData ST_NR = new CharacterColumnMetaData(21, "ST_NR", 15, true); // null values allowed

	/**
	 * Set only by updateGeneratedKeys. It is null before the first successful read and unchanged
	 * when that method throws.
	 */
	private BigDecimal lastID;

	/**
	 * Returns the key of the most recent insert for which updateGeneratedKeys ran.
	 */
	public BigDecimal getLastID() {
		return lastID;
	}

	/**
	 * The column order here defines the parameter numbers used by the descriptors and by
	 * resetInsertStatement.
	 */
	private static final String INSERT_STMT = "INSERT INTO EC_EDIFACT.PARTIN_UNTERNEHMEN "
			+ "(PN_ID, TYP, NAME1, NAME2, NAME3, NAME4, STRASSE, POSTFACH, HAUSNR, ORTSTEIL, ORT, PLZ, LAND, LINK_ZERTIFIKATE, E_MAIL, INTERNETSEITE, UST, FAXNUMMER, GERICHT, HR_NR, ST_NR) "
			+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	public Table_EC_EDIFACT_PARTIN_UNTERNEHMEN(final Connection con, final Protocol prt) throws SQLException {
		// ID is the only name in the key-column array, matching the single column
		// updateGeneratedKeys reads.
		super(con, prt, INSERT_STMT, new String[] {ID});
	}

	/**
	 * Parameters 1 and 2 are not nulled here. They are listed as missing by name, so their
	 * previous bindings remain in the statement until set again. Parameters 3 to 21 are bound to
	 * null, because a prepared statement keeps its values between executions. Without this, an
	 * optional column left unset for the next row would carry the previous row's value.
	 */
	public void resetInsertStatement() throws SQLException {
		missingInsertValues.add(PN_ID.name); // not null
		missingInsertValues.add(TYP.name); // not null
		// Every optional column is a character column, hence VARCHAR throughout from 3 to 21.
		insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber()); // null values allowed
		insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber()); // null values allowed
		insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber()); // null values allowed
		insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber()); // null values allowed
		insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber()); // null values allowed
		insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber()); // null values allowed
		insertStmt.setNull(9, JDBCType.VARCHAR.getVendorTypeNumber()); // null values allowed
		insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber()); // null values allowed
		insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber()); // null values allowed
		insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber()); // null values allowed
		insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber()); // null values allowed
		insertStmt.setNull(14, JDBCType.VARCHAR.getVendorTypeNumber()); // null values allowed
		insertStmt.setNull(15, JDBCType.VARCHAR.getVendorTypeNumber()); // null values allowed
		insertStmt.setNull(16, JDBCType.VARCHAR.getVendorTypeNumber()); // null values allowed
		insertStmt.setNull(17, JDBCType.VARCHAR.getVendorTypeNumber()); // null values allowed
		insertStmt.setNull(18, JDBCType.VARCHAR.getVendorTypeNumber()); // null values allowed
		insertStmt.setNull(19, JDBCType.VARCHAR.getVendorTypeNumber()); // null values allowed
		insertStmt.setNull(20, JDBCType.VARCHAR.getVendorTypeNumber()); // null values allowed
		insertStmt.setNull(21, JDBCType.VARCHAR.getVendorTypeNumber()); // null values allowed
	}

	/**
	 * Takes the first column of the first generated-key row from insertStmt's last execution as
	 * lastID. The result set is closed on both paths.
	 */
	protected void updateGeneratedKeys() throws SQLException {
		try (ResultSet results = insertStmt.getGeneratedKeys()) {
			if (results.next()) {
				this.lastID = results.getBigDecimal(1);
			} else {
				// No key row means the insert did not report an ID. This is raised as an
				// SQLException naming the table, not silently ignored.
				throw new SQLException("No returning values found after insert in table [PARTIN_UNTERNEHMEN]!");
			}
		}
	}

	/**
	 * PN_ID and TYP are the two columns that reset leaves unbound and lists as missing. Their
	 * setters are the only way a row gets values for them.
	 */
	public void setPN_ID(final BigDecimal value) throws SQLException {
		setBigDecimal(PN_ID, value);
	}

	public void setTYP(final String value)  throws SQLException {
		setString(TYP ,value);
	}

	/**
	 * The remaining setters each forward to setString with their descriptor, which supplies the
	 * parameter position from 3 to 21.
	 */
	public void setNAME1(final String value)  throws SQLException {
		setString(NAME1 ,value);
	}

	public void setNAME2(final String value)  throws SQLException {
		setString(NAME2 ,value);
	}

	public void setNAME3(final String value)  throws SQLException {
		setString(NAME3 ,value);
	}

	public void setNAME4(final String value)  throws SQLException {
		setString(NAME4 ,value);
	}

	public void setSTRASSE(final String value)  throws SQLException {
		setString(STRASSE ,value);
	}

	public void setPOSTFACH(final String value)  throws SQLException {
		setString(POSTFACH ,value);
	}

	public void setHAUSNR(final String value)  throws SQLException {
		setString(HAUSNR ,value);
	}

	public void setORTSTEIL(final String value)  throws SQLException {
		setString(ORTSTEIL ,value);
	}

	public void setORT(final String value)  throws SQLException {
		setString(ORT ,value);
	}

	public void setPLZ(final String value)  throws SQLException {
		setString(PLZ ,value);
	}

	public void setLAND(final String value)  throws SQLException {
		setString(LAND ,value);
	}

	public void setLINK_ZERTIFIKATE(final String value)  throws SQLException {
		setString(LINK_ZERTIFIKATE ,value);
	}

	public void setE_MAIL(final String value)  throws SQLException {
		setString(E_MAIL ,value);
	}

	public void setINTERNETSEITE(final String value)  throws SQLException {
		setString(INTERNETSEITE ,value);
	}

	public void setUST(final String value)  throws SQLException {
		setString(UST ,value);
	}

	public void setFAXNUMMER(final String value)  throws SQLException {
		setString(FAXNUMMER ,value);
	}

	public void setGERICHT(final String value)  throws SQLException {
		setString(GERICHT ,value);
	}

	public void setHR_NR(final String value)  throws SQLException {
		setString(HR_NR ,value);
	}

	/**
	 * ST_NR is position 21, the last placeholder in INSERT_STMT.
	 */
	public void setST_NR(final String value)  throws SQLException {
		setString(ST_NR ,value);
	}
}
