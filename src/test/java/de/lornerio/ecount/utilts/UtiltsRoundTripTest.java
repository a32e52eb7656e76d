package de.lornerio.ecount.utilts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.ModuleTestSupport;
import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.utilts.reqest.REQEST_ExportFilter;
import de.lornerio.ecount.utilts.reqest.REQEST_FieldStore;
import de.lornerio.ecount.utilts.reqest.REQEST_Version;
import de.lornerio.ecount.utilts.reqres.REQRES_ExportFilter;
import de.lornerio.ecount.utilts.reqres.REQRES_Version;
import de.lornerio.ecount.utilts.utilts.UTILTS_FieldStore;
import de.lornerio.ecount.utilts.utilts.UTILTS_Version;
import de.lornerio.ecount.utilts.utilts.exportfilter.ExportFilter_UTILTS;
import de.lornerio.ecount.xml.Abstract_ECOUNT_Handler;
import de.lornerio.ecount.xml.ECOUNT_XmlWriter;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.REQEST;
import de.lornerio.ecount.xml.REQRES;
import de.lornerio.ecount.xml.UM;
import de.lornerio.ecount.xml.UTILTS;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.DummyProgressMonitor;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.I_ExportFilter;
import de.lornerio.util.GenericProtocol;
import de.lornerio.xml.Element;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * UTILTS both ways, started just behind the module descriptor's licence check: D07A (REQEST)
 * and D18A (Zaehlzeitdefinitionen) interchanges are read through the handlers into ECOUNT XML,
 * and ECOUNT XML is written through the export filters and writers as interchanges that parse again.
 */
class UtiltsRoundTripTest {

	private static final String REQEST_EDI = "UNA:+.? '"
		+ "UNB+UNOC:3+9900000000001:500+9900000000002:500+261217:0100+REF1'"
		+ "UNH+1+UTILTS:D:07A:UN:EG4003'"
		+ "BGM+35G::321+DOC1+9'"
		+ "DTM+Z05:0:805'"
		+ "DTM+137:202612170100:203'"
		+ "RFF+CT:VTR1'"
		+ "NAD+MS+9900000000001::293'"
		+ "NAD+MR+9900000000002::293'"
		+ "IDE+24+Z01'"
		+ "LOC+Z19+ZPT1::293'"
		+ "NAD+ZSH+ZSH1::321'"
		+ "SEQ++1'"
		+ "QTY+220:100.5:KWH'"
		+ "DTM+2:202701010000202701010015:719'"
		+ "UNT+15+1'"
		+ "UNZ+1+REF1'";

	private static final String UTILTS_EDI = "UNA:+.? '"
		+ "UNB+UNOC:3+9900000000001:500+9900000000002:500+261217:0100+REF1'"
		+ "UNH+1+UTILTS:D:18A:UN:1.1b'"
		+ "BGM+Z36+DOC1'"
		+ "DTM+137:202612170100?+00:303'"
		+ "NAD+MS+9900000000001::293'"
		+ "NAD+MR+9900000000002::293'"
		+ "IDE+24+VORGANG1'"
		+ "LOC+172+DE0001234567890123456789012345678'"
		+ "DTM+157:202701010000?+00:303'"
		+ "RFF+Z13:25001'"
		+ "UNT+10+1'"
		+ "UNZ+1+REF1'";

	private final List<EdifactException> errors = new ArrayList<>();

	private EDIFACT read(I_ApplicationService ctx, String edi) throws Exception {
		return ModuleTestSupport.read(ctx, UTILTS_MessageDescriptorManager.getInstance(ctx), edi, errors,
			(edifact, file, md) -> ("07A".equals(md.release)
				? new UTILTS_MessageHandler(ctx, edifact, file, md, new DefaultTreeProperties(), true, true)
				: new de.lornerio.ecount.utilts.utilts.UTILTS_MessageHandler(ctx, edifact, file, md, new DefaultTreeProperties()))
				.initListeners(md));
	}

