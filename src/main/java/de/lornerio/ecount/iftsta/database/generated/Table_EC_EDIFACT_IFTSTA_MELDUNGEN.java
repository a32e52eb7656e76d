/*
 * Prepares inserts into EC_EDIFACT.IFTSTA_MELDUNGEN, whose 22 columns each map to one placeholder
 * of INSERT_STMT. Column constants carry their placeholder position. The setters forward a value
 * and its constant to the inherited setString, setBigDecimal or setTimestamp, and
 * resetInsertStatement puts every parameter back to its starting state. Two columns, POS_NR and
 * ISN_ID, are tracked in missingInsertValues rather than defaulted to NULL.
 */
package de.lornerio.ecount.iftsta.database.generated;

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

public class Table_EC_EDIFACT_IFTSTA_MELDUNGEN extends AbstractTable {

  /**
   * Positions run from 1 to 22 without gaps, in the same order as the column list of INSERT_STMT.
   * Adding or moving a column means renumbering these constants, the placeholder count and the
   * setNull indexes in resetInsertStatement together.
   */
  private static final CharacterColumnMetaData POS_NR = new CharacterColumnMetaData(1, "POS_NR", 17, true);
  private static final CharacterColumnMetaData Z01_CHECK_STATUS = new CharacterColumnMetaData(2, "Z01_CHECK_STATUS", 3, true);
  private static final CharacterColumnMetaData Z02_TS_REJECT_REASON = new CharacterColumnMetaData(3, "Z02_TS_REJECT_REASON", 3, true);
  private static final CharacterColumnMetaData Z03_TS_CHECK_STATUS = new CharacterColumnMetaData(4, "Z03_TS_CHECK_STATUS", 3, true);
  private static final CharacterColumnMetaData Z04_TS_DATA_STATUS = new CharacterColumnMetaData(5, "Z04_TS_DATA_STATUS", 3, true);
  private static final CharacterColumnMetaData Z05_DATA_STATE_CHANGE_REQUEST = new CharacterColumnMetaData(6, "Z05_DATA_STATE_CHANGE_REQUEST", 3, true);
  private static final NumericColumnMetaData REF_VERSION = new NumericColumnMetaData(7, "REF_VERSION", 22, 14, 0);
  private static final CharacterColumnMetaData MET_POINT = new CharacterColumnMetaData(8, "MET_POINT", 35, true);
  /**
   * BIL_MONTH and CHANGE_TIMESTAMP are date columns that take Timestamp values through their
   * setters and are reset with JDBC DATE.
   */
  private static final DateColumnMetaData BIL_MONTH = new DateColumnMetaData(9, "BIL_MONTH", 7);
  private static final DateColumnMetaData CHANGE_TIMESTAMP = new DateColumnMetaData(10, "CHANGE_TIMESTAMP", 7);
  private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(11, "VTP_ID_MANDANT", 22, 0, -1);
  private static final CharacterColumnMetaData Z13_REJECT_STATE_CHANGE = new CharacterColumnMetaData(12, "Z13_REJECT_STATE_CHANGE", 3, true);
  private static final CharacterColumnMetaData Z14_ERROR_INFO = new CharacterColumnMetaData(13, "Z14_ERROR_INFO", 3, true);
  private static final NumericColumnMetaData ISN_ID = new NumericColumnMetaData(14, "ISN_ID", 22, 15, 0);
  private static final CharacterColumnMetaData PRUEF_IDENTIFIKATOR = new CharacterColumnMetaData(15, "PRUEF_IDENTIFIKATOR", 10, true);
  /**
   * There are five EBD columns, one for each of the Z01, Z02, Z03, Z04 and Z13 prefixes, but only
   * Z01 and Z03 also have an EBD_CODE column.
   */
  private static final CharacterColumnMetaData Z01_EBD = new CharacterColumnMetaData(16, "Z01_EBD", 6, true);
  private static final CharacterColumnMetaData Z02_EBD = new CharacterColumnMetaData(17, "Z02_EBD", 6, true);
  private static final CharacterColumnMetaData Z03_EBD = new CharacterColumnMetaData(18, "Z03_EBD", 6, true);
  private static final CharacterColumnMetaData Z04_EBD = new CharacterColumnMetaData(19, "Z04_EBD", 6, true);
  private static final CharacterColumnMetaData Z13_EBD = new CharacterColumnMetaData(20, "Z13_EBD", 6, true);
  private static final CharacterColumnMetaData Z01_EBD_CODE = new CharacterColumnMetaData(21, "Z01_EBD_CODE", 3, true);
  private static final CharacterColumnMetaData Z03_EBD_CODE = new CharacterColumnMetaData(22, "Z03_EBD_CODE", 3, true);

