/*
 * Binds column values for inserts into EC_EDIFACT.PARTIN_BANKVERBINDUNGEN. It follows the same
 * pattern as the contact table, with six columns keyed by PU_ID. resetInsertStatement adds both
 * PU_ID and TYP to missingInsertValues and binds SQL NULL only to the four account columns at
 * positions 3 to 6.
 */
package de.lornerio.ecount.partin.database.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.SQLException;

public class Table_EC_EDIFACT_PARTIN_BANKVERBINDUNGEN extends AbstractTable
{

  private static final NumericColumnMetaData PU_ID = new NumericColumnMetaData( 1, "PU_ID", 22, 15, 0 );
  private static final CharacterColumnMetaData TYP = new CharacterColumnMetaData( 2, "TYP", 3, true );
  private static final CharacterColumnMetaData IBAN = new CharacterColumnMetaData( 3, "IBAN", 34, true );
  private static final CharacterColumnMetaData KONTOINHABER = new CharacterColumnMetaData( 4, "KONTOINHABER", 70, true );
  private static final CharacterColumnMetaData BIC = new CharacterColumnMetaData( 5, "BIC", 11, true );
  private static final CharacterColumnMetaData KREDITINSTITUT = new CharacterColumnMetaData( 6, "KREDITINSTITUT", 70, true );

  /**
   * Six placeholders, ordered like metadata positions 1 to 6.
   */
  private static final String INSERT_STMT = "INSERT INTO EC_EDIFACT.PARTIN_BANKVERBINDUNGEN (PU_ID, TYP, IBAN, KONTOINHABER, BIC, KREDITINSTITUT) VALUES (?, ?, ?, ?, ?, ?)";

  public Table_EC_EDIFACT_PARTIN_BANKVERBINDUNGEN( Connection con, Protocol prt ) throws SQLException
  {
    super( con, prt, INSERT_STMT, null );
  }

  /**
   * Unlike the contact table, TYP is not nulled here but recorded in missingInsertValues together
   * with PU_ID.
   */
  public void resetInsertStatement() throws SQLException
  {
    missingInsertValues.add( PU_ID.name );
    missingInsertValues.add( TYP.name );
    insertStmt.setNull( 3, JDBCType.VARCHAR.getVendorTypeNumber() );
    insertStmt.setNull( 4, JDBCType.VARCHAR.getVendorTypeNumber() );
    insertStmt.setNull( 5, JDBCType.VARCHAR.getVendorTypeNumber() );
    insertStmt.setNull( 6, JDBCType.VARCHAR.getVendorTypeNumber() );
  }

  public void setPU_ID( BigDecimal value ) throws SQLException
  {
    setBigDecimal( PU_ID, value );
  }

  /**
   * Because reset leaves TYP unbound, this setter is the only way a row gets a TYP value.
   */
  public void setTYP( String value ) throws SQLException
  {
    setString( TYP, value );
  }

  /**
   * The account setters overwrite the NULLs bound at positions 3 to 6 by resetInsertStatement.
   */
  public void setIBAN( String value ) throws SQLException
  {
    setString( IBAN, value );
  }

  public void setKONTOINHABER( String value ) throws SQLException
  {
    setString( KONTOINHABER, value );
  }

  public void setBIC( String value ) throws SQLException
  {
    setString( BIC, value );
  }

  public void setKREDITINSTITUT( String value ) throws SQLException
  {
    setString( KREDITINSTITUT, value );
  }
}
