/*
 * Prepares inserts of four-column rows into EC_XCH.SDAT_RECEIPTS: SM_ID, DOCUMENT_ID,
 * DOCUMENT_TYPE and CREATION, each with a setter that forwards its metadata and value to
 * AbstractTable. resetInsertStatement binds NULL to all four placeholders and marks nothing as
 * missing, and no generated key is requested or kept.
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

/* loaded from Table SDAT_RECEIPTS */
public class Table_EC_XCH_SDAT_RECEIPTS extends AbstractTable {

  private static final NumericColumnMetaData SM_ID = new NumericColumnMetaData(1, "SM_ID", 22, 15, 0);
  private static final CharacterColumnMetaData DOCUMENT_ID = new CharacterColumnMetaData(2, "DOCUMENT_ID", 35, true);
  private static final CharacterColumnMetaData DOCUMENT_TYPE = new CharacterColumnMetaData(3, "DOCUMENT_TYPE", 3, true);
  private static final DateColumnMetaData CREATION = new DateColumnMetaData(4, "CREATION", 7);

  private static final String INSERT_STMT = "INSERT INTO EC_XCH.SDAT_RECEIPTS (SM_ID, DOCUMENT_ID, DOCUMENT_TYPE, CREATION) VALUES (?, ?, ?, ?)";

  public Table_EC_XCH_SDAT_RECEIPTS(Connection con, Protocol prt) throws SQLException {
    // null asks for no generated key columns.
    super(con, prt, INSERT_STMT, null);
  }

  @Override
  public void resetInsertStatement() throws SQLException {
    // Unlike the other SDAT tables, SM_ID is bound to NULL here instead of being added to
    // missingInsertValues, so this reset leaves missingInsertValues untouched.
    insertStmt.setNull(1, JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
    // CREATION is a DATE placeholder even though setCREATION takes a Timestamp.
    insertStmt.setNull(4, JDBCType.DATE.getVendorTypeNumber());
  }

  public void setSM_ID(BigDecimal value) throws SQLException {
    setBigDecimal(SM_ID, value);
  }

  public void setDOCUMENT_ID(String value) throws SQLException {
    setString(DOCUMENT_ID, value);
  }

  public void setDOCUMENT_TYPE(String value) throws SQLException {
    setString(DOCUMENT_TYPE, value);
  }

  public void setCREATION(Timestamp value) throws SQLException {
    setTimestamp(CREATION, value);
  }
}
