/*
 * Covers the REMADV module at version 2.9a. The tests run a full parse, write and parse again; a
 * two-message interchange; FTX+Z16 position numbers; an invoice type outside the code list,
 * reported on read and rejected on write; and a COMDIS reply built by REMADV_ReplyGenerator from a
 * parsed advice. The static read and write helpers take the error list as an argument, so each
 * test passes its own local lists instead of sharing a field. Some tests route problems through
 * ModuleTestSupport.reportsTo and others through errorsTo, and the two are not interchangeable in
 * the assertions.
 */
package de.lornerio.ecount.remadv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.ModuleTestSupport;
import de.lornerio.ecount.comdis.COMDIS_FieldStore;
import de.lornerio.ecount.comdis.COMDIS_MessageDescriptorManager;
import de.lornerio.ecount.comdis.COMDIS_MessageHandler;
import de.lornerio.ecount.comdis.exportfilter.ExportFilter_COMDIS;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.DummyApplicationService;
import de.lornerio.ecount.remadv.exportfilter.ExportFilter_REMADV;
import de.lornerio.ecount.xml.COMDIS;
import de.lornerio.ecount.xml.COMDIS_MELD;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.RADV_GRND;
import de.lornerio.ecount.xml.RADV_RECORD;
import de.lornerio.ecount.xml.RADV_RUECKMELDUNGEN;
import de.lornerio.ecount.xml.REMADV;
import de.lornerio.edifact.DummyProgressMonitor;
import de.lornerio.edifact.EdifactException;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * REMADV both ways: an interchange parsed through EDIFACT_Manager and REMADV_MessageHandler into
 * ECOUNT XML, that XML written again by ExportFilter_REMADV and REMADV_Writer, and the written
 * interchange parsed once more. The module descriptor is not built (its constructor checks the
 * licence); the test hands the manager what the descriptor would after that check.
 */
class REMADV_ModuleTest {

	/**
	 * Package-visible so other tests can reuse it. The UNT count of 23 covers UNH through UNT. The
	 * first invoice carries one reason (AJT Z01 with FTX) and one position feedback (DLI with AJT
	 * Z02 and FTX). After UNS+S come the summary MOA totals, which repeat 30.35 and 0.
	 */
	static final String EDI = "UNA:+.? '"
		+ "UNB+UNOC:3+9900000000002:500+9900000000001:500+261101:0900+REF2'"
		+ "UNH+1+REMADV:D:05A:UN:2.9a'"
		+ "BGM+481+AV100'"
		+ "DTM+137:202610312300?+00:303'"
		+ "RFF+Z13:33001'"
		+ "NAD+MS+9900000000002::293'"
		+ "CTA+IC+:Herr Zahler'"
		+ "COM+zahler@example.org:EM'"
		+ "NAD+MR+9900000000001::293'"
		+ "CUX+2:EUR:11'"
		+ "DOC+380+R4711'"
		+ "MOA+9:30.35'"
		+ "MOA+12:0'"
		+ "DTM+137:202610242200?+00:303'"
		+ "AJT+Z01+E_0243'"
		+ "RFF+AFL:R4711'"
		+ "FTX+ABO+++Betrag falsch'"
		+ "DLI+1+1'"
		+ "AJT+Z02+E_0259'"
		+ "FTX+ABO+++Position falsch'"
		+ "UNS+S'"
		+ "MOA+9:30.35'"
		+ "MOA+12:0'"
		+ "UNT+23+1'"
		+ "UNZ+1+REF2'";

	/** Reads an interchange as the editor does, with REMADV_MessageHandler as the REMADV module's handler. */
	static EDIFACT read(EcountContext ctx, String edi, List<EdifactException> errors) throws Exception {
		return ModuleTestSupport.readAsModule(ctx, "REMADV", REMADV_MessageDescriptorManager.getInstance(ctx), REMADV_MessageHandler::new, edi,
			ModuleTestSupport.errorsTo(errors));
	}

