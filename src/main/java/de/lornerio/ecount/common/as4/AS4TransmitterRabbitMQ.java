/*
 * Publishes the generated message bytes to a RabbitMQ exchange chosen from the config for each
 * message. Each send opens a fresh connection and channel and closes both afterwards.
 */
package de.lornerio.ecount.common.as4;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import de.lornerio.ecount.common.as4.data.BufferedWriterData;
import de.lornerio.ecount.common.as4.rmq.RabbitMQConfig;
import de.lornerio.ecount.common.as4.rmq.RabbitMQEndpoint;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class AS4TransmitterRabbitMQ extends AbstractAS4Transmitter {

	private final RabbitMQConfig config;
	private final ConnectionFactory factory = new ConnectionFactory();
	
	public AS4TransmitterRabbitMQ(RabbitMQConfig config) {
		this.config = config;
		// User and password are set only when the config provides them; otherwise the factory
		// keeps its own defaults.
		if (config.hasUser()) {
          factory.setUsername(config.getUser());
        }
		if (config.hasPass()) {
          factory.setPassword(config.getPass());
        }
		final String virtualHost = config.getVirtualHost();
		factory.setVirtualHost(virtualHost);
	}

	@Override
	public BufferedWriterData send(AS4Data data) throws IOException {
		try (Connection connection = factory.newConnection(config.getAddress()); Channel channel = connection.createChannel()) {

			final RabbitMQEndpoint ep = config.getEndPointExport(data);
			// The endpoint is looked up before any data is generated; when none is found, an
			// IOException naming the file name is thrown and no result is attached.
			if (ep == null) {
                throw new IOException("no endpoint found for filename["+data.filename+"]");
            }
			final BufferedWriterData out = generateData(data);
			channel.basicPublish(ep.getExchange(), ep.getRoutingKey(), null, out.getDataByte());
			String currentEndpointInfo = ep.toString();
			final String msg = "send to "+currentEndpointInfo;
			final AS4Result r = new AS4Result(msg);
			r.setTransferDestination(ep.toString());
			r.setRequestId(data.getRequestId());
			r.setSuccess(Boolean.TRUE);
			data.setResult(r);
			return out;
		} catch (TimeoutException e) {
			throw new IOException("timeout by RabbitMQ", e);
		}
	}

}
