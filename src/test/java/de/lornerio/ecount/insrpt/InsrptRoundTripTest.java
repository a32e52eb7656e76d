/*
 * Checks the INSRPT module both ways through ModuleTestSupport. read parses with an
 * INSRPT_MessageHandler set up on the message descriptor and collects problems in errors,
 * INSRPT_ExportFilter writes an ECOUNT tree in version 1.1a, and the written text is parsed again.
 * The second test puts two messages into one interchange, reads them through readAsModule with one
 * handler, and writes the whole tree back.
 */
package de.lornerio.ecount.insrpt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.ModuleTestSupport;
import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.INSRPT;
import de.lornerio.ecount.xml.INSRPT_MELD;
import de.lornerio.ecount.xml.INSRPT_POS;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.DummyProgressMonitor;
import de.lornerio.edifact.EdifactException;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * INSRPT both ways, started just behind the module descriptor's licence check: an interchange is
 * read through the handler into ECOUNT XML, and ECOUNT XML is written through the export filter
 * and the writer as an interchange that parses again.
 */
class InsrptRoundTripTest {

	/**
	 * One message with a DOC report group: its own NAD+MS with contact, then one LIN position with
	 * an STS device status and an FTX error text. UNT's 15 matches the segments from UNH through
	 * UNT.
	 */
	private static final String EDI = "UNA:+.? '"
		+ "UNB+UNOC:3+9900000000001:500+9900000000002:500+261217:0100+REF1'"
		+ "UNH+1+INSRPT:D:10A:UN:1.1a'"
		+ "BGM+Z14+DOC1'"
		+ "DTM+137:202612170100?+00:303'"
		+ "NAD+MS+9900000000001::293'"
		+ "NAD+MR+9900000000002::293'"
		+ "DOC+Z08+MELD1'"
		+ "RFF+AAV:ANF1'"
		+ "NAD+MS+9900000000001::293'"
		+ "CTA+IC+:Frau Muster'"
		+ "COM+0301234:TE'"
		+ "LIN+1'"
		+ "DTM+163:202612010000?+00:303'"
		+ "STS+Z06+Z01+Z02'"
		+ "FTX+AAO+++Zaehler defekt'"
		+ "UNT+15+1'"
		+ "UNZ+1+REF1'";

	/**
	 * Collects what read() reports; never cleared within a test, so later empty checks also cover
	 * earlier reads.
	 */
	private final List<EdifactException> errors = new ArrayList<>();

	/**
	 * The factory builds an INSRPT_MessageHandler with default tree properties and calls
	 * initListeners with the descriptor before ModuleTestSupport.read parses.
	 */
	private EDIFACT read(I_ApplicationService ctx, String edi) throws Exception {
		return ModuleTestSupport.read(ctx, INSRPT_MessageDescriptorManager.getInstance(ctx), edi, errors,
			(edifact, file, md) -> new INSRPT_MessageHandler(ctx, edifact, file, md, new DefaultTreeProperties()).initListeners(md));
	}

	@Test
	void interchangeIsReadIntoEcountXmlAndWrittenBack(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);
		INSRPT_FieldStore fs = INSRPT_FieldStore.getInstance(ctx);

		// Checks the BGM type, the RFF+AAV request number, the contact name from CTA, the second
		// STS component as device status and the FTX text.
		INSRPT insrpt = read(ctx, EDI).getElems_INSRPT()[0];
		assertEquals(List.of(), errors);
		assertEquals("Z14", fs.headerMsgType.getAtt(insrpt));
		INSRPT_MELD meld = insrpt.getElems_INSRPT_MELD()[0];
		assertEquals("ANF1", fs.anfrNr.getAtt(meld));
		assertEquals("Frau Muster", fs.senderAnspName.getAtt(meld));
		INSRPT_POS pos = meld.getElems_INSRPT_POS()[0];
		assertEquals("Z01", fs.posGerStatus.getAtt(pos));
		assertEquals("Zaehler defekt", fs.posTextFehler.getAtt(pos));

