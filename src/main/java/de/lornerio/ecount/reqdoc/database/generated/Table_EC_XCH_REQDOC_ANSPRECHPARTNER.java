/*
 * Binds the parameters of a fixed INSERT into EC_XCH.REQDOC_ANSPRECHPARTNER on top of
 * AbstractTable. Static column metadata ties each column to its placeholder position.
 * resetInsertStatement sets the defaults for a new row. The typed setters then bind caller values
 * through the inherited setBigDecimal and setString helpers. After a reset RQN_ID is left unbound
 * and listed in missingInsertValues, while the five contact columns default to a VARCHAR NULL.
 */
package de.lornerio.ecount.reqdoc.database.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.SQLException;

public class Table_EC_XCH_REQDOC_ANSPRECHPARTNER extends AbstractTable {
   /**
    * The first constructor argument of each column's metadata equals its placeholder position in
    * the INSERT, so RQN_ID is 1 and TELEFAX is 6; resetInsertStatement uses the same indices.
    */
   private static final NumericColumnMetaData RQN_ID = new NumericColumnMetaData(1, "RQN_ID", 22, 0, -1);
   private static final CharacterColumnMetaData EMAIL = new CharacterColumnMetaData(2, "EMAIL", 256, true);
   private static final CharacterColumnMetaData TELEFON = new CharacterColumnMetaData(3, "TELEFON", 100, true);
   private static final CharacterColumnMetaData TELEFON2 = new CharacterColumnMetaData(4, "TELEFON2", 100, true);
   private static final CharacterColumnMetaData MOBIL = new CharacterColumnMetaData(5, "MOBIL", 100, true);
   private static final CharacterColumnMetaData TELEFAX = new CharacterColumnMetaData(6, "TELEFAX", 100, true);
   private static final String INSERT_STMT = "INSERT INTO EC_XCH.REQDOC_ANSPRECHPARTNER (RQN_ID, EMAIL, TELEFON, TELEFON2, MOBIL, TELEFAX) VALUES (?, ?, ?, ?, ?, ?)";

   public Table_EC_XCH_REQDOC_ANSPRECHPARTNER(Connection con, Protocol prt) throws SQLException {
      // Hands the base class the INSERT text, whose six placeholders follow the column order of
      // the metadata above, with null as the final argument.
      super(con, prt, "INSERT INTO EC_XCH.REQDOC_ANSPRECHPARTNER (RQN_ID, EMAIL, TELEFON, TELEFON2, MOBIL, TELEFAX) VALUES (?, ?, ?, ?, ?, ?)", null);
   }

   public void resetInsertStatement() throws SQLException {
      // RQN_ID gets no NULL default: its name is recorded in missingInsertValues instead, so it
      // stays unbound after a reset until setRQN_ID is called.
      this.missingInsertValues.add(RQN_ID.name);
      // Positions 2 to 6 are bound to a typed VARCHAR NULL, so a row may leave out any contact
      // column; a later setter call on that position replaces the NULL.
      this.insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
   }

   /**
    * Passes the RQN_ID metadata, which carries position 1 and the column name, to the inherited
    * setBigDecimal.
    */
   public void setRQN_ID(BigDecimal value) throws SQLException {
      this.setBigDecimal(RQN_ID, value);
   }

   public void setEMAIL(String value) throws SQLException {
      this.setString(EMAIL, value);
   }

   public void setTELEFON(String value) throws SQLException {
      this.setString(TELEFON, value);
   }

   public void setTELEFON2(String value) throws SQLException {
      this.setString(TELEFON2, value);
   }

   public void setMOBIL(String value) throws SQLException {
      this.setString(MOBIL, value);
   }

   public void setTELEFAX(String value) throws SQLException {
      this.setString(TELEFAX, value);
   }
}
