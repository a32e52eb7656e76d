/*
 * Builds one row at a time for the EC_EDIFACT.INSRPT_NACHRICHTEN table through a prepared INSERT
 * that the inherited AbstractTable holds as insertStmt, and keeps the generated ID of the inserted
 * row. resetInsertStatement binds SQL NULL to all 15 parameters. Each typed setter then overwrites
 * one parameter through the inherited setString, setTimestamp or setBigDecimal helper, using that
 * column's metadata. After an insert, updateGeneratedKeys reads the returned key into lastID,
 * which callers fetch with getLastID. All of these share the one insertStmt, so one instance fills
 * one row at a time.
 */
package de.lornerio.ecount.insrpt.database.generated;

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
 * INSERT statement for table [INSRPT_NACHRICHTEN]
 */
public class Table_EC_EDIFACT_INSRPT_NACHRICHTEN extends AbstractTable
{

    private static final String ID = "ID";

    /**
     * The first constructor argument is the column's position in the INSERT list. VERSION is 1 and
     * STATUS is 12, matching the first and twelfth "?" and the setNull indexes in
     * resetInsertStatement. A new column must keep all three aligned.
     */
    private static final CharacterColumnMetaData VERSION = new CharacterColumnMetaData( 1, "VERSION", 6, true );
    private static final CharacterColumnMetaData UNH_REF = new CharacterColumnMetaData( 2, "UNH_REF", 14, true );
    private static final CharacterColumnMetaData BGM_REF = new CharacterColumnMetaData( 3, "BGM_REF", 70, true );
    /**
     * DOC_DATE is the only date column. Its setter takes a Timestamp, while the reset binds its
     * null as JDBC DATE.
     */
    private static final DateColumnMetaData DOC_DATE = new DateColumnMetaData( 4, "DOC_DATE", 7 );
    private static final CharacterColumnMetaData EMPFAENGER_ID = new CharacterColumnMetaData( 5, "EMPFAENGER_ID", 35, true );
    private static final CharacterColumnMetaData EMPFAENGER_ID_TYP = new CharacterColumnMetaData( 6, "EMPFAENGER_ID_TYP", 6, true );
    private static final CharacterColumnMetaData SENDER_ID = new CharacterColumnMetaData( 7, "SENDER_ID", 35, true );
    private static final CharacterColumnMetaData SENDER_ID_TYP = new CharacterColumnMetaData( 8, "SENDER_ID_TYP", 6, true );
    /**
     * These four numeric columns (EDIF_ID, IFI_ID, EE_ID, VTP_ID_MANDANT) are bound as BigDecimal
     * and reset as NUMERIC.
     */
    private static final NumericColumnMetaData EDIF_ID = new NumericColumnMetaData( 9, "EDIF_ID", 22, 0, -1 );
    private static final NumericColumnMetaData IFI_ID = new NumericColumnMetaData( 10, "IFI_ID", 22, 0, -1 );
    private static final NumericColumnMetaData EE_ID = new NumericColumnMetaData( 11, "EE_ID", 22, 0, -1 );
    private static final CharacterColumnMetaData STATUS = new CharacterColumnMetaData( 12, "STATUS", 1, true );
    private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData( 13, "VTP_ID_MANDANT", 22, 0, -1 );
    private static final CharacterColumnMetaData UNB_ID = new CharacterColumnMetaData( 14, "UNB_ID", 14, true );
    private static final CharacterColumnMetaData BGM_TYPE = new CharacterColumnMetaData( 15, "BGM_TYPE", 3, true );

    /**
     * Holds the key read by the latest successful updateGeneratedKeys. It is null until then and
     * keeps its old value if a read fails.
     */
    private BigDecimal lastID;

    /**
     * ID is not in the column list. The database supplies it, and it is read back as a generated
     * key rather than bound here.
     */
    private static final String INSERT_STMT = "INSERT INTO EC_EDIFACT.INSRPT_NACHRICHTEN "
        + "(VERSION, UNH_REF, BGM_REF, DOC_DATE, EMPFAENGER_ID, EMPFAENGER_ID_TYP, SENDER_ID, SENDER_ID_TYP, EDIF_ID, IFI_ID, EE_ID, STATUS, VTP_ID_MANDANT, UNB_ID, BGM_TYPE) "
        + "VALUES " + "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    public BigDecimal getLastID()
    {
        return lastID;
    }

