/*
 * Fills the seven parameters of an insert into EC_XCH.SDAT_AGG_MP_DP and captures the generated ID
 * of the new row. The base class receives the statement and the key column "ID".
 * resetInsertStatement gives every column except VTP_ID_MANDANT a typed NULL, and the setters
 * overwrite those defaults by column constant. updateGeneratedKeys stores the returned key in
 * lastID for getLastID.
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
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class Table_EC_XCH_SDAT_AGG_MP_DP extends AbstractTable {

    private static final String ID = "ID";

    /**
     * Positions 1 to 7 follow the column order in INSERT_STMT. resetInsertStatement also addresses
     * parameters 2 to 7 by these same numbers, so reordering columns means changing the constants,
     * the SQL text and the setNull calls together.
     */
    private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(1, "VTP_ID_MANDANT", 22, 15, 0);
    private static final CharacterColumnMetaData BALANCE_RESPONSIBLE = new CharacterColumnMetaData(2, "BALANCE_RESPONSIBLE", 16, true);
    private static final CharacterColumnMetaData BALANCE_SUPPLIER = new CharacterColumnMetaData(3, "BALANCE_SUPPLIER", 16, true);
    private static final CharacterColumnMetaData TCR = new CharacterColumnMetaData(4, "TCR", 16, true);
    /**
     * START_DATE and END_DATE take a Timestamp through their setters, but resetInsertStatement
     * binds their NULL defaults with the DATE type.
     */
    private static final DateColumnMetaData START_DATE = new DateColumnMetaData(5, "START_DATE", 7);
    private static final DateColumnMetaData END_DATE = new DateColumnMetaData(6, "END_DATE", 7);
    private static final NumericColumnMetaData SAMP_ID = new NumericColumnMetaData(7, "SAMP_ID", 22, 15, 0);

    private BigDecimal lastID;

    private static final String INSERT_STMT = "INSERT INTO EC_XCH.SDAT_AGG_MP_DP (VTP_ID_MANDANT, BALANCE_RESPONSIBLE, BALANCE_SUPPLIER, TCR, START_DATE, END_DATE, SAMP_ID) VALUES (?, ?, ?, ?, ?, ?, ?)";

    /**
     * Null before any key has been read, otherwise the ID from the most recent
     * updateGeneratedKeys.
     */
    public BigDecimal getLastID() {
        return lastID;
    }
    
    public Table_EC_XCH_SDAT_AGG_MP_DP(Connection con, de.lornerio.util.Protocol prt) throws SQLException {
        super(con, prt, Table_EC_XCH_SDAT_AGG_MP_DP.INSERT_STMT, new String[] { Table_EC_XCH_SDAT_AGG_MP_DP.ID });
    }

    @Override
    public void resetInsertStatement() throws SQLException {
        missingInsertValues.add(VTP_ID_MANDANT.name);
        insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(5, JDBCType.DATE.getVendorTypeNumber());
        insertStmt.setNull(6, JDBCType.DATE.getVendorTypeNumber());
        insertStmt.setNull(7, JDBCType.NUMERIC.getVendorTypeNumber());
    }

    @Override
    protected void updateGeneratedKeys() throws SQLException {
        try (ResultSet results = insertStmt.getGeneratedKeys()) {
            if (results.next())
                lastID = results.getBigDecimal(1);
            else
                throw new SQLException("No returning values found after insert in table [SDAT_AGG_MP_DP]!");
        }
    }

    public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException {
        setBigDecimal(VTP_ID_MANDANT, value);
    }
    
    public void setBALANCE_RESPONSIBLE(String value) throws SQLException {
        setString(BALANCE_RESPONSIBLE, value);
    }
    
    public void setBALANCE_SUPPLIER(String value) throws SQLException {
        setString(BALANCE_SUPPLIER, value);
    }
    
    public void setTCR(String value) throws SQLException {
        setString(TCR, value);
    }
    
    /**
     * Passes the Timestamp to setTimestamp, replacing the DATE-typed NULL that
     * resetInsertStatement bound to parameter 5.
     */
    public void setSTART_DATE(Timestamp value) throws SQLException {
        setTimestamp(START_DATE, value);
    }
    
    public void setEND_DATE(Timestamp value) throws SQLException {
        setTimestamp(END_DATE, value);
    }
    
    public void setSAMP_ID(BigDecimal value) throws SQLException {
        setBigDecimal(SAMP_ID, value);
    }

}
