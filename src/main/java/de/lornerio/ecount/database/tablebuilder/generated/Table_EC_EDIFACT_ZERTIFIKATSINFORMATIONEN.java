/*
 * Binds rows for the EC_EDIFACT.ZERTIFIKATSINFORMATIONEN insert statement, which has four text
 * columns and four numeric ones, each described by a metadata constant whose first argument is its
 * placeholder position. Setters pass a value and its constant to the inherited setString or
 * setBigDecimal helper, and resetInsertStatement binds all eight positions to typed SQL NULL. The
 * constructor passes null for the key column names, and the class keeps no generated ID.
 */
package de.lornerio.ecount.database.tablebuilder.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.SQLException;

public class Table_EC_EDIFACT_ZERTIFIKATSINFORMATIONEN extends AbstractTable {

    /**
     * Positions 1 to 4 are the VARCHAR columns and 5 to 8 the NUMERIC ones, in the same order as
     * the INSERT column list; the null types in resetInsertStatement follow this split.
     */
    private static final CharacterColumnMetaData ZIELADRESSE_URI = new CharacterColumnMetaData(1, "ZIELADRESSE_URI", 1000, true);
    private static final CharacterColumnMetaData ZERTIFIKATSAUSSTELLER = new CharacterColumnMetaData(2, "ZERTIFIKATSAUSSTELLER", 1000, true);
    private static final CharacterColumnMetaData ZERTIFIKATSNUTZER = new CharacterColumnMetaData(3, "ZERTIFIKATSNUTZER", 1000, true);
    private static final CharacterColumnMetaData IP_CLS = new CharacterColumnMetaData(4, "IP_CLS", 1000, true);
    private static final NumericColumnMetaData UTM_ID = new NumericColumnMetaData(5, "UTM_ID", 22, 15, 0);
    private static final NumericColumnMetaData PU_ID = new NumericColumnMetaData(6, "PU_ID", 22, 15, 0);
    private static final NumericColumnMetaData ORM_ID = new NumericColumnMetaData(7, "ORM_ID", 22, 15, 0);
    private static final NumericColumnMetaData RQTL_ID = new NumericColumnMetaData(8, "RQTL_ID", 22, 15, 0);

    /**
     * Eight columns and eight placeholders (three, four, one); a new column needs a matching
     * placeholder, metadata position and setNull call.
     */
    private static final String INSERT_STMT = "INSERT INTO EC_EDIFACT.ZERTIFIKATSINFORMATIONEN (ZIELADRESSE_URI, "
                    +"ZERTIFIKATSAUSSTELLER, ZERTIFIKATSNUTZER, "
                    +"IP_CLS, UTM_ID, "
                    +"PU_ID, ORM_ID, RQTL_ID) "
        +"VALUES (?, ?, ?, "
        +"?, ?, ?, ?, "
        +"?)";

    public Table_EC_EDIFACT_ZERTIFIKATSINFORMATIONEN(Connection con, Protocol prt)
            throws SQLException {
        // Passes null in place of key column names; unlike the message table, no ID is read back
        // after an insert.
        super(con, prt, INSERT_STMT, null);
    }

    /**
     * No column is recorded in missingInsertValues, so every column here is optional, and a row
     * with no setter called binds eight NULLs.
     */
    @Override
    public void resetInsertStatement() throws SQLException {

        insertStmt.setNull(1, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(5, JDBCType.NUMERIC.getVendorTypeNumber());
        insertStmt.setNull(6, JDBCType.NUMERIC.getVendorTypeNumber());
        insertStmt.setNull(7, JDBCType.NUMERIC.getVendorTypeNumber());
        insertStmt.setNull(8, JDBCType.NUMERIC.getVendorTypeNumber());

    }

    public void setZIELADRESSE_URI(String value) throws SQLException {
        setString(ZIELADRESSE_URI, value);
    }

    public void setZERTIFIKATSAUSSTELLER(String value) throws SQLException {
        setString(ZERTIFIKATSAUSSTELLER, value);
    }

    public void setZERTIFIKATSNUTZER(String value) throws SQLException {
        setString(ZERTIFIKATSNUTZER, value);
    }

    public void setIP_CLS(String value) throws SQLException {
        setString(IP_CLS, value);
    }

    /**
     * The numeric setters for positions 5 to 8 share the same metadata arguments and all go
     * through setBigDecimal.
     */
    public void setUTM_ID(BigDecimal value) throws SQLException {
        setBigDecimal(UTM_ID, value);
    }

    public void setPU_ID(BigDecimal value) throws SQLException {
        setBigDecimal(PU_ID, value);
    }

    public void setORM_ID(BigDecimal value) throws SQLException {
        setBigDecimal(ORM_ID, value);
    }

    public void setRQTL_ID(BigDecimal value) throws SQLException {
        setBigDecimal(RQTL_ID, value);
    }

}
