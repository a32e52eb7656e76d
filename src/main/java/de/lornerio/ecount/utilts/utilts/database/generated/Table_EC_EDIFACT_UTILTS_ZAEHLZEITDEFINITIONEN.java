/*
 * Binds rows for insertion into EC_EDIFACT.UTILTS_ZAEHLZEITDEFINITIONEN, a sixteen-column table,
 * through the base table's prepared INSERT_STMT. Static column descriptors fix each column's
 * placeholder position, and every setter forwards its descriptor and value to a typed base helper.
 * resetInsertStatement prepares the blank row in three ways. It puts UM_ID, the one column the
 * constructor documentation lists without "nullable", into missingInsertValues instead of binding
 * it. It gives TYP its documented default Z42 and binds every other column to SQL NULL. A later
 * reset rebinds parameters 2 to 16, so values meant for the row have to be set after it.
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
 * UTILTS_ZAEHLZEITDEFINITIONEN
 * 
 * 
 */
public class Table_EC_EDIFACT_UTILTS_ZAEHLZEITDEFINITIONEN extends AbstractTable
{
	/**
	 * Descriptor numbers 1 to 16 follow the column order of INSERT_STMT. For example, REGISTER is
	 * 16, the sixteenth placeholder, which resetInsertStatement clears with setNull(16, ...).
	 */
	private final static NumericColumnMetaData UM_ID                   = new NumericColumnMetaData   (  1, "UM_ID",                  22, 15,  0);
	private final static CharacterColumnMetaData ZAEHLZEIT             = new CharacterColumnMetaData (  2, "ZAEHLZEIT",               3, true);
	private final static CharacterColumnMetaData HAEUFIGKEIT           = new CharacterColumnMetaData (  3, "HAEUFIGKEIT",             3, true);
	private final static CharacterColumnMetaData UEBERMITTELBARKEIT    = new CharacterColumnMetaData (  4, "UEBERMITTELBARKEIT",      3, true);
	private final static CharacterColumnMetaData LEISTUNGSMAX          = new CharacterColumnMetaData (  5, "LEISTUNGSMAX",            3, true);
	private final static CharacterColumnMetaData BESTELLBARKEIT        = new CharacterColumnMetaData (  6, "BESTELLBARKEIT",          3, true);
	private final static CharacterColumnMetaData DEFINITON             = new CharacterColumnMetaData (  7, "DEFINITON",               3, true);
	private final static CharacterColumnMetaData DEFINITON_BESCHREIBUNG= new CharacterColumnMetaData (  8, "DEFINITON_BESCHREIBUNG",  35, true);
	private final static CharacterColumnMetaData TYP                   = new CharacterColumnMetaData (  9, "TYP",                     3, true);
	private final static CharacterColumnMetaData AENDERUNG_ZEIT        = new CharacterColumnMetaData ( 10, "AENDERUNG_ZEIT",          4, true);
	/**
	 * A date-typed descriptor. resetInsertStatement clears it as JDBCType.DATE, while its setter
	 * accepts a java.sql.Timestamp and passes it to setTimestamp.
	 */
	private final static DateColumnMetaData       AENDERUNG_DATUM      = new DateColumnMetaData      ( 11, "AENDERUNG_DATUM",         7);
	private final static CharacterColumnMetaData CODE_SCHALTZEIT       = new CharacterColumnMetaData ( 12, "CODE_SCHALTZEIT",         3, true);
	private final static CharacterColumnMetaData SCHALTHANDLUNG        = new CharacterColumnMetaData ( 13, "SCHALTHANDLUNG",          3, true);
	private final static CharacterColumnMetaData CODE_LKD              = new CharacterColumnMetaData ( 14, "CODE_LKD",                3, true);
	private final static NumericColumnMetaData SCHWELLWERT_OBEN        = new NumericColumnMetaData   ( 15, "SCHWELLWERT_OBEN",       22,  5,  2);
	private final static CharacterColumnMetaData REGISTER              = new CharacterColumnMetaData ( 16, "REGISTER",                3, true);


