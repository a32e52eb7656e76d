/*
 * Turns ECOUNTEXPORT XML, built with the EcountExportTestSupport helpers, into MSCONS through the
 * export support with the EDIFACT or EDI filter, and checks the segments of the written file. For
 * most cases it then parses that file with read() and checks the ECOUNT elements that come back.
 * Local times of the input appear in the EDIFACT one hour earlier as UTC with offset ?+00, and
 * read back as the local minute again. Each test gets its own library context in a temporary
 * working directory, and read() fails on any collected parse error.
 */
package de.lornerio.ecount.mscons;

import static de.lornerio.ecount.exportcom.filter.EcountExportTestSupport.VDEW;
import static de.lornerio.ecount.exportcom.filter.EcountExportTestSupport.export;
import static de.lornerio.ecount.exportcom.filter.EcountExportTestSupport.exportEcount;
import static de.lornerio.ecount.exportcom.filter.EcountExportTestSupport.line;
import static de.lornerio.ecount.exportcom.filter.EcountExportTestSupport.zpt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.ModuleTestSupport;
import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.ecount.xml.VERBRAUCH;
import de.lornerio.ecount.xml.ZAEHLERSTAND;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.IMessageHandler;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * MSCONS from ECOUNTEXPORT data through the export host stand-in with the filters EDIFACT
 * (exportcom.filter.EDIFACTHandler) and EDI (EDIHandler), read back by MSCONS_MessageHandler as the
 * module descriptor creates it after its licence check.
 */
class EcountExportMsconsTest {

	/**
	 * Created in context() for each test with a temporary working directory; export() and read()
	 * both run against it.
	 */
	private DefaultEcountContext ctx;
	/**
	 * Filled by the parse in read(), which requires it to stay empty.
	 */
	private final List<EdifactException> errors = new ArrayList<>();

	@BeforeEach
	void context(@TempDir Path tmp) throws Exception {
		ctx = ModuleTestSupport.libraryContext(tmp);
	}

	/**
	 * Parses edi with the MSCONS message definitions and builds one MSCONS_MessageHandler for each
	 * message descriptor the lambda is given. It closes the EDIFACT element, fails if any error
	 * was collected, and returns that element's MSCONS messages.
	 */
	private MSCONS[] read(String edi) throws Exception {
		TreeProperties prop = new DefaultTreeProperties();
		EDIFACT e = ModuleTestSupport.read(ctx, MSCONS_MessageDescriptorManager.getInstance(ctx), edi, errors, (ediElem, file, md) -> {
			IMessageHandler handler = new MSCONS_MessageHandler(ctx, ediElem, file, md, prop);
			// Same order as the class comment's module path: properties completed first, then
			// listeners registered on the descriptor.
			handler.setPropertiesComplete(prop);
			handler.initListeners(md);
		});
		// The EDIFACT element is completed before its MSCONS children are read off it.
		e.elementComplete();
		assertEquals(List.of(), errors);
		return e.getElems_MSCONS();
	}

	/** A metering point whose line holds registers (tag with the time attributes given), OBIS code and value in turn. */
	private static String registers(String zptAttributes, String vbdAttributes, String tag, String times, String... obisValues) {
		StringBuilder sb = new StringBuilder("<LINIE LINIEN_ID=\"1\"><VERBRAUCHSDATEN ID=\"1\" EINHEIT=\"kWh\"" + vbdAttributes + ">");
		for (int i = 0; i < obisValues.length; i += 2) {
			sb.append("<" + tag + " AKTIVIERT=\"Y\" EDIS=\"" + obisValues[i] + "\" " + times + ">" + obisValues[i + 1] + "</" + tag + ">");
		}
		return zpt("ZPT_ID=\"1\" " + zptAttributes, sb.append("</VERBRAUCHSDATEN></LINIE>").toString());
	}

