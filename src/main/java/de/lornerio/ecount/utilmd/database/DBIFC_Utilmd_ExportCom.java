/*
 * Builds the UTILMD part of an export XML tree from database rows. For an export id, a query on
 * the export administration tables yields pairs of a message id and a temporary-data id. Each
 * header row of that message in UTILMD_NACHRICHTEN becomes a UTILMD element, and the temporary
 * data supplies the report ids. Each report becomes a UMD_RECORD filled from UTILMD_MELDUNGEN and
 * a series of child tables. The header query is assembled once in the constructor from the columns
 * the table actually has; the child-table statements are prepared on first use and reused for
 * every report until close(). Two update methods write send status and segment positions back.
 */
package de.lornerio.ecount.utilmd.database;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.database.PreparedStatement;
import de.lornerio.ecount.database.PstmtWrapper;
import de.lornerio.ecount.database.PstmtWrapper1ParamBigDecimal;
import de.lornerio.ecount.database.ResultSet;
import de.lornerio.ecount.database.StatementStore;
import de.lornerio.ecount.database.TableColumnInfo;
import de.lornerio.ecount.database.mapping.TableIfc;
import de.lornerio.ecount.exportcom.ImpExpTmpData;
import de.lornerio.ecount.exportcom.ImpExpTmpDataDecoder;
import de.lornerio.ecount.exportcom.MappingHelper;
import de.lornerio.ecount.utilmd.UTILMD_FieldStore;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.EcountExportInterface;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTILMD;
import de.lornerio.ecount.xml.UTL;
import de.lornerio.ecount.xml.UTMK;
import de.lornerio.ecount.xml.UTMPD;
import de.lornerio.ecount.xml.UTM_ABLESEKARTE;
import de.lornerio.ecount.xml.UTM_ABR_DATEN;
import de.lornerio.ecount.xml.UTM_LOKATIONEN;
import de.lornerio.ecount.xml.UTM_MDRG;
import de.lornerio.ecount.xml.UTM_NNA_DATEN;
import de.lornerio.ecount.xml.UTM_OBIS_DATEN;
import de.lornerio.ecount.xml.UTM_SMARTMETER_GW;
import de.lornerio.ecount.xml.UTM_STEUERBOXEN;
import de.lornerio.ecount.xml.UTM_TERMINE;
import de.lornerio.ecount.xml.UTM_ZAEHLER_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.EdifactUtil;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.util.DateUtil;
import de.lornerio.util.IOUtil;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.InvalidAttributeException;
import de.lornerio.xml.XMLException;

import java.io.Closeable;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Parameters are bound on shared cached statements and the two DecimalFormat fields are reused, so
 * calls on one instance must not overlap.
 */
public class DBIFC_Utilmd_ExportCom implements EcountExportInterface
{
	// ***** Attribute fuer die Statements 
	// *****				
	private final PstmtWrapper1ParamBigDecimal exportAdminUtilmdFile;
    /**
     * Used by updateUtilmdRecordStatus only for status 'X'; it also stamps the first-send or
     * repeat-send date.
     */
    private final PstmtWrapper updateStatusDatesUtilmdMeldungen;
    /**
     * Used for every status other than 'X'; it changes STATUS and leaves both send dates as they
     * are.
     */
    private final PstmtWrapper updateStatusOnlyUtilmdMeldungen;
	/**
	 * Prepared on the first call of updateUtilmdExpDaten. It is null before that call and again
	 * after close().
	 */
	private PreparedStatement updateUtilmdExpDaten;
	/**
	 * Resolves an iet_id into an ImpExpTmpData table. insertUTILMD expects that table's first
	 * column to list MELD_IDs.
	 */
	private final ImpExpTmpDataDecoder ifc_ImpExpTmpData;
	/**
	 * Reads one UTILMD_MELDUNGEN row per report id into a UMD_RECORD, driven by the body field
	 * specs of the field store.
	 */
	private final TableIfc ifcUTILMD_MELDUNGEN;	
	/**
	 * Created by getSelectUTM_ZAEHLPUNKT_DATEN the first time a report with a complete-delivery
	 * flag other than N is exported.
	 */
	private TableIfc selectUTM_ZAEHLPUNKT_DATEN;
	/**
	 * This statement and the ones declared below it are prepared on the first call of their
	 * matching getSelect method. Each stays null until then, and close() releases it and sets it
	 * back to null.
	 */
	private PreparedStatement selectUTM_SMARTMETER_GW;
	private PreparedStatement selectUTM_STEUERBOXEN;
	private PreparedStatement selectUTM_ABLESEKARTE;
	private PreparedStatement selectUTM_KUNDEN;
	private PreparedStatement selectUTM_TERMINE;
	private PreparedStatement selectUTILMD_LISTEN;
	private PreparedStatement selectUTM_PROFILSCHARDATEN;
	private PreparedStatement selectUTM_OBIS_DATEN;
	private PreparedStatement selectUTM_ZAEHLER_DATEN;
	private PreparedStatement selectUTM_NNA_DATEN;
	private PreparedStatement selectUTM_ABR_DATEN;
	private PreparedStatement selectUTM_MDRGERAETE_DATEN;
	private PreparedStatement selectZERTIFIKATSINFORMATIONEN;
	private PreparedStatement selectUTM_LOKATIONEN;
	
	/**
	 * Field store of this context. Its header specs decide the header query columns; its body
	 * specs drive the report reads.
	 */
	private final UTILMD_FieldStore utmCnts;
	/**
	 * Header query built in the constructor. It stays null when the schema has no
	 * UTILMD_NACHRICHTEN columns.
	 */
	private PstmtWrapper1ParamBigDecimal selectUTN;

	private static final String tblNameUTN = "UTILMD_NACHRICHTEN";

	/**
	 * Indexed by 1-based column position in selectUTN's result: slot i holds the spec filled from
	 * column i. Slots 0, 3, 6 and 8 are never set because those columns are read by position in
	 * insertUTILMD. From slot 9 on come the optional RMEA_ID spec and then the remaining columns.
	 */
	private final I_EDIFACT_FieldSpec[] utnFieldsForColumns;
	private final StatementStore statementStore;
	/**
	 * Schema name put in front of UTILMD_NACHRICHTEN and UTILMD_MELDUNGEN, and passed to the table
	 * readers.
	 */
	private final String ec_utilmd;
	private final EcountContext ctx;

	/**
	 * Created on the first formatEnergieBigDecimal call that gets a non-null value, then reused.
	 */
	private DecimalFormat dfEnergie;
	/**
	 * Created on the first formatAnteilBigDecimal call that gets a non-null value, then reused.
	 */
	private DecimalFormat dfAnteil;
	
	/* (non-Javadoc)
	 * @see de.lornerio.ecount.xml.EcountExportInterface#close()
	 */
	@Override
	public void close()
	{
		// The wrappers built in the constructor are closed but keep their references. Lazily
		// prepared statements are also set to null, so a later use would prepare them again.
		exportAdminUtilmdFile.close();
        updateStatusDatesUtilmdMeldungen.close();
        updateStatusOnlyUtilmdMeldungen.close();
		if (updateUtilmdExpDaten != null) {
			updateUtilmdExpDaten.close();
			updateUtilmdExpDaten = null;
		}

		// selectUTN is null when UTILMD_NACHRICHTEN was not found in the constructor.
		if (selectUTN != null)
			selectUTN.close();
        ifcUTILMD_MELDUNGEN.close();
		
		if (selectUTM_KUNDEN != null)
		{
			selectUTM_KUNDEN.close();
			selectUTM_KUNDEN = null;
		}
		
		if (selectUTM_TERMINE != null)
		{
			selectUTM_TERMINE.close();
			selectUTM_TERMINE = null;
		}
		
		if (selectUTILMD_LISTEN != null)
		{
			selectUTILMD_LISTEN.close();
			selectUTILMD_LISTEN = null;
		}
		
		if (selectUTM_ZAEHLPUNKT_DATEN != null)
		{
			selectUTM_ZAEHLPUNKT_DATEN.close();
			selectUTM_ZAEHLPUNKT_DATEN = null;
		}
		
		if (selectUTM_ABLESEKARTE != null)
		{
			selectUTM_ABLESEKARTE.close();
			selectUTM_ABLESEKARTE = null;
		}
	
		if (selectUTM_SMARTMETER_GW != null)
		{
			selectUTM_SMARTMETER_GW.close();
			selectUTM_SMARTMETER_GW = null;
		}
		
		if (selectUTM_STEUERBOXEN != null)
		{
			selectUTM_STEUERBOXEN.close();
			selectUTM_STEUERBOXEN = null;
		}
		
		if (selectUTM_OBIS_DATEN != null)
		{
			selectUTM_OBIS_DATEN.close();
			selectUTM_OBIS_DATEN = null;
		}

		if (selectUTM_ZAEHLER_DATEN != null)
		{
			selectUTM_ZAEHLER_DATEN.close();
			selectUTM_ZAEHLER_DATEN = null;
		}
		
		if (selectUTM_PROFILSCHARDATEN != null)
		{
			selectUTM_PROFILSCHARDATEN.close();
			selectUTM_PROFILSCHARDATEN = null;
		}
		
		// The last five statements are closed in one call through IOUtil.closeQuietly and then
		// cleared below.
		IOUtil.closeQuietly(new Closeable[] {
			selectUTM_ABR_DATEN,
			selectUTM_NNA_DATEN,
			selectUTM_MDRGERAETE_DATEN,
			selectZERTIFIKATSINFORMATIONEN,
			selectUTM_LOKATIONEN
		});
		selectUTM_ABR_DATEN = null;
		selectUTM_NNA_DATEN = null;
		selectUTM_MDRGERAETE_DATEN = null;
		selectZERTIFIKATSINFORMATIONEN = null;
		selectUTM_LOKATIONEN = null;
	}
	
