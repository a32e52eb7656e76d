package de.lornerio.ecount.ordrsp.ordrsp.database.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.SQLException;

/**
 * This class provides an easy to use database access for the table EC_EDIFACT.ORDRSP_NAD.<br>
 * <br>
 * This class is usually generated automatically.
 */
public class Table_EC_EDIFACT_ORDRSP_NAD extends AbstractTable {

  /**
   * Column properties for {@code ORSN_ID}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>1</td><td>{@code ORSN_ID}</td><td>{@code NUMERIC}</td><td>22</td><td></td></tr></table>
   */
  private static final NumericColumnMetaData ORSN_ID = new NumericColumnMetaData(1, "ORSN_ID", 22, 15, 0);

  /**
   * Column properties for {@code TYP}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>2</td><td>{@code TYP}</td><td>{@code VARCHAR}</td><td>3</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData TYP = new CharacterColumnMetaData(2, "TYP", 3, true);

  /**
   * Column properties for {@code NAME1}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>3</td><td>{@code NAME1}</td><td>{@code VARCHAR}</td><td>70</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData NAME1 = new CharacterColumnMetaData(3, "NAME1", 70, true);

  /**
   * Column properties for {@code NAME2}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>4</td><td>{@code NAME2}</td><td>{@code VARCHAR}</td><td>70</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData NAME2 = new CharacterColumnMetaData(4, "NAME2", 70, true);

  /**
   * Column properties for {@code NAME3}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>5</td><td>{@code NAME3}</td><td>{@code VARCHAR}</td><td>70</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData NAME3 = new CharacterColumnMetaData(5, "NAME3", 70, true);

  /**
   * Column properties for {@code NAME4}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>6</td><td>{@code NAME4}</td><td>{@code VARCHAR}</td><td>70</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData NAME4 = new CharacterColumnMetaData(6, "NAME4", 70, true);

  /**
   * Column properties for {@code STRASSE}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>7</td><td>{@code STRASSE}</td><td>{@code VARCHAR}</td><td>70</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData STRASSE = new CharacterColumnMetaData(7, "STRASSE", 70, true);

  /**
   * Column properties for {@code HAUSNR}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>8</td><td>{@code HAUSNR}</td><td>{@code VARCHAR}</td><td>20</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData HAUSNR = new CharacterColumnMetaData(8, "HAUSNR", 20, true);

  /**
   * Column properties for {@code POSTFACH}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>9</td><td>{@code POSTFACH}</td><td>{@code VARCHAR}</td><td>20</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData POSTFACH = new CharacterColumnMetaData(9, "POSTFACH", 20, true);

  /**
   * Column properties for {@code ORTSTEIL}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>10</td><td>{@code ORTSTEIL}</td><td>{@code VARCHAR}</td><td>35</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData ORTSTEIL = new CharacterColumnMetaData(10, "ORTSTEIL", 35, true);

  /**
   * Column properties for {@code ORT}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>11</td><td>{@code ORT}</td><td>{@code VARCHAR}</td><td>35</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData ORT = new CharacterColumnMetaData(11, "ORT", 35, true);

  /**
   * Column properties for {@code PLZ}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>12</td><td>{@code PLZ}</td><td>{@code VARCHAR}</td><td>10</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData PLZ = new CharacterColumnMetaData(12, "PLZ", 10, true);

  /**
   * Column properties for {@code LAND}:<table border="1"><tr><th>Index</th><th>Column name</th><th>Data type</th><th>Column size</th><th>Comment</th></tr>
   * <tr><td>13</td><td>{@code LAND}</td><td>{@code VARCHAR}</td><td>3</td><td></td></tr></table>
   */
  private static final CharacterColumnMetaData LAND = new CharacterColumnMetaData(13, "LAND", 3, true);