    public Table_EC_EDIFACT_INSRPT_NACHRICHTEN( Connection con, Protocol prt )
        throws SQLException
    {
        // Passes the statement text and a one-element key-column array naming ID to the
        // superclass, which owns insertStmt.
        super( con, prt, INSERT_STMT, new String[]{ "ID" } );
    }

    @Override
    public void resetInsertStatement()
        throws SQLException
    {
        // Binds NULL with a type matching each column (VARCHAR, DATE or NUMERIC), so any column no
        // setter touches after a reset goes in as NULL.
        insertStmt.setNull( 1, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 2, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 3, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 4, JDBCType.DATE.getVendorTypeNumber() );
        insertStmt.setNull( 5, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 6, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 7, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 8, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 9, JDBCType.NUMERIC.getVendorTypeNumber() );
        insertStmt.setNull( 10, JDBCType.NUMERIC.getVendorTypeNumber() );
        insertStmt.setNull( 11, JDBCType.NUMERIC.getVendorTypeNumber() );
        insertStmt.setNull( 12, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 13, JDBCType.NUMERIC.getVendorTypeNumber() );
        insertStmt.setNull( 14, JDBCType.VARCHAR.getVendorTypeNumber() );
        insertStmt.setNull( 15, JDBCType.VARCHAR.getVendorTypeNumber() );
    }

    @Override
    protected void updateGeneratedKeys()
        throws SQLException
    {
        // try-with-resources closes the key result set on both the success path and the throw
        // path.
        try ( ResultSet results = insertStmt.getGeneratedKeys() )
        {
            if ( results.next() )
            {
                // Only the first row's first column is read, the single ID requested in the
                // constructor.
                this.lastID = results.getBigDecimal( 1 );
            }
            else
            {
                // With no key row, lastID keeps the previous row's value, and this exception names
                // the table.
                throw new SQLException( "No returning values found after insert in table [INSRPT_NACHRICHTEN]!" );
            }
        }
    }

    /**
     * Every setter below forwards its value, unchanged, to the inherited helper matching the
     * column's type.
     */
    public void setVERSION( String value )
        throws SQLException
    {
        setString( VERSION, value );
    }

    public void setUNH_REF( String value )
        throws SQLException
    {
        setString( UNH_REF, value );
    }

    public void setBGM_REF( String value )
        throws SQLException
    {
        setString( BGM_REF, value );
    }

    public void setDOC_DATE( Timestamp value )
        throws SQLException
    {
        // Goes through setTimestamp even though the column metadata is date-typed.
        setTimestamp( DOC_DATE, value );
    }

    public void setEMPFAENGER_ID( String value )
        throws SQLException
    {
        setString( EMPFAENGER_ID, value );
    }

    public void setEMPFAENGER_ID_TYP( String value )
        throws SQLException
    {
        setString( EMPFAENGER_ID_TYP, value );
    }

    public void setSENDER_ID( String value )
        throws SQLException
    {
        setString( SENDER_ID, value );
    }

    public void setSENDER_ID_TYP( String value )
        throws SQLException
    {
        setString( SENDER_ID_TYP, value );
    }

    public void setEDIF_ID( BigDecimal value )
        throws SQLException
    {
        setBigDecimal( EDIF_ID, value );
    }

    public void setIFI_ID( BigDecimal value )
        throws SQLException
    {
        setBigDecimal( IFI_ID, value );
    }

    public void setEE_ID( BigDecimal value )
        throws SQLException
    {
        setBigDecimal( EE_ID, value );
    }

    public void setSTATUS( String value )
        throws SQLException
    {
        setString( STATUS, value );
    }

    public void setVTP_ID_MANDANT( BigDecimal value )
        throws SQLException
    {
        setBigDecimal( VTP_ID_MANDANT, value );
    }

    public void setUNB_ID( String value )
        throws SQLException
    {
        setString( UNB_ID, value );
    }

    public void setBGM_TYPE( String value )
        throws SQLException
    {
        // BGM_TYPE is the last parameter, number 15.
        setString( BGM_TYPE, value );
    }
}
