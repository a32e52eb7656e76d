/*
 * Describes rows of IFTSTA_WIM_MELDUNGEN in schema EC_EDIFACT for AbstractTable's insert handling,
 * following the same pattern as the message table class. Four column metadata objects fix the
 * parameter positions in INSERT_STMT, the setters bind values by them, and updateGeneratedKeys
 * keeps the returned ID in lastID. It differs in resetInsertStatement, which clears only the first
 * three parameters and records ISN_ID as missing instead.
 */
package de.lornerio.ecount.iftsta.database.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Table_EC_EDIFACT_IFTSTA_WIM_MELDUNGEN extends AbstractTable
{
  /* GENERATED */ private static final String ID = "ID";
  /**
   * Positions 1 to 4 follow the column order in INSERT_STMT.
   */
  private final static NumericColumnMetaData POS_NR = new NumericColumnMetaData(1, "POS_NR", 22, 5, 0);
  private final static CharacterColumnMetaData ZPT = new CharacterColumnMetaData(2, "ZPT", 35, true);
  private final static NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(3, "VTP_ID_MANDANT", 22, 0, -1);
  private final static NumericColumnMetaData ISN_ID = new NumericColumnMetaData(4, "ISN_ID", 22, 15, 0);

  /* GENERATED */ private BigDecimal lastID;
  /* GENERATED */ public BigDecimal getLastID() { return lastID; }

  private static final String INSERT_STMT =
    "INSERT INTO EC_EDIFACT.IFTSTA_WIM_MELDUNGEN ("
    + "POS_NR, "
    + "ZPT, "
    + "VTP_ID_MANDANT, "
    + "ISN_ID"
    + ") VALUES ("
    + "?, "
    + "?, "
    + "?, "
    + "?"
    + ")";

  /* GENERATED */ public Table_EC_EDIFACT_IFTSTA_WIM_MELDUNGEN(Connection con, Protocol prt) throws SQLException
  { super(con, prt, INSERT_STMT, new String[]{ID}); }
  /* GENERATED */ public void resetInsertStatement() throws SQLException
  {
    insertStmt.setNull(1, JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(3, JDBCType.NUMERIC.getVendorTypeNumber());
    // Parameter 4 is not nulled; ISN_ID's name goes into the inherited missingInsertValues
    // collection instead. That makes it the only column of this table that gets no NULL default on
    // reset.
    missingInsertValues.add(ISN_ID.name);
  }
  /* GENERATED */ protected void updateGeneratedKeys() throws SQLException
  {
    try (ResultSet results = insertStmt.getGeneratedKeys())
    {
      // As in the message table, a missing key row raises SQLException and leaves lastID
      // unchanged.
      if(results.next()) { lastID = results.getBigDecimal(1); }
      else
      { throw new SQLException("No returning values found after insert in table [IFTSTA_WIM_MELDUNGEN]!"); }
    }
  }
  /**
   * POS_NR is bound through setInteger, so it takes an Integer while the other numeric columns
   * take BigDecimal.
   */
  public void setPOS_NR(Integer value) throws SQLException { setInteger(POS_NR, value); }
  public void setZPT(String value) throws SQLException { setString(ZPT, value); }
  public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException { setBigDecimal(VTP_ID_MANDANT, value); }
  public void setISN_ID(BigDecimal value) throws SQLException { setBigDecimal(ISN_ID, value); }
}
