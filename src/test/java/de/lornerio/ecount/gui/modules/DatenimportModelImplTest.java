/*
 * Builds DatenimportModelImpl on a DummyApplicationService given working and config directory
 * arguments, and checks what it reads from those directories and what it derives about them. The
 * first test writes a two-line datenimport.ini and an import/CSV.properties into a cfg directory,
 * then expects onLoadConfig to load both lines. The second checks the relative path the model
 * forms for a sibling of the working directory.
 */
package de.lornerio.ecount.gui.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.ecount.gui_ifc.DummyApplicationService;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The import configurator lists datenimport.ini from the config directory, where its
 * "new format configuration" appends lines and where the importer reads them, also when
 * -config_dir points away from the working directory.
 */
class DatenimportModelImplTest {

	@Test
	void readsDatenimportIniFromConfigDir(@TempDir Path dir) throws Exception {
		Path cfg = Files.createDirectories(dir.resolve("cfg"));
		// The second line starts with "#!" and is still expected to count as a config line; its
		// third field in2 is what getDirectoryNameAt(1) must return, with a trailing slash added.
		Files.write(cfg.resolve("datenimport.ini"), "*.csv CSV in\n#! *.dat CSV in2\n".getBytes(StandardCharsets.ISO_8859_1));
		// Placed in an import subdirectory of cfg, beside the ini, and naming the CSV filter that
		// both ini lines use.
		Files.write(Files.createDirectories(cfg.resolve("import")).resolve("CSV.properties"), "FILTER = CSV\n".getBytes(StandardCharsets.ISO_8859_1));
		// -config_dir points to cfg, not to the working directory, so a model reading
		// datenimport.ini from the working directory would find no file and fail the count.
		DatenimportModelImpl model = new DatenimportModelImpl(new DummyApplicationService(new EcountContextCreatorHandle(),
				"ImportConfigurator", new String[] { "-working_dir=" + dir, "-config_dir=" + cfg }, false));
		model.onLoadConfig();
		assertEquals(2, model.getConfigLineCount());
		assertEquals("in2/", model.getDirectoryNameAt(1));
	}

	@Test
	void directoryBesideTheWorkingDirIsRelativeToIt(@TempDir Path dir) throws Exception {
		DatenimportModelImpl model = new DatenimportModelImpl(new DummyApplicationService(new EcountContextCreatorHandle(),
				"ImportConfigurator", new String[] { "-working_dir=" + dir.resolve("work") }, false));
		// The working dir is dir/work and the target is dir/in, so the path climbs one level and
		// then goes down into in: "../in/", ending with a slash as directory names do in the first
		// test.
		assertEquals("../in/", model.getRelativePathComponent(dir.resolve("in").toFile()));
	}
}
