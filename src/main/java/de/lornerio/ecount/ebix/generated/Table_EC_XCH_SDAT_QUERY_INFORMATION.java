/*
 * Prepares inserts into EC_XCH.SDAT_QUERY_INFORMATION, a 23-column row in which every placeholder
 * has its own typed setter. Each static metadata object ties a column name to its position in
 * INSERT_STMT, and each setter forwards that metadata and the value to the AbstractTable helpers
 * setBigDecimal, setString or setTimestamp. resetInsertStatement marks the two leading numeric
 * columns as missing and binds NULL to positions 3 to 23, so a row can be written with only those
 * two set plus whichever optional values are known. No key column is requested, and no generated
 * key is kept by this class.
 */
package de.lornerio.ecount.ebix.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.DateColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.SQLException;
import java.sql.Timestamp;

/* loaded from Table SDAT_QUERY_INFORMATION */
public class Table_EC_XCH_SDAT_QUERY_INFORMATION extends AbstractTable {

  /**
   * Positions 1 to 23 follow the column order of INSERT_STMT exactly; inserting a column means
   * renumbering every later metadata object, the SQL column list, its placeholder count and the
   * setNull indexes together.
   */
  private static final NumericColumnMetaData SM_ID = new NumericColumnMetaData(1, "SM_ID", 22, 15, 0);
  private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(2, "VTP_ID_MANDANT", 22, 15, 0);
  private static final CharacterColumnMetaData DOCUMENT_ID = new CharacterColumnMetaData(3, "DOCUMENT_ID", 35, true);
  /**
   * Interval start and end are DATE columns bound through setTimestamp, and reset to NULL with the
   * DATE type code at positions 4 and 5.
   */
  private static final DateColumnMetaData MD_INTERVAL_START = new DateColumnMetaData(4, "MD_INTERVAL_START", 7);
  private static final DateColumnMetaData MD_INTERVAL_END = new DateColumnMetaData(5, "MD_INTERVAL_END", 7);
  /**
   * MD_RESOLUTION, MP_PERIOD and SCO_ID are the numeric columns besides the first two, which is
   * why positions 6, 12 and 14 are nulled with NUMERIC rather than VARCHAR in
   * resetInsertStatement.
   */
  private static final NumericColumnMetaData MD_RESOLUTION = new NumericColumnMetaData(6, "MD_RESOLUTION", 22, 10, 0);
  private static final CharacterColumnMetaData MD_RESOLUTION_UNIT = new CharacterColumnMetaData(7, "MD_RESOLUTION_UNIT", 3, true);
  private static final CharacterColumnMetaData METERINGPOINT = new CharacterColumnMetaData(8, "METERINGPOINT", 33, true);
  private static final CharacterColumnMetaData MP_FLOW_CHAR = new CharacterColumnMetaData(9, "MP_FLOW_CHAR", 3, true);
  private static final CharacterColumnMetaData MP_METHOD_CHAR = new CharacterColumnMetaData(10, "MP_METHOD_CHAR", 3, true);
  private static final CharacterColumnMetaData MP_SETTLEMENT_CHAR = new CharacterColumnMetaData(11, "MP_SETTLEMENT_CHAR", 3, true);
  private static final NumericColumnMetaData MP_PERIOD = new NumericColumnMetaData(12, "MP_PERIOD", 22, 10, 0);
  private static final CharacterColumnMetaData MP_PERIOD_UNIT = new CharacterColumnMetaData(13, "MP_PERIOD_UNIT", 3, true);
  private static final NumericColumnMetaData SCO_ID = new NumericColumnMetaData(14, "SCO_ID", 22, 15, 0);
  private static final CharacterColumnMetaData AG_FLOW_CHAR = new CharacterColumnMetaData(15, "AG_FLOW_CHAR", 3, true);
  private static final CharacterColumnMetaData AG_METHOD_CHAR = new CharacterColumnMetaData(16, "AG_METHOD_CHAR", 3, true);
  private static final CharacterColumnMetaData AG_SETTLEMENT_CHAR = new CharacterColumnMetaData(17, "AG_SETTLEMENT_CHAR", 3, true);
  private static final CharacterColumnMetaData AG_BALANCE_RESPONSIBLE = new CharacterColumnMetaData(18, "AG_BALANCE_RESPONSIBLE", 16, true);
  private static final CharacterColumnMetaData AG_TCR = new CharacterColumnMetaData(19, "AG_TCR", 16, true);
  private static final CharacterColumnMetaData AG_BALANCE_SUPPLIER = new CharacterColumnMetaData(20, "AG_BALANCE_SUPPLIER", 16, true);
  private static final CharacterColumnMetaData METERING_GRID_AREA = new CharacterColumnMetaData(21, "METERING_GRID_AREA", 16, true);
  private static final CharacterColumnMetaData PRODUCT_ID = new CharacterColumnMetaData(22, "PRODUCT_ID", 13, true);
  private static final CharacterColumnMetaData PRODUCT_UNIT = new CharacterColumnMetaData(23, "PRODUCT_UNIT", 3, true);

