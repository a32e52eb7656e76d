/*
 * Describes rows of the IFTSTA_NACHRICHTEN table in schema EC_EDIFACT for the insert handling
 * inherited from AbstractTable. Each static column metadata object fixes that column's parameter
 * position in INSERT_STMT. The setters pass a value and that metadata to the inherited typed
 * setters. resetInsertStatement clears every parameter to a typed SQL NULL before a row is filled.
 * updateGeneratedKeys stores the key returned by an insert in lastID, which getLastID exposes, and
 * stays null until an insert returns a key.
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
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class Table_EC_EDIFACT_IFTSTA_NACHRICHTEN extends AbstractTable
{
  /**
   * The first constructor argument is the 1-based placeholder index in INSERT_STMT, so EDIF_ID is
   * 1 and SEQ_ID is 20. Adding or moving a column means changing this number, the column list, the
   * placeholder count and resetInsertStatement together.
   */
  private final static NumericColumnMetaData EDIF_ID = new NumericColumnMetaData(1, "EDIF_ID", 22, 0, -1);
  private final static CharacterColumnMetaData UNH_ID = new CharacterColumnMetaData(2, "UNH_ID", 14, true);
  private final static CharacterColumnMetaData BGM_REF = new CharacterColumnMetaData(3, "BGM_REF", 70, true);
  private final static CharacterColumnMetaData VERSION = new CharacterColumnMetaData(4, "VERSION", 6, true);
  private final static DateColumnMetaData DATUM = new DateColumnMetaData(5, "DATUM", 7);
  private final static CharacterColumnMetaData EMPFAENGER_ID = new CharacterColumnMetaData(6, "EMPFAENGER_ID", 35, true);
  private final static CharacterColumnMetaData EMPFAENGER_ID_TYP = new CharacterColumnMetaData(7, "EMPFAENGER_ID_TYP", 6, true);
  private final static CharacterColumnMetaData SENDER_ID = new CharacterColumnMetaData(8, "SENDER_ID", 35, true);
  private final static CharacterColumnMetaData SENDER_ID_TYP = new CharacterColumnMetaData(9, "SENDER_ID_TYP", 6, true);
  private final static CharacterColumnMetaData ANSP_NAME = new CharacterColumnMetaData(10, "ANSP_NAME", 80, true);
  private final static CharacterColumnMetaData ANSP_TEL = new CharacterColumnMetaData(11, "ANSP_TEL", 20, true);
  private final static CharacterColumnMetaData ANSP_TEL2 = new CharacterColumnMetaData(12, "ANSP_TEL2", 20, true);
  private final static CharacterColumnMetaData ANSP_FAX = new CharacterColumnMetaData(13, "ANSP_FAX", 20, true);
  private final static CharacterColumnMetaData ANSP_MOB = new CharacterColumnMetaData(14, "ANSP_MOB", 20, true);
  private final static CharacterColumnMetaData ANSP_MAIL = new CharacterColumnMetaData(15, "ANSP_MAIL", 40, true);
  private final static NumericColumnMetaData IFI_ID = new NumericColumnMetaData(16, "IFI_ID", 22, 0, -1);
  private final static CharacterColumnMetaData STATUS = new CharacterColumnMetaData(17, "STATUS", 1, true);
  private final static NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(18, "VTP_ID_MANDANT", 22, 0, -1);
  private final static CharacterColumnMetaData BGM_TYPE = new CharacterColumnMetaData(19, "BGM_TYPE", 3, true);
  /* GENERATED */ private static final String ID = "ID";
  private final static CharacterColumnMetaData SEQ_ID = new CharacterColumnMetaData(20, "SEQ_ID", 35, true);

  /* GENERATED */ private BigDecimal lastID;
  /* GENERATED */ public BigDecimal getLastID() { return lastID; }

  /**
   * Twenty column names and twenty placeholders. The order of the names must match the index in
   * each metadata object, because the setters bind by that index and not by name.
   */
  private static final String INSERT_STMT =
    "INSERT INTO EC_EDIFACT.IFTSTA_NACHRICHTEN ("
    + "EDIF_ID, "
    + "UNH_ID, "
    + "BGM_REF, "
    + "VERSION, "
    + "DATUM, "
    + "EMPFAENGER_ID, "
    + "EMPFAENGER_ID_TYP, "
    + "SENDER_ID, "
    + "SENDER_ID_TYP, "
    + "ANSP_NAME, "
    + "ANSP_TEL, "
    + "ANSP_TEL2, "
    + "ANSP_FAX, "
    + "ANSP_MOB, "
    + "ANSP_MAIL, "
    + "IFI_ID, "
    + "STATUS, "
    + "VTP_ID_MANDANT, "
    + "BGM_TYPE, "
    + "SEQ_ID"
    + ") VALUES ("
    + "?, "
    + "?, "
    + "?, "
    + "?, "
    + "?, "
    + "?, "
    + "?, "
    + "?, "
    + "?, "
    + "?, "
    + "?, "
    + "?, "
    + "?, "
    + "?, "
    + "?, "
    + "?, "
    + "?, "
    + "?, "
    + "?, "
    + "?"
    + ")";

  /* GENERATED */ public Table_EC_EDIFACT_IFTSTA_NACHRICHTEN(Connection con, Protocol prt) throws SQLException
  { super(con, prt, INSERT_STMT, new String[]{ID}); }
  /* GENERATED */ public void resetInsertStatement() throws SQLException
  {
    // JDBC prepared statement parameters stay bound between executions. Binding typed NULLs to all
    // twenty means a column whose setter is skipped for the next row is stored as NULL, not with
    // the value bound for an earlier row.
    insertStmt.setNull(1, JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
    // DATUM is cleared with the DATE type, although setDATUM binds a Timestamp.
    insertStmt.setNull(5, JDBCType.DATE.getVendorTypeNumber());
    insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(9, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(14, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(15, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(16, JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(17, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(18, JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(19, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(20, JDBCType.VARCHAR.getVendorTypeNumber());
  }
  /* GENERATED */ protected void updateGeneratedKeys() throws SQLException
  {
    // try-with-resources closes the key result set even when the exception below is thrown.
    try (ResultSet results = insertStmt.getGeneratedKeys())
    {
      // Only the first column of the first key row is read. If no row comes back, the SQLException
      // is thrown and lastID keeps the key of the previous insert, or null if there was none.
      if(results.next()) { lastID = results.getBigDecimal(1); }
      else { throw new SQLException("No returning values found after insert in table [IFTSTA_NACHRICHTEN]!"); }
    }
  }
  /**
   * Each setter hands its column's metadata to the inherited typed setter, which binds at the
   * position stored there. The Java type taken here (BigDecimal, String or Timestamp) decides
   * which inherited setter is used.
   */
  public void setEDIF_ID(BigDecimal value) throws SQLException { setBigDecimal(EDIF_ID, value); }
  public void setUNH_ID(String value) throws SQLException { setString(UNH_ID, value); }
  public void setBGM_REF(String value) throws SQLException { setString(BGM_REF, value); }
  public void setVERSION(String value) throws SQLException { setString(VERSION, value); }
  /**
   * Takes a Timestamp for a column described by DateColumnMetaData.
   */
  public void setDATUM(Timestamp value) throws SQLException { setTimestamp(DATUM, value); }
  public void setEMPFAENGER_ID(String value) throws SQLException { setString(EMPFAENGER_ID, value); }
  public void setEMPFAENGER_ID_TYP(String value) throws SQLException { setString(EMPFAENGER_ID_TYP, value); }
  public void setSENDER_ID(String value) throws SQLException { setString(SENDER_ID, value); }
  public void setSENDER_ID_TYP(String value) throws SQLException { setString(SENDER_ID_TYP, value); }
  public void setANSP_NAME(String value) throws SQLException { setString(ANSP_NAME, value); }
  public void setANSP_TEL(String value) throws SQLException { setString(ANSP_TEL, value); }
  public void setANSP_TEL2(String value) throws SQLException { setString(ANSP_TEL2, value); }
  public void setANSP_FAX(String value) throws SQLException { setString(ANSP_FAX, value); }
  public void setANSP_MOB(String value) throws SQLException { setString(ANSP_MOB, value); }
  public void setANSP_MAIL(String value) throws SQLException { setString(ANSP_MAIL, value); }
  public void setIFI_ID(BigDecimal value) throws SQLException { setBigDecimal(IFI_ID, value); }
  public void setSTATUS(String value) throws SQLException { setString(STATUS, value); }
  public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException { setBigDecimal(VTP_ID_MANDANT, value); }
  public void setBGM_TYPE(String value) throws SQLException { setString(BGM_TYPE, value); }
  /**
   * SEQ_ID is bound at position 20, the last placeholder of INSERT_STMT.
   */
  public void setSEQ_ID(String value) throws SQLException { setString(SEQ_ID, value); }
}
