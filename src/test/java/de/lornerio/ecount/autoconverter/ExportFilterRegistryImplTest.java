/*
 * Checks that the export filter registry, given empty tree properties and so no HandlerClass
 * setting, resolves the format name UTILMD to UTILMDHandler.
 */
package de.lornerio.ecount.autoconverter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.ecount.exportcom.filter.UTILMDHandler;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportFilterRegistryImplTest {

  @Test
  void formatWithoutHandlerClassFindsTheExportFilterOfItsName(@TempDir Path dir) throws Exception {
    // The context works in a temporary working folder, so no real configuration is read.
    DefaultEcountContext ctx = new DefaultEcountContext(new EcountContextCreatorHandle(), "test",
        new String[] { "-working_dir=" + dir }, false);
    ExportFilterRegistryImpl registry = new ExportFilterRegistryImpl(ctx);
    assertEquals(UTILMDHandler.class, registry.getExportFilterClass(new DefaultTreeProperties(null, null), "UTILMD"));
  }
}
