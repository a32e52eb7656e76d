/*
 * Tests APERAK conversion both ways through a context that ModuleTestSupport builds over a
 * temporary folder. read parses EDI text through the EDI import path and returns the first APERAK
 * element, and write runs an ECOUNT tree through ExportFilter_APERAK into EDI text. The round-trip
 * test feeds the output of write straight back into read. The rejection test expects both paths to
 * throw, with messages that name the broken rule.
 */
package de.lornerio.ecount.aperak;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.ModuleTestSupport;
import de.lornerio.ecount.aperak.exportfilter.ExportFilter_APERAK;
import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.gui_ifc.ApplicationServiceWrapper;
import de.lornerio.ecount.xml.APERAK;
import de.lornerio.ecount.xml.APERAK_RECORD;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.DummyProgressMonitor;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * APERAK both ways, behind the module descriptor: a received APERAK through the EDI import filter
 * (module found in target/lib/edifact) into ECOUNT XML, and an APERAK built as the reply builder
 * builds it, written by ExportFilter_APERAK and APERAK_Writer, read again.
 */
class AperakEdifactTest {

	/**
	 * Shared opening from 9900000000002 to 9900000000001 with reference AREF1, an APERAK 2.1g
	 * header, BGM 313 with document id APDOC1 and DTM 137 at 09:00 with offset +00, where ?+
	 * escapes the plus; the read test expects this stamp back as 17.12.2026 10:00.
	 */
	private static final String HEAD = "UNA:+.? 'UNB+UNOC:3+9900000000002:500+9900000000001:500+261217:0900+AREF1'"
		+ "UNH+1+APERAK:D:07B:UN:2.1g'BGM+313+APDOC1'DTM+137:202612170900?+00:303'";

	/**
	 * Adds the ACE reference DOC4711 with its date, the sender with contact name and mail, the
	 * receiver, and one error group: ERC Z29, its text, ACW MSG1, AGO DOC4711 and an FTX Z02 whose
	 * two colon-separated parts become the two error locations; UNT+15 counts UNH through UNT.
	 */
	private static final String RECEIVED = HEAD + "RFF+ACE:DOC4711'DTM+171:202612160800?+00:303'"
		+ "NAD+MS+9900000000002::293'CTA+IC+:Max Muster'COM+max@example.com:EM'NAD+MR+9900000000001::293'"
		+ "ERC+Z29'FTX+ABO+++Fehlertext'RFF+ACW:MSG1'RFF+AGO:DOC4711'FTX+Z02+++SG5 RFF:Segment 7'UNT+15+1'UNZ+1+AREF1'";

	private DefaultEcountContext ctx;

	@BeforeEach
	void context(@TempDir Path tmp) throws Exception {
		// Each test gets its own context in its own temporary folder, so files written by one test
		// never reach another.
		ctx = ModuleTestSupport.libraryContext(tmp);
	}

	/** FILTER=EDI; the filter finds the module through edifact/edifact_aperak.jar. */
	private APERAK read(String edi) throws Exception {
		// Only the first APERAK is returned; every input here holds a single message.
		return ModuleTestSupport.importEdi(ctx, edi).getElems_APERAK()[0];
	}

	private String write(EDIFACT edifact) throws Exception {
		// AP1 becomes the interchange reference, which the round-trip test finds as UNZ+1+AP1 and
		// as the document id AP1-1; the parameter lookup answers null to every query.
		return ModuleTestSupport.write(new ExportFilter_APERAK(ctx), edifact, new ApplicationServiceWrapper(ctx), "AP1", p -> null,
			new DummyProgressMonitor());
	}

	/** The reply to interchange REF1 as AperakBuilder fills it: parties swapped, one error record. */
	private static EDIFACT reply(String errorCode) throws Exception {
		// Sender and receiver are the reverse of HEAD, as in a reply to that interchange.
		EDIFACT edifact = new ECOUNT_DATEN().addElem_EDIFACT();
		APERAK aperak = edifact.addElem_APERAK();
		aperak.setAtt_RECEIVER_ID("9900000000002");
		aperak.setAtt_SENDER_ID("9900000000001");
		aperak.setAtt_DOC_REF("REF1");
		// Written as DTM+171:202612170800?+00:303, so 09:00 here comes out one hour earlier at
		// offset +00, the reverse of the shift seen on reading.
		aperak.setAtt_DOC_REF_DATE("17.12.2026 09:00");
		APERAK_RECORD rec = aperak.addElem_APERAK_RECORD();
		// Z10 passes the writer's check for version 2.1g, while Z99 makes it throw.
		rec.setAtt_ERR_CODE(errorCode);
		rec.setAtt_SEG_NR("3");
		rec.setAtt_UNH_REF("MSG1");
		rec.setAtt_TEXT("Wert fehlt");
		return edifact;
	}

