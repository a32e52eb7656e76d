/*
 * Publishes two documents through the transmitter that AS4TransmitterFactory builds from a
 * RabbitMQConfig, then reads them back from a live broker. The test declares its own direct
 * exchange and two server-named queues, and binds each queue to one routing key. It then checks
 * two things: the EDIFACT text arrives as a JSON request, and the XML document arrives unwrapped
 * on the path switch key.
 */
package de.lornerio.ecount.common.as4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.GetResponse;

import de.lornerio.ecount.common.as4.json.BDEWUserMessageRequest;
import de.lornerio.ecount.common.as4.parser.AS4JsonParser;
import de.lornerio.ecount.common.as4.rmq.RabbitMQConfig;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** Needs a RabbitMQ broker on 127.0.0.1:5672 with the default guest account and vhost "/". */
class AS4TransmitterRabbitMQTest {

  @Test
  void publishesUserMessageAndPathSwitchUnderTheirRoutingKeys() throws Exception {
    ConnectionFactory cf = new ConnectionFactory();
    cf.setHost("127.0.0.1");
    try (Connection con = cf.newConnection(); Channel ch = con.createChannel()) {
      // Non-durable and auto-delete, so the exchange goes away once no queue is bound to it. Its
      // name must match the one passed to RabbitMQConfig below.
      ch.exchangeDeclare("as4-test", "direct", false, true, null);
      // queueDeclare() without arguments makes a server-named, exclusive, auto-delete queue, so
      // each run starts with empty queues that vanish with the connection.
      String qUser = ch.queueDeclare().getQueue();
      String qSwitch = ch.queueDeclare().getQueue();
      // This key is what the endpoint template below must yield when <SENDER_ID> is filled from
      // the last AS4Data argument, 9900000000001.
      ch.queueBind(qUser, "as4-test", "as4-sender-9900000000001");
      // The path switch queue listens on a fixed key, so it only receives what the transmitter
      // routes away from the user message template.
      ch.queueBind(qSwitch, "as4-test", "as4-sender-request-switch");

      RabbitMQConfig config = new RabbitMQConfig("as4-test");
      config.setHostPortList("127.0.0.1:5672");
      config.setVirtualHost("/");
      config.addEndpointUserMessage("as4-sender-<SENDER_ID>");
      IAS4Transmitter tx = AS4TransmitterFactory.getAS4Transmitter(config);

      tx.send(new AS4Data("UNA:+.? '".getBytes(StandardCharsets.UTF_8), "MSCONS_1.txt", "req-7", "4012345678901", "9900000000001"));
      // Apart from payload and request id, this send differs from the first only in its file name,
      // yet the test expects it on the switch key.
      tx.send(new AS4Data("<x/>".getBytes(StandardCharsets.UTF_8), "RequestSwitch_1.xml", "req-8", "4012345678901", "9900000000001"));

      // With autoAck true the message is removed as it is fetched; an empty queue gives null,
      // which assertNotNull reports.
      GetResponse user = ch.basicGet(qUser, true);
      assertNotNull(user);
      BDEWUserMessageRequest req = new AS4JsonParser().parseRequest(user.getBody());
      assertEquals("req-7", req.getRequestId());
      assertEquals("MSCONS_1.txt", req.getAttachments().get(0).getIdentifier());
      GetResponse sw = ch.basicGet(qSwitch, true);
      assertNotNull(sw);
      // a path switch document goes out as it is, not wrapped in JSON
      assertEquals("<x/>", new String(sw.getBody(), StandardCharsets.UTF_8));
    }
  }
}
