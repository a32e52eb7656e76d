/*
 * Binds one row at a time for EC_EDIFACT.ORDERS_MELDUNGEN into a single prepared insert held by
 * the AbstractTable base class, then exposes the key the database generated for that row. Each
 * column is described by a static metadata constant whose first argument is its 1-based
 * placeholder position in INSERT_STMT. The typed setters hand that constant and a value to the
 * inherited setString, setBigDecimal or setTimestamp helpers. resetInsertStatement returns the
 * parameters to SQL NULL between rows, except ORN_ID, whose name it adds to missingInsertValues
 * instead. After an insert, updateGeneratedKeys reads the first generated key into lastID, which
 * getLastID returns.
 */
package de.lornerio.ecount.orders.orders.database.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.DateColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * insertStmt, missingInsertValues and the setString, setBigDecimal and setTimestamp helpers used
 * below are inherited from AbstractTable; this class supplies only the SQL, the column metadata,
 * the setters and the two overrides.
 */
public class Table_EC_EDIFACT_ORDERS_MELDUNGEN extends AbstractTable {
 
    /**
     * Column positions run from 1 to 48 with no gaps and follow the column order of INSERT_STMT.
     * The first argument is the placeholder index each setter binds, so reordering the SQL column
     * list without renumbering here would put values into the wrong columns.
     */
    private static final CharacterColumnMetaData POS_NR                      = new CharacterColumnMetaData(1, "POS_NR", 6, true); 
    /**
     * REF_VERSION (14, 0) and ORN_ID (15, 0) are the only numeric columns whose last two arguments
     * differ from the 0, -1 used by every other numeric column in this class.
     */
    private static final NumericColumnMetaData REF_VERSION                   = new NumericColumnMetaData(2, "REF_VERSION", 22, 14, 0); 
    private static final CharacterColumnMetaData ZPT                         = new CharacterColumnMetaData(3, "ZPT", 35, true); 
    private static final CharacterColumnMetaData BILANZKREIS                 = new CharacterColumnMetaData(4, "BILANZKREIS", 35, true); 
    private static final NumericColumnMetaData VTP_ID_MANDANT                = new NumericColumnMetaData(5, "VTP_ID_MANDANT", 22, 0, -1); 
    private static final CharacterColumnMetaData ARTIKEL_NR                  = new CharacterColumnMetaData(6, "ARTIKEL_NR", 35, true); 
    private static final CharacterColumnMetaData OBIS                         = new CharacterColumnMetaData(7, "OBIS", 625, true); 
    private static final NumericColumnMetaData IST_BESTAND                   = new NumericColumnMetaData(8, "IST_BESTAND", 22, 0, -1); 
    /**
     * The three date columns, positions 9 to 11, are filled by setters taking java.sql.Timestamp,
     * while resetInsertStatement binds their NULLs with the DATE type code.
     */
    private static final DateColumnMetaData BEARB_DAT_ZEIT                   = new DateColumnMetaData(9, "BEARB_DAT_ZEIT", 7); 
    private static final DateColumnMetaData BEGINN_DAT_ZEIT                  = new DateColumnMetaData(10, "BEGINN_DAT_ZEIT", 7); 
    private static final DateColumnMetaData ENDE_DAT_ZEIT                    = new DateColumnMetaData(11, "ENDE_DAT_ZEIT", 7); 
    private static final NumericColumnMetaData NETTO_BETRAG                  = new NumericColumnMetaData(12, "NETTO_BETRAG", 22, 0, -1); 
    private static final CharacterColumnMetaData ALLG_HINW                   = new CharacterColumnMetaData(13, "ALLG_HINW", 1000, true); 
    private static final CharacterColumnMetaData ABL_GRUND                   = new CharacterColumnMetaData(14, "ABL_GRUND", 3, true); 
    private static final NumericColumnMetaData BER_PREIS                     = new NumericColumnMetaData(15, "BER_PREIS", 22, 0, -1); 
    private static final CharacterColumnMetaData ZAE_NUMMER                  = new CharacterColumnMetaData(16, "ZAE_NUMMER", 212, true); 
    private static final CharacterColumnMetaData ANGEB_REF                   = new CharacterColumnMetaData(17, "ANGEB_REF", 70, true); 
    /**
     * ID does not appear in INSERT_STMT's column list; its value comes from the database and is
     * read back by updateGeneratedKeys rather than bound by a setter.
     */
    private static final String ID                                           = "ID"; 
    /**
     * ORN_ID sits at index 18, between ANGEB_REF and PROFILGRUPPE, and is the one column that
     * resetInsertStatement gives no NULL default.
     */
    private static final NumericColumnMetaData ORN_ID                        = new NumericColumnMetaData(18, "ORN_ID", 22, 15, 0); 
    private static final CharacterColumnMetaData PROFILGRUPPE                = new CharacterColumnMetaData(19, "PROFILGRUPPE", 3, true); 
    private static final CharacterColumnMetaData BEGINN_DAT_FORMAT           = new CharacterColumnMetaData(20, "BEGINN_DAT_FORMAT", 3, true); 
    private static final CharacterColumnMetaData ENDE_DAT_FORMAT             = new CharacterColumnMetaData(21, "ENDE_DAT_FORMAT", 3, true); 
    private static final CharacterColumnMetaData BILANZIERUNGSVERFAHREN      = new CharacterColumnMetaData(22, "BILANZIERUNGSVERFAHREN", 3, true); 
    private static final CharacterColumnMetaData GERAETE_KONF                = new CharacterColumnMetaData(23, "GERAETE_KONF", 40, true); 
    private static final CharacterColumnMetaData REKLAMATIONSGRUND           = new CharacterColumnMetaData(24, "REKLAMATIONSGRUND", 3, true); 
    /**
     * REKLAMATIONSBESCHREIBUNG is the widest character column at 2560; ALLG_HINW at 1000 and OBIS
     * at 625 are the next widest.
     */
    private static final CharacterColumnMetaData REKLAMATIONSBESCHREIBUNG    = new CharacterColumnMetaData(25, "REKLAMATIONSBESCHREIBUNG", 2560, true); 
    private static final CharacterColumnMetaData SCHWACHLAST_ZEITEN          = new CharacterColumnMetaData(26, "SCHWACHLAST_ZEITEN", 3, true); 
    private static final CharacterColumnMetaData SCHWACHLAST_FAEHIG          = new CharacterColumnMetaData(27, "SCHWACHLAST_FAEHIG", 3, true); 
    private static final CharacterColumnMetaData VERWENDUNGSZWECK_LF         = new CharacterColumnMetaData(28, "VERWENDUNGSZWECK_LF", 15, true); 
    private static final CharacterColumnMetaData VERWENDUNGSZWECK_NB         = new CharacterColumnMetaData(29, "VERWENDUNGSZWECK_NB", 15, true); 
    private static final CharacterColumnMetaData VERWENDUNGSZWECK_UENB       = new CharacterColumnMetaData(30, "VERWENDUNGSZWECK_UENB", 15, true); 
    private static final CharacterColumnMetaData VERBRAUCHSART               = new CharacterColumnMetaData(31, "VERBRAUCHSART", 3, true); 
    private static final CharacterColumnMetaData UNTERBRECHBARKEIT           = new CharacterColumnMetaData(32, "UNTERBRECHBARKEIT", 3, true); 
    private static final CharacterColumnMetaData WAERMENUTZUNG               = new CharacterColumnMetaData(33, "WAERMENUTZUNG", 3, true); 
    private static final CharacterColumnMetaData ANF_GRUND                   = new CharacterColumnMetaData(34, "ANF_GRUND", 3, true); 
    private static final CharacterColumnMetaData TYP                         = new CharacterColumnMetaData(35, "TYP", 3, true); 
    private static final CharacterColumnMetaData ZAEHLZEIT                   = new CharacterColumnMetaData(36, "ZAEHLZEIT", 3, true); 
    private static final CharacterColumnMetaData ZAEHLZEIT_CODE              = new CharacterColumnMetaData(37, "ZAEHLZEIT_CODE", 3, true); 
    private static final CharacterColumnMetaData MESSPRODUKT                 = new CharacterColumnMetaData(38, "MESSPRODUKT", 13, true); 
    private static final CharacterColumnMetaData RFF_TRANCHE                 = new CharacterColumnMetaData(39, "RFF_TRANCHE", 33, true); 
    private static final CharacterColumnMetaData VERGLEICHSMESSUNG           = new CharacterColumnMetaData(40, "VERGLEICHSMESSUNG", 3, true); 
    private static final CharacterColumnMetaData WERTEUEBERMITTLUNG          = new CharacterColumnMetaData(41, "WERTEUEBERMITTLUNG", 3, true); 
    private static final CharacterColumnMetaData REF_MESSLOKATION            = new CharacterColumnMetaData(42, "REF_MESSLOKATION", 33, true); 
    private static final CharacterColumnMetaData WERTEGRANULARITAET          = new CharacterColumnMetaData(43, "WERTEGRANULARITAET", 3, true); 
    private static final CharacterColumnMetaData GERAETE_ART                 = new CharacterColumnMetaData(44, "GERAETE_ART", 3, true); 
    private static final CharacterColumnMetaData CODE_SZD                    = new CharacterColumnMetaData(45, "CODE_SZD", 3, true); 
    private static final CharacterColumnMetaData CODE_LKD                    = new CharacterColumnMetaData(46, "CODE_LKD", 3, true); 
    private static final CharacterColumnMetaData AENDERUNG_KONFIGURATION     = new CharacterColumnMetaData(47, "AENDERUNG_KONFIGURATION", 3, true); 
    private static final CharacterColumnMetaData MODUL_NETZENTGELTE          = new CharacterColumnMetaData(48, "MODUL_NETZENTGELTE", 7, true); 
   

    
    
