/*
 * Binds one row at a time into a prepared INSERT on EC_EDIFACT.UTILTS_NACHRICHTEN with 18
 * placeholders, and reads back the generated ID. Each static metadata object carries the 1-based
 * position its column has in INSERT_STMT and in the matching setNull call. Each setter passes a
 * value with that metadata to the inherited typed set method. Between rows, resetInsertStatement
 * returns all 18 parameters to SQL NULL. After an insert, the overridden updateGeneratedKeys
 * stores the key in lastID, which getLastID returns.
 */
package de.lornerio.ecount.utilts.utilts.database.generated;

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

public class Table_EC_EDIFACT_UTILTS_NACHRICHTEN extends AbstractTable {

	/**
	 * Generated-key column name handed to the base constructor; it is not among the inserted
	 * columns.
	 */
	private static final String ID = "ID";

	/**
	 * Positions 1 to 18 follow the column order of INSERT_STMT. The numeric columns sit at 1, 17
	 * and 18, the date column at 5, and the rest are character columns.
	 */
	private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(1, "VTP_ID_MANDANT", 22, 15, 0);
	private static final CharacterColumnMetaData MSG_VERSION = new CharacterColumnMetaData(2, "MSG_VERSION", 6, true);
	private static final CharacterColumnMetaData BGM_TYPE = new CharacterColumnMetaData(3, "BGM_TYPE", 3, true);
	private static final CharacterColumnMetaData BGM_ID = new CharacterColumnMetaData(4, "BGM_ID", 35, true);
	/**
	 * The only date column. Its setter takes a Timestamp, while the reset binds a DATE null at
	 * index 5.
	 */
	private static final DateColumnMetaData DOC_DATE = new DateColumnMetaData(5, "DOC_DATE", 7);
	private static final CharacterColumnMetaData SENDER_ID = new CharacterColumnMetaData(6, "SENDER_ID", 35, true);
	private static final CharacterColumnMetaData SENDER_ID_TYPE = new CharacterColumnMetaData(7, "SENDER_ID_TYPE", 6, true);
	private static final CharacterColumnMetaData ANSP_NAME = new CharacterColumnMetaData(8, "ANSP_NAME", 100, true);
	private static final CharacterColumnMetaData ANSP_TEL = new CharacterColumnMetaData(9, "ANSP_TEL", 20, true);
	private static final CharacterColumnMetaData ANSP_TEL2 = new CharacterColumnMetaData(10, "ANSP_TEL2", 20, true);
	private static final CharacterColumnMetaData ANSP_MOB = new CharacterColumnMetaData(11, "ANSP_MOB", 20, true);
	private static final CharacterColumnMetaData ANSP_FAX = new CharacterColumnMetaData(12, "ANSP_FAX", 20, true);
	private static final CharacterColumnMetaData ANSP_MAIL = new CharacterColumnMetaData(13, "ANSP_MAIL", 50, true);
	private static final CharacterColumnMetaData EMPFAENGER_ID = new CharacterColumnMetaData(14, "EMPFAENGER_ID", 35, true);
	private static final CharacterColumnMetaData EMPFAENGER_ID_TYP = new CharacterColumnMetaData(15, "EMPFAENGER_ID_TYP", 6, true);
	private static final CharacterColumnMetaData UNH_ID = new CharacterColumnMetaData(16, "UNH_ID", 14, true);
	private static final NumericColumnMetaData IFI_ID = new NumericColumnMetaData(17, "IFI_ID", 22, 15, 0);
	private static final NumericColumnMetaData EDIF_ID = new NumericColumnMetaData(18, "EDIF_ID", 22, 15, 0);

	/**
	 * Key of the latest row whose generated key was read. It is null until the first successful
	 * read and replaced on each later one.
	 */
	private BigDecimal lastID;


	public BigDecimal getLastID() {
		return lastID;
	}

	/**
	 * Hands the insert SQL and the key column name to the base class, which prepares and holds
	 * insertStmt. The static constant INSERT_STMT is set before any constructor runs.
	 */
	public Table_EC_EDIFACT_UTILTS_NACHRICHTEN(Connection con, Protocol prt) throws SQLException {
		super(con, prt, INSERT_STMT, new String[] {ID});
	}

