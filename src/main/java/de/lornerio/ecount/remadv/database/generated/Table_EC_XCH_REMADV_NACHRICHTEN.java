/*
 * Binds values for inserting rows into EC_XCH.REMADV_NACHRICHTEN through the prepared statement
 * owned by the AbstractTable base class. The constructor names the ID column as the generated key
 * to return. After an insert, updateGeneratedKeys reads that key into lastID, and getLastID
 * exposes it. resetInsertStatement binds all 21 parameters to a typed NULL, so no column has to be
 * set. Each setter forwards a descriptor whose first argument is the placeholder position in
 * INSERT_STMT to the base class's typed setter.
 */
package de.lornerio.ecount.remadv.database.generated;

import de.lornerio.ecount.database.tablebuilder.AbstractTable;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.DateColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.NumericColumnMetaData;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Table_EC_XCH_REMADV_NACHRICHTEN extends AbstractTable
{
	/**
	 * ID is not one of the insert parameters; it is used only as the name of the generated-key
	 * column requested from the driver.
	 */
	private static final String ID = "ID";
	
	/**
	 * The first argument of each descriptor is the parameter index, running from 1 to 21 in the
	 * same order as the column list of INSERT_STMT.
	 */
	private static final CharacterColumnMetaData ABSENDER_ID = new CharacterColumnMetaData(1, "ABSENDER_ID", 35, true); 
	private static final CharacterColumnMetaData ABSENDER_ID_TYP = new CharacterColumnMetaData(2, "ABSENDER_ID_TYP", 6, true); 
	private static final CharacterColumnMetaData EMPFAENGER_ID = new CharacterColumnMetaData(3, "EMPFAENGER_ID", 35, true); 
	private static final CharacterColumnMetaData EMPFAENGER_ID_TYP = new CharacterColumnMetaData(4, "EMPFAENGER_ID_TYP", 6, true); 
	private static final CharacterColumnMetaData AVIS_NR = new CharacterColumnMetaData(5, "AVIS_NR", 35, true); 
	private static final CharacterColumnMetaData AVIS_WAEHRUNG = new CharacterColumnMetaData(6, "AVIS_WAEHRUNG", 3, true); 
	private static final DateColumnMetaData DOK_DATUM = new DateColumnMetaData(7, "DOK_DATUM", 7); 
	private static final NumericColumnMetaData SUM_UEBERWIESEN = new NumericColumnMetaData(8, "SUM_UEBERWIESEN", 22, 0, -1); 
	private static final NumericColumnMetaData IFI_ID = new NumericColumnMetaData(9, "IFI_ID", 22, 0, -1);
	private static final CharacterColumnMetaData VERSION = new CharacterColumnMetaData(10, "VERSION", 10, true); 
	private static final CharacterColumnMetaData DOC_TYPE = new CharacterColumnMetaData(11, "DOC_TYPE", 3, true); 
	private static final CharacterColumnMetaData ANSP1_EMAIL = new CharacterColumnMetaData(12, "ANSP1_EMAIL", 80, true); 
	private static final CharacterColumnMetaData ANSP1_TEL = new CharacterColumnMetaData(13, "ANSP1_TEL", 25, true); 
	private static final CharacterColumnMetaData ANSP1_TE2 = new CharacterColumnMetaData(14, "ANSP1_TE2", 25, true); 
	private static final CharacterColumnMetaData ANSP1_MOB = new CharacterColumnMetaData(15, "ANSP1_MOB", 25, true); 
	private static final CharacterColumnMetaData ANSP1_FAX = new CharacterColumnMetaData(16, "ANSP1_FAX", 25, true); 
	private static final CharacterColumnMetaData ANSP1 = new CharacterColumnMetaData(17, "ANSP1", 35, true); 
	private static final CharacterColumnMetaData PRUEF_IDENTIFIKATOR = new CharacterColumnMetaData(18, "PRUEF_IDENTIFIKATOR", 10, true); 
	private static final NumericColumnMetaData VTP_ID_MANDANT = new NumericColumnMetaData(19, "VTP_ID_MANDANT", 22, 15, 0); 
	private static final CharacterColumnMetaData UNH_REF = new CharacterColumnMetaData(20, "UNH_REF", 14, true); 
	private static final NumericColumnMetaData EDIF_ID = new NumericColumnMetaData(21, "EDIF_ID", 22, 15, 0); 
	
	/**
	 * lastID is null until the first insert whose key is read, and each later insert overwrites
	 * it, so it holds only the most recent row's ID.
	 */
	private BigDecimal lastID;
	public BigDecimal getLastID()
	{
		return lastID;
	}

	/**
	 * The 21 placeholders follow the column order that the descriptor indices 1 to 21 rely on;
	 * adding a column means extending the list, the placeholders, the descriptors and
	 * resetInsertStatement together.
	 */
	private static final String INSERT_STMT = "INSERT INTO EC_XCH.REMADV_NACHRICHTEN (ABSENDER_ID, ABSENDER_ID_TYP, EMPFAENGER_ID, EMPFAENGER_ID_TYP, AVIS_NR, AVIS_WAEHRUNG, DOK_DATUM, SUM_UEBERWIESEN, IFI_ID, VERSION, DOC_TYPE, ANSP1_EMAIL, ANSP1_TEL, ANSP1_TE2, ANSP1_MOB, ANSP1_FAX, ANSP1, PRUEF_IDENTIFIKATOR, VTP_ID_MANDANT, UNH_REF, EDIF_ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	public Table_EC_XCH_REMADV_NACHRICHTEN(de.lornerio.ecount.database.Connection con, de.lornerio.util.Protocol prt) throws java.sql.SQLException
	{
		// Passing {ID} asks the driver to return the value of ID for each inserted row, which
		// updateGeneratedKeys then reads.
		super(con, prt, INSERT_STMT, new String[] {ID});
	}

	@Override
	public void resetInsertStatement() throws SQLException
	{
		// Every parameter is reset to a NULL of its column's type: VARCHAR for text, DATE for
		// DOK_DATUM and NUMERIC for numbers. An unset field then inserts NULL instead of a value
		// left over from the previous row.
		insertStmt.setNull(1, JDBCType.VARCHAR.getVendorTypeNumber());  // ABSENDER_ID
		insertStmt.setNull(2, JDBCType.VARCHAR.getVendorTypeNumber());  // ABSENDER_ID_TYP
		insertStmt.setNull(3, JDBCType.VARCHAR.getVendorTypeNumber());  // EMPFAENGER_ID
		insertStmt.setNull(4, JDBCType.VARCHAR.getVendorTypeNumber());  // EMPFAENGER_ID_TYP
		insertStmt.setNull(5, JDBCType.VARCHAR.getVendorTypeNumber());  // AVIS_NR
		insertStmt.setNull(6, JDBCType.VARCHAR.getVendorTypeNumber());  // AVIS_WAEHRUNG
		// This parameter is reset as DATE, but setDOK_DATUM binds a java.sql.Timestamp through
		// setTimestamp.
		insertStmt.setNull(7, JDBCType.DATE.getVendorTypeNumber());  // DOK_DATUM
		insertStmt.setNull(8, JDBCType.NUMERIC.getVendorTypeNumber());  // SUM_UEBERWIESEN
		insertStmt.setNull(9, JDBCType.NUMERIC.getVendorTypeNumber());  // IFI_ID
		insertStmt.setNull(10, JDBCType.VARCHAR.getVendorTypeNumber());  // VERSION
		insertStmt.setNull(11, JDBCType.VARCHAR.getVendorTypeNumber());  // DOC_TYPE
		insertStmt.setNull(12, JDBCType.VARCHAR.getVendorTypeNumber());  // ANSP1_EMAIL
		insertStmt.setNull(13, JDBCType.VARCHAR.getVendorTypeNumber());  // ANSP1_TEL
		insertStmt.setNull(14, JDBCType.VARCHAR.getVendorTypeNumber());  // ANSP1_TE2
		insertStmt.setNull(15, JDBCType.VARCHAR.getVendorTypeNumber());  // ANSP1_MOB
		insertStmt.setNull(16, JDBCType.VARCHAR.getVendorTypeNumber());  // ANSP1_FAX
		insertStmt.setNull(17, JDBCType.VARCHAR.getVendorTypeNumber());  // ANSP1
		insertStmt.setNull(18, JDBCType.VARCHAR.getVendorTypeNumber());  // PRUEF_IDENTIFIKATOR
		insertStmt.setNull(19, JDBCType.NUMERIC.getVendorTypeNumber());  // VTP_ID_MANDANT
		insertStmt.setNull(20, JDBCType.VARCHAR.getVendorTypeNumber());  // UNH_REF
		insertStmt.setNull(21, JDBCType.NUMERIC.getVendorTypeNumber());  // EDIF_ID
	}

	@Override
	protected void updateGeneratedKeys() throws java.sql.SQLException
	{
		// try-with-resources closes the generated-key result set even when the SQLException below
		// is thrown.
		try (ResultSet results = insertStmt.getGeneratedKeys())
		{
			// Only the first row and first column of the returned keys are read. If the driver
			// returns no row, the insert counts as failed for the caller and lastID keeps its
			// previous value.
			if (results.next())
				lastID = results.getBigDecimal(1);
			else
				throw new SQLException("No returning values found after insert in table [REMADV_NACHRICHTEN]!");
		}
	}

	/**
	 * Absender ID der REMADV
	 */
	public void setABSENDER_ID(String value) throws java.sql.SQLException
	{ 
		setString(ABSENDER_ID, value); 
	}

	/**
	 * Absender ID Typ der REMADV
	 */
	public void setABSENDER_ID_TYP(String value) throws java.sql.SQLException
	{ 
		setString(ABSENDER_ID_TYP, value); 
	}

	/**
	 * Empfänger ID der REMADV
	 */
	public void setEMPFAENGER_ID(String value) throws java.sql.SQLException
	{ 
		setString(EMPFAENGER_ID, value); 
	}

	/**
	 * Empfänger ID Typ der REMADV
	 */
	public void setEMPFAENGER_ID_TYP(String value) throws java.sql.SQLException
	{ 
		setString(EMPFAENGER_ID_TYP, value); 
	}

	/**
	 * Avis Nummer der REMADV
	 */
	public void setAVIS_NR(String value) throws java.sql.SQLException
	{ 
		setString(AVIS_NR, value); 
	}

	/**
	 * Avis Währung der REMADV
	 */
	public void setAVIS_WAEHRUNG(String value) throws java.sql.SQLException
	{ 
		setString(AVIS_WAEHRUNG, value); 
	}

	/**
	 * Dokumentdatum der REMADV
	 */
	public void setDOK_DATUM(java.sql.Timestamp value) throws java.sql.SQLException
	{ 
		// The value is bound as a Timestamp, although the column is described by
		// DateColumnMetaData.
		setTimestamp(DOK_DATUM, value); 
	}

	/**
	 * Gesamtsumme der REMADV
	 */
	public void setSUM_UEBERWIESEN(BigDecimal value) throws java.sql.SQLException
	{ 
		setBigDecimal(SUM_UEBERWIESEN, value); 
	}

	/**
	 * The value is bound as NUMERIC at position 9; passing null leaves the column NULL, as it is
	 * after a reset.
	 */
	public void setIFI_ID(BigDecimal value) throws java.sql.SQLException
	{ 
		setBigDecimal(IFI_ID, value); 
	}

	public void setVERSION(String value) throws java.sql.SQLException
	{ 
		setString(VERSION, value); 
	}

	public void setDOC_TYPE(String value) throws java.sql.SQLException
	{ 
		setString(DOC_TYPE, value); 
	}

	/**
	 * Ansprechpartner 1 E-Mail
	 */
	public void setANSP1_EMAIL(String value) throws java.sql.SQLException
	{ 
		setString(ANSP1_EMAIL, value); 
	}

	/**
	 * Ansprechpartner 1 Telefon
	 */
	public void setANSP1_TEL(String value) throws java.sql.SQLException
	{ 
		setString(ANSP1_TEL, value); 
	}

	/**
	 * Ansprechpartner 1 Weiteres Telefon
	 */
	public void setANSP1_TE2(String value) throws java.sql.SQLException
	{ 
		setString(ANSP1_TE2, value); 
	}

	/**
	 * Ansprechpartner 1 Mobiltelefon
	 */
	public void setANSP1_MOB(String value) throws java.sql.SQLException
	{ 
		setString(ANSP1_MOB, value); 
	}

	/**
	 * Ansprechpartner 1 Fax
	 */
	public void setANSP1_FAX(String value) throws java.sql.SQLException
	{ 
		setString(ANSP1_FAX, value); 
	}

	/**
	 * Ansprechpartner 1
	 */
	public void setANSP1(String value) throws java.sql.SQLException
	{ 
		setString(ANSP1, value); 
	}

	/**
	 * Prüfidentifikator der REMADV
	 */
	public void setPRUEF_IDENTIFIKATOR(String value) throws java.sql.SQLException
	{ 
		setString(PRUEF_IDENTIFIKATOR, value); 
	}

	/**
	 * VTP_ID_MANDANT is bound at position 19 through setBigDecimal.
	 */
	public void setVTP_ID_MANDANT(BigDecimal value) throws java.sql.SQLException
	{ 
		setBigDecimal(VTP_ID_MANDANT, value); 
	}

	/**
	 * Referenz auf die EDIFACT-Nachricht aus dem Segment UNH
	 */
	public void setUNH_REF(String value) throws java.sql.SQLException
	{ 
		setString(UNH_REF, value); 
	}

	/**
	 * EDIF_ID is the last placeholder, position 21, and is bound through setBigDecimal like the
	 * other numeric columns.
	 */
	public void setEDIF_ID(BigDecimal value) throws java.sql.SQLException
	{ 
		setBigDecimal(EDIF_ID, value); 
	}
}
