/*
 * Parses a fixed one-message PARTIN interchange into ECOUNT XML and checks its fields through the
 * PARTIN_FieldStore accessors. It then writes that XML, or XML built by hand, through
 * ExportFilter_PARTIN at version 1.0c and parses the output again. Each test gets a fresh context
 * in its own temporary directory. The shared errors list collects every problem the reads report,
 * and each read is expected to leave it empty. Variants of the interchange come from string
 * replacement on EDI, so each replaced substring must stay in EDI exactly as written.
 */
package de.lornerio.ecount.partin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.ModuleTestSupport;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.partin.exportfilter.ExportFilter_PARTIN;
import de.lornerio.ecount.xml.PARTIN;
import de.lornerio.ecount.xml.PARTIN_BANK;
import de.lornerio.ecount.xml.PARTIN_UNTERNEHMEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.DummyProgressMonitor;
import de.lornerio.edifact.EdifactException;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * PARTIN both ways, started just behind the module descriptor's licence check: an interchange is
 * read through the handler into ECOUNT XML, and ECOUNT XML is written through the export filter
 * and the writer as an interchange that parses again.
 */
class PartinRoundTripTest {

	/**
	 * The UNA line sets ':' as component separator, '+' as element separator, '.' as decimal mark,
	 * '?' as release character and the apostrophe as segment terminator. So "?+00" in the DTM
	 * values is a literal plus sign. The UNT count of 11 covers the segments from UNH through UNT.
	 * Tests that add segments raise it by the same amount: two added contact segments give 13, and
	 * one added FII segment gives 12.
	 */
	private static final String EDI = "UNA:+.? '"
		+ "UNB+UNOC:3+9900000000001:500+9900000000002:500+261217:0100+REF1'"
		+ "UNH+1+PARTIN:D:20B:UN:1.0c'"
		+ "BGM+Z11+DOC1'"
		+ "DTM+137:202612170100?+00:303'"
		+ "RFF+Z13:37000'"
		+ "RFF+AGK:::1'"
		+ "DTM+157:202701010000?+00:303'"
		+ "NAD+MS+9900000000001::293'"
		+ "NAD+MR+9900000000002::293'"
		+ "UNS+D'"
		+ "NAD+Z31+9900000000001::293++Stadtwerke Muster:::::Z02+Hauptstr.::1+Musterstadt++12345+DE'"
		+ "UNT+11+1'"
		+ "UNZ+1+REF1'";

	/**
	 * An instance field, so under JUnit's default per-method lifecycle each test starts with an
	 * empty list. Within one test it is never cleared, so a later check that it is empty also
	 * covers the earlier reads.
	 */
	private final List<EdifactException> errors = new ArrayList<>();

	/** Reads edi as the editor does, through EDIFACT_Manager with PARTIN_MessageHandler as the module's handler. */
	private EDIFACT read(I_ApplicationService ctx, String edi) throws Exception {
		// Goes through ModuleTestSupport.readAsModule under the module name "PARTIN", passing the
		// handler's constructor reference so the handler is built there.
		// ModuleTestSupport.errorsTo routes reported problems into the shared errors list.
		return ModuleTestSupport.readAsModule(ctx, "PARTIN", PARTIN_MessageDescriptorManager.getInstance(ctx), PARTIN_MessageHandler::new, edi,
			ModuleTestSupport.errorsTo(errors));
	}

