package de.lornerio.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** Text files are read in the charset their byte order mark names, without the mark. */
class ReaderFactoryTest
{
    private static String read(byte[] bom, String text, Charset written) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(bom);
        bytes.write(text.getBytes(written));
        try (BufferedReader reader = ReaderFactory.createBufferedReader(new ByteArrayInputStream(bytes.toByteArray()),
                StandardCharsets.ISO_8859_1))
        {
            return reader.readLine();
        }
    }

    @Test
    void decodesByTheByteOrderMark() throws Exception
    {
        String text = "Zähler=äöü";
        assertEquals(text, read(new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF }, text, StandardCharsets.UTF_8));
        assertEquals(text, read(new byte[] { (byte) 0xFE, (byte) 0xFF }, text, StandardCharsets.UTF_16BE));
        assertEquals(text, read(new byte[] { (byte) 0xFF, (byte) 0xFE }, text, StandardCharsets.UTF_16LE));
        // FF FE 00 00 is UTF-32LE, not UTF-16LE followed by a NUL character
        assertEquals(text, read(new byte[] { (byte) 0xFF, (byte) 0xFE, 0, 0 }, text, Charset.forName("UTF-32LE")));
        // without a mark the default charset applies and no byte is lost
        assertEquals(text, read(new byte[0], text, StandardCharsets.ISO_8859_1));
    }
}
