/*
 * Parses a QUOTES interchange into ECOUNT XML, checks its fields through QUOTES_FieldStore, and
 * writes hand-built XML through ExportFilter_QUOTES at version 1.3. The roundTrip helper splices
 * position segments into EDI, reads, writes and reads again with the errors list checked after
 * each step, and returns the written text. The remaining tests use it to check that particular
 * segments come back in place. As in the other module tests, one errors list per test collects
 * problems from every read.
 */
package de.lornerio.ecount.quotes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.ModuleTestSupport;
import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.quotes.exportfilter.ExportFilter_QUOTES;
import de.lornerio.ecount.xml.QUOTES;
import de.lornerio.ecount.xml.QUOTES_POS;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.DummyProgressMonitor;
import de.lornerio.edifact.EdifactException;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * QUOTES both ways, started just behind the module descriptor's licence check: an interchange is
 * read through the handler into ECOUNT XML, and ECOUNT XML is written through the export filter
 * and the writer as an interchange that parses again.
 */
class QuotesRoundTripTest {

	/**
	 * In PIA the '?' releases the colon, so the parse stores "1-1:1.8.0" as one value, and the
	 * writer escapes it again as "1-1?:1.8.0".
	 */
	private static final String EDI = "UNA:+.? '"
		+ "UNB+UNOC:3+9900000000001:500+9900000000002:500+261217:0100+REF1'"
		+ "UNH+1+QUOTES:D:10A:UN:1.3'"
		+ "BGM+310+DOC1'"
		+ "DTM+137:202612170100?+00:303'"
		+ "RFF+Z13:15002'"
		+ "NAD+MS+9900000000001::293'"
		+ "NAD+MR+9900000000002::293'"
		+ "LIN+1++2-01-7-001:Z09'"
		+ "PIA+5+1-1?:1.8.0:SRW'"
		+ "PRI+CAL:17.5'"
		+ "UNS+S'"
		+ "UNT+12+1'"
		+ "UNZ+1+REF1'";

	private final List<EdifactException> errors = new ArrayList<>();

	private EDIFACT read(I_ApplicationService ctx, String edi) throws Exception {
		return ModuleTestSupport.read(ctx, QUOTES_MessageDescriptorManager.getInstance(ctx), edi, errors,
			(edifact, file, md) -> new QUOTES_MessageHandler(ctx, edifact, file, md, new DefaultTreeProperties()).initListeners(md));
	}

	@Test
	void interchangeIsReadIntoEcountXmlAndWrittenBack(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);
		QUOTES_FieldStore fs = QUOTES_FieldStore.getInstance(ctx);

		QUOTES quotes = read(ctx, EDI).getElems_QUOTES()[0];
		assertEquals(List.of(), errors);
		assertEquals("15002", fs.headerPruef.getAtt(quotes));
		assertEquals("9900000000002", fs.headerReceiverId.getAtt(quotes));
		QUOTES_POS pos = quotes.getElems_QUOTES_POS()[0];
		assertEquals("2-01-7-001", fs.bodyArtNr.getAtt(pos));
		assertEquals("1-1:1.8.0", fs.bodyObis.getAtt(pos));
		assertEquals(0, new BigDecimal("17.5").compareTo(fs.bodyBerPreis.getNumber(pos)));

