/*
 * Binds values for inserting rows into EC_XCH.REMADV_ABW_GRND through the prepared statement owned
 * by the AbstractTable base class. Each setter forwards a column descriptor to the base class's
 * typed setter. The descriptor's first argument is the placeholder position in INSERT_STMT.
 * resetInsertStatement gives the two key columns and the five optional text columns different
 * treatment, so only RAVR_ID and CODE have to be supplied for each row.
 */
package de.lornerio.ecount.remadv.database.generated;

import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.SQLException;

public class Table_EC_XCH_REMADV_ABW_GRND extends AbstractTable
{
	/**
	 * The first constructor argument of each descriptor must match the column's placeholder
	 * position in INSERT_STMT. Reordering columns therefore means changing both places.
	 */
	private static final NumericColumnMetaData RAVR_ID = new NumericColumnMetaData(1, "RAVR_ID", 22, 0, -1);
	private static final CharacterColumnMetaData CODE = new CharacterColumnMetaData(2, "CODE", 3, true); 
	private static final CharacterColumnMetaData TEXT = new CharacterColumnMetaData(3, "TEXT", 1000, true); 
	private static final CharacterColumnMetaData CODE_EBD = new CharacterColumnMetaData(4, "CODE_EBD", 6, true); 
	private static final CharacterColumnMetaData REF_RECHNUNG = new CharacterColumnMetaData(5, "REF_RECHNUNG", 35, true); 
	private static final CharacterColumnMetaData ABSCHLAGS_RECHNUNG = new CharacterColumnMetaData(6, "ABSCHLAGS_RECHNUNG", 1000, true); 
	private static final CharacterColumnMetaData FEHL_POS_NR = new CharacterColumnMetaData(7, "FEHL_POS_NR", 174, true);

	private static final String INSERT_STMT = "INSERT INTO EC_XCH.REMADV_ABW_GRND (RAVR_ID, CODE, TEXT, CODE_EBD, REF_RECHNUNG, ABSCHLAGS_RECHNUNG, FEHL_POS_NR) VALUES (?, ?, ?, ?, ?, ?, ?)";

	public Table_EC_XCH_REMADV_ABW_GRND(de.lornerio.ecount.database.Connection con, de.lornerio.util.Protocol prt) throws java.sql.SQLException
	{
		// No generated-key column names are passed, unlike the REMADV_NACHRICHTEN table, which
		// asks for ID.
		super(con, prt, INSERT_STMT, null);
	}

	@Override
	public void resetInsertStatement() throws SQLException
	{
		// RAVR_ID and CODE are recorded in missingInsertValues instead of being bound to NULL, so
		// they stay marked until their setters are called.
		missingInsertValues.add(RAVR_ID.name);
		missingInsertValues.add(CODE.name);
		// Parameters 3 to 7 are reset to a VARCHAR NULL. An optional column left unset therefore
		// inserts NULL rather than a value bound for an earlier row.
		insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());  // TEXT
		insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());  // CODE_EBD
		insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());  // REF_RECHNUNG
		insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());  // ABSCHLAGS_RECHNUNG
		insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());  // FEHL_POS_NR
	}

	public void setRAVR_ID(BigDecimal value) throws java.sql.SQLException
	{ 
		setBigDecimal(RAVR_ID, value); 
	}

	public void setCODE(String value) throws java.sql.SQLException
	{ 
		setString(CODE, value); 
	}

	public void setTEXT(String value) throws java.sql.SQLException
	{ 
		setString(TEXT, value); 
	}

	public void setCODE_EBD(String value) throws java.sql.SQLException
	{ 
		setString(CODE_EBD, value); 
	}

	public void setREF_RECHNUNG(String value) throws java.sql.SQLException
	{ 
		setString(REF_RECHNUNG, value); 
	}

	public void setABSCHLAGS_RECHNUNG(String value) throws java.sql.SQLException
	{ 
		setString(ABSCHLAGS_RECHNUNG, value); 
	}

	public void setFEHL_POS_NR(String value) throws java.sql.SQLException
	{ 
		setString(FEHL_POS_NR, value); 
	}
}