	/**
	 * @throws InvalidAttributeException 
	 */
	public DBIFC_Utilmd_ExportCom( EcountContext ctx,
		String ec_utilmd, 
		StatementStore statementStore,
		ImpExpTmpDataDecoder ifc_ImpExpTmpData) throws SQLException, InvalidAttributeException
	{
		this.ctx = ctx;
		this.statementStore = statementStore;
		this.ec_utilmd = ec_utilmd;
		this.ifc_ImpExpTmpData = ifc_ImpExpTmpData;

		// Must come before building the header query, since the header field specs placed there
		// come from this store.
		utmCnts = UTILMD_FieldStore.getInstance(ctx);
		// Column metadata of UTILMD_NACHRICHTEN in schema ec_utilmd. An empty map means the table
		// is missing. That case is only reported to the protocol, leaving utnFieldsForColumns and
		// selectUTN null.
		Map<String, TableColumnInfo>  tableColumns = statementStore.getTableVersionsStatement().getTableColumns(ec_utilmd, tblNameUTN);
		if (tableColumns.isEmpty())
		{
			ctx.getProtocol().printError(ec_utilmd + "." + tblNameUTN + " not found");
			utnFieldsForColumns = null;
		}
		else
		{
			// TreeMap keyed by column name, so the variable tail of the select list comes out in
			// alphabetical order. This keeps column positions and array slots in step.
			Map<String, I_EDIFACT_FieldSpec> fieldsByColumnsName = new TreeMap<String, I_EDIFACT_FieldSpec>();
			for (I_EDIFACT_FieldSpec f : utmCnts.getHeaderFieldsList())
			{
				// Sender, receiver, their types and the category are placed at fixed positions 1,
				// 2, 4, 5 and 7 below. They are kept out of the variable tail so they are not
				// selected twice.
				if (f == utmCnts.headerSender 
						|| f == utmCnts.headerSenderTyp
						|| f == utmCnts.headerReceiver
						|| f == utmCnts.headerReceiverTyp
						|| f == utmCnts.headerKategorie)
				{
					continue;
				}					
				String dbCol = f.getDbColumnName();
				// Only header fields that have a database column existing in this schema are
				// queried; all others are left out without notice.
				if (StringTools.isNotNull(dbCol) && tableColumns.containsKey(dbCol))
				{
					fieldsByColumnsName.put(dbCol, f);
				}
			}
			// These columns are dropped from the tail even when present. They are neither selected
			// nor copied onto the UTILMD element here.
			fieldsByColumnsName.remove("UNH_ID");
			fieldsByColumnsName.remove("UNB_ID");
			fieldsByColumnsName.remove("BGM_ID");
			fieldsByColumnsName.remove("DOC_DATE");
			fieldsByColumnsName.remove("ANSPRECHPARTNER");
			fieldsByColumnsName.remove("ANSP_MAIL");
			fieldsByColumnsName.remove("ANSP_TEL");
			fieldsByColumnsName.remove("ANSP_TEL2");
			fieldsByColumnsName.remove("ANSP_MOB");
			fieldsByColumnsName.remove("ANSP_FAX");
			fieldsByColumnsName.remove("SEQ_ID");
			fieldsByColumnsName.remove("SEQ_NR");
			fieldsByColumnsName.remove("SEQ_FIRST_LAST");
			
			// Sizing: slot 0 is unused, slots 1-8 are fixed, then one slot for RMEA_ID and one per
			// remaining field. Example: with 12 remaining fields and RMEA_ID present, RMEA_ID sits
			// at 9 and the fields at 10-21, so length 22 fits exactly. Without RMEA_ID the fields
			// take 9-20 and slot 21 stays null.
			utnFieldsForColumns = new I_EDIFACT_FieldSpec[fieldsByColumnsName.size()+10];
			StringBuilder sbSql = new StringBuilder("select distinct ");
			// Column 1. addColumn omits the leading comma only for index 1, so this call must come
			// first.
			addColumn(utnFieldsForColumns, 1, sbSql, utmCnts.headerSender);
			// When the schema has no sender-type column, the constant 'VDEW' is selected under the
			// alias ABSENDER_TYP_ID. Column 2 then exists either way and the spec still sits in
			// slot 2.
			TableColumnInfo columnInfo = tableColumns.get(utmCnts.headerSenderTyp.getDbColumnName());
			if (columnInfo != null)
			{
				addColumn(utnFieldsForColumns, 2, sbSql, utmCnts.headerSenderTyp);
			}
			else
			{
				sbSql.append(",'VDEW' AS ABSENDER_TYP_ID");
				utnFieldsForColumns[2] = utmCnts.headerSenderTyp;
			}
			// Column 3 is the sender's partner kind from the outer-joined K2 row. It is null when
			// the sender has no entry for the message's RMEA_ID.
			sbSql.append(",K2.rvpa_id P_ART_ABSENDER");
			addColumn(utnFieldsForColumns, 4, sbSql, utmCnts.headerReceiver);
			// Same fallback as for the sender type, here for column 5 with the alias
			// EMPFAENGER_TYP_ID.
			if (tableColumns.containsKey(utmCnts.headerReceiverTyp.getDbColumnName()))
			{
				addColumn(utnFieldsForColumns, 5, sbSql, utmCnts.headerReceiverTyp);
			}
			else
			{
				sbSql.append(",'VDEW' AS EMPFAENGER_TYP_ID");
				utnFieldsForColumns[5] = utmCnts.headerReceiverTyp;
			}
			// Column 6 is the receiver's partner kind from K1, with the same null case as the
			// sender's.
			sbSql.append(",K1.rvpa_id P_ART_EMPFAENGER");
			addColumn(utnFieldsForColumns, 7, sbSql, utmCnts.headerKategorie);
			// Column 8 is read by position as the file name and has no spec slot.
			sbSql.append(",U.DATEINAME");
			// Variable columns start at 9. If RMEA_ID exists it takes position 9 and shifts every
			// later column by one.
			int idx=9;
			if (tableColumns.containsKey("RMEA_ID"))
			{
				sbSql.append(",U.RMEA_ID");
				utnFieldsForColumns[idx++] = utmCnts.headerMedienart;
			}
			
			for (I_EDIFACT_FieldSpec f : fieldsByColumnsName.values())
			{
				addColumn(utnFieldsForColumns, idx++, sbSql, f);
			}
			// The Oracle (+) outer joins keep the message row when a partner or its
			// K_VTP_RVPA_RMEA entry for the message's RMEA_ID is missing; those columns then come
			// back null. The single bind parameter is the UTN id. DISTINCT collapses identical
			// join rows, but rows that still differ each produce their own UTILMD element.
			sbSql.append(" from "+ec_utilmd+"."+tblNameUTN+" U, VERTRAGSPARTNER V1, K_VTP_RVPA_RMEA K1, VERTRAGSPARTNER V2, K_VTP_RVPA_RMEA K2 where u.id = ?"
				+ " AND U.VTP_ID_EMPFAENGER = V1.ID(+)"
				+ " AND U.VTP_ID_ABSENDER = V2.ID(+)"
				+ " AND V1.id = K1.vtp_id(+) AND K1.rmea_id(+) = U.RMEA_ID"
				+ " AND V2.id = K2.vtp_id(+) AND K2.rmea_id(+) = U.RMEA_ID"
				);
			selectUTN =
				new PstmtWrapper1ParamBigDecimal(
					tblNameUTN,
					sbSql.toString(),
					statementStore);
		}
		// Reader for UTILMD_MELDUNGEN rows identified by UTN_ID and MELD_ID, filled from the body
		// field specs of the field store.
		ifcUTILMD_MELDUNGEN =  
			new TableIfc( ctx, statementStore, ec_utilmd,
				"UTILMD_MELDUNGEN", "UTN_ID",
				"MELD_ID",
				"UTM_SEQ", 
				null, null,
				utmCnts.getBodyFieldsXArray(), null,
				null,
				new String[] {"UTN_ID", "MELD_ID"});
		
		// ERSTVERSAND keeps an existing value and is otherwise set to FNC_SYS_DATE. Oracle
		// evaluates every SET expression against the row as it was before the update.
		// WIEDERHOLVERSAND therefore gets FNC_SYS_DATE only when ERSTVERSAND was already set, and
		// null on the first send.
		updateStatusDatesUtilmdMeldungen = new PstmtWrapper("Update Status/Dates UTILMD_MELDUNGEN",
        		"UPDATE "+ec_utilmd+".UTILMD_MELDUNGEN set STATUS=?, ERSTVERSAND=DECODE(ERSTVERSAND,NULL,fnc_sys_date,ERSTVERSAND), WIEDERHOLVERSAND=NVL2(ERSTVERSAND, FNC_SYS_DATE, NULL) WHERE UTN_ID=? AND MELD_ID=?",
        		new int[] {2, 1, 1},
        		statementStore);
		updateStatusOnlyUtilmdMeldungen = new PstmtWrapper("Update Status UTILMD_MELDUNGEN",
        		"UPDATE "+ec_utilmd+".UTILMD_MELDUNGEN set STATUS=? WHERE UTN_ID=? AND MELD_ID=?",
        		new int[] {2, 1, 1},
        		statementStore);

		// Joins export_ecount to its export_admin entry by format name. It yields one row per data
		// block named UTILMD_FILE of that entry.
		exportAdminUtilmdFile = new PstmtWrapper1ParamBigDecimal(
			"ExportAdmin UTILMD",
			"select ed.beschreibung, ed.iet_id \n" +
			"from export_admin ea, export_ecount ee, export_daten_bloecke ed\n" +
			"where ea.ee_id = ee.id \n" + 
			"and ee.id = ?\n" +
			"and ea.global_name = ee.format\n" +
			"and ed.eam_id = ea.id\n"+
			"and ed.name = 'UTILMD_FILE'",
			statementStore);
	}

