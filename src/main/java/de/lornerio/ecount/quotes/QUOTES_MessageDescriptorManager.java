/*
 * Supplies the EDIFACT message definition for QUOTES D 10A and a per-context manager built on
 * MessageDescriptorManager. getInstance reuses an instance stored in the EcountContext. Both
 * getCompositeMessageDef overloads resolve the same classpath XML, and the instance overload turns
 * an unmatched request into an IOException.
 */
package de.lornerio.ecount.quotes;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptorManager;

import java.io.IOException;
import java.io.InputStream;

public class QUOTES_MessageDescriptorManager extends MessageDescriptorManager {

    /**
     * Returns the instance already stored in the context if there is one. Otherwise it builds a
     * new manager and stores it only when the inherited getUseContextCache reports true for
     * "QUOTES"; without that caching, every call constructs a fresh manager.
     */
    public static QUOTES_MessageDescriptorManager getInstance(EcountContext ctx)
            throws EdifactException {
        QUOTES_MessageDescriptorManager instance = ctx
                .getInstance(QUOTES_MessageDescriptorManager.class);
        if (instance == null) {
            instance = new QUOTES_MessageDescriptorManager(ctx);
            if (instance.getUseContextCache("QUOTES")) {
                ctx.setInstance(QUOTES_MessageDescriptorManager.class, instance);
            }
        }
        return instance;
    }

    public QUOTES_MessageDescriptorManager(EcountContext ctx) throws EdifactException {
        super(ctx);
    }

    @Override
    protected InputStream getCompositeMessageDef(final String specType, final String specName,
            final String messageName, final boolean suppressDescriptions) throws IOException {
        // suppressDescriptions is not passed on, so the same definition is returned either way.
        final InputStream ret = getCompositeMessageDef(specType, specName, messageName);
        if (ret != null) {
            return ret;
        } else {
            throw new IOException("Unsupported message type");
        }
    }

    public static InputStream getCompositeMessageDef(final String specType,
            final String specName, final String messageName) throws IOException {
        // Matching ignores case, so "quotes", "d" and "10a" also match. messageName is
        // dereferenced first and must be non-null; specType and specName are only read once the
        // earlier checks pass.
        if ((messageName.equalsIgnoreCase("QUOTES")) && (specType.equalsIgnoreCase("D"))
                && (specName.equalsIgnoreCase("10A"))) {
            return QUOTES_MessageDescriptorManager.class
                    .getResourceAsStream("messagedef/D10A_CMDC_QUOTES.xml");
        } else {
            return null;
        }
    }
}
