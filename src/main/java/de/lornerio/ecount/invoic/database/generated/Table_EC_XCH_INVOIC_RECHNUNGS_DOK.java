/*
 * Writes rows into EC_XCH.INVOIC_RECHNUNGS_DOK through one parameterised INSERT that is handed to
 * AbstractTable at construction. Static column descriptors tie each column name to its place in
 * the INSERT's column list. Each typed setter passes its descriptor and value to the inherited
 * setBigDecimal, setString or setTimestamp helper. resetInsertStatement puts the statement back to
 * a starting state: IVCN_ID is listed as missing, ST_SATZ_TYP gets "S" and every other parameter
 * is bound to SQL NULL. Setters called after the reset replace only the columns they name.
 */
package de.lornerio.ecount.invoic.database.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.DateColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;

public class Table_EC_XCH_INVOIC_RECHNUNGS_DOK extends AbstractTable
{
  /**
   * The leading number in each descriptor, 1 to 25, equals the column's position in INSERT_STMT's
   * column list and so its ? placeholder, so adding or reordering a column means changing the
   * descriptor, the SQL text and the setNull indices together.
   */
  private static final NumericColumnMetaData IVCN_ID = new NumericColumnMetaData(1, "IVCN_ID", 22, 0, -1);
  private static final CharacterColumnMetaData REC_NR = new CharacterColumnMetaData(2, "REC_NR", 6, true);
  private static final CharacterColumnMetaData PROD_NR = new CharacterColumnMetaData(3, "PROD_NR", 35, true);
  private static final CharacterColumnMetaData PROD_NR_TYP = new CharacterColumnMetaData(4, "PROD_NR_TYP", 3, true);
  private static final NumericColumnMetaData MENGE = new NumericColumnMetaData(5, "MENGE", 22, 0, -1);
  private static final CharacterColumnMetaData EINHEIT = new CharacterColumnMetaData(6, "EINHEIT", 3, true);
  private static final DateColumnMetaData ABR_BEGIN = new DateColumnMetaData(7, "ABR_BEGIN", 7);
  private static final DateColumnMetaData ABR_END = new DateColumnMetaData(8, "ABR_END", 7);
  private static final NumericColumnMetaData POS_BETR = new NumericColumnMetaData(9, "POS_BETR", 22, 0, -1);
  private static final NumericColumnMetaData BER_PREIS = new NumericColumnMetaData(10, "BER_PREIS", 22, 0, -1);
  private static final NumericColumnMetaData ST_SATZ = new NumericColumnMetaData(11, "ST_SATZ", 22, 0, -1);
  private static final CharacterColumnMetaData BER_PREIS_QUAL = new CharacterColumnMetaData(12, "BER_PREIS_QUAL", 8, true);
  private static final NumericColumnMetaData MENGE2 = new NumericColumnMetaData(13, "MENGE2", 22, 0, -1);
  private static final CharacterColumnMetaData EINHEIT2 = new CharacterColumnMetaData(14, "EINHEIT2", 3, true);
  private static final NumericColumnMetaData ZU_ABSCHLAG = new NumericColumnMetaData(15, "ZU_ABSCHLAG", 22, 0, -1);
  private static final NumericColumnMetaData GEMEINDERABATT = new NumericColumnMetaData(16, "GEMEINDERABATT", 22, 0, -1);
  private static final NumericColumnMetaData UMSPANNUNGSZUSCHLAG = new NumericColumnMetaData(17, "UMSPANNUNGSZUSCHLAG", 22, 0, -1);
  private static final NumericColumnMetaData BETRIEBSM_ZUSCHLAG = new NumericColumnMetaData(18, "BETRIEBSM_ZUSCHLAG", 22, 0, -1);
  private static final NumericColumnMetaData RABATT = new NumericColumnMetaData(19, "RABATT", 22, 0, -1);
  private static final CharacterColumnMetaData ST_SATZ_TYP = new CharacterColumnMetaData(20, "ST_SATZ_TYP", 2, true);
  private static final DateColumnMetaData EXEC_DATE = new DateColumnMetaData(21, "EXEC_DATE", 7);
  private static final NumericColumnMetaData STROMNEV_ZUSCHLAG = new NumericColumnMetaData(22, "STROMNEV_ZUSCHLAG", 22, 0, -1);
  private static final NumericColumnMetaData KORREKTURFAKTOR = new NumericColumnMetaData(23, "KORREKTURFAKTOR", 22, 0, -1);
  private static final NumericColumnMetaData GEMEINDERABATT_BEM_GRUND = new NumericColumnMetaData(24, "GEMEINDERABATT_BEM_GRUND", 22, 0, -1);
  private static final NumericColumnMetaData GEMEINDERABATT_POS = new NumericColumnMetaData(25, "GEMEINDERABATT_POS", 22, 0, -1);

