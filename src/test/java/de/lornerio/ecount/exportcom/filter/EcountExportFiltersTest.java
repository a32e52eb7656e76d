/*
 * Exports CONTRL, SSQNOT, SCHEDL and ALOCAT from ECOUNTEXPORT XML through EcountExportTestSupport,
 * checks the EDIFACT segments written, and parses the result back with the matching module
 * handlers. Each test gets a fresh library context in a temp folder. readGasOrdrsp and readSchedl
 * share the errors and warnings lists, which collect what the parsers report. Both helpers assert
 * that errors is empty after a read, and the SCHEDL test also checks warnings after each read. The
 * lists are never cleared within a test, so an error from one read fails every later check in the
 * same test.
 */
package de.lornerio.ecount.exportcom.filter;

import static de.lornerio.ecount.exportcom.filter.EcountExportTestSupport.DVGW;
import static de.lornerio.ecount.exportcom.filter.EcountExportTestSupport.VDEW;
import static de.lornerio.ecount.exportcom.filter.EcountExportTestSupport.export;
import static de.lornerio.ecount.exportcom.filter.EcountExportTestSupport.exportEcount;
import static de.lornerio.ecount.exportcom.filter.EcountExportTestSupport.exportFiles;
import static de.lornerio.ecount.exportcom.filter.EcountExportTestSupport.line;
import static de.lornerio.ecount.exportcom.filter.EcountExportTestSupport.zpt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.ModuleTestSupport;
import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.orders.ORDERS_MessageDescriptorManager;
import de.lornerio.ecount.orders.schedl.SCHEDL_ExportFilter;
import de.lornerio.ecount.orders.schedl.SCHEDL_MessageHandler;
import de.lornerio.ecount.ordrsp.ORDRSP_GAS_MessageHandler;
import de.lornerio.ecount.ordrsp.ORDRSP_MessageDescriptorManager;
import de.lornerio.ecount.xml.ALOCAT;
import de.lornerio.ecount.xml.CONTRL;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.SCHEDL;
import de.lornerio.ecount.xml.SSQNOT;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactUtil;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.xml.XMLException;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * CONTRL, SSQNOT, SCHEDL and ALOCAT from ECOUNTEXPORT data through the export host stand-in, read back
 * by the CONTRL module through the EDI import filter, and by the gas sub-type handlers of the ORDRSP and
 * ORDERS modules as their dispatchers create them after the licence checks.
 */
class EcountExportFiltersTest {

	/**
	 * Replaced before each test by the context over that test's temp folder.
	 */
	private DefaultEcountContext ctx;
	private final List<EdifactException> errors = new ArrayList<>();
	private final List<EdifactException> warnings = new ArrayList<>();

	@BeforeEach
	void context(@TempDir Path tmp) throws Exception {
		ctx = ModuleTestSupport.libraryContext(tmp);
	}

	/** As ORDRSP_ModuleDescriptor does for D07A, with the ALOCAT and SSQNOT licence flags set. */
	private EDIFACT readGasOrdrsp(String edi) throws Exception {
		// The factory builds an ORDRSP gas handler for each message and registers its listeners on
		// the descriptor before parsing continues.
		EDIFACT e = ModuleTestSupport.read(ctx, ORDRSP_MessageDescriptorManager.getInstance(ctx), edi, errors, (ediElem, file, md) ->
			new ORDRSP_GAS_MessageHandler(ctx, ediElem, file, md, new DefaultTreeProperties(), true, false, false, true).initListeners(md));
		// Completes the tree so that handlers have finished before errors are checked.
		e.elementComplete();
		assertEquals(List.of(), errors);
		return e;
	}

	/** As ORDERS_MessageHandler does on BGM+AAG after its SCHEDL licence check; warnings go to {@link #warnings}. */
	private EDIFACT readSchedl(String edi) throws Exception {
		TreeProperties prop = new DefaultTreeProperties();
		// Collects parser warnings and errors instead of ending the parse at the first one.
		EdifactErrorHandler eh = new EdifactErrorHandler() {
			public void warning(EdifactException x) { warnings.add(x); }
			public void error(EdifactException x) { errors.add(x); }
		};
		// The SCHEDL handler is only created once the BGM segment is complete, with that message's
		// data and first segment. An XMLException from it is rethrown as an EdifactException.
		EDIFACT e = ModuleTestSupport.parse(ctx, ORDERS_MessageDescriptorManager.getInstance(ctx), edi, eh, new EDIFACT(), (ediElem, file, md) ->
			md.getSegment("BGM").addSegmentCompleteListener(bgm -> {
				MessageData msg = (MessageData) bgm.getParentData();
				try {
					new SCHEDL_MessageHandler(ctx, ediElem, file, md, prop, prop, msg, EdifactUtil.getFirstSegment(msg), bgm);
				} catch (XMLException x) {
					throw new EdifactException(x);
				}
			}));
		e.elementComplete();
		assertEquals(List.of(), errors);
		return e;
	}

