/*
 * Rewrites an EDIFACT byte stream so each segment ends with a line feed, e.g. "A'B" becomes
 * "A'\nB". CR and LF bytes inside the data are dropped unless they follow the escape character. A
 * state machine first checks for a leading UNA service string and takes its bytes at offsets 6 and
 * 8 as the escape character and segment separator. Without UNA the defaults are '?' and '\''.
 * Filtered bytes pass from inBuffer through the state machine into outBuffer, from which the read
 * methods serve.
 */
package de.lornerio.ecount.dataimport.filter.edifact;

import java.io.IOException;
import java.io.InputStream;

public class EDI_LinebreakFilterStream extends InputStream
{

	private final InputStream filteredStream;
	private byte[] inBuffer  = new byte[4096];
	private int inBufferPos = 0;
	private int inBufferEnd = 0;
	private byte[] outBuffer = new byte [4096];
	private int outBufferPos = 0;
	private int outBufferEnd = 0;

	private static final int STATE_START = 0;
	private static final int STATE_START_U = 1;
	private static final int STATE_START_N = 2;
	private static final int STATE_START_A = 3;
	private static final int STATE_START_UNA1 = 4;
	private static final int STATE_START_UNA2 = 5;
	private static final int STATE_START_UNA3 = 6;
	private static final int STATE_START_UNA4 = 7;
	private static final int STATE_START_UNA5 = 8;
	private static final int STATE_DATA = 10;
	private static final int STATE_SEGMENT_SEP = 11;
	private static final int STATE_ESC_CHAR = 12;

	private int state = STATE_START;

	private boolean fillOnce = false;

	private final byte[] unaSymbols;
	private byte segmentSeparator = 0x0;
	private byte escapeChar = 0x0;

	/**
	 * Decoded as ISO-8859-1, one byte per character, so the index constants below are byte
	 * positions in this string.
	 */
	private static final String s_UNA_SYMBOLS = "UNA?'\r\n";
	private static final int UNA_U=0;
	private static final int UNA_N=1;
	private static final int UNA_A=2;
	private static final int ESC_CHAR=3;
	private static final int SEGMENT_SEP=4;
	private static final int CR=5;
	private static final int LF=6;

	public EDI_LinebreakFilterStream(InputStream filteredStream) throws IOException
	{
		this.filteredStream = filteredStream;
		this.unaSymbols = s_UNA_SYMBOLS.getBytes("ISO-8859-1");
		// das ist natürlich nicht so ganz okay, aber besser als 0 ;-)
		this.segmentSeparator = unaSymbols[SEGMENT_SEP];
		this.escapeChar = unaSymbols[ESC_CHAR];
	}

