package de.lornerio.edifact;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.ApplicationServiceWrapper;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.gui.I_ExportFilter;
import de.lornerio.edifact.messagetypeprocessor.MessageTypeManager;
import de.lornerio.edifact.parser.EDIFACTParser;
import de.lornerio.edifact.structure.EDI_ParserHandler;
import de.lornerio.edifact.structure.IMessageDescriptorManager;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageDescriptorListener;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.util.EdifactModuleMessageDescriptorManager;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.xml.XMLException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Allows to read edifact files without the need to use the edifact module directly.
 *
 * This class is intended to support simple operation without knowledge of the edifact module. <i>EDIFACT_Manager</i> maintains a {@link MessageTypeManager}, creates an {@link EDI_ParserHandler} that interprets the data according to the UNH segment and coordinates the edifact parsing progress.
 */
public class EDIFACT_Manager {
	/**
	 * First three bytes of the input are compared with this UTF-8 byte order mark to choose the
	 * encoding.
	 */
	private static final byte[] UTF8_BOM = new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};
	private static Logger log = LoggerFactory.getLogger(EDIFACT_Manager.class);
	
	// parsing
	private final IMessageDescriptorManager messageDescriptorManager;
	private final IEdifactProcessContext edifactProcessContext;
	private final MessageTypeManager messageTypeManager;
	private final EcountContext ctx;
	private final I_ApplicationService appSvc;
	/**
	 * Keyed by module name, which is also the message type name looked up during parsing. A later
	 * module with the same name replaces the earlier one.
	 */
	private final Map<String,I_EdifactModuleDescriptor> modulesByType = new TreeMap<String,I_EdifactModuleDescriptor>();
	/**
	 * Modules whose registerMessageTypes has already been attempted. Each is tried at most once,
	 * even if the attempt failed.
	 */
	private final Set<I_EdifactModuleDescriptor> registeredMessageDescriptors = new HashSet<I_EdifactModuleDescriptor>();
	private final TreeProperties messageTypeProperties;

	// exporting text
	private final Map<String,I_ExportFilter> exportFilters = new TreeMap<String,I_ExportFilter>();

	public EDIFACT_Manager(EcountContext ctx, TreeProperties messageTypeProperties, I_UNB_REF_Generator ediCtx) throws EdifactException {
		this.ctx = ctx;
		this.messageTypeProperties = messageTypeProperties;

		// appSvc is needed by addExportFilter for getShortName, so a plain context is wrapped.
		if(ctx instanceof I_ApplicationService)
			appSvc = (I_ApplicationService) ctx;
		else
			// we need to wrap the ecount context
			appSvc = new ApplicationServiceWrapper(ctx);
		
		try {
			// A failure inside one descriptor is printed and skipped so the other modules still
			// load. Failures outside that inner block abort construction as EdifactException.
			Iterator<I_EdifactModuleDescriptor> it = EdifactUtil.resolveModuleDescriptors(ctx).iterator();
			while(it.hasNext()){
				I_EdifactModuleDescriptor md = it.next();
				
				// edifact module
				try {
					modulesByType.put(md.getModuleName(), md);
					
					if (md instanceof I_ExportFileFilterFactory) {
						I_ExportFilter[] filters = ((I_ExportFileFilterFactory)md).getExportFilters();
						if (filters != null) {
							for (int i = 0; i < filters.length; i++)
								addExportFilter	(filters[i]);
						}
					}
				} catch (Throwable t) {
					ctx.getProtocol().printError(t);
				}
			}
			
			// Built after the loop so it sees every module added above. It is also published in
			// the context under IMessageDescriptorManager.
			messageDescriptorManager = new EdifactModuleMessageDescriptorManager(ctx, modulesByType.values());
			ctx.setInstance(IMessageDescriptorManager.class, messageDescriptorManager);

			this.edifactProcessContext = new DefaultEdifactProcessContext(ctx);
			this.messageTypeManager = new MessageTypeManager(this.edifactProcessContext);
		} catch (Throwable t) {
			throw new EdifactException(t);
		}
	}

	/**
	 * 
	 * @param ctx
	 * @param messageTypeProperties
	 * @param md
	 * @param messageDescriptorManager optional (if not null, use this to resolve message types. If null, init and use a new IMessageDescriptorManager)
	 * @param messageTypeManager optional (if not null, this MessageTypeManager is used and modified. If null, a new MessageTypeManager is initialized and used).
	 * @throws EdifactException
	 */
	public EDIFACT_Manager(EcountContext ctx, TreeProperties messageTypeProperties, I_EdifactModuleDescriptor md, IMessageDescriptorManager messageDescriptorManager, MessageTypeManager messageTypeManager) throws EdifactException {
		this.ctx = ctx;
		if(ctx instanceof I_ApplicationService)
			appSvc = (I_ApplicationService) ctx;
		else
			// we need to wrap the ecount context
			appSvc = new ApplicationServiceWrapper(ctx);
		
		this.messageTypeProperties = messageTypeProperties;
		// Only this single module is known here, and no export filters are collected. A passed-in
		// descriptor manager is used as is and does not get modulesByType.
		modulesByType.put(md.getModuleName(), md);
		this.messageDescriptorManager = (messageDescriptorManager != null ? messageDescriptorManager : new EdifactModuleMessageDescriptorManager(ctx, modulesByType.values()));

		this.edifactProcessContext = new DefaultEdifactProcessContext(ctx);
		this.messageTypeManager = (messageTypeManager != null ? messageTypeManager :  new MessageTypeManager(this.edifactProcessContext));
	}

	/**
	 * Create a parser handler for reading edifact data from <i>filename</i>.
	 * @param filename
	 * @param errorHandler optional
	 * @param validateSegments validate the segments while parsing
	 * @return parser handler
	 * @throws EdifactException could not create the parser handler
	 */	
	public EDI_ParserHandler createParserHandler(String filename, EdifactErrorHandler errorHandler, boolean validateSegments) throws EdifactException {
		return new EDI_ParserHandler(ctx, messageDescriptorManager, filename, false, validateSegments, errorHandler);
	}

	/**
	 * Read data from <i>in</i> and store the result as a children of <i>edifactElement</i>. Once the parsing is finished, <i>edifactElement</i> is marked as complete.
   *
   * Parsing tools must be initialized with {@link #createParserHandler(String, EdifactErrorHandler,boolean)}.
	 * @param ph parser handler
	 * @param edifactElement target xml element
	 * @param in to be parsed
	 * @param progressMonitor
	 * @param fallbackEncoding either use BOM or use fallback encoding
	 * @return file data
	 * @throws IOException reading error
	 * @throws EdifactException EDIFACT error
	 * @throws XMLException xml error
	 */
	public IEDIFACT_FileData readEDIFACT(EDI_ParserHandler ph, final EDIFACT edifactElement, InputStream in, I_ProgressMonitor progressMonitor, Charset fallbackEncoding) throws IOException, EdifactException, ParseException,	XMLException {
		// A buffer of 3 with mark(3) allows a reset after peeking exactly the BOM length.
		BufferedInputStream bis = new BufferedInputStream(in, 3);
		in = bis;
		bis.mark(3);
		byte[] buf = new byte[3];
		bis.read(buf);
		
		Charset encoding = null;
		// With a BOM the three bytes stay consumed, so the reader starts after them.
		// fallbackEncoding applies only when no BOM is found. Input shorter than three bytes
		// leaves zeros in buf, does not match, and is rewound.
		if (Arrays.equals(buf, UTF8_BOM)) {
			// found UTF8 BOM
			encoding = StandardCharsets.UTF_8;
		} else {
			// rewind
			bis.reset();
			encoding = fallbackEncoding;
		}
		// in now refers to the buffered stream, so the reader sees the rewound or BOM-stripped
		// data.
		Reader r = new InputStreamReader(in, encoding);
		
		// register for UNB message
		ph.addUNBListener(new SegmentListener() {
			public void onSegment(SegmentData segUNB) throws EdifactException {
				UNB_Util.onUNB(edifactElement, segUNB);
			}
		});

		// xml parent element
		edifactProcessContext.setXmlParentElement(edifactElement);
		
		// register for unknown message types
		ph.addMessageDescriptorListener(new MessageDescriptorListener() {
			// Created lazily, once per readEDIFACT call, so a descriptor seen again reuses its
			// handler.
			private Map<MessageDescriptor,IMessageHandler> messageHandlers = null;
			
			@Override
			public void onNewMessageDescriptor(MessageDescriptor msgDesc) throws EdifactException {
				// find message handler
				IMessageHandler handler = null;
				// A descriptor without a message type name aborts parsing.
				if(msgDesc.name == null){
					throw new EdifactException("Missing message type");
				}else{
					if(messageHandlers == null)
						messageHandlers = new HashMap<MessageDescriptor,IMessageHandler>();
					else
						handler = messageHandlers.get(msgDesc);
					
					if (handler == null) { // haven't got this one yet
						// The module is chosen by message type name. Without a matching module,
						// the descriptor goes straight to the message type manager.
						I_EdifactModuleDescriptor md = modulesByType.get(msgDesc.name);
						if (md != null) {
							boolean ok = true;
							if(md instanceof I_EdifactModuleDescriptor2){
								try{
									// Only I_EdifactModuleDescriptor2 modules can supply their own
									// handler. A rejected type is reported to the file's error
									// handler and the module is not registered. The descriptor
									// still falls through to the message type manager below.
									handler = ((I_EdifactModuleDescriptor2) md).createMessageHandler(ctx, edifactElement, ph.getFileData(), msgDesc, messageTypeProperties.getProperties(msgDesc.name));
								}catch(UnsupportedMessageTypeException e){
									ph.getFileData().getErrorHandler().error(e);
									ok = false;
								}
								// handler may be null
							}
							if(ok){
								// Without a handler, the module's types are registered into
								// messageTypeManager, which then receives the descriptor below.
								if (handler == null && !registeredMessageDescriptors.contains(md)) {
									// message descriptor not registered yet
									// register message handler
									try {
										md.registerMessageTypes(messageTypeManager);
									} catch (Throwable t) {
										// log as error, but continue
										ctx.getProtocol().printError("Error registering message type " + msgDesc.name, t);
										progressMonitor.addError("Error registering message type " + msgDesc.name + " : " + t);
									}
									// Marked even when registration threw, so it is not retried
									// for later messages.
									registeredMessageDescriptors.add(md);
								} else {
									// remember message handler
									messageHandlers.put(msgDesc, handler);
								}
							}
						}
					}
				}
				
				// notify message handler
				if (handler != null) {
					// A handler takes over the descriptor. Otherwise messageTypeManager's own
					// listener gets it.
					handler.initListeners(msgDesc);
				} else {
					// no message handler -> forward to message type manager
					messageTypeManager.getMessageDescriptorListener().onNewMessageDescriptor(msgDesc);
				}
			}
		});

		// real parsing...
		messageTypeManager.setProgressMonitor(progressMonitor);
		// Monitors are attached only while parse runs and are cleared in the finally block.
		messageDescriptorManager.setProgressMonitor(progressMonitor);
		// Final so the cancel listener can interrupt exactly this parser.
		final EDIFACTParser currentParser = new EDIFACTParser();
		// allow to abort current processing
		I_CancelListener cancelListener = new I_CancelListener() {
			public void cancel() {
				currentParser.interrupt();
			}
		};
		progressMonitor.addCancelListener(cancelListener);
		// The finally block detaches the cancel listener and monitors even if parsing throws.
		// elementComplete runs only after a successful parse.
		try {
			currentParser.parse(r, ph);
		} finally {
			progressMonitor.removeCancelListener(cancelListener);
			messageTypeManager.setProgressMonitor(null);
			messageDescriptorManager.setProgressMonitor(null);
		}
		
		// roll out what we did so far
		edifactElement.elementComplete();

		return ph.getFileData();
	}
	
	/**
	 * Returns the live map, so changes to it affect this manager.
	 */
	public Map<String,I_ExportFilter> getExportFiltersMap(){
		return exportFilters;
	}

	public I_ExportFilter getExportFilter(String name){
		return exportFilters.get(name);
	}
	
	public Collection<I_EdifactModuleDescriptor> getModuleDescriptors(){
		return modulesByType.values();
	}

	public IMessageDescriptorManager getMessageDescriptorManager(){
		return messageDescriptorManager;
	}

	//--------------------------------------
	
	public void addExportFilter(I_ExportFilter filter){
		// A filter without a short name is logged and dropped. A filter with an existing name
		// replaces the earlier one.
		String name = filter.getShortName(appSvc);
		
		if(name == null){
			log.error("Filter " + filter.getClass().getName() + " has no short name");
		}else{
			exportFilters.put(name, filter);
		}
	}
}
