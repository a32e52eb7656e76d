/*
 * Fills and runs a one-row insert into EC_EDIFACT.PRICAT_NACHRICHTEN through the prepared
 * insertStmt held by AbstractTable. Each column constant ties a column to its 1-based placeholder
 * position and its SQL name, and each typed setter passes that constant and a value to the
 * inherited setString, setBigDecimal or setTimestamp helper. resetInsertStatement binds NULL to
 * every placeholder except RMEA_ID, which is recorded in missingInsertValues instead. After an
 * insert, updateGeneratedKeys reads the database-generated ID into lastID, which getLastID
 * returns.
 */
package de.lornerio.ecount.pricat.database.generated;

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

public class Table_EC_EDIFACT_PRICAT_NACHRICHTEN extends AbstractTable {
	/**
	 * ID is the only name in the key-column array given to the superclass, so it is the single
	 * generated key that updateGeneratedKeys can read, at position 1.
	 */
	private static final String ID = "ID";

	/**
	 * The first constructor argument must equal the column's placeholder position in INSERT_STMT.
	 * If a column is added or moved in the SQL, these indexes and the setNull indexes in
	 * resetInsertStatement must be renumbered together.
	 */
	private static final NumericColumnMetaData EDIF_ID = new NumericColumnMetaData(1, "EDIF_ID", 22, 15, 0);
	private static final CharacterColumnMetaData SENDER_ID = new CharacterColumnMetaData(2, "SENDER_ID", 35, true);
	private static final CharacterColumnMetaData SENDER_ID_TYP = new CharacterColumnMetaData(3, "SENDER_ID_TYP", 6, true);
	private static final CharacterColumnMetaData EMPFAENGER_ID = new CharacterColumnMetaData(4, "EMPFAENGER_ID", 35, true);
	private static final CharacterColumnMetaData EMPFAENGER_ID_TYP = new CharacterColumnMetaData(5, "EMPFAENGER_ID_TYP", 6, true);
	private static final DateColumnMetaData VERSANDMONAT = new DateColumnMetaData(6, "VERSANDMONAT", 7);
	private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(7, "VTP_ID_MANDANT", 22, 15, 0);
	private static final CharacterColumnMetaData RMEA_ID = new CharacterColumnMetaData(8, "RMEA_ID", 1, true);
	private static final CharacterColumnMetaData VERSION = new CharacterColumnMetaData(9, "VERSION", 6, true);
	private static final CharacterColumnMetaData UNH_ID = new CharacterColumnMetaData(10, "UNH_ID", 14, true);
	private static final CharacterColumnMetaData BGM_CODE = new CharacterColumnMetaData(11, "BGM_CODE", 3, true);
	private static final CharacterColumnMetaData BGM_ID = new CharacterColumnMetaData(12, "BGM_ID", 70, true);
	private static final DateColumnMetaData DOC_DATE = new DateColumnMetaData(13, "DOC_DATE", 7);
	private static final DateColumnMetaData GUELTIGKEITSBEGINN = new DateColumnMetaData(14, "GUELTIGKEITSBEGINN", 7);
	private static final CharacterColumnMetaData VORGAENGER_VERSION = new CharacterColumnMetaData(15, "VORGAENGER_VERSION", 70, true);
	private static final CharacterColumnMetaData REGELZONE = new CharacterColumnMetaData(16, "REGELZONE", 35, true);
	private static final CharacterColumnMetaData WAEHRUNG = new CharacterColumnMetaData(17, "WAEHRUNG", 3, true);
	private static final CharacterColumnMetaData ANSPRECHPARTNER = new CharacterColumnMetaData(18, "ANSPRECHPARTNER", 100, true);
	private static final CharacterColumnMetaData ANSP_TEL = new CharacterColumnMetaData(19, "ANSP_TEL", 25, true);
	private static final CharacterColumnMetaData ANSP_TEL2 = new CharacterColumnMetaData(20, "ANSP_TEL2", 25, true);
	private static final CharacterColumnMetaData ANSP_MOB = new CharacterColumnMetaData(21, "ANSP_MOB", 25, true);
	private static final CharacterColumnMetaData ANSP_MAIL = new CharacterColumnMetaData(22, "ANSP_MAIL", 100, true);
	private static final CharacterColumnMetaData ANSP_FAX = new CharacterColumnMetaData(23, "ANSP_FAX", 25, true);
	private static final NumericColumnMetaData IFI_ID = new NumericColumnMetaData(24, "IFI_ID", 22, 15, 0);
	private static final CharacterColumnMetaData PRUEF_IDENTIFIKATOR = new CharacterColumnMetaData(25, "PRUEF_IDENTIFIKATOR", 5, true);
	private static final CharacterColumnMetaData BGM_STATUS = new CharacterColumnMetaData(26, "BGM_STATUS", 2, true);