    /**
     * Lists 48 columns and 48 placeholders, and the n-th question mark belongs to the column whose
     * metadata carries index n. For example, the ninth is BEARB_DAT_ZEIT, which
     * resetInsertStatement clears with the DATE type.
     */
    private static final String INSERT_STMT = "INSERT INTO EC_EDIFACT.ORDERS_MELDUNGEN (POS_NR, REF_VERSION, ZPT, BILANZKREIS, VTP_ID_MANDANT, ARTIKEL_NR, OBIS, IST_BESTAND, BEARB_DAT_ZEIT, BEGINN_DAT_ZEIT, ENDE_DAT_ZEIT, NETTO_BETRAG, ALLG_HINW, ABL_GRUND, BER_PREIS, ZAE_NUMMER, ANGEB_REF, ORN_ID, PROFILGRUPPE, BEGINN_DAT_FORMAT, ENDE_DAT_FORMAT, BILANZIERUNGSVERFAHREN, GERAETE_KONF, REKLAMATIONSGRUND, REKLAMATIONSBESCHREIBUNG, SCHWACHLAST_ZEITEN, SCHWACHLAST_FAEHIG, VERWENDUNGSZWECK_LF, VERWENDUNGSZWECK_NB, VERWENDUNGSZWECK_UENB, VERBRAUCHSART, UNTERBRECHBARKEIT, WAERMENUTZUNG, ANF_GRUND, TYP, ZAEHLZEIT, ZAEHLZEIT_CODE, MESSPRODUKT, RFF_TRANCHE, VERGLEICHSMESSUNG, WERTEUEBERMITTLUNG, REF_MESSLOKATION, WERTEGRANULARITAET, GERAETE_ART, CODE_SZD, CODE_LKD, AENDERUNG_KONFIGURATION, MODUL_NETZENTGELTE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * Holds the key returned for the most recent insert. It is null until updateGeneratedKeys
     * first succeeds and is left unchanged when that method throws.
     */
    private java.math.BigDecimal lastID;
    
