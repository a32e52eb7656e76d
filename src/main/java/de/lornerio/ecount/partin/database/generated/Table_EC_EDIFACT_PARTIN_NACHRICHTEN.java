/*
 * Inserts one row per call sequence into EC_EDIFACT.PARTIN_NACHRICHTEN and remembers the key the
 * database reports for it. A prepared statement with 23 placeholders is paired with 23 column
 * descriptors whose first argument is the placeholder position. A caller resets the statement,
 * which binds null to every parameter, and then sets the columns it has through setters typed by
 * column kind. After an insert, updateGeneratedKeys reads the first generated-key column into
 * lastID, and getLastID exposes it. All columns accept null, so unlike the two sibling tables
 * nothing is recorded as missing.
 */
package de.lornerio.ecount.partin.database.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.DateColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class Table_EC_EDIFACT_PARTIN_NACHRICHTEN extends AbstractTable {
	/**
	 * Name of the key column. It is absent from the insert column list, so this class learns its
	 * value only through the generated keys.
	 */
	private static final String ID = "ID";

	/**
	 * The first descriptor argument is the placeholder index in INSERT_STMT, so this list must
	 * follow the column list order. EDIF_ID is parameter 1 and BGM_STATUS is parameter 23.
	 */
	private static final NumericColumnMetaData EDIF_ID = new NumericColumnMetaData(1, "EDIF_ID", 22, 15, 0); // null values allowed
	private static final NumericColumnMetaData IFI_ID = new NumericColumnMetaData(2, "IFI_ID", 22, 15, 0); // null values allowed
	private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(3, "VTP_ID_MANDANT", 22, 15, 0); // null values allowed
	private static final CharacterColumnMetaData VERSION = new CharacterColumnMetaData(4, "VERSION", 4, true); // null values allowed
	private static final CharacterColumnMetaData BGM_TYPE = new CharacterColumnMetaData(5, "BGM_TYPE", 3, true); // null values allowed
	private static final CharacterColumnMetaData BGM_REF = new CharacterColumnMetaData(6, "BGM_REF", 35, true); // null values allowed
	/**
	 * DOC_DATE and GUELTIGKEITSBEGINN are date descriptors. Their setters take a Timestamp, while
	 * resetInsertStatement binds their nulls as DATE.
	 */
	private static final DateColumnMetaData DOC_DATE = new DateColumnMetaData(7, "DOC_DATE", 7); // null values allowed
	private static final CharacterColumnMetaData PRUEF_IDENTIFIKATOR = new CharacterColumnMetaData(8, "PRUEF_IDENTIFIKATOR", 5, true); // null values allowed
	private static final CharacterColumnMetaData VERSIONS_NR = new CharacterColumnMetaData(9, "VERSIONS_NR", 9, true); // null values allowed
	private static final DateColumnMetaData GUELTIGKEITSBEGINN = new DateColumnMetaData(10, "GUELTIGKEITSBEGINN", 7); // null values allowed
	private static final CharacterColumnMetaData VERSIONS_NR_VORGAENGER = new CharacterColumnMetaData(11, "VERSIONS_NR_VORGAENGER", 9, true); // null values allowed
	private static final CharacterColumnMetaData SENDER_ID = new CharacterColumnMetaData(12, "SENDER_ID", 35, true); // null values allowed
	private static final CharacterColumnMetaData SENDER_ID_TYP = new CharacterColumnMetaData(13, "SENDER_ID_TYP", 4, true); // null values allowed
	private static final CharacterColumnMetaData ANSP_NAME = new CharacterColumnMetaData(14, "ANSP_NAME", 256, true); // null values allowed
	private static final CharacterColumnMetaData ANSP_TEL = new CharacterColumnMetaData(15, "ANSP_TEL", 20, true); // null values allowed
	private static final CharacterColumnMetaData ANSP_TEL2 = new CharacterColumnMetaData(16, "ANSP_TEL2", 20, true); // null values allowed
	private static final CharacterColumnMetaData ANSP_MAIL = new CharacterColumnMetaData(17, "ANSP_MAIL", 254, true); // null values allowed
	private static final CharacterColumnMetaData ANSP_MOB = new CharacterColumnMetaData(18, "ANSP_MOB", 20, true); // null values allowed
	private static final CharacterColumnMetaData ANSP_FAX = new CharacterColumnMetaData(19, "ANSP_FAX", 20, true); // null values allowed
	private static final CharacterColumnMetaData EMPFAENGER_ID = new CharacterColumnMetaData(20, "EMPFAENGER_ID", 35, true); // null values allowed
	private static final CharacterColumnMetaData EMPFAENGER_ID_TYP = new CharacterColumnMetaData(21, "EMPFAENGER_ID_TYP", 4, true); // null values allowed
	private static final CharacterColumnMetaData UNH_REF = new CharacterColumnMetaData(22, "UNH_REF", 14, true); // null values allowed
	private static final CharacterColumnMetaData BGM_STATUS = new CharacterColumnMetaData(23, "BGM_STATUS", 2, true); // null values allowed

	/**
	 * Key of the latest insert whose keys were read. It stays null until updateGeneratedKeys
	 * succeeds once, and it is left unchanged when that method throws.
	 */
	private BigDecimal lastID;

	/**
	 * Returns only what updateGeneratedKeys last stored, so it reflects the most recent insert for
	 * which that method ran.
	 */
	public BigDecimal getLastID() {
		return lastID;
	}

	/**
	 * There are twenty-three columns and twenty-three placeholders. A new column needs a
	 * placeholder, a descriptor with the next position and a setNull line at that same position.
	 */
	private static final String INSERT_STMT = "INSERT INTO EC_EDIFACT.PARTIN_NACHRICHTEN "
			+ "(EDIF_ID, IFI_ID, VTP_ID_MANDANT, VERSION, BGM_TYPE, BGM_REF, DOC_DATE, PRUEF_IDENTIFIKATOR, VERSIONS_NR, GUELTIGKEITSBEGINN, VERSIONS_NR_VORGAENGER, "
			+ "SENDER_ID, SENDER_ID_TYP, ANSP_NAME, ANSP_TEL, ANSP_TEL2, ANSP_MAIL, ANSP_MOB, ANSP_FAX, EMPFAENGER_ID, EMPFAENGER_ID_TYP, UNH_REF, BGM_STATUS) "
			+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	public Table_EC_EDIFACT_PARTIN_NACHRICHTEN(final Connection con, final Protocol prt) throws SQLException {
		// ID is the single entry in the key-column array, the value expected back in
		// updateGeneratedKeys.
		super(con, prt, INSERT_STMT, new String[] {ID});
	}

	/**
	 * Every column is nullable, so nothing goes into missingInsertValues. Instead all 23
	 * parameters are bound to null, typed by column kind. A prepared statement keeps its bindings
	 * between executions, so without this a column left unset for the next row would repeat the
	 * previous row's value.
	 */
	public void resetInsertStatement() throws SQLException {
		// Parameters 1 to 3 are the numeric id columns, so they are nulled as NUMERIC.
		insertStmt.setNull(1, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(2, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(3, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
		// Bound as DATE to match the DOC_DATE descriptor; parameter 10 does the same for
		// GUELTIGKEITSBEGINN.
		insertStmt.setNull(7, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(9, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(10, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(14, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(15, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(16, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(17, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(18, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(19, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(20, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(21, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(22, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(23, JDBCType.VARCHAR.getVendorTypeNumber());
	}

	/**
	 * Reads the generated keys of insertStmt's last execution, takes column 1 of the first row and
	 * stores it in lastID. The try-with-resources closes the result set on both the success and
	 * the throwing path.
	 */
	protected void updateGeneratedKeys() throws SQLException {
		try (ResultSet results = insertStmt.getGeneratedKeys()) {
			if (results.next()) {
				this.lastID = results.getBigDecimal(1);
			} else {
				// An empty key result becomes an SQLException naming the table, so the caller
				// learns of the failure instead of reading the previous row's lastID.
				throw new SQLException("No returning values found after insert in table [PARTIN_NACHRICHTEN]!");
			}
		}
	}

	/**
	 * Each setter hands its descriptor, which carries the parameter position, to the inherited
	 * typed helper. The setter's value type follows the descriptor kind: BigDecimal for numeric,
	 * String for character, Timestamp for date.
	 */
	public void setEDIF_ID(final BigDecimal value) throws SQLException {
		setBigDecimal(EDIF_ID, value);
	}

	public void setIFI_ID(final BigDecimal value) throws SQLException {
		setBigDecimal(IFI_ID, value);
	}

	public void setVTP_ID_MANDANT(final BigDecimal value) throws SQLException {
		setBigDecimal(VTP_ID_MANDANT, value);
	}

	public void setVERSION(final String value) throws SQLException {
		setString(VERSION, value);
	}

	public void setBGM_TYPE(final String value) throws SQLException {
		setString(BGM_TYPE, value);
	}

	public void setBGM_REF(final String value) throws SQLException {
		setString(BGM_REF, value);
	}

	/**
	 * Takes a Timestamp although the column descriptor is a date type; any handling of the time
	 * part is left to the inherited setTimestamp.
	 */
	public void setDOC_DATE(final Timestamp value) throws SQLException {
		setTimestamp(DOC_DATE, value);
	}

	public void setPRUEF_IDENTIFIKATOR(final String value) throws SQLException {
		setString(PRUEF_IDENTIFIKATOR, value);
	}

	public void setVERSIONS_NR(final String value) throws SQLException {
		setString(VERSIONS_NR, value);
	}

	/**
	 * Parameter 10, the second date column, is handled the same way as DOC_DATE.
	 */
	public void setGUELTIGKEITSBEGINN(final Timestamp value) throws SQLException {
		setTimestamp(GUELTIGKEITSBEGINN, value);
	}

	public void setVERSIONS_NR_VORGAENGER(final String value) throws SQLException {
		setString(VERSIONS_NR_VORGAENGER, value);
	}

	public void setSENDER_ID(final String value) throws SQLException {
		setString(SENDER_ID, value);
	}

	public void setSENDER_ID_TYP(final String value) throws SQLException {
		setString(SENDER_ID_TYP, value);
	}

	public void setANSP_NAME(final String value) throws SQLException {
		setString(ANSP_NAME, value);
	}

	public void setANSP_TEL(final String value) throws SQLException {
		setString(ANSP_TEL, value);
	}

	public void setANSP_TEL2(final String value) throws SQLException {
		setString(ANSP_TEL2, value);
	}

	public void setANSP_MAIL(final String value) throws SQLException {
		setString(ANSP_MAIL, value);
	}

	public void setANSP_MOB(final String value) throws SQLException {
		setString(ANSP_MOB, value);
	}

	public void setANSP_FAX(final String value) throws SQLException {
		setString(ANSP_FAX, value);
	}

	public void setEMPFAENGER_ID(final String value) throws SQLException {
		setString(EMPFAENGER_ID, value);
	}

	public void setEMPFAENGER_ID_TYP(final String value) throws SQLException {
		setString(EMPFAENGER_ID_TYP, value);
	}

	public void setUNH_REF(final String value) throws SQLException {
		setString(UNH_REF, value);
	}

	/**
	 * BGM_STATUS is position 23, the last placeholder in INSERT_STMT.
	 */
	public void setBGM_STATUS(final String value) throws SQLException {
		setString(BGM_STATUS, value);
	}
}