	/** Writes the REMADV messages of ediElem as the export filter does, in version 2.9a. */
	static String write(DummyApplicationService ctx, EDIFACT ediElem) throws Exception {
		// Writes through ModuleTestSupport.writeWithDummyContext instead of
		// ModuleTestSupport.write, so no interchange reference or parameter lambda is given here.
		return ModuleTestSupport.writeWithDummyContext(new ExportFilter_REMADV(new REMADV_VERSION[] { REMADV_VERSION.VER_29a }), ediElem, ctx);
	}

	@Test
	void remadvToXmlAndBack(@TempDir Path dir) throws Exception {
		DummyApplicationService ctx = ModuleTestSupport.context("test", dir);
		List<EdifactException> errors = new ArrayList<>();
		EDIFACT ediElem = read(ctx, EDI, errors);
		assertEquals(List.of(), errors);

		REMADV remadv = ediElem.getElems_REMADV()[0];
		assertEquals("AV100", remadv.getAtt_AVIS_NR());
		assertEquals("9900000000002", remadv.getAtt_ABSENDER_ID());
		assertEquals("EUR", remadv.getAtt_AVIS_WAEHRUNG());
		RADV_RECORD rec = remadv.getElems_RADV_RECORD()[0];
		assertEquals("R4711", rec.getAtt_RECH_NR());
		// The XML attribute holds the amount with a decimal comma: the MOA value 30.35 reads back
		// as "30,35".
		assertEquals("30,35", rec.getAtt_RECH_BETR_F());
		RADV_GRND grnd = rec.getElems_RADV_GRND()[0];
		assertEquals("Z01", grnd.getAtt_CODE());
		// The EBD code has no typed getter here, so it is read by attribute name.
		assertEquals("E_0243", grnd.getAttribute("CODE_EBD"));
		RADV_RUECKMELDUNGEN rueck = rec.getElems_RADV_RUECKMELDUNGEN()[0];
		assertEquals("1", rueck.getAtt_POS_NR());
		assertEquals("E_0259", rueck.getAttribute("CODE_EBD"));

		String written = write(ctx, ediElem);
		assertTrue(written.contains("UNH+1+REMADV:D:05A:UN:2.9a'"), written);
		assertTrue(written.contains("BGM+481+AV100"), written);
		assertTrue(written.contains("DOC+380+R4711'"), written);
		assertTrue(written.contains("AJT+Z01+E_0243'"), written);
		assertTrue(written.contains("DLI+1+1'"), written);

		List<EdifactException> errors2 = new ArrayList<>();
		REMADV again = read(ctx, written, errors2).getElems_REMADV()[0];
		assertEquals(List.of(), errors2);
		assertEquals("AV100", again.getAtt_AVIS_NR());
		assertEquals("R4711", again.getElems_RADV_RECORD()[0].getAtt_RECH_NR());
		// The second AJT code, Z02, ends up as CODE on the position feedback element, not on the
		// invoice's reason.
		assertEquals("Z02", again.getElems_RADV_RECORD()[0].getElems_RADV_RUECKMELDUNGEN()[0].getAttribute("CODE"));
	}

	/** Two messages, read with one handler as EDIFACT_Manager does: each gets its own REMADV, and both are written back. */
	@Test
	void interchangeWithTwoMessages(@TempDir Path dir) throws Exception {
		DummyApplicationService ctx = ModuleTestSupport.context("test", dir);
		// Builds a two-message interchange from EDI. The asserts below expect the second message
		// to carry AV101 and R4712 where the first carries AV100 and R4711.
		String edi = ModuleTestSupport.withSecondMessage(EDI, "AV100", "AV101", "R4711", "R4712");
		List<EdifactException> reported = new ArrayList<>();
		EDIFACT ediElem = ModuleTestSupport.readAsModule(ctx, "REMADV", REMADV_MessageDescriptorManager.getInstance(ctx),
			REMADV_MessageHandler::new, edi, ModuleTestSupport.reportsTo(reported));
		assertEquals(List.of(), reported);
		REMADV[] remadvs = ediElem.getElems_REMADV();
		assertEquals(2, remadvs.length);
		assertEquals("AV101", remadvs[1].getAtt_AVIS_NR());
		assertEquals("R4712", remadvs[1].getElems_RADV_RECORD()[0].getAtt_RECH_NR());

		String written = write(ctx, ediElem);
		// The whole UNH-to-UNT span of both input messages must appear unchanged in the output,
		// directly followed by UNZ with count 2.
		assertTrue(written.contains(edi.substring(edi.indexOf("UNH"), edi.indexOf("UNZ")) + "UNZ+2+"), written);
	}

