/*
 * Static factory that picks an IAS4Transmitter by target: a directory path gives a file
 * transmitter, an http or https URL gives an HTTP transmitter, and a RabbitMQ config gives a queue
 * transmitter.
 */
package de.lornerio.ecount.common.as4;

import de.lornerio.ecount.common.as4.rmq.RabbitMQConfig;
import de.lornerio.util.StringTools;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;

public class AS4TransmitterFactory {
	
	private AS4TransmitterFactory() {
		// private ctor (should be static class)
	}
	
	public static IAS4Transmitter getAS4Transmitter(String filePath) {
		Objects.requireNonNull(filePath, "filePath is required");
		final Path path = Paths.get(filePath);
		// The path must already exist and be a directory; otherwise an IllegalArgumentException is
		// thrown and nothing is created.
		if (!Files.exists(path)) {
			throw new IllegalArgumentException(filePath + " does not exists");
		}
		if (!Files.isDirectory(path)) {
			throw new IllegalArgumentException(filePath + " is not a directory");
		}
		return new AS4TransmitterFile(path);
	}
	
	public static IAS4Transmitter getAS4Transmitter(String url, boolean useProxySelector) {
		Objects.requireNonNull(url, "httpUrl is required");
		// The case-insensitive "http" prefix also covers "https"; any other string is handled as a
		// directory path and must pass the directory checks.
		if (StringTools.startsWithIgnoreCase(url, "http")) {
			return new AS4TransmitterHttp(url, useProxySelector);
		} else {
			return getAS4Transmitter(url);
		}
	}
	
	public static IAS4Transmitter getAS4Transmitter(RabbitMQConfig config) {
		return new AS4TransmitterRabbitMQ(config);
	}
	
}
