package de.lornerio.util.zip;

/**
 * Entry of a {@link ZipOutputStream}; its name and comment are written in the charset of that
 * stream.
 */
public class ZipEntry extends java.util.zip.ZipEntry {

	public ZipEntry(String name) {
		super(name);
	}
}