	@Test
	void contrlOfTwoMessages() throws Exception {
		// One QUITTUNG with two UCM entries: the first carries a UCS with one UCD, the second has
		// no content.
		String edi = export(ctx, "CONTRL", "FILTER=EDI_CONTRL\n", exportEcount("", VDEW,
			"<QUITTUNG TYP=\"CONTRL\" AKTION=\"4\" REF=\"REF1\" VERSION=\"2.0\">" + ucm("MSG1",
			"<CONTRL_UCS POS_SEG=\"5\"><CONTRL_UCD FEHLER_CODE=\"12\" POS_SEG=\"2\" POS_GRUPPE=\"1\"/></CONTRL_UCS>") + ucm("MSG2", "")
			+ "</QUITTUNG>")).get(0);
		// The VDEW ids go out with qualifier 500 in the UNB.
		assertTrue(edi.startsWith("UNA:+.? 'UNB+UNOC:3+9900000000001:500+9900000000002:500+"), edi);
		// UNT+7 counts UNH, UCI, UCM, UCS, UCD, UCM and UNT. AKTION 4 appears as the last UCI
		// element, and UCD+12+2:1 comes from FEHLER_CODE 12, POS_SEG 2 and POS_GRUPPE 1.
		assertTrue(edi.endsWith("+AC1'UNH+AC1+CONTRL:D:3:UN:2.0'UCI+REF1+9900000000002:500+9900000000001:500+4'"
			+ "UCM+MSG1+MSCONS:D:04B:UN:2.4c+4+13+UNH'UCS+5'UCD+12+2:1'UCM+MSG2+MSCONS:D:04B:UN:2.4c+4+13+UNH'UNT+7+AC1'UNZ+1+AC1'"), edi);

		// Read back through the EDI import, action 4 comes back as ERROR.
		CONTRL contrl = ModuleTestSupport.importEdi(ctx, edi).getElems_CONTRL()[0];
		assertEquals("ERROR", contrl.getAtt_AKTION());
		assertEquals("REF1", contrl.getAtt_MSG_REF());
		assertEquals("MSG2", contrl.getElems_CONTRL_UCM()[1].getAtt_REFERENZNUMMER());
		assertEquals("12", contrl.getElems_CONTRL_UCM()[0].getElems_CONTRL_UCS()[0].getElems_CONTRL_UCD()[0].getAtt_FEHLER_CODE());
	}

	/**
	 * Builds a CONTRL_UCM with fixed MSCONS message attributes around the given content.
	 */
	private static String ucm(String ref, String content) {
		return "<CONTRL_UCM REFERENZNUMMER=\"" + ref + "\" KENNUNG=\"MSCONS\" FREIGABENUMMER=\"04B\" ANWENDUNGSCODE=\"2.4c\" "
			+ "FEHLER_CODE=\"13\" SERVICE_SEG_BEZ=\"UNH\">" + content + "</CONTRL_UCM>";
	}

