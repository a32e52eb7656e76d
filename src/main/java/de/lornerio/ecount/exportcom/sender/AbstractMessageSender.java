/*
 * Base for message senders: the constructor takes the sender context, the application context, its
 * Config and the ExportConfig from one SenderContext, for subclasses to use. It also holds the
 * main file name and message id, which stay null until a subclass sets them. The two send methods
 * delegate to each other, converting between the int and SendStatus forms, so a concrete sender
 * overrides one of them.
 */
package de.lornerio.ecount.exportcom.sender;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.exportcom.ExportConfig;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.xml.XMLException;

public abstract class AbstractMessageSender implements MessageSender, MessageSender2 {

    protected final Config config;
    protected final ExportConfig exportConfig;
    protected final SenderContext senderContext;
    protected final EcountContext ctx;

    @SuppressWarnings("deprecation")
    public AbstractMessageSender(SenderContext senderContext) {
        this.senderContext = senderContext;
        // The order matters: ctx is read from senderContext first because config and exportConfig
        // are both derived from it.
        this.ctx = senderContext.getContext();
        this.config = ctx.getConfig();
        this.exportConfig = ExportConfig.getInstance(ctx);
    }

    protected String mainFilename = null;

    @Override
    public String getMainFilename() {
        return mainFilename;
    }

    protected String messageID = null;

    @Override
    public String getMessageId() {
        return messageID;
    }

    /* Default Aufrufe. Ggf. in konkreten Implementierunge(abgeleiteten Klassen) übersteuern */

    @Override
    @Deprecated
    public int sendMessage( StatusLogHandle statusLog, SendContext sendCtx ) throws XMLException {
       // Reduces the status to its int code, so ERROR_SIGN_NO_PRIVATE_KEY and
       // ERROR_ENCRYPT_NO_CERTIFICATE both come back as 3.
       return sendMessage2( statusLog, sendCtx ).iStatus;
    }

    @Override
    public SendStatus sendMessage2( StatusLogHandle statusLog, SendContext sendCtx ) throws XMLException {
        // Maps the int back through fromInt; 3 becomes ERROR, and an unknown code raises
        // ExportException.
        return SendStatus.fromInt( sendMessage( statusLog, sendCtx ) );
    }

}
