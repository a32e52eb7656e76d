/*
 * Defines the insert-side mapping for the EC_EDIFACT.QUOTES_NACHRICHTEN table, with 35 parameter
 * columns and a generated ID. Each column is described by a metadata constant whose first argument
 * is its placeholder position in INSERT_STMT. Callers clear the statement with
 * resetInsertStatement, fill values through the typed setters, and let the inherited AbstractTable
 * machinery execute it. After an insert, updateGeneratedKeys copies the database-generated key
 * into lastID, which getLastID exposes.
 */
package de.lornerio.ecount.quotes.database.generated;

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

/**
 * Column names appear both in the metadata constants and in the INSERT_STMT text, so the
 * duplicate-literal rule is silenced for the whole class.
 */
@SuppressWarnings("java:S1192" /* String literals should not be duplicated */)
public class Table_EC_EDIFACT_QUOTES_NACHRICHTEN extends AbstractTable {
	
	//Columns
	private static final String ID = "ID";
	/**
	 * The first constructor argument is the 1-based placeholder index in INSERT_STMT, so VERSION
	 * binds to the first "?". Adding or reordering a column means changing this index, the SQL
	 * text and resetInsertStatement together.
	 */
	private static final CharacterColumnMetaData VERSION = new CharacterColumnMetaData(1, "VERSION", 6, true);
	private static final CharacterColumnMetaData UNH_REF = new CharacterColumnMetaData(2, "UNH_REF", 14, true);
	private static final CharacterColumnMetaData BGM_REF = new CharacterColumnMetaData(3, "BGM_REF", 70, true);
	/**
	 * Date columns get DATE-typed nulls in resetInsertStatement, but their setters take a
	 * Timestamp.
	 */
	private static final DateColumnMetaData DOC_DATE = new DateColumnMetaData(4, "DOC_DATE", 7);
	private static final CharacterColumnMetaData EMPFAENGER_ID = new CharacterColumnMetaData(5, "EMPFAENGER_ID", 35, true);
	private static final CharacterColumnMetaData EMPFAENGER_ID_TYP = new CharacterColumnMetaData(6, "EMPFAENGER_ID_TYP", 6, true);
	private static final CharacterColumnMetaData SENDER_ID = new CharacterColumnMetaData(7, "SENDER_ID", 35, true);
	private static final CharacterColumnMetaData SENDER_ID_TYP = new CharacterColumnMetaData(8, "SENDER_ID_TYP", 6, true);
	private static final CharacterColumnMetaData ANSP_NAME = new CharacterColumnMetaData(9, "ANSP_NAME", 256, true);
	private static final CharacterColumnMetaData ANSP_TEL = new CharacterColumnMetaData(10, "ANSP_TEL", 20, true);
	private static final CharacterColumnMetaData ANSP_TEL2 = new CharacterColumnMetaData(11, "ANSP_TEL2", 20, true);
	private static final CharacterColumnMetaData ANSP_MOB = new CharacterColumnMetaData(12, "ANSP_MOB", 20, true);
	private static final CharacterColumnMetaData ANSP_FAX = new CharacterColumnMetaData(13, "ANSP_FAX", 20, true);
	private static final CharacterColumnMetaData ANSP_MAIL = new CharacterColumnMetaData(14, "ANSP_MAIL", 50, true);
	private static final DateColumnMetaData LIEFER_DAT = new DateColumnMetaData(15, "LIEFER_DAT", 7);
	private static final CharacterColumnMetaData LEIST_BESCHR = new CharacterColumnMetaData(16, "LEIST_BESCHR", 3, true);
	private static final CharacterColumnMetaData ANFR_NR = new CharacterColumnMetaData(17, "ANFR_NR", 70, true);
	private static final CharacterColumnMetaData REF_WHRG = new CharacterColumnMetaData(18, "REF_WHRG", 3, true);
	private static final CharacterColumnMetaData ZPT = new CharacterColumnMetaData(19, "ZPT", 35, true);
	/**
	 * Numeric columns are bound from BigDecimal through setBigDecimal and reset to NUMERIC nulls.
	 */
	private static final NumericColumnMetaData NETTO_SUMME = new NumericColumnMetaData(20, "NETTO_SUMME", 22, 0, -1);
	private static final NumericColumnMetaData EDIF_ID = new NumericColumnMetaData(21, "EDIF_ID", 22, 0, -1);
	private static final NumericColumnMetaData IFI_ID = new NumericColumnMetaData(22, "IFI_ID", 22, 0, -1);
	private static final CharacterColumnMetaData STATUS = new CharacterColumnMetaData(23, "STATUS", 1, true);
	private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(24, "VTP_ID_MANDANT", 22, 0, -1);
	private static final CharacterColumnMetaData UNB_ID = new CharacterColumnMetaData(25, "UNB_ID", 14, true);
	private static final CharacterColumnMetaData BGM_TYPE = new CharacterColumnMetaData(26, "BGM_TYPE", 3, true);
	private static final DateColumnMetaData REF_DATE = new DateColumnMetaData(27, "REF_DATE", 7);
	private static final CharacterColumnMetaData PRUEF_IDENTIFIKATOR = new CharacterColumnMetaData(28, "PRUEF_IDENTIFIKATOR", 10, true);
	private static final DateColumnMetaData AUSFUEHRUNGS_DATUM = new DateColumnMetaData(29, "AUSFUEHRUNGS_DATUM", 7);
	private static final DateColumnMetaData FRUEH_STARTDATUM = new DateColumnMetaData(30, "FRUEH_STARTDATUM", 7);
	/**
	 * Unlike the other numeric columns, this one and BINDUNGSFRIST (33) use different trailing
	 * metadata arguments and are filled from Integer via setInteger rather than from BigDecimal.
	 */
	private static final NumericColumnMetaData ZEITSPANNE_EINRICHTUNG = new NumericColumnMetaData(31, "ZEITSPANNE_EINRICHTUNG", 22, 3, 0);
	private static final CharacterColumnMetaData ZEITSPANNE_EINRICHTUNG_TYP = new CharacterColumnMetaData(32, "ZEITSPANNE_EINRICHTUNG_TYP", 3, true);
	private static final NumericColumnMetaData BINDUNGSFRIST = new NumericColumnMetaData(33, "BINDUNGSFRIST", 22, 3, 0);
	private static final CharacterColumnMetaData BINDUNGSFRIST_TYP = new CharacterColumnMetaData(34, "BINDUNGSFRIST_TYP", 3, true);
	/**
	 * HINWEIS is the last of the 35 columns, matching the 35th placeholder and the highest index
	 * cleared in resetInsertStatement.
	 */
	private static final CharacterColumnMetaData HINWEIS = new CharacterColumnMetaData(35, "HINWEIS", 512, true);

