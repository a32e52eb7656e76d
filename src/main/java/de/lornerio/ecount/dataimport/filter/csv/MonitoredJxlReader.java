/*
 * Wraps an input stream so that a background parse can be watched. Every stream method records the
 * current time before delegating, and end of data is noted when a read or skip returns nothing.
 * run parses a jxl workbook from this stream and leaves the result or the error in package fields,
 * which JXLReader polls from another thread.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import java.io.IOException;
import java.io.InputStream;

import jxl.Workbook;
import jxl.read.biff.BiffException;

class MonitoredJxlReader extends InputStream implements Runnable
{
	private volatile boolean eof = false;
	/**
	 * Starts at construction, so JXLReader's 30-second timeout also covers the time before the
	 * first read.
	 */
	private volatile long lastRead = System.currentTimeMillis();
	Workbook workbook = null;
	IOException readError = null;
	private final InputStream in;

	MonitoredJxlReader(InputStream in)
	{
		this.in = in;
	}

	boolean isEOF()
	{
		return eof;
	}

	long getLastRead()
	{
		return lastRead;
	}

	@Override
	public int available() throws IOException
	{
		lastRead = System.currentTimeMillis();
		return in.available();
	}

	@Override
	public void close() throws IOException
	{
		lastRead = System.currentTimeMillis();
		eof = true;
		in.close();
	}

	@Override
	public synchronized void mark(int readlimit)
	{
		lastRead = System.currentTimeMillis();
		in.mark(readlimit);
	}

	@Override
	public boolean markSupported()
	{
		lastRead = System.currentTimeMillis();
		return in.markSupported();
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException
	{
		lastRead = System.currentTimeMillis();
		int ret = in.read(b, off, len);
		// A count of 0 also marks the end here.
		if (ret <= 0)
			eof = true;
		return ret;
	}

	@Override
	public int read(byte[] b) throws IOException
	{
		lastRead = System.currentTimeMillis();
		int ret = in.read(b);
		if (ret <= 0)
			eof = true;
		return ret;
	}

	@Override
	public synchronized void reset() throws IOException
	{
		lastRead = System.currentTimeMillis();
		in.reset();
	}

	@Override
	public long skip(long n) throws IOException
	{
		lastRead = System.currentTimeMillis();
		long ret = in.skip(n);
		// Skipping nothing when more was asked is taken as end of data.
		if (ret <= 0 && n > 0)
			eof = true;
		return ret;
	}

	@Override
	public int read() throws IOException
	{
		lastRead = System.currentTimeMillis();
		int ret = in.read();
		if (ret < 0)
			eof = true;
		return ret;
	}

	/**
	 * Reads the workbook from the wrapped stream; the result is stored in {@code workbook}, a failure in
	 * {@code readError}. Meant to run on a separate thread so the caller can watch the time of the last read.
	 */
	public void run()
	{
		try
		{
			workbook = Workbook.getWorkbook(this);
		}
		catch (BiffException be)
		{
			// Only the exception's text is carried over into the IOException.
			readError = new IOException(be.toString());
		}
		catch (IOException e)
		{
			readError = e;
		}
	}
}
