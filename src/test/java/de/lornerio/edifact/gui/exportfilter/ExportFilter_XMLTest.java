/*
 * Round-trips one small document. It is parsed from a literal string, written by the XML export
 * filter into an in-memory stream and parsed again with validation on. The stub export context
 * records the file name the filter asks for and returns the shared stream. Apart from newFile and
 * getApplicationService, each of its methods returns null or does nothing.
 */
package de.lornerio.edifact.gui.exportfilter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.ecount.gui_ifc.DummyApplicationService;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.edifact.gui.importfilter.ImportFilter_XML;
import de.lornerio.xml.Element;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The editor's "ecount XML" export names the ecount DTD, and the XML import filter reads that
 * file back with DTD validation from the DTD on the class path (no network).
 */
class ExportFilter_XMLTest {

	@Test
	void exportedXmlIsReadBackWithValidation(@TempDir Path dir) throws Exception {
		// This parse passes false, unlike the read-back below, which passes true; the literal
		// carries no DOCTYPE.
		Element data = ImportFilter_XML.parseEcountXML(new ByteArrayInputStream(
				"<ECOUNT_DATEN DATEINAME=\"m.edi\"><EDIFACT SENDER_ID=\"99\"/></ECOUNT_DATEN>"
				.getBytes(StandardCharsets.UTF_8)), false);
		final I_ApplicationService appSvc = new DummyApplicationService(new EcountContextCreatorHandle(),
				"ConfigApplication", new String[] { "-working_dir=" + dir }, false);
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A one-element array lets the anonymous context store the requested name, which a
		// captured local String could not receive.
		final String[] filename = new String[1];
		new ExportFilter_XML().processData(data, new I_ExportContext() {
			public OutputStream newFile(String preferredFilename) { filename[0] = preferredFilename; return out; }
			public I_ApplicationService getApplicationService() { return appSvc; }
			public String requestUNB_REF() { return null; }
			public String getParamValue(I_FilterParameter p) { return null; }
			public void setParamValue(I_FilterParameter p, String v) { }
		}, null);

		// The filter derives the name from DATEINAME by swapping the extension: m.edi becomes
		// m.xml.
		assertEquals("m.xml", filename[0]);
		// Passing true makes this parse check the exported text, and reading SENDER_ID 99 back
		// shows that the nested EDIFACT attribute survived the export.
		ECOUNT_DATEN back = (ECOUNT_DATEN) ImportFilter_XML.parseEcountXML(new ByteArrayInputStream(out.toByteArray()), true);
		assertEquals("99", back.getEDIFACT().getAtt_SENDER_ID());
	}
}