	/** A monthly Mehrmenge and a monthly sum without direction, which goes out as Mehrmenge 0 and Mindermenge 320. */
	@Test
	void ssqnotOfTwoLines() throws Exception {
		// maxScale=3 goes into the SSQNOT filter properties. Each line has one value over a period
		// of -31, which the header comment calls monthly.
		String edi = export(ctx, "SSQNOT", "FILTER=SSQNOT\nmaxScale=3\n", exportEcount("", DVGW + " REFERENZ=\"7\"",
			"<ZAEHLPUNKT ZPT_ID=\"1\"><ZAEHLPUNKT_DETAIL BEDEUTUNG=\"NETZKONTO_VON\">THE0BFH000000001;X</ZAEHLPUNKT_DETAIL><KUNDE>"
			+ line("LINIEN_ID=\"1\" TYP=\"SLP_MMMm\"", "01.11.2026", "06:00", -31, "1250.5")
			+ line("LINIEN_ID=\"2\" TYP=\"SLP_MMMr\"", "01.11.2026", "06:00", -31, "-320") + "</KUNDE></ZAEHLPUNKT>")).get(0);
		// MESSBEGINN 06:00 local winter time appears as 0500 UTC at both ends of the 719 range.
		String period = "DTM+2:202611010500202612010500:719'";
		assertTrue(edi.startsWith("UNB+UNOA:3+9870000000001:502+9870000000002:502+"), edi);
		// The BGM reference joins SSQNOT with REFERENZ 7.
		assertTrue(edi.contains("+AC1'UNH+1+ORDRSP:D:07A:UN:5.7'BGM+BAG::332+SSQNOT7'DTM+Z05:0:805'"), edi);
		// The SLP_MMMm value 1250.5 goes out as ZY0. The SLP_MMMr value -320 becomes two LIN
		// groups: ZY0 with 0 and ZY2 with 320, without the sign.
		assertTrue(edi.contains("DTM+Z01:202611010500202612010500:719'RFF+Z13:70095'NAD+MS+9870000000001::332'NAD+MR+9870000000002::332'"
			+ "LIN+1'LOC+Z99'" + period + "QTY+ZY0:1250.5:KWH'STS+A1G::332'NAD+ZSH+THE0BFH000000001::332'"
			+ "LIN+2'LOC+Z99'" + period + "QTY+ZY0:0:KWH'STS+A1G::332'NAD+ZSH+THE0BFH000000001::332'"
			+ "LIN+3'LOC+Z99'" + period + "QTY+ZY2:320:KWH'STS+A1G::332'NAD+ZSH+THE0BFH000000001::332'UNS+S'UNT+28+1'UNZ+1+AC1'"), edi);

		// Read back, each of the three LIN groups becomes its own ZAEHLPUNKT, and the validity
		// start is shown again as 06:00 local.
		SSQNOT ssqnot = readGasOrdrsp(edi).getElems_SSQNOT()[0];
		assertEquals("SSQNOT7", ssqnot.getAtt_BGM_REF());
		assertEquals("01.11.2026 06:00", ssqnot.getAtt_GUELTIG_VON());
		assertEquals(3, ssqnot.getElems_ZAEHLPUNKT().length);
		assertEquals("1250.5", ssqnot.getElems_ZAEHLPUNKT()[0].getElems_LINIE()[0].getElems_LASTGANG()[0].getElems_LG_WERT()[0].getValue());
	}

