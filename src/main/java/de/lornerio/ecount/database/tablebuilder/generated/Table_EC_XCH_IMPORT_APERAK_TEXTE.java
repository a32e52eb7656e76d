/*
 * Builds rows for EC_XCH.IMPORT_APERAK_TEXTE with the same AbstractTable pattern. Column metadata
 * carries parameter positions 1 to 12 in INSERT_STMT, typed setters bind values through the
 * inherited helpers, and resetInsertStatement restores the defaults. FEHLER_CODE is the only
 * column recorded in missingInsertValues; the other eleven are bound to SQL NULL. Unlike the
 * APERAK table, no key column names are passed to the superclass and no generated key is read
 * back.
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
import java.sql.SQLException;
import java.sql.Timestamp;

public class Table_EC_XCH_IMPORT_APERAK_TEXTE extends AbstractTable {

	/**
	 * Positions 1 to 12 follow the column order of INSERT_STMT. Changing one without the other, or
	 * without the matching setNull index in resetInsertStatement, shifts values into the wrong
	 * columns.
	 */
	private static final NumericColumnMetaData IAP_ID = new NumericColumnMetaData(1,
				"IAP_ID", 22, 0, -1);
	private static final CharacterColumnMetaData FEHLER_CODE = new CharacterColumnMetaData(2,
				"FEHLER_CODE", 3, true);
	private static final CharacterColumnMetaData FEHLER_TEXT = new CharacterColumnMetaData(3,
				"FEHLER_TEXT", 2000, true);
	private static final CharacterColumnMetaData UNH_REF = new CharacterColumnMetaData(4,
				"UNH_REF", 14, true);
	private static final CharacterColumnMetaData BGM_REF = new CharacterColumnMetaData(5,
				"BGM_REF", 70, true);
	private static final CharacterColumnMetaData TN_REF = new CharacterColumnMetaData(6,
				"TN_REF", 70, true);
	private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(7,
				"VTP_ID_MANDANT", 22, 0, -1);
	private static final CharacterColumnMetaData RFF_Z08 = new CharacterColumnMetaData(8,
				"RFF_Z08", 70, true);
	private static final DateColumnMetaData FEHLER_DATE = new DateColumnMetaData(9,
				"FEHLER_DATE", 7);
	private static final CharacterColumnMetaData FEHLER_ORT_AHB = new CharacterColumnMetaData(10,
				"FEHLER_ORT_AHB", 512, true);
	private static final CharacterColumnMetaData FEHLER_ORT_DATEI = new CharacterColumnMetaData(11,
				"FEHLER_ORT_DATEI", 512, true);
	/**
	 * MSCN_ID is declared with the numeric arguments 15 and 0, not the 0 and -1 used by IAP_ID and
	 * VTP_ID_MANDANT. Its reset still binds a NUMERIC null.
	 */
	private static final NumericColumnMetaData MSCN_ID = new NumericColumnMetaData(12,
				"MSCN_ID", 22, 15, 0);
	private static final String INSERT_STMT = "INSERT INTO EC_XCH.IMPORT_APERAK_TEXTE (IAP_ID, FEHLER_CODE, FEHLER_TEXT, UNH_REF, BGM_REF, TN_REF, VTP_ID_MANDANT, RFF_Z08, FEHLER_DATE, FEHLER_ORT_AHB, FEHLER_ORT_DATEI, MSCN_ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	public Table_EC_XCH_IMPORT_APERAK_TEXTE(Connection con, Protocol prt) throws SQLException {
		// null is passed where the APERAK table passes its key column names, and this class does
		// not override updateGeneratedKeys.
		super(con, prt, INSERT_STMT, null);
	}

	@Override
	public void resetInsertStatement() throws SQLException {
		insertStmt.setNull(1, JDBCType.NUMERIC.getVendorTypeNumber());
		// Parameter 2 is left unbound and its column name is recorded instead, so FEHLER_CODE is
		// the value a caller must set after every reset. Parameters 1 and 3 to 12 get typed NULLs.
		this.missingInsertValues.add(FEHLER_CODE.name);
		insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(7, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(9, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(12, JDBCType.NUMERIC.getVendorTypeNumber());
	}

	public void setIAP_ID(BigDecimal value) throws SQLException {
		setBigDecimal(IAP_ID, value);
	}
	public void setFEHLER_CODE(String value) throws SQLException {
		setString(FEHLER_CODE, value);
	}
	public void setFEHLER_TEXT(String value) throws SQLException {
		setString(FEHLER_TEXT, value);
	}
	public void setUNH_REF(String value) throws SQLException {
		setString(UNH_REF, value);
	}
	public void setBGM_REF(String value) throws SQLException {
		setString(BGM_REF, value);
	}
	public void setTN_REF(String value) throws SQLException {
		setString(TN_REF, value);
	}
	public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException {
		setBigDecimal(VTP_ID_MANDANT, value);
	}
	public void setRFF_Z08(String value) throws SQLException {
		setString(RFF_Z08, value);
	}
	/**
	 * FEHLER_DATE is set from a Timestamp but reset with the DATE type code.
	 */
	public void setFEHLER_DATE(Timestamp value) throws SQLException {
		setTimestamp(FEHLER_DATE, value);
	}
	public void setFEHLER_ORT_AHB(String value) throws SQLException {
		setString(FEHLER_ORT_AHB, value);
	}
	public void setFEHLER_ORT_DATEI(String value) throws SQLException {
		setString(FEHLER_ORT_DATEI, value);
	}
	public void setMSCN_ID(BigDecimal value) throws SQLException {
		setBigDecimal(MSCN_ID, value);
	}
}
