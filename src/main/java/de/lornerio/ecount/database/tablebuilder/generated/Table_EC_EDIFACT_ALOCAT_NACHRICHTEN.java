/*
 * Inserts message header rows into EC_EDIFACT.ALOCAT_NACHRICHTEN and captures the key the database
 * generates for each. The constructor asks for column ID to be returned; after every single
 * insert, updateGeneratedKeys reads the first returned value into lastID, which getLastID exposes.
 * EDIF_ID is the only required column: resetting binds VARCHAR nulls to the twelve text columns
 * and DATE nulls to the three date columns. The date setters take Timestamp values, and a
 * java.util.Date can be converted with toTimestamp first. Rows queued with addBatch do not update
 * lastID.
 */
package de.lornerio.ecount.database.tablebuilder.generated;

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

public class Table_EC_EDIFACT_ALOCAT_NACHRICHTEN extends AbstractTable {

	// columnMetaData
	private static final String ID = "ID";

	/**
	 * Scale 0 skips rescaling in setBigDecimal; precision 15 rejects any value with 16 or more
	 * digits.
	 */
	private static final NumericColumnMetaData EDIF_ID = new NumericColumnMetaData(1, "EDIF_ID", 22, 15, 0);

	private static final CharacterColumnMetaData UNH_ID = new CharacterColumnMetaData(2, "UNH_ID", 14, true);

	private static final CharacterColumnMetaData BGM_ID = new CharacterColumnMetaData(3, "BGM_ID", 35, true);

	private static final CharacterColumnMetaData BGM_TYP = new CharacterColumnMetaData(4, "BGM_TYP", 3, true);

	/**
	 * The length 7 is never checked, because the timestamp setter uses only index and name.
	 */
	private static final DateColumnMetaData DOC_DATE = new DateColumnMetaData(5, "DOC_DATE", 7);

	private static final DateColumnMetaData GUELTIG_VON = new DateColumnMetaData(6, "GUELTIG_VON", 7);

	private static final DateColumnMetaData GUELTIG_BIS = new DateColumnMetaData(7, "GUELTIG_BIS", 7);

	private static final CharacterColumnMetaData CLEARING_NUMMER = new CharacterColumnMetaData(8, "CLEARING_NUMMER", 70,
			true);

	/**
	 * With length 5, "123456" is stored as "12345" with a warning.
	 */
	private static final CharacterColumnMetaData PRUEF_IDENTIFIKATOR = new CharacterColumnMetaData(9,
			"PRUEF_IDENTIFIKATOR", 5, true);

	private static final CharacterColumnMetaData SENDER_ID = new CharacterColumnMetaData(10, "SENDER_ID", 35, true);

	private static final CharacterColumnMetaData SENDER_ID_TYPE = new CharacterColumnMetaData(11, "SENDER_ID_TYPE", 6,
			true);

	private static final CharacterColumnMetaData SENDER_MARKTROLLE = new CharacterColumnMetaData(12,
			"SENDER_MARKTROLLE", 3, true);

	private static final CharacterColumnMetaData EMPFAENGER_ID = new CharacterColumnMetaData(13, "EMPFAENGER_ID", 35,
			true);

	private static final CharacterColumnMetaData EMPFAENGER_ID_TYPE = new CharacterColumnMetaData(14,
			"EMPFAENGER_ID_TYPE", 6, true);

	private static final CharacterColumnMetaData EMPFAENGER_MARKTROLLE = new CharacterColumnMetaData(15,
			"EMPFAENGER_MARKTROLLE", 3, true);

	private static final CharacterColumnMetaData MSG_VERSION = new CharacterColumnMetaData(16, "MSG_VERSION", 6, true);

	// metaData after insert
	private BigDecimal lastID;

	// SQL-Statement
	private final static String INSERT_STMT = "INSERT INTO EC_EDIFACT.ALOCAT_NACHRICHTEN (EDIF_ID, UNH_ID, BGM_ID, "
			+ "BGM_TYP, DOC_DATE, GUELTIG_VON, GUELTIG_BIS, CLEARING_NUMMER, PRUEF_IDENTIFIKATOR, SENDER_ID, "
			+ "SENDER_ID_TYPE, SENDER_MARKTROLLE, EMPFAENGER_ID, EMPFAENGER_ID_TYPE, EMPFAENGER_MARKTROLLE, "
			+ "MSG_VERSION) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * Null until the first successful single insert; after addBatch or executeBatch it still holds
	 * the key of the last single insert.
	 */
	public BigDecimal getLastID() {
		return lastID;
	}

