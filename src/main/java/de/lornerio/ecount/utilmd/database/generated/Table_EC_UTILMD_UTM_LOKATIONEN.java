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
public class Table_EC_UTILMD_UTM_LOKATIONEN extends AbstractTable {
  /**
   * column meta data
   */
  private static final NumericColumnMetaData UTM_MELD_ID   = new NumericColumnMetaData(1, "UTM_MELD_ID", 22, 15, 0);
  // TYP and LOC_ID, at positions 2 and 3, are treated like UTM_MELD_ID in resetInsertStatement and
  // are not nulled like ZUORDNUNG.
  private static final CharacterColumnMetaData TYP         = new CharacterColumnMetaData(2, "TYP", 3, true);
  private static final CharacterColumnMetaData LOC_ID      = new CharacterColumnMetaData(3, "LOC_ID", 33, true);
  private static final CharacterColumnMetaData ZUORDNUNG   = new CharacterColumnMetaData(4, "ZUORDNUNG", 3, true);

  /**
   * Create new {@link Table_EC_UTILMD_UTM_LOKATIONEN}
   *
   * @param con        database connection
   * @param prt        protocoll
   * @param schema     database schema
   * @param tablename  table name
   *
   * @throws SQLException SQLException
   */
  public Table_EC_UTILMD_UTM_LOKATIONEN(Connection con, Protocol prt, String schema, String tablename) throws SQLException {
    // The four column names and four placeholders follow the metadata positions 1 to 4. Reset and
    // setters bind by these positions.
    super(con, prt, "INSERT INTO " + schema + "." + tablename + " (UTM_MELD_ID, TYP, LOC_ID, ZUORDNUNG) VALUES (?, ?, ?, ?)", null);
  }

  /**
   * resets insert statement and reinitializes some default values
   *
   * @throws SQLException SQLException
   */
  @Override
  public void resetInsertStatement() throws SQLException {
    // After a reset, the first three columns have no default bound. Their names are recorded in
    // missingInsertValues instead.
    missingInsertValues.add(UTM_MELD_ID.name);
    missingInsertValues.add(TYP.name);
    missingInsertValues.add(LOC_ID.name);
    // Only ZUORDNUNG, at position 4, starts each row as SQL NULL. It is typed VARCHAR to match its
    // character metadata.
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
    setBigDecimal(Table_EC_UTILMD_UTM_LOKATIONEN.UTM_MELD_ID, UTM_MELD_ID);
  }

  /**
   * @param TYP TYP
   *
   * @throws SQLException SQLException
   */
  public void setTYP(String TYP) throws SQLException {
    setString(Table_EC_UTILMD_UTM_LOKATIONEN.TYP, TYP);
  }

  /**
   * @param LOC_ID LOC_ID
   *
   * @throws SQLException SQLException
   */
  public void setLOC_ID(String LOC_ID) throws SQLException {
    setString(Table_EC_UTILMD_UTM_LOKATIONEN.LOC_ID, LOC_ID);
  }

  /**
   * @param ZUORDNUNG ZUORDNUNG
   *
   * @throws SQLException SQLException
   */
  public void setZUORDNUNG(String ZUORDNUNG) throws SQLException {
    setString(Table_EC_UTILMD_UTM_LOKATIONEN.ZUORDNUNG, ZUORDNUNG);
  }

}
