/*
 * Supplies composite message definitions by asking each module descriptor in the collection's
 * iteration order. It returns the first non-null stream, or null when no module has one.
 */
package de.lornerio.edifact.util;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_EdifactModuleDescriptor;
import de.lornerio.edifact.structure.MessageDescriptorManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Iterator;

public class EdifactModuleMessageDescriptorManager extends MessageDescriptorManager
{
   /**
    * Consulted on every lookup and stored by reference. Its order decides which module wins when
    * several define the same message.
    */
   private final Collection<I_EdifactModuleDescriptor> ediModules;
   
   public EdifactModuleMessageDescriptorManager(EcountContext ctx,
      Collection<I_EdifactModuleDescriptor> ediModules)
      throws EdifactException
   {
      super(ctx);
      this.ediModules = ediModules;
   }

   @Override
   protected InputStream getCompositeMessageDef(String specType, String specName, String messageName, boolean suppressDescriptions) throws IOException
   {
      for (Iterator<I_EdifactModuleDescriptor> it = ediModules.iterator(); it.hasNext();)
      {
         final I_EdifactModuleDescriptor ediModule = it.next();
         InputStream in = ediModule.getCompositeMessageDef(specType, specName, messageName);
         if (in != null)
         {
            return in;
         }
      }
      return null;
   }


}
