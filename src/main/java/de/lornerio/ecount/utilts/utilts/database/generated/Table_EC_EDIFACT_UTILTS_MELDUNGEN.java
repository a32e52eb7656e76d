/*
 * Binds one row at a time into a prepared INSERT on EC_EDIFACT.UTILTS_MELDUNGEN with 19
 * placeholders, and captures the ID the database generates for that row. Each static column
 * metadata object carries a 1-based position, and that same index is used for the placeholder in
 * INSERT_STMT and in resetInsertStatement. The typed setters hand a value plus its metadata to the
 * inherited set methods. resetInsertStatement restores the parameter defaults between rows. After
 * an insert, the overridden updateGeneratedKeys stores the returned key in lastID, which callers
 * read through getLastID.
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

public class Table_EC_EDIFACT_UTILTS_MELDUNGEN extends AbstractTable {

	/**
	 * Name of the key column requested from the driver as a generated key; it is not part of the
	 * inserted column list.
	 */
	private static final String ID = "ID";

	/**
	 * Position 1 matches the first column and first placeholder of INSERT_STMT. Positions run 1 to
	 * 19 in statement order, so reordering one side without the other binds values to the wrong
	 * columns.
	 */
	private static final NumericColumnMetaData UN_ID = new NumericColumnMetaData(1, "UN_ID", 22, 15, 0);
	private static final CharacterColumnMetaData PRUEF_IDENTIFIKATOR = new CharacterColumnMetaData(2, "PRUEF_IDENTIFIKATOR", 5, true);
	private static final CharacterColumnMetaData VORGANGS_NR = new CharacterColumnMetaData(3, "VORGANGS_NR", 35, true);
	private static final CharacterColumnMetaData MELDEPUNKT = new CharacterColumnMetaData(4, "MELDEPUNKT", 11, true);
	/**
	 * Date columns receive Timestamp values through their setters, but their reset nulls are typed
	 * as DATE.
	 */
	private static final DateColumnMetaData GUELTIG_AB = new DateColumnMetaData(5, "GUELTIG_AB", 7);
	private static final CharacterColumnMetaData STATUS_ANTWORT = new CharacterColumnMetaData(6, "STATUS_ANTWORT", 3, true);
	private static final CharacterColumnMetaData STATUS_FORMEL = new CharacterColumnMetaData(7, "STATUS_FORMEL", 3, true);
	private static final CharacterColumnMetaData BEMERKUNG = new CharacterColumnMetaData(8, "BEMERKUNG", 1000, true);
	private static final CharacterColumnMetaData REFERENZ_VORGANGS_NR = new CharacterColumnMetaData(9, "REFERENZ_VORGANGS_NR", 35, true);
	private static final CharacterColumnMetaData LIEFERRICHTUNG = new CharacterColumnMetaData(10, "LIEFERRICHTUNG", 3, true);
	/**
	 * A numeric column whose setter takes an Integer; its reset null at index 11 uses NUMERIC.
	 */
	private static final NumericColumnMetaData RECHENSCHRITT_IDENT = new NumericColumnMetaData(11, "RECHENSCHRITT_IDENT", 22, 5, 0);
	private static final CharacterColumnMetaData VERW_WERTE = new CharacterColumnMetaData(12, "VERW_WERTE", 15, true);
	private static final CharacterColumnMetaData STATUS_ANTWORT_EBD = new CharacterColumnMetaData(13, "STATUS_ANTWORT_EBD", 6, true);
	private static final CharacterColumnMetaData CODE_ZAEHLZEIT = new CharacterColumnMetaData(14, "CODE_ZAEHLZEIT", 3, true);
	private static final DateColumnMetaData GUELTIG_AB_ZAEHLZEIT = new DateColumnMetaData(15, "GUELTIG_AB_ZAEHLZEIT", 7);
	private static final DateColumnMetaData GUELTIG_BIS_ZAEHLZEIT = new DateColumnMetaData(16, "GUELTIG_BIS_ZAEHLZEIT", 7);
	private static final CharacterColumnMetaData VERSION = new CharacterColumnMetaData(17, "VERSION", 14, true);
	private static final CharacterColumnMetaData NUTZUNG_ZAEHLZEIT = new CharacterColumnMetaData(18, "NUTZUNG_ZAEHLZEIT", 3, true);
	private static final CharacterColumnMetaData REFERENZ_REKLAMATION = new CharacterColumnMetaData(19, "REFERENZ_REKLAMATION", 35, true);

	/**
	 * Key of the latest row whose generated key was read. It is null until updateGeneratedKeys
	 * first succeeds and is overwritten by each later successful read.
	 */
	private BigDecimal lastID;


	public BigDecimal getLastID() {
		return lastID;
	}

	/**
	 * Passes the insert SQL and the generated-key column name to the base class, which owns
	 * insertStmt. INSERT_STMT is declared below, but as a static constant it is already set when
	 * any constructor runs.
	 */
	public Table_EC_EDIFACT_UTILTS_MELDUNGEN(Connection con, Protocol prt) throws SQLException {
		super(con, prt, INSERT_STMT, new String[] {ID});
	}

	/**
	 * The column list and the placeholders follow the metadata positions. Adding a column needs a
	 * new placeholder, a metadata position, a reset line and a setter.
	 */
	private static final String INSERT_STMT = "INSERT INTO EC_EDIFACT.UTILTS_MELDUNGEN ("
		+ "UN_ID, "
		+ "PRUEF_IDENTIFIKATOR, "
		+ "VORGANGS_NR, "
		+ "MELDEPUNKT, "
		+ "GUELTIG_AB, "
		+ "STATUS_ANTWORT, "
		+ "STATUS_FORMEL, "
		+ "BEMERKUNG, "
		+ "REFERENZ_VORGANGS_NR, "
		+ "LIEFERRICHTUNG, "
		+ "RECHENSCHRITT_IDENT, "
		+ "VERW_WERTE, "
		+ "STATUS_ANTWORT_EBD, "
		+ "CODE_ZAEHLZEIT, "
		+ "GUELTIG_AB_ZAEHLZEIT, "
		+ "GUELTIG_BIS_ZAEHLZEIT, "
		+ "VERSION, "
		+ "NUTZUNG_ZAEHLZEIT, "
		+ "REFERENZ_REKLAMATION"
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
		+ "?, "
		+ "?"
		+ ")";

	/**
	 * Parameters 2 to 19 are set to SQL NULL with JDBC types matching their columns. A column the
	 * caller skips for the next row therefore goes in as NULL instead of repeating the previous
	 * row's value.
	 */
	@Override
	public void resetInsertStatement() throws SQLException {
		// UN_ID at parameter 1 is not nulled. Its column name is added to the inherited
		// missingInsertValues instead, which records it as not yet set rather than defaulting it
		// to NULL.
		missingInsertValues.add(UN_ID.name);
		insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(5, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(9, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(11, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(14, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(15, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(16, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(17, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(18, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(19, JDBCType.VARCHAR.getVendorTypeNumber());
	}

	/**
	 * Reads the first generated-key row; column 1 is the ID named in the constructor. If no row
	 * comes back, an SQLException is thrown and lastID keeps its earlier value. The
	 * try-with-resources closes the key result set in both cases.
	 */
	@Override
	protected void updateGeneratedKeys() throws SQLException {
		try (ResultSet results = insertStmt.getGeneratedKeys()) {
			if (results.next()) {
				lastID = results.getBigDecimal(1);
			} else {
				throw new SQLException("No returning values found after insert in table [UTILTS_MELDUNGEN]!");
			}
		}
	}

	/**
	 * Binds through the inherited setBigDecimal with UN_ID's metadata, which carries position 1.
	 */
	public void setUN_ID(BigDecimal value) throws SQLException {
		setBigDecimal(UN_ID, value);
	}

	public void setPRUEF_IDENTIFIKATOR(String value) throws SQLException {
		setString(PRUEF_IDENTIFIKATOR, value);
	}

	public void setVORGANGS_NR(String value) throws SQLException {
		setString(VORGANGS_NR, value);
	}

	public void setMELDEPUNKT(String value) throws SQLException {
		setString(MELDEPUNKT, value);
	}

	public void setGUELTIG_AB(Timestamp value) throws SQLException {
		setTimestamp(GUELTIG_AB, value);
	}

	public void setSTATUS_ANTWORT(String value) throws SQLException {
		setString(STATUS_ANTWORT, value);
	}

	public void setSTATUS_FORMEL(String value) throws SQLException {
		setString(STATUS_FORMEL, value);
	}

	public void setBEMERKUNG(String value) throws SQLException {
		setString(BEMERKUNG, value);
	}

	public void setREFERENZ_VORGANGS_NR(String value) throws SQLException {
		setString(REFERENZ_VORGANGS_NR, value);
	}

	public void setLIEFERRICHTUNG(String value) throws SQLException {
		setString(LIEFERRICHTUNG, value);
	}

	/**
	 * The Integer goes through setInteger into the numeric column at position 11.
	 */
	public void setRECHENSCHRITT_IDENT(Integer value) throws SQLException {
		setInteger(RECHENSCHRITT_IDENT, value);
	}

	public void setVERW_WERTE(String value) throws SQLException {
		setString(VERW_WERTE, value);
	}

	public void setSTATUS_ANTWORT_EBD(String value) throws SQLException {
		setString(STATUS_ANTWORT_EBD, value);
	}

	public void setCODE_ZAEHLZEIT(String value) throws SQLException {
		setString(CODE_ZAEHLZEIT, value);
	}

	/**
	 * Both count-time bounds, positions 15 and 16, are bound from Timestamp values into date
	 * columns.
	 */
	public void setGUELTIG_AB_ZAEHLZEIT(Timestamp value) throws SQLException {
		setTimestamp(GUELTIG_AB_ZAEHLZEIT, value);
	}

	public void setGUELTIG_BIS_ZAEHLZEIT(Timestamp value) throws SQLException {
		setTimestamp(GUELTIG_BIS_ZAEHLZEIT, value);
	}

	public void setVERSION(String value) throws SQLException {
		setString(VERSION, value);
	}

	public void setNUTZUNG_ZAEHLZEIT(String value) throws SQLException {
		setString(NUTZUNG_ZAEHLZEIT, value);
	}

	/**
	 * Position 19 is the last parameter; the statement ends right after its placeholder.
	 */
	public void setREFERENZ_REKLAMATION(String value) throws SQLException {
		setString(REFERENZ_REKLAMATION, value);
	}
}
