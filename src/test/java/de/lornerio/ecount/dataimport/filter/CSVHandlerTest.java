/*
 * Runs FILTER=CSV through ImportFilter_Generic as the editor does, then flattens every LG_WERT of
 * the result into "date time+offset value" strings for comparison. run builds a context per call
 * and prop builds the filter settings; CSV2HandlerTest reuses both, along with HEADER. The tests
 * cover the spring and autumn clock changes and a short footer row skipped by a row criterion.
 */
package de.lornerio.ecount.dataimport.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.importfilter.ImportFilter_Generic;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * FILTER=CSV: quarter-hour values over both clock changes into ECOUNT_IMPORT, run as the editor
 * runs a filter (ECOUNT_IMPORT is turned into ECOUNT_DATEN by the bridge on the way).
 */
class CSVHandlerTest {

	/**
	 * Header shared with CSV2HandlerTest, whose layout reads the third cell, 4711, as MET_CODE and
	 * FK_ID1.
	 */
	static final String HEADER = "Datum;Zeit;4711;1\n";

	/** runs the filter over the text as the editor does; gives "end+offset value" of every LG_WERT */
	static List<String> run(Path dir, String format, Class<? extends ImportFilter> filter, TreeProperties prop, String csv) throws Exception {
		// The given directory becomes the working directory of this context.
		EcountContext ctx = new DefaultEcountContext(new EcountContextCreatorHandle(), "test", new String[] { "-working_dir=" + dir }, false);
		// A proxy that does nothing on any call serves as the progress monitor.
		I_ProgressMonitor monitor = (I_ProgressMonitor) Proxy.newProxyInstance(CSVHandlerTest.class.getClassLoader(),
				new Class<?>[] { I_ProgressMonitor.class }, (proxy, method, args) -> null);
		ECOUNT_DATEN ed = new ECOUNT_DATEN();
		// The text is encoded as ISO-8859-1, as the other tests here do with raw CSV bytes.
		new ImportFilter_Generic(ctx, null, format, filter, prop).processFile(
				new ByteArrayInputStream(csv.getBytes(StandardCharsets.ISO_8859_1)), "test.csv", monitor, null, ed);
		List<String> values = new ArrayList<String>();
		for (ZAEHLPUNKT zp : ed.getElems_ZAEHLPUNKT()) {
			for (LINIE lin : zp.getElems_LINIE()) {
				for (LASTGANG lg : lin.getElems_LASTGANG()) {
					for (LG_WERT w : lg.getElems_LG_WERT()) {
						// Trailing zeros are stripped, so a value of 1.000 is listed as 1.
						values.add(w.getAtt_END_DATUM() + " " + w.getAtt_END_ZEIT() + "+" + w.getAtt_END_UTC_OFFSET() + " "
								+ w.getValue$BigDecimal().stripTrailingZeros().toPlainString());
					}
				}
			}
		}
		return values;
	}

	static TreeProperties prop(String... keyValues) {
		TreeProperties prop = new DefaultTreeProperties(null, null);
		// Every prop starts with TIME_IS_INTERVALBEGIN=Y, so a row's time is the start of its
		// quarter hour and its LG_WERT ends 15 minutes later.
		prop.setProperty("TIME_IS_INTERVALBEGIN", "Y");
		// Arguments are taken as key, value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < keyValues.length; i += 2) {
			prop.setProperty(keyValues[i], keyValues[i + 1]);
		}
		return prop;
	}

	@Test
	void quarterHourValuesOverClockChanges(@TempDir Path dir) throws Exception {
		// spring: the source repeats the missing hour 02:00-02:45 with zeros
		String spring = HEADER + "29.03.26;01:30;1;W\n29.03.26;01:45;2;W\n29.03.26;02:00;0;W\n29.03.26;02:15;0;W\n"
				+ "29.03.26;02:30;0;W\n29.03.26;02:45;0;W\n29.03.26;03:00;3;W\n29.03.26;03:15;4;W\n";
		// With ZERO_FILLED the four zero rows drop out. The 01:30 row ends at 01:45+1, and the
		// 01:45 row ends at 02:00 winter time, listed as 03:00+2. After that, the 03:00 row ends
		// at 03:15+2.
		assertEquals(List.of("29.03.2026 01:45+1 1", "29.03.2026 03:00+2 2", "29.03.2026 03:15+2 3", "29.03.2026 03:30+2 4"),
				run(dir, "CSV", CSVHandler.class, prop("W_S_SWITCH_METHOD", "ZERO_FILLED"), spring));
		// autumn: the hour 02:00-02:45 comes twice with the same local times
		String autumn = HEADER + "25.10.26;01:45;1;W\n25.10.26;02:00;2;W\n25.10.26;02:15;3;W\n25.10.26;02:30;4;W\n"
				+ "25.10.26;02:45;5;W\n25.10.26;02:00;6;W\n25.10.26;02:15;7;W\n25.10.26;02:30;8;W\n25.10.26;02:45;9;W\n"
				+ "25.10.26;03:00;10;W\n";
		// Without a switch method the rows are taken in order. Values 1 to 4 end at 02:00 to
		// 02:45+2, and the first 02:45 row ends at 03:00 summer time, listed as 02:00+1. The
		// repeated 02:00 to 02:45 rows therefore end at 02:15 to 03:00+1.
		assertEquals(List.of("25.10.2026 02:00+2 1", "25.10.2026 02:15+2 2", "25.10.2026 02:30+2 3", "25.10.2026 02:45+2 4",
				"25.10.2026 02:00+1 5", "25.10.2026 02:15+1 6", "25.10.2026 02:30+1 7", "25.10.2026 02:45+1 8",
				"25.10.2026 03:00+1 9", "25.10.2026 03:15+1 10"), run(dir, "CSV", CSVHandler.class, prop(), autumn));
	}

	@Test
	void shortFooterRowSkippedAsEndOfLine(@TempDir Path dir) throws Exception {
		String csv = HEADER + "01.03.26;00:15;1;W\n01.03.26;00:30;2;W\nSumme\n";
		// The criterion checks the end of line at column 2; the footer Summe has one cell and
		// gives no value, so only the 00:15 and 00:30 rows remain.
		assertEquals(List.of("01.03.2026 00:30+1 1", "01.03.2026 00:45+1 2"),
				run(dir, "CSV", CSVHandler.class, prop("ROW_SKIP_CRITERIA", "eol(cellValue(2,n))"), csv));
	}
}
