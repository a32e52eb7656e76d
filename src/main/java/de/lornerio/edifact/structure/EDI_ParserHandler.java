/*
 * Receives separator settings and raw segments from an EDIFACT parser and assembles them into an
 * in-memory file model. Segments arrive through segment(). Outside a message it accepts the
 * interchange header UNB, message headers UNH and the trailer UNZ. Inside a message, every segment
 * goes to the MessageParser created for that UNH until that parser refuses one. Separators from
 * una() are copied only when UNB builds the file object, so UNA must come first to take effect,
 * and messageComplete() finally checks that a file was started and closed.
 */
package de.lornerio.edifact.structure;

import de.lornerio.ecount.AbortProcessException;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactParseException;
import de.lornerio.edifact.parser.I_ParserHandler;
import de.lornerio.edifact.parser.RawSegmentData;
import de.lornerio.edifact.structure.data.EDIFACT_MemoryFileData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.util.StringTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class EDI_ParserHandler implements I_ParserHandler
{
	/**
	 * Used only to get the protocol for the default error handler when none is given.
	 */
	private final EcountContext ctx;
	/**
	 * Global number of the most recent segment, reported by getPositionInfo.
	 */
	private int segmentCounter = 0;

	/**
	 * Defaults used when no UNA segment arrives; una() overwrites them, and they reach the file
	 * data only when UNB creates it.
	 */
	private char 
	elementSeparator = ':',
	groupSeparator = '+',
	decimalSeparator = '.',
	escapeChar = '?',
	reservedChar = ' ',
	segmentSeparator = '\'';
	
	private Collection<RawSegmentData> bufferedRawSegmentData = new ArrayList<RawSegmentData>();
	/**
	 * Non-null while a message is open; segment() then routes every segment to it instead of the
	 * header dispatch.
	 */
	private MessageParser currentMessageParser = null;

	private final EDIFACT_FileDescriptor ediFileDesc;

	/**
	 * Stays null until the first UNB; segment() and messageComplete() treat null as no interchange
	 * started yet.
	 */
	private EDIFACT_MemoryFileData ediFile = null;

	private boolean validateSegments;

	private EdifactErrorHandler errorHandler;

	/**
	 * Positions of the UNH message reference 0062 and of the type, version and release inside
	 * S009, resolved once from the UNH layout and reused for every UNH.
	 */
	private final DataElementLocator 
	    locUNH_0062      ,
	    locUNH_S009_0065 ,
	    locUNH_S009_0052 ,
	    locUNH_S009_0054 ;
	
	
	public String filename;
	
	private boolean suppressDescriptionAttributes;

	public EDI_ParserHandler(EcountContext ctx)
	throws EdifactException
	{
		// Defaults: a fresh descriptor manager, empty file name, description attributes
		// suppressed, segment validation on, and the default error handler.
		this(ctx, new MessageDescriptorManager(ctx), "", true, true, null);
	}
	
	public EDI_ParserHandler(EcountContext ctx, IMessageDescriptorManager msgMan, String filename, boolean suppressDescriptionAttributes, boolean validateSegments, EdifactErrorHandler errorHandler)
	throws EdifactException
	{
		this.ctx = ctx;
		this.filename = filename;
		this.ediFileDesc = new EDIFACT_FileDescriptor(msgMan);
		this.suppressDescriptionAttributes = suppressDescriptionAttributes;
		this.validateSegments = validateSegments;

		locUNH_0062      =ediFileDesc.segmentLayoutUNH.locateDataElement("0062"      );
		locUNH_S009_0065 =ediFileDesc.segmentLayoutUNH.locateDataElement("S009.0065" );
		locUNH_S009_0052 =ediFileDesc.segmentLayoutUNH.locateDataElement("S009.0052" );
		locUNH_S009_0054 =ediFileDesc.segmentLayoutUNH.locateDataElement("S009.0054" );
		
		setErrorHandler(errorHandler);
	}

	@Override
	public void una(char datenelementTrennzeichen, char bestandteilTrennzeichen, char dezimalTrennzeichen, char freigabezeichen, char reserviert, char satzTrennzeichen)
	throws EdifactDataCodeException
	{
		elementSeparator = datenelementTrennzeichen;
		groupSeparator = bestandteilTrennzeichen;
		decimalSeparator = dezimalTrennzeichen;
		escapeChar = freigabezeichen;
		reservedChar = reserviert;
		segmentSeparator = satzTrennzeichen;
		
		Set<Character> set = new HashSet<Character>(6);
		set.add(Character.valueOf(datenelementTrennzeichen));
		
		// The first character is added unchecked and each further one must not repeat an earlier
		// one. Example: group separator '+' and decimal separator '+' make the add for the decimal
		// fail, and the exception names '+'. The fields above are already overwritten when this
		// throws.
		for(char c : new char[]{bestandteilTrennzeichen, dezimalTrennzeichen, freigabezeichen, reserviert, satzTrennzeichen})
			if(!set.add(Character.valueOf(c)))
				throw new EdifactDataCodeException(EDI_ERROR.E_20, new DummySegmentData("UNA"), "UNA '"+c+"' not unique");
	}
		

	public void setFilename(String filename) 
	{
		this.filename = filename;
	}

	public void setValidateSegments(boolean validate)
	{
		this.validateSegments = validate;
	}

	public void setSuppressDescriptionSegments(boolean set)
	{
		this.suppressDescriptionAttributes = set;
	}


	/**
	 * A handler set after UNB only receives this object's own warnings; the file data keeps the
	 * handler it was given when UNB created it.
	 */
	public void setErrorHandler(EdifactErrorHandler errorHandler)
	{
		if(errorHandler==null)
			this.errorHandler = new DefaultParserErrorHandler(ctx.getProtocol(), false);
		else
			this.errorHandler = errorHandler;
	}

	@Override
	public void messageComplete()
	throws EdifactException
	{
		// Without UNB there is no file to finish, so this throws; a file that was never closed by
		// UNZ is only reported through its own error handler.
		if(ediFile==null)
			throw new EdifactException("No EDIFACT data found");
		
		if(!ediFile.isClosed())
			ediFile.getErrorHandler().error(new EdifactException("Incomplete File, missing UNZ segment"));
	}

	/**
	 * Message references (0062) seen so far, used to warn on repeats.
	 */
	private final Set<String> unhIds = new HashSet<String>();
	
	/**
	 * Line of the most recent segment; getPositionInfo shows it only when it is above 1.
	 */
	private int lineNr = 0;
	/**
	 * Descriptor of the previous message, reused for the next UNH while type, version and release
	 * stay the same.
	 */
	private MessageDescriptor currentMsgDesc = null;
	

	@Override
	public void segment(RawSegmentData newRawSegmentData) throws EdifactException
	{
		lineNr = newRawSegmentData.lineNr;
		segmentCounter = newRawSegmentData.globalSegmentNumber;

		if(currentMessageParser==null)
		{

			// Once UNZ has closed the file, any further segment is rejected; the message shows a
			// placeholder when the segment name is a single space.
			if(ediFile!=null && ediFile.isClosed())
			{
				boolean isSpace = " ".equals(newRawSegmentData.name);
				
				String msg = "Übertragungsdatei wurde bereits per UNZ (Nutzdaten-Endesegment) beendet"
					+", es wurde jedoch noch ein weiteres Segment "
					+ (isSpace?"<Leerzeichen>":newRawSegmentData.name)
					+" empfangen!"
				;
				
				throw new EdifactException(msg);
			}

			
			if(newRawSegmentData.name.equals("UNH"))
			{
				DummySegmentData dummyUnh = new DummySegmentData("UNH", ediFile, 1, newRawSegmentData.globalSegmentNumber);
				
				// These checks on attributes[1] run before the UNB check, so a UNH with fewer than
				// two composites fails with E_13 even when no UNB was seen; fewer than four
				// components give an uncoded EdifactException.
				if(newRawSegmentData.attributes.length<2||newRawSegmentData.attributes[1]==null)
					throw new EdifactDataCodeException(EDI_ERROR.E_13, dummyUnh, "missing composite element C009 in segment UNH");
				if(newRawSegmentData.attributes[1].length<4)
					throw new EdifactException("missing data in composite element C009 (Message type definition) of segment UNH");

				if(ediFile==null)
					throw new EdifactDataCodeException(EDI_ERROR.E_15, dummyUnh, "received UNH segment while expecting UNB segment");

				MessageDescriptor msgDesc = null;
				MessageData newMessageData = null;

				try
				{
					String de0052 = newRawSegmentData.getData(locUNH_S009_0052);
					String de0054 = newRawSegmentData.getData(locUNH_S009_0054);
					String de0065 = newRawSegmentData.getData(locUNH_S009_0065);
					
					// A change of version, release or type against the previous message is
					// reported to the file's error handler; if that returns, the cached descriptor
					// is dropped and a new one is loaded below.
					if(currentMsgDesc!=null)
					{
						if(!currentMsgDesc.version.equals(de0052) || !currentMsgDesc.release.equals(de0054) || !currentMsgDesc.type.equals(de0065))
						{
							ediFile.getErrorHandler().error(new EdifactException(
								"Different message types found in EDIFACT file, "
								+currentMsgDesc.version+currentMsgDesc.release+" "+currentMsgDesc.type +" / "+de0052+de0054+" "+de0065
							));
							
							currentMsgDesc = null;
						}
					}
					
					if(currentMsgDesc==null)
					{
						msgDesc = ediFileDesc.msgMan.getMessageDescription(
							de0052, de0054, de0065, suppressDescriptionAttributes
						);
						currentMsgDesc = msgDesc;
					}
					else
						msgDesc = currentMsgDesc;
					
					// Listeners left from an earlier message are dropped first, so descriptor
					// listeners notified next can register fresh ones before fireMessageStarted at
					// the end of this branch.
					msgDesc.clearListeners();
					fireNewMessageDescriptor(msgDesc);
					
					newMessageData = new MessageData(ediFile, msgDesc);
					ediFile.addMessage(newMessageData, true);
					
					
					currentMessageParser = new MessageParser(ediFile, newMessageData);
				}
				catch(IOException ex)
				{
					// I/O failures while loading the message description abort the whole process
					// instead of being reported as EDIFACT errors.
					throw new AbortProcessException(ex);
				}

				
				// Buffered segments are fed to the new parser ahead of the UNH itself; clearing
				// the buffer keeps them from being replayed for the next message.
				for(Iterator<RawSegmentData> it = bufferedRawSegmentData.iterator() ; it.hasNext() ; )
				{
					RawSegmentData bufferedSegment = it.next();
					currentMessageParser.enterSegment(bufferedSegment, validateSegments);
				}
				bufferedRawSegmentData.clear();

				// current UNH-segment
				currentMessageParser.enterSegment(newRawSegmentData, validateSegments);
				
				String de0062 = newRawSegmentData.getData(locUNH_0062);
				// A missing reference only warns; a repeated one warns with E_26 and is not stored
				// again, so only first occurrences are remembered.
				if(StringTools.isNull(de0062))
				{
					errorHandler.warning(
						new EdifactDataCodeException(EDI_ERROR.E_13, newMessageData.getSegmentUNH(), "missing message id 0062 in segment UNH")
					);
				}
				else if(unhIds.contains(de0062))
				{
					errorHandler.warning(
						new EdifactDataCodeException(EDI_ERROR.E_26, newMessageData.getSegmentUNH(), "duplicate message id 0062 in segment UNH: '"+de0062+'\'')
					);
				}
				else
					unhIds.add(de0062);
				
				
				// Listeners hear about the message only after its UNH has been entered and its
				// reference checked.
				msgDesc.fireMessageStarted(newMessageData);
			}
			else if(newRawSegmentData.name.equals("UNB"))
			{
				// Only one UNB per handler; a second one throws because the file object already
				// exists.
				if(ediFile==null)
				{
					ediFile = new EDIFACT_MemoryFileData(
						ediFileDesc, this.filename,
						elementSeparator, groupSeparator, decimalSeparator, escapeChar, reservedChar, segmentSeparator
					);
					ediFile.setErrorHandler(this.errorHandler);
					
					final SegmentData segUNB;
					
					segUNB = new SegmentData(ediFile, ediFile, ediFileDesc.segDescUNB, newRawSegmentData, validateSegments);

					// UNB listeners see the segment before it is stored in the file data.
					for(Iterator<SegmentListener> it = unbListeners.iterator() ; it.hasNext() ; )
						it.next().onSegment(segUNB);
					ediFile.setUNB(segUNB);
				}
				else
				{
					throw new EdifactParseException("Segment UNB already defined");
				}
			}
			else if(newRawSegmentData.name.equals("UNZ") && ediFile!=null)
			{
				final SegmentData segUNZ;

				segUNZ = new SegmentData(ediFile, ediFile, ediFileDesc.segDescUNZ, newRawSegmentData, validateSegments);

				for(Iterator<SegmentListener> it = unzListeners.iterator() ; it.hasNext() ; )
					it.next().onSegment(segUNZ);
				ediFile.setUNZ(segUNZ);
			}
			else if(ediFile!=null)
			{
				throw new EdifactParseException("Message header segment UNH or EDIFACT file terminator UNZ expected, but segment "+newRawSegmentData.name+" found.");
			}
			else
			{
				throw new EdifactParseException("Header Segment UNA or UNB expected, but "+newRawSegmentData.name+" found.");
			}
			
		}
		else 
		{
			// A false return ends the current message; from the next segment on, the header
			// dispatch above again expects UNH or UNZ.
			if(!currentMessageParser.enterSegment(newRawSegmentData, validateSegments))
				currentMessageParser = null;
		}
		
	}

	/**
	 * Notified once per UNB, in registration order.
	 */
	private Collection<SegmentListener> unbListeners = new ArrayList<SegmentListener>(2);
	
	public void addUNBListener(SegmentListener l)
	{
		unbListeners.add(l);
	}
	public void removeUNBListener(SegmentListener l)
	{
		unbListeners.remove(l);
	}

	private Collection<SegmentListener> unzListeners = new ArrayList<SegmentListener>(2);
	
	public void addUNZListener(SegmentListener l)
	{
		unzListeners.add(l);
	}
	public void removeUNZListener(SegmentListener l)
	{
		unzListeners.remove(l);
	}


	public EDIFACT_MemoryFileData getFileData()
	{
		return ediFile;
	}


	
	/**
	 * Notified on every UNH, whether its descriptor is newly loaded or reused.
	 */
	private Collection<MessageDescriptorListener> msgDescListeners = new ArrayList<MessageDescriptorListener>();
	
	private void fireNewMessageDescriptor(MessageDescriptor msgDesc) throws EdifactException
	{
		for(Iterator<MessageDescriptorListener> it = msgDescListeners.iterator() ; it.hasNext() ; )
			it.next().onNewMessageDescriptor(msgDesc);
	}
	
	public void addMessageDescriptorListener(MessageDescriptorListener l)
	{
		msgDescListeners.add(l);
	}

	public void removeMessageDescriptorListener(MessageDescriptorListener l)
	{
		msgDescListeners.remove(l);
	}


	@Override
	public String getPositionInfo()
	{
		String ret = "";
		
		if(lineNr > 1)
			ret = "Zeile "+lineNr+"; ";
		
		return ret + "Segment-Nr. "+segmentCounter;
	}

}
