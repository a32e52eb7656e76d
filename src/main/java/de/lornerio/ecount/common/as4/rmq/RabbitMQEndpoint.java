/*
 * Holds an exchange and a routing key, both final and set only by the constructor. toString shows
 * both as "RabbitMQ [exchange=..., routingKey=...]".
 */
package de.lornerio.ecount.common.as4.rmq;

/**
 * Target of a RabbitMQ publish: exchange and routing key.
 */
public class RabbitMQEndpoint {

	private final String exchange;
	private final String routingKey;

	public RabbitMQEndpoint(String exchange, String routingKey) {
		this.exchange = exchange;
		this.routingKey = routingKey;
	}

	public String getExchange() {
		return exchange;
	}

	public String getRoutingKey() {
		return routingKey;
	}

	@Override
	public String toString() {
		return "RabbitMQ [exchange=" + exchange + ", routingKey=" + routingKey + "]";
	}
}
