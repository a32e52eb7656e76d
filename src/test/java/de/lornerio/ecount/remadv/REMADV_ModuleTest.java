package de.lornerio.ecount.remadv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.DummyApplicationService;
import de.lornerio.ecount.remadv.exportfilter.ExportFilter_REMADV;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.RADV_GRND;
import de.lornerio.ecount.xml.RADV_RECORD;
import de.lornerio.ecount.xml.RADV_RUECKMELDUNGEN;
import de.lornerio.ecount.xml.REMADV;
import de.lornerio.edifact.EDIFACT_Manager;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_EdifactModuleDescriptor2;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.DummyExportContext;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * REMADV both ways: an interchange parsed through EDIFACT_Manager and REMADV_MessageHandler into
 * ECOUNT XML, that XML written again by ExportFilter_REMADV and REMADV_Writer, and the written
 * interchange parsed once more. The module descriptor is not built (its constructor checks the
 * licence); the test hands the manager what the descriptor would after that check.
 */
class REMADV_ModuleTest {

	static final String EDI = "UNA:+.? '"
		+ "UNB+UNOC:3+9900000000002:500+9900000000001:500+261101:0900+REF2'"
		+ "UNH+1+REMADV:D:05A:UN:2.9a'"
		+ "BGM+481+AV100'"
		+ "DTM+137:202610312300?+00:303'"
		+ "RFF+Z13:33001'"
		+ "NAD+MS+9900000000002::293'"
		+ "CTA+IC+:Herr Zahler'"
		+ "COM+zahler@example.org:EM'"
		+ "NAD+MR+9900000000001::293'"
		+ "CUX+2:EUR:11'"
		+ "DOC+380+R4711'"
		+ "MOA+9:30.35'"
		+ "MOA+12:0'"
		+ "DTM+137:202610242200?+00:303'"
		+ "AJT+Z01+E_0243'"
		+ "RFF+AFL:R4711'"
		+ "FTX+ABO+++Betrag falsch'"
		+ "DLI+1+1'"
		+ "AJT+Z02+E_0259'"
		+ "FTX+ABO+++Position falsch'"
		+ "UNS+S'"
		+ "MOA+9:30.35'"
		+ "MOA+12:0'"
		+ "UNT+23+1'"
		+ "UNZ+1+REF2'";

	static class Errors implements EdifactErrorHandler {
		final List<String> list = new ArrayList<>();
		public void warning(EdifactException e) { }
		public void error(EdifactException e) { list.add(e.toString()); }
	}

	/** Reads an interchange as the editor does, with REMADV_MessageHandler as the REMADV module's handler. */
	static EDIFACT read(EcountContext ctx, String edi, Errors errors) throws Exception {
		I_EdifactModuleDescriptor2 md = (I_EdifactModuleDescriptor2) Proxy.newProxyInstance(REMADV_ModuleTest.class.getClassLoader(),
			new Class<?>[] { I_EdifactModuleDescriptor2.class }, (proxy, method, args) -> {
				switch (method.getName()) {
					case "getModuleName": return "REMADV";
					case "createMessageHandler": return new REMADV_MessageHandler((EcountContext) args[0], (EDIFACT) args[1],
						(IEDIFACT_FileData) args[2], (MessageDescriptor) args[3], (TreeProperties) args[4]);
					default: throw new UnsupportedOperationException(method.getName());
				}
			});
		EDIFACT_Manager man = new EDIFACT_Manager(ctx, new DefaultTreeProperties(null, null), md,
			REMADV_MessageDescriptorManager.getInstance(ctx), null);
		I_ProgressMonitor monitor = (I_ProgressMonitor) Proxy.newProxyInstance(REMADV_ModuleTest.class.getClassLoader(),
			new Class<?>[] { I_ProgressMonitor.class }, (proxy, method, args) -> null);
		EDIFACT ediElem = new EDIFACT();
		man.readEDIFACT(man.createParserHandler("test.edi", errors, true), ediElem,
			new ByteArrayInputStream(edi.getBytes(StandardCharsets.ISO_8859_1)), monitor, StandardCharsets.ISO_8859_1);
		return ediElem;
	}

