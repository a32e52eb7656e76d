package de.lornerio.ecount.common.as4;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import as4gateway.AS4GatewayStub;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Transmits a file over HTTP to the gateway stand-in on loopback and reads its answer. */
class AS4TransmitterHttpTest {

  @Test
  void sendsUserMessageAndReadsTheGatewaysAnswer(@TempDir Path dir) throws Exception {
    AS4GatewayStub gateway = new AS4GatewayStub(0, dir);
    try {
      byte[] edi = "UNA:+.? 'UNB+UNOC:3+4012345678901:14+9900000000002:500'".getBytes(StandardCharsets.UTF_8);
      AS4Data data = new AS4Data(edi, "m1.txt", "req-7", "9900000000002", "4012345678901");
      IAS4Transmitter transmitter = AS4TransmitterFactory.getAS4Transmitter(gateway.getUrl(), false);

      transmitter.send(data);

      assertTrue(data.getResult().getSuccess());
      assertEquals("req-7", data.getResult().getRequestId());
      assertArrayEquals(edi, Files.readAllBytes(dir.resolve("req-7").resolve("m1.txt")));

      // a raw (not converted) body is no user message: the gateway says so and the result keeps it
      AS4Data raw = new AS4Data(edi, "m2.txt", "req-8", "9900000000002", "4012345678901");
      raw.setConvertToInternAS4JSON(false);
      transmitter.send(raw);
      assertFalse(raw.getResult().getSuccess());
      assertTrue(raw.getResult().getErrorDescription().startsWith("invalid user message"));
    } finally {
      gateway.stop();
    }
  }
}
