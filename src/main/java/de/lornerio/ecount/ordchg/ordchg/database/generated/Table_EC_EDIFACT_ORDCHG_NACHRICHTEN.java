/*
 * Writes rows into EC_EDIFACT.ORDCHG_NACHRICHTEN through one parameterized INSERT with 21
 * placeholders, whose text the constructor hands to AbstractTable, which provides the prepared
 * insertStmt. Each column is described by a static metadata constant. Every public setter passes
 * its constant and value to a typed helper of the base class: setBigDecimal, setString,
 * setTimestamp or setInteger. resetInsertStatement binds a typed SQL NULL to all 21 parameters, so
 * calling it before the setters of a new row leaves as NULL every column that row does not set.
 */
package de.lornerio.ecount.ordchg.ordchg.database.generated;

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

/* Generated class */

public class Table_EC_EDIFACT_ORDCHG_NACHRICHTEN extends AbstractTable {

   /**
    * The first constructor argument of each column constant is the column's position in
    * INSERT_STMT's column list and the parameter index that resetInsertStatement clears, from
    * EDIF_ID at 1 to REF_TN at 21; adding or reordering a column means keeping the constant, the
    * statement text and the reset in step.
    */
   private static final NumericColumnMetaData EDIF_ID = 
         new NumericColumnMetaData(1, "EDIF_ID", 22, 0, -1);

   private static final NumericColumnMetaData IFI_ID = 
         new NumericColumnMetaData(2, "IFI_ID", 22, 0, -1);

   private static final NumericColumnMetaData VTP_ID_MANDANT = 
         new NumericColumnMetaData(3, "VTP_ID_MANDANT", 22, 15, 0);

   private static final CharacterColumnMetaData VERSION = 
         new CharacterColumnMetaData(4, "VERSION", 3, true);

   private static final CharacterColumnMetaData BGM_TYPE = 
         new CharacterColumnMetaData(5, "BGM_TYPE", 3, true);

   private static final CharacterColumnMetaData BGM_REF = 
         new CharacterColumnMetaData(6, "BGM_REF", 70, true);

   /**
    * DOC_DATE is described as a date column, while its setter takes a Timestamp and
    * resetInsertStatement clears parameter 7 with the DATE type.
    */
   private static final DateColumnMetaData DOC_DATE = 
         new DateColumnMetaData(7, "DOC_DATE", 7);

   private static final CharacterColumnMetaData AUFTR_NR = 
         new CharacterColumnMetaData(8, "AUFTR_NR", 35, true);

   private static final CharacterColumnMetaData PRUEF_IDENTIFIKATOR = 
         new CharacterColumnMetaData(9, "PRUEF_IDENTIFIKATOR", 5, true);

   private static final CharacterColumnMetaData SENDER_ID = 
         new CharacterColumnMetaData(10, "SENDER_ID", 35, true);

   private static final CharacterColumnMetaData SENDER_ID_TYP = 
         new CharacterColumnMetaData(11, "SENDER_ID_TYP", 4, true);

   private static final CharacterColumnMetaData ANSP_NAME = 
         new CharacterColumnMetaData(12, "ANSP_NAME", 256, true);

   private static final CharacterColumnMetaData ANSP_TEL = 
         new CharacterColumnMetaData(13, "ANSP_TEL", 20, true);

   private static final CharacterColumnMetaData ANSP_TEL2 = 
         new CharacterColumnMetaData(14, "ANSP_TEL2", 20, true);

   private static final CharacterColumnMetaData ANSP_MAIL = 
         new CharacterColumnMetaData(15, "ANSP_MAIL", 50, true);

   private static final CharacterColumnMetaData ANSP_MOB = 
         new CharacterColumnMetaData(16, "ANSP_MOB", 20, true);

   private static final CharacterColumnMetaData ANSP_FAX = 
         new CharacterColumnMetaData(17, "ANSP_FAX", 20, true);

   private static final CharacterColumnMetaData EMPFAENGER_ID = 
         new CharacterColumnMetaData(18, "EMPFAENGER_ID", 35, true);

   private static final CharacterColumnMetaData EMPFAENGER_ID_TYP = 
         new CharacterColumnMetaData(19, "EMPFAENGER_ID_TYP", 4, true);

   private static final CharacterColumnMetaData UNH_REF = 
         new CharacterColumnMetaData(20, "UNH_REF", 14, true);

   /**
    * REF_TN has numeric metadata, yet its setter accepts an Integer and goes through setInteger
    * rather than setBigDecimal.
    */
   private static final NumericColumnMetaData REF_TN = 
         new NumericColumnMetaData(21, "REF_TN", 22, 5, 0);

