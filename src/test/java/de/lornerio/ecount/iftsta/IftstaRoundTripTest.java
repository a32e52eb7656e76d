package de.lornerio.ecount.iftsta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.ecount.gui_ifc.DummyApplicationService;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.iftsta.exportfilter.ExportFilter_IFTSTA;
import de.lornerio.ecount.xml.IFTSTA;
import de.lornerio.ecount.xml.IFTSTA_POS;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * IFTSTA (MaBiS status) both ways, started just behind the module descriptor's licence check: an interchange is
 * read through the handler into ECOUNT XML, and ECOUNT XML is written through the export filter
 * and the writer as an interchange that parses again.
 */
class IftstaRoundTripTest {

	private static final String EDI = "UNA:+.? '"
		+ "UNB+UNOC:3+9900000000001:500+9900000000002:500+261217:0100+REF1'"
		+ "UNH+1+IFTSTA:D:18A:UN:2.0c'"
		+ "BGM+Z03+DOC1'"
		+ "DTM+137:202612170100?+00:303'"
		+ "NAD+MS+9900000000001::293'"
		+ "NAD+MR+9900000000002::293'"
		+ "EQD+Z01+1'"
		+ "RFF+Z13:21000'"
		+ "RFF+AUU:V1'"
		+ "LOC+172+DE0001234567890123456789012345678::89'"
		+ "DTM+492:202611:610'"
		+ "DTM+334:202612160000?+00:303'"
		+ "STS+Z02++A01:E_0401'"
		+ "UNT+14+1'"
		+ "UNZ+1+REF1'";

	private final List<EdifactException> errors = new ArrayList<>();

	private EDIFACT read(I_ApplicationService ctx, String edi) throws Exception {
		EDIFACT edifact = new EDIFACT();
		EDI_ParserHandler ph = new EDI_ParserHandler(ctx, IFTSTA_MessageDescriptorManager.getInstance(ctx), "t.edi", false, true,
			new EdifactErrorHandler() {
				public void warning(EdifactException e) { }
				public void error(EdifactException e) { errors.add(e); }
			});
		ph.addUNBListener(seg -> UNB_Util.onUNB(edifact, seg));
		ph.addMessageDescriptorListener(md -> new IFTSTA_MessageHandler(ctx, edifact, ph.getFileData(), md, new DefaultTreeProperties()).initListeners(md));
		new EDIFACTParser().parse(new StringReader(edi), ph);
		return edifact;
	}

	@Test
	void interchangeIsReadIntoEcountXmlAndWrittenBack(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = new DummyApplicationService(new EcountContextCreatorHandle(), "EDIFACT",
			new String[] { "-working_dir=" + tmp }, false);
		IFTSTA_FieldStore fs = IFTSTA_FieldStore.getInstance(ctx);

		IFTSTA iftsta = read(ctx, EDI).getElems_IFTSTA()[0];
		assertEquals(List.of(), errors);
		assertEquals("DOC1", fs.headerDocId.getAtt(iftsta));
		IFTSTA_POS pos = iftsta.getElems_IFTSTA_POS()[0];
		assertEquals("21000", fs.bodyMaBiS_Pruef.getAtt(pos));
		assertEquals("DE0001234567890123456789012345678", fs.bodyMaBiS_MetPoint.getAtt(pos));
		assertEquals("E_0401", fs.bodyMaBiS_Z02_EBD.getAtt(pos));

		EDIFACT data = new EDIFACT();
		IFTSTA built = data.addElem_IFTSTA();
		fs.headerMsgType.setAtt(built, "Z03");
		fs.headerDocId.setAtt(built, "DOC2");
		fs.headerSenderId.setAtt(built, "9900000000003");
		fs.headerSenderIdTyp.setAtt(built, "BDEW");
		fs.headerReceiverId.setAtt(built, "9900000000004");
		fs.headerReceiverIdTyp.setAtt(built, "BDEW");
		IFTSTA_POS p = built.addElem_IFTSTA_POS();
		fs.bodyMaBiS_PosNr.setAtt(p, "1");
		fs.bodyMaBiS_Pruef.setAtt(p, "21000");
		fs.bodyMaBiS_RefVersion.setAtt(p, "V2");
		fs.bodyMaBiS_MetPoint.setAtt(p, "DE0009999999999999999999999999999");
		fs.bodyMaBiS_BilMonth.setAtt(p, "01.11.2026 00:00");
		fs.bodyMaBiS_ChangeTimestamp.setAtt(p, "16.12.2026 00:00");
		fs.bodyMaBiS_Z02_EBDCode.setAtt(p, "A02");
		fs.bodyMaBiS_Z02_EBD.setAtt(p, "E_0402");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new ExportFilter_IFTSTA(new IFTSTA_Version[] { IFTSTA_Version.V20c }).processData(data, new I_ExportContext() {
			public OutputStream newFile(String name) { return out; }
			public I_ApplicationService getApplicationService() { return ctx; }
			public String requestUNB_REF() { return "REF2"; }
			public String getParamValue(I_FilterParameter param) { return null; }
			public void setParamValue(I_FilterParameter param, String value) { }
		}, new DummyProgressMonitor());
		String written = out.toString(StandardCharsets.ISO_8859_1);
		assertTrue(written.contains("IFTSTA:D:18A:UN:2.0c'"), written);
		assertTrue(written.contains("EQD+Z01+1'"), written);
		assertTrue(written.contains("STS+Z02++A02:E_0402'"), written);

		IFTSTA again = read(ctx, written).getElems_IFTSTA()[0];
		assertEquals(List.of(), errors);
		assertEquals("E_0402", fs.bodyMaBiS_Z02_EBD.getAtt(again.getElems_IFTSTA_POS()[0]));
	}
}
