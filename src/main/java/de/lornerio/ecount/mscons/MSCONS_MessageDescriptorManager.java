/*
 * Supplies the bundled MSCONS message definitions to the generic EDIFACT descriptor manager, and
 * keeps at most one manager per context. getInstance first asks the context for a stored instance,
 * builds one if there is none, and stores it only when getUseContextCache("MSCONS") is true.
 * getCompositeMessageDef maps spec type D with release 99A or 04B to an XML resource and returns
 * null for every other combination.
 */
package de.lornerio.ecount.mscons;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptorManager;

import java.io.IOException;
import java.io.InputStream;

public class MSCONS_MessageDescriptorManager extends MessageDescriptorManager
{
	// Begin class MSCONS_MessageDescriptorManager
	
	public static MSCONS_MessageDescriptorManager getInstance(EcountContext ctx) throws EdifactException
	{
		MSCONS_MessageDescriptorManager instance = ctx.getInstance(MSCONS_MessageDescriptorManager.class);
		
		if(instance == null)
		{
			instance = new MSCONS_MessageDescriptorManager(ctx);
			
			// When context caching is off, nothing is stored, so every call to getInstance builds
			// and returns a new manager.
			if(instance.getUseContextCache("MSCONS"))
				ctx.setInstance(MSCONS_MessageDescriptorManager.class,instance);
		}
		
		return(instance);
	}

	// --------------------------------------------------------------------------------
	
	public MSCONS_MessageDescriptorManager(EcountContext ctx) throws EdifactException
	{
		super(ctx);
	}

	// --------------------------------------------------------------------------------
	
	protected InputStream getCompositeMessageDef(String specType, String specName, String messageName, boolean suppressDescriptions) throws IOException
	{
		// All three comparisons ignore case, so "d", "mscons" and "99a" pick the same file as "D",
		// "MSCONS" and "99A"; suppressDescriptions has no effect on which resource is returned.
		if(messageName.equalsIgnoreCase("MSCONS") && specType.equalsIgnoreCase("D"))
		{
			if(specName.equalsIgnoreCase("99A"))
				return(MSCONS_MessageDescriptorManager.class.getResourceAsStream("messagedef/D99A_CMDC_MSCONS.xml"));
			else
				if(specName.equalsIgnoreCase("04B"))
					return(MSCONS_MessageDescriptorManager.class.getResourceAsStream("messagedef/D04B_CMDC_MSCONS.xml"));
				else
					return(null);
		}
		else
			return(null);
	}

	// --------------------------------------------------------------------------------
	
	// End class MSCONS_MessageDescriptorManager
}
