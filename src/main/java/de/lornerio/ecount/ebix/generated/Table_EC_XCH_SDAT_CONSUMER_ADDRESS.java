/*
 * Builds rows for the EC_XCH.SDAT_CONSUMER_ADDRESS table through one prepared INSERT that the
 * constructor hands to AbstractTable. Each static metadata field pairs a column name with its
 * position in INSERT_STMT, and each public setter passes one such field and a value to the
 * matching inherited typed setter. resetInsertStatement prepares the next row: it binds every
 * parameter except SCO_ID to a typed SQL NULL and records SCO_ID's name in missingInsertValues
 * instead. A caller resets, then calls the setters for the columns it has; SCO_ID is the one
 * column the reset leaves for a setter to supply.
 */
package de.lornerio.ecount.ebix.generated;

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

public class Table_EC_XCH_SDAT_CONSUMER_ADDRESS extends AbstractTable {

    /**
     * The first constructor argument is the column's 1-based position in INSERT_STMT and matches
     * the index resetInsertStatement binds; for example, CATEGORY is 2 and is nulled by setNull(2,
     * ...). SCO_ID.name is what the reset adds to missingInsertValues, so position, name and
     * statement order must be kept in step when columns are added or reordered.
     */
    private final static  NumericColumnMetaData SCO_ID = new NumericColumnMetaData(1, "SCO_ID", 22, 15, 0);
    private final static  NumericColumnMetaData CATEGORY = new NumericColumnMetaData(2, "CATEGORY", 22, 1, 0);
    /**
     * The string setters in this class pass values through unchanged, so this class applies no
     * length rule of its own against the length argument given here.
     */
    private final static  CharacterColumnMetaData OTHER_CATEGORY = new CharacterColumnMetaData(3, "OTHER_CATEGORY", 100, true);
    private final static  CharacterColumnMetaData ORG_NAME = new CharacterColumnMetaData(4, "ORG_NAME", 60, true);
    private final static  CharacterColumnMetaData ORG_NAME_ADDON1 = new CharacterColumnMetaData(5, "ORG_NAME_ADDON1", 60, true);
    private final static  CharacterColumnMetaData ORG_NAME_ADDON2 = new CharacterColumnMetaData(6, "ORG_NAME_ADDON2", 60, true);
    private final static  NumericColumnMetaData ORG_MRMRS = new NumericColumnMetaData(7, "ORG_MRMRS", 22, 1, 0);
    private final static  CharacterColumnMetaData ORG_TITLE = new CharacterColumnMetaData(8, "ORG_TITLE", 50, true);
    private final static  CharacterColumnMetaData ORG_FIRSTNAME = new CharacterColumnMetaData(9, "ORG_FIRSTNAME", 30, true);
    private final static  CharacterColumnMetaData ORG_LASTNAME = new CharacterColumnMetaData(10, "ORG_LASTNAME", 30, true);
    private final static  NumericColumnMetaData PERS_MRMRS = new NumericColumnMetaData(11, "PERS_MRMRS", 22, 1, 0);
    private final static  CharacterColumnMetaData PERS_TITLE = new CharacterColumnMetaData(12, "PERS_TITLE", 50, true);
    private final static  CharacterColumnMetaData PERS_FIRSTNAME = new CharacterColumnMetaData(13, "PERS_FIRSTNAME", 30, true);
    private final static  CharacterColumnMetaData PERS_LASTNAME = new CharacterColumnMetaData(14, "PERS_LASTNAME", 30, true);
    private final static  CharacterColumnMetaData ADR_LINE1 = new CharacterColumnMetaData(15, "ADR_LINE1", 60, true);
    private final static  CharacterColumnMetaData ADR_LINE2 = new CharacterColumnMetaData(16, "ADR_LINE2", 60, true);
    private final static  CharacterColumnMetaData ADR_STREET = new CharacterColumnMetaData(17, "ADR_STREET", 60, true);
    private final static  CharacterColumnMetaData ADR_HOUSE_NR = new CharacterColumnMetaData(18, "ADR_HOUSE_NR", 12, true);
    private final static  CharacterColumnMetaData ADR_DWELLING_NR = new CharacterColumnMetaData(19, "ADR_DWELLING_NR", 10, true);
    /**
     * Like SCO_ID and ADR_SWISS_ZIPCODE_ID, this column is set from BigDecimal, while
     * ADR_SWISS_ZIPCODE, ADR_COUNTRY_ID, CATEGORY and the MRMRS columns take Integer. The Java
     * type is chosen by the setter, not by the metadata class, which is NumericColumnMetaData for
     * all of them.
     */
    private final static  NumericColumnMetaData ADR_POSTOFFICEBOX_NR = new NumericColumnMetaData(20, "ADR_POSTOFFICEBOX_NR", 22, 8, 0);
    private final static  CharacterColumnMetaData ADR_POSTOFFICEBOX_TEXT = new CharacterColumnMetaData(21, "ADR_POSTOFFICEBOX_TEXT", 15, true);
    private final static  CharacterColumnMetaData ADR_LOCALITY = new CharacterColumnMetaData(22, "ADR_LOCALITY", 40, true);
    private final static  CharacterColumnMetaData ADR_TOWN = new CharacterColumnMetaData(23, "ADR_TOWN", 40, true);
    private final static  NumericColumnMetaData ADR_SWISS_ZIPCODE = new NumericColumnMetaData(24, "ADR_SWISS_ZIPCODE", 22, 4, 0);
    private final static  CharacterColumnMetaData ADR_SWISS_ZIPCODE_ADDON = new CharacterColumnMetaData(25, "ADR_SWISS_ZIPCODE_ADDON", 2, true);
    private final static  NumericColumnMetaData ADR_SWISS_ZIPCODE_ID = new NumericColumnMetaData(26, "ADR_SWISS_ZIPCODE_ID", 22, 10, 0);
    private final static  CharacterColumnMetaData ADR_FOREIGN_ZIPCODE = new CharacterColumnMetaData(27, "ADR_FOREIGN_ZIPCODE", 15, true);
    private final static  NumericColumnMetaData ADR_COUNTRY_ID = new NumericColumnMetaData(28, "ADR_COUNTRY_ID", 22, 4, 0);
    private final static  CharacterColumnMetaData ADR_COUNTRY_IDISO2 = new CharacterColumnMetaData(29, "ADR_COUNTRY_IDISO2", 2, true);
    private final static  CharacterColumnMetaData ADR_COUNTRY_NAME = new CharacterColumnMetaData(30, "ADR_COUNTRY_NAME", 50, true);
    /**
     * Both date columns use DateColumnMetaData and are reset with JDBCType.DATE, yet their setters
     * take java.sql.Timestamp through setTimestamp.
     */
    private final static  DateColumnMetaData VALID_FROM = new DateColumnMetaData(31, "VALID_FROM", 7);
    private final static  DateColumnMetaData VALID_TO = new DateColumnMetaData(32, "VALID_TO", 7);

