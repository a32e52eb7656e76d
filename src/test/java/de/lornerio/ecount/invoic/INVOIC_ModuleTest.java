/*
 * Tests the INVOIC module through two package-visible helpers: read parses with
 * INVOIC_MessageHandler via ModuleTestSupport.readAsModule and collects errors, and write runs
 * ExportFilter_INVOIC for version 2.8a with a dummy context. DbIfc_INVOICTest also uses read. The
 * tests parse EDI, check the ECOUNT attributes, write back and compare the text, and check that
 * price precision follows each message's check id. They also check that a sender mismatch is
 * reported on reading and that an unlisted document type stops writing.
 */
package de.lornerio.ecount.invoic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.ModuleTestSupport;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.DummyApplicationService;
import de.lornerio.ecount.invoic.exportfilter.ExportFilter_INVOIC;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.INVC_PARTY_MS;
import de.lornerio.ecount.xml.INVC_RECORD;
import de.lornerio.ecount.xml.INVOIC;
import de.lornerio.edifact.EdifactException;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * INVOIC both ways: an interchange parsed through EDIFACT_Manager and INVOIC_MessageHandler into
 * ECOUNT XML, that XML written again by ExportFilter_INVOIC and INVOIC_Writer, and the written
 * interchange parsed once more. The module descriptor is not built (its constructor checks the
 * licence); the test hands the manager what the descriptor would after that check.
 */
class INVOIC_ModuleTest {

	/**
	 * One 2.8a invoice with a single LIN position; UNT's 26 counts UNH through UNT. Amounts use a
	 * decimal point, while the ECOUNT attributes read from them hold a comma.
	 */
	static final String EDI = "UNA:+.? '"
		+ "UNB+UNOC:3+9900000000001:500+9900000000002:500+261025:0900+REF1'"
		+ "UNH+1+INVOIC:D:06A:UN:2.8a'"
		+ "BGM+380+R4711+9'"
		+ "DTM+137:202610250000?+00:303'"
		+ "DTM+155:202609302200?+00:303'"
		+ "DTM+156:202610312300?+00:303'"
		+ "IMD++ABR'"
		+ "RFF+Z13:31002'"
		+ "NAD+MS+9900000000001::293++Stadtwerke Muster:::::Z02+Hauptstr. 1+Berlin++10115+DE'"
		+ "CTA+IC+:Frau Muster'"
		+ "COM+frau@muster.example:EM'"
		+ "NAD+MR+9900000000002::293++Lieferant GmbH:::::Z02+Nebenstr. 2+Hamburg++20095+DE'"
		+ "CUX+2:EUR:4'"
		+ "PYT+3'"
		+ "DTM+265:202611092300?+00:303'"
		+ "LIN+1++9990001000053:Z01'"
		+ "QTY+47:100:KWH'"
		+ "MOA+203:25.5'"
		+ "PRI+CAL:0.255'"
		+ "TAX+7+VAT+++:::19+S'"
		+ "UNS+S'"
		+ "MOA+77:30.35'"
		+ "MOA+9:30.35'"
		+ "TAX+7+VAT+++:::19+S'"
		+ "MOA+125:25.5'"
		+ "MOA+161:4.85'"
		+ "UNT+26+1'"
		+ "UNZ+1+REF1'";

	/** Reads an interchange as the editor does, with INVOIC_MessageHandler as the INVOIC module's handler. */
	static EDIFACT read(EcountContext ctx, String edi, List<EdifactException> errors) throws Exception {
		// Returns the whole EDIFACT tree; whatever errorsTo passes on is appended to errors.
		return ModuleTestSupport.readAsModule(ctx, "INVOIC", INVOIC_MessageDescriptorManager.getInstance(ctx), INVOIC_MessageHandler::new, edi,
			ModuleTestSupport.errorsTo(errors));
	}

	/** Writes the INVOIC messages of ediElem as the export filter does, in version 2.8a. */
	static String write(DummyApplicationService ctx, EDIFACT ediElem) throws Exception {
		// The field store comes from the same context the writer gets, and only VER_2_8a is
		// offered, which the UNH check expects.
		return ModuleTestSupport.writeWithDummyContext(new ExportFilter_INVOIC(INVOIC_FieldStore.getInstance(ctx),
			new INVOIC_VERSION[] { INVOIC_VERSION.VER_2_8a }), ediElem, ctx);
	}