	@Test
	void receivedAperakIntoEcountXml() throws Exception {
		// The field store reaches attributes that have no generated getter, such as the BGM
		// document id and the error locations.
		APERAK_FieldStore fs = APERAK_FieldStore.getInstance(ctx);
		APERAK aperak = read(RECEIVED);
		assertEquals("APDOC1", fs.headerDocId.getAtt(aperak));
		assertEquals("17.12.2026 10:00", aperak.getAtt_DOC_DATE());
		assertEquals("DOC4711", aperak.getAtt_DOC_REF());
		assertEquals("16.12.2026 09:00", aperak.getAtt_DOC_REF_DATE());
		assertEquals("9900000000002", aperak.getAtt_SENDER_ID());
		assertEquals("Max Muster", aperak.getAtt_SENDER_ANSP());
		assertEquals("max@example.com", aperak.getAtt_SENDER_ANSP_MAIL());
		assertEquals("9900000000001", aperak.getAtt_RECEIVER_ID());
		APERAK_RECORD rec = aperak.getElems_APERAK_RECORD()[0];
		assertEquals("Z29", rec.getAtt_ERR_CODE());
		assertEquals("Fehlertext", rec.getAtt_TEXT());
		assertEquals("MSG1", rec.getAtt_UNH_REF());
		// RFF+AGO fills the record's BGM reference, and FTX+Z02 is split at its colon into the AHB
		// location and the file location.
		assertEquals("DOC4711", fs.bodyBgmRef.getAtt(rec));
		assertEquals("SG5 RFF", fs.bodyErrOrtAHB.getAtt(rec));
		assertEquals("Segment 7", fs.bodyErrOrtDatei.getAtt(rec));
	}

	@Test
	void replyWrittenByTheExportFilterReadsAgain() throws Exception {
		String edi = write(reply("Z10"));
		// The reply's parties appear in the UNB with the sender first, the reverse of the received
		// interchange.
		assertTrue(edi.contains("UNB+UNOC:3+9900000000001:500+9900000000002:500+"), edi);
		assertTrue(edi.contains("UNH+1+APERAK:D:07B:UN:2.1g'BGM+313+AP1-1'DTM+137:"), edi);
		// UNT+11 counts UNH, BGM, DTM, RFF, DTM, the two NADs, ERC, FTX, RFF and UNT; there is no
		// CTA or COM because the reply sets no contact.
		assertTrue(edi.contains("RFF+ACE:REF1'DTM+171:202612170800?+00:303'NAD+MS+9900000000001::293'NAD+MR+9900000000002::293'"
			+ "ERC+Z10'FTX+ABO+++Wert fehlt'RFF+ACW:MSG1'UNT+11+1'UNZ+1+AP1'"), edi);

		APERAK aperak = read(edi);
		assertEquals("REF1", aperak.getAtt_DOC_REF());
		APERAK_RECORD rec = aperak.getElems_APERAK_RECORD()[0];
		assertEquals("Z10", rec.getAtt_ERR_CODE());
		assertEquals("MSG1", rec.getAtt_UNH_REF());
		assertEquals("Wert fehlt", rec.getAtt_TEXT());
	}

	@Test
	void unknownErrorCodeAndMissingDocumentReferenceAreRejected() {
		Exception e = assertThrows(Exception.class, () -> write(reply("Z99")));
		assertTrue(e.getMessage().contains("Error code Z99 not allowed in version 2.1g"), e.getMessage());

		// A message with no SG2 RFF+ACE reference fails on reading, and the message names the
		// missing group and segment.
		e = assertThrows(Exception.class, () -> read(HEAD + "NAD+MS+9900000000002::293'ERC+Z29'RFF+ACW:MSG1'UNT+6+1'UNZ+1+AREF1'"));
		assertTrue(e.getMessage().contains("SG2.RFF+ACE"), e.getMessage());
	}
}
