/*
 * Adapts a RandomAccessFile to the InputStream API by passing reads, skip and close through to the
 * file and its pointer. Reads move the pointer of the RandomAccessFile itself, so any other user
 * of that object sees the new position. Mark and reset are refused.
 */
package de.lornerio.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class RaInputStream extends InputStream {

	private final RandomAccessFile raFile;

	public RaInputStream(RandomAccessFile raFile) {
		this.raFile = raFile;
	}

	@Override
	public void close() throws IOException {
		raFile.close();
	}

	@Override
	public int read() throws IOException {
		return raFile.read();
	}

	@Override
	public int available() throws IOException {
		// This is the number of bytes from the current pointer to the end of the file. For
		// example, a length of 100 with the pointer at 30 gives 70.
		return (int)(raFile.length() - raFile.getFilePointer());
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		return raFile.read(b, off, len);
	}

	@Override
	public int read(byte[] b) throws IOException {
		return raFile.read(b);
	}

	@Override
	public long skip(long n) throws IOException {
		// The skip is cut off at end of file. With length 100, pointer 90 and n 25, this seeks to
		// 100 and returns 10.
		if (raFile.getFilePointer()+n > raFile.length()) {
			n = raFile.length() - raFile.getFilePointer();
		}
		raFile.seek(raFile.getFilePointer()+n);
		return n;
	}

	@Override
	public boolean markSupported() {
		return false;
	}

	@Override
	public synchronized void mark(int readlimit) {
		// This throws, unlike InputStream's default mark, which does nothing.
		throw new UnsupportedOperationException();
	}

	@Override
	public synchronized void reset() throws IOException {
		throw new UnsupportedOperationException();
	}

}
