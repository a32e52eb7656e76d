/*
 * Writes one file into an in-memory archive with ZipOutputStream.open, once for UTF-8 and once for
 * Cp850. Each archive is read back with java.util.zip.ZipInputStream in the same charset. The test
 * checks the entry name, the content, that there is only one entry, and that the name bytes in the
 * local header use the chosen charset.
 */
package de.lornerio.util.zip;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.lornerio.util.FileUtil;

/** Archives as the auto converter writes them: entry names in the charset of the archive. */
class ZipOutputStreamTest
{
    @Test
    void writesEntryNamesInTheArchiveCharset(@TempDir Path dir) throws Exception
    {
        File in = dir.resolve("in.txt").toFile();
        Files.write(in.toPath(), "UNA:+.? '".getBytes(StandardCharsets.ISO_8859_1));
        // The umlaut and ß encode differently in UTF-8 and Cp850, so a name written in the wrong
        // charset would not match.
        String name = "xml/Zählpunkt_ß.xml";

        for (Charset charset : new Charset[] { StandardCharsets.UTF_8, Charset.forName("Cp850") })
        {
            ByteArrayOutputStream archive = new ByteArrayOutputStream();
            try (ZipOutputStream zOut = ZipOutputStream.open(archive, charset))
            {
                FileUtil.putFile(zOut, in, name, "ec_xml", in.lastModified());
            }
            try (ZipInputStream zIn = new ZipInputStream(new ByteArrayInputStream(archive.toByteArray()), charset))
            {
                java.util.zip.ZipEntry entry = zIn.getNextEntry();
                // charset.name() as the message tells which run failed.
                assertEquals(name, entry.getName(), charset.name());
                assertArrayEquals(Files.readAllBytes(in.toPath()), zIn.readAllBytes());
                assertNull(zIn.getNextEntry());
            }
            // the name bytes in the local header are those of the chosen charset
            byte[] raw = archive.toByteArray();
            byte[] nameBytes = name.getBytes(charset);
            byte[] header = new byte[nameBytes.length];
            // A zip local file header has 30 fixed bytes before the file name, so the first
            // entry's name starts at offset 30.
            System.arraycopy(raw, 30, header, 0, header.length);
            assertArrayEquals(nameBytes, header, charset.name());
        }
    }
}
