/*
 * Binds column values for inserts into EC_EDIFACT.PARTIN_ANSPRECHPARTNER through the prepared
 * statement managed by AbstractTable. Each column is described by a metadata constant whose first
 * argument is its 1-based parameter position. Each setter passes that metadata and its value to
 * AbstractTable's setString or setBigDecimal. resetInsertStatement prepares a fresh row: it adds
 * PN_ID's name to missingInsertValues and binds SQL NULL to the other 16 parameters. Those 16
 * columns therefore stay NULL unless a setter overwrites them.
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

public class Table_EC_EDIFACT_PARTIN_ANSPRECHPARTNER extends AbstractTable
{

  /**
   * The first argument is the parameter position. It must agree with the column order in
   * INSERT_STMT and with the indices used in resetInsertStatement.
   */
  private static final NumericColumnMetaData PN_ID = new NumericColumnMetaData( 1, "PN_ID", 22, 15, 0 );
  private static final CharacterColumnMetaData TYP = new CharacterColumnMetaData( 2, "TYP", 3, true );
  private static final CharacterColumnMetaData NAME1 = new CharacterColumnMetaData( 3, "NAME1", 70, true );
  private static final CharacterColumnMetaData NAME2 = new CharacterColumnMetaData( 4, "NAME2", 70, true );
  private static final CharacterColumnMetaData NAME3 = new CharacterColumnMetaData( 5, "NAME3", 70, true );
  private static final CharacterColumnMetaData NAME4 = new CharacterColumnMetaData( 6, "NAME4", 70, true );
  private static final CharacterColumnMetaData STRASSE = new CharacterColumnMetaData( 7, "STRASSE", 70, true );
  private static final CharacterColumnMetaData POSTFACH = new CharacterColumnMetaData( 8, "POSTFACH", 20, true );
  private static final CharacterColumnMetaData HAUSNR = new CharacterColumnMetaData( 9, "HAUSNR", 35, true );
  private static final CharacterColumnMetaData ORTSTEIL = new CharacterColumnMetaData( 10, "ORTSTEIL", 35, true );
  private static final CharacterColumnMetaData ORT = new CharacterColumnMetaData( 11, "ORT", 35, true );
  private static final CharacterColumnMetaData PLZ = new CharacterColumnMetaData( 12, "PLZ", 10, true );
  private static final CharacterColumnMetaData LAND = new CharacterColumnMetaData( 13, "LAND", 3, true );
  private static final CharacterColumnMetaData ANSP_NAME = new CharacterColumnMetaData( 14, "ANSP_NAME", 256, true );
  private static final CharacterColumnMetaData ANSP_TEL = new CharacterColumnMetaData( 15, "ANSP_TEL", 20, true );
  private static final CharacterColumnMetaData ANSP_MAIL = new CharacterColumnMetaData( 16, "ANSP_MAIL", 254, true );
  private static final CharacterColumnMetaData ANSP_FAX = new CharacterColumnMetaData( 17, "ANSP_FAX", 20, true );

  /**
   * Seventeen placeholders in the same order as the metadata positions 1 to 17. Reordering columns
   * here requires changing both the metadata positions and the setNull indices.
   */
  private static final String INSERT_STMT = "INSERT INTO EC_EDIFACT.PARTIN_ANSPRECHPARTNER (PN_ID, TYP, NAME1, NAME2, NAME3, NAME4, STRASSE, POSTFACH, HAUSNR, ORTSTEIL, ORT, PLZ, LAND, ANSP_NAME, ANSP_TEL, ANSP_MAIL, ANSP_FAX) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

  public Table_EC_EDIFACT_PARTIN_ANSPRECHPARTNER( Connection con, Protocol prt ) throws SQLException
  {
    super( con, prt, INSERT_STMT, null );
  }

  /**
   * Indices 2 to 17 correspond to TYP through ANSP_FAX. VARCHAR is used for all of them because
   * every non-key column is a character column. PN_ID is not nulled; instead it is recorded in
   * missingInsertValues.
   */
  public void resetInsertStatement() throws SQLException
  {
    missingInsertValues.add( PN_ID.name );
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
  }

  /**
   * The only numeric column, bound at position 1 via setBigDecimal.
   */
  public void setPN_ID( BigDecimal value ) throws SQLException
  {
    setBigDecimal( PN_ID, value );
  }

  /**
   * Like every string setter below, this overwrites the NULL that resetInsertStatement bound at
   * the column's position. The handling of a null argument is left to AbstractTable.setString.
   */
  public void setTYP( String value ) throws SQLException
  {
    setString( TYP, value );
  }

  public void setNAME1( String value ) throws SQLException
  {
    setString( NAME1, value );
  }

  public void setNAME2( String value ) throws SQLException
  {
    setString( NAME2, value );
  }

  public void setNAME3( String value ) throws SQLException
  {
    setString( NAME3, value );
  }

  public void setNAME4( String value ) throws SQLException
  {
    setString( NAME4, value );
  }

  public void setSTRASSE( String value ) throws SQLException
  {
    setString( STRASSE, value );
  }

  public void setPOSTFACH( String value ) throws SQLException
  {
    setString( POSTFACH, value );
  }

  public void setHAUSNR( String value ) throws SQLException
  {
    setString( HAUSNR, value );
  }

  public void setORTSTEIL( String value ) throws SQLException
  {
    setString( ORTSTEIL, value );
  }

  public void setORT( String value ) throws SQLException
  {
    setString( ORT, value );
  }

  public void setPLZ( String value ) throws SQLException
  {
    setString( PLZ, value );
  }

  public void setLAND( String value ) throws SQLException
  {
    setString( LAND, value );
  }

  public void setANSP_NAME( String value ) throws SQLException
  {
    setString( ANSP_NAME, value );
  }

  public void setANSP_TEL( String value ) throws SQLException
  {
    setString( ANSP_TEL, value );
  }

  public void setANSP_MAIL( String value ) throws SQLException
  {
    setString( ANSP_MAIL, value );
  }

  /**
   * Last parameter, position 17, matching the final placeholder in INSERT_STMT.
   */
  public void setANSP_FAX( String value ) throws SQLException
  {
    setString( ANSP_FAX, value );
  }
}
