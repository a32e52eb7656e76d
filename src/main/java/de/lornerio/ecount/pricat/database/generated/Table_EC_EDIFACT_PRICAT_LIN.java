/*
 * Binds the values of one row for an INSERT into EC_EDIFACT.PRICAT_LIN through a prepared
 * statement held by AbstractTable. Each column is described by a metadata constant whose first
 * argument is its parameter position in INSERT_STMT. Each setter passes its constant and value to
 * an inherited typed setter, which binds that position. resetInsertStatement puts every parameter
 * except PRCTN_ID back to a typed NULL and records PRCTN_ID separately, so the setters only need
 * to be called for the columns a row actually has.
 */
package de.lornerio.ecount.pricat.database.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.DateColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.sql.SQLException;

public class Table_EC_EDIFACT_PRICAT_LIN extends AbstractTable {
    // @formatter:off

  private static final NumericColumnMetaData PRCTN_ID = new NumericColumnMetaData(1, "PRCTN_ID", 22, 15, 0);
  /**
   * Positions 2 to 15 must follow the column order of INSERT_STMT and the setNull calls in
   * resetInsertStatement; renumbering one without the others binds a value to the wrong column.
   */
  private static final CharacterColumnMetaData ARTIKELNUMMER = new CharacterColumnMetaData(2, "ARTIKELNUMMER", 35, true);
  private static final CharacterColumnMetaData PREISSCHLUESSELSTAMM = new CharacterColumnMetaData(3, "PREISSCHLUESSELSTAMM", 35, true);
  private static final CharacterColumnMetaData PRODUKT_CODE = new CharacterColumnMetaData(4, "PRODUKT_CODE", 3, true);
  private static final CharacterColumnMetaData SPANNUNGSEBENE_WANDLER = new CharacterColumnMetaData(5, "SPANNUNGSEBENE_WANDLER", 3, true);
  private static final CharacterColumnMetaData PRODUKT_BESCHREIBUNG = new CharacterColumnMetaData(6, "PRODUKT_BESCHREIBUNG", 256, true);
  private static final NumericColumnMetaData PREISANGABE = new NumericColumnMetaData(7, "PREISANGABE", 22, 21, 11);
  private static final DateColumnMetaData BEGINNDATUM = new DateColumnMetaData(8, "BEGINNDATUM", 7);
  private static final DateColumnMetaData ENDEDATUM = new DateColumnMetaData(9, "ENDEDATUM", 7);
  private static final CharacterColumnMetaData ARTIKEL_TYP = new CharacterColumnMetaData(10, "ARTIKEL_TYP", 3, true);
  private static final CharacterColumnMetaData EINHEIT = new CharacterColumnMetaData(11, "EINHEIT", 3, true);
  private static final NumericColumnMetaData EINZELPREISBASIS = new NumericColumnMetaData(12, "EINZELPREISBASIS", 22, 9, 0);
  private static final CharacterColumnMetaData PGI = new CharacterColumnMetaData(13, "PGI", 3, true);
  private static final NumericColumnMetaData UNTERE_ZIG = new NumericColumnMetaData(14, "UNTERE_ZIG", 22, 9, 0);
  private static final NumericColumnMetaData OBERE_ZIG = new NumericColumnMetaData(15, "OBERE_ZIG", 22, 9, 0);

  /**
   * ID takes its value from PRCTL_SEQ.nextval inside the VALUES list, so it has no placeholder and
   * parameter 1 is PRCTN_ID.
   */
  private static final String INSERT_STMT =
    "INSERT INTO EC_EDIFACT.PRICAT_LIN ("
        + "ID, "
        + "PRCTN_ID, "
        + "ARTIKELNUMMER, "
        + "PREISSCHLUESSELSTAMM, "
        + "PRODUKT_CODE, "
        + "SPANNUNGSEBENE_WANDLER, "
        + "PRODUKT_BESCHREIBUNG, "
        + "PREISANGABE, "
        + "BEGINNDATUM, "
        + "ENDEDATUM, "
        + "ARTIKEL_TYP, "
        + "EINHEIT, "
        + "EINZELPREISBASIS, "
        + "PGI, "
        + "UNTERE_ZIG, "
        + "OBERE_ZIG) "
        + "VALUES (PRCTL_SEQ.nextval, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