	/**
	 * Passing {ID} makes the superclass request that column as a generated key, which
	 * updateGeneratedKeys reads.
	 */
	public Table_EC_EDIFACT_ALOCAT_NACHRICHTEN(Connection con, Protocol prt) throws SQLException {
		super(con, prt, INSERT_STMT, new String[] { ID });
	}

	@Override
	@SuppressWarnings("boxing")
	public void resetInsertStatement() throws SQLException {
		// The date columns get DATE-typed nulls here, while setDOC_DATE and the validity setters
		// bind Timestamp values.
		missingInsertValues.add(EDIF_ID.name);
		insertStmt.setNull(UNH_ID.index, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(BGM_ID.index, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(BGM_TYP.index, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(DOC_DATE.index, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(GUELTIG_VON.index, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(GUELTIG_BIS.index, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(CLEARING_NUMMER.index, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(PRUEF_IDENTIFIKATOR.index, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(SENDER_ID.index, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(SENDER_ID_TYPE.index, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(SENDER_MARKTROLLE.index, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(EMPFAENGER_ID.index, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(EMPFAENGER_ID_TYPE.index, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(EMPFAENGER_MARKTROLLE.index, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(MSG_VERSION.index, JDBCType.VARCHAR.getVendorTypeNumber());
	}

	/**
	 * Called by insert after execute and before any reset. Column 1 is the only requested key, ID.
	 * The exception comes after execute, so that row has already been sent; try-with-resources
	 * closes the result set either way.
	 */
	@Override
	protected void updateGeneratedKeys() throws SQLException {
		try (ResultSet results = insertStmt.getGeneratedKeys()) {
			if (results.next()) {
				lastID = results.getBigDecimal(1);
			} else {
				throw (new SQLException("No returning values found after insert in table [ALOCAT_NACHRICHTEN]!"));
			}
		}
	}

	/**
	 * A null value leaves EDIF_ID missing, so the next insert or addBatch throws.
	 */
	public void setEDIF_ID(BigDecimal value) throws SQLException {
		setBigDecimal(EDIF_ID, value);
	}

	public void setUNH_ID(String value) throws SQLException {
		setString(UNH_ID, value);
	}

	public void setBGM_ID(String value) throws SQLException {
		setString(BGM_ID, value);
	}

	public void setBGM_TYP(String value) throws SQLException {
		setString(BGM_TYP, value);
	}

	/**
	 * No range or length check runs; a null value keeps the DATE null from the last reset.
	 */
	public void setDOC_DATE(Timestamp value) throws SQLException {
		setTimestamp(DOC_DATE, value);
	}

	public void setGUELTIG_VON(Timestamp value) throws SQLException {
		setTimestamp(GUELTIG_VON, value);
	}

	public void setGUELTIG_BIS(Timestamp value) throws SQLException {
		setTimestamp(GUELTIG_BIS, value);
	}

	public void setCLEARING_NUMMER(String value) throws SQLException {
		setString(CLEARING_NUMMER, value);
	}

	public void setPRUEF_IDENTIFIKATOR(String value) throws SQLException {
		setString(PRUEF_IDENTIFIKATOR, value);
	}

	public void setSENDER_ID(String value) throws SQLException {
		setString(SENDER_ID, value);
	}

	public void setSENDER_ID_TYPE(String value) throws SQLException {
		setString(SENDER_ID_TYPE, value);
	}

	public void setSENDER_MARKTROLLE(String value) throws SQLException {
		setString(SENDER_MARKTROLLE, value);
	}

	public void setEMPFAENGER_ID(String value) throws SQLException {
		setString(EMPFAENGER_ID, value);
	}

	public void setEMPFAENGER_ID_TYPE(String value) throws SQLException {
		setString(EMPFAENGER_ID_TYPE, value);
	}

	public void setEMPFAENGER_MARKTROLLE(String value) throws SQLException {
		setString(EMPFAENGER_MARKTROLLE, value);
	}

	public void setMSG_VERSION(String value) throws SQLException {
		setString(MSG_VERSION, value);
	}
}
