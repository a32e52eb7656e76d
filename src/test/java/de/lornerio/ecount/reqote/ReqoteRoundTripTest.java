/*
 * Checks the REQOTE module both ways, with the handler built directly in the read callback. A
 * fixed interchange is parsed through ModuleTestSupport.read into REQOTE and REQOTE_LIN elements,
 * and their values are read through REQOTE_FieldStore. Trees are then written by
 * REQOTE_ExportFilter limited to version V13 and parsed again. Every read adds to the shared
 * errors list, so each check that it is empty covers all earlier parses in the same test.
 */
package de.lornerio.ecount.reqote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.ModuleTestSupport;
import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.REQOTE;
import de.lornerio.ecount.xml.REQOTE_LIN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.DummyProgressMonitor;
import de.lornerio.edifact.EdifactException;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * REQOTE both ways, started just behind the module descriptor's licence check: an interchange is
 * read through the handler into ECOUNT XML, and ECOUNT XML is written through the export filter
 * and the writer as an interchange that parses again.
 */
class ReqoteRoundTripTest {

	/**
	 * In the DTM value, ? is the release character set in UNA, so "?+00" keeps the offset inside
	 * the time value instead of starting a new element.
	 */
	private static final String EDI = "UNA:+.? '"
		+ "UNB+UNOC:3+9900000000001:500+9900000000002:500+261217:0100+REF1'"
		+ "UNH+1+REQOTE:D:10A:UN:1.3'"
		+ "BGM+311+DOC1'"
		+ "DTM+137:202612170100?+00:303'"
		+ "RFF+Z13:35001'"
		+ "NAD+MS+9900000000001::293'"
		+ "CTA+IC+:Frau Muster'"
		+ "COM+0301234:TE'"
		+ "NAD+MR+9900000000002::293'"
		+ "NAD+DP'"
		+ "LOC+172+DE0001234567890123456789012345678'"
		+ "LIN+1'"
		+ "UNS+S'"
		+ "UNT+14+1'"
		+ "UNZ+1+REF1'";

	private final List<EdifactException> errors = new ArrayList<>();

	/**
	 * Parses through ModuleTestSupport.read with the message descriptor manager. The lambda builds
	 * a REQOTE_MessageHandler from the tree, file and descriptor it receives and returns what
	 * initListeners(md) gives back.
	 */
	private EDIFACT read(I_ApplicationService ctx, String edi) throws Exception {
		return ModuleTestSupport.read(ctx, REQOTE_MessageDescriptorManager.getInstance(ctx), edi, errors,
			(edifact, file, md) -> new REQOTE_MessageHandler(ctx, edifact, file, md, new DefaultTreeProperties()).initListeners(md));
	}

	@Test
	void interchangeIsReadIntoEcountXmlAndWrittenBack(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);
		REQOTE_FieldStore fs = REQOTE_FieldStore.getInstance(ctx);

		REQOTE reqote = read(ctx, EDI).getElems_REQOTE()[0];
		assertEquals(List.of(), errors);
		// BGM's document number, RFF+Z13, the CTA name and the LOC+172 id fill headerDocId,
		// headerPruef, headerAnspName and headerZpt.
		assertEquals("DOC1", fs.headerDocId.getAtt(reqote));
		assertEquals("35001", fs.headerPruef.getAtt(reqote));
		assertEquals("Frau Muster", fs.headerAnspName.getAtt(reqote));
		assertEquals("DE0001234567890123456789012345678", fs.headerZpt.getAtt(reqote));

		EDIFACT data = new EDIFACT();
		REQOTE built = data.addElem_REQOTE();
		fs.headerDocId.setAtt(built, "DOC2");
		fs.headerPruef.setAtt(built, "35001");
		// Here the id types are set as the code 293 itself, and NAD+MS is expected to carry 293.
		fs.headerSenderId.setAtt(built, "9900000000003");
		fs.headerSenderIdTyp.setAtt(built, "293");
		fs.headerReceiverId.setAtt(built, "9900000000004");
		fs.headerReceiverIdTyp.setAtt(built, "293");
		fs.headerZpt.setAtt(built, "DE0009999999999999999999999999999");
		// The filter is limited to V13 and, unlike in the REQDOC test, receives the context. The
		// parameter lookup answers null for every parameter.
		String written = ModuleTestSupport.write(new REQOTE_ExportFilter(ctx, new REQOTE_Version[] { REQOTE_Version.V13 }), data, ctx,
			"REF2", param -> null, new DummyProgressMonitor());
		assertTrue(written.contains("BGM+311+DOC2'"), written);
		assertTrue(written.contains("NAD+MS+9900000000003::293'"), written);
		assertTrue(written.contains("LOC+172+DE0009999999999999999999999999999'"), written);

		REQOTE again = read(ctx, written).getElems_REQOTE()[0];
		assertEquals(List.of(), errors);
		assertEquals("DE0009999999999999999999999999999", fs.headerZpt.getAtt(again));
	}

	@Test
	void linesOfTheTypesTheHandlerTakesAreWrittenBack(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);
		REQOTE_FieldStore fs = REQOTE_FieldStore.getInstance(ctx);
		// Replaces the bare LIN with two typed lines, each with a PIA product id. The first has a
		// CCI+Z52 code and the second an FTX+Z17 text, where ?: keeps the URI's colon from
		// splitting the element. UNT rises by the five added segments.
		String edi = EDI.replace("LIN+1'", "LIN+1+Z64'PIA+5+9991000000431:Z12'CCI+Z52++SZD4711'"
			+ "LIN+2+Z66'PIA+5+9991000000449:Z12'FTX+Z17+++https?://mp.example.de/in'")
			.replace("UNT+14+1'", "UNT+19+1'");

		EDIFACT in = read(ctx, edi);
		assertEquals(List.of(), errors);
		REQOTE_LIN[] lines = in.getElems_REQOTE()[0].getElems_REQOTE_LIN();
		// The second element of LIN gives linTYP.
		assertEquals(List.of("Z64", "Z66"), List.of(fs.linTYP.getAtt(lines[0]), fs.linTYP.getAtt(lines[1])));

		String written = ModuleTestSupport.write(new REQOTE_ExportFilter(ctx, new REQOTE_Version[] { REQOTE_Version.V13 }), in, ctx,
			"REF2", param -> null, new DummyProgressMonitor());
		assertEquals(List.of(), errors);
		// The lines must come back exactly as given, including the released colon in FTX.
		assertTrue(written.contains("LIN+1+Z64'PIA+5+9991000000431:Z12'CCI+Z52++SZD4711'"), written);
		assertTrue(written.contains("LIN+2+Z66'PIA+5+9991000000449:Z12'FTX+Z17+++https?://mp.example.de/in'"), written);

		REQOTE_LIN[] again = read(ctx, written).getElems_REQOTE()[0].getElems_REQOTE_LIN();
		assertEquals(List.of(), errors);
		assertEquals("SZD4711", fs.linCodeSchaltzeit.getAtt(again[0]));
		// After parsing, the release character is gone and the stored URI has a plain colon.
		assertEquals("https://mp.example.de/in", fs.linZieladresseUri.getAtt(again[1]));
	}
}
