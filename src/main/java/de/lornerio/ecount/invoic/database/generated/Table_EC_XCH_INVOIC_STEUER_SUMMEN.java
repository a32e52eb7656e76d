/*
 * Writes rows into EC_XCH.INVOIC_STEUER_SUMMEN through a seven-column parameterised INSERT handed
 * to AbstractTable, with one typed setter per column that forwards its descriptor and value to the
 * inherited helpers. resetInsertStatement lists IVCN_ID and MWST_SATZ as missing, binds the four
 * amount columns to NUMERIC NULL and defaults MWST_SATZ_TYP to "S". Setters called after the reset
 * overwrite those starting values.
 */
package de.lornerio.ecount.invoic.database.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.SQLException;

public class Table_EC_XCH_INVOIC_STEUER_SUMMEN extends AbstractTable
{
  /**
   * Descriptor positions 1 to 7 match the column order and placeholders in INSERT_STMT, and the
   * setNull indices 3 to 6 below depend on that order.
   */
  private static final NumericColumnMetaData IVCN_ID = new NumericColumnMetaData(1, "IVCN_ID", 22, 0, -1);
  private static final NumericColumnMetaData MWST_SATZ = new NumericColumnMetaData(2, "MWST_SATZ", 22, 0, -1);
  private static final NumericColumnMetaData ST_BETR = new NumericColumnMetaData(3, "ST_BETR", 22, 0, -1);
  private static final NumericColumnMetaData ST_PFL_BETR = new NumericColumnMetaData(4, "ST_PFL_BETR", 22, 0, -1);
  private static final NumericColumnMetaData VORAUS_BETR = new NumericColumnMetaData(5, "VORAUS_BETR", 22, 0, -1);
  private static final NumericColumnMetaData VORAUS_ST = new NumericColumnMetaData(6, "VORAUS_ST", 22, 0, -1);
  private static final CharacterColumnMetaData MWST_SATZ_TYP = new CharacterColumnMetaData(7, "MWST_SATZ_TYP", 2, true);

  private static final String INSERT_STMT = 
	    "INSERT INTO EC_XCH."
	    + "INVOIC_STEUER_SUMMEN "
	    + "(IVCN_ID, MWST_SATZ, ST_BETR, ST_PFL_BETR, VORAUS_BETR, VORAUS_ST, MWST_SATZ_TYP) "
	    + "VALUES (?, ?, ?, ?, ?, ?, ?)";
	  
  public Table_EC_XCH_INVOIC_STEUER_SUMMEN(Connection con, Protocol prt) throws SQLException
  {
    super(con, prt, INSERT_STMT, null);
  }

  @Override
  public void resetInsertStatement() throws SQLException
  {
    // Two columns are recorded in missingInsertValues instead of being nulled. MWST_SATZ is
    // therefore handled the same way as IVCN_ID, not like the amount columns.
    missingInsertValues.add(IVCN_ID.name);
    missingInsertValues.add(MWST_SATZ.name);
    insertStmt.setNull(3, java.sql.JDBCType.NUMERIC.getVendorTypeNumber()); // ST_BETR
    insertStmt.setNull(4, java.sql.JDBCType.NUMERIC.getVendorTypeNumber()); // ST_PFL_BETR
    insertStmt.setNull(5, java.sql.JDBCType.NUMERIC.getVendorTypeNumber()); // VORAUS_BETR
    insertStmt.setNull(6, java.sql.JDBCType.NUMERIC.getVendorTypeNumber()); // VORAUS_ST
    // The default goes through the public setter, so a row whose setMWST_SATZ_TYP is not called
    // again is inserted with "S" rather than NULL.
    setMWST_SATZ_TYP("S"); // MWST_SATZ_TYP
  }

  public void setIVCN_ID(BigDecimal value) throws SQLException {
	setBigDecimal(IVCN_ID, value);
  }

  /**
   * Supplies the second of the two columns that resetInsertStatement leaves recorded as missing.
   */
  public void setMWST_SATZ(BigDecimal value) throws SQLException {
	setBigDecimal(MWST_SATZ, value);
  }

  public void setST_BETR(BigDecimal value) throws SQLException {
	setBigDecimal(ST_BETR, value);
  }

  public void setST_PFL_BETR(BigDecimal value) throws SQLException {
	setBigDecimal(ST_PFL_BETR, value);
  }

  public void setVORAUS_BETR(BigDecimal value) throws SQLException {
	setBigDecimal(VORAUS_BETR, value);
  }

  public void setVORAUS_ST(BigDecimal value) throws SQLException {
	setBigDecimal(VORAUS_ST, value);
  }

  public void setMWST_SATZ_TYP(String value) throws SQLException {
	setString(MWST_SATZ_TYP, value);
  }
}
