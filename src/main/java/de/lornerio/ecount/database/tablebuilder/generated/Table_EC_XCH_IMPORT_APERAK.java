/*
 * Builds rows for EC_XCH.IMPORT_APERAK through one parameterised INSERT held by AbstractTable.
 * Static column metadata objects pair each column name with its 1-based parameter position in
 * INSERT_STMT. The typed setters hand those objects to the inherited setString, setBigDecimal and
 * setTimestamp helpers. resetInsertStatement binds every optional parameter to SQL NULL and
 * records only UNB_REF in missingInsertValues. After an insert, updateGeneratedKeys reads the
 * database-generated key into lastID, which getLastID returns to callers.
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

public class Table_EC_XCH_IMPORT_APERAK extends AbstractTable {

	/**
	 * The first constructor argument of every metadata object is its parameter position in
	 * INSERT_STMT. Keep these numbers, the column list in INSERT_STMT and the setNull indexes in
	 * resetInsertStatement in step, or values land in the wrong column.
	 */
	private static final CharacterColumnMetaData UNB_REF = new CharacterColumnMetaData(1,
				"UNB_REF", 35, true);
	private static final NumericColumnMetaData IFI_ID = new NumericColumnMetaData(2,
				"IFI_ID", 22, 0, -1);
	private static final CharacterColumnMetaData ABSENDER_ID = new CharacterColumnMetaData(3,
				"ABSENDER_ID", 35, true);
	private static final CharacterColumnMetaData ABSENDER_ID_TYP = new CharacterColumnMetaData(4,
				"ABSENDER_ID_TYP", 6, true);
	private static final CharacterColumnMetaData EMPFAENGER_ID = new CharacterColumnMetaData(5,
				"EMPFAENGER_ID", 35, true);
	private static final CharacterColumnMetaData EMPFAENGER_ID_TYP = new CharacterColumnMetaData(6,
				"EMPFAENGER_ID_TYP", 6, true);
	private static final CharacterColumnMetaData VERSION = new CharacterColumnMetaData(7,
				"VERSION", 10, true);
	/**
	 * Date columns are bound from java.sql.Timestamp by their setters, but resetInsertStatement
	 * nulls them with the DATE type code.
	 */
	private static final DateColumnMetaData DOC_DATE = new DateColumnMetaData(8,
				"DOC_DATE", 7);
	private static final DateColumnMetaData DOC_REF_DATE = new DateColumnMetaData(9,
				"DOC_REF_DATE", 7);
	private static final CharacterColumnMetaData SENDER_ANSP = new CharacterColumnMetaData(10,
				"SENDER_ANSP", 256, true);
	private static final CharacterColumnMetaData SENDER_ANSP_MAIL = new CharacterColumnMetaData(11,
				"SENDER_ANSP_MAIL", 80, true);
	private static final CharacterColumnMetaData SENDER_ANSP_TEL = new CharacterColumnMetaData(12,
				"SENDER_ANSP_TEL", 30, true);
	private static final CharacterColumnMetaData SENDER_ANSP_TEL2 = new CharacterColumnMetaData(13,
				"SENDER_ANSP_TEL2", 30, true);
	private static final CharacterColumnMetaData SENDER_ANSP_FAX = new CharacterColumnMetaData(14,
				"SENDER_ANSP_FAX", 30, true);
	private static final CharacterColumnMetaData SENDER_ANSP_MOB = new CharacterColumnMetaData(15,
				"SENDER_ANSP_MOB", 30, true);
	private static final CharacterColumnMetaData APERAK_TYP = new CharacterColumnMetaData(16,
				"APERAK_TYP", 3, true);
	private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(17,
				"VTP_ID_MANDANT", 22, 0, -1);
	private static final String ID = "ID";
	/**
	 * The statement has seventeen columns and seventeen placeholders. ID is not listed, so its
	 * value is left to the database and read back through the generated keys.
	 */
	private static final String INSERT_STMT = "INSERT INTO EC_XCH.IMPORT_APERAK (UNB_REF, IFI_ID, ABSENDER_ID, ABSENDER_ID_TYP, EMPFAENGER_ID, EMPFAENGER_ID_TYP, VERSION, DOC_DATE, DOC_REF_DATE, SENDER_ANSP, SENDER_ANSP_MAIL, SENDER_ANSP_TEL, SENDER_ANSP_TEL2, SENDER_ANSP_FAX, SENDER_ANSP_MOB, APERAK_TYP, VTP_ID_MANDANT) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	/**
	 * Holds the key read by the most recent updateGeneratedKeys call. It is null until the first
	 * successful read and is replaced on each later one.
	 */
	private BigDecimal lastID;

	/**
	 * Gets the value of the lastID field.
	 */
	public BigDecimal getLastID() {
		return lastID;
	}

	public Table_EC_XCH_IMPORT_APERAK(Connection con, Protocol prt) throws SQLException {
		// The one-element array names ID as the key column to return. updateGeneratedKeys then
		// reads that value by position 1.
		super(con, prt, INSERT_STMT, new String[] { "ID" });
	}

	@Override
	public void resetInsertStatement() throws SQLException {
		// UNB_REF is not nulled like the rest: its name goes into missingInsertValues, marking it
		// as a value the caller still has to supply. Parameters 2 to 17 are bound to SQL NULL with
		// the java.sql.Types code from JDBCType, so a row that sets only UNB_REF still binds every
		// placeholder.
		this.missingInsertValues.add(UNB_REF.name);
		insertStmt.setNull(2, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(8, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(9, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(14, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(15, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(16, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(17, JDBCType.NUMERIC.getVendorTypeNumber());
	}

	@Override
	protected void updateGeneratedKeys() throws SQLException {
		// try-with-resources closes the key result set, even when the exception below is thrown.
		try (ResultSet results = insertStmt.getGeneratedKeys()) {
			// Only the first row's first column is read. An insert that yields no key row raises
			// SQLException and leaves lastID at its earlier value.
			if (results.next()) {
				lastID = results.getBigDecimal(1);
			} else {
				throw new SQLException("No returning values found after insert in table [IMPORT_APERAK]!");
			}
		}
	}

	/**
	 * Each setter passes the column's metadata, which carries its parameter position, to the
	 * matching AbstractTable helper.
	 */
	public void setUNB_REF(String value) throws SQLException {
		setString(UNB_REF, value);
	}
	public void setIFI_ID(BigDecimal value) throws SQLException {
		setBigDecimal(IFI_ID, value);
	}
	public void setABSENDER_ID(String value) throws SQLException {
		setString(ABSENDER_ID, value);
	}
	public void setABSENDER_ID_TYP(String value) throws SQLException {
		setString(ABSENDER_ID_TYP, value);
	}
	public void setEMPFAENGER_ID(String value) throws SQLException {
		setString(EMPFAENGER_ID, value);
	}
	public void setEMPFAENGER_ID_TYP(String value) throws SQLException {
		setString(EMPFAENGER_ID_TYP, value);
	}
	public void setVERSION(String value) throws SQLException {
		setString(VERSION, value);
	}
	/**
	 * DOC_DATE and DOC_REF_DATE take a Timestamp, although resetInsertStatement nulls them as
	 * DATE.
	 */
	public void setDOC_DATE(Timestamp value) throws SQLException {
		setTimestamp(DOC_DATE, value);
	}
	public void setDOC_REF_DATE(Timestamp value) throws SQLException {
		setTimestamp(DOC_REF_DATE, value);
	}
	public void setSENDER_ANSP(String value) throws SQLException {
		setString(SENDER_ANSP, value);
	}
	public void setSENDER_ANSP_MAIL(String value) throws SQLException {
		setString(SENDER_ANSP_MAIL, value);
	}
	public void setSENDER_ANSP_TEL(String value) throws SQLException {
		setString(SENDER_ANSP_TEL, value);
	}
	public void setSENDER_ANSP_TEL2(String value) throws SQLException {
		setString(SENDER_ANSP_TEL2, value);
	}
	public void setSENDER_ANSP_FAX(String value) throws SQLException {
		setString(SENDER_ANSP_FAX, value);
	}
	public void setSENDER_ANSP_MOB(String value) throws SQLException {
		setString(SENDER_ANSP_MOB, value);
	}
	public void setAPERAK_TYP(String value) throws SQLException {
		setString(APERAK_TYP, value);
	}
	public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException {
		setBigDecimal(VTP_ID_MANDANT, value);
	}
}
