/*
 * Holds the column layout of table EC_EDIFACT.INSRPT_WIM_MELD_POSITIONEN and fills one
 * parameterized INSERT for it through the base table class. Fourteen static column descriptors
 * give each column's name, kind and placeholder position. resetInsertStatement clears the bound
 * values, and one typed setter per column binds a value through the matching descriptor. The
 * setters and the reset both act on the statement held by the base class.
 */
package de.lornerio.ecount.insrpt.database.generated;

/**
 * <p>
 * <b>Generierte Klasse.</b>
 * </p>
 * <p>
 * Tabelle <i>EC_EDIFACT.INSRPT_WIM_MELD_POSITIONEN</i>.
 * </p>
 * 
 */
public class Table_EC_EDIFACT_INSRPT_WIM_MELD_POSITIONEN extends de.lornerio.ecount.database.tablebuilder.AbstractTable {

	/**
	 * Each descriptor's first argument is its 1-based placeholder position in INSERT_STMT, so
	 * IRWM_ID binds to the first ? and MESSLOKATION_GESTOERT to the fourteenth. Reordering or
	 * inserting a column means shifting both these positions and the column list in the statement.
	 */
	private final static de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData IRWM_ID = new de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData(
			1, "IRWM_ID", 22, 15, 0);
	private final static de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData POS_NR = new de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData(
			2, "POS_NR", 22, 6, 0);
	/**
	 * ENDE_ZUSTAND and the three GERAETE_ZUSTAND columns are DATE descriptors, yet their setters
	 * take java.sql.Timestamp values.
	 */
	private final static de.lornerio.ecount.database.tablebuilder.columns.DateColumnMetaData ENDE_ZUSTAND = new de.lornerio.ecount.database.tablebuilder.columns.DateColumnMetaData(
			3, "ENDE_ZUSTAND", 7);
	private final static de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData GERAETE_STATUS = new de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData(
			4, "GERAETE_STATUS", 3,true);
	private final static de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData GERAETE_STATUSANLASS = new de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData(
			5, "GERAETE_STATUSANLASS", 3,true);
	private final static de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData ANTWORT_STATUS = new de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData(
			6, "ANTWORT_STATUS", 3,true);
	private final static de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData TEXT_FEHLERBESCHREIBUNG = new de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData(
			7, "TEXT_FEHLERBESCHREIBUNG", 1000,true);
	private final static de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData TEXT_BEGRUENDUNG = new de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData(
			8, "TEXT_BEGRUENDUNG", 1000,true);
	private final static de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData MELDEPUNKT = new de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData(
			9, "MELDEPUNKT", 35,true);
	private final static de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData VTP_ID_MANDANT = new de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData(
			10, "VTP_ID_MANDANT", 22, 15, 0);
	private final static de.lornerio.ecount.database.tablebuilder.columns.DateColumnMetaData ZEITPUNKT_GERAETE_ZUSTAND = new de.lornerio.ecount.database.tablebuilder.columns.DateColumnMetaData(
			11, "ZEITPUNKT_GERAETE_ZUSTAND", 7);
	private final static de.lornerio.ecount.database.tablebuilder.columns.DateColumnMetaData BEGINN_GERAETE_ZUSTAND = new de.lornerio.ecount.database.tablebuilder.columns.DateColumnMetaData(
			12, "BEGINN_GERAETE_ZUSTAND", 7);
	private final static de.lornerio.ecount.database.tablebuilder.columns.DateColumnMetaData ENDE_GERAETE_ZUSTAND = new de.lornerio.ecount.database.tablebuilder.columns.DateColumnMetaData(
			13, "ENDE_GERAETE_ZUSTAND", 7);
	private final static de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData MESSLOKATION_GESTOERT = new de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData(
			14, "MESSLOKATION_GESTOERT", 33,true);

