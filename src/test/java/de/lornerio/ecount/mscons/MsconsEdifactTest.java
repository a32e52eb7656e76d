/*
 * Parses MSCONS interchanges written here (mostly from HEAD) into ECOUNT_DATEN with read(), writes
 * ECOUNT_DATEN back through an export filter, and parses the output again to compare fields. A
 * separate path runs a gas-quality message through the CSV export and import of Version 2019 and
 * back. The last test checks that each release's message definition yields its locator release
 * constant. Tests share ctx, which a test may replace, and prop, which read() hands to every
 * message handler so a test can set properties before reading. They also share reported, which
 * gathers warnings and errors and must be empty after each checked read.
 */
package de.lornerio.ecount.mscons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.ModuleTestSupport;
import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.ApplicationServiceWrapper;
import de.lornerio.ecount.mscons.exportfilter.ExportFilter_MSCONS2;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.ecount.xml.ZAEHLERSTAND;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.DummyProgressMonitor;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.gui.I_ExportFilter;
import de.lornerio.edifact.gui.exportfilter.ExportFilter_MSCONS_CSV2;
import de.lornerio.edifact.gui.importfilter.ImportFilter_MSCONS_CSV2;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageDescriptorManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * MSCONS both ways, started just behind the module's licence check: EDIFACT through the message
 * definitions and MSCONS_MessageHandler into ECOUNT_DATEN, ECOUNT_DATEN through the export
 * filters and their writers back to EDIFACT, which parses again.
 */
class MsconsEdifactTest {

	/**
	 * The first %s is the UNB application reference and the second the check identifier in
	 * RFF+Z13. UNA sets '.' as decimal mark. HEAD stops after the metering point's LOC, so each
	 * message adds its own lines, UNT and UNZ.
	 */
	private static final String HEAD = "UNA:+.? '"
		+ "UNB+UNOC:3+9900000000001:500+9900000000002:500+231201:1200+REF1++%s'"
		+ "UNH+1+MSCONS:D:04B:UN:2.4b'BGM+7+DOC1+9'DTM+137:202312011200?+00:303'RFF+Z13:%s'"
		+ "NAD+MS+9900000000001::293'NAD+MR+9900000000002::293'UNS+D'NAD+DP'"
		+ "LOC+172+DE0001234567890123456789012345678'";

	/** load profile: three quarter-hour values */
	private static final String LOAD_PROFILE = String.format(HEAD, "TL", "13008")
		+ "DTM+163:202311302300?+00:303'DTM+164:202311302345?+00:303'LIN+1'PIA+5+1-1?:1.29.0:SRW'"
		+ "QTY+220:1.5'DTM+163:202311302300?+00:303'DTM+164:202311302315?+00:303'"
		+ "QTY+220:2.25'DTM+163:202311302315?+00:303'DTM+164:202311302330?+00:303'"
		+ "QTY+67:3'DTM+163:202311302330?+00:303'DTM+164:202311302345?+00:303'"
		+ "STS+Z32++Z89'STS+Z40++Z74'"
		+ "UNT+25+1'UNZ+1+REF1'";

	/** meter reading */
	private static final String METER_READING = String.format(HEAD, "VL", "13017")
		+ "RFF+MG:12345678'LIN+1'PIA+5+1-1?:1.8.0:SRW'QTY+220:12345.6'DTM+7:202311302300?+00:303'"
		+ "UNT+15+1'UNZ+1+REF1'";

	/**
	 * Set per test in context(); gasQualityThroughCsv2019 replaces it with an AutoConverter
	 * context.
	 */
	private DefaultEcountContext ctx;
	/**
	 * Shared by all reads of one test, so each assertion that it is empty covers every read made
	 * so far.
	 */
	private final List<EdifactException> reported = new ArrayList<>();
	/**
	 * Handed to every MSCONS_MessageHandler read() creates; a test sets entries on it before
	 * reading, as the gap test does with ALLOW_INCOMPLETE_MONTH.
	 */
	private final TreeProperties prop = new DefaultTreeProperties();

	@BeforeEach
	void context(@TempDir Path tmp) throws Exception {
		ctx = new DefaultEcountContext(new EcountContextCreatorHandle(), "EDIFACT",
			new String[] { "-working_dir=" + tmp }, false);
	}

