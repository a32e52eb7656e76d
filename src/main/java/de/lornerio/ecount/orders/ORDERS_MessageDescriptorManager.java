/*
 * Supplies the ORDERS message definitions to the MessageDescriptorManager base class from XML
 * resources bundled with the class. It also shares one manager per context when the context cache
 * is enabled for ORDERS.
 */
package de.lornerio.ecount.orders;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptorManager;

import java.io.IOException;
import java.io.InputStream;

public class ORDERS_MessageDescriptorManager extends MessageDescriptorManager {

	/**
	 * Returns the instance cached in the context if there is one. Otherwise it builds a new one
	 * and stores it only when getUseContextCache("ORDERS") is true, so with caching off each call
	 * returns a fresh manager.
	 */
	public static ORDERS_MessageDescriptorManager getInstance(EcountContext ctx) throws EdifactException {
		ORDERS_MessageDescriptorManager instance = ctx.getInstance(ORDERS_MessageDescriptorManager.class);
		if (instance == null) {
			instance = new ORDERS_MessageDescriptorManager(ctx);
			if (instance.getUseContextCache("ORDERS"))
				ctx.setInstance(ORDERS_MessageDescriptorManager.class, instance);
		}
		return instance;
	}

	private ORDERS_MessageDescriptorManager(EcountContext ctx) throws EdifactException {
		super(ctx);
	}

	/**
	 * Matching is case-insensitive, so ("D", "09b", "orders") opens the D09B resource, resolved
	 * relative to this class's package. Any other type, release or message returns null.
	 */
	protected InputStream getCompositeMessageDef(String specType, String specName, String messageName,
												 boolean suppressDescriptions) throws IOException {
		if (messageName.equalsIgnoreCase("ORDERS") && specType.equalsIgnoreCase("D")) {
			if (specName.equalsIgnoreCase("07A"))
				return ORDERS_MessageDescriptorManager.class.getResourceAsStream("messagedef/D07A_CMDC_ORDERS.xml");
			else if (specName.equalsIgnoreCase("09B"))
				return ORDERS_MessageDescriptorManager.class.getResourceAsStream("messagedef/D09B_CMDC_ORDERS.xml");
			else if (specName.equalsIgnoreCase("96A"))
				return ORDERS_MessageDescriptorManager.class.getResourceAsStream("messagedef/D96A_CMDC_ORDERS.xml");
		}
		return null;
	}
}
