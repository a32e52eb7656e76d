/*
 * Tests the CONTRL module in both directions on a context that ModuleTestSupport.libraryContext
 * builds for each test. Received EDIFACT goes through ModuleTestSupport.importEdi into ECOUNT XML
 * CONTRL elements. CONTRL elements go through ExportFilter_CONTRL and ModuleTestSupport.write back
 * to EDIFACT. CONTRL_ReplyGenerator builds a reply from the parser data of a received interchange.
 * Each written text is read again so that writing and reading must agree, and two error cases
 * cover an unknown version and a syntax error code outside the allowed list.
 */
package de.lornerio.ecount.contrl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.ModuleTestSupport;
import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.contrl.exportfilter.ExportFilter_CONTRL;
import de.lornerio.ecount.gui_ifc.ApplicationServiceWrapper;
import de.lornerio.ecount.xml.CONTRL;
import de.lornerio.ecount.xml.CONTRL_UCD;
import de.lornerio.ecount.xml.CONTRL_UCM;
import de.lornerio.ecount.xml.CONTRL_UCS;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.DummyProgressMonitor;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.I_ContrlBuilder;
import de.lornerio.edifact.parser.EDIFACTParser;
import de.lornerio.edifact.structure.EDI_ParserHandler;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;

import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * CONTRL both ways, behind the module descriptor: a received CONTRL through the EDI import filter
 * (module found in target/lib/edifact) into ECOUNT XML, a CONTRL element through
 * ExportFilter_CONTRL and CONTRL_Writer to EDIFACT, and the editor's reply to a received
 * interchange; what is written reads again.
 */
class ContrlEdifactTest {

	/**
	 * Shared interchange header: UNB sender 9900000000002, receiver 9900000000001 and reference
	 * CREF1, which the UNZ trailers below repeat.
	 */
	private static final String UNB = "UNA:+.? 'UNB+UNOC:3+9900000000002:500+9900000000001:500+261217:0900+CREF1'";

	/** Negative CONTRL; %s is the error code of UCD. */
	private static final String NEGATIVE = UNB + "UNH+1+CONTRL:D:3:UN:2.0'UCI+REF1+9900000000001:500+9900000000002:500+4'"
		+ "UCM+MSG1+MSCONS:D:04B:UN:2.4c+4+13+UNH'UCS+5'UCD+%s+2:1'UNT+6+1'";

	/**
	 * Rebuilt before every test in a new temporary directory.
	 */
	private DefaultEcountContext ctx;

	@BeforeEach
	void context(@TempDir Path tmp) throws Exception {
		ctx = ModuleTestSupport.libraryContext(tmp);
	}

	/** FILTER=EDI; the filter finds the module through edifact/edifact_contrl.jar. */
	private CONTRL read(String edi) throws Exception {
		// Returns only the first CONTRL, which is enough for inputs holding one message.
		return ModuleTestSupport.importEdi(ctx, edi).getElems_CONTRL()[0];
	}

	@Test
	void receivedContrlIntoEcountXml() throws Exception {
		// The template is filled with UCD error code 12; action code 4 at the end of UCI is read
		// as AKTION ERROR.
		CONTRL contrl = read(String.format(NEGATIVE, "12") + "UNZ+1+CREF1'");
		assertEquals("ERROR", contrl.getAtt_AKTION());
		assertEquals("REF1", contrl.getAtt_MSG_REF());
		// ABSENDER_ID comes from the first party in UCI, 9900000000001, not from the UNB sender
		// 9900000000002.
		assertEquals("9900000000001", contrl.getAtt_ABSENDER_ID());
		// VERSION is the last component of CONTRL:D:3:UN:2.0 in UNH.
		assertEquals("2.0", contrl.getAtt_VERSION());
		CONTRL_UCM ucm = contrl.getElems_CONTRL_UCM()[0];
		assertEquals("MSG1", ucm.getAtt_REFERENZNUMMER());
		// KENNUNG is the first component of MSCONS:D:04B:UN:2.4c; the following UCM elements give
		// error code 13 and segment UNH.
		assertEquals("MSCONS", ucm.getAtt_KENNUNG());
		assertEquals("13", ucm.getAtt_FEHLER_CODE());
		assertEquals("UNH", ucm.getAtt_SERVICE_SEG_BEZ());
		CONTRL_UCS ucs = ucm.getElems_CONTRL_UCS()[0];
		assertEquals("5", ucs.getAtt_POS_SEG());
		CONTRL_UCD ucd = ucs.getElems_CONTRL_UCD()[0];
		assertEquals("12", ucd.getAtt_FEHLER_CODE());
		// UCD's 2:1 is split into segment position 2 and group position 1.
		assertEquals("2", ucd.getAtt_POS_SEG());
		assertEquals("1", ucd.getAtt_POS_GRUPPE());
	}

