package de.lornerio.ecount.pricat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.ecount.gui_ifc.DummyApplicationService;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.pricat.exportfilter.ExportFilter_PRICAT;
import de.lornerio.ecount.xml.PRICAT;
import de.lornerio.ecount.xml.PRICAT_LIN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.DummyProgressMonitor;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.edifact.parser.EDIFACTParser;
import de.lornerio.edifact.structure.EDI_ParserHandler;
import de.lornerio.edifact.util.UNB_Util;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * PRICAT (price sheet) both ways, started just behind the module descriptor's licence check: an interchange is
 * read through the handler into ECOUNT XML, and ECOUNT XML is written through the export filter
 * and the writer as an interchange that parses again.
 */
class PricatRoundTripTest {

	private static final String EDI = "UNA:+.? '"
		+ "UNB+UNOC:3+9900000000001:500+9900000000002:500+261217:0100+REF1'"
		+ "UNH+1+PRICAT:D:20B:UN:2.0c'"
		+ "BGM+Z32+DOC1'"
		+ "DTM+137:202612170100?+00:303'"
		+ "DTM+157:202701010000?+00:303'"
		+ "RFF+Z13:27002'"
		+ "NAD+MS+9900000000001::293'"
		+ "NAD+MR+9900000000002::293'"
		+ "CUX+2:EUR:8'"
		+ "PGI+Z01'"
		+ "LIN+1++9990001000128:Z01'"
		+ "PRI+CAL:12.5'"
		+ "UNT+13+1'"
		+ "UNZ+1+REF1'";

	private final List<EdifactException> errors = new ArrayList<>();

	private EDIFACT read(I_ApplicationService ctx, String edi) throws Exception {
		EDIFACT edifact = new EDIFACT();
		EDI_ParserHandler ph = new EDI_ParserHandler(ctx, PRICAT_MessageDescriptorManager.getInstance(ctx), "t.edi", false, true,
			new EdifactErrorHandler() {
				public void warning(EdifactException e) { }
				public void error(EdifactException e) { errors.add(e); }
			});
		ph.addUNBListener(seg -> UNB_Util.onUNB(edifact, seg));
		ph.addMessageDescriptorListener(md -> new PRICAT_MessageHandler(ctx, edifact, ph.getFileData(), md, new DefaultTreeProperties()).initListeners(md));
		new EDIFACTParser().parse(new StringReader(edi), ph);
		return edifact;
	}

	@Test
	void interchangeIsReadIntoEcountXmlAndWrittenBack(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = new DummyApplicationService(new EcountContextCreatorHandle(), "EDIFACT",
			new String[] { "-working_dir=" + tmp }, false);
		PRICAT_FieldStore fs = PRICAT_FieldStore.getInstance(ctx);

		PRICAT pricat = read(ctx, EDI).getElems_PRICAT()[0];
		assertEquals(List.of(), errors);
		assertEquals("27002", fs.headerRffPruef.getAtt(pricat));
		PRICAT_LIN lin = pricat.getElems_PRICAT_LIN()[0];
		assertEquals("9990001000128", fs.linAnr.getAtt(lin));
		assertEquals(0, new BigDecimal("12.5").compareTo(fs.priBerechnungspreis.getNumber(lin)));

		EDIFACT data = new EDIFACT();
		PRICAT built = data.addElem_PRICAT();
		fs.headerBgmCode.setAtt(built, "Z32");
		fs.headerBgmId.setAtt(built, "DOC2");
		fs.headerRffPruef.setAtt(built, "27002");
		fs.headerDtmPreisblattGueltig.setAtt(built, "01.01.2027 00:00");
		fs.headerNadSenderId.setAtt(built, "9900000000003");
		fs.headerNadSenderIdTyp.setAtt(built, "BDEW");
		fs.headerNadReceiverId.setAtt(built, "9900000000004");
		fs.headerNadReceiverIdTyp.setAtt(built, "BDEW");
		PRICAT_LIN l = built.addElem_PRICAT_LIN();
		fs.linPGI.setAtt(l, "Z01");
		fs.linPos.setAtt(l, "1");
		fs.linArtikelTyp.setAtt(l, "Z01");
		fs.linAnr.setAtt(l, "9990001000128");
		fs.priBerechnungspreis.setAtt(l, "3,25");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new ExportFilter_PRICAT(new PRICAT_Version[] { PRICAT_Version.V20c }).processData(data, new I_ExportContext() {
			public OutputStream newFile(String name) { return out; }
			public I_ApplicationService getApplicationService() { return ctx; }
			public String requestUNB_REF() { return "REF2"; }
			public String getParamValue(I_FilterParameter param) { return null; }
			public void setParamValue(I_FilterParameter param, String value) { }
		}, new DummyProgressMonitor());
		String written = out.toString(StandardCharsets.ISO_8859_1);
		assertTrue(written.contains("PRICAT:D:20B:UN:2.0c'"), written);
		assertTrue(written.contains("LIN+1++9990001000128:Z01'"), written);
		assertTrue(written.contains("PRI+CAL:3.25"), written);

		PRICAT again = read(ctx, written).getElems_PRICAT()[0];
		assertEquals(List.of(), errors);
		assertEquals("9990001000128", fs.linAnr.getAtt(again.getElems_PRICAT_LIN()[0]));
	}
}
