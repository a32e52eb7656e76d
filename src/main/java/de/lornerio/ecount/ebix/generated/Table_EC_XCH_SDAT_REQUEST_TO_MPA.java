/*
 * Builds rows for the EC_XCH.SDAT_REQUEST_TO_MPA table through a prepared INSERT that the
 * AbstractTable base creates from the SQL text given in the constructor. resetInsertStatement puts
 * the statement in a known state: it binds SQL NULL to parameters 3 to 13 and records SM_ID and
 * VTP_ID_MANDANT by name as missing. Each typed setter then hands its column's metadata and value
 * to the matching inherited setter. No generated keys are requested, so no id is read back after
 * an insert.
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
import java.sql.SQLException;
import java.sql.Timestamp;

public class Table_EC_XCH_SDAT_REQUEST_TO_MPA extends AbstractTable {
   /**
    * The first metadata argument is the 1-based parameter position, matching the column's place in
    * the INSERT list, so SM_ID binds to the first placeholder and SCO_ID (13) to the last.
    */
   private static final NumericColumnMetaData SM_ID = new NumericColumnMetaData(1, "SM_ID", 22, 15, 0);
   private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(2, "VTP_ID_MANDANT", 22, 15, 0);
   private static final CharacterColumnMetaData DOCUMENT_ID = new CharacterColumnMetaData(3, "DOCUMENT_ID", 35, true);
   private static final CharacterColumnMetaData METERINGPOINT = new CharacterColumnMetaData(4, "METERINGPOINT", 33, true);
   private static final CharacterColumnMetaData BALANCE_RESPONSIBLE = new CharacterColumnMetaData(5, "BALANCE_RESPONSIBLE", 16, true);
   private static final CharacterColumnMetaData BALANCE_SUPPLIER = new CharacterColumnMetaData(6, "BALANCE_SUPPLIER", 16, true);
   private static final CharacterColumnMetaData TCR = new CharacterColumnMetaData(7, "TCR", 16, true);
   /**
    * The two date columns take Timestamp values in their setters, while resetInsertStatement nulls
    * them with the DATE type code.
    */
   private static final DateColumnMetaData START_DATE = new DateColumnMetaData(8, "START_DATE", 7);
   private static final DateColumnMetaData END_DATE = new DateColumnMetaData(9, "END_DATE", 7);
   private static final CharacterColumnMetaData GBM = new CharacterColumnMetaData(10, "GBM", 3, true);
   private static final CharacterColumnMetaData REF_ORIG_DOCUMENT_ID = new CharacterColumnMetaData(11, "REF_ORIG_DOCUMENT_ID", 35, true);
   private static final CharacterColumnMetaData ASP = new CharacterColumnMetaData(12, "ASP", 16, true);
   private static final NumericColumnMetaData SCO_ID = new NumericColumnMetaData(13, "SCO_ID", 22, 15, 0);
   /**
    * Holds the same SQL as the literal passed to the constructor; the column order here must stay
    * in step with the metadata positions and with the indexes used in resetInsertStatement.
    */
   private static final String INSERT_STMT = "INSERT INTO EC_XCH.SDAT_REQUEST_TO_MPA (SM_ID, VTP_ID_MANDANT, DOCUMENT_ID, METERINGPOINT, BALANCE_RESPONSIBLE, BALANCE_SUPPLIER, TCR, START_DATE, END_DATE, GBM, REF_ORIG_DOCUMENT_ID, ASP, SCO_ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

   public Table_EC_XCH_SDAT_REQUEST_TO_MPA(Connection con, Protocol prt) throws SQLException {
      // Passing null as the last argument requests no generated-key columns for this table.
      super(con, prt, "INSERT INTO EC_XCH.SDAT_REQUEST_TO_MPA (SM_ID, VTP_ID_MANDANT, DOCUMENT_ID, METERINGPOINT, BALANCE_RESPONSIBLE, BALANCE_SUPPLIER, TCR, START_DATE, END_DATE, GBM, REF_ORIG_DOCUMENT_ID, ASP, SCO_ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", null);
   }

   @Override
   public void resetInsertStatement() throws SQLException {
      // SM_ID and VTP_ID_MANDANT are recorded by name in missingInsertValues instead of being
      // bound to NULL; every other column gets a NULL that a setter call may later replace.
      this.missingInsertValues.add(SM_ID.name);
      this.missingInsertValues.add(VTP_ID_MANDANT.name);
      // Positions 3 to 13 are nulled with their column's JDBC type code: VARCHAR for character
      // columns, DATE for START_DATE and END_DATE (8 and 9), and NUMERIC for SCO_ID (13). A column
      // whose setter is not called before the insert therefore goes in as NULL.
      this.insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(8, JDBCType.DATE.getVendorTypeNumber());
      this.insertStmt.setNull(9, JDBCType.DATE.getVendorTypeNumber());
      this.insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(13, JDBCType.NUMERIC.getVendorTypeNumber());
   }

   /**
    * Delegates to the base setter with the column metadata, which carries parameter position 1.
    */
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

   public void setBALANCE_RESPONSIBLE(String value) throws SQLException {
      this.setString(BALANCE_RESPONSIBLE, value);
   }

   public void setBALANCE_SUPPLIER(String value) throws SQLException {
      this.setString(BALANCE_SUPPLIER, value);
   }

   public void setTCR(String value) throws SQLException {
      this.setString(TCR, value);
   }

   /**
    * Takes a Timestamp for a column declared with DateColumnMetaData; the base setTimestamp does
    * the binding.
    */
   public void setSTART_DATE(Timestamp value) throws SQLException {
      this.setTimestamp(START_DATE, value);
   }

   public void setEND_DATE(Timestamp value) throws SQLException {
      this.setTimestamp(END_DATE, value);
   }

   public void setGBM(String value) throws SQLException {
      this.setString(GBM, value);
   }

   public void setREF_ORIG_DOCUMENT_ID(String value) throws SQLException {
      this.setString(REF_ORIG_DOCUMENT_ID, value);
   }

   public void setASP(String value) throws SQLException {
      this.setString(ASP, value);
   }

   public void setSCO_ID(BigDecimal value) throws SQLException {
      this.setBigDecimal(SCO_ID, value);
   }
}
