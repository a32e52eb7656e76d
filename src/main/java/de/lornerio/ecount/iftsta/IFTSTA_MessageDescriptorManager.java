/*
 * Supplies the IFTSTA message descriptor manager and its bundled message definitions. getInstance
 * reuses the instance held by the context, or else builds one and stores it only when
 * getUseContextCache("IFTSTA") is true, so an uncached manager is rebuilt on every call.
 */
package de.lornerio.ecount.iftsta;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptorManager;

import java.io.IOException;
import java.io.InputStream;

public class IFTSTA_MessageDescriptorManager extends MessageDescriptorManager {

	public static IFTSTA_MessageDescriptorManager getInstance(EcountContext ctx) throws EdifactException {
		IFTSTA_MessageDescriptorManager instance = ctx
				.getInstance(IFTSTA_MessageDescriptorManager.class);
		if (instance == null) {
			instance = new IFTSTA_MessageDescriptorManager(ctx);
			if (instance.getUseContextCache("IFTSTA"))
				ctx.setInstance(IFTSTA_MessageDescriptorManager.class, instance);
		}
		return instance;
	}
	/**
	 * is only called by class {@link #getInstance(EcountContext) MessageDescriptorManager}
	 */
	@Deprecated
	public IFTSTA_MessageDescriptorManager(EcountContext ctx) throws EdifactException {
		super(ctx);
	}

	protected InputStream getCompositeMessageDef(String specType, String specName, String messageName,
			boolean suppressDescriptions) throws IOException {
		// All three names are matched case-insensitively, so type "d", message "iftsta" and spec
		// "18a" load the 18A definition.
		if (messageName.equalsIgnoreCase("IFTSTA") && "D".equalsIgnoreCase(specType)) {
			if (specName.equalsIgnoreCase("09B"))
				return this.getClass().getResourceAsStream("messagedef/D09B_CMDC_IFTSTA.xml");
			else if (specName.equalsIgnoreCase("18A"))
				return this.getClass().getResourceAsStream("messagedef/D18A_CMDC_IFTSTA.xml");
		}
		// Any other combination, such as spec 96A or another message name, yields null.
		return null;
	}

}
