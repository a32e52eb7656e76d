package de.lornerio.ecount.iftsta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.ModuleTestSupport;
import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.iftsta.exportfilter.ExportFilter_IFTSTA;
import de.lornerio.ecount.xml.IFTSTA;
import de.lornerio.ecount.xml.IFTSTA_POS;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.DummyProgressMonitor;
import de.lornerio.edifact.EdifactException;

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
		return ModuleTestSupport.read(ctx, IFTSTA_MessageDescriptorManager.getInstance(ctx), edi, errors,
			(edifact, file, md) -> new IFTSTA_MessageHandler(ctx, edifact, file, md, new DefaultTreeProperties()).initListeners(md));
	}

	@Test
	void interchangeIsReadIntoEcountXmlAndWrittenBack(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);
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
		String written = ModuleTestSupport.write(new ExportFilter_IFTSTA(new IFTSTA_Version[] { IFTSTA_Version.V20c }), data, ctx,
			"REF2", param -> null, new DummyProgressMonitor());
		assertTrue(written.contains("IFTSTA:D:18A:UN:2.0c'"), written);
		assertTrue(written.contains("EQD+Z01+1'"), written);
		assertTrue(written.contains("STS+Z02++A02:E_0402'"), written);

		IFTSTA again = read(ctx, written).getElems_IFTSTA()[0];
		assertEquals(List.of(), errors);
		assertEquals("E_0402", fs.bodyMaBiS_Z02_EBD.getAtt(again.getElems_IFTSTA_POS()[0]));
	}
}