    /**
     * Lists the 32 columns in the same order as metadata positions 1 to 32, so a parameter index,
     * a metadata position and a column's place in this list all name the same column.
     */
    private static final String INSERT_STMT = "INSERT INTO EC_XCH.SDAT_CONSUMER_ADDRESS " +
    		"(SCO_ID, CATEGORY, OTHER_CATEGORY, ORG_NAME, ORG_NAME_ADDON1, ORG_NAME_ADDON2, ORG_MRMRS, ORG_TITLE, ORG_FIRSTNAME" +
    		", ORG_LASTNAME, PERS_MRMRS, PERS_TITLE, PERS_FIRSTNAME, PERS_LASTNAME, ADR_LINE1, ADR_LINE2, ADR_STREET" +
    		", ADR_HOUSE_NR, ADR_DWELLING_NR, ADR_POSTOFFICEBOX_NR, ADR_POSTOFFICEBOX_TEXT, ADR_LOCALITY, ADR_TOWN" +
    		", ADR_SWISS_ZIPCODE, ADR_SWISS_ZIPCODE_ADDON, ADR_SWISS_ZIPCODE_ID, ADR_FOREIGN_ZIPCODE, ADR_COUNTRY_ID" +
    		", ADR_COUNTRY_IDISO2, ADR_COUNTRY_NAME, VALID_FROM, VALID_TO) " +
    		"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * Passes INSERT_STMT to AbstractTable, which supplies the inherited insertStmt and
     * missingInsertValues used below; this constructor binds no values itself.
     */
    public Table_EC_XCH_SDAT_CONSUMER_ADDRESS(Connection con, Protocol prt) throws SQLException {
        super(con, prt, INSERT_STMT, null);
    }

