/*
 * Maps the EC_EDIFACT.QUOTES_MELDUNGEN table for inserting rows. The constructor hands the
 * superclass a 45-parameter INSERT statement and asks for the generated ID column back. Each
 * column is described by a static metadata object whose first argument is its 1-based parameter
 * position in that statement. The typed setters pass that metadata and a value to the inherited
 * setString, setBigDecimal or setInteger helpers. resetInsertStatement binds parameters 2 to 45 to
 * SQL NULL and records QTSN_ID in the inherited missingInsertValues collection; after an insert,
 * updateGeneratedKeys reads the returned key into lastID, which getLastID exposes.
 */
package de.lornerio.ecount.quotes.database.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The column constants, the column list of the INSERT text and the parameter indexes in
 * resetInsertStatement must stay in one order. Adding a column means changing all three and adding
 * a setter, and the new column takes the next free position.
 */
public class Table_EC_EDIFACT_QUOTES_MELDUNGEN extends AbstractTable {
  /**
   * Holds the same name that the constructor passes as a literal in the key-column array, so the
   * two must agree.
   */
  private static final String ID = "ID";

  /**
   * QTSN_ID is parameter 1. Unlike every other column, resetInsertStatement does not bind it to
   * NULL but lists it as missing.
   */
  private static final NumericColumnMetaData QTSN_ID = new NumericColumnMetaData(1, "QTSN_ID", 22, 15, 0);
  private static final CharacterColumnMetaData POS_NR = new CharacterColumnMetaData(2, "POS_NR", 6, true);
  private static final CharacterColumnMetaData ARTIKEL_NR = new CharacterColumnMetaData(3, "ARTIKEL_NR", 50, true);
  private static final CharacterColumnMetaData NICHT_ANGEB = new CharacterColumnMetaData(4, "NICHT_ANGEB", 3, true);
  /**
   * The numeric columns set through BigDecimal (IST_BESTAND, WANDLER_KONST, NETTO_BETRAG,
   * BER_PREIS, VTP_ID_MANDANT) all share the trailing arguments 22, 0, -1. The Integer-set columns
   * PROD_JAHR, EINBAU_JAHR, EICH_JAHR and ZEITLICHE_MENGE share 22, 4, 0, and QTSN_ID alone has
   * 22, 15, 0.
   */
  private static final NumericColumnMetaData IST_BESTAND = new NumericColumnMetaData(5, "IST_BESTAND", 22, 0, -1);
  private static final NumericColumnMetaData PROD_JAHR = new NumericColumnMetaData(6, "PROD_JAHR", 22, 4, 0);
  private static final NumericColumnMetaData EINBAU_JAHR = new NumericColumnMetaData(7, "EINBAU_JAHR", 22, 4, 0);
  private static final NumericColumnMetaData EICH_JAHR = new NumericColumnMetaData(8, "EICH_JAHR", 22, 4, 0);
  private static final CharacterColumnMetaData SER_NR = new CharacterColumnMetaData(9, "SER_NR", 107, true);
  private static final CharacterColumnMetaData ALLG_HINW = new CharacterColumnMetaData(10, "ALLG_HINW", 1000, true);
  private static final CharacterColumnMetaData ZAEHLERART = new CharacterColumnMetaData(11, "ZAEHLERART", 3, true);
  private static final CharacterColumnMetaData ZAEHLERTYP = new CharacterColumnMetaData(12, "ZAEHLERTYP", 5, true);
  private static final CharacterColumnMetaData ZAE_TARIF_ANZ = new CharacterColumnMetaData(13, "ZAE_TARIF_ANZ", 3, true);
  private static final CharacterColumnMetaData ZAE_EN_RICHT = new CharacterColumnMetaData(14, "ZAE_EN_RICHT", 3, true);
  private static final CharacterColumnMetaData WANDLER_ART = new CharacterColumnMetaData(15, "WANDLER_ART", 3, true);
  private static final NumericColumnMetaData WANDLER_KONST = new NumericColumnMetaData(16, "WANDLER_KONST", 22, 0, -1);
  private static final CharacterColumnMetaData KOMM_EINRICHT = new CharacterColumnMetaData(17, "KOMM_EINRICHT", 3, true);
  private static final CharacterColumnMetaData TECH_STE = new CharacterColumnMetaData(18, "TECH_STE", 3, true);
  private static final CharacterColumnMetaData BEFEST_ART = new CharacterColumnMetaData(19, "BEFEST_ART", 3, true);
  private static final CharacterColumnMetaData MESSWERTERFASSUNG = new CharacterColumnMetaData(20, "MESSWERTERFASSUNG", 3, true);
  private static final NumericColumnMetaData NETTO_BETRAG = new NumericColumnMetaData(21, "NETTO_BETRAG", 22, 0, -1);
  private static final NumericColumnMetaData BER_PREIS = new NumericColumnMetaData(22, "BER_PREIS", 22, 0, -1);
  private static final CharacterColumnMetaData ZAE_NUMMER = new CharacterColumnMetaData(23, "ZAE_NUMMER", 70, true);
  private static final CharacterColumnMetaData KAT_NR = new CharacterColumnMetaData(24, "KAT_NR", 70, true);
  private static final CharacterColumnMetaData KAT_ZEILE = new CharacterColumnMetaData(25, "KAT_ZEILE", 6, true);
  private static final CharacterColumnMetaData KAT_VERSION = new CharacterColumnMetaData(26, "KAT_VERSION", 9, true);
  private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(27, "VTP_ID_MANDANT", 22, 0, -1);
  /**
   * ZAEHLERART2 is its own column at position 28, separate from ZAEHLERART at position 11.
   */
  private static final CharacterColumnMetaData ZAEHLERART2 = new CharacterColumnMetaData(28, "ZAEHLERART2", 3, true);
  private static final CharacterColumnMetaData STEUERBOX = new CharacterColumnMetaData(29, "STEUERBOX", 3, true);
  private static final CharacterColumnMetaData SMARTMETER_GW = new CharacterColumnMetaData(30, "SMARTMETER_GW", 3, true);
  private static final CharacterColumnMetaData PRODUKT_IDENT = new CharacterColumnMetaData(31, "PRODUKT_IDENT", 35, true);
  private static final CharacterColumnMetaData MENGE_TYP = new CharacterColumnMetaData(32, "MENGE_TYP", 3, true);
  private static final NumericColumnMetaData ZEITLICHE_MENGE = new NumericColumnMetaData(33, "ZEITLICHE_MENGE", 22, 4, 0);
  private static final CharacterColumnMetaData ZEITLICHE_MENGE_CODE = new CharacterColumnMetaData(34, "ZEITLICHE_MENGE_CODE", 3, true);
  private static final CharacterColumnMetaData REFERENZ_MARKTLOKATION = new CharacterColumnMetaData(35, "REFERENZ_MARKTLOKATION", 70, true);
  private static final CharacterColumnMetaData BETEILIGTER_MP = new CharacterColumnMetaData(36, "BETEILIGTER_MP", 35, true);
  private static final CharacterColumnMetaData BETEILIGTER_MP_TYP = new CharacterColumnMetaData(37, "BETEILIGTER_MP_TYP", 4, true);
  private static final CharacterColumnMetaData TYP = new CharacterColumnMetaData(38, "TYP", 3, true);
  private static final CharacterColumnMetaData MESSPRODUKT = new CharacterColumnMetaData(39, "MESSPRODUKT", 13, true);
  private static final CharacterColumnMetaData OBIS = new CharacterColumnMetaData(40, "OBIS", 22, true);
  private static final CharacterColumnMetaData BER_PREIS_EINHEIT = new CharacterColumnMetaData(41, "BER_PREIS_EINHEIT", 3, true);
  private static final CharacterColumnMetaData ARTIKEL_TYP = new CharacterColumnMetaData(42, "ARTIKEL_TYP", 3, true);
  private static final CharacterColumnMetaData CODE_SZD = new CharacterColumnMetaData(43, "CODE_SZD", 3, true);
  private static final CharacterColumnMetaData CODE_LKD = new CharacterColumnMetaData(44, "CODE_LKD", 3, true);
  /**
   * AENDERUNG_KONFIGURATION is the last column, at position 45. It matches the 45th placeholder
   * and the final setNull in resetInsertStatement.
   */
  private static final CharacterColumnMetaData AENDERUNG_KONFIGURATION = new CharacterColumnMetaData(45, "AENDERUNG_KONFIGURATION", 3, true);
  /**
   * Key returned for the most recent insert. It is null until updateGeneratedKeys has succeeded
   * once, and each later successful call overwrites it.
   */
  private BigDecimal lastID;

