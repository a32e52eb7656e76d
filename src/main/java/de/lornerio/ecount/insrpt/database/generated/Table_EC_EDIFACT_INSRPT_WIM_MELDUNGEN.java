/*
 * Builds one row at a time for the EC_EDIFACT.INSRPT_WIM_MELDUNGEN table through the inherited
 * prepared INSERT, insertStmt, and keeps the ID generated for it. resetInsertStatement prepares a
 * fresh row. It binds NULL to 20 of the 21 parameters, and for IRPN_ID it instead records the
 * column name in the inherited missingInsertValues. The typed setters then overwrite single
 * parameters by column metadata through the inherited setString and setBigDecimal. After an
 * insert, updateGeneratedKeys stores the returned key in lastID for getLastID. Every method works
 * on the same insertStmt, so the order is reset, then setters, then insert and key read.
 */
package de.lornerio.ecount.insrpt.database.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * INSERT statement for table [INSRPT_WIM_MELDUNGEN]
 */
public class Table_EC_EDIFACT_INSRPT_WIM_MELDUNGEN extends AbstractTable
{

    private static final String ID = "ID";

    /**
     * The first argument is the parameter position. DOC_TYPE is the first "?", KUNDE_ANSP_MOB the
     * nineteenth and VTP_ID_MANDANT the twenty-first, matching the column list in INSERT_STMT and
     * the indexes used in resetInsertStatement.
     */
    private static final CharacterColumnMetaData DOC_TYPE = new CharacterColumnMetaData( 1, "DOC_TYPE", 3, true );
    private static final CharacterColumnMetaData DOC_ID = new CharacterColumnMetaData( 2, "DOC_ID", 70, true );
    private static final CharacterColumnMetaData PRUEF_IDENTIFIKATOR = new CharacterColumnMetaData( 3, "PRUEF_IDENTIFIKATOR", 5, true );
    private static final CharacterColumnMetaData REF_ANFRAGE = new CharacterColumnMetaData( 4, "REF_ANFRAGE", 70, true );
    private static final CharacterColumnMetaData REF_TRANSAKTION = new CharacterColumnMetaData( 5, "REF_TRANSAKTION", 70, true );
    /**
     * The SENDER_ANSP group (positions 6 to 13) and the KUNDE_ANSP group (positions 14 to 19) are
     * all character columns bound with setString.
     */
    private static final CharacterColumnMetaData SENDER_ANSP_ID = new CharacterColumnMetaData( 6, "SENDER_ANSP_ID", 35, true );
    private static final CharacterColumnMetaData SENDER_ANSP_ID_TYP = new CharacterColumnMetaData( 7, "SENDER_ANSP_ID_TYP", 6, true );
    private static final CharacterColumnMetaData SENDER_ANSP = new CharacterColumnMetaData( 8, "SENDER_ANSP", 256, true );
    private static final CharacterColumnMetaData SENDER_ANSP_MAIL = new CharacterColumnMetaData( 9, "SENDER_ANSP_MAIL", 70, true );
    private static final CharacterColumnMetaData SENDER_ANSP_FAX = new CharacterColumnMetaData( 10, "SENDER_ANSP_FAX", 25, true );
    private static final CharacterColumnMetaData SENDER_ANSP_TEL = new CharacterColumnMetaData( 11, "SENDER_ANSP_TEL", 25, true );
    private static final CharacterColumnMetaData SENDER_ANSP_TEL2 = new CharacterColumnMetaData( 12, "SENDER_ANSP_TEL2", 25, true );
    private static final CharacterColumnMetaData SENDER_ANSP_MOB = new CharacterColumnMetaData( 13, "SENDER_ANSP_MOB", 25, true );
    private static final CharacterColumnMetaData KUNDE_ANSP = new CharacterColumnMetaData( 14, "KUNDE_ANSP", 256, true );
    private static final CharacterColumnMetaData KUNDE_ANSP_MAIL = new CharacterColumnMetaData( 15, "KUNDE_ANSP_MAIL", 70, true );
    private static final CharacterColumnMetaData KUNDE_ANSP_FAX = new CharacterColumnMetaData( 16, "KUNDE_ANSP_FAX", 25, true );
    private static final CharacterColumnMetaData KUNDE_ANSP_TEL = new CharacterColumnMetaData( 17, "KUNDE_ANSP_TEL", 25, true );
    private static final CharacterColumnMetaData KUNDE_ANSP_TEL2 = new CharacterColumnMetaData( 18, "KUNDE_ANSP_TEL2", 25, true );
    private static final CharacterColumnMetaData KUNDE_ANSP_MOB = new CharacterColumnMetaData( 19, "KUNDE_ANSP_MOB", 25, true );
    /**
     * IRPN_ID and VTP_ID_MANDANT are the only numeric columns here, at positions 20 and 21, and
     * both are bound as BigDecimal.
     */
    private static final NumericColumnMetaData IRPN_ID = new NumericColumnMetaData( 20, "IRPN_ID", 22, 15, 0 );
    private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData( 21, "VTP_ID_MANDANT", 22, 15, 0 );

