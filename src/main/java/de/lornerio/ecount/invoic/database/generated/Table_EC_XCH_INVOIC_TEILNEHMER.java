/*
 * Builds rows for the EC_XCH.INVOIC_TEILNEHMER table through one parameterised INSERT,
 * INSERT_STMT, which is handed to the AbstractTable base. Each column is described by a static
 * metadata constant whose first argument is its 1-based placeholder position in that statement.
 * The typed setters pass the value and that constant to the inherited setBigDecimal or setString.
 * resetInsertStatement sets the defaults for a new row: it lists the two leading columns as
 * missing and binds columns 3 to 28 to SQL NULL, so an optional column a caller never sets goes in
 * as NULL.
 */
package de.lornerio.ecount.invoic.database.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.SQLException;

/**
 * Adding or removing a column means changing four places together: the metadata constant, the
 * column list and placeholder count in INSERT_STMT, the NULL default in resetInsertStatement, and
 * the setter.
 */
public class Table_EC_XCH_INVOIC_TEILNEHMER extends AbstractTable
{
	/**
	 * This is the one numeric column and is bound with setBigDecimal; unlike the character columns
	 * it gets no NULL default in resetInsertStatement.
	 */
	private final static NumericColumnMetaData IVCN_ID = new NumericColumnMetaData(1, "IVCN_ID", 22, 0, -1);
	/**
	 * With IVCN_ID, this is one of the two columns that resetInsertStatement records in
	 * missingInsertValues instead of binding to NULL.
	 */
	private final static CharacterColumnMetaData PARTNER_TYP = new CharacterColumnMetaData(2, "PARTNER_TYP", 3, true);
	/**
	 * From here on, each column's first argument is one more than the previous column's, following
	 * its order in INSERT_STMT; for example NAME is the fifth column and the fifth placeholder.
	 */
	private final static CharacterColumnMetaData ILN_VDEW_NR = new CharacterColumnMetaData(3, "ILN_VDEW_NR", 35, true);
	private final static CharacterColumnMetaData ID_TYP = new CharacterColumnMetaData(4, "ID_TYP", 6, true);
	private final static CharacterColumnMetaData NAME = new CharacterColumnMetaData(5, "NAME", 140, true);
	private final static CharacterColumnMetaData NAME2 = new CharacterColumnMetaData(6, "NAME2", 140, true);
	private final static CharacterColumnMetaData STRASSE = new CharacterColumnMetaData(7, "STRASSE", 35, true);
	private final static CharacterColumnMetaData STRASSE2 = new CharacterColumnMetaData(8, "STRASSE2", 35, true);
	private final static CharacterColumnMetaData ORT = new CharacterColumnMetaData(9, "ORT", 35, true);
	private final static CharacterColumnMetaData PLZ = new CharacterColumnMetaData(10, "PLZ", 17, true);
	private final static CharacterColumnMetaData LAND = new CharacterColumnMetaData(11, "LAND", 3, true);
	private final static CharacterColumnMetaData ZPT = new CharacterColumnMetaData(12, "ZPT", 35, true);
	private final static CharacterColumnMetaData UST_NR = new CharacterColumnMetaData(13, "UST_NR", 70, true);
	private final static CharacterColumnMetaData ST_NR = new CharacterColumnMetaData(14, "ST_NR", 70, true);
	private final static CharacterColumnMetaData ANSP = new CharacterColumnMetaData(15, "ANSP", 35, true);
	private final static CharacterColumnMetaData ANSP_EMAIL = new CharacterColumnMetaData(16, "ANSP_EMAIL", 128, true);
	private final static CharacterColumnMetaData ANSP_TEL = new CharacterColumnMetaData(17, "ANSP_TEL", 20, true);
	private final static CharacterColumnMetaData ANSP_FAX = new CharacterColumnMetaData(18, "ANSP_FAX", 20, true);
	private final static CharacterColumnMetaData STRASSE3 = new CharacterColumnMetaData(19, "STRASSE3", 35, true);
	private final static CharacterColumnMetaData STRASSE4 = new CharacterColumnMetaData(20, "STRASSE4", 35, true);
	private final static CharacterColumnMetaData ANSP_TEL2 = new CharacterColumnMetaData(21, "ANSP_TEL2", 20, true);
	private final static CharacterColumnMetaData ANSP_MOB = new CharacterColumnMetaData(22, "ANSP_MOB", 20, true);
	private final static CharacterColumnMetaData TITEL = new CharacterColumnMetaData(23, "TITEL", 70, true);
	private final static CharacterColumnMetaData KUNDE_TYP = new CharacterColumnMetaData(24, "KUNDE_TYP", 3, true);
	private final static CharacterColumnMetaData ORTSTEIL = new CharacterColumnMetaData(25, "ORTSTEIL", 35, true);
	private final static CharacterColumnMetaData NAME3 = new CharacterColumnMetaData(26, "NAME3", 35, true);
	private final static CharacterColumnMetaData NAME4 = new CharacterColumnMetaData(27, "NAME4", 35, true);
	private final static CharacterColumnMetaData ZUSATZINFO = new CharacterColumnMetaData(28, "ZUSATZINFO", 175, true);
	/**
	 * The statement lists 28 columns and 28 placeholders, and their order fixes the index each
	 * metadata constant must carry.
	 */
	private final static String INSERT_STMT = "INSERT INTO EC_XCH.INVOIC_TEILNEHMER (IVCN_ID, PARTNER_TYP, ILN_VDEW_NR, ID_TYP, NAME, NAME2, STRASSE, STRASSE2, ORT, PLZ, LAND, ZPT, UST_NR, ST_NR, ANSP, ANSP_EMAIL, ANSP_TEL, ANSP_FAX, STRASSE3, STRASSE4, ANSP_TEL2, ANSP_MOB, TITEL, KUNDE_TYP, ORTSTEIL, NAME3, NAME4, ZUSATZINFO)" + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	public Table_EC_XCH_INVOIC_TEILNEHMER(Connection con, Protocol prt) throws SQLException
	{
		// The base receives the connection, protocol and INSERT_STMT; this subclass keeps no state
		// of its own.
		super(con, prt, INSERT_STMT, null);
	}

