/*
 * Reads ORDRSP interchanges of the ALOCAT, SSQNOT, NOMRES, IMBNOT and BDEW types into ECOUNT XML,
 * checks the resulting attributes, and in most tests writes them back with the type's export
 * filter and reads the output again. A handler factory handed to read() builds either the gas
 * handler with four licence flags or the BDEW handler, and read() then calls initListeners on it.
 * write() can pass one named parameter such as Version to the filter. Other tests stream XML
 * straight from the parser, build an ALOCAT in memory for ALOCAT_Writer, or time a write of two
 * messages whose position numbers are missing. Every test starts from a fresh ctx and an empty
 * errors list.
 */
package de.lornerio.ecount.ordrsp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.ModuleTestSupport;
import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.ordrsp.alocat.ALOCAT_Writer;
import de.lornerio.ecount.ordrsp.alocat.ExportFilter_ALOCAT;
import de.lornerio.ecount.ordrsp.imbnot.ExportFilter_IMBNOT;
import de.lornerio.ecount.ordrsp.nomres.ExportFilter_NOMRES;
import de.lornerio.ecount.ordrsp.nomres.NOMRES_VER;
import de.lornerio.ecount.ordrsp.ordrsp.ORDRSP_ExportFilter;
import de.lornerio.ecount.ordrsp.ordrsp.ORDRSP_MessageHandler;
import de.lornerio.ecount.ordrsp.ordrsp.ORDRSP_Version;
import de.lornerio.ecount.ordrsp.ssqnot.ExportFilter_SSQNOT;
import de.lornerio.ecount.xml.ALOCAT;
import de.lornerio.ecount.xml.Abstract_ECOUNT_Handler;
import de.lornerio.ecount.xml.ECOUNT_XmlWriter;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.IMBNOT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.NOMRES;
import de.lornerio.ecount.xml.ORDRSP;
import de.lornerio.ecount.xml.SSQNOT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.gui.I_ExportFilter;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.data.EDIFACT_OutputFile;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.util.GenericProtocol;

import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ORDRSP module: ALOCAT, SSQNOT, NOMRES (D07A) and IMBNOT (D08A) go through ORDRSP_GAS_MessageHandler
 * (created as ORDRSP_ModuleDescriptor does, with the sub-type licence flag it read) into ECOUNT XML,
 * back to EDIFACT through the export filter and writer, and the written file parses again. BDEW
 * ORDRSP (D10A) takes the same round trip through ORDRSP_MessageHandler and ORDRSP_ExportFilter.
 */
class OrdrspModuleTest {

	/**
	 * The UNA string and interchange header shared by the gas tests; the BDEW tests use their own
	 * with code 500 parties.
	 */
	private static final String UNB = "UNA:+.? 'UNB+UNOC:3+9870000000001:502+9870000000002:502+261217:0100+REF1'";

	/**
	 * A document date and a Z01 period from 2026-10-01 06:00 to 2026-10-02 06:00 in format 719.
	 */
	private static final String HEAD = "DTM+137:202610010600:203'DTM+Z01:202610010600202610020600:719'";

	/**
	 * The sender (MS) and receiver (MR) parties, both with code list 332.
	 */
	private static final String NADS = "NAD+MS+9870000000001::332'NAD+MR+9870000000002::332'";

	/**
	 * Replaced before each test by a context rooted in a new temporary directory.
	 */
	private I_ApplicationService ctx;

	/**
	 * Shared by all reads of one test, so later assertions also cover errors from earlier reads.
	 */
	private final List<EdifactException> errors = new ArrayList<>();

	@BeforeEach
	void context(@TempDir Path dir) throws Exception {
		ctx = ModuleTestSupport.context(dir);
	}

	/**
	 * Shortcut for ALOCAT and SSQNOT that leaves the IMBNOT and NOMRES flags false.
	 */
	private EDIFACT read(String edi, boolean alocat, boolean ssqnot) throws Exception {
		return read(edi, alocat, false, false, ssqnot);
	}