    /**
     * Holds the key read by the latest successful updateGeneratedKeys. It stays null before the
     * first one and is left unchanged when a read throws.
     */
    private BigDecimal lastID;

    /**
     * There are 21 columns and 21 placeholders, and ID is absent from both. The database generates
     * it, and it comes back through getGeneratedKeys.
     */
    private static final String INSERT_STMT = "INSERT INTO EC_EDIFACT.INSRPT_WIM_MELDUNGEN "
        + "(DOC_TYPE, DOC_ID, PRUEF_IDENTIFIKATOR, REF_ANFRAGE, REF_TRANSAKTION, SENDER_ANSP_ID, SENDER_ANSP_ID_TYP, SENDER_ANSP, SENDER_ANSP_MAIL, SENDER_ANSP_FAX, SENDER_ANSP_TEL, SENDER_ANSP_TEL2, SENDER_ANSP_MOB, KUNDE_ANSP, KUNDE_ANSP_MAIL, KUNDE_ANSP_FAX, KUNDE_ANSP_TEL, KUNDE_ANSP_TEL2, KUNDE_ANSP_MOB, IRPN_ID, VTP_ID_MANDANT) "
        + "VALUES " + "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * Returns the ID from the last key read, or null if none has happened yet.
     */
    public BigDecimal getLastID()
    {
        return lastID;
    }

    public Table_EC_EDIFACT_INSRPT_WIM_MELDUNGEN( Connection con, Protocol prt )
        throws SQLException
    {
        // Hands the superclass the statement text and the key-column array naming ID, which
        // updateGeneratedKeys later reads as column 1.
        super( con, prt, INSERT_STMT, new String[]{ "ID" } );
    }

    @Override
    public void resetInsertStatement()
        throws SQLException
    {
        // Positions 1 to 19 are all character columns, so each gets a VARCHAR null. A column a
        // caller does not set after the reset is inserted as NULL.
        insertStmt.setNull( 1, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 2, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 3, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 4, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 5, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 6, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 7, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 8, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 9, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 10, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 11, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 12, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 13, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 14, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 15, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 16, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 17, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 18, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 19, JDBCType.VARCHAR.getVendorTypeNumber() );
        // Position 20 gets no null binding. Unlike the other columns, IRPN_ID's name is added to
        // the inherited missingInsertValues collection.
        missingInsertValues.add( IRPN_ID.name );
        // VTP_ID_MANDANT at position 21 is reset to a NUMERIC null like the other columns.
        insertStmt.setNull( 21, JDBCType.NUMERIC.getVendorTypeNumber() );
    }

