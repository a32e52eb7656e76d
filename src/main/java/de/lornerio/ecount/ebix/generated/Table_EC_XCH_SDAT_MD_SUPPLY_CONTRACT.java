/*
 * Binds one row of EC_XCH.SDAT_MD_SUPPLY_CONTRACT into the prepared INSERT managed by
 * AbstractTable, using the same pattern as the party table. The constructor supplies the
 * ten-placeholder INSERT_STMT, and resetInsertStatement sets the statement's starting state. Every
 * setter passes its value, with the matching column metadata, to a typed binder in the base class.
 * SM_ID and VTP_ID_MANDANT begin listed in missingInsertValues, and the other eight parameters
 * begin bound to SQL NULL.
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

public class Table_EC_XCH_SDAT_MD_SUPPLY_CONTRACT extends AbstractTable
{
  // @formatter:off
  private static final NumericColumnMetaData SM_ID = new NumericColumnMetaData(1, "SM_ID", 22, 15, 0);
  private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(2, "VTP_ID_MANDANT", 22, 15, 0);
  private static final CharacterColumnMetaData DOCUMENT_ID = new CharacterColumnMetaData(3, "DOCUMENT_ID", 35, true);
  private static final CharacterColumnMetaData RT_STATUS = new CharacterColumnMetaData(4, "RT_STATUS", 3, true);
  private static final CharacterColumnMetaData RT_REASON = new CharacterColumnMetaData(5, "RT_REASON", 3, true);
  private static final CharacterColumnMetaData REF_REQ_DOCUMENT = new CharacterColumnMetaData(6, "REF_REQ_DOCUMENT", 35, true);
  private static final CharacterColumnMetaData METERINGPOINT = new CharacterColumnMetaData(7, "METERINGPOINT", 33, true);
  private static final DateColumnMetaData CONTRACT_TER_DATE = new DateColumnMetaData(8, "CONTRACT_TER_DATE", 7);
  private static final NumericColumnMetaData CONTRACT_NOTICE_RES = new NumericColumnMetaData(9, "CONTRACT_NOTICE_RES", 22, 10, 0);
  private static final CharacterColumnMetaData CONTRACT_NOTICE_UNIT = new CharacterColumnMetaData(10, "CONTRACT_NOTICE_UNIT", 3, true);
  
  /**
   * The setNull indexes in resetInsertStatement refer to positions in this column list. Reordering
   * the columns here without changing those indexes would put the NULL defaults on the wrong
   * columns.
   */
  private static final String INSERT_STMT = "INSERT INTO EC_XCH.SDAT_MD_SUPPLY_CONTRACT"
                                           + " ("
                                           + "SM_ID, VTP_ID_MANDANT, DOCUMENT_ID, RT_STATUS, RT_REASON, REF_REQ_DOCUMENT, METERINGPOINT, CONTRACT_TER_DATE, CONTRACT_NOTICE_RES, CONTRACT_NOTICE_UNIT"
                                           + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

  // @formatter:on

  public Table_EC_XCH_SDAT_MD_SUPPLY_CONTRACT(Connection con, Protocol prt) throws SQLException
  {
    // Passes null for the key-column argument, whereas the messages table passes its ID column
    // name.
    super(con, prt, INSERT_STMT, null);
  }

  @Override
  public void resetInsertStatement() throws SQLException
  {
    // Only the two identifier columns are recorded as missing; every other parameter gets a NULL
    // default below.
    missingInsertValues.add(SM_ID.name);
    missingInsertValues.add(VTP_ID_MANDANT.name);
    // Text columns 3 to 7 and 10 use the VARCHAR type code, the termination date at 8 uses DATE
    // and the notice value at 9 uses NUMERIC. For example, a row without a termination date stores
    // NULL in CONTRACT_TER_DATE.
    insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(8, JDBCType.DATE.getVendorTypeNumber());
    insertStmt.setNull(9, JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
  }

  // [SM_ID] [numeric](15, 0)
  public void setSM_ID(BigDecimal value) throws SQLException
  {
    setBigDecimal(SM_ID, value);
  }

  // [VTP_ID_MANDANT] [numeric](15, 0)
  public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException
  {
    setBigDecimal(VTP_ID_MANDANT, value);
  }

  // [DOCUMENT_ID] [varchar](35)
  public void setDOCUMENT_ID(String value) throws SQLException
  {
    setString(DOCUMENT_ID, value);
  }

  // [RT_STATUS] [varchar](3)
  public void setRT_STATUS(String value) throws SQLException
  {
    setString(RT_STATUS, value);
  }

  // [RT_REASON] [varchar](3)
  public void setRT_REASON(String value) throws SQLException
  {
    setString(RT_REASON, value);
  }

  // [REF_REQ_DOCUMENT] [varchar](35)
  public void setREF_REQ_DOCUMENT(String value) throws SQLException
  {
    setString(REF_REQ_DOCUMENT, value);
  }

  // [METERINGPOINT] [varchar](33)
  public void setMETERINGPOINT(String value) throws SQLException
  {
    setString(METERINGPOINT, value);
  }

  // [CONTRACT_TER_DATE] [date]
  public void setCONTRACT_TER_DATE(Timestamp value) throws SQLException
  {
    setTimestamp(CONTRACT_TER_DATE, value);
  }

  // [CONTRACT_NOTICE_RES] [numeric](10, 0)
  public void setCONTRACT_NOTICE_RES(BigDecimal value) throws SQLException
  {
    // numeric(10, 0) holds at most ten digits and no fraction, so a notice value of 12 fits, while
    // one with eleven digits exceeds the column.
    setBigDecimal(CONTRACT_NOTICE_RES, value);
  }

  // [CONTRACT_NOTICE_UNIT] [varchar](3)
  public void setCONTRACT_NOTICE_UNIT(String value) throws SQLException
  {
    setString(CONTRACT_NOTICE_UNIT, value);
  }

}
