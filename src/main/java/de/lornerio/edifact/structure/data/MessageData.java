package de.lornerio.edifact.structure.data;

import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.messagetypeprocessor.data.MessageTypeData;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.IMessageContent;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.util.StringTools;

import java.io.IOException;
import java.io.Writer;

/**
 * Nachrichten-Objekt.
 * 
 */
public class MessageData extends SegmentContainerData implements IEdifactDataElement {
	private MessageDescriptor messageDesc;
	MessageEventManager eventManager;

	private final String descr;
	private final String type;
	
	/**
	 * Konstruktor.
	 * 
	 * @param messageDesc
	 * @param ediFile
	 *            Das EDI-File, an dem die Nachricht angehängt wird.
	 * @throws EdifactException 
	 */
	public MessageData(IEDIFACT_FileData ediFile, MessageDescriptor messageDesc) throws EdifactException {
		super(ediFile, messageDesc);
		// Java requires super() to come first, so the superclass constructor has already received
		// a null descriptor before this check throws.
		if (messageDesc == null) {
			throw new NullPointerException("messageDesc is null");
		}
		this.messageDesc = messageDesc;
		this.eventManager = new MessageEventManager(messageDesc);
		// Type and description are copied here so that getShortDesc(), getDescription() and
		// getPathname() still answer after destroy() has set messageDesc to null.
		this.descr = messageDesc.descr;
		this.type = messageDesc.type;
	}

	/**
	 * Liefert die Nachrichtenstruktur, 
	 * auf welcher das EDI-Objektbaum dieses Objektes basiert.
	 * 
	 * @return Nachrichtenstruktur, evtl. null wenn bereits disposed
	 */
	public MessageDescriptor getMessageDescriptor() {
		return this.messageDesc;
	}

	/**
	 * The container descriptor of a message is its message structure.
	 */
	@Override
	public MessageDescriptor getDescriptor() {
		return (MessageDescriptor) super.getDescriptor();
	}
	
	public void destroy() {
		// UNH im Cache halten, bevor die Nachrichtenstruktur freigegeben wird
		getSegmentUNH();
		
		super.destroy();
		
		messageDesc = null;
		eventManager = null;
	}

	/**
	 * Gibt an, dass die Nachricht vom Aufrufer als vollständig betrachtet wird.
	 * Setzt den Segmentzähler und benachrichtigt alle MessageListener.
	 */
	public void messageComplete() throws EdifactException {
		// The counter is filled before the listeners run, so they see UNT.0074 already set.
		setSegmentCounter();
		eventManager.fireMessageComplete(this);
	}
	
	public IEdifactDataElement getParentData() {
		return ediFile;
	}

	public String getName() {
		// Version and release are appended with no separator between them. After destroy() a fixed
		// placeholder is returned.
		return messageDesc != null
				? messageDesc.type + ' ' + messageDesc.version
						+ messageDesc.release
				: "<destroyed message>";
	}

	public IEdifactDataElement.TYPE getType() {
		return IEdifactDataElement.TYPE.MESSAGE;
	}

	public String getShortDesc() {
		return descr;
	}

	public String getDescription() {
		return descr;
	}

	public String getPathname() {
		return type;
	}

	@Override
	protected IMessageContent[] getContentDefs() {
		return messageDesc.getContents();
	}
	
	/**
	 * Nachricht schreiben; zuvor werden Segmentzähler und
	 * Referenznummer im UNT gesetzt.
	 */
	public void write(Writer out, String lineBreak) throws IOException, EdifactException {
		// Order matters: the counter is only written when UNT.0074 is empty, so an existing value
		// is written unchanged. syncMessageId() then always overwrites UNT.0062 with the value
		// from UNH.0062.
		setSegmentCounter();
		syncMessageId();
		super.write(out, lineBreak);
	}
	
	/**
	 * Validiere die Nachricht entsprechend der Vorschrift.
	 *
	 */
	public void validate(EdifactErrorHandler errorHandler) throws EdifactException {
		super.validate(errorHandler);
		checkSegmentCounter(errorHandler);
	}

	/**
	 * This cache is set only when a UNH is found. Nothing in this class clears it, including
	 * destroy().
	 */
	private SegmentData segUNHcache = null;
	/**
	 * Message-Header-Segment des MessageData-Baumes
	 * 
	 * @return 
	 *   das Segmentobjekt (ggf. null, wenn es nicht existiert)
	 */
	public SegmentData getSegmentUNH() {
		// suche?/cache
		if (segUNHcache != null)
			return segUNHcache;
		
		if (messageDesc == null) {
			return null;
		}
			
		// UNH is only recognised as the first entry of the descriptor, and only the first data
		// occurrence at that position is taken.
		IMessageContent firstContent = messageDesc.getContentAt(0);
		if ((firstContent != null) && (firstContent.isSegment())
				&& (firstContent.getName().compareTo("UNH") == 0)) {
			IMessageContentData[] contents = super.getContentsAt(0);
			if ((contents != null) && (contents.length > 0) && contents[0] != null) {
				segUNHcache = (SegmentData) contents[0];
			}
		}
		return segUNHcache;
	}

	/**
	 * Message-Trailer-Segment des MessageData-Baumes
	 * 
	 * @return 
	 * 		das Segmentobjekt (f√§lls nicht gefunden oder Segmentname <> UNT : null)
	 */
	public SegmentData getSegmentUNT() {
		// suche
		if (messageDesc == null) {
			return null;
		}
			
		// UNT is only recognised as the last descriptor entry. It is not cached, so this returns
		// null once messageDesc has been released.
		IMessageContent lastContent = messageDesc.getContentAt(messageDesc.getContentCount()-1);
		if ((lastContent != null) && (lastContent.isSegment())
				&& (lastContent.getName().compareTo("UNT") == 0)) {
			IMessageContentData[] contents = super.getContentsAt(messageDesc.getContentCount()-1);
			if ((contents != null) && (contents.length > 0) && contents[0] != null) {
				return (SegmentData) contents[0];
			}
		}
		return null;
	}

