/*
 * Streams an interchange to an OutputStream instead of keeping it in memory. UNA and UNB are
 * written lazily when the first message completes, each message is written as soon as its
 * completion event fires, and fileComplete() writes UNZ and closes the writer. Only one message
 * may be open at a time: addMessage() registers a listener on that message's event manager and
 * blocks further messages until it completes. The header setters either throw or are ignored once
 * the header is out. Retrieving messages and writing the whole file are unsupported.
 */
package de.lornerio.edifact.structure.data;

import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.EDIFACT_FileDescriptor;
import de.lornerio.edifact.structure.IMessageDescriptorManager;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.time.ZonedDateTime;
import java.util.Date;

/**
 * Data Model des EDIFACT-Output-Streams
 * <p>
 * Die Daten werden nach dem Abschluss einer Nachricht sofort in den <code>OutputStream</code> herausgeschrieben.
 * Diese Klasse verwaltet die Segmente <code>UNA</code>, <code>UNB</code> und <code>UNZ</code>.
 *
 */
public class EDIFACT_OutputStream extends Abstract_EDIFACT_FileData implements IEDIFACT_FileData
{
	/**
	 * Wrapped in a buffered, encoding-aware writer only when the header is written; closing that
	 * writer in fileComplete() also closes this stream.
	 */
	private final OutputStream out;
	/**
	 * Null before the header is written and again after fileComplete().
	 */
	private Writer writer = null;
	/**
	 * Used only when the writer is created, so changes after the header are rejected.
	 */
	private String encoding = "ISO-8859-1";
	/**
	 * Passed unchanged to every write call; null means no line break.
	 */
	private String lineBreak = null;
	/**
	 * Set in writeHeader(); from then on, setters that would change the header throw or do
	 * nothing.
	 */
	private boolean headerWritten = false;
	private boolean fileComplete = false;
	
	/**
	 * Der Inhalt (die Werte der Daten-Elemente) des Segmentes <code>UNB</code>
	 * muss vor dem Schreiben in den Stream gesetzt werden.
	 */
	protected SegmentData segmentUNB = null;

	/**
	 * Das Segment <code>UNZ</code> wird beim Aufruf der Methode
	 * {@link EDIFACT_OutputStream#fileComplete() fileComplete()} geschrieben.
	 */
	protected SegmentData segmentUNZ = null;
	protected MessageData[] messages = new MessageData[10];
	/**
	 * Counts written messages and feeds UNZ 0036.
	 */
	protected int messageCount = 0;
	/**
	 * Defaults to the decimal string of the current epoch milliseconds unless
	 * setDE0020_InterchangeControl() is called.
	 */
	private String de0020 = String.valueOf(System.currentTimeMillis());

	public EDIFACT_OutputStream(OutputStream out, IMessageDescriptorManager msgMan) throws EdifactException
	{
		this(out, new EDIFACT_FileDescriptor(msgMan), ':', '+', Abstract_EDIFACT_FileData.NO_DECIMAL_SEPARATOR,  '?', ' ', '\'');
	}

	public EDIFACT_OutputStream(OutputStream out, IMessageDescriptorManager msgMan, char decimalSeparator) throws EdifactException
	{
		this(out, new EDIFACT_FileDescriptor(msgMan), ':', '+', decimalSeparator,  '?', ' ', '\'');
	}
	
	public EDIFACT_OutputStream(OutputStream out, EDIFACT_FileDescriptor fileDesc) throws EdifactException
	{
		this(out, fileDesc, ':', '+', Abstract_EDIFACT_FileData.NO_DECIMAL_SEPARATOR,  '?', ' ', '\'');
	}

	public EDIFACT_OutputStream(OutputStream out, EDIFACT_FileDescriptor fileDesc, char decimalSeparator) throws EdifactException
	{
		this(out, fileDesc, ':', '+', decimalSeparator,  '?', ' ', '\'');
	}

	public EDIFACT_OutputStream(OutputStream out, EDIFACT_FileDescriptor fileDesc, char elementSeparator, char groupSeparator, char decimalSeparator, char escapeChar, char reservedChar, char segmentSeparator) throws EdifactException
	{
		super(fileDesc, elementSeparator, groupSeparator, decimalSeparator, escapeChar, reservedChar, segmentSeparator, null);
		this.out = out;

		this.segmentUNB = new SegmentData(this, this, fileDesc.segDescUNB);
		this.segmentUNB.setData("S001.0001", "UNOC");
		this.segmentUNB.setData("S001.0002", "3");

		// The creation date is taken at construction, not when the header is written; it can be
		// overridden until then.
		setCreationDate(ZonedDateTime.now(), true);

		this.segmentUNZ = new SegmentData(this, this, fileDesc.segDescUNZ);
	}

	@Override
	public boolean isClosed()
	{
		return fileComplete;
	}

	@Override
	public SegmentData getUNB()
	{
		return segmentUNB;
	}

	@Override
	public SegmentData getUNZ()
	{
		return segmentUNZ;
	}

	public void setDE0020_InterchangeControl(String intctl) throws EdifactException
	{
		if (this.headerWritten)
		{
			throw new EdifactException("File already initialized");
		}
		
		this.de0020 = intctl;
		// The reference is stored in both segments so that UNB and UNZ match.
		this.segmentUNB.setData("0020", this.de0020);
		this.segmentUNZ.setData("0020", this.de0020);
	}
	
