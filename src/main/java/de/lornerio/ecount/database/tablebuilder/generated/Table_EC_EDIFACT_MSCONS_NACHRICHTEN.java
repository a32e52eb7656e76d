/*
 * Binds one row at a time into the EC_EDIFACT.MSCONS_NACHRICHTEN insert statement and records the
 * key the database returns for it. Each column is described by a static metadata constant whose
 * first argument is its 1-based placeholder position in INSERT_STMT. Each public setter hands a
 * value and that constant to the inherited setString, setBigDecimal or setTimestamp helper.
 * resetInsertStatement returns the statement to a default state: optional columns become typed SQL
 * NULLs, and the three mandatory ones are recorded as missing. After an insert,
 * updateGeneratedKeys reads the ID column named in the constructor into lastID, which getLastID
 * exposes.
 */
package de.lornerio.ecount.database.tablebuilder.generated;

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

/**
 * Subclass of AbstractTable that supplies the insert SQL, the column bindings and the
 * generated-key handling for one table; the prepared statement insertStmt and the
 * missingInsertValues collection it works on are inherited.
 */
public class Table_EC_EDIFACT_MSCONS_NACHRICHTEN extends AbstractTable {

    /**
     * Name of the key column; the constructor passes it as the only entry of the key-column array,
     * and updateGeneratedKeys reads column 1 of the returned keys, so this is the value that ends
     * up in lastID.
     */
    private static final String ID = "ID";
    /**
     * Constants are ordered by their first argument, the placeholder index in INSERT_STMT: EDIF_ID
     * is 1, UNH_ID 2, and so on up to RFF_SDA at 41, matching the column list order; adding or
     * removing a column means renumbering every later constant and the setNull calls in
     * resetInsertStatement.
     */
    private static final NumericColumnMetaData EDIF_ID = new NumericColumnMetaData(1, "EDIF_ID", 22, 15, 0);
    private static final CharacterColumnMetaData UNH_ID = new CharacterColumnMetaData(2, "UNH_ID", 14, true);
    private static final CharacterColumnMetaData BGM_ID = new CharacterColumnMetaData(3, "BGM_ID", 70, true);
    private static final CharacterColumnMetaData BGM_1000 = new CharacterColumnMetaData(4, "BGM_1000", 35, true);
    private static final CharacterColumnMetaData BGM_1001 = new CharacterColumnMetaData(5, "BGM_1001", 3, true);
    private static final CharacterColumnMetaData BGM_1225 = new CharacterColumnMetaData(6, "BGM_1225", 3, true);
    private static final CharacterColumnMetaData SENDER_ID = new CharacterColumnMetaData(7, "SENDER_ID", 35, true);
    private static final CharacterColumnMetaData SENDER_ID_TYP = new CharacterColumnMetaData(8, "SENDER_ID_TYP", 6, true);
    private static final CharacterColumnMetaData EMPFAENGER_ID = new CharacterColumnMetaData(9, "EMPFAENGER_ID", 35, true);
    private static final CharacterColumnMetaData EMPFAENGER_ID_TYP = new CharacterColumnMetaData(10, "EMPFAENGER_ID_TYP", 6, true);
    private static final CharacterColumnMetaData MSG_VERSION = new CharacterColumnMetaData(11, "MSG_VERSION", 6, true);
    /**
     * DOC_DATE and ABLESEDATUM are the only date columns; their setters take a Timestamp, and
     * their null bindings on reset use JDBCType.DATE.
     */
    private static final DateColumnMetaData DOC_DATE = new DateColumnMetaData(12, "DOC_DATE", 7);
    private static final CharacterColumnMetaData ANFR_NR = new CharacterColumnMetaData(13, "ANFR_NR", 70, true);
    private static final CharacterColumnMetaData MSCONS_REF = new CharacterColumnMetaData(14, "MSCONS_REF", 70, true);
    private static final CharacterColumnMetaData STATUS = new CharacterColumnMetaData(15, "STATUS", 1, true);
    private static final CharacterColumnMetaData MSCONS_ZPT_BEZ = new CharacterColumnMetaData(16, "MSCONS_ZPT_BEZ", 35, true);
    private static final CharacterColumnMetaData RMEA_ID = new CharacterColumnMetaData(17, "RMEA_ID", 1, true);
    private static final CharacterColumnMetaData PRUEF_IDENTIFIKATOR = new CharacterColumnMetaData(18, "PRUEF_IDENTIFIKATOR", 10, true);
    private static final CharacterColumnMetaData ANSPRECHPARTNER = new CharacterColumnMetaData(19, "ANSPRECHPARTNER", 35, true);
    private static final CharacterColumnMetaData ANSP_TEL = new CharacterColumnMetaData(20, "ANSP_TEL", 25, true);
    private static final CharacterColumnMetaData ANSP_TEL2 = new CharacterColumnMetaData(21, "ANSP_TEL2", 25, true);
    private static final CharacterColumnMetaData ANSP_MOB = new CharacterColumnMetaData(22, "ANSP_MOB", 25, true);
    private static final CharacterColumnMetaData ANSP_MAIL = new CharacterColumnMetaData(23, "ANSP_MAIL", 100, true);
    private static final CharacterColumnMetaData ANSP_FAX = new CharacterColumnMetaData(24, "ANSP_FAX", 25, true);
    private static final CharacterColumnMetaData LIEFERORT_TYP = new CharacterColumnMetaData(25, "LIEFERORT_TYP", 3, true);
    private static final CharacterColumnMetaData MSCONS_ZPT_TYP = new CharacterColumnMetaData(26, "MSCONS_ZPT_TYP", 3, true);
    private static final CharacterColumnMetaData BILANZKREIS_VON = new CharacterColumnMetaData(27, "BILANZKREIS_VON", 25, true);
    private static final CharacterColumnMetaData BILANZKREIS_AN = new CharacterColumnMetaData(28, "BILANZKREIS_AN", 25, true);
    private static final CharacterColumnMetaData BILANZIERUNGSMONAT = new CharacterColumnMetaData(29, "BILANZIERUNGSMONAT", 6, true);
    private static final CharacterColumnMetaData MESSPERIODE_BEGIN = new CharacterColumnMetaData(30, "MESSPERIODE_BEGIN", 15, true);
    private static final CharacterColumnMetaData MESSPERIODE_ENDE = new CharacterColumnMetaData(31, "MESSPERIODE_ENDE", 15, true);
    private static final CharacterColumnMetaData VERSIONSNUMMER = new CharacterColumnMetaData(32, "VERSIONSNUMMER", 14, true);
    private static final CharacterColumnMetaData GUELT_BEGIN = new CharacterColumnMetaData(33, "GUELT_BEGIN", 6, true);
    private static final DateColumnMetaData ABLESEDATUM = new DateColumnMetaData(34, "ABLESEDATUM", 7);
    private static final CharacterColumnMetaData GERAETENUMMER = new CharacterColumnMetaData(35, "GERAETENUMMER", 70, true);
    private static final CharacterColumnMetaData SEQ_ID = new CharacterColumnMetaData(36, "SEQ_ID", 35, true);
    /**
     * SEQ_NR is the only numeric column besides EDIF_ID, and unlike EDIF_ID it is optional, so it
     * gets a NUMERIC null on reset.
     */
    private static final NumericColumnMetaData SEQ_NR = new NumericColumnMetaData(37, "SEQ_NR", 22, 0, -1);
    private static final CharacterColumnMetaData SEQ_FIRST_LAST = new CharacterColumnMetaData(38, "SEQ_FIRST_LAST", 1, true);
    private static final CharacterColumnMetaData VERSION_MMMA = new CharacterColumnMetaData(39, "VERSION_MMMA", 14, true);
    private static final CharacterColumnMetaData KONFIGURATIONS_ID = new CharacterColumnMetaData(40, "KONFIGURATIONS_ID", 70, true);
    private static final CharacterColumnMetaData RFF_SDA = new CharacterColumnMetaData(41, "RFF_SDA", 35, true);

