/*
 * Builds an interchange in memory for output. The constructor creates UNB with a fixed syntax
 * identifier and version, the current creation date and the caller's interchange reference, and it
 * creates a UNZ that carries the same reference. Each added message is appended to a list, and UNZ
 * 0036 is rewritten to the new count, so the trailer stays consistent without any closing call.
 * The file never reports itself as closed.
 */
package de.lornerio.edifact.structure.data;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.EDIFACT_FileDescriptor;
import de.lornerio.edifact.structure.IMessageDescriptorManager;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Data Model des EDIFACT-Output-File
 * <p>
 * Die Klasse <code>EDIFACT_OutputFile</code> hält die hinzugefügten Nachrichten im Speicher.
 * Diese Klasse verwaltet die Segmente <code>UNB</code> und <code>UNZ</code>.
 *
 */
public class EDIFACT_OutputFile extends Abstract_EDIFACT_FileData implements IEDIFACT_FileData
{
	/**
	 * Das Segment <code>UNB</code>; Syntax-Kennung, Datum und Datenaustauschreferenz
	 * werden im Konstruktor gesetzt.
	 */
	private final SegmentData segmentUNB;

	/**
	 * Das Segment <code>UNZ</code>; die Anzahl der Nachrichten (DE 0036) wird
	 * bei jedem Aufruf von {@link #addMessage(MessageData, boolean)} aktualisiert.
	 */
	private final SegmentData segmentUNZ;

	/**
	 * Messages in insertion order; cleared by destroy().
	 */
	private List<MessageData> messages = new ArrayList<>();
	
	public EDIFACT_OutputFile(IMessageDescriptorManager msgMan, String de0020InterchangeControl) throws EdifactException
	{
		// Default syntax characters, with '.' as the decimal separator.
		this(msgMan, de0020InterchangeControl, ':', '+', '.',  '?', ' ', '\'');
	}

	public EDIFACT_OutputFile(IMessageDescriptorManager msgMan, String de0020InterchangeControl, String filename) throws EdifactException
	{
		this(msgMan, de0020InterchangeControl, filename, ':', '+', '.',  '?', ' ', '\'');
	}
	
	public EDIFACT_OutputFile(IMessageDescriptorManager msgMan, String de0020InterchangeControl, char decimalSeparator) throws EdifactException
	{
		this(msgMan, de0020InterchangeControl, ':', '+', decimalSeparator,  '?', ' ', '\'');
	}

	public EDIFACT_OutputFile(IMessageDescriptorManager msgMan, String de0020InterchangeControl, String filename, char decimalSeparator) throws EdifactException
	{
		this(msgMan, de0020InterchangeControl, filename, ':', '+', decimalSeparator,  '?', ' ', '\'');
	}

	public EDIFACT_OutputFile(IMessageDescriptorManager msgMan, String de0020InterchangeControl, char elementSeparator, char groupSeparator, char decimalSeparator, char escapeChar, char reservedChar, char segmentSeparator) throws EdifactException
	{
		// Without an explicit filename, "EDIFACT" is used.
		this(msgMan, de0020InterchangeControl, "EDIFACT", elementSeparator, groupSeparator, decimalSeparator, escapeChar, reservedChar, segmentSeparator);
	}
	
	public EDIFACT_OutputFile(IMessageDescriptorManager msgMan, String de0020InterchangeControl, String filename, char elementSeparator, char groupSeparator, char decimalSeparator, char escapeChar, char reservedChar, char segmentSeparator) throws EdifactException
	{
		super(new EDIFACT_FileDescriptor(msgMan), elementSeparator, groupSeparator, decimalSeparator, escapeChar, reservedChar, segmentSeparator, filename);
		// UNB is built from the file descriptor's UNB layout with this object as both its file and
		// its parent.
		this.segmentUNB = new SegmentData(this, this, fileDesc.segDescUNB);
		// Fixed syntax identifier "UNOC" with version "3".
		this.segmentUNB.setData("S001.0001", "UNOC");
		this.segmentUNB.setData("S001.0002", "3");

		// UNB must already exist here, because the creation date is set into UNB; the current time
		// is passed and flagged as UTC.
		setCreationDate(ZonedDateTime.now(), true);

		this.segmentUNZ = new SegmentData(this, this, fileDesc.segDescUNZ);

		// The same reference goes into UNB and UNZ, which is the consistency that
		// EDIFACT_MemoryFileData.setUNZ checks.
		this.segmentUNB.setData("0020", de0020InterchangeControl);
		this.segmentUNZ.setData("0020", de0020InterchangeControl);
	}

	@Override
	public void addMessage(MessageData message, boolean validate) throws EdifactException
	{
		// The validate flag is not used, and no ordering or closed-state check is made.
		this.messages.add(message);
		
		// Keeps the trailer count current, e.g. after the third message 0036 is "3".
		this.segmentUNZ.setData("0036", String.valueOf(messages.size()));
	}

	@Override
	public int getMessageCount()
	{
		return messages.size();
	}

	@Override
	public MessageData[] getMessages()
	{
		return messages.toArray(new MessageData[messages.size()]);
	}

	@Override
	public MessageData getMessageAt(int idx)
	{
		// An out-of-range index throws IndexOutOfBoundsException from the list rather than
		// returning null.
		return messages.get(idx);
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

	@Override
	public boolean isClosed()
	{
		// Always false, so messages can be added at any time.
		return false;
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
		// Only the message list is emptied; UNZ 0036 still holds the last count.
		messages.clear();
	}
}
