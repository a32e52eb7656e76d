/*
 * Tests the COMDIS export from database tables in an H2HostDatabase over a temporary folder.
 * message inserts one COMDIS_NACHRICHTEN row with its COMDIS_MELDUNGEN rows, and db.export files
 * messages under an export id. DbIfc_COMDIS reads those messages into an EDIFACT tree,
 * ExportHostExample writes them as an interchange, and readAsModule parses that text again. The
 * single test checks each stage against the same rows.
 */
package de.lornerio.ecount.comdis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.H2HostDatabase;
import de.lornerio.ecount.ModuleTestSupport;
import de.lornerio.ecount.comdis.database.DbIfc_COMDIS;
import de.lornerio.ecount.comdis.database.generated.Table_EC_EDIFACT_COMDIS_MELDUNGEN;
import de.lornerio.ecount.comdis.database.generated.Table_EC_EDIFACT_COMDIS_NACHRICHTEN;
import de.lornerio.ecount.xml.COMDIS;
import de.lornerio.ecount.xml.COMDIS_MELD;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.EdifactException;

import exporthost.ExportHostExample;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The export host's COMDIS export on the database stand-in: DbIfc_COMDIS reads the messages the export's
 * COMDIS_FILE blocks name, with their reports, and COMDISHandler writes them into one interchange.
 */
class ComdisDatabaseExportTest {

	/**
	 * Every message shares the date, version 1.0c, check identifier 29001 and parties; only id,
	 * document id and report numbers differ, and each report is type 380 for 100.5 with reasons
	 * Z01 and A01.
	 */
	private static void message(H2HostDatabase db, int id, String docId, String... docNrs) throws Exception {
		db.sql("insert into EC_EDIFACT.COMDIS_NACHRICHTEN (ID, MSG_VERSION, BGM_TYP, BGM_ID, PRUEF_IDENTIFIKATOR, DOC_DATE, SENDER_ID,"
			+ " SENDER_ID_TYPE, ANSP_NAME, ANSP_MAIL, EMPFAENGER_ID, EMPFAENGER_ID_TYP) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", id, "1.0c",
			"456", docId, "29001", Timestamp.valueOf("2026-12-17 10:30:00"), "9900000000001", "BDEW", "Frau Muster", "a@b.de", "9900000000002", "BDEW");
		for (String nr : docNrs) {
			db.sql("insert into EC_EDIFACT.COMDIS_MELDUNGEN (CN_ID, DOC_TYP, DOC_NR, RECHNUNGS_BETRAG, ABWEICHUNGS_GRUND, GRUND_EBD)"
				+ " values (?, ?, ?, ?, ?, ?)", id, "380", nr, new BigDecimal("100.5"), "Z01", "A01");
		}
	}

	@Test
	void twoMessagesOfAnExportInOneInterchange(@TempDir Path tmp) throws Exception {
		try (H2HostDatabase db = new H2HostDatabase(tmp, Table_EC_EDIFACT_COMDIS_NACHRICHTEN.class, Table_EC_EDIFACT_COMDIS_MELDUNGEN.class)) {
			message(db, 1, "DOC1", "RE12", "RE11");
			message(db, 2, "DOC2", "RE21");
			message(db, 3, "DOC3", "RE31");
			// Export 7 holds messages 2 and 1, and export 8 holds message 3, which must not appear
			// in the export 7 result.
			db.export(7, "COMDIS", "COMDIS_FILE", 2, 1);
			db.export(8, "COMDIS", "COMDIS_FILE", 3);
			// A block with another name that points at message 3 is added to export 7; the two
			// results below show that only COMDIS_FILE blocks select messages.
			db.sql("insert into EXPORT_DATEN_BLOECKE (EAM_ID, NAME, BESCHREIBUNG) values (?, ?, ?)", 7, "SLPASP_FILE", "3");

			EDIFACT tree = new EDIFACT();
			new DbIfc_COMDIS(db.ctx).selectFromEcount(tree, BigDecimal.valueOf(7), "COMDIS");
			COMDIS[] comdis = tree.getElems_COMDIS();
			assertEquals(2, comdis.length);
			// The messages come back in id order, although they were filed as 2, 1, and the
			// timestamp is formatted as 17.12.2026 10:30.
			assertEquals("1|DOC1|1.0c|29001|BDEW|17.12.2026 10:30|Frau Muster", String.join("|", comdis[0].getAtt_ID(), comdis[0].getAtt_BGM_ID(),
				comdis[0].getAtt_VERSION(), comdis[0].getAtt_PI(), comdis[0].getAtt_SENDER_ID_TYP(), comdis[0].getAtt_DOC_DATE(), comdis[0].getAtt_ANSP_NAME()));
			COMDIS_MELD meld = comdis[0].getElems_COMDIS_MELD()[0];
			// RE11 comes first although RE12 was inserted before it, and the amount 100.5 appears
			// with a decimal comma.
			assertEquals("RE11|Z01|A01|100,5", String.join("|", meld.getAtt_DOC_NR(), meld.getAtt_GRUND(), meld.getAtt_GRUND_EBD(), meld.getAtt_RECHNUNGS_BETRAG()));
			assertEquals("RE12", comdis[0].getElems_COMDIS_MELD()[1].getAtt_DOC_NR());
			assertEquals("DOC2", comdis[1].getAtt_BGM_ID());

			// the host: the filter its registry names for the format, the export read from the database under its handler
			Files.writeString(tmp.resolve("config/Export_COMDIS.properties"), "FILTER=COMDIS\n");
			// The host's properties name the COMDIS filter for the format, and a single file is
			// written for export 7.
			List<File> files = ExportHostExample.run(db.ctx, "COMDIS", BigDecimal.valueOf(7));
			assertEquals(1, files.size());
			String edi = Files.readString(files.get(0).toPath(), StandardCharsets.ISO_8859_1);
			assertTrue(edi.contains("UNH+1+COMDIS:D:17A:UN:1.0c'BGM+456+DOC1'"), edi);
			assertTrue(edi.contains("UNH+2+COMDIS:D:17A:UN:1.0c'BGM+456+DOC2'"), edi);
			// In the EDI the amount has a decimal point again, and the reports keep their sorted
			// order.
			assertTrue(edi.contains("DOC+380+RE11'MOA+9:100.5'AJT+Z01+A01'DOC+380+RE12'"), edi);
			// UNZ counts both messages under the interchange reference AC1.
			assertTrue(edi.endsWith("UNT+13+2'UNZ+2+AC1'"), edi);

			List<EdifactException> reported = new ArrayList<>();
			COMDIS[] read = ModuleTestSupport.readAsModule(db.ctx, "COMDIS", COMDIS_MessageDescriptorManager.getInstance(db.ctx),
				COMDIS_MessageHandler::new, edi, ModuleTestSupport.reportsTo(reported)).getElems_COMDIS();
			// Reparsing the written interchange reports no problems.
			assertEquals(List.of(), reported);
			assertEquals("DOC2", read[1].getAtt_BGM_ID());
			assertEquals("RE21", read[1].getElems_COMDIS_MELD()[0].getAtt_DOC_NR());
		}
	}
}
