/*
 * Inserts rows into EC_XCH.SDAT_RESPONSE_FROM_MPA_CONF and reads back the ID the database
 * generates for each one. The constructor hands the INSERT text and the key column name ID to
 * AbstractTable. resetInsertStatement puts the statement in its starting state, and the setters
 * bind values through base helpers by column position. The overridden updateGeneratedKeys pulls
 * the generated key into lastID, which getLastID exposes. The insertStmt and missingInsertValues
 * fields used by these methods are inherited from the base.
 */
package de.lornerio.ecount.ebix.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.DateColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class Table_EC_XCH_SDAT_RESPONSE_FROM_MPA_CONF extends AbstractTable {
   /**
    * Name of the generated-key column; the constructor passes the same name as a literal array, so
    * both must change together.
    */
   private static final String ID = "ID";
   /**
    * The first metadata argument is the parameter position in the INSERT list; here ZPT_ID sits at
    * 5 and SCO_ID at 9, so positions differ from the request table's layout.
    */
   private static final NumericColumnMetaData SM_ID = new NumericColumnMetaData(1, "SM_ID", 22, 15, 0);
   private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(2, "VTP_ID_MANDANT", 22, 15, 0);
   private static final CharacterColumnMetaData DOCUMENT_ID = new CharacterColumnMetaData(3, "DOCUMENT_ID", 35, true);
   private static final CharacterColumnMetaData METERINGPOINT = new CharacterColumnMetaData(4, "METERINGPOINT", 33, true);
   private static final CharacterColumnMetaData ZPT_ID = new CharacterColumnMetaData(5, "ZPT_ID", 20, true);
   private static final CharacterColumnMetaData BALANCE_RESPONSIBLE = new CharacterColumnMetaData(6, "BALANCE_RESPONSIBLE", 16, true);
   private static final CharacterColumnMetaData BALANCE_SUPPLIER = new CharacterColumnMetaData(7, "BALANCE_SUPPLIER", 16, true);
   private static final CharacterColumnMetaData TCR = new CharacterColumnMetaData(8, "TCR", 16, true);
   private static final NumericColumnMetaData SCO_ID = new NumericColumnMetaData(9, "SCO_ID", 22, 15, 0);
   private static final DateColumnMetaData START_DATE = new DateColumnMetaData(10, "START_DATE", 7);
   private static final DateColumnMetaData END_DATE = new DateColumnMetaData(11, "END_DATE", 7);
   private static final CharacterColumnMetaData GBM = new CharacterColumnMetaData(12, "GBM", 3, true);
   private static final CharacterColumnMetaData RT_STATUS = new CharacterColumnMetaData(13, "RT_STATUS", 3, true);
   private static final CharacterColumnMetaData REF_REQ_DOCUMENT = new CharacterColumnMetaData(14, "REF_REQ_DOCUMENT", 35, true);
   private static final CharacterColumnMetaData BUSINESS_PROCESS_ID = new CharacterColumnMetaData(15, "BUSINESS_PROCESS_ID", 35, true);
   private static final CharacterColumnMetaData REF_ORIG_DOCUMENT_ID = new CharacterColumnMetaData(16, "REF_ORIG_DOCUMENT_ID", 35, true);
   /**
    * Key of the most recently inserted row as read by updateGeneratedKeys; it is null until that
    * method has succeeded once and is overwritten on each later success.
    */
   private BigDecimal lastID;
   /**
    * Same SQL as the constructor's literal; its sixteen columns, in this order, fix the positions
    * used by the metadata and by resetInsertStatement.
    */
   private static final String INSERT_STMT = "INSERT INTO EC_XCH.SDAT_RESPONSE_FROM_MPA_CONF (SM_ID, VTP_ID_MANDANT, DOCUMENT_ID, METERINGPOINT, ZPT_ID, BALANCE_RESPONSIBLE, BALANCE_SUPPLIER, TCR, SCO_ID, START_DATE, END_DATE, GBM, RT_STATUS, REF_REQ_DOCUMENT, BUSINESS_PROCESS_ID, REF_ORIG_DOCUMENT_ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

   /**
    * Returns the key stored by the latest successful updateGeneratedKeys call, or null if there
    * has been none.
    */
   public BigDecimal getLastID() {
      return this.lastID;
   }

   public Table_EC_XCH_SDAT_RESPONSE_FROM_MPA_CONF(Connection con, Protocol prt) throws SQLException {
      // The String array names the column whose generated value the statement should return;
      // updateGeneratedKeys reads that value afterwards.
      super(con, prt, "INSERT INTO EC_XCH.SDAT_RESPONSE_FROM_MPA_CONF (SM_ID, VTP_ID_MANDANT, DOCUMENT_ID, METERINGPOINT, ZPT_ID, BALANCE_RESPONSIBLE, BALANCE_SUPPLIER, TCR, SCO_ID, START_DATE, END_DATE, GBM, RT_STATUS, REF_REQ_DOCUMENT, BUSINESS_PROCESS_ID, REF_ORIG_DOCUMENT_ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new String[]{"ID"});
   }

   @Override
   public void resetInsertStatement() throws SQLException {
      // Only SM_ID and VTP_ID_MANDANT go into missingInsertValues; positions 3 to 16 get NULL, so
      // any of those columns without a setter call is inserted as NULL.
      this.missingInsertValues.add(SM_ID.name);
      this.missingInsertValues.add(VTP_ID_MANDANT.name);
      this.insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
      // Type codes follow the column kind: SCO_ID at 9 is NUMERIC, START_DATE and END_DATE at 10
      // and 11 are DATE, and all others are VARCHAR.
      this.insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(9, JDBCType.NUMERIC.getVendorTypeNumber());
      this.insertStmt.setNull(10, JDBCType.DATE.getVendorTypeNumber());
      this.insertStmt.setNull(11, JDBCType.DATE.getVendorTypeNumber());
      this.insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(14, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(15, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(16, JDBCType.VARCHAR.getVendorTypeNumber());
   }

   @Override
   protected void updateGeneratedKeys() throws SQLException {
      // Reads the keys produced by the last execution of insertStmt.
      ResultSet results = this.insertStmt.getGeneratedKeys();
      Throwable primary = null;

      try {
         // An insert that yields no key row raises an error rather than silently keeping the
         // previous lastID.
         if (!results.next()) {
            throw new SQLException("No returning values found after insert in table [SDAT_RESPONSE_FROM_MPA_CONF]!");
         }

         // Only the first column of the first row is read, matching the single ID column requested
         // in the constructor.
         this.lastID = results.getBigDecimal(1);
      } catch (Throwable failure) {
         // The original failure is remembered so that the finally block can attach any close error
         // to it as suppressed instead of letting that error replace it.
         primary = failure;
         throw failure;
      } finally {
         // After success, a failure in close propagates as it is; after an earlier failure, the
         // close error is added as suppressed and the first exception is the one thrown.
         if (results != null) {
            if (primary != null) {
               try {
                  results.close();
               } catch (Throwable closeFailure) {
                  primary.addSuppressed(closeFailure);
               }
            } else {
               results.close();
            }
         }

      }

   }

   public void setSM_ID(BigDecimal value) throws SQLException {
      this.setBigDecimal(SM_ID, value);
   }

   public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException {
      this.setBigDecimal(VTP_ID_MANDANT, value);
   }

   public void setDOCUMENT_ID(String value) throws SQLException {
      this.setString(DOCUMENT_ID, value);
   }

   public void setMETERINGPOINT(String value) throws SQLException {
      this.setString(METERINGPOINT, value);
   }

   public void setZPT_ID(String value) throws SQLException {
      this.setString(ZPT_ID, value);
   }

   public void setBALANCE_RESPONSIBLE(String value) throws SQLException {
      this.setString(BALANCE_RESPONSIBLE, value);
   }

   public void setBALANCE_SUPPLIER(String value) throws SQLException {
      this.setString(BALANCE_SUPPLIER, value);
   }

   public void setTCR(String value) throws SQLException {
      this.setString(TCR, value);
   }

   public void setSCO_ID(BigDecimal value) throws SQLException {
      this.setBigDecimal(SCO_ID, value);
   }

   public void setSTART_DATE(Timestamp value) throws SQLException {
      this.setTimestamp(START_DATE, value);
   }

   public void setEND_DATE(Timestamp value) throws SQLException {
      this.setTimestamp(END_DATE, value);
   }

   public void setGBM(String value) throws SQLException {
      this.setString(GBM, value);
   }

   public void setRT_STATUS(String value) throws SQLException {
      this.setString(RT_STATUS, value);
   }

   public void setREF_REQ_DOCUMENT(String value) throws SQLException {
      this.setString(REF_REQ_DOCUMENT, value);
   }

   public void setBUSINESS_PROCESS_ID(String value) throws SQLException {
      this.setString(BUSINESS_PROCESS_ID, value);
   }

   public void setREF_ORIG_DOCUMENT_ID(String value) throws SQLException {
      this.setString(REF_ORIG_DOCUMENT_ID, value);
   }
}