	/**
	 * Holds the key from the most recent insert. It is null until updateGeneratedKeys first
	 * succeeds and is overwritten on each later call.
	 */
	private BigDecimal lastID;

	/**
	 * Lists 26 columns with 26 placeholders, in the same order as the indexes of the constants
	 * above. ID is not listed, so the database supplies its value, and that value comes back as
	 * the generated key.
	 */
	private static final String INSERT_STMT = "INSERT INTO EC_EDIFACT.PRICAT_NACHRICHTEN (EDIF_ID, SENDER_ID, SENDER_ID_TYP, EMPFAENGER_ID, EMPFAENGER_ID_TYP, VERSANDMONAT, VTP_ID_MANDANT, RMEA_ID, VERSION, UNH_ID, BGM_CODE, BGM_ID, DOC_DATE, GUELTIGKEITSBEGINN, VORGAENGER_VERSION, REGELZONE, WAEHRUNG, ANSPRECHPARTNER, ANSP_TEL, ANSP_TEL2, ANSP_MOB, ANSP_MAIL, ANSP_FAX, IFI_ID, PRUEF_IDENTIFIKATOR, BGM_STATUS) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * Returns the last generated ID, or null if no key has been read yet on this instance.
	 */
	public BigDecimal getLastID() {
		return lastID;
	}

	/**
	 * Passes the insert SQL and the key-column array to AbstractTable, which keeps the insertStmt
	 * and the missingInsertValues collection used by the methods below.
	 */
	public Table_EC_EDIFACT_PRICAT_NACHRICHTEN(Connection con, Protocol prt) throws SQLException {
		super(con, prt, INSERT_STMT, new String[] { ID });
	}

