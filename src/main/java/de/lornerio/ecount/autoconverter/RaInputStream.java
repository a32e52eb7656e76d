/*
 * Presents a RandomAccessFile as an InputStream: reads and skips start at the file's current
 * pointer and move it forward, and closing the stream closes the file. Mark and reset are not
 * supported.
 */
package de.lornerio.ecount.autoconverter;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class RaInputStream extends InputStream
{
	private final RandomAccessFile raFile;

	public RaInputStream(final RandomAccessFile raFile)
	{
		this.raFile = raFile;
	}

	@Override
	public void close() throws IOException
	{
		raFile.close();
	}

	@Override
	public int read() throws IOException
	{
		return raFile.read();
	}

	@Override
	public int available() throws IOException
	{
		// Remaining bytes from the pointer to the end, e.g. length 100 with pointer 40 gives 60.
		return (int) (raFile.length() - raFile.getFilePointer());
	}

	@Override
	public int read(final byte[] b, final int off, final int len) throws IOException
	{
		return raFile.read(b, off, len);
	}

	@Override
	public int read(final byte[] b) throws IOException
	{
		return raFile.read(b);
	}

	@Override
	public long skip(long n) throws IOException
	{
		// Skips are clamped at end of file: length 100, pointer 90 and n 20 give n 10, leaving the
		// pointer at 100.
		if (raFile.getFilePointer()+n > raFile.length())
		{
			n = raFile.length()-raFile.getFilePointer();
		}
		raFile.seek(raFile.getFilePointer()+n);
		return n;
	}

	@Override
	public boolean markSupported()
	{
		return false;
	}

	@Override
	public synchronized void mark(final int readlimit)
	{
		// Throws rather than ignoring the call, matching markSupported returning false.
		throw new UnsupportedOperationException();
	}

	@Override
	public synchronized void reset() throws IOException
	{
		throw new UnsupportedOperationException();
	}
}
