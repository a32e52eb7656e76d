/*
 * Checks the AS4 transmitter that the factory returns for a folder path: send writes a user
 * message JSON named after the request id into the usermessage subfolder and marks the result
 * successful. AS4JsonParser then reads the JSON back to confirm the request id, both parties, the
 * document type and the Base64 content.
 */
package de.lornerio.ecount.common.as4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.common.as4.json.BDEWAttachment;
import de.lornerio.ecount.common.as4.json.BDEWUserMessageRequest;
import de.lornerio.ecount.common.as4.parser.AS4JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AS4TransmitterFileTest {

  @Test
  void writesUserMessageJsonForAFile(@TempDir Path dir) throws Exception {
    byte[] edi = "UNA:+.? 'UNB+UNOC:3+4012345678901:14+9900000000002:500'".getBytes(StandardCharsets.UTF_8);
    // The arguments are content, file name, request id, receiver and sender, matching the receiver
    // and sender checked below.
    AS4Data data = new AS4Data(edi, "MSCONS_4012345678901_9900000000002_20240301_1.txt", "req-1",
        "9900000000002", "4012345678901");
    data.setDocumentType("MSCONS");

    AS4TransmitterFactory.getAS4Transmitter(dir.toString()).send(data);

    Path json = dir.resolve("usermessage").resolve("req-1.json");
    assertTrue(Files.exists(json));
    assertTrue(data.getResult().isSuccessful());
    BDEWUserMessageRequest req = new AS4JsonParser().parseRequest(json.toFile());
    assertEquals("req-1", req.getRequestId());
    assertEquals("9900000000002", req.getReceiver());
    assertEquals("4012345678901", req.getSender());
    BDEWAttachment a = req.getAttachments().get(0);
    assertEquals("MSCONS", a.getDocumentType());
    // The attachment content is the Base64 of the original bytes, so decoding it gives the EDI
    // text back.
    assertEquals(new String(edi, StandardCharsets.UTF_8), new String(Base64.getDecoder().decode(a.getContent()), StandardCharsets.UTF_8));
  }
}
