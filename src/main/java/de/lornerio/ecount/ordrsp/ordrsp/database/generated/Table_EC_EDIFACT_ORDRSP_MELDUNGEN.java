/*
 * Builds rows for EC_EDIFACT.ORDRSP_MELDUNGEN through one prepared INSERT with eleven parameters,
 * one per column, and reads back the generated ID after an insert. The constructor hands the SQL
 * text and the key column name to AbstractTable, which holds insertStmt and missingInsertValues.
 * Typed setters pass each column's metadata to the inherited setString or setBigDecimal.
 * resetInsertStatement clears parameters 2 to 11 to NULL and records ORSN_ID as missing.
 * updateGeneratedKeys keeps the key of the latest insert in lastID.
 */
package de.lornerio.ecount.ordrsp.ordrsp.database.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Table_EC_EDIFACT_ORDRSP_MELDUNGEN extends AbstractTable
{

    /**
     * Passed to the superclass as the only generated-key column, so the first column of the
     * generated-key result set is this ID.
     */
    private static final String ID = "ID";
    
    /**
     * The first argument of each metadata is the 1-based parameter position in INSERT_STMT, from
     * ORSN_ID at 1 to HINWEIS_SPERRUNG at 11.
     */
    private static final NumericColumnMetaData ORSN_ID = new NumericColumnMetaData(1, "ORSN_ID",22,15,0); /*num*/
    private static final CharacterColumnMetaData POS_NR = new CharacterColumnMetaData(2, "POS_NR",6,true);
    private static final CharacterColumnMetaData ARTIKEL_NR = new CharacterColumnMetaData(3, "ARTIKEL_NR",35,true);
    private static final NumericColumnMetaData IST_BESTAND = new NumericColumnMetaData(4, "IST_BESTAND",22,0,-1); /*num*/
    private static final NumericColumnMetaData NETTO_BETRAG = new NumericColumnMetaData(5, "NETTO_BETRAG",22,0,-1); /*num*/
    private static final CharacterColumnMetaData ALLG_HINW = new CharacterColumnMetaData(6, "ALLG_HINW",1000,true);
    private static final NumericColumnMetaData BER_PREIS = new NumericColumnMetaData(7, "BER_PREIS",22,0,-1); /*num*/
    private static final CharacterColumnMetaData ZAE_NUMMER = new CharacterColumnMetaData(8, "ZAE_NUMMER",212,true);
    private static final CharacterColumnMetaData POS_NR_BEST = new CharacterColumnMetaData(9, "POS_NR_BEST",70,true);
    private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(10, "VTP_ID_MANDANT",22,0,-1); /*num*/
    private static final CharacterColumnMetaData HINWEIS_SPERRUNG = new CharacterColumnMetaData(11, "HINWEIS_SPERRUNG",512,true);
    
    /**
     * Stays null until updateGeneratedKeys first succeeds, and is overwritten by each later
     * successful call.
     */
    private BigDecimal lastID;
    
    public BigDecimal getLastID()
    {
        return lastID;
    }
    
    

    public Table_EC_EDIFACT_ORDRSP_MELDUNGEN(Connection con, Protocol prt) throws SQLException
    {
        // INSERT_STMT is static, so it can be used here in the superclass call, where instance
        // fields are not yet available.
        super(con, prt, INSERT_STMT, new String[]
        { ID });
    }

    public void resetInsertStatement() throws SQLException
    {
        // ORSN_ID is not set to NULL like the others; it is only recorded in missingInsertValues,
        // and parameter 1 keeps whatever was bound before.
        missingInsertValues.add(ORSN_ID.name);
        // Each NULL uses the SQL type that fits its column metadata, VARCHAR for character columns
        // and NUMERIC for numeric ones.
        insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(4, JDBCType.NUMERIC.getVendorTypeNumber());
        insertStmt.setNull(5, JDBCType.NUMERIC.getVendorTypeNumber());
        insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(7, JDBCType.NUMERIC.getVendorTypeNumber());
        insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(9, JDBCType.VARCHAR.getVendorTypeNumber());
        insertStmt.setNull(10, JDBCType.NUMERIC.getVendorTypeNumber());
        insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber());
    }

    protected void updateGeneratedKeys() throws SQLException
    {
        // try-with-resources closes the key result set on both the success path and the exception
        // path.
        try (ResultSet results = insertStmt.getGeneratedKeys())
        {
            if (results.next())
            {
                // Only the first row's first column is read; an insert that generates ID 42 sets
                // lastID to 42.
                lastID = results.getBigDecimal(1);
            }
            else
            {
                // Throwing here keeps lastID from silently holding the key of an earlier insert.
                throw new SQLException("No returning values found after insert in table [ORDRSP_MELDUNGEN]!");
            }
        }
    }
    

    public void setORSN_ID(BigDecimal value) throws SQLException
    {
        // The metadata supplies the parameter position, so each setter binds its column without
        // naming an index.
        setBigDecimal(ORSN_ID, value);
    }

    public void setPOS_NR(String value) throws SQLException
    {
        setString(POS_NR, value);
    }

    public void setARTIKEL_NR(String value) throws SQLException
    {
        setString(ARTIKEL_NR, value);
    }

    public void setIST_BESTAND(BigDecimal value) throws SQLException
    {
        setBigDecimal(IST_BESTAND, value);
    }

    public void setNETTO_BETRAG(BigDecimal value) throws SQLException
    {
        setBigDecimal(NETTO_BETRAG, value);
    }

    public void setALLG_HINW(String value) throws SQLException
    {
        setString(ALLG_HINW, value);
    }

    public void setBER_PREIS(BigDecimal value) throws SQLException
    {
        setBigDecimal(BER_PREIS, value);
    }

    public void setZAE_NUMMER(String value) throws SQLException
    {
        setString(ZAE_NUMMER, value);
    }

    public void setPOS_NR_BEST(String value) throws SQLException
    {
        setString(POS_NR_BEST, value);
    }

    public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException
    {
        setBigDecimal(VTP_ID_MANDANT, value);
    }

    public void setHINWEIS_SPERRUNG(String value) throws SQLException
    {
        setString(HINWEIS_SPERRUNG, value);
    }




    /**
     * The column order here must match the metadata positions and the setNull indices in
     * resetInsertStatement.
     */
    private static final String INSERT_STMT = "INSERT INTO EC_EDIFACT.ORDRSP_MELDUNGEN (ORSN_ID, POS_NR, ARTIKEL_NR, IST_BESTAND, NETTO_BETRAG, ALLG_HINW, BER_PREIS, ZAE_NUMMER, POS_NR_BEST, VTP_ID_MANDANT, HINWEIS_SPERRUNG) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

}