	/** Reads edi as read does, writing the ECOUNT XML out while it is read, as the auto converter does. */
	private String readAsXml(I_ApplicationService ctx, String edi) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		EDIFACT edifact = new EDIFACT();
		edifact.setElementHandler(new ECOUNT_XmlWriter(new Abstract_ECOUNT_Handler() { }, new GenericProtocol(0), out, "ecount.dtd", "UTF-8", edifact, true));
		ModuleTestSupport.parse(ctx, UTILTS_MessageDescriptorManager.getInstance(ctx), edi, ModuleTestSupport.errorsTo(errors), edifact,
			(e, file, md) -> new UTILTS_MessageHandler(ctx, e, file, md, new DefaultTreeProperties(), true, true).initListeners(md)).elementComplete();
		return out.toString(StandardCharsets.UTF_8);
	}

	private static String write(I_ExportFilter filter, Element data, I_ApplicationService ctx) throws Exception {
		return ModuleTestSupport.write(filter, data, ctx, "REF2", param -> null, new DummyProgressMonitor());
	}

	@Test
	void reqestIsReadIntoEcountXmlAndWrittenBack(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);
		REQEST_FieldStore fs = REQEST_FieldStore.getInstance(ctx);

		EDIFACT edifact = read(ctx, REQEST_EDI);
		assertEquals(List.of(), errors);
		REQEST reqest = edifact.getElems_REQEST()[0];
		assertEquals("VTR1", reqest.getAtt_VTR_NUM());
		assertEquals("35G", fs.headerDocType.getAtt(reqest));
		ZAEHLPUNKT zpt = reqest.getElems_ZAEHLPUNKT()[0];
		assertEquals("ZPT1", zpt.getAtt_UTILTS_NKP());
		assertEquals("321", fs.zptZshIdType.getAtt(zpt));
		assertEquals("KWH", fs.linUnit.getAtt(zpt.getElems_LINIE()[0]));

		String written = write(new REQEST_ExportFilter(ctx, new REQEST_Version[] { REQEST_Version.values()[0] }), edifact, ctx);
		assertTrue(written.contains("UTILTS:D:07A:UN:EG4003'"), written);
		assertTrue(written.contains("LOC+Z19+ZPT1::293'"), written);
		assertTrue(written.contains("NAD+ZSH+ZSH1::321'"), written);
		assertTrue(written.contains("QTY+220:100.5:KWH'"), written);

		REQEST again = read(ctx, written).getElems_REQEST()[0];
		assertEquals(List.of(), errors);
		assertEquals("ZPT1", again.getElems_ZAEHLPUNKT()[0].getAtt_UTILTS_NKP());
	}

	@Test
	void zaehlzeitDefinitionIsReadIntoEcountXmlAndWrittenBack(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);
		UTILTS_FieldStore fs = UTILTS_FieldStore.getInstance(ctx);

		UTILTS utilts = read(ctx, UTILTS_EDI).getElems_UTILTS()[0];
		assertEquals(List.of(), errors);
		assertEquals("Z36", fs.headerDocName.getAtt(utilts));
		UM um = utilts.getElems_UM()[0];
		assertEquals("VORGANG1", fs.umVorgangsNr.getAtt(um));
		assertEquals("25001", fs.fieldPruef.getAtt(um));

		EDIFACT data = new EDIFACT();
		UTILTS built = data.addElem_UTILTS();
		fs.headerDocName.setAtt(built, "Z36");
		built.setAtt_SENDER_ID("9900000000003");
		fs.headerSenderIdTyp.setAtt(built, "BDEW");
		built.setAtt_EMPFAENGER_ID("9900000000004");
		fs.headerReceiverIdTyp.setAtt(built, "EDIGAS");
		UM m = built.addElem_UM();
		fs.umVorgangsNr.setAtt(m, "VORGANG2");
		fs.umMeldepunkt.setAtt(m, "DE0009999999999999999999999999999");
		fs.fieldPruef.setAtt(m, "25001");
		String written = write(new ExportFilter_UTILTS(new UTILTS_Version[] { UTILTS_Version.VER_11b }), data, ctx);
		assertTrue(written.contains("UTILTS:D:18A:UN:1.1b'"), written);
		assertTrue(written.contains("NAD+MR+9900000000004::321'"), written);
		assertTrue(written.contains("IDE+24+VORGANG2'"), written);
		assertTrue(written.contains("RFF+Z13:25001'"), written);

		UTILTS again = read(ctx, written).getElems_UTILTS()[0];
		assertEquals(List.of(), errors);
		assertEquals("VORGANG2", fs.umVorgangsNr.getAtt(again.getElems_UM()[0]));
		assertEquals("321", fs.headerReceiverIdTyp.getAtt(again));
	}

	/**
	 * Two Zaehlzeitdefinitionen, read with one handler as EDIFACT_Manager does: each gets its own
	 * UTILTS. The export filter writes one message per interchange, so each is written on its own.
	 */
	@Test
	void zaehlzeitDefinitionsInOneInterchange(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);
		List<EdifactException> reported = new ArrayList<>();
		UTILTS[] utilts = ModuleTestSupport.readAsModule(ctx, "UTILTS", UTILTS_MessageDescriptorManager.getInstance(ctx),
			de.lornerio.ecount.utilts.utilts.UTILTS_MessageHandler::new, ModuleTestSupport.withSecondMessage(UTILTS_EDI, "DOC1", "DOC2"),
			ModuleTestSupport.reportsTo(reported)).getElems_UTILTS();
		assertEquals(List.of(), reported);
		assertEquals(2, utilts.length);
		String message = UTILTS_EDI.substring(UTILTS_EDI.indexOf("UNH"), UTILTS_EDI.indexOf("UNZ"));
		for (int i = 0; i < 2; i++) {
			String written = write(new ExportFilter_UTILTS(new UTILTS_Version[] { UTILTS_Version.VER_11b }), utilts[i], ctx);
			assertTrue(written.contains(message.replace("DOC1", "DOC" + (i + 1))), written);
		}
	}

	@Test
	void reqresIsReadIntoEcountXmlAndWrittenBack(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);

		EDIFACT edifact = read(ctx, REQEST_EDI.replace("BGM+35G", "BGM+41G")
			.replace("NAD+ZSH+ZSH1::321'", "NAD+ZOA+ZOA1::293'NAD+ZOB+ZOB1::321'").replace("UNT+15", "UNT+16"));
		assertEquals(List.of(), errors);
		REQRES reqres = edifact.getElems_REQRES()[0];
		assertEquals("VTR1", reqres.getAtt_VTR_NUM());
		assertEquals("ZPT1", reqres.getElems_ZAEHLPUNKT()[0].getAtt_UTILTS_NKP());
		// Without a type the writer puts its default 03G into IDE, which the reader takes again.
		reqres.getElems_ZAEHLPUNKT()[0].setAttribute("TYPE", (String) null);

		String written = write(new REQRES_ExportFilter(ctx, new REQRES_Version[] { REQRES_Version.values()[0] }), edifact, ctx);
		assertTrue(written.contains("BGM+41G"), written);
		assertTrue(written.contains("IDE+1+03G'"), written);
		assertTrue(written.contains("NAD+ZOA+ZOA1::293'NAD+ZOB+ZOB1::321'"), written);
		assertTrue(written.contains("QTY+220:100.5:KWH'"), written);

		REQRES again = read(ctx, written).getElems_REQRES()[0];
		assertEquals(List.of(), errors);
		assertEquals("ZPT1", again.getElems_ZAEHLPUNKT()[0].getAtt_UTILTS_NKP());
	}

	/**
	 * Time series written out while read: each LASTGANG block carries the MaBiS version of the message,
	 * and a REQEST range after a gap opens a second block in the same LINIE.
	 */
	@Test
	void timeSeriesInTheWrittenXml(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);
		String lg = "<LASTGANG MABIS_VERSION=\"20261217010000\" PERIODE=\"60\">";
		String xml = readAsXml(ctx, REQEST_EDI.replace("BGM+35G", "BGM+41G")
			.replace("NAD+ZSH+ZSH1::321'", "NAD+ZOA+ZOA1::293'NAD+ZOB+ZOB1::321'").replace("UNT+15", "UNT+16"));
		assertEquals(List.of(), errors);
		assertTrue(xml.contains(lg), xml);

		xml = readAsXml(ctx, REQEST_EDI.replace("DTM+2:202701010000202701010015:719'",
			"DTM+2:202701010000202701010100:719'QTY+220:7:KWH'DTM+2:202701010200202701010300:719'").replace("UNT+15", "UNT+17"));
		assertEquals(List.of(), errors);
		assertTrue(xml.matches("(?s).*<LINIE.*" + lg + ".*>100.5</LG_WERT>.*" + lg + ".*>7</LG_WERT>.*</LINIE>.*"), xml);
	}
}
