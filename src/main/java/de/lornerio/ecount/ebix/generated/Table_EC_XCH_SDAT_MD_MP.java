/*
 * Builds rows for the EC_XCH.SDAT_MD_MP table through one parameterized INSERT whose nineteen
 * placeholders are filled by typed setters. Each column constant carries its placeholder position
 * as its first constructor argument, and each setter hands that constant with the value to the
 * inherited setBigDecimal, setString or setTimestamp helper. resetInsertStatement returns the
 * statement to a default state: SM_ID and VTP_ID_MANDANT are added to missingInsertValues, and
 * every other placeholder is bound to SQL NULL. After an insert, updateGeneratedKeys copies the
 * generated key into lastID, which getLastID exposes.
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

public class Table_EC_XCH_SDAT_MD_MP extends AbstractTable
{
	/**
	 * Key column name handed to the base class in the constructor; updateGeneratedKeys does not
	 * look this name up and reads column 1 of the generated keys instead.
	 */
	private static final String          ID                       = "ID";
	
	/**
	 * The first argument of each constant must equal that column's position in the INSERT text;
	 * for example, SMA_ID is 11 because it is the eleventh column listed there. Adding or
	 * reordering a column means changing the SQL, these indexes, the setNull calls in
	 * resetInsertStatement and the setters together.
	 */
	private static final NumericColumnMetaData SM_ID                    = new NumericColumnMetaData            (1,  "SM_ID"                    , 22,     15, 0);
	private static final NumericColumnMetaData VTP_ID_MANDANT            = new NumericColumnMetaData            (2,  "VTP_ID_MANDANT"            , 22,     15, 0);
	private static final CharacterColumnMetaData DOCUMENT_ID               = new CharacterColumnMetaData(3,  "DOCUMENT_ID"            , 35,true);
	private static final CharacterColumnMetaData RT_STATUS                 = new CharacterColumnMetaData(4,  "RT_STATUS"            , 3,true);
	private static final CharacterColumnMetaData RT_REASON                 = new CharacterColumnMetaData(5,  "RT_REASON"            , 3,true);
	private static final CharacterColumnMetaData REF_REQ_DOCUMENT          = new CharacterColumnMetaData(6,  "REF_REQ_DOCUMENT"            , 35,true);
	private static final CharacterColumnMetaData METERINGPOINT             = new CharacterColumnMetaData(7,  "METERINGPOINT"            , 33,true);
	private static final CharacterColumnMetaData BALANCE_RESPONSIBLE       = new CharacterColumnMetaData(8,  "BALANCE_RESPONSIBLE" , 16,true);
	private static final CharacterColumnMetaData BALANCE_SUPPLIER          = new CharacterColumnMetaData(9, "BALANCE_SUPPLIER"    , 16,true);
	private static final CharacterColumnMetaData TCR                       = new CharacterColumnMetaData(10,  "TCR"            , 16,true);
	private static final NumericColumnMetaData SMA_ID                    = new NumericColumnMetaData            (11,  "SMA_ID"            , 22,     15, 0);
	private static final CharacterColumnMetaData FLOW_CHAR                 = new CharacterColumnMetaData(12,  "FLOW_CHAR"            , 3,true);
	private static final CharacterColumnMetaData METERING_METHOD_CHAR      = new CharacterColumnMetaData(13, "METERING_METHOD_CHAR" , 3,true);
	private static final CharacterColumnMetaData SETTLEMENT_METHOD_CHAR    = new CharacterColumnMetaData(14, "SETTLEMENT_METHOD_CHAR" , 3,true);
	private static final NumericColumnMetaData PERIOD_RESOLUTION         = new NumericColumnMetaData            (15, "PERIOD_RESOLUTION"         , 22,     10, 0);
	private static final CharacterColumnMetaData PERIOD_UNIT               = new CharacterColumnMetaData(16, "PERIOD_UNIT"	      , 3,true);
	private static final DateColumnMetaData      START_DATE                      = new DateColumnMetaData               (17, "START_DATE", 7);
	private static final DateColumnMetaData      END_DATE                        = new DateColumnMetaData               (18, "END_DATE", 7);
	private static final CharacterColumnMetaData REF_ORIG_DOCUMENT_ID = new CharacterColumnMetaData (19,  "REF_ORIG_DOCUMENT_ID"            , 35,true);
	/**
	 * Null until the first successful updateGeneratedKeys, and overwritten by each later one; when
	 * that method throws, the previous value remains.
	 */
	private BigDecimal lastID;
	
	/**
	 * Returns the key read by the most recent updateGeneratedKeys on this instance, or null if
	 * none has been read yet.
	 */
	public BigDecimal getLastID() {
		return lastID;
	}
	
	
	public Table_EC_XCH_SDAT_MD_MP(Connection con, Protocol prt) throws SQLException
	{
		super(con, prt, "INSERT INTO EC_XCH.SDAT_MD_MP (SM_ID, VTP_ID_MANDANT, DOCUMENT_ID, RT_STATUS, RT_REASON, REF_REQ_DOCUMENT, METERINGPOINT, BALANCE_RESPONSIBLE, BALANCE_SUPPLIER, TCR, SMA_ID, FLOW_CHAR, METERING_METHOD_CHAR, SETTLEMENT_METHOD_CHAR, PERIOD_RESOLUTION, PERIOD_UNIT, START_DATE, END_DATE, REF_ORIG_DOCUMENT_ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new String[] {ID});
	}
	

	/**
	 * Positions 1 and 2 get no NULL binding here. Their names go into missingInsertValues instead,
	 * leaving them for setSM_ID and setVTP_ID_MANDANT.
	 */
	@Override
	public void resetInsertStatement() throws SQLException {
		missingInsertValues.add(SM_ID.name);
		missingInsertValues.add(VTP_ID_MANDANT.name);
		// Positions 3 to 19 are nulled with the java.sql.Types code that JDBCType supplies. Each
		// code matches its column's metadata kind: VARCHAR for character columns, NUMERIC for 11
		// and 15, and DATE for 17 and 18.
		insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(9, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(11, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(14, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(15, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(16, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(17, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(18, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(19, JDBCType.VARCHAR.getVendorTypeNumber());
	}

	/**
	 * Reads the generated-key result set after an insert; try-with-resources closes it on both the
	 * success path and the exception path.
	 */
	@Override
	protected void updateGeneratedKeys() throws SQLException {
		try (ResultSet results = insertStmt.getGeneratedKeys()) {
			if (results.next()) {
				lastID = results.getBigDecimal(1);
			} else {
				// An insert that yields no key row becomes an error, rather than letting getLastID
				// keep reporting the key of an earlier insert.
				throw new SQLException("No returning values found after insert in table [SDAT_MD_MP]!");
			}
		}
	}
	

	/**
	 * Binds position 1. Together with setVTP_ID_MANDANT, it supplies the two columns that
	 * resetInsertStatement leaves unbound.
	 */
	public void setSM_ID(BigDecimal value) throws SQLException
	{
		setBigDecimal(SM_ID,value);
	}
	
	
	public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException
	{
		setBigDecimal(VTP_ID_MANDANT,value);
	}


	/**
	 * Each String setter passes its column constant, which carries the position and name, to
	 * setString.
	 */
	public void setDOCUMENT_ID(String value) throws SQLException
	{
		setString(DOCUMENT_ID,value);
	}
	
	
	public void setRT_STATUS(String value) throws SQLException
	{
		setString(RT_STATUS,value);
	}


	public void setRT_REASON(String value) throws SQLException
	{
		setString(RT_REASON,value);
	}
	
	
	public void setREF_REQ_DOCUMENT(String value) throws SQLException
	{
		setString(REF_REQ_DOCUMENT,value);
	}
	
	
	public void setMETERINGPOINT(String value) throws SQLException
	{
		setString(METERINGPOINT,value);
	}
	
	
	public void setBALANCE_RESPONSIBLE(String value) throws SQLException
	{
		setString(BALANCE_RESPONSIBLE,value);
	}
	
	
	public void setBALANCE_SUPPLIER(String value) throws SQLException
	{
		setString(BALANCE_SUPPLIER,value);
	}


	public void setTCR(String value) throws SQLException
	{
		setString(TCR,value);
	}
	
	
	public void setSMA_ID(BigDecimal value) throws SQLException
	{
		setBigDecimal(SMA_ID,value);
	}


	public void setFLOW_CHAR(String value) throws SQLException
	{
		setString(FLOW_CHAR,value);
	}
	
	
	public void setMETERING_METHOD_CHAR(String value) throws SQLException
	{
		setString(METERING_METHOD_CHAR,value);
	}


	public void setSETTLEMENT_METHOD_CHAR(String value) throws SQLException
	{
		setString(SETTLEMENT_METHOD_CHAR,value);
	}
	
	
	public void setPERIOD_RESOLUTION(BigDecimal value) throws SQLException
	{
		setBigDecimal(PERIOD_RESOLUTION,value);
	}


	public void setPERIOD_UNIT(String value) throws SQLException
	{
		setString(PERIOD_UNIT,value);
	}
	
	
	/**
	 * Accepts a Timestamp, although resetInsertStatement nulls this column with the DATE type
	 * code.
	 */
	public void setSTART_DATE(Timestamp value) throws SQLException
	{
		setTimestamp(START_DATE,value);
	}
	
	
	public void setEND_DATE(Timestamp value) throws SQLException
	{
		setTimestamp(END_DATE,value);
	}
	
	
	/**
	 * Binds the last placeholder, position 19; after resetInsertStatement it stays NULL unless
	 * this is called.
	 */
	public void setREF_ORIG_DOCUMENT_ID(String value) throws SQLException
	{
		setString(REF_ORIG_DOCUMENT_ID,value);
	}

	

}
