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
public class Table_EC_UTILMD_UTM_MDRGERAETE_DATEN extends AbstractTable {
  /**
   * column meta data
   */
  private static final NumericColumnMetaData UTM_MELD_ID        = new NumericColumnMetaData(1, "UTM_MELD_ID", 22, 15, 0);
  // The first argument is each column's position in the INSERT column list and the parameter index
  // used in resetInsertStatement. RFF_MELO is at 2.
  private static final CharacterColumnMetaData RFF_MELO         = new CharacterColumnMetaData(2, "RFF_MELO", 33, true);
  private static final CharacterColumnMetaData GERAETENUMMER    = new CharacterColumnMetaData(3, "GERAETENUMMER", 70, true);
  private static final CharacterColumnMetaData VOLUMENERFASSUNG = new CharacterColumnMetaData(4, "VOLUMENERFASSUNG", 3, true);

  /**
   * Create new {@link Table_EC_UTILMD_UTM_MDRGERAETE_DATEN}
   *
   * @param con        database connection
   * @param prt        protocoll
   * @param schema     database schema
   * @param tablename  table name
   *
   * @throws SQLException SQLException
   */
  public Table_EC_UTILMD_UTM_MDRGERAETE_DATEN(Connection con, Protocol prt, String schema, String tablename) throws SQLException {
    // The four column names and placeholders must stay in metadata order.
    super(con, prt, "INSERT INTO " + schema + "." + tablename + " (UTM_MELD_ID, RFF_MELO, GERAETENUMMER, VOLUMENERFASSUNG) VALUES (?, ?, ?, ?)", null);
  }

  /**
   * resets insert statement and reinitializes some default values
   *
   * @throws SQLException SQLException
   */
  @Override
  public void resetInsertStatement() throws SQLException {
    // Like the other tables here, UTM_MELD_ID is recorded in missingInsertValues; it is also
    // nulled, with type NUMERIC to match its numeric metadata. Every column
    // therefore starts a new row as NULL, and UTM_MELD_ID must be set before insert.
    insertStmt.setNull(1, JDBCType.NUMERIC.getVendorTypeNumber());
    missingInsertValues.add(UTM_MELD_ID.name);
    insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
  }

  /**
   * value setter methods for columns
   *
   * @param UTM_MELD_ID UTM_MELD_ID
   *
   * @throws SQLException SQLException
   */
  public void setUTM_MELD_ID(BigDecimal UTM_MELD_ID) throws SQLException {
    setBigDecimal(Table_EC_UTILMD_UTM_MDRGERAETE_DATEN.UTM_MELD_ID, UTM_MELD_ID);
  }

  /**
   * @param RFF_MELO RFF_MELO
   *
   * @throws SQLException SQLException
   */
  public void setRFF_MELO(String RFF_MELO) throws SQLException {
    setString(Table_EC_UTILMD_UTM_MDRGERAETE_DATEN.RFF_MELO, RFF_MELO);
  }

  /**
   * @param GERAETENUMMER GERAETENUMMER
   *
   * @throws SQLException SQLException
   */
  public void setGERAETENUMMER(String GERAETENUMMER) throws SQLException {
    setString(Table_EC_UTILMD_UTM_MDRGERAETE_DATEN.GERAETENUMMER, GERAETENUMMER);
  }

  /**
   * @param VOLUMENERFASSUNG VOLUMENERFASSUNG
   *
   * @throws SQLException SQLException
   */
  public void setVOLUMENERFASSUNG(String VOLUMENERFASSUNG) throws SQLException {
    setString(Table_EC_UTILMD_UTM_MDRGERAETE_DATEN.VOLUMENERFASSUNG, VOLUMENERFASSUNG);
  }

}
