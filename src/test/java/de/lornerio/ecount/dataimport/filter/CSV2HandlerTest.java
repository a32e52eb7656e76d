/*
 * Runs FILTER=CSV2 through the helpers of CSVHandlerTest and ECOUNT_XMLHandlerTest. It covers
 * quarter-hour values around both clock changes, a meter reading with owner and device number, and
 * rows joined into one time series. LAYOUT holds the shared cell mapping as key-value pairs, and
 * with appends further pairs before they go to prop.
 */
package de.lornerio.ecount.dataimport.filter;

import static de.lornerio.ecount.dataimport.filter.CSVHandlerTest.HEADER;
import static de.lornerio.ecount.dataimport.filter.CSVHandlerTest.prop;
import static de.lornerio.ecount.dataimport.filter.CSVHandlerTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import de.lornerio.ecount.xml.ZAEHLER;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** FILTER=CSV2: quarter-hour values over both clock changes into ECOUNT_DATEN load profiles. */
class CSV2HandlerTest {

	/**
	 * cellValue is column then row: values start at column 3 of row 2, DATE and TIME come from
	 * columns 1 and 2 of each row, and MET_CODE and FK_ID1 from row 1 of the value column.
	 */
	static final String[] LAYOUT = { "FIRST_VALUE_FIELD", "cellValue(3,2)", "VALUE_FIELD_DIMENSION", "{2,1}",
			"DATE", "cellValue(1,n)", "TIME", "cellValue(2,n)", "MET_CODE", "cellValue(n,1)", "FK_ID1", "cellValue(n,1)" };

	/**
	 * Appends the extra pairs after LAYOUT, keeping the key, value order that prop reads.
	 */
	static String[] with(String... more) {
		String[] all = new String[LAYOUT.length + more.length];
		System.arraycopy(LAYOUT, 0, all, 0, LAYOUT.length);
		System.arraycopy(more, 0, all, LAYOUT.length, more.length);
		return all;
	}

	@Test
	void quarterHourValuesOverClockChanges(@TempDir Path dir) throws Exception {
		// spring: continuous values, 01:45 is followed by 03:00
		String spring = HEADER + "29.03.26;01:30;1;W\n29.03.26;01:45;2;W\n29.03.26;03:00;3;W\n29.03.26;03:15;4;W\n";
		// CSV2 gives UTC, offset 0. The winter time row 01:30 ends at 01:45 local, which is 00:45
		// UTC. The summer time row 03:00 ends at 03:15 local, 01:15 UTC, right after 01:00.
		assertEquals(List.of("29.03.2026 00:45+0 1", "29.03.2026 01:00+0 2", "29.03.2026 01:15+0 3", "29.03.2026 01:30+0 4"),
				run(dir, "CSV2", CSV2Handler.class, prop(with()), spring));
		// autumn: the double hour comes once, each value the sum of both hours
		String autumn = HEADER + "25.10.26;01:45;1;W\n25.10.26;02:00;2;W\n25.10.26;02:15;4;W\n25.10.26;02:30;6;W\n"
				+ "25.10.26;02:45;8;W\n25.10.26;03:00;10;W\n";
		// times in UTC: the summer hour ends 00:15-01:00, the winter hour 01:15-02:00
		assertEquals(List.of("25.10.2026 00:00+0 1", "25.10.2026 00:15+0 1", "25.10.2026 00:30+0 2", "25.10.2026 00:45+0 3",
				"25.10.2026 01:00+0 4", "25.10.2026 01:15+0 1", "25.10.2026 01:30+0 2", "25.10.2026 01:45+0 3",
				"25.10.2026 02:00+0 4", "25.10.2026 02:15+0 10"),
				run(dir, "CSV2", CSV2Handler.class, prop(with("S_W_SWITCH_METHOD", "SUM_OF_3AM_VALUES")), autumn));
	}

	@Test
	void meterReadingWithOwnerAndDeviceNumber(@TempDir Path dir) throws Exception {
		// A header row of names, then one reading; 1234,5 uses a decimal comma and comes out as
		// 1234.5.
		String csv = "ZP;E-Nr;G-Nr;Stand;Datum;Zeit\nDE0001;E1;G1;1234,5;01.03.26;00:00\n";
		String properties = "FILTER=CSV2\nTYPE=ZST\nFIRST_VALUE_FIELD=cellValue(4,2)\nVALUE_FIELD_DIMENSION={1,1}\n"
				+ "MET_CODE=cellValue(1,n)\nFK_ID1=cellValue(1,n)\nOBIS_CODE=\"1-1:1.8.0\"\n"
				+ "EIGENTUMSNR=cellValue(2,n)\nGERAETENR=cellValue(3,n)\nDATE=cellValue(5,n)\nTIME=cellValue(6,n)\n";
		// TYPE=ZST yields a ZAEHLER under the first ZAEHLPUNKT, with the reading as its first
		// ZAEHLERSTAND.
		ZAEHLER zae = ECOUNT_XMLHandlerTest.run(dir, "ZST", properties, csv.getBytes(StandardCharsets.ISO_8859_1))
				.getElems_ZAEHLPUNKT()[0].getElems_ZAEHLER()[0];
		assertEquals("E1 G1 1234.5", zae.getAtt_EIGENTUMSNR() + " " + zae.getAtt_GERAETENR() + " "
				+ zae.getElems_ZAEHLERSTAND()[0].getValue$BigDecimal().toPlainString());
	}

	@Test
	void continueTimeSeriesOverRows(@TempDir Path dir) throws Exception {
		// each row holds two quarter hours of the same channel
		byte[] csv = "Datum;Zeit;4711;S;4711;S\n01.03.26;00:00;1;W;2;W\n01.03.26;00:30;3;W;4;W\n".getBytes(StandardCharsets.ISO_8859_1);
		String properties = "FILTER=CSV2\nTYPE=HORIZONTAL_SINGLE_VALUE\nFIRST_VALUE_FIELD=cellValue(3,2)\nVALUE_FIELD_DIMENSION={2,1}\n"
				+ "MET_CODE=cellValue(n,1)\nFK_ID1=cellValue(n,1)\nDATE=cellValue(1,n)\nTIME=cellValue(2,n)\n";
		// Each run gets its own subfolder as working directory; with CONTINUE_TIMESERIES=Y both
		// rows end up in one LASTGANG.
		assertEquals(1, ECOUNT_XMLHandlerTest.run(dir.resolve("a"), "LG", properties + "CONTINUE_TIMESERIES=Y\n", csv)
				.getElems_ZAEHLPUNKT()[0].getElems_LINIE()[0].getElems_LASTGANG().length);
		// cancelling on gaps does not join the rows
		assertEquals(2, ECOUNT_XMLHandlerTest.run(dir.resolve("b"), "LG", properties + "CANCEL_IMPORT_BY_VALUE_DISTANCE_ERROR=Y\n", csv)
				.getElems_ZAEHLPUNKT()[0].getElems_LINIE()[0].getElems_LASTGANG().length);
	}
}
