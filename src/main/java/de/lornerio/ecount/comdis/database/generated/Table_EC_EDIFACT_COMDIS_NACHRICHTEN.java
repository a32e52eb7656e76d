/*
 * Binds one row at a time for inserts into EC_EDIFACT.COMDIS_NACHRICHTEN and captures the key
 * returned for it. Typed setters pass static column descriptors to the inherited bind helpers;
 * each descriptor's first argument is its parameter position in INSERT_STMT. resetInsertStatement
 * sets all nineteen parameters to typed NULL. The constructor names ID as the column to return,
 * and updateGeneratedKeys stores the returned value in lastID for getLastID. Because each read
 * overwrites lastID, callers must fetch it after the insert whose key they need and before the
 * next one.
 */
package de.lornerio.ecount.comdis.database.generated;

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

public class Table_EC_EDIFACT_COMDIS_NACHRICHTEN extends AbstractTable {

    /**
     * Name of the key column. It is absent from INSERT_STMT and is instead passed to the base
     * class as the column whose value comes back after insert.
     */
    private static final String ID = "ID";

    /**
     * Descriptor positions run from 1 (VTP_ID_MANDANT) to 19 (EDIF_ID). They must match the column
     * order in INSERT_STMT and the nineteen setNull calls.
     */
    private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(1, "VTP_ID_MANDANT", 22, 15, 0);

    private static final CharacterColumnMetaData MSG_VERSION = new CharacterColumnMetaData(2, "MSG_VERSION", 6, true);

    private static final CharacterColumnMetaData BGM_TYP = new CharacterColumnMetaData(3, "BGM_TYP", 3, true);

    private static final CharacterColumnMetaData BGM_ID = new CharacterColumnMetaData(4, "BGM_ID", 70, true);

    private static final CharacterColumnMetaData PRUEF_IDENTIFIKATOR = new CharacterColumnMetaData(5, "PRUEF_IDENTIFIKATOR", 5, true);

    /**
     * This is the only date descriptor. resetInsertStatement clears position 6 with JDBCType.DATE,
     * while setDOC_DATE binds a java.sql.Timestamp through setTimestamp.
     */
    private static final DateColumnMetaData DOC_DATE = new DateColumnMetaData(6, "DOC_DATE", 7);

    private static final CharacterColumnMetaData SENDER_ID = new CharacterColumnMetaData(7, "SENDER_ID", 35, true);

    private static final CharacterColumnMetaData SENDER_ID_TYPE = new CharacterColumnMetaData(8, "SENDER_ID_TYPE", 6, true);

    private static final CharacterColumnMetaData ANSP_NAME = new CharacterColumnMetaData(9, "ANSP_NAME", 256, true);

    private static final CharacterColumnMetaData ANSP_TEL = new CharacterColumnMetaData(10, "ANSP_TEL", 20, true);

    private static final CharacterColumnMetaData ANSP_TEL2 = new CharacterColumnMetaData(11, "ANSP_TEL2", 20, true);

    private static final CharacterColumnMetaData ANSP_MOB = new CharacterColumnMetaData(12, "ANSP_MOB", 20, true);

    private static final CharacterColumnMetaData ANSP_FAX = new CharacterColumnMetaData(13, "ANSP_FAX", 20, true);

    private static final CharacterColumnMetaData ANSP_MAIL = new CharacterColumnMetaData(14, "ANSP_MAIL", 50, true);

    private static final CharacterColumnMetaData EMPFAENGER_ID = new CharacterColumnMetaData(15, "EMPFAENGER_ID", 35, true);

    private static final CharacterColumnMetaData EMPFAENGER_ID_TYP = new CharacterColumnMetaData(16, "EMPFAENGER_ID_TYP", 6, true);

    private static final CharacterColumnMetaData UNH_ID = new CharacterColumnMetaData(17, "UNH_ID", 14, true);

    private static final NumericColumnMetaData IFI_ID = new NumericColumnMetaData(18, "IFI_ID", 22, 15, 0);

    private static final NumericColumnMetaData EDIF_ID = new NumericColumnMetaData(19, "EDIF_ID", 22, 15, 0);

    /**
     * Holds the key from the most recent successful updateGeneratedKeys call. It is null until the
     * first such call and is overwritten by each later one.
     */
    private BigDecimal lastID;

