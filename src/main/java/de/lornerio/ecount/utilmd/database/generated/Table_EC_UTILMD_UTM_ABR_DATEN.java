package de.lornerio.ecount.utilmd.database.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.SQLException;

/**
 * Class representing the respective table in java code, containing all column meta data and insert statements
 *
 */
@SuppressWarnings({ "PointlessBooleanExpression", "RedundantSuppression" })
public class Table_EC_UTILMD_UTM_ABR_DATEN extends AbstractTable {
  /**
   * column meta data
   */
  private static final NumericColumnMetaData UTM_MELD_ID          = new NumericColumnMetaData(1, "UTM_MELD_ID", 22, 15, 0);
  // The first argument of each column is its position in the INSERT column list, starting at 1.
  // ARTIKEL_ID is second in that list and is bound as parameter 2. Reordering either the metadata
  // or the SQL list without the other puts values into the wrong columns.
  private static final CharacterColumnMetaData ARTIKEL_ID         = new CharacterColumnMetaData(2, "ARTIKEL_ID", 20, true);
  private static final CharacterColumnMetaData ABR_BLIND          = new CharacterColumnMetaData(3, "ABR_BLIND", 3, true);
  private static final CharacterColumnMetaData ZAHLER_BLIND       = new CharacterColumnMetaData(4, "ZAHLER_BLIND", 3, true);
  private static final CharacterColumnMetaData ZAHLUNG_BLIND_LF   = new CharacterColumnMetaData(5, "ZAHLUNG_BLIND_LF", 3, true);
  private static final CharacterColumnMetaData ARTIKEL_TYP        = new CharacterColumnMetaData(6, "ARTIKEL_TYP", 3, true);
  private static final CharacterColumnMetaData TYP                = new CharacterColumnMetaData(7, "TYP", 3, true);

  /**
   * Create new {@link Table_EC_UTILMD_UTM_ABR_DATEN}
   *
   * @param con        database connection
   * @param prt        protocoll
   * @param schema     database schema
   * @param tablename  table name
   *
   * @throws SQLException SQLException
   */
  public Table_EC_UTILMD_UTM_ABR_DATEN(Connection con, Protocol prt, String schema, String tablename) throws SQLException {
    // The column list and its seven placeholders must keep the order and count of the metadata
    // positions 1 to 7. The setters and resetInsertStatement bind by those positions.
    super(con, prt, "INSERT INTO " + schema + "." + tablename + " (UTM_MELD_ID, ARTIKEL_ID, ABR_BLIND, ZAHLER_BLIND, ZAHLUNG_BLIND_LF, ARTIKEL_TYP, TYP) VALUES (?, ?, ?, ?, ?, ?, ?)", null);
  }

  /**
   * resets insert statement and reinitializes some default values
   *
   * @throws SQLException SQLException
   */
  @Override
  public void resetInsertStatement() throws SQLException {
    // UTM_MELD_ID gets no null default here. Its name is recorded in missingInsertValues instead,
    // which sets it apart from columns 2 to 6.
    missingInsertValues.add(UTM_MELD_ID.name);
    // These indices are hard-coded and must match the metadata positions. VARCHAR is used because
    // positions 2 to 6 are all character columns.
    insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
    // TYP is the only column given a non-null default on reset. It goes through the normal setter,
    // so each row gets "Z46" unless setTYP is called after the reset.
    setTYP("Z46");
  }

  /**
   * value setter methods for columns
   *
   * @param UTM_MELD_ID UTM_MELD_ID
   *
   * @throws SQLException SQLException
   */
  public void setUTM_MELD_ID(BigDecimal UTM_MELD_ID) throws SQLException {
    // This binds through the column constant rather than a literal index, so the parameter
    // position always comes from the metadata above.
    setBigDecimal(Table_EC_UTILMD_UTM_ABR_DATEN.UTM_MELD_ID, UTM_MELD_ID);
  }

  /**
   * @param ARTIKEL_ID ARTIKEL_ID
   *
   * @throws SQLException SQLException
   */
  public void setARTIKEL_ID(String ARTIKEL_ID) throws SQLException {
    setString(Table_EC_UTILMD_UTM_ABR_DATEN.ARTIKEL_ID, ARTIKEL_ID);
  }

  /**
   * @param ABR_BLIND ABR_BLIND
   *
   * @throws SQLException SQLException
   */
  public void setABR_BLIND(String ABR_BLIND) throws SQLException {
    setString(Table_EC_UTILMD_UTM_ABR_DATEN.ABR_BLIND, ABR_BLIND);
  }

  /**
   * @param ZAHLER_BLIND ZAHLER_BLIND
   *
   * @throws SQLException SQLException
   */
  public void setZAHLER_BLIND(String ZAHLER_BLIND) throws SQLException {
    setString(Table_EC_UTILMD_UTM_ABR_DATEN.ZAHLER_BLIND, ZAHLER_BLIND);
  }

  /**
   * @param ZAHLUNG_BLIND_LF ZAHLUNG_BLIND_LF
   *
   * @throws SQLException SQLException
   */
  public void setZAHLUNG_BLIND_LF(String ZAHLUNG_BLIND_LF) throws SQLException {
    setString(Table_EC_UTILMD_UTM_ABR_DATEN.ZAHLUNG_BLIND_LF, ZAHLUNG_BLIND_LF);
  }

  /**
   * @param ARTIKEL_TYP ARTIKEL_TYP
   *
   * @throws SQLException SQLException
   */
  public void setARTIKEL_TYP(String ARTIKEL_TYP) throws SQLException {
    setString(Table_EC_UTILMD_UTM_ABR_DATEN.ARTIKEL_TYP, ARTIKEL_TYP);
  }

  /**
   * @param TYP TYP
   *
   * @throws SQLException SQLException
   */
  public void setTYP(String TYP) throws SQLException {
    setString(Table_EC_UTILMD_UTM_ABR_DATEN.TYP, TYP);
  }

}
