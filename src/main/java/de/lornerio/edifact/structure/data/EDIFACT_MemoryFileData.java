/*
 * In-memory model of an interchange that is filled step by step: UNB is set once, messages are
 * appended, and setting UNZ once marks the file as closed. When UNZ is set, its message count and
 * interchange reference are checked against the collected messages and UNB. Mismatches are
 * reported through the error handler rather than thrown. Messages live in a growable array, and
 * only the first messageCount slots are valid.
 */
package de.lornerio.edifact.structure.data;

import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.EDIFACT_FileDescriptor;
import de.lornerio.edifact.structure.IMessageDescriptorManager;

public class EDIFACT_MemoryFileData extends Abstract_EDIFACT_FileData implements IEDIFACT_FileData
{
	/**
	 * Stays null until setUNB(); addMessage() with validation requires it.
	 */
	protected SegmentData segmentUNB = null;
	/**
	 * A non-null value means the file is closed; see isClosed().
	 */
	protected SegmentData segmentUNZ = null;

	/**
	 * Starts with room for 10 and is doubled whenever it is full.
	 */
	protected MessageData[] messages = new MessageData[10];
	protected int messageCount = 0;
	
	public EDIFACT_MemoryFileData(IMessageDescriptorManager msgMan, String filename) throws EdifactException
	{
		// Default syntax: ':' element separator, '+' group separator, no decimal separator, '?'
		// escape, ' ' reserved, '\'' segment terminator.
		this(new EDIFACT_FileDescriptor(msgMan), filename, ':', '+', Abstract_EDIFACT_FileData.NO_DECIMAL_SEPARATOR,  '?', ' ', '\'');
	}
	
	public EDIFACT_MemoryFileData(EDIFACT_FileDescriptor fileDesc, String filename)
	{
		this(fileDesc, filename, ':', '+', Abstract_EDIFACT_FileData.NO_DECIMAL_SEPARATOR,  '?', ' ', '\'');
	}
	
	public EDIFACT_MemoryFileData(EDIFACT_FileDescriptor fileDesc, String filename, char elementSeparator, char groupSeparator, char decimalSeparator, char escapeChar, char reservedChar, char segmentSeparator)
	{
		super(fileDesc, elementSeparator, groupSeparator, decimalSeparator, escapeChar, reservedChar, segmentSeparator, filename);
	}
	
	@Override
	public boolean isClosed()
	{
		return segmentUNZ != null;
	}

	public void setUNB(SegmentData segmentUNB) throws EdifactException
	{
		// A second UNB is rejected with E_16 before the segment name is checked.
		if (this.segmentUNB != null) throw new EdifactDataCodeException(EDI_ERROR.E_16, segmentUNB, "UNB already set");
		if (!"UNB".equals(segmentUNB.getName()))
		{
			throw new EdifactDataCodeException(EDI_ERROR.E_12, segmentUNB, "is not UNB-Segment");
		}
		
		this.segmentUNB = segmentUNB;
	}
	
	@Override
	public SegmentData getUNB()
	{
		return segmentUNB;
	}

	public void setUNZ(SegmentData segmentUNZ) throws EdifactException
	{
		if (this.segmentUNZ != null) throw new EdifactDataCodeException(EDI_ERROR.E_16, segmentUNZ, "UNZ already set");

		if (!"UNZ".equals(segmentUNZ.getName()))
		{
			throw new EdifactDataCodeException(EDI_ERROR.E_12, segmentUNZ, "is not UNZ-Segment");
		}
		
		// UNZ is stored before the checks below, so the file counts as closed even when those
		// checks report errors.
		this.segmentUNZ = segmentUNZ;

		try
		{
			final String s0036 = segmentUNZ.getData("0036");
			// A missing or non-numeric 0036 makes parseInt throw NumberFormatException. That is
			// reported as E_12 in the catch block, and the 0020 comparison is then skipped.
			final int messageCountUNZ = Integer.parseInt(s0036);
			if (messageCount != messageCountUNZ)
			{
				final String msg = "UNZ.0036 does not match the number of messages in the file. UNZ: " + messageCountUNZ + " File: " + messageCount;
				final EdifactDataCodeException e = new EdifactDataCodeException(EDI_ERROR.E_29, segmentUNZ, msg);
				// A count mismatch is only a warning, e.g. 0036 = 3 with 2 stored messages reports
				// "UNZ: 3 File: 2".
				getErrorHandler().warning(e);
			}
			
			if (segmentUNB != null)
			{
				final String s_unz_0020 = segmentUNZ.getData("0020");
				final String s_unb_0020 = segmentUNB.getData("0020");
				
				// A missing UNZ 0020 gives E_13. Any other difference, including a null UNB 0020,
				// gives E_28.
				if (s_unz_0020 == null)
				{
					getErrorHandler().error(new EdifactDataCodeException(EDI_ERROR.E_13, segmentUNZ, "Datenaustauschreferenz: UNZ 0020 fehlt"));
				}
				else if (!s_unz_0020.equals(s_unb_0020))
				{
					getErrorHandler().error(new EdifactDataCodeException(EDI_ERROR.E_28, segmentUNZ, "Datenaustauschreferenz: UNZ DE0020: " + s_unz_0020 + " nicht identisch mit UNB DE0020: " + s_unb_0020));
				}
			}
		}
		catch(NumberFormatException e)
		{
			final EdifactDataCodeException ex = new EdifactDataCodeException(EDI_ERROR.E_12, segmentUNZ, e.getMessage());
			getErrorHandler().error(ex);
		}
	}
	
	@Override
	public SegmentData getUNZ()
	{
		return segmentUNZ;
	}

	@Override
	public void addMessage(MessageData message, boolean validate) throws EdifactException
	{
		if (validate)
		{
			// These order checks run only with validate = true; without it a message is accepted
			// before UNB or after UNZ.
			if (segmentUNB == null) 
			{
				throw new EdifactDataException(this, "segment UNB expected first");
			}
			if (segmentUNZ != null) 
			{
				throw new EdifactDataCodeException(EDI_ERROR.E_35, this, "EDIFACT-File already closed with segment UNZ");
			}
		}
		
		// Grows when full, e.g. with 10 of 10 slots used the array becomes 20 long and the 10
		// entries are copied over.
		if (messages.length <= messageCount)
		{
			final MessageData[] tmp = messages;
			messages = new MessageData[messageCount * 2];
			System.arraycopy(tmp, 0, messages, 0, messageCount);
		}
		
		messages[messageCount++] = message;
	}

	@Override
	public MessageData[] getMessages()
	{
		// Returns a copy trimmed to the count, so the unused capacity is not exposed and changes
		// to the returned array do not affect the file.
		final MessageData[] ret = new MessageData[messageCount]; 
		System.arraycopy(messages, 0, ret, 0, messageCount);
		return ret;
	}

	@Override
	public int getMessageCount()
	{
		return messageCount;
	}
	
	@Override
	public MessageData getMessageAt(int idx)
	{
		// An index at or past the count yields null, while a negative index throws
		// ArrayIndexOutOfBoundsException.
		return idx < messageCount ? messages[idx] : null;
	}

	@Override
	public int getMessageSegmentNr()
	{
		// -1 marks file level, as IEdifactDataElement defines.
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
		// Drops the segments and the message array; messageCount keeps its value.
		segmentUNB = null;
		messages = null;
		segmentUNZ = null;
	}
}
