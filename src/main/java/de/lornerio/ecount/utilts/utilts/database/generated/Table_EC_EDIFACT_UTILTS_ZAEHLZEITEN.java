/*
 * Binds rows for insertion into EC_EDIFACT.UTILTS_ZAEHLZEITEN, a four-column table, through the
 * base table's prepared INSERT_STMT. Descriptors 1 to 4 follow the statement's column order, and
 * each setter forwards its descriptor and value to a typed base helper. resetInsertStatement
 * records UM_ID in missingInsertValues and binds NULL to the other three placeholders. A value
 * therefore stays in the row only if it is set after the reset.
 */
package de.lornerio.ecount.utilts.utilts.database.generated;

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

/**
 * UTILTS_ZAEHLZEITEN
 * 
 * 
 */
public class Table_EC_EDIFACT_UTILTS_ZAEHLZEITEN extends AbstractTable
{
	/**
	 * AENDERUNG_DATUM at position 3 is date-typed. The reset clears it as JDBCType.DATE, and its
	 * setter takes a Timestamp.
	 */
	private final static NumericColumnMetaData UM_ID             = new NumericColumnMetaData 	( 1, "UM_ID",          22, 15, 0);
	private final static CharacterColumnMetaData AENDERUNG_ZEIT  = new CharacterColumnMetaData ( 2, "AENDERUNG_ZEIT",   4, true);
	private final static DateColumnMetaData AENDERUNG_DATUM      = new DateColumnMetaData      ( 3, "AENDERUNG_DATUM",  7);
	private final static CharacterColumnMetaData REGISTER        = new CharacterColumnMetaData ( 4, "REGISTER",         3, true);


	private final static String INSERT_STMT = "INSERT INTO EC_EDIFACT.UTILTS_ZAEHLZEITEN (UM_ID, AENDERUNG_ZEIT, AENDERUNG_DATUM, REGISTER) VALUES (?, ?, ?, ?)";

	/**
	 * Constructor
	 * 
	 * UM_ID >  no default value
	 * AENDERUNG_ZEIT nullable, no default value
	 * AENDERUNG_DATUM nullable, no default value
	 * REGISTER nullable, no default value
	 * 		
	 * no primary keys
	 * 
	 * @param con database connection
	 * @param prt Protocol instance
	 */
	public Table_EC_EDIFACT_UTILTS_ZAEHLZEITEN(final Connection con, final Protocol prt) throws SQLException
	{
		super(con, prt, INSERT_STMT, null);
	}

   @Override
	public void resetInsertStatement() throws SQLException
   {
		// UM_ID, documented without "nullable", is the one column left unbound here. Its name goes
		// into missingInsertValues in place of a NULL binding for parameter 1.
		missingInsertValues.add(UM_ID.name);
		insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(3, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
   }

	public void setUM_ID(final BigDecimal value) throws SQLException
	{
		setBigDecimal(UM_ID, value);
	}

	public void setAENDERUNG_ZEIT(final String value) throws SQLException
	{
		setString(AENDERUNG_ZEIT, value);
	}

	public void setAENDERUNG_DATUM(final Timestamp value) throws SQLException
	{
		setTimestamp(AENDERUNG_DATUM, value);
	}

	public void setREGISTER(final String value) throws SQLException
	{
		setString(REGISTER, value);
	}

}