	/**
	 * Column order and placeholder count must stay in step with the metadata positions and the
	 * reset indices; a new column would take position 19 in all of them.
	 */
	private static final String INSERT_STMT = "INSERT INTO EC_EDIFACT.UTILTS_NACHRICHTEN ("
		+ "VTP_ID_MANDANT, "
		+ "MSG_VERSION, "
		+ "BGM_TYPE, "
		+ "BGM_ID, "
		+ "DOC_DATE, "
		+ "SENDER_ID, "
		+ "SENDER_ID_TYPE, "
		+ "ANSP_NAME, "
		+ "ANSP_TEL, "
		+ "ANSP_TEL2, "
		+ "ANSP_MOB, "
		+ "ANSP_FAX, "
		+ "ANSP_MAIL, "
		+ "EMPFAENGER_ID, "
		+ "EMPFAENGER_ID_TYP, "
		+ "UNH_ID, "
		+ "IFI_ID, "
		+ "EDIF_ID"
		+ ") VALUES ("
		+ "?, "
		+ "?, "
		+ "?, "
		+ "?, "
		+ "?, "
		+ "?, "
		+ "?, "
		+ "?, "
		+ "?, "
		+ "?, "
		+ "?, "
		+ "?, "
		+ "?, "
		+ "?, "
		+ "?, "
		+ "?, "
		+ "?, "
		+ "?"
		+ ")";

	/**
	 * Every parameter, including the numeric mandant column at 1, is reset to a typed SQL NULL.
	 * Any column the caller leaves unset for the next row is therefore inserted as NULL rather
	 * than the previous row's value.
	 */
	@Override
	public void resetInsertStatement() throws SQLException {
		insertStmt.setNull(1, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(5, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(9, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(14, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(15, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(16, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(17, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(18, JDBCType.NUMERIC.getVendorTypeNumber());
	}

	/**
	 * Takes column 1 of the first generated-key row as lastID. With no row, it throws an
	 * SQLException and leaves lastID unchanged, and the result set is closed either way.
	 */
	@Override
	protected void updateGeneratedKeys() throws SQLException {
		try (ResultSet results = insertStmt.getGeneratedKeys()) {
			if (results.next()) {
				lastID = results.getBigDecimal(1);
			} else {
				throw new SQLException("No returning values found after insert in table [UTILTS_NACHRICHTEN]!");
			}
		}
	}

	/**
	 * Binds the mandant key as a BigDecimal at position 1, the same NUMERIC type its reset uses.
	 */
	public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException {
		setBigDecimal(VTP_ID_MANDANT, value);
	}

	public void setMSG_VERSION(String value) throws SQLException {
		setString(MSG_VERSION, value);
	}

	public void setBGM_TYPE(String value) throws SQLException {
		setString(BGM_TYPE, value);
	}

	public void setBGM_ID(String value) throws SQLException {
		setString(BGM_ID, value);
	}

	/**
	 * The Timestamp goes to the date column at position 5.
	 */
	public void setDOC_DATE(Timestamp value) throws SQLException {
		setTimestamp(DOC_DATE, value);
	}

	public void setSENDER_ID(String value) throws SQLException {
		setString(SENDER_ID, value);
	}

	public void setSENDER_ID_TYPE(String value) throws SQLException {
		setString(SENDER_ID_TYPE, value);
	}

	public void setANSP_NAME(String value) throws SQLException {
		setString(ANSP_NAME, value);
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

	public void setANSP_FAX(String value) throws SQLException {
		setString(ANSP_FAX, value);
	}

	public void setANSP_MAIL(String value) throws SQLException {
		setString(ANSP_MAIL, value);
	}

	public void setEMPFAENGER_ID(String value) throws SQLException {
		setString(EMPFAENGER_ID, value);
	}

	public void setEMPFAENGER_ID_TYP(String value) throws SQLException {
		setString(EMPFAENGER_ID_TYP, value);
	}

	public void setUNH_ID(String value) throws SQLException {
		setString(UNH_ID, value);
	}

	/**
	 * IFI_ID and EDIF_ID are bound as BigDecimal into the numeric columns at 17 and 18, matching
	 * the NUMERIC nulls set on reset.
	 */
	public void setIFI_ID(BigDecimal value) throws SQLException {
		setBigDecimal(IFI_ID, value);
	}

	/**
	 * Position 18 is the last placeholder of the statement.
	 */
	public void setEDIF_ID(BigDecimal value) throws SQLException {
		setBigDecimal(EDIF_ID, value);
	}
}
