/*
 * Builds rows for EC_XCH.INVOIC_NACHRICHTEN through one 42-column prepared INSERT held by
 * AbstractTable, and keeps the database-generated ID of an inserted row. The constructor prepares
 * INSERT_STMT and names ID as the key column. resetInsertStatement binds every placeholder to a
 * typed NULL, and the setters then overwrite single placeholders through the inherited set
 * helpers, using each metadata's index. updateGeneratedKeys reads the key of the executed insert
 * into lastID, which getLastID returns. The metadata indexes, the INSERT column list and the
 * setNull positions must stay in the same order.
 */
package de.lornerio.ecount.invoic.database.generated;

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

public class Table_EC_XCH_INVOIC_NACHRICHTEN extends AbstractTable {

	/**
	 * ID is not in the INSERT column list. It is only handed to the constructor, and its value
	 * comes back through updateGeneratedKeys into lastID.
	 */
	private static final String ID = "ID";
	/**
	 * The first argument equals the column's placeholder position in INSERT_STMT; for example,
	 * SONDERRECHNUNG is the 42nd listed column and the 42nd setNull. Adding a column means
	 * changing the list, the placeholders, this index and resetInsertStatement together.
	 */
	private static final CharacterColumnMetaData VERSION = new CharacterColumnMetaData(1, "VERSION", 10, true);
	private static final CharacterColumnMetaData RECH_DOC_TYP = new CharacterColumnMetaData(2, "RECH_DOC_TYP", 3, true);
	private static final CharacterColumnMetaData RECH_DOC_FUNKT = new CharacterColumnMetaData(3, "RECH_DOC_FUNKT", 3, true);
	private static final DateColumnMetaData DOC_DATE = new DateColumnMetaData(4, "DOC_DATE", 7);
	private static final DateColumnMetaData ABR_BEGIN = new DateColumnMetaData(5, "ABR_BEGIN", 7);
	private static final DateColumnMetaData ABR_END = new DateColumnMetaData(6, "ABR_END", 7);
	private static final CharacterColumnMetaData RECH_ABR_TYP = new CharacterColumnMetaData(7, "RECH_ABR_TYP", 3, true);
	private static final CharacterColumnMetaData ORIG_RECH_NR = new CharacterColumnMetaData(8, "ORIG_RECH_NR", 70, true);
	private static final DateColumnMetaData ORIG_RECH_DATE = new DateColumnMetaData(9, "ORIG_RECH_DATE", 7);
	private static final CharacterColumnMetaData REF_WHRG = new CharacterColumnMetaData(10, "REF_WHRG", 3, true);
	private static final DateColumnMetaData FAELL_DAT = new DateColumnMetaData(11, "FAELL_DAT", 7);
	/**
	 * These amount columns use 22, 0, -1, where the identifier columns further down use 22, 15, 0.
	 * VORAUS_BETR here differs from the column of the same name in INVOIC_BETRAEGE, which uses 22,
	 * 15, 2.
	 */
	private static final NumericColumnMetaData RECH_BETR = new NumericColumnMetaData(12, "RECH_BETR", 22, 0, -1);
	private static final NumericColumnMetaData VORAUS_BETR = new NumericColumnMetaData(13, "VORAUS_BETR", 22, 0, -1);
	private static final NumericColumnMetaData BETR_FAELLIG = new NumericColumnMetaData(14, "BETR_FAELLIG", 22, 0, -1);
	private static final NumericColumnMetaData IFI_ID = new NumericColumnMetaData(15, "IFI_ID", 22, 0, -1);
	private static final CharacterColumnMetaData DOC_ID = new CharacterColumnMetaData(16, "DOC_ID", 35, true);
	private static final CharacterColumnMetaData UNH_ID = new CharacterColumnMetaData(17, "UNH_ID", 14, true);
	private static final DateColumnMetaData BUCH_DATE = new DateColumnMetaData(18, "BUCH_DATE", 7);
	private static final CharacterColumnMetaData IMB_SSQ_NOT_REF = new CharacterColumnMetaData(19, "IMB_SSQ_NOT_REF", 70, true);
	private static final CharacterColumnMetaData ST_SCHULD = new CharacterColumnMetaData(20, "ST_SCHULD", 1, true);
	private static final DateColumnMetaData EXEC_DATE = new DateColumnMetaData(21, "EXEC_DATE", 7);
	private static final CharacterColumnMetaData PRUEF_IDENTIFIKATOR = new CharacterColumnMetaData(22, "PRUEF_IDENTIFIKATOR", 10, true);
	private static final CharacterColumnMetaData ABSENDER_ID = new CharacterColumnMetaData(23, "ABSENDER_ID", 35, true);
	private static final CharacterColumnMetaData ABSENDER_ID_TYP = new CharacterColumnMetaData(24, "ABSENDER_ID_TYP", 6, true);
	private static final CharacterColumnMetaData EMPFAENGER_ID = new CharacterColumnMetaData(25, "EMPFAENGER_ID", 35, true);
	private static final CharacterColumnMetaData EMPFAENGER_ID_TYP = new CharacterColumnMetaData(26, "EMPFAENGER_ID_TYP", 6, true);
	private static final CharacterColumnMetaData RMEA_ID = new CharacterColumnMetaData(27, "RMEA_ID", 1, true);
	private static final NumericColumnMetaData VTP_ID_ABSENDER = new NumericColumnMetaData(28, "VTP_ID_ABSENDER", 22, 15, 0);
	private static final NumericColumnMetaData VTP_ID_EMPFAENGER = new NumericColumnMetaData(29, "VTP_ID_EMPFAENGER", 22, 15, 0);
	private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(30, "VTP_ID_MANDANT", 22, 15, 0);
	private static final NumericColumnMetaData EDIF_ID = new NumericColumnMetaData(31, "EDIF_ID", 22, 15, 0);
	private static final DateColumnMetaData BILANZIERUNG_BEGIN = new DateColumnMetaData(32, "BILANZIERUNG_BEGIN", 7);
	private static final DateColumnMetaData NETZNUTZUNG_ENDE = new DateColumnMetaData(33, "NETZNUTZUNG_ENDE", 7);
	private static final CharacterColumnMetaData LIEFERRICHTUNG = new CharacterColumnMetaData(34, "LIEFERRICHTUNG", 3, true);
	private static final NumericColumnMetaData IVCN_ID_STORNO = new NumericColumnMetaData(35, "IVCN_ID_STORNO", 22, 15, 0);
	private static final CharacterColumnMetaData NETZKONTO = new CharacterColumnMetaData(36, "NETZKONTO", 35, true);
	private static final NumericColumnMetaData GEMEINDERABATT = new NumericColumnMetaData(37, "GEMEINDERABATT", 22, 0, -1);
	private static final CharacterColumnMetaData VORG_RECH_NR = new CharacterColumnMetaData(38, "VORG_RECH_NR", 35, true);
	private static final DateColumnMetaData VORG_RECH_DATUM = new DateColumnMetaData(39, "VORG_RECH_DATUM", 7);
	private static final DateColumnMetaData VORL_ABR_BEGIN = new DateColumnMetaData(40, "VORL_ABR_BEGIN", 7);
	private static final DateColumnMetaData VORL_ABR_END = new DateColumnMetaData(41, "VORL_ABR_END", 7);
	private static final CharacterColumnMetaData SONDERRECHNUNG = new CharacterColumnMetaData(42, "SONDERRECHNUNG", 31, true);