	/**
	 * Appends U.<column> to the select list and records the spec at the same index, so result
	 * column idx and fields[idx] always match. Callers must pass indexes in the order the columns
	 * are appended.
	 */
	private static void addColumn( I_EDIFACT_FieldSpec[] fields, int idx, StringBuilder sbSql, I_EDIFACT_FieldSpec field)
	{
		if (idx > 1)
			sbSql.append(',');
		sbSql.append("U."+field.getDbColumnName());
		fields[idx] = field;
	}

	/**
	 * Returns the mapped receiver id only when the context has a MappingHelper and the EDIFACT
	 * element sits directly under an ECOUNT_DATEN with a FORMAT attribute. Otherwise the id passes
	 * through unchanged. The format TSIMSG_DEKL is looked up as TSIMSG, so both share one mapping.
	 */
	private String getReceiverId( String receiverId, EDIFACT edifactElem)
	{
		MappingHelper mappingHelper = ctx.getInstance(MappingHelper.class);
		if (mappingHelper != null)
		{
			Element parent = edifactElem.getParent();
			if (parent instanceof ECOUNT_DATEN)
			{
				// Strukturhoehe ECOUNT_DATEN erreicht, da 2 Elemente fuer UTILMD_DETAILS mit 
				// fast gleichen Namen und unterschiedlichen FORMAT Attributen existieren:
				String format = ((ECOUNT_DATEN)parent).getAtt_FORMAT();
				if (format != null)
				{
					if ("TSIMSG_DEKL".equals(format))
						format = "TSIMSG";
						
					return mappingHelper.getReceiverId( receiverId, format);
				}
			}
		}
		return receiverId;
	}