	/** What MSCONS_ModuleDescriptor.createMessageHandler does for each new message descriptor. */
	private ECOUNT_DATEN read(String edi) throws Exception {
		// The root's attributes are completed before the EDIFACT child is added. The parse fills
		// that child, and the child is completed before the root.
		ECOUNT_DATEN ed = new ECOUNT_DATEN();
		ed.attributesComplete();
		EDIFACT edifact = ed.addElem_EDIFACT();
		// Warnings land in the same list as errors, so a warning also fails the empty checks.
		EdifactErrorHandler errors = new EdifactErrorHandler() {
			public void warning(EdifactException e) { reported.add(e); }
			public void error(EdifactException e) { reported.add(e); }
		};
		ModuleTestSupport.parse(ctx, MSCONS_MessageDescriptorManager.getInstance(ctx), edi, errors, edifact, (e, file, md) -> {
			IMessageHandler handler = new MSCONS_MessageHandler(ctx, e, file, md, prop);
			handler.setPropertiesComplete(prop);
			handler.initListeners(md);
		});
		edifact.elementComplete();
		ed.elementComplete();
		return ed;
	}

	private String export(I_ExportFilter filter, ECOUNT_DATEN ed) throws Exception {
		// Only the property Version gets a value (2.4b); every other lookup yields null.
		return ModuleTestSupport.write(filter, ed, new ApplicationServiceWrapper(ctx), "REF2", p -> "Version".equals(p.getKey()) ? "2.4b" : null,
			new DummyProgressMonitor());
	}

	@Test
	void loadProfileAndMeterReadingIntoEcountDaten() throws Exception {
		MSCONS mscons = read(LOAD_PROFILE).getElems_EDIFACT()[0].getElems_MSCONS()[0];
		assertEquals("13008", mscons.getAtt_PRUEF_IDENTIFIKATOR());
		assertEquals("9900000000001", mscons.getAtt_ABSENDER_ID());
		// DTM+137 at 12:00 UTC reads back as the local document date 13:00.
		assertEquals("01.12.2023 13:00", mscons.getAtt_DOC_DATE());
		ZAEHLPUNKT zpt = mscons.getElems_ZAEHLPUNKT()[0];
		assertEquals("DE0001234567890123456789012345678", zpt.getAtt_METERING_CODE());
		LINIE lin = zpt.getElems_LINIE()[0];
		assertEquals("1-1:1.29.0", lin.getAtt_OBIS_CODE());
		LASTGANG lg = lin.getElems_LASTGANG()[0];
		assertEquals("15", lg.getAtt_PERIODE());
		LG_WERT[] values = lg.getElems_LG_WERT();
		assertEquals(3, values.length);
		assertEquals("2.25", values[1].getValue());
		// The second value spans 23:15 to 23:30 UTC, which is 00:30 local.
		assertEquals("00:30", values[1].getAtt_END_ZEIT());
		assertEquals("E", values[2].getAtt_FLAG());
		assertEquals("67", values[2].getAtt_FLAG_ORIG());
		assertEquals(List.of(), reported);

		ZAEHLERSTAND zst = read(METER_READING).getElems_EDIFACT()[0].getElems_MSCONS()[0]
			.getElems_ZAEHLPUNKT()[0].getElems_ZAEHLER()[0].getElems_ZAEHLERSTAND()[0];
		assertEquals("1-1:1.8.0", zst.getAtt_EDIS_KENNZ());
		assertEquals("12345.6", zst.getValue());
		// DTM+7 at 23:00 UTC on 30.11.2023 reads back as 01.12.2023 00:00 local.
		assertEquals("01.12.2023 00:00", zst.getAtt_NUTZUNGSZP());
		assertEquals(List.of(), reported);
	}