	@Test
	void loadProfileOfTwoMeteringPoints() throws Exception {
		// Two metering points with 15-minute load profiles from 16.12.2026 00:00: three values for
		// the first point and two for the second.
		List<String> files = export(ctx, "MSCONS", "FILTER=EDIFACT\n", exportEcount("MEDIENART=\"S\"", VDEW,
			zpt("ZPT_ID=\"1\" MARKTLOKATION=\"51238696781\"",
				line("LINIEN_ID=\"1\" EDIS_KENNZEICHEN=\"1-1:1.29.0\"", "16.12.2026", "00:00", 15, "1.5", "1.75", "2"))
			+ zpt("ZPT_ID=\"2\" MARKTLOKATION=\"51238696782\"",
				line("LINIEN_ID=\"2\" EDIS_KENNZEICHEN=\"1-1:1.29.0\"", "16.12.2026", "00:00", 15, "3", "3.25"))));
		// Both points end up in a single file.
		assertEquals(1, files.size());
		String edi = files.get(0);
		// The UNA header sets ',' as decimal mark and '?' as release character, so 1.5 is written
		// 1,5 and the ':' of an OBIS code or the '+' of a time offset appears as ?: or ?+.
		assertTrue(edi.startsWith("UNA:+,? 'UNB+UNOC:3+9900000000001:500+9900000000002:500+"), edi);
		assertTrue(edi.contains("+AC1++TL'UNH+1+MSCONS:D:04B:UN:2.4b'BGM+7+AC1-1+9'"), edi);
		// Worked numbers: local 16.12.2026 00:00 is 202612152300 UTC. Three values of 15 minutes
		// end 45 minutes later at 202612152345. Each QTY is followed by its own 15-minute
		// DTM+163/164 pair.
		assertTrue(edi.contains("RFF+Z13:13008'NAD+MS+9900000000001::293'NAD+MR+9900000000002::293'UNS+D'NAD+DP'LOC+172+51238696781'"
			+ "DTM+163:202612152300?+00:303'DTM+164:202612152345?+00:303'LIN+1'PIA+5+1-1?:1.29.0:SRW'"
			+ "QTY+220:1,5'DTM+163:202612152300?+00:303'DTM+164:202612152315?+00:303'QTY+220:1,75'"), edi);
		// The second point has two values, so its span ends 30 minutes after 23:00, at
		// 202612152330.
		assertTrue(edi.contains("LOC+172+51238696782'DTM+163:202612152300?+00:303'DTM+164:202612152330?+00:303'LIN+1'"
			+ "PIA+5+1-1?:1.29.0:SRW'QTY+220:3'DTM+163:202612152300?+00:303'DTM+164:202612152315?+00:303'QTY+220:3,25'"), edi);

		MSCONS[] msgs = read(edi);
		// Each metering point reads back as its own MSCONS message, so there are two messages, not
		// one with two points.
		assertEquals(2, msgs.length);
		ZAEHLPUNKT zpt = msgs[1].getElems_ZAEHLPUNKT()[0];
		assertEquals("51238696782", zpt.getAtt_METERING_CODE());
		LG_WERT[] values = zpt.getElems_LINIE()[0].getElems_LASTGANG()[0].getElems_LG_WERT();
		assertEquals(2, values.length);
		assertEquals("3.25", values[1].getValue());
		// The second value covers 23:15 to 23:30 UTC and reads back with the local end time 00:30.
		assertEquals("00:30", values[1].getAtt_END_ZEIT());
	}

	@Test
	void meterReadingOfTwoRegisters() throws Exception {
		// ABO_ART VD gives the application reference VL and check identifier 13002. Only the first
		// written file is checked.
		String edi = export(ctx, "MSCONS", "FILTER=EDIFACT\n", exportEcount("MEDIENART=\"S\" ABO_ART=\"VD\"", VDEW,
			registers("METERINGCODE=\"DE0001234567890000000000000000003\"", " EIGENTUMSNUMMER=\"1ESY1234567\"", "ZAEHLERSTAND",
				"VON=\"16.12.2026 00:00:00\" ABLESEGRUND=\"PMR\"", "1-1:1.8.1", "12345.6", "1-1:1.8.2", "678"))).get(0);
		assertTrue(edi.contains("+AC1++VL'UNH+1+MSCONS:D:04B:UN:2.4b'BGM+7+AC1-1+9'"), edi);
		// DTM+7 and DTM+9 both come from VON, as 23:00 UTC of the previous day. EIGENTUMSNUMMER
		// becomes RFF+MG. UNT counts the 21 segments from UNH to UNT.
		assertTrue(edi.contains("RFF+Z13:13002'NAD+MS+9900000000001::293'NAD+MR+9900000000002::293'UNS+D'NAD+DP'"
			+ "LOC+172+DE0001234567890000000000000000003'RFF+MG:1ESY1234567'"
			+ "LIN+1'PIA+5+1-1?:1.8.1:SRW'QTY+220:12345,6'DTM+7:202612152300?+00:303'DTM+9:202612152300?+00:303'"
			+ "LIN+2'PIA+5+1-1?:1.8.2:SRW'QTY+220:678'DTM+7:202612152300?+00:303'DTM+9:202612152300?+00:303'UNT+21+1'UNZ+1+AC1'"), edi);

		// Register readings read back under ZAEHLER as ZAEHLERSTAND, with the usage time reduced
		// to minutes.
		ZAEHLERSTAND[] zst = read(edi)[0].getElems_ZAEHLPUNKT()[0].getElems_ZAEHLER()[0].getElems_ZAEHLERSTAND();
		assertEquals(2, zst.length);
		assertEquals("1-1:1.8.2", zst[1].getAtt_EDIS_KENNZ());
		assertEquals("678", zst[1].getValue());
		assertEquals("16.12.2026 00:00", zst[1].getAtt_NUTZUNGSZP());
	}