	/** FTX+Z16 (from 2.9a) is read without a report, its position numbers go into the reason and are written back. */
	@Test
	void positionNumbersOfZ16AreReadAndWrittenBack(@TempDir Path dir) throws Exception {
		DummyApplicationService ctx = ModuleTestSupport.context("test", dir);
		List<EdifactException> reported = new ArrayList<>();
		// Places FTX+Z16 with positions 1 and 2 after the first reason's text, and raises UNT from
		// 23 to 24 for the extra segment.
		String edi = EDI.replace("FTX+ABO+++Betrag falsch'", "FTX+ABO+++Betrag falsch'FTX+Z16+++1:2'").replace("UNT+23+1'", "UNT+24+1'");
		EDIFACT ediElem = ModuleTestSupport.readAsModule(ctx, "REMADV", REMADV_MessageDescriptorManager.getInstance(ctx),
			REMADV_MessageHandler::new, edi, ModuleTestSupport.reportsTo(reported));
		assertEquals(List.of(), reported);
		RADV_GRND grnd = ediElem.getElems_REMADV()[0].getElems_RADV_RECORD()[0].getElems_RADV_GRND()[0];
		// The list attribute yields the positions in order, so the first entry is "1" from the
		// composite "1:2".
		assertEquals("1", REMADV_FieldStore.getInstance(ctx).grndFehlPosNr.getListAtt(grnd).next());

		String written = write(ctx, ediElem);
		assertTrue(written.contains("FTX+Z16+++1:2'"), written);
	}

	@Test
	void invoiceTypeOutsideTheListIsReported(@TempDir Path dir) throws Exception {
		DummyApplicationService ctx = ModuleTestSupport.context("test", dir);
		List<EdifactException> errors = new ArrayList<>();
		EDIFACT ediElem = read(ctx, EDI.replace("DOC+380", "DOC+999"), errors);
		// Reading does not stop at the bad code: exactly one error naming '999' is recorded.
		assertEquals(1, errors.size());
		assertTrue(errors.get(0).toString().contains("Invalid value '999'"), errors.get(0).toString());
		// The parse keeps the rejected value in the record anyway.
		assertEquals("999", ediElem.getElems_REMADV()[0].getElems_RADV_RECORD()[0].getAtt_RECH_TYP());

		// Writing the same XML throws instead of reporting, and the message names the value.
		EdifactException e = assertThrows(EdifactException.class, () -> write(ctx, ediElem));
		assertTrue(e.getMessage().contains("'999'"), e.getMessage());
	}

