/*
 * Supplies the APERAK composite message definition to the generic descriptor manager and, when
 * configured, caches one manager per EcountContext.
 */
package de.lornerio.ecount.aperak;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptorManager;

import java.io.IOException;
import java.io.InputStream;

public class APERAK_MessageDescriptorManager extends MessageDescriptorManager {

  
  public static APERAK_MessageDescriptorManager getInstance(EcountContext ctx) throws EdifactException {
    APERAK_MessageDescriptorManager instance = ctx.getInstance(APERAK_MessageDescriptorManager.class);
    if (instance == null) {
      instance = new APERAK_MessageDescriptorManager(ctx);
      // The manager is stored in the context only when getUseContextCache("APERAK") returns true;
      // otherwise each getInstance call builds a fresh manager.
      if (instance.getUseContextCache("APERAK")) {
        ctx.setInstance(APERAK_MessageDescriptorManager.class, instance);
      }
    }
    return instance;
  }
  
  
  public APERAK_MessageDescriptorManager(EcountContext ctx) throws EdifactException {
    super(ctx);
  }



  protected InputStream getCompositeMessageDef(String specType, String specName, String messageName, boolean suppressDescriptions) throws IOException {
    // Matching ignores case, so ("d", "07b", "aperak") loads the bundled definition, while ("D",
    // "07A", "APERAK") yields null; the path is relative to this class's package.
    if ((messageName.equalsIgnoreCase("APERAK") && specType.equalsIgnoreCase("D") && specName.equalsIgnoreCase("07B"))) {
      return APERAK_MessageDescriptorManager.class.getResourceAsStream("messagedef/D07B_CMDC_APERAK.xml");
    } else {
      return null;
    }
  }
  

}
