/*
 * Writes a UTF-8 unit conversion file that starts with a byte order mark, then checks that
 * ConfigUnitConvert reads both of its entries. It does so even though ISO-8859-1 is requested.
 */
package de.lornerio.ecount.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** import.unitconvert.properties with a byte order mark: the mark decides the charset, the first key stays usable. */
class ConfigUnitConvertTest
{
    @Test
    void readsAFileWithByteOrderMark(@TempDir Path dir) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The UTF-8 byte order mark; if it were read as text, the first key would begin with extra
        // characters.
        bytes.write(new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF });
        bytes.write("global.m³ = m3\nds:ebase.g = kg\n".getBytes(StandardCharsets.UTF_8));
        File file = dir.resolve("import.unitconvert.properties").toFile();
        Files.write(file.toPath(), bytes.toByteArray());

        // ISO-8859-1 is passed on purpose, so only the mark can make the superscript three in the
        // first key come out right.
        ConfigUnitConvert convert = new ConfigUnitConvert(file, StandardCharsets.ISO_8859_1);
        // This lookup hits the global key right after the mark; the next one hits the ds:ebase
        // key.
        assertEquals("m3", convert.convert("m³", "ebase"));
        assertEquals("kg", convert.convert("g", "ebase"));
    }
}