    /**
     * Meaningful only after an insert has finished. Between two inserts it still holds the earlier
     * row's key.
     */
    public java.math.BigDecimal getLastID() {
        return lastID;
    }
    
    /**
     * The array names ID, the one table column not in INSERT_STMT, as the key column to return;
     * updateGeneratedKeys then reads that key as column 1 of the generated keys.
     */
    public Table_EC_EDIFACT_ORDERS_MELDUNGEN(Connection con, Protocol prt) throws SQLException{
        super(con, prt, INSERT_STMT , new String[] {"ID"});
    }
    
    /**
     * Binds SQL NULL to every placeholder except 18. JDBC parameters keep their last bound value,
     * so without this a value set for one row would carry into the next whenever its setter is
     * skipped. Each NULL carries a type code that matches the column kind: VARCHAR for character
     * columns, NUMERIC for numeric ones and DATE for the three date columns.
     */
    @Override
    public void resetInsertStatement() throws SQLException {
        // getVendorTypeNumber yields the java.sql.Types integer for the JDBCType constant, which
        // is the int form that setNull takes as its second argument.
        insertStmt.setNull(1, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(2, JDBCType.NUMERIC.getVendorTypeNumber());
        insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(5, JDBCType.NUMERIC.getVendorTypeNumber());
        insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(8, JDBCType.NUMERIC.getVendorTypeNumber());
        insertStmt.setNull(9, JDBCType.DATE.getVendorTypeNumber());
        insertStmt.setNull(10, JDBCType.DATE.getVendorTypeNumber());
        insertStmt.setNull(11, JDBCType.DATE.getVendorTypeNumber());
        insertStmt.setNull(12, JDBCType.NUMERIC.getVendorTypeNumber());
        insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(14, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(15, JDBCType.NUMERIC.getVendorTypeNumber());
        insertStmt.setNull(16, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(17, JDBCType.VARCHAR.getVendorTypeNumber());
        // Placeholder 18 (ORN_ID) is not set to NULL here; its column name goes into
        // missingInsertValues instead. This method therefore binds nothing at index 18, and that
        // position gets a value only through setORN_ID.
        missingInsertValues.add(ORN_ID.name);
        // Binding resumes at 19 and runs through 48, all as VARCHAR, since every column from
        // PROFILGRUPPE onward is a character column.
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
        insertStmt.setNull(34, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(35, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(36, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(37, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(38, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(39, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(40, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(41, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(42, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(43, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(44, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(45, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(46, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(47, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(48, JDBCType.VARCHAR.getVendorTypeNumber());
    }

    /**
     * Reads only the first column of the first generated-key row into lastID. An empty key result
     * becomes an SQLException naming the table, so the caller learns that no key came back instead
     * of reading an earlier row's ID.
     */
    @Override
    protected void updateGeneratedKeys() throws SQLException {
        // try-with-resources closes the key ResultSet both on the success path and when the
        // exception below is thrown.
        try (ResultSet results = insertStmt.getGeneratedKeys()) {
            if (results.next()) {
                // getBigDecimal returns the key without narrowing it to a long, matching the
                // BigDecimal type of lastID.
                lastID = results.getBigDecimal(1);
            } else {
                throw new SQLException("No returning values found after insert in table [ORDERS_MELDUNGEN]!");
            }
        }
    }

    /**
     * Each setter passes the static metadata, not its argument, as the first parameter. The
     * argument has the same name as the constant and shadows it, so the class-name prefix is what
     * selects the static field; dropping it would not compile, since a String is not column
     * metadata.
     */
    public void setPOS_NR(String POS_NR) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.POS_NR, POS_NR);
    }
    /**
     * Numeric setters go through setBigDecimal together with the column's constant, which for
     * REF_VERSION carries index 2.
     */
    public void setREF_VERSION(java.math.BigDecimal REF_VERSION) throws SQLException{
        setBigDecimal(Table_EC_EDIFACT_ORDERS_MELDUNGEN.REF_VERSION, REF_VERSION);
    }
    /**
     * Character setters pass the value with the constant whose declared length applies to that
     * column, here 35 for ZPT at index 3.
     */
    public void setZPT(String ZPT) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.ZPT, ZPT);
    }
    public void setBILANZKREIS(String BILANZKREIS) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.BILANZKREIS, BILANZKREIS);
    }
    /**
     * VTP_ID_MANDANT, IST_BESTAND, NETTO_BETRAG and BER_PREIS share the metadata pattern 22, 0, -1
     * and differ only in name and index.
     */
    public void setVTP_ID_MANDANT(java.math.BigDecimal VTP_ID_MANDANT) throws SQLException{
        setBigDecimal(Table_EC_EDIFACT_ORDERS_MELDUNGEN.VTP_ID_MANDANT, VTP_ID_MANDANT);
    }
    public void setARTIKEL_NR(String ARTIKEL_NR) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.ARTIKEL_NR, ARTIKEL_NR);
    }
    public void setOBIS(String OBIS) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.OBIS, OBIS);
    }
    public void setIST_BESTAND(java.math.BigDecimal IST_BESTAND) throws SQLException{
        setBigDecimal(Table_EC_EDIFACT_ORDERS_MELDUNGEN.IST_BESTAND, IST_BESTAND);
    }
    /**
     * The Timestamp setters cover positions 9, 10 and 11, the three DateColumnMetaData columns.
     */
    public void setBEARB_DAT_ZEIT(java.sql.Timestamp BEARB_DAT_ZEIT) throws SQLException{
        setTimestamp(Table_EC_EDIFACT_ORDERS_MELDUNGEN.BEARB_DAT_ZEIT, BEARB_DAT_ZEIT);
    }
    public void setBEGINN_DAT_ZEIT(java.sql.Timestamp BEGINN_DAT_ZEIT) throws SQLException{
        setTimestamp(Table_EC_EDIFACT_ORDERS_MELDUNGEN.BEGINN_DAT_ZEIT, BEGINN_DAT_ZEIT);
    }
    public void setENDE_DAT_ZEIT(java.sql.Timestamp ENDE_DAT_ZEIT) throws SQLException{
        setTimestamp(Table_EC_EDIFACT_ORDERS_MELDUNGEN.ENDE_DAT_ZEIT, ENDE_DAT_ZEIT);
    }
    public void setNETTO_BETRAG(java.math.BigDecimal NETTO_BETRAG) throws SQLException{
        setBigDecimal(Table_EC_EDIFACT_ORDERS_MELDUNGEN.NETTO_BETRAG, NETTO_BETRAG);
    }
    public void setALLG_HINW(String ALLG_HINW) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.ALLG_HINW, ALLG_HINW);
    }
    public void setABL_GRUND(String ABL_GRUND) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.ABL_GRUND, ABL_GRUND);
    }
    public void setBER_PREIS(java.math.BigDecimal BER_PREIS) throws SQLException{
        setBigDecimal(Table_EC_EDIFACT_ORDERS_MELDUNGEN.BER_PREIS, BER_PREIS);
    }
    public void setZAE_NUMMER(String ZAE_NUMMER) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.ZAE_NUMMER, ZAE_NUMMER);
    }
    public void setANGEB_REF(String ANGEB_REF) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.ANGEB_REF, ANGEB_REF);
    }
    /**
     * This setter is the only code in this class that binds placeholder 18, because
     * resetInsertStatement leaves it unbound and lists ORN_ID in missingInsertValues.
     */
    public void setORN_ID(java.math.BigDecimal ORN_ID) throws SQLException{
        setBigDecimal(Table_EC_EDIFACT_ORDERS_MELDUNGEN.ORN_ID, ORN_ID);
    }
    public void setPROFILGRUPPE(String PROFILGRUPPE) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.PROFILGRUPPE, PROFILGRUPPE);
    }
    public void setBEGINN_DAT_FORMAT(String BEGINN_DAT_FORMAT) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.BEGINN_DAT_FORMAT, BEGINN_DAT_FORMAT);
    }
    public void setENDE_DAT_FORMAT(String ENDE_DAT_FORMAT) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.ENDE_DAT_FORMAT, ENDE_DAT_FORMAT);
    }
    public void setBILANZIERUNGSVERFAHREN(String BILANZIERUNGSVERFAHREN) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.BILANZIERUNGSVERFAHREN, BILANZIERUNGSVERFAHREN);
    }
    public void setGERAETE_KONF(String GERAETE_KONF) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.GERAETE_KONF, GERAETE_KONF);
    }
    public void setREKLAMATIONSGRUND(String REKLAMATIONSGRUND) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.REKLAMATIONSGRUND, REKLAMATIONSGRUND);
    }
    /**
     * The value goes to index 25, the column declared with length 2560.
     */
    public void setREKLAMATIONSBESCHREIBUNG(String REKLAMATIONSBESCHREIBUNG) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.REKLAMATIONSBESCHREIBUNG, REKLAMATIONSBESCHREIBUNG);
    }
    public void setSCHWACHLAST_ZEITEN(String SCHWACHLAST_ZEITEN) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.SCHWACHLAST_ZEITEN, SCHWACHLAST_ZEITEN);
    }
    public void setSCHWACHLAST_FAEHIG(String SCHWACHLAST_FAEHIG) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.SCHWACHLAST_FAEHIG, SCHWACHLAST_FAEHIG);
    }
    public void setVERWENDUNGSZWECK_LF(String VERWENDUNGSZWECK_LF) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.VERWENDUNGSZWECK_LF, VERWENDUNGSZWECK_LF);
    }
    public void setVERWENDUNGSZWECK_NB(String VERWENDUNGSZWECK_NB) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.VERWENDUNGSZWECK_NB, VERWENDUNGSZWECK_NB);
    }
    public void setVERWENDUNGSZWECK_UENB(String VERWENDUNGSZWECK_UENB) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.VERWENDUNGSZWECK_UENB, VERWENDUNGSZWECK_UENB);
    }
    public void setVERBRAUCHSART(String VERBRAUCHSART) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.VERBRAUCHSART, VERBRAUCHSART);
    }
    public void setUNTERBRECHBARKEIT(String UNTERBRECHBARKEIT) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.UNTERBRECHBARKEIT, UNTERBRECHBARKEIT);
    }
    public void setWAERMENUTZUNG(String WAERMENUTZUNG) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.WAERMENUTZUNG, WAERMENUTZUNG);
    }
    public void setANF_GRUND(String ANF_GRUND) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.ANF_GRUND, ANF_GRUND);
    }
    /**
     * TYP maps to index 35, the same number as the column count of its three-character metadata
     * block neighbours, and is bound like any other character column.
     */
    public void setTYP(String TYP) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.TYP, TYP);
    }
    public void setZAEHLZEIT(String ZAEHLZEIT) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.ZAEHLZEIT, ZAEHLZEIT);
    }
    public void setZAEHLZEIT_CODE(String ZAEHLZEIT_CODE) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.ZAEHLZEIT_CODE, ZAEHLZEIT_CODE);
    }
    public void setMESSPRODUKT(String MESSPRODUKT) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.MESSPRODUKT, MESSPRODUKT);
    }
    public void setRFF_TRANCHE(String RFF_TRANCHE) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.RFF_TRANCHE, RFF_TRANCHE);
    }
    public void setVERGLEICHSMESSUNG(String VERGLEICHSMESSUNG) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.VERGLEICHSMESSUNG, VERGLEICHSMESSUNG);
    }
    public void setWERTEUEBERMITTLUNG(String WERTEUEBERMITTLUNG) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.WERTEUEBERMITTLUNG, WERTEUEBERMITTLUNG);
    }
    public void setREF_MESSLOKATION(String REF_MESSLOKATION) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.REF_MESSLOKATION, REF_MESSLOKATION);
    }
    public void setWERTEGRANULARITAET(String WERTEGRANULARITAET) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.WERTEGRANULARITAET, WERTEGRANULARITAET);
    }
    public void setGERAETE_ART(String GERAETE_ART) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.GERAETE_ART, GERAETE_ART);
    }
    public void setCODE_SZD(String CODE_SZD) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.CODE_SZD, CODE_SZD);
    }
    public void setCODE_LKD(String CODE_LKD) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.CODE_LKD, CODE_LKD);
    }
    public void setAENDERUNG_KONFIGURATION(String AENDERUNG_KONFIGURATION) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.AENDERUNG_KONFIGURATION, AENDERUNG_KONFIGURATION);
    }
    /**
     * Last placeholder, index 48. Adding a column would need a metadata constant with index 49, a
     * matching entry and one more question mark in INSERT_STMT, a NULL default in
     * resetInsertStatement and a setter like this one.
     */
    public void setMODUL_NETZENTGELTE(String MODUL_NETZENTGELTE) throws SQLException{
        setString(Table_EC_EDIFACT_ORDERS_MELDUNGEN.MODUL_NETZENTGELTE, MODUL_NETZENTGELTE);
    }

}