	/** As ORDRSP_ModuleDescriptor does: D07A/D08A to the gas handler with its licence flags. */
	private EDIFACT read(String edi, boolean alocat, boolean imbnot, boolean nomres, boolean ssqnot) throws Exception {
		// Exactly the flags the test passes are set, so a message of a type whose flag is false is
		// not licensed in that read.
		return read(edi, (ediElem, file, md) -> new ORDRSP_GAS_MessageHandler(ctx, ediElem, file, md,
			new DefaultTreeProperties(null, null), alocat, imbnot, nomres, ssqnot));
	}

	/**
	 * Unlike the ORDERS test, the handler is returned right away and read() installs its
	 * listeners; no BGM listener is involved.
	 */
	private interface HandlerFactory {
		IMessageHandler create(EDIFACT ediElem, IEDIFACT_FileData file, MessageDescriptor md) throws EdifactException;
	}

	private EDIFACT read(String edi, HandlerFactory factory) throws Exception {
		EDIFACT ediElem = ModuleTestSupport.read(ctx, ORDRSP_MessageDescriptorManager.getInstance(ctx), edi, errors,
			(e, file, md) -> factory.create(e, file, md).initListeners(md));
		// Closes the root element after parsing so the message elements can be read.
		ediElem.elementComplete();
		return ediElem;
	}

	/**
	 * Answers params[1] only when the lookup key equals params[0] and null otherwise, so one
	 * name/value pair can be passed, e.g. "Version", "5.7a".
	 */
	private String write(I_ExportFilter filter, EDIFACT data, String... params) throws Exception {
		return ModuleTestSupport.write(filter, data, ctx, "REF9",
			p -> params.length > 0 && params[0].equals(p.getKey()) ? params[1] : null, null);
	}

	/** Two lines, times in UTC (DTM+Z05 offset 0) over the end of summer time: written back at the same instants. */
	@Test
	void alocatIntoXmlAndBackToEdifact() throws Exception {
		// Template for one LIN group: %1$s is the second LOC qualifier, and %2$s and %3$s are the
		// quantities for 00:00 to 01:00 and 01:00 to 02:00 on 2026-10-25; for example ("Z99", 150,
		// 160) yields QTY+Z02:150, then LOC+Z99, then QTY+Z02:160.
		String hours = "DTM+2:202610250000202610250100:719'QTY+Z02:%2$s:KW1'STS+09G::332'LOC+%1$s'"
			+ "DTM+2:202610250100202610250200:719'QTY+Z02:%3$s:KW1'STS+09G::332'NAD+ZSO+9870000000003::332'";
		// DTM+Z05 with offset 0 marks the times as UTC; the Z01 period spans exactly the two hours
		// of the lines.
		String times = "DTM+Z05:0:805'DTM+137:202610240600:203'DTM+Z01:202610250000202610250200:719'";
		ALOCAT alocat = read(UNB + "UNH+1+ORDRSP:D:07A:UN:5.11'BGM+Z01::332+ALOCAT0001'" + times + "RFF+Z13:70001'" + NADS
			+ "LIN+1++:Z01::332'LOC+Z99'" + String.format(hours, "Z99", 150, 160)
			+ "LIN+2++:Z01::332'LOC+Z99'" + String.format(hours, "Z99", 70, 80)
			+ "UNS+S'UNT+29+1'UNZ+1+REF1'", true, false).getElems_ALOCAT()[0];
		assertEquals(List.of(), errors);
		assertEquals("ALOCAT0001", alocat.getAtt_BGM_REF());
		assertEquals("Z01", alocat.getAtt_ALOCAT_TYPE());
		assertEquals("70001", alocat.getAtt_PRUEF_IDENTIFIKATOR());
		// The ZSO party at the end of the LIN group becomes ALOCAT_NAD1_ID of the point.
		assertEquals("9870000000003", alocat.getElems_ZAEHLPUNKT()[0].getAtt_ALOCAT_NAD1_ID());

		EDIFACT edifact = (EDIFACT) alocat.getParent();
		String written = write(new ExportFilter_ALOCAT(), edifact);
		assertTrue(written.contains("UNH+1+ORDRSP:D:07A:UN:5.11'BGM+Z01::332+"), written);
		assertTrue(written.contains("DTM+Z01:202610250000202610250200:719'"), written);
		// Both groups must come back character for character, so the hours around the end of
		// summer time keep their UTC instants.
		assertTrue(written.contains("LIN+1++:Z01::332'LOC+Z99'" + String.format(hours, "Z99", 150, 160)
			+ "LIN+2++:Z01::332'LOC+Z99'" + String.format(hours, "Z99", 70, 80)), written);

		// The written text is read again with the same ALOCAT licence flag.
		ALOCAT again = read(written, true, false).getElems_ALOCAT()[0];
		assertEquals(List.of(), errors);
		assertEquals("9870000000001", again.getAtt_ABSENDER_ID());
		assertEquals("Z01", again.getAtt_ALOCAT_TYPE());
	}

