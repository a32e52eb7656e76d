/*
 * Wraps an input stream and reports the number of bytes consumed to a progress bar. Each read,
 * skip and reset updates a running byte count and then calls monitor. monitor pushes the count at
 * most about once every 10 ms and yields the thread. close always pushes the final count. mark and
 * reset save and restore the count alongside the wrapped stream.
 */
package de.lornerio.util;

import de.lornerio.chart.ui.UIProgressBar;

import java.io.IOException;
import java.io.InputStream;

public class MonitoredInputStream extends InputStream {

	private final java.io.InputStream is;
	private final UIProgressBar monitor;
	/**
	 * Counts bytes consumed, skipped bytes included; end of stream and zero-length reads add
	 * nothing.
	 */
	private int readPosition = 0;
	/**
	 * -1 lets the constructor's first monitor call report 0 at once.
	 */
	private long lastMonitorTimestamp = -1;
	private static final int UPDATE_INTERVALL = 10;

	public MonitoredInputStream(UIProgressBar monitor, java.io.InputStream is) {
		this.is = is;
		this.monitor = monitor;
		monitor();
	}

	public int read() throws IOException {
		int result = is.read();
		if (result >= 0) {
			this.readPosition++;
			monitor();
		}
		return result;
	}

	public int read(byte[] b) throws IOException {
		int result = is.read(b);
		if (result > 0)
			this.readPosition += result;
		monitor();
		return result;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		int result = is.read(b, off, len);
		if (result > 0)
			this.readPosition += result;
		monitor();
		return result;
	}

	public long skip(long n) throws IOException {
		long result = is.skip(n);
		this.readPosition += (int) result;
		monitor();
		return result;
	}

	public int available() throws IOException {
		return is.available();
	}

	public void close() throws IOException {
		is.close();
		// Unthrottled, so the bar shows the exact final count.
		monitor.setValue(readPosition);
	}

	int mark=-1;
	int readLimit=-1;
	
	public void mark(int readLimit) {
		is.mark(readLimit);
		mark = readPosition;
		this.readLimit = readLimit;
	}

	public void reset() throws IOException {
		is.reset();
		// jump back to 'mark' position
		if (mark >= 0 && readLimit > 0 && readPosition <= mark+readLimit) {
			readPosition = mark;
			monitor();
		}
	}

	public boolean markSupported() {
		return is.markSupported();
	}

	private void monitor() {
		if (System.currentTimeMillis() > lastMonitorTimestamp + UPDATE_INTERVALL) {
			monitor.setValue(readPosition);
			// Gives other threads, such as one painting the bar, a chance to run between updates.
			Thread.yield();
			lastMonitorTimestamp = System.currentTimeMillis();
		}
	}

}
