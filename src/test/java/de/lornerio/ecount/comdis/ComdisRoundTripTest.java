/*
 * Tests COMDIS conversion through its message handler and ExportFilter_COMDIS over a context on a
 * temporary folder. read parses text with a COMDIS_MessageHandler whose listeners come from the
 * descriptor and collects parse problems in errors. Written output is fed back into read to show
 * that it parses again. Attributes without generated accessors are reached through
 * COMDIS_FieldStore fields. The tests cover a full round trip, a decimal-comma error, two messages
 * in one interchange, and the reply generated for IFTSTA messages.
 */
package de.lornerio.ecount.comdis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.ModuleTestSupport;
import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.comdis.exportfilter.ExportFilter_COMDIS;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.iftsta.IFTSTA_ReplyGenerator;
import de.lornerio.ecount.xml.COMDIS;
import de.lornerio.ecount.xml.COMDIS_MELD;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.DummyProgressMonitor;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.MissingDigitBeforeDecimalPointException;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * COMDIS both ways, started just behind the module descriptor's licence check: an interchange is
 * read through the handler into ECOUNT XML, and ECOUNT XML is written through the export filter
 * and the writer as an interchange that parses again.
 */
class ComdisRoundTripTest {

	/**
	 * One message with check identifier 29001 in RFF+Z13, currency EUR, a contact, and one report
	 * of type 380 for 100.5 with reasons Z01 and A01; UNT+13 counts UNH through UNT.
	 */
	private static final String EDI = "UNA:+.? '"
		+ "UNB+UNOC:3+9900000000001:500+9900000000002:500+261217:0100+REF1'"
		+ "UNH+1+COMDIS:D:17A:UN:1.0c'"
		+ "BGM+456+DOC1'"
		+ "DTM+137:202612170100?+00:303'"
		+ "RFF+Z13:29001'"
		+ "CUX+2:EUR:4'"
		+ "NAD+MS+9900000000001::293'"
		+ "CTA+IC+:Frau Muster'"
		+ "COM+0301234:TE'"
		+ "NAD+MR+9900000000002::293'"
		+ "DOC+380+RE123'"
		+ "MOA+9:100.5'"
		+ "AJT+Z01+A01'"
		+ "UNT+13+1'"
		+ "UNZ+1+REF1'";

	/**
	 * JUnit creates a new instance for each test method by default, so every test starts with an
	 * empty list.
	 */
	private final List<EdifactException> errors = new ArrayList<>();

	private EDIFACT read(I_ApplicationService ctx, String edi) throws Exception {
		// A new handler is built for each read and its listeners are set from the descriptor
		// before parsing.
		return ModuleTestSupport.read(ctx, COMDIS_MessageDescriptorManager.getInstance(ctx), edi, errors,
			(edifact, file, md) -> new COMDIS_MessageHandler(ctx, edifact, file, md, new DefaultTreeProperties()).initListeners(md));
	}

	@Test
	void interchangeIsReadIntoEcountXmlAndWrittenBack(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);
		COMDIS_FieldStore fs = COMDIS_FieldStore.getInstance(ctx);

		COMDIS comdis = read(ctx, EDI).getElems_COMDIS()[0];
		assertEquals(List.of(), errors);
		assertEquals("29001", fs.headerPruef.getAtt(comdis));
		assertEquals("9900000000001", comdis.getAtt_SENDER_ID());
		COMDIS_MELD meld = comdis.getElems_COMDIS_MELD()[0];
		assertEquals("RE123", fs.meldDocNr.getAtt(meld));
		// compareTo ignores scale, so 100.5 and 100.50 count as equal.
		assertEquals(0, new BigDecimal("100.5").compareTo(fs.meldRechBetrag.getNumber(meld)));
		assertEquals("A01", fs.meldGrundEBD.getAtt(meld));

		EDIFACT data = new EDIFACT();
		COMDIS built = data.addElem_COMDIS();
		fs.headerDocName.setAtt(built, "456");
		fs.headerDocId.setAtt(built, "DOC2");
		built.setAtt_SENDER_ID("9900000000003");
		fs.headerSenderIdTyp.setAtt(built, "BDEW");
		fs.headerSenderAnspName.setAtt(built, "Herr Beispiel");
		fs.headerSenderAnspEmail.setAtt(built, "a@b.de");
		built.setAtt_EMPFAENGER_ID("9900000000004");
		fs.headerReceiverIdTyp.setAtt(built, "BDEW");
		COMDIS_MELD m = built.addElem_COMDIS_MELD();
		fs.meldDocTyp.setAtt(m, "380");
		fs.meldDocNr.setAtt(m, "RE9");
		// The amount is given with a decimal comma and is expected in the EDI as MOA+9:12.3.
		fs.meldRechBetrag.setAtt(m, "12,3");
		fs.meldGrund.setAtt(m, "Z01");
		fs.meldGrundEBD.setAtt(m, "A02");
		// The parameter lookup answers 1.0c to every query.
		String written = ModuleTestSupport.write(new ExportFilter_COMDIS(), data, ctx, "REF2", param -> "1.0c", new DummyProgressMonitor());
		// No check identifier was set on the built message, yet the output carries RFF+Z13:29001.
		assertTrue(written.contains("RFF+Z13:29001'"), written);
		assertTrue(written.contains("MOA+9:12.3'"), written);
		assertTrue(written.contains("AJT+Z01+A02'"), written);

