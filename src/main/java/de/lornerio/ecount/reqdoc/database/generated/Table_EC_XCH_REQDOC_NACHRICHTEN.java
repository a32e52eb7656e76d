/*
 * Binds the eleven parameters of a fixed INSERT into EC_XCH.REQDOC_NACHRICHTEN on top of
 * AbstractTable. Static column metadata maps each column to its placeholder position.
 * resetInsertStatement sets the defaults for a new row, and one setter per column binds a caller
 * value through the inherited setBigDecimal, setString or setTimestamp helper. Six character
 * columns, NACHRICHTENNUMMER through EMPFAENGER_IDTYP, stay unbound after a reset and are listed
 * in missingInsertValues. The other five default to typed NULLs.
 */
package de.lornerio.ecount.reqdoc.database.generated;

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

public class Table_EC_XCH_REQDOC_NACHRICHTEN extends AbstractTable {
   private static final NumericColumnMetaData ID = new NumericColumnMetaData(1, "ID", 22, 0, -1);
   private static final NumericColumnMetaData IFI_ID = new NumericColumnMetaData(2, "IFI_ID", 22, 0, -1);
   private static final CharacterColumnMetaData NACHRICHTENNUMMER = new CharacterColumnMetaData(3, "NACHRICHTENNUMMER", 35, true);
   private static final CharacterColumnMetaData DOKUMENT = new CharacterColumnMetaData(4, "DOKUMENT", 3, true);
   private static final CharacterColumnMetaData SENDER_ID = new CharacterColumnMetaData(5, "SENDER_ID", 35, true);
   private static final CharacterColumnMetaData SENDER_IDTYP = new CharacterColumnMetaData(6, "SENDER_IDTYP", 4, true);
   private static final CharacterColumnMetaData EMPFAENGER_ID = new CharacterColumnMetaData(7, "EMPFAENGER_ID", 35, true);
   private static final CharacterColumnMetaData EMPFAENGER_IDTYP = new CharacterColumnMetaData(8, "EMPFAENGER_IDTYP", 4, true);
   /**
    * DATUM is declared with DateColumnMetaData, yet setDATUM binds it from a java.sql.Timestamp;
    * the POSITION table follows the same pairing.
    */
   private static final DateColumnMetaData DATUM = new DateColumnMetaData(9, "DATUM", 7);
   private static final CharacterColumnMetaData VERSION = new CharacterColumnMetaData(10, "VERSION", 10, true);
   private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(11, "VTP_ID_MANDANT", 22, 0, -1);
   private static final String INSERT_STMT = "INSERT INTO EC_XCH.REQDOC_NACHRICHTEN (ID, IFI_ID, NACHRICHTENNUMMER, DOKUMENT, SENDER_ID, SENDER_IDTYP, EMPFAENGER_ID, EMPFAENGER_IDTYP, DATUM, VERSION, VTP_ID_MANDANT) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

   public Table_EC_XCH_REQDOC_NACHRICHTEN(Connection con, Protocol prt) throws SQLException {
      // The statement text has eleven placeholders in the same order as the metadata indices, and
      // ID is one of them, so the caller supplies it rather than the database.
      super(con, prt, "INSERT INTO EC_XCH.REQDOC_NACHRICHTEN (ID, IFI_ID, NACHRICHTENNUMMER, DOKUMENT, SENDER_ID, SENDER_IDTYP, EMPFAENGER_ID, EMPFAENGER_IDTYP, DATUM, VERSION, VTP_ID_MANDANT) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", null);
   }

   public void resetInsertStatement() throws SQLException {
      // ID and IFI_ID default to a NUMERIC NULL rather than being listed in missingInsertValues,
      // so a row can be bound without calling setID or setIFI_ID.
      this.insertStmt.setNull(1, JDBCType.NUMERIC.getVendorTypeNumber());
      this.insertStmt.setNull(2, JDBCType.NUMERIC.getVendorTypeNumber());
      // Positions 3 to 8 receive no NULL default; their names go into missingInsertValues instead,
      // so each stays unbound after a reset until its own setter runs.
      this.missingInsertValues.add(NACHRICHTENNUMMER.name);
      this.missingInsertValues.add(DOKUMENT.name);
      this.missingInsertValues.add(SENDER_ID.name);
      this.missingInsertValues.add(SENDER_IDTYP.name);
      this.missingInsertValues.add(EMPFAENGER_ID.name);
      this.missingInsertValues.add(EMPFAENGER_IDTYP.name);
      // The last three defaults use each column's SQL type: DATE for DATUM at 9, VARCHAR for
      // VERSION at 10 and NUMERIC for VTP_ID_MANDANT at 11.
      this.insertStmt.setNull(9, JDBCType.DATE.getVendorTypeNumber());
      this.insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(11, JDBCType.NUMERIC.getVendorTypeNumber());
   }

   /**
    * Each setter passes the column's metadata, which carries its position and name, to the
    * inherited helper, so setID binds placeholder 1 and setIFI_ID binds placeholder 2.
    */
   public void setID(BigDecimal value) throws SQLException {
      this.setBigDecimal(ID, value);
   }

   public void setIFI_ID(BigDecimal value) throws SQLException {
      this.setBigDecimal(IFI_ID, value);
   }

   public void setNACHRICHTENNUMMER(String value) throws SQLException {
      this.setString(NACHRICHTENNUMMER, value);
   }

   public void setDOKUMENT(String value) throws SQLException {
      this.setString(DOKUMENT, value);
   }

   public void setSENDER_ID(String value) throws SQLException {
      this.setString(SENDER_ID, value);
   }

   public void setSENDER_IDTYP(String value) throws SQLException {
      this.setString(SENDER_IDTYP, value);
   }

   public void setEMPFAENGER_ID(String value) throws SQLException {
      this.setString(EMPFAENGER_ID, value);
   }

   public void setEMPFAENGER_IDTYP(String value) throws SQLException {
      this.setString(EMPFAENGER_IDTYP, value);
   }

   /**
    * Hands the Timestamp to setTimestamp together with the DATUM metadata, which places it at
    * placeholder 9.
    */
   public void setDATUM(Timestamp value) throws SQLException {
      this.setTimestamp(DATUM, value);
   }

   public void setVERSION(String value) throws SQLException {
      this.setString(VERSION, value);
   }

   /**
    * VTP_ID_MANDANT is the last placeholder, 11, and is bound as a BigDecimal like ID and IFI_ID.
    */
   public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException {
      this.setBigDecimal(VTP_ID_MANDANT, value);
   }
}
