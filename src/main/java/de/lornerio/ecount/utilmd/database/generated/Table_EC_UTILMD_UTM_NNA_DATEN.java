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
public class Table_EC_UTILMD_UTM_NNA_DATEN extends AbstractTable {
  /**
   * column meta data
   */
  private static final NumericColumnMetaData UTM_MELD_ID        = new NumericColumnMetaData(1, "UTM_MELD_ID", 22, 15, 0);
  private static final CharacterColumnMetaData ARTIKEL_TYP      = new CharacterColumnMetaData(2, "ARTIKEL_TYP", 3, true);
  private static final CharacterColumnMetaData ARTIKEL_ID       = new CharacterColumnMetaData(3, "ARTIKEL_ID", 20, true);
  // ANZ_POS and SBM_MENGE are numeric columns, but their setters take Integer and go through
  // setInteger. The other numeric columns take BigDecimal.
  private static final NumericColumnMetaData ANZ_POS            = new NumericColumnMetaData(4, "ANZ_POS", 22, 5, 0);
  private static final NumericColumnMetaData GEMEINDERABATT     = new NumericColumnMetaData(5, "GEMEINDERABATT", 22, 5, 2);
  private static final CharacterColumnMetaData ABSCHLAG_TYP     = new CharacterColumnMetaData(6, "ABSCHLAG_TYP", 3, true);
  private static final NumericColumnMetaData ABSCHLAG           = new NumericColumnMetaData(7, "ABSCHLAG", 22, 5, 2);
  private static final NumericColumnMetaData SBM_MENGE          = new NumericColumnMetaData(8, "SBM_MENGE", 22, 5, 0);
  // SBM_PREIS is the last column, position 9, and matches the ninth placeholder and the last
  // setNull in resetInsertStatement.
  private static final NumericColumnMetaData SBM_PREIS          = new NumericColumnMetaData(9, "SBM_PREIS", 22, 22, 11);

  /**
   * Create new {@link Table_EC_UTILMD_UTM_NNA_DATEN}
   *
   * @param con        database connection
   * @param prt        protocoll
   * @param schema     database schema
   * @param tablename  table name
   *
   * @throws SQLException SQLException
   */
  public Table_EC_UTILMD_UTM_NNA_DATEN(Connection con, Protocol prt, String schema, String tablename) throws SQLException {
    // The nine column names and nine placeholders follow metadata positions 1 to 9. Numeric and
    // character columns are interleaved, so the type used at each index in resetInsertStatement
    // depends on this order.
    super(con, prt, "INSERT INTO " + schema + "." + tablename + " (UTM_MELD_ID, ARTIKEL_TYP, ARTIKEL_ID, ANZ_POS, GEMEINDERABATT, ABSCHLAG_TYP, ABSCHLAG, SBM_MENGE, SBM_PREIS) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", null);
  }

  /**
   * resets insert statement and reinitializes some default values
   *
   * @throws SQLException SQLException
   */
  @Override
  public void resetInsertStatement() throws SQLException {
    // Only UTM_MELD_ID is recorded in missingInsertValues. Positions 2 to 9 are bound to SQL NULL,
    // so any column whose setter is not called after the reset is inserted as NULL.
    missingInsertValues.add(UTM_MELD_ID.name);
    // Each null type follows its column's metadata kind. Positions 2, 3 and 6 are VARCHAR;
    // positions 4, 5, 7, 8 and 9 are NUMERIC. Moving a column means changing both the index and
    // the type here.
    insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(4, JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(5, JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(7, JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(8, JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(9, JDBCType.NUMERIC.getVendorTypeNumber());
  }

  /**
   * value setter methods for columns
   *
   * @param UTM_MELD_ID UTM_MELD_ID
   *
   * @throws SQLException SQLException
   */
  public void setUTM_MELD_ID(BigDecimal UTM_MELD_ID) throws SQLException {
    setBigDecimal(Table_EC_UTILMD_UTM_NNA_DATEN.UTM_MELD_ID, UTM_MELD_ID);
  }

  /**
   * @param ARTIKEL_TYP ARTIKEL_TYP
   *
   * @throws SQLException SQLException
   */
  public void setARTIKEL_TYP(String ARTIKEL_TYP) throws SQLException {
    setString(Table_EC_UTILMD_UTM_NNA_DATEN.ARTIKEL_TYP, ARTIKEL_TYP);
  }

  /**
   * @param ARTIKEL_ID ARTIKEL_ID
   *
   * @throws SQLException SQLException
   */
  public void setARTIKEL_ID(String ARTIKEL_ID) throws SQLException {
    setString(Table_EC_UTILMD_UTM_NNA_DATEN.ARTIKEL_ID, ARTIKEL_ID);
  }

  /**
   * @param ANZ_POS ANZ_POS
   *
   * @throws SQLException SQLException
   */
  public void setANZ_POS(Integer ANZ_POS) throws SQLException {
    // This binds through setInteger rather than setBigDecimal, although the column metadata is
    // numeric. Changing the parameter type to BigDecimal would mean switching to setBigDecimal as
    // well.
    setInteger(Table_EC_UTILMD_UTM_NNA_DATEN.ANZ_POS, ANZ_POS);
  }

  /**
   * @param GEMEINDERABATT GEMEINDERABATT
   *
   * @throws SQLException SQLException
   */
  public void setGEMEINDERABATT(BigDecimal GEMEINDERABATT) throws SQLException {
    setBigDecimal(Table_EC_UTILMD_UTM_NNA_DATEN.GEMEINDERABATT, GEMEINDERABATT);
  }

  /**
   * @param ABSCHLAG_TYP ABSCHLAG_TYP
   *
   * @throws SQLException SQLException
   */
  public void setABSCHLAG_TYP(String ABSCHLAG_TYP) throws SQLException {
    setString(Table_EC_UTILMD_UTM_NNA_DATEN.ABSCHLAG_TYP, ABSCHLAG_TYP);
  }

  /**
   * @param ABSCHLAG ABSCHLAG
   *
   * @throws SQLException SQLException
   */
  public void setABSCHLAG(BigDecimal ABSCHLAG) throws SQLException {
    setBigDecimal(Table_EC_UTILMD_UTM_NNA_DATEN.ABSCHLAG, ABSCHLAG);
  }

  /**
   * @param SBM_MENGE SBM_MENGE
   *
   * @throws SQLException SQLException
   */
  public void setSBM_MENGE(Integer SBM_MENGE) throws SQLException {
    setInteger(Table_EC_UTILMD_UTM_NNA_DATEN.SBM_MENGE, SBM_MENGE);
  }

  /**
   * @param SBM_PREIS SBM_PREIS
   *
   * @throws SQLException SQLException
   */
  public void setSBM_PREIS(BigDecimal SBM_PREIS) throws SQLException {
    setBigDecimal(Table_EC_UTILMD_UTM_NNA_DATEN.SBM_PREIS, SBM_PREIS);
  }

}
