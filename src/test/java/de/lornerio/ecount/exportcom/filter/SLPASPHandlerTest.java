/*
 * Seeds an H2 database with three SLPASP messages, each with one LIN and one QTY, and assigns them
 * to two exports. SLPASPHandler's export interface selects export 1 into an EDIFACT tree, which
 * must hold that export's two messages. The export host then writes export 1 as a single
 * interchange, and the ORDCHG module parses it back without errors. The database is closed by
 * try-with-resources after every step.
 */
package de.lornerio.ecount.exportcom.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.H2HostDatabase;
import de.lornerio.ecount.ModuleTestSupport;
import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.ordchg.ORDCHG_MessageDescriptorManager;
import de.lornerio.ecount.ordchg.ORDCHG_MessageHandler;
import de.lornerio.ecount.ordchg.database.generated.Table_EC_EDIFACT_SLPASP_LIN;
import de.lornerio.ecount.ordchg.database.generated.Table_EC_EDIFACT_SLPASP_NACHRICHTEN;
import de.lornerio.ecount.ordchg.database.generated.Table_EC_EDIFACT_SLPASP_QTY;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.SLPASP;
import de.lornerio.ecount.xml.SLPASP_PAC;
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
 * SLPASP of an export from the host's database (H2 stand-in) through DbIfc_SLPASP into the tree, and
 * through SLPASPHandler, as the host hands the tree to it, into one interchange the ORDCHG module reads.
 */
class SLPASPHandlerTest {

	@Test
	void twoMessagesOfAnExportIntoOneInterchange(@TempDir Path dir) throws Exception {
		try (H2HostDatabase db = new H2HostDatabase(dir, Table_EC_EDIFACT_SLPASP_NACHRICHTEN.class, Table_EC_EDIFACT_SLPASP_LIN.class,
				Table_EC_EDIFACT_SLPASP_QTY.class)) {
			// Adds the check-identifier and party columns that the message inserts below fill.
			db.sql("alter table EC_EDIFACT.SLPASP_NACHRICHTEN add (PRUEF_IDENTIFIKATOR VARCHAR2(5), SENDER_ID VARCHAR2(35),"
				+ " SENDER_ID_TYP VARCHAR2(4), SENDER_ROLLE VARCHAR2(3), EMPFAENGER_ID VARCHAR2(35), EMPFAENGER_ID_TYP VARCHAR2(4), EMPFAENGER_ROLLE VARCHAR2(3))");
			// One gas day, from 06:00 to 06:00 of the next day.
			Timestamp from = Timestamp.valueOf("2026-10-01 06:00:00"), to = Timestamp.valueOf("2026-10-02 06:00:00");
			// For id n: message n with DOC_ID 000n, LIN 10n with EIC_MG MGn, and QTY n with amount
			// 100n. For id 2 that gives 0002, LIN 20, MG2 and 200.
			for (int id = 1; id <= 3; id++) {
				db.sql("insert into EC_EDIFACT.SLPASP_NACHRICHTEN (ID, TYP, CREATION_DATE, VALIDITY_START, VALIDITY_END, DOC_ID, VERSION,"
					+ " PRUEF_IDENTIFIKATOR, SENDER_ID, SENDER_ID_TYP, EMPFAENGER_ID, EMPFAENGER_ID_TYP) values (?, 'SYN', ?, ?, ?, ?, '1.1',"
					+ " '70301', '9870000000001', 'DVGW', '9870000000002', 'DVGW')", id, from, from, to, "000" + id);
				db.sql("insert into EC_EDIFACT.SLPASP_LIN (ID, SLPN_ID, GAS_QUAL, OPT_ANTEIL, EIC_MG, OPT_ANTEIL_WERT) values (?, ?, 'H', 'Z01', ?, 50)",
					10 * id, id, "MG" + id);
				db.sql("insert into EC_EDIFACT.SLPASP_QTY (ID, SLPLIN_ID, PAC_CODE, MENGE, EINHEIT, BEGINN, ENDE) values (?, ?, 'Z01', ?, 'KW1', ?, ?)",
					id, 10 * id, 100 * id, from, to);
			}
			// Export 1 is given messages 1 and 2 and export 2 message 3; the select of export 1
			// below must find exactly two messages.
			db.export(1, "SLPASP", "SLPASP_FILE", 1, 2);
			db.export(2, "SLPASP", "SLPASP_FILE", 3);

			SLPASPHandler handler = new SLPASPHandler();
			EDIFACT tree = new EDIFACT();
			// The second element of the tree is message 2.
			handler.getEcountExportIfc(db.ctx).selectFromEcount(tree, BigDecimal.ONE, "SLPASP");
			assertEquals(2, tree.getElems_SLPASP().length);
			SLPASP second = tree.getElems_SLPASP()[1];
			assertEquals("0002 70301", second.getAtt_DOC_ID() + " " + second.getAtt_PRUEF_IDENTIFIKATOR());
			assertEquals("01.10.2026 06:00", second.getAtt_VALIDITY_START());
			assertEquals("9870000000002", second.getAtt_EMPFAENGER_ID());
			assertEquals("MG2", second.getElems_SLPASP_LIN()[0].getAtt_EIC_MG());
			SLPASP_PAC pac = second.getElems_SLPASP_LIN()[0].getElems_SLPASP_PAC()[0];
			// The end of the QTY period comes back formatted as dd.MM.yyyy HH:mm.
			assertEquals("Z01 200 02.10.2026 06:00", pac.getAtt_PAC() + " " + pac.getAtt_MENGE() + " " + pac.getAtt_ENDE());

			// Gives the host run the SLPASP filter; the config folder is expected to exist already
			// in the database's working folder.
			Files.writeString(dir.resolve("config/Export_SLPASP.properties"), "FILTER=SLPASP\n");
			List<File> files = ExportHostExample.run(db.ctx, "SLPASP", BigDecimal.ONE);
			assertEquals(1, files.size());
			String edi = Files.readString(files.get(0).toPath(), StandardCharsets.ISO_8859_1);
			// The second message ends with UNT+17+2. UNZ+2 counts both messages and repeats the
			// UNB reference, which is the sixth '+' field cut at the first apostrophe.
			assertTrue(edi.contains("BGM+SYN::332+SLPASP0002'") && edi.endsWith("UNT+17+2'UNZ+2+" + edi.split("\\+")[5].split("'")[0] + "'"), edi);

			List<EdifactException> errors = new ArrayList<>();
			// The ORDCHG handler is built for each message and registers its listeners before the
			// rest is parsed.
			EDIFACT back = ModuleTestSupport.read(db.ctx, ORDCHG_MessageDescriptorManager.getInstance(db.ctx), edi, errors, (e, file, md) ->
				new ORDCHG_MessageHandler(db.ctx, e, file, md, new DefaultTreeProperties(null, null), true, false).initListeners(md));
			back.elementComplete();
			assertEquals(List.of(), errors);
			// Message 2's amount of 200 survives the round trip.
			assertEquals("200", back.getElems_SLPASP()[1].getElems_SLPASP_LIN()[0].getElems_SLPASP_PAC()[0].getAtt_MENGE());
		}
	}
}
