/*
 * Binds rows for insertion into EC_EDIFACT.UTILTS_ZAEHLZEIT_REGISTER through the base table's
 * prepared INSERT_STMT, with one numeric column UM_ID and three character columns. Each setter
 * forwards its column descriptor and the value to a base helper; the descriptor's leading number
 * is the placeholder position. resetInsertStatement adds UM_ID to missingInsertValues and binds
 * VARCHAR NULL to placeholders 2 to 4.
 */
package de.lornerio.ecount.utilts.utilts.database.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.SQLException;

/**
 * UTILTS_ZAEHLZEIT_REGISTER
 * 
 * 
 */
public class Table_EC_EDIFACT_UTILTS_ZAEHLZEIT_REGISTER extends AbstractTable
{
	/**
	 * Positions 1 to 4 line up with the column list of INSERT_STMT. ZAEHLZEIT_REGISTER, for
	 * example, fills the third placeholder and is cleared by setNull(3, ...).
	 */
	private final static NumericColumnMetaData UM_ID                   = new NumericColumnMetaData   ( 1, "UM_ID",                22, 15, 0);
	private final static CharacterColumnMetaData ZAEHLZEIT             = new CharacterColumnMetaData ( 2, "ZAEHLZEIT",             3, true);
	private final static CharacterColumnMetaData ZAEHLZEIT_REGISTER    = new CharacterColumnMetaData ( 3, "ZAEHLZEIT_REGISTER",    3, true);
	private final static CharacterColumnMetaData SCHWACHLASTFAEHIGKEIT = new CharacterColumnMetaData ( 4, "SCHWACHLASTFAEHIGKEIT", 3, true);

	private final static String INSERT_STMT = "INSERT INTO EC_EDIFACT.UTILTS_ZAEHLZEIT_REGISTER (UM_ID, ZAEHLZEIT, ZAEHLZEIT_REGISTER, SCHWACHLASTFAEHIGKEIT) VALUES (?, ?, ?, ?)";

	/**
	 * Constructor
	 * 
	 * UM_ID >  no default value
	 * ZAEHLZEIT nullable, no default value
	 * ZAEHLZEIT_REGISTER nullable, no default value
	 * SCHWACHLASTFAEHIGKEIT nullable, no default value
	 * 		
	 * no primary keys
	 * 
	 * @param con database connection
	 * @param prt Protocol instance
	 */
	public Table_EC_EDIFACT_UTILTS_ZAEHLZEIT_REGISTER(final Connection con, final Protocol prt) throws SQLException
	{
		super(con, prt, INSERT_STMT, null);
	}

   @Override
	public void resetInsertStatement() throws SQLException
   {
		// Parameter 1 is not bound to NULL as the other parameters are in this method. UM_ID, the
		// only column the constructor documentation does not mark nullable, is recorded in
		// missingInsertValues instead.
		missingInsertValues.add(UM_ID.name);
		insertStmt.setNull( 2, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull( 3, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull( 4, JDBCType.VARCHAR.getVendorTypeNumber());
   }

	public void setUM_ID(final BigDecimal value) throws SQLException
	{
		setBigDecimal(UM_ID, value);
	}

	public void setZAEHLZEIT(final String value) throws SQLException
	{
		setString(ZAEHLZEIT, value);
	}

	public void setZAEHLZEIT_REGISTER(final String value) throws SQLException
	{
		setString(ZAEHLZEIT_REGISTER, value);
	}

	public void setSCHWACHLASTFAEHIGKEIT(final String value) throws SQLException
	{
		setString(SCHWACHLASTFAEHIGKEIT, value);
	}

}
