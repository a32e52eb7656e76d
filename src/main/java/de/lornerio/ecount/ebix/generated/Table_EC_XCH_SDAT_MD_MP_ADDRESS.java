/*
 * Builds rows for EC_XCH.SDAT_MD_MP_ADDRESS through one parameterized INSERT with twenty-two
 * placeholders, one per column constant. Each constant records its placeholder position, and each
 * setter forwards it with the value to the inherited setBigDecimal or setString helper; this table
 * has no date columns. resetInsertStatement lists only VTP_ID_MANDANT in missingInsertValues and
 * binds positions 2 to 22 to SQL NULL, so every other address field is optional. After an insert,
 * updateGeneratedKeys stores the generated key in lastID, which getLastID returns.
 */
package de.lornerio.ecount.ebix.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Table_EC_XCH_SDAT_MD_MP_ADDRESS extends AbstractTable
{
	
	/**
	 * Name passed to the base class as the single key column; updateGeneratedKeys reads column 1
	 * of the generated keys by position, not by this name.
	 */
	private static final String          ID                       = "ID";
	
	/**
	 * Each constant's first argument is its position in the INSERT column list. For example,
	 * SWISS_ZIP_CODE is 16 because it is the sixteenth column there, and resetInsertStatement
	 * therefore nulls position 16 as NUMERIC. A new column needs matching changes to the SQL,
	 * these indexes, resetInsertStatement and a setter.
	 */
	private static final NumericColumnMetaData VTP_ID_MANDANT            = new NumericColumnMetaData            (1,  "VTP_ID_MANDANT"            , 22,     15, 0);
	private static final NumericColumnMetaData EGID                      = new NumericColumnMetaData            (2,  "EGID"                      , 22,     9, 0);
	private static final NumericColumnMetaData EWID                      = new NumericColumnMetaData            (3,  "EWID"                      , 22,     3, 0);
	private static final NumericColumnMetaData FLOOR_ID                  = new NumericColumnMetaData            (4,  "FLOOR_ID"                  , 22,     3, 0);
	private static final CharacterColumnMetaData FLOOR_ADDON               = new CharacterColumnMetaData(5,  "FLOOR_ADDON"            , 60,true);
	private static final CharacterColumnMetaData PARCEL_ID                 = new CharacterColumnMetaData(6,  "PARCEL_ID"            , 14,true);
	private static final CharacterColumnMetaData ADDRESS_LINE1             = new CharacterColumnMetaData(7,  "ADDRESS_LINE1"            , 60,true);		
	private static final CharacterColumnMetaData ADDRESS_LINE2             = new CharacterColumnMetaData(8,  "ADDRESS_LINE2"            , 60,true);		
	private static final CharacterColumnMetaData STREET                    = new CharacterColumnMetaData(9,  "STREET"            , 60,true);
	private static final CharacterColumnMetaData HOUSE_NUMBER              = new CharacterColumnMetaData(10,  "HOUSE_NUMBER"            , 12,true);
	private static final CharacterColumnMetaData DWELLING_NUMBER           = new CharacterColumnMetaData(11,  "DWELLING_NUMBER"            , 10,true);
	private static final NumericColumnMetaData POSTOFFICE_BOX_NR         = new NumericColumnMetaData            (12,  "POSTOFFICE_BOX_NR"         , 22,     10, 0);
	private static final CharacterColumnMetaData POSTOFFICE_BOX_TEXT       = new CharacterColumnMetaData(13, "POSTOFFICE_BOX_TEXT" , 15,true);
	private static final CharacterColumnMetaData LOCALITY                  = new CharacterColumnMetaData(14, "LOCALITY" , 40,true);
	private static final CharacterColumnMetaData TOWN                      = new CharacterColumnMetaData(15, "TOWN" , 40,true);
	private static final NumericColumnMetaData SWISS_ZIP_CODE            = new NumericColumnMetaData            (16, "SWISS_ZIP_CODE"         , 22,     4, 0);		
	private static final CharacterColumnMetaData SWISS_ZIP_CODE_ADDON      = new CharacterColumnMetaData(17,  "SWISS_ZIP_CODE_ADDON"            , 2,true);
	private static final NumericColumnMetaData SWISS_ZIP_CODEID          = new NumericColumnMetaData            (18, "SWISS_ZIP_CODEID"         , 22,     10, 0);	
	private static final CharacterColumnMetaData FOREIGN_ZIP_CODE          = new CharacterColumnMetaData(19,  "FOREIGN_ZIP_CODE"            , 15,true);
	private static final NumericColumnMetaData COUNTRY_ID                = new NumericColumnMetaData            (20,  "COUNTRY_ID"            , 22,     4, 0);
	private static final CharacterColumnMetaData COUNTRY_ID_ISO2           = new CharacterColumnMetaData(21,  "COUNTRY_ID_ISO2"            , 2,true);
	private static final CharacterColumnMetaData COUNTRY_NAME              = new CharacterColumnMetaData(22,  "COUNTRY_NAME"            , 50,true);
	/**
	 * Null until the first successful updateGeneratedKeys on this instance; each later success
	 * replaces it, and a failure leaves it unchanged.
	 */
	private BigDecimal lastID;
	
	public BigDecimal getLastID() {
		return lastID;
	}


	public Table_EC_XCH_SDAT_MD_MP_ADDRESS(Connection con, Protocol prt) throws SQLException
	{
		// Column order in this SQL is the order of the metadata indexes 1 to 22, and the
		// placeholder count must stay equal to the number of columns.
		super(con, prt, "INSERT INTO EC_XCH.SDAT_MD_MP_ADDRESS (VTP_ID_MANDANT, EGID, EWID, FLOOR_ID, FLOOR_ADDON, PARCEL_ID, ADDRESS_LINE1, ADDRESS_LINE2, STREET, HOUSE_NUMBER, DWELLING_NUMBER, POSTOFFICE_BOX_NR, POSTOFFICE_BOX_TEXT, LOCALITY, TOWN, SWISS_ZIP_CODE, SWISS_ZIP_CODE_ADDON, SWISS_ZIP_CODEID, FOREIGN_ZIP_CODE, COUNTRY_ID, COUNTRY_ID_ISO2, COUNTRY_NAME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new String[] {ID});
	}

	@Override
	public void resetInsertStatement() throws SQLException {
		// Position 1 is the only column left unbound here. Its name goes into missingInsertValues,
		// so setVTP_ID_MANDANT supplies it rather than a NULL default.
		missingInsertValues.add(VTP_ID_MANDANT.name);
		// The type code for each NULL follows the column's metadata class. NUMERIC is used for the
		// numeric columns at positions 2, 3, 4, 12, 16, 18 and 20, and VARCHAR for the character
		// columns. Changing a column's kind means changing its code here too.
		insertStmt.setNull(2, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(3, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(4, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(9, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(12, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(14, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(15, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(16, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(17, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(18, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(19, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(20, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(21, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(22, JDBCType.VARCHAR.getVendorTypeNumber());
	}

	@Override
	protected void updateGeneratedKeys() throws SQLException {
		// The result set is closed by try-with-resources whether a key row is found or the
		// exception below is thrown.
		try (ResultSet results = insertStmt.getGeneratedKeys()) {
			if (results.next()) {
				// Only the first column of the first row is kept; any further rows are ignored.
				lastID = results.getBigDecimal(1);
			} else {
				// Raised when the insert returned no key row, so lastID is never left silently
				// showing an earlier insert's key.
				throw new SQLException("No returning values found after insert in table [SDAT_MD_MP_ADDRESS]!");
			}
		}
	}
	
	
	public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException
	{
		// Binds position 1, the one column that resetInsertStatement does not default to NULL.
		setBigDecimal(VTP_ID_MANDANT,value);
	}
	
	
	/**
	 * EGID, EWID and FLOOR_ID, at positions 2 to 4, are numeric and take BigDecimal values through
	 * setBigDecimal.
	 */
	public void setEGID(BigDecimal value) throws SQLException
	{
		setBigDecimal(EGID,value);
	}
	
	
	public void setEWID(BigDecimal value) throws SQLException
	{
		setBigDecimal(EWID,value);
	}
	
	
	public void setFLOOR_ID(BigDecimal value) throws SQLException
	{
		setBigDecimal(FLOOR_ID,value);
	}
	
	
	public void setFLOOR_ADDON(String value) throws SQLException
	{
		setString(FLOOR_ADDON,value);
	}
	
	
	public void setPARCEL_ID(String value) throws SQLException
	{
		setString(PARCEL_ID,value);
	}
	
	
	public void setADDRESS_LINE1(String value) throws SQLException
	{
		setString(ADDRESS_LINE1,value);
	}
	
	
	public void setADDRESS_LINE2(String value) throws SQLException
	{
		setString(ADDRESS_LINE2,value);
	}
	
	
	public void setSTREET(String value) throws SQLException
	{
		setString(STREET,value);
	}
	
	
	public void setHOUSE_NUMBER(String value) throws SQLException
	{
		setString(HOUSE_NUMBER,value);
	}
	
	
	public void setDWELLING_NUMBER(String value) throws SQLException
	{
		setString(DWELLING_NUMBER,value);
	}
	
	
	/**
	 * The post office box uses two columns of different kinds: a numeric one at position 12 and a
	 * character one at position 13, with one setter for each.
	 */
	public void setPOSTOFFICE_BOX_NR(BigDecimal value) throws SQLException
	{
		setBigDecimal(POSTOFFICE_BOX_NR,value);
	}
	
	
	public void setPOSTOFFICE_BOX_TEXT(String value) throws SQLException
	{
		setString(POSTOFFICE_BOX_TEXT,value);
	}
	
	
	public void setLOCALITY(String value) throws SQLException
	{
		setString(LOCALITY,value);
	}
	
	
	public void setTOWN(String value) throws SQLException
	{
		setString(TOWN,value);
	}
	
	
	/**
	 * Numeric zip code at position 16; its character add-on and the numeric zip code id sit at 17
	 * and 18 with their own setters.
	 */
	public void setSWISS_ZIP_CODE(BigDecimal value) throws SQLException
	{
		setBigDecimal(SWISS_ZIP_CODE,value);
	}
	
	
	public void setSWISS_ZIP_CODE_ADDON(String value) throws SQLException
	{
		setString(SWISS_ZIP_CODE_ADDON,value);
	}
	
	
	public void setSWISS_ZIP_CODEID(BigDecimal value) throws SQLException
	{
		setBigDecimal(SWISS_ZIP_CODEID,value);
	}
	
	
	/**
	 * Character column at position 19, separate from the numeric Swiss zip code columns.
	 */
	public void setFOREIGN_ZIP_CODE(String value) throws SQLException
	{
		setString(FOREIGN_ZIP_CODE,value);
	}
	
	
	/**
	 * COUNTRY_ID at position 20 is numeric, while COUNTRY_ID_ISO2 and COUNTRY_NAME at 21 and 22
	 * are character columns.
	 */
	public void setCOUNTRY_ID(BigDecimal value) throws SQLException
	{
		setBigDecimal(COUNTRY_ID,value);
	}
	
	
	public void setCOUNTRY_ID_ISO2(String value) throws SQLException
	{
		setString(COUNTRY_ID_ISO2,value);
	}
	
	
	/**
	 * Binds the last placeholder, position 22; after resetInsertStatement it remains NULL unless
	 * this is called.
	 */
	public void setCOUNTRY_NAME(String value) throws SQLException
	{
		setString(COUNTRY_NAME,value);
	}
	
}