  /**
   * The column list and the VALUES clause both hold 23 entries, and the counts must stay equal
   * whenever columns are added or removed.
   */
  private static final String INSERT_STMT = "INSERT INTO EC_XCH.SDAT_QUERY_INFORMATION (SM_ID, VTP_ID_MANDANT, DOCUMENT_ID, MD_INTERVAL_START, MD_INTERVAL_END, MD_RESOLUTION, MD_RESOLUTION_UNIT, METERINGPOINT, MP_FLOW_CHAR, MP_METHOD_CHAR, MP_SETTLEMENT_CHAR, MP_PERIOD, MP_PERIOD_UNIT, SCO_ID, AG_FLOW_CHAR, AG_METHOD_CHAR, AG_SETTLEMENT_CHAR, AG_BALANCE_RESPONSIBLE, AG_TCR, AG_BALANCE_SUPPLIER, METERING_GRID_AREA, PRODUCT_ID, PRODUCT_UNIT) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

  public Table_EC_XCH_SDAT_QUERY_INFORMATION(Connection con, Protocol prt) throws SQLException {
    // Passing null for the key columns asks for no generated key; this class does not override
    // updateGeneratedKeys and has no field to hold a key.
    super(con, prt, INSERT_STMT, null);
  }

  @Override
  public void resetInsertStatement() throws SQLException {
    // Only SM_ID and VTP_ID_MANDANT are added to missingInsertValues; every other column is bound
    // to NULL below, so leaving its setter uncalled keeps NULL in that placeholder.
    missingInsertValues.add(SM_ID.name);
    missingInsertValues.add(VTP_ID_MANDANT.name);
    // Each type code passed here matches the column's metadata kind: VARCHAR for character, DATE
    // for date and NUMERIC for numeric columns.
    insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(4, JDBCType.DATE.getVendorTypeNumber());
    insertStmt.setNull(5, JDBCType.DATE.getVendorTypeNumber());
    insertStmt.setNull(6, JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(9, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(12, JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(14, JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(15, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(16, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(17, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(18, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(19, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(20, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(21, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(22, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(23, JDBCType.VARCHAR.getVendorTypeNumber());
  }

  /**
   * Setters forward the column metadata, not a raw index, so the position used for binding comes
   * from the constants above.
   */
  public void setSM_ID(BigDecimal value) throws SQLException {
    setBigDecimal(SM_ID, value);
  }

  public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException {
    setBigDecimal(VTP_ID_MANDANT, value);
  }

  public void setDOCUMENT_ID(String value) throws SQLException {
    setString(DOCUMENT_ID, value);
  }

  /**
   * Takes a Timestamp for a column whose NULL binding uses the DATE type code.
   */
  public void setMD_INTERVAL_START(Timestamp value) throws SQLException {
    setTimestamp(MD_INTERVAL_START, value);
  }

  public void setMD_INTERVAL_END(Timestamp value) throws SQLException {
    setTimestamp(MD_INTERVAL_END, value);
  }

  public void setMD_RESOLUTION(BigDecimal value) throws SQLException {
    setBigDecimal(MD_RESOLUTION, value);
  }

  public void setMD_RESOLUTION_UNIT(String value) throws SQLException {
    setString(MD_RESOLUTION_UNIT, value);
  }

  public void setMETERINGPOINT(String value) throws SQLException {
    setString(METERINGPOINT, value);
  }

  public void setMP_FLOW_CHAR(String value) throws SQLException {
    setString(MP_FLOW_CHAR, value);
  }

  public void setMP_METHOD_CHAR(String value) throws SQLException {
    setString(MP_METHOD_CHAR, value);
  }

  public void setMP_SETTLEMENT_CHAR(String value) throws SQLException {
    setString(MP_SETTLEMENT_CHAR, value);
  }

  public void setMP_PERIOD(BigDecimal value) throws SQLException {
    setBigDecimal(MP_PERIOD, value);
  }

  public void setMP_PERIOD_UNIT(String value) throws SQLException {
    setString(MP_PERIOD_UNIT, value);
  }

  /**
   * SCO_ID is bound as a BigDecimal like the two leading numeric columns, but unlike them it
   * starts out as NULL rather than missing.
   */
  public void setSCO_ID(BigDecimal value) throws SQLException {
    setBigDecimal(SCO_ID, value);
  }

  public void setAG_FLOW_CHAR(String value) throws SQLException {
    setString(AG_FLOW_CHAR, value);
  }

  public void setAG_METHOD_CHAR(String value) throws SQLException {
    setString(AG_METHOD_CHAR, value);
  }

  public void setAG_SETTLEMENT_CHAR(String value) throws SQLException {
    setString(AG_SETTLEMENT_CHAR, value);
  }

  public void setAG_BALANCE_RESPONSIBLE(String value) throws SQLException {
    setString(AG_BALANCE_RESPONSIBLE, value);
  }

  public void setAG_TCR(String value) throws SQLException {
    setString(AG_TCR, value);
  }

  public void setAG_BALANCE_SUPPLIER(String value) throws SQLException {
    setString(AG_BALANCE_SUPPLIER, value);
  }

  public void setMETERING_GRID_AREA(String value) throws SQLException {
    setString(METERING_GRID_AREA, value);
  }

  public void setPRODUCT_ID(String value) throws SQLException {
    setString(PRODUCT_ID, value);
  }

  /**
   * Last placeholder, position 23; a setter added after it needs a matching column in INSERT_STMT
   * and a setNull line in resetInsertStatement.
   */
  public void setPRODUCT_UNIT(String value) throws SQLException {
    setString(PRODUCT_UNIT, value);
  }
}