		COMDIS again = read(ctx, written).getElems_COMDIS()[0];
		// errors is shared by both reads, so this check covers the first read and the reparse.
		assertEquals(List.of(), errors);
		assertEquals("RE9", fs.meldDocNr.getAtt(again.getElems_COMDIS_MELD()[0]));
	}

	/** Under a declared decimal comma, an amount with no digit before the mark is reported. */
	@Test
	void missingDigitBeforeDecimalCommaIsReported(@TempDir Path tmp) throws Exception {
		// Both the UNA decimal mark and the amount change, so ,5 has no digit before the declared
		// comma.
		read(ModuleTestSupport.context(tmp), EDI.replace("UNA:+.? '", "UNA:+,? '").replace("MOA+9:100.5'", "MOA+9:,5'"));
		// Exactly one problem is reported rather than an exception thrown.
		assertEquals(1, errors.size(), errors.toString());
		assertTrue(errors.get(0) instanceof MissingDigitBeforeDecimalPointException, errors.toString());
	}

	/**
	 * Two messages read as the editor does (EDIFACT_Manager reuses one handler for both): each gets
	 * its own COMDIS, and both are written back into one interchange as the auto converter does.
	 */
	@Test
	void interchangeWithTwoMessages(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);
		COMDIS_FieldStore fs = COMDIS_FieldStore.getInstance(ctx);
		// The same interchange with a second message whose document id and report number are
		// replaced.
		String edi = ModuleTestSupport.withSecondMessage(EDI, "DOC1", "DOC2", "RE123", "RE124");
		List<EdifactException> reported = new ArrayList<>();
		EDIFACT edifact = ModuleTestSupport.readAsModule(ctx, "COMDIS", COMDIS_MessageDescriptorManager.getInstance(ctx),
			COMDIS_MessageHandler::new, edi, ModuleTestSupport.reportsTo(reported));
		assertEquals(List.of(), reported);
		COMDIS[] comdis = edifact.getElems_COMDIS();
		assertEquals(2, comdis.length);
		// The second message keeps its own UNH reference 2.
		assertEquals("2", fs.headerUnhId.getAtt(comdis[1]));
		assertEquals("RE124", fs.meldDocNr.getAtt(comdis[1].getElems_COMDIS_MELD()[0]));

		ECOUNT_DATEN ed = new ECOUNT_DATEN();
		ed.addElem_EDIFACT(edifact);
		String written = ModuleTestSupport.write(new ExportFilter_COMDIS(), ed, ctx, "REF2", param -> "1.0c", new DummyProgressMonitor());
		// Everything from the first UNH up to UNZ must come out unchanged, followed by a UNZ that
		// counts two messages.
		assertTrue(written.contains(edi.substring(edi.indexOf("UNH"), edi.indexOf("UNZ")) + "UNZ+2+"), written);
	}

	/** The editor's reply to two IFTSTA (BGM 739, DOC 270, AJT 28, version 1.0), given a contact, is written and read back unchanged. */
	@Test
	void iftstaReplyIsWrittenAndReadBack(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);
		COMDIS_FieldStore fs = COMDIS_FieldStore.getInstance(ctx);
		EDIFACT src = new EDIFACT();
		// The sender and receiver of the received IFTSTA, from which the reply is built.
		src.setAtt_SENDER_ID("9900000000001");
		src.setAtt_SENDER_ID_TYP("BDEW");
		src.setAtt_EMPFAENGER_ID("9900000000002");
		src.setAtt_EMPFAENGER_ID_TYP("BDEW");
		src.addElem_IFTSTA().setAtt_BGM_REF("IFT1");
		src.addElem_IFTSTA().setAtt_BGM_REF("IFT2");
		// Only the first EDIFACT of the generated data is written.
		EDIFACT reply = IFTSTA_ReplyGenerator.generateComdis(src).getElems_EDIFACT()[0];
		// The contact mail is set on the reply before writing.
		fs.headerSenderAnspEmail.setAtt(reply.getElems_COMDIS()[0], "a@b.de");

		// The parameter lookup answers null to every query.
		String written = ModuleTestSupport.write(new ExportFilter_COMDIS(), reply, ctx, "REF3", param -> null, new DummyProgressMonitor());
		assertTrue(written.contains("BGM+739+"), written);
		assertTrue(written.contains("DOC+270+IFT1'AJT+28'DOC+270+IFT2'AJT+28'"), written);

		COMDIS again = read(ctx, written).getElems_COMDIS()[0];
		assertEquals(List.of(), errors);
		// On reparsing, the reply carries check identifier 29002, unlike the 29001 of the
		// interchange read above.
		assertEquals("29002", fs.headerPruef.getAtt(again));
		COMDIS_MELD[] meld = again.getElems_COMDIS_MELD();
		assertEquals(2, meld.length);
		for (int i = 0; i < 2; i++) {
			assertEquals("270", fs.meldDocTyp.getAtt(meld[i]));
			assertEquals("IFT" + (i + 1), fs.meldDocNr.getAtt(meld[i]));
			assertEquals("28", fs.meldGrund.getAtt(meld[i]));
		}
	}
}