	@Test
	void invoicToXmlAndBack(@TempDir Path dir) throws Exception {
		DummyApplicationService ctx = ModuleTestSupport.context("test", dir);
		List<EdifactException> errors = new ArrayList<>();
		EDIFACT ediElem = read(ctx, EDI, errors);
		assertEquals(List.of(), errors);

		INVOIC invoic = ediElem.getElems_INVOIC()[0];
		assertEquals("R4711", invoic.getAtt_DOC_ID());
		assertEquals("380", invoic.getAtt_RECH_DOC_TYP());
		assertEquals("31002", invoic.getAtt_PRUEF_IDENTIFIKATOR());
		// 30.35 in the EDI is held as "30,35".
		assertEquals("30,35", invoic.getAtt_RECH_BETR());
		INVC_PARTY_MS ms = invoic.getINVC_PARTY_MS();
		assertEquals("Stadtwerke Muster", ms.getAtt_NAME());
		assertEquals("frau@muster.example", ms.getAtt_ANSP_EMAIL());
		INVC_RECORD rec = invoic.getElems_INVC_RECORD()[0];
		assertEquals("9990001000053", rec.getAttribute("PROD_NR"));
		assertEquals("25,5", rec.getAttribute("POS_BETR"));
		assertEquals("19", invoic.getElems_INVC_STEUER_SUM()[0].getAtt_MWST_SATZ());

		// Writing the parsed tree must give back the header, the full NAD+MS with name and
		// address, the LIN product and MOA+77 in point notation.
		String written = write(ctx, ediElem);
		assertTrue(written.contains("UNH+1+INVOIC:D:06A:UN:2.8a'"), written);
		assertTrue(written.contains("BGM+380+R4711+9'"), written);
		assertTrue(written.contains("NAD+MS+9900000000001::293++Stadtwerke Muster:::::Z02+Hauptstr. 1+Berlin++10115+DE'"), written);
		// Only the start of LIN is compared, so nothing after the product number is checked.
		assertTrue(written.contains("LIN+1++9990001000053:"), written);
		assertTrue(written.contains("MOA+77:30.35'"), written);

		// A new list, so this read's errors are judged apart from the first read.
		List<EdifactException> errors2 = new ArrayList<>();
		INVOIC again = read(ctx, written, errors2).getElems_INVOIC()[0];
		assertEquals(List.of(), errors2);
		assertEquals("R4711", again.getAtt_DOC_ID());
		assertEquals("30,35", again.getAtt_RECH_BETR());
		assertEquals("25,5", again.getElems_INVC_RECORD()[0].getAttribute("POS_BETR"));
	}

	/** Up to 11 price decimals hold for PI 31002 only: the next invoice of the file gets 6 again. */
	@Test
	void priceDecimalsFollowEachInvoicesPi(@TempDir Path dir) throws Exception {
		DummyApplicationService ctx = ModuleTestSupport.context("test", dir);
		List<EdifactException> errors = new ArrayList<>();
		// The first message gets an 8-decimal price, and a second message is made with check id
		// 31010 in place of 31002.
		EDIFACT ediElem = read(ctx, ModuleTestSupport.withSecondMessage(EDI.replace("PRI+CAL:0.255'", "PRI+CAL:0.12345678'"),
			"RFF+Z13:31002'", "RFF+Z13:31010'"), errors);
		assertEquals(List.of(), errors);
		String written = write(ctx, ediElem);
		// Splits the output at the second message's UNH.
		int second = written.indexOf("UNH+2+");
		assertTrue(written.substring(0, second).contains("PRI+CAL:0.12345678'"), written);
		// Under 31010 the price is rounded to 6 decimals: 0.12345678 becomes 0.123457, since the
		// seventh digit 7 rounds the sixth up.
		assertTrue(written.substring(second).contains("RFF+Z13:31010'") && written.substring(second).contains("PRI+CAL:0.123457'"), written);
	}

	@Test
	void senderMismatchAndUnlistedDocTypeAreReported(@TempDir Path dir) throws Exception {
		DummyApplicationService ctx = ModuleTestSupport.context("test", dir);
		List<EdifactException> errors = new ArrayList<>();
		// Only the NAD+MS id changes, so it no longer matches the sender 9900000000001 in UNB.
		EDIFACT ediElem = read(ctx, EDI.replace("NAD+MS+9900000000001", "NAD+MS+9900000000009"), errors);
		// Exactly one error is reported, yet reading goes on and keeps the NAD+MS id rather than
		// the UNB one.
		assertEquals(1, errors.size());
		assertTrue(errors.get(0).toString().contains("do not match"), errors.get(0).toString());
		assertEquals("9900000000009", ediElem.getElems_INVOIC()[0].getAtt_ABSENDER_ID());

		// a document type outside the version's value list stops the writer
		ediElem.getElems_INVOIC()[0].setAtt_RECH_DOC_TYP("999");
		// write must throw EdifactException, with the rejected value quoted in its message.
		EdifactException e = assertThrows(EdifactException.class, () -> write(ctx, ediElem));
		assertTrue(e.getMessage().contains("'999'"), e.getMessage());
	}
}
