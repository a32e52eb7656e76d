/*
 * Inserts rows into EC_XCH.SDAT_RESPONSE_FROM_MPA_REJ through a prepared statement that
 * AbstractTable builds from the INSERT text the constructor passes. resetInsertStatement binds
 * NULL to the six character parameters and records SM_ID and VTP_ID_MANDANT in
 * missingInsertValues. The setters then bind values by the position held in each column's
 * metadata. No generated keys are requested, so nothing is read back after an insert.
 */
package de.lornerio.ecount.ebix.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.SQLException;

public class Table_EC_XCH_SDAT_RESPONSE_FROM_MPA_REJ extends AbstractTable {
   /**
    * The first argument of each metadata is its parameter position, 1 to 8, in the same order as
    * the INSERT column list.
    */
   private static final NumericColumnMetaData SM_ID = new NumericColumnMetaData(1, "SM_ID", 22, 15, 0);
   private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(2, "VTP_ID_MANDANT", 22, 15, 0);
   private static final CharacterColumnMetaData DOCUMENT_ID = new CharacterColumnMetaData(3, "DOCUMENT_ID", 35, true);
   private static final CharacterColumnMetaData RT_STATUS = new CharacterColumnMetaData(4, "RT_STATUS", 3, true);
   private static final CharacterColumnMetaData RT_REASON = new CharacterColumnMetaData(5, "RT_REASON", 3, true);
   private static final CharacterColumnMetaData REF_REQ_DOCUMENT = new CharacterColumnMetaData(6, "REF_REQ_DOCUMENT", 35, true);
   private static final CharacterColumnMetaData BUSINESS_PROCESS_ID = new CharacterColumnMetaData(7, "BUSINESS_PROCESS_ID", 35, true);
   private static final CharacterColumnMetaData REF_ORIG_DOCUMENT_ID = new CharacterColumnMetaData(8, "REF_ORIG_DOCUMENT_ID", 35, true);
   /**
    * Same text as the constructor's literal; changing the column order in either place requires
    * matching changes to the metadata positions and to resetInsertStatement.
    */
   private static final String INSERT_STMT = "INSERT INTO EC_XCH.SDAT_RESPONSE_FROM_MPA_REJ (SM_ID, VTP_ID_MANDANT, DOCUMENT_ID, RT_STATUS, RT_REASON, REF_REQ_DOCUMENT, BUSINESS_PROCESS_ID, REF_ORIG_DOCUMENT_ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

   public Table_EC_XCH_SDAT_RESPONSE_FROM_MPA_REJ(Connection con, Protocol prt) throws SQLException {
      // Passing null as the last argument means no generated-key columns are requested.
      super(con, prt, "INSERT INTO EC_XCH.SDAT_RESPONSE_FROM_MPA_REJ (SM_ID, VTP_ID_MANDANT, DOCUMENT_ID, RT_STATUS, RT_REASON, REF_REQ_DOCUMENT, BUSINESS_PROCESS_ID, REF_ORIG_DOCUMENT_ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", null);
   }

   @Override
   public void resetInsertStatement() throws SQLException {
      // SM_ID and VTP_ID_MANDANT are tracked as missing by name rather than bound to NULL.
      this.missingInsertValues.add(SM_ID.name);
      this.missingInsertValues.add(VTP_ID_MANDANT.name);
      // The remaining positions, 3 to 8, are all character columns and get VARCHAR NULLs, so a
      // column such as RT_REASON whose setter is not called is inserted as NULL.
      this.insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
      this.insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber());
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

   public void setRT_STATUS(String value) throws SQLException {
      this.setString(RT_STATUS, value);
   }

   public void setRT_REASON(String value) throws SQLException {
      this.setString(RT_REASON, value);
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
