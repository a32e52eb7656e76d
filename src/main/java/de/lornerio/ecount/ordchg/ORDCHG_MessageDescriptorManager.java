/*
 * Supplies the bundled ORDCHG message definitions to the generic descriptor manager. Requests for
 * directory "D", releases 07A and 20B, are answered from XML resources on the class path.
 * getInstance hands out one manager per context when the context cache is enabled.
 */
package de.lornerio.ecount.ordchg;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptorManager;

import java.io.IOException;
import java.io.InputStream;

public class ORDCHG_MessageDescriptorManager extends MessageDescriptorManager {

	/**
	 * An instance already stored in the context is reused. A new one is stored back only when
	 * getUseContextCache("ORDCHG") is true; otherwise every call builds a fresh manager.
	 */
	public static ORDCHG_MessageDescriptorManager getInstance(EcountContext ctx) throws EdifactException {
		ORDCHG_MessageDescriptorManager instance = ctx.getInstance(ORDCHG_MessageDescriptorManager.class);
		if (instance == null) {
			instance = new ORDCHG_MessageDescriptorManager(ctx);
			if (instance.getUseContextCache("ORDCHG")) {
				ctx.setInstance(ORDCHG_MessageDescriptorManager.class, instance);
			}
		}
		return instance;
	}

	private ORDCHG_MessageDescriptorManager(EcountContext ctx) throws EdifactException {
		super(ctx);
	}


	/**
	 * Any other combination returns null, for example ORDCHG in release 96A or another message in
	 * 07A. Constant-first equals also gives null, not an exception, for null arguments.
	 * suppressDescriptions is ignored.
	 */
	@Override
	protected InputStream getCompositeMessageDef(String specType, String specName, String messageName, boolean suppressDescriptions) throws IOException {
		if ("ORDCHG".equals(messageName) && "D".equals(specType)) {
			if ("07A".equals(specName))
				return ORDCHG_MessageDescriptorManager.class.getResourceAsStream("messagedef/D07A_CMDC_ORDCHG.xml");
			else if ("20B".equals(specName))
				return ORDCHG_MessageDescriptorManager.class.getResourceAsStream("messagedef/D20B_CMDC_ORDCHG.xml");
		}
		return null;
	}
}
