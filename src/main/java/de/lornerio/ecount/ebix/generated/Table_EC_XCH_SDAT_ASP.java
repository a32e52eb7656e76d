/*
 * Fills the two parameters of an insert into EC_XCH.SDAT_ASP and keeps the ID generated for the
 * row. The constructor passes the statement and the key column "ID" to AbstractTable. Neither
 * column gets a NULL default on reset; both are recorded in missingInsertValues.
 * updateGeneratedKeys stores the returned key for getLastID.
 */
package de.lornerio.ecount.ebix.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Table_EC_XCH_SDAT_ASP extends AbstractTable {

    private static final String ID = "ID";

    /**
     * EIC_ID is parameter 1 and VTP_ID_MANDANT is parameter 2, matching the column order in
     * INSERT_STMT.
     */
    private static final CharacterColumnMetaData EIC_ID = new CharacterColumnMetaData(1, "EIC_ID", 16, true);
    private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(2, "VTP_ID_MANDANT", 22, 15, 0);

    private BigDecimal lastID;

    private static final String INSERT_STMT = "INSERT INTO EC_XCH.SDAT_ASP (EIC_ID, VTP_ID_MANDANT) VALUES (?, ?)";

    /**
     * Null until updateGeneratedKeys has read a key.
     */
    public BigDecimal getLastID() {
        return lastID;
    }
    
    public Table_EC_XCH_SDAT_ASP(Connection con, de.lornerio.util.Protocol prt) throws SQLException {
        super(con, prt, Table_EC_XCH_SDAT_ASP.INSERT_STMT, new String[] { Table_EC_XCH_SDAT_ASP.ID });
    }

    @Override
    public void resetInsertStatement() throws SQLException {
        missingInsertValues.add(EIC_ID.name);
        missingInsertValues.add(VTP_ID_MANDANT.name);
    }

    @Override
    protected void updateGeneratedKeys() throws SQLException {
        try (ResultSet results = insertStmt.getGeneratedKeys()) {
            if (results.next())
                lastID = results.getBigDecimal(1);
            else
                throw new SQLException("No returning values found after insert in table [SDAT_ASP]!");
        }
    }

    public void setEIC_ID(String value) throws SQLException {
        setString(EIC_ID, value);
    }
    
    public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException {
        setBigDecimal(VTP_ID_MANDANT, value);
    }

}