	/** One handler reads all messages of the interchange; each gets its own PARTIN, and all are written back. */
	@Test
	void interchangeWithThreeMessages(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);
		PARTIN_FieldStore fs = PARTIN_FieldStore.getInstance(ctx);
		// Cuts one message from EDI, from UNH up to but not including UNZ, so the slice ends with
		// that message's UNT.
		String message = EDI.substring(EDI.indexOf("UNH"), EDI.indexOf("UNZ"));
		// Starts the interchange with the UNA and UNB segments. The three messages are appended
		// after them, and UNZ follows last.
		StringBuilder edi = new StringBuilder(EDI.substring(0, EDI.indexOf("UNH")));
		for (int i = 1; i <= 3; i++) {
			// Makes each copy distinct. "+1+PARTIN" becomes the UNH reference i. "+1'" occurs in
			// the message only at the end of UNT, so the UNT reference follows i. The document
			// number and company name also get i. For i=2 this yields UNH+2+PARTIN, BGM+Z11+DOC2,
			// "Stadtwerke Muster 2" and UNT+11+2'.
			edi.append(message.replace("+1+PARTIN", "+" + i + "+PARTIN").replace("+1'", "+" + i + "'").replace("DOC1", "DOC" + i)
				.replace("Muster:", "Muster " + i + ":"));
		}
		// The UNZ count of 3 matches the three appended messages.
		EDIFACT edifact = read(ctx, edi + "UNZ+3+REF1'");
		assertEquals(List.of(), errors);
		PARTIN[] partins = edifact.getElems_PARTIN();
		assertEquals(3, partins.length);
		for (int i = 1; i <= 3; i++) {
			// Messages come back in interchange order: the PARTIN at index i-1 carries UNH
			// reference i and its own company name.
			assertEquals(String.valueOf(i), fs.headerUnhId.getAtt(partins[i - 1]));
			assertEquals("37000", fs.headerPruef.getAtt(partins[i - 1]));
			assertEquals("Stadtwerke Muster " + i, fs.unternehmenName1.getAtt(partins[i - 1].getElems_PARTIN_UNTERNEHMEN()[0]));
		}

