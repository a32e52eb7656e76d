/*
 * Builds a parameterised INSERT with 23 columns for a table whose schema and name the caller
 * supplies, and binds one row's values into it. The metadata constants, the column list in the
 * SQL, the indices in resetInsertStatement and the setters all share one numbering: the first
 * argument of each constant equals that column's place in the INSERT. resetInsertStatement gives a
 * new row its defaults, and each setter passes its value with the matching constant to the
 * inherited setString or setBigDecimal.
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

/**
 * Tabelle UTILMD mit Namen <i>EC_UTILMD_UTM_PROFILSCHARDATEN</i>.
 */
public class Table_EC_UTILMD_UTM_PROFILSCHARDATEN extends AbstractTable {

	/**
	 * UTM_MELD_ID and TYP, positions 1 and 2, are the two columns that resetInsertStatement lists
	 * in missingInsertValues instead of binding them to NULL.
	 */
	private static final NumericColumnMetaData UTM_MELD_ID = new NumericColumnMetaData(1, "UTM_MELD_ID", 22, 15, 0);
	private static final CharacterColumnMetaData TYP = new CharacterColumnMetaData(2, "TYP", 3, true);
	private static final CharacterColumnMetaData SLP_PROFIL_VERSION = new CharacterColumnMetaData(3, "SLP_PROFIL_VERSION", 14, true);
	private static final CharacterColumnMetaData RFF_MALO = new CharacterColumnMetaData(4, "RFF_MALO", 11, true);
	private static final CharacterColumnMetaData SLP_TMZ_BERECHNUNGSVORSCHRIFT = new CharacterColumnMetaData(5, "SLP_TMZ_BERECHNUNGSVORSCHRIFT", 3, true);
	/**
	 * The four ANTEIL columns, positions 6 to 9, are the only numeric columns apart from
	 * UTM_MELD_ID. They are therefore reset with JDBCType.NUMERIC and set from BigDecimal, while
	 * every other column is character data reset as VARCHAR.
	 */
	private static final NumericColumnMetaData SLP_TMZ_ANTEIL_A = new NumericColumnMetaData(6, "SLP_TMZ_ANTEIL_A", 22, 5, 2);
	private static final NumericColumnMetaData SLP_TMZ_ANTEIL_B = new NumericColumnMetaData(7, "SLP_TMZ_ANTEIL_B", 22, 5, 2);
	private static final NumericColumnMetaData SLP_TMZ_ANTEIL_C = new NumericColumnMetaData(8, "SLP_TMZ_ANTEIL_C", 22, 5, 2);
	private static final NumericColumnMetaData SLP_TMZ_ANTEIL_D = new NumericColumnMetaData(9, "SLP_TMZ_ANTEIL_D", 22, 5, 2);
	private static final CharacterColumnMetaData SLP_TMZ_BEGRENZUNGSTEMPERATUR = new CharacterColumnMetaData(10, "SLP_TMZ_BEGRENZUNGSTEMPERATUR", 35, true);
	private static final CharacterColumnMetaData SLP_PROFILTYP = new CharacterColumnMetaData(11, "SLP_PROFILTYP", 3, true);
	private static final CharacterColumnMetaData PROFILSCHAR = new CharacterColumnMetaData(12, "PROFILSCHAR", 3, true);
	private static final CharacterColumnMetaData SLP_TG_PROFILKLASSE = new CharacterColumnMetaData(13, "SLP_TG_PROFILKLASSE", 3, true);
	private static final CharacterColumnMetaData SLP_TG_TYP = new CharacterColumnMetaData(14, "SLP_TG_TYP", 3, true);
	private static final CharacterColumnMetaData SLP_TG_CODE = new CharacterColumnMetaData(15, "SLP_TG_CODE", 3, true);
	private static final CharacterColumnMetaData SLP_NORMIERUNGSFAKTOR = new CharacterColumnMetaData(16, "SLP_NORMIERUNGSFAKTOR", 3, true);
	private static final CharacterColumnMetaData SLP_TMZ_BEGRENZUNGSKONSTANTE = new CharacterColumnMetaData(17, "SLP_TMZ_BEGRENZUNGSKONSTANTE", 3, true);
	private static final CharacterColumnMetaData TEMP_MS_KLIMAZONE = new CharacterColumnMetaData(18, "TEMP_MS_KLIMAZONE", 3, true);
	private static final CharacterColumnMetaData TEMP_MS = new CharacterColumnMetaData(19, "TEMP_MS", 17, true);
	private static final CharacterColumnMetaData TEMP_MS_DA = new CharacterColumnMetaData(20, "TEMP_MS_DA", 17, true);
	private static final CharacterColumnMetaData BILANZIERUNGSGEBIET = new CharacterColumnMetaData(21, "BILANZIERUNGSGEBIET", 500, true);
	private static final CharacterColumnMetaData TEMP_MS_DA_CODE_QUAL = new CharacterColumnMetaData(22, "TEMP_MS_DA_CODE_QUAL", 3, true);
	private static final CharacterColumnMetaData SLP_TG_CODE_QUAL = new CharacterColumnMetaData(23, "SLP_TG_CODE_QUAL", 3, true);

