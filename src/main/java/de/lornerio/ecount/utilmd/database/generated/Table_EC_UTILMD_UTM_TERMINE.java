/*
 * Builds a ten-column INSERT for a caller-named table and binds one row's dates, intervals and
 * related values into it. It uses three kinds of column metadata (character, numeric and date),
 * each paired with a matching JDBC type in resetInsertStatement and a matching Java type in its
 * setter. The first argument of each constant equals its place in the INSERT, so the constants,
 * the column list, the setNull indices and the setters must all be kept in step.
 */
package de.lornerio.ecount.utilmd.database.generated;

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
 * Tabelle UTILMD mit Namen <i>EC_UTILMD_UTM_TERMINE</i>.
 */
public class Table_EC_UTILMD_UTM_TERMINE extends AbstractTable {

	private static final NumericColumnMetaData UTM_MELD_ID = new NumericColumnMetaData(1, "UTM_MELD_ID", 22, 15, 0);
	private static final CharacterColumnMetaData MELDEPUNKT = new CharacterColumnMetaData(2, "MELDEPUNKT", 33, true);
	/**
	 * START_ABRECHNUNGSJAHR is the only date column here. It is reset as JDBCType.DATE and set
	 * from a Timestamp.
	 */
	private static final DateColumnMetaData START_ABRECHNUNGSJAHR = new DateColumnMetaData(3, "START_ABRECHNUNGSJAHR", 7);
	/**
	 * ABLESUNG_DATUM is a character column despite its name, so it is set as a String and reset as
	 * VARCHAR, not DATE.
	 */
	private static final CharacterColumnMetaData ABLESUNG_DATUM = new CharacterColumnMetaData(4, "ABLESUNG_DATUM", 8, true);
	/**
	 * ZUGEW_PERIODE, ABRECHNUNGS_INTERVALL and NN_ABRECHNUNG_INTERVALL are the numeric columns
	 * besides UTM_MELD_ID. They are set from Integer rather than BigDecimal.
	 */
	private static final NumericColumnMetaData ZUGEW_PERIODE = new NumericColumnMetaData(5, "ZUGEW_PERIODE", 22, 2, 0);
	private static final NumericColumnMetaData ABRECHNUNGS_INTERVALL = new NumericColumnMetaData(6, "ABRECHNUNGS_INTERVALL", 22, 2, 0);
	private static final CharacterColumnMetaData NN_ABRECHNUNG_TERMIN = new CharacterColumnMetaData(7, "NN_ABRECHNUNG_TERMIN", 8, true);
	/**
	 * NN_ABRECHNUNG_JAHR is also character data, a String rather than a number or date.
	 */
	private static final CharacterColumnMetaData NN_ABRECHNUNG_JAHR = new CharacterColumnMetaData(8, "NN_ABRECHNUNG_JAHR", 4, true);
	private static final NumericColumnMetaData NN_ABRECHNUNG_INTERVALL = new NumericColumnMetaData(9, "NN_ABRECHNUNG_INTERVALL", 22, 2, 0);
	private static final CharacterColumnMetaData TYP = new CharacterColumnMetaData(10, "TYP", 3, true);

	/**
	 * The target is schema + "." + tablename. The ten names and ten placeholders follow metadata
	 * positions 1 to 10.
	 */
	public Table_EC_UTILMD_UTM_TERMINE(final Connection con, final Protocol prt, final String schema, final String tablename) throws SQLException {
		super(con, prt, "INSERT INTO " + schema + "." + tablename +
				" (UTM_MELD_ID, MELDEPUNKT, START_ABRECHNUNGSJAHR, ABLESUNG_DATUM, ZUGEW_PERIODE, ABRECHNUNGS_INTERVALL, NN_ABRECHNUNG_TERMIN, NN_ABRECHNUNG_JAHR, NN_ABRECHNUNG_INTERVALL, TYP)" +
				" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", null);
	}

	@Override
	public void resetInsertStatement() throws SQLException {
		// UTM_MELD_ID is only added by name to missingInsertValues. Positions 2 to 10 are bound to
		// NULL with the JDBC type of their column kind, so any of them left unset for the next row
		// is written as NULL rather than keeping a previously bound value.
		missingInsertValues.add(UTM_MELD_ID.name);
		insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());
		// Position 3 is the date column, so its NULL is typed DATE.
		insertStmt.setNull(3, JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());
		// Positions 5, 6 and 9 are the Integer-backed numeric columns, so they are reset as
		// NUMERIC.
		insertStmt.setNull(5, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(6, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(7, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(8, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(9, JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());
	}

	public void setUTM_MELD_ID(final BigDecimal value) throws SQLException {
		setBigDecimal(UTM_MELD_ID, value);
	}

	public void setMELDEPUNKT(final String value) throws SQLException {
		setString(MELDEPUNKT, value);
	}

	/**
	 * The Timestamp goes through the inherited setTimestamp together with the date metadata of
	 * position 3.
	 */
	public void setSTART_ABRECHNUNGSJAHR(final Timestamp value) throws SQLException {
		setTimestamp(START_ABRECHNUNGSJAHR, value);
	}

	public void setABLESUNG_DATUM(final String value) throws SQLException {
		setString(ABLESUNG_DATUM, value);
	}

	/**
	 * The Integer passes to the inherited setInteger with the numeric metadata of position 5.
	 * setABRECHNUNGS_INTERVALL and setNN_ABRECHNUNG_INTERVALL do the same for positions 6 and 9.
	 */
	public void setZUGEW_PERIODE(final Integer value) throws SQLException {
		setInteger(ZUGEW_PERIODE, value);
	}

	public void setABRECHNUNGS_INTERVALL(final Integer value) throws SQLException {
		setInteger(ABRECHNUNGS_INTERVALL, value);
	}

	public void setNN_ABRECHNUNG_TERMIN(final String value) throws SQLException {
		setString(NN_ABRECHNUNG_TERMIN, value);
	}

	public void setNN_ABRECHNUNG_JAHR(final String value) throws SQLException {
		setString(NN_ABRECHNUNG_JAHR, value);
	}

	public void setNN_ABRECHNUNG_INTERVALL(final Integer value) throws SQLException {
		setInteger(NN_ABRECHNUNG_INTERVALL, value);
	}

	/**
	 * TYP is position 10, the last placeholder in this INSERT.
	 */
	public void setTYP(final String value) throws SQLException {
		setString(TYP, value);
	}

}