	/** Incomplete months allowed: a value over two periods after a gap gets the gap's and its own fill values in time order. */
	@Test
	void gapAndLongIntervalAreFilledInTimeOrder() throws Exception {
		// Worked case: 1.5 covers 23:00 to 23:15 UTC, nothing covers 23:15 to 23:30, and 2.25
		// covers 23:30 to 00:00, which is two periods. Reading gives four values ending 00:15,
		// 00:30, 00:45 and 01:00 local, and only the last carries 2.25.
		prop.setProperty("ALLOW_INCOMPLETE_MONTH", "Y", 0);
		// BGM Z15 with check identifier 13005. The header DTM+163/164 spans the whole month from
		// 30.11. to 31.12. at 23:00 UTC.
		LG_WERT[] values = read(String.format(HEAD, "TL", "13005").replace("BGM+7", "BGM+Z15")
			+ "DTM+163:202311302300?+00:303'DTM+164:202312312300?+00:303'DTM+293:20231201100000?+00:304'LIN+1'PIA+5+1-1?:1.29.0:SRW'"
			+ "QTY+220:1.5'DTM+163:202311302300?+00:303'DTM+164:202311302315?+00:303'"
			+ "QTY+220:2.25'DTM+163:202311302330?+00:303'DTM+164:202312010000?+00:303'UNT+21+1'UNZ+1+REF1'")
			.getElems_EDIFACT()[0].getElems_MSCONS()[0].getElems_ZAEHLPUNKT()[0].getElems_LINIE()[0].getElems_LASTGANG()[0].getElems_LG_WERT();
		assertEquals(List.of("00:15", "00:30", "00:45", "01:00"),
			List.of(values[0].getAtt_END_ZEIT(), values[1].getAtt_END_ZEIT(), values[2].getAtt_END_ZEIT(), values[3].getAtt_END_ZEIT()));
		assertEquals("2.25", values[3].getValue());
	}

	/** ECOUNT_DATEN built here, written by ExportFilter_MSCONS / MSCONS_Writer, read back. */
	@Test
	void loadProfileWrittenByTheExportFilterParsesAgain() throws Exception {
		// Each element's attributes are completed before its children are added, and children are
		// completed before their parents, the same order the read path follows.
		ECOUNT_DATEN ed = new ECOUNT_DATEN();
		ed.attributesComplete();
		EDIFACT edifact = ed.addElem_EDIFACT();
		edifact.setAtt_SENDER_ID("9900000000001");
		edifact.setAtt_SENDER_ID_TYP("VDEW");
		edifact.setAtt_EMPFAENGER_ID("9900000000002");
		edifact.setAtt_EMPFAENGER_ID_TYP("VDEW");
		edifact.setAtt_UNB_REF("REF9");
		edifact.attributesComplete();
		MSCONS mscons = edifact.addElem_MSCONS();
		mscons.setAtt_MSG_TYPE_1001("7");
		mscons.setAtt_BGM_REF("DOC9");
		mscons.setAtt_ABSENDER_ID("9900000000001");
		mscons.setAtt_ABSENDER_ID_TYP("VDEW");
		mscons.setAtt_EMPFAENGER_ID("9900000000002");
		mscons.setAtt_EMPFAENGER_ID_TYP("VDEW");
		mscons.attributesComplete();
		ZAEHLPUNKT zpt = mscons.addElem_ZAEHLPUNKT();
		zpt.setAtt_METERING_CODE("DE0009999999999999999999999999999");
		zpt.attributesComplete();
		LINIE lin = zpt.addElem_LINIE();
		lin.setAtt_OBIS_CODE("1-1:1.29.0");
		lin.setAtt_EINHEIT("kWh");
		lin.attributesComplete();
		LASTGANG lg = lin.addElem_LASTGANG();
		lg.setAtt_PERIODE("15");
		lg.setAtt_EINHEIT("kWh");
		lg.attributesComplete();
		// End times in UTC. The writer derives each start as the end minus the 15-minute period,
		// so 08:15 gives DTM+163 08:00 and DTM+164 08:15.
		String[] ends = { "202312010815", "202312010830" };
		for (int i = 0; i < ends.length; i++) {
			LG_WERT w = lg.addElem_LG_WERT();
			LG_Util.fillLgWertTimestamp(w, null, utc(ends[i]));
			w.setAtt_FLAG("W");
			w.attributesComplete();
			w.setValue(new BigDecimal(i == 0 ? "4.5" : "7"));
			w.elementComplete();
		}
		lg.elementComplete();
		lin.elementComplete();
		zpt.elementComplete();
		mscons.elementComplete();
		edifact.elementComplete();
		ed.elementComplete();

		// The filter accepts versions from 2.3 upward and is fixed to type TL; the Version lookup
		// in export() picks 2.4b.
		String edi = export(new ExportFilter_MSCONS(ctx, MSCONS_Version.versionsGreaterEquals(MSCONS_Version.MSCONS_2_3), MSCONS_TYPE.TL), ed);
		assertTrue(edi.contains("UNB+UNOC:3+9900000000001:500+9900000000002:500+"), edi);
		assertTrue(edi.contains("+REF9++TL'UNH+1+MSCONS:D:04B:UN:2.4b'BGM+7+DOC9+9'"), edi);
		assertTrue(edi.contains("LOC+172+DE0009999999999999999999999999999'"), edi);
		assertTrue(edi.contains("PIA+5+1-1?:1.29.0:SRW'QTY+220:4.5'DTM+163:202312010800?+00:303'DTM+164:202312010815?+00:303'QTY+220:7'"), edi);

		LG_WERT[] values = read(edi).getElems_EDIFACT()[0].getElems_MSCONS()[0].getElems_ZAEHLPUNKT()[0]
			.getElems_LINIE()[0].getElems_LASTGANG()[0].getElems_LG_WERT();
		assertEquals(2, values.length);
		assertEquals("7", values[1].getValue());
		// 08:30 UTC reads back as the local end 09:30.
		assertEquals("09:30", values[1].getAtt_END_ZEIT());
		assertEquals(List.of(), reported);
	}

