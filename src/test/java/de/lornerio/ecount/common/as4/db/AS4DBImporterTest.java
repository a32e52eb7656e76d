/*
 * Checks what AS4DBImporter stores in EXPORT_INFO for a message sent by the file transmitter: any
 * export info already set, followed by the sent file's path. An H2 database in a temporary folder
 * gets the AS4M_SEQ sequence and an AS4_MESSAGES table. storeSent sends one message into that
 * folder, inserts it and reads the column back by the returned id.
 */
package de.lornerio.ecount.common.as4.db;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.lornerio.ecount.H2HostDatabase;
import de.lornerio.ecount.common.as4.AS4Data;
import de.lornerio.ecount.common.as4.AS4TransmitterFactory;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AS4DBImporterTest {

  @Test
  void storesTheTransferDestinationOnceInTheExportInfoOfASentMessage(@TempDir Path dir) throws Exception {
    try (H2HostDatabase db = new H2HostDatabase(dir)) {
      db.sql("create sequence AS4M_SEQ");
      db.sql("create table AS4_MESSAGES (ID NUMBER, MSG_ID VARCHAR2(200), STATUS NUMBER, ABSENDER_ID VARCHAR2(35),"
          + " EMPFAENGER_ID VARCHAR2(35), EXPORT_INFO VARCHAR2(200), IMPORT_INFO VARCHAR2(200), ANGELEGT DATE, EAU_ID NUMBER,"
          + " REQUEST_ID VARCHAR2(200), CMSG_ID NUMBER, NRR BLOB, ZEITSTEMPEL_CONNECTOR TIMESTAMP WITH TIME ZONE,"
          + " NRR_ZEITSTEMPEL TIMESTAMP WITH TIME ZONE, VTP_ID_MANDANT NUMBER, RAS4MT_ID NUMBER, IFI_ID NUMBER,"
          + " AS4SKI_ID_ABSENDER NUMBER, AS4SKI_ID_EMPFAENGER NUMBER)");
      // Expected folder of sent user messages: usermessage below the test directory, as an
      // absolute path ending in a slash, with the file named <requestId>.json.
      String sent = dir.resolve("usermessage").toAbsolutePath() + "/";
      // Without export info the column holds only the path.
      assertEquals(sent + "req-1.json", storeSent(db.conn, dir, "req-1", null));
      // With export info "job 7", the path follows after one space and appears only once.
      assertEquals("job 7 " + sent + "req-2.json", storeSent(db.conn, dir, "req-2", "job 7"));
    }
  }

  /** Sends a message by the file transmitter, stores it as sent and gives its EXPORT_INFO. */
  private static String storeSent(Connection con, Path dir, String requestId, String exportInfo) throws Exception {
    AS4Data data = new AS4Data("UNB+UNOC:3'".getBytes(StandardCharsets.UTF_8), "MSCONS_1.txt", requestId, "9900000000002", "4012345678901");
    // These fields are set before send, and send and insertMessage then work on the same AS4Data
    // object, in that order.
    data.setExportInfo(exportInfo);
    data.setEauId(BigDecimal.ONE);
    data.setUserMsgType(Optional.of(As4UserMessageType.MARKTPROZESSE));
    AS4TransmitterFactory.getAS4Transmitter(dir.toString()).send(data);
    // insertMessage returns the ID of the new row, which the query below selects by.
    BigDecimal id = new AS4DBImporter(con).insertMessage(data);
    try (PreparedStatement ps = con.prepareStatement("select EXPORT_INFO from AS4_MESSAGES where ID = ?")) {
      ps.setBigDecimal(1, id);
      ResultSet rs = ps.executeQuery();
      rs.next();
      return rs.getString(1);
    }
  }
}