	/**
	 * Key read after the latest insert. It is null until updateGeneratedKeys has succeeded once,
	 * and it keeps its old value if a later read throws.
	 */
	private BigDecimal lastID;
	/**
	 * Returns the stored key without checking that it belongs to the latest insert; a later
	 * updateGeneratedKeys call overwrites it.
	 */
	public BigDecimal getLastID()
	{
		return lastID;
	}

	private static final String INSERT_STMT =
			"INSERT INTO EC_XCH.INVOIC_NACHRICHTEN (VERSION, RECH_DOC_TYP, RECH_DOC_FUNKT, DOC_DATE, ABR_BEGIN, ABR_END, RECH_ABR_TYP, ORIG_RECH_NR, ORIG_RECH_DATE, REF_WHRG, FAELL_DAT, RECH_BETR, VORAUS_BETR, BETR_FAELLIG, IFI_ID, DOC_ID, UNH_ID, BUCH_DATE, IMB_SSQ_NOT_REF, ST_SCHULD, EXEC_DATE, PRUEF_IDENTIFIKATOR, ABSENDER_ID, ABSENDER_ID_TYP, EMPFAENGER_ID, EMPFAENGER_ID_TYP, RMEA_ID, VTP_ID_ABSENDER, VTP_ID_EMPFAENGER, VTP_ID_MANDANT, EDIF_ID, BILANZIERUNG_BEGIN, NETZNUTZUNG_ENDE, LIEFERRICHTUNG, IVCN_ID_STORNO, NETZKONTO, GEMEINDERABATT, VORG_RECH_NR, VORG_RECH_DATUM, VORL_ABR_BEGIN, VORL_ABR_END, SONDERRECHNUNG) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	public Table_EC_XCH_INVOIC_NACHRICHTEN(Connection con, Protocol prt) throws SQLException
	{
		// Hands the key column name to the base class as a one-element array. updateGeneratedKeys
		// reads the key by position 1, so ID must stay first.
		super(con, prt, INSERT_STMT, new String[] {ID});
	}

