package de.lornerio.ecount.ordchg.database;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.database.PstmtWrapper;
import de.lornerio.ecount.database.ResultSet;
import de.lornerio.ecount.database.mapping.TableDetailInfo;
import de.lornerio.ecount.database.mapping.TableIfc;
import de.lornerio.ecount.ordchg.slpasp.SLPASP_FieldStore;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.SLPASP;
import de.lornerio.ecount.xml.SLPASP_LIN;
import de.lornerio.ecount.xml.SLPASP_PAC;
import de.lornerio.edifact.AbstractDbIfc;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * Reads the SLPASP messages of an export into the EDIFACT tree: one SLPASP per row of
 * EC_EDIFACT.SLPASP_NACHRICHTEN, its lines from SLPASP_LIN and their quantities (SLPASP_PAC) from
 * SLPASP_QTY. As for UTILMD, the export's data blocks named SLPASP_FILE carry the message ID in
 * their description. Columns and attributes are mapped through the dbColumn of the SLPASP structure's
 * fields (header, bodies LIN and PAC).
 */
public class DbIfc_SLPASP extends AbstractDbIfc {

	private static final String TBL_NACHRICHTEN = "SLPASP_NACHRICHTEN";

	private final PstmtWrapper selectMessageIds;
	private final TableIfc tblNachrichten;
	private final TableIfc tblLin;
	private final TableIfc tblQty;
	private final TableDetailInfo<?>[] linDetails;

	public DbIfc_SLPASP(EcountContext ctx) {
		super(ctx, TBL_NACHRICHTEN);
		final SLPASP_FieldStore fs = SLPASP_FieldStore.getInstance(ctx);
		selectMessageIds = new PstmtWrapper("ExportAdmin SLPASP",
				"select ed.beschreibung from export_admin ea, export_ecount ee, export_daten_bloecke ed"
				+ " where ea.ee_id = ee.id and ee.id = ? and ea.global_name = ee.format and ed.eam_id = ea.id and ed.name = ?",
				new int[] { 1, 2 }, statementStore);
		tblNachrichten = new TableIfc(ctx, statementStore, schemaEDIFACT, TBL_NACHRICHTEN, "ID", null, null, null, null,
				fs.getHeaderFieldsXArray(), null, null, null);
		tblLin = new TableIfc(ctx, statementStore, schemaEDIFACT, "SLPASP_LIN", "SLPN_ID", "ID", "SLPLIN_SEQ", null, null,
				fs.getBodyFieldsXArray("LIN"), null, null, new String[] { "ID" });
		tblQty = new TableIfc(ctx, statementStore, schemaEDIFACT, "SLPASP_QTY", "SLPLIN_ID", null, null, null, null,
				fs.getBodyFieldsXArray("PAC"), null, null, new String[] { "BEGINN" });
		linDetails = new TableDetailInfo<?>[] { new TableDetailInfo<SLPASP_PAC>(tblQty, new SLPASP_PAC(), null, null) };
	}

	/**
	 * Appends every SLPASP message of the export eeId under edifact.
	 */
	@Override
	public void selectFromEcount(EDIFACT edifact, BigDecimal eeId, String formatProgramm) throws SQLException, XMLException {
		try (ResultSet res = selectMessageIds.executeQuery(new Object[] { eeId, "SLPASP_FILE" })) {
			while (res.next()) {
				final BigDecimal slpnId = new BigDecimal(res.getString(1).trim());
				tblNachrichten.readFromParent(slpnId, edifact, new SLPASP(), null, null, new TableIfc.RecordInterceptor<SLPASP>() {
					@Override
					public void processRecord(SLPASP slpasp) throws XMLException {
						try {
							tblLin.readFromParent(slpnId, slpasp, new SLPASP_LIN(), null, linDetails);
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
		tblQty.close();
		tblLin.close();
		tblNachrichten.close();
		super.close();
	}
}