  /**
   * Returns the value stored by updateGeneratedKeys and does not query the database. To get a
   * row's key, call it after that row's insert and before the next one.
   */
  public BigDecimal getLastID() {
    return this.lastID;
  }

  /**
   * Same text that the constructor passes literally to the superclass. Column order here fixes the
   * parameter numbers; for example, NETTO_BETRAG is the 21st column and so is bound through
   * parameter 21, matching its metadata index.
   */
  private static final String INSERT_STMT = "INSERT INTO EC_EDIFACT.QUOTES_MELDUNGEN (QTSN_ID, POS_NR, ARTIKEL_NR, NICHT_ANGEB, IST_BESTAND, PROD_JAHR, EINBAU_JAHR, EICH_JAHR, SER_NR, ALLG_HINW, ZAEHLERART, ZAEHLERTYP, ZAE_TARIF_ANZ, ZAE_EN_RICHT, WANDLER_ART, WANDLER_KONST, KOMM_EINRICHT, TECH_STE, BEFEST_ART, MESSWERTERFASSUNG, NETTO_BETRAG, BER_PREIS, ZAE_NUMMER, KAT_NR, KAT_ZEILE, KAT_VERSION, VTP_ID_MANDANT, ZAEHLERART2, STEUERBOX, SMARTMETER_GW, PRODUKT_IDENT, MENGE_TYP, ZEITLICHE_MENGE, ZEITLICHE_MENGE_CODE, REFERENZ_MARKTLOKATION, BETEILIGTER_MP, BETEILIGTER_MP_TYP, TYP, MESSPRODUKT, OBIS, BER_PREIS_EINHEIT, ARTIKEL_TYP, CODE_SZD, CODE_LKD, AENDERUNG_KONFIGURATION) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

