/*
 * Finds the EDIFACT module descriptor for a message type through EdifactUtil on the first request
 * for that type, then serves the cached result.
 */
package de.lornerio.ecount.dataimport.filter.edifact2;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactUtil;
import de.lornerio.edifact.I_EdifactModuleDescriptor;

import java.util.Map;
import java.util.TreeMap;

public class Edi2ModuleResolver {
	private final EcountContext ctx;
	/**
	 * Keyed by message type name. It holds only found modules, because a failed search throws
	 * before anything is stored.
	 */
	private final Map<String,I_EdifactModuleDescriptor> modulesByType = new TreeMap<String, I_EdifactModuleDescriptor>();
	public Edi2ModuleResolver(EcountContext ctx) {
		this.ctx = ctx;
	}

	public I_EdifactModuleDescriptor getModule(String messageType) throws EdifactException {
		I_EdifactModuleDescriptor ret = modulesByType.get(messageType);
		if (ret == null) {
			ret = resolveEdifactModule(messageType);
			modulesByType.put(messageType, ret);
		}
		return ret;
	}

	private I_EdifactModuleDescriptor resolveEdifactModule(String msgType) throws EdifactException {
		I_EdifactModuleDescriptor module = EdifactUtil.findModuleDescriptor(ctx, msgType);
		// An unknown message type is an error here, so getModule never returns null to its
		// callers.
		if (module == null)
			throw new EdifactException("EDIFACT module not found for message type "+msgType);
		else
			return module;
	}
}