    private static final String INSERT_STMT = "INSERT INTO EC_EDIFACT.COMDIS_NACHRICHTEN (VTP_ID_MANDANT, MSG_VERSION, BGM_TYP, BGM_ID, PRUEF_IDENTIFIKATOR, DOC_DATE, SENDER_ID, SENDER_ID_TYPE, ANSP_NAME, ANSP_TEL, ANSP_TEL2, ANSP_MOB, ANSP_FAX, ANSP_MAIL, EMPFAENGER_ID, EMPFAENGER_ID_TYP, UNH_ID, IFI_ID, EDIF_ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    public Table_EC_EDIFACT_COMDIS_NACHRICHTEN(final Connection p_Con, final Protocol p_Prot)
            throws SQLException {
        // The array has one element, naming ID. updateGeneratedKeys reads only column 1 of the
        // returned keys, so adding names here would not change which value lands in lastID.
        super(p_Con, p_Prot, INSERT_STMT, new String[]{ID});
    }

    @Override
    public void resetInsertStatement() throws SQLException {
        // Typed NULL for all nineteen parameters, matching each descriptor kind: NUMERIC at 1, 18
        // and 19, DATE at 6, and VARCHAR at every other position.
        insertStmt.setNull(1, JDBCType.NUMERIC.getVendorTypeNumber());
        insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(6, JDBCType.DATE.getVendorTypeNumber());
        insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(9, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(14, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(15, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(16, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(17, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(18, JDBCType.NUMERIC.getVendorTypeNumber());
        insertStmt.setNull(19, JDBCType.NUMERIC.getVendorTypeNumber());
    }

    @Override
    protected void updateGeneratedKeys() throws SQLException {
        // Read returning values for generated columns
        try (ResultSet results = insertStmt.getGeneratedKeys()) {
            // Only the first row of the returned keys is read; for a single-row insert with ID
            // requested, that row holds the new key. An empty result raises SQLException rather
            // than leaving lastID at the previous row's key. The try-with-resources closes the
            // ResultSet on both paths.
            if (results.next()) {
                this.lastID = results.getBigDecimal(1);
            } else {
                throw new SQLException("No returning values found after insert in table [COMDIS_NACHRICHTEN]!");
            }
        }
    }

    public BigDecimal getLastID() {
        // Returns lastID as stored, without querying the database, or null if no key has been read
        // yet.
        return lastID;
    }

    public void setVTP_ID_MANDANT(BigDecimal p_value)
            throws SQLException {
        setBigDecimal(VTP_ID_MANDANT, p_value);
    }

    public void setMSG_VERSION(String p_value)
            throws SQLException {
        setString(MSG_VERSION, p_value);
    }

    public void setBGM_TYP(String p_value)
            throws SQLException {
        setString(BGM_TYP, p_value);
    }

    public void setBGM_ID(String p_value)
            throws SQLException {
        setString(BGM_ID, p_value);
    }

    public void setPRUEF_IDENTIFIKATOR(String p_value)
            throws SQLException {
        setString(PRUEF_IDENTIFIKATOR, p_value);
    }

    public void setDOC_DATE(Timestamp p_value)
            throws SQLException {
        setTimestamp(DOC_DATE, p_value);
    }

    public void setSENDER_ID(String p_value)
            throws SQLException {
        setString(SENDER_ID, p_value);
    }

    public void setSENDER_ID_TYPE(String p_value)
            throws SQLException {
        setString(SENDER_ID_TYPE, p_value);
    }

    public void setANSP_NAME(String p_value)
            throws SQLException {
        setString(ANSP_NAME, p_value);
    }

    public void setANSP_TEL(String p_value)
            throws SQLException {
        setString(ANSP_TEL, p_value);
    }

    public void setANSP_TEL2(String p_value)
            throws SQLException {
        setString(ANSP_TEL2, p_value);
    }

    public void setANSP_MOB(String p_value)
            throws SQLException {
        setString(ANSP_MOB, p_value);
    }

    public void setANSP_FAX(String p_value)
            throws SQLException {
        setString(ANSP_FAX, p_value);
    }

    public void setANSP_MAIL(String p_value)
            throws SQLException {
        setString(ANSP_MAIL, p_value);
    }

    public void setEMPFAENGER_ID(String p_value)
            throws SQLException {
        setString(EMPFAENGER_ID, p_value);
    }

    public void setEMPFAENGER_ID_TYP(String p_value)
            throws SQLException {
        setString(EMPFAENGER_ID_TYP, p_value);
    }

    public void setUNH_ID(String p_value)
            throws SQLException {
        setString(UNH_ID, p_value);
    }

    /**
     * IFI_ID and EDIF_ID bind at positions 18 and 19, which resetInsertStatement clears as
     * NUMERIC, like VTP_ID_MANDANT at position 1.
     */
    public void setIFI_ID(BigDecimal p_value)
            throws SQLException {
        setBigDecimal(IFI_ID, p_value);
    }

    public void setEDIF_ID(BigDecimal p_value)
            throws SQLException {
        setBigDecimal(EDIF_ID, p_value);
    }
}