  /**
   * The SQL statement used for inserting.
   */
  private static final String INSERT_STMT = "INSERT INTO EC_EDIFACT.ORDRSP_NAD (ORSN_ID, TYP, NAME1, NAME2, NAME3, NAME4, STRASSE, HAUSNR, POSTFACH, ORTSTEIL, ORT, PLZ, LAND) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

  /**
   * Instantiates a new Table_EC_EDIFACT_ORDRSP_NAD.
   * 
   * @param con
   *          Connection for initializing the table.
   * @param prt
   *          Protocol for initializing the table.
   * @throws SQLException
   *           if an error occurred while preparing the statement.
   */
  public Table_EC_EDIFACT_ORDRSP_NAD(Connection con, Protocol prt) throws SQLException {
    // Passing null instead of key column names means no generated key is requested. Unlike the
    // message table class, this class keeps no last ID and does not override updateGeneratedKeys.
    // The value of ORSN_ID comes only from setORSN_ID.
    super(con, prt, INSERT_STMT, null);
  }

  /**
   * Resets all parameters of the insert statement to null.
   * 
   * @throws SQLException
   *           if an error occurred while resetting the statement.
   */
  @Override
  public void resetInsertStatement() throws SQLException {
    // Indices follow INSERT_STMT. Index 1 is ORSN_ID and is reset as NUMERIC, and 2 to 13 are the
    // character columns TYP through LAND and are reset as VARCHAR. All 13 placeholders are reset,
    // so nothing bound for an earlier row remains. Adding a column means a new metadata constant
    // with the next index, a new name and placeholder in INSERT_STMT, a new line here and a new
    // setter.
    insertStmt.setNull(1, JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(9, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber());
  }

  /**
   * Setter for column {@code ORSN_ID}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setORSN_ID(BigDecimal value) throws SQLException {
    // ORSN_ID is the only numeric column here. It binds through metadata with the arguments 22,
    // 15, 0, which differ from the numeric columns of the message table.
    setBigDecimal(ORSN_ID, value);
  }

  /**
   * Setter for column {@code TYP}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setTYP(String value) throws SQLException {
    setString(TYP, value);
  }

  /**
   * Setter for column {@code NAME1}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setNAME1(String value) throws SQLException {
    // NAME1 to NAME4 are separate parameters 3 to 6. One that is not set after
    // resetInsertStatement stays null in the inserted row.
    setString(NAME1, value);
  }

  /**
   * Setter for column {@code NAME2}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setNAME2(String value) throws SQLException {
    setString(NAME2, value);
  }

  /**
   * Setter for column {@code NAME3}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setNAME3(String value) throws SQLException {
    setString(NAME3, value);
  }

  /**
   * Setter for column {@code NAME4}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setNAME4(String value) throws SQLException {
    setString(NAME4, value);
  }

  /**
   * Setter for column {@code STRASSE}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setSTRASSE(String value) throws SQLException {
    setString(STRASSE, value);
  }

  /**
   * Setter for column {@code HAUSNR}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setHAUSNR(String value) throws SQLException {
    setString(HAUSNR, value);
  }

  /**
   * Setter for column {@code POSTFACH}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setPOSTFACH(String value) throws SQLException {
    setString(POSTFACH, value);
  }

  /**
   * Setter for column {@code ORTSTEIL}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setORTSTEIL(String value) throws SQLException {
    setString(ORTSTEIL, value);
  }

  /**
   * Setter for column {@code ORT}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setORT(String value) throws SQLException {
    setString(ORT, value);
  }

  /**
   * Setter for column {@code PLZ}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setPLZ(String value) throws SQLException {
    // PLZ is bound as a string through VARCHAR metadata of size 10, so the value is passed on with
    // its characters as given, leading zeros included.
    setString(PLZ, value);
  }

  /**
   * Setter for column {@code LAND}.
   * 
   * @param value
   *          New value for the column.
   * @throws SQLException
   *           if an error occurred while setting the new value.
   */
  public void setLAND(String value) throws SQLException {
    setString(LAND, value);
  }

}