	/** Allocation list gas (PI 13013) of two market locations, written back with its MMMA version (SG1 DTM+293). */
	@Test
	void allocationListWrittenBackReadsAgain() throws Exception {
		// The MMMA reference and its DTM+293 timestamp, which must come back unchanged in the
		// written file.
		String mmma = "RFF+AGI:MMMA1'DTM+293:20231115103000?+00:304'";
		String locations = "UNS+D'"
			+ "NAD+DP'LOC+172+DE0001111111111111111111111111111'DTM+492:202310:610'LIN+1'PIA+5+7-0?:3.0.0:SRW'QTY+79:1234.5'DTM+306:20231001:102'"
			+ "NAD+DP'LOC+172+DE0002222222222222222222222222222'DTM+492:202310:610'LIN+1'PIA+5+7-0?:3.0.0:SRW'QTY+79:678'DTM+306:20231001:102'";
		ECOUNT_DATEN ed = read("UNA:+.? 'UNB+UNOC:3+9900000000001:500+9900000000002:500+231201:1200+REF1++EM'"
			+ "UNH+1+MSCONS:D:04B:UN:2.4b'BGM+Z24+DOC1+9'DTM+137:202312011200?+00:303'" + mmma + "RFF+Z13:13013'"
			+ "NAD+MS+9900000000001::293'NAD+MR+9900000000002::293'" + locations + "UNT+24+1'UNZ+1+REF1'");
		assertEquals(List.of(), reported);

		// The export is fixed to type Z24, the BGM of the allocation list.
		String edi = export(new ExportFilter_MSCONS(ctx, MSCONS_Version.versionsGreaterEquals(MSCONS_Version.MSCONS_2_3), MSCONS_TYPE.Z24), ed);
		assertTrue(edi.contains("BGM+Z24+DOC1+9'DTM+137:202312011200?+00:303'" + mmma + "RFF+Z13:13013'"), edi);
		// Both location blocks must come back exactly as they were read.
		assertTrue(edi.contains(locations), edi);
		MSCONS again = read(edi).getElems_EDIFACT()[0].getElems_MSCONS()[0];
		assertEquals(List.of(), reported);
		assertEquals(ed.getElems_EDIFACT()[0].getElems_MSCONS()[0].getAtt_VERSION_MMMA(), again.getAtt_VERSION_MMMA());
		// Both market locations come back as MSCN_ZAEHLPUNKTE, not as ZAEHLPUNKT.
		assertEquals(2, again.getElems_MSCN_ZAEHLPUNKTE().length);
	}

	/** Z21 calorific value, monthly mean of November 2023 (gas days begin 05:00 UTC) */
	private static final String MONTHLY = "LIN+2'PIA+5+7-0?:54.0.22:SRW'QTY+220:11.25'DTM+163:202311010500?+00:303'DTM+164:202312010500?+00:303'";

