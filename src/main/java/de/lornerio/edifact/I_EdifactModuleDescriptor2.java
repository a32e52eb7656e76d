package de.lornerio.edifact;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;

/**
 * The <code>I_EdifactModuleDescriptor2</code> interface extends
 * <code>I_EdifactModuleDescriptor</code> by some more functionality.
 */
public interface I_EdifactModuleDescriptor2 extends I_EdifactModuleDescriptor, I_ExportFileFilterFactory
{
    /**
     * Creates a new message handler for EDIFACT version and type.
     * This method acts a little bit a like a factory method, returning a newly created envelope.
     * A {@link IMessageHandler} can only handle one message.
     * Additional messages in one EDIFACT should be handled by further instances.
     * Thus, this method is called each time another message shall be handled,
     * rather than only once per EDIFACT. If this method returns {@code null} the application
     * will stop processing message types for the current module.
     * 
     * @param ctx the EcountContext
     * @param edm the EDIFACT model
     * @param fileData the EDIFACT file data
     * @param mdm the message descriptor
     * @param props The Properties of the view where this MessageHandler is to be used
     * @return a MessageHandler
     * @throws EdifactException if a specific edifact exception occures
     */
    public IMessageHandler createMessageHandler(EcountContext ctx,
	    EDIFACT edm, IEDIFACT_FileData fileData, MessageDescriptor mdm,
            TreeProperties props ) throws EdifactException;
}