	/**
	 * Sixteen placeholders, one per descriptor, in the same order as the descriptor positions.
	 */
	private final static String INSERT_STMT = "INSERT INTO EC_EDIFACT.UTILTS_ZAEHLZEITDEFINITIONEN (UM_ID, ZAEHLZEIT, HAEUFIGKEIT, UEBERMITTELBARKEIT, LEISTUNGSMAX, BESTELLBARKEIT, DEFINITON, DEFINITON_BESCHREIBUNG, TYP, AENDERUNG_ZEIT, AENDERUNG_DATUM, CODE_SCHALTZEIT, SCHALTHANDLUNG, CODE_LKD, SCHWELLWERT_OBEN, REGISTER) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * Constructor
	 * 
	 * UM_ID >  no default value
	 * ZAEHLZEIT nullable, no default value
	 * HAEUFIGKEIT nullable, no default value
	 * UEBERMITTELBARKEIT nullable, no default value
	 * LEISTUNGSMAX nullable, no default value
	 * BESTELLBARKEIT nullable, no default value
	 * DEFINITON nullable, no default value
	 * DEFINITON_BESCHREIBUNG nullable, no default value
	 * TYP >  default 'Z42'
	 * AENDERUNG_ZEIT nullable, no default value
	 * AENDERUNG_DATUM nullable, no default value
	 * CODE_SCHALTZEIT nullable, no default value
	 * SCHALTHANDLUNG nullable, no default value
	 * CODE_LKD nullable, no default value
	 * SCHWELLWERT_OBEN nullable, no default value
	 * REGISTER nullable, no default value
	 * 		
	 * no primary keys
	 * 
	 * @param con database connection
	 * @param prt Protocol instance
	 */
	public Table_EC_EDIFACT_UTILTS_ZAEHLZEITDEFINITIONEN(final Connection con, final Protocol prt) throws SQLException
	{
		// Registers the fixed INSERT_STMT with the base class.
		super(con, prt, INSERT_STMT, null);
	}

   @Override
	public void resetInsertStatement() throws SQLException
   {
		// UM_ID is the only column not given a value here. Its name goes into missingInsertValues
		// and parameter 1 is left as it was, which matches the constructor documentation listing
		// UM_ID as neither nullable nor defaulted.
		missingInsertValues.add(UM_ID.name);
		insertStmt.setNull( 2, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull( 3, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull( 4, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull( 5, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull( 6, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull( 7, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull( 8, JDBCType.VARCHAR.getVendorTypeNumber());
		// Goes through the public setter rather than setNull, so TYP starts each row as the
		// documented default 'Z42'. A caller who wants another value calls setTYP after the reset.
		setTYP("Z42");
		insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
		// Parameter 11 is AENDERUNG_DATUM, cleared as DATE. The neighbouring AENDERUNG_ZEIT at 10
		// is a character column and is cleared as VARCHAR.
		insertStmt.setNull(11, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(14, JDBCType.VARCHAR.getVendorTypeNumber());
		// SCHWELLWERT_OBEN is the only numeric column besides UM_ID, so among the cleared
		// parameters it alone uses NUMERIC.
		insertStmt.setNull(15, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(16, JDBCType.VARCHAR.getVendorTypeNumber());
   }

	public void setUM_ID(final BigDecimal value) throws SQLException
	{
		setBigDecimal(UM_ID, value);
	}

	public void setZAEHLZEIT(final String value) throws SQLException
	{
		setString(ZAEHLZEIT, value);
	}

	public void setHAEUFIGKEIT(final String value) throws SQLException
	{
		setString(HAEUFIGKEIT, value);
	}

	public void setUEBERMITTELBARKEIT(final String value) throws SQLException
	{
		setString(UEBERMITTELBARKEIT, value);
	}

	public void setLEISTUNGSMAX(final String value) throws SQLException
	{
		setString(LEISTUNGSMAX, value);
	}

	public void setBESTELLBARKEIT(final String value) throws SQLException
	{
		setString(BESTELLBARKEIT, value);
	}

	public void setDEFINITON(final String value) throws SQLException
	{
		setString(DEFINITON, value);
	}

	public void setDEFINITON_BESCHREIBUNG(final String value) throws SQLException
	{
		setString(DEFINITON_BESCHREIBUNG, value);
	}

	/**
	 * resetInsertStatement also calls this setter to apply the 'Z42' default, so a change here
	 * affects every reset.
	 */
	public void setTYP(final String value) throws SQLException
	{
		setString(TYP, value);
	}

	public void setAENDERUNG_ZEIT(final String value) throws SQLException
	{
		setString(AENDERUNG_ZEIT, value);
	}

	/**
	 * Takes a Timestamp, not a Date, and passes it to the base setTimestamp for a column described
	 * by DateColumnMetaData.
	 */
	public void setAENDERUNG_DATUM(final Timestamp value) throws SQLException
	{
		setTimestamp(AENDERUNG_DATUM, value);
	}

	public void setCODE_SCHALTZEIT(final String value) throws SQLException
	{
		setString(CODE_SCHALTZEIT, value);
	}

	public void setSCHALTHANDLUNG(final String value) throws SQLException
	{
		setString(SCHALTHANDLUNG, value);
	}

	public void setCODE_LKD(final String value) throws SQLException
	{
		setString(CODE_LKD, value);
	}

	public void setSCHWELLWERT_OBEN(final BigDecimal value) throws SQLException
	{
		setBigDecimal(SCHWELLWERT_OBEN, value);
	}

	public void setREGISTER(final String value) throws SQLException
	{
		setString(REGISTER, value);
	}

}