	/** A daily and a monthly calorific value: the cells without value stay empty and read again as no value. */
	@Test
	void gasQualityThroughTheCsv2019ExportAndBack(@TempDir Path tmp) throws Exception {
		// A daily line with two values plus the monthly line. The 8 segments of the daily line and
		// the 5 of MONTHLY, plus the header, give UNT 26.
		String csv = gasQualityThroughCsv2019(tmp, "LIN+1'PIA+5+7-0?:54.0.20:SRW'"
			+ "QTY+220:11.2'DTM+163:202311010500?+00:303'DTM+164:202311020500?+00:303'"
			+ "QTY+220:11.3'DTM+163:202311020500?+00:303'DTM+164:202311030500?+00:303'" + MONTHLY, 26);
		// rows are labelled in the zone of the JVM
		SimpleDateFormat row = new SimpleDateFormat("'\r\n'dd.MM.yyyy'T'HH:mm:ssXXX");
		// The row pattern starts each timestamp on a new CRLF row. Cells run date; daily value;
		// daily flag; monthly value; monthly flag. The row of 03.11. holds no value and has only
		// empty cells.
		assertTrue(csv.contains(row.format(utc("202311010500")) + ";11,2;W;;;" + row.format(utc("202311020500")) + ";11,3;W;;;"
			+ row.format(utc("202311030500")) + ";;;;;\r\n"), csv);
		// The monthly value is written in the row of 30.11. 05:00 UTC, in the third and fourth
		// cells after the timestamp.
		assertTrue(csv.contains(row.format(utc("202311300500")) + ";;;11,25;W;\r\n"), csv);
	}

	/** The monthly value alone: the rows step by a calendar month. */
	@Test
	void monthlyGasQualityThroughTheCsv2019ExportAndBack(@TempDir Path tmp) throws Exception {
		// Without the daily line's 8 segments, UNT drops from 26 to 18.
		String csv = gasQualityThroughCsv2019(tmp, MONTHLY, 18);
		// A file with only the monthly line declares period M and has one row, for 01.11. 05:00
		// UTC.
		assertTrue(csv.endsWith("Periode;M\r\n" + new SimpleDateFormat("dd.MM.yyyy'T'HH:mm:ssXXX").format(utc("202311010500")) + ";11,25;W;\r\n"),
			csv);
	}

	/**
	 * Reads a Z21 message (PI 13007) of November 2023 with the given lines as the auto converter does (which, unlike the
	 * editor's import, checks no gas-quality licence), writes it through the CSV export (Version 2019), reads that
	 * through the CSV import (Version 2019) and compares value and end of each value of each line; the import written
	 * through the CSV export again gives the same file (rows, unit, reference, test flag).
	 */
	private String gasQualityThroughCsv2019(Path tmp, String lines, int segments) throws Exception {
		// Reassigns the shared ctx, so every later call in the calling test also runs in the
		// AutoConverter context.
		ctx = new DefaultEcountContext(new EcountContextCreatorHandle(), "AutoConverter", new String[] { "-working_dir=" + tmp }, false);
		// TL++++1 leaves the three UNB fields after the application reference empty and sets the
		// test indicator to 1. segments becomes the UNT count.
		MSCONS mscons = read(String.format(HEAD, "TL++++1", "13007").replace("BGM+7", "BGM+Z21")
			+ "DTM+163:202311010500?+00:303'DTM+164:202312010500?+00:303'DTM+293:20231201100000?+00:304'"
			+ lines + "UNT+" + segments + "+1'UNZ+1+REF1'").getElems_EDIFACT()[0].getElems_MSCONS()[0];
		assertEquals(List.of(), reported);

		// getParent() of the message is the EDIFACT element the export takes; every property
		// lookup yields null.
		String csv = ModuleTestSupport.write(new ExportFilter_MSCONS_CSV2(), mscons.getParent(), new ApplicationServiceWrapper(ctx), "REF2",
			p -> null, new DummyProgressMonitor());
		EDIFACT imported = new EDIFACT();
		// The CSV is encoded and decoded as ISO-8859-1 both ways, so the umlauts in its labels
		// survive the trip.
		new ImportFilter_MSCONS_CSV2().processFile(new ByteArrayInputStream(csv.getBytes(StandardCharsets.ISO_8859_1)), "z21.csv", null, null,
			imported);
		LINIE[] read = mscons.getElems_ZAEHLPUNKT()[0].getElems_LINIE();
		LINIE[] again = imported.getElems_MSCONS()[0].getElems_ZAEHLPUNKT()[0].getElems_LINIE();
		assertEquals(read.length, again.length);
		for (int i = 0; i < read.length; i++) {
			// Compared through values(), so a value written with a different scale still matches.
			assertEquals(values(read[i]), values(again[i]));
		}
		// Exporting the imported data again must give a file identical to the first export.
		assertEquals(csv, ModuleTestSupport.write(new ExportFilter_MSCONS_CSV2(), imported, new ApplicationServiceWrapper(ctx), "REF2",
			p -> null, new DummyProgressMonitor()));
		return csv;
	}

