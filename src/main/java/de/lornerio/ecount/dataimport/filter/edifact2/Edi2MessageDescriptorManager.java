/*
 * Routes message-definition lookups to the EDIFACT module that handles the message type. Both
 * getMessageDescription overloads ask the module, found through the shared Edi2ModuleResolver, for
 * its own descriptor manager and delegate to it. When the module has no manager, they fall back to
 * the inherited lookup.
 */
package de.lornerio.ecount.dataimport.filter.edifact2;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageDescriptorManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class Edi2MessageDescriptorManager extends MessageDescriptorManager {
	private final Edi2ModuleResolver moduleResolver;
	private final Map<String,MessageDescriptorManager> mdmByMsgName = new HashMap<String, MessageDescriptorManager>();
	public Edi2MessageDescriptorManager(Edi2ModuleResolver moduleResolver, EcountContext ctx) throws EdifactException {
		super(ctx);
		this.moduleResolver = moduleResolver;
	}

	/**
	 * Checks the map first and otherwise asks the module. A null result makes the callers use the
	 * inherited lookup, and the module lookup throws EdifactException when no module handles the
	 * name.
	 */
	private MessageDescriptorManager getMdm(String messageName) throws EdifactException {
		MessageDescriptorManager res = mdmByMsgName.get(messageName);
		if (res == null) {
			res = moduleResolver.getModule(messageName).getMessageDescriptorManager();
		}
		return res;
	}

	/**
	 * Takes the composite definition stream from the module for this message name; the
	 * suppressDescriptions flag is not passed on. A null stream becomes an IOException naming spec
	 * type, spec name and message name. An EdifactException, such as for an unknown module, is
	 * rethrown as an IOException with the original as its cause, because this method may only
	 * throw IOException.
	 */
	protected InputStream getCompositeMessageDef(String specType, String specName, String messageName, boolean suppressDescriptions) throws IOException {
		try {
			InputStream ret = moduleResolver.getModule(messageName).getCompositeMessageDef(specType, specName, messageName);
			if (ret == null)
				throw new IOException("Nicht unterstützter Nachrichtentyp "+specType+" / "+specName+" / "+messageName);
			return ret;
		} catch (EdifactException e) {
			IOException ioe = new IOException(e.getMessage());
			ioe.initCause(e);
			throw ioe;
		}
	}

	@Override
	public MessageDescriptor getMessageDescription(String specType, String specName, String messageName) throws EdifactException, IOException {
		MessageDescriptorManager mdm = getMdm(messageName);
		if (mdm != null)
			return mdm.getMessageDescription(specType, specName, messageName);
		else
			return super.getMessageDescription(specType, specName, messageName);
	}

	/**
	 * Uses the same routing as the three-argument overload, handing the descriptions flag to
	 * whichever manager answers.
	 */
	@Override
	public MessageDescriptor getMessageDescription(String specType, String specName, String messageName, boolean suppressDescriptions) throws EdifactException, IOException {
		MessageDescriptorManager mdm = getMdm(messageName);
		if (mdm != null)
			return mdm.getMessageDescription(specType, specName, messageName, suppressDescriptions);
		else
			return super.getMessageDescription(specType, specName, messageName, suppressDescriptions);
	}

	@Override
	public void setProgressMonitor(I_ProgressMonitor progressMonitor) {
		super.setProgressMonitor(progressMonitor);
	}
}