		// The lambda answers every parameter the write asks for with "1.0c". "REF2" is passed in
		// place of the input's REF1.
		String written = ModuleTestSupport.write(new ExportFilter_PARTIN(new PARTIN_Version[] { PARTIN_Version.V10c }), edifact, ctx,
			"REF2", param -> "1.0c", new DummyProgressMonitor());
		// Shows the third message keeps its UNH reference and document number, with BGM written
		// directly after UNH.
		assertTrue(written.contains("UNH+3+PARTIN:D:20B:UN:1.0c'BGM+Z11+DOC3'"), written);
		// Parses the written text again. The shared errors list still has to be empty afterwards.
		PARTIN[] again = read(ctx, written).getElems_PARTIN();
		assertEquals(List.of(), errors);
		assertEquals(3, again.length);
		assertEquals("Stadtwerke Muster 3", fs.unternehmenName1.getAtt(again[2].getElems_PARTIN_UNTERNEHMEN()[0]));
	}

	@Test
	void interchangeIsReadIntoEcountXmlAndWrittenBack(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);
		PARTIN_FieldStore fs = PARTIN_FieldStore.getInstance(ctx);

		PARTIN partin = read(ctx, EDI).getElems_PARTIN()[0];
		assertEquals(List.of(), errors);
		assertEquals("37000", fs.headerPruef.getAtt(partin));
		assertEquals("1", fs.headerAGK.getAtt(partin));
		assertEquals("9900000000002", fs.headerReceiverId.getAtt(partin));
		PARTIN_UNTERNEHMEN u = partin.getElems_PARTIN_UNTERNEHMEN()[0];
		assertEquals("Stadtwerke Muster", fs.unternehmenName1.getAtt(u));
		assertEquals("12345", fs.unternehmenPLZ.getAtt(u));

		// Builds a PARTIN from scratch with no parse. Check number 37001 and AGK value 2 differ
		// from EDI, so the asserts after the write can only pass if the output came from these
		// values.
		EDIFACT data = new EDIFACT();
		PARTIN built = data.addElem_PARTIN();
		fs.headerBgmType.setAtt(built, "Z11");
		fs.headerPruef.setAtt(built, "37001");
		fs.headerAGK.setAtt(built, "2");
		fs.headerSenderId.setAtt(built, "9900000000003");
		fs.headerSenderIdTyp.setAtt(built, "BDEW");
		fs.headerReceiverId.setAtt(built, "9900000000004");
		fs.headerReceiverIdTyp.setAtt(built, "BDEW");
		PARTIN_UNTERNEHMEN bu = built.addElem_PARTIN_UNTERNEHMEN();
		fs.unternehmenTyp.setAtt(bu, "Z31");
		fs.unternehmenName1.setAtt(bu, "Netz GmbH");
		fs.unternehmenStrasse.setAtt(bu, "Ring");
		fs.unternehmenOrt.setAtt(bu, "Berlin");
		fs.unternehmenPLZ.setAtt(bu, "10115");
		fs.unternehmenLand.setAtt(bu, "DE");
		String written = ModuleTestSupport.write(new ExportFilter_PARTIN(new PARTIN_Version[] { PARTIN_Version.V10c }), data, ctx,
			"REF2", param -> "1.0c", new DummyProgressMonitor());
		// Both values come out in the same segment forms the parse read them from:
		// "RFF+Z13:<value>" and "RFF+AGK:::<value>".
		assertTrue(written.contains("RFF+Z13:37001'"), written);
		assertTrue(written.contains("RFF+AGK:::2'"), written);
		assertTrue(written.contains("NAD+Z31+"), written);
		assertTrue(written.contains("Netz GmbH"), written);

		// The hand-built message must parse cleanly, and its city must survive the trip.
		PARTIN again = read(ctx, written).getElems_PARTIN()[0];
		assertEquals(List.of(), errors);
		assertEquals("Berlin", fs.unternehmenOrt.getAtt(again.getElems_PARTIN_UNTERNEHMEN()[0]));
	}

	/** A contact without street and post box is left out; the contacts after it are still written. */
	@Test
	void contactsAfterOneWithoutAddressAreWritten(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);
		// The first contact has an empty fifth element where the second has "Ring". It is the one
		// without a street, so only the second contact should be written.
		String contacts = "NAD+Z10+++Kontakt Z10:::::Z02++Berlin++10115+DE'NAD+Z11+++Kontakt Z11:::::Z02+Ring+Berlin++10115+DE'";
		// The contacts are inserted just before UNT, after the company NAD. UNT is raised from 11
		// to 13 for the two added segments.
		EDIFACT edifact = read(ctx, EDI.replace("UNT+11+1'", contacts + "UNT+13+1'"));
		// The parse keeps both contacts, so dropping the first one happens only when writing.
		assertEquals(2, edifact.getElems_PARTIN()[0].getElems_PARTIN_ANSPRECHPARTNER().length);
		String written = ModuleTestSupport.write(new ExportFilter_PARTIN(new PARTIN_Version[] { PARTIN_Version.V10c }), edifact, ctx,
			"REF2", param -> "1.0c", new DummyProgressMonitor());
		assertTrue(written.contains("NAD+Z11+++Kontakt Z11:::::Z02+Ring+Berlin++10115+DE'"), written);
		assertFalse(written.contains("NAD+Z10+"), written);
	}

	/** From 1.0b on a bank connection carries the fixed FII qualifier BK: read, and written back the same. */
	@Test
	void bankConnectionWithBkIsReadAndWrittenBack(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);
		PARTIN_FieldStore fs = PARTIN_FieldStore.getInstance(ctx);
		// Segment in the form the 1.0b-and-later comment describes: qualifier BK, then an
		// IBAN:account-holder composite, then a BIC and institution name composite.
		String fii = "FII+BK+DE02120300000000202051:Stadtwerke Muster+BYLADEM1001::::::Muster Bank'";
		// "+DE'" occurs in EDI only at the end of the company NAD, so FII lands directly behind
		// it. UNT goes from 11 to 12.
		String edi = EDI.replace("+DE'", "+DE'" + fii).replace("UNT+11+1'", "UNT+12+1'");

		EDIFACT edifact = read(ctx, edi);
		assertEquals(List.of(), errors);
		// The parse attaches the bank to the company element, not to the message.
		PARTIN_BANK bank = edifact.getElems_PARTIN()[0].getElems_PARTIN_UNTERNEHMEN()[0].getElems_PARTIN_BANK()[0];
		assertEquals("BK", fs.bankTyp.getAtt(bank));
		assertEquals("DE02120300000000202051", fs.bankIBAN.getAtt(bank));
		assertEquals("Stadtwerke Muster", fs.bankKontoInhaber.getAtt(bank));
		assertEquals("BYLADEM1001", fs.bankBIC.getAtt(bank));
		assertEquals("Muster Bank", fs.bankKreditinstituts.getAtt(bank));

		String written = ModuleTestSupport.write(new ExportFilter_PARTIN(new PARTIN_Version[] { PARTIN_Version.V10c }), edifact, ctx,
			"REF2", param -> "1.0c", new DummyProgressMonitor());
		// The FII segment is written back unchanged, directly behind the company NAD.
		assertTrue(written.contains("+DE'" + fii), written);
		// The result is discarded. This read is only there to see whether the written text reports
		// problems into errors.
		read(ctx, written);
		assertEquals(List.of(), errors);
	}
}
