/*
 * Wraps one INSERT into EC_XCH.SDAT_VAL_METERDATA as a typed row builder on top of AbstractTable.
 * Sixteen column metadata constants each carry the column's position in INSERT_STMT. The
 * constructor hands the statement to AbstractTable, which supplies the insertStmt and
 * missingInsertValues used here. resetInsertStatement returns the row to its empty state, and each
 * setter passes its value with the matching metadata to an inherited typed setter, so callers set
 * the columns they have between resets.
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

public class Table_EC_XCH_SDAT_VAL_METERDATA extends AbstractTable {
  /**
   * The first constructor argument of every column constant equals its position in INSERT_STMT's
   * column list and so its placeholder index, from 1 for VTP_ID_MANDANT to 16 for PRODUCT_UNIT;
   * adding or reordering a column means renumbering here and in resetInsertStatement.
   */
  private static final NumericColumnMetaData VTP_ID_MANDANT=new NumericColumnMetaData(
    1, "VTP_ID_MANDANT", 22, 15, 0);
  private static final NumericColumnMetaData SM_ID=new NumericColumnMetaData(2,
    "SM_ID", 22, 15, 0);
  private static final CharacterColumnMetaData DOCUMENT_ID=
    new CharacterColumnMetaData(3, "DOCUMENT_ID", 35, true);
  private static final CharacterColumnMetaData RT_STATUS=
    new CharacterColumnMetaData(4, "RT_STATUS", 3, true);
  private static final CharacterColumnMetaData RT_REASON=
    new CharacterColumnMetaData(5, "RT_REASON", 3, true);
  private static final CharacterColumnMetaData REF_REQ_DOCUMENT=
    new CharacterColumnMetaData(6, "REF_REQ_DOCUMENT", 35, true);
  private static final DateColumnMetaData INTERVAL_START=
    new DateColumnMetaData(7, "INTERVAL_START", 7);
  private static final DateColumnMetaData INTERVAL_END=
    new DateColumnMetaData(8, "INTERVAL_END", 7);
  private static final NumericColumnMetaData RESOLUTION=
    new NumericColumnMetaData(9, "RESOLUTION", 22, 2, 0);
  private static final CharacterColumnMetaData RESOLUTION_UNIT=
    new CharacterColumnMetaData(10, "RESOLUTION_UNIT", 3, true);
  private static final CharacterColumnMetaData METERINGPOINT=
    new CharacterColumnMetaData(11, "METERINGPOINT", 33, true);
  private static final CharacterColumnMetaData METERINGPOINT_TYP=
    new CharacterColumnMetaData(12, "METERINGPOINT_TYP", 1, true);
  private static final CharacterColumnMetaData IN_AREA=
    new CharacterColumnMetaData(13, "IN_AREA", 16, true);
  private static final CharacterColumnMetaData OUT_AREA=
    new CharacterColumnMetaData(14, "OUT_AREA", 16, true);
  private static final CharacterColumnMetaData PRODUCT_ID=
    new CharacterColumnMetaData(15, "PRODUCT_ID", 13, true);
  private static final CharacterColumnMetaData PRODUCT_UNIT=
    new CharacterColumnMetaData(16, "PRODUCT_UNIT", 3, true);

  /**
   * Sixteen columns and sixteen placeholders; their order fixes the parameter indexes that the
   * metadata constants and the setNull calls in resetInsertStatement rely on.
   */
  private static final String INSERT_STMT=
    "INSERT INTO EC_XCH.SDAT_VAL_METERDATA "+"(VTP_ID_MANDANT, "+
      "SM_ID, DOCUMENT_ID, RT_STATUS, "+
      "RT_REASON, REF_REQ_DOCUMENT, INTERVAL_START, "+
      "INTERVAL_END, RESOLUTION, RESOLUTION_UNIT, "+
      "METERINGPOINT, METERINGPOINT_TYP, IN_AREA, "+
      "OUT_AREA, PRODUCT_ID, PRODUCT_UNIT) VALUES "+
      "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

  public Table_EC_XCH_SDAT_VAL_METERDATA(Connection con, Protocol prt)
    throws SQLException {
    super(con, prt, INSERT_STMT, null);
  }

  /**
   * Only parameters 2 to 16 are bound to SQL NULL here, each with a JDBC type matching its column
   * kind (NUMERIC for 2 and 9, DATE for 7 and 8, VARCHAR otherwise); parameter 1 is not bound
   * here, and its column name is added to missingInsertValues instead.
   */
  @Override
  public void resetInsertStatement() throws SQLException {
    missingInsertValues.add(VTP_ID_MANDANT.name);
    insertStmt.setNull(2, JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(7, JDBCType.DATE.getVendorTypeNumber());
    insertStmt.setNull(8, JDBCType.DATE.getVendorTypeNumber());
    insertStmt.setNull(9, JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(14, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(15, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(16, JDBCType.VARCHAR.getVendorTypeNumber());
  }

  /**
   * VTP_ID_MANDANT is the one column that resetInsertStatement lists in missingInsertValues rather
   * than nulling, so this setter is what supplies its value after a reset.
   */
  public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException {
    setBigDecimal(VTP_ID_MANDANT, value);
  }

  public void setSM_ID(BigDecimal value) throws SQLException {
    setBigDecimal(SM_ID, value);
  }

  public void setDOCUMENT_ID(String value) throws SQLException {
    setString(DOCUMENT_ID, value);
  }

  public void setRT_STATUS(String value) throws SQLException {
    setString(RT_STATUS, value);
  }

  public void setRT_REASON(String value) throws SQLException {
    setString(RT_REASON, value);
  }

  public void setREF_REQ_DOCUMENT(String value) throws SQLException {
    setString(REF_REQ_DOCUMENT, value);
  }

  /**
   * Both interval bounds are passed as Timestamp through setTimestamp, while resetInsertStatement
   * types these two parameters as DATE when nulling them.
   */
  public void setINTERVAL_START(Timestamp value) throws SQLException {
    setTimestamp(INTERVAL_START, value);
  }

  public void setINTERVAL_END(Timestamp value) throws SQLException {
    setTimestamp(INTERVAL_END, value);
  }

  /**
   * RESOLUTION takes an Integer through setInteger, although its metadata is numeric and
   * resetInsertStatement nulls it as NUMERIC.
   */
  public void setRESOLUTION(Integer value) throws SQLException {
    setInteger(RESOLUTION, value);
  }

  public void setRESOLUTION_UNIT(String value) throws SQLException {
    setString(RESOLUTION_UNIT, value);
  }

  public void setMETERINGPOINT(String value) throws SQLException {
    setString(METERINGPOINT, value);
  }

  public void setMETERINGPOINT_TYP(String value) throws SQLException {
    setString(METERINGPOINT_TYP, value);
  }

  public void setIN_AREA(String value) throws SQLException {
    setString(IN_AREA, value);
  }

  public void setOUT_AREA(String value) throws SQLException {
    setString(OUT_AREA, value);
  }

  public void setPRODUCT_ID(String value) throws SQLException {
    setString(PRODUCT_ID, value);
  }

  public void setPRODUCT_UNIT(String value) throws SQLException {
    setString(PRODUCT_UNIT, value);
  }
}
