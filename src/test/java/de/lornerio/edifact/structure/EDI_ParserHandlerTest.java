/*
 * Checks that EDI_ParserHandler, fed by EDIFACTParser, builds the in-memory interchange and
 * reports segment faults, and that the parser copes with a reader that returns only part of the
 * text on each read. Each handler test builds a DefaultEcountContext on a temp working folder and
 * a MessageDescriptorManager over a dictionary folder there. The first test writes the MSCONS
 * definition into that folder before the manager is made; the second leaves the folder empty.
 * Reported errors are collected in report order and compared as EDI_ERROR codes.
 */
package de.lornerio.edifact.structure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.parser.EDIFACTParser;
import de.lornerio.edifact.parser.I_ParserHandler;
import de.lornerio.edifact.parser.RawSegmentData;
import de.lornerio.edifact.structure.data.EDIFACT_MemoryFileData;

import java.io.File;
import java.io.FilterReader;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EDI_ParserHandlerTest {

	/** Message definition in the dictionary format (descriptions suppressed: _CMDNC_). */
	private static final String MSCONS_DEF = String.join("\n",
		"<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
		"<EDIFACT_DIRECTORY NAME=\"D04B\">",
		"  <DATA_ELEMENT ID=\"1001\" TYPE=\"an..3\"/>",
		"  <DATA_ELEMENT ID=\"1004\" TYPE=\"an..35\"/>",
		"  <COMPOSITE_ELEMENT ID=\"C002\"><DATA_ELEMENT_REF ID_REF=\"1001\" REQ=\"C\"/></COMPOSITE_ELEMENT>",
		"  <SEGMENT ID=\"BGM\"><COMPOSITE_ELEMENT_REF ID_REF=\"C002\" REQ=\"C\"/><DATA_ELEMENT_REF ID_REF=\"1004\" REQ=\"C\"/></SEGMENT>",
		"  <MESSAGE TYPE=\"MSCONS\" VERSION=\"D\" RELEASE=\"04B\">",
		"    <SEGMENT_REF ID_REF=\"UNH\" MINOCCURS=\"1\" MAXOCCURS=\"1\"/>",
		"    <SEGMENT_REF ID_REF=\"BGM\" MINOCCURS=\"1\" MAXOCCURS=\"1\"/>",
		"    <SEGMENT_REF ID_REF=\"UNT\" MINOCCURS=\"1\" MAXOCCURS=\"1\"/>",
		"  </MESSAGE>",
		"</EDIFACT_DIRECTORY>");

	@Test
	void parsesInterchangeAndReportsCountAndLengthErrors(@TempDir Path tmp) throws Exception {
		DefaultEcountContext ctx = new DefaultEcountContext(new EcountContextCreatorHandle(), "EDIFACT",
			new String[] { "-working_dir=" + tmp }, false);
		File dictDir = tmp.resolve("dictionary").toFile();
		dictDir.mkdirs();
		// The file name carries release D04B and type MSCONS, which the UNH below asks for as
		// MSCONS:D:04B.
		Files.writeString(new File(dictDir, "D04B_CMDNC_MSCONS.xml").toPath(), MSCONS_DEF, StandardCharsets.UTF_8);
		MessageDescriptorManager msgMan = new MessageDescriptorManager(ctx, dictDir, tmp.resolve("cache").toFile());

		List<EdifactException> reported = new ArrayList<>();
		// Warnings and errors go into one list, so the assertions below see them in the order they
		// were reported.
		EdifactErrorHandler handler = new EdifactErrorHandler() {
			public void warning(EdifactException e) { reported.add(e); }
			public void error(EdifactException e) { reported.add(e); }
		};
		EDI_ParserHandler ph = new EDI_ParserHandler(ctx, msgMan, "test.edi", true, true, handler);
		// The interchange has two faults. The BGM document identifier has 40 characters, while
		// 1004 allows an..35. UNT announces 4 segments, but the message holds 3 (UNH, BGM, UNT).
		new EDIFACTParser().parse(new StringReader(
			"UNA:+.? '"
			+ "UNB+UNOC:3+9900000000001:500+9900000000002:500+261217:0100+REF1'\n"
			+ "UNH+1+MSCONS:D:04B:UN:2.2h'\n"
			+ "BGM+7+DOC4567890123456789012345678901234567890'\n"
			+ "UNT+4+1'\n"
			+ "UNZ+1+REF1'\n"), ph);

		EDIFACT_MemoryFileData file = ph.getFileData();
		assertEquals(1, file.getMessageCount());
		assertEquals("MSCONS", file.getMessageAt(0).getMessageDescriptor().type);
		assertEquals("9900000000001", file.getUNB().getData("S002.0004"));
		// The length error on BGM comes before the count error because BGM is read before UNT
		// closes the message.
		assertEquals(List.of(EDI_ERROR.E_39, EDI_ERROR.E_29), codes(reported));
		assertTrue(reported.get(0).getMessage().contains("1004"));
		assertEquals("39", ((EdifactDataCodeException) reported.get(0)).getErrorCode());
	}

	@Test
	void segmentValidatedWithoutHandlerThrowsForAMissingMandatorySubElement(@TempDir Path tmp) throws Exception {
		DefaultEcountContext ctx = new DefaultEcountContext(new EcountContextCreatorHandle(), "EDIFACT",
			new String[] { "-working_dir=" + tmp }, false);
		File dictDir = tmp.resolve("dictionary").toFile();
		dictDir.mkdirs();
		// The handler argument is null here, and the parse completes; the fault only shows when
		// the UNB is validated on its own afterwards.
		EDI_ParserHandler ph = new EDI_ParserHandler(ctx, new MessageDescriptorManager(ctx, dictDir, tmp.resolve("cache").toFile()),
			"test.edi", true, false, null);
		// S001 carries a value past its definition, S005 lacks its mandatory 0022
		new EDIFACTParser().parse(new StringReader("UNA:+.? 'UNB+UNOC:3:X+S:500+R:500+261217:0100+REF1+:PW'UNZ+0+REF1'"), ph);
		EdifactDataCodeException e = assertThrows(EdifactDataCodeException.class, () -> ph.getFileData().getUNB().validate(null));
		assertEquals(EDI_ERROR.E_13, e.errorType);
	}

	@Test
	void parserReadsShortReadsToTheEndAndKeepsTheCharAfterALineEndMark() throws Exception {
		// A pipe or socket reader hands out the interchange in pieces.
		StringBuilder edi = new StringBuilder("UNA:+.? 'UNB+UNOC:3+S:500+R:500+261217:0100+REF1'FTX+AAI+++ab!\ncd'\n");
		for (int i = 0; i < 100; i++) {
			edi.append("QTY+220:").append(i).append("'\n");
		}
		edi.append("UNZ+1+REF1'");
		List<RawSegmentData> segs = new ArrayList<>();
		// The reader returns at most 100 characters per read, so segments are split across read
		// boundaries and the parser has to keep reading until the stream ends.
		new EDIFACTParser().parse(new FilterReader(new StringReader(edi.toString())) {
			@Override
			public int read(char[] buf, int off, int len) throws IOException {
				return super.read(buf, off, Math.min(len, 100));
			}
		}, new I_ParserHandler() {
			public String getPositionInfo() { return null; }
			public void una(char e, char g, char d, char esc, char r, char s) { }
			public void segment(RawSegmentData data) { segs.add(data); }
			public void messageComplete() { }
		});
		// UNB, FTX, the 100 QTY segments and UNZ make 103.
		assertEquals(103, segs.size());
		// Index 3 is the fourth FTX element, after AAI and two empty ones. The '!' and the line
		// break are gone from it, and the 'c' behind them is kept.
		assertEquals("abcd", segs.get(1).attributes[3][0]);
		// The segment tag is not in attributes: element 0 of UNZ is the count 1 and element 1 is
		// the reference.
		assertEquals("REF1", segs.get(102).attributes[1][0]);
	}

	/**
	 * Exceptions that are not data code exceptions become null, so an unexpected kind still shows
	 * up as a mismatch in the compared list.
	 */
	private static List<EDI_ERROR> codes(List<EdifactException> reported) {
		List<EDI_ERROR> ret = new ArrayList<>();
		for (EdifactException e : reported) {
			ret.add(e instanceof EdifactDataCodeException ? ((EdifactDataCodeException) e).errorType : null);
		}
		return ret;
	}
}
