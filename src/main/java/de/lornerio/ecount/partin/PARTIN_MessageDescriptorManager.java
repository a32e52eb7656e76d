/*
 * Supplies PARTIN message definitions from a bundled XML resource, and can share one manager per
 * EcountContext.
 */
package de.lornerio.ecount.partin;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptorManager;

import java.io.IOException;
import java.io.InputStream;

public class PARTIN_MessageDescriptorManager extends MessageDescriptorManager {
	
	/**
	 * Builds a new manager when the context holds none, but stores it only if
	 * getUseContextCache("PARTIN") is true; otherwise every call constructs a fresh one.
	 */
	public static PARTIN_MessageDescriptorManager getInstance(EcountContext ctx) throws EdifactException {
		PARTIN_MessageDescriptorManager instance = ctx.getInstance(PARTIN_MessageDescriptorManager.class);
		if (instance==null) {
			instance = new PARTIN_MessageDescriptorManager(ctx);
			if (instance.getUseContextCache("PARTIN")) {
				ctx.setInstance(PARTIN_MessageDescriptorManager.class, instance);
			}
		}
		return instance;
	}


	private PARTIN_MessageDescriptorManager(EcountContext ctx) throws EdifactException {
		super(ctx);
	}

	/**
	 * Only message PARTIN with spec type D and spec name 20B yields a stream. Any other
	 * combination, including null arguments, returns null.
	 */
	protected InputStream getCompositeMessageDef(String specType, String specName, String messageName, boolean suppressDescriptions) throws IOException {
		if ("PARTIN".equals(messageName) && "D".equals(specType) && "20B".equals(specName)) {
			return PARTIN_MessageDescriptorManager.class.getResourceAsStream("messagedef/D20B_CMDC_PARTIN.xml");
		}
		return null;
	}
}
