/*
 * Binds one row at a time for the insert into EC_XCH.SDAT_NOTIFICATION_FROM_MPA and keeps the key
 * the database returns for it. Static metadata objects pair each column name with its placeholder
 * position in INSERT_STMT, and the typed setters hand that metadata plus a value to the
 * AbstractTable helpers. resetInsertStatement marks SM_ID and VTP_ID_MANDANT as still missing and
 * binds NULL to the other nine placeholders, so a caller only needs to set the optional columns it
 * has values for. After an insert, updateGeneratedKeys copies the returned ID into lastID, which
 * getLastID exposes.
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

/* loaded from Table SDAT_NOTIFICATION_FROM_MPA */
public class Table_EC_XCH_SDAT_NOTIFICATION_FROM_MPA extends AbstractTable {

  private static final String ID = "ID";

  /**
   * The first constructor argument of each metadata object is the 1-based placeholder position; 1
   * through 11 here must stay in the same order as the column list in INSERT_STMT and the indexes
   * used in resetInsertStatement.
   */
  private static final NumericColumnMetaData SM_ID = new NumericColumnMetaData(1, "SM_ID", 22, 15, 0);
  private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(2, "VTP_ID_MANDANT", 22, 15, 0);
  private static final CharacterColumnMetaData DOCUMENT_ID = new CharacterColumnMetaData(3, "DOCUMENT_ID", 35, true);
  private static final CharacterColumnMetaData METERINGPOINT = new CharacterColumnMetaData(4, "METERINGPOINT", 33, true);
  private static final CharacterColumnMetaData BALANCE_RESPONSIBLE = new CharacterColumnMetaData(5, "BALANCE_RESPONSIBLE", 16, true);
  private static final CharacterColumnMetaData BALANCE_SUPPLIER = new CharacterColumnMetaData(6, "BALANCE_SUPPLIER", 16, true);
  private static final CharacterColumnMetaData TCR = new CharacterColumnMetaData(7, "TCR", 16, true);
  private static final DateColumnMetaData START_DATE = new DateColumnMetaData(8, "START_DATE", 7);
  private static final DateColumnMetaData END_DATE = new DateColumnMetaData(9, "END_DATE", 7);
  private static final CharacterColumnMetaData BUSINESS_PROCESS_ID = new CharacterColumnMetaData(10, "BUSINESS_PROCESS_ID", 35, true);
  private static final CharacterColumnMetaData REF_ORIG_DOCUMENT_ID = new CharacterColumnMetaData(11, "REF_ORIG_DOCUMENT_ID", 35, true);

  /**
   * Key of the most recently inserted row, read in updateGeneratedKeys; null until the first
   * insert has reported a key, and overwritten by each later one.
   */
  private BigDecimal lastID;

  public BigDecimal getLastID() {
    return lastID;
  }

  private static final String INSERT_STMT = "INSERT INTO EC_XCH.SDAT_NOTIFICATION_FROM_MPA (SM_ID, VTP_ID_MANDANT, DOCUMENT_ID, METERINGPOINT, BALANCE_RESPONSIBLE, BALANCE_SUPPLIER, TCR, START_DATE, END_DATE, BUSINESS_PROCESS_ID, REF_ORIG_DOCUMENT_ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

  public Table_EC_XCH_SDAT_NOTIFICATION_FROM_MPA(Connection con, Protocol prt) throws SQLException {
    // Passes the insert SQL and the key column name ID; updateGeneratedKeys later reads that key
    // as the first column of the generated keys.
    super(con, prt, INSERT_STMT, new String[] {"ID"});
  }

  @Override
  public void resetInsertStatement() throws SQLException {
    // SM_ID and VTP_ID_MANDANT are recorded by name in missingInsertValues instead of being bound
    // to NULL, so unlike the other columns they get no default here.
    missingInsertValues.add(SM_ID.name);
    missingInsertValues.add(VTP_ID_MANDANT.name);
    insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
    // Placeholders 8 and 9 are bound with the DATE type code even though their setters take a
    // Timestamp.
    insertStmt.setNull(8, JDBCType.DATE.getVendorTypeNumber());
    insertStmt.setNull(9, JDBCType.DATE.getVendorTypeNumber());
    insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber());
  }

  @Override
  protected void updateGeneratedKeys() throws SQLException {
    // try-with-resources closes the generated-keys result set whether the key is read or the
    // exception below is thrown.
    try (ResultSet results = insertStmt.getGeneratedKeys()) {
      if (results.next()) {
        lastID = results.getBigDecimal(1);
      } else {
        // An insert that returns no key row is treated as a failure rather than leaving lastID at
        // its previous value.
        throw new SQLException("No returning values found after insert in table [SDAT_NOTIFICATION_FROM_MPA]!");
      }
    }
  }

  public void setSM_ID(BigDecimal value) throws SQLException {
    setBigDecimal(SM_ID, value);
  }

  public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException {
    setBigDecimal(VTP_ID_MANDANT, value);
  }

  public void setDOCUMENT_ID(String value) throws SQLException {
    setString(DOCUMENT_ID, value);
  }

  public void setMETERINGPOINT(String value) throws SQLException {
    setString(METERINGPOINT, value);
  }

  public void setBALANCE_RESPONSIBLE(String value) throws SQLException {
    setString(BALANCE_RESPONSIBLE, value);
  }

  public void setBALANCE_SUPPLIER(String value) throws SQLException {
    setString(BALANCE_SUPPLIER, value);
  }

  public void setTCR(String value) throws SQLException {
    setString(TCR, value);
  }

  public void setSTART_DATE(Timestamp value) throws SQLException {
    setTimestamp(START_DATE, value);
  }

  public void setEND_DATE(Timestamp value) throws SQLException {
    setTimestamp(END_DATE, value);
  }

  public void setBUSINESS_PROCESS_ID(String value) throws SQLException {
    setString(BUSINESS_PROCESS_ID, value);
  }

  public void setREF_ORIG_DOCUMENT_ID(String value) throws SQLException {
    setString(REF_ORIG_DOCUMENT_ID, value);
  }
}