	/**
	 * Holds the key from the most recent successful updateGeneratedKeys call. It stays null until
	 * then and keeps the previous value if a later call throws.
	 */
	private BigDecimal lastID;
	public BigDecimal getLastID(){return lastID;}
	
	/**
	 * Contains 35 placeholders in the same order as the metadata indexes. ID is absent from the
	 * list, so its value comes from the database and is read back afterwards as a generated key.
	 */
	private static final String INSERT_STMT = "INSERT INTO EC_EDIFACT.QUOTES_NACHRICHTEN (VERSION, UNH_REF, BGM_REF, DOC_DATE, EMPFAENGER_ID, "
			+ "EMPFAENGER_ID_TYP, SENDER_ID, SENDER_ID_TYP, ANSP_NAME, ANSP_TEL, ANSP_TEL2, ANSP_MOB, ANSP_FAX, ANSP_MAIL" 
			+ ", LIEFER_DAT, LEIST_BESCHR, ANFR_NR, REF_WHRG, ZPT, NETTO_SUMME" 
			+ ", EDIF_ID, IFI_ID, STATUS, VTP_ID_MANDANT, UNB_ID, BGM_TYPE, REF_DATE, PRUEF_IDENTIFIKATOR, AUSFUEHRUNGS_DATUM, FRUEH_STARTDATUM, ZEITSPANNE_EINRICHTUNG, ZEITSPANNE_EINRICHTUNG_TYP, BINDUNGSFRIST, BINDUNGSFRIST_TYP, HINWEIS) "
			+ "VALUES (?, ?, ?, ?, ?, "
			+ "?, ?, ?, ?, ?, ?, ?, ?, ?"
			+ ", ?, ?, ?, ?, ?, ?"
			+ ", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"; 
	
