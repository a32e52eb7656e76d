/*
 * Checks the REQDOC module in both directions. A fixed interchange is parsed through an
 * EDIFACT_Manager built on REQDOC_ModuleDescriptor into an EDIFACT tree, and its REQDOC and
 * REQDOC_POS values are read through REQDOC_FieldStore accessors. Trees built with the same
 * accessors are written by ExportFilter_REQDOC for version 2.1b and parsed again. Every
 * two-argument read reports into the shared errors list, so each check that the list is empty
 * covers all parses made so far in that test. The two-message test keeps its own list and expects
 * each message to be written back as an interchange of its own.
 */
package de.lornerio.ecount.reqdoc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.ModuleTestSupport;
import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.ecount.reqdoc.exportfilter.ExportFilter_REQDOC;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.REQDOC;
import de.lornerio.ecount.xml.REQDOC_POS;
import de.lornerio.edifact.DummyProgressMonitor;
import de.lornerio.edifact.EDIFACT_Manager;
import de.lornerio.edifact.EdifactException;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * REQDOC both ways: an interchange is read through the module's handler into ECOUNT XML, and
 * ECOUNT XML is written through the export filter and the writer as an interchange that parses again.
 */
class ReqdocRoundTripTest {

	/**
	 * Base interchange with one REQDOC message: header, sender and receiver parties with a
	 * contact, and one LIN position with two dates and an RFF+MG device reference. UNT+13 matches
	 * the 13 segments from UNH through UNT. Tests derive variants with String.replace, so the
	 * replaced text must match a segment exactly or the variant stays the same as EDI.
	 */
	private static final String EDI = "UNA:+.? '"
		+ "UNB+UNOC:3+9900000000001:500+9900000000002:500+261217:0100+REF1'"
		+ "UNH+1+REQDOC:D:06B:UN:2.1b'"
		+ "BGM+Z01+DOC1+9'"
		+ "DOC+7'"
		+ "DTM+137:202612170100:203'"
		+ "NAD+MS+9900000000001::293'"
		+ "CTA+IC+:Frau Muster'"
		+ "COM+0301234:TE'"
		+ "NAD+MR+9900000000002::293'"
		+ "LIN+1'"
		+ "DTM+163:20261101:102'"
		+ "DTM+164:20261201:102'"
		+ "RFF+MG:4711'"
		+ "UNT+13+1'"
		+ "UNZ+1+REF1'";

	/**
	 * The field belongs to the test instance, so under JUnit's default lifecycle each test starts
	 * with an empty list, and repeated reads in one test add to the same list.
	 */
	private final List<EdifactException> errors = new ArrayList<>();

	/**
	 * Parses edi through a fresh manager on REQDOC_ModuleDescriptor and returns the filled EDIFACT
	 * root. Problems go through ModuleTestSupport.errorsTo into errors, which callers check after
	 * each read.
	 */
	private EDIFACT read(DefaultEcountContext ctx, String edi) throws Exception {
		EDIFACT_Manager man = new EDIFACT_Manager(ctx, new DefaultTreeProperties(), new REQDOC_ModuleDescriptor(ctx), null, null);
		EDIFACT edifact = new EDIFACT();
		// The same charset turns the string into bytes and decodes the stream, so non-ASCII text
		// comes back unchanged.
		man.readEDIFACT(man.createParserHandler("t.edi", ModuleTestSupport.errorsTo(errors), true), edifact, new ByteArrayInputStream(edi.getBytes(StandardCharsets.ISO_8859_1)), new DummyProgressMonitor(), StandardCharsets.ISO_8859_1);
		return edifact;
	}

	/** Reads edi through the module descriptor, warnings and errors to reported. */
	private EDIFACT read(DefaultEcountContext ctx, String edi, List<EdifactException> reported) throws Exception {
		// Differs from the two-argument read only in its handler, so a test can collect into its
		// own list instead of the shared errors field.
		EDIFACT_Manager man = new EDIFACT_Manager(ctx, new DefaultTreeProperties(), new REQDOC_ModuleDescriptor(ctx), null, null);
		EDIFACT edifact = new EDIFACT();
		man.readEDIFACT(man.createParserHandler("t.edi", ModuleTestSupport.reportsTo(reported), true), edifact,
			new ByteArrayInputStream(edi.getBytes(StandardCharsets.ISO_8859_1)), new DummyProgressMonitor(), StandardCharsets.ISO_8859_1);
		return edifact;
	}

