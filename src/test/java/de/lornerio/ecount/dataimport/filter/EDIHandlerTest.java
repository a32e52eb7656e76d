/*
 * Builds an MSCONS interchange in EDIFACT-XML from string helpers and imports it with EDIHandler
 * and isXML=Y through ImportFilter_Generic. The properties are built directly rather than read
 * through the registry. seg, c and d wrap segments, composites and data elements in S_, C_ and D_
 * tags; dtm and sg10 combine them into date segments and quantity groups. The test then walks
 * ECOUNT_DATEN down to the load-profile values. It checks sender, document reference, metering
 * point, OBIS code and unit, and that two quarter-hour quantities become LG_WERT entries with end
 * date, time, flag and value.
 */
package de.lornerio.ecount.dataimport.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.MSCONS;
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

/** FILTER=EDI with isXML: an MSCONS interchange in EDIFACT-XML into ECOUNT_DATEN. */
class EDIHandlerTest {

	/**
	 * Child strings are appended in the given order with no escaping, so values must not contain
	 * markup characters such as < or &.
	 */
	static String seg(String tag, String... elements) {
		StringBuilder sb = new StringBuilder("<S_" + tag + ">");
		for (String e : elements) {
			sb.append(e);
		}
		return sb.append("</S_" + tag + ">").toString();
	}

	/**
	 * For example, d("3035", "MS") gives <D_3035>MS</D_3035>; the id is the number of the data
	 * element.
	 */
	static String d(String id, String value) {
		return "<D_" + id + ">" + value + "</D_" + id + ">";
	}

	/**
	 * String.join with an empty separator concatenates the children in order.
	 */
	static String c(String id, String... elements) {
		return "<C_" + id + ">" + String.join("", elements) + "</C_" + id + ">";
	}

	/**
	 * Qualifier, value and format code go into 2005, 2380 and 2379 of C507. Every caller here
	 * passes format 303.
	 */
	static String dtm(String qualifier, String value, String format) {
		return seg("DTM", c("C507", d("2005", qualifier), d("2380", value), d("2379", format)));
	}

	/**
	 * The first argument is the quantity (6060) and the second is the status (6063), the reverse
	 * of their order inside the segment. The unit is fixed to KWH, and the start (163) and end
	 * (164) DTMs follow the QTY.
	 */
	static String sg10(String value, String status, String from, String to) {
		return "<G_MSCONS99a_SG10>" + seg("QTY", c("C186", d("6063", status), d("6060", value), d("6411", "KWH")))
				+ dtm("163", from, "303") + dtm("164", to, "303") + "</G_MSCONS99a_SG10>";
	}

	@Test
	void msconsXmlIntoLoadProfile(@TempDir Path dir) throws Exception {
		// One interchange holds one MSCONS message with one metering point, DE0001, and one
		// LIN/PIA line for 1-1:1.29.0. The two SG10 groups each span 15 minutes. The first
		// quantity is written with a decimal comma, "1,5".
		String xml = "<EDIFACTINTERCHANGE>"
				+ seg("UNB", c("S001", d("0001", "UNOC"), d("0002", "3")), c("S002", d("0004", "9900000000001"), d("0007", "500")),
						c("S003", d("0010", "9900000000002"), d("0007", "500")), c("S004", d("0017", "261025"), d("0019", "0900")),
						d("0020", "REF1"))
				+ "<M_MSCONS99a>" + seg("UNH", d("0062", "1"), c("S009", d("0065", "MSCONS"), d("0052", "D"), d("0054", "04B"), d("0051", "UN"), d("0057", "2.4c")))
				+ seg("BGM", c("C002", d("1001", "7")), c("C106", d("1004", "DOC1")), d("1225", "9"))
				+ dtm("137", "202610250900?+00", "303")
				+ "<G_MSCONS99a_SG2>" + seg("NAD", d("3035", "MS"), c("C082", d("3039", "9900000000001"), d("3055", "293"))) + "</G_MSCONS99a_SG2>"
				+ seg("UNS", d("0081", "D"))
				+ "<G_MSCONS99a_SG5>" + seg("NAD", d("3035", "DP"))
				+ "<G_MSCONS99a_SG6>" + seg("LOC", d("3227", "172"), c("C517", d("3225", "DE0001")))
				+ "<G_MSCONS99a_SG9>" + seg("LIN", d("1082", "1"))
				+ seg("PIA", d("4347", "5"), c("C212", d("7140", "1-1:1.29.0"), d("7143", "SRW")))
				+ sg10("1,5", "220", "202610242345+00", "202610250000+00") + sg10("2", "220", "202610250000+00", "202610250015+00")
				+ "</G_MSCONS99a_SG9></G_MSCONS99a_SG6></G_MSCONS99a_SG5>"
				+ seg("UNT", d("0074", "12"), d("0062", "1")) + "</M_MSCONS99a>"
				+ seg("UNZ", d("0036", "1"), d("0020", "REF1")) + "</EDIFACTINTERCHANGE>";
		// isXML=Y is what makes the EDI filter read the XML form of the interchange.
		TreeProperties prop = new DefaultTreeProperties(null, null);
		prop.setProperty("isXML", "Y");
		// This null-answering monitor works as the one in ECOUNT_XMLHandlerTest.run does.
		I_ProgressMonitor monitor = (I_ProgressMonitor) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { I_ProgressMonitor.class }, (proxy, method, args) -> null);
		ECOUNT_DATEN ed = new ECOUNT_DATEN();
		// The filter class is passed directly instead of being resolved from a format file. The
		// text is all ASCII, so its UTF-8 bytes match any ASCII-compatible reading.
		new ImportFilter_Generic(new DefaultEcountContext(new EcountContextCreatorHandle(), "test", new String[] { "-working_dir=" + dir }, false),
				null, "EDI", EDIHandler.class, prop).processFile(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)),
						"test.xml", monitor, null, ed);

		EDIFACT edifact = ed.getElems_EDIFACT()[0];
		assertEquals("9900000000001", edifact.getAtt_SENDER_ID());
		MSCONS mscons = edifact.getElems_MSCONS()[0];
		assertEquals("DOC1", mscons.getAtt_BGM_REF());
		ZAEHLPUNKT zpt = mscons.getElems_ZAEHLPUNKT()[0];
		assertEquals("DE0001", zpt.getAtt_METERING_CODE());
		LINIE lin = zpt.getElems_LINIE()[0];
		assertEquals("1-1:1.29.0", lin.getAtt_OBIS_CODE());
		// The unit KWH from the QTY segment comes out as kWh.
		assertEquals("kWh", lin.getAtt_EINHEIT());
		// Values from every LASTGANG are collected, so the check does not depend on how many
		// LASTGANG elements the handler creates.
		List<String> values = new ArrayList<String>();
		for (LASTGANG lg : lin.getElems_LASTGANG()) {
			for (LG_WERT w : lg.getElems_LG_WERT()) {
				values.add(lg.getAtt_PERIODE() + " " + w.getAtt_END_DATUM() + " " + w.getAtt_END_ZEIT() + " " + w.getAtt_FLAG() + " "
						+ w.getValue$BigDecimal().toPlainString());
			}
		}
		// End 202610250000+00 comes out as 25.10.2026 02:00, and 202610250015+00 as 02:15, two
		// hours after the UTC values. The 15-minute spacing of start and end matches PERIODE 15,
		// and "1,5" becomes 1.5.
		assertEquals(List.of("15 25.10.2026 02:00 W 1.5", "15 25.10.2026 02:15 W 2"), values);
	}
}
