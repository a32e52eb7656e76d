package de.lornerio.ecount.reqote.database;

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
 * AbstractTable table representation class for EC_EDIFACT.REQOTE_NACHRICHTEN
 * 
 */
public class Table_EC_EDIFACT_REQOTE_NACHRICHTEN extends AbstractTable {
    /* static table identifier fields */
    private static final String ID = "ID"; // generated key column name

    /* static table column meta data classes */
    private static final CharacterColumnMetaData         VERSION                     = new CharacterColumnMetaData        (1,  "VERSION",                      6,   true);
    /**
     * Metadata positions run from 1 for VERSION to 40 without gaps, in the same order as the
     * INSERT_STMT column list, which has 40 placeholders. A new column needs a name and a
     * placeholder in INSERT_STMT, a metadata entry with the next index, a setNull line in
     * resetInsertStatement and a setter.
     */
    private static final CharacterColumnMetaData         UNH_REF                     = new CharacterColumnMetaData        (2,  "UNH_REF",                      14,  true);
    private static final CharacterColumnMetaData         BGM_REF                     = new CharacterColumnMetaData        (3,  "BGM_REF",                      70,  true);
    /**
     * This is a date column, as are LIEFER_DAT, AUSFUEHRUNGS_DATUM and FRUEH_STARTDATUM. Their
     * setters take a Timestamp, while resetInsertStatement binds their null default with the DATE
     * type.
     */
    private static final DateColumnMetaData              DOC_DATE                    = new DateColumnMetaData             (4,  "DOC_DATE",                     7);
    private static final CharacterColumnMetaData         EMPFAENGER_ID               = new CharacterColumnMetaData        (5,  "EMPFAENGER_ID",                35,  true);
    private static final CharacterColumnMetaData         EMPFAENGER_ID_TYP           = new CharacterColumnMetaData        (6,  "EMPFAENGER_ID_TYP",            6,   true);
    private static final CharacterColumnMetaData         SENDER_ID                   = new CharacterColumnMetaData        (7,  "SENDER_ID",                    35,  true);
    private static final CharacterColumnMetaData         SENDER_ID_TYP               = new CharacterColumnMetaData        (8,  "SENDER_ID_TYP",                6,   true);
    private static final CharacterColumnMetaData         ANSP_NAME                   = new CharacterColumnMetaData        (9,  "ANSP_NAME",                    256, true);
    private static final CharacterColumnMetaData         ANSP_TEL                    = new CharacterColumnMetaData        (10, "ANSP_TEL",                     20,  true);
    private static final CharacterColumnMetaData         ANSP_TEL2                   = new CharacterColumnMetaData        (11, "ANSP_TEL2",                    20,  true);
    private static final CharacterColumnMetaData         ANSP_MOB                    = new CharacterColumnMetaData        (12, "ANSP_MOB",                     20,  true);
    private static final CharacterColumnMetaData         ANSP_FAX                    = new CharacterColumnMetaData        (13, "ANSP_FAX",                     20,  true);
    private static final CharacterColumnMetaData         ANSP_MAIL                   = new CharacterColumnMetaData        (14, "ANSP_MAIL",                    50,  true);
    private static final DateColumnMetaData              LIEFER_DAT                  = new DateColumnMetaData             (15, "LIEFER_DAT",                   7);
    private static final CharacterColumnMetaData         ZPT                         = new CharacterColumnMetaData        (16, "ZPT",                          35,  true);
    /**
     * EDIF_ID, IFI_ID and VTP_ID_MANDANT share the same numeric metadata arguments and are set
     * from BigDecimal. The _NR columns and REF_ANTWORT use other arguments and are set from
     * Integer.
     */
    private static final NumericColumnMetaData           EDIF_ID                     = new NumericColumnMetaData          (17, "EDIF_ID",                      22, 0, -1);
    private static final NumericColumnMetaData           IFI_ID                      = new NumericColumnMetaData          (18, "IFI_ID",                       22, 0, -1);
    private static final CharacterColumnMetaData         STATUS                      = new CharacterColumnMetaData        (19, "STATUS",                       1,   true);
    private static final NumericColumnMetaData           VTP_ID_MANDANT              = new NumericColumnMetaData          (20, "VTP_ID_MANDANT",               22, 0, -1);
    private static final CharacterColumnMetaData         UNB_ID                      = new CharacterColumnMetaData        (21, "UNB_ID",                       14,  true);
    private static final CharacterColumnMetaData         BGM_TYPE                    = new CharacterColumnMetaData        (22, "BGM_TYPE",                     3,   true);
    private static final CharacterColumnMetaData         PRUEF_IDENTIFIKATOR         = new CharacterColumnMetaData        (23, "PRUEF_IDENTIFIKATOR",          10,  true);
    private static final DateColumnMetaData              AUSFUEHRUNGS_DATUM          = new DateColumnMetaData             (24, "AUSFUEHRUNGS_DATUM",           7);
    private static final DateColumnMetaData              FRUEH_STARTDATUM            = new DateColumnMetaData             (25, "FRUEH_STARTDATUM",             7);
    private static final CharacterColumnMetaData         HINWEIS                     = new CharacterColumnMetaData        (26, "HINWEIS",                      1000,true);
    /**
     * The MESSPRODUKT columns come in pairs, each numeric _NR column directly before its character
     * column: MALO at 27/28, TRANCHE at 29/30, MELO at 31/32. Inserting a column among them shifts
     * every later position.
     */
    private static final NumericColumnMetaData           MESSPRODUKT_MALO_NR         = new NumericColumnMetaData          (27, "MESSPRODUKT_MALO_NR",          22, 1, 0);
    private static final CharacterColumnMetaData         MESSPRODUKT_MALO            = new CharacterColumnMetaData        (28, "MESSPRODUKT_MALO",             13,  true);
    private static final NumericColumnMetaData           MESSPRODUKT_TRANCHE_NR      = new NumericColumnMetaData          (29, "MESSPRODUKT_TRANCHE_NR",       22, 1, 0);
    private static final CharacterColumnMetaData         MESSPRODUKT_TRANCHE         = new CharacterColumnMetaData        (30, "MESSPRODUKT_TRANCHE",          13,  true);
    private static final NumericColumnMetaData           MESSPRODUKT_MELO_NR         = new NumericColumnMetaData          (31, "MESSPRODUKT_MELO_NR",          22, 1, 0);
    private static final CharacterColumnMetaData         MESSPRODUKT_MELO            = new CharacterColumnMetaData        (32, "MESSPRODUKT_MELO",             13,  true);
    private static final CharacterColumnMetaData         GRUND_ANGEBOT               = new CharacterColumnMetaData        (33, "GRUND_ANGEBOT",                3,   true);
    private static final CharacterColumnMetaData         REF_ANMELDUNG               = new CharacterColumnMetaData        (34, "REF_ANMELDUNG",                35,  true);
    private static final CharacterColumnMetaData         REF_BESTELLUNG              = new CharacterColumnMetaData        (35, "REF_BESTELLUNG",               70,  true);
    private static final NumericColumnMetaData           REF_ANTWORT                 = new NumericColumnMetaData          (36, "REF_ANTWORT",                  22, 5, 0);
    private static final CharacterColumnMetaData         NETZBETREIBER_ID            = new CharacterColumnMetaData        (37, "NETZBETREIBER_ID",             13,  true);
    private static final CharacterColumnMetaData         NETZBETREIBER_ID_TYP        = new CharacterColumnMetaData        (38, "NETZBETREIBER_ID_TYP",         6,   true);
    private static final NumericColumnMetaData           MESSPRODUKT_NELO_NR         = new NumericColumnMetaData          (39, "MESSPRODUKT_NELO_NR",          22, 1, 0);
    private static final CharacterColumnMetaData         MESSPRODUKT_NELO            = new CharacterColumnMetaData        (40, "MESSPRODUKT_NELO",             13,  true);

    
    /* table default fields */
    private BigDecimal lastID;
    
