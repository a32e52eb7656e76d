package de.lornerio.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Objects;

public final class ReaderFactory {

	private ReaderFactory() { }

	/**
	 * Method to create Bufferedreader from an InputStream. BOMInputStream will
	 * be used to detect and handle charset. If no charset is detected,
	 * defaultCharset is used.
	 * 
	 * @param in
	 * @param defaultCharset charset to use if none is detected, must not be null
	 * @return new Bufferedreader with detected or default Charset
	 * @throws IOException
	 */
	public static BufferedReader createBufferedReader(InputStream in, Charset defaultCharset) throws IOException {

		// A null default charset is rejected before any wrapping.
		Objects.requireNonNull(defaultCharset, "defaultCharset must be not null");
		
		BOMInputStream bomStream = null;

		// An existing BOMInputStream is reused rather than wrapped a second time.
		if (in instanceof BOMInputStream) {
			bomStream = (BOMInputStream) in;
		} else {
			bomStream = new BOMInputStream(in);
		}
		// Uses the charset named by a detected BOM, or defaultCharset if there is none.
		Charset charset = bomStream.getCharsetOrDefault(defaultCharset);
		return new BufferedReader(new InputStreamReader(bomStream, charset));
	}

	public static BufferedReader createBufferedReader(InputStream in) throws IOException {
		// Falls back to the platform default charset when there is no BOM.
		return createBufferedReader(in, Charset.defaultCharset());

	}
}
