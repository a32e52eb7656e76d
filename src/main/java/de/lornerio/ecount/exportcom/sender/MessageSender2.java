package de.lornerio.ecount.exportcom.sender;

import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.xml.XMLException;

/**
 * Interface für eine Klasse die eine Nachricht verschlüsselt/uncodiert/signiert und versendet.
 *
 */
public interface MessageSender2 {

    public final static String VERFAHREN_PGP = "PGP";
    public final static String VERFAHREN_SMIME = "SMIME";


    /**
     * Returns the full SendStatus, so specific errors such as ERROR_SIGN_NO_PRIVATE_KEY stay
     * distinguishable.
     */
    public SendStatus sendMessage2( StatusLogHandle statusLog, SendContext sendCtx ) throws XMLException;

    String getMainFilename();

    String getMessageId();

    /**
     * @return ein IExportFileResponseProcessor der für das Behandel der Response (Antworte vom Empfänger)
     *         zuständig ist oder null wenn kein Processor gewünscht ist.
     */
    default IExportFileResponseProcessor getResponseProcessor() {
        return null;
    }
}
