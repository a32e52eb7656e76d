/*
 * Builds and binds one row at a time for a 26-column table whose first column is UTM_MELD_ID.
 * Static metadata objects give each column a position and a name. The constructor hands the
 * superclass an INSERT statement built from the given schema and table name, and each typed setter
 * passes its value, together with that column's metadata, to the inherited setString or
 * setBigDecimal. resetInsertStatement prepares the next row: it binds SQL NULL to every character
 * parameter and records UTM_MELD_ID by name in the inherited missingInsertValues, and it sets no
 * non-null default for any column. The metadata positions, the column order in the SQL and the
 * setNull indices must all agree, so adding or moving a column means editing all three places.
 */
package de.lornerio.ecount.utilmd.database.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.SQLException;

/**
 * Class representing the respective table in java code, containing all column meta data and insert statements
 *
 */
@SuppressWarnings({ "PointlessBooleanExpression", "RedundantSuppression" })
public class Table_EC_UTILMD_UTM_KUNDEN extends AbstractTable {
  /**
   * column meta data
   */
  private static final NumericColumnMetaData UTM_MELD_ID        = new NumericColumnMetaData(1, "UTM_MELD_ID", 22, 15, 0);
  // The first constructor argument is the column's 1-based position, which is also its place in
  // the INSERT column list and its setNull index in resetInsertStatement; NAME1 through NAME5 take
  // positions 2 to 6.
  private static final CharacterColumnMetaData NAME1            = new CharacterColumnMetaData(2, "NAME1", 70, true);
  private static final CharacterColumnMetaData NAME2            = new CharacterColumnMetaData(3, "NAME2", 70, true);
  private static final CharacterColumnMetaData NAME3            = new CharacterColumnMetaData(4, "NAME3", 70, true);
  private static final CharacterColumnMetaData NAME4            = new CharacterColumnMetaData(5, "NAME4", 70, true);
  private static final CharacterColumnMetaData NAME5            = new CharacterColumnMetaData(6, "NAME5", 70, true);
  // NAME_TYP follows the five name lines at position 7, and resetInsertStatement nulls it like
  // every other character column.
  private static final CharacterColumnMetaData NAME_TYP         = new CharacterColumnMetaData(7, "NAME_TYP", 3, true);
  // The two supplier customer numbers are separate columns at positions 8 and 9, each with its own
  // setter, so setting one never touches the other.
  private static final CharacterColumnMetaData KD_NR_LIEFERANT  = new CharacterColumnMetaData(8, "KD_NR_LIEFERANT", 70, true);
  private static final CharacterColumnMetaData KD_NR_LIEFERANT_ALT = new CharacterColumnMetaData(9, "KD_NR_LIEFERANT_ALT", 70, true);
  private static final CharacterColumnMetaData RFF_MELDEPUNKT   = new CharacterColumnMetaData(10, "RFF_MELDEPUNKT", 33, true);
  private static final CharacterColumnMetaData STRASSE          = new CharacterColumnMetaData(11, "STRASSE", 70, true);
  private static final CharacterColumnMetaData POSTFACH         = new CharacterColumnMetaData(12, "POSTFACH", 35, true);
  private static final CharacterColumnMetaData HAUSNR           = new CharacterColumnMetaData(13, "HAUSNR", 35, true);
  private static final CharacterColumnMetaData ORTSTEIL         = new CharacterColumnMetaData(14, "ORTSTEIL", 35, true);
  private static final CharacterColumnMetaData ORT              = new CharacterColumnMetaData(15, "ORT", 35, true);
  private static final CharacterColumnMetaData PLZ              = new CharacterColumnMetaData(16, "PLZ", 10, true);
  private static final CharacterColumnMetaData LAND             = new CharacterColumnMetaData(17, "LAND", 3, true);
  // The representative block mirrors the customer name block with an offset of 16: VERTRETER_NAME1
  // to 5 sit at 18 to 22 and VERTRETER_TYP at 23, just as NAME1 to 5 sit at 2 to 6 and NAME_TYP at
  // 7.
  private static final CharacterColumnMetaData VERTRETER_NAME1  = new CharacterColumnMetaData(18, "VERTRETER_NAME1", 70, true);
  private static final CharacterColumnMetaData VERTRETER_NAME2  = new CharacterColumnMetaData(19, "VERTRETER_NAME2", 70, true);
  private static final CharacterColumnMetaData VERTRETER_NAME3  = new CharacterColumnMetaData(20, "VERTRETER_NAME3", 70, true);
  private static final CharacterColumnMetaData VERTRETER_NAME4  = new CharacterColumnMetaData(21, "VERTRETER_NAME4", 70, true);
  private static final CharacterColumnMetaData VERTRETER_NAME5  = new CharacterColumnMetaData(22, "VERTRETER_NAME5", 70, true);
  private static final CharacterColumnMetaData VERTRETER_TYP    = new CharacterColumnMetaData(23, "VERTRETER_TYP", 3, true);
  private static final CharacterColumnMetaData RFF_MALO_ANSCHRIFT = new CharacterColumnMetaData(24, "RFF_MALO_ANSCHRIFT", 11, true);
  private static final CharacterColumnMetaData TYP_KUNDE        = new CharacterColumnMetaData(25, "TYP_KUNDE", 3, true);
  // TYP_ANSCHRIFT is the last column at position 26, matching the 26th placeholder in the SQL and
  // the final setNull call in resetInsertStatement.
  private static final CharacterColumnMetaData TYP_ANSCHRIFT    = new CharacterColumnMetaData(26, "TYP_ANSCHRIFT", 3, true);