	@Test
	void interchangeIsReadIntoEcountXmlAndWrittenBack(@TempDir Path tmp) throws Exception {
		// The context's working directory is the JUnit temporary directory of this test.
		DefaultEcountContext ctx = new DefaultEcountContext(new EcountContextCreatorHandle(), "EDIFACT",
			new String[] { "-working_dir=" + tmp }, false);
		REQDOC_FieldStore fs = REQDOC_FieldStore.getInstance(ctx);

		REQDOC reqdoc = read(ctx, EDI).getElems_REQDOC()[0];
		assertEquals(List.of(), errors);
		// BGM's document number, the NAD+MS party id and the CTA contact name each land in a
		// header field of the REQDOC.
		assertEquals("DOC1", fs.headerBgmId.getAtt(reqdoc));
		assertEquals("9900000000001", fs.headerSenderId.getAtt(reqdoc));
		assertEquals("Frau Muster", fs.headerCtaAnspName.getAtt(reqdoc));
		REQDOC_POS pos = reqdoc.getElems_REQDOC_POS()[0];
		// The position's RFF+MG gives the device number, and LIN's position number is kept as the
		// text "1".
		assertEquals("4711", fs.fieldGeraetenummer.getAtt(pos));
		assertEquals("1", fs.linPos.getAtt(pos));

		// Only ids, id types and one device number are set, and the written text is checked only
		// for segments that carry these values.
		EDIFACT data = new EDIFACT();
		REQDOC built = data.addElem_REQDOC();
		fs.headerBgmId.setAtt(built, "DOC2");
		fs.headerSenderId.setAtt(built, "9900000000003");
		fs.headerSenderIdTyp.setAtt(built, "BDEW");
		fs.headerReceiverId.setAtt(built, "9900000000004");
		fs.headerReceiverIdTyp.setAtt(built, "BDEW");
		REQDOC_POS p = built.addElem_REQDOC_POS();
		fs.fieldGeraetenummer.setAtt(p, "0815");
		// Writes for version 2.1b with REF2 as the reference. The parameter lookup answers null
		// for every parameter it is asked for.
		String written = ModuleTestSupport.write(new ExportFilter_REQDOC(ctx, REQDOC_Version.VER_2_1b), data, null, "REF2", param -> null,
			new DummyProgressMonitor());
		// UNH takes REF2 as its reference, and the sender id typed BDEW comes out in NAD+MS with
		// code 293.
		assertTrue(written.contains("UNH+REF2+REQDOC:D:06B:UN:2.1b'"), written);
		assertTrue(written.contains("NAD+MS+9900000000003::293'"), written);
		assertTrue(written.contains("RFF+MG:0815'"), written);

		// The written text is parsed into the same errors list, so an error from either read fails
		// the next assertion.
		REQDOC again = read(ctx, written).getElems_REQDOC()[0];
		assertEquals(List.of(), errors);
		assertEquals("0815", fs.fieldGeraetenummer.getAtt(again.getElems_REQDOC_POS()[0]));
	}

	/** DOC+7 with the requested message name in C503.1004: that name is stored, not the qualifier. */
	@Test
	void requestedMessageNameIsReadFromDoc(@TempDir Path tmp) throws Exception {
		DefaultEcountContext ctx = new DefaultEcountContext(new EcountContextCreatorHandle(), "EDIFACT",
			new String[] { "-working_dir=" + tmp }, false);
		// "DOC+7'" occurs once in EDI, so only the DOC segment gains the second element.
		REQDOC reqdoc = read(ctx, EDI.replace("DOC+7'", "DOC+7+LESE-DATUM'")).getElems_REQDOC()[0];
		assertEquals(List.of(), errors);
		assertEquals("LESE-DATUM", REQDOC_FieldStore.getInstance(ctx).headerAngeforderteNachricht.getAtt(reqdoc));
	}

	/** Two messages, read through the module as the editor does: each gets its own REQDOC, and each is written back in its own file. */
	@Test
	void interchangeWithTwoMessages(@TempDir Path tmp) throws Exception {
		DefaultEcountContext ctx = new DefaultEcountContext(new EcountContextCreatorHandle(), "EDIFACT",
			new String[] { "-working_dir=" + tmp }, false);
		// The arguments pair DOC1 with DOC2 and MG:4711 with MG:4712, and the second REQDOC is
		// expected to carry 4712.
		String edi = ModuleTestSupport.withSecondMessage(EDI, "DOC1", "DOC2", "MG:4711", "MG:4712");
		List<EdifactException> reported = new ArrayList<>();
		// The three-argument read keeps this test's warnings and errors in its own list.
		EDIFACT edifact = read(ctx, edi, reported);
		assertEquals(List.of(), reported);
		REQDOC[] reqdocs = edifact.getElems_REQDOC();
		assertEquals(2, reqdocs.length);
		assertEquals("4712", REQDOC_FieldStore.getInstance(ctx).fieldGeraetenummer.getAtt(reqdocs[1].getElems_REQDOC_POS()[0]));

		// The writer puts its own document code (251) into BGM.
		String written = ModuleTestSupport.write(new ExportFilter_REQDOC(ctx, REQDOC_Version.VER_2_1b), edifact, null, "REF2", param -> null,
			new DummyProgressMonitor());
		// The expected text is the input from the first UNH up to UNZ, with BGM+Z01 turned into
		// BGM+251 as the writer emits it. It is then split at "UNH+2+" into the first and the
		// second message.
		String messages = edi.substring(edi.indexOf("UNH"), edi.indexOf("UNZ")).replace("BGM+Z01", "BGM+251");
		// Each message, unchanged apart from BGM, must be followed directly by UNZ+1+REF2. Each
		// one therefore closes an interchange that holds that message alone.
		assertTrue(written.contains(messages.substring(0, messages.indexOf("UNH+2+")) + "UNZ+1+REF2'"), written);
		assertTrue(written.contains(messages.substring(messages.indexOf("UNH+2+")) + "UNZ+1+REF2'"), written);
	}
}