	/**
	 * A REMADV with two invoices paid short, answered through the reply generator and completed as a
	 * user would (contact, BRR references, EBD code): each COMDIS line names the invoice it answers.
	 */
	@Test
	void replyToTwoShortPaidInvoicesNamesEachInvoice(@TempDir Path dir) throws Exception {
		DummyApplicationService ctx = ModuleTestSupport.context("test", dir);
		// Second invoice: MOA 9 of 45 against MOA 12 of 40, with its own reason AJT Z07 and text.
		String invoice2 = "DOC+380+R4712'MOA+9:45'MOA+12:40'DTM+137:202610252200?+00:303'AJT+Z07+E_0259'FTX+ABO+++Menge falsch'";
		// Renames interchange and advice, and sets the first invoice's MOA 12 from 0 to 20. It
		// then replaces the position feedback with the second invoice. The summary totals become
		// 30.35 + 45 = 75.35 and 20 + 40 = 60. UNT goes from 23 to 26: three segments removed, six
		// added.
		String edi = EDI.replace("REF2", "REF3").replace("BGM+481+AV100", "BGM+481+AV200").replace("MOA+12:0'DTM", "MOA+12:20'DTM")
			.replace("DLI+1+1'AJT+Z02+E_0259'FTX+ABO+++Position falsch'", invoice2)
			.replace("UNS+S'MOA+9:30.35'MOA+12:0'UNT+23+1'", "UNS+S'MOA+9:75.35'MOA+12:60'UNT+26+1'");
		List<EdifactException> problems = new ArrayList<>();
		EDIFACT remadv = ModuleTestSupport.readAsModule(ctx, "REMADV", REMADV_MessageDescriptorManager.getInstance(ctx), REMADV_MessageHandler::new,
			edi, ModuleTestSupport.reportsTo(problems));
		assertEquals(List.of(), problems);
		assertEquals(2, remadv.getElems_REMADV()[0].getElems_RADV_RECORD().length);

		// The generator takes a single REMADV and returns a container whose first EDIFACT element
		// holds the COMDIS reply.
		EDIFACT reply = REMADV_ReplyGenerator.generateComdis(remadv.getElems_REMADV()[0]).getElems_EDIFACT()[0];
		COMDIS_FieldStore fs = COMDIS_FieldStore.getInstance(ctx);
		COMDIS comdis = reply.getElems_COMDIS()[0];
		fs.headerSenderAnspName.setAtt(comdis, "Frau Muster");
		fs.headerSenderAnspEmail.setAtt(comdis, "muster@example.org");
		// Every reply line gets the same EBD code and BRR references: interchange REF3, message 1,
		// CONTRL reference CTRL1.
		for (COMDIS_MELD m : comdis.getElems_COMDIS_MELD()) {
			fs.meldGrundEBD.setAtt(m, "A01");
			fs.meldBrrRefUnb.setAtt(m, "REF3");
			fs.meldBrrRefNachricht.setAtt(m, "1");
			fs.meldBrrRefContrl.setAtt(m, "CTRL1");
		}
		String written = ModuleTestSupport.write(new ExportFilter_COMDIS(), reply, ctx, "REF4", param -> "1.0c", new DummyProgressMonitor());
		// Sender and receiver appear in the opposite order to the advice's UNB, so the reply goes
		// back to the advice's sender.
		assertTrue(written.contains("UNB+UNOC:3+9900000000001:500+9900000000002:500+"), written);
		// Each DOC names its own invoice number with that invoice's MOA 9 amount. The two lines
		// get different AJT codes, Z59 and Z61. Both carry the BRR references as REF3:1:CTRL1 in
		// FTX+ACD.
		assertTrue(written.contains("DOC+380+R4711'MOA+9:30.35'AJT+Z59+A01'FTX+ACD++Z08+REF3:1:CTRL1'"
			+ "DOC+380+R4712'MOA+9:45'AJT+Z61+A01'FTX+ACD++Z07+REF3:1:CTRL1'"), written);
		// The advice number itself does not appear anywhere in the reply.
		assertFalse(written.contains("AV200"), written);

		// Reuses the problems list, so the empty check after this read also covers the first read.
		COMDIS again = ModuleTestSupport.readAsModule(ctx, "COMDIS", COMDIS_MessageDescriptorManager.getInstance(ctx), COMDIS_MessageHandler::new,
			written, ModuleTestSupport.reportsTo(problems)).getElems_COMDIS()[0];
		assertEquals(List.of(), problems);
		// The check number is read back from the written COMDIS; it is not set anywhere in this
		// test.
		assertEquals("29001", fs.headerPruef.getAtt(again));
		COMDIS_MELD[] meld = again.getElems_COMDIS_MELD();
		assertEquals(2, meld.length);
		assertEquals("R4711", fs.meldDocNr.getAtt(meld[0]));
		assertEquals("R4712", fs.meldDocNr.getAtt(meld[1]));
		assertEquals("Z61", fs.meldGrund.getAtt(meld[1]));
		assertEquals("CTRL1", fs.meldBrrRefContrl.getAtt(meld[1]));
	}
}
