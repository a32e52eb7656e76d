/*
 * Fills the four parameters of an insert into EC_XCH.SDAT_CONSUMER and keeps the ID the database
 * generates. The constructor passes the statement and the key column "ID" to AbstractTable.
 * resetInsertStatement binds the three text columns to NULL and records VTP_ID_MANDANT in
 * missingInsertValues. After an insert, updateGeneratedKeys stores the key for getLastID.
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

public class Table_EC_XCH_SDAT_CONSUMER extends AbstractTable {

    private static final String ID = "ID";

    /**
     * Positions follow INSERT_STMT. Here VTP_ID_MANDANT is the fourth parameter, after the three
     * character columns, rather than near the front as in the other tables of this package.
     */
    private static final CharacterColumnMetaData PERSON_ID_CATEGORY = new CharacterColumnMetaData(1, "PERSON_ID_CATEGORY", 20, true);
    private static final CharacterColumnMetaData PERSON_ID = new CharacterColumnMetaData(2, "PERSON_ID", 36, true);
    /**
     * HASH passes false as its last argument, where every other character column in this package
     * passes true.
     */
    private static final CharacterColumnMetaData HASH = new CharacterColumnMetaData(3, "HASH", 128, false);
    private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(4, "VTP_ID_MANDANT", 22, 15, 0);

    private BigDecimal lastID;

    private static final String INSERT_STMT = "INSERT INTO EC_XCH.SDAT_CONSUMER (PERSON_ID_CATEGORY, PERSON_ID, HASH, VTP_ID_MANDANT) VALUES (?, ?, ?, ?)";

    /**
     * Null until a key has been read by updateGeneratedKeys.
     */
    public BigDecimal getLastID() {
        return lastID;
    }
    
    public Table_EC_XCH_SDAT_CONSUMER(Connection con, de.lornerio.util.Protocol prt) throws SQLException {
        super(con, prt, Table_EC_XCH_SDAT_CONSUMER.INSERT_STMT, new String[] { Table_EC_XCH_SDAT_CONSUMER.ID });
    }

    @Override
    public void resetInsertStatement() throws SQLException {
        insertStmt.setNull(1, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
        missingInsertValues.add(VTP_ID_MANDANT.name);
    }

    @Override
    protected void updateGeneratedKeys() throws SQLException {
        try (ResultSet results = insertStmt.getGeneratedKeys()) {
            if (results.next())
                lastID = results.getBigDecimal(1);
            else
                throw new SQLException("No returning values found after insert in table [SDAT_CONSUMER]!");
        }
    }

    public void setPERSON_ID_CATEGORY(String value) throws SQLException {
        setString(PERSON_ID_CATEGORY, value);
    }
    
    public void setPERSON_ID(String value) throws SQLException {
        setString(PERSON_ID, value);
    }
    
    /**
     * Binds HASH, parameter 3, through setString using its column constant.
     */
    public void setHASH(String value) throws SQLException {
        setString(HASH, value);
    }
    
    public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException {
        setBigDecimal(VTP_ID_MANDANT, value);
    }

}
