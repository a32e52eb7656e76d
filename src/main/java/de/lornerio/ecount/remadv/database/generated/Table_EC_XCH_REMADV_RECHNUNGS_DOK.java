/*
 * Binds values for one row of EC_XCH.REMADV_RECHNUNGS_DOK into an inherited insert statement and
 * captures the key the database generates for that row. Each column constant's first argument is
 * its placeholder position in INSERT_STMT, and resetInsertStatement and the setters rely on that.
 * resetInsertStatement clears the row to typed NULLs, and the setters fill in columns through the
 * inherited type-specific helpers. After an insert, updateGeneratedKeys stores the new ID for
 * getLastID.
 */
package de.lornerio.ecount.remadv.database.generated;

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

public class Table_EC_XCH_REMADV_RECHNUNGS_DOK extends AbstractTable
{

	/**
	 * Name of the generated-key column handed to the base constructor. The key itself is read back
	 * in updateGeneratedKeys.
	 */
	private static final String ID = "ID";
												
	private static final NumericColumnMetaData RAVN_ID				  	= new NumericColumnMetaData(1, "RAVN_ID", 22, 0, -1);
	private static final CharacterColumnMetaData RECH_TYP			  	= new CharacterColumnMetaData(2, "RECH_TYP", 3, true);
	private static final CharacterColumnMetaData RECH_NR			  		= new CharacterColumnMetaData(3, "RECH_NR", 35, true);
	private static final NumericColumnMetaData RECH_BETR_F					  	= new NumericColumnMetaData(4, "RECH_BETR_F", 22, 0, -1);
	private static final NumericColumnMetaData RECH_BETR_U					  	= new NumericColumnMetaData(5, "RECH_BETR_U", 22, 0, -1);
	private static final DateColumnMetaData DOK_DATUM			  				= new DateColumnMetaData(6, "DOK_DATUM", 7);
	private static final CharacterColumnMetaData REF_COMDIS 					= new CharacterColumnMetaData(7, "REF_COMDIS", 70, true);
	
	/**
	 * Key of the most recently inserted row. It is null until updateGeneratedKeys first succeeds
	 * and is overwritten by each later successful call.
	 */
	private BigDecimal lastID;
																		
    public BigDecimal getLastID() {
		return lastID;
	}

	private static final String INSERT_STMT = "INSERT INTO EC_XCH.REMADV_RECHNUNGS_DOK (RAVN_ID, RECH_TYP, RECH_NR, RECH_BETR_F, RECH_BETR_U, DOK_DATUM, REF_COMDIS) VALUES (?, ?, ?, ?, ?, ?, ?)";

	public Table_EC_XCH_REMADV_RECHNUNGS_DOK(Connection con, Protocol prt) throws SQLException
	{
		super(con, prt, INSERT_STMT, new String[]{ID});
	}

	@Override
	public void resetInsertStatement() throws SQLException {
		// RAVN_ID is only recorded by name in missingInsertValues instead of being bound to NULL
		// like positions 2 to 7, so it is the one parameter this reset leaves unbound.
		missingInsertValues.add(RAVN_ID.name);
		insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(4, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(5, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(6, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
	}

	@Override
	protected void updateGeneratedKeys() throws SQLException
	{
		// Only the first column of the first returned row is read. Try-with-resources closes the
		// key result set on both the normal and the exception path.
		try (ResultSet results = insertStmt.getGeneratedKeys();)
		{
			if(results.next())
			{
				lastID = results.getBigDecimal(1);
			}
			else
			{
				// An insert that returns no key row is reported as an error, so lastID is never
				// left silently holding the previous row's key.
				throw new SQLException("No returning values found after insert in table [REMADV_RECHNUNGS_DOK]!");
			}
		}
		
	}
	
	public void setRAVN_ID(BigDecimal value) throws SQLException {
		setBigDecimal(RAVN_ID, value);
	}

	public void setRECH_TYP(String value) throws SQLException {
		setString(RECH_TYP, value);
	}

	public void setRECH_NR(String value) throws SQLException {
		setString(RECH_NR, value);
	}

	public void setRECH_BETR_F(BigDecimal value) throws SQLException {
		setBigDecimal(RECH_BETR_F, value);
	}

	public void setRECH_BETR_U(BigDecimal value) throws SQLException {
		setBigDecimal(RECH_BETR_U, value);
	}

	public void setDOK_DATUM(Timestamp value) throws SQLException {
		setTimestamp(DOK_DATUM, value);
	}
	
	public void setREF_COMDIS(String value) throws SQLException {
		setString(REF_COMDIS, value);
	}

}
