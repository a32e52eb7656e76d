/*
 * Maps the rows of one database table to a single prepared INSERT and lets callers fill it one
 * column at a time. The constructor builds the INSERT text from the schema, table and sequence
 * names and hands it to the AbstractTable base, which owns the prepared statement (insertStmt) and
 * the missingInsertValues collection. For each row, a caller first calls resetInsertStatement to
 * put every parameter into a default state, then uses the typed setters for the columns it has.
 * Each setter passes a static column-metadata object to an inherited helper (setString,
 * setBigDecimal or setTimestamp). The ID column is never bound by Java code because the sequence
 * fills it.
 */
package de.lornerio.ecount.utilmd.database.generated;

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

/**
 * Each instance holds one prepared insert, so the parameter values bound by the reset and the
 * setters are shared state for the row being built and carry over until they are overwritten.
 */
public class Table_EC_UTILMD_UTM_OBIS_DATEN extends AbstractTable
{

  /**
   * The first constructor argument of every metadata object is its position, and it matches the
   * JDBC parameter index in the INSERT. ID is filled by the sequence and has no placeholder, so
   * UTM_MELD_ID at position 1 is the first "?", RFF_ZAEHLPUNKT at 2 is the second, and so on up to
   * 45.
   */
  private static final NumericColumnMetaData UTM_MELD_ID =  new NumericColumnMetaData(1, "UTM_MELD_ID", 22, 15 ,0);

  /**
   * Every CharacterColumnMetaData column is reset as VARCHAR. For example, position 2 here is
   * cleared by setNull(2, VARCHAR) in resetInsertStatement.
   */
  private static final CharacterColumnMetaData RFF_ZAEHLPUNKT =  new CharacterColumnMetaData(2, "RFF_ZAEHLPUNKT", 70 ,true);

  private static final CharacterColumnMetaData RFF_ZAEHLERNUMMER =  new CharacterColumnMetaData(3, "RFF_ZAEHLERNUMMER", 70 ,true);

  private static final CharacterColumnMetaData OBIS =  new CharacterColumnMetaData(4, "OBIS", 35 ,true);

  private static final CharacterColumnMetaData ZW_KENNZEICHNUNG =  new CharacterColumnMetaData(5, "ZW_KENNZEICHNUNG", 35 ,true);

  private static final CharacterColumnMetaData ZUORDNUNG_OBIS =  new CharacterColumnMetaData(6, "ZUORDNUNG_OBIS", 10 ,true);

  /**
   * The NumericColumnMetaData columns (positions 1, 7–10, 14 and 40) are the ones reset with
   * NUMERIC or, for position 1, handled separately. Their setters take BigDecimal.
   */
  private static final NumericColumnMetaData BETRAG_KA_ZSF =  new NumericColumnMetaData(7, "BETRAG_KA_ZSF", 22, 18 ,6);

  private static final NumericColumnMetaData BETRAG_KA_ZNS =  new NumericColumnMetaData(8, "BETRAG_KA_ZNS", 22, 18 ,6);

  private static final NumericColumnMetaData ZW_VORKOMMA_ST =  new NumericColumnMetaData(9, "ZW_VORKOMMA_ST", 22, 35 ,0);

  private static final NumericColumnMetaData ZW_NACHKOMMA_ST =  new NumericColumnMetaData(10, "ZW_NACHKOMMA_ST", 22, 35 ,0);

  private static final CharacterColumnMetaData KONZESSIONSABGABE =  new CharacterColumnMetaData(11, "KONZESSIONSABGABE", 3 ,true);

  private static final CharacterColumnMetaData GEBUEHRENKATEGORIE_KA =  new CharacterColumnMetaData(12, "GEBUEHRENKATEGORIE_KA", 35 ,true);

  private static final CharacterColumnMetaData STEUER_INFO =  new CharacterColumnMetaData(13, "STEUER_INFO", 3 ,true);

  private static final NumericColumnMetaData ENERGIEMENGE =  new NumericColumnMetaData(14, "ENERGIEMENGE", 22, 18 ,6);

  /**
   * The two DateColumnMetaData columns, at positions 15 and 16, are reset with JDBCType.DATE.
   * Their setters, however, take java.sql.Timestamp values.
   */
  private static final DateColumnMetaData ENERGIE_M_BEGINN =  new DateColumnMetaData(15, "ENERGIE_M_BEGINN", 7);

  private static final DateColumnMetaData ENERGIE_M_ENDE =  new DateColumnMetaData(16, "ENERGIE_M_ENDE", 7);