	@Test
	void ssqnotIntoXmlAndBackToEdifact() throws Exception {
		// The BGM carries a third element, 9, after the document number; the quantity unit here is
		// KWH instead of KW1.
		SSQNOT ssqnot = read(UNB + "UNH+1+ORDRSP:D:07A:UN:5.7'BGM+Z21::332+SSQNOT0001+9'" + HEAD + "RFF+Z13:70101'" + NADS
			+ "LIN+1'LOC+Z99'DTM+2:202610010600202610010700:719'QTY+Z02:150:KWH'STS+A1G::332'NAD+ZSH+9870000000004::332'"
			+ "UNS+S'UNT+15+1'UNZ+1+REF1'", false, true).getElems_SSQNOT()[0];
		assertEquals(List.of(), errors);
		assertEquals("SSQNOT0001", ssqnot.getAtt_BGM_REF());
		assertEquals("9870000000002", ssqnot.getAtt_EMPFAENGER_ID());
		assertEquals("150", ssqnot.getElems_ZAEHLPUNKT()[0].getElems_LINIE()[0].getElems_LASTGANG()[0].getElems_LG_WERT()[0]
			.getValue$BigDecimal().toPlainString());

		String written = write(new ExportFilter_SSQNOT(ctx), (EDIFACT) ssqnot.getParent());
		// Only the end of BGM is matched, so the test does not depend on what the filter writes
		// before the document number.
		assertTrue(written.contains("+SSQNOT0001'"), written);
		assertTrue(written.contains("QTY+Z02:150:KWH'STS+A1G::332'NAD+ZSH+9870000000004::332'"), written);

		SSQNOT again = read(written, false, true).getElems_SSQNOT()[0];
		assertEquals(List.of(), errors);
		assertEquals("SSQNOT0001", again.getAtt_BGM_REF());
	}

	/** Two lines, the second with the longer period, written out while read as the auto converter does. */
	@Test
	void ssqnotHeaderPeriodCoversEveryLineInTheWrittenXml() throws Exception {
		// %d is the line number, %s the end time after a fixed start of 06:00, and the last %d the
		// quantity.
		String line = "LIN+%d'LOC+Z99'DTM+2:202610010600%s:719'QTY+Z02:%d:KWH'STS+A1G::332'NAD+ZSH+9870000000004::332'";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The element gets an ECOUNT_XmlWriter as its handler, so XML is written to out while
		// parsing runs, not from a finished tree.
		EDIFACT edifact = new EDIFACT();
		edifact.setElementHandler(new ECOUNT_XmlWriter(new Abstract_ECOUNT_Handler() { }, new GenericProtocol(0), out, "ecount.dtd", "UTF-8", edifact, true));
		// parse is used instead of read so the streaming root element is the one filled, with
		// errors collected through errorsTo.
		ModuleTestSupport.parse(ctx, ORDRSP_MessageDescriptorManager.getInstance(ctx), UNB + "UNH+1+ORDRSP:D:07A:UN:5.7'BGM+Z21::332+SSQNOT0001+9'"
			+ HEAD + "RFF+Z13:70101'" + NADS + String.format(line, 1, "202610010700", 150) + String.format(line, 2, "202610010800", 160)
			+ "UNS+S'UNT+21+1'UNZ+1+REF1'", ModuleTestSupport.errorsTo(errors), edifact, (e, file, md) -> new ORDRSP_GAS_MessageHandler(ctx,
				e, file, md, new DefaultTreeProperties(null, null), false, false, false, true).initListeners(md)).elementComplete();
		assertEquals(List.of(), errors);
		String xml = out.toString(StandardCharsets.UTF_8);
		// The header must span 06:00 to 08:00, the end of the longer second line, even though the
		// XML is written as the lines arrive; the expected text includes the writer's newline and
		// two tabs between attributes.
		assertTrue(xml.contains("GUELTIG_VON=\"01.10.2026 06:00\"\n\t\tGUELTIG_BIS=\"01.10.2026 08:00\""), xml);
		// (?s) lets '.' match line breaks, so this checks that both points appear in order, 150
		// before 160, inside the SSQNOT element.
		assertTrue(xml.matches("(?s).*<ZAEHLPUNKT .*>150</LG_WERT>.*<ZAEHLPUNKT .*>160</LG_WERT>.*</SSQNOT>.*"), xml);
	}