	/**
	 * Called from selectFromEcount. It throws XMLException when a UTN id has no header row. It
	 * throws SQLException when the temporary data is not coded '4' or lacks a MELD_ID header.
	 */
	void insertUTILMD(
		BigDecimal EE_ID,
		EDIFACT edifactElem)
		throws SQLException, XMLException
	{
		try (ResultSet res = exportAdminUtilmdFile.executeQuery( EE_ID)) {
			while (res.next()) {
			// Beschreibung enthaelt die UTN_ID, iet_id verweist auf die Detaildaten
			BigDecimal utnId = res.getBigDecimal(1);
			BigDecimal ietdId = res.getBigDecimal(2);
			// The header query is bound to the UTN id from the current export-admin row; every
			// header row it returns yields its own UTILMD element.
			try (ResultSet resUtilmdFile = selectUTN.executeQuery(utnId)) {
				boolean foundUmf = false;
				while (resUtilmdFile.next()) {
					foundUmf = true;
					
					UTILMD utilmdElem = edifactElem.addElem_UTILMD();
					utilmdElem.setAtt_UMF_ID(utnId.toString());	
					// Erste 8 Spalten der Abfrage auf UTILMD_NACHRICHTEN:
					//		1 => Absender-ID 
					//		2 => Absender-ID-Typ 
					//      3 => P_ART_ABSENDER
					//		4 => Empfaenger-ID
					//		5 => Empfaenger-ID-Typ
					//      6 => P_ART_EMPFAENGER
					//		7 => Kategorie
					//		8 => DATEINAME
					String absenderId         = resUtilmdFile.getString(1);
					String absenderIdTyp      = resUtilmdFile.getString(2);
					String absenderPartnerArt = resUtilmdFile.getString(3);
					String empfaengerId       = resUtilmdFile.getString(4);
					String empfaengerIdTyp	  = resUtilmdFile.getString(5);
					String empfaengerPartnerArt   = resUtilmdFile.getString(6);				
					String kategorie      	= resUtilmdFile.getString(7);
					utilmdElem.setAtt_KATEGORIE(kategorie);
					
					String filename = resUtilmdFile.getString(8);
					// A non-null DATEINAME marks the message as an answer, which swaps the sender
					// and receiver attributes below.
					boolean bAntwort = filename != null;
					utilmdElem.setAtt_FILENAME(filename);
					
					// The variable columns start at 9. The spec's type decides whether the column
					// is read as timestamp, number or string, and the spec writes the value onto
					// the element. Null slots, such as a trailing spare, are skipped.
					for (int i=9; i<utnFieldsForColumns.length; i++) {
						if (utnFieldsForColumns[i] != null) {
							if (utnFieldsForColumns[i].isDate())
								utnFieldsForColumns[i].setDate(utilmdElem, resUtilmdFile.getTimestamp(i));
							else
							if (utnFieldsForColumns[i].isNumber())
								utnFieldsForColumns[i].setNumber(utilmdElem, resUtilmdFile.getBigDecimal(i));
							else
								utnFieldsForColumns[i].setAtt(utilmdElem, resUtilmdFile.getString(i));
						}
					}
					if( bAntwort) // im Wrapper muessen beim Antworten die Empfaenger Felder als
						          // Absender - Felder ausgegeben werden.
					{
						utilmdElem.setAtt_ANTWORT("Y");
						utilmdElem.setAtt_ABSENDER_ID( empfaengerId);				
						utilmdElem.setAtt_ABSENDER_PARTNER_ART( empfaengerPartnerArt);
						utilmdElem.setAtt_ABSENDER_ID_TYP( empfaengerIdTyp);
						// The receiver mapping is applied to whichever id ends up as receiver; for
						// an answer that is the original sender.
						absenderId = getReceiverId( absenderId, edifactElem);
						utilmdElem.setAtt_EMPFAENGER_ID( absenderId);
						utilmdElem.setAtt_EMPFAENGER_PARTNER_ART( absenderPartnerArt);
						utilmdElem.setAtt_EMPFAENGER_ID_TYP( absenderIdTyp);
					}
					else
					{
						// Not an answer: sender and receiver are written as stored, and the
						// mapping is applied to the stored receiver.
						utilmdElem.setAtt_ANTWORT("N");
						utilmdElem.setAtt_ABSENDER_ID( absenderId);
						utilmdElem.setAtt_ABSENDER_ID_TYP( absenderIdTyp);
						utilmdElem.setAtt_ABSENDER_PARTNER_ART( absenderPartnerArt);
						empfaengerId = getReceiverId( empfaengerId, edifactElem);
						utilmdElem.setAtt_EMPFAENGER_ID( empfaengerId);
						utilmdElem.setAtt_EMPFAENGER_ID_TYP( empfaengerIdTyp);
						utilmdElem.setAtt_EMPFAENGER_PARTNER_ART( empfaengerPartnerArt);
					}
					// All attributes are set before this call and children are added only after
					// it. Every element built in this class follows that order.
					utilmdElem.attributesComplete();
					// =======================================
					// Meldungs-IDs aus IMP_EXP_TMP_DATA lesen
					// =======================================
					ImpExpTmpData ietd = ifc_ImpExpTmpData.getImpExpTmpData(ietdId);
					// Only coding '4' is accepted. szWerte is treated as a table whose row 0 is
					// the header and whose column 0 must be MELD_ID, compared ignoring case.
					if (ietd.cKodierung != '4')
						throw new SQLException("Ung\u00fcltige Kodierung " + ietd.cKodierung +
							" in IMP_EXP_TMP_DATA");
					if (!ietd.szWerte[0][0].equalsIgnoreCase("MELD_ID"))
						throw new SQLException("Ung\u00fcltige Spalten\u00fcberschrift in IMP_EXP_TMP_DATA: " +
							ietd.szWerte[0][0]);
					
					// The message-level UTL list entries are added before any UMD_RECORD child.
					getSelectUTILMD_LISTEN(utnId, utilmdElem);
					
					// Each row from 1 on holds one report id. new BigDecimal throws
					// NumberFormatException for non-numeric text. With only the header row, no
					// UMD_RECORD is written.
					for (int iMeld = 1; iMeld < ietd.szWerte.length; iMeld++)
					{
						BigDecimal meldId = new BigDecimal(ietd.szWerte[iMeld][0]);
						UMD_RECORD recElem = utilmdElem.addElem_UMD_RECORD();
						ifcUTILMD_MELDUNGEN.readIntoElement(meldId, recElem, null);
						
						// Only for check identifiers 55553, 55555 and 55556 is the certificate
						// table, in the fixed schema EC_EDIFACT, queried. Just the first row is
						// used; with no row the four attributes stay unset.
						if ( StringTools.in( recElem.getAtt_PRUEF_IDENTIFIKATOR(), 
								new String[] {"55553", "55555", "55556"}))
						{
							if (selectZERTIFIKATSINFORMATIONEN == null)
							{
								String sql = "SELECT ZIELADRESSE_URI, ZERTIFIKATSAUSSTELLER, "  
										+ "ZERTIFIKATSNUTZER, IP_CLS "
										+ "FROM EC_EDIFACT.ZERTIFIKATSINFORMATIONEN WHERE UTM_ID=?";
								selectZERTIFIKATSINFORMATIONEN = statementStore.getConnection().prepareStatement(sql);
							}
							selectZERTIFIKATSINFORMATIONEN.setBigDecimal( 1, meldId);
							try(ResultSet rsCert = selectZERTIFIKATSINFORMATIONEN.executeQuery()){
								if ( rsCert.next() ){
									recElem.setAtt_ZIELADRESSE_URI( rsCert.getString( 1));
									recElem.setAtt_ZERTIFIKATSAUSSTELLER( rsCert.getString( 2)); 
									recElem.setAtt_ZERTIFIKATSNUTZER( rsCert.getString( 3));
									recElem.setAtt_IP_CLS( rsCert.getString( 4));
								}
							}
						}
						// Closed after the certificate attributes and before any child-table
						// element is added.
						recElem.attributesComplete();
						
						// A null flag counts as N. Any other value, compared upper-cased, adds
						// metering point, meter and OBIS data. So 'n' and 'N' skip them, while 'j'
						// becomes 'J' and includes them.
						if (!StringTools.eq(StringTools.nvl(utmCnts.fieldKomplLiefst.getAtt(recElem), "N").toUpperCase(), "N"))
						{
							getSelectUTM_ZAEHLPUNKT_DATEN().readFromParent(meldId, 
									recElem, new UTM_ZAEHLPUNKT_DATEN(), null, null);
							
							getSelectUTM_ZAEHLER_DATEN( meldId, recElem);
							getSelectUTM_OBIS_DATEN( meldId, recElem);
						}
						// These child tables are read for every report, in this fixed order, which
						// is the order their elements appear under the UMD_RECORD.
						getSelectUTM_ABLESEKARTE( meldId, recElem);
						getSelectUTM_KUNDEN (meldId, recElem);			
						getSelectUTM_TERMINE ( meldId, recElem);		
						getSelectUTM_STEUERBOXEN (meldId, recElem);
						getSelectUTM_SMARTMETER_GW (meldId, recElem);		
						getSelectUTM_PROFILSCHARDATEN (meldId, recElem);
						getSelectUTM_NNA_DATEN(meldId, recElem);
						getSelectUTM_ABR_DATEN(meldId, recElem);
						getSelectUTM_MDRGERAETE_DATEN(meldId, recElem);
						getSelectUTM_LOKATIONEN(meldId, recElem);
						
						recElem.elementComplete();
					}
					utilmdElem.elementComplete();
				}
				// Raised only after the header loop, when not a single row matched the UTN id.
				if (!foundUmf)
					throw new XMLException("found no data in "+tblNameUTN+" with umf_id="+utnId+" ietd_id="+ietdId);
			}
			}
		}
	}
	
	private void getSelectUTM_LOKATIONEN( BigDecimal meldId, 
			UMD_RECORD utilmdElem)
				throws SQLException, XMLException
	{
		// The table name is unqualified, so it resolves in the connection's current schema, like
		// the other child tables.
		if (selectUTM_LOKATIONEN == null) {
				String sql = "SELECT TYP, LOC_ID, ZUORDNUNG FROM UTM_LOKATIONEN WHERE UTM_MELD_ID = ?";
				this.selectUTM_LOKATIONEN =
					statementStore.getConnection().prepareStatement(
						"SELECT TYP, LOC_ID, ZUORDNUNG "
						+ "FROM UTM_LOKATIONEN WHERE UTM_MELD_ID = ?");
		}			
		// Adds one UTM_LOKATIONEN child per row of the report; no row adds nothing.
		selectUTM_LOKATIONEN.setBigDecimal( 1, meldId);

		try(ResultSet rs = selectUTM_LOKATIONEN.executeQuery() ){
			while (rs.next()) {
				UTM_LOKATIONEN elem = utilmdElem.addElem_UTM_LOKATIONEN();					
				elem.setAtt_TYP(  rs.getString(1));
				elem.setAtt_LOC_ID(  rs.getString(2));
				elem.setAtt_ZUORDNUNG(  rs.getString(3));
				elem.attributesComplete();
				elem.elementComplete();
			}
		}
	}

	/**
	 * UTILMD_LISTEN is keyed by the UTN id, not a report id. Its rows belong to the whole message
	 * and become UTL children of the UTILMD element.
	 */
	private void getSelectUTILMD_LISTEN( BigDecimal utnId, UTILMD utilmdElem)
				throws SQLException, XMLException
	{
		if (selectUTILMD_LISTEN == null) {
			String sql =
				"SELECT VORGANGSNUMMER, STATUS_ANTWORT, MELDEPUNKT, PRUEF_IDENTIFIKATOR, " +
				"REF_ZR_VERSION, BILANZKREIS, REF_LISTENNUMMER, STATUS_ANTWORT_EBD " +
				"FROM UTILMD_LISTEN WHERE UTN_ID=?";
			selectUTILMD_LISTEN =
				statementStore.getConnection().prepareStatement(sql);
		}
			
		selectUTILMD_LISTEN.setBigDecimal( 1, utnId);
		try(ResultSet rs = selectUTILMD_LISTEN.executeQuery() ){
			while (rs.next()) {
				UTL elem = utilmdElem.addElem_UTL();					
				elem.setAtt_VNR(  rs.getString(1));
				elem.setAtt_STA(  rs.getString(2));
				elem.setAtt_MELDEPUNKT(  rs.getString(3));
				elem.setAtt_PI(  rs.getString(4));
				elem.setAtt_REF_ZRV(  rs.getString(5));
				elem.setAtt_BK(  rs.getString(6));
				elem.setAtt_REF_LISTENNR(  rs.getString(7));
				elem.setAtt_STA_EBD(  rs.getString(8));
				elem.attributesComplete();
				elem.elementComplete();
			}
		}
	}

