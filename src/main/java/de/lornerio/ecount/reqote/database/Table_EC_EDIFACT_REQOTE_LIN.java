package de.lornerio.ecount.reqote.database;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * AbstractTable table representation class for EC_EDIFACT.REQOTE_LIN
 * 
 */
public class Table_EC_EDIFACT_REQOTE_LIN extends AbstractTable {
    /* static table identifier fields */
    private static final String ID = "ID"; // generated key column name

    /* static table column meta data classes */
    private static final CharacterColumnMetaData         TYP                     = new CharacterColumnMetaData        (1,  "TYP",                      3,  true);
    /**
     * The first argument is the column's one-based parameter position in INSERT_STMT, for example
     * 2 for RQTN_ID. Reordering the column list there means renumbering here and in
     * resetInsertStatement.
     */
    private static final NumericColumnMetaData           RQTN_ID                 = new NumericColumnMetaData          (2,  "RQTN_ID",                  22, 15, 0);
    private static final CharacterColumnMetaData         PRODUKT_CODE            = new CharacterColumnMetaData        (3,  "PRODUKT_CODE",             13, true);
    private static final CharacterColumnMetaData         CODE_SCHALTZEIT         = new CharacterColumnMetaData        (4,  "CODE_SCHALTZEIT",          3,  true);
    private static final CharacterColumnMetaData         CODE_LKD                = new CharacterColumnMetaData        (5,  "CODE_LKD",                 3,  true);
    private static final NumericColumnMetaData           POS_NR                  = new NumericColumnMetaData          (6,  "POS_NR",                   22, 1,  0);
    private static final CharacterColumnMetaData         AENDERUNG_KONFIGURATION = new CharacterColumnMetaData        (7,  "AENDERUNG_KONFIGURATION",  3,  true);
    
    /* table default fields */
    private BigDecimal lastID;
    
    /* static table preparedStatements */
    private static final String INSERT_STMT = "INSERT INTO EC_EDIFACT.REQOTE_LIN (TYP, RQTN_ID, PRODUKT_CODE, CODE_SCHALTZEIT, CODE_LKD, POS_NR, AENDERUNG_KONFIGURATION) VALUES (?, ?, ?, ?, ?, ?, ?)";
    
    /**
     * Get latest generated ID
     * @return
     * 		ID
     */
    public BigDecimal getLastID() {
        // This is null until an insert has had its generated key read, and it then holds the key
        // of the latest such insert.
        return this.lastID;
    }
    
    /**
     * Constructor to create a table representation class
     * @param connection
     * 			Database connection
     * @param protocol
     * 			Protocol reference
     * @throws SQLException
     * 			Thrown if table insert preparation fails
     */
    public Table_EC_EDIFACT_REQOTE_LIN(Connection connection, Protocol protocol) throws SQLException {
        // The key column list holds only ID, and updateGeneratedKeys relies on that when it reads
        // index 1.
        super(connection, protocol, INSERT_STMT, new String[] {ID} );
    }

    /**
     * Sets the default values of the insert statement
     * (mandatory columns are marked as missing, the others are set to null)
     * @throws SQLException
     * 			Thrown if setting of default values failed
     */
    @Override
    public void resetInsertStatement() throws SQLException {
        // TYP and RQTN_ID are registered by name as missing instead of being bound to null, so
        // this method sets no default for parameters 1 and 2. setTYP and setRQTN_ID are the calls
        // that supply them before each insert.
        missingInsertValues.add(TYP.name);
        missingInsertValues.add(RQTN_ID.name);
        // Each index must equal the column's position in INSERT_STMT and its metadata index, e.g.
        // PRODUKT_CODE is 3 in all three places. The null type follows the metadata class: VARCHAR
        // for character columns and NUMERIC for numeric ones.
        insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber()); //PRODUKT_CODE
        insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber()); //CODE_SCHALTZEIT
        insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber()); //CODE_LKD
        insertStmt.setNull(6, JDBCType.NUMERIC.getVendorTypeNumber()); //POS_NR
        insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber()); //AENDERUNG_KONFIGURATION
    }

    /**
     * Evaluates the auto generated ID fields after an insert
     * @throws SQLException
     * 			Thrown if get generated keys fails
     */
    @Override
    protected void updateGeneratedKeys() throws SQLException {
        try (ResultSet results = insertStmt.getGeneratedKeys()) {
            if(results.next()) {
                // Only the first column of the first row is read. That column is ID, the only key
                // column name passed to the constructor. lastID changes only here, so it keeps its
                // previous value when this method throws.
                lastID = results.getBigDecimal(1);
            } else {
                // If the insert returns no generated key, this fails instead of leaving the
                // previous row's ID in lastID.
                throw new SQLException("No returning values found after insert in table [REQOTE_LIN]!");
            }
        }
    }
    
    /* Table access methods */
    
    /**
     * Set TYP value
     * Maps to column "TYP"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setTYP(String value) throws SQLException {
        this.setString(TYP, value);
    }
    /**
     * Set RQTN_ID value
     * Maps to column "RQTN_ID"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setRQTN_ID(BigDecimal value) throws SQLException {
        this.setBigDecimal(RQTN_ID, value);
    }
    /**
     * Set PRODUKT_CODE value
     * Maps to column "PRODUKT_CODE"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setPRODUKT_CODE(String value) throws SQLException {
        this.setString(PRODUKT_CODE, value);
    }
    /**
     * Set CODE_SCHALTZEIT value
     * Maps to column "CODE_SCHALTZEIT"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setCODE_SCHALTZEIT(String value) throws SQLException {
        this.setString(CODE_SCHALTZEIT, value);
    }
    /**
     * Set CODE_LKD value
     * Maps to column "CODE_LKD"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setCODE_LKD(String value) throws SQLException {
        this.setString(CODE_LKD, value);
    }
    /**
     * Set POS_NR value
     * Maps to column "POS_NR"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setPOS_NR(Integer value) throws SQLException {
        // The column is numeric but the value comes from an Integer, so values outside the int
        // range cannot be set through this method.
        this.setInteger(POS_NR, value);
    }
    /**
     * Set AENDERUNG_KONFIGURATION value
     * Maps to column "AENDERUNG_KONFIGURATION"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setAENDERUNG_KONFIGURATION(String value) throws SQLException {
        this.setString(AENDERUNG_KONFIGURATION, value);
    }

}