	/** The module's handler is reused for every message of the interchange; each message gets its own CONTRL. */
	@Test
	void interchangeWithTwoMessagesIsReadAndWrittenBack() throws Exception {
		String positive = "UCI+REF0+9900000000001:500+9900000000002:500+7'";
		String negative = "UCI+REF1+9900000000001:500+9900000000002:500+4'UCM+MSG1+MSCONS:D:04B:UN:2.4c+4+13+UNH'UCS+5'UCD+12+2:1'";
		// One interchange with two CONTRL messages: UNH 1 is positive with action 7, UNH 2 is
		// negative with action 4, and UNZ counts 2.
		EDIFACT edifact = ModuleTestSupport.importEdi(ctx, UNB + "UNH+1+CONTRL:D:3:UN:2.0'" + positive + "UNT+3+1'"
			+ "UNH+2+CONTRL:D:3:UN:2.0'" + negative + "UNT+6+2'UNZ+2+CREF1'");
		CONTRL[] contrls = edifact.getElems_CONTRL();
		assertEquals(2, contrls.length);
		assertEquals("OK", contrls[0].getAtt_AKTION());
		assertEquals("REF0", contrls[0].getAtt_MSG_REF());
		// A positive CONTRL has no UCM, which shows as an empty array.
		assertEquals(0, contrls[0].getElems_CONTRL_UCM().length);
		assertEquals("ERROR", contrls[1].getAtt_AKTION());
		assertEquals("REF1", contrls[1].getAtt_MSG_REF());
		// UNH_REF keeps the reference of the second UNH, 2.
		assertEquals("2", contrls[1].getAtt_UNH_REF());
		assertEquals("12", contrls[1].getElems_CONTRL_UCM()[0].getElems_CONTRL_UCS()[0].getElems_CONTRL_UCD()[0].getAtt_FEHLER_CODE());

		// one file per CONTRL, here one after the other
		String edi = ModuleTestSupport.write(new ExportFilter_CONTRL(), edifact, new ApplicationServiceWrapper(ctx), "CREF2", p -> null,
			new DummyProgressMonitor());
		// The segment counts 3 and 6 of UNT must stay; its reference is left open because the
		// writer assigns new ones.
		assertTrue(edi.contains("CONTRL:D:3:UN:2.0'" + positive + "UNT+3+"), edi);
		assertTrue(edi.contains("CONTRL:D:3:UN:2.0'" + negative + "UNT+6+"), edi);
	}

	/** A version the module does not know is reported as unsupported, and the message is still read. */
	@Test
	void unknownVersionIsReported() throws Exception {
		List<EdifactException> errors = new ArrayList<>();
		// readAsModule drives the module directly with its descriptor manager and handler
		// constructor, and collects errors in the list.
		EDIFACT edifact = ModuleTestSupport.readAsModule(ctx, "CONTRL", CONTRL_MessageDescriptorManager.getInstance(ctx), CONTRL_MessageHandler::new,
			String.format(NEGATIVE, "12").replace("UN:2.0'", "UN:9.9'") + "UNZ+1+CREF1'", ModuleTestSupport.errorsTo(errors));
		// Exactly one error is reported for 9.9, and reading goes on, as the UCD code read below
		// shows.
		assertEquals(1, errors.size());
		assertTrue(errors.get(0).getMessage().contains("Unsupported CONTRL version 9.9"), errors.get(0).getMessage());
		CONTRL contrl = edifact.getElems_CONTRL()[0];
		assertEquals("REF1", contrl.getAtt_MSG_REF());
		assertEquals("12", contrl.getElems_CONTRL_UCM()[0].getElems_CONTRL_UCS()[0].getElems_CONTRL_UCD()[0].getAtt_FEHLER_CODE());
	}

	@Test
	void syntaxErrorCodeOutsideTheListIsRejected() {
		// With 99 as UCD code the import throws, and the message names the value.
		Exception e = assertThrows(Exception.class, () -> read(String.format(NEGATIVE, "99") + "UNZ+1+CREF1'"));
		assertTrue(e.getMessage().contains("Invalid value '99'"), e.getMessage());
	}

