/*
 * Supplies the XML message definitions for ORDRSP in draft directories 96A, 07A, 08A and 10A from
 * resources stored beside this class. getInstance gives one manager per EcountContext when caching
 * is enabled for "ORDRSP", and a new one on every call when it is not.
 */
package de.lornerio.ecount.ordrsp;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptorManager;

import java.io.IOException;
import java.io.InputStream;

public class ORDRSP_MessageDescriptorManager extends MessageDescriptorManager {
   
   /**
    * When getUseContextCache("ORDRSP") is false, nothing is stored, so each call builds and
    * returns a new manager.
    */
   public static ORDRSP_MessageDescriptorManager getInstance(EcountContext ctx) throws EdifactException {
      ORDRSP_MessageDescriptorManager instance = ctx.getInstance(ORDRSP_MessageDescriptorManager.class);
      if (instance == null) {
         instance = new ORDRSP_MessageDescriptorManager(ctx);
         if (instance.getUseContextCache("ORDRSP")) {
            ctx.setInstance(ORDRSP_MessageDescriptorManager.class, instance);
         }
      }
      return instance;
   }
   
   
   public ORDRSP_MessageDescriptorManager(EcountContext ctx) throws EdifactException {
      super(ctx);
   }
   
   @Override
   protected InputStream getCompositeMessageDef(String specType, String specName, String messageName, boolean suppressDescriptions) throws IOException {
      // The suppressDescriptions flag is ignored. A null from the static lookup, for an unknown
      // type or a missing resource, becomes an IOException.
      InputStream ret = getCompositeMessageDef(specType, specName, messageName);
      if (ret != null) {
         return ret;
      }
      throw new IOException("Unsupported message type");
   }
   
   public static InputStream getCompositeMessageDef(String specType, String specName, String messageName)
      throws IOException {
      // All three names are compared case-insensitively; for example ("d", "07a", "ordrsp")
      // returns the D07A resource stream, while any other message, version or release returns
      // null.
      if (messageName.equalsIgnoreCase("ORDRSP") &&
          specType.equalsIgnoreCase("D")) {
         
         if (specName.equalsIgnoreCase("96A")) {
            return ORDRSP_MessageDescriptorManager.class.getResourceAsStream("messagedef/D96A_CMDC_ORDRSP.xml");
         }
         if (specName.equalsIgnoreCase("07A")) {
            return ORDRSP_MessageDescriptorManager.class.getResourceAsStream("messagedef/D07A_CMDC_ORDRSP.xml");
         }
         if (specName.equalsIgnoreCase("08A")) {
            return ORDRSP_MessageDescriptorManager.class.getResourceAsStream("messagedef/D08A_CMDC_ORDRSP.xml");
         }
         if (specName.equalsIgnoreCase("10A")) {
            return ORDRSP_MessageDescriptorManager.class.getResourceAsStream("messagedef/D10A_CMDC_ORDRSP.xml");
         }
      }
      
      return null;
   }
}