	/**
	 * Sets every placeholder back to SQL NULL so that columns without a setter call get NULL on
	 * the next insert. getVendorTypeNumber gives the java.sql.Types code, so setNull gets a NULL
	 * of the matching type: NUMERIC for EDIF_ID, VARCHAR for SENDER_ID and DATE for VERSANDMONAT.
	 */
	@Override
	public void resetInsertStatement() throws SQLException {

		insertStmt.setNull(1, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(6, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(7, JDBCType.NUMERIC.getVendorTypeNumber());
		// Placeholder 8 is not bound to NULL. RMEA_ID is instead added to missingInsertValues, and
		// it is the only column handled this way. Until setRMEA_ID is called, its name stays
		// recorded as a missing value.
		missingInsertValues.add(RMEA_ID.name);
		// The indexes continue from 9 because position 8 was handled above, so each setNull index
		// must still match the column order in INSERT_STMT.
		insertStmt.setNull(9, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(13, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(14, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(15, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(16, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(17, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(18, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(19, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(20, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(21, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(22, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(23, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(24, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(25, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(26, JDBCType.VARCHAR.getVendorTypeNumber());
	}

	/**
	 * Reads the key generated by the last insert on insertStmt. The key can be read because ID was
	 * requested as a returned column in the constructor.
	 */
	@Override
	protected void updateGeneratedKeys() throws SQLException {
		// try-with-resources closes the key result set even when the exception below is thrown.
		try (ResultSet results = insertStmt.getGeneratedKeys()) {
			// No key row means no ID can be returned. Throwing here, rather than keeping the old
			// lastID, stops a caller from reading the previous insert's ID as if it were the new
			// one.
			if (!results.next())
				throw new SQLException("No returning values found after insert in table [PRICAT_NACHRICHTEN]!");

			// Column 1 is ID because it is the only key column requested. Reading it as BigDecimal
			// keeps the full value of a NUMERIC key.
			lastID = results.getBigDecimal(1);
		}
	}

	/**
	 * Each setter binds one placeholder through its column constant. A setter called again before
	 * the insert replaces the earlier value, and columns left unset keep the NULL bound by
	 * resetInsertStatement.
	 */
	public void setEDIF_ID(BigDecimal value) throws SQLException {
		setBigDecimal(EDIF_ID, value);
	}

	public void setSENDER_ID(String value) throws SQLException {
		setString(SENDER_ID, value);
	}

	public void setSENDER_ID_TYP(String value) throws SQLException {
		setString(SENDER_ID_TYP, value);
	}

	public void setEMPFAENGER_ID(String value) throws SQLException {
		setString(EMPFAENGER_ID, value);
	}

	public void setEMPFAENGER_ID_TYP(String value) throws SQLException {
		setString(EMPFAENGER_ID_TYP, value);
	}

	/**
	 * VERSANDMONAT is a DATE column but takes a Timestamp. The inherited setTimestamp receives the
	 * DateColumnMetaData, so it is the one that binds the value to placeholder 6.
	 */
	public void setVERSANDMONAT(Timestamp value) throws SQLException {
		setTimestamp(VERSANDMONAT, value);
	}

	public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException {
		setBigDecimal(VTP_ID_MANDANT, value);
	}

	/**
	 * This is the only setter for the column that resetInsertStatement puts into
	 * missingInsertValues instead of binding NULL.
	 */
	public void setRMEA_ID(String value) throws SQLException {
		setString(RMEA_ID, value);
	}

	public void setVERSION(String value) throws SQLException {
		setString(VERSION, value);
	}

	public void setUNH_ID(String value) throws SQLException {
		setString(UNH_ID, value);
	}

	public void setBGM_CODE(String value) throws SQLException {
		setString(BGM_CODE, value);
	}

	public void setBGM_ID(String value) throws SQLException {
		setString(BGM_ID, value);
	}

	/**
	 * DOC_DATE and GUELTIGKEITSBEGINN also take a Timestamp for a DATE column, bound at
	 * placeholders 13 and 14.
	 */
	public void setDOC_DATE(Timestamp value) throws SQLException {
		setTimestamp(DOC_DATE, value);
	}

	public void setGUELTIGKEITSBEGINN(Timestamp value) throws SQLException {
		setTimestamp(GUELTIGKEITSBEGINN, value);
	}

	public void setVORGAENGER_VERSION(String value) throws SQLException {
		setString(VORGAENGER_VERSION, value);
	}

	public void setREGELZONE(String value) throws SQLException {
		setString(REGELZONE, value);
	}

	public void setWAEHRUNG(String value) throws SQLException {
		setString(WAEHRUNG, value);
	}

	public void setANSPRECHPARTNER(String value) throws SQLException {
		setString(ANSPRECHPARTNER, value);
	}

	public void setANSP_TEL(String value) throws SQLException {
		setString(ANSP_TEL, value);
	}

	public void setANSP_TEL2(String value) throws SQLException {
		setString(ANSP_TEL2, value);
	}

	public void setANSP_MOB(String value) throws SQLException {
		setString(ANSP_MOB, value);
	}

	public void setANSP_MAIL(String value) throws SQLException {
		setString(ANSP_MAIL, value);
	}

	public void setANSP_FAX(String value) throws SQLException {
		setString(ANSP_FAX, value);
	}

	public void setIFI_ID(BigDecimal value) throws SQLException {
		setBigDecimal(IFI_ID, value);
	}

	public void setPRUEF_IDENTIFIKATOR(String value) throws SQLException {
		setString(PRUEF_IDENTIFIKATOR, value);
	}

	/**
	 * BGM_STATUS is the last placeholder, 26, and the last entry in INSERT_STMT's column list.
	 */
	public void setBGM_STATUS(String value) throws SQLException {
		setString(BGM_STATUS, value);
	}

}