	@Test
	void imbnotIntoXmlAndBackToEdifact() throws Exception {
		// D08A with version 5.7a, read with only the IMBNOT flag set; parties are ZSO and ZSH
		// instead of MS and MR.
		IMBNOT imbnot = read(UNB + "UNH+1+ORDRSP:D:08A:UN:5.7a'BGM+14G::332+IMBNOT0001+9'" + HEAD + "RFF+Z13:70401'"
			+ "NAD+ZSO+9870000000001::332'NAD+ZSH+9870000000002::332'"
			+ "LIN+1++:Z01::332'LOC+Z19+DE0001::332'DTM+2:202610010600202610010700:719'QTY+ZZ1:150:KW1'"
			+ "UNS+S'UNT+13+1'UNZ+1+REF1'", false, true, false, false).getElems_IMBNOT()[0];
		assertEquals(List.of(), errors);
		assertEquals("IMBNOT0001", imbnot.getAtt_BGM_REF());
		assertEquals("14G", imbnot.getAtt_IMBNOT_TYPE());

		// The Version parameter chooses 5.7a, which the header is expected to carry.
		String written = write(new ExportFilter_IMBNOT(), (EDIFACT) imbnot.getParent(), "Version", "5.7a");
		assertTrue(written.contains("UNH+1+ORDRSP:D:08A:UN:5.7a'BGM+14G::332+"), written);
		assertTrue(written.contains("QTY+ZZ1:150:KW1'"), written);

		IMBNOT again = read(written, false, true, false, false).getElems_IMBNOT()[0];
		assertEquals("14G", again.getAtt_IMBNOT_TYPE());
	}

	@Test
	void nomresIntoXmlAndBackToEdifact() throws Exception {
		// Read with only the NOMRES flag set; the LIN group ends with the ZES party.
		NOMRES nomres = read(UNB + "UNH+1+ORDRSP:D:07A:UN:4.7'BGM+07G::332+NOMRES0001'" + HEAD + "RFF+Z13:70035'"
			+ "NAD+ZSO+9870000000001::332'NAD+ZSH+9870000000002::332'"
			+ "LIN+1'LOC+Z19+DE0001::332'DTM+2:202610010600202610010700:719'QTY+Z02:150:KW1'NAD+ZES+9870000000003::332'"
			+ "UNS+S'UNT+14+1'UNZ+1+REF1'", false, false, true, false).getElems_NOMRES()[0];
		assertEquals(List.of(), errors);
		assertEquals("NOMRES0001", nomres.getAtt_BGM_REF());
		assertEquals("07G", nomres.getAtt_MSG_TYPE());

		// The version is fixed in the filter's constructor, so no parameter is passed.
		String written = write(new ExportFilter_NOMRES(NOMRES_VER.V47), (EDIFACT) nomres.getParent());
		assertTrue(written.contains("UNH+1+ORDRSP:D:07A:UN:4.7'BGM+07G::332+"), written);
		assertTrue(written.contains("LOC+Z19+DE0001::332'"), written);
		assertTrue(written.contains("QTY+Z02:150:KW1'NAD+ZES+9870000000003::332'"), written);

		NOMRES again = read(written, false, false, true, false).getElems_NOMRES()[0];
		assertEquals("07G", again.getAtt_MSG_TYPE());
	}