    /**
     * Key of the most recently inserted row as read by updateGeneratedKeys; null until that method
     * has run once, and overwritten by each later successful read.
     */
    private BigDecimal lastID;

    /**
     * Read this after the insert that produced the key, because the next call to
     * updateGeneratedKeys replaces it.
     */
    public BigDecimal getLastID() {
        return lastID;
    }

    /**
     * Lists all 41 columns in the same order as the metadata positions, with 41 placeholders (ten
     * rows of four plus one); the ID column is not inserted here and is only read back as a
     * generated key.
     */
    private static final String INSERT_STMT = "INSERT INTO EC_EDIFACT.MSCONS_NACHRICHTEN (EDIF_ID, UNH_ID, "
                    +"BGM_ID, BGM_1000, "
                    +"BGM_1001, BGM_1225, "
                    +"SENDER_ID, SENDER_ID_TYP, "
                    +"EMPFAENGER_ID, EMPFAENGER_ID_TYP, "
                    +"MSG_VERSION, DOC_DATE, "
                    +"ANFR_NR, MSCONS_REF, "
                    +"STATUS, MSCONS_ZPT_BEZ, "
                    +"RMEA_ID, PRUEF_IDENTIFIKATOR, "
                    +"ANSPRECHPARTNER, ANSP_TEL, "
                    +"ANSP_TEL2, ANSP_MOB, "
                    +"ANSP_MAIL, ANSP_FAX, "
                    +"LIEFERORT_TYP, MSCONS_ZPT_TYP, "
                    +"BILANZKREIS_VON, BILANZKREIS_AN, "
                    +"BILANZIERUNGSMONAT, MESSPERIODE_BEGIN, "
                    +"MESSPERIODE_ENDE, VERSIONSNUMMER, "
                    +"GUELT_BEGIN, ABLESEDATUM, "
                    +"GERAETENUMMER, SEQ_ID, "
                    +"SEQ_NR, SEQ_FIRST_LAST, "
                    +"VERSION_MMMA, KONFIGURATIONS_ID, "
                    +"RFF_SDA) "