    /* static table preparedStatements */
    private static final String INSERT_STMT = "INSERT INTO EC_EDIFACT.REQOTE_NACHRICHTEN"
            + " (VERSION, UNH_REF, BGM_REF, DOC_DATE, EMPFAENGER_ID, EMPFAENGER_ID_TYP, SENDER_ID, SENDER_ID_TYP, ANSP_NAME, ANSP_TEL, ANSP_TEL2, ANSP_MOB, ANSP_FAX, ANSP_MAIL, LIEFER_DAT, ZPT, EDIF_ID, IFI_ID, STATUS, VTP_ID_MANDANT, UNB_ID, BGM_TYPE, PRUEF_IDENTIFIKATOR, AUSFUEHRUNGS_DATUM, FRUEH_STARTDATUM, HINWEIS, MESSPRODUKT_MALO_NR, MESSPRODUKT_MALO, MESSPRODUKT_TRANCHE_NR, MESSPRODUKT_TRANCHE, MESSPRODUKT_MELO_NR, MESSPRODUKT_MELO, GRUND_ANGEBOT, REF_ANMELDUNG, REF_BESTELLUNG, REF_ANTWORT, NETZBETREIBER_ID, NETZBETREIBER_ID_TYP, MESSPRODUKT_NELO_NR, MESSPRODUKT_NELO)"
            + " VALUES"
            + " (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    
    /**
     * Get latest generated ID
     * @return
     * 		ID
     */
    public BigDecimal getLastID() {
        // This is null until an insert has had its generated key read. After a failed key read it
        // still holds the earlier value.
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
    public Table_EC_EDIFACT_REQOTE_NACHRICHTEN(Connection connection, Protocol protocol) throws SQLException {
        // ID is the only generated key column name passed on, and updateGeneratedKeys reads the
        // key at index 1 accordingly.
        super(connection, protocol, INSERT_STMT, new String[] {ID} );
    }

    /**
     * Sets the default values of the insert statement
     * (all columns are set to null)
     * @throws SQLException
     * 			Thrown if setting of default values failed
     */
    @Override
    public void resetInsertStatement() throws SQLException {
        // Unlike REQOTE_LIN, nothing is added to missingInsertValues here. Every one of the 40
        // parameters gets a typed null, so an insert can run with any subset of the setters
        // called. Each index must equal both the column's position in INSERT_STMT and the first
        // argument of its metadata.
        insertStmt.setNull(1, JDBCType.VARCHAR.getVendorTypeNumber()); //VERSION
        insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber()); //UNH_REF
        insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber()); //BGM_REF
        // DATE is used for exactly the four DateColumnMetaData columns: positions 4, 15, 24 and
        // 25.
        insertStmt.setNull(4, JDBCType.DATE.getVendorTypeNumber()); //DOC_DATE
        insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber()); //EMPFAENGER_ID
        insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber()); //EMPFAENGER_ID_TYP
        insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber()); //SENDER_ID
        insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber()); //SENDER_ID_TYP
        insertStmt.setNull(9, JDBCType.VARCHAR.getVendorTypeNumber()); //ANSP_NAME
        insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber()); //ANSP_TEL
        insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber()); //ANSP_TEL2
        insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber()); //ANSP_MOB
        insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber()); //ANSP_FAX
        insertStmt.setNull(14, JDBCType.VARCHAR.getVendorTypeNumber()); //ANSP_MAIL
        insertStmt.setNull(15, JDBCType.DATE.getVendorTypeNumber()); //LIEFER_DAT
        insertStmt.setNull(16, JDBCType.VARCHAR.getVendorTypeNumber()); //ZPT
        // NUMERIC is used for every NumericColumnMetaData column, whether its setter takes a
        // BigDecimal or an Integer.
        insertStmt.setNull(17, JDBCType.NUMERIC.getVendorTypeNumber()); //EDIF_ID
        insertStmt.setNull(18, JDBCType.NUMERIC.getVendorTypeNumber()); //IFI_ID
        insertStmt.setNull(19, JDBCType.VARCHAR.getVendorTypeNumber()); //STATUS
        insertStmt.setNull(20, JDBCType.NUMERIC.getVendorTypeNumber()); //VTP_ID_MANDANT
        insertStmt.setNull(21, JDBCType.VARCHAR.getVendorTypeNumber()); //UNB_ID
        insertStmt.setNull(22, JDBCType.VARCHAR.getVendorTypeNumber()); //BGM_TYPE
        insertStmt.setNull(23, JDBCType.VARCHAR.getVendorTypeNumber()); //PRUEF_IDENTIFIKATOR
        insertStmt.setNull(24, JDBCType.DATE.getVendorTypeNumber()); //AUSFUEHRUNGS_DATUM
        insertStmt.setNull(25, JDBCType.DATE.getVendorTypeNumber()); //FRUEH_STARTDATUM
        insertStmt.setNull(26, JDBCType.VARCHAR.getVendorTypeNumber()); //HINWEIS
        insertStmt.setNull(27, JDBCType.NUMERIC.getVendorTypeNumber()); //MESSPRODUKT_MALO_NR
        insertStmt.setNull(28, JDBCType.VARCHAR.getVendorTypeNumber()); //MESSPRODUKT_MALO
        insertStmt.setNull(29, JDBCType.NUMERIC.getVendorTypeNumber()); //MESSPRODUKT_TRANCHE_NR
        insertStmt.setNull(30, JDBCType.VARCHAR.getVendorTypeNumber()); //MESSPRODUKT_TRANCHE
        insertStmt.setNull(31, JDBCType.NUMERIC.getVendorTypeNumber()); //MESSPRODUKT_MELO_NR
        insertStmt.setNull(32, JDBCType.VARCHAR.getVendorTypeNumber()); //MESSPRODUKT_MELO
        insertStmt.setNull(33, JDBCType.VARCHAR.getVendorTypeNumber()); //GRUND_ANGEBOT
        insertStmt.setNull(34, JDBCType.VARCHAR.getVendorTypeNumber()); //REF_ANMELDUNG
        insertStmt.setNull(35, JDBCType.VARCHAR.getVendorTypeNumber()); //REF_BESTELLUNG
        insertStmt.setNull(36, JDBCType.NUMERIC.getVendorTypeNumber()); //REF_ANTWORT
        insertStmt.setNull(37, JDBCType.VARCHAR.getVendorTypeNumber()); //NETZBETREIBER_ID
        insertStmt.setNull(38, JDBCType.VARCHAR.getVendorTypeNumber()); //NETZBETREIBER_ID_TYP
        insertStmt.setNull(39, JDBCType.NUMERIC.getVendorTypeNumber()); //MESSPRODUKT_NELO_NR
        // Index 40 is the last placeholder in INSERT_STMT. A column appended there needs its own
        // line here as well, or this method gives its parameter no default.
        insertStmt.setNull(40, JDBCType.VARCHAR.getVendorTypeNumber()); //MESSPRODUKT_NELO
    }

    /**
     * Evaluates the auto generated ID fields after an insert
     * @throws SQLException
     * 			Thrown if get generated keys fails
     */
    @Override
    protected void updateGeneratedKeys() throws SQLException {
        // The try-with-resources block closes the key result set on both paths, including when the
        // exception below is thrown.
        try (ResultSet results = insertStmt.getGeneratedKeys()) {
            if(results.next()) {
                // Only the first column of the first row is read. That column is ID, the only key
                // column name handed to the constructor, so requesting more key columns would not
                // change what lastID receives.
                lastID = results.getBigDecimal(1);
            } else {
                // lastID is assigned only on the line above, so without this exception a missing
                // key would leave the previous insert's ID in place unnoticed.
                throw new SQLException("No returning values found after insert in table [REQOTE_NACHRICHTEN]!");
            }
        }
    }
    
    /* Table access methods */
    
    /**
     * Set VERSION value
     * Maps to column "VERSION"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setVERSION(String value) throws SQLException {
        // Because resetInsertStatement binds null to every column, no setter in this class is
        // required. A setter that is not called leaves a typed null for its column.
        this.setString(VERSION, value);
    }
    /**
     * Set UNH_REF value
     * Maps to column "UNH_REF"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setUNH_REF(String value) throws SQLException {
        this.setString(UNH_REF, value);
    }
    /**
     * Set BGM_REF value
     * Maps to column "BGM_REF"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setBGM_REF(String value) throws SQLException {
        this.setString(BGM_REF, value);
    }
    /**
     * Set DOC_DATE value
     * Maps to column "DOC_DATE"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setDOC_DATE(Timestamp value) throws SQLException {
        // The Timestamp goes into a column declared with DateColumnMetaData, while the reset binds
        // its null as DATE.
        this.setTimestamp(DOC_DATE, value);
    }
    /**
     * Set EMPFAENGER_ID value
     * Maps to column "EMPFAENGER_ID"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setEMPFAENGER_ID(String value) throws SQLException {
        this.setString(EMPFAENGER_ID, value);
    }
    /**
     * Set EMPFAENGER_ID_TYP value
     * Maps to column "EMPFAENGER_ID_TYP"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setEMPFAENGER_ID_TYP(String value) throws SQLException {
        this.setString(EMPFAENGER_ID_TYP, value);
    }
    /**
     * Set SENDER_ID value
     * Maps to column "SENDER_ID"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setSENDER_ID(String value) throws SQLException {
        this.setString(SENDER_ID, value);
    }
    /**
     * Set SENDER_ID_TYP value
     * Maps to column "SENDER_ID_TYP"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setSENDER_ID_TYP(String value) throws SQLException {
        this.setString(SENDER_ID_TYP, value);
    }
    /**
     * Set ANSP_NAME value
     * Maps to column "ANSP_NAME"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setANSP_NAME(String value) throws SQLException {
        this.setString(ANSP_NAME, value);
    }
    /**
     * Set ANSP_TEL value
     * Maps to column "ANSP_TEL"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setANSP_TEL(String value) throws SQLException {
        this.setString(ANSP_TEL, value);
    }
    /**
     * Set ANSP_TEL2 value
     * Maps to column "ANSP_TEL2"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setANSP_TEL2(String value) throws SQLException {
        this.setString(ANSP_TEL2, value);
    }
    /**
     * Set ANSP_MOB value
     * Maps to column "ANSP_MOB"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setANSP_MOB(String value) throws SQLException {
        this.setString(ANSP_MOB, value);
    }
    /**
     * Set ANSP_FAX value
     * Maps to column "ANSP_FAX"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setANSP_FAX(String value) throws SQLException {
        this.setString(ANSP_FAX, value);
    }
    /**
     * Set ANSP_MAIL value
     * Maps to column "ANSP_MAIL"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setANSP_MAIL(String value) throws SQLException {
        this.setString(ANSP_MAIL, value);
    }
    /**
     * Set LIEFER_DAT value
     * Maps to column "LIEFER_DAT"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setLIEFER_DAT(Timestamp value) throws SQLException {
        this.setTimestamp(LIEFER_DAT, value);
    }
    /**
     * Set ZPT value
     * Maps to column "ZPT"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setZPT(String value) throws SQLException {
        this.setString(ZPT, value);
    }
    /**
     * Set EDIF_ID value
     * Maps to column "EDIF_ID"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setEDIF_ID(BigDecimal value) throws SQLException {
        // BigDecimal passes the full numeric value, with no int range limit as on the Integer
        // setters.
        this.setBigDecimal(EDIF_ID, value);
    }
    /**
     * Set IFI_ID value
     * Maps to column "IFI_ID"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setIFI_ID(BigDecimal value) throws SQLException {
        this.setBigDecimal(IFI_ID, value);
    }
    /**
     * Set STATUS value
     * Maps to column "STATUS"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setSTATUS(String value) throws SQLException {
        this.setString(STATUS, value);
    }
    /**
     * Set VTP_ID_MANDANT value
     * Maps to column "VTP_ID_MANDANT"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException {
        this.setBigDecimal(VTP_ID_MANDANT, value);
    }
    /**
     * Set UNB_ID value
     * Maps to column "UNB_ID"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setUNB_ID(String value) throws SQLException {
        this.setString(UNB_ID, value);
    }
    /**
     * Set BGM_TYPE value
     * Maps to column "BGM_TYPE"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setBGM_TYPE(String value) throws SQLException {
        this.setString(BGM_TYPE, value);
    }
    /**
     * Set PRUEF_IDENTIFIKATOR value
     * Maps to column "PRUEF_IDENTIFIKATOR"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setPRUEF_IDENTIFIKATOR(String value) throws SQLException {
        this.setString(PRUEF_IDENTIFIKATOR, value);
    }
    /**
     * Set AUSFUEHRUNGS_DATUM value
     * Maps to column "AUSFUEHRUNGS_DATUM"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setAUSFUEHRUNGS_DATUM(Timestamp value) throws SQLException {
        this.setTimestamp(AUSFUEHRUNGS_DATUM, value);
    }
    /**
     * Set FRUEH_STARTDATUM value
     * Maps to column "FRUEH_STARTDATUM"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setFRUEH_STARTDATUM(Timestamp value) throws SQLException {
        this.setTimestamp(FRUEH_STARTDATUM, value);
    }
    /**
     * Set HINWEIS value
     * Maps to column "HINWEIS"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setHINWEIS(String value) throws SQLException {
        this.setString(HINWEIS, value);
    }
    /**
     * Set MESSPRODUKT_MALO_NR value
     * Maps to column "MESSPRODUKT_MALO_NR"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setMESSPRODUKT_MALO_NR(Integer value) throws SQLException {
        // The column is numeric but the value comes from an Integer, so values outside the int
        // range cannot be set here. The same holds for the other MESSPRODUKT _NR setters.
        this.setInteger(MESSPRODUKT_MALO_NR, value);
    }
    /**
     * Set MESSPRODUKT_MALO value
     * Maps to column "MESSPRODUKT_MALO"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setMESSPRODUKT_MALO(String value) throws SQLException {
        this.setString(MESSPRODUKT_MALO, value);
    }
    /**
     * Set MESSPRODUKT_TRANCHE_NR value
     * Maps to column "MESSPRODUKT_TRANCHE_NR"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setMESSPRODUKT_TRANCHE_NR(Integer value) throws SQLException {
        this.setInteger(MESSPRODUKT_TRANCHE_NR, value);
    }
    /**
     * Set MESSPRODUKT_TRANCHE value
     * Maps to column "MESSPRODUKT_TRANCHE"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setMESSPRODUKT_TRANCHE(String value) throws SQLException {
        this.setString(MESSPRODUKT_TRANCHE, value);
    }
    /**
     * Set MESSPRODUKT_MELO_NR value
     * Maps to column "MESSPRODUKT_MELO_NR"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setMESSPRODUKT_MELO_NR(Integer value) throws SQLException {
        this.setInteger(MESSPRODUKT_MELO_NR, value);
    }
    /**
     * Set MESSPRODUKT_MELO value
     * Maps to column "MESSPRODUKT_MELO"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setMESSPRODUKT_MELO(String value) throws SQLException {
        this.setString(MESSPRODUKT_MELO, value);
    }
    /**
     * Set GRUND_ANGEBOT value
     * Maps to column "GRUND_ANGEBOT"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setGRUND_ANGEBOT(String value) throws SQLException {
        this.setString(GRUND_ANGEBOT, value);
    }
    /**
     * Set REF_ANMELDUNG value
     * Maps to column "REF_ANMELDUNG"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setREF_ANMELDUNG(String value) throws SQLException {
        this.setString(REF_ANMELDUNG, value);
    }
    /**
     * Set REF_BESTELLUNG value
     * Maps to column "REF_BESTELLUNG"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setREF_BESTELLUNG(String value) throws SQLException {
        this.setString(REF_BESTELLUNG, value);
    }
    /**
     * Set REF_ANTWORT value
     * Maps to column "REF_ANTWORT"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setREF_ANTWORT(Integer value) throws SQLException {
        // REF_ANTWORT is numeric with metadata arguments unlike the _NR columns, yet it is also
        // set from an Integer and shares the int range limit.
        this.setInteger(REF_ANTWORT, value);
    }
    /**
     * Set NETZBETREIBER_ID value
     * Maps to column "NETZBETREIBER_ID"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setNETZBETREIBER_ID(String value) throws SQLException {
        this.setString(NETZBETREIBER_ID, value);
    }
    /**
     * Set NETZBETREIBER_ID_TYP value
     * Maps to column "NETZBETREIBER_ID_TYP"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setNETZBETREIBER_ID_TYP(String value) throws SQLException {
        this.setString(NETZBETREIBER_ID_TYP, value);
    }
    /**
     * Set MESSPRODUKT_NELO_NR value
     * Maps to column "MESSPRODUKT_NELO_NR"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setMESSPRODUKT_NELO_NR(Integer value) throws SQLException {
        // This is position 39. Although it belongs with the other MESSPRODUKT pairs by name, it is
        // bound after NETZBETREIBER_ID_TYP.
        this.setInteger(MESSPRODUKT_NELO_NR, value);
    }
    /**
     * Set MESSPRODUKT_NELO value
     * Maps to column "MESSPRODUKT_NELO"
     * @param 	value
     * 			Value to set
     * @throws SQLException
     * 			Thrown if set method fails
     */
    public void setMESSPRODUKT_NELO(String value) throws SQLException {
        this.setString(MESSPRODUKT_NELO, value);
    }

}