  /**
   * There are twenty-five columns and twenty-five placeholders. The setNull indices in
   * resetInsertStatement rely on this same order; for example, index 20 is ST_SATZ_TYP and index
   * 21 is EXEC_DATE.
   */
  private static final String INSERT_STMT = 
	    "INSERT INTO EC_XCH."
	    + "INVOIC_RECHNUNGS_DOK "
	    + "(IVCN_ID, REC_NR, PROD_NR, PROD_NR_TYP, MENGE, EINHEIT, ABR_BEGIN, ABR_END, POS_BETR, BER_PREIS, ST_SATZ, BER_PREIS_QUAL, MENGE2, EINHEIT2, ZU_ABSCHLAG, GEMEINDERABATT, UMSPANNUNGSZUSCHLAG, "
            + "BETRIEBSM_ZUSCHLAG, RABATT, ST_SATZ_TYP, EXEC_DATE, STROMNEV_ZUSCHLAG, KORREKTURFAKTOR, GEMEINDERABATT_BEM_GRUND, GEMEINDERABATT_POS) "
	        + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	  
  /**
   * Passes the INSERT text and a null fourth argument to the superclass, which provides the
   * insertStmt and missingInsertValues used below; an SQLException raised during that setup
   * propagates to the caller.
   */
  public Table_EC_XCH_INVOIC_RECHNUNGS_DOK(Connection con, Protocol prt) throws SQLException
  {
    super(con, prt, INSERT_STMT, null);
  }

  @Override
  public void resetInsertStatement() throws SQLException
  {
	// IVCN_ID is the only column that is neither bound to NULL nor given a default here. Its name
	// goes into missingInsertValues instead, which sets it apart from the nullable columns that
	// follow.
	missingInsertValues.add(IVCN_ID.name);
    // Each nullable parameter is cleared with the JDBC type of its descriptor kind: VARCHAR for
    // character, NUMERIC for numeric and DATE for date columns. This keeps a value bound for the
    // previous row from carrying into the next one.
    insertStmt.setNull(2, java.sql.JDBCType.VARCHAR.getVendorTypeNumber()); // REC_NR
    insertStmt.setNull(3, java.sql.JDBCType.VARCHAR.getVendorTypeNumber()); // PROD_NR
    insertStmt.setNull(4, java.sql.JDBCType.VARCHAR.getVendorTypeNumber()); // PROD_NR_TYP
    insertStmt.setNull(5, java.sql.JDBCType.NUMERIC.getVendorTypeNumber()); // MENGE
    insertStmt.setNull(6, java.sql.JDBCType.VARCHAR.getVendorTypeNumber()); // EINHEIT
    insertStmt.setNull(7, java.sql.JDBCType.DATE.getVendorTypeNumber()); // ABR_BEGIN
    insertStmt.setNull(8, java.sql.JDBCType.DATE.getVendorTypeNumber()); // ABR_END
    insertStmt.setNull(9, java.sql.JDBCType.NUMERIC.getVendorTypeNumber()); // POS_BETR
    insertStmt.setNull(10, java.sql.JDBCType.NUMERIC.getVendorTypeNumber()); // BER_PREIS
    insertStmt.setNull(11, java.sql.JDBCType.NUMERIC.getVendorTypeNumber()); // ST_SATZ
    insertStmt.setNull(12, java.sql.JDBCType.VARCHAR.getVendorTypeNumber()); // BER_PREIS_QUAL
    insertStmt.setNull(13, java.sql.JDBCType.NUMERIC.getVendorTypeNumber()); // MENGE2
    insertStmt.setNull(14, java.sql.JDBCType.VARCHAR.getVendorTypeNumber()); // EINHEIT2
    insertStmt.setNull(15, java.sql.JDBCType.NUMERIC.getVendorTypeNumber()); // ZU_ABSCHLAG
    insertStmt.setNull(16, java.sql.JDBCType.NUMERIC.getVendorTypeNumber()); // GEMEINDERABATT
    insertStmt.setNull(17, java.sql.JDBCType.NUMERIC.getVendorTypeNumber()); // UMSPANNUNGSZUSCHLAG
    insertStmt.setNull(18, java.sql.JDBCType.NUMERIC.getVendorTypeNumber()); // BETRIEBSM_ZUSCHLAG
    insertStmt.setNull(19, java.sql.JDBCType.NUMERIC.getVendorTypeNumber()); // RABATT
    // ST_SATZ_TYP is the one column with a non-null default. It goes through the public setter
    // with "S", so a row for which setST_SATZ_TYP is not called again is inserted with "S" rather
    // than NULL.
    setST_SATZ_TYP("S"); // ST_SATZ_TYP
    insertStmt.setNull(21, java.sql.JDBCType.DATE.getVendorTypeNumber()); // EXEC_DATE
    insertStmt.setNull(22, java.sql.JDBCType.NUMERIC.getVendorTypeNumber()); // STROMNEV_ZUSCHLAG
    insertStmt.setNull(23, java.sql.JDBCType.NUMERIC.getVendorTypeNumber()); // KORREKTURFAKTOR
    insertStmt.setNull(24, java.sql.JDBCType.NUMERIC.getVendorTypeNumber()); // GEMEINDERABATT_BEM_GRUND
    insertStmt.setNull(25, java.sql.JDBCType.NUMERIC.getVendorTypeNumber()); // GEMEINDERABATT_POS
  }