  // @formatter:on

  public Table_EC_EDIFACT_PRICAT_LIN(Connection con, Protocol prt) throws SQLException {
    // Hands INSERT_STMT to AbstractTable, whose insertStmt and missingInsertValues members the
    // methods below work on.
    super(con, prt, INSERT_STMT, null);
  }

  @Override
  public void resetInsertStatement() throws SQLException {
    // PRCTN_ID is not bound to null like the other parameters; instead its name is recorded in the
    // inherited missingInsertValues collection.
    missingInsertValues.add(PRCTN_ID.name);

    // Each of positions 2 to 15 gets a typed SQL NULL matching its metadata: VARCHAR for character
    // columns, NUMERIC for numeric ones, and DATE for BEGINNDATUM and ENDEDATUM.
    insertStmt.setNull(2, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(3, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(4, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(5, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(6, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(7, java.sql.JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(8, java.sql.JDBCType.DATE.getVendorTypeNumber());
    insertStmt.setNull(9, java.sql.JDBCType.DATE.getVendorTypeNumber());
    insertStmt.setNull(10, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(11, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(12, java.sql.JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(13, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
    insertStmt.setNull(14, java.sql.JDBCType.NUMERIC.getVendorTypeNumber());
    insertStmt.setNull(15, java.sql.JDBCType.NUMERIC.getVendorTypeNumber());

  }

  // setter
  public void setPRCTN_ID(java.math.BigDecimal value) throws SQLException {
    // Binds parameter 1 through the inherited BigDecimal setter, which receives the column
    // metadata rather than a bare index.
    setBigDecimal(PRCTN_ID, value);

  }

  public void setARTIKELNUMMER(String value) throws SQLException {
    // String setters also take the column's metadata, so the position bound is the one given in
    // the constant, here 2.
    setString(ARTIKELNUMMER, value);

  }

  public void setPREISSCHLUESSELSTAMM(String value) throws SQLException {
    setString(PREISSCHLUESSELSTAMM, value);

  }

  public void setPRODUKT_CODE(String value) throws SQLException {
    setString(PRODUKT_CODE, value);

  }

  public void setSPANNUNGSEBENE_WANDLER(String value) throws SQLException {
    setString(SPANNUNGSEBENE_WANDLER, value);

  }

  public void setPRODUKT_BESCHREIBUNG(String value) throws SQLException {
    setString(PRODUKT_BESCHREIBUNG, value);

  }

  /**
   * A BigDecimal keeps the price's decimal digits exact when it is bound to this NUMERIC column.
   */
  public void setPREISANGABE(java.math.BigDecimal value) throws SQLException {
    setBigDecimal(PREISANGABE, value);

  }

  /**
   * The DATE columns are bound from a java.sql.Timestamp through the inherited setTimestamp.
   */
  public void setBEGINNDATUM(java.sql.Timestamp value) throws SQLException {
    setTimestamp(BEGINNDATUM, value);

  }

  /**
   * Same Timestamp binding as BEGINNDATUM, at position 9.
   */
  public void setENDEDATUM(java.sql.Timestamp value) throws SQLException {
    setTimestamp(ENDEDATUM, value);

  }

  public void setARTIKEL_TYP(String value) throws SQLException {
    setString(ARTIKEL_TYP, value);

  }

  public void setEINHEIT(String value) throws SQLException {
    setString(EINHEIT, value);

  }

  public void setEINZELPREISBASIS(java.math.BigDecimal value) throws SQLException {
    setBigDecimal(EINZELPREISBASIS, value);

  }

  public void setPGI(String value) throws SQLException {
    setString(PGI, value);

  }

  /**
   * UNTERE_ZIG and OBERE_ZIG occupy positions 14 and 15, the last two placeholders.
   */
  public void setUNTERE_ZIG(java.math.BigDecimal value) throws SQLException {
    setBigDecimal(UNTERE_ZIG, value);

  }

  public void setOBERE_ZIG(java.math.BigDecimal value) throws SQLException {
    setBigDecimal(OBERE_ZIG, value);

  }

}