	/** A CSV (Version 2019) whose UNH row ends after the UNH-ZuordnungsReferenz: the later attributes stay unset. */
	@Test
	void csv2019ImportTakesAShortUnhRow() throws Exception {
		// Rows: UNB-ID with REF1, three filler rows, then the UNH row ending with
		// ZuordnungsReferenz 5, six more filler rows, the header labels, and Periode;15 with no
		// data rows.
		String csv = "UNB-ID (0020);REF1\r\n;\r\n;\r\n;\r\nUNH-Referenznummer (0062);1;UNH-ZuordnungsReferenz (0068);5\r\n"
			+ ";\r\n".repeat(6) + "Zählpunkt-Bezeichnung\r\nOBIS-Code\r\nEinheit\r\n\r\nPeriode;15\r\n";
		EDIFACT imported = new EDIFACT();
		new ImportFilter_MSCONS_CSV2().processFile(new ByteArrayInputStream(csv.getBytes(StandardCharsets.ISO_8859_1)), "z.csv", null, null,
			imported);
		// The ZuordnungsReferenz ends up as the message's SEQ_NR.
		assertEquals("5", imported.getElems_MSCONS()[0].getAtt_SEQ_NR());
	}

	private static Date utc(String yyyyMMddHHmm) throws ParseException {
		// Parses in UTC, not in the JVM's zone, so expected instants do not depend on the machine;
		// malformed input throws ParseException.
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmm");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.parse(yyyyMMddHHmm);
	}

	/** value@end of each value of the line */
	private static List<String> values(LINIE lin) {
		List<String> ret = new ArrayList<>();
		for (LG_WERT w : lin.getElems_LASTGANG()[0].getElems_LG_WERT()) {
			// stripTrailingZeros makes 11.20 and 11.2 equal. Only the line's first LASTGANG is
			// read.
			ret.add(w.getValue$BigDecimal().stripTrailingZeros() + "@" + w.getAtt_END_DATUM() + " " + w.getAtt_END_ZEIT());
		}
		return ret;
	}

	/** The meter reading through the newer export filter (MSCONS_Writer2) and back. */
	@Test
	void meterReadingWrittenByTheSecondExportFilterParsesAgain() throws Exception {
		// The meter reading read from METER_READING is written through ExportFilter_MSCONS2 with
		// Version 2.4b and parsed again.
		String edi = export(new ExportFilter_MSCONS2(), read(METER_READING));
		assertTrue(edi.contains("LOC+172+DE0001234567890123456789012345678'RFF+MG:12345678'LIN+1'PIA+5+1-1?:1.8.0:SRW'QTY+220:12345.6'DTM+7:202311302300?+00:303'"), edi);
		ZAEHLERSTAND zst = read(edi).getElems_EDIFACT()[0].getElems_MSCONS()[0]
			.getElems_ZAEHLPUNKT()[0].getElems_ZAEHLER()[0].getElems_ZAEHLERSTAND()[0];
		assertEquals("12345.6", zst.getValue());
		assertEquals(List.of(), reported);
	}

	/** Every release the locators know has its definition, and all their paths resolve in it. */
	@Test
	void definitionsOfAllReleasesHoldTheLocatorPaths(@TempDir Path dict) throws Exception {
		// Definitions are loaded from the classpath next to MSCONS_ModuleDescriptor, with names
		// built from the release (for 04B: messagedef/D04B_CMDC_MSCONS.xml). The temporary
		// directory serves as both directories of the manager.
		MessageDescriptorManager mdm = new MessageDescriptorManager(ctx, dict.toFile(), dict.toFile()) {
			@Override
			protected InputStream getCompositeMessageDef(String type, String release, String msg, boolean suppress) {
				return MSCONS_ModuleDescriptor.class.getResourceAsStream("messagedef/D" + release + "_CMDC_MSCONS.xml");
			}
		};
		// Paired by index with releases: the descriptor of 96A must give D96A, and so on.
		int[] expected = { MSCONS_Locators.D96A, MSCONS_Locators.D99A, MSCONS_Locators.D04B };
		String[] releases = { "96A", "99A", "04B" };
		for (int i = 0; i < releases.length; i++) {
			MessageDescriptor md = mdm.getMessageDescription("D", releases[i], "MSCONS");
			// MSCONS_Locators is built from the loaded descriptor and must report the matching
			// release constant.
			assertEquals(expected[i], new MSCONS_Locators(md).iRelease);
		}
	}
}
