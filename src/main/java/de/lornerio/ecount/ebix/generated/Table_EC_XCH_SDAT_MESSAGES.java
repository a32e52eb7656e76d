/*
 * Binds one row of EC_XCH.SDAT_MESSAGES into the prepared INSERT managed by AbstractTable and
 * keeps the ID of the inserted row. The constructor passes the nineteen-placeholder INSERT_STMT
 * together with the ID column name. resetInsertStatement adds the required columns to
 * missingInsertValues and seeds the defaults, and the typed setters forward each value with its
 * column metadata to the base class. After an insert, updateGeneratedKeys stores the returned key
 * in lastID, which getLastID exposes, so getLastID has a value only after that override has run.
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
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class Table_EC_XCH_SDAT_MESSAGES extends AbstractTable
{
  // @formatter:off
  private static final String ID = "ID";
  /**
   * Positions start at 1 with VTP_ID_MANDANT because ID is not part of the insert. STATUS uses
   * precision 3, matching numeric(3, 0).
   */
  private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(1, "VTP_ID_MANDANT", 22, 15, 0);
  private static final CharacterColumnMetaData SENDER_ID = new CharacterColumnMetaData(2, "SENDER_ID", 16, true);
  private static final CharacterColumnMetaData SENDER_ROLE = new CharacterColumnMetaData(3, "SENDER_ROLE", 3, true);
  private static final CharacterColumnMetaData RECEIVER_ID = new CharacterColumnMetaData(4, "RECEIVER_ID", 16, true);
  private static final CharacterColumnMetaData RECEIVER_ROLE = new CharacterColumnMetaData(5, "RECEIVER_ROLE", 3, true);
  private static final DateColumnMetaData IMPORTDATE = new DateColumnMetaData(6, "IMPORTDATE", 7);
  private static final NumericColumnMetaData IFI_ID = new NumericColumnMetaData(7, "IFI_ID", 22, 15, 0);
  private static final NumericColumnMetaData STATUS = new NumericColumnMetaData(8, "STATUS", 22, 3, 0);
  private static final CharacterColumnMetaData ROOTTYPE = new CharacterColumnMetaData(9, "ROOTTYPE", 100, true);
  private static final CharacterColumnMetaData DOCUMENT_ID = new CharacterColumnMetaData(10, "DOCUMENT_ID", 35, true);
  private static final CharacterColumnMetaData DOCUMENT_TYPE = new CharacterColumnMetaData(11, "DOCUMENT_TYPE", 3, true);
  private static final CharacterColumnMetaData DOCUMENT_STATUS = new CharacterColumnMetaData(12, "DOCUMENT_STATUS", 1, true);
  private static final DateColumnMetaData DOCUMENT_CREATION = new DateColumnMetaData(13, "DOCUMENT_CREATION", 7);
  private static final CharacterColumnMetaData BUSINESS_REASON_TYPE = new CharacterColumnMetaData(14, "BUSINESS_REASON_TYPE", 3, true);
  private static final CharacterColumnMetaData BUSINESS_DOMAIN_TYPE = new CharacterColumnMetaData(15, "BUSINESS_DOMAIN_TYPE", 3, true);
  private static final CharacterColumnMetaData BUSINESS_SECTOR_TYPE = new CharacterColumnMetaData(16, "BUSINESS_SECTOR_TYPE", 3, true);
  private static final DateColumnMetaData REPORT_PERIOD_START = new DateColumnMetaData(17, "REPORT_PERIOD_START", 7);
  private static final DateColumnMetaData REPORT_PERIOD_END = new DateColumnMetaData(18, "REPORT_PERIOD_END", 7);
  private static final CharacterColumnMetaData SERVICE_TRANSACTION = new CharacterColumnMetaData(19, "SERVICE_TRANSACTION", 1, true);
  
  /**
   * Holds the key from the most recent updateGeneratedKeys call. It stays null until that method
   * stores a value and is overwritten by each later call.
   */
  private BigDecimal lastID;
  
  public BigDecimal getLastID()
  {
    return lastID;
  }

  private static final String INSERT_STMT = "INSERT INTO EC_XCH.SDAT_MESSAGES"
                                           + " ("
                                           + "VTP_ID_MANDANT, SENDER_ID, SENDER_ROLE, RECEIVER_ID, RECEIVER_ROLE, IMPORTDATE, IFI_ID, STATUS, ROOTTYPE"
                                           + ", DOCUMENT_ID, DOCUMENT_TYPE, DOCUMENT_STATUS, DOCUMENT_CREATION"
                                           + ", BUSINESS_REASON_TYPE, BUSINESS_DOMAIN_TYPE, BUSINESS_SECTOR_TYPE, REPORT_PERIOD_START, REPORT_PERIOD_END, SERVICE_TRANSACTION"
                                           + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

  // @formatter:on

  public Table_EC_XCH_SDAT_MESSAGES(Connection con, Protocol prt) throws SQLException
  {
    // The one-element array names ID as the key column, and updateGeneratedKeys later reads that
    // key from the statement's generated keys.
    super(con, prt, INSERT_STMT, new String[] { ID });
  }

  @Override
  public void resetInsertStatement() throws SQLException
  {
    // This method adds eleven column names to missingInsertValues: the mandant, sender, receiver,
    // root type, document identification, business domain and business sector columns.
    missingInsertValues.add(VTP_ID_MANDANT.name);
    missingInsertValues.add(SENDER_ID.name);
    missingInsertValues.add(SENDER_ROLE.name);
    missingInsertValues.add(RECEIVER_ID.name);
    missingInsertValues.add(RECEIVER_ROLE.name);
    // IMPORTDATE, IFI_ID and STATUS default to NULL with the JDBC type code of their column kind.
    insertStmt.setNull(6, JDBCType.DATE.getVendorTypeNumber());
    insertStmt.setNull(7, JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(8, JDBCType.NUMERIC.getVendorTypeNumber());
    missingInsertValues.add(ROOTTYPE.name);
    missingInsertValues.add(DOCUMENT_ID.name);
    missingInsertValues.add(DOCUMENT_TYPE.name);
    missingInsertValues.add(DOCUMENT_STATUS.name);
    // DOCUMENT_CREATION defaults to the time the statement is reset, not the time the insert runs.
    // A row reset at 10:00 and inserted later therefore still carries 10:00.
    setDOCUMENT_CREATION(new Timestamp(System.currentTimeMillis()));
    insertStmt.setNull(6, JDBCType.DATE.getVendorTypeNumber());
    missingInsertValues.add(BUSINESS_DOMAIN_TYPE.name);
    missingInsertValues.add(BUSINESS_SECTOR_TYPE.name);
    // BUSINESS_REASON_TYPE at position 14 is optional and starts as NULL, while positions 15 and
    // 16 were just recorded as missing.
    insertStmt.setNull(14, JDBCType.VARCHAR.getVendorTypeNumber());
    // Both report period dates start as NULL.
    insertStmt.setNull(17, JDBCType.DATE.getVendorTypeNumber());
    insertStmt.setNull(18, JDBCType.DATE.getVendorTypeNumber());
    // SERVICE_TRANSACTION defaults to "J" through its own setter, so callers need
    // setSERVICE_TRANSACTION only for a different value.
    setSERVICE_TRANSACTION("J");
  }

  @Override
  protected void updateGeneratedKeys() throws SQLException
  {
    // try-with-resources closes the key result set even when the check below throws.
    try (ResultSet results = insertStmt.getGeneratedKeys())
    {
      // An insert that returns no key row is treated as an error, instead of leaving lastID
      // holding the key of the previous row.
      if (!results.next())
      {
        throw new SQLException("No returning values found after insert in table [SDAT_MESSAGES]!");
      }
      // Only the first column of the first row is read; with ID as the single key column named in
      // the constructor, that column is the new row's ID.
      this.lastID = results.getBigDecimal(1);
    }
  }

  // [VTP_ID_MANDANT] [numeric](15, 0)
  public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException
  {
    setBigDecimal(VTP_ID_MANDANT, value);
  }

  // [SENDER_ID] [varchar](16)
  public void setSENDER_ID(String value) throws SQLException
  {
    setString(SENDER_ID, value);
  }

  // [SENDER_ROLE] [varchar](3)
  public void setSENDER_ROLE(String value) throws SQLException
  {
    setString(SENDER_ROLE, value);
  }

  // [RECEIVER_ID] [varchar](16)
  public void setRECEIVER_ID(String value) throws SQLException
  {
    setString(RECEIVER_ID, value);
  }

  // [RECEIVER_ROLE] [varchar](3)
  public void setRECEIVER_ROLE(String value) throws SQLException
  {
    setString(RECEIVER_ROLE, value);
  }

  // [IMPORTDATE] [date]
  public void setIMPORTDATE(Timestamp value) throws SQLException
  {
    setTimestamp(IMPORTDATE, value);
  }

  // [IFI_ID] [numeric](15, 0)
  public void setIFI_ID(BigDecimal value) throws SQLException
  {
    setBigDecimal(IFI_ID, value);
  }

  // [STATUS] [numeric](3, 0)
  public void setSTATUS(Integer value) throws SQLException
  {
    // STATUS is the only column in this table bound through setInteger. Its numeric(3, 0) type
    // holds whole values from -999 to 999.
    setInteger(STATUS, value);
  }

  // [ROOTTYPE] [varchar](100)
  public void setROOTTYPE(String value) throws SQLException
  {
    setString(ROOTTYPE, value);
  }

  // [DOCUMENT_ID] [varchar](35)
  public void setDOCUMENT_ID(String value) throws SQLException
  {
    setString(DOCUMENT_ID, value);
  }

  // [DOCUMENT_TYPE] [varchar](3)
  public void setDOCUMENT_TYPE(String value) throws SQLException
  {
    setString(DOCUMENT_TYPE, value);
  }

  // [DOCUMENT_STATUS] [varchar](1)
  public void setDOCUMENT_STATUS(String value) throws SQLException
  {
    setString(DOCUMENT_STATUS, value);
  }

  // [DOCUMENT_CREATION] [date]
  public void setDOCUMENT_CREATION(Timestamp value) throws SQLException
  {
    // resetInsertStatement also calls this setter to seed the current time, so an explicit call
    // afterwards replaces that default.
    setTimestamp(DOCUMENT_CREATION, value);
  }

  // [BUSINESS_REASON_TYPE] [varchar](3)
  public void setBUSINESS_REASON_TYPE(String value) throws SQLException
  {
    setString(BUSINESS_REASON_TYPE, value);
  }

  // [BUSINESS_DOMAIN_TYPE] [varchar](3)
  public void setBUSINESS_DOMAIN_TYPE(String value) throws SQLException
  {
    setString(BUSINESS_DOMAIN_TYPE, value);
  }

  // [BUSINESS_SECTOR_TYPE] [varchar](3)
  public void setBUSINESS_SECTOR_TYPE(String value) throws SQLException
  {
    setString(BUSINESS_SECTOR_TYPE, value);
  }

  // [REPORT_PERIOD_START] [date]
  public void setREPORT_PERIOD_START(Timestamp value) throws SQLException
  {
    setTimestamp(REPORT_PERIOD_START, value);
  }

  // [REPORT_PERIOD_END] [date]
  public void setREPORT_PERIOD_END(Timestamp value) throws SQLException
  {
    setTimestamp(REPORT_PERIOD_END, value);
  }

  // [SERVICE_TRANSACTION] [varchar](1)
  public void setSERVICE_TRANSACTION(String value) throws SQLException
  {
    // resetInsertStatement calls this setter with "J", so any value set here is replaced by "J" at
    // the next reset.
    setString(SERVICE_TRANSACTION, value);
  }

}
