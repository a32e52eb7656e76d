/*
 * Provides the REMADV composite message definition to the shared descriptor manager, and keeps at
 * most one manager per context when context caching is on for REMADV.
 */
package de.lornerio.ecount.remadv;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptorManager;

import java.io.IOException;
import java.io.InputStream;

public class REMADV_MessageDescriptorManager extends MessageDescriptorManager {

    public static REMADV_MessageDescriptorManager getInstance(EcountContext ctx)
            throws EdifactException {
        REMADV_MessageDescriptorManager instance =
                ctx.getInstance(REMADV_MessageDescriptorManager.class);
        if (instance == null) {
            instance = new REMADV_MessageDescriptorManager(ctx);
            // The new manager is registered only when getUseContextCache("REMADV") returns true;
            // otherwise each call builds and returns a fresh one.
            if (instance.getUseContextCache("REMADV")) {
                ctx.setInstance(REMADV_MessageDescriptorManager.class, instance);
            }
        }
        return instance;
    }

    public REMADV_MessageDescriptorManager(EcountContext ctx)
            throws EdifactException {
        super(ctx);
    }

    @Override
    protected InputStream getCompositeMessageDef(String specType,
                                                 String specName, String messageName, boolean suppressDescriptions) throws IOException {

        // All three names compare case-insensitively, so "d", "05a" and "remadv" still select the
        // D05A definition. Any other combination gets null.
        if (messageName.equalsIgnoreCase("REMADV")) {
            // 05A
            if (specType.equalsIgnoreCase("D") && specName.equalsIgnoreCase("05A")){
                return REMADV_MessageDescriptorManager.class.getResourceAsStream("messagedef/D05A_CMDC_REMADV.xml");
            }else{
                return null;
            }
        } else {
            return null;
        }

    }
}