  private static final CharacterColumnMetaData RFF_MENGENUMWERTERNUMMER =  new CharacterColumnMetaData(17, "RFF_MENGENUMWERTERNUMMER", 70 ,true);

  private static final CharacterColumnMetaData ZUORDNUNG_KA =  new CharacterColumnMetaData(18, "ZUORDNUNG_KA", 3 ,true);

  private static final CharacterColumnMetaData VERBRAUCHSART =  new CharacterColumnMetaData(19, "VERBRAUCHSART", 19 ,true);

  private static final CharacterColumnMetaData UNTERBRECHBARKEIT =  new CharacterColumnMetaData(20, "UNTERBRECHBARKEIT", 3 ,true);

  private static final CharacterColumnMetaData WAERMENUTZUNG =  new CharacterColumnMetaData(21, "WAERMENUTZUNG", 3 ,true);

  private static final CharacterColumnMetaData RFF_OBIS_KA =  new CharacterColumnMetaData(22, "RFF_OBIS_KA", 15 ,true);

  private static final CharacterColumnMetaData RFF_OBIS_STEUER =  new CharacterColumnMetaData(23, "RFF_OBIS_STEUER", 15 ,true);

  private static final CharacterColumnMetaData VERW_WERTE_LF =  new CharacterColumnMetaData(24, "VERW_WERTE_LF", 15 ,true);

  private static final CharacterColumnMetaData VERW_WERTE_NB =  new CharacterColumnMetaData(25, "VERW_WERTE_NB", 15 ,true);

  private static final CharacterColumnMetaData VERW_WERTE_UENB =  new CharacterColumnMetaData(26, "VERW_WERTE_UENB", 15 ,true);

  private static final CharacterColumnMetaData TYP =  new CharacterColumnMetaData(27, "TYP", 3 ,true);

  private static final CharacterColumnMetaData PRODUKTIDENTIFIKATION =  new CharacterColumnMetaData(28, "PRODUKTIDENTIFIKATION", 3 ,true);

  private static final CharacterColumnMetaData ZAEHLZEIT =  new CharacterColumnMetaData(29, "ZAEHLZEIT", 3 ,true);

  private static final CharacterColumnMetaData ZAEHLZEIT_CODE =  new CharacterColumnMetaData(30, "ZAEHLZEIT_CODE", 3 ,true);

  private static final CharacterColumnMetaData ZAEHLZEITREGISTER =  new CharacterColumnMetaData(31, "ZAEHLZEITREGISTER", 3 ,true);

  private static final CharacterColumnMetaData RFF_SMARTMETER =  new CharacterColumnMetaData(32, "RFF_SMARTMETER", 70 ,true);

  private static final CharacterColumnMetaData RFF_KONFIGURATIONS_ID =  new CharacterColumnMetaData(33, "RFF_KONFIGURATIONS_ID", 70 ,true);

  private static final CharacterColumnMetaData RFF_MARKTLOKATION =  new CharacterColumnMetaData(34, "RFF_MARKTLOKATION", 107 ,true);

  private static final CharacterColumnMetaData VERGLEICHSMESSUNG =  new CharacterColumnMetaData(35, "VERGLEICHSMESSUNG", 3 ,true);

  private static final CharacterColumnMetaData WERTEUEBERMITTLUNG =  new CharacterColumnMetaData(36, "WERTEUEBERMITTLUNG", 3 ,true);

  private static final CharacterColumnMetaData MESSPRODUKT =  new CharacterColumnMetaData(37, "MESSPRODUKT", 13 ,true);

  private static final CharacterColumnMetaData WERTEGRANULARITAET =  new CharacterColumnMetaData(38, "WERTEGRANULARITAET", 3 ,true);

  private static final CharacterColumnMetaData ART_EMOB =  new CharacterColumnMetaData(39, "ART_EMOB", 3 ,true);

  /**
   * The last constructor argument here is 2, while the other fractional amount columns use 6. Any
   * change to the table's column definition has to be copied into these arguments by hand.
   */
  private static final NumericColumnMetaData KORREKTURFAKTOR =  new NumericColumnMetaData(40, "KORREKTURFAKTOR", 22, 18 ,2);

  private static final CharacterColumnMetaData DEFINITION_TYP =  new CharacterColumnMetaData(41, "DEFINITION_TYP", 3 ,true);

  private static final CharacterColumnMetaData DEFINITION_CODE =  new CharacterColumnMetaData(42, "DEFINITION_CODE", 3 ,true);

