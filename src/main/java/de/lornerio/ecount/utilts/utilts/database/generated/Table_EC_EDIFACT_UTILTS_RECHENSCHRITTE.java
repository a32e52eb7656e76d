/*
 * Binds one row at a time for insertion into EC_EDIFACT.UTILTS_RECHENSCHRITTE through the base
 * table's prepared INSERT_STMT. Each static column descriptor carries the placeholder position it
 * fills. Each typed setter hands its descriptor and value to the matching base helper:
 * setBigDecimal, setInteger or setString. resetInsertStatement binds SQL NULL to all eight
 * placeholders, so a column left unset after a reset goes in as NULL.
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
 * UTILTS_RECHENSCHRITTE
 * 
 * 
 */
public class Table_EC_EDIFACT_UTILTS_RECHENSCHRITTE extends AbstractTable
{
	/**
	 * The leading number in each descriptor matches the column's place in INSERT_STMT's column
	 * list and the index used in resetInsertStatement. UM_ID is 1 and VERLUSTFAKTOR_LEISTUNG is 8,
	 * so reordering one without the others shifts values into the wrong column.
	 */
	private final static NumericColumnMetaData UM_ID                   = new NumericColumnMetaData   ( 1, "UM_ID",                 22, 15, 0);
	private final static CharacterColumnMetaData REF_MELDEPUNKT        = new CharacterColumnMetaData ( 2, "REF_MELDEPUNKT",        33, true);
	private final static NumericColumnMetaData RECHENSCHRITT_IDENT     = new NumericColumnMetaData   ( 3, "RECHENSCHRITT_IDENT",   22, 5, 0);
	private final static NumericColumnMetaData REF_RECHENSCHRITT       = new NumericColumnMetaData   ( 4, "REF_RECHENSCHRITT",     22, 5, 0);
	private final static CharacterColumnMetaData OPERATOR              = new CharacterColumnMetaData ( 5, "OPERATOR",              3, true);
	private final static CharacterColumnMetaData ENERGIEFLUSS          = new CharacterColumnMetaData ( 6, "ENERGIEFLUSS",          3, true);
	private final static NumericColumnMetaData VERLUSTFAKTOR_TRAFO     = new NumericColumnMetaData   ( 7, "VERLUSTFAKTOR_TRAFO",   22, 15, 6);
	private final static NumericColumnMetaData VERLUSTFAKTOR_LEISTUNG  = new NumericColumnMetaData   ( 8, "VERLUSTFAKTOR_LEISTUNG",22, 15, 6);

	private final static String INSERT_STMT = "INSERT INTO EC_EDIFACT.UTILTS_RECHENSCHRITTE (UM_ID, REF_MELDEPUNKT, RECHENSCHRITT_IDENT, REF_RECHENSCHRITT, OPERATOR, ENERGIEFLUSS, VERLUSTFAKTOR_TRAFO, VERLUSTFAKTOR_LEISTUNG) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * Hands the fixed INSERT_STMT to the base class and passes the connection and protocol
	 * through.
	 */
	public Table_EC_EDIFACT_UTILTS_RECHENSCHRITTE(final Connection con, final Protocol prt) throws SQLException
	{
		super(con, prt, INSERT_STMT, null);
	}

   @Override
	public void resetInsertStatement() throws SQLException
   {
		// Unlike the other tables in this package, this one binds UM_ID to NULL rather than adding
		// it to missingInsertValues. Every parameter gets an explicit NULL whose type matches its
		// descriptor: NUMERIC for numeric columns and VARCHAR for character columns.
		insertStmt.setNull( 1, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull( 2, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull( 3, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull( 4, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull( 5, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull( 6, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull( 7, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull( 8, JDBCType.NUMERIC.getVendorTypeNumber());
   }

	public void setUM_ID(final BigDecimal value) throws SQLException
	{
		setBigDecimal(UM_ID, value);
	}

	public void setREF_MELDEPUNKT(final String value) throws SQLException
	{
		setString(REF_MELDEPUNKT, value);
	}

	/**
	 * Takes an Integer although the column descriptor is numeric; the conversion is left to the
	 * base setInteger.
	 */
	public void setRECHENSCHRITT_IDENT(final Integer value) throws SQLException
	{
		setInteger(RECHENSCHRITT_IDENT, value);
	}

	/**
	 * Same Integer-to-numeric-column pairing as RECHENSCHRITT_IDENT, handled by the base
	 * setInteger.
	 */
	public void setREF_RECHENSCHRITT(final Integer value) throws SQLException
	{
		setInteger(REF_RECHENSCHRITT, value);
	}

	public void setOPERATOR(final String value) throws SQLException
	{
		setString(OPERATOR, value);
	}

	public void setENERGIEFLUSS(final String value) throws SQLException
	{
		setString(ENERGIEFLUSS, value);
	}

	public void setVERLUSTFAKTOR_TRAFO(final BigDecimal value) throws SQLException
	{
		setBigDecimal(VERLUSTFAKTOR_TRAFO, value);
	}

	public void setVERLUSTFAKTOR_LEISTUNG(final BigDecimal value) throws SQLException
	{
		setBigDecimal(VERLUSTFAKTOR_LEISTUNG, value);
	}
}