	@Test
	void bdewOrdrspIntoXmlAndBackToEdifact() throws Exception {
		// BDEW ORDRSP D10A with the UTC offset escaped by '?'; RFF+ON carries the order number
		// that becomes AUFTR_NR.
		ORDRSP ordrsp = read("UNA:+.? 'UNB+UNOC:3+9900000000001:500+9900000000002:500+261217:0100+REF1'"
			+ "UNH+1+ORDRSP:D:10A:UN:1.3'BGM+7+ORDRSP0001'DTM+137:202610010600?+00:303'"
			+ "RFF+ON:ORD1'RFF+Z13:19001'NAD+MS+9900000000001::293'NAD+MR+9900000000002::293'"
			+ "UNS+S'UNT+9+1'UNZ+1+REF1'", (ediElem, file, md) -> new ORDRSP_MessageHandler(ctx, ediElem, file, md,
				new DefaultTreeProperties(null, null))).getElems_ORDRSP()[0];
		assertEquals(List.of(), errors);
		assertEquals("19001", ordrsp.getAtt_PRUEF_IDENTIFIKATOR());
		assertEquals("ORDRSP0001", ordrsp.getAttribute("BGM_REF"));
		assertEquals("ORD1", ordrsp.getAttribute("AUFTR_NR"));
		assertEquals("9900000000002", ordrsp.getAttribute("EMPFAENGER_ID"));

		// The filter is offered every ORDRSP version, and the Version parameter picks 1.3 for the
		// header.
		String written = write(new ORDRSP_ExportFilter(ctx, ORDRSP_Version.values()), (EDIFACT) ordrsp.getParent(), "Version", "1.3");
		assertTrue(written.contains("UNH+1+ORDRSP:D:10A:UN:1.3'BGM+7+ORDRSP0001'"), written);
		assertTrue(written.contains("RFF+Z13:19001'"), written);
		assertTrue(written.contains("NAD+MS+9900000000001::293'"), written);

		ORDRSP again = read(written, (ediElem, file, md) -> new ORDRSP_MessageHandler(ctx, ediElem, file, md,
			new DefaultTreeProperties(null, null))).getElems_ORDRSP()[0];
		assertEquals(List.of(), errors);
		assertEquals("ORD1", again.getAttribute("AUFTR_NR"));
		assertEquals("VDEW", again.getAttribute("SENDER_ID_TYP"));
	}

	/** Quantities of both directions in one group: each direction's LINIE keeps the group's unit. */
	@Test
	void nomresBothDirectionsInOneGroupKeepTheUnit() throws Exception {
		// The same LOC and DTM come before each QTY, so one LIN group holds both the Z02 and the
		// Z03 quantity.
		String range = "LOC+Z19+DE0001::332'DTM+2:202610010600202610010700:719'";
		NOMRES nomres = read(UNB + "UNH+1+ORDRSP:D:07A:UN:4.7'BGM+07G::332+NOMRES0001'" + HEAD + "RFF+Z13:70035'"
			+ "NAD+ZSO+9870000000001::332'NAD+ZSH+9870000000002::332'"
			+ "LIN+1'" + range + "QTY+Z02:150:KW1'" + range + "QTY+Z03:80:KW1'NAD+ZES+9870000000003::332'"
			+ "UNS+S'UNT+17+1'UNZ+1+REF1'", false, false, true, false).getElems_NOMRES()[0];
		assertEquals(List.of(), errors);
		LINIE[] lines = nomres.getElems_ZAEHLPUNKT()[0].getElems_LINIE();
		// One LINIE is created per QTY qualifier, in the order read, each labelled with its
		// qualifier.
		assertEquals("DIR=Z02", lines[0].getAtt_BEZEICHNUNG());
		assertEquals("DIR=Z03", lines[1].getAtt_BEZEICHNUNG());
		for (LINIE l : lines) {
			// Both the LINIE and its LASTGANG carry the unit taken from KW1, for each direction.
			assertEquals("kWh/h", l.getAtt_EINHEIT());
			assertEquals("kWh/h", l.getElems_LASTGANG()[0].getAtt_EINHEIT());
		}
	}

