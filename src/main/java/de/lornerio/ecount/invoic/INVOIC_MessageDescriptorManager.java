/*
 * Supplies INVOIC message descriptors through the framework's descriptor manager. It maps exactly
 * one specification, D 06A INVOIC, to a bundled composite message definition. Instances may be
 * cached per context.
 */
package de.lornerio.ecount.invoic;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptorManager;

import java.io.IOException;
import java.io.InputStream;

public class INVOIC_MessageDescriptorManager extends MessageDescriptorManager {
	/**
	 * A new manager is built whenever the context holds none. It is stored in the context only
	 * when getUseContextCache("INVOIC") is true; otherwise every call constructs a fresh instance.
	 */
	public static INVOIC_MessageDescriptorManager getInstance(EcountContext ctx) throws EdifactException {
		INVOIC_MessageDescriptorManager instance = ctx
				.getInstance(INVOIC_MessageDescriptorManager.class);

		if (instance == null) {
			instance = new INVOIC_MessageDescriptorManager(ctx);
			if (instance.getUseContextCache("INVOIC"))
				ctx.setInstance(INVOIC_MessageDescriptorManager.class, instance);
		}
		return instance;
	}

	private INVOIC_MessageDescriptorManager(EcountContext ctx) throws EdifactException {
		super(ctx);
	}

	/**
	 * Cmdc (Komposites Nachrichtenmodell)
	 */
	@Override
	protected InputStream getCompositeMessageDef(String specType, String specName, String messageName, boolean suppressDescriptions) throws IOException {
		// All three names are compared case-insensitively. Any other combination returns null,
		// meaning no definition from this module; the resource is loaded relative to this class's
		// package.
		if (messageName.equalsIgnoreCase("INVOIC") && specType.equalsIgnoreCase("D") && specName.equalsIgnoreCase("06A")) {
			return INVOIC_MessageDescriptorManager.class.getResourceAsStream("messagedef/D06A_CMDC_INVOIC.xml");
		}
		return null;
	}
}
