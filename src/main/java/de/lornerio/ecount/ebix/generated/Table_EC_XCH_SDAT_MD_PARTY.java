/*
 * Binds one row of EC_XCH.SDAT_MD_PARTY into a prepared INSERT inherited from AbstractTable. The
 * constructor hands the eight-placeholder INSERT_STMT to the base class, and resetInsertStatement
 * puts the statement into its starting state. Each typed setter forwards its value, together with
 * the column's metadata, to a base-class binder. SM_ID and VTP_ID_MANDANT start out listed in
 * missingInsertValues. The other six parameters start bound to SQL NULL and keep that value unless
 * their setter is called.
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

public class Table_EC_XCH_SDAT_MD_PARTY extends AbstractTable
{
  // @formatter:off
  private static final NumericColumnMetaData SM_ID = new NumericColumnMetaData(1, "SM_ID", 22, 15, 0);
  private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(2, "VTP_ID_MANDANT", 22, 15, 0);
  private static final CharacterColumnMetaData DOCUMENT_ID = new CharacterColumnMetaData(3, "DOCUMENT_ID", 35, true);
  private static final CharacterColumnMetaData METERINGPOINT = new CharacterColumnMetaData(4, "METERINGPOINT", 33, true);
  private static final NumericColumnMetaData SCO_ID = new NumericColumnMetaData(5, "SCO_ID", 22, 15, 0);
  private static final DateColumnMetaData START_DATE = new DateColumnMetaData(6, "START_DATE", 7);
  private static final DateColumnMetaData END_DATE = new DateColumnMetaData(7, "END_DATE", 7);
  private static final CharacterColumnMetaData GBM = new CharacterColumnMetaData(8, "GBM", 3, true);
  
  private static final String INSERT_STMT = "INSERT INTO EC_XCH.SDAT_MD_PARTY"
                                           + " ("
                                           + "SM_ID, VTP_ID_MANDANT, DOCUMENT_ID, METERINGPOINT, SCO_ID, START_DATE, END_DATE, GBM"
                                           + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

  // @formatter:on

  public Table_EC_XCH_SDAT_MD_PARTY(Connection con, Protocol prt) throws SQLException
  {
    // Null here names no key column; the messages table passes its ID column at this point and
    // reads the key back afterwards.
    super(con, prt, INSERT_STMT, null);
  }

  @Override
  public void resetInsertStatement() throws SQLException
  {
    // The two identifier columns get no NULL default; instead their names go into the inherited
    // missingInsertValues collection.
    missingInsertValues.add(SM_ID.name);
    missingInsertValues.add(VTP_ID_MANDANT.name);
    // Positions 3 to 8 are bound to NULL with the JDBC type code of their column kind: VARCHAR for
    // text, NUMERIC for SCO_ID and DATE for both dates. A row whose optional setters are never
    // called therefore stores NULL in those columns.
    insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(5, JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(6, JDBCType.DATE.getVendorTypeNumber());
    insertStmt.setNull(7, JDBCType.DATE.getVendorTypeNumber());
    insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber());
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

  // [METERINGPOINT] [varchar](33)
  public void setMETERINGPOINT(String value) throws SQLException
  {
    setString(METERINGPOINT, value);
  }

  // [SCO_ID] [numeric](15, 0)
  public void setSCO_ID(BigDecimal value) throws SQLException
  {
    setBigDecimal(SCO_ID, value);
  }

  // [START_DATE] [date]
  public void setSTART_DATE(Timestamp value) throws SQLException
  {
    // The column is declared as date but the setter takes a Timestamp, the same type used for
    // END_DATE.
    setTimestamp(START_DATE, value);
  }

  // [END_DATE] [date]
  public void setEND_DATE(Timestamp value) throws SQLException
  {
    setTimestamp(END_DATE, value);
  }

  // [GBM] [varchar](3)
  public void setGBM(String value) throws SQLException
  {
    setString(GBM, value);
  }

}
