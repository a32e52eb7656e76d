/*
 * Fills the four parameters of an insert into EC_XCH.SDAT_CANCEL_REQ_MPA. The constructor passes
 * null instead of key column names, and the class has no lastID or updateGeneratedKeys, so no
 * generated ID is read back. resetInsertStatement sets up the starting state, and each setter
 * binds one column through the inherited typed methods.
 */
package de.lornerio.ecount.ebix.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.SQLException;

public class Table_EC_XCH_SDAT_CANCEL_REQ_MPA extends AbstractTable {

    /**
     * The first argument is the parameter position, from SM_ID at 1 to BUSINESS_PROCESS_ID at 4,
     * in the same order as INSERT_STMT.
     */
    private static final NumericColumnMetaData SM_ID = new NumericColumnMetaData(1, "SM_ID", 22, 15, 0);
    private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(2, "VTP_ID_MANDANT", 22, 15, 0);
    private static final CharacterColumnMetaData DOCUMENT_ID = new CharacterColumnMetaData(3, "DOCUMENT_ID", 35, true);
    private static final CharacterColumnMetaData BUSINESS_PROCESS_ID = new CharacterColumnMetaData(4, "BUSINESS_PROCESS_ID", 35, true);

    private static final String INSERT_STMT = "INSERT INTO EC_XCH.SDAT_CANCEL_REQ_MPA (SM_ID, VTP_ID_MANDANT, DOCUMENT_ID, BUSINESS_PROCESS_ID) VALUES (?, ?, ?, ?)";

    public Table_EC_XCH_SDAT_CANCEL_REQ_MPA(Connection con, de.lornerio.util.Protocol prt) throws SQLException {
        super(con, prt, Table_EC_XCH_SDAT_CANCEL_REQ_MPA.INSERT_STMT, null);
    }

    @Override
    public void resetInsertStatement() throws SQLException {
        missingInsertValues.add(SM_ID.name);
        missingInsertValues.add(VTP_ID_MANDANT.name);
        insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
    }

    /**
     * Binds SM_ID, parameter 1, through setBigDecimal with its column constant.
     */
    public void setSM_ID(BigDecimal value) throws SQLException {
        setBigDecimal(SM_ID, value);
    }
    
    public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException {
        setBigDecimal(VTP_ID_MANDANT, value);
    }
    
    public void setDOCUMENT_ID(String value) throws SQLException {
        setString(DOCUMENT_ID, value);
    }
    
    public void setBUSINESS_PROCESS_ID(String value) throws SQLException {
        setString(BUSINESS_PROCESS_ID, value);
    }

}