		EDIFACT data = new EDIFACT();
		QUOTES built = data.addElem_QUOTES();
		fs.headerDocId.setAtt(built, "DOC2");
		fs.headerPruef.setAtt(built, "15002");
		fs.headerSenderId.setAtt(built, "9900000000003");
		fs.headerSenderIdTyp.setAtt(built, "BDEW");
		fs.headerReceiverId.setAtt(built, "9900000000004");
		fs.headerReceiverIdTyp.setAtt(built, "BDEW");
		QUOTES_POS p = built.addElem_QUOTES_POS();
		fs.bodyPosNr.setAtt(p, "1");
		fs.bodyArtNr.setAtt(p, "2-01-7-001");
		fs.bodyArtikelTyp.setAtt(p, "Z09");
		// The price is set with a decimal comma and expected in the output as "PRI+CAL:4.2".
		fs.bodyBerPreis.setAtt(p, "4,2");
		fs.bodyMwErfass.setAtt(p, "AMR");
		String written = ModuleTestSupport.write(new ExportFilter_QUOTES(new QUOTES_Version[] { QUOTES_Version.V13 }), data, ctx,
			"REF2", param -> null, new DummyProgressMonitor());
		assertTrue(written.contains("RFF+Z13:15002'"), written);
		assertTrue(written.contains("LIN+1++2-01-7-001:Z09'"), written);
		assertTrue(written.contains("PRI+CAL:4.2"), written);
		// The AMR value set on the position is written as a CCI segment with E12 followed by
		// "CAV+AMR". Reading it back yields AMR again.
		assertTrue(written.contains("CCI+++E12'CAV+AMR'"), written);

		QUOTES again = read(ctx, written).getElems_QUOTES()[0];
		assertEquals(List.of(), errors);
		assertEquals("2-01-7-001", fs.bodyArtNr.getAtt(again.getElems_QUOTES_POS()[0]));
		assertEquals("AMR", fs.bodyMwErfass.getAtt(again.getElems_QUOTES_POS()[0]));
	}

	/** Reads EDI with the first position's segments after PIA replaced by pos, writes it back as 1.3, reads that again. */
	private String roundTrip(Path tmp, String pos) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);
		// pos replaces the single PRI segment. The UNT count becomes 11 plus the number of
		// segments in pos, since split drops the trailing empty piece. A pos of three segments
		// gives UNT+14; one of two gives UNT+13.
		String edi = EDI.replace("PRI+CAL:17.5'", pos).replace("UNT+12+", "UNT+" + (pos.split("'").length + 11) + "+");
		EDIFACT in = read(ctx, edi);
		assertEquals(List.of(), errors);
		String written = ModuleTestSupport.write(new ExportFilter_QUOTES(new QUOTES_Version[] { QUOTES_Version.V13 }), in, ctx,
			"REF2", param -> null, new DummyProgressMonitor());
		// Checked after the write as well, not only after each read.
		assertEquals(List.of(), errors);
		read(ctx, written);
		assertEquals(List.of(), errors);
		return written;
	}

	@Test
	void stockQuantitiesOfBothTypesTheHandlerTakesAreWrittenBack(@TempDir Path tmp) throws Exception {
		// Two positions with different QTY qualifiers, 145 and 47. The second LIN and its QTY come
		// from pos, so the interchange then holds two positions.
		String written = roundTrip(tmp, "QTY+145:2:H87'LIN+2++2-01-7-002:Z09'QTY+47:1:H87'");
		// The first position keeps PIA directly before its QTY.
		assertTrue(written.contains("LIN+1++2-01-7-001:Z09'PIA+5+1-1?:1.8.0:SRW'QTY+145:2:H87'"), written);
		assertTrue(written.contains("LIN+2++2-01-7-002:Z09'QTY+47:1:H87'"), written);
	}

	@Test
	void smartMeterGatewayAndControlBoxCharacteristicsAreWrittenBack(@TempDir Path tmp) throws Exception {
		String written = roundTrip(tmp, "CCI+++Z75'CCI+++Z76'");
		assertTrue(written.contains("SRW'CCI+++Z75'CCI+++Z76'"), written);
	}

	@Test
	void involvedPartyIsWrittenBackWithItsCodeAgency(@TempDir Path tmp) throws Exception {
		// Two involved parties on two positions, with code agencies 293 and 332. The output must
		// keep each party's agency code and its place after its own position.
		String written = roundTrip(tmp, "NAD+VY+9900000000005::293'LIN+2++2-01-7-002:Z09'NAD+VY+9800000000006::332'");
		assertTrue(written.contains("SRW'NAD+VY+9900000000005::293'"), written);
		assertTrue(written.contains("Z09'NAD+VY+9800000000006::332'"), written);
	}
}
