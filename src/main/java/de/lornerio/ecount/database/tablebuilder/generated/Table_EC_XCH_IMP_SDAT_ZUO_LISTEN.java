/*
 * Builds rows for EC_XCH.IMP_SDAT_ZUO_LISTEN through AbstractTable's prepared INSERT of thirteen
 * columns, with no generated key read back. Column metadata carries each parameter position, and
 * the typed setters bind values through the inherited helpers. For each column,
 * resetInsertStatement picks one of three starting states: NULL, a fixed default, or a value the
 * caller must still set. For STATUS it calls setSTATUS itself, so the reset uses the same binding
 * path as callers.
 */
package de.lornerio.ecount.database.tablebuilder.generated;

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

public class Table_EC_XCH_IMP_SDAT_ZUO_LISTEN extends AbstractTable {

	private static final CharacterColumnMetaData RDQ_ID = new CharacterColumnMetaData(1,
				"RDQ_ID", 10, true);
	/**
	 * IFI_ID is declared here with the numeric arguments 15 and 0, whereas the IFI_ID columns of
	 * the APERAK and file details tables use 0 and -1.
	 */
	private static final NumericColumnMetaData IFI_ID = new NumericColumnMetaData(2,
				"IFI_ID", 22, 15, 0);
	private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(3,
				"VTP_ID_MANDANT", 22, 15, 0);
	private static final NumericColumnMetaData STATUS = new NumericColumnMetaData(4,
				"STATUS", 22, 3, 0);
	private static final CharacterColumnMetaData STATUSTEXT = new CharacterColumnMetaData(5,
				"STATUSTEXT", 1000, true);
	private static final CharacterColumnMetaData DOCUMENT_ID = new CharacterColumnMetaData(6,
				"DOCUMENT_ID", 200, true);
	private static final CharacterColumnMetaData METERING_GRID_AREA = new CharacterColumnMetaData(7,
				"METERING_GRID_AREA", 16, true);
	private static final CharacterColumnMetaData METERING_POINT = new CharacterColumnMetaData(8,
				"METERING_POINT", 33, true);
	private static final CharacterColumnMetaData BALANCE_RESPONSIBLE = new CharacterColumnMetaData(9,
				"BALANCE_RESPONSIBLE", 16, true);
	private static final CharacterColumnMetaData BALANCE_SUPPLIER = new CharacterColumnMetaData(10,
				"BALANCE_SUPPLIER", 16, true);
	private static final CharacterColumnMetaData GRID_OPERATOR = new CharacterColumnMetaData(11,
				"GRID_OPERATOR", 16, true);
	private static final DateColumnMetaData START_DATE = new DateColumnMetaData(12,
				"START_DATE", 7);
	private static final DateColumnMetaData END_DATE = new DateColumnMetaData(13,
				"END_DATE", 7);
	private static final String INSERT_STMT = "INSERT INTO EC_XCH.IMP_SDAT_ZUO_LISTEN (RDQ_ID, IFI_ID, VTP_ID_MANDANT, STATUS, STATUSTEXT, DOCUMENT_ID, METERING_GRID_AREA, METERING_POINT, BALANCE_RESPONSIBLE, BALANCE_SUPPLIER, GRID_OPERATOR, START_DATE, END_DATE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	public Table_EC_XCH_IMP_SDAT_ZUO_LISTEN(Connection con, Protocol prt) throws SQLException {
		super(con, prt, INSERT_STMT, null);
	}

	@Override
	public void resetInsertStatement() throws SQLException {
		// Ten of the thirteen columns are recorded in missingInsertValues rather than bound:
		// RDQ_ID, VTP_ID_MANDANT and parameters 6 to 13. Only IFI_ID (2) and STATUSTEXT (5) are
		// bound to SQL NULL.
		this.missingInsertValues.add(RDQ_ID.name);
		insertStmt.setNull(2, JDBCType.NUMERIC.getVendorTypeNumber());
		this.missingInsertValues.add(VTP_ID_MANDANT.name);
		// Every reset sets STATUS to the default 100 through its own setter, with the int
		// autoboxed to Integer. A caller who wants another status calls setSTATUS after the reset,
		// because a later reset writes 100 back.
		setSTATUS(100);
		insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());
		this.missingInsertValues.add(DOCUMENT_ID.name);
		this.missingInsertValues.add(METERING_GRID_AREA.name);
		this.missingInsertValues.add(METERING_POINT.name);
		this.missingInsertValues.add(BALANCE_RESPONSIBLE.name);
		this.missingInsertValues.add(BALANCE_SUPPLIER.name);
		this.missingInsertValues.add(GRID_OPERATOR.name);
		this.missingInsertValues.add(START_DATE.name);
		this.missingInsertValues.add(END_DATE.name);
	}

	public void setRDQ_ID(String value) throws SQLException {
		setString(RDQ_ID, value);
	}
	public void setIFI_ID(BigDecimal value) throws SQLException {
		setBigDecimal(IFI_ID, value);
	}
	public void setVTP_ID_MANDANT(BigDecimal value) throws SQLException {
		setBigDecimal(VTP_ID_MANDANT, value);
	}
	/**
	 * Takes an Integer, so resetInsertStatement can pass the literal 100. The value goes through
	 * setInteger with the STATUS metadata at position 4.
	 */
	public void setSTATUS(Integer value) throws SQLException {
		setInteger(STATUS, value);
	}
	public void setSTATUSTEXT(String value) throws SQLException {
		setString(STATUSTEXT, value);
	}
	public void setDOCUMENT_ID(String value) throws SQLException {
		setString(DOCUMENT_ID, value);
	}
	public void setMETERING_GRID_AREA(String value) throws SQLException {
		setString(METERING_GRID_AREA, value);
	}
	public void setMETERING_POINT(String value) throws SQLException {
		setString(METERING_POINT, value);
	}
	public void setBALANCE_RESPONSIBLE(String value) throws SQLException {
		setString(BALANCE_RESPONSIBLE, value);
	}
	public void setBALANCE_SUPPLIER(String value) throws SQLException {
		setString(BALANCE_SUPPLIER, value);
	}
	public void setGRID_OPERATOR(String value) throws SQLException {
		setString(GRID_OPERATOR, value);
	}
	/**
	 * START_DATE and END_DATE take a Timestamp. Unlike the date columns of the APERAK tables, they
	 * have no NULL default and are listed as missing after each reset.
	 */
	public void setSTART_DATE(Timestamp value) throws SQLException {
		setTimestamp(START_DATE, value);
	}
	public void setEND_DATE(Timestamp value) throws SQLException {
		setTimestamp(END_DATE, value);
	}
}
