package de.lornerio.util.zip;

import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Zip output stream whose entry names and comments are encoded in a chosen charset (UTF-8 sets the
 * language encoding flag of the entries).
 */
public class ZipOutputStream extends java.util.zip.ZipOutputStream {

	protected ZipOutputStream(OutputStream out, Charset charset) {
		super(out, charset);
	}

	/**
	 * @param charset charset of the entry names and comments
	 */
	public static ZipOutputStream open(OutputStream out, Charset charset) {
		return new ZipOutputStream(out, charset);
	}

	/**
	 * @return a new entry for this stream; it is added with putNextEntry
	 */
	public ZipEntry createEntry(String name) {
		return new ZipEntry(name);
	}
}
