/*
 * Supplies the UTILMD message definitions to the generic descriptor manager and hands out one
 * manager per context when caching is enabled. getInstance checks the context first and builds a
 * new manager if none is stored. It stores that manager only when getUseContextCache("UTILMD") is
 * true; otherwise every call constructs a fresh one.
 */
package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptorManager;

import java.io.IOException;
import java.io.InputStream;

public class UTILMD_MessageDescriptorManager extends MessageDescriptorManager
{
    public static UTILMD_MessageDescriptorManager getInstance(EcountContext ctx)
        throws EdifactException
    {
        UTILMD_MessageDescriptorManager instance = ctx
            .getInstance(UTILMD_MessageDescriptorManager.class);
        if (instance == null)
        {
            instance = new UTILMD_MessageDescriptorManager(ctx);
            if (instance.getUseContextCache("UTILMD"))
            {
                ctx.setInstance(UTILMD_MessageDescriptorManager.class, instance);
            }
        }
        return instance;
    }

    public UTILMD_MessageDescriptorManager(EcountContext ctx)
        throws EdifactException
    {
        super(ctx);
    }

    @Override
    protected InputStream getCompositeMessageDef(String specType, String specName,
        String messageName, boolean suppressDescriptions)
        throws IOException
    {
    	 // Only spec type D with message UTILMD maps to a resource. The names 11A, 04B and 04A
    	 // match case-insensitively, so "11a" also loads D11A_CMDC_UTILMD.xml. Any other
    	 // combination, such as 10A, returns null. A null messageName throws here, while a null
    	 // specType simply fails the comparison.
    	 if (messageName.equalsIgnoreCase("UTILMD") && "D".equalsIgnoreCase(specType)) {
         	if (specName.equalsIgnoreCase("11A")) 
         		return UTILMD_MessageDescriptorManager.class.getResourceAsStream("messagedef/D11A_CMDC_UTILMD.xml");
         	else if (specName.equalsIgnoreCase("04B"))
         		return UTILMD_MessageDescriptorManager.class.getResourceAsStream("messagedef/D04B_CMDC_UTILMD.xml");
         	else if (specName.equalsIgnoreCase("04A"))
         		return UTILMD_MessageDescriptorManager.class.getResourceAsStream("messagedef/D04A_CMDC_UTILMD.xml");
    	 }
         return null;
    }
}