	/**
	 * Starts outBuffer from offset 0 once it has been fully consumed, then reads and filters until
	 * it is full or the underlying stream reports end of input. With fillOnce set, the outer loop
	 * runs once, so at most one underlying read happens.
	 */
	private void fillBuffer() throws IOException
	{
		if (outBufferPos == outBufferEnd)
		{
			outBufferPos = outBufferEnd = 0;
		}
		while (outBufferEnd < outBuffer.length && inBufferEnd >= 0) // until the underlying stream reports end of input
		{
			if (inBufferPos >= inBufferEnd)
			{
				inBufferEnd = filteredStream.read(inBuffer);
				inBufferPos = 0;
				// A separator as the last byte of input still gets its trailing line feed.
				if (inBufferEnd < 0 && state == STATE_SEGMENT_SEP)
				{
					outBuffer[outBufferEnd++] = unaSymbols[LF];
					state = STATE_DATA;
				}
			}
			while (inBufferPos < inBufferEnd && outBufferEnd < outBuffer.length)
			{
				switch (state)
				{
				case STATE_START:
					if (inBuffer[inBufferPos] == unaSymbols[UNA_U])
					{
						state = STATE_START_U;
					}
					else
					{
						state = STATE_DATA;
					}
					break;
				case STATE_START_U:
					if (inBuffer[inBufferPos] == unaSymbols[UNA_N])
					{
						state = STATE_START_N;
					}
					else
					{
						state = STATE_DATA;
					}
					break;
				case STATE_START_N:
					if (inBuffer[inBufferPos] == unaSymbols[UNA_A])
					{
						state = STATE_START_A;
					}
					else
					{
						state = STATE_DATA;
					}
					break;
				case STATE_START_A:
					state = STATE_START_UNA1;
					break;
				case STATE_START_UNA1:
					state = STATE_START_UNA2;
					break;
				case STATE_START_UNA2:
					state = STATE_START_UNA3;
					break;
				// Offset 6 of a UNA string, e.g. the '?' in "UNA:+.? '".
				case STATE_START_UNA3:
					escapeChar = inBuffer[inBufferPos];
					state = STATE_START_UNA4;
					break;
				case STATE_START_UNA4:
					state = STATE_START_UNA5;
					break;
				// Offset 8 of the UNA string; the state then forces a line feed after it like any
				// other separator.
				case STATE_START_UNA5:
					segmentSeparator = inBuffer[inBufferPos];
					outBuffer[outBufferEnd++] = inBuffer[inBufferPos++];
					state = STATE_SEGMENT_SEP;
					continue;
				case STATE_DATA:
					if (inBuffer[inBufferPos] == segmentSeparator)
					{
						state = STATE_SEGMENT_SEP;
						outBuffer[outBufferEnd++] = inBuffer[inBufferPos++];
						continue;
					}
					else if (inBuffer[inBufferPos] == escapeChar)
					{
						state = STATE_ESC_CHAR;
						outBuffer[outBufferEnd++] = inBuffer[inBufferPos++];
						continue;
					}
					else if (inBuffer[inBufferPos] == unaSymbols[CR] || inBuffer[inBufferPos] == unaSymbols[LF])
					{
						// Zeilenumbruch ignorieren
						inBufferPos++;
						continue;
					}
					break;
				// Emits the line feed without consuming input, so the byte after the separator is
				// processed in STATE_DATA on the next pass.
				case STATE_SEGMENT_SEP:
					outBuffer[outBufferEnd++] = unaSymbols[LF];
					state = STATE_DATA;
					continue;
				case STATE_ESC_CHAR:
					// es ist egal, was nach dem esc-character kommt, es wird nicht interpretiert
					state = STATE_DATA;
					break;
				}
				outBuffer[outBufferEnd++] = inBuffer[inBufferPos++];
			}
			if (fillOnce)
				break;
		}
	}

	@Override
	public int available() throws IOException
	{
		// Refills only when no filtered bytes remain, and returns a zero or negative underlying
		// count unchanged. Since CR and LF are dropped, the result can be 0 even though input was
		// read.
		if (outBufferEnd <= outBufferPos)
		{
			int avail = filteredStream.available();
			if (avail <= 0)
				return avail;
			fillOnce = true;
			try
			{
				fillBuffer();
			}
			finally
			{
				fillOnce = false;
			}
		}
		return outBufferEnd - outBufferPos;
	}

	@Override
	public int read() throws IOException
	{
		if (outBufferPos <= outBufferEnd)
		{
			fillBuffer();
			// No output after filling means the underlying stream has ended.
			if (outBufferEnd <= 0)
				return -1;
		}
		int ret = (int)outBuffer[outBufferPos++];
		// Converts the signed byte to the 0..255 range, e.g. -1 becomes 255.
		if (ret < 0)
			return 256 + ret;
		else
			return ret;
	}

	@Override
	public int read(byte[] b, int off, int inLen) throws IOException
	{
		if (outBufferPos <= outBufferEnd)
		{
			fillBuffer();
			if (outBufferEnd <= 0)
				return -1;
		}
		// Returns at most what is already in outBuffer, so a call can yield fewer bytes than
		// requested.
		int len = outBufferEnd - outBufferPos;
		if (len > inLen)
			len = inLen;
		// A request for zero bytes returns 0.
		if (len == 0)
			return 0;
		System.arraycopy(outBuffer, outBufferPos, b, off, len);
		outBufferPos += len;
		return len;
	}

	@Override
	public void close() throws IOException
	{
		filteredStream.close();
		super.close();
	}

}