	private void getSelectUTM_NNA_DATEN( BigDecimal utmMeldId, UMD_RECORD parent)
		throws SQLException, XMLException
	{
		if (selectUTM_NNA_DATEN == null) {
			// Numeric columns pass through EdifactUtil.getBigDecimalValue before being set; text
			// columns are set as read.
			String sql = "SELECT ARTIKEL_TYP, ARTIKEL_ID, ANZ_POS, GEMEINDERABATT, ABSCHLAG_TYP, " +
				"ABSCHLAG, SBM_MENGE, SBM_PREIS FROM UTM_NNA_DATEN WHERE UTM_MELD_ID=?";
			this.selectUTM_NNA_DATEN =
				statementStore.getConnection().prepareStatement(sql);
		}	
		selectUTM_NNA_DATEN.setBigDecimal( 1, utmMeldId);
		try(ResultSet rs = selectUTM_NNA_DATEN.executeQuery() ){
			while (rs.next()) {
				UTM_NNA_DATEN elem = parent.addElem_UTM_NNA_DATEN();					
				elem.setAtt_ARTIKEL_TYP(rs.getString(1));
				elem.setAtt_ARTIKEL_ID (rs.getString(2));
				elem.setAtt_ANZ_POS( EdifactUtil.getBigDecimalValue( rs.getBigDecimal( 3)));
				elem.setAtt_GEMEINDERABATT( EdifactUtil.getBigDecimalValue( rs.getBigDecimal( 4)));
				elem.setAtt_ABSCHLAG_TYP (rs.getString(5));
				elem.setAtt_ABSCHLAG( EdifactUtil.getBigDecimalValue( rs.getBigDecimal( 6)));
				elem.setAtt_SBM_MENGE(EdifactUtil.getBigDecimalValue( rs.getBigDecimal( 7)));
				elem.setAtt_SBM_PREIS(EdifactUtil.getBigDecimalValue( rs.getBigDecimal( 8)));
				elem.attributesComplete();
				elem.elementComplete();
			}
		}
	}
	
	private void getSelectUTM_ABR_DATEN( BigDecimal utmMeldId, UMD_RECORD parent)
		throws SQLException, XMLException
	{
		if (selectUTM_ABR_DATEN == null) {
			String sql = "SELECT ARTIKEL_ID, ABR_BLIND, ZAHLER_BLIND, ZAHLUNG_BLIND_LF, ARTIKEL_TYP, TYP "+
					"FROM UTM_ABR_DATEN WHERE UTM_MELD_ID=?";
			this.selectUTM_ABR_DATEN =
					statementStore.getConnection().prepareStatement(sql);
		}	
		selectUTM_ABR_DATEN.setBigDecimal( 1, utmMeldId);
		try(ResultSet rs = selectUTM_ABR_DATEN.executeQuery() ){
			while (rs.next()) {
				UTM_ABR_DATEN elem = parent.addElem_UTM_ABR_DATEN();
				// The running index ties setter order to select-list order. A new column must be
				// inserted at the same position in both.
				int index = 1;
				elem.setAtt_ARTIKEL_ID (rs.getString(index++));
				elem.setAtt_ABR_BLIND(rs.getString(index++));
				elem.setAtt_ZAHLER_BLIND(rs.getString(index++));
				elem.setAtt_ZAHLUNG_BLIND_LF(rs.getString(index++));
				elem.setAtt_ARTIKEL_TYP(rs.getString(index++));
				elem.setAtt_TYP(rs.getString(index++));
				elem.attributesComplete();
				elem.elementComplete();
			}
		}
	}

	/**
	 * @return the selectUTM_ZAEHLPUNKT_DATEN
	 */
	private TableIfc getSelectUTM_ZAEHLPUNKT_DATEN()
	{
		// Built by DbIfc_UTILMD on first use and cached. insertUTILMD calls readFromParent on it
		// to add the metering-point children of a report.
		if (selectUTM_ZAEHLPUNKT_DATEN == null) { 
			selectUTM_ZAEHLPUNKT_DATEN = DbIfc_UTILMD.initSelectUTM_ZAEHLPUNKT_DATEN(ctx, statementStore, ec_utilmd, "UTM_ZAEHLPUNKT_DATEN",  "UTMZPTD_SEQ" );
		}
		return selectUTM_ZAEHLPUNKT_DATEN;
	}

	private void getSelectUTM_ZAEHLER_DATEN( BigDecimal meldId, UMD_RECORD parent)
				throws SQLException, XMLException
	{
		if (selectUTM_ZAEHLER_DATEN == null) {
			// There are 25 columns read by fixed position. ID at 23 is read as a number and all
			// others as text, so the select list and the setter positions must change together.
			String sql = "SELECT RFF_ZAEHLPUNKT, ZAEHLERART, ZAEHLERTYP, ZAEHLERNUMMER, " +
				"ZAE_TARIF_ANZ, ZAE_EN_RICHT, BEFEST_ART, MESSWERTERFASSUNG, " +
				"WANDLER_NR, WANDLER_ART, WANDLER_KONST, KOMM_EINRICHT_NR, " +
				"KOMM_EINRICHT, TECH_STE_NR, TECH_STE, MSB_ID, MSB_ID_TYP, " +
				"MSB_MESS_ZV, ZAEHLERART2, RFF_SMARTMETER_GW, FERNSCHALTUNG, " +
				"MSB_RFF_AVE, ID, VOLUMENERFASSUNG, VOLUMENERFASSUNG_MU " +
				"FROM UTM_ZAEHLER_DATEN WHERE UTM_MELD_ID=?";
			this.selectUTM_ZAEHLER_DATEN =
				statementStore.getConnection().prepareStatement(sql);
		}	
		selectUTM_ZAEHLER_DATEN.setBigDecimal( 1, meldId);	
		try(ResultSet rs = selectUTM_ZAEHLER_DATEN.executeQuery() ){
			while (rs.next()) {
				UTM_ZAEHLER_DATEN elem = parent.addElem_UTM_ZAEHLER_DATEN();					
				elem.setAtt_RFF_ZAEHLPUNKT(rs.getString(1));
				elem.setAtt_ZAEHLERART(rs.getString(2));
				elem.setAtt_ZAEHLERTYP(rs.getString(3));
				elem.setAtt_ZNR(rs.getString(4));
				elem.setAtt_ZAE_TARIF_ANZ(rs.getString(5));
				elem.setAtt_ZAE_EN_RICHT(rs.getString(6));
				elem.setAtt_BEFEST_ART(rs.getString(7));
				elem.setAtt_MESSWERTERFASSUNG(rs.getString(8));
				elem.setAtt_WANDLER_NR(rs.getString(9));
				elem.setAtt_WANDLER_ART(rs.getString(10));
				elem.setAtt_WANDLER_KONST(rs.getString(11));
				elem.setAtt_KOMM_EINRICHT_NR(rs.getString(12));
				elem.setAtt_KOMM_EINRICHT(rs.getString(13));
				elem.setAtt_TECH_STE_NR(rs.getString(14));
				elem.setAtt_TECH_STE(rs.getString(15));
				elem.setAtt_MSB_ID(rs.getString(16));
				elem.setAtt_MSB_ID_TYP(rs.getString(17));
				elem.setAtt_MSB_MESS_ZV(rs.getString(18));
				elem.setAtt_ZAEHLERART2(rs.getString(19));
				elem.setAtt_RFF_SM_GW(rs.getString(20));
				elem.setAtt_FERNS(rs.getString(21));
				elem.setAtt_MSB_RFF_AVE(rs.getString(22));
				elem.setAtt_ID(rs.getBigDecimal(23));
				elem.setAtt_VE(rs.getString(24));
				elem.setAtt_VEMU(rs.getString(25));
				elem.attributesComplete();
				elem.elementComplete();
			}
		}
	}	
	
	private void getSelectUTM_MDRGERAETE_DATEN(BigDecimal meldId, UMD_RECORD parent) throws SQLException, XMLException
	{
		if (selectUTM_MDRGERAETE_DATEN == null)
		{
			// Adds one UTM_MDRG child per device row of the report, with melo reference, device
			// number and volume capture.
			String sql = "SELECT RFF_MELO, GERAETENUMMER, VOLUMENERFASSUNG FROM UTM_MDRGERAETE_DATEN wHERE UTM_MELD_ID = ?";
			selectUTM_MDRGERAETE_DATEN = statementStore.getConnection().prepareStatement(sql);
		}
		
		selectUTM_MDRGERAETE_DATEN.setBigDecimal(1, meldId);
		try(ResultSet rs = selectUTM_MDRGERAETE_DATEN.executeQuery()) {
			while(rs.next())
			{
				UTM_MDRG mdrg = parent.addElem_UTM_MDRG();
				mdrg.setAtt_RFF_MELO(rs.getString(1));
				mdrg.setAtt_GERAETE_NR(rs.getString(2));
				mdrg.setAtt_VOLUMENERFASSUNG(rs.getString(3));
				mdrg.attributesComplete();
				mdrg.elementComplete();
			}
		}
	}
	
