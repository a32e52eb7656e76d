/*
 * Loads XML message-type definitions into MessageTypeProcessor objects and picks one for each
 * incoming message. The listener returned by getMessageDescriptorListener adds a MessageListener
 * to every new message descriptor. When a message starts, that listener waits for the BGM segment,
 * or goes straight to matching if the descriptor has no BGM. It then builds a MessageMatchRecord
 * and takes the first registered processor whose criteria match. The chosen processor and an
 * optional handler are bound to the message, and when the message completes they are notified and
 * detached. Registration order decides which processor wins. Error handlers and the progress
 * monitor receive the failed lookups.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.IEdifactProcessContext;
import de.lornerio.edifact.IMessageTypeHandlerFactory;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.NoSuchSegmentException;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageDescriptorListener;
import de.lornerio.edifact.structure.MessageListener;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.EDIFACT_MESSAGE_TYPE;
import de.lornerio.edifact.xml.EdiElementHandlerFactory;
import de.lornerio.util.IAppClassLoader;
import de.lornerio.util.IAppLoaderContext;
import de.lornerio.xml.DefaultElementFactory;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XmlDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageTypeManager {

	private static final Logger log                                  = LoggerFactory.getLogger(MessageTypeManager.class);
	private final IEdifactProcessContext ediCtx;
	private final EcountContext ecCtx;
	/**
	 * The list is searched in registration order, and its processors are shared by all messages.
	 * Each one is therefore cleared of listeners before it is bound again.
	 */
	private final Collection<MessageTypeProcessor> messageTypes = new ArrayList<MessageTypeProcessor>();
	/**
	 * Resolved once in the constructor. Both branches of the file lookup in registerMessageType
	 * are relative to this directory.
	 */
	private final File                   messageDir;
	/**
	 * Optional. While it is null, lookups report nothing to a monitor.
	 */
	private I_ProgressMonitor progressMonitor=null;
	
	/**
	 * The manager has a single instance of this listener. Each new descriptor gets its own
	 * MessageListener, whose fields track the message currently being read for that descriptor.
	 */
	private final MessageDescriptorListener myMessageDescriptorListener = new MessageDescriptorListener() {
		
	public void onNewMessageDescriptor(MessageDescriptor msgDesc) {
		
		msgDesc.addMessageListener( new MessageListener() {			
				private MessageTypeProcessor currentMessageType = null;
				private IMessageTypeHandler messageTypeHandler=null;
				private MessageData currentMessage = null;
				private SegmentListener bgmListener = null;
			
				public void messageStarted(final MessageData message) throws EdifactException {
					// Kept in a field because the BGM listener is created only once per
					// descriptor, yet it must act on whichever message is current.
					currentMessage = message;

					// messageComplete does not reset currentMessageType, so the processor from the
					// previous message is cleared and forgotten here. This stops it from receiving
					// this message's data if no new match is found.
					if (currentMessageType != null) {
						currentMessageType.clearAllListeners();
						currentMessageType = null;
					}
					
					try {
						// Throws NoSuchSegmentException when the message structure has no BGM,
						// which sends control to the catch branch below.
						SegmentDescriptor segDescBGM = message.getDescriptor().locateSegment("BGM");						
						// The descriptor outlives its messages, so the listener is added only the
						// first time. Later messages reuse it through currentMessage.
						if (bgmListener == null) {
							bgmListener = new SegmentListener() {
								// Matching waits for this segment because BGM C002.1001 and
								// C002.3055 are only known once it has been read. Until then, no
								// processor is bound to the message.
								public void onSegment(SegmentData segBGM) throws EdifactException {
								    MessageMatchRecord matchRecord = createMatchRecord( currentMessage, segBGM );
									currentMessageType = findMessageProcessor( matchRecord );
									if (currentMessageType != null)
										bindMessageProcessor( matchRecord, currentMessage, currentMessageType );
								}												
							};
							segDescBGM.addSegmentListener( bgmListener );
						}
					} catch( NoSuchSegmentException nse ) {
					    // Without a BGM segment, matching happens immediately. Only the UNB and
					    // UNH values are used, and the BGM fields are "".
					    MessageMatchRecord matchRecord = createMatchRecord( message, null );
						currentMessageType = findMessageProcessor( matchRecord );
						if (currentMessageType != null)
							bindMessageProcessor( matchRecord, message, currentMessageType );
					}										
				}
																					  
								
			// Binds the processor to the message's descriptor and file data, then creates the
			// handler if the processor has a factory. The handler receives the optional UNH and
			// BGM setters before it is initialized. The container-started event fires last, after
			// the handler is in place.
			private void bindMessageProcessor( MessageMatchRecord matchRecord,
					    final MessageData message, final MessageTypeProcessor msgTypePrc ) throws EdifactException {
					// Removes any listeners left from an earlier binding before new ones are
					// registered.
					msgTypePrc.clearAllListeners();
					msgTypePrc.bindTo( message.getDescriptor(), message.getFileDescriptor() );
					
					if (msgTypePrc.handlerFactory != null) {
						messageTypeHandler = msgTypePrc.handlerFactory.newInstance( ediCtx );
						if (messageTypeHandler!=null) {
							// optional setters, only called if the handler provides them
							try {
								// getMethod finds only public methods that take exactly one
								// SegmentData. Every Throwable is swallowed, so a missing setter
								// and a setter that fails are treated the same way.
								messageTypeHandler.getClass().getMethod("setUNH",SegmentData.class).invoke( messageTypeHandler, message.getSegment("UNH") );
							} catch (Throwable t) {
							}
							
							try {
								messageTypeHandler.getClass().getMethod("setBGM",SegmentData.class).invoke( messageTypeHandler, message.getSegment("BGM") );
							} catch (Throwable t) {
							}
							
							// The flag lets the finally block clear the listeners only when
							// initialize throws. The exception still propagates out of
							// messageStarted or the BGM listener.
							boolean ok = false;
							try {
								messageTypeHandler.initialize( msgTypePrc, matchRecord );
								ok = true;
							} finally {
								if (!ok)
								try { msgTypePrc.clearAllListeners(); } catch( Throwable t ) { }
							}
						}
					} else 
						messageTypeHandler = null;
					msgTypePrc.fireContainerStarted( message );
			}

			// Does nothing if no processor matched this message. Otherwise it fires the finished
			// event before the handler's viewer is attached to the message.
			public void messageComplete(MessageData message)
					throws EdifactException {
				if (currentMessageType != null) {
					currentMessageType.fireContainerFinished( message );
					
					if (messageTypeHandler!=null)
						message.setMessageDataViewer( messageTypeHandler.getDataViewer() );
					// Reset so that a later message whose processor has no factory does not reuse
					// this handler.
					messageTypeHandler = null;					
					
					// Detaches the shared processor, so data from later messages does not reach it
					// until it is matched and bound again.
					currentMessageType.clearAllListeners();
				}
			}
		});
	}	
};
	
	/**
	 * Matching is triggered only through this listener, so messages are never matched unless it is
	 * registered where new message descriptors are announced.
	 */
	public MessageDescriptorListener getMessageDescriptorListener() {
		return myMessageDescriptorListener;
	}

	/**
	 * Counts registrations, not distinct definitions. Registering the same file twice counts
	 * twice.
	 */
	public int getNumRegisteredMessageTypes() {
		return messageTypes.size();
	}
	
	/**
	 * Reads the directory from the property Edifact.messagedefs, which defaults to
	 * "EDIFACT/messagedefs". A relative value is resolved against the context's working directory,
	 * so the default becomes the subdirectory EDIFACT/messagedefs inside that working directory.
	 */
	public MessageTypeManager( IEdifactProcessContext ediCtx ) {
		ecCtx   = ediCtx.getEcountContext();
		this.ediCtx = ediCtx;

		String sDir      = ecCtx.getConfig().getProperty("Edifact.messagedefs", "EDIFACT/messagedefs");
		File   messageDir = new File(sDir);
		if (!messageDir.isAbsolute())
			messageDir = new File( ecCtx.getWorkingDir(), sDir );
		this.messageDir = messageDir;			
	}
	
	/**
	 * Looks for the definition in this order: messageDir/defFileName, messageDir/<base name>, the
	 * class-loader resource defFileName, META-INF/<base name>, and
	 * de/lornerio/edifact/messagetypelib/<base name>. For example, "sub/ORDERS.xml" is tried as
	 * messageDir/sub/ORDERS.xml and then as messageDir/ORDERS.xml. When lib is given, its
	 * application class loader is used for both resources and the handler class, unless
	 * getClassLoader2 returns null.
	 */
	public MessageTypeProcessor registerMessageType( String defFileName, final String lib, String handlerFactoryClass ) throws EdifactException {
		try {
			String     filename = new File( defFileName ).getName();
			InputStream is       = null;
			File       file      = new File ( messageDir, defFileName );
			ClassLoader cl       = MessageTypeManager.class.getClassLoader();
			if (lib != null) {
			    IAppLoaderContext appCtx = ecCtx.getAppLoaderContext2();
			    IAppClassLoader   acl    = appCtx.getClassLoader2( lib, cl );
				if (acl!=null)
					cl = (ClassLoader)acl;
			}
			
			if (file.exists()) {
				is = new FileInputStream( file );
			}
			
			if (is == null) {
				// Versuche den nicht-absoluten Dateinamen wenn beim letzten Versuch noch ein alternatives messagedef-Verzeichnis angegeben war.
				file  = new File( messageDir, filename );
				if (file.exists())
					is = new FileInputStream( file );
			}
			
			if (is==null) {
				is = cl.getResourceAsStream(defFileName);
				if (is==null) {
					is = cl.getResourceAsStream("META-INF/"+filename);
					if (is==null) {
						is = cl.getResourceAsStream("de/lornerio/edifact/messagetypelib/"+filename);
					}
				}
			}
			// The error names messageDir/<base name>, which is the second file path tried, not
			// every location searched.
			if (is == null) {
				throw new EdifactException( "file "+file.getAbsolutePath()+" not found" );
			}
			
			IMessageTypeHandlerFactory           handlerFactory = null;
			Class<IMessageTypeHandlerFactory> cHandlerFactoryClass;
			// The class must implement IMessageTypeHandlerFactory and is created with newInstance,
			// so it needs an accessible no-argument constructor. Any failure closes the stream
			// first. Failures other than EdifactException are reported as "not found", whatever
			// their actual cause.
			if (handlerFactoryClass != null) {
				try {
					cHandlerFactoryClass = (Class<IMessageTypeHandlerFactory>)cl.loadClass( handlerFactoryClass );
					if (!IMessageTypeHandlerFactory.class.isAssignableFrom( cHandlerFactoryClass ))
						throw new EdifactException( "Invalid Handler factory class "+handlerFactoryClass );
					handlerFactory = cHandlerFactoryClass.newInstance();
				} catch( EdifactException ee ) {
					try { is.close(); } catch( IOException ioe ) { }
					throw ee;					
				} catch( Throwable t ) {
					try { is.close(); } catch( IOException ioe ) { }
					throw new EdifactException( "Handler class "+handlerFactoryClass+" not found", t );
				}
			}
			
			// The stream is closed whether parsing succeeds or throws.
			try {
				return registerMessageType( is, handlerFactory );
			} finally {
				is.close();
			}
		} catch( XMLException x ) {
			// An EdifactException wrapped inside the XMLException is rethrown as it is, so the
			// caller sees the original error rather than the generic message.
			Throwable cause = x.getCause();
			if (cause instanceof EdifactException) {
				throw (EdifactException)cause;
			}
			throw new EdifactException( "error loading message definition file "+defFileName, x );
		} catch( IOException jx ) {
			throw new EdifactException( "error loading message definition file "+defFileName, jx );
		}
	}
	
    /**
     * Parses the stream with validation switched on. The parser builds the processor from the
     * definition and attaches the given factory, which may be null. The processor is not
     * registered.
     */
    public static MessageTypeProcessor buildMessageTypeProcessor( InputStream xmlDefInputStream, IMessageTypeHandlerFactory handlerFactory ) throws IOException, XMLException {
        MessageType_XMLParser xmlParser = new MessageType_XMLParser( handlerFactory );
        XmlDocument doc = new XmlDocument( new EdiElementHandlerFactory( xmlParser ), new DefaultElementFactory( EDIFACT_MESSAGE_TYPE.class.getPackage().getName(), EDIFACT_MESSAGE_TYPE.class.getClassLoader() ) );
        doc.setValidate(true);
        doc.parse(xmlDefInputStream); // Deserialize
        return xmlParser.getMessageTypeProcessor();
        
    } 
    
	public MessageTypeProcessor registerMessageType( InputStream xmlDefInputStream, IMessageTypeHandlerFactory handlerFactory ) throws XMLException, IOException, EdifactException {
		MessageTypeProcessor msgProc = buildMessageTypeProcessor( xmlDefInputStream, handlerFactory );
		// New processors go to the end of the list. An earlier processor whose criteria also match
		// a message takes precedence over this one.
		messageTypes.add( msgProc );
	    return msgProc;
	}

	
	/**
	 * Collects the eight values that the criteria compare. When segBGM is null, both BGM values
	 * are "". Any null returned by getData is turned into "" by the MessageMatchRecord
	 * constructor.
	 */
	public static MessageMatchRecord createMatchRecord(final MessageData message, SegmentData segBGM) throws EdifactException {
		String   valueUNB_0026 = message.getFileDescriptor().getUNB().getData("0026");
		String valueBGM_C002_1001 = segBGM!=null ? segBGM.getData("C002.1001") : "";
		String valueBGM_C002_3055 = segBGM!=null ? segBGM.getData("C002.3055") : "";
		SegmentData segUNH = message.getSegmentUNH();
		String valueUNH_S009_0051 = segUNH.getData("S009.0051");
		String valueUNH_S009_0052 = segUNH.getData("S009.0052");
		String valueUNH_S009_0054 = segUNH.getData("S009.0054");
		String valueUNH_S009_0057 = segUNH.getData("S009.0057");
		String valueUNH_S009_0065 = segUNH.getData("S009.0065");
		return new MessageMatchRecord( valueBGM_C002_1001, valueBGM_C002_3055, valueUNB_0026, valueUNH_S009_0051, valueUNH_S009_0052, valueUNH_S009_0054, valueUNH_S009_0057, valueUNH_S009_0065 ); 

	}
		
	/**
	 * A collection of {@link MessageTypeErrorHandler} which will be informed about errors during message type search.
	 */
	private final Collection<MessageTypeErrorHandler> errorHandlers = new ArrayList<MessageTypeErrorHandler>(4);
	
    /**
     * Adds a new {@link MessageTypeErrorHandler} to this manager. The MessageTypeErrorHandler can be used as callback to check the {@link MessageMatchRecord}
     * which was used to match against the existing {@link MessageTypeProcessor}s.
     * 
     * @param errorHandler The new error handler which will be informed about missing message types.
     * 
     * @see MessageMatchRecord
     */
	public void addErrorHandler( MessageTypeErrorHandler errorHandler ) {
		// Duplicates are kept, so a handler added twice is notified twice for each failed lookup.
		errorHandlers.add( errorHandler );
	}
	
	/**
	 * Removes an already attached {@link MessageTypeErrorHandler} from this manager.
	 * 
	 * @param errorHandler the error handler which which should be removed.
	 */
	public void removeErrorHandler( MessageTypeErrorHandler errorHandler ) {
		// Removes only the first occurrence of a handler that was added more than once.
		errorHandlers.remove( errorHandler );
	}
	
	/**
	 * Goes through the list of registered message types and returns the first matching one.
	 * If no message type was found, the error handlers are informed and <code>null</code> is returned.
	 * @param matchRecord the values of the message to match
	 * @return the matching message type processor or <code>null</code>
	 */
	private MessageTypeProcessor findMessageProcessor( MessageMatchRecord matchRecord ) throws EdifactException {
		EDIFACT_TextResources etr = EDIFACT_TextResources.getInstance( ecCtx );

		// The first processor whose criteria match wins. A processor without criteria matches
		// every record and hides all processors registered after it.
		Iterator<MessageTypeProcessor> it = messageTypes.iterator();
		while (it.hasNext()) {
			MessageTypeProcessor msgTypePrc = it.next();
			if (msgTypePrc.match( matchRecord )) {
				
				if (progressMonitor!=null)
					progressMonitor.addMessage(  etr.foundInterpreter.getText( matchRecord ) );

				// The listeners are cleared before the processor is returned. The caller clears
				// them again when binding.
				msgTypePrc.clearAllListeners();
				return msgTypePrc;
			}
		}
		
		// Failed lookups produce three monitor errors: the UNH 0065 value, the full match record,
		// and a possible-missing-license note.
		if (progressMonitor!=null) {
			progressMonitor.addError(etr.noInterpreterFound.getText( matchRecord.valueUNH_S009_0065 ));
			progressMonitor.addError(etr.detailedMessageType.getText( matchRecord ));
			progressMonitor.addError(etr.possibleMissingLicense.getText());
		}
		
		Iterator<MessageTypeErrorHandler> it1 = errorHandlers.iterator();
		// Handlers run in the order they were added. An exception from one handler skips the rest,
		// skips the log line, and propagates to the message listener.
		while (it1.hasNext())
			it1.next().noMessageTypeFound( matchRecord );

		log.info( "Could not find message processor for message "+matchRecord );
		
		// On null, the message listener binds nothing, and messageComplete then has no processor
		// to notify.
		return null;
	}

	/**
	 * Passing null switches monitor reporting off. The monitor is read on each lookup, so a change
	 * affects the following lookups.
	 */
	public void setProgressMonitor(I_ProgressMonitor mon) {
		progressMonitor = mon;
	}	
}