	public void resetInsertStatement() throws SQLException
	{
		// Binds all 42 placeholders to a typed SQL NULL, so any column whose setter is not called
		// afterwards is inserted as NULL. Unlike INVOIC_BETRAEGE, no name goes into
		// missingInsertValues.
		insertStmt.setNull(1, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
		// Date columns are nulled as JDBCType.DATE, although their setters pass java.sql.Timestamp
		// through setTimestamp.
		insertStmt.setNull(4, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(5, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(6, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(9, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(11, JDBCType.DATE.getVendorTypeNumber());
		// Amount and identifier columns are nulled as NUMERIC, in line with their BigDecimal
		// setters.
		insertStmt.setNull(12, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(13, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(14, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(15, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(16, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(17, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(18, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(19, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(20, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(21, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(22, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(23, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(24, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(25, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(26, JDBCType.VARCHAR.getVendorTypeNumber());
		// RMEA_ID alone is nulled as CHAR; every other character column uses VARCHAR.
		insertStmt.setNull(27, JDBCType.CHAR.getVendorTypeNumber());
		insertStmt.setNull(28, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(29, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(30, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(31, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(32, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(33, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(34, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(35, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(36, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(37, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(38, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(39, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(40, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(41, JDBCType.DATE.getVendorTypeNumber());
		// This is the last placeholder: the number of setNull calls must equal the number of
		// placeholders in INSERT_STMT.
		insertStmt.setNull(42, JDBCType.VARCHAR.getVendorTypeNumber());
	}

	/**
	 * If one of the columns uses generated values, this method will read the generated values
	 * and stores them in class variables.
	 */
	protected void updateGeneratedKeys() throws SQLException
	{
		// try-with-resources closes the key result set even when the missing-row case throws.
		try (ResultSet results = insertStmt.getGeneratedKeys()) {
			// Only the first row is read; any further rows are ignored.
			boolean success = results.next();
			if(!success)
			{
				// Throwing here leaves lastID at its previous value, so a caller that catches this
				// must not rely on getLastID.
				throw new SQLException("No returning values found after insert in table [INVOIC_NACHRICHTEN]!");
			}
			// Column 1 is the ID column named in the constructor. Reading it as BigDecimal keeps
			// the numeric key without narrowing it to long.
			lastID = results.getBigDecimal(1);
		}
	}

	/**
	 * Each setter forwards its value with the column's metadata to an inherited helper, which
	 * binds the placeholder given by the metadata index. A call after resetInsertStatement
	 * replaces the NULL default for that one column.
	 */
	public void setVERSION(String value) throws SQLException {
		setString( VERSION, value);
	}

	public void setRECH_DOC_TYP(String value) throws SQLException {
		setString( RECH_DOC_TYP, value);
	}

	public void setRECH_DOC_FUNKT(String value) throws SQLException {
		setString( RECH_DOC_FUNKT, value);
	}

	/**
	 * Date setters take java.sql.Timestamp and use setTimestamp, although the column uses
	 * DateColumnMetaData and is reset as DATE.
	 */
	public void setDOC_DATE(java.sql.Timestamp value) throws SQLException {
		setTimestamp( DOC_DATE, value);
	}

	public void setABR_BEGIN(java.sql.Timestamp value) throws SQLException {
		setTimestamp( ABR_BEGIN, value);
	}

	public void setABR_END(java.sql.Timestamp value) throws SQLException {
		setTimestamp( ABR_END, value);
	}

	public void setRECH_ABR_TYP(String value) throws SQLException {
		setString( RECH_ABR_TYP, value);
	}

	public void setORIG_RECH_NR(String value) throws SQLException {
		setString( ORIG_RECH_NR, value);
	}

	public void setORIG_RECH_DATE(java.sql.Timestamp value) throws SQLException {
		setTimestamp( ORIG_RECH_DATE, value);
	}

	public void setREF_WHRG(String value) throws SQLException {
		setString( REF_WHRG, value);
	}

	public void setFAELL_DAT(java.sql.Timestamp value) throws SQLException {
		setTimestamp( FAELL_DAT, value);
	}

	/**
	 * Amounts go to setBigDecimal with the 22, 0, -1 metadata.
	 */
	public void setRECH_BETR(BigDecimal value) throws SQLException {
		setBigDecimal(RECH_BETR, value);
	}

	public void setVORAUS_BETR(BigDecimal value) throws SQLException {
		setBigDecimal(VORAUS_BETR, value);
	}

	public void setBETR_FAELLIG(BigDecimal value) throws SQLException {
		setBigDecimal(BETR_FAELLIG, value);
	}

	/**
	 * IFI_ID uses the same 22, 0, -1 metadata as the amounts, not the 22, 15, 0 of the VTP_ and
	 * EDIF_ identifiers.
	 */
	public void setIFI_ID(BigDecimal value) throws SQLException {
		setBigDecimal(IFI_ID, value);
	}

	public void setDOC_ID(String value) throws SQLException {
		setString( DOC_ID, value);
	}

	public void setUNH_ID(String value) throws SQLException {
		setString( UNH_ID, value);
	}

	public void setBUCH_DATE(java.sql.Timestamp value) throws SQLException {
		setTimestamp( BUCH_DATE, value);
	}

	public void setIMB_SSQ_NOT_REF(String value) throws SQLException {
		setString( IMB_SSQ_NOT_REF, value);
	}

	public void setST_SCHULD(String value) throws SQLException {
		setString( ST_SCHULD, value);
	}

	public void setEXEC_DATE(java.sql.Timestamp value) throws SQLException {
		setTimestamp( EXEC_DATE, value);
	}

	public void setPRUEF_IDENTIFIKATOR(String value) throws SQLException {
		setString( PRUEF_IDENTIFIKATOR, value);
	}

	public void setABSENDER_ID(String value) throws SQLException {
		setString( ABSENDER_ID, value);
	}

	public void setABSENDER_ID_TYP(String value) throws SQLException {
		setString( ABSENDER_ID_TYP, value);
	}

	public void setEMPFAENGER_ID(String value) throws SQLException {
		setString( EMPFAENGER_ID, value);
	}

	public void setEMPFAENGER_ID_TYP(String value) throws SQLException {
		setString( EMPFAENGER_ID_TYP, value);
	}

	public void setRMEA_ID(String value) throws SQLException {
		setString( RMEA_ID, value);
	}

	/**
	 * The VTP_ and EDIF_ identifiers use 22, 15, 0 metadata, the same as IVCN_ID in
	 * INVOIC_BETRAEGE.
	 */
	public void setVTP_ID_ABSENDER(BigDecimal value) throws SQLException {
		setBigDecimal(VTP_ID_ABSENDER, value);
	}

	public void setVTP_ID_EMPFAENGER(BigDecimal value) throws SQLException {
		setBigDecimal(VTP_ID_EMPFAENGER, value);
	}

	public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException {
		setBigDecimal(VTP_ID_MANDANT, value);
	}

	public void setEDIF_ID(BigDecimal value) throws SQLException {
		setBigDecimal(EDIF_ID, value);
	}

	public void setBILANZIERUNG_BEGIN(java.sql.Timestamp value) throws SQLException {
		setTimestamp( BILANZIERUNG_BEGIN, value);
	}

	public void setNETZNUTZUNG_ENDE(java.sql.Timestamp value) throws SQLException {
		setTimestamp( NETZNUTZUNG_ENDE, value);
	}

	public void setLIEFERRICHTUNG(String value) throws SQLException {
		setString( LIEFERRICHTUNG, value);
	}

	/**
	 * IVCN_ID_STORNO uses the same 22, 15, 0 metadata as IVCN_ID in INVOIC_BETRAEGE.
	 */
	public void setIVCN_ID_STORNO(BigDecimal value) throws SQLException {
		setBigDecimal(IVCN_ID_STORNO, value);
	}

	public void setNETZKONTO(String value) throws SQLException {
		setString( NETZKONTO, value);
	}

	public void setGEMEINDERABATT(BigDecimal value) throws SQLException {
		setBigDecimal(GEMEINDERABATT, value);
	}

	/**
	 * VORG_RECH_NR and VORG_RECH_DATUM have the same metadata as the like-named columns in
	 * INVOIC_BETRAEGE (35, true and a date column of 7), but here they sit at positions 38 and 39.
	 */
	public void setVORG_RECH_NR(String value) throws SQLException {
		setString( VORG_RECH_NR, value);
	}

	public void setVORG_RECH_DATUM(java.sql.Timestamp value) throws SQLException {
		setTimestamp( VORG_RECH_DATUM, value);
	}

	public void setVORL_ABR_BEGIN(java.sql.Timestamp value) throws SQLException {
		setTimestamp( VORL_ABR_BEGIN, value);
	}

	public void setVORL_ABR_END(java.sql.Timestamp value) throws SQLException {
		setTimestamp( VORL_ABR_END, value);
	}

	/**
	 * SONDERRECHNUNG fills placeholder 42, the last column of INSERT_STMT. Its metadata gives 31
	 * where most longer text columns here give 35 or 70.
	 */
	public void setSONDERRECHNUNG(String value) throws SQLException {
		setString( SONDERRECHNUNG, value);
	}



}