	private void getSelectUTM_OBIS_DATEN( BigDecimal meldId, UMD_RECORD parent)
				throws SQLException, XMLException
	{
		if (selectUTM_OBIS_DATEN == null) {
			// 45 columns read through a running index. The setters below must stay in exactly this
			// select-list order.
			String sql = 
				"SELECT RFF_ZAEHLPUNKT, RFF_ZAEHLERNUMMER, OBIS, ZW_KENNZEICHNUNG, " +
				"ZUORDNUNG_OBIS, BETRAG_KA_ZSF, BETRAG_KA_ZNS, ZW_VORKOMMA_ST, ZW_NACHKOMMA_ST, "+
				"KONZESSIONSABGABE, GEBUEHRENKATEGORIE_KA, STEUER_INFO, ENERGIEMENGE, " +
				"ENERGIE_M_BEGINN, ENERGIE_M_ENDE, RFF_MENGENUMWERTERNUMMER, " +
				"ZUORDNUNG_KA, VERBRAUCHSART, UNTERBRECHBARKEIT, WAERMENUTZUNG, " +
				"RFF_OBIS_KA, RFF_OBIS_STEUER, VERW_WERTE_LF, VERW_WERTE_NB, " +
				"VERW_WERTE_UENB, TYP, PRODUKTIDENTIFIKATION, " +
				"ZAEHLZEIT, ZAEHLZEIT_CODE, ZAEHLZEITREGISTER, " +
				"RFF_SMARTMETER, RFF_KONFIGURATIONS_ID, " +
				"RFF_MARKTLOKATION, VERGLEICHSMESSUNG, WERTEUEBERMITTLUNG, MESSPRODUKT, " +
				"WERTEGRANULARITAET, ART_EMOB , KORREKTURFAKTOR, DEFINITION_TYP, DEFINITION_CODE, PRODUKT_DETAILS, AUFTRAGGEBER_MP_TYP, AUFTRAGGEBER_MP " +
				"FROM UTM_OBIS_DATEN WHERE UTM_MELD_ID=?";

			this.selectUTM_OBIS_DATEN =
				statementStore.getConnection().prepareStatement(sql);
		}
			
		selectUTM_OBIS_DATEN.setBigDecimal( 1, meldId);	
		
		try(ResultSet rs = selectUTM_OBIS_DATEN.executeQuery() ){
			while (rs.next()) {
				
				UTM_OBIS_DATEN elem = parent.addElem_UTM_OBIS_DATEN();					
				int index=1;
				elem.setAtt_RFF_ZAEHLPUNKT(rs.getString(index++));
				elem.setAtt_RFF_ZAEHLER(rs.getString(index++));
				elem.setAtt_OBIS(rs.getString(index++));
				elem.setAtt_ZAEHLWERK_BEZEICHNUNG(rs.getString(index++));
				elem.setAtt_ZUORDNUNG_OBIS(rs.getString(index++));
				// Tariff amounts and the energy quantity are formatted with a German decimal comma
				// by formatEnergieBigDecimal; null stays null.
				elem.setAtt_PR_NT( formatEnergieBigDecimal( rs.getBigDecimal( index++)));
				elem.setAtt_PR_HT( formatEnergieBigDecimal( rs.getBigDecimal( index++)));
				// toPlainString avoids exponent notation, so a stored 1E+1 is written as "10". A
				// null value leaves the attribute unset.
				BigDecimal ZW_VORKOMMA_ST = rs.getBigDecimal(index++);
				if( ZW_VORKOMMA_ST != null) {
					elem.setAtt_ZW_VORKOMMA_ST( ZW_VORKOMMA_ST.toPlainString());
				}
				BigDecimal ZW_NACHKOMMA_ST = rs.getBigDecimal(index++);
				if( ZW_NACHKOMMA_ST != null) {
					elem.setAtt_ZW_NACHKOMMA_ST( ZW_NACHKOMMA_ST.toPlainString());
				}
				elem.setAtt_KZA(rs.getString(index++));
				elem.setAtt_GEB_KA(rs.getString(index++));
				elem.setAtt_STEUER_INFO(rs.getString(index++));
				elem.setAtt_ENERGIEMENGE( formatEnergieBigDecimal( rs.getBigDecimal( index++)));
				elem.setAtt_ENERGIE_M_BEGINN( timestampToString( rs.getTimestamp( index++)));
				elem.setAtt_ENERGIE_M_ENDE( timestampToString( rs.getTimestamp( index++)));
				elem.setAtt_RFF_MENGENUMWERTER(rs.getString(index++));
				elem.setAtt_ZUORDNUNG_KA(rs.getString(index++));
				elem.setAtt_VART(rs.getString(index++));
				elem.setAtt_UNTB(rs.getString(index++));
				elem.setAtt_WNUTZ(rs.getString(index++));
				elem.setAtt_RFF_OBIS_KA(rs.getString(index++));
				elem.setAtt_RFF_OBIS_STEUER(rs.getString(index++));
				
				// VERW_WERTE_LF and VERW_WERTE_NB carry either used-value codes or a market role.
				// ZA7 in the first and ZA8 in the second go to MARKTROLLE instead, joined by '#'.
				// Both give "ZA7#ZA8", only the second gives "ZA8", and neither leaves MARKTROLLE
				// null.
				String verwendeteWerteOderMarktrolleLF = rs.getString(index++);
				String marktrolle = null;
				if( "ZA7".equals( verwendeteWerteOderMarktrolleLF)) {
					marktrolle = verwendeteWerteOderMarktrolleLF;
				}
				else {
					elem.setAtt_VERW_WERTE_LF(verwendeteWerteOderMarktrolleLF);
				}
				String verwendeteWerteOderMarktrolleNB = rs.getString(index++);
				if( "ZA8".equals( verwendeteWerteOderMarktrolleNB)) {
					if( marktrolle != null) {
						marktrolle = marktrolle + '#' + verwendeteWerteOderMarktrolleNB;
					}
					else {
						marktrolle = verwendeteWerteOderMarktrolleNB;
					}
				}
				else {
					elem.setAtt_VERW_WERTE_NB(verwendeteWerteOderMarktrolleNB);
				}
				elem.setAtt_MARKTROLLE(marktrolle);
				
				elem.setAtt_VERW_WERTE_UENB(rs.getString(index++));
				elem.setAtt_TYP(rs.getString(index++));
				elem.setAtt_OBIS_PIDENT(rs.getString(index++));
				
				elem.setAtt_ZAEHLZEIT(rs.getString(index++));
				elem.setAtt_ZAEHLZEIT_CODE(rs.getString(index++));
				elem.setAtt_ZAEHLZEITREGISTER(rs.getString(index++));
				
				elem.setAtt_RFF_SMARTMETER(rs.getString(index++));
				elem.setAtt_RFF_KONFIGURATIONS_ID(rs.getString(index++));
				
				elem.setAtt_RFF_MARKTLOKATION(rs.getString(index++));
				elem.setAtt_VERGLEICHSMESSUNG(rs.getString(index++));
				elem.setAtt_WERTEUEBERMITTLUNG(rs.getString(index++));
				elem.setAtt_MESSPRODUKT(rs.getString(index++));
				elem.setAtt_WERTEGRANULARITAET(rs.getString(index++));
				
				elem.setAtt_ART_EMOB(rs.getString(index++));
				
				// The correction factor goes through EdifactUtil.getBigDecimalValue, like the
				// numeric columns of UTM_NNA_DATEN.
				elem.setAtt_KORREKTURFAKTOR(EdifactUtil.getBigDecimalValue( rs.getBigDecimal( index++)));
				
				elem.setAtt_DEFINITION_TYP(rs.getString(index++));
				elem.setAtt_DEFINITION_CODE(rs.getString(index++));
				elem.setAtt_PRODUKT_DETAILS(rs.getString(index++));
				
				elem.setAtt_AUFTRAGGEBER_MP_TYP(rs.getString(index++));
				elem.setAtt_AUFTRAGGEBER_MP(rs.getString(index++));
				
				elem.attributesComplete();
				elem.elementComplete();
			}
		}
	}
	
	/**
	 * Null in gives null out; otherwise the timestamp is turned into a Date and formatted by
	 * DateUtil.dateTime2String.
	 */
	private String timestampToString( Timestamp v)
	{
		if( v != null) {
			return DateUtil.dateTime2String( new Date(v.getTime()));
		}
		else {
			return null;
		}
	}
	
	/**
	 * The pattern gives at least one integer digit, up to six fraction digits, no grouping and a
	 * comma separator. For example, 1234.5 gives "1234,5", and 0.1234567 gives "0,123457" under
	 * DecimalFormat's default HALF_EVEN rounding.
	 */
	private String formatEnergieBigDecimal( BigDecimal v)
	{
		if( v != null) {
			if (dfEnergie == null)
			{
				dfEnergie = new DecimalFormat("#####0.######", new DecimalFormatSymbols(Locale.GERMANY));
				dfEnergie.setParseBigDecimal(true);
			}
			return  dfEnergie.format(v);
		}
		else {
			return null;
		}
	}
	
