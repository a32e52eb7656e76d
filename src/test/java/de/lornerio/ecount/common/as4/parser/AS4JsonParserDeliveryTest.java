/*
 * Exercises AS4JsonParser's two readings of JSON and HelperAS4's conversion of a delivery
 * notification into a FileJSON. A request sample is read both as a DeliveryNotification and as a
 * request. A notification carrying a gzip-compressed, base64-encoded attachment, a response
 * timestamp, a partner signing key and an ebMS error becomes a FileJSON. A notification with
 * neither service nor attachment content yields no file and no message type.
 */
package de.lornerio.ecount.common.as4.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import de.lornerio.ecount.common.as4.json.BDEWUserMessageRequest;
import de.lornerio.ecount.common.as4.json.DeliveryNotification;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Optional;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;

class AS4JsonParserDeliveryTest {

  /** The request sample of AS4JsonParserTest.test(). */
  private static final String SAMPLE = "{\"RequestId\": \"test-id\", \"ReceiverId\": \"as4tester\", \"ReceiverType\": \"BDEW\", \"Attachments\": [{\"Identifier\": \"large\", \"URI\": \"attachment/mscons.txt\", \"MimeType\": \"text/plain\", \"DocumentType\": \"MSCONS\", \"DocumentDate\": \"2022-05-01T16:30:00Z\", \"DocumentNo\": \"1234567AB\"}, {\"Identifier\": \"large2\", \"URI\": \"attachment/mscons.txt\", \"MimeType\": \"text/plain\", \"DocumentType\": \"MSCONS\", \"DocumentDate\": \"2022-05-01T16:30:00Z\", \"DocumentNo\": \"1234567AB\"}]}";

  @Test
  void readsTheSampleAsDeliveryNotificationAndAsRequest() throws Exception {
    AS4JsonParser parser = new AS4JsonParser();
    DeliveryNotification dn = parser.parseDeliveryNotification(SAMPLE.getBytes(StandardCharsets.UTF_8));
    // Both attachments survive in their order; the second one has identifier large2.
    assertEquals(2, dn.getAttachments().size());
    assertEquals("large2", dn.getAttachments().get(1).getIdentifier());

    // the request mapper takes the sample without "Profile" and reads ReceiverId as the receiver
    BDEWUserMessageRequest req = parser.parseRequest(SAMPLE.getBytes(StandardCharsets.UTF_8));
    assertEquals("as4tester", req.getReceiver());
    assertEquals("attachment/mscons.txt", req.getAttachments().get(0).getURI());
  }

  @Test
  void notificationBecomesFileWithUnzippedAttachmentAndErrors() throws Exception {
    // The attachment content is the EDIFACT text gzipped and then base64-encoded, so getJSONFile
    // has to undo both steps.
    ByteArrayOutputStream gz = new ByteArrayOutputStream();
    // Closing the GZIPOutputStream writes the gzip trailer, so the bytes are complete before they
    // are encoded.
    try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
      out.write("UNA:+.? 'UNB+UNOC:3'".getBytes(StandardCharsets.UTF_8));
    }
    // Service and action are the path switch requestSwitch pair, which
    // getDeliveryNotificationServiceType maps to AS4ServiceTyp.REQUEST.
    String json = "{\"Sender\": \"9900000000001\", \"Receiver\": \"9900000000002\","
        + " \"Service\": \"https://www.bdew.de/as4/communication/services/pathSwitch\","
        + " \"Action\": \"https://www.bdew.de/as4/communication/actions/requestSwitch\","
        + " \"Success\": false, \"Timestamp\": \"2024-03-01T10:00:00+01:00\","
        + " \"ResponseMessageInfo\": {\"Timestamp\": \"2024-03-01T10:00:05+01:00\"},"
        + " \"PartnerSigSKI\": \"ab12\","
        + " \"Attachments\": [{\"Identifier\": \"a1\", \"Content\": \"" + Base64.getEncoder().encodeToString(gz.toByteArray()) + "\","
        + " \"PayloadProperties\": {\"BDEWDocumentType\": \"MSCONS\", \"BDEWDocumentNo\": \"4711\", \"BDEWDocumentDate\": \"2024-03-01\"}}],"
        + " \"EBMSError\": [{\"Category\": \"Processing\", \"Code\": \"EBMS:0004\", \"Severity\": \"failure\", \"Origin\": \"ebMS\", \"Description\": \"Other\"}]}";

    DeliveryNotification dn = new AS4JsonParser().parseDeliveryNotification(json.getBytes(StandardCharsets.UTF_8));
    assertEquals(de.lornerio.ecount.common.as4.AS4ServiceTyp.REQUEST, HelperAS4.getDeliveryNotificationServiceType(dn));

    FileJSON f = HelperAS4.getJSONFile(dn);
    assertFalse(f.isSuccess());
    // PartnerSigSKI ends up as the partner's signing SKI.
    assertEquals("ab12", f.getPartnerSki().getSigSki());
    // The first file holds the unzipped text byte for byte.
    assertEquals("UNA:+.? 'UNB+UNOC:3'", new String(f.getFirstFile().getFile(), StandardCharsets.UTF_8));
    // The NRR timestamp is taken from ResponseMessageInfo (10:00:05), not from the top-level
    // Timestamp (10:00:00), hence second 5.
    assertEquals(5, f.getTimestampNRR().getSecond());
    // Each EBMSError entry becomes a FileError carrying its category and code.
    FileError err = f.getErrors().get(0);
    assertEquals("Processing", err.getCategory());
    assertEquals("EBMS:0004", err.getCode());
  }

  /** A failed notification without service whose attachment came without content: no file and no message type. */
  @Test
  void notificationWithoutServiceAndAttachmentContent() throws Exception {
    // Only sender, receiver, success and one attachment that holds nothing but an identifier.
    String json = "{\"Sender\": \"9900000000001\", \"Receiver\": \"9900000000002\", \"Success\": false,"
        + " \"Attachments\": [{\"Identifier\": \"a1\"}]}";
    FileJSON f = HelperAS4.getJSONFile(new AS4JsonParser().parseDeliveryNotification(json.getBytes(StandardCharsets.UTF_8)));
    // An attachment without Content gives no file.
    assertFalse(f.hasFiles());
    // The missing type is an empty Optional, not null.
    assertEquals(Optional.empty(), f.getAs4UserMessageType());
  }
}
