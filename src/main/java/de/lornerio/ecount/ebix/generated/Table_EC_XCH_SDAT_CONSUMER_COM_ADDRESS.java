/*
 * Builds rows for EC_XCH.SDAT_CONSUMER_COM_ADDRESS the same way: a seven-column INSERT_STMT goes
 * to AbstractTable, metadata fields map names to parameter positions, and each setter forwards one
 * value to an inherited typed setter. resetInsertStatement records SCO_ID, TYP and ADDRESS in
 * missingInsertValues and sets the other four parameters to typed NULLs.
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

public class Table_EC_XCH_SDAT_CONSUMER_COM_ADDRESS extends AbstractTable {

    private final static  NumericColumnMetaData SCO_ID = new NumericColumnMetaData(1, "SCO_ID", 22, 15, 0);
    private final static  NumericColumnMetaData TYP = new NumericColumnMetaData(2, "TYP", 22, 1, 0);
    /**
     * Also NumericColumnMetaData, but its setter takes BigDecimal, not Integer as the CATEGORY
     * setter of the consumer address table does.
     */
    private final static  NumericColumnMetaData CATEGORY = new NumericColumnMetaData(3, "CATEGORY", 22, 2, 0);
    private final static  CharacterColumnMetaData OTHER_CATEGORY = new CharacterColumnMetaData(4, "OTHER_CATEGORY", 100, true);
    private final static  CharacterColumnMetaData ADDRESS = new CharacterColumnMetaData(5, "ADDRESS", 100, true);
    private final static  DateColumnMetaData VALID_FROM = new DateColumnMetaData(6, "VALID_FROM", 7);
    private final static  DateColumnMetaData VALID_TO = new DateColumnMetaData(7, "VALID_TO", 7);

    private static final String INSERT_STMT = "INSERT INTO EC_XCH.SDAT_CONSUMER_COM_ADDRESS " +
    		"(SCO_ID, TYP, CATEGORY, OTHER_CATEGORY, ADDRESS, VALID_FROM, VALID_TO) " +
    		"VALUES (?, ?, ?, ?, ?, ?, ?)";

    public Table_EC_XCH_SDAT_CONSUMER_COM_ADDRESS(Connection con, Protocol prt) throws SQLException {
        super(con, prt, INSERT_STMT, null);
    }

    /**
     * Positions 1, 2 and 5 are tracked by name rather than nulled, which is why the setNull
     * indexes jump from 4 to 6; CATEGORY, OTHER_CATEGORY and the two dates at 3, 4, 6 and 7 start
     * as NULL of their column kind.
     */
    @Override
    public void resetInsertStatement() throws SQLException {
        missingInsertValues.add(SCO_ID.name);
        missingInsertValues.add(TYP.name);
        insertStmt.setNull(3, JDBCType.NUMERIC.getVendorTypeNumber()); // CATEGORY
        insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber()); // OTHER_CATEGORY
        missingInsertValues.add(ADDRESS.name);
        insertStmt.setNull(6, JDBCType.DATE.getVendorTypeNumber()); // VALID_FROM
        insertStmt.setNull(7, JDBCType.DATE.getVendorTypeNumber()); // VALID_TO
    }

	public void setSCO_ID(BigDecimal value) throws SQLException{
		setBigDecimal(SCO_ID, value);
	}

	/**
	 * TYP is one of the three columns the reset lists as missing; it goes through setInteger.
	 */
	public void setTYP(Integer value) throws SQLException{
		setInteger(TYP, value);
	}

	public void setCATEGORY(BigDecimal value) throws SQLException{
		setBigDecimal(CATEGORY, value);
	}

	public void setOTHER_CATEGORY(String value) throws SQLException{
		setString(OTHER_CATEGORY, value);
	}

	/**
	 * ADDRESS is the only character column the reset lists as missing, while OTHER_CATEGORY, with
	 * the same length argument, starts as NULL.
	 */
	public void setADDRESS(String value) throws SQLException{
		setString(ADDRESS, value);
	}

	public void setVALID_FROM(Timestamp value) throws SQLException{
		setTimestamp(VALID_FROM, value);
	}

	public void setVALID_TO(Timestamp value) throws SQLException{
		setTimestamp(VALID_TO, value);
	}

}