    /**
     * Returns the statement to a blank row. Positions 2 to 32 are each set to SQL NULL with the
     * java.sql.Types code of their column kind (NUMERIC, VARCHAR or DATE), so any of them a caller
     * never sets after a reset stays NULL.
     */
    @Override
    public void resetInsertStatement() throws SQLException {
        // SCO_ID is the only column tracked by name instead of nulled, so it is the one value this
        // reset expects a setter to supply.
        missingInsertValues.add(SCO_ID.name);
        // Each setNull index must equal the metadata position of the column in its trailing
        // comment; a shifted number would null a different column and leave the intended one
        // holding whatever it had before.
        insertStmt.setNull(2, JDBCType.NUMERIC.getVendorTypeNumber()); // CATEGORY
        insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber()); // OTHER_CATEGORY
        insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber()); // ORG_NAME
        insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber()); // ORG_NAME_ADDON1  		
    	insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber()); // ORG_NAME_ADDON2
    	insertStmt.setNull(7, JDBCType.NUMERIC.getVendorTypeNumber()); // ORG_MRMRS
    	insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber()); // ORG_TITLE
    	insertStmt.setNull(9, JDBCType.VARCHAR.getVendorTypeNumber()); // ORG_FIRSTNAME
    	insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber()); // ORG_LASTNAME
    	insertStmt.setNull(11, JDBCType.NUMERIC.getVendorTypeNumber()); // PERS_MRMRS
    	insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber()); // PERS_TITLE
    	insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber()); // PERS_FIRSTNAME
    	insertStmt.setNull(14, JDBCType.VARCHAR.getVendorTypeNumber()); // PERS_LASTNAME
    	insertStmt.setNull(15, JDBCType.VARCHAR.getVendorTypeNumber()); // ADR_LINE1
    	insertStmt.setNull(16, JDBCType.VARCHAR.getVendorTypeNumber()); // ADR_LINE2
    	insertStmt.setNull(17, JDBCType.VARCHAR.getVendorTypeNumber()); // ADR_STREET
    	insertStmt.setNull(18, JDBCType.VARCHAR.getVendorTypeNumber()); // ADR_HOUSE_NR
    	insertStmt.setNull(19, JDBCType.VARCHAR.getVendorTypeNumber()); // ADR_DWELLING_NR
    	insertStmt.setNull(20, JDBCType.NUMERIC.getVendorTypeNumber()); // ADR_POSTOFFICEBOX_NR
    	insertStmt.setNull(21, JDBCType.VARCHAR.getVendorTypeNumber()); // ADR_POSTOFFICEBOX_TEXT
    	insertStmt.setNull(22, JDBCType.VARCHAR.getVendorTypeNumber()); // ADR_LOCALITY
    	insertStmt.setNull(23, JDBCType.VARCHAR.getVendorTypeNumber()); // ADR_TOWN
    	insertStmt.setNull(24, JDBCType.NUMERIC.getVendorTypeNumber()); // ADR_SWISS_ZIPCODE
    	insertStmt.setNull(25, JDBCType.VARCHAR.getVendorTypeNumber()); // ADR_SWISS_ZIPCODE_ADDON
    	insertStmt.setNull(26, JDBCType.NUMERIC.getVendorTypeNumber()); // ADR_SWISS_ZIPCODE_ID
    	insertStmt.setNull(27, JDBCType.VARCHAR.getVendorTypeNumber()); // ADR_FOREIGN_ZIPCODE
    	insertStmt.setNull(28, JDBCType.NUMERIC.getVendorTypeNumber()); // ADR_COUNTRY_ID
    	insertStmt.setNull(29, JDBCType.VARCHAR.getVendorTypeNumber()); // ADR_COUNTRY_IDISO2
    	insertStmt.setNull(30, JDBCType.VARCHAR.getVendorTypeNumber()); // ADR_COUNTRY_NAME
    	insertStmt.setNull(31, JDBCType.DATE.getVendorTypeNumber()); // VALID_FROM
    	insertStmt.setNull(32, JDBCType.DATE.getVendorTypeNumber()); // VALID_TO
    }

	/**
	 * Binds position 1 through the inherited setBigDecimal with SCO_ID's metadata; this is the
	 * column the reset listed in missingInsertValues, and how a null argument is handled is
	 * decided in setBigDecimal.
	 */
	public void setSCO_ID(BigDecimal value) throws SQLException{
		setBigDecimal(SCO_ID, value);
	}

	/**
	 * Goes through setInteger, unlike SCO_ID's BigDecimal path, although both columns use
	 * NumericColumnMetaData.
	 */
	public void setCATEGORY(Integer value) throws SQLException{
		setInteger(CATEGORY, value);
	}

	/**
	 * Strings reach setString as given, with no trimming or checking in this class.
	 */
	public void setOTHER_CATEGORY(String value) throws SQLException{
		setString(OTHER_CATEGORY, value);
	}

	public void setORG_NAME(String value) throws SQLException{
		setString(ORG_NAME, value);
	}

	public void setORG_NAME_ADDON1(String value) throws SQLException{
		setString(ORG_NAME_ADDON1, value);
	}

	public void setORG_NAME_ADDON2(String value) throws SQLException{
		setString(ORG_NAME_ADDON2, value);
	}

	public void setORG_MRMRS(Integer value) throws SQLException{
		setInteger(ORG_MRMRS, value);
	}

	public void setORG_TITLE(String value) throws SQLException{
		setString(ORG_TITLE, value);
	}

	public void setORG_FIRSTNAME(String value) throws SQLException{
		setString(ORG_FIRSTNAME, value);
	}

	public void setORG_LASTNAME(String value) throws SQLException{
		setString(ORG_LASTNAME, value);
	}

	public void setPERS_MRMRS(Integer value) throws SQLException{
		setInteger(PERS_MRMRS, value);
	}

	public void setPERS_TITLE(String value) throws SQLException{
		setString(PERS_TITLE, value);
	}

	public void setPERS_FIRSTNAME(String value) throws SQLException{
		setString(PERS_FIRSTNAME, value);
	}

	public void setPERS_LASTNAME(String value) throws SQLException{
		setString(PERS_LASTNAME, value);
	}

	public void setADR_LINE1(String value) throws SQLException{
		setString(ADR_LINE1, value);
	}

	public void setADR_LINE2(String value) throws SQLException{
		setString(ADR_LINE2, value);
	}

	public void setADR_STREET(String value) throws SQLException{
		setString(ADR_STREET, value);
	}

	public void setADR_HOUSE_NR(String value) throws SQLException{
		setString(ADR_HOUSE_NR, value);
	}

	public void setADR_DWELLING_NR(String value) throws SQLException{
		setString(ADR_DWELLING_NR, value);
	}

	/**
	 * Takes BigDecimal, as does setADR_SWISS_ZIPCODE_ID; the Swiss zip code and country id setters
	 * take Integer.
	 */
	public void setADR_POSTOFFICEBOX_NR(BigDecimal value) throws SQLException{
		setBigDecimal(ADR_POSTOFFICEBOX_NR, value);
	}

	public void setADR_POSTOFFICEBOX_TEXT(String value) throws SQLException{
		setString(ADR_POSTOFFICEBOX_TEXT, value);
	}

	public void setADR_LOCALITY(String value) throws SQLException{
		setString(ADR_LOCALITY, value);
	}

	public void setADR_TOWN(String value) throws SQLException{
		setString(ADR_TOWN, value);
	}

	public void setADR_SWISS_ZIPCODE(Integer value) throws SQLException{
		setInteger(ADR_SWISS_ZIPCODE, value);
	}

	public void setADR_SWISS_ZIPCODE_ADDON(String value) throws SQLException{
		setString(ADR_SWISS_ZIPCODE_ADDON, value);
	}

	public void setADR_SWISS_ZIPCODE_ID(BigDecimal value) throws SQLException{
		setBigDecimal(ADR_SWISS_ZIPCODE_ID, value);
	}

	public void setADR_FOREIGN_ZIPCODE(String value) throws SQLException{
		setString(ADR_FOREIGN_ZIPCODE, value);
	}

	public void setADR_COUNTRY_ID(Integer value) throws SQLException{
		setInteger(ADR_COUNTRY_ID, value);
	}

	public void setADR_COUNTRY_IDISO2(String value) throws SQLException{
		setString(ADR_COUNTRY_IDISO2, value);
	}

	public void setADR_COUNTRY_NAME(String value) throws SQLException{
		setString(ADR_COUNTRY_NAME, value);
	}

	/**
	 * A Timestamp goes to setTimestamp for a column that the reset nulls as DATE; any conversion
	 * happens in that inherited method.
	 */
	public void setVALID_FROM(Timestamp value) throws SQLException{
		setTimestamp(VALID_FROM, value);
	}

	/**
	 * No check is made here that VALID_TO lies after VALID_FROM; each date is bound on its own.
	 */
	public void setVALID_TO(Timestamp value) throws SQLException{
		setTimestamp(VALID_TO, value);
	}

}