  /**
   * Unlike the IFTSTA_INFOS insert, no column here is filled from a sequence. Every column,
   * including the first, therefore has a placeholder, and parameter 1 is POS_NR.
   */
  private static final String INSERT_STMT = "INSERT INTO EC_EDIFACT.IFTSTA_MELDUNGEN (POS_NR, Z01_CHECK_STATUS, Z02_TS_REJECT_REASON, Z03_TS_CHECK_STATUS, Z04_TS_DATA_STATUS, Z05_DATA_STATE_CHANGE_REQUEST, REF_VERSION, MET_POINT, BIL_MONTH, CHANGE_TIMESTAMP, VTP_ID_MANDANT, Z13_REJECT_STATE_CHANGE, Z14_ERROR_INFO, ISN_ID, PRUEF_IDENTIFIKATOR, Z01_EBD, Z02_EBD, Z03_EBD, Z04_EBD, Z13_EBD, Z01_EBD_CODE, Z03_EBD_CODE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

  public Table_EC_EDIFACT_IFTSTA_MELDUNGEN(Connection con, Protocol prt) throws SQLException {
    super(con, prt, INSERT_STMT, null);
  }

  public void resetInsertStatement() throws SQLException {
    // POS_NR at parameter 1 is named in missingInsertValues rather than bound to NULL. Parameters
    // 2 to 13 then get NULLs typed by their metadata: VARCHAR for character columns, NUMERIC for
    // numeric columns and DATE for date columns.
    missingInsertValues.add(POS_NR.name);
    insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(7, JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(9, JDBCType.DATE.getVendorTypeNumber());
    insertStmt.setNull(10, JDBCType.DATE.getVendorTypeNumber());
    insertStmt.setNull(11, JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber());
    // ISN_ID is parameter 14, which is why the setNull run jumps from 13 to 15. Like POS_NR, it is
    // recorded in missingInsertValues instead of being defaulted.
    missingInsertValues.add(ISN_ID.name);
    // Parameters 15 to 22 are the remaining character columns, PRUEF_IDENTIFIKATOR and the EBD
    // columns, and are all reset to VARCHAR NULL.
    insertStmt.setNull(15, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(16, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(17, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(18, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(19, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(20, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(21, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(22, JDBCType.VARCHAR.getVendorTypeNumber());
  }

  /**
   * POS_NR is one of the two columns that resetInsertStatement records in missingInsertValues;
   * this setter and setISN_ID are the ones that supply them.
   */
  public void setPOS_NR(String value) throws SQLException {
    setString(POS_NR, value);
  }

  public void setZ01_CHECK_STATUS(String value) throws SQLException {
    setString(Z01_CHECK_STATUS, value);
  }

  public void setZ02_TS_REJECT_REASON(String value) throws SQLException {
    setString(Z02_TS_REJECT_REASON, value);
  }

  public void setZ03_TS_CHECK_STATUS(String value) throws SQLException {
    setString(Z03_TS_CHECK_STATUS, value);
  }

  public void setZ04_TS_DATA_STATUS(String value) throws SQLException {
    setString(Z04_TS_DATA_STATUS, value);
  }

  public void setZ05_DATA_STATE_CHANGE_REQUEST(String value) throws SQLException {
    setString(Z05_DATA_STATE_CHANGE_REQUEST, value);
  }

  /**
   * The three numeric columns REF_VERSION, VTP_ID_MANDANT and ISN_ID are the only ones set from
   * BigDecimal. Every other setter takes a String, except the two Timestamp setters for the date
   * columns.
   */
  public void setREF_VERSION(BigDecimal value) throws SQLException {
    setBigDecimal(REF_VERSION, value);
  }

  public void setMET_POINT(String value) throws SQLException {
    setString(MET_POINT, value);
  }

  public void setBIL_MONTH(Timestamp value) throws SQLException {
    setTimestamp(BIL_MONTH, value);
  }

  public void setCHANGE_TIMESTAMP(Timestamp value) throws SQLException {
    setTimestamp(CHANGE_TIMESTAMP, value);
  }

  public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException {
    setBigDecimal(VTP_ID_MANDANT, value);
  }

  public void setZ13_REJECT_STATE_CHANGE(String value) throws SQLException {
    setString(Z13_REJECT_STATE_CHANGE, value);
  }

  public void setZ14_ERROR_INFO(String value) throws SQLException {
    setString(Z14_ERROR_INFO, value);
  }

  public void setISN_ID(BigDecimal value) throws SQLException {
    setBigDecimal(ISN_ID, value);
  }

  public void setPRUEF_IDENTIFIKATOR(String value) throws SQLException {
    setString(PRUEF_IDENTIFIKATOR, value);
  }

  public void setZ01_EBD(String value) throws SQLException {
    setString(Z01_EBD, value);
  }

  public void setZ02_EBD(String value) throws SQLException {
    setString(Z02_EBD, value);
  }

  public void setZ03_EBD(String value) throws SQLException {
    setString(Z03_EBD, value);
  }

  public void setZ04_EBD(String value) throws SQLException {
    setString(Z04_EBD, value);
  }

  public void setZ13_EBD(String value) throws SQLException {
    setString(Z13_EBD, value);
  }

  public void setZ01_EBD_CODE(String value) throws SQLException {
    setString(Z01_EBD_CODE, value);
  }

  /**
   * Z03_EBD_CODE is parameter 22, the last placeholder, so a column appended to the table would
   * take position 23.
   */
  public void setZ03_EBD_CODE(String value) throws SQLException {
    setString(Z03_EBD_CODE, value);
  }
}