	/**
	 * Up to two fraction digits with a German comma: 33.333 gives "33,33" and 50 gives "50". It is
	 * used for the four TMZ share columns.
	 */
	private String formatAnteilBigDecimal( BigDecimal v)
	{
		if( v != null) {
			if (dfAnteil == null)
			{
				dfAnteil = new DecimalFormat("##0.##", new DecimalFormatSymbols(Locale.GERMANY));
				dfAnteil.setParseBigDecimal(true);
			}
			return dfAnteil.format(v);
		}
		else {
			return null;
		}
	}
	
	private void getSelectUTM_ABLESEKARTE( BigDecimal meldId, UMD_RECORD parent)
			throws SQLException, XMLException
	{
		// Adds one UTM_ABLESEKARTE child per row, holding the five name lines, address fields and
		// the RFF_AVE reference.
		if (selectUTM_ABLESEKARTE == null) {
			String sql =
				"SELECT NAME1, NAME2, NAME3, NAME4, NAME5, TYP, POSTFACH, STRASSE, " +
				"HAUSNR, ORT, PLZ, LAND, ORTSTEIL, RFF_AVE " +
				"FROM UTM_ABLESEKARTE WHERE UTM_MELD_ID=?";
			this.selectUTM_ABLESEKARTE =
				statementStore.getConnection().prepareStatement(sql);
		}
		
		selectUTM_ABLESEKARTE.setBigDecimal( 1, meldId);
		
		try(ResultSet rs = selectUTM_ABLESEKARTE.executeQuery() ){
			while (rs.next()) {
				
				UTM_ABLESEKARTE elem = parent.addElem_UTM_ABLESEKARTE();					
				elem.setAtt_NAME1(rs.getString(1));
				elem.setAtt_NAME2(rs.getString(2));
				elem.setAtt_NAME3(rs.getString(3));
				elem.setAtt_NAME4(rs.getString(4));
				elem.setAtt_NAME5(rs.getString(5));
				elem.setAtt_TYP(rs.getString(6));
				elem.setAtt_POSTFACH(rs.getString(7));
				elem.setAtt_STRASSE(rs.getString(8));
				elem.setAtt_HAUSNR(rs.getString(9));
				elem.setAtt_ORT(rs.getString(10));
				elem.setAtt_PLZ(rs.getString(11));
				elem.setAtt_LAND(rs.getString(12));
				elem.setAtt_ORTSTEIL(rs.getString(13));
				elem.setAtt_RFF_AVE(rs.getString(14));
				elem.attributesComplete();
				elem.elementComplete();
			}
		}
	}

	private void getSelectUTM_KUNDEN( BigDecimal meldId, UMD_RECORD parent)
		throws SQLException, XMLException
	{
		if (selectUTM_KUNDEN == null) {
			// There are 25 columns. VERTRETER_NAME1-5 and VERTRETER_TYP are written to the VERT
			// attributes, and RFF_MELDEPUNKT to RFF_MP.
			String sql =
				"SELECT NAME1, NAME2, NAME3, NAME4, NAME5, NAME_TYP, "+
				"KD_NR_LIEFERANT, KD_NR_LIEFERANT_ALT, RFF_MELDEPUNKT, STRASSE, " +
				"POSTFACH, HAUSNR, ORTSTEIL, ORT, PLZ, LAND, " +
				"VERTRETER_NAME1, VERTRETER_NAME2, VERTRETER_NAME3, VERTRETER_NAME4, VERTRETER_NAME5, VERTRETER_TYP, "+
				"RFF_MALO_ANSCHRIFT, TYP_KUNDE, TYP_ANSCHRIFT " +
				"FROM UTM_KUNDEN WHERE UTM_MELD_ID=?";
			this.selectUTM_KUNDEN =
				statementStore.getConnection().prepareStatement(sql);
		}
		
		selectUTM_KUNDEN.setBigDecimal( 1, meldId);
		
		try(ResultSet rs = selectUTM_KUNDEN.executeQuery() ){
			while (rs.next()) {
				
				UTMK elem = parent.addElem_UTMK();
				int index = 1;
				elem.setAtt_NAME1(rs.getString(index++));
				elem.setAtt_NAME2(rs.getString(index++));
				elem.setAtt_NAME3(rs.getString(index++));
				elem.setAtt_NAME4(rs.getString(index++));
				elem.setAtt_NAME5(rs.getString(index++));
				elem.setAtt_NAME_TYP(rs.getString(index++));
				elem.setAtt_KD_NR_LIEFERANT(rs.getString(index++));
				elem.setAtt_KD_NR_LIEFERANT_ALT(rs.getString(index++));
				elem.setAtt_RFF_MP(rs.getString(index++));
				elem.setAtt_STRASSE(rs.getString(index++));
				elem.setAtt_POSTFACH(rs.getString(index++));
				elem.setAtt_HAUSNR(rs.getString(index++));
				elem.setAtt_ORTSTEIL(rs.getString(index++));
				elem.setAtt_ORT(rs.getString(index++));
				elem.setAtt_PLZ(rs.getString(index++));
				elem.setAtt_LAND(rs.getString(index++));
				elem.setAtt_VERT1(rs.getString(index++));
				elem.setAtt_VERT2(rs.getString(index++));
				elem.setAtt_VERT3(rs.getString(index++));
				elem.setAtt_VERT4(rs.getString(index++));
				elem.setAtt_VERT5(rs.getString(index++));
				elem.setAtt_VERT_TYP(rs.getString(index++));

				elem.setAtt_RFF_MALO_ANSCHRIFT(rs.getString(index++));
				elem.setAtt_TYP_KUNDE(rs.getString(index++));
				elem.setAtt_TYP_ANSCHRIFT(rs.getString(index++));

				elem.attributesComplete();
				elem.elementComplete();
			}
		}
	}
	
	private void getSelectUTM_TERMINE( BigDecimal meldId, UMD_RECORD parent)
		throws SQLException, XMLException
	{
		if (selectUTM_TERMINE == null) {
			// START_ABRECHNUNGSJAHR is formatted as DD.MM.YYYY in SQL. The to_char calls without a
			// format turn period and interval values into text in the database, so every column is
			// read with getString.
			String sql =
				"SELECT MELDEPUNKT, to_char(START_ABRECHNUNGSJAHR, 'DD.MM.YYYY'), ABLESUNG_DATUM, to_char(ZUGEW_PERIODE), to_char(ABRECHNUNGS_INTERVALL), " +
				"NN_ABRECHNUNG_TERMIN, NN_ABRECHNUNG_JAHR, to_char(NN_ABRECHNUNG_INTERVALL), TYP FROM UTM_TERMINE WHERE UTM_MELD_ID=?";
			this.selectUTM_TERMINE =
				statementStore.getConnection().prepareStatement(sql);
		}
		
		selectUTM_TERMINE.setBigDecimal( 1, meldId);
		
		try(ResultSet rs = selectUTM_TERMINE.executeQuery() ){
			while (rs.next()) {
				
				UTM_TERMINE elem = parent.addElem_UTM_TERMINE();					
				elem.setAtt_MELDEPUNKT(rs.getString(1));
				elem.setAtt_START_AJ(rs.getString(2));
				elem.setAtt_AD(rs.getString(3));
				elem.setAtt_ZPER(rs.getString(4));
				elem.setAtt_ABR_I(rs.getString(5));
				elem.setAtt_NN_AT(rs.getString(6));
				elem.setAtt_NN_AJ(rs.getString(7));
				elem.setAtt_NN_AI(rs.getString(8));
				elem.setAtt_TYP(rs.getString(9));
				elem.attributesComplete();
				elem.elementComplete();
			}
		}
	}
	
	private void getSelectUTM_STEUERBOXEN( BigDecimal meldId, UMD_RECORD parent)
		throws SQLException, XMLException
	{
		if (selectUTM_STEUERBOXEN == null) {
			// Adds one UTM_STEUERBOXEN child per control box row, with gateway, meter and
			// market-location references.
			String sql =
				"SELECT RFF_SMARTMETER_GW, RFF_ZAEHLERNUMMER, GERAETENUMMER, RFF_MALO FROM UTM_STEUERBOXEN WHERE UTM_MELD_ID=?";
			this.selectUTM_STEUERBOXEN =
				statementStore.getConnection().prepareStatement(sql);
		}
		
		selectUTM_STEUERBOXEN.setBigDecimal( 1, meldId);
		
		try(ResultSet rs = selectUTM_STEUERBOXEN.executeQuery() ){
			while (rs.next()) {
				
				UTM_STEUERBOXEN elem = parent.addElem_UTM_STEUERBOXEN();					
				elem.setAtt_RFF_SM_GW(rs.getString(1));
				elem.setAtt_RFF_MG(rs.getString(2));
				elem.setAtt_GERAETE_NR(rs.getString(3));				
				elem.setAtt_RFF_MALO(rs.getString(4));
				elem.attributesComplete();
				elem.elementComplete();
			}
		}
	}

