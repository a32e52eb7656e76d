/*
 * Round-trips an XmlConfig through a file and checks alias handling. A string, an int and a
 * description written out must come back unchanged, and a sub-property set under one alias name
 * must be readable under the other.
 */
package de.lornerio.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A config written by XmlConfig (DOCTYPE config.dtd) loads again from the file. */
class XmlConfigFileTest {

  @Test
  void savedConfigLoadsAgain(@TempDir Path tmp) throws Exception {
    XmlConfig cfg = new XmlConfig();
    cfg.setProperty("Edifact.messagedefs", "EDIFACT/defs", XmlConfig.CONFIG_SOURCE_INTERNAL);
    cfg.setProperty("Edifact.retries", 3, XmlConfig.CONFIG_SOURCE_INTERNAL);
    // The angle brackets must survive being written into XML and parsed back.
    cfg.setPropertyDescription("Edifact.retries", "Retries <max>");
    File file = tmp.resolve("config.xml").toFile();
    try (OutputStream os = new FileOutputStream(file)) {
      cfg.write(os);
    }

    // Loaded under a different source constant than the one set with; only the values are
    // compared.
    XmlConfig back = new XmlConfig(new FileInputStream(file), XmlConfig.CONFIG_SOURCE_CONFIG_PROPERTIES);
    assertEquals("EDIFACT/defs", back.getProperty("Edifact.messagedefs"));
    assertEquals(Integer.valueOf(3), back.getPropertyInt("Edifact.retries"));
    assertEquals("Retries <max>", back.getPropertyDescription("Edifact.retries"));
  }

  @Test
  void subPropertyOfAliasGetsItsOwnElement() {
    XmlConfig cfg = new XmlConfig();
    cfg.addPropertyAlias("importmail", "importcom");
    cfg.setProperty("importmail.port", "25", XmlConfig.CONFIG_SOURCE_INTERNAL);
    // The value set through importmail.port is read as importcom.port, while importcom itself
    // stays unset.
    assertEquals("25", cfg.getProperty("importcom.port"));
    assertNull(cfg.getProperty("importcom"));
  }
}