    @Override
    protected void updateGeneratedKeys()
        throws SQLException
    {
        // The result set is closed by try-with-resources whether a key is found or the exception
        // is thrown.
        try ( ResultSet results = insertStmt.getGeneratedKeys() )
        {
            if ( results.next() )
            {
                // Only the first column of the first row is taken, which is the single ID key.
                this.lastID = results.getBigDecimal( 1 );
            }
            else
            {
                // With no key row the method throws before lastID is touched, so getLastID would
                // still return the earlier row's ID.
                throw new SQLException( "No returning values found after insert in table [INSRPT_WIM_MELDUNGEN]!" );
            }
        }
    }

    /**
     * This and each setter below forward the value unchanged to the inherited helper for its
     * column type, using the metadata constant to pick the parameter.
     */
    public void setDOC_TYPE( String value )
        throws SQLException
    {
        setString( DOC_TYPE, value );
    }

    public void setDOC_ID( String value )
        throws SQLException
    {
        setString( DOC_ID, value );
    }

    public void setPRUEF_IDENTIFIKATOR( String value )
        throws SQLException
    {
        setString( PRUEF_IDENTIFIKATOR, value );
    }

    public void setREF_ANFRAGE( String value )
        throws SQLException
    {
        setString( REF_ANFRAGE, value );
    }

    public void setREF_TRANSAKTION( String value )
        throws SQLException
    {
        setString( REF_TRANSAKTION, value );
    }

    /**
     * The SENDER_ANSP_ID and SENDER_ANSP_ID_TYP setters fill positions 6 and 7.
     */
    public void setSENDER_ANSP_ID( String value )
        throws SQLException
    {
        setString( SENDER_ANSP_ID, value );
    }

    public void setSENDER_ANSP_ID_TYP( String value )
        throws SQLException
    {
        setString( SENDER_ANSP_ID_TYP, value );
    }

    public void setSENDER_ANSP( String value )
        throws SQLException
    {
        setString( SENDER_ANSP, value );
    }

    public void setSENDER_ANSP_MAIL( String value )
        throws SQLException
    {
        setString( SENDER_ANSP_MAIL, value );
    }

    public void setSENDER_ANSP_FAX( String value )
        throws SQLException
    {
        setString( SENDER_ANSP_FAX, value );
    }

    public void setSENDER_ANSP_TEL( String value )
        throws SQLException
    {
        setString( SENDER_ANSP_TEL, value );
    }

    public void setSENDER_ANSP_TEL2( String value )
        throws SQLException
    {
        setString( SENDER_ANSP_TEL2, value );
    }

    public void setSENDER_ANSP_MOB( String value )
        throws SQLException
    {
        setString( SENDER_ANSP_MOB, value );
    }

    /**
     * The KUNDE_ANSP setters fill positions 14 to 19 in the same order as the INSERT column list.
     */
    public void setKUNDE_ANSP( String value )
        throws SQLException
    {
        setString( KUNDE_ANSP, value );
    }

    public void setKUNDE_ANSP_MAIL( String value )
        throws SQLException
    {
        setString( KUNDE_ANSP_MAIL, value );
    }

    public void setKUNDE_ANSP_FAX( String value )
        throws SQLException
    {
        setString( KUNDE_ANSP_FAX, value );
    }

    public void setKUNDE_ANSP_TEL( String value )
        throws SQLException
    {
        setString( KUNDE_ANSP_TEL, value );
    }

    public void setKUNDE_ANSP_TEL2( String value )
        throws SQLException
    {
        setString( KUNDE_ANSP_TEL2, value );
    }

    public void setKUNDE_ANSP_MOB( String value )
        throws SQLException
    {
        setString( KUNDE_ANSP_MOB, value );
    }

    public void setIRPN_ID( BigDecimal value )
        throws SQLException
    {
        // Binds position 20, the one parameter resetInsertStatement leaves without a null binding.
        setBigDecimal( IRPN_ID, value );
    }

    public void setVTP_ID_MANDANT( BigDecimal value )
        throws SQLException
    {
        // Binds position 21, the last placeholder in INSERT_STMT.
        setBigDecimal( VTP_ID_MANDANT, value );
    }
}
