package de.lornerio.edifact;

import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream that hands out progress data to a progress window.
 * The progress window can display the percentage of the reading process to the user.
 */
public class ProgressInputStream extends InputStream
{
	private final InputStream in;
	private final I_ProgressMonitor progressWindow;
	private final double fileSize;
	private int readPos = 0;
	private int lastUpdate = 0;
	
	/**
	 * construkt input stream with progress window
	 * @param in The input stream
	 * @param progressWindow The progress window
	 * @param fileSize Total size of the file
	 */
	public ProgressInputStream( InputStream in, 
						   		I_ProgressMonitor progressWindow, 
						   		int fileSize)
	{
		this.in = in;
		this.progressWindow = progressWindow;
		this.fileSize = fileSize;
	}

	/**
	 * Updates the monitor only when the position moved more than 512 bytes from the last update,
	 * in either direction. This keeps per-byte reads from flooding the window. Progress is a
	 * fraction because fileSize is a double, e.g. 1536 / 4096 = 0.375.
	 */
	private void bytesRead( int len)
	{
		readPos+=len;
		if( readPos > lastUpdate+512 || readPos < lastUpdate-512)
		{
			lastUpdate=readPos;
			progressWindow.setProgress( readPos / fileSize );
		}
	}

	
	@Override
	public int available() throws IOException
	{
		return in.available();
	}

	@Override
	public void close() throws IOException
	{
		in.close();
	}
	
	/**
	 * Position saved by mark() so that reset() can move the reported progress back to it.
	 */
	int mark = 0;
	
	@Override
	public synchronized void mark( int readlimit )
	{
		in.mark( readlimit );
		mark = readPos;
	}

	@Override
	public boolean markSupported()
	{
		return in.markSupported();

	}

	@Override
	public int read() throws IOException
	{
		bytesRead(1);
		return in.read();
	}

	@Override
	public int read( byte[] b ) throws IOException
	{
		int len = in.read(b);
		if( len > 0 )
			bytesRead(len);
		return len;
	}

	@Override
	public int read( byte[] b, int off, int len ) throws IOException
	{
		len = in.read( b, off, len );
		if( len > 0 )
			bytesRead(len);
		return len;
	}

	@Override
	public synchronized void reset() throws IOException
	{
		in.reset();
		// Passes a negative length, so the position rewinds to the mark. The backward branch in
		// bytesRead then reports the lower progress.
		bytesRead( mark - readPos );
	}

	@Override
	public long skip( long n ) throws IOException
	{
		n = in.skip( n );
		bytesRead( (int)n ); // fine as long as the file is smaller than 2 GB
		return n;
	}
	
} // class ProgressInputStream