	/**
	 * Prüft den Segmentzähler UNT.0074 sowie die Referenznummer UNT.0062 gegen UNH.0062.
	 * @param errorHandler
	 * @throws EdifactException
	 */
	private void checkSegmentCounter(EdifactErrorHandler errorHandler) throws EdifactException
	{
		// Severity rules: a missing or non-numeric counter is an error, while a wrong count or a
		// reference mismatch is a warning. The reference check only runs when UNT.0074 is present.
		SegmentData segmentUNT = getSegmentUNT();
		if (segmentUNT != null) {
			// DE 0074
			String segmentCounter = segmentUNT.getData("0074");
			if (segmentCounter == null) {
				errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, segmentUNT, "Missing segment counter at UNT.0074"));
			}
			else {
				try {
					int iSegmentCounter = Integer.parseInt(segmentCounter);
					// Anzahl der Segmente seit der Nachrichten-Referenznummer ermitteln
					int numberOfSegments = segmentUNT.getMessageSegmentNr();
					// A non-positive position from the segment itself falls back to counting the
					// segments.
					if (numberOfSegments <= 0) {
						numberOfSegments = countSegments();
					}
					if (iSegmentCounter != numberOfSegments)
						errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_29, segmentUNT.getDataElement("0074"),
								"Invalid segment counter at UNT.0074: " + segmentCounter + ", should be " + numberOfSegments));
				}
				catch (NumberFormatException e) {
					errorHandler.error(
							new EdifactDataCodeException(EDI_ERROR.E_12, segmentUNT.getDataElement("0074"), "Invalid segment counter at UNT.0074: " + segmentCounter));
				}
				
				// auch Referenznummern prüfen
				String unt0062 = segmentUNT.getData("0062");
				if (StringTools.isNull(unt0062)) {
					errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_13, segmentUNT.getDataElement("0062"),
							"Nachrichten-Referenznummer UNT.0062 fehlt"));
				}
				else {
					SegmentData unh = getSegmentUNH();
					if (unh != null) {
						String unh0062 = unh.getData("0062");
						// If UNH.0062 is null, equals() returns false, so a warning is issued.
						if (!unt0062.equals(unh0062)) {
							errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_28, segmentUNT.getDataElement("0062"),
									"Referenz UNT.0062: " + unt0062 + " stimmt nicht mit UNH.0062: " + unh0062 + " \u00fcberein"));
						}
					}
				}
			}
		}
	}
		
	/**
	 * Setzt den Segmentzähler (UNT.0074) entsprechend der Anzahl der Segmente.
	 * Falls bereits ein Inhalt vorhanden ist, wird nichts ver√§ndert
	 * 
	 * @throws EdifactException
	 */
	public void setSegmentCounter() throws EdifactException
	{
		SegmentData segmentUNT = getSegmentUNT();
		if (segmentUNT != null) {
			// kein inhalt setzen
			String de0074 = null;
			// Any exception here is treated like an empty value, so the counter is then written.
			try { de0074 = segmentUNT.getData("0074"); } catch (Exception ex) {}
			if (de0074 == null || de0074.isEmpty()) {
				segmentUNT.setData("0074", String.valueOf(countSegments()));
			}
		}
	}
	
	/**
	 * Referenznummern zwischen UNH und UNT synchronisieren.
	 * Wird von write(Writer, String) automatisch aufgerufen
	 */
	public void syncMessageId() throws EdifactException {
		SegmentData segmentUNT = getSegmentUNT();
		if (segmentUNT != null) {
			SegmentData segmentUNH = getSegmentUNH();
			if (segmentUNH != null) {
				// The UNT reference is taken from UNH even when that value is null.
				segmentUNT.setData("0062", segmentUNH.getData("0062"));
			}
		}
	}
	
	/**
	 * Optional können Meldungen um MessageDataViewer erweitert werden.
	 * Der Default-Vierwer ist null. 
	 */
	private MessageDataViewer viewer = null;
	/**
	 * A null argument is ignored, so once a viewer is set it cannot be reset to null.
	 */
	public void setMessageDataViewer(MessageDataViewer viewer) {
		if (viewer != null)
			this.viewer = viewer;
	}
	public MessageDataViewer getMessageDataViewer() {
		return viewer;
	}
	
	/**
	 * Optional können Meldungen um MessageTypeData erweitert werden.
	 * Der Default-Wert ist null.
	 */
	private MessageTypeData messageTypeData = null;
	public MessageTypeData getMessageTypeData() {
		return messageTypeData;
	}
	public void setMessageTypeData(MessageTypeData data) {
		messageTypeData = data;
	}

	@Override
	public int getMessageSegmentNr() {
		// Returns -1 if there is no UNH segment.
		SegmentData segUNH = getSegmentUNH();
		return segUNH != null ? segUNH.getMessageSegmentNr() : -1; 
	}

	@Override
	public int getGlobalSegmentNr() {
		SegmentData segUNH = getSegmentUNH();
		return segUNH != null ? segUNH.getGlobalSegmentNr() : -1; 
	}

    @Override
    public DataElementLocator getDataElementLocator()
    {
        // A message has no data element locator of its own.
        return null;
    }
}
