/*
 * Fills an H2HostDatabase with three INVOIC messages and their parties, records, tax sums and
 * amounts, and assigns them to two exports. It then checks that DbIfc_INVOIC.selectFromEcount
 * builds only export 1's messages into an ECOUNT tree. Finally it runs ExportHostExample for the
 * same export, which must write one file, and parses that file with INVOIC_ModuleTest.read to
 * compare names, references and segments.
 */
package de.lornerio.ecount.invoic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.H2HostDatabase;
import de.lornerio.ecount.invoic.database.DbIfc_INVOIC;
import de.lornerio.ecount.invoic.database.generated.Table_EC_XCH_INVOIC_BETRAEGE;
import de.lornerio.ecount.invoic.database.generated.Table_EC_XCH_INVOIC_NACHRICHTEN;
import de.lornerio.ecount.invoic.database.generated.Table_EC_XCH_INVOIC_RECHNUNGS_DOK;
import de.lornerio.ecount.invoic.database.generated.Table_EC_XCH_INVOIC_STEUER_SUMMEN;
import de.lornerio.ecount.invoic.database.generated.Table_EC_XCH_INVOIC_TEILNEHMER;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.INVOIC;
import de.lornerio.edifact.EdifactException;

import exporthost.ExportHostExample;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The INVOIC messages of an export read from the host's database (H2 stand-in) into ECOUNT XML, and
 * exported by the export host's INVOIC handler.
 */
class DbIfc_INVOICTest {