        +"VALUES (?, ?, ?, ?, "
        +"?, ?, ?, ?, "
        +"?, ?, ?, ?, "
        +"?, ?, ?, ?, "
        +"?, ?, ?, ?, "
        +"?, ?, ?, ?, "
        +"?, ?, ?, ?, "
        +"?, ?, ?, ?, "
        +"?, ?, ?, ?, "
        +"?, ?, ?, ?, "
        +"?)";

    public Table_EC_EDIFACT_MSCONS_NACHRICHTEN(Connection con, Protocol prt)
            throws SQLException {
        // Passes the insert SQL and a one-element array naming ID; updateGeneratedKeys relies on
        // ID coming back as the first generated key column.
        super(con, prt, INSERT_STMT, new String[]{ID});
    }

    /**
     * Restores defaults before a new row is bound: every optional parameter gets a typed SQL NULL,
     * so a column whose setter is not called for this row goes in as NULL instead of keeping the
     * value bound for the previous row.
     */
    @Override
    public void resetInsertStatement() throws SQLException {
        // mandatory columns are tracked as missing instead of being set to NULL
        missingInsertValues.add(EDIF_ID.name);
        missingInsertValues.add(UNH_ID.name);

        // Positions 1 and 2 are skipped in the null sequence because they are recorded as missing
        // above; binding resumes at 3 (BGM_ID).
        insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(9, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber());
        // Position 12 is DOC_DATE, a date column, so its null is typed DATE rather than VARCHAR.
        insertStmt.setNull(12, JDBCType.DATE.getVendorTypeNumber());
        insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(14, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(15, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(16, JDBCType.VARCHAR.getVendorTypeNumber());
        // Position 17 (RMEA_ID) is the third mandatory column; it is recorded as missing instead
        // of getting setNull, which is why the sequence jumps from 16 to 18.
        missingInsertValues.add(RMEA_ID.name);
        insertStmt.setNull(18, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(19, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(20, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(21, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(22, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(23, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(24, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(25, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(26, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(27, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(28, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(29, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(30, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(31, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(32, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(33, JDBCType.VARCHAR.getVendorTypeNumber());
        // Position 34 is ABLESEDATUM, the second date column.
        insertStmt.setNull(34, JDBCType.DATE.getVendorTypeNumber());
        insertStmt.setNull(35, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(36, JDBCType.VARCHAR.getVendorTypeNumber());
        // Position 37 is SEQ_NR, typed NUMERIC to match its NumericColumnMetaData.
        insertStmt.setNull(37, JDBCType.NUMERIC.getVendorTypeNumber());
        insertStmt.setNull(38, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(39, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(40, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(41, JDBCType.VARCHAR.getVendorTypeNumber());

    }

    /**
     * Reads the key returned by the last execution of insertStmt; if no key row comes back, it
     * throws an SQLException naming the table and leaves lastID at its previous value.
     */
    @Override
    protected void updateGeneratedKeys() throws SQLException {
        // try-with-resources closes the key result set on the normal path and when the exception
        // below is thrown.
        try (ResultSet results = insertStmt.getGeneratedKeys()) {
            if (!results.next()) {
                throw new SQLException("No returning values found after insert in table [MSCONS_NACHRICHTEN]!");
            }

            // Column 1 of the key row is ID, the only key name requested in the constructor.
            lastID = results.getBigDecimal(1);
        }
    }

    /**
     * Binds parameter 1; EDIF_ID is one of the mandatory columns that resetInsertStatement leaves
     * unbound, so each row needs it set.
     */
    public void setEDIF_ID(BigDecimal value) throws SQLException {
        setBigDecimal(EDIF_ID, value);
    }

    /**
     * Binds parameter 2, the second mandatory column.
     */
    public void setUNH_ID(String value) throws SQLException {
        setString(UNH_ID, value);
    }

    /**
     * Binds parameter 3, the first optional column; the String setters below follow the same
     * pattern, each reaching the placeholder given by its metadata position.
     */
    public void setBGM_ID(String value) throws SQLException {
        setString(BGM_ID, value);
    }

    public void setBGM_1000(String value) throws SQLException {
        setString(BGM_1000, value);
    }

    public void setBGM_1001(String value) throws SQLException {
        setString(BGM_1001, value);
    }

    public void setBGM_1225(String value) throws SQLException {
        setString(BGM_1225, value);
    }

    public void setSENDER_ID(String value) throws SQLException {
        setString(SENDER_ID, value);
    }

    public void setSENDER_ID_TYP(String value) throws SQLException {
        setString(SENDER_ID_TYP, value);
    }

    public void setEMPFAENGER_ID(String value) throws SQLException {
        setString(EMPFAENGER_ID, value);
    }

    public void setEMPFAENGER_ID_TYP(String value) throws SQLException {
        setString(EMPFAENGER_ID_TYP, value);
    }

    public void setMSG_VERSION(String value) throws SQLException {
        setString(MSG_VERSION, value);
    }

    /**
     * Takes a Timestamp even though the column metadata is a date type; the value goes through
     * setTimestamp on parameter 12.
     */
    public void setDOC_DATE(Timestamp value) throws SQLException {
        setTimestamp(DOC_DATE, value);
    }

    public void setANFR_NR(String value) throws SQLException {
        setString(ANFR_NR, value);
    }

    public void setMSCONS_REF(String value) throws SQLException {
        setString(MSCONS_REF, value);
    }

    public void setSTATUS(String value) throws SQLException {
        setString(STATUS, value);
    }

    public void setMSCONS_ZPT_BEZ(String value) throws SQLException {
        setString(MSCONS_ZPT_BEZ, value);
    }

    /**
     * Binds parameter 17, the mandatory RMEA_ID that is recorded as missing after each reset.
     */
    public void setRMEA_ID(String value) throws SQLException {
        setString(RMEA_ID, value);
    }

    public void setPRUEF_IDENTIFIKATOR(String value) throws SQLException {
        setString(PRUEF_IDENTIFIKATOR, value);
    }

    public void setANSPRECHPARTNER(String value) throws SQLException {
        setString(ANSPRECHPARTNER, value);
    }

    public void setANSP_TEL(String value) throws SQLException {
        setString(ANSP_TEL, value);
    }

    public void setANSP_TEL2(String value) throws SQLException {
        setString(ANSP_TEL2, value);
    }

    public void setANSP_MOB(String value) throws SQLException {
        setString(ANSP_MOB, value);
    }

    public void setANSP_MAIL(String value) throws SQLException {
        setString(ANSP_MAIL, value);
    }

    public void setANSP_FAX(String value) throws SQLException {
        setString(ANSP_FAX, value);
    }

    public void setLIEFERORT_TYP(String value) throws SQLException {
        setString(LIEFERORT_TYP, value);
    }

    public void setMSCONS_ZPT_TYP(String value) throws SQLException {
        setString(MSCONS_ZPT_TYP, value);
    }

    public void setBILANZKREIS_VON(String value) throws SQLException {
        setString(BILANZKREIS_VON, value);
    }

    public void setBILANZKREIS_AN(String value) throws SQLException {
        setString(BILANZKREIS_AN, value);
    }

    public void setBILANZIERUNGSMONAT(String value) throws SQLException {
        setString(BILANZIERUNGSMONAT, value);
    }

    public void setMESSPERIODE_BEGIN(String value) throws SQLException {
        setString(MESSPERIODE_BEGIN, value);
    }

    public void setMESSPERIODE_ENDE(String value) throws SQLException {
        setString(MESSPERIODE_ENDE, value);
    }

    public void setVERSIONSNUMMER(String value) throws SQLException {
        setString(VERSIONSNUMMER, value);
    }

    public void setGUELT_BEGIN(String value) throws SQLException {
        setString(GUELT_BEGIN, value);
    }

    /**
     * Timestamp setter for the date column at position 34, the same pattern as setDOC_DATE.
     */
    public void setABLESEDATUM(Timestamp value) throws SQLException {
        setTimestamp(ABLESEDATUM, value);
    }

    public void setGERAETENUMMER(String value) throws SQLException {
        setString(GERAETENUMMER, value);
    }

    public void setSEQ_ID(String value) throws SQLException {
        setString(SEQ_ID, value);
    }

    /**
     * Binds parameter 37; this is the only optional numeric setter in the table.
     */
    public void setSEQ_NR(BigDecimal value) throws SQLException {
        setBigDecimal(SEQ_NR, value);
    }

    public void setSEQ_FIRST_LAST(String value) throws SQLException {
        setString(SEQ_FIRST_LAST, value);
    }

    public void setVERSION_MMMA(String value) throws SQLException {
        setString(VERSION_MMMA, value);
    }

    public void setKONFIGURATIONS_ID(String value) throws SQLException {
        setString(KONFIGURATIONS_ID, value);
    }

    /**
     * Binds the last placeholder, 41, completing the one-to-one mapping of setters to INSERT_STMT
     * positions.
     */
    public void setRFF_SDA(String value) throws SQLException {
        setString(RFF_SDA, value);
    }

}
