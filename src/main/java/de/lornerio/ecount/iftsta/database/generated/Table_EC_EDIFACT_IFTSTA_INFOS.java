/*
 * Prepares inserts into EC_EDIFACT.IFTSTA_INFOS through one prepared statement built from
 * INSERT_STMT. Each column constant carries its placeholder position as its first argument. Each
 * setter passes its constant and value to the matching inherited bind method, and
 * resetInsertStatement returns every parameter to its starting state.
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

public class Table_EC_EDIFACT_IFTSTA_INFOS extends AbstractTable {

  /**
   * The positions 1 to 7 count placeholders, not table columns: ID comes first in the column list
   * but has no placeholder, so ISWS_ID is parameter 1 and EINHEIT is parameter 7.
   */
  private static final NumericColumnMetaData ISWS_ID = new NumericColumnMetaData(1, "ISWS_ID", 22, 15, 0);
  private static final DateColumnMetaData MP_BEGINN = new DateColumnMetaData(2, "MP_BEGINN", 7);
  private static final DateColumnMetaData MP_ENDE = new DateColumnMetaData(3, "MP_ENDE", 7);
  private static final DateColumnMetaData LEISTUNGSPERIODE = new DateColumnMetaData(4, "LEISTUNGSPERIODE", 7);
  private static final CharacterColumnMetaData TARIFSTUFE = new CharacterColumnMetaData(5, "TARIFSTUFE", 3, true);
  private static final NumericColumnMetaData MENGE = new NumericColumnMetaData(6, "MENGE", 22, 0, -1);
  private static final CharacterColumnMetaData EINHEIT = new CharacterColumnMetaData(7, "EINHEIT", 3, true);

  /**
   * ID is filled by EC_EDIFACT.IS_SEQ.nextval inside the statement, so no setter exists for it and
   * each executed insert draws its own sequence value.
   */
  private static final String INSERT_STMT = "INSERT INTO EC_EDIFACT.IFTSTA_INFOS (ID, ISWS_ID, MP_BEGINN, MP_ENDE, LEISTUNGSPERIODE, TARIFSTUFE, MENGE, EINHEIT) VALUES (EC_EDIFACT.IS_SEQ.nextval,?, ?, ?, ?, ?, ?, ?)";

  public Table_EC_EDIFACT_IFTSTA_INFOS(Connection con, Protocol prt) throws SQLException {
    super(con, prt, INSERT_STMT, null);
  }

  public void resetInsertStatement() throws SQLException {
    // ISWS_ID is recorded in missingInsertValues instead of being bound to NULL, unlike parameters
    // 2 to 7, which get typed NULLs so that a column left unset is inserted as NULL.
    missingInsertValues.add(ISWS_ID.name);
    insertStmt.setNull(2, JDBCType.DATE.getVendorTypeNumber());
    insertStmt.setNull(3, JDBCType.DATE.getVendorTypeNumber());
    insertStmt.setNull(4, JDBCType.DATE.getVendorTypeNumber());
    // TARIFSTUFE and EINHEIT are reset as VARCHAR to match their character metadata, and MENGE at
    // parameter 6 is reset as NUMERIC.
    insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(6, JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
  }

  public void setISWS_ID(BigDecimal value) throws SQLException {
    setBigDecimal(ISWS_ID, value);
  }

  public void setMP_BEGINN(Timestamp value) throws SQLException {
    setTimestamp(MP_BEGINN, value);
  }

  public void setMP_ENDE(Timestamp value) throws SQLException {
    setTimestamp(MP_ENDE, value);
  }

  public void setLEISTUNGSPERIODE(Timestamp value) throws SQLException {
    setTimestamp(LEISTUNGSPERIODE, value);
  }

  public void setTARIFSTUFE(String value) throws SQLException {
    setString(TARIFSTUFE, value);
  }

  public void setMENGE(BigDecimal value) throws SQLException {
    setBigDecimal(MENGE, value);
  }

  public void setEINHEIT(String value) throws SQLException {
    setString(EINHEIT, value);
  }
}