  /**
   * Create new {@link Table_EC_UTILMD_UTM_KUNDEN}
   *
   * @param con        database connection
   * @param prt        protocoll
   * @param schema     database schema
   * @param tablename  table name
   *
   * @throws SQLException SQLException
   */
  public Table_EC_UTILMD_UTM_KUNDEN(Connection con, Protocol prt, String schema, String tablename) throws SQLException {
    // Only the schema and table name vary per instance, and they are joined into the SQL text,
    // while every column value goes through one of the 26 placeholders. The column names are
    // spelled out literally here, so renaming a metadata name does not change the statement.
    super(con, prt, "INSERT INTO " + schema + "." + tablename + " (UTM_MELD_ID, NAME1, NAME2, NAME3, NAME4, NAME5, NAME_TYP, KD_NR_LIEFERANT, KD_NR_LIEFERANT_ALT, RFF_MELDEPUNKT, STRASSE, POSTFACH, HAUSNR, ORTSTEIL, ORT, PLZ, LAND, VERTRETER_NAME1, VERTRETER_NAME2, VERTRETER_NAME3, VERTRETER_NAME4, VERTRETER_NAME5, VERTRETER_TYP, RFF_MALO_ANSCHRIFT, TYP_KUNDE, TYP_ANSCHRIFT) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", null);
  }