   /**
    * The column list and the VALUES clause both hold 21 entries in the same order, 5+5+5+5+1 names
    * against 17+4 placeholders; if the placeholder count and the column count differ, the
    * statement is invalid.
    */
   private static final String INSERT_STMT =
      "INSERT INTO EC_EDIFACT.ORDCHG_NACHRICHTEN " +
      "(EDIF_ID, IFI_ID, VTP_ID_MANDANT, VERSION, BGM_TYPE, " +
      "BGM_REF, DOC_DATE, AUFTR_NR, PRUEF_IDENTIFIKATOR, SENDER_ID, " +
      "SENDER_ID_TYP, ANSP_NAME, ANSP_TEL, ANSP_TEL2, ANSP_MAIL, " +
      "ANSP_MOB, ANSP_FAX, EMPFAENGER_ID, EMPFAENGER_ID_TYP, UNH_REF, " +
      "REF_TN) " +
      "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
      "?, ?, ?, ?)";


public Table_EC_EDIFACT_ORDCHG_NACHRICHTEN(Connection con, Protocol prt)
      throws SQLException {
   // Only the statement text is specific to this table; the base class receives it and provides
   // insertStmt, which resetInsertStatement binds directly.
   super(con, prt, INSERT_STMT, null);
}

/**
 * Call this before filling a new row; it only rebinds parameters and sends nothing to the
 * database.
 */
public void resetInsertStatement() throws SQLException {
   // JDBC keeps parameter values bound between executions, so without this reset a column left
   // unset for one row would carry the previous row's value. Each parameter is nulled with its
   // column's SQL type, NUMERIC, VARCHAR or DATE, passed as the java.sql.Types code of the
   // JDBCType constant.
   this.insertStmt.setNull(1, JDBCType.NUMERIC.getVendorTypeNumber());
   this.insertStmt.setNull(2, JDBCType.NUMERIC.getVendorTypeNumber());
   this.insertStmt.setNull(3, JDBCType.NUMERIC.getVendorTypeNumber());
   this.insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
   this.insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
   this.insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
   this.insertStmt.setNull(7, JDBCType.DATE.getVendorTypeNumber());
   this.insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber());
   this.insertStmt.setNull(9, JDBCType.VARCHAR.getVendorTypeNumber());
   this.insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
   this.insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber());
   this.insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber());
   this.insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber());
   this.insertStmt.setNull(14, JDBCType.VARCHAR.getVendorTypeNumber());
   this.insertStmt.setNull(15, JDBCType.VARCHAR.getVendorTypeNumber());
   this.insertStmt.setNull(16, JDBCType.VARCHAR.getVendorTypeNumber());
   this.insertStmt.setNull(17, JDBCType.VARCHAR.getVendorTypeNumber());
   this.insertStmt.setNull(18, JDBCType.VARCHAR.getVendorTypeNumber());
   this.insertStmt.setNull(19, JDBCType.VARCHAR.getVendorTypeNumber());
   this.insertStmt.setNull(20, JDBCType.VARCHAR.getVendorTypeNumber());
   this.insertStmt.setNull(21, JDBCType.NUMERIC.getVendorTypeNumber());
}

/**
 * Each setter passes only the metadata constant and the value; what happens with a null or an
 * over-long value is decided by the base-class helper.
 */
public void setEDIF_ID(BigDecimal value) throws SQLException {
   setBigDecimal(EDIF_ID, value);
}

public void setIFI_ID(BigDecimal value) throws SQLException {
   setBigDecimal(IFI_ID, value);
}

public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException {
   setBigDecimal(VTP_ID_MANDANT, value);
}

public void setVERSION(String value) throws SQLException {
   setString(VERSION, value);
}

public void setBGM_TYPE(String value) throws SQLException {
   setString(BGM_TYPE, value);
}

public void setBGM_REF(String value) throws SQLException {
   setString(BGM_REF, value);
}

public void setDOC_DATE(Timestamp value) throws SQLException {
   setTimestamp(DOC_DATE, value);
}

public void setAUFTR_NR(String value) throws SQLException {
   setString(AUFTR_NR, value);
}

public void setPRUEF_IDENTIFIKATOR(String value) throws SQLException {
   setString(PRUEF_IDENTIFIKATOR, value);
}

public void setSENDER_ID(String value) throws SQLException {
   setString(SENDER_ID, value);
}

public void setSENDER_ID_TYP(String value) throws SQLException {
   setString(SENDER_ID_TYP, value);
}

public void setANSP_NAME(String value) throws SQLException {
   setString(ANSP_NAME, value);
}

public void setANSP_TEL(String value) throws SQLException {
   setString(ANSP_TEL, value);
}

public void setANSP_TEL2(String value) throws SQLException {
   setString(ANSP_TEL2, value);
}

public void setANSP_MAIL(String value) throws SQLException {
   setString(ANSP_MAIL, value);
}

public void setANSP_MOB(String value) throws SQLException {
   setString(ANSP_MOB, value);
}

public void setANSP_FAX(String value) throws SQLException {
   setString(ANSP_FAX, value);
}

public void setEMPFAENGER_ID(String value) throws SQLException {
   setString(EMPFAENGER_ID, value);
}

public void setEMPFAENGER_ID_TYP(String value) throws SQLException {
   setString(EMPFAENGER_ID_TYP, value);
}

public void setUNH_REF(String value) throws SQLException {
   setString(UNH_REF, value);
}

public void setREF_TN(Integer value) throws SQLException {
   setInteger(REF_TN, value);
}

}
