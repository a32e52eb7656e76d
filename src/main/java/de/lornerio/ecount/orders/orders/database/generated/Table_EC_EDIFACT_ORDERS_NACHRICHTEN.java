/*
 * Builds rows for the EC_EDIFACT.ORDERS_NACHRICHTEN table through one prepared insert with 81
 * placeholders, inherited from AbstractTable as insertStmt. Each column has a static descriptor
 * that pairs its name with its placeholder position, and each typed setter passes that descriptor
 * and a value to an inherited set helper, so a column's position is fixed in one place.
 * resetInsertStatement binds NULL to every placeholder, which gives a blank row to fill.
 * updateGeneratedKeys reads the ID value the database produced into lastID, and getLastID exposes
 * it until updateGeneratedKeys stores another one.
 */
package de.lornerio.ecount.orders.orders.database.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.DateColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Each public setter makes exactly one call, to an inherited helper, with its own descriptor.
 * Apart from the generated key, no method in this class reads anything back from the table.
 */
public class Table_EC_EDIFACT_ORDERS_NACHRICHTEN extends AbstractTable {
	/**
	 * The first argument of every descriptor is the 1-based placeholder position and must equal
	 * the column's place in the column list of the insert; VERSION is first in that list, so it
	 * takes position 1. The second argument is the column name as it appears there. If the two
	 * disagree, a setter's value is bound to the placeholder of a different column.
	 */
	private static final CharacterColumnMetaData VERSION = 
			new CharacterColumnMetaData(1, "VERSION", 6, true);
	private static final CharacterColumnMetaData BGM_TYPE = 
			new CharacterColumnMetaData(2, "BGM_TYPE", 3, true);
	private static final CharacterColumnMetaData UNH_REF = 
			new CharacterColumnMetaData(3, "UNH_REF", 14, true);
	private static final CharacterColumnMetaData BGM_REF = 
			new CharacterColumnMetaData(4, "BGM_REF", 70, true);
	/**
	 * DOC_DATE, at position 5, is the first date column. setDOC_DATE passes a Timestamp for it,
	 * while resetInsertStatement nulls the same position with JDBC type DATE.
	 */
	private static final DateColumnMetaData DOC_DATE = 
			new DateColumnMetaData(5, "DOC_DATE", 7);
	/**
	 * Numeric descriptors take two more arguments than character ones. GUELT_ZEITRAUM and
	 * REF_ANTWORT are the only numeric columns whose setters take Integer; EDIF_ID, IFI_ID,
	 * VTP_ID_MANDANT and NETTO_SUMME take BigDecimal.
	 */
	private static final NumericColumnMetaData GUELT_ZEITRAUM = 
			new NumericColumnMetaData(6, "GUELT_ZEITRAUM", 22, 6, 0);
	private static final CharacterColumnMetaData START_END = 
			new CharacterColumnMetaData(7, "START_END", 7, true);
	private static final CharacterColumnMetaData EMPFAENGER_ID = 
			new CharacterColumnMetaData(8, "EMPFAENGER_ID", 35, true);
	private static final CharacterColumnMetaData EMPFAENGER_ID_TYP = 
			new CharacterColumnMetaData(9, "EMPFAENGER_ID_TYP", 6, true);
	private static final CharacterColumnMetaData SENDER_ID = 
			new CharacterColumnMetaData(10, "SENDER_ID", 35, true);
	private static final CharacterColumnMetaData SENDER_ID_TYP = 
			new CharacterColumnMetaData(11, "SENDER_ID_TYP", 6, true);
	/**
	 * Positions 12 to 17 hold the ANSP_ columns, and each one is a character column filled through
	 * setString.
	 */
	private static final CharacterColumnMetaData ANSP_NAME = 
			new CharacterColumnMetaData(12, "ANSP_NAME", 256, true);
	private static final CharacterColumnMetaData ANSP_TEL = 
			new CharacterColumnMetaData(13, "ANSP_TEL", 20, true);
	private static final CharacterColumnMetaData ANSP_TEL2 = 
			new CharacterColumnMetaData(14, "ANSP_TEL2", 20, true);
	private static final CharacterColumnMetaData ANSP_MOB = 
			new CharacterColumnMetaData(15, "ANSP_MOB", 20, true);
	private static final CharacterColumnMetaData ANSP_FAX = 
			new CharacterColumnMetaData(16, "ANSP_FAX", 20, true);
	private static final CharacterColumnMetaData ANSP_MAIL = 
			new CharacterColumnMetaData(17, "ANSP_MAIL", 50, true);
	private static final CharacterColumnMetaData BIL_GEB = 
			new CharacterColumnMetaData(18, "BIL_GEB", 35, true);
	/**
	 * EDIF_ID, IFI_ID and VTP_ID_MANDANT, at positions 19, 21 and 22, are numeric, with the
	 * character column UNB_ID between them at 20. resetInsertStatement follows the same pattern
	 * with NUMERIC, VARCHAR, NUMERIC, NUMERIC.
	 */
	private static final NumericColumnMetaData EDIF_ID = 
			new NumericColumnMetaData(19, "EDIF_ID", 22, 0, -1);
	private static final CharacterColumnMetaData UNB_ID = 
			new CharacterColumnMetaData(20, "UNB_ID", 14, true);
	private static final NumericColumnMetaData IFI_ID = 
			new NumericColumnMetaData(21, "IFI_ID", 22, 0, -1);
	private static final NumericColumnMetaData VTP_ID_MANDANT = 
			new NumericColumnMetaData(22, "VTP_ID_MANDANT", 22, 0, -1);
	private static final CharacterColumnMetaData STATUS = 
			new CharacterColumnMetaData(23, "STATUS", 1, true);
	private static final CharacterColumnMetaData ANGEB_NR = 
			new CharacterColumnMetaData(24, "ANGEB_NR", 70, true);
	private static final DateColumnMetaData REF_DATE = 
			new DateColumnMetaData(25, "REF_DATE", 7);
	/**
	 * Positions 26 to 32 are the LS_ columns and 33 to 37 are the MST_ columns. LS_ZUSATZ,
	 * MST_ZUSATZ and MST_ORTSTEIL come much later, at 52, 53 and 45, so columns that share a
	 * prefix do not always have adjacent positions.
	 */
	private static final CharacterColumnMetaData LS_ORTSTEIL = 
			new CharacterColumnMetaData(26, "LS_ORTSTEIL", 70, true);
	private static final CharacterColumnMetaData LS_STRASSE = 
			new CharacterColumnMetaData(27, "LS_STRASSE", 70, true);
	private static final CharacterColumnMetaData LS_HAUSNR = 
			new CharacterColumnMetaData(28, "LS_HAUSNR", 35, true);
	private static final CharacterColumnMetaData LS_ORT = 
			new CharacterColumnMetaData(29, "LS_ORT", 35, true);
	private static final CharacterColumnMetaData LS_PLZ = 
			new CharacterColumnMetaData(30, "LS_PLZ", 17, true);
	private static final CharacterColumnMetaData LS_LAND = 
			new CharacterColumnMetaData(31, "LS_LAND", 3, true);
	private static final CharacterColumnMetaData LS_ZPT = 
			new CharacterColumnMetaData(32, "LS_ZPT", 35, true);
	private static final CharacterColumnMetaData MST_STRASSE = 
			new CharacterColumnMetaData(33, "MST_STRASSE", 70, true);
	private static final CharacterColumnMetaData MST_HAUSNR = 
			new CharacterColumnMetaData(34, "MST_HAUSNR", 35, true);
	private static final CharacterColumnMetaData MST_ORT = 
			new CharacterColumnMetaData(35, "MST_ORT", 35, true);
	private static final CharacterColumnMetaData MST_PLZ = 
			new CharacterColumnMetaData(36, "MST_PLZ", 17, true);
	private static final CharacterColumnMetaData MST_LAND = 
			new CharacterColumnMetaData(37, "MST_LAND", 3, true);
	private static final CharacterColumnMetaData KUNDE_NAME = 
			new CharacterColumnMetaData(38, "KUNDE_NAME", 140, true);
	private static final CharacterColumnMetaData KUNDE_KNR_LIEF = 
			new CharacterColumnMetaData(39, "KUNDE_KNR_LIEF", 70, true);
	private static final CharacterColumnMetaData REF_WHRG = 
			new CharacterColumnMetaData(40, "REF_WHRG", 3, true);
	private static final NumericColumnMetaData NETTO_SUMME = 
			new NumericColumnMetaData(41, "NETTO_SUMME", 22, 0, -1);
	private static final DateColumnMetaData EXEC_DATE = 
			new DateColumnMetaData(42, "EXEC_DATE", 7);
	/**
	 * VERSCH_ABM_TERMIN takes position 43, right after EXEC_DATE at 42; resetInsertStatement nulls
	 * both as DATE.
	 */
	private static final DateColumnMetaData VERSCH_ABM_TERMIN = new DateColumnMetaData(43, "VERSCH_ABM_TERMIN", 7);
	private static final CharacterColumnMetaData KUNDE_NAME2 = 
			new CharacterColumnMetaData(44, "KUNDE_NAME2", 140, true);
	/**
	 * This is not a column descriptor and has no placeholder in the insert. It names the key
	 * column passed to the superclass constructor, whose generated value updateGeneratedKeys reads
	 * back.
	 */
	private static final String ID = "ID";
	/**
	 * Although it is declared after KUNDE_NAME2 and ID, its position comes only from the first
	 * argument: 45 places MST_ORTSTEIL right after KUNDE_NAME2 (44) in the column list. Reordering
	 * the declarations changes nothing, but changing the number does.
	 */
	private static final CharacterColumnMetaData MST_ORTSTEIL = 
			new CharacterColumnMetaData(45, "MST_ORTSTEIL", 70, true);
	private static final CharacterColumnMetaData KUNDE_TITEL = 
			new CharacterColumnMetaData(46, "KUNDE_TITEL", 70, true);
	private static final CharacterColumnMetaData KUNDE_TYP = 
			new CharacterColumnMetaData(47, "KUNDE_TYP", 3, true);
	private static final CharacterColumnMetaData LIEFERRICHTUNG = 
			new CharacterColumnMetaData(48, "LIEFERRICHTUNG", 3, true);
	private static final CharacterColumnMetaData PRUEF_IDENTIFIKATOR = 
			new CharacterColumnMetaData(49, "PRUEF_IDENTIFIKATOR", 10, true);
	private static final CharacterColumnMetaData KUNDE_NAME3 = 
			new CharacterColumnMetaData(50, "KUNDE_NAME3", 70, true);
	private static final CharacterColumnMetaData KUNDE_NAME4 = 
			new CharacterColumnMetaData(51, "KUNDE_NAME4", 70, true);
	private static final CharacterColumnMetaData LS_ZUSATZ = 
			new CharacterColumnMetaData(52, "LS_ZUSATZ", 175, true);
	private static final CharacterColumnMetaData MST_ZUSATZ = 
			new CharacterColumnMetaData(53, "MST_ZUSATZ", 175, true);
	private static final CharacterColumnMetaData PRODUKT_LEISTUNG = 
			new CharacterColumnMetaData(54, "PRODUKT_LEISTUNG", 3, true);
	private static final CharacterColumnMetaData REF_NACHRICHT = 
			new CharacterColumnMetaData(55, "REF_NACHRICHT", 70, true);
	private static final CharacterColumnMetaData REGELZONE = 
			new CharacterColumnMetaData(56, "REGELZONE", 16, true);
	private static final CharacterColumnMetaData KUNDE_ART = 
			new CharacterColumnMetaData(57, "KUNDE_ART", 3, true);
	private static final CharacterColumnMetaData REF_RD = 
			new CharacterColumnMetaData(58, "REF_RD", 70, true);
	private static final CharacterColumnMetaData BESTELLUNG_ZAEHLZEIT = 
			new CharacterColumnMetaData(59, "BESTELLUNG_ZAEHLZEIT", 3, true);
	private static final CharacterColumnMetaData REKLAMATION_CODE = 
			new CharacterColumnMetaData(60, "REKLAMATION_CODE", 3, true);
	private static final CharacterColumnMetaData REKLAMATION_EBD = 
			new CharacterColumnMetaData(61, "REKLAMATION_EBD", 6, true);
	private static final CharacterColumnMetaData REF_TRANSAKTION = 
			new CharacterColumnMetaData(62, "REF_TRANSAKTION", 35, true);
	/**
	 * REF_MALO, at position 63, is followed by the TP_ columns at 64 to 70. TP_PLZ at 65 is a
	 * separate column from LS_PLZ (30) and MST_PLZ (36), and each has its own setter.
	 */
	private static final CharacterColumnMetaData REF_MALO = 
			new CharacterColumnMetaData(63, "REF_MALO", 11, true);
	private static final CharacterColumnMetaData TP_ORT = 
			new CharacterColumnMetaData(64, "TP_ORT", 35, true);
	private static final CharacterColumnMetaData TP_PLZ = 
			new CharacterColumnMetaData(65, "TP_PLZ", 10, true);
	private static final CharacterColumnMetaData TP_LAND = 
			new CharacterColumnMetaData(66, "TP_LAND", 3, true);
	private static final CharacterColumnMetaData TP_ORTSTEIL = 
			new CharacterColumnMetaData(67, "TP_ORTSTEIL", 35, true);
	private static final CharacterColumnMetaData TP_HAUSNR = 
			new CharacterColumnMetaData(68, "TP_HAUSNR", 20, true);
	private static final CharacterColumnMetaData TP_STRASSE = 
			new CharacterColumnMetaData(69, "TP_STRASSE", 70, true);
	private static final CharacterColumnMetaData TP_ZUSATZ = 
			new CharacterColumnMetaData(70, "TP_ZUSATZ", 175, true);
	private static final CharacterColumnMetaData EIGENTUEMER_ID = 
			new CharacterColumnMetaData(71, "EIGENTUEMER_ID", 35, true);
	private static final CharacterColumnMetaData EIGENTUEMER_TYP = 
			new CharacterColumnMetaData(72, "EIGENTUEMER_TYP", 4, true);
	/**
	 * STARTDATUM, at position 73, is the last date column. The date columns are at positions 5,
	 * 25, 42, 43 and 73, and these are the only positions resetInsertStatement nulls as DATE.
	 */
	private static final DateColumnMetaData STARTDATUM = 
			new DateColumnMetaData(73, "STARTDATUM", 7);
	private static final CharacterColumnMetaData KONFIGURATIONS_ID = 
			new CharacterColumnMetaData(74, "KONFIGURATIONS_ID", 70, true);
	private static final CharacterColumnMetaData REF_ANMELDUNG = 
			new CharacterColumnMetaData(75, "REF_ANMELDUNG", 35, true);
	private static final CharacterColumnMetaData REF_BESTELLUNG = 
			new CharacterColumnMetaData(76, "REF_BESTELLUNG", 70, true);
	/**
	 * REF_ANTWORT, at position 77, is the last numeric column, so it ends the list of NUMERIC
	 * nulls in resetInsertStatement (6, 19, 21, 22, 41, 77).
	 */
	private static final NumericColumnMetaData REF_ANTWORT = 
			new NumericColumnMetaData(77, "REF_ANTWORT", 22, 5, 0);
	private static final CharacterColumnMetaData REF_SR = 
			new CharacterColumnMetaData(78, "REF_SR", 11, true);
	private static final CharacterColumnMetaData REF_TR = 
			new CharacterColumnMetaData(79, "REF_TR", 11, true);
	/**
	 * NB_ID and NB_ID_TYP take the final positions, 80 and 81, which match the 81st placeholder. A
	 * new column would take position 82 and would need its name and a placeholder in the insert
	 * text, a setNull line in resetInsertStatement and its own setter.
	 */
	private static final CharacterColumnMetaData NB_ID = 
			new CharacterColumnMetaData(80, "NB_ID", 13, true);
	private static final CharacterColumnMetaData NB_ID_TYP = 
			new CharacterColumnMetaData(81, "NB_ID_TYP", 6, true);
	/**
	 * Holds the key read by the last successful call of updateGeneratedKeys and stays null until
	 * that call succeeds. When that call throws because no key row came back, it keeps its old
	 * value.
	 */
	private BigDecimal lastID;
	