  /**
   * resets insert statement and reinitializes some default values
   *
   * @throws SQLException SQLException
   */
  @Override
  public void resetInsertStatement() throws SQLException {
    // UTM_MELD_ID is the only column this method does not bind to NULL. Instead it is added to
    // missingInsertValues, so any value for parameter 1 has to come from a later setUTM_MELD_ID
    // call rather than from this reset.
    missingInsertValues.add(UTM_MELD_ID.name);
    // Parameters 2 to 26 are all character columns, so each one is reset to a VARCHAR-typed NULL.
    // This step is needed because a JDBC PreparedStatement keeps its parameter values across
    // executions until they are replaced or cleared, so without it a column left unset would
    // repeat the previous row's value.
    insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
    // NAME_TYP gets no default here. A reset that calls a setter after nulling would be needed to
    // start it with a fixed code.
    insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(9, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(14, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(15, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(16, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(17, JDBCType.VARCHAR.getVendorTypeNumber());
    // Positions 18 to 22 clear the representative name lines in the same way that positions 2 to 6
    // clear the customer name lines.
    insertStmt.setNull(18, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(19, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(20, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(21, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(22, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(23, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(24, JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(25, JDBCType.VARCHAR.getVendorTypeNumber());
    // Index 26 must equal the placeholder count. Calling setNull with an index above it makes the
    // driver throw SQLException, and leaving out any index from 2 to 26 lets that column carry
    // over the previous row's value.
    insertStmt.setNull(26, JDBCType.VARCHAR.getVendorTypeNumber());
  }

  /**
   * value setter methods for columns
   *
   * @param UTM_MELD_ID UTM_MELD_ID
   *
   * @throws SQLException SQLException
   */
  public void setUTM_MELD_ID(BigDecimal UTM_MELD_ID) throws SQLException {
    // This is the only numeric setter in the class. It hands the BigDecimal and the numeric
    // metadata to the inherited setBigDecimal, and the metadata supplies position 1 and the name
    // that resetInsertStatement recorded in missingInsertValues.
    setBigDecimal(Table_EC_UTILMD_UTM_KUNDEN.UTM_MELD_ID, UTM_MELD_ID);
  }

  /**
   * @param NAME1 NAME1
   *
   * @throws SQLException SQLException
   */
  public void setNAME1(String NAME1) throws SQLException {
    // Each character setter delegates to the inherited setString with its own metadata object.
    // Here the target is position 2, where resetInsertStatement bound a NULL.
    setString(Table_EC_UTILMD_UTM_KUNDEN.NAME1, NAME1);
  }

  /**
   * @param NAME2 NAME2
   *
   * @throws SQLException SQLException
   */
  public void setNAME2(String NAME2) throws SQLException {
    setString(Table_EC_UTILMD_UTM_KUNDEN.NAME2, NAME2);
  }

  /**
   * @param NAME3 NAME3
   *
   * @throws SQLException SQLException
   */
  public void setNAME3(String NAME3) throws SQLException {
    setString(Table_EC_UTILMD_UTM_KUNDEN.NAME3, NAME3);
  }

  /**
   * @param NAME4 NAME4
   *
   * @throws SQLException SQLException
   */
  public void setNAME4(String NAME4) throws SQLException {
    setString(Table_EC_UTILMD_UTM_KUNDEN.NAME4, NAME4);
  }

  /**
   * @param NAME5 NAME5
   *
   * @throws SQLException SQLException
   */
  public void setNAME5(String NAME5) throws SQLException {
    setString(Table_EC_UTILMD_UTM_KUNDEN.NAME5, NAME5);
  }

  /**
   * @param NAME_TYP NAME_TYP
   *
   * @throws SQLException SQLException
   */
  public void setNAME_TYP(String NAME_TYP) throws SQLException {
    // A row that never calls this setter keeps the NULL bound at position 7 by
    // resetInsertStatement, because nothing else in the class binds that parameter.
    setString(Table_EC_UTILMD_UTM_KUNDEN.NAME_TYP, NAME_TYP);
  }

  /**
   * @param KD_NR_LIEFERANT KD_NR_LIEFERANT
   *
   * @throws SQLException SQLException
   */
  public void setKD_NR_LIEFERANT(String KD_NR_LIEFERANT) throws SQLException {
    // This targets position 8 only; the alternative customer number at position 9 is set through
    // setKD_NR_LIEFERANT_ALT.
    setString(Table_EC_UTILMD_UTM_KUNDEN.KD_NR_LIEFERANT, KD_NR_LIEFERANT);
  }

  /**
   * @param KD_NR_LIEFERANT_ALT KD_NR_LIEFERANT_ALT
   *
   * @throws SQLException SQLException
   */
  public void setKD_NR_LIEFERANT_ALT(String KD_NR_LIEFERANT_ALT) throws SQLException {
    // This is independent of setKD_NR_LIEFERANT, so either, both or neither of the two customer
    // numbers can be filled for a row.
    setString(Table_EC_UTILMD_UTM_KUNDEN.KD_NR_LIEFERANT_ALT, KD_NR_LIEFERANT_ALT);
  }

  /**
   * @param RFF_MELDEPUNKT RFF_MELDEPUNKT
   *
   * @throws SQLException SQLException
   */
  public void setRFF_MELDEPUNKT(String RFF_MELDEPUNKT) throws SQLException {
    setString(Table_EC_UTILMD_UTM_KUNDEN.RFF_MELDEPUNKT, RFF_MELDEPUNKT);
  }

  /**
   * @param STRASSE STRASSE
   *
   * @throws SQLException SQLException
   */
  public void setSTRASSE(String STRASSE) throws SQLException {
    setString(Table_EC_UTILMD_UTM_KUNDEN.STRASSE, STRASSE);
  }

  /**
   * @param POSTFACH POSTFACH
   *
   * @throws SQLException SQLException
   */
  public void setPOSTFACH(String POSTFACH) throws SQLException {
    setString(Table_EC_UTILMD_UTM_KUNDEN.POSTFACH, POSTFACH);
  }

  /**
   * @param HAUSNR HAUSNR
   *
   * @throws SQLException SQLException
   */
  public void setHAUSNR(String HAUSNR) throws SQLException {
    setString(Table_EC_UTILMD_UTM_KUNDEN.HAUSNR, HAUSNR);
  }

  /**
   * @param ORTSTEIL ORTSTEIL
   *
   * @throws SQLException SQLException
   */
  public void setORTSTEIL(String ORTSTEIL) throws SQLException {
    setString(Table_EC_UTILMD_UTM_KUNDEN.ORTSTEIL, ORTSTEIL);
  }

  /**
   * @param ORT ORT
   *
   * @throws SQLException SQLException
   */
  public void setORT(String ORT) throws SQLException {
    setString(Table_EC_UTILMD_UTM_KUNDEN.ORT, ORT);
  }

  /**
   * @param PLZ PLZ
   *
   * @throws SQLException SQLException
   */
  public void setPLZ(String PLZ) throws SQLException {
    // PLZ is passed as a String, like every address field here, and goes to position 16 through
    // setString, with no numeric conversion.
    setString(Table_EC_UTILMD_UTM_KUNDEN.PLZ, PLZ);
  }

  /**
   * @param LAND LAND
   *
   * @throws SQLException SQLException
   */
  public void setLAND(String LAND) throws SQLException {
    setString(Table_EC_UTILMD_UTM_KUNDEN.LAND, LAND);
  }

  /**
   * @param VERTRETER_NAME1 VERTRETER_NAME1
   *
   * @throws SQLException SQLException
   */
  public void setVERTRETER_NAME1(String VERTRETER_NAME1) throws SQLException {
    setString(Table_EC_UTILMD_UTM_KUNDEN.VERTRETER_NAME1, VERTRETER_NAME1);
  }

  /**
   * @param VERTRETER_NAME2 VERTRETER_NAME2
   *
   * @throws SQLException SQLException
   */
  public void setVERTRETER_NAME2(String VERTRETER_NAME2) throws SQLException {
    setString(Table_EC_UTILMD_UTM_KUNDEN.VERTRETER_NAME2, VERTRETER_NAME2);
  }

  /**
   * @param VERTRETER_NAME3 VERTRETER_NAME3
   *
   * @throws SQLException SQLException
   */
  public void setVERTRETER_NAME3(String VERTRETER_NAME3) throws SQLException {
    setString(Table_EC_UTILMD_UTM_KUNDEN.VERTRETER_NAME3, VERTRETER_NAME3);
  }

  /**
   * @param VERTRETER_NAME4 VERTRETER_NAME4
   *
   * @throws SQLException SQLException
   */
  public void setVERTRETER_NAME4(String VERTRETER_NAME4) throws SQLException {
    setString(Table_EC_UTILMD_UTM_KUNDEN.VERTRETER_NAME4, VERTRETER_NAME4);
  }

  /**
   * @param VERTRETER_NAME5 VERTRETER_NAME5
   *
   * @throws SQLException SQLException
   */
  public void setVERTRETER_NAME5(String VERTRETER_NAME5) throws SQLException {
    setString(Table_EC_UTILMD_UTM_KUNDEN.VERTRETER_NAME5, VERTRETER_NAME5);
  }

  /**
   * @param VERTRETER_TYP VERTRETER_TYP
   *
   * @throws SQLException SQLException
   */
  public void setVERTRETER_TYP(String VERTRETER_TYP) throws SQLException {
    // VERTRETER_TYP at position 23 pairs with the five representative name setters in the same way
    // that NAME_TYP pairs with NAME1 to NAME5.
    setString(Table_EC_UTILMD_UTM_KUNDEN.VERTRETER_TYP, VERTRETER_TYP);
  }

  /**
   * @param RFF_MALO_ANSCHRIFT RFF_MALO_ANSCHRIFT
   *
   * @throws SQLException SQLException
   */
  public void setRFF_MALO_ANSCHRIFT(String RFF_MALO_ANSCHRIFT) throws SQLException {
    setString(Table_EC_UTILMD_UTM_KUNDEN.RFF_MALO_ANSCHRIFT, RFF_MALO_ANSCHRIFT);
  }

  /**
   * @param TYP_KUNDE TYP_KUNDE
   *
   * @throws SQLException SQLException
   */
  public void setTYP_KUNDE(String TYP_KUNDE) throws SQLException {
    setString(Table_EC_UTILMD_UTM_KUNDEN.TYP_KUNDE, TYP_KUNDE);
  }

  /**
   * @param TYP_ANSCHRIFT TYP_ANSCHRIFT
   *
   * @throws SQLException SQLException
   */
  public void setTYP_ANSCHRIFT(String TYP_ANSCHRIFT) throws SQLException {
    // This is the last setter, at position 26. If it is not called for a row, that parameter keeps
    // the NULL from resetInsertStatement.
    setString(Table_EC_UTILMD_UTM_KUNDEN.TYP_ANSCHRIFT, TYP_ANSCHRIFT);
  }

}