	/**
	 * The column order here must match the descriptor positions above and the indexes used in
	 * resetInsertStatement. All fourteen values are bound through ? placeholders, so no value text
	 * is spliced into the SQL.
	 */
	private static final String INSERT_STMT = "INSERT INTO EC_EDIFACT.INSRPT_WIM_MELD_POSITIONEN (IRWM_ID, POS_NR, ENDE_ZUSTAND, GERAETE_STATUS, GERAETE_STATUSANLASS, ANTWORT_STATUS, TEXT_FEHLERBESCHREIBUNG, TEXT_BEGRUENDUNG, MELDEPUNKT, VTP_ID_MANDANT, ZEITPUNKT_GERAETE_ZUSTAND, BEGINN_GERAETE_ZUSTAND, ENDE_GERAETE_ZUSTAND, MESSLOKATION_GESTOERT) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	public Table_EC_EDIFACT_INSRPT_WIM_MELD_POSITIONEN(de.lornerio.ecount.database.Connection con, de.lornerio.util.Protocol prt) throws java.sql.SQLException {
		// The base class receives the INSERT text, and the reset method and setters below work on
		// its insertStmt. The trailing argument stays null here.
		super(con, prt, INSERT_STMT, null);
	}

	/**
	 * Puts the statement back into a known state before the next row: every placeholder from 2 to
	 * 14 becomes SQL NULL. IRWM_ID is not nulled; instead its name is recorded in
	 * missingInsertValues, so it alone is tracked as still unset.
	 */
	@Override
	public void resetInsertStatement() throws java.sql.SQLException {
		missingInsertValues.add(IRWM_ID.name);
		// Each setNull passes the java.sql.Types code of the column kind (NUMERIC, DATE or
		// VARCHAR) declared by the descriptor at the same position; for example, index 3 is
		// ENDE_ZUSTAND, a DATE column.
		insertStmt.setNull(2, java.sql.JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(3, java.sql.JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(4, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(5, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(6, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(7, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(8, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(9, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(10, java.sql.JDBCType.NUMERIC.getVendorTypeNumber());
		insertStmt.setNull(11, java.sql.JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(12, java.sql.JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(13, java.sql.JDBCType.DATE.getVendorTypeNumber());
		insertStmt.setNull(14, java.sql.JDBCType.VARCHAR.getVendorTypeNumber());
	}

	/* Setting methods to reduce sql code: setString() etc. */

	public void setIRWM_ID(java.math.BigDecimal value) throws java.sql.SQLException {
		// Each setter hands its value, together with the column descriptor, to the base class
		// helper for that Java type. The descriptor carries the placeholder position, so
		// setIRWM_ID writes to index 1.
		setBigDecimal(IRWM_ID, value);
	}

	public void setPOS_NR(java.lang.Integer value) throws java.sql.SQLException {
		// POS_NR is bound from a boxed Integer via setInteger, the only column not using
		// BigDecimal, String or Timestamp.
		setInteger(POS_NR, value);
	}

	public void setENDE_ZUSTAND(java.sql.Timestamp value) throws java.sql.SQLException {
		setTimestamp(ENDE_ZUSTAND, value);
	}

	public void setGERAETE_STATUS(java.lang.String value) throws java.sql.SQLException {
		setString(GERAETE_STATUS, value);
	}

	public void setGERAETE_STATUSANLASS(java.lang.String value) throws java.sql.SQLException {
		setString(GERAETE_STATUSANLASS, value);
	}

	public void setANTWORT_STATUS(java.lang.String value) throws java.sql.SQLException {
		setString(ANTWORT_STATUS, value);
	}

	public void setTEXT_FEHLERBESCHREIBUNG(java.lang.String value) throws java.sql.SQLException {
		setString(TEXT_FEHLERBESCHREIBUNG, value);
	}

	public void setTEXT_BEGRUENDUNG(java.lang.String value) throws java.sql.SQLException {
		setString(TEXT_BEGRUENDUNG, value);
	}

	public void setMELDEPUNKT(java.lang.String value) throws java.sql.SQLException {
		setString(MELDEPUNKT, value);
	}

	public void setVTP_ID_MANDANT(java.math.BigDecimal value) throws java.sql.SQLException {
		setBigDecimal(VTP_ID_MANDANT, value);
	}

	public void setZEITPUNKT_GERAETE_ZUSTAND(java.sql.Timestamp value) throws java.sql.SQLException {
		setTimestamp(ZEITPUNKT_GERAETE_ZUSTAND, value);
	}

	public void setBEGINN_GERAETE_ZUSTAND(java.sql.Timestamp value) throws java.sql.SQLException {
		setTimestamp(BEGINN_GERAETE_ZUSTAND, value);
	}

	public void setENDE_GERAETE_ZUSTAND(java.sql.Timestamp value) throws java.sql.SQLException {
		setTimestamp(ENDE_GERAETE_ZUSTAND, value);
	}

	public void setMESSLOKATION_GESTOERT(java.lang.String value) throws java.sql.SQLException {
		setString(MESSLOKATION_GESTOERT, value);
	}

}