	/**
	 * The SQL is built by joining schema and tablename with a dot, so schema S and table T give
	 * "INSERT INTO S.T (UTM_MELD_ID, ...) VALUES (?, ...)". The 23 names and the 23 placeholders
	 * must stay in the same order as the metadata positions. Adding a column therefore needs a new
	 * constant, a name and a placeholder here, a line in resetInsertStatement and a setter.
	 */
	public Table_EC_UTILMD_UTM_PROFILSCHARDATEN(final Connection con, final Protocol prt, final String schema, final String tablename) throws SQLException {
		super(con, prt, "INSERT INTO " + schema + "." + tablename +
				" (UTM_MELD_ID, TYP, SLP_PROFIL_VERSION, RFF_MALO, SLP_TMZ_BERECHNUNGSVORSCHRIFT, SLP_TMZ_ANTEIL_A, SLP_TMZ_ANTEIL_B, SLP_TMZ_ANTEIL_C, SLP_TMZ_ANTEIL_D, SLP_TMZ_BEGRENZUNGSTEMPERATUR, SLP_PROFILTYP, PROFILSCHAR, SLP_TG_PROFILKLASSE, SLP_TG_TYP, SLP_TG_CODE, SLP_NORMIERUNGSFAKTOR, SLP_TMZ_BEGRENZUNGSKONSTANTE, TEMP_MS_KLIMAZONE, TEMP_MS, TEMP_MS_DA, BILANZIERUNGSGEBIET, TEMP_MS_DA_CODE_QUAL, SLP_TG_CODE_QUAL)" +
				" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", null);
	}

