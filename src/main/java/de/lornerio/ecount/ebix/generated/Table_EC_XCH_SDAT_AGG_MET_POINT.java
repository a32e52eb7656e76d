/*
 * Binds the values of one row of EC_XCH.SDAT_AGG_MET_POINT to a prepared insert held by
 * AbstractTable, and keeps the ID the database generates for that row. The constructor hands the
 * statement text and the key column name "ID" to the base class. resetInsertStatement puts the
 * parameters back to their starting state, and the typed setters fill them by column. After an
 * insert, updateGeneratedKeys copies the new key into lastID, which getLastID returns.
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

public class Table_EC_XCH_SDAT_AGG_MET_POINT extends AbstractTable {

    private static final String ID = "ID";

    /**
     * The first argument is the placeholder position in INSERT_STMT, where SAC_ID is the first
     * "?". The three constants must keep the same order as that column list.
     */
    private static final NumericColumnMetaData SAC_ID = new NumericColumnMetaData(1, "SAC_ID", 22, 15, 0);
    private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(2, "VTP_ID_MANDANT", 22, 15, 0);
    private static final CharacterColumnMetaData METERINGPOINT = new CharacterColumnMetaData(3, "METERINGPOINT", 33, true);

    private BigDecimal lastID;

    private static final String INSERT_STMT = "INSERT INTO EC_XCH.SDAT_AGG_MET_POINT (SAC_ID, VTP_ID_MANDANT, METERINGPOINT) VALUES (?, ?, ?)";

    /**
     * Returns null until updateGeneratedKeys has read a key; after that it returns the key from
     * the latest insert it processed.
     */
    public BigDecimal getLastID() {
        return lastID;
    }
    
    public Table_EC_XCH_SDAT_AGG_MET_POINT(Connection con, de.lornerio.util.Protocol prt) throws SQLException {
        super(con, prt, Table_EC_XCH_SDAT_AGG_MET_POINT.INSERT_STMT, new String[] { Table_EC_XCH_SDAT_AGG_MET_POINT.ID });
    }

    @Override
    public void resetInsertStatement() throws SQLException {
        missingInsertValues.add(SAC_ID.name);
        missingInsertValues.add(VTP_ID_MANDANT.name);
        insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
    }

    @Override
    protected void updateGeneratedKeys() throws SQLException {
        try (ResultSet results = insertStmt.getGeneratedKeys()) {
            if (results.next())
                lastID = results.getBigDecimal(1);
            else
                throw new SQLException("No returning values found after insert in table [SDAT_AGG_MET_POINT]!");
        }
    }

    public void setSAC_ID(BigDecimal value) throws SQLException {
        setBigDecimal(SAC_ID, value);
    }
    
    public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException {
        setBigDecimal(VTP_ID_MANDANT, value);
    }
    
    public void setMETERINGPOINT(String value) throws SQLException {
        setString(METERINGPOINT, value);
    }

}