  private static final CharacterColumnMetaData PRODUKT_DETAILS =  new CharacterColumnMetaData(43, "PRODUKT_DETAILS", 3 ,true);

  private static final CharacterColumnMetaData AUFTRAGGEBER_MP_TYP =  new CharacterColumnMetaData(44, "AUFTRAGGEBER_MP_TYP", 3 ,true);

  /**
   * Position 45 is the last placeholder. Adding a column means adding four things in matching
   * order: a field with the next position, the column name together with one more "?" in the
   * constructor SQL, a setNull call in resetInsertStatement, and a setter.
   */
  private static final CharacterColumnMetaData AUFTRAGGEBER_MP =  new CharacterColumnMetaData(45, "AUFTRAGGEBER_MP", 13 ,true);



  /**
   * schema, tablename and sequence are joined straight into the SQL text and are not bound as
   * parameters. They therefore have to be valid identifiers as they stand, and sequence has to
   * name a sequence that supports the dot-nextval syntax.
   */
  public Table_EC_UTILMD_UTM_OBIS_DATEN(Connection con, Protocol prt, String schema, String tablename, String sequence) throws SQLException
  {
    // The column list and the placeholders follow the same order as the field positions. If a name
    // is moved in one place but not the other, values land in the wrong columns without any error.
    // The last argument given to the base constructor is null.
    super(
      con, prt, 
      "INSERT INTO " + schema + "." + tablename + " (" +
          "ID" +
          ", UTM_MELD_ID" +
          ", RFF_ZAEHLPUNKT" +
          ", RFF_ZAEHLERNUMMER" +
          ", OBIS" +
          ", ZW_KENNZEICHNUNG" +
          ", ZUORDNUNG_OBIS" +
          ", BETRAG_KA_ZSF" +
          ", BETRAG_KA_ZNS" +
          ", ZW_VORKOMMA_ST" +
          ", ZW_NACHKOMMA_ST" +
          ", KONZESSIONSABGABE" +
          ", GEBUEHRENKATEGORIE_KA" +
          ", STEUER_INFO" +
          ", ENERGIEMENGE" +
          ", ENERGIE_M_BEGINN" +
          ", ENERGIE_M_ENDE" +
          ", RFF_MENGENUMWERTERNUMMER" +
          ", ZUORDNUNG_KA" +
          ", VERBRAUCHSART" +
          ", UNTERBRECHBARKEIT" +
          ", WAERMENUTZUNG" +
          ", RFF_OBIS_KA" +
          ", RFF_OBIS_STEUER" +
          ", VERW_WERTE_LF" +
          ", VERW_WERTE_NB" +
          ", VERW_WERTE_UENB" +
          ", TYP" +
          ", PRODUKTIDENTIFIKATION" +
          ", ZAEHLZEIT" +
          ", ZAEHLZEIT_CODE" +
          ", ZAEHLZEITREGISTER" +
          ", RFF_SMARTMETER" +
          ", RFF_KONFIGURATIONS_ID" +
          ", RFF_MARKTLOKATION" +
          ", VERGLEICHSMESSUNG" +
          ", WERTEUEBERMITTLUNG" +
          ", MESSPRODUKT" +
          ", WERTEGRANULARITAET" +
          ", ART_EMOB" +
          ", KORREKTURFAKTOR" +
          ", DEFINITION_TYP" +
          ", DEFINITION_CODE" +
          ", PRODUKT_DETAILS" +
          ", AUFTRAGGEBER_MP_TYP" +
          ", AUFTRAGGEBER_MP) VALUES ("        
          + sequence
          + ".nextval, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
          , null      
      );
 
  }


