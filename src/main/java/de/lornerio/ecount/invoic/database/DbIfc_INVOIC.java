package de.lornerio.ecount.invoic.database;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.database.PstmtWrapper;
import de.lornerio.ecount.database.ResultSet;
import de.lornerio.ecount.database.mapping.TableIfc;
import de.lornerio.ecount.database.mapping.Xml2DbAssignment;
import de.lornerio.ecount.invoic.INVOIC_FieldStore;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.INVC_BETRAEGE;
import de.lornerio.ecount.xml.INVC_PARTY_DP;
import de.lornerio.ecount.xml.INVC_PARTY_MR;
import de.lornerio.ecount.xml.INVC_PARTY_MS;
import de.lornerio.ecount.xml.INVC_RECORD;
import de.lornerio.ecount.xml.INVC_STEUER_SUM;
import de.lornerio.ecount.xml.INVOIC;
import de.lornerio.edifact.AbstractDbIfc;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * Reads the INVOIC messages of an export into the EDIFACT tree: one INVOIC per row of
 * EC_XCH.INVOIC_NACHRICHTEN with its parties (INVOIC_TEILNEHMER by PARTNER_TYP MS, MR and DP),
 * positions (INVOIC_RECHNUNGS_DOK), tax sums (INVOIC_STEUER_SUMMEN) and amounts
 * (INVOIC_BETRAEGE). As for UTILMD, the export's data blocks named INVOIC_FILE carry the message ID
 * in their description; messages go out in the order of their IDs. Columns and attributes are mapped
 * through the fields of the INVOIC structure, each table through the body its element's view shows.
 */
public class DbIfc_INVOIC extends AbstractDbIfc {

	private static final String SCHEMA_XCH = "EC_XCH";

	private final PstmtWrapper selectMessageIds;
	private final TableIfc tblNachrichten;
	private final TableIfc tblPartyMS;
	private final TableIfc tblPartyMR;
	private final TableIfc tblPartyDP;
	private final TableIfc tblRecords;
	private final TableIfc tblSteuer;
	private final TableIfc tblBetraege;

	public DbIfc_INVOIC(EcountContext ctx) {
		super(ctx);
		final INVOIC_FieldStore fs = INVOIC_FieldStore.getInstance(ctx);
		selectMessageIds = new PstmtWrapper("ExportAdmin INVOIC",
				"select ed.beschreibung from export_admin ea, export_ecount ee, export_daten_bloecke ed"
				+ " where ea.ee_id = ee.id and ee.id = ? and ea.global_name = ee.format and ed.eam_id = ea.id and ed.name = ?"
				+ " order by cast(ed.beschreibung as number)",
				new int[] { 1, 2 }, statementStore);
		tblNachrichten = new TableIfc(ctx, statementStore, SCHEMA_XCH, "INVOIC_NACHRICHTEN", "ID", null, null, null, null,
				fs.getHeaderFieldsXArray(), null, null, null);
		tblPartyMS = partyTable(ctx, fs.getBodyFieldsXArray("PARTY_MS"), "MS");
		tblPartyMR = partyTable(ctx, fs.getBodyFieldsXArray("PARTY_MR"), "MR");
		tblPartyDP = partyTable(ctx, fs.getBodyFieldsXArray("PARTY_DP"), "DP");
		tblRecords = new TableIfc(ctx, statementStore, SCHEMA_XCH, "INVOIC_RECHNUNGS_DOK", "IVCN_ID", null, null, null, null,
				fs.getBodyFieldsXArray("Rec"), null, null, new String[] { "REC_NR" });
		tblSteuer = new TableIfc(ctx, statementStore, SCHEMA_XCH, "INVOIC_STEUER_SUMMEN", "IVCN_ID", null, null, null, null,
				fs.getBodyFieldsXArray("TaxSum"), null, null, null);
		tblBetraege = new TableIfc(ctx, statementStore, SCHEMA_XCH, "INVOIC_BETRAEGE", "IVCN_ID", null, null, null, null,
				fs.getBodyFieldsXArray("BETRAEGE"), null, null, null);
	}

	private TableIfc partyTable(EcountContext ctx, Xml2DbAssignment[] body, String partnerTyp) {
		return new TableIfc(ctx, statementStore, SCHEMA_XCH, "INVOIC_TEILNEHMER", "IVCN_ID", null, null, null, null,
				body, new String[] { "PARTNER_TYP" }, new Object[] { partnerTyp }, null);
	}

	/**
	 * Appends every INVOIC message of the export eeId under edifact.
	 */
	@Override
	public void selectFromEcount(EDIFACT edifact, BigDecimal eeId, String formatProgramm) throws SQLException, XMLException {
		try (ResultSet res = selectMessageIds.executeQuery(new Object[] { eeId, "INVOIC_FILE" })) {
			while (res.next()) {
				final BigDecimal ivcnId = new BigDecimal(res.getString(1).trim());
				tblNachrichten.readFromParent(ivcnId, edifact, new INVOIC(), null, null, new TableIfc.RecordInterceptor<INVOIC>() {
					@Override
					public void processRecord(INVOIC invoic) throws XMLException {
						try {
							tblPartyMS.readFromParent(ivcnId, invoic, new INVC_PARTY_MS(), null, null);
							tblPartyMR.readFromParent(ivcnId, invoic, new INVC_PARTY_MR(), null, null);
							tblPartyDP.readFromParent(ivcnId, invoic, new INVC_PARTY_DP(), null, null);
							tblRecords.readFromParent(ivcnId, invoic, new INVC_RECORD(), null, null);
							tblSteuer.readFromParent(ivcnId, invoic, new INVC_STEUER_SUM(), null, null);
							tblBetraege.readFromParent(ivcnId, invoic, new INVC_BETRAEGE(), null, null);
						} catch (SQLException e) {
							throw new XMLException(e);
						}
					}
				});
			}
		}
	}

	@Override
	public void close() {
		tblBetraege.close();
		tblSteuer.close();
		tblRecords.close();
		tblPartyDP.close();
		tblPartyMR.close();
		tblPartyMS.close();
		tblNachrichten.close();
		super.close();
	}
}