	@Test
	void energyQuantitiesOfTwoRegistersThroughTheEdiFilter() throws Exception {
		// The EDI export type with FILTER=EDI; ABO_ART MM gives the application reference EM and
		// check identifier 13009.
		String edi = export(ctx, "EDI", "FILTER=EDI\n", exportEcount("MEDIENART=\"S\" ABO_ART=\"MM\"", VDEW,
			registers("MARKTLOKATION=\"51238696784\"", "", "VERBRAUCH",
				"VON=\"01.11.2026 00:00:00\" BIS=\"01.12.2026 00:00:00\"", "1-1:1.9.1", "3456.5", "1-1:1.9.2", "1200"))).get(0);
		// VON 01.11.2026 00:00 and BIS 01.12.2026 00:00 local become 31.10. and 30.11. at 23:00
		// UTC.
		String month = "DTM+163:202610312300?+00:303'DTM+164:202611302300?+00:303'";
		assertTrue(edi.contains("+AC1++EM'UNH+1+MSCONS:D:04B:UN:2.4b'BGM+7+AC1-1+9'"), edi);
		// The month pair is written three times: after the LOC and after each of the two QTY
		// segments.
		assertTrue(edi.contains("RFF+Z13:13009'NAD+MS+9900000000001::293'NAD+MR+9900000000002::293'UNS+D'NAD+DP'LOC+172+51238696784'"
			+ month + "LIN+1'PIA+5+1-1?:1.9.1:SRW'QTY+220:3456,5'" + month
			+ "LIN+2'PIA+5+1-1?:1.9.2:SRW'QTY+220:1200'" + month + "UNT+22+1'UNZ+1+AC1'"), edi);

		// Each register reads back as its own LINIE holding one VERBRAUCH.
		LINIE[] lines = read(edi)[0].getElems_ZAEHLPUNKT()[0].getElems_LINIE();
		assertEquals(2, lines.length);
		VERBRAUCH v = lines[0].getElems_VERBRAUCH()[0];
		assertEquals("3456.5", v.getValue());
		assertEquals("01.11.2026 00:00", v.getAtt_VON());
		assertEquals("01.12.2026 00:00", v.getAtt_BIS());
	}

	@Test
	void energyQuantityWrittenOnceWhenTheFileSplitsAfterIt() throws Exception {
		// AUTO_SPLIT_SEGMENT_COUNT=5 lets the export return several files, so all of them are
		// joined before counting.
		String edi = String.join("", export(ctx, "MSCONS", "FILTER=EDIFACT\nUNB-0026=EM\nAUTO_SPLIT_SEGMENT_COUNT=5\n", exportEcount("MEDIENART=\"S\" ABO_ART=\"MM\"", VDEW,
			registers("MARKTLOKATION=\"51238696784\"", "", "VERBRAUCH", "VON=\"01.11.2026 00:00:00\" BIS=\"01.12.2026 00:00:00\"", "1-1:1.9.1", "3456.5"))));
		// split with limit -1 keeps trailing empty parts, so n occurrences always give n + 1
		// parts; a single QTY gives 2 parts and a count of 1.
		assertEquals(1, edi.split("QTY\\+220:3456,5'", -1).length - 1, edi);
	}

	@Test
	void endReadingMarkedAsEnd() throws Exception {
		// With Version 2.3c, a reading of type ENDZÄHLERSTAND must carry the CCI+16++EMV segment.
		String edi = export(ctx, "MSCONS", "FILTER=EDIFACT\nVersion=2.3c\n", exportEcount("MEDIENART=\"S\" ABO_ART=\"VD\"", VDEW,
			zpt("ZPT_ID=\"1\" METERINGCODE=\"DE0001234567890000000000000000003\"", "<ABLESUNG ABLESUNGS_ZEITPUNKT=\"01.12.2026 06:00\" ABLESUNGS_TYP=\"ENDZÄHLERSTAND\">"
				+ "<REGISTER EDIS_KENNZEICHEN=\"1-1:1.8.0\" EINHEIT=\"kWh\">12345</REGISTER></ABLESUNG>"))).get(0);
		assertTrue(edi.contains("CCI+16++EMV'"), edi);
	}
}