	/**
	 * One SCHEDL file a line, its times in the UTC that DTM+Z05 declares, the UNB time and the file names too
	 * (exported at 23:43 UTC, 00:43 of the next day in Berlin); each file read through the module and written
	 * back by the module's export filter at the same instants.
	 */
	@Test
	void schedlOfTwoLines(@TempDir Path tmp) throws Exception {
		// A fixed instant of 23:43 UTC. Passing it as RefDate to both the library context and the
		// application service makes the export and the re-export use the same time.
		ZonedDateTime at = ZonedDateTime.of(2026, 12, 16, 23, 43, 0, 0, ZoneOffset.UTC);
		RefDate refDate = new RefDate() {
			@Override public Date getSysDate() { return Date.from(at.toInstant()); }
			@Override public ZonedDateTime getDate() { return at; }
		};
		ctx.setInstance(RefDate.class, refDate);
		// A separate application service, handed to the SCHEDL export filter through its export
		// context.
		I_ApplicationService app = ModuleTestSupport.context(tmp);
		app.setInstance(RefDate.class, refDate);
		// Two lines at one point give two SCHEDL files, with interchange references AC1 and AC2.
		Map<String, String> files = exportFiles(ctx, "SCHEDL", "FILTER=SCHEDL\n", exportEcount("", DVGW + " REFERENZ=\"7\"",
			zpt("ZPT_ID=\"1\" NB_EIC_CODE=\"37Z000000000001X\"",
				line("LINIEN_ID=\"1\"", "16.12.2026", "06:00", 60, "100", "110", "120"),
				line("LINIEN_ID=\"2\"", "16.12.2026", "06:00", 60, "200", "210"))));
		// The file names carry the UTC time 2612162343, not the Berlin time, and keep the order in
		// which they were written.
		assertEquals(List.of("SCHEDL__9870000000001_9870000000002_2612162343_AC1.txt", "SCHEDL__9870000000001_9870000000002_2612162343_AC2.txt"),
			new ArrayList<>(files.keySet()));
		String edi = files.get("SCHEDL__9870000000001_9870000000002_2612162343_AC2.txt");
		// The UNB time 2343 is in UTC as well.
		assertTrue(edi.startsWith("UNB+UNOA:3+9870000000001:502+9870000000002:502+261216:2343+AC2'"), edi);
		// The document id is SCHEDL, REFERENZ 7 and the line number.
		assertTrue(edi.contains("+AC2'UNH+1+ORDERS:D:07A:UN:4.4'BGM+AAG::332+SCHEDL7-2'DTM+Z05:0:805'"), edi);
		assertTrue(edi.contains("RFF+Z13:70027'NAD+MS+9870000000001::332'NAD+MR+9870000000002::332'LIN+1'LOC+Z19+37Z000000000001X::332'"), edi);
		// Each hourly value gets its own LOC+Z19 with the network EIC code before its QTY.
		assertTrue(edi.contains("QTY+Z02:200:KW1'LOC+Z19+37Z000000000001X::332'"), edi);
		assertTrue(edi.endsWith("QTY+Z02:210:KW1'UNS+S'UNT+17+1'UNZ+1+AC2'"), edi);

		// Each file is parsed and written again by SCHEDL_ExportFilter with UNB reference REF8.
		// The rewritten file must keep the body from BGM up to UNT unchanged and must parse again
		// without warnings.
		for (String file : files.values()) {
			EDIFACT read = readSchedl(file);
			assertEquals(List.of(), warnings);
			String[] name = new String[1];
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// newFile records the requested name and writes into the shared buffer; getParamValue
			// answers null for every parameter.
			new SCHEDL_ExportFilter().processData(read, new I_ExportContext() {
				public OutputStream newFile(String n) { name[0] = n; return out; }
				public I_ApplicationService getApplicationService() { return app; }
				public String requestUNB_REF() { return "REF8"; }
				public String getParamValue(I_FilterParameter param) { return null; }
				public void setParamValue(I_FilterParameter param, String value) { }
			}, null);
			String written = out.toString(StandardCharsets.ISO_8859_1);
			// The re-export names its file after the day and REF8, not after the time of day.
			assertEquals("SCHEDL__9870000000001_9870000000002_20261216_REF8.txt", name[0]);
			assertTrue(written.startsWith("UNB+UNOA:3+9870000000001:502+9870000000002:502+261216:2343+REF8'"), written);
			// Cuts the original from BGM up to, but not including, UNT; that part must appear
			// unchanged.
			assertTrue(written.contains(file.substring(file.indexOf("BGM+"), file.indexOf("UNT+"))), written);
			readSchedl(written);
			assertEquals(List.of(), warnings);
		}

		SCHEDL schedl = readSchedl(files.values().iterator().next()).getElems_SCHEDL()[0];
		assertEquals("SCHEDL7-1", schedl.getAtt_DOC_ID());
		assertEquals("SCHEDL;37Z000000000001X:332", schedl.getElems_ZAEHLPUNKT()[0].getAtt_BEZEICHNUNG());
		LG_WERT[] values = schedl.getElems_ZAEHLPUNKT()[0].getElems_LINIE()[0].getElems_LASTGANG()[0].getElems_LG_WERT();
		assertEquals(3, values.length);
		assertEquals("120", values[2].getValue());
		assertEquals("16.12.2026 06:00", values[0].getAtt_START_DATUM() + " " + values[0].getAtt_START_ZEIT());
		// The first hour, 06:00 to 07:00 local, is 0500 to 0600 UTC.
		assertTrue(files.values().iterator().next().contains("DTM+2:202612160500202612160600:719'QTY+Z02:100:KW1'"));
	}

