/*
 * Builds and fills one parameterized INSERT into a caller-named schema.table with 27 columns,
 * using the statement and typed setters inherited from AbstractTable. Each static column
 * descriptor pairs a 1-based placeholder position with the column name. Every public setter hands
 * its descriptor and a value to the inherited setString or setBigDecimal. resetInsertStatement
 * restores the defaults for a new row: the ID is recorded as missing, PSEUDO_EINTRAG_J_N becomes
 * "N", and positions 3 to 27 become VARCHAR NULL. Because the reset overwrites those positions,
 * call it before the setters for a row, not after them.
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

public class Table_EC_UTILMD_UTM_ZAEHLER_DATEN extends AbstractTable {
	/**
	 * The schema and table names are joined as schema.tablename directly into the SQL text. The
	 * column list and the 27 placeholders must stay in the same order as the descriptor positions
	 * below; for example, TYP is both the 27th column and the 27th placeholder. The trailing null
	 * is passed on to AbstractTable unchanged.
	 */
	public Table_EC_UTILMD_UTM_ZAEHLER_DATEN(Connection con, Protocol prt, String schema, String tablename)
			throws SQLException {
		super(con, prt, "INSERT INTO " + schema + "." + tablename + " (UTM_MELD_ID, PSEUDO_EINTRAG_J_N, RFF_ZAEHLPUNKT, ZAEHLERART, ZAEHLERTYP, ZAEHLERNUMMER, ZAE_TARIF_ANZ, ZAE_EN_RICHT, BEFEST_ART, MESSWERTERFASSUNG, WANDLER_NR, WANDLER_ART, WANDLER_KONST, KOMM_EINRICHT_NR, KOMM_EINRICHT, TECH_STE_NR, TECH_STE, MSB_ID, MSB_ID_TYP, MSB_MESS_ZV, ZAEHLERART2, RFF_SMARTMETER_GW, FERNSCHALTUNG, MSB_RFF_AVE, VOLUMENERFASSUNG, VOLUMENERFASSUNG_MU, TYP) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", null);
	}
	/**
	 * This is the only numeric column and the only one that resetInsertStatement does not set to
	 * NULL. Its position 1 matches the first placeholder.
	 */
	private static final NumericColumnMetaData UTM_MELD_ID = new NumericColumnMetaData(1, "UTM_MELD_ID", 22, 15, 0);
	/**
	 * Position 2. resetInsertStatement fills it with "N" through its setter rather than leaving it
	 * NULL.
	 */
	private static final CharacterColumnMetaData PSEUDO_EINTRAG_J_N = new CharacterColumnMetaData(2, "PSEUDO_EINTRAG_J_N", 1, true);
	/**
	 * Positions 3 to 27 are all character columns, and each of them is set to VARCHAR NULL by
	 * resetInsertStatement. Adding a column therefore means extending the INSERT text, the
	 * descriptors and the reset list together.
	 */
	private static final CharacterColumnMetaData RFF_ZAEHLPUNKT = new CharacterColumnMetaData(3, "RFF_ZAEHLPUNKT", 70, true);
	private static final CharacterColumnMetaData ZAEHLERART = new CharacterColumnMetaData(4, "ZAEHLERART", 3, true);
	private static final CharacterColumnMetaData ZAEHLERTYP = new CharacterColumnMetaData(5, "ZAEHLERTYP", 35, true);
	private static final CharacterColumnMetaData ZAEHLERNUMMER = new CharacterColumnMetaData(6, "ZAEHLERNUMMER", 70, true);
	private static final CharacterColumnMetaData ZAE_TARIF_ANZ = new CharacterColumnMetaData(7, "ZAE_TARIF_ANZ", 3, true);
	private static final CharacterColumnMetaData ZAE_EN_RICHT = new CharacterColumnMetaData(8, "ZAE_EN_RICHT", 3, true);
	private static final CharacterColumnMetaData BEFEST_ART = new CharacterColumnMetaData(9, "BEFEST_ART", 3, true);
	private static final CharacterColumnMetaData MESSWERTERFASSUNG = new CharacterColumnMetaData(10, "MESSWERTERFASSUNG", 3, true);
	private static final CharacterColumnMetaData WANDLER_NR = new CharacterColumnMetaData(11, "WANDLER_NR", 1000, true);
	private static final CharacterColumnMetaData WANDLER_ART = new CharacterColumnMetaData(12, "WANDLER_ART", 50, true);
	private static final CharacterColumnMetaData WANDLER_KONST = new CharacterColumnMetaData(13, "WANDLER_KONST", 500, true);
	private static final CharacterColumnMetaData KOMM_EINRICHT_NR = new CharacterColumnMetaData(14, "KOMM_EINRICHT_NR", 1000, true);
	private static final CharacterColumnMetaData KOMM_EINRICHT = new CharacterColumnMetaData(15, "KOMM_EINRICHT", 50, true);
	private static final CharacterColumnMetaData TECH_STE_NR = new CharacterColumnMetaData(16, "TECH_STE_NR", 1000, true);
	private static final CharacterColumnMetaData TECH_STE = new CharacterColumnMetaData(17, "TECH_STE", 50, true);
	private static final CharacterColumnMetaData MSB_ID = new CharacterColumnMetaData(18, "MSB_ID", 35, true);
	private static final CharacterColumnMetaData MSB_ID_TYP = new CharacterColumnMetaData(19, "MSB_ID_TYP", 6, true);
	private static final CharacterColumnMetaData MSB_MESS_ZV = new CharacterColumnMetaData(20, "MSB_MESS_ZV", 4, true);
	private static final CharacterColumnMetaData ZAEHLERART2 = new CharacterColumnMetaData(21, "ZAEHLERART2", 3, true);
	private static final CharacterColumnMetaData RFF_SMARTMETER_GW = new CharacterColumnMetaData(22, "RFF_SMARTMETER_GW", 70, true);
	private static final CharacterColumnMetaData FERNSCHALTUNG = new CharacterColumnMetaData(23, "FERNSCHALTUNG", 3, true);
	private static final CharacterColumnMetaData MSB_RFF_AVE = new CharacterColumnMetaData(24, "MSB_RFF_AVE", 305, true);
	private static final CharacterColumnMetaData VOLUMENERFASSUNG = new CharacterColumnMetaData(25, "VOLUMENERFASSUNG", 3, true);
	private static final CharacterColumnMetaData VOLUMENERFASSUNG_MU = new CharacterColumnMetaData(26, "VOLUMENERFASSUNG_MU", 3, true);
	private static final CharacterColumnMetaData TYP = new CharacterColumnMetaData(27, "TYP", 3, true);
	/**
	 * Prepares the statement for the next row. Any value set earlier for positions 2 to 27 is
	 * overwritten. Position 1 is only recorded in missingInsertValues and is not given a value
	 * here.
	 */
	@Override
	public void resetInsertStatement() throws SQLException {
		// Records the key column's name in the inherited missingInsertValues collection instead of
		// binding a value. Nothing else in this class adds to that collection.
		missingInsertValues.add(UTM_MELD_ID.name);
		// Goes through the setter, so this default is passed with its column descriptor like any
		// value supplied by a caller.
		this.setPSEUDO_EINTRAG_J_N("N");
		// The vendor type number of JDBCType.VARCHAR is the java.sql.Types.VARCHAR code. It is
		// used as the SQL type for every NULL below.
		Integer varcharTyp = JDBCType.VARCHAR.getVendorTypeNumber();
		// Positions 3 through 27 are set to NULL one by one. This range must match the character
		// columns declared above.
		this.insertStmt.setNull(3, varcharTyp);
		this.insertStmt.setNull(4, varcharTyp);
		this.insertStmt.setNull(5, varcharTyp);
		this.insertStmt.setNull(6, varcharTyp);
		this.insertStmt.setNull(7, varcharTyp);
		this.insertStmt.setNull(8, varcharTyp);
		this.insertStmt.setNull(9, varcharTyp);
		this.insertStmt.setNull(10, varcharTyp);
		this.insertStmt.setNull(11, varcharTyp);
		this.insertStmt.setNull(12, varcharTyp);
		this.insertStmt.setNull(13, varcharTyp);
		this.insertStmt.setNull(14, varcharTyp);
		this.insertStmt.setNull(15, varcharTyp);
		this.insertStmt.setNull(16, varcharTyp);
		this.insertStmt.setNull(17, varcharTyp);
		this.insertStmt.setNull(18, varcharTyp);
		this.insertStmt.setNull(19, varcharTyp);
		this.insertStmt.setNull(20, varcharTyp);
		this.insertStmt.setNull(21, varcharTyp);
		this.insertStmt.setNull(22, varcharTyp);
		this.insertStmt.setNull(23, varcharTyp);
		this.insertStmt.setNull(24, varcharTyp);
		this.insertStmt.setNull(25, varcharTyp);
		this.insertStmt.setNull(26, varcharTyp);
		this.insertStmt.setNull(27, varcharTyp);
	}
	/**
	 * Binds the ID at placeholder 1 through the inherited setBigDecimal, which uses the descriptor
	 * to find the parameter.
	 */
	public void setUTM_MELD_ID(BigDecimal value) throws SQLException {
		setBigDecimal(UTM_MELD_ID, value);
	}
	/**
	 * Each setter from here on binds one character column by passing its descriptor and the string
	 * to the inherited setString. Calling one after resetInsertStatement replaces the reset value
	 * for that position.
	 */
	public void setPSEUDO_EINTRAG_J_N(String value) throws SQLException {
		setString(PSEUDO_EINTRAG_J_N, value);
	}
	public void setRFF_ZAEHLPUNKT(String value) throws SQLException {
		setString(RFF_ZAEHLPUNKT, value);
	}
	public void setZAEHLERART(String value) throws SQLException {
		setString(ZAEHLERART, value);
	}
	public void setZAEHLERTYP(String value) throws SQLException {
		setString(ZAEHLERTYP, value);
	}
	public void setZAEHLERNUMMER(String value) throws SQLException {
		setString(ZAEHLERNUMMER, value);
	}
	public void setZAE_TARIF_ANZ(String value) throws SQLException {
		setString(ZAE_TARIF_ANZ, value);
	}
	public void setZAE_EN_RICHT(String value) throws SQLException {
		setString(ZAE_EN_RICHT, value);
	}
	public void setBEFEST_ART(String value) throws SQLException {
		setString(BEFEST_ART, value);
	}
	public void setMESSWERTERFASSUNG(String value) throws SQLException {
		setString(MESSWERTERFASSUNG, value);
	}
	public void setWANDLER_NR(String value) throws SQLException {
		setString(WANDLER_NR, value);
	}
	public void setWANDLER_ART(String value) throws SQLException {
		setString(WANDLER_ART, value);
	}
	public void setWANDLER_KONST(String value) throws SQLException {
		setString(WANDLER_KONST, value);
	}
	public void setKOMM_EINRICHT_NR(String value) throws SQLException {
		setString(KOMM_EINRICHT_NR, value);
	}
	public void setKOMM_EINRICHT(String value) throws SQLException {
		setString(KOMM_EINRICHT, value);
	}
	public void setTECH_STE_NR(String value) throws SQLException {
		setString(TECH_STE_NR, value);
	}
	public void setTECH_STE(String value) throws SQLException {
		setString(TECH_STE, value);
	}
	public void setMSB_ID(String value) throws SQLException {
		setString(MSB_ID, value);
	}
	public void setMSB_ID_TYP(String value) throws SQLException {
		setString(MSB_ID_TYP, value);
	}
	public void setMSB_MESS_ZV(String value) throws SQLException {
		setString(MSB_MESS_ZV, value);
	}
	public void setZAEHLERART2(String value) throws SQLException {
		setString(ZAEHLERART2, value);
	}
	public void setRFF_SMARTMETER_GW(String value) throws SQLException {
		setString(RFF_SMARTMETER_GW, value);
	}
	public void setFERNSCHALTUNG(String value) throws SQLException {
		setString(FERNSCHALTUNG, value);
	}
	public void setMSB_RFF_AVE(String value) throws SQLException {
		setString(MSB_RFF_AVE, value);
	}
	public void setVOLUMENERFASSUNG(String value) throws SQLException {
		setString(VOLUMENERFASSUNG, value);
	}
	public void setVOLUMENERFASSUNG_MU(String value) throws SQLException {
		setString(VOLUMENERFASSUNG_MU, value);
	}
	/**
	 * Binds position 27, the last placeholder in the INSERT.
	 */
	public void setTYP(String value) throws SQLException {
		setString(TYP, value);
	}
}