  /**
   * Passes the connection, protocol, insert SQL and the key-column array {"ID"} to AbstractTable.
   * The array names the column that updateGeneratedKeys later reads from the generated keys. The
   * declared SQLException lets failures from the superclass constructor reach the caller.
   */
  public Table_EC_EDIFACT_QUOTES_MELDUNGEN(Connection con, Protocol prt) throws SQLException {
    super(con, prt, "INSERT INTO EC_EDIFACT.QUOTES_MELDUNGEN (QTSN_ID, POS_NR, ARTIKEL_NR, NICHT_ANGEB, IST_BESTAND, PROD_JAHR, EINBAU_JAHR, EICH_JAHR, SER_NR, ALLG_HINW, ZAEHLERART, ZAEHLERTYP, ZAE_TARIF_ANZ, ZAE_EN_RICHT, WANDLER_ART, WANDLER_KONST, KOMM_EINRICHT, TECH_STE, BEFEST_ART, MESSWERTERFASSUNG, NETTO_BETRAG, BER_PREIS, ZAE_NUMMER, KAT_NR, KAT_ZEILE, KAT_VERSION, VTP_ID_MANDANT, ZAEHLERART2, STEUERBOX, SMARTMETER_GW, PRODUKT_IDENT, MENGE_TYP, ZEITLICHE_MENGE, ZEITLICHE_MENGE_CODE, REFERENZ_MARKTLOKATION, BETEILIGTER_MP, BETEILIGTER_MP_TYP, TYP, MESSPRODUKT, OBIS, BER_PREIS_EINHEIT, ARTIKEL_TYP, CODE_SZD, CODE_LKD, AENDERUNG_KONFIGURATION) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new String[] { "ID" });
  }

  /**
   * Prepares the shared insertStmt for a new row. Parameters 2 to 45 are bound to SQL NULL, so an
   * optional column the caller leaves unset goes in as NULL instead of keeping the previous row's
   * value. Parameter 1 is not bound here; QTSN_ID's name is added to missingInsertValues instead.
   */
  public void resetInsertStatement() throws SQLException {
    this.missingInsertValues.add(QTSN_ID.name);
    this.insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
    // The null type follows the metadata class. NUMERIC is used for the numeric columns at
    // positions 5 to 8, 16, 21, 22, 27 and 33, and VARCHAR for every character column.
    this.insertStmt.setNull(5, JDBCType.NUMERIC.getVendorTypeNumber());
    this.insertStmt.setNull(6, JDBCType.NUMERIC.getVendorTypeNumber());
    this.insertStmt.setNull(7, JDBCType.NUMERIC.getVendorTypeNumber());
    this.insertStmt.setNull(8, JDBCType.NUMERIC.getVendorTypeNumber());
    this.insertStmt.setNull(9, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(14, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(15, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(16, JDBCType.NUMERIC.getVendorTypeNumber());
    this.insertStmt.setNull(17, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(18, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(19, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(20, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(21, JDBCType.NUMERIC.getVendorTypeNumber());
    this.insertStmt.setNull(22, JDBCType.NUMERIC.getVendorTypeNumber());
    this.insertStmt.setNull(23, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(24, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(25, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(26, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(27, JDBCType.NUMERIC.getVendorTypeNumber());
    this.insertStmt.setNull(28, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(29, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(30, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(31, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(32, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(33, JDBCType.NUMERIC.getVendorTypeNumber());
    this.insertStmt.setNull(34, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(35, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(36, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(37, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(38, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(39, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(40, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(41, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(42, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(43, JDBCType.VARCHAR.getVendorTypeNumber());
    this.insertStmt.setNull(44, JDBCType.VARCHAR.getVendorTypeNumber());
    // Parameter 45 is AENDERUNG_KONFIGURATION, so a new column would need its own setNull here
    // with index 46.
    this.insertStmt.setNull(45, JDBCType.VARCHAR.getVendorTypeNumber());
  }

  /**
   * Reads the keys that the {"ID"} array requested from insertStmt and stores the first column of
   * the first row in lastID. If no row comes back, it throws an SQLException naming the table, and
   * lastID keeps its previous value.
   */
  protected void updateGeneratedKeys() throws SQLException {
    ResultSet results = this.insertStmt.getGeneratedKeys();
    // Remembers a failure from the try body, so the finally block can decide whether an exception
    // from close may escape by itself.
    Throwable e = null;
    try {
      // Only the first row is read; with one key column requested per insert, that row holds the
      // new ID.
      if (!results.next()) {
        throw new SQLException("No returning values found after insert in table [QUOTES_MELDUNGEN]!");
      }
      // Reads by position, so the first returned column is taken whatever name the driver reports
      // for it.
      this.lastID = results.getBigDecimal(1);
    } catch (Throwable e1) {
      e = e1;
      throw e1;
    } finally {
      // Works like try-with-resources. If the body failed, an exception from close is attached to
      // that failure as suppressed, so the original error reaches the caller; if the body
      // succeeded, a failure in close propagates directly.
      if (results != null)
        if (e != null) {
          try {
            results.close();
          } catch (Throwable e1) {
            e.addSuppressed(e1);
          }
        } else {
          results.close();
        }
    }
  }

  /**
   * Binds parameter 1 through the inherited setBigDecimal. This is the column that
   * resetInsertStatement lists as missing rather than setting to NULL.
   */
  public void setQTSN_ID(BigDecimal value) throws SQLException {
    setBigDecimal(QTSN_ID, value);
  }

  /**
   * Each String setter hands its column metadata and value to the inherited setString. The
   * metadata's first argument selects the parameter, here 2.
   */
  public void setPOS_NR(String value) throws SQLException {
    setString(POS_NR, value);
  }

  public void setARTIKEL_NR(String value) throws SQLException {
    setString(ARTIKEL_NR, value);
  }

  public void setNICHT_ANGEB(String value) throws SQLException {
    setString(NICHT_ANGEB, value);
  }

  /**
   * BigDecimal setters go through setBigDecimal with the column's metadata. IST_BESTAND is bound
   * at parameter 5, which resetInsertStatement nulls as NUMERIC.
   */
  public void setIST_BESTAND(BigDecimal value) throws SQLException {
    setBigDecimal(IST_BESTAND, value);
  }

  /**
   * PROD_JAHR, EINBAU_JAHR, EICH_JAHR and ZEITLICHE_MENGE take Integer and use setInteger. The
   * other numeric columns take BigDecimal.
   */
  public void setPROD_JAHR(Integer value) throws SQLException {
    setInteger(PROD_JAHR, value);
  }

  public void setEINBAU_JAHR(Integer value) throws SQLException {
    setInteger(EINBAU_JAHR, value);
  }

  public void setEICH_JAHR(Integer value) throws SQLException {
    setInteger(EICH_JAHR, value);
  }

  public void setSER_NR(String value) throws SQLException {
    setString(SER_NR, value);
  }

  public void setALLG_HINW(String value) throws SQLException {
    setString(ALLG_HINW, value);
  }

  public void setZAEHLERART(String value) throws SQLException {
    setString(ZAEHLERART, value);
  }

  public void setZAEHLERTYP(String value) throws SQLException {
    setString(ZAEHLERTYP, value);
  }

  public void setZAE_TARIF_ANZ(String value) throws SQLException {
    setString(ZAE_TARIF_ANZ, value);
  }

  public void setZAE_EN_RICHT(String value) throws SQLException {
    setString(ZAE_EN_RICHT, value);
  }

  public void setWANDLER_ART(String value) throws SQLException {
    setString(WANDLER_ART, value);
  }

  /**
   * WANDLER_KONST is the only numeric column between positions 9 and 20, so its setNull at index
   * 16 is NUMERIC while its neighbours are VARCHAR.
   */
  public void setWANDLER_KONST(BigDecimal value) throws SQLException {
    setBigDecimal(WANDLER_KONST, value);
  }

  public void setKOMM_EINRICHT(String value) throws SQLException {
    setString(KOMM_EINRICHT, value);
  }

  public void setTECH_STE(String value) throws SQLException {
    setString(TECH_STE, value);
  }

  public void setBEFEST_ART(String value) throws SQLException {
    setString(BEFEST_ART, value);
  }

  public void setMESSWERTERFASSUNG(String value) throws SQLException {
    setString(MESSWERTERFASSUNG, value);
  }

  public void setNETTO_BETRAG(BigDecimal value) throws SQLException {
    setBigDecimal(NETTO_BETRAG, value);
  }

  public void setBER_PREIS(BigDecimal value) throws SQLException {
    setBigDecimal(BER_PREIS, value);
  }

  public void setZAE_NUMMER(String value) throws SQLException {
    setString(ZAE_NUMMER, value);
  }

  public void setKAT_NR(String value) throws SQLException {
    setString(KAT_NR, value);
  }

  public void setKAT_ZEILE(String value) throws SQLException {
    setString(KAT_ZEILE, value);
  }

  public void setKAT_VERSION(String value) throws SQLException {
    setString(KAT_VERSION, value);
  }

  /**
   * VTP_ID_MANDANT at position 27 takes a BigDecimal like the amount columns NETTO_BETRAG and
   * BER_PREIS, and shares their metadata arguments.
   */
  public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException {
    setBigDecimal(VTP_ID_MANDANT, value);
  }

  public void setZAEHLERART2(String value) throws SQLException {
    setString(ZAEHLERART2, value);
  }

  public void setSTEUERBOX(String value) throws SQLException {
    setString(STEUERBOX, value);
  }

  public void setSMARTMETER_GW(String value) throws SQLException {
    setString(SMARTMETER_GW, value);
  }

  public void setPRODUKT_IDENT(String value) throws SQLException {
    setString(PRODUKT_IDENT, value);
  }

  public void setMENGE_TYP(String value) throws SQLException {
    setString(MENGE_TYP, value);
  }

  /**
   * Takes Integer like the year columns, although its neighbours MENGE_TYP and
   * ZEITLICHE_MENGE_CODE are strings.
   */
  public void setZEITLICHE_MENGE(Integer value) throws SQLException {
    setInteger(ZEITLICHE_MENGE, value);
  }

  public void setZEITLICHE_MENGE_CODE(String value) throws SQLException {
    setString(ZEITLICHE_MENGE_CODE, value);
  }

  public void setREFERENZ_MARKTLOKATION(String value) throws SQLException {
    setString(REFERENZ_MARKTLOKATION, value);
  }

  public void setBETEILIGTER_MP(String value) throws SQLException {
    setString(BETEILIGTER_MP, value);
  }

  public void setBETEILIGTER_MP_TYP(String value) throws SQLException {
    setString(BETEILIGTER_MP_TYP, value);
  }

  public void setTYP(String value) throws SQLException {
    setString(TYP, value);
  }

  public void setMESSPRODUKT(String value) throws SQLException {
    setString(MESSPRODUKT, value);
  }

  public void setOBIS(String value) throws SQLException {
    setString(OBIS, value);
  }

  public void setBER_PREIS_EINHEIT(String value) throws SQLException {
    setString(BER_PREIS_EINHEIT, value);
  }

  public void setARTIKEL_TYP(String value) throws SQLException {
    setString(ARTIKEL_TYP, value);
  }

  public void setCODE_SZD(String value) throws SQLException {
    setString(CODE_SZD, value);
  }

  public void setCODE_LKD(String value) throws SQLException {
    setString(CODE_LKD, value);
  }

  /**
   * Last setter, bound to parameter 45, the final placeholder of the INSERT.
   */
  public void setAENDERUNG_KONFIGURATION(String value) throws SQLException {
    setString(AENDERUNG_KONFIGURATION, value);
  }
}
