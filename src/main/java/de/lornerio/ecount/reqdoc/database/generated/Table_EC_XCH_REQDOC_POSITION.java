/*
 * Binds the parameters of a fixed INSERT into EC_XCH.REQDOC_POSITION on top of AbstractTable.
 * Static column metadata maps nine columns to their placeholder positions. resetInsertStatement
 * sets the defaults for a new row, and the typed setters bind caller values through the inherited
 * helpers. RQN_ID is the only column that stays unbound after a reset. The tenth column, ID, never
 * takes a parameter because the statement draws it from a database sequence.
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

public class Table_EC_XCH_REQDOC_POSITION extends AbstractTable {
   private static final NumericColumnMetaData RQN_ID = new NumericColumnMetaData(1, "RQN_ID", 22, 0, -1);
   private static final CharacterColumnMetaData OBIS_KZ = new CharacterColumnMetaData(2, "OBIS_KZ", 22, true);
   private static final CharacterColumnMetaData GERAETENR = new CharacterColumnMetaData(3, "GERAETENR", 40, true);
   private static final CharacterColumnMetaData MET_CODE = new CharacterColumnMetaData(4, "MET_CODE", 33, true);
   private static final DateColumnMetaData VON = new DateColumnMetaData(5, "VON", 7);
   private static final DateColumnMetaData BIS = new DateColumnMetaData(6, "BIS", 7);
   private static final CharacterColumnMetaData POS_NR = new CharacterColumnMetaData(7, "POS_NR", 6, true);
   private static final DateColumnMetaData ABLESEZEITPUNKT = new DateColumnMetaData(8, "ABLESEZEITPUNKT", 7);
   private static final NumericColumnMetaData PERIODE = new NumericColumnMetaData(9, "PERIODE", 22, 0, -1);
   /**
    * ID is filled by EC_XCH.RQP_SEQ.NEXTVAL inside the statement itself, so ten columns need only
    * nine placeholders, and the class has no ID metadata or setter.
    */
   private static final String INSERT_STMT = "INSERT INTO EC_XCH.REQDOC_POSITION (RQN_ID, OBIS_KZ, GERAETENR, MET_CODE, VON, BIS, POS_NR, ABLESEZEITPUNKT, PERIODE, ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, EC_XCH.RQP_SEQ.NEXTVAL)";

   public Table_EC_XCH_REQDOC_POSITION(Connection con, Protocol prt) throws SQLException {
      super(con, prt, "INSERT INTO EC_XCH.REQDOC_POSITION (RQN_ID, OBIS_KZ, GERAETENR, MET_CODE, VON, BIS, POS_NR, ABLESEZEITPUNKT, PERIODE, ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, EC_XCH.RQP_SEQ.NEXTVAL)", null);
   }

   public void resetInsertStatement() throws SQLException {
      // RQN_ID is recorded in missingInsertValues rather than bound to NULL, so after a reset it
      // stays unbound until setRQN_ID is called; positions 2 to 9 all get typed NULL defaults.
      this.missingInsertValues.add(RQN_ID.name);
      this.insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
      // VON, BIS and ABLESEZEITPUNKT, at positions 5, 6 and 8, default to a DATE NULL, which
      // matches their DateColumnMetaData; POS_NR at 7 is VARCHAR and PERIODE at 9 is NUMERIC.
      this.insertStmt.setNull(5, JDBCType.DATE.getVendorTypeNumber());
      this.insertStmt.setNull(6, JDBCType.DATE.getVendorTypeNumber());
      this.insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(8, JDBCType.DATE.getVendorTypeNumber());
      this.insertStmt.setNull(9, JDBCType.NUMERIC.getVendorTypeNumber());
   }

   /**
    * Passes the RQN_ID metadata, which carries position 1 and the name, to the inherited
    * setBigDecimal; each setter below follows the same pattern for its own column.
    */
   public void setRQN_ID(BigDecimal value) throws SQLException {
      this.setBigDecimal(RQN_ID, value);
   }

   public void setOBIS_KZ(String value) throws SQLException {
      this.setString(OBIS_KZ, value);
   }

   public void setGERAETENR(String value) throws SQLException {
      this.setString(GERAETENR, value);
   }

   public void setMET_CODE(String value) throws SQLException {
      this.setString(MET_CODE, value);
   }

   /**
    * Binds placeholder 5 from a Timestamp through setTimestamp; setBIS and setABLESEZEITPUNKT do
    * the same for positions 6 and 8.
    */
   public void setVON(Timestamp value) throws SQLException {
      this.setTimestamp(VON, value);
   }

   public void setBIS(Timestamp value) throws SQLException {
      this.setTimestamp(BIS, value);
   }

   public void setPOS_NR(String value) throws SQLException {
      this.setString(POS_NR, value);
   }

   public void setABLESEZEITPUNKT(Timestamp value) throws SQLException {
      this.setTimestamp(ABLESEZEITPUNKT, value);
   }

   /**
    * PERIODE at position 9 is the last bound parameter, since position 10 belongs to the sequence
    * value.
    */
   public void setPERIODE(BigDecimal value) throws SQLException {
      this.setBigDecimal(PERIODE, value);
   }
}
