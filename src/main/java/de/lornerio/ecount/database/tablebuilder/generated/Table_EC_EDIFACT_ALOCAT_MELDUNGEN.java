/*
 * Inserts rows into EC_EDIFACT.ALOCAT_MELDUNGEN through the AbstractTable workflow; each
 * constant's index matches its placeholder position in INSERT_STMT. Resetting marks ALOCN_ID as
 * required and binds VARCHAR nulls to the seven text columns, so any text value may stay unset but
 * insert and addBatch throw until setALOCN_ID receives a non-null value. No returning columns are
 * requested and updateGeneratedKeys keeps its empty default. Every text column has autoTruncate
 * on, so long strings are cut with a warning instead of failing.
 */
package de.lornerio.ecount.database.tablebuilder.generated;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;
import de.lornerio.util.Protocol;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.SQLException;

public class Table_EC_EDIFACT_ALOCAT_MELDUNGEN extends AbstractTable {

	// columnMetaData
	private static final NumericColumnMetaData ALOCN_ID = new NumericColumnMetaData(1, "ALOCN_ID", 22, 15, 0);

	private static final CharacterColumnMetaData ZPT_BEZEICHNUNG = new CharacterColumnMetaData(2, "ZPT_BEZEICHNUNG", 33,
			true);

	private static final CharacterColumnMetaData HB_EIC_CODE = new CharacterColumnMetaData(3, "HB_EIC_CODE", 35, true);

	private static final CharacterColumnMetaData NB_EIC_CODE = new CharacterColumnMetaData(4, "NB_EIC_CODE", 35, true);

	private static final CharacterColumnMetaData BILANZKREIS = new CharacterColumnMetaData(5, "BILANZKREIS", 60, true);

	private static final CharacterColumnMetaData ZPT_ID = new CharacterColumnMetaData(6, "ZPT_ID", 20, true);

	/**
	 * With length 3, "ABCD" is stored as "ABC" and a warning is printed.
	 */
	private static final CharacterColumnMetaData HB_EIC_CODE_TYP = new CharacterColumnMetaData(7, "HB_EIC_CODE_TYP", 3,
			true);

	private static final CharacterColumnMetaData NB_EIC_CODE_TYP = new CharacterColumnMetaData(8, "NB_EIC_CODE_TYP", 3,
			true);

	// SQL-Statement
	private final static String INSERT_STMT = "INSERT INTO EC_EDIFACT.ALOCAT_MELDUNGEN (ALOCN_ID, ZPT_BEZEICHNUNG, "
			+ "HB_EIC_CODE, NB_EIC_CODE, BILANZKREIS, ZPT_ID, HB_EIC_CODE_TYP, NB_EIC_CODE_TYP) "
			+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * A null returningValues selects the plain prepare call without returned keys.
	 */
	public Table_EC_EDIFACT_ALOCAT_MELDUNGEN(Connection con, Protocol prt) throws SQLException {
		super(con, prt, INSERT_STMT, null);
	}

	@Override
	@SuppressWarnings("boxing")
	public void resetInsertStatement() throws SQLException {
		// Runs from the superclass constructor and after each insert or addBatch with resetValues
		// true, so values set for one row never carry into the next.
		missingInsertValues.add(ALOCN_ID.name);
		insertStmt.setNull(ZPT_BEZEICHNUNG.index, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(HB_EIC_CODE.index, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(NB_EIC_CODE.index, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(BILANZKREIS.index, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(ZPT_ID.index, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(HB_EIC_CODE_TYP.index, JDBCType.VARCHAR.getVendorTypeNumber());
		insertStmt.setNull(NB_EIC_CODE_TYP.index, JDBCType.VARCHAR.getVendorTypeNumber());
	}

	/**
	 * A null value leaves ALOCN_ID in the missing set, so the next insert or addBatch throws.
	 */
	public void setALOCN_ID(BigDecimal value) throws SQLException {
		setBigDecimal(ALOCN_ID, value);
	}

	public void setZPT_BEZEICHNUNG(String value) throws SQLException {
		setString(ZPT_BEZEICHNUNG, value);
	}

	public void setHB_EIC_CODE(String value) throws SQLException {
		setString(HB_EIC_CODE, value);
	}

	public void setNB_EIC_CODE(String value) throws SQLException {
		setString(NB_EIC_CODE, value);
	}

	public void setBILANZKREIS(String value) throws SQLException {
		setString(BILANZKREIS, value);
	}

	public void setZPT_ID(String value) throws SQLException {
		setString(ZPT_ID, value);
	}

	public void setHB_EIC_CODE_TYP(String value) throws SQLException {
		setString(HB_EIC_CODE_TYP, value);
	}

	public void setNB_EIC_CODE_TYP(String value) throws SQLException {
		setString(NB_EIC_CODE_TYP, value);
	}
}
