/*
 * Imports a format end to end as the editor does and checks what lands in the root. run writes a
 * properties file for the format name into a temporary working directory, then builds a program
 * context on that directory. It lets ImportFilterRegistry resolve the filter class and properties,
 * and pushes the bytes through ImportFilter_Generic into a fresh ECOUNT_DATEN. The other handler
 * tests call run as well, so its order (file first, then context, then registry) is shared by all
 * of them. The test here reads one ECOUNT_DATEN document and checks that an undeclared element
 * ends in ConvertException.
 */
package de.lornerio.ecount.dataimport.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.ecount.dataimport.ImportFilterRegistry;
import de.lornerio.ecount.dataimport.ImportFilterRegistryImpl;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.importfilter.ImportFilter_Generic;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** FILTER=ECOUNT_XML: ECOUNT_DATEN XML, validated against ecount.dtd, read as the editor reads an import format. */
class ECOUNT_XMLHandlerTest {

	/** runs the format as the editor does: the registry resolves class and properties from config/import/FMT.properties */
	static ECOUNT_DATEN run(Path dir, String format, String properties, byte[] data) throws Exception {
		// createDirectories also succeeds when the directory already exists, so run can be called
		// twice on one directory, as the failing case below does.
		Files.createDirectories(dir.resolve("config/import"));
		// The format name becomes the file name, so "EXML" gives config/import/EXML.properties.
		// Files.write replaces an existing file, so a second call with other properties overwrites
		// the first.
		Files.write(dir.resolve("config/import/" + format + ".properties"), properties.getBytes(StandardCharsets.ISO_8859_1));
		// The -working_dir argument points the context at the temporary directory, so the
		// properties file written above is the one used.
		EcountContext ctx = new DefaultEcountContext(new EcountContextCreatorHandle(), "test", new String[] { "-working_dir=" + dir }, false);
		ImportFilterRegistry registry = ImportFilterRegistryImpl.getInstance(ctx);
		// Every monitor call returns null. That is enough for void or object-returning methods,
		// but a method with a primitive return type would fail when the null is unboxed.
		I_ProgressMonitor monitor = (I_ProgressMonitor) Proxy.newProxyInstance(ECOUNT_XMLHandlerTest.class.getClassLoader(),
				new Class<?>[] { I_ProgressMonitor.class }, (proxy, method, args) -> null);
		// The filter fills a root passed in rather than creating one, so the caller creates it and
		// returns it filled.
		ECOUNT_DATEN ed = new ECOUNT_DATEN();
		// Class and properties both come from the registry, so this also checks that the FILTER
		// line in the file selects the handler.
		new ImportFilter_Generic(ctx, null, format, registry.getImportFilterClass(format), registry.getImportFilterProperties(format))
				.processFile(new ByteArrayInputStream(data), "test.dat", monitor, null, ed);
		return ed;
	}

	/**
	 * The declared encoding matches the ISO-8859-1 bytes the tests produce, and the DOCTYPE names
	 * ecount.dtd, which the validation needs.
	 */
	static final String HEAD = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<!DOCTYPE ECOUNT_DATEN SYSTEM \"ecount.dtd\">\n";

	@Test
	void ecountXmlIsReadIntoTheGivenRoot(@TempDir Path dir) throws Exception {
		// Each level of the hierarchy has exactly one element, from ECOUNT_DATEN down to LG_WERT,
		// so index 0 reaches every value below.
		String xml = HEAD + "<ECOUNT_DATEN DATENQUELLE=\"Q1\"><EDIFACT SENDER_ID=\"9900000000001\"><MSCONS BGM_REF=\"DOC1\">"
				+ "<ZAEHLPUNKT METERING_CODE=\"DE0001\"><LINIE OBIS_CODE=\"1-1:1.29.0\"><LASTGANG PERIODE=\"15\">"
				+ "<LG_WERT END_DATUM=\"25.10.2026\" END_ZEIT=\"02:00\" FLAG=\"W\">1.5</LG_WERT></LASTGANG></LINIE></ZAEHLPUNKT>"
				+ "</MSCONS></EDIFACT></ECOUNT_DATEN>";
		// The single line FILTER=ECOUNT_XML is the whole configuration of this format.
		ECOUNT_DATEN ed = run(dir, "EXML", "FILTER=ECOUNT_XML\n", xml.getBytes(StandardCharsets.ISO_8859_1));
		assertEquals("Q1", ed.getAtt_DATENQUELLE());
		assertEquals("9900000000001", ed.getElems_EDIFACT()[0].getAtt_SENDER_ID());
		ZAEHLPUNKT zp = ed.getElems_EDIFACT()[0].getElems_MSCONS()[0].getElems_ZAEHLPUNKT()[0];
		LINIE lin = zp.getElems_LINIE()[0];
		LG_WERT w = lin.getElems_LASTGANG()[0].getElems_LG_WERT()[0];
		// All five fields are joined into one string, so a failure shows them together.
		// toPlainString prints 1.5 with no exponent.
		assertEquals("DE0001 1-1:1.29.0 25.10.2026 02:00 1.5", zp.getAtt_METERING_CODE() + " " + lin.getAtt_OBIS_CODE() + " "
				+ w.getAtt_END_DATUM() + " " + w.getAtt_END_ZEIT() + " " + w.getValue$BigDecimal().toPlainString());

		// an element the DTD does not declare fails the validation
		assertThrows(ConvertException.class, () -> run(dir, "EXML", "FILTER=ECOUNT_XML\n",
				(HEAD + "<ECOUNT_DATEN><EDIFACT><NO_SUCH_ELEMENT/></EDIFACT></ECOUNT_DATEN>").getBytes(StandardCharsets.ISO_8859_1)));
	}
}
