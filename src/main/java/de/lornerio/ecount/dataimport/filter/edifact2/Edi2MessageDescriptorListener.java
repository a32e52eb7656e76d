/*
 * Decides how messages are processed whenever the parser reports a new message descriptor. The
 * descriptor's module comes from the shared Edi2ModuleResolver. A module of the second descriptor
 * kind may create a message handler, which is cached per descriptor, given the properties and
 * allowed to attach its listeners. Otherwise the module's message types are registered with the
 * MessageTypeManager and the descriptor is passed to that manager's own listener. In both cases a
 * listener is added that destroys each message's data when the message completes.
 */
package de.lornerio.ecount.dataimport.filter.edifact2;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.I_EdifactModuleDescriptor;
import de.lornerio.edifact.I_EdifactModuleDescriptor2;
import de.lornerio.edifact.messagetypeprocessor.MessageTypeManager;
import de.lornerio.edifact.structure.EDI_ParserHandler;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageDescriptorListener;
import de.lornerio.edifact.structure.MessageListener;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.util.IAppClassLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

class Edi2MessageDescriptorListener implements MessageDescriptorListener {
	final EcountContext ctx;
	final TreeProperties prop;
	final EDIFACT edifactElem;
	final Set<I_EdifactModuleDescriptor> registeredMessageDescriptors;
	final Edi2ModuleResolver moduleResolver;
	final MessageTypeManager mtm;
	final EdifactErrorHandler errorHandler;
	final EDI_ParserHandler ph;

	Edi2MessageDescriptorListener(EcountContext ctx, TreeProperties prop, Set<I_EdifactModuleDescriptor> registeredMessageDescriptors,
			Edi2ModuleResolver moduleResolver, MessageTypeManager mtm, EdifactErrorHandler errorHandler, EDI_ParserHandler ph, EDIFACT edifactElem) {
		this.ctx = ctx;
		this.prop = prop;
		this.registeredMessageDescriptors = registeredMessageDescriptors;
		this.moduleResolver = moduleResolver;
		this.mtm = mtm;
		this.errorHandler = errorHandler;
		this.ph = ph;
		this.edifactElem = edifactElem;
	}

	/**
	 * Handler classes whose module version was already logged, so the manifest is read at most
	 * once per class.
	 */
	private final Set<Class<?>> moduleVersionsPrinted = new HashSet<Class<?>>();
	/**
	 * Created on the first descriptor. It maps a descriptor to the handler made for it, so a
	 * repeated descriptor reuses its handler instead of asking the module again.
	 */
	private Map<MessageDescriptor,IMessageHandler> messageHandlers = null;

	@Override
	public void onNewMessageDescriptor(MessageDescriptor msgDesc) throws EdifactException {
		String msgType = msgDesc.getName();
		// A descriptor without a name cannot be resolved to a module, so it ends processing with
		// an exception.
		if (msgType == null)
			throw new EdifactException("Empty message type");
		IMessageHandler handler = null;
		if (messageHandlers == null)
			messageHandlers = new HashMap<MessageDescriptor, IMessageHandler>();
		else
			handler = messageHandlers.get(msgDesc);
		if (handler == null) {
			I_EdifactModuleDescriptor md = moduleResolver.getModule(msgDesc.name);
			if (md != null) {
				// Only second-kind module descriptors can build a handler. The handler gets the
				// context, the EDIFACT element, the parser's file data, the descriptor and the
				// properties for this message type.
				if (md instanceof I_EdifactModuleDescriptor2)
					handler = ((I_EdifactModuleDescriptor2)md).createMessageHandler(ctx, edifactElem,
							ph.getFileData(), msgDesc, prop.getProperties(msgDesc.name));
				if (handler != null)
					handler.setPropertiesComplete(prop);
				if (handler == null) {
					// With no handler, the module's message types are registered only the first
					// time the module appears in the shared set. The module is marked as
					// registered even when registration fails, and the failure goes to the error
					// handler rather than stopping the parse.
					if (!registeredMessageDescriptors.contains(md)) {
						try {
							md.registerMessageTypes(mtm);
						}
						catch (Throwable t) {
							errorHandler.error(new EdifactException("Error registering message type " + msgDesc.name, t));
						}
						registeredMessageDescriptors.add(md);
					}
				}
				else
					messageHandlers.put(msgDesc, handler);
			}
		}
		if (handler != null) {
			// Versions are only logged when the protocol prints at debug level 7. The class is
			// recorded before the manifest is read, so a failed read is not retried.
			if (ctx.getProtocol().canPrint(7)) {
				Class<? extends IMessageHandler> handlerClass = handler.getClass();
				if (!moduleVersionsPrinted.contains(handlerClass)) {
					moduleVersionsPrinted.add(handlerClass);
					try {
						ClassLoader classLoader = handlerClass.getClassLoader();
						if (classLoader instanceof IAppClassLoader) {
							// Reads the manifest local to the handler's own class loader, so the
							// version shown belongs to the module's archive. Other class loaders
							// are skipped.
							InputStream in = ((IAppClassLoader) classLoader).getResourceAsStreamLocal("META-INF/MANIFEST.MF");
							if (in != null) {
								try {
									Manifest mf = new Manifest(in);
									Attributes mainAttributes = mf.getMainAttributes();
									String name = mainAttributes.getValue(
											Attributes.Name.IMPLEMENTATION_TITLE);
									String version = mainAttributes.getValue(
											Attributes.Name.IMPLEMENTATION_VERSION);
									// A manifest without an implementation version logs nothing.
									if (version != null) {
										ctx.getProtocol().printDebug(name + " version " + version, 7);
									}
								}
								finally {
									in.close();
								}
							}
						}
					}
					catch (IOException e) {
						ctx.getProtocol().printWarning("Could not read module version: " + e);
					}
				}
			}
			// Lets the handler attach its own listeners to this descriptor. For a cached handler
			// this runs again on every new descriptor event.
			handler.initListeners(msgDesc);
		}
		else
			mtm.getMessageDescriptorListener().onNewMessageDescriptor(msgDesc);
		// Releases each message's data once it is complete, so completed messages do not keep
		// their data.
		msgDesc.addMessageListener(new MessageListener() {
			public void messageStarted(MessageData message) throws EdifactException { }
			public void messageComplete(MessageData message) throws EdifactException {
				message.destroy();
			}
		});
	}
}
