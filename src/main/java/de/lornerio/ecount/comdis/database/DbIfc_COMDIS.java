package de.lornerio.ecount.comdis.database;

import de.lornerio.ecount.comdis.COMDIS_FieldStore;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.database.PstmtWrapper;
import de.lornerio.ecount.database.ResultSet;
import de.lornerio.ecount.database.mapping.TableIfc;
import de.lornerio.ecount.xml.COMDIS;
import de.lornerio.ecount.xml.COMDIS_MELD;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.AbstractDbIfc;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * Reads the COMDIS messages of an export into the EDIFACT tree: one COMDIS per row of
 * EC_EDIFACT.COMDIS_NACHRICHTEN with its COMDIS_MELDUNGEN. As for UTILMD, the export's data blocks
 * named COMDIS_FILE carry the message ID in their description; messages go out in the order of their IDs,
 * the reports of a message by document type and number. Columns and attributes are mapped
 * through the fields of the COMDIS structure (header fields for the message, body fields for the
 * reports).
 */
public class DbIfc_COMDIS extends AbstractDbIfc {

	private static final String TBL_NACHRICHTEN = "COMDIS_NACHRICHTEN";

	private final PstmtWrapper selectMessageIds;
	private final TableIfc tblNachrichten;
	private final TableIfc tblMeldungen;

	public DbIfc_COMDIS(EcountContext ctx) {
		super(ctx, TBL_NACHRICHTEN);
		final COMDIS_FieldStore fs = COMDIS_FieldStore.getInstance(ctx);
		selectMessageIds = new PstmtWrapper("ExportAdmin COMDIS",
				"select ed.beschreibung from export_admin ea, export_ecount ee, export_daten_bloecke ed"
				+ " where ea.ee_id = ee.id and ee.id = ? and ea.global_name = ee.format and ed.eam_id = ea.id and ed.name = ?"
				+ " order by cast(ed.beschreibung as number)",
				new int[] { 1, 2 }, statementStore);
		tblNachrichten = new TableIfc(ctx, statementStore, schemaEDIFACT, TBL_NACHRICHTEN, "ID", null, null, null, null,
				fs.getHeaderFieldsXArray(), null, null, null);
		tblMeldungen = new TableIfc(ctx, statementStore, schemaEDIFACT, "COMDIS_MELDUNGEN", "CN_ID", null, null, null, null,
				fs.getBodyFieldsXArray(), null, null, new String[] { "DOC_TYP", "DOC_NR" });
	}

	/**
	 * Appends every COMDIS message of the export eeId under edifact.
	 */
	@Override
	public void selectFromEcount(EDIFACT edifact, BigDecimal eeId, String formatProgramm) throws SQLException, XMLException {
		try (ResultSet res = selectMessageIds.executeQuery(new Object[] { eeId, "COMDIS_FILE" })) {
			while (res.next()) {
				final BigDecimal cnId = new BigDecimal(res.getString(1).trim());
				tblNachrichten.readFromParent(cnId, edifact, new COMDIS(), null, null, new TableIfc.RecordInterceptor<COMDIS>() {
					@Override
					public void processRecord(COMDIS comdis) throws XMLException {
						// the writer hands the message's ID on to the host with the file
						comdis.setAtt_ID(cnId);
						try {
							tblMeldungen.readFromParent(cnId, comdis, new COMDIS_MELD(), null, null);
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
		tblMeldungen.close();
		tblNachrichten.close();
		super.close();
	}
}
