/*
 * Supplies the bundled CONTRL message definition to the MessageDescriptorManager superclass, and
 * hands out managers per EcountContext.
 */
package de.lornerio.ecount.contrl;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptorManager;

import java.io.IOException;
import java.io.InputStream;

public class CONTRL_MessageDescriptorManager extends MessageDescriptorManager
{
   /**
    * Unlike the field store, a new manager is stored in the context only when
    * getUseContextCache("CONTRL") is true; otherwise every call builds a fresh one.
    */
   public static CONTRL_MessageDescriptorManager getInstance (EcountContext ctx) throws EdifactException
   {
      CONTRL_MessageDescriptorManager instance = ctx.getInstance(CONTRL_MessageDescriptorManager.class);
      if (instance == null)
      {
         instance = new CONTRL_MessageDescriptorManager(ctx);
         if (instance.getUseContextCache("CONTRL"))
            ctx.setInstance(CONTRL_MessageDescriptorManager.class, instance);
      }
      return instance;
   }

   public CONTRL_MessageDescriptorManager (EcountContext ctx) throws EdifactException
   {
      super(ctx);
   }

   /**
    * Only spec type D with message CONTRL and spec name 3 or 99A get the definition, all compared
    * case-insensitively. For example, ("D","99a","contrl") matches, while ("D","96A","CONTRL")
    * returns null.
    */
   protected InputStream getCompositeMessageDef (String specType, String specName, String messageName, boolean suppressDescriptions) throws IOException
   {
      InputStream fileInputStream = null;
      if (specType.equalsIgnoreCase("D") && messageName.equalsIgnoreCase("CONTRL"))
      {
         if (specName.equalsIgnoreCase("3") ||
             specName.equalsIgnoreCase("99A"))
            fileInputStream = CONTRL_MessageDescriptorManager.class.getResourceAsStream("messagedef/D3_CMDC_CONTRL.xml");
      }

      return fileInputStream;
   }
}