	/**
	 * Positions here are hard-coded numbers, so they must stay equal to the metadata indices
	 * above.
	 */
	@Override
	public void resetInsertStatement() throws SQLException
	{
		// Only the names of the first two columns go into the inherited missingInsertValues;
		// parameters 1 and 2 are not bound here.
		missingInsertValues.add(IVCN_ID.name);
		missingInsertValues.add(PARTNER_TYP.name);
		// Each optional text column is bound to a typed NULL, which replaces any value left from
		// an earlier row on the shared insertStmt.
		insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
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
		insertStmt.setNull(15, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(16, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(17, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(18, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(19, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(20, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(21, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(22, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(23, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(24, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(25, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(26, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(27, JDBCType.VARCHAR.getVendorTypeNumber());
		// Parameter 28 is ZUSATZINFO, the last placeholder; a new column needs its own line after
		// this one.
		insertStmt.setNull(28, JDBCType.VARCHAR.getVendorTypeNumber());
	}

	/**
	 * Like every setter here, this only delegates, passing the metadata that carries position 1
	 * and the column name.
	 */
	public void setIVCN_ID(BigDecimal value) throws SQLException
	{
		setBigDecimal(IVCN_ID, value);
	}

	/**
	 * Every String setter follows this form; here the metadata carries position 2.
	 */
	public void setPARTNER_TYP(String value) throws SQLException
	{
		setString(PARTNER_TYP, value);
	}

	public void setILN_VDEW_NR(String value) throws SQLException
	{
		setString(ILN_VDEW_NR, value);
	}

	public void setID_TYP(String value) throws SQLException
	{
		setString(ID_TYP, value);
	}

	/**
	 * NAME has 140 as its third metadata argument; the setter does nothing with the value's length
	 * itself.
	 */
	public void setNAME(String value) throws SQLException
	{
		setString(NAME, value);
	}

	public void setNAME2(String value) throws SQLException
	{
		setString(NAME2, value);
	}

	public void setSTRASSE(String value) throws SQLException
	{
		setString(STRASSE, value);
	}

	public void setSTRASSE2(String value) throws SQLException
	{
		setString(STRASSE2, value);
	}

	public void setORT(String value) throws SQLException
	{
		setString(ORT, value);
	}

	public void setPLZ(String value) throws SQLException
	{
		setString(PLZ, value);
	}

	public void setLAND(String value) throws SQLException
	{
		setString(LAND, value);
	}

	public void setZPT(String value) throws SQLException
	{
		setString(ZPT, value);
	}

	public void setUST_NR(String value) throws SQLException
	{
		setString(UST_NR, value);
	}

	public void setST_NR(String value) throws SQLException
	{
		setString(ST_NR, value);
	}

	public void setANSP(String value) throws SQLException
	{
		setString(ANSP, value);
	}

	public void setANSP_EMAIL(String value) throws SQLException
	{
		setString(ANSP_EMAIL, value);
	}

	public void setANSP_TEL(String value) throws SQLException
	{
		setString(ANSP_TEL, value);
	}

	public void setANSP_FAX(String value) throws SQLException
	{
		setString(ANSP_FAX, value);
	}

	public void setSTRASSE3(String value) throws SQLException
	{
		setString(STRASSE3, value);
	}

	public void setSTRASSE4(String value) throws SQLException
	{
		setString(STRASSE4, value);
	}

	public void setANSP_TEL2(String value) throws SQLException
	{
		setString(ANSP_TEL2, value);
	}

	public void setANSP_MOB(String value) throws SQLException
	{
		setString(ANSP_MOB, value);
	}

	public void setTITEL(String value) throws SQLException
	{
		setString(TITEL, value);
	}

	public void setKUNDE_TYP(String value) throws SQLException
	{
		setString(KUNDE_TYP, value);
	}

	public void setORTSTEIL(String value) throws SQLException
	{
		setString(ORTSTEIL, value);
	}

	public void setNAME3(String value) throws SQLException
	{
		setString(NAME3, value);
	}

	public void setNAME4(String value) throws SQLException
	{
		setString(NAME4, value);
	}

	/**
	 * This is the last setter, for position 28, whose metadata has the largest third argument
	 * (175) of all the character columns.
	 */
	public void setZUSATZINFO(String value) throws SQLException
	{
		setString(ZUSATZINFO, value);
	}

}