	@Test
	void alocatOfTwoLines() throws Exception {
		// VERSION X4G sets the BGM code, and EMPFAENGER_ROLLE ZSH is given with it. One SLP line
		// and one RLM line, two hourly values each.
		String edi = export(ctx, "ALOCAT", "FILTER=ALOCAT\n", exportEcount("", DVGW + " REFERENZ=\"7\" VERSION=\"X4G\" EMPFAENGER_ROLLE=\"ZSH\"",
			zpt("ZPT_ID=\"1\" HB_EIC_CODE=\"THE0BFH000000001\" NB_EIC_CODE=\"THE0NETZ00000001\"",
				line("LINIEN_ID=\"1\" TYP=\"SLP\"", "16.12.2026", "06:00", 60, "100", "110"),
				line("LINIEN_ID=\"2\" TYP=\"RLM\"", "16.12.2026", "06:00", 60, "200", "210")))).get(0);
		// Each LIN closes with NAD ZES from HB_EIC_CODE and NAD ZSH from NB_EIC_CODE.
		String nads = "NAD+ZES+THE0BFH000000001::332'NAD+ZSH+THE0NETZ00000001::332'";
		assertTrue(edi.startsWith("UNB+UNOA:3+9870000000001:502+9870000000002:502+"), edi);
		// UNH carries REFERENZ 7 as its reference, and the BGM document id is ALOCAT7-AC1.
		assertTrue(edi.contains("+AC1'UNH+7+ORDRSP:D:07A:UN:5.11'BGM+X4G::332+ALOCAT7-AC1'DTM+Z05:0:805'"), edi);
		// The SLP line's values carry STS 09G and the RLM line's values carry 14G, each value with
		// its own LOC and DTM range.
		assertTrue(edi.contains("DTM+Z01:202612160500202612160700:719'RFF+Z13:70006'NAD+MS+9870000000001::332'NAD+MR+9870000000002::332'"
			+ "LIN+1++:Z01::332'LOC+Z99'DTM+2:202612160500202612160600:719'QTY+Z03:100:KW1'STS+09G::332'"
			+ "LOC+Z99'DTM+2:202612160600202612160700:719'QTY+Z03:110:KW1'STS+09G::332'" + nads
			+ "LIN+2++:Z01::332'LOC+Z99'DTM+2:202612160500202612160600:719'QTY+Z03:200:KW1'STS+14G::332'"), edi);
		assertTrue(edi.endsWith("QTY+Z03:210:KW1'STS+14G::332'" + nads + "UNS+S'UNT+32+7'UNZ+1+AC1'"), edi);

		// Read back, the RLM line's type becomes RLMmT. Its second value, 210, starts at 07:00
		// local.
		ALOCAT alocat = readGasOrdrsp(edi).getElems_ALOCAT()[0];
		assertEquals("X4G", alocat.getAtt_ALOCAT_TYPE());
		LINIE rlm = alocat.getElems_ZAEHLPUNKT()[0].getElems_LINIE()[1];
		assertEquals("RLMmT", rlm.getAtt_ALOCAT_LIN_TYP());
		LG_WERT value = rlm.getElems_LASTGANG()[0].getElems_LG_WERT()[1];
		assertEquals("210", value.getValue());
		assertEquals("07:00", value.getAtt_START_ZEIT());
	}

	@Test
	void alocatSplitByPeriodWritesEachLineInItsFile() throws Exception {
		// RSPL_ID="ZPT" with lines that start at 06:00 and 08:00 must give two files, each holding
		// only one line's values.
		List<String> files = export(ctx, "ALOCAT", "FILTER=ALOCAT\n", exportEcount("RSPL_ID=\"ZPT\"", DVGW + " REFERENZ=\"7\" VERSION=\"X4G\" EMPFAENGER_ROLLE=\"ZSH\"",
			zpt("ZPT_ID=\"1\" HB_EIC_CODE=\"THE0BFH000000001\" NB_EIC_CODE=\"THE0NETZ00000001\"",
				line("LINIEN_ID=\"1\" TYP=\"SLP\"", "16.12.2026", "06:00", 60, "100", "110"),
				line("LINIEN_ID=\"2\" TYP=\"RLM\"", "16.12.2026", "08:00", 60, "200", "210"))));
		assertEquals(2, files.size());
		assertTrue(files.get(0).contains("QTY+Z03:100:KW1'") && !files.get(0).contains("QTY+Z03:200:KW1'"), files.get(0));
		assertTrue(files.get(1).contains("QTY+Z03:200:KW1'") && !files.get(1).contains("QTY+Z03:100:KW1'"), files.get(1));
	}
}