	@Test
	void twoInvoicsOfAnExport(@TempDir Path dir) throws Exception {
		// Try-with-resources closes the database after both parts; the five generated table
		// classes given here define the tables the inserts below fill.
		try (H2HostDatabase db = new H2HostDatabase(dir, Table_EC_XCH_INVOIC_NACHRICHTEN.class, Table_EC_XCH_INVOIC_TEILNEHMER.class,
				Table_EC_XCH_INVOIC_RECHNUNGS_DOK.class, Table_EC_XCH_INVOIC_STEUER_SUMMEN.class, Table_EC_XCH_INVOIC_BETRAEGE.class)) {
			Date d = Date.valueOf("2026-10-25"), from = Date.valueOf("2026-09-01"), to = Date.valueOf("2026-09-30");
			// Messages 1 to 3 share their contents except DOC_ID R<id>, party names MS<id> and
			// MR<id>, and previous invoice number A<id>, so each assertion can tell which message
			// it sees.
			for (int id = 1; id <= 3; id++) {
				// 30.35 is the invoice amount and 20.35 the amount due, the gap matching the
				// prepaid 10 inserted into INVOIC_BETRAEGE.
				db.sql("insert into INVOIC_NACHRICHTEN (ID, VERSION, RMEA_ID, DOC_ID, RECH_DOC_TYP, RECH_DOC_FUNKT, DOC_DATE, ABR_BEGIN, ABR_END,"
					+ " RECH_ABR_TYP, PRUEF_IDENTIFIKATOR, REF_WHRG, FAELL_DAT, RECH_BETR, BETR_FAELLIG, ABSENDER_ID, ABSENDER_ID_TYP,"
					+ " EMPFAENGER_ID, EMPFAENGER_ID_TYP) values (?, '2.8a', 'S', ?, '380', '9', ?, ?, ?, 'ABR', '31002', 'EUR', ?, 30.35, 20.35,"
					+ " '9900000000001', 'BDEW', '9900000000002', 'BDEW')", id, "R" + id, d, from, to, d);
				// Sender and receiver rows with their ids; the name is the role plus the message
				// id, for example MR1.
				for (String typ : new String[] { "MS", "MR" }) {
					db.sql("insert into INVOIC_TEILNEHMER (IVCN_ID, PARTNER_TYP, ILN_VDEW_NR, ID_TYP, NAME, KUNDE_TYP, STRASSE, ORT, PLZ, LAND)"
						+ " values (?, ?, ?, 'BDEW', ?, 'Z02', 'Hauptstr. 1', 'Berlin', '10115', 'DE')", id, typ, typ.equals("MS") ? "9900000000001" : "9900000000002", typ + id);
				}
				// The DP party row has only an address and the metering point in ZPT, with no
				// partner id.
				db.sql("insert into INVOIC_TEILNEHMER (IVCN_ID, PARTNER_TYP, STRASSE, ORT, PLZ, LAND, ZPT) values (?, 'DP', 'Weg 3', 'Berlin', '10117', 'DE',"
					+ " 'DE0001234567890123456789012345678')", id);
				db.sql("insert into INVOIC_RECHNUNGS_DOK (IVCN_ID, REC_NR, PROD_NR, MENGE, EINHEIT, ABR_BEGIN, ABR_END, POS_BETR, BER_PREIS, ST_SATZ,"
					+ " ST_SATZ_TYP) values (?, '1', '9990001000053', 100, 'KWH', ?, ?, 25.5, 0.255, 19, 'S')", id, from, to);
				db.sql("insert into INVOIC_STEUER_SUMMEN (IVCN_ID, MWST_SATZ, MWST_SATZ_TYP, ST_PFL_BETR, ST_BETR) values (?, 19, 'S', 25.5, 4.85)", id);
				db.sql("insert into INVOIC_BETRAEGE (IVCN_ID, VORAUS_BETR, VORG_RECH_NR, VORG_RECH_DATUM) values (?, 10, 'A" + id + "', ?)", id, d);
			}
			// The trailing arguments list message ids: export 1 gets messages 2 and 1, export 2
			// gets message 3. Selecting export 1 below must therefore return two INVOICs, in the
			// order R1, R2.
			db.export(1, "INVOIC", "INVOIC_FILE", 2, 1);
			db.export(2, "INVOIC", "INVOIC_FILE", 3);

			EDIFACT tree = new EDIFACT();
			// BigDecimal.ONE selects export 1.
			new DbIfc_INVOIC(db.ctx).selectFromEcount(tree, BigDecimal.ONE, "INVOIC");
			INVOIC[] invoics = tree.getElems_INVOIC();
			assertEquals(2, invoics.length);
			INVOIC first = invoics[0];
			assertEquals("R1", first.getAtt_DOC_ID());
			assertEquals("9900000000002", first.getINVC_PARTY_MR().getAtt_ID());
			assertEquals("MR1", first.getINVC_PARTY_MR().getAtt_NAME());
			assertEquals("10117", first.getElems_INVC_PARTY_DP()[0].getAtt_PLZ());
			// Amounts come out with a decimal comma: 25.5 in the database is read as "25,5".
			assertEquals("25,5", first.getElems_INVC_RECORD()[0].getAttribute("POS_BETR"));
			assertEquals("4,85", first.getElems_INVC_STEUER_SUM()[0].getAtt_ST_BETR());
			assertEquals("A1", first.getElems_INVC_BETRAEGE()[0].getAtt_VORG_RECH_NR());
			assertEquals("R2", invoics[1].getAtt_DOC_ID());

			// Names the INVOIC filter for the export host; Files.writeString does not create
			// directories, so config under dir must already exist.
			Files.writeString(dir.resolve("config/Export_INVOIC.properties"), "FILTER=INVOIC\n");
			List<File> files = ExportHostExample.run(db.ctx, "INVOIC", BigDecimal.ONE);
			// Both messages of export 1 go into a single file.
			assertEquals(1, files.size());
			String edi = Files.readString(files.get(0).toPath(), StandardCharsets.ISO_8859_1);
			List<EdifactException> errors = new ArrayList<>();
			INVOIC[] read = INVOIC_ModuleTest.read(db.ctx, edi, errors).getElems_INVOIC();
			assertEquals(List.of(), errors);
			assertEquals(2, read.length);
			assertEquals("R2", read[1].getAtt_DOC_ID());
			assertEquals("MS2", read[1].getINVC_PARTY_MS().getAtt_NAME());
			// The receiver's name MR2 follows the party id and its qualifier 293 in NAD+MR.
			assertTrue(edi.contains("NAD+MR+9900000000002::293++MR2"), edi);
			// The prepaid amount 10 comes out as MOA+113, with the previous invoice number A2 as
			// RFF+AFL right after it.
			assertTrue(edi.contains("MOA+113:10'RFF+AFL:A2'"), edi);
		}
	}
}
