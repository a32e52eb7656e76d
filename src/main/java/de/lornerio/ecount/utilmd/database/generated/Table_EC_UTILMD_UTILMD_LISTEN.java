/*
 * Writes one row at a time into a UTILMD lists table through a prepared INSERT that is built from
 * the caller's schema and table name. The nine column constants carry the metadata that each typed
 * setter hands to AbstractTable's setString or setBigDecimal. resetInsertStatement binds NULL to
 * the eight character parameters but only records UTN_ID in missingInsertValues, so that column is
 * the one left without a bound default.
 */
package de.lornerio.ecount.utilmd.database.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.SQLException;

public class Table_EC_UTILMD_UTILMD_LISTEN extends AbstractTable {

	/**
	 * The leading number of each constant equals that column's placeholder position in the INSERT
	 * below, e.g. STATUS_ANTWORT is 3 and is the third column listed.
	 */
	private static final NumericColumnMetaData UTN_ID = new NumericColumnMetaData(1, "UTN_ID", 22, 15, 0);
	private static final CharacterColumnMetaData VORGANGSNUMMER = new CharacterColumnMetaData(2, "VORGANGSNUMMER", 35, true);
	private static final CharacterColumnMetaData STATUS_ANTWORT = new CharacterColumnMetaData(3, "STATUS_ANTWORT", 3, true);
	private static final CharacterColumnMetaData MELDEPUNKT = new CharacterColumnMetaData(4, "MELDEPUNKT", 35, true);
	private static final CharacterColumnMetaData PRUEF_IDENTIFIKATOR = new CharacterColumnMetaData(5, "PRUEF_IDENTIFIKATOR", 5, true);
	private static final CharacterColumnMetaData REF_ZR_VERSION = new CharacterColumnMetaData(6, "REF_ZR_VERSION", 14, true);
	private static final CharacterColumnMetaData BILANZKREIS = new CharacterColumnMetaData(7, "BILANZKREIS", 17, true);
	private static final CharacterColumnMetaData REF_LISTENNUMMER = new CharacterColumnMetaData(8, "REF_LISTENNUMMER", 35, true);
	private static final CharacterColumnMetaData STATUS_ANTWORT_EBD = new CharacterColumnMetaData(9, "STATUS_ANTWORT_EBD", 6, true);

	public Table_EC_UTILMD_UTILMD_LISTEN(Connection con, Protocol prt, String schema, String tablename) throws SQLException {
		// Schema and table name are concatenated directly into the SQL as schema.tablename, so
		// each must already be a valid identifier; the column list order must stay in step with
		// the constant indexes.
		super(con, prt, "INSERT INTO " + schema + "." + tablename + " (UTN_ID, VORGANGSNUMMER, STATUS_ANTWORT, MELDEPUNKT, PRUEF_IDENTIFIKATOR, REF_ZR_VERSION, BILANZKREIS, REF_LISTENNUMMER, STATUS_ANTWORT_EBD) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", null);
	}

	@Override
	public void resetInsertStatement() throws SQLException {
		// UTN_ID is not bound to NULL like the rest; its name goes into missingInsertValues
		// instead, unlike the ABLESEKARTE table, where the numeric first column is simply nulled.
		missingInsertValues.add(UTN_ID.name);
		// Parameters 2 through 9 are the VARCHAR columns VORGANGSNUMMER through
		// STATUS_ANTWORT_EBD, so any of them not set again after a reset is inserted as NULL.
		insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(9, JDBCType.VARCHAR.getVendorTypeNumber());
	}
	/**
	 * Binds through the column metadata rather than a raw index, so the position comes from
	 * UTN_ID's leading number, 1.
	 */
	public void setUTN_ID(BigDecimal value) throws SQLException {
		setBigDecimal(UTN_ID, value);
	}
	
	/**
	 * Every String setter below routes through setString with its column constant, which supplies
	 * the placeholder position and the column's declared metadata.
	 */
	public void setVORGANGSNUMMER(String value) throws SQLException {
		setString(VORGANGSNUMMER, value);
	}
	
	public void setSTATUS_ANTWORT(String value) throws SQLException {
		setString(STATUS_ANTWORT, value);
	}
	
	public void setMELDEPUNKT(String value) throws SQLException {
		setString(MELDEPUNKT, value);
	}
	
	public void setPRUEF_IDENTIFIKATOR(String value) throws SQLException {
		setString(PRUEF_IDENTIFIKATOR, value);
	}
	
	public void setREF_ZR_VERSION(String value) throws SQLException {
		setString(REF_ZR_VERSION, value);
	}
	
	public void setBILANZKREIS(String value) throws SQLException {
		setString(BILANZKREIS, value);
	}
	
	public void setREF_LISTENNUMMER(String value) throws SQLException {
		setString(REF_LISTENNUMMER, value);
	}
	
	public void setSTATUS_ANTWORT_EBD(String value) throws SQLException {
		setString(STATUS_ANTWORT_EBD, value);
	}
	

}
