/*
 * Gives message descriptor definitions for REQDOC messages. getInstance shares one manager through
 * the context only when the superclass reports that context caching is enabled for REQDOC.
 * getCompositeMessageDef maps exactly one spec to a bundled XML resource.
 */
package de.lornerio.ecount.reqdoc;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptorManager;

import java.io.IOException;
import java.io.InputStream;

public class REQDOC_MessageDescriptorManager extends MessageDescriptorManager
{
  public static REQDOC_MessageDescriptorManager getInstance(EcountContext ctx) throws EdifactException {
    REQDOC_MessageDescriptorManager instance = 
        ctx.getInstance(REQDOC_MessageDescriptorManager.class);
    if (instance == null) {
      instance = new REQDOC_MessageDescriptorManager(ctx);
      // If caching is off, nothing is stored, so each call makes a new manager.
      if (instance.getUseContextCache("REQDOC"))
    	  ctx.setInstance(REQDOC_MessageDescriptorManager.class, instance);
    }
    return instance;
  }
  
  public REQDOC_MessageDescriptorManager(EcountContext ctx) throws EdifactException {
    super(ctx);
  }

  
  protected InputStream getCompositeMessageDef(
    String specType,
    String specName,
    String messageName,
    boolean suppressDescriptions) throws IOException
  {
    // The match ignores case, so "reqdoc"/"d"/"06b" works too. Any other combination returns null,
    // and suppressDescriptions does not affect the result.
    if (messageName.equalsIgnoreCase("REQDOC") &&
        specType.equalsIgnoreCase("D") && 
        specName.equalsIgnoreCase("06B")) {
      return this.getClass().getResourceAsStream("messagedef/D06B_CMDC_REQDOC.xml");
    }
    return null;
  }
}
