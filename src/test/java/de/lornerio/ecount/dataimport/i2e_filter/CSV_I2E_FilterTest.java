/*
 * Reads a small semicolon CSV through the import filter that the registry finds for format "CSV",
 * and checks that CSV_I2E_Filter writes the resulting ECOUNT_IMPORT element as the expected lines.
 * save() builds a working folder holding the filter properties and a context over it. It runs the
 * import into an anonymous filter context, gives each export parameter its configured or default
 * value, and reads back the file the export creates. Expected row times are German times,
 * converted by local() into the zone the JVM formats in.
 */
package de.lornerio.ecount.dataimport.i2e_filter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.ImportFileDescriptor;
import de.lornerio.ecount.dataimport.ImportFilterRegistry;
import de.lornerio.ecount.dataimport.ImportFilterRegistryImpl;
import de.lornerio.ecount.dataimport.filter.ImportFilter;
import de.lornerio.ecount.dataimport.i2e_filter.impl.EcountImportImpl;
import de.lornerio.ecount.dataimport.impl.AbstractImportFilterContext;
import de.lornerio.ecount.dataimport.xml.ecountimport.ECOUNT_IMPORT;
import de.lornerio.ecount.util.FilterParameter;
import de.lornerio.jobifc.impl.DummyJobStatusLog;
import de.lornerio.util.Protocol;
import de.lornerio.xml.DefaultElementHandler;
import de.lornerio.xml.ElementHandler;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ECOUNT_IMPORT to CSV as the import configurator's preview page saves it: FILTER=CSV reads a file
 * into ECOUNT_IMPORT, CSV_I2E_Filter writes it with the parameters from import.i2e.CSV.
 */
class CSV_I2E_FilterTest {

	@Test
	void ecountImportSavedAsCsv(@TempDir Path dir) throws Exception {
		// In both cases the decimal commas of the input (1,5 and 2,25) come out as 1.5 and 2.25
		// because of the separator set in save(). The rows stamped 00:00 and 00:15 appear as 00:15
		// and 00:30 because of TIME_IS_INTERVALBEGIN=Y. Status W gives an empty last field and E
		// is kept.
		assertEquals(List.of("Zählpunkte:;4711;;", "Einheit:;kW;;", "Datum/Zeit:;1;;", local("01.03.2026 00:15") + ";1.5;",
				local("01.03.2026 00:30") + ";2.25;E"), save(dir, "01.03.26"));
		// the last summer-time day (profile DST="E") starts in summer time
		assertEquals(List.of("Zählpunkte:;4711;;", "Einheit:;kW;;", "Datum/Zeit:;1;;", local("25.10.2026 00:15") + ";1.5;",
				local("25.10.2026 00:30") + ";2.25;E"), save(dir, "25.10.26"));
	}

	/** rows are written in the JVM's zone; the given time is German time */
	static String local(String berlinTime) throws Exception {
		// Parses the text as German time and formats the instant again in the JVM's default zone.
		// At an offset of UTC+1 on a JVM running in UTC, 00:15 becomes 23:15 of the previous day.
		SimpleDateFormat berlin = new SimpleDateFormat("dd.MM.yyyy HH:mm");
		berlin.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
		// This formatter has no zone set, so it uses the JVM default, the same zone the export
		// writes its rows in.
		return new SimpleDateFormat("dd.MM.yyyy HH:mm").format(berlin.parse(berlinTime));
	}

	/** reads two values of the day (interval begin 00:00 and 00:15) and saves them; gives the lines from the third on */
	static List<String> save(Path dir, String day) throws Exception {
		// The working folder is read through -working_dir below, so the CSV filter properties must
		// exist before the context is created.
		Files.createDirectories(dir.resolve("config/import"));
		Files.write(dir.resolve("config/import/CSV.properties"), "FILTER=CSV\nTIME_IS_INTERVALBEGIN=Y\n".getBytes(StandardCharsets.ISO_8859_1));
		EcountContext ctx = new DefaultEcountContext(new EcountContextCreatorHandle(), "test", new String[] { "-working_dir=" + dir }, false);
		ImportFilterRegistry registry = ImportFilterRegistryImpl.getInstance(ctx);
		// The registry hands out a class, and a fresh filter is built through its no-argument
		// constructor.
		ImportFilter filter = registry.getImportFilterClass("CSV").getDeclaredConstructor().newInstance();
		// The anonymous context supplies the element handler, refuses nested formats and has no
		// import file id.
		AbstractImportFilterContext filterCtx = new AbstractImportFilterContext(ctx, registry.getImportFilterProperties("CSV"), filter, "CSV",
				new ImportFileDescriptor(dir.resolve("in.csv").toFile(), null), null, null) {
			protected ElementHandler getElementHandler(String dtdName) {
				return new DefaultElementHandler();
			}
			// Any attempt by the CSV filter to open a context for another format fails the test.
			protected AbstractImportFilterContext newContext(String formatName, TreeProperties properties) {
				throw new UnsupportedOperationException();
			}
			public BigDecimal getCurrentIFI_ID() {
				return null;
			}
		};
		// The header names point 4711 and the 1 that reappears in the Datum/Zeit line; the two
		// data rows use decimal commas and statuses W and E.
		filter.processData(new DummyJobStatusLog().sub(), new ByteArrayInputStream(
				("Datum;Zeit;4711;1\n" + day + ";00:00;1,5;W\n" + day + ";00:15;2,25;E\n").getBytes(StandardCharsets.ISO_8859_1)), filterCtx);
		// The import places its result as the first XML element of the context.
		ECOUNT_IMPORT ei = (ECOUNT_IMPORT) filterCtx.getXmlElements()[0];

		// Set before the filter parameters are filled from import.i2e.CSV, so the loop below picks
		// up "." as the separator.
		ctx.getConfig().setProperty("import.i2e.CSV.decimalSeparator", ".");
		Import2ExportFilter i2e = new CSV_I2E_Filter(ctx);
		TreeProperties filterProps = ctx.getConfig().getProperties("import.i2e.CSV");
		// Each parameter takes the configured value or, when none is set, its own default.
		for (FilterParameter p : i2e.getParameters()) {
			p.setValue(filterProps.getProperty(p.getName(), p.getDefaultValue()));
		}
		Path out = dir.resolve("out.csv");
		EcountImport root = new EcountImportImpl(ei);
		// The preferred name matches the file read back below; createNewFile writes into the temp
		// folder under whatever name it is given.
		i2e.exportData(new I2E_FilterContext() {
			public EcountContext getEcountContext() { return ctx; }
			public Protocol getPrt() { return ctx.getProtocol(); }
			public EcountImport getEcountImportRoot() { return root; }
			public String getPreferredFilename() { return "out.csv"; }
			public OutputStream createNewFile(String name) throws java.io.IOException { return new FileOutputStream(dir.resolve(name).toFile()); }
			public TreeProperties getFilterProperties() { return filterProps; }
		});

		// Rows end in CRLF. subList(2) drops the first two lines, so the list starts with the
		// Zählpunkte line.
		String[] lines = new String(Files.readAllBytes(out), StandardCharsets.ISO_8859_1).split("\r\n");
		return List.of(lines).subList(2, lines.length);
	}
}