	/**
	 * Positions 3 to 23 are bound to SQL NULL so that an optional column left unset after a reset
	 * is written as NULL. A JDBC PreparedStatement keeps a bound value until it is replaced or
	 * cleared, so without this an earlier row's value would carry over. Positions 1 and 2 get no
	 * NULL here; only their names go into missingInsertValues.
	 */
	@Override
	public void resetInsertStatement() throws SQLException {
		missingInsertValues.add(UTM_MELD_ID.name);
		missingInsertValues.add(TYP.name);
		insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
		// Positions 6 to 9 are the ANTEIL columns, so NULL is bound as NUMERIC here rather than
		// VARCHAR.
		insertStmt.setNull(6, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(7, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(8, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(9, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(14, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(15, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(16, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(17, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(18, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(19, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(20, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(21, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(22, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(23, JDBCType.VARCHAR.getVendorTypeNumber());
	}

	/**
	 * setTYP and this setter are the only ones that fill a column which resetInsertStatement
	 * records in missingInsertValues instead of defaulting it to NULL.
	 */
	public void setUTM_MELD_ID(final BigDecimal value) throws SQLException {
		setBigDecimal(UTM_MELD_ID, value);
	}

	public void setTYP(final String value) throws SQLException {
		setString(TYP, value);
	}

	public void setSLP_PROFIL_VERSION(final String value) throws SQLException {
		setString(SLP_PROFIL_VERSION, value);
	}

	public void setRFF_MALO(final String value) throws SQLException {
		setString(RFF_MALO, value);
	}

	public void setSLP_TMZ_BERECHNUNGSVORSCHRIFT(final String value) throws SQLException {
		setString(SLP_TMZ_BERECHNUNGSVORSCHRIFT, value);
	}

	/**
	 * The share is passed as BigDecimal, which matches the NUMERIC type used when position 6 is
	 * reset.
	 */
	public void setSLP_TMZ_ANTEIL_A(final BigDecimal value) throws SQLException {
		setBigDecimal(SLP_TMZ_ANTEIL_A, value);
	}

	public void setSLP_TMZ_ANTEIL_B(final BigDecimal value) throws SQLException {
		setBigDecimal(SLP_TMZ_ANTEIL_B, value);
	}

	public void setSLP_TMZ_ANTEIL_C(final BigDecimal value) throws SQLException {
		setBigDecimal(SLP_TMZ_ANTEIL_C, value);
	}

	public void setSLP_TMZ_ANTEIL_D(final BigDecimal value) throws SQLException {
		setBigDecimal(SLP_TMZ_ANTEIL_D, value);
	}

	/**
	 * BEGRENZUNGSTEMPERATUR is a character column, so the value arrives as a String and is bound
	 * through setString, not as a number.
	 */
	public void setSLP_TMZ_BEGRENZUNGSTEMPERATUR(final String value) throws SQLException {
		setString(SLP_TMZ_BEGRENZUNGSTEMPERATUR, value);
	}

	public void setSLP_PROFILTYP(final String value) throws SQLException {
		setString(SLP_PROFILTYP, value);
	}

	public void setPROFILSCHAR(final String value) throws SQLException {
		setString(PROFILSCHAR, value);
	}

	public void setSLP_TG_PROFILKLASSE(final String value) throws SQLException {
		setString(SLP_TG_PROFILKLASSE, value);
	}

	public void setSLP_TG_TYP(final String value) throws SQLException {
		setString(SLP_TG_TYP, value);
	}

	public void setSLP_TG_CODE(final String value) throws SQLException {
		setString(SLP_TG_CODE, value);
	}

	/**
	 * The normalising factor is likewise defined as a character column and is set as text.
	 */
	public void setSLP_NORMIERUNGSFAKTOR(final String value) throws SQLException {
		setString(SLP_NORMIERUNGSFAKTOR, value);
	}

	public void setSLP_TMZ_BEGRENZUNGSKONSTANTE(final String value) throws SQLException {
		setString(SLP_TMZ_BEGRENZUNGSKONSTANTE, value);
	}

	public void setTEMP_MS_KLIMAZONE(final String value) throws SQLException {
		setString(TEMP_MS_KLIMAZONE, value);
	}

	public void setTEMP_MS(final String value) throws SQLException {
		setString(TEMP_MS, value);
	}

	public void setTEMP_MS_DA(final String value) throws SQLException {
		setString(TEMP_MS_DA, value);
	}

	public void setBILANZIERUNGSGEBIET(final String value) throws SQLException {
		setString(BILANZIERUNGSGEBIET, value);
	}

	public void setTEMP_MS_DA_CODE_QUAL(final String value) throws SQLException {
		setString(TEMP_MS_DA_CODE_QUAL, value);
	}

	/**
	 * SLP_TG_CODE_QUAL is position 23, the last placeholder in the INSERT and the last index reset
	 * to NULL.
	 */
	public void setSLP_TG_CODE_QUAL(final String value) throws SQLException {
		setString(SLP_TG_CODE_QUAL, value);
	}

}