  /**
   * Call this before filling each row. A prepared statement keeps the values bound for the
   * previous row, so any column a caller does not set again would otherwise be inserted with the
   * old value. After the reset, a row where only setUTM_MELD_ID and setOBIS are called inserts a
   * new sequence ID, parameters 1 and 4 from those calls, and NULL for parameters 2, 3 and 5–45.
   */
  public void resetInsertStatement() throws SQLException
  {
     // UTM_MELD_ID is the one parameter that is not given a NULL default. Its column name is added
     // to the inherited missingInsertValues collection instead, so position 1 keeps whatever the
     // statement last held until setUTM_MELD_ID binds it.
     missingInsertValues.add(UTM_MELD_ID.name);
     // The SQL type passed to each setNull call follows the metadata kind at that position:
     // VARCHAR for character columns, NUMERIC for numeric ones and DATE for date ones. Changing a
     // column's kind means changing the type in its setNull call as well.
     insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
     // Positions 7–10 are the numeric amount and digit-count columns, so they are reset as NUMERIC
     // rather than VARCHAR.
     insertStmt.setNull(7, JDBCType.NUMERIC.getVendorTypeNumber());
     insertStmt.setNull(8, JDBCType.NUMERIC.getVendorTypeNumber());
     insertStmt.setNull(9, JDBCType.NUMERIC.getVendorTypeNumber());
     insertStmt.setNull(10, JDBCType.NUMERIC.getVendorTypeNumber());
     insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(14, JDBCType.NUMERIC.getVendorTypeNumber());
     // Positions 15 and 16 are the two date columns, cleared with the DATE type, which matches the
     // Timestamp values their setters bind.
     insertStmt.setNull(15, JDBCType.DATE.getVendorTypeNumber());
     insertStmt.setNull(16, JDBCType.DATE.getVendorTypeNumber());
     insertStmt.setNull(17, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(18, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(19, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(20, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(21, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(22, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(23, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(24, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(25, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(26, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(27, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(28, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(29, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(30, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(31, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(32, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(33, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(34, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(35, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(36, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(37, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(38, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(39, JDBCType.VARCHAR.getVendorTypeNumber());
     // Position 40 is the only numeric parameter in the long run of character columns from 17 to
     // 45.
     insertStmt.setNull(40, JDBCType.NUMERIC.getVendorTypeNumber());
     insertStmt.setNull(41, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(42, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(43, JDBCType.VARCHAR.getVendorTypeNumber());
     insertStmt.setNull(44, JDBCType.VARCHAR.getVendorTypeNumber());
     // This is the last placeholder. Once this call returns, every parameter except position 1 is
     // bound to SQL NULL.
     insertStmt.setNull(45, JDBCType.VARCHAR.getVendorTypeNumber());
  }


  /**
   * Each setter only forwards its value, together with the column's metadata object, to the
   * inherited helper for that Java type. The metadata carries the position and the name, so the
   * setters can be called in any order after the reset. Calling the same setter twice for one row
   * keeps only the second value.
   */
  public void setUTM_MELD_ID(BigDecimal value) throws SQLException
  {
     setBigDecimal(UTM_MELD_ID, value);
  }

  public void setRFF_ZAEHLPUNKT(String value) throws SQLException
  {
     setString(RFF_ZAEHLPUNKT, value);
  }

  public void setRFF_ZAEHLERNUMMER(String value) throws SQLException
  {
     setString(RFF_ZAEHLERNUMMER, value);
  }

  public void setOBIS(String value) throws SQLException
  {
     setString(OBIS, value);
  }

  public void setZW_KENNZEICHNUNG(String value) throws SQLException
  {
     setString(ZW_KENNZEICHNUNG, value);
  }

  public void setZUORDNUNG_OBIS(String value) throws SQLException
  {
     setString(ZUORDNUNG_OBIS, value);
  }

  public void setBETRAG_KA_ZSF(BigDecimal value) throws SQLException
  {
     setBigDecimal(BETRAG_KA_ZSF, value);
  }

  public void setBETRAG_KA_ZNS(BigDecimal value) throws SQLException
  {
     setBigDecimal(BETRAG_KA_ZNS, value);
  }

  public void setZW_VORKOMMA_ST(BigDecimal value) throws SQLException
  {
     setBigDecimal(ZW_VORKOMMA_ST, value);
  }

  public void setZW_NACHKOMMA_ST(BigDecimal value) throws SQLException
  {
     setBigDecimal(ZW_NACHKOMMA_ST, value);
  }

  public void setKONZESSIONSABGABE(String value) throws SQLException
  {
     setString(KONZESSIONSABGABE, value);
  }

  public void setGEBUEHRENKATEGORIE_KA(String value) throws SQLException
  {
     setString(GEBUEHRENKATEGORIE_KA, value);
  }

  public void setSTEUER_INFO(String value) throws SQLException
  {
     setString(STEUER_INFO, value);
  }

  public void setENERGIEMENGE(BigDecimal value) throws SQLException
  {
     setBigDecimal(ENERGIEMENGE, value);
  }

  /**
   * This setter passes a Timestamp to a column whose metadata is DateColumnMetaData and whose
   * reset type is DATE. The conversion from Timestamp is left to the inherited setTimestamp
   * helper.
   */
  public void setENERGIE_M_BEGINN(Timestamp value) throws SQLException
  {
     setTimestamp(ENERGIE_M_BEGINN, value);
  }

  public void setENERGIE_M_ENDE(Timestamp value) throws SQLException
  {
     setTimestamp(ENERGIE_M_ENDE, value);
  }

  public void setRFF_MENGENUMWERTERNUMMER(String value) throws SQLException
  {
     setString(RFF_MENGENUMWERTERNUMMER, value);
  }

  public void setZUORDNUNG_KA(String value) throws SQLException
  {
     setString(ZUORDNUNG_KA, value);
  }

  public void setVERBRAUCHSART(String value) throws SQLException
  {
     setString(VERBRAUCHSART, value);
  }

  public void setUNTERBRECHBARKEIT(String value) throws SQLException
  {
     setString(UNTERBRECHBARKEIT, value);
  }

  public void setWAERMENUTZUNG(String value) throws SQLException
  {
     setString(WAERMENUTZUNG, value);
  }

  public void setRFF_OBIS_KA(String value) throws SQLException
  {
     setString(RFF_OBIS_KA, value);
  }

  public void setRFF_OBIS_STEUER(String value) throws SQLException
  {
     setString(RFF_OBIS_STEUER, value);
  }

  public void setVERW_WERTE_LF(String value) throws SQLException
  {
     setString(VERW_WERTE_LF, value);
  }

  public void setVERW_WERTE_NB(String value) throws SQLException
  {
     setString(VERW_WERTE_NB, value);
  }

  public void setVERW_WERTE_UENB(String value) throws SQLException
  {
     setString(VERW_WERTE_UENB, value);
  }

  public void setTYP(String value) throws SQLException
  {
     setString(TYP, value);
  }

  public void setPRODUKTIDENTIFIKATION(String value) throws SQLException
  {
     setString(PRODUKTIDENTIFIKATION, value);
  }

  public void setZAEHLZEIT(String value) throws SQLException
  {
     setString(ZAEHLZEIT, value);
  }

  public void setZAEHLZEIT_CODE(String value) throws SQLException
  {
     setString(ZAEHLZEIT_CODE, value);
  }

  public void setZAEHLZEITREGISTER(String value) throws SQLException
  {
     setString(ZAEHLZEITREGISTER, value);
  }

  public void setRFF_SMARTMETER(String value) throws SQLException
  {
     setString(RFF_SMARTMETER, value);
  }

  public void setRFF_KONFIGURATIONS_ID(String value) throws SQLException
  {
     setString(RFF_KONFIGURATIONS_ID, value);
  }

  public void setRFF_MARKTLOKATION(String value) throws SQLException
  {
     setString(RFF_MARKTLOKATION, value);
  }

  public void setVERGLEICHSMESSUNG(String value) throws SQLException
  {
     setString(VERGLEICHSMESSUNG, value);
  }

  public void setWERTEUEBERMITTLUNG(String value) throws SQLException
  {
     setString(WERTEUEBERMITTLUNG, value);
  }

  public void setMESSPRODUKT(String value) throws SQLException
  {
     setString(MESSPRODUKT, value);
  }

  public void setWERTEGRANULARITAET(String value) throws SQLException
  {
     setString(WERTEGRANULARITAET, value);
  }

  public void setART_EMOB(String value) throws SQLException
  {
     setString(ART_EMOB, value);
  }

  /**
   * KORREKTURFAKTOR is numeric like the other BigDecimal columns, but its metadata ends in 2
   * rather than 6, as declared at its field.
   */
  public void setKORREKTURFAKTOR(BigDecimal value) throws SQLException
  {
     setBigDecimal(KORREKTURFAKTOR, value);
  }

  public void setDEFINITION_TYP(String value) throws SQLException
  {
     setString(DEFINITION_TYP, value);
  }

  public void setDEFINITION_CODE(String value) throws SQLException
  {
     setString(DEFINITION_CODE, value);
  }

  public void setPRODUKT_DETAILS(String value) throws SQLException
  {
     setString(PRODUKT_DETAILS, value);
  }

  public void setAUFTRAGGEBER_MP_TYP(String value) throws SQLException
  {
     setString(AUFTRAGGEBER_MP_TYP, value);
  }

  /**
   * AUFTRAGGEBER_MP is position 45, the final "?" in the INSERT and the final setNull in the
   * reset, so a new column would be added after it.
   */
  public void setAUFTRAGGEBER_MP(String value) throws SQLException
  {
     setString(AUFTRAGGEBER_MP, value);
  }

}
