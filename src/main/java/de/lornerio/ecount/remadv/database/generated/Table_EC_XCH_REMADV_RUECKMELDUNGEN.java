/*
 * Binds values for one row of EC_XCH.REMADV_RUECKMELDUNGEN into an inherited insert statement,
 * with one setter per column. Each column constant's first argument equals its placeholder
 * position in INSERT_STMT and the index used in resetInsertStatement, so the three must change
 * together. The base constructor receives null instead of key column names, and no generated key
 * is read back after an insert.
 */
package de.lornerio.ecount.remadv.database.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.SQLException;

public class Table_EC_XCH_REMADV_RUECKMELDUNGEN extends AbstractTable
{

    /**
     * RAVR_ID is the only numeric column and is bound through setBigDecimal. Positions 2 to 7 are
     * all character columns bound as strings.
     */
    private static final NumericColumnMetaData RAVR_ID				  	= new NumericColumnMetaData(1, "RAVR_ID", 22, 15, 0);
    private static final CharacterColumnMetaData POS_NR  				= new CharacterColumnMetaData(2, "POS_NR", 6, true);
    private static final CharacterColumnMetaData CODE_EBD			  	= new CharacterColumnMetaData(3, "CODE_EBD", 6, true);
    private static final CharacterColumnMetaData CODE				  	= new CharacterColumnMetaData(4, "CODE", 3, true);
    private static final CharacterColumnMetaData REF_RECHNUNG		  	= new CharacterColumnMetaData(5, "REF_RECHNUNG", 35, true);
    private static final CharacterColumnMetaData REF_NACHRICHT			= new CharacterColumnMetaData(6, "REF_NACHRICHT", 70, true);
    private static final CharacterColumnMetaData TEXT					= new CharacterColumnMetaData(7, "TEXT", 1000, true);
																		
    private static final String INSERT_STMT = "INSERT INTO EC_XCH.REMADV_RUECKMELDUNGEN (RAVR_ID, POS_NR, CODE_EBD, CODE, REF_RECHNUNG, REF_NACHRICHT, TEXT) VALUES (?, ?, ?, ?, ?, ?, ?)";

	public Table_EC_XCH_REMADV_RUECKMELDUNGEN(Connection con, Protocol prt) throws SQLException
	{
		super(con, prt, INSERT_STMT, null);
	}

	@Override
	public void resetInsertStatement() throws SQLException {
		// RAVR_ID and POS_NR are recorded by name in missingInsertValues rather than nulled. After
		// a reset, only positions 3 to 7 hold typed VARCHAR NULLs, and these two stay unbound
		// until their setters run.
		missingInsertValues.add(RAVR_ID.name);
		missingInsertValues.add(POS_NR.name);
		insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
	}
	
	public void setRAVR_ID(BigDecimal value) throws SQLException {
		setBigDecimal(RAVR_ID, value);
	}

	public void setPOS_NR(String value) throws SQLException {
		setString(POS_NR, value);
	}

	public void setCODE_EBD(String value) throws SQLException {
		setString(CODE_EBD, value);
	}

	public void setCODE(String value) throws SQLException {
		setString(CODE, value);
	}

	public void setREF_RECHNUNG(String value) throws SQLException {
		setString(REF_RECHNUNG, value);
	}

	public void setREF_NACHRICHT(String value) throws SQLException {
		setString(REF_NACHRICHT, value);
	}

	public void setTEXT(String value) throws SQLException {
		setString(TEXT, value);
	}

}
