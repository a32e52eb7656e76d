/*
 * Fills the seven parameters of an insert into EC_XCH.SDAT_CANCEL_RES_MPA without reading back any
 * generated key. The constructor passes null for the key columns. resetInsertStatement marks SM_ID
 * and VTP_ID_MANDANT in missingInsertValues and binds the five text columns to NULL. Each setter
 * then replaces one parameter through the inherited typed methods.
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

public class Table_EC_XCH_SDAT_CANCEL_RES_MPA extends AbstractTable {

    /**
     * Positions 1 to 7 match the column order in INSERT_STMT. The setNull calls in
     * resetInsertStatement use the same numbers for parameters 3 to 7.
     */
    private static final NumericColumnMetaData SM_ID = new NumericColumnMetaData(1, "SM_ID", 22, 15, 0);
    private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(2, "VTP_ID_MANDANT", 22, 15, 0);
    private static final CharacterColumnMetaData DOCUMENT_ID = new CharacterColumnMetaData(3, "DOCUMENT_ID", 35, true);
    private static final CharacterColumnMetaData BUSINESS_PROCESS_ID = new CharacterColumnMetaData(4, "BUSINESS_PROCESS_ID", 35, true);
    private static final CharacterColumnMetaData REF_REQ_DOCUMENT = new CharacterColumnMetaData(5, "REF_REQ_DOCUMENT", 35, true);
    /**
     * RT_STATUS and RT_REASON are character columns like the others here, bound with setString and
     * reset as VARCHAR NULL at positions 6 and 7.
     */
    private static final CharacterColumnMetaData RT_STATUS = new CharacterColumnMetaData(6, "RT_STATUS", 3, true);
    private static final CharacterColumnMetaData RT_REASON = new CharacterColumnMetaData(7, "RT_REASON", 3, true);

    private static final String INSERT_STMT = "INSERT INTO EC_XCH.SDAT_CANCEL_RES_MPA (SM_ID, VTP_ID_MANDANT, DOCUMENT_ID, BUSINESS_PROCESS_ID, REF_REQ_DOCUMENT, RT_STATUS, RT_REASON) VALUES (?, ?, ?, ?, ?, ?, ?)";

    public Table_EC_XCH_SDAT_CANCEL_RES_MPA(Connection con, de.lornerio.util.Protocol prt) throws SQLException {
        super(con, prt, Table_EC_XCH_SDAT_CANCEL_RES_MPA.INSERT_STMT, null);
    }

    @Override
    public void resetInsertStatement() throws SQLException {
        missingInsertValues.add(SM_ID.name);
        missingInsertValues.add(VTP_ID_MANDANT.name);
        insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
    }

    /**
     * Binds SM_ID, parameter 1, through setBigDecimal.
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
    
    /**
     * Binds REF_REQ_DOCUMENT, parameter 5, through setString, overwriting the VARCHAR NULL from
     * resetInsertStatement.
     */
    public void setREF_REQ_DOCUMENT(String value) throws SQLException {
        setString(REF_REQ_DOCUMENT, value);
    }
    
    public void setRT_STATUS(String value) throws SQLException {
        setString(RT_STATUS, value);
    }
    
    public void setRT_REASON(String value) throws SQLException {
        setString(RT_REASON, value);
    }

}