	/** ALOCAT_Writer.addMessage(ALOCAT, null) without UNH and BGM reference: the message keeps its reference 1, and BGM is generated from it. */
	@Test
	void alocatWithoutUnhAndBgmReference() throws Exception {
		// An ALOCAT made in memory, with attributes only, no UNH reference and no BGM reference.
		ALOCAT alocat = new EDIFACT().addElem_ALOCAT();
		alocat.setAttribute("ABSENDER_ID", "9870000000001");
		alocat.setAttribute("EMPFAENGER_ID", "9870000000002");
		alocat.setAttribute("ALOCAT_TYPE", "Z01");
		alocat.setAttribute("VERSION", "5.11");
		alocat.setAttribute("PRUEF_IDENTIFIKATOR", "70001");
		// The output file uses the ORDRSP descriptors and interchange reference REF9.
		EDIFACT_OutputFile out = new EDIFACT_OutputFile(ORDRSP_MessageDescriptorManager.getInstance(ctx), "REF9");
		ALOCAT_Writer writer = new ALOCAT_Writer(out, ctx);
		writer.addMessage(alocat, null);
		StringWriter written = new StringWriter();
		out.write(written, null);
		// The message reference 1 appears in UNH, and the generated BGM document number is
		// "ALOCAT" followed by that reference.
		assertTrue(written.toString().contains("UNH+1+ORDRSP:D:07A:UN:5.11'BGM+Z01::332+ALOCAT1'"), written.toString());
	}

	/** Positions without a number in two messages of one file: the writer numbers them on and finishes. */
	@Test
	void bdewOrdrspPositionsWithoutNumberInTwoMessages() throws Exception {
		// %1$s sets the UNH reference, the last digit of the BGM document number and the UNT
		// reference, so the two messages differ only in these.
		String msg = "UNH+%1$s+ORDRSP:D:10A:UN:1.3'BGM+7+ORDRSP000%1$s'DTM+137:202610010600?+00:303'"
			+ "RFF+ON:ORD1'RFF+Z13:19001'NAD+MS+9900000000001::293'NAD+MR+9900000000002::293'"
			+ "LIN+1++ART1:Z01'UNS+S'UNT+10+%1$s'";
		// UNZ+2 declares the two messages built from the template.
		EDIFACT edifact = read("UNA:+.? 'UNB+UNOC:3+9900000000001:500+9900000000002:500+261217:0100+REF1'"
			+ String.format(msg, 1) + String.format(msg, 2) + "UNZ+2+REF1'", (ediElem, file, md) -> new ORDRSP_MessageHandler(ctx,
				ediElem, file, md, new DefaultTreeProperties(null, null)));
		assertEquals(List.of(), errors);
		for (ORDRSP ordrsp : edifact.getElems_ORDRSP())
			ordrsp.getElems_ORDRSP_POS()[0].setAttribute("POS_NR", (String) null);

		// The write runs on another thread and fails after 30 seconds, so a write that does not
		// finish fails the test instead of hanging it.
		String written = assertTimeoutPreemptively(Duration.ofSeconds(30),
			() -> write(new ORDRSP_ExportFilter(ctx, ORDRSP_Version.values()), edifact, "Version", "1.3"));
		assertTrue(written.contains("BGM+7+ORDRSP0002'"), written);
		// The second message is written with its own segment count of 10 and reference 2.
		assertTrue(written.contains("++ART1:Z01'UNS+S'UNT+10+2'"), written);
	}
}
