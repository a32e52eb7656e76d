package de.lornerio.util;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * InputStream that detects a byte order mark (UTF-8, UTF-16BE/LE, UTF-32BE/LE) at the start of the
 * stream. getCharset names the charset of the mark, or null if there is none. The mark itself is
 * skipped unless the stream is created with skipBOM false.
 */
public class BOMInputStream extends FilterInputStream {

	private static final Charset UTF_32BE = Charset.forName("UTF-32BE");
	private static final Charset UTF_32LE = Charset.forName("UTF-32LE");

	private final boolean skipBOM;
	private boolean checked = false;
	private Charset charset = null;

	public BOMInputStream(InputStream in) {
		this(in, true);
	}

	/**
	 * @param in the stream to read
	 * @param skipBOM true if the byte order mark is not passed on to the reader
	 */
	public BOMInputStream(InputStream in, boolean skipBOM) {
		super(in.markSupported() ? in : new BufferedInputStream(in));
		this.skipBOM = skipBOM;
	}

	/**
	 * Reads the first bytes once and resets the stream to its start, or behind the mark.
	 */
	private void check() throws IOException {
		if (checked)
			return;
		checked = true;
		byte[] b = new byte[4];
		in.mark(4);
		int len = 0;
		int n;
		while (len < 4 && (n = in.read(b, len, 4 - len)) > 0)
			len += n;
		in.reset();
		int bomLength = 0;
		if (len >= 3 && (b[0] & 0xFF) == 0xEF && (b[1] & 0xFF) == 0xBB && (b[2] & 0xFF) == 0xBF) {
			charset = StandardCharsets.UTF_8;
			bomLength = 3;
		} else if (len >= 4 && b[0] == 0 && b[1] == 0 && (b[2] & 0xFF) == 0xFE && (b[3] & 0xFF) == 0xFF) {
			charset = UTF_32BE;
			bomLength = 4;
		} else if (len >= 4 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xFE && b[2] == 0 && b[3] == 0) {
			charset = UTF_32LE;
			bomLength = 4;
		} else if (len >= 2 && (b[0] & 0xFF) == 0xFE && (b[1] & 0xFF) == 0xFF) {
			charset = StandardCharsets.UTF_16BE;
			bomLength = 2;
		} else if (len >= 2 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xFE) {
			charset = StandardCharsets.UTF_16LE;
			bomLength = 2;
		}
		if (skipBOM)
			for (int i = 0; i < bomLength; i++)
				in.read();
	}

	/**
	 * @return the charset of the byte order mark, or null if the stream has none
	 */
	public Charset getCharset() throws IOException {
		check();
		return charset;
	}

	/**
	 * @return the charset of the byte order mark, or defaultCharset if the stream has none
	 */
	public Charset getCharsetOrDefault(Charset defaultCharset) throws IOException {
		Charset cs = getCharset();
		return cs != null ? cs : defaultCharset;
	}

	@Override
	public int read() throws IOException {
		check();
		return in.read();
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		check();
		return in.read(b, off, len);
	}

	@Override
	public long skip(long n) throws IOException {
		check();
		return in.skip(n);
	}

	@Override
	public int available() throws IOException {
		check();
		return in.available();
	}

	@Override
	public synchronized void mark(int readlimit) {
		try {
			check();
		} catch (IOException e) {
			// the mark is set anyway; the error shows again on the next read
		}
		in.mark(readlimit);
	}
}