	/** Writes the REMADV messages of ediElem as the export filter does, in version 2.9a. */
	static String write(DummyApplicationService ctx, EDIFACT ediElem) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new ExportFilter_REMADV(new REMADV_VERSION[] { REMADV_VERSION.VER_29a }).processData(ediElem, new DummyExportContext(ctx) {
			@Override
			public OutputStream newFile(String preferredFilename) {
				return out;
			}
		}, null);
		return out.toString(StandardCharsets.ISO_8859_1);
	}

	@Test
	void remadvToXmlAndBack(@TempDir Path dir) throws Exception {
		DummyApplicationService ctx = new DummyApplicationService(new EcountContextCreatorHandle(), "test",
			new String[] { "-working_dir=" + dir }, false);
		Errors errors = new Errors();
		EDIFACT ediElem = read(ctx, EDI, errors);
		assertEquals(List.of(), errors.list);

		REMADV remadv = ediElem.getElems_REMADV()[0];
		assertEquals("AV100", remadv.getAtt_AVIS_NR());
		assertEquals("9900000000002", remadv.getAtt_ABSENDER_ID());
		assertEquals("EUR", remadv.getAtt_AVIS_WAEHRUNG());
		RADV_RECORD rec = remadv.getElems_RADV_RECORD()[0];
		assertEquals("R4711", rec.getAtt_RECH_NR());
		assertEquals("30,35", rec.getAtt_RECH_BETR_F());
		RADV_GRND grnd = rec.getElems_RADV_GRND()[0];
		assertEquals("Z01", grnd.getAtt_CODE());
		assertEquals("E_0243", grnd.getAttribute("CODE_EBD"));
		RADV_RUECKMELDUNGEN rueck = rec.getElems_RADV_RUECKMELDUNGEN()[0];
		assertEquals("1", rueck.getAtt_POS_NR());
		assertEquals("E_0259", rueck.getAttribute("CODE_EBD"));

		String written = write(ctx, ediElem);
		assertTrue(written.contains("UNH+1+REMADV:D:05A:UN:2.9a'"), written);
		assertTrue(written.contains("BGM+481+AV100"), written);
		assertTrue(written.contains("DOC+380+R4711'"), written);
		assertTrue(written.contains("AJT+Z01+E_0243'"), written);
		assertTrue(written.contains("DLI+1+1'"), written);

		Errors errors2 = new Errors();
		REMADV again = read(ctx, written, errors2).getElems_REMADV()[0];
		assertEquals(List.of(), errors2.list);
		assertEquals("AV100", again.getAtt_AVIS_NR());
		assertEquals("R4711", again.getElems_RADV_RECORD()[0].getAtt_RECH_NR());
		assertEquals("Z02", again.getElems_RADV_RECORD()[0].getElems_RADV_RUECKMELDUNGEN()[0].getAttribute("CODE"));
	}

	@Test
	void invoiceTypeOutsideTheListIsReported(@TempDir Path dir) throws Exception {
		DummyApplicationService ctx = new DummyApplicationService(new EcountContextCreatorHandle(), "test",
			new String[] { "-working_dir=" + dir }, false);
		Errors errors = new Errors();
		EDIFACT ediElem = read(ctx, EDI.replace("DOC+380", "DOC+999"), errors);
		assertEquals(1, errors.list.size());
		assertTrue(errors.list.get(0).contains("Invalid value '999'"), errors.list.get(0));
		assertEquals("999", ediElem.getElems_REMADV()[0].getElems_RADV_RECORD()[0].getAtt_RECH_TYP());

		EdifactException e = assertThrows(EdifactException.class, () -> write(ctx, ediElem));
		assertTrue(e.getMessage().contains("'999'"), e.getMessage());
	}
}
