/*
 * Sends the generated message data as a JSON POST to the base URL plus "/usermessage" for every
 * service type, using OkHttp. The parsed response is stored as the AS4Result, with the base URL as
 * transfer destination.
 */
package de.lornerio.ecount.common.as4;

import de.lornerio.ecount.common.as4.data.BufferedWriterData;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.time.Duration;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AS4TransmitterHttp extends AbstractAS4Transmitter {

	private static final String MEDIA_TYPE_STRING = "application/json";
	private static final MediaType JSON = MediaType.parse(MEDIA_TYPE_STRING + "; charset=utf-8");
	
	private OkHttpClient httpClient;
	private final String httpUrl;
	
	public AS4TransmitterHttp(String httpUrl, boolean useProxySelector) {
		Objects.requireNonNull(httpUrl, "httpUrl is required");
		this.httpUrl = httpUrl;
		try {
			final OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
			if (useProxySelector) {
				// Each non-direct proxy that the default selector returns for this URL is set in
				// turn, so the last one wins; if all are DIRECT, no proxy is set on the builder.
				// An unparseable URL becomes an IllegalArgumentException.
				for (Proxy proxy: ProxySelector.getDefault().select(new URI(httpUrl))) {
					if (proxy.type() != Proxy.Type.DIRECT) {
						clientBuilder.proxy(proxy);
					}
				}
			} else {
				clientBuilder.proxy(Proxy.NO_PROXY);
			}
			// One 60-second limit applies to connecting, reading and writing alike.
			final long timeoutInSeconds = 60;
			final Duration timeout = Duration.ofSeconds(timeoutInSeconds);
			clientBuilder.readTimeout(timeout).connectTimeout(timeout).writeTimeout(timeout);
			httpClient = clientBuilder.build();
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public BufferedWriterData send(AS4Data data) throws IOException {
		final BufferedWriterData out = generateData(data);
		final RequestBody body = RequestBody.create(JSON, out.toString());
		final Request request = new Request.Builder()
			.url(httpUrl + "/usermessage")
			.method("POST", body)
			.addHeader("Content-Type", MEDIA_TYPE_STRING)
			.build();

		// Try-with-resources closes the response after parsing; if the call throws IOException, no
		// result is attached to data.
		try (Response response = httpClient.newCall(request).execute()) {
            AS4Result result = parseResponse(response);
            result.setTransferDestination(httpUrl);
            data.setResult(result);
		}
		return out;
	}
	
}