		// Built with new ids MELD2 and ANF2, so the written text cannot pass by reusing the parsed
		// message.
		EDIFACT data = new EDIFACT();
		INSRPT built = data.addElem_INSRPT();
		fs.headerMsgType.setAtt(built, "Z14");
		fs.headerSenderId.setAtt(built, "9900000000003");
		fs.headerSenderIdTyp.setAtt(built, "BDEW");
		fs.headerReceiverId.setAtt(built, "9900000000004");
		fs.headerReceiverIdTyp.setAtt(built, "BDEW");
		INSRPT_MELD m = built.addElem_INSRPT_MELD();
		fs.docType.setAtt(m, "Z08");
		fs.docId.setAtt(m, "MELD2");
		fs.anfrNr.setAtt(m, "ANF2");
		INSRPT_POS p = m.addElem_INSRPT_POS();
		fs.posNr.setAtt(p, "1");
		fs.posGerStatus.setAtt(p, "Z03");
		// Only version V11a is offered, and the UNH check expects 1.1a.
		String written = ModuleTestSupport.write(new INSRPT_ExportFilter(ctx, new INSRPT_Version[] { INSRPT_Version.V11a }), data, ctx,
			"REF2", param -> null, new DummyProgressMonitor());
		assertTrue(written.contains("UNH+1+INSRPT:D:10A:UN:1.1a'"), written);
		assertTrue(written.contains("DOC+Z08+MELD2'"), written);
		assertTrue(written.contains("RFF+AAV:ANF2'"), written);
		// Only the device status Z03 was set, so STS is expected to end right after it, without
		// the third component the input carried.
		assertTrue(written.contains("STS+Z06+Z03'"), written);

		// The written text must parse again without errors and give back ANF2.
		INSRPT again = read(ctx, written).getElems_INSRPT()[0];
		assertEquals(List.of(), errors);
		assertEquals("ANF2", fs.anfrNr.getAtt(again.getElems_INSRPT_MELD()[0]));
	}

	/** Two messages, read with one handler as EDIFACT_Manager does: each gets its own INSRPT, and both are written back. */
	@Test
	void interchangeWithTwoMessages(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);
		INSRPT_FieldStore fs = INSRPT_FieldStore.getInstance(ctx);
		// The second message is derived from EDI with DOC1 and ANF1 replaced by DOC2 and ANF2, so
		// the second parsed INSRPT must carry ANF2.
		String edi = ModuleTestSupport.withSecondMessage(EDI, "DOC1", "DOC2", "ANF1", "ANF2");
		List<EdifactException> reported = new ArrayList<>();
		EDIFACT edifact = ModuleTestSupport.readAsModule(ctx, "INSRPT", INSRPT_MessageDescriptorManager.getInstance(ctx),
			INSRPT_MessageHandler::new, edi, ModuleTestSupport.reportsTo(reported));
		assertEquals(List.of(), reported);
		INSRPT[] insrpts = edifact.getElems_INSRPT();
		// One handler reading the whole interchange must still yield one INSRPT per message.
		assertEquals(2, insrpts.length);
		assertEquals("ANF2", fs.anfrNr.getAtt(insrpts[1].getElems_INSRPT_MELD()[0]));

		String written = ModuleTestSupport.write(new INSRPT_ExportFilter(ctx, new INSRPT_Version[] { INSRPT_Version.V11a }), edifact, ctx,
			"REF2", param -> null, new DummyProgressMonitor());
		// The output must contain every segment from the first UNH up to UNZ exactly as in the
		// input, followed by UNZ with a message count of 2, so both messages must be written back
		// unchanged and in order.
		assertTrue(written.contains(edi.substring(edi.indexOf("UNH"), edi.indexOf("UNZ")) + "UNZ+2+"), written);
	}
}
