/*
 * Supplies the XML message definitions for UTILTS to the EDIFACT structure layer and keeps one
 * manager per context when caching is enabled. Lookups go through the static resolver, and the
 * instance override wraps it so that an unsupported combination becomes an IOException.
 */
package de.lornerio.ecount.utilts;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptorManager;

import java.io.IOException;
import java.io.InputStream;

public class UTILTS_MessageDescriptorManager extends MessageDescriptorManager
{
  public static UTILTS_MessageDescriptorManager getInstance(EcountContext ctx) throws EdifactException
  {
    UTILTS_MessageDescriptorManager instance = ctx.getInstance(UTILTS_MessageDescriptorManager.class);
    // Without the UTILTS context cache setting nothing is stored, so every call builds a fresh
    // manager.
    if (instance == null)
    {
      instance = new UTILTS_MessageDescriptorManager(ctx);

      if (instance.getUseContextCache("UTILTS"))
        ctx.setInstance(UTILTS_MessageDescriptorManager.class, instance);
    }

    return instance;
  }

  public UTILTS_MessageDescriptorManager(EcountContext ctx) throws EdifactException
  {
    super(ctx);
  }

  @Override
  protected InputStream getCompositeMessageDef(String specType, String specName, String messageName,
    boolean suppressDescriptions)
  throws IOException
  {
    // The suppressDescriptions flag plays no part in choosing the resource, and a null from the
    // resolver means the combination is unsupported.
    InputStream ret = getCompositeMessageDef(specType, specName, messageName);
    if (ret != null)
      return ret;
    else
      throw new IOException("Unsupported message type");
  }

  public static InputStream getCompositeMessageDef(
    String specType, String specName,String messageName
  )
  throws IOException
  {
    // Only UTILTS with spec type D and release 07A or 18A yields a stream; anything else returns
    // null. The resource names are relative, so the class loader looks under this class's package,
    // for example de/lornerio/ecount/utilts/messagedef/D07A_CMDC_UTILTS.xml.
    if (messageName.equalsIgnoreCase("UTILTS") && specType.equalsIgnoreCase("D"))
    {
      if (specName.equalsIgnoreCase("07A"))
        return UTILTS_MessageDescriptorManager.class
          .getResourceAsStream("messagedef/D07A_CMDC_UTILTS.xml");
      else if (specName.equals("18A"))
        return UTILTS_MessageDescriptorManager.class
          .getResourceAsStream("messagedef/D18A_CMDC_UTILTS.xml");
    }

    return null;
  }
}