  /**
   * Supplies the value for the column that resetInsertStatement records in missingInsertValues
   * rather than nulling.
   */
  public void setIVCN_ID(BigDecimal value) throws SQLException {
	setBigDecimal(IVCN_ID, value);
  }

  /**
   * Character setters forward to setString with the column's character descriptor; PROD_NR,
   * PROD_NR_TYP, EINHEIT, BER_PREIS_QUAL and EINHEIT2 follow the same pattern.
   */
  public void setREC_NR(String value) throws SQLException {
	setString(REC_NR, value);
  }

  public void setPROD_NR(String value) throws SQLException {
	setString(PROD_NR, value);
  }

  public void setPROD_NR_TYP(String value) throws SQLException {
	setString(PROD_NR_TYP, value);
  }

  /**
   * Numeric setters forward to setBigDecimal with the numeric descriptor, so the parameter index
   * comes from the descriptor and not from the method.
   */
  public void setMENGE(BigDecimal value) throws SQLException {
	setBigDecimal(MENGE, value);
  }

  public void setEINHEIT(String value) throws SQLException {
	setString(EINHEIT, value);
  }

  /**
   * ABR_BEGIN is bound as DATE NULL on reset but is set from a Timestamp through setTimestamp with
   * its date descriptor; ABR_END below works the same way.
   */
  public void setABR_BEGIN(Timestamp value) throws SQLException {
	setTimestamp(ABR_BEGIN, value);
  }

  public void setABR_END(Timestamp value) throws SQLException {
	setTimestamp(ABR_END, value);
  }

  public void setPOS_BETR(BigDecimal value) throws SQLException {
	setBigDecimal(POS_BETR, value);
  }

  public void setBER_PREIS(BigDecimal value) throws SQLException {
	setBigDecimal(BER_PREIS, value);
  }

  /**
   * ST_SATZ is nulled on reset with no default, unlike ST_SATZ_TYP, so leaving it unset inserts
   * NULL.
   */
  public void setST_SATZ(BigDecimal value) throws SQLException {
	setBigDecimal(ST_SATZ, value);
  }

  public void setBER_PREIS_QUAL(String value) throws SQLException {
	setString(BER_PREIS_QUAL, value);
  }

  public void setMENGE2(BigDecimal value) throws SQLException {
	setBigDecimal(MENGE2, value);
  }

  public void setEINHEIT2(String value) throws SQLException {
	setString(EINHEIT2, value);
  }

  public void setZU_ABSCHLAG(BigDecimal value) throws SQLException {
	setBigDecimal(ZU_ABSCHLAG, value);
  }

  public void setGEMEINDERABATT(BigDecimal value) throws SQLException {
	setBigDecimal(GEMEINDERABATT, value);
  }

  public void setUMSPANNUNGSZUSCHLAG(BigDecimal value) throws SQLException {
	setBigDecimal(UMSPANNUNGSZUSCHLAG, value);
  }

  public void setBETRIEBSM_ZUSCHLAG(BigDecimal value) throws SQLException {
	setBigDecimal(BETRIEBSM_ZUSCHLAG, value);
  }

  public void setRABATT(BigDecimal value) throws SQLException {
	setBigDecimal(RABATT, value);
  }

  /**
   * This public setter is also called by resetInsertStatement to apply the "S" default, so a
   * change to it also changes what every reset leaves behind.
   */
  public void setST_SATZ_TYP(String value) throws SQLException {
	setString(ST_SATZ_TYP, value);
  }
  
  /**
   * EXEC_DATE is parameter 21 and, like the other date columns, takes a Timestamp while being
   * nulled as DATE on reset.
   */
  public void setEXEC_DATE(Timestamp value) throws SQLException {
    setTimestamp(EXEC_DATE, value);
  }

  public void setSTROMNEV_ZUSCHLAG(BigDecimal value) throws SQLException {
	setBigDecimal(STROMNEV_ZUSCHLAG, value);
  }

  public void setKORREKTURFAKTOR(BigDecimal value) throws SQLException {
	setBigDecimal(KORREKTURFAKTOR, value);
  }

  public void setGEMEINDERABATT_BEM_GRUND(BigDecimal value) throws SQLException {
	setBigDecimal(GEMEINDERABATT_BEM_GRUND, value);
  }

  /**
   * This is the last of the 25 columns; descriptor position 25 matches the final placeholder in
   * INSERT_STMT.
   */
  public void setGEMEINDERABATT_POS(BigDecimal value) throws SQLException {
	setBigDecimal(GEMEINDERABATT_POS, value);
  }  
}