	public void setEncoding(String encoding) throws IOException, EdifactException
	{
		if (this.headerWritten)
		{
			throw new EdifactException("File already initialized");
		}
		
		"".getBytes(encoding); // try encoding
		// The preceding getBytes call throws UnsupportedEncodingException for an unknown name, so
		// a bad encoding fails here rather than at the first write.
		this.encoding = encoding;
	}
	
	public void setLinebreak(String lineBreakChars) throws EdifactException
	{
		if (this.headerWritten)
		{
			throw new EdifactException("File already initialized");
		}
		
		this.lineBreak = lineBreakChars;
	}
	
	@Override
	public void setSender(String absenderBezeichnung, String teilnehmerbezeichnungQual, String rueckAdresse) throws EdifactException
	{
		// After the header is written, the call is silently ignored, unlike setTest() or
		// setCreationDate(Date), which throw.
		if (!headerWritten) super.setSender(absenderBezeichnung, teilnehmerbezeichnungQual, rueckAdresse);
	}

	@Override
	public void setReceiver(String empfaengerBezeichnung, String teilnehmerbezeichnungQual, String forwardAddress) throws EdifactException
	{
		if (!headerWritten) super.setReceiver(empfaengerBezeichnung, teilnehmerbezeichnungQual, forwardAddress);
	}

	@Override
	public void setCreationDate(Date date) throws EdifactException
	{
		if (this.headerWritten)
		{
			throw new EdifactException("File already initialized");
		}
		
		super.setCreationDate(date);
	}

	@Override
	public void setCreationDate(ZonedDateTime date, boolean isUTC) throws EdifactException
	{
		// The constructor calls this override while headerWritten is still false, so that call
		// always takes effect.
		if (!headerWritten) super.setCreationDate(date, isUTC);
	}

	@Override
	public void setTest(boolean test) throws EdifactException
	{
		if (this.headerWritten)
		{
			throw new EdifactException("File already initialized");
		}
		
		super.setTest(test);
	}

	@Override
	public void setRequestContrl(boolean contrl) throws EdifactException
	{
		if (this.headerWritten)
		{
			throw new EdifactException("File already initialized");
		}
		
		super.setRequestContrl(contrl);
	}

	private void writeHeader() throws IOException, EdifactException
	{
		if (headerWritten) throw new EdifactException("Header already written");
		// The encoding becomes fixed at this point.
		this.writer = new BufferedWriter(new OutputStreamWriter(out, encoding));
		writeUNA(writer, lineBreak);
		// The reference is re-applied so that both segments carry it even if it was never set
		// explicitly.
		this.segmentUNB.setData("0020", de0020);
		this.segmentUNZ.setData("0020", de0020);
		this.segmentUNB.write(writer, lineBreak);
		this.headerWritten = true;
	}
	
	private MessageData currentMessage = null;
	
	@Override
	public void addMessage(MessageData message, boolean validate) throws EdifactException
	{
		if (this.fileComplete) throw new EdifactException("File already complete");
		// A second message is rejected until the listener below has written the previous one.
		if (this.currentMessage != null) throw new EdifactException("Previous message was not completed");
		
		this.currentMessage = message;
		// Nothing is written now; output happens when the message signals completion.
		message.eventManager.addMessageListener(new MessageListener()
		{
			@Override
			public void messageComplete(MessageData data) throws EdifactException
			{
				if (data != currentMessage) throw new EdifactException("internal error: message not active anymore");
				if (fileComplete) throw new EdifactException("internal error: file already complete");
				
				try
				{
					// The header is written lazily on the first completed message, so no bytes
					// reach the stream before that.
					if (!headerWritten) writeHeader();
					
					data.write(writer, lineBreak);
					// Cleared only after a successful write. If the write throws, the message
					// stays current, and later addMessage() calls fail.
					currentMessage = null;
					// Pre-increment, so the first written message sets 0036 to "1", the third to
					// "3".
					segmentUNZ.setData("0036", String.valueOf(++messageCount));
				}
				catch (IOException e)
				{
					// The IOException is wrapped because the listener may only throw
					// EdifactException.
					throw new EdifactException(e);
				}
			}
		});
	}

	public void fileComplete() throws IOException, EdifactException
	{
		if (this.currentMessage != null)  throw new EdifactException("Last message was not completed");
		// At least one message must have been written, since writer exists only after the header.
		if (!headerWritten)  throw new EdifactException("No data in file");
		if (fileComplete)  throw new EdifactException("File is closed already");
		
		// UNZ is written carrying the final message count and the same 0020 as UNB.
		this.segmentUNZ.write(writer, lineBreak);
		this.fileComplete = true;
		// Closes the buffered writer and with it the underlying stream.
		writer.close();
		writer = null;
	}

	@Override
	public MessageData[] getMessages()
	{
		// Messages are not retained after writing, so none can be returned.
		throw new UnsupportedOperationException();
	}

	@Override
	public MessageData getMessageAt(int idx)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public int getMessageCount()
	{
		throw new UnsupportedOperationException();
	}


	@Override
	public void write(Writer out, String lineBreak) throws IOException, EdifactException
	{
		// Output already goes to the stream message by message, so writing the whole file is not
		// supported.
		throw new UnsupportedOperationException();
	}

	@Override
	public void validate(EdifactErrorHandler errorHandler) throws EdifactException
	{
	}

	@Override
	public int getMessageSegmentNr()
	{
		return -1;
	}

	@Override
	public int getGlobalSegmentNr()
	{
		return -1;
	}
	
	@Override
	public DataElementLocator getDataElementLocator()
	{
		return null;
	}

	@Override
	public void destroy()
	{
		// Only the message array is dropped; the writer and stream are untouched.
		messages = null;
	}
}
