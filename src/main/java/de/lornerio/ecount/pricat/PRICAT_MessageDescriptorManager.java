/*
 * Supplies the composite PRICAT message definitions to the superclass descriptor machinery. A
 * manager is kept per context only when the context cache is enabled for "PRICAT".
 */
package de.lornerio.ecount.pricat;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptorManager;

import java.io.IOException;
import java.io.InputStream;

public class PRICAT_MessageDescriptorManager extends
		MessageDescriptorManager {

	/**
	 * If getUseContextCache("PRICAT") is false, the new manager is returned without being
	 * registered, so every call builds a fresh one.
	 */
	public static PRICAT_MessageDescriptorManager  getInstance(EcountContext ctx) throws EdifactException
		{
		PRICAT_MessageDescriptorManager instance = ctx.getInstance(PRICAT_MessageDescriptorManager.class);
		if (instance == null)
			{
			instance = new PRICAT_MessageDescriptorManager(ctx);
			if (instance.getUseContextCache("PRICAT"))
				{
				ctx.setInstance(PRICAT_MessageDescriptorManager.class, instance);
				}
			}
		return instance;
		}
	
	private PRICAT_MessageDescriptorManager(EcountContext ctx) throws EdifactException
		{
		super(ctx);
		}
	
	@Override
	protected InputStream getCompositeMessageDef(String specType,
			String specName, String messageName, boolean suppressDescriptions)
			throws IOException {
		// Only message PRICAT in directory "D" is served, both compared without regard to case.
		// Spec names "09B" and "20B" must match exactly and map to their own XML resources. Every
		// other combination returns null.
		if (messageName.equalsIgnoreCase("PRICAT") 
				&& specType.equalsIgnoreCase("D"))
			{
			if ("09B".equals(specName))
				return this.getClass().getResourceAsStream("messagedef/D09B_CMDC_PRICAT.xml");
			if ("20B".equals(specName))
				return this.getClass().getResourceAsStream("messagedef/D20B_CMDC_PRICAT.xml");
			}
		return null;
	}

}