	/**
	 * Returns lastID as it is. Each later store by updateGeneratedKeys overwrites it, so a caller
	 * that needs a row's key must read it before the next key is stored.
	 */
	public BigDecimal getLastID() {
		return lastID;
	}
	
	private static final String INSERT_STMT = "INSERT INTO EC_EDIFACT.ORDERS_NACHRICHTEN (VERSION, BGM_TYPE, UNH_REF, BGM_REF, DOC_DATE, GUELT_ZEITRAUM, START_END, EMPFAENGER_ID, EMPFAENGER_ID_TYP, SENDER_ID, SENDER_ID_TYP, ANSP_NAME, ANSP_TEL, ANSP_TEL2, ANSP_MOB, ANSP_FAX, ANSP_MAIL, BIL_GEB, EDIF_ID, UNB_ID, IFI_ID, VTP_ID_MANDANT, STATUS, ANGEB_NR, REF_DATE, LS_ORTSTEIL, LS_STRASSE, LS_HAUSNR, LS_ORT, LS_PLZ, LS_LAND, LS_ZPT, MST_STRASSE, MST_HAUSNR, MST_ORT, MST_PLZ, MST_LAND, KUNDE_NAME, KUNDE_KNR_LIEF, REF_WHRG, NETTO_SUMME, EXEC_DATE, VERSCH_ABM_TERMIN, KUNDE_NAME2, MST_ORTSTEIL, KUNDE_TITEL, KUNDE_TYP, LIEFERRICHTUNG, PRUEF_IDENTIFIKATOR, KUNDE_NAME3, KUNDE_NAME4, LS_ZUSATZ, MST_ZUSATZ, PRODUKT_LEISTUNG, REF_NACHRICHT, REGELZONE, KUNDE_ART, REF_RD, BESTELLUNG_ZAEHLZEIT, REKLAMATION_CODE, REKLAMATION_EBD, REF_TRANSAKTION, REF_MALO, TP_ORT, TP_PLZ, TP_LAND, TP_ORTSTEIL, TP_HAUSNR, TP_STRASSE, TP_ZUSATZ, EIGENTUEMER_ID, EIGENTUEMER_TYP, STARTDATUM, KONFIGURATIONS_ID, REF_ANMELDUNG, REF_BESTELLUNG, REF_ANTWORT, REF_SR, REF_TR, NB_ID, NB_ID_TYP) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * Passes the connection, the protocol object and the full insert text to AbstractTable, with
	 * ID as the only generated-key column name. Any SQLException raised by the superclass
	 * constructor propagates unchanged, and no instance is returned.
	 */
	public Table_EC_EDIFACT_ORDERS_NACHRICHTEN(Connection con, Protocol prt) throws SQLException{
		super(con, prt, "INSERT INTO EC_EDIFACT.ORDERS_NACHRICHTEN (VERSION, BGM_TYPE, UNH_REF, BGM_REF, DOC_DATE, GUELT_ZEITRAUM, START_END, EMPFAENGER_ID, EMPFAENGER_ID_TYP, SENDER_ID, SENDER_ID_TYP, ANSP_NAME, ANSP_TEL, ANSP_TEL2, ANSP_MOB, ANSP_FAX, ANSP_MAIL, BIL_GEB, EDIF_ID, UNB_ID, IFI_ID, VTP_ID_MANDANT, STATUS, ANGEB_NR, REF_DATE, LS_ORTSTEIL, LS_STRASSE, LS_HAUSNR, LS_ORT, LS_PLZ, LS_LAND, LS_ZPT, MST_STRASSE, MST_HAUSNR, MST_ORT, MST_PLZ, MST_LAND, KUNDE_NAME, KUNDE_KNR_LIEF, REF_WHRG, NETTO_SUMME, EXEC_DATE, VERSCH_ABM_TERMIN, KUNDE_NAME2, MST_ORTSTEIL, KUNDE_TITEL, KUNDE_TYP, LIEFERRICHTUNG, PRUEF_IDENTIFIKATOR, KUNDE_NAME3, KUNDE_NAME4, LS_ZUSATZ, MST_ZUSATZ, PRODUKT_LEISTUNG, REF_NACHRICHT, REGELZONE, KUNDE_ART, REF_RD, BESTELLUNG_ZAEHLZEIT, REKLAMATION_CODE, REKLAMATION_EBD, REF_TRANSAKTION, REF_MALO, TP_ORT, TP_PLZ, TP_LAND, TP_ORTSTEIL, TP_HAUSNR, TP_STRASSE, TP_ZUSATZ, EIGENTUEMER_ID, EIGENTUEMER_TYP, STARTDATUM, KONFIGURATIONS_ID, REF_ANMELDUNG, REF_BESTELLUNG, REF_ANTWORT, REF_SR, REF_TR, NB_ID, NB_ID_TYP) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new String[] {ID});
	}

	/**
	 * Binds SQL NULL to all 81 placeholders. A JDBC prepared statement keeps its parameter values
	 * between executions, so without this step any column the caller leaves unset for the next row
	 * would repeat the previous row's value. Call it before the setters for a row, not after,
	 * because it overwrites every value they bound.
	 */
	public void resetInsertStatement() throws SQLException
	{
		// JDBCType.getVendorTypeNumber returns the matching java.sql.Types code, here VARCHAR,
		// which setNull needs as the SQL type of the null. Each position's type follows the
		// descriptor class of its column.
		insertStmt.setNull(1, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(2, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(3, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(4, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		// Position 5 is DOC_DATE, a date column, so its null is typed DATE.
		insertStmt.setNull(5, java.sql.JDBCType.DATE.getVendorTypeNumber());
		// Position 6 is GUELT_ZEITRAUM, the first numeric column, so its null is typed NUMERIC.
		insertStmt.setNull(6, java.sql.JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(7, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(8, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(9, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(10, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(11, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(12, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(13, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(14, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(15, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(16, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(17, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(18, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		// Positions 19, 21 and 22 are the numeric columns EDIF_ID, IFI_ID and VTP_ID_MANDANT;
		// position 20, UNB_ID, between them stays VARCHAR.
		insertStmt.setNull(19, java.sql.JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(20, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(21, java.sql.JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(22, java.sql.JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(23, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(24, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(25, java.sql.JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(26, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(27, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(28, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(29, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(30, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(31, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(32, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(33, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(34, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(35, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(36, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(37, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(38, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(39, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(40, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		// NETTO_SUMME, at 41, is numeric; positions 42 and 43, EXEC_DATE and VERSCH_ABM_TERMIN,
		// are dates.
		insertStmt.setNull(41, java.sql.JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(42, java.sql.JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(43, java.sql.JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(44, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(45, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(46, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(47, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(48, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(49, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(50, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(51, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(52, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(53, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(54, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(55, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(56, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(57, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(58, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(59, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(60, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(61, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(62, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(63, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(64, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(65, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(66, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(67, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(68, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(69, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(70, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(71, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(72, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		// STARTDATUM, at 73, is the last DATE null.
		insertStmt.setNull(73, java.sql.JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(74, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(75, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(76, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		// REF_ANTWORT, at 77, is the last NUMERIC null.
		insertStmt.setNull(77, java.sql.JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(78, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(79, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(80, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		// Position 81, NB_ID_TYP, is the last placeholder. A new column needs a matching line
		// here, or its placeholder keeps whatever value it last held.
		insertStmt.setNull(81, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
	}
	
	/**
	 * Overrides the base class's method for generated keys with a reader for the single ID column
	 * of this table.
	 */
	@Override
	protected void updateGeneratedKeys() throws SQLException
	{
        // try-with-resources closes the key result set both when a key is found and when the
        // exception below is thrown.
        try (ResultSet results = insertStmt.getGeneratedKeys())
        {
            // Only the first key row is read, and any further rows are ignored.
            if (results.next())
            {
                // Column 1 is the ID value named in the constructor. It is read as BigDecimal, so
                // a key wider than a long fits without loss.
                lastID = results.getBigDecimal(1);
            }
            else
            {
                // An empty key result is treated as an error instead of leaving the previous
                // lastID in place, where it would look like the new row's key.
                throw new SQLException("No returning values found after insert in table [ORDERS_NACHRICHTEN]!");
            }
        }
	}

	/**
	 * Like every setter below, this forwards its descriptor and value to an inherited
	 * AbstractTable helper; the descriptor's first argument, 1 for VERSION, picks the placeholder.
	 */
	public void setVERSION(String value) throws SQLException
	{
		setString(VERSION, value);
	}

	public void setBGM_TYPE(String value) throws SQLException
	{
		setString(BGM_TYPE, value);
	}

	public void setUNH_REF(String value) throws SQLException
	{
		setString(UNH_REF, value);
	}

	public void setBGM_REF(String value) throws SQLException
	{
		setString(BGM_REF, value);
	}

	/**
	 * The Timestamp goes to position 5, the placeholder that resetInsertStatement nulls with type
	 * DATE.
	 */
	public void setDOC_DATE(Timestamp value) throws SQLException
	{
		setTimestamp(DOC_DATE, value);
	}

	/**
	 * Takes Integer even though GUELT_ZEITRAUM is declared with NumericColumnMetaData; setInteger,
	 * not setBigDecimal, does the binding.
	 */
	public void setGUELT_ZEITRAUM(Integer value) throws SQLException
	{
		setInteger(GUELT_ZEITRAUM, value);
	}

	public void setSTART_END(String value) throws SQLException
	{
		setString(START_END, value);
	}

	public void setEMPFAENGER_ID(String value) throws SQLException
	{
		setString(EMPFAENGER_ID, value);
	}

	public void setEMPFAENGER_ID_TYP(String value) throws SQLException
	{
		setString(EMPFAENGER_ID_TYP, value);
	}

	public void setSENDER_ID(String value) throws SQLException
	{
		setString(SENDER_ID, value);
	}

	public void setSENDER_ID_TYP(String value) throws SQLException
	{
		setString(SENDER_ID_TYP, value);
	}

	/**
	 * The setters from setANSP_NAME through setANSP_MAIL fill positions 12 to 17 in turn.
	 */
	public void setANSP_NAME(String value) throws SQLException
	{
		setString(ANSP_NAME, value);
	}

	public void setANSP_TEL(String value) throws SQLException
	{
		setString(ANSP_TEL, value);
	}

	public void setANSP_TEL2(String value) throws SQLException
	{
		setString(ANSP_TEL2, value);
	}

	public void setANSP_MOB(String value) throws SQLException
	{
		setString(ANSP_MOB, value);
	}

	public void setANSP_FAX(String value) throws SQLException
	{
		setString(ANSP_FAX, value);
	}

	public void setANSP_MAIL(String value) throws SQLException
	{
		setString(ANSP_MAIL, value);
	}

	public void setBIL_GEB(String value) throws SQLException
	{
		setString(BIL_GEB, value);
	}

	/**
	 * EDIF_ID is bound through setBigDecimal at position 19.
	 */
	public void setEDIF_ID(BigDecimal value) throws SQLException
	{
		setBigDecimal(EDIF_ID, value);
	}

	public void setUNB_ID(String value) throws SQLException
	{
		setString(UNB_ID, value);
	}

	public void setIFI_ID(BigDecimal value) throws SQLException
	{
		setBigDecimal(IFI_ID, value);
	}

	public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException
	{
		setBigDecimal(VTP_ID_MANDANT, value);
	}

	public void setSTATUS(String value) throws SQLException
	{
		setString(STATUS, value);
	}

	public void setANGEB_NR(String value) throws SQLException
	{
		setString(ANGEB_NR, value);
	}

	/**
	 * REF_DATE, at position 25, is the second of the five date columns.
	 */
	public void setREF_DATE(Timestamp value) throws SQLException
	{
		setTimestamp(REF_DATE, value);
	}

	public void setLS_ORTSTEIL(String value) throws SQLException
	{
		setString(LS_ORTSTEIL, value);
	}

	public void setLS_STRASSE(String value) throws SQLException
	{
		setString(LS_STRASSE, value);
	}

	public void setLS_HAUSNR(String value) throws SQLException
	{
		setString(LS_HAUSNR, value);
	}

	public void setLS_ORT(String value) throws SQLException
	{
		setString(LS_ORT, value);
	}

	public void setLS_PLZ(String value) throws SQLException
	{
		setString(LS_PLZ, value);
	}

	public void setLS_LAND(String value) throws SQLException
	{
		setString(LS_LAND, value);
	}

	public void setLS_ZPT(String value) throws SQLException
	{
		setString(LS_ZPT, value);
	}

	public void setMST_STRASSE(String value) throws SQLException
	{
		setString(MST_STRASSE, value);
	}

	public void setMST_HAUSNR(String value) throws SQLException
	{
		setString(MST_HAUSNR, value);
	}

	public void setMST_ORT(String value) throws SQLException
	{
		setString(MST_ORT, value);
	}

	public void setMST_PLZ(String value) throws SQLException
	{
		setString(MST_PLZ, value);
	}

	public void setMST_LAND(String value) throws SQLException
	{
		setString(MST_LAND, value);
	}

	public void setKUNDE_NAME(String value) throws SQLException
	{
		setString(KUNDE_NAME, value);
	}

	public void setKUNDE_KNR_LIEF(String value) throws SQLException
	{
		setString(KUNDE_KNR_LIEF, value);
	}

	public void setREF_WHRG(String value) throws SQLException
	{
		setString(REF_WHRG, value);
	}

	/**
	 * NETTO_SUMME is the last BigDecimal setter and fills position 41.
	 */
	public void setNETTO_SUMME(BigDecimal value) throws SQLException
	{
		setBigDecimal(NETTO_SUMME, value);
	}

	/**
	 * EXEC_DATE goes to position 42, and VERSCH_ABM_TERMIN, set by the next method, goes to 43.
	 */
	public void setEXEC_DATE(Timestamp value) throws SQLException
	{
		setTimestamp(EXEC_DATE, value);
	}

	public void setVERSCH_ABM_TERMIN(Timestamp value) throws SQLException
	{
		setTimestamp(VERSCH_ABM_TERMIN, value);
	}

	/**
	 * KUNDE_NAME2 fills position 44, while KUNDE_NAME3 and KUNDE_NAME4 come much later, at 50 and
	 * 51.
	 */
	public void setKUNDE_NAME2(String value) throws SQLException
	{
		setString(KUNDE_NAME2, value);
	}

	public void setMST_ORTSTEIL(String value) throws SQLException
	{
		setString(MST_ORTSTEIL, value);
	}

	public void setKUNDE_TITEL(String value) throws SQLException
	{
		setString(KUNDE_TITEL, value);
	}

	public void setKUNDE_TYP(String value) throws SQLException
	{
		setString(KUNDE_TYP, value);
	}

	public void setLIEFERRICHTUNG(String value) throws SQLException
	{
		setString(LIEFERRICHTUNG, value);
	}

	public void setPRUEF_IDENTIFIKATOR(String value) throws SQLException
	{
		setString(PRUEF_IDENTIFIKATOR, value);
	}

	public void setKUNDE_NAME3(String value) throws SQLException
	{
		setString(KUNDE_NAME3, value);
	}

	public void setKUNDE_NAME4(String value) throws SQLException
	{
		setString(KUNDE_NAME4, value);
	}

	public void setLS_ZUSATZ(String value) throws SQLException
	{
		setString(LS_ZUSATZ, value);
	}

	public void setMST_ZUSATZ(String value) throws SQLException
	{
		setString(MST_ZUSATZ, value);
	}

	public void setPRODUKT_LEISTUNG(String value) throws SQLException
	{
		setString(PRODUKT_LEISTUNG, value);
	}

	public void setREF_NACHRICHT(String value) throws SQLException
	{
		setString(REF_NACHRICHT, value);
	}

	public void setREGELZONE(String value) throws SQLException
	{
		setString(REGELZONE, value);
	}

	public void setKUNDE_ART(String value) throws SQLException
	{
		setString(KUNDE_ART, value);
	}

	public void setREF_RD(String value) throws SQLException
	{
		setString(REF_RD, value);
	}

	public void setBESTELLUNG_ZAEHLZEIT(String value) throws SQLException
	{
		setString(BESTELLUNG_ZAEHLZEIT, value);
	}

	public void setREKLAMATION_CODE(String value) throws SQLException
	{
		setString(REKLAMATION_CODE, value);
	}

	public void setREKLAMATION_EBD(String value) throws SQLException
	{
		setString(REKLAMATION_EBD, value);
	}

	public void setREF_TRANSAKTION(String value) throws SQLException
	{
		setString(REF_TRANSAKTION, value);
	}

	public void setREF_MALO(String value) throws SQLException
	{
		setString(REF_MALO, value);
	}

	/**
	 * The TP_ setters fill positions 64 to 70 in the order TP_ORT, TP_PLZ, TP_LAND, TP_ORTSTEIL,
	 * TP_HAUSNR, TP_STRASSE, TP_ZUSATZ.
	 */
	public void setTP_ORT(String value) throws SQLException
	{
		setString(TP_ORT, value);
	}

	public void setTP_PLZ(String value) throws SQLException
	{
		setString(TP_PLZ, value);
	}

	public void setTP_LAND(String value) throws SQLException
	{
		setString(TP_LAND, value);
	}

	public void setTP_ORTSTEIL(String value) throws SQLException
	{
		setString(TP_ORTSTEIL, value);
	}

	public void setTP_HAUSNR(String value) throws SQLException
	{
		setString(TP_HAUSNR, value);
	}

	public void setTP_STRASSE(String value) throws SQLException
	{
		setString(TP_STRASSE, value);
	}

	public void setTP_ZUSATZ(String value) throws SQLException
	{
		setString(TP_ZUSATZ, value);
	}

	public void setEIGENTUEMER_ID(String value) throws SQLException
	{
		setString(EIGENTUEMER_ID, value);
	}

	public void setEIGENTUEMER_TYP(String value) throws SQLException
	{
		setString(EIGENTUEMER_TYP, value);
	}

	/**
	 * STARTDATUM fills position 73, the last date placeholder.
	 */
	public void setSTARTDATUM(Timestamp value) throws SQLException
	{
		setTimestamp(STARTDATUM, value);
	}

	public void setKONFIGURATIONS_ID(String value) throws SQLException
	{
		setString(KONFIGURATIONS_ID, value);
	}

	public void setREF_ANMELDUNG(String value) throws SQLException
	{
		setString(REF_ANMELDUNG, value);
	}

	public void setREF_BESTELLUNG(String value) throws SQLException
	{
		setString(REF_BESTELLUNG, value);
	}

	/**
	 * This is the second Integer setter; REF_ANTWORT fills position 77.
	 */
	public void setREF_ANTWORT(Integer value) throws SQLException
	{
		setInteger(REF_ANTWORT, value);
	}

	public void setREF_SR(String value) throws SQLException
	{
		setString(REF_SR, value);
	}

	public void setREF_TR(String value) throws SQLException
	{
		setString(REF_TR, value);
	}

	public void setNB_ID(String value) throws SQLException
	{
		setString(NB_ID, value);
	}

	/**
	 * NB_ID_TYP fills position 81, the final placeholder of the insert.
	 */
	public void setNB_ID_TYP(String value) throws SQLException
	{
		setString(NB_ID_TYP, value);
	}

}