	@Test
	void contrlElementWrittenByTheExportFilterReadsAgain() throws Exception {
		// A CONTRL built by hand under a new EDIFACT element; each element has attributesComplete
		// called after its attributes and before its children are added.
		EDIFACT edifact = new ECOUNT_DATEN().addElem_EDIFACT();
		CONTRL contrl = edifact.addElem_CONTRL();
		contrl.setAtt_ABSENDER_ID("9900000000001");
		// The id type VDEW comes out as qualifier 500 after each id in UNB and UCI.
		contrl.setAtt_ABSENDER_ID_TYP("VDEW");
		contrl.setAtt_EMPFAENGER_ID("9900000000002");
		contrl.setAtt_EMPFAENGER_ID_TYP("VDEW");
		contrl.setAtt_AKTION("ERROR");
		contrl.setAtt_MSG_REF("REF1");
		contrl.attributesComplete();
		CONTRL_UCM ucm = contrl.addElem_CONTRL_UCM();
		ucm.setAtt_REFERENZNUMMER("MSG1");
		ucm.setAtt_KENNUNG("MSCONS");
		ucm.setAtt_FREIGABENUMMER("04B");
		ucm.setAtt_ANWENDUNGSCODE("2.4c");
		ucm.setAtt_FEHLER_CODE("13");
		ucm.setAtt_SERVICE_SEG_BEZ("UNH");
		ucm.attributesComplete();
		CONTRL_UCS ucs = ucm.addElem_CONTRL_UCS();
		ucs.setAtt_POS_SEG("5");
		ucs.attributesComplete();
		CONTRL_UCD ucd = ucs.addElem_CONTRL_UCD();
		ucd.setAtt_FEHLER_CODE("12");
		ucd.setAtt_POS_SEG("2");
		ucd.setAtt_POS_GRUPPE("1");

		String edi = ModuleTestSupport.write(new ExportFilter_CONTRL(), edifact, new ApplicationServiceWrapper(ctx), "CREF2", p -> null,
			new DummyProgressMonitor());
		// UNB lists 9900000000002 first and 9900000000001 second, the reverse of ABSENDER_ID and
		// EMPFAENGER_ID, while UCI below keeps them in that order.
		assertTrue(edi.contains("UNB+UNOC:3+9900000000002:500+9900000000001:500+"), edi);
		// CREF2 serves as UNH, UNT and UNZ reference; UNT counts 6 segments, from UNH through UNT.
		assertTrue(edi.contains("UNH+CREF2+CONTRL:D:3:UN:2.0'UCI+REF1+9900000000001:500+9900000000002:500+4'"
			+ "UCM+MSG1+MSCONS:D:04B:UN:2.4c+4+13+UNH'UCS+5'UCD+12+2:1'UNT+6+CREF2'UNZ+1+CREF2'"), edi);

		// Reading the written text yields the same action and UCD error code again.
		CONTRL again = read(edi);
		assertEquals("ERROR", again.getAtt_AKTION());
		assertEquals("12", again.getElems_CONTRL_UCM()[0].getElems_CONTRL_UCS()[0].getElems_CONTRL_UCD()[0].getAtt_FEHLER_CODE());
	}

	/** The editor's automatic reply: an interchange without UNZ fails validation and is rejected. */
	@Test
	void replyToReceivedInterchangeIsWrittenAndReadsAgain() throws Exception {
		// Ignores warnings and errors so the incomplete interchange still yields file data for the
		// reply.
		EdifactErrorHandler ignore = new EdifactErrorHandler() {
			public void warning(EdifactException e) { }
			public void error(EdifactException e) { }
		};
		EDI_ParserHandler ph = new EDI_ParserHandler(ctx, CONTRL_MessageDescriptorManager.getInstance(ctx), "in.txt", true, true, ignore);
		// The input ends after UNT without UNZ, so validation fails on the missing trailer.
		new EDIFACTParser().parse(new StringReader(String.format(NEGATIVE, "12")), ph);

		// AUTO status, with R1 becoming the UNZ reference and 1 the UNH reference of the reply.
		IEDIFACT_FileData reply = new CONTRL_ReplyGenerator(ctx).generateContrl(ph.getFileData(),
			I_ContrlBuilder.CONTRL_REPLY_STATUS.AUTO, "R1", "1", null);
		StringWriter w = new StringWriter();
		reply.write(w, null);
		String edi = w.toString();
		// The reply's UNB reverses the received one: 9900000000001 sends, 9900000000002 receives.
		assertTrue(edi.contains("UNB+UNOC:3+9900000000001:500+9900000000002:500+"), edi);
		// UCI repeats the received interchange reference CREF1 and the parties in received UNB
		// order, with action 4 and no UCM.
		assertTrue(edi.contains("UNH+1+CONTRL:D:3:UN:2.0'UCI+CREF1+9900000000002:500+9900000000001:500+4'UNT+3+1'UNZ+1+R1'"), edi);

		CONTRL contrl = read(edi);
		assertEquals("ERROR", contrl.getAtt_AKTION());
		assertEquals("CREF1", contrl.getAtt_MSG_REF());
		// Read back, the first party in the reply's UCI, 9900000000002, becomes ABSENDER_ID.
		assertEquals("9900000000002", contrl.getAtt_ABSENDER_ID());
	}
}