	/**
	 * Passes the shared SQL and a one-element key array to AbstractTable, which owns insertStmt
	 * and the inherited setString/setTimestamp/setBigDecimal/setInteger helpers used below.
	 */
	public Table_EC_EDIFACT_QUOTES_NACHRICHTEN(Connection con, Protocol prt) throws SQLException {
		super(con, prt, INSERT_STMT, new String[] {ID});
	}

	/**
	 * JDBC prepared-statement parameters keep their values between executions, so calling this
	 * before filling a new row makes any column whose setter is skipped insert as NULL. Otherwise
	 * it would silently reuse the previous row's value.
	 */
	public void resetInsertStatement() throws SQLException{
		// Each null carries the SQL type of its column: VARCHAR for character columns, DATE for
		// date columns, NUMERIC for numeric ones. Indexes must stay aligned with the metadata
		// positions.
		insertStmt.setNull(1, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(4, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(9, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(14, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(15, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(16, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(17, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(18, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(19, JDBCType.VARCHAR.getVendorTypeNumber());
		// Indexes 20–22 and 24 are the BigDecimal-backed numeric columns.
		insertStmt.setNull(20, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(21, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(22, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(23, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(24, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(25, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(26, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(27, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(28, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(29, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(30, JDBCType.DATE.getVendorTypeNumber());
		// Indexes 31 and 33 are reset as NUMERIC even though their setters take Integer.
		insertStmt.setNull(31, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(32, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(33, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(34, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(35, JDBCType.VARCHAR.getVendorTypeNumber());
	}
	
	/**
	 * Reads only the first row and first column of the generated keys. For example, if the driver
	 * returns a single row with key 4711, lastID becomes 4711 as a BigDecimal.
	 */
	@Override
	protected void updateGeneratedKeys() throws SQLException {
		// The try-with-resources closes the key ResultSet on both the success path and the
		// exception path.
		try(ResultSet results = insertStmt.getGeneratedKeys()){
			if(results.next()) {
				lastID = results.getBigDecimal(1);
			}else {
				// An insert that returns no key row is treated as a failure rather than leaving
				// lastID silently stale.
				throw new SQLException("No returning values found after insert in table [QUOTES_NACHRICHTEN]!");
			}
		}
	}
	
	/**
	 * Every setter delegates to an inherited helper with the column's metadata. The helper gets
	 * the placeholder index from that metadata, so the setters can be called in any order between
	 * a reset and the insert.
	 */
	public void setVERSION(String value) throws SQLException {
		setString(VERSION, value);
	}

	public void setUNH_REF(String value) throws SQLException {
		setString(UNH_REF, value);
	}

	public void setBGM_REF(String value) throws SQLException {
		setString(BGM_REF, value);
	}

	/**
	 * The Timestamp is bound to a column declared as date metadata. What a null argument produces
	 * depends on the inherited setTimestamp.
	 */
	public void setDOC_DATE(Timestamp value) throws SQLException {
		setTimestamp(DOC_DATE, value);
	}

	public void setEMPFAENGER_ID(String value) throws SQLException {
		setString(EMPFAENGER_ID, value);
	}
	
	public void setEMPFAENGER_ID_TYP(String value) throws SQLException {
		setString(EMPFAENGER_ID_TYP, value);
	}
	
	public void setSENDER_ID(String value) throws SQLException {
		setString(SENDER_ID, value);
	}
	
	public void setSENDER_ID_TYP(String value) throws SQLException {
		setString(SENDER_ID_TYP, value);
	}
	
	/**
	 * ANSP_NAME is the widest contact field, with a metadata length of 256. The phone fields below
	 * carry a length of 20 and the mail field 50.
	 */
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
	
	public void setLIEFER_DAT(Timestamp value) throws SQLException {
		setTimestamp(LIEFER_DAT, value);
	}
	
	public void setLEIST_BESCHR(String value) throws SQLException {
		setString(LEIST_BESCHR, value);
	}

	public void setANFR_NR(String value) throws SQLException {
		setString(ANFR_NR, value);
	}

	public void setREF_WHRG(String value) throws SQLException {
		setString(REF_WHRG, value);
	}
	
	public void setZPT(String value) throws SQLException {
		setString(ZPT, value);
	}

	/**
	 * NETTO_SUMME, EDIF_ID, IFI_ID and VTP_ID_MANDANT all pass through setBigDecimal with the same
	 * metadata shape.
	 */
	public void setNETTO_SUMME(BigDecimal value) throws SQLException{
		setBigDecimal(NETTO_SUMME, value);
	}
	
	public void setEDIF_ID(BigDecimal value) throws SQLException{
		setBigDecimal(EDIF_ID, value);
	}
	public void setIFI_ID(BigDecimal value) throws SQLException{
		setBigDecimal(IFI_ID, value);
	}

	/**
	 * STATUS is a single-character column, since its metadata length is 1.
	 */
	public void setSTATUS(String value) throws SQLException {
		setString(STATUS, value);
	}
	public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException{
		setBigDecimal(VTP_ID_MANDANT, value);
	}
	public void setUNB_ID(String value) throws SQLException {
		setString(UNB_ID, value);
	}

	public void setBGM_TYPE(String value) throws SQLException {
		setString(BGM_TYPE, value);
	}

	/**
	 * REF_DATE, AUSFUEHRUNGS_DATUM and FRUEH_STARTDATUM follow the same Timestamp-to-date binding
	 * as DOC_DATE and LIEFER_DAT.
	 */
	public void setREF_DATE(Timestamp value) throws SQLException {
		setTimestamp(REF_DATE, value);
	}
	public void setPRUEF_IDENTIFIKATOR(String value) throws SQLException {
		setString(PRUEF_IDENTIFIKATOR, value);
	}

	public void setAUSFUEHRUNGS_DATUM(Timestamp value) throws SQLException {
		setTimestamp(AUSFUEHRUNGS_DATUM, value);
	}

	public void setFRUEH_STARTDATUM(Timestamp value) throws SQLException {
		setTimestamp(FRUEH_STARTDATUM, value);
	}
	
	/**
	 * Takes an Integer for a NUMERIC column; the conversion is left to the inherited setInteger.
	 */
	public void setZEITSPANNE_EINRICHTUNG(Integer value) throws SQLException {
		setInteger(ZEITSPANNE_EINRICHTUNG, value);
	}

	/**
	 * Each duration value comes with a separate three-character type column
	 * (ZEITSPANNE_EINRICHTUNG_TYP here, BINDUNGSFRIST_TYP below), which is set independently of
	 * the amount.
	 */
	public void setZEITSPANNE_EINRICHTUNG_TYP(String value) throws SQLException {
		setString(ZEITSPANNE_EINRICHTUNG_TYP, value);
	}
	
	/**
	 * Bound the same way as ZEITSPANNE_EINRICHTUNG, through setInteger into index 33.
	 */
	public void setBINDUNGSFRIST(Integer value) throws SQLException {
		setInteger(BINDUNGSFRIST, value);
	}

	public void setBINDUNGSFRIST_TYP(String value) throws SQLException {
		setString(BINDUNGSFRIST_TYP, value);
	}
	
	/**
	 * Binds the final placeholder, index 35, which is the longest character column with a metadata
	 * length of 512.
	 */
	public void setHINWEIS(String value) throws SQLException {
		setString(HINWEIS, value);
	}
}