	private void getSelectUTM_SMARTMETER_GW( BigDecimal meldId, UMD_RECORD parent)
		throws SQLException, XMLException
	{
		if (selectUTM_SMARTMETER_GW == null) {
			// Adds one UTM_SMARTMETER_GW child per gateway row, with the administrator reference
			// and device number.
			String sql =
				"SELECT RFF_GW_ADMIN, GERAETENUMMER FROM UTM_SMARTMETER_GW WHERE UTM_MELD_ID=?";
			this.selectUTM_SMARTMETER_GW =
				statementStore.getConnection().prepareStatement(sql);
		}
		
		selectUTM_SMARTMETER_GW.setBigDecimal( 1, meldId);
		
		try(ResultSet rs = selectUTM_SMARTMETER_GW.executeQuery() ){
			while (rs.next()) {
				
				UTM_SMARTMETER_GW elem = parent.addElem_UTM_SMARTMETER_GW();					
				elem.setAtt_RFF_GW_ADMIN(rs.getString(1));
				elem.setAtt_GERAETE_NR(rs.getString(2));				
				elem.attributesComplete();
				elem.elementComplete();
			}
		}
	}
	
	private void getSelectUTM_PROFILSCHARDATEN( BigDecimal meldId, UMD_RECORD parent)
		throws SQLException, XMLException
	{
		if (selectUTM_PROFILSCHARDATEN == null) {
			// The four SLP_TMZ_ANTEIL columns are formatted by formatAnteilBigDecimal; the other
			// 18 columns are set as text in select-list order.
			String sql =
				"SELECT TYP, SLP_PROFIL_VERSION, RFF_MALO, SLP_TMZ_BERECHNUNGSVORSCHRIFT, "+
				"SLP_TMZ_ANTEIL_A, SLP_TMZ_ANTEIL_B, SLP_TMZ_ANTEIL_C, SLP_TMZ_ANTEIL_D, SLP_TMZ_BEGRENZUNGSTEMPERATUR, " +
				"SLP_PROFILTYP, PROFILSCHAR, SLP_TG_PROFILKLASSE, SLP_TG_TYP, SLP_TG_CODE, SLP_NORMIERUNGSFAKTOR, SLP_TMZ_BEGRENZUNGSKONSTANTE, " +
				"TEMP_MS_KLIMAZONE, TEMP_MS, TEMP_MS_DA, BILANZIERUNGSGEBIET, TEMP_MS_DA_CODE_QUAL, SLP_TG_CODE_QUAL " +
				"FROM UTM_PROFILSCHARDATEN WHERE UTM_MELD_ID=?";
			selectUTM_PROFILSCHARDATEN = statementStore.getConnection().prepareStatement(sql);
		}
		
		selectUTM_PROFILSCHARDATEN.setBigDecimal( 1, meldId);
		
		try(ResultSet rs = selectUTM_PROFILSCHARDATEN.executeQuery() ){
			while (rs.next()) {
				
				UTMPD elem = parent.addElem_UTMPD();
				int index=1;
				elem.setAtt_TYP(rs.getString(index++));
				elem.setAtt_SLP_PROFIL_VERSION(rs.getString(index++));
				elem.setAtt_RFF_MALO(rs.getString(index++));
				elem.setAtt_BER_TEMP(rs.getString(index++));
				elem.setAtt_TMTA(formatAnteilBigDecimal( rs.getBigDecimal( index++)));
				elem.setAtt_TMTB(formatAnteilBigDecimal( rs.getBigDecimal( index++)));
				elem.setAtt_TMTC(formatAnteilBigDecimal( rs.getBigDecimal( index++)));
				elem.setAtt_TMTD(formatAnteilBigDecimal( rs.getBigDecimal( index++)));
				elem.setAtt_TMTBEZ(rs.getString(index++));
				elem.setAtt_SLP_PROFILTYP(rs.getString(index++));
				elem.setAtt_PROFILSCHAR(rs.getString(index++));
				elem.setAtt_SLP_TG_PROFILKLASSE(rs.getString(index++));
				elem.setAtt_SLP_TG_TYP(rs.getString(index++));
				elem.setAtt_SLP_TG_CODE(rs.getString(index++));
				elem.setAtt_NF(rs.getString(index++));
				elem.setAtt_BEGRENZUNGSKONSTANTE(rs.getString(index++));
				// alte Kodes Z02, Z03, Z05 bei TEMP_MS_KLIMAZONE als Z99, ZA0, ZA1 ausgeben
				elem.setAtt_TEMP_MS_KLIMAZONE(convert_TEMP_MS_KLIMAZONE(rs.getString(index++)));
				elem.setAtt_TEMP_MS(rs.getString(index++));
				elem.setAtt_TEMP_MS_DA(rs.getString(index++));
				elem.setAtt_BIL_GEB(rs.getString(index++));
				elem.setAtt_TEMP_MS_DA_CODE_QUAL(rs.getString(index++));
				elem.setAtt_SLP_TG_CODE_QUAL(rs.getString(index++));
				elem.attributesComplete();
				elem.elementComplete();
			}
		}
	}
	
	/**
	 * Alte Kodes Z02, Z03, Z05 bei TEMP_MS_KLIMAZONE werden
	 * stattdessen als Z99, ZA0, ZA1 ausgegeben.
	 */
	private String convert_TEMP_MS_KLIMAZONE( String value)
	{
		// Null returns early, since a switch on a null String throws NullPointerException. Codes
		// other than Z02, Z03 and Z05 pass unchanged.
		if( value == null) {
			return value; 
		}
		switch( value) {
			case "Z02": {
				return "Z99";
			}
			case "Z03": {
				return "ZA0";
			}
			case "Z05": {
				return "ZA1";
			}	
		}
		return value;
	}
	
    /**
     * Binds status as a one-character string, then umfId to UTN_ID and utmId to MELD_ID. It
     * returns the affected row count, 0 when no report matches. Only 'X' also sets the send dates.
     */
    public int updateUtilmdRecordStatus(BigDecimal umfId, BigDecimal utmId, char status) throws SQLException
    {
		if (status == 'X')
			return updateStatusDatesUtilmdMeldungen.executeUpdate(new Object[] {String.valueOf(status), umfId, utmId});
		else
			return updateStatusOnlyUtilmdMeldungen.executeUpdate(new Object[] {String.valueOf(status), umfId, utmId});
    }
    
    /**
     * Writes the envelope ids and segment range of one exported report into UTILMD_EXP_DATEN in
     * the fixed schema EC_UTILMD, not the configured ec_utilmd. Binding follows the SQL, not the
     * parameter list. The order is unhId before unbId, then both counters as BigDecimal, then
     * bgmId. EAU_ID matches UTE_ID and meldId matches UTM_ID. It returns the affected row count.
     */
    public int updateUtilmdExpDaten( BigDecimal EAU_ID, BigDecimal meldId, 
					String unbId, String unhId, String bgmId, 
					int startSegmentCounter,
					int endSegmentCounter)  throws SQLException
	{
		if (updateUtilmdExpDaten == null )
		{
			String sql = "UPDATE EC_UTILMD.UTILMD_EXP_DATEN set "
				+ "UNH_ID=?, UNB_ID=?, START_SEGMENT=?, END_SEGMENT=?, BGM_ID=? "
				+ "WHERE UTE_ID=? AND UTM_ID=?";
			updateUtilmdExpDaten =
				statementStore.getConnection().prepareStatement(sql);
		}
		
		int index = 1;
		updateUtilmdExpDaten.setString(index++, unhId);
		updateUtilmdExpDaten.setString(index++, unbId);
		updateUtilmdExpDaten.setBigDecimal(index++, new BigDecimal(startSegmentCounter));
		updateUtilmdExpDaten.setBigDecimal(index++, new BigDecimal(endSegmentCounter));
		updateUtilmdExpDaten.setString(index++, bgmId);
		updateUtilmdExpDaten.setBigDecimal(index++, EAU_ID);
		updateUtilmdExpDaten.setBigDecimal(index++, meldId);
		
		return updateUtilmdExpDaten.executeUpdate();
	}
	
	/* (non-Javadoc)
	 * @see de.lornerio.ecount.xml.EcountExportInterface#selectFromEcount(de.lornerio.ecount.xml.EDIFACT, java.math.BigDecimal, java.lang.String)
	 */
	@Override
	public void selectFromEcount(EDIFACT parentElem,
			BigDecimal eeId,
			String formatName)
					throws SQLException, XMLException
	{
		// formatName has no effect; every call delegates to insertUTILMD with the export id.
		insertUTILMD(eeId, parentElem);
	}
}
